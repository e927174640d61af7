// Stand-in for the app's backend (test only): the theme-group forum, psychological tests and collections.
package com.torlevo.five.server.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GetThemeList, GetNoteList, AddNote, UpNote, CollectionNote, UnCollectionNote, MyAddNotes,
 * MyReplyNotes, MyCollectionNotes, GetReplyNoteList_qq, ReplyNoteCom, GivePoints (posts, replies and
 * reward points), GetTestList, CollectionNew and MyCollectionNew (collected articles and tests). The
 * note pictures go through Wishes' imgUpload.do. Themes, tests and articles are seeded from forum.txt.
 * A reward post's points leave the poster's points for their lockPoint until given to repliers.
 */
public final class Forum {

    /** A forum theme; a non-zero isneedpoint lets posts offer reward points. */
    public static final class Theme {
        public final int id;
        public final String title;
        public final String tcode;
        public final int isneedpoint;

        Theme(int id, String title, String tcode, int isneedpoint) {
            this.id = id;
            this.title = title;
            this.tcode = tcode;
            this.isneedpoint = isneedpoint;
        }
    }

    /** A web page that can be listed and collected: a test (type "2") or an article (type ""). */
    static final class Page {
        final String type;
        final int id;
        final String title;
        final String remark;
        final String path;

        Page(String type, int id, String title, String remark, String path) {
            this.type = type;
            this.id = id;
            this.title = title;
            this.remark = remark;
            this.path = path;
        }
    }

    /** One post. */
    public static final class Note {
        public final int id;
        public final int tid;
        public final int uid;
        public final String content;
        public final List<String> picUrls;
        public final String area;
        public final LocalDateTime operateTime;
        /** the reward offered, and how much of it was given */
        public final int xspoint;
        public int givepoint;
        /** 1 = only the poster and masters (auth 1) may read it */
        public int privacy;
        public final Set<Integer> upUids = new LinkedHashSet<>();
        public final List<Floor> floors = new ArrayList<>();

        Note(int id, int tid, int uid, String content, List<String> picUrls, String area, LocalDateTime operateTime, int xspoint) {
            this.id = id;
            this.tid = tid;
            this.uid = uid;
            this.content = content;
            this.picUrls = picUrls;
            this.area = area;
            this.operateTime = operateTime;
            this.xspoint = xspoint;
        }

        int replyNum() {
            int n = floors.size();
            for (Floor floor : floors) {
                n += floor.replies.size();
            }
            return n;
        }
    }

    /** A reply to a post (a floor), with the replies inside it and the points it was given. */
    public static final class Floor {
        public final int id;
        public final int uid;
        public final int lc;
        public final String content;
        public final LocalDateTime operateTime;
        public int xspoint;
        public final List<Wishes.Reply> replies = new ArrayList<>();

        Floor(int id, int uid, int lc, String content, LocalDateTime operateTime) {
            this.id = id;
            this.uid = uid;
            this.lc = lc;
            this.content = content;
            this.operateTime = operateTime;
        }
    }

    private final Store store;
    private final FiveServer server;
    private final List<Theme> themes = new ArrayList<>();
    private final List<Page> pages = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    /** uid -> collected note ids, in the order collected */
    private final Map<Integer, List<Integer>> collected = new HashMap<>();
    /** uid -> collected pages ("type:id"), in the order collected */
    private final Map<Integer, List<String>> collectedPages = new HashMap<>();
    private int nextFloorId = 1;

    Forum(Store store, FiveServer server) {
        this.store = store;
        this.server = server;
        load();
    }

    void addRoutes(FiveServer server) {
        server.route("GetThemeList.action", this::getThemeList);
        server.route("GetNoteList.action", this::getNoteList);
        server.route("AddNote.action", this::addNote);
        server.route("UpNote.action", this::upNote);
        server.route("CollectionNote.action", this::collectionNote);
        server.route("UnCollectionNote.action", this::unCollectionNote);
        server.route("MyAddNotes.action", this::myAddNotes);
        server.route("MyReplyNotes.action", this::myReplyNotes);
        server.route("MyCollectionNotes.action", this::myCollectionNotes);
        server.route("GetReplyNoteList_qq.action", this::getReplyNoteList);
        server.route("ReplyNoteCom.action", this::replyNoteCom);
        server.route("GivePoints.action", this::givePoints);
        server.route("GetTestList.action", this::getTestList);
        server.route("CollectionNew.action", this::collectionNew);
        server.route("MyCollectionNew.action", this::myCollectionNew);
    }

    // ---- for tests ----

    /** The seeded theme whose tcode is this. */
    public Theme theme(String tcode) {
        for (Theme theme : themes) {
            if (theme.tcode.equals(tcode)) {
                return theme;
            }
        }
        return null;
    }

    /** Adds a post as if the user had written it now (the reward is not taken from anyone). */
    public synchronized Note add(int uid, int tid, String content, int xspoint) {
        Note note = new Note(notes.size() + 1, tid, uid, content, null, "", now(), xspoint);
        notes.add(note);
        return note;
    }

    /** Adds a floor under a post, as if the user had written it now. */
    public synchronized Floor reply(int nid, int uid, String content) {
        Note note = note(nid);
        Floor floor = new Floor(nextFloorId++, uid, note.floors.size() + 1, content, now());
        note.floors.add(floor);
        return floor;
    }

    public synchronized Note note(int id) {
        return id >= 1 && id <= notes.size() ? notes.get(id - 1) : null;
    }

    /** The note ids the user collected. */
    public synchronized List<Integer> collected(int uid) {
        return collected.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** Collects an article (type "") or a test (type "2"); false when it was collected already. */
    public synchronized boolean collect(int uid, String type, int id) {
        List<String> keys = collectedPages.computeIfAbsent(uid, k -> new ArrayList<>());
        return !keys.contains(type + ":" + id) && keys.add(type + ":" + id);
    }

    // ---- endpoints ----

    /** GetThemeList: pageSize, pageNum. */
    JsonElement getThemeList(Request req) {
        JsonArray items = new JsonArray();
        for (Theme theme : Wishes.pageOf(req, themes)) {
            JsonObject t = new JsonObject();
            t.addProperty("id", theme.id);
            t.addProperty("title", theme.title);
            t.addProperty("tcode", theme.tcode);
            t.addProperty("isneedpoint", theme.isneedpoint);
            items.add(t);
        }
        return list(items);
    }

    /** GetNoteList: tid, flag (1 = reward posts only); newest first. */
    JsonElement getNoteList(Request req) {
        List<Note> found = new ArrayList<>();
        for (Note note : newest()) {
            if (note.tid == req.integer("tid") && (req.integer("flag") != 1 || note.xspoint > 0)) {
                found.add(note);
            }
        }
        return notes(req, found);
    }

    /** AddNote: uid, tid, content, picUrl? ("u" or "u1,u2,"), area? ("@" + place), xspoint?, privacy. */
    JsonElement addNote(Request req) {
        Store.User user = store.user(req.integer("uid"));
        Theme theme = null;
        for (Theme t : themes) {
            if (t.id == req.integer("tid")) {
                theme = t;
            }
        }
        String content = req.str("content").trim();
        int xspoint = req.integer("xspoint");
        if (user == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        if (theme == null) {
            return Answer.fail("主题不存在");
        }
        if (content.isEmpty()) {
            return Answer.fail("请输入内容");
        }
        if (xspoint < 0 || (xspoint > 0 && theme.isneedpoint == 0)) {
            return Answer.fail("该主题不能悬赏积分");
        }
        if (xspoint > user.points) {
            return Answer.fail("积分不足，当前积分" + user.points);
        }
        List<String> pics = new ArrayList<>();
        for (String url : req.str("picUrl").split(",")) {
            if (!url.isEmpty()) {
                pics.add(url);
            }
        }
        String area = req.str("area");
        user.points -= xspoint;
        user.lockPoint += xspoint;
        Note note = new Note(notes.size() + 1, theme.id, user.id, content, pics.isEmpty() ? null : pics,
                area.startsWith("@") ? area.substring(1) : area, now(), xspoint);
        note.privacy = req.integer("privacy");
        notes.add(note);
        return Answer.ok(xspoint > 0 ? "发表成功，悬赏" + xspoint + "积分" : "发表成功");
    }

    /** UpNote: uid, nid. A second like is refused. */
    JsonElement upNote(Request req) {
        Note note = note(req.integer("nid"));
        if (note == null || store.user(req.integer("uid")) == null) {
            return Answer.fail(note == null ? "帖子不存在" : Accounts.NO_USER);
        }
        return note.upUids.add(req.integer("uid")) ? Answer.ok("点赞成功") : Answer.fail("您已赞过啦");
    }

    /** CollectionNote: uid, nid. */
    JsonElement collectionNote(Request req) {
        Note note = note(req.integer("nid"));
        if (note == null || store.user(req.integer("uid")) == null) {
            return Answer.fail(note == null ? "帖子不存在" : Accounts.NO_USER);
        }
        List<Integer> ids = collected(req.integer("uid"));
        if (ids.contains(note.id)) {
            return Answer.fail("您已收藏过啦");
        }
        ids.add(note.id);
        return Answer.ok("收藏成功");
    }

    /** UnCollectionNote: uid, nid. */
    JsonElement unCollectionNote(Request req) {
        return collected(req.integer("uid")).remove(Integer.valueOf(req.integer("nid")))
                ? Answer.ok("取消收藏成功") : Answer.fail("您还没有收藏该帖子");
    }

    /** MyAddNotes: uid, sType? (1 = reward posts only); newest first. */
    JsonElement myAddNotes(Request req) {
        List<Note> found = new ArrayList<>();
        for (Note note : newest()) {
            if (note.uid == req.integer("uid") && (req.integer("sType") != 1 || note.xspoint > 0)) {
                found.add(note);
            }
        }
        return notes(req, found);
    }

    /** MyReplyNotes: uid; the posts the user replied to, newest first. */
    JsonElement myReplyNotes(Request req) {
        int uid = req.integer("uid");
        List<Note> found = new ArrayList<>();
        for (Note note : newest()) {
            for (Floor floor : note.floors) {
                boolean replied = floor.uid == uid;
                for (Wishes.Reply reply : floor.replies) {
                    replied |= reply.fuid == uid;
                }
                if (replied) {
                    found.add(note);
                    break;
                }
            }
        }
        return notes(req, found);
    }

    /** MyCollectionNotes: uid; the last collected first. */
    JsonElement myCollectionNotes(Request req) {
        List<Note> found = new ArrayList<>();
        for (int id : collected(req.integer("uid"))) {
            found.add(0, note(id));
        }
        return notes(req, found);
    }

    /** GetReplyNoteList_qq: pageSize, pageNum, nid; the floors in order. */
    JsonElement getReplyNoteList(Request req) {
        Note note = note(req.integer("nid"));
        if (note == null) {
            return Answer.fail("帖子不存在");
        }
        JsonArray items = new JsonArray();
        for (Floor floor : Wishes.pageOf(req, note.floors)) {
            Store.User user = store.user(floor.uid);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", floor.id);
            bean.addProperty("uid", floor.uid);
            bean.addProperty("nickName", user == null ? "" : user.nickName);
            bean.addProperty("headPath", user == null ? "" : user.headPath);
            bean.addProperty("content", floor.content);
            bean.addProperty("operateTime", floor.operateTime.format(Wishes.TIME));
            bean.addProperty("lc", floor.lc);
            bean.addProperty("auth", user == null ? 0 : user.auth);
            bean.addProperty("xspoint", floor.xspoint);
            JsonArray replies = new JsonArray();
            for (Wishes.Reply reply : floor.replies) {
                JsonObject r = new JsonObject();
                r.addProperty("fuid", reply.fuid);
                r.addProperty("fnickname", reply.fnickname);
                r.addProperty("tuid", reply.tuid);
                r.addProperty("tnickname", reply.tnickname);
                r.addProperty("content", reply.content);
                r.addProperty("operateTime", reply.operateTime.format(Wishes.TIME));
                replies.add(r);
            }
            bean.add("replyData", replies);
            items.add(bean);
        }
        return list(items);
    }

    /** ReplyNoteCom: rid (0 = a new floor, else the floor replied in), nid, fuid, fnickname, tuid, tnickname, content. */
    JsonElement replyNoteCom(Request req) {
        Note note = note(req.integer("nid"));
        int fuid = req.integer("fuid");
        String content = req.str("content");
        if (note == null || store.user(fuid) == null) {
            return Answer.fail(note == null ? "帖子不存在" : Accounts.NO_USER);
        }
        if (content.trim().isEmpty()) {
            return Answer.fail("请输入评论内容");
        }
        int rid = req.integer("rid");
        if (rid == 0) {
            reply(note.id, fuid, content);
            return Answer.ok("发表成功");
        }
        for (Floor floor : note.floors) {
            if (floor.id == rid) {
                floor.replies.add(new Wishes.Reply(fuid, req.str("fnickname"), req.integer("tuid"), req.str("tnickname"),
                        content, now()));
                return Answer.ok("发表成功");
            }
        }
        return Answer.fail("评论不存在");
    }

    /** GivePoints: id (the post), uid (its poster), toUid, xspoint, rid (the floor rewarded). */
    JsonElement givePoints(Request req) {
        Note note = note(req.integer("id"));
        int points = req.integer("xspoint");
        if (note == null) {
            return Answer.fail("帖子不存在");
        }
        if (note.uid != req.integer("uid")) {
            return Answer.fail("不是发帖人不能分配积分");
        }
        Floor floor = null;
        for (Floor f : note.floors) {
            if (f.id == req.integer("rid") && f.uid == req.integer("toUid")) {
                floor = f;
            }
        }
        if (floor == null || floor.uid == note.uid) {
            return Answer.fail(floor == null ? "评论不存在" : "不允许为自己分配积分");
        }
        if (floor.xspoint != 0) {
            return Answer.fail("已为该回复分配过积分");
        }
        if (points <= 0 || points > note.xspoint - note.givepoint) {
            return Answer.fail(points <= 0 ? "悬赏积分必须大于0" : "剩余悬赏积分不足");
        }
        floor.xspoint = points;
        note.givepoint += points;
        store.user(note.uid).lockPoint -= points;
        store.user(floor.uid).points += points;
        JsonObject given = new JsonObject();
        given.addProperty("remainPoint", note.xspoint - note.givepoint);
        given.addProperty("givePoint", note.givepoint);
        return Answer.ok("悬赏积分成功", given);
    }

    /** GetTestList: pageSize, pageNum, type. */
    JsonElement getTestList(Request req) {
        List<Page> found = new ArrayList<>();
        for (Page p : pages) {
            if (p.type.equals(req.str("type"))) {
                found.add(p);
            }
        }
        return pages(req, found);
    }

    /** CollectionNew: uid, nid (the article or test), type ("" article, "2" test), id, remark. */
    JsonElement collectionNew(Request req) {
        Page p = findPage(req.str("type") + ":" + req.integer("nid"));
        if (p == null || store.user(req.integer("uid")) == null) {
            return Answer.fail(p == null ? "内容不存在" : Accounts.NO_USER);
        }
        return collect(req.integer("uid"), p.type, p.id) ? Answer.ok("收藏成功") : Answer.fail("您已收藏过啦");
    }

    /** MyCollectionNew: pageSize, pageNum, uid, type; the last collected first. */
    JsonElement myCollectionNew(Request req) {
        List<Page> found = new ArrayList<>();
        for (String key : collectedPages.getOrDefault(req.integer("uid"), new ArrayList<>())) {
            Page p = findPage(key);
            if (p.type.equals(req.str("type"))) {
                found.add(0, p);
            }
        }
        return pages(req, found);
    }

    // ---- helpers ----

    private JsonObject notes(Request req, List<Note> found) {
        JsonArray items = new JsonArray();
        for (Note note : Wishes.pageOf(req, found)) {
            Store.User user = store.user(note.uid);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", note.id);
            bean.addProperty("tid", note.tid);
            bean.addProperty("uid", note.uid);
            bean.addProperty("nickName", user == null ? "" : user.nickName);
            bean.addProperty("headPath", user == null ? "" : user.headPath);
            bean.addProperty("points", user == null ? 0 : user.points);
            bean.addProperty("goldCoin", user == null ? 0 : user.goldCoin);
            bean.addProperty("content", note.content);
            bean.addProperty("area", note.area);
            bean.addProperty("operateTime", note.operateTime.format(Wishes.TIME));
            bean.addProperty("upNum", note.upUids.size());
            bean.addProperty("replyNum", note.replyNum());
            bean.addProperty("xspoint", note.xspoint);
            bean.addProperty("givepoint", note.givepoint);
            bean.addProperty("privacy", note.privacy);
            bean.addProperty("myUp", false);
            if (note.picUrls != null) {
                JsonArray pics = new JsonArray();
                for (String url : note.picUrls) {
                    pics.add(url);
                }
                bean.add("picUrls", pics);
            }
            items.add(bean);
        }
        return list(items);
    }

    private JsonObject pages(Request req, List<Page> found) {
        JsonArray items = new JsonArray();
        for (Page p : Wishes.pageOf(req, found)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", p.id);
            bean.addProperty("title", p.title);
            bean.addProperty("remark", p.remark);
            bean.addProperty("url", server.baseUrl() + p.path);
            items.add(bean);
        }
        return list(items);
    }

    private JsonObject list(JsonArray items) {
        JsonObject answer = Answer.ok("");
        answer.addProperty("nowTime", now().format(Wishes.TIME));
        answer.add("dataList", items);
        return answer;
    }

    private synchronized List<Note> newest() {
        List<Note> list = new ArrayList<>(notes);
        Collections.reverse(list);
        return list;
    }

    private Page findPage(String key) {
        for (Page p : pages) {
            if ((p.type + ":" + p.id).equals(key)) {
                return p;
            }
        }
        return null;
    }

    private LocalDateTime now() {
        return LocalDateTime.now(store.clock);
    }

    /** forum.txt: "theme|id|title|tcode|isneedpoint", "test|id|title|remark|path", "article|id|title|remark|path". */
    private void load() {
        try (InputStream in = Forum.class.getResourceAsStream("forum.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                int id = Integer.parseInt(f[1].trim());
                if (f[0].equals("theme")) {
                    themes.add(new Theme(id, f[2], f[3], Integer.parseInt(f[4].trim())));
                } else {
                    pages.add(new Page(f[0].equals("test") ? "2" : "", id, f[2], f[3], f[4]));
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("forum.txt could not be read", e);
        }
    }
}
