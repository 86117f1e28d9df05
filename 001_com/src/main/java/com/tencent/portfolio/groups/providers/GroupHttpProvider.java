/*
 * Network provider as the single enum constant Shared. Each method forwards its arguments to
 * DataRequestCallCenter.Shared and returns that call's result unchanged, so this class keeps no
 * state of its own. GroupHttpProviderInstance returns it whenever mocking is off.
 */
package com.tencent.portfolio.groups.providers;

import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqGetAllGroupStocksCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetFollowGroupStockCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public enum GroupHttpProvider implements IHttpProvider {
    Shared;

    @Override
    public int getAllGroupsStock(IReqGetAllGroupStocksCallBack getAllGroupStocksCallBack, PortflioGroupVersion version) {
        return DataRequestCallCenter.Shared.getAllGroupsStock(getAllGroupStocksCallBack, version);
    }

    /**
     * Only stocks, refreshTime and callBack reach the call center; the z and groupChecked
     * arguments are accepted but not passed on.
     */
    @Override
    public int refreshStockDataCommon(boolean z, ArrayList<String> stocks, boolean groupChecked, boolean refreshTime, IReqRefreshStockDataCommonCallBack callBack) {
        return DataRequestCallCenter.Shared.refreshStockDataCommon(stocks, refreshTime, callBack);
    }

    @Override
    public int getFollowGroupStockList(String fbuin, IReqGetFollowGroupStockCallBack callBack) {
        return DataRequestCallCenter.Shared.getFollowGroupStockList(fbuin, callBack);
    }

    @Override
    public void cancelStockDataRequest(int id) {
        DataRequestCallCenter.Shared.cancelStockDataRequest(id);
    }

    @Override
    public int addGroup(PortfolioGroupData pGroup, IReqSendOperationSeqCallBack callBack) {
        return DataRequestCallCenter.Shared.addGroup(pGroup, callBack);
    }

    @Override
    public int updateFollowGroupName(String gId, String name, IReqSendOperationSeqCallBack callBack) {
        return DataRequestCallCenter.Shared.updateFollowGroupName(gId, name, callBack);
    }

    @Override
    public int updateFollowGroupOrder(ArrayList<String> groupIDList, IReqSendOperationSeqCallBack callBack) {
        return DataRequestCallCenter.Shared.updateFollowGroupOrder(groupIDList, callBack);
    }
}
