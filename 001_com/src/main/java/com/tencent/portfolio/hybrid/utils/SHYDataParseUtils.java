/*
 * Moves the last n characters of a string to its front by reversing the whole string, splitting it
 * at n and reversing each piece; reverse swaps characters from both ends inward.
 */
package com.tencent.portfolio.hybrid.utils;

public class SHYDataParseUtils {

    public static String  reverse(String str) {
        char[] chars = str.toCharArray();

        int len=chars.length;
        for(int i=0;i<len/2;i++){
            char temp = chars[i] ;
            chars[i] = chars[len-1-i];
            chars[len-1-i] =temp ;
        }
        return String.valueOf(chars);
    }

    /**
     * 把字符串末尾的n个字符移到开头
     * @param str
     * @param n 移到开头的字符个数
     */
    public static String reverseBlocks(String str, int n) {
        // For "abcde" with n=2: "edcba" splits into "ed" and "cba", and these reverse to
        // "de"+"abc" = "deabc". An n outside 0..length makes substring throw.
        str = reverse(str);
        String str1 = str.substring(0,n);
        String str2 = str.substring(n);
        return reverse(str1) + reverse(str2);
    }
}
