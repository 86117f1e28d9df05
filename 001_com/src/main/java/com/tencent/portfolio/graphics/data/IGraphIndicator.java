package com.tencent.portfolio.graphics.data;

/**
 * Shared sentinel values and checks for graph indicator data.
 */
abstract class IGraphIndicator {
    /** Largest float value (about 3.4e38) */
    public static float MAX_FLOAT = Float.MAX_VALUE;

    /** Smallest float value (about -3.4e38) */
    public static float MIN_FLOAT = -Float.MAX_VALUE;

    /** Largest double value (about 1.8e308) */
    public static double MAX_DOUBLE = Double.MAX_VALUE;

    /** Smallest double value (about -1.8e308) */
    public static double MIN_DOUBLE = -Double.MAX_VALUE;

    /**
     * Check whether the float value equals MAX_FLOAT.
     *
     * @param num Float value to check
     * @return True if it equals MAX_FLOAT
     */
    public static boolean isMaxFloat(float num) {
        // Near Float.MAX_VALUE the spacing between floats is far larger than 1e-05, so this is in
        // effect an exact-equality test.
        return Math.abs(num - MAX_FLOAT) < 1e-05;
    }

    /**
     * Check whether the double value equals MAX_FLOAT.
     *
     * @param num Double value to check
     * @return True if it equals MAX_FLOAT
     */
    public static boolean isNearMaxFloat(double num) {
        // MAX_FLOAT is widened to double, so this matches only a double holding exactly
        // Float.MAX_VALUE.
        return Math.abs(num - MAX_FLOAT) < 1e-05;
    }

    /**
     * Check whether the double value equals MAX_DOUBLE (1.8e308).
     *
     * @param num Double value to check
     * @return True if it equals MAX_DOUBLE
     */
    public static boolean isMaxDouble(Double num) {
        // A null Double throws when it is unboxed.
        return (Math.abs(num - MAX_DOUBLE) < 1e-05);
    }

    /**
     * Check whether the double value equals MIN_DOUBLE (-1.8e308).
     *
     * @param num Double value to check
     * @return True if it equals MIN_DOUBLE
     */
    public static boolean isNearMinDouble(double num) {
        return (Math.abs(num - MIN_DOUBLE) < 1e-05);
    }
}
