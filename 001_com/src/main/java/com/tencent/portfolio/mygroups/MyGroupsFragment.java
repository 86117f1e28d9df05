/*
 * Runs the stock-group page: it builds a MyGroupsView, fills it from the shared MyGroupsDataModel
 * singleton, and keeps it current through an all-groups network request, websocket quote pushes, a
 * repeating refresh timer and login-state callbacks. The lifecycle order matters: onCreateView
 * creates the view and registers the login listener and the red-dot receiver; onStart and onStop
 * attach and detach the push listeners; onAppear and onDisappear attach and detach the
 * market-status listener and the timer; onDestroy unregisters, cancels and drops the view. The
 * fields groupsView and appeared are read by the two listener classes, and groupsView is
 * null-checked throughout because it is null before onCreateView and after onDestroy.
 */
package com.tencent.portfolio.mygroups;

import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.report.EquipmentRegister;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.OperationSeqRequestManager;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupStocksCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.websocket.HkGroupPushListener;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * description:自选分组
 */
public class MyGroupsFragment extends TPBaseFragment implements TPTaskScheduler.TPTimerTaskDelegate, IReqGetGroupStocksCallBack, PortfolioLoginStateListener, PortfolioUserTokenListerner, HkGroupPushListener, WsGroupsListener {

    /**
     * Id of the outstanding all-groups request, or -1 when none has been issued; a negative id
     * from the request manager means no request was started.
     */
    private int allGroupsRequestId = -1;

    /**
     * Created lazily on first registration and set back to null when unregistered, so a second
     * unregister call does nothing.
     */
    private MyGroupsFragment$GroupRedDotReceiver redDotReceiver;
    /**
     * Package-private so the market-status and red-dot listener classes can reach the view
     * directly.
     */
    MyGroupsView groupsView = null;
    private boolean initialized = false;
    /**
     * Registers devices on login and unregisters them on logout, and updates its info when a token
     * arrives with code 0.
     */
    private EquipmentRegister equipmentRegister = new EquipmentRegister();
    /**
     * 页面是否处于显示状态
     */
    public boolean appeared;

    /**
     * 港股推送错误回调
     */
    @Override
    public void onHkGroupError(WsErrorData errorData) {
    }

    /**
     * Errors from the Shanghai/Shenzhen push feed, like those from the Hong Kong feed above, are
     * ignored; no retry or toast is triggered here.
     */
    @Override
    public void onError(WsErrorData errorData) {

    }

    /**
     * Hong Kong batches are tagged as region 1; onRecvDatas tags Shanghai/Shenzhen batches as
     * region 0, and handlePushData filters on that tag.
     */
    @Override
    public void onHkGroupData(int i, List<WsStockData> stockDataList) {
        QLog.dd("diana_group", "onReceivePushData港股");
        handlePushData(1, i, stockDataList);
    }

    @Override
    public void onRecvDatas(int i, List<WsStockData> stockDataList) {
        QLog.dd("diana_group", "onRecvDatas沪深");
        handlePushData(0, i, stockDataList);
    }

    /**
     * Logs every stock as stockCode~stockPrice~waveValue~wavePercent~updateTime, then applies the
     * batch only to the group currently selected in the view. Region 1 accepts push types 103 and
     * 105, region 0 accepts only 105, and any other type is logged but dropped; for example region
     * 0 with type 103 never reaches updateGroupQuotes.
     */
    private void handlePushData(int region, int type, List<WsStockData> stockDataList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stockDataList.size(); i++) {
            sb.append(stockDataList.get(i).stockCode + "~" +
                    stockDataList.get(i).stockPrice + "~" + stockDataList.get(i).waveValue + "~" + stockDataList.get(i).wavePercent + "~" +
                    stockDataList.get(i).updateTime + " |||| ");
        }
        QLog.d("diana_group", type + " | " + sb.toString());
        // If there is no view or no selected group, this initial id is passed on unchanged,
        // because updateGroupQuotes filters out only null.
        String curGrpId = "";
        if (groupsView != null) {
            PortfolioGroupData data = groupsView.getSelectedGroup();
            if (data != null) {
                curGrpId = data.mGroupID;
            }
        }
        if (region == 1) {
            //港股
            if(type == 103) {
                updateGroupQuotes(curGrpId, stockDataList);
            } else if (type == 105) {
                updateGroupQuotes(curGrpId, stockDataList);
            }
        } else {
            //沪深
            if (type == 105) {
                updateGroupQuotes(curGrpId, stockDataList);
            }
        }
    }

    /**
     * Writes the quotes into the model before asking the view to redraw that one group, so the
     * redraw reads the new values; a null id or list is ignored.
     */
    private void updateGroupQuotes(String grpID, List<WsStockData> datas) {
        if (grpID == null || datas == null) {
            return;
        }
        MyGroupsDataModel.INSTANCE.updateOneGroupHangqing(grpID, datas);
        if (groupsView != null) {
            groupsView.refreshGroupQuotes(grpID);
        }
    }

    private PortfolioLogin portfolioLogin;

    public MyGroupsFragment() {
        super();
        // Name passed to the base fragment so it can identify this page.
        setFragmentName("mygroups");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.d("diana_group", "onCreateView");
        View v = super.onCreateView(inflater, container, R.layout.mygroups, savedInstanceState);
        // The child fragment manager is used so that any fragments the view hosts belong to this
        // fragment.
        groupsView = new MyGroupsView(getChildFragmentManager(), (ViewGroup) v);
        // The login component may be absent, in which case no login-state changes reach this
        // fragment and onPortfolioLoginStateChanged is never called.
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null) {
            portfolioLogin.addLoginStateListener(this);
        }

        // 载入分组信息
        refreshGroupList(1);
        //初始化分组红点显示
        registerRedDotReceiver();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        super.onStartEnd();
        // Push listeners are attached only between onStart and onStop, so pushes that arrive while
        // the fragment is stopped are never applied.
        QuotesPushManager.getInstance().addGroupsListener((WsGroupsListener) this);
        QuotesPushManager.getInstance().addHkGroupPushListener((HkGroupPushListener) this);
        QLog.d("diana_group", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.d("diana_group", "onResume");
        if (groupsView != null) {
            // The refresh button's visibility is read again from AppRunningStatus on every resume
            // instead of being stored in this fragment.
            boolean refreshBtn = AppRunningStatus.shared().getGroupRefreshButtonShown();
            groupsView.setRefreshButtonVisibility(refreshBtn? View.VISIBLE:View.GONE);
        }
        super.onResumeEnd();
    }

    @Override
    public void onPause() {
        super.onPause();
        super.onPauseEnd();
        QLog.d("diana_group", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        super.onStopEnd();
        QLog.d("diana_group", "onStop");

        // Runs before the push listeners are detached, then the view gets its own onStop.
        MyGroupsDataModel.INSTANCE.setAllGroupStockUnChange();
        QuotesPushManager.getInstance().removeGroupsListener((WsGroupsListener) this);
        QuotesPushManager.getInstance().removeHkGroupPushListener((HkGroupPushListener) this);
        if (groupsView != null) {
            groupsView.onStop();
        }
    }

    /**
     * Shows the model's groups immediately, then starts a network reload if the model asks for
     * one. The reason 2 comes from a login-state change and forces selection to index 0 in both
     * view and model; any other value, such as 1 from onCreateView, keeps the model's saved index.
     * Login state is synced first so that the group list, signature and followed group ids read
     * below reflect the current user.
     */
    private void refreshGroupList(int reason) {
        //同步下登录情况
        MyGroupsDataModel.INSTANCE.syncLoginState();
        //刷新一下 view 不管是否更新，都要reload，
        // 是否重新加载allgroups标志在里面判断
        if (groupsView != null) {
            ArrayList<PortfolioGroupData> dataList = MyGroupsDataModel.INSTANCE.getAllGroupsInfoClone();
            //登录状态改变，需要定位到第一个
            if (reason == 2) {
                groupsView.updateGroups(dataList, true, 0);
                MyGroupsDataModel.INSTANCE.setSelectGroupIndex(0);
            } else {
                int selectIndex = MyGroupsDataModel.INSTANCE.getSelectGroupIndex();
                groupsView.updateGroups(dataList, true, selectIndex);
            }
        }
        // Issued after the local list is shown, so the page displays the model's current groups
        // while the network request is in flight.
        refreshAllGroupsIfNeeded();

        // 关注的股圈牛人列表，刷新一下
        FollowGroupCreaters.INSTANCE.setUin(MyGroupsDataModel.INSTANCE.getSignature());
        FollowGroupCreaters.INSTANCE.syncGroupCreatorList(MyGroupsDataModel.INSTANCE.getMyFollowGroupIDs());

        //初始化未登录提示条
         GroupsLoginTipsManager.INSTANCE.initLoginTips();
    }


    /**
     * Returns true only when a new request was actually issued. The need-refresh flag is cleared
     * only if getAllGroupsList returns an id of 0 or more; on a negative id the flag stays set, so
     * the next onAppear or refreshGroupList call tries again.
     */
    private boolean refreshAllGroupsIfNeeded() {
        //所有分组数据刷新
        if (MyGroupsDataModel.INSTANCE.isNeedRefreshAllGroupsList()) {
            // A previous request still in flight is cancelled first, so only one all-groups
            // request is outstanding at a time.
            if (allGroupsRequestId >= 0) {
                PortfolioDataRequestManager.Shared.cancelRequest(allGroupsRequestId);
                allGroupsRequestId = -1;
            }
            allGroupsRequestId = PortfolioDataRequestManager.Shared.getAllGroupsList(this);
            if (allGroupsRequestId >= 0) {
                MyGroupsDataModel.INSTANCE.setNeedRefreshAllGroupsList(false);
                if (groupsView != null) {
                    groupsView.stopRefreshing();
                    // The group id "-1" is marked as loading here, and onReqGetGroupStocksFailed
                    // clears the same id.
                    groupsView.setGroupLoading("-1", true);
                }
                return true;
            }

        }
        return false;
    }

    /**
     * The model is updated before the view reads its groups, so the view receives the new list.
     * The selection is recovered by group id rather than by index because the new list can differ
     * in order or size; if the selected id is no longer present, findGroupIndex falls back to the
     * first group.
     */
    @Override
    public void onReqGetGroupStocksComplete(ArrayList<PortfolioGroupData> groupDatas) {
        MyGroupsDataModel.INSTANCE.updateGroupListAndStocksInfo(groupDatas);
        // 关注的股圈牛人列表，刷新一下
        FollowGroupCreaters.INSTANCE.syncGroupCreatorList(MyGroupsDataModel.INSTANCE.getMyFollowGroupIDs());

        if (groupsView != null) {
            ArrayList<PortfolioGroupData> dataList = MyGroupsDataModel.INSTANCE.getAllGroupsInfoClone();
            int selectGroupIndex = findGroupIndex(MyGroupsDataModel.INSTANCE.getSelectGroupId(), dataList);
            groupsView.stopRefreshing();
            groupsView.updateGroups(dataList, false, selectGroupIndex);
            groupsView.notifyGroupsLoaded();
            groupsView.refreshData();
        }
    }


    /**
     * Linear search by group id that returns 0 for a null list, an empty list or no match, making
     * the first group the fallback. Example: ids [a, b, c] with groupId b returns 1, and groupId z
     * returns 0.
     */
    private int findGroupIndex(String groupId, ArrayList<PortfolioGroupData> groupDatas) {
        if (groupDatas == null) {
            return 0;
        }
        int datacount = groupDatas.size();
        for (int i = 0; i < datacount; i++) {
            PortfolioGroupData curItem = groupDatas.get(i);
            if (curItem.mGroupID.equals(groupId)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * A nonzero network code shows error toast 1. Otherwise a nonzero server code other than -2
     * and -401 shows error toast 2, and those two codes show nothing. In every case the
     * need-refresh flag is set again, so the next refreshAllGroupsIfNeeded call retries.
     */
    @Override
    public void onReqGetGroupStocksFailed(int networkRct, int serverRct) {
        if (groupsView != null) {
            if (networkRct != 0) {
                TPToast.showErrorToast(groupsView.getContext(), 1);
            } else {
                if (serverRct != 0 && serverRct != -2 && serverRct != -401) {
                    TPToast.showErrorToast(groupsView.getContext(), 2);
                }
            }
            groupsView.setGroupLoading("-1", false);
        }
        MyGroupsDataModel.INSTANCE.setNeedRefreshAllGroupsList(true);
    }


    /**
     * 注册分组item 红点更新广播
     */
    private void registerRedDotReceiver() {
        // Does nothing while the fragment has no activity, so the receiver is registered only if
        // onCreateView runs while attached.
        Context context = getActivity();
        if (context != null) {
            if (redDotReceiver == null) {

                redDotReceiver = new MyGroupsFragment$GroupRedDotReceiver(this);
            }
            IntentFilter filter = new IntentFilter("com.tencent.portfolio.user.action.UI_UPDATE_GROUP_REDDOT");
            // Passing a broadcast permission means Android delivers only broadcasts whose sender
            // holds that permission.
            context.registerReceiver(redDotReceiver, filter, "com.tencent.portfolio.permission.UI_UPDATE_RECEIVER", null);
        }
    }


    /**
     * 取消注册红点更新
     */
    private void unregisterRedDotReceiver() {
        // Uses the current activity; when there is none, the receiver is left registered and the
        // field is kept.
        Context context = getActivity();
        if (redDotReceiver != null && context != null) {
            context.unregisterReceiver(redDotReceiver);
            redDotReceiver = null;
        }
    }

    /**
     * Sets appeared before anything else, so the market-status listener added next sees the page
     * as visible. It also starts the repeating refresh task, using the interval from
     * AppRunningStatus, which keeps calling taskNeedDeduce until onDisappear removes it.
     */
    @Override
    public void onAppear() {
        super.onAppear();
        appeared = true;
        QLog.d("diana_group", "onAppear-" + appeared);
        MarketsStatus.shared().addMarketStatusChangedListener(marketStatusListener);
        if (groupsView != null) {
            groupsView.refreshData();
        }
        TPTaskScheduler.shared().addTask("portfolio_setting_timer_refresh",
                this,
                AppRunningStatus.shared().autoRefreshInterval());


        if (groupsView != null) {
            // If the group list changed while the page was hidden, the view is rebuilt. The index
            // is found using the id mapped through OperationSeqRequestManager, while locateGroup
            // receives the unmapped id. Otherwise, a pending selection change jumps straight to
            // that group without the scroll animation. Each branch clears its own flag, so each
            // change is handled once.
            if (MyGroupsDataModel.INSTANCE.isGroupsInfoChanged()) {
                ArrayList<PortfolioGroupData> groupDatas = MyGroupsDataModel.INSTANCE.getAllGroupsInfoClone();
                String groupId = MyGroupsDataModel.INSTANCE.getSelectGroupId();
                String localGrpID = OperationSeqRequestManager.Shared.getGroupID(groupId);
                int index = findGroupIndex(localGrpID, groupDatas);
                groupsView.updateGroups(groupDatas, true, index);
                groupsView.locateGroup(groupId);
                MyGroupsDataModel.INSTANCE.resetGroupsInfoChangedStatus();
            } else if (MyGroupsDataModel.INSTANCE.isSelectGroupChanged()) {
                //跳转指定分组
                String curGrpId = MyGroupsDataModel.INSTANCE.getSelectGroupId();
                QLog.dd("mygroups_a", "curGrpId = " + curGrpId);
                //不做横向滚动动画
                AppRunningStatus.shared().setScrollSwitchGroup(false);
                groupsView.switchToGroup(curGrpId);
                MyGroupsDataModel.INSTANCE.setSelectGroupChange(false);
            }
            //刷新item的红点标识
            groupsView.refreshGroupItems();
            groupsView.refreshRedDots();
        }
        // Runs on every appear, so a flag left set by a failed or skipped request triggers a retry
        // here.
        refreshAllGroupsIfNeeded();

    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        appeared = false;
        QLog.d("diana_group", "onDisappear-" + appeared);
        TPTaskScheduler.shared().removeTask("portfolio_setting_timer_refresh");
        // Once the page is hidden, the market-status listener no longer refreshes the view, so
        // resubscribing is done here directly.
        GroupPushHelper.getInstance().resubscribeEmptyStocks();

        GroupsLoginTipsManager.INSTANCE.changeShowTipsPosition();

        MarketsStatus.shared().removeMarketStatusChangedListener(marketStatusListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.d("diana_group", "onDestroy");
        // Unregistering and cancelling happen before groupsView is set to null, because
        // cancelPendingRequests uses the view to stop its refresh indicator. The login component
        // is looked up again rather than relying on the field saved in onCreateView.
        unregisterRedDotReceiver();
        //取消数据查询
        cancelPendingRequests();
        groupsView = null;
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null) {
            portfolioLogin.removeLoginStateListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.d("diana_group", "onDestroyView");
    }

    /**
     * Cancels the outstanding all-groups request, if any, without resetting allGroupsRequestId to
     * -1.
     */
    private void cancelPendingRequests() {
        if (allGroupsRequestId >= 0) {
            PortfolioDataRequestManager.Shared.cancelRequest(allGroupsRequestId);
        }
        if (groupsView != null) {
            groupsView.stopRefreshing();
        }
    }

    /**
     * 股票列表cell自动刷新功能
     */
    @Override
    public void taskNeedDeduce(String taskId) {
        // Only the refresh task registered in onAppear triggers an auto-refresh; other task ids
        // are ignored.
        if (taskId.equals("portfolio_setting_timer_refresh")) {

            if (groupsView != null) {
                groupsView.autoRefresh(true);
            }

        }
    }

    /**
     * Created together with the fragment and then added and removed in onAppear and onDisappear,
     * so it only hears market changes while the page is visible.
     */
    MarketsStatus.MarketStatucChangedListener marketStatusListener = new MyGroupsFragment$1(this);

    /**
     * Order matters: the old request is cancelled and the need-refresh flag is set before
     * refreshGroupList(2), so a fresh request is issued for the new user and the first group is
     * selected. Type 1281 registers devices, and every other type unregisters them.
     */
    @Override
    public void onPortfolioLoginStateChanged(int type) {
        QLog.dd("diana_login", "MyGroupsFragment onPortfolioLoginStateChanged--" + type);

        // 先取消某些以前的请求
        cancelPendingRequests();
        //所有分组数据需要刷新
        MyGroupsDataModel.INSTANCE.setNeedRefreshAllGroupsList(true);

        // 做刷新，跳转第一个分组
        refreshGroupList(2);
        if (groupsView != null) {
            groupsView.refreshRedDots();
            groupsView.locateGroup(MyGroupsDataModel.INSTANCE.getSelectGroupId());
        }


        if (type == 1281) {
            //登录
            if (equipmentRegister != null) {
                equipmentRegister.registerDevices();
            }
        } else {
            //退出登录
            //解除绑定
            if (equipmentRegister != null) {
                equipmentRegister.unregisterDevices();
            }
        }
    }

    /**
     * Device registration info is updated only when the token result is 0; any other value is
     * ignored.
     */
    @Override
    public void onGetPortfolioTokenComplete(int login) {
        if (login == 0) {
            if (equipmentRegister != null) {
                equipmentRegister.updateRegistInfo();
            }
        }

    }

}
