/*
 * Keeps the lock-screen service running with a chain of exact 30-second alarms whose receiver
 * restarts LockScreenService and re-syncs its foreground state. startDaemon stores the context
 * weakly, replaces any pending alarm and arms the first one; each onReceive arms the next, so the
 * chain runs until cancelDaemon removes the pending alarm. All state is static, shared by the enum
 * singleton and the receiver. The foreground sync only works if startDaemon received the
 * LockScreenService instance; any other context makes the cast throw, and the exception is caught.
 */
package com.tencent.portfolio.lockscreen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.common.data.BaseStockData;

import java.lang.ref.WeakReference;

public enum LockScreenServiceDaemon {
    INSTANCE;

    private static final String TAG = "LockScreenServiceDaemon";

    /**
     * 1000 × 30 = 30,000 ms, so an alarm fires 30 seconds after it is armed.
     */
    private static final int TIME_INTERVAL = 1000 * 30;

    private static AlarmManager mAlarmManager;
    private static PendingIntent mPendingIntent;
    /**
     * Weak so the stored service can still be collected after it is destroyed; the receiver skips
     * the foreground sync once it is gone.
     */
    private static WeakReference<Context> mContextWeakReference;

    public void startDaemon(Context context) {
        mContextWeakReference = new WeakReference<>(context);
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        // Cancelling first restarts the 30-second countdown from this call instead of leaving an
        // earlier alarm pending.
        if (mPendingIntent != null) {
            mAlarmManager.cancel(mPendingIntent);
        }

        // guaranteeValid builds the same request code and target, so both create equivalent
        // PendingIntents that cancel recognises.
        mPendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, LockScreenDaemonReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // Android 6 and later use the allow-while-idle variant so the alarm also fires in Doze;
        // 4.4 to 5.x use setExact; below 4.4 nothing is armed and the daemon never fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + TIME_INTERVAL, mPendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + TIME_INTERVAL, mPendingIntent);
        }
    }

    /**
     * Only the pending alarm is cancelled and the references are kept; an onReceive already
     * running still arms the next alarm.
     */
    public void cancelDaemon() {
        if (mAlarmManager != null && mPendingIntent != null) {
            mAlarmManager.cancel(mPendingIntent);
        }
    }

    /**
     * The receiver may run in a process where startDaemon never ran, leaving the statics null;
     * this rebuilds them from the receiver's context.
     */
    private static void guaranteeValid(Context context) {
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        if (mPendingIntent == null) {
            mPendingIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, LockScreenDaemonReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    public static class LockScreenDaemonReceiver extends BroadcastReceiver {

        /**
         * Uses the same foreground rule as LockScreenService: enter when a market is open or the
         * noon window applies, otherwise leave.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 华为手机不启用前台通知
            if (!TPRomUtils.checkIsHuaweiRom()) {

                // 判断自选股是否全部属于市场类型 3 或 5
                boolean onlySpecialMarket = true;
                for (BaseStockData stock : LockScreenLocalStocksManager.INSTANCE.getStockList()) {
                    if (stock.mStockCode.getMarketType() != 3 &&
                            stock.mStockCode.getMarketType() != 5) {
                        onlySpecialMarket = false;
                        break;
                    }
                }

                if (LockScreenService.LockScreenReceiver.isAnyMarketOpen()|| (!onlySpecialMarket && LockScreenService.LockScreenReceiver.isNoonBreak())) {
                    if (mContextWeakReference != null && mContextWeakReference.get() != null) {
                        try {
                            LockScreenService realService = (LockScreenService) mContextWeakReference.get();
                            if (!TPApkUtil.isServiceRunningForeground(LockScreenService.class.getName())) {
                                realService.refreshForegroundNotification();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (mContextWeakReference != null && mContextWeakReference.get() != null) {
                        try {
                            LockScreenService realService = (LockScreenService) mContextWeakReference.get();
                            if (TPApkUtil.isServiceRunningForeground(LockScreenService.class.getName())) {
                                // 参数为 true 表示同时移除通知
                                realService.stopForeground(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Started on every alarm whatever the ROM or market state; a running service just gets
            // another onStartCommand, and failures such as background-start limits are caught.
            Intent lockScreenService = new Intent(context, LockScreenService.class);
            try {
                context.startService(lockScreenService);
            } catch (Exception e){
                e.printStackTrace();
                QLog.e(TAG, "onReceive: startService cause exception!!!");
            }
            // 确保 AlarmManager 与 PendingIntent 可用后重新设置下一次闹钟
            guaranteeValid(context);
            // The next alarm is measured from the end of this handling, so intervals are at least
            // 30 seconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + TIME_INTERVAL, mPendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + TIME_INTERVAL, mPendingIntent);
            }
        }
    }
}
