/*
 * Mutable value holder with an int id that is 0 until set and four strings that start empty.
 * Setters store values unchanged, without trimming or null checks, so getTf1 and getTf2 return
 * exactly what was last set.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 日柱与时柱：ri 日柱，shi 时柱，tf1/tf2 论断
 */
public class smtf {
    private int id;
    private String ri = "";
    private String shi = "";
    private String tf1 = "";
    private String tf2 = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRi(String ri) {
        this.ri = ri;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getTf1() {
        return tf1;
    }

    public void setTf1(String tf1) {
        this.tf1 = tf1;
    }

    public String getTf2() {
        return tf2;
    }

    public void setTf2(String tf2) {
        this.tf2 = tf2;
    }
}
