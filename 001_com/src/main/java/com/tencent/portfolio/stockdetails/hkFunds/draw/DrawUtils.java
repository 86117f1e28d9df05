/*
 * Computes value-axis grid steps: normally an eighth of the range, with special cases for flat or
 * one-signed ranges.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

public class DrawUtils {
    public static double getAxisStep(double max, double min) {
        if (max == min) {
            // A flat range steps by an eighth of the value, or by 2 when both are zero.
            return 0.0d == max ? 2.0d : max / 8.0d;
        } else {
            return (max - min) / 8.0d;
        }
    }

    public static double getAxisStepForRange(double max, double min) {
        double axisStep = (max - min) / 8.0d;
        // For an all-positive range the step is max/4, e.g. max 80 gives 20.
        if (max > 0.0d && min > 0.0d) {
            return Math.abs(max) / 4.0d;
        }
        if (max < 0.0d && min < 0.0d) {
            return Math.abs(min) / 4.0d;
        }
        if (0.0d != max || 0.0d != min) {
            return axisStep;
        }
        return 2.0d;
    }
}
