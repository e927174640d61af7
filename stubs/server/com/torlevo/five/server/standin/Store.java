// Stand-in for the app's backend (test only): the in-memory state.
package com.torlevo.five.server.standin;

import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Everything the stand-in remembers, kept in memory for one server's life. Tests may read it and
 * seed it (e.g. {@code server.store().addUser("tom", "123456", "tom@mail.example")}).
 * Requests are handled one at a time while holding this object's lock.
 */
public final class Store {

    /** One account; the field names are those of the app's RespLogin.LoginBean. */
    public static final class User {
        public final int id;
        public String loginName;
        public String password;
        public String email;
        public String nickName;
        public String headPath = "";
        public String star = "天蝎座";
        public String sex = "";
        public String phone = "";
        public String signature = "";
        public String QQ = "";
        public String birthday = "";
        public int points;
        public int goldCoin;
        public int lockPoint;
        public int auth;
        public int isPay;
        public int issign;
        public int gcount;
        public int bcount;
        public int isAttention;
        /** The day of the last Sign, or null. */
        public LocalDate lastSignDate;
        /** Every day the user signed in on. */
        public final Set<LocalDate> signDays = new TreeSet<>();

        User(int id, String loginName, String password, String email) {
            this.id = id;
            this.loginName = loginName;
            this.password = password;
            this.email = email;
            this.nickName = loginName;
        }
    }

    /** The clock that decides "today" for sign-ins; a test may replace it. */
    public Clock clock = Clock.systemDefaultZone();

    private final List<User> users = new ArrayList<>();
    /** follower id -> the ids they follow, in the order followed */
    private final Map<Integer, Set<Integer>> following = new HashMap<>();

    public synchronized User addUser(String loginName, String password, String email) {
        User user = new User(users.size() + 1, loginName, password, email);
        users.add(user);
        return user;
    }

    /** The user with that id, or null. */
    public synchronized User user(int id) {
        return id >= 1 && id <= users.size() ? users.get(id - 1) : null;
    }

    /** The user with that login name, or null. */
    public synchronized User userByName(String loginName) {
        for (User user : users) {
            if (user.loginName.equals(loginName)) {
                return user;
            }
        }
        return null;
    }

    /** The ids this user follows (DotAttention adds and removes them). */
    public synchronized Set<Integer> following(int uid) {
        return following.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public LocalDate today() {
        return LocalDate.now(clock);
    }
}
