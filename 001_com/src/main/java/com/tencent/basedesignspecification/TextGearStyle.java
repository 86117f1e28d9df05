/*
 * Five font gear levels, which FontGearScaleUtil scales from 1.0 at GEAR1 up to 1.29 at GEAR5.
 */
package com.tencent.basedesignspecification;

public enum TextGearStyle
{
  GEAR1,  GEAR2,  GEAR3,  GEAR4,  GEAR5;
}
