/*
 * Mutable value holder with an int num that is 0 until set and a hanzi string that starts empty.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 康熙笔画：num 笔画数，hanzi 该笔画数的全部汉字
 */
public class bihua {
    private int num;
    private String hanzi = "";

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setHanzi(String hanzi) {
        this.hanzi = hanzi;
    }
}
