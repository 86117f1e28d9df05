/*
 * Keeps the process-wide state of the user's stock groups in step with the server and with the
 * screens that show it. Reads go to GroupsDataModel. Each edit first changes that local model,
 * then queues the matching server operation through OperationSeqRequestManager or sends it through
 * DataRequestCallCenter, and finally notifies listeners, either through the callbacks in
 * mCallBackArrayList or through local broadcasts. A full group list is fetched only after the
 * operation-sequence sync reports completion, so initUserData, onSyncOperationSeqAllCompleted and
 * network reconnects all go through requestGetAllGroupsList. A fetched list is merged only while
 * its signature matches mSnapshotSignature, the user whose data initUserData last loaded.
 */
package com.tencent.portfolio.groups.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseConstants;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.groups.data.AddStockOperationResult;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.StockCountRegister;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.groups.data.GroupsDataModel;
import com.tencent.portfolio.groups.data.GroupsHeaderIndexDataManager;
import com.tencent.portfolio.groups.data.MyAllGroupsData;
import com.tencent.portfolio.groups.data.OperationResultItem;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.groups.data.SimpleGroupInfo;
import com.tencent.portfolio.groups.logic.callback.IGetGroupStockListsCallBack;
import com.tencent.portfolio.groups.logic.callback.IGetOneGroupListAndQTCallBack;
import com.tencent.portfolio.groups.logic.callback.IGroupOperationCallBack;
import com.tencent.portfolio.groups.logic.callback.IRefreshStockCallback;
import com.tencent.portfolio.groups.operation.OperationSeqRequestManager;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqGetAllGroupStocksCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.request.callback.ISyncAllOperationSeqCallBack;
import com.tencent.portfolio.groups.request.callback.ISyncOperationSeqCallBack;
import com.tencent.portfolio.groups.share.data.FollowGroupCreaters;
import com.tencent.portfolio.groups.share.request.callback.IReqGetFollowGroupStockCallBack;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public enum MyGroupsLogic implements GroupsInfoComponent, ISyncAllOperationSeqCallBack, ISyncOperationSeqCallBack {
    INSTANCE;
    /**
     * These action strings are sent only through LocalBroadcastManager, so a receiver must
     * register with that manager and not directly with a Context.
     */
    public static final String BROADCAST_STOCKS_CHANGED = "com.tencent.portfolio.BROADCAST_STOCKS_CHANGED";
    public static final String BROADCAST_GROUP_CHANGED = "com.tencent.portfolio.BROADCAST_GROUP_CHANGED";
    public static final String BROADCAST_CURRENT_GROUP_CHANGED = "com.tencent.portfolio.BROADCAST_CURRENT_GROUP_CHANGED";
    public static final String BROADCAST_WIDGET_HANGQING_CHANGED = "com.tencent.portfolio.BROADCAST_WIDGET_HANGQING_CHANGED";
    public static final String TAG = "MyGroupsLogic";
    /**
     * Success code. initUserData returns it, and addGroupComplete compares it with the parsed
     * response code of a group-add result.
     */
    public static final int ERROR_NONE = 0;
    static {
        OperationSeqRequestManager.Shared.startReqThread(MyGroupsLogic.INSTANCE);
        INSTANCE.registerNetReceiver();
    }

    /**
     * Read through isShowStockGoto. setSelectGroupId clears it whenever the newly selected group's
     * name differs from the one literal it compares against.
     */
    private boolean mIsShowStockGoto;
    /**
     * True only while deleteGroupStock is notifying its listeners, so a listener can call
     * isDeleteEvent to tell a deletion from other refreshes.
     */
    private boolean mDeleteFlag;
    /**
     * Cleared by initUserData when the user changes. Set when a group-list response arrives for a
     * logged-in user after sync, whether or not its signature matches.
     */
    private boolean mGetGroupListSuccess;
    /**
     * Listeners are told of every local change through noticePortfolioDataChange and of each
     * list-fetch result. addReqGetGroupStocksCallBack keeps the entries distinct.
     */
    public ArrayList<IGetGroupStockListsCallBack> mCallBackArrayList = new ArrayList<>();
    /**
     * Holds the user ID whose data the model holds, or a fixed default when nobody is logged in.
     * Because it starts empty, the first initUserData call always counts as a user change. A
     * fetched list is merged only when its mSignature equals this value.
     */
    private String mSnapshotSignature = "";
    /**
     * Lets myNetReceiver skip its first delivery. Registering for the connectivity action hands
     * back the current state at once, and that delivery is not a real reconnect.
     */
    private boolean mFirstTimeNetBroadcast = true;
    /**
     * Shared handler for full group-list fetches. onSyncOperationSeqAllFailed also routes sync
     * failures into its failure path, so listeners see both kinds of error the same way.
     */
    private IReqGetAllGroupStocksCallBack mIReqGetGroupStocksCallBack = new IReqGetAllGroupStocksCallBack() {
        // Nothing is applied unless the operation sync has finished and a user is logged in. This
        // keeps a fetched list from overwriting local edits that are still waiting to be sent.
        @Override
        public void onReqGetAllGroupStocksComplete(MyAllGroupsData data) {
            LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
            if (OperationSeqRequestManager.Shared.isSyncOperationSeqCompleted()&& loginComponent != null && loginComponent.isLoggedIn()) {
                if (data != null) {
                    // This is set even when the signature check below fails. In that case
                    // listeners are still notified, but with the unchanged model.
                    mGetGroupListSuccess = true;
                    ArrayList<PortfolioGroupData> list = new ArrayList<>();

                    // Guards against a late reply meant for a previous user: with no recorded
                    // signature, or a different one, the merge is skipped. In the rebuilt list,
                    // own groups come first and follow groups after.
                    if (!TextUtils.isEmpty(mSnapshotSignature) && mSnapshotSignature.equals(data.mSignature)) {
                        // A status of "200" means the own-group part is fresh. Otherwise the
                        // groups already in the model that are not type 4 are kept, so a partial
                        // failure does not empty the list.
                        if ("200".equals(data.mOwnGroupRetCode)) {
                            if (data.groupList != null) {
                                Iterator<PortfolioGroupData> it = data.groupList.iterator();
                                boolean hasSystemGroup = false;
                                while (it.hasNext()) {
                                    PortfolioGroupData groupData = it.next();
                                    // Only a type-1 group satisfies this check. If none is found
                                    // and the multi-process MMKV flag "is_app_foreword" is true,
                                    // one property report is sent carrying the signature.
                                    if (groupData.mGroupType == 1) {
                                        hasSystemGroup = true;
                                        break;
                                    }
                                }
                                if (!hasSystemGroup && TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false)) {
                                    CBossReporter.reportSingleProperty("system_group_empty", "signature", data.mSignature);
                                }
                                list.addAll(data.groupList);
                            }
                        } else {
                            list.addAll(getOwnGroupList());
                        }

                        // Follow groups use the same rule: a fresh list replaces them, otherwise
                        // the type-4 groups already in the model are reused.
                        if ("200".equals(data.mFollowGroupRetCode)) {
                            list.addAll(data.mFollowGroupList);
                        } else {
                            list.addAll(getFollowGroupList());
                        }

                        // The version is stored before the list, so the next fetch sends it
                        // through requestAllGroupsList.
                        GroupsDataModel.INSTANCE.updateGroupVersion(data.version);
                        GroupsDataModel.INSTANCE.updateGroupListAndStocksInfo(list);

                        // Creator info is synced only when the follow part was fresh. It reads the
                        // follow IDs from the model that was just updated.
                        if ("200".equals(data.mFollowGroupRetCode)) {
                            requestFollowGroupCreaters();
                        }
                    }

                    // Listeners get the shown list, not the full one. A group broadcast and a
                    // stock broadcast with no action extra follow.
                    for (IGetGroupStockListsCallBack callBack : mCallBackArrayList) {
                        callBack.onReqGetGroupStockListsComplete(getShowGroupsList());
                    }
                    noticePortfolioGroupChanged();
                    noticePortfolioStocksChanged(null);
                }
            }
        }

        @Override
        public void onReqGetAllGroupStocksFailed(int errCode, int quoPort) {
            // Each failure is forwarded unchanged to every listener, and no state changes.
            for (IGetGroupStockListsCallBack callBack : mCallBackArrayList) {
                callBack.onReqGetGroupStockListsFailed(errCode, quoPort);
            }
        }
    };

    /**
     * Call this when the logged-in user may have changed. It registers this enum for sync
     * completion and lets the model load. On a user change it resets the fetched flag, passes the
     * user to FollowGroupCreaters, reports stock counts and starts the operation sync if that has
     * not finished. The fetch at the end is sent only if the sync is already done; otherwise
     * onSyncOperationSeqAllCompleted triggers it later. It always returns ERROR_NONE.
     */
    public int initUserData() {
        String signature = "10000";
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (null != loginComponent && loginComponent.isLoggedIn()) {
            signature = loginComponent.getUserId();
        }
        OperationSeqRequestManager.Shared.addCompleteCallBack(this);
        GroupsDataModel.INSTANCE.initUserData();
        QLog.dd(TAG, "initUserData() mSnapshotSignature-"+mSnapshotSignature+"--signature--"+signature);
        if (!(mSnapshotSignature.equals(signature))) {
            mSnapshotSignature = signature;
            mGetGroupListSuccess = false;
            FollowGroupCreaters.INSTANCE.setUin(mSnapshotSignature);
            updateMarketStockCount();
            // The sync is started only when it has not already completed, so a finished sync is
            // not repeated on a user switch.
            if (!OperationSeqRequestManager.Shared.isSyncOperationSeqCompleted()){
                OperationSeqRequestManager.Shared.sendOperationSequenceRequest();
            }
        }
        // Listeners are notified before any fetch, so screens show the locally loaded data
        // straight away.
        noticePortfolioDataChange();
        if (null != loginComponent && loginComponent.isLoggedIn()) {
            requestGetAllGroupsList();
        }
        return ERROR_NONE;
    }

    /**
     * Returns the full list from the model, including hidden and follow groups. Most of the
     * filters in this class start from it.
     */
    public ArrayList<PortfolioGroupData> getAllGroupsList() {
        QLog.d(TAG, "getAllGroupsList");
        return GroupsDataModel.INSTANCE.getPortfolioGroupsList();
    }

    /**
     * Required by GroupsInfoComponent. Setup happens in the static block and in initUserData
     * instead.
     */
    @Override
    public void init() {
    }

    /**
     * Stays false from a user change until the next group-list response passes the first guard in
     * mIReqGetGroupStocksCallBack.
     */
    public boolean isGetGroupListSuccess() {
        return mGetGroupListSuccess;
    }

    /**
     * Only type-3 groups are counted.
     */
    public boolean hasOwnCreateGroup() {
        return getOwnCreateGroupCount() > 0;
    }

    /**
     * Searches the full list by ID. Unlike the getGroupCloneData-based getters, it returns the
     * list element itself. Returns null when no ID matches.
     */
    public PortfolioGroupData getGroupNoCloneData(String groupId) {
        for (PortfolioGroupData groupData : getAllGroupsList()) {
            if (groupData.mGroupID.equals(groupId)) {
                return groupData;
            }
        }
        return null;
    }

    /**
     * Passes the full list to the model, so follow groups and hidden groups are searched too.
     */
    public ArrayList<PortfolioGroupData> getAllGroupsContailsOneStockInfoClone(String stockCode) {
        return GroupsDataModel.INSTANCE.getGroupsContailsOneStockInfoClone(getAllGroupsList(), stockCode);
    }

    /**
     * Scans groups in list order and returns the first item for this code that has a non-empty
     * comment, or null. If the stock has comments in several groups, only the first is returned.
     */
    public PortfolioGroupItem getGroupItemCommentInGroups(String stockCode) {
        for (PortfolioGroupData groupData : getAllGroupsList()) {
            PortfolioGroupItem item = GroupsDataModel.INSTANCE.getGroupOnePortfolioItem(groupData.mGroupID, stockCode);
            if (item != null && !TextUtils.isEmpty(item.mStockComment)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The comment is kept on the held item only: neither the stock database nor the operation
     * sequence has a comment operation.
     */
    public boolean addStockComment(String groupId, BaseStockData stockData, String comment) {
        // Items are looked up by the code's toString(12) form, the same key every other stock
        // lookup here uses. A miss returns false without notifying listeners.
        if (stockData == null) {
            return false;
        }
        PortfolioGroupItem item = GroupsDataModel.INSTANCE.getGroupOnePortfolioItem(groupId, stockData.mStockCode.toString(12));
        if (item == null) {
            return false;
        }
        item.mStockComment = comment;
        noticePortfolioDataChange();
        return true;
    }

    /**
     * Listeners always receive this list. The model decides what it leaves out.
     */
    public ArrayList<PortfolioGroupData> getShowGroupsList() {
        QLog.d(TAG, "getShowGroupsList");
        return GroupsDataModel.INSTANCE.getShowPortfolioGroupsList();
    }

    /**
     * Displayed groups that are not type 4, reduced to ID, name and type. isGroupNameExits checks
     * names against only these, so a hidden group's name can be reused.
     */
    private ArrayList<SimpleGroupInfo> getOwnShowGroupsList(){
        ArrayList<PortfolioGroupData> showList = getAllGroupsList();
        ArrayList<SimpleGroupInfo> simpleInfoList = new ArrayList<>();
        for (PortfolioGroupData item : showList) {
            if(item.mGroupDisplay && item.mGroupType != 4){
                SimpleGroupInfo simpleGroupInfo = new SimpleGroupInfo();
                simpleGroupInfo.mGroupId = item.mGroupID;
                simpleGroupInfo.mGroupName = item.mGroupName;
                simpleGroupInfo.mGroupType = item.mGroupType;
                simpleInfoList.add(simpleGroupInfo);
            }
        }
        return simpleInfoList;
    }

    /**
     * Applies the same filter as getOwnShowGroupsList but returns the group objects themselves.
     */
    public ArrayList<PortfolioGroupData> getOwnShowGroupsListInfo(){
        ArrayList<PortfolioGroupData> showList = getAllGroupsList();
        ArrayList<PortfolioGroupData> showlist = new ArrayList<>();
        for (PortfolioGroupData item : showList) {
            if(item.mGroupDisplay && item.mGroupType != 4){
                showlist.add(item);
            }
        }
        return showlist;
    }

    //获取系统自选股和自建自选股
    public  ArrayList<PortfolioGroupData> getSysAndOwnCreateGroupList(){
        // Keeps groups of type 1 and type 3, in model order.
        QLog.d(TAG, "getShowGroupsList");
        ArrayList<PortfolioGroupData> showList = GroupsDataModel.INSTANCE.getPortfolioGroupsList();
        ArrayList<PortfolioGroupData> list = new ArrayList<>();
        for (PortfolioGroupData item : showList) {
            if (item.mGroupType == 1||item.mGroupType == 3) {
                list.add(item);
            }
        }
        return list;
    }

    //获取系统自选股和自建自选股组的数目
    public int getSysAndOwnCreateGroupCnt(){
        return getSysAndOwnCreateGroupList().size();
    }

    /**
     * Returns every group except type 4, in model order. The list merge falls back to it when the
     * own-group part of a response fails, and deleteGroupStocks walks it to clear symbols.
     */
    public ArrayList<PortfolioGroupData> getOwnGroupList() {
        QLog.d(TAG, "getShowGroupsList");
        ArrayList<PortfolioGroupData> showList = GroupsDataModel.INSTANCE.getPortfolioGroupsList();
        ArrayList<PortfolioGroupData> list = new ArrayList<>();
        for (PortfolioGroupData item : showList) {
            if (item.mGroupType != 4) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The complement of getOwnGroupList: type-4 groups only. The list merge uses it when the
     * follow part of a response fails.
     */
    private ArrayList<PortfolioGroupData> getFollowGroupList() {
        QLog.d(TAG, "getShowGroupsList");
        ArrayList<PortfolioGroupData> showList = GroupsDataModel.INSTANCE.getPortfolioGroupsList();
        ArrayList<PortfolioGroupData> list = new ArrayList<>();
        for (PortfolioGroupData item : showList) {
            if (item.mGroupType == 4) {
                list.add(item);
            }
        }
        return list;
    }

    //获取自建自选股的数量
    public int getOwnCreateGroupCount(){
        // Counts type-3 groups. addGroup compares the count with BaseConstants.sGroupCountLimit.
        ArrayList<PortfolioGroupData> showLists = GroupsDataModel.INSTANCE.getPortfolioGroupsList();
        ArrayList<PortfolioGroupData> list = new ArrayList<>();
        for (PortfolioGroupData item : showLists) {
            if (item.mGroupType == 3) {
                list.add(item);
            }
        }
        return list.size();
    }

    /**
     * Looks only at the system group from the model. Returns true at the first item whose stock is
     * in the US market, and false when the group is missing or empty.
     */
    public boolean isHasUsStock(){
        PortfolioGroupData sysGroupData = getSystemGroup();
        if (sysGroupData != null && sysGroupData.mGroupItems != null && sysGroupData.mGroupItems.size() > 0 ) {
            for (PortfolioGroupItem item : sysGroupData.mGroupItems) {
                PortfolioStockData stockData = item.mStock;
                if (stockData != null && stockData.isUSMarket()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts stocks per market across non-follow groups and reports the counts. A stock held in
     * two groups is counted twice. Branch order matters: a market-1 fund fails the first test and
     * lands in the fund count, so two market-1 stocks, one of them a fund, give gp 1 and jj 1.
     * Stocks from other markets that are not funds add only to total_count, which is not reported.
     */
    public void updateMarketStockCount() {
        int total_count = 0;
        int gp_count = 0;
        int gg_count = 0;
        int g_count = 0;
        int jj_count = 0;
        ArrayList<PortfolioGroupData> allLists = getAllGroupsList();
        for (PortfolioGroupData groupData : allLists) {
            if(groupData.mIsFollowGroup){
                continue;
            }
            total_count = total_count + groupData.mGroupItems.size();
            for(PortfolioGroupItem itemData:groupData.mGroupItems){
                if(itemData.mStock.mStockCode.getMarketType()==1 && !itemData.mStock.isJJ()){
                    gp_count ++;
                }else if(itemData.mStock.mStockCode.getMarketType()==2){
                    gg_count ++;
                }else if(itemData.mStock.mStockCode.getMarketType()==3){
                    g_count ++;
                }else if(itemData.mStock.isJJ()){
                    jj_count ++;
                }
            }
        }

        // With no items every count is zero as well, so both calls pass zeros in that case.
        if (total_count == 0) {
            StockCountRegister.checkRegisterMarketCount(0, 0, 0, 0);
        }else{
            StockCountRegister.checkRegisterMarketCount(gp_count,gg_count,g_count,jj_count);
        }
    }

    public int getSelectGroupIndex(){
        return GroupsDataModel.INSTANCE.getSelectGroupIndex();
    }

    public void setSelectGroupChange(boolean isChange){
        GroupsDataModel.INSTANCE.setSelectGroupChange(isChange);
    }

    public boolean isSelectGroupChanged(){
        return GroupsDataModel.INSTANCE.isSelectGroupChanged();
    }

    public String getSelectGroupName(){
        return GroupsDataModel.INSTANCE.getSelectGroupName();
    }

    /**
     * A null name is ignored, so the stored name cannot be cleared through this call.
     */
    public void setSelectGroupName(String groupName){
        if(null!=groupName){
            GroupsDataModel.INSTANCE.setSelectGroupName(groupName);
        }
    }

    public String getSelectGroupId() {
        return GroupsDataModel.INSTANCE.getSelectGroupId();
    }

    /**
     * A null ID is ignored and nothing is broadcast. The name is read after the ID is stored, and
     * unless it equals the one literal checked here, the stock-goto flag is cleared.
     * BROADCAST_CURRENT_GROUP_CHANGED is sent on every non-null call, even when the ID is
     * unchanged.
     */
    public void setSelectGroupId(String groupId) {
        if (groupId == null) {
            return;
        }
        GroupsDataModel.INSTANCE.setSelectGroupId(groupId);
        if (!"基金".equals(getSelectGroupName())) {
            mIsShowStockGoto = false;
        }
        noticeCurrentGroupChanged();
    }

    public String getSystemtGroupId() {
        return GroupsDataModel.INSTANCE.getSysGroupID();
    }

    public boolean isExistGroupId(String hostGroupId) {
        return GroupsDataModel.INSTANCE.isExistGroupId(hostGroupId);
    }

    public String getFirstGroupId() {
        return GroupsDataModel.INSTANCE.getFirstGroupId();
    }

    /**
     * The model keys per-group query settings by group ID. A null group returns null.
     */
    public DataQueryParam getGroupQueryParam(PortfolioGroupData groupData) {
        if (groupData == null) {
            return null;
        }
        QLog.dd(TAG, "getGroupQueryParam() " + groupData.mGroupID);
        DataQueryParam dataQueryParam = GroupsDataModel.INSTANCE.getGroupQueryParam(groupData.mGroupID);
        return dataQueryParam;
    }

    /**
     * Both arguments must be non-null, otherwise the call is ignored.
     */
    public void updateGroupQueryParam(PortfolioGroupData groupData, DataQueryParam queryParam) {
        if (groupData == null || queryParam == null) {
            return;
        }
        QLog.dd(TAG, "updateGroupQueryParam() " + groupData.mGroupID);
        GroupsDataModel.INSTANCE.setGroupQueryParam(groupData.mGroupID, queryParam);
    }

    /**
     * Both overloads look the group up again by ID, so a stale object still returns the model's
     * current data for that ID.
     */
    public PortfolioGroupData getPortfolioGroupData(PortfolioGroupData groupData) {
        if (groupData == null) {
            return null;
        }
        return GroupsDataModel.INSTANCE.getGroupCloneData(groupData.mGroupID);
    }

    public PortfolioGroupData getPortfolioGroupData(String groupId) {
        if (groupId == null) {
            return null;
        }
        return GroupsDataModel.INSTANCE.getGroupCloneData(groupId);
    }

    /**
     * Uses the model's unfiltered lookup, unlike getFilteredGroupCloneData. moveStockToBottom
     * builds its full item order from this.
     */
    public PortfolioGroupData getOneGroupAllPortfolioData(PortfolioGroupData groupData) {
        if (groupData == null) {
            return null;
        }
        QLog.dd(TAG, "getPortfolioGroupData() " + groupData.mGroupID);
        return GroupsDataModel.INSTANCE.getNoFilterGroupCloneData(groupData.mGroupID);
    }

    /**
     * An empty ID is treated the same as null.
     */
    public PortfolioGroupData getFilteredGroupCloneData(String groupId) {
        if (TextUtils.isEmpty(groupId))
            return null;
        return GroupsDataModel.INSTANCE.getFilteredGroupCloneData(groupId);
    }

    public PortfolioGroupData getOneGroupAllPortfolioData(String groupId) {
        if (groupId == null) {
            return null;
        }
        QLog.dd(TAG, "getPortfolioGroupData() " + groupId);
        return GroupsDataModel.INSTANCE.getNoFilterGroupCloneData(groupId);
    }

    public PortfolioGroupData getFirstPortfolioGroupData() {
        return GroupsDataModel.INSTANCE.getFirstPortfolioGroupData();
    }

    public ArrayList<PortfolioGroupData> getMyOwnGroupsContailsStock(String stockCode) {
        return GroupsDataModel.INSTANCE.getMyOwnGroupsContailsOneStockInfoClone(stockCode);
    }

    public PortfolioGroupData getSystemGroup() {
        return GroupsDataModel.INSTANCE.getSystemGroup();
    }

    public int getSystemGroupSize() {
        return GroupsDataModel.INSTANCE.getSystemGroupSize();
    }
    /**
     * Joins each system-group code in its getStockCodeStr(7) form, with a trailing comma; codes A
     * and B give "A,B,". If there is no system group, the result is an empty string.
     */
    public String getSystemGroupStockCodes(){
        PortfolioGroupData itemData = INSTANCE.getSystemGroup();
        StringBuilder  stringBuilder =new StringBuilder();
        if(itemData!=null){
            for(PortfolioGroupItem item :itemData.mGroupItems){
                stringBuilder.append(item.mStock.getStockCodeStr(7));
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }
    /**
     * Reads the timestamp written after each quote refresh. A null group or null ID returns null.
     */
    public String getGroupLastUpdateTime(PortfolioGroupData groupData) {
        if (groupData == null) {
            return null;
        }
        QLog.dd(TAG, "getGroupLastUpdateTime() " + groupData.mGroupID);
        return GroupsDataModel.INSTANCE.getGroupLastUpdateTime(groupData.mGroupID);
    }

    public String getGroupLastUpdateTime(String groupId) {
        if (groupId == null) {
            return null;
        }
        QLog.dd(TAG, "getGroupLastUpdateTime() " + groupId);
        return GroupsDataModel.INSTANCE.getGroupLastUpdateTime(groupId);
    }

    public int getStockStickUpCnt(String groupId) {
        return GroupsDataModel.INSTANCE.getStockStickUpCnt(groupId);
    }

    public void setAllGroupStockUnChange() {
        GroupsDataModel.INSTANCE.setAllGroupStockUnChange();
    }

    /**
     * Pushed quotes go both to the group in the model and to the header index manager, which
     * receives the whole list.
     */
    public void updateOneGroupPushQT(String groupId, List<WsStockData> newQtInfoList) {
        GroupsDataModel.INSTANCE.updateOneGroupHangqing(groupId, newQtInfoList);
        GroupsHeaderIndexDataManager.INSTANCE.updateHangqingPush(newQtInfoList);
    }

    public boolean isStockInPortfolioList(String stockCode) {
        return GroupsDataModel.INSTANCE.isStockInPortfolioList(stockCode);
    }

    /**
     * 强制刷新分组
     */
    public void refreshGroupAll() {
        // Goes through requestGetAllGroupsList, so nothing is sent while the operation sync is
        // unfinished.
        requestGetAllGroupsList();
    }

    /**
     * Runs synchronously: each listener receives the shown list on the caller's thread, in
     * registration order.
     */
    public void noticePortfolioDataChange() {
        for (IGetGroupStockListsCallBack callBack : mCallBackArrayList) {
            callBack.onReqGetGroupStockListsComplete(getShowGroupsList());
        }
    }

    /**
     * Broadcasts a quote change for one group, carrying the group ID as an extra. Like every
     * notice method here, it silently does nothing while the application context is null.
     */
    public void noticeGroupHangqingChanged(String groupId) {
        if (PConfigurationCore.sApplicationContext != null) {
            Intent intent = new Intent(MyGroupsLogic.BROADCAST_WIDGET_HANGQING_CHANGED);
            intent.putExtra("groupId",groupId);
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
        }
    }

    public void noticePortfolioGroupChanged() {
        if (PConfigurationCore.sApplicationContext != null) {
            Intent intent = new Intent(MyGroupsLogic.BROADCAST_GROUP_CHANGED);
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
        }
    }

    public void noticeCurrentGroupChanged() {
        if (PConfigurationCore.sApplicationContext != null) {
            Intent intent = new Intent(MyGroupsLogic.BROADCAST_CURRENT_GROUP_CHANGED);
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
        }
    }

    /**
     * The "action" extra is added only for a non-empty action. Callers in this class pass "add",
     * "delete" or null.
     */
    public void noticePortfolioStocksChanged(String action) {
        if (PConfigurationCore.sApplicationContext != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            Intent intent = new Intent(MyGroupsLogic.BROADCAST_STOCKS_CHANGED);
            if (!TextUtils.isEmpty(action)) {
                intent.putExtra("action", action);
            }
            manager.sendBroadcast(intent);
        }
    }

    /**
     * Returns the request code from DataRequestCallCenter. Returns 0 without sending anything
     * while the sync is still running.
     */
    private int requestGetAllGroupsList() {
        if(OperationSeqRequestManager.Shared.isSyncOperationSeqCompleted()){
            int operationCode = requestAllGroupsList(mIReqGetGroupStocksCallBack);
            return operationCode;
        }
        return 0;
    }

    /**
     * Sends the stored version with the request. mIReqGetGroupStocksCallBack stores the version
     * that comes back.
     */
    private int requestAllGroupsList(IReqGetAllGroupStocksCallBack callBack) {
        QLog.d(TAG, "requestAllGroupsList");
        PortflioGroupVersion version = GroupsDataModel.INSTANCE.getVersion();
        return DataRequestCallCenter.Shared.getAllGroupsStock(callBack, version);
    }

    /**
     * Refreshes quotes for one group. The symbol list comes from getStockCodeList, with the header
     * index codes appended so that one request covers both. The returned code can be passed to
     * cancelRequest.
     */
    public int refreshStockData(final PortfolioGroupData groupData, final boolean refreshHanqing, final IRefreshStockCallback callback) {
        IReqRefreshStockDataCommonCallBack callBack = new IReqRefreshStockDataCommonCallBack() {
            @Override
            public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> datas) {
                // Results go into the passed group object first, then into the model. The
                // timestamp is set before the caller's callback runs, so the callback sees the new
                // time.
                groupData.updateStockList(datas);
                GroupsDataModel.INSTANCE.updateStocksHangqing(groupData);
                String dataTime = MyGroupDataUtil.INSTANCE.generateLocalDateTimeStr();
                GroupsDataModel.INSTANCE.setGroupLastUpdateTime(groupData.mGroupID, dataTime);
                if (callback != null) {
                    callback.onRefreshStockComplete();
                }
                // The header index manager gets the same results, after the group's callback has
                // run.
                GroupsHeaderIndexDataManager.INSTANCE.updateHangqingHttp(datas);
            }

            @Override
            public void onReqRefreshStockDataFailed(int errCode, int quoPort) {
                if (callback != null) {
                    callback.onRefreshStockFailed(groupData.mGroupID, errCode, quoPort);
                }
            }
        };

        // The header codes are appended to the list just built, so they are always requested,
        // whatever market filtering was applied to the group.
        ArrayList<String> stocks = getStockCodeList(groupData, refreshHanqing);
        if (stocks != null) {
            ArrayList<String> indexList = GroupsHeaderIndexDataManager.INSTANCE.getCurrentStockCode();
            if (indexList != null) {
                stocks.addAll(indexList);
            }
        }
        // isDelay is computed from the group as given, separately from the symbol list just built.
        boolean isDelay = changeHKQTDelay(refreshHanqing,groupData);
        return DataRequestCallCenter.Shared.refreshStockDataCommon(stocks, isDelay, callBack);
    }

    /**
     * keepEtfAndStockOrder is not read: the refresh keeps the group's order either way.
     */
    public int refreshStockData(boolean hasFataQueryInf, PortfolioGroupData groupData, boolean keepEtfAndStockOrder, IRefreshStockCallback callback) {
        // The first two arguments are swapped here: hasFataQueryInf becomes refreshHanqing.
        return refreshStockData(groupData, hasFataQueryInf, callback);
    }

    /**
     * True only when quotes are being refreshed, HKPayManager reports no valid HK access, and the
     * group has more than 20 HK codes. For example, 21 such codes without valid access gives true,
     * while 20 gives false.
     */
    private boolean changeHKQTDelay(boolean refreshHanqing,PortfolioGroupData groupData) {
        return refreshHanqing&&!HKPayManager.getInstance().isHkValid() && MyGroupDataUtil.INSTANCE.getHKStockCodeList(groupData).size() > 20;
    }

    public void updateGroupQT(PortfolioGroupData groupData) {
        if (groupData == null) {
            return;
        }

        GroupsDataModel.INSTANCE.updateStocksHangqing(groupData);
        String dataTime = MyGroupDataUtil.INSTANCE.generateLocalDateTimeStr();
        GroupsDataModel.INSTANCE.setGroupLastUpdateTime(groupData.mGroupID, dataTime);

        noticeGroupHangqingChanged(groupData.mGroupID);
    }

    /**
     * Iterates over a clone of the group, but the null check and the HK count read the original.
     * When HK access is valid, or refresh is false, every symbol is taken. Otherwise the choice
     * depends on market type: types 1, 3, 5 and 6, plus market-2 index stocks, are taken, and
     * stocks of any other market type are dropped.
     */
    private ArrayList<String> getStockCodeList(final PortfolioGroupData groupData, final boolean refresh) {
        PortfolioGroupData mPortfolioGroupData = groupData.clone();
        final ArrayList<String> stockArray = new ArrayList<>();
        if (groupData.mGroupItems == null) {
            return stockArray;
        }
        boolean priority9001 = HKPayManager.getInstance().isHkValid();
        int count = mPortfolioGroupData.mGroupItems.size();
        int hkStockCount = MyGroupDataUtil.INSTANCE.getHKStockCodeList(groupData).size();
        // validCount skips the first 20 market-2 stocks that are not indexes. With 25 of them and
        // more than 20 HK codes in the group, the 21st to 25th are taken. With 20 or fewer HK
        // codes, none of these stocks are taken.
        int validCount = 20;
        boolean changeHKHQDelay = (hkStockCount > 20);
        for (int i = 0; i < count; i++) {
            PortfolioStockData stock = mPortfolioGroupData.mGroupItems.get(i).mStock;
            int marketType = stock.mStockCode.getMarketType();
            String symbol = stock.mStockCode.toString(12);
            if (priority9001) {
                stockArray.add(symbol);
            } else {
                if (!refresh) {
                    stockArray.add(symbol);
                }
                else if (marketType == 1) {
                    stockArray.add(symbol);
                }
                else if (marketType == 2 && !stock.isZS()) {
                    if (changeHKHQDelay) {
                        validCount--;
                        if (validCount < 0) {
                            stockArray.add(symbol);
                        }
                    }
                }
                else if (marketType == 2 && stock.isZS()) {
                    stockArray.add(symbol);
                }
                else if (marketType == 3) {
                    stockArray.add(symbol);
                }
                else if (marketType == 5) {
                    stockArray.add(symbol);
                }
                else if (marketType == 6) {
                    stockArray.add(symbol);
                }
            }
        }
        return stockArray;
    }

    /**
     * Fetches one follow group's member list, then quotes for its stocks, and stores both in the
     * model. Returns -1 with no callback when an argument is null; otherwise returns the code from
     * getFollowGroupStockList.
     */
    public int getOneGroupListAndQT(final PortfolioGroupData groupData, final IGetOneGroupListAndQTCallBack callback) {
        if (groupData == null || callback ==  null) {
            return -1;
        }
        QLog.d(TAG, "getOneFollowGroupListAndQT-" + groupData.mGroupID);
        final IReqGetFollowGroupStockCallBack getDataCallBack = new IReqGetFollowGroupStockCallBack() {
            @Override
            public void onReqGetFollowGroupStockComplete(ArrayList<PortfolioGroupData> list) {
                // A missing or empty response still counts as completion, even though the model is
                // untouched.
                if (list == null || list.size() < 1) {
                    callback.onGetOneGroupListAndQTComplete();
                    return;
                }
                // Only the first group in the response is used.
                final PortfolioGroupData data = list.get(0);
                // For an empty group, the empty list is stored and completion is reported here.
                // The quote step below is then skipped.
                if (data == null || data.mGroupItems == null || data.mGroupItems.size() == 0) {
                    if (data != null && data.mGroupItems != null) {
                        GroupsDataModel.INSTANCE.updateGroupListAndHangqing(data);
                    }
                    callback.onGetOneGroupListAndQTComplete();
                    return;
                }
                final IReqRefreshStockDataCommonCallBack callBack = new IReqRefreshStockDataCommonCallBack() {
                    @Override
                    public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> datas) {
                        if (data == null) {
                            return;
                        }
                        data.updateStockList(datas);
                        GroupsDataModel.INSTANCE.updateGroupListAndHangqing(data);
                        String dataTime = MyGroupDataUtil.INSTANCE.generateLocalDateTimeStr();
                        GroupsDataModel.INSTANCE.setGroupLastUpdateTime(data.mGroupID, dataTime);
                        callback.onGetOneGroupListAndQTComplete();

                    }

                    @Override
                    public void onReqRefreshStockDataFailed(int errCode, int quoPort) {
                        if (data == null) {
                            return;
                        }
                        callback.onGetOneGroupListAndQTFailed(data.mGroupID, errCode, quoPort);
                    }
                };
                // If the returned group's ID differs from the requested one, no request is made
                // and no callback is called, so the caller is never told.
                if (data != null && data.mGroupID != null && data.mGroupID.equals(groupData.mGroupID)) {
                    // Passing refresh as false takes every symbol, whatever the HK access.
                    ArrayList<String> stocks = getStockCodeList(data, false);
                    if (stocks != null) {
                        ArrayList<String> indexList = GroupsHeaderIndexDataManager.INSTANCE.getCurrentStockCode();
                        if (indexList != null) {
                            stocks.addAll(indexList);
                        }
                    }
                    // An empty symbol list ends the flow without a callback.
                    if (stocks == null || stocks.size() == 0) {
                        return;
                    }
                    int operateType = DataRequestCallCenter.Shared.refreshStockDataCommon(stocks, false, callBack);
                    // A negative code means the quote request did not start. Completion is then
                    // reported at once, and the member list is not stored.
                    if (operateType < 0) {
                        callback.onGetOneGroupListAndQTComplete();
                    }
                }
            }

            @Override
            public void onReqGetFollowGroupStockFailed(int errCode, int quoPort) {
                // A failed member-list fetch is reported under the requested group's ID.
                callback.onGetOneGroupListAndQTFailed(groupData.mGroupID, errCode, quoPort);
            }
        };
        int operateCode = DataRequestCallCenter.Shared.getFollowGroupStockList(groupData.mGroupID, getDataCallBack);
        return  operateCode;
    }

    public void cancelRequest(int operateCode) {
        DataRequestCallCenter.Shared.cancelStockDataRequest(operateCode);
    }

    /**
     * Creates a type-3 group. Without a callback nothing happens at all. With one, the group-count
     * limit and duplicate names are checked first and reported through onOperationError. The group
     * is not added locally until the server accepts it.
     */
    public void addGroup(String groupName, final IGroupOperationCallBack callBack) {
        QLog.d(TAG, "addGroup--groupName--"+groupName);
        if(callBack==null){
            return;
        }
        if(INSTANCE.getOwnCreateGroupCount() >= BaseConstants.sGroupCountLimit){
            callBack.onOperationError("您创建的分组已达到上限");
            return;
        }

        if(isGroupNameExits(groupName)){
            callBack.onOperationError("命名重复，请重新输入");
            return;
        }
        final PortfolioGroupData groupData = new PortfolioGroupData();
        // The current time in milliseconds serves as a temporary ID. The server's reply maps it to
        // the real ID in updateGroupID.
        String groupId = String.valueOf(System.currentTimeMillis());
        groupData.mGroupID = groupId;
        groupData.mGroupName = groupName;
        groupData.mGroupType = 3;
        groupData.mGroupDisplay = true;

        final IReqSendOperationSeqCallBack addCallback = new IReqSendOperationSeqCallBack() {
            @Override
            public void onReqSendOperationSeqComplete(OperationSeqResultData result) {
                // A null result and a transport failure both report the same error text.
                if (result == null) {
                    callBack.onOperationError("添加失败");
                } else {
                    addGroupComplete(groupData, result, callBack);
                }
            }

            @Override
            public void onReqSendOperationSeqFailed(int errCode, int quoPort) {
                callBack.onOperationError("添加失败");
            }
        };
        DataRequestCallCenter.Shared.addGroup(groupData, addCallback);
    }

    /**
     * Acts only on the first result item whose action is "ga". An empty list reports an error, and
     * a list with no such item returns with no callback at all.
     */
    private void addGroupComplete(PortfolioGroupData groupData, OperationSeqResultData result, IGroupOperationCallBack callBack) {
        ArrayList<OperationResultItem> opResultList = result.operationResultItems;
        if (opResultList == null || opResultList.size() <= 0) {
            if (callBack != null) {
                callBack.onOperationError("添加失败");
            }
            return;
        }
        for (OperationResultItem resultItem : opResultList) {
            if (resultItem != null && "ga".equals(resultItem.action)) {
                // responseCode must be a decimal integer string; 0 means the group was added.
                int resultCode = Integer.valueOf(resultItem.responseCode);
                if (resultCode == ERROR_NONE) {
                    // The ID is swapped before the model stores the group, so the model only keeps
                    // the server's ID.
                    updateGroupID(groupData, result);
                    GroupsDataModel.INSTANCE.addUserGroup(groupData);
                    if (callBack != null) {
                        callBack.onOperationSuccess();
                    }
                    noticePortfolioDataChange();
                    noticePortfolioGroupChanged();
                } else {
                    if (callBack != null) {
                        callBack.onOperationError("添加失败");
                    }
                }
                return;
            }
        }
    }

    /**
     * groupIdMap maps a temporary ID to the server ID. Only the entry whose key equals the
     * current ID is applied.
     */
    private void updateGroupID(PortfolioGroupData groupData, OperationSeqResultData result) {
        // Example: a map of {tempId: serverId}, with groupData holding tempId, leaves serverId in
        // groupData. Entries with other keys are ignored.
        if (result.groupIdMap != null) {
            Set<String> keySet = result.groupIdMap.keySet();
            for (String key : keySet) {
                String groupId = result.groupIdMap.get(key);
                if (groupData.mGroupID.equals(key)) {
                    groupData.mGroupID = groupId;
                }
            }
        }
    }

    /**
     * Removes a group locally and queues its removal. Returns false before any change when nobody
     * is logged in, when the group is null or its ID empty, or when it is the system group. A
     * follow group is unfollowed instead; for such a group, and for a group with no items, its
     * stocks are never deleted along with it.
     */
    public boolean deleteGroup(PortfolioGroupData groupData, boolean isDeleteStocks) {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent == null || !loginComponent.isLoggedIn() || groupData == null || TextUtils.isEmpty(groupData.mGroupID)) {
            return false;
        }
        if (MyGroupDataUtil.INSTANCE.isSysGroup(groupData)) {
            return false;
        }
        if (MyGroupDataUtil.INSTANCE.isFollowGroup(groupData)) {
            isDeleteStocks =false;
        }else  if(groupData.mGroupItems == null || groupData.mGroupItems.size() == 0) {
            isDeleteStocks =false;
        }
        QLog.dd(TAG, "deleteGroup() " + groupData.mGroupID);
        boolean isSucess = GroupsDataModel.INSTANCE.deleteGroup(groupData, isDeleteStocks);
        // The server operation is queued whether or not the local delete succeeded. Broadcasts
        // follow only a local success, and the stock broadcast only when stocks were deleted.
        if (MyGroupDataUtil.INSTANCE.isFollowGroup(groupData)) {
            OperationSeqRequestManager.Shared.unFollower(groupData.mGroupID);
        } else {
            ArrayList<String> groupIdsList = new ArrayList<>(1);
            groupIdsList.add(groupData.mGroupID);
            OperationSeqRequestManager.Shared.deleteGroups(groupIdsList, isDeleteStocks);
        }
        if (isSucess) {
            noticePortfolioDataChange();
            noticePortfolioGroupChanged();
            if (isDeleteStocks) {
                noticePortfolioStocksChanged("delete");
            }
        }
        return isSucess;
    }

    /**
     * Follow groups are renamed through a direct request whose results are ignored. Own groups go
     * through the operation queue. Only listeners are notified; no group broadcast is sent.
     */
    public boolean renameGroup(PortfolioGroupData groupData, String groupName) {
        if (groupData == null || TextUtils.isEmpty(groupData.mGroupID) || TextUtils.isEmpty(groupName)) {
            return false;
        }
        QLog.d(TAG, "renameGroup--groupName--"+groupName);
        boolean isSucess = false;
        if (MyGroupDataUtil.INSTANCE.isFollowGroup(groupData)) {
            isSucess = GroupsDataModel.INSTANCE.renameFollowGroup(groupData.mGroupID, groupName);
            DataRequestCallCenter.Shared.updateFollowGroupName(groupData.mGroupID, groupData.mGroupName, new IReqSendOperationSeqCallBack() {
                @Override
                public void onReqSendOperationSeqComplete(OperationSeqResultData result) {
                }

                @Override
                public void onReqSendOperationSeqFailed(int errCode, int quoPort) {
                }
            });
        } else {
            // The rename is queued even when the local rename fails.
            isSucess = GroupsDataModel.INSTANCE.renameGroup(groupData.mGroupID, groupName);
            OperationSeqRequestManager.Shared.renameGroup(groupData.mGroupID, groupName);
        }
        if (isSucess) {
            noticePortfolioDataChange();
        }
        return isSucess;
    }

    /**
     * Only auto groups are accepted. The queued operation is sent even when the local change
     * fails. hideAutoGroup does the same with false.
     */
    public boolean showAutoGroup(PortfolioGroupData groupData) {
        if (groupData == null) {
            return false;
        }
        if (!MyGroupDataUtil.INSTANCE.isAutoGroup(groupData)) {
            return false;
        }
        QLog.d(TAG, "showAutoGroup--groupName--"+groupData.mGroupName);
        boolean isSucess = GroupsDataModel.INSTANCE.showAutoGroup(groupData.mGroupID, true);
        OperationSeqRequestManager.Shared.showAutoGroup(groupData.mGroupID, true);

        if (isSucess) {
            noticePortfolioDataChange();
            noticePortfolioGroupChanged();
        }
        return isSucess;
    }

    public boolean hideAutoGroup(PortfolioGroupData groupData) {
        if (groupData == null) {
            return false;
        }
        if (!MyGroupDataUtil.INSTANCE.isAutoGroup(groupData)) {
            return false;
        }
        QLog.d(TAG, "hideAutoGroup--groupName--"+groupData.mGroupName);
        boolean isSucess = GroupsDataModel.INSTANCE.showAutoGroup(groupData.mGroupID, false);
        OperationSeqRequestManager.Shared.showAutoGroup(groupData.mGroupID, false);

        if (isSucess) {
            noticePortfolioDataChange();
            noticePortfolioGroupChanged();
        }
        return isSucess;
    }

    /**
     * Reorders the groups locally, then splits the given list into own and follow IDs, each
     * keeping its order; [own A, follow F, own B] gives [A, B] and [F]. Each part is sent only
     * when its flag is set, so a caller can skip one kind.
     */
    public boolean updateGroupOrder(ArrayList<PortfolioGroupData> groupList, boolean isReqOwn, boolean isReqFollow) {
        if (groupList == null) {
            return false;
        }
        QLog.d(TAG, "updateGroupOrder");
        boolean isSucess = GroupsDataModel.INSTANCE.updateGroupsOrder(groupList);
        ArrayList<String> ownGroupIdList = new ArrayList<>(groupList.size());
        ArrayList<String> followGroupIdList = new ArrayList<>(groupList.size());

        for (PortfolioGroupData groupData : groupList) {
            if (!groupData.mIsFollowGroup) {
                ownGroupIdList.add(groupData.mGroupID);
            }
        }
        for (PortfolioGroupData groupData : groupList) {
            if (groupData.mIsFollowGroup) {
                followGroupIdList.add(groupData.mGroupID);
            }
        }
        if (isReqOwn) {
            OperationSeqRequestManager.Shared.setGroupOrder(ownGroupIdList);
        }

        if (isReqFollow) {
            // The outcome of this direct request is only logged.
            DataRequestCallCenter.Shared.updateFollowGroupOrder(followGroupIdList, new IReqSendOperationSeqCallBack() {
                @Override
                public void onReqSendOperationSeqComplete(OperationSeqResultData result) {
                    QLog.dd(TAG, "onReqSendOperationSeqComplete");
                }

                @Override
                public void onReqSendOperationSeqFailed(int errCode, int quoPort) {
                    QLog.dd(TAG, "onReqSendOperationSeqFailed");
                }
            });
        }

        if (isSucess) {
            noticePortfolioDataChange();
            noticePortfolioGroupChanged();
        }
        return isSucess;
    }

    /**
     * Pins a stock locally. The server operation is queued only while a user is logged in,
     * whatever the local result.
     */
    public boolean moveStockToTop(String curGroupId, String stockCode) {
        if (TextUtils.isEmpty(curGroupId)) {
            return false;
        }
        boolean isSucess = GroupsDataModel.INSTANCE.moveStockToTop(curGroupId, stockCode);
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent.isLoggedIn()) {
            OperationSeqRequestManager.Shared.setStockStickTop(curGroupId, stockCode);
        }
        if (isSucess) {
            noticePortfolioDataChange();
        }
        return isSucess;
    }

    /**
     * Moves the matching item to the end of a full copy of the group, then saves the whole order;
     * moving A in [A, B, C] gives [B, C, A]. Returns false when the group or the stock is not
     * found.
     */
    public boolean moveStockToBottom(String curGroupId, String stockCode) {
        PortfolioGroupData groupData = getOneGroupAllPortfolioData(curGroupId);
        if (groupData == null) {
            return false;
        }
        for (PortfolioGroupItem item : groupData.mGroupItems) {
            if (item.mStock.mStockCode.toString(12).equals(stockCode)) {
                groupData.mGroupItems.remove(item);
                groupData.mGroupItems.add(item);
                // Returning at once stops the for-each loop from iterating over the list it has
                // just changed.
                return updateGroupStocksOrder(groupData);
            }
        }
        return false;
    }

    /**
     * Unpins a stock locally; both arguments must be non-null. The server operation is queued only
     * while a user is logged in.
     */
    public boolean deleteStockStickTop(String curGroupId, String stockCode) {
        if (curGroupId == null || stockCode == null) {
            return false;
        }
        boolean isSucess = GroupsDataModel.INSTANCE.deleteStockStickTop(curGroupId, stockCode);
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent.isLoggedIn()) {
            OperationSeqRequestManager.Shared.deleteStockStickTop(curGroupId, stockCode);
        }
        if (isSucess) {
            noticePortfolioDataChange();
        }
        return isSucess;
    }

    /**
     * Only user groups and the system group are accepted. A user group already at exactly
     * MAX_GROUP_STOCK_COUNT is refused (EXCEED_MAX_NUM). The server add is still queued for other
     * group kinds, but the result is NONE for them.
     */
    public AddStockOperationResult addGroupStock(PortfolioGroupData groupData, BaseStockData stockData) {
        if (groupData == null || stockData == null) {
            return new AddStockOperationResult(AddStockResultType.NONE);
        }
        boolean isSucess = false;
        String sysGroupId = GroupsDataModel.INSTANCE.getSysGroupID();
        // One PortfolioStockData is built from the input and passed to every add below.
        PortfolioStockData stock = new PortfolioStockData(stockData);
        if (MyGroupDataUtil.INSTANCE.isUserGroup(groupData)) {
            if (groupData.mGroupItems.size() == BaseConstants.sStockListLimit) {
                return new AddStockOperationResult(AddStockResultType.EXCEED_MAX_NUM);
            }
            isSucess = GroupsDataModel.INSTANCE.addGroupStock(groupData.mGroupID, stock);
            // A stock added to a user group is also added to the system group and to its auto
            // group.
            sysAndAutoGroupAddStock(sysGroupId, stock);
        } else if (MyGroupDataUtil.INSTANCE.isSysGroup(groupData)) {
            // For the system group, success is set without checking what the model's adds return.
            isSucess = true;
            sysAndAutoGroupAddStock(sysGroupId, stock);
        }

        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent.isLoggedIn()) {
            // The queued add uses the target group's ID, not the system group or the auto group.
            OperationSeqRequestManager.Shared.addStock(groupData.mGroupID, stock);
        }
        if (isSucess) {
            noticePortfolioDataChange();
            noticePortfolioStocksChanged("add");
        }
        return new AddStockOperationResult(isSucess ? AddStockResultType.SUCCESS : AddStockResultType.NONE);
    }

    /**
     * Adds the stock to the system group and to the auto group the model picks for it. Both
     * results are ignored.
     */
    private void sysAndAutoGroupAddStock(String sysGroupId, PortfolioStockData stock) {
        GroupsDataModel.INSTANCE.addGroupStock(sysGroupId, stock);
        String autoGroupID = GroupsDataModel.INSTANCE.getAutoGroupTypeID(stock);
        GroupsDataModel.INSTANCE.addGroupStock(autoGroupID, stock);
    }

    /**
     * The result's list holds one flag per target group in input order. Groups of any type other than 3 report
     * true without a local add.
     */
    public AddStockOperationResult addGroupStock(ArrayList<PortfolioGroupData> groupDatas, BaseStockData stockData) {
        // The stock is added to the system and auto groups before the loop, even when the target
        // list is empty. Example: targets [type-3 A accepted, type-3 B refused, type-1 C] give
        // flags [true, false, true] and server targets [A]. The result type is always SUCCESS
        // unless an argument is null.
        String sysGroupId = GroupsDataModel.INSTANCE.getSysGroupID();
        ArrayList<Boolean> results = new ArrayList<>();
        boolean isSucess = false;
        if (groupDatas == null || stockData == null) {
            return new AddStockOperationResult(AddStockResultType.NONE, results);
        }
        PortfolioStockData stock = new PortfolioStockData(stockData);
        sysAndAutoGroupAddStock(sysGroupId, stock);
        ArrayList<String> groupIdList = new ArrayList<>(groupDatas.size());

        for (PortfolioGroupData groupData : groupDatas) {
            isSucess = true;
            if (groupData.mGroupType == 3) {
                isSucess = GroupsDataModel.INSTANCE.addGroupStock(groupData.mGroupID, stock);
                if (isSucess) {
                    groupIdList.add(groupData.mGroupID);
                }
            }
            results.add(isSucess);
        }
        // When no type-3 add succeeded, the server add goes to the system group alone.
        if (groupIdList.isEmpty()) {
            groupIdList.add(sysGroupId);
        }
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent.isLoggedIn()) {
            OperationSeqRequestManager.Shared.addStock(groupIdList, stock);
        }
        // Listeners and the "add" broadcast fire even when no target group took the stock.
        noticePortfolioDataChange();
        noticePortfolioStocksChanged("add");
        return new AddStockOperationResult(AddStockResultType.SUCCESS, results);
    }

    /**
     * Removes a stock. Follow groups and null arguments return false. For a user group, isReqSvr
     * chooses between removing the stock everywhere (system, auto and every user group holding it)
     * and removing it from this group only. For the system or an auto group, a logged-in user also
     * loses it from every user group.
     */
    public boolean deleteGroupStock(PortfolioGroupData groupData, BaseStockData stockData, boolean isReqSvr) {
        if (groupData == null || stockData == null) {
            return false;
        }
        if(MyGroupDataUtil.INSTANCE.isFollowGroup(groupData)){
            return  false;
        }
        boolean isSucess = false;
        String symbol = stockData.mStockCode.toString(12);
        if (MyGroupDataUtil.INSTANCE.isUserGroup(groupData)) {
            if (isReqSvr) {
                // The return value comes from removing the stock from this group. The system and
                // auto removals only affect the model.
                deleteSysAndAutoStock(stockData);
                isSucess = GroupsDataModel.INSTANCE.removeGroupStock(groupData.mGroupID, symbol);
                deleteUserGroupStock(stockData);
            } else {
                ArrayList<String> symbolArray = new ArrayList<>();
                symbolArray.add(symbol);
                isSucess = GroupsDataModel.INSTANCE.removeGroupStock(groupData.mGroupID, symbol);
                // This one-group removal is queued even when nobody is logged in.
                OperationSeqRequestManager.Shared.removeStocks(groupData.mGroupID, symbolArray);
            }
        } else if (MyGroupDataUtil.INSTANCE.isSysGroup(groupData) || MyGroupDataUtil.INSTANCE.isAutoGroup(groupData)) {
            // Both branches remove the stock from the system and auto groups; only a logged-in
            // user also has it cleared from user groups.
            LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
            if (!loginComponent.isLoggedIn()) {
                isSucess = deleteSysAndAutoStock(stockData);
            } else {
                isSucess = deleteSysAndAutoStock(stockData);
                deleteUserGroupStock(stockData);
            }
        }
        if (isSucess) {
            // The flag brackets the synchronous notification, so isDeleteEvent is true only inside
            // listener callbacks. The stock's price alert is then cleared only if no group still
            // holds the code.
            mDeleteFlag = true;
            noticePortfolioDataChange();
            mDeleteFlag = false;
            //清除提醒
            if(!isStockInPortfolioList(symbol))
                StockAlertManager.Shared.setAlertStocks(symbol, false);//连续删除多个自选并且都在组内有的情况下，删除一个自选股不应清除提醒
            // The "delete" broadcast goes out only when the stock left the system group, not after
            // a one-group removal.
            if (isReqSvr || MyGroupDataUtil.INSTANCE.isSysGroup(groupData) || MyGroupDataUtil.INSTANCE.isAutoGroup(groupData)) {
                noticePortfolioStocksChanged("delete");
            }
        }
        return isSucess;
    }

    /**
     * Removes the code from the system group and from its auto group, and returns only the system
     * result. The one-element list holds the stock code despite its name. Only the system group's
     * removal is queued, and only while logged in.
     */
    private boolean deleteSysAndAutoStock(BaseStockData stockData) {
        String stock = stockData.mStockCode.toString(12);
        ArrayList<String> groupIdList = new ArrayList<>();
        groupIdList.add(stock);

        String sysGroupId = GroupsDataModel.INSTANCE.getSysGroupID();
        boolean isSucess = GroupsDataModel.INSTANCE.removeGroupStock(sysGroupId, stock);
        String autoGroupId = GroupsDataModel.INSTANCE.getAutoGroupTypeID(stockData);
        GroupsDataModel.INSTANCE.removeGroupStock(autoGroupId, stock);

        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent.isLoggedIn()) {
            OperationSeqRequestManager.Shared.removeStocks(sysGroupId, groupIdList);
        }
        return isSucess;
    }

    /**
     * Works on the model only: removes the code from every group the model lists as holding it. No
     * server operation is queued here.
     */
    private void deleteUserGroupStock(BaseStockData stockData) {
        String symbol = stockData.mStockCode.toString(12);
        ArrayList<String> groupIds = GroupsDataModel.INSTANCE.getStockInGroupIds(symbol);
        for (String groupId : groupIds) {
            GroupsDataModel.INSTANCE.removeGroupStock(groupId, symbol);
        }
    }

    /**
     * Removes several stocks at once, skipping null entries. For an auto or system group the
     * everywhere path is forced: the codes are removed from the system group and from every group
     * that is not type 4, and removal is queued for the system group only. Otherwise the codes
     * leave this group alone. Unlike deleteGroupStock, this does not clear price alerts.
     */
    public boolean deleteGroupStocks(PortfolioGroupData groupData, ArrayList<BaseStockData> arrayList, boolean isReqSvr) {
        if (groupData == null || arrayList == null) {
            return false;
        }
        boolean isSucess = false;
        if (MyGroupDataUtil.INSTANCE.isAutoGroup(groupData) || MyGroupDataUtil.INSTANCE.isSysGroup(groupData)) {
            isReqSvr = true;
        }
        int count = arrayList.size();
        ArrayList<String> symbols = new ArrayList<>(count);
        for (BaseStockData stockData : arrayList) {
            if (stockData != null) {
                String symbol = stockData.mStockCode.toString(12);
                symbols.add(symbol);
            }
        }
        if (!isReqSvr) {
            isSucess = GroupsDataModel.INSTANCE.removeGroupStocks(groupData.mGroupID, symbols);
            LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
            if (loginComponent.isLoggedIn()) {
                OperationSeqRequestManager.Shared.removeStocks(groupData.mGroupID, symbols);
            }
        } else {
            String sysGroupId = GroupsDataModel.INSTANCE.getSysGroupID();
            // On this path success follows the system-group removal only. The loop's results are
            // ignored, and it may visit the system group again.
            isSucess = GroupsDataModel.INSTANCE.removeGroupStocks(sysGroupId, symbols);
            ArrayList<PortfolioGroupData> groupDatas = getOwnGroupList();
            for (PortfolioGroupData resultData : groupDatas) {
                GroupsDataModel.INSTANCE.removeGroupStocks(resultData.mGroupID, symbols);
            }
            LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
            if (loginComponent.isLoggedIn()) {
                OperationSeqRequestManager.Shared.removeStocks(sysGroupId, symbols);
            }
        }
        if (isSucess) {
            noticePortfolioDataChange();
            if (isReqSvr || MyGroupDataUtil.INSTANCE.isSysGroup(groupData) || MyGroupDataUtil.INSTANCE.isAutoGroup(groupData)) {
                noticePortfolioStocksChanged("delete");
            }
            //删除自选时不清楚提醒
        }
        return isSucess;
    }

    /**
     * Sets hasSync to true, so the move is queued.
     */
    public ArrayList<Boolean> moveGroupStocks(PortfolioGroupData fromGroupData, ArrayList<PortfolioGroupData> groupDatas, ArrayList<PortfolioGroupItem> stocks) {
        return moveGroupStocks(fromGroupData, groupDatas, stocks, true);
    }

    /**
     * Moves items from one group into each target. Items are passed in reverse order, so [A, B, C]
     * goes as [C, B, A], and the codes sent to the server use that same reversed order. The
     * returned flags line up with groupDatas, and only targets whose move succeeded are sent.
     */
    public ArrayList<Boolean> moveGroupStocks(PortfolioGroupData fromGroupData, ArrayList<PortfolioGroupData> groupDatas, ArrayList<PortfolioGroupItem> stocks, boolean hasSync) {
        ArrayList<String> groupIdList = new ArrayList<>(groupDatas.size());
        ArrayList<Boolean> results = new ArrayList<>(groupDatas.size());

        int index = 0;
        int groupDataCount = groupDatas.size();
        int stocksCount = stocks.size();

        ArrayList<PortfolioGroupItem> stocksReversed = new ArrayList<>(stocksCount);
        for (int i = stocksCount - 1; i >= 0; i--) {
            stocksReversed.add(stocks.get(i));
        }

        for (int i = 0; i < groupDataCount; i++) {
            index = i;
            boolean isSucess = GroupsDataModel.INSTANCE.moveGroupStock(fromGroupData, groupDatas.get(index), stocksReversed);
            if (isSucess) {
                groupIdList.add(groupDatas.get(index).mGroupID);
            }
            results.add(isSucess);
        }

        ArrayList<String> stocksCodes = new ArrayList<>();
        for (PortfolioGroupItem item : stocksReversed) {
            stocksCodes.add(item.mStock.mStockCode.toString(12));
        }

        // The source group's default sort is rebuilt after all moves. Listeners are notified even
        // when every move failed.
        GroupsDataModel.INSTANCE.reGeneratinDefaultSortData(fromGroupData.mGroupID);

        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (hasSync && loginComponent.isLoggedIn()) {
            OperationSeqRequestManager.Shared.moveStocks(fromGroupData.mGroupID, groupIdList, stocksCodes);
        }

        noticePortfolioDataChange();
        return results;
    }

    /**
     * Saves the group's item order locally, then, while logged in, sends the full code list in
     * item order, whatever the local result.
     */
    public boolean updateGroupStocksOrder(PortfolioGroupData groupData) {
        if (groupData == null) {
            return false;
        }
        boolean isSucess = GroupsDataModel.INSTANCE.updateStocksOrder(groupData);
        ArrayList<String> stockCodeList = new ArrayList<>(groupData.mGroupItems.size());
        for (PortfolioGroupItem groupItem : groupData.mGroupItems) {
            stockCodeList.add(groupItem.mStock.mStockCode.toString(12));
        }
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent.isLoggedIn()) {
            OperationSeqRequestManager.Shared.setStockOrder(groupData.mGroupID, stockCodeList);
        }
        if (isSucess) {
            noticePortfolioDataChange();
        }
        return isSucess;
    }

    /**
     * contains uses equals, so the same listener is kept only once.
     */
    public void addReqGetGroupStocksCallBack(IGetGroupStockListsCallBack callBack) {
        if (!mCallBackArrayList.contains(callBack)) {
            mCallBackArrayList.add(callBack);
        }
    }

    public void removeReqGetGroupStocksCallBack(IGetGroupStockListsCallBack callBack) {
        mCallBackArrayList.remove(callBack);
    }

    /**
     * Registers with the application context, so the receiver is not tied to any one screen.
     */
    private void registerNetReceiver() {
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        PConfigurationCore.sApplicationContext.registerReceiver(myNetReceiver, netFilter);
    }

    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A connectivity change with a network up refetches groups for a logged-in user,
            // except on the first delivery. The flag is cleared after every delivery.
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && !mFirstTimeNetBroadcast && NetworkUtil.isNetworkConnected(context)) {
                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                if(loginComponent!= null && loginComponent.isLoggedIn()){
                    requestGetAllGroupsList();
                }
            }
            mFirstTimeNetBroadcast = false;
        }
    };

    /**
     * Sends the IDs of the followed groups, read from the model, to FollowGroupCreaters.
     */
    private void requestFollowGroupCreaters() {
        String idList = MyGroupDataUtil.INSTANCE.getMyFollowGroupIDs(GroupsDataModel.INSTANCE.getPortfolioGroupsList());
        FollowGroupCreaters.INSTANCE.syncGroupCreatorList(idList);
    }

    /**
     * Each synced operation batch is applied to the model. A null batch is ignored.
     */
    @Override
    public void onSyncOperationSeqComplete(OperationSeqResultData data) {
        QLog.dd(TAG, "onSyncOperationSeqComplete" );
        if (data != null) {
            GroupsDataModel.INSTANCE.updateOperationData(data);
        }
    }

    /**
     * A failure of the whole sync reaches listeners as a group-list failure with the same codes.
     */
    @Override
    public void onSyncOperationSeqAllFailed(int errCode, int quoPort) {
        if (mIReqGetGroupStocksCallBack != null) {
            mIReqGetGroupStocksCallBack.onReqGetAllGroupStocksFailed(errCode, quoPort);
        }
    }

    /**
     * This is where a fetch skipped during the sync, by initUserData or a reconnect, is finally
     * sent.
     */
    @Override
    public void onSyncOperationSeqAllCompleted() {
        requestGetAllGroupsList();
    }

    /**
     * Prefers the counts of the currently shown group with the same ID, so changes made since the
     * passed object was taken are reflected. Falls back to the passed object's own counts. A null
     * argument returns null.
     */
    public ArrayList<Integer> getMarketCounts(PortfolioGroupData mOldGroupData) {
        ArrayList<PortfolioGroupData> groupDatas = getShowGroupsList();
        if (mOldGroupData == null || groupDatas == null) {
            return null;
        }
        String mOldGroupID = mOldGroupData.mGroupID;
        for (int i = 0; i < groupDatas.size(); ++i) {
            if(groupDatas.get(i).mGroupID.equals(mOldGroupID))
                return groupDatas.get(i).getMarketCounts();
        }
        return mOldGroupData.getMarketCounts();
    }

    /**
     * Matches exactly, case-sensitively, and only against displayed groups that are not type 4.
     * addGroup uses it to refuse duplicate names.
     */
    public boolean isGroupNameExits(String groupName){
        ArrayList<SimpleGroupInfo> showGroupLists = getOwnShowGroupsList();
        boolean flag = false;
        for(SimpleGroupInfo itemData:showGroupLists){
            if(groupName.equals(itemData.mGroupName)){
                flag = true;
                break;
            }
        }
        return flag;
    }

    public boolean isShowStockGoto() {
        return mIsShowStockGoto;
    }

    public void setShowStockGoto(boolean isShowStockGoto) {
        mIsShowStockGoto = isShowStockGoto;
    }

    public boolean isDeleteEvent() {
        return mDeleteFlag;
    }

}
