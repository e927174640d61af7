/*
 * Mutable value holder with an int id that is 0 until set and two strings that start empty. The
 * setters store values unchanged, so getMingmi returns null only after setMingmi(null).
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 月日时生人命理：siceng 月/日/时名，mingmi 命理
 */
public class rysmn {
    private int id;
    private String sicang = "";
    private String mingmi = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSicang(String sicang) {
        this.sicang = sicang;
    }

    public String getMingmi() {
        return mingmi;
    }

    public void setMingmi(String mingmi) {
        this.mingmi = mingmi;
    }
}
