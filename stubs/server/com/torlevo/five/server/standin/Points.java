// Stand-in for the app's backend (test only): charms, goods for points, sign-in calendar, tasks, ranking, prices, messages.
package com.torlevo.five.server.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * GetMagicList, BuyMagic, GetGoodsList, PonitConvert, SignList, GetTask, RankList, Business.
 * Charms, goods, tasks and prices are seeded from points.txt beside this class
 * (their pictures are drawn by the server, each in its own colour); stock, purchases and exchanges are
 * kept in memory. Prices are never free, and points pay only
 * what the user has.
 */
final class Points {

    /** One row of goods with its live stock. */
    private static final class Goods {
        String[] row;
        int inventory;
        int exchanging;
    }

    private final Store store;
    private final List<String[]> rows = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();
    /** "uid:mid" of the charms each user bought. */
    private final Set<String> bought = new HashSet<>();
    private FiveServer server;

    Points(Store store) {
        this.store = store;
        for (String line : readData().split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\\|"));
            }
        }
        for (String[] row : table("goods")) {
            Goods g = new Goods();
            g.row = row;
            g.inventory = Integer.parseInt(row[5]);
            goods.add(g);
        }
    }

    /** points.txt beside this class: from the source tree (tests run in the project folder), else the classpath. */
    private static String readData() {
        Path file = Paths.get("stubs/server/com/torlevo/five/server/standin/points.txt");
        try {
            if (Files.exists(file)) {
                return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
            try (InputStream in = Points.class.getResourceAsStream("points.txt")) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("points.txt not found", e);
        }
    }

    private List<String[]> table(String name) {
        List<String[]> list = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(name)) {
                list.add(row);
            }
        }
        return list;
    }

    void addRoutes(FiveServer server) {
        this.server = server;
        for (String[] f : table("magic")) {
            Wishes.keepPictures(server, 64, 64, "magic_" + f[1] + ".png");
        }
        for (String[] f : table("goods")) {
            Wishes.keepPictures(server, 64, 64, "goods_" + f[1] + ".png");
        }
        server.route("GetMagicList.action", this::getMagicList);
        server.route("BuyMagic.action", this::buyMagic);
        server.route("GetGoodsList.action", this::getGoodsList);
        server.route("PonitConvert.action", this::ponitConvert);
        server.route("SignList.action", this::signList);
        server.route("GetTask.action", this::getTask);
        server.route("RankList.action", this::rankList);
        server.route("Business.action", this::business);
    }

    /** GetMagicList: type ("51" 开运灵符, "52" 护身符, "53" 本命佛), uid. isBuy is "1" once the user bought it. */
    JsonElement getMagicList(Request req) {
        List<JsonObject> items = new ArrayList<>();
        for (String[] f : table("magic")) {
            if (f[2].equals(req.str("type"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(f[1]));
                o.addProperty("title", f[3]);
                o.addProperty("remark", f[4]);
                o.addProperty("picUrl", server.fileUrl("magic_" + f[1] + ".png"));
                o.addProperty("isBuy", bought.contains(req.integer("uid") + ":" + f[1]) ? "1" : "0");
                items.add(o);
            }
        }
        return Answer.ok("", items.toArray(new JsonObject[0]));
    }

    /** BuyMagic (serviceid "MagicDetail"): uid, mid, title; records a charm the app has been paid for. */
    JsonElement buyMagic(Request req) {
        if (store.user(req.integer("uid")) == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        bought.add(req.integer("uid") + ":" + req.integer("mid"));
        return Answer.ok(req.str("title") + "已请到");
    }

    /** GetGoodsList: the goods with their stock and how many were exchanged. */
    JsonElement getGoodsList(Request req) {
        List<JsonObject> items = new ArrayList<>();
        for (Goods g : goods) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(g.row[1]));
            o.addProperty("title", g.row[2]);
            o.addProperty("remark", g.row[3]);
            o.addProperty("logo", server.fileUrl("goods_" + g.row[1] + ".png"));
            o.addProperty("change_price", g.row[4]);
            o.addProperty("inventory", g.inventory);
            o.addProperty("exchanging", g.exchanging);
            o.addProperty("payType", 0);
            items.add(o);
        }
        return Answer.ok("", items.toArray(new JsonObject[0]));
    }

    /** PonitConvert: uid, pointsNum, gid, type, remark, imei. Spends the goods' price and takes one from stock. */
    JsonElement ponitConvert(Request req) {
        Store.User user = store.user(req.integer("uid"));
        if (user == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        for (Goods g : goods) {
            if (g.row[1].equals(req.str("gid"))) {
                int price = Integer.parseInt(g.row[4]);
                if (g.inventory <= 0) {
                    return Answer.fail("库存不足，正在备货");
                }
                if (user.points < price) {
                    return Answer.fail("积分不足");
                }
                user.points -= price;
                g.inventory--;
                g.exchanging++;
                return Answer.ok("兑换成功，请耐心等待发放");
            }
        }
        return Answer.fail("商品不存在");
    }

    /** SignList: uid, year, month; the days of that month the user signed in on. */
    JsonElement signList(Request req) {
        Store.User user = store.user(req.integer("uid"));
        if (user == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        List<JsonObject> days = new ArrayList<>();
        for (LocalDate day : user.signDays) {
            if (day.getYear() == req.integer("year") && day.getMonthValue() == req.integer("month")) {
                JsonObject o = new JsonObject();
                o.addProperty("day", day.getDayOfMonth());
                days.add(o);
            }
        }
        return Answer.ok("", days.toArray(new JsonObject[0]));
    }

    /** GetTask: uid; the ways to earn points, state 1 when done today. */
    JsonElement getTask(Request req) {
        Store.User user = store.user(req.integer("uid"));
        if (user == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        List<JsonObject> tasks = new ArrayList<>();
        for (String[] f : table("task")) {
            JsonObject o = new JsonObject();
            o.addProperty("title", f[1]);
            o.addProperty("remark", f[2]);
            o.addProperty("points", Integer.parseInt(f[3]));
            boolean done = f.length > 4 && f[4].equals("sign") && store.today().equals(user.lastSignDate);
            o.addProperty("state", done ? 1 : 0);
            tasks.add(o);
        }
        return Answer.ok("", tasks.toArray(new JsonObject[0]));
    }

    /** RankList: the users with the most points first (at most 20). */
    JsonElement rankList(Request req) {
        List<Store.User> users = new ArrayList<>();
        for (int id = 1; store.user(id) != null; id++) {
            users.add(store.user(id));
        }
        users.sort((a, b) -> b.points - a.points);
        List<JsonObject> items = new ArrayList<>();
        for (Store.User user : users.subList(0, Math.min(20, users.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", user.id);
            o.addProperty("nickName", user.nickName);
            o.addProperty("headPath", user.headPath);
            o.addProperty("points", user.points);
            items.add(o);
        }
        return Answer.ok("", items.toArray(new JsonObject[0]));
    }

    /** Business: type; the price of the service and the ways to pay. Never the free "2". */
    JsonElement business(Request req) {
        for (String[] f : table("business")) {
            if (f[1].equals(req.str("type"))) {
                JsonObject o = new JsonObject();
                o.addProperty("content", f[2]);
                o.addProperty("discount", f[3]);
                o.addProperty("discount_desc", f[4]);
                JsonArray list = new JsonArray();
                for (String[] p : table("paytype")) {
                    if (p[1].equals(f[1])) {
                        JsonObject t = new JsonObject();
                        t.addProperty("type", p[2]);
                        t.addProperty("name", p[3]);
                        t.addProperty("paydesc", p[4]);
                        t.addProperty("state", Integer.parseInt(p[5]));
                        t.addProperty("price", Integer.parseInt(p[6]));
                        t.addProperty("discount_pirce", Integer.parseInt(p[7]));
                        list.add(t);
                    }
                }
                o.add("_list", list);
                return Answer.ok("", o);
            }
        }
        return Answer.fail("没有此项服务");
    }
}
