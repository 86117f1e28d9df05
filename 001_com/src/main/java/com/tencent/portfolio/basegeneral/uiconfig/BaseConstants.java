/*
 * Mutable static integer limits.
 */
package com.tencent.portfolio.basegeneral.uiconfig;

public class BaseConstants {

  public static int THRESHOLD_SMALL = 50;
  public static int THRESHOLD_LARGE = 900;
  /**
   * Set once at class load to 1600 (900 + 700); it does not follow later changes to
   * THRESHOLD_LARGE.
   */
  public static int THRESHOLD_EXTRA_LARGE = THRESHOLD_LARGE + 700;
  public static int NO_LIMIT = Integer.MAX_VALUE;
  public static int RETRY_COUNT = 5;
}
