/*
 * Mutable value holder with an int id that is 0 until set and two strings that start empty, stored
 * by the setters as given.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 六十甲子纳音：jiazi 干支，layin 纳音
 */
public class jiazi {
    private int id;
    private String jiazi = "";
    private String layin = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJiazi(String jiazi) {
        this.jiazi = jiazi;
    }

    public void setLayin(String layin) {
        this.layin = layin;
    }
}
