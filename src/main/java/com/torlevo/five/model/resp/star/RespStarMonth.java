/*
 * Models a monthly horoscope under the month field: StarMonth holds eight string facts, a Contents
 * block and a Points block. This Contents differs from the daily and weekly shapes. It nests Love,
 * split into no_lover and has_lover text, and Career, split into employee and student text, while
 * all and fortune stay flat strings. The nested classes share names with those in RespStarDay and
 * RespStarWeek but are separate types, so one cannot be passed where another is expected, and
 * shared display code would need each kind handled separately.
 */
package com.torlevo.five.model.resp.star;

import java.io.Serializable;

/**
 * 星座本月运势 xz_out(type "2")
 */
public class RespStarMonth implements Serializable {
    private StarMonth month;

    public StarMonth getMonth() {
        return month;
    }

    public static class StarMonth implements Serializable {
        private String advantage = "";// 优势
        private String faults = "";// 弱势
        private String direction = "";// 幸运方位
        private String luck_item = "";// 幸运物
        private String frstar = "";// 贵人星座
        private String txstar = "";// 桃花星座
        private String csstar = "";// 财神星座
        private String leisure = "";// 休闲
        /**
         * contents and points have no initialiser, so both are null until set.
         */
        private Contents contents;
        private Points points;

        public String getAdvantage() {
            return advantage;
        }

        public String getFaults() {
            return faults;
        }

        public String getDirection() {
            return direction;
        }

        public String getLuck_item() {
            return luck_item;
        }

        public String getFrstar() {
            return frstar;
        }

        public String getTxstar() {
            return txstar;
        }

        public String getCsstar() {
            return csstar;
        }

        public String getLeisure() {
            return leisure;
        }

        public Contents getContents() {
            return contents;
        }

        public Points getPoints() {
            return points;
        }
    }

    public static class Contents implements Serializable {
        private String all = "";
        private String fortune = "";
        /**
         * love and career are null until set, unlike the "" defaults of the flat strings beside
         * them. Reading getLove().getNo_lover() therefore needs a null check on getLove() first,
         * and likewise for getCareer().
         */
        private Love love;
        private Career career;

        public String getAll() {
            return all;
        }

        public String getFortune() {
            return fortune;
        }

        public Love getLove() {
            return love;
        }

        public Career getCareer() {
            return career;
        }
    }

    // 单人爱情际遇、双人恋情发展
    public static class Love implements Serializable {
        private String no_lover = "";
        private String has_lover = "";

        public String getNo_lover() {
            return no_lover;
        }

        public String getHas_lover() {
            return has_lover;
        }
    }

    // 上班族、学生
    public static class Career implements Serializable {
        private String employee = "";
        private String student = "";

        public String getEmployee() {
            return employee;
        }

        public String getStudent() {
            return student;
        }
    }

    // 各项指数 0-5
    public static class Points implements Serializable {
        private String all = "";
        private String love = "";
        private String career = "";
        private String fortune = "";

        public String getAll() {
            return all;
        }

        public String getLove() {
            return love;
        }

        public String getCareer() {
            return career;
        }

        public String getFortune() {
            return fortune;
        }
    }
}
