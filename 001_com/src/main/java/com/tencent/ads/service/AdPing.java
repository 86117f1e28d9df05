/*
 * Builds parameter maps for ad tracking pings, wraps them in ReportEvent objects and hands each
 * one to PingService. getPingMap and getLViewMap put together the common fields from device
 * settings and the response or request, and the step, click, empty and inner pings add event
 * fields on top of a fresh copy. handlePing runs per-event reporting across three channels: the
 * internal URL, third-party API URLs and, when both AdConfig and AppAdConfig enable MMA, SDK URLs
 * rewritten by Countly. It sets each ReportItem's pinged flag as it sends, and that flag stops a
 * repeat for that item. Monitor, exception and feedback pings send JSON or fixed fields to URLs
 * read from AdConfig.
 */
package com.tencent.ads.service;

import android.text.TextUtils;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.data.ReportClickItem;
import com.tencent.ads.data.ReportItem;
import com.tencent.adcore.mma.api.Countly;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdSetting.APP;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.view.AdRequest;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPing {

	/**
	 * Every member is static, so the class is never instantiated.
	 */
	private AdPing() {
	}

	/**
	 * 组装基本参数
	 */
	public static Map<String, String> getPingMap(AdResponse adResponse,
			int lcount) {
		// A new map is built on each call, so callers such as getClickMap and doStepPing200 can
		// add their own keys without affecting other pings.
		Map<String, String> keyValues = new HashMap<String, String>();

		// 终端标志
		keyValues.put("pf", SystemUtil.getPf());
		// 组ID
		keyValues.put("lcount", String.valueOf(lcount));
		// SDK版本号
		keyValues.put("v", SystemUtil.getSdkVersion());
		// 目前值为web
		keyValues.put("ty", "web");
		// openUdid
		keyValues.put("openudid", SystemUtil.getOpenUdid());
		// 渠道ID
		keyValues.put("chid", AdSetting.getChid());
		// 终端标志
		final String pf = "pf";
		keyValues.put(pf, SystemUtil.getPf());
		// 宿主app版本号
		keyValues.put("appversion", SystemUtil.getAppVersionCode());

		// With a null response the map holds only the device, SDK and channel fields.
		if (adResponse != null) {
			// 视频总时长
			keyValues.put("dura",
					String.valueOf(adResponse.getVideoDuration()));
			// VID
			keyValues.put("vid", adResponse.getVid());
			// CID
			keyValues.put("coverid", adResponse.getCid());
			// 广告ID
			keyValues.put("l", adResponse.getAid());
			// OADID
			keyValues.put("oadid", adResponse.getOaid());
			// 视频来源
			keyValues.put("tpid", adResponse.getTpid());

			AdRequest adRequest = adResponse.getAdRequest();
			if (adRequest != null && adRequest.getOtherInfoMap() != null) {
				// Entries from otherInfoMap are added after the fixed keys, so a key such as "vid"
				// there replaces the response value. "preload" and "zcindex", written later, win
				// over it.
				keyValues.putAll(adRequest.getOtherInfoMap());
			}

			// 是否预请求，是为1，否则不发此字段
			if (adResponse.isPreload()) {
				keyValues.put("preload", "1");
			}

			// 广告序号
			if (adRequest != null
					&& (adRequest.getAdType() == 4 || adRequest.getAdType() == 5)) {
				// The ad index is sent only for request ad types 4 and 5.
				keyValues.put("zcindex",
						String.valueOf(adRequest.getZCIndex()));
			}
		}

		return keyValues;
	}

	/**
	 * 获取LS上报的公共数据部分
	 */
	public static Map<String, String> getLViewMap(AdRequest adRequest,
			boolean isClick) {
		// The fields here come from the request rather than a response, so they can be reported
		// before any response exists.
		HashMap<String, String> keyValues = new HashMap<String, String>();

		keyValues.put("ty", "web");
		// HTTP请求来源标志
		keyValues.put("from", AdParam.FROM_VALUE);
		// SDK版本号
		keyValues.put("v", SystemUtil.getSdkVersion());
		// adaptor
		keyValues.put("adaptor",
				String.valueOf(AdConfig.getInstance().getAdaptor()));
		// OPENUDID
		keyValues.put("openudid", SystemUtil.getOpenUdid());
		// 宿主app版本号
		keyValues.put("appversion", SystemUtil.getAppVersionCode());
		// 终端标志
		keyValues.put("pf", SystemUtil.getPf());
		// 渠道ID
		keyValues.put("chid", AdSetting.getChid());

		if (adRequest != null) {
			// VID
			keyValues.put("vid", adRequest.getVid());
			// 是否为直播的值
			keyValues.put("live", String.valueOf(adRequest.getLive()));
			// CID
			keyValues.put("coverid", adRequest.getCid());

			// Ad type 1 sends the loading and sponsor values joined by "_", 2 sends pause, 3 sends
			// postroll, and 5 sends IVB plus its index. Any other type, including 4, sends no
			// ad_type.
			if (adRequest.getAdType() == 1) {
				keyValues.put("ad_type", AdParam.AD_TYPE_LOADING_VALUE + "_"
						+ AdParam.AD_TYPE_SPONSOR_VALUE);
			} else if (adRequest.getAdType() == 2) {
				keyValues.put("ad_type", AdParam.Ad_TYPE_PAUSE_VALUE);
			} else if (adRequest.getAdType() == 3) {
				keyValues.put("ad_type", AdParam.AD_TYPE_POSTROLL_VALUE);
			} else if (adRequest.getAdType() == 5) {
				keyValues.put("ad_type", AdParam.AD_TYPE_IVB_VALUE);
				// 贴片序号
				keyValues.put("zcindex",
						String.valueOf(adRequest.getZCIndex()));
			}

			if (adRequest.isPreload()) {
				keyValues.put("preload", "1");
			}

			if (adRequest.getOtherInfoMap() != null) {
				// Added after ad_type and preload, so it can override them. The pt/pu and click
				// fields written below still take precedence.
				keyValues.putAll(adRequest.getOtherInfoMap());
			}

			// The music app reports a fixed pt of "6" in place of the player user category pu.
			if (AdSetting.getApp() == AdSetting.APP.MUSIC) {
				// 视频来源
				keyValues.put("pt", "6");
			} else {
				// 播放器用户类别
				keyValues.put("pu", String.valueOf(adRequest.getPu()));
			}

			if (isClick) {
				keyValues.put("dtype", adRequest.getDtype());

				// 记录点击播放器视频清晰度
				keyValues.put("defn", adRequest.getFmt());
				// 客户端类型
				keyValues.put("platform", adRequest.getPlatform());
			}
		}

		// clip and device are added for clicks even when the request is null.
		if (isClick) {
			keyValues.put("clip", "1");
			// 设备信息
			keyValues.put("device", SystemUtil.getDevice());
		}

		return keyValues;
	}

	/**
	 * 获取点击上报的公共数据部分
	 */
	public static Map<String, String> getClickMap(AdResponse adResponse,
			int lcount) {
		// The click map is the base ping map plus target set to the ad ID.
		Map<String, String> keyValues = getPingMap(adResponse, lcount);

		if (adResponse != null) {
			// 广告ID
			keyValues.put("target", adResponse.getAid());
		}

		return keyValues;
	}

	/**
	 * 曝光、缓冲、结束等上报策略
	 */
	public static void handlePing(AdResponse adResponse, int eventType,
			int time, boolean isSkip, boolean isClose) {
		if (adResponse == null) {
			return;
		}

		// eventType indexes adItemArray, which getAdItemArray never returns as null. An index
		// outside the array reports nothing.
		if (eventType < 0
				|| eventType >= adResponse.getAdItemArray().length) {
			return;
		}

		// only ping once
		ReportItem reportItem = adResponse.getAdItemArray()[eventType]
				.getReportItem();
		//如果当前播放时间已经达到事件上报时间或者是跳过、关闭导致的，并且没有上报过，那么就要上报
		if ((time >= reportItem.getReportTime() || isSkip || isClose)
				&& !reportItem.isPinged()) {
			// On close before the report time, the reported time is raised to that time. Report
			// time 15 and close at 8 gives t=15. On skip, the real time is kept.
			if (isClose && time < reportItem.getReportTime()) {
				time = reportItem.getReportTime();
			}
			doInnerPing(adResponse, time, reportItem, eventType);
		}

		// Third-party items are visited on every call and doThirdPing decides whether to send.
		// isSkip is not passed, so a skip alone does not trigger them; only reaching the time or a
		// close does.
		for (ReportItem otherReportItem : adResponse.getAdItemArray()[eventType]
				.getReportUrlOther()) {
			if (otherReportItem == null) {
				continue;
			}

			doThirdPing(adResponse, time, otherReportItem, isClose);
		}

		// SDK reporting needs MMA turned on in both AdConfig and AppAdConfig.
		if(AdConfig.getInstance().isUseMma() && AppAdConfig.getInstance().isUseMma()) {
			ReportItem[] items = adResponse.getAdItemArray()[eventType].getReportSdkItem();
			for(ReportItem item : items) {
				if(item == null) {
					continue;
				}
				//已经上报过了，那么就不用上报
				if(item.isPinged()) {
					continue;
				}
				if(time >= item.getReportTime() || isClose) {
					// The item is marked before the URL check, so an item with an empty URL is not
					// examined again on later calls.
					item.setPinged(true);
					if(TextUtils.isEmpty(item.getUrl())) {
						item.setPinged(true);
						continue;
					}
					SLog.d("onExposed! SDK " + item.getUrl());
					// Countly is initialised with the MMA config before each URL is converted into
					// its report form.
					Countly.sharedInstance().init(AdCoreUtils.CONTEXT, AdConfig.getInstance().getMmaConfig());
					String url = Countly.sharedInstance().getReportUrl(item.getUrl());
					ReportEvent doPing = new ReportEvent();
					doPing.setUrl(url);
					PingService.getInstance().doPing(doPing);
				}
			}
		}
	}

	/**
	 * 内部上报
	 */
	private static void doInnerPing(AdResponse adResponse, int time,
			ReportItem reportItem, int eventType) {
		if (adResponse == null) {
			return;
		}
		// Marked before sending, so a later handlePing call for the same event will not send it
		// again.
		reportItem.setPinged(true);
		ReportEvent doPing = new ReportEvent();
		doPing.setLivep(true);

		// lcount comes from the item at this event's index, not from the ReportItem itself.
		Map<String, String> values = getPingMap(adResponse, adResponse.getAdItemArray()[eventType].getLcount());
		//参与事件的播放时间
		values.put("t", String.valueOf(time));
		doPing.setUrl(reportItem.getUrl());
		doPing.setData(values);
		// Internal pings set the encrypt flag and the live flag; third-party and SDK pings set
		// neither.
		doPing.setNeedEncryptData(true);
		PingService.getInstance().doPing(doPing);
	}

	/**
	 * 第三方API上报
	 */
	private static void doThirdPing(AdResponse adResponse, int time,
			ReportItem reportItem, boolean isClose) {
		if (adResponse == null) {
			return;
		}
		if ((time >= reportItem.getReportTime() || isClose)
				&& !reportItem.isPinged()) {
			// Third-party pings carry an empty data map, so the configured URL is requested
			// unchanged.
			Map<String, String> keyValues = new HashMap<String, String>();
			String url = reportItem.getUrl();

			reportItem.setPinged(true);
			ReportEvent doPing = new ReportEvent();
			doPing.setUrl(url);
			doPing.setData(keyValues);
			SLog.d("onExposed! API " + doPing.getUrl());
			PingService.getInstance().doPing(doPing);
		}
	}

	/**
	 * 广告体验上报
	 */
	public static void doMonitorPing(AdMonitor adMonitor) {
		SLog.d("doMonitorPing");
		if (adMonitor != null) {
			// The finish time is stamped before serialising, so the JSON includes it.
			adMonitor
					.setFinishPlayTime(System.currentTimeMillis());
			monitorPing(adMonitor.toJsonObject());
		}
	}

	/**
	 * 广告体验上报，按采样率发送
	 */
	private static void monitorPing(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		int reportRate = AdConfig.getInstance().getReportRate();

		// Math.random()*100 truncates to 0–99. A rate of 30 sends when the draw is 0–29, about 30%
		// of calls. A rate of 100 or more always sends, and 0 or less never does.
		if (reportRate > (int) (Math.random() * 100)) {
			String monitorUrl = AdConfig.getInstance().getMonitorUrl();
			ReportEvent doPing = new ReportEvent();
			doPing.setUrl(monitorUrl);
			doPing.setJson(jsonObject.toString());
			PingService.getInstance().doPing(doPing);
		}
	}

	/**
	 * This action will be called when open loadding AD(LS)
	 */
	public static void doStepPing100(AdRequest adRequest, int errorCode) {
		SLog.d("Step100: " + adRequest + "-" + errorCode);
		// Codes 200, 201 and 605 produce no step-100 report.
		if (errorCode == 200 || errorCode == 201 || errorCode == 605) {
			return;
		}

		Map<String, String> keyValues = getLViewMap(adRequest, false);

		// 返回码
		keyValues.put("l", String.valueOf(errorCode));
		// For step 100, "l" carries the return code and oadid is sent empty.
		keyValues.put("oadid", "");
		// step 枚举号
		keyValues.put("step", "100");
		// 真实广告ID
		if (adRequest != null) {
			keyValues.put("real_adid", adRequest.getAid());
		}

		ReportEvent doPing = new ReportEvent();
		doPing.setLivep(true);
		doPing.setData(keyValues);
		doPing.setUrl(AdConfig.getInstance().getOidUrl());
		doPing.setNeedEncryptData(true);
		PingService.getInstance().doPing(doPing);
	}

	/**
	 * This action will be called when expose AD(MP)
	 */
	public static void doStepPing200(AdItem adItem, AdResponse adResponse,
			int type) {
		SLog.d("Step200: " + type);

		if (adItem == null || adResponse == null) {
			return;
		}

		Map<String, String> keyValues = getPingMap(adResponse,
				adItem.getLcount());
		// 启播后事件时间
		keyValues.put("t", "0");
		// step 枚举号
		keyValues.put("step", "200");
		// 曝光类型
		keyValues.put("l", String.valueOf(type));
		// 真实广告ID
		keyValues.put("real_adid", adResponse.getAid());

		ReportEvent doPing = new ReportEvent();
		doPing.setLivep(true);
		// The item's report URL is sent with its l parameter replaced by the exposure type, see
		// preDealStep200Url.
		doPing.setUrl(preDealStep200Url(
				adItem.getReportItem().getUrl(), String.valueOf(type)));
		doPing.setData(keyValues);
		doPing.setNeedEncryptData(true);
		PingService.getInstance().doPing(doPing);
	}

	/**
	 * 将step200的URL参数进行预先的处理
	 */
	private static String preDealStep200Url(String inputUrl, String type) {
		String url = inputUrl;

		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(type)) {
			int lIndex = url.indexOf("&l=");
			if (lIndex < 0) {
				lIndex = url.indexOf("?l=");
			}

			if (lIndex >= 0) {
				// The search starts after lIndex so that the leading "&" of "&l=" is not matched
				// as the end of the value.
				int nextIndex = url.indexOf("&", lIndex + 1);
				if (nextIndex < 0) {
					url = url.substring(0, lIndex + 3) + type; // 3是&l=的长度
				} else {
					url = url.substring(0, lIndex + 3) + type
							+ url.substring(nextIndex); // 3是&l=的长度
				}
			}
		}

		return url;
	}

	/**
	 * 针对点击后广告信息为空的时候上报空数据
	 */
	public static void doEmptyPing(AdResponse adResponse, AdItem adItem) {
		// Only the base map is sent, with no t or step field.
		if (adResponse == null || adItem == null
				|| adItem.getReportItem() == null) {
			return;
		}

		ReportItem reportItem = adItem.getReportItem();

		Map<String, String> keyValues = getPingMap(adResponse,
				adItem.getLcount());

		ReportEvent doPing = new ReportEvent();
		doPing.setLivep(true);
		doPing.setUrl(reportItem.getUrl());
		doPing.setData(keyValues);
		doPing.setNeedEncryptData(true);
		PingService.getInstance().doPing(doPing);
	}

	public static void doMindPing(String soid, String minid) {
		ReportEvent doPing = new ReportEvent();

		Map<String, String> keyValues = new HashMap<String, String>();
		// 投放ID
		keyValues.put("actid", minid);
		// 虚拟广告ID段的广告ID
		keyValues.put("mid", soid);
		//虚拟广告的创意ID
		keyValues.put("oid", soid);

		doPing.setData(keyValues);
		doPing.setUrl(AdConfig.getInstance().getSecClick());
		doPing.setNeedEncryptData(true);
		PingService.getInstance().doPing(doPing);
	}

	public static void doClickPing(ReportClickItem[] reportClickItem,
			boolean isPrimaryTiming) {
		// This overload reads the MMA switch from both configs and passes it on.
		boolean isUseMma = AdConfig.getInstance().isUseMma() && AppAdConfig.getInstance().isUseMma();
		doClickPing(reportClickItem, isPrimaryTiming, isUseMma);
	}
	
	public static void doClickPing(ReportClickItem[] reportClickItem,
			boolean isPrimaryTiming, boolean isUseMma) {
		if (reportClickItem == null) {
			return;
		}

		if (reportClickItem.length != 0) {
			for (ReportClickItem clickItem : reportClickItem) {
				if (clickItem == null) {
					continue;
				}

				// 点击类型：1为主点击，2为次点击
				boolean pingType = (isPrimaryTiming ? 1 : 2) == clickItem
						.getClickType();
				if (pingType) {
					// Report type 1 is sent as a plain URL. Any other report type is treated as
					// SDK and sent only when MMA is enabled.
					if (clickItem.getReportType() == 1) { //API
						SLog.d("doClickPing API: " + clickItem.getUrl());
						doClickPing(clickItem.getUrl());

					} else { //SDK
						if(isUseMma) {
							SLog.d("doClickPing SDK: " + clickItem.getUrl());
							Countly.sharedInstance().init(AdCoreUtils.CONTEXT, AdConfig.getInstance().getMmaConfig());
							String url = Countly.sharedInstance().getReportUrl(clickItem.getUrl());
							ReportEvent doPing = new ReportEvent();
							doPing.setUrl(url);
							PingService.getInstance().doPing(doPing);
						}
						
					}
				}
			}
		}
	}

	/**
	 * 记录异常上报
	 */
	public static void doExceptionPing(Throwable t, String message) {

		String monitorStr = null;

		// Any failure while building the string is swallowed, and then nothing is reported.
		try {
			monitorStr = toExceptionStr(t, message);
		} catch (Throwable e) {
			// 组装失败时不上报
		}

		if (!TextUtils.isEmpty(monitorStr)) {
			ReportEvent doPing = new ReportEvent();
			doPing.setUrl(AdConfig.getInstance()
					.getExceptionUrl());
			doPing.setJson(monitorStr);
			PingService.getInstance().doPing(doPing);
		}
	}

	/**
	 * 将传入的内容解析成Json字符串
	 */
	private static String toExceptionStr(Throwable t, String message)
			throws JSONException {
		// Returns null when there is neither a throwable nor a message, so doExceptionPing sends
		// nothing.
		if (t == null && TextUtils.isEmpty(message)) {
			return null;
		}
		JSONObject json = new JSONObject();
		json.put("data", AdCoreUtils.getUserData(null));
		json.put("appname", SystemUtil.getApkName());
		json.put("pf", "aphone");
		if (t != null) {
			if (t.getClass() != null) {
				json.put("ex_name", t.getClass().getName());
			}
			if (t.getCause() != null) {
				json.put("ex_reason", t.getCause().toString());
			} else {
				// With no cause, ex_reason is given null instead of a string.
				json.put("ex_reason", (String) null);
			}

			// The throwable's message and the extra message are joined by a space: "timeout" and
			// "load" give "timeout load". If either one is empty, the other is used alone.
			String reason = t.getMessage();
			if (!TextUtils.isEmpty(reason)) {
				if (!TextUtils.isEmpty(message)) {
					reason += " " + message;
				}
			} else {
				if (!TextUtils.isEmpty(message)) {
					reason = message;
				}
			}
			if (!TextUtils.isEmpty(reason)) {
				json.put("ex_msg", reason);
			}

			StackTraceElement[] tes = t.getStackTrace();
			if (tes != null && tes.length > 0) {
				JSONArray callStack = new JSONArray();
				// index counts only non-null frames, so the JSON array has no gaps.
				int index = 0;
				for (StackTraceElement te : tes) {
					if (te != null) {
						callStack.put(index++, te.toString());
					}
				}
				json.put("ex_callStackSymbols", callStack);
			}
		}
		return json.toString();
	}

	public static void doClickPing(String url) {
		// A null URL is ignored, but an empty one is still handed to PingService.
		if (url == null) {
			return;
		}

		ReportEvent doPing = new ReportEvent();
		doPing.setUrl(url);
		PingService.getInstance().doPing(doPing);
	}

	/**
	 * 反馈上报
	 */
	public static void doFeedbackPing(String soid, int type) {
		Map<String, String> keyValues = new HashMap<String, String>();
		// 虚拟广告的创意ID
		keyValues.put("soid", soid);
		// type 反馈类型
		keyValues.put("errortype",String.valueOf(type));

		ReportEvent doPing = new ReportEvent();
		doPing.setData(keyValues);
		String feedbackUrl = AdConfig.getInstance().getFeedBack();
		// status=400 and confid=0 are appended to the configured feedback URL with "&".
		doPing.setUrl(feedbackUrl + "&status=400&confid=0");
		PingService.getInstance().doPing(doPing);
	}
}
