// Stand-in for the ads SDK's splash landing-page animation holder (com.tencent.tads.splash.SplashAnimation): keeps the ids it is given.
package com.tencent.tads.splash;

/**
 * Animation resource ids for the splash landing page: enter, stay, out and float.
 */
public class SplashAnimation {
    static int animEnter;
    static int animStay;
    static int animOut;
    static int animFloat;

    public static void setSplashLPAnimIDs(int enter, int stay, int out, int floatAnim) {
        animEnter = enter;
        animStay = stay;
        animOut = out;
        animFloat = floatAnim;
    }
}
