/*
 * Mutable holder for a name, a tag and an integer drawable id; name and tag start as empty strings
 * rather than null, and drawId starts at 0.
 */
package com.torlevo.five.ui.eyeTx;

public class EyeTxBean {
    private String name = "";
    private String tag = "";
    private int drawId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getDrawId() {
        return drawId;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }
}
