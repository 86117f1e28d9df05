/*
 * String helpers that reverse a string and rotate it by moving its trailing characters to the
 * front.
 */
package com.example.func_shymodule.utils;

import android.text.TextUtils;

public class SHYDataParseUtils
{
    public static String reverseString(String originStr)
    {
        if(TextUtils.isEmpty(originStr))
        {
            return originStr;
        }
        char[] chars = originStr.toCharArray();
        int n = chars.length;

        // Swaps pairs from both ends toward the middle; for an odd length, the middle character
        // stays where it is.
        for (int i = 0; i < n / 2; i++) {
            char c = chars[i];
            chars[i] = chars[n - 1 - i];
            chars[n - 1 - i] = c;
        }

        return String.valueOf(chars);
    }

    /**
     * "abcde" with subLen 2 reverses to "edcba", splits into "ed" and "cba", and re-reverses each
     * part, giving "deabc". subLen 0 returns the input unchanged, and a subLen above the length
     * makes substring throw.
     */
    public static String reverseSplitAt(String origin,int subLen)
    {
        if(TextUtils.isEmpty(origin) || subLen < 0)
        {
            return origin;
        }

        String reverStr = reverseString(origin);
        String firstStr = reverStr.substring(0,subLen);
        String secondtStr = reverStr.substring(subLen);
        return reverseString(firstStr)+reverseString(secondtStr);
    }
}
