/*
 * Maps a font gear int to a strategy: only 3 yields GEAR12333, and every other value yields
 * GEAR12345.
 */
package com.tencent.basedesignspecification;

public class TextGearStrategyUtil
{
  public static TextGearStrategy parseStrategy(int fontGear)
  {
    if (fontGear == 3) {
      return TextGearStrategy.GEAR12333;
    }
    return TextGearStrategy.GEAR12345;
  }
}
