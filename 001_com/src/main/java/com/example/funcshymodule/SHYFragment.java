/*
 * Shows one page of a locally packaged hybrid web app, chosen by an app id and a router path,
 * inside a pull-to-refresh web view with a loading/error overlay on top. onCreateView reads the
 * arguments and registers login, network, skin and package-download listeners. It then either
 * returns a cached root layout or builds the layout and web view and loads the page, at once or,
 * in lazy mode, once the view exists and the user can see it. The package's config.json, cached in
 * SHYWebViewPool per app id, supplies the page background, keyboard mode and two web view flags.
 * The page drives native behaviour back through an ISHYCommonCallBack, and the host pushes events
 * into the page through the public notify methods. Teardown is split: onDestroyView unregisters
 * the listeners, and onDestroy destroys the web view unless view caching postpones that to
 * restoreCachedView.
 */
package com.example.funcshymodule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.packagemanage.SHYPackageManager;
import com.example.funcshymodule.utils.SHYCommonUtils;
import com.example.funcshymodule.utils.SHYHelper;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.funcshymodule.utils.SHYLog;
import com.example.funcshymodule.widget.SHYBottomBarStyleData;
import com.example.funcshymodule.widget.SHYDebugInforActivity;
import com.example.funcshymodule.widget.SHYPullToRefreshWebView;
import com.example.funcshymodule.widget.SHYUtils;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.evaluation.PortfolioEvaluationManager;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.utils.SoulPermissionUtils;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.keyboard.KeyboardHeightObserver;
import com.tencent.portfolio.utils.keyboard.KeyboardHeightProvider;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SHYFragment extends TPBaseFragment implements PortfolioLoginStateListener,PortfolioUserTokenListerner, ISkinUpdate, KeyboardHeightObserver
{
    /**
     * The refreshable view inside pullToRefreshWebView. It is null before initWebView and after
     * releaseWebView or destroyViews, so every method that forwards to the page checks it first.
     */
    protected SHYWebView webView;
    /**
     * Set once a layout has been inflated. reinitIfNeeded rebuilds the web view only when this is
     * true and pullToRefreshWebView is null.
     */
    protected boolean isViewInflated = false;
    private RelativeLayout rootLayout;
    private SHYPullToRefreshWebView pullToRefreshWebView;
    /**
     * routerUrl defaults to "index" and pageFrameUrl to "". Config lookup, reporting and getPageId
     * use only the part of routerUrl before the first '?', so "detail?id=3" is matched as
     * "detail".
     */
    private String appId, routerUrl = "index", pageFrameUrl = "";
    /**
     * Public so other code can read what the page's last chooseImage request carried; this class
     * only writes these four fields, in the chooseImage callback.
     */
    public String chooseImageCallbackId, chooseImageSourceType;
    public int chooseImageCount, chooseImageSizeType;
    private TPCommonErrorView errorView;
    private ErrorLayoutManager errorLayoutManager;
    /**
     * hasMoreData false makes a user pull-up close at once without asking the page.
     * pendingLoadMore marks a pull-up the page was told about, so the completion callback scrolls
     * 42 px. pullDownLabelCustomized stops the last-updated time from overwriting a page-supplied
     * hint.
     */
    private boolean hasMoreData = true, pendingLoadMore = false, pullDownLabelCustomized = false;
    private boolean lazyLoad = false;
    /**
     * initLazyViews builds the page only when viewCreated and userVisible are both true and
     * webViewLoaded is false. destroyViews clears the first two, and pageLoaded turns true when
     * the page listener reports onWebViewReleased.
     */
    private boolean viewCreated = false, userVisible = false, webViewLoaded = false, pageLoaded = false;
    private boolean needBottomPadding = false;
    /**
     * A top padding requested before rootLayout exists. -1 means none, and onCreateView applies
     * only values above zero.
     */
    private int pendingTopPadding = -1;
    /**
     * Set only while view caching is on. They record that onDestroyView or onDestroy ran so that
     * restoreCachedView can finish the teardown later.
     */
    private boolean viewDestroyedCached = false, destroyedWhileCached = false;
    /**
     * Mirrors onAppear/onDisappear and seeds webView.pageVisible, so a web view built while the
     * page is already shown starts out visible.
     */
    private boolean isAppeared = false;
    private View noNetworkView;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * mLoadStartTime is taken at the start of a fresh build. It becomes the web view's create time
     * and the start time in the bundle-not-exist report.
     */
    private long mLoadStartTime, webViewInitTime;
    private LoginComponent loginComponent;
    private String backgroundColor;
    /**
     * Non-null exactly while packageDownloadReceiver is registered. registerPackageReceiver
     * returns early when it is set, so repeated cached onCreateView calls do not register twice.
     */
    private LocalBroadcastManager localBroadcastManager;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Reacts to local broadcasts whose action equals this page's app id (compared ignoring case).
     * On success the new package path is read, the cached config is dropped so applySkinConfig
     * reads the new config.json, and the page reloads. On failure the overlay is hidden.
     */
    private BroadcastReceiver packageDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (appId.equalsIgnoreCase(intent.getAction())) {
                // A broadcast without the "result" extra counts as a successful download.
                boolean isDownLoadSuccess = intent.getBooleanExtra("result", true);
                pageFrameUrl = SHYPackageDBManager.shared()
                        .getSHYPackagePath(appId);
                SHYLog.info("SHYFragment",
                        "shy混合式 下载完成: " + appId + " result："+ isDownLoadSuccess + " mPageFrameUrl："
                                + pageFrameUrl);
                if (isDownLoadSuccess) {
                    //重置缓存，然后重新load
                    if(webView==null){
                        // The package may finish after the web view has been released; there is
                        // then nothing to reload.
                        return;
                    }
                    webView.clearWebCache();
                    // Clearing the pool's cached config must come before applySkinConfig, or
                    // loadConfig would parse the previous package's config again.
                    SHYWebViewPool.getInstance().putUrlMapping(appId, null);
                    webView.setPageUrlAndRouter(pageFrameUrl, routerUrl);
                    applySkinConfig();
                    reloadWebView();
                    applyBackgroundColor();
                    if (errorLayoutManager != null) {
                        errorLayoutManager.hideAllView();
                    }
                } else {
                    // On failure the toast and the error report are given only while the web view
                    // has not called loadUrl yet; a page that is already loading keeps showing
                    // what it has.
                    if (errorLayoutManager != null) {
                        errorLayoutManager.hideAllView();
                    }
                    // 页面还未开始加载时才弹出网络错误提示
                    if (webView != null
                            && !webView.isLoadUrlCalled()) {
                        DesignSpecificationToast.INSTANCE.showToast(getActivity(),"网络错误，请检查网络设置");
                        SHYBeaconReport.INSTANCE.reportBundleNotExistError(appId, mLoadStartTime, System.currentTimeMillis());
                    }
                }
            }
        }
    };
    /**
     * Read from config.json ("localScript", default false; "doRender", default true) and kept here
     * so a web view created later gets the same values in initWebView.
     */
    private boolean interceptResource = false;
    private boolean sendAppRenderToFront = true;

    /**
     * The name is handed to the base fragment; the debug logs identify the page by getDebugInfo
     * instead.
     */
    public SHYFragment() {
        setFragmentName("SHYFragment");
    }

    /**
     * Read in onCreateView and setUserVisibleHint, so it must be set before the view is created to
     * choose the lazy path.
     */
    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    /**
     * Makes this a page of a pager whose host loads the pages as they become visible (lazy load:
     * the host's setUserVisibleHint(true) builds and loads it), as the older news tab News2Fragment
     * preloads its neighbouring pages.
     */
    public void initPage() {
        setLazyLoad(true);
    }

    /** With needRecreate the page builds its view anew on its next onCreateView instead of reusing a cached one. */
    public void setNeedRecreate(boolean needRecreate) {
        // Clearing rootLayout makes the cached-view check in onCreateView fail, so the next call
        // takes the fresh-build path. Passing false changes nothing.
        if (needRecreate) {
            rootLayout = null;
        }
    }

    /** The host's column list changed: the page loads again (its router names the column). */
    public void onColumnsChanged() {
        // Does nothing while no web view exists.
        reloadWebView();
    }

    /**
     * Called from both setUserVisibleHint and onCreateView, so whichever of the two comes last
     * triggers the build. For example, if the hint arrives first, it sets userVisible but
     * viewCreated is still false, and onCreateView then builds. webViewLoaded, set in
     * loadWebViewPage, stops a second build until onCreateView resets it.
     */
    private void initLazyViews() {
        if (viewCreated && userVisible && !webViewLoaded) {
            LayoutInflater.from(getContext()).inflate(R.layout.shy_fragment,
                    rootLayout, true);
            // The skin config is applied before initWebView so that the interceptResource and
            // doRender flags and the theme background are ready when the new web view is
            // configured.
            applySkinConfig();
            initWebView();
            initDebugButton();
            applyBackgroundColor();
            loadWebViewPage();
            checkPackageUpdate();
            isViewInflated = true;
        }
    }

    /**
     * Without an explicit shyPageFrameUrl argument, the web view may already have been preloaded.
     * If that preload finished, only the page-finished handling runs; otherwise the page is loaded
     * and forced. With an explicit URL the page is always loaded and forced.
     */
    private void loadWebViewPage() {
        if (getArguments() == null
                || getArguments().getString("shyPageFrameUrl", null) == null) {
            if (webView.isPreLoadPageFinished()) {
                webView.onSHYPageFinished();
            } else {
                webView.loadPage(pageFrameUrl);
                webView.forceLoadPage();
            }
        } else {
            webView.loadPage(pageFrameUrl);
            webView.forceLoadPage();
        }
        // The background is set again after loading, and webViewLoaded is set last so
        // initLazyViews does not run this load a second time for the same layout.
        applyBackgroundColor();
        webViewLoaded = true;
    }

    /**
     * 页面是否加载完成
     */
    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /**
     * False both when there is no web view and when the one present has not rendered yet.
     */
    public boolean isWebViewReady() {
        return webView != null && webView.isRendered();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only lazy pages react. Hiding clears userVisible but leaves a loaded page as it is.
        if (lazyLoad) {
            if (isVisibleToUser) {
                userVisible = true;
                initLazyViews();
            } else {
                userVisible = false;
            }
        }
    }

    @Override
    public Context getContext() {
        // Falls back to the application context when the fragment is detached, so inflation and
        // colour lookups made from late callbacks do not receive null.
        Context context = super.getContext();
        if (context == null) {
            context = PConfigurationCore.sApplicationContext;
        }
        return context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SHYLog.debug("SHYFragment", "SHYFragement_onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Listener registration happens on every onCreateView, the cached path included;
        // onDestroyView removes the same registrations.
        super.onCreateView(inflater, container, savedInstanceState);
        SHYLog.debug("SHYFragment", "SHYFragement_onCreateView begin " + getDebugInfo());
        viewCreated = true;
        readArguments();
        Context context = getContext();
        registerLoginListeners();
        registerNetReceiver(context);
        SkinManager.getInstance().addUpdateListener(this);
        // With view caching on, the earlier layout and its web view are reused as they are. Load
        // timing, inflation and padding are skipped on this path; the package receiver and the
        // keyboard provider are set up again.
        if (rootLayout != null && mNeedCacheView) {
            registerPackageReceiver();
            initKeyboardProvider();
            return rootLayout;
        }
        // A fresh build first releases any earlier web view and resets webViewLoaded, so both the
        // eager and the lazy path load into the new root layout.
        mLoadStartTime = System.currentTimeMillis();
        releaseWebView();
        webViewLoaded = false;
        rootLayout = new RelativeLayout(getContext());
        if (lazyLoad) {
            initLazyViews();
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.shy_fragment,
                    rootLayout, true);
            applySkinConfig();
            initWebView();
            initDebugButton();
            applyBackgroundColor();
            loadWebViewPage();
            checkPackageUpdate();
            isViewInflated = true;
        }
        // Applies a top padding that setTopPadding stored before the layout existed; 0 and the
        // default -1 are both skipped.
        if (pendingTopPadding > 0) {
            setTopPadding(pendingTopPadding);
        }
        // enableBottomPadding may have been called before the view existed; the flag makes each
        // new layout get the padding too.
        if (needBottomPadding) {
            applyBottomPadding();
        }
        registerPackageReceiver();
        //监听键盘高度
        initKeyboardProvider();
        SHYLog.debug("SHYFragment", "SHYFragement_onCreateView end" + getDebugInfo());
        return rootLayout;
    }

    /**
     * Without an app id there is nothing to check. The loading overlay is shown only when no
     * package path is recorded yet, because an existing package can be shown while the update
     * runs.
     */
    private void checkPackageUpdate() {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (TextUtils.isEmpty(SHYPackageDBManager.shared().getSHYPackagePath(
                appId))) {
            // 没有历史包路径时显示loading
            errorLayoutManager.showLoading();
        }
        // The web view is marked before the update request so the download timing covers the
        // request. On success it reports the download status, and the failure callback does
        // nothing here.
        SHYLog.info("SHYFragment", "shy混合式没有本地包 mAppID: " + appId + " mPageFrameUrl: "
                + pageFrameUrl + " mRouterUrl: " + routerUrl);
        if (null != webView) {
            webView.markDownloadStart();
        }

        String curVersion = SHYPackageManager.shared().getPackageVersion(appId);
        SHYPackageManager.shared().getPackageUpdateInfoEx(appId, curVersion,
                new SHYPackageManager.SHYPackageManagerUpdateInterface() {
                    @Override
                    public void packageUpdateSuccess(String appId) {
                        if (null != webView) {
                            webView.reportDownloadStatus();
                        }
                    }

                    @Override
                    public void packageUpdateFail(String appId, String strMessage) {

                    }
                });
    }

    /**
     * The casts pick the listener overloads for each interface this class implements.
     * unregisterLoginListeners removes both again in onDestroyView.
     */
    private void registerLoginListeners() {
        loginComponent = MDMG.getComponent(LoginComponent.class);
        loginComponent.addLoginStateListener((PortfolioLoginStateListener)this);
        loginComponent.addUserTokenListener((PortfolioUserTokenListerner)this);
    }

    private void unregisterLoginListeners() {
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener((PortfolioLoginStateListener)this);
            loginComponent.removeUserTokenListener((PortfolioUserTokenListerner)this);
        }
    }

    /**
     * Used in the debug logs to tell pages apart by app id, router and instance.
     */
    public String getDebugInfo() {
        return " packageName : " + appId + " router : " + routerUrl + " this: "
                + this;
    }

    /**
     * Works out the colour for the root and web view. A colour string is parsed, and one that
     * fails to parse counts as white. Any white result is replaced by the skin's background
     * colour, the social one for social packages. For example, "#1A1A1A" is used as given, while
     * "#FFFFFF", "" or "bad" give the skin colour. With no colour string the skin colour is used
     * directly.
     */
    private int resolveBackgroundColor() {
        int bgColor;
        if (backgroundColor != null) {
            try {
                bgColor = Color.parseColor(backgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
                bgColor = 0xFFFFFFFF;
            }
            if (bgColor == 0xFFFFFFFF) {
                if (SHYUtils.isSocialPackage(appId)) {
                    bgColor = SkinResourcesUtils
                            .getColor(R.color.social_background_color);
                } else {
                    bgColor = SkinResourcesUtils
                            .getColor(R.color.common_background_color);
                }
            }
        } else {
            if (SHYUtils.isSocialPackage(appId)) {
                bgColor = SkinResourcesUtils.getColor(R.color.social_background_color);
            } else {
                bgColor = SkinResourcesUtils.getColor(R.color.common_background_color);
            }
        }
        return bgColor;
    }

    /**
     * Both the root layout and the web view are coloured, so the background matches while the page
     * has not painted yet; either may be null.
     */
    private void applyBackgroundColor() {
        int bgColor = resolveBackgroundColor();
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(bgColor);
        }
        if (webView != null) {
            webView.setBackgroundColor(bgColor);
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        parseArguments(arguments);
    }

    /**
     * A null bundle leaves all defaults. appId becomes null when "shyAppID" is absent. "scanCode"
     * wins over "shyPageFrameUrl" and gets "/page-frame.html" appended, so "x" becomes
     * "x/page-frame.html". "shyRouterUrl" wins over "navigateTo". Keys that are absent keep the
     * earlier values.
     */
    private void parseArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        appId = arguments.getString("shyAppID");
        if (arguments.getString("scanCode", null) != null) {
            pageFrameUrl = arguments.getString("scanCode") + "/page-frame.html";
        } else if (arguments.getString("shyPageFrameUrl", null) != null) {
            pageFrameUrl = arguments.getString("shyPageFrameUrl");
        }
        if (arguments.getString("shyRouterUrl", null) != null) {
            routerUrl = arguments.getString("shyRouterUrl");
        } else if (arguments.getString("navigateTo", null) != null) {
            routerUrl = arguments.getString("navigateTo");
        }
        if (arguments.getString("backgroundColor", null) != null) {
            backgroundColor = arguments.getString("backgroundColor");
        }
    }

    /**
     * Builds the pull-to-refresh container in mode BOTH with pulling switched off; the page turns
     * directions on through the enable callbacks below.
     */
    private void initWebView() {
        SHYLog.debug("SHYFragment", "SHYFragement_initWebView!" + getDebugInfo());
        pullToRefreshWebView = new SHYPullToRefreshWebView(getContext());
        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshWebView.setPullToRefreshEnabled(false);
        pullToRefreshWebView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SHYWebView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<SHYWebView> refreshView) {
                        if(webView == null){
                            return;
                        }
                        webView.notifyPullDownRefresh();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<SHYWebView> refreshView) {
                        if(webView == null){
                            return;
                        }
                        // Once the page has said there is no more data, a pull-up closes at once.
                        // Otherwise pendingLoadMore lets the completion callback scroll the page
                        // by 42 px.
                        if (hasMoreData) {
                            pendingLoadMore = true;
                            webView.notifyPullUpRefresh();
                        } else {
                            pullToRefreshWebView.onRefreshComplete();
                        }
                    }
                });


        // The web view is configured completely before it is added to the layout, including the
        // load start time and the resource flags that applySkinConfig may already have read.
        webView = pullToRefreshWebView.getRefreshableView();
        webView.setAppId(appId);
        webView.pageVisible = isAppeared;
        webView.setCreateTime(mLoadStartTime);
        webView.setPageUrlAndRouter(pageFrameUrl, routerUrl);
        webViewInitTime = System.currentTimeMillis();
        webView.setInterceptResource(interceptResource);
        webView.setSendAppRenderToFront(sendAppRenderToFront);
        webView.initSelectionListener();
        webView.applyInitialScale();

        RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(pullToRefreshWebView, viewLP);

        // The error view is added after the web view in the same RelativeLayout, so its loading
        // and error states are drawn over the page.
        errorView = new TPCommonErrorView(getContext());
        RelativeLayout.LayoutParams viewLP2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewLP2.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(errorView, viewLP2);
        // The overlay style follows the skin: black uses 10001, white uses 10002, and panda uses
        // 10002 for social packages and 10001 for others.
        String skinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        if ("skin_state_black".equals(skinState)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(),
                    errorView).style(10001)
                    .onRetryListener(null).build();
        } else if ("skin_state_white".equals(skinState)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(),
                    errorView).style(10002)
                    .onRetryListener(null).build();
        } else if ("skin_state_panda".equals(skinState)) {
            if (SHYUtils.isSocialPackage(appId)) {
                errorLayoutManager = new ErrorLayoutManager.Builder(getContext(),
                        errorView).style(10002)
                        .onRetryListener(null).build();

            } else {
                errorLayoutManager = new ErrorLayoutManager.Builder(getContext(),
                        errorView).style(10001)
                        .onRetryListener(null).build();
            }
        }
        errorLayoutManager.hideAllView();
        // When the web view reports it is ready, the loading overlay appears. When it reports
        // released, the overlay goes, pageLoaded is set and a page-load-finished broadcast is sent
        // with the key "appId:router", for example "abc:index".
        webView.setPageListener(new ShyWebviewStateListener() {
            @Override
            public void onWebViewReady() {
                errorLayoutManager.showLoading();
            }

            @Override
            public void onWebViewReleased() {
                errorLayoutManager.hideAllView();
                pageLoaded = true;
                ShyBroadCast.sendPageLoadFinish(appId + ":" + routerUrl);
            }
        });

        // Inflated once per initWebView but added to the layout only by showNetlessPage. A tap
        // retries only when the network is available: it removes the view, reloads and checks the
        // package again.
        noNetworkView = LayoutInflater.from(getContext()).inflate(R.layout.common_error_layout_no_network_black, null);
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    removeNetlessView();
                    reloadWebView();
                    checkPackageUpdate();
                } else {
                    DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");

                }
            }
        });
        // add callback begin
        webView.setSHYCommonCallBack(new ISHYCommonCallBack() {

            @Override
            public void enablePullDownRefresh(boolean enable, String style) {
                if(pullToRefreshWebView == null){
                    return;
                }
                if (enable) {
                    if (PullToRefreshBase.Mode.BOTH == pullToRefreshWebView
                            .getMode()) {
                        return;
                    } else if (PullToRefreshBase.Mode.PULL_FROM_END == pullToRefreshWebView
                            .getMode()) {
                        pullToRefreshWebView
                                .setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        pullToRefreshWebView
                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // 设置刷新icon文字
                    if (!TextUtils.isEmpty(style)) {
                        // A style from the page becomes the pull-down hint and stops the
                        // last-updated time from replacing it later.
                        pullDownLabelCustomized = true;
                        setPullRefreshHint(style);
                    } else {
                        pullDownLabelCustomized = false;
                        updateLastUpdatedTime();
                    }
                } else {
                    if (PullToRefreshBase.Mode.BOTH == pullToRefreshWebView
                            .getMode()) {
                        pullToRefreshWebView
                                .setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        pullToRefreshWebView
                                .setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }

            @Override
            public void startPullDownRefresh() {
                if (pullToRefreshWebView != null) {
                    pullToRefreshWebView.setRefreshing();
                }
                if (!pullDownLabelCustomized) {
                    updateLastUpdatedTime();
                }
            }

            @Override
            public void stopPullDownRefresh() {
                if (pullToRefreshWebView != null) {
                    pullToRefreshWebView.onRefreshComplete();
                    hasMoreData = true;
                    if (!pullDownLabelCustomized) {
                        updateLastUpdatedTime();
                    }
                    ILoadingLayout layoutProxy = pullToRefreshWebView
                            .getLoadingLayoutProxy(false, true);
                    layoutProxy.setPullLabel(ResourceUtil
                            .getString(R.string.stock_pull_to_refresh_label_footer));
                    layoutProxy
                            .setRefreshingLabel(ResourceUtil
                                    .getString(R.string.stock_refreshing_label_footer));
                    layoutProxy
                            .setReleaseLabel(ResourceUtil
                                    .getString(R.string.stock_release_to_refresh_label_footer));
                }
            }

            @Override
            public void enablePullUpRefresh(boolean enable) {
                if(pullToRefreshWebView == null){
                    return;
                }
                if (enable) {
                    if (PullToRefreshBase.Mode.BOTH == pullToRefreshWebView
                            .getMode()) {
                    } else if (PullToRefreshBase.Mode.PULL_FROM_START == pullToRefreshWebView
                            .getMode()) {
                        pullToRefreshWebView
                                .setMode(PullToRefreshBase.Mode.BOTH);
                        SHYLog.debug("SHYFragment",
                                "enablePullUpRefresh_mSHYPullToRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH):");
                    } else {
                        pullToRefreshWebView
                                .setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                } else {
                    if (PullToRefreshBase.Mode.BOTH == pullToRefreshWebView
                            .getMode()) {
                        pullToRefreshWebView
                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        pullToRefreshWebView
                                .setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }

            @Override
            public void stopPullUpRefresh(boolean hasMoreData) {
                if (pullToRefreshWebView != null) {
                    SHYFragment.this.hasMoreData = hasMoreData;
                    pullToRefreshWebView.onRefreshComplete();
                    if (!hasMoreData) {
                        ILoadingLayout layoutProxy = pullToRefreshWebView
                                .getLoadingLayoutProxy(false, true);
                        layoutProxy.setPullLabel("无更多数据");
                        layoutProxy.setRefreshingLabel("无更多数据");
                        layoutProxy.setReleaseLabel("无更多数据");
                    } else {
                        ILoadingLayout layoutProxy = pullToRefreshWebView
                                .getLoadingLayoutProxy(false, true);
                        layoutProxy
                                .setPullLabel(ResourceUtil
                                        .getString(R.string.stock_pull_to_refresh_label_footer));
                        layoutProxy
                                .setRefreshingLabel(ResourceUtil
                                        .getString(R.string.stock_refreshing_label_footer));
                        layoutProxy
                                .setReleaseLabel(ResourceUtil
                                        .getString(R.string.stock_release_to_refresh_label_footer));
                    }
                    if (pendingLoadMore) {
                        webView.scrollByPixels(
                                42,
                                false);
                    }
                    pendingLoadMore = false;
                }
            }

            @Override
            public void updatePullUpText(String status, String text) {
                if (pullToRefreshWebView != null) {
                    ILoadingLayout layoutProxy = pullToRefreshWebView
                            .getLoadingLayoutProxy(false, true);
                    if ("idle".equals(status)) {
                        layoutProxy.setPullLabel(text);
                    } else if ("loading".equals(status)) {
                        layoutProxy.setRefreshingLabel(text);
                    } else if ("pull".equals(status)) {
                        layoutProxy.setReleaseLabel(text);
                    } else {
                        layoutProxy.setPullLabel(text);
                    }
                    if (pendingLoadMore) {
                        webView.scrollByPixels(
                        		42,
        						false);
                    }
                    pendingLoadMore = false;
                }
            }

            @Override
            public void setLoadingBar(String type) {

                if (!TextUtils.isEmpty(type) && errorLayoutManager != null) {
                    // Only "show" and "hide" act on the overlay; any other value, or an empty one,
                    // is ignored.
                    if ("show".equals(type))
                        errorLayoutManager.showLoading();
                    else if ("hide".equals(type))
                        errorLayoutManager.hideAllView();

                }
            }

            @Override
            public void setTitle(String title, ArrayList<String> btnItem,
                                 ArrayList<String> btnTypes) {
            }

            @Override
            public void selectStock(String target, String event) {

            }

            @Override
            public void updateBottomInputBar(String text, String type) {
            }

            @Override
            public void updateBottomShareNumber(int number) {
            }

            @Override
            public String openNetlessPage() {
                // Both netless calls answer the page with the JSON built by
                // SHYUtils.toShowSuccessJson, false when the views are not built.
                return showNetlessPage();
            }

            @Override
            public String hideNetlessPage() {
                return hideNetlessPage2();
            }

            @Override
            public void purchaseProduct(String productId, String orderInfo,
                                        String target) {
            }

            @Override
            public void selectFriend(String limit, String failCallback) {

            }

            @Override
            public void setSystemInfo(String systemInfo) {

            }

            @Override
            public void setNavigatorAccount(String title, String symbol, int type, boolean isDeeplink) {

            }

            @Override
            public void exit(boolean isPop) {
                Activity activity = getActivity();
                if(TPActivityCheck.isActivityInvalid((Context) activity)){
                    return;
                }
                if (isPop) {
                    TPActivityHelper.closeActivity(activity);
                } else {
                    activity.finish();
                }
            }

            @Override
            public void setIndicatorThemeType(String type) {

            }

            @Override
            public void enableIndicator(boolean enable, String orientation) {
                if ("all".equalsIgnoreCase(orientation)) {
                    if (null != webView) {
                        webView.setHorizontalScrollBarEnabled(enable);
                        webView.setVerticalScrollBarEnabled(enable);
                        if (webView.getChildCount() > 0) {
                            View view = webView.getChildAt(0);
                            if (null != view) {
                                view.setHorizontalScrollBarEnabled(enable);
                                view.setVerticalScrollBarEnabled(enable);
                            }
                        }
                    }
                } else if ("horizon".equalsIgnoreCase(orientation)) {
                    if (null != webView) {
                        webView.setHorizontalScrollBarEnabled(enable);
                        if (webView.getChildCount() > 0) {
                            View view = webView.getChildAt(0);
                            if (null != view) {
                                view.setHorizontalScrollBarEnabled(enable);
                            }
                        }
                    }
                } else if ("vertical".equalsIgnoreCase(orientation)) {
                    if (null != webView) {
                        webView.setVerticalScrollBarEnabled(enable);
                        if (webView.getChildCount() > 0) {
                            View view = webView.getChildAt(0);
                            if (null != view) {
                                view.setVerticalScrollBarEnabled(enable);
                            }
                        }
                    }
                }
            }

            // Dispatches on type. "semiEditor" reads status, toastText and duration from the JSON
            // param. Duration stays 2.0 when it is missing or not a number. The toast appears only
            // for status "success" or "break" with text. The local broadcast is sent for any
            // status. For example, {"status":"success","toastText":"ok","duration":"3"} shows "ok"
            // and broadcasts 3.0.
            public void notify(String msgId, String type, String param, String callback, boolean waitForReturn) {
                if ("semiEditor".equals(type)) {
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        String status = jsonObject.optString("status");
                        String toast = jsonObject.optString("toastText");
                        float duration = 2.f;
                        try {
                            String durationStr = jsonObject.optString("duration");
                            if (!TextUtils.isEmpty(durationStr)) {
                                duration = Float.parseFloat(durationStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (("success".equals(status) || "break".equals(status))
                                && !TextUtils.isEmpty(toast)) {
                            DesignSpecificationToast.INSTANCE.showToast(getActivity(), toast);
                        }
                        Intent intent = new Intent("semiEditor_notify_status_event");
                        intent.putExtra("semiEditor_notify_param_status", status);
                        intent.putExtra("semiEditor_notify_param_toast", toast);
                        intent.putExtra("semiEditor_notify_param_toast_duration", duration);
                        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("shy_waiting_to_render".equals(type)) {
                    if (webView != null) {
                        webView.onWebviewJsLoaded();
                    }
                } else if ("shy_finish_render".equals(type)) {
                    if (webView != null) {
                        webView.onWebviewRenderEnd(param);
                    }
                } else if ("jumpMarketEvaluation".equals(type)) {
                    PortfolioEvaluationManager.getInstance().jumpToMarketEvaluation(getActivity());
                }
            }

            @Override
            public void setDownLoadingState(boolean isDownLoading) {

            }

            @Override
            public void setWebViewFollowKeyboardChanged(String callbackId) {
            }

            @Override
            public void updateBottomBar(String type, String iconName,
                                        String text, String spouseTruth) {

            }

            @Override
            public void show9thBox() {

            }

            @Override
            public void selectTopic(String target, String event) {

            }

            @Override
            public void setShareInfo(CEachNews2ListItem realItem) {

            }

            @Override
            public void setBottomBar(SHYBottomBarStyleData shYBottomBarStyleData, ArrayList<ShareItemData> arrayList, CEachNews2ListItem cEachNews2ListItem, ShareParams shareParams, boolean z) {

            }

            // Forwards a native button event to the page; the host can do the same through
            // dispatchButtonClick.
            public void onButtonClick(String target, String event) {
                if (webView != null) {
                    webView.onButtonClick(target, event);
                }
            }

            // Only stores the four arguments, in order, in the public chooseImage fields; nothing
            // is started here.
            public void chooseImage(String sourceType, String target, int arg2, int arg3) {
                chooseImageCallbackId = sourceType;
                chooseImageSourceType = target;
                chooseImageCount = arg2;
                chooseImageSizeType = arg3;
            }

            @Override
            public void onDownLoadFileRequestComplete(String data, String type) {

            }

            @Override
            public void invokeHandler(String url, String target, String method, String params) {

            }

            @Override
            public void onNativeRequestComplete(String target) {

            }

            @Override
            public String createRequestTask(String params) {
                return null;
            }

            @Override
            public void showSemiEditor(String imageUrl, String text, String payload) {
                SHYCommonUtils.openEditor(getActivity(), payload, text, imageUrl);
            }

            @Override
            public String getStorageAsync(String key) {
                return null;
            }

            @Override
            public void showKeyboard(String value) {
                final Activity activity = getActivity();
                if(activity==null){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    final boolean showKeyBoard = jsonObject.optBoolean("enabled");
                    final InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (showKeyBoard & rootLayout != null) {
                        final View view = rootLayout.findViewById(R.id.fake_input);
                        view.setVisibility(View.VISIBLE);
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                if(TPActivityCheck.isActivityInvalid((Context) activity)){
                                    return;
                                }
                                view.requestFocus();
                                inputMethodManager.showSoftInput(view, 0);
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(TPActivityCheck.isActivityInvalid((Context) activity)){
                                            return;
                                        }
                                        webView.requestFocus();
                                        view.setVisibility(View.GONE);
                                    }
                                }, 400);
                            }
                        });
                    } else {
                        inputMethodManager.hideSoftInputFromWindow(
                                webView.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void redirectTo(String routerUrl) {

            }

            @Override
            public void setFunctionButton(String functionButtonInfo) {

            }

            @Override
            public void setNavigationBarButtons(String buttonsInfo) {

            }

            @Override
            public void setStorageAsync(String key, String value) {
            }

            @Override
            public void clearStorage() {
            }

            @Override
            public void showBottomBarShareIconAnimation(String param) {

            }

            @Override
            public void showFullEditor(String picUrl) {
            }

            @Override
            public void subscribeNotification(String callBackID) {

            }

            @Override
            public void levelTwoRePay(String data, String payBean, String payCode) {

            }

            @Override
            public void handleJSTouchEventFirst(boolean canTouch) {
            }
        });
        // add callback end
        initWebChromeClient();
    }

    /**
     * Without a web view there is nothing to attach to.
     */
    private void initWebChromeClient() {
        if (webView == null) {
            return;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView webView, String s, String s2,
                                       final JsResult jsResult) {
                // Replaces the engine's confirm box with the app's dialog showing the message s2.
                // Returning true tells the engine the dialog is handled, so exactly one of cancel
                // or confirm must follow. Outside touches are disabled so that the dialog is
                // closed through its buttons.
                Resources resources = getResources();
                int messageColor = resources
                        .getColor(R.color.color_black_000000);
                int submitColor = resources.getColor(R.color.color_blue_007aff);
                CommonAlertDialog dialog = new CommonAlertDialog(getContext(),
                        "", s2, "取消", "确定", submitColor, messageColor);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                    @Override
                    public void dialogLeftListener() {
                        jsResult.cancel();
                    }

                    @Override
                    public void dialogRightListener() {
                        jsResult.confirm();
                    }
                });
                dialog.showDialog();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onPermissionRequest(final PermissionRequest permissionRequest) {
                String[] resources = permissionRequest.getResources();
                if (resources == null || resources.length <= 0){
                    permissionRequest.deny();
                    return;
                }
                List<String> resourceList = Arrays.asList(resources);
                boolean checkRecordAudio = resourceList.contains("android.webkit.resource.AUDIO_CAPTURE");
                boolean checkCamera = resourceList.contains("android.webkit.resource.VIDEO_CAPTURE");
                if (checkRecordAudio && checkCamera){
                    SoulPermissionUtils.getInstance().requestPermissions(Permissions.build("android.permission.RECORD_AUDIO", "android.permission.CAMERA"), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            permissionRequest.grant(permissionRequest.getResources());
                        }
                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            showPermissionDialog("请在手机“设置-应用权限管理-示例应用”中打开录麦克风和摄像头使用权限。");
                            permissionRequest.deny();
                        }
                    },true);
                }else if (checkRecordAudio){
                    SoulPermissionUtils.getInstance().requestPermission("android.permission.RECORD_AUDIO", new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            permissionRequest.grant(permissionRequest.getResources());
                        }

                        @Override
                        public void onPermissionDenied(Permission refusedPermissions) {
                            showPermissionDialog("请在手机“设置-应用权限管理-示例应用”中打开录麦克风使用权限。");
                            permissionRequest.deny();
                        }
                    }, true, SoulPermissionUtils.PermissionScene.ASK_YB);
                }else if (checkCamera){
                    SoulPermissionUtils.getInstance().requestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            permissionRequest.grant(permissionRequest.getResources());
                        }

                        @Override
                        public void onPermissionDenied(Permission refusedPermissions) {
                            showPermissionDialog("请在手机“设置-应用权限管理-示例应用”中打开摄像头使用权限。");
                            permissionRequest.deny();
                        }
                    }, true);
                }else {
                    permissionRequest.deny();
                }

            }
        });
    }

    /**
     * A single-button, multi-line message dialog that the user can cancel.
     */
    private void showPermissionDialog(String msg){
        new PureTextDialogBuilder.Builder(getContext(),false, ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setContentStr(msg)
                .setCenterBtnStr("确定")
                .setCancelable(true)
                .build()
                .create()
                .show();
    }

    /**
     * Reads the current skin state and reapplies the package config for it; callers then apply the
     * colour themselves.
     */
    private void applySkinConfig() {
        loadConfig(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext)); // 重新根据皮肤状态，设置主题色
    }

    /**
     * Looks in the pool's cache first. On a miss it reads config.json from the app's package
     * directory and caches the text. When the file is missing or unreadable nothing is parsed, so
     * the previous background colour and flags stay.
     */
    protected void loadConfig(String skinConfig) {
        String configJsonStr = SHYWebViewPool.getInstance().getUrlMapping(appId);
        if (!TextUtils.isEmpty(configJsonStr)) {
            parseConfigJson(skinConfig, configJsonStr);
        } else {
            String configPath = TPPathUtil.getFullPath(appId,
                    8577914) + "/config.json";
            if (TPFileSysUtil.isDirFileExist(configPath)) {
                byte[] configBytes = TPFileSysUtil
                        .readDataFromFile(configPath);
                if (configBytes != null) {
                    configJsonStr = new String(configBytes);
                    SHYWebViewPool.getInstance().putUrlMapping(appId, configJsonStr);
                    parseConfigJson(skinConfig, configJsonStr);
                }
            }
        }
    }

    /**
     * The config for the current router path without its query is used, falling back to "global".
     * For example, with "detail?id=3", pages.detail is used when present. The two flags are read
     * from the top level and pushed to an existing web view; a later one gets them in initWebView.
     * Any error is logged and ends the parsing early.
     */
    private void parseConfigJson(String skinConfig, String configJsonStr) {
        try {
            SHYLog.info("SHYFragment", "parseConfigJson : " + configJsonStr);
            JSONObject standardPageData = null, configJson = new JSONObject(
                    configJsonStr);
            JSONObject pages = configJson.optJSONObject("pages");
            if (pages != null) {
                standardPageData = pages.optJSONObject(routerUrl.split("\\?")[0]);
            }
            if (standardPageData == null) {
                standardPageData = configJson.optJSONObject("global");
            }
            if (standardPageData != null) {
                applyThemeBackground(standardPageData, skinConfig);
                applyKeyboardMode(standardPageData);
            }
            interceptResource = configJson.optBoolean("localScript", false);
            sendAppRenderToFront = configJson.optBoolean("doRender", true);
            if(webView!=null) {
                webView.setInterceptResource(interceptResource);
                webView.setSendAppRenderToFront(sendAppRenderToFront);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when "keyboardMode" is true. The setting changes the whole activity's window and
     * is not reset when this fragment goes away.
     */
    private void applyKeyboardMode(JSONObject jsonObject) {
        if (jsonObject.has("keyboardMode")
                && jsonObject.optBoolean("keyboardMode", false)) {
            if (getActivity() != null) {
                getActivity()
                        .getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    /**
     * Picks a theme by skin state: black uses "black", panda uses "panda" and white uses "blue". A
     * found theme sets backgroundColor, as "" when that theme has no colour, which
     * resolveBackgroundColor turns into the skin colour. Returns whether a theme was found.
     */
    protected boolean applyThemeBackground(JSONObject standardPageData,
                                           String skinConfig) {
        boolean hasThemeData = false;
        JSONObject themes = standardPageData.optJSONObject("themes");
        if (themes != null) {
            JSONObject data = null;
            if ("skin_state_black".equals(skinConfig)) {
                data = themes.optJSONObject("black");
            } else if ("skin_state_panda".equals(skinConfig)) {
                data = themes.optJSONObject("panda");
            } else if ("skin_state_white".equals(skinConfig)) {
                data = themes.optJSONObject("blue");
            }
            if (null != data) {
                hasThemeData = true;
                backgroundColor = data.optString("backgroundColor");
            }
        }
        return hasThemeData;
    }

    /**
     * Skipped without an app id. The event key is the app id, plus "/" and the router path when
     * that is not empty; "abc" with "detail?id=3" gives "abc/detail", and a router of "?x=1" gives
     * just "abc".
     */
    private void reportPageAppear() {
        if (appId == null || "".equals(appId)) {
            return;
        }
        String pageName = null;
        if (routerUrl != null && !"".equals(routerUrl)) {
            String[] params = routerUrl.split("\\?");
            if (!"".equals(params[0])) {
                pageName = params[0];
            }
        }
        if (pageName == null) {
            MDMG.getBossReportComponent().reportEvent(getContext(), appId);
        } else {
            MDMG.getBossReportComponent().reportEvent(getContext(), appId + "/" + pageName);
        }
    }

    /**
     * Builds the key the same way as reportPageAppear, but passes it to reportError.
     */
    private void reportPageDisappear() {
        if (appId == null || "".equals(appId)) {
            return;
        }
        String pageName = null;
        if (routerUrl != null && !"".equals(routerUrl)) {
            String[] params = routerUrl.split("\\?");
            if (!"".equals(params[0])) {
                pageName = params[0];
            }
        }
        if (pageName == null) {
            MDMG.getBossReportComponent().reportError(getContext(), appId);
        } else {
            MDMG.getBossReportComponent().reportError(getContext(), appId + "/" + pageName);
        }
    }

    /**
     * Rebuilds and reloads the web view after it was released while the layout stayed, without
     * another package check or debug button.
     */
    protected void reinitIfNeeded() {
        if (pullToRefreshWebView == null && isViewInflated) {
            applySkinConfig();
            initWebView();
            applyBackgroundColor();
            loadWebViewPage();
        }
    }

    private void detachViews() {
        // Both views are removed from whatever parent holds them, so they can be dropped or reused
        // without a parent conflict.
        if (pullToRefreshWebView != null && pullToRefreshWebView.getParent() != null) {
            ((ViewGroup) pullToRefreshWebView.getParent())
                    .removeView(pullToRefreshWebView);
        }
        if (errorView != null && errorView.getParent() != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
        }
    }

    /**
     * Order matters: the views leave the layout, the bridge forgets the node, the callback is
     * cleared, the view goes to the pool and its JS interface is released, and only then is it
     * destroyed. Nulling both fields turns later forwards into no-ops.
     */
    protected void releaseWebView() {
        detachViews();
        if (webView != null) {
            SHYJSBridge.getInstance().removeNode(webView.getNodeID());
            webView.clearCommonCallBack();
            SHYWebViewPool.getInstance().recycleWebView(webView);
            webView.releaseJsInterface();
        }
        if (pullToRefreshWebView != null) {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            pullToRefreshWebView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SHYLog.debug("SHYFragment", "SHYFragement_onResume!" + getDebugInfo());
        if(keyboardHeightProvider != null) {
            keyboardHeightProvider.setObserver(this);
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        SHYLog.debug("SHYFragment", "onAppear!" + getDebugInfo());
        reportPageAppear();
        if (webView != null) {
            webView.onPageShown();
        }
        isAppeared = true;
        if (SHYHelper.isDebugMode()) {
            TPToast.shortTimeShow("混合式包名: " + appId + " " + routerUrl + "  id:" + SHYPackageDBManager.shared().getSHYPackageVersionCode(appId));
        }
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        SHYLog.debug("SHYFragment", "onDisappear!" + getDebugInfo());
        reportPageDisappear();
        if (webView != null) {
            webView.onPageHidden();
        }
        isAppeared = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(keyboardHeightProvider != null) {
            keyboardHeightProvider.setObserver(null);
        }
    }

    @Override
    public void onDestroyView() {
        SHYLog.debug("SHYFragment", "shyfragment_onDestroyView!" + getDebugInfo());
        SkinManager.getInstance().removeUpdateListener(this);
        unregisterLoginListeners();
        unregisterNetReceiver(getContext());
        unregisterPackageReceiver();

        super.onDestroyView();
        if (mNeedCacheView) {
            viewDestroyedCached = true;
        }
        // A new provider is created in every onCreateView, so the old one is closed here.
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SHYLog.debug("SHYFragment", "shyfragment_onDestroy!" + getDebugInfo());
        if (mNeedCacheView) {
            destroyedWhileCached = true;
        } else {
            destroyViews();
        }
    }

    /**
     * Ends the view caching of this page: the cached views leave the skin factory (onDestroyView
     * kept them registered) and the teardown that onDestroy postponed runs, once.
     */
    public void restoreCachedView() {
        if (viewDestroyedCached) {
            removeAllView(rootLayout);
        }
        if (destroyedWhileCached) {
            destroyViews();
            destroyedWhileCached = false;
        }
    }

    /**
     * Needs an attached activity. Showing the provider is posted to the thread service instead of
     * run during view creation. Each call replaces the earlier provider held in the field.
     */
    private void initKeyboardProvider() {
        if (getActivity() != null) {
            keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
            keyboardHeightProvider.setTrackMaxBottom(true);
            TPThreadService.getInst().post(new Runnable() {
                @Override
                public void run() {
                    keyboardHeightProvider.show();
                }
            });
        }
    }

    /**
     * Like releaseWebView, but the web view is taken from its own parent, and the root layout is
     * also detached and emptied. Clearing viewCreated and userVisible makes a lazy page wait for
     * both conditions again.
     */
    private void destroyViews() {
        if (webView != null) {
            SHYJSBridge.getInstance().removeNode(webView.getNodeID());
            webView.clearCommonCallBack();
            SHYWebViewPool.getInstance().recycleWebView(webView);
            webView.releaseJsInterface();
        }
        if (pullToRefreshWebView != null) {
            if (webView != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            pullToRefreshWebView = null;
        }
        if (rootLayout != null) {
            if (rootLayout.getParent() != null) {
                ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
            }
            rootLayout.removeAllViews();
        }
        viewCreated = false;
        userVisible = false;
    }

    @Override
    public void onThemeUpdate() {
        refreshTheme();
        if (webView != null) {
            webView.notifyThemeChange();
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        if (webView != null) {
            webView.notifyLoginStateChange(state);
        }
    }

    //登录完成回调
    @Override
    public void onGetPortfolioTokenComplete(int state) {
        if (state == 0 && webView != null) {
            webView.notifyLoginStateChange(1285);
        }
    }

    /**
     * Registered for connectivity and two Wi-Fi actions, but only the connectivity action is
     * passed on to the page.
     */
    class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (null != webView) {
                    webView.notifyNetworkStatusChange();
                }
            }
        }
    }

    /**
     * Android 14 and later require an export flag when a receiver is registered on a context,
     * hence the two calls. Nothing is registered without a context.
     */
    private void registerNetReceiver(Context context) {
        if (context == null) {
            return;
        }
        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ReceiverMonitor.registerReceiver(getActivity(), netBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            ReceiverMonitor.registerReceiver(getActivity(), netBroadcastReceiver, filter);
        }
    }

    private void unregisterNetReceiver(Context context) {
        if (context == null) {
            return;
        }
        if (netBroadcastReceiver != null) {
            ReceiverMonitor.unregisterReceiver(context, netBroadcastReceiver);
        }
    }

    /**
     * Covers the page with the no-network view; it answers false when the views are not built yet.
     */
    private String showNetlessPage() {
        if (rootLayout == null || noNetworkView == null) {
            return SHYUtils.toShowSuccessJson(false);
        }
        try {
            RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            rootLayout.addView(noNetworkView, viewLP);
            SHYLog.trace("SHYFragment", "openNetlessPage; " + toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SHYUtils.toShowSuccessJson(true);
    }

    /**
     * Removing the no-network view also reloads the page so it can fetch its data again.
     */
    private String hideNetlessPage2() {
        if (rootLayout == null || noNetworkView == null) {
            return SHYUtils.toShowSuccessJson(false);
        }

        rootLayout.removeView(noNetworkView);
        reloadWebView();
        SHYLog.trace("SHYFragment", "hideNetlessPage; " + toString());
        return SHYUtils.toShowSuccessJson(true);
    }

    private void removeNetlessView() {
        if (rootLayout == null || noNetworkView == null) {
            return;
        }
        rootLayout.removeView(noNetworkView);
    }

    /**
     * The router path is loaded when set; with an empty router the page frame URL is passed
     * instead.
     */
    public void reloadWebView() {
        if (webView == null) {
            return;
        }
        SHYLog.debug("SHYFragment", "reloadWebView_mWebView:" + webView + "  mRouterUrl:" + routerUrl);
        if (!TextUtils.isEmpty(routerUrl)) {
            webView.loadPageWithRouter(routerUrl);
        } else {
            webView.loadPageWithRouter(pageFrameUrl);
        }
    }

    @Override
    public String getPageId() {
        if (appId == null) {
            return "";
        }
        String pageName = null;
        if (routerUrl != null && !"".equals(routerUrl)) {
            String[] params = routerUrl.split("\\?");
            if (!"".equals(params[0])) {
                pageName = params[0];
            }
        }
        if (pageName == null) {
            return appId;
        } else {
            return appId + "/" + pageName;
        }
    }

    /**
     * Used when the host's skin changes outside onThemeUpdate; the page itself is not notified
     * here.
     */
    public void refreshTheme() {
        applySkinConfig();
        applyBackgroundColor();
    }

    /**
     * Does the same as pauseWebView: both tell the page its function button was clicked.
     */
    public void refreshWebViewState() {
        if (webView != null) {
            webView.notifyFunctionButtonClick();
        }
    }

    /**
     * The hint shows while refreshing and as the last-updated line, and the pull and release
     * labels are blanked. The pull-to-refresh view must exist.
     */
    public void setPullRefreshHint(String pullToRefreshHint) {
        if (!TextUtils.isEmpty(pullToRefreshHint)) {
            pullToRefreshWebView.getLoadingLayoutProxy().setPullLabel("");
            pullToRefreshWebView.getLoadingLayoutProxy().setRefreshingLabel(
                    pullToRefreshHint);
            pullToRefreshWebView.getLoadingLayoutProxy().setReleaseLabel("");
            pullToRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    pullToRefreshHint);
        }
    }

    /**
     * Formats the current time as month/day and hours:minutes:seconds after a fixed prefix, with a
     * fixed locale independent of the device. The pull-to-refresh view must exist.
     */
    public void updateLastUpdatedTime() {
        Date curDate = new Date();
        String strTimeFormat = " 最后更新 MM/dd HH:mm:ss ";
        SimpleDateFormat df = new SimpleDateFormat(strTimeFormat,
                Locale.CHINA);
        pullToRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(
                df.format(curDate));
    }

    /**
     * Scrolls the engine's inner view to its origin at once; the animate argument is not read.
     */
    public void scrollToTop(boolean animate) {
        if (webView != null) {
            webView.getView().scrollTo(0, 0);
        }
    }

    /** Tells the page its function button (the host's refresh button) was clicked. */
    public void pauseWebView() {
        if (webView != null) {
            webView.notifyFunctionButtonClick();
        }
    }

    /**
     * No-op until a web view exists.
     */
    public void dispatchButtonClick(String target, String value) {
        if (webView == null) {
            return;
        }
        webView.onButtonClick(target, value);
    }

    /**
     * Hands a host event to the page's subscribers for the given target; dropped while no web view
     * exists.
     */
    public void notifyWebViewEvent(String target, String eventName, String param) {
        if (webView == null) {
            return;
        }
        webView.notifySubscribeHandler(target, eventName, param);
    }

    /**
     * Sets the bottom padding to the common_qq_stock_activity_height dimension and keeps the other
     * three sides.
     */
    private void applyBottomPadding() {
        if (rootLayout == null) {
            return;
        }
        rootLayout.setPadding(
                rootLayout.getPaddingLeft(),
                rootLayout.getPaddingTop(),
                rootLayout.getPaddingRight(),
                PConfigurationCore.sApplicationContext.getResources()
                        .getDimensionPixelSize(
                                R.dimen.common_qq_stock_activity_height));
    }

    /** keeps the bottom bar's height free below the page (applied when the view is built, or now if it is) */
    public void enableBottomPadding() {
        // The flag is set first so a layout created later gets the padding as well.
        needBottomPadding = true;
        applyBottomPadding();
    }

    public String getAppId() {
        return appId;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    /**
     * Stores the value when no layout exists yet; onCreateView applies it later if it is above
     * zero. Only the top side changes.
     */
    public void setTopPadding(int padding) {
        if (rootLayout == null) {
            pendingTopPadding = padding;
            return;
        }
        rootLayout.setPadding(rootLayout.getPaddingLeft(), padding, rootLayout.getPaddingRight(), rootLayout.getPaddingBottom());
    }

    /**
     * Listens on the application-wide local broadcast manager, with the app id as the action.
     * Nothing is registered without an app id or when already registered.
     */
    private void registerPackageReceiver() {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if(localBroadcastManager != null){
            return;
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction(appId);
        localBroadcastManager.registerReceiver(packageDownloadReceiver, filter);
    }

    /**
     * Clearing the manager allows the next onCreateView to register again.
     */
    private void unregisterPackageReceiver() {
        if(localBroadcastManager != null) {
            ReceiverMonitor.unregisterReceiver(localBroadcastManager, packageDownloadReceiver);
            localBroadcastManager = null;
        }
    }

    /**
     * Tells the page the selected group changed; refreshPageByGroupId below asks it to refresh for
     * that group instead.
     */
    public void refreshByGroupId(String groupId, JSONObject params) {
        if (webView != null) {
            SHYLog.trace("SHYFragment", "刷新数据根据组合id：" + groupId);
            webView.notifyStockGroupIdChanged(groupId, params);
        } else {
            SHYLog.trace("SHYFragment", "刷新数据根据组合 webview为null id：" + groupId);
        }
    }

    public void refreshPageByGroupId(String groupId, JSONObject params) {
        if (webView != null) {
            SHYLog.trace("SHYFragment", "刷新页面onRefreshWithStockGroupId根据组合id：" + groupId);
            webView.notifyRefreshWithStockGroupId(groupId, params);
        } else {
            SHYLog.trace("SHYFragment", "刷新数据根据组合 webview为null id：" + groupId);
        }
    }

    /**
     * Debug builds only. The reload button opens the debug info activity with this fragment's web
     * view as its data source, passed through a static field; 102 and 110 are passed to
     * TPActivityHelper as given.
     */
    private void initDebugButton() {
        if (!SHYHelper.isDebugMode()) {
            return;
        }
        ViewGroup group = (ViewGroup) LayoutInflater
                .from(getContext())
                .inflate(R.layout.shy_debug_container, rootLayout, false);
        rootLayout.addView(group);
        Button button = (Button) group.findViewById(com.tencent.sd.R.id.sd_btn_reload);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHYDebugInforActivity.shyDebugDataSourceInterface = webView;
                TPActivityHelper.showActivity((Activity) getContext(),
                        SHYDebugInforActivity.class, null,
                        102, 110);
            }
        });
    }

    /**
     * Reports "at top" whenever the page cannot be scrolled: no overlay manager, an overlay in an
     * error state, or no web view or inner view. Otherwise it checks the inner view's scroll
     * offset.
     */
    public boolean isWebViewAtTop() {
        if (errorLayoutManager == null || errorLayoutManager.inExceptionStatus()) {
            return true;
        }
        if (webView == null || webView.getChildCount() <= 0) {
            return true;
        }
        View realWebView = webView.getChildAt(0);
        return realWebView.getScrollY() <= 0;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (webView != null) {
            webView.notifyKeyboardHeightChange(0, 0, (int)JarEnv.sScreenWidth, height);
        }
    }

}
