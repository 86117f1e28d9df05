/*
 * Hosts the HK trade tab and switches between five child views: a not-logged-in view, a trader
 * login view, a common init view that requests the trade list, an H5 login web view list, and the
 * main trade view. Login component callbacks, init-view callbacks and broadcast receivers drive
 * the switch by calling onNotLoggedIn, onTraderReady, onNoTraderFound, onUrlReady or
 * onValidityChecked; the last four record pageState, run initViews if their view is still null,
 * and show their view. refreshTradePage, run when the tab becomes visible, picks the state from
 * the portfolio login and the last active trader. The main trade view's timer listener is added
 * only while mainTradeActive is set, and removed on pause, on hide and when switching to the login
 * or web view.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.hk.HKTradeDataManager;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.hk.ui.HKTradeMainView;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.transaction.page.delegate.TradeMainUILogicDelegate;

public class TransactionPageHKTabFragment extends TPBaseFragment
    implements PortfolioLoginStateListener,
        PortfolioUserTokenListerner,
        ISkinUpdate,
        HKCommonInitViewController$CommonInitCallback {
    /**
     * Set by onTraderReady and onValidityChecked; package-private so
     * JumpToTradeLoginBroadcastReceiver can re-show the login view for it.
     */
    HKTraderInfo traderInfo;
    public static boolean sFirstPageEnabled = false;
    /**
     * Set when the main trade view is shown and cleared when the login or web view replaces it;
     * gates the timer handling in onResume, onPause and the page begin and end hooks.
     */
    private boolean mainTradeActive = false;
    private View contentView;
    private HKCommonInitViewController commonInitView;
    private UserHKUnLoginDefaultView unloginDefaultView;
    private HKUserLoginView userLoginView;
    /**
     * tradeMainView and loginWebViewList are package-private so the broadcast receivers can reach
     * them; both stay null until initViews runs.
     */
    HKTradeMainView tradeMainView;
    HKUserLoginCenterWebViewListView loginWebViewList;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // 1: not logged in, 2: trader login view, 3: common init view, 4: H5 web view, 5: main trade view
    int pageState = -1;

    private String argParam1;
    private String argParam2;
    /**
     * Last URL handed to onUrlReady; refreshPageState reloads it when H5 trading is disabled.
     */
    private String loginUrl;

    private boolean userVisible = false;
    /**
     * Set when the login component reports tag 1281; the next onUrlReady tells the web view its
     * login ticket refresh finished, then clears it.
     */
    private boolean pendingLoginRefresh = false;

    private TransactionPageHKTabFragment$JumpToMainTradeBroadcastReceiver jumpToMainTradeReceiver;
    private TransactionPageHKTabFragment$ReceiveStockInfoBroadcastReceiver receiveStockInfoReceiver;
    private TransactionPageHKTabFragment$JumpToTradeLoginBroadcastReceiver jumpToTradeLoginReceiver;
    /**
     * Lets the web view list ask this fragment to start login, which runs startLogin.
     */
    private TradeMainUILogicDelegate uiLogicDelegate = new TransactionPageHKTabFragment$1(this);

    /**
     * Re-fetched from ModelService by initViews, startLogin and isPortfolioLoggedIn; onDetach uses
     * the last copy to remove this fragment's listeners.
     */
    private PortfolioLogin portfolioLogin;


    private TransactionPageHKTabFragment$OnFragmentInteractionListener interactionListener;

    public static TransactionPageHKTabFragment newInstance(String param1, String param2) {
        TransactionPageHKTabFragment fragment = new TransactionPageHKTabFragment();
        // Both strings go into the arguments bundle so they come back after re-creation; onCreate
        // reads them.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TransactionPageHKTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Three receivers are registered on the activity, each requiring senders to hold the
        // transaction broadcast permission; onDestroy unregisters all three.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION");
        jumpToMainTradeReceiver = new TransactionPageHKTabFragment$JumpToMainTradeBroadcastReceiver(this);
        getActivity().registerReceiver(jumpToMainTradeReceiver, intentFilter,
                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_ORDER_ACTION");
        intentFilter.addAction("com.tencent.portfolio.permission.HK_TRADE_BD_PERMISSION");
        receiveStockInfoReceiver = new TransactionPageHKTabFragment$ReceiveStockInfoBroadcastReceiver(this);
        getActivity().registerReceiver(receiveStockInfoReceiver, intentFilter,
                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_LOGIN_ACTION");
        jumpToTradeLoginReceiver = new TransactionPageHKTabFragment$JumpToTradeLoginBroadcastReceiver(this);
        getActivity().registerReceiver(jumpToTradeLoginReceiver, intentFilter,
                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // contentView must be set before initViews, which returns early while it is null.
        contentView = inflater.inflate(2130903264, container, false);
        initViews();
        return contentView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The foreground receiver and login listeners are added in initViews, so they are torn
        // down here rather than in onDestroy.
        interactionListener = null;
        unregisterForegroundReceiver();
        if (portfolioLogin != null) {
            portfolioLogin.removeLoginStateListener((PortfolioLoginStateListener) this);
            portfolioLogin.removeUserTokenListener((PortfolioUserTokenListerner) this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getView().getVisibility() == View.VISIBLE) {
            resumeTradePage();
        }

        // The pending-close flag suppresses one web view refresh and is cleared either way, so the
        // next resume refreshes again.
        if (!HKTradeDataUtil.getInstance().isPendingClose()) {
            refreshWebView();
        }
        HKTradeDataUtil.getInstance().setPendingClose(false);

        // The timer listener is removed and re-added on each resume, but only while the main trade
        // view is active and the tab is visible to the user.
        if (mainTradeActive && tradeMainView != null && getUserVisibleHint()) {
            tradeMainView.removeTimerListener();
            tradeMainView.addTimerListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer stops on every pause while the main view is active; onResume restarts it only
        // if the tab is visible.
        if (mainTradeActive && tradeMainView != null) {
            tradeMainView.removeTimerListener();
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the three activity registrations in onCreate.
        getActivity().unregisterReceiver(jumpToMainTradeReceiver);
        getActivity().unregisterReceiver(receiveStockInfoReceiver);
        getActivity().unregisterReceiver(jumpToTradeLoginReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        QLog.dd("HKTrade", "TransactionPageHKTabFragment setUserVisibleHint: " + isVisibleToUser);
        // Becoming visible recomputes the page from login and trader state, restarts the timer
        // when the login is valid, and asks the web view list to reload; hiding only stops the
        // timer.
        if (isVisibleToUser) {
            refreshTradePage();
            onHKTradePageBegin();
            refreshWebView();
        } else {
            onHKTradePageEnd();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onNotLoggedIn() {
        // initViews may itself call this method when pageState is 1; the second null check covers
        // a contentView that is not inflated yet, where the views stay null.
        if (unloginDefaultView == null) {
            initViews();
        }

        if (unloginDefaultView != null) {
            showUnloginState();
        }

    }

    @Override
    public void onTraderReady(HKTraderInfo traderInfo) {
        // Clearing the active flag first keeps the resume and visibility hooks from restarting the
        // main view's timer while the login view is shown.
        this.mainTradeActive = false;
        this.traderInfo = traderInfo;
        pageState = 2;
        if (userLoginView == null) {
            initViews();
        }

        // If initViews could not find the view, only the fields and pageState above change.
        if (userLoginView != null) {
            showLoginState();
            if (userLoginView != null) {
                userLoginView.bindTrader(traderInfo, 0, null);
                userLoginView.setupViews();
            }

            // The main view is hidden now, so its timer is stopped.
            if (tradeMainView != null) {
                tradeMainView.removeTimerListener();
            }
        }
    }

    @Override
    public void onValidityChecked(boolean manualSwitchTrader) {
        // Marks the main trade view active before showing it, so the resume and visibility hooks
        // manage its timer from here on.
        this.mainTradeActive = true;
        pageState = 5;
        if (tradeMainView == null) {
            initViews();
        }
        showTradeMainState();
        if (tradeMainView != null) {
            // The trader is read from HKValidityManager rather than passed in, and is stored in
            // the field for the login receiver.
            HKTraderInfo traderInfo = HKValidityManager.getInstance().getTraderInfo();
            this.traderInfo = traderInfo;
            // The executer is chosen per trader by PlugExcuterFactory and bound together with the
            // validity manager's login data.
            IPlugExecuter plugExecuter = PlugExcuterFactory.getExcuter(traderInfo);
            tradeMainView.bindTradeData(traderInfo, plugExecuter, HKValidityManager.getInstance().getLoginData(), null);
            tradeMainView.removeTimerListener();
            tradeMainView.addTimerListener();
            // Carries over a stock already held by HKTradeDataManager; when none is held the
            // view's stock is left as it was.
            if (HKTradeDataManager.getInstance().getStockData() != null) {
                tradeMainView.setBaseStockData(HKTradeDataManager.getInstance().getStockData());
            }
            // manualSwitchTrader is true from the jump-to-main broadcast and false from
            // showTraderPage.
            tradeMainView.refreshView(manualSwitchTrader);
        }
    }

    @Override
    public void onUrlReady(boolean reload, String loginUrl) {
        // pageState becomes 4 even when the web view list is missing and nothing else happens.
        pageState = 4;
        if (loginWebViewList == null) {
            initViews();
        }
        if (loginWebViewList != null) {
            this.mainTradeActive = false;
            if (tradeMainView != null) {
                tradeMainView.removeTimerListener();
            }
            this.loginUrl = loginUrl;
            // reload true always loads. With reload false, a list and web view already on screen
            // load only when HKTradeDataUtil has a refresh pending, which is then cleared;
            // otherwise the page was hidden, so the URL is loaded.
            if (reload) {
                loginWebViewList.getWebView().loadUrl(loginUrl);
            } else {
                if (loginWebViewList.getVisibility() == View.VISIBLE
                        && loginWebViewList.getWebView().getVisibility() == View.VISIBLE) {
                    if (HKTradeDataUtil.getInstance().getRefreshPending()) {
                        loginWebViewList.getWebView().loadUrl(loginUrl);
                        HKTradeDataUtil.getInstance().clearRefreshPending(false);
                    }
                } else {
                    loginWebViewList.getWebView().loadUrl(loginUrl);
                }
            }
            // Completes, once, the login ticket refresh requested by login tag 1281, reporting 0
            // to the web view.
            if (pendingLoginRefresh) {
                loginWebViewList.getWebView().refreshLoginTicketComplete(0);
                pendingLoginRefresh = false;
            }
            showWebViewState();
        }
    }

    @Override
    public void onNoTraderFound() {
        // Records the init state and shows the init view; unlike the 1281 login tag, it does not
        // request the trade list itself.
        pageState = 3;
        if (commonInitView == null) {
            initViews();
        }
        showCommonInitState();
    }


    @Override
    public void onPortfolioLoginStateChanged(int tag) {
        // Tags 1282 and 1283 clear all web cookies and the web view's cache and history, then show
        // the not-logged-in view; 1281 shows the init view, requests the trade list and marks a
        // login ticket refresh for the next onUrlReady; other tags are ignored.
        switch (tag) {
            case 1282:
            case 1283:
                //退出登录
                pageState = 1;
                // From API 22 cookies are removed and flushed directly; older versions need
                // CookieSyncManager's start, remove, stop and sync sequence.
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
                // The web list is hidden here as well, so a logged-out user cannot see the
                // previous session's page.
                if (loginWebViewList != null) {
                    loginWebViewList.getWebView().clearCache(true);
                    loginWebViewList.getWebView().clearHistory();
                    loginWebViewList.setVisibility(View.GONE);
                }
                onNotLoggedIn();
                refreshCommonInit();
                break;
            case 1281:
                // showCommonInitState skips null views, so this is harmless before initViews has
                // run.
                showCommonInitState();
                refreshCommonInit();
                pendingLoginRefresh = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onThemeUpdate() {

    }

    @Override
    public void onGetPortfolioTokenComplete(int intResultCode) {
        // Forwards the token result code to the web view list as its progress value.
        if (loginWebViewList != null) {
            loginWebViewList.setProgress(intResultCode);
        }
    }

    /**
     * Looks up all child views and registers listeners; it is called from several places, so each
     * call replaces the foreground receiver and re-adds the login listeners.
     */
    private void initViews() {
        if (contentView == null) {
            return;
        }
        registerForegroundReceiver();
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null) {
            portfolioLogin.removeLoginStateListener((PortfolioLoginStateListener) this);
            portfolioLogin.removeUserTokenListener((PortfolioUserTokenListerner) this);
            portfolioLogin.addLoginStateListener((PortfolioLoginStateListener) this);
            portfolioLogin.addUserTokenListener((PortfolioUserTokenListerner) this);
        }
        // The login state is checked only when the model lookup returned a login component.
        if (portfolioLogin != null && !portfolioLogin.isLoggedIn()) {
            this.pageState = 1;
        }


        commonInitView = (HKCommonInitViewController) contentView.findViewById(R.id.hktrade_commoninit_view);
        userLoginView = (HKUserLoginView) contentView.findViewById(R.id.hktrade_userlogin_view);
        tradeMainView = (HKTradeMainView) contentView.findViewById(R.id.hktrade_trademain_view);
        loginWebViewList = (HKUserLoginCenterWebViewListView) contentView.findViewById(R.id.hktrade_login_web_list_view);
        // The list's background colour is taken from the current skin resources.
        loginWebViewList.setBackgroundColor(SkinResourcesUtils.getColor(2131493900));
        loginWebViewList.setDelegate(uiLogicDelegate);
        unloginDefaultView = (UserHKUnLoginDefaultView) contentView.findViewById(R.id.hktrade_user_unlogin_default_view);

        // Registers this fragment as the init view's CommonInitCallback.
        commonInitView.setCallback(this);
        // unloginDefaultView is assigned by then, so onNotLoggedIn shows it directly instead of
        // calling initViews again.
        if (pageState == 1) {
            onNotLoggedIn();
        }
    }

    /**
     * Asks the login component to log in again only when the user is already logged in: login type
     * 10 uses mode 17, any other type mode 6. Called through uiLogicDelegate when the web view
     * needs a fresh login ticket.
     */
    final void startLogin() {
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null && portfolioLogin.isLoggedIn()) {
            if (portfolioLogin.getLoginType() == 10) {
                portfolioLogin.login(getContext(), 17);
            } else {
                portfolioLogin.login(getContext(), 6);
            }
        }
    }

    private void resumeTradePage() {
    }

    /**
     * Hidden views use GONE so they take no layout space; null views are skipped, which lets the
     * show helpers run before initViews.
     */
    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each show helper makes exactly one of the five child views visible and hides the other four.
     */
    private void showUnloginState() {
        setViewVisible(commonInitView, false);
        setViewVisible(userLoginView, false);
        setViewVisible(tradeMainView, false);
        setViewVisible(unloginDefaultView, true);
        setViewVisible(loginWebViewList, false);
    }

    private void showLoginState() {
        setViewVisible(commonInitView, false);
        setViewVisible(userLoginView, true);
        setViewVisible(tradeMainView, false);
        setViewVisible(unloginDefaultView, false);
        setViewVisible(loginWebViewList, false);
    }

    private void showTradeMainState() {
        setViewVisible(commonInitView, false);
        setViewVisible(userLoginView, false);
        setViewVisible(tradeMainView, true);
        setViewVisible(unloginDefaultView, false);
        setViewVisible(loginWebViewList, false);
    }

    private void showWebViewState() {
        setViewVisible(commonInitView, false);
        setViewVisible(userLoginView, false);
        setViewVisible(tradeMainView, false);
        setViewVisible(unloginDefaultView, false);
        setViewVisible(loginWebViewList, true);
    }

    private void showCommonInitState() {
        setViewVisible(commonInitView, true);
        setViewVisible(userLoginView, false);
        setViewVisible(tradeMainView, false);
        setViewVisible(unloginDefaultView, false);
        setViewVisible(loginWebViewList, false);
    }

    /**
     * Puts the init view into its loading state and requests the trade list; does nothing before
     * initViews.
     */
    private void refreshCommonInit() {
        if (commonInitView != null) {
            commonInitView.showLoading();
            commonInitView.requestTradeList();
        }
    }

    /**
     * Restarts the main view's timer only when the view is active and checkTraderValid confirms
     * the HK login is still valid.
     */
    public void onHKTradePageBegin() {
        if (tradeMainView != null && mainTradeActive) {
            if (checkTraderValid()) {
                QLog.dd("HKTrade", "onHKTradePageBegin: ");
                tradeMainView.addTimerListener();
            }
        }
    }

    /**
     * Stops the timer only while the main view is active; other states have already stopped it
     * when switching.
     */
    public void onHKTradePageEnd() {
        if (tradeMainView != null && mainTradeActive) {
            QLog.dd("HKTrade", "onHKTradePageEnd: ");
            tradeMainView.removeTimerListener();
        }
    }

    /**
     * Null views are skipped, so this can be called before initViews.
     */
    public void resetViews() {
        if (tradeMainView != null) {
            tradeMainView.resetToolBar();
        }
        if (userLoginView != null) {
            userLoginView.reset();
        }
    }

    /**
     * Returns HKValidityManager's login validity. When the login is invalid, the last active
     * trader, if any, is also removed from the active list; for example, invalid with trader A
     * removes A and returns false, and invalid with no trader just returns false.
     */
    private boolean checkTraderValid() {
        boolean hadLoadResource = false;
        HKTraderInfo traderInfo = HKTradeDataUtil.getInstance().getLastActiveTrader();
        if (HKValidityManager.getInstance().isLoginValid() == false && traderInfo != null) {
            HKTradeDataUtil.getInstance().removeActiveTraderById(traderInfo.mTraderID);
        } else if (HKValidityManager.getInstance().isLoginValid()) {
            hadLoadResource = true;
        }
        return hadLoadResource;
    }

    private void registerForegroundReceiver() {
        unregisterForegroundReceiver();
        foregroundReceiver = new TransactionPageHKTabFragment$TransactionForegroundReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // Registered on the context with the same permission as the onCreate receivers; the filter
        // lists the entry H5 trade action.
        intentFilter.addAction("com.tencent.portfolio.TRADE_BROADCAST_ENTRY_H5TRADE_ACTION");
        getContext().registerReceiver(foregroundReceiver, intentFilter,
                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterForegroundReceiver() {
        // Nulling the field makes a second call, such as onDetach after initViews, do nothing.
        if (foregroundReceiver != null) {
            getContext().unregisterReceiver(foregroundReceiver);
            foregroundReceiver = null;
        }
    }

    private TransactionPageHKTabFragment$TransactionForegroundReceiver foregroundReceiver;

    /**
     * Refreshes the cached portfolioLogin before asking whether the user is logged in.
     */
    private boolean isPortfolioLoggedIn() {
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        return portfolioLogin.isLoggedIn();
    }

    /**
     * Chooses the page when the tab becomes visible: not logged in shows the unlogin view, a last
     * active trader goes to loadTraderPage, and otherwise refreshPageState re-shows the current
     * state. For example, logged in with no active trader and pageState 3 re-shows the init view
     * and requests the trade list if it was hidden.
     */
    public void refreshTradePage() {
        if (!isPortfolioLoggedIn()) {
            showUnloginState();
        } else {
            if (HKTradeDataUtil.getInstance().getLastActiveTrader() != null) {
                loadTraderPage();
            } else {
                refreshPageState();
            }
        }
    }

    private void loadTraderPage() {
        HKTraderInfo tempTraderInfo = HKTradeDataUtil.getInstance().getLastActiveTrader();
        // An H5 trader goes to the web view with its login URL; reload is true when coming from
        // another state and false when the web view is already current (pageState 4), letting
        // onUrlReady skip reloading a page already on screen. Other traders go through
        // showTraderPage.
        if (tempTraderInfo.isH5Trade) {
            String h5Url = HKTradeDataUtil.getInstance().getTraderLoginUrl(tempTraderInfo);
            if (pageState != 4) {
                onUrlReady(true, h5Url);
            } else {
                onUrlReady(false, h5Url);
            }
        } else {
            showTraderPage(tempTraderInfo);
        }
    }

    /**
     * A valid HK login opens the main trade view directly. Otherwise this trader is dropped from
     * the active list; if others remain, the shared login URL is loaded in the web view, and if
     * none remain the trader login view is shown for this trader.
     */
    public void showTraderPage(HKTraderInfo traderInfo) {
        if (HKValidityManager.getInstance().isLoginValid()) {
            onValidityChecked(false);
        } else {
            HKTradeDataUtil.getInstance().removeActiveTraderById(traderInfo.mTraderID);
            if (HKTradeDataUtil.getInstance().hasActiveTraders()) {
                onUrlReady(true, HKTradeDataUtil.getInstance().getLoginUrl());
            } else {
                onTraderReady(traderInfo);
            }
        }
    }

    /**
     * Re-shows the current state from stored data; states other than 3 and 4 leave the page as it
     * is.
     */
    public void refreshPageState() {
        if (pageState == 3) {
            // The trade list is requested again only when the init view is not already on screen.
            if (commonInitView == null || commonInitView.getVisibility() != View.VISIBLE) {
                showCommonInitState();
                if (commonInitView != null) {
                    commonInitView.requestTradeList();
                }
            }
        } else if (pageState == 4) {
            String loginUrl = this.loginUrl;
            // With H5 trading enabled the trade result URL replaces the stored loginUrl.
            if (HKTradeDataUtil.getInstance().isH5TradeEnabled()) {
                loginUrl = HKTradeDataUtil.getInstance().getTradeResultUrl();
            }
            // A visible list forces a reload through onUrlReady(true); a hidden one passes false,
            // and onUrlReady still loads because the list is not visible.
            if (loginWebViewList != null && loginWebViewList.getVisibility() == View.VISIBLE) {
                if (loginWebViewList.getWebView().getVisibility() != View.VISIBLE) {
                    onUrlReady(true, loginUrl);
                } else {
                    //用url重新加载
                    onUrlReady(true, loginUrl);
                }
            } else {
                onUrlReady(false, loginUrl);
            }
        }
    }

    /**
     * Asks the web view list to reload its own URL; does nothing before initViews.
     */
    public void refreshWebView() {
        if (loginWebViewList != null) {
            loginWebViewList.loadUrl();
        }
    }

}
