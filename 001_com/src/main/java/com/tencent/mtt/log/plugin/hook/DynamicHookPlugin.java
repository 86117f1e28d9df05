/*
 * Turns an online hook-debugging mode on and off, and drives each step through one main-looper
 * handler. Typing exactly "##hook1" or "##hook0" into a watched text field, or calling
 * turnHookOnOrOff, flips the shared enabled flag. That flag, together with activated (set by start
 * and stop), decides isInUse. While in use, fetched commands prefixed "#HOOKCONF#" go to
 * HookPluginImpl as hook configs, and each hooked-method callback uploads "#HOOKDBG" logs,
 * throttled by uploadReady. Debug events from EventDispatcher become handler messages that report
 * start, restart or stop through HookEventTask.
 */
package com.tencent.mtt.log.plugin.hook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.mtt.log.access.LogInterfaces;
import com.tencent.mtt.log.access.LogSdkExt;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.access.UploadSetting;
import com.tencent.mtt.log.event.EventCenter;
import com.tencent.mtt.log.event.debug.DebugEvent;
import com.tencent.mtt.log.event.debug.EventDispatcher;
import com.tencent.mtt.log.internal.AppInfo;
import com.tencent.mtt.log.internal.loader.PluginLoader;
import com.tencent.mtt.log.internal.logging.InternalLogger;
import com.tencent.mtt.log.plugin.cmdfetch.CmdFetchPlugin;
import com.tencent.mtt.log.plugin.hook.event.HookEvent;
import com.tencent.mtt.log.plugin.hook.event.HookOffEvent;
import com.tencent.mtt.log.plugin.hook.event.HookRestartEvent;
import com.tencent.mtt.log.plugin.hook.event.HookStartEvent;
import com.tencent.mtt.log.plugin.hook.window.DebugWindow;
import com.tencent.mtt.log.plugin.useraction.UserActionPlugin;
import com.tencent.mtt.log.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * For debugging purpose.
 * <p/>
 * - Use {@link com.tencent.mtt.log.plugin.cmdfetch.CmdFetchPlugin} to fetch the hook config
 * - Use {@link HookPluginImpl} as real implementation of Hook function
 */
public enum DynamicHookPlugin implements
        LogInterfaces.ITeslyPlugin,
        CmdFetchPlugin.CmdInterceptor,
        EventCenter.PluginCallback,
        TextWatcher,
        HookPlugin.HookPluginListener {

    INSTANCE;

    // Plugin status
    private static final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * Set only by start and stop; isInUse needs both this flag and enabled to be true.
     */
    private static final AtomicBoolean activated = new AtomicBoolean(false);

    // Upload throttle flag
    private static final AtomicBoolean uploadReady = new AtomicBoolean(false);

    // Core hook implementation
    private static final HookPluginImpl hookPlugin = new HookPluginImpl(new DebugTagConfig("#HOOKDBG"));

    /**
     * Weak, so the plugin does not keep the Context alive; showToast returns silently once the
     * reference is cleared.
     */
    private static WeakReference contextRef = new WeakReference(null);
    /**
     * Every async step is posted here, so the steps run one at a time in the order they were
     * posted; the codes are dispatched in handleMessage.
     */
    static final HookHandler handler = new HookHandler(Looper.getMainLooper());

    private final int pluginType = 9;

    private static void setActivated(boolean activate) {
        InternalLogger.info("LOGSDK_DynamicHookPlugin", "setActivated: " + activate);
        activated.set(activate);
    }

    /**
     * Updates the local flag and HookPluginImpl, then posts 1002 (on) or 1003 (off) so the state
     * upload runs on the handler; because a pending message of the same code is replaced, quick
     * repeats of one state collapse into one upload.
     */
    private static void setEnabled(boolean _enabled) {
        InternalLogger.info("LOGSDK_DynamicHookPlugin", "setEnabled: " + _enabled);
        enabled.set(_enabled);
        hookPlugin.setEnabled(_enabled);
        // sync plugin state: on / off
        handler.postHookMessage(_enabled ?
                1002 :
                1003, null, 0);
    }

    /**
     * Maps 101 to the search tag "online_debug_on" and any other code (the handler sends 100) to
     * "online_debug_off", after writing the code to the reserved log under "#HOOKDBG", the same
     * tag the upload filters on.
     */
    private static void doSyncPluginState(int stateCode) {
        InternalLogger.info("LOGSDK_DynamicHookPlugin", "doSyncPluginState: " + stateCode);
        LogSdkExt.printReservedLog("LOGSDK_DynamicHookPlugin", "#HOOKDBG", "doSyncPluginState: " + stateCode);
        uploadDebugLog(stateCode == 101 ?
                "online_debug_on" : "online_debug_off");
    }

    private static void showToast(String msg) {
        final Context ctx = (Context) contextRef.get();
        if (ctx == null) {
            return;
        }

        AppInfo.INSTANCE.showToast(ctx, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Any exception from the window is logged and swallowed, so the handler keeps processing later
     * messages.
     */
    private static void showDebugWindow(String host) {
        try {
            DebugWindow.INSTANCE.show((Context) contextRef.get(), host);
        } catch (Exception e) {
            InternalLogger.logException("LOGSDK_DynamicHookPlugin", "doShowDebugWindow", e);
        }
    }

    /**
     * Runs from handler code 1004, which handleHookSwitch posts when hooking is switched on.
     */
    private static void doLoadHookPlugin() {
        InternalLogger.info("LOGSDK_DynamicHookPlugin", "doLoadHookPlugin: ");
        PluginLoader.INSTANCE.load(hookPlugin, new HookLoadTask());
    }

    /**
     * Requests the command list for the single business id 2; it runs from code 1005, which
     * re-posts itself.
     */
    private static void fetchHookConfig() {
        InternalLogger.info("LOGSDK_DynamicHookPlugin", "doFetchHookConfig");
        List bizList = new ArrayList();
        bizList.add(Integer.valueOf(2));
        CmdFetchPlugin.INSTANCE.fetchCmdList(bizList);
    }

    /**
     * Builds an upload limited to "#HOOKDBG" entries and searchable by uploadType, set to ignore
     * network type and the frequency control, so hook-triggered throttling depends only on
     * uploadReady; no result callback is passed.
     */
    private static void uploadDebugLog(String uploadType) {
        InternalLogger.info("LOGSDK_DynamicHookPlugin", "doUpload, searchTag: " + uploadType);

        UploadSetting setting = new UploadSetting();
        setting.setSearchTag(uploadType); // tag as `online_debug_KEYWORD`
        setting.setUploadBusinessFilter(new String[]{"#HOOKDBG"});
        setting.setUploadIgnoreNetwork(true);
        setting.setIgnoreUploadFrequencyControl(true);

        Logs.upload(setting, null);
    }

    private static void postToast(String toast) {
        handler.postHookMessage(1001, toast, 0);
    }

    /**
     * Stamps the event with app id, app version and the debug event's debugId, then runs a
     * HookEventTask on the SDK plugin executor; a null debugEvent is logged and the event is
     * dropped.
     */
    private static void notifyDebugStateAsync(HookEvent hookEvent, DebugEvent debugEvent) {
        if (debugEvent == null) {
            InternalLogger.error("LOGSDK_DynamicHookPlugin", "notifyDebugStateAsync, debugEvent cant be null!");
            return;
        }

        hookEvent.appId = AppInfo.INSTANCE.getAppId();
        hookEvent.appVersion = AppInfo.INSTANCE.getAppVersion();
        hookEvent.debugId = debugEvent.debugId;

        LogSdkExt.getPluginTaskExecutor().execute(new HookEventTask(hookEvent));
    }

    /**
     * Reports the stop, then takes the "##hook0" path, which disables hooking, queues the
     * off-state upload and toast, and clears pending load, poll, throttle and start messages.
     */
    private static void notifyHookDisabled(DebugEvent debugEvent) {
        notifyDebugStateAsync(new HookOffEvent(), debugEvent);

        // recover inner states
        INSTANCE.handleHookSwitch("##hook0");
    }

    /**
     * Same as notifyHookDisabled, but it reports a HookRestartEvent.
     */
    private static void notifyHookRestarted(DebugEvent debugEvent) {
        notifyDebugStateAsync(new HookRestartEvent(), debugEvent);

        // recover inner states
        INSTANCE.handleHookSwitch("##hook0");
    }

    /**
     * Only start events carry a HookEventCallback, built from both events, and no switch-off
     * follows.
     */
    private static void startHookDebug(DebugEvent debugEvent) {
        HookEvent hookEvent = new HookStartEvent();

        hookEvent.callback = new HookEventCallback(hookEvent, debugEvent);

        // notify that hook debug starts
        notifyDebugStateAsync(hookEvent, debugEvent);
    }

    /**
     * The context reference is replaced on every call, even when already active; registration
     * happens only on the first call or after stop, and activated is set last.
     */
    @Override
    public void start(Context ctx) {
        contextRef = new WeakReference(ctx);
        if (activated.get()) {
            InternalLogger.warn("LOGSDK_DynamicHookPlugin", "start, already started, return");
            return;
        }

        InternalLogger.info("LOGSDK_DynamicHookPlugin", "start, context: " + ctx);

        // 1. watch edit text
        UserActionPlugin.INSTANCE.requestWatchTextChange(this);

        // 2. add cmd handler
        CmdFetchPlugin.INSTANCE.addCmdInterceptor(this);

        // 3. add debug event listener
        EventDispatcher.getInstance().register(this);

        setActivated(true);
    }

    /**
     * Clears activated first, so isInUse is false before the interceptor and listener are removed;
     * enabled is left unchanged.
     */
    @Override
    public void stop() {
        InternalLogger.info("LOGSDK_DynamicHookPlugin", "stop");
        setActivated(false);

        // 1. remove cmd handler
        CmdFetchPlugin.INSTANCE.removeCmdInterceptor(this);

        // 2. remove debug event listener
        EventDispatcher.getInstance().unregister(this);
    }

    @Override
    public void setParams(List params) {
    }

    @Override
    public void addResultHandler(LogInterfaces.IPluginResultHandler resultHandler) {
    }

    /**
     * Example: after start but before "##hook1", activated is true and enabled is false, so
     * commands are declined and hook callbacks are ignored.
     */
    @Override
    public boolean isInUse() {
        return activated.get() && enabled.get();
    }

    @Override
    public void setInUse(boolean inUse) {
    }

    @Override
    public void onAction(Object... actions) {
    }

    /**
     * The argument must be a DebugEvent; any other type fails the cast.
     */
    @Override
    public void onEvent(Object event) {
        onEvent((DebugEvent) event);
    }

    /**
     * Only posts messages: responseType 1 with state 1 posts 1010 (start) and with state 2 posts
     * 1012 (restart), and any other state is silently ignored; responseType 2 posts 1011 (stop).
     */
    public void onEvent(DebugEvent debugEvent) {
        InternalLogger.info("LOGSDK_DynamicHookPlugin", "onEvent, debugId: " + debugEvent.debugId);

        if (debugEvent.responseType == 1) {
            if (debugEvent.state == 1) {
                // start hook debug
                handler.postHookMessage(1010, debugEvent, 0);
            } else if (debugEvent.state == 2) {
                // restart hook debug
                handler.postHookMessage(1012, debugEvent, 0);
            }
        } else if (debugEvent.responseType == 2) {
            // stop hook debug
            handler.postHookMessage(1011, debugEvent, 0);
        } else {
            InternalLogger.error("LOGSDK_DynamicHookPlugin", "onEvent, unknown responseType: " + debugEvent.responseType);
        }
    }

    @Override
    public boolean handleCmd(String cmd) {
        if (!isInUse()) {
            // not enabled, return false so we can pass cfg to next plugin
            return false;
        }

        if (cmd.startsWith("#HOOKCONF#")) {
            // remote config for log hooker
            InternalLogger.info("LOGSDK_DynamicHookPlugin", "handleCmd, " + cmd);
            // replace removes every occurrence of the marker, not only the leading one.
            doHook(cmd.replace("#HOOKCONF#", ""));
            return true;
        }

        return false;
    }

    /**
     * Rechecks isInUse, and logs hook failures instead of throwing, so a bad config does not
     * escape handleCmd.
     */
    private void doHook(String configs) {
        if (!isInUse()) {
            InternalLogger.error("LOGSDK_DynamicHookPlugin", "doHook, hook plugin is not in use");
            return;
        }

        try {
            hookPlugin.hook(this, configs);
        } catch (Exception e) {
            InternalLogger.logException("LOGSDK_DynamicHookPlugin", "doHook", e);
        }
    }

    /**
     * Example: two callbacks 500 ms apart after a 1006 run; the first swaps uploadReady from true
     * to false and uploads, and the second finds false and only warns until the next 1006 run,
     * 2000 ms later.
     */
    @Override
    public void onHookedMethodCalled() {
        InternalLogger.info("LOGSDK_DynamicHookPlugin", "onHookedMethodCalled");

        if (!isInUse()) {
            InternalLogger.error("LOGSDK_DynamicHookPlugin", "onHookedMethodCalled, hook plugin is not in use");
            return;
        }

        if (uploadReady.compareAndSet(true, false)) {
            uploadDebugLog("online_debug_hook");
        } else {
            InternalLogger.warn("LOGSDK_DynamicHookPlugin",
                    "onHookedMethodCalled, upload too frequent, please wait");
        }
    }

    // Debug help method.
    public void turnHookOnOrOff(boolean enforced) {
        // Goes through the same switch as typed text, so the effects are identical.
        String text = enforced ? "##hook1" : "##hook0";
        handleHookSwitch(text);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Every edit of a watched field arrives here, and the whole text must equal a trigger exactly,
     * so "##hook1 " with a trailing space does nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!activated.get()) {
            InternalLogger.error("LOGSDK_DynamicHookPlugin", "afterTextChanged, not activated");
            return;
        }

        if (s == null) {
            return;
        }

        handleHookSwitch(s.toString());
    }

    /**
     * Any text other than the two triggers is ignored. Switching off clears pending 1004, 1005,
     * 1006 and 1010 messages, while the 1001 toast and 1003 state upload just posted stay queued.
     */
    private void handleHookSwitch(String trigger) {
        if (StringUtils.isEqual("##hook1", trigger)) {
            setEnabled(true);

            postToast("已开启在线调试");
            // load the hook plugin
            handler.postHookMessage(1004, null, 0);
        } else if (StringUtils.isEqual("##hook0", trigger)) {
            setEnabled(false);

            postToast("已关闭在线调试");
            handler.clearPendingHookMessages();
        }
    }

    /**
     * Handler on the main looper that runs the plugin's async steps.
     */
    static class HookHandler extends Handler {

        HookHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Unlisted codes are ignored; the cases that carry an object check its type, so a
            // wrong obj is skipped rather than cast.
            switch (msg.what) {
                case 1001:
                    showToast((String) msg.obj);
                    break;
                case 1012:
                    if (msg.obj instanceof DebugEvent) {
                        notifyHookRestarted((DebugEvent) msg.obj);
                    }
                    break;
                case 1011:
                    if (msg.obj instanceof DebugEvent) {
                        notifyHookDisabled((DebugEvent) msg.obj);
                    }
                    break;
                case 1010:
                    if (msg.obj instanceof DebugEvent) {
                        startHookDebug((DebugEvent) msg.obj);
                    }
                    break;
                case 1002:
                    doSyncPluginState(101);
                    break;
                case 1003:
                    doSyncPluginState(100);
                    break;
                // Once it runs, this reschedules itself every 5000 ms until
                // clearPendingHookMessages removes it.
                case 1005:
                    // poll the hook config periodically
                    fetchHookConfig();
                    postHookMessage(1005, null, 5000L);
                    break;
                // Re-arms uploadReady every 2000 ms, which allows at most one hook-triggered
                // upload per run.
                case 1006:
                    // allow the next upload periodically
                    uploadReady.set(true);
                    postHookMessage(1006, null, 2000L);
                    break;
                case 1004:
                    doLoadHookPlugin();
                    break;
                case 1020:
                    if (msg.obj instanceof String) {
                        showDebugWindow((String) msg.obj);
                    }
                    break;
            }
        }

        /**
         * Drops any pending message with the same code before queueing, so each code has at most
         * one pending message and a new post restarts its delay.
         */
        void postHookMessage(int what, Object obj, long delayMillis) {
            if (hasMessages(what)) {
                removeMessages(what);
            }

            Message msg = Message.obtain(this, what, obj);
            sendMessageDelayed(msg, delayMillis);
        }

        /**
         * Codes 1001, 1002, 1003, 1011, 1012 and 1020 stay pending.
         */
        void clearPendingHookMessages() {
            removeMessages(1004);
            removeMessages(1005);
            removeMessages(1006);
            removeMessages(1010);
        }
    }
}
