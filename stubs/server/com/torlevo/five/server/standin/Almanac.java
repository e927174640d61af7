// Stand-in for the app's backend (test only): almanac, auspicious-day search, ads and "today in history".
package com.torlevo.five.server.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlevo.five.core.SolarTerms;
import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.ZZCoreData2;
import com.torlevo.five.util.CalendarUtil;

/**
 * Wnl, WnlJx, WnlXs, GetAdvertList and the juhe "today in history" detail (queryDetail.php).
 * A day's almanac words come from almanac.txt, keyed by its pillars: the 建除 officer (day branch
 * against the solar-term month branch), the day stem and branch, the day's 纳音 and 胎神.
 * The pillars, lunar date and solar-term month come from the app's own calendar core.
 */
final class Almanac {

    static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    static final String OFFICERS = "建除满平定执破危成收开闭";
    static final String[] GODS = {"青龙", "明堂", "天刑", "朱雀", "金贵", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};
    static final String YELLOW_GODS = "青龙 明堂 金贵 天德 玉堂 司命";
    static final String[] WEEKS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
    /** 三合局的煞方：申子辰煞南，巳酉丑煞东，寅午戌煞北，亥卯未煞西（按日支） */
    static final String[] SHA = {"南", "东", "北", "西", "南", "东", "北", "西", "南", "东", "北", "西"};
    static final LocalDate XIU_BASE = LocalDate.of(2026, 12, 10);
    /** WnlJx searches at most ten years of days. */
    static final int MAX_SEARCH_DAYS = 3660;

    private final Map<String, List<String>> sections = new LinkedHashMap<>();
    private final Map<String, String> words = new LinkedHashMap<>();
    private FiveServer server;

    Almanac() {
        String section = null;
        for (String line : readData().split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                section = line.substring(1, line.length() - 1);
                sections.put(section, new ArrayList<>());
            } else {
                sections.get(section).add(line);
            }
        }
        for (String line : sections.get("words")) {
            String[] f = line.split("\\|");
            words.put(f[0], f[1]);
        }
    }

    /** almanac.txt beside this class: from the source tree (tests run in the project folder), else the classpath. */
    private static String readData() {
        Path file = Paths.get("stubs/server/com/torlevo/five/server/standin/almanac.txt");
        try {
            if (Files.exists(file)) {
                return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
            try (InputStream in = Almanac.class.getResourceAsStream("almanac.txt")) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("almanac.txt not found", e);
        }
    }

    void addRoutes(FiveServer server) {
        this.server = server;
        server.route("Wnl.action", this::wnl);
        server.route("WnlJx.action", this::wnlJx);
        server.route("WnlXs.action", this::wnlXs);
        server.route("GetAdvertList.action", this::getAdvertList);
        server.route("queryDetail.php", this::todayDetail);
        for (String[] f : table("ads")) {
            Wishes.keepPictures(server, 480, 160, f[2]);
        }
        for (String[] f : table("history")) {
            Wishes.keepPictures(server, 240, 160, f[3].split(","));
        }
    }

    private List<String[]> table(String name) {
        List<String[]> rows = new ArrayList<>();
        for (String line : sections.get(name)) {
            rows.add(line.split("\\|"));
        }
        return rows;
    }

    /** "yyyy-MM-dd" or "yyyy-M-d". */
    static LocalDate parseDay(String day) {
        String[] f = day.trim().split("-");
        return LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2].trim()));
    }

    /** One day's almanac, in the fields of RespWnl.WnlBean. */
    JsonObject day(LocalDate date) {
        long noon = LocalDateTime.of(date, java.time.LocalTime.NOON).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ZCore core = new ZCore(noon);
        ZZCoreData2 era = core.getChineseEra();
        int dayStem = era.getDayEra().getTg();
        int dayBranch = era.getDayEra().getDz();
        int monthBranch = era.getMonthEra().getDz();
        // 建除：日支与月支相同为建
        int officer = ((dayBranch - monthBranch) % 12 + 12) % 12;
        // 日干支的六十甲子序号
        int jiazi = (6 * dayStem - 5 * dayBranch + 60) % 60;
        String[] jianchu = table("jianchu").get(officer);
        String god = GODS[((dayBranch - (8 + 2 * monthBranch)) % 12 + 12) % 12];
        boolean yellow = YELLOW_GODS.contains(god);
        String[] fangwei = table("fangwei").get(dayStem);
        List<String> pengzu = sections.get("pengzu");
        String lunar;
        try {
            lunar = CalendarUtil.solarToLunar(date.toString());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        int lunarYear = core.getLunarYear();
        int yearJiazi = ((lunarYear - 4) % 60 + 60) % 60;
        String yearGanzhi = "" + GAN.charAt(yearJiazi % 10) + ZHI.charAt(yearJiazi % 12);
        String[] xiu = sections.get("xiu").get(0).split(" ");

        JsonObject o = new JsonObject();
        o.addProperty("riqi", date.toString());
        o.addProperty("week", WEEKS[date.getDayOfWeek().getValue() - 1]);
        o.addProperty("nongli", lunar);
        o.addProperty("nongli_new", "农历" + yearGanzhi + "年" + lunar);
        o.addProperty("ganzhi", era.getYearEra() + "年 " + era.getMonthEra() + "月 " + era.getDayEra() + "日");
        o.addProperty("wuxing", sections.get("nayin").get(0).split(" ")[jiazi / 2]);
        o.addProperty("yi", jianchu[1]);
        o.addProperty("ji", jianchu[2]);
        o.addProperty("pzbj", pengzu.get(dayStem) + " " + pengzu.get(10 + dayBranch));
        o.addProperty("caiShen", fangwei[1]);
        o.addProperty("xiShen", fangwei[2]);
        o.addProperty("fuShen", fangwei[3]);
        o.addProperty("shengMen", fangwei[4]);
        o.addProperty("dangRiShenXiao", String.valueOf(ANIMALS.charAt(dayBranch)));
        o.addProperty("beiChongShengXiao", String.valueOf(ANIMALS.charAt((dayBranch + 6) % 12)));
        o.addProperty("xiongShaFangWei", "煞" + SHA[dayBranch]);
        o.addProperty("jiaZiShengXiao", yearGanzhi + ANIMALS.charAt(yearJiazi % 12) + "年");
        o.addProperty("taiShen", table("taishen").get(jiazi)[1]);
        o.addProperty("jiShen", jianchu[3] + (yellow ? " " + god : ""));
        o.addProperty("xiongSha39", jianchu[4] + (yellow ? "" : " " + god));
        o.addProperty("jianXingZhiRi", String.valueOf(OFFICERS.charAt(officer)));
        o.addProperty("xingSuZhiRi", xiu[(int) Math.floorMod(ChronoUnit.DAYS.between(XIU_BASE, date), 28L)]);
        JsonArray sclist = new JsonArray();
        for (int h = 0; h < 12; h++) {
            // 五鼠遁定时干，时辰的黄道黑道以日支起青龙
            JsonObject sc = new JsonObject();
            sc.addProperty("ganZhi", "" + GAN.charAt((dayStem * 2 + h) % 10) + ZHI.charAt(h) + "时");
            String hourGod = GODS[((h - (8 + 2 * dayBranch)) % 12 + 12) % 12];
            sc.addProperty("jiXiong", YELLOW_GODS.contains(hourGod) ? "吉" : "凶");
            sclist.add(sc);
        }
        o.add("sclist", sclist);
        return o;
    }

    /** Wnl: day ("yyyy-MM-dd" or unpadded). */
    JsonElement wnl(Request req) {
        return Answer.ok("", day(parseDay(req.str("day"))));
    }

    /** WnlJx: type "0" (宜) or "1" (忌), busType, startDay, endDay: the days in range whose yi/ji has busType. */
    JsonElement wnlJx(Request req) {
        LocalDate start = parseDay(req.str("startDay"));
        LocalDate end = parseDay(req.str("endDay"));
        if (end.isBefore(start)) {
            return Answer.fail("结束时间不能早于开始时间");
        }
        String field = "1".equals(req.str("type")) ? "ji" : "yi";
        String word = req.str("busType");
        List<JsonObject> found = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end) && !d.isAfter(start.plusDays(MAX_SEARCH_DAYS)); d = d.plusDays(1)) {
            JsonObject day = day(d);
            if (Arrays.asList(day.get(field).getAsString().split(" ")).contains(word)) {
                found.add(day);
            }
        }
        return Answer.ok("", found.toArray(new JsonObject[0]));
    }

    /** WnlXs: xsName, one name or a comma list: one {name, annotation} per name. */
    JsonElement wnlXs(Request req) {
        List<JsonObject> items = new ArrayList<>();
        for (String name : req.str("xsName").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", name.trim());
            o.addProperty("annotation", words.getOrDefault(name.trim(), "暂无解释"));
            items.add(o);
        }
        return Answer.ok("", items.toArray(new JsonObject[0]));
    }

    /** GetAdvertList: toApp; picUrl is on the stand-in's own address. */
    JsonElement getAdvertList(Request req) {
        List<JsonObject> ads = new ArrayList<>();
        for (String[] f : table("ads")) {
            if (f[0].equals(req.str("toApp"))) {
                JsonObject o = new JsonObject();
                o.addProperty("title", f[1]);
                o.addProperty("picUrl", server.baseUrl() + f[2]);
                o.addProperty("url", f[3]);
                o.addProperty("remark", f[4]);
                ads.add(o);
            }
        }
        return Answer.ok("", ads.toArray(new JsonObject[0]));
    }

    /** todayOnhistory/queryDetail.php?key=..&e_id=..: {error_code, reason, result:[{title, content, picUrl:[{url}]}]}. */
    JsonElement todayDetail(Request req) {
        JsonObject answer = new JsonObject();
        List<String[]> rows = table("history");
        // 没有详情的事件，以它的日期和标题作答（无图）
        for (String[] e : server.home().events()) {
            rows.add(new String[]{e[3], e[1] + " " + e[2], e[1] + "，" + e[2] + "。"});
        }
        for (String[] f : rows) {
            if (f[0].equals(req.str("e_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("e_id", f[0]);
                item.addProperty("title", f[1]);
                item.addProperty("content", f[2]);
                JsonArray pics = new JsonArray();
                for (String path : f.length > 3 ? f[3].split(",") : new String[0]) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("url", server.baseUrl() + path);
                    pics.add(pic);
                }
                item.add("picUrl", pics);
                JsonArray result = new JsonArray();
                result.add(item);
                answer.addProperty("error_code", "0");
                answer.addProperty("reason", "success");
                answer.add("result", result);
                return answer;
            }
        }
        answer.addProperty("error_code", "217702");
        answer.addProperty("reason", "无对应数据");
        return answer;
    }
}
