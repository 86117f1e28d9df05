/*
 * Opens the login page after the login state reports code 1283, waiting until neither the splash
 * nor the privacy guide is in front. The constructor wires two inputs: a local broadcast that
 * cancels any pending check, and a login-state listener that schedules or cancels it. All checks
 * run through one main-thread Handler, whose queue is cleared before each new schedule and on
 * every cancel, so at most one check chain is pending.
 */
package com.tencent.portfolio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowStatus;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.splash.CSplashActivity;
import com.tencent.portfolio.splash.PrivacyGuideActivity;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

public class ReLoginManager implements PortfolioLoginStateListener {
    /**
     * Bound to the main looper, so the check always runs on the UI thread, whichever thread
     * schedules it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable loginCheckRunnable;
    private BroadcastReceiver loginPopupReceiver;

    public ReLoginManager() {
        this.loginPopupReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ReLoginManager.this.cancelLoginCheck();
            }
        };
        registerLoginPopupReceiver();
        MDMG.getComponent(LoginComponent.class).addLoginStateListener(this);
    }

    private void createLoginCheckTask() {
        this.loginCheckRunnable = new Runnable() {
            @Override
            public void run() {
                Activity lastActivity = TPActivityUtil.getSingleton().peakLastValidActivity();
                // With no activity left and no splash running, the popup is marked as showing and
                // the login page opens from the application context.
                if (lastActivity == null && !TPActivityUtil.getSingleton().getSplashing()) {
                    PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.SHOWING);
                    QLog.d("splash--", "splashactivity ==null");
                    MDMG.getComponent(LoginComponent.class).launchLoginPage(PConfigurationCore.sApplicationContext, 268435456);
                } else {
                    QLog.d("splash--", "splashactivity !=null");
                    // retry later while the splash or privacy guide is still in front
                    if ((lastActivity instanceof CSplashActivity) || (lastActivity instanceof PrivacyGuideActivity) || TPActivityUtil.getSingleton().getSplashing()) {
                        QLog.d("splash--", "splashactivity !=null 1");
                        if (ReLoginManager.this.handler != null) {
                            // Reposts the same runnable every 1000 ms until the front activity
                            // changes or cancelLoginCheck clears the queue.
                            ReLoginManager.this.handler.postDelayed(ReLoginManager.this.loginCheckRunnable, 1000L);
                            return;
                        }
                        return;
                    }
                    PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.SHOWING);
                    QLog.d("splash--", "splashactivity !=null 2");
                    MDMG.getComponent(LoginComponent.class).launchLoginPage(lastActivity, 0);
                }
            }
        };
    }

    private void registerLoginPopupReceiver() {
        // Unregistering first keeps the receiver from being registered twice.
        unregisterLoginPopupReceiver();
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this.loginPopupReceiver, new IntentFilter("BROADCAST_LOGIN_LOGINVIEW_POPUP"));
    }

    private void unregisterLoginPopupReceiver() {
        ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext), this.loginPopupReceiver);
    }

    @Override
    public void onPortfolioLoginStateChanged(int i) {
        // The two checks run independently: if 1283 arrives while already logged in, the check
        // just posted is removed again before it can run, provided this call is on the main
        // thread.
        if (i == 1283) {
            scheduleLoginCheck();
        }
        if (MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
            PopWindowsManager.getInstance().dismissLoginInvalidate();
            PopWindowsManager.getInstance().disable();
            cancelLoginCheck();
        }
    }

    public void scheduleLoginCheck() {
        PopWindowsManager.getInstance().checkLoginInvalidate();
        // Clearing every pending callback first drops an earlier check or retry, so repeated calls
        // don't stack parallel retry loops.
        this.handler.removeCallbacksAndMessages(null);
        // The runnable is built once and reused, so its delayed repost always refers to this same
        // field.
        if (this.loginCheckRunnable == null) {
            createLoginCheckTask();
        }
        this.handler.post(this.loginCheckRunnable);
    }

    public void cancelLoginCheck() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
