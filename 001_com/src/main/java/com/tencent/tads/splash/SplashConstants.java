package com.tencent.tads.splash;

/**
 * Static holders that nothing here assigns, so every getter returns 0.
 */
public final class SplashConstants {

    private static int constantOne;
    private static int constantTwo;
    private static int constantThree;
    private static int constantFour;

    public static int getConstantOne() {
        return constantOne;
    }

    public static int getConstantTwo() {
        return constantTwo;
    }

    public static int getConstantThree() {
        return constantThree;
    }

    public static int getConstantFour() {
        return constantFour;
    }
}
