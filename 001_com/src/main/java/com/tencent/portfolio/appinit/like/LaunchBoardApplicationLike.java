/*
 * Application delegate for the launch-board process. When its base context is attached, it
 * registers a FinishLauncherBroadcast on the application, and it creates that receiver only once
 * per instance.
 */
package com.tencent.portfolio.appinit.like;

import android.content.Context;

import com.tencent.portfolio.appinit.FinishLauncherBroadcast;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class LaunchBoardApplicationLike extends BaseApplicationLike {

    //广播接收器，用于关闭Launch进程
    private FinishLauncherBroadcast mLauncherBroadcast;

    public LaunchBoardApplicationLike(DefaultApplicationLike applicationLike) {
        super(applicationLike);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        //注册广播接收器
        if (this.mLauncherBroadcast == null) {
            this.mLauncherBroadcast = new FinishLauncherBroadcast();
        }
        // Registration runs on every attach, whether the receiver was just created or already
        // existed.
        this.mLauncherBroadcast.register(getApplication());
    }
}
