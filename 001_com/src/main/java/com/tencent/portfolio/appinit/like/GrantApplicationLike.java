/*
 * Application delegate whose onCreate starts QQStockSentry and the crash handler in that order,
 * then runs privacy detection through QQStockAPMLibrarySDK.
 */
package com.tencent.portfolio.appinit.like;

import com.tencent.foundation.utility.LauncherCrashHandler;
import com.tencent.portfolio.apm.QQStockAPMLibrarySDK;
import com.tencent.portfolio.appinit.hook.PrivacyHookMessageManager;
import com.tencent.portfolio.sentry.QQStockSentry;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class GrantApplicationLike extends BaseApplicationLike {

    public GrantApplicationLike(DefaultApplicationLike applicationLike) {
        super(applicationLike);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化Sentry
        QQStockSentry.init(getApplication());

        //初始化ExceptionHandler
        LauncherCrashHandler.getInstance().init();

        //获取用户隐私数据授权回调
        userPrivacyDetect();

    }

    /**
     * 用户隐私检测
     */
    private void userPrivacyDetect() {
        QQStockAPMLibrarySDK.setDebugMode(false);
        //初始化用户隐私侦测插件
        QQStockAPMLibrarySDK.init(getApplication());
        //开启用户隐私侦测
        if (QQStockAPMLibrarySDK.isEnabled()) {
            //注册用户隐私侦测广播通知
            PrivacyHookMessageManager.registerReceiver(getApplication());
            // The receiver is registered before start, so messages sent once detection runs
            // already have a listener. When isEnabled is false, neither the registration nor the
            // start happens.
            QQStockAPMLibrarySDK.start();
        }
    }
}
