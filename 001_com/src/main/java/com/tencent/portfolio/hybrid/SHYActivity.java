/*
 * Hosts one hybrid package page in a pull-to-refresh web view and lets the page drive the native
 * screen around it. Start-up runs parseIntent first, which sets appId, mPageFrameUrl and
 * routerUrl, then reads the package's config.json for background colour, navigation-bar visibility
 * and transparency. After that it builds the bottom bar, web view, error view and navigation bar,
 * loads the page and asks for a package update. The page then calls back through
 * ISHYCommonCallBack to set titles, buttons, refresh modes, bottom-bar data and editors. Picker
 * results return to the page through SHYJSBridge, using callback and node ids stored earlier. A
 * network receiver and a local receiver whose action is the appId are registered in onCreate and
 * released in onDestroy.
 */
package com.tencent.portfolio.hybrid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.ISHYCommonCallBack;
import com.example.funcshymodule.SHYWebView;
import com.example.funcshymodule.SHYWebViewPool;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.packagemanage.SHYPackageManager;
import com.example.funcshymodule.utils.SHYHelper;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.funcshymodule.utils.SHYLog;
import com.example.funcshymodule.widget.SHYBottomBarStyleData;
import com.example.funcshymodule.widget.SHYDebugInforActivity;
import com.example.funcshymodule.widget.SHYPullToRefreshWebView;
import com.example.funcshymodule.widget.SHYUtils;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.evaluation.PortfolioEvaluationManager;
import com.tencent.portfolio.hkpay.MidasPayCenter;
import com.tencent.portfolio.hybrid.widget.SHYNEWSBottomBar;
import com.tencent.portfolio.hybrid.widget.SHYNavigationBar;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.sd.core.model.WebPageBean;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHYActivity extends TPBaseActivity implements ISHYCommonCallBack, PortfolioLoginStateListener, PortfolioUserTokenListerner {

    public static final String TAG = "SHYActivity";
    /**
     * URL of the page frame loaded into the web view. It comes from the package database path, the
     * scanCode extra or the shyPageFrameUrl extra. It is read again from the database when
     * shyPackageReceiver gets a broadcast or refreshView runs.
     */
    public String mPageFrameUrl = "";
	protected String appId;
	/**
	 * Route inside the package, defaulting to "index". The part before the first '?' is the page
	 * key looked up in config.json and the suffix used in page-view report names.
	 */
	protected String routerUrl = "index";
	private PortfolioLogin loginService;
	private NetBroadcastReceiver netReceiver;
	private View noNetworkView;
	private StockCode stockCode;
	/**
	 * Stays -1 when the intent has no "origin" extra; setBottomBar copies it into the share
	 * parameters only when it is not -1.
	 */
	private int originType = -1;
	/**
	 * Set together with title and subtitleColors by setTitle so that setNavigationBarButtons can
	 * replay the same title onto the custom navigation bar.
	 */
	private ArrayList<String> subtitles;
	private String title;
	private ArrayList<String> subtitleColors;
	/**
	 * Defaults to showing the bar. A page or global "showNavigationBar" entry in config.json
	 * overwrites it before updateNavigationBar applies it.
	 */
	private boolean showNavigationBar = true;
	/**
	 * True while a page-supplied pull-down title sits in the last-updated label, so start and stop
	 * refresh do not overwrite it with a timestamp.
	 */
	private boolean hasPullRefreshTitle = false;
	/**
	 * When setBottomBar switches this on, the bottom bar keeps theme 1 even after onThemeUpdate,
	 * instead of the skin-based style.
	 */
	private boolean bottomBarMode = false;
	/**
	 * Mirrors onResume and onPause. initWebView copies it into webView.pageVisible, where it is
	 * still false because onCreate runs before onResume.
	 */
	private boolean isPageVisible = false;

    private RelativeLayout navBarLayout;
    private Button navTextButton;
    private ImageView navMoreImage;
    private RefreshButton refreshButton;
    private ProgressBar navTitleLoading;
    private TextView titleView;
    private TextView subtitleView;
    private IconfontTextView fontSizeButton;
    private ImageView shareButton;
    private SHYNavigationBar navigationBar;
    private RelativeLayout containerLayout;
    private SHYWebView webView;
    private LocalBroadcastManager localBroadcastManager;

    protected SHYPullToRefreshWebView pullToRefreshWebView;
    private SHYNEWSBottomBar bottomBar;
    private ErrorLayoutManager errorLayoutManager;
    private TPCommonErrorView errorView;

	/**
	 * Taken at the very start of onCreate. Together with loadEndTime it is passed to the web view
	 * as the time spent building the page.
	 */
	private long createTime;
	private long loadEndTime;
    /**
     * Each callback/node id pair is stored by selectTopic, selectStock, selectFriend or
     * chooseImage. onActivityResult reads it to answer the page. A new request overwrites the old
     * pair, so only the latest request of each kind gets an answer.
     */
    protected String topicCallbackId;
	protected String topicNodeId;
    protected String stockNodeId;
    protected String stockCallbackId;
	protected String friendCallbackId;
	protected String friendNodeId;
	protected String imageCallbackId;
	protected String imageNodeId;
    protected int imageCountLimit;
    protected int imageSizeType;

    /**
     * Background colour string taken from the matching theme in config.json. An empty or null
     * value makes applyBackgroundColor fall back to skin colours.
     */
    protected String themeBackgroundColor;
    /**
     * Skin state read in parseIntent. It stays null if the intent carried no extras, and
     * shyPackageReceiver reuses it when reloading the config.
     */
    private String skinState;
    /**
     * When a result with this request code arrives, the evaluation prompt is shown whatever the
     * result code.
     */
    public static final int REQCODE_CODE = 16;
    public  static final int CODE_FROM_SHYWIDGETUTILS_PHOTO = 1;
	/**
	 * Returns at once without an appId. A package with no stored path shows the loading view,
	 * which stays up until something hides it, such as shyPackageReceiver or
	 * setLoadingBar("hide"). Must run after initWebView, because errorLayoutManager is created
	 * there.
	 */
	private void checkPackageUpdate() {
        if (TextUtils.isEmpty(appId)) {
            return;
        }

		String packagePath = SHYPackageDBManager.shared().getSHYPackagePath(appId);
		boolean isPackageExist = !TextUtils.isEmpty(packagePath);
		if (!isPackageExist) {
		    errorLayoutManager.showLoading();
        }

        String packageExistHint = "SHYActivity 包信息：" + (isPackageExist ? "存在" : "不存在") + " packagePath：" + packagePath + getDebugInfo();
        SHYLog.logDebug(TAG, packageExistHint);
        TPSniffer.shared().recordLogForSHY(packageExistHint);

		SHYPackageManager.shared().getPackageUpdateInfo(appId);
	}

    /**
     * A colour from config.json wins over everything else. Otherwise the colour follows the
     * package category: social packages, then module-list packages, then the common colour.
     * Color.parseColor throws IllegalArgumentException on a malformed string. Both containerLayout
     * and webView are painted, so this must run after initWebView has assigned them.
     */
    protected void applyBackgroundColor() {
        if (!TextUtils.isEmpty(themeBackgroundColor)) {
            containerLayout.setBackgroundColor(Color.parseColor(themeBackgroundColor));
            webView.setBackgroundColor(Color.parseColor(themeBackgroundColor));
            return;
        }

        if (SHYUtils.isSocialPackage(appId)) {
            containerLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color_white));
            webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color_white));
        } else if (SHYUtils.isInModuleList(appId)) {
            containerLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
            webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
        } else {
            containerLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
            webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
        }
    }

	public String getRouterUrl() {
		return this.routerUrl;
	}

    /**
     * The order matters. parseIntent must run first because appId, the URLs and showNavigationBar
     * come from it. initWebView must come before enableIndicator, updateNavigationBar and
     * checkPackageUpdate, which use the views and errorLayoutManager it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SHYLog.logDebug(TAG, "onCreate begin");

        createTime = System.currentTimeMillis();
        setContentView(R.layout.shy_activity);

        parseIntent();

        SHYLog.logDebug(TAG, "onCreate begin" + " mAppID: " + appId + " mPageFrameUrl: " + mPageFrameUrl + " mRouterUrl: " + routerUrl);
        initBottomBar();
        initWebView();
        showDebugContainer();
        enableIndicator(false, "all");
        // The activity registers itself for login-state and token events here. releaseResources
        // removes both listeners again.
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loginService.addLoginStateListener((PortfolioLoginStateListener) this);
        loginService.addUserTokenListener((PortfolioUserTokenListerner) this);
        registerNetReceiver();
        updateNavigationBar(this.showNavigationBar);
        registerSubjectDataListener();
        registerLocalReceiver();

        TPSniffer.shared().recordLogForSHY("SHYActivity 加载shy页面：" + getDebugInfo());
        checkPackageUpdate();
        SHYLog.logDebug(TAG, "onCreate end" + " mAppID: " + appId + " mPageFrameUrl: " + mPageFrameUrl + " mRouterUrl: " + routerUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a page-view report named by reportPageVisible; onPause ends it under the same
        // name.
        reportPageVisible();
        if (webView != null) {
            webView.onPageShown();
            SHYLog.logErrorReport(TAG, "Activity_onPageVisible!");
        }
		isPageVisible = true;

		if (SHYHelper.isDebugMode()) {
            String message = "混合式包名: " + appId + " " + routerUrl + "  id:" + SHYPackageDBManager.shared().getSHYPackageVersionCode(appId);
            TPToast.shortTimeShow(message);
        }

        // Only the comment-system package requests the social list, which in turn feeds the
        // red-dot listener registered in onCreate.
        refreshSocialData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportPageInvisible();
        if (webView != null) {
            webView.onPageHidden();
            SHYLog.logErrorReport(TAG, "Activity_onPageInvisible!");
        }
		isPageVisible = false;
    }

	/**
	 * Builds the page-view name from appId and the route path. For example, appId "pkg" with
	 * routerUrl "detail?id=5" splits into "detail" and reports "pkg/detail". A route of "?x=1" has
	 * an empty first part, so only "pkg" is reported. Nothing is reported without an appId.
	 */
	private void reportPageVisible() {
		String eventName = null;
		if (appId != null && !"".equals(appId)) {
			if (routerUrl != null && !"".equals(routerUrl)) {
                // split takes a regular expression, so the '?' must be escaped to be matched
                // literally.
                String[] split = routerUrl.split("\\?");
                if (!"".equals(split[0])) {
                    eventName = split[0];
                }
			}
			if (eventName == null) {
				CBossReporter.beginPageView(this, appId);
			} else {
				CBossReporter.beginPageView(this,  appId + "/" + eventName);
			}
		}
	}

	/**
	 * Must build exactly the same name as reportPageVisible so that each end event pairs with its
	 * begin event.
	 */
	private void reportPageInvisible() {
        String eventName = null;
        if (appId != null && !"".equals(appId)) {
            if (routerUrl != null && !"".equals(routerUrl)) {
                String[] split = routerUrl.split("\\?");
                if (!"".equals(split[0])) {
                    eventName = split[0];
                }
            }
            if (eventName == null) {
                CBossReporter.endPageView(this, appId);
            } else {
                CBossReporter.endPageView(this, appId + "/" + eventName);
            }
        }
    }

	/**
	 * Reads the page target from one of two sources. The first is a router page-info JSON string,
	 * turned into a WebPageBean whose p_key and p_url become appId and routerUrl. The second is
	 * legacy bundle extras. An unparsable bean only shows a toast in debuggable builds and leaves
	 * the defaults in place. With no extras at all the method returns before loading the page
	 * config.
	 */
	private void parseIntent() {
        Intent intent = this.getIntent();
        String realParam = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());

        if (!TextUtils.isEmpty(realParam)) {
            WebPageBean pageBean = WebPageBean.toObj(realParam);
            if (pageBean == null) {
                if (PConfigurationCore.isDebuggable()) {
                    TPToast.shortTimeShow("Invalid params!!!");
                }
            } else {
                appId = pageBean.p_key;
                // The page frame is looked up in the package database by package key. A package
                // not yet on disk yields an empty path, which checkPackageUpdate treats as
                // missing.
                mPageFrameUrl = SHYPackageDBManager.shared().getSHYPackagePath(pageBean.p_key);
                routerUrl = pageBean.p_url;
            }
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                appId = extras.getString("shyAppID");
                stockCode = (StockCode) extras.getParcelable("stockCode");
                originType = extras.getInt("origin", -1);

                // -1 means the extra is absent, so the pay mode is left unchanged.
                int payMode = extras.getInt("pay_type_param_constant", -1);
                if (payMode != -1) {
                    MidasPayCenter.getInstance().setPayMode(payMode);
                }

                // scanCode takes precedence over shyPageFrameUrl. The literal "test" maps to the
                // bundled test page in the app assets, and any other value is used directly as the
                // page URL.
                if (extras.getString("scanCode", null) != null) {
                    if("test".equals(extras.getString("scanCode"))) {
                        mPageFrameUrl = "file:///android_asset/shy/test/page-frame.html";
                    } else {
                        mPageFrameUrl = extras.getString("scanCode");
                    }
                } else if(extras.getString("shyPageFrameUrl", null) != null) {
                    this.mPageFrameUrl = extras.getString("shyPageFrameUrl");
                    // An explicitly empty shyPageFrameUrl falls back to the installed package path
                    // for the appId.
                    if (TextUtils.isEmpty(this.mPageFrameUrl)) {
                        this.mPageFrameUrl = SHYPackageDBManager.shared().getSHYPackagePath(this.appId);
                    }
                }

                // shyRouterUrl wins over navigateTo; with neither present routerUrl keeps "index".
                if(extras.getString("shyRouterUrl", null) != null) {
                    this.routerUrl = extras.getString("shyRouterUrl");
                } else if(extras.getString("navigateTo", null) != null) {
                    this.routerUrl = extras.getString("navigateTo");
                }
            } else {
                return;
            }
        }

		// The skin state is kept in a field because the package receiver needs it later to reapply
		// the config.
		skinState = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
		loadPageConfig(skinState);
	}

	/**
	 * Builds the screen around the web view and starts loading the page. It wires the
	 * navigation-bar views, the pull-to-refresh wrapper, the error view, the error layout manager
	 * and the no-network overlay, and ends with the JS confirm handler. It reads appId,
	 * mPageFrameUrl and routerUrl, so parseIntent must already have run.
	 */
	private void initWebView() {
		SHYLog.logDebug(TAG, "onCreate" + " initWebView begin");

        containerLayout = (RelativeLayout) this.findViewById(R.id.qqstock_hybrid_shy_container);
        this.findViewById(R.id.navigationbar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        navBarLayout = (RelativeLayout) this.findViewById(R.id.shy_activity_navi_bar);
        titleView = (TextView) this.findViewById(R.id.navigationbar_title);
        subtitleView = (TextView) this.findViewById(R.id.navigationbar_subtitle);
        navTextButton = (Button) this.findViewById(R.id.navigationbar_text);
        navMoreImage = (ImageView) this.findViewById(R.id.navigationbar_more);
        fontSizeButton = (IconfontTextView) this.findViewById(R.id.navigationbar_refresh_fontsize);
        shareButton = (ImageView) this.findViewById(R.id.navigationbar_share);
        navTitleLoading = (ProgressBar) this.findViewById(R.id.navigationbar_title_loading);

        // The right-side controls all start hidden; the page later picks one through
        // setFunctionButton.
        navTextButton.setVisibility(View.GONE);
        navMoreImage.setVisibility(View.GONE);
        fontSizeButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        navTitleLoading.setVisibility(View.GONE);

        navMoreImage.setOnClickListener(functionButtonListener);
        navTextButton.setOnClickListener(functionButtonListener);
        shareButton.setOnClickListener(bottomShareListener);

        refreshButton = (RefreshButton) this.findViewById(R.id.navigationbar_refresh);
        refreshButton.setVisibility(View.GONE);
        refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            /**
             * 对这个view点击的事件
             *
             * @return 是否处理这个事件
             */
            @Override
            public boolean onRefreshButtonClick(View v) {
                // The button spins and is disabled before the page is told about the tap;
                // stopPullDownRefresh or stopPullUpRefresh re-enables it. Returning false reports
                // the click as not consumed.
                startRefreshAnimation();
                if (webView != null) {
                    webView.notifyFunctionButtonClick();
                }

                return false;
            }
        });

		// A module pool is created for the page URL only when the URL came explicitly through
		// shyPageFrameUrl or scanCode.
		if (getIntent() != null && getIntent().getExtras() != null && (getIntent().getExtras().getString("shyPageFrameUrl", null) != null || getIntent().getExtras().getString("scanCode", null) != null)) {
			SHYWebViewPool.getInstance().createModulePool(this,mPageFrameUrl);
		}
        SHYLog.logDebug(TAG, "onCreate" + " initWebView begin11");
		pullToRefreshWebView = new SHYPullToRefreshWebView(this);
        SHYLog.logDebug(TAG, "onCreate" + " initWebView begin22");
        pullToRefreshWebView.setAppId(appId);
        // The wrapper starts in Mode.BOTH with pulling disabled. The page turns directions on and
        // off through the enable methods, which treat the mode as separate start and end flags.
        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshWebView.setPullToRefreshEnabled(false);
        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SHYWebView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SHYWebView> refreshView) {
				if (SHYActivity.this.webView == null)
					return;
				SHYActivity.this.webView.notifyPullDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SHYWebView> refreshView) {
				if (SHYActivity.this.webView == null)
					return;
				SHYActivity.this.webView.notifyPullUpRefresh();
            }

		});

        // The web view and error view share the same slot between the navigation bar and the
        // bottom bar. The error view is added second, so it is drawn over the page.
        RelativeLayout.LayoutParams mWebViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mWebViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.shy_activity_navi_bar_layout);
        mWebViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.shy_activity_bottom_bar);
        this.containerLayout.addView(pullToRefreshWebView, mWebViewLayoutParams);

        errorView = new TPCommonErrorView(this);
        RelativeLayout.LayoutParams errorViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        errorViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.shy_activity_navi_bar_layout);
        errorViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.shy_activity_bottom_bar);
        this.containerLayout.addView(errorView, errorViewLayoutParams);

		SHYLog.logDebug(TAG, "onCreate" + " initWebView begin33");
		// The inner SHYWebView must be taken from the wrapper before any page URL, timing or
		// callback is set on it.
		webView = pullToRefreshWebView.getRefreshableView();
		webView.pageVisible = isPageVisible;
		webView.setCreateTime(createTime);

        webView.setPageUrlAndRouter(this.mPageFrameUrl, this.routerUrl);
        applyBackgroundColor();

        loadEndTime = System.currentTimeMillis();
        webView.setReportParams("news_shyactivity_time_consuming", createTime, loadEndTime);
        SHYLog.logDebug(TAG, "onCreate" + " initWebView begin44");

		// An explicit shyPageFrameUrl always forces a fresh load. Otherwise a web view that has
		// already finished preloading only gets onSHYPageFinished, and any other web view loads
		// the page frame now.
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("shyPageFrameUrl", null) != null) {
			SHYLog.logError(TAG, "new_isPreLoadPageFinished_not; url:" + mPageFrameUrl);
			SHYLog.logError(TAG, "LoadURL_time:");
			webView.loadPage(mPageFrameUrl);
			webView.forceLoadPage();
		} else {
			if (webView.isPreLoadPageFinished()) {
				SHYLog.logError(TAG, "isPreLoadPageFinished");
				webView.onSHYPageFinished();
			} else {
				SHYLog.logError(TAG, "isPreLoadPageFinished_not; url:" + mPageFrameUrl);
				webView.loadPage(mPageFrameUrl);
				webView.forceLoadPage();
			}
		}
        SHYLog.logDebug(TAG, "onCreate" + " initWebView begin55");
        // From here on the web view calls back into this activity through ISHYCommonCallBack;
        // releaseResources clears this link.
        webView.setSHYCommonCallBack(this);

        // The error-view style follows the skin. Black uses 10001 and white uses 10002. Panda uses
        // 10002 for module-list packages and 10001 for the rest.
        String skinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        if ("skin_state_black".equals(skinState)) {
            this.errorLayoutManager = new ErrorLayoutManager.Builder(this, this.errorView)
                    .style(10001)
                    .onRetryListener(null)
                    .build();
        } else if ("skin_state_white".equals(skinState)) {
            this.errorLayoutManager = new ErrorLayoutManager.Builder(this, this.errorView)
                    .style(10002)
                    .onRetryListener(null)
                    .build();
        } else if ("skin_state_panda".equals(skinState)) {
            if (SHYUtils.isInModuleList(appId)) {
                this.errorLayoutManager = new ErrorLayoutManager.Builder(this, this.errorView)
                        .style(10002)
                        .onRetryListener(null)
                        .build();
            } else {
                this.errorLayoutManager = new ErrorLayoutManager.Builder(this, this.errorView)
                        .style(10001)
                        .onRetryListener(null)
                        .build();
            }
        }
        this.errorLayoutManager.hideAllView();

		// The no-network overlay is inflated without a parent and is attached only when the page
		// calls openNetlessPage. A tap retries only when the network is available: it removes the
		// overlay, reloads the route and checks for a package update. Otherwise it shows a toast.
		noNetworkView = LayoutInflater.from(this).inflate(R.layout.common_error_layout_no_network_black, null);
		noNetworkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (NetworkUtil.isNetworkAvailable(SHYActivity.this)) {
					removeNoNetworkView();
					reloadWebView();

					//检查更新
					checkPackageUpdate();
				} else {
                    DesignSpecificationToast.INSTANCE.showToast(SHYActivity.this, "网络错误，请检查网络设置");
				}
			}
		});

		// The custom navigation bar stays hidden until the page sends button data through
		// setNavigationBarButtons.
		navigationBar = (SHYNavigationBar) this.findViewById(R.id.shy_activity_navigation_bar_widget);
		navigationBar.setVisibility(View.GONE);
        initWebChromeClient();
		SHYLog.logDebug(TAG, "onCreate" + " initWebView end");
	}

    /**
     * The bottom bar stays hidden until setShareInfo or setBottomBar shows it. Its style is chosen
     * from appId, which parseIntent has already set.
     */
    private void initBottomBar() {
        bottomBar = (SHYNEWSBottomBar) this.findViewById(R.id.shy_activity_bottom_bar);
		bottomBar.setVisibility(View.GONE);
        bottomBar.setTheme(getBottomBarStyle());
    }

    /**
     * Returns style 0 for social packages, for module-list packages under the panda skin, and
     * under the white skin. It returns 1 otherwise. For example, a module-list package under the
     * black skin gets 1.
     */
    private int getBottomBarStyle() {
        boolean isPandaSkin = "skin_state_panda".equals(SkinConfig.getSkinState(this));

        int style = 1;
        if (SHYUtils.isSocialPackage(appId) || (SHYUtils.isInModuleList(appId) && isPandaSkin)) {
            style = 0;
        } else {
            if ("skin_state_white".equals(SkinConfig.getSkinState(this))) {
                style = 0;

            }
        }
        return style;
    }

    /**
     * May be called before parseIntent, so appId is read directly from the shyAppID extra when
     * still null. Social packages, and module-list packages under the panda skin, get the white
     * activity style; everything else keeps the requested theme. Without extras the call returns
     * without applying any theme.
     */
    @Override
    public void setTheme(int resid) {
        if(appId == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                return;
            }
            appId = extras.getString("shyAppID");
        }
        boolean isPandaSkin = "skin_state_panda".equals(SkinConfig.getSkinState(this));
        if (SHYUtils.isSocialPackage(appId) || (SHYUtils.isInModuleList(appId) && isPandaSkin)) {
            super.setTheme(R.style.activity_white);
        } else {
            super.setTheme(resid);
        }
    }

    /**
     * Replaces the page's JS confirm() with a native two-button dialog. The left button cancels
     * the JsResult and the right one confirms it. Outside taps cannot dismiss the dialog.
     * Returning true tells the web view that the dialog is handled here, so it shows none of its
     * own.
     */
    private void initWebChromeClient() {
        if (webView == null) {
            return;
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Resources resources = getResources();
                int color = resources.getColor(R.color.color_black_000000);
                int color2 = resources.getColor(R.color.color_blue_007aff);

                CommonAlertDialog commonAlertDialog = new CommonAlertDialog(SHYActivity.this, "", message, "取消", "确定", color2, color);
                commonAlertDialog.setCanceledOnTouchOutside(false);
                commonAlertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                    @Override
                    public void dialogLeftListener() {
                        result.cancel();
                    }

                    @Override
                    public void dialogRightListener() {
                        result.confirm();
                    }
                });
                commonAlertDialog.showDialog();

                return true;
            }
        });
    }

    /**
     * Gets the config JSON text for appId. It is first looked up in the pool's URL mapping.
     * Otherwise it is read from config.json in the package directory and stored in that mapping
     * for later pages of the same package. A missing file or unreadable data applies nothing,
     * leaving the field defaults.
     */
    protected void loadPageConfig(String skinState) {
        String moduleName = SHYWebViewPool.getInstance().getUrlMapping(appId);
        if(!TextUtils.isEmpty(moduleName)){
            parseConfigJson(skinState, moduleName);
        } else {
            String packagePath = TPPathUtil.getFullPath(appId, 8577914);
            String configFilePath = packagePath + "/config.json";
            if (TPFileSysUtil.isDirFileExist(configFilePath)) {
                byte[] data = TPFileSysUtil.readDataFromFile(configFilePath);

                if (data != null) {
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String configJson = new String(data);
                    SHYWebViewPool.getInstance().putUrlMapping(appId, configJson);
                    parseConfigJson(skinState, configJson);
                }
            }
        }
    }

    /**
     * Each of the three settings, theme, navigation bar and transparency, is taken from the
     * current page entry when that entry has it. Otherwise it comes from "global". For example,
     * pages.detail with only showNavigationBar=false keeps its bar setting but takes theme and
     * transparency from global. A JSONException stops parsing, keeping whatever was applied before
     * it.
     */
    private void parseConfigJson(String skinState, String configJson) {
        try {
            SHYLog.logDebug(TAG, "parseConfigJson : " + configJson);
            JSONObject json = null;
            json = new JSONObject(configJson);
            JSONObject pageJson = json.optJSONObject("pages");

            boolean skinAppliedPageConfig = false;
            boolean navigationBarAppliedPageConfig = false;
            boolean transparentPageConfig = false;

            if (pageJson != null) {
                // The page key is the route path without its query, so "detail?id=5" looks up
                // pages.detail.
                String[] split = routerUrl.split("\\?");
                JSONObject curPage = pageJson.optJSONObject(split[0]);
                if (curPage != null) {
                    skinAppliedPageConfig = applyThemeConfig(curPage, skinState);
                    navigationBarAppliedPageConfig = applyNavigationBarConfig(curPage);
                    transparentPageConfig = applyTransparentConfig(curPage);
                }
            }

            JSONObject globalJson = json.optJSONObject("global");
            if (globalJson != null) {
                if (!skinAppliedPageConfig) {
                    applyThemeConfig(globalJson, skinState);
                }
                if (!navigationBarAppliedPageConfig) {
                    applyNavigationBarConfig(globalJson);
                }
                if (!transparentPageConfig) {
                    applyTransparentConfig(globalJson);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the skin to a theme key: black to "black", panda to "panda" and white to "blue".
     * Returns true only when that theme object exists. A missing backgroundColor then becomes an
     * empty string, which applyBackgroundColor treats as unset. Any other skin state returns
     * false, leaving the global config to try.
     */
    protected boolean applyThemeConfig(JSONObject appliedJson, String skinState) {
        JSONObject themeJson = appliedJson.optJSONObject("themes");
        if (themeJson == null) {
            return false;
        }

        JSONObject appliedThemeJson = null;
        if ("skin_state_black".equals(skinState)) {
            appliedThemeJson = themeJson.optJSONObject("black");
        }else  if ("skin_state_panda".equals(skinState)) {
            appliedThemeJson = themeJson.optJSONObject("panda");
        }else  if ("skin_state_white".equals(skinState)) {
            appliedThemeJson = themeJson.optJSONObject("blue");
        }
        if (appliedThemeJson != null) {
            themeBackgroundColor = appliedThemeJson.optString("backgroundColor");
            return true;
        }

        return false;
    }

    /**
     * The key only has to be present to count as applied; a non-boolean value falls back to
     * showing the bar.
     */
    private boolean applyNavigationBarConfig(JSONObject appliedJson) {
        boolean navigationBarApplied = false;
        if (appliedJson.has("showNavigationBar")) {
            this.showNavigationBar = appliedJson.optBoolean("showNavigationBar", true);
            navigationBarApplied = true;
        }

        return navigationBarApplied;
    }

    /**
     * Only a true value makes the activity transparent. An explicit false still counts as applied,
     * so the global setting is then not consulted.
     */
    private boolean applyTransparentConfig(JSONObject appliedJson) {
        boolean transparentPageConfig = false;
        if (appliedJson.has("transparent")) {
            boolean isTransparent = appliedJson.optBoolean("transparent", false);
            if (isTransparent) {
                setActivityTransparent(isTransparent);
            }
            transparentPageConfig = true;
        }

        return transparentPageConfig;
    }

	/**
	 * Shows exactly one of the six right-side navigation controls, matched by view id, and hides
	 * the other five. An unknown id hides all of them. Returns without change if any control
	 * checked at the top has not been found yet.
	 */
	private void showNavigationButton(int id) {
		if (navTextButton == null || navMoreImage == null || refreshButton == null || fontSizeButton == null || navTitleLoading == null) {
			return;
		}
		if (id == navTextButton.getId()) {
			this.navTextButton.setVisibility(View.VISIBLE);
			this.navMoreImage.setVisibility(View.GONE);
			this.refreshButton.setVisibility(View.GONE);
			this.fontSizeButton.setVisibility(View.GONE);
			this.shareButton.setVisibility(View.GONE);
			this.navTitleLoading.setVisibility(View.GONE);
		} else if (id == navMoreImage.getId()) {
			this.navTextButton.setVisibility(View.GONE);
			this.navMoreImage.setVisibility(View.VISIBLE);
			this.refreshButton.setVisibility(View.GONE);
			this.fontSizeButton.setVisibility(View.GONE);
			this.shareButton.setVisibility(View.GONE);
			this.navTitleLoading.setVisibility(View.GONE);
		} else if (id == refreshButton.getId()) {
			this.navTextButton.setVisibility(View.GONE);
			this.navMoreImage.setVisibility(View.GONE);
			this.refreshButton.setVisibility(View.VISIBLE);
			this.fontSizeButton.setVisibility(View.GONE);
			this.shareButton.setVisibility(View.GONE);
			this.navTitleLoading.setVisibility(View.GONE);
		} else if (id == fontSizeButton.getId()) {
			this.navTextButton.setVisibility(View.GONE);
			this.navMoreImage.setVisibility(View.GONE);
			this.refreshButton.setVisibility(View.GONE);
			this.fontSizeButton.setVisibility(View.VISIBLE);
			this.shareButton.setVisibility(View.GONE);
			this.navTitleLoading.setVisibility(View.GONE);
		} else if (id == shareButton.getId()) {
			this.navTextButton.setVisibility(View.GONE);
			this.navMoreImage.setVisibility(View.GONE);
			this.refreshButton.setVisibility(View.GONE);
			this.fontSizeButton.setVisibility(View.GONE);
			this.navTitleLoading.setVisibility(View.GONE);
			this.shareButton.setVisibility(View.VISIBLE);
		} else if (id == this.navTitleLoading.getId()) {
			this.navTitleLoading.setVisibility(View.VISIBLE);
			this.navTextButton.setVisibility(View.GONE);
			this.navMoreImage.setVisibility(View.GONE);
			this.refreshButton.setVisibility(View.GONE);
			this.fontSizeButton.setVisibility(View.GONE);
			this.shareButton.setVisibility(View.GONE);
		} else {
			this.navTextButton.setVisibility(View.GONE);
			this.navMoreImage.setVisibility(View.GONE);
			this.refreshButton.setVisibility(View.GONE);
			this.fontSizeButton.setVisibility(View.GONE);
			this.shareButton.setVisibility(View.GONE);
			this.navTitleLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * Disabling the button while it spins stops repeated taps from sending more refresh
	 * notifications; stopRefreshAnimation enables it again.
	 */
	private void startRefreshAnimation() {
        if (refreshButton != null) {
            refreshButton.startAnimation();
            refreshButton.setEnabled(false);
        }
    }

    private void stopRefreshAnimation() {
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
            refreshButton.setEnabled(true);
        }
    }

	/**
	 * Hiding targets the wrapping layout shy_activity_navi_bar_layout, not navBarLayout itself,
	 * and also switches the status bar to full-screen mode. Showing the bar does not undo
	 * full-screen mode.
	 */
	private void updateNavigationBar(boolean isShowNavigation) {
		SHYLog.logDebug(TAG, "updateNavigationBar: " + " isShowNavigation: " + isShowNavigation + " this: " + this + " window: " + getWindow());
		if (navBarLayout == null) {
			return;
		}

		if (isShowNavigation) {
			findViewById(R.id.shy_activity_navi_bar_layout).setVisibility(View.VISIBLE);
		} else {
            findViewById(R.id.shy_activity_navi_bar_layout).setVisibility(View.GONE);
            StatusBarCompat.fullScreenMode(this);
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A failure while releasing is caught, so the local package receiver is still unregistered
        // afterwards.
        try {
            releaseResources();
        } catch (Exception e) {
            e.printStackTrace();
        }

        unregisterLocalReceiver();
    }

    /**
     * Re-themes the custom navigation bar and the bottom bar, which keeps style 1 while
     * bottomBarMode is on. Then it tells the page about the theme change.
     */
    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();

        if (navigationBar != null) {
            navigationBar.refresh();
        }
		if (bottomBar != null) {
            if (bottomBarMode) {
                bottomBar.setTheme(1);
            } else {
                bottomBar.setTheme(getBottomBarStyle());
            }
        }

        if (webView != null) {
            webView.notifyThemeChange();
        }
    }

    /**
     * The bridge node and the common callback are dropped before the web view is recycled and
     * destroyed, so the page can no longer call into this activity. The web view is detached from
     * its parent, destroyed and nulled, and the wrapper is removed. Login listeners, the network
     * receiver and the subject listener are then released.
     */
    private void releaseResources() {
        if (webView != null) {
            SHYJSBridge.getInstance().removeNode(webView.getNodeID());
            webView.clearCommonCallBack();
			SHYWebViewPool.getInstance().recycleModuleWebView(this, webView.getPageFrameUrl());
        }

		if (bottomBar != null) {
			bottomBar.onDestroy();
		}

        if (pullToRefreshWebView != null) {
            if (webView != null) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            if (containerLayout != null) {
                containerLayout.removeView(pullToRefreshWebView);
            }
            pullToRefreshWebView = null;
        }

		if (loginService != null) {
			loginService.removeLoginStateListener((PortfolioLoginStateListener) this);
            loginService.removeUserTokenListener((PortfolioUserTokenListerner) this);
		}
		unregisterNetReceiver();
        if (subjectDataListener != null) {
            SocialDataCacheManager.getInstance().removeLastedSubjectListener(subjectDataListener);
        }
    }

	/**
	 * Treats the pull mode as two flags: start for pull-down and end for pull-up. Enabling adds
	 * the start flag, so PULL_FROM_END becomes BOTH and DISABLED becomes PULL_FROM_START.
	 * Disabling removes it, so BOTH becomes PULL_FROM_END. When the mode is already BOTH, enabling
	 * returns before the title or timestamp is set.
	 */
	@Override
    public void enablePullDownRefresh(boolean enabled, String title) {
        if (this.pullToRefreshWebView == null) {
            return;
        }

        if (enabled) {
            if (Mode.BOTH == this.pullToRefreshWebView.getMode()) {
                return;
            }

            if (Mode.PULL_FROM_END == this.pullToRefreshWebView.getMode()) {
                this.pullToRefreshWebView.setMode(Mode.BOTH);
            } else {
                this.pullToRefreshWebView.setMode(Mode.PULL_FROM_START);
            }

			// A non-empty title replaces the pull labels and is remembered so refresh events keep
			// it. Without one, the label shows the last-updated time.
			if (!TextUtils.isEmpty(title)) {
				hasPullRefreshTitle = true;
				setPullRefreshTitle(title);
			}else{
				hasPullRefreshTitle = false;
				setPullRefreshLastUpdataTime();
			}
        } else {
            if (Mode.BOTH == pullToRefreshWebView.getMode()) {
				this.pullToRefreshWebView.setMode(Mode.PULL_FROM_END);
            } else if (Mode.PULL_FROM_START == this.pullToRefreshWebView.getMode()) {
				this.pullToRefreshWebView.setMode(Mode.DISABLED);
            }
        }
    }

	/**
	 * Starts the wrapper's refreshing state and the navigation refresh animation. The last-updated
	 * time is refreshed unless a page title occupies that label.
	 */
	@Override
	public void startPullDownRefresh() {
		if (this.pullToRefreshWebView != null) {
			this.pullToRefreshWebView.setRefreshing();
		}
		if (!hasPullRefreshTitle) {
			setPullRefreshLastUpdataTime();
		}
        startRefreshAnimation();
	}

	/**
	 * Ends the refreshing state and re-enables the refresh button. The same timestamp rule as
	 * startPullDownRefresh applies.
	 */
	@Override
	public void stopPullDownRefresh() {
		if (this.pullToRefreshWebView != null) {
			this.pullToRefreshWebView.onRefreshComplete();
		}
		if (!hasPullRefreshTitle) {
			setPullRefreshLastUpdataTime();
		}
        stopRefreshAnimation();
	}

	/**
	 * The mirror of enablePullDownRefresh for the end flag. PULL_FROM_START becomes BOTH and
	 * DISABLED becomes PULL_FROM_END; disabling turns BOTH into PULL_FROM_START. The load-more
	 * labels are reset on every enable, even when the mode is already BOTH.
	 */
	@Override
	public void enablePullUpRefresh(boolean enabled) {
		if (this.pullToRefreshWebView == null) {
			return;
		}

		if (enabled) {
            setLoadMoreLabels();
			if (Mode.BOTH == this.pullToRefreshWebView.getMode()) {
				return;
			}

			if (Mode.PULL_FROM_START == this.pullToRefreshWebView.getMode()) {
				this.pullToRefreshWebView.setMode(Mode.BOTH);
				SHYLog.logErrorReport(TAG, "enablePullUpRefresh_mSHYPullToRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH):");
			} else {
				this.pullToRefreshWebView.setMode(Mode.PULL_FROM_END);
			}
		} else {
			if (Mode.BOTH == this.pullToRefreshWebView.getMode()) {
				this.pullToRefreshWebView.setMode(Mode.PULL_FROM_START);
			} else if (Mode.PULL_FROM_END == this.pullToRefreshWebView.getMode()) {
				this.pullToRefreshWebView.setMode(Mode.DISABLED);
			}
		}
	}

	/**
	 * With no more data, all footer labels switch to the no-more-data text, which stays until
	 * enablePullUpRefresh resets them.
	 */
	@Override
	public void stopPullUpRefresh(boolean hasMoreData) {
		if (this.pullToRefreshWebView != null) {
			this.pullToRefreshWebView.onRefreshComplete();

			if (!hasMoreData) {
                setNoMoreDataLabels();
            }
		}

        stopRefreshAnimation();
	}

	/**
	 * Changes only the footer layout, the end side of getLoadingLayoutProxy(false, true). "idle"
	 * sets the pull label, "loading" the refreshing label and "pull" the release label. Any other
	 * status also sets the pull label.
	 */
	@Override
	public void updatePullUpText(String status, String msg) {
		if (this.pullToRefreshWebView != null) {
            ILoadingLayout layoutProxy = pullToRefreshWebView.getLoadingLayoutProxy(false, true);
			if ("idle".equals(status)) {
                layoutProxy.setPullLabel(msg);
			} else if ("loading".equals(status)) {
				layoutProxy.setRefreshingLabel(msg);
			} else if ("pull".equals(status)) {
				layoutProxy.setReleaseLabel(msg);
			} else {
				layoutProxy.setPullLabel(msg);
			}
		}
	}

    private void setLoadMoreLabels() {
        ILoadingLayout layoutProxy = pullToRefreshWebView.getLoadingLayoutProxy(false, true);
        layoutProxy.setPullLabel("上拉查看更多");
        layoutProxy.setRefreshingLabel("正在加载...");
        layoutProxy.setReleaseLabel("释放更多数据");
    }

    private void setNoMoreDataLabels() {
        ILoadingLayout layoutProxy = pullToRefreshWebView.getLoadingLayoutProxy(false, true);
        layoutProxy.setPullLabel("无更多数据");
        layoutProxy.setRefreshingLabel("无更多数据");
        layoutProxy.setReleaseLabel("无更多数据");
    }

	/**
	 * Joins the subtitle pieces into one string and colours each piece with the colour at the same
	 * index. For example, ["AB", "CDE"] gives boundaries [0, 2, 5], so colour 0 spans 0–2 and
	 * colour 1 spans 2–5. Empty colour entries leave that piece uncoloured. Colours beyond the
	 * number of pieces are ignored. A null title leaves everything unchanged.
	 */
	@Override
	public void setTitle(String title, ArrayList<String> subtitle, ArrayList<String> titleColor) {
		if (titleView == null || title == null) {
			return;
		}

		this.title = title;
		this.subtitles = subtitle;
		this.subtitleColors = titleColor;

        titleView.setText(title);
        if (subtitle != null && subtitle.size() > 0) {
            subtitleView.setVisibility(View.VISIBLE);
            StringBuilder newsShareSubTitleBuilder = new StringBuilder();
            ArrayList<Integer> titleColIndex = new ArrayList<Integer>();
            titleColIndex.add(0);
            int indexCol = 0;
            for (String subtitleStr : subtitle) {
                newsShareSubTitleBuilder.append(subtitleStr);
                titleColIndex.add(subtitleStr.length() + indexCol);
                indexCol += subtitleStr.length();
            }
            String newsShareSubTitleStr = newsShareSubTitleBuilder.toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(newsShareSubTitleStr);
            for (int i = 0; titleColor != null && i < titleColor.size() && i < subtitle.size(); i++) {
                if (!TextUtils.isEmpty(titleColor.get(i))) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(titleColor.get(i)));
                    builder.setSpan(colorSpan, titleColIndex.get(i).intValue(), titleColIndex.get(i + 1).intValue(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            subtitleView.setText(builder);
		} else {
			subtitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps the page's button type to one visible navigation control. "share" sends taps to the
	 * bottom bar, while "shareButton" sends them to the page as a function-button click. The three
	 * font-size types set up the same font control. "loading" shows the title spinner, and any
	 * other non-empty string becomes the text of the text button.
	 */
	@Override
	public void setFunctionButton(String type) {
		if (TextUtils.isEmpty(type)) {
			return;
		}

		if ("more".equals(type)) {
			showNavigationButton(this.navMoreImage.getId());
			navMoreImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_group_edit));
		} else if ("refresh".equals(type)) {
			showNavigationButton(this.refreshButton.getId());
		} else if ("question".equals(type)) {
			showNavigationButton(this.navMoreImage.getId());
			navMoreImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.pankou_fenjia_detail_question));
		} else if ("share".equals(type)) {
			showNavigationButton(shareButton.getId());
			shareButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_share));
			shareButton.setOnClickListener(bottomShareListener);
		} else if ("shareButton".equals(type)) {
            showNavigationButton(this.shareButton.getId());
            shareButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shy_news_share));
            shareButton.setOnClickListener(functionButtonListener);
		} else if ("smallFontSize".equals(type)) {
			showNavigationButton(fontSizeButton.getId());
			fontSizeButton.setOnClickListener(functionButtonListener);
			fontSizeButton.setText(R.string.font_setting);
			fontSizeButton.setTextColor(SkinResourcesUtils.getColor(R.color.news_svg_icon_font_setting_color));
		} else if ("bigFontSize".equals(type)) {
			showNavigationButton(fontSizeButton.getId());
			fontSizeButton.setOnClickListener(functionButtonListener);
			fontSizeButton.setText(R.string.font_setting);
			fontSizeButton.setTextColor(SkinResourcesUtils.getColor(R.color.news_svg_icon_font_setting_color));
		} else if ("setFontSize".equals(type)) {
			showNavigationButton(fontSizeButton.getId());
			fontSizeButton.setOnClickListener(functionButtonListener);
			fontSizeButton.setText(R.string.font_setting);
			fontSizeButton.setTextColor(SkinResourcesUtils.getColor(R.color.news_svg_icon_font_setting_color));
		} else if ("loading".equals(type)) {
			showNavigationButton(this.navTitleLoading.getId());
		} else {
			showNavigationButton(navTextButton.getId());
			navTextButton.setText(type);
		}
	}

	/**
	 * "show" puts up the loading view and "hide" hides every error-layout view. Other values, or a
	 * missing manager, do nothing.
	 */
	@Override
	public void setLoadingBar(String type) {
		if (TextUtils.isEmpty(type) || this.errorLayoutManager == null) {
			return;
		}
		if ("show".equals(type)) {
			this.errorLayoutManager.showLoading();
		} else if ("hide".equals(type)) {
			this.errorLayoutManager.hideAllView();
		}
	}

	/**
	 * Before binding, the news item gets the activity's stock code when one was passed. The bottom
	 * bar is shown for news page frames, and special-list page frames mark the item with article
	 * type "100". A route containing "interface=old" passes true to bindNews.
	 */
	@Override
	public void setShareInfo(CEachNews2ListItem newsListItem) {
		if (newsListItem == null || bottomBar == null) {
			return;
		}
		if (stockCode != null) {
			newsListItem.stockCode = stockCode;
		}

		if (mPageFrameUrl.contains("com.tencent.shy.news_zixuangu") || mPageFrameUrl.contains("android_asset/shy/news/page-frame.html")) {
            Properties businessProperties = new Properties();
            businessProperties.put("newsid", newsListItem.newsID);
			bottomBar.setVisibility(View.VISIBLE);
		}

		if (mPageFrameUrl.contains("com.tencent.shy.news_subject_zixuangu") || mPageFrameUrl.contains("android_asset/shy/newsspeciallist/page-frame.html")) {
			newsListItem.articletype = "100";
		}
		if (routerUrl.contains("interface=old")) {
			bottomBar.bindNews(newsListItem, true);
		} else {
			bottomBar.bindNews(newsListItem, false);
		}
	}

	@Override
	public void setDownLoadingState(boolean isloading) {
		if (webView == null)
			return;
		webView.notifyDownLoadingState(isloading);
	}

	/**
	 * Both netless calls return the JSON result string built by SHYUtils.toShowSuccessJson, false
	 * when the container or overlay is missing.
	 */
	@Override
	public String openNetlessPage() {
		return showNetlessView();
	}

	@Override
	public String hideNetlessPage() {
		return hideNetlessView();
	}

    /**
     * Shows the bottom bar and binds the style, news, share items and share parameters. styleData
     * is read field by field. When bottomBarMode is set the bar is forced to theme 1, and
     * onThemeUpdate keeps it there.
     */
    @Override
    public void setBottomBar(SHYBottomBarStyleData styleData, ArrayList<ShareItemData> shareData,
            CEachNews2ListItem newsData, ShareParams shareParam, boolean bottomBarMode) {
        this.bottomBarMode = bottomBarMode;
        if (bottomBarMode) {
            bottomBar.setTheme(1);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
            if (stockCode != null && newsData != null) {
                newsData.stockCode = stockCode;
            }
            if (shareParam != null && -1 != originType) {
                shareParam.mNewsType = ""+originType;
            }

            bottomBar.bind(styleData.style, styleData.type, styleData.title, styleData.praise, styleData.praiseTitle,
                    styleData.transpondTitle, newsData, shareData, shareParam);
        }
    }

	@Override
	public void updateBottomBar(String likeValue, String forwardValue, String publishCommentValue, String favoriteValue) {
		if (bottomBar != null) {
			bottomBar.updateCounts(likeValue, forwardValue, publishCommentValue, favoriteValue);
		}
	}

	@Override
	public void updateBottomInputBar(String number, String placeholder) {
        if (bottomBar != null) {
            bottomBar.setCommentState(number, placeholder);
        }
    }

    @Override
    public void updateBottomShareNumber(int count) {
        if (bottomBar != null) {
            bottomBar.setShareCount(count);
        }
    }

	/**
	 * The type string is passed on to the page as a font-size change.
	 */
	@Override
	public void setSystemInfo(String type) {
		if (webView == null) {
			return;
		}
		webView.notifyFontSizeChange(type);
	}

	/**
	 * true closes through TPActivityHelper.closeActivity; false finishes only this activity.
	 */
	@Override
	public void exit(boolean toMainActivity) {
		if (toMainActivity) {
			TPActivityHelper.closeActivity(this);
		} else {
			finish();
		}
	}

	@Override
	public void clearStorage() {

	}

	@Override
	public void redirectTo(String url) {

	}

	@Override
	public void subscribeNotification(String event) {

	}

	@Override
	public void setStorageAsync(String key, String value) {

	}

	@Override
	public String getStorageAsync(String key) {
		return null;
	}

	/**
	 * Routes page events by name; unknown names are ignored. "semiEditor" reads status, toast text
	 * and duration, shows the toast only for "success" or "break" with non-empty text, and
	 * broadcasts the three values locally for any status. The render events are passed back to the
	 * web view. The editor and security-code events go to the publish editor.
	 */
	@Override
	public void notify(String nodeId, String eventName, String eventData, String params, boolean bubbles) {
		if ("onCommentInfoChanged".equals(eventName)) {
			this.bottomBar.updateFromJson(eventData);
		} else if ("semiEditor".equals(eventName)) {
			try {
				JSONObject jsonObject = new JSONObject(eventData);
				String status = jsonObject.optString("status");
				String toastHint = jsonObject.optString("toastText");
				// Duration defaults to 2.0. The inner catch keeps the default when the duration
				// string is not a number, so the toast and broadcast still go out.
				float toastDuration = 2.0f;
				try {
					String duration = jsonObject.optString("duration");
					if (!TextUtils.isEmpty(duration)) {
						toastDuration = Float.parseFloat(duration);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (("success".equals(status) || "break".equals(status)) && !TextUtils.isEmpty(toastHint)) {
					TPToast.showToast(this.containerLayout, toastHint, toastDuration);
				}

                Intent intent = new Intent("semiEditor_notify_status_event");
                intent.putExtra("semiEditor_notify_param_status", status);
                intent.putExtra("semiEditor_notify_param_toast", toastHint);
                intent.putExtra("semiEditor_notify_param_toast_duration", toastDuration);
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("shy_waiting_to_render".equals(eventName)) {
			this.webView.onWebviewJsLoaded();
		} else if ("shy_finish_render".equals(eventName)) {
			this.webView.onWebviewRenderEnd(eventData);
		} else if ("fullEditor".equals(eventName)) {
			fullEditor(eventData);
		} else if ("securityCode".equals(eventName)) {
			securityCodeBack(eventData);
		} else if ("jumpMarketEvaluation".equals(eventName)) {
			PortfolioEvaluationManager.getInstance().show(this);
		}
	}

	@Override
	public String createRequestTask(String paramString) {
		return null;
	}

	@Override
	public void invokeHandler(final String handlerName, String nodeID, String paramObject, final String callbackID) {

	}

	@Override
	public void handleJSTouchEventFirst(boolean shouldHandleJSTouchEventFirst) {

	}

	@Override
	public void onNativeRequestComplete(String text) {

	}

	@Override
	public void onDownLoadFileRequestComplete(String url, String filePath) {

	}

    /**
     * Stores the ids only. The case-100 branch of onActivityResult answers the page with the
     * chosen stock.
     */
    @Override
    public void selectStock(String callbackId, String nodeId) {
        this.stockCallbackId = callbackId;
        this.stockNodeId = nodeId;
    }

    @Override
	public void selectFriend(String callbackId, String nodeId) {
		this.friendCallbackId = callbackId;
		this.friendNodeId = nodeId;
	}

    @Override
    public void selectTopic(String callbackId, String nodeId) {
        this.topicCallbackId = callbackId;
		this.topicNodeId = nodeId;
    }

    /**
     * Stores the ids, the image count limit and the size type. The size type is later used to
     * build the image JSON in onActivityResult.
     */
    @Override
    public void chooseImage(String callbackId, String nodeId, int count, int type) {
        this.imageCallbackId = callbackId;
        this.imageNodeId = nodeId;
        this.imageCountLimit = count;
        this.imageSizeType = type;
    }

	@Override
	public void levelTwoRePay(final String productID, final String from, final String token) {

	}

	@Override
	public void purchaseProduct(final String productID, final String portfolioToken, final String adapter) {

	}

    /**
     * Switches to the custom navigation bar, feeds it the page's button data and replays the
     * cached title. The old bar is made INVISIBLE rather than GONE, so it still takes up its
     * layout space.
     */
    @Override
    public void setNavigationBarButtons(String s) {

        if (navigationBar != null) {
            navigationBar.setVisibility(View.VISIBLE);
            navigationBar.setData(s);
            navigationBar.setTitle(title, subtitles, subtitleColors);

        }
        if (navBarLayout != null) {
            navBarLayout.setVisibility(View.INVISIBLE);
        }
    }

	/**
	 * Moves the page's JSON options into a bundle and opens the semi editor through the router
	 * scheme. A positive "forward" count means forwarding starts checked, "type" becomes a string
	 * list, and a missing maxLength becomes 0. Malformed JSON is caught and nothing opens.
	 */
	@Override
	public void showSemiEditor(final String docID, final String callBack, String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String content = jsonObject.optString("content");
			String hint = jsonObject.optString("placeholder");
			boolean showTransfer = jsonObject.optBoolean("showForward");
			boolean transferChecked = jsonObject.optInt("forward") > 0;

			JSONArray jsonArray = jsonObject.optJSONArray("type");

			ArrayList<String> transferTypes = new ArrayList<String>();
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				transferTypes.add(jsonArray.getString(i));
			}
			int maxLength = jsonObject.optInt("maxLength");

			Bundle bundle = new Bundle();
			bundle.putString("bundle_param_content", content);
			bundle.putStringArrayList("bundle_param_type", transferTypes);
			bundle.putString("bundle_param_hint", hint);
			bundle.putString("bundle_param_notify_nodeid", docID);
			bundle.putString("bundle_param_notify_target", callBack);
			bundle.putInt("bundle_param_maxlength", maxLength);
			bundle.putBoolean("bundle_param_showForward", showTransfer);
			bundle.putBoolean("bundle_param_forward", transferChecked);
			bundle.putInt("bundle_param_from", 0);

			RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://showSemiEditor", bundle);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Showing first gives the web view focus, because showSoftInput only opens the keyboard for
	 * the view that has focus. Hiding uses the web view's window token. Nothing happens while the
	 * input service or the web view is missing.
	 */
	@Override
	public void showKeyboard(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager == null || webView == null) {
				return;
			}
			if (jsonObject.optBoolean("enabled")) {
				webView.requestFocus();
				inputMethodManager.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
			} else {
				inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showBottomBarShareIconAnimation(String type) {
	}

	@Override
	public void show9thBox() {
	}

	/**
	 * ADJUST_RESIZE shrinks the window when the keyboard opens, so the web view resizes with it;
	 * ADJUST_PAN instead shifts the window and leaves the web view's size unchanged.
	 */
	@Override
	public void setWebViewFollowKeyboardChanged(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			boolean enabled = jsonObject.optBoolean("enabled");
			if (enabled) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			} else {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the page's JSON unchanged to the publish editor as param_page_info. A null argument
	 * only shows a toast.
	 */
	@Override
	public void showFullEditor(String json) {
		if (json == null) {
			TPToast.longTimeShow(this, "参数为空");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("param_page_info", json);
		TPActivityHelper.showActivity(this, PublishSubjectActivity.class, bundle, 102, 101);
	}

	/**
	 * 响应请求Data
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		JSONObject extras;
		// Answers pending page requests by request code. Success answers are sent through
		// SHYJSBridge.invokeCallback with the stored callback and node ids, as JSON with status
		// "success" and an empty errMsg plus the chosen values. The picker answers require result
		// code 2, except friends, which use 515. The evaluation request code shows the prompt
		// whatever the result.
		switch (requestCode) {
            case CODE_FROM_SHYWIDGETUTILS_PHOTO:
                if (resultCode == 2) {
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("imagePaths");
                    JSONArray jsonArray = CircleMutiPicManager.getInstance().buildJsonArray(imagePaths, this.imageSizeType);
                    // 返回给JS的数据
                    ArrayList<String> images = data.getStringArrayListExtra("imageUrls");
                    // The page is answered only when at least one uploaded image URL came back.
                    // Only then are the picker's pending images and the publish image URLs
                    // cleared.
                    if (images.size() > 0) {
                        JSONObject json = new JSONObject();
                        JSONArray imagesArray = new JSONArray();
                        for (String image : images) {
                            imagesArray.put(image);
                        }
                        try {
                            json.put("status", "success");
                            json.put("errMsg", "");
                            json.put("imageUrls", imagesArray);
                            json.put("data", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SHYJSBridge.getInstance().invokeCallback(this.imageCallbackId, "chooseImage",
                                json.toString(), this.imageNodeId);
                        CircleMutiPicManager.getInstance().clearPending();
                        PublishDataManager.getInstance().clearImageUrls();
                        CircleMutiPicManager.getInstance().reset();
                    }
                }
                break;
			case REQCODE_CODE:
				PortfolioEvaluationManager.getInstance().show(this);
				break;
			case 100:// 股票选择页面返回
				if (resultCode == 2 && data != null && data.hasExtra("key_selected_stock")) {
                    BaseStockData stock = data.getParcelableExtra("key_selected_stock");
                    extras = new JSONObject();
                    try {
                        extras.put("status", "success");
                        extras.put("errMsg", "");
                        // The symbol is the stock's code string in the form getStockCodeStr(4)
                        // produces; name is the stock's display name.
                        extras.put("symbol", stock.getStockCodeStr(4));
                        extras.put("name", stock.mStockName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
					SHYJSBridge.getInstance().invokeCallback(this.stockCallbackId, "selectStock", extras.toString(),
                            this.stockNodeId);
				}
				break;
			case 200:// 提醒页面返回
				if (resultCode == 515) {
					final SocialUserData data2 = (SocialUserData) data.getSerializableExtra("bundle_prama_reminder_data");
					if (data2 != null) {
						extras = new JSONObject();
						try {
							extras.put("status", "success");
							extras.put("errMsg", "");
							extras.put("openid", data2.mUserID);
							extras.put("nickName", data2.mUserName);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						SHYJSBridge.getInstance().invokeCallback(this.friendCallbackId, "selectFriend", extras.toString(), this.friendNodeId);
					}
				}
				break;

			case 300:
				if(resultCode == 2 && data != null && data.hasExtra("key_selected_topic") && data.hasExtra("key_selected_topic_id")){
					final String selectedTopic = data.getStringExtra("key_selected_topic");
					final String topicID = data.getStringExtra("key_selected_topic_id");

					extras = new JSONObject();
					try {
						extras.put("status", "success");
						extras.put("errMsg", "");
						extras.put("topicId",topicID);
						extras.put("topicName", selectedTopic);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SHYJSBridge.getInstance().invokeCallback(this.topicCallbackId, "selectTopic", extras.toString(), this.topicNodeId);
				}
				break;
		}

	}

	/**
	 * 重写关闭Activity动作
	 * */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key goes through closeActivity so that the end-of-stack check applies; other
		// keys, or invalid key-ups, use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeActivity();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Login-state events are passed to the page unchanged.
	 */
	@Override
	public void onPortfolioLoginStateChanged(int event) {
		if (webView != null) {
			webView.notifyLoginStateChange(event);
		}
	}

	@Override
	public void onGetPortfolioTokenComplete(int status) {
        // Only status 0 is passed on, as login-state event 1285; other statuses are ignored.
        if (status == 0) {
            if (webView != null) {
                webView.notifyLoginStateChange(1285);
            }
        }
	}

	/**
	 * The Wi-Fi actions are added only on Android O and later with a target SDK of at least 26.
	 * onReceive acts only on CONNECTIVITY_ACTION either way.
	 */
	private void registerNetReceiver() {
		netReceiver = new NetBroadcastReceiver();

		int targetSdkVersion = JarEnv.sApplicationContext.getApplicationInfo().targetSdkVersion;

		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && targetSdkVersion >= 26) {
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        }
        this.registerReceiver(netReceiver, intentFilter);
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
	 * that case is caught, and the field is cleared only after a successful unregister.
	 */
	private void unregisterNetReceiver() {
		if (netReceiver != null) {
			try {
                this.unregisterReceiver(netReceiver);
				netReceiver = null;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tells the page about every connectivity change while the web view exists; other actions are
	 * ignored.
	 */
	class NetBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (webView != null) {
				    webView.notifyNetworkStatusChange();
				}
			}
		}

	}

	/**
	 * Places the no-network overlay over the web view's slot. A second call throws
	 * IllegalStateException because the overlay already has a parent. That exception is caught and
	 * success is still reported.
	 */
	private String showNetlessView() {
		if (containerLayout == null || noNetworkView == null) {
            return SHYUtils.toShowSuccessJson(false);
		}
		try {
            RelativeLayout.LayoutParams mWebViewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            mWebViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.shy_activity_navi_bar_layout);
            mWebViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.shy_activity_bottom_bar);
            containerLayout.addView(noNetworkView, mWebViewLayoutParams);
            SHYLog.logError(TAG, "openNetlessPage; " + this.toString());
        } catch (Exception e) {
			e.printStackTrace();
		}

        return SHYUtils.toShowSuccessJson(true);
	}

	/**
	 * Removes the overlay and reloads the current route.
	 */
	private String hideNetlessView() {
		if (containerLayout == null || noNetworkView == null) {
            return SHYUtils.toShowSuccessJson(false);
		}

        containerLayout.removeView(noNetworkView);
        reloadWebView();
        SHYLog.logError(TAG, "hideNetlessPage; " + this.toString());
        return SHYUtils.toShowSuccessJson(true);
	}

    private void removeNoNetworkView() {
        if (containerLayout != null || noNetworkView != null) {
            containerLayout.removeView(noNetworkView);
        }
    }

	/**
	 * Reloads by route when one is set. Otherwise the page frame URL is passed to the same
	 * router-based load.
	 */
	public void reloadWebView() {
		if (webView != null) {
			if (!TextUtils.isEmpty(this.routerUrl)) {
				webView.loadPageWithRouter(this.routerUrl);
			} else {
				webView.loadPageWithRouter(this.mPageFrameUrl);
			}
		}
	}

	/**
	 * Reads the package path from the database again before reloading, so a newly installed
	 * package version is used. Nothing happens without an appId.
	 */
	public void refreshView() {
		if (this.appId == null || this.appId.length() == 0) {
			return;
		}
		this.mPageFrameUrl = SHYPackageDBManager.shared().getSHYPackagePath(appId);
		reloadWebView();
	}

	/**
	 * Shared tap handler for navigation controls whose action belongs to the page. The page only
	 * receives a generic function-button click.
	 */
	private View.OnClickListener functionButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (webView == null)
				return;
			webView.notifyFunctionButtonClick();
		}
	};

    /**
     * These public entry points pass bottom-bar taps to the page and do nothing once the web view
     * has been released.
     */
    public void onCommentButtonClick() {
        if (webView == null)
            return;
        webView.notifyCommentButtonClick();
    }

    public void onFavouriteButtonClick() {
        if (webView == null)
            return;
        webView.notifyFavouriteButtonClick();
    }

    public void onButtonClick(String name) {
        if (webView == null)
            return;
        webView.notifyCustomEvent(name);
    }

    @Override
    public void onButtonClick(String name, String param) {
        if (webView == null)
            return;
        webView.onButtonClick(name, param);
    }

	/**
	 * Share taps are handed to the bottom bar, which owns the share flow.
	 */
	private View.OnClickListener bottomShareListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (bottomBar != null) {
				bottomBar.checkHostActivity();
			}
		}
	};

    /**
     * "all", "horizon" and "vertical", in any letter case, set the matching scroll indicators on
     * the web view and on its first child view when one exists. Other strings change nothing.
     * onCreate calls this with "all" and false to hide them.
     */
    @Override
    public void enableIndicator(boolean enabled, String indicatorStr) {
        if ("all".equalsIgnoreCase(indicatorStr)) {

            if (webView != null) {
                webView.setHorizontalScrollBarEnabled(enabled);
                webView.setVerticalScrollBarEnabled(enabled);
                if (webView.getChildCount() > 0 && webView.getChildAt(0) != null) {
                    webView.getChildAt(0).setHorizontalScrollBarEnabled(enabled);
                    webView.getChildAt(0).setVerticalScrollBarEnabled(enabled);
                }
            }

        } else if ("horizon".equalsIgnoreCase(indicatorStr)) {

            if (webView != null) {
                webView.setHorizontalScrollBarEnabled(enabled);
                if (webView.getChildCount() > 0 && webView.getChildAt(0) != null) {
                    webView.getChildAt(0).setHorizontalScrollBarEnabled(enabled);
                }
            }

        } else if ("vertical".equalsIgnoreCase(indicatorStr)) {

            if (webView != null) {
                webView.setVerticalScrollBarEnabled(enabled);
                if (webView.getChildCount() > 0 && webView.getChildAt(0) != null) {
                    webView.getChildAt(0).setVerticalScrollBarEnabled(enabled);
                }
            }
        }
    }

    @Override
    public void setIndicatorThemeType(String indicatorTheme) {
        if (webView != null) {
            // The "black" indicator theme uses #69738C; any other value uses #757575. The colour
            // goes to both the inner view and the SHYWebView itself.
            int scrollBarColor = Color.parseColor("black".equals(indicatorTheme) ? "#69738C" : "#757575");
            SHYUtils.setScrollBarColor(webView.getView(), scrollBarColor);
            SHYUtils.setScrollBarColor(webView, scrollBarColor);
        }
	}

    /**
     * Receives local broadcasts whose action is this appId, compared without case. The package
     * path is read again whatever the result. On success, a missing "result" counting as success,
     * it clears the web cache, points the web view at the new frame, reloads config, background
     * and navigation bar, reloads the route and hides the loading view. On failure it only hides
     * the loading view.
     */
    private BroadcastReceiver shyPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!appId.equalsIgnoreCase(intent.getAction())) return;
            final boolean result = intent.getBooleanExtra("result", true);
            mPageFrameUrl = SHYPackageDBManager.shared().getSHYPackagePath(appId);

            if (result) {
                if (webView == null) return;

                webView.clearWebCache();
                SHYLog.logDebug(TAG, "shy混合式 下载完成: " + appId + " mPageFrameUrl：" + mPageFrameUrl);
                webView.setPageUrlAndRouter(mPageFrameUrl, routerUrl);
                loadPageConfig(skinState);
                applyBackgroundColor();
                updateNavigationBar(showNavigationBar);
                reloadWebView();
                errorLayoutManager.hideAllView();
            } else {
                errorLayoutManager.hideAllView();
            }
        }
    };

	/**
	 * When this is the last activity on the stack, another activity is started first so that
	 * closing does not leave the user without a screen.
	 */
	public void closeActivity() {
		if (TPActivityHelper.isAtEndOfStack(this)) {
			TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108, 109);
		}
		TPActivityHelper.closeActivity(this);
	}

	/**
	 * 设置下拉刷新文案
	 */
	public void setPullRefreshTitle(String title) {
		// The page's title replaces the pull, refreshing and release labels and is shown in the
		// last-updated label.
		if (!TextUtils.isEmpty(title)) {
			pullToRefreshWebView.getLoadingLayoutProxy().setPullLabel("");
			pullToRefreshWebView.getLoadingLayoutProxy().setRefreshingLabel("");
			pullToRefreshWebView.getLoadingLayoutProxy().setReleaseLabel("");
			pullToRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(title);
		}
	}

	/**
	 * 设置下拉刷新 更新日期时间
	 */
	public void setPullRefreshLastUpdataTime() {
		// Shows the current time as month/day and 24-hour time after a fixed prefix. A new
		// formatter is created on each call.
		Date nowDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
		CharSequence lastUpdated = formatter.format(nowDate);
		pullToRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);

	}

	public String getPackageID() {
		return appId;
    }


    /**
     * Hands the editor event to the editor activity's static instance. With no instance the event
     * is dropped.
     */
    public void fullEditor(final String r) {
        if (PublishSubjectActivity.mFullEditorActivity != null) {
			PublishSubjectActivity.mFullEditorActivity.fullEditorStr(r);

        }
    }

    /**
     * Passes the ticket to the publish editor only when it is the activity getForwardActivity
     * returns for this one.
     */
    public void securitySuccess(final String ticket) {
        final PublishSubjectActivity activity = this.getEditorActivity();
        if (activity != null) {
            activity.securityCodeBack(ticket);
        }
    }

    public PublishSubjectActivity getEditorActivity() {
        final Activity activity = TPActivityUtil.getSingleton().getForwardActivity(this);
        if (activity instanceof PublishSubjectActivity) {
            return (PublishSubjectActivity) activity;
        }

        return null;
    }

    /**
     * Only "success" does anything: the ticket goes to the editor and this activity closes.
     * "fail", "close" and unknown statuses are ignored, and parse errors are logged.
     */
    public void securityCodeBack(String params) {
        try {
            SHYLog.logDebug(TAG, "securityCodeBack: " + params);
            JSONObject json = new JSONObject(params);
            String status = json.optString("status", "");
            String ticket = json.optString("ticket", "");

            if ("success".equals(status)) {
                securitySuccess(ticket);
                closeActivity();
            } else if("fail".equals(status)) {

            } else if("close".equals(status)) {

            }
        } catch (JSONException e) {
            SHYLog.logError(TAG, "SHYActivity showFullEditor: cause JSONException!!!");
        } catch (Exception e) {
            SHYLog.logError(TAG, "SHYActivity showFullEditor: cause exception!!!");
        }
    }

    /**
     * Turns the title area into an account header. The name replaces the title, and the follow
     * area is shown or hidden by showButton. The logo is loaded with 3dp rounded corners when a
     * URL is given and the activity is still valid. Status 0 shows the follow prompt, 1 the
     * followed state and 2 the spinner. Other statuses leave the follow views unchanged.
     */
    @Override
    public void setNavigatorAccount(String url, String name, int followStatus, boolean showButton) {

        ImageView logoView = (ImageView) this.findViewById(R.id.navigationbar_title_header_logo);
        ViewGroup followStatusView = (ViewGroup) this.findViewById(R.id.navigationbar_title_folowstatus);
        TextView followStatusOuterView = (TextView) this.findViewById(R.id.navigationbar_title_folowstatus_icon);
        ProgressBar followStatusLoading = (ProgressBar) this.findViewById(R.id.navigationbar_title_folowstatus_loading);

        if (titleView != null && name != null) {
            titleView.setText(name);
        }

        if (showButton) {
            followStatusView.setVisibility(View.VISIBLE);
        } else {
            followStatusView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(url) && !TPActivityCheck.isActivityInvalid(this)) {
            logoView.setVisibility(View.VISIBLE);
            Glide.with(this).asBitmap().load(url)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(JarEnv.dip2pix(3f))))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            logoView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadCleared(Drawable default_img) {
                            logoView.setVisibility(View.GONE);
                        }
                    });
        } else {
            logoView.setVisibility(View.GONE);
        }

        switch (followStatus) {
            case 0: // UnFollow
                followStatusOuterView.setVisibility(View.VISIBLE);
                followStatusLoading.setVisibility(View.GONE);
                followStatusOuterView.setText(R.string.add_follow);
                followStatusOuterView.setTextColor(SkinResourcesUtils.getColor(R.color.news_title_account_unfollow_text_color));
                followStatusView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.news_title_account_unfollow_bg));
                break;

            case 1: // Followed
                followStatusOuterView.setVisibility(View.VISIBLE);
                followStatusLoading.setVisibility(View.GONE);
                followStatusOuterView.setText(R.string.add_follow_check);
                followStatusOuterView.setTextColor(SkinResourcesUtils.getColor(R.color
                        .news_title_account_follow_text_color));
                followStatusView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.news_title_account_follow_bg));
                break;

            case 2: // Loading
                followStatusOuterView.setVisibility(View.GONE);
                followStatusLoading.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }
    }

    /**
     * Set only for the comment-system package; releaseResources removes it when present.
     */
    private SocialDataCacheManager.IUpdateLastedSubjectData subjectDataListener;

    /**
     * For the comment-system package, every update of the latest-subject data sends the page a
     * "gyqRedDot" broadcast. It carries showRedDot, which is true when a newer subject exists.
     */
    private void registerSubjectDataListener() {
	    // 社区红点
	    if (!"com.tencent.shy.commentSystem".equals(appId)) {
	        return;
        }

        subjectDataListener = new SocialDataCacheManager.IUpdateLastedSubjectData() {
            @Override
            public void onLastedSubjectUpdated() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("showRedDot", SocialDataCacheManager.getInstance().hasNewerSubject());
                    SHYWebView.sendBroadcast("com.tencent.shy.commentSystem", "gyqRedDot", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        SocialDataCacheManager.getInstance().addLastedSubjectListener(subjectDataListener);
    }

    private void refreshSocialData() {
        if (!"com.tencent.shy.commentSystem".equals(appId)) {
            return;
        }

        SocialDataCacheManager.getInstance().requestSocialList();
    }

    /**
     * Listens for local broadcasts whose action is the appId, which shyPackageReceiver handles.
     * The manager field guards against registering twice, and nothing registers without an appId.
     */
    private void registerLocalReceiver() {
        if (TextUtils.isEmpty(this.appId)) return;
        if (this.localBroadcastManager != null) return;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(appId);
        localBroadcastManager.registerReceiver(this.shyPackageReceiver, intentFilter);
    }

    /**
     * Clearing the manager lets a later registerLocalReceiver call register again.
     */
    private void unregisterLocalReceiver() {
        if (localBroadcastManager == null) return;
        localBroadcastManager.unregisterReceiver(this.shyPackageReceiver);
        localBroadcastManager = null;
    }

    /////Debug Zone/////
	private void showDebugContainer() {
		if (!SHYHelper.isDebugMode()) {
			return;
		}
        ViewGroup debugContainer = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.shy_debug_container, containerLayout, false);
        containerLayout.addView(debugContainer);

        Button mReloadButton = debugContainer.findViewById(R.id.sd_btn_reload);
        mReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHYDebugInforActivity.shyDebugDataSourceInterface = webView;
                TPActivityHelper.showActivity(SHYActivity.this, SHYDebugInforActivity.class, null, 102, 110);
            }
        });
	}

    /**
     * Appended to log lines so each package log shows which appId, frame and route it belongs to.
     */
    private String getDebugInfo(){
        return " appid:" + appId + " mPageFrameUrl:" + mPageFrameUrl + " mRouterUrl:" + routerUrl;
    }

    public SHYNEWSBottomBar getSHYNEWSBottomBar() {
        return bottomBar;
    }

    public SHYWebView getWebView() {
        return webView;
    }
}
