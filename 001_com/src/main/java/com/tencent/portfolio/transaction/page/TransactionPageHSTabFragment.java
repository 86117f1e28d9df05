package com.tencent.portfolio.transaction.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.applifecycle.AppLifeMode;
import com.tencent.portfolio.common.applifecycle.AppLifeMode.NoticeAppCycle;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.hstrade.TradeUrlUtils;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlData;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tptradewebview.TradeInterface;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.utils.TradeProjectManager;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.ErrorLayoutManager.Builder;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

/**
 * Trade tab page for the HS market: it switches between an init view, an unlogged view, a native
 * login center and a broker WebView, and listens to login, token, skin and broker-selection
 * events.
 */
public class TransactionPageHSTabFragment extends TPBaseFragment implements
        PortfolioLoginStateListener,
        PortfolioUserTokenListerner,
        ISkinUpdate, BrokerSelectHelper.IBrokerSelectCallback {

    /* 为 true 时跳过 WebView 的页面刷新 */
    public static boolean sSkipRefresh = false;
    /**
     * Only ever reset to false here; logout handling clears it again on each logout or expiry
     * state.
     */
    public static boolean sLoggedOut = false;
    /**
     * Wall-clock time when the app last went to background, set by the app-cycle listener; H5
     * refresh compares against it.
     */
    long                  lastBackgroundTime;
    private View rootView;

    private PortfolioLogin loginComponent;

    /**
     * 初始化界面入口
     */
    private HSCommonInitView commonInitView;

    UserHSUnLoginDefaultView    unLoginView;

    UserLoginCenterView    loginCenterView;

    UserLoginCenterWebViewListView    webViewList;

    private ErrorLayoutManager errorLayoutManager;

    private TransactionPageHSTabFragment$OnFragmentInteractionListener interactionListener;
    private TransactionPageHSTabFragment$TradeViewReceiver tradeViewReceiver;
    private TransactionPageHSTabFragment$TransactionForegroundReceiver foregroundReceiver;

    /**
     * Entry source: 1000 for the default H5 entry URL, 1001 for a native broker login center, 1002
     * for a broker's own H5 page.
     */
    int tabSourceType = 1000;
    /**
     * 1 is the init view, 2 the login center, 3 the WebView and 4 the unlogged view; retryLoad
     * only acts on 1 and 2.
     */
    private int viewState;
    /**
     * Last H5 entry URL, reloaded on theme change while tabSourceType is 1000.
     */
    String pendingUrl = null;

    private String firstParam;
    private String secondParam;
    /**
     * Together with viewInitialized, these guards stop views being built or the bound-broker
     * request being sent twice, whether onCreateView or setUserVisibleHint runs first.
     */
    private boolean initialLoaded = false;
    private boolean viewInitialized = false;
    /**
     * Id of the pending bound-brokers request, or -1 when none; a new tab-selected broadcast
     * cancels a positive one first.
     */
    int boundBrokerRequestId = -1;

    /* 供同包回调类调用私有方法 */
    static void accessHandleLoadError(TransactionPageHSTabFragment fragment, int viewState, int errorCode) {
        fragment.handleLoadError(viewState, errorCode);
    }

    static void accessSendWebMessage(TransactionPageHSTabFragment fragment, TradeMiddleData middleData) {
        fragment.sendWebMessage(middleData);
    }

    static void accessShowLoginCenterState(TransactionPageHSTabFragment fragment, BrokerInfoData brokerInfoData) {
        fragment.showLoginCenterState(brokerInfoData);
    }

    public static TransactionPageHSTabFragment newInstance(String param1, String param2) {
        TransactionPageHSTabFragment fragment = new TransactionPageHSTabFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TransactionPageHSTabFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
        // Removed again in onDestroy, not onDetach, so the listener outlives the view.
        AppLifeMode.INSTANCE.addNoticeAppCycleListener(appCycleListener);
    }

    /**
     * On foreground return, this reloads whichever page belongs to the selected broker; it does
     * nothing when offline or when no broker is selected.
     */
    final void refreshTradePage() {
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            return;
        }
        BrokerInfoData activeBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        // With no broker but an error showing, the bound-broker query runs again to recover from
        // the error screen.
        if (errorLayoutManager != null && errorLayoutManager.inExceptionStatus() && activeBroker == null) {
            showInitLoading();
            errorLayoutManager.hideAllView();
        }
        if (activeBroker == null) {
            return;
        }
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
        // 如果是H5模式
        if (activeBroker.mIsJumpH5) {
            long currentTime = System.currentTimeMillis();
            RomoteCtrlData romoteCtrlData = RemoteControlAgentCenter.getInstance().remoteCtrlData;
            if (romoteCtrlData != null && romoteCtrlData.mRomoteCtrlDynamicData != null) {
                // The remote value is in seconds; for example 300 becomes 300000 ms, and the page
                // is not refreshed if the app was in background no longer than that.
                long romoteCtrlBgTime = romoteCtrlData.mRomoteCtrlDynamicData.mAPPTradeGoBackTime * 1000L;
                if (romoteCtrlBgTime >= currentTime - lastBackgroundTime) {
                    return;
                }
            }
            if (webViewList != null && webViewList.getVisibility() == View.VISIBLE) {
                webViewList.refresh();
            }
        } else {
            //非H5模式
            if (loginCenterView != null) {
                loginCenterView.refreshAllDatas();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_center_viewlist, container, false);
        viewInitialized = false;
        // Views and receivers are set up every time a view is created; onDetach undoes the
        // registrations.
        initLoginAndReceivers();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        TransactionPageHSTabFragment.sSkipRefresh = false;
        resumeWebView();
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumeWebView();
            // When the tab becomes visible before onCreateView, rootView is still null and setup
            // waits for initLoginAndReceivers.
            if (!viewInitialized && rootView != null) {
                initViews();
                viewInitialized = true;
            }
            if (viewInitialized && !initialLoaded) {
                initialLoaded = true;
                // 进入过程中，第一次显示
                showInitLoading();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TransactionPageHSTabFragment$OnFragmentInteractionListener) {
            interactionListener = (TransactionPageHSTabFragment$OnFragmentInteractionListener) context;
        } else {
            // Any host activity must implement the listener interface; attaching to another
            // context fails at once.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;

        // Each registration from initLoginAndReceivers is undone here, except the skin listener.
        BrokerSelectHelper.getInstance().removeBrokerSeletHelper();
        if (loginCenterView != null) {
            loginCenterView.onDestroy();
        }
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
            loginComponent.removeUserTokenListener(this);
        }
        unregisterForegroundReceiver();
        unregisterTradeReceiver();
    }

    public void stopLoginCenter() {
        if (loginCenterView != null) {
            loginCenterView.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLifeMode.INSTANCE.removeNoticeAppCycleListener(appCycleListener);
    }

    @Override
    public void helpSeletToWebView(boolean isH5Mode, BrokerInfoData brokerInfoData) {
        initWebView();
        showWebViewState();
        if (isH5Mode && webViewList != null && brokerInfoData != null) {
            webViewList.loadUrl(WebViewTransactionUtils.getRootURl(brokerInfoData));
        }
    }

    @Override
    public void helpSeletToNative() {
        showInitState();
        showInitLoading();
    }

    private void hideErrorView() {
        if (errorLayoutManager != null && errorLayoutManager.inExceptionStatus()) {
            errorLayoutManager.hideAllView();
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int nState) {
        switch (nState) {
            // 1281 is handled as a login; 1282 and 1283 are both handled as logout or expiry.
            case 1281:
                hideErrorView();
                showInitLoading();
                sendLoginData();
                // webViewList is used without a null check here, so this relies on views being
                // built before a login event arrives.
                if (!loginHandled) {
                    webViewList.onRefreshTicketResult(0);
                    loginHandled = true;
                }
                break;
            case 1282:
            case 1283:
                loginHandled = false;
                TransactionPageHSTabFragment.sLoggedOut = false;
                if (webViewList != null) {
                    // The web page is told to clear its cache before the cookies are removed, so
                    // no session state survives the logout.
                    TradeMiddleData logoutData = new TradeMiddleData();
                    logoutData.mTag = "trade_clear_cache";
                    sendWebMessage(logoutData);
                    // API 22 and up use the asynchronous cookie API plus flush; older devices need
                    // CookieSyncManager created before CookieManager is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    } else {
                        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getContext());
                        cookieSyncManager.startSync();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        cookieManager.removeSessionCookie();
                        cookieSyncManager.stopSync();
                        cookieSyncManager.sync();
                    }
                    webViewList.setVisibility(View.GONE);
                }

                if (commonInitView != null) {
                    commonInitView.clearSelectedBrokerInfo();
                }
                if (loginCenterView != null) {
                    loginCenterView.setVisibility(View.GONE);
                }
                if (unLoginView == null) {
                    initUnLoginView();
                }
                hideErrorView();

                showUnLoginState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onThemeUpdate() {
        TradeUrlUtils.setSkinType(SkinConfig.getSkinState(TPJarEnv.appContext));
        BrokerInfoData brokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        // The H5 broker page is loaded again so it picks up the new skin type set just above.
        if (webViewList != null && brokerInfoData != null && brokerInfoData.mIsJumpH5
                && brokerInfoData.mWebViewUrl != null) {
            webViewList.loadUrl(WebViewTransactionUtils.getRootURl(brokerInfoData));
        } else if (tabSourceType == 1000 && pendingUrl != null && webViewList != null) {
            webViewList.loadUrl(WebViewTransactionUtils.getRootURL(pendingUrl, null));
        } else if (loginCenterView != null && loginCenterView.getVisibility() == View.VISIBLE) {
            loginCenterView.refreshAllDatas();
        }
    }

    final void reportOpenStatus(String brokerId, String brokerName) {
        if (tabSourceType == 1000) {
            OpenStatusHelper.getOpenStatus(getActivity(), brokerId, brokerName);
        }
    }

    final void resetWebView() {
        if (webViewList != null) {
            webViewList.showNetworkError();
        }
    }

    private void registerForegroundReceiver() {
        unregisterForegroundReceiver();
        foregroundReceiver = new TransactionPageHSTabFragment$TransactionForegroundReceiver(this);
        IntentFilter theFilter = new IntentFilter();
        theFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
        theFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION");
        theFilter.addAction("com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION");
        theFilter.addAction("com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION");
        theFilter.addAction("com.tencent.portfolio.TRADE_BD_STOCK_DETAIL_ACTION");
        theFilter.addAction("com.tencent.portfolio.TRADE_BD_REQUEST_OPENSTATUS");
        theFilter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_FINISH");
        // Only senders holding the transaction broadcast permission can reach this receiver.
        getContext().registerReceiver(foregroundReceiver, theFilter,
                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterForegroundReceiver() {
        if (foregroundReceiver != null) {
            getContext().unregisterReceiver(foregroundReceiver);
            foregroundReceiver = null;
        }
    }

    private void registerTradeReceiver() {
        IntentFilter theFilter = new IntentFilter();
        theFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION");
        // This is registered as an action string, and TradeViewReceiver switches on it as an
        // action.
        theFilter.addAction("com.tencent.portfolio.permission.TRADE_BD_PERMISSION");
        theFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION");
        theFilter.addAction("com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION");
        unregisterTradeReceiver();
        tradeViewReceiver = new TransactionPageHSTabFragment$TradeViewReceiver(this);
        getContext().registerReceiver(tradeViewReceiver, theFilter,
                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterTradeReceiver() {
        if (tradeViewReceiver != null) {
            getContext().unregisterReceiver(tradeViewReceiver);
            tradeViewReceiver = null;
        }
    }

    private void initLoginAndReceivers() {
        if (rootView == null) {
            return;
        }
        if (!viewInitialized) {
            viewInitialized = true;
            initViews();
        }
        if (!initialLoaded) {
            initialLoaded = true;
            showInitLoading();
        }
        //注册login组件
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
            loginComponent.removeUserTokenListener(this);
        }
        loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
            loginComponent.addUserTokenListener(this);
            if (loginComponent.isLogin()) {
                loginHandled = true;
            }
        }
        BrokerSelectHelper.getInstance().setBrokerSelectHelper(this);
        registerForegroundReceiver();
        registerTradeReceiver();
        SkinManager.getInstance().addUpdateListener(this);

        initErrorLayout();
    }

    @SuppressLint("ResourceType")
    private void initErrorLayout() {
        // Builds the shared error view with style 10001; it starts hidden and retry taps go to
        // retryLoad.
        TPCommonErrorView errorView = rootView.findViewById(R.id.trade_HS_error_view);
        errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();

        errorLayoutManager.hideAllView();
    }

    /**
     *  重试
     */
    final void retryLoad() {
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            return;
        }
        errorLayoutManager.hideAllView();
        if (viewState == 2) {
            showLoginView();
        } else if (viewState == 1) {
            if (commonInitView != null) {
                showInitLoading();
            }
        }
    }

    private void initViews() {
        if (rootView == null) {
            return;
        }

        initUnLoginView();
        initWebView();
        initLoginCenterView();
        commonInitView = rootView.findViewById(R.id.trade_HS_common_init);
        commonInitView.setCommonInitCallback(new TransactionPageHSTabFragment$4(this));
        commonInitView.setLoadViewExceptionListener(loadViewListener);
    }

    private void initUnLoginView() {
        if (rootView != null) {
            unLoginView = rootView.findViewById(R.id.unlogin_view);
        }
    }

    private void initLoginCenterView() {
        if (rootView != null) {
            loginCenterView = rootView.findViewById(R.id.login_center_tab_list_view);
            // Throws if the layout lacks the login center view, since findViewById result is used
            // directly.
            loginCenterView.reset();
        }
    }

    /**
     *  对 webView 模块 进行初始化操作
     */
    private void initWebView() {
        if (rootView != null) {
            TradeUrlUtils.setSkinType(SkinConfig.getSkinState(TPJarEnv.appContext));
            webViewList = rootView.findViewById(R.id.login_center_tab_view_list_index);
            // Login and device data are pushed to the web page whenever it is set up, before any
            // URL is loaded.
            sendInitData();
            webViewList.setBackgroundColor(SkinResourcesUtils.getColor(R.color.c15));
        }
    }

    private void sendInitData() {
        if (webViewList != null) {
            sendLoginData();
            sendDeviceInfo();
        }
    }

    private void sendLoginData() {
        if (webViewList != null) {
            TradeMiddleData middleData = new TradeMiddleData();
            middleData.mTag = "trade_set_logindata";
            middleData.mLoginJson = TradeProjectManager.getInstance().generateLoginInfo();
            sendWebMessage(middleData);
        }
    }

    private void sendDeviceInfo() {
        TradeMiddleData middleData = new TradeMiddleData();
        middleData.mTag = "trade_device_id";
        middleData.mDeviceIdInfoJson = TradeProjectManager.getInstance().generateDeviceInfo();
        sendWebMessage(middleData);
    }

    /* 加载证分账户数据 */
    final void showInitLoading() {
        if (commonInitView != null) {
            // Starts the bound-broker query in the init view; its results come back through the
            // CommonInitCallback set in initViews.
            commonInitView.requestBoundBrokers(0);
        }
    }

    private void showLoginView() {
        if (loginCenterView != null) {
            loginCenterView.refreshAllDatas();
        }
    }

    private void setViewVisible(View view, boolean isVisible) {
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    final void showUnLoginState() {
        if (webViewList != null) {
            webViewList.setRefreshEnabled(false);
        }
        // Show methods set viewState first, so retryLoad and error handling see the new state.
        viewState = 4;
        setViewVisible(commonInitView, false);
        setViewVisible(unLoginView, true);
        setViewVisible(loginCenterView, false);
        setViewVisible(webViewList, false);
    }

    final void showWebViewState() {
        viewState = 3;
        setViewVisible(commonInitView, false);
        setViewVisible(unLoginView, false);
        setViewVisible(loginCenterView, false);
        setViewVisible(webViewList, true);
    }

    final void showInitState() {
        viewState = 1;
        setViewVisible(unLoginView, false);
        setViewVisible(loginCenterView, false);
        setViewVisible(webViewList, false);
        setViewVisible(commonInitView, true);
    }

    private void showLoginCenterState(BrokerInfoData brokerInfoData) {
        viewState = 2;
        setViewVisible(commonInitView, false);
        setViewVisible(unLoginView, false);
        setViewVisible(loginCenterView, true);
        setViewVisible(webViewList, false);
        if (brokerInfoData != null) {
            CBossReporter.reportTickProperty("trade.open_account.AssetIndex",
                    "qsid", brokerInfoData.mBrokerID);
        } else {
            CBossReporter.reportTickInfo("trade.open_account.AssetIndex");
        }
    }

    /**
     * 加载录入 登录框
     */
    final void requestLogin() {
        // Marks a pending ticket refresh so the next token callback is reported to the WebView
        // exactly once.
        waitingForToken = true;
        loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginComponent != null && loginComponent.isLogin()) {
            // Login type 10 uses login mode 17; every other type uses mode 6. Nothing happens if
            // the user is not logged in.
            if (loginComponent.getLoginType() == 10) {
                loginComponent.login(getContext(), 17);
            } else {
                loginComponent.login(getContext(), 6);
            }
        }
    }

    public void resumeWebView() {
        // sSkipRefresh suppresses the appear notice until the next onResume clears it.
        if (webViewList != null && !TransactionPageHSTabFragment.sSkipRefresh) {
            if (webViewList.getVisibility() == View.VISIBLE) {
                webViewList.notifyPageWillAppear();
            }
        }
    }

    private void sendWebMessage(TradeMiddleData middleData) {
        // The TradeInterface path is always taken, because this condition is always true.
        if (Boolean.parseBoolean("true")) {
            TradeInterface.callWebviewEvent(webViewList.getContainerView(), getContext(),
                    0,
                    middleData);
        } else {
            webViewList.getTradeWebview().callWebviewEvent(middleData);
        }
    }

    private boolean waitingForToken = false;
//    ------------------------------------- PortfolioUserTokenListerner --------------------------------------------------

    @Override
    public void onGetPortfolioTokenComplete(int nResult) {
        // Token results are only reported when requestLogin asked for them.
        if (webViewList != null && waitingForToken) {
            waitingForToken = false;
            webViewList.onRefreshTicketResult(nResult);
        }
    }

    //    ------------------------------------- error view --------------------------------------------------
    /**
     *  初始化界面加载异常回调
     */
    private TransactionPageHSTabFragment$OnLoadViewException loadViewListener = new TransactionPageHSTabFragment$1(this);

    /**
     *  errorLayout 错误信息自动 hit
     * @param viewState  目前 View 的状态
     * @param errorCode  错误类型
     *
     */
    private void handleLoadError(int viewState, int errorCode) {
        // The network error view is shown for every error; only a nonzero code also records the
        // state and retries.
        errorLayoutManager.showNetWorkError();
        if (errorCode != 0) {
            // 出错时记录当前状态并重试
            this.viewState = viewState;
            retryLoad();
        }
    }

    //    ------------------------------------- error view --------------------------------------------------
    /**
     *  切换 app -> background 或 foreground
     */
    private AppLifeMode.NoticeAppCycle appCycleListener = new TransactionPageHSTabFragment$2(this);

    //    ------------------------------------- OnRetryListener --------------------------------------------------
    /**
     *  errLayout 点击页面调用此 callback
     */

    OnRetryListener retryListener = new TransactionPageHSTabFragment$3(this);

    private boolean loginHandled = false;
}
