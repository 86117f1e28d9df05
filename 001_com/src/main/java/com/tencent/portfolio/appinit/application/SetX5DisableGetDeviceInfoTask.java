/*
 * Startup task, run on the main thread, that tells the X5 QbSdk not to read the device id, the
 * Android id or the subscriber id.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.smtt.sdk.QbSdk;

public class SetX5DisableGetDeviceInfoTask extends Task {
    @Override
    public String taskTag() {
        return "禁止X5内核sdk获取隐私信息的task";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        QbSdk.canGetDeviceId(false);
        QbSdk.canGetAndroidId(false);
        QbSdk.canGetSubscriberId(false);
    }
}
