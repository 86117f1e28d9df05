/*
 * Predicts how far and for how long a fling travels at a given velocity, using a logarithmic
 * deceleration curve scaled by screen density and the system scroll friction.
 */
package com.tencent.portfolio.shdynamic.util;

import android.content.Context;
import android.view.ViewConfiguration;

/*为了获取Fling动画效果移动的距离和时长
* */
public class SdFlingUtils {
    private static float physicalCoeff;
    private static float scrollFriction = ViewConfiguration.getScrollFriction();
    /**
     * The value is about 2.358. Distance therefore raises the scaled velocity term to the power
     * 2.358/1.358, about 1.736, and duration uses 1/1.358, about 0.736.
     */
    private static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));

    public SdFlingUtils(Context context) {
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // physicalCoeff is static, so each construction overwrites it for every instance.
        physicalCoeff = ppi * 386.0878f * 0.84f;
    }

    private double computeLogDeceleration(float velocity) {

        // A velocity of 0 gives log(0), which is negative infinity, so both distance and duration
        // come out as 0. The sign of velocity is ignored.
        return Math.log(0.35f * Math.abs(velocity) / (scrollFriction * physicalCoeff));
    }

    public double getFlingDistance(float velocity) {

        final double l = computeLogDeceleration(velocity);
        final double decelMinusOne = decelerationRate - 1.0;
        return scrollFriction * physicalCoeff * Math.exp(decelerationRate / decelMinusOne * l);
    }

    public int getFlingDuration(float velocity) {
        final double l = computeLogDeceleration(velocity);
        return (int) (1000.0 * Math.exp(l / (decelerationRate - 1.0)));
    }
}
