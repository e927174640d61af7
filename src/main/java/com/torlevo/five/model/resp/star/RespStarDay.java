/*
 * Models a daily horoscope: the top-level day field holds a StarDay with short string facts, a
 * Contents block of four text sections and a Points block of four scores. Unlike the list
 * responses in the parent package, it does not extend BaseRespBean. Every string field has an ""
 * initialiser, while day, contents and points have none and stay null until set, so each nested
 * getter call needs a null check on the object above it.
 */
package com.torlevo.five.model.resp.star;

import java.io.Serializable;

/**
 * 星座今日/明日运势 xz_out(type "0")
 */
public class RespStarDay implements Serializable {
    private StarDay day;

    public StarDay getDay() {
        return day;
    }

    public static class StarDay implements Serializable {
        private String shorts = "";// 心仪
        private String friends = "";// 死党
        private String luckly_time = "";// 吉时
        private String direction = "";// 吉方
        private String numbers = "";// 吉数
        private String luckly_color = "";// 幸运色
        /**
         * Null until populated; check it before calling getAll and the other getters on it.
         */
        private Contents contents;
        private Points points;

        public String getShorts() {
            return shorts;
        }

        public String getFriends() {
            return friends;
        }

        public String getLuckly_time() {
            return luckly_time;
        }

        public String getDirection() {
            return direction;
        }

        public String getNumbers() {
            return numbers;
        }

        public String getLuckly_color() {
            return luckly_color;
        }

        public Contents getContents() {
            return contents;
        }

        public Points getPoints() {
            return points;
        }
    }

    // 综合、爱情、事业、财运
    public static class Contents implements Serializable {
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
