/*
 * Hosts a fund detail page in a WebView and connects the page's bridge calls to the native
 * stock-detail screen. View creation runs initViews, then setupWebView, then loadUrl. loadUrl
 * builds the address from stockData, the shared H5FundTabMemory tab and sub-tab, the theme and the
 * previous-page event, so setStockData must come before the view is created. The page calls back
 * through webApiExtension to switch tabs, sync fund figures, set the buy button, or enter and
 * leave landscape, and the fragment forwards these to either StockDetailsActivity or
 * HorizontalFundH5Activity. Portrait and landscape instances keep their tab choice in step through
 * H5FundTabMemory and the local broadcasts ON_SWITCH_TAB and SWITCH_TAB, and notify the page
 * through callWebApi.
 */
package com.tencent.portfolio.stockdetails;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.HorizontalFundH5Activity;
import com.tencent.portfolio.groups.util.GroupJumpPageUtils;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.hk.TradeHKJSEventHandleUtil;
import com.tencent.portfolio.tradex.webcontainer.WebViewContainer;
import com.tencent.portfolio.tradex.webcontainer.common.WebApiExtension;
import com.tencent.portfolio.tradex.webcontainer.common.WebApis;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.portfolio.lockscreen.LockScreenLocalStocksManager;
import com.tencent.portfolio.lockscreen.view.LockScreenDialogFactory;
import com.tencent.portfolio.router.LockScreenSettingRouter;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  @desc   H5基金详情页
 */

public class StockDetailsH5Fragment extends LazyFragment implements ISkinUpdate, IStockDetailsBaseFragment {
    private static final String TAG = StockDetailsH5Fragment.class.getSimpleName();

    /**
     * Resolved once, when the class loads, from application resources rather than the skin, and
     * used only when the theme argument is "white".
     */
    private static final int whiteColor = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.white);

    /**
     * Kept here as well as on the bar because the setter can run before or after initViews creates
     * the bar; initViews copies the value across when the bar appears.
     */
    private boolean fromStockMatch = false;

    public void setFromStockMatch(boolean fromStockMatch) {
        this.fromStockMatch = fromStockMatch;

        if (bottomBar != null) {
            bottomBar.setFromStockMatch(fromStockMatch);
        }
    }

    @Override
    public BaseStockData getStockData() {
        return stockData;
    }

    /**
     * As on the native page: the LockScreenSetting route sets this page's stock on the lock screen
     * through the lock-screen dialog.
     */
    @Override
    public Object getLockScreenSettingRouter() {
        // A REACH_LIMIT dialog is chosen when the local lock-screen list is full, otherwise
        // NORMAL. createDialog can return null, so show is guarded.
        return (LockScreenSettingRouter.ILockScreenSettingRouter) () -> {
            LockScreenDialogFactory.DialogType type = LockScreenLocalStocksManager.INSTANCE.hasReachedLimit()
                    ? LockScreenDialogFactory.DialogType.REACH_LIMIT : LockScreenDialogFactory.DialogType.NORMAL;
            TPBaseSpecificationAlertDialog dialog = new LockScreenDialogFactory(getActivity(), stockData, type).createDialog();
            if (dialog != null) {
                dialog.show();
            }
        };
    }

    /**
     * Returns the container itself, which is null before initViews and after onDestroy.
     */
    public WebView getWebView() {
        return webViewContainer;
    }

    public void setCapturing(boolean capturing) {
        this.capturing = capturing;
    }

    private View                 rootView;
    private RelativeLayout       rootContainer;
    private StockDetailsBottomBar bottomBar;
    private WebViewContainer     webViewContainer;

    /**
     * True when hosted full-screen in landscape. In that mode the bottom bar is hidden, buy-state
     * updates are dropped and most page notifications return early.
     */
    private boolean horizontal = false;
    /**
     * span and tabType are the tab and sub-tab this instance last told the page about. They are
     * compared with H5FundTabMemory to decide whether the page must be notified again.
     */
    private int     span       = 0;
    private int     tabType    = 0;
    private String prePageEvent;

    private ErrorLayoutManager errorLayoutManager;
    private CommonPtrFrameLayout refreshLayout;
    private CommonRefreshHeader  refreshHeader;

    /**
     * These fields cache the figures from the last syncInfo call. syncFundInfoToActivity and
     * slideIn replay them to the activity, and they are null until the page first syncs.
     */
    private String date;
    private String status;
    private String value;
    private String p7rate;
    private String p1rate;
    private String rate;
    private String stockCode;

    private BaseStockData stockData;
    private String theme;

    private OnSwitchTabReceiver switchTabReceiver;

    /**
     * Set only by the scroll listener, which exists on API 23 and above, so it stays 0 on older
     * devices.
     */
    private int     scrollY;
    // WebView页面是否顶部信息已显示
    private boolean quotePriceShown       = false;
    // 截图分享进行中(截图前置为true, 截图失败时清除)
    private boolean capturing             = false;

    public StockDetailsH5Fragment() {
        setFragmentName("StockDetailsH5Fragment");
    }

    /**
     * Tab state comes from the shared memory rather than the arguments, so a new instance starts
     * on the tab the last one used. Only portrait instances register the receiver. Any exception
     * is swallowed and leaves the defaults in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SkinManager.getInstance().addUpdateListener(this);
        try {
            Bundle args = getArguments();
            if (args != null) {
                horizontal = args.getBoolean("horizontal");
                theme = args.getString("theme");
                prePageEvent = args.getString("pre_page_event");
                tabType = H5FundTabMemory.getInstance().getSelectedTab();
                span = H5FundTabMemory.getInstance().getSelectedSubTab();
            }
            if (!horizontal) {
                switchTabReceiver = new OnSwitchTabReceiver(this);
                switchTabReceiver.register();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Order matters here: initViews creates webViewContainer and errorLayoutManager, and
     * setupWebView and loadUrl both depend on them.
     */
    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.stock_detail_h5_fragment);
        rootView = (ViewGroup) getContentView();
        initViews();
        setupWebView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        // Refreshes alerts and the watchlist only while this page is the one shown to the user.
        if (getUserVisibleHint()) {
            bottomBar.refreshAlertAndWatchlist();
        }
    }

    @Override
    protected void onStopLazy() {
        // 关闭更多菜单
        if (bottomBar != null) {
            bottomBar.dismissMoreDialog();
        }
    }

    @Override
    public void refreshData() {
        // A data refresh here only closes the bottom bar's more-menu; the page's own data is
        // refreshed through the bridge.
        if (bottomBar != null) {
            bottomBar.dismissMoreDialog();
        }
    }

    @Override
    public StockDetailsBottomBar getBottomBar() {
        return bottomBar;
    }

    /**
     * The page's root view, over which the share and task bubbles are laid (StockDetailsActivityBase).
     */
    @Override
    public ViewGroup getContainerView() {
        // Returns null when the content view is not yet set or is not a ViewGroup.
        View contentView = getContentView();
        return contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
    }

    public void setStockData(BaseStockData data) {
        // Must be set before the view is created: initViews hands it to the bottom bar, and
        // loadUrl loads nothing while it is null.
        stockData = data;
    }

    /**
     * Finds the static views and builds the WebView in code inside the webview_container layout.
     * It then wires the error view's retry to a full reload and pull-to-refresh to a bridge
     * refresh.
     */
    private void initViews() {
        rootContainer = rootView.findViewById(R.id.root_container);
        RelativeLayout webViewTopInfoLayout = rootView.findViewById(R.id.webview_container);
        bottomBar = (StockDetailsBottomBar) findViewById(R.id.stock_details_bottom_bar);
        // 全屏模式下隐藏底部栏
        if (horizontal) {
            // The hide is posted to the bar's own queue, so it runs after the current pass.
            // updateBuyState returns early in landscape, so nothing makes the bar visible again.
            bottomBar.post(new Runnable() {
                @Override
                public void run() {
                    bottomBar.setVisibility(View.GONE);
                }
            });
        }
        if (bottomBar != null) {
            bottomBar.setFromStockMatch(fromStockMatch);
            bottomBar.setStockData(stockData);
            bottomBar.setPrePageUrlInfo(prePageEvent);
            bottomBar.setParentFragment(this);
        }

        webViewContainer = new WebViewContainer(getActivity());
        // Set before any page loads so that the first bridge calls already reach webApiExtension.
        webViewContainer.setWebApiExtensionHandler(webApiExtension);
        applyBackground();
        webViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webViewTopInfoLayout.addView(webViewContainer);

        TPCommonErrorView errorView = rootView.findViewById(R.id.my_common_error_view);
        errorLayoutManager = new ErrorLayoutManager.Builder(getActivity(), errorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();
        refreshHeader = new CommonRefreshHeader(getActivity());
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout = rootView.findViewById(R.id.refresh_container);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Pull-to-refresh asks the page to refresh its data through the bridge instead of
                // reloading the document.
                reloadData(true);
            }
        }, webViewContainer);

        // The page starts with the error view hidden and the WebView shown.
        errorLayoutManager.hideAllView();
        setWebViewVisible(true);
    }

    /**
     * A retry from the error view reloads the whole document, because the failed page cannot
     * answer a bridge refresh event.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int errorFlag) {
            reloadData(false);
        }
    };

    /**
     * 刷新页面
     */
    public void reloadData(boolean notifyBridging) {
        postRefreshComplete();
        if (!NetworkUtil.isNetworkAvailable(PConfigurationCore.sApplicationContext)) {
            showNetworkErrorToast();
            return;
        }

        errorLayoutManager.hideAllView();
        setWebViewVisible(true);
        if (notifyBridging) {
            notifyTradeEvent();
        } else {
            if (webViewContainer != null) {
                webViewContainer.reload();
            }
        }
    }

    /**
     * 启用下拉刷新
     */
    public void setPullRefreshEnabled(boolean enable) {
        if (enable) {
            if (refreshLayout.getHeaderView() != null) {
                refreshLayout.removeView(refreshHeader);
                refreshLayout.removePtrUIHandler(refreshHeader);
            }
            refreshLayout.setHeaderView(refreshHeader);
            refreshLayout.addPtrUIHandler(refreshHeader);
            refreshLayout.setOuterAllowRefresh(true);
        } else {
            if (refreshLayout.getHeaderView() != null) {
                refreshLayout.removeView(refreshHeader);
                refreshLayout.removePtrUIHandler(refreshHeader);
            }
            refreshLayout.setOuterAllowRefresh(false);
        }
    }

    public void notifyTradeEvent() {
        // Event name and value come from TradeHKJSEventHandleUtil and are sent to the page
        // unchanged.
        JSHandleData jsHandleData = TradeHKJSEventHandleUtil.buildWebviewRefreshResult();
        callWebApi(jsHandleData.event, jsHandleData.value);
    }

    private void setWebViewVisible(boolean isVisible) {
        if (webViewContainer != null) {
            if (isVisible) {
                webViewContainer.setVisibility(View.VISIBLE);
            } else {
                webViewContainer.setVisibility(View.GONE);
            }
        }
    }

    private Runnable refreshCompleteTask = new Runnable() {
        @Override
        public void run() {
            // Completing only while refreshing makes the task harmless when it is posted for a
            // retry or an offline attempt with no pull in progress.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
        }
    };

    public void postRefreshComplete() {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(refreshCompleteTask, 200L);
    }

    private void showNetworkErrorToast() {
        Activity activity = getActivity();
        // Skips the toast when the activity is gone, is finishing, has no window, or its decor
        // view is not a ViewGroup.
        if (activity == null || activity.isFinishing() || activity.getWindow() == null
                || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
            return;
        }
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
    }

    /**
     * Installs a client that tracks failure per load, and the scroll listener where the API allows
     * it. loadUrl is called even when the settings are unavailable.
     */
    private void setupWebView() {
        if (webViewContainer != null && webViewContainer.getSettings() != null) {
            applyBackground();
            webViewContainer.setWebViewClient2(new WebViewClient() {
                // Reset on every page start, so a successful reload after a failure shows the
                // content again.
                private boolean loadFailed = false;

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                    loadFailed = false;
                    // Starts the refresh-button animation on StockDetailsActivity;
                    // onPageLoadFinished stops it.
                    onPageLoadStarted();
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    onPageLoadFinished();
                    // A page can report finished after failing. The error view is cleared only
                    // when the network is up and this load received no error, so an error shown
                    // by onReceivedError stays in place.
                    if (TPNetworkMonitor.isNetworkAvailable() && !loadFailed) {
                        showWebContent();
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {
                    // Here i is the error code, s the description and s1 the failing URL. The
                    // WebView is hidden in favour of the network-error view before the report is
                    // sent.
                    super.onReceivedError(webView, i, s, s1);
                    loadFailed = true;
                    showWebError();
                    reportLoadError(i, s, s1);
                }
            });


            // 添加滑动监听
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API levels below 23 no listener is set, so no quote-price broadcast is ever
                // sent.
                webViewContainer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int i, int y, int i1, int i2) {
                        scrollY = y;
                        // The quote price should show once the page has scrolled past
                        // JarEnv.dip2pix(72). With a threshold of T, scrolling to T+1 flips the
                        // flag to true once, and it flips back only when scrollY returns to T or
                        // less.
                        boolean codeShouldShow = scrollY > JarEnv.dip2pix(72);
                        // A broadcast goes out only when the flag changes, not on every scroll
                        // event.
                        if (quotePriceShown == codeShouldShow) {
                            return;
                        }
                        quotePriceShown = codeShouldShow;
                        // Sent with Context.sendBroadcast, not the local manager, and carries the
                        // stock data along with the flag.
                        Intent intent = new Intent("com.tencent.portfolio.ACTION_STOCK_DETAIL_SCROLL");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BaseStockData", stockData);
                        bundle.putBoolean("showQuotePrice", codeShouldShow);
                        intent.putExtras(bundle);
                        if (getContext() != null) {
                            getContext().sendBroadcast(intent);
                        }
                    }
                });
            }
        }
        loadUrl();
    }

    // page error report
    private void reportLoadError(int i, String s, String s1) {
        // The failing URL, error code and description are packed with app and device fields into a
        // single H5_FUND_WEBVIEW_RECEIVED_ERROR event.
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("failingUrl", s1);
        reportMap.put("errorCode", String.valueOf(i));
        reportMap.put("description", s);

        reportMap.put("AppVer", PConfigurationCore.sAppVersion);
        reportMap.put("Model", Build.MODEL);
        reportMap.put("OsVer", String.valueOf(Build.VERSION.SDK_INT));
        reportMap.put("Manufacturer", Build.MANUFACTURER);
        reportMap.put("BuildTime", PConfigurationCore.sBuildTime);
        reportMap.put("mid:", DeviceInfo.getInstance().getMid());
        CBossReporter.reportMap("H5_FUND_WEBVIEW_RECEIVED_ERROR", reportMap);
    }

    public boolean isWebViewScrolled() {
        // Reads the view's live scroll offset, unlike getWebScrollY, which returns the last
        // listener value. It uses the same threshold and is false while the container is null.
        return webViewContainer != null && (webViewContainer.getScrollY() > JarEnv.dip2pix(72));
    }

    /**
     * Builds the query from the stock code, the remembered tab and sub-tab, and stc set to 1 when
     * a trade entry exists. It adds theme and prePageEvent, then horizontal=true in landscape. For
     * code 000001, tab 1, sub-tab 2, a trade entry, theme white and prePageEvent "from=list", the
     * tail is 000001?type=1&span=2&stc=1&theme=white&from=list.
     */
    public void loadUrl() {
        if (stockData == null) {
            return;
        }
        errorLayoutManager.hideAllView();

        StringBuilder url = new StringBuilder("https://fund.example/fund/#/fund/detail/");

        url.append(stockData.getStockCodeStr());
        url.append("?type=");
        url.append(H5FundTabMemory.getInstance().getSelectedTab());
        url.append("&span=");
        url.append(H5FundTabMemory.getInstance().getSelectedSubTab());
        url.append("&stc=");
        url.append(RemoteControlAgentCenter.getInstance().hasTradeEntry() ? 1 : 0);

        // theme is skipped when prePageEvent already carries a theme= parameter, so it is never
        // sent twice.
        if (!TextUtils.isEmpty(theme) && (TextUtils.isEmpty(prePageEvent) || !prePageEvent.contains("theme="))) {
            url.append("&theme=");
            url.append(theme);
        }

        if (!TextUtils.isEmpty(prePageEvent)) {
            // prePageEvent is appended as given, so it must already be a query fragment such as
            // key=value.
            url.append("&");
            url.append(prePageEvent);
        }
        
        if (horizontal) {
            url.append("&horizontal=true");
        }

        String usedUrl = url.toString();
        QLog.d(TAG, "loadUrl:" + usedUrl);
        if (webViewContainer != null) {
            webViewContainer.loadUrl(usedUrl);
        }
    }

    public void reloadWebView() {
        if (webViewContainer != null) {
            webViewContainer.reload();
        }
    }
    
    /**
     * Works only in HorizontalFundH5Activity. It first stores this instance's tab in memory and
     * broadcasts ON_SWITCH_TAB, then returns to portrait, so the portrait page can push the tab
     * when it sees the broadcast.
     */
    public void handleDoubleClick() {
        if (stockData == null) {
            return;
        }

        if (!(getActivity() instanceof HorizontalFundH5Activity)) {
            return;
        }

        if (getActivity() != null) {
            broadcastSwitchTab();
            returnToPortrait();
        }
    }

    /**
     * Works only from StockDetailsActivity. In portrait it only requests a landscape orientation
     * lock and does not use the bundle. In any other orientation it opens the stock page through
     * openStockPageReverse with the bundle of stock, theme, page_from 0 and the activity's stock
     * list.
     */
    public void enterHorizontalScreen() {
        if (stockData == null) {
            return;
        }
        
        if (!(getActivity() instanceof StockDetailsActivity)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("BaseStockData", stockData);
        if (!TextUtils.isEmpty(theme)) {
            bundle.putString("theme", theme);
        }
        bundle.putInt("page_from", 0);
        StockDetailsActivity activity = (StockDetailsActivity) getActivity();
        if (activity != null) {
            bundle.putSerializable("stockList", activity.getStockList());
        }

        CBossReporter.reportSingleProperty("sd_click_into_horizontal_screen", "stockid", stockData.mStockCode.toString(4));

        if (OrientationManager.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            OrientationManager.getInstance().setOrientationLock(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            GroupJumpPageUtils.openStockPageReverse(stockData, getActivity(), bundle);
        }

    }

    /**
     * The page reports its tab as JSON with type and span, and missing keys count as 0. Invalid
     * JSON changes nothing. On the first call the remembered tab wins: if memory holds 2 and 1 and
     * the page reports 0 and 0, the fields become 2 and 1 and the page is told to switch to them.
     * On later calls the page's choice is written to memory and, if visible, broadcast with this
     * stock code.
     */
    public void switchTab(String data) {
        if (TextUtils.isEmpty(data) || stockData == null) {
            return;
        }

        try {
            JSONObject object = new JSONObject(data);
            tabType = object.optInt("type", 0);
            span = object.optInt("span", 0);
            QLog.d(TAG, stockData.getStockCodeStr() + ", switchTab, mType" + tabType + ", span:" + span + ", firstSwitchTab:" + firstSwitchTab);
            if (firstSwitchTab) {
                firstSwitchTab = false;
                // 首次进入页面, 如果当前页面选中的Tab页跟H5 Tab页保持一致，则不通知H5
                if (tabType != H5FundTabMemory.getInstance().getSelectedTab()
                        || span != H5FundTabMemory.getInstance().getSelectedSubTab()) {
                    tabType = H5FundTabMemory.getInstance().getSelectedTab();
                    span = H5FundTabMemory.getInstance().getSelectedSubTab();
                    QLog.d(TAG, stockData.getStockCodeStr() + ", type_mem:" + H5FundTabMemory.getInstance().getSelectedTab()
                            + ", span_mem:" + H5FundTabMemory.getInstance().getSelectedSubTab());
                    notifySwitchTab();
                }
            } else {
                H5FundTabMemory.getInstance().setSelectedTab(tabType);
                H5FundTabMemory.getInstance().setSelectedSubTab(span);
                if (getUserVisibleHint()) {
                    broadcastCodeSwitch(stockData.getStockCodeStr());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Per instance, and cleared by the first switchTab call.
     */
    private boolean firstSwitchTab = true;

    /**
     * Created with the fragment, so it is bound to that thread's looper. Notifications posted
     * through it run after the current call returns.
     */
    private Handler handler = new Handler();

    /**
     * Sends the remembered tab and sub-tab as strings, not this instance's fields. It does nothing
     * in landscape.
     */
    public void notifySwitchTab() {
        if (horizontal) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                String json;
                try {
                    object.put("err_msg", "onSwitchTab:" + "ok");
                    object.put("type", String.valueOf(H5FundTabMemory.getInstance().getSelectedTab()));
                    object.put("span", String.valueOf(H5FundTabMemory.getInstance().getSelectedSubTab()));
                    json = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    json = "{\"err_msg\":\"onSwitchTab:fail\"}";
                }
                if (stockData != null) {
                    QLog.d(TAG, stockData.getStockCodeStr() + ", onSwitchTab:" + object.toString());
                }
                callWebApi("ononSwitchTab", json);
            }
        });
    }

    /**
     * Reached from the receiver. If the fields already match memory, for example both at 1 and 0,
     * the page has this tab and nothing is sent. Otherwise the fields take the memory values
     * first, so a repeated broadcast is not forwarded again.
     */
    public void onSwitchTabChanged() {
        if (tabType == H5FundTabMemory.getInstance().getSelectedTab()
                && span == H5FundTabMemory.getInstance().getSelectedSubTab()) {
            if (stockData != null) {
                QLog.d(TAG, stockData.getStockCodeStr() + ", onSwitchTab: tab not change, type:" + tabType + ", span:" + span);
            }
            return;
        }
        tabType = H5FundTabMemory.getInstance().getSelectedTab();
        span = H5FundTabMemory.getInstance().getSelectedSubTab();
        notifySwitchTab();
    }

    /**
     * Posted to the handler, and skipped in landscape, like notifySwitchTab.
     */
    public void notifyWebViewChange() {
        if (horizontal) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                String json;
                try {
                    object.put("err_msg", "onWebViewChange:" + "ok");
                    json = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    json = "{\"err_msg\":\"onWebViewChange:fail\"}";
                }
                callWebApi("ononWebViewChange", json);
            }
        });
    }

    /**
     * Asks the page to refetch its data. slideIn calls it each time this page becomes the current
     * one.
     */
    public void notifyRefreshDataFromServer() {
        if (horizontal) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                String json;
                try {
                    object.put("err_msg", "onRefreshDataFromServer:" + "ok");
                    json = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    json = "{\"err_msg\":\"onRefreshDataFromServer:fail\"}";
                }
                callWebApi("ononRefreshDataFromServer", json);
            }
        });
    }

    /**
     * Unlike the other notifications, this one is sent at once instead of being posted. The close
     * field is "0" when close is true and "1" otherwise.
     */
    public void notifyFloatingLayerClosed(boolean close) {
        if (horizontal) {
            return;
        }

        JSONObject object = new JSONObject();
        String json;
        try {
            object.put("err_msg", "closeFloatingLayer:" + "ok");
            object.put("close", close ? "0" : "1");
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            json = "{\"err_msg\":\"closeFloatingLayer:fail\"}";
        }
        callWebApi("oncloseFloatingLayer", json);
    }
    
    public void returnToPortrait() {
        // Only a HorizontalFundH5Activity that is not finishing can go back to portrait; any other
        // host is ignored.
        Activity activity = getActivity();
        if (activity instanceof HorizontalFundH5Activity && !activity.isFinishing()) {
            HorizontalFundH5Activity h5Activity = (HorizontalFundH5Activity) activity;
            h5Activity.backPortrait();
        }
    }

    /**
     * Only landscape instances send this. Memory is updated before the broadcast so that receivers
     * compare against the new values.
     */
    public void broadcastSwitchTab() {
        if (!horizontal) {
            return;
        }
        H5FundTabMemory.getInstance().setSelectedTab(tabType);
        H5FundTabMemory.getInstance().setSelectedSubTab(span);
        Intent intent = new Intent("ON_SWITCH_TAB");
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }

    /**
     * Only portrait instances send this. A receiver ignores it when the code matches its own
     * stock.
     */
    public void broadcastCodeSwitch(String code) {
        if (horizontal) {
            return;
        }
        Intent intent = new Intent("SWITCH_TAB");
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }

    /**
     * All figures are cached whatever the mode, and missing keys become empty strings. In
     * landscape an HBLC fund forwards code and both rates, a KJ fund forwards code, date, value
     * and rate, and any other kind forwards nothing. In portrait, every fund that is not HBLC
     * takes the KJ path.
     */
    public void syncInfo(JSONObject object) {
        // code:基金代码 | status:基金状态 | date:数据日期 | rate:涨跌幅 | value:基金净值
        String code = object.optString("code");
        String p7rate = object.optString("p7rate");
        String p1rate = object.optString("p1rate");
        String date = object.optString("date");
        String status = object.optString("status");
        String value = object.optString("value");
        String rate = object.optString("rate");

        this.stockCode = code;
        this.date = date;
        this.status = status;
        this.value = value;
        this.rate = rate;
        this.p7rate = p7rate;
        this.p1rate = p1rate;

        if (horizontal) {
            object.optString("type");
            if (stockData != null && stockData.isHBLC()) {
                forwardHorizontalHbjjInfo(code, p7rate, p1rate);
            } else if (stockData != null && stockData.isKJ()) {
                forwardHorizontalKjInfo(code, date, value, rate);
            }
        } else {
            if (stockData != null && stockData.isHBLC()) {
                forwardHbjjInfoToActivity(code, date, status, p7rate, p1rate);
            } else {
                forwardKjInfoToActivity(code, date, status, value, rate);
            }
        }
    }

    /**
     * 同步基金信息至外层Activity
     */
    public void syncFundInfoToActivity() {
        // Replays the cache only when the fields its fund kind needs are non-empty, so nothing is
        // sent before the first syncInfo. It uses stockData's code rather than the cached one.
        if (stockData != null && !horizontal && !TextUtils.isEmpty(stockData.getStockCodeStr())) {
            if (stockData.isHBLC() && !TextUtils.isEmpty(date) && !TextUtils.isEmpty(p7rate) && !TextUtils.isEmpty(p1rate)) {
                forwardHbjjInfoToActivity(stockData.getStockCodeStr(), date, status, p7rate, p1rate);
            } else if (stockData.isKJ() && !TextUtils.isEmpty(date) && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(rate)) {
                forwardKjInfoToActivity(stockData.getStockCodeStr(), date, status, value, rate);
            }
        }
    }

    public void forwardHbjjInfoToActivity(String code, String date, String status, String p7rate, String p1rate) {
        // Each forwarder checks the host type and that it is not finishing, and otherwise drops
        // the call without notice.
        Activity activity = getActivity();
        if (activity instanceof StockDetailsActivity && !activity.isFinishing()) {
            StockDetailsActivity h5Activity = (StockDetailsActivity) activity;
            h5Activity.onFundH5InfoSyncedForHBJJ(code, date, status, p7rate, p1rate);
        }
    }

    public void forwardKjInfoToActivity(String code, String date, String status, String value, String rate) {
        Activity activity = getActivity();
        if (activity instanceof StockDetailsActivity && !activity.isFinishing()) {
            StockDetailsActivity h5Activity = (StockDetailsActivity) activity;
            h5Activity.onFundH5InfoSyncedForKJ(code, date, status, value, rate);
        }
    }

    public void forwardHorizontalHbjjInfo(String code, String p7rate, String p1rate) {
        Activity activity = getActivity();
        if (activity instanceof HorizontalFundH5Activity && !activity.isFinishing()) {
            HorizontalFundH5Activity h5Activity = (HorizontalFundH5Activity) activity;
            h5Activity.onInfoSyncedHForHBJJ(code, p7rate, p1rate);
        }
    }

    public void forwardHorizontalKjInfo(String code, String date, String value, String rate) {
        Activity activity = getActivity();
        if (activity instanceof HorizontalFundH5Activity && !activity.isFinishing()) {
            HorizontalFundH5Activity h5Activity = (HorizontalFundH5Activity) activity;
            h5Activity.onInfoSyncedHForKJ(code, date, value, rate);
        }
    }

    public void updateBuyState(JSONObject object) {
        // Ignored in landscape. In portrait the bar is made visible first; missing booleans read
        // as false and missing strings as empty.
        if (horizontal) {
            return;
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        boolean canBuy;
        String  stateCode;
        String  title;
        String  url;
        boolean active;

        canBuy = object.optBoolean("can_buy");
        stateCode = object.optString("state_code");
        title = object.optString("name");
        active = object.optBoolean("active");
        url = object.optString("url");

        if (bottomBar != null) {
            bottomBar.showTradeButton(canBuy, title, active, url);
        }
    }

    /**
     * Maps the page's bridge calls onto this fragment. setTitle, onPageFinished and openWebView do
     * nothing, and any click call enters landscape whatever its event or value.
     */
    private WebApiExtension webApiExtension = new WebApiExtension() {

        @Override
        public void showPullRefresh(boolean isCanPullRefresh) {
            setPullRefreshEnabled(isCanPullRefresh);
        }

        @Override
        public void setTitle(String title, String type) {

        }

        @Override
        public void clickWebApi(String event, JSONObject value) {
            enterHorizontalScreen();
        }
        @Override
        public void doubleClickWebApi(String event, JSONObject value) {
            handleDoubleClick();
        }

        @Override
        public void switchTabWebApi(String event, JSONObject value) {
            // The object is turned back into text because switchTab parses its argument itself.
            switchTab(value.toString());
        }

        @Override
        public void syncInfoWebApi(String event, JSONObject value) {
            syncInfo(value);
        }

        @Override
        public void buyStateWebApi(String event, JSONObject value) {
            updateBuyState(value);
        }

        @Override
        public void onPageFinished(WebView view, int currentProgress) {

        }

        @Override
        public void openWebView(String title, JSONObject value) {

        }
    };

    public void callWebApi(String event, String json) {
        // Passes the current container, which is null before initViews and after onDestroy, even
        // for tasks the handler posted earlier.
        WebApis.callJSWithJsonString(webViewContainer, event, json);
    }

    public void onPageLoadStarted() {
        Activity activity = getActivity();
        // Only StockDetailsActivity has this refresh button; in the landscape host the call does
        // nothing.
        if (activity instanceof StockDetailsActivity && !activity.isFinishing()) {
            StockDetailsActivity fragment = (StockDetailsActivity) activity;
            fragment.mRefreshBtn.startAnimation();
        }
    }

    public void onPageLoadFinished() {
        Activity activity = getActivity();
        if (activity instanceof StockDetailsActivity && !activity.isFinishing()) {
            StockDetailsActivity fragment = (StockDetailsActivity) activity;
            fragment.mRefreshBtn.stopRefreshAnimation();
        }
    }

    private void showWebError() {
        // The WebView and the error view are shown one at a time; showWebContent reverses this.
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.GONE);
        }

        if (errorLayoutManager != null) {
            errorLayoutManager.showNetWorkError("网络错误");
        }
    }

    private void showWebContent() {
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.VISIBLE);
        }

        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before its history is cleared and it is
        // destroyed, and the field is nulled so later calls skip it. The getParent cast expects it
        // to still be attached. The receiver exists only for portrait instances, hence the null
        // check.
        if (webViewContainer != null) {
            QLog.de(TAG, "StockDetailsH5Fragment_onDestroy");
            ((ViewGroup) webViewContainer.getParent()).removeView(webViewContainer);
            webViewContainer.clearHistory();
            webViewContainer.setTag(null);
            webViewContainer.destroy();
            webViewContainer = null;
        }
        SkinManager.getInstance().removeUpdateListener(this);
        if (switchTabReceiver != null) {
            switchTabReceiver.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void refreshView() {
        // Sends the exposure event for every stock. Off-exchange funds add a fund-page event, and
        // the tradeable event is added only while the bottom bar is shown.
        if (stockData == null || stockData.mStockCode == null) {
            return;
        }
        CBossReporter.reportSingleProperty("hangqing.geguye.baoguang", "stockid", stockData.mStockCode.toString(4));
        if (stockData.isOffsiteFund()) {
            CBossReporter.reportSingleProperty("hq.jijin_xiangqingye.show", "stockid", stockData.mStockCode.toString(4));

            if (bottomBar != null && bottomBar.isBottomBarShown()) {
                CBossReporter.reportSingleProperty("hq.jijin_xiangqingye.tradeable_show", "stockid", stockData.mStockCode.toString(4));
            }
        }
    }

    @Override
    public void onThemeUpdate() {
        // The background is applied again and the page reloaded so both pick up the new skin.
        if (webViewContainer != null) {
            applyBackground();
            reloadWebView();
        }
    }

    @Override
    public void slideIn() {
        // Replays the cached figures when this page becomes the current one; they may be null if
        // the page has not synced yet. It then asks the page to refetch its data. Any host other
        // than StockDetailsActivity is skipped.
        Activity activity = getActivity();
        if (activity instanceof StockDetailsActivity && !activity.isFinishing()) {
            if (stockData != null && stockData.isHBLC()) {
                 ((StockDetailsActivity)activity).onFundH5SlideInForHBJJ(stockCode, date, status, p7rate, p1rate);
            } else {
                ((StockDetailsActivity)activity).onFundH5SlideInForKJ(stockCode, date, status, value, rate);
            }
            notifyRefreshDataFromServer();
        }
    }

    @Override
    public void slideOut() {
        // Tells the page it is no longer the current one; this does nothing in landscape.
        notifyWebViewChange();
    }

    /**
     * A non-empty theme argument overrides the skin: "white" gives white, and any other value
     * gives the common background from application resources. With no theme, the color comes from
     * the current skin.
     */
    private void applyBackground() {
        if (webViewContainer == null) {
            return;
        }

        if (!TextUtils.isEmpty(theme)) {
            if ("white".equals(theme)) {
                webViewContainer.setBackgroundColor(whiteColor);
            } else {
                webViewContainer.setBackgroundColor(PConfigurationCore.sApplicationContext.getResources().getColor(R.color.common_background_color));
            }
        } else {
            webViewContainer.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
        }
    }

    // WebView最近一次滑动的纵向位置
    public int getWebScrollY() {
        // Always 0 on API levels below 23, where no scroll listener is installed.
        return scrollY;
    }

    /**
     * Listens on the local broadcast manager. ON_SWITCH_TAB comes from a landscape instance and
     * SWITCH_TAB from a portrait instance for another stock. Both lead to onSwitchTabChanged,
     * which pushes the remembered tab to the page only if it changed. The weak reference keeps a
     * registered receiver from holding the fragment alive.
     */
    private static class OnSwitchTabReceiver extends BroadcastReceiver {

        private WeakReference<StockDetailsH5Fragment> fragmentRef;

        public OnSwitchTabReceiver(StockDetailsH5Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            // 全屏模式切换Tab
            intentFilter.addAction("ON_SWITCH_TAB");
            intentFilter.addAction("SWITCH_TAB");
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, intentFilter);
        }

        public void unregister() {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            StockDetailsH5Fragment fragment = fragmentRef.get();
            // Broadcasts are ignored once the fragment is collected or while it has no stock data.
            if (fragment != null && fragment.stockData != null) {
                String action = intent.getAction();
                if ("ON_SWITCH_TAB".equals(action)) {
                    QLog.d(TAG, fragment.stockData.getStockCodeStr() + ", receive onSwitchTab");
                    fragment.onSwitchTabChanged();
                } else if ("SWITCH_TAB".equals(action)) {
                    String code = intent.getStringExtra("code");
                    QLog.d(TAG, fragment.stockData.getStockCodeStr() + ", receive switchTab from " + code);
                    // The sender already shows the new tab, so a broadcast carrying this page's
                    // own code is skipped.
                    if (!TextUtils.isEmpty(code) && !code.equals(fragment.stockData.getStockCodeStr())) {
                        fragment.onSwitchTabChanged();
                    }
                }
            }
        }
    }
}
