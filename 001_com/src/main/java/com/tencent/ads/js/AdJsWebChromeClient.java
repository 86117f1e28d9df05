/*
 * Chrome client that completes the prompt channel: each prompt raised by the injected bridge
 * script is answered by AdJsBridge instead of being shown, and a missing video poster is replaced
 * on newer Android versions.
 */
package com.tencent.ads.js;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.tads.main.SLog;

public class AdJsWebChromeClient extends WebChromeClient {
	private final String TAG = "MraidAdView";
	private AdJsBridge adJsBridge=null;
	public AdJsWebChromeClient(AdJsBridge adJsBridge){
		this.adJsBridge=adJsBridge;
	}
	
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result){
		SLog.i(TAG, "request:" + message);
		String responseJSO = adJsBridge.invokeJavascriptInterface(message);
		SLog.i(TAG, "response:" + responseJSO);
		// The confirmed text becomes prompt's return value in the page; returning true keeps the
		// dialog from appearing.
		result.confirm(responseJSO);
		return true;
	}
	
	/**
	 * Android 7.0 及以上默认海报为空时返回 1x1 的占位图
	 */
	@Override
	public Bitmap getDefaultVideoPoster() {
		Bitmap defaultPoster = super.getDefaultVideoPoster();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && defaultPoster == null) {
			defaultPoster = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);

		}
		return defaultPoster;
	}
}
