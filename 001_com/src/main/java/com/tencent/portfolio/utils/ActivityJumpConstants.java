/*
 * Five public static int fields set to 0 through 4; none is final, so any code can reassign them.
 */
package com.tencent.portfolio.utils;

public class ActivityJumpConstants {
    public static int typeZero = 0;
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFour = 4;
}
