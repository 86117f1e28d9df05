/*
 * Times the loading and viewing phases of the main ad (MP) and the landing page reached by a click
 * (LP) using System.currentTimeMillis, and exports them as JSON. The expected order is
 * startLoadMp, endLoadMp, startLoadLp (or onPageStarted), endLoadLp, then exit. exit closes
 * whichever phase was still open. A zero timestamp or duration means "not yet recorded", and each
 * end method writes only when its duration is still zero and a start exists. getShownDuration sums
 * the four phase durations.
 */
package com.tencent.ads.service;

import org.json.JSONException;
import org.json.JSONObject;

public class AdQuality {

	//视频素材准备完毕时间（加载时间）
	private long startLoadMp = 0;
	/**
	 * Zero marks "not recorded"; the guards in endLoadMp, startLoadLp and exit depend on it.
	 */
	private long endLoadMp = 0;

	//视频广告暂停或者停止播放（秒）
	private long adDidShownTime;
	/**
	 * Phase durations are millisecond differences, while adDidShownTime is held in seconds.
	 */
	private long mpLoadDuration;
	private long mpStayDuration;

	//点击后加载时间
	private long startLoadLp = 0;
	private long endLoadLp = 0;
	private long lpLoadDuration;
	private long lpStayDuration;

	public long getMpLoadDuration() {
		return mpLoadDuration;
	}

	/**
	 *advrun:贴片播放总时长等于mp_loadingtime+mp_staytime+lp_loadingtime+lp_staytime
	 */
	public long getShownDuration() {
		return mpStayDuration + mpLoadDuration + lpLoadDuration
				+ lpStayDuration;
	}

	/**
	 * 视频广告暂停或者停止播放（秒）
	 * @param adDidShownInterval 毫秒
	 */
	public void setAdDidShownTime(long adDidShownInterval) {
		// Milliseconds are rounded to whole seconds: 1499 gives 1 and 1500 gives 2.
		this.adDidShownTime = Math
				.round(((float) adDidShownInterval / 1000));
	}

	/**
	 * 加载完成
	 */
	public void endLoadMp() {
		// Only the first call after a start is recorded; later calls leave the duration as it is.
		if (mpLoadDuration == 0 && startLoadMp > 0) {
			endLoadMp = System.currentTimeMillis();
			mpLoadDuration = endLoadMp - startLoadMp;
		}
	}

	/**
	 * 加载开始
	 */
	public void startLoadMp() {
		startLoadMp = System.currentTimeMillis();
	}

	/**
	 * 点击加载开始
	 */
	public void startLoadLp() {
		startLoadLp = System.currentTimeMillis();
		// MP stay runs from the end of the MP load to the click. Load end at 10,000 ms and click
		// at 13,500 ms gives 3,500 ms.
		if (endLoadMp > 0) {
			mpStayDuration = startLoadLp - endLoadMp;
		}
	}

	/**
	 * A page of the landing view starts loading: the LP load is timed from here unless its start
	 * was already recorded.
	 */
	public void onPageStarted(String url) {
		// Skipping when a start exists keeps the first LP start and avoids recomputing
		// mpStayDuration.
		if (startLoadLp == 0) {
			startLoadLp();
		}
	}

	/**
	 * 点击加载完成
	 */
	public void endLoadLp() {
		if (lpLoadDuration == 0 && startLoadLp > 0) {
			endLoadLp = System.currentTimeMillis();
			lpLoadDuration = endLoadLp - startLoadLp;	
		}
	}

	/**
	 * 退出点击内容页填写(完成或者跳出其一)
	 */
	public void exit() {
		long endTime = System.currentTimeMillis();

		//已经有加载开始的记录，但是加载完成没有记录 (在mp加载过程中异常退出)
		if (endLoadMp == 0 && startLoadMp > 0 && mpLoadDuration == 0) {
			mpLoadDuration = endTime - startLoadMp;
		}
		//已经有加载完成的记录，但是加载开始没有记录(在mp停留过程中退出，没有点击)
		else if (startLoadLp == 0 && endLoadMp > 0 && mpStayDuration == 0) {
			mpStayDuration = endTime - endLoadMp;
		}
		//已经有加载开始的记录，但是加载完成没有记录 (在lp加载过程中异常退出)
		else if (endLoadLp == 0 && startLoadLp > 0 && lpLoadDuration == 0) {
			//加载结束没有填写，说明还在加载过程中关闭
			lpLoadDuration = endTime - startLoadLp;
		}
		//已经有加载完成的记录，但是退出时间没有记录(在lp停留过程中退出，没有关闭)
		else if (endLoadLp > 0 && lpStayDuration == 0) {
			//还没有退出，当前填写上退出时间 && 已经有加载完成的记录(复合条件)
			lpStayDuration = endTime - endLoadLp;
		}
	}

	/**
	 * Durations are written as numbers under fixed keys.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("adDidShownTime", adDidShownTime);
		json.put("mpLoadDuration", mpLoadDuration);
		json.put("mpStayDuration", mpStayDuration);
		json.put("lpLoadDuration", lpLoadDuration);
		json.put("lpStayDuration", lpStayDuration);
		return json;
	}
}
