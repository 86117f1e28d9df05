/*
 * Default helpers that turn a TNumber into display text, using "--" as the placeholder for values
 * that are missing, abnormal or zero. The variants differ in which of those cases they reject and
 * whether they use toString or toStringP.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import com.tencent.portfolio.common.data.TNumber;

public interface ISQZDetailViewOperation {

    default String toDisplayString(TNumber number) {
        if (number == null) {
            return "--";
        } else {
            return number.toString();
        }
    }

    default String toDisplayStringIfNormal(TNumber number) {
        if (number == null || !number.isNormal) {
            return "--";
        } else {
            return number.toString();
        }
    }

    /**
     * Values with a magnitude below 1E-6 count as zero and display "--"; 0.5 passes and prints via
     * toString.
     */
    default String toDisplayStringNonZero(TNumber number) {
        if (number == null || !number.isNormal || Math.abs(number.doubleValue) < (1E-6f)) {
            return "--";
        } else {
            return number.toString();
        }
    }

    /**
     * Only a null argument is rejected here; an abnormal number still goes to toStringP.
     */
    default String toSignedDisplayString(TNumber number) {
        if (number == null) {
            return "--";
        } else {
            return number.toStringP();
        }
    }

    default String toSignedStringIfNormal(TNumber number) {
        if (number == null || !number.isNormal) {
            return "--";
        } else {
            return number.toStringP();
        }
    }

    // 盈利显示具体数字，亏损显示"亏损"
    default String toProfitDisplayString(TNumber number) {
        // Near-zero values show "--". Any value below -0.000001 shows "亏损" instead of its digits,
        // for example -3.2 gives "亏损" and 3.2 gives "3.2".
        if (number == null || !number.isNormal || Math.abs(number.doubleValue) < (1E-6f)) {
            return "--";
        } else if (number.doubleValue < -0.000001f) {
            return "亏损";
        } else {
            return number.toString();
        }
    }

    /**
     * The argument must not be null, since its field is read directly. -1.0 gives "不限", while 0
     * and any other negative number such as -2.0 give "--"; 500 prints through toString.
     */
    default String toLimitDisplayString(TNumber limitTrade) {
        if (Math.abs(limitTrade.doubleValue + 1f) < (1E-6f)) {
            //-1显示为：“不限”
            return "不限";
        }
        if (Math.abs(limitTrade.doubleValue) < (1E-6f) || limitTrade.doubleValue < -0.000001f) {
            return "--";
        }
        return limitTrade.toString();
    }

}
