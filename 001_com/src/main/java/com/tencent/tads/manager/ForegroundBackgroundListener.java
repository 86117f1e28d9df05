/*
 * Reacts to the app moving between foreground and background. It starts or stops the owning
 * TadManager with false, then sends a broadcast with the matching action through the owner's
 * context. The foreground broadcast is queued on the thread pool, while the background broadcast
 * is sent on the calling thread right after stop returns.
 */
package com.tencent.tads.manager;

import android.content.Context;
import android.content.Intent;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.base.AppSwitchObserver;

class ForegroundBackgroundListener implements AppSwitchObserver.IFrontBackgroundSwitchListener {

    final TadManager owner;

    ForegroundBackgroundListener(TadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSwitchFront(Context context) {
        SLog.d("TadManager", "enter forground");
        owner.start(false); // 切到前台
        // 在线程池中异步发送切前台广播
        ThreadManager.getInstance().getExecutor()
                .execute(new ForegroundBroadcastTask(this));
    }

    @Override
    public void onSwitchBackground(Context context) {
        SLog.d("TadManager", "enter background");
        owner.stop(false); // 切到后台
        try {
            Intent intent = new Intent();
            intent.setAction("app_on_switch_background");
            // A failed send is only logged, so a broadcast error never undoes the stop.
            owner.mContext.sendBroadcast(intent);
        } catch (Throwable e) {
            SLog.d("TadManager", "sendBroadcast error");
        }
    }
}
