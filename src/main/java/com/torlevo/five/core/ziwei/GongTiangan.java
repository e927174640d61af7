/*
 * Looks up a stem character from a year stem and a branch character. getGongGan first turns num
 * into an index c from 0 to 11, following the cycle order 子 丑 寅 卯 辰 巳 午 未 申 酉 戌 亥. It then picks
 * the result by which of five year pairs contains year: 甲/己, 乙/庚, 丙/辛, 丁/壬 or 戊/癸. The class holds
 * no mutable state. Any input outside these characters gives an empty string.
 */
package com.torlevo.five.core.ziwei;

/**
 * The table follows a fixed pattern. From 寅 onward, each later branch moves the result one stem
 * forward in the cycle 甲乙丙丁戊己庚辛壬癸, wrapping after 癸. Each later year pair starts two stems further
 * on: at 寅 the five pairs give 丙, 戊, 庚, 壬, 甲. 子 and 丑 do not continue the count; they repeat the
 * rows for 寅 and 卯.
 */
public class GongTiangan {
    /**
     * Each zhiN holds the Nth branch character counting from 子, so zhi1 is 子, zhi3 is 寅 and zhi12
     * is 亥. They are listed sorted by name rather than by N, which is why zhi10 to zhi12 sit
     * before zhi2.
     */
    public static final String zhi1 = "子";
    public static final String zhi10 = "酉";
    public static final String zhi11 = "戌";
    public static final String zhi12 = "亥";
    public static final String zhi2 = "丑";
    public static final String zhi3 = "寅";
    public static final String zhi4 = "卯";
    public static final String zhi5 = "辰";
    public static final String zhi6 = "巳";
    public static final String zhi7 = "午";
    public static final String zhi8 = "未";
    public static final String zhi9 = "申";

    /**
     * year must be one of the ten single stem characters and num one of the twelve single branch
     * characters, or the result is an empty string. A null num throws NullPointerException at
     * hashCode. A null year throws only after num has matched, when equals is first called on it.
     */
    public static String getGongGan(String year, String num) {
        // Stays empty when no branch below assigns it, and that empty string is the only failure
        // signal the caller gets.
        String str = "";
        // 65535 is the largest char value and marks that no branch matched. No case of the second
        // switch handles it, so unmatched num skips straight to the return.
        char c = 65535;
        // The first switch maps num to index c. Each case label is the hash code of the single
        // character tested in that case. equals then confirms the exact string, because another
        // string can share the hash. A hash hit with a failed equals leaves c at the sentinel.
        switch (num.hashCode()) {
            case 23376:
                if (num.equals("子")) {
                    c = 0;
                    break;
                }
                break;
            case 19985:
                if (num.equals("丑")) {
                    c = 1;
                    break;
                }
                break;
            case 23493:
                if (num.equals("寅")) {
                    c = 2;
                    break;
                }
                break;
            case 21359:
                if (num.equals("卯")) {
                    c = 3;
                    break;
                }
                break;
            case 36784:
                if (num.equals("辰")) {
                    c = 4;
                    break;
                }
                break;
            case 24051:
                if (num.equals("巳")) {
                    c = 5;
                    break;
                }
                break;
            case 21320:
                if (num.equals("午")) {
                    c = 6;
                    break;
                }
                break;
            case 26410:
                if (num.equals("未")) {
                    c = 7;
                    break;
                }
                break;
            case 30003:
                if (num.equals("申")) {
                    c = 8;
                    break;
                }
                break;
            case 37193:
                if (num.equals("酉")) {
                    c = 9;
                    break;
                }
                break;
            case 25100:
                if (num.equals("戌")) {
                    c = 10;
                    break;
                }
                break;
            case 20133:
                if (num.equals("亥")) {
                    c = 11;
                    break;
                }
                break;
        }
        // Inside each case the year checks run in pair order 甲/己, 乙/庚, 丙/辛, 丁/壬, 戊/癸. Every path
        // ends in break, so no case falls through into the next one. A year outside the ten stems
        // reaches the innermost break with str still empty.
        switch (c) {
            // 子 yields the same row as 寅 (case 2), not the stem after 亥. The pairs give 丙, 戊, 庚,
            // 壬, 甲 in order.
            case 0:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "甲";
                                    break;
                                }
                            } else {
                                str = "壬";
                                break;
                            }
                        } else {
                            str = "庚";
                            break;
                        }
                    } else {
                        str = "戊";
                        break;
                    }
                } else {
                    str = "丙";
                    break;
                }
            // 丑 yields the same row as 卯 (case 3): 丁, 己, 辛, 癸, 乙 for the five year pairs.
            case 1:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "乙";
                                    break;
                                }
                            } else {
                                str = "癸";
                                break;
                            }
                        } else {
                            str = "辛";
                            break;
                        }
                    } else {
                        str = "己";
                        break;
                    }
                } else {
                    str = "丁";
                    break;
                }
            // 寅 is where the count starts. For example, year 丙 fails the 甲/己 and 乙/庚 tests,
            // matches the third pair and returns 庚.
            case 2:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "甲";
                                    break;
                                }
                            } else {
                                str = "壬";
                                break;
                            }
                        } else {
                            str = "庚";
                            break;
                        }
                    } else {
                        str = "戊";
                        break;
                    }
                } else {
                    str = "丙";
                    break;
                }
            // 卯 is one stem past 寅 for every pair: 丁, 己, 辛, 癸, 乙.
            case 3:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "乙";
                                    break;
                                }
                            } else {
                                str = "癸";
                                break;
                            }
                        } else {
                            str = "辛";
                            break;
                        }
                    } else {
                        str = "己";
                        break;
                    }
                } else {
                    str = "丁";
                    break;
                }
            // 辰 gives 戊, 庚, 壬, 甲, 丙. The cycle wraps from 癸 back to 甲 here, so the 丁/壬 pair gets
            // 甲.
            case 4:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "丙";
                                    break;
                                }
                            } else {
                                str = "甲";
                                break;
                            }
                        } else {
                            str = "壬";
                            break;
                        }
                    } else {
                        str = "庚";
                        break;
                    }
                } else {
                    str = "戊";
                    break;
                }
            // 巳 gives 己, 辛, 癸, 乙, 丁, again one stem past the 辰 row in each pair.
            case 5:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "丁";
                                    break;
                                }
                            } else {
                                str = "乙";
                                break;
                            }
                        } else {
                            str = "癸";
                            break;
                        }
                    } else {
                        str = "辛";
                        break;
                    }
                } else {
                    str = "己";
                    break;
                }
            // 午 gives 庚, 壬, 甲, 丙, 戊. For example, year 丙 with num 午 sets c to 6, fails the first
            // two pair tests, matches 丙/辛 and returns 甲.
            case 6:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "戊";
                                    break;
                                }
                            } else {
                                str = "丙";
                                break;
                            }
                        } else {
                            str = "甲";
                            break;
                        }
                    } else {
                        str = "壬";
                        break;
                    }
                } else {
                    str = "庚";
                    break;
                }
            // 未 gives 辛, 癸, 乙, 丁, 己.
            case 7:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "己";
                                    break;
                                }
                            } else {
                                str = "丁";
                                break;
                            }
                        } else {
                            str = "乙";
                            break;
                        }
                    } else {
                        str = "癸";
                        break;
                    }
                } else {
                    str = "辛";
                    break;
                }
            // 申 gives 壬, 甲, 丙, 戊, 庚. The 乙/庚 pair wraps past 癸 at this branch.
            case 8:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "庚";
                                    break;
                                }
                            } else {
                                str = "戊";
                                break;
                            }
                        } else {
                            str = "丙";
                            break;
                        }
                    } else {
                        str = "甲";
                        break;
                    }
                } else {
                    str = "壬";
                    break;
                }
            // 酉 gives 癸, 乙, 丁, 己, 辛. 甲/己 reaches the last stem of the cycle here.
            case 9:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "辛";
                                    break;
                                }
                            } else {
                                str = "己";
                                break;
                            }
                        } else {
                            str = "丁";
                            break;
                        }
                    } else {
                        str = "乙";
                        break;
                    }
                } else {
                    str = "癸";
                    break;
                }
            // 戌 gives 甲, 丙, 戊, 庚, 壬, which is eight steps past the 寅 row in each pair. The 甲/己
            // pair has wrapped back to 甲.
            case 10:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "壬";
                                    break;
                                }
                            } else {
                                str = "庚";
                                break;
                            }
                        } else {
                            str = "戊";
                            break;
                        }
                    } else {
                        str = "丙";
                        break;
                    }
                } else {
                    str = "甲";
                    break;
                }
            // 亥 is the last index and gives 乙, 丁, 己, 辛, 癸. No case exists beyond 11, so the
            // sentinel value falls past them all.
            case 11:
                if (!year.equals("甲") && !year.equals("己")) {
                    if (!year.equals("乙") && !year.equals("庚")) {
                        if (!year.equals("丙") && !year.equals("辛")) {
                            if (!year.equals("丁") && !year.equals("壬")) {
                                if (!year.equals("戊") && !year.equals("癸")) {
                                    break;
                                } else {
                                    str = "癸";
                                    break;
                                }
                            } else {
                                str = "辛";
                                break;
                            }
                        } else {
                            str = "己";
                            break;
                        }
                    } else {
                        str = "丁";
                        break;
                    }
                } else {
                    str = "乙";
                    break;
                }
        }
        // An unknown branch and an unknown year both return the same empty string, so a caller
        // cannot tell which input failed.
        return str;
    }
}
