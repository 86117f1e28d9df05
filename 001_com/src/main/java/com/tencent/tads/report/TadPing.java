/*
 * Static entry points that turn ad events (exposure, pv, click, mind click, patch load, empty
 * slot, dislike, net timing and exceptions) into messages posted to one shared PingHandler. Each
 * public method checks its input, builds a PingEvent, Dp3FillItem, Dp3NetItem or JSON string, and
 * posts it with a numeric what code. The isExposured and isPv flags on orders and empty items are
 * set here, so repeated exposure or pv calls return early. Order exposure also fans out to MMA
 * URLs and can remove the ad from the stream once its pv limit is reached.
 */
package com.tencent.tads.report;

import android.text.TextUtils;

import com.tencent.adcore.mma.api.Countly;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.tads.cache.TadStat;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.main.SLog;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TadPing {

	private static final String TAG = "TadPing";
	/**
	 * Every report in this class goes to this single handler: 2 carries a PingEvent, 6 a
	 * Dp3FillItem, 7 a Dp3NetItem and 8 an exception JSON string.
	 */
	private static final PingHandler HANDLER = PingHandler.get();
	
	public static void start() {
	    HANDLER.sendEmptyMessage(1);
    }
    
	public static void stop() {
	    HANDLER.sendEmptyMessage(-1);
    }
	
	public static void dp3Once() {
	    HANDLER.sendEmptyMessage(5);
    }
	
	/**
	 * pv或exposure的上报
	 */
	public static void pingExposure(TadOrder order, boolean exposure) {
	    // An exposure is reported at most once per order and a pv at most once; for example, a
	    // second pingExposure(order, true) returns here because isExposured is already true.
	    if (order == null
	            || exposure && order.isExposured
	            || !exposure && order.isPv) return;
	    if (exposure) {
	        // Fill type 999 marks an exposure and 998 a pv, the same codes pingEmpty uses.
	        recordDp3FillItem(order, 999);
	        order.isExposured = true;
	        
	        // A null event only skips this ping; the MMA pings, show count and limit check below
	        // still run.
	        PingEvent event = PingEvent.fromOrderExp(order, exposure);
            if (event != null) HANDLER.obtainMessage(2, event).sendToTarget();
            pingMMA(order.mmaExpApiList, order.mmaExpSdkList);
            // Recorded before the limit check below, which reads TadStat for the same oid.
            TadStat.getInstance().setAdShowTimes(order.oid);
            //检查是否应该移除广告
            checkAndSendConsumedBroadcast(order);
	    } else {
	        recordDp3FillItem(order, 998);
	        order.isPv = true;
	    }
	}
	
	/**
	 * click的上报
	 */
	public static void pingClick(TadOrder order) {
		if (order == null) return;
		PingEvent event = PingEvent.fromOrderClk(order);
		// Unlike exposure, a null click event also skips the MMA click pings.
		if (event == null) return;
		HANDLER.obtainMessage(2, event).sendToTarget();
	    pingMMA(order.mmaClkApiList, order.mmaClkSdkList);
	}
	
	/**
	 * 头脑风暴上报
	 */
	public static void pingMind(TadOrder order, String extra) {
	    // Shares isExposured with pingExposure, so after either has reported, the other returns
	    // early; the flag is set only when an event was built.
	    if (order == null || order.isExposured) return;
	    PingEvent event = PingEvent.fromOrderMindClk(order, extra);
	    if (event != null) {
	        order.isExposured = true;
	        HANDLER.obtainMessage(2, event).sendToTarget();
	    }
	}
	
	/**
	 * 补丁上报
	 */
	public static void pingPatch(String id, boolean load) {
	    if (TextUtils.isEmpty(id)) return;
	    int doLoad = load ? 1 : 0;
	    // The id is appended directly to the base URL, so the base must end with its own
	    // separator; with base "B", id "abc" and load true the URL is "Bidversion=abc&load=1". A
	    // null base becomes "null" through String.valueOf.
	    String url = new StringBuilder(String.valueOf(AdConfig.getInstance().getPatchReportUrl()))
	                                 .append("idversion=").append(id)
	                                 .append("&load=").append(doLoad).toString();
	    PingEvent event = new PingEvent(TadUtil.createUrl(url));
	    event.isInner = true;
	    HANDLER.obtainMessage(2, event).sendToTarget();
	}
	
	/**
	 * 空广告上报
	 */
	public static void pingEmpty(TadEmptyItem item, boolean exposure) {
	    if (item == null
                || exposure && item.isExposured
                || !exposure && item.isPv) return;
	    if (exposure) {
    	    // Unlike order exposure, the flag is set after posting and no MMA pings are sent.
    	    PingEvent event = PingEvent.fromEmptyExp(item, exposure);
    	    if (event != null) HANDLER.obtainMessage(2, event).sendToTarget();
    	    item.isExposured = true;
        recordDp3FillItem(item, 999);
	    } else {
	        item.isPv = true;
	        recordDp3FillItem(item, 998);
	    }
	}
	
	/**
	 * Dislike上报
	 */
	public static void doDislikePing(TadOrder order, String dislikeResult) {
	    if (order == null) return;
	    SLog.d(TAG, "ping order dislike: " + order);
	    // The cid is disliked before the URL check, so this happens even when no dislike URL is
	    // configured.
	    TadManager.getInstance().dislikeCid(order.cid);
	    String dislikeUrl = AdConfig.getInstance().getDislikeUrl();
	    if (TextUtils.isEmpty(dislikeUrl)) {
	        TadManager.getInstance().removeStreamAd(order, "remove_dislike");
	        return;
	    }
	    
	    // Guarantees a separator; "u?a=1" becomes "u?a=1&oid=O&cid=C", plus "&dislike=R" when a
	    // result is given.
	    if (!dislikeUrl.endsWith("&")) {
	        dislikeUrl += "&";
	    }
	    dislikeUrl += new StringBuilder("oid=").append(order.oid)
	            .append("&cid=").append(order.cid).toString();
	    
	    if(!TextUtils.isEmpty(dislikeResult)) {
            dislikeUrl += "&dislike=" + dislikeResult;
        }
	    
	    PingEvent event = new PingEvent(TadUtil.createUrl(dislikeUrl));
	    HANDLER.obtainMessage(2, event).sendToTarget();
        // The ad is removed after the ping is queued; the empty-URL case removes it before
        // returning earlier.
        TadManager.getInstance().removeStreamAd(order, "remove_dislike");
	}
	
	/**
	 * mma上报
	 */
	private static void pingMMA(ArrayList<String> apiList, ArrayList<String> sdkList) {
	    if (!TadUtil.isEmpty(apiList)) {
	        // API URLs are posted exactly as listed, one event each.
	        for (String api : apiList) {
	            PingEvent event = new PingEvent(api);
	            HANDLER.obtainMessage(2, event).sendToTarget();
	        }
	    }
	    
        // SDK reports need MMA enabled in both AdConfig and AppAdConfig.
        boolean use = AdConfig.getInstance().isUseMma() && AppAdConfig.getInstance().isUseMma();
        if (use && !TadUtil.isEmpty(sdkList)) {
            for (String appKey : sdkList) {
                // Countly is initialised again for every app key, with the same context and
                // config, before its report URL is read.
                Countly.sharedInstance().init(TadUtil.CONTEXT, AdConfig.getInstance().getMmaConfig());
                String report = Countly.sharedInstance().getReportUrl(appKey);
                PingEvent event = new PingEvent(report);
                HANDLER.obtainMessage(2, event).sendToTarget();
            }
        }
	}
	
	/**
     * 发送DP3数据--广告填充数据,TadOrder
     */
    public static void recordDp3FillItem(TadOrder order, int type) {
        if (order == null) return;
        
        Dp3FillItem newItem = new Dp3FillItem(order, type);
        HANDLER.obtainMessage(6, newItem).sendToTarget();
    }
    
    /**
     * 发送DP3数据--广告填充数据,TadEmptyItem
     */
    public static void recordDp3FillItem(TadEmptyItem emptyItem, int type) {
        if (emptyItem == null) return;
        
        Dp3FillItem newItem = new Dp3FillItem(emptyItem, type);
        HANDLER.obtainMessage(6, newItem).sendToTarget();
    }
    
	/**
	 * 发送DP3数据--广告填充数据,Dp3FillItem对象
	 */
	public static void recordDp3FillItem(Dp3FillItem fillItem) {
		if (fillItem == null)
			return;
		HANDLER.obtainMessage(6, fillItem)
				.sendToTarget();
	}

	/**
     * 发送DP3数据,Dp3NetItem对象
     */
    public static void recordDp3NetItem(String src, String ns, long rt) {
        // A net item without ns is dropped; src may be empty and rt is stored as a decimal string.
        if (TextUtils.isEmpty(ns))
            return;
        Dp3NetItem netItem = new Dp3NetItem();
        netItem.setNs(ns);
        netItem.setSrc(src);
        netItem.setT(String.valueOf(rt));
        HANDLER.obtainMessage(7, netItem).sendToTarget();
    }
	
	public static void pingException(Throwable e, String text) {
        // Needs either a throwable or text; with only text, just ex_msg is sent alongside pf, data
        // and appname.
        if (e == null && TextUtils.isEmpty(text)) return;
        JSONObject exJson = new JSONObject();
        try {
            exJson.put("pf", "aphone");
            exJson.put("data", TadUtil.getEncryptDataStr());
            exJson.put("appname", TadUtil.getApkName());

            if (e == null) {
                exJson.put("ex_msg", text);
            } else {
                if (e.getClass() != null) exJson.put("ex_name", e.getClass().getName());
                // Joins message and text with a space, e.g. "boom" and "ctx" give "boom ctx".
                String errMsg = e.getMessage() + " " + text;
                if (!TextUtils.isEmpty(errMsg)) exJson.put("ex_msg", errMsg);
                if (e.getCause() != null) exJson.put("ex_reason", e.getCause().toString());

                StackTraceElement[] stack = e.getStackTrace();
                if (stack != null && stack.length > 0) {
                    JSONArray arr = new JSONArray();
                    // index advances only for non-null frames, so the array has no gaps.
                    int index = 0;
                    for (StackTraceElement ele : stack) {
                        if (ele == null) continue;
                        arr.put(index, ele.toString());
                        index++;
                    }
                    exJson.put("ex_callStackSymbols", arr);
                }
            }
            HANDLER.obtainMessage(8, exJson.toString()).sendToTarget();
		} catch (Throwable t) {
			return;
		}
	}
	
	private static void checkAndSendConsumedBroadcast(TadOrder order) {
	    SLog.d(TAG, "sendStreamConsumedBroadcast: " + order);
	    if (order == null) return;
        String channelId = order.channel;
        String oid = order.oid;
        int globalQQPvlimit = order.pvLimit;
        int pvFcs = order.pvFcs;
        // The check needs a channel, an oid and a non-negative pv limit; with a negative limit the
        // ad is never removed here.
        if (TextUtils.isEmpty(channelId)
            || TextUtils.isEmpty(oid)
            || globalQQPvlimit < 0) return;
	    
        // The oid's recorded shows are compared against pvLimit and pvFcs.
        boolean reachLimit = TadStat.getInstance()
                .hasReachLimit4GP(oid, globalQQPvlimit, pvFcs);
        if (reachLimit) {
            TadManager.getInstance().removeStreamAd(order, "com.tencent.stock.stream.ad.remove_exposured");
            return;
        }
	}
}
