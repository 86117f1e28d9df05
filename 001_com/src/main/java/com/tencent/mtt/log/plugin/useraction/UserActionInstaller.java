/*
 * Registers one activity lifecycle callback on the Application, and only its resume hook does
 * anything: it passes the resumed activity to UserActionPlugin.reportActivity. The static
 * installed flag, read and set only inside the synchronized install, makes later calls return
 * early, so one callback is registered per process.
 */
package com.tencent.mtt.log.plugin.useraction;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Hooks UserActionPlugin into the app: every activity that comes to the front is reported as a
 * navigation. Installed once per process.
 */
class UserActionInstaller {
    /**
     * Set only after registration succeeds, so if install throws, the flag stays false and a later
     * call tries again.
     */
    private static boolean installed;

    static synchronized void install(Context context) {
        if (installed) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // Lifecycle callbacks can only be registered on an Application, so a context whose
        // application context is not one makes install fail before anything is registered.
        if (!(appContext instanceof Application)) {
            throw new IllegalStateException("no Application to register the activity callbacks on");
        }
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The running check is made at each resume rather than once at install, so
                // activities resumed while the plugin is stopped are not reported.
                if (UserActionPlugin.INSTANCE.isRunning()) {
                    UserActionPlugin.INSTANCE.reportActivity(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        installed = true;
    }
}
