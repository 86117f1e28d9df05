/*
 * Hosts the Hong Kong trade screen as a LinearLayout. It inflates a toolbar and a
 * broker-management view, clears tab fragments that the hosting activity still holds, and swaps
 * one of four fragments (account, holdings/order, today's orders, history) into a single container
 * as the toolbar selection changes. bindData must run before any tab switch, because it supplies
 * the plug executer, params, trader info and stock that switchTab hands to each fragment. The
 * fragments call back through the logic and refresh interfaces to refresh, select stocks, show
 * order details or show dialogs, and plug event 1000 and showMessage lead to login dialogs.
 */
package com.tencent.portfolio.tradehk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.PlugEventListener;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.core.HKTradeBrokerManageView;
import com.tencent.portfolio.tradehk.core.TradeLoginActivity;
import com.tencent.portfolio.tradehk.ui.AccountOverviewFragment;
import com.tencent.portfolio.tradehk.ui.HistoryFragment;
import com.tencent.portfolio.tradehk.ui.IRefreshButtonListener;
import com.tencent.portfolio.tradehk.ui.ITradeFragmentsRefreshCallback;
import com.tencent.portfolio.tradehk.ui.ITradeLogicCallback;
import com.tencent.portfolio.tradehk.ui.TodayCommissionedFragment;
import com.tencent.portfolio.tradehk.ui.TradeFragmentActivity;
import com.tencent.portfolio.trade.hk.ui.TradeOrderDetailActivity;
import com.tencent.portfolio.tradehk.ui.TradingOrderFragment;
import com.tencent.portfolio.tradehk.util.HKTradeDataManager;
import com.tencent.portfolio.tradehk.validity.HKValidityManager;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.utils.TPActivityCheck;

import java.util.HashMap;

public class HKTradeMainView  extends LinearLayout implements
        PlugEventListener,
        ITradeFragmentsRefreshCallback,
        ITradeLogicCallback,
        TradeToolBar.OptionsChangedListener {

    private TradeToolBar toolBar;
    private HKTradeBrokerManageView brokerManageView;
    private Context context;

    //0资产，1持仓 2当日委托 3历史  （4是对应二级菜单中的空选项）
    private int defaultTab = 4;
    /**
     * Given to toolBar.configure together with defaultTab, which initViews sets to 4, the empty
     * sub-menu entry.
     */
    private int defaultSubTab = 0;

    //存储跟刷新按钮关联的对象
    private IRefreshButtonListener refreshListener;

    //四个功能模块Fragment
    private AccountOverviewFragment accountFragment;
    private TradingOrderFragment tradingFragment;
    private TodayCommissionedFragment todayFragment;
    private HistoryFragment historyFragment;

    //当前Tab
    private int currentTab;

    /**
     * Login parameters passed to every fragment and put into the order-detail bundle; only
     * bindData sets them.
     */
    protected HashMap<String, Object> params;
    //信息参数
    protected HKTraderInfo traderInfo;
    //运行环境
    protected IPlugExecuter plugExecuter;

    /**
     * The last dialog built by createAlertDialog; both of its button listeners are empty.
     */
    private CommonAlertDialog confirmDialog;

    /**
     * Shared by showLoginWarning and showQuitDialog; showLoginWarning checks it so that a second
     * warning is not stacked over one that is showing.
     */
    private CommonAlertDialog loginDialog;

    /**
     * Stock to open on the holdings tab; resetStockData clears it once switchTab(1) has passed it
     * to the trading fragment.
     */
    private BaseStockData stockData;
    private int stockPosition;
    /**
     * True only when resumeTab opens the holdings tab from stock data that HKTradeDataManager
     * marks ready; selectStock sets it back to false.
     */
    private boolean fromKlinePage;


    //-----------初始化方法-----------

    public HKTradeMainView(Context context) {
        super(context);
        // Stored before initViews, which needs it to find the hosting activity.
        this.context = context;

        initViews();
    }

    public HKTradeMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public HKTradeMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    /**
     * Must follow construction and come before any switchTab, because the fragments' Lua adapters
     * and trade params come from here. The broker view is made visible only when the remote
     * trade-tab switch is on and the trader is H001; nothing here hides it in the other cases.
     */
    public void bindData(HKTraderInfo traderInfo, IPlugExecuter plugExecuter,
                         HashMap<String, Object> params,
                         BaseStockData stockData) {
        this.traderInfo = traderInfo;
        this.plugExecuter = plugExecuter;
        this.params = params;
        this.stockData = stockData;

        //四大模块和Activity共享一份同一份Lua环境
       accountFragment.setLuaAdapter(plugExecuter.getLuaAdapter(1));
       tradingFragment.setLuaAdapter(plugExecuter.getLuaAdapter(1));
       todayFragment.setLuaAdapter(plugExecuter.getLuaAdapter(1));
        historyFragment.setLuaAdapter(plugExecuter.getLuaAdapter(1));
        brokerManageView.bindTraderInfo(traderInfo);

        //远程配置开启交易Tab且为指定券商时显示
        if (RemoteControlAgentCenter.getInstance().dynamicData != null &&
                RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            if (HKValidityManager.getInstance().isHkTrader(traderInfo) && brokerManageView!=null){
                brokerManageView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The cases are checked in order. First, stock data that is set and marked ready opens tab 1
     * with fromKlinePage true and clears the ready flag, so the next resume does not repeat it.
     * Next, any currentTab other than -1 is reopened unless isClearSelf is set. Otherwise the
     * toolbar goes silently to index 0 and the account tab opens as -1. For example, currentTab 2
     * with isClearSelf false reopens today's orders.
     */
    public void resumeTab(boolean isClearSelf) {
        if (stockData != null && HKTradeDataManager.getInstance().getReady()) {
            fromKlinePage = true;
            toolBar.selectSilently(1, currentTab);
            //0资产，1持仓 2当日委托 3历史  （4是对应二级菜单中的空选项）
            switchTab(1);
            HKTradeDataManager.getInstance().setReady(false);
        } else if ((currentTab != -1) && !isClearSelf) {
            switchTab(currentTab);
        } else {
            toolBar.selectSilently(0, currentTab);
            switchTab(-1);
        }
        AppRunningStatus.shared().clearGoBackgroundRecord();
    }

    /**
     * Acts only while a fragment is registered under the "tradingorder" tag, which switchTab(1)
     * uses.
     */
    public void hideOrderKeyboard() {
        if (getActivity() != null
                && getActivity().getSupportFragmentManager().findFragmentByTag("tradingorder") != null) {
            tradingFragment.hideKeyboard();
        }
    }

    public void setBaseStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    /**
     * Sets the refresh button to the gray title selector for tabs -1, 0, 2 and 3, and for tab 1
     * only when the trading fragment has a stock; tab 1 without a stock gets the plain title
     * background colour instead.
     */
    public void updateRefreshButton() {
        if (refreshListener == null) return;
        //0资产，1持仓 2当日委托 3历史  （4是对应二级菜单中的空选项）
        switch (currentTab) {
            case -1:
            case 0:
                refreshListener.setBackground(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_gray_title_selecor));
                break;
            case 1:
                if (tradingFragment.hasStock()) {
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
            default:
                break;
        }
    }

    public void clearOrderFocus() {
        if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentByTag("tradingorder") != null) {
            tradingFragment.clearInputFocus();
        }
    }

    /**
     * Stores the stock in HKTradeDataManager rather than in this view, then asks the toolbar to
     * select and notify tab 1.
     */
    public void updateStockData(BaseStockData stockData) {
        if (stockData != null && tradingFragment != null) {
            HKTradeDataManager.getInstance().setStockData(stockData);
            toolBar.selectAndNotify(1, currentTab);
        }
    }

    /**
     * Keeps the chosen stock for the next switchTab(1), with fromKlinePage false so the trading
     * fragment knows the stock did not come from resume.
     */
    public void selectStock(BaseStockData baseStockData, int position) {
        fromKlinePage = false;
        stockData = baseStockData;
        stockPosition = position;
        stockPosition = 0;
        toolBar.selectAndNotify(1, currentTab);
    }

    /**
     * 切换到当日委托
     * 0资产，1持仓 2当日委托 3历史  （4是对应二级菜单中的空选项）
     */
    public void notifyTodayTab() {
        toolBar.selectAndNotify(2, currentTab);
    }
    public void selectAccountTab(){
        toolBar.selectAndNotify(0, currentTab);
        switchTab(0);
    }

    /**
     * Starts the refresh indicator and reloads the data for the current tab. Tab 1 without a stock
     * only recolours the button, so no refresh starts there. Nothing happens when no refresh
     * listener is set.
     */
    public void refreshCurrentTab() {
        if (refreshListener == null) return;
        switch (currentTab) {
            case -1:
            case 0:
                refreshListener.beginRefresh();
                accountFragment.loadAccountInfo();
                break;
            case 1:
                if (tradingFragment.hasStock()) {
                    refreshListener.setBackground(SkinResourcesUtils.getDrawable(R.drawable.navigationbar_button_gray_title_selecor));
                    refreshListener.beginRefresh();
                    tradingFragment.subscribeStockPrice();
                } else {
                    refreshListener.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color));
                }
                break;
            case 2:
                refreshListener.beginRefresh();
                todayFragment.queryOrders(false, 0);
                break;
            case 3:
                refreshListener.beginRefresh();
                historyFragment.refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * The null checks matter because initViews returns before creating any fragment when no
     * hosting activity is found.
     */
    public void dismissAllProgress() {
        if (accountFragment != null) {
            accountFragment.dismissProgressDialog();
        }
        if (tradingFragment != null) {
            tradingFragment.releaseProgress();
        }
        if (todayFragment != null) {
            todayFragment.dismissProgress();
        }
        if (historyFragment != null) {
            historyFragment.dismissProgressDialog();
        }
    }

    /**
     * Does nothing when no hosting activity is found; the order, the trader info and the params
     * are sent as serializable extras.
     */
    public void showOrderDetail(MidWareTradeOrder order) {
        if (getActivity() != null) {
            Bundle detailBundle = new Bundle();
            detailBundle.putSerializable("tradeOrder", order);
            detailBundle.putSerializable("dealerInfo", traderInfo);
            detailBundle.putSerializable("tradeInstance", params);
            TPActivityHelper.showActivity( getActivity(), TradeOrderDetailActivity.class, detailBundle, 102, 110);
        }
    }

    public void setRefreshListener(IRefreshButtonListener listener) {
        refreshListener = listener;
    }


    //注册插件事件监听
    public void addPlugListener() {
        // Paired with removePlugListener; showLoginWarning also removes the listener before it
        // shows its dialog, so plug events stop while the warning is up.
        QLog.de("HKTradeMainView", "TradeMainView addTimerListener: ");
        if (plugExecuter != null) plugExecuter.addPlugEventListener(this);
    }

    public void removePlugListener() {
        QLog.de("HKTradeMainView", "TradeMainView removeTimerListener: ");
        if (plugExecuter != null) plugExecuter.removePlugEventListener(this);
    }

    public void refreshToolBar() {
        if (toolBar != null) {
            toolBar.updateButtonStyles();
        }
    }




    //-----------私有方法-----------


    //初始化方法，只在构造方法的时候调用一次
    private void initViews() {
        // Bails out when there is no context or no hosting activity can be found behind it.
        if (context == null||getActivity()==null) {
            return;
        }
        // Everything below depends on the activity's fragment manager; when initViews returns
        // early, toolBar, brokerManageView and all four fragments stay null.
        LayoutInflater.from(context).inflate(R.layout.transaction_common_hk_main_view, this);

        //处理已存在的各Tab子Fragment
        defaultTab = 4;
        // Removes fragments that the fragment manager still holds under the four tab tags, such as
        // ones it restored, so they do not sit beside the new instances created below.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment accountOverviewFragment = getActivity().getSupportFragmentManager().findFragmentByTag("accountoverview");
        if (accountOverviewFragment != null) {
            transaction.remove(accountOverviewFragment);
        }

        Fragment tradingOrderFragment = getActivity().getSupportFragmentManager().findFragmentByTag("tradingorder");
        if (tradingOrderFragment != null) {
            transaction.remove(tradingOrderFragment);
        }

        Fragment todayCommissionedFragment = getActivity().getSupportFragmentManager().findFragmentByTag("todaycommissioned");
        if (todayCommissionedFragment != null) {
            transaction.remove(todayCommissionedFragment);
        }

        Fragment todayHistoryFragment = getActivity().getSupportFragmentManager().findFragmentByTag("history");
        if (todayHistoryFragment != null) {
            transaction.remove(todayHistoryFragment);
        }

        transaction.commit();

        //初始化toolBar，并注册OptionsListener
        toolBar = (TradeToolBar) this.findViewById(R.id.trade_toolbar);
        toolBar.setOptionsListener(this);
        toolBar.configure(defaultTab, defaultSubTab);

        //券商管理页面
        brokerManageView = (HKTradeBrokerManageView) this.findViewById(R.id.hk_trade_broker_manage_view);
        //资产页面
        if (accountFragment == null) {
            // Each null check keeps a fragment that was already created, and each fragment gets
            // this view as its logic callback.
            accountFragment = new AccountOverviewFragment();
            accountFragment.setTradeLogicCallback(this);
        }
        //下单页面
        if (tradingFragment == null) {
            tradingFragment = new TradingOrderFragment();
            tradingFragment.setTradeLogicCallback(this);
        }
        //当日委托页面
        if (todayFragment == null) {
            todayFragment = new TodayCommissionedFragment();
            todayFragment.setTradeLogicCallback(this);
        }
        //历史页面
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
            historyFragment.setTradeLogicCallback(this);
        }
    }

    /**
     * Returns the activity behind the view's context, unwrapping wrapped contexts; null if there is none.
     */
    private TPBaseFragmentActivity getActivity() {

        Activity activity = TPActivityCheck.findActivity(context);
        return activity instanceof TPBaseFragmentActivity ? (TPBaseFragmentActivity) activity : null;
    }

    //Tab切换方法
    private void switchTab(int tab) {
        // Sets currentTab first, then gives the tab's fragment its dependencies and replaces the
        // container content with it under the tag that other methods look up; -1 and 0 both mean
        // the account tab. For example, switchTab(1) initialises trading with stockData and
        // fromKlinePage. It needs a hosting activity.
        TPBaseFragment fragment = null;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        currentTab = tab;

        switch (tab) {
            case -1:
            case 0:
                accountFragment.setTradeParams(plugExecuter, params, this,traderInfo);
                fragment = accountFragment;
                transaction.replace(R.id.trade_fragment_container, fragment, "accountoverview");
                break;
            case 1:
                //只有持仓页才初始化下单页面
                tradingFragment.initTrading(plugExecuter, params, stockData, fromKlinePage, stockPosition, this,traderInfo);

                fragment = tradingFragment;
                transaction.replace(R.id.trade_fragment_container, fragment, "tradingorder");
                // Clearing the stock after initTrading means it is used by only one trading-tab
                // switch.
                resetStockData();
                break;
            case 2:
                todayFragment.setDependencies(plugExecuter, params, this);
                fragment = todayFragment;
                transaction.replace(R.id.trade_fragment_container, fragment, "todaycommissioned");
                break;
            case 3:
                historyFragment.setup(plugExecuter, params, this);
                fragment = historyFragment;
                transaction.replace(R.id.trade_fragment_container, fragment, "history");
            default:
                break;
        }

        transaction.show(fragment);
        transaction.commit();
    }


    private void resetStockData() {
        stockData = null;
        stockPosition = 0;
    }

    /**
     * Builds a new dialog only when none is showing, so repeated plug events do not stack dialogs;
     * confirming it broadcasts the jump-to-login action.
     */
    private void showLoginWarning(String title, String message) {
        if (loginDialog == null || !loginDialog.isShowing()) {
            removePlugListener();
            loginDialog = new CommonAlertDialog(context, title, message, "确认", "");
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    jumpToLogin();
                }

                @Override
                public void dialogRightListener() {

                }
            });
            loginDialog.showDialog();
        }
    }

    /**
     * Sends a broadcast instead of starting an activity, so handling is left to any receiver
     * registered for this action.
     */
    private void jumpToLogin() {
        QLog.de("HKTradeMainView", "quitLoginWhitelist: 调用,强制跳转到登录View");
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_LOGIN_ACTION");
        context.sendBroadcast(intent);
    }

    /**
     * True only for the H001 trader while the remote trade-tab switch is on. showMessage uses it
     * to choose between the login warning and the quit dialog that opens the login page.
     */
    private boolean isLoginTabOpen() {
        return traderInfo != null
                && HKValidityManager.getInstance().isHkTrader(traderInfo)
                && RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen;
    }

    /**
     * Unlike showLoginWarning, it always replaces loginDialog, and it shows the dialog only while
     * the activity is not finishing. Confirming detaches a TradeFragmentActivity from plug events
     * before openLoginPage finishes that activity.
     */
    private void showQuitDialog(String title, String message) {
        loginDialog = new CommonAlertDialog(context, title, message, "确认", "");
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                if (getActivity() != null && getActivity() instanceof TradeFragmentActivity) {
                    plugExecuter.removePlugEventListener(((TradeFragmentActivity)getActivity()));
                }
                openLoginPage();
            }

            @Override
            public void dialogRightListener() {

            }
        });
        if (getActivity()!=null&&!getActivity().isFinishing()){
            loginDialog.showDialog();
        }
    }

    /**
     * Starts the login activity with this trader at position 0, then finishes the current activity
     * so the trade screen does not remain behind the login page.
     */
    private void openLoginPage() {
        if (getActivity()!=null){
            Bundle  bundle = new Bundle();
            bundle.putSerializable("DealerInfo", traderInfo);
            bundle.putInt("DealerPos", 0);
            TPActivityHelper.showActivity(getActivity(), TradeLoginActivity.class, bundle, 102, 110);
            getActivity().finish();
        }

    }


    //-----------接口方法的实现-----------

    @Override
    public void finishRefresh() {
        if (refreshListener != null) {
            refreshListener.endRefresh();
        }
    }

    /**
     * Ignores a re-selection of the current index. Otherwise it switches the tab and updates the
     * refresh button, and when trader info is bound it reports clicks on tabs 1 to 3 with the
     * trader's boss type as qsid; tab 0 is never reported.
     */
    @Override
    public void optionsChanged(int newIndex, int oldIndex) {
        if (newIndex == oldIndex) {
            return;
        }

        switchTab(newIndex);
        updateRefreshButton();
        if (traderInfo == null) {
            return;
        }
        String qsid = traderInfo.mTraderBossType;

        switch (newIndex) {
            //0资产，1持仓 2当日委托 3历史  （4是对应二级菜单中的空选项）
            case 1:
                BossMDUtils.reportWithParam("hkrade_tradetab_click", "qsid", qsid);
                break;
            case 2:
                BossMDUtils.reportWithParam("hkrade_weituotab_click", "qsid", qsid);
                break;
            case 3:
                BossMDUtils.reportWithParam("hkrade_historytab_click", "qsid", qsid);
                break;
        }
    }

    @Override
    public HKTraderInfo getCurrentHKTraderInfo() {
        return traderInfo;
    }

    @Override
    public void onStockSelected(BaseStockData stockInfo, int position) {
        selectStock(stockInfo, position);
    }

    @Override
    public void refresh() {
        notifyTodayTab();
    }

    @Override
    public void onOrderSubmitted(MidWareTradeOrder order) {
        showOrderDetail(order);
    }

    /**
     * Returns null when there is no context; the dialog is built but not shown here.
     */
    @Override
    public CommonAlertDialog createAlertDialog(String title, String message) {
        if (getContext() != null) {
            confirmDialog = new CommonAlertDialog(getContext(), title, message, "确认", "");
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {

                }

                @Override
                public void dialogRightListener() {

                }
            });
            return confirmDialog;
        }
        return null;
    }

    @Override
    public void showMessage(String title, String message) {
        if (isLoginTabOpen()){
            showLoginWarning(title,message);
        }
        else {
           showQuitDialog(title,message);
        }
    }

    /**
     * Only event 1000 is handled, by showing the login warning with the event's message; other
     * event types are ignored.
     */
    @Override
    public void onPlugEvent(int eventType, String message, Object object) {
        QLog.de("HKTradeMainView", "onPlugEvent: ");
        switch (eventType) {
            case 1000:
                showLoginWarning("警告", message);
                break;
            default:
                break;
        }
    }

}
