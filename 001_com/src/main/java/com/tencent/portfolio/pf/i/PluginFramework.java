/*
 * Binds the plugin side to the host's Factory class: init loads Factory through the supplied class
 * loader and stores six of its declared methods, matched by exact parameter types, in
 * ProxyFactoryClassVar's static fields.
 */
package com.tencent.portfolio.pf.i;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 从宿主ClassLoader中加载Factory类，并记录其各代理方法.
 */
public class PluginFramework {
    /**
     * Set only after all six methods resolve; volatile makes the flag's new value visible to other
     * threads.
     */
    public static volatile boolean sInitialized = false;

    public static void init(ClassLoader cl) {
        if (sInitialized) {
            return;
        }

        // A missing class or method is printed and leaves sInitialized false, so a later init call
        // tries again; fields assigned before the failing lookup keep their values.
        try {
            final String CLASS = "com.tencent.portfolio.pf.i.Factory";
            Class<?> clazz = cl.loadClass(CLASS);

            // 初始化Factory类
            initFactory(clazz);

            sInitialized = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getDeclaredMethod finds non-public methods but not inherited ones; the first missing method
     * throws NoSuchMethodException out to init.
     */
    private static void initFactory(Class<?> clazz) throws NoSuchMethodException {
        ProxyFactoryClassVar.startActivity =
            clazz.getDeclaredMethod("startActivity", Context.class, Intent.class, String.class, String.class, String.class);
        ProxyFactoryClassVar.createActivityContext =
            clazz.getDeclaredMethod("createActivityContext", Activity.class, Context.class);
        ProxyFactoryClassVar.activityBeforeOnCreate =
            clazz.getDeclaredMethod("activityBeforeOnCreate", Activity.class, Bundle.class);
        ProxyFactoryClassVar.activityOnCreate =
            clazz.getDeclaredMethod("activityOnCreate", Activity.class, Bundle.class);
        ProxyFactoryClassVar.activityOnDestroy =
            clazz.getDeclaredMethod("activityOnDestroy", Activity.class);
        ProxyFactoryClassVar.activityRestoreInstanceState =
            clazz.getDeclaredMethod("activityRestoreInstanceState", Activity.class, Bundle.class);
    }
}
