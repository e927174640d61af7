// Stand-in for the app's backend (test only): star-sign fortunes and the pairing tables.
package com.torlevo.five.server.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * xz_out (fortunes), /m/pair/animalList.json, starList.json, bloodList.json.
 * The texts come from stars.txt beside this class; which text, which rating and which lucky
 * sign/colour/number a sign gets is worked out from the sign, the period and the date, so one
 * sign's reading stays the same all through its day, week, month or year.
 */
final class Stars {

    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String[] BLOODS = {"A", "B", "O", "AB"};

    private final Map<String, String[]> data = new HashMap<>();
    private final String[] signs;

    Stars() {
        for (String line : readData().split("\n")) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                continue;
            }
            data.put(line.substring(0, eq), line.substring(eq + 1).split("\\|"));
        }
        signs = data.get("sign");
    }

    /** stars.txt beside this class: from the source tree (tests run in the project folder), else the classpath. */
    private static String readData() {
        Path file = Paths.get("stubs/server/com/torlevo/five/server/standin/stars.txt");
        try {
            if (Files.exists(file)) {
                return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
            try (InputStream in = Stars.class.getResourceAsStream("stars.txt")) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stars.txt not found", e);
        }
    }

    void addRoutes(FiveServer server) {
        server.route("xz_out.action", this::xzOut);
        server.route("animalList.json", this::animalList);
        server.route("starList.json", this::starList);
        server.route("bloodList.json", this::bloodList);
    }

    // ---- fortunes ----

    /** xz_out: busType "1".."12" (白羊座..双鱼座), type "0" day / "1" week / "2" month / "3" year, day "yyyy-MM-dd". */
    JsonElement xzOut(Request req) {
        int sign = req.integer("busType") - 1;
        LocalDate date;
        try {
            date = LocalDate.parse(req.str("day"));
        } catch (DateTimeParseException e) {
            return Answer.fail("日期错误");
        }
        if (sign < 0 || sign >= 12) {
            return Answer.fail("星座错误");
        }
        switch (req.str("type")) {
            case "0":
                return day(sign, date);
            case "1":
                return week(sign, date);
            case "2":
                return month(sign, date);
            case "3":
                return year(sign, date);
            default:
                return Answer.fail("类型错误");
        }
    }

    /** Draws everything of one reading: seeded by sign and period, so the same period answers the same. */
    private final class Reading {
        final Random random;
        final String period;
        final String sign;
        final int[] points = new int[4];   // all, love, career, fortune: 1-5

        Reading(int signIndex, String periodKey, String period) {
            this.sign = signs[signIndex];
            this.period = period;
            random = new Random((sign + "|" + periodKey).hashCode());
            for (int i = 0; i < 4; i++) {
                points[i] = 1 + random.nextInt(5);
            }
        }

        String pick(String key) {
            String[] values = data.get(key);
            return values[random.nextInt(values.length)].replace("{星}", sign).replace("{期}", period);
        }

        /** The text of an aspect for its rating: "all.good" / ".mid" / ".bad". */
        String text(String aspect, int points) {
            return pick(aspect + "." + level(points));
        }

        /** A sign that suits this one (same element or its partner element), or one that clashes (square). */
        String otherSign(boolean suits) {
            int self = indexOf(sign);
            List<String> found = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                String relation = starRelation(self, i);
                if (i != self && (suits ? relation.equals("同象") || relation.equals("互补") : relation.equals("相克"))) {
                    found.add(signs[i]);
                }
            }
            return found.get(random.nextInt(found.size()));
        }

        String number() {
            return String.valueOf(1 + random.nextInt(9));
        }

        JsonObject pointsJson() {
            JsonObject o = new JsonObject();
            o.addProperty("all", String.valueOf(points[0]));
            o.addProperty("love", String.valueOf(points[1]));
            o.addProperty("career", String.valueOf(points[2]));
            o.addProperty("fortune", String.valueOf(points[3]));
            return o;
        }
    }

    private static String level(int points) {
        return points >= 4 ? "good" : points == 3 ? "mid" : "bad";
    }

    private int indexOf(String sign) {
        for (int i = 0; i < 12; i++) {
            if (signs[i].equals(sign)) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject day(int sign, LocalDate date) {
        Reading r = new Reading(sign, "day" + date, date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
        JsonObject day = new JsonObject();
        day.addProperty("shorts", r.otherSign(true));
        day.addProperty("friends", r.otherSign(true));
        int hour = 7 + 2 * r.random.nextInt(7);
        day.addProperty("luckly_time", hour + ":00-" + (hour + 2) + ":00");
        day.addProperty("direction", r.pick("direction"));
        day.addProperty("numbers", r.number());
        day.addProperty("luckly_color", r.pick("color"));
        JsonObject contents = new JsonObject();
        contents.addProperty("all", r.text("all", r.points[0]));
        contents.addProperty("love", r.text("love", r.points[1]));
        contents.addProperty("career", r.text("career", r.points[2]));
        contents.addProperty("fortune", r.text("fortune", r.points[3]));
        day.add("contents", contents);
        day.add("points", r.pointsJson());
        JsonObject answer = new JsonObject();
        answer.add("day", day);
        return answer;
    }

    private JsonObject week(int sign, LocalDate date) {
        Reading r = new Reading(sign, "week" + date.get(IsoFields.WEEK_BASED_YEAR) + "-" + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), "本周");
        JsonObject week = new JsonObject();
        week.addProperty("shorts", r.otherSign(true));
        week.addProperty("friends", r.otherSign(true));
        week.addProperty("enemies", r.otherSign(false));
        week.addProperty("colors", r.pick("color"));
        week.addProperty("goodday", r.pick("weekday"));
        week.addProperty("direction", r.pick("direction"));
        week.addProperty("numbers", r.number());
        JsonObject love = new JsonObject();
        love.addProperty("desc", r.text("love", r.points[1]));
        love.addProperty("love_book", r.pick("love_book"));
        love.addProperty("horo_match", r.otherSign(true));
        JsonObject contents = new JsonObject();
        contents.addProperty("all", r.text("all", r.points[0]));
        contents.add("love", love);
        contents.addProperty("career", r.text("career", r.points[2]));
        contents.addProperty("fortune", r.text("fortune", r.points[3]));
        week.add("contents", contents);
        week.add("points", r.pointsJson());
        JsonObject answer = new JsonObject();
        answer.add("week", week);
        return answer;
    }

    private JsonObject month(int sign, LocalDate date) {
        Reading r = new Reading(sign, "month" + date.getYear() + "-" + date.getMonthValue(), date.getMonthValue() + "月");
        JsonObject month = new JsonObject();
        month.addProperty("advantage", r.pick("advantage"));
        month.addProperty("faults", r.pick("faults"));
        month.addProperty("direction", r.pick("direction"));
        month.addProperty("luck_item", r.pick("item"));
        month.addProperty("frstar", r.otherSign(true));
        month.addProperty("txstar", r.otherSign(true));
        month.addProperty("csstar", r.otherSign(true));
        month.addProperty("leisure", r.pick("leisure"));
        JsonObject love = new JsonObject();
        love.addProperty("no_lover", r.text("no_lover", r.points[1]));
        love.addProperty("has_lover", r.text("has_lover", r.points[1]));
        JsonObject career = new JsonObject();
        career.addProperty("employee", r.text("employee", r.points[2]));
        career.addProperty("student", r.text("student", r.points[2]));
        JsonObject contents = new JsonObject();
        contents.addProperty("all", r.text("all", r.points[0]));
        contents.addProperty("fortune", r.text("fortune", r.points[3]));
        contents.add("love", love);
        contents.add("career", career);
        month.add("contents", contents);
        month.add("points", r.pointsJson());
        JsonObject answer = new JsonObject();
        answer.add("month", month);
        return answer;
    }

    /** The year's reading: index.all 0-500, love/work/money 0-100 (RespStarYear has no result/msg). */
    private JsonObject year(int sign, LocalDate date) {
        Reading r = new Reading(sign, "year" + date.getYear(), "今年");
        int love = 20 * r.points[1] - r.random.nextInt(10);
        int work = 20 * r.points[2] - r.random.nextInt(10);
        int money = 20 * r.points[3] - r.random.nextInt(10);
        JsonObject index = new JsonObject();
        index.addProperty("all", String.valueOf(Math.round((love + work + money) * 5 / 3f)));
        index.addProperty("love", String.valueOf(love));
        index.addProperty("work", String.valueOf(work));
        index.addProperty("money", String.valueOf(money));
        List<String> words = new ArrayList<>(List.of(data.get("keyword")));
        JsonObject keyword = new JsonObject();
        for (int i = 1; i <= 5; i++) {
            keyword.addProperty("A" + i, words.remove(r.random.nextInt(words.size())));
        }
        JsonObject content = new JsonObject();
        content.addProperty("all", r.text("all", r.points[0]));
        content.addProperty("all2", r.pick("all2"));
        content.addProperty("love", r.text("love", r.points[1]));
        content.addProperty("work", r.text("career", r.points[2]));
        content.addProperty("health", r.pick("health"));
        content.addProperty("money", r.text("fortune", r.points[3]));
        content.addProperty("money2", r.pick("money2"));
        content.addProperty("school", r.pick("school"));
        JsonObject luck = new JsonObject();
        luck.add("keyword", keyword);
        luck.add("content", content);
        JsonObject answer = new JsonObject();
        answer.add("luck", luck);
        answer.add("index", index);
        return answer;
    }

    // ---- pairing tables ----

    /** 六合 / 三合 / 比和 / 六冲 / 六害 / 平和 of two earthly branches (子 = 0). */
    static String animalRelation(int a, int b) {
        if (a == b) return "比和";
        if ((a + b) % 12 == 1) return "六合";
        if ((b - a) % 4 == 0) return "三合";
        if (Math.abs(a - b) == 6) return "六冲";
        if ((a + b) % 12 == 7) return "六害";
        return "平和";
    }

    /** Signs by element (火土风水 in turn from 白羊座): same element, partner element, square, or neither. */
    static String starRelation(int a, int b) {
        if (a == b) return "同星座";
        int d = Math.abs(a - b);
        if (d % 4 == 0) return "同象";
        if (d % 4 == 2) return "互补";
        if (d == 3 || d == 9) return "相克";
        return "相邻";
    }

    /** A score near the relation's, moved a little by the pair, as 1-5 stars. */
    private static String stars(int score, int shift) {
        int n = Math.max(1, Math.min(5, Math.round((score + shift) / 20f)));
        return "★★★★★".substring(0, n) + "☆☆☆☆☆".substring(n);
    }

    private static JsonObject pair(String target1, String target2, String[] relation, int a, int b) {
        int score = Integer.parseInt(relation[1]);
        JsonObject row = new JsonObject();
        row.addProperty("target1", target1);
        row.addProperty("target2", target2);
        row.addProperty("naturalFate", stars(score, 0));
        row.addProperty("pleaded", stars(score, (a * 3 + b) % 3 * 5 - 5));
        row.addProperty("forever", stars(score, (a + b * 3) % 3 * 5 - 5));
        row.addProperty("matchIdex", score + "分");
        return row;
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.add("data", rows);
        return answer;
    }

    JsonElement animalList(Request req) {
        JsonArray rows = new JsonArray();
        for (int a = 0; a < 12; a++) {
            for (int b = 0; b < 12; b++) {
                String[] relation = data.get("animal." + animalRelation(a, b));
                JsonObject row = pair("属" + ANIMALS.charAt(a) + "男", "属" + ANIMALS.charAt(b) + "女", relation, a, b);
                row.addProperty("result1", "两人生肖" + relation[0] + "。");
                row.addProperty("result2", relation[2]);
                row.addProperty("precautions", relation[3]);
                rows.add(row);
            }
        }
        return list(rows);
    }

    JsonElement starList(Request req) {
        JsonArray rows = new JsonArray();
        for (int a = 0; a < 12; a++) {
            for (int b = 0; b < 12; b++) {
                String[] relation = data.get("star." + starRelation(a, b));
                JsonObject row = pair(signs[a] + "男", signs[b] + "女", relation, a, b);
                row.addProperty("result", relation[2]);
                row.addProperty("loveAdvice", relation[3]);
                row.addProperty("precautions", relation[4]);
                rows.add(row);
            }
        }
        return list(rows);
    }

    /** Rows of the app's `content` bean: title "A型男配B型女", point, result, proposal. */
    JsonElement bloodList(Request req) {
        JsonArray rows = new JsonArray();
        String[] table = data.get("blood.point");
        for (int a = 0; a < 4; a++) {
            String[] points = table[a].substring(table[a].indexOf(':') + 1).split(",");
            for (int b = 0; b < 4; b++) {
                int point = Integer.parseInt(points[b]);
                String[] text = data.get("blood." + (point >= 80 ? "good" : point >= 70 ? "mid" : "bad"));
                JsonObject row = new JsonObject();
                row.addProperty("title", BLOODS[a] + "型男配" + BLOODS[b] + "型女");
                row.addProperty("point", point + "分");
                row.addProperty("result", data.get("blood." + BLOODS[a])[0] + "；" + data.get("blood." + BLOODS[b])[0] + "。" + text[0]);
                row.addProperty("proposal", text[1]);
                rows.add(row);
            }
        }
        return list(rows);
    }
}
