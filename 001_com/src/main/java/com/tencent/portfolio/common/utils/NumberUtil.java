/*
 * Rounds numbers half up to a given number of decimals through BigDecimal, returning text or
 * numbers. Floats and doubles pass through String.valueOf first, so rounding works on their
 * shortest decimal text and not on the exact binary value. The format helper uses String.format
 * with a US locale.
 */
package com.tencent.portfolio.common.utils;

import java.math.BigDecimal;
import java.util.Locale;

public class NumberUtil {
    /**
     * 设置保留小数点后多少位，四舍五入] scale：保存几位小数点
     */
    // float类型数据转String无法控制精度，已知规律后，用float的构造方法生成float对象后再转字符串无误差。这里用的是String的构造方法，没啥区别
    public static String getScaleNumber(String orignalStr, int scale) {
        String rtn = null;
        try {
            // ("2.345", 2) gives "2.35" and ("1.5", 3) gives "1.500", since setScale also pads
            // with zeros. toPlainString avoids exponent notation, and unparseable text returns
            // "--".
            BigDecimal bd = new BigDecimal(orignalStr).setScale(scale, BigDecimal.ROUND_HALF_UP);
            if (bd != null) {
                rtn = bd.toPlainString();
            }
        } catch (NumberFormatException e) {
            rtn = "--";
            e.printStackTrace();
        }
        return rtn;
    }

    public static String getScaleNumber(float orignalFloat, int scale) {
        String rtn = null;
        try {
            // String.valueOf(2.345f) is "2.345", so this also returns "2.35"; NaN or infinity
            // return "--".
            BigDecimal bd = new BigDecimal(String.valueOf(orignalFloat)).setScale(scale, BigDecimal.ROUND_HALF_UP);
            if (bd != null) {
                rtn = bd.toPlainString();
            }
        } catch (NumberFormatException e) {
            rtn = "--";
            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * 保留scale位小数，四舍五入；小数位数不超过scale或数据无效时原样返回
     */
    public static double setScales(double b, int scale) {
        try {
            BigDecimal bd = new BigDecimal(String.valueOf(b));
            // Rounds only when there are more decimals than asked: (1.2345, 2) gives 1.23, while
            // (1.5, 2) stays 1.5. NaN or infinity fail to parse and are returned unchanged.
            if (bd.scale() > scale) {
                bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
                return bd.doubleValue();
            }
            return bd.doubleValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return b;
    }

    public static int setScalesZero(double b) {
        int rtn = 0;
        try {
            BigDecimal bd = new BigDecimal(String.valueOf(b));
            // Half up rounds away from zero, so 2.5 gives 3 and -2.5 gives -3. intValue keeps only
            // the low 32 bits for values beyond the int range, and NaN or infinity return 0.
            rtn = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return rtn;
    }

    public static String setScaleStr(double bStr, int scle) {
        String rtn = "";
        // Locale.US keeps '.' as the decimal separator. Scales 1 to 4 use fixed decimals, so
        // (3.14159, 2) gives "3.14". Any other scale returns String.valueOf, so (3, 0) gives
        // "3.0".
        if (scle == 1) {
            rtn = String.format(Locale.US, "%.1f", bStr);
        } else if (scle == 2) {
            rtn = String.format(Locale.US, "%.2f", bStr);
        } else if (scle == 3) {
            rtn = String.format(Locale.US, "%.3f", bStr);
        } else if (scle == 4){
            rtn = String.format(Locale.US, "%.4f", bStr);
        } else {
            rtn=String.valueOf(bStr);
        }

        return rtn;
    }

}
