/*
 * Hosts a remote web page inside a lazily built fragment, wrapped in a pull-to-refresh layout with
 * an error view that replaces the page when a load fails. onCreateViewLazy builds the views,
 * installs the web client, loads the page with optional query parameters and registers local
 * broadcast receivers. Visibility changes, pull refreshes and app-wide broadcasts all reach the
 * page as JS events through sendJsEvent. onPickTabHide destroys the web view and onPickTabShow
 * rebuilds and reloads it. onReceivedError and onPageFinished share the pageLoadFailed flag to
 * decide between the error view and the web content.
 */
package com.tencent.portfolio.tradex.fund;

import com.tencent.portfolio.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.fund.interfaces.IStockAndFundPickTabWebViewManager;
import com.tencent.portfolio.tradex.hk.TradeJSEventHandleUtil;
import com.tencent.portfolio.tradex.webcontainer.WebViewContainer;
import com.tencent.portfolio.tradex.webcontainer.common.WebApiExtension;
import com.tencent.portfolio.tradex.webcontainer.common.WebApis;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情Tab下的基金精选模块
 */
public class MarketsFundPickFragment extends LazyFragment implements ISkinUpdate, IStockAndFundPickTabWebViewManager {
    private static final String TAG = MarketsFundPickFragment.class.getSimpleName();
    //页面地址
    private final String pageUrl = "https://funds.example/fund/#/select";

    private Handler handler = new Handler();
    //页面加载完成后是否已补发过pageWillAppear
    private boolean appearNotified = false;
    //页面当前是否处于显示状态
    private boolean isAppeared = false;
    //外部带入页面的参数（如选中的基金），随页面地址传给网页
    private String transmitInfo;
    //是否持有ETF，未收到持仓通知前为null
    private Boolean etfMode;

    private View fragmentView;
    private RelativeLayout rootContainer;

    /**
     * Parent layout that initViews adds each newly built web view container to; detachWebView
     * removes it again.
     */
    private RelativeLayout webViewHolder;
    /**
     * 网页容器
     */
    private WebViewContainer webViewContainer;
    private ErrorLayoutManager errorLayoutManager;

    private CommonPtrFrameLayout refreshContainer;
    private CommonRefreshHeader refreshHeader;
    //当前加载是否出错
    private boolean pageLoadFailed = false;

    public MarketsFundPickFragment() {
        setFragmentName("MarketsFundPickFragment");
    }

    /**
     * isAppeared is set here so that, if the load finishes later while the fragment is still
     * shown, onPageFinished repeats this appear event once.
     */
    @Override
    public void onAppear() {
        super.onAppear();
        isAppeared = true;
        CBossReporter.reportEventName("xj.index.homepage_native.show");
        notifyPageWillAppear(pageUrl);
    }

    /**
     * Clearing isAppeared means a load that finishes while the fragment is hidden sends no appear
     * event.
     */
    @Override
    public void onDisappear() {
        super.onDisappear();
        isAppeared = false;
        notifyPageWillDisappear(pageUrl);
    }

    /**
     * Paired with removeUpdateListener in onDestroy, so onThemeUpdate is received only for this
     * fragment's lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().addUpdateListener(this);
    }

    /**
     * Order matters: initViews creates webViewContainer and errorLayoutManager, which setupWebView
     * and loadPage use right away; receivers are registered last, once there is a page to forward
     * events to.
     */
    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.markets_fund_pick_fragment);
        fragmentView = (ViewGroup) getContentView();
        initViews();
        setupWebView();
        registerReceivers();
    }

    /**
     * Runs on the first lazy view creation and again on every rebuild from createWebViewIfNeeded,
     * so each call makes a new container and refresh header.
     */
    private void initViews() {
        rootContainer = fragmentView.findViewById(R.id.root_container);
        webViewHolder = fragmentView.findViewById(R.id.webview_container);
        webViewContainer = new WebViewContainer(getActivity());
        webViewContainer.setWebApiExtensionHandler(webApiExtension);
        webViewContainer.setBackgroundColor(SkinResourcesUtils.getColor(R.color.markets_fund_pick_refresh_bar_bg_color));
        webViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webViewHolder.addView(webViewContainer);

        //异常提示
        TPCommonErrorView myCommonErrorView = fragmentView.findViewById(R.id.my_common_error_view);
        // The current skin state selects the error view style, so the error view matches the
        // theme.
        String currentSkin = SkinConfig.getSkinState(TPJarEnv.appContext);
        if ("skin_state_black".equals(currentSkin)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), myCommonErrorView)
                    .style(10001)
                    .onRetryListener(retryListener)
                    .build();
        } else if ("skin_state_white".equals(currentSkin)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), myCommonErrorView)
                    .style(10002)
                    .onRetryListener(retryListener)
                    .build();
        } else if ("skin_state_panda".equals(currentSkin)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), myCommonErrorView)
                    .style(10002)
                    .onRetryListener(retryListener)
                    .build();
        }

        //下拉刷新
        if (refreshContainer != null && refreshHeader != null) {
            refreshContainer.removeView(refreshHeader);
            refreshContainer.removePtrUIHandler(refreshHeader);
        }
        refreshHeader = new CommonRefreshHeader(getActivity());
        refreshHeader.setLastUpdateTimeRelateObject(this);

        refreshContainer = fragmentView.findViewById(R.id.refresh_container);
        // A user pull calls refreshPage(true), which asks the page to refresh itself instead of
        // reloading it.
        refreshContainer.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                refreshPage(true);
            }
        }, webViewContainer);

        // Each build starts with the error view hidden and the web content shown.
        errorLayoutManager.hideAllView();
        setWebViewVisible(true);
    }

    @Override
    public void onPickTabShow() {
        createWebViewIfNeeded();
    }

    /**
     * Destroys the web view while the tab is hidden; onPickTabShow builds a fresh one and loads
     * the page again.
     */
    @Override
    public void onPickTabHide() {
        destroyWebView();
    }

    private void createWebViewIfNeeded() {
        // Rebuilds the web view only after onPickTabHide cleared it and only once the lazy view
        // exists; before onCreateViewLazy has run there are no views to attach it to.
        if (webViewContainer != null || !isInit) {
            return;
        }
        initViews();
        setupWebView();
    }

    /**
     * Removes the container from whichever parent holds it, so it is out of the view tree before
     * being destroyed.
     */
    private void detachWebView() {
        if (webViewContainer != null) {
            if (webViewContainer.getParent() != null) {
                ((ViewGroup) webViewContainer.getParent()).removeView(webViewContainer);
            }
        }
    }

    /**
     * Nulling the field makes later loads, reloads and visibility calls skip their work, and it is
     * the condition createWebViewIfNeeded checks before rebuilding.
     */
    private void destroyWebView() {
        detachWebView();
        if (webViewContainer != null) {
            webViewContainer.clearHistory();
            webViewContainer.setTag(null);
            webViewContainer.destroy();
            webViewContainer = null;
        }
    }

    /**
     * 下拉刷新
     *
     * @param isFromOutSide true:通知H5刷新  false:重新加载网页
     */
    public void refreshPage(boolean isFromOutSide) {
        // The header is scheduled to close first, so the spinner is dismissed even when the
        // offline branch returns early.
        completeRefreshDelayed();
        if (!NetworkUtil.isNetworkConnected(PConfigurationCore.sApplicationContext)) {
            showNetworkErrorToast();
            return;
        }
        errorLayoutManager.hideAllView();
        setWebViewVisible(true);
        if (isFromOutSide) {
            notifyH5Refresh();
        } else {
            if (webViewContainer != null) {
                webViewContainer.reload();
            }
        }
    }

    /**
     * 设置页面是否允许下拉刷新
     *
     * @param isOk true: 开启下拉刷新  false: 禁止下拉刷新
     */
    public void setPullRefreshEnabled(boolean isOk) {
        // Called from setupWebView and from the page through showPullRefresh; an existing header
        // is removed before it is added again, so repeated calls with true don't stack headers or
        // handlers.
        if (isOk) {
            if (refreshContainer.getHeaderView() != null) {
                refreshContainer.removeView(refreshHeader);
                refreshContainer.removePtrUIHandler(refreshHeader);
            }
            refreshContainer.setHeaderView(refreshHeader);
            refreshContainer.addPtrUIHandler(refreshHeader);
            refreshContainer.setOuterAllowRefresh(true);
        } else {// 禁止下拉刷新
            if (refreshContainer.getHeaderView() != null) {
                refreshContainer.removeView(refreshHeader);
                refreshContainer.removePtrUIHandler(refreshHeader);
            }
            refreshContainer.setOuterAllowRefresh(false);
        }
    }

    /**
     * 通知H5刷新 (isFromOutSide == true 时起作用)
     */
    public void notifyH5Refresh() {
        // The helper supplies both the event name and its payload for the page-refresh JS event.
        JSHandleData handleData = TradeJSEventHandleUtil.buildWebviewRefreshResult();
        sendJsEvent(handleData.event, handleData.value);
        QLog.d("TradeHKWebview", "pullDown refresh notify H5");
    }

    /**
     * 设置网页显示/或者隐藏
     */
    private void setWebViewVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden web view also takes no layout space.
        if (webViewContainer != null) {
            if (isVisible) {
                webViewContainer.setVisibility(View.VISIBLE);
            } else {
                webViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏下拉刷新Header
     */
    public void completeRefreshDelayed() {
        (new Handler()).postDelayed(hideRefreshRunnable, 200);
    }

    /**
     * Runs 200 ms after completeRefreshDelayed posts it; completing only while refreshing makes a
     * run with no refresh in progress do nothing.
     */
    private Runnable hideRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshContainer.isRefreshing()) {
                refreshContainer.refreshComplete();
            }
        }
    };

    /**
     * 网络异常提示
     */
    private void showNetworkErrorToast() {
        // Each check returns without a message, so the toast is shown only for a live activity
        // whose window has a ViewGroup decor view.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            return;
        }

        DesignSpecificationToast.INSTANCE.showToast(activity, "网络错误，请检查网络设置");
    }

    /**
     * The client is installed only when the container and its settings exist, but the page load
     * and enabling pull refresh happen in either case.
     */
    private void setupWebView() {
        if (webViewContainer != null && webViewContainer.getSettings() != null) {
            webViewContainer.setBackgroundColor(SkinResourcesUtils.getColor(R.color.markets_fund_pick_refresh_bar_bg_color));
            webViewContainer.setWebViewClient2(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    QLog.d(TAG, "onPageFinished url:" + url);
                    // appearNotified is never reset in this class, so the extra appear event is
                    // sent at most once per fragment instance, on the first load that finishes
                    // while shown.
                    if (isAppeared && !appearNotified) {
                        appearNotified = true;
                        notifyPageWillAppear(pageUrl);
                    }

                    // A finished load is not proof of success, because an error page also
                    // finishes; web content is only shown again when this load reported no error
                    // and the network is available.
                    if (!pageLoadFailed && TPNetworkMonitor.isNetworkAvailable()) {
                        showWebContent();
                    }
                    // Reset after each finished load: an error sets the flag, that load finishes
                    // without showing content, and a later successful reload finishes with the
                    // flag false and brings the content back.
                    pageLoadFailed = false;
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    // The flag is read by the onPageFinished call that follows for this load.
                    pageLoadFailed = true;
                    showNetworkError();
                }
            });
        }

        loadPage();
        setPullRefreshEnabled(true);
    }

    /**
     * Parameters are added only when set: etfMode null omits hasEtfHolding, and with etfMode true
     * and transmitInfo "abc" the query is hasEtfHolding=1&transmitInfo=abc; the builder puts the
     * query ahead of the fragment part of the address.
     */
    public void loadPage() {
        errorLayoutManager.hideAllView();
        Uri.Builder builder = Uri.parse(pageUrl).buildUpon();
        if (etfMode != null) {
            builder.appendQueryParameter("hasEtfHolding", etfMode ? "1" : "0");
        }
        if (transmitInfo != null) {
            builder.appendQueryParameter("transmitInfo", transmitInfo);
        }
        String url = builder.build().toString();
        QLog.d(TAG, "loadUrl:" + url);
        if (webViewContainer != null) {
            webViewContainer.loadUrl(url);
        }
    }

    /**
     * 设置带给网页的参数；页面已创建时按新参数重新加载
     */
    public void setTransmitInfo(String transmitInfo) {
        // With a container present the page is reloaded with the new value at once; otherwise the
        // value waits for the loadPage that setupWebView runs.
        this.transmitInfo = transmitInfo;
        if (webViewContainer != null) {
            loadPage();
        }
    }

    /**
     * 持仓中是否有ETF，下次loadPage时带给网页
     */
    public void setEtfMode(boolean hasEtfHolding) {
        // Only stores the value; it takes effect on the next loadPage.
        this.etfMode = hasEtfHolding;
    }

    /**
     * reload repeats the last loaded address, so parameters set since then are applied only by
     * loadPage.
     */
    public void reloadPage() {
        if (webViewContainer != null) {
            webViewContainer.reload();
        }
    }

    /**
     * 注册涨跌显示模式变化和授权开关变化的广播
     */
    private void registerReceivers() {
        // Unregistering first keeps each receiver registered at most once when this runs again.
        unregisterReceivers();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
        localBroadcastManager.registerReceiver(flucShowModeReceiver, new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
        localBroadcastManager.registerReceiver(authTaReceiver, new IntentFilter("ACTION_AUTH_TA_SWITCH_CHANGED"));
    }

    /**
     * Forwards a change of the global rise/fall display mode to the page as a JS event.
     */
    private BroadcastReceiver flucShowModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFlucShowModeChanged();
        }
    };

    /**
     * Forwards a change of the authorization switch to the page as a JS event.
     */
    private BroadcastReceiver authTaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAuthTaChanged();
        }
    };

    private void unregisterReceivers() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
        broadcastManager.unregisterReceiver(flucShowModeReceiver);
        broadcastManager.unregisterReceiver(authTaReceiver);
    }

    private void onFlucShowModeChanged() {
        // The payload is the current show-mode JSON built by the shared helper.
        sendJsEvent("ononFlucShowChange", BaseUtilsRunningStatus.buildShowModeJson());
    }

    private void onAuthTaChanged() {
        QLog.d(TAG, "onAuthTaChange");
        // The page receives an empty JSON object; the event itself carries the change.
        sendJsEvent("ononFundPrivacyStateChanged", new JSONObject().toString());
    }

    /**
     * App当前页面切到前台
     *
     * @param pageUrl 当前页面的标识（一般为页面Url）
     */
    public void notifyPageWillAppear(String pageUrl) {
        // A null url becomes an empty string, so the payload is always built with a url field.
        QLog.d(TAG, "pageWillAppear url:" + pageUrl);
        if (pageUrl == null) {
            pageUrl = "";
        }

        String jsonObjectString;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "pageWillAppear:ok");
            jsonObject.put("url", pageUrl);
            jsonObjectString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the page still receives the event, with an error message
            // and no url.
            jsonObjectString = "{\"err_msg\":\"pageWillAppear:fail\"}";
        }
        // Sent as the event onpageWillAppear, carrying err_msg and url.
        sendJsEvent("on" + "pageWillAppear", jsonObjectString);
    }

    /**
     * App当前页面切到后台
     */
    public void notifyPageWillDisappear(String pageUrl) {
        // Same shape as notifyPageWillAppear, with the event onpageWillDisappear and its own
        // err_msg values.
        QLog.d(TAG, "pageWillDisAppear url:" + pageUrl);
        if (pageUrl == null) {
            pageUrl = "";
        }

        String jsonObjectString;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "pageWillDisAppear:ok");
            jsonObject.put("url", pageUrl);
            jsonObjectString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObjectString = "{\"err_msg\":\"pageWillDisAppear:fail\"}";
        }
        sendJsEvent("on" + "pageWillDisappear", jsonObjectString);
    }

    /**
     * 向网页发送js事件
     *
     * @param event  事件
     * @param params 参数
     */
    public void sendJsEvent(String event, String params) {
        // All JS events go through this method and target the current container, which is null
        // after onPickTabHide.
        WebApis.callJSWithJsonString(webViewContainer, event, params);
    }

    /**
     * Callbacks from the page; showPullRefresh is the only one with a body, letting the page turn
     * pull refresh on or off.
     */
    private WebApiExtension webApiExtension = new WebApiExtension() {
        @Override
        public void setTitle(String title, String buttonStyle) {

        }

        @Override
        public void openWebView(String param, JSONObject args) {

        }

        @Override
        public void showPullRefresh(boolean show) {
            setPullRefreshEnabled(show);
        }

        @Override
        public void syncInfoWebApi(String event, JSONObject param) {

        }

        @Override
        public void switchTabWebApi(String url, JSONObject param) {

        }

        @Override
        public void doubleClickWebApi(String url, JSONObject param) {

        }

        @Override
        public void clickWebApi(String event, JSONObject param) {

        }

        @Override
        public void buyStateWebApi(String value, JSONObject param) {

        }

        @Override
        public void onPageFinished(WebView webView, int status) {

        }
    };

    /**
     * Retry passes false, so the whole page is loaded again instead of the page being asked to
     * refresh itself.
     */
    OnRetryListener retryListener = new OnRetryListener() {

        @Override
        public void onClickRetry(int v) {
            refreshPage(false);
        }
    };

    /**
     * Used by onReceivedError; showWebContent below is its counterpart.
     */
    private void showNetworkError() {
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.GONE);
        }

        if (errorLayoutManager != null) {
            errorLayoutManager.showNetWorkError("网络错误");
        }
    }

    /**
     * Called from onPageFinished only when the load reported no error and the network is
     * available.
     */
    private void showWebContent() {
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.VISIBLE);
        }

        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    /**
     * Releases the web view, the skin listener and both broadcast receivers before the superclass
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (webViewContainer != null) {
            QLog.de(TAG, "MarketsFundPickFragment_onDestroy");
            ((ViewGroup) webViewContainer.getParent()).removeView(webViewContainer);
            webViewContainer.clearHistory();
            webViewContainer.setTag(null);
            webViewContainer.destroy();
            webViewContainer = null;
        }
        SkinManager.getInstance().removeUpdateListener(this);
        unregisterReceivers();
        super.onDestroy();
    }

    /**
     * Scrolls the underlying view back to its origin; nothing happens while the web view is
     * destroyed.
     */
    public void scrollToTop(boolean show) {
        if (webViewContainer != null) {
            webViewContainer.getView().scrollTo(0, 0);
        }
    }

    /**
     * Reapplies the themed background and reloads the page; skipped while the web view is
     * destroyed, and the rebuild in initViews reads the current color anyway.
     */
    @Override
    public void onThemeUpdate() {
        if (webViewContainer != null) {
            webViewContainer.setBackgroundColor(SkinResourcesUtils.getColor(R.color.markets_fund_pick_refresh_bar_bg_color));
            reloadPage();
        }
    }
}
