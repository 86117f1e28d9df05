/*
 * Holds static setters the host app calls to configure the splash SDK, each forwarding a value
 * into a shared singleton or static field in the ad-core and tads packages. The public static
 * fields are process-wide settings, read directly by other code; the two true-by-default ones stay
 * on unless the host clears them.
 */
package com.tencent.tads.splash;

import android.content.Context;

import com.tencent.adcore.wechat.AdCoreSwitch;
import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.service.AppAdCoreConfig;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.login.LoginInfoManager;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.view.TadServiceHandler;

public class SplashConfigure {

	public static int releaseMediaPlayerDelay;
	public static int recycleDelay;
	public static int advTagMarginLeft;
	public static int advTagMarginTop;
	public static boolean enableSdkLandingPageShare = true;
	public static boolean allowAlreadyPreloadedTips = true;
	public static boolean isNotchFriendly;
	/***
	 * 设置当前运行的是pad设备还是phone设备
	 *
	 * @param pf
	 */
	public static void setPlatform(Platform pf) {
		// Only PAD changes anything; passing PHONE leaves whatever platform value was already set.
		if (pf == Platform.PAD) {
			AdCoreSystemUtil.setPf("apad");
		}
	}

	/***
	 * 设置当前的Context
	 *
	 * @param context
	 */
	public static void setApplicationContext(Context context) {
		// Stored in a static field shared by the ad-core utilities, so the last Context passed
		// wins for the whole process.
		AdCoreUtils.CONTEXT = context;
	}

	/***
	 * 设置QQ的AppId
	 *
	 * @param qqappid
	 */
	public static void setQQAppid(String qqappid) {
		AdCoreStore.getInstance().setQqAppid(qqappid);
	}

	/***
	 * 设置微信平台的AppId
	 *
	 * @param wxUnionId
	 */
	public static void setWxAppId(String wxUnionId) {
		AdCoreSwitch.getInstance().setWxAppId(wxUnionId);
	}

	public static void setNeedImei(boolean pbImeiEnabled) {
		AdCoreSystemUtil.imeiEnabled = pbImeiEnabled;
	}

	public static void setAppVersion(String pcVersion) {
		AppTadConfig.getInstance().setSdkVersion(pcVersion);
	}

	/***
	 * 设置渠道号
	 *
	 */
	public static void setChid(int pbChid) {
		AppTadConfig.getInstance().setChid(pbChid);
	}

	/***
	 * 设置Guid
	 *
	 */
	public static void setGuid(String pcGuid) {
		AdCoreStore.getInstance().setGuid(pcGuid);
	}

	/**
	 * @param openId
	 */
	public static void updateWxOpenId(String openId) {
		AdCoreStore.getInstance().setWxUin(openId);
	}

	/**
	 * @param openId
	 * @param accessTokenId
	 */
	public static void updateQQ(String openId, String accessTokenId) {
		LoginInfoManager.getInstance().updateQQ(openId, accessTokenId);
	}

	/**
	 * @param tadServiceHandler
	 */
	public static void setSplashServiceHandler(TadServiceHandler tadServiceHandler) {
		// AdLandingPageWrapper reads this handler when each wrapper is constructed, so it must be
		// set before landing pages open to take effect for them.
		AppTadConfig.getInstance().setTadServiceHandler(tadServiceHandler);
	}

	/***
	 * 设置是否显示广告日志
	 *
	 */
	public static void setShowAdLog(boolean showAdLog) {
		AppAdCoreConfig.getInstance().setShowAdLog(showAdLog);
	}

	/**
	 * @param useOrderSkip
	 */
	public static void setUseOrderSkip(boolean useOrderSkip) {
		AppTadConfig.getInstance().setUseOrderSkip(useOrderSkip);
	}

	// 屏幕模式：PAD？Phone
	public static enum Platform {
		PAD, PHONE
	}
}
