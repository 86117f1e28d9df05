/*
 * Hosts a trading tab that switches among four child views: a broker-binding init view, a
 * logged-out view, a trade web view and a plugin-exception view. Only one is visible at a time,
 * chosen by the show methods. initViews, run from onCreateView, wires the init view and web view
 * and registers login, token, skin and broker-select listeners plus two broadcast receivers;
 * onDetach removes them. The web page talks to native code through broadcasts. Their handlers
 * build TradeMiddleData messages and send them back into the page through callWebEvent, which does
 * nothing while no web view is bound. Login and logout events rebind or tear down the web view,
 * its cookies and the broker selection.
 */
package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.applifecycle.AppLifeMode;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.hstrade.TradeUrlUtils;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.tptradewebview.TradeInterface;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.HSTradeManager;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeBridgeCenter;
import com.tencent.portfolio.transaction.utils.TradeHSDynamicDomain;
import com.tencent.portfolio.transaction.utils.TradeProjectManager;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.TransationJSUtil;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.utils.AndroidRom;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Receives login-state, token, skin and broker-selection callbacks on itself; each listener is
 * added in initViews and removed in onDetach, so the fragment must go through onCreateView before
 * these callbacks arrive.
 */
public class TradeHS extends TPBaseFragment implements PortfolioLoginStateListener, PortfolioUserTokenListerner,
        ISkinUpdate, BrokerSelectHelper.IBrokerSelectCallback {
    private static final String TAG = "Trade.HS";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Automatic retries allowed after a reported failure. handleViewException increments before
     * comparing, so starting from 0 the first and second failures retry (count 1 and 2) and the
     * third (count 3) only shows the error. The count is reset only by a manual retry tap.
     */
    private static final int RETRY_TIME_LIMIT = 2;

    private int mRetryCount = 0;
    /**
     * A manual retry from the error layout resets the counter first, so automatic retries become
     * available again after the user acts.
     */
    OnRetryListener mReRetryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int i) {
            mRetryCount = 0;
            reloadRequestData();
        }
    };

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private View mFragmentView;

    /**
     * Mode constants for mCurrentMode; only the logged-out and web modes are assigned here, and
     * onThemeUpdate and getOpenStatus branch on the logged-out one.
     */
    private static final int UN_LOGIN_MODE = 1000;
    private static final int NATIVE_TRADE_MODE = 1001;
    private static final int WEB_TRADE_MODE = 1002;

    /**
     * Set by the show methods (1 init, 3 web, 4 logged-out) and by a retrying handleViewException;
     * reloadRequestData re-requests data only when it is 1.
     */
    private int mViewType;
    private int mCurrentMode = UN_LOGIN_MODE;

    private TradeHSCommonInitView mCommonInitView;
    private TradeHSUnLoginDefaultView mNotLoginView;
    private TradeHSWebviewListView mTradeWebView;
    private TradeHSExceptionView mTradeHSExceptionView;
    private String mUnLoginUrlStr = null;
    /**
     * Together with isViewControllerInited, keeps setUserVisibleHint from repeating the init-view
     * setup and first broker request that initViews already performed.
     */
    private boolean isViewControllerRefreshed = false;
    private boolean isViewControllerInited = false;
    private ErrorLayoutManager mCommonLayoutManager;
    private TransactionForegroundReceiver mReceiver;
    private TradeViewReceiver mTradeViewReceiver;
    /**
     * Set by refreshLoginToken and consumed by onGetPortfolioTokenComplete, so only token results
     * that the web page asked for are forwarded to it.
     */
    private boolean isNeedRefreshTicket = false;
    /**
     * Static and shared by every instance. This class only reads and clears it: when it is true,
     * the next onResume skips one pageWillAppear call and resets it to false.
     */
    public static boolean mIspageAppear = false;
    public static boolean mIspageDisAppear = false;
    /**
     * Static; cleared on logout.
     */
    public static boolean isGetTradeList = false;
    /**
     * True once a login is known, either from initViews or after the first login-success event
     * that found a bound web view.
     */
    private boolean isLogined = false;
    /**
     * While false, every pageWillAppear asks the web view to collect performance data.
     */
    private boolean isGetPerformanceData = false;

    private PortfolioLogin mPortfolioLogin;

    /**
     * On return to the foreground, refreshes only when the trade tab is the current main tab and
     * this fragment is visible to the user. It is registered in onCreate and removed in onDestroy.
     */
    private AppLifeMode.NoticeAppCycle mNoticeAppCycle = new AppLifeMode.NoticeAppCycle() {
        @Override
        public void appGoBack() {
        }

        @Override
        public void appGoForeword() {
            if (AppRunningStatus.shared().getQQStockCurrentTab() == QQStockActivity.FRAGMENT_INDEX_TRADE
                    && TradeHS.this.getUserVisibleHint()) { //当前tab选中
                refreshDataAndUI();
            }
        }
    };

    /**
     * Raised by the broker-change broadcast just before helpSeletToWebView, which consumes it for
     * one delayed load.
     */
    private boolean isNeedLoadDelay = false;
    /**
     * Handle of the pending login-code request, or -1 if none was started. It is cancelled before
     * a new request and in onDestroy, and is not reset when a request finishes.
     */
    private int mGetLoginCodeHandleId = -1;

    /**
     * Parameters go into the fragment arguments so they survive recreation; onCreate reads them
     * back.
     */
    public static TradeHS newInstance(String param1, String param2) {
        TradeHS fragment = new TradeHS();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards the token result only if the page requested a refresh. The flag is cleared before
     * forwarding, so one request yields one reply. With no web view bound, the flag stays set
     * until a later completion.
     */
    @Override
    public void onGetPortfolioTokenComplete(int result) {
        if (mTradeWebView != null) {
            if (isNeedRefreshTicket) {
                isNeedRefreshTicket = false;
                mTradeWebView.refreshLoginTicketComplete(result);
            }
        }
    }

    /**
     * Always shows the network error. When needRetry is nonzero and the limit allows, it records
     * the failing view type and reloads, and reloadRequestData hides the error again. With
     * needRetry 0 the error simply stays.
     */
    private void handleViewException(int viewType, int needRetry) {
        mCommonLayoutManager.showNetWorkError();
        //失败时重试，重试次数有限制
        if (needRetry != 0) {
            mRetryCount = mRetryCount + 1;
            if (mRetryCount <= RETRY_TIME_LIMIT) {
                mViewType = viewType;
                reloadRequestData();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registered in onCreate rather than with the views, so foreground notifications can
        // arrive before onCreateView; refreshDataAndUI tolerates a null layout manager for that
        // reason.
        AppLifeMode.INSTANCE.addNoticeAppCycleListener(mNoticeAppCycle);
        CBossReporter.refreshLoginState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A true static flag suppresses exactly one appearance notification here.
        if (!mIspageAppear) {
            pageWillAppear();
        }
        mIspageAppear = false;
    }

    /**
     * Does nothing offline. If the error layout is showing and no broker is selected, it
     * re-requests broker binding and hides the error. With a broker selected it only hides the
     * error layout; with neither an error nor a broker it returns without change.
     */
    private void refreshDataAndUI() {
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            return;
        }
        final BrokerInfoData brokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        if (mCommonLayoutManager != null && mCommonLayoutManager.inExceptionStatus()) {
            if (brokerInfoData == null) { //只有在请求券商失败的情况下才http请求数据
                refreshCommonInitView();
                mCommonLayoutManager.hideAllView();
            }
        }
        if (brokerInfoData == null) {
            return;
        }

        if (mCommonLayoutManager != null) {
            mCommonLayoutManager.hideAllView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching because the fragment manager adds the returned view.
        // mFragmentView must be assigned before initViews, which returns early while it is null.
        mFragmentView = inflater.inflate(R.layout.transaction_page_tab_fragment, container, false);
        initViews();
        return mFragmentView;
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible notifies the web page and, if the view exists but was never set up,
        // initialises the init view and triggers its first broker request once; becoming hidden
        // notifies the page that it is disappearing.
        if (isVisibleToUser) {
            pageWillAppear();
            if (!isViewControllerInited && mFragmentView != null) {
                initCommonInitView();
                isViewControllerInited = true;
            }
            if (isViewControllerInited) {
                if (!isViewControllerRefreshed) {
                    isViewControllerRefreshed = true;
                    refreshCommonInitView();
                }
            }
        } else {
            QLog.dd(TAG, "setUserVisibleHint--" + isVisibleToUser);
            pageWillDisappear();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other context makes
        // attach fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.dd(TAG, "onPause");
        // Notifies the page on every pause, not only on tab switches; mIspageDisAppear is set
        // afterwards.
        pageWillDisappear();
        mIspageDisAppear = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes every registration made in initViews; the unregister helpers are no-ops for
        // receivers that were never registered.
        mListener = null;
        BrokerSelectHelper.getInstance().removeBrokerSeletHelper();
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener((PortfolioLoginStateListener) this);
            mPortfolioLogin.removeUserTokenListener((PortfolioUserTokenListerner) this);
        }
        unregisterGoForegroundReceiver();
        unregisterTradeViewReceiver();
        SkinManager.getInstance().removeUpdateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.dd(TAG, "---> onDestroy()");
        // Pairs with the registration in onCreate. A login-code request still in flight is
        // cancelled so its callback cannot post into a destroyed fragment.
        AppLifeMode.INSTANCE.removeNoticeAppCycleListener(mNoticeAppCycle);
        if (mGetLoginCodeHandleId >= 0) {
            TransactionCallCenter.shared().cancelGetLoginCode(mGetLoginCodeHandleId);
        }
    }

    /**
     * Lets the init view report load failures; viewType names the view that failed and a nonzero
     * needRetry asks for an automatic retry.
     */
    interface OnLoadViewException {
        void loadViewException(int viewType, int needRetry);
    }

    private OnLoadViewException mOnLoadViewExceptionDelegate = new OnLoadViewException() {
        @Override
        public void loadViewException(int viewType, int needRetry) {
            TradeHS.this.handleViewException(viewType, needRetry);
        }
    };

    @Override
    public void helpSeletToWebView(boolean needRefresh, final BrokerInfoData bInfo) {
        // The web view reference is nulled on logout, so it is looked up again here before
        // showing.
        if (mTradeWebView == null) {
            initUserLoginCenterWebView();
        }
        showWebView();
        // Loads only when a refresh is requested and a broker is given; otherwise the web view is
        // just shown with whatever page it already has.
        if (needRefresh && mTradeWebView != null && bInfo != null) {
            // On the ROMs that AndroidRom.isSanxing reports, a broker change marks the load to
            // be delayed by 500 ms. The flag is cleared first, so only that one load is delayed.
            if (AndroidRom.isSanxing() && isNeedLoadDelay) {
                isNeedLoadDelay = false;
                mTradeWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTradeWebView.loadWebViewUrl(WebViewTransactionUtils.getRootURl(bInfo));
                    }
                }, 500);
            } else {
                mTradeWebView.loadWebViewUrl(WebViewTransactionUtils.getRootURl(bInfo));
            }
        }
    }

    @Override
    public void helpSeletToNative() {
        // Shows the broker init view and asks it to re-request the bound broker.
        showInitView();
        refreshCommonInitView();
    }

    private void hideErrorView() {
        // Hides only when the error layout is actually in an error state.
        if (mCommonLayoutManager != null && mCommonLayoutManager.inExceptionStatus()) {
            mCommonLayoutManager.hideAllView();
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int eventid) {
        switch (eventid) {
            // Login success: the web page receives fresh login data first. On the first success
            // with a bound web view, it is told the ticket refresh completed with result 0.
            // Otherwise the web view is rebound, which sends login and device data again. After a
            // logout the reference is null, so initLoginData does nothing and the rebind supplies
            // the data.
            case 1281: { // 登录成功
                hideErrorView();
                refreshCommonInitView();
                initLoginData();
                if (!isLogined && mTradeWebView != null) {
                    mTradeWebView.refreshLoginTicketComplete(0);
                    isLogined = true;
                } else {
                    initUserLoginCenterWebView();
                }
            }
            break;
            case 1282:
            case 1283: { //退出登录
                // Logout (either event id): the cache-clear event must be sent before the web view
                // reference is nulled, because callWebEvent ignores calls without a bound web
                // view.
                isLogined = false;
                isGetTradeList = false;
                if (mTradeWebView != null) {
                    TradeMiddleData middleData = new TradeMiddleData();
                    middleData.mTag = "trade_clear_cache";
                    callWebEvent(middleData);

                    // API 22 and later clear cookies with removeAllCookies and flush; older
                    // versions use the CookieSyncManager path.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) { //删除所有cookie
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    } else {
                        CookieSyncManager syncManager = CookieSyncManager.createInstance(getContext());
                        syncManager.startSync();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        cookieManager.removeSessionCookie();
                        syncManager.stopSync();
                        syncManager.sync();
                    }
                    // Hidden and released, so later bridge calls become no-ops until
                    // initUserLoginCenterWebView binds it again.
                    mTradeWebView.setVisibility(View.GONE);
                    mTradeWebView = null;
                }
                if (mCommonInitView != null) {
                    mCommonInitView.clearSelectedBrokerInfo();
                }
                hideErrorView();
                showUnLoginView();
                break;
            }
        }
        // Runs for every event id, including ones the switch ignores.
        CBossReporter.refreshLoginState();
    }

    @Override
    public void onThemeUpdate() {
        // The skin type is updated before any reload so the reloaded URL carries the new skin. A
        // selected H5 broker takes priority; otherwise, in logged-out mode, the remembered
        // open-account URL is reloaded.
        TradeUrlUtils.setSkinType(SkinConfig.getSkinState(TPJarEnv.appContext));
        BrokerInfoData brokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        if (mTradeWebView != null && brokerInfoData != null && brokerInfoData.mIsJumpH5 && brokerInfoData.mWebViewUrl != null) {
            mTradeWebView.loadWebViewUrl(WebViewTransactionUtils.getRootURl(brokerInfoData));
        } else if (mCurrentMode == UN_LOGIN_MODE && mUnLoginUrlStr != null && mTradeWebView != null) {
            mTradeWebView.loadWebViewUrl(WebViewTransactionUtils.getRootURL(mUnLoginUrlStr, null));
        }
    }

    private void getOpenStatus(String qsid, String qsName) {
        // Open status is requested only in logged-out mode; in other modes the broadcast is
        // ignored.
        if (mCurrentMode == UN_LOGIN_MODE) {
            OpenStatusHelper.getOpenStatus(getActivity(), qsid, qsName);
        }
    }

    private void showErrorView() {
        if (mTradeWebView != null) {
            mTradeWebView.showErrorView();
        }
    }

    private void initProjectData() {
        // Login and device data are sent only after a web view is bound, since the page is their
        // only consumer.
        if (mTradeWebView != null) {
            initLoginData();
            initDeviceInfoData();
        }
    }

    /**
     * Dispatches web-page broadcasts by action. Most branches act only when "bd_key_webview_from"
     * is 1, and a missing extra defaults to 1. The page-navigator branch defaults to -1, so there
     * the extra must be present. Registered with a permission in registerGoForegroundReceiver.
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION")) {
                showInitView();
                refreshCommonInitView();
            } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION")) {
                refreshLoginToken();
            } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION")) {
                // Reports the event with its properties when the Properties extra is present,
                // otherwise by name only.
                if (intent.getIntExtra("bd_key_webview_from", 1) == 1) {
                    String eventId = intent.getStringExtra("bd_key_event_name");
                    Properties properties = (Properties) intent.getSerializableExtra("bd_key_event_value");
                    if (properties != null) {
                        CBossReporter.reportProperties(eventId, properties);
                    } else {
                        CBossReporter.reportEventName(eventId);
                    }
                }
            } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_STOCK_DETAIL_ACTION")) {
                if (intent.getIntExtra("bd_key_webview_from", 1) == 1) {
                    String stockCode = intent.getStringExtra("bd_key_stock_code");
                    String stockName = intent.getStringExtra("bd_key_stock_name");
                    BaseStockData stock = new BaseStockData();
                    stock.mStockCode = new StockCode(stockCode);
                    stock.mStockName = stockName;
                    // The stock is looked up in the local database first. Only result 0 opens the
                    // details screen, with a one-item list and current index 0.
                    SmartDBDataManager.shared().queryBaseStockData(stock,
                            new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                                @Override
                                public void result_queryBaseStockData(int result, BaseStockData baseStockData) {
                                    if (result == 0) {
                                        CBossReporter.reportSingleProperty("stock_detail_from_keyword", "stockid", baseStockData.mStockCode.toString(4));
                                        Bundle bundle = new Bundle();
                                        ArrayList<BaseStockData> tempList = new ArrayList();
                                        tempList.add(baseStockData);
                                        bundle.putSerializable("simpledatalist", tempList);
                                        bundle.putInt("current", 0);
                                        TPActivityHelper.showActivity(TradeHS.this.getActivity(), StockDetailsActivity.class, bundle, 102, 101);
                                    }
                                }
                            });
                }
            } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_REQUEST_OPENSTATUS")) {
                String qsid = intent.getStringExtra("bd_key_webview_qsid");
                String qsName = intent.getStringExtra("bd_key_webview_qsname");
                if (intent.getIntExtra("bd_key_webview_from", 1) == 1) {
                    TradeHS.this.getOpenStatus(qsid, qsName);
                }
            } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_PAGE_FINISH")) {
                int fromPage = intent.getIntExtra("bd_key_webview_from", 1);
                int isAvaliableFinish = intent.getIntExtra("bd_key_webview_finish_ok", 0);
                // Shows the web view's error view when "bd_key_webview_finish_ok" is nonzero; a
                // missing extra defaults to 0 and shows nothing.
                if (fromPage == 1 && isAvaliableFinish != 0) {
                    TradeHS.this.showErrorView();
                }
            } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_GET_NETWORK_TYPE")) {
                if (intent.getIntExtra("bd_key_webview_from", 1) == 1) {
                    handleGetNetworkType(intent);
                }
            } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BD_GET_LOGIN_CODE_ACTION")) {
                if (intent.getIntExtra("bd_key_webview_from", 1) == 1) {
                    getLoginCode(intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR".equals(intent.getAction())) {
                if (intent.getIntExtra("bd_key_webview_from", -1) == 1) {
                    TradeBridgeCenter.handlePageNavigator(getActivity(), intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK".equals(intent.getAction())) {
                if (intent.getIntExtra("bd_key_webview_from", 1) == 1) {
                    handlePageNavigatorCallback(intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_TRADE_FUNC".equals(intent.getAction())) {
                if (intent.getIntExtra("bd_key_webview_from", 1) == 1) {
                    handleTradeFunc(intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_GET_DYNAMIC_DOMAIN".equals(intent.getAction())) {
                if (intent.getIntExtra("bd_key_webview_from", 1) == 1) {
                    handleDomainSwitch(intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_NOTIFY_TO_NATIVE".equals(intent.getAction())) {
                if (intent.getIntExtra("bd_key_webview_from", 1) == 1) {
                    handleNotifyToNative(intent);
                }
            }
        }
    }

    /**
     * Maps each action to an index, then acts on it. Case 1 toggles pull-to-refresh on the web
     * view. Case 3 applies a broker change and routes to the web or native view.
     */
    private class TradeViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action returns early, so the string switch never sees null.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            int c = -1;
            switch (action) {
                case "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION":
                    c = 0;
                    break;
                case "com.tencent.portfolio.permission.TRADE_BD_PERMISSION":
                    c = 1;
                    break;
                case "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION":
                    c = 2;
                    break;
                case "com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION":
                    c = 3;
                    break;
                default:
                    break;
            }
            switch (c) {
                case 0: {
                    break;
                }
                case 1: {
                    int fromPage = intent.getIntExtra("bd_key_webview_from", 1);
                    if (fromPage == 1 && mTradeWebView != null) {
                        boolean needRefresh = intent.getBooleanExtra("transaction_trade_tab_pullrefresh", false);
                        mTradeWebView.updateRefreshEnable(needRefresh);
                    }
                    break;
                }
                case 2: {
                    int index = intent.getIntExtra("transaction_trade_tab_pager_index", 0);
                    if (index == 0) { // 第一个tab
                        BrokerInfoData brokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                        if (brokerInfoData == null) {
                            return;
                        }
                    }
                    break;
                }
                case 3: {
                    // A broker that is not an H5 broker, or a missing one, routes to the native
                    // init view. An H5 broker is saved first and then loaded with the one-time
                    // delay flag raised.
                    BrokerInfoData brokerInfoData = intent.getParcelableExtra("change_trade_info");
                    if (brokerInfoData != null) {
                        //保存选择的券商
                        TradeUserInfoManager.INSTANCE.saveSelectBroker(brokerInfoData);
                    }

                    if (brokerInfoData != null && brokerInfoData.mIsJumpH5) { // 跳转到H5
                        isNeedLoadDelay = true;
                        helpSeletToWebView(true, brokerInfoData);
                    } else {
                        helpSeletToNative();                        // 跳转到native
                    }
                    break;
                }
            }
        }
    }

    private void registerGoForegroundReceiver() {
        // Unregistering first keeps a repeated call from registering a second receiver. Only
        // senders holding the transaction broadcast permission reach this receiver.
        unregisterGoForegroundReceiver();
        mReceiver = new TransactionForegroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
        filter.addAction("com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION");
        filter.addAction("com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION");
        filter.addAction("com.tencent.portfolio.TRADE_BD_STOCK_DETAIL_ACTION");
        filter.addAction("com.tencent.portfolio.TRADE_BD_REQUEST_OPENSTATUS");
        filter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_FINISH");
        filter.addAction("com.tencent.portfolio.TRADE_BD_GET_LOGIN_CODE_ACTION");
        filter.addAction("com.tencent.portfolio.TRADE_BD_GET_NETWORK_TYPE");
        filter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR");
        filter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK");
        filter.addAction("com.tencent.portfolio.TRADE_BD_TRADE_FUNC");
        // TRADE_BD_TRADE_FUNC_CALLBACK is accepted by the filter, but onReceive has no branch for
        // it, so such broadcasts are logged and otherwise ignored.
        filter.addAction("com.tencent.portfolio.TRADE_BD_TRADE_FUNC_CALLBACK");
        filter.addAction("com.tencent.portfolio.TRADE_BD_GET_DYNAMIC_DOMAIN");
        filter.addAction("com.tencent.portfolio.TRADE_BD_NOTIFY_TO_NATIVE");

        getContext().registerReceiver(mReceiver, filter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterGoForegroundReceiver() {
        // Nulling the field makes a second call a no-op; unregistering an already removed receiver
        // would throw IllegalArgumentException.
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void registerTradeViewReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION");
        filter.addAction("com.tencent.portfolio.permission.TRADE_BD_PERMISSION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION");
        filter.addAction("com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION");

        // The previous receiver is released before a new one is registered with the same
        // permission.
        unregisterTradeViewReceiver();
        mTradeViewReceiver = new TradeViewReceiver();
        getContext().registerReceiver(mTradeViewReceiver, filter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterTradeViewReceiver() {
        if (mTradeViewReceiver != null) {
            getContext().unregisterReceiver(mTradeViewReceiver);
            mTradeViewReceiver = null;
        }
    }

    /**
     * Order matters: the init view and web view are wired and the first broker request is sent
     * before listeners and receivers are registered, and the error layout manager is created last.
     * Both init flags are set so setUserVisibleHint will not repeat this work.
     */
    private void initViews() {
        if (mFragmentView == null) {
            return;
        }
        isViewControllerInited = true;
        initCommonInitView();
        isViewControllerRefreshed = true;
        refreshCommonInitView();

        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null) {
            mPortfolioLogin.addLoginStateListener((PortfolioLoginStateListener) TradeHS.this);
            mPortfolioLogin.addUserTokenListener((PortfolioUserTokenListerner) TradeHS.this);
            // isLogined records a login that existed before this fragment, so the first login
            // event takes the rebind path.
            if (mPortfolioLogin.isLogin()) {
                isLogined = true;
            }
        }

        BrokerSelectHelper.getInstance().setBrokerSelectHelper(this);
        registerGoForegroundReceiver();
        registerTradeViewReceiver();
        SkinManager.getInstance().addUpdateListener(this);

        initErrorView();
    }

    private void initErrorView() {
        TPCommonErrorView errorView = mFragmentView.findViewById(R.id.ltransaction_fragment_failed_layout);

        // The error layout starts hidden and calls mReRetryListener when the user taps retry.
        mCommonLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                .style(10001)
                .onRetryListener(mReRetryListener).build();
        mCommonLayoutManager.hideAllView();
    }

    private void reloadRequestData() {
        // When offline, it returns without hiding anything, so the error layout stays visible.
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            return;
        }
        mCommonLayoutManager.hideAllView();
        // Only the init view (type 1) re-requests its broker list; for other view types, the error
        // is just hidden.
        if (mViewType == 1) {
            if (mCommonInitView != null) { //重新请求券商列表
                refreshCommonInitView();
            }
        }
    }

    private void initCommonInitView() {
        if (mFragmentView == null) {
            return;
        }
        // The web view is bound before the callbacks are wired, so a callback that fires
        // immediately can reach the page.
        initUserLoginCenterWebView();

        mCommonInitView = mFragmentView.findViewById(R.id.transaction_page_tab_hs_commoninitview_controller);
        mCommonInitView.setCommonInitCallback(new TradeHSCommonInitView.CommonInitCallback() {

            @Override
            public void loginToNative(BrokerInfoData brokerInfo) {
                if (brokerInfo != null) {
                    CBossReporter.reportSingleProperty("trade.open_account.AssetIndex", "qsid", brokerInfo.mBrokerID);
                } else {
                    CBossReporter.reportEventName("trade.open_account.AssetIndex");
                }
            }

            @Override
            public void loginToWebView(BrokerInfoData bInfo) {
                // Switches to web mode and asks the page to load the broker's root URL through the
                // bridge. Without a broker, the web view is only shown.
                mCurrentMode = WEB_TRADE_MODE;
                showWebView();
                if (mTradeWebView != null && bInfo != null) {
                    TradeMiddleData middleData = new TradeMiddleData();
                    middleData.mTag = "trade_loadurl";
                    middleData.mUrl = WebViewTransactionUtils.getRootURl(bInfo);
                    callWebEvent(middleData);
                }
            }

            @Override
            public void viewToUnLoginStatus() {
                showUnLoginView();
            }

            @Override
            public void viewToOpenStatus(String url) {
                // An empty or null URL falls back to the default open-account page.
                // Pull-to-refresh is disabled, and the URL is remembered in logged-out mode so
                // onThemeUpdate can reload it.
                String loadUrl = TextUtils.isEmpty(url) ? "https://open.example/AtradeH5/index.html" : url;
                showWebView();
                if (mTradeWebView != null) {
                    mTradeWebView.updateRefreshEnable(false);
                }

                mCurrentMode = UN_LOGIN_MODE;
                mUnLoginUrlStr = loadUrl;

                if (mTradeWebView != null) {
                    TradeMiddleData middleData = new TradeMiddleData();
                    middleData.mTag = "trade_loadurl";
                    middleData.mUrl = WebViewTransactionUtils.getRootURL(loadUrl, null);
                    callWebEvent(middleData);
                }
            }
        });
        // Load failures from the init view go to handleViewException.
        mCommonInitView.setLoadViewException(mOnLoadViewExceptionDelegate);
    }

    private void initUnLoginViews() {
        if (mFragmentView == null) {
            return;
        }
        // A ViewStub can be inflated only once, so the inflated view is kept and later calls reuse
        // it.
        if (mNotLoginView == null) {
            ViewStub unloginStub = mFragmentView.findViewById(R.id.transaction_page_unlogin_container);
            unloginStub.inflate();
            mNotLoginView = mFragmentView.findViewById(R.id.transaction_page_tab_hs_userunloginview);
        }
    }

    private void initUserLoginCenterView() {
        if (mFragmentView == null) {
            return;
        }
    }

    private void initUserLoginCenterWebView() {
        if (mFragmentView == null) {
            return;
        }
        // The skin type is set before initProjectData so the data sent to the page matches the
        // current theme.
        TradeUrlUtils.setSkinType(SkinConfig.getSkinState(TPJarEnv.appContext)); //设置皮肤
        mTradeWebView = mFragmentView.findViewById(R.id.transaction_page_tab_hs_usercenterwebview);
        initProjectData();
        mTradeWebView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
    }

    private void initTradeHSExceptionView() {
        // Same inflate-once pattern as the logged-out view; it relies on mFragmentView already
        // existing.
        if (mTradeHSExceptionView == null) {
            ViewStub stub = mFragmentView.findViewById(R.id.exception_container);
            stub.inflate();
            mTradeHSExceptionView = mFragmentView.findViewById(R.id.trade_hs_exception_view);
        }
    }

    private void initLoginData() {
        if (mTradeWebView != null) {
            TradeMiddleData middleData = new TradeMiddleData();
            middleData.mTag = "trade_set_logindata";
            // Login info is regenerated on every call, so each login event sends current data.
            middleData.mLoginJson = TradeProjectManager.getInstance().generateLoginInfo();
            callWebEvent(middleData);
        }
    }

    private void initDeviceInfoData() {
        // Sent without its own web view check; callWebEvent drops it if none is bound.
        TradeMiddleData middleData = new TradeMiddleData();
        middleData.mTag = "trade_device_id";
        middleData.mDeviceIdInfoJson = TradeProjectManager.getInstance().generateDeviceInfo();
        callWebEvent(middleData);
    }

    private void refreshCommonInitView() {
        if (mCommonInitView == null) {
            return;
        }
        // Every broker refresh path in this class goes through here and does nothing before the
        // init view is bound.
        mCommonInitView.requestBindBroker(0);
    }

    private void setTabViewsVisibility(View tabView, boolean visible) {
        // Views still behind an uninflated stub are null and are skipped.
        if (tabView == null) {
            return;
        }
        if (visible) {
            tabView.setVisibility(View.VISIBLE);
        } else {
            tabView.setVisibility(View.GONE);
        }
    }

    private void showUnLoginView() {
        if (mTradeWebView != null) {
            mTradeWebView.updateRefreshEnable(false);
        }
        // The logged-out view is inflated lazily before being shown, and pull-to-refresh on the
        // web view is turned off.
        mViewType = 4;
        setTabViewsVisibility(mCommonInitView, false);
        initUnLoginViews();
        setTabViewsVisibility(mNotLoginView, true);
        setTabViewsVisibility(mTradeWebView, false);
        setTabViewsVisibility(mTradeHSExceptionView, false);
    }

    private void showWebView() {
        mViewType = 3;
        // mViewType becomes 3 even when the plugin check fails and the exception view is shown
        // instead of the web view.
        if (HSTradeManager.getInstance().isTradeHSPlugOK()) {
            setTabViewsVisibility(mCommonInitView, false);
            setTabViewsVisibility(mNotLoginView, false);
            setTabViewsVisibility(mTradeWebView, true);
            setTabViewsVisibility(mTradeHSExceptionView, false);
        } else {
            initTradeHSExceptionView();
            showTradeHSExceptionView();
        }
    }

    private void showInitView() {
        // Hides the other three views and shows the broker init view.
        mViewType = 1;
        setTabViewsVisibility(mNotLoginView, false);
        setTabViewsVisibility(mTradeWebView, false);
        setTabViewsVisibility(mCommonInitView, true);
        setTabViewsVisibility(mTradeHSExceptionView, false);
    }

    private void showTradeHSExceptionView() {
        setTabViewsVisibility(mCommonInitView, false);
        setTabViewsVisibility(mNotLoginView, false);
        setTabViewsVisibility(mTradeWebView, false);
        setTabViewsVisibility(mTradeHSExceptionView, true);
    }

    /**
     * 刷新登录态
     */
    private void refreshLoginToken() {
        // The flag is raised before checking login, so if the user is not logged in, no request is
        // made but the next token completion is still forwarded. Login type 10 uses action 17; any
        // other type uses 6.
        isNeedRefreshTicket = true;
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null && mPortfolioLogin.isLogin()) {
            if (mPortfolioLogin.getLoginType() == 10) {
                mPortfolioLogin.doLoginAction(getContext(), 17);
            } else {
                mPortfolioLogin.doLoginAction(getContext(), 6);
            }
        }
    }

    public void fromParent(String param1) {
        // Passes a value from the host into the page as a "trade_set_data" event.
        TradeMiddleData middleData = new TradeMiddleData();
        middleData.mTag = "trade_set_data";
        middleData.mValue = param1;
        callWebEvent(middleData);
    }

    public void toParent(String param1) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void pageWillAppear() {
        if (mTradeWebView != null) {
            QLog.dd(TAG, "pageWillAppear");
            // Performance data is collected on each appearance while the flag is false. The page
            // is told it appears only when the trade tab is current and its inner tab index is 0.
            if (!isGetPerformanceData) {
                mTradeWebView.collectPerformanceData();
            }
            if (AppRunningStatus.shared().getQQStockCurrentTab() == QQStockActivity.FRAGMENT_INDEX_TRADE
                    && AppRunningStatus.shared().getTradeTabCurrentIndex() == 0) {
                mTradeWebView.pageWillAppear();
            }
        }
    }

    public void pageWillDisappear() {
        // Only forwarded when a web view is bound.
        if (mTradeWebView != null) {
            QLog.dd(TAG, "pageWillDisappear");
            mTradeWebView.pageWillDisappear();
        }
    }

    private void callWebEvent(TradeMiddleData middleData) {
        // Does nothing without a bound web view. The condition parses a constant string that is
        // always true, so every event goes through TradeInterface with the reinforced web view.
        if (mTradeWebView != null) {
            if (Boolean.parseBoolean("true")) {
                TradeInterface.callWebviewEvent(mTradeWebView.getReinforceWebView(), getContext(), 0, middleData);
            } else {
                mTradeWebView.getDevelopWebView().callWebviewEvent(middleData);
            }
        }
    }

    private void handleGetNetworkType(Intent intent) {
        Uri uri = intent.getParcelableExtra("bd_key_webview_uri");
        if (uri == null) {
            return;
        }
        // The page's callback name travels in mValue and the JSON reply in mObject; for callback
        // "cb", err_msg is "cb:ok", or "cb:fail" if building the JSON throws. A missing callback
        // parameter yields "null:ok".
        String callback = uri.getQueryParameter("callback");
        TradeMiddleData middleData = new TradeMiddleData();
        middleData.mTag = "trade_get_network_type";
        middleData.mValue = callback;
        try {
            JSONObject obj = new JSONObject();
            obj.put("err_msg", callback + ":ok");
            JSONObject data = new JSONObject();
            data.put("networkType", NetworkUtil.getNetworkType(getContext()));
            obj.put("data", data);
            String json = obj.toString();
            middleData.mObject = json;
        } catch (Exception e) {
            e.printStackTrace();
            middleData.mObject = "{\"err_msg\":\"" + callback + ":fail\"}";
        }
        callWebEvent(middleData);
    }

    private void getLoginCode(Intent intent) {
        final String callBackName = intent.getStringExtra("callbackName");
        // Without a callback name the page cannot be answered, so the request is dropped.
        if (TextUtils.isEmpty(callBackName)) {
            return;
        }
        String domain = intent.getStringExtra("domain");
        // An empty domain answers at once with error code -1. The literal fallback JSON is used
        // when the helper returns null.
        if (TextUtils.isEmpty(domain)) { //domain为空失败
            TradeMiddleData middleData = new TradeMiddleData();
            middleData.mTag = "trade_get_login_code";
            JSONObject obj = TransationJSUtil.generateLoginCodeInfo(null, -1);
            if (obj == null) {
                middleData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
            } else {
                middleData.mValue = obj.toString();
            }
            middleData.mCallBackName = callBackName;
            callWebEvent(middleData);
            return;
        }

        // Only the newest request is answered; any earlier pending one is cancelled.
        if (mGetLoginCodeHandleId >= 0) {
            TransactionCallCenter.shared().cancelGetLoginCode(mGetLoginCodeHandleId);
        }
        mGetLoginCodeHandleId = TransactionCallCenter.shared().executeGetLoginCode(new GetLoginCodeDelegate() {
            @Override
            public void onGetLoginCodeComplete(LoginCodeData loginCodeData, boolean isBossReport, long handle) {

                // Null code data gets no reply at all, unlike the failure path, which always
                // answers.
                if (loginCodeData == null) {
                    return;
                }
                TradeMiddleData middleData = new TradeMiddleData();
                middleData.mTag = "trade_get_login_code";
                middleData.mCallBackName = callBackName;
                JSONObject jsonObject = TransationJSUtil.generateLoginCodeInfo(loginCodeData, 0);
                QLog.d(TAG, "value generate is " + jsonObject);
                if (jsonObject == null) {
                    middleData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                } else {
                    middleData.mValue = jsonObject.toString();
                }
                callWebEvent(middleData);
            }

            @Override
            public void onGetLoginCodeFailed(int errType, int tryCount, int errCode, String errMsg) {
                TradeMiddleData middleData = new TradeMiddleData();
                middleData.mTag = "trade_get_login_code";
                // The failure reply carries the request's error code, with the same fallback JSON
                // when the helper returns null.
                JSONObject jsonObject = TransationJSUtil.generateLoginCodeInfo(null, errCode);
                if (jsonObject == null) {
                    middleData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                } else {
                    middleData.mValue = jsonObject.toString();
                }
                middleData.mCallBackName = callBackName;
                callWebEvent(middleData);
            }
        }, domain);
    }

    private void handlePageNavigatorCallback(Intent intent) {
        // Relays the navigator result to the page over the common channel, keyed by the callback
        // name.
        String callBack = intent.getStringExtra("callback");
        String data = intent.getStringExtra("data");
        TradeMiddleData middleData = new TradeMiddleData();
        middleData.mTag = "trade_common_channel";
        middleData.mCallBackName = callBack;
        middleData.mValue = data;
        callWebEvent(middleData);
    }

    private void handleTradeFunc(Intent intent) {
        // Needs a URI with at least one path segment. TradeBridgeCenter decides the reply, and a
        // null result sends nothing.
        Uri uri = intent.getParcelableExtra("bd_key_webview_uri");
        if (uri == null) {
            return;
        }

        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty()) {
            return;
        }
        TradeMiddleData middleData = TradeBridgeCenter.execTradeFunc(uri);
        if (middleData != null) {
            callWebEvent(middleData);
        }
    }

    private void handleDomainSwitch(Intent intent) {
        // A new switcher is built for each broadcast. The chosen target URL is loaded through the
        // bridge, and the force-to-background flag is only logged.
        TradeHSDynamicDomain domainSwitch = new TradeHSDynamicDomain();
        domainSwitch.startToSwitchDomain(intent, new TradeHSDynamicDomain.DomainSwitcher() {
            @Override
            public void switchTo(String fromUrl, String toUrl, boolean isForceToBackstage) {
                QLog.d(TAG, "fromUrl: " + fromUrl + "\ntoUrl: " + toUrl + "\nswitchFlag: " + isForceToBackstage);
                TradeHS.this.loadWebViewUrl(toUrl);
            }
        });
    }

    private void handleNotifyToNative(Intent intent) {
        // The raw data string is handed on unparsed.
        String data = intent.getStringExtra("bd_key_webview_data");
        TradeBridgeCenter.handleNotifyToNative(getActivity(), data);
    }

    private void loadWebViewUrl(String url) {
        // Loads through the bridge event, unlike helpSeletToWebView, which calls the web view's
        // loader directly.
        TradeMiddleData middleData = new TradeMiddleData();
        middleData.mTag = "trade_loadurl";
        middleData.mUrl = url;
        callWebEvent(middleData);
    }
}
