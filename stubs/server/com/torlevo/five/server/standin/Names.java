// Stand-in for the name-test web page the app scrapes (test only): m.1518.com/xingming_view.php.
package com.torlevo.five.server.standin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.torlevo.five.sqllite.zysm.ZysmGeUtil2;

/**
 * xingming_view.php?word=NAME (NAME in GBK, as the app sends it): a page of {@code <dl>} blocks,
 * each a {@code <dt>} title and {@code <dd>} lines, as NameResultActivity reads them: the score, the
 * five grids (天格 人格 地格 总格 外格) with their numbers, elements and 81-number readings, and the
 * 三才. Strokes come from the app's bihua table, the readings from names.txt beside this class.
 */
final class Names {

    private final Map<Character, Integer> strokes = new HashMap<>();
    private final Map<Integer, String[]> bayi = new HashMap<>();
    private final List<String> compound = new ArrayList<>();

    Names() {
        String section = "";
        for (String line : readData()) {
            if (line.startsWith("#") || line.isEmpty()) {
                continue;
            }
            if (line.startsWith("[")) {
                section = line;
            } else if (section.equals("[bayi]")) {
                String[] f = line.split("\\|");
                bayi.put(Integer.parseInt(f[0]), f);
            } else if (section.equals("[fuxing]")) {
                compound.addAll(List.of(line.split(" ")));
            }
        }
    }

    private static List<String> readData() {
        try {
            return Files.readAllLines(Paths.get("stubs/server/com/torlevo/five/server/standin/names.txt"), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("names.txt not found", e);
        }
    }

    /** Kangxi strokes per character: the app's own bihua table (res/raw/zysm), read once. */
    private synchronized Map<Character, Integer> strokes() {
        if (strokes.isEmpty()) {
            SQLiteDatabase db = Fortune.openTables();
            try (Cursor c = db.rawQuery("select num, hanzi from bihua", null)) {
                while (c.moveToNext()) {
                    for (char h : c.getString(1).toCharArray()) {
                        strokes.put(h, c.getInt(0));
                    }
                }
            } finally {
                db.close();
            }
        }
        return strokes;
    }

    void addRoutes(FiveServer server) {
        server.page("xingming_view.php", this::page);
    }

    String page(Request req) {
        String name = word(req.query);
        StringBuilder html = new StringBuilder("<html><body>");
        if (name.isEmpty() || !name.codePoints().allMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
            return html.append(dl("提示：", "姓名必须为中文")).append("</body></html>").toString();
        }
        if (name.length() < 2) {
            return html.append(dl("提示：", "请输入完整的姓名")).append("</body></html>").toString();
        }
        int[] counts = new int[name.length()];
        for (int i = 0; i < counts.length; i++) {
            Integer n = strokes().get(name.charAt(i));
            if (n == null) {
                return html.append(dl("提示：", "暂无“" + name.charAt(i) + "”字的笔画资料")).append("</body></html>").toString();
            }
            counts[i] = n;
        }
        int danfu = name.length() > 2 && compound.contains(name.substring(0, 2)) ? 1 : 0;
        int[] grids = {ZysmGeUtil2.getTian(counts, danfu), ZysmGeUtil2.getRen(counts, danfu), ZysmGeUtil2.getDi(counts, danfu),
                ZysmGeUtil2.getZong(counts, danfu), ZysmGeUtil2.getWai(counts, danfu)};
        String[] titles = {"天格：", "人格：", "地格：", "总格：", "外格："};
        StringBuilder rows = new StringBuilder();
        StringBuilder sancai = new StringBuilder();
        double score = 0;
        for (int i = 0; i < grids.length; i++) {
            String element = ZysmGeUtil2.getWuxing(grids[i] % 10).trim();
            // 超过 81 的数减去 80 再论
            String[] reading = bayi.get((grids[i] - 1) % 80 + 1);
            score += reading[2].equals("吉") ? 20 : reading[2].equals("半吉") ? 14 : 8;
            rows.append(dl(titles[i], grids[i] + "（" + element + "） " + reading[1] + "：" + reading[3] + "（" + reading[2] + "）"));
            if (i < 3) {
                sancai.append(element);
            }
        }
        html.append(dl("姓名得分：", name + " " + Math.round(score) + "分（评分由数理文化得出，仅供娱乐参考）"));
        html.append(rows);
        html.append(dl("三才配置：", sancai.toString()));
        return html.append("</body></html>").toString();
    }

    /** The word parameter, percent-encoded in GBK. */
    private static String word(String query) {
        for (String pair : String.valueOf(query).split("&")) {
            if (pair.startsWith("word=")) {
                try {
                    return URLDecoder.decode(pair.substring(5), "GBK");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "";
    }

    private static String dl(String title, String text) {
        return "<dl><dt>" + title + "</dt><dd>" + text + "</dd></dl>";
    }
}
