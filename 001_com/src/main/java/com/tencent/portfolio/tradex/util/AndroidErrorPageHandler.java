/*
 * Sends a failed trade page load to the crash reporter, and holds the WebView, error code and
 * return URL that the reload and report tasks read when they show the error page.
 */
package com.tencent.portfolio.tradex.util;

import android.text.TextUtils;
import android.webkit.WebView;

import com.sd.router.tool.RouterUtil;
import com.tencent.feedback.eup.CrashReport;

import java.util.Map;

/**
 * 交易H5页面错误处理器
 */
public class AndroidErrorPageHandler {
	private static final String TAG = AndroidErrorPageHandler.class.getSimpleName();

	/**
	 * Both tasks call loadUrl on this without a null check, so it must be set before either task
	 * runs.
	 */
	WebView webView;
	// 错误码
	int errorCode;
	// 需要记录的return url
	String returnUrl;

	/**
	 * 报错上报
	 */
	final void reportError(String currentWebViewUrl, int errorCode, String failing_url, String description, Map<String, String> extraData) {
		// A null or empty current URL is replaced by a fixed placeholder, so the report tag always
		// contains a URL.
		String url = "http://url.notfound.com";
		if (!TextUtils.isEmpty(currentWebViewUrl)) {
			url = currentWebViewUrl;
		}
		String objName = "";
		if(failing_url != null){
			objName = failing_url;
		}
		// The tag joins the error code and the simplified URL, so code -2 gives "zxg.-2[" plus the
		// simplified URL plus "]". A null failing URL is sent as an empty name.
		CrashReport.postException(8,
			"zxg." + errorCode+"["+ RouterUtil.simplifyUrl(url)+"]", objName,
			description, extraData);
	}
}
