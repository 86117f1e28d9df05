/*
 * Parses the ad server's JSON reply into ChannelAdItem and TadOrder maps and hands them to a
 * TadHttpResponse. parseAdJson walks the "index" array into one item per channel, and then
 * parserOrderMap turns the "order" array into orders keyed by oid. parseOrder copies known keys
 * onto a TadOrder. It passes report lists, the click map, share info, advertiser and webp data to
 * helpers that write into the same order. Any exception in parseAdJson leaves the response's maps
 * unset and returns false.
 */
package com.tencent.tads.http;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.adcore.data.AdShareInfo;
import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.TadItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.main.SLog;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TadParser {
	public static boolean parseAdJson(String responseStr, TadHttpResponse response) {
		if (TextUtils.isEmpty(responseStr) || null == response) {
			return false;
		}
		HashMap<String, ChannelAdItem> channelMap = new HashMap<String, ChannelAdItem>();
		HashMap<String, TadOrder> orderMap = new HashMap<String, TadOrder>();

		try {
			JSONObject json = new JSONObject(responseStr);

			// A non-zero "ret" skips parsing, returns false and leaves the response's maps
			// untouched.
			if (0 == json.getInt("ret")) {
				String indexStr = json.getString("index");
				// The value is read as text and parsed again, so a failure here drops the whole
				// reply through the catch below.
				JSONArray array = new JSONArray(indexStr);

				final String reqId = response.reqId;
				boolean isSplashAd = response.reqType == 1;

				int count = array.length();

				for (int i = 0; i < count; i++) {
					JSONObject obj = array.getJSONObject(i);
					String channelId = obj.getString("channel");

					ChannelAdItem item = new ChannelAdItem();
					item.setChannel(channelId);
					// Request type 1 reads only the splash entry; every other type reads focus,
					// stream and pic, and any of these may be null.
					if (isSplashAd) {
						item.setSplashAd(parseAdItem("splash", obj, reqId));
					} else {
						item.setFocusAd(parseAdItem("focus", obj, reqId));
						item.setStreamAd(parseAdItem("stream", obj, reqId));
						item.setPicAd(parseAdItem("pic", obj, reqId));
					}
					// A repeated channel id replaces the earlier item.
					channelMap.put(channelId, item);
				}
				// parse order
				parserOrderMap(orderMap, json, isSplashAd);
				response.setOrderMap(orderMap);
				response.setChannelMap(channelMap);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns null when the key is missing or is not an object; absent fields inside become empty
	 * strings through optString, and every item carries the response's reqId.
	 */
	private static TadItem parseAdItem(String key, JSONObject obj, final String reqId) {
		if (!TextUtils.isEmpty(key) && null != obj && obj.has(key)) {
			JSONObject mObj = obj.optJSONObject(key);
			if (null != mObj) {
				final String rot = mObj.optString("rot");
				final String seq = mObj.optString("seq");
				final String data = mObj.optString("server_data");
				TadItem item = new TadItem(rot, seq, data);
				item.setLoc(mObj.optString("loc"));
				item.setReqId(reqId);
				return item;
			}
		}
		return null;
	}

	private static void parserOrderMap(HashMap<String, TadOrder> orderMap, JSONObject json, boolean isSplash) throws JSONException {
		if (null != orderMap && null != json && json.has("order")) {
			JSONArray arr = json.optJSONArray("order");
			final int count = arr.length();
			for (int i = 0; i < count; i++) {
				JSONObject obj = arr.getJSONObject(i);
				if (null != obj) {
					TadOrder order = parseOrder(obj, isSplash);
					// Orders without an oid are skipped, and for a repeated oid the last order is
					// kept.
					if (null != order && null != order.oid) {
						orderMap.put(order.oid, order);
					}
				}
			}
		}
	}

	/**
	 * Keys are taken in the JSONObject's iteration order, and unknown keys are ignored. Any
	 * throwable, such as Integer.parseInt rejecting a value that TadUtil.isNumeric accepted, makes
	 * this return null, so parserOrderMap drops the order.
	 */
	private static TadOrder parseOrder(JSONObject json, boolean isSplash) {
		if (null == json) {
			return null;
		}
		TadOrder order = new TadOrder();
		//强制显示跳过广告文字
		if(isSplash){
			// Preset before the keys are read, so a non-empty "icon" value replaces it.
			order.icon = "\u8df3\u8fc7\u5e7f\u544a";
		}
		Iterator<String> iterator = json.keys();
		String cid = null;
		try {
			// cid is read ahead of the loop so the creative_click_map branch can use it wherever
			// that key falls in the order.
			if (json.has("cid")) {
				cid = order.cid = json.getString("cid");
			}
			String key = null;
			while (iterator.hasNext()) {
				key = iterator.next();
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				Object keyValue = json.get(key);
				if (null == keyValue) {
					continue;
				}
				if (key.equals("oid")) {
					order.oid = String.valueOf(keyValue);
				} else if (key.equals("soid")) {
					order.soid = String.valueOf(keyValue);
				} else if (key.equals("loc")) {
					order.loc = String.valueOf(keyValue);
				} else if (key.equals("timelife")) {
					// Numeric fields are set only when the text passes TadUtil.isNumeric;
					// otherwise the order keeps its default.
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.timelife = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("ping_data")) {
					order.pingData = String.valueOf(keyValue);
				} else if (key.equals("click_data")) {
					order.clickData = String.valueOf(keyValue);
				} else if (key.equals("seq")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.seq = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("beginDate")) {
					order.beginDate = String.valueOf(keyValue);
				} else if (key.equals("endDate")) {
					order.endDate = String.valueOf(keyValue);
				} else if (key.equals("monitorUrl")) {
					order.monitorUrl = String.valueOf(keyValue);
				} else if (key.equals("resource_url0")) {
					order.resourceUrl0 = String.valueOf(keyValue);
				} else if (key.equals("resource_h5") || key.equals("resource_url1")) {
					order.resourceUrl1 = String.valueOf(keyValue);
				} else if (key.equals("url")) {
					order.url = String.valueOf(keyValue);
				} else if (key.equals("sub_type")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.subType = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("imagew")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.fodderWidth = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("imageh")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.fodderHeight = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("url_type")) {

					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.openUrlType = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("text")) {
					order.text = String.valueOf(keyValue);
				} else if (key.equals("title")) {
					order.title = String.valueOf(keyValue);
				} else if (key.equals("navTitle")) {
					order.navTitle = String.valueOf(keyValue);
				} else if (key.equals("longTitle")) {
					order.longTitle = String.valueOf(keyValue);
				} else if (key.equals("abstract")) {
					order.abstractStr = String.valueOf(keyValue);
				} else if (key.equals("thumbnails")) {
					order.thumbnails = String.valueOf(keyValue);
				} else if (key.equals("unlike_btn")) {
					// A value that TadUtil.isSame matches with "0" turns closing off, and any
					// other value turns it on.
					order.enableClose = !TadUtil.isSame("0", String.valueOf(keyValue));
				} else if (key.equals("icon")) {
					if(!TextUtils.isEmpty(String.valueOf(keyValue))){
						order.icon = String.valueOf(keyValue);
					}
				} else if (key.equals("volume")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						int volume = Integer.parseInt(String.valueOf(keyValue));
						// Out-of-range volumes such as 150 or -1 are ignored, and the default
						// stays.
						if (volume >= 0 && volume <= 100) {
							order.volume = volume;
						}
					}
				} else if (key.equals("video")) {
					order.playVid = String.valueOf(keyValue);
				} else if (key.equals("video_timelife")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.videoTimeLife = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("h5_timelife")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.h5TimeLife = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("pvLimit")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.pvLimit = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("pvFcs")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.pvFcs = Integer.parseInt(String.valueOf(keyValue));
					}
				} else if (key.equals("pv_type")) {
					if (TadUtil.isNumeric(String.valueOf(keyValue))) {
						order.setPvType(Integer.parseInt(String.valueOf(keyValue)));
					}
				} else if (key.equals("reportUrlOther")) {
					if (keyValue instanceof JSONArray) {
						order.mmaExpApiList = parseMMAUrl((JSONArray) keyValue);
					}
				} else if (key.equals("reportUrlSdk")) {
					if (keyValue instanceof JSONArray) {
						order.mmaExpSdkList = parseMMAUrl((JSONArray) keyValue);
					}
				} else if (key.equals("clickReportUrlOther")) {
					if (keyValue instanceof JSONArray) {
						parseMMAClickItem((JSONArray) keyValue, order);
					}
				} else if (key.equals("share_landing_page")) {
					if (keyValue instanceof JSONObject) {
						parseAdShareInfo(order, (JSONObject) keyValue);
					}
				} else if (key.equals("creative_click_map")) {
					// 以cid为键取创意点击信息
					if (!TextUtils.isEmpty(cid)) {
						parseCreateClickmap(order, cid, keyValue);
					}
				} else if (key.equals("webp")) {
					// useWebpFodder reads resourceUrl0 as set so far, so it only sees that URL
					// when resource_url0 came earlier in the key order.
					if (keyValue instanceof JSONArray) {
						useWebpFodder((JSONArray) keyValue, order);
					}
				} else if(key.equals("advertiser")){
					if (keyValue instanceof JSONObject) {
						parseAdvertiserInfo(order, (JSONObject) keyValue);
					}
				}
			}
		} catch (Throwable t) {
			SLog.e("parseOrder: " + t);
			order = null;
		}
		return order;
	}


	
	/**
	 * Returns null for a null or empty array. Otherwise it keeps only entries whose "url" passes
	 * TadUtil.isHttpUrl, and an entry that is not an object ends the loop with the links found so
	 * far.
	 */
	private static ArrayList<String> parseMMAUrl(JSONArray arr) {
		if (null == arr || arr.length() == 0) {
			return null;
		}
		ArrayList<String> links = new ArrayList<String>();
		try {
			final int count = arr.length();
			for (int i = 0; i < count; i++) {
				final String url = arr.getJSONObject(i).optString("url");
				if (TadUtil.isHttpUrl(url)) {
					links.add(url);
				}
			}
		} catch (JSONException e) {

		}
		return links;
	}

	/**
	 * Entries with reporttype 1 go to mmaClkApiList and all other types go to mmaClkSdkList. An
	 * entry lacking url or reporttype ends the loop, and both lists, possibly partial or empty,
	 * are still assigned.
	 */
	private static void parseMMAClickItem(JSONArray arr, TadOrder order) {
		if (null == arr || null == order || arr.length() == 0) {
			return;
		}
		ArrayList<String> links = new ArrayList<String>();
		ArrayList<String> links2 = new ArrayList<String>();
		try {
			final int count = arr.length();
			for (int i = 0; i < count; i++) {
				JSONObject json = arr.getJSONObject(i);
				final String url = json.getString("url");
				final int type = json.getInt("reporttype");
				if (TadUtil.isHttpUrl(url)) {
					if (type == 1) {
						links.add(url);
					} else {
						links2.add(url);
					}
				}
			}
		} catch (JSONException e) {

		}
		order.mmaClkApiList = links;
		order.mmaClkSdkList = links2;
	}

	/** 解析creative_click_map字段, 取出跳转类型和视频vid等字段 */
	private static void parseCreateClickmap(TadOrder order, String cid, Object keyValue) {

		// Needs a JSON object holding an entry under this order's cid; otherwise the order is left
		// unchanged.
		if (null == keyValue || !(keyValue instanceof JSONObject))
			return;

		JSONObject creative_click_map = (JSONObject) keyValue;
		if (null == creative_click_map)
			return;
		if (!creative_click_map.has(cid))
			return;

		// 创意跳转的Json, 包括打开类型和参数
		JSONObject creative_click_item_map = null;
		try {
			creative_click_item_map = creative_click_map.getJSONObject(cid);
		} catch (Throwable e) {
			return;
		}

		// 打开类型
		int openType = -1;
		if (creative_click_item_map.has("open_type")) {
			try {
				openType = creative_click_item_map.getInt("open_type");
				order.openSchemeType = openType;
			} catch (Throwable e) {
			}
		}
		// 跳转打开视频
		if (openType == 2) {
			try {
				// Type 2 takes the whole params string as the vid.
				order.videoVid = creative_click_item_map.getString("params");
			} catch (Throwable e) {
			}
		} else if (openType == 1) {
			if (creative_click_item_map.has("params")) {
				try {
					String temp = creative_click_item_map.getString("params");
					// 解析vid
					if (null != temp) {
						// Type 1 cuts the text after "vid=" up to the next "&" or the end; for
						// "a=1&vid=xyz&b=2", vidPos is 4, andPos is 11 and the vid is "xyz".
						int vidPos = temp.indexOf("vid=");
						if (vidPos >= 0) {
							int andPos = temp.indexOf("&", vidPos);
							if (andPos < 0) {
								andPos = temp.length();
							}
							order.videoVid = temp.substring(vidPos + 4, andPos);
						}
					}
				} catch (Throwable e) {
				}
			}
		}
	}

	/** 解析广告主信息 */
	private static void parseAdvertiserInfo(TadOrder order, JSONObject keyValue) {
		// An empty name or logo leaves the order's existing value.
		if (keyValue != null) {
			String name = keyValue.optString("name");
			String logo = keyValue.optString("logo");
			if (!TextUtils.isEmpty(name)) {
				order.advertiserName = name;
			}
			if (!TextUtils.isEmpty(logo)) {
				order.advertiserLogo = logo;
			}
		}
		SLog.v("TadParser", "parseAdvertiserInfo: name: " + order.advertiserName + " logo: " + order.advertiserLogo);
	}

	/**
	 * 解析分享信息
	 */
	private static void parseAdShareInfo(TadOrder order, JSONObject keyValue) {
		// 只收集自定义分享信息
		if (keyValue != null) {
			final String isCustom = keyValue.optString("is_custom");
			// Share info is set only when is_custom is exactly "Y" and logo, title, abstract and
			// url are all non-empty.
			if ("Y".equals(isCustom)) {
				final String logoUrl = keyValue.optString("logo");
				final String title = keyValue.optString("title");
				final String abstractString = keyValue.optString("abstract");
				final String jumpUrl = keyValue.optString("url");
				boolean someIsEmpty = TextUtils.isEmpty(logoUrl) || TextUtils.isEmpty(title) || TextUtils.isEmpty(abstractString) || TextUtils.isEmpty(jumpUrl);
				if (!someIsEmpty) {
					order.shareInfo = new AdShareInfo(logoUrl, title, abstractString, jumpUrl);
				}
			}
		}
	}

	/**
	 * 对于支持webp的机型而言，替换对应的webp素材到url0中
	 */
	private static void useWebpFodder(JSONArray keyValue, TadOrder order) {
		// Requires API level 14 or higher and the TadConfig webp switch.
		boolean useWebp = Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		if(!useWebp||!TadConfig.getInstance().isUseWebp()){
			SLog.d("NOT useWebpFodder");
			return;
		}
		SLog.d("useWebpFodder");
		// The query string is cut once, so every entry is compared with the same path; for
		// "pics/a.jpg?v=2" the path is "pics/a.jpg".
		String urlStr = order.resourceUrl0;
		if (urlStr != null && urlStr.contains("?")) {
			urlStr = urlStr.substring(0, urlStr.indexOf("?"));
		}
		JSONObject file;
		for (int i = 0, size = keyValue.length(); i < size; i++) {
			try {
				file = keyValue.getJSONObject(i);
				String key = file.getString("name");
				String val = file.getString("url");
				// An entry replaces resourceUrl0 when the path ends with its name and its url
				// contains that name. A later match overwrites an earlier one, and a malformed
				// entry is logged and skipped.
				if (urlStr != null && urlStr.endsWith(key) && val != null && val.contains(key)) {
					SLog.d("useWebpFodder replace:" + val);
					order.resourceUrl0 = val;
				}else{
					SLog.i("useWebpFodder Not replace:"+key+","+val+","+urlStr);
				}
			} catch (JSONException e) {
				SLog.e(e.getMessage());
			}
		}

	}
}
