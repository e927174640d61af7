/*
 * Computes five sums from a name string by looking up each character's num value in the bihua
 * table through ZysmDb. The s argument picks a one-character surname when it is 0 and a
 * two-character surname for any other value. Each method first calls ZysmDb.getInstance so the
 * database is open before the static lookups run, and each returns 0 for a null or empty name.
 * Every method except getZong also returns 0 when the name is too short for the chosen case.
 * ZysmGeUtil2 repeats the same arithmetic on numbers the caller has already looked up.
 */
package com.torlevo.five.sqllite.zysm;

import android.app.Activity;

public class ZysmGeUtil {
    /**
     * With s == 0 the result is the first character's num plus 1; otherwise it is the sum of the
     * first two characters' nums. For example, a first num of 7 gives 8, and nums 7 and 9 with s
     * != 0 give 16.
     */
    public static int getTian(Activity ma, String name, int s) {

        // Checked before toCharArray, which would throw on a null name.
        if (name == null || name.equals("")) {
            return 0;
        }
        char[] allChar = name.toCharArray();
        // Called only so that the shared database is open; the returned instance is not used.
        ZysmDb.getInstance(ma);
        if (s == 0) {//单姓
            if (name.length() >= 1) {

                return (ZysmDb.getBihua("" + allChar[0]).getNum() + 1);
            }
        } else {//复姓

            if (name.length() >= 2) {

                return (ZysmDb.getBihua("" + allChar[0]).getNum() + ZysmDb.getBihua("" + allChar[1]).getNum());

            }
        }

        return 0;
    }

    /**
     * Sums the nums of the last surname character and the first given-name character: indexes 0
     * and 1 when s == 0, and 1 and 2 otherwise.
     */
    public static int getRen(Activity ma, String name, int s) {

        if (name == null || name.equals("")) {
            return 0;
        }
        char[] allChar = name.toCharArray();
        ZysmDb.getInstance(ma);
        if (s == 0) {//单姓
            if (name.length() >= 2) {


                return (ZysmDb.getBihua("" + allChar[0]).getNum() + ZysmDb.getBihua("" + allChar[1]).getNum());

            }
        } else {//复姓

            if (name.length() >= 3) {

                return (ZysmDb.getBihua("" + allChar[1]).getNum() + ZysmDb.getBihua("" + allChar[2]).getNum());

            }
        }

        return 0;
    }

    /**
     * Sums the given-name characters, which are those after the surname. A single given-name
     * character gets 1 added in place of a second value. With s == 0, nums 3 and 5 give 6, and
     * nums 4, 5 and 6 give 11.
     */
    public static int getDi(Activity ma, String name, int s) {
        if (name == null || name.equals("")) {
            return 0;
        }
        char[] allChar = name.toCharArray();
        ZysmDb.getInstance(ma);
        if (s == 0) {//单姓
            if (name.length() == 2) {

                return (ZysmDb.getBihua("" + allChar[1]).getNum() + 1);
            } else if (name.length() > 2) {
                int num = 0;
                for (int j = 1; j < name.length(); j++) {
                    num += ZysmDb.getBihua("" + allChar[j]).getNum();
                }

                return num;
            }
        } else {//复姓

            if (name.length() == 3) {


                return (ZysmDb.getBihua("" + allChar[2]).getNum() + 1);

            } else if (name.length() > 3) {
                int num = 0;
                for (int j = 2; j < name.length(); j++) {
                    num += ZysmDb.getBihua("" + allChar[j]).getNum();
                }

                return num;
            }
        }


        return 0;
    }

    /**
     * Adds the num of every character, so s has no effect. For example, nums 4, 5 and 6 give 15.
     */
    public static int getZong(Activity ma, String name, int s) {

        if (name == null || name.equals("")) {
            return 0;
        }
        char[] allChar = name.toCharArray();
        ZysmDb.getInstance(ma);


        int num = 0;
        // Runs one bihua query per character.
        for (int j = 0; j < name.length(); j++) {
            num += ZysmDb.getBihua("" + allChar[j]).getNum();
        }

        return (num);


    }

    /**
     * With s == 0, a two-character name gives the fixed value 2, and a longer name gives its last
     * character's num plus 1. With s != 0, the result is total minus ren, plus 1 for a
     * three-character name. For example, nums 3, 4 and 5 give 12 - 9 + 1 = 4.
     */
    public static int getWai(Activity ma, String name, int s) {

        if (name == null || name.equals("")) {
            return 0;
        }
        char[] allChar = name.toCharArray();
        ZysmDb.getInstance(ma);
        if (s == 0) {//单姓
            if (name.length() == 2) {


                return (2);

            } else if (name.length() > 2) {
                return ZysmDb.getBihua("" + allChar[name.length() - 1]).getNum() + 1;
            }
        } else {//复姓

            if (name.length() == 3) {


                // getZong and getRen each repeat the getInstance call and make their own lookups.
                return (getZong(ma, name, s) - getRen(ma, name, s) + 1);

            } else if (name.length() > 3) {

                return (getZong(ma, name, s) - getRen(ma, name, s));
            }
        }


        return 0;
    }
}
