/*
 * Model of the star-sign pair table: data holds one StarList row per pair, named by target1 and
 * target2. Every string field starts as "", so a key missing from the JSON reads as empty rather
 * than null when the no-argument constructor runs. Field names, matchIdex included, must match the
 * JSON keys exactly.
 */
package com.torlevo.five.model.pair;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 星座配对表 starList.json
 */
public class RespStarList implements Serializable {
    private ArrayList<StarList> data;

    public ArrayList<StarList> getData() {
        return data;
    }

    public static class StarList implements Serializable {
        private String target1 = "";
        private String target2 = "";
        private String naturalFate = "";
        private String pleaded = "";
        private String forever = "";
        private String matchIdex = "";
        /**
         * One result text plus loveAdvice, unlike the zodiac table's result1 and result2.
         */
        private String result = "";
        private String loveAdvice = "";
        private String precautions = "";

        public String getTarget1() {
            return target1;
        }

        public String getTarget2() {
            return target2;
        }

        public String getNaturalFate() {
            return naturalFate;
        }

        public String getPleaded() {
            return pleaded;
        }

        public String getForever() {
            return forever;
        }

        public String getMatchIdex() {
            return matchIdex;
        }

        public String getResult() {
            return result;
        }

        public String getLoveAdvice() {
            return loveAdvice;
        }

        public String getPrecautions() {
            return precautions;
        }
    }
}
