/*
 * Callback for a group stock's comment data, delivered with a fromCache flag; failure reports an
 * error id, a code and a clearCache flag.
 */
package com.tencent.portfolio.groups.share.request.callback;

import com.tencent.portfolio.groups.share.data.GroupStockSubjectInfo;

public interface IReqGetGroupStockSubjectCallBack {
    /**获取组合股票评论数据
     *
     * @param subjectData 评论数据
     * @param fromCache 是否来自本地缓存
     */
    public void onReqGetGroupStockSubjectListComplete(GroupStockSubjectInfo subjectData, boolean fromCache);
    public void onReqGetGroupStockSubjectFailed(int errorID, int errorCode, boolean clearCache);
}
