// Stand-in for the app's backend (test only): the left menu, head pictures and the app-update check.
package com.torlevo.five.server.standin;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * SystemSet (the left menu's groups and tools from settings.txt, each tool's icon drawn in its
 * own colour and kept), updload.do (a head picture: multipart fields id and file1; it is kept,
 * becomes the user's headPath and its address is answered), GetAppVersion (the latest version from
 * settings.txt) and the update's APK, served at /zzly_update/utils/upload/app/&lt;apk file&gt;.
 */
final class Settings {

    /** The APK the update downloads: its size drives the app's progress bar. */
    static final int APK_SIZE = 64 * 1024;

    private final Store store;
    private final FiveServer server;
    /** group name -> its tools as {name, icon file, link} */
    private final Map<String, List<String[]>> menu = new LinkedHashMap<>();
    private String[] version;
    private int nextHead = 1;

    Settings(Store store, FiveServer server) {
        this.store = store;
        this.server = server;
        load();
    }

    void addRoutes(FiveServer server) {
        server.route("SystemSet.action", this::systemSet);
        server.route("updload.do", this::uploadHead);
        server.route("GetAppVersion.action", this::appVersion);
    }

    /** SystemSet: no fields. */
    JsonElement systemSet(Request req) {
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, List<String[]>> group : menu.entrySet()) {
            JsonArray tools = new JsonArray();
            for (String[] tool : group.getValue()) {
                JsonObject item = new JsonObject();
                item.addProperty("name", tool[0]);
                item.addProperty("icon", server.fileUrl(tool[1]));
                item.addProperty("link", tool[2]);
                tools.add(item);
            }
            JsonObject set = new JsonObject();
            set.addProperty("name", group.getKey());
            set.add("menu", tools);
            groups.add(set);
        }
        JsonObject answer = Answer.ok("");
        answer.add("dataList", groups);
        return answer;
    }

    /** updload.do: multipart fields id and file1. */
    JsonElement uploadHead(Request req) {
        Store.User user = store.user(req.integer("id"));
        if (user == null) {
            return Answer.fail(Accounts.NO_USER);
        }
        byte[] bytes = req.files.get("file1");
        if (bytes == null || bytes.length == 0) {
            return Answer.fail("请选择图片");
        }
        String name = "head_" + user.id + "_" + (nextHead++) + ".jpg";
        server.putFile(name, bytes);
        user.headPath = server.fileUrl(name);
        JsonObject head = new JsonObject();
        head.addProperty("headPath", user.headPath);
        return Answer.ok("头像修改成功", head);
    }

    /** GetAppVersion: no fields. */
    JsonElement appVersion(Request req) {
        JsonObject latest = new JsonObject();
        latest.addProperty("versionCode", Integer.parseInt(version[0]));
        latest.addProperty("versionName", version[1]);
        latest.addProperty("apkPath", version[2]);
        latest.addProperty("updateInstructions", version[3]);
        return Answer.ok("", latest);
    }

    private void load() {
        try (InputStream in = Settings.class.getResourceAsStream("settings.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                if (f[0].equals("menu")) {
                    List<String[]> tools = menu.get(f[1]);
                    if (tools == null) {
                        tools = new ArrayList<>();
                        menu.put(f[1], tools);
                    }
                    String icon = "tool_" + menu.size() + "_" + (tools.size() + 1) + ".png";
                    server.putFile(icon, Wishes.picture(96, 96, Color.decode(f[3])));
                    tools.add(new String[]{f[2], icon, f[4]});
                } else if (f[0].equals("version")) {
                    version = new String[]{f[1], f[2], f[3], f[4]};
                    byte[] apk = new byte[APK_SIZE];
                    for (int i = 0; i < apk.length; i++) {
                        apk[i] = (byte) i;
                    }
                    server.putFile(f[3], apk);
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("settings.txt could not be read", e);
        }
    }
}
