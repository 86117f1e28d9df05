/*
 * Holds reflected activity-lifecycle callback methods, which stay null until PluginHookInstaller
 * binds them.
 */
package com.tencent.portfolio.pf.pluginhooks;

import java.lang.reflect.Method;

public class ActivityMethods {
    public static Method createActivityContext;
    public static Method activityBeforeOnCreate;
    public static Method activityOnCreate;
    public static Method activityOnDestroy;
    public static Method activityRestoreInstanceState;
}
