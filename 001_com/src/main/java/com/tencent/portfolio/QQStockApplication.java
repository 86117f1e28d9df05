/*
 * Application class that bootstraps each process and hosts two support features. attachBaseContext
 * loads configuration first. onCreate runs the full start-up in onPrepareFinish only in the main
 * process and lighter reporter setup in the push, web view and plugin processes. The main-process
 * path installs the network report listener and schedules the periodic error reporter, and the two
 * share errorLogs and mainHandler2. A floating overlay drives a network-log capture and upload
 * cycle through logState, while exit is coordinated by onFinishActivity, getExitState, exitPending
 * and killingProcess.
 */
package com.tencent.portfolio;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import androidx.multidex.MultiDex;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.beacon.event.UserAction;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.JarNotify;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPHostDelegate;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.framework.TPApplication;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.ImageCache;
import com.tencent.foundation.utility.QCrashHandler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPAsyncOpration;
import com.tencent.foundation.utility.TPCache;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPRandom;
import com.tencent.foundation.utility.TPZipUtil;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.common.applifecycle.AppLifeCycle;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartDB.smartDBDataManager;
import com.tencent.portfolio.common.smartDB.smartDBDataModel;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.groups.share.request.GroupAttentionUserCacheManager;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.group.GroupMarketDataCenter;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionDataManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionLocalDataManager;
import com.tencent.portfolio.pf.ipc.IPC;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;
import com.tencent.portfolio.publicService.Login.Imp.LoginBusiness;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin$PortfolioLoginStateListener;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.PushHelper;
import com.tencent.portfolio.pushsdk.thirdPush.ThirdPushManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlData;
import com.tencent.portfolio.searchbox.SearchHuodongManager;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.attr.base.DynamicAttr;
import com.tencent.portfolio.skin.loader.SkinInflaterFactory2;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.stockdetails.PortfolioLruStates;
import com.tencent.portfolio.stockpage.data.StockTagData;
import com.tencent.portfolio.utils.TPUtilsConfig;
import com.tencent.portfolio.webview.WebViewProcessService;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class QQStockApplication extends TPApplication implements PortfolioLogin$PortfolioLoginStateListener, IDynamicNewView, ISkinUpdate {
    private static final LoginBusiness loginBusiness = null;
    /**
     * Shared queue of formatted server-error entries. The report listener fills it and
     * reportErrorTask drains it, and both lock on this list.
     */
    ArrayList<String> errorLogs = new ArrayList<>();
    AppLifeCycle appLifeCycle;
    /**
     * Handler bound to the constructing thread's looper. It carries the exit retry and process
     * kill tasks, and getExitState removes both from it.
     */
    private Handler exitHandler = new Handler();
    boolean exitPending = false;
    LinearLayout floatingView2 = null;
    String logFilePath = null;
    QQStockApplication$PostLogRequest logRequest = null;
    String logZipPath = null;
    /**
     * Main-looper handler shared by the error reporter, the splash check and the overlay
     * animation.
     */
    Handler mainHandler2 = new Handler(Looper.getMainLooper());

    // 0: idle, 1: capturing, 2: captured, 3: uploading, 4: upload failed
    int logState = 0;
    Runnable splashCheckTask = new QQStockApplication$5(this);
    boolean killingProcess = false;
    /**
     * animFrame cycles through 0 to 5 to choose how many dots the overlay message shows.
     */
    private int animFrame = 0;
    private Runnable exitCheckTask = new QQStockApplication$3(this);
    private Runnable killProcessTask = new QQStockApplication$4(this);
    private Runnable logAnimTask = new QQStockApplication$9(this);
    /**
     * sampleRate and sampleHit start at 0 and are filled lazily by onGoingBack from remote
     * configuration.
     */
    private int sampleHit = 0;
    private int sampleRate = 0;
    private PortfolioHttpDNS httpDns = null;
    private boolean floatingShown = false;
    private SkinInflaterFactory2 skinInflaterFactory;
    private TextView floatingHideButton = null;
    private Runnable reportErrorTask = new QQStockApplication$1(this);
    private TextView floatingMessage = null;
    private TextView floatingTitle = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        QLog.dd("startup", "attachBaseContext");
        PConfiguration.initConfig(this);
        JarConfig.initConfig(base);
        // The JarConfig switches are copied from PConfiguration, so PConfiguration.initConfig must
        // run before these lines. Later changes on either side are not mirrored here.
        JarConfig.__use_http_connection_log = PConfiguration.__use_http_connection_log;
        JarConfig.__use_local_crash_log = PConfiguration.__use_local_crash_log;
        JarConfig.__open_qlog_logcat = PConfiguration.__open_qlog_logcat;
        JarConfig.__report_interface_speed = PConfiguration.__report_interface_speed;
        SkinConfig.isDebug = PConfiguration.isDeveloping;
        JarEnv.initEnv(base);
        TPUtilsConfig.init(this);
        PConfiguration.initConfigFromSdcardFile();
        IPC.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The skin factory is set on this context's LayoutInflater before any inflation.
        // onThemeUpdate and the dynamicAddView overloads all use this same instance.
        this.skinInflaterFactory = new SkinInflaterFactory2();
        LayoutInflater.from(this).setFactory2(this.skinInflaterFactory);
        JarEnv.sMid = DeviceInfo.shared().midString();
        // On an emulator (nonzero result) both reporting flags are forced off. This stops the
        // speed listener's send and the StatService forwards.
        if (JarEnv.isEmulator(PConfiguration.sApplicationContext) != 0) {
            PConfiguration.__report_mta_boss_data = false;
            PConfiguration.__report_interface_speed = false;
        }
        // Only the main process runs onPrepareFinish and starts the web view process service and
        // third-party push. An exception in any of these is printed and start-up continues.
        if (IPC.isMainProcess()) {
            try {
                onPrepareFinish();
                Intent intent = new Intent(getApplicationContext(), WebViewProcessService.class);
                // The JS bridge white list is passed only when both the remote web config and its
                // list are present.
                if (!(RemoteControlAgentCenter.shared().webConfigData == null || RemoteControlAgentCenter.shared().webConfigData.mJsBridgeWhiteList == null)) {
                    intent.putStringArrayListExtra("jsbridge_whitelist", RemoteControlAgentCenter.shared().webConfigData.mJsBridgeWhiteList);
                }
                intent.setFlags(268435456);
                startService(intent);
                new ThirdPushManager(this).init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Foreground and background notifications are delayed by 15000 ms, the same value
            // onAppGoingBackground passes to reportDeactive.
            setForeBackGroundDelayNotifyTime(15000);
            RemoteControlAgentCenter.shared().startRequest();
        } else if (IPC.isPushProcess()) {
            // The push, web view and plugin processes each create their own reporter instance and
            // then sleep 100 or 150 ms on the main thread. An interruption is printed and ignored.
            CBossReporter.createSharedPushInstance();
            try {
                Thread.sleep(100);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (IPC.isWebViewProcess() || IPC.isPluginProcess()) {
            CBossReporter.createSharedInstance(IPC.getCurrentProcessName());
            try {
                Thread.sleep(150);
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        }
        if (IPC.isMainProcess()) {
            AppLifeCycle.clear();
        }
        TPToast.initToast(PConfiguration.sApplicationContext);
        QCrashHandler.getInstance().init(PConfiguration.sChannelID);
        SkinManager.getInstance().init(this);
        // Activity lifecycle callbacks need API 14 or above, so appLifeCycle stays null on older
        // systems.
        if (Build.VERSION.SDK_INT >= 14) {
            this.appLifeCycle = new AppLifeCycle();
            registerActivityLifecycleCallbacks(this.appLifeCycle);
        }
        SkinManager.getInstance().addUpdateListener((ISkinUpdate) this);
        ColorFontStyle.initStyles();
        SearchHuodongManager.shared().requestHuodongData();
        StockAlertManager.Shared.getAlertStocks(null);
    }

    /**
     * Main-process start-up in a fixed order. Remote config is applied to host rules, the referer
     * token and the connection pool mode before the HTTP DNS, sniffer and reporters start. Then
     * login, market and user data managers are initialised, with the report listener and the
     * 60-second error reporter already in place.
     */
    protected void onPrepareFinish() {
        PConfiguration.makeSureGetAppVersion();
        super.setAppLuaAdapter(PConfiguration.sAppVersion, RemoteControlAgentCenter.shared().luaAdapterData);
        if (RemoteControlAgentCenter.shared().connectionConfigData != null) {
            TPHostDelegate.bindHostRules(RemoteControlAgentCenter.shared().connectionConfigData.mHostPairs);
        }
        if (RemoteControlAgentCenter.shared().webConfigData != null) {
            JarConfig.__referer_token = RemoteControlAgentCenter.shared().webConfigData.mReferToken;
        }
        // A missing or empty remote token falls back to a fixed referer value.
        if (JarConfig.__referer_token == null || JarConfig.__referer_token.length() == 0) {
            JarConfig.__referer_token = "http://referer.example";
        }
        if (RemoteControlAgentCenter.shared().connectionConfigData != null) {
            JarConfig.__pool_mode_connection = RemoteControlAgentCenter.shared().connectionConfigData.mConnectionPoolMode;
            QLog.dd("Connection", "JarConfig.__pool_mode_connection = " + JarConfig.__pool_mode_connection, true);
        }
        this.httpDns = new PortfolioHttpDNS();
        if (this.httpDns != null) {
            this.httpDns.loadRouterTable();
            this.httpDns.syncWhiteList2();
        }
        DeviceInfo.shared();
        PortfolioLruStates.shared();
        TPSniffer.shared().start_service();
        TPSniffer.shared().openLogFile();
        // The overlay view is built here but only appears after showFloatingView2.
        initFloatingView();
        if (smartDBDataModel.shared().isNeedExtractData()) {
            QLog.dd("smartDB", "QQStockApplication-extarct", true);
            smartDBDataModel.shared().extractDataFromApk();
        }
        AppRunningStatus.shared();
        UserAction.a(this);
        UserAction.b(PConfiguration.sChannelID);
        TPCache.initEnv();
        CBossReporter.createSharedInstance(getPackageName());
        CBossReporter.initAndRefreshOmgID();
        JarEnv.sOmgId = DeviceInfo.shared().getOMGIDString();
        // From here on, speed and server-error events reach the listener. The error reporter first
        // runs 60 s later and then repeats every 60 s.
        JarNotify.setBossReportListener(new QQStockApplication$2(this));
        this.mainHandler2.postDelayed(this.reportErrorTask, 60000L);
        MarketsStatus.shared().initSyncMarketTask();
        MarketsStatus.shared().syncMarketStatus();
        if (TPFileSysUtil.isDirFileExist(smartDBDataModel.shared().getSmartDBFilePath())) {
            QLog.dd("smartDB", "QQStockApplication--onCreate~~", true);
            smartDBDataManager.shared().updateStockTableData();
        }
        PortfolioUserInfo.INSTANCE.init();
        ModelService.INSTANCE.initService();
        LoginBusiness.INSTANCE.addLoginListener();
        HKPayManager.shared().init();
        // When the login component is registered, this application listens for its state changes.
        // A user who is already logged in gets doLoginAction with 6.
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null) {
            portfolioLogin.addLoginStateListener(this);
            QLog.dd("login_trace", String.valueOf(portfolioLogin.isLogin()));
            if (portfolioLogin.isLogin()) {
                portfolioLogin.doLoginAction(this, 6);
            }
        }
        CMarketData.shared();
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // The login model is fetched again after market data is set up. News collections load only
        // for a user logged in at that point.
        if (portfolioLogin != null && portfolioLogin.isLogin()) {
            NewsCollectionLocalDataManager.shared().getOldUserLocalNewsCollection();
            NewsCollectionDataManager.shared().requestNewsCollection();
        }
        MyGroupsLogic.INSTANCE.initUserData();
        TVK_SDKMgr.setDebugEnable(true);
        TVK_SDKMgr.initSdk(getApplicationContext(), "Lz7Dn6hBYIIBIPyLwk5ZwJNb+Vod4c2Of/DTCI1McN3b10WSdrOBYKNtVFmbAePreO6KbtaehOeJDR4ZzriGN8+yo4ibDgTdSPJb6W3FSAy9hZNhGxFiL+zHh9qF2taeiNswYbvepb6PlxmaUhUFExgo8uWpFSvLpLkdeeKX5rMgh9syVTPvpkMEF8pAl//x3xvHabbzyz/XL7ZJqXxz8zw3eUKNBOCnrEkAhBbq1mYc99HK2xKRj8WwVWxfwzcp22mGldKG8hr7olmP7bVoLMhdVlt6je99S76ZNQXsJp0sLuVEngqbKKNVrGmP9jWPI9ErJ8jqRfuiXmLg5kWUfA==", "");
    }

    // Decides whether a speed report is sampled, using the remotely configured sample rate
    final boolean onGoingBack() {
        // When config or its static data is absent, both counters stay 0, so the test below is 0
        // == 0 and every event passes. The lookup is then tried again on the next call.
        if (this.sampleRate == 0) {
            RomoteCtrlData m = RemoteControlAgentCenter.shared().romoteCtrlData;
            if (!(m == null || m.mRomoteCtrlStaticData == null)) {
                try {
                    double v = Double.valueOf(m.mRomoteCtrlStaticData.mSampleRate).doubleValue();
                    // The rate is the inverse of the configured fraction, truncated: 0.1 gives 10
                    // and 0.3 gives 3. An unparsable value leaves 0.
                    this.sampleRate = (int) (1.0d / v);
                } catch (Exception e) {
                }
                // A rate of 1 or less (a fraction of 1 or more, or an unparsable value) makes hit
                // equal rate, so every call passes. Otherwise hit is the midpoint; for example, 10
                // gives 5.
                if (this.sampleRate <= 1) {
                    this.sampleRate = 1;
                    this.sampleHit = 1;
                } else {
                    this.sampleHit = this.sampleRate / 2;
                }
            }
        }
        // With a larger rate, a call passes only when TPRandom.getRandomNum(sampleRate) returns
        // exactly sampleHit.
        if (this.sampleHit == this.sampleRate || TPRandom.getRandomNum(this.sampleRate) == this.sampleHit) {
            return true;
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        QLog.de("onLowMemory", "application onLowMemory");
        super.onLowMemory();
        ImageCache.shared().clearMemoryCache();
    }

    /**
     * Returns 1 while an exit retry is pending, and in that case also removes both exit tasks from
     * exitHandler without clearing exitPending. Returns 2 once the process kill is scheduled, and
     * 0 otherwise.
     */
    public int getExitState() {
        if (this.exitPending) {
            this.exitHandler.removeCallbacks(this.exitCheckTask);
            this.exitHandler.removeCallbacks(this.killProcessTask);
            return 1;
        } else if (this.killingProcess) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * If any async operation is still running, this marks exitPending and retries in 100 ms
     * through exitCheckTask. Otherwise it cancels requests, sends the final reports and releases
     * shared resources. It then sends the web view process service an intent with killProcess set
     * and schedules System.exit 200 ms later.
     */
    public void onFinishActivity() {
        if (TPAsyncOpration.shared().isAllAsyncOperationCompleted()) {
            try {
                PortfolioDataRequestManager.Shared.cancelAllRequest();
                CBossReporter.reportTickProperty("device_memory_use", "mem", JarEnv.getSimpleMemoryUseLevelStr());
                CBossReporter.reportDeactive(0);
                CBossReporter.reportAppActiveTime();
                StockTagData.shared().release();
                TPToast.releaseToast();
                QLog.shutdownQLog();
                if (this.httpDns != null) {
                    this.httpDns.release();
                    this.httpDns = null;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                try {
                    Intent intent = new Intent(getApplicationContext(), WebViewProcessService.class);
                    intent.putExtra("killProcess", true);
                    intent.setFlags(268435456);
                    startService(intent);
                } catch (Exception e) {
                } finally {
                    // killingProcess is set before posting, so getExitState reports 2 throughout
                    // the 200 ms window.
                    this.killingProcess = true;
                    this.exitHandler.postDelayed(this.killProcessTask, 200);
                }
            }
        } else {
            this.exitHandler.postDelayed(this.exitCheckTask, 100);
            this.exitPending = true;
            QLog.dd("task", "exit app busy!!!", true);
        }
    }

    @Override
    public void onAppGoingBackground() {
        super.onAppGoingBackground();
        QLog.e("activeReport", "onAppGoingBackground()");
        CBossReporter.reportDeactive(15000);
    }

    @Override
    public void onAppGoingForeground() {
        super.onAppGoingForeground();
        CBossReporter.initAndRefreshOmgID();
        QLog.e("activeReport", "onAppGoingForeground()");
        CBossReporter.reportActive(1);
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        QLog.d("login_trace", "qqstockapplication--onPortfolioLoginStateChanged");
        // Only state 1283 schedules the splash check that leads to WXReLoginActivity.
        if (state == 1283 && this.mainHandler2 != null) {
            this.mainHandler2.post(this.splashCheckTask);
        }
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        GroupAttentionUserCacheManager.shared().onLoginStateChanged(PortfolioLogin.isLoggedIn(state));
        NewsCollectionLocalDataManager.shared().updateNewsCollectionLocalDataWhenLoginChange(PortfolioLogin.isLoggedIn(state));
        NewsCollectionDataManager.shared().onLoginStateChanged(PortfolioLogin.isLoggedIn(state));
        // A logged-out state clears the social cache and the profit/loss calculation data, while a
        // logged-in state reloads the social cache.
        if (PortfolioLogin.isLoggedIn(state)) {
            SocialDataCacheManager.shared().loadUserData();
        } else {
            SocialDataCacheManager.shared().clearUserData();
            ProfitLossDetailsCalculationCenter.shared().clear();
        }
        // Push registration is redone on every state change, whether logged in or not.
        PushHelper.registerPush(getApplicationContext(), null);
        // sUserInfo is a text summary of the login. Under state 1281 it holds the OpenId and UIN
        // for login type 6, or only the UIN for other types. States 1282 and 1284 set it to
        // unlogin and clear group market data. Other states leave it unchanged.
        if (state == 1281) {
            if (portfolioLogin.getLoginType() == 6) {
                JarEnv.sUserInfo = "Wechat Login, OpenId: " + portfolioLogin.getOpenId() + "append QQ: " + portfolioLogin.getUserUIN();
            } else {
                JarEnv.sUserInfo = "QQ Login, QQ: " + portfolioLogin.getUserUIN();
            }
        } else if (state == 1282 || state == 1284) {
            JarEnv.sUserInfo = "unlogin";
            GroupMarketDataCenter.shared().clear();
        }
    }

    /**
     * Builds the overlay once. The container gets drag and tap handling, the title gets the log
     * cycle and the hide button removes the window. Later calls reuse the same views.
     */
    private void initFloatingView() {
        if (this.floatingView2 == null) {
            this.floatingView2 = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.sdk_overlay, null);
            this.floatingView2.setOnTouchListener(new QQStockApplication$6(this));
            this.floatingTitle = (TextView) this.floatingView2.findViewById(R.id.title);
            this.floatingTitle.setOnClickListener(new QQStockApplication$7(this));
            this.floatingMessage = (TextView) this.floatingView2.findViewById(R.id.message);
            this.floatingHideButton = (TextView) this.floatingView2.findViewById(R.id.hide);
            this.floatingHideButton.setOnClickListener(new QQStockApplication$8(this));
        }
    }

    /**
     * Resets the log cycle to idle and redraws. A pending animation tick then finds state 0 and
     * stops.
     */
    public void onGoingFront() {
        this.logState = 0;
        refreshDebugOverlayText();
    }

    /**
     * Each title click advances the log cycle. State 0 starts the capture and its animation. State
     * 1 stops the capture and zips it. States 2 and 4 start the upload. State 3 ignores clicks
     * while an upload is pending.
     */
    final void toggleDebugTools() {
        switch (this.logState) {
            case 0:
                startLogCapture();
                this.logState = 1;
                refreshDebugOverlayText();
                return;
            case 1:
                onEnterBackground();
                // State 2 is set and drawn before zipping. onEnterForeground then overwrites both
                // texts with the file size or an error, and on error resets the state to 0.
                this.logState = 2;
                refreshDebugOverlayText();
                onEnterForeground();
                return;
            case 2:
            case 4:
                // initDebugOverlay starts the upload only if none is in flight. The completion
                // callback later moves the state to 0 or 4.
                initDebugOverlay();
                this.logState = 3;
                refreshDebugOverlayText();
                return;
            default:
                return;
        }
    }

    /**
     * Writes the title and message for logState. In states 1 and 3 it also posts logAnimTask one
     * second later, which calls back here while the state stays 1 or 3.
     */
    final void refreshDebugOverlayText() {
        // Does nothing until initFloatingView has created both text views.
        if (this.floatingMessage != null && this.floatingTitle != null) {
            switch (this.logState) {
                case 0:
                    this.floatingTitle.setText("开始抓取");
                    this.floatingMessage.setText("网络日志上报助手");
                    return;
                case 1:
                    this.floatingTitle.setText("停止抓取");
                    // animFrame steps 1, 2, ..., 5, 0, so the message gains one dot per tick up to
                    // five and then starts over. The counter is shared by the capture and upload
                    // animations.
                    this.animFrame = (this.animFrame + 1) % 6;
                    switch (this.animFrame) {
                        case 0:
                            this.floatingMessage.setText("正在记录日志 ");
                            break;
                        case 1:
                            this.floatingMessage.setText("正在记录日志 .");
                            break;
                        case 2:
                            this.floatingMessage.setText("正在记录日志 ..");
                            break;
                        case 3:
                            this.floatingMessage.setText("正在记录日志 ...");
                            break;
                        case 4:
                            this.floatingMessage.setText("正在记录日志 ....");
                            break;
                        case 5:
                            this.floatingMessage.setText("正在记录日志 .....");
                            break;
                        default:
                            break;
                    }
                    if (this.mainHandler2 != null) {
                        this.mainHandler2.postDelayed(this.logAnimTask, 1000);
                        return;
                    }
                    return;
                case 2:
                case 4:
                    // States 2 and 4 change only the title and keep the message set by the zip
                    // step or the failure callback.
                    this.floatingTitle.setText("上报日志");
                    return;
                case 3:
                    this.floatingTitle.setText("请等待");
                    this.animFrame = (this.animFrame + 1) % 6;
                    switch (this.animFrame) {
                        case 0:
                            this.floatingMessage.setText("正在发送日志 ");
                            break;
                        case 1:
                            this.floatingMessage.setText("正在发送日志 .");
                            break;
                        case 2:
                            this.floatingMessage.setText("正在发送日志 ..");
                            break;
                        case 3:
                            this.floatingMessage.setText("正在发送日志 ...");
                            break;
                        case 4:
                            this.floatingMessage.setText("正在发送日志 ....");
                            break;
                        case 5:
                            this.floatingMessage.setText("正在发送日志 .....");
                            break;
                        default:
                            break;
                    }
                    if (this.mainHandler2 != null) {
                        this.mainHandler2.postDelayed(this.logAnimTask, 1000);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public void startLogCapture() {
        String rootPath = "";
        // Without mounted external storage, rootPath stays empty and the paths become
        // /portfolio_net.txt and /portfolio_net.zip at the filesystem root.
        if (Environment.getExternalStorageState().equals("mounted")) {
            rootPath = Environment.getExternalStorageDirectory().toString();
        }
        if (rootPath != null) {
            this.logFilePath = rootPath + "/portfolio_net.txt";
            this.logZipPath = rootPath + "/portfolio_net.zip";
        }
        // The old capture and zip are deleted before logging is switched on, so the new capture
        // starts from nothing.
        TPFileSysUtil.deleteFile(this.logFilePath);
        TPFileSysUtil.deleteFile(this.logZipPath);
        JarConfig.__use_http_connection_log = true;
        TPSniffer.shared().openLogFile();
    }

    /**
     * Stops the capture by closing the sniffer log and turning the HTTP connection log flag off,
     * the reverse of startLogCapture.
     */
    public void onEnterBackground() {
        TPSniffer.shared().closeLogFile();
        JarConfig.__use_http_connection_log = false;
    }

    public void onEnterForeground() {
        try {
            TPZipUtil.zipFile(this.logFilePath, this.logZipPath);
            // The size is shown in KB with two decimals; for example, 5120 bytes shows as 5.00KB.
            // A zip or size failure shows an error text instead and returns the cycle to state 0.
            double fileSize = ((double) TPFileSysUtil.getFileSize(this.logZipPath)) / 1024.0d;
            this.floatingMessage.setText(String.format("日志文件(%.02fKB)", new Object[]{Double.valueOf(fileSize)}));
            this.floatingTitle.setText("上传日志");
        } catch (Exception e) {
            this.floatingMessage.setText("日志文件压缩遇到错误！");
            this.floatingTitle.setText("重新抓取");
            this.logState = 0;
            e.printStackTrace();
        }
    }

    @Override
    public void onThemeUpdate() {
        QLog.dd("QQStockApplication", "onThemeUpdate");
        this.skinInflaterFactory.refreshAll();
    }

    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        // Each dynamicAddView overload forwards to the shared factory and does nothing before
        // onCreate has created it.
        if (this.skinInflaterFactory != null) {
            this.skinInflaterFactory.applyDynamicAttrs(this, view, pDAttrs);
        }
    }

    @Override
    public void dynamicAddView(View view, String attrName, int attrValueId) {
        if (this.skinInflaterFactory != null) {
            this.skinInflaterFactory.applyAttrById(this, view, attrName, attrValueId);
        }
    }

    @Override
    public void dynamicAddView(View view, String attrName, List<Integer> pAttrValues) {
        if (this.skinInflaterFactory != null) {
            this.skinInflaterFactory.applyAttrWithIds(this, view, attrName, pAttrValues);
        }
    }

    @Override
    public SkinInflaterFactory2 getSkinInflaterFactory2() {
        return this.skinInflaterFactory;
    }

    /**
     * Sends the multipart log upload: form fields uin, a timestamped file name and a token, plus
     * the zip at logZipPath as the field file. It does nothing while logRequest is set, and the
     * completion callback clears that field.
     */
    public void initDebugOverlay() {
        if (this.logRequest == null) {
            String loginIdStr;
            PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
            req.url = "http://upload.example/appstock/support/LogReport/upload";
            Hashtable hash = new Hashtable();
            if (portfolioLogin.isLogin()) {
                loginIdStr = portfolioLogin.getUserUIN();
            } else {
                // Users who are not logged in are reported under the fixed id 10000.
                loginIdStr = "10000";
            }
            hash.put("uin", loginIdStr);
            String timestampStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            hash.put("name", loginIdStr + "_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date()) + ".zip");
            // The token is the lower-cased MD5 of the id, a fixed salt and the current day in
            // yyyy-MM-dd, so it changes daily. The file name carries a timestamp down to the
            // second.
            hash.put("token", TPMD5.md5String(loginIdStr + "_TOKEN_SALT_" + timestampStr).toLowerCase());
            req.postNamePair = hash;
            Hashtable<String, LocalFileParam> files = new Hashtable<>();
            LocalFileParam em = new LocalFileParam();
            em.localFilePathName = this.logZipPath;
            em.formFileName = "log.zip";
            em.formContentType = "application/zip";
            files.put("file", em);
            req.postFiles = files;
            this.logRequest = new QQStockApplication$PostLogRequest(this, new QQStockApplication$10(this));
            // The worker thread starts before doRequest, and the completion callback stops it when
            // the request ends.
            this.logRequest.startHttpThread("PostLogThread");
            this.logRequest.doRequest(req);
        }
    }

    /**
     * Called from the upload callback to set both texts and logState together. It assumes the
     * overlay views already exist.
     */
    final void setFloatingState(int state, String lTitle, String lMessage) {
        this.floatingMessage.setText(lMessage);
        this.floatingTitle.setText(lTitle);
        this.logState = state;
    }

    public boolean isFloatingShown() {
        return this.floatingShown;
    }

    /**
     * Adds the overlay window at x 0, y 0, with type, format, flags, gravity and size set from
     * fixed constants on the params from getWindowParams, the same call the drag listener uses.
     * floatingShown blocks a second add, and the return value tells whether this call added the
     * window.
     */
    public boolean showFloatingView2() {
        if (this.floatingShown) {
            return false;
        }
        this.floatingShown = true;
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService("window");
        WindowManager.LayoutParams param = getWindowParams();
        param.type = 2002;
        param.format = 1;
        param.flags = 40;
        param.gravity = 51;
        param.x = 0;
        param.y = 0;
        param.width = -2;
        param.height = -2;
        wm.addView(this.floatingView2, param);
        return true;
    }

    /**
     * Removes the window only when it is shown, and returns whether this call removed it.
     */
    public boolean hideFloatingView2() {
        if (!this.floatingShown) {
            return false;
        }
        this.floatingShown = false;
        ((WindowManager) getApplicationContext().getSystemService("window")).removeView(this.floatingView2);
        return true;
    }
}
