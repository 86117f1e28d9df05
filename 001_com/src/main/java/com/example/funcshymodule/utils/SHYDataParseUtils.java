/*
 * Reorders the characters of a string using a char-array reversal helper.
 */
package com.example.funcshymodule.utils;

import android.text.TextUtils;

public class SHYDataParseUtils {

    /**
     * 整体反转后在position处切成两段，再分别反转并拼接
     */
    public static String reverseSwapParts(String value, int position) {
        // An empty value, or a position of zero or less, returns the value unchanged.
        if(!TextUtils.isEmpty(value)) {
            if(position > 0) {
                value = reverse(value);
                // Example: "abcdef" with 2 reverses to "fedcba" and splits into "fe" and "dcba",
                // giving "efabcd", so the last 2 characters move to the front. A position beyond
                // the length makes substring throw.
                String firstPart = value.substring(0, position);
                String secondPart = value.substring(position);
                value = reverse(firstPart) + reverse(secondPart);
            }
        }
        return value;
    }

    private static String reverse(String firstPart) {
        if(TextUtils.isEmpty(firstPart)) {
            return firstPart;
        }
        char[] chars = firstPart.toCharArray();
        int length = chars.length;
        // Swaps characters from both ends toward the middle; with an odd length the center
        // character stays put.
        for (int i = 0; i < length / 2; i++) {
            char temp = chars[i];
            chars[i] = chars[length - 1 - i];
            chars[length - 1 - i] = temp;
        }
        return String.valueOf(chars);
    }
}
