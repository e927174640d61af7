package com.torlevo.five.widget.weather.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 彩云天气（占位：首页一项完成）
 */
public class CaiyunBean implements Serializable {
    private CaiyunResult result;

    public CaiyunResult getResult() {
        return result;
    }

    public static class CaiyunResult implements Serializable {
        private Hourly hourly;

        public Hourly getHourly() {
            return hourly;
        }

        public static class Hourly implements Serializable {
            private ArrayList<Temperature> temperature;
            private ArrayList<Skycon> skycon;

            public ArrayList<Temperature> getTemperature() {
                return temperature;
            }

            public ArrayList<Skycon> getSkycon() {
                return skycon;
            }

            public static class Temperature implements Serializable {
                private double value;

                public double getValue() {
                    return value;
                }
            }

            public static class Skycon implements Serializable {
                private String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
