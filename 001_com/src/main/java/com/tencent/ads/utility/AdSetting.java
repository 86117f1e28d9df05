/*
 * Holds process-wide ad settings in static fields. initAdSetting stores a channel id string,
 * parses it when it is numeric, and maps the number to an APP value that the getters expose.
 */
package com.tencent.ads.utility;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.SLog;

public class AdSetting {

	public static final String APP_VERSION_CODE = "170420";
	public static final String SDK_VERSION = "QQStockaPhoneV5.5.0";
	public static final String CHID_TAIJIE = "100";
	public static final String CHID_XF = "12";
	public static final String CHID_BAIDU = "107";

	public static final boolean USE_DOWNLOADERSDK = false;

	public static final void initAdSetting(String chid) {
		CHID = chid;

		// A non-numeric chid leaves chidValue at 0, so it maps to VIDEO, while CHID_VALUE keeps
		// its previous value (16 by default).
		int chidValue = 0;
		if (AdCoreUtils.isNumeric(chid)) {
			chidValue = Integer.parseInt(chid);
			CHID_VALUE = chidValue;
		}

		// The range check comes first: 100, 112 and anything from 200 up are TV, e.g. "250". Other
		// values go through the switch, so "16" gives STOCK and "5" gives OTHER.
		if (chidValue == 100 || chidValue == 112 || chidValue >= 200) {
			// 电视tv
			CURRENT_APP = AdSetting.APP.TV;
		} else {
			switch (chidValue) {
			case 0:
				CURRENT_APP = AdSetting.APP.VIDEO;
				break;
			case 1:
				CURRENT_APP = AdSetting.APP.MUSIC;
				break;
			case 2:
				CURRENT_APP = AdSetting.APP.NEWS;
				break;
			case 3:
				CURRENT_APP = AdSetting.APP.WECHAT;
				break;
			case 4:
				CURRENT_APP = AdSetting.APP.WUTUOBANG;
				break;
			case 8:
				CURRENT_APP = AdSetting.APP.SPORT;
				break;
			case 11:
				CURRENT_APP = AdSetting.APP.MAP;
				break;
			case 15:
				CURRENT_APP = AdSetting.APP.AUTO;
				break;
			case 16:
				CURRENT_APP = AdSetting.APP.STOCK;
				break;
			default:
				CURRENT_APP = AdSetting.APP.OTHER;
				break;
			}
		}
	}

	public static final String getChid() {
		return CHID;
	}

	public static final int getChidValue() {
		return CHID_VALUE;
	}

	public static final APP getApp() {
		return CURRENT_APP;
	}

	/**
	 * Only forwards the flag to SLog's debug switch.
	 */
	public static final void enableAdLog(boolean enable) {
		SLog.setDebug(enable);
	}

	/**
	 * These defaults apply until initAdSetting runs.
	 */
	private static String CHID = "16";

	private static int CHID_VALUE = 16;

	public static String CLIENT_DOMAIN = "";

	private static APP CURRENT_APP = AdSetting.APP.VIDEO;

	public enum APP {
		VIDEO, MUSIC, NEWS, TV, WECHAT, WUTUOBANG, SPORT, MAP, AUTO, STOCK, OTHER
	}

}
