package com.torlevo.five.ui.dayxj;

/**
 * ThreeGroup 左右翻页的回调
 */
public interface MyScrollInterface {
    /**
     * 开始翻页
     *
     * @param toNext true 为翻到下一个月
     */
    void scrollStart(boolean toNext);

    /** 翻页结束 */
    void scrollEnd();
}
