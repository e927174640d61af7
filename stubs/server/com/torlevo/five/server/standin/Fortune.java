// Stand-in for the app's backend (test only): the fortune centre's online readings and five-element topics.
package com.torlevo.five.server.standin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlevo.five.core.Luozhuangdizhang;
import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.ZZCoreData2;
import com.torlevo.five.model.FiveBean;
import com.torlevo.five.sqllite.zysm.ZysmGeUtil2;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.util.EncodeFile;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * getSmingResult (the readings for a name and birth: 日干论命 rglm, 姓名测算 xmcs, 生辰八字 scbz),
 * WnlXsType (the five-element topics of a group) and WnlWx (an element's texts in a group).
 * The readings are worked out from the birth's pillars (the app's own calendar classes) and the name's
 * strokes, and looked up in the same reading tables the app ships (res/raw/zysm, opened read-only);
 * the topics' texts are the app's assets/db/fiveluck.txt1. Nothing is seeded: the tables are the data.
 */
final class Fortune {

    private static final String DB = "src/main/res/raw/zysm";
    private static final String FIVE_LUCK = "src/main/assets/db/fiveluck.txt1";
    private static final String ELEMENTS = "金木水火土";
    /** The topics of each WnlXsType group ("0" 五行命格: the day element; "2" 喜用神); 五行详解 the app shows itself. */
    private static final String[][] TOPICS = {{"0", "性格分析"}, {"0", "养生分析"}, {"0", "婚姻分析"}, {"0", "五行详解"},
            {"2", "转运分析"}};

    private SQLiteDatabase db;
    private FiveBean five;
    private FiveServer server;

    void addRoutes(FiveServer server) {
        this.server = server;
        for (int i = 0; i < TOPICS.length; i++) {
            Wishes.keepPictures(server, 96, 96, "topic_" + i + ".png");
        }
        server.route("getSmingResult.action", this::getSmingResult);
        server.route("WnlXsType.action", this::wnlXsType);
        server.route("WnlWx.action", this::wnlWx);
    }

    private SQLiteDatabase db() {
        if (db == null) {
            db = openTables();
        }
        return db;
    }

    /** The app's reading tables (res/raw/zysm), read-only; also the name page's strokes (bihua). */
    static SQLiteDatabase openTables() {
        return SQLiteDatabase.openDatabase(Paths.get(DB).toAbsolutePath().toString(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** The first row of a query as column -> text ("" for each column when there is none). */
    private JsonObject row(String sql, String... args) {
        JsonObject row = new JsonObject();
        try (Cursor c = db().rawQuery(sql, args)) {
            boolean found = c.moveToFirst();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.addProperty(c.getColumnName(i), found && c.getString(i) != null ? c.getString(i) : "");
            }
        }
        return row;
    }

    private static String text(JsonObject row, String column) {
        return row.has(column) ? row.get(column).getAsString() : "";
    }

    /** getSmingResult: user {year, month, day, hour, name, type (1 = two-character surname)}. */
    JsonElement getSmingResult(Request req) {
        try {
            return reading(req);
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }
    }

    private JsonElement reading(Request req) {
        JsonObject user = req.json.has("user") ? req.json.getAsJsonObject("user") : new JsonObject();
        int year = Request.intField(user, "year");
        int month = Request.intField(user, "month");
        int day = Request.intField(user, "day");
        int hour = Request.intField(user, "hour");
        String name = Request.stringField(user, "name");
        JsonObject answer = new JsonObject();
        answer.addProperty("serviceid", "getSmingResult");
        ZCore core;
        try {
            core = new ZCore(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(year + "-" + month + "-" + day + " " + hour + ":0:00").getTime());
        } catch (Exception e) {
            core = null;
        }
        if (core == null || year < 1900 || month < 1 || month > 12 || day < 1 || day > 31 || name.isEmpty()) {
            answer.addProperty("result", false);
            answer.addProperty("msg", "出生时间或姓名有误");
            return answer;
        }
        ZZCoreData2 era = core.getChineseEra();
        String[] bazi = era.toString().split("  ");
        String[] wuxing = era.toWuXing().split("  ");
        JsonObject rgnm = row("select * from rgnm where rgz=?", bazi[2]);

        JsonObject rglm = new JsonObject();
        rglm.addProperty("aqfx", text(rgnm, "aqfx"));
        rglm.addProperty("syfx", text(rgnm, "syfx"));
        rglm.addProperty("xgfx", text(rgnm, "rgxx"));
        rglm.addProperty("cyfx", text(rgnm, "cyfx"));
        rglm.addProperty("jkfx", text(rgnm, "jkfx"));

        answer.addProperty("result", true);
        answer.addProperty("msg", "");
        answer.addProperty("xmqy", name.substring(0, Request.intField(user, "type") == 1 && name.length() > 2 ? 2 : 1) + "姓");
        answer.add("rglm", rglm);
        answer.add("xmcs", xmcs(name, Request.intField(user, "type")));
        answer.add("scbz", scbz(core, era, bazi, wuxing, rgnm, month, day, hour));
        return answer;
    }

    /** 姓名测算: strokes of each character, the five grids, their 81-number readings and the 三才. */
    private JsonObject xmcs(String name, int danfu) {
        int[] strokes = new int[name.length()];
        JsonArray kxbh = new JsonArray();
        JsonArray zywx = new JsonArray();
        for (int i = 0; i < name.length(); i++) {
            String c = name.substring(i, i + 1);
            String n = text(row("select num from bihua where hanzi like ?", "%" + c + "%"), "num");
            strokes[i] = n.isEmpty() ? 0 : Integer.parseInt(n);
            kxbh.add(strokes[i]);
            zywx.add(text(row("select wh from hzwh where hz like ?", "%" + c + "%"), "wh"));
        }
        int[] grids = {ZysmGeUtil2.getTian(strokes, danfu), ZysmGeUtil2.getDi(strokes, danfu),
                ZysmGeUtil2.getRen(strokes, danfu), ZysmGeUtil2.getWai(strokes, danfu), ZysmGeUtil2.getZong(strokes, danfu)};
        String[] keys = {"T", "D", "R", "W", "Z"};
        JsonObject xmcs = new JsonObject();
        String[] element = new String[grids.length];
        for (int i = 0; i < grids.length; i++) {
            element[i] = ZysmGeUtil2.getWuxing(grids[i] % 10).trim();
            // 超过 81 的数减去 80 再论
            JsonObject bayi = row("select * from bayi where num=?", "" + ((grids[i] - 1) % 80 + 1));
            xmcs.addProperty(keys[i] + "_g", "" + grids[i]);
            xmcs.addProperty(keys[i] + "_g_w", element[i]);
            xmcs.addProperty(keys[i] + "_g_jx", text(bayi, "yy"));
            xmcs.addProperty(keys[i] + "_g_jx_jx", text(bayi, "jx"));
            xmcs.addProperty(keys[i] + "_g_xx", text(bayi, "content"));
            xmcs.addProperty(keys[i] + "_g_as", text(bayi, "as"));
        }
        JsonObject sancai = row("select * from sancai where title=?", element[0] + element[2] + element[1]);
        xmcs.addProperty("SC_yy", text(sancai, "yy"));
        xmcs.addProperty("SC_jx", text(sancai, "jx"));
        xmcs.addProperty("SC_zl", text(sancai, "content"));
        xmcs.addProperty("SC_jcy", text(sancai, "jcy"));
        xmcs.addProperty("SC_jcy_jx", text(sancai, "jx1"));
        xmcs.addProperty("SC_xgy", text(sancai, "cgy"));
        xmcs.addProperty("SC_xgy_jx", text(sancai, "jx2"));
        xmcs.addProperty("SC_rjgx", text(sancai, "rjgx"));
        xmcs.addProperty("SC_rjgx_jx", text(sancai, "jx3"));
        xmcs.addProperty("SC_xg", text(sancai, "xg"));
        xmcs.addProperty("name", name);
        xmcs.addProperty("type", danfu);
        xmcs.add("kxbh", kxbh);
        xmcs.add("zywx", zywx);
        return xmcs;
    }

    /** 生辰八字: the pillars (nayin, elements, lunar date) and the readings of the day pillar and its season. */
    private JsonObject scbz(ZCore core, ZZCoreData2 era, String[] bazi, String[] wuxing, JsonObject rgnm,
                            int month, int day, int hour) {
        String[] lunar = core.getLunarDateString().replace("年", "  ").replace("月", "  ").replace("日", "  ")
                .replace("点", "  ").split("  ");
        ZZCoreData2.Era[] eras = {era.getYearEra(), era.getMonthEra(), era.getDayEra(), era.getHourEra()};
        String[] pillars = {"year", "month", "day", "hour"};
        String jijie = ZysmTimeUtil.getJijie(month);
        String dayStem = bazi[2].substring(0, 1);
        JsonObject scbz = new JsonObject();
        scbz.addProperty("Zodiac", core.getAnimalString());
        for (int i = 0; i < 4; i++) {
            scbz.addProperty("NY_" + pillars[i], Luozhuangdizhang.nayin(eras[i].getTg(), eras[i].getDz()));
            scbz.addProperty("W_" + pillars[i], wuxing[i]);
            scbz.addProperty("B_" + pillars[i], bazi[i]);
            scbz.addProperty("N_" + pillars[i], i < lunar.length ? lunar[i] : "");
        }
        scbz.addProperty("jijie", jijie);
        scbz.addProperty("sjrs", text(row("select sjrs from sjrs where wh=? and sj=?", wuxing[2].substring(0, 1), jijie), "sjrs"));
        scbz.addProperty("qtbj", text(row("select content from qtbj where tg=? and dz=?", dayStem, bazi[1].substring(1, 2)), "content"));
        scbz.addProperty("sxgx", text(row("select sxgx from sxgx where sx=?", core.getAnimalString()), "sxgx"));
        scbz.addProperty("rgxx", text(rgnm, "rgxx"));
        scbz.addProperty("rgcz", text(rgnm, "rgcz"));
        scbz.addProperty("rgzfx", text(rgnm, "rgzfx"));
        JsonObject wh = row("select * from wh where wh=?", wuxing[2].substring(0, 1));
        scbz.addProperty("WX_sk", text(wh, "skzhyj"));
        scbz.addProperty("WX_wh", text(wh, "whzx"));
        scbz.addProperty("WX_sz", text(wh, "szwh"));
        scbz.addProperty("WX_hw", text(wh, "hyhw"));
        scbz.addProperty("ML_month", text(row("select mingmi from rysmn where siceng=?", ZysmTimeUtil.getMonth(month)), "mingmi"));
        scbz.addProperty("ML_day", text(row("select mingmi from rysmn where siceng=?", ZysmTimeUtil.getDay(day)), "mingmi"));
        scbz.addProperty("ML_hour", text(row("select mingmi from rysmn where siceng=?", ZysmTimeUtil.getTime(hour)), "mingmi"));
        JsonObject smtf = row("select * from smtf where ri=? and shi=?", bazi[2], bazi[3]);
        scbz.addProperty("smtf", text(smtf, "tf1") + "<br>" + text(smtf, "tf2"));
        return scbz;
    }

    /** WnlXsType: type "0" or "2"; the group's topics {title, url, type}. */
    JsonElement wnlXsType(Request req) {
        String type = req.str("type");
        JsonArray list = new JsonArray();
        for (String[] topic : TOPICS) {
            if (topic[0].equals(type)) {
                list.add(topic(topic, ""));
            }
        }
        if (list.size() == 0) {
            return Answer.fail("没有该类专题");
        }
        JsonObject answer = Answer.ok("获取成功");
        answer.add("dataList", list);
        return answer;
    }

    /** WnlWx: wx (an element), type (the group); the group's topics with that element's text as content. */
    JsonElement wnlWx(Request req) {
        int element = ELEMENTS.indexOf(req.str("wx"));
        String type = req.str("type");
        if (element < 0 || req.str("wx").length() != 1) {
            return Answer.fail("五行有误");
        }
        FiveBean.FiveData item = fiveLuck().getData().get(element);
        JsonArray list = new JsonArray();
        for (String[] topic : TOPICS) {
            if (topic[0].equals(type)) {
                String content = topic[1].equals("性格分析") ? item.getCharacter() : topic[1].equals("养生分析") ? item.getHealth()
                        : topic[1].equals("婚姻分析") ? item.getMarriage() : topic[1].equals("转运分析") ? item.getMoney() : "";
                list.add(topic(topic, content));
            }
        }
        JsonObject answer = Answer.ok("获取成功");
        answer.add("dataList", list);
        return answer;
    }

    private JsonObject topic(String[] row, String content) {
        JsonObject topic = new JsonObject();
        topic.addProperty("title", row[1]);
        topic.addProperty("url", server.fileUrl("topic_" + Arrays.asList(TOPICS).indexOf(row) + ".png"));
        topic.addProperty("type", row[0]);
        topic.addProperty("content", content);
        return topic;
    }

    /** The app's five-element texts (金0 木1 水2 火3 土4), kept XOR-coded as the app ships them. */
    private FiveBean fiveLuck() {
        if (five == null) {
            try (InputStream in = new FileInputStream(FIVE_LUCK)) {
                five = new Gson().fromJson(new InputStreamReader(EncodeFile.decodexml(in), StandardCharsets.UTF_8), FiveBean.class);
            } catch (Exception e) {
                throw new IllegalStateException("fiveluck.txt1 not found", e);
            }
        }
        return five;
    }
}
