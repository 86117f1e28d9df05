/*
 * Holds the ad SDK's runtime configuration as one lazily created instance: endpoint URLs, feature
 * switches, intervals, thresholds and cache limits. Default endpoints are built once in a static
 * block from fixed host suffixes, which the TV app rewrites when it has a non-empty client domain.
 * init opens a private SharedPreferences file and updateSp turns the stored strings into typed
 * fields, keeping a field's current value when its key is absent or cannot be parsed. update
 * checks whether the stored config has expired and starts a ConfigUpdateTask thread, which fetches
 * an XML document, persists it through updateSharedPreferences (which reloads the fields through
 * updateSp), then calls updatePatch and updateMma.
 */
package com.tencent.tads.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.tencent.adcore.mma.api.Countly;
import com.tencent.ads.service.AdPatchHelper;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.AdSetting;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.utility.XmlParser;
import com.tencent.tads.main.AdPatchManager;
import com.tencent.tads.main.SLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class AdConfig {
	private static String QQ_DOMAIN;
	private static String L_QQ_DOMAIN;
	private static String NEWS_DOMAIN;
	private static String VIDEO_QQ_DOMAIN;
	private static final String LIVES_DOMAIN;
	private static final String LIVEP_DOMAIN;
	private static final String DP3_DOMAIN;
	private static final String VV_DOMAIN;
	private static final String AID_DOMAIN;

	private static final String DEFAULT_EXCEPTION_URL;
	private static final String DEFAULT_MONITOR_URL;
	private static final String DEFAULT_CONFIG_URL;
	private static final String DEFAULT_FEEDBACK;
	private static final String DEFAULT_UPDATEURL;
	private static final String DEFAULT_PATCH_REPORT_URL;
	private static final String DEFAULT_MMACONFIG;
	private static final String DEFAULT_OID_URL;
	private static final String DEFAULT_FREQ_URL;
	private static final String DEFAULT_SECCLICK;
	private static final String DEFAULT_MEDIA_URL;
	private static final String DEFAULT_ADID_URL;
	private static final String DEFAULT_EXPOSURE_URL;
	private static final String DEFAULT_CLICK_URL;
	private static final String DEFAULT_MIND_URL;
	private static final String DEFAULT_LVIEW_URL;
	private static final String DEFAULT_PIC_MONITOR_URL;
    private static String T_DOMAIN;
    private static String P_DOMAIN;
    private static String C_DOMAIN;
    
    static {
        String oldQqdomain = ".ads.example";
        String oldLqqdomain = ".l.ads.example";
        String oldVideoQqdomain = ".video.ads.example";
        
        QQ_DOMAIN = oldQqdomain;
        L_QQ_DOMAIN = oldLqqdomain;
        VIDEO_QQ_DOMAIN = oldVideoQqdomain;
        T_DOMAIN = "http://t" + L_QQ_DOMAIN;
        P_DOMAIN = "http://p" + L_QQ_DOMAIN;
        C_DOMAIN = "http://c" + L_QQ_DOMAIN;
        NEWS_DOMAIN = "http://news" + L_QQ_DOMAIN;
        
        String clientDomain = AdSetting.CLIENT_DOMAIN;
        // TV域名转换， 首字母统一改为点
        if (AdSetting.getApp() == AdSetting.APP.TV && (!TextUtils.isEmpty(clientDomain))) {
            // A leading dot is added only when missing, so "tv.example" and ".tv.example" both
            // give ".play.tv.example".
            if (!clientDomain.startsWith(".")) {
                clientDomain = "." + clientDomain;
            }
            QQ_DOMAIN = ".play" + clientDomain;
            L_QQ_DOMAIN = ".l" + clientDomain;
            VIDEO_QQ_DOMAIN = ".play" + clientDomain;
            T_DOMAIN = "http://t-l" + QQ_DOMAIN;
            P_DOMAIN = "http://p-l" + QQ_DOMAIN;
            C_DOMAIN = "http://c-l" + QQ_DOMAIN;
            NEWS_DOMAIN = "http://news-l" + QQ_DOMAIN;
        }

        LIVES_DOMAIN = "http://lives" + L_QQ_DOMAIN;
        LIVEP_DOMAIN = "http://livep" + L_QQ_DOMAIN;
        DP3_DOMAIN = "http://dp3" + QQ_DOMAIN;
        VV_DOMAIN = "http://vv" + VIDEO_QQ_DOMAIN;
        AID_DOMAIN = "http://aid" + VIDEO_QQ_DOMAIN;
        
        // Each default endpoint is a host plus a path; the field initializers below copy them, and
        // updateSp falls back to them when a preference key is missing.
        DEFAULT_EXCEPTION_URL = DP3_DOMAIN + "/exception/";
        DEFAULT_MONITOR_URL = DP3_DOMAIN + "/qqvideo/?";
        DEFAULT_CONFIG_URL = DP3_DOMAIN + "/dynamic/?get_type=videosdk&platform=android";  // 配置信息信道
        DEFAULT_FEEDBACK = DP3_DOMAIN + "/confstat/?setconf=videosdk";  // 配置信息反馈信道
        // The trailing "?" matters: updatePatch appends "get_type=patchconfig" directly to
        // updateUrl, giving ".../dynamic/?get_type=patchconfig&patchid=..." with this default.
        DEFAULT_UPDATEURL = DP3_DOMAIN + "/dynamic/?";    // 更新信道
        DEFAULT_PATCH_REPORT_URL = DP3_DOMAIN + "/patch/?";
        DEFAULT_MMACONFIG = DP3_DOMAIN + "/dynamic/?get_type=videosdk&platform=android_static_mma"; // 启动上报的配置
        DEFAULT_OID_URL = LIVES_DOMAIN + "/livemsg?";
        DEFAULT_FREQ_URL = LIVEP_DOMAIN + "/livemsg?o=169";
        DEFAULT_SECCLICK = T_DOMAIN + "/?t=s";
        DEFAULT_MEDIA_URL = VV_DOMAIN + "/getvmind?";
        DEFAULT_ADID_URL = AID_DOMAIN + "/fcgi-bin/aid?";
        DEFAULT_EXPOSURE_URL = P_DOMAIN + "/p?";
        DEFAULT_CLICK_URL = C_DOMAIN + "/lclick?busi=ping&";
        DEFAULT_MIND_URL = T_DOMAIN + "/ping?t=s";
        DEFAULT_LVIEW_URL = NEWS_DOMAIN + "/app?"; // 无效浏览打点
        DEFAULT_PIC_MONITOR_URL = DP3_DOMAIN + "/qqnews/?"; // 图片曝光打点
    }

    private static final String TAG = "AdConfig";
	private static final String AdConfiguration = "ads.service.AdConfiguration";

	/**
	 * Created and initialized only inside the synchronized getInstance.
	 */
	private static AdConfig mAdConfig = null;
	/**
	 * Null when AdCoreUtils.CONTEXT is null at init; every method that reads or writes
	 * preferences, including updateSharedPreferences, updateLastAdPlayTime and the cookie methods,
	 * requires it to be set.
	 */
	private SharedPreferences mPreferences;
	/**
	 * Milliseconds from System.currentTimeMillis of the last committed server update, or 0 when
	 * none is stored, which makes the first update() call due.
	 */
	private long lastUpdateTime;
	/**
	 * Milliseconds of the last call to updateLastAdPlayTime, reloaded from preferences on each
	 * updateSp.
	 */
	private long lastAdPlayTime;
	// 是否支持truView(总控)
	private boolean isTrueViewAllowed = DEFAULT_TRUEVIEW_ALLOWED;
	// 可跳过的位置
	private int trueViewSkipPos = DEFAULT_TRUEVIEW_SKIP_POS;
	// 正片时长阈值
	private int trueViewThreshold = DEFAULT_TRUEVIEW_THRESHOLD;
	// 是否支持富媒体（总控）
	private boolean isSupportRichMedia = AppAdConfig.getInstance().isSupportRichMedia();
	// 上报方式，0 或 1
	private int pvType = 0;
	/**
	 * updateSp accepts only values of zero or more; a negative stored value keeps the current one.
	 */
	private int impressionCount = 10;
	// 百分比控制，取值范围为（0,100]
	private int impressionRatio = 50;
	/**
	 * updateSp accepts only values above zero.
	 */
	private int impressionUnit = 100;
	// 免广告时长
	private int adFreeInterval = 600;

	/**
	 * These four switches are reset to true on every updateSp and cleared only when the stored
	 * string is exactly "false".
	 */
	private boolean isOpenAd = true;
	private boolean isOpenClick = true;
	private boolean isOpenCache = false;
	private boolean isOpenSkip = true;
	private boolean isUseWebp = true;

	/**
	 * Replaced on each updateSp by the stored text, or "" when none is stored.
	 */
	private String skipAdText = "";
	private boolean enableCellularOffline = true;

	private int clickShowTime = 1;
	private int reportRate = 100;
	private int frequency = 0;
	
	/**
	 * Stored as "true", "false" or a number; updateSp maps "true" to 1, "false" to 0 and takes a
	 * numeric string as is.
	 */
	private int adaptor = 1;

	/**
	 * Every URL field below starts at its default and is replaced on each updateSp by the stored
	 * value, or by the default when the key is absent.
	 */
	private String adidUrl = DEFAULT_ADID_URL;
	private String oidUrl = DEFAULT_OID_URL;
	private String mediaUrl = DEFAULT_MEDIA_URL;
	private String monitorUrl = DEFAULT_MONITOR_URL;
	private String configUrl = DEFAULT_CONFIG_URL;
	private String exceptionUrl = DEFAULT_EXCEPTION_URL;
	/**
	 * updateSp uses this field's current value as the fallback, so the literal here only applies
	 * until a dislike URL is stored.
	 */
	private String dislikeUrl = "http://p.l.ads.example/action?act=unlike_close&";
	private String freqUrl = DEFAULT_FREQ_URL;
	private String templateUrl = "http://b.static.example/";
	private String mmaConfig = DEFAULT_MMACONFIG;

	/**
	 * Package-private because ConfigUpdateTask reads it directly; updateSp sets it to false unless
	 * the stored value is "true" in any case, so the true initializer holds only while no context
	 * has loaded preferences.
	 */
	boolean isUseMma = true; // 默认就开启启动上报
	private boolean isEnableWC = true;
	private boolean isEnableWI = true;
	private boolean isUseDownloaderSDK = false;
	private boolean isAllNetworkAd = false; // 是否全网络请求广告
	
	/**
	 * These three are read directly by ConfigUpdateTask, which passes the count and expiry to
	 * AdVideoCache.updateCacheFiles only while caching is enabled.
	 */
	boolean enableVideoCache = true;
	int videoCacheExpiredTime = 21;
	int maxVideoCacheCount = 30;

	/**
	 * Both intervals change only when the stored value is numeric; an absent key keeps 300.
	 */
	private int vidPlayInterval = 300; // 点播视频广告播放间隔
	private int liveVidPlayInterval = 300; // 直播视频广告播放间隔

	private String feedback = DEFAULT_FEEDBACK;
	/**
	 * The endpoint ConfigUpdateTask posts to; updateSharedPreferences stores a new one only when
	 * URLUtil.isValidUrl accepts it.
	 */
	String updateUrl = DEFAULT_UPDATEURL;
	private String patchReportUrl = DEFAULT_PATCH_REPORT_URL;
	/**
	 * Set only through the setters and kept in memory; updatePatch compares patchMd5 with the md5
	 * the patch manager already holds.
	 */
	private String patchId;
	private String patchMd5;
	private int duration = 180;
	private boolean fullscreen = false;
	private String secclick = DEFAULT_SECCLICK;
	private boolean testuser = false;
	/**
	 * In seconds; update() multiplies it by 1000 to compare with elapsed milliseconds, so 7200
	 * means a refresh is due after two hours.
	 */
	private int expiredtime = 7200;
	private String version = DEFAULT_VERSION;
	private String soid = PARAM_SOID;
	/**
	 * Parsed with Float.parseFloat, so values such as "0.5" are accepted; a string it rejects
	 * falls back to 1.0.
	 */
	private float pertimeout = 1.0F;
	private int totaltimeout = 3;

	/**
	 * Defaults are kept as strings because preferences store every config value as a string and
	 * updateSp parses them afterwards.
	 */
	private static final String DEFAULT_MAX_VIDEO_CACHE_COUNT = "30";
	private static final String DEFAULT_VIDEO_CACHE_EXPIRED_TIME = "21";
	private static final String DEFAULT_ENCRYPTVER = "1.0";
	private static final String DEFAULT_CLIENTVER = "1.0";
	private static final String DEFAULT_PLATFORM = "10303";

	/**
	 * The trueView defaults are ints; updateSp turns them into the strings "180", "5" and "false"
	 * with String.valueOf to serve as preference fallbacks.
	 */
	private static final int DEFAULT_TRUEVIEW_THRESHOLD = 180;

	private static final int DEFAULT_TRUEVIEW_SKIP_POS = 5;

	private static final boolean DEFAULT_TRUEVIEW_ALLOWED = false;

	private static final String DEFAULT_ALL_NETWORK_AD = "false";

	private static final String DEFAULT_IMPRESSION_COUNT = "10";

	private static final String DEFAULT_DURATION = "180";
	private static final String DEFAULT_FULLSCREEN = "false";
	private static final String DEFAULT_TESTUSER = "false";
	private static final String DEFAULT_EXPIREDTIME = "7200";
	private static final String DEFAULT_VERSION = "";
	private static final String DEFAULT_PERTIMEOUT = "1.0";
	private static final String DEFAULT_TOTALTIMEOUT = "3";
	private static final String DEFAULT_OPEN_AD = "true";
	private static final String DEFAULT_OPEN_CLICK = "true";
	private static final String DEFAULT_OPEN_CACHE = "false";
	private static final String DEFAULT_OPEN_SKIP = "true";
	private static final String DEFAULT_IMPRESSION_RATIO = "50";
	private static final String DEFAULT_IMPRESSION_UNIT = "100";
	private static final String DEFAULT_AD_FREE_INTERVAL = "600";
	private static final String DEFAULT_SKIP_AD_TEXT = "";
	private static final String DEFAULT_CLICK_SHOWTIME = "1";
	private static final String DEFAULT_REPORT_RATE = "100";
	private static final String DEFAULT_FREQUENCY = "0";
	private static final String DEFAULT_MAGICNUM = "12345";
	private static final String DEFAULT_SPLASH_AD_INTERVAL = "600";
	private static final String DEFAULT_CHANNEL_AD_INTERVAL = "600";
	private static final String DEFAULT_MONITOR_INTERVAL = "180";
	private static final String DEFAULT_WWAN_TIMEOUT = "30";
	private static final String DEFAULT_CACHE_EXPIRED_TIME = "7";

	/**
	 * Preference keys; most match the XML leaf they are filled from, but some differ, such as
	 * PARAM_FREQ_URL filled from /root/server/frequency and PARAM_SPLASH_DEVICE_LEVEL from
	 * /root/controller/deviceLevel.
	 */
	private static final String PARAM_PV_TYPE = "pv_type";
	private static final String PARAM_IMPRESSION_COUNT = "impressionCount";
	private static final String PARAM_IMPRESSION_RATIO = "impressionRatio";
	private static final String PARAM_IMPRESSION_UNIT = "impressionUnit";
	private static final String PARAM_AD_FREE_INTERVAL = "adFreeInterval";
	private static final String PARAM_OPEN_AD = "ad";
	private static final String PARAM_OPEN_CLICK = "click";
	private static final String PARAM_OPEN_CACHE = "cache";
	private static final String PARAM_OPEN_SKIP = "skip";
	private static final String PARAM_SKIP_AD_TEXT = "skipAdText";
	private static final String PARAM_CLICK_SHOWTIME = "showtime";
	private static final String PARAM_REPORT_RATE = "report";
	private static final String PARAM_FREQUENCY = "frequency";
	private static final String PARAM_ADAPTOR = "enableLviewAdaptor";

	private static final String PARAM_DURATION = "duration";
	private static final String PARAM_FULLSCREEN = "fullsreen";
	private static final String PARAM_TESTUSER = "testuser";
	private static final String PARAM_EXPIREDTIME = "expiredtime";
	private static final String PARAM_VERSION = "version";
	private static final String PARAM_SOID = "";
	private static final String PARAM_PERTIMEOUT = "pertimeout";
	private static final String PARAM_TOTALTIMEOUT = "totaltimeout";

	private static final String PARAM_PLATFORM = "platform";
	private static final String PARAM_CLIENTVER = "clientVer";
	private static final String PARAM_ENCRYPTVER = "encryptVer";
	private static final String PARAM_MAGICNUM = "magicNum";
	private static final String PARAM_USEMMA = "usemma";

	private static final String PARAM_USEWEBP = "usewebp";
	private static final String PARAM_ENABLEWC = "enablewc";
	private static final String PARAM_ENABLEWI = "enablewi";

	private static final String PARAM_USEDOWNLOADERSDK = "usedownloaderSDK";

	private static final String PARAM_UPDATEURL = "updateurl";
	private static final String PARAM_PATCH_REPORT_URL = "patchReportUrl";
	private static final String PARAM_TIMESTAMP_URL = "timestamp";
	private static final String PARAM_PIC_MONITOR_URL = "monitorUrl";
	private static final String PARAM_CONFIG_URL = "config";
	private static final String PARAM_SECCLICK = "secclick";
	private static final String PARAM_HLS = "hls";
	private static final String PARAM_TEMPLATE = "template";
	/**
	 * Written only by setCookie and read only by getCookie; updateSharedPreferences never clears
	 * the editor, so a config refresh keeps the cookie.
	 */
	private static final String PARAM_COOKIE = "cookie";
	private static final String PARAM_MONITOR_URL = "log";
	private static final String PARAM_MEDIA_URL = "mediahls";
	private static final String PARAM_ADID_URL = "adid";
	private static final String PARAM_OID_URL = "oid";
	private static final String PARAM_FREQ_URL = "freqUrl";
	private static final String PARAM_MMACONFIG = "mmaconfig";
	private static final String PARAM_EXCEPTION_URL = "exceptionurl";
	private static final String PARAM_DISLIKE = "dilike_url";
	private static final String PARAM_FEEDBACK = "feedback";

	private static final String PARAM_ENABLE_VIDEO_CACHE = "enableVideoCache";
	private static final String PARAM_VIDEO_CACHE_EXPIRED_TIME = "videoCacheExpiredTime";
	private static final String PARAM_MAX_VIDEO_CACHE_COUNT = "maxVideoCacheCount";
	private static final String PARAM_OFFLINE_ENABLE_CELLULAR = "enableCellularOffline";

	/**
	 * Written as a long, not a string, so it must be read with getLong.
	 */
	private static final String PARAM_UPDATE_TIME = "updateTime";
	private static final String PARAM_EXPOSURE_URL = "exposureUrl";
	private static final String PARAM_CLICK_URL = "clickUrl";
	private static final String PARAM_MIND_URL = "mindUrl";
	private static final String PARAM_LVIEW_URL = "lviewUrl";

	private static final String PARAM_SPLASH_AD_INTERVAL = "splashAdInterval";
	private static final String PARAM_CHANNEL_AD_INTERVAL = "channelAdInterval";
	private static final String PARAM_MONITOR_INTERVAL = "monitorInterval";
	private static final String PARAM_WWAN_TIMEOUT = "wwanRequestTimeout";
	private static final String PARAM_ALL_NETWORK_AD = "allNetworkAd";
	private static final String PARAM_CACHE_EXPIRED_TIME = "cacheExpiredTime";
	private static final String PARAM_SPLASH_DEFN = "splashDefn";
	private static final String PARAM_SPLASH_DEVICE_LEVEL = "splashDeviceLevel";

	private static final String PARAM_VID_PLAY_INTERVAL = "vidPlayInterval";
	private static final String PARAM_LIVE_VID_PLAY_INTERVAL = "liveVidPlayInterval";
	/**
	 * Written only by updateLastAdPlayTime.
	 */
	private static final String PARAM_AD_PLAY_TIME = "adplayTime";
	/**
	 * Holds a JSON object string mapping channel to a comma-separated list of ad types.
	 */
	private static final String PARAM_MONITOR_RANGE = "monitoringRange";
	private static final String PARAM_H5_RESOURCE = "h5_resource";
	private static final String PARAM_OFFLINE_CPD_RULE = "offline_cpd_rule";   // 直投广告离线缓存时的策略
	private static final String PARAM_TRUEVIEW_ALLOWED = "trueViewAllowed"; // 是否支持trueView
	private static final String PARAM_TRUEVIEW_SKIP_POS = "trueViewSkipPos"; // 可跳过的位置
	private static final String PARAM_TRUEVIEW_THRESHOLD = "trueViewThreshold"; // 正片时长阈值
	private static final String PARAM_RICH_MEDIA_SUPPORT = "richMdeidSupport"; // 是否支持富媒体
	private static final String PARAM_AUTO_PLAY = "auto_play";
	private static final String PARAM_SPLASH_WAIT = "splashWait";
	private static final String PARAM_USE_SPLASH_CPM = "useSplashCPM";
	/**
	 * Rebuilt from an empty map on every updateSp, so channels dropped from the stored range
	 * disappear.
	 */
	private HashMap<String, ArrayList<String>> reportChannelType; // 上报范围
	/**
	 * updateSp builds a fresh map and then swaps this reference, so a reader on another thread
	 * sees either the whole old map or the whole new one.
	 */
	private volatile HashMap<String, String> h5_resources = new HashMap<String, String>();
	private int cacheExpiredTime = 7; // 缓存保存天数，保存一周
	private int splashInterval = 600; // 开屏广告展现间隔
	private int channelInterval = 600; // 频道页广告播放间隔
	private int monitorInterval = 180; // 监播间隔
	private int wwanTimeout = 30; // wwan网络发广告请求超时时间
	private int deviceLevel = 21;
	private String defn = "shd";
	private String mindUrl = DEFAULT_MIND_URL;
	private String clickUrl = DEFAULT_CLICK_URL;
	private String exposureUrl = DEFAULT_EXPOSURE_URL;
	private String lviewUrl = DEFAULT_LVIEW_URL;
	private String picMonitorUrl = DEFAULT_PIC_MONITOR_URL;
	private int splashWait = 1000;
	private boolean useSplashCPM = true; // 开屏广告是否使用cpm广告
	private boolean autoPlay = true;
	/**
	 * All field initializers run here, before getInstance calls init, so fields declared further
	 * down are already set when updateSp runs.
	 */
	private AdConfig() {
	}

	/**
	 * Synchronized so that concurrent first callers create and initialize exactly one instance.
	 */
	public static synchronized AdConfig getInstance() {
		if (mAdConfig == null) {
			mAdConfig = new AdConfig();
			// init runs on the first caller's thread and reads preferences synchronously.
			mAdConfig.init();
		}
		return mAdConfig;
	}

	/**
	 * Opens the preferences file and loads it; with no context the object keeps only its field
	 * initializers.
	 */
	private void init() {
		Context mContext = AdCoreUtils.CONTEXT;
		// On TV this sets true, but when a context exists updateSp then replaces it with the
		// stored allNetworkAd value, whose fallback is "false".
		if (AdSetting.getApp() == AdSetting.APP.TV) {
			isAllNetworkAd = true;
		}
		if (mContext != null) {
			mPreferences = mContext.getSharedPreferences(AdConfiguration,
					Context.MODE_PRIVATE);
			updateSp();
		}
	}
	

	/**
	 * Copies the server XML into preferences as strings and reloads the fields; writes are staged
	 * in one editor, so an exception at any step drops them all, pings feedback code 402 and
	 * leaves both preferences and fields unchanged.
	 */
	public void updateSharedPreferences(Document mDocument) {
		SharedPreferences.Editor mEditor = mPreferences.edit();
		try {
			// expiredtime, like /root/controller/ad, is mandatory: getNodeTextValue throws when
			// its text is null, which aborts the whole update.
			mEditor.putString(PARAM_EXPIREDTIME,
					getNodeTextValue(mDocument, "/root/config/expiredtime"));
			String updateUrl = getNodeTextValue(mDocument,
					"/root/config/updateurl");
			// Only the update URL is checked before storing; an invalid value keeps whatever
			// update URL was stored before.
			if (URLUtil.isValidUrl(updateUrl)) {
				mEditor.putString(PARAM_UPDATEURL, updateUrl);
			}
			// A null node text passed to putString removes that key, so updateSp then falls back
			// to the default for it.
			mEditor.putString(PARAM_PATCH_REPORT_URL, getNodeTextValue(
					mDocument, "/root/config/patchReportUrl"));
			mEditor.putString(PARAM_FEEDBACK,
					getNodeTextValue(mDocument, "/root/config/feedback"));
			mEditor.putString(PARAM_MMACONFIG,
					getNodeTextValue(mDocument, "/root/config/mmaconfig"));
			
			mEditor.putString(PARAM_PLATFORM,
					getNodeTextValue(mDocument, "/root/ckey/platform"));
			mEditor.putString(PARAM_CLIENTVER,
					getNodeTextValue(mDocument, "/root/ckey/clientVer"));
			mEditor.putString(PARAM_ENCRYPTVER,
					getNodeTextValue(mDocument, "/root/ckey/encryptVer"));
			mEditor.putString(PARAM_MAGICNUM,
					getNodeTextValue(mDocument, "/root/ckey/magicNum"));

			mEditor.putString(PARAM_IMPRESSION_COUNT,
					getNodeTextValue(mDocument, "/root/controller/impressionCount"));
			mEditor.putString(PARAM_PV_TYPE,
					getNodeTextValue(mDocument, "/root/controller/pvType"));
			mEditor.putString(PARAM_IMPRESSION_RATIO, getNodeTextValue(
					mDocument, "/root/controller/impressionRatio"));
			mEditor.putString(PARAM_IMPRESSION_UNIT, getNodeTextValue(
					mDocument, "/root/controller/impressionUnit"));
			mEditor.putString(PARAM_AD_FREE_INTERVAL, getNodeTextValue(
					mDocument, "/root/controller/adFreeInterval"));
			mEditor.putString(PARAM_OPEN_AD,
					getNodeTextValue(mDocument, "/root/controller/ad"));
			mEditor.putString(PARAM_VID_PLAY_INTERVAL, getNodeTextValue(
					mDocument, "/root/controller/vidPlayInterval"));
			mEditor.putString(PARAM_LIVE_VID_PLAY_INTERVAL, getNodeTextValue(
					mDocument, "/root/controller/liveVidPlayInterval"));
			mEditor.putString(PARAM_OPEN_CLICK,
					getNodeTextValue(mDocument, "/root/controller/click"));
			mEditor.putString(PARAM_OPEN_SKIP,
					getNodeTextValue(mDocument, "/root/controller/skip"));
			mEditor.putString(PARAM_SKIP_AD_TEXT, getNodeTextValue(mDocument,
					"/root/controller/skipAdText"));
			mEditor.putString(PARAM_OPEN_CACHE,
					getNodeTextValue(mDocument, "/root/controller/cache"));
			mEditor.putString(PARAM_REPORT_RATE,
					getNodeTextValue(mDocument, "/root/controller/report"));
			mEditor.putString(PARAM_CLICK_SHOWTIME,
					getNodeTextValue(mDocument, "/root/controller/showtime"));
			mEditor.putString(PARAM_FREQUENCY,
					getNodeTextValue(mDocument, "/root/controller/frequency"));
			mEditor.putString(PARAM_ADAPTOR, getNodeTextValue(mDocument,
					"/root/controller/enableLviewAdaptor"));
			mEditor.putString(PARAM_FULLSCREEN,
					getNodeTextValue(mDocument, "/root/controller/fullsreen"));
			mEditor.putString(PARAM_TESTUSER,
					getNodeTextValue(mDocument, "/root/controller/testuser"));
			mEditor.putString(PARAM_PERTIMEOUT,
					getNodeTextValue(mDocument, "/root/controller/pertimeout"));
			mEditor.putString(PARAM_TOTALTIMEOUT, getNodeTextValue(mDocument,
					"/root/controller/totaltimeout"));
			mEditor.putString(PARAM_DURATION,
					getNodeTextValue(mDocument, "/root/controller/duration"));
			mEditor.putString(PARAM_USEMMA,
					getNodeTextValue(mDocument, "/root/controller/usemma"));
			mEditor.putString(PARAM_USEWEBP,
					getNodeTextValue(mDocument, "/root/controller/usewebp"));
			mEditor.putString(PARAM_ENABLEWC,
					getNodeTextValue(mDocument, "/root/controller/enablewc"));
			mEditor.putString(PARAM_ENABLEWI,
					getNodeTextValue(mDocument, "/root/controller/enablewi"));
			mEditor.putString(PARAM_USEDOWNLOADERSDK, getNodeTextValue(
					mDocument, "/root/controller/usedownloderSDK"));
			mEditor.putString(PARAM_ALL_NETWORK_AD, getNodeTextValue(mDocument,
					"/root/controller/allNetworkAd"));

			mEditor.putString(PARAM_TIMESTAMP_URL,
					getNodeTextValue(mDocument, "/root/server/timestamp"));

			mEditor.putString(PARAM_MEDIA_URL,
					getNodeTextValue(mDocument, "/root/server/mediahls"));
			mEditor.putString(PARAM_ADID_URL,
					getNodeTextValue(mDocument, "/root/server/adid"));
			mEditor.putString(PARAM_OID_URL, getNodeTextValue(mDocument, "/root/server/oid"));
			mEditor.putString(PARAM_EXCEPTION_URL, getNodeTextValue(mDocument,
					"/root/server/exceptionurl"));
			// Read from directly under root rather than from the server section.
			mEditor.putString(PARAM_DISLIKE, getNodeTextValue(mDocument,
					"/root/dislikeUrl"));

			mEditor.putString(PARAM_MONITOR_URL,
					getNodeTextValue(mDocument, "/root/server/log"));

			mEditor.putString(PARAM_FREQ_URL,
					getNodeTextValue(mDocument, "/root/server/frequency"));

			mEditor.putString(PARAM_HLS,
					getNodeTextValue(mDocument, "/root/server/hls"));

			mEditor.putString(PARAM_SECCLICK,
					getNodeTextValue(mDocument, "/root/server/secclick"));

			mEditor.putString(PARAM_TEMPLATE,
					getNodeTextValue(mDocument, "/root/server/template"));
			
			mEditor.putString(PARAM_ENABLE_VIDEO_CACHE, getNodeTextValue(mDocument, "/root/controller/enableVideoCache"));
			mEditor.putString(PARAM_VIDEO_CACHE_EXPIRED_TIME, getNodeTextValue(mDocument, "/root/controller/videoCacheExpiredTime"));
			mEditor.putString(PARAM_MAX_VIDEO_CACHE_COUNT, getNodeTextValue(mDocument, "/root/controller/maxVideoCacheCount"));
			mEditor.putString(PARAM_OFFLINE_ENABLE_CELLULAR, getNodeTextValue(mDocument, "/root/controller/enableCellularOffline"));
			
			// Staged with the other writes, so the timestamp only advances when the commit
			// happens; an aborted update leaves it unchanged and the next update() is still due.
			mEditor.putLong(PARAM_UPDATE_TIME, System.currentTimeMillis());
			mEditor.putString(PARAM_EXPOSURE_URL,
					getNodeTextValue(mDocument, "/root/server/exposureUrl"));
			mEditor.putString(PARAM_CLICK_URL,
					getNodeTextValue(mDocument, "/root/server/clickUrl"));
			mEditor.putString(PARAM_MIND_URL,
					getNodeTextValue(mDocument, "/root/server/mindUrl"));
			mEditor.putString(PARAM_LVIEW_URL,
					getNodeTextValue(mDocument, "/root/server/lviewUrl"));
			mEditor.putString(PARAM_PIC_MONITOR_URL,
					getNodeTextValue(mDocument, "/root/server/monitorUrl"));

			mEditor.putString(PARAM_SPLASH_AD_INTERVAL,
					getNodeTextValue(mDocument, "/root/controller/splashAdInterval"));
			mEditor.putString(PARAM_CHANNEL_AD_INTERVAL,
					getNodeTextValue(mDocument, "/root/controller/channelAdInterval"));
			mEditor.putString(PARAM_MONITOR_INTERVAL,
					getNodeTextValue(mDocument, "/root/controller/monitorInterval"));
			mEditor.putString(PARAM_WWAN_TIMEOUT,
					getNodeTextValue(mDocument, "/root/controller/wwanRequestTimeout"));
			mEditor.putString(PARAM_CACHE_EXPIRED_TIME,
					getNodeTextValue(mDocument, "/root/controller/cacheExpiredTime"));
			mEditor.putString(PARAM_SPLASH_DEVICE_LEVEL,
					getNodeTextValue(mDocument, "/root/controller/deviceLevel"));
			mEditor.putString(PARAM_SPLASH_DEFN,
					getNodeTextValue(mDocument, "/root/controller/defn"));
			// Stored raw; updateSp URL-decodes it and parses it as a JSON array of regex and url
			// objects.
			mEditor.putString(PARAM_H5_RESOURCE, getNodeTextValue(mDocument,
					"/root/controller/h5_resource"));
			
			
			mEditor.putString(PARAM_AUTO_PLAY, getNodeTextValue(mDocument,
					"/root/controller/autoPlay"));
			
			mEditor.putString(PARAM_SPLASH_WAIT, getNodeTextValue(mDocument,
					"/root/controller/splashWait"));
			
			mEditor.putString(PARAM_USE_SPLASH_CPM, getNodeTextValue(mDocument,
					"/root/controller/useSplashCPM"));
			
			//truView配置
            mEditor.putString(PARAM_TRUEVIEW_ALLOWED, getNodeTextValue(mDocument,
                    "/root/controller/trueViewAllowed"));
            mEditor.putString(PARAM_TRUEVIEW_SKIP_POS, getNodeTextValue(mDocument,
                    "/root/controller/trueViewSkipPos"));
            mEditor.putString(PARAM_TRUEVIEW_THRESHOLD, getNodeTextValue(mDocument,
                    "/root/controller/trueViewThreshold"));
            mEditor.putString(PARAM_RICH_MEDIA_SUPPORT, getNodeTextValue(mDocument,
                    "/root/controller/richMdeidSupport"));

			// Each report element yields one channel-to-adType pair, e.g. channel "100101" with
			// adType "focus,banner" stores {"100101":"focus,banner"}; a later element with the
			// same channel overwrites the earlier one.
			ArrayList<Node> reportNodeList = XmlParser.getNodeList(mDocument,
					"/root/controller/monitoringRange/report[*]");
			JSONObject reportObject = new JSONObject();
			for (Node c : reportNodeList) {
				// These paths are resolved relative to each report node.
				String channel = XmlParser.getNodeTextValue(c, "report/channel");
				String adType = XmlParser.getNodeTextValue(c, "report/adType");
				// A pair with either value null is skipped; with no usable elements "{}" is
				// stored, which replaces the one-channel default.
				if (channel != null && adType != null) {
					reportObject.put(channel, adType);
				}
			}
			mEditor.putString(PARAM_MONITOR_RANGE, reportObject.toString());
			
			// 离线 cpd 策略
    		ArrayList<String> offlineCpdStrategy = XmlParser.getNodeTextValueList(mDocument, "/root/controller/offlineCpdStrategy/item[*]");
    		// Items are joined with ";" so ["a","b"] becomes "a;b", and an empty or missing list
    		// stores "".
    		StringBuilder offlineItemSB = new StringBuilder();
    		// The trailing separator is removed only inside this branch, where at least one item
    		// was appended, so deleteCharAt never runs on an empty builder.
    		if (!AdCoreUtils.isEmpty(offlineCpdStrategy)) {
    			for (String tmp : offlineCpdStrategy) {
    				offlineItemSB.append(tmp).append(";");
    			}
    			// remove last ";"
    			offlineItemSB.deleteCharAt(offlineItemSB.length() - 1);
            }
    		mEditor.putString(PARAM_OFFLINE_CPD_RULE, offlineItemSB.toString());

			

		} catch (Exception e) {
			SLog.d(TAG, "updateSharedPreferences throws Exception: "
					+ e.getMessage());
			// Reports the failure with the current soid before returning without commit.
			AdPing.doFeedbackPing(soid, 402);
			return;
		}
		// commit writes synchronously before updateSp reloads, so the reload reads the new values.
		mEditor.commit();
		updateSp();
	}

	/**
	 * Wraps XmlParser lookup, turning a null result into a NullPointerException for the listed
	 * mandatory paths; other paths return null unchanged.
	 */
	private String getNodeTextValue(Document mDocument, String xpath) {
		String result = XmlParser.getNodeTextValue(mDocument, xpath);
		if ("/root/config/expiredtime".equals(xpath) || "/root/controller/ad".equals(xpath) || "/root/server/config".equals(xpath)) {
			if (result == null) {
				throw new NullPointerException(xpath + " is null");
			}
		}
		return result;
	}

	/**
	 * Loads every field from preferences. Strings fall back to defaults when a key is absent;
	 * numeric fields change only when AdCoreUtils.isNumeric accepts the stored text, otherwise
	 * they keep their current value, which is the initializer on first load and the last good
	 * value after that.
	 */
	private void updateSp() {
		// No fallback here; pvType changes only when a numeric value is stored.
		String pv_type = mPreferences.getString(PARAM_PV_TYPE, null);
		String default_impression_count = DEFAULT_IMPRESSION_COUNT;
		String impressionCount = mPreferences.getString(PARAM_IMPRESSION_COUNT,
				default_impression_count);
		String default_impression_ratio = DEFAULT_IMPRESSION_RATIO;
		String impressionRatio = mPreferences.getString(PARAM_IMPRESSION_RATIO,
				default_impression_ratio);
		String default_impression_unit = DEFAULT_IMPRESSION_UNIT;
		String impressionUnit = mPreferences.getString(PARAM_IMPRESSION_UNIT,
				default_impression_unit);
		String default_ad_free_interval = DEFAULT_AD_FREE_INTERVAL;
		String adFreeInterval = mPreferences.getString(PARAM_AD_FREE_INTERVAL,
				default_ad_free_interval);
		String open_ad = DEFAULT_OPEN_AD;
		String isOpenAdStr = mPreferences.getString(PARAM_OPEN_AD, open_ad);
		String open_click = DEFAULT_OPEN_CLICK;
		String isOpenClickStr = mPreferences.getString(PARAM_OPEN_CLICK,
				open_click);
		String open_cache = DEFAULT_OPEN_CACHE;
		String isOpenCacheStr = mPreferences.getString(PARAM_OPEN_CACHE,
				open_cache);
		String open_skip = DEFAULT_OPEN_SKIP;
		String isOpenSkipStr = mPreferences.getString(PARAM_OPEN_SKIP,
				open_skip);
		String clickShow = DEFAULT_CLICK_SHOWTIME;
		String showclick = mPreferences.getString(PARAM_CLICK_SHOWTIME,
				clickShow);
		String reportR = DEFAULT_REPORT_RATE;
		String reportRate = mPreferences.getString(PARAM_REPORT_RATE, reportR);
		String freq = DEFAULT_FREQUENCY;
		String frequency = mPreferences.getString(PARAM_FREQUENCY, freq);
		String dura = DEFAULT_DURATION;
		String duration = mPreferences.getString(PARAM_DURATION, dura);
		String expired = DEFAULT_EXPIREDTIME;
		String expiredTime = mPreferences.getString(PARAM_EXPIREDTIME, expired);
		String totalTimeout = DEFAULT_TOTALTIMEOUT;
		String ttimeout = mPreferences.getString(PARAM_TOTALTIMEOUT,
				totalTimeout);
		String perTimeout = DEFAULT_PERTIMEOUT;
		String ptimeout = mPreferences.getString(PARAM_PERTIMEOUT, perTimeout);
		String videoCacheExpiredTimeStr = mPreferences.getString(PARAM_VIDEO_CACHE_EXPIRED_TIME, DEFAULT_VIDEO_CACHE_EXPIRED_TIME);
		String maxVideoCacheCountStr = mPreferences.getString(PARAM_MAX_VIDEO_CACHE_COUNT, DEFAULT_MAX_VIDEO_CACHE_COUNT);
		
		skipAdText = mPreferences.getString(PARAM_SKIP_AD_TEXT,
				DEFAULT_SKIP_AD_TEXT);
		adidUrl = mPreferences.getString(PARAM_ADID_URL, DEFAULT_ADID_URL);
		oidUrl = mPreferences.getString(PARAM_OID_URL, DEFAULT_OID_URL);
		mediaUrl = mPreferences.getString(PARAM_MEDIA_URL, DEFAULT_MEDIA_URL);
		monitorUrl = mPreferences.getString(PARAM_MONITOR_URL,
				DEFAULT_MONITOR_URL);
		configUrl = mPreferences.getString(PARAM_CONFIG_URL, DEFAULT_CONFIG_URL);
		freqUrl = mPreferences.getString(PARAM_FREQ_URL, DEFAULT_FREQ_URL);
		mmaConfig = mPreferences.getString(PARAM_MMACONFIG, DEFAULT_MMACONFIG);
		exceptionUrl = mPreferences.getString(PARAM_EXCEPTION_URL,
				DEFAULT_EXCEPTION_URL);
		// The current dislikeUrl serves as its own fallback.
		dislikeUrl = mPreferences.getString(PARAM_DISLIKE, dislikeUrl);

		clientVer = mPreferences.getString(PARAM_CLIENTVER, DEFAULT_CLIENTVER);
		encryptVer = mPreferences.getString(PARAM_ENCRYPTVER,
				DEFAULT_ENCRYPTVER);
		String platform = mPreferences.getString(PARAM_PLATFORM,
				DEFAULT_PLATFORM);
		String magicNum = mPreferences.getString(PARAM_MAGICNUM,
				DEFAULT_MAGICNUM);

		// Both default to 0 when never written.
		lastUpdateTime = mPreferences.getLong(PARAM_UPDATE_TIME, 0);
		lastAdPlayTime = mPreferences.getLong(PARAM_AD_PLAY_TIME, 0);
		String vidPlayInterval = mPreferences.getString(PARAM_VID_PLAY_INTERVAL, null);
		if (AdCoreUtils.isNumeric(vidPlayInterval)) {
			this.vidPlayInterval = Integer.parseInt(vidPlayInterval);
		}
		
		String liveVidPlayInterval = mPreferences.getString(PARAM_LIVE_VID_PLAY_INTERVAL, null);
		if (AdCoreUtils.isNumeric(liveVidPlayInterval)) {
			this.liveVidPlayInterval = Integer.parseInt(liveVidPlayInterval);
		}
		
		// Example: "FALSE" gives 0, "2" gives 2, and "yes" leaves adaptor as it was.
		String adaptorStr = mPreferences.getString(PARAM_ADAPTOR, "1");
		if ("true".equalsIgnoreCase(adaptorStr)) {
			this.adaptor = 1;
		} else if ("false".equalsIgnoreCase(adaptorStr)) {
			this.adaptor = 0;
		} else if(AdCoreUtils.isNumeric(adaptorStr)){
			this.adaptor = Integer.parseInt(adaptorStr);
		}

		// Flags that fall back to "true" stay on when no value is stored; isUseMma falls back to
		// "false" and so stays off until the server sends "true".
		this.isUseMma = "true".equalsIgnoreCase(mPreferences.getString(
				PARAM_USEMMA, "false"));
		this.isUseWebp = "true".equalsIgnoreCase(mPreferences.getString(
				PARAM_USEWEBP, "true"));
		this.isEnableWC = "true".equalsIgnoreCase(mPreferences.getString(
				PARAM_ENABLEWC, "true"));
		this.isEnableWI = "true".equalsIgnoreCase(mPreferences.getString(
				PARAM_ENABLEWI, "true"));
		// These two use case-sensitive equals, so "TRUE" turns them off, while the flags above
		// accept any case.
		this.isUseDownloaderSDK = "true".equals(mPreferences.getString(
				PARAM_USEDOWNLOADERSDK, "false"));
		this.isAllNetworkAd = "true".equals(mPreferences.getString(
				PARAM_ALL_NETWORK_AD, DEFAULT_ALL_NETWORK_AD));
		this.enableVideoCache = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ENABLE_VIDEO_CACHE, "true"));
		this.enableCellularOffline = "true".equalsIgnoreCase(mPreferences.getString(PARAM_OFFLINE_ENABLE_CELLULAR, "true"));
		// Resetting the four switches first means a switch turned off by an earlier config turns
		// back on once the stored value is no longer "false".
		isOpenSkip = true;
		isOpenCache = true;
		isOpenClick = true;
		isOpenAd = true;

		// Any numeric value other than 1 collapses to 0, e.g. "2" gives pvType 0.
		if (AdCoreUtils.isNumeric(pv_type)) {
			this.pvType = Integer.parseInt(pv_type);
			if (pvType != 1) {
				pvType = 0;
			}
		}

		// Ratio is accepted only in 1..100, so "0" or "150" keep the current ratio; an exception
		// here skips the remaining checks in this block and is only logged.
		try {
			if (AdCoreUtils.isNumeric(impressionCount)) {
				int impressionCount_temp = Integer.parseInt(impressionCount);
				if (impressionCount_temp >= 0) {
					this.impressionCount = impressionCount_temp;
				}
			}

			if (AdCoreUtils.isNumeric(impressionRatio)) {
				int impressionRatio_temp = Integer.parseInt(impressionRatio);
				if (impressionRatio_temp > 0 && impressionRatio_temp <= 100) {
					this.impressionRatio = impressionRatio_temp;
				}
			}

			if (AdCoreUtils.isNumeric(impressionUnit)) {
				int impressionUnit_temp = Integer.parseInt(impressionUnit);
				if (impressionUnit_temp > 0) {
					this.impressionUnit = impressionUnit_temp;
				}
			}
		} catch (Exception e) {
			SLog.v(TAG, Log.getStackTraceString(e));
		}

		// Any parse failure is swallowed and keeps the current interval.
		if (AdCoreUtils.isNumeric(adFreeInterval)) {
			try {
				this.adFreeInterval = Integer.parseInt(adFreeInterval);
			} catch (Exception e) {

			}
		}

		// Case-sensitive: "FALSE" leaves the switch on.
		if (isOpenAdStr.equals("false")) {
			isOpenAd = false;
		}
		if (isOpenClickStr.equals("false")) {
			isOpenClick = false;
		}
		if (isOpenCacheStr.equals("false")) {
			isOpenCache = false;
		}
		if (isOpenSkipStr.equals("false")) {
			isOpenSkip = false;
		}
		if (AdCoreUtils.isNumeric(showclick)) {
			this.clickShowTime = Integer.parseInt(showclick);
		}
		if (AdCoreUtils.isNumeric(reportRate)) {
			this.reportRate = Integer.parseInt(reportRate);
		}
		if (AdCoreUtils.isNumeric(frequency)) {

			this.frequency = Integer.parseInt(frequency);

		}
		if (AdCoreUtils.isNumeric(duration)) {

			this.duration = Integer.parseInt(duration);

		}
		if (AdCoreUtils.isNumeric(expiredTime)) {

			this.expiredtime = Integer.parseInt(expiredTime);

		}
		if (AdCoreUtils.isNumeric(ttimeout)) {
			this.totaltimeout = Integer.parseInt(ttimeout);
		}
		if (AdCoreUtils.isNumeric(platform)) {
			this.platform = Integer.parseInt(platform);
		}
		if (AdCoreUtils.isNumeric(magicNum)) {
			this.magicNum = Integer.parseInt(magicNum);
		}
		if (AdCoreUtils.isNumeric(videoCacheExpiredTimeStr)) {
			this.videoCacheExpiredTime = Integer.parseInt(videoCacheExpiredTimeStr);
		}
		if (AdCoreUtils.isNumeric(maxVideoCacheCountStr)) {
			this.maxVideoCacheCount = Integer.parseInt(maxVideoCacheCountStr);
		}
		// Falls back to parsing the default "1.0" when the stored text is not a float.
		try {
			this.pertimeout = Float.parseFloat(ptimeout);
		} catch (NumberFormatException e) {
			this.pertimeout = Float.parseFloat(DEFAULT_PERTIMEOUT);
		}

		// Any stored value other than exactly "false" turns fullscreen on; testuser below follows
		// the same rule.
		String isFullScreen = mPreferences.getString(PARAM_FULLSCREEN,
				DEFAULT_FULLSCREEN);
		if (isFullScreen.equals("false")) {
			this.fullscreen = false;
		} else {
			this.fullscreen = true;
		}
		String isTest = mPreferences.getString(PARAM_TESTUSER, DEFAULT_TESTUSER);
		if (isTest.equals("false")) {
			this.testuser = false;
		} else {
			this.testuser = true;
		}
		this.feedback = mPreferences.getString(PARAM_FEEDBACK, DEFAULT_FEEDBACK);
		this.updateUrl = mPreferences.getString(PARAM_UPDATEURL,
				DEFAULT_UPDATEURL);
		this.patchReportUrl = mPreferences.getString(PARAM_PATCH_REPORT_URL,
				DEFAULT_PATCH_REPORT_URL);
		this.secclick = mPreferences.getString(PARAM_SECCLICK, DEFAULT_SECCLICK);
		this.version = mPreferences.getString(PARAM_VERSION, DEFAULT_VERSION);
		this.templateUrl = mPreferences.getString(PARAM_TEMPLATE,
				"http://b.static.example/");
		
		// String forms of the defaults: "false", "5" and "180".
		final String defTrueViewAllwed = String.valueOf(DEFAULT_TRUEVIEW_ALLOWED);
        final String defTrueViewSkipPos = String.valueOf(DEFAULT_TRUEVIEW_SKIP_POS);
        final String defTrueViewThreshold = String.valueOf(DEFAULT_TRUEVIEW_THRESHOLD);
        // The fallback comes from AppAdConfig's current setting, the same source as the field
        // initializer.
        final String defRichMale = String.valueOf(AppAdConfig.getInstance().isSupportRichMedia());//是否支持富媒体
        
        
      //truView配置信息
        String truViewAllowed = mPreferences.getString(PARAM_TRUEVIEW_ALLOWED,
                defTrueViewAllwed);
		String truViewSkipPos = mPreferences.getString(PARAM_TRUEVIEW_SKIP_POS,
		        defTrueViewSkipPos);
		String truViewthreshold = mPreferences.getString(PARAM_TRUEVIEW_THRESHOLD,
		        defTrueViewThreshold);
		
		// Only "true" in any case enables trueView; skip position and threshold change only when
		// numeric.
		isTrueViewAllowed =  "true".equalsIgnoreCase(truViewAllowed);
		if (AdCoreUtils.isNumeric(truViewSkipPos)) {
		    trueViewSkipPos = Integer.parseInt(truViewSkipPos);
		}
		if (AdCoreUtils.isNumeric(truViewthreshold)) {
		    trueViewThreshold = Integer.parseInt(truViewthreshold);
		}
		String isSupportRichMedia = mPreferences.getString(PARAM_RICH_MEDIA_SUPPORT, defRichMale);
        // Inverted test: anything except "false" in any case enables, including an absent key for
        // useSplashCPM.
        this.isSupportRichMedia = !"false".equalsIgnoreCase(isSupportRichMedia);
        this.useSplashCPM = !"false".equalsIgnoreCase(mPreferences.getString(PARAM_USE_SPLASH_CPM, "true"));
        
        this.exposureUrl = mPreferences.getString(PARAM_EXPOSURE_URL, DEFAULT_EXPOSURE_URL);
        this.clickUrl = mPreferences.getString(PARAM_CLICK_URL, DEFAULT_CLICK_URL);
        this.mindUrl = mPreferences.getString(PARAM_MIND_URL, DEFAULT_MIND_URL);
        this.lviewUrl = mPreferences.getString(PARAM_LVIEW_URL, DEFAULT_LVIEW_URL);
        this.picMonitorUrl = mPreferences.getString(PARAM_PIC_MONITOR_URL, DEFAULT_PIC_MONITOR_URL);
        this.defn = mPreferences.getString(PARAM_SPLASH_DEFN, "shd");
		
		String splashInterval = mPreferences.getString(PARAM_SPLASH_AD_INTERVAL, DEFAULT_SPLASH_AD_INTERVAL);
		String channelInterval = mPreferences.getString(PARAM_CHANNEL_AD_INTERVAL, DEFAULT_CHANNEL_AD_INTERVAL);
		String monitorInterval = mPreferences.getString(PARAM_MONITOR_INTERVAL, DEFAULT_MONITOR_INTERVAL);
		String wwanTimeout = mPreferences.getString(PARAM_WWAN_TIMEOUT, DEFAULT_WWAN_TIMEOUT);
		String cacheExpiredTime = mPreferences.getString(PARAM_CACHE_EXPIRED_TIME, DEFAULT_CACHE_EXPIRED_TIME);
		String deviceLevel = mPreferences.getString(PARAM_SPLASH_DEVICE_LEVEL, DEFAULT_VIDEO_CACHE_EXPIRED_TIME);
		// No fallback, so a missing key leaves autoPlay true through the check below.
		String autoPlay = mPreferences.getString(PARAM_AUTO_PLAY, null);
		String splashWait = mPreferences.getString(PARAM_SPLASH_WAIT, null);
		
		if (AdCoreUtils.isNumeric(splashInterval)) {
			this.splashInterval = Integer.parseInt(splashInterval);
		}
		if (AdCoreUtils.isNumeric(splashWait)) {
		    this.splashWait= Integer.parseInt(splashWait);
		}
		if (AdCoreUtils.isNumeric(channelInterval)) {
			this.channelInterval = Integer.parseInt(channelInterval);
		}
		if (AdCoreUtils.isNumeric(monitorInterval)) {
			this.monitorInterval = Integer.parseInt(monitorInterval);
		}
		if (AdCoreUtils.isNumeric(wwanTimeout)) {
			this.wwanTimeout = Integer.parseInt(wwanTimeout);
		}
		if (AdCoreUtils.isNumeric(cacheExpiredTime)) {
			this.cacheExpiredTime = Integer.parseInt(cacheExpiredTime);
		}
		if(AdCoreUtils.isNumeric(deviceLevel)) {
			this.deviceLevel = Integer.parseInt(deviceLevel);
		}
		
		// Only "false" in any case disables auto play; null and any other text enable it.
		this.autoPlay = !"false".equalsIgnoreCase(autoPlay);
		
		// With no stored range, channel "100101" maps to the single ad type "focus".
		String defMonitorRange = "{\"100101\":\"focus\"}";
		String monitorRange = mPreferences.getString(PARAM_MONITOR_RANGE, defMonitorRange);
		// Created before parsing, so when the h5 parsing below throws this map stays empty and
		// h5_resources keeps its old value.
		reportChannelType = new HashMap<String, ArrayList<String>>(); 
		try {
		    HashMap<String, String> h5Map = new HashMap<String, String>();
		    String h5ResourceStr = mPreferences.getString(PARAM_H5_RESOURCE, ""); 
		    if (!TextUtils.isEmpty(h5ResourceStr)) { 
                // getString throws when an element lacks "regex" or "url", which ends parsing for
                // all remaining entries and the report range.
                JSONArray h5ResourceArr = new JSONArray(URLDecoder.decode(h5ResourceStr, "UTF-8")); 
                for (int i = 0; i < h5ResourceArr.length(); i++) { 
                    JSONObject h5ResourceObj = h5ResourceArr.getJSONObject(i); 
                    String regex = h5ResourceObj.getString("regex"); 
                    String url = h5ResourceObj.getString("url"); 
                    // Entries with an empty regex or url are skipped; a repeated regex keeps the
                    // later url.
                    if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(url)) { 
                        h5Map.put(regex, url); 
                    } 
                } 
            } 
		    h5_resources = h5Map;
		    // Parsed only after the h5 map has been swapped in, so a bad monitor range still
		    // leaves the new h5 resources in place.
		    JSONObject reportData = new JSONObject(monitorRange);
		    Iterator<String> iterator = reportData.keys();
		    while (iterator.hasNext()) {
		        String totalType = iterator.next();
		        String typeValue = reportData.getString(totalType);
		        // "focus,banner" splits into ["focus","banner"]; a value of "," splits into an
		        // empty array and is skipped by the length check.
		        String[] arrayTemp = typeValue.split(",");
		        if (arrayTemp.length > 0) {
		            ArrayList<String> arrayList = new ArrayList<String>(Arrays.asList(arrayTemp));
		            reportChannelType.put(totalType, arrayList);
		        }
            }

        } catch (Exception e) {
            SLog.v(TAG, Log.getStackTraceString(e));
        }
	}

	//----------------------------------------------------
	// interface
	//----------------------------------------------------
	public int getPvType() {
		return pvType;
	}
	
	public int getImpressionCount() {
		return impressionCount;
	}
	
	/**
	 * Kept within 1..100 by updateSp.
	 */
	public int getImpressionRatio() {
		return impressionRatio;
	}
	
	public int getImpressionUnit() {
		return impressionUnit;
	}
	
	public int getAdFreeInterval() {
		return adFreeInterval;
	}
	
	public boolean isOpenAd() {
		return isOpenAd;
	}

	public boolean isOpenClick() {
		return isOpenClick;
	}

	public boolean isOpenCache() {
		return isOpenCache;
	}

	public boolean isOpenSkip() {
		return isOpenSkip;
	}

	public String getSkipAdText() {
		return skipAdText;
	}

	public boolean isFullScreen() {
		return fullscreen;
	}

	public boolean isTestUser() {
		return testuser;
	}

	public int getClickShowTime() {

		return clickShowTime;

	}

	public int getReportRate() {

		return reportRate;

	}

	public int getFrequency() {

		return frequency;

	}
	
	public int getAdaptor() {
		
		return adaptor;
		
	}

	public String getAdidUrl() {
		return adidUrl;
	}

	public String getOidUrl() {
		return oidUrl;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public String getMonitorUrl() {
		return monitorUrl;
	}

	public String getConfigUrl() {
		return configUrl;
	}

	public String getFreqUrl() {
		return freqUrl;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public long getLastAdPlayTime() {
		return lastAdPlayTime;
	}
	
	public String getFeedBack() {
		return feedback;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getPatchReportUrl() {
		return patchReportUrl;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * In seconds, not milliseconds.
	 */
	public int getExpiredTime() {
		return expiredtime;
	}

	public String getVersion() {
		return version;
	}

	public String getSecClick() {
		return secclick;
	}

	public float getPerTimeout() {
		return pertimeout;
	}

	public int getTotalTimeout() {
		return totaltimeout;
	}

	public String getTemplateUrl() {
		return templateUrl;
	}

	/**
	 * Updates the field and persists it with a synchronous commit on the caller's thread.
	 */
	public void updateLastAdPlayTime() {
		lastAdPlayTime = System.currentTimeMillis();
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putLong(PARAM_AD_PLAY_TIME, lastAdPlayTime);
		mEditor.commit();
	}

	/**
	 * Read from preferences on each call rather than cached; "" when never set.
	 */
	public String getCookie() {
		return mPreferences.getString(PARAM_COOKIE, "");
	}

	public void setCookie(String cookie) {
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString(PARAM_COOKIE, cookie);
		mEditor.commit();
	}

	/**
	 * Declared here but, like all field initializers, set before init runs; updateSp overwrites
	 * clientVer and encryptVer from preferences and the two ints only with numeric values.
	 */
	private int magicNum = 12345;
	private int platform = 10303;
	private String clientVer = DEFAULT_CLIENTVER;
	private String encryptVer = DEFAULT_ENCRYPTVER;

	public int getMagicNum() {
		return magicNum;
	}

	public int getPlatform() {
		return platform;
	}

	public String getClientVer() {
		return clientVer;
	}

	public String getEncryptVer() {
		return encryptVer;
	}

	public String getMmaConfig() {
		return mmaConfig;
	}

	public boolean isUseMma() {
		return isUseMma;
	}

	public boolean isUseWebp() {
		return isUseWebp;
	}
	
	public String getDislikeUrl() {
		return dislikeUrl;
	}

	public boolean isEnableWC() {
		return isEnableWC;
	}

	public boolean isEnableWI() {
		return isEnableWI;
	}

	public boolean isUseDownloaderSDK() {
		return isUseDownloaderSDK;
	}

	public boolean isAllNetworkAd() {
		return isAllNetworkAd;
	}
	
	/**
	 * Persisted at once; updateSharedPreferences does not write this key, so updateSp keeps the
	 * value on later reloads.
	 */
	public void setVersion(String version) {
		this.version = version;
		updateSingleRecord(PARAM_VERSION, version);
	}

	public String getSoid() {
		return soid;
	}

	/**
	 * Persisted through updateSingleRecord; updateSp does not read this key back.
	 */
	public void setSoid(String soid) {
		this.soid = soid;
		updateSingleRecord(PARAM_SOID, soid);
	}

	/**
	 * Synchronous commit of a single string, without touching other keys.
	 */
	private void updateSingleRecord(String key, String value) {
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public int getCacheExpiredTime() {
		return cacheExpiredTime;
	}

	public int getSplashInterval() {
		return splashInterval;
	}

	public int getChannelInterval() {
		return channelInterval;
	}

	public int getMonitorInterval() {
		return monitorInterval; 
	}
	
	public int getWwanTimeout() {
		return wwanTimeout;
	}
	
	public String getExceptionUrl() {
		return exceptionUrl;
	}
	
	public String getMindUrl() {
		return mindUrl;
	}
	
	public String getClickUrl() {
		return clickUrl;
	}
	
	public boolean isEnableCellularOffline() {
		// 是否使用蜂窝离线
		return enableCellularOffline;
	}
	
	public String getExposureUrl() {
		return exposureUrl;
	}
	
	public String getLviewUrl() {
		return lviewUrl;
	}
	
	public String getPicMonitorUrl() {
		return picMonitorUrl;
	}
	
	/**
	 * Returns the live map that the next updateSp replaces with a new one.
	 */
	public HashMap<String, ArrayList<String>> getReportChannelType() {
		return reportChannelType;
	}

	public boolean shouldAutoPlay() {
		return autoPlay;
	}
	// 是否支持trueView
	public boolean isTrueViewAllowed() {
	    return isTrueViewAllowed;
	}
	
	//是否支持富媒体
	public boolean isSupportRichMedia() {
	    return isSupportRichMedia;
	}
	
	//可跳过的位置
    public int getTrueViewSkipPos() {
        return trueViewSkipPos;
    }
    // 正片时长阈值
    public int getTrueViewThreshold() {
        return trueViewThreshold;
    }

	public boolean isEnableVideoCache() {
		return enableVideoCache;
	}
	
	public int getVidPlayInterval() {
		return vidPlayInterval;
	}
	
	public int getLiveVidPlayInterval() {
		return liveVidPlayInterval;
	}
	
	public int getVideoCacheExpiredTime() {
		return videoCacheExpiredTime;
	}
	
	public int getMaxVideoCacheCount() {
		return maxVideoCacheCount;
	}
	
	public String getDefn() {
		return defn;
	}

	public int getSplashWait() {
		return splashWait;
	}
	
	public boolean useSplashCPM() {
	    return useSplashCPM;
	}
	
	/**
	 * Returns the current map reference; a later updateSp swaps in a new map rather than changing
	 * this one.
	 */
	public HashMap<String, String> getH5Resources() {
		return h5_resources;
	}
	
	public int getDeviceLevel() {
		return deviceLevel;
	}
	
	public String getPatchId() {
		return patchId;
	}

	/**
	 * In memory only; must be set before the update task calls updatePatch for the patch to be
	 * checked.
	 */
	public void setPatchId(String patchId) {
		this.patchId = patchId;
	}

	public String getPatchMd5() {
		return patchMd5;
	}

	public void setPatchMd5(String patchMd5) {
		this.patchMd5 = patchMd5;
	}

	/**
	 * Refreshes only when expired, and starts mma reporting only if AppAdConfig enables it.
	 */
	public void update() {
		update(false);
	}

	public void update(boolean force) {
		update(force, false);
	}

	/**
	 * Always starts a ConfigUpdateTask thread; force skips the expiry check, and useMma enables
	 * mma reporting even when AppAdConfig does not.
	 */
	public void update(boolean force, boolean useMma) {
		boolean isAppUseMma = useMma || AppAdConfig.getInstance().isUseMma();

		boolean shoulUpdate = false;
		// Example: with expiredtime 7200 a refresh is due once 7,200,000 ms have passed since
		// lastUpdateTime; when lastUpdateTime is 0 it is always due.
		if (System.currentTimeMillis() - getLastUpdateTime() >= getExpiredTime() * 1000
				|| force) {
			shoulUpdate = true;
		}

		ConfigUpdateTask task = new ConfigUpdateTask(this, shoulUpdate, isAppUseMma, useMma);
		// A failure to start the thread is reported through an exception ping rather than thrown
		// to the caller.
		try {
			new Thread(task).start();
		} catch (Throwable e) {
			AdPing.doExceptionPing(e, "update AdConfig");
		}
	}

	/**
	 * Runs on the update thread; a patch is fetched only when patchMd5 is non-empty and differs,
	 * ignoring case, from the md5 the patch manager holds.
	 */
	final void updatePatch() {
		String currentMd5 = AdPatchManager.getInstance(AdCoreUtils.CONTEXT).getMd5();
		boolean needPatch = (!TextUtils.isEmpty(this.patchMd5) && !this.patchMd5
				.equalsIgnoreCase(currentMd5));
		if (needPatch) {
			String patchUrl = updateUrl + "get_type=patchconfig"
					+ "&patchid=" + this.patchId;
			SLog.d(TAG, "patchUrl:" + patchUrl);
			// Only when the check passes are md5 and id recorded in the patch manager, so the same
			// patch is not requested again; a failure leaves them unchanged and the next update
			// retries.
			if (AdPatchHelper.checkPatch(patchUrl, this.patchMd5)) {
				SLog.d(TAG, "checkPatch OK");
				AdPatchManager.getInstance(AdCoreUtils.CONTEXT).setMd5(patchMd5);
				AdPatchManager.getInstance(AdCoreUtils.CONTEXT).setPatchId(patchId);
			}
		}
	}

	/**
	 * Starts mma reporting with the mmaConfig string only when the flag is set and the config is
	 * non-empty; an init failure is reported as an exception ping, not thrown.
	 */
	final void updateMma(boolean isAppUseMma) {
		if (isAppUseMma && !TextUtils.isEmpty(mmaConfig)) {
			try {
				Countly.sharedInstance().init(AdCoreUtils.CONTEXT, mmaConfig);
			} catch (Throwable e) {
				AdPing.doExceptionPing(e, "update mma");
			}
		}
	}
}
