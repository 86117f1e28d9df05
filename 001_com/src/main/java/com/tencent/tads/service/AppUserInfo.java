/*
 * Lazily created singleton that keeps the uin stored in AdStore in step with the QQ number the app
 * supplies. After the first call, each updateQQ asks TadConfig to update, immediately only when
 * the uin actually changed.
 */
package com.tencent.tads.service;

import android.util.Log;

import com.tencent.ads.service.AdStore;
import com.tencent.tads.main.SLog;
import com.tencent.tads.manager.TadConfig;

/**
 * 应用程序需要接入的用户信息
 */
public class AppUserInfo {
	private static AppUserInfo mAppUserInfo = null;
	/**
	 * Stays true only until the first updateQQ call, which stores the uin but skips the config
	 * update.
	 */
	private boolean isInit = true;

	private AppUserInfo() {
	}

	public static synchronized AppUserInfo getInstance() {
		if (null == mAppUserInfo) {
			mAppUserInfo = new AppUserInfo();
		}
		return mAppUserInfo;
	}

	/**
	 * 设置APP接入用户所输入的QQ
	 * 
	 * @param newUin
	 *            , QQ号码
	 */
	public void updateQQ(String newUin) {
		// A null number is treated as empty, so clearing the QQ is stored as "".
		String curUin = null == newUin ? "" : newUin;
		boolean updateImmediately = false;
		// The comparison ignores case; only a real change sets updateImmediately.
		if (!curUin.equalsIgnoreCase(AdStore.getInstance().getUin())) {
			AdStore.getInstance().setUin(curUin);
			updateImmediately = true;
		}

		// 初次调用和不调用的功能无差异；只需预加载对应用户信息；
		if (isInit) {
			isInit = false;
			return;
		}

		try {
		    SLog.d("AppUserInfo", "try to updateSilverLight: updateImmediately: " + updateImmediately);
			TadConfig.getInstance().update(updateImmediately);
		} catch (Throwable e) {
		    SLog.d("AppUserInfo","updateQQ failed: " + Log.getStackTraceString(e));
		}
	}
}
