/*
 * A CharSequence counts as empty when it is null or has length zero.
 */
package com.tencent.portfolio.awardtask.utils;

public class Utils {

    public static boolean isCharSequenceEmpty(CharSequence sequence){
        return sequence == null || sequence.length() == 0;
    }
}
