/*
 * Watches recent HTTP calls on a background HandlerThread and shows a weak-network toast when too
 * many fail or run long. Nothing happens until init starts the thread, since report does nothing
 * before then. The handler gathers listeners from report into a current set. On each 3-second tick
 * it judges the previous set and then rotates the current set into its place. checkThreshold
 * averages this window's failure ratio with the last one, and the open and mIsActive flags gate
 * collecting, checking and toasting.
 */
package com.tencent.foundation.connection.solution.urlconnection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;

import java.util.HashSet;

public class HttpThresholdMonitor {
    private static HandlerThread mWorker;
    private static volatile Handler mWorkerHandler = null;
    /**
     * mPreListeners holds the window being judged and stays null until the first tick creates it,
     * which checkThreshold treats as nothing to check.
     */
    private static HashSet<HttpEventListener> mPreListeners;
    private static HashSet<HttpEventListener> mCurListeners;

    /**
     * lastToastTime is in whole minutes, not milliseconds; lastThreshold is -1 after a window with
     * fewer than two calls.
     */
    private static long lastToastTime = 0;
    private static float lastThreshold = -1;
    public static boolean open = true;
    private static Handler mainHandler;

    public static boolean mIsActive = false;

    static {
        mWorker = new HandlerThread("http_threshold_monitor");
        mCurListeners = new HashSet<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void init() {
        // Guarded so repeated calls never start the HandlerThread twice, which Thread.start would
        // reject with an exception.
        if (mWorkerHandler == null) {
            mWorker.start();
            mWorkerHandler = new Handler(mWorker.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // With open false a tick is consumed without rescheduling, so the periodic
                    // check stops.
                    if (msg != null && open) {
                        // A listener message arriving while mIsActive is false, or any message
                        // whose what is not 0, takes the tick branch and pushes the next tick 3 s
                        // out.
                        if (msg.what == 0 && mIsActive) {
                            HttpEventListener listener = (HttpEventListener) msg.obj;
                            if (listener != null) {
                                // At most 100 calls are sampled per window; later ones are
                                // dropped.
                                if (mCurListeners.size() < 100) {
                                    mCurListeners.add(listener);
                                }
                            }
                        } else {
                            // The first tick only creates the set, so judging starts at the second
                            // tick; a reported listener is judged one tick after it is rotated,
                            // roughly 3 to 6 s after its call started.
                            if (mPreListeners == null) {
                                mPreListeners = new HashSet<>();
                            } else if (mIsActive) {
                                checkThreshold();
                            }
                            mPreListeners.clear();
                            if (!mCurListeners.isEmpty()) {
                                if (mIsActive) {
                                    // While inactive, the current window is discarded instead of
                                    // kept for judging.
                                    mPreListeners.addAll(mCurListeners);
                                }
                                mCurListeners.clear();
                            }
                            // Removing pending ticks first keeps a single tick queued even when a
                            // listener message reached this branch.
                            mWorkerHandler.removeMessages(1);
                            mWorkerHandler.sendEmptyMessageDelayed(1, 3000);
                        }
                    }
                    return true;
                }
            });
            mWorkerHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }


    public static void checkThreshold() {
        if (mPreListeners == null) {
            return;
        }
        int total = 0;
        int fail = 0;
        float threshold = -1;
        for (HttpEventListener model : mPreListeners) {
            if (!model.callEnd && !model.callCanceled) fail++;
            total++;
        }
        // A ratio needs at least two calls: 3 failures out of 4 gives 0.75.
        if (total > 1) threshold = (float) fail / total;
        // Both ratios must be positive; 0.5 before and 0.4 now average to 0.45 and pick the milder
        // message, and an average above 0.8 picks the stronger one.
        if (threshold > 0 && lastThreshold > 0) {
            float temp = (lastThreshold + threshold) / 2;
            if (temp > 0.8F) {
                showToast("网络环境较差");
            } else if (temp > 0.25) {
                showToast("网络环境不佳");
            }
        }
        // Stored even when it is -1 or 0, so a quiet or failure-free window blocks a toast on the
        // next check.
        lastThreshold = threshold;
    }

    public static void showToast(final String msg) {
        // Minutes since the epoch, so the > 30 test allows a toast at minute 100 and the next no
        // sooner than minute 131.
        long now = System.currentTimeMillis() / 60 / 1000;
        if ((now - lastToastTime) > 30 && NetworkUtil.isNetworkAvailable(JarConfig.sApplicationContext) && mIsActive) {
            lastToastTime = now;
            // The Beacon event, the boss report and the toast on the top activity all run on the
            // main looper.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LoginComponent component = MDMG.getComponent(LoginComponent.class);
                    String openId = "";
                    if (component != null && component.getOpenId() != null) {
                        openId = component.getOpenId();
                    }
                    BeaconEvent beaconEvent = BeaconEvent.builder()
                            .withAppKey("YOUR_BEACON_APP_KEY")
                            .withCode("report_weak_net")
                            .withParams("openid", openId)
                            .build();
                    BeaconReport.getInstance().report(beaconEvent);

                    MDMG.getBossReportComponent().reportEvent("report_weak_net");

                    DesignSpecificationToast.INSTANCE.showToast(TPActivityUtil.getSingleton().getTopActivity(), msg);
                }
            });
        }
    }

    public static void report(HttpEventListener model) {
        // Before init the handler is null and reports are dropped.
        if (mWorkerHandler != null) {
            Message msg = mWorkerHandler.obtainMessage();
            msg.obj = model;
            msg.what = 0;
            mWorkerHandler.sendMessage(msg);
        }
    }
}
