/*
 * Collects the parameter names and values used when building ad requests, as static strings shared
 * by the whole program. Most are final; the platform, from and ad type code values are not,
 * because the static block below replaces them with TV values when AdSetting.getApp() reports the
 * TV app. That block runs once, when the class is first initialized, so the values seen everywhere
 * reflect the app setting at that moment and do not follow later changes.
 */
package com.tencent.ads.data;

import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdSetting.APP;

/**
 * 广告参数类
 */
public class AdParam {

	// 基本参数
	public static final String V = "v";
	public static final String OTYPE = "otype";
	public static final String OTYPE_VALUE = "xml";
	public static final String PLATFORM = "platform";
	/**
	 * Not final: becomes "10603" on TV, and any code can also reassign it at runtime.
	 */
	public static String PLATFORM_VALUE = "10303";

	public static final String VID = "vid";
	public static final String VIDS = "vids";
	public static final String DEFN = "defn";
	public static final String T = "t";
	public static final String TY = "ty";
	public static final String TY_VALUE = "web";

	public static final String QQ = "qq";

	public static final String COVERID = "coverid";
	public static final String CKEY = "cKey";
	public static final String STEP = "step";


	public static final String L = "l";

	public static final String LCOUNT = "lcount";

	// 与广告有关参数
	public static final String DEVICE = "device";

	/**
	 * Sent as the from parameter by AidInfo; "5" here, "7" on TV.
	 */
	public static String FROM_VALUE = "5";
	public static final String FROM = "from";

	/**
	 * An ad type code, distinct from ADTYPE_PAUSE_VALUE below, which is the numeric adtype request
	 * value; this one becomes "TZ" on TV.
	 */
	public static String Ad_TYPE_PAUSE_VALUE = "WZ";

	/**
	 * AidInfo maps its request's ad type 1 to "0", 2 to "1" and every other value to "3" for this
	 * parameter.
	 */
	public static final String ADTYPE = "adtype";
	public static final String ADTYPE_VALUE = "0";
	public static final String ADTYPE_PAUSE_VALUE = "1";
	public static final String ADTYPE_POSTROLL_VALUE = "3";

	public static final String CLIP = "clip";
	public static final String CLIP_VALUE = "1";

	/**
	 * Each of these codes swaps its leading W for T on TV, so "WL" becomes "TL".
	 */
	public static String AD_TYPE_LOADING_VALUE = "WL";
	public static String AD_TYPE_POSTROLL_VALUE = "WH";
    public static String AD_TYPE_IVB_VALUE = "WI";
    public static String AD_TYPE_SPONSOR_VALUE = "WK";
	public static final String PU = "pu";
	public static final String DURA = "dura";
	public static final String TARGET = "target";
	public static final String APPNAME = "appname";
	// 下载类广告安装到指定的apkchannelid
	public static final String CHID = "chid";
	public static final String APPVERSION = "appversion";
	public static final String ZCINDEX = "zcindex";
	public static final String LIVE = "live";
	public static final String AD_TYPE = "ad_type";
	/**
	 * Final, so unlike the other W codes it keeps "WC" on TV as well.
	 */
	public static final String AD_TYPE_MIDDLE_VALUE = "WC";
	public static final String OPENUDID = "openudid";
	public static final String OADID = "oadid";
	public static final String IMEI = "imei";
	public static final String ANDROIDID = "androidid";
	public static final String MACADDRESS = "macaddress";
	public static final String ROUTERMACADDRESS = "routerMacAddress";
	public static final String HWMACHINE = "hwmachine";
	public static final String HWMODEL = "hwmodel";
	public static final String OSVERSION = "osversion";
	public static final String RESOLUTION = "resolution";
	public static final String CID = "cid";

	public static final String DTYPE = "dtype";
	public static final String TPID = "tpid";

	public static final String MID = "mid";
	public static final String PRELOAD = "preload";
	public static final String PRELOAD_VALUE = "1";

	public static final String ENCRYPTVER = "encryptVer";
	public static final String ENCRYPTVER_VALUE = "1.0";

	// 统计
	public static final String APPVER = "appVer";
	public static final String APPVER_VALUE = "1.0";
	public static final String SDKVERSION = "sdkversion";
	public static final String BRANDS = "brands";
	public static final String WIFINAME = "wifiName";
	public static final String PF = "pf";
	public static final String SDK_TYPE = "sdktype";
	/**
	 * Values for the sdktype parameter: "1" for video and "2" for non-video.
	 */
	public static final String SDK_TYPE_VIDEO = "1";
	public static final String SDK_TYPE_NON_VIDEO = "2";
	public static final String NETSTATUS = "netstatus";
	public static final String SIMOPERATOR = "mobileNetworkCode";
	public static final String SCREENSIZE = "screenSize";
	public static final String TIMESTAMP = "timestamp";
	public static final String ACTID = "actid";
	public static final String SPEED = "speed";
	public static final String ADAPTOR = "adaptor";
	public static final String REQUEST_ID = "requestid";

	public static final String ACTID_TYPE_PAGE = "16001";
	// 下载安全弹窗
	public static final String ACTID_TYPE_DOWNLOAD_YYB = "10183";
	// 下载toast弹窗
	public static final String ACTID_TYPE_DOWNLOAD_TOAST = "10184";
	// 正常下载安装流程
	public static final String ACTID_TYPE_DOWNLOAD_NORMAL = "10185";
	// landingView分享按钮点击上报
	public static final String ACTID_TYPE_LANDING_SHARE_JUMP = "10233";
	//视频开始播放
	public static final String ACTID_TYPE_STREAM_AD_VIDEO_START = "10243";
	//视频播放完成
	public static final String ACTID_TYPE_STREAM_AD_VIDEO_FINISH = "10244";

	// TV端使用另一套取值
	static {
		// Class initialization finishes before other classes can read these fields, so on TV no
		// caller ever sees the default values.
		if (AdSetting.getApp() == APP.TV) {
			FROM_VALUE = "7";
			PLATFORM_VALUE = "10603";
			AD_TYPE_LOADING_VALUE = "TL";
			Ad_TYPE_PAUSE_VALUE = "TZ";
			AD_TYPE_POSTROLL_VALUE = "TH";
			AD_TYPE_IVB_VALUE = "TI";
			AD_TYPE_SPONSOR_VALUE = "TK";
		}
	}

}
