/*
 * Model of the zodiac pair table: data holds one AnimalList row per pair, named by target1 and
 * target2. Every string field starts as an empty string. A field missing from the JSON therefore
 * reads as "" rather than null whenever the row is created through its no-argument constructor.
 */
package com.torlevo.five.model.pair;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 生肖配对表 animalList.json
 */
public class RespAnimalList implements Serializable {
    private ArrayList<AnimalList> data;

    public ArrayList<AnimalList> getData() {
        return data;
    }

    public static class AnimalList implements Serializable {
        private String target1 = "";
        private String target2 = "";
        private String naturalFate = "";
        private String pleaded = "";
        private String forever = "";
        private String matchIdex = "";
        /**
         * Two result texts here, where the star table has one result plus loveAdvice. Field names,
         * matchIdex included, must equal the JSON keys exactly for reflective parsing to fill
         * them.
         */
        private String result1 = "";
        private String result2 = "";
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

        public String getResult1() {
            return result1;
        }

        public String getResult2() {
            return result2;
        }

        public String getPrecautions() {
            return precautions;
        }
    }
}
