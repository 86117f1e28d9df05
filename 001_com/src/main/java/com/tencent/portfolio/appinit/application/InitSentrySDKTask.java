/*
 * Launch task that initialises QQStockSentry with the task context and then reports user details
 * through InitSentryUserInfoUtil, so the user is set only after init has been called.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.sentry.QQStockSentry;

/**
 * @brief 哨兵SDK初始化
 */

public class InitSentrySDKTask extends MainTask {
    @Override
    public void run() {
        QQStockSentry.init(mContext);
        InitSentryUserInfoUtil.reportUserInfo();
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
