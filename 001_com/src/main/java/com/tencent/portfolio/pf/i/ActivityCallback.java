/*
 * Static relay that forwards activity lifecycle events and context creation to the PluginManager
 * registered through init. TPPlugin.init calls init, so both classes share one manager. Every
 * relay checks for a null manager first, so events that arrive before init are dropped silently
 * and createActivityContext then returns null.
 */
package com.tencent.portfolio.pf.i;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.portfolio.pf.loader.PluginManager;

public class ActivityCallback {
    /**
     * Assigned by init and null until it runs.
     */
    static PluginManager sPluginManager;

    static void init(PluginManager pluginManager) {
        ActivityCallback.sPluginManager = pluginManager;
    }

    public static void activityBeforeOnCreate(Activity act, Bundle savedInstanceState) {
        if(ActivityCallback.sPluginManager != null) {
            ActivityCallback.sPluginManager.activityBeforeOnCreate(act, savedInstanceState);
        }
    }

    public static void activityOnCreate(Activity act, Bundle savedInstanceState) {
        if(ActivityCallback.sPluginManager != null) {
            ActivityCallback.sPluginManager.activityOnCreate(act, savedInstanceState);
        }
    }

    public static void activityRestoreInstanceState(Activity act, Bundle savedInstanceState) {
        if(ActivityCallback.sPluginManager != null) {
            ActivityCallback.sPluginManager.activityRestoreInstanceState(act, savedInstanceState);
        }
    }

    public static void activityOnDestroy(Activity act) {
        if(ActivityCallback.sPluginManager != null) {
            ActivityCallback.sPluginManager.activityOnDestroy(act);
        }
    }

    /**
     * Returns null when no manager is registered, so callers must handle a null result.
     */
    public static Context createActivityContext(Activity act, Context context) {
        Context activityContext = ActivityCallback.sPluginManager != null ? ActivityCallback.sPluginManager.createActivityContext(act, context) : null;
        return activityContext;
    }
}
