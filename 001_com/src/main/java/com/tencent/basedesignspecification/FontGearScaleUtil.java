/*
 * Turns a font gear style and strategy into a text scale factor from 1.0 to 1.29. getScale takes
 * the style as an argument, while getConfiguredScale and its wrappers look the style up from
 * configuration on every call. Both use the same table, in which GEAR12333 caps GEAR4 and GEAR5 at
 * GEAR3's 1.1.
 */
package com.tencent.basedesignspecification;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;

public class FontGearScaleUtil
{
  public static float getConfiguredScale(TextGearStrategy strategy)
  {
    switch (getConfiguredGearStyle())
    {
    default: 
      return 1.0F;
    case GEAR2: 
      return 1.05F;
    case GEAR3: 
      return 1.1F;
    case GEAR4: 
      // Example: a configured GEAR4 gives 1.17 under GEAR12345 but 1.1 under GEAR12333.
      if (strategy == TextGearStrategy.GEAR12333) {
        return 1.1F;
      }
      return 1.17F;
    case GEAR5: 
      if (strategy == TextGearStrategy.GEAR12333) {
        return 1.1F;
      }
      return 1.29F;
    }
  }
  
  /**
   * The scale of the configured font gear under the given strategy.
   */
  public static float getFontScale(TextGearStrategy strategy)
  {
    return getConfiguredScale(strategy);
  }
  
  /** getFontScale under its short name. */
  public static float a(TextGearStrategy strategy)
  {
    return getFontScale(strategy);
  }

  public static TextGearStyle getConfiguredGearStyle()
  {
    // Falls back to fontGear1 when no configuration component is registered.
    ConfigAgentComponent component = MDMG.getComponent(ConfigAgentComponent.class);
    String fontGear;
    if (component != null) {
      fontGear = component.getAgentName();
    } else {
      fontGear = "fontGear1";
    }
    return TextGearParseUtil.parse(fontGear);
  }
  
  public static float getDefaultScale()
  {
    return getConfiguredScale(TextGearStrategy.GEAR12345);
  }
  
  public static float getScale(TextGearStyle style, TextGearStrategy strategy)
  {
    switch (style)
    {
    default: 
      // GEAR1 and any other style give unit scale.
      return 1.0F;
    case GEAR2: 
      return 1.05F;
    case GEAR3: 
      return 1.1F;
    case GEAR4: 
      if (strategy == TextGearStrategy.GEAR12333) {
        return 1.1F;
      }
      return 1.17F;
    case GEAR5: 
      if (strategy == TextGearStrategy.GEAR12333) {
        return 1.1F;
      }
      return 1.29F;
    }
  }
  
  public static float getScaleForStyle(TextGearStyle style)
  {
    return getScale(style, TextGearStrategy.GEAR12345);
  }
  
  /**
   * Used when the font gear is 0, which disables gear scaling.
   */
  public static float getUnitScale()
  {
    return 1.0F;
  }
}
