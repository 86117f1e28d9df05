/*
 * Hosts the watchlist group pages: onCreateView builds a MyGroupsNewView and two stare modules,
 * then seeds the view from MyGroupsLogic's shown groups and selected id. Afterwards the view is
 * kept current by group-list callbacks, a timed task, market-status changes, a local broadcast and
 * websocket quote push, which reach it only through this fragment. onStart/onStop add and remove
 * the quote-push listener, while onAppear/onDisappear add and remove the timer, market and
 * orientation listeners. The isAppear flag they set makes those callbacks refetch or resubscribe
 * only while the page is visible. A login change clears the pages and registers or unregisters the
 * device.
 */
package com.tencent.portfolio.groups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.example.libinterfacemodule.modules.settings.IQuotePrivacy;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.IRefreshChangedListener;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.report.EquipmentRegister;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.data.btest.GroupsHeaderDotManagerBtest;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.callback.IGetGroupStockListsCallBack;
import com.tencent.portfolio.groups.push.GroupPushHelper;
import com.tencent.portfolio.groups.stare.btest.BStareIndexManagerModule;
import com.tencent.portfolio.groups.stare.btest.BStareTopManagerModule;
import com.tencent.portfolio.groups.stare.btest.GroupEmptyRecommendManager;
import com.tencent.portfolio.groups.util.GroupJumpPageUtils;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.websocket.push.QuotesPushManager;
import com.tencent.portfolio.widget.guideview.TPGuideManager;

import java.util.ArrayList;
import java.util.List;

public class MyGroupsNewFragment extends TPBaseFragment
        implements WsGroupsListener, PortfolioLoginStateListener, PortfolioUserTokenListerner,
        TPTaskScheduler.TPTimerTaskDelegate, OrientationManager.OnOrientationChangeListener, IGetGroupStockListsCallBack,
        RemoteControlAgentCenter.RemoteControlDynamicListener {

    private static final String TAG = "MyGroupsNewFragment";

    /**
     * True only between onAppear and onDisappear; the market listener, the group-list callback and
     * the broadcast receiver check it so a page that is not visible does not refetch or
     * resubscribe.
     */
    public boolean isAppear;

    /**
     * Kept because it may be set before the view exists; onCreateView hands it to the view it
     * creates.
     */
    private IRefreshChangedListener refreshListener;

    private MyGroupsNewView groupsView;

    private LoginComponent loginComponent;
    /**
     * Mirrors !isHidden() as of the latest onAppear or onHiddenChanged.
     */
    private boolean isShown = false;

    private EquipmentRegister equipmentRegister = new EquipmentRegister();

    private BStareTopManagerModule topManagerModule;

    private BStareIndexManagerModule indexManagerModule;

    private GroupEmptyRecommendManager emptyRecommendManager;

    /**
     * Registered only while the page has appeared, so any open/close change of a market
     * resubscribes push for the visible group; the array indices read here feed only the log line.
     */
    MarketsStatus.MarketStatucChangedListener marketStatusListener = new MarketsStatus.MarketStatucChangedListener() {
        @Override
        public void onMarketStatusChanged(boolean[] marketsSubOpen) {
            QLog.d(TAG, " onMarketStatusChanged ：onMarketStatusChanged-MyGroupsFragment.mIsAppear-" + isAppear
                    + "--沪市--" + MarketsStatus.shared().mMarketOpen[1] + "--深市--" +
                    MarketsStatus.shared().mMarketOpen[2] +
                    "--港股--" + MarketsStatus.shared().mMarketOpen[0] +
                    "--美股--" + MarketsStatus.shared().mMarketOpen[3] +
                    "--伦敦--" + MarketsStatus.shared().mMarketOpen[4]);

            if (isAppear) {
                if (groupsView != null) {
                    groupsView.subscribeGroupPush();
                }
            }
        }
    };

    /**
     * Stores the listener and forwards it at once if the view already exists; otherwise
     * onCreateView applies the stored value.
     */
    public void setRefreshChangedListener(IRefreshChangedListener listener) {
        this.refreshListener = listener;
        if (this.groupsView != null) {
            this.groupsView.setRefreshListener(this.refreshListener);
        }
    }

    /**
     * The empty-state recommendation manager is made here, before any view, so the view built in
     * onCreateView and refreshEmptyState share this one instance.
     */
    public MyGroupsNewFragment() {
        super();
        setFragmentName("myGroupsNewFragment");
        this.emptyRecommendManager = new GroupEmptyRecommendManager(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd(TAG, "onCreateView");

        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, R.layout.my_groups_new_main_view,
                savedInstanceState);

        // A new view object is built for each created view; every later step in this method and
        // most callbacks work through it.
        this.groupsView = new MyGroupsNewView(getContext(), getChildFragmentManager(), (rootView),
                this.emptyRecommendManager);
        this.groupsView.setRefreshListener(refreshListener);

        topManagerModule = new BStareTopManagerModule(getContext(),
                (ViewGroup) rootView.findViewById(R.id.drawer), rootView);
        indexManagerModule = new BStareIndexManagerModule(getContext(),
                (ViewGroup) rootView.findViewById(R.id.my_groups_bstare_layout));
        groupsView.setStareIndexModule(indexManagerModule);

        // The login listener added here is removed in onDestroy rather than onDestroyView.
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.addLoginStateListener((PortfolioLoginStateListener) this);
        }

        //注册分组列表请求回调
        MyGroupsLogic.INSTANCE.addReqGetGroupStocksCallBack(this);

        //初始化显示的分组列表
        ArrayList<PortfolioGroupData> showGroupsList = MyGroupsLogic.INSTANCE.getShowGroupsList();
        String selectGroupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
        // Falls back to index 0 when the stored selected id is not in the shown list.
        int selectIndex = findGroupIndex(selectGroupId, showGroupsList);

        // Passes true here, whereas the later group-list callback passes false for the same call.
        this.groupsView.setGroupsData(showGroupsList, true, selectIndex);

        // 注册分组头部变化广播
        indexChangeReceiver.registerReceiver();

        ExchangeRateDataCenter.getInstance().refreshRates();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Quote push is listened to only between onStart and onStop, so pushes arriving while the
     * fragment is stopped are not dispatched.
     */
    @Override
    public void onStart() {
        super.onStart();
        super.onStartEnd();

        QLog.dd(TAG, "MyGroupsNewFragment onStart");

        this.registerQuotesPush();
        topManagerModule.onStart();
        indexManagerModule.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.dd(TAG, "MyGroupsNewFragment onResume");
        if (this.groupsView != null) {
            this.groupsView.refreshSearchHint();
        }
        super.onResumeEnd();
    }

    /**
     * Reverses onDisappear: reporting, push helper, modules, the dot timer, the market listener,
     * the timer task and the orientation listener are all started here.
     */
    @Override
    public void onAppear() {
        super.onAppear();
        CBossReporter.beginPageView(getContext(), "MyGroupsNewFragment");

        GroupPushHelper.getInstance().enable();
        topManagerModule.onResume();
        indexManagerModule.onShow();
        GroupsHeaderDotManagerBtest.getInstance().startTimerRefresh();
        QLog.dd(TAG, "onAppear()");
        this.isAppear = true;

        //注册市场状态改变回调：
        MarketsStatus.shared().addMarketStatusChangedListener(marketStatusListener);

        //注册定时刷新
        TPTaskScheduler.shared().addTask("portfolio_setting_timer_refresh",
                this, AppRunningStatus.shared().autoRefreshInterval());

        if (this.groupsView != null) {
            this.groupsView.subscribeGroupPush();
            this.groupsView.refreshGlobalNotification();

            //更新此标志位
            if (MyGroupsLogic.INSTANCE.isSelectGroupChanged()) {
                // The selection flag is one-shot: the group chosen elsewhere is selected, then the
                // flag is cleared so the next appear does not reselect it; handleIntent does the
                // same steps.
                String selectGroupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
                AppRunningStatus.shared().setScrollSwitchGroup(false);
                this.groupsView.selectGroupById(selectGroupId);
                MyGroupsLogic.INSTANCE.setSelectGroupChange(false);
            }

            // Group child fragments are paused before the view's own onAppear runs.
            this.groupsView.pauseGroupFragments();
            this.groupsView.onAppear();
        }

        //注册方向变化回调;
        OrientationManager.getInstance().addOrientationChangeListener(this);

        // Same shown-state work as onHiddenChanged, so appearing while not hidden refreshes
        // bubbles, ad and index views as showing would.
        isShown = !this.isHidden();
        if (isShown) {
            if (this.groupsView != null) {
                this.groupsView.showBannerBubble();
                this.groupsView.showPersonalIconBubble();
                this.groupsView.loadHeadIconAd();
            }
        }
        if (isShown) {
            if (this.indexManagerModule != null) {
                this.indexManagerModule.refreshViews();
                this.indexManagerModule.refreshLoginBanner();
            }
        }

        ModuleManager.getModule(IQuotePrivacy.class).onGroupAppear();
    }

    /**
     * Only the hidden-to-shown change does work; hiding just updates isShown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShown = !hidden;
        if (isShown) {
            if (this.groupsView != null) {

                this.groupsView.showBannerBubble();
                this.groupsView.showPersonalIconBubble();
                this.groupsView.loadHeadIconAd();

            }
        }
        if (isShown) {
            if (this.indexManagerModule != null) {
                this.indexManagerModule.refreshViews();
                this.indexManagerModule.refreshLoginBanner();
            }
        }
    }

    /**
     * Undoes each registration made in onAppear so timers and listeners do not run while the page
     * is not visible.
     */
    @Override
    public void onDisappear() {
        super.onDisappear();

        GroupPushHelper.getInstance().disable();
        CBossReporter.endPageView(getContext(), "MyGroupsNewFragment");
        topManagerModule.onPause();
        indexManagerModule.onHide();
        QLog.dd(TAG, "onDisappear()");
        this.isAppear = false;

        //移除定时刷新
        TPTaskScheduler.shared().removeTask("portfolio_setting_timer_refresh");

        //移除市场状态监听
        MarketsStatus.shared().removeMarketStatusChangedListener(marketStatusListener);

        GroupsLoginTipsManager.INSTANCE.changeShowTipsPosition();

        if (this.groupsView != null) {
            this.groupsView.onDisappear();
        }

        //移除方向变化回调;
        OrientationManager.getInstance().removeOrientationChangeListener(this);

        GroupsHeaderDotManagerBtest.getInstance().stopTimerRefresh();
        ModuleManager.getModule(IQuotePrivacy.class).onGroupDisAppear();
    }

    @Override
    public void onPause() {
        QLog.dd(TAG, "onPause");
        super.onPause();
        super.onPauseEnd();
    }

    /**
     * Removes the quote listener added in onStart, before the stare modules stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        super.onStopEnd();
        QLog.d(TAG, "onStop");
        this.unregisterQuotesPush();
        topManagerModule.onStop();
        indexManagerModule.onStop();
    }

    /**
     * The pages are reloaded via clearGroupsView before the view is destroyed; nulling groupsView
     * then turns later callbacks, pushes and broadcasts into no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.dd(TAG, "onDestroy");

        //界面删除；
        this.clearGroupsView();

        if (this.groupsView != null) {
            this.groupsView.onDestroy();
            this.groupsView = null;
        }

        //解绑用户登录回调；
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener((PortfolioLoginStateListener) this);
        }
        topManagerModule.onDestroy();
        indexManagerModule.onDestroy();
    }

    /**
     * Unregisters the receiver and the group-list callback that onCreateView registered, so each
     * created view has exactly one of each.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 注销广播
        indexChangeReceiver.unregisterReceiver();

        //注销分组列表请求回调
        MyGroupsLogic.INSTANCE.removeReqGetGroupStocksCallBack(this);

        QLog.dd(TAG, "onDestroyView");
    }

    //请求分组信息--完成回调；
    @Override
    public void onReqGetGroupStockListsComplete(ArrayList<PortfolioGroupData> groupItems) {
        if (this.groupsView != null) {
            int selectIndex = findGroupIndex(MyGroupsLogic.INSTANCE.getSelectGroupId(), groupItems);

            this.groupsView.refreshAllGroups();
            this.groupsView.setGroupsData(groupItems, false, selectIndex);

            if (this.isAppear) {
                this.groupsView.refreshCurrentGroup(false);
                this.groupsView.subscribeGroupPush();
            }
        }
    }

    //请求分组信息--失败回调；
    @Override
    public void onReqGetGroupStockListsFailed(int taskType, int errorCode) {
        if (this.groupsView != null) {
            switch (taskType) {
                case 0: {
                    switch (errorCode) {
                        case 0:
                        case -2:
                        case -401:
                            break;
                        default: {
                            // 显示加载失败提示
                            DesignSpecificationToast.INSTANCE.showToast(getActivity(), "获取数据失败");
                            break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    //定时刷新标的
    @Override
    public void taskNeedDeduce(String taskName) {
        if (taskName.equals("portfolio_setting_timer_refresh")) {
            //股票状态：开盘/收盘；
            boolean isMarket1Open = MarketsStatus.shared().isMarketOpen(1);
            boolean isMarket4Open = MarketsStatus.shared().isMarketOpen(4);
            boolean isMarket5Open = MarketsStatus.shared().isMarketOpen(5);
            boolean isMarket11Open = MarketsStatus.shared().isMarketOpen(11);
            boolean isMarket10Open = MarketsStatus.shared().isMarketOpen(10);
            boolean isMarket12Open = MarketsStatus.shared().isMarketOpen(12);
            boolean futureIT = MarketsStatus.shared().isMarketOpen(13, "ZS-FT_IT");
            boolean futureMY = MarketsStatus.shared().isMarketOpen(13, "ZS-FT_MY");
            boolean futureEU = MarketsStatus.shared().isMarketOpen(13, "ZS-FT_EU");
            boolean isMarket15Open = MarketsStatus.shared().isMarketOpen(15);
            boolean isFlag19Open = MarketsStatus.shared().mMarketOpen[19];
            boolean isFlag20Open = MarketsStatus.shared().mMarketOpen[20];
            //是否开盘；最后两项仅在设置开启时计入
            boolean isStockOpen = isMarket1Open || isMarket4Open || isMarket5Open || isMarket11Open
                    || isMarket10Open || isMarket12Open || futureIT || futureMY || futureEU || isMarket15Open
                    || (PortfolioSettingUtils.isUsPanqianPanhouShow() && (isFlag19Open || isFlag20Open));
            if (this.groupsView != null && isStockOpen) {
                this.groupsView.refreshCurrentGroup(true);
                this.groupsView.subscribeGroupPush();
            }

        }
    }

    //账户中心登录状态回调；
    @Override
    public void onPortfolioLoginStateChanged(int state) {
        QLog.dd(TAG, "MyGroupsFragment onPortfolioLoginStateChanged--" + state);
        //登录状态改变，删除当前的界面；
        this.clearGroupsView();
        initLoginTips();
        if (state == 1281) {
            if (equipmentRegister != null) {
                equipmentRegister.registerDevices();
            }
        } else {
            if (equipmentRegister != null) {
                equipmentRegister.unregisterDevices();
            }
        }
    }

    /**
     * Registration info is updated only when the token request ends with error code 0.
     */
    @Override
    public void onGetPortfolioTokenComplete(int errorCode) {
        if (errorCode == 0) {
            if (equipmentRegister != null) {
                equipmentRegister.updateRegistInfo();
            }
        }
    }
    //----------------------------------------------------------------------
    //行情push处理：

    //行情Push：
    @Override
    public void onRecvDatas(int pushType, List<WsStockData> upDatas) {
        QLog.dd(TAG, "沪深行情push收到消息");
        this.dispatchStockPush(pushType, upDatas);
    }

    //行情Push：
    @Override
    public void onError(WsErrorData errorData) {
        QLog.de(TAG, "沪深行情push--onError()方法回调");
    }

    /**
     * Does nothing before the view exists; otherwise advances the login tip index before the view
     * applies the changed config.
     */
    public void refreshAfterLogin() {
        if (this.groupsView != null) {
            GroupPagerPromoteLoginTipsUtil.advanceTipIndex();
            this.groupsView.onConfigChanged();
            if (this.indexManagerModule != null) {
                this.indexManagerModule.refreshViews();
            }
        }
    }

    private void initLoginTips() {
        GroupsLoginTipsManager.INSTANCE.initLoginTips();
    }

    //注册行情push
    private void registerQuotesPush() {
        QuotesPushManager.getInstance().addGroupsListener(this);
    }

    //注销行情push
    private void unregisterQuotesPush() {
        QuotesPushManager.getInstance().removeGroupsListener(this);
    }

    private void clearGroupsView() {
        if (this.groupsView != null) {
            this.groupsView.refreshAllGroups();
        }
    }

    /**
     * Linear scan that returns the first position whose group id equals selectGroupId, or 0 when
     * the list is null or has no match; for ids [a, b, c], "b" gives 1 and "z" gives 0. Each
     * item's mGroupID must be non-null, since equals is called on it.
     */
    private int findGroupIndex(String selectGroupId, ArrayList<PortfolioGroupData> groupItems) {
        int index = 0;
        if (groupItems != null) {
            for (int i = 0, N = groupItems.size(); i < N; i++) {
                if (groupItems.get(i).mGroupID.equals(selectGroupId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 沪深行情更新
     */
    private void dispatchStockPush(int pushType, List<WsStockData> upDatas) {
        String GroupID = "";
        PortfolioGroupData currentGroup = this.groupsView != null ? this.groupsView.getCurrentGroupData() : null;
        if (currentGroup != null) {
            GroupID = currentGroup.mGroupID;
        }
        switch (pushType) {
            case 103:
            case 105: {
                this.updateGroupQuotes(GroupID, upDatas);
            }
            break;

        }
    }


    //更新WebSocket行情Push
    private void updateGroupQuotes(String groupId, List<WsStockData> listData) {
        if (groupId != null && listData != null) {
            //先更新行情push
            MyGroupsLogic.INSTANCE.updateOneGroupPushQT(groupId, listData);

            if (this.groupsView != null) {
                this.groupsView.updateWsStockData(groupId, listData);
            }
        }
    }

    // 刷新当前选中分组并通知刷新状态
    public void refreshSelectedGroup() {
        if (this.groupsView != null) {
            this.groupsView.refreshCurrentGroup(false);
            this.groupsView.refreshSelectedGroupData();
            if (this.refreshListener != null) {
                refreshListener.onRefreshChanged(CommonVariable.FRAGMENT_INDEX_MYSTOCKS, true);
            }
        }
    }


    /**
     * 方向变化回调；
     */
    @Override
    public void orientationChanged() {
        if (OrientationManager.getInstance().getOrientation() == 0) {
            GroupJumpPageUtils.openHorizontalGroup(getActivity());
            //进入横屏后，新手引导先隐藏
            OrientationManager.getInstance().notifyPopWindowDismiss();
            TPGuideManager.getInstance().notifyGuideDissmiss();
            PromoteDialogJumpUtil.getInstance().setDisabled(true);
        }
    }

    public void setViewActive(boolean isActive) {
        if (this.groupsView != null) {
            this.groupsView.setCurrentGroupUserVisible(isActive);
        }
    }

    /**
     * Reloads every group page (a tap on the current watchlist tab).
     */
    public void refreshAllGroups() {
        if (this.groupsView != null) {
            this.groupsView.refreshAllGroups();
        }
    }

    /**
     * An intent routed to the watchlist tab after it was switched to: a group chosen for the jump
     * (setSelectGroupId with setSelectGroupChange) is shown now, as onAppear would.
     */
    public void handleIntent(Intent intent) {
        if (this.groupsView != null && MyGroupsLogic.INSTANCE.isSelectGroupChanged()) {
            AppRunningStatus.shared().setScrollSwitchGroup(false);
            this.groupsView.selectGroupById(MyGroupsLogic.INSTANCE.getSelectGroupId());
            MyGroupsLogic.INSTANCE.setSelectGroupChange(false);
        }
    }

    public void refreshCurrentGroupData() {
        if (groupsView != null) {
            groupsView.refreshCurrentGroupData();
        }
    }

    /**
     * Recommendations are reloaded before the current group's UI is refreshed.
     */
    public void refreshEmptyState() {
        if (this.emptyRecommendManager != null) {
            this.emptyRecommendManager.reloadCurrentGroup();
        }
        if (groupsView != null) {
            groupsView.refreshCurrentGroupUi();
        }
    }

    /**
     * Created with the fragment; registered per view in onCreateView and unregistered in
     * onDestroyView.
     */
    private GroupIndexChangeBroadcastReceiver indexChangeReceiver = new GroupIndexChangeBroadcastReceiver();

    /**
     * Inner class so it can read groupsView and isAppear; a header-change broadcast refreshes and
     * resubscribes the current group only while the page is visible.
     */
    public class GroupIndexChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (groupsView != null && isAppear) {
                groupsView.refreshCurrentGroup(false);
                groupsView.subscribeGroupPush();
            }
        }

        /**
         * Registration through LocalBroadcastManager is skipped when the fragment has no activity.
         */
        private void registerReceiver() {
            IntentFilter intentFilter = new IntentFilter("com.tencent.portfolio.BROADCAST_GROUP_HEARER_CHANGE");
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this, intentFilter);
            }
        }

        private void unregisterReceiver() {
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this);
            }
        }
    }

    @Override
    public void onSyncRemoteDynamicDataComplete(RomoteCtrlDynamicData romoteCtrlDynamicData) {
    }

    @Override
    public void onSyncRemoteDynamicDataFailed(int errorType, int errorCode) {
    }

}
