/*
 * Callback for group settings: the list arrives with a flag telling whether it came from local
 * cache; failure gives an error id, a code and a clearCache flag.
 */
package com.tencent.portfolio.groups.share.request.callback;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public interface IReqGetGroupSettingCallBack {
    /**
     * 获取组合设置列表接口
     * @param groupList 组合设置列表
     * @param fromCache 是否来自本地缓存
     */
    public void onReqGetGroupSettingComplete(ArrayList<PortfolioGroupData> groupList, boolean fromCache);
    public void onReqGetGroupSettingFailed(int errorID, int errorCode, boolean clearCache);
}
