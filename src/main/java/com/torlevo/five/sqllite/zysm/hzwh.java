/*
 * Mutable value holder with two strings that start empty and are stored by the setters as given.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 汉字五行：hz 汉字，wh 五行
 */
public class hzwh {
    private String wh = "";
    private String hz = "";

    public String getWh() {
        return wh;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }

    public void setHz(String hz) {
        this.hz = hz;
    }
}
