/*
 * Acts as the application entry that picks, by process and start state, which application-like
 * object does the real work, and forwards lifecycle calls to it. onBaseContextAttached installs
 * multidex, resolves the process names, wires the shared application contexts and loads the start
 * model. It then builds the real like and hands it the attach call. Later lifecycle methods run
 * the base handling first, then the real like's. The chosen launch mode stays in a static field,
 * so other code can ask whether this is a safe start.
 */
package com.tencent.portfolio.appinit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.appinit.like.BaseApplicationLike;
import com.tencent.portfolio.appinit.like.GrantApplicationLike;
import com.tencent.portfolio.appinit.like.LaunchBoardApplicationLike;
import com.tencent.portfolio.appinit.like.PatchApplicationLike;
import com.tencent.portfolio.appinit.like.SafeStartApplicationLike;
import com.tencent.portfolio.safemodel.SafeModelActivity;
import com.tencent.portfolio.utils.TPUtilsConfig;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

/**
 * this class is main entry point when app is running, depend on the process
 * that is running, this class delegates to the matching application like.
 */
public class DelegateApplicationLike extends BaseApplicationLike {

    private static final String TAG = "DelegateApplicationLike";
    /**
     * Set once in onBaseContextAttached; every forwarding override below relies on it being
     * non-null.
     */
    private DefaultApplicationLike mRealLike;

    /**
     * Static, so it reflects the last call to initRealLike; it is null until then.
     */
    private static ProcessLaunchModel mProcessLaunchModel;

    public DelegateApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * loading the real Tinker Like corresponding to the current process.
     */
    public static DefaultApplicationLike initRealLike(DelegateApplicationLike delegateLike) {

        // The mode is stored before branching, so getProcessLaunchModel reports the same choice
        // that built the returned like; NORMAL_START has no case and falls to default.
        mProcessLaunchModel = getLaunchModel();

        switch (mProcessLaunchModel) {
            case LAUNCH_BOARD:
                return new LaunchBoardApplicationLike(delegateLike);
            case PATCH:
                return new PatchApplicationLike(delegateLike);
            case GRANT:
                return new GrantApplicationLike(delegateLike);
            case SAFE_START:
                return new SafeStartApplicationLike(delegateLike);
            default:
                return new QQStockApplicationLike(delegateLike);

        }
    }

    /**
     * Checks run in priority order: the launch board process first, then the patch process, then a
     * missing grant, then safe start; e.g. a patch process that is also ungranted still gets
     * PATCH.
     */
    private static ProcessLaunchModel getLaunchModel() {
        // 按进程类型与启动配置决定启动模式
        if (isInLaunchBoardProcess()) {
            return ProcessLaunchModel.LAUNCH_BOARD;
        } else if (isPatchProcess) {
            return ProcessLaunchModel.PATCH;
        } else if (!LauncherConfig.mGranted) {
            return ProcessLaunchModel.GRANT;
        } else if (LauncherConfig.mSafeStart) {
            return ProcessLaunchModel.SAFE_START;
        } else {
            return ProcessLaunchModel.NORMAL_START;
        }
    }

    @Override
    public void onCreate() {
        // Base handling runs first on every forwarded callback, then the real like's.
        super.onCreate();
        mRealLike.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mRealLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        mRealLike.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mRealLike.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRealLike.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Order matters here: setProcessName fills isPatchProcess and initContext fills the shared
        // contexts before initRealLike runs getLaunchModel and builds the real like.
        super.onBaseContextAttached(base);

        // 加载 multidex
        MultiDex.install(base);
        // 获取处于哪种进程中
        setProcessName();

        // init portfolio context like jarconfig, jarcore, pconfiguration
        initContext(base);

        // 配置当前启动模式
        LauncherConfig.loadStartModel(getApplication(), "2021-02-01 22:02:53");

        // Built only after the start model is loaded, since getLaunchModel reads LauncherConfig's
        // grant and safe start flags.
        mRealLike = initRealLike(this);

        mRealLike.onBaseContextAttached(base);
    }

    /**
     * Returns null if called before onBaseContextAttached has run.
     */
    public static ProcessLaunchModel getProcessLaunchModel() {
        return mProcessLaunchModel;
    }

    public static boolean isSafeStart() {
        return getProcessLaunchModel() == ProcessLaunchModel.SAFE_START;
    }

    /**
     * 仅APK安全模式下执行
     */
    public static boolean processSafeStart(Context context) {
        // Only in safe start mode: opens the safe model screen in a new task, clearing activities
        // above it, and returns true; NEW_TASK lets a non-activity context start it. In any other
        // mode it does nothing and returns false.
        if (isSafeStart()) {
            Intent intent = new Intent(context, SafeModelActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /* ************************************************************************************************ */

    /**
     * init the application contexts used by the shared modules
     */
    private void initContext(Context base) {

        // Every shared holder gets the Application, except JarEnv.sApplicationContext, which gets
        // the base context passed in.
        PConfiguration.sApplicationContext = getApplication();    // need set context wide
        PConfigurationCore.application = getApplication();
        JarConfig.sApplicationContext = getApplication();
        TPUtilsConfig.appContext = getApplication();

        JarEnv.sApplicationContext = base;
        JarEnv.mApplication = getApplication();

        PConfiguration.initConfig(getApplication());
        // The channel id is copied after PConfiguration.initConfig and before
        // PConfigurationCore.initConfig, so the core config already has the channel when it
        // initialises.
        PConfigurationCore.sChannelID = PConfiguration.sChannelID;
        PConfigurationCore.initConfig(getApplication());
    }

    /**
     * 获取当前线程PID对应的进程名
     */
    private void setProcessName() {
        // Empty process names fall back to the package name string; any exception is swallowed,
        // keeping whatever fields were set before the failure.
        try {
            mProcessName = ShareTinkerInternals.getProcessName(getApplication());

            isPatchProcess = ShareTinkerInternals.isInPatchProcess(getApplication());
            mMainProcessName = getMainProcessName();

            if (TextUtils.isEmpty(mProcessName)) {
                mProcessName = "com.tencent.portfolio";
            }
            if (TextUtils.isEmpty(mMainProcessName)) {
                mMainProcessName = "com.tencent.portfolio";
            }
            QLog.d("QQStockApplicationLike", "mProcessName :" + mProcessName + " isPatchProcess:" + isPatchProcess);

        } catch (Exception e) {
        }
    }

    /**
     * Prefers ApplicationInfo.processName and falls back to the package name when that is null or
     * empty.
     */
    protected String getMainProcessName() {

        // 首先从ApplicationInfo获取
        ApplicationInfo appInfo = this.getApplication().getApplicationInfo();
        String mainProcessName = null;
        if (appInfo != null) {
            mainProcessName = appInfo.processName;
            QLog.d(TAG, "mainProcessName applicationInfo:" + mainProcessName);
        }
        if (TextUtils.isEmpty(mainProcessName)) {
            // 主进程与包名是一致的
            mainProcessName = this.getApplication().getPackageName();
            QLog.d(TAG, "mainProcessName getPackageName:" + mainProcessName);
        }
        return mainProcessName;
    }

}
