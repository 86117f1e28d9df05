/*
 * Keeps one process-wide SharedPreferences store that maps a video id to the time it last played,
 * and answers whether a new ad should be skipped because the same id played again within a
 * configured interval, live or not. updateVideoPlayedTime writes the stamp that filterByContinue
 * reads.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.service.AdConfig;

/**
 * 广告播放控制器，负责变量存储和控制连播广告等逻辑
 */
public class AdPlayController {

	private static AdPlayController controller;
	private SharedPreferences sp;
	private static final String SP_NAME = "AdPlayController";

	/**
	 * init() runs before the instance is returned, so sp is never null for callers. AdCoreUtils.CONTEXT
	 * must already be set.
	 */
	public static synchronized AdPlayController get() {
		if (controller == null) {
			controller = new AdPlayController();
			controller.init();
		}
		return controller;
	}

	private void init() {
		sp = AdCoreUtils.CONTEXT.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 普通视频更新播放时间戳
	 */
	public void updateVideoPlayedTime(String id) {
		if (!TextUtils.isEmpty(id)) {
			// commit() writes to disk before returning, so a filterByContinue call that follows
			// sees the new stamp.
			sp.edit().putLong(id, System.currentTimeMillis()).commit();
		}
	}
	
	/**
	 * 是否因连播间隔内而过滤广告
	 */
	public boolean filterByContinue(String id, boolean isLive) {
		long lastPlayedTime = sp.getLong(id, 0L);
		// An id never stamped reads back as 0, so the first play of a video is never filtered.
		if (lastPlayedTime == 0L) {
			return false;
		}

		int interval;
		if (isLive) {
			interval = AdConfig.getInstance().getLiveVidPlayInterval();
		} else {
			interval = AdConfig.getInstance().getVidPlayInterval();
		}
		long now = System.currentTimeMillis();
		// The interval is in seconds: with 30, a replay 25,000 ms after the stamp is filtered, one
		// 31,000 ms after is not.
		if (now - lastPlayedTime <= interval * 1000) {
			return true;
		}
		return false;
	}
}
