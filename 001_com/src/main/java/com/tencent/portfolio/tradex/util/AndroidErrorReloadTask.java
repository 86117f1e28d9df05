/*
 * Points the handler's WebView at the trade error page. The handler's error code is the reason,
 * and when a return URL is set it is added as a UTF-8 encoded returl parameter.
 */
package com.tencent.portfolio.tradex.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class AndroidErrorReloadTask implements Runnable {

	final AndroidErrorPageHandler handler;

	AndroidErrorReloadTask(AndroidErrorPageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// 加载错误页面
			if (handler.returnUrl == null) {
				handler.webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + handler.errorCode);
			} else {
				handler.webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + handler.errorCode + "&returl=" + URLEncoder.encode(handler.returnUrl, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// The encoding failure is only printed, so the WebView keeps its current page.
			e.printStackTrace();
		}
	}
}
