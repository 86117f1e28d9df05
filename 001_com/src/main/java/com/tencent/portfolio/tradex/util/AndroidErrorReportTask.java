/*
 * Shows the trade error page in the handler's WebView the same way the reload task does. It then
 * reports the failure through the handler with the task's own error code and a text that joins the
 * current URL, failing URL and description.
 */
package com.tencent.portfolio.tradex.util;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class AndroidErrorReportTask implements Runnable {

	final AndroidErrorPageHandler handler;
	final String currentWebViewUrl;
	final String failingUrl;
	final String description;
	final int errorCode;

	AndroidErrorReportTask(AndroidErrorPageHandler handler, String currentWebViewUrl, String failingUrl, String description, int errorCode) {
		this.handler = handler;
		this.currentWebViewUrl = currentWebViewUrl;
		this.failingUrl = failingUrl;
		this.description = description;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		try {
			// 加载错误页面
			if (handler.returnUrl == null) {
				// The page reason takes the handler's errorCode, while the report below uses the
				// code captured in this task, so the two can differ.
				handler.webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + handler.errorCode);
			} else {
				handler.webView.loadUrl("https://trade.example/mp/v2/index.html#/system/error?reason=zxg." + handler.errorCode + "&returl=" + URLEncoder.encode(handler.returnUrl, "UTF-8"));
			}

			// 上报错误
			String currentWebViewUrl = this.currentWebViewUrl;
			String failingUrl = this.failingUrl;
			String description = this.description;
			// No extra data is collected, so an empty map goes to the reporter.
			Map<String, String> data = new HashMap<>();
			handler.reportError(this.currentWebViewUrl,errorCode, description, "currentWebViewUrl: " + currentWebViewUrl + "\nfailingUrl: " + failingUrl + "\ndescription: " + description, data);
		} catch (Exception e) {
			// Any exception is printed and swallowed, including one from a null WebView. If
			// loading the page throws, the report is skipped.
			e.printStackTrace();
		}
	}
}
