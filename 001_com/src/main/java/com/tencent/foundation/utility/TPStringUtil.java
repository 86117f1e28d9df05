/*
 * Formats numbers to a fixed count of decimals with half-up rounding; the PSP variants then pass
 * the text through TextViewUtil.toPStringP.
 */
package com.tencent.foundation.utility;

import android.text.TextUtils;

import com.tencent.portfolio.common.control.TextViewUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TPStringUtil {

    public static String stringToStringWithPSP(String number, int maxLength) {
        // Null or empty input shows "--" instead of a number.
        if (TextUtils.isEmpty(number)) return "--";
        return doubleToStringWithPSP(TPDouble.parseDouble(number), maxLength);
    }

    public static String doubleToStringWithPSP(double value, int maxLength) {
        // new BigDecimal(double) takes the exact binary value and throws for NaN or infinity. For
        // example, 0.125 at maxLength 2 gives "0.13", and 1.0 gives "1.00".
        BigDecimal decimal = new BigDecimal(value);
        BigDecimal b = decimal.setScale(maxLength, RoundingMode.HALF_UP);
        return TextViewUtil.toPStringP(b.toString());
    }

    public static String doubleToString(double value, int maxLength) {
        BigDecimal decimal = new BigDecimal(value);
        BigDecimal b = decimal.setScale(maxLength, RoundingMode.HALF_UP);
        return b.toString();
    }
}
