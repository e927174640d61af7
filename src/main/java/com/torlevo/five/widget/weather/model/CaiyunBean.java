/*
 * Serializable data holder for a weather forecast reply: a status string and a result that holds
 * an hourly block, a daily block and a summary text. No class declares setters or constructors, so
 * fields can only be set by reflection, as JSON mappers do by field name. Any field absent from
 * the data stays null, or 0 for the doubles. Being Serializable lets the whole tree travel in
 * Intent extras or Bundles.
 */
package com.torlevo.five.widget.weather.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 彩云天气 v2 forecast.json 的返回：result.hourly 为逐小时预报（第一项为当前），
 * result.daily 为逐日预报和生活指数
 */
public class CaiyunBean implements Serializable {
    /**
     * The raw status value from the reply, kept as text.
     */
    private String status;
    private CaiyunResult result;

    public String getStatus() {
        return status;
    }

    public CaiyunResult getResult() {
        return result;
    }

    public static class CaiyunResult implements Serializable {
        private Hourly hourly;
        private Daily daily;
        /**
         * The field name keeps the underscore form, and a mapper working by name must match it
         * exactly.
         */
        private String forecast_keypoint;

        public Hourly getHourly() {
            return hourly;
        }

        public Daily getDaily() {
            return daily;
        }

        public String getForecast_keypoint() {
            return forecast_keypoint;
        }

        public static class Hourly implements Serializable {
            /**
             * Two separate lists, each entry carrying its own datetime; nothing in this class ties
             * the two lists together.
             */
            private ArrayList<Temperature> temperature;
            private ArrayList<Skycon> skycon;

            public ArrayList<Temperature> getTemperature() {
                return temperature;
            }

            public ArrayList<Skycon> getSkycon() {
                return skycon;
            }

            /** 气温，按服务器给出的数字原样显示 */
            public static class Temperature implements Serializable {
                /**
                 * Kept as a String, unlike the daily max and min, which are doubles.
                 */
                private String value;
                private String datetime;

                public String getValue() {
                    return value;
                }

                public String getDatetime() {
                    return datetime;
                }
            }

            /** 天气现象代码，如 CLEAR_DAY */
            public static class Skycon implements Serializable {
                private String value;
                private String datetime;

                public String getValue() {
                    return value;
                }

                public String getDatetime() {
                    return datetime;
                }
            }
        }

        public static class Daily implements Serializable {
            /**
             * Each daily entry carries a date string. The five life-index lists share the Index
             * shape.
             */
            private ArrayList<DayTemperature> temperature;
            private ArrayList<DaySkycon> skycon;
            private ArrayList<Index> ultraviolet;
            private ArrayList<Index> carWashing;
            private ArrayList<Index> dressing;
            private ArrayList<Index> comfort;
            private ArrayList<Index> coldRisk;

            public ArrayList<DayTemperature> getTemperature() {
                return temperature;
            }

            public ArrayList<DaySkycon> getSkycon() {
                return skycon;
            }

            public ArrayList<Index> getUltraviolet() {
                return ultraviolet;
            }

            public ArrayList<Index> getCarWashing() {
                return carWashing;
            }

            public ArrayList<Index> getDressing() {
                return dressing;
            }

            public ArrayList<Index> getComfort() {
                return comfort;
            }

            public ArrayList<Index> getColdRisk() {
                return coldRisk;
            }

            public static class DayTemperature implements Serializable {
                private String date;
                /**
                 * Daily high and low as doubles; they are 0 when missing.
                 */
                private double max;
                private double min;

                public String getDate() {
                    return date;
                }

                public double getMax() {
                    return max;
                }

                public double getMin() {
                    return min;
                }
            }

            public static class DaySkycon implements Serializable {
                private String date;
                private String value;

                public String getDate() {
                    return date;
                }

                public String getValue() {
                    return value;
                }
            }

            /** 生活指数：等级和说明 */
            public static class Index implements Serializable {
                private String date;
                /**
                 * The level is kept as text, next to its description in desc.
                 */
                private String index;
                private String desc;

                public String getDate() {
                    return date;
                }

                public String getIndex() {
                    return index;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
