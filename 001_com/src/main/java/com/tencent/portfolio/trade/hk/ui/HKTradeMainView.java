/*
 * Hosts the Hong Kong trading screen: a toolbar of four tabs above one fragment container. Tab 0
 * (also reached as -1) shows the account overview, tab 1 order entry, tab 2 today's orders and tab
 * 3 history. initView builds the toolbar and fragments, and bindTradeData then supplies the
 * trader, plug executor and trade instance. switchFragment passes these to the chosen fragment
 * before replacing the container's contents under a fixed tag. Fragments report back through the
 * logic and refresh callbacks implemented here, and plug events arrive through onPlugEvent once
 * addTimerListener has registered this view.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.hk.HKTradeDataManager;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.PlugEventListener;
import com.tencent.portfolio.transaction.page.HKTradeBrokerManageView;
import com.tencent.portfolio.transaction.page.TradeLoginActivity;
import com.tencent.portfolio.utils.TPActivityCheck;

import java.util.HashMap;

public class HKTradeMainView extends LinearLayout
        implements ITradeFragmentsRefreshCallback, ITradeLogicCallback, TradeToolBar.OptionsChangedListener, PlugEventListener {
    /**
     * Null until bindTradeData runs; switchFragment passes whatever these hold at that moment to
     * the fragment it shows, so a switch before binding hands the fragment nulls.
     */
    protected HKTraderInfo traderInfo;
    protected HashMap<String, Object> tradeInstance;

    protected IPlugExecuter plugExecuter;

    /**
     * Given to the toolbar in initView, so it starts with four options and tab 0 selected.
     */
    private int tabCount = 4;
    private int defaultTab = 0;

    private Context context;
    private TradeToolBar toolBar;
    /**
     * Last tab passed to switchFragment, where -1 and 0 both mean account overview; before the
     * first switch it is 0.
     */
    private int currentTab;

    private AccountOverviewFragment accountOverviewFragment;
    private TradingOrderFragment tradingOrderFragment;
    private TodayCommissionedFragment todayCommissionedFragment;
    private HistoryFragment historyFragment;
    private IRefreshButtonListener refreshListener;

    /**
     * Pending order-entry input: loadStockData or setBaseStockData store it, and switchFragment
     * hands it to the order fragment for tab 1 and then clears stockData and currentOrderIndex, so
     * it is used for one switch only.
     */
    private BaseStockData stockData;
    private int currentOrderIndex;
    /**
     * True only when refreshView switched to order entry because the data manager flag was set;
     * loadStockData resets it to false.
     */
    private boolean forceRefresh;

    /**
     * alertDialog is built for fragments by createAlertDialog; loginDialog holds whichever of the
     * whitelist or login-redirect dialogs was built last.
     */
    private CommonAlertDialog alertDialog;
    private CommonAlertDialog loginDialog;

    private HKTradeBrokerManageView brokerManageView;

    public HKTradeMainView(Context context) {
        super(context);
        this.context = context;
        // Each constructor keeps the context first, because initView and getActivity resolve the
        // hosting activity from it.
        initView();
    }

    public HKTradeMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HKTradeMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void bindTradeData(
            HKTraderInfo traderInfo,
            IPlugExecuter plugExecuter,
            HashMap<String, Object> tradeInstance,
            BaseStockData stockData) {
        this.traderInfo = traderInfo;
        this.plugExecuter = plugExecuter;
        this.tradeInstance = tradeInstance;
        this.stockData = stockData;

        // Every fragment gets the executor's Lua adapter for index 1; the fragments exist only if
        // initView found a hosting activity.
        this.accountOverviewFragment.setLuaAdapter(plugExecuter.getLuaAdapter(1));
        this.tradingOrderFragment.setLuaAdapter(plugExecuter.getLuaAdapter(1));
        this.todayCommissionedFragment.setLuaAdapter(plugExecuter.getLuaAdapter(1));
        this.historyFragment.setLuaAdapter(plugExecuter.getLuaAdapter(1));
        this.brokerManageView.updateBrokerInfo(traderInfo);

        // The broker panel is made visible only when the remote config has the trade tab open and
        // the trader passes the HK validity check; otherwise its visibility is left as the layout
        // set it.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null &&
                RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            if (HKValidityManager.getInstance().isHKTrader(traderInfo)) {
                if (brokerManageView != null) {
                    brokerManageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * When stock data is pending and the data manager flag is set, order entry is shown with
     * forceRefresh on. Otherwise, if the current tab is -1 or the caller asks, the account
     * overview is shown as tab -1; failing both, the current tab is switched to again. For
     * example, with currentTab 2, no stock data and switchToOverview false, tab 2 is rebuilt and
     * its setup re-run.
     */
    public void refreshView(boolean switchToOverview) {
        if (stockData != null && HKTradeDataManager.getInstance().getFlag()) {
            forceRefresh = true;
            toolBar.setSelectionSilently(1, currentTab);
            switchFragment(1);
            // Clearing the flag means the next refreshView falls through to the other branches
            // unless the flag is set again.
            HKTradeDataManager.getInstance().setFlag(false);
        } else if (currentTab == -1 || switchToOverview) {
            // The toolbar is moved to option 0 while the fragment switch uses -1; both show the
            // account overview.
            toolBar.setSelectionSilently(0, currentTab);
            switchFragment(-1);
        } else {
            switchFragment(currentTab);
        }
        AppRunningStatus.shared().clearGoBackgroundRecord();
    }

    /**
     * Acts only when a fragment tagged "tradingorder" is attached, so the keyboard is hidden only
     * while order entry is on screen.
     */
    void refreshTradingOrder() {

        if (getActivity() == null || getActivity().getSupportFragmentManager().findFragmentByTag("tradingorder") == null)
            return;

        tradingOrderFragment.hideKeyboard();

    }

    public void setBaseStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }


    /**
     * Keeps the refresh button's look in step with the tab: tab 1 gets the gray button selector
     * only while the order fragment has stock data, and otherwise just the title bar colour; every
     * other tab gets the selector.
     */
    void updateRefreshButton() {
        if (refreshListener == null)
            return;
        switch (currentTab) {
            case -1:
            case 0:
                refreshListener.setBackground(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_gray_title_selecor));
                break;
            case 1:
                if (tradingOrderFragment.hasStockData()) {
                    refreshListener.setBackground(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_gray_title_selecor));
                } else {
                    refreshListener.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color));
                }
                break;
            case 2:
                refreshListener.setBackground(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_gray_title_selecor));
                break;
            case 3:
                refreshListener.setBackground(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_gray_title_selecor));
                break;
        }
    }


    /**
     * Like refreshTradingOrder, this acts only while the order fragment is attached; it moves
     * focus onto the fragment's hidden view.
     */
    void pauseTradingOrder() {

        if (getActivity() == null ||
                getActivity().getSupportFragmentManager().findFragmentByTag("tradingorder") == null) {//交易页面

            return;
        }

        tradingOrderFragment.focusHiddenView();
    }


    /**
     * Stock data picked elsewhere is stored in the shared data manager rather than in this view,
     * and the toolbar is moved to order entry.
     */
    public void onStockDataSelected(BaseStockData stockData) {
        if (stockData != null && tradingOrderFragment != null) {
            HKTradeDataManager.getInstance().setStockData(stockData);
            toolBar.selectOption(1, currentTab);
        }
    }

    /**
     * currentOrderIndex ends up 0 whatever defaultIndex is passed; forceRefresh is cleared so the
     * order fragment receives the data without a forced refresh.
     */
    void loadStockData(BaseStockData stockData, int defaultIndex) {
        forceRefresh = false;
        this.stockData = stockData;
        this.currentOrderIndex = defaultIndex;
        this.currentOrderIndex = 0;
        toolBar.selectOption(1, currentTab);
    }

    void selectTodayCommissioned() {
        toolBar.selectOption(2, currentTab);
    }

    /**
     * switchFragment(0) is called directly after the toolbar update, so the overview fragment is
     * set up and placed again.
     */
    void selectAccountOverview() {
        toolBar.selectOption(0, currentTab);
        switchFragment(0);
    }

    /**
     * Starts a reload for the visible tab and tells the refresh listener to show progress;
     * fragments end it through finishRefresh. On tab 1 without stock data only the button colour
     * changes and no refresh begins.
     */
    void onRefreshClick() {
        if (refreshListener == null) {
            return;
        }
        switch (currentTab) {
            case -1:
            case 0:
                refreshListener.beginRefresh();
                accountOverviewFragment.loadAccountInfo();
                break;
            case 1:
                if (tradingOrderFragment.hasStockData()) {
                    refreshListener.setBackground(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_gray_title_selecor));
                    refreshListener.beginRefresh();
                    tradingOrderFragment.requestPriceUpdate();
                } else {
                    refreshListener.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color));
                }
                break;
            case 2:
                refreshListener.beginRefresh();
                todayCommissionedFragment.loadOrders(false, 0);
                break;
            case 3:
                refreshListener.beginRefresh();
                historyFragment.onManualRefresh();
                break;
        }
    }

    /**
     * Only releases each fragment's progress or loading dialog; no data is reloaded.
     */
    void refreshAllFragments() {
        if (accountOverviewFragment != null) {
            accountOverviewFragment.releaseProgressDialog();
        }
        if (tradingOrderFragment != null) {
            tradingOrderFragment.releaseProgressDialog();
        }
        if (todayCommissionedFragment != null) {
            todayCommissionedFragment.releaseProgressDialog();
        }
        if (historyFragment != null) {
            historyFragment.releaseLoadingDialog();
        }

    }

    /**
     * The order, trader info and trade instance go to the detail activity as serializable extras;
     * nothing happens when no hosting activity is found.
     */
    void openOrderDetail(MidWareTradeOrder order) {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("tradeOrder", order);
            bundle.putSerializable("dealerInfo", traderInfo);
            bundle.putSerializable("tradeInstance", tradeInstance);
            TPActivityHelper.showActivity(getActivity(), TradeOrderDetailActivity.class, bundle, 102, 110);
        }
    }

    public void setRefreshListener(IRefreshButtonListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Registers this view for executor plug events, which arrive in onPlugEvent;
     * removeTimerListener undoes it, and both do nothing before bindTradeData supplies an
     * executor.
     */
    public void addTimerListener() {
        QLog.de("HKTradeMainView", "TradeMainView addTimerListener: ");
        if (plugExecuter != null)
            plugExecuter.addPlugEventListener(this);
    }

    public void removeTimerListener() {
        QLog.de("HKTradeMainView", "TradeMainView removeTimerListener: ");
        if (plugExecuter != null)
            plugExecuter.removePlugEventListener(this);
    }

    public void resetToolBar() {
        if (toolBar != null) {
            toolBar.updateSelection();
        }
    }

    private void initView() {
        // Returns when there is no context or no hosting activity of either type can be found
        // behind it.
        if (context == null || getActivity() == null)
            return;
        LayoutInflater.from(context).inflate(R.layout.transaction_common_hk_main_view, this);
        tabCount = 4;
        // Fragments already registered under the four tags are removed in one transaction before
        // new instances are created, so no older copy stays beside the ones this view places.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag("accountoverview");
        if (null != prevFragment) {
            ft.remove(prevFragment);
        }

        prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag("tradingorder");
        if (null != prevFragment) {
            ft.remove(prevFragment);
        }

        prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag("todaycommissioned");
        if (null != prevFragment) {
            ft.remove(prevFragment);
        }

        prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag("history");
        if (null != prevFragment) {
            ft.remove(prevFragment);
        }

        ft.commit();
        toolBar = (TradeToolBar) findViewById(R.id.trade_toolbar);
        toolBar.setOptionsListener(this);
        // This view is the toolbar's listener, so tab changes come back through optionsChanged.
        toolBar.setOptions(tabCount, defaultTab);

        brokerManageView = findViewById(R.id.hk_trade_broker_manage_view);

        // Each fragment is created once and given this view as its logic callback; the null checks
        // skip creation if initView runs again.
        if (accountOverviewFragment == null) {
            accountOverviewFragment = new AccountOverviewFragment();
            accountOverviewFragment.setLogicCallback(this);
        }
        if (tradingOrderFragment == null) {
            tradingOrderFragment = new TradingOrderFragment();
            tradingOrderFragment.setLogicCallback(this);
        }
        if (todayCommissionedFragment == null) {
            todayCommissionedFragment = new TodayCommissionedFragment();
            todayCommissionedFragment.setLogicCallback(this);
        }
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
            historyFragment.setLogicCallback(this);
        }
    }

    private TPBaseFragmentActivity getActivity() {
        // Wrapped or themed contexts are unwrapped to the activity behind them; only the two
        // hosting activity types count.
        Activity activity = TPActivityCheck.findActivity(context);
        if (activity instanceof TradeFragmentActivity || activity instanceof QQStockActivity) {
            return (TPBaseFragmentActivity) activity;
        }
        return null;
    }

    /**
     * Records the tab, hands the chosen fragment the executor, trade instance and trader it needs,
     * then replaces the container's contents under that fragment's tag, the same tags initView and
     * the trading-order checks look up.
     */
    private void switchFragment(int tab) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        TPBaseFragment targetFragment = null;
        currentTab = tab;
        switch (tab) {
            case -1:
            case 0:
                accountOverviewFragment.init(plugExecuter, tradeInstance, this, traderInfo);
                targetFragment = accountOverviewFragment;
                ft.replace(R.id.trade_fragment_container, targetFragment, "accountoverview");
                break;
            case 1:
                // The pending stock data, forceRefresh and order index are passed first, and
                // resetOrderState clears them afterwards so a later switch to tab 1 starts empty.
                tradingOrderFragment.setupTrader(plugExecuter, tradeInstance, stockData, forceRefresh, currentOrderIndex, this, traderInfo);
                targetFragment = tradingOrderFragment;
                ft.replace(R.id.trade_fragment_container, targetFragment, "tradingorder");
                resetOrderState();
                break;
            case 2:
                todayCommissionedFragment.setDependencies(plugExecuter, tradeInstance, this);
                targetFragment = todayCommissionedFragment;
                ft.replace(R.id.trade_fragment_container, targetFragment, "todaycommissioned");
                break;
            case 3:
                historyFragment.setup(plugExecuter, tradeInstance, this);
                targetFragment = historyFragment;
                ft.replace(R.id.trade_fragment_container, targetFragment, "history");
                break;
        }
        ft.show(targetFragment);
        ft.commit();
    }

    private void resetOrderState() {
        stockData = null;
        currentOrderIndex = 0;
    }



    /**
     * A new dialog is built only if none is showing, so repeated messages do not stack dialogs.
     * Plug events are unregistered first, so no further events arrive while it is up.
     */
    private void showWhitelistDialog(String title, String message) {
        if (loginDialog == null || !loginDialog.isShowing()) {
            removeTimerListener();
            loginDialog = new CommonAlertDialog(context, title, message, "确认", "");
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    // The confirm button sends the broadcast that asks for the jump to the trade
                    // login view.
                    sendLoginBroadcast();
                }

                @Override
                public void dialogRightListener() {

                }
            });
            loginDialog.showDialog();
        }
    }

    private void sendLoginBroadcast() {
        QLog.de("HKTradeMainView", "quitLoginWhitelist: 调用,强制跳转到登录View");
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_LOGIN_ACTION");
        context.sendBroadcast(intent);
    }

    /**
     * True only with a bound trader that passes the HK validity check, and a remote config whose
     * trade tab is open; any missing piece gives false.
     */
    private boolean isTradeTabAvailable() {
        return traderInfo != null
                && HKValidityManager.getInstance().isHKTrader(traderInfo)
                && RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen;
    }

    /**
     * Unlike showWhitelistDialog, this always builds a new dialog, and it shows the dialog only if
     * the host activity is found and not finishing.
     */
    private void showLoginRedirectDialog(String title, String message) {
        String btnLeft = "确认";
        loginDialog = new CommonAlertDialog(context, title, message, btnLeft, "");
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                // When the host is a TradeFragmentActivity, its own plug listener is removed
                // before leaving for the login screen.
                if (getActivity() != null &&
                        getActivity() instanceof TradeFragmentActivity) {
                    plugExecuter.removePlugEventListener((TradeFragmentActivity) getActivity());
                }
                jumpToTradeLogin();
            }

            @Override
            public void dialogRightListener() {

            }
        });
        if (getActivity() != null && !getActivity().isFinishing())
            loginDialog.showDialog();
    }

    /**
     * Opens the trade login activity with this trader and position 0, then finishes the hosting
     * activity.
     */
    private void jumpToTradeLogin() {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DealerInfo", traderInfo);
            bundle.putInt("DealerPos", 0);
            TPActivityHelper.showActivity(getActivity(), TradeLoginActivity.class, bundle, 102, 110);
            getActivity().finish();
        }
    }

    @Override
    public void finishRefresh() {
        if (refreshListener != null) {
            refreshListener.endRefresh();
        }
    }

    /**
     * Same-tab selections are ignored. Otherwise the fragment and refresh button follow the new
     * tab, and when a trader is bound, a click report carrying its boss type is sent for tabs 1 to
     * 3; tab 0 sends none.
     */
    @Override
    public void optionsChanged(int current, int last) {
        if (current == last)
            return;
        switchFragment(current);
        updateRefreshButton();
        if (traderInfo == null)
            return;
        String qsid = traderInfo.mTraderBossType;
        switch (current) {
            case 1:
                CBossReporter.reportSingleProperty("hkrade_tradetab_click", "qsid", qsid);
                break;
            case 2:
                CBossReporter.reportSingleProperty("hkrade_weituotab_click", "qsid", qsid);
                break;
            case 3:
                CBossReporter.reportSingleProperty("hkrade_historytab_click", "qsid", qsid);
                break;
        }
    }

    @Override
    public HKTraderInfo getCurrentHKTraderInfo() {
        return traderInfo;
    }

    @Override
    public void updateStockData(BaseStockData stockData, int currentIndex) {
        loadStockData(stockData, currentIndex);
    }

    @Override
    public void refreshPage() {
        selectTodayCommissioned();
    }

    @Override
    public void onOrderUpdated(MidWareTradeOrder order) {
        openOrderDetail(order);
    }

    /**
     * Returns an unshown dialog with a confirm button that does nothing beyond closing it, or null
     * when the view has no context; the caller must show it.
     */
    @Override
    public CommonAlertDialog createAlertDialog(String title, String message) {
        if (getContext() != null) {
            String btnLeft = "确认";
            alertDialog = new CommonAlertDialog(getContext(), title, message, btnLeft, "");
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {

                }

                @Override
                public void dialogRightListener() {

                }
            });
            return alertDialog;
        } else
            return null;
    }

    /**
     * Routes a fragment message: with the trade tab available it becomes the whitelist dialog,
     * otherwise the dialog that leads to the trade login activity.
     */
    @Override
    public void showMessage(String title, String message) {
        if (isTradeTabAvailable()) {
            showWhitelistDialog(title, message);
        } else {
            showLoginRedirectDialog(title, message);
        }
    }

    // PlugEventListener
    @Override
    public void onPlugEvent(int code, String msg, Object data) {
        QLog.de("HKTradeMainView", "onPlugEvent: ");
        // Only code 1000 is handled, showing the whitelist dialog with the event message; other
        // codes are only logged.
        switch (code) {
            case 1000:
                showWhitelistDialog("警告", msg);
                break;
        }
    }
}
