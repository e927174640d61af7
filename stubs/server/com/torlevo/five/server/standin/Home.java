// Stand-in for the app's backend (test only): the home page's columns, the weather and "today in history".
package com.torlevo.five.server.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * MianView (the home page's news columns), Caiyun's forecast.json (the weather of the seeded city
 * nearest to the longitude,latitude in the path) and juhe's todayOnhistory/queryEvent.php (the
 * events of a month/day; their details are Almanac's queryDetail.php). Data: home.txt.
 */
final class Home {

    private FiveServer server;
    private final Map<String, List<String[]>> sections = new LinkedHashMap<>();

    Home() {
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
                sections.get(section).add(line.split("\\|"));
            }
        }
    }

    /** home.txt beside this class: from the source tree (tests run in the project folder), else the classpath. */
    private static String readData() {
        Path file = Paths.get("stubs/server/com/torlevo/five/server/standin/home.txt");
        try {
            if (Files.exists(file)) {
                return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
            try (InputStream in = Home.class.getResourceAsStream("home.txt")) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("home.txt not found", e);
        }
    }

    void addRoutes(FiveServer server) {
        this.server = server;
        server.route("MianView.action", this::main);
        server.route("forecast.json", this::forecast);
        server.route("queryEvent.php", this::events);
        for (String[] f : sections.get("news")) {
            Wishes.keepPictures(server, 160, 120, f[3]);
        }
    }

    /** MianView: the columns in home.txt order, each {name, list:[{isbig, title, icon, openCount, url}]}. */
    JsonElement main(Request req) {
        Map<String, JsonArray> columns = new LinkedHashMap<>();
        for (String[] f : sections.get("news")) {
            JsonObject news = new JsonObject();
            news.addProperty("isbig", Integer.parseInt(f[1]));
            news.addProperty("title", f[2]);
            news.addProperty("icon", server.baseUrl() + f[3]);
            news.addProperty("openCount", Integer.parseInt(f[4]));
            news.addProperty("url", f[5]);
            columns.computeIfAbsent(f[0], k -> new JsonArray()).add(news);
        }
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, JsonArray> column : columns.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", column.getKey());
            o.add("list", column.getValue());
            items.add(o);
        }
        return Answer.ok("", items.toArray(new JsonObject[0]));
    }

    /** /v2/TOKEN/LON,LAT/forecast.json: Caiyun v2's {status, location, result:{forecast_keypoint, hourly, daily}}. */
    JsonElement forecast(Request req) {
        // Only the LON,LAT segment of the path is read and the token segment is ignored, so in
        // this stub any token gets a forecast, whereas Caiyun's API rejects an invalid token.
        String[] segments = req.path.split("/");
        String[] lonLat = segments[segments.length - 2].split(",");
        double lon = Double.parseDouble(lonLat[0]);
        double lat = Double.parseDouble(lonLat[1]);
        String[] city = null;
        double best = Double.MAX_VALUE;
        for (String[] f : sections.get("weather")) {
            double d = Math.pow(Double.parseDouble(f[1]) - lon, 2) + Math.pow(Double.parseDouble(f[2]) - lat, 2);
            if (d < best) {
                best = d;
                city = f;
            }
        }
        String[] skycons = city[5].split(",");
        String[] temperatures = city[6].split(",");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00"));
        JsonObject hourly = new JsonObject();
        hourly.addProperty("status", "ok");
        // Here hourly holds a single entry for the current hour, whereas Caiyun's hourly forecast
        // lists many hours ahead.
        hourly.add("temperature", array(entry("datetime", now, "value", Integer.parseInt(city[3]))));
        hourly.add("skycon", array(entry("datetime", now, "value", skycons[0])));

        JsonObject daily = new JsonObject();
        daily.addProperty("status", "ok");
        JsonArray dayTemperature = new JsonArray();
        JsonArray daySkycon = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < skycons.length; i++) {
            String date = today.plusDays(i).toString();
            String[] minMax = temperatures[i].split("/");
            JsonObject t = entry("date", date, "max", Integer.parseInt(minMax[1]));
            t.addProperty("min", Integer.parseInt(minMax[0]));
            dayTemperature.add(t);
            daySkycon.add(entry("date", date, "value", skycons[i]));
        }
        daily.add("temperature", dayTemperature);
        daily.add("skycon", daySkycon);
        String[] indices = {"ultraviolet", "carWashing", "dressing", "comfort", "coldRisk"};
        for (int i = 0; i < indices.length; i++) {
            String[] index = city[7 + i].split(":");
            JsonObject o = entry("date", today.toString(), "index", index[0]);
            o.addProperty("desc", index[1]);
            daily.add(indices[i], array(o));
        }

        JsonObject result = new JsonObject();
        result.addProperty("forecast_keypoint", city[4]);
        result.add("hourly", hourly);
        result.add("daily", daily);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        JsonArray location = new JsonArray();
        location.add(lat);
        location.add(lon);
        answer.add("location", location);
        answer.add("result", result);
        return answer;
    }

    /** queryEvent.php?key=..&date=M/D: juhe's {error_code, reason, result:[{day, date, title, e_id}]}. */
    JsonElement events(Request req) {
        JsonArray result = new JsonArray();
        for (String[] f : sections.get("events")) {
            // Only the date parameter is compared and the key parameter is never checked, so in
            // this stub any key succeeds, unlike juhe, which answers an invalid key with a nonzero
            // error_code.
            if (f[0].equals(req.str("date"))) {
                JsonObject o = entry("day", f[0], "date", f[1]);
                o.addProperty("title", f[2]);
                o.addProperty("e_id", f[3]);
                result.add(o);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 0);
        answer.addProperty("reason", "success");
        answer.add("result", result);
        return answer;
    }

    /** The [events] rows: M/D|date|title|e_id. */
    List<String[]> events() {
        return sections.get("events");
    }

    private static JsonObject entry(String key, String value, String key2, Object value2) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        if (value2 instanceof Number) {
            o.addProperty(key2, (Number) value2);
        } else {
            o.addProperty(key2, String.valueOf(value2));
        }
        return o;
    }

    private static JsonArray array(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }
}
