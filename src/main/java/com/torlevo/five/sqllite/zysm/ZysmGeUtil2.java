/*
 * Repeats the ZysmGeUtil arithmetic over an array of per-character numbers in name order, so it
 * needs no database or Activity. It also adds getWuxing, which maps a number to one of five
 * labels. s == 0 selects a one-character surname, and any other value selects a two-character one.
 * A null array gives 0 everywhere; getZong also returns 0 for an empty array, and the other sums
 * return 0 when the array is too short for the chosen case.
 */
package com.torlevo.five.sqllite.zysm;

public class ZysmGeUtil2 {

    /**
     * Only the values 0 to 9 change the result; 10, 12 or a negative number keeps the starting
     * label. The conditions are disjoint, so at most one assignment fires. The labels for 3 to 9
     * end with a space, which the starting label lacks.
     */
    public static String getWuxing(int num) {
        String wxs = "金";
        if (num == 1 || num == 2) {

            wxs = "木";
        }
        if (num == 3 || num == 4) {
            wxs = "火 ";
        }
        if (num == 5 || num == 6) {

            wxs = "土 ";

        }
        if (num == 7 || num == 8) {

            wxs = "金 ";

        }
        if (num == 9 || num == 0) {

            wxs = "水 ";

        }
        return wxs;
    }

    /**
     * Returns ints[0] + 1 when s == 0 and ints[0] + ints[1] otherwise, so {7, 9} gives 8 or 16.
     */
    public static int getTian(int[] ints, int s) {



        if (ints == null) {
            return 0;
        }

        if (s == 0) {//单姓
            if (ints.length >= 1) {

                return (ints[0] + 1);
            }
        } else {//复姓

            if (ints.length >= 2) {

                return (ints[0] + ints[1]);

            }
        }

        return 0;
    }

    /**
     * {3, 4, 5} gives 3 + 4 = 7 with s == 0, and 4 + 5 = 9 otherwise.
     */
    public static int getRen(int[] ints, int s) {

        if (ints == null) {
            return 0;
        }

        if (s == 0) {//单姓
            if (ints.length >= 2) {


                return (ints[0] + ints[1]);

            }
        } else {//复姓

            if (ints.length >= 3) {

                return (ints[1] + ints[2]);

            }
        }

        return 0;
    }

    /**
     * {3, 4} with s == 0 gives 4 + 1 = 5, and {3, 4, 5, 6} with s != 0 gives 5 + 6 = 11.
     */
    public static int getDi(int[] ints, int s) {

        if (ints == null) {
            return 0;
        }

        if (s == 0) {//单姓
            if (ints.length == 2) {

                return (ints[1] + 1);
            } else if (ints.length > 2) {
                int num = 0;
                for (int j = 1; j < ints.length; j++) {
                    num += ints[ j];
                }

                return num;
            }
        } else {//复姓

            if (ints.length == 3) {


                return (ints[2] + 1);

            } else if (ints.length > 3) {
                int num = 0;
                for (int j = 2; j < ints.length; j++) {
                    num += ints[ j];
                }

                return num;
            }
        }


        return 0;
    }

    /**
     * s is unused; an empty array skips the loop and returns 0.
     */
    public static int getZong(int[] ints, int s) {

        if (ints == null) {
            return 0;
        }


        int num = 0;
        for (int j = 0; j < ints.length; j++) {
            num += ints[ j];
        }

        return (num);


    }

    /**
     * With s == 0, any two-entry array gives 2, and {3, 4, 5} gives 5 + 1 = 6. With s != 0, {3, 4,
     * 5, 6} gives getZong 18 minus getRen 9, which is 9.
     */
    public static int getWai(int[] ints, int s) {

        if (ints == null) {
            return 0;
        }

        if (s == 0) {//单姓
            if (ints.length == 2) {


                return (2);

            } else if (ints.length > 2) {
                return ints[ints.length - 1] + 1;
            }
        } else {//复姓

            if (ints.length == 3) {


                return (getZong(ints, s) - getRen(ints, s) + 1);

            } else if (ints.length > 3) {

                return (getZong(ints, s) - getRen(ints, s));
            }
        }


        return 0;
    }
}
