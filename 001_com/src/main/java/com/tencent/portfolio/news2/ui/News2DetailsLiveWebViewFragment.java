/*
 * Shows a news item or a live text feed in a pull-to-refresh web view. onCreate chooses the page
 * URL from the arguments, and onCreateView configures the view and loads that page.
 * SampleWebViewClient switches between the page and a tap-to-retry empty view through the shared
 * loadError flag. Every finished load also ends the pull gesture and stamps the refresh time.
 */
package com.tencent.portfolio.news2.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class News2DetailsLiveWebViewFragment extends TPBaseFragment {
	private View rootView;
	private View noDataView;
	private CEachNews2ListItem listItem = null;

	PullToRefreshWebView refreshWebView;
	WebView webView;

	/**
	 * Used unchanged when the arguments carry no item.
	 */
	private String url = "http://finance.qq.com/products/portfolio/news_zixuangu.htm?s=b&id=";
	private boolean loadError = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arg = getArguments();
		if (arg != null) {
			listItem = (CEachNews2ListItem) arg.getSerializable("item");
			if (listItem != null) {
				String stockCode = "";
				if (listItem.stockCode != null) stockCode = listItem.stockCode.toString(7);
				// Items with a newsID get the news page, on the release or test host depending on
				// the configuration flag, with the ID, stock name, code and newsType appended as
				// query parameters; items without one get a fixed live-feed page.
				if (!TextUtils.isEmpty(listItem.newsID)) {
					if (PConfigurationCore.__env_use_release_server_urls) url = "http://finance.qq.com/products/portfolio/news_zixuangu.htm?s=b&id=";
					else url = "http://finance.qq.com/stockDetailTencentNews/news_zixuanguTest.htm?s=b&id=";
					url = url + listItem.newsID + "&stockName=" + listItem.stockName + "&stockCode=" + stockCode + "&newstype=" + listItem.newsType;
				} else {
					url = "http://finance.qq.com/products/portfolio/news-zhibo.htm?id=FIN20150722ZHIBO&livetype=text";
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.news2details_live_fragment_webview, container, false);
		refreshWebView = (PullToRefreshWebView) rootView.findViewById(R.id.pull_refresh_webview);
		noDataView = (LinearLayout) rootView.findViewById(R.id.news2details_live_webview_nodata_layout);
		webView = refreshWebView.getRefreshableView();

		webView.getSettings().setJavaScriptEnabled(true);

		// The three named interfaces are removed before any page loads, and the call is only made
		// on API 11 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		// An alpha of 00 makes the view fully transparent.
		webView.setBackgroundColor(Color.parseColor("#00000000"));
		webView.setWebViewClient(new SampleWebViewClient());
		webView.loadUrl(url);

		refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				CBossReporter.reportEventName("news_liveBroadcase_manual_refresh");
				webView.reload();
			}
		});

		// When offline at creation, the empty view shows at once, and loadError then stops the
		// next onPageFinished from hiding it.
		if (!TPNetworkMonitor.isNetworkAvailable()) {
			showErrorView();
		}

		return rootView;
	}

	private void showErrorView() {
		loadError = true;
		if (webView != null) {
			webView.setVisibility(View.GONE);
		}
		if (noDataView != null) {
			noDataView.setVisibility(View.VISIBLE);
			// Tapping the empty view reloads the page; the page reappears only if that load
			// finishes without an error while online.
			noDataView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.reload();
				}
			});
		}
	}

	private void hideErrorView() {
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
		}
		if (noDataView != null) {
			noDataView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		// Reloads the page every time the fragment pauses with an item set.
		if (listItem != null) {
			webView.reload();
		}
		super.onPause();
	}

	private class SampleWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// The flag is cleared after each finished load, so one error keeps the page hidden for
			// that load only.
			if (!loadError && TPNetworkMonitor.isNetworkAvailable()) {
				hideErrorView();
			}
			loadError = false;
			updateRefreshTime();
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showErrorView();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Ends the pull-to-refresh animation and sets the last-updated label to the current month, day
	 * and 24-hour time; it runs after every finished load, including failed ones.
	 */
	public void updateRefreshTime() {
		if (refreshWebView != null) {
			refreshWebView.onRefreshComplete();
			Date date = new Date();
			date.setTime(System.currentTimeMillis());
			SimpleDateFormat formatter = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
			String text = formatter.format(date);
			refreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
		}
	}

}
