/*
 * Wraps a JavaScript function that the page placed in MraidBridge.queue, identified by its queue
 * index, so Java can call it later through the bridge's web view.
 */
package com.tencent.ads.js;

import com.tencent.tads.main.SLog;

public class AdJsBridge$JSCallbackFun {
	final AdJsBridge bridge;
	private int callbackIndex;

	public AdJsBridge$JSCallbackFun(AdJsBridge bridge, int index) {
		this.bridge = bridge;
		this.callbackIndex = index;

	}

	public int getCallbackIndex() {
		return callbackIndex;
	}

	public void applyJSCallBackFunction(Object... params) {
		if (bridge.webView != null) {
			StringBuilder ret = new StringBuilder();
			for (Object p : params) {
				ret.append(",");
				boolean isString = (p instanceof String);
				if (isString)
					ret.append("\"");
				ret.append(String.valueOf(p));
				if (isString)
					ret.append("\"");
			}
			// The 0 flag makes the injected invokeJSCallback delete the queue entry after this
			// call; e.g. index 2 with argument true yields MraidBridge.invokeJSCallback(2, 0
			// ,true);.
			final String script = String.format("%s.invokeJSCallback(%d, %d %s);",
					"MraidBridge", callbackIndex, 0, ret.toString());
			SLog.d("JsCallBack", script);
			bridge.webView.injectJavaScript(script);
		} else {
			SLog.e("MraidAdView", "no web view to invoke js callback!");
		}
	}
}
