// Stand-in for the app's backend (test only): votes, news, videos, follows and private messages.
package com.torlevo.five.server.standin;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Votes: GetVoteList, GetMyVoteList, GetVoteInfo, Vote, AddVote.
 * News: getNewsList (days of news), getNewsList_new (one expert's articles, type = the expert's id),
 * getAuthorList (the experts). Videos: getVideoType, getVideo (a type's albums), getVideoList (an
 * album's episodes). Users: DotAttention, GetAttentionList (follows or fans). Private messages:
 * InviteMessage, MyAcceptMessage. Votes, follows and messages are kept in memory; news, experts and
 * videos are seeded from votesnews.txt beside this class, their pictures drawn and kept, their pages
 * (news/N.html, video/V_n.html: title and text) served by the stand-in itself.
 */
public final class VotesNews {

    /** A vote's closing time, as AddVote sends it ("2025-1-5 14:00"). */
    static final DateTimeFormatter CLOSE = DateTimeFormatter.ofPattern("yyyy-M-d H:mm");
    /** News days per getNewsList answer. */
    static final int DAYS_PER_PAGE = 3;

    /** One vote; ballots maps each voter to the option id they chose, in voting order. */
    public static final class Vote {
        public final String vcode;
        public final int uid;
        public final String title;
        public final String content;
        public final String closeTime;
        public final List<Option> options = new ArrayList<>();
        public final Map<Integer, Integer> ballots = new LinkedHashMap<>();

        Vote(String vcode, int uid, String title, String content, String closeTime) {
            this.vcode = vcode;
            this.uid = uid;
            this.title = title;
            this.content = content;
            this.closeTime = closeTime;
        }
    }

    public static final class Option {
        public final int id;
        public final String content;

        Option(int id, String content) {
            this.id = id;
            this.content = content;
        }
    }

    /** One private message. */
    public static final class Message {
        public final int fuid;
        public final int tuid;
        public final String content;
        public final LocalDateTime operateTime;

        Message(int fuid, int tuid, String content, LocalDateTime operateTime) {
            this.fuid = fuid;
            this.tuid = tuid;
            this.content = content;
            this.operateTime = operateTime;
        }
    }

    private final Store store;
    private final FiveServer server;
    private final Accounts accounts;
    private final List<Vote> votes = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private int nextOptionId = 1;
    /** seeded: "news", "author", "videotype", "video", "episode" lines, split */
    private final List<String[]> news = new ArrayList<>();
    private final List<String[]> authors = new ArrayList<>();
    private final List<String[]> videoTypes = new ArrayList<>();
    private final List<String[]> videos = new ArrayList<>();
    private final List<String[]> episodes = new ArrayList<>();

    VotesNews(Store store, FiveServer server) {
        this.store = store;
        this.server = server;
        this.accounts = new Accounts(store);
        load();
    }

    void addRoutes(FiveServer server) {
        server.route("GetVoteList.action", this::getVoteList);
        server.route("GetMyVoteList.action", this::getMyVoteList);
        server.route("GetVoteInfo.action", this::getVoteInfo);
        server.route("Vote.action", this::vote);
        server.route("AddVote.action", this::addVote);
        server.route("getNewsList.action", this::getNewsList);
        server.route("getNewsList_new.action", this::getNewsListNew);
        server.route("getAuthorList.action", this::getAuthorList);
        server.route("getVideoType.action", this::getVideoType);
        server.route("getVideo.action", this::getVideo);
        server.route("getVideoList.action", this::getVideoList);
        server.route("DotAttention.action", this::dotAttention);
        server.route("GetAttentionList.action", this::getAttentionList);
        server.route("InviteMessage.action", this::inviteMessage);
        server.route("MyAcceptMessage.action", this::myAcceptMessage);
    }

    // ---- for tests ----

    /** Adds a vote as if the user had started it; closeTime as "yyyy-M-d H:mm". */
    public synchronized Vote addVote(int uid, String title, String content, String closeTime, String... options) {
        Vote vote = new Vote(String.format("V%05d", votes.size() + 1), uid, title, content, closeTime);
        for (String option : options) {
            vote.options.add(new Option(nextOptionId++, option));
        }
        votes.add(vote);
        return vote;
    }

    public synchronized List<Vote> votes() {
        return new ArrayList<>(votes);
    }

    /** Adds a private message from fuid to tuid, as if sent now. */
    public synchronized Message message(int fuid, int tuid, String content) {
        Message message = new Message(fuid, tuid, content, LocalDateTime.now(store.clock));
        messages.add(message);
        return message;
    }

    // ---- votes ----

    /** GetVoteList: pageSize, pageNum, dataList:[{vid: the viewer, uid?: only votes started by uid}]. */
    JsonElement getVoteList(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (Vote vote : newestFirst()) {
            if (!req.has("uid") || vote.uid == req.integer("uid")) {
                found.add(voteBean(vote));
            }
        }
        return page(req, found);
    }

    /** GetMyVoteList: pageSize, pageNum, dataList:[{uid}]: the votes uid took part in. */
    JsonElement getMyVoteList(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (Vote vote : newestFirst()) {
            if (vote.ballots.containsKey(req.integer("uid"))) {
                found.add(voteBean(vote));
            }
        }
        return page(req, found);
    }

    /** GetVoteInfo: dataList:[{uid: the viewer, vid: the user whose choice is also shown, vcode}]. */
    JsonElement getVoteInfo(Request req) {
        Vote vote = vote(req.str("vcode"));
        if (vote == null) {
            return Answer.fail("投票不存在");
        }
        JsonObject bean = voteBean(vote);
        JsonArray options = new JsonArray();
        for (Option option : vote.options) {
            JsonObject o = new JsonObject();
            o.addProperty("id", option.id);
            o.addProperty("content", option.content);
            o.addProperty("votenum", Collections.frequency(vote.ballots.values(), option.id));
            options.add(o);
        }
        bean.add("options", options);
        bean.addProperty("u_vopid", choice(vote, req.integer("uid")));
        bean.addProperty("v_vopid", choice(vote, req.integer("vid")));
        return Answer.ok("", bean);
    }

    /** Vote: dataList:[{uid, vcode, vopid}]; one vote per user, none after closing. */
    JsonElement vote(Request req) {
        Vote vote = vote(req.str("vcode"));
        int uid = req.integer("uid");
        if (vote == null) {
            return Answer.fail("投票不存在");
        }
        if (store.user(uid) == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        if (isClosed(vote)) {
            return Answer.fail("投票已结束");
        }
        if (vote.ballots.containsKey(uid)) {
            return Answer.fail("您已经投过票了");
        }
        for (Option option : vote.options) {
            if (option.id == req.integer("vopid")) {
                vote.ballots.put(uid, option.id);
                return Answer.ok("投票成功");
            }
        }
        return Answer.fail("投票选项不存在");
    }

    /** AddVote: title, content, uid, closeTime at the top level; dataList:[{ono, content}] the options. */
    JsonElement addVote(Request req) {
        int uid = Request.intField(req.json, "uid");
        String title = Request.stringField(req.json, "title");
        String closeTime = Request.stringField(req.json, "closeTime");
        JsonElement list = req.json.get("dataList");
        if (store.user(uid) == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        if (title.isEmpty() || list == null || !list.isJsonArray() || list.getAsJsonArray().size() < 2) {
            return Answer.fail("请填写投票标题和至少两个选项");
        }
        if (closeTime(closeTime) == null || isClosed(closeTime)) {
            return Answer.fail("投票结束时间必须在当前时间之后");
        }
        List<String> options = new ArrayList<>();
        for (JsonElement option : list.getAsJsonArray()) {
            options.add(Request.stringField(option.getAsJsonObject(), "content"));
        }
        addVote(uid, title, Request.stringField(req.json, "content"), closeTime, options.toArray(new String[0]));
        return Answer.ok("发起投票成功");
    }

    private List<Vote> newestFirst() {
        List<Vote> list = new ArrayList<>(votes);
        Collections.reverse(list);
        return list;
    }

    private Vote vote(String vcode) {
        for (Vote vote : votes) {
            if (vote.vcode.equals(vcode)) {
                return vote;
            }
        }
        return null;
    }

    /** The option id the user chose, or "" (the app parses it as a number when set). */
    private static String choice(Vote vote, int uid) {
        Integer id = vote.ballots.get(uid);
        return id == null ? "" : String.valueOf(id);
    }

    private boolean isClosed(Vote vote) {
        return isClosed(vote.closeTime);
    }

    private boolean isClosed(String closeTime) {
        LocalDateTime time = closeTime(closeTime);
        return time != null && time.isBefore(LocalDateTime.now(store.clock));
    }

    private static LocalDateTime closeTime(String text) {
        try {
            return LocalDateTime.parse(text.trim(), CLOSE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The app's RespVoteList.Vote without its options. */
    private JsonObject voteBean(Vote vote) {
        Store.User user = store.user(vote.uid);
        JsonObject bean = new JsonObject();
        bean.addProperty("vcode", vote.vcode);
        bean.addProperty("uid", vote.uid);
        bean.addProperty("title", vote.title);
        bean.addProperty("content", vote.content);
        bean.addProperty("closeTime", vote.closeTime);
        bean.addProperty("picUrl", "");
        bean.addProperty("nickName", user == null ? "" : user.nickName);
        bean.addProperty("headPath", user == null ? "" : user.headPath);
        bean.addProperty("points", user == null ? 0 : user.points);
        bean.addProperty("goldCoin", user == null ? 0 : user.goldCoin);
        bean.addProperty("votenum", vote.ballots.size());
        return bean;
    }

    // ---- news ----

    /** getNewsList: dataList:[{date?}]: the next DAYS_PER_PAGE days on or before date, newest first. */
    JsonElement getNewsList(Request req) {
        String date = req.str("date");
        JsonArray days = new JsonArray();
        for (Map.Entry<String, JsonArray> day : byDay(null).entrySet()) {
            if ((date.isEmpty() || day.getKey().compareTo(date) <= 0) && days.size() < DAYS_PER_PAGE) {
                days.add(dayBean(day.getKey(), day.getValue()));
            }
        }
        JsonObject answer = Answer.ok("");
        answer.add("dataList", days);
        return answer;
    }

    /** getNewsList_new: pageNum, pageSize, dataList:[{type: an expert's id}]: a page of their articles, by day. */
    JsonElement getNewsListNew(Request req) {
        int size = Wishes.pageSize(req);
        int skip = (Wishes.pageNum(req) - 1) * size;
        JsonArray days = new JsonArray();
        for (Map.Entry<String, JsonArray> day : byDay(req.str("type")).entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonElement item : day.getValue()) {
                if (skip-- <= 0 && size-- > 0) {
                    items.add(item);
                }
            }
            if (items.size() > 0) {
                days.add(dayBean(day.getKey(), items));
            }
        }
        JsonObject answer = Answer.ok("");
        answer.add("dataList", days);
        return answer;
    }

    /** getAuthorList: the experts. */
    JsonElement getAuthorList(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (String[] a : authors) {
            JsonObject bean = new JsonObject();
            bean.addProperty("aid", Integer.parseInt(a[1]));
            bean.addProperty("name", a[2]);
            bean.addProperty("remark", a[3]);
            bean.addProperty("headPath", server.fileUrl("author_" + a[1] + ".png"));
            found.add(bean);
        }
        return Answer.ok("", found.toArray(new JsonObject[0]));
    }

    /** The seeded news (of one expert, or all when aid is null) as NewsItem beans by day, newest day first. */
    private TreeMap<String, JsonArray> byDay(String aid) {
        TreeMap<String, JsonArray> days = new TreeMap<>(Collections.reverseOrder());
        for (int i = 0; i < news.size(); i++) {
            String[] n = news.get(i);
            if (aid == null || n[5].equals(aid)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", i + 1);
                item.addProperty("isbig", Integer.parseInt(n[2]));
                item.addProperty("title", n[3]);
                item.addProperty("openCount", Integer.parseInt(n[4]));
                item.addProperty("icon", server.fileUrl("news_" + (i + 1) + ".png"));
                item.addProperty("url", server.baseUrl() + "/YQKJ/news/" + (i + 1) + ".html");
                days.computeIfAbsent(n[1], k -> new JsonArray()).add(item);
            }
        }
        return days;
    }

    private static JsonObject dayBean(String day, JsonArray items) {
        JsonObject bean = new JsonObject();
        bean.addProperty("day", day);
        bean.add("newsList", items);
        return bean;
    }

    // ---- videos ----

    /** getVideoType: the video types. */
    JsonElement getVideoType(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (String[] t : videoTypes) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", Integer.parseInt(t[1]));
            bean.addProperty("title", t[2]);
            found.add(bean);
        }
        return Answer.ok("", found.toArray(new JsonObject[0]));
    }

    /** getVideo: pageSize, pageNum, dataList:[{type}]: that type's albums. */
    JsonElement getVideo(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (String[] v : videos) {
            if (v[2].equals(req.str("type"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("vid", Integer.parseInt(v[1]));
                bean.addProperty("title", v[3]);
                bean.addProperty("picUrl", server.fileUrl("video_" + v[1] + ".png"));
                found.add(bean);
            }
        }
        return page(req, found);
    }

    /** getVideoList: pageSize, pageNum, dataList:[{vid}]: that album's episodes, each with its page. */
    JsonElement getVideoList(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (String[] e : episodes) {
            if (e[1].equals(req.str("vid"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("title", e[2]);
                bean.addProperty("picUrl", server.fileUrl("video_" + e[1] + ".png"));
                bean.addProperty("url", server.baseUrl() + "/YQKJ/video/" + e[1] + "_" + (found.size() + 1) + ".html");
                found.add(bean);
            }
        }
        return page(req, found);
    }

    // ---- follows ----

    /** DotAttention: dataList:[{gid: the follower, bid: the followed, flag: 1 follow, 0 unfollow}]. */
    JsonElement dotAttention(Request req) {
        Store.User follower = store.user(req.integer("gid"));
        Store.User followed = store.user(req.integer("bid"));
        if (follower == null || followed == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        if (follower == followed) {
            return Answer.fail("不能关注自己");
        }
        boolean follow = req.integer("flag") == 1;
        if (follow != store.following(follower.id).contains(followed.id)) {
            if (follow) {
                store.following(follower.id).add(followed.id);
            } else {
                store.following(follower.id).remove(followed.id);
            }
            follower.gcount += follow ? 1 : -1;
            followed.bcount += follow ? 1 : -1;
        }
        return Answer.ok(follow ? "关注成功" : "已取消关注");
    }

    /** GetAttentionList: dataList:[{uid, type: 1 whom uid follows, 2 who follows uid}]: users as LoginBeans. */
    JsonElement getAttentionList(Request req) {
        int uid = req.integer("uid");
        List<JsonObject> found = new ArrayList<>();
        if (req.integer("type") == 2) {
            for (int id = 1; store.user(id) != null; id++) {
                if (store.following(id).contains(uid)) {
                    found.add(accounts.loginBean(store.user(id)));
                }
            }
        } else {
            for (int id : store.following(uid)) {
                found.add(accounts.loginBean(store.user(id)));
            }
        }
        return Answer.ok("", found.toArray(new JsonObject[0]));
    }

    // ---- private messages ----

    /** InviteMessage: dataList:[{fuid, tuid, content}]. */
    JsonElement inviteMessage(Request req) {
        if (store.user(req.integer("fuid")) == null || store.user(req.integer("tuid")) == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        if (req.str("content").isBlank()) {
            return Answer.fail("请输入内容");
        }
        message(req.integer("fuid"), req.integer("tuid"), req.str("content"));
        return Answer.ok("发送成功");
    }

    /** MyAcceptMessage: pageSize, pageNum, dataList:[{tuid}]: the messages sent to tuid, newest first. */
    JsonElement myAcceptMessage(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.tuid == req.integer("tuid")) {
                Store.User from = store.user(m.fuid);
                JsonObject bean = new JsonObject();
                bean.addProperty("fuid", m.fuid);
                bean.addProperty("nickName", from.nickName);
                bean.addProperty("headPath", from.headPath);
                bean.addProperty("content", m.content);
                bean.addProperty("operateTime", m.operateTime.format(Wishes.TIME));
                found.add(bean);
            }
        }
        return page(req, found);
    }

    // ---- helpers ----

    /** One page (pageSize, pageNum) of the found items; dataList is [] past the end. */
    private static JsonObject page(Request req, List<JsonObject> found) {
        return Answer.ok("", Wishes.pageOf(req, found).toArray(new JsonObject[0]));
    }

    /** The page of a news item or an episode (what WebActivity2 shows): its title and text. */
    private static String article(String title, String text) {
        return "<html><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    /** votesnews.txt: author, news, videotype, video and episode lines; pictures are drawn and kept, pages served. */
    private void load() {
        try (InputStream in = VotesNews.class.getResourceAsStream("votesnews.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                switch (f[0]) {
                    case "author":
                        authors.add(f);
                        server.putFile("author_" + f[1] + ".png", Wishes.picture(96, 96, Color.decode(f[4])));
                        break;
                    case "news":
                        news.add(f);
                        server.putFile("news_" + news.size() + ".png", Wishes.picture(240, 160, Color.decode(f[6])));
                        server.page(news.size() + ".html", req -> article(f[3], f[7]));
                        break;
                    case "videotype":
                        videoTypes.add(f);
                        break;
                    case "video":
                        videos.add(f);
                        server.putFile("video_" + f[1] + ".png", Wishes.picture(320, 160, Color.decode(f[4])));
                        break;
                    default:
                        episodes.add(f);
                        long n = episodes.stream().filter(e -> e[1].equals(f[1])).count();
                        server.page(f[1] + "_" + n + ".html", req -> article(f[2], f[3]));
                        break;
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("votesnews.txt could not be read", e);
        }
    }
}
