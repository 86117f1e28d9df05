/*
 * Chooses and starts one third-party push registration per registerPush call. MiPush is tried
 * first when ThirdPushUtil allows it. Otherwise HMS is used, but only if it is enabled, available
 * and its update has not been cancelled. MiPush registers only while the registerKey preference is
 * false. HMS registration initialises HMSAgent and asks for a token five seconds later.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.tencent.appconfig.PConfiguration;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 注册第三方推送，比如小米推送，华为推送等
 */
public class ThirdPushManager {
    private Application application;
    public static String registerKey = "third_push_register";
    public static String tokenKey = "third_push_token";
    /**
     * Preference key that ThirdPushManager$2$1 sets to true when the token request returns code
     * 13.
     */
    public static String cancelHmsUpdateKey = "cancel_update_hms_7.0.0";
    public static String devIdMappedKey = "third_token_mapped_devId";

    public ThirdPushManager(Application application) {
        this.application = application;
    }

    public void registerPush() {
        //小米和华为推送，目前是不同时注册。优先级小米>华为
        if (ThirdPushUtil.shouldUseMiPush()) {
            registerMiPush();
        } else if (ThirdPushUtil.isHmsPushEnabled() && ThirdPushUtil.isHmsAvailable() && !ThirdPushUtil.isHmsUpdateCancelled()) {
            registerHms();
        }
    }

    private void registerMiPush() {
        if (isMiPushUnregistered()) {
            MiPushClient.registerPush(application, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            Log.d("RegisterMiPush", "注册小米推送系统");
        } else {
            if (ThirdPushUtil.needsMiPushReset()) {
                ThirdPushUtil.resetMiPush();
            }
        }
        new ThirdPushManager$1(this);
    }

    private void registerHms() {
        if (canRegisterHms()) {
            HMSAgent.init(this.application);
            // Handler() binds to the calling thread's Looper, so registerPush must run on a thread
            // that has one, such as the main thread. getToken then runs 5000 ms after
            // HMSAgent.init.
            new Handler().postDelayed(new ThirdPushManager$2(this), 5000);
        }
    }

    private boolean isMiPushUnregistered() {
        return !PConfiguration.sSharedPreferences.getBoolean(registerKey, false);
    }

    private boolean canRegisterHms() {
        return true;
    }
}
