/*
 * Stands in for the operation-sequence provider with methods that do nothing. Each int operation
 * returns 0 without recording anything. isSyncOperationSeqCompleted and
 * syncOperationSeqBeforeGetList both return true, and the void methods have empty bodies.
 * getGroupID hands back its argument. OperationSeqProviderInstance returns this enum in place of
 * OperationSeqRequestManager when its mock flag is set.
 */
package com.tencent.portfolio.groups.providers;

import com.tencent.portfolio.groups.operation.GroupStockOperation;
import com.tencent.portfolio.groups.request.callback.ISyncAllOperationSeqCallBack;
import com.tencent.portfolio.groups.request.callback.ISyncOperationSeqCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

/**
 * Single shared instance.
 */
public enum  MockIOperationSeqProvider implements IOperationSeqProvider{
    Shared;

    @Override
    public int setGroupOrder(ArrayList<String> groupIds) {
        return 0;
    }

    public int addGroup(String groupId, String groupName) {
        return 0;
    }

    @Override
    public int renameGroup(String groupID, String groupName) {
        return 0;
    }

    @Override
    public int addStock(String groupId, PortfolioStockData stock) {
        return 0;
    }

    @Override
    public int addStock(ArrayList<String> groupIds, PortfolioStockData stock) {
        return 0;
    }

    @Override
    public int addStockList(String groupId, ArrayList<PortfolioStockData> stocks, ArrayList<PortfolioGroupItem> items) {
        return 0;
    }

    @Override
    public int removeStocks(String groupId, ArrayList<String> stockCodes) {
        return 0;
    }

    @Override
    public int setStockOrder(String groupId, ArrayList<String> stockCodes, int order) {
        return 0;
    }

    @Override
    public int unFollower(String groupID) {
        return 0;
    }

    @Override
    public int moveStocks(String groupId, ArrayList<String> stockCodes, ArrayList<String> targetGroups, boolean option) {
        return 0;
    }

    @Override
    public int deleteGroups(ArrayList<String> groupIds, boolean option) {
        return 0;
    }

    @Override
    public int addStockComment(String groupId, String stockCode, String comment) {
        return 0;
    }

    @Override
    public int setStockStickTop(String groupId, String stockCode) {
        return 0;
    }

    @Override
    public int setStockStickBottom(String groupId, String stockCode) {
        return 0;
    }

    @Override
    public int deleteStockStickTop(String groupId, String stockCode) {
        return 0;
    }

    @Override
    public int showAutoGroup(String groupId, boolean show) {
        return 0;
    }

    /**
     * Always reports the sync as complete, and addCompleteCallBack stores nothing, so no
     * completion callback is ever run through this provider.
     */
    @Override
    public boolean isSyncOperationSeqCompleted() {
        return true;
    }

    @Override
    public void addCompleteCallBack(ISyncAllOperationSeqCallBack callBack) {

    }

    @Override
    public void readCachedOperationSeq() {

    }

    /**
     * Starts no thread and never calls the callback.
     */
    @Override
    public void startReqThread(ISyncOperationSeqCallBack callBack) {

    }

    /**
     * Returns the given ID unchanged for every input, null and the empty string included.
     */
    @Override
    public String getGroupID(String groupID) {
        if (groupID != null && groupID.length() == 0) {

        }
        return groupID;
    }

    /**
     * Returns true every time and never uses the callback.
     */
    public boolean syncOperationSeqBeforeGetList(ISyncAllOperationSeqCallBack callBack) {
        return true;
    }

    @Override
    public void sendOperationSequenceRequest() {

    }

    /**
     * Accepts the operations list and does nothing with it.
     */
    public void mergeUnloginStocksInthread(ArrayList<GroupStockOperation> operations) {

    }
}
