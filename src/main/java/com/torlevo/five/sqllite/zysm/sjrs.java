/*
 * Mutable value holder with an int id that is 0 until set and three strings that start empty. The
 * setters store values unchanged, so a getter returns null only after its setter was given null.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 四季日主：wh 日干五行，sj 季节，sjrs 论断
 */
public class sjrs {
    private int id;
    private String wh = "";
    private String sj = "";
    private String sjrs = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWh() {
        return wh;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getSjrs() {
        return sjrs;
    }

    public void setSjrs(String sjrs) {
        this.sjrs = sjrs;
    }
}
