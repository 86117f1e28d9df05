/*
 * Adapts the ConfigAgentComponent interface to the shared AppUserConfigAgent instance. It exposes
 * the global and reading font sizes as strings, and converts them to integer gears through
 * TextGearParseUtil.parseGear.
 */
package com.tencent.portfolio.config;

import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;
import com.tencent.basedesignspecification.TextGearParseUtil;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;

public class ConfigAgentModuleAgent  implements ConfigAgentComponent {

  @Override
  public String getAgentName() {
    return AppUserConfigAgent.shared().getGlobalFontSize();
  }

  @Override
  public void setAgentName(String token) {
    // Every write passes true as the second argument.
    AppUserConfigAgent.shared().setGlobalFontSize(token, true);
  }

  @Override
  public String getAgentToken() {
    return AppUserConfigAgent.shared().getReadingFontSize();
  }

  @Override
  public boolean getSwitch(int type, boolean defaultValue) {
    // Passes both arguments through unchanged and returns the result of saveFiveGearNewsFontSize.
    return AppUserConfigAgent.shared().saveFiveGearNewsFontSize(type, defaultValue);
  }

  @Override
  public void init() {
    // Only fetches the shared instance so it exists before later calls; nothing is read or stored.
    AppUserConfigAgent.shared();
  }

  @Override
  public int getVersionCode() {
    // Converts the same string that getAgentName returns into a gear number.
    return TextGearParseUtil.parseGear(AppUserConfigAgent.shared().getGlobalFontSize());
  }

  @Override
  public int getEnvironment() {
    return TextGearParseUtil.parseGear(AppUserConfigAgent.shared().getReadingFontSize());
  }

}
