/*
 * Runs a trading tab as a fragment that switches among three child views: a native init view that
 * resolves the user's bound broker, a not-logged-in view inflated on first use, and a web
 * container that loads broker or open-account pages. The init view reports its outcome through
 * callbacks that choose the URL to load, and login, token, skin, app-lifecycle and broadcast
 * listeners re-run that resolution or reload the page as state changes. Pages in the container
 * reach native code through callNative, and each result is passed back with callWebApi. An escape
 * mode, read in onCreate and toggled by a local broadcast, blocks most view switches and loads and
 * keeps the container on one escape page. Listeners added in onCreate are removed in onDestroy,
 * and those added in initViews are removed in onDetach.
 */
package com.tencent.portfolio.tradex.hs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.QQStockHelper;
import com.tencent.portfolio.common.applifecycle.AppLifeMode;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.business.GlobalChannelManager;
import com.tencent.portfolio.tradex.hs.bkd.BkdMonitor;
import com.tencent.portfolio.tradex.hs.escape.TradeEscapeManager;
import com.tencent.portfolio.tradex.hs.helper.BrokerSelectHelper;
import com.tencent.portfolio.tradex.hs.helper.TradeDataHelper;
import com.tencent.portfolio.tradex.hs.performance.PerformanceDataUtil;
import com.tencent.portfolio.tradex.hs.performance.TradePerformance;
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter;
import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade;
import com.tencent.portfolio.tradex.hs.util.TradeProjectManager;
import com.tencent.portfolio.tradex.hs.view.PullRefreshLayoutManager;
import com.tencent.portfolio.tradex.hs.view.TradeHSCommonInitView;
import com.tencent.portfolio.tradex.hs.view.TradeHSNotLoginView;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiHandler;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.hs.webapi.extra.CallWebApi;
import com.tencent.portfolio.tradex.hs.webapi.extra.ContainerUIHandler;
import com.tencent.portfolio.tradex.hs.webapi.extra.ShouldOverrideUrl;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.common.TradeMiddleCenter;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.safecontainer.container.QSSCSafeContainer;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNative;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.util.TradeRequestUtil;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;
import com.tencent.portfolio.utils.AndroidRom;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.json.JSONObject;

public class TradeHS extends TPBaseFragment implements PortfolioLoginStateListener, PortfolioUserTokenListerner, ISkinUpdate, BrokerSelectHelper.IBrokerSelectCallback, ContainerUIHandler, QSSCIToNative {
    /**
     * Static, so it is shared by every instance; onAppear and onDisappear read it to avoid sending
     * a second appear or disappear event to the page.
     */
    public static boolean sPageAppeared = false;
    public static boolean sTradeFlag = false;
    /**
     * Cleared on logout (states 1282 and 1283) in onPortfolioLoginStateChanged.
     */
    public static boolean sTradeLoginValid = false;
    /**
     * Set together with the next two fields from the account-change broadcast extras, and read
     * when onBrokerReady arrives with bizType 20.
     */
    private String mChangeReload;
    private String mChangeAccountMode;
    private String mChangeBrokerId;

    private TradeViewReceiver mViewReceiver;

    /**
     * Native view that finds the bound broker and reports through the GetBoundHandler callbacks
     * set in initCommonInitView.
     */
    private TradeHSCommonInitView mCommonInitView;

    /**
     * Starts null and is filled by inflateNotLoginView from a ViewStub when the unlogin view is
     * first shown, so every use is null-checked or goes through TradeUI.setViewVisible.
     */
    private TradeHSNotLoginView mNotLoginView;

    private ErrorLayoutManager mErrorLayoutManager;

    private LoginComponent mLoginComponent;

    private TransactionForegroundReceiver mForegroundReceiver;

    private BkdMonitor mBkdMonitor;

    private PullRefreshLayoutManager mPullRefreshManager;

    /**
     * Web container found in initViews; it routes native calls to this fragment and receives every
     * page load.
     */
    private QSSCSafeContainer mSafeContainer;

    private WebApiHandler mWebApiHandler;

    // 1: init view, 3: web view, 4: not-login view
    private int mViewState;
    private View mRootView;
    private ViewGroup mContainer;

    /**
     * Both flags guard setUserVisibleHint against initializing or refreshing again; initViews sets
     * both to true, so after onCreateView that path does nothing.
     */
    private boolean mDefaultViewRefreshed = false;
    private boolean mCommonInitViewReady = false;

    /**
     * Set by refreshLoginToken, so onGetPortfolioTokenComplete only answers a refresh this page
     * asked for.
     */
    private boolean mTokenRefreshRequested = false;

    /**
     * Seeded from the login component in initViews; while false, login state 1281 pushes a fresh
     * login ticket to the web page.
     */
    private boolean mLoggedIn = false;
    private boolean mPerformanceLoaded = false;
    /**
     * Counts automatic retries in handleViewException; the user's retry click resets it to 0.
     */
    private int mRetryCount = 0;
    /**
     * Last open-account URL, kept so onThemeUpdate can reload it when mPageType is 1000.
     */
    private String mOpenAccountUrl = null;
    // 1000: open-account page, 1002: broker page
    private int mPageType = 1000;
    /**
     * While true, the guard at the top of most view and load methods returns early, and loadUrl
     * accepts only the escape page.
     */
    private boolean mEscapeMode = false;

    /**
     * Local broadcast receiver for escape status; a missing extra reads as false, which leads to
     * exitEscapeMode.
     */
    private final BroadcastReceiver mEscapeGrayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean booleanExtra = intent.getBooleanExtra("extra_is_in_gray", false);
            PLog.d(PLogTag.TRADE_LOG, "TradeHS onEscapeGrayStatusChanged: isInGray=" + booleanExtra);
            TradeHS.this.onEscapeGrayChanged(booleanExtra);
        }
    };

    /**
     * Time of onCreate, used once by loadUrl to report how long the first page load took to start.
     */
    private long mCreateTime = 0;
    /**
     * Updated each time the init view is asked to resolve brokers; refreshIfMaintainTimeout
     * measures elapsed time from it.
     */
    private long mLatestRequestTime = 0;
    private boolean mContainerInitReported = false;

    /**
     * A user retry starts a fresh automatic-retry budget by zeroing the count before retryLoad.
     */
    OnRetryListener mRetryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int type) {
            TradeHS.this.mRetryCount = 0;
            TradeHS.this.retryLoad();
        }
    };

    /**
     * Given to the init view so its load failures reach handleViewException.
     */
    private OnLoadViewException mLoadViewException = new OnLoadViewException() {
        @Override
        public void onException(int state, int error) {
            TradeHS.this.handleViewException(state, error);
        }
    };

    /**
     * App foreground callback: re-checks a broker under maintenance with a 60 timeout, and clears
     * the error layout only when the trade tab is current and this fragment is visible to the
     * user.
     */
    private AppLifeMode.NoticeAppCycle mNoticeAppCycle = new AppLifeMode.NoticeAppCycle() {
        @Override
        public void appGoForeword() {
            PLog.d(PLogTag.TRADE_LOG, "appGoForeground: ———切换到前台, mLatestRequestTime:" + TradeHS.this.mLatestRequestTime);
            TradeHS.this.refreshIfMaintainTimeout(60L);
            if (AppRunningStatus.shared().getQQStockCurrentTab() == QQStockHelper.INSTANCE.getJiaoYiTabIndex() && TradeHS.this.getUserVisibleHint()) {
                TradeHS.this.refreshErrorLayout();
            }
        }

        @Override
        public void appGoBack() {
            PLog.d(PLogTag.TRADE_LOG, "appGoForeground: 切换到后台———");
        }
    };
    /**
     * Set when a broker-change broadcast switches to the web view, so helpSelectToWebView delays
     * that one load by 500 ms on ROMs where AndroidRom.isSpecialRom is true.
     */
    private boolean mDelayLoadOnChange = false;

    /**
     * When non-negative, onDestroy cancels the bound-brokers request with this id.
     */
    private int mRequestId = -1;

    /**
     * Callback from the init view carrying the view state to restore and an error code; a non-zero
     * code triggers the automatic retry.
     */
    public interface OnLoadViewException {
        void onException(int state, int error);
    }

    /**
     * Re-resolves brokers with bizType 10 only when a broker is selected, it is under maintenance,
     * and more than timeout has passed since mLatestRequestTime as TradeRequestUtil.isTimeExceeded
     * measures it; the foreground path passes 60 and onAppear passes 5.
     */
    private void refreshIfMaintainTimeout(long timeout) {
        BrokerInfoData brokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        if (brokerInfoData != null && brokerInfoData.isUnderMaintain()
                && TradeRequestUtil.INSTANCE.isTimeExceeded(this.mLatestRequestTime, timeout)) {
            refreshCommonInitView(10);
        }
    }

    /**
     * Always shows the network error outside escape mode; a non-zero code also restores the given
     * state and retries. With mRetryCount at 0, the first two failures retry (counts 1 and 2), and
     * the third leaves the error shown until the user taps retry.
     */
    private void handleViewException(int state, int numbner) {
        if (this.mEscapeMode) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS handleViewException blocked by escape mode");
            return;
        }
        this.mErrorLayoutManager.showNetWorkError();
        if (numbner != 0) {
            this.mRetryCount++;
            if (this.mRetryCount <= 2) {
                this.mViewState = state;
                retryLoad();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener added here and the escape receiver registered below are removed in
        // onDestroy, not onDetach.
        AppLifeMode.INSTANCE.addNoticeAppCycleListener(this.mNoticeAppCycle);
        QLog.dd("TradeModule.HS", "-------------->> onCreate()");
        Context context = getContext();
        BossMDUtils.reportContext(context);
        this.mCreateTime = System.currentTimeMillis();
        // Registered before the gray state is read on the next line, so a status broadcast sent
        // after this point still reaches the receiver.
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this.mEscapeGrayReceiver, new IntentFilter("com.tencent.portfolio.trade.ESCAPE_GRAY_STATUS_CHANGED"));
        this.mEscapeMode = TradeEscapeManager.INSTANCE.isInGray();
    }

    /**
     * Does nothing offline. With no selected broker and the error layout in an exception state, it
     * re-resolves brokers and hides the error; with a selected broker it just hides every error
     * view.
     */
    private void refreshErrorLayout() {
        ErrorLayoutManager errorLayoutManager;
        if (!NetworkUtil.isNetworkAvailable(PConfigurationCore.sApplicationContext)) {
            return;
        }
        BrokerInfoData selectedBroker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        if (selectedBroker == null && (errorLayoutManager = this.mErrorLayoutManager) != null && errorLayoutManager.inExceptionStatus()) {
            refreshDefaultView();
            this.mErrorLayoutManager.hideAllView();
        }
        if (selectedBroker == null || (errorLayoutManager = this.mErrorLayoutManager) == null) {
            return;
        }
        errorLayoutManager.hideAllView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs the inflated root, so it runs after inflation and before the view is
        // returned.
        this.mRootView = inflater.inflate(R.layout.tradex_hs, container, false);
        initViews();
        return this.mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        PLog.d(PLogTag.TRADE_LOG, "---> onAppear()");
        refreshIfMaintainTimeout(5L);
        TradeEscapeManager.INSTANCE.refreshOnTabShow();
        // Only sends the appear event when the shared flag shows the page is not already marked as
        // appeared.
        if (!sPageAppeared) {
            notifyPageAppear();
        }
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        QLog.dd("TradeModule.HS", "---> onDisappear()");
        if (sPageAppeared) {
            notifyPageDisappear();
        }
    }

    /**
     * Sets up the init view lazily when the fragment becomes visible; it needs mRootView, so a
     * call before onCreateView changes nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        QLog.dd("TradeModule.HS", "setUserVisibleHint--" + isVisibleToUser);
        if (isVisibleToUser) {
            if (!this.mCommonInitViewReady && this.mRootView != null) {
                initCommonInitView();
                this.mCommonInitViewReady = true;
            }
            if (this.mCommonInitViewReady && !this.mDefaultViewRefreshed) {
                this.mDefaultViewRefreshed = true;
                refreshDefaultView();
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
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the broker-select callback, login and token listeners, both receivers and the
        // skin listener that initViews registered.
        BrokerSelectHelper.getInstance().clearCallback();
        LoginComponent loginComponent = this.mLoginComponent;
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener((PortfolioLoginStateListener) this);
            this.mLoginComponent.removeUserTokenListener((PortfolioUserTokenListerner) this);
        }
        unregisterForegroundReceiver();
        unregisterViewReceiver();
        SkinManager.getInstance().removeUpdateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.dd("TradeModule.HS", "---> onDestroy()");
        AppLifeMode.INSTANCE.removeNoticeAppCycleListener(this.mNoticeAppCycle);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
        ReceiverMonitor.unregisterReceiver(localBroadcastManager, this.mEscapeGrayReceiver);
        // mRequestId starts at -1, so no cancel happens unless a request id was stored.
        if (this.mRequestId >= 0) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(this.mRequestId);
        }
    }

    /**
     * Handles only the broker-changed action: it saves the broker carried in the intent, then
     * opens its web page when mIsJumpH5 is set and otherwise returns to the native init view.
     */
    private class TradeViewReceiver extends BroadcastReceiver {
        private TradeViewReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION".equalsIgnoreCase(intent.getAction())) {
                BrokerInfoData brokerInfo = (BrokerInfoData) intent.getParcelableExtra("change_trade_info");
                if (brokerInfo != null) {
                    TradeHSBrokerManager.INSTANCE.saveSelectBroker(brokerInfo);
                }
                if (brokerInfo != null && brokerInfo.mIsJumpH5) {
                    // Set before the call so helpSelectToWebView can consume it and delay this
                    // single load.
                    TradeHS.this.mDelayLoadOnChange = true;
                    TradeHS.this.helpSelectToWebView(true, brokerInfo);
                } else {
                    TradeHS.this.helpSelectToNative();
                }
            }
        }
    }

    /**
     * Shows the web container and, when refresh is true and both container and broker exist, loads
     * the broker's URL. The delayed path clears mDelayLoadOnChange first, so only one load per
     * broadcast waits 500 ms.
     */
    public void helpSelectToWebView(final boolean refresh, final BrokerInfoData brokerInfo) {
        if (this.mEscapeMode) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS helpSeletToWebView blocked by escape mode");
            return;
        }
        // With no container, only the skin background and UI config are refreshed.
        if (this.mSafeContainer == null) {
            applyContainerTheme();
        }
        showWebView();
        if (refresh && this.mSafeContainer != null && brokerInfo != null) {
            if (AndroidRom.isSpecialRom() && this.mDelayLoadOnChange) {
                this.mDelayLoadOnChange = false;
                this.mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TradeHS.this.loadUrl(WebViewTransactionUtils.getWebViewUrl(brokerInfo));
                    }
                }, 500L);
            } else {
                loadUrl(WebViewTransactionUtils.getWebViewUrl(brokerInfo));
            }
        }
    }

    /**
     * Switches to the init view and re-resolves brokers with bizType 0.
     */
    public void helpSelectToNative() {
        if (this.mEscapeMode) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS helpSeletToNative blocked by escape mode");
            return;
        }
        showInitView();
        refreshDefaultView();
    }

    /**
     * Hides error views only while the layout is in an exception state, and is safe to call before
     * initErrorLayout.
     */
    private void hideErrorView() {
        ErrorLayoutManager errorLayoutManager = this.mErrorLayoutManager;
        if (errorLayoutManager != null && errorLayoutManager.inExceptionStatus()) {
            this.mErrorLayoutManager.hideAllView();
        }
    }

    /**
     * In escape mode only the context report runs. State 1281 refreshes the view and either sends
     * a login ticket once or reapplies the theme; 1282 and 1283 share the clearing path; any other
     * value only reports.
     */
    @Override
    public void onPortfolioLoginStateChanged(int stateValue) {
        if (this.mEscapeMode) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS onPortfolioLoginStateChanged blocked by escape mode, value=" + stateValue);
            BossMDUtils.reportContext(getContext());
            return;
        }
        switch (stateValue) {
            case 1281:
                hideErrorView();
                refreshDefaultView();
                // The break inside this branch skips applyContainerTheme, so the theme is applied
                // only when a ticket is not sent.
                if (!this.mLoggedIn && this.mSafeContainer != null) {
                    notifyLoginTicket(0);
                    this.mLoggedIn = true;
                    break;
                }
                applyContainerTheme();
                break;
            case 1282:
            case 1283:
                // Clears login flags, the container's cache and web data, and the init view's
                // broker before showing the unlogin view.
                this.mLoggedIn = false;
                sTradeLoginValid = false;
                QSSCSafeContainer safeContainer = this.mSafeContainer;
                if (safeContainer != null) {
                    safeContainer.clearCache();
                    SafeContainerFacade.clearWebData(getActivity());
                    TradeUI.setViewVisible(this.mSafeContainer, false);
                }
                TradeHSCommonInitView commonInitView = this.mCommonInitView;
                if (commonInitView != null) {
                    commonInitView.clearSelectedBrokerInfo();
                }
                hideErrorView();
                showUnLoginView();
                break;
            default:
                break;
        }
        BossMDUtils.reportContext(getContext());
    }

    /**
     * Reloads the current page so it can pick up the new skin: a selected broker that jumps to H5
     * with a URL is loaded first; otherwise the stored open-account URL is reloaded only when
     * mPageType is 1000. The native backgrounds are then refreshed.
     */
    @Override
    public void onThemeUpdate() {
        if (this.mEscapeMode) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS onThemeUpdate blocked by escape mode");
            return;
        }
        if (this.mSafeContainer != null) {
            BrokerInfoData brokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
            if (brokerInfoData != null && brokerInfoData.mIsJumpH5 && brokerInfoData.mWebViewUrl != null) {
                loadUrl(WebViewTransactionUtils.getWebViewUrl(brokerInfoData));
            } else if (this.mPageType == 1000) {
                String str = this.mOpenAccountUrl;
                if (str != null) {
                    loadUrl(WebViewTransactionUtils.buildH5Url(str, null));
                }
            }
        }
        TradeHSNotLoginView notLoginView = this.mNotLoginView;
        if (notLoginView != null) {
            notLoginView.refreshBackgroundImage();
        }
        TradeUI.setSkinBackground(this.mContainer);
        SafeContainerFacade.updateUiConfig();
    }

    /**
     * Registers seven actions; onReceive has branches for five of them, and the other two only
     * produce the action log line.
     */
    private void registerForegroundReceiver() {
        this.mForegroundReceiver = new TransactionForegroundReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_MARGIN_OR_COMMON_ACCOUNT_CHANGE_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_KUIKLY_ACCOUNT_CHANGE_ACTION");
        intentFilter.addAction("com.tencent.portfolio.ACTION_BKD_TEST_SUCCESS");
        intentFilter.addAction("com.tencent.portfolio.ACTION_BKD_TEST_FAILED");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_NOTICE_REFRESH_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION");
        TradeBroadcastCompat.registerReceiver(getContext(), this.mForegroundReceiver, intentFilter);
    }

    /**
     * Clears the field so a later register starts with a new receiver.
     */
    private void unregisterForegroundReceiver() {
        TradeBroadcastCompat.unregisterReceiver(getContext(), this.mForegroundReceiver);
        this.mForegroundReceiver = null;
    }

    private void registerViewReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION");
        this.mViewReceiver = new TradeViewReceiver();
        TradeBroadcastCompat.registerReceiver(getContext(), this.mViewReceiver, intentFilter);
    }

    private void unregisterViewReceiver() {
        TradeBroadcastCompat.unregisterReceiver(getContext(), this.mViewReceiver);
        this.mViewReceiver = null;
    }

    /**
     * Wires the container, the web API handler, pull-to-refresh and the init view, then registers
     * listeners. Escape mode is checked last, so it overrides whatever view the first refresh
     * chose.
     */
    private void initViews() {
        if (this.mRootView == null) {
            return;
        }
        this.mContainer = (ViewGroup) this.mRootView.findViewById(R.id.trade_hs_container);
        this.mSafeContainer = (QSSCSafeContainer) this.mRootView.findViewById(R.id.trade_safe_container);
        this.mWebApiHandler = new WebApiHandler(getActivity());
        this.mWebApiHandler.setContainerUIHandler(this);
        // Page calls to native from the container arrive at callNative on this fragment.
        this.mSafeContainer.registerToNativeHandler(this);
        if (TPRomUtils.checkIsYingyongbaoRom()) {
            // Initial scale is density times 100; for example a density of 3.0 gives 300.
            this.mSafeContainer.getSafeWebView().getSafeWebView().setInitialScale((int) (TPJarEnv.density * 100.0f));
        }
        this.mBkdMonitor = new BkdMonitor(getActivity(), (ViewGroup) this.mRootView.findViewById(R.id.bkd_container));
        CommonPtrFrameLayout commonPtrFrameLayout = (CommonPtrFrameLayout) this.mRootView.findViewById(R.id.transaction_fragment_refresh_view);
        this.mPullRefreshManager = new PullRefreshLayoutManager(getActivity(), commonPtrFrameLayout, this.mSafeContainer.getPullRefreshView());
        // Pulling down tells the page through the web API that a refresh has finished; it does not
        // reload the page from native code.
        this.mPullRefreshManager.setRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                CallWebApi.callWebApi_RefreshComplete(TradeHS.this.mSafeContainer);
            }
        });
        // Setting both flags here keeps setUserVisibleHint from initializing or refreshing the
        // init view a second time.
        this.mCommonInitViewReady = true;
        initCommonInitView();
        this.mDefaultViewRefreshed = true;
        refreshDefaultView();
        this.mLoginComponent = MDMG.getComponent(LoginComponent.class);
        LoginComponent loginComponent = this.mLoginComponent;
        if (loginComponent != null) {
            loginComponent.addLoginStateListener((PortfolioLoginStateListener) this);
            this.mLoginComponent.addUserTokenListener((PortfolioUserTokenListerner) this);
            // Seeds mLoggedIn, which decides whether login state 1281 sends a ticket to the page.
            if (this.mLoginComponent.isLoggedIn()) {
                this.mLoggedIn = true;
            }
        }
        BrokerSelectHelper.getInstance().setCallback(this);
        registerForegroundReceiver();
        registerViewReceiver();
        SkinManager.getInstance().addUpdateListener(this);
        initErrorLayout();
        if (this.mEscapeMode) {
            enterEscapeMode();
        }
    }

    /**
     * Style 10001 is passed to the builder; a retry tap reaches mRetryListener, and the layout
     * starts hidden.
     */
    private void initErrorLayout() {
        TPCommonErrorView errorView = (TPCommonErrorView) this.mRootView.findViewById(R.id.ltransaction_fragment_failed_layout);
        this.mErrorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView).style(10001).onRetryListener(this.mRetryListener).build();
        this.mErrorLayoutManager.hideAllView();
    }

    /**
     * Does nothing offline, so the error stays visible. Otherwise it hides the error and
     * re-resolves brokers only when the recorded state is 1 (init view); states 3 and 4 just hide
     * the error.
     */
    private void retryLoad() {
        if (!NetworkUtil.isNetworkAvailable(PConfigurationCore.sApplicationContext)) {
            return;
        }
        this.mErrorLayoutManager.hideAllView();
        if (this.mViewState == 1 && this.mCommonInitView != null) {
            refreshDefaultView();
        }
    }

    /**
     * Registers the callbacks through which the init view's broker resolution decides which view
     * is shown and what URL loads.
     */
    private void initCommonInitView() {
        if (this.mRootView == null) {
            return;
        }
        applyContainerTheme();
        this.mCommonInitView = (TradeHSCommonInitView) this.mRootView.findViewById(R.id.transaction_page_tab_hs_commoninitview_controller);
        this.mCommonInitView.setCommonInitCallback(new TradeHSCommonInitView.GetBoundHandler() {
            @Override
            public void onNotLoggedIn() {
                TradeHS.this.showUnLoginView();
            }

            @Override
            public void onLoginExpired() {
                TradeHS.this.showUnLoginViewWithHint();
            }

            // An empty override URL falls back to the default apply page. Pull refresh is turned
            // off, mPageType becomes 1000, and the URL is stored so onThemeUpdate can reload it.
            @Override
            public void onNoBoundBroker(String overrideUrl) {
                if (TextUtils.isEmpty(overrideUrl)) {
                    overrideUrl = "https://stock-trade.example/mp/v2/index.html#/apply/index";
                }
                TradeHS.this.showWebView();
                if (TradeHS.this.mSafeContainer != null) {
                    TradeHS.this.setRefresh(false);
                }
                TradeHS.this.mPageType = 1000;
                TradeHS.this.mOpenAccountUrl = overrideUrl;
                if (TradeHS.this.mSafeContainer != null) {
                    // Performance timestamps are recorded just before the page load starts.
                    PerformanceDataUtil.recordWebviewInitTime();
                    PerformanceDataUtil.recordWebviewLoadUrlTime();
                    String url = WebViewTransactionUtils.buildH5Url(overrideUrl, null);
                    TradeHS.this.loadUrl(url);
                }
            }

            // bizType 20 comes from the account-change broadcast via initBrokers(20); only then
            // are the saved change fields used to reset the broker's account mode and add
            // parameters to the URL.
            @Override
            public void onBrokerReady(final BrokerInfoData brokerInfo, int bizType) {
                TradeHS.this.mPageType = 1002;
                TradeHS.this.showWebView();
                if (TradeHS.this.mSafeContainer != null && brokerInfo != null) {
                    String url;
                    if (bizType == 20) {
                        TradeHS.this.resetChangeAccountMode();
                        url = TradeHS.this.appendChangeAccountParams(WebViewTransactionUtils.getWebViewUrl(brokerInfo));
                    } else {
                        url = WebViewTransactionUtils.getWebViewUrl(brokerInfo);
                    }
                    TradeHS.this.loadUrl(url);
                }
            }

            // Loads the broker's URL only when the given url is non-empty and differs from the
            // broker's mWebViewUrl; otherwise only the web view is shown.
            @Override
            public void onBrokerUnderMaintain(final BrokerInfoData infoData, String url) {
                TradeHS.this.mPageType = 1002;
                TradeHS.this.showWebView();
                if (TradeHS.this.mSafeContainer != null && infoData != null && !TextUtils.isEmpty(url) && !url.equals(infoData.mWebViewUrl)) {
                    String webUrl = WebViewTransactionUtils.getWebViewUrl(infoData);
                    TradeHS.this.loadUrl(webUrl);
                }
            }
        });
        this.mCommonInitView.setLoadViewException(this.mLoadViewException);
    }

    /**
     * Adds change_account_mode only when mChangeReload equals "1" (value "1"); any other value,
     * including null, passes an empty map to addTradeParams.
     */
    private String appendChangeAccountParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if ("1".equals(this.mChangeReload)) {
            params.put("change_account_mode", this.mChangeReload);
        }
        return WebViewTransactionUtils.addTradeParams(url, params);
    }

    /**
     * Only when the broadcast mode is "0" does the bound broker with the stored id get
     * mAccountMode "0"; an unknown id is ignored.
     */
    private void resetChangeAccountMode() {
        if ("0".equals(this.mChangeAccountMode)) {
            BrokerInfoData changeAccountBrokerInfoData = TradeHSBrokerManager.INSTANCE.getBindBroker(this.mChangeBrokerId);
            if (changeAccountBrokerInfoData != null) {
                changeAccountBrokerInfoData.mAccountMode = "0";
            }
        }
    }

    /**
     * Inflates the stub only while mNotLoginView is null, because a ViewStub can be inflated just
     * once.
     */
    private void inflateNotLoginView() {
        if (this.mRootView == null) {
            return;
        }
        if (this.mNotLoginView == null) {
            ViewStub viewStub = (ViewStub) this.mRootView.findViewById(R.id.transaction_page_unlogin_container);
            viewStub.inflate();
            this.mNotLoginView = (TradeHSNotLoginView) this.mRootView.findViewById(R.id.transaction_page_tab_hs_userunloginview);
        }
    }

    /**
     * Updates the container's skin background and the safe container UI config once the root view
     * exists.
     */
    private void applyContainerTheme() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (this.mRootView != null && fragmentManager != null) {
            TradeUI.setSkinBackground(this.mContainer);
            SafeContainerFacade.updateUiConfig();
        }
    }

    private void refreshDefaultView() {
        refreshCommonInitView(0);
    }

    private void refreshCommonInitView(int bizType) {
        refreshCommonInitViewWithMsg(bizType, "");
    }

    /**
     * Every broker resolution passes through here: escape mode or a missing init view makes it a
     * no-op, and otherwise it stamps mLatestRequestTime for refreshIfMaintainTimeout.
     */
    private void refreshCommonInitViewWithMsg(int bizType, String accountInfo) {
        if (this.mEscapeMode) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS refreshCommonInitView blocked by escape mode");
            return;
        }
        TradeHSCommonInitView commonInitView = this.mCommonInitView;
        if (commonInitView == null) {
            return;
        }
        commonInitView.initWithBizType(bizType, accountInfo);
        this.mLatestRequestTime = System.currentTimeMillis();
    }

    /**
     * Sets state 4, disables pull refresh and leaves only the not-logged-in view visible,
     * inflating it first if needed.
     */
    private void showUnLoginView() {
        if (this.mEscapeMode) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS showUnLoginView blocked by escape mode");
            return;
        }
        if (this.mSafeContainer != null) {
            setRefresh(false);
        }
        this.mViewState = 4;
        TradeUI.setViewVisible(this.mCommonInitView, false);
        inflateNotLoginView();
        TradeUI.setViewVisible(this.mNotLoginView, true);
        TradeUI.setViewVisible(this.mSafeContainer, false);
    }

    /**
     * The hint is shown only after showUnLoginView has made sure the view exists; in escape mode
     * that view may still be null, so it is checked.
     */
    private void showUnLoginViewWithHint() {
        showUnLoginView();
        TradeHSNotLoginView notLoginView = this.mNotLoginView;
        if (notLoginView != null) {
            notLoginView.showLoginInvalid();
        }
    }

    /**
     * Sets state 3 and shows only the web container, clearing any loading indicator left over.
     */
    private void showWebView() {
        if (this.mEscapeMode) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS showWebView blocked by escape mode");
            return;
        }
        this.mViewState = 3;
        TradeUI.setViewVisible(this.mCommonInitView, false);
        TradeUI.setViewVisible(this.mNotLoginView, false);
        QSSCSafeContainer safeContainer = this.mSafeContainer;
        if (safeContainer != null) {
            TradeUI.setViewVisible(safeContainer, true);
            this.mSafeContainer.hideLoadingView();
        }
    }

    /**
     * Sets state 1, which retryLoad requires before it re-resolves brokers.
     */
    private void showInitView() {
        if (this.mEscapeMode) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS showInitView blocked by escape mode");
            return;
        }
        this.mViewState = 1;
        TradeUI.setViewVisible(this.mNotLoginView, false);
        TradeUI.setViewVisible(this.mCommonInitView, true);
        TradeUI.setViewVisible(this.mSafeContainer, false);
    }

    /**
     * Fires only when the main tab equals the trade tab index and the trade sub-tab index is 0.
     * Cached performance data loads once per instance, then the page gets the appear event and two
     * reports record the source channel.
     */
    public void notifyPageAppear() {
        if (this.mSafeContainer == null) {
            return;
        }
        if (AppRunningStatus.shared().getQQStockCurrentTab() == QQStockHelper.INSTANCE.getJiaoYiTabIndex() && AppRunningStatus.shared().getTradeTabCurrentIndex() == 0) {
            QLog.dd("TradeModule.HS", "---> pageWillAppear()");
            if (!this.mPerformanceLoaded) {
                TradePerformance.loadFromCache();
                this.mPerformanceLoaded = true;
            }
            sPageAppeared = true;
            CallWebApi.callWebApi_onpageWillAppear(this.mSafeContainer);
            String jumpFromPage = GlobalChannelManager.getChannel2();
            BossMDUtils.reportWithParam("trade.trade.jiaoyi.hstrade_all", "from", jumpFromPage);
            BossMDUtils.reportWithParam("trade.trade.jiaoyi.hstrade_tab", "from", jumpFromPage);
        }
    }

    /**
     * Clears the shared flag even without a container, so the next onAppear can send the appear
     * event again.
     */
    public void notifyPageDisappear() {
        sPageAppeared = false;
        if (this.mSafeContainer != null) {
            QLog.dd("TradeModule.HS", "---> pageWillDisappear");
            CallWebApi.callWebApi_onpageWillDisAppear(this.mSafeContainer);
        }
    }

    /**
     * Stores the tag as the retain key in the shared TradeDataHelper.
     */
    public void cacheTradeData(String tag) {
        TradeDataHelper.getInstance().setRetainKey(tag);
    }

    /**
     * Bridge entry for page calls; success and failure both send the callback name and payload
     * back through callWebApi, and both are dropped once the activity is gone.
     */
    @Override
    public void callNative(String tagId, String actionId, JSONObject paramObj, JSONObject handlerObj) {
        WebApiHandler webApiHandler = this.mWebApiHandler;
        if (webApiHandler == null) {
            return;
        }
        webApiHandler.invoke(tagId, actionId, paramObj, handlerObj, new WebApiCallback() {
            @Override
            public void onSuccess(String callback, JSONObject param) {
                if (TradeCompat.isActivityGone(TradeHS.this.getActivity())) {
                    return;
                }
                if (TradeHS.this.mSafeContainer != null) {
                    TradeHS.this.mSafeContainer.callWebApi(callback, param);
                }
            }

            @Override
            public void onFail(String callback, JSONObject param) {
                if (TradeCompat.isActivityGone(TradeHS.this.getActivity())) {
                    return;
                }
                if (TradeHS.this.mSafeContainer != null) {
                    TradeHS.this.mSafeContainer.callWebApi(callback, param);
                }
            }
        });
    }

    @Override
    public void screenshotShare(JSONObject data) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return ShouldOverrideUrl.shouldOverrideUrlLoading(getActivity(), url);
    }

    /**
     * Loading indicator shows on each page start and hides on finish.
     */
    @Override
    public void onPageStarted(String url, Bitmap bitmap) {
        this.mSafeContainer.showLoadingView();
    }

    @Override
    public void onPageFinished(String url) {
        this.mSafeContainer.hideLoadingView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * Starts a network check for the broker through BkdMonitor; the result comes back as the BKD
     * success or failed broadcast handled in TransactionForegroundReceiver.
     */
    @Override
    public boolean startNetCheck(String brokerID, int status) {
        return this.mBkdMonitor.retryDetect(brokerID, status, this);
    }

    /**
     * Lets the page ask native code to switch back to the init view and re-resolve brokers; always
     * returns true.
     */
    @Override
    public boolean refreshGetBound() {
        showInitView();
        refreshDefaultView();
        return true;
    }

    /**
     * Marks the request so the token result is forwarded, then launches login with mode 6 when the
     * login state is 11 and mode 17 otherwise. With no component or no login, nothing launches and
     * the flag stays set.
     */
    @Override
    public void refreshLoginToken() {
        this.mTokenRefreshRequested = true;
        this.mLoginComponent = MDMG.getComponent(LoginComponent.class);
        LoginComponent loginComponent = this.mLoginComponent;
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            if (this.mLoginComponent.getLoginState() == 11) {
                this.mLoginComponent.launchLogin(getContext(), 6);
            } else {
                this.mLoginComponent.launchLogin(getContext(), 17);
            }
        }
    }

    /**
     * Toggles the pull-to-refresh header through the manager created in initViews.
     */
    @Override
    public void setRefresh(boolean enable) {
        this.mPullRefreshManager.setHeaderEnabled(enable);
    }

    @Override
    public void setTitle(String title, String action) {
    }

    @Override
    public void showError() {
        QSSCSafeContainer safeContainer = this.mSafeContainer;
        if (safeContainer != null) {
            safeContainer.showErrorView();
        }
    }

    /**
     * In escape mode only the escape page may load. The first load reports container setup cost as
     * now minus mCreateTime, so a load 1200 ms after onCreate reports 1200, and a broker found by
     * the URL adds two H5 version reports.
     */
    private void loadUrl(String url) {
        if (this.mEscapeMode && !"https://stock-trade.example/mp/v2/escape.html".equals(url)) {
            PLog.d(PLogTag.TRADE_LOG, "TradeHS loadUrl blocked by escape mode, url=" + url);
            return;
        }
        if (!this.mContainerInitReported) {
            TradeMonitor.reportCost("trade_container_init", System.currentTimeMillis() - this.mCreateTime);
            this.mContainerInitReported = true;
        }
        QSSCSafeContainer safeContainer = this.mSafeContainer;
        if (safeContainer != null) {
            SafeContainerFacade.loadUrl(safeContainer, url);
            BrokerInfoData brokerInfoData = TradeMiddleCenter.getInstance().findBrokerById(url);
            if (brokerInfoData != null) {
                TradeMonitor.reportH5Version("trade_broker_buildh5ver", url, brokerInfoData.mBuildH5Version);
                BossMDUtils.reportWithParam("trade.base.buildh5ver", "buildh5ver", brokerInfoData.mBuildH5Version);
            }
        }
    }

    /**
     * Answers only a token refresh this page asked for in refreshLoginToken; state 0 is success.
     */
    @Override
    public void onGetPortfolioTokenComplete(int state) {
        if (this.mTokenRefreshRequested) {
            this.mTokenRefreshRequested = false;
            notifyLoginTicket(state);
        }
    }

    /**
     * Type 0 sends an OK response with the login JSON; any other type sends a failure, both to the
     * page under refreshLoginToken.
     */
    private void notifyLoginTicket(int type) {
        JSONObject response = type == 0 ? WebApiResponse.buildOK("refreshLoginTicket", TradeProjectManager.buildLoginJson())
                : WebApiResponse.buildFail("refreshLoginTicket");
        QSSCSafeContainer safeContainer = this.mSafeContainer;
        if (safeContainer != null) {
            safeContainer.callWebApi("refreshLoginTicket", response);
        }
    }

    /**
     * Handles the refresh, BKD result, notice and account-change actions; each branch returns
     * after its own work.
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver {
        public TransactionForegroundReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String bizType = intent.getStringExtra("bizType");
            QLog.d("TradeModule.HS", "action: " + intent.getAction());
            if ("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION".equalsIgnoreCase(action)) {
                TradeHS.this.showInitView();
                // The bizType extra is passed as the account info string while bizType 0 is used.
                TradeHS.this.refreshCommonInitViewWithMsg(0, bizType);
                return;
            }
            if ("com.tencent.portfolio.ACTION_BKD_TEST_SUCCESS".equalsIgnoreCase(action)) {
                BossMDUtils.report("trade.base.hstrade_bkddetect_success");
                TradeHS.this.showInitView();
                // A successful check returns to the init view, re-resolves brokers and closes the
                // detect view; a failure only closes the detect view.
                TradeHS.this.refreshDefaultView();
                TradeHS.this.mBkdMonitor.hideDetectView();
                return;
            }
            if ("com.tencent.portfolio.ACTION_BKD_TEST_FAILED".equalsIgnoreCase(action)) {
                BossMDUtils.report("trade.base.hstrade_bkddetect_failed");
                TradeHS.this.mBkdMonitor.hideDetectView();
                return;
            }
            if ("com.tencent.portfolio.TRADE_BD_NOTICE_REFRESH_ACTION".equalsIgnoreCase(action)) {
                if (TradeHS.this.mEscapeMode) {
                    PLog.d(PLogTag.TRADE_LOG, "TradeHS NOTICE_REFRESH blocked by escape mode");
                    return;
                } else {
                    if (TradeHS.this.mCommonInitView == null) {
                        return;
                    }
                    // Re-resolves brokers with bizType 10, the same code refreshIfMaintainTimeout
                    // uses.
                    TradeHS.this.mCommonInitView.initBrokers(10);
                    return;
                }
            }
            if ("com.tencent.portfolio.TRADE_BD_MARGIN_OR_COMMON_ACCOUNT_CHANGE_ACTION".equalsIgnoreCase(action)) {
                if (TradeHS.this.mEscapeMode) {
                    PLog.d(PLogTag.TRADE_LOG, "TradeHS ACCOUNT_CHANGE blocked by escape mode");
                    return;
                }
                if (TradeHS.this.mCommonInitView == null) {
                    return;
                }
                // All three extras are saved before initBrokers(20), because onBrokerReady reads
                // them when bizType 20 comes back.
                TradeHS.this.mChangeReload = intent.getStringExtra("bd_key_account_change_params_reload");
                TradeHS.this.mChangeAccountMode = intent.getStringExtra("bd_key_account_change_params_account_mode");
                TradeHS.this.mChangeBrokerId = intent.getStringExtra("bd_key_account_change_params_broker_id");
                TradeHS.this.mCommonInitView.initBrokers(20);
            }
        }
    }

    private void onEscapeGrayChanged(boolean isInGray) {
        if (isInGray) {
            enterEscapeMode();
        } else {
            exitEscapeMode();
        }
    }

    /**
     * Hides the native views, errors and pull refresh, then loads the escape page directly through
     * SafeContainerFacade, so the loadUrl guard is never involved.
     */
    private void enterEscapeMode() {
        PLog.d(PLogTag.TRADE_LOG, "TradeHS enterEscapeMode");
        this.mEscapeMode = true;
        TradeUI.setViewVisible(this.mNotLoginView, false);
        TradeUI.setViewVisible(this.mCommonInitView, false);
        ErrorLayoutManager errorLayoutManager = this.mErrorLayoutManager;
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
        PullRefreshLayoutManager pullRefreshLayoutManager = this.mPullRefreshManager;
        if (pullRefreshLayoutManager != null) {
            pullRefreshLayoutManager.setHeaderEnabled(false);
        }
        QSSCSafeContainer safeContainer = this.mSafeContainer;
        if (safeContainer != null) {
            TradeUI.setViewVisible(safeContainer, true);
            this.mSafeContainer.hideLoadingView();
            SafeContainerFacade.loadUrl(this.mSafeContainer, "https://stock-trade.example/mp/v2/escape.html");
        }
    }

    /**
     * Clears the flag first, because showInitView and refreshDefaultView both return early while
     * it is set; without an init view, the container keeps showing the escape page.
     */
    private void exitEscapeMode() {
        PLog.d(PLogTag.TRADE_LOG, "TradeHS exitEscapeMode");
        this.mEscapeMode = false;
        if (this.mCommonInitView != null) {
            showInitView();
            refreshDefaultView();
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
    }
}
