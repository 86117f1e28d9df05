/*
 * Hosts one hybrid page inside a pull-to-refresh wrapper around SHYWebView, with a loading/error
 * overlay and an optional no-network overlay on a single RelativeLayout root. onCreateView reads
 * the app id, page frame URL and router path from the arguments and registers login, network and
 * skin listeners. It then either returns the cached root or builds a new one, at once or, in lazy
 * mode, only when the fragment is both created and visible. The page drives the native side
 * through an ISHYCommonCallBack (pull modes, footer text, loading bar, no-network overlay,
 * editor), and a local broadcast named by the app id triggers a reload when a package arrives.
 * onDestroyView drops the listeners, while onDestroy tears the web view down or, when views are
 * cached, defers that to restoreCachedView.
 */
package com.example.func_shymodule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_shymodule.packagemanage.SHYPackageDBManager;
import com.example.func_shymodule.packagemanage.SHYPackageManager;
import com.example.func_shymodule.utils.SHYHelper;
import com.example.func_shymodule.utils.SHYJSBridge;
import com.example.func_shymodule.utils.SHYLog;
import com.example.func_shymodule.widget.SHYDebugInforActivity;
import com.example.func_shymodule.widget.SHYPullToRefreshWebView;
import com.example.func_shymodule.widget.SHYUtils;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.evaluation.PortfolioEvaluationManager;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards login state, token completion and skin changes from the host app to the page, so all
 * three listener registrations are made in onCreateView and removed in onDestroyView.
 */
public class SHYFragment extends TPBaseFragment implements PortfolioLoginStateListener, PortfolioUserTokenListerner, ISkinUpdate {
    /**
     * Set each time a new root is built and handed to the web view; it is also the start of the
     * "news_shy_fragment_time_consuming" report made in initWebView.
     */
    private long startTime;
    /**
     * Inflated anew in every initWebView; showNetlessView adds it above all other children of the
     * root and hideNetlessView takes it off again.
     */
    private View noNetworkView;
    private RelativeLayout rootLayout;
    /**
     * Non-null only while the per-app receiver is registered, so registerBroadcast uses it to
     * avoid a second registration and unregisterBroadcast resets it.
     */
    private LocalBroadcastManager localBroadcastManager;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * True once the layout and web view have been built at least once; recreateWebViewIfNeeded
     * rebuilds the web view only when this is true.
     */
    protected boolean contentInflated = false;

    protected SHYWebView webView;
    private SHYPullToRefreshWebView pullToRefreshWebView;

    private LoginComponent loginComponent;
    private ErrorLayoutManager errorLayoutManager;
    private TPCommonErrorView errorView;
    /**
     * Starts empty and is filled from the "scanCode" or "shyPageFrameUrl" argument;
     * broadcastReceiver later replaces it with the local package path.
     */
    private String pageFrameUrl = "";
    /**
     * Page route inside the package; the part before the first '?' is the key for the per-page
     * config and for page-view reports.
     */
    private String routerUrl;
    private long endTime;
    private String appId;
    /**
     * Color string taken from the theme config; when set it overrides every skin-based default in
     * resolveBackgroundColor.
     */
    private String backgroundColor;
    private boolean hasMoreData = true; //记录是否已经是加载到了最后一页，如果是，将会禁用底部上拉加载更多
    /**
     * Set when a pull-up asks the page for more data, and cleared by stopPullUpRefresh or
     * updatePullUpText, which first send refresh event 42 to the page when it was set.
     */
    private boolean loadingMore = false;
    /**
     * True while the page has supplied its own header tip text, which stops the last-update
     * timestamp from overwriting that text.
     */
    private boolean headerLabelSet = false;
    /**
     * Has effect only if set before onCreateView; it then defers building the content until
     * setUserVisibleHint reports the fragment visible.
     */
    private boolean lazyMode = false;
    /**
     * viewCreated, userVisible and pageLoaded are the three gates of tryLoadContent; destroyView
     * clears the first two.
     */
    private boolean viewCreated = false;
    private boolean userVisible = false;
    private boolean pageLoaded = false;
    private boolean pageFinished = false;
    /**
     * Remembered so every later build of the content applies the bottom padding again.
     */
    private boolean bottomPaddingEnabled = false;
    /**
     * viewCached and pendingDestroy let restoreCachedView finish the teardown that onDestroyView
     * and onDestroy skip while the base class caches views.
     */
    private boolean viewCached = false;
    private boolean pendingDestroy = false;
    /**
     * Mirrors onAppear/onDisappear and is copied into a newly built web view, so one created while
     * the fragment is already shown starts out visible.
     */
    private boolean appeared = false;

    public SHYFragment() {
        super();
        this.setFragmentName("SHYFragment");
    }

    public void setLazyMode(boolean lazy) {
        this.lazyMode = lazy;
    }

    /**
     * Builds the content in lazy mode once both onCreateView and a visible hint have happened, in
     * either order. Example: a visible hint that arrives first sets userVisible but returns on
     * viewCreated; the later onCreateView then passes all gates and builds. pageLoaded, set by
     * onPickTabShow, stops a second build on later visible hints.
     */
    private void tryLoadContent() {
        if (!viewCreated || !userVisible || pageLoaded) return;

        // Attaching to rootLayout matters: initWebView and the padding code add to and pad this
        // same root.
        LayoutInflater.from(getContext()).inflate(R.layout.shy_fragment, rootLayout, true);
        if (bottomPaddingEnabled) applyBottomPadding();
        applyThemeConfig();
        initWebView();
        initDebugView();

        applyBackgroundColor();
        // onPickTabShow needs the web view that initWebView just made, and onPickTabHide needs the
        // errorLayoutManager built there, so both must run after initWebView.
        onPickTabShow();
        onPickTabHide();


        contentInflated = true;
    }

    /**
     * An explicit "shyPageFrameUrl" argument forces a fresh load; otherwise a page the web view
     * already holds preloaded is shown instead of loading again. A "scanCode" argument alone takes
     * the else branch, so it also may use a preloaded page.
     */
    private void onPickTabShow() {
        if (this.getArguments() != null && this.getArguments().getString("shyPageFrameUrl", null) != null) {
            webView.setPageFrameUrl(this.pageFrameUrl);
            webView.loadPage();
        } else {
            if (webView.isPreloaded()) {
                webView.showPreloadedPage();
            } else {
                webView.setPageFrameUrl(pageFrameUrl);
                webView.loadPage();
            }
        }
        // Colors the web view and root again once loading has been started; pageLoaded then closes
        // the lazy-load gate.
        applyBackgroundColor();
        pageLoaded = true;
    }



    public boolean isPageFinished() {
        return pageFinished;
    }

    /**
     * Acts only in lazy mode; a visible hint may trigger the first build, while a hidden hint just
     * clears the flag and leaves the loaded page in place.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (lazyMode) {
            if (isVisibleToUser) {
                userVisible = true;
                tryLoadContent();
            } else {
                userVisible = false;
            }
        }
    }

    /**
     * Falls back to the application context while detached, so inflation, resource lookups and
     * dialogs in this class never receive a null context from here.
     */
    @Override
    public Context getContext(){
        Context context = super.getContext();
        return context == null ? PConfigurationCore.sApplicationContext : context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SHYLog.v("SHYFragment","SHYFragement_onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getDebugInfo reads appId and routerUrl, which are still unset or left from an earlier
        // pass at this point because initArguments runs below.
        SHYLog.v("SHYFragment","SHYFragement_onCreateView begin " + getDebugInfo());

        viewCreated = true;
        // Must run first because appId, pageFrameUrl and routerUrl feed the login, broadcast,
        // config and web view steps that follow.
        initArguments();

        Context context = getContext();

        // Login, network and skin listeners are added on every onCreateView, including the cached
        // path, because onDestroyView removes them each time.
        initLoginComponent();

        registerNetReceiver(context);

        SkinManager.getInstance().addUpdateListener(this);

        // With view caching on and a root from an earlier pass, that root is returned with its web
        // view and loaded page untouched; only the app broadcast is registered again, since
        // onDestroyView unregistered it.
        if (rootLayout != null && mNeedCacheView) {
            registerBroadcast();
            return rootLayout;
        }
        // A view built earlier is not reused here, so its web view is torn down and the page is
        // loaded again into the new root.
        destroyWebView();
        // Cleared so the lazy gate in tryLoadContent can build the content again for the new root.
        pageLoaded = false;
        startTime = System.currentTimeMillis();
        rootLayout = new RelativeLayout(getContext());

        // In lazy mode tryLoadContent builds now only if the fragment is already visible;
        // otherwise the root stays empty until setUserVisibleHint.
        if (lazyMode) {
            tryLoadContent();
        } else {
            // The eager path runs the same build steps as tryLoadContent, but without checking
            // visibility.
            LayoutInflater.from(getContext()).inflate(R.layout.shy_fragment, rootLayout, true);
            if (bottomPaddingEnabled) applyBottomPadding();
            applyThemeConfig();
            initWebView();
            initDebugView();
            if (bottomPaddingEnabled) applyBottomPadding();
            applyBackgroundColor();
            onPickTabShow();
            onPickTabHide();
            contentInflated = true;
        }

        // Registered after the build, so a package broadcast finds a web view to reload; it does
        // nothing without an appId.
        registerBroadcast();

        SHYLog.v("SHYFragment","SHYFragement_onCreateView end" + getDebugInfo());
        return rootLayout;
    }

    /**
     * 没有本地包时显示加载中，并请求包的更新信息
     */
    private void onPickTabHide() {
        // A missing appId means there is no package to look up, so neither the overlay nor the
        // request happens.
        if (TextUtils.isEmpty(appId)) return;
        // The loading overlay depends only on whether a local package path exists, but update info
        // is requested in both cases; the overlay stays until the page finishes, the page hides
        // the loading bar or broadcastReceiver handles the app broadcast.
        if (TextUtils.isEmpty(SHYPackageDBManager.shared().getSHYPackagePath(appId))) {
            errorLayoutManager.showLoading();
        }
        SHYLog.i("SHYFragment","shy混合式没有本地包 mAppID: " + appId + " mPageFrameUrl: " + pageFrameUrl + " mRouterUrl: " + routerUrl);
        SHYPackageManager.shared().getPackageUpdateInfo(appId);
    }

    private void initLoginComponent() {
        // The casts pick which listener interface each registration uses; removeLoginListeners
        // undoes both with the same casts.
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        loginComponent.addLoginStateListener((PortfolioLoginStateListener)this);
        loginComponent.addUserTokenListener((PortfolioUserTokenListerner)this);

    }

    private void removeLoginListeners() {
        if (this.loginComponent != null) {
            this.loginComponent.removeLoginStateListener((PortfolioLoginStateListener)this);
            this.loginComponent.removeUserTokenListener((PortfolioUserTokenListerner)this);
        }
    }

    /**
     * Suffix for log lines that names the package, the route and this instance, so logs from
     * several fragments can be told apart.
     */
    public String getDebugInfo(){
        StringBuilder builder = new StringBuilder();
        builder.append(" packageName : ");
        builder.append(appId);
        builder.append(" router : ");
        builder.append(routerUrl);
        builder.append(" this: ");
        builder.append(this);

        return builder.toString();
    }

    /**
     * Precedence: a color from the theme config wins, then the white social color when
     * SHYUtils.isSupported accepts the app, then the social color for a shy package, else the
     * common background. A malformed config string makes Color.parseColor throw
     * IllegalArgumentException, which is not caught here.
     */
    private int resolveBackgroundColor() {
        if (this.backgroundColor != null) {
            return Color.parseColor(this.backgroundColor);
        }
        if (SHYUtils.isSupported(this.appId)) {
            return SkinResourcesUtils.getColor(R.color.social_background_color_white);
        }
        if (SHYUtils.isShyPackage(this.appId)) {
            return SkinResourcesUtils.getColor(R.color.social_background_color);
        }
        return SkinResourcesUtils.getColor(R.color.common_background_color);
    }

    /**
     * Null checks let this run before the root or web view exists, as it does from refreshTheme
     * and from the broadcast handler.
     */
    private void applyBackgroundColor() {
        int c = this.resolveBackgroundColor();
        if (rootLayout != null) rootLayout.setBackgroundColor(c);
        if (webView != null) webView.setBackgroundColor(c);
    }

    /**
     * 在进入的时候初始化参数
     */
    private void initArguments() {
        readArguments(getArguments());
    }

    /**
     * Keys absent from the bundle leave earlier values in place, except appId, which is always
     * overwritten, possibly with null.
     */
    private void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        appId =arguments.getString("shyAppID");

        // "scanCode" wins over "shyPageFrameUrl": a scanCode of "base" gives
        // "base/page-frame.html". Likewise "shyRouterUrl" wins over "navigateTo" for the route.
        if (arguments.getString("scanCode",null)!= null) {

            pageFrameUrl = arguments.getString("scanCode") + "/page-frame.html";

        } else if (arguments.getString("shyPageFrameUrl",null) != null) {

            pageFrameUrl = arguments.getString("shyPageFrameUrl");
        }
        if (arguments.getString("shyRouterUrl",null) != null) {

            routerUrl = arguments.getString("shyRouterUrl");

        } else if (arguments.getString("navigateTo",null) != null) {

            routerUrl = arguments.getString("navigateTo");
        }
    }

    /**
     * Builds the wrapper, web view, error overlay, no-network view and all page callbacks; the
     * root must already exist because both views are added to it.
     */
    private void initWebView() {
        SHYLog.v("SHYFragment","SHYFragement_initWebView!" + getDebugInfo());
        //下拉刷新
        pullToRefreshWebView = new SHYPullToRefreshWebView(getContext());
        pullToRefreshWebView.setAppId(appId);
        // Both pull directions are set as the mode but pulling starts disabled; the page turns
        // each direction on through enablePullDownRefresh and enablePullUpRefresh.
        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshWebView.setPullToRefreshEnabled(false);    //默认禁用下拉刷新
        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SHYWebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SHYWebView> refreshView) {
                if (webView == null) return;
                webView.onPullDownRefresh();
            }

            // Once the page has said there is no more data, a pull-up ends at once so the footer
            // spinner does not keep running.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SHYWebView> refreshView) {
                if (webView == null) return;
                if (hasMoreData) {
                    loadingMore = true;
                    webView.onPullUpRefresh();
                } else {
                    pullToRefreshWebView.onRefreshComplete();
                }
            }
        });
        // The page itself is the wrapper's refreshable view, so every later web view call goes to
        // the view inside the pull layout.
        webView = (SHYWebView)pullToRefreshWebView.getRefreshableView();
        this.webView.pageVisible = this.appeared;
        this.webView.setStartTime(startTime);
        this.webView.setUrls(pageFrameUrl, routerUrl);
        endTime = System.currentTimeMillis();
        // Reports the time from the root being built (startTime) to the web view being ready.
        this.webView.reportTimeConsuming("news_shy_fragment_time_consuming",startTime, endTime);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(pullToRefreshWebView, params);
        errorView = new TPCommonErrorView(getContext());
        // -1 is the value of MATCH_PARENT, so the error overlay covers the whole root; being added
        // after the wrapper, it is drawn above the page.
        RelativeLayout.LayoutParams loadingparams = new RelativeLayout.LayoutParams(-1, -1);
        loadingparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(errorView, loadingparams);

        // The overlay style follows the current skin; only the three skin states listed get a
        // manager built here.
        String skinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        if ("skin_state_black".equals(skinState)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView).style(10001).onRetryListener(null).build();
        } else if ("skin_state_white".equals(skinState)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView).style(10002).onRetryListener(null).build();

        } else if ("skin_state_panda".equals(skinState)) {
            // Under the panda skin, shy packages get style 10002 and other apps 10001.
            if (SHYUtils.isShyPackage(appId)) {
                errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView).style(10002).onRetryListener(null).build();
            } else {
                errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView).style(10001).onRetryListener(null).build();

            }
        }
        // Hidden at start; it appears only when loading begins, when onPickTabHide finds no local
        // package, or when the page asks for it.
        errorLayoutManager.hideAllView();

        // Page start shows the loading overlay and page finish hides it, sets pageFinished and
        // broadcasts "appId:routerUrl", for example "demo:pages/index" for app "demo" and route
        // "pages/index".
        this.webView.setPageListener(new SHYWebView.ShyWebviewStateListener() {
            @Override
            public void onPageStarted3() {
                errorLayoutManager.showLoading();
            }

            @Override
            public void onPageFinished3() {
                errorLayoutManager.hideAllView();
                pageFinished = true;
                ShyBroadCast.notifyPageLoadFinish(appId + ":" + routerUrl);

            }
        });

        //无网渲染模式
        noNetworkView = LayoutInflater.from(getContext()).inflate(R.layout.common_error_layout_no_network_black, null);
        // Tapping the no-network view retries only when the network is back: it removes the view,
        // reloads and requests package info again; otherwise it only shows a toast.
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.tencent.portfolio.pushsdk.util.NetworkUtil.isNetworkAvailable(getContext())) {
                    removeNetlessView();
                    reloadWebView();
                    onPickTabHide();
                } else {
                    DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
                }
            }
        });
        // Many of these bridge calls do nothing here; the active ones control pulling, footer
        // text, the loading bar, the no-network view, scrollbars, editor events and opening the
        // semi editor.
        this.webView.setSHYCommonCallBack(new ISHYCommonCallBack() {
            @Override
            public void onButtonClick(String nodeId, String buttonId) {
                if (webView != null) {
                    webView.onButtonClick(nodeId,buttonId);
                }
            }

            @Override
            public void exit(boolean delta) {
            }

            @Override
            public String getStorageAsync(String key) {
                return null;
            }

            @Override
            public void setStorageAsync(String key, String value) {

            }

            @Override
            public void clearStorage() {

            }

            @Override
            public void setWebViewFollowKeyboardChanged(String shyKeyBoardChangeParams) {

            }

            @Override
            public void setSystemInfo(String jsonSystemInfo) {

            }

            @Override
            public void setNavigatorAccount(String pTitle, String pImgHead,int pLevel,boolean pShow){};

            @Override
            public void redirectTo(String url) {
            }
            // Mode changes when enabling pull-down: BOTH stays BOTH and returns before any label
            // change, PULL_FROM_END becomes BOTH, anything else becomes PULL_FROM_START. When
            // disabling: BOTH becomes PULL_FROM_END and every other mode becomes DISABLED.
            @Override
            public void enablePullDownRefresh(boolean enable, String tipText) {
                if (pullToRefreshWebView == null) {
                    return;
                }
                if (enable) {
                    if (PullToRefreshBase.Mode.BOTH == pullToRefreshWebView.getMode()) {
                        return;
                    } else if (PullToRefreshBase.Mode.PULL_FROM_END == pullToRefreshWebView.getMode()) {
                        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // A non-empty tip replaces the header labels; an empty tip shows the
                    // last-update time instead.
                    if (!TextUtils.isEmpty(tipText)) {
                        headerLabelSet = true;
                        setRefreshingText(tipText);
                    } else {
                        headerLabelSet = false;
                        updateLastRefreshTime();
                    }
                } else {
                    if (PullToRefreshBase.Mode.BOTH == pullToRefreshWebView.getMode()) {
                        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }

            @Override
            public void startPullDownRefresh() {
                if (pullToRefreshWebView != null) {
                    pullToRefreshWebView.setRefreshing();
                }
                if (!headerLabelSet) updateLastRefreshTime();
            }

            @Override
            public void stopPullDownRefresh() {
                if (pullToRefreshWebView != null) {
                    pullToRefreshWebView.onRefreshComplete();
                    hasMoreData = true;
                    if (!headerLabelSet) updateLastRefreshTime();
                    ILoadingLayout footerLayout = pullToRefreshWebView.getLoadingLayoutProxy(false, true);
                    footerLayout.setPullLabel(ResouceUtil.getString(R.string.stock_pull_to_refresh_label_footer));
                    footerLayout.setRefreshingLabel(ResouceUtil.getString(R.string.stock_refreshing_label_footer));
                    footerLayout.setReleaseLabel(ResouceUtil.getString(R.string.stock_release_to_refresh_label_footer));
                }
            }

            @Override
            public void enablePullUpRefresh(boolean enable) {
                if (pullToRefreshWebView == null) {
                    return;
                }
                if (enable) {
                    if (PullToRefreshBase.Mode.BOTH == pullToRefreshWebView.getMode()) {
                        return;
                    } else if (PullToRefreshBase.Mode.PULL_FROM_START == pullToRefreshWebView.getMode()) {
                        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
                        SHYLog.v("SHYFragment","enablePullUpRefresh_mSHYPullToRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH):");
                    } else {
                        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                } else {
                    if (PullToRefreshBase.Mode.BOTH == pullToRefreshWebView.getMode()) {
                        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }

            @Override
            public void stopPullUpRefresh(boolean bHasMore) {
                if (pullToRefreshWebView != null) {
                    hasMoreData = bHasMore;
                    pullToRefreshWebView.onRefreshComplete();
                    if (!bHasMore) {
                        //到了最后一页，将上拉加载改成"无更多数据"
                        ILoadingLayout footerLayout = pullToRefreshWebView.getLoadingLayoutProxy(false, true);
                        footerLayout.setPullLabel("无更多数据");
                        footerLayout.setRefreshingLabel("无更多数据");
                        footerLayout.setReleaseLabel("无更多数据");
                    } else {
                        ILoadingLayout footerLayout = pullToRefreshWebView.getLoadingLayoutProxy(false, true);
                        footerLayout.setPullLabel(ResouceUtil.getString(R.string.stock_pull_to_refresh_label_footer));
                        footerLayout.setRefreshingLabel(ResouceUtil.getString(R.string.stock_refreshing_label_footer));
                        footerLayout.setReleaseLabel(ResouceUtil.getString(R.string.stock_release_to_refresh_label_footer));
                    }
                    // The event goes to the page only when this load-more came from the user's
                    // pull-up; loadingMore is then cleared in every case.
                    if (loadingMore) {
                        webView.sendRefreshEvent(42, false);
                    }
                    loadingMore = false;
                }
            }

            @Override
            public void updatePullUpText(String status, String text) {
                if (pullToRefreshWebView != null) {
                    ILoadingLayout footerLayout = pullToRefreshWebView.getLoadingLayoutProxy(false, true);
                    if ("idle".equals(status)) {
                        footerLayout.setPullLabel(text);
                    } else if ("loading".equals(status)) {
                        footerLayout.setRefreshingLabel(text);
                    } else if ("pull".equals(status)) {
                        footerLayout.setReleaseLabel(text);
                    } else {
                        footerLayout.setPullLabel(text);
                    }
                    if (loadingMore) {
                        webView.sendRefreshEvent(42, false);
                    }
                    loadingMore = false;
                }
            }

            @Override
            public void setLoadingBar(String status) {
                //status取值为 hide/show
                if (TextUtils.isEmpty(status)) return;
                // Values other than "show" and "hide" are ignored, as is any call before
                // initWebView has built the manager.
                if (errorLayoutManager == null) return;
                if ("show".equals(status)) {
                    errorLayoutManager.showLoading();
                } else if ("hide".equals(status)) {
                    errorLayoutManager.hideAllView();
                }

            }

            @Override
            public void setTitle(String title, ArrayList<String> leftItem, ArrayList<String> rightItem) {

            }

            @Override
            public void setNavigationBarButtons(String params) {

            }

            @Override
            public void setBottomBar(String title, String pic, String lottedurl, String schema, String nodeId, String aid, ArrayList<ShareItemData> shareInfo, CEachNews2ListItem item, ShareParams sharedata, boolean hasShare) {

            }

            @Override
            public void updateBottomBar(String title, String pic, String lottedurl, String schema) {

            }

            @Override
            public String openNetlessPage() {
                return showNetlessView();
            }

            @Override
            public String hideNetlessPage() {
                return hideNetlessView();
            }

            @Override
            public void updateBottomInputBar(String aid, String text) {

            }

            @Override
            public void handleJSTouchEventFirst(boolean data) {

            }

            @Override
            public String createRequestTask(String params) {
                return null;
            }

            @Override
            public void purchaseProduct(String arg0, String arg1, String arg2) {
            }

            @Override
            public void levelTwoRePay(String type, String productTag,String source) {
            }

            @Override
            public void showFullEditor(String aid) {
            }

            @Override
            public void notify(String nodeId, String eventName, String data, String aid, boolean isToSelf){
                // For "semiEditor", data is JSON with "status", "toastText" and an optional
                // "duration"; a duration that is not a number, such as "abc", is caught and the
                // default of 2 is kept. A toast shows only for "success" or "break" with non-empty
                // text, and the result is then passed on as a local broadcast; invalid JSON is
                // caught and nothing is sent.
                if ("semiEditor".equals(eventName)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String status = jsonObject.optString("status");
                        String msg = jsonObject.optString("toastText");

                        float duration = 2;
                        try {
                            String durationString = jsonObject.optString("duration");
                            if (!TextUtils.isEmpty(durationString)) {
                                duration = Float.parseFloat(durationString);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if ("success".equals(status) || "break".equals(status)) {
                            if (!TextUtils.isEmpty(msg)) {
                                TPToast.showToast(rootLayout, msg, duration);
                            }
                        }
                        Intent statusIntent = new Intent("semiEditor_notify_status_event");
                        statusIntent.putExtra("semiEditor_notify_param_status",status);
                        statusIntent.putExtra("semiEditor_notify_param_toast",msg);
                        statusIntent.putExtra("semiEditor_notify_param_toast_duration",duration);
                        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(statusIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("shy_waiting_to_render".equals(eventName)) {
                    if (webView != null) {
                        webView.waitToRender();
                    }
                } else if ("shy_finish_render".equals(eventName)) {
                    if (webView != null) {
                        webView.finishRender(data);
                    }
                }else if ("jumpMarketEvaluation".equals(eventName)) {
                    PortfolioEvaluationManager.getInstance().setShown();
                }
            }

            @Override
            public void selectStock(String type, String aid) {

            }

            @Override
            public void selectFriend(String type, String aid) {

            }

            @Override
            public void chooseImage(String type, String aid, int count, int sourceType) {

            }

            @Override
            public void onNativeRequestComplete(String task) {

            }

            @Override
            public void selectTopic(String type, String aid){}
            @Override
            public void invokeHandler(String type, String data,String extra,String aid){}
            @Override
            public void subscribeNotification(String eventName){}

            @Override
            public void onDownLoadFileRequestComplete(String path,String quality) {

            }

            @Override
            public void updateBottomShareNumber(int num) {

            }
            @Override
            public void enableIndicator(boolean enable, String type) {
                // The type match ignores case; "all", "horizon" and "vertical" set the scrollbars
                // on the web view and on its first child view if it has one, and any other type
                // changes nothing.
                if ("all".equalsIgnoreCase(type)) {//双向都控制
                    if (webView != null) {
                        webView.setHorizontalScrollBarEnabled(enable);
                        webView.setVerticalScrollBarEnabled(enable);
                        if (webView.getChildCount() > 0 && webView.getChildAt(0) != null) {
                            webView.getChildAt(0).setHorizontalScrollBarEnabled(enable);
                            webView.getChildAt(0).setVerticalScrollBarEnabled(enable);
                        }
                    }
                } else if ("horizon".equalsIgnoreCase(type)) {//只控制水平
                    if (webView != null) {
                        webView.setHorizontalScrollBarEnabled(enable);
                        if (webView.getChildCount() > 0 && webView.getChildAt(0) != null) {
                            webView.getChildAt(0).setHorizontalScrollBarEnabled(enable);
                        }
                    }
                } else if ("vertical".equalsIgnoreCase(type)) {//只控制垂直
                    if (webView != null) {
                        webView.setVerticalScrollBarEnabled(enable);
                        if (webView.getChildCount() > 0 && webView.getChildAt(0) != null) {
                            webView.getChildAt(0).setVerticalScrollBarEnabled(enable);
                        }
                    }
                }
            }

            @Override
            public void setIndicatorThemeType(String type) {
                // "black" selects the darker indicator color and every other value, null included,
                // selects the grey one.
                int indicatorColor = "black".equals(type) ? Color.parseColor("#69738C") : Color.parseColor("#757575");
                SHYUtils.setScrollBarColor(webView.getView(), indicatorColor);
            }

            @Override
            public void setFunctionButton(String data) {

            }

            @Override
            public void setDownLoadingState(boolean isStart) {

            }

            @Override
            public void showSemiEditor(String nodeId, String aid, String data){
                try {

                    JSONObject json = new JSONObject(data);
                    String content = json.optString("content");
                    String eventName = json.optString("placeholder");
                    boolean hasForward = json.optBoolean("showForward");//是否有转发开关总开关
                    boolean forward = json.optInt("forward")>0; //转发开关默认值

                    JSONArray jsonArray = json.optJSONArray("type");
                    ArrayList<String> cmdList = new ArrayList<>();
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        cmdList.add(jsonArray.getString(i));
                    }
                    int maxWords = json.optInt("maxLength");

                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_param_content", content);
                    bundle.putStringArrayList("bundle_param_type", cmdList);
                    bundle.putString("bundle_param_hint", eventName);
                    bundle.putString("bundle_param_notify_nodeid", nodeId);
                    bundle.putString("bundle_param_notify_target", aid);
                    bundle.putInt("bundle_param_maxlength", maxWords);
                    bundle.putBoolean("bundle_param_showForward",hasForward);
                    bundle.putBoolean("bundle_param_forward",forward);
                    bundle.putInt("bundle_param_from",0);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://showSemiEditor", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Installed after the bridge callback so confirm dialogs from the page are shown natively.
        initWebChromeClient();
    }

    private void initWebChromeClient() {
        if (webView == null) return;
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsConfirm(WebView webView, String str, String str2, final JsResult jsResult) {
                Resources res = getResources();
                int grayColor = res.getColor(R.color.color_black_000000);
                int blueColor = res.getColor(R.color.color_blue_007aff);
                CommonAlertDialog dialog = new CommonAlertDialog(getContext(), "", str2, "取消", "确定", blueColor, grayColor);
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
        });
    }

    /**
     * Reads the skin state through the application context, so this also works while the fragment
     * is detached.
     */
    private void applyThemeConfig() {
        loadConfig(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext));
    }

    /**
     * The config cached per appId in SHYWebViewPool is used first; otherwise config.json is read
     * from the package folder, cached and parsed. A missing file or a null read leaves
     * backgroundColor as it was.
     */
    protected void loadConfig(String skinState) {
        String cachedConfig = SHYWebViewPool.getInstance().getConfig(appId);
        if (!TextUtils.isEmpty(cachedConfig)) {
            parsePagesConfig(skinState, cachedConfig);
            return;
        }
        String configPath = TPPathUtil.getFullPath(appId, 8577914) + "/config.json";
        if (TPFileSysUtil.isDirFileExist(configPath)) {
            byte[] result = TPFileSysUtil.readDataFromFile(configPath);
            if (result != null) {
                String string = new String(result);
                SHYWebViewPool.getInstance().putConfig(string, appId);
                parsePagesConfig(skinState, string);
            }
        }
    }

    /**
     * The page key is routerUrl up to the first '?', e.g. "pages/detail?id=7" gives
     * "pages/detail". A page entry takes precedence and "global" is used only when there is no
     * such entry; malformed JSON is caught and changes nothing.
     */
    private void parsePagesConfig(String skinState, String string) {
        try {
            JSONObject json = new JSONObject(string);
            boolean rendered = false;
            JSONObject pages = json.optJSONObject("pages");
            if (pages != null && routerUrl != null) {
                JSONObject page = pages.optJSONObject(routerUrl.split("\\?")[0]);
                if (page != null) {
                    applyTheme(page, skinState);
                    rendered = true;
                }
            }
            if (!rendered) {
                JSONObject global = json.optJSONObject("global");
                if (global != null) {
                    applyTheme(global, skinState);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The skin state chooses the theme key: black gives "black", panda gives "panda" and white
     * gives "blue". With no themes object or no entry for the skin, backgroundColor keeps its old
     * value.
     */
    private void applyTheme(JSONObject json, String skinState) {
        JSONObject themes = json.optJSONObject("themes");
        if (themes != null) {
            JSONObject json1 = null;
            if ("skin_state_black".equals(skinState)) {
                json1 = themes.optJSONObject("black");
            } else if ("skin_state_panda".equals(skinState)) {
                json1 = themes.optJSONObject("panda");
            } else if ("skin_state_white".equals(skinState)) {
                json1 = themes.optJSONObject("blue");
            }
            if (json1!=null) {
                // Only the theme for the current skin sets backgroundColor. A missing
                // "backgroundColor" field gives null, so the default colors are used.
                this.backgroundColor = json1.optString("backgroundColor", null);
            }
        }
    }

    /**
     * 上报页面进入
     */
    private void reportPageEnter(){
        // The report key is appId, plus "/path" when the route has a non-empty part before '?'.
        // Example: appId "demo" with route "pages/list?x=1" gives "demo/pages/list", while route
        // "?x=1" splits to an empty first part and gives just "demo".
        if(appId != null && !"".equals(appId)){
            String path = null;
            if(routerUrl != null && !"".equals(routerUrl)){
                String pathTemp[] = routerUrl.split("\\?");

                if(!"".equals(pathTemp[0])){
                    path = pathTemp[0];
                }
            }

            if(path == null){
                CBossReporter.beginPageView(getContext(), appId);

            }else {
                CBossReporter.beginPageView(getContext(), appId + "/" +path);
            }

        }



    }

    /**
     * 上报页面离开
     */
    private void reportPageExit(){
        // Builds the same key as reportPageEnter, so each begin and end page-view report pair up.
        if(appId != null && !"".equals(appId)){
            String path = null;
            if(routerUrl != null && !"".equals(routerUrl)){
                String pathTemp[] = routerUrl.split("\\?");

                if(!"".equals(pathTemp[0])){
                    path = pathTemp[0];
                }
            }

            if(path == null){
                CBossReporter.endPageView(getContext(), appId);

            }else {
                CBossReporter.endPageView(getContext(), appId + "/" +path);
            }

        }


    }

    /**
     *  WebView 已被销毁且内容已加载过时，重新创建 WebView
     */

    protected void recreateWebViewIfNeeded() {
        // A null wrapper after a build means destroyWebView ran; this rebuilds only the web view
        // into the existing root and starts the page load again, without the package request or
        // the debug view.
        if (pullToRefreshWebView == null && contentInflated) {
            applyThemeConfig();
            initWebView();
            applyBackgroundColor();
            onPickTabShow();
        }
    }

    /**
     * Removes the wrapper and the error overlay from their parent so a new pair can be added; the
     * no-network view is not touched here.
     */
    private void detachViews() {
        if (pullToRefreshWebView != null && pullToRefreshWebView.getParent() != null) {
            ((ViewGroup)pullToRefreshWebView.getParent()).removeView(pullToRefreshWebView);
        }
        if (errorView != null && errorView.getParent() != null) {
            ((ViewGroup)errorView.getParent()).removeView(errorView);
        }
    }

    /**
     * Order: detach the views, drop the node from the JS bridge, clear, return the page frame to
     * the pool, release resources, then destroy. Nulling both references at the end lets
     * recreateWebViewIfNeeded notice that the web view is gone; on the first onCreateView
     * everything is null and nothing happens.
     */
    protected void destroyWebView() {

        detachViews();

        if (webView != null) {
            //清除node信息
            SHYJSBridge.getInstance().removeNode(webView.getNodeID());
            webView.clear();

            SHYWebViewPool.getInstance().recycle(getActivity(),this.webView.getPageFrameUrl());
            this.webView.releaseResources();;


        }


        if (pullToRefreshWebView != null) {
            if (webView != null) {
                webView.removeAllViews();
                this.webView.destroy();
                webView = null;
            }
            pullToRefreshWebView = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        SHYLog.v("SHYFragment","SHYFragement_onResume!" + getDebugInfo());


    }

    /**
     * Starts the page-view report, tells the page it is visible and records this for web views
     * built later; in shy debug mode a toast shows the package, route and version code.
     */
    @Override
    public void onAppear() {
        super.onAppear();
        SHYLog.v("SHYFragment","onAppear!" + getDebugInfo());
        reportPageEnter();


        if (webView != null) {
            webView.onPageAppear();
        }
        this.appeared = true;

        if (SHYHelper.isShyDebugMode()) {
            StringBuilder msg = new StringBuilder();
            msg.append("混合式包名: ");
            msg.append(this.appId);
            msg.append(" ");
            msg.append(this.routerUrl);
            msg.append("  ");
            msg.append("id:");
            msg.append(SHYPackageDBManager.shared().getSHYPackageVersionCode(this.appId));
            TPToast.shortTimeShow(msg.toString());
        }

    }

    /**
     * Mirror of onAppear: ends the page-view report and tells the page it is hidden.
     */
    @Override
    public void onDisappear() {
        super.onDisappear();
        SHYLog.v("SHYFragment","onDisappear!" + getDebugInfo());

        reportPageExit();

        if (webView != null) {
            webView.onPageDisappear();
        }
        this.appeared = false;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only listeners and receivers are released here; the root and web view stay so a cached view
     * can be returned by the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        SHYLog.v("SHYFragment","shyfragment_onDestroyView!" + getDebugInfo());
        SkinManager.getInstance().removeUpdateListener(this);
        removeLoginListeners();
        unregisterNetReceiver(getContext());

        unregisterBroadcast();
        super.onDestroyView();

        if(mNeedCacheView) {
            this.viewCached = true;
        }
    }

    /**
     * Saves news read state first; with view caching on, the web view teardown waits for
     * restoreCachedView, otherwise destroyView runs now.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        SHYLog.v("SHYFragment","shyfragment_onDestroy!" + getDebugInfo());
        CNews2Column.shared().saveReadedNewsData();
        if (mNeedCacheView) {
            this.pendingDestroy = true;
        } else {
            this.destroyView();
        }
    }

    /**
     * Full teardown: the same web view release as destroyWebView, plus taking the root off its
     * parent and emptying it. Clearing viewCreated and userVisible closes the lazy-load gate until
     * the next onCreateView and visible hint.
     */
    private void destroyView() {
        if (webView != null) {
            //清除node信息
            SHYJSBridge.getInstance().removeNode(webView.getNodeID());
            webView.clear();

            SHYWebViewPool.getInstance().recycle(getActivity(),this.webView.getPageFrameUrl());
            this.webView.releaseResources();


        }
        if (pullToRefreshWebView != null) {
            if (webView != null) {
                ((ViewGroup)webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            pullToRefreshWebView = null;
        }
        if (rootLayout != null) {
            // Remove from parent container
            if (rootLayout.getParent() != null) {
                ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
            }
            rootLayout.removeAllViews();
        }

        viewCreated = false;
        userVisible = false;
    }

    /**
     * First lets the base class remove the cached view, then, if onDestroy was deferred, runs that
     * teardown once and clears the flag so repeat calls do nothing.
     */
    public void restoreCachedView() {
        if (this.viewCached) {
            super.removeAllView(this.getView());
        }
        if (this.pendingDestroy) {
            this.destroyView();
            this.pendingDestroy = false;
        }
    }


    /**
     * Reloads the theme config and colors for the new skin before telling the page that the theme
     * changed.
     */
    @Override
    public void onThemeUpdate() {
        refreshTheme();
        if(webView != null) {
            webView.notifyThemeChange();
        }
    }

    //登录状态变更回调
    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // The login state is passed to the page unchanged; before the web view exists it is
        // dropped.
        if(webView != null){
            webView.notifyLoginState(state);
        }
    }

    //登录完成回调
    @Override
    public void onGetPortfolioTokenComplete(int state) {
        // Only a token result of 0 reaches the page, and it is sent as state 1285 rather than as
        // the raw result.
        if(state == 0){
            if(webView != null){
                webView.notifyLoginState(1285);
            }
        }
    }

    /**
     * Registered for three actions, but only CONNECTIVITY_ACTION tells the page; Wi-Fi state
     * broadcasts are received and ignored.
     */
    class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (webView != null) {
                    webView.onNetworkChanged();
                }
            }
        }
    }

    /**
     * A new receiver is created on every onCreateView and registered on the host activity;
     * unregisterNetReceiver removes the latest one.
     */
    private void registerNetReceiver(Context context) {
        if (null == context) return;
        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(netBroadcastReceiver, mFilter);
    }

    private void unregisterNetReceiver(Context context) {
        if (null != context && netBroadcastReceiver != null) {
            context.unregisterReceiver(netBroadcastReceiver);
        }
    }

    /**
     * 增加无网页面
     */
    private String showNetlessView() {
        boolean showSuccess = true;
        // The view is added as the last child at full size, so it covers the page, the error
        // overlay and the debug button; an exception from addView is only logged.
        if (rootLayout != null && noNetworkView != null) {
            try {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rootLayout.addView(noNetworkView, layoutParams);

                SHYLog.d("SHYFragment", "openNetlessPage; " + this.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showSuccess =false;
        }
        return SHYUtils.buildShowSuccessJson(showSuccess);
    }

    /**
     * 移除无网页面
     */
    private String hideNetlessView() {
        // Reports success whenever both views exist, then reloads the page so it renders again
        // after the network returns.
        boolean hideSuccess = false;
        if (rootLayout != null && noNetworkView != null) {
            hideSuccess= true;
            rootLayout.removeView(noNetworkView);
            reloadWebView();
            SHYLog.d("SHYFragment", "hideNetlessPage; " + this.toString());
        }
        return SHYUtils.buildShowSuccessJson(hideSuccess);
    }

    private void removeNetlessView() {
        if (rootLayout != null || noNetworkView != null) {
            rootLayout.removeView(noNetworkView);
        }
    }

    /**
     * The route is preferred; the page frame URL is reloaded only when there is no route.
     */
    public void reloadWebView() {
        if (webView != null) {
            SHYLog.v("SHYFragment","reloadWebView_mWebView:" + webView + "  mRouterUrl:" + routerUrl);
            if (!TextUtils.isEmpty(routerUrl)) {
                webView.reloadUrl(routerUrl);
            } else {
                webView.reloadUrl(pageFrameUrl);
            }
        }
    }

    public String getRouterUrl() {
        return this.routerUrl;
    }

    /**
     * Rereads the skin-specific config before coloring, because applyTheme may change
     * backgroundColor.
     */
    public void refreshTheme() {
        this.applyThemeConfig();
        this.applyBackgroundColor();
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.pausePage();
        }
    }

    /**
     * Blanks the pull and release labels so the tip text shows only while refreshing and as the
     * last-updated line; the wrapper must already exist.
     */
    public void setRefreshingText(String text) {
        if (!TextUtils.isEmpty(text)) {
            pullToRefreshWebView.getLoadingLayoutProxy().setPullLabel("");
            pullToRefreshWebView.getLoadingLayoutProxy().setRefreshingLabel(text);
            pullToRefreshWebView.getLoadingLayoutProxy().setReleaseLabel("");
            pullToRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
        }
    }

    public void updateLastRefreshTime() {
        Date date = new Date();
        // Pattern "MM/dd HH:mm:ss" with Locale.CHINA, padded with spaces, shown as the
        // last-updated label; the wrapper must already exist.
        SimpleDateFormat sdf = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        String label = sdf.format(date);
        pullToRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    public void scrollToTop(boolean animated) {
        if (webView != null) {
            // Scrolls the inner view returned by getView straight to the top-left corner.
            webView.getView().scrollTo(0, 0);
        }
    }

    public void dispatchEvent(String eventName, String nodeId, String param) {
        if (webView == null) return;
        webView.dispatchEvent( eventName,nodeId,param);
    }

    public String getAppId() {
        return this.appId;
    }

    /**
     * Applies the padding at once if a root exists and sets the flag so later builds apply it
     * again.
     */
    public void enableBottomPadding() {
        this.bottomPaddingEnabled = true;
        this.applyBottomPadding();
    }

    private void applyBottomPadding() {
        if (rootLayout == null) return;
        // The padding height comes from a dimension resource, read through the application context
        // so it also works while detached.
        int px = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.common_qq_stock_activity_height);
        rootLayout.setPadding(0,0,0,px);
    }

    private void registerBroadcast() {
        // No appId means no action to listen on; an existing manager means the receiver is already
        // registered.
        if (TextUtils.isEmpty(this.appId)) return;
        if (localBroadcastManager != null) return;
        localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction(appId);
        // The action name is the appId itself, so each fragment hears only broadcasts for its own
        // package.
        localBroadcastManager.registerReceiver(broadcastReceiver, filter);
    }

    private void unregisterBroadcast() {
        // Resetting the manager lets the next registerBroadcast register again, as the cached-view
        // path of onCreateView needs.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
            localBroadcastManager = null;
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // appId is non-empty here because registerBroadcast only registers when it is
            // non-empty.
            if (appId.equalsIgnoreCase(intent.getAction())) {
                // A missing "result" extra counts as success, and pageFrameUrl is refreshed from
                // the package database before the result is checked, on failure as well.
                boolean result = intent.getBooleanExtra("result",true);
                pageFrameUrl = SHYPackageDBManager.shared().getSHYPackagePath(appId);
                SHYLog.i("SHYFragment","shy混合式 下载完成: " + appId + " result："+ result + " mPageFrameUrl："+pageFrameUrl);
                if(result) {
                    // On success the web view is pointed at the new package, the theme config is
                    // reread, the page reloads and the loading overlay shown by onPickTabHide is
                    // removed; on failure only the overlay is removed.
                    if (webView == null) return;
                    webView.resetPackage();
                    webView.setUrls(pageFrameUrl, routerUrl);
                    applyThemeConfig();
                    reloadWebView();
                    applyBackgroundColor();
                    if(errorLayoutManager != null) errorLayoutManager.hideAllView();
                } else {
                    if(errorLayoutManager != null) errorLayoutManager.hideAllView();
                }
            }
        }
    };

    /**
     * Forwards to the web view; when it is gone the call is only logged.
     */
    public void refreshByGroupId(String groupId, JSONObject src){
        if(webView != null){

            SHYLog.d("SHYFragment","刷新数据根据组合id：" + groupId);
            webView.refreshByGroupId(groupId,src);

        }else {
            SHYLog.d("SHYFragment","刷新数据根据组合 webview为null id：" + groupId);
        }
    }

    /**
     * Same as refreshByGroupId but sends the stock-group refresh to the web view.
     */
    public void refreshByStockGroupId(String groupId, JSONObject src){
        if(webView != null){

            SHYLog.d("SHYFragment","刷新页面onRefreshWithStockGroupId根据组合id：" + groupId);
            webView.refreshByStockGroupId(groupId,src);

        }else {
            SHYLog.d("SHYFragment","刷新数据根据组合 webview为null id：" + groupId);
        }
    }

    /**
     * shyDebug 模式下加载调试视图
     */
    private void initDebugView() {
        // 是否是shyDebug 模式
        boolean debugMode = SHYHelper.isShyDebugMode();

        if (!debugMode) {
           return;
        }

        // Inflated without attaching and then added as the last child, so the debug button sits
        // above the page and the overlays.
        ViewGroup shyDebugContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.shy_debug_container,rootLayout,false);
        rootLayout.addView(shyDebugContainer);
        Button debugBtn  = shyDebugContainer.findViewById(com.tencent.sd.R.id.sd_btn_reload);
        debugBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The debug activity reads from a static field, so it is set to the current web
                // view just before the activity opens.
                SHYDebugInforActivity.shyDebugDataSourceInterface = webView;
                TPActivityHelper.showActivity((Activity) getContext(), SHYDebugInforActivity.class,null,102,110);

            }
        });

    }

}
