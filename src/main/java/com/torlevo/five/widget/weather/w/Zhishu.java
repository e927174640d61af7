/*
 * Immutable pair of a life-index name and its detail text, both set once in the constructor.
 */
package com.torlevo.five.widget.weather.w;

/**
 * 生活指数：名称（如“穿衣指数”）和说明
 */
public class Zhishu {
    private String name;
    private String detail;

    public Zhishu(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
