/*
 * A process-wide singleton for the up/down colour mode (0 or 1), stored under the MMKV key
 * flucShowMode. On first construction, when MMKV holds no value, the value is migrated from shared
 * preferences. After that, getShowMode re-reads MMKV on each call, while getCachedShowMode returns
 * the in-memory copy. setShowMode persists a new value, refreshes the trend colours and can sync
 * to the server. Listeners are told only when sendShowModeBroadcast is called separately.
 */
package com.tencent.portfolio.basegeneral.uiconfig;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 保存全局变量 2.涨跌显示模式，取值：0是绿跌红涨，1是红跌绿涨。
 */
public class BaseUtilsRunningStatus {

  private static BaseUtilsRunningStatus sInstance = null;

  /**
   * The outer check skips the lock once the instance exists, and the inner check keeps two racing
   * threads from both constructing it.
   */
  public static BaseUtilsRunningStatus getInstance() {
    if (null == sInstance) {
      synchronized (BaseUtilsRunningStatus.class) {
        if (null == sInstance) {
          sInstance = new BaseUtilsRunningStatus();
        }
      }
    }
    return sInstance;
  }

  // 涨跌模式
  private int mShowMode = 0;

  private BaseUtilsRunningStatus() {
    // A value of -1 means MMKV has no entry yet, so the shared-preferences value (default 0) is
    // copied into MMKV for later reads.
    mShowMode = TPMmkvUtil.getInt("flucShowMode", -1);
    if (mShowMode == -1) {
      mShowMode =
          PConfigurationCore.sSharedPreferences.getInt(
              "flucShowMode", 0);
      TPMmkvUtil.putInt("flucShowMode", mShowMode);
    }
  }

  public String getShowModeName() {
    // Mode 0 maps to redup, and any other value, including 1, maps to greenup.
    return getShowMode() == 0 ? "redup" : "greenup";
  }

  public static String getShowModeJson() {
    String flucShowMode = getInstance().getShowMode() == 0 ? "redup" : "greenup";
    // This is the fallback if building the JSON throws; otherwise the result is, for example,
    // {"flucShowMode":"redup"}.
    String jsonString = "{}";
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("flucShowMode", flucShowMode);
      jsonString = jsonObject.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return jsonString;
  }

  /**
   * 获取当前涨跌模式
   *
   * @return 当前涨跌模式
   */
  public int getShowMode() {
    // Re-reads MMKV so a value written elsewhere is picked up, with the current in-memory value as
    // the default.
    mShowMode = TPMmkvUtil.getInt("flucShowMode", mShowMode);
    return mShowMode;
  }

  public int getCachedShowMode() {
    // Does not touch storage; returns what the constructor or the last getShowMode or setShowMode
    // call left.
    return mShowMode;
  }

  /**
   * 设置涨跌模式
   *
   * @param mode 要设置的模式。红涨绿跌：0；红跌绿涨：1
   * @param synUserConfig true:同步到服务端 false:不同步到服务端
   * @return 是否设置成功
   */
  public boolean setShowMode(int mode, boolean synUserConfig) {
    // Compared against the cached value without re-reading MMKV; an unchanged mode returns false
    // with no colour refresh or sync.
    if (this.mShowMode == mode) {
      return false;
    }

    if (mode < 0 || mode > 1) {
      return false;
    } else {
      this.mShowMode = mode;
      if (mode != 0 && mode != 1) {
        this.mShowMode = 0;
      }

      // 持久化保存
      TPMmkvUtil.putInt("flucShowMode", mShowMode);

      // 刷新涨跌颜色
      ColorFontStyle.updateTrendColors();

      // 同步至服务端
      if (synUserConfig) {
        // Only the display item of the GLOBAL config is sent.
        MDMG.getComponent(SettingComponent.class).synAppConfigToServer("GLOBAL", Arrays.asList("display"), null);
      }

      return true;
    }
  }

  public boolean setShowModeFromString(String showModeStr) {
    try {
      // Input "1" sets mode 1 without a server sync; input "abc" throws, the exception is caught,
      // and the method returns false.
      int showMode = Integer.parseInt(showModeStr);
      return getInstance().setShowMode(showMode, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Sends the same action both system-wide and through LocalBroadcastManager, so receivers
   * registered either way are notified; nothing is sent while the application context is null.
   */
  public void sendShowModeBroadcast() {
    if (null != PConfigurationCore.sApplicationContext) {
      Intent intent = new Intent("BROADCAST_GLOBAL_FLUCSHOWMODE");
      PConfigurationCore.sApplicationContext.sendBroadcast(intent);
    }

    // 发本地广播
    if (null != PConfigurationCore.sApplicationContext) {
      LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
          .sendBroadcast(new Intent("BROADCAST_GLOBAL_FLUCSHOWMODE"));
    }
  }
}
