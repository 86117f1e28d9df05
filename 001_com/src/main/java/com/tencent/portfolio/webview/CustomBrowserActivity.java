/*
 * Hosts a single H5 page in a CustomWebView inside a cross-process activity and lets that page
 * call native features through a prompt-based JavaScript bridge. onCreate reads the launch Bundle,
 * or router page info, into fields and builds the header. initWebView then recreates the web view,
 * wires its clients and loads currentUrl through requestWebViewData2. Prompts from pages whose
 * host passes isJsBridgeSupported go first to H5JsBridgeManage and otherwise to the name-based
 * dispatch in onJsPrompt, and every answer returns as a javascript: call built by
 * callbackToWebview. Work done in the main process leaves as numbered commands through
 * sendCommandToMain and returns through the on...Result overrides, which then answer the page.
 */
package com.tencent.portfolio.webview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.DeviceInfo;
import com.example.funch5module.adapter.H5JsBridgeManage;
import com.example.funch5module.adapter.H5JsbridgeConstant;
import com.example.funch5module.adapter.H5JsbridgeNative2Jshandler;
import com.example.funch5module.utils.HuoDongConstantUtil;
import com.example.funch5module.utils.WebViewPreloadUtils;
import com.example.funcshymodule.utils.SHYShareUtils;
import com.example.funcshymodule.widget.SHYUtils;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.advertising.tenpaycgi.TenPayWXAgent;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.hybrid.interfaces.CalendarInterface;
import com.tencent.portfolio.hybrid.widget.SHYFontSizeSettingDialog;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueDBManager;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.shyJsBridgeAdapter.ShyPushAdapter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.util.IPUtil;
import com.tencent.portfolio.tradex.pay.PayHelper;
import com.tencent.portfolio.transaction.account.ui.AccountCameraActivity;
import com.tencent.portfolio.transaction.account.utils.AccountUtils;
import com.tencent.portfolio.transaction.account.utils.ImageUtils;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TransationJSUtil;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.utils.ScreenUtils;
import com.tencent.portfolio.utils.TPGeneralInfo;
import com.tencent.portfolio.widget.CustomWebView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the H5JsbridgeNative2Jshandler passed to H5JsBridgeManage in createJsBridgeManager,
 * and as the listener for both the channel-choice and cancel events of its WhereToShareDialog.
 */
public class CustomBrowserActivity extends CrossProcessAcitivty implements H5JsbridgeNative2Jshandler, WhereToShareDialog.CancelShareListener, WhereToShareDialog.WhereToShareListener {

	public final static String TAG = "CustomBrowserActivity";
	
	public final static String ONLY_FOR_QQ_LOGIN = "";
	
	/**
	 * Bundle keys for the analytics commands: execBossReport fills the event name and optional
	 * properties, and the page begin and end reporters each fill their own key before calling
	 * sendCommandToMain.
	 */
	public final static String BUNDLE_KEY_PROPERTIES = "bundle_key_properties";
	public final static String BUNDLE_KEY_EVENT_NAME= "bundle_key_event_name";
	public final static String BUNDLE_KEY_PAGE_BEGIN_EVENT_NAME = "bundle_key_page_begin_envent_name";
	public final static String BUNDLE_KEY_PAGE_END_EVENT_NAME = "bundle_key_page_end_envent_name";

	/**
	 * Launch extras: us_trade feeds isUsTrade and cut_title feeds cutTitle; zs_trade is only
	 * written in this class, by openWebView, onto the Bundle of the child browser it starts.
	 */
	public final static String BUNDLE_KEY_USTRADE = "us_trade";
	public final static String BUNDLE_KEY_CUTTITLE = "cut_title";
	public final static String BUNDLE_KEY_ZHTRADE = "zs_trade";

	/**
	 * theme comes from the launch Bundle and is read by applyWebViewBackground. pre_page_event
	 * comes from router page info and is passed along with stock and qqstock links in
	 * shouldOverrideUrlLoading.
	 */
	public final static String BUNDLE_KEY_THEME = "theme";
	public final static String BUNDLE_KEY_PRE_PAGE_EVENT = "pre_page_event";
	
	/**
	 * Launch source read from bundle_prama_from, defaulting to 256. The code branches only on 258
	 * (onNewIntent keeps the current page), 259 (full screen with a floating back button) and 260
	 * (no app parameters appended, and non-web links go through openExternalApp).
	 */
	private int fromSource = 256;
	private boolean refreshShown = true;
	private boolean isUsTrade = false;
	/**
	 * When true, titles longer than eight characters show their first eight plus an ellipsis;
	 * initView and onReceivedTitle both apply it, while the page's settitle call sets the text
	 * uncut.
	 */
	private boolean cutTitle = true;

	private String title = "";
	private TextView titleView;
	/**
	 * originalUrl keeps the launch URL as given, and currentUrl holds that URL after processUrl.
	 * onThemeUpdate rebuilds currentUrl from originalUrl, so the device and app parameters are
	 * appended to the raw URL once rather than stacked on an already processed one.
	 */
	private String originalUrl = null;
	private String currentUrl = null;
	/**
	 * Colour string from the router page info key s_backgroundColor; setWebViewBackgroundColor
	 * applies it last in initWebView, so it overrides both the theme colour and any colour given
	 * as a URL parameter.
	 */
	private String backgroundColor = null;
	private String theme;
	private String prePageEvent;
	/**
	 * Cleared when the URL contains p_showNav=0 or router page info sets p_showNav false;
	 * setStatusBarVisible then hides the header and switches to full screen.
	 */
	private boolean showNavigation = true;
	/**
	 * shareParams arrives with the launch Bundle and customShareParams is set by the page's
	 * setshare call. onWhereToShare prefers the custom one, and updateShareButton shows the share
	 * button while either is non-null.
	 */
	private ShareParams shareParams = null;
	private ShareParams customShareParams = null;
	private ImageView backArrowButton = null;
	private ImageView backButton = null;
	private LinearLayout backCloseLayout;

	private CustomWebView webView = null;//webview
	private LinearLayout loadingTipsView = null;//加载中...
	private TextView loadingTipsText = null;//加载中...
	private ProgressBar loadingTipsIcon = null;
	private ImageView warningTipsView = null;//感叹号
	private RelativeLayout rootView;
	private IconfontTextView functionIconView;

	/**
	 * Created during construction on the main thread, so runnables posted here from bridge
	 * handlers run on the main looper, where views can be touched.
	 */
	private Handler mainHandler = new Handler();
	/**
	 * Host of the page most recently started, set in onPageStarted. It gates callbackToWebview,
	 * request interception through isTrustedDomain and the blocked-domain flag passed on login, so
	 * all three follow the page being loaded rather than the URL that was launched.
	 */
	private String currentDomain = null;
	private RefreshButton refreshButton;
	/**
	 * Shared one-second debounce for the share button and the page's share call. Example: a click
	 * at 5000 ms stores 5000; a second click at 5600 ms sees 600 < 1000 and is dropped; a third at
	 * 6100 ms passes.
	 */
	private long lastShareClickTime = 0;
	private TextView subtitleView;
	private TextView functionTextButton;
	private ImageView shareButton; //分享按钮
	private ImageView accountButton; //account_management按钮

	private ImageView functionButton;
	/**
	 * True only while a share started by the page is unanswered. Whichever of onWhereToShare,
	 * onCancelShare or the dialog's cancel listener runs first sends the single ok or fail
	 * callback and clears it.
	 */
	private boolean waitingShareResult = false;
	/**
	 * jsBridgeDomains is refilled by initData: entries starting with a dot match host suffixes,
	 * and other entries match whole hosts ignoring case. trustedDomainSuffixes is filled from it
	 * by WebViewJSWhiteUtil.filterWhiteList and checked with endsWith in isTrustedDomain.
	 * blockedDomains drives isUrlNotBlocked.
	 */
	private ArrayList<String> jsBridgeDomains = new ArrayList<String>();
	private ArrayList<String> trustedDomainSuffixes = new ArrayList<String>();
	private ArrayList<String> blockedDomains = new ArrayList<String>();

	/**
	 * Resolution level from the pickImage options. onActivityResult maps "0" or empty to 635x400,
	 * "1" to 793x500 and "2" to 916x600; any other value keeps the 635x400 defaults.
	 */
	private String imageLevel= "0";
	/**
	 * Type requested by the last pickImage call, echoed back as "type" in the pickImage result.
	 */
	private String pickType = "id";
	/**
	 * Raw JSON options from the selectcompressimage call, read when the image list arrives in
	 * onAddStockToGroupResult; a missing maxLength falls back to 1000 and a missing quality to 80.
	 */
	private String compressOptions;
	/**
	 * fileChooserCallback comes from openFileChooser and takes a single Uri; filePathCallback
	 * comes from onShowFileChooser and takes an array. Each result path checks fileChooserCallback
	 * first, answers it once and nulls it, and answers filePathCallback only when the first is
	 * null.
	 */
	private ValueCallback<Uri> fileChooserCallback;
	private ValueCallback<Uri[]> filePathCallback;
	/**
	 * FileProvider URI of the camera output file written by startCamera, returned to the chooser
	 * callback on request 100; the cancel and failure paths overwrite it with an empty Uri.
	 */
	private Uri captureUri;
	/**
	 * FileProvider URI of the pic-camera output started by pickImage; onActivityResult reads the
	 * photo back from it when request 4 returns no data Intent.
	 */
	Uri pickImageUri;
	/**
	 * Built on first use by showImageChooser and reused after that; only its cancel listener is
	 * replaced on each call.
	 */
	private AlertDialog imagePickerDialog;
	/**
	 * Set by setFunctionButton. Every header function-button click calls back "on" plus
	 * functionEvent; for example, event "Edit" sends callback onEdit with {"err_msg":"Edit:ok"}.
	 * An empty functionEvent makes the clicks do nothing.
	 */
	private String functionText = "";
	private String functionEvent = "";

	/**
	 * Last input parsed by encryptTextAsync and decryptTextAsync. The posted runnables read these
	 * fields when they run, not the value at the moment of posting.
	 */
	private String encryptText = "";
	private String decryptText = "";
	/**
	 * Business name from refreshLoginTicket; only "trade" routes the ticket result through
	 * TransationJSUtil, and only that path clears it.
	 */
	private String pendingTicketBusiness;
	private WhereToShareDialog shareDialog;
	private CommonAlertDialog leaveAppDialog;

	/**
	 * Checked before each history goBack; resetBackNavigating clears it right after goBack is
	 * issued.
	 */
	private boolean isGoingBack = false;

	private String pageId;
	/**
	 * Launch flag local_file; it lets requestWebViewData2 load the page while no network is
	 * reported.
	 */
	private boolean isLocalFile;
	/**
	 * Number of requests shouldInterceptRequest served from the H5 preload cache; the
	 * getlocalcachestatus call reports it and resets it to zero.
	 */
	private int cacheHitCount;
	protected View headerView;
	private boolean onlyForQQ;

	private ProgressBar progressBar;
	/**
	 * Id of the pending getCode request, or -1 when there is none. A new getCode cancels the
	 * previous request, and onDestroy cancels whatever is still pending.
	 */
	private int loginCodeRequestId = -1;

	/**
	 * Registered for BROADCAST_GLOBAL_FLUCSHOWMODE in registerReceivers; each broadcast pushes the
	 * new show mode to the page.
	 */
	private BroadcastReceiver flucShowModeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onFlucShowModeChanged();
		}
	};
	/**
	 * Registered for BROADCAST_SKIN_CHANGED; a skin change goes through onThemeUpdate, which
	 * rebuilds the web view and reloads the page.
	 */
	private BroadcastReceiver skinChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			onSkinChanged();
		}
	};
	public static String getDomain(String requestUrl) {
		String domain = "";
		try {
			if (!TextUtils.isEmpty(requestUrl)) {
				Uri requestUri = Uri.parse(requestUrl);
				domain = requestUri.getHost();
			}
		} catch (Exception e) {
			Log.e("QQStockException", "getDomain cause exception:" + e.toString());
		}
		return domain;
	}

	/**
	 * For URLs containing the fixed marker checked below, appends &_devId with the URL-encoded
	 * device mid and &_key with the MD5 of the id query value, the mid and a fixed salt. The
	 * separator is always &, so such URLs are expected to already carry a query. A missing id
	 * parameter is concatenated as the text null into the hashed key. Other URLs pass through
	 * unchanged, and empty input is returned as is.
	 */
	private static String appendDeviceAuthParams(String currentUrl){
		if(TextUtils.isEmpty(currentUrl)){
			return currentUrl;
		}
		StringBuilder strBuilder = new StringBuilder(currentUrl);
		if(currentUrl != null && currentUrl.contains("dowjones-" )){
			String mid = DeviceInfo.getInstance().getMid();
			Uri uri = Uri.parse(currentUrl);
			String key = uri.getQueryParameter("id") + mid + "DEVICE_KEY_SALT";
			String hashKey = TPMD5.md5String(key);
			try {
				strBuilder.append("&_devId=" + URLEncoder.encode(mid, "utf-8"));
				strBuilder.append("&_key=" + hashKey);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return strBuilder.toString();
	}

	/**
	 * initData fills the fields that initView and initWebView read. The bridge manager must exist
	 * before initWebView starts loading, because onJsPrompt dispatches through it. Receivers are
	 * registered last, once the web view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		QLog.d(TAG, "onCreate()");
		super.startWorkerThread(savedInstanceState, TAG);
		
		setContentView(R.layout.custom_browser_layout);

		// 初始化数据
		initData();
		createJsBridgeManager();
		// 初始化view
		initView();

		// Source 259 hides the header, goes full screen and uses the floating back view, which
		// closes the browser instead of going back in history.
		if (fromSource == 259) {
			StatusBarCompat.fullScreenMode(this);
			if (headerView != null) {
				headerView.setVisibility(View.GONE);
			}
			backButton = (ImageView) findViewById(R.id.topic_rss_header_view_back_imv);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					closeBrowser();
				}
			});
		}

		initWebView();

		// 注册广播
		registerReceivers();
		
		TPSniffer.shared().recordLogForH5("oncreate url:" + currentUrl);
	}
	
	/**
	 * Page begin and end events are keyed by package plus simple class name, for example
	 * "<package>.CustomBrowserActivity", so each resume is paired with the pause that follows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		execBossReportPageEventBegin(getPackageName() + "." + getClass().getSimpleName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		execBossReportPageEventEnd(getPackageName() + "." + getClass().getSimpleName());
	}
	
	/**
	 * The check reads the fromSource left by the previous intent, because initData has not yet run
	 * for the new one. For any other source, the new intent's data replace the fields and a fresh
	 * web view loads the new URL, while jsBridgeManager is kept.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		QLog.d(TAG, "onNewIntent()");
		super.onNewIntent(intent);
		if((fromSource != 258)){
			setIntent(intent);
			// 初始化数据
			initData();
			// 初始化view
			initView();

			initWebView();
		}
	}
	
	/**
	 * webView is destroyed and nulled before the bridge is torn down, so late answers reaching
	 * callbackToWebview are dropped by its null check instead of loading script into a destroyed
	 * view. Receivers are unregistered last.
	 */
	@Override
	protected void onDestroy() {
		QLog.d(TAG, "onDestroy()");
		super.onDestroy();
		TPSniffer.shared().recordLogForH5("onDestroy Url:" + currentUrl);
		if (loginCodeRequestId >= 0)
			TransactionCallCenter.shared().cancelGetLoginCode(loginCodeRequestId);
		
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		destroyJsBridge();
		unregisterReceivers();
	}

	/**
	 * Bundle values are read first. When handleHippyIntent accepts the intent, router page info
	 * then overwrites the URL, title, refresh flag, colour and navigation. With no extras, the
	 * fields keep their previous or default values.
	 */
	private void initData() {
		QLog.d(TAG, "initData()");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromSource = bundle.getInt("bundle_prama_from", 256);

			// The default URL applies only when the key is absent; originalUrl keeps the raw value
			// and currentUrl is processed right after.
			originalUrl = currentUrl = bundle.getString("url", "http://finance.qq.com/products/portfolio/m.htm");
			currentUrl = processUrl(currentUrl);

			shareParams = bundle.getParcelable("share_params");
			pageId = bundle.getString("page_id", "");

			title = bundle.getString("title", "");
			cutTitle = bundle.getBoolean(BUNDLE_KEY_CUTTITLE, true);
			refreshShown = bundle.getBoolean("refresh_shown", true);
			isLocalFile = bundle.getBoolean("local_file", false);
			onlyForQQ = bundle.getBoolean(ONLY_FOR_QQ_LOGIN,false);
			isUsTrade = bundle.getBoolean(BUNDLE_KEY_USTRADE, false);
			theme = bundle.getString(BUNDLE_KEY_THEME);
			// Tested on the processed URL, so the text p_showNav=0 anywhere in it, including
			// inside another parameter's value, hides the navigation.
			if(currentUrl.contains("p_showNav=0")){
				showNavigation = false;
			}
		}
		// optString turns missing keys into empty strings. A JSON failure part way through leaves
		// the fields already assigned overwritten.
		if(SdConfiguration.handleHippyIntent(getIntent())) {
			String pageInfo = getIntent().getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
			try {
				JSONObject infoJson = new JSONObject(pageInfo);
				originalUrl = currentUrl = infoJson.optString("p_url");
				title = infoJson.optString("p_title");
				refreshShown = infoJson.optBoolean("refresh_shown", true);
				backgroundColor = infoJson.optString("s_backgroundColor");
				refreshShown = infoJson.optBoolean("refresh_shown", true);
				prePageEvent = infoJson.optString(BUNDLE_KEY_PRE_PAGE_EVENT);
				currentUrl = processUrl(currentUrl);
				showNavigation = infoJson.optBoolean("p_showNav", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**********************************地址白名单逻辑***************************/
		jsBridgeDomains.clear();
		// jsBridgeDomains is cleared before loading because onNewIntent calls initData again; the
		// loaded list also feeds filterWhiteList for the suffixes that isTrustedDomain checks.
		WebViewJSWhiteUtil.loadWhiteList(jsBridgeDomains);
		WebViewJSWhiteUtil.filterWhiteList(jsBridgeDomains, trustedDomainSuffixes);
		WebViewJSWhiteUtil.addAicsHost(blockedDomains);
		/**********************************地址白名单逻辑***************************/
	}
	
	/**
	 * Source 260 and file: URLs skip AppRunningStatus.addAPPParamsToH5; every other URL gets the
	 * app parameters appended.
	 */
	private String appendAppParams(String strUrl){
		if(fromSource == 260){
			return strUrl;
		}
		if(!isLocalFileUrl(strUrl)){
			return AppRunningStatus.addAPPParamsToH5(strUrl);
		}
		return strUrl;
	}
	
	/**
	 * Looks up and wires the header, loading panel and progress bar. It is called from onCreate
	 * and onNewIntent, so the listeners are set again on the same views each time.
	 */
	private void initView() {
		rootView = (RelativeLayout) findViewById(R.id.custom_browser_root_view);
		applyBackgroundColor();

		QLog.d(TAG, "initView()");
		titleView = (TextView) findViewById(R.id.browser_detail_title);
		if (!TextUtils.isEmpty(title)) {
			// Example: a twelve-character title shows its first eight characters followed by
			// "...", while an eight-character title shows whole.
			if (cutTitle) {
				if (title.length() > 8) {
					titleView.setText(title.substring(0, 8) + "...");
				} else {
					titleView.setText(title);
				}
			} else {
				titleView.setText(title);
			}
		}

		subtitleView = (TextView) findViewById(R.id.browser_detail_subtitle);
		if (subtitleView != null) {
			subtitleView.setVisibility(View.GONE);
		}

		refreshButton = (RefreshButton) findViewById(R.id.browser_refresh_btn);
		if (refreshButton != null) {
			refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
				@Override
				public boolean onRefreshButtonClick(View view) {
					if (webView != null) {
						// Clearing currentPageUrl removes the exemption that
						// shouldOverrideUrlLoading gives the current page's own URL, until
						// onPageFinished sets it again. A hidden web view means setState left the
						// loading or error panel up, so the URL goes back through the network and
						// allow checks in requestWebViewData2 instead of reloading whatever the
						// view holds.
						currentPageUrl = null;
						if (webView.getVisibility() != View.VISIBLE){
							requestWebViewData2();
						} else {
							webView.reload();
						}
					}
					return true;
				}
			});
			if (refreshShown) {
				refreshButton.setVisibility(View.VISIBLE);
			} else {
				refreshButton.setVisibility(View.GONE);
			}
		}

		if(refreshButton != null) {
			dynamicAddView(refreshButton.getIconView(), "text", R.string.refresh);
			dynamicAddView(refreshButton.getProgressBar(), "indeterminateDrawable", R.drawable.white_progress_bar_drawable);
		}  

		accountButton = (ImageView) findViewById(R.id.browser_manage_account);
		if (accountButton != null) {
			accountButton.setVisibility(View.GONE);
			accountButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 根据设定text的情况，js调用api
					if (!TextUtils.isEmpty(functionEvent)) {
						// Builds the callback name from functionEvent, so event "Edit" calls
						// onEdit with {"err_msg":"Edit:ok"}; the text button and the icon buttons
						// below use the same rule.
						String funcName = "on" + functionEvent;
						callbackToWebview(funcName, "{\"err_msg\":\"" + functionEvent + ":ok\"}");
					}
				}
			});
		}
		
		functionTextButton = (TextView) findViewById(R.id.browser_manage_account2);
		if (functionTextButton != null) {
			functionTextButton.setVisibility(View.GONE);
			functionTextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 根据设定text的情况，js调用api
					if (!TextUtils.isEmpty(functionEvent)) {
						String funcName = "on" + functionEvent;
						callbackToWebview(funcName, "{\"err_msg\":\"" + functionEvent + ":ok\"}");
					}
				}
			});
		}
		
		backArrowButton = (ImageView) findViewById(R.id.browser_detail_back);
		if (backArrowButton != null) {
			backArrowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 能后退则调用history back，否则退出此页面
					if (webView != null && webView.canGoBack() && !isGoingBack) {
						// Going back in history swaps the single arrow for the back-and-close
						// layout, so the user can also leave at once; with no history the browser
						// closes.
						webView.goBack();
						backArrowButton.setVisibility(View.GONE);
						backCloseLayout.setVisibility(View.VISIBLE);
						resetBackNavigating();
					} else {
						closeBrowser();
					}
				}
			});
		}

		// Found here but used only inside the click handlers and onPageFinished, which run after
		// initView returns.
		backCloseLayout=(LinearLayout) findViewById(R.id.browser_detail_back_close);
		// This local shadows the backButton field, so the floating back view set up in onCreate
		// for source 259 is left untouched.
		View  backButton = findViewById(R.id.browser_detail_back_arrow);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 能后退则调用history back，否则退出此页面
					if (webView != null && webView.canGoBack() && !isGoingBack) {
						webView.goBack();
						resetBackNavigating();
					} else {
						closeBrowser();
					}
				}
			});
		}
		//关闭
		TextView  closeButton = (TextView) findViewById(R.id.browser_detail_close);
		if(closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					closeBrowser();
				}
			});
		}

		shareButton = (ImageView) findViewById(R.id.browser_detail_share);
		updateShareButton();

		functionButton = (ImageView) findViewById(R.id.browser_detail_function_btn);
		functionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 根据设定text的情况，js调用api
				if (!TextUtils.isEmpty(functionEvent)) {
					String funcName = "on" + functionEvent;
					callbackToWebview(funcName, "{\"err_msg\":\"" + functionEvent + ":ok\"}");
				}
			}
		});
		
		functionIconView = (IconfontTextView) findViewById(R.id.browser_detail_function_iconfont);
		functionIconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The refresh style spins refreshButton in place of the icon for one second, then
				// restores the icon; the function callback below still fires.
				if ("refresh".equals(functionText)) {
					// 刷新按钮转动1秒后恢复为图标
					functionIconView.setVisibility(View.GONE);
					refreshButton.setVisibility(View.VISIBLE);
					refreshButton.startAnimation();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshButton.stopRefreshAnimation();
							refreshButton.setVisibility(View.GONE);
							functionIconView.setVisibility(View.VISIBLE);
						}
					}, 1000);
				}
				if (!TextUtils.isEmpty(functionEvent)) {
					String funcName = "on" + functionEvent;
					callbackToWebview(funcName, "{\"err_msg\":\"" + functionEvent + ":ok\"}");
				}
			}
		});

		// 加载(第一次加载数据失败)页面相关控件
		loadingTipsView = (LinearLayout) findViewById(R.id.loading_tips_view);
		loadingTipsText = (TextView) findViewById(R.id.loading_tips_word);
		loadingTipsIcon = (ProgressBar) findViewById(R.id.loading_tips_icon);
		warningTipsView = (ImageView) findViewById(R.id.warning_tips_view);
		if (loadingTipsView != null) {
			// Tapping the panel retries only when the spinner is hidden and the text is not the
			// SSL tip, so a page stopped by onReceivedSslError cannot be retried by tapping.
			loadingTipsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 点击屏幕 重新请求数据
					if (loadingTipsIcon.getVisibility() != View.VISIBLE 
							&& !getResources().getString(R.string.huodong_ssl_tips).equals(loadingTipsText.getText())) {
						requestWebViewData2();
					}
				}
			});
		}
		
		headerView = findViewById(R.id.browser_detail_header);
		// The header lookup must come before setStatusBarVisible, which does nothing while
		// headerView is null.
		setStatusBarVisible(showNavigation);

		progressBar = (ProgressBar) findViewById(android.R.id.progress);
	}

	/**
	 * Hiding removes the header and enters full screen; showing only makes the header visible
	 * again and does not leave full screen.
	 */
	private void setStatusBarVisible(boolean visible){
		if(headerView == null){
			return;
		}
		if(visible){
			headerView.setVisibility(View.VISIBLE);
		}else{
			headerView.setVisibility(View.GONE);
			StatusBarCompat.fullScreenMode(this);
		}
	}

	/**
	 * Called from initView and after every setshare. The button is hidden while both share
	 * parameter sets are null. Otherwise its click goes through the same one-second debounce as
	 * performShareAction and opens the dialog with no page callback pending.
	 */
	private void updateShareButton() {
		QLog.d(TAG, "updateShareBtn()");
		if (shareButton != null) {
			if (shareParams == null && customShareParams == null) {
				shareButton.setVisibility(View.GONE);
			} else {
				shareButton.setVisibility(View.VISIBLE);
				shareButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						long now = System.currentTimeMillis();
						if (now - lastShareClickTime < 1000) {
							return;
						}
						lastShareClickTime = now;
						execBossReport("boss_huodong_detail_clickShare");
						doShare(false);
					}
				});
			}
		}
	}

	/**
	 * From API 22 (LOLLIPOP_MR1) with a web view present, third-party cookies are accepted on it.
	 * Otherwise, including when webView is null, the legacy CookieSyncManager is started instead.
	 */
	private void setCookies() {
		CookieManager.getInstance().setAcceptCookie(true);
		if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		} else {
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
		}
	}

	/**
	 * Colours the root view from the s_backgroundColor query parameter. getQueryParameter decodes
	 * it, so s_backgroundColor=%23FF0000 gives "#FF0000"; a value that Color.parseColor rejects
	 * leaves the colour unchanged.
	 */
	private void applyBackgroundColor() {
		String backgroundAttrColor = getBackgroundColorParam(currentUrl);
		if(!TextUtils.isEmpty(backgroundAttrColor)){
			try {
				rootView.setBackgroundColor(Color.parseColor(backgroundAttrColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The contains test avoids parsing URLs that cannot hold the parameter; returns null for empty
	 * input, an absent parameter or a parse failure.
	 */
	private String getBackgroundColorParam(String requestUrl){
		if(TextUtils.isEmpty(requestUrl)){
			return null;
		}
		String keyBackgroundColor = "s_backgroundColor";
		if(requestUrl.contains(keyBackgroundColor)){
			try {
				Uri requestUri = Uri.parse(requestUrl);
				return requestUri.getQueryParameter(keyBackgroundColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Replaces any existing web view with a new CustomWebView, then applies colours in rising
	 * precedence: theme or skin, fixed pages, URL parameter, then page-info colour. It configures
	 * settings and clients and starts the load. It is called from onCreate, onNewIntent and
	 * onThemeUpdate, so each call reloads the page from currentUrl.
	 */
	public void initWebView() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.browser_relative_layout);
		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// The old view is removed from the layout and destroyed before the new one is added, so
		// only one web view stays attached.
		if (webView != null) {
			rl.removeView(webView);
			webView.destroy();
		}
		webView = new CustomWebView(this);
		applyWebViewBackground();
		rl.addView(webView, params);

		if (webView == null) {
			return;
		}
		QLog.dd(TAG,"QbSdk.isTbsCoreInited():" + QbSdk.isTbsCoreInited());
		QLog.dd(TAG, "x5内核版本: " + webView.getTbsCoreVersion(this));


		setCookies();

		if (currentUrl != null) {
			// Three listed pages are forced to white. Two others keep what applyWebViewBackground
			// set just above, and every other URL has it applied again.
			if(currentUrl.contains("https://cdn.gfzq.cn/hkstore/html/safety.html")||currentUrl.contains("http://www.bocionline.com/sc/home/fees_and_charges.htm")||currentUrl.contains("http://www.bocionline.com/sc/home/downloads.htm")){
				webView.setBackgroundColor(Color.WHITE);
			} else if(currentUrl.contains("http://view.inews.qq.com/a/STO")) {

			} else if("http://weixin.qq.com".equals(currentUrl)){

			} else {
				applyWebViewBackground();
			}
			// A colour in the URL's s_backgroundColor parameter overrides the branch above; a
			// malformed value is ignored.
			String bgColor = getBackgroundColorParam(currentUrl);
			if(!TextUtils.isEmpty(bgColor)){
				try {
					webView.setBackgroundColor(Color.parseColor(bgColor));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Applied after the URL-based colours, so a page-info colour wins over both.
		setWebViewBackgroundColor(backgroundColor);
		// Without an initialised TBS core, the view falls back to software rendering.
		if (!QbSdk.isTbsCoreInited()) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// 删除不安全 jsKit
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		// 允许使用 javascript.
		webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript and DOM storage are needed for the bridge script and prompts, and pages may
		// open windows without a user gesture.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Appends the app's own token to the default user agent so served pages can tell they run
		// inside this app.
		String ua = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(ua + " qqstock/8.8.0");
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );

		// The application cache lives in a private app directory with no size limit.
		String appCacheDir = getApplicationContext().getDir("cache",  Context.MODE_PRIVATE).getPath();
		webView.getSettings().setAppCachePath( appCacheDir );
		webView.getSettings().setAppCacheEnabled( true );
		webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);

		// 隐藏 scrollbar.
		webView.setVerticalScrollBarEnabled(false);
		// The extension object can be null, hence the guard before hiding the vertical scroll
		// track.
		if(webView.getX5WebViewExtension() != null) {
			webView.getX5WebViewExtension().setVerticalTrackDrawable(null);
		}


		// Remote content debugging turns on only when the configuration flag is set and the API
		// level is 19 (KITKAT) or higher.
		if(PConfigurationCore.__enable_webview_debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.setWebContentsDebuggingEnabled(true);
		}

		webView.setWebViewClient( new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				TPSniffer.shared().recordLogForH5("onPageStarted url:"+ url);
				QLog.d(TAG, "onPageStarted -- " + url );
				if(progressBar != null){
					progressBar.setVisibility(View.VISIBLE);
				}
				// currentDomain changes here, before the new page can issue prompts, so bridge
				// checks and callbacks follow the page that is loading. The refresh spinner runs
				// only while refreshShown is true.
				currentDomain = getDomain(url);
				if(refreshButton != null && refreshShown){
					refreshButton.startAnimation();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				TPSniffer.shared().recordLogForH5( "onPageFinished url:" + url );
				QLog.d(TAG, "onPageFinished -- " + url);
				if(progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				if(refreshButton != null && refreshShown){
					refreshButton.stopRefreshAnimation();
				}
				
				// Both injections run on every finished load, setting __SystemInfo__ and
				// __statusBarHeight__ for the page.
				injectSystemInfo();
				injectStatusBarHeight();

				view.getTitle();
				// With history and no back in flight, the header shows back plus close; otherwise
				// it shows only the single back arrow.
				CustomBrowserActivity.this.runOnUiThread(new Runnable() {  
		              public void run() {  
		      			if (webView != null && webView.canGoBack() && !isGoingBack) {
		      				if(backArrowButton != null) {
		      					backArrowButton.setVisibility(View.GONE);
		      				}
		      				if(backCloseLayout != null) {
		      					backCloseLayout.setVisibility(View.VISIBLE);
								}
		      			} else {
		      				if(backArrowButton != null) {
		      					backArrowButton.setVisibility(View.VISIBLE);
		      				}
		      				if(backCloseLayout != null) {
		      					backCloseLayout.setVisibility(View.GONE);
		      				}
		      			}
		              }  
		          });  
				
				Uri uri = Uri.parse(url);
				// 注入JsBridge
				if (isJsBridgeSupported(currentDomain)) {
					// Bridge pages get the huodong.js asset evaluated through loadUrl. When the
					// finished URL is that asset itself, the method returns early, skipping the
					// currentPageUrl update and the second setState below.
					String strJs = HuoDongConstantUtil.readAssetFile(CustomBrowserActivity.this, "huodong.js");
					if("file:///android_asset/huodong.js".equals(url))
					{
						return;
					}
					QLog.d(TAG, "onPageFinished --laod-js " + url );
					view.loadUrl(strJs);
					setState( 1, 0 );
				}
				currentPageUrl = uri.getScheme()+":"+uri.getSchemeSpecificPart();
				setState( 1, 0 );
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				TPSniffer.shared().recordLogForH5("onReceivedError failingUrl:"+ failingUrl + " description:" + description);
				QLog.d(TAG, "onReceivedError -- " + description);
				// Any reported error switches to the error panel with the generic load-error text.
				setState(2, R.string.huodong_detail_data_load_error);
				if(errorCode == WebViewClient.ERROR_TIMEOUT) {
					String currentWebViewUrl = view.getUrl();
					// Only a timeout on the URL the view is showing is reported to CrashReport.
					// The summary carries the failing URL simplified by RouterUtil, and the detail
					// text carries it in full.
					if (currentWebViewUrl != null && currentWebViewUrl.equalsIgnoreCase(failingUrl)) {
						HashMap<String, String> extraDataMap = new HashMap<String, String>();
						CrashReport.postException(8, "zxg." + errorCode + "[" + RouterUtil.simplifyUrl(failingUrl) + "][BrowserActivity]",
								description, "currentWebViewUrl: " + currentWebViewUrl + "\nfailingUrl: " + failingUrl + "\ndescription: " + description, extraDataMap);
					}
				}
			}
			
			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				TPSniffer.shared().recordLogForH5("onReceivedHttpError Url:" + request.getUrl());
				QLog.dd("videoAccount", "onReceivedHttpError: " + request.getUrl());
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);

				// The tip is shown only when the launch URL is https; an empty currentUrl ends the
				// handling after the super call.
				if (TextUtils.isEmpty(currentUrl)) {
					return;
				}	
				if (currentUrl.startsWith("https:") && error != null) {
					try {
						setState(2, R.string.huodong_ssl_tips);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			}
			
			@Override
			public boolean shouldOverrideUrlLoading( WebView view, String url ) {
				TPSniffer.shared().recordLogForH5("shouldOverrideUrlLoading Url:" + url);
				QLog.d(TAG, "shouldOverrideUrlLoading -- " + url + " | " + currentPageUrl );
				// Special routes apply only to URLs other than the page's own current URL. The
				// fixed login callback image saves login cookies and closes, then falls through to
				// the scheme checks. URLs containing the payment host string open through
				// TenPayWXAgent. Schemes matching the mqq pattern start an ACTION_VIEW intent,
				// with a toast when no app handles it.
				if (!TextUtils.isEmpty(url)) {
					if (!url.equals(currentPageUrl)) {
						if (url.startsWith("http://login.app.example/sinafinance.png")) {
							// 新浪登录回调页面
							saveSinaCookie(url);
							TPActivityHelper.closeActivity(CustomBrowserActivity.this);
						} else if(url.contains("qian.tenpay.com")) {
							TenPayWXAgent agent = new TenPayWXAgent(CustomBrowserActivity.this);
							agent.openWebPage(url);
							return true;
						}else if (url.matches("^mqq.*?://.*$")) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(CustomBrowserActivity.this, "请确认安装了手机QQ", Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							return true;
						} 
					}
					// For source 260, http and https load normally. Any other scheme that no app
					// resolves also loads normally, while a resolvable one shows the leave-app
					// dialog and the method returns false.
					if (fromSource == 260) {
						if (url.startsWith("http:") || url.startsWith("https:") || !openExternalApp(url)) {
							return super.shouldOverrideUrlLoading(view, url);
						}
					} else {
						// For other sources, web schemes load normally and stock or qqstock links
						// go to IntelligentContactCenterHelper with prePageEvent. The scheme
						// matched by isWereadScheme starts an ACTION_VIEW intent, and remaining
						// schemes return false.
						Uri uri = Uri.parse(url);
						String scheme = uri.getScheme();
						if ("http".equalsIgnoreCase( scheme ) || "https".equalsIgnoreCase( scheme )) {
							return super.shouldOverrideUrlLoading(view, url);
						} else if ("stock".equalsIgnoreCase( scheme ) || "qqstock".equalsIgnoreCase( scheme )) {
							return IntelligentContactCenterHelper.handleUriFromPage(CustomBrowserActivity.this, view, uri , prePageEvent);
						} else if (isWereadScheme(scheme)) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
							return true;
						}
					}
				}
				return false;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				QLog.dd("videoAccount", "shouldInterceptRequest url: " + url);
				// Interception applies only while the current page's host ends with one of
				// trustedDomainSuffixes; the check uses currentDomain, not the host of the
				// requested resource.
				if(isTrustedDomain()){
					// Virtual image URLs are answered from the ID front, ID back and signature
					// JPEG files saved by AccountUtils. The response carries
					// Access-Control-Allow-Origin * so page script can read it. An unknown path or
					// missing file yields null and a normal network load.
					if (url.startsWith("https://pickimage.app.example")) {
						InputStream inputStream = null;
						try {
							File temp = null;
							if (url.startsWith("https://pickimage.app.example/front.png")) {
								temp = AccountUtils.getIDBitmapFile("id_positive.jpg");
							} else if (url.startsWith("https://pickimage.app.example/back.png")) {
								temp = AccountUtils.getIDBitmapFile("id_negative.jpg");
							} else if (url.startsWith("https://pickimage.app.example/signature.png")) {
								temp = AccountUtils.getIDBitmapFile("pic_signature.jpg");
							}
							if (temp != null) {
								inputStream = new FileInputStream(temp);
								WebResourceResponse res = new WebResourceResponse("image/jpeg", "UTF-8", inputStream);
								Map<String, String> resHeader = new HashMap<String, String>();
								resHeader.put("Access-Control-Allow-Origin", "*");
								res.setResponseHeaders(resHeader);
								return res;
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					} else if (url.startsWith("https://pickvideo.app.example")) {
					} else {
						/*H5预加载*/
						WebResourceResponse webResourceResponse = WebViewPreloadUtils.getPreloadResponse(url);
						// Any other URL is looked up in the preload cache: a hit is counted in
						// cacheHitCount and served directly, and a miss returns null for a network
						// load.
						if (webResourceResponse != null) {
							cacheHitCount++;
						}
						return webResourceResponse;
					}
				}
				return null;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				QLog.dd("videoAccount", "shouldInterceptRequest WebResourceRequest->url: " + request.getUrl().toString() );
				// Same routing as the URL-string overload above, applied to the request's URL
				// string.
				if(isTrustedDomain()){
					String url = request.getUrl().toString();
					if (url.startsWith("https://pickimage.app.example")) {
						InputStream inputStream = null;
						try {
							File temp = null;
							if (url.startsWith("https://pickimage.app.example/front.png")) {
								temp = AccountUtils.getIDBitmapFile("id_positive.jpg");
							} else if (url.startsWith("https://pickimage.app.example/back.png")) {
								temp = AccountUtils.getIDBitmapFile("id_negative.jpg");
							} else if (url.startsWith("https://pickimage.app.example/signature.png")) {
								temp = AccountUtils.getIDBitmapFile("pic_signature.jpg");
							}
							if (temp != null) {
								inputStream = new FileInputStream(temp);
								WebResourceResponse res = new WebResourceResponse("image/jpeg", "UTF-8", inputStream);
								Map<String, String> resHeader = new HashMap<String, String>();
								resHeader.put("Access-Control-Allow-Origin", "*");
								res.setResponseHeaders(resHeader);
								return res;
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					} else if (url.startsWith("https://pickvideo.app.example")) {
					} else {
						/*H5预加载*/
						WebResourceResponse webResourceResponse = WebViewPreloadUtils.getPreloadResponse(url);
						if (webResourceResponse != null) {
							cacheHitCount++;
						}
						return webResourceResponse;
					}
				}
				return null;
			}
		} );

		webView.setWebChromeClient(new WebChromeClient() {
			// Older file-input hook: the single-Uri callback waits in fileChooserCallback until
			// onActivityResult or a chooser cancel answers it.
			@Override
			public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
				QLog.d(TAG, "openFileChooser");
				fileChooserCallback = valueCallback;
				showImageChooser("选择照片3");
			}

			// Returning true takes ownership of the Uri[] callback, which must later receive a
			// value or null through the result and cancel paths.
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
				filePathCallback = valueCallback;
				showImageChooser("选择照片4");
				return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!TextUtils.isEmpty(CustomBrowserActivity.this.title)) {
					return;
				}
				if (title != null && !TextUtils.isEmpty(title)) {
					if (view.getUrl().contains(title)) {
						return;
					}
					if(cutTitle) {
					    if (title.length() > 8) {
							titleView.setText(title.substring(0, 8) + "...");
						} else {
							titleView.setText(title);
						}
					}else{
						titleView.setText(title);
					}
				}
			}
			
			// Drives the horizontal bar from android.R.id.progress, which onPageStarted shows and
			// onPageFinished hides.
			@Override  
	        public void onProgressChanged(WebView view, int newProgress) {  
	            super.onProgressChanged(view, newProgress);
	            progressBar.setProgress(newProgress);  
	        }  
			
			// Alerts become a short toast and are confirmed at once, so the page's alert() returns
			// without a dialog.
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

				QLog.d(TAG, "onJsAlert -- " + url + " | " + message );

				Toast.makeText(CustomBrowserActivity.this, message, Toast.LENGTH_SHORT).show();
				result.confirm();
				return true;
			}

			// Bridge protocol: message is the action name and defaultValue its JSON argument. For
			// bridge-enabled hosts the prompt is always confirmed and consumed, and results come
			// back later through callbackToWebview under a matching name. Other hosts get the
			// engine's normal prompt.
			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				TPSniffer.shared().recordLogForH5("onJsPrompt Url:" + url + " message:" + message);
				QLog.d(TAG, "onJsPrompt -- " + url + " | " + message + " | " + defaultValue );
				if (url != null && !TextUtils.isEmpty(url)) {
					String domain = getDomain(url);
					// The check here uses the prompting URL's host, while the reply path in
					// callbackToWebview checks currentDomain.
					if (isJsBridgeSupported(domain)) { 
						// JsBridgeModuleManage 未处理的api在此分发
						if (!TextUtils.isEmpty(message) && !jsBridgeManager.dispatchAction(url, message, defaultValue, "")) {
							// Actions that H5JsBridgeManage declines fall into this chain. An
							// empty message skips both and only confirms, and an unknown name is
							// answered with system:function_not_exist.
							if ("login".equals(message)){
								login(defaultValue);
							}else if ("refreshwx".equals(message)) {
								refreshWX();
							} else if ("clientinfo".equals(message)) {
								clientInfo();
							} else if ("setshare".equals(message)) {
								setShare(defaultValue);
							} else if ("share".equals(message)) {
								performShareAction();
							} else if ("setbackgroundcolor".equals(message)){
								setBackgroundColor(defaultValue);
							} else if ("settitle".equals(message)){
								setTitle(defaultValue);
							} else if ("getlocalcachestatus".equals(message)) {
								setLocalCacheStatusInfo();
							} else if ("selectcompressimage".equals(message)) {
								// compressOptions is stored right after the command goes out; the
								// image list arrives later in onAddStockToGroupResult, which reads
								// it.
								requestImageSelection();
								compressOptions = defaultValue;
							} else if ("updatehklv2state".equals(message)) { //通知港股实时刷新
								refreshHKLevel2Info();
							} else if("pickImage".equals(message)) {
								pickImage(defaultValue);
							} else if("setFullScreen".equals(message)) {
								setFullScreen(defaultValue);
							} else if("setFunctionButton".equals(message)) {
								setFunctionButton2(defaultValue);
							} else if("encrypt".equals(message)) {
								encryptTextAsync(defaultValue);
							} else if("decrypt".equals(message)) {
								decryptTextAsync(defaultValue);
							} else if ("exit".equals(message)) { //退出接口
								closeBrowser();
							} else if ("closeWebview".equals(message)) { //退出接口
								TPActivityHelper.closeActivity(CustomBrowserActivity.this);
							} else if ("openWebView".equals(message)) {
								openWebView(defaultValue);
							} else if ("shareTo".equals(message)) {
								shareTo(defaultValue);
							} else if ("refreshLoginTicket".equals(message)) {
								refreshLoginTicket(defaultValue);
							} else if ("reportAnalytics".equals(message)) { //数据上报
								reportAnalytics(defaultValue);
							} else if ("openFontSizeSettingDialog".equals(message)) { //文字大小设置
								openFontSizeSettingDialog(defaultValue);
							} else if ("showToast".equals(message)) {
								showToast(defaultValue);
							} else if ("getNetworkStatus".equals(message)) { //网络状态
								// Actions answered in place call back under the same name as the
								// message; for example, getNetworkStatus answers under
								// getNetworkStatus.
								String callBackJson = AppRunningStatus.getNetworkStatusChangeJS(getApplicationContext());
								callbackToWebview( message, callBackJson);
							} else if("isAppInstalled".equals(message)) {
								callbackToWebview(message, isAppInstalled(defaultValue));
							} else if ("getGlobalStorageAsync".equals(message)){
								String callBackJson = getGlobalStorage(defaultValue);
								callbackToWebview(message,callBackJson);
							} else if ("setGlobalStorageAsync".equals(message)){
								String callBackJson = setGlobalStorage(defaultValue);
								callbackToWebview(message,callBackJson);
							} else if ("getGlobalMemoryStorageAsync".equals(message)){
								getGlobalMemoryStorage(defaultValue);
							} else if ("setGlobalMemoryStorageAsync".equals(message)){
								setGlobalMemoryStorage(defaultValue);
							} else if("pay".equals(message)) {
								String callBackJson = startPay(message, defaultValue);
								callbackToWebview(message,callBackJson);
							} else if("getCode".equalsIgnoreCase(message)) {
								getLoginCode();
							} else if ("getRemoteControlData".equals(message)) {
								getRemoteControlData(defaultValue);
							} else if ("saveImage".equals(message)) {
								saveImage(defaultValue);
							} else if ("getPushSettingInfo".equals(message)) {
								String callBackJson = ShyPushAdapter.buildPushSettingInfo();
								callbackToWebview(message,callBackJson);
							} else if ("openPush".equals(message)) {
								try {
									JSONObject jsonData = new JSONObject(defaultValue);
									String typeState = jsonData.optString("push_type");
									ShyPushAdapter.setPushSetting(typeState,CustomBrowserActivity.this);
									callbackToWebview(message, H5JsbridgeConstant.getSuccessResult());
								} catch (Exception e){
									e.printStackTrace();
								}
							} else if ("addCalendarEvent".equals(message)) {
								addCalendarEvent(defaultValue);
							} else if ("removeCalendarEvent".equals(message)) {
								removeCalendarEvent(defaultValue);
							} else if ("existCalendarEvents".equals(message)) {
								existCalendarEvents(defaultValue);
							}else {
								callbackToWebview( message, "{\"err_msg\":\"system:function_not_exist\"}" );
							}
						}
						result.confirm();
						return true;
					}
				}
				return super.onJsPrompt( view, url, message, defaultValue, result );
			}

		} );

		// hook 下载和操作
		webView.setDownloadListener(new DownloadListener() {
			// Every download link is handed to an ACTION_VIEW intent for another app; a failure to
			// start it is swallowed.
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Loading starts only after all clients are attached, so the first page's events reach
		// them.
		requestWebViewData2();
	}

	/**
	 * Returns false when no activity resolves the URL, so the caller lets the web view load it.
	 * Otherwise it shows a confirmation dialog and returns true at once; the intent starts only
	 * when the right-hand button is pressed.
	 */
	private boolean openExternalApp(String url){
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (intent.resolveActivity(getPackageManager()) == null) {
			return false;
		}
		leaveAppDialog = new CommonAlertDialog(this, "即将离开自选股","打开其他应用","取消","允许");
		leaveAppDialog.setCanceledOnTouchOutside(false);
		leaveAppDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
			@Override
			public void dialogRightListener() {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void dialogLeftListener() {

			}
		});
		leaveAppDialog.showDialog();
		return true;
	}

	private boolean isWereadScheme(String scheme) {
		if(scheme == null) {
			return false;
		}
		// The hash switch is confirmed by equals, so only the exact lowercase scheme weread
		// matches; null gives false.
		switch(scheme.hashCode()) {
			case -791326364:
				if(scheme.equals("weread"))
					return true;
		}
		return false;
	}

	/**
	 * Suffix test with plain endsWith on currentDomain; an empty currentDomain or an empty list
	 * gives false.
	 */
	private boolean isTrustedDomain(){
		if(!TextUtils.isEmpty(currentDomain) && trustedDomainSuffixes != null && trustedDomainSuffixes != null){
			int nSize = trustedDomainSuffixes.size();
			for (int nIndex = 0; nIndex < nSize; nIndex++) { 
				String suffix = trustedDomainSuffixes.get(nIndex);
				if(currentDomain.endsWith(suffix)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * True only for URLs starting with file:, which both appendAppParams and requestWebViewData2
	 * treat as local.
	 */
	private boolean isLocalFileUrl(String url) {
		if(TextUtils.isEmpty(url)) {
			return false;
		}
		if(url.startsWith("file:")) {
			return true;
		}
		return false;
	}
	
	private void requestWebViewData2() {
		QLog.d(TAG, "requestWebViewData()");
		// 无网络且不是本地文件时不能请求服务器
		if (TPNetworkMonitor.getNetworkType() == TPNetworkMonitor.kNetworkNone && !isLocalFile) {
			// With no network and no local_file flag, the error panel shows without loading. An
			// allowed file: URL is read from assets and loaded as data, any other allowed URL goes
			// through loadUrl, and a disallowed one shows the load error.
			setState(2, R.string.huodong_network_error);
		} else {
			if (webView != null) {
				if (isUrlAllowed(currentUrl)) {
					if(isLocalFileUrl(currentUrl)) {
						String html = null;
						String[] splits = currentUrl.split("android_asset/");
						if(splits.length > 1) {
							html = SHYUtils.readAssetFile(this, splits[1]);
						}
						webView.loadDataWithBaseURL("http://finance.qq.com", html, null, null, null);
					}else{
						webView.loadUrl(currentUrl);
					}
				} else {
					setState(2, R.string.huodong_detail_data_load_error);
				}
			}
		}
	}

	private boolean isUrlAllowed(String row) {
		QLog.d(TAG, "checkUrl()");

		if (TextUtils.isEmpty(row)) {
			return false;
		}
		if (PConfiguration.sApplicationContext == null) {
			return false;
		}
		String dataDir = PConfiguration.sApplicationContext.getFilesDir()
				.getParentFile().getAbsolutePath();
		boolean bResult = (row.startsWith("http://")
				|| row.startsWith("https://")
				|| row.startsWith("file:///android_asset")
				|| row.startsWith("javascript:")
				|| (row.startsWith("file://" + dataDir) && !row.contains("..")) || (row
				.startsWith("file:///data/data/"
						+ PConfiguration.sApplicationContext.getPackageName()) && !row
				.contains("..")));

		return bResult;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		QLog.d(TAG, "onKeyUp()");

		// isValidKeyUp from the base class gates the back key; a handled back press returns true
		// so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
			if (webView != null && webView.canGoBack() && !isGoingBack) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
				backArrowButton.setVisibility(View.GONE);
				backCloseLayout.setVisibility(View.VISIBLE);
				resetBackNavigating();
			}else{
				closeBrowser();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}


	private void resetBackNavigating() {
		isGoingBack = false;
	}

	// /////////////////////////////////////////////////////////////////////////
	// 帮助方法
	// /////////////////////////////////////////////////////////////////////////
	public void setState(final int iState, final int message) {
		// State 0 shows the spinner panel and hides the web view; 1 shows the web view and hides
		// the panel; 2 hides the web view and shows the warning icon with the given string id.
		// Other values change nothing. The work goes through runOnUiThread, so the method can be
		// called from any thread.
		QLog.d(TAG, "setState()");
		CustomBrowserActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				switch (iState) {
				case 0: // 数据加载窗口初始化
					if (loadingTipsView != null) {
						loadingTipsView.setVisibility(View.VISIBLE);
					}
					if (loadingTipsIcon != null) {
						loadingTipsIcon.setVisibility(View.VISIBLE);
					}
					if (loadingTipsText != null) {
						loadingTipsText.setVisibility(View.VISIBLE);
					}
					
					if (warningTipsView != null) {
						warningTipsView.setVisibility(View.GONE);
					}

					if (webView != null) {
						webView.setVisibility(View.INVISIBLE);
					}
					if (loadingTipsText != null) {
						loadingTipsText.setText(R.string.huodong_data_loading);
					}
					break;

				case 1: // 数据加载成功，显示内容
					if (webView != null) {
						webView.setVisibility(View.VISIBLE);
					}
					if (loadingTipsView != null) {
						loadingTipsView.setVisibility(View.GONE);
					}
					break;

				case 2: // 显示异常信息
					if (webView != null) {
						webView.setVisibility(View.INVISIBLE);
					}
					if (loadingTipsView != null) {
						loadingTipsView.setVisibility(View.VISIBLE);
					}
					if (loadingTipsIcon != null) {
						loadingTipsIcon.setVisibility(View.GONE);
					}
					if (warningTipsView != null) {
						warningTipsView.setVisibility(View.VISIBLE);
					}
					if (loadingTipsText != null) {
						loadingTipsText.setVisibility(View.VISIBLE);
						loadingTipsText.setText(message);
					}
					
					break;
				}
			}
		});
	}

	private boolean isJsBridgeSupported(String dst) {
		QLog.d(TAG, "isSupportJsBridge()");
		// The jsbridgeTest asset page is always bridge-enabled, whatever host is passed.
		if(isJsBridgeTestUrl()){
			return true;
		}
		if (!TextUtils.isEmpty(dst)) {

			if (jsBridgeDomains != null) {
				int nSize = jsBridgeDomains.size();
				for (int nIndex = 0; nIndex < nSize; nIndex++) {
					String strTuple = jsBridgeDomains.get(nIndex);
					if (strTuple != null) {
						// Example: entry ".example.com" accepts "m.example.com" but not
						// "example.com" itself, and that suffix test is case-sensitive. Entry
						// "example.com" accepts only that host, ignoring case.
						if (strTuple.startsWith(".")) {
							if (dst.endsWith(strTuple)) {
								return true;
							}
						} else {
							if (dst.equalsIgnoreCase(strTuple)) {
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}

	// blocked domain
	private boolean isUrlNotBlocked(String dst) {
		// Uses the same dot-suffix and exact-host rules as isJsBridgeSupported but returns false
		// on a match; an empty host counts as not blocked.
		if (!TextUtils.isEmpty(dst)) {

			if (blockedDomains != null) {
				int nSize = blockedDomains.size();
				for (int nIndex = 0; nIndex < nSize; nIndex++) {
					String strTuple = blockedDomains.get(nIndex);
					if (strTuple != null) {
						if (strTuple.startsWith(".")) {
							if (dst.endsWith(strTuple)) {
								return false;
							}
						} else {
							if (dst.equalsIgnoreCase(strTuple)) {
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Maps the page's options onto the login command: {"window":"no"} turns autoLogin off, and
	 * {"require":"stock_topic"} asks for "circle" instead of "portfolio". Malformed JSON keeps
	 * both defaults. The result arrives in onLoginResult.
	 */
	public void login(String str) {
		boolean autoLogin = true;
		String require = "portfolio";

		try {
			if (!TextUtils.isEmpty(str)) {
				JSONObject jsonObj = new JSONObject(str);
				String autoLoginString = jsonObj
						.optString("window");

				if(!TextUtils.isEmpty(autoLoginString) && autoLoginString.equals("no")) {
					autoLogin = false;
				} else {
					autoLogin = true;
				}
				String requireString = jsonObj
						.optString("require");
				if(!TextUtils.isEmpty(requireString) && requireString.equals("stock_topic")){
					require = "circle";
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("autoLogin", autoLogin);
		bundle.putString("require", require);
		
		if (onlyForQQ){
			bundle.putBoolean("onlyForQQ", true);
		}
		
		sendCommandToMain(1, bundle);
	}
	
	/**
	 * Answers the page's login call. A non-"0" code, an empty uin or a missing data object fails.
	 * Types qq and wx succeed with the uin, device info and copied login data; any other type or a
	 * parse error fails.
	 */
	@Override
	protected void onLoginResult(String strMsg) {
		super.onLoginResult(strMsg);
		
		if(!TextUtils.isEmpty(strMsg)) {
			try {
				JSONObject resultJson = new JSONObject();
				JSONObject jsonObj = new JSONObject(strMsg);
				String code = jsonObj.optString("code");
				
				if (code == null || !code.equals("0")) {
					callbackToWebview("login", "{\"err_msg\":\"login:fail\"}");
					return;
				}
				
				String uin = jsonObj.optString("uin");
				String type = jsonObj.optString("type");
				String require = jsonObj.optString("require");
				JSONObject jsonLoginData = jsonObj.optJSONObject("data");
				resultJson.put("require_type", require);
				
				if (TextUtils.isEmpty(uin) || type == null || jsonLoginData == null) {
					callbackToWebview("login", "{\"err_msg\":\"login:fail\"}");
					return;
				}
				
				resultJson.put("err_msg", "login:ok");
				resultJson.put("luin", uin);
				resultJson.put("uin", uin);
				putDeviceInfo(resultJson);
				
				if (type.equals("qq")) {
					// The third argument tells copyLoginData whether the current page's host is
					// outside blockedDomains.
					PortfolioPrivateService.copyLoginData(jsonObj, resultJson, isUrlNotBlocked(currentDomain));
					callbackToWebview("login", resultJson.toString());
				} else if (type.equals("wx")) {
					PortfolioPrivateService.copyLoginData(jsonObj, resultJson, isUrlNotBlocked(currentDomain));
					callbackToWebview("login", resultJson.toString());
				} else {
					callbackToWebview("login", "{\"err_msg\":\"login:fail\"}");
				}
			} catch (Exception e) {
				e.printStackTrace();
				callbackToWebview("login", "{\"err_msg\":\"login:fail\"}");
			}
		} else {
			callbackToWebview( "login", "{\"err_msg\":\"login:fail\"}" );
		}
	}

	@Override
	protected void onRefreshLoginTicketResult(String strMsg) {
		super.onRefreshLoginTicketResult( strMsg );

		if(!TextUtils.isEmpty(strMsg)) {
			// With business "trade" pending, the ticket response is converted by TransationJSUtil
			// and tagged business:trade. Otherwise any non-empty message is reported as a plain ok
			// and an empty one as fail.
			if("trade".equals(pendingTicketBusiness)){
				JSONObject json = TransationJSUtil.onTradeRefreshTicketResponse(strMsg);
				if(json != null){
					try {
						json.put("business","trade");
					} catch (Exception e) {
						e.printStackTrace();
					}
					callbackToWebview("refreshLoginTicket", json.toString());
				}else{
					callbackToWebview("refreshLoginTicket", "{\"err_msg\":\"refreshLoginTicket:fail\"}");
				}
				pendingTicketBusiness = null;
			}else {
				callbackToWebview("refreshLoginTicket", "{\"err_msg\":\"refreshLoginTicket:ok\"}");
			}
		}else{
			callbackToWebview( "refreshLoginTicket", "{\"err_msg\":\"refreshLoginTicket:fail\"}" );
		}
	}
	
	@Override
	protected void onTradeStatusResult(String strMsg) {
		super.onRefreshLoginTicketResult( strMsg );
	}

	public void clientInfo() {
		// Posted to mainHandler and answered under clientinfo. putDeviceInfo catches its own
		// exceptions, so only a failure adding err_msg produces the fail JSON.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {

				String callbackObject = "";
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("err_msg", "clientinfo:ok");

					// 客户端名称,平台,版本号,设备名称,设备imei
					putDeviceInfo(jObj);
					callbackObject = jObj.toString();

				} catch (JSONException e) {
					e.printStackTrace();
					callbackObject = "{\"err_msg\":\"clientinfo:fail\"}";
				}
				callbackToWebview("clientinfo", callbackObject);
			}

		});
	}


	public void refreshWX() {
		sendCommandToMain(2, null );
	}

	public void refreshHKLevel2Info() {
		QLog.d(TAG, "onJsPrompt -- "+"refreshHKLevel2Info" );
		sendCommandToMain(11,null );
	}
	
	@Override
	protected void onCollectNewsResult(String strMsg) {
		// The main process reports the refreshwx result through this callback. Success needs code
		// "0" and a data object, whose login fields are copied into the reply.
		super.onCollectNewsResult( strMsg );
		
		if(!TextUtils.isEmpty(strMsg)) {
			try {
				JSONObject resultJson = new JSONObject();
				JSONObject jsonObj = new JSONObject( strMsg );
				String code = jsonObj.optString("code");
				
				if (code == null || !code.equals("0")) {
					callbackToWebview( "refreshwx", "{\"err_msg\":\"refreshwx:fail\"}" );
					return;
				}
				
				JSONObject jsonLoginData = jsonObj.optJSONObject("data");
				if (jsonLoginData == null) {
					callbackToWebview("refreshwx", "{\"err_msg\":\"refreshwx:fail\"}");
					return;
				}
				
				resultJson.put("err_msg", "refreshwx:ok");
				PortfolioPrivateService.copyLoginData(jsonObj, resultJson);
				callbackToWebview("refreshwx", resultJson.toString());
			} catch (Exception e) {
				e.printStackTrace();
				callbackToWebview("refreshwx", "{\"err_msg\":\"refreshwx:fail\"}");
			}
		} else {
			callbackToWebview( "refreshwx", "{\"err_msg\":\"refreshwx:fail\"}" );
		}
	}

	public void setLocalCacheStatusInfo() {
		QLog.d(TAG, "setLocalCacheStatusInfo()");

		// The anonymous runnable holds its own JSON, and hit_count is sent as a string. The
		// counter resets after reporting, so with three hits the reply carries "3" and the next
		// query starts from zero.
		mainHandler.post(new Runnable() {
			String callbackObject="";
			JSONObject jObj = new JSONObject();
			@Override
			public void run() {

				try {
					jObj.put("err_msg", "getlocalcachestatus:ok");
					jObj.put("cache_num", WebViewPreloadUtils.getCachedFileCount());
					jObj.put("hit_count",cacheHitCount+"");
					callbackObject = jObj.toString();
				}catch (JSONException e){
					e.printStackTrace();
					callbackObject = "{\"err_msg\":\"getlocalcachestatus:fail\"}";
				}

				callbackToWebview( "getlocalcachestatus", callbackObject);
				cacheHitCount = 0;
			}

		});
	}

	private void requestImageSelection() {
		sendCommandToMain(6, null);
	}
	
	private void setFullScreen(final String message) {
		QLog.d(TAG, "setFullScreen()");
		// Accepts "true" or "false" in any case: true hides the header and goes full screen, and
		// false shows the header. Any other value, a missing key or bad JSON answers fail.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean isHandled = false;
				try {
					JSONObject jsonObj = new JSONObject(message);
					if (!jsonObj.isNull("setFullScreen")) {
						String setFullScreenValue = jsonObj.optString("setFullScreen");
						if(!TextUtils.isEmpty(setFullScreenValue)) {
							if (setFullScreenValue.equalsIgnoreCase("true")) {
								setStatusBarVisible(false);
								callbackToWebview("setFullScreen", "{\"err_msg\":\"setFullScreen:ok\"}");
								isHandled = true;
							}else if(setFullScreenValue.equalsIgnoreCase("false")) {
								setStatusBarVisible(true);
								callbackToWebview("setFullScreen", "{\"err_msg\":\"setFullScreen:ok\"}");
								isHandled = true;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(!isHandled) {
					callbackToWebview( "setFullScreen", "{\"err_msg\":\"setFullScreen:fail\"}" );
				}
			}
		});
	}

	/**
	 * "{\"text\":\"\",\"event\":\"\"}"
	 */
	private void setFunctionButton2(final String message) {

		// Answers ok unless the message is empty or not JSON. Empty text hides the account and
		// text buttons and leaves the icon buttons as they were. For isUsTrade pages any text goes
		// on the text button; otherwise applyFunctionButtonStyle picks the look.
		QLog.d(TAG, "setFunctionButton() + 参数：" + message);

		mainHandler.post(new Runnable() {
			@Override
			public void run() {

				String callbackObject = "";
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("err_msg", "setFunctionButton:ok");
					callbackObject = jObj.toString();
					if (!TextUtils.isEmpty(message)) {
						JSONObject jsonObj = new JSONObject(message);
						//初始化参数
						functionText = jsonObj.optString("text");
						functionEvent = jsonObj.optString("event");

						if (!TextUtils.isEmpty(functionText)) {
							if (isUsTrade) {
								setFunctionButtonVisible(false, true);
							} else {
								applyFunctionButtonStyle(functionText);
							}
						} else {
							setFunctionButtonVisible(false, false);
						}
					} else {
						callbackObject = "{\"err_msg\":\"setFunctionButton:fail\"}";
					}
				} catch (JSONException e) {
					callbackObject = "{\"err_msg\":\"setFunctionButton:fail\"}";
				}

				callbackToWebview("setFunctionButton", callbackObject);
			}
		});
	}

	/**
	 * Hides every header action, then shows one. Known keywords pick an icon on functionButton,
	 * "refresh" shows the iconfont view instead, and any other text appears on the text button.
	 */
	private void applyFunctionButtonStyle(String text){
		shareButton.setVisibility(View.GONE);
		accountButton.setVisibility(View.GONE);
		functionTextButton.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);
		functionButton.setVisibility(View.VISIBLE);
		functionIconView.setVisibility(View.GONE);
		if ("more".equals(text)) {
			//设置按钮为编辑按钮的样式
			functionButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_group_edit));
		} else if ("refresh".equals(text)) {
			functionIconView.setText(R.string.refresh);
			refreshButton.setVisibility(View.GONE);
			functionButton.setVisibility(View.GONE);
			functionIconView.setVisibility(View.VISIBLE);
			
		} else if ("question".equals(text)) {
			functionButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.pankou_fenjia_detail_question));
		} else if ("share".equals(text)) {
			functionButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.newsdetail_bottombar_share));
		} else if("setFontSize".equals(text)) {
			functionButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_font_size_setting_btn));
		} else {
			functionTextButton.setVisibility(View.VISIBLE);
			functionTextButton.setText(text);
		}
	}
	
	/**
	 * Parses on the caller's thread, then encrypts with DESedeUtils in a runnable on mainHandler
	 * and answers with ciphertext. Empty input returns with no callback, and unparsable JSON keeps
	 * the previous encryptText.
	 */
	private void encryptTextAsync(String message) {
		if (TextUtils.isEmpty(message)){
			return;
		}

		try {
			JSONObject jsonObj = new JSONObject(message);
			encryptText = jsonObj.optString("text");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mainHandler.post(new Runnable() {
			@Override
			public void run() {

				String callbackObject = "";
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("err_msg", "encrypt:ok");
					jObj.put("ciphertext", DESedeUtils.encrypt(encryptText, "DESEDE_KEY_PLACEHOLDER__"));
					callbackObject = jObj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
					callbackObject = "{\"err_msg\":\"encrypt:fail\"}";
				}

				callbackToWebview("encrypt", callbackObject);
			}
		});
	}

	/**
	 * Mirror of encryptTextAsync: decrypts ciphertext into text and answers under decrypt; empty
	 * input returns with no callback.
	 */
	private void decryptTextAsync(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}

		try {
			JSONObject jsonObj = new JSONObject(message);
			decryptText = jsonObj.optString("ciphertext");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				String callbackObject = "";
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("err_msg", "decrypt:ok");
					jObj.put("text", DESedeUtils.decrypt(decryptText, "DESEDE_KEY_PLACEHOLDER__"));
					callbackObject = jObj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
					callbackObject = "{\"err_msg\":\"encrypt:fail\"}";
				}

				callbackToWebview("decrypt", callbackObject);
			}
		});
	}

	//打开custom browser activity
	private void openWebView(String message) {
		// Starts a new CustomBrowserActivity for the given url with refresh hidden and the
		// zs_trade flag set, then posts the openWebView answer; an empty message returns with no
		// callback.
		if (TextUtils.isEmpty(message)) {
			return;
		}

		try {
					JSONObject jsonObj = new JSONObject(message);
					String url = jsonObj.optString("url");
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putBoolean("refresh_shown", false);
					bundle.putBoolean(BUNDLE_KEY_ZHTRADE,true);
					TPActivityHelper.showActivity(CustomBrowserActivity.this, CustomBrowserActivity.class, bundle, 102, 110);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						String callbackObject = "";
						JSONObject jObj = new JSONObject();
						try {
							jObj.put("err_msg", "openWebView:ok");
							callbackObject = jObj.toString();
						} catch (JSONException e) {
							e.printStackTrace();
							callbackObject = "{\"err_msg\":\"openWebView:fail\"}";
						}

						callbackToWebview("openWebView", callbackObject);

					}
				});

	}

	/**
	 * Shows or hides the account and function-text buttons independently; the text button takes
	 * functionText only when it is non-empty, and otherwise keeps its old label.
	 */
	private void setFunctionButtonVisible(boolean accountManagementVisible,
			boolean functionTextVisible) {
		if (accountButton != null) {
			if (accountManagementVisible) {
				accountButton.setVisibility(View.VISIBLE);
			} else {
				accountButton.setVisibility(View.GONE);
			}
		}

		if (functionTextButton != null) {
			if (functionTextVisible) {
				if (!TextUtils.isEmpty(functionText)) {
					functionTextButton.setText(functionText);
				}
				functionTextButton.setVisibility(View.VISIBLE);
			} else {
				functionTextButton.setVisibility(View.GONE);
			}
		}
	}
	
	private void pickImage(final String message) {
		// Runs on mainHandler. Type id starts the ID camera (request 1 for front, 2 for back) or
		// the gallery with the same codes. Type pic starts the system camera into a new file
		// (request 4) or the gallery (request 3). A persp other than front or back, or an unknown
		// source, starts nothing and sends no answer.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObj = new JSONObject(message);
					if (!jsonObj.isNull("type")) {
						String str = jsonObj.optString("type");
						pickType = str;
						if (!TextUtils.isEmpty(str)) {
							if (str.equals("id")) {
								JSONObject ptionsobj=jsonObj.optJSONObject("options");
								if (ptionsobj!=null) {
									String idpos = ptionsobj.optString("persp");
									String picfrm = ptionsobj.optString("from");
									imageLevel = ptionsobj.optString("level");
									if (!TextUtils.isEmpty(picfrm)) {
										if (picfrm.equals("camera")) {
											Intent intent = new Intent(CustomBrowserActivity.this, AccountCameraActivity.class);
											if (idpos.equals("front")) {
												intent.putExtra("is_id_positive", true); // 正面
												startActivityForResult(intent, 1);
											} else if (idpos.equals("back")) {
												intent.putExtra("is_id_positive", false); // 背面
												startActivityForResult(intent, 2);
											}
										} else if (picfrm.equals("album")) {
											Intent intentFromGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
											intentFromGallery.setType("image/*"); // 设置文件类型
											if (idpos.equals("front")) {
												startActivityForResult(intentFromGallery, 1);
											} else if (idpos.equals("back")) {
												startActivityForResult(intentFromGallery, 2);
											}
										}
									}
								}
							} else if (str.equals("pic")) {
								JSONObject ptionsobj=jsonObj.optJSONObject("options");
								if (ptionsobj!=null) {
									String picfrm = ptionsobj.optString("from");
									imageLevel = ptionsobj.optString("level");
									if (!TextUtils.isEmpty(picfrm)) {
										if (picfrm.equals("camera")) {
											Intent intentimages = new Intent("android.media.action.IMAGE_CAPTURE");
											intentimages.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
											// File names follow the pattern
											// JPEG_<yyyyMMdd_HHmmss>_, so captures taken in
											// different seconds get different files.
											SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd_HHmmss");
											Date curDate = new Date(System.currentTimeMillis());
											String time = sdf.format(curDate);
											String imgName="JPEG_" + time + "_";

											String imagefile = createImageFilePath(imgName);

											pickedImageFile = new File(imagefile);
											 QLog.d(TAG, "pickimge imagefile--" +pickedImageFile);
  									       	 // The FileProvider URI, not the raw file path, is
  									       	 // passed as EXTRA_OUTPUT so the camera app can write
  									       	 // into app storage.
  									       	 pickImageUri = FileProvider7.getUriForFile(CustomBrowserActivity.this, pickedImageFile);
											intentimages.putExtra(MediaStore.EXTRA_OUTPUT,  pickImageUri);
											startActivityForResult(intentimages, 4);
										} else if (picfrm.equals("album")) {
											Intent intentFromGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
											intentFromGallery.setType("image/*"); // 设置文件类型
											startActivityForResult(intentFromGallery, 3);
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e  .printStackTrace();
					QLog.d(TAG, "pickimge error--" +e.toString());
				}

			}
		});

	}
	File pickedImageFile;// 多媒体控件拍摄时返回文件
	/**
	 * Resolves the name to a full path through TPPathUtil and strips newline characters from the
	 * result.
	 */
	private String createImageFilePath(String filename) {
		String strDirectory = TPPathUtil.getFullPath(filename, 8577926);
		strDirectory = strDirectory.replaceAll("\n","");

		return strDirectory;
	}
	
	/*底座 requestImageSelection 接受回调*/
	@Override
    protected void onAddStockToGroupResult(String strMsg) {  	
    	// Handles the image list requested by selectcompressimage. Only a single image is
    	// compressed; zero or several images fail with code 0, as do decoding errors.
    	super.onAddStockToGroupResult(strMsg);
    	List<String> inmgsobj = parseImageList(strMsg);
        if (inmgsobj==null) {
             return;
         }
        JSONObject cbcontent = new JSONObject();
        if (!TextUtils.isEmpty(compressOptions) && inmgsobj.size() == 1 ) {
	        try {
				JSONObject compressObjec = new JSONObject(compressOptions);
				// A missing or zero maxLength becomes 1000.
				int maxLength = compressObjec.optInt("maxLength");
				if (maxLength == 0) {
					maxLength = 1000; //默认最大边长为1000
				}
				// quality is a fraction scaled to a percent, so 0.6 gives 60. A missing key yields
				// NaN from optDouble, which casts to 0, so the default 80 applies.
				double qualDouble = compressObjec.optDouble("quality");
				int quality = (int) (qualDouble * 100.0);
				if (quality == 0) {
					quality = 80;
				}
				compressObjec.optString("type");
				cbcontent.put("err_msg", "selectcompressimage:ok");
				Bitmap bitmap = TPImgUtil.getBitmapFileFromMobilePhone(inmgsobj.get(0));
               	// The longer side is capped at maxLength and the other side scaled with integer
               	// math. A 4000x3000 photo at 1000 becomes 1000x750, a 3000x4000 one becomes
               	// 750x1000, and images already within the limit keep their size.
               	if (bitmap.getWidth() >= bitmap.getHeight()) { // 横拍
               		if (bitmap.getWidth() > maxLength) {
               			bitmap = TPImgUtil.zoomBitmap(bitmap,  maxLength, bitmap.getHeight() * maxLength / bitmap.getWidth());
               		}
               	} else { // 竖拍
               		if (bitmap.getHeight() > maxLength) {
               			bitmap = TPImgUtil.zoomBitmap(bitmap,  bitmap.getWidth() * maxLength / bitmap.getHeight(), maxLength);
               		}
               	}
               	// The JPEG bytes go back as unwrapped Base64 in "data", and the bitmap is recycled
               	// after the answer.
               	byte[] bmpBytes = TPImgUtil.bitmapToJPEGBytes(bitmap, quality);
                cbcontent.put("data",new String(Base64.encode(bmpBytes, Base64.NO_WRAP)));
         		callbackToWebview("selectcompressimage", cbcontent.toString());
         	
         		bitmap.recycle();
         		
			} catch (Exception e) {
				e.printStackTrace();
				callbackSelectImageFailure(0);
			}
        }else {
        	callbackSelectImageFailure(0);
        }
    }

	/**
	 * 解析 底座回调的文件列表
	 * @param strMsg
     */
	private List<String> parseImageList(String strMsg){
		// Returns null after reporting failure: code 0 for empty input or a parse error, -1 for a
		// code other than "0". On success it returns a list, possibly empty, which the caller then
		// rejects unless it holds exactly one image. Only string entries of data.images are kept.
		List<String> inmgsobj = null ;

		try {
			if (TextUtils.isEmpty(strMsg)) {
				callbackSelectImageFailure(0);
				return inmgsobj ;
			}

			JSONObject jsonObj = new JSONObject( strMsg );
			String code = jsonObj.optString("code");
			if (code == null) {
				callbackSelectImageFailure(0);
				return inmgsobj ;
			}

			if (!code.equals("0")) {
				callbackSelectImageFailure(-1);
				return inmgsobj ;
			}

			inmgsobj = new ArrayList<String>();
			JSONObject jsobjs = jsonObj.optJSONObject("data");
			if(jsobjs == null){
				return  inmgsobj;
			}
			JSONArray jsarray = jsobjs.optJSONArray("images");
			if(jsarray == null){
				return inmgsobj;
			}
			for (int i = 0; i < jsarray.length(); i++) {
				if (jsarray.get(i) != null) {
					if (jsarray.get(i) instanceof String) {
						inmgsobj.add((String) jsarray.get(i));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			callbackSelectImageFailure(0);
			return null;
		}
		return inmgsobj;
	}
	
	/**
	 * The numeric code goes out as a string, for example
	 * {"err_msg":"selectcompressimage:fail","code":"-1"}.
	 */
	private void callbackSelectImageFailure(int iCode) {
		try {
			JSONObject cbcontent = new JSONObject();
			cbcontent.put("err_msg", "selectcompressimage:fail");
			cbcontent.put("code", ""+iCode);
			callbackToWebview("selectcompressimage", cbcontent.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			callbackToWebview("selectcompressimage",
					"{\"err_msg\":\"selectcompressimage:fail\"}");
		}
	}
	
	/************************************* js 回调被调用统一接口  ****************************************/
	@Override
	public void callbackToWebview(String strCallback, String strInfo) {
		// Builds javascript:window.StockJSBridge['name'].callback(JSON.parse('info')) with both
		// parts escaped. For name login and info {"a":"b"}, the inner text becomes {\"a\":\"b\"},
		// which JavaScript reads back as the original JSON. Nothing is sent when the current host
		// is not bridge-enabled or the web view is gone.
		QLog.d(TAG, "callbackToWebview()");

		if (isJsBridgeSupported(currentDomain) && webView != null) {
			String strJs = "javascript:window.StockJSBridge['" + escapeJsString(strCallback)
					+ "'].callback(JSON.parse('" + escapeJsString(strInfo) + "'));";
			QLog.d(TAG, "callbackToWebview()-url--"+strJs);
			webView.loadUrl(strJs);
		}
	}

	/** This page holds one web view, so every browId's callback goes to it. */
	@Override
	public void callbackToWebview(String strCallback, String strInfo, String browId) {
		callbackToWebview(strCallback, strInfo);
	}

	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '%' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Adds device and app fields, with the device name and OS version URL-encoded. Any exception
	 * stops filling at that point and keeps the fields already added.
	 */
	private void putDeviceInfo(JSONObject jObj) {
		try {
			jObj.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
			jObj.put("version", PConfigurationCore.sAppVersion);
			jObj.put("appName", "android");
			jObj.put("devid", JarEnv.sDeviceIMEI);
			jObj.put("mid", DeviceInfo.getInstance().getMid());
			jObj.put("appver", PConfigurationCore.sAppVersion);
			jObj.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
			jObj.put("instVer", TPGeneralInfo.getInstance().getFirstInstallVersion());
			jObj.put("buildTime", "2021-02-01 22:02:53");
			/*当前客户端本机IP*/
			jObj.put("ip", IPUtil.getNetworkIpAddress());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setTitle(final String message){
		// Needs a "title" key, which sets the header text uncut. A non-empty subTitle shows the
		// subtitle line, and an empty one hides it. A missing title, an empty message or bad JSON
		// answers fail.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				String callbackObject = "{\"err_msg\":\"settitle:fail\"}";
				JSONObject jObj = new JSONObject();
				
				try {
					jObj.put("err_msg", "settitle:ok");
					String resultObject = jObj.toString();
					if (!TextUtils.isEmpty(message)) {
						JSONObject jsonObj = new JSONObject(message);
						if (!jsonObj.isNull("title")) {
							String titleStr = jsonObj.optString("title");
							if (titleView != null ) {
								titleView.setText(titleStr);
							} else {
								resultObject = "{\"err_msg\":\"settitle:fail\"}";
							}
							String subTiTileStr = jsonObj.optString("subTitle");
							if (subtitleView != null && !TextUtils.isEmpty(subTiTileStr)) {
								subtitleView.setVisibility(View.VISIBLE);
								subtitleView.setText(subTiTileStr);
							} else {
								subtitleView.setVisibility(View.GONE);
							}
							callbackObject = resultObject;
						}
					}
				} catch (JSONException e) {
				}
				callbackToWebview("settitle", callbackObject);
			}
		});

	}

	private void setBackgroundColor(final String message){
		// Expects "#RRGGBB": the hex after the first character is parsed and OR-ed with
		// 0xff000000, so "#336699" gives opaque 0xff336699. An eight-digit value such as
		// "#7f336699" also parses but loses its alpha. "#80336699" or higher exceeds int range,
		// throws NumberFormatException and answers fail.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				String callbackObject = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
				JSONObject jObj = new JSONObject();
				
				try {
					jObj.put("err_msg", "setbackgroundcolor:ok");
					String resultObject = jObj.toString();
					if (!TextUtils.isEmpty(message)) {
						JSONObject jsonObj = new JSONObject(message);
						if (!jsonObj.isNull("color")) {
							String color = jsonObj.optString("color");
							if (webView != null && !TextUtils.isEmpty(color)) {
								webView.setBackgroundColor(Integer.valueOf(color.substring(1), 16)|0xff000000);
								callbackObject = resultObject;
							}
						}
					}
				} catch (JSONException | NumberFormatException e) {
				}
				
				callbackToWebview("setbackgroundcolor", callbackObject);
			}});

	}

	/**
	 * Reads expires_in from the callback URL's query, taking everything after the first ?, or the
	 * whole string when there is none. expires_in=7200 at 1,000,000 s since the epoch gives
	 * 1,007,200. The method then reads the cookie for the login host, takes sina_name from it,
	 * clears the cookie store, and sends command 4 only when a query and an expiry were found.
	 */
	public void saveSinaCookie(String cookie) {
		String sinaUrl = null;
		String subSinaUrl = null;
		String sinaCookie = null;
		String sinaName = null;

		long sinaExpiresIn = 0;
		long expireSeconds = 0;
		if (cookie != null && cookie.length() > 0) {
			subSinaUrl = cookie.substring(cookie.indexOf("?") + 1, cookie
					.length());
			String[] subSinaUrls = subSinaUrl.split("&");
			for (int i = 0; i < subSinaUrls.length; i++) {
				String nameValue = subSinaUrls[i].trim();
				String[] nameValues = nameValue.split("=");
				if (nameValue.startsWith("expires_in")) {
					expireSeconds = System.currentTimeMillis() / 1000;
					if (nameValues[1] != null && nameValues[1].length() > 0) {
						expireSeconds = expireSeconds
								+ Long.parseLong(nameValues[1]);
					} else {
						expireSeconds = expireSeconds + 0;
					}
					
					sinaExpiresIn = expireSeconds;
				}
			}
			sinaUrl = subSinaUrl;
		}

		try {
			CookieSyncManager.createInstance(this);
			CookieManager cm = CookieManager.getInstance();
			sinaCookie = cm.getCookie("login.app.example");
			try {
				sinaCookie = URLDecoder.decode(sinaCookie, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}

			String subSinaCookie = null;
			if (sinaCookie != null && sinaCookie.length() > 0) {
				String[] sinaCookies = sinaCookie.split(";");
				for (int i = 0; i < sinaCookies.length; i++) {
					subSinaCookie = sinaCookies[i].trim();
					String[] nameValues = subSinaCookie.split("=");
					if (subSinaCookie.startsWith("sina_name")) {
						sinaName = nameValues[1];
					}
				}
			}
			// removeAllCookie clears every cookie in the web view's store, not only the login
			// host's.
			cm.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(sinaUrl) && sinaExpiresIn != 0) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("share_params", shareParams);
			bundle.putString("sinaUrl", sinaUrl);
			bundle.putString("sinaCookie", sinaCookie);
			bundle.putLong("sinaExpiresIn", sinaExpiresIn);
			bundle.putString("sinaName", sinaName);
			sendCommandToMain(4, bundle);
		}
	}

	/**
	 * 设置分享
	 */
	public void setShare(final String message) {
		// Answers ok for any JSON object. A non-empty one replaces customShareParams, using
		// bimg_url as the logo and falling back to img_url, while {} clears it; the share button
		// is updated either way. An empty message or bad JSON answers fail.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				String callbackObject = "";
				JSONObject jObj = new JSONObject();
				
				try {
					jObj.put("err_msg", "setshare:ok");
					callbackObject = jObj.toString();
					if (!TextUtils.isEmpty(message)) {
						JSONObject jsonObj = new JSONObject(message);
						if (jsonObj.length() != 0) {
							customShareParams = new ShareParams();
							customShareParams.mTitle = jsonObj.optString("title");
							customShareParams.mUrl = jsonObj.optString("link");
							customShareParams.mSummary = jsonObj.optString("desc");
							customShareParams.mLogoUrl = jsonObj.optString("bimg_url");
							if (TextUtils.isEmpty(customShareParams.mLogoUrl)) {
								customShareParams.mLogoUrl = jsonObj.optString("img_url");
							}
						} else {
							customShareParams = null;
						}
						updateShareButton();
					} else {
						callbackObject = "{\"err_msg\":\"setshare:fail\"}";
					}
				} catch (JSONException e) {
					callbackObject = "{\"err_msg\":\"setshare:fail\"}";
				}
				
				callbackToWebview("setshare", callbackObject);
			}});
	}

	public void performShareAction() {
		// Within the debounce window the page gets share:fail at once; otherwise the dialog opens
		// with a page answer pending.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				if (now - lastShareClickTime < 1000) {
					callbackToWebview("share", "{\"err_msg\":\"share:fail\"}");
					return;
				}
				lastShareClickTime = now;
				execBossReport("boss_huodong_detail_clickShare");
				doShare(true);
			}});
	}

	/**
	 * The dialog is built once and reused. Touching outside cancels it, and the cancel listener
	 * turns that into share:fail when the page is waiting.
	 */
	public void doShare(boolean fromH5Callback) {
		waitingShareResult = fromH5Callback;
		if (shareDialog == null) {
			shareDialog = new WhereToShareDialog(this, 1);
			shareDialog.setWhereToShareListener(this);
			shareDialog.setCancelShareListener(this);
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					if (waitingShareResult) {
						callbackToWebview("share", "{\"err_msg\":\"share:fail\"}");
						waitingShareResult = false;
					}
				}
			});
		}
		shareDialog.show();
	}

	private void dismissShareDialog() {
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
	}

	/**
	 * The page hears share:ok as soon as a channel is picked, before the share runs in the main
	 * process. customShareParams wins over the launch shareParams, and with neither set nothing is
	 * sent.
	 */
	@Override
	public void onWhereToShare(int shareChannel) {
		if (waitingShareResult) {
			callbackToWebview("share", "{\"err_msg\":\"share:ok\"}");
			waitingShareResult = false;
		}
		dismissShareDialog();

		if (customShareParams != null) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("share_params", customShareParams);
			bundle.putInt("share_channel", shareChannel);
			sendCommandToMain(3, bundle);
		} else if (shareParams != null) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("share_params", shareParams);
			bundle.putInt("share_channel", shareChannel);
			sendCommandToMain(3, bundle);
		}
	}

	@Override
	public void onCancelShare() {
		if (waitingShareResult) {
			callbackToWebview("share", "{\"err_msg\":\"share:fail\"}");
			waitingShareResult = false;
		}
	}

	/**
	 * Decodes the Base64 text and saves the bitmap through CShareScreenShot; shareTo reads the
	 * saved file with getScreenShotFile(1) right after calling this. The bitmap is recycled
	 * afterwards, and a decode failure skips saving.
	 */
	private void shareBase64Image(String strImg) {
		long beginTime = System.currentTimeMillis();

		Bitmap bitmap = null;
		try {
			bitmap = TPImgUtil.decodeBase64Bitmap(strImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			CShareScreenShot shareScrennShot = new CShareScreenShot();
			shareScrennShot.saveScreenShot(bitmap, 80, 1);

			long endTime = System.currentTimeMillis();
			QLog.de(TAG, "stringtoBitmap_time:" + (endTime - beginTime));

			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Maps "to" onto a channel: wx 4, pyq 5, qq 6, qzone 1, and any other value stays 0.
	 * Parameters come from SHYShareUtils.buildShareParams, and type image first saves the Base64
	 * image and attaches the saved file path. A missing params object or bad JSON answers fail;
	 * otherwise shareTo:ok follows the performShare call.
	 */
	private void shareTo(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(message);
			String to = jsonObj.optString("to");
			String type = jsonObj.optString("type");
			JSONObject paramsJsonObj = jsonObj.optJSONObject("params");
			if (paramsJsonObj == null) {
				callbackToWebview("shareTo", "{\"err_msg\":\"shareTo:fail\"}");
				return;
			}
			ShareItemData shareItem = new ShareItemData();
			int channel = 0;
			if (to.equals("wx")) {
				channel = 4;
				shareItem.name = "mShareToWinxin";
				shareItem.bgresId = R.drawable.shares_om_weixin_selector;
				shareItem.title = "微信好友";
			} else if (to.equals("pyq")) {
				channel = 5;
				shareItem.name = "mShareToPengYouQuan";
				shareItem.bgresId = R.drawable.shares_om_pyq_selector;
				shareItem.title = "朋友圈";
			} else if (to.equals("qq")) {
				channel = 6;
				shareItem.name = "mShareToShouQQ";
				shareItem.bgresId = R.drawable.shares_om_qq_selector;
				shareItem.title = "QQ好友";
			} else if (to.equals("qzone")) {
				channel = 1;
				shareItem.name = "mShareToQZone";
				shareItem.bgresId = R.drawable.shares_om_qzone_selector;
				shareItem.title = "QQ空间";
			}
			CEachNews2ListItem news = new CEachNews2ListItem();
			news.newsTitle = paramsJsonObj.optString("title");
			news.newsAbstract = paramsJsonObj.optString("summary");
			news.contentUrl = paramsJsonObj.optString("url");
			if("om".equals(type)){
				news.newsType = 5;
			} else if ("image".equals(type)){
				shareBase64Image(paramsJsonObj.optString("image"));
			}
			ShareParams shareParams = SHYShareUtils.buildShareParams(type, paramsJsonObj);
			if ("image".equals(type)){
				shareParams.mShareUiType = 1;
				shareParams.mSummary = "";
				shareParams.mTitle = "分享图片";
				System.currentTimeMillis();
				File file = new CShareScreenShot().getScreenShotFile(1);
				if (file != null && file.exists() && channel != 7) {
					shareParams.mImgFilePaths = new String[1];
					shareParams.mImgFilePaths[0] = file.getAbsolutePath();
				}
			}

			ShareManager.INSTANCE.performShare(CustomBrowserActivity.this, channel, shareParams);
			callbackToWebview("shareTo", "{\"err_msg\":\"shareTo:ok\"}");
		} catch (JSONException e) {
			e.printStackTrace();
			callbackToWebview("shareTo", "{\"err_msg\":\"shareTo:fail\"}");
		}
	}

	private boolean isJsBridgeTestUrl(){
		if(currentUrl != null && currentUrl.startsWith("file:///android_asset/jsbridgeTest.html")){
			return true;
		}
		return false;
	}

	private void handleImagePickerResult(int requestCode, int resultCode, Intent data) {
		// For requests 100 and 200 with an array callback pending, a successful result with no
		// data Intent returns captureUri and a data string is parsed into the single entry. Camera
		// results without a data string fall back to captureUri, and any other outcome delivers
		// null.
		if ((requestCode != 200 && requestCode != 100) || filePathCallback == null) {
			return;
		}
		Uri[] results = null;
		// Check that the response is a good one
		if (resultCode == RESULT_OK) {
			if (data == null) {
				// If there is not data, then we may have taken a photo
				results = new Uri[]{captureUri};
			} else {
				String dataString = data.getDataString();
				if (dataString != null) {
					results = new Uri[]{Uri.parse(dataString)};
				} else if (requestCode == 100) {
					results = new Uri[]{captureUri};
				}
			}
		}
		if (filePathCallback != null) {
			filePathCallback.onReceiveValue(results);
			filePathCallback = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the chooser's camera: the single-Uri callback gets captureUri on success
		// and an empty Uri otherwise. The array callback goes through handleImagePickerResult or
		// receives null.
		if (requestCode == 100) {
			//相机
			if (resultCode == RESULT_OK) {
				QLog.d(TAG,"转化为Uri之后为:"+captureUri);
				if (fileChooserCallback != null) {
					//回调给到webview ，让拍的照片显示成h5
					fileChooserCallback.onReceiveValue(captureUri);
					fileChooserCallback=null;
				}else if (filePathCallback != null) {
					handleImagePickerResult(requestCode, resultCode, data);
				}
			} else if (resultCode == RESULT_CANCELED) {
				QLog.d(TAG,"用户取消了拍照的操作");
				captureUri = Uri.parse("");
				if (fileChooserCallback != null) {
					fileChooserCallback.onReceiveValue(captureUri);
					fileChooserCallback = null;
				} else if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
			} else {
				QLog.d(TAG,"出现未知异常，拍照失败");
				captureUri = Uri.parse("");
				if (fileChooserCallback != null) {
					fileChooserCallback.onReceiveValue(captureUri);
					fileChooserCallback = null;
				} else if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
			}
		} else if (requestCode == 200) {
			//相册
			if (resultCode == RESULT_OK) {
				// Request 200 is the chooser's album: the picked Uri goes to whichever callback is
				// pending, and a missing Uri or a cancel delivers an empty Uri or null.
				Uri uri = data.getData();
				if (uri != null) {
					QLog.d(TAG,"选中的图片转化为Uri之后为:"+uri);
					if (fileChooserCallback != null) {
						fileChooserCallback.onReceiveValue(uri);
						fileChooserCallback = null;
					} else if (filePathCallback != null) {
						handleImagePickerResult(requestCode, resultCode, data);
					}
				} else {
					QLog.d(TAG,"从相册获取图片失败");
					Uri emptyUri = Uri.parse("");
					if (fileChooserCallback != null) {
						fileChooserCallback.onReceiveValue(emptyUri);
						fileChooserCallback = null;
					} else if (filePathCallback != null) {
						filePathCallback.onReceiveValue(null);
						filePathCallback = null;
					}
				}
			} else {
				QLog.d(TAG,"用户取消从相册中选图的操作");
				Uri emptyUri = Uri.parse("");
				if (fileChooserCallback != null) {
					fileChooserCallback.onReceiveValue(emptyUri);
					fileChooserCallback = null;
				} else if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
			}
		} else if (requestCode == 2001) {
			// Request 2001 answers onHKLevel2BindPhone only when the returned extras set
			// bundle_photo_or_not.
			if(data != null) {
				Bundle bundle = data.getExtras();
				if(bundle != null) {
					boolean isSendPhoto = bundle.getBoolean("bundle_photo_or_not");
					if (isSendPhoto) {
						callbackToWebview("on"+"HKLevel2BindPhone","{\"err_msg\":\"on"+"HKLevel2BindPhone"+":ok\"}");
					}
				}
			}
		}  else if (requestCode == 300){
			// Request 300 answers onshareResult with ok for RESULT_OK and fail otherwise.
			if (resultCode == RESULT_OK){
				callbackToWebview("on"+"shareResult", "{\"err_msg\":\""+"on"+"shareResult"+":"+"ok\"}");
			} else {
				callbackToWebview("on"+"shareResult", "{\"err_msg\":\""+"on"+"shareResult"+":"+"fail\"}");
			}
		} else if (resultCode == RESULT_OK) {
			// Any other request with RESULT_OK lands here before the 101 check, so request 101
			// closes the browser only on a non-OK result. This branch handles the pickImage codes
			// 1 to 4 and ignores other codes.
			int targetHeight = 400;
			int targetWidth = 635;
			if (TextUtils.isEmpty(imageLevel) || imageLevel.equals("0")) { // 低分辨率
				targetWidth =635;
				targetHeight =400;
			} else if (imageLevel.equals("1")) { // 中分辨率
				targetWidth =793;
				targetHeight =500;
			} else if (imageLevel.equals("2")) { // 高分辨率
				targetWidth =916;
				targetHeight =600;
			}
			if (data != null) {
					if (requestCode == 1 || requestCode == 2 ||requestCode == 3 || requestCode == 4) {
						String imgAbsolutePath = ImageUtils.getImageAbsolutePath(this, data.getData());
						// ImageLoader.loadSized resizes the chosen image to the level's size and
						// answers through the callback, saving requests 1, 2 and 3 as the ID
						// front, ID back and signature files. When it returns null, request 4
						// falls back to the thumbnail bitmap in the data extras.
						if (ImageLoader.loadSized(imgAbsolutePath, (ImageView) null, new ImageLoader.ImageLoaderCallback() {
							
							@Override
							public void completeGetImage(Bitmap bitmap, ImageView imgView, String url) {
								if (bitmap != null) {
									try {
										if (requestCode == 1) {
											AccountUtils.saveIDBitmapToFile(bitmap, "id_positive.jpg");
										} else if (requestCode == 2) {
											AccountUtils.saveIDBitmapToFile(bitmap, "id_negative.jpg");
										} else if (requestCode == 3) {
											AccountUtils.saveIDBitmapToFile(bitmap, "pic_signature.jpg");
										}

										JSONObject jsonObjs1 = new JSONObject();
										jsonObjs1.put("err_msg", "pickImage:ok");
										jsonObjs1.put("type", pickType);

										JSONObject jsonObjs2 = new JSONObject();
										jsonObjs2.put("image", "");
										if(requestCode == 1) {
											jsonObjs2.put("persp", "front");
										}else if(requestCode == 2) {
											jsonObjs2.put("persp", "back");
										}else if(requestCode == 3) {
											jsonObjs2.put("persp", "signature");
										}
										jsonObjs1.put("data", jsonObjs2);
										callbackToWebview("pickImage", jsonObjs1.toString());
										return;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								callbackToWebview("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
							}
						}, false, false, false, targetWidth, targetHeight) == null) {
							if (requestCode == 4) {
								try {
									Bundle bundle = data.getExtras();
									if (bundle != null) {
										Bitmap bitmap = (Bitmap) bundle.get("data");
										if (bitmap.getWidth() >= bitmap.getHeight()) { // 横拍
											bitmap = TPImgUtil.zoomBitmap(bitmap,  targetWidth, targetHeight);
										} else { // 竖拍
											bitmap = TPImgUtil.zoomBitmap(bitmap,  targetWidth, targetHeight);
										}
										AccountUtils.saveIDBitmapToFile(this, bitmap, "pic_signature.jpg");

										JSONObject jsonObjs1 = new JSONObject();
										jsonObjs1.put("err_msg", "pickImage:ok");
										jsonObjs1.put("type", pickType);

										JSONObject jsonObjs2 = new JSONObject();
										jsonObjs2.put("image", "");
										if(requestCode == 4) {
											jsonObjs2.put("persp", "signature");
										}
										jsonObjs1.put("data", jsonObjs2);
										callbackToWebview("pickImage", jsonObjs1.toString());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
			} else {
					// With no data Intent, request 4 reads the full photo that the camera wrote to
					// pickImageUri. It scales the photo to the level's size, saves it as the
					// signature file and answers ok with persp signature; any failure answers
					// fail.
					if(requestCode == 4) {
						try {
							InputStream pickStream = this.getContentResolver().openInputStream(pickImageUri);
							Bitmap bitmap;
							try {
								bitmap = BitmapFactory.decodeStream(pickStream);
							} finally {
								pickStream.close();
							}
							if (bitmap.getWidth() >= bitmap.getHeight()) { // 横拍
								bitmap = TPImgUtil.zoomBitmap(bitmap,  targetWidth, targetHeight);
							} else { // 竖拍
								bitmap = TPImgUtil.zoomBitmap(bitmap,  targetWidth, targetHeight);
							}
							AccountUtils.saveIDBitmapToFile(this, bitmap, "pic_signature.jpg");

							JSONObject jsonObjs1 = new JSONObject();
							jsonObjs1.put("err_msg", "pickImage:ok");
							jsonObjs1.put("type", pickType);

							JSONObject jsonObjs2 = new JSONObject();
							jsonObjs2.put("image", "");
							if(requestCode == 4) {
								jsonObjs2.put("persp", "signature");
							}
							jsonObjs1.put("data", jsonObjs2);
							callbackToWebview("pickImage", jsonObjs1.toString());
						} catch (Exception e) {
							callbackToWebview("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
						}
					}
			}
		}  else if (requestCode == 101) {
			// Reached only when request 101 returns a non-OK result, since OK results were taken
			// by the branch above.
			closeBrowser();
		} else {
			callbackToWebview("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
		}

	}

	/**
	 * Returns a representative frame of the video at url through MediaMetadataRetriever, or null
	 * on any failure.
	 */
	public Bitmap getBitmapsFromVideo(String url) {
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(url);
			Bitmap bitmap = retriever.getFrameAtTime();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Finishes the activity when the trade-finish action arrives, through the browserActivity
	 * reference it holds.
	 */
	public class TransactionForegroundReceiver extends BroadcastReceiver {
		CustomBrowserActivity browserActivity;
		@Override
		public void onReceive(Context context, Intent intent) {
			QLog.d("transaction_tag", "getAction: " + intent.getAction());
			if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION")) {
				browserActivity.finishFromBroadcast(intent);
			}
		}
	}
	
	private void finishFromBroadcast(Intent intent) {
		this.finish();
	}
	

	/**
	 * When this is the last activity on the stack, QQStockActivity is started first so closing
	 * does not leave the app without a screen.
	 */
	private void closeBrowser() {
		if (TPActivityHelper.isAtEndOfStack(this)){
			TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108, 109);
		}
		TPActivityHelper.closeActivity(CustomBrowserActivity.this);
	}
	/**
	 * 显示选择照片对话框
	 */
	private void showImageChooser(String s) {
		// Builds the bottom sheet once. show() runs before setContentView so the custom layout
		// replaces the alert's default content, and the window is set to full width at the panel
		// height. Camera needs CAMERA permission and album needs storage permissions. Cancel
		// answers the pending chooser callback with an empty Uri or null.
		if (imagePickerDialog == null) {
			View dialogView = LayoutInflater.from(CustomBrowserActivity.this).inflate(R.layout.circle_keyboard_navi_img_selector, null);
			imagePickerDialog = new AlertDialog.Builder(new ContextThemeWrapper(CustomBrowserActivity.this, R.style.commonAlertDialogStyle)).create();
			imagePickerDialog.show();
			imagePickerDialog.getWindow().setContentView(dialogView);
			Window window = imagePickerDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.share_circle_stock_input_bitmap_selector_panel_height);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			imagePickerDialog.onWindowAttributesChanged(lp);
			imagePickerDialog.setCanceledOnTouchOutside(false);
			TextView dialogCamora = (TextView) imagePickerDialog.findViewById(R.id.alertdialog_button_camera);
			if (dialogCamora != null) {
				dialogCamora.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						QLog.d(TAG, "对话框弹出后选择了拍照的按钮");
						imagePickerDialog.dismiss();


						SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA,
								new CheckRequestPermissionListener() {
									@Override
									public void onPermissionOk(Permission permission) {
										startCamera();
									}
									@Override
									public void onPermissionDenied(Permission permission) {
										TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
									}
								});
					}
				});
			}
			TextView dialogGallery = (TextView) imagePickerDialog.findViewById(R.id.alertdialog_button_album);
			if (dialogGallery != null) {
				dialogGallery.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						QLog.d(TAG, "对话框弹出后选择了从手机相册选择的按钮");
						imagePickerDialog.dismiss();
                        
						SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
								new CheckRequestPermissionsListener() {
									@Override
									public void onAllPermissionOk(Permission[] grantedPermissions) {
										openAlbum();
									}

									@Override
									public void onPermissionDenied(Permission[] refusedPermissions) {
										TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
									}
								});
					}
				});
			}
			TextView dialogCancle = (TextView) imagePickerDialog.findViewById(R.id.alertdialog_button_cancle_button);
			if (dialogCancle != null) {
				dialogCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						QLog.d(TAG, "对话框弹出后选择了取消按钮");
						imagePickerDialog.dismiss();
						Uri uri = Uri.parse("");

						if (fileChooserCallback != null) {
							fileChooserCallback.onReceiveValue(uri);
							fileChooserCallback=null;
						} else if (filePathCallback != null)  {
							filePathCallback.onReceiveValue(null);
							filePathCallback = null;
						}
					}
				});
			}
		} else {
			imagePickerDialog.show();
		}
		// The cancel listener is set on every call, after the first-time setup, and answers
		// whichever chooser callback is pending.
		imagePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            	if (fileChooserCallback != null) {
            		Uri uri = Uri.parse("");
					fileChooserCallback.onReceiveValue(uri);
					fileChooserCallback = null;
				} else if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
            }
        });
	}

	/**
	 * 拍照
	 */
	private void startCamera() {
		// Writes the photo to a fixed file name resolved by TPPathUtil, so each capture overwrites
		// the previous one. The FileProvider URI is kept in captureUri for the result of request
		// 100, and any failure shows a toast.
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			String imgName="social_image.jpg";
			String  imagefile = TPPathUtil.getFullPath(imgName, 8577921);
			File imgFileOnCachPath = new File(imagefile);

			captureUri = FileProvider7.getUriForFile(this, imgFileOnCachPath);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			startActivityForResult(intent, 100);
		} catch (Exception e) {
			Toast.makeText(PConfiguration.sApplicationContext, "无法启动设备相机", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从相册挑选照片
	 */
	private void openAlbum() {
		// Opens any image picker through ACTION_GET_CONTENT with request code 200.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 200);
	}
	private void refreshLoginTicket(String message) {
		// Remembers the page's business before sending command 12; the answer arrives in
		// onRefreshLoginTicketResult. A missing or unparsable message leaves the previous business
		// in place.
		if(!TextUtils.isEmpty(message)){
			try {
				JSONObject jsonObj = new JSONObject(message);
				pendingTicketBusiness = jsonObj.optString("business");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		sendCommandToMain(12, null);
	}

	private void reportAnalytics(String message) {
		// Events without data are reported by name only. With data, each key becomes a string
		// property for CBossReporter, and the raw message is also forwarded to the main process.
		// Bad JSON answers fail; empty input returns silently.
		if(TextUtils.isEmpty(message)){
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(message);
			String eventName = jsonObj.optString("eventName");
			JSONObject jsonLoginData = jsonObj.optJSONObject("data");
			if(jsonLoginData == null || jsonLoginData.length() == 0){
				execBossReport(eventName);
			}else{
				Properties properties = new Properties();
				Iterator<String> keys = jsonLoginData.keys();
				while (keys.hasNext()) {
					String key = String.valueOf(keys.next());
					properties.put(key, jsonLoginData.optString(key));
				}
				CBossReporter.reportProperties(eventName, properties);
				execBossReport(eventName, message);
			}
			callbackToWebview("reportAnalytics", "{\"err_msg\":\"reportAnalytics:ok\"}");
		} catch (JSONException e) {
			e.printStackTrace();
			callbackToWebview( "reportAnalytics", "{\"err_msg\":\"reportAnalytics:fail\"}" );
		}
	}

	public void openFontSizeSettingDialog(String message){
		// Each confirmed size is pushed back under callback ononFontSizeChange, with the payload
		// built by AppRunningStatus.setTextSizeJS.
		SHYFontSizeSettingDialog dialog = new SHYFontSizeSettingDialog(this, message);
		dialog.setConfirmFontSettingListener(new SHYFontSizeSettingDialog.ConfirmFontSettingListener() {
			@Override
			public void onFontSizeChanged(String fontSize) {
				callbackToWebview("ononFontSizeChange", AppRunningStatus.setTextSizeJS(fontSize));
			}
		});
		dialog.show();
	}
	
	
	@Override
	public String getPageId() {
		return pageId;
	}

	
	@Override
	public void onThemeUpdate() {
		// A theme change recolours the root and rebuilds currentUrl from originalUrl so parameters
		// are not appended twice. It then recreates the web view, which reloads the page.
		super.onThemeUpdate();
		if(webView != null) {
			applyBackgroundColor();
			currentUrl = processUrl(originalUrl);
			initWebView();
		}
	}
	
	/**
	 * Device parameters are added first, then app parameters, so the device check sees the launch
	 * URL before AppRunningStatus adds anything.
	 */
	private String processUrl(String url){
		return appendAppParams(appendDeviceAuthParams(url));
	}

	/**
	 * Sets the page global __SystemInfo__ to the JSON from SHYUtils.getConfigJsonString; the
	 * result is only logged.
	 */
	private void injectSystemInfo(){
		String jsExpression = "javascript:__SystemInfo__ =" + SHYUtils.getConfigJsonString();
		webView.shyEvaluateJavascript(jsExpression, new ValueCallback() {
			@Override
			public void onReceiveValue(Object jsResult) {
				onSystemInfoResult((String) jsResult);
			}
			public void onSystemInfoResult(String jsResult){
				QLog.de(TAG, "jsresult:appSystemInfoHandler result:" + jsResult);
			}
		});
		QLog.de(TAG, "appSystemInfoHandler:" + jsExpression);
	}

	/**
	 * Sets __statusBarHeight__ to the status bar height converted by ScreenUtils.pxToDp, as a
	 * quoted string; the result is only logged.
	 */
	private void injectStatusBarHeight(){
		String jsExpression = "javascript:__statusBarHeight__ ='" + ScreenUtils.pxToDp(this, StatusBarCompat.getStatusBarHeight(this)) +"'";
		webView.shyEvaluateJavascript(jsExpression, new ValueCallback() {
			@Override
			public void onReceiveValue(Object jsResult) {
				onStatusHeightResult((String) jsResult);
			}
			public void onStatusHeightResult(String jsResult){
				QLog.de(TAG, "jsresult:appStatusHeightHandler result:" + jsResult);
			}
		});
		QLog.de(TAG, "appStatusHeightHandler:" + jsExpression);
	}
	
	/**
	 * "top" maps to toast mode -3, "center" to -2, and anything else to -1. Empty text shows
	 * nothing but still reports success. onJsPrompt ignores the returned JSON, so the page gets no
	 * callback.
	 */
	public String showToast(String params){
		if(TextUtils.isEmpty(params)){
			return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String text = jsonObject.optString("text");
			String position = jsonObject.optString("position");
			int postionMode = -1;
			if("top".equals(position)){
				postionMode = -3;
			}else if("center".equals(position)){
				postionMode = -2;
			}
			if(!TextUtils.isEmpty(text)){
				TPToast.showToast((ViewGroup)getWindow().getDecorView(), text, postionMode);
			}
			return "{\"errMsg\":\"\",\"status\":\"success\"}";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
	}

	/**
	 * Answers with installed true or false for the given appid; empty or bad input answers fail.
	 */
	private String isAppInstalled(String params){
		if(TextUtils.isEmpty(params)){
			return "{\"errMsg\":\"isAppInstalled:fail\"}";
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String appid = jsonObject.optString("appid");
			JSONObject outputJson = new JSONObject();
			outputJson.put("errMsg", "isAppInstalled:ok");
			outputJson.put("installed", TPApkUtil.checkAppInstalled(this, appid));
			return outputJson.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "{\"errMsg\":\"isAppInstalled:fail\"}";
	}

	/**
	 * Reads a persisted value by key. A missing "key" throws and answers fail, and an absent entry
	 * comes back as an empty data string.
	 */
	private String  getGlobalStorage(String params){
		if(TextUtils.isEmpty(params)){
			return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String keyName = jsonObject.getString("key");
			String keyData = HybridKeyValueDBManager.getInstance().getItem(keyName);
			JSONObject jobj = new JSONObject();
			jobj.put("status","success");
			if (keyData ==null){
				keyData ="";
			}
			jobj.put("data",keyData);
			return jobj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
		}
	}

	/**
	 * Writes through HybridKeyValueDBManager. Empty data deletes the key, an existing key is
	 * updated with a note that data was overwritten, and a new key is inserted. A database refusal
	 * answers fail with busy; missing key or data fields throw and answer fail.
	 */
	private String  setGlobalStorage(String params){
		if(TextUtils.isEmpty(params)){
			return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String keyName = jsonObject.getString("key");
			String keyData = jsonObject.getString("data");
			if (TextUtils.isEmpty(keyName)) {
				return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
			}
			if (TextUtils.isEmpty(keyData)) {
				JSONObject jobj = new JSONObject();
				if (HybridKeyValueDBManager.getInstance().deleteItem(keyName)) {
					jobj.put("status", "success");
				} else {
					jobj.put("status", "fail");
					jobj.put("errMsg", "busy");
				}
				return jobj.toString();
			} else {
				JSONObject jobj = new JSONObject();
				boolean contains = HybridKeyValueDBManager.getInstance().containsItem(keyName);
				if (contains) {
					if (HybridKeyValueDBManager.getInstance().updateItem(keyName, keyData)) {
						jobj.put("status", "success");
						jobj.put("errMsg", "Overwrite other source data");
					}else{
						jobj.put("status", "fail");
						jobj.put("errMsg", "busy");
					}
				}else{
					if (HybridKeyValueDBManager.getInstance().insertItem(keyName, keyData)){
						jobj.put("status","success");
					}else{
						jobj.put("status","fail");
						jobj.put("errMsg","busy");
					}
				}
				return jobj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
		}
	}

	private void getGlobalMemoryStorage(String params){
		// Only validates the key and forwards it as command 14; the value is answered on the
		// main-process result path, and invalid input answers fail here.
		if (TextUtils.isEmpty(params)){
			callbackToWebview("getGlobalMemoryStorageAsync","{\"errMsg\":\"invalid params\",\"status\":\"fail\"}");
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String keyName = jsonObject.getString("key");
			Bundle bundle = new Bundle();
			bundle.putString("key",keyName);
			sendCommandToMain(14,bundle);
		} catch (Exception e) {
			e.printStackTrace();
			callbackToWebview("getGlobalMemoryStorageAsync", "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}");
		}
	}

	private void setGlobalMemoryStorage(String params){
		// Forwards key and data as command 15 after the same checks; an empty key answers fail.
		if(TextUtils.isEmpty(params)){
			callbackToWebview("setGlobalMemoryStorageAsync","{\"errMsg\":\"invalid params\",\"status\":\"fail\"}");
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String keyName = jsonObject.getString("key");
			String keyData = jsonObject.getString("data");
			if (TextUtils.isEmpty(keyName)) {
				callbackToWebview("setGlobalMemoryStorageAsync", "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("key",keyName);
			bundle.putString("data",keyData);
			sendCommandToMain(15,bundle);
		} catch (Exception e) {
			e.printStackTrace();
			callbackToWebview("setGlobalMemoryStorageAsync", "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}");
		}
	}

	/**
	 * err_msg starts as fail and switches to ok only after PayHelper.startPay returns, so ok means
	 * the payment was started; its outcome arrives later in onTradePayResult. A missing payChannel
	 * throws from getString and reports catch exception.
	 */
	private String  startPay(String type,String parms){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("err_msg",type+":fail");
			if (TextUtils.isEmpty(parms)){
				jsonObject.put("err_desc","invalid params");
				return jsonObject.toString();
			}
			JSONObject jsonObj = new JSONObject(parms);
			String payChannel = jsonObj.getString("payChannel");
			if (TextUtils.isEmpty(payChannel)){
				jsonObject.put("err_desc","invalid payChannel");
				return jsonObject.toString();
			}
			PayHelper payHelper = new PayHelper(this);
			payHelper.startPay(jsonObj,"payResult");
			jsonObject.put("err_msg",type+":ok");
			jsonObject.put("err_desc","start pay");
		} catch (Exception e) {
			try {
				jsonObject.put("err_desc","catch exception");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return jsonObject.toString();
	}

	private void getLoginCode() {
		// Uses the host of the page actually shown, not currentDomain; an empty host answers
		// getCode at once with the generated failure info. Otherwise any earlier request is
		// cancelled, and the new id is kept so onDestroy can cancel it.
		String curUrl = getDomain(webView.getUrl());
		if (TextUtils.isEmpty(curUrl)) {
			TradeMiddleData mData = new TradeMiddleData();
			mData.mTag = "trade_get_login_code";
			JSONObject mValue = TransationJSUtil.generateLoginCodeInfo(null, -1);
			if (mValue == null) {
				mData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
			} else {
				mData.mValue = mValue.toString();
			}
			mData.mCallBackName = "getCode";
			callbackToWebview("getCode", mData.mValue);
			return;
		}

		if (loginCodeRequestId >= 0)
			TransactionCallCenter.shared().cancelGetLoginCode(loginCodeRequestId);

		loginCodeRequestId = TransactionCallCenter.shared().executeGetLoginCode(new GetLoginCodeDelegate() {

			@Override
			public void onGetLoginCodeComplete(LoginCodeData loginCodeData, boolean ifAccountError, long reqid) {
				// A completion without data sends no answer.
				if (loginCodeData == null)
					return;

				TradeMiddleData mData = new TradeMiddleData();
				mData.mTag = "trade_get_login_code";
				mData.mCallBackName = "getCode";

				JSONObject mValue = TransationJSUtil.generateLoginCodeInfo(loginCodeData, 0);
				QLog.d(TAG, "value generate is " + mValue);
				if (mValue == null) {
					mData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
				} else {
					mData.mValue = mValue.toString();
				}

				callbackToWebview("getCode", mData.mValue);
			}

			@Override
			public void onGetLoginCodeFailed(int state, int mainAccType, int iResult, String strResult) {
				TradeMiddleData mData = new TradeMiddleData();
				mData.mTag = "trade_get_login_code";

				JSONObject mValue = TransationJSUtil.generateLoginCodeInfo(null, iResult);
				if (mValue == null) {
					mData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
				} else {
					mData.mValue = mValue.toString();
				}
				mData.mCallBackName = "getCode";
				callbackToWebview("getCode", mData.mValue);
			}
		}, curUrl);
	}

	@Override
	protected void onTradePayResult(String strMsg) {
		// Needs a non-empty extData, which names the callback. For extData payResult with code
		// "0", the answer goes to onpayResult with
		// {"err_msg":"payResult:ok","data":{"errCode":"0","errStr":...}}. An empty message or
		// empty extData returns silently.
		String code = "";
		String msg="";
		String extData="";
		if (TextUtils.isEmpty(strMsg)) {
			return;
		}
		try {
			JSONObject object = new JSONObject(strMsg);
			code = object.optString("code");
			msg = object.optString("msg");
			extData = object.optString("extData");
			if(extData == null || extData.isEmpty()){
				return;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		JSONObject cbcontent = new JSONObject();
		try {
			if("0".equalsIgnoreCase(code)){
				cbcontent.put("err_msg",extData+":ok");
			}else{
				cbcontent.put("err_msg",extData+":fail");
			}

			JSONObject  dataObject = new JSONObject();
			dataObject.put("errCode",code);
			dataObject.put("errStr",msg);
			cbcontent.put("data",dataObject);
		}catch (JSONException e){
			e.printStackTrace();
		}
		callbackToWebview("on"+extData,cbcontent.toString());
	}

	private void getRemoteControlData(String params) {
		// A null message or an empty or missing key answers fail; a valid key goes to the main
		// process as command 17.
		if (null == params){
			callbackToWebview("getRemoteControlData",String.format("{\"err_msg\":\"%s:fail\"}","getRemoteControlData"));
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String key = jsonObject.getString("key");
			if (TextUtils.isEmpty(key)){
				callbackToWebview("getRemoteControlData",String.format("{\"err_msg\":\"%s:fail\"}","getRemoteControlData"));
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("key",key);
			sendCommandToMain(17,bundle);
		}catch (Exception e) {
			e.printStackTrace();
			callbackToWebview("getRemoteControlData",String.format("{\"err_msg\":\"%s:fail\"}","getRemoteControlData"));
		}

	}

	private void addCalendarEvent(final String json) {
		// Asks for calendar read and write permission first. The event JSON is handled by
		// CalendarInterface, and any response containing "success" counts as ok. A denial shows a
		// toast and answers fail.
		final String methodName = "addCalendarEvent";
		SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
				new CheckRequestPermissionsListener() {
					@Override
					public void onAllPermissionOk(Permission[] allPermissions) {
						String response = CalendarInterface.addCalendarEvent(json);
						if (null == response || !response.contains("success")){
							callbackToWebview(methodName,String.format("{\"err_msg\":\"%s:fail\"}",methodName));
						}else {
							callbackToWebview(methodName,String.format("{\"err_msg\":\"%s:ok\"}",methodName));
						}
					}

					@Override
					public void onPermissionDenied(Permission[] refusedPermissions) {
						TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
						callbackToWebview(methodName, String.format("{\"err_msg\":\"%s:fail\"}",methodName));
					}
				});


	}

	private void removeCalendarEvent(final String json) {
		// Same permission request and success test as addCalendarEvent, applied to removal.
		final String methodName = "removeCalendarEvent";
		SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
				new CheckRequestPermissionsListener() {
					@Override
					public void onAllPermissionOk(Permission[] allPermissions) {
						String response = CalendarInterface.removeCalendarEvent(json);
						if (null == response || !response.contains("success")){
							callbackToWebview(methodName,String.format("{\"err_msg\":\"%s:fail\"}",methodName));
						}else {
							callbackToWebview(methodName,String.format("{\"err_msg\":\"%s:ok\"}",methodName));
						}
					}

					@Override
					public void onPermissionDenied(Permission[] refusedPermissions) {
						TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
						callbackToWebview(methodName, String.format("{\"err_msg\":\"%s:fail\"}",methodName));
					}
				});
	}

	private void existCalendarEvents(String params) {
		// Searches without asking for permission. A response containing "success" is parsed and
		// returned with err_msg set to ok; anything else, or a parse error, answers fail.
		String methodName = "existCalendarEvents";
		String response = CalendarInterface.searchCalendarEvents(params);
		try {
			if (!response.contains("success")){
				callbackToWebview(methodName,String.format("{\"err_msg\":\"%s:fail\"}",methodName));
			}else {
				JSONObject object = new JSONObject(response);
				object.put("err_msg",methodName+":ok");
				callbackToWebview(methodName,object.toString());
			}
		} catch (Exception e){
			e.printStackTrace();
			callbackToWebview(methodName,String.format("{\"err_msg\":\"%s:fail\"}",methodName));
		}
	}


	private void saveImage(String params){
		// Needs params.image. Type base64 decodes it, and type url requires http or https and
		// loads it through ImageLoader; both ask for storage permission first and finish in
		// saveBitmapToAlbum. Other types, an empty image or bad JSON answer fail, and an empty
		// message returns silently.
		if (TextUtils.isEmpty(params))
			return;

		try {
			JSONObject jsonObj = new JSONObject(params);
			String type = jsonObj.optString("type");
			JSONObject paramsJson = jsonObj.optJSONObject("params");
			final String image = paramsJson == null ? "" : paramsJson.optString("image");
			if (TextUtils.isEmpty(image)) {
				callbackToWebview("saveImage", "{\"err_msg\":\"saveImage:fail\"}");
				return;
			}


			if ("base64".equals(type)) {

				SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
						new CheckRequestPermissionsListener() {
							@Override
							public void onAllPermissionOk(Permission[] allPermissions) {
								Bitmap bitmap = TPBitmapFactory.base64ToBitmap(image);
								saveBitmapToAlbum(bitmap);
							}

							@Override
							public void onPermissionDenied(Permission[] refusedPermissions) {
								TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
								callbackToWebview("saveImage", "{\"err_msg\":\"saveImage:fail\"}");
							}
						});


			} else {
				if ("url".equals(type)) {
					if (image.startsWith("http://") || image.startsWith("https://")) {
						SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
								new CheckRequestPermissionsListener() {
									@Override
									public void onAllPermissionOk(Permission[] allPermissions) {
										// ImageLoader may return a bitmap at once or deliver it
										// later to the callback; each path hands what it gets to
										// saveBitmapToAlbum.
										Bitmap bitmap = ImageLoader.load(image, (ImageView) null, new ImageLoader.ImageLoaderCallback() {
											@Override
											public void completeGetImage(Bitmap bitmap, ImageView imgView, String url) {
												saveBitmapToAlbum(bitmap);
											}
										}, false);

										if (bitmap != null) {
											saveBitmapToAlbum(bitmap);
										}
									}

									@Override
									public void onPermissionDenied(Permission[] refusedPermissions) {
										TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
										callbackToWebview("saveImage", "{\"err_msg\":\"saveImage:fail\"}");
									}
								});


					} else {
						callbackToWebview("saveImage", "{\"err_msg\":\"saveImage:fail\"}");
					}
				} else {
					callbackToWebview("saveImage", "{\"err_msg\":\"saveImage:fail\"}");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callbackToWebview("saveImage", "{\"err_msg\":\"saveImage:fail\"}");
		}
	}

	private void saveBitmapToAlbum(Bitmap bitmap) {
		// Saves under a millisecond-timestamp name into the system album; a null bitmap or a
		// failed save answers fail.
		String imgName = System.currentTimeMillis()+".jpg";
		String imagefile = TPPathUtil.getFullPath(imgName, 8577921);
		boolean sucess = false;
		if (null != bitmap) {
			sucess = TPImgUtil.saveBitmapFileToSystemPhotoAlbum(CustomBrowserActivity.this, bitmap, imagefile, System.currentTimeMillis()+".jpg");
		}
		if (sucess){
			callbackToWebview("saveImage", "{\"err_msg\":\"saveImage:ok\"}");
		}else {
			callbackToWebview("saveImage", "{\"err_msg\":\"saveImage:fail\"}");
		}
	}

	/*===============================广播相关====================================*/
	private void registerReceivers() {

		// Both receivers are registered here once, from onCreate.
		if(flucShowModeReceiver != null){
			registerReceiver(flucShowModeReceiver, new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
		}

		if(skinChangedReceiver != null){
			registerReceiver(skinChangedReceiver, new IntentFilter("BROADCAST_SKIN_CHANGED"));
		}
	}

	private void unregisterReceivers(){
		// Each receiver is unregistered once and its field nulled, so a second call cannot
		// unregister the same receiver again, which would throw IllegalArgumentException.
		if(flucShowModeReceiver != null) {
			unregisterReceiver(flucShowModeReceiver);
			flucShowModeReceiver = null;
		}
		if(skinChangedReceiver != null){
			unregisterReceiver(skinChangedReceiver);
			skinChangedReceiver = null;
		}
	}

	private void onFlucShowModeChanged(){
		StringBuilder jsExpression = new StringBuilder();
		// Sends the show-mode JSON from BaseUtilsRunningStatus to the page under callback
		// ononFlucShowChange.
		callbackToWebview("ononFlucShowChange", BaseUtilsRunningStatus.buildShowModeJson());
	}

	private void onSkinChanged(){
		onThemeUpdate();
	}

	/**
	 * Both getters let the bridge adapters reach this page's web view and context.
	 */
	@Override
	public CustomWebView getCurrentWebview() {
		return webView;
	}

	@Override
	public Context getCurrentContext() {
		return this;
	}

	/**
	 * Uses currentUrl, the processed URL, as the node id.
	 */
	public String getNodeId() {
		return currentUrl;
	}

	/*================================统计相关===========================================*/
	public void execBossReport(String eventName, String properties){

		// Forwards the event, and its properties when present, to the main process as command 18.
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_KEY_EVENT_NAME,eventName);
		if (properties!=null){
			bundle.putString(BUNDLE_KEY_PROPERTIES,properties);
		}
		sendCommandToMain(18, bundle);
	}
	/**
	 * Reports the name locally through CBossReporter and also forwards it with no properties.
	 */
	public void execBossReport(String eventName){

		CBossReporter.reportEventName(eventName);
		execBossReport(eventName,null);
	}
	/**
	 * Page begin and end go out as commands 19 and 20, called from onResume and onPause.
	 */
	public void execBossReportPageEventBegin(String evnetName){
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_KEY_PAGE_BEGIN_EVENT_NAME,evnetName);
		sendCommandToMain(19, bundle);
	}
	public void execBossReportPageEventEnd(String evnetName){
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_KEY_PAGE_END_EVENT_NAME,evnetName);
		sendCommandToMain(20, bundle);

	}

	/**
	 * Resolved once when the class initialises, so PConfigurationCore.sApplicationContext must
	 * already be set by then.
	 */
	private static final int whiteColor = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.white);

	/**
	 * A "white" theme forces white. Any other theme uses the common background colour from plain
	 * resources, and no theme uses the skin-aware colour from SkinResourcesUtils.
	 */
	private void applyWebViewBackground(){
		if(webView == null){
			return;
		}
		if(!TextUtils.isEmpty(theme)){
			if("white".equals(theme)){
				webView.setBackgroundColor(whiteColor);
			}else {
				webView.setBackgroundColor(PConfigurationCore.sApplicationContext.getResources().getColor(R.color.common_background_color));
			}
		}else{
			webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
		}
	}
	/**
	 * Applies a colour parsed by Color.parseColor, such as "#FF8800"; empty input, no web view or
	 * an unparsable value changes nothing.
	 */
	private void setWebViewBackgroundColor(String javascriptBackgroundColor){
		if (TextUtils.isEmpty(javascriptBackgroundColor)){
			return;
		}
		if(webView == null){
			return;
		}
		try {
			int color = Color.parseColor(javascriptBackgroundColor);
			webView.setBackgroundColor(color);
		}catch (Exception e){
		}
	}


	/********************************************* js bridge *************************/
	/**
	 * JS桥接Native部分管理器
	 */
	private H5JsBridgeManage jsBridgeManager;
	
	/**
	 * The manager is created once in onCreate, before initWebView, and is not recreated by
	 * onNewIntent; onJsPrompt dispatches through it.
	 */
	private void createJsBridgeManager(){
		jsBridgeManager = new H5JsBridgeManage(this);
	}

	/**
	 * Tears down the adapters from onDestroy, after the web view is gone.
	 */
	private void destroyJsBridge(){
		jsBridgeManager.destroyAdapters();
	}

	/**
	 * Scheme plus scheme-specific part of the last finished page, cleared by the refresh button;
	 * shouldOverrideUrlLoading skips its special routes for this URL.
	 */
	private String currentPageUrl;
}
