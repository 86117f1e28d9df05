package com.tencent.foundation.connection;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPRandom;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

public class PMIGReport
{

	/**
	 * combineCommonData matches this path as a substring anywhere in the URL, and only then adds
	 * the extra _tradedevId parameter.
	 */
	public static final String DEALER_INFO_URL_STR = "/ifzqfinance/appstock/app/qslist/get";

	/**
	 * 登录相关请求头的 key
	 */
	private static final String KEY_TOKEN = "token";
	private static final String KEY_OEPNID = "openid";
	/**
	 * Used as the header key for the session key when the login type is 10 in
	 * generateURLUserinfoHeader.
	 */
	private static final String KEY_COOKIE = "fskey";

	// 判断是否是合成过的url
	public static boolean isCombineUrl(String url) {
		// A null URL counts as not combined.
		if (null == url) {
			return false;
		}

		// Both markers must be present. combineCommonData appends both _devId= and _appver= with
		// no condition, so its result passes this check.
		if (!url.contains("_appver=")
				|| !url.contains("_devId=")) {
			return false;
		}

		return true;
	}

	/**
	 * 在所有的 url 上添加上公共的数据，包括设备、版本、uin等
	 */
	public static String combineCommonData(String mURL) {
		if (null == mURL) {
			return null;
		}

		// The trimming below measures the cleaned string, so the cleanup has to happen before the
		// buffer is built.
		mURL = LoginReportManagerUtil.removeInvalidChar(mURL);

		StringBuffer urlBuffer = new StringBuffer(mURL);

		// 添加'?', '&'或删除'/'
		if (mURL.contains("?")) {
			if (!mURL.endsWith("&")) {
				urlBuffer.append("&");
			}
		}
		else {
			if (mURL.endsWith("/") || mURL.endsWith("&")) {
				urlBuffer.setLength(mURL.length() - 1);
			}

			urlBuffer.append("?");
		}

		try {
			// When no report component exists, the device ID stays empty, so _devId=, _mid= and
			// _tradedevId= are still written but with empty values.
			String deviceID = "";
			if(MDMG.getBossReportComponent() != null) {
				deviceID = URLEncoder.encode(MDMG.getBossReportComponent().getDeviceId(),
						"UTF-8");
			}
			
			urlBuffer.append("_appName=");
			urlBuffer.append("android");
			urlBuffer.append("&");

			urlBuffer.append("_dev=");
			urlBuffer.append(URLEncoder.encode(JarEnv.getDeviceName(), "UTF-8"));
			urlBuffer.append("&");

			// 如果为券商信息请求，还需要增加 tradeDeviceID
			urlBuffer.append("_devId=");
			urlBuffer.append(deviceID);
			urlBuffer.append("&");
			if (mURL.contains(DEALER_INFO_URL_STR)) {
				urlBuffer.append("_tradedevId=");
				urlBuffer.append(deviceID);
				urlBuffer.append("&");
			}

			// 增加 deviceID，md5_deviceID
			urlBuffer.append("_mid=");
			urlBuffer.append(deviceID);
			urlBuffer.append("&");
			if(null != MDMG.getBossReportComponent()) {
				urlBuffer.append("_md5mid=");
				// _md5mid carries the component's channel value, appended as is without URL
				// encoding.
				urlBuffer.append(MDMG.getBossReportComponent().getChannel());
				urlBuffer.append("&");
			}
			
			urlBuffer.append("_appver=");
			urlBuffer.append(PConfigurationCore.sAppVersion);
			urlBuffer.append("&");

			urlBuffer.append("_ifChId=");
			urlBuffer.append(PConfigurationCore.sChannelID);
			urlBuffer.append("&");

			urlBuffer.append("_screenW=");
			urlBuffer.append((int) JarEnv.sScreenWidth);
			urlBuffer.append("&");

			urlBuffer.append("_screenH=");
			urlBuffer.append((int) JarEnv.sScreenHeight);
			urlBuffer.append("&");

			urlBuffer.append("_osVer=");
			urlBuffer.append(URLEncoder.encode(JarEnv.S_OS_VERSION_STRING,
					"UTF-8"));
			urlBuffer.append("&");

			if (null != MDMG.getBossReportComponent()) {
				urlBuffer.append("_ui=");
				// _ui is appended without URL encoding, unlike _dev and _osVer.
				urlBuffer.append(MDMG.getBossReportComponent().getDeviceId(
						PConfigurationCore.sApplicationContext));
				urlBuffer.append("&");
			}

			// uin、wxuin 都需要在上报时上传
			LoginComponent loginComp = MDMG.getComponent(LoginComponent.class);
			// Logged-out users report the fixed value 10000. When logged in, both _uin and _wxuin
			// get the same user ID.
			String uin = "10000";
			if(loginComp != null && loginComp.isLoggedIn()) {
				uin = loginComp.getUserId();
			}
			urlBuffer.append("_uin=");
			urlBuffer.append(uin);
			urlBuffer.append("&");

			String wxSessionID = "20000";
			if(loginComp != null && loginComp.isLoggedIn()) {
				wxSessionID = loginComp.getUserId();
			}
			urlBuffer.append("_wxuin=");
			urlBuffer.append(wxSessionID);
			urlBuffer.append("&");

			urlBuffer.append("_net=");
			urlBuffer.append(URLEncoder.encode(
					TPNetworkMonitor.getNetworkTypeDesc(), "UTF-8"));
			urlBuffer.append("&");

			// url后添加一个随机后缀
			urlBuffer.append("__random_suffix=");
			// This is the last parameter written without a trailing '&', so each later parameter
			// starts with its own '&'.
			urlBuffer.append(TPRandom.getRandomNum(100000));

			// 添加发布模式的标识。
			if (PConfigurationCore.mIsPublishMode) {
				// _buildtype is "store" in publish mode and "debug" otherwise. Either way it is
				// always appended.
				urlBuffer
						.append("&_buildtype=");
				urlBuffer.append("store");
			} else {
				urlBuffer
						.append("&_buildtype=");
				urlBuffer.append("debug");
			}

			// 添加上buildTime信息。
			if (!TextUtils.isEmpty(PConfigurationCore.sBuildTime)) {
				urlBuffer.append(
						"&buildtime=")
						.append(URLEncoder.encode(PConfigurationCore.sBuildTime,
								"UTF-8"));
			}

			// 添加上当前的语言信息。
			if (!TextUtils.isEmpty(JarEnv.sLanguageStr)) {
				urlBuffer.append("&lang=")
						.append(URLEncoder.encode(
								JarEnv.sLanguageStr, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// The exception is only printed, and the partly built URL is still returned.
			e.printStackTrace();
		}

		return urlBuffer.toString();
	}

	/**
	 * 添加登陆信息
	 */
	public static String combineUrl(String mURL) {
		if (null == mURL) {
			return null;
		}

		// Login info is handled before combineCommonData runs, so the common parameters end up
		// after the login parameters.
		String urlAfter = LoginReportManagerUtil.removeLoginInfor(mURL);
		urlAfter = LoginReportManagerUtil.addLoginInfor(urlAfter);

		urlAfter = combineCommonData(urlAfter);

		return urlAfter;

	}

	/**
	 * 为urlrequest 添加上 userLoginInfo
	 */
	public static TPAsyncRequest.AsyncRequestStruct generateURLUserinfoHeader(
			TPAsyncRequest.AsyncRequestStruct request) {
		LoginComponent loginComp = MDMG.getComponent(LoginComponent.class);
		
		// Without a logged-in user, the request is returned untouched, and any existing header is
		// kept.
		if(loginComp == null || !loginComp.isLoggedIn()){
			return request;
		}

		int loginType = loginComp.getLoginType();

		Hashtable<String, String> header = new Hashtable<String, String>();

		// Only login type 10 adds an entry. Any other type leaves the table empty, but that empty
		// table still replaces request.header.
		switch (loginType) {
		case 10:
			if(null != loginComp.getSessionKey()) {
				header.put(PMIGReport.KEY_COOKIE, loginComp.getSessionKey());
			}
			break;
		default:
			break;
		}
		// A null request is returned as null, and the header that was built is dropped.
		if (request != null)
			request.header = header;
		return request;
	}

}
