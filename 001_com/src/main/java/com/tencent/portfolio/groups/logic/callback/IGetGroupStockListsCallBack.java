/*
 * Receives a group stock list request's result: the normal group list on success, or an error code
 * and an int parameter on failure.
 */
package com.tencent.portfolio.groups.logic.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public interface IGetGroupStockListsCallBack {
    void onReqGetGroupStockListsComplete(ArrayList<PortfolioGroupData> normalGroupList);

    void onReqGetGroupStockListsFailed(int errorCode, int param);
}
