/*
 * Callback returning the portfolio groups the user may manage, or an error id and code when the
 * request fails.
 */
package com.tencent.portfolio.groups.share.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

/**
 * 获取当前可以组合管理列表接口
 */
public interface IReqGetGroupLordAuthCallBack {
    public void onReqGetGroupLordAuthComplete(ArrayList<PortfolioGroupData> groupList);
    public void onReqGetGroupLordAuthFailed(int errorID, int errorCode);
}
