/*
 * Static holder for the four landing-page animation ids that the host app sets once and the splash
 * code reads later.
 */
package com.tencent.tads.splash;

/**
 * Landing-page transition animations set by the app (setSplashLPAnimIDs); 0 until set.
 */
public final class SplashConstants {

    private static int constantOne;
    private static int constantTwo;
    private static int constantThree;
    private static int constantFour;

    // 落地页打开：进入 animEnter，开屏页 animStay；关闭：返回页 animStay，落地页 animOut
    public static void setSplashLPAnimIDs(int animEnter, int animStay, int animOut, int animFloat) {
        constantOne = animEnter;
        constantTwo = animStay;
        // The stay animation is used both as the exit animation when the landing page opens and as
        // the enter animation when it closes, so those two getters always return the same value.
        constantThree = animStay;
        constantFour = animOut;
    }

    public static int getOpenEnterAnim() {
        return constantOne;
    }

    public static int getOpenExitAnim() {
        return constantTwo;
    }

    public static int getCloseEnterAnim() {
        return constantThree;
    }

    public static int getCloseExitAnim() {
        return constantFour;
    }
}
