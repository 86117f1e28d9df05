/*
 * Runs as a started, unbound service that clears WebView cookies when the login changes and can
 * end its own process on request. onCreate registers a permission-guarded receiver for the
 * login-change broadcast, and onDestroy unregisters it. onStartCommand reads a killProcess extra.
 * When that extra is true it posts a stop-and-kill task to the handler; a start without it removes
 * tasks still pending on that handler.
 */
package com.tencent.portfolio.webview;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.tencent.foundation.utility.QLog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class WebViewProcessService extends Service {
    /**
     * Bound to the looper of the thread that constructs the service, which for a service is the
     * main thread, so posted tasks run after onStartCommand returns.
     */
    private Handler handler = new Handler();
    private LoginChangeReceiver loginChangeReceiver = null;

    @Override
    public void onCreate() {
        // 内部监听登录
        registerLoginReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as no kill request.
        boolean killProcess = false;
        if (intent != null) {
            killProcess = intent.getBooleanExtra("killProcess", killProcess);
        }
        if (killProcess) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopSelf();
                    // Kills the whole process, so every component running in it ends, not just
                    // this service.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        } else {
            // Cancels a kill posted by an earlier start that has not run yet, for example
            // killProcess=true followed quickly by a plain start.
            handler.removeCallbacksAndMessages(null);
        }

        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start intents.
        return null;
    }

    private void registerLoginReceiver() {
        loginChangeReceiver = new LoginChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_LOGINCHANGE_ACTION");
        // Only senders holding the named permission reach this receiver. The null handler makes
        // onReceive run on the main thread.
        registerReceiver(loginChangeReceiver, intentFilter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterLoginReceiver() {
        if (loginChangeReceiver != null) {
            unregisterReceiver(loginChangeReceiver);
            loginChangeReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; the field is nulled, so a second call does
        // nothing.
        unregisterLoginReceiver();
    }

    public class LoginChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_LOGINCHANGE_ACTION") == true) {
                // 清cookie
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // From API 22 the removal goes through CookieManager directly, and flush()
                    // writes it to persistent storage.
                    com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookies(null);
                    com.tencent.smtt.sdk.CookieManager.getInstance().flush();
                } else {
                    // Below API 22 the removal is wrapped in a CookieSyncManager session, and the
                    // final sync() persists it.
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
                    cookieSyncManager.startSync();
                    com.tencent.smtt.sdk.CookieManager cm = com.tencent.smtt.sdk.CookieManager.getInstance();
                    cm.removeAllCookie();
                    cm.removeSessionCookie();
                    cookieSyncManager.stopSync();
                    cookieSyncManager.sync();
                }
            }
        }
    }
}
