// Stand-in for the app's backend (test only): one decoded request.
package com.torlevo.five.server.standin;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

/**
 * A request as the app sends it:
 * - GET  .../Name.action?json=ENC   (ENC = Des.encrypt(JSON text, "CHANGEME"), URL-encoded), or
 * - POST .../Name.action with ENC as the body, or
 * - plain query (or form) parameters, kept in {@link #params}, or
 * - POST multipart/form-data (an upload), its files kept in {@link #files}.
 * JSON is {"serviceid":S, "dataList":[{fields}], ...}; {@link #data()} is the first dataList entry.
 * Field values may be numbers or numeric strings, so read them with the lenient helpers below.
 */
public final class Request {

    public static final String KEY = "CHANGEME";

    public final String method;
    /** The last path segment, e.g. "Register.action". */
    public final String name;
    /** The whole path, e.g. "/v2/TOKEN/116.3,39.9/forecast.json". */
    public final String path;
    /** The query as sent, still percent-encoded (for pages that encode in another charset than UTF-8). */
    public final String query;
    /** Plain query parameters (and form fields of a url-encoded POST), decoded. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The decrypted "json" request, or an empty object when there was none. */
    public final JsonObject json;

    /** The files of a multipart upload: field name (e.g. "file") -> bytes; its other fields go to {@link #params}. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        name = nameOf(exchange);
        path = exchange.getRequestURI().getPath();
        query = exchange.getRequestURI().getRawQuery();
        parseParams(query);

        byte[] bytes = readBody(exchange.getRequestBody());
        String body = new String(bytes, StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String enc = params.get("json");
        if (contentType.startsWith("multipart/")) {
            parseMultipart(bytes, contentType);
            enc = params.get("json");
        } else if (isFormBody(body, contentType)) {
            parseParams(body);
            enc = params.get("json");
        } else if (enc == null && !body.isBlank()) {
            enc = body;   // POST with the encrypted text as the whole body
        }
        json = enc == null || enc.isBlank() ? new JsonObject() : JsonParser.parseString(Des.decrypt(enc, KEY)).getAsJsonObject();
    }

    /** The last segment of the request's path, e.g. "Register.action". */
    static String nameOf(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String serviceId() {
        return stringField(json, "serviceid");
    }

    /** The first entry of dataList, or an empty object. */
    public JsonObject data() {
        JsonElement list = json.get("dataList");
        if (list != null && list.isJsonArray()) {
            JsonArray array = list.getAsJsonArray();
            if (array.size() > 0 && array.get(0).isJsonObject()) {
                return array.get(0).getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** Is the field in data() (or a plain parameter)? */
    public boolean has(String field) {
        return isSet(data(), field) || params.containsKey(field);
    }

    /** A field of data(), else the plain parameter of that name; "" when absent. */
    public String str(String field) {
        return isSet(data(), field) ? stringField(data(), field) : params.getOrDefault(field, "");
    }

    public int integer(String field) {
        return toBigDecimal(str(field)).intValue();
    }

    public float decimal(String field) {
        return toBigDecimal(str(field)).floatValue();
    }

    // ---- lenient field helpers ----

    public static boolean isSet(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull();
    }

    /** The field as text (numbers too); "" when absent or null. */
    public static String stringField(JsonObject o, String field) {
        if (!isSet(o, field)) {
            return "";
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as an int, from a number or a numeric string; 0 when absent or not numeric. */
    public static int intField(JsonObject o, String field) {
        return toBigDecimal(stringField(o, field)).intValue();
    }

    public static float floatField(JsonObject o, String field) {
        return toBigDecimal(stringField(o, field)).floatValue();
    }

    private static BigDecimal toBigDecimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private void parseParams(String raw) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** "a=1&json=..." rather than bare Base64 text (which has '=' only as padding at its end). */
    private static boolean isFormBody(String body, String contentType) {
        return body.startsWith("json=")
                || (contentType.startsWith("application/x-www-form-urlencoded") && body.trim().replaceAll("=+$", "").contains("="));
    }

    private static byte[] readBody(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    /** multipart/form-data: parts with a filename go to {@link #files}, the others to {@link #params}. */
    private void parseMultipart(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 2 > body.length || (body[partStart] == '-' && body[partStart + 1] == '-')) {
                return;   // the closing delimiter
            }
            partStart += 2;   // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);   // CRLF before the delimiter
            String name = headerParam(headers, "name");
            if (name != null) {
                if (headerParam(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    /** The value of name="..." in a part's Content-Disposition header, or null. */
    private static String headerParam(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
