/*
 * Selects how GEAR4 and GEAR5 scale: GEAR12333 caps them at GEAR3's 1.1.
 */
package com.tencent.basedesignspecification;

public enum TextGearStrategy
{
  GEAR12345,  GEAR12333;
}
