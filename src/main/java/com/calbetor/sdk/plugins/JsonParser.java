package com.calbetor.sdk.plugins;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the dictation results of the speech service.
 */
public class JsonParser {
    /**
     * The recognised text of one result: the first candidate word ("cw"[0]."w") of each entry of
     * "ws", in order. Invalid JSON gives "".
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return text.toString();
    }
}
