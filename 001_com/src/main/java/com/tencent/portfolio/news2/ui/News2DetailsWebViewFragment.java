/*
 * Shows one news article in an embedded web view and connects the page to native screens. onCreate
 * builds the article URL from the serialized news item and other arguments, and loadContent loads
 * it with the chosen font size. A WebViewClient sends special links to native screens or outside
 * apps, serves preloaded resources from a local cache, and reports timing for each load that
 * finishes without a redirect. A WebChromeClient turns JS prompt() calls into a message bridge:
 * the message names a command, the default value carries JSON, and replies go back through
 * callJsCallback. Login and stock commands go to the host activity in a Bundle; login results come
 * back through onLoginResult.
 */
package com.tencent.portfolio.news2.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.DeviceInfo;
import com.example.funch5module.utils.HuoDongConstantUtil;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.request.CNewsRequestConstant;
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.tencent.portfolio.remotecontrol.JsjjJSHelper;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.webview.CrossProcessAcitivty;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ValidFragment", "SetJavaScriptEnabled"})
public class News2DetailsWebViewFragment extends TPBaseFragment implements News2DetailsActivity.IChildFragmentNotifyActivity{

	// Default page URL. onCreate replaces it whenever a news item is supplied. onJsPrompt also
	// passes it to isFromPageHost as the page's own address.
	private String url = "http://finance.example/products/portfolio/news_zixuangu.htm?id=";
	private WebView webView;
	private View rootView;
	private ProgressBar progressBar;
	private RelativeLayout container;
	private View nodataLayout;
	// Set by showErrorView and cleared again in each onPageFinished.
	private boolean loadError = false;
	private boolean isOld = false;
	private boolean isPush = false;
	private String color;

	// Together with isRedirected, decides in onPageFinished whether a finished page is a full load
	// whose timing should be reported.
	private boolean isFirstLoad = true;
	// Set when a second navigation passes through shouldOverrideUrlLoading, so the next
	// onPageFinished skips the timing report and clears it.
	private boolean isRedirected = false;
	
	// Kept so showToast can cancel the previous toast before showing a new one.
	protected Toast toast = null; // 用于显示Toast
	// Source of every URL parameter. The bridge commands getNewsInfo and readLocalVoteData later
	// overwrite some of its fields, and getNewsItem returns this same object.
	private CEachNews2ListItem newsItem = null;
	// Main-thread handler for bridge replies. onPageStarted removes all its pending callbacks, so
	// a reply still queued when a new page starts is dropped.
	private Handler handler = new Handler();

	// Set only in onLoginResult. It names the per-user vote file.
	private String uin;
	private View outLinkLoadingLayout; // "6"类型新闻（外网接入）的loading页
	// Created in onCreate only for default-type articles that have a voteId. handleVoteSet fills
	// it, readLocalVoteData replaces it with the stored map, and onPause writes it out.
	private HashMap<String,String> voteData;
	
	private int groupCount;
	private String openId;
	
	// The three timestamps feed the timing report in onPageFinished. For example, activity at
	// 1000, fragment at 1150 and loadUrl at 1300 give activityToFragmentTime 150 and
	// fragmentLoadurlTime 150.
	private long activityCreateTime; //Activity onCreate的时间
	private long fragmentCreateTime; // Fragment onCreate的时间
	private long loadUrlTime; //Fragment调用webView的loadUrl()方法的时间

	public News2DetailsWebViewFragment() {
		super();
		this.setFragmentName("news2DetailFragment");
	}

	// Reads the arguments and builds url in one of three ways: the item's own contentUrl for
	// article type "6", a push page for pushType "2050", and otherwise the product page with the
	// id and stock parameters. All three then get the column id and the color.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		QLog.de("lx", "News2DetailsFragmentWebView_onCreate!");
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			newsItem = (CEachNews2ListItem) bundle.getSerializable("item");
			isOld = bundle.getBoolean("isOld");
			isPush = bundle.getBoolean("isPush");
			color = bundle.getString("color");
			groupCount = bundle.getInt("groupCount");
			openId = bundle.getString("openid");
			activityCreateTime = bundle.getLong("news2DetailsActivityCreateTime");
			fragmentCreateTime = System.currentTimeMillis();
			
			if (newsItem != null) {
				// Both base URLs end in "&id=", so the news ID or publish id is appended directly.
				if (PConfigurationCore.__env_use_release_server_urls) {
					url = CNewsRequestConstant.zixuanGuUrl + "&id=";
				} else {
					url = CNewsRequestConstant.zixuanGuTestUrl + "&id=";
				}
				
				String stockCode;
				// With no stock code, the stockCode parameter is still added, but with an empty
				// value.
				if (newsItem.stockCode != null) {
					stockCode = newsItem.stockCode.toString(4);
				} else {
					stockCode = "";
				}
				
				StringBuilder sb;
				// Type "6" articles start from the item's own contentUrl instead of the product
				// page.
				if("6".equals(newsItem.articletype)){//外网接入;
    					url = newsItem.contentUrl;
    					sb = new StringBuilder(url);
					// Adds the URL-encoded device id and, when needKey is 1, an MD5 of newsID,
					// device id and a fixed suffix. If encoding throws, the key is skipped but the
					// stock parameters are still appended.
					if (1 == newsItem.mDJINews) { // 道琼斯接入的新闻详情页带上设备参数
    						sb = new StringBuilder(url);
    
    						String devId = DeviceInfo.getInstance().getMid();
    						String tempKey = newsItem.newsID + devId + "KEY_SALT_PLACEHOLDER";
    						String key = TPMD5.md5String(tempKey);
    
    						try {
    							sb.append("&_devId=");
    							sb.append(URLEncoder.encode(devId, "utf-8"));
    							if (newsItem.needKey == 1) {
    								sb.append("&_key=").append(key);
    							}
    						} catch (UnsupportedEncodingException e) {
    							e.printStackTrace();
    						}
    
    						sb.append("&stockName=").append(newsItem.stockName);
    						sb.append("&stockCode=").append(stockCode);
					} else if ("1010".equals(newsItem.flag)) {
							if (!TextUtils.isEmpty(openId)) {
								sb.append(url.contains("?") ? "&openid=" : "?openid=").append( openId);
							}
					} else {
						// Stock parameters are added only when the URL already has a query,
						// because they begin with "&".
						if (url.contains("?")) {
							sb.append( "&stockName=").append( newsItem.stockName);
							sb.append( "&stockCode=").append( stockCode);
						}
					}
					
					// Skin state maps to a query flag: black gives s=b, white or panda gives s=g,
					// and any other state adds nothing.
					String skin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
    					if ("skin_state_black".equals(skin)) {
    						sb.append("&s=b");
    					} else if ("skin_state_white".equals(skin) || "skin_state_panda".equals(skin)) {
    						sb.append("&s=g");
    					}
    					
    					url = sb.toString();
    				}else if (newsItem.pushType != null && "2050".equals(newsItem.pushType)) { // 客户端push（2050）类型消息，拼接url
    					url = new StringBuilder(url).append("201607221458220037006617").append("&type=push&publish_id=")
    							.append(newsItem.newsID).toString();
    						
    					if (isOld) {
    						url = url + "&interface=old";
    					}
    					if (isPush) {
    						url = url + "&_from=push";
    					}
    					
    					url = url + "&up=" + color;
    				}else{
    					url = new StringBuilder(url).append(newsItem.newsID).append("&stockName=")
    							.append(newsItem.stockName).append("&stockCode=").append(stockCode)
    							.append("&newstype=").append(newsItem.newsType).toString();
    						
    					if (isOld) {
    						url = url + "&interface=old";
    					}
    					if (isPush) {
    						url = url + "&_from=push";
    					}
    					
    					// Only this branch creates voteData, so vote "set" calls from other
    					// article types are not stored.
    					if (!TextUtils.isEmpty(newsItem.voteId)) {
    						voteData = new HashMap<String, String>();
    					}
    				}
				
				// 将文章父节点的id作为content的历史记录
				if (url.contains("?")) {
					// A URL without a query gets "?" here. For example, ".../page" with columnID
					// 12 becomes ".../page?_columnId=12_content".
					url = url + "&_columnId=" + newsItem.columnID + "_content";
				} else {
					url = url + "?_columnId=" + newsItem.columnID + "_content";
				}
				
				// String concatenation turns a null color into the text "null".
				url = url + "&up=" + color;
				QLog.de("lx", "mUrL::" + url);
			}
		}
		
		// 向主进程发送登录命令（不自动登录）
		Bundle bundleData = new Bundle();
		bundleData.putBoolean("autoLogin", false);
		// The command is sent only when the host is a News2DetailsActivity. The cast requires that
		// class to be a CrossProcessAcitivty.
		if(News2DetailsActivity.class.isInstance(this.getActivity()))
			((CrossProcessAcitivty)this.getActivity()).sendCommandToMain(1, bundleData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		QLog.de("lx", "News2DetailsFragmentWebView_onCreateView!");
		rootView = inflater.inflate(R.layout.news2details_fragment_webview, container, false);

		// initViews already starts the first load through loadContent. initWebView then installs
		// the download listener and both clients on the same view.
		initViews();
		initWebView();

		return rootView;
	}

	private void initViews() {
		container = (RelativeLayout)rootView.findViewById(R.id.news2details_container);
		nodataLayout = (LinearLayout) rootView.findViewById(R.id.news2details_webview_nodata_layout);
		progressBar = (ProgressBar)rootView.findViewById(android.R.id.progress);
		webView = (WebView) rootView.findViewById(R.id.news2details_fragment_x5webview);
		FrameLayout news2details_fragment_x5webview_fl = (FrameLayout) rootView.findViewById(R.id.news2details_fragment_x5webview_fl);
		outLinkLoadingLayout = (LinearLayout)rootView.findViewById(R.id.news2details_outlinknews_loading_ll);
		
		// For items with mDJINews set to 1, or pushType "2050", the web view frame is stretched to
		// fill its parent.
		if(this.newsItem != null && (1 == newsItem.mDJINews || "2050".equals(this.newsItem.pushType))){
    			RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    			news2details_fragment_x5webview_fl.setLayoutParams(title_params);
		}
		
		if (webView != null && webView.getSettings() != null) {
			// 设置WebView属性，能够执行JS脚本
			webView.getSettings().setJavaScriptEnabled(true);
			// 启用本地存储
			webView.getSettings().setDomStorageEnabled(true);
			
			// With the extension present, scrollbars stay visible without fading. Otherwise the
			// vertical scrollbar is turned off.
			if(webView.getX5WebViewExtension() != null){
				webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
			}else{
				webView.setVerticalScrollBarEnabled(false);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// 移除系统注入的JS接口
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
				webView.removeJavascriptInterface("accessibility");
				webView.removeJavascriptInterface("accessibilityTraversal");
			}

			// Remote debugging of web contents is turned on only for non-release server settings,
			// on API 19 or newer.
			if (PConfigurationCore.__env_use_release_server_urls == false) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					webView.setWebContentsDebuggingEnabled(true);
				}
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
						&& 0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
					webView.setWebContentsDebuggingEnabled(true);
				}

			}

			// For type "6" articles, the news ID decides the indicator: IDs containing the marker
			// string get the full loading layout on white, and all others get the progress bar.
			if ("6".equals(this.newsItem.articletype)) {
				
				if (this.newsItem.newsID.contains("yahoo")) {
					// 若该新闻为yahoo的数据，则加载外链新闻loading页
					outLinkLoadingLayout.setVisibility(View.VISIBLE);
					webView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
					
				} else {
					// 若该新闻为非yahoo的数据，则显示进度条
					progressBar.setVisibility(View.VISIBLE);
				}
			}
			
			// 判断字体是否大小，加载对应字体的内容
			loadContent(PConfiguration.sSharedPreferences.getBoolean("isBigTextSize", false));
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		if (webView == null) {
			return;
		}
		/**
		 * 下载时交给外部应用打开链接
		 */
	   webView.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				// Any failure to start a viewer, such as no app for the link, is swallowed, so the
				// download does nothing.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
	   
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				QLog.de("lx", "shouldOverrideUrlLoading__url:" + url);

				Uri uri = Uri.parse(url);
				List<String> pathSegments = uri.getPathSegments();

				BaseStockData stockData = new BaseStockData();
				if ("stock".equals(uri.getScheme())) {
					stockData.mStockCode = new StockCode(uri.getHost());
					stockData.mStockName = pathSegments != null && pathSegments.size() > 0 ? pathSegments.get(0) : "";

					// The lookup is asynchronous. Result 0 opens StockDetailsActivity with a
					// one-item list at index 0, and any other result shows a format toast.
					SmartDBDataManager.shared().queryBaseStockData(stockData,
							new ISmartDB.SmartDBBaseStockDataQueryDelegate() {

								@Override
								public void result_queryBaseStockData(int code, BaseStockData stock) {
									if (code == 0) {
										CBossReporter.reportSingleProperty("stock_detail_from_keyword", "stockid", stock.mStockCode.toString(4));
										Bundle bundle = new Bundle();
										ArrayList<BaseStockData> stocks = new ArrayList<BaseStockData>();
										stocks.add(stock);
										bundle.putSerializable("simpledatalist", stocks);
										bundle.putInt("current", 0);
										TPActivityHelper.showActivity(getActivity(), StockDetailsActivity.class, bundle, 102, 101);
									} else {
										TPToast.showToast(container, "股票格式不正确");
									}
								}
							});
					return true;
					
				} if(url.endsWith(".pdf") || url.endsWith(".PDF")) {
					Uri uris = Uri.parse(url);
		            Intent intents = new Intent(Intent.ACTION_VIEW, uris);
		            try {
		                startActivity(intents);
		            } catch (ActivityNotFoundException e) {
		                e.printStackTrace();
		            }
					return true;
				} else if ("qqstock".equals(uri.getScheme())) {
					// The first path segment is the news ID. A bare item holding only that ID
					// opens a new details activity.
					String newsId = pathSegments != null && pathSegments.size() > 0 ? pathSegments.get(0) : "";

					CEachNews2ListItem newsItem = new CEachNews2ListItem();
					newsItem.newsID = newsId;

					Bundle bundle = new Bundle();
					bundle.putSerializable("NewsItem", newsItem);

					CBossReporter.reportSingleProperty("news_from_stockrelatenews", "newsid", newsId);
					TPActivityHelper.showActivity(getActivity(), News2DetailsActivity.class, bundle,
							102, 101);
					return true;
				} else if (url.matches("^mqq.*?://.*$")) {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getActivity(), "请确认安装了手机QQ", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				} else {
					// Normal links load in place. Every navigation after the first is marked as a
					// redirect.
					if (!isFirstLoad) {
						isRedirected = true;
					}
					isFirstLoad = false;

					return false;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Clears pending bridge replies, such as login or client info, queued for the
				// previous page.
				handler.removeCallbacksAndMessages(null);
				
				// Type "6" articles hide the web view behind a loading indicator until
				// onProgressChanged reaches 80. The background color depends on the marker strings
				// in the news ID.
				if(outLinkLoadingLayout != null && progressBar != null && newsItem != null &&  "6".equals(newsItem.articletype)) {
					
					if (newsItem.newsID.contains("yahoo")) {
						outLinkLoadingLayout.setVisibility(View.VISIBLE);
						container.setBackgroundColor(Color.parseColor("#FFFFFF"));	
					} else if (newsItem.newsID.contains("dowjones-")){
						progressBar.setVisibility(View.VISIBLE);
						container.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));	
					} else {
						progressBar.setVisibility(View.VISIBLE);
						container.setBackgroundColor(Color.parseColor("#FFFFFF"));	
					}
					
					webView.setVisibility(View.GONE);
					
				} else {
					
					container.setBackgroundColor(Color.parseColor("#FF101419"));	
				}
				
				// Clears the flag so a following shouldOverrideUrlLoading call counts as a
				// redirect.
				isFirstLoad = false;
				QLog.de("lx", "onPageStarted!");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				QLog.de("lx", "onPageFinished!");

				// 关闭进度条
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}

				// 如果网络未连接
				if (!TPNetworkMonitor.isNetworkAvailable()) {
					showErrorView();
				}

				loadError = false;
				// The script text is read from assets on every finish, before the guard below, and
				// then handed to loadUrl on the finished view.
				String javascript = HuoDongConstantUtil.readAssetFile(getActivity(), "huodong.js");

				// Stops the injected asset from injecting itself again when it finishes.
				if ("file:///android_asset/huodong.js".equals(url)) {
					return;
				}

				// 执行js,加载js注入，可以在此统一加载js
				if (view != null) {
					view.loadUrl(javascript);
				}
				
				// Worked case: a plain load has isRedirected false, so isFirstLoad becomes true
				// and timing is reported. After a redirect, the first finish only clears
				// isRedirected, and the next finish reports.
				if (!isRedirected) {
					isFirstLoad = true;
				}
				
				if (isFirstLoad && !isRedirected) {
					// The total runs from activity creation to this finish. With activity at 1000
					// and finish at 2500, totalTimeConsuming is 1500.
					long totalTimeConsuming = System.currentTimeMillis() - activityCreateTime;
					long activityToFragmentTime = fragmentCreateTime - activityCreateTime;
					long fragmentLoadurlTime = loadUrlTime - fragmentCreateTime;
					
					QLog.de("lx","totalTimeConsuming:" + totalTimeConsuming + "   activityToFragmentTime:" 
								+ activityToFragmentTime + " fragmentLoadurlTime:" + fragmentLoadurlTime);
					
					Properties properties = new Properties();
					properties.put("activityToFragmentTime", activityToFragmentTime);
					properties.put("fragmentLoadurlTime", fragmentLoadurlTime);
					properties.put("totalTimeConsuming", totalTimeConsuming);
					
					CBossReporter.reportProperties("news_detail_activity_time_consuming", properties);
					
				} else {
					isRedirected = false;
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				QLog.de("lx", "onReceivedError!");
				// Every load error hides the web view and shows the retry layout.
				showErrorView();
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
				super.onReceivedSslError(view, handler, sslError);
				QLog.de("lx", "onReceivedSslError——sslError：" + sslError.toString());
				try{
					QLog.de("lx", "sslCertificate：" + sslError.getCertificate().toString());
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("SSL证书错误");
					builder.setMessage("SSL错误码:"+ sslError.getPrimaryError());
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					AlertDialog ad = builder.create();
					ad.show();
				}catch(Throwable t){
					QLog.de("lx", t.toString());
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				if (JsjjJSHelper.isPreloadReady(url)) {
					ByteArrayInputStream inputStream = JsjjJSHelper.getPreloadStream(url);

					// Images are read from disk even when the preload stream is null. A missing
					// file makes loadCachedResource return null, so the request goes to the
					// network.
					if (url.endsWith(".png")) {
						return loadCachedResource(url, "image/png", ".png");
					} else if (url.endsWith(".gif")) {
						return loadCachedResource(url, "image/gif", ".gif");
					} else if (url.endsWith(".jpg")) {
						return loadCachedResource(url, "image/jpeg", ".jpg");
					} else if (url.endsWith(".jepg")) {
						return loadCachedResource(url, "image/jpeg", ".jepg");
					} else if (url.endsWith(".js") && inputStream != null) {
						return new WebResourceResponse("text/javascript", "UTF-8", inputStream);
					} else if (url.endsWith(".css") && inputStream != null) {
						return new WebResourceResponse("text/css", "UTF-8", inputStream);
					} else if (url.endsWith(".html") && inputStream != null) {
						return new WebResourceResponse("text/html", "UTF-8", inputStream);
					}
				}

				return null;
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			/*
			 * 更新进度条，加载到80%时隐藏外链新闻loading页并显示WebView
			 */
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Every report at or above 80 reveals the web view again. The progress bar gets
				// the raw 0–100 value.
				QLog.v("lx", "onProgressChanged:" + newProgress);
				
				if (newProgress >= 80) {
					
					QLog.v("lx", "onProgressChanged:" + newProgress);

					if(outLinkLoadingLayout != null) {
						// 隐藏外链新闻loading页
						outLinkLoadingLayout.setVisibility(View.GONE);
					}
					if (webView != null) {
						webView.setVisibility(View.VISIBLE);
					}
				}
				
				if (progressBar != null) {
					progressBar.setProgress(newProgress);
				}

				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				showToast(message, Toast.LENGTH_SHORT);
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
					JsPromptResult result) {
				if (!TextUtils.isEmpty(message)) {
					// Any non-empty message while online reveals the web view and hides the retry
					// layout.
					if (TPNetworkMonitor.isNetworkAvailable()) {
						showWebView();
					}

					QLog.de("lx", "onJsPrompt_message:" + message);
					// Login, user and device info go only to the page's own site (its host and the
					// hosts under it), not to an outside page reached through a link or a redirect.
					boolean trusted = LongTextDetailWebViewFragment.isFromPageHost(url, News2DetailsWebViewFragment.this.url);
					// 登陆，客户端需要实现拉起登录页面
					if ("login".equals(message) && trusted) {
						// Shows or skips the login window according to the payload, then waits for
						// onLoginResult.
						handleLogin(defaultValue);
					}
					// 将投票数据保存到客户端本地
					else if ("nativestorage".equals(message)) {
						// Saves the pair only when voteData exists for this article.
						handleVoteSet(defaultValue);
					}
					// 读取客户端本地的投票数据
					else if ("readLocalVoteData".equals(message)) {
						try {
							// optInt returns 0 when voteid is missing, so voteId becomes "0".
							// Invalid JSON keeps the current voteId.
							int vodeId = new JSONObject(defaultValue).optInt("voteid");
							newsItem.voteId = "" + vodeId;
						} catch (JSONException e) {
						}
						String voteId = newsItem.voteId;
						if (!TextUtils.isEmpty(voteId)) {
							String jsonStr = readLocalVoteData(voteId);
							if (TextUtils.isEmpty(jsonStr)) {
								// The page always gets an object, and "{}" means no stored votes.
								callJsCallback("readLocalVoteData", new JSONObject().toString());
							} else {
								callJsCallback("readLocalVoteData", jsonStr);
							}
						} else {
							callJsCallback("readLocalVoteData", new JSONObject().toString());
						}
					} 
					else if ("openPdfFile".equals(message)) {
						// Builds a new item from the title, articleId and time fields, marks it as
						// a PDF click, and opens another details screen with origin 9. Parse
						// errors are ignored.
						CEachNews2ListItem newsItem = new CEachNews2ListItem();	
						
						try {
			                JSONObject json = new JSONObject(defaultValue);
			                newsItem.newsTitle = json.optString("title");
			                newsItem.newsID = json.optString("articleId");
			                newsItem.newsDatetime = json.optString("time");
			                newsItem.newsType = 0;
			                newsItem.isOpenPdfFileCilck = true;
			                Bundle bundle = new Bundle();
								bundle.putSerializable("NewsItem", newsItem);
								bundle.putInt("origin", 9);
								TPActivityHelper.showActivity(getActivity(), News2DetailsActivity.class, bundle,
										102, 101);
			            } catch (Exception e) {
			            }
						
					}
					// 获取新闻的数据接口
					else if ("getNewsInfo".equals(message)) {
						try {
							JSONObject json = new JSONObject(defaultValue);
							// optString returns "" for missing keys, so title, time and source are
							// overwritten even when absent. Only the summary is applied just when
							// it is non-empty.
							newsItem.newsTitle = json.optString("title");
							newsItem.newsDatetime = json.optString("time");
							newsItem.source = json.optString("source");
							
							String summary = json.optString("summary");
							if(!TextUtils.isEmpty(summary)){
								newsItem.newsAbstract = summary;
							}
						} catch (Exception e) {

						}
					} 
					else if ("getUserInfo".equals(message) && trusted) {
						try {
							// The reply comes later through onLoginResult, which answers both
							// login and getUserInfo.
							handleGetUserInfo(defaultValue);
						} catch (Exception e) {

						}
					}
					// 分享 需要拉起分享页面，展示分享结果
					else if ("openShareDialog".equals(message)) {

						try {
							// Appends "&wxurl=" plus the encoded link to the payload URL, and uses
							// the payload's time field as the third argument. Any failure,
							// including the activity cast, is ignored.
							JSONObject json = new JSONObject(defaultValue);
							String url1 = json.optString("url");
							url1 = new StringBuilder(url1).append("&wxurl=")
									.append(URLEncoder.encode("qqstock://yidong")).toString();
							String title = json.optString("title");
							String op_source = json.optString("time");
							
							((News2DetailsActivity) getActivity()).showShareDialog(title, url1, op_source);
						} catch (Exception e) {
							
						}

					} 

					// 插入股票 需要拉起股票是否插入列表，展示动态结果
					else if ("addStockToGroup".equals(message)) {
						try {
							// The code is checked in the local stock database. On success the
							// stock built from the payload, not the returned result, is passed to
							// addStock.
							JSONObject json = new JSONObject(defaultValue);
							String code = json.optString("stockcode");
							String name = json.optString("stockname");
							BaseStockData stock = new BaseStockData();
							stock.mStockCode = new StockCode(code);
							stock.mStockName = name;

							SmartDBDataManager.shared().queryBaseStockData(stock, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
								@Override
								public void result_queryBaseStockData(int code, BaseStockData result) {
									if (code == 0) {
										addStock(stock);
									} else {
										TPToast.showToast(container, "股票格式不正确");
									}
								}
							});


						} catch (Exception e) {

						}
					}  
					// 获取版本号
					else if("getAppVer".equals(message) && trusted){
						// getAppVer and clientinfo both reply with the same device fields and
						// differ only in err_msg and callback name.
						sendAppVersion();
					}
					else if ("clientinfo".equals(message) && trusted) {
						sendClientInfo();
					}
				}
				result.confirm();
				return true;
			}
		});
	}
	
	// Reports the stock. When logged in, it lets the user pick a group; otherwise it sends the
	// stock to the main process as command 10. Always returns true.
	private boolean addStock(BaseStockData data) {
		if (data != null) {
			// 上报
			if (data.mStockCode != null) {
				CBossReporter.reportSingleProperty("sd_from_newsrelatedstock", "stockid", data.mStockCode.toString(12));
			}
			
			LoginComponent loginModule = ModuleManager.getModule(LoginComponent.class);
			if (null != loginModule && loginModule.isLoggedIn()) {
				showGroupChooser(data);
			} else {
				sendStockToMain(new PortfolioStockData(data));
			}
		}
		return true;
	}

	private void showGroupChooser(BaseStockData data) {
		MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(getContext(), 0x102, data);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
			@Override
			public void onConfirm(String tip) {
				// Both buttons dismiss the dialog, and only a non-null tip is shown as a toast.
				dialog.dismiss();

				if (tip != null) {
					TPToast.shortTimeShow(getContext(), tip);
				}
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
	}

	@Override
	public String getLogoUrl() {
		return null;
	}

	@Override
	public String getLogoPath() {
		return null;
	}
	
	// Returns the live item, including fields that bridge commands changed.
	public CEachNews2ListItem getNewsItem() {
		return this.newsItem;
	}

	// The retry layout reloads the page on tap. Each call replaces its click listener.
	private void showErrorView() {
		loadError = true;

		if (webView != null) {
			webView.setVisibility(View.GONE);
		}
		if (nodataLayout != null) {
			nodataLayout.setVisibility(View.VISIBLE);
			nodataLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					nodataLayout.setVisibility(View.GONE);
					webView.reload();
				}
			});
		}
	}

	private void showWebView() {
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
		}

		if (nodataLayout != null) {
			nodataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示一个Toast，先取消之前显示的Toast
	 */
	public void showToast(String str, int duration) {
		if (toast == null) {
			toast = Toast.makeText(getActivity(), str, duration);
		} else {
			toast.cancel();
			toast = null;
			toast = Toast.makeText(getActivity(), str, duration);
		}
		toast.show();
	}
	
	// Only {"method":"set"} is handled. For example, {"method":"set","key":"a","value":"1"} puts
	// a=1 in voteData. Missing key or value become "", and bad JSON is ignored.
	public void handleVoteSet(String args) {
		try {
			if (!TextUtils.isEmpty(args)) {
				JSONObject jsondata = new JSONObject(args);
				if (jsondata.isNull("method")) {
					return;
				}

				String func = jsondata.optString("method");
				if (TextUtils.isEmpty(func)) {
					return;
				}

				if (func.equals("set")) {
					String key = jsondata.optString("key");
					String value= jsondata.optString("value");
					if (voteData != null) {
						voteData.put(key, value);
					}
				}
			}
		} catch (JSONException e) {
		}
	}
	
	private String readLocalVoteData(String voteid){
		// Before any login, uin is null, so the name becomes "Uin_null_VoteData_<id>.d".
		String voteFile = "Uin_" + uin + "_VoteData_" + voteid + ".d";
		//存在,取文件
		if(TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(voteFile, 
				8577914)) != null){
			// The stored map replaces voteData, so later set calls add to it. All pairs come back
			// as one JSON object, and null means no file.
			voteData = (HashMap<String,String>)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(voteFile,
					8577914));
			
			JSONObject jsonObj = new JSONObject();
			for(Map.Entry<String,String> entry : voteData.entrySet()){  
			    String key = entry.getKey();
			    String value = entry.getValue();  
			    try {
			    		jsonObj.put(key, value);
			    	} catch(Exception e){
			    	}
			}
			
			return jsonObj.toString();
		}else{
			return null;
		}
	}
	
	// Runs on the handler. {"window":"no"} sends a login command without the window; anything
	// else, including empty or bad JSON, asks for the window.
	public void handleLogin(final String windowInfo) {

		handler.post(new Runnable() {
			@Override
			public void run() {

				boolean showLoginWindow = true;
				try {
					if (!TextUtils.isEmpty(windowInfo)) {
						JSONObject jsondata = new JSONObject(windowInfo);
						if (!jsondata.isNull("window")) {
							String showWindows = jsondata.optString("window");
							if (!TextUtils.isEmpty(showWindows)) {
								if (showWindows.equals("no")) {
									showLoginWindow = false;
								}
							}
						}
					}
				} catch (JSONException e) {
				}

				if (showLoginWindow == false) {
					sendLoginCommand(false);
				} else { // 登陆
					sendLoginCommand(true);
				}
			}
		});
	}
	
	// Replies with err_msg "clientinfo:ok" plus device fields. A JSON error sends a fixed fail
	// object instead.
	public void sendClientInfo() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String callbackJsonStr;
				JSONObject jsonData = new JSONObject();
				try {
					jsonData.put("err_msg", "clientinfo:ok");
					putDeviceInfo(jsonData);
					callbackJsonStr = jsonData.toString();
				} catch (JSONException e) {
					e.printStackTrace();
					callbackJsonStr = "{\"err_msg\":\"clientinfo:fail\"}";
				}
				callJsCallback("clientinfo", callbackJsonStr);
			}
		});
	}
	
	
	public void sendAppVersion() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String callbackJsonStr;
				JSONObject jsonData = new JSONObject();
				try {
					jsonData.put("err_msg", "getAppVer:ok");
					putDeviceInfo(jsonData);
					callbackJsonStr = jsonData.toString();
				} catch (JSONException e) {
					e.printStackTrace();
					callbackJsonStr = "{\"err_msg\":\"getAppVer:fail\"}";
				}
				callJsCallback("getAppVer", callbackJsonStr);
			}
		});
	}
	
	// The profile payload is not read. A login command without the window is sent, and the answer
	// comes through onLoginResult.
	public void handleGetUserInfo(final String profile) {

		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					sendLoginCommand(false);
				} catch (Exception e) {
				}
			}
		});
	}

	// Command 1 carries the autoLogin flag. It is dropped when the host is not a
	// News2DetailsActivity.
	private void sendLoginCommand(boolean autologin) {
		Bundle bundleData = new Bundle();
		bundleData.putBoolean("autoLogin", autologin);
		if(News2DetailsActivity.class.isInstance(this.getActivity())){
			((CrossProcessAcitivty)this.getActivity()).sendCommandToMain(1, bundleData);
		}
	}
	
	// Command 10 carries the stock for the main process.
	private void sendStockToMain(PortfolioStockData stock) {
		Bundle bundleData = new Bundle();
		bundleData.putSerializable("portfolioStockData", stock);
		if (News2DetailsActivity.class.isInstance(this.getActivity())) {
			((CrossProcessAcitivty)this.getActivity()).sendCommandToMain(10, bundleData);
		}
	}

	// Escapes backslashes, then single quotes, so JSON survives inside the quoted literal. For
	// example, {"t":"it's"} becomes JSON.parse('{"t":"it\'s"}'). A null args value becomes the
	// text null.
	public void callJsCallback(String stepName, String args) {

		if (webView != null) {
			// 转义后放入JS单引号字符串，避免数据破坏脚本
			String escapedArgs = args == null ? null : args.replace("\\", "\\\\").replace("'", "\\'");
			String call = "javascript:window.StockJSBridge." + stepName + ".callback(JSON.parse('" + escapedArgs + "'));";
			webView.loadUrl(call);
		}
	}

	// Success needs code "0", a non-empty uin, non-null type and data, and a type equal to one of
	// the two accepted values. It then answers both login and getUserInfo with the copied login
	// data. Every other path, including exceptions, sends both fail replies.
	public void onLoginResult(String jsonData) {

		if (!TextUtils.isEmpty(jsonData)) {
			try {
				JSONObject resultJson = new JSONObject();
				JSONObject jsonObject = new JSONObject(jsonData);

				String code = jsonObject.optString("code");

				if (code != null && code.equals("0")) {

					String uin = jsonObject.optString("uin");
					String type = jsonObject.optString("type");
					JSONObject loginData = jsonObject.optJSONObject("data");
					// uin is stored before the remaining checks, so the vote file name changes
					// even when the reply fails.
					this.uin = uin;

					if (!TextUtils.isEmpty(uin) && type != null && loginData != null) {
						resultJson.put("err_msg", "login:ok");
						resultJson.put("uin", uin);
						putDeviceInfo(resultJson);
						
						if (type.equals("qq") || type.equals("wx")) {
							PortfolioPrivateService.copyLoginData(jsonObject, resultJson);
							callJsCallback("login", resultJson.toString());
							callJsCallback("getUserInfo", resultJson.toString());
							return;
						} 
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		callJsCallback("login", "{\"err_msg\":\"login:fail\"}");
		callJsCallback("getUserInfo", "{\"err_msg\":\"getUserInfo:fail\"}");
	}
	
	// Device name and OS version are URL-encoded. The app version goes in as both version and
	// appver. An exception stops adding fields, but keeps those already put.
	private void putDeviceInfo(JSONObject json) {
			try {
				json.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
				json.put("version", PConfigurationCore.sAppVersion);
				json.put("appName", "android");
				json.put("devid", JarEnv.sDeviceIMEI);
				json.put("mid",  DeviceInfo.getInstance().getMid());
				json.put("appver", PConfigurationCore.sAppVersion);
				json.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	

	// Called from initViews and onFontSizeChanged, so a font change reloads the whole page. The
	// crash report gets the base url without the font flag.
	private void loadContent(boolean isBigFontSize) {
		News2DetailsActivity activity = (News2DetailsActivity)getActivity();
		if (activity != null) {
			activity.setCrashReportString(url);
		}
		QLog.e("lx", " getDataWithFontSize_isBigFontSize: " + isBigFontSize);

		String urls = url;
		if (isBigFontSize) {
			// "&f=b" is added only when the URL already has a query.
			if (!TextUtils.isEmpty(urls) && urls.contains("?")) {
				urls = urls + "&f=b";
			}
			
			loadUrlTime = System.currentTimeMillis();
			QLog.e("lx", " mWebView.loadUrl(url):" + urls);
			webView.loadUrl(urls);
		} else {
			QLog.e("lx", " mWebView.loadUrl(url):" + urls);
			
			loadUrlTime = System.currentTimeMillis();
			webView.loadUrl(urls);
		}

		if (getActivity() != null) {
			// Enables the font button on the activity's navigation bar and swaps its icon to match
			// the size.
			ImageView mSharePopFont = (ImageView) getActivity().findViewById(R.id.NavigationBar_News2Page_FontSize);
			if (mSharePopFont != null) {
				mSharePopFont.setEnabled(true);
				mSharePopFont.setImageResource(isBigFontSize ? R.drawable.navigationbar_textsize_button_big
						: R.drawable.navigationbar_textsize_button_small);
			}
		}
	}
	
	
	// The file name is the MD5 of the URL plus the suffix, inside getJsCacheDir. A missing file
	// gives null, so the web view loads the URL from the network.
	private WebResourceResponse loadCachedResource(String url, String mimeType, String format) {
		WebResourceResponse response = null;
		
		try {
			response = new WebResourceResponse(mimeType, "UTF-8",
					new FileInputStream(new File(getJsCacheDir() + TPMD5.md5String(url) + format)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return response;
	}

	// Creates the jsjjJS folder under the app files directory on first use, and returns it with a
	// trailing slash so callers can append file names.
	public String getJsCacheDir() {
		String weibstoreDir = JarEnv.sApplicationContext.getFilesDir().getPath() + "/" + "jsjjJS";
		if (!TPFileSysUtil.isDirFileExist(weibstoreDir)) {
			TPFileSysUtil.createDir(weibstoreDir);
		}
		return weibstoreDir + "/";
	}

	@Override
	public void onFontSizeChanged(boolean isBigFontSize) {
		QLog.e("lx", "isBigFontSize:" + isBigFontSize);
		loadContent(isBigFontSize);
	}
	
	
	@Override
	public void onPause() {
		// Articles with flag "3" reload the page every time the fragment pauses.
		if (newsItem != null && "3".equals(newsItem.flag)) {
			webView.reload();
		}
		
		// 存留原有的投票数据
		if (voteData != null && voteData.size() != 0 && newsItem != null && !TextUtils.isEmpty(uin)) {
			String voteFile = "Uin_" + uin + "_VoteData_" + newsItem.voteId + ".d";
			TPFileSysUtil.writeObjectToFile((Object) voteData, JarEnv.genSandboxFilesPath(voteFile));
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Setting webView to null makes later callbacks that check for null skip their work.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
