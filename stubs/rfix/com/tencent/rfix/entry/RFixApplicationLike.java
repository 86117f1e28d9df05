// Stand-in for the RFix hot-fix SDK's application-like base (com.tencent.rfix.entry.RFixApplicationLike): the
// Tinker application-like that the hot-fix SDK is started with.
package com.tencent.rfix.entry;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;

public abstract class RFixApplicationLike extends DefaultApplicationLike {
    public RFixApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }
}
