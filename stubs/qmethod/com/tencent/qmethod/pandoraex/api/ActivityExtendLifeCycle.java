// Stand-in for QMethod (PandoraEx) ActivityExtendLifeCycle: the activity calls that Application.ActivityLifecycleCallbacks
// does not report, handed on by MethodMonitor's hooks to the classes registered there.
package com.tencent.qmethod.pandoraex.api;

import android.app.Activity;
import android.content.Intent;

public interface ActivityExtendLifeCycle {
    void beforeOnResult(Activity activity, int requestCode, int resultCode, Intent data);

    void beforeOnNewIntent(Activity activity, Intent intent);
}
