/*
 * Contract for a manager that builds activity contexts and receives activity and service lifecycle
 * hooks. It also lists plugins as a JSONArray by name, and starts activities either by plugin and
 * class name with a timeout or from a ready Intent. Its activity hooks share the signatures that
 * ActivityCallback forwards.
 */
package com.tencent.portfolio.pf.i;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;

public interface IPluginActivityManager {
    Context createActivityContext(Activity act, Context newBase);

    void activityBeforeOnCreate(Activity activity, Bundle savedInstanceState);

    void activityOnCreate(Activity activity, Bundle savedInstanceState);

    void activityRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    void activityOnDestroy(Activity activity);

    JSONArray fetchPlugins(String name);

    boolean startActivity(Context context, Intent intent, String pluginName, String className, int timeoutMillis, boolean checkRegister);

    boolean startActivity(Activity activity, Intent intent);

    void serviceOnCreate(Service service);

    void serviceOnDestroy(Service service);
}
