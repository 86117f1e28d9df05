/*
 * Sets up hot-fix patching and crash reporting through one shared enum instance. initTinkerSDKTask
 * checks the remote switch and, when it is on, initTinker records build and fingerprint changes,
 * sets the Beta patch flags and listener, then starts Bugly with a strategy that carries the crash
 * callback. addBugInfor is called separately, once the login component exists, to tag reports with
 * the user's identity and keep it current on login changes. At crash time the callback fills a map
 * through addExtraInfor, reading the login service, device globals and the change fields that
 * readFingerPrinter filled earlier.
 */
package com.tencent.portfolio.appinit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.eventtracker.utils.EventTrackerUtils;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.safemodel.TinkerPatchStatus;
import com.tencent.portfolio.safemodel.TinkerStatusListener;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This manager use for controll Bugly's components initialization order
 * Firstly, initialize tinker and bugly service, then
 * after {@link com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin} is initialized
 * init the login portion of crash report.
 */
public enum BuglyManager {
    /**
     * Sole constant, so patch status, preload flags and the recorded build and fingerprint changes
     * all live on one shared instance.
     */
    INSTANCE;

    private static final String TAG = "BuglyManager";

    // 补丁监听类
    public TinkerStatusListener mTinkerStatusListener;
    // Set when the main screen starts preloading a tab's view off screen.
    public boolean mDisableMarketPreload;
    public boolean mDisableTradePreload;
    public boolean mDisableCommunityPreload;

    // 崩溃时附加信息:登录信息、Activity引用、最后touch事件等
    CrashReport.CrashHandleCallback mCrashHandleCallback = new CrashReport.CrashHandleCallback() {
        @Override
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            // LinkedHashMap keeps entries in the order addExtraInfor inserts them, so the error
            // marker ends up last; a fresh map is built for every crash.
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            addExtraInfor(map);
            QLog.d(TAG, "onCrashHandleStart crashType：" + crashType + " errorType：" + errorType + " errorMessage：" + errorMessage +
                    " errorStack：" + errorStack + " map:" + map.toString());
            // The map goes back to the crash SDK as the report's extra key-value data.
            return map;
        }

        @Override
        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            QLog.d(TAG, "onCrashHandleStart2GetExtraDatas crashType：" + crashType + " errorType：" + errorType + " errorMessage：" + errorMessage
                    + " errorStack：" + errorStack);
            try {
                // Returns the same fixed bytes for every crash; the catch exists because the
                // charset-name overload of getBytes declares a checked exception, and yields null
                // if it ever fires.
                return "Extra data.".getBytes("UTF-8");
            } catch (Exception e) {
                return null;
            }
        }
    };

    /**
     * Reached only through initTinkerSDKTask. Every Beta flag, the patch listener and the crash
     * strategy are assigned before Bugly.init, which is the last step.
     */
    private void initTinker(final Context context) {
        // The channel check alone decides Beta.enableHotfix below; it is read once per
        // initialisation.
        boolean inUpdateControl = TinkerConfigUtil.isNotChannel16();

        if (inUpdateControl) {
            QLog.de(TAG, "远程控制开启下发补丁包开关，接收更新patch文件");
        } else {
            QLog.de(TAG, "远程控制关闭热更新功能开关，不接收更新patch文件");
        }

        // Runs before Bugly.init installs the crash callback, filling mBuildTime and
        // mFingerPrinter that addExtraInfor later reads; when this method is skipped, those fields
        // stay null.
        readFingerPrinter();

        Beta.enableHotfix = inUpdateControl;

        Beta.canAutoDownloadPatch = true; //自动下载补丁
        Beta.canAutoPatch = true; // 自动应用补丁

        // Restart prompts, like every toast in the listener below, are limited to development
        // devices.
        Beta.canNotifyUserRestart = TinkerConfigUtil.isDevelopDevice(); // 仅开发设备提示用户重启

        //apply 回调,监控补丁的下载、应用等整个过程
        mTinkerStatusListener = new TinkerStatusListener(context);
        // Drives mTinkerStatusListener through the patch states; the toasts are debug feedback and
        // appear only on development devices.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String path) {
                if (TinkerConfigUtil.isDevelopDevice()) {
                    Toast.makeText(context, "补丁下载地址" + path, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                if (TinkerConfigUtil.isDevelopDevice()) {
                    // Percent is computed in long arithmetic before the int cast, e.g. 512 of 2048
                    // bytes gives 51200 / 2048 = 25, shown as the downloading label plus 25%; a
                    // total of 0 shows 0% instead of dividing by zero.
                    Toast.makeText(context,
                            String.format(Locale.getDefault(), "%s %d%%",
                                    Beta.strNotificationDownloading,
                                    (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)), Toast.LENGTH_SHORT).show();
                }
                // Only PATCHING advances to PATCH_LOAD on progress; progress in any other state
                // leaves the status unchanged, so repeated progress events are harmless.
                if (mTinkerStatusListener.status == TinkerPatchStatus.PATCHING) {
                    mTinkerStatusListener.setStatus(TinkerPatchStatus.PATCH_LOAD);
                }
            }

            @Override
            public void onDownloadSuccess(String msg) {
                if (TinkerConfigUtil.isDevelopDevice()) {
                    Toast.makeText(context, "补丁下载成功", Toast.LENGTH_SHORT).show();
                }
                mTinkerStatusListener.setStatus(TinkerPatchStatus.PATCH_DOWNLOAD_SUCCESS);
            }

            @Override
            public void onDownloadFailure(String msg) {
                if (TinkerConfigUtil.isDevelopDevice()) {
                    Toast.makeText(context, "补丁下载失败", Toast.LENGTH_SHORT).show();
                }
                // Download failure and apply failure both end in PATCH_FAILED.
                mTinkerStatusListener.setStatus(TinkerPatchStatus.PATCH_FAILED);
            }

            @Override
            public void onApplySuccess(String msg) {
                if (TinkerConfigUtil.isDevelopDevice()) {
                    Toast.makeText(context, "补丁应用成功", Toast.LENGTH_SHORT).show();
                }
                // A successful apply is the only callback that also resets the launcher to normal
                // start.
                mTinkerStatusListener.setStatus(TinkerPatchStatus.PATCH_FIX_SUCCESS);
                //恢复成正常启动状态
                LauncherConfig.setNormalStart(context);
            }

            @Override
            public void onApplyFailure(String msg) {
                if (TinkerConfigUtil.isDevelopDevice()) {
                    Toast.makeText(context, "补丁应用失败", Toast.LENGTH_SHORT).show();
                }
                mTinkerStatusListener.status = TinkerPatchStatus.PATCH_FAILED;
            }

            @Override
            public void onPatchRollback() {
                if (TinkerConfigUtil.isDevelopDevice()) {
                    Toast.makeText(context, "补丁回滚", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // setIsDevelopmentDevice is reached by reflection; every failure is only logged, so setup
        // continues to the crash strategy either way.
        try {
            Class<?> clszz = Class.forName("com.tencent.bugly.Bugly");
            Method method = clszz.getDeclaredMethod("setIsDevelopmentDevice", Context.class, boolean.class);
            // The class object is passed as receiver, which invoke ignores for a static method;
            // any other outcome lands in the generic catch.
            method.invoke(clszz, context, TinkerConfigUtil.isDevelopDevice());
            QLog.d(TAG, "反射调用setIsDevelopmentDevice方法成功");
        } catch (ClassNotFoundException e) {
            QLog.e(TAG, "反射查找com.tencent.bugly.Bugly失败：" + e.toString());
        } catch (NoSuchMethodException e) {
            QLog.e(TAG, "反射查找setIsDevelopmentDevice方法失败：" + e.toString());
        } catch (Exception e) {
            QLog.e(TAG, "反射调用其他异常" + e.toString());
        }

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reporting is delayed by 15000 ms, i.e. 15 seconds, and the strategy carries the callback
        // that adds extra crash data.
        strategy.setAppReportDelay(15000);
        strategy.setCrashHandleCallback(mCrashHandleCallback);
        QLog.d(TAG, "初始化 context：" + context + " errorType：" + strategy.toString());
        // Final step: starts the SDK with every Beta setting and the strategy already in place.
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Entry point for this class's setup. When the remote switch is off, nothing in initTinker
     * runs: no patching, no Bugly.init with the crash callback, and no build or fingerprint
     * tracking.
     */
    public void initTinkerSDKTask(final Context context) {
        if (TinkerConfigUtil.isTinkerEnabled()) {
            QLog.de(TAG, "远程控制开启热更新功能开关，initTinker");
            initTinker(context);
        } else {
            QLog.de(TAG, "远程控制关闭热更新功能开关，不执行initTinker");
        }
    }

    /**
     * Expects the login component to be registered in ModelService, with no null check here unlike
     * addExtraInfor. The listener is registered first, then the current identity is written once,
     * so reports are tagged even before any login change.
     */
    public void addBugInfor() {

        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loginService.addLoginStateListener(new PortfolioLoginStateListener() {
            @Override
            public void onPortfolioLoginStateChanged(int i) {
                // Looks the service up again on every change, then overwrites the user id and both
                // openid entries with the raw values, with no anonymous fallback.
                PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                CrashReport.setUserId(PConfiguration.sApplicationContext, loginService.getOpenId());
                CrashReport.putUserData(PConfiguration.sApplicationContext, "openid", loginService.getOpenId());
                CrashReport.putUserData(PConfiguration.sApplicationContext, "gOpenid", loginService.getBusinessOpenId(1));
            }
        });

        String openIdTemp;
        // A null or empty openid gives the user id anonymous; the openid user data below still
        // stores the raw value.
        if (!TextUtils.isEmpty(loginService.getOpenId())) {
            openIdTemp = loginService.getOpenId();
        } else {
            openIdTemp = "anonymous";
        }

        CrashReport.setUserId(PConfiguration.sApplicationContext, openIdTemp);
        CrashReport.putUserData(PConfiguration.sApplicationContext, "openid", loginService.getOpenId());
        CrashReport.putUserData(PConfiguration.sApplicationContext, "gOpenid", loginService.getBusinessOpenId(1));
        CrashReport.putUserData(PConfiguration.sApplicationContext, "IMEI", JarEnv.sDeviceIMEI);
    }


    /**
     * Fills the crash map step by step, adding each optional value only when present. An exception
     * at any step skips the remaining entries and marks error as 异常; e.g. if the WebView lookup
     * throws, the map keeps the login and IMEI entries and ends with that marker instead of
     * success.
     */
    private void addExtraInfor(LinkedHashMap<String, String> map) {
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        try {
            // Without the login component only logintype is recorded, as 未登录.
            if (loginService != null) {
                map.put("nickName", loginService.getNickName());
                map.put("logintype", String.valueOf(loginService.getLoginType()));
                map.put("openId", loginService.getOpenId());
                map.put("gOpenid", loginService.getBusinessOpenId(1));
            } else {
                map.put("logintype", "未登录");
            }

            if (JarEnv.sDeviceIMEI != null) {
                map.put("IMEI", JarEnv.sDeviceIMEI);
            }

            // x5 WebView crash extra info
            String x5CoreVersionInfo = WebView.getCrashExtraMessage(PConfiguration.sApplicationContext);
            if (x5CoreVersionInfo != null) {
                map.put("x5crashInfo", x5CoreVersionInfo);
            }

            // record live activity refs if exists
            String activityRefs = JarEnv.refreshAndGetActivityRefs();
            if (activityRefs != null) {
                map.put("Activity Refs", activityRefs);
            }

            // record app build time change
            if (!TextUtils.isEmpty(mBuildTime)) {
                map.put("build_time", mBuildTime);
            }

            // record system finger printer change
            if (!TextUtils.isEmpty(mFingerPrinter)) {
                map.put("finger_printer", mFingerPrinter);
            }

            // record last touch event
            String touchRecords = EventTrackerUtils.getUserTouchLog();
            if (touchRecords != null) {
                map.put("user touch", touchRecords);
            }

            // Reached only when every step above completed without an exception.
            map.put("error", "success");
        } catch (Exception e) {
            map.put("error", "异常");
            e.printStackTrace();
        }
    }

    // hold pre build time and system finger printer changes
    private String mBuildTime, mFingerPrinter;

    // read the last build time and the last finger printer
    private void readFingerPrinter() {
        // Only the main process reads or updates the stored values, so in any other process both
        // change fields stay null.
        if (ShareTinkerInternals.isInMainProcess(PConfigurationCore.sApplicationContext)) {
            String preBuildTime = TPMmkvUtil.getString("pre_build_time");
            // Fixed build timestamp, compared with the value stored at the previous launch.
            String currentBuildTime = "2021-02-01 22:02:53";

            // With no stored value yet, the current time is just stored and no change is recorded.
            if (!TextUtils.isEmpty(preBuildTime)) {

                if (!preBuildTime.equals(currentBuildTime)) {

                    // E.g. stored A and current B give mBuildTime A_B and store B, so the change
                    // is reported only in the launch that detects it.
                    mBuildTime = preBuildTime + "_" + currentBuildTime;
                    TPMmkvUtil.putString("pre_build_time", currentBuildTime);
                }

            } else {
                TPMmkvUtil.putString("pre_build_time", currentBuildTime);
            }

            // obtain current system Build.FINGERPRINT
            String currentFingerPrinter;
            // Same store-and-compare pattern as the build time, applied to Build.FINGERPRINT when
            // it is non-null.
            if (Build.FINGERPRINT != null) {
                currentFingerPrinter = Build.FINGERPRINT;

                String preFingerPrinter = TPMmkvUtil.getString("pre_finger_printer");

                if (!TextUtils.isEmpty(preFingerPrinter)) {

                    if (!preFingerPrinter.equals(currentFingerPrinter)) {

                        mFingerPrinter = preFingerPrinter + "_" + currentFingerPrinter;
                        TPMmkvUtil.putString("pre_finger_printer", currentFingerPrinter);
                    }

                } else {
                    TPMmkvUtil.putString("pre_finger_printer", currentFingerPrinter);
                }
            }
        }
    }
}
