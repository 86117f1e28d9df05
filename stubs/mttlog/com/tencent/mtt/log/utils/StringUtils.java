// Stand-in for the mtt.log SDK's StringUtils; written from the callers.
package com.tencent.mtt.log.utils;

import java.util.UUID;
import java.util.regex.Pattern;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Whether the whole text matches the regular expression. */
    public static boolean matches(String regex, String text) {
        return regex != null && text != null && Pattern.matches(regex, text);
    }

    /** A short code is four letters or digits. */
    public static boolean isValidCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isLetterOrDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String generateSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
