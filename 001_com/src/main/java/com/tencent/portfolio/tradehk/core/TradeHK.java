/*
 * Hosts the Hong Kong trade tab as a fragment that shows exactly one of five child views:
 * not-logged-in, broker login, main trade, web view list or broker list (common init view). The
 * callbacks that commonInitView and this class call (onNotLoggedIn, onTradeInfo, onNoTradeInfo,
 * onTradeMessage, onTradeStateChanged) each record a `state` code, build the views lazily through
 * initView if needed, and switch the visible child. Receivers registered in onCreate and initView
 * turn broadcasts into these same callbacks. Login-state and token callbacks from LoginComponent
 * clear web data or notify the loaded page. The main view's plug listener is attached only while
 * the main trade view is active and the tab is shown, and detached on pause, page end and view
 * switches.
 */
package com.tencent.portfolio.tradehk.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.tradebase.TradeSecurity;
import com.tencent.portfolio.tradehk.PlugExcuterFactory;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.tradehk.util.HKTradeDataManager;
import com.tencent.portfolio.tradehk.util.TradeHKWebInterface;
import com.tencent.portfolio.tradehk.validity.HKValidityManager;
import com.tencent.portfolio.tradehk.view.HKTradeMainView;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

/**
 * 港股交易的主页面
 */
public class TradeHK extends TPBaseFragment implements PortfolioLoginStateListener,
        PortfolioUserTokenListerner,
        ISkinUpdate,
        TradeHKCommonInitViewController.CommonInitCallback {

    static final String TAG = "Trade.HK";

    // activity
    private Activity activity;

    // 外部view
    private View rootView;

    // 内部view
    private TradeHKCommonInitViewController commonInitView;
    private TradeHKUserLoginView userLoginView;
    private HKTradeMainView mainView;
    /**
     * Package-visible so TradeHKWebInterfaceImpl can reach it; onDestroy sets it to null after
     * destroying its web view, which is why every user null-checks it.
     */
    TradeHKWebviewListView webviewListView;
    private TradeHKUserUnLoginDefaultView unLoginView;

    // webInterface
    private TradeHKWebInterface webInterface = new TradeHKWebInterfaceImpl(this);

    // data
    private HKTraderInfo traderInfo;
    /**
     * Last login URL loaded by onTradeMessage, with the uuid already appended; restoreState
     * reloads it for state 4 unless the trade flag selects the result URL instead.
     */
    private String url;

    // 一系列状态
    private boolean userVisible;
    /**
     * True only after onTradeStateChanged shows the main view; onTradeInfo and onTradeMessage
     * reset it. It gates adding and removing the plug listener in onResume, onPause, onPageBegin
     * and onPageEnd.
     */
    private boolean mainTradeActive;
    /**
     * Set by login state 1281 and consumed by the next onTradeMessage, which sends
     * notifyPageLoaded(0) to the page once and resets it.
     */
    private boolean needResetWebView;
    /**
     * Codes set in this class: 1 not logged in, 2 broker login view (onTradeInfo), 3 broker list
     * (onNoTradeInfo), 4 web view (onTradeMessage), 5 main trade view (onTradeStateChanged);
     * restoreState and loadTradePage branch on 3 and 4.
     */
    private int state;

    // Receiver
    private TransactionForegroundReceiver transactionForegroundReceiver;
    /**
     * These three receivers live from onCreate to onDestroy and are bound to the activity;
     * transactionForegroundReceiver instead lives from initView to onDetach and is bound to
     * getContext().
     */
    private JumpToMainTradeBroadcastReceiver jumpToMainTradeReceiver;
    private ReceiveStockInfoBroadcastReceiver receiveStockInfoReceiver;
    private JumpToTradeLoginBroadcastReceiver jumpToTradeLoginReceiver;

    /**
     * Fetched again from MDMG in initView, launchLogin and isLoggedIn; onDetach removes the
     * listeners from whichever instance was fetched last.
     */
    private LoginComponent loginComponent;

    /**
     * Registers the activity-level receivers here so they exist before any view; onDestroy
     * unregisters them from the same activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.dd(TAG, "-------------->> onCreate()");
        activity = getActivity();
        // 注册跳转港股交易主页广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION");
        jumpToMainTradeReceiver = new JumpToMainTradeBroadcastReceiver();
        TradeBroadcastCompat.registerReceiver(getActivity(), jumpToMainTradeReceiver, filter);
        // 注册选中股票及下拉刷新设置广播
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_ORDER_ACTION");
        filter1.addAction("com.tencent.portfolio.permission.HK_TRADE_BD_PERMISSION");
        receiveStockInfoReceiver = new ReceiveStockInfoBroadcastReceiver();
        TradeBroadcastCompat.registerReceiver(getActivity(), receiveStockInfoReceiver, filter1);
        // 注册弹出登录框广播
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_LOGIN_ACTION");
        jumpToTradeLoginReceiver = new JumpToTradeLoginBroadcastReceiver();
        TradeBroadcastCompat.registerReceiver(getActivity(), jumpToTradeLoginReceiver,filter2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transaction_page_hktab, container, false);
        // rootView must be assigned first, because initView returns at once while it is null and
        // looks up every child view inside it.
        initView();
        return rootView;
    }

    /**
     * Skin listener is added on attach and removed in onDetach, so onThemeUpdate reaches this
     * fragment only while it is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 注册皮肤更新监听器
        SkinManager.getInstance().addUpdateListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SkinManager.getInstance().removeUpdateListener(this);
        // Pairs with registerForegroundReceiver in initView.
        unregisterForegroundReceiver();

        if (loginComponent != null){
            loginComponent.removeLoginStateListener(this);
            loginComponent.removeUserTokenListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView().getVisibility() == View.VISIBLE) {
            onFirstShow();
        }
        // The page-opened flag suppresses the web view resume event for one onResume only, since
        // it is reset to false right after on every resume.
        if (!HKTradeDataUtil.getInstance().isPageOpened()) {
            resumeWebView();
        }
        HKTradeDataUtil.getInstance().setPageOpened(false);

        // Re-registers the plug listener only when the main trade view is active and the tab is
        // user-visible; like every other place here, it removes before adding.
        if (mainTradeActive && mainView != null && getUserVisibleHint()) {
            mainView.removePlugListener();
            mainView.addPlugListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached on pause whether or not the tab is visible; onResume re-attaches it.
        if (mainTradeActive && mainView != null) {
            mainView.removePlugListener();
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.dd(TAG, "---> onDestroy()");
        // Destroying and nulling the list makes late broadcasts and web callbacks, which all
        // null-check it, skip it.
        if (webviewListView != null) {
            webviewListView.destroyWebView();
            webviewListView = null;
        }
        FragmentActivity fa = getActivity();
        // Unregisters the onCreate receivers only while an activity is still available, using it
        // as the context they were registered with.
        if (fa != null) {
            TradeBroadcastCompat.unregisterReceiver(fa, jumpToMainTradeReceiver);
            TradeBroadcastCompat.unregisterReceiver(fa, receiveStockInfoReceiver);
            TradeBroadcastCompat.unregisterReceiver(fa, jumpToTradeLoginReceiver);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        QLog.dd(TAG, "TransactionPageHKTabFragment setUserVisibleHint: " + isVisibleToUser);
        // Becoming visible rebuilds the view from the login state, then starts page tracking and
        // sends the web view its resume event; hiding ends the page, which pauses the web view and
        // turns security off.
        if (isVisibleToUser) {
            refreshPageByLoginState();
            onPageBegin();
            resumeWebView();
        } else {
            onPageEnd();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onNotLoggedIn() {
        if (unLoginView == null) {
            initView();
        }
        // Checked again because initView returns without finding views while rootView is null.
        if (unLoginView == null) {
            return;
        }
        showUnLoginView();
    }

    @Override
    public void onTradeInfo(HKTraderInfo traderInfo) {
        // 显示券商登录页
        mainTradeActive = false;
        this.traderInfo = traderInfo;
        state = 2;
        if (userLoginView == null) {
            initView();
        }
        if (userLoginView == null) {
            return;
        }
        showUserLoginView();
        if (userLoginView != null) {
            userLoginView.bindTrader(traderInfo, 0, null);
            userLoginView.bindViews();
        }
        // Leaving the main view, so its plug listener must not keep running.
        if (mainView != null) {
            mainView.removePlugListener();
        }
    }

    @Override
    public void onTradeStateChanged(boolean needRefresh) {
        mainTradeActive = true;
        state = 5;
        if (mainView == null) {
            initView();
        }
        // The main view is switched to before the null check, so the other children are hidden
        // even when mainView could not be found.
        showMainView();
        if (mainView == null) {
            return;
        }
        // Binds the trader held by HKValidityManager, not the field, and overwrites the field with
        // it; the plug executor is picked from that trader by PlugExcuterFactory.
        HKTraderInfo cur = HKValidityManager.getInstance().getTraderInfo();
        traderInfo = cur;

        IPlugExecuter plugExcuter = PlugExcuterFactory.getExcuter(cur);
        mainView.bindData(cur,
                plugExcuter,
                HKValidityManager.getInstance().getParams(),
                null);
        mainView.removePlugListener();
        mainView.addPlugListener();
        // Applies any stock already chosen elsewhere before resumeTab, which receives the caller's
        // refresh flag.
        if (HKTradeDataManager.getInstance().getStockData() != null) {
            mainView.setBaseStockData(HKTradeDataManager.getInstance().getStockData());
        }
        mainView.resumeTab(needRefresh);
    }

    @Override
    public void onTradeMessage(boolean isRefresh, String loginUrl) {
        String uuidLoginUrl = WebViewTransactionUtils.appendUuid(loginUrl);
        state = 4;
        if (webviewListView == null) {
            initView();
        }
        // Returns before url or mainTradeActive are touched when there is no web view to load
        // into.
        if (webviewListView == null || webviewListView.getWebView() == null) {
            return;
        }
        mainTradeActive = false;
        if (mainView != null) {
            mainView.removePlugListener();
        }
        url = uuidLoginUrl;
        // Load decision: isRefresh true always loads; false with the list and its web view both
        // VISIBLE loads only if isPendingRefresh() is true, then calls
        // setPendingRefreshAlt(false); false with either hidden loads. Example: restoreState with
        // the web view already showing and no pending refresh keeps the current page.
        if (isRefresh) {
            webviewListView.getWebView().loadUrl(uuidLoginUrl);
        } else {
            // webview已可见时只在有待刷新标记时重新加载
            if (webviewListView.getVisibility() == View.VISIBLE
                    && webviewListView.getWebView().getVisibility() == View.VISIBLE) {
                if (HKTradeDataUtil.getInstance().isPendingRefresh()) {
                    webviewListView.getWebView().loadUrl(uuidLoginUrl);
                    HKTradeDataUtil.getInstance().setPendingRefreshAlt(false);
                }
            } else {
                webviewListView.getWebView().loadUrl(uuidLoginUrl);
            }
        }
        // After a 1281 login change the page is told once with code 0, the same value
        // onGetPortfolioTokenComplete passes on success.
        if (needResetWebView) {
            webviewListView.getWebView().notifyPageLoaded(0);
            needResetWebView = false;
        }

        showWebView();
    }

    @Override
    public void onNoTradeInfo() {
        // state update
        state = 3;
        if (commonInitView == null) {
            initView();
        }
        showCommonInitView();
    }


    /**
     * Called lazily from several callbacks, so each call replaces the foreground receiver and
     * re-adds the login listeners.
     */
    private void initView() {
        // Called from many callbacks; nothing can be looked up before onCreateView assigns
        // rootView.
        if (rootView == null) {
            return;
        }
        // 注册登录广播
        unregisterForegroundReceiver();
        registerForegroundReceiver();
        // bind login, token listener
        loginComponent = MDMG.getComponent(LoginComponent.class);
        // Remove-then-add keeps this fragment from being listed twice after repeated initView
        // calls.
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
            loginComponent.removeUserTokenListener(this);
            loginComponent.addLoginStateListener(this);
            loginComponent.addUserTokenListener(this);
        }

        // initial state
        if (loginComponent != null && !loginComponent.isLoggedIn()) {
            state = 1;
        }

        // initialize views
        // common init view
        commonInitView = rootView.findViewById(R.id.transaction_page_tab_hk_commoninitview_controller);
        // user login view
        userLoginView = rootView.findViewById(R.id.transaction_page_tab_hk_userloginview);
        // main view
        mainView = rootView.findViewById(R.id.trade_main_view);
        // webview list view
        webviewListView = rootView.findViewById(R.id.trade_page_hk_webview_listview);
        webviewListView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
        webviewListView.setWebviewDelegate(webInterface);
        // un login view
        unLoginView = rootView.findViewById(R.id.transaction_page_tab_hk_userunloginview);

        // From here commonInitView reports broker and login outcomes through this fragment's
        // callbacks.
        commonInitView.setCommonInitCallback(this);
        // When logged out the unlogged view is shown straight away, which also happens while
        // initView is being called from another callback.
        if (state == 1) {
            onNotLoggedIn();
        }
    }

    /**
     * 拉起登录框
     */
    final void launchLogin() {
        // In test or dev environments the HK module refuses to start login and shows a toast.
        if (TradeUtil.isTestOrDevEnvironment()) {
            TPToast.showToast((ViewGroup) activity.getWindow().getDecorView(), "[HK]代理设置异常，无法使用港股模块");
            return;
        }
        // Login is launched only when the component reports the user as logged in; login state 11
        // selects launch mode 6, any other state selects 17.
        loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            if (loginComponent.getLoginState() == 11) {
                loginComponent.launchLogin(getContext(), 6);
            } else {
                loginComponent.launchLogin(getContext(), 17);
            }
        }
    }

    /**
     * Null views are skipped; hidden views use GONE so they take no layout space.
     */
    private void setViewVisible(View v, boolean visible) {
        if (v == null) {
            return;
        }
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Each show method sets exactly one of the five children VISIBLE and the other four GONE.
     */
    private void showUnLoginView() {
        setViewVisible(commonInitView, false);
        setViewVisible(userLoginView, false);
        setViewVisible(mainView, false);
        setViewVisible(unLoginView, true);
        setViewVisible(webviewListView, false);
    }

    private void showUserLoginView() {
        setViewVisible(commonInitView, false);
        setViewVisible(userLoginView, true);
        setViewVisible(mainView, false);
        setViewVisible(unLoginView, false);
        setViewVisible(webviewListView, false);
    }

    private void showMainView() {
        setViewVisible(commonInitView, false);
        setViewVisible(userLoginView, false);
        setViewVisible(mainView, true);
        setViewVisible(unLoginView, false);
        setViewVisible(webviewListView, false);
    }

    private void showWebView() {
        setViewVisible(commonInitView, false);
        setViewVisible(userLoginView, false);
        setViewVisible(mainView, false);
        setViewVisible(unLoginView, false);
        setViewVisible(webviewListView, true);
    }

    private void showCommonInitView() {
        setViewVisible(commonInitView, true);
        setViewVisible(userLoginView, false);
        setViewVisible(mainView, false);
        setViewVisible(unLoginView, false);
        setViewVisible(webviewListView, false);
    }

    /**
     * Resets the broker list to its initial display, then requests the trader list again.
     */
    private void refreshCommonInitView() {
        if (commonInitView != null) {
            commonInitView.showInitView();
            commonInitView.requestTradeList();
        }
    }

    /**
     * Attaches the plug listener only when the main view is active and the login is still valid;
     * isValidLoginReady may also drop the saved broker. Security is applied only when the trade
     * tab index is 1.
     */
    public void onPageBegin() {
        if (mainView != null && mainTradeActive) {
            if (isValidLoginReady()) {
                QLog.dd(TAG, "onHKTradePageBegin: ");
                mainView.addPlugListener();
            }
        }

        if (AppRunningStatus.shared().getTradeTabCurrentIndex() == 1) {
            TradeSecurity.applySecurity(getActivity(), true);
        }
    }

    /**
     * Always pauses the web view and turns security off, even when the main view is inactive.
     */
    public void onPageEnd() {
        if (mainView != null && mainTradeActive) {
            QLog.dd(TAG, "onHKTradePageEnd: ");
            mainView.removePlugListener();
        }
        pauseWebView();
        TradeSecurity.applySecurity(getActivity(), false);
    }

    // 校验港股交易登录态是否有效，无效时移除已保存的券商
    private boolean isValidLoginReady() {
        // Trace: login invalid with a saved trader removes that trader and returns false; invalid
        // with none saved returns false; valid returns true.
        HKTraderInfo traderInfo = HKTradeDataUtil.getInstance().restoreSavedTrader();
        if (!HKValidityManager.getInstance().checkLoginValid() && traderInfo != null) {
            HKTradeDataUtil.getInstance().removeRecentTraderById(traderInfo.mTraderID);
            return false;
        }

        if (HKValidityManager.getInstance().checkLoginValid()) {
            // validity is kept
            return true;
        } else {
            return false;
        }
    }

    /**
     * The refreshed token's result goes to the page as its refreshLoginTicket answer; 0 is success.
     */
    @Override
    public void onGetPortfolioTokenComplete(int errorCode) {
        // Forwards the token result only when a web view exists to receive it.
        if (webviewListView != null && webviewListView.getWebView() != null) {
            webviewListView.getWebView().notifyPageLoaded(errorCode);
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        // Codes other than 1281, 1282 and 1283 are ignored.
        switch (loginState) {
            // 1281 is handled as a successful login: show the broker list again and tell the
            // page its login ticket is refreshed on the next load.
            case 1281:
                showCommonInitView();
                refreshCommonInitView();
                needResetWebView = true;
                break;
            case 1282:
            case 1283: {
                // Both 1282 and 1283 put the page back to the not-logged-in state.
                state = 1;
                // clear all cookies
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                } else {
                    CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getContext());
                    cookieSyncMngr.startSync();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    cookieManager.removeSessionCookie();
                    cookieSyncMngr.stopSync();
                    cookieSyncMngr.sync();
                }

                // Clears cache and history and hides the list so no page from the logged-out
                // session stays loaded.
                if (webviewListView != null) {
                    if (webviewListView.getWebView() != null) {
                        webviewListView.getWebView().clearCache(true);
                        webviewListView.getWebView().clearHistory();
                        webviewListView.setVisibility(View.GONE);
                    }
                }
                onNotLoggedIn();
                refreshCommonInitView();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onThemeUpdate() {
        if (mainView != null) {
            mainView.refreshToolBar();
        }
        if (userLoginView != null) {
            userLoginView.onThemeUpdate();
        }
    }

    /**
     * Handles two actions. ENTRY loads the trader from the h5_trade_info extra, refresh defaulting
     * to true; LOGIN restores the saved trader and reloads its login URL.
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: "+intent.getAction());
            if (intent.getAction().equals("com.tencent.portfolio.TRADE_BROADCAST_ENTRY_H5TRADE_ACTION")) {
                HKTraderInfo traderInfo = (HKTraderInfo) intent.getSerializableExtra("h5_trade_info");
                boolean isRefresh = intent.getBooleanExtra("h5_trade_refresh", true);

                String loginURL = traderInfo.mLoginUrl;
                Boolean isGJT = HKTradeDataUtil.getInstance().isTradeFlagEnabled();
                // For trader H014 with the trade flag enabled, the result URL replaces the
                // trader's login URL.
                if(isGJT && "H014".equals(traderInfo.mTraderID)){
                    loginURL = HKTradeDataUtil.getInstance().getResultUrl();
                }
                onTradeMessage(isRefresh, loginURL);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BROADCAST_LOGIN_H5TRADE_ACTION")) {
                HKTraderInfo traderInfo = HKTradeDataUtil.getInstance().restoreSavedTrader();
                // LOGIN is ignored when no trader is saved or it is H014; H002 only records state
                // 3 without changing the view.
                if (traderInfo == null) {
                    return;
                }
                if ("H014".equals(traderInfo.mTraderID)) {
                    return;
                }

                if ("H002".equalsIgnoreCase(traderInfo.mTraderID)){
                    state = 3;
                    return;
                }

                String loginURL = traderInfo.mLoginUrl;
                boolean isRefresh = intent.getBooleanExtra("h5_set_active_refresh", true);
                // An H5 trader always reloads; any other trader reloads only when the web view
                // state (4) is current.
                if (traderInfo.isH5Trade) {
                    onTradeMessage(isRefresh, loginURL);
                } else {
                    if (state == 4) {
                        onTradeMessage(isRefresh, loginURL);
                    }
                }
            }
        }
    }

    /**
     * The field is assigned before the context check, so unregisterForegroundReceiver also runs
     * for an instance that was never registered.
     */
    private void registerForegroundReceiver() {
        transactionForegroundReceiver = new TransactionForegroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.TRADE_BROADCAST_ENTRY_H5TRADE_ACTION");
        filter.addAction("com.tencent.portfolio.TRADE_BROADCAST_LOGIN_H5TRADE_ACTION");
        if (getContext() != null) {
            TradeBroadcastCompat.registerReceiver(getContext(), transactionForegroundReceiver, filter);
        }
    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    private void unregisterForegroundReceiver() {
        if (transactionForegroundReceiver != null) {
            TradeBroadcastCompat.unregisterReceiver(getContext(), transactionForegroundReceiver);
            transactionForegroundReceiver = null;
        }
    }

    /**
     * Fetches the component again on every call.
     */
    private boolean isLoggedIn() {
        loginComponent = MDMG.getComponent(LoginComponent.class);
        return loginComponent.isLoggedIn();
    }

    /**
     * 根据用户登录状态，刷新页面
     */
    private void refreshPageByLoginState() {
        // Trace: logged out shows the unlogged view; logged in with a saved trader loads its trade
        // page; logged in with none falls back to restoreState.
        if (!isLoggedIn()) {
            // 未登录状态
            showUnLoginView();
        } else {
            if (HKTradeDataUtil.getInstance().restoreSavedTrader() != null) {
                // 已保存券商，加载港股交易页
                loadTradePage();
            } else {
                restoreState();
            }
        }
    }

    /**
     * An H5 trader loads its login URL with a forced refresh unless already in state 4, where the
     * current page is kept when visible; other traders go through loadTraderInfo.
     */
    private void loadTradePage() {
        HKTraderInfo traderInfo = HKTradeDataUtil.getInstance().restoreSavedTrader();
        if (traderInfo.isH5Trade) {
            String loginURL = HKTradeDataUtil.getInstance().getLoginUrl(traderInfo);
            if (state != 4) {
                onTradeMessage(true, loginURL);
            } else {
                onTradeMessage(false, loginURL);
            }
        } else {
            loadTraderInfo(traderInfo);
        }
    }

    /**
     * 加载TraderInfo
     *
     * @param traderInfo traderInfo
     */
    public void loadTraderInfo(HKTraderInfo traderInfo) {
        // Valid login opens the main view without refresh. Otherwise the trader is removed; if
        // other recent traders remain, the current login URL loads fresh, else the broker login
        // view is shown for this trader.
        if (HKValidityManager.getInstance().checkLoginValid()) {
            onTradeStateChanged(false);
        } else {
            // 登录态无效时移除该券商，有其它券商则加载其登录页
            HKTradeDataUtil.getInstance().removeRecentTraderById(traderInfo.mTraderID);
            if (HKTradeDataUtil.getInstance().hasRecentTraders()) {
                String loginURL = HKTradeDataUtil.getInstance().getCurrentLoginUrl();
                onTradeMessage(true, loginURL);
            } else {
                onTradeInfo(traderInfo);
            }
        }
    }

    /**
     * 逻辑回退
     */
    public void restoreState() {
        // State 3 shows the broker list and requests traders only when not already visible. State
        // 4 reloads the saved URL (or the result URL when the trade flag is enabled), forcing
        // refresh only when the list is visible but its web view is not. Other states do nothing.
        if (state == 3) {
            if (commonInitView == null || commonInitView.getVisibility() != View.VISIBLE) {
                showCommonInitView();
                commonInitView.requestTradeList();
            }
        } else if (state == 4) {
            String loginUrl = url;
            if (HKTradeDataUtil.getInstance().isTradeFlagEnabled()) {
                loginUrl = HKTradeDataUtil.getInstance().getResultUrl();
            }
            if (webviewListView != null && webviewListView.getVisibility() == View.VISIBLE) {
                if (webviewListView.getWebView().getVisibility() != View.VISIBLE) {
                    onTradeMessage(true, loginUrl);
                } else {
                    onTradeMessage(false, loginUrl);
                }
            } else {
                onTradeMessage(false, loginUrl);
            }
        }
    }

    /**
     * 页面恢复时通知webview
     */
    public void resumeWebView() {
        // Sends the resume event to the page; pauseWebView sends the pause counterpart.
        if (webviewListView != null) {
            webviewListView.dispatchJsEvent();
        }
    }

    /**
     * 页面暂停时通知webview
     */
    public void pauseWebView() {
        if (webviewListView != null) {
            webviewListView.dispatchJsEventAlt();
        }
    }

    private void onFirstShow() {
        // do nothing now
    }

    private class JumpToTradeLoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the stored validity and returns to the broker login view for the last trader;
            // ignored when no trader has been seen yet.
            if (traderInfo != null) {
                HKValidityManager.getInstance().clearLoginState();
                onTradeInfo(traderInfo);
            }
        }
    }

    private class ReceiveStockInfoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_ORDER_ACTION":
                    if (intent.getExtras() != null) {
                        // The selected stock comes from the key_selected_stock extra and is passed
                        // to the main view only if it exists.
                        BaseStockData selectedStockData = (BaseStockData) intent.getExtras().get("key_selected_stock");
                        if (mainView != null) {
                            mainView.updateStockData(selectedStockData);
                        }
                    }
                    break;
                case "com.tencent.portfolio.permission.HK_TRADE_BD_PERMISSION":
                    boolean pullEnable = intent.getBooleanExtra("transaction_trade_tab_pullrefresh", false);
                    // The broadcast can arrive before initView or after onDestroy.
                    if (webviewListView != null) {
                        webviewListView.setPullRefreshEnabled(pullEnable);
                    }
                    break;
            }
        }
    }

    private class JumpToMainTradeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Always opens the main trade view with a refresh.
            onTradeStateChanged(true);
        }
    }

}
