// Stand-in for the app's backend (test only): the answer shape {result, msg, dataList:[...]}.
package com.torlevo.five.server.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Builds the app's common answer JSON, read by BaseRespBean and its subclasses. */
public final class Answer {

    private Answer() {
    }

    public static JsonObject ok(String msg, JsonObject... items) {
        return of(true, msg, items);
    }

    public static JsonObject fail(String msg) {
        return of(false, msg);
    }

    public static JsonObject of(boolean result, String msg, JsonObject... items) {
        JsonArray dataList = new JsonArray();
        for (JsonObject item : items) {
            dataList.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("msg", msg);
        answer.add("dataList", dataList);
        return answer;
    }
}
