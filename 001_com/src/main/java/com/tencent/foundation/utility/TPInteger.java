/*
 * Lenient string-to-number parsing in which null, the literal "null" and any unparsable text
 * become 0, so 0 cannot be told apart from a real "0".
 */
package com.tencent.foundation.utility;

public class TPInteger {
    /**
     * Any NumberFormatException, such as from overflow, surrounding spaces or decimals, gives 0.
     */
    public static int parseStrToInteger(String intValue) {
        int value = 0;
        if (intValue != null && !intValue.equals("null")) {
            try {
                value = Integer.parseInt(intValue);
            } catch (Exception e) {
                value = 0;
            }
        }
        return value;
    }

    /** Like parseStrToInteger, for longs: null, "null" and unparsable text give 0. */
    public static long parseStrToLong(String longValue) {
        long value = 0;
        if (longValue != null && !longValue.equals("null")) {
            try {
                value = Long.parseLong(longValue);
            } catch (Exception e) {
                value = 0;
            }
        }
        return value;
    }
}
