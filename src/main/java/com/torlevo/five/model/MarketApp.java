/*
 * Plain mutable holder filled through setters; each field stays null until it is set. Unlike most
 * models here it is not Serializable, so it cannot go into an Intent extra as is.
 */
package com.torlevo.five.model;

import android.graphics.drawable.Drawable;

/**
 * 已安装的应用市场：名称、包名和图标
 */
public class MarketApp {
    private String name;
    private String packageName;
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
