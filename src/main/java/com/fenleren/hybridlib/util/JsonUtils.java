/*
 * Wraps org.json lookups so they never throw JSONException. Each failure is logged through AppLog,
 * and a default is returned: an empty JSONObject or JSONArray, "", -1 or false. Callers cannot
 * tell a missing key from one that holds the default, such as an int field whose value is -1.
 */
package com.fenleren.hybridlib.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject createJSON(String jsonString) {
        JSONObject json = new JSONObject();

        // Null, empty or unparsable text all give an empty object.
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                AppLog.e("createJSON : " + e.getMessage());
            }
        }

        return json;
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        JSONObject subJson = new JSONObject();
        try {
            // The json argument must be non-null, because only JSONException is caught here and in
            // the other getters.
            subJson = json.getJSONObject(key);
        } catch (JSONException e) {
            AppLog.e("getJSONObject : " + e.getMessage());
        }

        return subJson;
    }

    public static JSONObject getJSONObject(JSONArray json, int idx) {
        JSONObject subJson = new JSONObject();
        try {
            subJson = json.getJSONObject(idx);
        } catch (JSONException e) {
            AppLog.e("getJSONObject : " + e.getMessage());
        }

        return subJson;
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        JSONArray subJson = new JSONArray();
        try {
            subJson = json.getJSONArray(key);
        } catch (JSONException e) {
            AppLog.e("getJSONArray : " + e.getMessage());
        }

        return subJson;
    }

    public static String getString(JSONObject json, String key) {
        String data = "";
        try {
            // org.json converts non-string values, so the number 12 comes back as "12".
            data = json.getString(key);
        } catch (JSONException e) {
            AppLog.e("getString : " + e.getMessage());
        }

        return data;
    }

    public static int getInt(JSONObject json, String key) {
        int data = -1;

        try {
            // Numeric strings and doubles are coerced, so "12" gives 12 and 3.7 gives 3.
            data = json.getInt(key);
        } catch (JSONException e) {
            AppLog.e("getString : " + e.getMessage());
        }

        return data;
    }

    public static boolean getBoolean(JSONObject json, String key) {
        boolean data = false;

        try {
            // The strings "true" and "false" are accepted too, in any letter case.
            data = json.getBoolean(key);
        } catch (JSONException e) {
            AppLog.e("getString : " + e.getMessage());
        }

        return data;
    }

}
