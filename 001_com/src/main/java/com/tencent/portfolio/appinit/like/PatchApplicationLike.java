/*
 * Application delegate that installs Tinker through Beta once the base context is attached, and
 * calls Beta.unInit when the application terminates; it does no other setup.
 */
package com.tencent.portfolio.appinit.like;

import android.content.Context;

import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class PatchApplicationLike extends BaseApplicationLike {

    public PatchApplicationLike(DefaultApplicationLike applicationLike) {
        super(applicationLike);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Beta.unInit();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        //安装tinker
        Beta.installTinker(this);
    }
}
