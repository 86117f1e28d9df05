/*
 * Tracks the group shown by a horizontal pager fragment, keeps a sorted view of it, and refreshes
 * its stocks. loadGroup looks the group up by ID, falling back to the first group, then builds a
 * query param and a sorted group from it. applySort changes that param, re-sorts, and asks the
 * fragment to reload. refreshStocks picks either the follow-group list request or the ordinary
 * stock refresh. Each callback sets its request ID back to -1, then either re-reads the group and
 * notifies the fragment or reports the failure codes. A request ID of -1 means idle, so repeat
 * requests are skipped and cancelRequests aborts only requests still running.
 */
package com.tencent.portfolio.groups;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.callback.IGetOneGroupListAndQTCallBack;
import com.tencent.portfolio.groups.logic.callback.IRefreshStockCallback;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.groups.util.MyGroupsDataOrderHelper;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

class GroupPagerHorizontalImpl implements IGetOneGroupListAndQTCallBack, IRefreshStockCallback {
    private GroupPagerHorizontalFragment fragment;
    private PortfolioGroupData currentGroup;
    private PortfolioGroupData sortedGroup;
    private DataQueryParam queryParam;

    /**
     * Both request IDs hold -1 when no request of that kind is running; any non-negative value is
     * the ID returned by MyGroupsLogic.
     */
    private int groupRequestId = -1;
    private int followRequestId = -1;
    /**
     * Holds the forceRefresh argument of the most recent request that actually started.
     */
    private boolean forceRefresh = false;

    GroupPagerHorizontalImpl(GroupPagerHorizontalFragment fragment) {
        this.fragment = fragment;
    }

    public DataQueryParam getQueryParam() {
        return queryParam;
    }

    @Override
    public void onRefreshStockComplete() {
        groupRequestId = -1;
        reloadGroupData();
    }

    @Override
    public void onRefreshStockFailed(String errorMessage, int responseCode, int errorCode) {
        groupRequestId = -1;
        fragment.onReqGetGroupStockListsFailed(responseCode, errorCode);
    }

    @Override
    public void onGetOneGroupListAndQTComplete() {
        QLog.d("GroupPagerHorizontalImpl", "onReqGetFollowGroupStocksComplete");
        followRequestId = -1;
        reloadGroupData();
    }

    @Override
    public void onGetOneGroupListAndQTFailed(String failMsg, int responseCode, int errorCode) {
        QLog.d("GroupPagerHorizontalImpl", "onReqGetFollowGroupStocksFailed");
        followRequestId = -1;
        fragment.onReqGetGroupStockListsFailed(responseCode, errorCode);
    }

    public void refreshCurrentGroup() {
        loadGroup(currentGroup);
    }

    public void loadGroup(PortfolioGroupData targetGroup) {
        // The group is looked up again by its ID instead of keeping targetGroup, so a group
        // deleted elsewhere gives null here.
        currentGroup = MyGroupsLogic.INSTANCE.getFilteredGroupCloneData(targetGroup.mGroupID);
        if (currentGroup == null) {
            // If the target group no longer exists, this falls back to the first group and builds
            // the query param and sorted copy for it.
            currentGroup = MyGroupsLogic.INSTANCE.getFilteredGroupCloneData(MyGroupsLogic.INSTANCE.getFirstGroupId());
            // If even the first group cannot be found, currentGroup stays null while queryParam
            // and sortedGroup keep their old values; applySort and refreshStocks then do nothing.
            if (currentGroup == null) {
                return;
            }
        }

        // Reloading the same group ID keeps the existing param with its sort type and order; only
        // a different group gets a new param.
        if (queryParam == null || !queryParam.groupId.equals(currentGroup.mGroupID)) {
            queryParam = new DataQueryParam(currentGroup.mGroupID);
        }
        sortedGroup = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(currentGroup, queryParam);
    }

    public void applySort(int sortKey, int order) {
        if (currentGroup == null) {
            return;
        }

        // queryParam is non-null here because loadGroup builds one whenever currentGroup is set.
        queryParam.sortType = sortKey;
        queryParam.sortOrder = order;
        sortedGroup = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(currentGroup, queryParam);
        fragment.reloadFragmentData();
    }

    public void refreshGroupData() {
        refreshStocks(false, true);
    }

    /**
     * For follow groups, the follow-list request is used only when isInitLoaded is true;
     * otherwise, and for every other group, the plain stock refresh runs. Returns true when a
     * request started or one of that kind is already running.
     */
    public boolean refreshStocks(boolean forceFresh, boolean isInitLoaded) {
        if (currentGroup == null) {
            return false;
        }

        boolean b = false;
        if (MyGroupDataUtil.INSTANCE.isFollowGroup(currentGroup)) {
            if (isInitLoaded) {
                b = requestFollowGroupStocks(forceFresh);
            }
            else {
                b = requestGroupStocks(forceFresh);
            }
        }
        else {
            b = requestGroupStocks(forceFresh);
        }
        return b;
    }

    public void cancelRequests() {
        if (groupRequestId >= 0) {
            MyGroupsLogic.INSTANCE.cancelRequest(groupRequestId);
            groupRequestId = -1;
        }
        if (followRequestId >= 0) {
            MyGroupsLogic.INSTANCE.cancelRequest(followRequestId);
            followRequestId = -1;
        }
    }

    public PortfolioGroupData getCurrentGroup() {
        return currentGroup;
    }

    public PortfolioGroupData getSortedGroup() {
        return sortedGroup;
    }

    private void reloadGroupData() {
        if (currentGroup == null) {
            return;
        }

        // sortedGroup is not rebuilt here; only loadGroup and applySort change it.
        currentGroup = MyGroupsLogic.INSTANCE.getFilteredGroupCloneData(currentGroup.mGroupID);
        if (currentGroup == null) {
            currentGroup = MyGroupsLogic.INSTANCE.getFilteredGroupCloneData(MyGroupsLogic.INSTANCE.getFirstGroupId());
        }
        fragment.onReqGetGroupStockListsComplete();
    }

    private boolean requestFollowGroupStocks(boolean forceRefresh) {
        if (followRequestId >= 0) { // 关注分组正在加载，直接返回
            return true;
        }

        // A null group or the group with ID "10000" sends nothing and returns false, and the
        // fragment is not notified.
        if (currentGroup == null || currentGroup.mGroupID.equals("10000")) {
            // 不发起请求
        }
        else {
            followRequestId = MyGroupsLogic.INSTANCE.getOneGroupListAndQT(currentGroup, this);
            if (followRequestId >= 0) {
                this.forceRefresh = forceRefresh;
                return true;
            }
            else {
                // The request could not start (negative ID), yet the fragment is still told the
                // load completed while this method returns false.
                fragment.onReqGetGroupStockListsComplete();
            }
        }
        return false;
    }

    private boolean requestGroupStocks(boolean forceRefresh) {
        if (currentGroup == null) {
            return false;
        }

        if (groupRequestId >= 0) { // 普通分组正在加载，直接返回
            return true;
        }

        // A negative ID means no request was started, so groupRequestId goes straight back to the
        // idle marker and false is returned.
        groupRequestId = MyGroupsLogic.INSTANCE.refreshStockData(currentGroup, forceRefresh, this);
        boolean b = groupRequestId >= 0;
        if (b) {
            this.forceRefresh = forceRefresh;
        }
        return b;
    }
}
