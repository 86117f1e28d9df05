/*
 * Collects splash-ad event records as JSON objects, keeps them in memory with a copy in
 * SharedPreferences, and posts them in batches as one gzip body to the splash monitor URL. It also
 * sends single ping events (exposure, click, mind click, third-party list URLs, exceptions) and
 * persists failed ones with a retry count. fill() adds errorcode and global keys to each record,
 * then hands it to FillBodyTask, or to AddToArrayTask under a selectId; mergePreBody later moves a
 * selectId's records into body. Dp3ReportWorker runs periodically after start() and once on
 * reportNow(): it replays stored pings, then builds, clears and sends the batch. Every network
 * send goes through doPingEventReport, which counts failures and stores events for retry until the
 * count reaches five.
 */
package com.tencent.tads.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.adcore.mma.api.Countly;
import com.tencent.adcore.network.PersistentCookieStore;
import com.tencent.adcore.report.AdCoreReporter;
import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.service.AppAdCoreConfig;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.cache.AdShowCounter;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.data.TadPojo;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.service.SplashConfig;
import com.tencent.tads.splash.SplashManager;
import com.tencent.tads.utility.TadHttpUtils;
import com.tencent.tads.utility.TadUtil;

import java.net.CookieManager;
import java.net.CookieStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reporter; scheduledThreadPool, start, stop, getSharedPreferences and drainSpEvents are
 * inherited from AdCoreReporter.
 */
public class SplashReporter extends AdCoreReporter {
	public static final String KEY_CID = "cid";
	public static final String KEY_OID = "oid";
	public static final String KEY_SOID = "soid";
	public static final String KEY_REQUESTID = "requestid";
	public static final String KEY_DURATION = "duration";
	public static final String KEY_NETWORKTYPE = "networktype";
	public static final String KEY_CLICKTIME = "clicktime";
	public static final String KEY_LOADDURATION = "loadduration";
	public static final String KEY_STAYDURATION = "stayduration";
	public static final String KEY_SKIPTIME = "skiptime";
	public static final String KEY_DISPLAYID = "displayid";
	public static final String KEY_ISFIRST = "isfirst";
	public static final String KEY_ISCPM = "iscpm";
	public static final String KEY_CHANNEL= "channel";
	public static final String KEY_INDEX= "index";
	public static final String KEY_CLICKX= "clickx";
	public static final String KEY_CLICKY= "clicky";
	public static final String KEY_UOID= "uoid";
	public static final String KEY_LOSSCODE = "losscode";
	/**
	 * String codes for the errortype and apptype fields; the methods here pass the caller's string
	 * through unchanged.
	 */
	public static final String PRELOAD_RESOURCE_MD5_ERROR = "1";
	public static final String PRELOAD_RESOURCE_NETWORK_ERROR = "2";
	public static final String APP_TYPE_APP = "0";
	public static final String APP_TYPE_MINI_APP = "1";

	/**
	 * configVersion, pf and adType are filled lazily on the first buildPostBody call and then
	 * reused.
	 */
	private String configVersion;
	private String pf;
	private String adType;

	/**
	 * Read from the cookie store only while still empty; once found it is reused for every later
	 * batch.
	 */
	private String appUser;

	/**
	 * Recomputed on every buildPostBody call, unlike the lazily cached fields above.
	 */
	private String encryptData;

	// Body数据缓存队列
	JSONArray body = new JSONArray();
	/**
	 * Guards the swap of body in buildPostBody and the merge in PreBodyMergeWorker; the merge
	 * takes it before preBodyLock, so any code taking both must use the same order to avoid
	 * deadlock.
	 */
	final byte[] bodyLock = new byte[0];
	/**
	 * Created lazily by getBodySharedPreferences; it stays null while TadUtil.CONTEXT is null, and
	 * creation is retried on the next call.
	 */
	private SharedPreferences bodySharedPreferences;

 	/**
 	 * Records filed by selectId that wait for mergePreBody before they join body; the entry is
 	 * removed once merged.
 	 */
 	Map<String, JSONArray> preBodyMap = new HashMap<String, JSONArray>();
	final byte[] preBodyLock = new byte[0];

	/**
	 * One-shot latch with count 1; PreBodyMergeWorker waits on it for up to five seconds, and once
	 * it reaches zero later merges do not wait.
	 */
	CountDownLatch preBodyLatch = new CountDownLatch(1);

	/**
	 * The constructor only queues BodyInitTask on the work executor, so getInstance returns before
	 * that task has run.
	 */
	private SplashReporter() {
		ThreadManager.getInstance().getWorkExecutor().execute(new BodyInitTask(this));
	}

	public static SplashReporter getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
	 * makes that creation happen once across threads.
	 */
	private static class InstanceHolder {
		private static SplashReporter INSTANCE = new SplashReporter();
	}

	// 通用，只记录error code
	public void fill(final int errorCode) {
		fill(errorCode, null);
	}

	// 通用，只记录error code
	public void fill(final int errorCode, final String selectId) {
		SLog.d("SplashReporter", "splash dp3 fill, errorCode: " + errorCode + ", selectId: " + selectId);
		// Empty key and value arrays pass the length check, so the record holds only errorcode and
		// the global keys.
		fill(errorCode, new String[]{}, new String[]{}, selectId);
	}

	public void fill(final int errorCode, final String[] keys, final String[] values) {
		fill(errorCode, keys, values, null);
	}

	/**
	 * 将参数拼接成body的一条cache
	 * @param errorCode
	 * @param keys
	 * @param values
	 */
	public void fill(final int errorCode, final String[] keys, final String[] values, final String selectId) {
		SLog.d("SplashReporter", "splash dp3 fill, errorCode: " + errorCode + ", keys: " + keys + ", values: " + values + ", selectId: " + selectId);

		// Invalid input is dropped with only a log line: keys {"a","b"} with values {"1"} gives no
		// record.
		if ((keys == null || values == null) || (keys.length != values.length)) {
			SLog.e("SplashReporter", "fill, keys or values is illegal.");
			return;
		}

		JSONObject jsonObject = new JSONObject();
		try {
			// errorcode is put first, so a key named "errorcode" in keys overwrites it, because
			// JSONObject.put replaces an existing mapping; duplicate keys also keep the last
			// value.
			jsonObject.put("errorcode", errorCode);

			for (int index = 0; index < keys.length; index++) {
				jsonObject.put(keys[index], values[index]);
			}

			// processGlobalKey adds calltype, callfrom and callid to the same object and returns
			// it.
			JSONObject jsonObj = processGlobalKey(jsonObject);

			if (!TextUtils.isEmpty(selectId)) {
				if (jsonObj.length() > 0 && preBodyMap != null && !TextUtils.isEmpty(selectId)) {
					// Queued on the work executor, so the caller returns before the record is
					// stored.
					ThreadManager.getInstance().getWorkExecutor().execute(new AddToArrayTask(this, selectId, jsonObj));
				}
			}
			else {
				if (jsonObj.length() > 0 && body != null) {
					ThreadManager.getInstance().getWorkExecutor().execute(new FillBodyTask(this, jsonObj));
				}
			}
		} catch (JSONException e) {
			SLog.e("SplashReporter", "Splash dp3 fill error.", e);
		}
	}

	public void fillStart(long timePeriod) {
		SLog.d("SplashReporter", "fillStart, timePeriod: " + timePeriod);
		fill(1450, new String[]{"timeperiod"}, new String[]{String.valueOf(timePeriod)});
	}

	public void fillPreloadIndexSuccess(String requestId, long duration, String networkType, HashMap<String, TadLocItem> splashMap) {
		SLog.d("SplashReporter", "fillPreloadIndexSuccess, requestId: " + requestId + ", timeCost: " + duration + ", networkType: " + networkType +
				", splashMap: " + splashMap);
		// Stays "" when the map is empty or no entry was built, and the 1050 record then carries
		// an empty index.
		String indexStr = "";

		if (!TadUtil.isEmpty(splashMap)) {
			JSONArray indexArray = new JSONArray();
			// Each entry becomes {"channel": key, "splash": {"rot": ..., "uoid": ...,
			// "firstplayuoid": ...}}, with the rotation arrays joined by the "," separator passed
			// to TadUtil.convertStringArrayToString.
			for (Map.Entry<String, TadLocItem> entry : splashMap.entrySet()) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject();

					jsonObject.put(KEY_CHANNEL, entry.getKey());
					JSONObject splashObject = new JSONObject();
					TadLocItem locItem = entry.getValue();
					String[] rotations = locItem.getRotations();
					String[] rotationNames = locItem.getRotationNames();
					String firstPlayUoid = locItem.getFirstPlayUoid();
					splashObject.put("rot", TadUtil.convertStringArrayToString(rotations, ","));
					splashObject.put("uoid", TadUtil.convertStringArrayToString(rotationNames, ","));
					if (!TextUtils.isEmpty(firstPlayUoid)) {
						splashObject.put("firstplayuoid", firstPlayUoid);
					}
					jsonObject.put("splash", splashObject);
				} catch (JSONException e) {
					// jsonObject is already non-null here, so an entry that fails part way is
					// still added with the fields put before the failure.
					e.printStackTrace();
				}

				if (jsonObject != null) {
					indexArray.put(jsonObject);
				}
			}

			if (indexArray.length() > 0) {
				indexStr = indexArray.toString();
			}
		}

		SLog.d("SplashReporter", "fillPreloadIndexSuccess, index: " + indexStr);
		fill(1050, new String[]{KEY_REQUESTID, KEY_DURATION, KEY_NETWORKTYPE, KEY_INDEX},
				new String[]{requestId, String.valueOf(duration), networkType, indexStr});
	}

	/**
	 * 开屏广告选单成功，上报选单之后的订单
	 * @param order            选单成功广告
	 * @param selectId         选单id
	 */
	public void fillSelectOrderComplete(TadPojo order, String selectId) {
		SLog.d("SplashReporter", "fillSelectOrderComplete, order: " + order + ", selectId: " + selectId);

		if (order == null) {
			return;
		}

		String oid = null;
		String uoid = null;
		String soid = null;
		String cid = null;
		String isfirst = null;
		String iscpm = null;

		if (order instanceof TadOrder) {
			final TadOrder selOrder = (TadOrder)order;

			oid = selOrder.oid;
			uoid = selOrder.uoid;
			soid = selOrder.soid;
			cid = selOrder.cid;
			isfirst = String.valueOf(selOrder.isFirstPlaySplash?1:0);
			iscpm = getCpmFlag(selOrder.priceMode); // 1代表CPM广告
		}
		else if (order instanceof TadEmptyItem) {
			TadEmptyItem emptyItem = (TadEmptyItem)order;
			oid = emptyItem.oid;
			uoid = emptyItem.uoid;
			cid = emptyItem.cid;
			isfirst = "0";
			iscpm = "0";
			soid = "";
		}

		if (oid != null) {
			// The 1155 record follows selectId routing, but the 53 record below has no selectId
			// and goes straight to the body queue.
			fill(1155, new String[] {KEY_OID, KEY_UOID, KEY_SOID, KEY_CID, KEY_ISFIRST, KEY_ISCPM},
					new String[] {oid, uoid, soid, cid, isfirst, iscpm}, selectId);
			fillCustom(53, "");
		}
	}

	/**
	 * 开屏广告选单成功，上报选单之后的订单
	 * @param orderHolder      选单成功广告
	 * @param selectId         选单id
	 */
	public void fillSelectOrderComplete(TadManager.CacheResult orderHolder, String selectId) {
		SLog.d("SplashReporter", "fillSelectOrderComplete, orderHolder: " + orderHolder + ", selectId: " + selectId);

		if (orderHolder != null) {
			TadOrder order = orderHolder.order;

			if (order != null) {
				fillSelectOrderComplete(order, selectId);
			}
			else {
				TadEmptyItem emptyItem = orderHolder.emptyItem;

				if (emptyItem != null) {
					fillSelectOrderComplete(emptyItem, selectId);
				}
			}
		}
	}

	/**
	 * 记录网络通信数据，有requestid字段
	 * @param errorCode
	 * @param requestId
	 * @param duration
	 * @param networkType
	 */
	public void fillNetwork(int errorCode, String requestId, long duration, String networkType, int playRound, String seletId) {
		SLog.d("SplashReporter", "fillNetwork, errorCode: " + errorCode + ", requestId: " + requestId + ", timeCost: " + duration + ", networkType: " + networkType
				+ ", selectId: " + seletId);

		fill(errorCode, new String[]{KEY_REQUESTID, KEY_DURATION, KEY_NETWORKTYPE, "playround"},
				new String[]{requestId, String.valueOf(duration), networkType, String.valueOf(playRound)}, seletId);
	}

	public void fillNetwork(int errorCode, String requestId, long duration, String networkType) {
		// A null selectId sends the record straight to the body queue.
		fillNetwork(errorCode, requestId, duration, networkType, null);
	}

	/**
	 * 记录网络通信数据，有requestid字段
	 * @param errorCode
	 * @param requestId
	 * @param duration
	 * @param networkType
	 */
	public void fillNetwork(int errorCode, String requestId, long duration, String networkType, String selectId) {
		SLog.d("SplashReporter", "fillNetwork, errorCode: " + errorCode + ", requestId: " + requestId + ", timeCost: " + duration + ", networkType: " + networkType
				+ ", selectId: " + selectId);

		fill(errorCode, new String[]{KEY_REQUESTID, KEY_DURATION, KEY_NETWORKTYPE},
				new String[]{requestId, String.valueOf(duration), networkType}, selectId);
	}

	/**
	 * 记录资源检查数据
	 * @param errorCode
	 * @param order
	 */
	public void fillResourceCheck(int errorCode, TadOrder order) {
		fillResourceCheck(errorCode, order, null);
	}

	/**
	 * 记录资源检查数据
	 * @param errorCode
	 * @param order
	 */
	public void fillResourceCheck(int errorCode, TadOrder order, String selectId) {
		SLog.d("SplashReporter", "fillResourceCheck, errorCode: " + errorCode + ", order: " + order + ", selectId: " + selectId);
		if (order != null) {
			fill(errorCode, new String[]{KEY_OID, KEY_SOID, KEY_CID, KEY_ISFIRST, KEY_ISCPM},
					new String[]{order.oid, order.soid, order.cid, String.valueOf(order.isFirstPlaySplash?1:0), getCpmFlag(order.priceMode)}, selectId);
		}
	}

	/**
	 * 记录预加载资源失败数据
	 * @param errorCode
	 * @param order
	 */
	public void fillDownloadResourceError(int errorCode, TadOrder order, String errorType) {
		SLog.d("SplashReporter", "fillPreloadResourceError, errorCode: " + errorCode + ", errorType: " + errorType + ", order: " + order);
		if (order != null) {
			fill(errorCode, new String[]{KEY_OID, KEY_SOID, KEY_CID, KEY_ISFIRST, KEY_ISCPM, "errortype"},
					new String[]{order.oid, order.soid, order.cid, String.valueOf(order.isFirstPlaySplash?1:0), getCpmFlag(order.priceMode), errorType});
		}
	}

	/**
	 * 包含oid的dp3
	 * @param pojo
	 */
	public void fillPing(TadPojo pojo) {
		SLog.d("SplashReporter", "fillPing, pojo: " + pojo);
		if (pojo != null) {
			if (pojo instanceof TadOrder) {
				TadOrder tadOrder = (TadOrder)pojo;
				fill(1350, new String[] {KEY_OID, KEY_CID, KEY_DISPLAYID, KEY_SOID},
						new String[] {tadOrder.oid, tadOrder.cid, String.valueOf(tadOrder.realPlayType), tadOrder.soid});
			}
			else {
				fill(1350, new String[] {KEY_OID, KEY_CID, KEY_DISPLAYID, KEY_SOID},
						new String[] {pojo.oid, pojo.cid, "", ""});
			}
		}
	}

	/**
	 * 包含oid的dp3
	 * @param pojo
	 */
	public void fillCustomPing(TadPojo pojo) {
		SLog.d("SplashReporter", "fillPing, pojo: " + pojo);
		if (pojo != null) {
			if (pojo instanceof TadOrder) {
				TadOrder tadOrder = (TadOrder)pojo;
				fill(24, new String[] {KEY_OID, KEY_CID, KEY_DISPLAYID},
						new String[] {tadOrder.oid, tadOrder.cid, String.valueOf(tadOrder.realPlayType)});
			}
			else {
				fill(24, new String[] {KEY_OID, KEY_CID},
						new String[] {pojo.oid, pojo.cid});
			}
		}
	}

	/**
	 * 广告跳过时数据
	 * @param errorCode
	 * @param order
	 */
	public void fillSkip(int errorCode, TadOrder order, long skipTimeFromSplashStart) {
		SLog.d("SplashReporter", "fillResourceCheck, errorCode: " + errorCode + ", order: " + order + ", skipTimeFromSplashStart: " + skipTimeFromSplashStart);
		if (order != null) {
			fill(errorCode, new String[]{KEY_OID, KEY_SOID, KEY_CID, KEY_ISFIRST, KEY_ISCPM, KEY_DISPLAYID, KEY_SKIPTIME},
					new String[]{order.oid, order.soid, order.cid, String.valueOf(order.isFirstPlaySplash?1:0), getCpmFlag(order.priceMode)
							, String.valueOf(order.realPlayType), String.valueOf(skipTimeFromSplashStart)});
		}
	}

	/**
	 * 落地页关闭时上报数据
	 * @param order
	 * @param loadDuration 落地页加载耗时
	 * @param stayDuration 落地页停留时间
	 */
	public void fillAdlandingPageClose(TadOrder order, long loadDuration, long stayDuration) {
		SLog.d("SplashReporter", "fillAdlandingPageClose, order: " + order + ", loadDuration: " + loadDuration + ", stayDuration: " + stayDuration);
		if (order != null) {
			fill(1354,
					new String[]{KEY_OID, KEY_SOID, KEY_CID, KEY_ISFIRST, KEY_ISCPM, KEY_DISPLAYID, KEY_LOADDURATION, KEY_STAYDURATION},
					new String[]{order.oid, order.soid, order.cid, String.valueOf(order.isFirstPlaySplash?1:0), getCpmFlag(order.priceMode)
							, String.valueOf(order.realPlayType), String.valueOf(loadDuration), String.valueOf(stayDuration)});
		}
	}

	/**
	 * 开屏点击时上报事件
	 * @param order
	 * @param x 点击x坐标
	 * @param y 点击y坐标
	 * @param clickTimeFromSplashStart
	 */
	public void fillSplashAdClicked(TadOrder order, float x, float y, long clickTimeFromSplashStart) {
		SLog.d("SplashReporter", "fillSplashAdClicked, order: " + order + ", clickX: " + x + ", clickY: " + y + ", clickTimeFromSplashStart: " + clickTimeFromSplashStart);
		if (order != null) {
			fill(1351,
					new String[]{KEY_OID, KEY_SOID, KEY_CID, KEY_ISFIRST, KEY_ISCPM, KEY_DISPLAYID, KEY_CLICKX, KEY_CLICKY, KEY_CLICKTIME},
					new String[]{order.oid, order.soid, order.cid, String.valueOf(order.isFirstPlaySplash?1:0), getCpmFlag(order.priceMode)
							, String.valueOf(order.realPlayType), String.valueOf(x), String.valueOf(y), String.valueOf(clickTimeFromSplashStart)});
		}
	}

	/**
	 * 记录打开Dp3数据
	 * @param errorCode
	 * @param order
	 */
	public void fillOpenApp(int errorCode, TadOrder order, String type) {
		SLog.d("SplashReporter", "fillOpenApp, errorCode: " + errorCode + ", order: " + order + ", appType: " + type);
		if (order != null) {
			fill(errorCode,
					new String[]{KEY_OID, KEY_SOID, KEY_CID, KEY_ISFIRST, KEY_ISCPM, KEY_DISPLAYID, "apptype"},
					new String[]{order.oid, order.soid,order.cid, String.valueOf(order.isFirstPlaySplash?1:0), getCpmFlag(order.priceMode), String.valueOf(order.realPlayType), type});
		}
	}

	/**
	 * 通用，自定义数据需要用code标识开头
	 * @param errorCode
	 * @param customMsg
	 */
	public void fillCustom(int errorCode, String customMsg) {
		fillCustom(errorCode, customMsg, null);
	}

	/**
	 * 通用，自定义数据需要用code标识开头
	 * @param errorCode
	 * @param customMsg
	 */
	public void fillCustom(int errorCode, String customMsg, String selectId) {
		SLog.d("SplashReporter", "fillCustom, errorCode: " + errorCode + ", customMsg: " + customMsg + ", selectId" + selectId);
		fill(errorCode, new String[]{"custom"}, new String[]{customMsg}, selectId);
	}

	/**
	 * The channel field carries TadUtil.getTodayDate() here, and a null order gives empty oid, cid
	 * and soid instead of skipping the record.
	 */
	public void fillCreativeDownloadSuccess(TadOrder order, int displayType, long duration, String networkType) {
		SLog.d("SplashReporter", "fillCreativeDownloadSuccess, order: " + order);
		String today = TadUtil.getTodayDate();
		String oid = order == null ? "" : order.oid;
		String cid = order == null ? "" : order.cid;
		String soid = order == null ? "" : order.soid;
		String displayId = String.valueOf(displayType);
		getInstance().fill(1054, new String[]{KEY_CHANNEL, KEY_OID, KEY_CID, KEY_DISPLAYID, KEY_DURATION, KEY_NETWORKTYPE, KEY_SOID},
				new String[]{today, oid, cid, displayId, String.valueOf(duration), networkType, soid});
	}

	/**
	 * 创建一个IBody需要的数据结构
	 *
	 *
	 * @return
	 */
	private String buildPostBody() {
		if (TextUtils.isEmpty(pf)) {
			pf = AdCoreSystemUtil.getPf();
		}

		if (TextUtils.isEmpty(configVersion)) {
			configVersion = AdCoreConfig.getInstance().getVersion();
		}

		if (TextUtils.isEmpty(adType)) {
			adType = "splash";
		}

		encryptData = TadUtil.getEncryptDataStr();

		String reportStr = null;

		if (body != null && body.length() > 0) {
			JSONObject container = new JSONObject();
			try {
				container.put("bid", "10041007");
				container.put("pf", pf);
				container.put("configversion", configVersion); // 广告配置version
				container.put("adtype", adType);
				container.put("data", encryptData);
				container.put("body", body);

				// appUser is read from the cookie store only when that store is a
				// PersistentCookieStore; otherwise it stays empty and the lookup repeats on every
				// build.
				if (TextUtils.isEmpty(appUser)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						AdCookieManager.getInstance().init();

						CookieManager cookieManager = AdCookieManager.getInstance().getCookieManager();
						if (cookieManager != null) {
							CookieStore cookieStore = cookieManager.getCookieStore();
							if (cookieStore instanceof PersistentCookieStore) {
								PersistentCookieStore persistentCookieStore = (PersistentCookieStore)cookieStore;
								appUser = persistentCookieStore.getAppUserValue();
							}
						}
						SLog.d("SplashReporter", "toPostBody, appUser: " + appUser);
					}
				}

				container.put("appuser", appUser);
			} catch (JSONException e) {
				SLog.e("SplashReporter", "Splash dp3 toPostBody error.", e);
			}
			// A JSONException above still leaves the fields put so far, so a partial container can
			// be sent.
			if (container.length() > 0) {
				// The container holds the body array itself, so records appended before toString
				// runs are included; swapping in a new array right after means they are not sent
				// again.
				synchronized (bodyLock) {
					reportStr = container.toString();
					// "" marks the stored copy as empty; loadBody returns null for it.
					saveCurrentBody("");
					body = new JSONArray();
				}
			}
		}
		else {
			SLog.d("SplashReporter", "toPostBody, body is null or body length <= 0.");
		}

		return reportStr;
	}

	/* 向JSONObject统一加上calltype, callfrom, callid*/
	private JSONObject processGlobalKey(JSONObject jsonObject) {

		if(jsonObject == null) {
			return null;
		}

		int isHostStart = SplashManager.getIsHostStart() ? 1 : 0;
		int startFrom = SplashManager.getStartFrom();
		String callId = SplashManager.getCallId();

		try {
			jsonObject.put("calltype", isHostStart);
			jsonObject.put("callfrom", startFrom);
			jsonObject.put("callid", callId);
		} catch (JSONException e) {
			SLog.e("SplashReporter", "processGlobalKey error.", e);
		}
		return jsonObject;
	}

	private SharedPreferences getBodySharedPreferences() {
		if (bodySharedPreferences == null && TadUtil.CONTEXT != null) {
			try {
				bodySharedPreferences = TadUtil.CONTEXT.getSharedPreferences("BODY_SP", Context.MODE_PRIVATE);
			} catch (Throwable e) {
				SLog.e("SplashReporter", "getBodySp error.", e);
			}
		}
		return bodySharedPreferences;
	}

	/**
	 * A null body is ignored; apply writes asynchronously on newer platforms, and commit is used
	 * on the oldest ones.
	 */
	final void saveCurrentBody(String body) {
		if (body == null) {
			return;
		}

		SharedPreferences sp = getBodySharedPreferences();

		if (sp != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				sp.edit().putString("CURRENT_BODY", body).apply();
			}
			else {
				sp.edit().putString("CURRENT_BODY", body).commit();
			}
		}
	}

	/**
	 * Returns null when preferences are unavailable, the stored value is empty, or it fails to
	 * parse as a JSON array.
	 */
	final JSONArray loadBody() {
		JSONArray jsonBody = null;

		SharedPreferences sp = getBodySharedPreferences();
		if (sp != null) {
			String bodyStr = sp.getString("CURRENT_BODY", "");
			SLog.d("SplashReporter", "getBody, bodyStr: " + bodyStr);
			if (TextUtils.isEmpty(bodyStr)) {
				return null;
			}

			try {
				jsonBody = new JSONArray(bodyStr);
			} catch (JSONException e) {
				SLog.e("SplashReporter", "getBody error.", e);
			}
		}
		return jsonBody;
	}

	@Override
	public void start() {
		super.start();

		// 开启定期上报
		long reportInterval = SplashConfig.getInstance().getSplashDp3ReportInterval();
		SLog.d("SplashReporter", "start, dp3ReportInterval: " + reportInterval);
		try {
			scheduledThreadPool.scheduleAtFixedRate(new Dp3ReportWorker(), 1, reportInterval, TimeUnit.SECONDS);
		} catch (RejectedExecutionException e) {
			SLog.e("SplashReporter", "scheduledThreadPool error.", e);
		}
	}

	/**
	 * Runs one extra batch right away, independent of the periodic schedule.
	 */
	public void reportNow() {
		SLog.d("SplashReporter", "reportNow.");
		scheduleTask(new Dp3ReportWorker(), 0);
	}

	@Override
	public void stop() {
		SLog.d("SplashReporter", "stop");
		super.stop();
	}

	/**
	 * 获取缓存的ping事件集合数据，逐个上报集合中的ping事件，并带上ping失败次数
	 */
	private synchronized void reportPingEventsFromSp() {
		boolean isNetworkAvaiable = AdCoreSystemUtil.isNetworkConnected();
		SLog.d("SplashReporter", "doPingEventReportFromSp, isNetworkAvaiable: " + isNetworkAvaiable);
		if (!isNetworkAvaiable) {
			return;
		}

		Map<String, Integer> pingEvents = drainSpEvents("SPLASH_PING_EVENT_SP");
		if (pingEvents != null) {
			for (Map.Entry<String, Integer> entry : pingEvents.entrySet()) {
				String val = entry.getKey();
				int failedCount = entry.getValue();
				SLog.d("SplashReporter", "doPingEventReportFromSp: " + val + ", failedCount: " + failedCount);
				// Each stored entry is resent with its saved failedCount; a failed resend is
				// stored again by doPingEventReport, and entries that PingEvent.fromString cannot
				// parse are dropped.
				PingEvent pingEvent = PingEvent.fromString(val);
				if (pingEvent != null) {
					pingEvent.failedCount = failedCount;
					doPingEventReport(pingEvent);
				}
			}
		}
	}
	
	/**
	 * 将pingevent加入缓存池
	 * @param pingEvent
	 */
	private synchronized void addEventToPingEventSp(PingEvent pingEvent, String spName) {
		SLog.d("SplashReporter", "addEventToPingEventSp, pingEvent: " + pingEvent);
		if (pingEvent == null) {
			return;
		}
		
		SharedPreferences sp = getSharedPreferences(spName);
		if (sp == null) {
			return;
		}
		
		String persistenceStr = pingEvent.toPersistence();
		
		if (!sp.contains(persistenceStr)) {
			SharedPreferences.Editor editor = sp.edit();
			if (editor != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					editor.putInt(persistenceStr, pingEvent.failedCount).apply();
				}
				else {
					editor.putInt(persistenceStr, pingEvent.failedCount).commit();
				}
			}
			SLog.d("SplashReporter", "addEventToPingEventSp, success, spName: " + spName + ", content: " + persistenceStr + ", failedCount: " + pingEvent.failedCount);
		}
		else {
			SLog.d("SplashReporter", "addEventToPingEventSp, failed, already contains.");
		}
	}

	/**
	 * 处理ping事件发送
	 * @param pingEvent
	 */
	final synchronized void doPingEventReport(PingEvent pingEvent) {
		SLog.d("SplashReporter", "doPingEventReport, pingEvent: " + pingEvent);
		if (pingEvent == null) {
			return;
		}

		if (!TadUtil.isNetworkAvaiable()) {
			// No send is attempted while offline, yet the attempt still counts as a failure.
			pingEvent.failedCount += 1;
			addEventToPingEventSp(pingEvent, "SPLASH_PING_EVENT_SP");
			return;
		}
		else {
			boolean isSuc = true;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				long startTime = System.currentTimeMillis();
				AdCookieManager.getInstance().init();
				SLog.d("SplashReporter", "sendRequest, initCookie cost: " + (System.currentTimeMillis() - startTime));
			}

			String bodyString = pingEvent.body;
			// An event with a body is POSTed, gzipped when useGzip is set; an event without one is
			// pinged by URL alone.
			if (!TextUtils.isEmpty(bodyString)) {
				// For an inner event with failedCount 2, "&rt=2" is appended, and nothing is added
				// on the first try.
				if (pingEvent.isInner && pingEvent.failedCount > 0) { // rt第一次不加
					bodyString += "&rt=" + pingEvent.failedCount;
				}
				isSuc = TadHttpUtils.ping(pingEvent.url, "POST", bodyString, pingEvent.useGzip);
			}
			else {
				String urlString = pingEvent.url;
				if (pingEvent.isInner && pingEvent.failedCount > 0) { // rt第一次不加
					urlString += "&rt=" + pingEvent.failedCount;
				}
				isSuc = TadHttpUtils.ping(urlString);
			}

			SLog.d("SplashReporter", "doPingEventReport, isSuc: " + isSuc + ", oid: " + pingEvent.oid);
			if (!isSuc) {
				pingEvent.failedCount += 1;
				SLog.d("SplashReporter", "doPingEventReport, pingEvent.failedCount: " + pingEvent.failedCount
						+ ", pingEvent.eventType: " + pingEvent.eventType + ", url: " + pingEvent.url);
				// Example: a stored event with count 4 that fails again reaches 5 and is not
				// stored; if its eventType is 1 or 2, its URL is recorded as code 1355, and any
				// other type is dropped.
				if (pingEvent.failedCount < 5) {
					addEventToPingEventSp(pingEvent, "SPLASH_PING_EVENT_SP");
				}
				else if (pingEvent.eventType == 1 || pingEvent.eventType == 2) {
					String thirdPartyUrl = pingEvent.url;
					SLog.d("SplashReporter", "fillPingMMAError, thirdPartyUrl: " + thirdPartyUrl);
					fill(1355, new String[]{"thirdpartyurl"}, new String[]{thirdPartyUrl});
				}
			}
			else if(!TextUtils.isEmpty(pingEvent.oid)) {
				// A successful ping counts toward the order's ping total only when its URL
				// contains "&exp=0" and oid is set.
				if (pingEvent.url != null && pingEvent.url.contains("&exp=0")) {
					AdShowCounter.getInstance().incrementAdPingTimes(pingEvent.oid);
				}
			}
		}
	}

	/**
	 * 上报ping事件，实际放在子线程ping
	 * @param pojo
	 * @param isExp
	 */
	public void pingExp(TadPojo pojo, boolean isExp) {
		SLog.d("SplashReporter", "pingExp, order: " + pojo + ", isExp: " + isExp);
		scheduleTask(new PingWorker(pojo, isExp), 0);
	}

	@Override
	public void reportException(Throwable e, String extra) {
		SLog.d("SplashReporter", "reportException, e: " + e + ", extra: " + extra);
		scheduleTask(new ExceptionReportWorker(e, extra), 0);
	}

	/**
	 * 上报mind点击ping
	 * @param order
	 * @param mindId
	 */
	public void pingMind(TadOrder order, String mindId) {
		SLog.d("SplashReporter", "pingMind, order: " + order + ", mindType: " + mindId);
		if (order == null) {
			return;
		}

		PingEvent pingEvent = PingEvent.fromOrderMindClk(order, mindId);
		if (pingEvent != null) {
			SLog.d("SplashReporter", "pingMind, event: " + pingEvent);
			scheduleTask(new EventReportWorker(pingEvent), 0);
		}
	}

	/**
	 * 上报点击ping
	 * @param order
	 */
	public void pingClick(TadOrder order, boolean checkOpenApp) {
		SLog.d("SplashReporter", "pingClick, order: " + order + ", checkOpenApp: " + checkOpenApp);
		scheduleTask(new ClickReportWorker(order, checkOpenApp), 0);
	}

	/**
	 * Falls back to the work executor when the pool is unavailable or rejects the task; the delay
	 * is then ignored and the task runs as soon as possible.
	 */
	private void scheduleTask(Runnable task, int delayInSeconds) {
		if (isScheduledThreadPoolAvailable()) {
			SLog.d("SplashReporter", "schedule, runnable: " + task + ", delayInSeconds: " + delayInSeconds);
			try {
				scheduledThreadPool.schedule(task, delayInSeconds, TimeUnit.SECONDS);
			} catch (RejectedExecutionException e) {
				SLog.e("SplashReporter", "schedule error.", e);
				ThreadManager.getInstance().getWorkExecutor().execute(task);
			}
		}
		else {
			SLog.d("SplashReporter", "scheduledThreadPool is not available, run on WorkThreadManager.");
			ThreadManager.getInstance().getWorkExecutor().execute(task);
		}
	}

	public void reportPingEventNow(final PingEvent pingEvent) {
		SLog.d("SplashReporter", "reportPingEvent, event: " + pingEvent);
		if (pingEvent != null) {
			scheduleTask(new EventReportWorker(pingEvent), 0);
		}
	}

	@Override
	protected synchronized Map<String, Integer> drainSpEvents(String pingEventSp) {
		return super.drainSpEvents(pingEventSp);
	}

	/**
	 * 上报mma事件
	 * @param apiList
	 * @param sdkList
	 */
	public void reportMMA(ArrayList<String> apiList, ArrayList<String> sdkList) {
		SLog.d("SplashReporter", "reportMMA, apiList: " + apiList + ", sdkList: " + sdkList);
		if (TadUtil.isEmpty(apiList) && TadUtil.isEmpty(sdkList)) {
			return;
		}

		scheduleTask(new SendListsTask(this, apiList, sdkList), 0);
	}

	/**
	 * The merge runs on the work executor, and it may block there for up to five seconds waiting
	 * on preBodyLatch.
	 */
	public void mergePreBody(String selectId, String callId) {
		SLog.d("SplashReporter", "mergePreBody, selectId: " + selectId + ", callId: " + callId);
		ThreadManager.getInstance().getWorkExecutor().execute(new PreBodyMergeWorker(selectId, callId));
	}

	/**
	 * Example: priceMode 0 gives "1", and priceMode 2 gives "0".
	 */
	private String getCpmFlag(int priceMode) {
		return priceMode == 0 ? "1" : "0";
	}

	/**
	 * 上报缓存的ping事件和dp3数据的worker
	 */
	private class Dp3ReportWorker implements Runnable {

		@Override
		public void run() {
			SLog.d("SplashReporter", "dp3ReportWorker run.");

			try {
				reportPingEventsFromSp();

				String dp3Body = buildPostBody();
				PingEvent pingEvent = toPingEvent(dp3Body);

				doPingEventReport(pingEvent);
			}catch (Throwable e) {
				SLog.e("SplashReporter", "Dp3ReportWorker run error.", e);
			}
		}
	}

	/**
	 * Returns null for an empty body; otherwise the event targets the splash monitor URL with a
	 * gzipped POST body.
	 */
	private PingEvent toPingEvent(String dp3Body) {
		PingEvent pingEvent = null;

		if (!TextUtils.isEmpty(dp3Body)) {
			String splashMonitorUrl = TadConfig.getInstance().getSplashMonitorUrl();
			SLog.d("SplashReporter", "toPingEvent, body: " + dp3Body + ", url: " + splashMonitorUrl);
			pingEvent = new PingEvent(splashMonitorUrl);
			pingEvent.useGzip = true;
			pingEvent.body = dp3Body;
		}
		return pingEvent;
	}

	/**
	 * 处理ping的worker
	 */
	private class PingWorker implements Runnable {

		private TadPojo pojo;
		private boolean isExp;

		private PingWorker(TadPojo pojo, boolean isExp) {
			this.pojo = pojo;
			this.isExp = isExp;
		}

		@Override
		public void run() {
			SLog.d("SplashReporter", "getPingWorker run.");
			if (pojo == null) {
				return;
			}

			if (isExp) {
				if (pojo.isExposured) {
					return;
				}
			}
			else {
				if (pojo.isPv) {
					return;
				}
			}

			if (isExp) {
				SLog.d("SplashReporter", "PingWorker, ping order EXP: " + pojo);
				PingEvent pingEvent = null;
				if (pojo instanceof TadOrder) {
					SLog.d("PingWorker", "do TadOrder ping.");
					pingEvent = PingEvent.fromOrderExp((TadOrder)pojo, isExp);
					pingEvent.oid = pojo.oid;
				}
				else if (pojo instanceof TadEmptyItem) {
					SLog.d("PingWorker", "do TadEmptyItem ping.");
					pingEvent = PingEvent.fromEmptyExp((TadEmptyItem)pojo, isExp);
				}

				if (pingEvent != null) {
					// The flag is set before sending, so a failed exposure is retried through the
					// stored-event path and not by a second pingExp.
					pojo.isExposured = true;
					doPingEventReport(pingEvent);

					// Only a TadOrder also sends its exposure list URLs and raises its show count;
					// a TadEmptyItem sends only the exposure event.
					if (pojo instanceof TadOrder) {
						SLog.d("SplashReporter", "PingWorker, do TadOrder mma ping.");
						TadOrder tadOrder = (TadOrder)pojo;
						pingMMA(tadOrder.mmaExpApiList, tadOrder.mmaExpSdkList);
						AdShowCounter.getInstance().incrementAdShowTimes(tadOrder.oid);
					}
				}
			}
			else {
				SLog.d("SplashReporter", "PingWorker, ping order PV: " + pojo);
				pojo.isPv = true;
			}
		}
	}

	/**
	 * 上报MMA的ping
	 * @param apiList
	 * @param sdkList
	 */
	void pingMMA(ArrayList<String> apiList, ArrayList<String> sdkList) {
		SLog.d("SplashReporter", "pingMMA, apiList: " + apiList + ", sdkList: " + sdkList);
		if (!TadUtil.isEmpty(apiList)) {
			for (String api : apiList) {
				SLog.d("SplashReporter", "pingMMA, api url: " + api);
				PingEvent pingEvent = new PingEvent(api);
				pingEvent.eventType = 1;
				doPingEventReport(pingEvent);
			}
		}

		boolean useMMA = SplashConfig.getInstance().isUseMma() && AppAdCoreConfig.getInstance().isUseMma();
		SLog.d("SplashReporter", "pingMMA, useMMA: " + useMMA);
		if (useMMA && !TadUtil.isEmpty(sdkList)) {
			for (String sdk : sdkList) {
				Countly.sharedInstance().init(TadUtil.CONTEXT, AdCoreConfig.getInstance().getMmaConfig());
				String mmaSdkUrl = Countly.sharedInstance().getReportUrl(sdk);
				SLog.d("SplashReporter", "pingMMA, mma sdk url: " + mmaSdkUrl);
				PingEvent pingEvent = new PingEvent(mmaSdkUrl);
				pingEvent.eventType = 2;
				doPingEventReport(pingEvent);
			}
		}
	}

	/**
	 * Moves the records filed under mSelectId into body, stamping mCallId on any record that lacks
	 * a callid.
	 */
	private class PreBodyMergeWorker implements Runnable {

		private String mSelectId;
		private String mCallId;

		private PreBodyMergeWorker(String selectId, String callId) {
			mSelectId = selectId;
			mCallId = callId;
		}

		@Override
		public void run() {
			SLog.d("SplashReporter", "PreBodyMergeWorker run, mSelectId: " + mSelectId + ", mCallId: " + mCallId);
			SLog.d("SplashReporter", "doMergePreBody, selectId: " + mSelectId + ", callId: " + mCallId);
			// The emptiness check runs before the latch wait, so it sees preBodyMap as it is at
			// this moment.
			if (TadUtil.isEmpty(preBodyMap) || TextUtils.isEmpty(mSelectId)) {
				return;
			}
			
			try {
				// A timeout records code 56 and an interrupt records code 57; in both cases the
				// merge still goes ahead.
				boolean finished = preBodyLatch.await(5, TimeUnit.SECONDS);
				if (!finished) {
					getInstance().fillCustom(56, "");
				}
			} catch (InterruptedException e) {
				SLog.e("SplashReporter", "mergePreBody wait error.", e);
				getInstance().fillCustom(57, "");
			}

			synchronized (bodyLock) {
				synchronized (preBodyLock) {
					JSONArray preJsonArray = preBodyMap.get(mSelectId);
					SLog.d("SplashReporter", "mergePreBody, prebody: " + preJsonArray);
					if (preJsonArray != null) {
						boolean hasCallId = !TextUtils.isEmpty(mCallId);
						for (int i = 0; i < preJsonArray.length(); i++) {
							JSONObject jo = null;
							try {
								jo = preJsonArray.getJSONObject(i);

								String callid = jo.optString("callid", null);
								SLog.d("SplashReporter", "doMergePreBody, jo: " + jo
										+ ", innerCallId: " + callid + ", hasCallId: " + hasCallId);
								// An existing callid is kept; mCallId is added only when the
								// record has none and mCallId is non-empty.
								if (TextUtils.isEmpty(callid) && hasCallId) {
									jo.put("callid", mCallId);
								}

								body.put(jo);
							} catch (JSONException e) {
								SLog.e("SplashReporter", "mergePreBody getJSONObject error.", e);
							}
						}
					}
					// The entry is removed even when it was null, so a selectId is merged at most
					// once.
					preBodyMap.remove(mSelectId);
				}

				// The whole body, not just the merged part, is written to the stored copy.
				saveCurrentBody(body.toString());
			}
		}
	}

	/**
	 * Sends an order's click ping and its click list URLs, unless the click is handled as an app
	 * open.
	 */
	private class ClickReportWorker implements Runnable {

		private TadOrder order;
		private boolean checkOpenApp;

		private ClickReportWorker(TadOrder order, boolean checkOpenApp) {
			this.order = order;
			this.checkOpenApp = checkOpenApp;
		}

		@Override
		public void run() {
			SLog.d("SplashReporter", "ClickReportWorker run.");
			if (order == null) {
				return;
			}

			// With checkOpenApp and a non-zero loid, an order that can open its app returns with
			// no ping. The cases where the app is not installed or the URL is blacklisted set
			// openAppStatus to 1 or 3 before the click event is built.
			if (checkOpenApp) {
				if (order.loid != 0) {
					if (TadUtil.isOpenAppEnable(order)) {
						SLog.d("SplashReporter", "ClickReportWorker, report click in landing page, return.");
						return; // 不上报ping，只上报落地页点击
					}

					if (TadUtil.isOpenAppEnableButNotInstall(order)) { // 打开应用，但未安装
						order.openAppStatus = 1;
					}
					else if (TadUtil.isOpenAppEnableButUrlInBlackList(order)) { // 打开应用，但命中黑名单
						order.openAppStatus = 3;
					}
				}
			}

			PingEvent openAppEvent = PingEvent.fromOrderClk(order);
			// The click list URLs are sent only when a click event was built.
			if (openAppEvent != null) {
				doPingEventReport(openAppEvent);

				ArrayList<String> apiList = order.mmaClkApiList;
				ArrayList<String> sdkList = order.mmaClkSdkList;

				pingMMA(apiList, sdkList);
			}
		}
	}

	/**
	 * 上报一个ping事件
	 */
	private class EventReportWorker implements Runnable {

		private PingEvent event;

		private EventReportWorker(PingEvent pingEvent) {
			this.event = pingEvent;
		}

		@Override
		public void run() {
			SLog.d("SplashReporter", "EventReportWorker run.");
			doPingEventReport(event);
		}
	}

	/**
	 * 上报异常的worker
	 */
	private class ExceptionReportWorker implements Runnable {

		private Throwable throwable;
		private String extraMessage;

		private ExceptionReportWorker(Throwable throwable, String extraMessage) {
			this.throwable = throwable;
			this.extraMessage = extraMessage;
		}

		@Override
		public void run() {
			// Nothing is sent when there is neither a throwable nor a message.
			if (throwable == null && TextUtils.isEmpty(extraMessage)) {
				return;
			}

			JSONObject bodyObject = new JSONObject();


			try {
				/* 公参 */
				String pf = AdCoreSystemUtil.getPf();
				bodyObject.put("pf", pf);
				bodyObject.put("data", TadUtil.getEncryptDataStr());

				String appname = TadUtil.getApkName();
				bodyObject.put("appname", appname);

				// The prefix is added even when extraMessage is null, giving "OMG_SPLASH_SDK:
				// null".
				extraMessage = "OMG_SPLASH_SDK: " + extraMessage;

				if (throwable == null) {
					bodyObject.put("ex_msg", extraMessage);
				} else {
					Class<?> exClassType = throwable.getClass();
					if (exClassType != null) {
						bodyObject.put("ex_name", throwable.getClass().getName());
					}

					String ex_message = null;
					if (TextUtils.isEmpty(extraMessage)) {
						ex_message = throwable.getMessage();
					} else {
						// Example: message "boom" with extra "x" gives "boom, OMG_SPLASH_SDK: x".
						ex_message = throwable.getMessage() + ", " + extraMessage;
					}

					if (!TextUtils.isEmpty(ex_message)) {
						bodyObject.put("ex_msg", ex_message);
					}

					Throwable throwableCause = throwable.getCause();
					if (throwableCause != null) {
						bodyObject.put("ex_reason", throwableCause.toString());
					}

					StackTraceElement[] exceptionStackTrace = throwable.getStackTrace();
					if (exceptionStackTrace != null && exceptionStackTrace.length > 0) {
						JSONArray jsonArray = new JSONArray();
						int index = 0;
						// Null frames are skipped and index counts only the kept frames, so the
						// array has no gaps.
						for (StackTraceElement stackTraceElement : exceptionStackTrace) {
							if (stackTraceElement != null) {
								jsonArray.put(index, stackTraceElement.toString());
								index++;
							}

						}
						bodyObject.put("ex_callStackSymbols", jsonArray);
					}
				}

				PingEvent pingEvent = new PingEvent(TadConfig.getInstance().getExceptionUrl());
				pingEvent.body = bodyObject.toString();
				pingEvent.isInner = false;

				doPingEventReport(pingEvent);
			}catch (Throwable e) {
				// 如果填补公共的时候出错，表明报错本身就失败了
			}
		}
	}
}
