/*
 * Runs the player SDK's setup on a background task and lets any number of callers wait for it.
 * initSdk claims initInProgress with compareAndSet; the winning caller starts the task, and
 * callers that lose the race are queued by addPendingListener and released by
 * notifyPendingListeners when the task completes. sdkInitialized is set only when the task ends
 * without error or cancellation, and after that every call completes at once. initLog keeps start
 * and completion timestamps, which are readable through getInitLog.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.superplayer.api.SuperPlayerSDKMgr;
import com.tencent.superplayer.api.SuperPlayerSdkOption;
import com.tencent.superplayer.api.TVideoPlatformInfo;
import com.tencent.thumbplayer.utils.TPLogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InitTencentVideoSdkTask {
    /**
     * Volatile so the unlocked check at the top of initSdk on any thread sees the value written in
     * onCompletion.
     */
    private static volatile boolean sdkInitialized = false;
    /**
     * True from a successful compareAndSet in initSdk until notifyPendingListeners clears it under
     * the class lock.
     */
    private static AtomicBoolean initInProgress = new AtomicBoolean(false);
    /**
     * "0" until a task starts; doWork replaces it with "1_" plus the start time, and onCompletion
     * appends ",2_" plus the end time. A retried init after a failure replaces the whole value
     * with a new "1_" entry.
     */
    private static volatile String initLog ="0";
    /**
     * Guarded by the class lock; it is read and changed only inside synchronized blocks.
     */
    private static List<OnSdkInitCompleteListener> pendingListeners = new ArrayList<>();
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSSSSS");

    /**
     * The flag check and the add happen under the same lock that notifyPendingListeners uses to
     * clear the flag and drain the list, so a listener is either queued before the drain or finds
     * the flag already cleared.
     */
    private static void addPendingListener(OnSdkInitCompleteListener listener) {
        synchronized (InitTencentVideoSdkTask.class) {
            if (initInProgress.get()) {
                pendingListeners.add(listener);
                return;
            }
        }
        // Reached when the running init finished between the failed compareAndSet and the lock;
        // calling initSdk again outside the lock either completes at once or starts a new init
        // after a failure.
        initSdk(listener);
    }

    /**
     * Clears initInProgress, copies and clears under the lock, then calls listeners outside it so
     * a listener that calls initSdk again cannot deadlock.
     */
    private static void notifyPendingListeners() {
        List<OnSdkInitCompleteListener> listeners;
        synchronized (InitTencentVideoSdkTask.class) {
            initInProgress.set(false);
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        for (OnSdkInitCompleteListener listener : listeners) {
            listener.onComplete();
        }
    }

    /**
     * sdkInitialized is checked again after the compareAndSet, so a caller that raced with a
     * finishing init completes at once instead of restarting init.
     */
    static void initSdk(OnSdkInitCompleteListener completeListener) {
        // Unlocked fast path: the listener runs right away on the caller's thread.
        if (sdkInitialized) {
            completeListener.onComplete();
            return;
        }

        // Another initialization is running: wait for it to finish
        if (!initInProgress.compareAndSet(false, true)) {
            addPendingListener(completeListener);
            return;
        }
        if (sdkInitialized) {
            // Besides releasing queued listeners, this clears the initInProgress flag this call
            // just claimed, so the early return does not leave the flag set.
            notifyPendingListeners();
            completeListener.onComplete();
            return;
        }

        // Once this task is scheduled, listeners are called from onCompletion instead of on the
        // thread that called initSdk.
        TPThreadService.getInst().runBackgroundTask(new TPBackgroundTask<Void>() {
            @Override
            protected Void doWork() throws Exception {
                if (MDMG.getBossReportComponent() != null) {
                    MDMG.getBossReportComponent().reportEvent("SuperPlayerSDKMgr_init_sdk");
                }
                initLog = "1" + "_" + currentTimeText();
                // Turns on the player library's own logging before initSDK, so its start-up output
                // reaches the log listener below.
                TPLogUtil.setLogPrintLevel(100);
                TPLogUtil.setDebugEnable(true);
                // Routes each SDK log level to the matching QLog level, with the tag prefixed by
                // "SuperPlayerSDKMgr."; every method returns 0.
                SuperPlayerSDKMgr.setOnLogListener(new SuperPlayerSDKMgr.ILogListener() {

                    @Override
                    public int v(String tag, String message) {
                        QLog.v("SuperPlayerSDKMgr." + tag, message);
                        return 0;
                    }

                    @Override
                    public int d(String tag, String message) {
                        QLog.d("SuperPlayerSDKMgr." + tag, message);
                        return 0;
                    }

                    @Override
                    public int i(String tag, String message) {
                        // TextUtils.isEmpty also covers null, so contains never runs on a null
                        // message; only info messages mentioning "initSdk" are copied to PLog
                        // under HIPPY_LOG.
                        if (!TextUtils.isEmpty(message) && message.contains("initSdk")) {
                            PLog.log(PLogTag.HIPPY_LOG, "播放器初始化：" + message);
                        }
                        QLog.i("SuperPlayerSDKMgr." + tag, message);
                        return 0;
                    }

                    @Override
                    public int w(String tag, String message) {
                        QLog.w("SuperPlayerSDKMgr." + tag, message);
                        return 0;
                    }

                    @Override
                    public int e(String tag, String message) {
                        QLog.e("SuperPlayerSDKMgr." + tag, message);
                        return 0;
                    }
                });
                // SDK files are kept in a "thumbplayer" folder under the app cache path.
                String customSavedDirPath = TPPathUtil.combine(TPPathUtil.getCachePath(), "thumbplayer");
                SuperPlayerSdkOption sdkOption = SuperPlayerSdkOption.option();
                sdkOption.beaconQimei36 = MDMG.getBossReportComponent().getDeviceId();
                // The platform value passed here is the same one given to TVideoPlatformInfo
                // below.
                SuperPlayerSDKMgr.initSDK(JarEnv.mApplication, 1940303, customSavedDirPath, sdkOption);
                TVideoPlatformInfo tVideoPlatformInfo = new TVideoPlatformInfo.
                        Builder().
                        pkgName(JarEnv.mApplication.getPackageName()).
                        platform(1940303).
                        sdtfrom("v5155").
                        appKey("LEFnv/qtLstGrz50mkcmyYwyZPXpUsCT3HsYmyTjDPF6wYNnOJxrepVrKhJOx2T2XKbajmQSJfVlL1uJXnkFHQ2lMAveVd3LQ1pnE7BGPhggB5CDCBWeXuAWDoAnZvt/6BC8j8j+KInS2V+HMW9X81Db7PEFFT3Or5Au6jhGXzg68O8j79tD9OEe6a6hkf7NG5yngsqie0ZwQ5LnQPN7o1fWB0YI9Om6EjpS1OamBf8K5r9/d8XhOUROjetcYeA+YDoqBKG+5n04/21HiZ33UmWKzEhffm9RjBQ53dDWpqiMe/hOKrrAEHPXjKlnAt7azx/GbpuA8m5W1Tf06mEPv2CX+4FEn6IWCgy3amUZjP9QmQ/8pAfavnDGOelQmcrXX6WTcOHLY13aPOpsyj4+XjEjCKJNfAaKYZMWNLMM5fu5BqnMpZkXVh5vnBNmreiDgQg29Aho6wwLmcpSQWWUCcGgk5mZ9r0soK4B+UFPPDH2q0JHKD652FImeFi1wQE5").
                        build();
                // Registration runs after initSDK within the same task, so both steps have run
                // before onCompletion fires on success.
                SuperPlayerSDKMgr.registerTVideoPlatformInfo(tVideoPlatformInfo);
                return null;
            }

            @Override
            protected void onCompletion(Void unused, Throwable error, boolean isCancelled) {
                // onCompletion runs after success, failure or cancellation, and every path ends in
                // notifyPendingListeners. So queued callers are always released, and onComplete
                // means the attempt ended, not that it succeeded.
                if (MDMG.getBossReportComponent() != null) {
                    MDMG.getBossReportComponent().reportEvent("SuperPlayerSDKMgr_init_sdk_complete");
                }
                // Appends to the "1_" entry written in doWork, giving "1_<start>,2_<end>".
                initLog += "," + "2" + "_" + currentTimeText();
                // The starter's listener runs before the flags change; initInProgress is cleared
                // under the same lock that releases queued listeners. A failed init is not marked
                // as done, so a later call starts it again.
                completeListener.onComplete();
                if (error == null && !isCancelled) {
                    sdkInitialized = true;
                }
                notifyPendingListeners();
            }
        });
    }

    /**
     * Formats the current time with the shared timeFormat for the initLog entries.
     */
    private static String currentTimeText() {
        return timeFormat.format(new Date());
    }

    /**
     * Each initSdk call leads to one onComplete call for its listener: at once on the fast path,
     * from onCompletion for the caller that started the task, or from notifyPendingListeners for
     * queued callers.
     */
    public interface OnSdkInitCompleteListener {
        void onComplete();
    }

    /**
     * Returns "0" if no init has started; the field is volatile, so any thread reads the latest
     * stamps.
     */
    public static String getInitLog() {
        return initLog;
    }
}
