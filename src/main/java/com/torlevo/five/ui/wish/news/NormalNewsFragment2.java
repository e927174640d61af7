/*
 * Adds only a static factory to NormalNewsFragment; all behaviour is inherited unchanged.
 */
package com.torlevo.five.ui.wish.news;

/**
 * 学习中心"资讯中心"页：按天分组的资讯列表（getNewsList），打开后自己加载第一页
 */
public class NormalNewsFragment2 extends NormalNewsFragment {

    public static NormalNewsFragment2 newInstance() {
        return new NormalNewsFragment2();
    }
}
