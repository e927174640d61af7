// Stand-in for the app's backend (test only): account, sign-in and points endpoints.
package com.torlevo.five.server.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Register, Login, GetPwd, ModifyUser, GetUserInfo, Sign, GetPint, AddPoints (PonitConvert is in Points). */
final class Accounts {

    static final String NO_USER = "用户不存在";

    private final Store store;

    Accounts(Store store) {
        this.store = store;
    }

    void addRoutes(FiveServer server) {
        server.route("Register.action", this::register);
        server.route("Login.action", this::login);
        server.route("GetPwd.action", this::getPwd);
        server.route("ModifyUser.action", this::modifyUser);
        server.route("GetUserInfo.action", this::getUserInfo);
        server.route("Sign.action", this::sign);
        server.route("GetPint.action", this::getPint);
        server.route("AddPoints.action", this::addPoints);
    }

    /** Register: loginName, password, email, star, registerType. */
    JsonElement register(Request req) {
        if (store.userByName(req.str("loginName")) != null) {
            return Answer.fail("用户名已存在");
        }
        Store.User user = store.addUser(req.str("loginName"), req.str("password"), req.str("email"));
        if (req.has("star")) {
            user.star = req.str("star");
        }
        return Answer.ok("注册成功");
    }

    /** Login: loginName, password. */
    JsonElement login(Request req) {
        Store.User user = store.userByName(req.str("loginName"));
        if (user == null || !user.password.equals(req.str("password"))) {
            return Answer.fail("用户名或密码错误");
        }
        return Answer.ok("登录成功", loginBean(user));
    }

    /** GetPwd: loginName, email. */
    JsonElement getPwd(Request req) {
        Store.User user = store.userByName(req.str("loginName"));
        if (user == null || !user.email.equals(req.str("email"))) {
            return Answer.fail("用户名与邮箱不匹配");
        }
        // This stub only checks that the email matches the account and sends no mail, although its
        // success message says the password went to the mailbox.
        return Answer.ok("密码已发送到邮箱");
    }

    /** ModifyUser: id plus any of nickName, email, phone, QQ, signature, star, sex, birthday, isPay. */
    JsonElement modifyUser(Request req) {
        Store.User user = store.user(req.integer("id"));
        if (user == null) {
            return Answer.fail(NO_USER);
        }
        if (req.has("nickName")) user.nickName = req.str("nickName");
        if (req.has("email")) user.email = req.str("email");
        if (req.has("phone")) user.phone = req.str("phone");
        if (req.has("QQ")) user.QQ = req.str("QQ");
        if (req.has("signature")) user.signature = req.str("signature");
        if (req.has("star")) user.star = req.str("star");
        if (req.has("sex")) user.sex = req.str("sex");
        if (req.has("birthday")) user.birthday = req.str("birthday");
        if (req.has("isPay")) user.isPay = req.integer("isPay");
        return Answer.ok("修改成功");
    }

    /** GetUserInfo: id (whose profile), loginId (the viewer); isAttention is 1 when the viewer follows them. */
    JsonElement getUserInfo(Request req) {
        Store.User user = store.user(req.integer("id"));
        if (user == null) {
            return Answer.fail(NO_USER);
        }
        JsonObject bean = loginBean(user);
        bean.addProperty("isAttention", store.following(req.integer("loginId")).contains(user.id) ? 1 : 0);
        return Answer.ok("获取成功", bean);
    }

    /** Sign: uid, imei. The first sign-in of the day earns 5 points. */
    JsonElement sign(Request req) {
        Store.User user = store.user(req.integer("uid"));
        if (user == null) {
            return Answer.fail(NO_USER);
        }
        if (store.today().equals(user.lastSignDate)) {
            return Answer.fail("今天已签到");
        }
        user.lastSignDate = store.today();
        user.signDays.add(store.today());
        user.points += 5;
        return Answer.ok("签到成功");
    }

    /** GetPint: uid. */
    JsonElement getPint(Request req) {
        Store.User user = store.user(req.integer("uid"));
        if (user == null) {
            return Answer.fail(NO_USER);
        }
        JsonObject points = new JsonObject();
        points.addProperty("points", user.points);
        points.addProperty("goldCoin", user.goldCoin);
        points.addProperty("lockPoint", user.lockPoint);
        return Answer.ok("获取成功", points);
    }

    /** AddPoints: uid, code, imei, remark, pointsNum. A remark "购买..." pays with the points instead. */
    JsonElement addPoints(Request req) {
        Store.User user = store.user(req.integer("uid"));
        if (user == null) {
            return Answer.fail(NO_USER);
        }
        int points = req.integer("pointsNum");
        if (req.str("remark").startsWith("购买")) {
            if (points <= 0 || user.points < points) {
                return Answer.fail("积分不足，无法购买");
            }
            user.points -= points;
            return Answer.ok("购买成功");
        }
        user.points += points;
        return Answer.ok("积分已增加");
    }

    /** The app's RespLogin.LoginBean; strings are never null; issign is 1 once the user signed in today. */
    JsonObject loginBean(Store.User user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", user.id);
        bean.addProperty("loginName", text(user.loginName));
        bean.addProperty("nickName", text(user.nickName));
        bean.addProperty("headPath", text(user.headPath));
        bean.addProperty("star", text(user.star));
        bean.addProperty("email", text(user.email));
        bean.addProperty("sex", text(user.sex));
        bean.addProperty("phone", text(user.phone));
        bean.addProperty("signature", text(user.signature));
        bean.addProperty("QQ", text(user.QQ));
        bean.addProperty("birthday", text(user.birthday));
        bean.addProperty("points", user.points);
        bean.addProperty("goldCoin", user.goldCoin);
        bean.addProperty("auth", user.auth);
        bean.addProperty("isPay", user.isPay);
        bean.addProperty("issign", store.today().equals(user.lastSignDate) ? 1 : user.issign);
        bean.addProperty("gcount", user.gcount);
        bean.addProperty("bcount", user.bcount);
        bean.addProperty("isAttention", user.isAttention);
        return bean;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
