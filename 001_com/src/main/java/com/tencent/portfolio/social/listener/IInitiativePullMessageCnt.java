/*
 * Callback for pulling a message count: success gets the count and an action value.
 */
package com.tencent.portfolio.social.listener;

public interface IInitiativePullMessageCnt {
    int pullMessageCntComplete(int cnt, int action ,boolean isNewSession);
    int pullMessageCntFailed(int reqCode, int retCode, boolean isNewSession);
}
