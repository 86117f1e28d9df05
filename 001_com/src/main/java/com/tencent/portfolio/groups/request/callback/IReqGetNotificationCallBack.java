/*
 * Callback for a notification fetch: either a pair of error numbers or the parsed
 * GlobalNotificationData.
 */
package com.tencent.portfolio.groups.request.callback;

import com.tencent.portfolio.groups.GlobalNotificationData;

public interface IReqGetNotificationCallBack {
    void onNotificationError(int mainNum, int subNum);
    void onNotificationReceived(GlobalNotificationData data);
}
