/*
 * Shows an agreement page, loaded from a URL in the intent extras, inside a BaseWebView with
 * JavaScript off. Network type 0 from TPNetworkMonitor counts as offline and decides between
 * loading the URL and showing a tap-to-retry error image. The WebViewClient swaps the loading
 * layout for the web view when a page finishes. It shows the error image after a load error or a
 * finish while offline. Links inside the page open through an ACTION_VIEW intent, and leaving
 * while offline clears the web view's history and cache.
 */
package com.tencent.portfolio.tradehk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.view.BaseWebView;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 *	港股免责申明页面
 *
 */
public class TradeHKDisclaimerActivity extends TradeBaseActivity {
	private BaseWebView webView = null;
	private LinearLayout loadingLayout = null;
	/**
	 * Read from SoftwareLicenseAgreementURL and reloaded as is by reloadPage.
	 */
	private String licenseUrl = null;
	/**
	 * Error image that also acts as the retry button.
	 */
	private ImageView loadingTips = null;
	private ImageView backButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_disclaimer_hk_activity);

		Bundle b = this.getIntent().getExtras();
		// Without extras the layout is shown but no view is wired up, so only onKeyUp, which
		// null-checks its fields, handles back.
		if(b == null) {
			return;
		}
		licenseUrl = b.getString("SoftwareLicenseAgreementURL");
		// initToolbar must run before intiWebView, which sets the visibility of the loadingTips
		// view that initToolbar looks up.
		initToolbar();
		intiWebView();
		setupWebViewClient();
	}

	private void initToolbar(){

		backButton = findViewById(R.id.trade_disclaimer_back);
		if(backButton != null){
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// When offline, history and cache are cleared so a stale page is not shown from
					// cache; with no history left to go back to, the page closes.
					if (webView != null && webView.canGoBack()) {
						if (TPNetworkMonitor.getNetworkType() == 0) {
							webView.clearHistory();
							webView.clearCache(true);
							TPActivityHelper.closeActivity(TradeHKDisclaimerActivity.this);
						} else {
							webView.goBack();
						}
					} else {
						TPActivityHelper.closeActivity(TradeHKDisclaimerActivity.this);
					}
				}
			});
		}

		loadingTips = (ImageView) findViewById(R.id.trade_loading_tips);
		loadingTips.setVisibility(View.GONE);
	}

	public void intiWebView(){
		webView = findViewById(R.id.trade_software_license_agreement_webview);
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(false);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			//为了规避addjavascriptinterface漏洞
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		// 查看是否有网络.
		if (TPNetworkMonitor.getNetworkType() != 0) {
			// 有网络
			loadingTips.setVisibility(View.GONE);
			// Online: the URL loads while the web view stays hidden behind the loading layout
			// until onPageFinished.
			webView.loadUrl(licenseUrl);
		} else {
			// 没有网络
			if (TPNetworkMonitor.getNetworkType() == 0) {
				// 用户没网络，清除所有webView相关缓存问题.
				webView.clearHistory();
				webView.clearCache(true);
			}
			// Offline: the error image is shown and tapping it reloads. The loading layout is
			// still shown until some page finishes.
			loadingTips.setVisibility(View.VISIBLE);
			loadingTips.setImageResource(R.drawable.word_network_error);
			loadingTips.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reloadPage();
				}
			});
		}
		loadingLayout = (LinearLayout) findViewById(R.id.trade_software_license_agreement_loading);
		// Both branches end with the web view hidden and the loading layout shown; onPageFinished
		// swaps them.
		loadingLayout.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
	}

	private void setupWebViewClient()
	{
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Example: online, a real URL finishes and the error image is hidden. The blank
				// data: page from onReceivedError finishing, or any page finishing offline, shows
				// the image.
				if (TPNetworkMonitor.getNetworkType() != 0 && (url == null || !url.startsWith("data:"))) {
					 setLoadingVisible(false);
				} else {
					// 网络出错时显示提示
					setLoadingVisible(true);
				}
				webView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Replaces the failed content with an empty document and makes the error image a
				// retry button.
				webView.loadData("<html />", "text/html; charset=UTF-8", null);
				if (loadingTips != null) {
					loadingTips.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							reloadPage();
						}
					});
				}
				setLoadingVisible(true);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation inside the page leaves the web view. The URL goes to whatever
				// handles ACTION_VIEW, and returning true stops the web view from loading it.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
				return true;
			}

			@Override
			public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
				// RenderProcessGoneDetail exists only from API 26, so the report is sent only
				// there. goneType is process_crash when didCrash is true, otherwise out_of_memory.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					BeaconEvent event = BeaconEvent.builder()
							.withAppKey("YOUR_BEACON_APP_KEY")
							.withCode("webview_onRenderProcessGone")
							.withParams("pageStack", TPActivityUtil.getSingleton().getActivityStackPath())
							.withParams("curPage", TPActivityUtil.getSingleton().getTopActivityName())
							.withParams("goneType", detail != null && detail.didCrash() ? "process_crash" : "out_of_memory")
							.withParams("status", TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false) ? "appOnForeground" : "appOnBackGround")
							.withParams("terminatePageType", "H5")
							.withParams("currentUrl", view != null && view.getOriginalUrl() != null ? view.getOriginalUrl() : "")
							.build();
					BeaconReport.getInstance().report(event);
				}
				// Returns the platform default, leaving its standard handling of the lost renderer
				// in place.
				return super.onRenderProcessGone(view, detail);
			}
		});
	}

	/**
	 * 重新加载网页
	 */
	private void reloadPage() {
		// Loads the stored URL again and installs a fresh client. The error image is not hidden
		// here; it stays until the next online onPageFinished.
		webView.loadUrl(licenseUrl);
		setupWebViewClient();
	}

	/**
	 * 网络Loading显示
	 */
	private void setLoadingVisible(boolean visible) {
		if(loadingTips == null) {
			return;
		}
		if(visible) {
			loadingTips.setVisibility(View.VISIBLE);
		} else {
			loadingTips.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Unlike the toolbar button, back always closes the page instead of stepping back through
		// web history. When offline it clears history and cache first.
		if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
			if (loadingTips != null) {
				loadingTips.setVisibility(View.GONE);
			}
			if (webView != null && TPNetworkMonitor.getNetworkType() == 0) {
				webView.clearHistory();
				webView.clearCache(true);
			}
			TPActivityHelper.closeActivity(TradeHKDisclaimerActivity.this);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		MethodMonitor.beforeActivityOnNewIntent(this, intent);
		super.onNewIntent(intent);
	}

}
