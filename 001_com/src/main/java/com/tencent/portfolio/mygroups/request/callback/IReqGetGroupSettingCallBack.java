/*
 * Paged callback for group settings: a list of PortfolioGroupData on success, or groupId and
 * errCode on failure, each tagged with isFirstPage.
 */
package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public interface IReqGetGroupSettingCallBack
{
    void onReqGetGroupSettingComplete(ArrayList<PortfolioGroupData> groupDataList, boolean isFirstPage);
    void onReqGetGroupSettingFailed(int groupId, int errCode, boolean isFirstPage);
}
