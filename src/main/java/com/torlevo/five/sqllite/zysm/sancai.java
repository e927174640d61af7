/*
 * Mutable value holder for eleven strings, all starting empty, with no id or numeric field. Every
 * setter stores its argument unchanged, without trimming or a null check, so a getter returns
 * exactly what was last set, or empty text if nothing was.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 三才配置：title 天人地五行，yy 含义，jx 吉凶，jx1/jx2/jx3 基础/成功/人际吉凶，content 详解，jcy 基础运，cgy 成功运，rjgx 人际关系，xg 性格
 */
public class sancai {
    private String title = "";
    private String cgy = "";
    private String content = "";
    private String jcy = "";
    private String jx = "";
    private String jx1 = "";
    private String jx2 = "";
    private String jx3 = "";
    private String rjgx = "";
    private String xg = "";
    private String yy = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCgy() {
        return cgy;
    }

    public void setCgy(String cgy) {
        this.cgy = cgy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJcy() {
        return jcy;
    }

    public void setJcy(String jcy) {
        this.jcy = jcy;
    }

    public String getJx() {
        return jx;
    }

    public void setJx(String jx) {
        this.jx = jx;
    }

    /**
     * jx1, jx2 and jx3 are written only through their setters here; they keep the empty default
     * until set.
     */
    public void setJx1(String jx1) {
        this.jx1 = jx1;
    }

    public void setJx2(String jx2) {
        this.jx2 = jx2;
    }

    public void setJx3(String jx3) {
        this.jx3 = jx3;
    }

    public String getRjgx() {
        return rjgx;
    }

    public void setRjgx(String rjgx) {
        this.rjgx = rjgx;
    }

    public String getXg() {
        return xg;
    }

    public void setXg(String xg) {
        this.xg = xg;
    }

    public String getYy() {
        return yy;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }
}
