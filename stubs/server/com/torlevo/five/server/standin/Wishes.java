// Stand-in for the app's backend (test only): the wish wall.
package com.torlevo.five.server.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * getXyqList, getXyqByAnswerList, UpDownXyq, InsertXyq, getXyTypeList, AnswerXyqList_qq,
 * AnswerXyq_qq and the picture upload imgUpload.do. Wishes, blessings and comments are kept in
 * memory; the lamp types are seeded from wishes.txt beside this class.
 */
public final class Wishes {

    /** The value of isUp for a wish the viewer has blessed (the app compares it with this literal). */
    static final String BLESSED = "2014052600006128";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One lamp type; its pictures are kept files. */
    static final class Lamp {
        public final int id;
        public final String name;
        final String smallpic;
        final String bigpic;

        Lamp(int id, String name, String smallpic, String bigpic) {
            this.id = id;
            this.name = name;
            this.smallpic = smallpic;
            this.bigpic = bigpic;
        }
    }

    /** One wish. */
    public static final class Wish {
        public final int id;
        public final int uid;
        public final String content;
        public final String path;
        public final String area;
        public final LocalDateTime operateTime;
        /** 0 for a wish without a lamp */
        public final int typeId;
        /** the blessers' ids, the latest first */
        public final List<Integer> upUids = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();

        Wish(int id, int uid, String content, String path, String area, LocalDateTime operateTime, int typeId) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.path = path;
            this.area = area;
            this.operateTime = operateTime;
            this.typeId = typeId;
        }
    }

    /** One comment (a floor) under a wish, with its replies. */
    public static final class Comment {
        public final int id;
        public final int uid;
        public final int lc;
        public final String content;
        public final LocalDateTime operateTime;
        public final List<Reply> replies = new ArrayList<>();

        Comment(int id, int uid, int lc, String content, LocalDateTime operateTime) {
            this.id = id;
            this.uid = uid;
            this.lc = lc;
            this.content = content;
            this.operateTime = operateTime;
        }
    }

    /** fuid answering tuid inside a floor. */
    public static final class Reply {
        public final int fuid;
        public final String fnickname;
        public final int tuid;
        public final String tnickname;
        public final String content;
        public final LocalDateTime operateTime;

        Reply(int fuid, String fnickname, int tuid, String tnickname, String content, LocalDateTime operateTime) {
            this.fuid = fuid;
            this.fnickname = fnickname;
            this.tuid = tuid;
            this.tnickname = tnickname;
            this.content = content;
            this.operateTime = operateTime;
        }
    }

    private final Store store;
    private final FiveServer server;
    private final List<Lamp> lamps = new ArrayList<>();
    private final List<Wish> wishes = new ArrayList<>();
    private int nextCommentId = 1;
    private int nextUpload = 1;

    Wishes(Store store, FiveServer server) {
        this.store = store;
        this.server = server;
        loadLamps();
    }

    void addRoutes(FiveServer server) {
        server.route("getXyqList.action", this::getXyqList);
        server.route("getXyqByAnswerList.action", this::getXyqByAnswerList);
        server.route("UpDownXyq.action", this::upDownXyq);
        server.route("InsertXyq.action", this::insertXyq);
        server.route("getXyTypeList.action", this::getXyTypeList);
        server.route("AnswerXyqList_qq.action", this::answerXyqList);
        server.route("AnswerXyq_qq.action", this::answerXyq);
        server.route("imgUpload.do", this::imgUpload);
    }

    // ---- for tests ----

    /** Adds a wish as if the user had made it now; typeId 0 for none. */
    public synchronized Wish add(int uid, String content, String path, String area, int typeId) {
        Wish wish = new Wish(wishes.size() + 1, uid, content, path, area, now(), typeId);
        wishes.add(wish);
        return wish;
    }

    /** Adds a comment (a new floor) under a wish, as if the user had written it now. */
    public synchronized Comment comment(int wishId, int uid, String content) {
        Wish wish = wish(wishId);
        Comment comment = new Comment(nextCommentId++, uid, wish.comments.size() + 1, content, now());
        wish.comments.add(comment);
        return comment;
    }

    public synchronized Wish wish(int id) {
        return id >= 1 && id <= wishes.size() ? wishes.get(id - 1) : null;
    }

    public synchronized List<Wish> all() {
        return new ArrayList<>(wishes);
    }

    // ---- endpoints ----

    /** getXyqList: pageSize, pageNum, dataList:[{c_code, upUid?, type?, uid?}]; type 1 = most blessed first. */
    JsonElement getXyqList(Request req) {
        List<Wish> found = new ArrayList<>();
        for (Wish wish : all()) {
            if (!req.has("uid") || wish.uid == req.integer("uid")) {
                found.add(wish);
            }
        }
        Comparator<Wish> newest = Comparator.comparingInt((Wish w) -> w.id).reversed();
        if (req.integer("type") == 1) {
            found.sort(Comparator.comparingInt((Wish w) -> w.upUids.size()).reversed().thenComparing(newest));
        } else {
            found.sort(newest);
        }
        return page(req, found);
    }

    /** getXyqByAnswerList: the wishes uid commented or replied on, newest first. */
    JsonElement getXyqByAnswerList(Request req) {
        int uid = req.integer("uid");
        List<Wish> found = new ArrayList<>();
        for (Wish wish : all()) {
            if (hasAnswered(wish, uid)) {
                found.add(wish);
            }
        }
        found.sort(Comparator.comparingInt((Wish w) -> w.id).reversed());
        return page(req, found);
    }

    /** UpDownXyq: qid, uid, flag (1 = bless). A second blessing is refused. */
    JsonElement upDownXyq(Request req) {
        Wish wish = wish(req.integer("qid"));
        int uid = req.integer("uid");
        if (wish == null) {
            return Answer.fail("许愿不存在");
        }
        if (store.user(uid) == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        if (req.integer("flag") != 1) {
            wish.upUids.remove(Integer.valueOf(uid));
            return Answer.ok("已取消祝福");
        }
        if (wish.upUids.contains(uid)) {
            return Answer.fail("您已祝福过啦");
        }
        wish.upUids.add(0, uid);
        return Answer.ok("祝福成功");
    }

    /** InsertXyq: uid, Content, path?, area? ("@" + place), lon, lat, typeid?. */
    JsonElement insertXyq(Request req) {
        int uid = req.integer("uid");
        if (store.user(uid) == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        String content = req.str("Content").trim();
        if (content.isEmpty()) {
            return Answer.fail("请输入许愿内容");
        }
        int typeId = req.integer("typeid");
        if (req.has("typeid") && lamp(typeId) == null) {
            return Answer.fail("许愿灯不存在");
        }
        String area = req.str("area");
        if (area.startsWith("@")) {
            area = area.substring(1);
        }
        add(uid, content, req.str("path"), area, typeId);
        return Answer.ok("发布成功");
    }

    /** getXyTypeList: the seeded lamp types. */
    JsonElement getXyTypeList(Request req) {
        JsonObject[] items = new JsonObject[lamps.size()];
        for (int i = 0; i < items.length; i++) {
            Lamp lamp = lamps.get(i);
            items[i] = new JsonObject();
            items[i].addProperty("id", lamp.id);
            items[i].addProperty("name", lamp.name);
            items[i].addProperty("smallpic", server.fileUrl(lamp.smallpic));
            items[i].addProperty("bigpic", server.fileUrl(lamp.bigpic));
        }
        return Answer.ok("", items);
    }

    /** AnswerXyqList_qq: pageSize, pageNum, dataList:[{qid}]; the floors in order. */
    JsonElement answerXyqList(Request req) {
        Wish wish = wish(req.integer("qid"));
        if (wish == null) {
            return Answer.fail("许愿不存在");
        }
        JsonArray items = new JsonArray();
        for (Comment comment : pageOf(req, wish.comments)) {
            items.add(comment(comment));
        }
        JsonObject answer = Answer.ok("");
        answer.addProperty("nowTime", now().format(TIME));
        answer.add("dataList", items);
        return answer;
    }

    /** AnswerXyq_qq: rid (0 = a new floor, else the floor replied in), nid, fuid, fnickname, tuid, tnickname, content. */
    JsonElement answerXyq(Request req) {
        Wish wish = wish(req.integer("nid"));
        int fuid = req.integer("fuid");
        String content = req.str("content");
        if (wish == null) {
            return Answer.fail("许愿不存在");
        }
        if (store.user(fuid) == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        if (content.trim().isEmpty()) {
            return Answer.fail("请输入评论内容");
        }
        int rid = req.integer("rid");
        if (rid == 0) {
            comment(wish.id, fuid, content);
            return Answer.ok("发表成功");
        }
        for (Comment comment : wish.comments) {
            if (comment.id == rid) {
                comment.replies.add(new Reply(fuid, req.str("fnickname"), req.integer("tuid"), req.str("tnickname"),
                        content, now()));
                return Answer.ok("发表成功");
            }
        }
        return Answer.fail("评论不存在");
    }

    /** imgUpload.do: multipart part "file"; the picture is kept and its address answered. */
    JsonElement imgUpload(Request req) {
        byte[] bytes = req.files.get("file");
        if (bytes == null || bytes.length == 0) {
            return Answer.fail("请选择图片");
        }
        String name = "xy_" + (nextUpload++) + ".jpg";
        server.putFile(name, bytes);
        JsonObject img = new JsonObject();
        img.addProperty("picUrl", server.fileUrl(name));
        return Answer.ok("上传成功", img);
    }

    // ---- helpers ----

    private JsonObject page(Request req, List<Wish> found) {
        int viewer = req.integer("upUid");
        JsonArray items = new JsonArray();
        for (Wish wish : pageOf(req, found)) {
            items.add(wishBean(wish, viewer));
        }
        JsonObject answer = Answer.ok("");
        answer.addProperty("nowTime", now().format(TIME));
        answer.addProperty("allrowsNum", found.size());
        answer.add("dataList", items);
        return answer;
    }

    /** The app's Wishwall.WishBean; strings are never null, upList never missing. */
    private JsonObject wishBean(Wish wish, int viewer) {
        Store.User user = store.user(wish.uid);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", wish.id);
        bean.addProperty("uid", wish.uid);
        bean.addProperty("nickName", user == null ? "" : text(user.nickName));
        bean.addProperty("headPath", user == null ? "" : text(user.headPath));
        bean.addProperty("points", user == null ? 0 : user.points);
        bean.addProperty("goldCoin", user == null ? 0 : user.goldCoin);
        bean.addProperty("content", wish.content);
        bean.addProperty("path", wish.path);
        bean.addProperty("area", wish.area);
        bean.addProperty("operateTime", wish.operateTime.format(TIME));
        Lamp lamp = lamp(wish.typeId);
        bean.addProperty("type_smallpic", lamp == null ? "" : server.fileUrl(lamp.smallpic));
        bean.addProperty("type_bigpic", lamp == null ? "" : server.fileUrl(lamp.bigpic));
        bean.addProperty("upNum", wish.upUids.size());
        JsonArray ups = new JsonArray();
        for (int uid : wish.upUids) {
            Store.User blesser = store.user(uid);
            JsonObject up = new JsonObject();
            up.addProperty("id", uid);
            up.addProperty("headPath", blesser == null ? "" : text(blesser.headPath));
            ups.add(up);
        }
        bean.add("upList", ups);
        boolean blessed = viewer != 0 && wish.upUids.contains(viewer);
        bean.addProperty("isUp", blessed ? BLESSED : "");
        bean.addProperty("myUp", blessed);
        return bean;
    }

    private JsonObject comment(Comment comment) {
        Store.User user = store.user(comment.uid);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", comment.id);
        bean.addProperty("uid", comment.uid);
        bean.addProperty("nickName", user == null ? "" : text(user.nickName));
        bean.addProperty("headPath", user == null ? "" : text(user.headPath));
        bean.addProperty("content", comment.content);
        bean.addProperty("operateTime", comment.operateTime.format(TIME));
        bean.addProperty("lc", comment.lc);
        bean.addProperty("auth", user == null ? 0 : user.auth);
        bean.addProperty("xspoint", 0);
        JsonArray replies = new JsonArray();
        for (Reply reply : comment.replies) {
            JsonObject r = new JsonObject();
            r.addProperty("fuid", reply.fuid);
            r.addProperty("fnickname", reply.fnickname);
            r.addProperty("tuid", reply.tuid);
            r.addProperty("tnickname", reply.tnickname);
            r.addProperty("content", reply.content);
            r.addProperty("operateTime", reply.operateTime.format(TIME));
            replies.add(r);
        }
        bean.add("replyData", replies);
        return bean;
    }

    private static boolean hasAnswered(Wish wish, int uid) {
        for (Comment comment : wish.comments) {
            if (comment.uid == uid) {
                return true;
            }
            for (Reply reply : comment.replies) {
                if (reply.fuid == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    private Lamp lamp(int id) {
        for (Lamp lamp : lamps) {
            if (lamp.id == id) {
                return lamp;
            }
        }
        return null;
    }

    static int pageSize(Request req) {
        int size = Request.intField(req.json, "pageSize");
        return size > 0 ? size : 15;
    }

    static int pageNum(Request req) {
        int num = Request.intField(req.json, "pageNum");
        return num > 0 ? num : 1;
    }

    /** The items of the requested page (pageSize, default 15; pageNum from 1); empty past the end. */
    static <T> List<T> pageOf(Request req, List<T> all) {
        int size = pageSize(req);
        int from = (pageNum(req) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private LocalDateTime now() {
        return LocalDateTime.now(store.clock);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** wishes.txt: id|name|colour; each lamp's two pictures are drawn in its colour and kept. */
    private void loadLamps() {
        try (InputStream in = Wishes.class.getResourceAsStream("wishes.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                int id = Integer.parseInt(f[0].trim());
                Color colour = Color.decode(f[2].trim());
                String small = "deng_" + id + "_small.png";
                String big = "deng_" + id + "_big.png";
                server.putFile(small, picture(179, 70, colour));
                server.putFile(big, picture(151, 194, colour));
                lamps.add(new Lamp(id, f[1].trim(), small, big));
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("wishes.txt could not be read", e);
        }
    }

    /** Keeps a picture for each of these stand-in addresses (e.g. "/pic/ad_hl.png"), each in a colour of its own. */
    static void keepPictures(FiveServer server, int width, int height, String... paths) {
        for (String path : paths) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            try {
                // the name's hash spread by the golden ratio: names that differ by a digit get far-apart hues
                float hue = ((name.hashCode() * 0x9E3779B9) >>> 16) / 65536f;
                server.putFile(name, picture(width, height, Color.getHSBColor(hue, 0.5f, 0.85f)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static byte[] picture(int width, int height, Color colour) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRoundRect(0, 0, width, height, width / 4, width / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
