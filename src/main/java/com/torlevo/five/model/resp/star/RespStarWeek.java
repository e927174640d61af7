/*
 * Models a weekly horoscope under the week field: StarWeek holds seven string facts, a Contents
 * block and a Points block. Here Contents keeps all, career and fortune as flat strings but nests
 * Love, which carries three texts: desc, love_book and horo_match. String fields start as "",
 * while the week, contents, points and love references start as null, so each nested lookup needs
 * its own null check.
 */
package com.torlevo.five.model.resp.star;

import java.io.Serializable;

/**
 * 星座本周运势 xz_out(type "1")
 */
public class RespStarWeek implements Serializable {
    private StarWeek week;

    public StarWeek getWeek() {
        return week;
    }

    public static class StarWeek implements Serializable {
        private String shorts = "";// 心仪
        private String friends = "";// 死党
        private String enemies = "";// 小人
        private String colors = "";// 幸运色
        private String goodday = "";// 幸运日
        private String direction = "";// 吉方
        private String numbers = "";// 吉数
        private Contents contents;
        private Points points;

        public String getShorts() {
            return shorts;
        }

        public String getFriends() {
            return friends;
        }

        public String getEnemies() {
            return enemies;
        }

        public String getColors() {
            return colors;
        }

        public String getGoodday() {
            return goodday;
        }

        public String getDirection() {
            return direction;
        }

        public String getNumbers() {
            return numbers;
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
        private String career = "";
        private String fortune = "";
        /**
         * Unlike career and fortune beside it, this is an object, so code written for the daily
         * shape cannot read love as a string here.
         */
        private Love love;

        public String getAll() {
            return all;
        }

        public String getCareer() {
            return career;
        }

        public String getFortune() {
            return fortune;
        }

        public Love getLove() {
            return love;
        }
    }

    // 爱情：运势、爱情秘籍、速配星座
    public static class Love implements Serializable {
        private String desc = "";
        private String love_book = "";
        private String horo_match = "";

        public String getDesc() {
            return desc;
        }

        public String getLove_book() {
            return love_book;
        }

        public String getHoro_match() {
            return horo_match;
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
