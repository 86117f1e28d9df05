/*
 * Outcome callback for a group stock lists request: either the user's own group list, or an error
 * code with an int errorStringId.
 */
package com.example.libinterfacemodule.modules.groups.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public interface IGetGroupStockListsCallBack {
    void onReqGetGroupStockListsComplete(ArrayList<PortfolioGroupData> ownGroupList);

    void onReqGetGroupStockListsFailed(int errorCode, int errorStringId);
}
