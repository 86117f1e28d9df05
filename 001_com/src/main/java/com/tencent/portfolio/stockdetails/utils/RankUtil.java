/*
 * Locates a numeric fraction such as 12/300 around the first slash in a text: one method finds
 * where its numerator starts, the other where its denominator ends, and each returns -1 when there
 * is none.
 */
package com.tencent.portfolio.stockdetails.utils;

import android.text.TextUtils;

public class RankUtil {
    /**
     * Needs a digit right after the slash, then walks left over digits: in "rank 12/300" it stops
     * at the space and returns 5.
     */
    public static int findNumeratorStart(String sText) {
        if (TextUtils.isEmpty(sText)) {
            return -1;
        }
        int index1 = sText.indexOf("/");
        int length = sText.length();
        int start = -1;
        if (index1 > 0 && index1 + 1 < length) {
            StringBuilder original = new StringBuilder(sText);
            if (original.charAt(index1 + 1) < '0' || original.charAt(index1 + 1) > '9') {
                return -1;
            }
            for (int ii = index1 - 1; ii >= 0 && original.charAt(ii) >= '0'
                    && original.charAt(ii) <= '9'; ii--) {
                start = ii;
            }
        }
        return start;
    }

    /**
     * Needs a digit right before the slash, then walks right over digits: "12/300" gives 5, while
     * "12/x" gives -1.
     */
    public static int findDenominatorEnd(String sText) {
        if (TextUtils.isEmpty(sText)) {
            return -1;
        }
        int length = sText.length();
        int index = sText.indexOf("/");
        int end = -1;
        if (index > 0 && index + 1 < length) {
            StringBuilder originalText = new StringBuilder(sText);
            if (originalText.charAt(index - 1) < '0' || originalText.charAt(index - 1) > '9') {
                return -1;
            }
            for (int k = index + 1; k < length && originalText.charAt(k) >= '0'
                    && originalText.charAt(k) <= '9'; k++) {
                end = k;
            }
        }
        return end;
    }
}
