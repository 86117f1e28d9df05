/*
 * Helpers for turning bytes into uppercase hex and text into numbers. Version comparison splits on
 * dots and compares each part as a number. Both number parsers fall back to 0 instead of throwing,
 * so malformed parts or values yield 0 rather than an exception.
 */
package com.tencent.portfolio.utils;

import android.text.TextUtils;

public class StringUtil {

    private static final char[] HEX_DIGITS = new char[]
            {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                    'C', 'D', 'E', 'F' };

    public static String toHexString(byte[] byteArray)
    {
        final StringBuilder hexString = new StringBuilder(2 * byteArray.length);
        for (final byte b : byteArray)
        {
            // Masking before the shift keeps negative bytes from sign-extending; for example, b =
            // -1 gives (0xF0) >> 4 = 15 and 0x0F = 15, which appends "FF".
            hexString.append(HEX_DIGITS[(b & 0xF0) >> 4]).append(HEX_DIGITS[b & 0x0F]);
        }
        return hexString.toString();
    }

    public static int compareVersions(String s1, String s2) {
        String[] v1 = s1.split("\\.");
        String[] v2 = s2.split("\\.");
        int lengthA = v1.length, lengthB = v2.length;
        int max = Math.max(lengthA, lengthB);
        // Both strings must be non-null. Missing parts count as 0, so "1.2" equals "1.2.0". Parts
        // compare as numbers, so "1.10" against "1.9" returns 1 because 10 > 9.
        for (int i = 0; i < max; i++) {
            int vA = i < lengthA ? parseIntSafely(v1[i]) : 0;
            int vB = i < lengthB ? parseIntSafely(v2[i]) : 0;
            if (vA > vB) {
                return 1;
            } else if (vA < vB) {
                return -1;
            }
        }
        return 0;
    }

    private static int parseIntSafely(String str) {
        int value = 0;
        // Non-numeric parts such as "beta", and the literal "null", count as 0.
        if (str != null && !str.equals("null")) {
            try {
                value = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return value;
    }

    private static boolean isEmptyValue(String value) {
        return TextUtils.isEmpty(value) || "-".equals(value) || "--".equals(value) || "0.0000".equals(value);
    }

    public static double parseDoubleSafely(String value) {
        try {
            // Null, empty and placeholder values such as "--" return 0 without parsing; other
            // unparsable text is caught below and also yields 0.
            if (isEmptyValue(value)) return 0;
            return Double.parseDouble(value);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /** MD5 of the bytes in hex (toHexString); null when MD5 is not available. */
    public static String toMd5(byte[] content) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            return toHexString(digest.digest(content));
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
}
