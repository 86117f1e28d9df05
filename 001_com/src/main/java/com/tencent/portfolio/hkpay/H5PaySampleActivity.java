/*
 * Hosts a payment web page in a WebView. It reads the page URL from the launching intent and loads
 * it only when the network monitor reports a connection; otherwise it shows an error panel. Each
 * time a page finishes, the Midas SDK is bound to the WebView, and JavaScript alerts go to the SDK
 * hook first, which can consume them. App-scheme links are handed to other apps instead of being
 * loaded. Back presses and header buttons step back through the WebView history before closing the
 * activity.
 */
package com.tencent.portfolio.hkpay;

import com.tencent.portfolio.R;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.comm.APLog;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.RefreshButton.CRefreshButtonOnClickListener;
import com.tencent.portfolio.webview.CrossProcessAcitivty;

public class H5PaySampleActivity extends CrossProcessAcitivty {
	private WebView webView;
	private TextView titleView;
	private RefreshButton refreshButton;
	LinearLayout headerLayout;
	private TextView backButton;
	private TextView closeButton;
	private ProgressBar progressBar;
	private String subscriptionTip = "连续包月提示";
	private String url = null;
	private boolean showRefresh = false;

	boolean networkOk = true;
    ImageView backIcon = null;
    /**
     * Alias of webView, assigned in initViews; the refresh and back listeners work through this
     * reference.
     */
    WebView contentWebView = null;
    private ImageView loadingIcon = null;
    private LinearLayout errorLayout = null;
    private TextView errorText = null;
    ProgressBar loadingBar = null;
    private ImageView errorIcon = null;
    private Handler handler = new Handler();
    
    WebViewClient webViewClient = new WebViewClient(){
    	// Runs for every finished page, including reloads and back navigation, so the payment SDK
    	// is initialised against whatever page is currently shown.
    	public void onPageFinished(WebView view, String url) {
    		super.onPageFinished(view, url);
    		APLog.e("H5PaySampleActivity", "onPageFinished url:"+ url);
    		APMidasPayAPI.h5PayInit(H5PaySampleActivity.this, view);
    	};
    	
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		boolean result = false;
    		// Only these three scheme prefixes are diverted to a VIEW intent; returning true stops
    		// the WebView loading them even when no app handles the intent, in which case the
    		// failure is only logged. Any other URL returns false and loads normally.
    		if (url != null && (url.startsWith("mqqapi://") || url.startsWith("weixin://") || url.startsWith("sms://"))) {
    			try {
    				view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    			} catch (ActivityNotFoundException e) {
    				APLog.e("H5PaySampleActivity", "no activity for url:" + url);
    			}
    			result = true;
    		}
    		return result;
    	}
    };
    
    WebChromeClient webChromeClient = new WebChromeClient() {
    	@Override
    	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            boolean res = false;
    		// A return of 0 from h5PayHook means the SDK took the alert: cancelling the JsResult
    		// releases the page's blocked alert() call, and returning true suppresses the default
    		// dialog. Any other value falls through to the default alert handling.
    		if (APMidasPayAPI.h5PayHook(H5PaySampleActivity.this, view, url, message, result) == 0) {
                res = true;
    			result.cancel();
    		} else {
                res = super.onJsAlert(view, url, message, result);
    		}
            return res;
    	};
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pay_sample_activity);
		
		// Order matters: loadPage reads url, and both loadPage and showError use views that
		// initViews looks up.
		readUrlFromIntent();
		initViews();
		loadPage();
	}
	
	private void initViews() {
		webView = (WebView) findViewById(R.id.wv_tencent_pay);
		contentWebView = webView;
		// removeJavascriptInterface only exists from API level 11, hence the version guard.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		
		titleView = (TextView) findViewById(R.id.fav_text);
		if(!TextUtils.isEmpty(subscriptionTip)){
			titleView.setText(subscriptionTip);
		}

		titleView = (TextView) findViewById(R.id.fav_text);
		if(!TextUtils.isEmpty(subscriptionTip)){
			titleView.setText(subscriptionTip);
		}

	    loadingIcon = (ImageView)findViewById(R.id.common_header_loading_icon);
		loadingIcon.setVisibility(View.GONE);
		refreshButton = (RefreshButton)findViewById(R.id.refresh_button);

		if(refreshButton != null){
			// Only when showRefresh is true does the button become visible and get a listener;
			// otherwise it is hidden and does nothing.
			if(showRefresh){
				refreshButton.setVisibility(View.VISIBLE);
				refreshButton.setRefreshButtonOnClickListener(new CRefreshButtonOnClickListener() {
					@Override
					public boolean onRefreshButtonClick(View v) {
						if(contentWebView != null) {
							// A WebView that is not visible means showError ran earlier, so a full
							// loadPage is needed. A visible page is reloaded in place, unless the
							// network type is 0, which is treated as offline.
							if (contentWebView.getVisibility() != View.VISIBLE) {
								loadPage();
							} else {
								if (TPNetworkMonitor.getNetworkType() != 0) {
									contentWebView.reload();
								} else {
									networkOk = false;
									showError(R.string.net_error);
								}
							}
						}
						return true;
					}
				});
			}else{
				refreshButton.setVisibility(View.GONE);
			}
		}

        backIcon = (ImageView)findViewById(R.id.fav_icon);
        if(backIcon != null){
        	backIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With history available, the icon navigates back and swaps its own visibility
					// for the header layout; with none, it closes the activity.
					if(contentWebView!= null && contentWebView.canGoBack()){
						contentWebView.goBack();
						backIcon.setVisibility(View.GONE);
						headerLayout.setVisibility(View.VISIBLE);
					}else{
        				TPActivityHelper.closeActivity(H5PaySampleActivity.this);
					}
				}
			});
        }
		
		 headerLayout = (LinearLayout) findViewById(R.id.futures_header_layout);
		 backButton = (TextView) findViewById(R.id.textView_left);
		 if(backButton != null){
			 backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same back-or-close rule as the back icon, without changing any header
					// visibility.
					if(contentWebView!= null && contentWebView.canGoBack()){
						contentWebView.goBack();
					}else{
        				TPActivityHelper.closeActivity(H5PaySampleActivity.this);
					}
				}
			});
		 }
		
		 closeButton = (TextView) findViewById(R.id.textView_right);
		 if(closeButton != null) {
			 closeButton.setOnClickListener(new View.OnClickListener() {

				 @Override
				 public void onClick(View v) {
					 TPActivityHelper.closeActivity(H5PaySampleActivity.this);
				 }
			 });
		 }
		 
	    errorLayout = (LinearLayout) findViewById(R.id.error_prompt_linearlayout);
	    errorText = (TextView)findViewById(R.id.error_text);
	    loadingBar = (ProgressBar)findViewById(R.id.progressbar_loading);
	    errorIcon = (ImageView)findViewById(R.id.error_icon);
	    if(errorLayout != null){
	    	errorLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Taps on the error panel retry loading only while the loading bar is not
					// visible, so taps made while it shows are ignored.
					if(loadingBar.getVisibility() != View.VISIBLE){
						loadPage();
					}
				}
			});
	    }
	    
		progressBar = (ProgressBar) findViewById(android.R.id.progress);
	}
	
	/**
	 * 从Intent控件中读取需要加载的URL地址
	 */
	private void readUrlFromIntent(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras at all, url stays null. The fallback address applies only when extras
		// exist but lack a "url" key.
		if ( bundle != null ){
			url = bundle.getString("url", "http://finance.example/products/portfolio/m.htm"); //设置缺省的loadURL地址
		}
	}
	
	/**
	 * 加载页面
	 */
	final void loadPage(){
		// A network type of 0 counts as offline; any other value lets the page load.
		if (TPNetworkMonitor.getNetworkType() != 0 ){
			if (webView != null ){
				webView.loadUrl(url);
			}
		} else {
			showError(R.string.net_error);
		}
	}

	private void showError(int stringId){
		// INVISIBLE rather than GONE keeps the WebView's layout space. The refresh listener checks
		// this visibility to choose between reload and loadPage.
		webView.setVisibility(View.INVISIBLE);
		errorLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		errorIcon.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.VISIBLE);
		errorText.setText(stringId);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key walks back through WebView history first; only when no history
		// remains does the default handling run, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
