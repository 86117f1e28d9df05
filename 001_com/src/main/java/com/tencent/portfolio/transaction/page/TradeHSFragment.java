/*
 * Hosts the trading tab by showing one of four children in a single fragment view: a native
 * broker-binding view, a default view for users who are not logged in (inflated from a ViewStub),
 * a WebView list that shows broker H5 pages, and an exception view used when the trade plug-in
 * check fails. Login-state callbacks, broadcasts sent from the H5 pages, skin changes and
 * app-foreground notices all lead into the show*View methods or into callWebEvent. callWebEvent
 * wraps a tagged TradeMiddleData and passes it to TradeInterface for the web view. initViews, run
 * from onCreateView, must come first: it finds the views, registers the login and token listeners
 * and both broadcast receivers, and builds the error layout. onDetach and onDestroy undo those
 * registrations, and mViewType records which child is visible so that retries know what to reload.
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
 * Implements the login, token and skin listener interfaces so initViews can register the fragment
 * itself, and implements BrokerSelectHelper's callback so a broker choice ends in
 * helpSeletToWebView or helpSeletToNative.
 */
public class TradeHSFragment extends TPBaseFragment implements
        PortfolioLoginStateListener, PortfolioUserTokenListerner,
        ISkinUpdate, BrokerSelectHelper.IBrokerSelectCallback {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Limit on automatic reloads after a child view reports a nonzero error code.
     * handleViewException counts these in mRetryCount, and a manual retry from the error view
     * resets the count to zero.
     */
    private static final int RETRY_TIME_LIMIT = 2;

    private static final String TAG = "Trade.HS";

    /**
     * Values for mCurrentMode. UN_LOGIN_MODE is the starting value and is set again when the
     * open-account URL is loaded; WEB_TRADE_MODE is set by loginToWebView. getOpenStatus and
     * onThemeUpdate both read the mode.
     */
    private static final int UN_LOGIN_MODE = 1000;
    private static final int WEB_TRADE_MODE = 1002;
    /**
     * Public and static, so one value is shared by every instance. onResume calls pageWillAppear
     * only while this is false and clears it afterwards.
     */
    public static boolean mIspageAppear = false;
    /**
     * Public static flag that onPause sets to true.
     */
    public static boolean mIspageDisAppear = false;
    private static final int NATIVE_TRADE_MODE = 1001;
    /**
     * Public static flag shared across instances; the logout branch of
     * onPortfolioLoginStateChanged resets it to false.
     */
    public static boolean isGetTradeList = false;
    private int mCurrentMode = UN_LOGIN_MODE;
    private String mParam1;
    private String mParam2;
    /**
     * The open-account URL most recently passed to viewToOpenStatus, after the empty-URL default
     * has been applied. onThemeUpdate reloads it in UN_LOGIN_MODE so the page is rebuilt after a
     * skin change.
     */
    private String mUnLoginUrlStr = null;
    private ErrorLayoutManager mCommonLayoutManager;
    private TradeHSCommonInitView mCommonInitView;
    private TradeHSWebviewListView mUserLoginCenterWebView;
    private TradeHSUnLoginDefaultView mUserUnloginView;
    private TradeHSExceptionView mTradeHSExceptionView;
    private PortfolioLogin mPortfolioLogin;
    /**
     * Guards that make setUserVisibleHint run initCommonInitView and the first
     * refreshCommonInitView only once. initViews sets both flags itself, so when onCreateView ran
     * first, the visible-hint path skips both steps.
     */
    private boolean isViewControllerRefreshed = false;
    private boolean isViewControllerInited = false;
    private OnFragmentInteractionListener mListener;
    private View mFragmentView;
    private TransactionForegroundReceiver mReceiver;
    private TradeViewReceiver mTradeViewReceiver;
    /**
     * Set by refreshLoginToken and consumed by onGetPortfolioTokenComplete. A token result
     * therefore reaches the web view only after a refresh was requested, and only once for each
     * request.
     */
    private boolean isNeedRefreshTicket = false;
    /**
     * True once the login ticket has been pushed to the web view, or when login was already
     * present in initViews. Decides whether state 1281 pushes the ticket or looks up the web view
     * again.
     */
    private boolean isLogined = false;
    /**
     * Read in pageWillAppear; while it is false, collectPerformanceData runs on every appearance.
     */
    private boolean isGetPerformanceData = false;

    /**
     * Passes the token result code i to the web view only when refreshLoginToken armed
     * isNeedRefreshTicket. The flag is cleared before the call, so a second token callback with no
     * new request is ignored.
     */
    @Override
    public void onGetPortfolioTokenComplete(int i) {
        if (mUserLoginCenterWebView != null && isNeedRefreshTicket) {
            isNeedRefreshTicket = false;
            mUserLoginCenterWebView.refreshLoginTicketComplete(i);
        }

    }

    interface OnLoadViewException {
        void loadViewException(int viewType, int errorCode);
    }

    /**
     * Code for the child currently shown: showInitView sets 1, showWebView sets 3, showUnLoginView
     * sets 4. handleViewException overwrites it with the failing view type, and reloadRequestData
     * re-requests data only for 1.
     */
    private int mViewType;
    /**
     * Given to mCommonInitView through setLoadViewException, so load failures in the native view
     * go to handleViewException.
     */
    private TradeHS.OnLoadViewException mOnLoadViewExceptionDelegate = new TradeHS.OnLoadViewException() {
        @Override
        public void loadViewException(int viewType, int errorCode) {
            handleViewException(viewType, errorCode);
        }
    };

    /**
     * Always shows the network error layout. A nonzero errorCode also counts a retry, and for the
     * first RETRY_TIME_LIMIT failures it records viewType and reloads. Example: with the limit at
     * 2, the first and second nonzero errors reload; the third leaves mRetryCount at 3 and only
     * the error layout remains. An errorCode of 0 shows the error and never retries.
     */
    private void handleViewException(int viewType, int errorCode) {
        mCommonLayoutManager.showNetWorkError();
        if (errorCode != 0) {
            mRetryCount++;
            if (mRetryCount <= RETRY_TIME_LIMIT) {
                mViewType = viewType;
                reloadRequestData();
            }
        }
    }

    /**
     * 通用的刷新数据逻辑，目前只有原生层出错了，才处理
     */
    private AppLifeMode.NoticeAppCycle mNoticeAppCycle = new AppLifeMode.NoticeAppCycle() {
        // Registered in onCreate and removed in onDestroy. It refreshes only when the app's
        // current tab index is the trade tab and this fragment reports itself visible, so coming
        // back to the foreground on any other tab does nothing here.
        @Override
        public void appGoForeword() {
            // 是显示了交易的Tab
            if (AppRunningStatus.shared().getQQStockCurrentTab() == QQStockActivity.FRAGMENT_INDEX_TRADE
                    && getUserVisibleHint()) {
                refreshDataAndUI();
            }
        }

        @Override
        public void appGoBack() {

        }

    };

    /**
     * 在交易的Tab上，进入前台后，刷新数据
     */
    private void refreshDataAndUI() {
        // Does nothing while NetworkUtil reports no available network, so any error layout stays
        // on screen.
        boolean isWifiNetwork = NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext);
        if (isWifiNetwork) {

            BrokerInfoData selectBrokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
            // With no selected broker and the error layout showing, broker binding is requested
            // again before the error is hidden, so the native view has fresh data behind it.
            if (mCommonLayoutManager != null && mCommonLayoutManager.inExceptionStatus() && selectBrokerInfo == null) {
                refreshCommonInitView();
                mCommonLayoutManager.hideAllView();
            }
            // With a broker already selected, only the error layout is hidden and no request is
            // made.
            if (selectBrokerInfo != null && mCommonLayoutManager != null) {
                mCommonLayoutManager.hideAllView();
            }

        }
    }

    /**
     * A manual retry resets the automatic retry count, so handleViewException can again retry
     * RETRY_TIME_LIMIT times, then reloads whichever child mViewType names.
     */
    OnRetryListener mReRetryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int viewType) {
            mRetryCount = 0;
            reloadRequestData();
        }
    };

    /**
     * Count of automatic reloads since the last manual retry; compared against RETRY_TIME_LIMIT.
     */
    private int mRetryCount = 0;

    public TradeHSFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TradeHSFragment.
     */
    public static TradeHSFragment newInstance(String param1, String param2) {
        TradeHSFragment fragment = new TradeHSFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments Bundle survives fragment re-creation, so onCreate can read both parameters
        // back after a restore.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the public constructor rather than
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // 注册监听回调，检测是不是进入前台
        AppLifeMode.INSTANCE.addNoticeAppCycleListener(mNoticeAppCycle);
        // boss上报
        CBossReporter.refreshLoginState();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mFragmentView must be assigned before initViews, because every init step returns early
        // while it is null.
        mFragmentView = inflater.inflate(R.layout.transaction_page_tab_fragment, container, false);
        initViews();
        return mFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageWillAppear is skipped once when the static mIspageAppear is true; clearing the flag
        // afterwards limits that skip to a single resume.
        if (!mIspageAppear)
            pageWillAppear();
        mIspageAppear = false;
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every call with true notifies the web view through pageWillAppear before the one-time
        // lazy init below; on false, the web view is told it is disappearing.
        if (isVisibleToUser) {
            // 页面到了可见
            pageWillAppear();
            // mFragmentView is null when the hint arrives before onCreateView; then nothing is
            // built here, and initViews builds everything later.
            if (!isViewControllerInited && mFragmentView != null) {
                //默认只执行一次，
                initCommonInitView();
                isViewControllerInited = true;
            }
            if (isViewControllerInited && !isViewControllerRefreshed) {
                isViewControllerRefreshed = true;
                refreshCommonInitView();
            }
        } else { // 页面不可见时候
            QLog.dd("Trade.HS", "setUserVisibleHint--" + isVisibleToUser);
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
        // Fails fast with a RuntimeException when the host context does not implement
        // OnFragmentInteractionListener, so onButtonPressed can rely on the cast.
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
        QLog.dd("Trade.HS", "onPause");
        // Tells the web view the page is disappearing, then sets the static disappear flag.
        pageWillDisappear();
        mIspageDisAppear = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Undoes what initViews registered: the broker-select callback, the login and token
        // listeners, and both broadcast receivers.
        BrokerSelectHelper.getInstance().removeBrokerSeletHelper();
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener((PortfolioLoginStateListener) this);
            mPortfolioLogin.removeUserTokenListener((PortfolioUserTokenListerner) this);
        }
        unregisterGoForegroundReceiver();
        unregisterTradeViewReceiver();
    }

    public void onNotVisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.dd(TAG, "---> onDestroy()");
        AppLifeMode.INSTANCE.removeNoticeAppCycleListener(mNoticeAppCycle);
        // A nonnegative handle means a login-code request started by getLoginCode was recorded; it
        // is cancelled by that handle, and -1 is the idle value.
        if (mGetLoginCodeHandleId >= 0) {
            TransactionCallCenter.shared().cancelGetLoginCode(mGetLoginCodeHandleId);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Looks up the web view lazily and makes it the visible child, or shows the exception view
     * when the plug-in check fails. It then loads the broker's root URL only when needLoadUrl is
     * true and the broker is non-null.
     */
    @Override
    public void helpSeletToWebView(boolean needLoadUrl, final BrokerInfoData brokerInfo) {
        if (mUserLoginCenterWebView == null) {
            initUserLoginCenterWebView();
        }
        showWebView();
        if (needLoadUrl && mUserLoginCenterWebView != null && brokerInfo != null) {
            // On ROMs matched by AndroidRom.isSpecialRom, an H5 broker switch loads its URL 500 ms later, and
            // only once per switch because the flag is cleared before posting.
            if (AndroidRom.isSpecialRom() && isNeedLoadDelay) {
                isNeedLoadDelay = false;
                mUserLoginCenterWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUserLoginCenterWebView.loadWebViewUrl(WebViewTransactionUtils.getRootURl(brokerInfo));
                    }
                }, 500);
            } else {
                mUserLoginCenterWebView.loadWebViewUrl(WebViewTransactionUtils.getRootURl(brokerInfo));
            }
        }

    }

    /**
     * Makes the native init view visible (mViewType 1) and requests broker binding again with
     * requestBindBroker(0).
     */
    @Override
    public void helpSeletToNative() {
        //加载本地页面
        showInitView();
        refreshCommonInitView();
    }

    /**
     * Hides the error layout only when it is showing; does nothing before initErrorView has built
     * the manager.
     */
    private void hideErrorView() {
        if (mCommonLayoutManager != null && mCommonLayoutManager.inExceptionStatus()) {
            mCommonLayoutManager.hideAllView();
        }
    }

    /**
     * Handles three state codes. 1281 refreshes the native view and sends login data to the web
     * view. 1282 and 1283 share one branch that clears web data and cookies and shows the
     * logged-out view. Any other code changes no view. Every code, handled or not, ends with the
     * login-state report below.
     */
    @Override
    public void onPortfolioLoginStateChanged(int loginstate) {
        switch (loginstate) {
            case 1281:
                hideErrorView();
                refreshCommonInitView();
                //登陆后刷新login数据
                initLoginData();
                // On the first 1281 with an existing web view, the ticket is pushed with code 0
                // and isLogined is set. If login was already recorded, or the web view reference
                // is null, the web view is looked up again, which also resends login and device
                // data through initProjectData.
                if (!isLogined && mUserLoginCenterWebView != null) {
                    //把ticket刷到H5
                    mUserLoginCenterWebView.refreshLoginTicketComplete(0);
                    isLogined = true;
                } else {
                    initUserLoginCenterWebView();
                }

                break;
            case 1282:
            case 1283:
                isLogined = false;
                isGetTradeList = false;
                //退出登陆,刷新commonid
                if (mUserLoginCenterWebView != null) {
                    // 删除所有webView相关信息
                    TradeMiddleData data = new TradeMiddleData();
                    data.mTag = "trade_clear_cache";
                    callWebEvent(data);
                    int version_int = Build.VERSION.SDK_INT;
                    // From SDK 22 on, cookies are removed with removeAllCookies and written out
                    // with flush. Older releases go through CookieSyncManager, which must be
                    // created before CookieManager is used and synced after the removal.
                    if (version_int >= 22) {
                        //移除Webview cookie
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    } else {
                        CookieSyncManager syncManager = CookieSyncManager
                                .createInstance(getContext());
                        syncManager.startSync();
                        CookieManager manager = CookieManager.getInstance();
                        manager.removeAllCookie();
                        manager.removeSessionCookie();
                        syncManager.stopSync();
                        syncManager.sync();
                    }
                    mUserLoginCenterWebView.setVisibility(View.GONE);
                    // Clearing the reference makes callWebEvent, pageWillAppear and onThemeUpdate
                    // skip the web view until initUserLoginCenterWebView finds it again, for
                    // example on the next 1281.
                    mUserLoginCenterWebView = null;
                }
                if (mCommonInitView != null) {
                    //清除选中券商数据
                    mCommonInitView.clearSelectedBrokerInfo();
                }
                hideErrorView();
                showUnLoginView();
                break;

        }
        // 登录状态变化上报boss
        CBossReporter.refreshLoginState();

    }

    /**
     * Sets the skin type in TradeUrlUtils first, so the URL built afterwards sees the new skin
     * state. It then reloads either the selected H5 broker's root URL or, in UN_LOGIN_MODE, the
     * stored open-account URL. A native broker outside UN_LOGIN_MODE gets no reload.
     */
    @Override
    public void onThemeUpdate() {
        TradeUrlUtils.setSkinType(SkinConfig.getSkinState(TPJarEnv.sApplicationContext));
        BrokerInfoData brokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        if (mUserLoginCenterWebView != null
                && brokerInfoData != null
                && brokerInfoData.mIsJumpH5
                && brokerInfoData.mWebViewUrl != null) {
            mUserLoginCenterWebView.loadWebViewUrl(WebViewTransactionUtils.getRootURl(brokerInfoData));
        } else if (mCurrentMode == UN_LOGIN_MODE
                && mUnLoginUrlStr != null
                && mUserLoginCenterWebView != null) {
            mUserLoginCenterWebView.loadWebViewUrl(WebViewTransactionUtils.getRootURL(mUnLoginUrlStr, null));
        }
    }

    /**
     * Reached from the TRADE_BD_REQUEST_OPENSTATUS broadcast; once the mode has become
     * WEB_TRADE_MODE, the request is dropped.
     */
    private void getOpenStatus(String qsid, String qsname) {
        if (mCurrentMode == UN_LOGIN_MODE) { // 请求券商id仅在非登录态下请求
            OpenStatusHelper.getOpenStatus(getActivity(), qsid, qsname);
        }
    }

    private void showErrorView() {
        if (mUserLoginCenterWebView != null) {
            mUserLoginCenterWebView.showErrorView();
        }
    }

    /**
     * Each action added here needs a matching branch in TransactionForegroundReceiver.onReceive,
     * and an action not listed never reaches it. A new receiver object is made on every call, so
     * callers unregister the previous one first, as initViews does.
     */
    private void registerGoForegroundReceiver() {
        mReceiver = new TransactionForegroundReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_STOCK_DETAIL_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_REQUEST_OPENSTATUS");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_FINISH");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_GET_LOGIN_CODE_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_GET_NETWORK_TYPE");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_TRADE_FUNC");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_TRADE_FUNC_CALLBACK");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_GET_DYNAMIC_DOMAIN");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_NOTIFY_TO_NATIVE");
        // Senders need the transaction broadcast permission.
        getContext().registerReceiver(mReceiver, intentFilter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    /**
     * The null check and the reset let this run twice safely; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private void unregisterGoForegroundReceiver() {
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Same sender permission as the other receiver. Its actions are handled by the string switch
     * in TradeViewReceiver.
     */
    private void registerTradeViewReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION");
        intentFilter.addAction("com.tencent.portfolio.permission.TRADE_BD_PERMISSION");
        intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION");
        mTradeViewReceiver = new TradeViewReceiver();
        getContext().registerReceiver(mTradeViewReceiver, intentFilter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterTradeViewReceiver() {
        if (mTradeViewReceiver != null) {
            getContext().unregisterReceiver(mTradeViewReceiver);
            mTradeViewReceiver = null;
        }
    }

    /**
     * Runs on each onCreateView. The native view and web view are found and the first binding
     * request is made before any login or broadcast callback is attached. Removing and then
     * re-adding the login listeners and both receivers keeps a re-created view from registering
     * this fragment twice.
     */
    private void initViews() {
        if (mFragmentView != null) {
            isViewControllerInited = true;
            initCommonInitView();
            isViewControllerRefreshed = true;
            refreshCommonInitView();
            if (mPortfolioLogin != null) {
                mPortfolioLogin.removeLoginStateListener((PortfolioLoginStateListener) this);
                mPortfolioLogin.removeUserTokenListener((PortfolioUserTokenListerner) this);
            }
            // The login component is looked up by name from ModelService and may be null; then no
            // login or token callbacks are registered and isLogined stays as it was.
            mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (mPortfolioLogin != null) {
                mPortfolioLogin.addLoginStateListener((PortfolioLoginStateListener) this);
                mPortfolioLogin.addUserTokenListener((PortfolioUserTokenListerner) this);
                if (mPortfolioLogin.isLogin()) {
                    isLogined = true;
                }
            }
            BrokerSelectHelper.getInstance().setBrokerSelectHelper(this);
            unregisterGoForegroundReceiver();
            unregisterTradeViewReceiver();
            registerGoForegroundReceiver();
            registerTradeViewReceiver();
            SkinManager.getInstance().addUpdateListener(this);
            initErrorView();
        }
    }

    /**
     * Builds the error layout manager around the failed-layout view with style 10001, wires its
     * retry button to mReRetryListener, and starts it hidden.
     */
    private void initErrorView() {
        TPCommonErrorView errorView = (TPCommonErrorView) mFragmentView
                .findViewById(R.id.ltransaction_fragment_failed_layout);
        mCommonLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                .style(10001)
                .onRetryListener(mReRetryListener)
                .build();
        mCommonLayoutManager.hideAllView();
    }

    /**
     * With no network nothing happens and the error layout stays. With a network, the error layout
     * is hidden, and broker binding is requested again only when mViewType is 1; for the web view
     * (3) or logged-out view (4), only the layout is hidden.
     */
    private void reloadRequestData() {
        boolean isWifiNetwork = NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext);
        if (isWifiNetwork) {
            mCommonLayoutManager.hideAllView();
            if (mViewType == 1) {
                if (mCommonInitView != null) {
                    refreshCommonInitView();
                }
            }
        }
    }

    /**
     * Looks up the web view first so the callbacks below have a target for their events, then
     * wires the native view's callbacks that choose the next visible child.
     */
    private void initCommonInitView() {
        if (mFragmentView != null) {
            initUserLoginCenterWebView();
            mCommonInitView = (TradeHSCommonInitView) mFragmentView
                    .findViewById(R.id.transaction_page_tab_hs_commoninitview_controller);
            mCommonInitView.setCommonInitCallback(new TradeHSCommonInitView.CommonInitCallback() {
                @Override
                public void viewToUnLoginStatus() {
                    showUnLoginView();
                }

                @Override
                public void viewToOpenStatus(String url) {
                    //无券商未登录状态
                    if (TextUtils.isEmpty(url)) {
                        //如果没有拿到券商信息，则返回默认开户页面
                        url = "https://trade.example/AtradeH5/index.html";
                    }
                    // Makes the web view visible and turns off its pull-to-refresh. It records
                    // UN_LOGIN_MODE and the URL for onThemeUpdate, then loads the root URL built
                    // from that URL through a trade_loadurl event.
                    showWebView();
                    if (mUserLoginCenterWebView != null) {
                        mUserLoginCenterWebView.updateRefreshEnable(false);
                    }
                    mCurrentMode = UN_LOGIN_MODE;
                    mUnLoginUrlStr = url;
                    if (mUserLoginCenterWebView != null) {
                        TradeMiddleData data = new TradeMiddleData();
                        data.mTag = "trade_loadurl";
                        data.mUrl = WebViewTransactionUtils.getRootURL(url, null);
                        callWebEvent(data);
                    }
                }

                @Override
                public void loginToNative(BrokerInfoData brokerInfoData) {
                    // Only reports an event, with the broker ID as the qsid property when a broker
                    // is known and the bare event name otherwise; the visible child does not
                    // change.
                    if (brokerInfoData != null) {
                        CBossReporter.reportSingleProperty("trade.open_account.AssetIndex", "qsid", brokerInfoData.mBrokerID);
                    } else {
                        CBossReporter.reportEventName("trade.open_account.AssetIndex");
                    }
                }

                @Override
                public void loginToWebView(BrokerInfoData brokerInfoData) {
                    // The mode is switched before the web view is shown. The broker's root URL is
                    // then loaded through a trade_loadurl event rather than by calling the view
                    // directly; nothing is loaded for a null broker.
                    mCurrentMode = WEB_TRADE_MODE;
                    showWebView();
                    if (mUserLoginCenterWebView != null && brokerInfoData != null) {
                        TradeMiddleData data = new TradeMiddleData();
                        data.mTag = "trade_loadurl";
                        data.mUrl = WebViewTransactionUtils.getRootURl(brokerInfoData);
                        callWebEvent(data);
                    }
                }
            });
            mCommonInitView.setLoadViewException(mOnLoadViewExceptionDelegate);
        }
    }

    private void initUnLoginViews() {
        // ViewStub.inflate removes the stub from the layout, so a second lookup of its id would
        // find nothing. The null check on mUserUnloginView makes sure it is inflated only once.
        if (mFragmentView != null && mUserUnloginView == null) {
            ((ViewStub) mFragmentView
                    .findViewById(R.id.transaction_page_unlogin_container)).inflate();
            mUserUnloginView = (TradeHSUnLoginDefaultView) mFragmentView
                    .findViewById(R.id.transaction_page_tab_hs_userunloginview);
        }
    }

    private void initUserLoginCenterView() {
        if (mFragmentView == null) {
            return;
        }
    }

    private void initUserLoginCenterWebView() {
        if (mFragmentView != null) {
            TradeUrlUtils.setSkinType(SkinConfig.getSkinState(TPJarEnv.sApplicationContext));
            // The web view is found again by id on every call; this is how the 1281 branch
            // restores a reference that logout cleared. The skin type is set just before, and
            // login and device data are sent to the page right after.
            mUserLoginCenterWebView = (TradeHSWebviewListView) mFragmentView
                    .findViewById(R.id.transaction_page_tab_hs_usercenterwebview);
            initProjectData();
            mUserLoginCenterWebView.setBackgroundColor(SkinResourcesUtils.a(R.color.social_background_color));
        }
    }

    private void initTradeHSExceptionView() {
        // Inflated only the first time the plug-in check fails; later calls reuse the view found
        // under trade_hs_exception_view.
        if (mTradeHSExceptionView == null) {
            ((ViewStub) mFragmentView
                    .findViewById(R.id.exception_container)).inflate();
            mTradeHSExceptionView = (TradeHSExceptionView) mFragmentView
                    .findViewById(R.id.trade_hs_exception_view);
        }
    }

    /**
     * Both events are skipped when the web view reference is null.
     */
    private void initProjectData() {
        if (mUserLoginCenterWebView != null) {
            // 初始化Login数据
            initLoginData();
            // 初始化设备信息数据
            initDeviceInfoData();
        }
    }

    /**
     * Sends the login JSON from TradeProjectManager under the tag trade_set_logindata; called both
     * during web view setup and on the 1281 login state.
     */
    private void initLoginData() {
        if (mUserLoginCenterWebView != null) {
            TradeMiddleData data = new TradeMiddleData();
            data.mTag = "trade_set_logindata";
            data.mLoginJson = TradeProjectManager.getInstance()
                    .generateLoginInfo();
            callWebEvent(data);
        }
    }

    /**
     * Has no guard of its own; when the web view reference is null, callWebEvent drops the event.
     */
    private void initDeviceInfoData() {
        TradeMiddleData data = new TradeMiddleData();
        data.mTag = "trade_device_id";
        data.mDeviceIdInfoJson = TradeProjectManager.getInstance()
                .generateDeviceInfo();
        callWebEvent(data);
    }

    /**
     * requestBindBroker(0) starts the native view's loading; its callbacks pick the next child,
     * and its failures come back through mOnLoadViewExceptionDelegate.
     */
    private void refreshCommonInitView() {
        if (mCommonInitView != null) {
            mCommonInitView.requestBindBroker(0);
        }
    }

    /**
     * Null views are skipped, so the show methods can run before the ViewStub children have been
     * inflated.
     */
    private void setTabViewsVisibility(View view, boolean isShow) {
        if (view == null)
            return;
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Turns off web pull-to-refresh, inflates the logged-out view on demand, and leaves it as the
     * only visible child.
     */
    private void showUnLoginView() {
        if (mUserLoginCenterWebView != null) {
            mUserLoginCenterWebView.updateRefreshEnable(false);
        }
        mViewType = 4;
        setTabViewsVisibility(mCommonInitView, false);
        initUnLoginViews();
        setTabViewsVisibility(mUserUnloginView, true);
        setTabViewsVisibility(mUserLoginCenterWebView, false);
        setTabViewsVisibility(mTradeHSExceptionView, false);
    }

    private void showWebView() {
        // mViewType becomes 3 even when the plug-in check fails and the exception view is shown
        // instead.
        mViewType = 3;
        if (HSTradeManager.getInstance().isTradeHSPlugOK()) {
            setTabViewsVisibility(mCommonInitView, false);
            setTabViewsVisibility(mUserUnloginView, false);
            setTabViewsVisibility(mUserLoginCenterWebView, true);
            setTabViewsVisibility(mTradeHSExceptionView, false);
        } else {
            initTradeHSExceptionView();
            showTradeHSExceptionView();
        }
    }

    private void showInitView() {
        // Marks the native view as current (1), which makes it the only child that
        // reloadRequestData refreshes.
        mViewType = 1;
        setTabViewsVisibility(mUserUnloginView, false);
        setTabViewsVisibility(mUserLoginCenterWebView, false);
        setTabViewsVisibility(mCommonInitView, true);
        setTabViewsVisibility(mTradeHSExceptionView, false);
    }

    /**
     * Hides the other three children; the exception view must already be inflated, or the call has
     * no visible effect.
     */
    private void showTradeHSExceptionView() {
        setTabViewsVisibility(mCommonInitView, false);
        setTabViewsVisibility(mUserUnloginView, false);
        setTabViewsVisibility(mUserLoginCenterWebView, false);
        setTabViewsVisibility(mTradeHSExceptionView, true);
    }

    /**
     * Sends H5 bridge broadcasts to handlers by action. The refresh and ticket actions always run.
     * Most other branches act only when the extra bd_key_webview_from is 1, and treat a missing
     * extra as 1. The page-navigator branch defaults to -1, so it runs only when the extra is set
     * to 1.
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            if (intent
                    .getAction()
                    .equals("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION")) {
                // Shows the native view and requests binding again; this branch has no
                // bd_key_webview_from check.
                showInitView();
                refreshCommonInitView();
            } else if (intent.getAction().equals(
                    "com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION")) {
                refreshLoginToken();
            } else if (intent.getAction().equals(
                    "com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION")) {
                // Reports the named event with its Properties extra when present, and only the
                // event name when the extra is missing.
                if (intent
                        .getIntExtra(
                                "bd_key_webview_from",
                                1) == 1) {
                    String eventName = intent
                            .getStringExtra("bd_key_event_name");
                    Properties param = (Properties) intent
                            .getSerializableExtra("bd_key_event_value");
                    if (param != null) {
                        CBossReporter.reportProperties(eventName, param);
                    } else {
                        CBossReporter.reportEventName(eventName);
                    }
                }

            } else if (intent
                    .getAction()
                    .equals("com.tencent.portfolio.TRADE_BD_STOCK_DETAIL_ACTION")) {
                if (intent
                        .getIntExtra(
                                "bd_key_webview_from",
                                1) == 1) {
                    final String stockCode = intent
                            .getStringExtra("bd_key_stock_code");
                    String stockName = intent
                            .getStringExtra("bd_key_stock_name");
                    // The code and name sent by the page seed a BaseStockData, which
                    // queryBaseStockData fills from the local database. On err 0 it reports the
                    // stock id and opens the stock detail activity with a one-element list and
                    // current index 0; any other err does nothing.
                    BaseStockData baseStockData = new BaseStockData();
                    baseStockData.mStockCode = new StockCode(stockCode);
                    baseStockData.mStockName = stockName;
                    SmartDBDataManager.shared().queryBaseStockData(
                            baseStockData,
                            new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                                @Override
                                public void result_queryBaseStockData(int err,
                                                                      BaseStockData baseStockData) {
                                    if (err == 0) {
                                        CBossReporter
                                                .reportSingleProperty("stock_detail_from_keyword",
                                                        "stockid",
                                                        baseStockData.mStockCode.toString(4));
                                        Bundle bundle = new Bundle();
                                        ArrayList<BaseStockData> stockList = new ArrayList<BaseStockData>();
                                        stockList.add(baseStockData);
                                        bundle.putSerializable("simpledatalist",
                                                stockList);
                                        bundle.putInt("current", 0);
                                        TPActivityHelper
                                                .showActivity(
                                                        TradeHSFragment.this.getActivity(),
                                                        StockDetailsActivity.class,
                                                        bundle,
                                                        102,
                                                        101);
                                    }
                                }
                            });
                }

            } else if (intent
                    .getAction()
                    .equals("com.tencent.portfolio.TRADE_BD_REQUEST_OPENSTATUS")) {
                final String qsid = intent
                        .getStringExtra("bd_key_webview_qsid");
                final String qsname = intent
                        .getStringExtra("bd_key_webview_qsname");
                if (intent
                        .getIntExtra(
                                "bd_key_webview_from",
                                1) == 1) {
                    getOpenStatus(qsid, qsname);
                }

            } else if (intent.getAction().equals(
                    "com.tencent.portfolio.TRADE_BD_PAGE_FINISH")) {
                int from = intent
                        .getIntExtra(
                                "bd_key_webview_from",
                                1);
                // A page from source 1 whose bd_key_webview_finish_ok extra is nonzero (missing
                // means 0) makes the web view show its error view.
                int onError = intent.getIntExtra("bd_key_webview_finish_ok", 0);
                if (from == 1
                        && onError != 0) {
                    showErrorView();
                }
            } else if (intent.getAction().equals(
                    "com.tencent.portfolio.TRADE_BD_GET_NETWORK_TYPE")) {
                if (intent
                        .getIntExtra(
                                "bd_key_webview_from",
                                1) == 1) {
                    handleGetNetworkType(intent);
                }
            } else if (intent.getAction().equals(
                    "com.tencent.portfolio.TRADE_BD_GET_LOGIN_CODE_ACTION")) {
                if (intent
                        .getIntExtra("bd_key_webview_from",
                                1) == 1) {
                    getLoginCode(intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR".equals(intent
                    .getAction())) {
                if (intent.getIntExtra(
                        "bd_key_webview_from",
                        -1) == 1) {
                    // The page-navigator request is handled entirely by TradeBridgeCenter, using
                    // the host activity.
                    TradeBridgeCenter.handlePageNavigator(getActivity(),
                            intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK"
                    .equals(intent.getAction())) {
                if (intent.getIntExtra(
                        "bd_key_webview_from",
                        1) == 1) {
                    handlePageNavigatorCallback(intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_TRADE_FUNC".equals(intent
                    .getAction())) {
                if (intent
                        .getIntExtra(
                                "bd_key_webview_from",
                                1) == 1) {
                    handleTradeFunc(intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_GET_DYNAMIC_DOMAIN".equals(intent.getAction())) {
                if (intent.getIntExtra("bd_key_webview_from",
                        1) == 1) {
                    handleDomainSwitch(intent);
                }
            } else if ("com.tencent.portfolio.TRADE_BD_NOTIFY_TO_NATIVE".equals(intent.getAction())) {
                if (intent.getIntExtra("bd_key_webview_from",
                        1) == 1) {
                    handleNotifyToNative(intent);
                }
            }

        }

    }

    /**
     * Ignores an intent whose action is null before the string switch, which would throw
     * NullPointerException on a null string.
     */
    private class TradeViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION":
                        break;
                    case "com.tencent.portfolio.permission.TRADE_BD_PERMISSION":
                        if (intent.getIntExtra("bd_key_webview_from"
                                        , 1)
                                == 1
                                && mUserLoginCenterWebView != null) {
                            // Sets web pull-to-refresh from the extra, defaulting to false;
                            // nothing happens when the web view reference is null.
                            boolean status = intent.getBooleanExtra("transaction_trade_tab_pullrefresh", false);
                            mUserLoginCenterWebView.updateRefreshEnable(status);
                        }
                        break;
                    case "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION":
                        int mIndex = intent.getIntExtra("transaction_trade_tab_pager_index", 0);
                        if (mIndex == 0
                                && TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo() == null) {
                        }
                        break;
                    case "com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION":
                        // A non-null broker is saved as the selected broker before the path is
                        // chosen. An H5 broker goes to the web view with the one-time delay flag
                        // set; a null or native broker refreshes the native view instead.
                        BrokerInfoData brokerData = intent.getParcelableExtra("change_trade_info");
                        if (brokerData != null) {
                            TradeUserInfoManager.INSTANCE.saveSelectBroker(brokerData);
                        }
                        if (brokerData != null && brokerData.mIsJumpH5) {
                            // H5券商，需要延时加载
                            isNeedLoadDelay = true;
                            helpSeletToWebView(true, brokerData);
                        } else {
                            // 原生券商，刷新一下原生页面
                            helpSeletToNative();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets isNeedRefreshTicket even when no login action follows, so the next token callback is
     * forwarded once. Login type 10 uses action code 17 and every other type uses 6; both codes
     * are passed through as they are.
     */
    private void refreshLoginToken() {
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

    /**
     * Forwards appearance to the web view only when its reference is set; collectPerformanceData
     * runs first while isGetPerformanceData is false.
     */
    public void pageWillAppear() {
        if (mUserLoginCenterWebView != null) {
            QLog.dd("Trade.HS", "pageWillAppear");
            if (!isGetPerformanceData) {
                mUserLoginCenterWebView.collectPerformanceData();
            }
            mUserLoginCenterWebView.pageWillAppear();
        }
    }


    /**
     * Forwards disappearance to the web view only when its reference is set.
     */
    public void pageWillDisappear() {
        if (mUserLoginCenterWebView != null) {
            QLog.dd("Trade.HS", "pageWillDisappear");
            mUserLoginCenterWebView.pageWillDisappear();
        }
    }

    /**
     * Every TradeMiddleData sent to the page passes through here. A null web view reference drops
     * the event silently, so callers need not check it.
     */
    private void callWebEvent(TradeMiddleData data) {
        if (mUserLoginCenterWebView != null) {
            // This condition is always true, so events always go through TradeInterface to the reinforce
            // web view.
            if (Boolean.parseBoolean("true")) {
                TradeInterface.callWebviewEvent(mUserLoginCenterWebView.getReinforceWebView(), getContext(), 0, data);
            } else {
                mUserLoginCenterWebView.getDevelopWebView().callWebviewEvent(data);
            }
        }
    }

    /**
     * Replies to the JavaScript callback named by the uri's callback parameter. Example: callback
     * cb gives err_msg cb:ok plus data.networkType; if building the JSON throws, mObject falls
     * back to err_msg cb:fail. A missing uri sends nothing.
     */
    private void handleGetNetworkType(Intent intent) {
        Uri uri = intent.getParcelableExtra("bd_key_webview_uri");
        if (uri != null) {
            String callback = uri.getQueryParameter("callback");
            TradeMiddleData data = new TradeMiddleData();
            data.mTag = "trade_get_network_type";
            data.mValue = callback;
            try {
                JSONObject json = new JSONObject();
                json.put("err_msg", callback + ":" + "ok");
                JSONObject subJson = new JSONObject();
                subJson.put("networkType", NetworkUtil.getNetworkType(this.getContext()));
                json.put("data", subJson);
                data.mObject = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
                data.mObject = "{\"err_msg\":\"" + callback + ":fail\"}";
            }
            callWebEvent(data);
        }
    }

    /**
     * -1 means no request is recorded; getLoginCode cancels the previous handle before starting a
     * new request, so only the latest handle is kept.
     */
    private int mGetLoginCodeHandleId = -1;
    /**
     * Set by the broker-change broadcast and cleared by helpSeletToWebView, so the 500 ms delay
     * applies to one load only.
     */
    private boolean isNeedLoadDelay = false;

    /**
     * With no callbackName, nothing is sent. With an empty domain, it replies at once with
     * generateLoginCodeInfo(null, -1), or with a fixed getCode:fail JSON with err_code -1 when
     * that returns null. Otherwise it starts an asynchronous request for the domain.
     */
    private void getLoginCode(Intent intent) {
        final String callBackName = intent.getStringExtra("callbackName");
        if (!TextUtils.isEmpty(callBackName)) {
            final String domain = intent.getStringExtra("domain");
            if (TextUtils.isEmpty(domain)) {
                TradeMiddleData data = new TradeMiddleData();
                data.mTag = "trade_get_login_code";
                JSONObject json = TransationJSUtil
                        .generateLoginCodeInfo(null, -1);
                if (json == null) {
                    data.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                } else {
                    data.mValue = json.toString();
                }
                data.mCallBackName = callBackName;
                callWebEvent(data);
            } else {
                if (mGetLoginCodeHandleId >= 0) {
                    TransactionCallCenter.shared().cancelGetLoginCode(
                            mGetLoginCodeHandleId);
                }
                mGetLoginCodeHandleId = TransactionCallCenter
                        .shared()
                        .executeGetLoginCode(
                                new GetLoginCodeDelegate() {

                                    @Override
                                    public void onGetLoginCodeComplete(
                                            LoginCodeData data, boolean hasAccess,
                                            long rightCode) {
                                        // A completion with null LoginCodeData sends no reply to
                                        // the page; otherwise the reply is built with code 0 and
                                        // the same fixed fallback.
                                        if (data != null) {
                                            TradeMiddleData middledata = new TradeMiddleData();
                                            middledata.mTag = "trade_get_login_code";
                                            middledata.mCallBackName = callBackName;
                                            JSONObject json = TransationJSUtil
                                                    .generateLoginCodeInfo(
                                                            data, 0);
                                            QLog.d("Trade.HS", "value generate is " + json);
                                            if (json == null) {
                                                middledata.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                                            } else {
                                                middledata.mValue = json
                                                        .toString();
                                            }
                                            callWebEvent(middledata);
                                        }
                                    }

                                    @Override
                                    public void onGetLoginCodeFailed(
                                            int retCode, int subRetCode, int err,
                                            String errMsg) {
                                        // The err value from the call center is put into the reply
                                        // JSON; the failure reply always carries the callback name
                                        // from the original broadcast.
                                        TradeMiddleData middleData = new TradeMiddleData();
                                        middleData.mTag = "trade_get_login_code";
                                        JSONObject json = TransationJSUtil
                                                .generateLoginCodeInfo(null, err);
                                        if (json == null) {
                                            middleData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                                        } else {
                                            middleData.mValue = json.toString();
                                        }
                                        middleData.mCallBackName = callBackName;
                                        callWebEvent(middleData);
                                    }
                                }, domain);
            }
        }
    }

    /**
     * Passes the callback and data extras through unchanged on trade_common_channel; the source
     * check was already done by the receiver.
     */
    private void handlePageNavigatorCallback(Intent intent) {
        String callBackName = intent.getStringExtra("callback");
        String value = intent.getStringExtra("data");
        TradeMiddleData middledata = new TradeMiddleData();
        middledata.mTag = "trade_common_channel";
        middledata.mCallBackName = callBackName;
        middledata.mValue = value;
        callWebEvent(middledata);
    }

    /**
     * Only URIs with at least one path segment are executed. When execTradeFunc returns data, it
     * is sent to the web view; a null return sends nothing.
     */
    private void handleTradeFunc(Intent intent) {
        Uri uri = intent
                .getParcelableExtra("bd_key_webview_uri");
        if (uri != null) {
            List<String> fragments = uri.getPathSegments();
            if (fragments != null && !fragments.isEmpty()) {
                TradeMiddleData failedData = TradeBridgeCenter
                        .execTradeFunc(uri);
                if (failedData != null) {
                    callWebEvent(failedData);
                }
            }
        }
    }

    /**
     * Creates a new TradeHSDynamicDomain for each broadcast. Its switchTo callback loads toUrl
     * through trade_loadurl whatever forceToRefresh is, and that flag is only logged.
     */
    private void handleDomainSwitch(Intent intent) {
        TradeHSDynamicDomain dynamicDomain = new TradeHSDynamicDomain();
        dynamicDomain.startToSwitchDomain(intent, new TradeHSDynamicDomain.DomainSwitcher() {
            @Override
            public void switchTo(String fromUrl, String toUrl, boolean forceToRefresh) {
                QLog.d(TAG, "fromUrl: " + fromUrl + "\ntoUrl: " + toUrl + "\nswitchFlag: " + forceToRefresh);
                loadWebViewUrl(toUrl);
            }
        });
    }

    /**
     * Hands the raw string extra to TradeBridgeCenter together with the host activity; a missing
     * extra is passed on as null.
     */
    private void handleNotifyToNative(Intent intent) {
        String data = intent.getStringExtra("bd_key_webview_data");
        TradeBridgeCenter.handleNotifyToNative(getActivity(), data);
    }

    /**
     * Loads the URL through callWebEvent with a trade_loadurl event, not by calling the web view's
     * own loadWebViewUrl directly.
     */
    private void loadWebViewUrl(String url) {
        TradeMiddleData data = new TradeMiddleData();
        data.mTag = "trade_loadurl";
        data.mUrl = url;
        callWebEvent(data);
    }
}
