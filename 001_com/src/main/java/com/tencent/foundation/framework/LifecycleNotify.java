/*
 * Registers and unregisters Android activity lifecycle callbacks through two matching methods.
 */
package com.tencent.foundation.framework;

import android.app.Application;

public interface LifecycleNotify {

    void registerLifecycleReceiver(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);


    void unRegisterLifeLocalReceiver(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);

}
