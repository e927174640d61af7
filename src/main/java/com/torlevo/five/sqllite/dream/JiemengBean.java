/*
 * Serializable holder for one row of the ci table as JiemengDbHelper fills it: an integer id plus
 * type, title, menu3 and menu4 strings.
 */
package com.torlevo.five.sqllite.dream;

import java.io.Serializable;

public class JiemengBean implements Serializable {

    private int id;
    /**
     * Unlike the other strings, type has no initial value and stays null until setType is called.
     */
    private String type;
    private String menu3 = "";
    private String menu4 = "";
    private String title = "";

    public JiemengBean() {}

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getMenu3() {
        return menu3;
    }
    public void setMenu3(String menu3) {
        this.menu3 = menu3;
    }
    public String getMenu4() {
        return menu4;
    }
    public void setMenu4(String menu4) {
        this.menu4 = menu4;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
