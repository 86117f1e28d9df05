package com.tencent.portfolio.common.appconfig;

import android.text.TextUtils;

import com.tencent.basedesignspecification.TextGearParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

public class AppUserConfigAgent {
	public static final String TAG = "app配置";
	private static AppUserConfigAgent mInstance = new AppUserConfigAgent();

	private AppUserConfigAgent() {
	}

	public static AppUserConfigAgent shared() {
		return mInstance;
	}

	private static void synAppConfigToServer() {
		ModuleManager.getModule(SettingComponent.class).synAppConfigToServer();
	}

	// ==================================== 资讯字号

	private static int convertLocalTypeToServer(String type) {
		switch (type) {
		case "smallFont":
			return 1;
		case "midFont":
			return 2;
		case "bigFont":
			return 3;
		default:
			return 1;
		}
	}

	private static boolean isValid(String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}

		if (value.equals("smallFont")) {
			return true;
		}
		if (value.equals("midFont")) {
			return true;
		}
		if (value.equals("bigFont")) {
			return true;
		}

		return false;
	}

	public String getNewsFontSize() {
		// The preference key and the default are both the literal "smallFont". The key must match
		// the one written in saveNewsFontSizeEx.
		return TPPreferenceUtil.getString("smallFont", "smallFont");
	}

	public int getNewsFontSizeServerType() {
		return convertLocalTypeToServer(shared().getNewsFontSize());
	}

	public boolean saveNewsFontServerType(String typeStr, boolean saveToServer) {
		boolean ret;

		try {
			// A non-numeric string throws and returns false. An unknown number maps to null, which
			// saveNewsFontSizeEx rejects.
			int type = Integer.parseInt(typeStr);
			String localType = convertServerTypeToLocal(type);
			ret = saveNewsFontSize(localType, saveToServer);
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}

		return ret;
	}

	/**
	 * 保存资讯字号
	 */
	public boolean saveNewsFontSize(String value, boolean saveToServer) {
		boolean ret = false;
		ret = saveNewsFontSizeEx(value);
		// The server sync runs only when the local value actually changed, so saving an unchanged
		// value never triggers a sync.
		if (ret && saveToServer) {
			AppUserConfigAgent.synAppConfigToServer();
		}
		return ret;
	}

	/**
	 * 保存资讯字号
	 */
	private boolean saveNewsFontSizeEx(String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}

		// Returns false when the value is unchanged. Callers cannot tell this apart from a failed
		// save.
		if (getNewsFontSize().equals(value)) {
			return false;
		}

		if (isValid(value)) {
			return TPPreferenceUtil.commitString("smallFont", value);
		}

		return false;
	}

	// ==================================== 全局字号 / 五档资讯字号 ("fontGear1".."fontGear5")

	private static boolean isValidGear(String value) {
		return value != null && value.matches("fontGear[1-5]");
	}

	public String getGlobalFontSize() {
		return TPMmkvUtil.getString("global_font_size", "fontGear1");
	}

	/**
	 * Like saveNewsFontSize: false for an invalid or unchanged value, and the server sync runs
	 * only after a change.
	 */
	public boolean setGlobalFontSize(String value, boolean saveToServer) {
		if (!isValidGear(value) || getGlobalFontSize().equals(value)) {
			return false;
		}
		boolean ret = TPMmkvUtil.putString("global_font_size", value);
		if (ret && saveToServer) {
			AppUserConfigAgent.synAppConfigToServer();
		}
		return ret;
	}

	public String getReadingFontSize() {
		return TPMmkvUtil.getString("reading_font_size", "fontGear1");
	}

	/** Saves the reading font gear 1..5 (the server's articleFontMode). */
	public boolean saveFiveGearNewsFontSize(int gear, boolean saveToServer) {
		String value = "fontGear" + gear;
		if (!isValidGear(value) || getReadingFontSize().equals(value)) {
			return false;
		}
		boolean ret = TPMmkvUtil.putString("reading_font_size", value);
		if (ret && saveToServer) {
			AppUserConfigAgent.synAppConfigToServer();
		}
		return ret;
	}

	// ==================================== 移动流量提醒

	public boolean getYidongRemindSwitch() {
		return TPMmkvUtil.getBoolean("yidongRemindSwitch", true);
	}

	public String getYidongRemindSwitchStr() {
		boolean flag = getYidongRemindSwitch();
		String ret = getBoolStr(flag);
		return ret;
	}

	public boolean saveYidongRemindSwitch(boolean beAllow, boolean saveToServer) {
		boolean ret = false;
		ret = saveYidongRemindSwitchEx(beAllow);
		if (ret && saveToServer) {
			AppUserConfigAgent.synAppConfigToServer();
		}
		return ret;
	}

	private boolean saveYidongRemindSwitchEx(boolean flag) {
		boolean old = getYidongRemindSwitch();
		if (old == flag) {
			return false;
		}

		boolean ret = TPMmkvUtil.putBoolean("yidongRemindSwitch", flag);
		return ret;
	}

	public boolean saveYidongRemindSwitchStr(String value) {
		// Only the exact strings "YES" and "NO" are accepted. This path never syncs to the server.
		if (TextUtils.isEmpty(value) || (!value.equals("YES") && !value.equals("NO"))) {
			return false;
		}

		return this.saveYidongRemindSwitch(value.equals("YES"), false);
	}

	/** The global and reading font gears (1..5), as the server's globalFontMode / articleFontMode. */
	public int getFiveGearGlobalFontSizeServerType() {
		return TextGearParseUtil.parseGear(getGlobalFontSize());
	}

	public int getFiveGearNewsFontSizeServerType() {
		return TextGearParseUtil.parseGear(getReadingFontSize());
	}

	/** Takes the server's global font gear; the local setting then counts as in step with the server. */
	public boolean applyServerGlobalFontSizeMode(int gear) {
		boolean ret = setGlobalFontSize("fontGear" + gear, false);
		TPMmkvUtil.putBoolean("have_server_global_font_size_apply", true);
		return ret;
	}

	// ==================================== 剪贴板

	public boolean getClipbpardEnable() {
		return TPMmkvUtil.getBoolean("clipboard_enabled", true);
	}

	/** False when unchanged; the server's value is applied here, so nothing is sent back. */
	public boolean saveClipbpardEnable(boolean enable) {
		if (getClipbpardEnable() == enable) {
			return false;
		}
		return TPMmkvUtil.putBoolean("clipboard_enabled", enable);
	}

	// ==================================== 资讯推荐流 / 金腾授权

	/** Whether the personalised news feed is on (on unless set otherwise). */
	public boolean getNewsFeedFlowEnable() {
		return TPMmkvUtil.getBoolean("news_feed_flow_enabled", true);
	}

	/** Whether the user has granted the JinTeng authorisation (as the server last said). */
	public boolean getJinTenAuthEnable() {
		return TPMmkvUtil.getBoolean("jinten_auth_enabled", false);
	}

	/** The server's value is stored as it is, so nothing is sent back; false when unchanged. */
	public boolean saveJinTenAuthEnable(boolean enable) {
		if (getJinTenAuthEnable() == enable) {
			return false;
		}
		return TPMmkvUtil.putBoolean("jinten_auth_enabled", enable);
	}

	/**
	 * The news sub-core push switch, kept on the device before the server is told: it is the
	 * "subcore" push tag state that CPushSettingManager.isNewsPushSubCoreEnable reads.
	 */
	public void saveNewsPushSubCoreEnable(boolean enable) {
		TPMultiProSharedPreferenceUtil.putInt2("subcore_push_running", enable ? 1 : 0);
	}

	// ==================================== Lv2 行情授权 (JSON: switch name -> on/off)

	public String getLv2JsonData() {
		return TPMmkvUtil.getString("lv2_auth_enabled", "");
	}

	/** Stores the server's lv2AuthEnabled JSON; false when it is unchanged. */
	public boolean saveLv2DataEnable(String json) {
		if (json == null || json.equals(getLv2JsonData())) {
			return false;
		}
		return TPMmkvUtil.putString("lv2_auth_enabled", json);
	}

	public boolean getLv2PrivacyEnable(String key) {
		return lv2Json().optBoolean(key, false);
	}

	/** Sets one Lv2 switch and, when it changed, sends the config to the server. */
	public boolean saveLv2PrivacyEnable(String key, boolean enable) {
		JSONObject json = lv2Json();
		if (json.has(key) && json.optBoolean(key, false) == enable) {
			return false;
		}
		try {
			json.put(key, enable);
		} catch (JSONException e) {
			return false;
		}
		boolean ret = TPMmkvUtil.putString("lv2_auth_enabled", json.toString());
		if (ret) {
			AppUserConfigAgent.synAppConfigToServer();
		}
		return ret;
	}

	private JSONObject lv2Json() {
		String data = getLv2JsonData();
		if (!TextUtils.isEmpty(data)) {
			try {
				return new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new JSONObject();
	}

	// ==================================== 开关 ("1" 开 / "0" 关)

	/** An on/off switch by name, stored as a boolean (the same entry getYidongRemindSwitch reads). */
	public String get(String key, String defaultValue) {
		return TPMmkvUtil.getBoolean(key, "1".equals(defaultValue)) ? "1" : "0";
	}

	/** Sets an on/off switch ("1" on) and, when it changed, sends the config to the server. */
	public boolean put(String key, String value) {
		boolean on = "1".equals(value);
		if (TPMmkvUtil.containsKey(key) && TPMmkvUtil.getBoolean(key, on) == on) {
			return false;
		}
		boolean ret = TPMmkvUtil.putBoolean(key, on);
		if (ret) {
			AppUserConfigAgent.synAppConfigToServer();
		}
		return ret;
	}

	// ==================================== 公用

	private static String convertServerTypeToLocal(int type) {
		switch (type) {
		case 1:
			return "smallFont";
		case 2:
			return "midFont";
		case 3:
			return "bigFont";
		default:
			break;
		}

		// Null marks an unknown server code. Callers must handle it.
		return null;
	}

	private static String getBoolStr(boolean value) {
		if (value) {
			return "YES";
		}

		return "NO";
	}

}
