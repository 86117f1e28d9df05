/*
 * Builds the JSON strings that describe app settings, network state and show results for the
 * hybrid pages. Each method starts from a fallback result and replaces it only once the JSONObject
 * has been serialised; if putting a value fails, it prints the stack trace. The font size flag in
 * shared preferences, key isBigTextSize, is read by getSettingsJson and flipped by
 * toggleFontSizeJson.
 */
package com.tencent.portfolio.hybrid;

import android.content.Context;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.SkinConfig;

import org.json.JSONObject;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class SHYUtils {

  public static String getSettingsJson() {

    String theme = SkinConfig.isBlackSkin(PConfiguration.sApplicationContext) ? "black" : "blue";
    // Show mode 0 maps to redup; any other mode maps to greenup.
    String flucShowMode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? "redup" : "greenup";
    String fontSize = PConfiguration.sSharedPreferences.getBoolean("isBigTextSize", false) ? "bigFont" : "smallFont";

    JSONObject json = new JSONObject();
    String result = "{}";
    try {
      json.put("version", PConfiguration.sAppVersion);
      json.put("theme", theme);
      json.put("flucShowMode", flucShowMode);
      json.put("fontSize", fontSize);
      result = json.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  public static String toggleFontSizeJson() {
    String fontSize;
    // Flips the stored flag and returns the new state; e.g. a stored true is written back as
    // false, and the result is {"fontSize":"smallFont"}. commit writes synchronously, so a
    // getSettingsJson call right after sees the new value.
    if (PConfiguration.sSharedPreferences.getBoolean("isBigTextSize", false)) {
      fontSize = "smallFont";
      PConfiguration.sSharedPreferences.edit().putBoolean("isBigTextSize", false).commit();
    } else {
      fontSize = "bigFont";
      PConfiguration.sSharedPreferences.edit().putBoolean("isBigTextSize", true).commit();
    }
    JSONObject json = new JSONObject();
    String result = "{}";
    try {
      json.put("fontSize", fontSize);
      result = json.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getNetworkStatusJson(Context context) {
    String result = "{}";
    // A null context yields "{}" without querying the network.
    if (context == null) {
      return result;
    }
    boolean isConnected = NetworkUtil.isNetworkConnected(context);
    String networkType = NetworkUtil.getNetworkType(context);

    JSONObject json = new JSONObject();
    try {
      json.put("isConnected", isConnected);
      json.put("networkType", networkType);
      result = json.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  public static String getShowSuccessJson(boolean success) {
    JSONObject json = new JSONObject();
    String result = "{\"showSuccess\", false}";
    try {
      json.put("showSuccess", success);
      result = json.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

}
