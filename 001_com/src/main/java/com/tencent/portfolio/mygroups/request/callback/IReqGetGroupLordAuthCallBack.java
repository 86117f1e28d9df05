/*
 * Receives a list of PortfolioGroupData from the group lord-auth query, or errCode and seq when it
 * fails.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public interface IReqGetGroupLordAuthCallBack
{
    void onReqGetGroupLordAuthComplete(ArrayList<PortfolioGroupData> groupDataList);
    void onReqGetGroupLordAuthFailed(int errCode, int seq);
}
