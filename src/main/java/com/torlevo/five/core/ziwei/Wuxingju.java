/*
 * Turns a year stem plus a branch character into a label ending in 局, and turns a single numeral
 * character into an int. getWuxingju groups the twelve branches into six adjacent pairs (子丑, 寅卯,
 * 辰巳, 午未, 申酉, 戌亥). It picks one of five labels such as 水二 or 火六 from a table chosen by the year's
 * stem pair. getNum maps 二 through 六 to 2 through 6. Neither method keeps state or calls the
 * other.
 */
package com.torlevo.five.core.ziwei;

public class Wuxingju {
    /**
     * Only the five single characters 二, 三, 四, 五 and 六 are recognized. Anything else, including a
     * whole label such as 水二局, reaches the default and returns 2, the same as 二. A null num throws
     * NullPointerException at hashCode.
     */
    public static int getNum(String num) {
        // 65535 marks that no numeral matched, and it ends up in the default return below.
        char c = 65535;
        int hashCode = num.hashCode();
        // Nested hash comparisons, each confirmed with equals on the exact string, set c from 0 to
        // 4 in numeral order 二 to 六. A hash hit whose equals fails leaves the sentinel.
        if (hashCode != 20108) {
            if (hashCode != 19977) {
                if (hashCode != 22235) {
                    if (hashCode != 20116) {
                        if (hashCode == 20845 && num.equals("六")) {
                            c = 4;
                        }
                    } else if (num.equals("五")) {
                        c = 3;
                    }
                } else if (num.equals("四")) {
                    c = 2;
                }
            } else if (num.equals("三")) {
                c = 1;
            }
        } else if (num.equals("二")) {
            c = 0;
        }
        if (c == 0) {
            return 2;
        }
        if (c == 1) {
            return 3;
        }
        if (c == 2) {
            return 4;
        }
        if (c == 3) {
            return 5;
        }
        // Both an unmatched c and any value other than 4 return 2, so only c equal to 4 reaches
        // the return of 6.
        if (c != 4) {
            return 2;
        }
        return 6;
    }

    /**
     * For example, year 丙 with num 寅 gives 木三局. If either input is unrecognized, str stays empty
     * and the result is just 局. A null year throws NullPointerException at once. A null num throws
     * only after a recognized year reaches a num check.
     */
    public static String getWuxingju(String year, String num) {
        String str = "";
        // The 甲/己 and 乙/庚 tables share this if/else chain, while the 丙/辛, 丁/壬 and 戊/癸 tables
        // follow as separate ifs. A year belongs to at most one pair, so at most one table assigns
        // str. For 甲/己, the later ifs all test false and leave the value alone.
        if (!year.equals("甲") && !year.equals("己")) {
            if (year.equals("乙") || year.equals("庚")) {
                if (!num.equals("子") && !num.equals("丑")) {
                    if (!num.equals("寅") && !num.equals("卯")) {
                        if (!num.equals("辰") && !num.equals("巳")) {
                            if (!num.equals("午") && !num.equals("未")) {
                                if (!num.equals("申") && !num.equals("酉")) {
                                    if (num.equals("戌") || num.equals("亥")) {
                                        str = "土五";
                                    }
                                } else {
                                    str = "水二";
                                }
                            } else {
                                str = "木三";
                            }
                        } else {
                            str = "金四";
                        }
                    } else {
                        str = "土五";
                    }
                } else {
                    str = "火六";
                }
            }
        } else if (!num.equals("子") && !num.equals("丑")) {
            if (!num.equals("寅") && !num.equals("卯")) {
                if (!num.equals("辰") && !num.equals("巳")) {
                    if (!num.equals("午") && !num.equals("未")) {
                        if (!num.equals("申") && !num.equals("酉")) {
                            if (num.equals("戌") || num.equals("亥")) {
                                str = "火六";
                            }
                        } else {
                            str = "金四";
                        }
                    } else {
                        str = "土五";
                    }
                } else {
                    str = "木三";
                }
            } else {
                str = "火六";
            }
        } else {
            str = "水二";
        }
        // For example, year 辛 with num 申 skips the first chain, enters here, passes the 子丑 through
        // 午未 tests and gets 火六.
        if (year.equals("丙") || year.equals("辛")) {
            if (!num.equals("子") && !num.equals("丑")) {
                if (!num.equals("寅") && !num.equals("卯")) {
                    if (!num.equals("辰") && !num.equals("巳")) {
                        if (!num.equals("午") && !num.equals("未")) {
                            if (!num.equals("申") && !num.equals("酉")) {
                                if (num.equals("戌") || num.equals("亥")) {
                                    str = "木三";
                                }
                            } else {
                                str = "火六";
                            }
                        } else {
                            str = "金四";
                        }
                    } else {
                        str = "水二";
                    }
                } else {
                    str = "木三";
                }
            } else {
                str = "土五";
            }
        }
        // Rows for 丁/壬: 子丑 give 木三, 寅卯 金四, 辰巳 火六, 午未 水二, 申酉 土五 and 戌亥 金四.
        if (year.equals("丁") || year.equals("壬")) {
            if (!num.equals("子") && !num.equals("丑")) {
                if (!num.equals("寅") && !num.equals("卯")) {
                    if (!num.equals("辰") && !num.equals("巳")) {
                        if (!num.equals("午") && !num.equals("未")) {
                            if (!num.equals("申") && !num.equals("酉")) {
                                if (num.equals("戌") || num.equals("亥")) {
                                    str = "金四";
                                }
                            } else {
                                str = "土五";
                            }
                        } else {
                            str = "水二";
                        }
                    } else {
                        str = "火六";
                    }
                } else {
                    str = "金四";
                }
            } else {
                str = "木三";
            }
        }
        // Rows for 戊/癸: 子丑 give 金四, 寅卯 水二, 辰巳 土五, 午未 火六, 申酉 木三 and 戌亥 水二.
        if (year.equals("戊") || year.equals("癸")) {
            if (!num.equals("子") && !num.equals("丑")) {
                if (!num.equals("寅") && !num.equals("卯")) {
                    if (!num.equals("辰") && !num.equals("巳")) {
                        if (!num.equals("午") && !num.equals("未")) {
                            if (!num.equals("申") && !num.equals("酉")) {
                                if (num.equals("戌") || num.equals("亥")) {
                                    str = "水二";
                                }
                            } else {
                                str = "木三";
                            }
                        } else {
                            str = "火六";
                        }
                    } else {
                        str = "土五";
                    }
                } else {
                    str = "水二";
                }
            } else {
                str = "金四";
            }
        }
        // 局 is appended even when str is empty.
        return str + "局";
    }
}
