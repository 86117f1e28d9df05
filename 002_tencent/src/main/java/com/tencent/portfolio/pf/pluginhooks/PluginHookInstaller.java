/*
 * Loads four classes through the given class loader and stores their reflected methods in static
 * holders. The login class's singleton becomes HandlerDispatcher's handler. install serialises
 * callers on a lock. installed becomes true only after every binding step returns, so a failure
 * leaves it false and a later call starts again from the beginning. Holders set before the failure
 * keep their values.
 */
package com.tencent.portfolio.pf.pluginhooks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.portfolio.pf.handler.HandlerDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

public class PluginHookInstaller {

    /**
     * Volatile, so a thread reading the flag sees it once another thread has set it.
     */
    public static volatile boolean installed = false;
    private static final Object INSTALL_LOCK = new Object();

    public static void install(ClassLoader loader) {
        synchronized (INSTALL_LOCK) {
            installHooks(loader);
        }
    }

    /**
     * Takes no lock itself. install wraps it in INSTALL_LOCK so that the installed check and the
     * binding run as one step.
     */
    public static void installHooks(ClassLoader loader) {
        if (!installed) {
            try {
                // A missing class or method throws at its own step, which skips the later binders
                // and leaves installed false.
                bindActivityHooks(
                        loader.loadClass("com.tencent.portfolio.pf.i.ActivityCallback"));
                bindPluginHooks(loader.loadClass("com.tencent.portfolio.pf.i.TPPlugin"));
                bindReportHooks(
                        loader.loadClass("com.tencent.portfolio.plugin.util.PMIGReportProxy"));
                bindLoginHooks(
                        loader.loadClass("com.tencent.portfolio.plugin.support.login.CrossDexPortfolioLogin"));
                installed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void bindActivityHooks(Class<?> activityCallback) throws NoSuchMethodException {
        // getDeclaredMethod matches the exact parameter types, so a changed signature in the
        // callback class throws NoSuchMethodException and aborts the install.
        ActivityMethods.createActivityContext = activityCallback.getDeclaredMethod("createActivityContext",
                Activity.class, Context.class);
        ActivityMethods.activityBeforeOnCreate = activityCallback.getDeclaredMethod("activityBeforeOnCreate",
                Activity.class, Bundle.class);
        ActivityMethods.activityOnCreate = activityCallback.getDeclaredMethod("activityOnCreate",
                Activity.class, Bundle.class);
        ActivityMethods.activityOnDestroy = activityCallback.getDeclaredMethod("activityOnDestroy",
                Activity.class);
        ActivityMethods.activityRestoreInstanceState = activityCallback.getDeclaredMethod("activityRestoreInstanceState",
                Activity.class, Bundle.class);
    }

    private static void bindPluginHooks(Class<?> tpPluginClass) throws NoSuchMethodException {
        // The two query overloads differ only by the trailing int. The two startActivity overloads
        // differ by the extra boolean.
        PluginMethods.queryPlugin = tpPluginClass.getDeclaredMethod("query", String.class, String.class);
        PluginMethods.queryPluginWithType = tpPluginClass.getDeclaredMethod("query", String.class, String.class, int.class);
        PluginMethods.queryPluginContext = tpPluginClass.getDeclaredMethod("queryPluginContext", String.class);
        PluginMethods.queryPluginResources = tpPluginClass.getDeclaredMethod("queryPluginResouces", String.class);
        PluginMethods.queryPluginPackageInfo = tpPluginClass.getDeclaredMethod("queryPluginPackageInfo", String.class);
        PluginMethods.startActivity = tpPluginClass.getDeclaredMethod("startActivity", Context.class, Intent.class, String.class, String.class, int.class);
        PluginMethods.startActivityWithFlag = tpPluginClass.getDeclaredMethod("startActivity", Context.class, Intent.class, String.class, String.class, int.class, boolean.class);
        PluginMethods.loadPluginActivity = tpPluginClass.getDeclaredMethod("loadPluginActivity", Intent.class, String.class, String.class, int.class);
        PluginMethods.loadPluginService = tpPluginClass.getDeclaredMethod("loadPluginService", String.class, String.class, int.class);
        PluginMethods.loadPluginProvider = tpPluginClass.getDeclaredMethod("loadPluginProvider", String.class, String.class, int.class);
    }

    private static void bindReportHooks(Class<?> pmigReportProxy) throws NoSuchMethodException {
        UrlCombineMethods.isCombineUrl = pmigReportProxy.getDeclaredMethod("isCombineUrl", String.class);
        UrlCombineMethods.combineUrl = pmigReportProxy.getDeclaredMethod("combineUrl", String.class);
    }

    /**
     * Reflection errors are caught here, so a missing getInstance only prints a trace. installed
     * still becomes true, and HandlerDispatcher's handler is left unchanged.
     */
    private static void bindLoginHooks(Class<?> loginClass) {
        try {
            // getInstance is invoked as a static method with a null receiver. Its result must
            // implement InvocationHandler, or the ClassCastException reaches installHooks and
            // installed stays false.
            HandlerDispatcher.setHandler((InvocationHandler) loginClass.getDeclaredMethod("getInstance").invoke(null));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
