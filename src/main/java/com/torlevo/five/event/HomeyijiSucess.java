/*
 * Event carrying the chosen date string and whether the today button should appear. Receivers read
 * both through getters.
 */
package com.torlevo.five.event;

/**
 * 首页日历选中了某一天
 */
public class HomeyijiSucess {
    private String time;
    private boolean showToday;

    /**
     * @param time      选中的日期 "yyyy-MM-dd"
     * @param showToday 是否显示"今"按钮（选中的不是今天）
     */
    public HomeyijiSucess(String time, boolean showToday) {
        this.time = time;
        this.showToday = showToday;
    }

    public String getTime() {
        return time;
    }

    public boolean isShowToday() {
        return showToday;
    }
}
