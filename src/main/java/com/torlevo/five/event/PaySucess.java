/*
 * Event holding one purchase type code.
 */
package com.torlevo.five.event;

/**
 * 购买成功；type 1 为本命佛，2 为灵符
 */
public class PaySucess {
    private int type;

    public PaySucess(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
