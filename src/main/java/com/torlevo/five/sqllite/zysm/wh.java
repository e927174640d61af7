/*
 * Mutable value holder for seven strings, all starting empty, with no id or numeric field. Each
 * setter stores its argument unchanged, without trimming or a null check, so a getter returns
 * exactly what was last set, or empty text if nothing was.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 五行：wh 五行，hyhw 行业，skzhyj 生克宜忌，szwh 数字方位，tnwh 天干，whzx 五行之性，ynwh 阴阳
 */
public class wh {
    private String wh = "";
    private String hyhw = "";
    private String skzhyj = "";
    private String szwh = "";
    private String tnwh = "";
    private String whzx = "";
    private String ynwh = "";

    public String getWh() {
        return wh;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }

    public String getHyhw() {
        return hyhw;
    }

    public void setHyhw(String hyhw) {
        this.hyhw = hyhw;
    }

    public String getSkzhyj() {
        return skzhyj;
    }

    public void setSkzhyj(String skzhyj) {
        this.skzhyj = skzhyj;
    }

    public String getSzwh() {
        return szwh;
    }

    public void setSzwh(String szwh) {
        this.szwh = szwh;
    }

    public void setTnwh(String tnwh) {
        this.tnwh = tnwh;
    }

    public String getWhzx() {
        return whzx;
    }

    public void setWhzx(String whzx) {
        this.whzx = whzx;
    }

    public void setYnwh(String ynwh) {
        this.ynwh = ynwh;
    }
}
