/*
 * Captures calls to android.util.Log through a HookPluginImpl tagged "#LOGINTERCEPTOR" while the
 * plugin is started. start enables the hook plugin and posts message 1001, and the main-looper
 * handler then loads it through PluginLoader with an InterceptorLoadTask. Message 1002 applies a
 * fixed hook config to it, with INSTANCE as the listener. stop removes pending 1001 and 1002
 * messages and disables the hook plugin; all state lives on the single INSTANCE.
 */
package com.tencent.mtt.log.plugin.loginterceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mtt.log.access.LogInterfaces;
import com.tencent.mtt.log.internal.AppInfo;
import com.tencent.mtt.log.internal.loader.PluginLoader;
import com.tencent.mtt.log.internal.logging.InternalLogger;
import com.tencent.mtt.log.plugin.hook.HookPlugin;
import com.tencent.mtt.log.plugin.hook.HookPluginImpl;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public enum LogInterceptorPlugin implements
        LogInterfaces.ITeslyPlugin,
        HookPlugin.HookPluginListener {

    INSTANCE;


    private final HookPlugin hookPlugin = new HookPluginImpl(new HookTagConfig("#LOGINTERCEPTOR"));

    /**
     * Guards start against running twice, and is the only thing isInUse reports.
     */
    private final AtomicBoolean active = new AtomicBoolean(false);
    /**
     * Weak, so a cleared Context makes showToast return without showing anything.
     */
    private WeakReference contextRef = new WeakReference(null);

    final InterceptorHandler handler = new InterceptorHandler(Looper.getMainLooper());

    private void setActivated(boolean activate) {
        InternalLogger.info("LOGSDK_LogInterceptorPlugin", "setActivated: " + activate);
        active.set(activate);
    }

    private static void showToast(String msg) {
        final Context ctx = (Context) INSTANCE.contextRef.get();
        if (ctx == null) {
            return;
        }

        AppInfo.INSTANCE.showToast(ctx, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Runs from message 1001; it loads the same hook plugin whose enabled flag start and stop set.
     */
    private static void doLoadHookPlugin() {
        InternalLogger.info("LOGSDK_LogInterceptorPlugin", "doLoadHookPlugin: ");
        PluginLoader.INSTANCE.load(INSTANCE.hookPlugin, new InterceptorLoadTask());
    }

    /**
     * Each config entry hooks one Log method after it returns, with op logdata and tag HOOKHOOK;
     * any failure is printed to standard error and swallowed, so the handler keeps running.
     */
    private static void doLoadInterceptConfig() {
        try {
            // hook android.util.Log.v/d/i/w/e(String, String)
            String configs = "[{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],\"className\":\"android.util.Log\",\"hookType\":\"after\",\"methodName\":\"v\",\"op\":\"logdata\",\"tag\":\"HOOKHOOK\",\"isSynchronized\":false},{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],\"className\":\"android.util.Log\",\"hookType\":\"after\",\"methodName\":\"d\",\"op\":\"logdata\",\"tag\":\"HOOKHOOK\",\"isSynchronized\":false},{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],\"className\":\"android.util.Log\",\"hookType\":\"after\",\"methodName\":\"i\",\"op\":\"logdata\",\"tag\":\"HOOKHOOK\",\"isSynchronized\":false},{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],\"className\":\"android.util.Log\",\"hookType\":\"after\",\"methodName\":\"w\",\"op\":\"logdata\",\"tag\":\"HOOKHOOK\",\"isSynchronized\":false},{\"arguments\":[\"java.lang.String\",\"java.lang.String\"],\"className\":\"android.util.Log\",\"hookType\":\"after\",\"methodName\":\"e\",\"op\":\"logdata\",\"tag\":\"HOOKHOOK\",\"isSynchronized\":false}]";
            INSTANCE.hookPlugin.hook(INSTANCE, configs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If already active, nothing changes, not even the stored context; otherwise the load is only
     * queued here and runs later on the main looper, while active becomes true at once.
     */
    @Override
    public void start(Context ctx) {

        if (active.get()) {
            InternalLogger.warn("LOGSDK_LogInterceptorPlugin", "start, already started, return");
            return;
        }

        InternalLogger.info("LOGSDK_LogInterceptorPlugin", "start, context: " + ctx);
        contextRef = new WeakReference(ctx);

        hookPlugin.setEnabled(true);

        // load the hook plugin
        handler.postMessage(1001, null, 0);

        setActivated(true);
    }

    /**
     * Pending steps are removed before disabling, so a queued load or config step does not run
     * after stop.
     */
    @Override
    public void stop() {
        InternalLogger.info("LOGSDK_LogInterceptorPlugin", "stop");
        handler.clearPendingMessages();
        hookPlugin.setEnabled(false);
        setActivated(false);
    }

    @Override
    public void setParams(List params) {

    }

    @Override
    public void addResultHandler(LogInterfaces.IPluginResultHandler resultHandler) {

    }

    @Override
    public boolean isInUse() {
        return active.get();
    }

    @Override
    public void setInUse(boolean inUse) {

    }

    /**
     * Only logs; a callback that arrives while inactive is reported as an error, and nothing else
     * happens.
     */
    @Override
    public void onHookedMethodCalled() {
        InternalLogger.info("LOGSDK_LogInterceptorPlugin", "onHookedMethodCalled");
        if (!isInUse()) {
            InternalLogger.error("LOGSDK_LogInterceptorPlugin", "onHookedMethodCalled, hook plugin is not in use");
        }
    }

    @Override
    public void onAction(Object... actions) {

    }

    static class InterceptorHandler extends Handler {

        InterceptorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Unlisted codes are ignored; code 1003 casts obj to String, so it must be posted with
            // a String or null.
            switch (msg.what) {
                case 1003:
                    showToast((String) msg.obj);
                    break;
                case 1001:
                    doLoadHookPlugin();
                    break;
                case 1002:
                    doLoadInterceptConfig();
                    break;
            }
        }

        /**
         * Drops a pending message with the same code before queueing, so each code has at most one
         * pending message and a new post restarts its delay.
         */
        void postMessage(int what, Object obj, long delayMillis) {
            if (hasMessages(what)) {
                removeMessages(what);
            }

            Message msg = Message.obtain(this, what, obj);
            sendMessageDelayed(msg, delayMillis);
        }

        /**
         * A pending 1003 toast is left queued.
         */
        void clearPendingMessages() {
            removeMessages(1001);
            removeMessages(1002);
        }
    }
}
