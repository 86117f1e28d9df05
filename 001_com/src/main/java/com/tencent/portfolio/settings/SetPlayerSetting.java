/*
 * Static accessors for four video playback switches stored in MMKV, each defaulting to true when
 * unset. Only the background video and background live setters also push a key to the server.
 */
package com.tencent.portfolio.settings;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.setting.AppConfigSyncCallback;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.Collections;

public class SetPlayerSetting {

  public static boolean isVideoBgPlayOn() {
    return TPMmkvUtil.getBoolean("settingVideoBgPlaySwitchOn", true);
  }

  public static void setVideoBgPlayOn(boolean on) {
    TPMmkvUtil.putBoolean("settingVideoBgPlaySwitchOn", on);
    syncSwitchKeyToServer("settingVideoBgPlaySwitchKey");
  }

  public static boolean isLiveBgPlayOn() {
    return TPMmkvUtil.getBoolean("settingLiveBgPlaySwitchOn", true);
  }

  public static void setLiveBgPlayOn(boolean on) {
    TPMmkvUtil.putBoolean("settingLiveBgPlaySwitchOn", on);
    syncSwitchKeyToServer("settingLiveBgPlaySwitchKey");
  }

  public static boolean isFloatVideoPlayOn() {
    // On this ROM the floating window switch always reads false, whatever is stored.
    if (TPRomUtils.checkIsYingyongbaoRom()) {
      // 应用宝 ROM 下关闭小窗播放
      return false;
    }
    return TPMmkvUtil.getBoolean("settingFloatVideoPlaySwitchOn", true);
  }

  /**
   * Unlike the background play setters, this and setVideoAutoPlayOn only write locally and sync
   * nothing to the server.
   */
  public static void setFloatVideoPlayOn(boolean on) {
    TPMmkvUtil.putBoolean("settingFloatVideoPlaySwitchOn", on);
  }

  public static boolean isVideoAutoPlayOn() {
    return TPMmkvUtil.getBoolean("settingVideoAutoPlaySwitchOn",
        true);
  }

  public static void setVideoAutoPlayOn(boolean on) {
    TPMmkvUtil.putBoolean("settingVideoAutoPlaySwitchOn", on);
  }


  /**
   * Sends the key under the "GLOBAL" scope; the keys passed here end in "SwitchKey", not the
   * "SwitchOn" names used for local storage.
   */
  private static void syncSwitchKeyToServer(String key) {
    SettingComponent settingComponent = MDMG.getComponent(SettingComponent.class);
    settingComponent.synAppConfigToServer("GLOBAL", Collections.singletonList(key),
        new AppConfigSyncCallback() {
          @Override
          public void onSuccess() {

          }

          @Override
          public void onFailed() {

          }
        });
  }
}
