package com.tencent.portfolio.pf.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.portfolio.pf.pluginhooks.ActivityMethods;

import java.lang.reflect.Method;

/**
 * Hands a plugin activity's lifecycle to the host's activity callbacks that PluginHookInstaller
 * bound into ActivityMethods. Before the hooks are installed the calls do nothing and the base
 * context stays the activity's own.
 */
public class PluginLifecycleHooks {
    private static final String TAG = "PluginLifecycleHooks";

    private static Object call(Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(null, args);
        } catch (Exception e) {
            Log.e(TAG, method.getName() + ": " + e.getMessage(), e);
            return null;
        }
    }

    /** the context the host makes for the activity (plugin resources and classes), else the given one */
    public static Context wrapBaseContext(Activity activity, Context newBase) {
        Object context = call(ActivityMethods.createActivityContext, activity, newBase);
        return context instanceof Context ? (Context) context : newBase;
    }

    public static void beforeCreate(Activity activity, Bundle savedInstanceState) {
        call(ActivityMethods.activityBeforeOnCreate, activity, savedInstanceState);
    }

    public static void afterCreate(Activity activity, Bundle savedInstanceState) {
        call(ActivityMethods.activityOnCreate, activity, savedInstanceState);
    }

    public static void onActivityDestroy(Activity activity) {
        call(ActivityMethods.activityOnDestroy, activity);
    }

    public static void restoreState(Activity activity, Bundle savedInstanceState) {
        call(ActivityMethods.activityRestoreInstanceState, activity, savedInstanceState);
    }
}
