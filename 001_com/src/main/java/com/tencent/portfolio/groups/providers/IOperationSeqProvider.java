/*
 * Declares edits to the user's groups and stocks, such as adding, removing, moving and ordering
 * stocks, pinning them top or bottom, commenting, renaming or deleting groups and unfollowing.
 * Each edit returns an int. It also declares how the edit sequence is synced: reading the cached
 * sequence, sending the request, starting a request thread with a callback, registering completion
 * callbacks and asking whether syncing has finished.
 */
package com.tencent.portfolio.groups.providers;

import com.tencent.portfolio.groups.request.callback.ISyncAllOperationSeqCallBack;
import com.tencent.portfolio.groups.request.callback.ISyncOperationSeqCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

public interface IOperationSeqProvider {
    void addCompleteCallBack(ISyncAllOperationSeqCallBack callBack);
    int addStock(String code, PortfolioStockData stockData);
    /**
     * Overload taking a list of codes together with one stock data object.
     */
    int addStock(ArrayList<String> codes,PortfolioStockData stockData);
    int addStockComment(String stockCode, String groupId,String commentString);
    int addStockList(String groupId, ArrayList<PortfolioStockData> addStockList, ArrayList<PortfolioGroupItem> stockOrderList);
    int deleteGroups(ArrayList<String> groupIds, boolean isNeedAPI);
    int deleteStockStickTop(String groupId, String code);
    String getGroupID(String groupName);
    boolean isSyncOperationSeqCompleted();
    int moveStocks(String groupId, ArrayList<String> codes, ArrayList<String> newGroupIds, boolean isNeedAPI);
    void readCachedOperationSeq();
    int removeStocks(String groupId, ArrayList<String> codes);
    int renameGroup(String groupId, String groupName);
    void sendOperationSequenceRequest();
    int setGroupOrder(ArrayList<String> groupIds);
    int setStockOrder(String code, ArrayList<String> codes, int order);
    int setStockStickBottom(String groupId, String code);
    int setStockStickTop(String groupId, String code);
    // 设置是否显示自动分组
    int showAutoGroup(String status, boolean show);
    void startReqThread(ISyncOperationSeqCallBack reqCallback);
    int unFollower(String FUin);
}
