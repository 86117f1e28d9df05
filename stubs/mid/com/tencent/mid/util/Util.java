// Stand-in for the MID SDK's helpers (com.tencent.mid.util.Util): string checks and JSON puts.
// encode/decode pass the text through unchanged: the SDK's own scheme is not rebuilt.
package com.tencent.mid.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    private static final Logger LOGGER = new Logger("MID");

    public static Logger getLogger() {
        return LOGGER;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** A mid is valid when it is set and not the "0" placeholder. */
    public static boolean isValid(String mid) {
        return isNotEmpty(mid) && !"0".equals(mid.trim());
    }

    public static void putSafely(JSONObject js, String key, String value) throws JSONException {
        if (isNotEmpty(value)) {
            js.put(key, value);
        }
    }

    public static String encode(String raw) {
        return raw;
    }

    public static String decode(String raw) {
        return raw;
    }
}
