/*
 * Declares the network calls for portfolio groups: loading all groups for a version, refreshing
 * quotes, loading a followed user's groups, and sending group add, rename and reorder operations.
 * Each request takes a callback and returns an int, and cancellation takes an int id.
 * GroupHttpProvider.Shared implements it by forwarding to DataRequestCallCenter.
 */
package com.tencent.portfolio.groups.providers;

import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.groups.request.callback.IReqGetAllGroupStocksCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetFollowGroupStockCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public interface IHttpProvider {
		// 获取所有分组数据
	int getAllGroupsStock(IReqGetAllGroupStocksCallBack getAllGroupStocksCallBack, PortflioGroupVersion version);
	// 获取行情数据
	int refreshStockDataCommon(boolean z, ArrayList<String> stocks, boolean groupChecked, boolean refreshTime, IReqRefreshStockDataCommonCallBack callBack);
	// 获取关注的分组数据
	int getFollowGroupStockList(String fbuin, IReqGetFollowGroupStockCallBack callBack);
	// 取消数据请求
	void cancelStockDataRequest(int id);
	// 添加自选分组
	int addGroup(PortfolioGroupData pGroup, IReqSendOperationSeqCallBack callBack);
	// 更新关注分组名称
	int updateFollowGroupName(String gId, String name, IReqSendOperationSeqCallBack callBack);
	// 更新关注分组的排序
	int updateFollowGroupOrder(ArrayList<String> groupIDList, IReqSendOperationSeqCallBack callBack);
}
