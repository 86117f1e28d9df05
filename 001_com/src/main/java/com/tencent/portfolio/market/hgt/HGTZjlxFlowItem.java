/*
 * Holds one history point of flow data as boxed Doubles plus a date string. Its static helpers
 * scale a number with NumberUtil.setScaleStr and append the 亿 suffix.
 */
package com.tencent.portfolio.market.hgt;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.NumberUtil;

/**
 * Description：沪港通北向资金流入
 */
public class HGTZjlxFlowItem {
    public Double mIndex;
    public Double mIncome;
    public Double mIndexPD;
    public String mDate;

    /**
     * mIncome must be non-null, because unboxing a null Double throws NullPointerException.
     */
    public String getShowIncom() {
        return formatDataYi(mIncome.doubleValue(), 2);
    }

    /**
     * Only values above zero get a "+" prefix; zero and negative values are used exactly as
     * setScaleStr renders them.
     */
    public static String formatDataYi(double value, int fixed) {
        if (value > 0)
            return "+" + NumberUtil.setScaleStr(value, fixed) + "亿";
        else
            return NumberUtil.setScaleStr(value, fixed) + "亿";
    }

    /**
     * A null or non-normal TNumber shows "--"; otherwise the TNumber's own toPString form is used,
     * with no fixed scale.
     */
    public static String formatDataYi(TNumber value) {
        if (value == null || !value.isNormal) {
            return "--";
        }
        return "" + value.toPString() + "亿";
    }

    public static String formatDataYiNoPlus(TNumber value, int fixed) {
        if (value == null || !value.isNormal) {
            return "--";
        }
        return "" + NumberUtil.setScaleStr(value.doubleValue, fixed) + "亿";
    }

    public static String formatDataYiNoPlus(double value, int fixed) {
        return "" + NumberUtil.setScaleStr(value, fixed) + "亿";
    }
}
