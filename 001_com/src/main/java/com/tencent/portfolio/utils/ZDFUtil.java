/*
 * Maps a price change to a display color: the sign of the value picks the up, down or flat color,
 * and a global show mode decides whether up is drawn in the red or the green color.
 */
package com.tencent.portfolio.utils;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.data.TNumber;

/**
 * <p>Title: ZDFUtil</p>
 * <p>Description: 根据涨跌获取颜色</p>
 */

public class ZDFUtil {

    public static int colorForNumber(TNumber number) {
        // A null number is treated as zero and so gets the flat color.
        return colorForChange(number == null ? 0 : number.doubleValue);
    }

    public static int colorForChange(double number) {
        return pickColor(
                number,
                DesignSpecificationColorUtil.getColor(TPColor.Red),
                DesignSpecificationColorUtil.getColor(TPColor.Green),
                DesignSpecificationColorUtil.getColor(TPColor.Ping)
        );
    }
    /** Sign values returned by signOf: up, down and flat */
    public static int upValue = 1;
    public static int downValue = -1;
    public static int flatValue = 0;
    private static int signOf(double number) {
        // Values within 1e-6 of zero count as flat, e.g. 0.0000005 is flat.
        if (Math.abs(number) < 1e-6) return flatValue;
        if (number < -1e-6) return downValue;
        return upValue;
    }

    private static int pickColor(double change, int upColor, int downColor, int unChangeColor) {
        int sign = signOf(change);
        // Any show mode other than 0 swaps the up and down colors.
        boolean isRedDown = BaseUtilsRunningStatus.getInstance().getShowMode() != 0;
        if (sign == PriceUtil.upValue) {
            return isRedDown ? downColor : upColor;
        } else if (sign == PriceUtil.downValue) {
            return isRedDown ? upColor : downColor;
        }
        return unChangeColor;
    }
}
