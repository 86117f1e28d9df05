/*
 * Samples the host app's memory every 30 seconds for as long as the plugin is turned on. start
 * saves the application context, registers this plugin for host state changes and calls turnOn.
 * turnOn sets the activated flag and queues message 1000 on a main-looper handler. Each time that
 * message fires, dumpMemoryInfo checks the activated flag and the persisted switch, hands a
 * DumpTask to the plugin executor and queues the next message. turnOff clears the flag and removes
 * the pending message, which ends the cycle. getAppMemInfo separately fills a MemoryRecord from
 * Debug and ActivityManager figures and returns it as JSON.
 */
package com.tencent.mtt.log.plugin.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.log.access.LogInterfaces;
import com.tencent.mtt.log.access.LogSdkExt;
import com.tencent.mtt.log.internal.logging.InternalLogger;
import com.tencent.mtt.log.utils.TraceLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public enum MemoryTracePlugin implements LogInterfaces.IHostStateListener,LogInterfaces.ITeslyPlugin {
    INSTANCE;
    private static final String TAG = "LOGSDK_MemoryTracePlugin_";
    /**
     * dumpMemoryInfo returns early while this is false, but the requeue in handleMessage does not
     * read it.
     */
    private static final AtomicBoolean activated = new AtomicBoolean(false);//是否被激活
    /**
     * Bound to the main looper, so every dump message is handled on the main thread; only the work
     * in DumpTask moves to the plugin executor.
     */
    private static final MemoryHandler handler = new MemoryHandler(Looper.getMainLooper());

    static class MemoryHandler extends Handler {
        MemoryHandler(Looper looper) {
            super(looper);
        }

        /**
         * Drops only the pending timer message; a DumpTask already handed to the executor still
         * runs.
         */
        void cancelDump() {
            removeMessages(1000);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1000:
                    dumpMemoryInfo();
                    // Requeues after every dump, whether or not it ran, giving a fixed 30 000 ms
                    // cycle that only cancelDump can break.
                    scheduleMessage(1000, null, 30 * 1000);
                    break;
                default:
                    break;
            }
        }

        /**
         * Keeps at most one pending message per type. Calling turnOn at t=0 and again at t=10s
         * replaces the first message, so the first dump comes at t=40s rather than two timers
         * running side by side.
         */
        void scheduleMessage(int type, Object obj, long delay) {
            if (this.hasMessages(type)) {
                this.removeMessages(type);
            }
            Message msg = Message.obtain(this, type, obj);
            this.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Weak hold on the application context; it stays empty until start succeeds, so getAppMemInfo
     * passes null to fillMemoryInfo before then.
     */
    static WeakReference contextRef = new WeakReference<Context>(null);
    /**
     * 初始化
     */
    public static void init(Context context) {
        INSTANCE.start(context);
    }

    @Override
    public void start(Context context) {
        InternalLogger.info(TAG, "start, context: "+ context);
        if (context == null) {
            InternalLogger.error(TAG, "start, context is null");
            return;
        }

        // isInUse defaults to true, so only an explicit setInUse(false) stops start from
        // registering and turning on.
        if (!isInUse()) {
            InternalLogger.error(TAG, "plugin switch is off!");
            return;
        }

        //将context暂存
        contextRef = new WeakReference<>(context.getApplicationContext());
        //登记前后台切换事件回调
        LogSdkExt.getHostStateListener().addChildListener(this);
        // Runs only after the listener is registered, so a later host state change can both re-arm
        // and stop the timer.
        turnOn();
    }

    @Override
    public void onAction(Object... objects) {

    }

    @Override
    public void stop() {
        InternalLogger.info(TAG, "stop");
        // Unregisters before turning off, so a later state 0 cannot restart the timer once stop
        // has run.
        LogSdkExt.getHostStateListener().removeChildListener(this);
        turnOff();
    }

    @Override
    public void addChildListener(LogInterfaces.IHostStateListener hostStateListener) {

    }

    @Override
    public void addResultHandler(LogInterfaces.IPluginResultHandler iPluginResultHandler) {

    }
    /**
     * 导出当前App实例下的基本内存信息，并返回信息字符串
     */
    static String getAppMemInfo(Context context) {
        final String METHOD = "getAppMemInfo";
        Debug.MemoryInfo memInfo;

        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD);
        // Returns null without building a record when MemoryUtils gives no Debug.MemoryInfo.
        memInfo = MemoryUtils.getDebugMemoryInfo(context);
        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "total cost: ");
        if (memInfo == null) {
            return null;
        }

        TraceLog.trace("LOGSDK_MemoryTracePlugin_fillMemoryInfo_total");
        MemoryRecord memoryRecord = new MemoryRecord();
        // Fills the record with the stored application context, not the context argument; the
        // argument is used only to fetch memInfo.
        fillMemoryInfo((Context) contextRef.get(), memInfo, memoryRecord);
        TraceLog.trace("LOGSDK_MemoryTracePlugin_fillMemoryInfo_total", "cost: ");

        TraceLog.trace("LOGSDK_MemoryTracePlugin_toJsonString");
        String toJsonString = memoryRecord.toJsonString();
        TraceLog.trace("LOGSDK_MemoryTracePlugin_toJsonString", "total cost: ");
        return toJsonString;



    }
    private static void turnOn() {
        InternalLogger.info("LOGSDK_MemoryTracePlugin_", "turnOn");
        // The flag is set before the first message is queued, so the first dump, 30 000 ms later,
        // passes the activated check.
        activated.set(true);
        handler.scheduleMessage(1000, null, 30 * 1000);
    }

    private static void turnOff() {
        InternalLogger.info("LOGSDK_MemoryTracePlugin_", "turnOff");
        activated.set(false);
        handler.cancelDump();
    }

    private static void dumpMemoryInfo() {
        final String METHOD = "dumpMemoryInfo";

        InternalLogger.info(TAG, METHOD);
        if (!activated.get()) {
            InternalLogger.error(TAG, METHOD + ", not activated, return");
            return;
        }

        // Reads the persisted switch on every tick, so setInUse(false) stops dumps from the next
        // tick on without stopping the timer.
        if (!MemoryTracePlugin.INSTANCE.isInUse()) {
            InternalLogger.error(TAG, METHOD + ", not enabled, return");
            return;
        }

        LogSdkExt.getPluginTaskExecutor().execute(new DumpTask());
    }
    /**
     * Fields whose API-level branch is skipped keep whatever value MemoryRecord starts them with.
     */
    private static void fillMemoryInfo(Context context, Debug.MemoryInfo memInfo, MemoryRecord memoryRecord) {
        final String METHOD = "fillMemoryInfo";

        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD);

        // Debug.MemoryInfo.getMemoryStat exists only from API 23, and it returns the summary
        // figures as strings keyed by these names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            memoryRecord.javaHeap = memInfo.getMemoryStat("summary.java-heap");
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, java-heap: ");
            memoryRecord.nativeHeap = memInfo.getMemoryStat("summary.native-heap");
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, native-heap: ");
            memoryRecord.code = memInfo.getMemoryStat("summary.code");
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, code: ");
            memoryRecord.stack = memInfo.getMemoryStat("summary.stack");
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, stack: ");
            memoryRecord.graphics = memInfo.getMemoryStat("summary.graphics");
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, graphics: ");
            memoryRecord.privateOther = memInfo.getMemoryStat("summary.private-other");
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, private-other: ");
            memoryRecord.system = memInfo.getMemoryStat("summary.system");
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, system: ");
            memoryRecord.totalPss = memInfo.getMemoryStat("summary.total-pss");
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, total-pss: ");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only from KITKAT; on older devices totalUss is left unset.
            memoryRecord.totalUss = String.valueOf(MemoryUtils.getTotalUss(memInfo));
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, total-uss: ");
        }

        memoryRecord.dalvikHeap = String.valueOf(MemoryUtils.getDalvikHeap());
        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, DalvikHeap: ");
        memoryRecord.nativeHeapAlloc = String.valueOf(MemoryUtils.getNativeHeap());
        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, NativeHeap: ");
        memoryRecord.availMemory = String.valueOf(MemoryUtils.getAvailMemory());
        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, AvailMemory: ");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On levels below JELLY_BEAN, totalMemory is left unset.
            memoryRecord.totalMemory = String.valueOf(MemoryUtils.getTotalMemory(context));
            TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, TotalMemory: ");
        }

        memoryRecord.memoryClass = String.valueOf(MemoryUtils.getMemoryClass(context));
        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, MemoryClass: ");
        memoryRecord.lowMemoryThreshold = String.valueOf(MemoryUtils.getLowMemoryThreshold(context));
        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, LowMemoryThreshold: ");
        memoryRecord.vmSize = String.valueOf(MemoryUtils.getVmSize());
        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, VmSize: ");

        ActivityManager.MemoryInfo activityInfo = MemoryUtils.getActivityMemoryInfo(context);
        // When no ActivityManager info is available, availMemKb and lowMemory keep their initial
        // values.
        if (activityInfo != null) {
            // availMem is in bytes, and integer division truncates: 1 572 864 000 bytes gives 1
            // 536 000.
            memoryRecord.availMemKb = String.valueOf(activityInfo.availMem / 1024);
            memoryRecord.lowMemory = activityInfo.lowMemory;
        }
        TraceLog.trace("LOGSDK_MemoryTracePlugin_" + METHOD, "cost, MemFree, IsLowMemory: ");

    }
    @Override
    public void onHostStateChange(int state) {
        // State 0 re-arms the 30-second timer and states 1 and 2 stop it; other values are
        // ignored. isInUse is not checked here; dumpMemoryInfo checks it on each tick.
        switch (state) {
            case 0:
                turnOn();
                break;
            case 1:
            case 2:
                turnOff();
                break;
            default:
                break;
        }
    }

    @Override
    public void setInUse(boolean isEnabled) {
        // Only persists the switch; it neither starts nor stops the timer.
        LogSdkExt.getSharedPreference().setSettingBoolean("MemoryTracePlugin_Switch", isEnabled);
    }

    @Override
    public boolean isInUse() {
        return LogSdkExt.getSharedPreference().getSettingBoolean("MemoryTracePlugin_Switch",true);
    }

    @Override
    public void setParams(List list) {

    }
}
