/*
 * Runs a check on the main thread that opens WXReLoginActivity once a usable screen is in front.
 * startLoginCheck resets PopWindowsManager, clears anything already queued and posts one shared
 * Runnable. That Runnable marks the LOGIN_INVALIDATE window as SHOWING and starts the activity, or
 * it re-posts itself every second while a splash or privacy-guide screen is showing.
 * cancelLoginCheck drops any pending run.
 */
package com.tencent.portfolio.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.login.ui.WXReLoginActivity;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowStatus;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.splash.CSplashActivity;
import com.tencent.portfolio.splash.PrivacyGuideActivity;

/**
 * 弹出登录页面
 */

public class ReLoginManager {
    /**
     * Created eagerly and returned by getInstance, but the public constructor still lets other
     * instances be made.
     */
    private static volatile ReLoginManager instance = new ReLoginManager();

    /**
     * Bound to the main looper, so the check runs on the UI thread and one
     * removeCallbacksAndMessages call clears every queued retry.
     */
    private Handler handler;

    /**
     * Built lazily on the first startLoginCheck and reused after that, because the task re-posts
     * this same object.
     */
    private Runnable loginCheckTask;

    public ReLoginManager() {
        AppMethodBeat.i(1498);
        handler = new Handler(Looper.getMainLooper());
        AppMethodBeat.o(1498);
    }

    private void createLoginCheckTask() {
        AppMethodBeat.i(1499);
        loginCheckTask = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(1531);
                Activity splashActivity = TPActivityUtil.getSingleton().peakLastValidActivity();
                // If no activity is found while splashing is true, control goes to the else branch
                // and retries, because the splashing test there also fails.
                if (splashActivity == null && !TPActivityUtil.getSingleton().getSplashing()) {
                    //提前把登录失效弹窗的状态标记为showing
                    PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.SHOWING);

                    QLog.d("splash--", "splashactivity ==null");
                    // Starting from the application context needs the FLAG_ACTIVITY_NEW_TASK set
                    // below.
                    Intent reloginIntent = new Intent(PConfigurationCore.sApplicationContext, WXReLoginActivity.class);
                    Bundle bundle = new Bundle();
                    reloginIntent.putExtras(bundle);
                    reloginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PConfigurationCore.sApplicationContext.startActivity(reloginIntent);
                } else {
                    QLog.d("splash--", "splashactivity !=null");
                    if (!(splashActivity instanceof CSplashActivity)
                            && !(splashActivity instanceof PrivacyGuideActivity) && !TPActivityUtil.getSingleton().getSplashing()) {
                        //提前把登录失效弹窗的状态标记为showing
                        PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.SHOWING);

                        QLog.d("splash--", "splashactivity !=null 2");
                        Intent reloginIntent = new Intent(splashActivity, WXReLoginActivity.class);
                        splashActivity.startActivity(reloginIntent);
                    } else {
                        QLog.d("splash--", "splashactivity !=null 1");
                        if (handler != null) {
                            // Retries every 1000 ms with no limit, until the splash ends or
                            // cancelLoginCheck or startLoginCheck removes it.
                            handler.postDelayed(loginCheckTask, 1000);
                        }
                    }
                }
                AppMethodBeat.o(1531);
            }
        };
        AppMethodBeat.o(1499);
    }

    public static ReLoginManager getInstance() {
        return instance;
    }

    public void startLoginCheck() {
        AppMethodBeat.i(1500);
        PopWindowsManager.getInstance().reset();
        // Clears any earlier chain, so only one retry loop is ever pending.
        handler.removeCallbacksAndMessages(null);
        if (loginCheckTask == null) {
            createLoginCheckTask();
        }
        handler.post(loginCheckTask);
        AppMethodBeat.o(1500);
    }

    public void cancelLoginCheck() {
        AppMethodBeat.i(1501);
        if (handler != null) {
            // A null token removes every callback and message on this handler, including the
            // delayed retry.
            handler.removeCallbacksAndMessages(null);
        }
        AppMethodBeat.o(1501);
    }

}
