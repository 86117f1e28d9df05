/*
 * Fragment that runs the HK trading tab by swapping among five child views inflated from one
 * layout: the common init/list controller, the trader login view, the native main trade view, the
 * logged-out view and the H5 web view, with exactly one shown at a time. The init controller
 * drives changes through the CommonInitCallback methods, and login-state changes, visibility hints
 * and broadcasts drive them too. mViewType records the last view chosen, and inHKTrading gates the
 * main view's timer listener across resume, pause and visibility changes. onCreate registers three
 * activity receivers, onCreateView inflates the layout and calls initViews to bind views and
 * listeners, and onDestroy and onDetach undo those registrations.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.hk.HKTradeDataManager;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.hk.ui.HKTradeMainView;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.tradebase.TradeSecurity;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.transaction.utils.TradeHKWebInterface;
import com.tencent.portfolio.transaction.utils.TransactionUtils;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

/**
 * Implements four callback interfaces: login state, user token, skin updates and the init
 * controller's navigation callbacks, each of which ends in one of the show helpers below.
 */
public class TradeHK extends TPBaseFragment implements PortfolioLoginStateListener, PortfolioUserTokenListerner, ISkinUpdate, TradeHKCommonInitViewController.CommonInitCallback {
    private static final String TAG = "Trade.HK";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static boolean isUserH5Trade =  false;  //是否使用H5交易

    /**
     * Trader last passed to toLogin or read in toTradeMainView; JumpToTradeLoginBroadcastReceiver
     * reuses it to reopen the login view and does nothing while it is null.
     */
    private HKTraderInfo currentHKTraderInfo;
    private String mParam1;
    private String mParam2;
    /**
     * These three receivers are registered on the activity in onCreate and unregistered in
     * onDestroy, unlike mReceiver, which initViews re-registers on the context each time it runs
     * and onDetach removes.
     */
    private JumpToMainTradeBroadcastReceiver myJumpToMainTradeBroadcastReceiver;
    private JumpToTradeLoginBroadcastReceiver myJumpToTradeLoginBroadcastReceiver;
    private ReceiveStockInfoBroadcastReceiver myReceiveStockInfoBroadcastReceiver;
    private TransactionForegroundReceiver mReceiver;
    /**
     * Captured in onCreate; refreshLoginToken uses its window decor view as the toast parent.
     */
    private Activity mContext;
    /**
     * onButtonPressed forwards only while this is set; onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;
    private TradeHKCommonInitViewController mTradeHKCommonInitViewController;
    private TradeHKUserLoginView mTradeHKUserLoginView;
    //主交易界面
    private HKTradeMainView mHKTradeMainView;
    private TradeHKUserUnLoginDefaultView mUnLoginView;
    //H5交易
    private TradeHKWebviewListView mHKWebview;
    private View mFragmentView;
    /**
     * Last URL given to toH5View, already carrying the skin parameters; handelDefautLogic reuses
     * it when the view type is 4.
     */
    private String mH5Trade;
    /**
     * Starts at -1; initViews and the logged-out states set 1, toLogin sets 2, toTradeListView 3,
     * toH5View 4 and toTradeMainView 5. handleCurrentTrade, handelDefautLogic and the foreground
     * receiver branch on it.
     */
    private int mViewType = -1;
    private boolean mIsVisibleToUser = false;
    /**
     * Set when login state 1281 arrives; the next toH5View reports refreshLoginTicketComplete(0)
     * to the web view and clears it, so this happens once per login.
     */
    private boolean isLoginChange = false;
    /**
     * True only after toTradeMainView; toLogin and toH5View clear it, and the timer code in
     * onResume, onPause and the page begin/end methods acts only while it is true.
     */
    private boolean inHKTrading = false;
    private PortfolioLogin mPortfolioLogin;
    /**
     * Callbacks from the H5 page; the title, subtitle, back, function-button and image hooks do
     * nothing here, and the rest forward to the web view or to navigation helpers.
     */
    private TradeHKWebInterface mHKWebviewDelegate = new TradeHKWebInterface() {
        @Override
        public void setTitle(String title) {

        }

        @Override
        public void setSubTitle(String title) {

        }

        @Override
        public void setCangoback(boolean cangoback) {

        }

        @Override
        public void setFunctionButton(String btnTitle, String btnUrl1) {

        }

        @Override
        public void showPullRefresh(boolean show) {
            if (mHKWebview != null) {
                mHKWebview.updateRefreshEnable(show);
            }
        }

        @Override
        public void gotoStockDetailActivity(String StockName, String StockCode1) {
            TransactionUtils.gotoStockDetailActivityWithSearch(getContext(), StockName, StockCode1);
        }

        @Override
        public void gotoQQStockActivity() {
            TransactionUtils.gotoQQStockActivity(getContext());
        }

        @Override
        public void pickImageLevel(String pictureUrl1, String smallPictureUrl1) {

        }

        @Override
        public void noticePageFinished(int version) {
            // Any nonzero version replaces the page with the error view; 0 leaves the loaded page
            // as it is.
            if (version != 0) {
                if (mHKWebview != null) {
                    mHKWebview.showErrorView();
                }
            }
        }

        @Override
        public void refreshLoginTicket() {
            // Starts a login action; its result comes back through onGetPortfolioTokenComplete,
            // which passes the error code to the web view.
            TradeHK.this.refreshLoginToken();
        }
    };

    /**
     * Stores both params in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static TradeHK newInstance(String param1, String param2) {
        TradeHK fragment = new TradeHK();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        mContext = getActivity();

        // for receiver
        IntentFilter myIntentFilterE = new IntentFilter();
        myIntentFilterE.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION");
        myJumpToMainTradeBroadcastReceiver = new JumpToMainTradeBroadcastReceiver();
        // Passing a permission means only senders holding it can deliver to this receiver; the
        // same permission guards the other two registrations below.
        getActivity().registerReceiver(myJumpToMainTradeBroadcastReceiver, myIntentFilterE, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);

        // for receiver
        IntentFilter dbOrderFilterE = new IntentFilter();
        dbOrderFilterE.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_ORDER_ACTION");
        // Second action on the same receiver; ReceiveStockInfoBroadcastReceiver dispatches on the
        // action string.
        dbOrderFilterE.addAction("com.tencent.portfolio.permission.HK_TRADE_BD_PERMISSION");
        myReceiveStockInfoBroadcastReceiver = new ReceiveStockInfoBroadcastReceiver();
        getActivity().registerReceiver(myReceiveStockInfoBroadcastReceiver, dbOrderFilterE, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);

        // for login receiver
        IntentFilter loginFilterE = new IntentFilter();
        loginFilterE.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_LOGIN_ACTION");
        myJumpToTradeLoginBroadcastReceiver = new JumpToTradeLoginBroadcastReceiver();
        getActivity().registerReceiver(myJumpToTradeLoginBroadcastReceiver, loginFilterE, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mFragmentView = inflater.inflate(R.layout.fragment_transaction_page_hktab, container, false);

        // initViews returns early while mFragmentView is null, so it must run after the inflate.
        initViews();
        return mFragmentView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the removal in onDetach so the skin manager holds no listener after detach.
        SkinManager.getInstance().addUpdateListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        SkinManager.getInstance().removeUpdateListener(this);
        // Undoes what initViews registered: the foreground receiver and both login listeners.
        unregisterGoForegroundReceiver();
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener(this);
            mPortfolioLogin.removeUserTokenListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView().getVisibility() == View.VISIBLE) {
            refreshCommonInitView();
        }

        // A pending close skips the web view's pageWillAppear for this one resume; the flag is
        // then reset so the next resume notifies normally.
        if (!HKTradeDataUtil.getInstance().isPendingClose()) {
            pageWillAppear();
        }
        HKTradeDataUtil.getInstance().setPendingClose(false);

        if (inHKTrading && mHKTradeMainView != null && getUserVisibleHint()) {
            // Removing before adding keeps the main view from holding the same timer listener
            // twice.
            mHKTradeMainView.removeTimerListener();
            mHKTradeMainView.addTimerListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers run only while the main trade view is the active view, so only then is there one
        // to stop.
        if (inHKTrading && mHKTradeMainView != null) {
            mHKTradeMainView.removeTimerListener();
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

        if (mHKWebview != null) {
            mHKWebview.releaseWebView();
            mHKWebview = null;
        }
        if (getActivity() != null) {
            getActivity().unregisterReceiver(myJumpToMainTradeBroadcastReceiver);
            getActivity().unregisterReceiver(myReceiveStockInfoBroadcastReceiver);
            getActivity().unregisterReceiver(myJumpToTradeLoginBroadcastReceiver);
        }
    }

    /**
     * Becoming visible re-evaluates which view to show, starts the main view timer and screen
     * security, and notifies the web view; becoming hidden stops them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        QLog.dd(TAG, "TransactionPageHKTabFragment setUserVisibleHint: " + isVisibleToUser);

        if (isVisibleToUser) {
            checkViewLogic();
            onHKTradePageBegin();
            pageWillAppear();
        } else {
            onHKTradePageEnd();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Builds the views lazily; if the fragment view is not inflated yet, initViews does nothing
     * and this returns without changing visibility.
     */
    @Override
    public void toUnLoginView() {

        if (mUnLoginView == null) {
            initViews();
        }

        if (mUnLoginView == null) {
            return;
        }

        showUnLoginView();
    }

    /**
     * Leaves the native trading state: marks the view type 2, shows the login view filled with
     * this trader, and stops the main view's timer.
     */
    @Override
    public void toLogin(HKTraderInfo traderInfo) {
        inHKTrading = false;
        currentHKTraderInfo = traderInfo;
        mViewType = 2;

        if (mTradeHKUserLoginView == null) {
            initViews();
        }

        if (mTradeHKUserLoginView == null) {
            return;
        }

        showLoginView();

        if (mTradeHKUserLoginView != null) {
            mTradeHKUserLoginView.setDatas(traderInfo, 0, null);
            mTradeHKUserLoginView.refreshViews();
        }

        if (mHKTradeMainView != null) {
            mHKTradeMainView.removeTimerListener();
        }
    }

    /**
     * Ignores any caller trader: the trader and login data come from HKValidityManager, and
     * PlugExcuterFactory picks the executor for that trader before binding.
     */
    @Override
    public void toTradeMainView(boolean needRefresh) {
        inHKTrading = true;
        mViewType = 5;

        if (mHKTradeMainView == null) {
            initViews();
        }

        // Runs even if the main view is missing, since setTabViewsVisibility skips null views.
        showMainView();

        if (mHKTradeMainView != null) {
            HKTraderInfo traderInfo = HKValidityManager.getInstance().getTraderInfo();
            currentHKTraderInfo = traderInfo;
            IPlugExecuter plug = PlugExcuterFactory.getExcuter(traderInfo);
            mHKTradeMainView.bindTradeData(traderInfo, plug, HKValidityManager.getInstance().getLoginData(), null);
            mHKTradeMainView.removeTimerListener();
            mHKTradeMainView.addTimerListener();

            // Applies the stock held by HKTradeDataManager, so a stock chosen before the view
            // opened is kept; otherwise the view keeps what it had.
            if (HKTradeDataManager.getInstance().getStockData() != null) {
                mHKTradeMainView.setBaseStockData(HKTradeDataManager.getInstance().getStockData());
            }

            mHKTradeMainView.refreshView(needRefresh);
        }
    }

    /**
     * The skin parameters are appended first, so mH5Trade stores the decorated URL; mViewType is
     * already 4 even if the early return below is taken.
     */
    @Override
    public void toH5View(boolean needRefresh, String urlStr) {
        urlStr = WebViewTransactionUtils.addUrlSkinParams(urlStr);
        mViewType = 4;

        if (mHKWebview == null) {
            initViews();
        }
        if (mHKWebview == null || mHKWebview.getWebView() == null) {
            return;
        }

        inHKTrading = false;
        if (mHKTradeMainView != null) {
            mHKTradeMainView.removeTimerListener();
        }
        mH5Trade = urlStr;
        // Load rules: needRefresh always loads; otherwise a page already on screen reloads only
        // when a refresh is pending, which is then cleared, and a hidden web view always loads.
        // Example: toH5View(false, u) with the web view showing and nothing pending keeps the
        // current page.
        if (needRefresh) {
            mHKWebview.getWebView().loadUrl(urlStr);
        } else {
            if (mHKWebview.getVisibility() == View.VISIBLE
                    && mHKWebview.getWebView().getVisibility() == View.VISIBLE) {
                if (HKTradeDataUtil.getInstance().getRefreshPending()) {
                    mHKWebview.getWebView().loadUrl(urlStr);
                    HKTradeDataUtil.getInstance().clearRefreshPending(false);
                }
            } else {
                mHKWebview.getWebView().loadUrl(urlStr);
            }
        }

        if (isLoginChange) {
            mHKWebview.getWebView().refreshLoginTicketComplete(0);
            isLoginChange = false;
        }

        showH5View();
    }

    @Override
    public void toTradeListView() {
        mViewType = 3;
        if (mTradeHKCommonInitViewController == null) {
            initViews();
        }
        showTradeListView();
    }

    /**
     * State 1281 shows the list view, asks the controller for trader info and marks isLoginChange;
     * 1282 and 1283 share one path that wipes web state and shows the logged-out view; any other
     * state is ignored.
     */
    @Override
    public void onPortfolioLoginStateChanged(int newState) {
        switch (newState) {
            case 1281:
                showTradeListView();
                requestTradeInfo();
                isLoginChange = true;
                break;
            case 1282:
            case 1283:
                mViewType = 1;
                // Uses removeAllCookies and flush on API 22 and later, and the CookieSyncManager
                // start/sync wrapper around the older removal calls below that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    //清除CookieManager中的cookies
                    com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookies(null);
                    com.tencent.smtt.sdk.CookieManager.getInstance().flush();
                } else {
                    //清除CookieManager中的cookies
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getContext());
                    cookieSyncManager.startSync();
                    CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    cookieManager.removeSessionCookie();
                    cookieSyncManager.stopSync();
                    cookieSyncManager.sync();
                }

                // Clears cache and history so the next user cannot navigate back into the previous
                // session's pages.
                if (mHKWebview != null && mHKWebview.getWebView() != null) {
                    mHKWebview.getWebView().clearCache(true);
                    mHKWebview.getWebView().clearHistory();
                    mHKWebview.setVisibility(View.GONE);
                }
                toUnLoginView();
                requestTradeInfo();
                break;
        }
    }

    @Override
    public void onThemeUpdate() {
        if (mHKTradeMainView != null) {
            mHKTradeMainView.resetToolBar();
        }

        if (mTradeHKUserLoginView != null) {
            mTradeHKUserLoginView.changeSkin();
        }
    }

    @Override
    public void onGetPortfolioTokenComplete(int errorcode) {
        if (mHKWebview != null) {
            mHKWebview.refreshLoginTicketComplete(errorcode);
        }
    }

    /**
     * Safe to call repeatedly: it is a no-op before onCreateView, and the receiver and both login
     * listeners are removed before being added again, so each stays registered once. It then looks
     * up the five child views, wires the web delegate and controller callback, and switches to the
     * logged-out view when not logged in.
     */
    private void initViews() {
        if (mFragmentView == null) {
            return;
        }

        unregisterGoForegroundReceiver();
        registerGoForegroundReceiver();

        // The login model can be null. The null check guards the listener registration and the
        // isLoggedIn call below.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener(this);
            mPortfolioLogin.removeUserTokenListener(this);
            mPortfolioLogin.addLoginStateListener(this);
            mPortfolioLogin.addUserTokenListener(this);
        }

        if (mPortfolioLogin != null && !mPortfolioLogin.isLoggedIn()) {
            mViewType = 1;
        }

        // These lookups assign every view field at once, which is why the to* methods call this
        // when any one of them is still null.
        mTradeHKCommonInitViewController = (TradeHKCommonInitViewController) mFragmentView.findViewById(R.id.transaction_page_tab_hk_commoninitview_controller);
        mTradeHKUserLoginView = (TradeHKUserLoginView) mFragmentView.findViewById(R.id.transaction_page_tab_hk_userloginview);
        mHKTradeMainView = (HKTradeMainView) mFragmentView.findViewById(R.id.trade_main_view);
        mHKWebview = (TradeHKWebviewListView) mFragmentView.findViewById(R.id.trade_page_hk_webview_listview);
        mHKWebview.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
        mHKWebview.setWebviewDelegate(mHKWebviewDelegate);

        mUnLoginView = (TradeHKUserUnLoginDefaultView) mFragmentView.findViewById(R.id.transaction_page_tab_hk_userunloginview);
        mTradeHKCommonInitViewController.setCommonInitCallback(this);

        if (mViewType == 1) {
            toUnLoginView();
        }
    }

    /**
     * Test and dev environments get a toast and no login; otherwise only a logged-in user triggers
     * doLoginAction, with action 17 for login type 10 and action 6 for any other type.
     */
    private void refreshLoginToken() {
        if (TradeUtil.isTestOrDevEnvironment()) {
            TPToast.showToast((ViewGroup) mContext.getWindow().getDecorView(), "[HK]代理设置异常，无法使用港股模块");
            return;
        }

        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null && mPortfolioLogin.isLoggedIn()) {
            if (mPortfolioLogin.getLoginType() == 10) {
                mPortfolioLogin.doLoginAction(getContext(), 17);
            } else {
                mPortfolioLogin.doLoginAction(getContext(), 6);
            }
        }
    }

    /**
     * Null-tolerant so the show helpers can run before all views exist; hidden views use GONE and
     * take no layout space.
     */
    private void setTabViewsVisibility(View tabView, boolean visable) {
        if (tabView == null) {
            return;
        }

        if (visable) {
            tabView.setVisibility(View.VISIBLE);
        } else {
            tabView.setVisibility(View.GONE);
        }
    }

    /**
     * Each show helper sets exactly one of the five views visible and the other four GONE.
     */
    private void showUnLoginView() {
        setTabViewsVisibility(mTradeHKCommonInitViewController, false);
        setTabViewsVisibility(mTradeHKUserLoginView, false);
        setTabViewsVisibility(mHKTradeMainView, false);
        setTabViewsVisibility(mUnLoginView, true);
        setTabViewsVisibility(mHKWebview, false);
    }

    private void showLoginView() {
        setTabViewsVisibility(mTradeHKCommonInitViewController, false);
        setTabViewsVisibility(mTradeHKUserLoginView, true);
        setTabViewsVisibility(mHKTradeMainView, false);
        setTabViewsVisibility(mUnLoginView, false);
        setTabViewsVisibility(mHKWebview, false);
    }

    private void showMainView() {
        setTabViewsVisibility(mTradeHKCommonInitViewController, false);
        setTabViewsVisibility(mTradeHKUserLoginView, false);
        setTabViewsVisibility(mHKTradeMainView, true);
        setTabViewsVisibility(mUnLoginView, false);
        setTabViewsVisibility(mHKWebview, false);
    }

    private void showH5View() {
        setTabViewsVisibility(mTradeHKCommonInitViewController, false);
        setTabViewsVisibility(mTradeHKUserLoginView, false);
        setTabViewsVisibility(mHKTradeMainView, false);
        setTabViewsVisibility(mUnLoginView, false);
        setTabViewsVisibility(mHKWebview, true);
    }

    private void showTradeListView() {
        setTabViewsVisibility(mTradeHKCommonInitViewController, true);
        setTabViewsVisibility(mTradeHKUserLoginView, false);
        setTabViewsVisibility(mHKTradeMainView, false);
        setTabViewsVisibility(mUnLoginView, false);
        setTabViewsVisibility(mHKWebview, false);
    }

    private void refreshCommonInitView() {
    }

    /**
     * Shows the init view before requesting so the user sees it while the trader info loads;
     * guarded because login changes can arrive before initViews.
     */
    private void requestTradeInfo() {
        if (mTradeHKCommonInitViewController != null) {
            mTradeHKCommonInitViewController.showInitView();
            mTradeHKCommonInitViewController.requestTradeInfo();
        }

    }

    /**
     * The timer starts only in native trading with valid login data; screen security is switched
     * on only when the trade tab's current index is 1.
     */
    public void onHKTradePageBegin() {
        //交易页面显示
        if (mHKTradeMainView != null && inHKTrading) {
            if (checkValidityData()) {
                QLog.dd(TAG, "onHKTradePageBegin: ");
                mHKTradeMainView.addTimerListener();
            }
        }
        if (AppRunningStatus.shared().getTradeTabCurrentIndex() == 1) {
            TradeSecurity.applySecurity(getActivity(), true);
        }
    }

    /**
     * Security is switched off unconditionally, while the timer is stopped only in native trading.
     */
    public void onHKTradePageEnd() {
        //交易页面不显示, 清除定时器
        if (mHKTradeMainView != null && inHKTrading) {
            QLog.dd(TAG, "onHKTradePageEnd: ");
            mHKTradeMainView.removeTimerListener();
        }
        pageWillDisAppear();

        TradeSecurity.applySecurity(getActivity(), false);
    }

    /**
     * Returns true only when the login is valid. With an invalid login and a saved trader, that
     * trader is removed from the active list before returning false; with no saved trader it
     * returns false without removing anything.
     */
    private boolean checkValidityData() {
        HKTraderInfo traderInfo = HKTradeDataUtil.getInstance().getSavedTrader();

        if (HKValidityManager.getInstance().isLoginValid() || traderInfo == null) {

        } else {
            //更新当前的交易信息
            HKTradeDataUtil.getInstance().removeActiveTraderById(traderInfo.mTraderID);
            return false;
        }
        if (!HKValidityManager.getInstance().isLoginValid()) {
            return false;
        }
        return true;
    }

    /**
     * Fetches the login model again on each call rather than trusting the cached field.
     */
    private boolean isLogin() {
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        return mPortfolioLogin.isLoggedIn();
    }

    /**
     * Logged out goes to the logged-out view; logged in with a saved trader follows that trader;
     * otherwise the last view type decides.
     */
    public void checkViewLogic() {
        if (!isLogin()) {
            showUnLoginView();
        } else {
            if (HKTradeDataUtil.getInstance().getSavedTrader() != null) {
                handleCurrentTrade();
            } else {
                //默认逻辑
                handelDefautLogic();
            }
        }
    }

    /**
     * For an H5 trader the page reloads when the web view was not the current view (type not 4);
     * when it already was, toH5View's soft rules decide.
     */
    private void handleCurrentTrade() {
        //显示当前选中的交易商
        HKTraderInfo trader = HKTradeDataUtil.getInstance().getSavedTrader();
        String currentUrl;
        if (trader.isH5Trade) {
            //H5交易
            currentUrl = HKTradeDataUtil.getInstance().getTraderLoginUrl(trader);
            if (mViewType != 4) {
                toH5View(true, currentUrl);
            } else {
                toH5View(false, currentUrl);
            }
        } else {
            //原生交易
            handleNatvieTrade(trader);
        }
    }

    /**
     * With a valid login the main view opens without refresh. Otherwise this trader is dropped; if
     * other active traders remain, the shared login URL opens in H5, and if none remain the native
     * login for this trader is shown.
     */
    public void handleNatvieTrade(HKTraderInfo trader) {
        if (HKValidityManager.getInstance().isLoginValid()) {
            toTradeMainView(false);
        } else {
            //更新当前的交易信息
            HKTradeDataUtil.getInstance().removeActiveTraderById(trader.mTraderID);
            if (HKTradeDataUtil.getInstance().hasActiveTraders()) {
                //H5交易
                String currentUrl = HKTradeDataUtil.getInstance().getLoginUrl();
                toH5View(true, currentUrl);
            } else {
                toLogin(trader);
            }
        }
    }

    /**
     * Acts only for view types 3 and 4; any other type leaves the screen unchanged.
     */
    public void handelDefautLogic() {
        if (mViewType == 3) {
            // Shows and requests only when the list is not already visible, so repeated visibility
            // hints do not restart the request.
            if (mTradeHKCommonInitViewController == null || mTradeHKCommonInitViewController.getVisibility() != View.VISIBLE) {
                showTradeListView();
                mTradeHKCommonInitViewController.requestTradeInfo();
            }
        } else if (mViewType == 4) {
            String currentUrl = mH5Trade;
            // With H5 trading enabled the trade result URL replaces the stored mH5Trade.
            if (HKTradeDataUtil.getInstance().isH5TradeEnabled()) {
                currentUrl = HKTradeDataUtil.getInstance().getTradeResultUrl();
            }
            if (mHKWebview == null || mHKWebview.getVisibility() != View.VISIBLE) {
                toH5View(false, currentUrl);
            } else {
                // A forced reload happens only when the web container is visible but its inner
                // WebView is hidden; a hidden container takes toH5View's load-when-hidden path.
                if (mHKWebview.getWebView().getVisibility() != View.VISIBLE) {
                    toH5View(true, currentUrl);
                } else {
                    toH5View(false, currentUrl);
                }
            }
        }
    }

    /**
     * Both lifecycle forwards are no-ops until initViews has created the web view or after
     * onDestroy has released it.
     */
    public void pageWillAppear() {
        if (mHKWebview != null) {
            mHKWebview.pageWillAppear();
        }
    }

    public void pageWillDisAppear() {
        if (mHKWebview != null) {
            mHKWebview.pageWillDisAppear();
        }
    }

    /**
     * Creates a new receiver each time, and registers it only while a context is attached.
     */
    private void registerGoForegroundReceiver() {
        mReceiver = new TransactionForegroundReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRADE_BROADCAST_ENTRY_H5TRADE_ACTION");
        intentFilter.addAction("com.tencent.portfolio.TRADE_BROADCAST_LOGIN_H5TRADE_ACTION");
        if (getContext() != null) {
            getContext().registerReceiver(mReceiver, intentFilter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
        }
    }

    /**
     * Clearing the field makes a second call a no-op, which initViews and onDetach both rely on.
     */
    private void unregisterGoForegroundReceiver() {
        if (mReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(mReceiver);
            }
            mReceiver = null;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private class JumpToMainTradeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This jump always refreshes the main view.
            TradeHK.this.toTradeMainView(true);
        }
    }

    private class JumpToTradeLoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentHKTraderInfo != null) {
                // Clears the validity manager's login state first so the login view does not open
                // on the old session.
                HKValidityManager.getInstance().clearLoginState();
                TradeHK.this.toLogin(currentHKTraderInfo);
            }
        }
    }

    private class ReceiveStockInfoBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_ORDER_ACTION":
                    if (intent.getExtras() != null) {
                        // Reads the stock from the key_selected_stock extra; it is dropped if the
                        // main view does not exist yet.
                        BaseStockData stkData = (BaseStockData) intent.getExtras().get("key_selected_stock");
                        if (mHKTradeMainView != null) {
                            mHKTradeMainView.onStockDataSelected(stkData);
                        }
                    }
                    break;
                case "com.tencent.portfolio.permission.HK_TRADE_BD_PERMISSION": {
                    boolean isPullRefresh = intent.getBooleanExtra("transaction_trade_tab_pullrefresh", false);
                    // The broadcast can arrive before initViews or after onDestroy.
                    if (mHKWebview != null) {
                        mHKWebview.updateRefreshEnable(isPullRefresh);
                    }
                    break;
                }
            }
        }
    }

    /**
     * The entry action opens the web view for the trader in the extras, with refresh defaulting to
     * true. The login action acts on the saved trader: none or H014 is ignored, H002 (any case)
     * only sets view type 3 without changing what is shown, an H5 trader loads its login URL, and
     * a native trader reloads only when the web view was current.
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            if (intent.getAction().equals("com.tencent.portfolio.TRADE_BROADCAST_ENTRY_H5TRADE_ACTION")) {

                HKTraderInfo traderInfo = (HKTraderInfo) intent.getSerializableExtra("h5_trade_info");
                boolean needRefresh = intent.getBooleanExtra("h5_trade_refresh", true);

                // The trader's own login URL is used unless H5 trading is enabled and the trader
                // ID is H014, in which case the trade result URL is used.
                String url1 = traderInfo.mLoginUrl;
                if (HKTradeDataUtil.getInstance().isH5TradeEnabled()
                        && "H014".equals(traderInfo.mTraderID)) {
                    url1 = HKTradeDataUtil.getInstance().getTradeResultUrl();
                }
                toH5View(needRefresh, url1);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRADE_BROADCAST_LOGIN_H5TRADE_ACTION")) {
                HKTraderInfo currentTradeInfo = HKTradeDataUtil.getInstance().getSavedTrader();
                if (currentTradeInfo == null) {
                    return;
                } else if ("H014".equals(currentTradeInfo.mTraderID)) {
                    return;
                } else if ("H002".equalsIgnoreCase(currentTradeInfo.mTraderID)) {
                    mViewType = 3;
                } else {
                    String loginUrl = currentTradeInfo.mLoginUrl;
                    boolean needRefresh = intent.getBooleanExtra("h5_set_active_refresh", true);

                    if (currentTradeInfo.isH5Trade) {
                        toH5View(needRefresh, loginUrl);
                    } else if (mViewType == 4) {
                        toH5View(needRefresh, loginUrl);
                    }
                }
            }
        }
    }
}
