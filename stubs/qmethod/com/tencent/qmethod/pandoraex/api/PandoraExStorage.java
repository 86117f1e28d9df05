// Stand-in for QMethod (PandoraEx) PandoraExStorage: the monitor's own key-value store, on SharedPreferences; lists
// are kept as JSON (Gson).
package com.tencent.qmethod.pandoraex.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.qmethod.pandoraex.core.PLog;

import java.util.ArrayList;
import java.util.List;

public class PandoraExStorage {
    private static final String NAME = "PandoraExStorage";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Saves a string; false without a context. */
    public static boolean a(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        return prefs(context).edit().putString(key, value).commit();
    }

    /** The string saved under the key, or null. */
    public static String a(Context context, String key) {
        return context == null ? null : prefs(context).getString(key, null);
    }

    /** Saves a list of objects (replacing what the key held). */
    public static boolean a(Context context, String key, List<?> list) {
        return a(context, key, GSON.toJson(list));
    }

    /** The list saved under the key, its items read as the class given; null if nothing or no list is saved. */
    public static <T> List<T> b(Context context, String key, Class<T> clazz) {
        String json = a(context, key);
        if (json == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonArray()) {
                return null;
            }
            List<T> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(GSON.fromJson(item, clazz));
            }
            return list;
        } catch (RuntimeException e) {
            PLog.c(NAME, "read list fail: " + key, e);
            return null;
        }
    }
}
