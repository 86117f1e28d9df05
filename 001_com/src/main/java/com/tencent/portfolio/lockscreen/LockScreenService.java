/*
 * Runs a background service that, while a market for the user's watched stocks is open, shows
 * LockScreenActivity whenever the screen turns off and closes it when the user unlocks. onCreate
 * registers a receiver for screen-off and user-present broadcasts on the application context, then
 * tries to put the service in the foreground. On every broadcast the receiver re-checks market
 * state and enters or leaves foreground mode to match. The static checks isAnyMarketOpen and
 * isNoonBreak are also used by LockScreenServiceDaemon, and canShowLockScreen on
 * LockScreenServiceManager is set on screen-off and cleared on unlock.
 */
package com.tencent.portfolio.lockscreen;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public class LockScreenService extends Service {
    private static final String TAG = "LockScreen";

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private LockScreenReceiver lockScreenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binding clients no interface; LockScreenServiceManager's bind only
        // serves to create the service and hold it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QLog.d(TAG, "LockScreenService-onCreate!");
		
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(Intent.ACTION_SCREEN_OFF);
		mFilter.addAction(Intent.ACTION_USER_PRESENT);
		mFilter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);

		lockScreenReceiver = new LockScreenReceiver(this);
		// On Android 14 and later an export flag is passed explicitly; older releases use the
		// plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			ReceiverMonitor.registerReceiver(PConfigurationCore.sApplicationContext, lockScreenReceiver, mFilter, Context.RECEIVER_EXPORTED);
		} else {
			ReceiverMonitor.registerReceiver(PConfigurationCore.sApplicationContext, lockScreenReceiver, mFilter);
		}

        // Runs after registration so the service enters the foreground at once if a market is
        // already open or the noon window applies.
        refreshForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AutoStartMonitor.serviceOnStartCommand(this, intent, flags, startId);
        QLog.d(TAG, "LockScreenService-onStartCommand!");
        return MethodMonitor.afterServiceOnStartCommand(super.onStartCommand(intent, flags, startId), this, intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.d(TAG, "LockScreenService-onDestroy!");

		// Unregisters from the application context, the same context used for registration in
		// onCreate, so the pair matches.
		if (lockScreenReceiver != null) {
			ReceiverMonitor.unregisterReceiver(PConfigurationCore.sApplicationContext, lockScreenReceiver);
		}
    }

	/**
	 * Enters the foreground with an ongoing notification when any watched stock's market is open,
	 * or during the noon window unless every watched stock has market type 3 or 5; it never leaves
	 * the foreground itself, which is left to the receivers. Example: all markets closed at 12:00
	 * with only type-3 and type-5 stocks gives no notification, and adding one type-1 stock makes
	 * it post.
	 */
	public void refreshForegroundNotification() {
        // 华为手机不启用前台通知
        if (TPRomUtils.checkIsHuaweiRom()) {
            return;
        }

        // 判断自选股是否全部属于市场类型 3 或 5
        boolean onlySpecialMarket = true;
        // An empty list leaves onlySpecialMarket true and isAnyMarketOpen false, so nothing is
        // posted.
        for (BaseStockData stock : LockScreenLocalStocksManager.INSTANCE.getStockList()) {
            if (stock.mStockCode.getMarketType() != 3 &&
                    stock.mStockCode.getMarketType() != 5) {
                onlySpecialMarket = false;
                break;
            }
        }

        if (LockScreenReceiver.isAnyMarketOpen() || (!onlySpecialMarket && LockScreenReceiver.isNoonBreak())) {
            // 创建前台通知
            Context appContext = getApplicationContext();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "portfolio_common_channel");
            builder.setSmallIcon(R.drawable.notification_logo);
            builder.setTicker(getBaseContext().getResources().getString(R.string.app_name));
            builder.setLights(Color.BLUE, 150, 200); // 设置指示灯颜色及亮灭时长
            // The value 1 is NotificationCompat.PRIORITY_HIGH.
            builder.setPriority(1);
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setContentTitle("锁屏行情服务中...");
            builder.setContentText("正在为您提供快盯盘服务");

            // Android 14 needs a service type in this call; both branches use id 257, so repeated
            // calls update one notification instead of adding another.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                int notificationId = 257;
                int foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
                startForeground(notificationId, builder.build(), foregroundServiceType);
            } else {
                startForeground(257, builder.build());
            }
        }
    }

    /**
     * Holds its context weakly so it does not keep a destroyed service in memory; onReceive casts
     * that context back to LockScreenService.
     */
    static class LockScreenReceiver extends BroadcastReceiver {

        private final WeakReference<Context> contextRef;

        public LockScreenReceiver(Context context) {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Two independent steps: first it syncs the foreground state using the inverse of the rule
         * in refreshForegroundNotification, then it handles the broadcast action.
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

                // Leaves the foreground only when no market is open and the noon window does not
                // apply, which is the exact negation of the refresh condition.
                if (!isAnyMarketOpen() && !(!onlySpecialMarket && isNoonBreak())) {
                    if (contextRef != null && contextRef.get() != null) {
                        try {
                            LockScreenService realService = (LockScreenService) contextRef.get();
                            // Only a service that is already in the foreground is stopped.
                            if (TPApkUtil.isServiceRunningForeground(LockScreenService.class.getName())) {
                                // 参数为 true 表示同时移除通知
                                realService.stopForeground(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (contextRef != null && contextRef.get() != null) {
                        try {
                            LockScreenService realService = (LockScreenService) contextRef.get();
                            // Only refreshes when the service is not already in the foreground, so
                            // the notification is not posted again on every broadcast.
                            if (!TPApkUtil.isServiceRunningForeground(LockScreenService.class.getName())) {
                                realService.refreshForegroundNotification();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            String action = intent.getAction();
            // The lock screen needs an open market and an idle phone; the noon window alone does
            // not show it.
            if (isAnyMarketOpen() && !isInCall(context)) {
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    QLog.d("LockScreen", "LockScreenService-onReceive-系统锁屏广播!");
                    try {
                        Intent mIntent = new Intent(context, LockScreenActivity.class);
                        // NEW_TASK is required to start an activity from a non-Activity context;
                        // CLEAR_TOP reuses an existing LockScreenActivity rather than stacking
                        // another.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Set before the launch so the flag is already true when the activity
                        // starts.
                        LockScreenServiceManager.INSTANCE.canShowLockScreen = true;
                        context.startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Unlock is handled whatever the market state, so the flag is always cleared and a
            // lock screen left open is closed.
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                QLog.d("LockScreen", "LockScreenService-onReceive-用户解锁广播!");
                LockScreenServiceManager.INSTANCE.canShowLockScreen = false;
                Activity activity = TPActivityUtil.getSingleton().getTopActivity();
                // Only the top activity is checked; a LockScreenActivity lower in the stack stays
                // open.
                if (activity instanceof LockScreenActivity) {
                    TPActivityHelper.closeActivity(activity);
                }
            }
        }

        /**
         * Returns true at the first stock whose market status reports open; an empty list gives
         * false.
         */
        public static boolean isAnyMarketOpen() {
            List<BaseStockData> dataList = LockScreenLocalStocksManager.INSTANCE.getStockList();
            boolean isAnyMarketOpen = false;
            for (BaseStockData o : dataList) {
                BaseStockData mStockData = o;
                boolean isOpen = MarketsStatus.shared().getMarketStatuesByStock(mStockData);
                if (isOpen) {
                    isAnyMarketOpen = true;
                    break;
                }
            }
            return isAnyMarketOpen;
        }

        /**
         * Packs device-local time as HHMM, for example 11:29 to 1129 and 13:01 to 1301. The window
         * is inclusive at both ends and is checked every day, with no weekday test.
         */
        public static boolean isNoonBreak () {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int time = hour * 100 + minute;
            return 1129 <= time && time <= 1301;
        }

        /**
         * True while ringing or off-hook. If the state can't be read it counts as idle, so the
         * lock screen can still show.
         */
        private boolean isInCall(Context context) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            int state;
            try {
                state = telephony.getCallState();
            } catch (Exception e) {
                e.printStackTrace();
                state = TelephonyManager.CALL_STATE_IDLE;
            }
            return (state != TelephonyManager.CALL_STATE_IDLE);
        }
    }
}
