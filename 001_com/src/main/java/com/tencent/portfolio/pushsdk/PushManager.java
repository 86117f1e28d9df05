/*
 * Keeps one push connection open on a dedicated background thread and rebuilds it when the user,
 * the network or the link changes. Callers such as changeUin, wakeup, the engine error callback
 * and the heartbeat set one of three AtomicBoolean flags and post the dispose message to
 * PushHandler. Handling that message shuts the engine down as the flags require, then opens a
 * polling or long-connection engine chosen by network type. A repeating RTC_WAKEUP alarm, clamped
 * between 270 s and 810 s, fires PushAlarmReceiver. pushEngine and pushStarted are guarded by a
 * ReentrantLock taken with a 3 s timeout.
 */
package com.tencent.portfolio.pushsdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.pushsdk.longconn.PushLongConnEngine;
import com.tencent.portfolio.pushsdk.polling.PushPollingEngine;
import com.tencent.portfolio.pushsdk.receiver.PushAlarmReceiver;
import com.tencent.portfolio.pushsdk.util.CommonUtil;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.pushsdk.util.WakeLockUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class PushManager {
    private static PushManager instance;
    private Context context;
    private PushHandler handler;
    private HandlerThread handlerThread;
    private NetEndInfo netEndInfo;
    private IPushEngine pushEngine;
    private boolean pushStarted = false;
    private boolean handlingMessage = false;
    private boolean netInfoCached = false;
    /**
     * These three flags are set from any thread and are read and cleared only inside the dispose
     * branch on the handler thread.
     */
    private AtomicBoolean uinChanged = new AtomicBoolean(false);
    private AtomicBoolean networkChanged = new AtomicBoolean(false);
    private AtomicBoolean connectionBroken = new AtomicBoolean(false);
    /**
     * Set by openEngine from the stored uin and attached to every data broadcast, so receivers
     * know which user the messages belong to.
     */
    public static String currentUin = null;
    private AlarmManager alarmManager = null;
    private PendingIntent alarmIntent = null;
    private ReentrantLock lock = new ReentrantLock();
    private IPushEngineListener engineListener = new IPushEngineListener() {
        @Override // com.tencent.portfolio.pushsdk.IPushEngineListener
        public void onDataReceived(ArrayList<String> data) {
            PushLog.logInfo("PushManager -- onReceivedPushMsg");
            Intent it = new Intent("com.tencent.portfolio.pushsdk.NOTIFICATION_NOTIFY_ATCION");
            // On Android O and above, implicit broadcasts do not reach manifest receivers. Setting
            // the package makes the intent explicit to this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.setPackage(PushManager.this.context.getPackageName());
            }
            Bundle bundle = new Bundle();
            bundle.putString("uin", PushManager.currentUin);
            bundle.putStringArrayList("msgs", data);
            it.putExtras(bundle);
            PushManager.this.context.sendBroadcast(it);
        }

        @Override // com.tencent.portfolio.pushsdk.IPushEngineListener
        public void onErrorCode(int cmd) {
            // Codes 110 and 120 set connectionBroken, drop every queued handler message and post a
            // single dispose, which shuts the engine down and reopens it. Code 130 instead forces
            // the alarm to the 270 s minimum. Other codes are ignored.
            if (cmd == 110 || cmd == 120) {
                PushLog.logInfo("PushManager -- onReceivedCMD: " + cmd);
                PushManager.this.connectionBroken.set(true);
                // Recreated on the push thread's looper if absent, so the dispose message always
                // has a target.
                if (PushManager.this.handler == null) {
                    PushManager pushManager = PushManager.this;
                    pushManager.handler = pushManager.new PushHandler(PushManager.this.handlerThread.getLooper());
                }
                PushManager.this.handler.removeCallbacksAndMessages(null);
                PushManager.this.handler.sendEmptyMessage(538118418);
                return;
            }
            if (cmd == 130) {
                PushManager.this.registerAlarm(270000L, true);
            }
        }
    };

    private PushManager(Context context) {
        this.context = context;
        // The handler is bound to this thread's looper, so all PushHandler work runs one message
        // at a time off the main thread.
        this.handlerThread = new HandlerThread("push core thread", 5);
        this.handlerThread.start();
        this.handler = new PushHandler(this.handlerThread.getLooper());
    }

    /**
     * Lazy singleton. A null context before the first creation returns null, and once the instance
     * exists the context argument is ignored.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    /**
     * An empty uin becomes the guest uin "000000". The stored uin and type are only updated at the
     * end, so the comparison uses the previous values. For example, stored "123"/1 and a call with
     * null/0 gives "000000" ≠ "123", which sets uinChanged and restarts. The restart broadcasts a
     * cache clear and reconnects as the guest.
     */
    public void changeUin(String currentUin, int currentUinType) {
        registerAlarm(810000L, false);
        if (this.handler == null) {
            this.handler = new PushHandler(this.handlerThread.getLooper());
        }
        String lastUin = CommonUtil.getUin(this.context);
        int lastUinType = CommonUtil.getUinType(this.context);
        if (TextUtils.isEmpty(currentUin)) {
            currentUin = "000000";
        }
        if (currentUin.equals(lastUin) && currentUinType == lastUinType) {
            // For an unchanged user, a connect is only kicked when the engine is not started, no
            // dispose is running and the network is up. removeMessages keeps at most one dispose
            // queued.
            if (!this.pushStarted && !this.handlingMessage && NetworkUtil.isNetworkAvailable(this.context)) {
                this.handler.removeMessages(538118418);
                this.handler.sendEmptyMessage(538118418);
            }
        } else {
            PushLog.logInfo("changeUin -- currentUin:" + currentUin + " || oldUin:" + lastUin + " || currentUinType:" + currentUinType + " || lastUinType:" + lastUinType);
            this.uinChanged.set(true);
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessage(538118418);
        }
        if (!currentUin.equals(lastUin)) {
            CommonUtil.setUin(this.context, currentUin);
        }
        if (currentUinType != lastUinType) {
            CommonUtil.setUinType(this.context, currentUinType);
        }
    }

    /**
     * Unlike shutdown alone, stop also cancels the repeating alarm, so nothing wakes the push
     * cycle again.
     */
    public void stop() {
        if (this.alarmIntent != null) {
            this.alarmManager.cancel(this.alarmIntent);
            this.alarmIntent = null;
        }
        shutdown();
    }

    public void shutdown() {
        try {
            // If the lock is not acquired within 3 s, nothing is shut down. The finally block
            // unlocks only when the lock is held, so a failed tryLock does not throw
            // IllegalMonitorStateException.
            if (this.lock.tryLock(3000L, TimeUnit.MILLISECONDS)) {
                PushLog.logInfo("PushManager -- shutdown");
                if (this.pushEngine != null) {
                    this.pushEngine.reset();
                    this.pushEngine = null;
                }
                if (this.handler != null) {
                    this.handler.removeCallbacksAndMessages(null);
                }
                this.pushStarted = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (this.lock != null && this.lock.isHeldByCurrentThread()) {
                this.lock.unlock();
            }
        }
    }

    public void registerAlarm(long alarmInterval, boolean force) {
        // Clamp examples: 100000 becomes 270000, and 1000000 becomes 810000.
        if (alarmInterval < 270000) {
            alarmInterval = 270000;
        } else if (alarmInterval > 810000) {
            alarmInterval = 810000;
        }
        // A non-forced call never replaces a live alarm. The 810 s calls from changeUin,
        // scheduleHeartbeat and wakeup therefore keep a shorter pending retry, while the forced
        // calls cancel and re-arm.
        if (this.alarmIntent != null) {
            if (!force) {
                return;
            }
            this.alarmManager.cancel(this.alarmIntent);
            this.alarmIntent = null;
        }
        PushLog.logInfo("PushManager registertAlarm -- " + alarmInterval);
        Intent it = new Intent(this.context.getApplicationContext(), PushAlarmReceiver.class);
        it.setAction("com.tencent.portfolio.ALARM_WAKE_ATCION");
        // With request code 0 and the same intent, the pending intent is reused and its extras are
        // replaced.
        this.alarmIntent = PendingIntent.getBroadcast(this.context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        this.alarmManager = (AlarmManager) this.context.getSystemService("alarm");
        long triggerTime = System.currentTimeMillis() + alarmInterval;
        // The first firing is one interval from now, after which it repeats.
        this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, alarmInterval, this.alarmIntent);
    }

    /**
     * Returns 0 when there is no engine, 2 for a long-connection engine, and 1 otherwise. 1 also
     * covers a failed or interrupted lock wait. Callers expect 1 on WAP networks and 2 elsewhere.
     */
    private int getEngineType() {
        try {
            if (this.lock.tryLock(3000L, TimeUnit.MILLISECONDS)) {
                if (this.pushEngine == null) {
                    return 0;
                }
                if (this.pushEngine instanceof PushLongConnEngine) {
                    return 2;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (this.lock != null && this.lock.isHeldByCurrentThread()) {
                this.lock.unlock();
            }
        }
        return 1;
    }

    /**
     * Returns false when the lock is not obtained, when there is no network, or when connect fails
     * or throws. On failure the engine is also reset and cleared.
     */
    private boolean openEngine(boolean isTest) {
        boolean success = false;
        try {
            if (this.lock.tryLock(3000L, TimeUnit.MILLISECONDS)) {
                currentUin = CommonUtil.getUin(this.context);
                if (NetworkUtil.isNetworkAvailable(this.context)) {
                    // The endpoint is rebuilt unless netInfoCached is set and an endpoint already
                    // exists.
                    if (!this.netInfoCached || this.netEndInfo == null) {
                        this.netEndInfo = createNetEndInfo();
                    }
                    // Any previous engine is reset before a new one is chosen, so at most one
                    // engine exists at a time.
                    if (this.pushEngine != null) {
                        this.pushEngine.reset();
                        this.pushEngine = null;
                    }
                    int type = TPNetworkMonitor.getNetworkType();
                    // Network type 1 with a description ending in "WAP" selects the polling
                    // engine. Every other network uses the socket engine.
                    if (type == 1 && TPNetworkMonitor.getNetworkTypeDesc().endsWith("WAP")) {
                        PushLog.logInfo("push type: polling~~");
                        this.pushEngine = new PushPollingEngine();
                    } else {
                        PushLog.logInfo("push type: socket~~");
                        this.pushEngine = new PushLongConnEngine();
                    }
                    if (this.netEndInfo != null && this.netEndInfo.host != null) {
                        PushLog.logInfo("push server: " + this.netEndInfo.host + ":" + this.netEndInfo.type);
                    }
                    try {
                        success = this.pushEngine.connect(this.context, this.netEndInfo, 4096, 10000);
                    } catch (Exception e) {
                        PushLog.logError("PushEngine open error -- " + e.toString());
                        success = false;
                        e.printStackTrace();
                    }
                    // The listener is attached after connect returns. A failed engine is reset and
                    // nulled, so the caller in the dispose branch sees false and arms a 270 s
                    // retry.
                    this.pushEngine.setListener(this.engineListener);
                    if (!success && this.pushEngine != null) {
                        this.pushEngine.reset();
                        this.pushEngine = null;
                    }
                }
            }
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        } finally {
            if (this.lock != null && this.lock.isHeldByCurrentThread()) {
                this.lock.unlock();
            }
        }
        return success;
    }

    /**
     * The test or dev environment picks an alternate host and the port kept in the type field.
     * extra carries the creation time in milliseconds as a string.
     */
    private NetEndInfo createNetEndInfo() {
        NetEndInfo info = new NetEndInfo();
        info.host = "finance.mpush.qq.com";
        if (PushConstants.isTestOrDevEnvironment()) {
            info.host = "newtest.mpush.qq.com";
            info.type = 9977;
        } else {
            info.host = "finance.mpush.qq.com";
            info.type = 7622;
        }
        info.extra = System.currentTimeMillis() + "";
        info.timestamp = 120L;
        return info;
    }

    /**
     * Arms the alarm if none is set, and queues a heartbeat 25 s out unless one is already
     * pending, so repeated calls do not stack heartbeats.
     */
    public void scheduleHeartbeat() {
        registerAlarm(810000L, false);
        if (this.handler != null && !this.handler.hasMessages(538183974)) {
            this.handler.sendEmptyMessageDelayed(538183974, 25000L);
        }
    }

    /**
     * With an engine present, only getType is called on it. With no engine and the network up, the
     * case is treated as a broken connection and a single dispose is posted. With no network, only
     * the alarm is ensured.
     */
    public void wakeup() {
        try {
            if (this.lock.tryLock(3000L, TimeUnit.MILLISECONDS)) {
                registerAlarm(810000L, false);
                if (this.pushEngine != null) {
                    PushLog.logInfo("pushEngine wakeup");
                    this.pushEngine.getType();
                } else {
                    PushLog.logInfo("pushEngine is null!!!!!!!!!!!!!!! -- " + NetworkUtil.isNetworkAvailable(this.context));
                    if (NetworkUtil.isNetworkAvailable(this.context)) {
                        this.connectionBroken.set(true);
                        if (this.handler == null) {
                            this.handler = new PushHandler(this.handlerThread.getLooper());
                        }
                        this.handler.removeCallbacksAndMessages(null);
                        this.handler.sendEmptyMessage(538118418);
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (this.lock != null && this.lock.isHeldByCurrentThread()) {
                this.lock.unlock();
            }
        }
    }

    private class PushHandler extends Handler {
        public static final int WHAT_MESSAGE_DISPOSE = 538118418;
        public static final int WHAT_MESSAGE_HEARTBEAT = 538183974;

        public PushHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The order of steps matters. A user change is handled first: shutdown, then the
                // clear-cache broadcast. A broken link is handled next, then a network change,
                // which shuts down only when the engine type does not fit the current network.
                // Opening comes last. The wake lock is held for the whole step and released in
                // finally. handlingMessage lets changeUin skip posting a second dispose.
                case WHAT_MESSAGE_DISPOSE /* 538118418 */:
                    try {
                        WakeLockUtil.acquireWakeLock(PushManager.this.context);
                        PushManager.this.handlingMessage = true;
                        if (PushManager.this.uinChanged.get()) {
                            PushLog.logInfo("isUinChanged");
                            PushManager.this.shutdown();
                            Intent it = new Intent("com.tencent.portfolio.pushsdk.NOTIFICATION_CLEARCACHE_ATCION");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                it.setPackage(PushManager.this.context.getPackageName());
                            }
                            PushManager.this.context.sendBroadcast(it);
                            PushManager.this.uinChanged.set(false);
                        }
                        if (PushManager.this.connectionBroken.get()) {
                            PushLog.logInfo("isConnectionBroken");
                            PushManager.this.shutdown();
                            PushManager.this.connectionBroken.set(false);
                        }
                        if (PushManager.this.networkChanged.get()) {
                            PushLog.logInfo("isNetworkChanged -- " + NetworkUtil.isNetworkAvailable(PushManager.this.context) + " || " + TPNetworkMonitor.getNetworkType() + " | " + TPNetworkMonitor.getNetworkTypeDesc());
                            if (NetworkUtil.isNetworkAvailable(PushManager.this.context)) {
                                int type = TPNetworkMonitor.getNetworkType();
                                if (type == 1 && TPNetworkMonitor.getNetworkTypeDesc().endsWith("WAP")) {
                                    if (PushManager.getInstance(PushManager.this.context).getEngineType() != 1) {
                                        PushManager.this.shutdown();
                                    }
                                } else if (PushManager.getInstance(PushManager.this.context).getEngineType() != 2) {
                                    PushManager.this.shutdown();
                                    PushLog.logInfo("changing engine to long connect socket");
                                }
                            } else {
                                PushManager.this.shutdown();
                            }
                            PushManager.this.networkChanged.set(false);
                        }
                        // With no network, a forced 810 s alarm is set. When openEngine fails, a
                        // forced 270 s alarm is set so the retry comes sooner. For example, losing
                        // the network mid-session moves the next alarm to 810 s.
                        if (!PushManager.this.pushStarted) {
                            if (!NetworkUtil.isNetworkAvailable(PushManager.this.context)) {
                                PushLog.logInfo("PushHandler no network return;");
                                PushManager.this.registerAlarm(810000L, true);
                            } else {
                                PushManager.this.pushStarted = PushManager.this.openEngine(PushConstants.isTestOrDevEnvironment());
                                if (!PushManager.this.pushStarted) {
                                    PushManager.this.registerAlarm(270000L, true);
                                }
                            }
                        }
                        PushManager.this.handlingMessage = false;
                        break;
                    } finally {
                        WakeLockUtil.releaseWakeLock();
                    }
                // Checks whether the engine still fits the network. For example, on a WAP network
                // with a long-connection engine, type 2 ≠ 1, so networkChanged is set and a
                // dispose restarts on polling. With no network but a live engine (≠ 0), the
                // dispose shuts it down and sets the 810 s alarm.
                case WHAT_MESSAGE_HEARTBEAT /* 538183974 */:
                    if (PushManager.this.handler != null) {
                        if (NetworkUtil.isNetworkAvailable(PushManager.this.context)) {
                            int type2 = TPNetworkMonitor.getNetworkType();
                            if (type2 == 1 && TPNetworkMonitor.getNetworkTypeDesc().endsWith("WAP")) {
                                if (PushManager.getInstance(PushManager.this.context).getEngineType() != 1) {
                                    PushManager.this.networkChanged.set(true);
                                    PushManager.this.handler.removeCallbacksAndMessages(null);
                                    PushManager.this.handler.sendEmptyMessage(538118418);
                                }
                            } else if (PushManager.getInstance(PushManager.this.context).getEngineType() != 2) {
                                PushManager.this.networkChanged.set(true);
                                PushManager.this.handler.removeCallbacksAndMessages(null);
                                PushManager.this.handler.sendEmptyMessage(538118418);
                            }
                        } else if (PushManager.getInstance(PushManager.this.context).getEngineType() != 0) {
                            PushManager.this.networkChanged.set(true);
                            PushManager.this.handler.removeCallbacksAndMessages(null);
                            PushManager.this.handler.sendEmptyMessage(538118418);
                        }
                    }
                    break;
            }
        }
    }
}
