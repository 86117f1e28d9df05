/*
 * Bootstraps the stock app from a hot-patch (Tinker) application delegate and gives each process
 * its own startup path. onBaseContextAttached prepares early global state: storage, configuration
 * flags copied into JarConfig, device identifiers and optional Tinker install. onCreate then reads
 * the current process name and runs push, webview or main-process setup, and stops early for any
 * other process. Main-process setup queues startup tasks on TaskDispatcher, then builds the skin
 * inflater, HTTP DNS agent and login listener. Later, login changes refresh per-user caches and
 * reporting ids, and exitApplication, cancelExitApplication and two runnables share pending flags
 * to sequence a cancellable shutdown.
 */
package com.tencent.portfolio.appinit;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.bizloginsmodule.LoginsModule;
import com.tencent.portfolio.settings.AppConfigureSynManager;
import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.audioplayer.SimpleAudioNotifierComponent;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.tencent.portfolio.audioplayer.simple.SimpleAudioNotifierModuleAgent;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.example.libinterfacemodule.modules.share.CircleShareAgentComponent;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.portfolio.interfacemodule.socialsuperttxt.SocialSuperTxtComponent;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionLogicComponent;
import com.qw.soul.permission.SoulPermission;
import com.sd.router.RouterFactory;
import com.squareup.leakcanary.AndroidRefWatcherBuilderWithoutDisplay;
import com.squareup.leakcanary.LeakCanaryWithoutDisplay;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPHostDelegate;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.ImageCache;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.QCrashHandler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.SafeModelCrashHandler;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.foundation.utility.TPAsyncOpration;
import com.tencent.foundation.utility.TPSystemUtil;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.PortfolioHttpDNS;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.TransactionLogicModule;
import com.tencent.portfolio.appinit.application.GetAdInfoTask;
import com.tencent.portfolio.appinit.application.GetFundSupportStocksTask;
import com.tencent.portfolio.appinit.application.GetUsAnalysisSupportStocksTask;
import com.tencent.portfolio.appinit.application.InitAbi64WebViewCompatTask;
import com.tencent.portfolio.appinit.application.InitAppLifeCycleTask;
import com.tencent.portfolio.appinit.application.InitAppRunningStatusTask;
import com.tencent.portfolio.appinit.application.InitBossReportTask;
import com.tencent.portfolio.appinit.application.InitBuglyManagerTask;
import com.tencent.portfolio.appinit.application.InitDaWangKaTask;
import com.tencent.portfolio.appinit.application.InitDengTaTask;
import com.tencent.portfolio.appinit.application.InitEventTrackerUtilsTask;
import com.tencent.portfolio.appinit.application.InitExtractDataFromApkTask;
import com.tencent.portfolio.appinit.application.InitGetAppVersionTask;
import com.tencent.portfolio.appinit.application.InitGetLanguageInfoTask;
import com.tencent.portfolio.appinit.application.InitH5FrameworkTask;
import com.tencent.portfolio.appinit.application.InitHippyFrameworkTask;
import com.tencent.portfolio.appinit.application.InitJarConfigTask;
import com.tencent.portfolio.appinit.application.InitJarNotifyHelperTask;
import com.tencent.portfolio.appinit.application.InitMarketDataTask;
import com.tencent.portfolio.appinit.application.InitMatrixTask;
import com.tencent.portfolio.appinit.application.InitMidasPaySdkTask;
import com.tencent.portfolio.appinit.application.InitMyGroupsLogicTask;
import com.tencent.portfolio.appinit.application.InitPortfolioLoginTask;
import com.tencent.portfolio.appinit.application.InitRemoteControlAgentTask;
import com.tencent.portfolio.appinit.application.InitSentrySDKTask;
import com.tencent.portfolio.appinit.application.InitSentryUserInfoUtil;
import com.tencent.portfolio.appinit.application.InitSetAppLuaAdapterTask;
import com.tencent.portfolio.appinit.application.InitShiplyConfigTask;
import com.tencent.portfolio.appinit.application.InitShiplyResHubTask;
import com.tencent.portfolio.appinit.application.InitShyFrameworkTask;
import com.tencent.portfolio.appinit.application.InitStockAPMSDKTask;
import com.tencent.portfolio.appinit.application.InitTPCacheTask;
import com.tencent.portfolio.appinit.application.InitTdLogTask;
import com.tencent.portfolio.appinit.application.InitToastTask;
import com.tencent.portfolio.appinit.application.InitTradeModuleLogicTask;
import com.tencent.portfolio.appinit.application.InitUpdateOpenTimeTask;
import com.tencent.portfolio.appinit.application.SyncSettingsTask;
import com.tencent.portfolio.appinit.application.XGEnablePullUpOtherAppTask;
import com.tencent.portfolio.appinit.application.SetX5DisableGetDeviceInfoTask;
import com.tencent.portfolio.appinit.application.InitPangolinLogTask;
import com.tencent.portfolio.appinit.application.InitFundTabShowTask;
import com.tencent.portfolio.appinit.application.InitKmpTask;
import com.tencent.portfolio.appinit.application.InitLockScreenLocalDataTask;
import com.tencent.portfolio.appinit.application.GetSearchFunctionAllTask;
import com.tencent.portfolio.appinit.application.GetTPlushZeroAllowListTask;
import com.tencent.portfolio.appinit.application.InitProfitLossUpgradeTask;
import com.tencent.portfolio.appinit.application.InitTradeSafeContainerTask;
import com.tencent.portfolio.appinit.like.BaseApplicationLike;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.applifecycle.AppLifeCycle;
import com.tencent.portfolio.groups.GroupPagerPromoteLoginTipsUtil;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.groups.request.callback.IReqGetAlertStocksCallBack;
import com.tencent.portfolio.groups.share.request.GroupAttentionUserCacheManager;
import com.tencent.portfolio.hkpay.MidasPayCenter;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.login.ui.WXReLoginActivity;
import com.tencent.portfolio.market.group.GroupMarketDataCenter;
import com.tencent.portfolio.module.IntelligentContactModule;
import com.tencent.portfolio.module.launchtask.TaskDispatcher;
import com.tencent.portfolio.module.launchtask.utils.StartUpPerformanceLog;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionDataManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionLocalDataManager;
import com.tencent.portfolio.operation.level2.Level2ExpiredNotice;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.PushHelper;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.share.agent.CircleShareAgent;
import com.tencent.portfolio.share.agent.CircleShareModuleAgent;
import com.tencent.portfolio.shdynamic.component.HyBridKeyValueDBManagerModuleAgent;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinComponentModule;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinInflaterFactory2;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialSuperTextHelperModuleAgent;
import com.tencent.portfolio.splash.CSplashActivity;
import com.tencent.portfolio.stockpage.data.StockTagData;
import com.tencent.portfolio.tempModule.IntelligentContactTempModule;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.tempModule.TransactionLogicTempModule;
import com.tencent.portfolio.transaction.common.TradeMiddleCenter;
import com.tencent.portfolio.transaction.request.HSTradeManager;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.utils.TPUtilsConfig;
import com.tencent.portfolio.webview.WebViewProcessService;
import com.tencent.stat.StatConfig;
import com.tencent.tads.splash.SplashConfigure;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public class QQStockApplicationLike extends BaseApplicationLike implements PortfolioLoginStateListener, ISkinUpdate {
    public static final String APP_GO_FOREGROUND_BROADCAST_ACTION = "com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_ACTION";
    public static final String APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION = "com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION";
    public static final int BACK_GROUND_DELAY_NOTIFY_TIME = 15000;
    private static final String DOWNLOAD_CHANNEL_NAME = "版本下载进度";
    public static final String IMAGEPICK_BROADCAST_CANCEL_ACTION = "certification_upload_multi_pic_cancel";
    private static final String PORTFOLIO_CHANNEL_NAME = "新消息通知";
    /**
     * These three values are what cancelExitApplication returns: 1 while the exit retry can still
     * be withdrawn, 2 once the final kill is scheduled, and 0 when no exit step is pending.
     */
    public static final int QUIT_STEP_ALREADY_DONE = 0;
    public static final int QUIT_STEP_AT_LAST_KILL = 2;
    public static final int QUIT_STEP_CAN_CANCEL = 1;
    private static final String TAG = "QQStockApplicationLike";
    /**
     * Set in initSkinFrameworkTask, which also registers this object as a skin listener, so
     * onThemeUpdate only runs once this field holds a factory.
     */
    private SkinInflaterFactory2 mSkinInflaterFactory;
    /**
     * Bound to the main looper, so the re-login runnable always starts activities from the UI
     * thread, whatever thread reports the login change.
     */
    private Handler mServerErrorDeduceHandler = new Handler(Looper.getMainLooper());
    private PortfolioHttpDNS mHttpDNSAgent = null;
    /**
     * Opens WXReLoginActivity from the topmost live activity. It is posted for login status 1283
     * and keeps re-posting itself while the splash screen is on top.
     */
    private Runnable mActivityRunable = new Runnable() {

        public void run() {
            // A null result means no activity is available to start from, which selects the
            // application-context branch at the end.
            Activity lastAct = TPActivityUtil.getSingleton().peakLastValidActivity();
            if (lastAct != null) {
                QLog.d("splash--", "splashactivity !=null");
                if (lastAct instanceof CSplashActivity) {
                    QLog.d("splash--", "splashactivity !=null 1");
                    // wait until the splash screen has gone before showing the re-login page
                    Handler handler = QQStockApplicationLike.this.mServerErrorDeduceHandler;
                    if (handler != null) {
                        // Re-checks every 1000 ms, with no retry limit, until the top activity is
                        // no longer CSplashActivity.
                        handler.postDelayed(this, 1000);
                        return;
                    }
                    return;
                }
                QLog.d("splash--", "splashactivity !=null 2");
                QLog.d("diana_login", "intent = new Intent(activity, WXReLoginActivity.class);");
                // Starting from an activity keeps the re-login page in that activity's task, so no
                // new-task flag is needed.
                Intent intent = new Intent(lastAct, WXReLoginActivity.class);
                lastAct.startActivity(intent);
                return;
            }
            QLog.d("splash--", "splashactivity ==null");
            // Without an activity, the application context starts the page. Android requires
            // FLAG_ACTIVITY_NEW_TASK for that, which is why it is set below.
            Intent intent2 = new Intent(QQStockApplicationLike.this.getApplication().getApplicationContext(), WXReLoginActivity.class);
            intent2.putExtras(new Bundle());
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            QQStockApplicationLike.this.getApplication().startActivity(intent2);
            QLog.d("diana_login", "intent = new Intent(getApplicationContext(), WXReLoginActivity.class");
        }
    };
    /**
     * Created with no explicit looper, so it uses the looper of the thread that builds this
     * object. It carries both exit runnables, and cancelExitApplication removes callbacks from it.
     */
    private Handler assistHandler = new Handler();
    /**
     * True from the moment an exit retry is posted until it runs or is cancelled.
     * cancelExitApplication checks it first.
     */
    private boolean exitRunnablePending = false;
    /**
     * True once the final System.exit is scheduled. A cancel request cannot undo this and only
     * reports step 2.
     */
    private boolean killRunnablePending = false;
    private Runnable rKillMeRunnable = new Runnable() {

        public void run() {
            // The flag is cleared before exiting, but System.exit(0) ends the process, so nothing
            // observes the cleared value afterwards.
            QQStockApplicationLike.this.killRunnablePending = false;
            System.exit(0);
        }
    };
    private Runnable rExitAppRunnable = new Runnable() {

        public void run() {
            // Cleared before calling exitApplication. If that call finds async work still running,
            // it posts this runnable again and sets the flag back to true.
            QQStockApplicationLike.this.exitRunnablePending = false;
            QQStockApplicationLike.this.exitApplication();
        }
    };

    public QQStockApplicationLike(DefaultApplicationLike application) {
        super(application);
    }

    /**
     * Runs before onCreate, so anything later code reads from JarConfig, JarEnv, MMKV or
     * PConfigurationCore is prepared here.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // The safe-mode crash handler is installed only in the main process. The rest of this
        // method runs in every process.
        if (isInMainProcess()) {
            SafeModelCrashHandler.getInstance().init();
        }
        PConfiguration.setTinkerApplicationLike(this);
        LauncherConfig.mSafeCheck = true;
        QLog.de(TAG, "onBaseContextAttached context: " + base);
        // Launch start timestamp taken as early as possible, so startup timing includes everything
        // after it.
        PConfigurationCore.sAppLaunchTimeBegin = System.currentTimeMillis();
        LaunchTimer.markAppStart();
        StartUpPerformanceLog.start();
        SoulPermission.init(getApplication());
        // MMKV must be initialized before any TPMmkvUtil or MMKV access, such as the multi-process
        // write below. It returns the root storage directory, which is logged.
        String rootPath = MMKV.initialize(getApplication());
        QLog.dd(TAG, "初始MMKV组件，根目录为：" + rootPath);
        QLog.dd(TAG, "attachBaseContext");
        PConfigurationCore.sBuildTime = "2021-02-01 22:02:53";
        PConfigurationCore.sChannelID = PConfiguration.sChannelID;
        StatConfig.setInstallChannel(PConfiguration.sApplicationContext, PConfigurationCore.sChannelID);
        // initConfig runs first. The field assignments that follow then overwrite the matching
        // JarConfig switches with PConfigurationCore values, because the later assignment wins.
        JarConfig.initConfig(base);
        JarConfig.__use_http_connection_log = PConfigurationCore.__use_http_connection_log;
        JarConfig.__use_local_crash_log = PConfigurationCore.__use_local_crash_log;
        JarConfig.__open_qlog_logcat = PConfigurationCore.__open_qlog_logcat;
        JarConfig.__report_interface_speed = PConfigurationCore.__report_interface_speed;
        JarConfig.__self_signed_https = PConfigurationCore.__self_signed_https;
        JarConfig.__mIsPublishMode = PConfigurationCore.mIsPublishMode;
        SkinConfig.isDeveloping = PConfigurationCore.isDeveloping;
        TPUtilsConfig.init(getApplication());
        AppRunningStatus.mBottomBarNewYear = TPPreferenceUtil.getBoolean("bottom_bar_new_year", false);
        QQStockActivity.initParam();
        // JarEnv.initEnv must run before sDeviceIMEI is read. The value is written with a
        // multi-process MMKV call so other processes can read it, and is also mirrored into
        // TradeMiddleCenter.
        JarEnv.initEnv(base);
        TPMmkvUtil.putMultiProcessString("device_imeis", JarEnv.sDeviceIMEI);
        TradeMiddleCenter.sDeviceIMEI = JarEnv.sDeviceIMEI;
        PConfiguration.initConfigFromSdcardFile();
        PConfigurationCore.initConfigFromSdcardFile();
        // Tinker is installed only when TinkerConfigUtil.refreshTinkerEnabled returns true.
        // Otherwise this process runs without the hot-patch install step.
        if (TinkerConfigUtil.refreshTinkerEnabled()) {
            QLog.de(TAG, "远程控制开启热更新功能开关，installTinker");
            Beta.installTinker(this);
        } else {
            QLog.de(TAG, "远程控制关闭热更新功能开关，不执行installTinker");
        }
        StartUpPerformanceLog.log("onBaseContextAttached结束");
    }

    /**
     * Everything below runs only outside the leak analyzer process. loadModule, the OkHttp switch
     * and boss-report setup run before the process check, so every process that reaches that point
     * gets them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        QLog.de(TAG, "QQStockApplicationLike onCreate");
        StartUpPerformanceLog.log("Application onCreate()开始");
        JarEnv.mApplication = getApplication();
        // Inside the leak analyzer process this whole block is skipped, so none of the app's
        // initialization happens there.
        if (!LeakCanaryWithoutDisplay.isInAnalyzerProcess(getApplication())) {
            AndroidRefWatcherBuilderWithoutDisplay builder = LeakCanaryWithoutDisplay.refWatcher(getApplication());
            if (builder != null) {
                PConfigurationCore.sRefWatcher = builder.listenerServiceClass(LeakBuglyReportService.class).buildAndInstall();
            }
            // Strict mode is enabled only when JarConfig.__developer_mode is on. The VM policy
            // uses penaltyDeath, so a leaked SQLite or closable object then terminates the process
            // instead of only logging.
            if (JarConfig.__developer_mode) {
                StrictMode.ThreadPolicy oldPolicy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().detectAll().penaltyLog().build();
                StrictMode.VmPolicy oldVmPolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build();
                StrictMode.setThreadPolicy(oldPolicy);
                StrictMode.setVmPolicy(oldVmPolicy);
            }
            // Stays empty if getProcessName throws. An empty name matches none of the branches
            // below, so onCreate returns at the final else.
            String processName = "";
            try {
                processName = getProcessName();
            } catch (Exception e) {
                QLog.de("QQStockException", "getProcessName cause exception:" + e.toString());
            }
            // Module implementations are registered before any process-specific setup, so code
            // that looks up these components can do so from the push, webview and main process
            // alike.
            loadModule();
            TPActivityUtil.getSingleton().setProcessName(processName);
            // Reads a stored int that defaults to 0. Any value of 0 or below, including a missing
            // key, selects the new OkHttp engine. For example, a stored 1 sets the flag to false.
            TPAsyncRequest.mUseNewOkHttpEngine = TPPreferenceUtil.getInt("okHttpVersion", 0) <= 0;
            JarNotifyHelper.initBossReport();
            // Process names are compared in full. "<package>:push" and "<package>:webview" are
            // child processes, the bare package name is the main process, and any other suffix
            // falls to the early return.
            if (processName.equals(getPackageName() + ":push")) {
                pushProcessInit();
            } else if (processName.equals(getPackageName() + ":webview")) {
                webviewProcessInit(processName);
            } else if (processName.equals(getPackageName())) {
                CBossReporter.initWithProcess(processName);
                mainProcessInit();
            } else {
                // Other processes stop here and skip the router, crash handler, device-id
                // listener, emulator check and notification channels below.
                return;
            }
            // The router is initialized on a background thread via TPThreadService, so onCreate
            // does not wait for it.
            initSdRouter();
            QCrashHandler.getInstance().init(PConfiguration.sChannelID, "2021-02-01 22:02:53");
            JarEnv.sMid = DeviceInfo.getInstance().getMid();
            TradeMiddleCenter.sDeviceIMEI = JarEnv.sDeviceIMEI;
            // On every device-id change, TradeMiddleCenter's copy of JarEnv.sDeviceIMEI is
            // refreshed and the new id is written into a private static field of AdCoreSystemUtil
            // by reflection.
            DeviceInfo.getInstance().addMidChangedListener(new DeviceInfo.MidChangedListener() {

                @Override
                public void onMidChanged(String old, String cur) {
                    TradeMiddleCenter.sDeviceIMEI = JarEnv.sDeviceIMEI;
                    // push the new device id into the ad SDK's private static field
                    try {
                        // getDeclaredField throws rather than returning null when the field is
                        // absent. That exception is caught below and only printed, so a missing
                        // field does not stop the listener.
                        Field field = AdCoreSystemUtil.class.getDeclaredField("cx");
                        if (field != null) {
                            field.setAccessible(true);
                            // Empty ids and the string "0" are skipped, leaving the field's
                            // previous value in place. set(null, …) works because the field is
                            // static.
                            if (!TextUtils.isEmpty(cur) && !"0".equals(cur)) {
                                QLog.d("SplashAdReflection", "the sDeviceIMEI is " + cur);
                                field.set(null, cur);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A nonzero result from isEmulator turns off both boss-data reporting and interface
            // speed reporting for this run.
            if (JarEnv.isEmulator(PConfiguration.sApplicationContext) != 0) {
                PConfigurationCore.__report_mta_boss_data = false;
                PConfigurationCore.__report_interface_speed = false;
            }
            // Notification channels exist only from Android 8.0 (API 26). Older versions post
            // notifications without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannelNormal();
                createNotificationChannelDownload();
            }
            // Only the main process marks launch completion, so the launch timer measures
            // main-process startup.
            if (processName.equals(getPackageName())) {
                LaunchTimer.markAppInitDone();
            }
        }
    }

    /**
     * Forwards to the wrapped Application, because this delegate is not an Application itself.
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks lifecycle) {
        getApplication().registerActivityLifecycleCallbacks(lifecycle);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Beta.unInit();
    }

    /**
     * The memory image cache is cleared only when JarConfig.sApplicationContext is set. Otherwise
     * only the log line and super call happen.
     */
    @Override
    public void onLowMemory() {
        QLog.de("onLowMemory", "application onLowMemory");
        super.onLowMemory();
        if (JarConfig.sApplicationContext != null) {
            ImageCache.shared().clearMemoryCache();
        }
    }

    /**
     * Runs router init off the main thread. Router toasts follow AppRunningStatus's hippy debug
     * mode at the moment the task runs.
     */
    private void initSdRouter() {
        TPThreadService.getInst().runBackgroundTask(new Runnable() {

            @Override
            public void run() {
                RouterFactory.getInstance().init(QQStockApplicationLike.this.getApplication());
                RouterFactory.getInstance().setToastEnabled(AppRunningStatus.shared().isHippyDebugMode());
            }
        });
    }

    /**
     * Looks up this pid among the running app processes. If no match is found it asks
     * TPSystemUtil, and only a null result falls back to the application info name, so an empty
     * fallback result is returned as "".
     */
    protected String getProcessName() {
        String processName = "";
        // The string "activity" is the value of Context.ACTIVITY_SERVICE. The loop stops at the
        // first entry whose pid equals this process's pid.
        Iterator<ActivityManager.RunningAppProcessInfo> it = ((ActivityManager) getApplication().getSystemService("activity")).getRunningAppProcesses().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ActivityManager.RunningAppProcessInfo info = it.next();
            if (info.pid == android.os.Process.myPid()) {
                processName = info.processName;
                break;
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, so the fallback runs whenever the
        // pid lookup found nothing usable.
        if (TextUtils.isEmpty(processName)) {
            processName = TPSystemUtil.getCurrentProcessNameByProc();
        }
        return processName == null ? getApplication().getApplicationInfo().name : processName;
    }

    protected String getPackageName() {
        return getApplication().getPackageName();
    }

    /**
     * Push process setup only initializes the default boss-report reporter, then blocks the
     * calling thread for 100 ms.
     */
    private void pushProcessInit() {
        CBossReporter.initDefaultMta();
        try {
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Webview process setup loads the H5 framework and the skin inflater, sets up boss reporting
     * for this process name, and records a process-init event. It then waits 150 ms before toast
     * init, lifecycle tracking and the WebView directory step.
     */
    private void webviewProcessInit(String processName) {
        WebViewProcessStartUpHelper.initH5Framework();
        initSkinFrameworkTask();
        CBossReporter.initWithProcess(processName);
        CBossReporter.reportEventName("jichu.global.webview_process_init");
        try {
            Thread.sleep(150);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TPToast.initToast(PConfiguration.sApplicationContext);
        getApplication().registerActivityLifecycleCallbacks(new AppLifeCycle());
        String tempProcessName = getPackageName() + ":webview";
        // WebView.setDataDirectorySuffix exists from API 28. It gives this process a WebView data
        // directory separate from other processes of the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(tempProcessName);
        }
    }

    /**
     * Any exception thrown out of onAppInit is printed and swallowed, so onCreate continues with
     * the shared setup after it.
     */
    private void mainProcessInit() {
        try {
            onAppInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the new login status code. Status 1281 takes the signed-in path further down,
     * while 1282, 1283 and 1284 take the signed-out path. Every code refreshes caches, polling and
     * the push service.
     */
    @Override
    public void onPortfolioLoginStateChanged(int loginStatus) {
        QLog.d("diana_login", "qqstockapplication--onPortfolioLoginStateChanged");
        // Only status 1283 schedules the re-login page, via the main-thread handler.
        if (loginStatus == 1283) {
            Handler handler = this.mServerErrorDeduceHandler;
            if (handler != null) {
                handler.post(this.mActivityRunable);
            }
        }
        // The login model is fetched once and used only in the 1281 branch for openids, user ids
        // and login type.
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        GroupAttentionUserCacheManager.getInstance().onLoginStateChanged(PortfolioLogin.isLogin(loginStatus));
        NewsCollectionLocalDataManager.shared().updateNewsCollectionLocalDataWhenLoginChange(PortfolioLogin.isLogin(loginStatus));
        NewsCollectionDataManager.getInstance().onLoginChanged(PortfolioLogin.isLogin(loginStatus));
        Level2ExpiredNotice.INSTANCE.onLoginChanged();
        // Social polling starts when isLogin is true and stops otherwise. Live user data is
        // reloaded in both cases.
        if (PortfolioLogin.isLogin(loginStatus)) {
            SocialDataCacheManager.getInstance().startPolling();
            LiveDataLogicModel.getInstance().loadUserData();
        } else {
            SocialDataCacheManager.getInstance().stopPolling();
            LiveDataLogicModel.getInstance().loadUserData();
        }
        // The push service is restarted on every login state change, with a null second argument.
        PushHelper.startPushService(getApplication().getApplicationContext(), null);
        if (loginStatus == 1281) {
            // Login type 11 stores user info in the first format and passes the openid to the
            // splash ad config as an id of that type. Every other type uses the second format and
            // updateQQ.
            if (portfolioLogin.getLoginType() == 11) {
                JarEnv.sUserInfo = "Wechat Login, OpenId: " + portfolioLogin.getOpenId() + "append QQ: " + portfolioLogin.getUserUIN();
                JarEnv.gOpenid = portfolioLogin.getBusinessOpenId(1);
                SplashConfigure.updateWxOpenId(portfolioLogin.getOpenId());
            } else {
                JarEnv.sUserInfo = "QQ Login,OpenId: " + portfolioLogin.getOpenId() + "QQ: " + portfolioLogin.getUserUIN();
                JarEnv.gOpenid = portfolioLogin.getBusinessOpenId(1);
                SplashConfigure.updateQQ(null, portfolioLogin.getOpenId());
            }
            // The crash reporter gets the openid both as custom user data and as its user id, so
            // crash reports after login carry it.
            CrashReport.putUserData(getApplication().getApplicationContext(), "openid", portfolioLogin.getOpenId());
            CrashReport.setUserId(getApplication().getApplicationContext(), portfolioLogin.getOpenId());
            HSTradeManager.getInstance().requestBindBroker();
            MidasPayCenter.getInstance().initMidasEnv(1001);
            GroupPagerPromoteLoginTipsUtil.markLoginSuccess();
            String processName = getProcessName();
            // Alert stocks are fetched only when the current process name equals the one recorded
            // in TPActivityUtil during onCreate, so a process with a different recorded name does
            // not fetch them.
            if (processName != null && processName.equals(TPActivityUtil.getSingleton().getProcessName())) {
                StockAlertManager.Shared.getAlertStocks(new IReqGetAlertStocksCallBack() {

                    @Override
                    public void onReqGetAlertStockCodeComplete(ArrayList<String> list) {
                        // LocalBroadcastManager delivers only inside this process. Receivers
                        // listening for "SET_ALERT_STOCK_DONE" learn that the alert list is ready.
                        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext)
                                .sendBroadcast(new Intent("SET_ALERT_STOCK_DONE"));
                    }

                    // A failed alert request sends no broadcast and does nothing else.
                    @Override
                    public void onReqGetAlertStockCodeFailed(int code, int subCode) {
                    }
                });
            }
        } else if (loginStatus == 1282 || loginStatus == 1284 || loginStatus == 1283) {
            // Signed-out codes clear the stored user info string and both splash ad ids, and
            // refresh the group market data.
            JarEnv.sUserInfo = "unlogin";
            GroupMarketDataCenter.getInstance().refresh();
            SplashConfigure.updateQQ(null, null);
            SplashConfigure.updateWxOpenId(null);
            String processName = getProcessName();
            // Clearing alert stocks uses the same process-name check as fetching them, and trade
            // user info is cleared in every process.
            if (processName != null && processName.equals(TPActivityUtil.getSingleton().getProcessName())) {
                StockAlertManager.Shared.clearAlertStocks();
            }
            TradeUserInfoManager.INSTANCE.clearAllInfo();
        }
        // Group user data and the error-tracking user info are refreshed after both branches, so
        // they run for every status code, including ones matched by neither branch.
        MyGroupsLogic.INSTANCE.initUserData();
        InitSentryUserInfoUtil.reportUserInfo();
    }

    /**
     * Refreshes every view the skin factory tracks. mSkinInflaterFactory is already set, because
     * this listener is registered in the same method that creates it.
     */
    @Override
    public void onThemeUpdate() {
        QLog.dd(TAG, "onThemeUpdate");
        this.mSkinInflaterFactory.refreshAll();
    }

    /**
     * Main-process startup. Privacy monitoring and the Pandora utility come first, then the
     * startup tasks, and only after await the skin factory, HTTP DNS and the login listener.
     */
    public void onAppInit() {
        // The privacy monitors start before any task can call a guarded API; this application-like
        // runs only once consent is given (DelegateApplicationLike picks the grant one before).
        PMonitorManager.getInstance().initMonitor(getApplication(), LauncherConfig.mGranted);
        new PandoraInitUtil().initPandora(getApplication());
        TaskDispatcher.init(getApplication(), true);
        TaskDispatcher mTaskDispatcher = TaskDispatcher.getInstance();
        // Called directly on this thread before any task is queued, so the remote control config
        // sync finishes before the dispatcher starts.
        InitJarConfigTask.syncRemoteControlConfig();
        // Each addTask returns the dispatcher, so the whole set is queued in one chain and start()
        // is called once at the end. The chain order is the order tasks are added.
        mTaskDispatcher.addTask(new InitMatrixTask()).addTask(new InitJarConfigTask()).addTask(new InitPortfolioLoginTask()).addTask(new InitSentrySDKTask()).addTask(new InitBossReportTask()).addTask(new InitDaWangKaTask()).addTask(new InitDengTaTask()).addTask(new InitUpdateOpenTimeTask()).addTask(new InitGetAppVersionTask()).addTask(new InitSetAppLuaAdapterTask()).addTask(new InitExtractDataFromApkTask()).addTask(new InitAppRunningStatusTask()).addTask(new InitTPCacheTask()).addTask(new InitJarNotifyHelperTask()).addTask(new InitMidasPaySdkTask()).addTask(new InitMarketDataTask()).addTask(new InitMyGroupsLogicTask()).addTask(new InitTradeModuleLogicTask()).addTask(new InitRemoteControlAgentTask()).addTask(new InitAppLifeCycleTask()).addTask(new InitToastTask()).addTask(new InitHippyFrameworkTask()).addTask(new InitShyFrameworkTask()).addTask(new InitH5FrameworkTask()).addTask(new InitBuglyManagerTask()).addTask(new InitEventTrackerUtilsTask()).addTask(new InitAbi64WebViewCompatTask()).addTask(new InitStockAPMSDKTask()).addTask(new SyncSettingsTask()).addTask(new InitGetLanguageInfoTask()).addTask(new GetAdInfoTask()).addTask(new XGEnablePullUpOtherAppTask()).addTask(new GetFundSupportStocksTask()).addTask(new GetUsAnalysisSupportStocksTask()).addTask(new InitTdLogTask()).addTask(new InitShiplyResHubTask()).addTask(new InitShiplyConfigTask()).addTask(new SetX5DisableGetDeviceInfoTask()).addTask(new InitPangolinLogTask()).addTask(new InitFundTabShowTask()).addTask(new InitKmpTask()).addTask(new InitLockScreenLocalDataTask()).addTask(new GetSearchFunctionAllTask()).addTask(new GetTPlushZeroAllowListTask()).addTask(new InitProfitLossUpgradeTask()).addTask(new InitTradeSafeContainerTask()).start();
        // Blocks this thread in await(), so the skin, HTTP DNS and listener steps below begin only
        // after the dispatcher returns.
        mTaskDispatcher.await();
        // Must run only once in this process, because a LayoutInflater accepts a Factory2 only
        // once. The webview process makes its own single call.
        initSkinFrameworkTask();
        initHttpDNSTask();
        ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).addLoginStateListener(this);
    }

    /**
     * If async operations are still running, this posts itself again every 100 ms until they
     * finish or cancelExitApplication removes the retry. For example, two busy checks delay
     * cleanup by about 200 ms.
     */
    public void exitApplication() {
        // The busy path sets exitRunnablePending, which lets cancelExitApplication withdraw the
        // exit and return 1.
        if (!TPAsyncOpration.shared().isAllAsyncOperationCompleted()) {
            this.assistHandler.postDelayed(this.rExitAppRunnable, 100);
            this.exitRunnablePending = true;
            QLog.dd("task", "exit app busy!!!", true);
            return;
        }
        try {
            // Cleanup steps share one try block, so an exception stops the remaining steps, but
            // the finally block still schedules the process kill.
            PortfolioDataRequestManager.Shared.cancelAllRequest();
            CBossReporter.reportSingleProperty("device_memory_use", "mem", JarEnv.getSimpleMemoryUseLevelStr());
            CBossReporter.reserved(0);
            CBossReporter.reportAppActive();
            StockTagData.getInstance().saveLists();
            TPToast.releaseToast();
            QLog.shutdownQLog();
            if (this.mHttpDNSAgent != null) {
                this.mHttpDNSAgent.release();
                this.mHttpDNSAgent = null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // ask the webview process to quit, then kill this process shortly after
            try {
                // The extra "killProcess" set to true is sent to WebViewProcessService. A failure
                // to start it is logged and does not stop the kill below.
                Intent intent = new Intent(PConfigurationCore.application, WebViewProcessService.class);
                intent.putExtra("killProcess", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PConfigurationCore.application.startService(intent);
            } catch (Exception e) {
                QLog.de("QQStockException", "startService WebViewProcessService cause exception:" + e.toString());
            } finally {
                // The flag is set before posting, so cancelExitApplication returns 2 as soon as
                // the 200 ms kill is pending.
                this.killRunnablePending = true;
                this.assistHandler.postDelayed(this.rKillMeRunnable, 200);
            }
        }
    }

    /**
     * Returns one of the QUIT_STEP values. Only an exit still waiting on busy async work can be
     * undone, and then both runnables are removed.
     */
    public int cancelExitApplication() {
        // Checked first. During the busy-retry window killRunnablePending is still false, so this
        // branch decides the cancel.
        if (this.exitRunnablePending) {
            this.assistHandler.removeCallbacks(this.rExitAppRunnable);
            this.assistHandler.removeCallbacks(this.rKillMeRunnable);
            this.exitRunnablePending = false;
            return 1;
        } else if (this.killRunnablePending) {
            return 2;
        } else {
            // Neither runnable is pending, meaning no exit was requested or the retry already
            // handed off.
            return 0;
        }
    }

    /**
     * Sends the finish-activity broadcast as an ordinary broadcast. Only receivers holding the
     * given permission get it.
     */
    public void clearActivityTaskStack() {
        Intent intent = new Intent("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FINISH_ACTIVITY");
        // The second argument is the receiver permission that Android checks before delivering the
        // broadcast.
        PConfigurationCore.application.sendBroadcast(intent, "com.tencent.portfolio.permission.BROADCAST_RECEIVER");
    }

    /**
     * Installs the skin-aware inflater factory on the application's LayoutInflater and initializes
     * SkinManager with this object as an update listener. It finishes by reloading the skin color
     * table.
     */
    private void initSkinFrameworkTask() {
        this.mSkinInflaterFactory = new SkinInflaterFactory2();
        // LayoutInflater throws IllegalStateException if a factory is already set, which is why
        // each process may call this method only once.
        LayoutInflater.from(getApplication()).setFactory2(this.mSkinInflaterFactory);
        SkinManager.getInstance().init(getApplication());
        SkinManager.getInstance().addUpdateListener(this);
        ColorFontStyle.reloadSkinColors();
    }

    /**
     * Host rules from remote control are bound only if its dynamic data exists. The DNS agent is
     * always created, then loads its router table and syncs its white list.
     */
    private void initHttpDNSTask() {
        // dynamicData is filled by remote control setup. When it is null, TPHostDelegate keeps
        // whatever host rules it already had.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            TPHostDelegate.bindHostRules(RemoteControlAgentCenter.getInstance().dynamicData.mHostPairs);
        }
        // The agent is stored in a field so exitApplication can release it and set it to null.
        this.mHttpDNSAgent = new PortfolioHttpDNS();
        PortfolioHttpDNS portfolioHttpDNS = this.mHttpDNSAgent;
        if (portfolioHttpDNS != null) {
            portfolioHttpDNS.loadRouterTable();
            this.mHttpDNSAgent.syncWhiteList2();
        }
    }

    /**
     * Registers the general message channel. Creating a channel with an existing id only updates
     * its name and description, so repeated startups are harmless.
     */
    private void createNotificationChannelNormal() {
        // High importance, with lights, vibration and the default notification sound.
        NotificationChannel notificationChannel = new NotificationChannel("portfolio_common_channel", PORTFOLIO_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.enableVibration(true);
        notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Registers the download progress channel under "download_channel_id", separate from the
     * general message channel.
     */
    private void createNotificationChannelDownload() {
        // Default importance; sound, lights and vibration are off, so download
        // progress updates stay silent.
        NotificationChannel notificationChannel = new NotificationChannel("download_channel_id", DOWNLOAD_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationChannel.setSound(null, null);
        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Re-applies the app's display density after any configuration change, when the application
     * object is available.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Application application = getApplication();
        if (application != null) {
            TPApkUtil.setDensity(application, application.getResources());
        }
    }

    /**
     * Sets the module manager on MDMG first, then pairs each component interface class with an
     * implementation object through ModuleManager.a.
     */
    private void loadModule() {
        // Set before any ModuleManager.a call below.
        MDMG.setModuleManager(new ModuleManagerImpl());
        LoginsModule loginsModule = new LoginsModule();
        loginsModule.loginComponent = new LoginModule();
        // Several wrappers get their inner component or delegate field set before the call, so
        // each one passed already holds its implementation.
        ModuleManager.a(LoginComponent.class, loginsModule);
        TransactionLogicModule transactionLogicModule = new TransactionLogicModule();
        transactionLogicModule.component = new TransactionLogicTempModule();
        ModuleManager.a(TransactionLogicComponent.class, transactionLogicModule);
        IntelligentContactModule intelligentContactTempModule = new IntelligentContactModule();
        intelligentContactTempModule.component = new IntelligentContactTempModule();
        ModuleManager.a(IntelligentContactComponent.class, intelligentContactTempModule);
        CircleShareModuleAgent circleShareModuleAgent = new CircleShareModuleAgent();
        circleShareModuleAgent.delegate = new CircleShareAgent();
        ModuleManager.a(CircleShareAgentComponent.class, circleShareModuleAgent);
        ModuleManager.a(SocialSuperTxtComponent.class, new SocialSuperTextHelperModuleAgent());
        ModuleManager.a(HyBridKeyValueDBManagerComponent.class, new HyBridKeyValueDBManagerModuleAgent());
        ModuleManager.a(SettingComponent.class, AppConfigureSynManager.INSTANCE);
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        ModuleManager.a(SimpleAudioNotifierComponent.class, new SimpleAudioNotifierModuleAgent());
    }
}
