/*
 * Mutable value holder with an int id and eight strings. The id is 0 until set, and every string
 * starts empty, so getters return empty text rather than null unless a setter was given null.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 日干论命：rgz 日柱，rgxx 性格，rgcz 日支，rgzfx 日柱分析，aqfx 爱情，syfx 事业，cyfx 财运，jkfx 健康
 */
public class rgnm {
    private int id;
    private String rgz = "";
    private String rgxx = "";
    private String rgcz = "";
    private String rgzfx = "";
    private String aqfx = "";
    private String syfx = "";
    private String cyfx = "";
    private String jkfx = "";

    /**
     * No check is made on id: any int, including zero or a negative value, is stored and returned
     * as given.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRgz(String rgz) {
        this.rgz = rgz;
    }

    public String getRgxx() {
        return rgxx;
    }

    public void setRgxx(String rgxx) {
        this.rgxx = rgxx;
    }

    public String getRgcz() {
        return rgcz;
    }

    public void setRgcz(String rgcz) {
        this.rgcz = rgcz;
    }

    public String getRgzfx() {
        return rgzfx;
    }

    /**
     * Like every setter here, this stores the argument unchanged, with no trimming and no null
     * check.
     */
    public void setRgzfx(String rgzfx) {
        this.rgzfx = rgzfx;
    }

    public String getAqfx() {
        return aqfx;
    }

    public void setAqfx(String aqfx) {
        this.aqfx = aqfx;
    }

    public String getSyfx() {
        return syfx;
    }

    public void setSyfx(String syfx) {
        this.syfx = syfx;
    }

    public String getCyfx() {
        return cyfx;
    }

    public void setCyfx(String cyfx) {
        this.cyfx = cyfx;
    }

    public String getJkfx() {
        return jkfx;
    }

    public void setJkfx(String jkfx) {
        this.jkfx = jkfx;
    }
}
