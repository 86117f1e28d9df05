/*
 * Classifies a price against a reference as rising, falling or flat and turns that class into a
 * display value, such as a skin color. String and TNumber inputs are reduced to doubles, and
 * selectByTrend maps the class through the running show mode, swapping the rising and falling
 * values when that mode is not 0. The trend codes are mutable static fields that the comparisons
 * return and selectByTrend tests, so reassigning them changes every caller.
 */
package com.tencent.portfolio.utils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.function_UtilsModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class PriceUtil {

    public static int trendUp = 1;
    public static int trendDown = -1;
    public static int trendFlat = 0;
    /** The trend values under the other names callers use. */
    public static final int TREND_UP = 1;
    public static final int TREND_DOWN = -1;
    public static final int PRICE_UP = 1;
    public static final int PRICE_DOWN = -1;
    public static int upValue = 1;
    public static int downValue = -1;

    /**
     * Decides from signs, not from which value is larger: both near zero give flat, one near zero
     * gives the other's sign, otherwise any leading minus gives down. Text containing a percent
     * sign loses its last character first, so "-1.5%" with "10" gives down. Null or unparsable
     * input is caught and gives flat.
     */
    public static int compareTrend(String price, String preClose) {
        try {
            if (price.contains("%")) {
                price = price.substring(0, price.length() - 1);
            }
            double priceD = Double.parseDouble(price);
            double preCloseD = Double.parseDouble(preClose);
            if (Math.abs(priceD) < 1e-6 && Math.abs(preCloseD) < 1e-6)
                return trendFlat;
            if (Math.abs(priceD) < 1e-6) {
                if (preClose.startsWith("-"))
                    return trendDown;
                else
                    return trendUp;
            }
            if (Math.abs(preCloseD) < 1e-6) {
                if (price.startsWith("-"))
                    return trendDown;
                else
                    return trendUp;
            }
            if (price.startsWith("-") || preClose.startsWith("-")) {
                return trendDown;
            } else {
                return trendUp;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return trendFlat;
        }

    }

    /**
     * Same rules, read from the numbers: price 0 with preClose 3.2 gives up, and 1.1 with -0.5
     * gives down because one side is negative.
     */
    public static int compareTrend(double price, double preClose) {
        if (Math.abs(price) < 1e-6 && Math.abs(preClose) < 1e-6)
            return trendFlat;
        if (Math.abs(price) < 1e-6) {
            if (preClose > 1e-6)
                return trendUp;
            else
                return trendDown;
        }
        if (Math.abs(preClose) < 1e-6) {
            if (price > 1e-6)
                return trendUp;
            else
                return trendDown;
        }
        if (price < -1e-6 || preClose < -1e-6) {
            return trendDown;
        } else {
            return trendUp;
        }
    }

    /**
     * A null TNumber counts as 0.0, so two nulls give flat.
     */
    public static int compareTrend(TNumber value, TNumber preCloseValue) {
        double price = 0.0;
        double preClose = 0.0;
        if (value != null) {
            price = value.doubleValue;
        }
        if (preCloseValue != null) {
            preClose = preCloseValue.doubleValue;
        }

        return compareTrend(price, preClose);
    }

    public static int selectByTrend(double price, double priceRef, int up, int down, int flat) {
        int trendRet = compareTrend(price, priceRef);

        // Any non-zero show mode folds to 1, which swaps up and down; flat is returned in both
        // modes.
        int showMode = 0;
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
            showMode = 0;
        else
            showMode = 1;

        if (trendRet == trendUp) {
            if (showMode == 0)
                return up;
            else
                return down;
        } else if (trendRet == trendDown) {
            if (showMode == 0) {
                return down;
            } else {
                return up;
            }
        } else {
            return flat;
        }
    }

    public static int trendColor(TNumber value, TNumber preCloseValue) {
        double price = 0.0;
        double preClose = 0.0;
        if (value != null) {
            price = value.doubleValue;
        }
        if (preCloseValue != null) {
            preClose = preCloseValue.doubleValue;
        }

        return trendColor(price, preClose);
    }

    /**
     * Passes func_utils_priceRedColor as the up value and func_utils_priceGreenColor as the down
     * value, so show mode 1 trades them; all three colors are fetched on each call.
     */
    public static int trendColor(double value, double preCloseValue) {
        return selectByTrend(value, preCloseValue,
                SkinResourcesUtils.getColor(R.color.func_utils_priceRedColor),
                SkinResourcesUtils.getColor(R.color.func_utils_priceGreenColor),
                SkinResourcesUtils.getColor(R.color.func_utils_rgNoChangeColor));
    }

    /**
     * value must not be null; parsing goes to TPDouble.parseDouble and, unlike
     * compareTrend(String, String), nothing here catches exceptions.
     */
    public static int trendColor(String value, String preCloseValue) {
        if (value.contains("%")) {
            value = value.substring(0, value.length() - 1);
        }
        return trendColor(TPDouble.parseDouble(value), TPDouble.parseDouble(preCloseValue));
    }

}
