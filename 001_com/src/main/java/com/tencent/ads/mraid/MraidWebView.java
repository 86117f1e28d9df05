/*
 * Hosts MRAID ad content in a transparent, non-scrolling WebView and reports its page lifecycle to
 * an optional Handler. The constructor configures settings and, on API 11 and later, installs the
 * nested MraidWebViewClient. That client keeps the shared loaded flag in step with page start and
 * finish, and forwards start, finish, error and URL-override events to the handler. It also
 * returns the bundled js/mraid.js asset from its getImportJsStream override. Callers set the
 * handler, load HTML through loadFragment and can then poll isLoaded.
 */
package com.tencent.ads.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.js.AdJsWebViewClient;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.view.AdWebView;
import com.tencent.tads.service.AdConfig;

import java.io.IOException;
import java.io.InputStream;

public class MraidWebView extends AdWebView{
	public interface Handler {
		void webViewPageFinished(WebView webView);
		void webViewPageStarted(WebView webView);
		void webViewReceivedError(WebView webView, int errorCode, String description, String failingUrl);
		boolean webViewShouldOverrideUrlLoading(WebView webView, String url);
	}
	
	 /**
	  * Null until setHandler is called; every client callback checks for null, so events are
	  * dropped without a handler.
	  */
	 Handler handler = null;
	
	 /**
	  * Written only by MraidWebViewClient: false at each page start and true at each page finish.
	  * Below API 11 no client is installed, so it stays false.
	  */
	 boolean loaded = false;
	 
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public MraidWebView(Context context,boolean isTest,AdJsBridge jsBridge) {
		super(context,false);
		setJsWebChromeClient(jsBridge,null);
		setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        
        // 关闭硬件加速
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
    		// Software rendering is forced only on API 11 through 15; newer versions keep the
    		// default layer type.
    		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN){
    			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    		}
    	}
        // 允许webView自动播放视频
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
        	getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // On API levels below 11 no client is set, so neither the handler nor the loaded flag ever
        // sees page events.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
			MraidWebViewClient jsClient = new MraidWebViewClient(this,jsBridge);
			// Test instances skip the H5 resources from AdConfig.
			if(!isTest){
				jsClient.setH5Resources(AdConfig.getInstance().getH5Resources());
			}
			setWebViewClient(jsClient);
		}
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// prevent touch being intercepted by parent view
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Keeps parents such as scroll containers from taking the gesture while it is in
			// progress; the matching release on up or cancel restores normal interception.
			requestDisallowInterceptTouchEvent(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			requestDisallowInterceptTouchEvent(false);
		}
		return super.onTouchEvent(event);
	}
	
	public void loadFragment(String rootUrl,String data){
		 loadDataWithBaseURL(rootUrl, data, "text/html", "UTF-8", null);
    }
	
	public boolean isLoaded(){
		return loaded;
	}
	
	
	static class MraidWebViewClient extends AdJsWebViewClient {
		 /**
		  * The outer view whose loaded flag and handler the callbacks update; it is the same view
		  * this client is set on.
		  */
		 final MraidWebView webView;
		 
		 public MraidWebViewClient(MraidWebView webview,AdJsBridge adJsBridge) {
			super(adJsBridge);
			this.webView = webview;
		}
		
		@Override
		public void onPageStarted(final WebView view, String url,
				Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			webView.loaded = false;
			if (webView.handler != null) {
				webView.handler.webViewPageStarted(view);
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			webView.loaded = true;
			if (webView.handler != null) {
				webView.handler.webViewPageFinished(view);
			}
			view.setFocusableInTouchMode(true);
		}
		
		@Override
		public void onReceivedError(WebView webView, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			if (this.webView.handler != null) {
				this.webView.handler.webViewReceivedError(webView, errorCode, description,
						failingUrl);
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// The cast holds because this client is only installed on a MraidWebView. Returning
			// false without a handler lets the WebView load the URL itself.
			return this.webView.handler != null ? this.webView.handler.webViewShouldOverrideUrlLoading(
					(MraidWebView) webView, url) : false;
		}

		
		@Override
		public InputStream getImportJsStream(String expectUrl) {
			return webView.getMraidJs();
		}
	}
	
	final InputStream getMraidJs(){
		InputStream istream = null;
		try {
			// Reads from the assets of the shared AdCoreUtils.CONTEXT, so that context must
			// already be set. Returns null if the asset cannot be opened, and the caller owns and
			// must close the returned stream.
			istream = AdCoreUtils.CONTEXT.getAssets().open("js/mraid.js");
		} catch (IOException ex) {
		}
		return istream;
	}
}
