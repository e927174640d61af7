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
 * - plain query (or form) parameters, kept in {@link #params}.
 * JSON is {"serviceid":S, "dataList":[{fields}], ...}; {@link #data()} is the first dataList entry.
 * Field values may be numbers or numeric strings, so read them with the lenient helpers below.
 */
public final class Request {

    public static final String KEY = "CHANGEME";

    public final String method;
    /** The last path segment, e.g. "Register.action". */
    public final String name;
    /** The query as sent, still percent-encoded (for pages that encode in another charset than UTF-8). */
    public final String query;
    /** Plain query parameters (and form fields of a url-encoded POST), decoded. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The decrypted "json" request, or an empty object when there was none. */
    public final JsonObject json;

    // Multipart uploads (file1 / file fields) come later: parse them here when the body's
    // Content-Type is multipart/form-data, and keep the parts in a field like `params`.

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        name = nameOf(exchange);
        query = exchange.getRequestURI().getRawQuery();
        parseParams(query);

        String body = readBody(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String enc = params.get("json");
        if (contentType.startsWith("multipart/")) {
            // multipart upload: not handled yet (see above)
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

    private static String readBody(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
