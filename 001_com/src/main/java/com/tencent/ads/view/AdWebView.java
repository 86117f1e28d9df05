/*
 * A WebView for ad pages that sets wide-viewport, optional overview mode, autoplay without a user
 * gesture and geolocation when built. setJsWebChromeClient then turns on JavaScript and storage
 * and wires in a chrome client and a JS bridge. injectJavaScript runs a script in the loaded page
 * on the UI thread.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.js.AdJsWebChromeClient;
import com.tencent.tads.main.SLog;

public class AdWebView extends WebView{
	
	private final String TAG = "MraidAdView";

	public AdWebView(Context context, boolean overviewMode) {
		super(context);
		getSettings().setUseWideViewPort(true);
		if (overviewMode) {
			getSettings().setLoadWithOverviewMode(true);
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		getSettings().setGeolocationEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Drops the interface the platform registers under this name, so page scripts cannot
			// call it.
			removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}

	/**
	 * 设置js接口类和webview回调
	 */
	public void setJsWebChromeClient(AdJsBridge jsBridge, WebChromeClient client) {
			getSettings().setJavaScriptEnabled(true);
			getSettings().setDomStorageEnabled(true);
			getSettings().setDatabaseEnabled(true);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				// Later API levels manage the database path themselves, so it is set only below
				// KitKat.
				getSettings().setDatabasePath("/data/data/" + getContext().getPackageName() + "/databases/");
			}
			if (client != null) {
				setWebChromeClient(client);
			}
			if (jsBridge != null) {
				// A given client wins; the bridge's own AdJsWebChromeClient is used only when
				// client is null.
				if (client == null) {
					setWebChromeClient(new AdJsWebChromeClient(jsBridge));
				}
				jsBridge.setWebView(this);
			}
	}
	
	/**
	 * Works only when the view's context is an Activity; otherwise the script is silently dropped.
	 * Errors from loadUrl are logged, not thrown.
	 */
	public void injectJavaScript(final String script) {
		final String javascript = "javascript:" + script;
		Context context = getContext();
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					try {
						loadUrl(javascript);
						SLog.i(TAG, "injectScript:" + javascript);
					} catch (Throwable e) {
						SLog.i(TAG, "injectScript with error:" + e);
					}
				}
			});
		}
	}

}
