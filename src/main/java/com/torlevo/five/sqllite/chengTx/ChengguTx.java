/*
 * Holds six string values for one record, each filled in by the constructor and then read or
 * replaced one at a time through its getter and setter, with no checks or conversion in between.
 */
package com.torlevo.five.sqllite.chengTx;

public class ChengguTx
{
    /**
     * Each field starts as an empty string, but the constructor always overwrites all six, so
     * these initial values only matter if a subclass or reflection bypasses it.
     */
    private String  AnnotationpoemId="";
    private String  totalweight = "";
    private String  chengguzhongliang="";
    private String chenggushige = "";
    private String chenggushiyi = "";
    private String  minyunjieshi="";
    /**
     * Arguments are stored exactly as given, so a null argument leaves that field null rather than
     * empty.
     */
    public ChengguTx(String annotationpoemId, String totalweight, String chengguzhongliang, String chenggushige, String chenggushiyi, String minyunjieshi) {
        AnnotationpoemId = annotationpoemId;
        this.totalweight = totalweight;
        this.chengguzhongliang = chengguzhongliang;
        this.chenggushige = chenggushige;
        this.chenggushiyi = chenggushiyi;
        this.minyunjieshi = minyunjieshi;
    }

    public String getAnnotationpoemId() {
        return AnnotationpoemId;
    }

    public void setAnnotationpoemId(String annotationpoemId) {
        AnnotationpoemId = annotationpoemId;
    }

    public String getTotalweight() {
        return totalweight;
    }

    public void setTotalweight(String totalweight) {
        this.totalweight = totalweight;
    }

    public String getChengguzhongliang() {
        return chengguzhongliang;
    }

    public void setChengguzhongliang(String chengguzhongliang) {
        this.chengguzhongliang = chengguzhongliang;
    }

    public String getChenggushige() {
        return chenggushige;
    }

    public void setChenggushige(String chenggushige) {
        this.chenggushige = chenggushige;
    }

    public String getChenggushiyi() {
        return chenggushiyi;
    }

    public void setChenggushiyi(String chenggushiyi) {
        this.chenggushiyi = chenggushiyi;
    }

    public String getMinyunjieshi() {
        return minyunjieshi;
    }

    public void setMinyunjieshi(String minyunjieshi) {
        this.minyunjieshi = minyunjieshi;
    }
}
