/*
 * Maps a wheel position to a label for the inclusive range minValue..maxValue, choosing the suffix
 * or lunar name by kind and type.
 */
package com.torlevo.five.widget.wheelview;

import com.torlevo.five.core.ZCore;

/**
 * 数字滚轮的数据：年、月、日、时，农历的月日显示为"正月""初一"
 */
public class NumericWheelAdapter {

    private int minValue;
    private int maxValue;
    private String kind;
    private int type;

    /**
     * @param kind "year" "month" "day" "hour"
     * @param type 0 公历，1 农历
     */
    public NumericWheelAdapter(int minValue, int maxValue, String kind, int type) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.kind = kind;
        this.type = type;
    }

    public int getItemsCount() {
        // The range is inclusive: for example, 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // Returns null for positions outside the range; WheelView skips such rows.
            return null;
        }
        int value = minValue + index;
        if ("year".equals(kind)) {
            return value + "年";
        } else if ("month".equals(kind)) {
            // Lunar month and day names come from ZCore. Any type other than 1 is shown as a plain
            // number with a suffix.
            return type == 1 ? ZCore.lunarMonthName(value, false) + "月" : value + "月";
        } else if ("day".equals(kind)) {
            return type == 1 ? ZCore.lunarDayName(value) : value + "日";
        } else if ("hour".equals(kind)) {
            return value + "时";
        }
        return String.valueOf(value);
    }
}
