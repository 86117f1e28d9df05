package com.tencent.portfolio.common.appconfig;

import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.portfolio.utils.TPMmkvUtil;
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
			return TPPreferenceUtil.putString("smallFont", value);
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
