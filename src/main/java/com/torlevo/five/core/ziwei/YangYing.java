/*
 * Returns 阳 for 甲, 丙, 戊, 庚 or 壬, otherwise 阴, even for unrecognized strings.
 */
package com.torlevo.five.core.ziwei;

public class YangYing {
    public static String getYangYing(String year) {
        return (year.equals("甲") || year.equals("丙") || year.equals("戊") || year.equals("庚") || year.equals("壬")) ? "阳" : "阴";
    }
}
