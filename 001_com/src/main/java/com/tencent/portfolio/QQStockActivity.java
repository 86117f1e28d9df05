/*
 * Hosts the app's main screen: a bottom tab bar switches among five tab fragments (my stocks,
 * markets, news, trade, community), which share one container and are shown or hidden with
 * fragment transactions. Launch and new intents are first turned into a stored current-tab tag in
 * AppRunningStatus. initTabFragments or dispatchIntentToTab then read that tag back to pick,
 * configure and show a fragment. selectedIndexChanged performs every later switch and keeps
 * currentTabIndex, currentFragment and the stored tag in step. Tab positions are static fields set
 * by initParam, and until it runs all five read 0.
 */
package com.tencent.portfolio;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPMemoryInfo;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.appinit.BuglyManager;
import com.tencent.portfolio.appinit.DelegateApplicationLike;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.appinit.application.InitQAPMTask;
import com.tencent.portfolio.appinit.logic.AppInitNetRequestTask;
import com.tencent.portfolio.appinit.logic.DelayAddBuglyInfoTask;
import com.tencent.portfolio.appinit.logic.DelayInitFullScreenEditorTask;
import com.tencent.portfolio.appinit.logic.DelayInitGetHuaWeiIdTask;
import com.tencent.portfolio.appinit.logic.DelayInitMessageManagerPollingTask;
import com.tencent.portfolio.appinit.logic.DelayInitNewsCollectionTask;
import com.tencent.portfolio.appinit.logic.DelayInitOaidTask;
import com.tencent.portfolio.appinit.logic.DelayInitPushProcessTask;
import com.tencent.portfolio.appinit.logic.DelayInitRequestLevelTwoRightTask;
import com.tencent.portfolio.appinit.logic.DelayInitStartUpReportTask;
import com.tencent.portfolio.appinit.logic.DelayInitTBSTask;
import com.tencent.portfolio.appinit.logic.DelayInitTencentCloudVideoSdkTask;
import com.tencent.portfolio.appinit.logic.DelayInitTencentVideoSdkTask;
import com.tencent.portfolio.appinit.logic.DelayInitThirdPushTask;
import com.tencent.portfolio.appinit.logic.DelayInitUpdateStockTableDataTask;
import com.tencent.portfolio.appinit.logic.DelayInitWebViewProcessTask;
import com.tencent.portfolio.appinit.logic.DelaySystemNotificationStatusReportTask;
import com.tencent.portfolio.appinit.logic.LaunchTimeReportTask;
import com.tencent.portfolio.appinit.logic.InitRightlyUserIdTask;
import com.tencent.portfolio.appinit.logic.DelayInitANRWatchDogTask;
import com.tencent.portfolio.appinit.logic.DelayInitLockScreenServiceTask;
import com.tencent.portfolio.appinit.logic.DelayUpdateShortCutsTask;
import com.tencent.portfolio.appinit.logic.DelayUpdateTradeConfigTask;
import com.tencent.portfolio.appinit.logic.DelayUpdateTradeEscapeConfigTask;
import com.tencent.portfolio.appinit.logic.InitHalfScreenTradeTimeStatusConfigTask;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.common.applifecycle.AppLifeCycle;
import com.tencent.portfolio.common.control.BottomTabbar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.common.utils.ScreenShotShareUtils;
import com.tencent.portfolio.community.CommunityBaseFragment;
import com.tencent.portfolio.community.CommunityCombineFragment;
import com.tencent.portfolio.community.huodong.CommunityActivityUtils;
import com.tencent.portfolio.connect.TPAsyncCommonStringRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.groups.MyGroupsNewFragment;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.login.LoginDialogHelper;
import com.tencent.portfolio.market.MarketsNewFragment;
import com.tencent.portfolio.module.launchtask.DelayInitDispatcher;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.module.launchtask.utils.StartUpPerformanceLog;
import com.tencent.portfolio.msgbox.MessageCenterManager;
import com.tencent.portfolio.news.NewsBaseFragment;
import com.tencent.portfolio.news.NewsCombineNewFragment;
import com.tencent.portfolio.news.NewsShequMergeFragment;
import com.tencent.portfolio.personalpage.UnreadIndicator;
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.safemodel.TinkerPatchStatus;
import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.settings.VersionCheckAgent;
import com.tencent.portfolio.settings.VersionCheckData;
import com.tencent.portfolio.settings.group.QuotePrivacyPopManager;
import com.tencent.portfolio.shdynamic.cache.CacheUtils;
import com.tencent.portfolio.shdynamic.develop.HybridDevelopOptionUtils;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.trade.hk.HKTradeDataManager;
import com.tencent.portfolio.common.OpenAccountABTest;
import com.tencent.portfolio.tradex.fund.CommunityXuanJiFragment;
import com.tencent.portfolio.transaction.page.BrokerLoginHelper;
import com.tencent.portfolio.transaction.page.TradeHS;
import com.tencent.portfolio.transaction.page.TradeHomeFragment;
import com.tencent.portfolio.utils.ClipBoardUtils;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;
import com.tencent.portfolio.websocket.utils.PushUrlConstants;
import com.tencent.portfolio.widget.guideview.TPGuideManager;
import com.tencent.tads.splash.SplashManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QQStockActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener,
        IRefreshChangedListener, BottomTabbar.RedDotChangedListener, BottomTabbar.SelectChangedListener,
        RemoteControlAgentCenter.RemoteControlDynamicListener, VersionCheckAgent.VersionCheckListener,
        TradeHS.OnFragmentInteractionListener,
        TradeHomeFragment.OnFragmentInteractionListener {
    /**
     * Intent extra keys read by applyTabFromIntent, initTabFragments and dispatchIntentToTab.
     * SWITCH_INDEX holds a tab position from 0 to FRAGMENT_INDEX_MAX. SWITCH_SUB_INDEX holds a
     * sub-page key whose type depends on the tab: a String for news, markets and community, and an
     * int for trade, as SwitchToTradeReceiver writes it.
     */
    public static final String INTENT_EXTRA_SWITCH_INDEX = "switch_index";
    public static final String INTENT_EXTRA_SWITCH_SUB_INDEX = "switch_sub_index";
    /**
     * Only dispatchIntentToTab reads this key. When it equals FRAGMENT_TAG_PERSONAL, the news
     * fragment is put on its second page (tab index 1) and handleNewsSubIntent applies the
     * remaining extras.
     */
    public static final String INTENT_EXTRA_SWITCH_SUB_SUB_INDEX = "INTENT_EXTRA_SWITCH_SUB_SUB_INDEX";
    /**
     * Free-form string that travels with SWITCH_SUB_INDEX. It goes to the merged news channel, the
     * community header and the news second-page channel.
     */
    public static final String INTENT_EXTRA_SWITCH_PARAMS = "switch_tab_params";
    public static final String INTENT_EXTRA_UPDATE_CONTEXT = "update_context";
    /**
     * Channel id that the news fragment refreshes through refreshChannel, but only when present
     * and non-empty.
     */
    public static final String INTENT_EXTRA_NEWS_TAB_CLICK_FROM = "news_tab_click_from";
    /**
     * Origin code read from the "from_where_to_QQStockActivity" extra, which getInt reads as 0
     * when absent. 8101 stores the markets tab and makes onResume open the stock-pick tab once.
     * FROM_BLANKJUMP_FIRSTSTOCKGROUP makes the my-stocks dispatch select the first group.
     */
    public int mFromWhere = 0;
    public static final int FROM_BLANKJUMP_FIRSTSTOCKGROUP = 9011;

    /**
     * Tab positions are not constants; initParam assigns them. With mIsBTest set, news is 0, my
     * stocks 1 and markets 2; otherwise my stocks is 0, markets 1 and news 2. Trade is 3 and
     * community 4 in both orders.
     */
    public static int FRAGMENT_INDEX_COMMUNITY;
    /**
     * Fragment manager tags for the tabs. The community tab is stored under FRAGMENT_TAG_PERSONAL,
     * so every lookup or add for community must use that tag, as getmCurrentTabInfor does.
     */
    public static final String FRAGMENT_TAG_MYSTOCKS = "mystocks";
    public static final String FRAGMENT_TAG_NEWS = "news";
    public static final String FRAGMENT_TAG_MARKETS = "markets";
    public static final String FRAGMENT_TAG_PERSONAL = "personal";
    public static final String FRAGMENT_TAG_TRADE = "trade";
    public static int FRAGMENT_INDEX_MYSTOCKS;
    public static int FRAGMENT_INDEX_NEWS;
    public static int FRAGMENT_INDEX_MARKETS;
    public static int FRAGMENT_INDEX_TRADE;
    /**
     * Upper bound checked by applyTabFromIntent. An index above it, or below 0, returns early and
     * leaves the stored tab unchanged.
     */
    public static final int FRAGMENT_INDEX_MAX = 4;
    /**
     * Off-screen containers set by initPreloadContainers and sized to the full screen. The preload
     * runnables pass them to a fragment's preLoadView. Because these fields are static, they point
     * at the views of whichever instance ran initPreloadContainers last.
     */
    public static ViewGroup mPreLoadCommunityContainer;
    public static ViewGroup mPreLoadNewsContainer;
    public static ViewGroup mPreloadMarketContainer;
    public static ViewGroup mPreloadTradeContainer;
    private BroadcastReceiver memoryDebugReceiver;
    private BroadcastReceiver oemReceiver;
    private ViewGroup rootView;
    /**
     * Fragment shown now. initTabFragments sets the first one; selectedIndexChanged hides it (or
     * removes it on low-end devices) and replaces it with the new selection.
     */
    private Fragment currentFragment = null;
    private BottomTabbar bottomTabbar = null;
    private VersionCheckAgent versionCheckAgent = null;
    /**
     * Wall-clock time of the last version check in onStart. It starts at 0, so the first onStart
     * always runs the check.
     */
    private long lastStartCheckTime = 0;
    private MyGroupsNewFragment myGroupsFragment = null;
    private NewsBaseFragment newsFragment = null;
    private MarketsNewFragment marketsFragment = null;
    private CommunityBaseFragment communityFragment = null;
    private TradeHomeFragment tradeFragment = null;
    /**
     * Copies FRAGMENT_INDEX_MYSTOCKS when the instance is constructed, so it carries whatever
     * initParam had set by then. initTabFragments overwrites it with the tab actually shown.
     */
    private int currentTabIndex = FRAGMENT_INDEX_MYSTOCKS;
    /**
     * Posted 5 seconds after onCreate to start message-center polling for the logged-in user.
     */
    private Runnable messageCenterRunnable;
    private Handler handler;
    private Runnable delayedRunnable;
    /**
     * Cached copy of the "recerverFlag" preference that drives the three-step state in
     * initOEMWatcher (0, then 1, then 2).
     */
    private int oemFlag;
    private TradeTabReceiver tradeTabReceiver;
    private PushNotificationReceiver pushReceiver;
    private SwitchToTradeReceiver switchToTradeReceiver;

    /**
     * Consulted by the delayed dialog check in onResume to decide whether a storage permission
     * dialog is due. Its dialogs are reset in onDestroy.
     */
    private OppoPermissionManager oppoPermissionManager = new OppoPermissionManager();
    /**
     * Set on the first window focus gain, so the clipboard is read at most once per activity
     * instance.
     */
    private boolean hasHandledClipboard = false;

    /**
     * Number of low-memory signals since the tabs last released their content.
     * releaseFragmentsOnLowMemory increments it and resets it to 0.
     */
    private int lowMemoryCount = 0;

    /**
     * Writes the same tab order to this class and to CommonVariable, so other modules compare
     * against identical positions. An instance created before this runs keeps the old
     * FRAGMENT_INDEX_MYSTOCKS value in currentTabIndex.
     */
    public static void initParam() {
        if (AppRunningStatus.mIsBTest) {
            FRAGMENT_INDEX_MYSTOCKS = 1;
            FRAGMENT_INDEX_NEWS = 0;
            FRAGMENT_INDEX_MARKETS = 2;
            FRAGMENT_INDEX_TRADE = 3;
            FRAGMENT_INDEX_COMMUNITY = 4;
            CommonVariable.FRAGMENT_INDEX_MYSTOCKS = 1;
            CommonVariable.FRAGMENT_INDEX_NEWS = 0;
            CommonVariable.FRAGMENT_INDEX_MARKETS = 2;
            CommonVariable.FRAGMENT_INDEX_TRADE = 3;
            CommonVariable.FRAGMENT_INDEX_COMMUNITY = 4;

        } else {
            FRAGMENT_INDEX_MYSTOCKS = 0;
            FRAGMENT_INDEX_NEWS = 2;
            FRAGMENT_INDEX_MARKETS = 1;
            FRAGMENT_INDEX_TRADE = 3;
            FRAGMENT_INDEX_COMMUNITY = 4;

            CommonVariable.FRAGMENT_INDEX_MYSTOCKS = 0;
            CommonVariable.FRAGMENT_INDEX_NEWS = 2;
            CommonVariable.FRAGMENT_INDEX_MARKETS = 1;
            CommonVariable.FRAGMENT_INDEX_TRADE = 3;
            CommonVariable.FRAGMENT_INDEX_COMMUNITY = 4;

        }
    }

    /**
     * Marks the trade page as opened in MMKV and, when the bar exists, makes the trade item
     * visible. It restores the trade red dot from "isTradePageDotShow" (false when unset) and asks
     * any existing trade fragment to refresh. It runs on every create through initTabFragments,
     * and again whenever TradeTabReceiver gets its broadcast.
     */
    private void openTradePage() {
        TPMmkvUtil.putBoolean("isTradePageOpen", true);
        if (bottomTabbar != null) {
            BrokerLoginHelper.getInstance().setData(258);
            bottomTabbar.setItemVisibility(FRAGMENT_INDEX_TRADE, View.VISIBLE);
        }
        boolean show_trade_dot = TPMmkvUtil.getBoolean("isTradePageDotShow", false);
        setTradeDotVisible(show_trade_dot);
        refreshTradeFragment();
    }

    private void refreshTradeFragment() {
        if (tradeFragment != null) {
            tradeFragment.updateViewStatus();

        }
    }

    /**
     * A fresh dynamic config can change the community activity switches, so the time-window and
     * holiday check runs again.
     */
    @Override
    public void onSyncRemoteDynamicDataComplete(RomoteCtrlDynamicData incrementDynamicData) {
        updateCommunityActivity();

    }

    /**
     * Safe-start launches only hand over to the recovery routine. Normal launches lock
     * orientation, inflate the layout chosen by mIsBTest, store the requested tab, build the tab
     * fragments, and schedule polling, dialogs and the deferred start-up tasks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In safe-start mode the activity lets the delegate run its recovery and then finishes at
        // once. mSafeStart also makes onDestroy skip all cleanup, because none of the receivers or
        // listeners below get registered on this path.
        mSafeStart = DelegateApplicationLike.isSafeStart();
        if (mSafeStart) {
            super.onCreate(savedInstanceState);
            DelegateApplicationLike.processSafeStart(this);
            finish();

            return;
        }
        super.onCreate(savedInstanceState);
        StartUpPerformanceLog.log("QQStockActivity onCreate()开始");
        PushUrlConstants.refreshWsTls();
        // The screen is held in portrait, and accelerometer events go to OrientationManager
        // instead. onDestroy unregisters that listener from the sensor manager.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(OrientationManager.getInstance(), mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        LaunchTimer.markQQStockStart();
        PConfigurationCore.sIsStartFromLauncher = true;

        super.setOnBroadCastFinishMeNotifyOn(false);

        // Layout is chosen by the same mIsBTest flag that initParam used for the tab order.
        if (AppRunningStatus.mIsBTest) {
            setContentView(R.layout.portfolio_qqstock_btest_activity);
        } else {
            setContentView(R.layout.portfolio_qqstock_activity);
        }
        // A non-null saved state means the system recreated the activity. The market tab history
        // is recovered, and initTabFragments is told to remove restored fragments rather than add
        // duplicates under the same tags.
        boolean fromAppRestart = false;
        if (savedInstanceState != null) {
            AppRunningStatus.shared().recoverMarketTabHistoryValue();
            fromAppRestart = true;
        }

        // Must precede initTabFragments: applyTabFromIntent stores the requested tab, and
        // initTabFragments reads that stored tab to decide which fragment to add first.
        handleLaunchIntent(getIntent());
        initTabFragments(fromAppRestart);
        versionCheckAgent = new VersionCheckAgent();
        versionCheckAgent.setListener(this);

        // Runs on the shared thread service 5 seconds after create. With no login service, or no
        // logged-in user, it does nothing. Otherwise it starts cyclic message syncing, passing the
        // user's UIN and a 0 delay argument.
        messageCenterRunnable = new Runnable() {
            @Override
            public void run() {

                PortfolioLogin mLoginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

                if (mLoginService != null && mLoginService.isLogin()) {
                    String messageNumSuccessUpdateTime = mLoginService.getUserUIN();
                    MessageCenterManager.getInstance(PConfiguration.sApplicationContext).startCycleSyncingTask(messageNumSuccessUpdateTime, 0);
                }
            }
        };
        TPThreadService.getInst().postDelayed(messageCenterRunnable, 5000);

        // Added here and removed in onDestroy, so onPortfolioLoginStateChanged only reaches this
        // instance while it is alive.
        PortfolioLogin mLoginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mLoginService != null) {
            mLoginService.addLoginStateListener(this);
        }
        initOEMWatcher();


        PConfiguration.getTinkerApplicationLike().clearActivityTaskStack();


        // Shows the warning only when the always-finish-activities setting is above 0 and
        // bAlreadyShowNotSaveActivityDialog is still false. Setting that flag first keeps later
        // creates from showing it again. bNotSaveActivityDialogIsShowing is true only while the
        // dialog is up.
        if ((Settings.System.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) > 0)
                && (!AppRunningStatus.bAlreadyShowNotSaveActivityDialog)) {
            AppRunningStatus.bAlreadyShowNotSaveActivityDialog = true;
            AppRunningStatus.bNotSaveActivityDialogIsShowing = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您开启了\"开发者模式\"-\"不保留活动\",可能会导致自选股功能异常,建议关闭")
                    .setTitle("提示");
            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface,
                                    int paramInt) {

                    paramDialogInterface.dismiss();

                    AppRunningStatus.bNotSaveActivityDialogIsShowing = false;
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface paramDialogInterface) {
                    AppRunningStatus.bNotSaveActivityDialogIsShowing = false;
                }
            });
            // The dialog is not cancelable, so the positive button is the usual way out. The
            // cancel listener still clears the showing flag if the dialog is cancelled another
            // way.
            builder.setCancelable(false).create().show();
        }

        reportHuaweiActive();

        SplashManager.onIntent(this, this.getIntent());

        // The first community activity check waits 2 seconds. It also reruns on dynamic config
        // sync and on theme change.
        TPThreadService.getInst().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCommunityActivity();
            }
        }, 2000);

        // Queues the deferred start-up work, including the four tab preloads, after the first
        // fragment has been committed above.
        initDelayedTasks();
        OrientationManager.getInstance().register(this);
        registerMemoryDebugReceiver();
        StartUpPerformanceLog.log("QQStockActivity onCreate()结束");
        // A success flag left by safe mode is reported once, then cleared synchronously with
        // commit so a later launch does not report it again.
        if (PConfiguration.sSharedPreferences != null) {
            boolean safeModelFixSuccess = PConfiguration.sSharedPreferences.getBoolean("safe_model_fix_success", false);
            if (safeModelFixSuccess) {
                CBossReporter.reportEventName("safe_model_fix_success");
                PConfiguration.sSharedPreferences.edit().putBoolean("safe_model_fix_success", false).commit();
            }
        }
    }

    /**
     * Sizes each off-screen container to the screen width and height, so a fragment preloaded into
     * it lays out at its real size. A missing id is skipped. The cast requires each container's
     * parent to be a LinearLayout.
     */
    private void initPreloadContainers() {
        mPreloadMarketContainer = (ViewGroup) findViewById(R.id.preLoadMarketContainer);
        if (mPreloadMarketContainer != null) {
            LinearLayout.LayoutParams preMarketParams = (LinearLayout.LayoutParams) mPreloadMarketContainer.getLayoutParams();
            preMarketParams.width = (int) JarEnv.sScreenWidth;
            preMarketParams.height = (int) JarEnv.sScreenHeight;
            mPreloadMarketContainer.setLayoutParams(preMarketParams);
        }
        mPreLoadNewsContainer = (ViewGroup) findViewById(R.id.preLoadNewsContainer);
        if (mPreLoadNewsContainer != null) {
            LinearLayout.LayoutParams preNewsParams = (LinearLayout.LayoutParams) mPreLoadNewsContainer.getLayoutParams();
            preNewsParams.width = (int) JarEnv.sScreenWidth;
            preNewsParams.height = (int) JarEnv.sScreenHeight;
            mPreLoadNewsContainer.setLayoutParams(preNewsParams);
        }
        mPreloadTradeContainer = (ViewGroup) findViewById(R.id.preloadTradeContainer);
        if (mPreloadTradeContainer != null) {
            LinearLayout.LayoutParams preTradeParams = (LinearLayout.LayoutParams) mPreloadTradeContainer.getLayoutParams();
            preTradeParams.width = (int) JarEnv.sScreenWidth;
            preTradeParams.height = (int) JarEnv.sScreenHeight;
            mPreloadTradeContainer.setLayoutParams(preTradeParams);
        }
        mPreLoadCommunityContainer = (ViewGroup) findViewById(R.id.preLoadCommunityContainer);
        if (mPreLoadCommunityContainer != null) {
            LinearLayout.LayoutParams preNewsParams = (LinearLayout.LayoutParams) mPreLoadCommunityContainer.getLayoutParams();
            preNewsParams.width = (int) JarEnv.sScreenWidth;
            preNewsParams.height = (int) JarEnv.sScreenHeight;
            mPreLoadCommunityContainer.setLayoutParams(preNewsParams);
        }
    }

    /**
     * Runs once from onCreate. It finds the root and tab bar, registers three permission-guarded
     * broadcast receivers that onDestroy unregisters, and creates the tab fragments. It then adds
     * and shows only the selected fragment in a single transaction.
     */
    private void initTabFragments(boolean fromAppRestart) {
        Fragment selectFragment = null;
        rootView = (ViewGroup) findViewById(R.id.qqstock_root_view);
        bottomTabbar = (BottomTabbar) findViewById(R.id.qqstock_bottom_bar);

        initPreloadContainers();

        if (bottomTabbar != null) {
            bottomTabbar.setOnSelectedChangedListener(this);
            bottomTabbar.setmRedDotListener(this);
        }
        IntentFilter tradeTabFilter = new IntentFilter();
        tradeTabFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_OPEN_ACTION");
        tradeTabReceiver = new TradeTabReceiver();
        registerReceiver(tradeTabReceiver, tradeTabFilter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
        IntentFilter pushFilter = new IntentFilter();
        pushFilter.addAction("com.tencent.portfolio.pushsdk.NOTIFICATION_NOTIFIED");
        pushReceiver = new PushNotificationReceiver();
        registerReceiver(pushReceiver, pushFilter, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST", null);
        IntentFilter switchToTradeFilter = new IntentFilter();
        switchToTradeFilter.addAction("broad_to_jump_trade");
        switchToTradeReceiver = new SwitchToTradeReceiver();
        registerReceiver(switchToTradeReceiver, switchToTradeFilter, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST", null);

        // On low-end devices no fragment is created up front. Each branch below creates only the
        // one it needs, and selectedIndexChanged later drops references to the others.
        if (!JarEnv.isLowerMachine()) {
            myGroupsFragment = new MyGroupsNewFragment();
            myGroupsFragment.setRefreshChangedListener(this);

            marketsFragment = new MarketsNewFragment();
            marketsFragment.setRefreshChangedListener(this);

            newsFragment = createNewsFragment();
            communityFragment = createCommunityFragment();
            tradeFragment = TradeHomeFragment.newInstance("", "");
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // After recreation the fragment manager has restored the old fragments under the same
        // tags. They are removed in the same transaction that adds the new instance, so each tag
        // ends up with one fragment.
        if (fromAppRestart) {
            Fragment myFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_MYSTOCKS);
            if (myFragment != null) {
                ft.remove(myFragment);
            }
            Fragment localFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_NEWS);
            if (localFragment != null) {
                ft.remove(localFragment);
            }
            Fragment snsFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_MARKETS);
            if (snsFragment != null) {
                ft.remove(snsFragment);
            }
            Fragment meFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PERSONAL);
            if (meFragment != null) {
                ft.remove(meFragment);
            }
            Fragment liCaiFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_TRADE);
            if (liCaiFragment != null) {
                ft.remove(liCaiFragment);
            }

            // Tab recovered into AppRunningStatus. A value matching no branch leaves
            // selectFragment null, so the normal path below still picks a fragment.
            int nSelect = AppRunningStatus.shared().getQQStockCurrentTab();
            if (nSelect == FRAGMENT_INDEX_MYSTOCKS) {
                if (myGroupsFragment == null) {
                    myGroupsFragment = new MyGroupsNewFragment();
                    myGroupsFragment.setRefreshChangedListener(this);
                }
                ft.add(R.id.qqstock_fragment_container, myGroupsFragment, FRAGMENT_TAG_MYSTOCKS);
                currentTabIndex = FRAGMENT_INDEX_MYSTOCKS;
                selectFragment = myGroupsFragment;
            } else if (nSelect == FRAGMENT_INDEX_NEWS) {
                if (newsFragment == null) {
                    newsFragment = createNewsFragment();
                }
                ft.add(R.id.qqstock_fragment_container, newsFragment, FRAGMENT_TAG_NEWS);
                currentTabIndex = FRAGMENT_INDEX_NEWS;
                selectFragment = newsFragment;
            } else if (nSelect == FRAGMENT_INDEX_TRADE) {
                if (tradeFragment == null) {
                    tradeFragment = TradeHomeFragment.newInstance("", "");
                }
                ft.add(R.id.qqstock_fragment_container, tradeFragment, FRAGMENT_TAG_TRADE);
                currentTabIndex = FRAGMENT_INDEX_TRADE;
                selectFragment = tradeFragment;
            } else if (nSelect == FRAGMENT_INDEX_MARKETS) {
                if (marketsFragment == null) {
                    marketsFragment = new MarketsNewFragment();
                    marketsFragment.setRefreshChangedListener(this);
                }
                ft.add(R.id.qqstock_fragment_container, marketsFragment, FRAGMENT_TAG_MARKETS);
                currentTabIndex = FRAGMENT_INDEX_MARKETS;
                selectFragment = marketsFragment;
            } else if (nSelect == FRAGMENT_INDEX_COMMUNITY) {
                if (communityFragment == null) {
                    communityFragment = createCommunityFragment();
                }
                // Community is added under FRAGMENT_TAG_PERSONAL, the same tag
                // selectedIndexChanged derives through getmCurrentTabInfor.
                ft.add(R.id.qqstock_fragment_container, communityFragment, FRAGMENT_TAG_PERSONAL);
                currentTabIndex = FRAGMENT_INDEX_COMMUNITY;
                selectFragment = communityFragment;
            }
            bottomTabbar.setSelectedIndex(AppRunningStatus.shared().getQQStockCurrentTab(), false, false);
        }
        // Runs on every create, so the trade item is made visible and its dot restored whether or
        // not the activity was recreated.
        openTradePage();
        // Normal start, or a restart whose stored tab matched no branch. The tab stored by
        // applyTabFromIntent picks the fragment, and launch-intent extras configure it before it
        // is added. Example in the default order: switch_index 2 stores "news", so the news
        // fragment is chosen and takes its channel from switch_sub_index.
        if (selectFragment == null) {
            Bundle extras = getIntent().getExtras();
            int nSelect = AppRunningStatus.shared().getQQStockCurrentTab();
            if (nSelect == FRAGMENT_INDEX_NEWS) {
                if (newsFragment == null) {
                    newsFragment = createNewsFragment();
                }
                // NEWS_TAB_CLICK_FROM refreshes a channel first; SWITCH_SUB_INDEX then selects
                // one. The variable is reused, so an empty sub index leaves only the refresh.
                // extras is known to be non-null at the merge branch, because a non-empty id could
                // only have come from it.
                String newsChannelID = null;
                if (extras != null) {
                    newsChannelID = extras.getString(INTENT_EXTRA_NEWS_TAB_CLICK_FROM);
                }
                if (!TextUtils.isEmpty(newsChannelID)) {
                    newsFragment.refreshChannel(newsChannelID);
                }
                if (extras != null) {
                    newsChannelID = extras.getString(INTENT_EXTRA_SWITCH_SUB_INDEX);
                }
                if (!TextUtils.isEmpty(newsChannelID)) {
                    if (AppRunningStatus.shared().isNewsShequMerge()) {
                        String channelParam = extras.getString(INTENT_EXTRA_SWITCH_PARAMS);
                        newsFragment.setChannelWithExtra(newsChannelID, channelParam);
                    } else {
                        newsFragment.setChannel(newsChannelID);
                    }
                }
                selectFragment = newsFragment;
                ft.add(R.id.qqstock_fragment_container, newsFragment, FRAGMENT_TAG_NEWS);
                currentTabIndex = FRAGMENT_INDEX_NEWS;
                if (bottomTabbar != null) {
                    bottomTabbar.setSelectedIndex(currentTabIndex, false, false);
                }
            } else if (nSelect == FRAGMENT_INDEX_MARKETS) {
                if (marketsFragment == null) {
                    marketsFragment = new MarketsNewFragment();
                    marketsFragment.setRefreshChangedListener(this);
                }
                String snsTopicID = null;
                if (extras != null) {
                    snsTopicID = extras.getString(INTENT_EXTRA_SWITCH_SUB_INDEX);
                }
                // A requested column clears MarketsNewFragment.firstAutoJump before switching to
                // that column.
                if (!TextUtils.isEmpty(snsTopicID)) {
                    MarketsNewFragment.firstAutoJump = false;
                    marketsFragment.switchColumn(snsTopicID);
                }
                selectFragment = marketsFragment;
                ft.add(R.id.qqstock_fragment_container, marketsFragment, FRAGMENT_TAG_MARKETS);
                currentTabIndex = FRAGMENT_INDEX_MARKETS;

                if (bottomTabbar != null) {
                    bottomTabbar.setSelectedIndex(currentTabIndex, false, false);
                }
            } else if (nSelect == FRAGMENT_INDEX_TRADE) {
                if (tradeFragment == null) {
                    tradeFragment = TradeHomeFragment.newInstance("", "");
                }
                // For trade the sub index is read as an int. Its absence gives -1, which is passed
                // on to setSelectedIndex unchanged.
                int curr = -1;
                if (extras != null) {
                    curr = extras.getInt(INTENT_EXTRA_SWITCH_SUB_INDEX, -1);
                }
                if (tradeFragment != null) {
                    tradeFragment.setSelectedIndex(curr);
                }
                selectFragment = tradeFragment;
                ft.add(R.id.qqstock_fragment_container, selectFragment, FRAGMENT_TAG_TRADE);
                currentTabIndex = FRAGMENT_INDEX_TRADE;

                if (bottomTabbar != null) {
                    bottomTabbar.setSelectedIndex(currentTabIndex, false, false);
                }

            } else if (nSelect == FRAGMENT_INDEX_COMMUNITY) {
                if (communityFragment == null) {
                    communityFragment = createCommunityFragment();
                }
                String pageName = null;
                if (extras != null) {
                    pageName = extras.getString(INTENT_EXTRA_SWITCH_SUB_INDEX);
                }
                String transparentInfo = null;
                if (extras != null) {
                    transparentInfo = extras.getString(INTENT_EXTRA_SWITCH_PARAMS);
                }
                if (!TextUtils.isEmpty(pageName)) {
                    communityFragment.updateHeader(pageName, transparentInfo);
                }
                selectFragment = communityFragment;
                ft.add(R.id.qqstock_fragment_container, selectFragment, FRAGMENT_TAG_PERSONAL);
                currentTabIndex = FRAGMENT_INDEX_COMMUNITY;

                if (bottomTabbar != null) {
                    bottomTabbar.setSelectedIndex(currentTabIndex, false, false);
                }
            } else {
                if (myGroupsFragment == null) {
                    myGroupsFragment = new MyGroupsNewFragment();
                    myGroupsFragment.setRefreshChangedListener(this);
                }
                selectFragment = myGroupsFragment;
                ft.add(R.id.qqstock_fragment_container, myGroupsFragment, FRAGMENT_TAG_MYSTOCKS);
                currentTabIndex = FRAGMENT_INDEX_MYSTOCKS;
            }
            bottomTabbar.setSelectedIndex(currentTabIndex, false, false);
        }
        // The chosen fragment is marked as appeared before the transaction commits.
        // commitAllowingStateLoss avoids an exception if the state has already been saved.
        currentFragment = selectFragment;
        ((TPBaseFragment) currentFragment).setAppearFlag(true);
        ft.show(selectFragment);
        ft.commitAllowingStateLoss();

        // The community red dot reflects whether its promotion has been clicked; see
        // updateLicaiDot.
        updateLicaiDot();
        QLog.de("QQStockActivity", "QQStockActivity preLoadFSomeTab");
    }


    /**
     * The merged news/community flag picks the news class. dispatchIntentToTab and
     * releaseFragmentsOnLowMemory later test the concrete type to choose their calls.
     */
    private NewsBaseFragment createNewsFragment() {
        NewsBaseFragment newsFragment;
        if (AppRunningStatus.shared().isNewsShequMerge()) {
            newsFragment = new NewsShequMergeFragment();
        } else {
            newsFragment = new NewsCombineNewFragment();
        }
        return newsFragment;
    }

    /**
     * The community type built here decides which branch releaseFragmentsOnLowMemory and
     * dispatchIntentToTab take in their instanceof CommunityCombineFragment checks.
     */
    private CommunityBaseFragment createCommunityFragment() {
        CommunityBaseFragment communityFragment;

        communityFragment = new CommunityXuanJiFragment();
        return communityFragment;
    }

    // Adds the tab hidden in the background so its view is built ahead of the first switch.
    private void preloadMarketTab() {
        if (!HybridDevelopOptionUtils.getPreloadMarket()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Nothing is preloaded when markets is already the current tab. The tag lookup keeps a
        // second fragment from being added under the same tag. The outer transaction is committed
        // even when it holds nothing.
        if (FRAGMENT_INDEX_MARKETS != currentTabIndex) {
            if (marketsFragment == null) {
                marketsFragment = new MarketsNewFragment();
            }
            Fragment marketFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_MARKETS);
            if (marketFragment == null) {
                ft.add(R.id.qqstock_fragment_container, marketsFragment, FRAGMENT_TAG_MARKETS);
            }
            // After 100 ms, and only if the user has not switched to markets meanwhile, the
            // fragment is hidden and its view built into the off-screen container. Commits are
            // scheduled rather than run immediately, so the hide goes in its own later transaction
            // after the add.
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (marketsFragment != null && FRAGMENT_INDEX_MARKETS != currentTabIndex) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.hide(marketsFragment);
                        ft.commitAllowingStateLoss();
                        if (mPreloadMarketContainer != null) {
                            marketsFragment.preLoadView(mPreloadMarketContainer);
                        }
                    }
                }
            }, 100);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Same pattern as preloadMarketTab, for the news tab and gated by getPreloadNews: add under
     * the news tag if absent, then hide and preload after 100 ms unless news became current.
     */
    private void preloadNewsTab() {
        if (!HybridDevelopOptionUtils.getPreloadNews()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (FRAGMENT_INDEX_NEWS != currentTabIndex) {
            if (newsFragment == null) {
                newsFragment = createNewsFragment();
            }
            Fragment newsTabFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_NEWS);
            if (newsTabFragment == null) {
                ft.add(R.id.qqstock_fragment_container, this.newsFragment, FRAGMENT_TAG_NEWS);
            }
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (newsFragment != null && FRAGMENT_INDEX_NEWS != currentTabIndex) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction  ft = fm.beginTransaction();
                        ft.hide(newsFragment);
                        ft.commitAllowingStateLoss();
                        if (mPreLoadNewsContainer != null) {
                            newsFragment.preLoadView(mPreLoadNewsContainer);
                        }
                    }
                }
            }, 100);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Same pattern as preloadMarketTab, for the trade tab and gated by getPreloadTrade. The
     * runnable checks currentTabIndex again, so a switch to trade within 100 ms leaves the
     * fragment visible.
     */
    private void preloadTradeTab() {
        if (!HybridDevelopOptionUtils.getPreloadTrade()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (FRAGMENT_INDEX_TRADE != currentTabIndex) {
            if (tradeFragment == null) {
                tradeFragment = TradeHomeFragment.newInstance("", "");
            }
            Fragment tradeTabFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_TRADE);
            if (tradeTabFragment == null) {
                ft.add(R.id.qqstock_fragment_container, this.tradeFragment, FRAGMENT_TAG_TRADE);
            }
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tradeFragment != null && FRAGMENT_INDEX_TRADE != currentTabIndex) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction  ft = fm.beginTransaction();
                        ft.hide(tradeFragment);
                        ft.commitAllowingStateLoss();
                        if (mPreloadTradeContainer != null) {
                            tradeFragment.preLoadView(mPreloadTradeContainer);
                        }
                    }
                }
            }, 100);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Unlike the other three preloads, this one has no option check of its own;
     * PreLoadCommunityTab checks getPreloadCommunity before calling it. The fragment is added
     * under FRAGMENT_TAG_PERSONAL, the community tag.
     */
    private void preloadCommunityTab() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (FRAGMENT_INDEX_COMMUNITY != currentTabIndex) {
            if (communityFragment == null) {
                communityFragment = createCommunityFragment();
            }
            Fragment snsFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PERSONAL);
            if (snsFragment == null) {
                ft.add(R.id.qqstock_fragment_container, this.communityFragment, FRAGMENT_TAG_PERSONAL);
            }
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (communityFragment != null && FRAGMENT_INDEX_COMMUNITY != currentTabIndex) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction  ft = fm.beginTransaction();
                        ft.hide(communityFragment);
                        ft.commitAllowingStateLoss();
                        if (communityFragment != null) {
                            communityFragment.preLoadView(mPreLoadCommunityContainer);
                        }
                    }
                }
            }, 100);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Turns intent extras into the stored current-tab tag in AppRunningStatus; it switches no
     * fragment itself. A sub index of "xuanji" forces community and is written back into the
     * intent, so later readers see the same index. Example: switch_index 7 exceeds
     * FRAGMENT_INDEX_MAX and returns early, and a missing switch_index reads -1 and does the same,
     * so the previous tab stays.
     */
    private void applyTabFromIntent(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // getInt returns 0 when the key is absent, so any intent with extras but without
                // this key resets mFromWhere to 0.
                mFromWhere = extras.getInt("from_where_to_QQStockActivity");
                if (mFromWhere == 8101) {
                    AppRunningStatus.shared().setQQStockCurrentTab(FRAGMENT_TAG_MARKETS);
                }
                // A valid switch_index below overrides the markets tab just stored for origin
                // 8101.
                int nSwitchIndex = extras.getInt(QQStockActivity.INTENT_EXTRA_SWITCH_INDEX, -1);
                String action = extras.getString(QQStockActivity.INTENT_EXTRA_SWITCH_SUB_INDEX);
                if ("xuanji".equals(action)) {
                    nSwitchIndex = FRAGMENT_INDEX_COMMUNITY;
                    extras.putInt(QQStockActivity.INTENT_EXTRA_SWITCH_INDEX, FRAGMENT_INDEX_COMMUNITY);
                    intent.putExtras(extras);
                }

                String tabName = "";
                if (nSwitchIndex < 0 || nSwitchIndex > FRAGMENT_INDEX_MAX) {
                    return;
                }
                tabName = getmCurrentTabInfor(nSwitchIndex);
                AppRunningStatus.shared().setQQStockCurrentTab(tabName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Start-up variant of intent handling. It stores the tab and handles jump extras but does not
     * dispatch to a fragment, because initTabFragments reads the stored tab right afterwards.
     */
    private void handleLaunchIntent(Intent intent) {
        try {
            applyTabFromIntent(intent);
            handleJumpIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a running activity the new intent also goes to dispatchIntentToTab, which must run after
     * applyTabFromIntent because it reads the tab just stored. setIntent is not called, so
     * getIntent still returns the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            applyTabFromIntent(intent);
            handleJumpIntent(intent);
            dispatchIntentToTab(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies sub-page extras to the tab stored in AppRunningStatus, then highlights it and calls
     * selectedIndexChanged. That call returns early, without a transaction, when the tab is
     * already current. An intent without extras returns before anything changes, even if the
     * stored tab differs from the shown one.
     */
    private void dispatchIntentToTab(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        int nSelect = AppRunningStatus.shared().getQQStockCurrentTab();
        if (nSelect == FRAGMENT_INDEX_NEWS) {
            if (newsFragment == null) {
                newsFragment = createNewsFragment();
            }
            NewsBaseFragment fragment = newsFragment;

            String isToImport = extras.getString(INTENT_EXTRA_SWITCH_SUB_SUB_INDEX);
            // FRAGMENT_TAG_PERSONAL as the sub-sub index selects the news fragment's second page.
            // Any other value selects the first page and uses the channel extras.
            if (FRAGMENT_TAG_PERSONAL.equals(isToImport)) {
                newsFragment.setTabIndex(1);
                handleNewsSubIntent(intent);
            } else {
                newsFragment.setTabIndex(0);
                String newsChannelID = extras.getString(QQStockActivity.INTENT_EXTRA_NEWS_TAB_CLICK_FROM);
                if (!TextUtils.isEmpty(newsChannelID)) {
                    fragment.refreshChannel(newsChannelID);
                }
                // The merged fragment opens one column from the topic id and "transmitInfo"
                // together, when either is non-empty. The other news class sets the channel and
                // loads "transmitInfo" as separate calls.
                if (newsFragment instanceof NewsShequMergeFragment) {
                    String newsTopicID = extras.getString(QQStockActivity.INTENT_EXTRA_SWITCH_SUB_INDEX);
                    String transparentInfo = intent.getStringExtra("transmitInfo");
                    if (!TextUtils.isEmpty(newsTopicID) || !TextUtils.isEmpty(transparentInfo)) {
                        ((NewsShequMergeFragment) fragment).openColumnWithInfo(newsTopicID, transparentInfo);
                    }
                } else {
                    String newsCOlumnID = extras.getString(QQStockActivity.INTENT_EXTRA_SWITCH_SUB_INDEX);
                    if (!TextUtils.isEmpty(newsCOlumnID)) {
                        fragment.setChannel(newsCOlumnID);
                    }
                    String transparentInfo = intent.getStringExtra("transmitInfo");
                    if (!TextUtils.isEmpty(transparentInfo)) {
                        fragment.loadChannel(transparentInfo);
                    }
                }
            }
            if (bottomTabbar != null) {
                bottomTabbar.setSelectedIndex(FRAGMENT_INDEX_NEWS, false, false);
            }
            selectedIndexChanged(bottomTabbar, FRAGMENT_INDEX_NEWS);

        } else if (nSelect == FRAGMENT_INDEX_MARKETS) {
            if (marketsFragment == null) {
                marketsFragment = new MarketsNewFragment();
                marketsFragment.setRefreshChangedListener(this);
            }
            String snsTopicID = null;
            if (extras != null) {
                snsTopicID = extras.getString(INTENT_EXTRA_SWITCH_SUB_INDEX);
            }
            // With a column id, "transmitInfo" is passed along as arguments when present;
            // otherwise a plain column switch is made. firstAutoJump is cleared first, as in
            // initTabFragments.
            if (!TextUtils.isEmpty(snsTopicID)) {
                MarketsNewFragment.firstAutoJump = false;
                String afterFetchPage = intent.getStringExtra("transmitInfo");
                if (!TextUtils.isEmpty(afterFetchPage)) {
                    marketsFragment.switchColumnWithArgs(snsTopicID, afterFetchPage);
                } else {
                    marketsFragment.switchColumn(snsTopicID);
                }
            }

            if (bottomTabbar != null) {
                bottomTabbar.setSelectedIndex(FRAGMENT_INDEX_MARKETS, false, false);
            }
            selectedIndexChanged(bottomTabbar, FRAGMENT_INDEX_MARKETS);
        } else if (nSelect == FRAGMENT_INDEX_MYSTOCKS) {
            if (myGroupsFragment == null) {
                myGroupsFragment = new MyGroupsNewFragment();
                myGroupsFragment.setRefreshChangedListener(this);
            }

            // Origin FROM_BLANKJUMP_FIRSTSTOCKGROUP marks the group selection as changed and
            // points it at the first group id before the tab is shown.
            if (mFromWhere == FROM_BLANKJUMP_FIRSTSTOCKGROUP) {
                MyGroupsLogic.INSTANCE.setSelectGroupChange(true);
                MyGroupsLogic.INSTANCE.setSelectGroupId(MyGroupsLogic.INSTANCE.getFirstGroupId());
            }

            if (bottomTabbar != null) {
                bottomTabbar.setSelectedIndex(FRAGMENT_INDEX_MYSTOCKS, false, false);
            }
            selectedIndexChanged(bottomTabbar, FRAGMENT_INDEX_MYSTOCKS);
        } else if (nSelect == FRAGMENT_INDEX_COMMUNITY) {
            if (communityFragment == null) {
                communityFragment = createCommunityFragment();
            }
            String identifyIDKey = null;
            if (extras != null) {
                identifyIDKey = extras.getString(INTENT_EXTRA_SWITCH_SUB_INDEX);
            }
            String transparentInfo = null;
            if (extras != null) {
                transparentInfo = extras.getString(INTENT_EXTRA_SWITCH_PARAMS);
            }
            if (!TextUtils.isEmpty(identifyIDKey)) {
                communityFragment.updateHeader(identifyIDKey, transparentInfo);
            }
            // "tab_extra_params_key" is forwarded only when the community fragment is a
            // CommunityCombineFragment; other community types ignore it.
            String transInfo = intent.getStringExtra("tab_extra_params_key");
            if (!TextUtils.isEmpty(transInfo)) {
                if (communityFragment instanceof CommunityCombineFragment) {
                    ((CommunityCombineFragment) communityFragment).forwardTransmitInfo(transInfo);
                }
            }
            if (bottomTabbar != null) {
                bottomTabbar.setSelectedIndex(FRAGMENT_INDEX_COMMUNITY, false, false);
            }
            selectedIndexChanged(bottomTabbar, FRAGMENT_INDEX_COMMUNITY);
        } else if (nSelect == FRAGMENT_INDEX_TRADE) {
            // The trade fragment is only configured when it already exists; the extra params
            // additionally need a sub index of 0 or more. Example: sub index 2 with a non-empty
            // "tab_extra_params_key" selects page 2 and hands it that string.
            int curr = -1;
            if (extras != null) {
                curr = extras.getInt(INTENT_EXTRA_SWITCH_SUB_INDEX, -1);
            }
            if (tradeFragment != null) {
                tradeFragment.setSelectedIndex(curr);
                String transparentInfo = intent.getStringExtra("tab_extra_params_key");
                if (!TextUtils.isEmpty(transparentInfo)) {
                    if (curr >= 0) {
                        tradeFragment.setExtraParams(curr, transparentInfo);
                    }
                }
            }
            if (bottomTabbar != null) {
                bottomTabbar.setSelectedIndex(FRAGMENT_INDEX_TRADE, false, false);
            }
            selectedIndexChanged(bottomTabbar, FRAGMENT_INDEX_TRADE);
            OpenAccountABTest.markOpenAccountFrom(intent);
        }
    }

    /**
     * Serves the news fragment's second page. The sub index is a channel code applied together
     * with SWITCH_PARAMS, and "tab_extra_params_key" refreshes a channel with a null second
     * argument. Called only after dispatchIntentToTab has made newsFragment non-null.
     */
    private void handleNewsSubIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String channelCOde = null;
        if (extras != null) {
            channelCOde = extras.getString(INTENT_EXTRA_SWITCH_SUB_INDEX);
        }
        String transparentInfo = null;
        if (extras != null) {
            transparentInfo = extras.getString(INTENT_EXTRA_SWITCH_PARAMS);
        }
        if (!TextUtils.isEmpty(channelCOde)) {
            newsFragment.setChannelWithExtra(channelCOde, transparentInfo);
        }

        String transInfo = intent.getStringExtra("tab_extra_params_key");
        if (!TextUtils.isEmpty(transInfo)) {
            newsFragment.refreshChannelWithExtra(transInfo, null);
        }
    }

    /**
     * Handles two jumps from extras. A true "jumpMain" returns to my stocks and ends there.
     * Otherwise an "idfromnews" code opens stock details. The stock is added to the list only when
     * queryStockInfoInDB returns 0; any other result opens the details page with an empty list.
     */
    private void handleJumpIntent(Intent intent) throws Exception {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        ArrayList<BaseStockData> toShow = new ArrayList<BaseStockData>();
        Bundle jumpBundle = intent.getExtras();
        String idfromnews = jumpBundle.getString("idfromnews");
        // getBoolean yields false when the key is absent, so only an explicit true returns to my
        // stocks. When my stocks is already current, nothing is switched.
        Boolean jumpMain = jumpBundle.getBoolean("jumpMain");
        if (jumpMain != null && jumpMain) {
            if (bottomTabbar != null) {
                if (currentTabIndex != FRAGMENT_INDEX_MYSTOCKS) {
                    bottomTabbar.setSelectedIndex(FRAGMENT_INDEX_MYSTOCKS, false, false);
                    selectedIndexChanged(bottomTabbar, FRAGMENT_INDEX_MYSTOCKS);
                }
            }
            return;
        }
        if (idfromnews == null) {
            return;
        }
        BaseStockData d = new BaseStockData("", idfromnews, "");
        if (SmartDBDataModel.shared().queryStockInfoInDB(d) == 0) {
            toShow.add(d);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("simpledatalist", toShow);
        bundle.putInt("current", 0);
        TPActivityHelper.showActivity(this, StockDetailsActivity.class, bundle, 102, 101);
    }

    @Override
    public void onStart() {
        super.onStart();

        StartUpPerformanceLog.log("QQStockActivity onStart()开始");
        long currentTime = System.currentTimeMillis();
        QLog.dd("mira", "QQStockActivity_onStart-currentTime--" + currentTime +
                "--" + RemoteControlAgentCenter.getInstance().dynamicSyncTime);
        // Registers for the dynamic config callback only when the last dynamic sync is more than
        // 60 000 ms (one minute) old.
        if (currentTime - RemoteControlAgentCenter.getInstance().dynamicSyncTime > 60000) {
            RemoteControlAgentCenter.getInstance().addDynamicListener(this);
        }
        // clientVer_staticVer is split on "_" and its first part compared with the running app
        // version. For a value "a_b" the first part is "a". A mismatch forces a static config
        // request regardless of timing.
        String[] phoneVs = null;
        if (RemoteControlAgentCenter.getInstance().staticData != null) {
            String phoneV = RemoteControlAgentCenter.getInstance().staticData.clientVer_staticVer;
            if (phoneV != null) {
                phoneVs = phoneV.split("_");
            }
        }
        boolean isVersionChange = false;
        if (phoneVs != null && phoneVs.length > 0) {
            if (!phoneVs[0].equals(PConfigurationCore.sAppVersion)) isVersionChange = true;
        }
        // Without a version change, static config is fetched again only if the last static sync is
        // over a minute old and the dynamic data announces a higher static version than the one
        // held.
        if ((currentTime - RemoteControlAgentCenter.getInstance().staticSyncTime > 60000
                && RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().staticData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.staticVersion >
                RemoteControlAgentCenter.getInstance().staticData.staticVersion)
                || isVersionChange) {
            RemoteControlAgentCenter.getInstance().startStaticRequest();
        }
        // Version check and stock table update run at most once per 5 × 60 × 1000 = 300 000 ms for
        // this instance. The table update also requires the smart DB file path to exist.
        if (currentTime - lastStartCheckTime > 5 * 60 * 1000) {
            lastStartCheckTime = currentTime;
            versionCheckAgent.checkVersion();
            String dbPath = SmartDBDataModel.shared().getSmartDBFilePath();
            boolean isExist = TPFileSysUtil.isDirFileExist(dbPath);
            if (isExist) {
                QLog.de("vela", "QQStockActivity--onStart~~");
                SmartDBDataManager.shared().updateStockTableData();
            }
        }
        StartUpPerformanceLog.log("QQStockActivity onStart()结束");
    }

    /**
     * Clears the flags onResume sets, and removes the debug memory overlay when that option is on.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PromoteDialogJumpUtil.getInstance().setInQQStockPage(false);
        QuotePrivacyPopManager.INSTANCE.setQQStockShow(false);

        if (HybridDevelopOptionUtils.getMemoryInfoVisible()) {
            TPMemoryInfo.shared().removeMemoryInfo(this, rootView);
        }
    }

    @Override
    public void onResume() {
        // These flags are set on every resume and cleared in onPause, so they are true only while
        // the main screen is resumed.
        PromoteDialogJumpUtil.getInstance().setInQQStockPage(true);
        QuotePrivacyPopManager.INSTANCE.setQQStockShow(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
        QLog.dd("QQStockActivity", "QQStockActivity onResume");
        StartUpPerformanceLog.log("QQStockActivity onResume()结开始");

        AppRunningStatus.shared().setSocialLoginStatusOFF();

        // Origin 8101 opens the markets stock-pick tab on the first resume that finds the markets
        // fragment. mFromWhere is then reset to 0, so later resumes do not repeat it.
        if (marketsFragment != null) {
            if (mFromWhere == 8101) {
                marketsFragment.switchToStockPickTab();
                resetFromWhere();
                QLog.dd("nora", "QQStockActivity call mMarketsFragment.arriveIPOStockPurchasePush");
            }
        }

        // The curtain flag is set true first, so onVersionCheckComplete holds back the upgrade
        // dialog. After one second the promotion dialog takes priority, then the storage
        // permission dialog. Only when neither shows is the flag cleared and the upgrade dialog
        // checked, so this path shows at most one of the three.
        VersionAPKManager.getInstance().setHasCurtainAdvertising(true);
        TPThreadService.getInst().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PromoteDialogJumpUtil.getInstance().checkAndShow()) {
                    QLog.de("screen_dialog", "QQStockActivity:需要展示窗帘广告 ");
                } else if (oppoPermissionManager != null && oppoPermissionManager.needStoragePermissionDialog()) {
                    oppoPermissionManager.showStoragePermissionDialog(QQStockActivity.this);
                } else {
                    QLog.de("screen_dialog", "QQStockActivity:不需要展示窗帘广告 ");
                    VersionAPKManager.getInstance().setHasCurtainAdvertising(false);
                    checkVersionUpgradeDialog();
                }
            }
        }, 1000);

        // The social list is requested on resume only when community is not the current tab.
        if (currentTabIndex != FRAGMENT_INDEX_COMMUNITY) {
            SocialDataCacheManager.getInstance().requestSocialList();
        }

        if (HybridDevelopOptionUtils.getMemoryInfoVisible()) {
            TPMemoryInfo.shared().showMemory(this, rootView);
        }
        StartUpPerformanceLog.log("QQStockActivity onResume()结束");
    }

    @Override
    public void onStop() {
        super.onStop();
        LoginDialogHelper.getInstance().dismissLoginDialog();
    }

    @Override
    protected void onDestroy() {
        // A safe-start instance finished in onCreate before registering anything, so only the base
        // teardown runs.
        if (mSafeStart) {
            super.onDestroy();
            return;
        }
        // Each receiver field is nulled after it is unregistered, so the null checks keep a second
        // pass from unregistering twice.
        if (tradeTabReceiver != null) {
            unregisterReceiver(tradeTabReceiver);
            tradeTabReceiver = null;
        }
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        if (switchToTradeReceiver != null) {
            unregisterReceiver(switchToTradeReceiver);
            switchToTradeReceiver = null;
        }
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(OrientationManager.getInstance());
        if (handler != null) {
            handler.removeCallbacks(delayedRunnable);
        }
        // Cached fragment references are dropped, and so are the OEM receiver and the running APK
        // download.
        myGroupsFragment = null;
        newsFragment = null;
        marketsFragment = null;
        communityFragment = null;
        tradeFragment = null;
        clearOemReceiver();
        VersionAPKManager.getInstance().cancelDownload();

        PortfolioLogin mLoginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mLoginService != null) {
            mLoginService.removeLoginStateListener(this);
        }
        OrientationManager.getInstance().unregister(this);

        // This receiver was registered with LocalBroadcastManager, so it must be unregistered
        // through the same manager.
        if (memoryDebugReceiver != null) {
            LocalBroadcastManager.getInstance(QQStockActivity.this).unregisterReceiver(memoryDebugReceiver);
        }

        if (oppoPermissionManager != null){
            oppoPermissionManager.resetDialogs();
        }

        PortfolioSettingUtils.getInstance().clearListeners();

        super.onDestroy();
    }


    /**
     * Debug-only: when the memory info option is on, local broadcasts simulate a memory ceiling or
     * low memory. The low-memory one goes through the same releaseFragmentsOnLowMemory path as the
     * real callbacks. The null check prevents registering twice.
     */
    private void registerMemoryDebugReceiver() {
        if (!HybridDevelopOptionUtils.getMemoryInfoVisible()) {
            return;
        }
        if (memoryDebugReceiver == null) {
            memoryDebugReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    if ("Notify_Memory_Debug_Limit".equals(intent.getAction())) {
                        SdBroadCast.sendEvent("SDReachCeilThresholdNotification");
                    }
                    else if ("Notify_Memory_Debug_LowMem".equals(intent.getAction())) {
                        releaseFragmentsOnLowMemory();
                    }
                }
            };
            IntentFilter memoryDebugFilter = new IntentFilter();
            memoryDebugFilter.addAction("Notify_Memory_Debug_Limit");
            memoryDebugFilter.addAction("Notify_Memory_Debug_LowMem");
            LocalBroadcastManager.getInstance(QQStockActivity.this).registerReceiver(memoryDebugReceiver, memoryDebugFilter);
        }
    }

    // The first two low-memory signals only notify the hybrid pages; later ones make the tabs
    // release their content, after which the counter starts over.
    private void releaseFragmentsOnLowMemory() {
        // Example with a NewsCombineNewFragment and a CommunityCombineFragment: calls 1 and 2 each
        // send one ceiling event, since the community branch skips its own when sendLimit is set.
        // Call 3 refreshes both, sets clearData and resets the count to 0. Fragments of other
        // types are refreshed on every call.
        lowMemoryCount++;
        boolean sendLimit = false;
        boolean clearData = false;
        if (newsFragment != null) {
            if (newsFragment instanceof NewsCombineNewFragment) {
                if (lowMemoryCount <= 2) {
                    SdBroadCast.sendEvent("SDReachCeilThresholdNotification");
                    sendLimit = true;
                } else {
                    newsFragment.refreshVisibility();
                    clearData = true;
                }
            } else {
                newsFragment.refreshVisibility();
            }
        }

        if (communityFragment != null) {
            if (communityFragment instanceof CommunityCombineFragment) {
                if (lowMemoryCount > 2) {
                    communityFragment.refreshData();
                    clearData = true;
                } else {
                    // sendLimit keeps the ceiling event from being sent twice in one call when
                    // both news and community are in their first two rounds.
                    if (!sendLimit) {
                        SdBroadCast.sendEvent("SDReachCeilThresholdNotification");
                    }
                }
            } else {
                communityFragment.refreshData();
            }
        }

        if (clearData) {
            lowMemoryCount = 0;
        }

        // The markets fragment is refreshed on every call, whatever the count.
        if (marketsFragment != null) {
            marketsFragment.refreshMarketsFragment();
        }

    }

    /**
     * Builds one line from the level and the news and community descriptions, then sends it both
     * as a reported event and to the sniffer log. onLowMemory passes 100 because that callback
     * carries no level.
     */
    private void reportLowMemory(int trimLevel) {
        StringBuilder sb = new StringBuilder();
        sb.append("onLowMemory: ");
        sb.append(" level:").append(trimLevel);
        sb.append(" newsFragment infor:");
        if (newsFragment != null) {
            sb.append(newsFragment.getNewsTag());
        }
        sb.append(" communityFragment infor:");
        if (communityFragment != null) {
            sb.append(communityFragment.getPageTitle2());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("infor", sb.toString());
        CBossReporter.reportMap("jichu.memory.low_memory_alert", params);
        TPSniffer.shared().recordLogForOther(sb.toString());
    }

    /**
     * The report is built before the release, so it describes the fragments as they were.
     * Exceptions are swallowed so memory handling cannot crash the activity.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            reportLowMemory(100);
            releaseFragmentsOnLowMemory();
            Glide.get(QQStockActivity.this).onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only TRIM_MEMORY_MODERATE and higher, such as TRIM_MEMORY_COMPLETE, make the tabs release
     * content. Smaller levels such as TRIM_MEMORY_RUNNING_LOW or TRIM_MEMORY_UI_HIDDEN only trim
     * Glide, which is trimmed at every level.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.d("QQStockActivity", "onTrimMemory Begin" + level);
        if (level >= TRIM_MEMORY_MODERATE) {
            releaseFragmentsOnLowMemory();
        }
        QLog.d("QQStockActivity", "onTrimMemory End");
        Glide.get(QQStockActivity.this).onTrimMemory(level);
    }

    @Override
    public void willSetVisibility(int newTabIndex) {

    }

    @Override
    public void didSetVisibility(int newTabIndex) {

    }

    @Override
    public boolean selectedIndexChanged(View view, int newIndex) {
        // Central tab switch, called from the tab bar, dispatchIntentToTab and handleJumpIntent.
        // Pending transactions run first, so findFragmentByTag sees fragments still queued, such
        // as preload adds. If that throws, the switch is refused with false.
        QLog.d("QQStockActivity", "selectedIndexChanged begin newIndex:" + newIndex);
        try {
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            return false;
        }
        // Selecting the tab that is already current returns false without touching any fragment.
        if (currentTabIndex == newIndex) {
            return false;
        }
        // The stored tag is what a recreated activity or a later intent dispatch reads to return
        // to this tab.
        currentTabIndex = newIndex;
        String tabTag = getmCurrentTabInfor(currentTabIndex);
        AppRunningStatus.shared().setQQStockCurrentTab(tabTag);
        if (newIndex == FRAGMENT_INDEX_MYSTOCKS) {
            CBossReporter.reportEventAsync("mystock_click");
            if (myGroupsFragment != null) {
                myGroupsFragment.refreshEmptyState();
            }
        } else if (newIndex == FRAGMENT_INDEX_NEWS) {
            if (AppRunningStatus.shared().isNewsShequMerge()) {
                CBossReporter.reportEventAsync("jichu.global.main_tab_xinwen_click");
            } else {
                CBossReporter.reportEventAsync("news_click");
            }
            LaunchTimer.markNewsStart();
        } else if (newIndex == FRAGMENT_INDEX_TRADE) {
            CBossReporter.reportEventAsync("trade_click");
            TPMmkvUtil.putBoolean("isTradePageDotShow", false);
            setTradeDotVisible(false);
            CacheUtils.putMemoryCache("switchTradeTabTime", "" + System.currentTimeMillis());

            OpenAccountABTest.markOpenAccountFrom(OpenAccountABTest.OpenAccountChannelID.TRADE_TRADE.getChannelID());
        } else if (newIndex == FRAGMENT_INDEX_MARKETS) {
            CBossReporter.reportEventAsync("market_click");
            LaunchTimer.markHangqingStart();
        } else if (newIndex == FRAGMENT_INDEX_COMMUNITY) {
            if (AppRunningStatus.shared().isNewsShequMerge()) {
                CBossReporter.reportEventAsync("fundtrade.licaiyeka.main_tab_licai_click");
            } else {
                CBossReporter.reportEventAsync("explore_click");
            }
            LaunchTimer.markCommunityStart();
        }
        // A fragment already held by the manager under the tag is reused. Otherwise the cached
        // instance, created if null, is added under the tag and the switch counts as a first show.
        Fragment tabFragment = getSupportFragmentManager().findFragmentByTag(tabTag);
        Fragment selectFragment = tabFragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        boolean firstShow = false;
        if (tabFragment == null) {
            firstShow = true;
            if (newIndex == FRAGMENT_INDEX_MYSTOCKS) {
                if (myGroupsFragment == null) {
                    myGroupsFragment = new MyGroupsNewFragment();
                    myGroupsFragment.setRefreshChangedListener(this);
                }
                selectFragment = myGroupsFragment;
            } else if (newIndex == FRAGMENT_INDEX_NEWS) {
                if (newsFragment == null) {
                    newsFragment = createNewsFragment();
                }
                selectFragment = newsFragment;
            } else if (newIndex == FRAGMENT_INDEX_TRADE) {
                if (tradeFragment == null) {
                    tradeFragment = TradeHomeFragment.newInstance("", "");
                }
                selectFragment = tradeFragment;
            } else if (newIndex == FRAGMENT_INDEX_MARKETS) {
                if (marketsFragment == null) {
                    marketsFragment = new MarketsNewFragment();
                    marketsFragment.setRefreshChangedListener(this);
                }
                selectFragment = marketsFragment;
            } else if (newIndex == FRAGMENT_INDEX_COMMUNITY) {
                if (communityFragment == null) {
                    communityFragment = createCommunityFragment();
                }
                selectFragment = communityFragment;
            }
            ft.add(R.id.qqstock_fragment_container, selectFragment, tabTag);
            ft.setTransition(4096);
        }
        // The bar's refresh animation starts only on returning to a tab that already existed, not
        // on its first show.
        if (view != null) {
            if (view instanceof BottomTabbar && !firstShow) {
                ((BottomTabbar) view).startRefreshAnimation(currentTabIndex);
            }
        }
        QLog.de("QQStockActivity", "select tab ：" + tabTag);
        if (selectFragment != null) {
            TPBaseFragmentActivity activity = (TPBaseFragmentActivity) selectFragment.getActivity();
            if (activity != null) {
                activity.setCrashReportString("curr fragment is : " + tabTag);
            }
            ft.show(selectFragment);
            TPBaseFragment tempFragment = (TPBaseFragment) selectFragment;
            tempFragment.setAppearFlag(true);
            // onAppear is posted only for a fragment that already existed; a newly added one gets
            // just the appear flag. Posting delays the call until after this method returns.
            if (!firstShow) {
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        tempFragment.onAppear();
                    }
                });
            }
        }
        // The outgoing fragment is hidden, not removed, and marked as not appeared. Its
        // onDisappear is posted to the current thread's looper.
        if (currentFragment != null) {
            ft.hide(currentFragment);

            ((TPBaseFragment) currentFragment).setAppearFlag(false);
            final TPBaseFragment fragmentKepterTemp = (TPBaseFragment) currentFragment;
            new Handler().post(new Runnable() {
                public void run() {
                    fragmentKepterTemp.onDisappear();
                }
            });
        }
        // On low-end devices the outgoing fragment is removed in the same transaction, and every
        // cached reference except the new selection is dropped. At most one tab fragment stays
        // referenced, and the others are rebuilt on their next visit.
        if (JarEnv.isLowerMachine()) {
            if (currentFragment != null) {
                ft.remove(currentFragment);
            }
            if (selectFragment != myGroupsFragment) {
                myGroupsFragment = null;
            }
            if (selectFragment != newsFragment) {
                newsFragment = null;
            }
            if (selectFragment != marketsFragment) {
                marketsFragment = null;
            }
            if (selectFragment != communityFragment) {
                communityFragment = null;
            }
            if (selectFragment != tradeFragment) {
                tradeFragment = null;
            }
        }
        ft.commitAllowingStateLoss();
        currentFragment = selectFragment;
        TPGuideManager.getInstance().notifyGuideDissmiss();

        // Entering community while its item shows a red dot or number records the click.
        // updateLicaiDot then hides the dot, since the click is now saved.
        if (currentTabIndex == FRAGMENT_INDEX_COMMUNITY) {
            if (bottomTabbar.isHaveRedDotOrRedNum(getCommunityDotId())) {
                AppRunningStatus.shared().saveLiCaiStatusClicked();
                updateLicaiDot();
            }
        }
        // Each switch into my stocks reruns refreshAfterLogin on its fragment.
        if (currentTabIndex == FRAGMENT_INDEX_MYSTOCKS && myGroupsFragment != null) {
            myGroupsFragment.refreshAfterLogin();
        }
        QLog.d("QQStockActivity", "selectedIndexChanged end newIndex:" + newIndex);
        return true;
    }

    /**
     * True only when dynamic config and its community activity info both exist, and at least one
     * of the bar and stock switches is on.
     */
    private boolean hasCommunityActivity() {
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        if (dynamicData == null) {
            return false;
        }
        if (dynamicData.communityActivityInfo == null) {
            return false;
        }
        if (!dynamicData.communityActivityInfo.bar_switch && !dynamicData.communityActivityInfo.stock_switch) {
            return false;
        }
        return true;
    }

    /**
     * Only my stocks and markets react to a refresh request; other tabs ignore it, but true is
     * returned in every case.
     */
    @Override
    public boolean selectedTabRefresh(View view) {
        if (currentTabIndex == FRAGMENT_INDEX_MYSTOCKS) {
            if (myGroupsFragment != null) {
                myGroupsFragment.refreshAllGroups();
            }
        } else if (currentTabIndex == FRAGMENT_INDEX_MARKETS) {
            if (marketsFragment != null) {
                marketsFragment.refreshCurrentMarkets();
            }
        }
        return true;
    }

    /**
     * Forwards the double tap to the current tab's fragment when it exists. Trade has no action,
     * and true is returned for every tab.
     */
    @Override
    public boolean doubleClickSameTab(View view) {
        if (currentTabIndex == FRAGMENT_INDEX_MYSTOCKS) {
            if (myGroupsFragment != null) {
                myGroupsFragment.setViewActive(true);
            }
        } else if (currentTabIndex == FRAGMENT_INDEX_NEWS) {
            if (newsFragment != null) {
                newsFragment.setPageVisible(true);
            }
        } else if (currentTabIndex == FRAGMENT_INDEX_TRADE) {

        } else if (currentTabIndex == FRAGMENT_INDEX_MARKETS) {
            if (marketsFragment != null) {
                marketsFragment.updateCurrentVisibility(true);
            }
        } else if (currentTabIndex == FRAGMENT_INDEX_COMMUNITY) {
            if (communityFragment != null) {
                communityFragment.setEditable(true);
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed on both key-down and key-up, so it has no effect on this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * exitPending is true for 3.5 s after the first back press. exitStarted stops all further back
     * handling once the app exit has begun.
     */
    private boolean exitPending = false;
    private boolean exitStarted = false;

    // A second back press within 3.5 seconds exits the app.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled only when the base class's isValidKeyUp accepts the key. Otherwise false
        // is returned, as for every key other than menu and back.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean abort = isValidKeyUp(keyCode);
            if (abort) {
                // A news fragment that reports isSupportRefresh swallows back entirely, so the
                // exit prompt never shows while it is current.
                if (currentFragment instanceof NewsBaseFragment && ((NewsBaseFragment) currentFragment).isSupportRefresh()) {
                    return true;
                }
                if (exitStarted) {
                    return true;
                }
                // A second press within the window closes the activity, clears the lifecycle
                // record, and broadcasts FINISH_LAUNCHER_ACTION. It then asks the application to
                // exit and stops the splash manager.
                if (exitPending) {
                    TPActivityHelper.closeActivity(this);
                    AppLifeCycle.clear();
                    Intent intent = new Intent("FINISH_LAUNCHER_ACTION");
                    sendBroadcast(intent);

                    PConfiguration.getTinkerApplicationLike().exitApplication();
                    exitStarted = true;
                    SplashManager.stop();
                    return true;
                }
                // The toast is anchored to rootView when it exists. Otherwise a custom toast from
                // common_toast is shown centred at the bottom, offset by dip2pix(50 + 14), that is
                // 64 dp.
                if (rootView != null) {
                    TPToast.showToast(rootView, "再按一次退出自选股", -3);
                } else {
                    View v = getLayoutInflater().inflate(R.layout.common_toast, null);
                    TextView titleTextView = (TextView) (v.findViewById(R.id.toast_title));
                    titleTextView.setText("再按一次退出自选股");
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, JarEnv.dip2pix(50 + 14));
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(v);
                    toast.show();
                }
                exitPending = true;
                // The pending state ends after 3500 ms on the shared thread service, and a later
                // press starts the prompt again.
                TPThreadService.getInst().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 3500);

                return true;
            }
        }
        return false;
    }

    public void registerNetWorkListner() {

    }

    /**
     * State machine kept in the "recerverFlag" preference. A value of 0 or 1 at start is reset to
     * 0 and a receiver is built. Its first broadcast moves 0 to 1, and the second shows the
     * traffic toast and moves to 2. From 2 on, no receiver is built on later starts.
     */
    public void initOEMWatcher() {
        oemFlag = PConfiguration.sSharedPreferences.getInt("recerverFlag", 0);
        if (oemFlag == 0 || oemFlag == 1) {
            PConfiguration.sSharedPreferences.edit().putInt("recerverFlag", 0).commit();
            oemReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    oemFlag = PConfiguration.sSharedPreferences.getInt("recerverFlag", 0);
                    if (oemFlag == 0) {
                        PConfiguration.sSharedPreferences.edit().putInt("recerverFlag", 1).commit();
                    } else if (oemFlag == 1) {
                        showNetworkFlowToast();
                        PConfiguration.sSharedPreferences.edit().putInt("recerverFlag", 2).commit();
                    }
                }
            };
            registerNetWorkListner();

        }

    }

    /**
     * Wi-Fi gets the with-wifi text; mobile and any other network type get the without-wifi text.
     * Every branch drops the receiver afterwards.
     */
    private void showNetworkFlowToast() {

        if (TPNetworkMonitor.getNetworkType() == TPNetworkMonitor.kNetworkWifi) {
            String flowStr = PConfiguration.sApplicationContext.getResources().
                    getString(R.string.alert_flow_with_wifi_str);
            Toast.makeText(getApplicationContext(), flowStr, Toast.LENGTH_LONG).show();
            clearOemReceiver();
        } else if (TPNetworkMonitor.getNetworkType() == TPNetworkMonitor.kNetworkWwan) {
            String flowStr = PConfiguration.sApplicationContext.getResources().
                    getString(R.string.alert_flow_without_wifi_str);
            Toast.makeText(getApplicationContext(), flowStr, Toast.LENGTH_LONG).show();
            clearOemReceiver();
        } else {
            String flowStr = PConfiguration.sApplicationContext.getResources().
                    getString(R.string.alert_flow_without_wifi_str);
            Toast.makeText(getApplicationContext(), flowStr, Toast.LENGTH_LONG).show();
            clearOemReceiver();
        }
    }

    private void clearOemReceiver() {
        if (oemReceiver != null) {
            oemReceiver = null;
        }
    }

    public int getmCurrentTabIndex() {
        return currentTabIndex;
    }

    public boolean isMarketTabShowing() {
        return currentTabIndex == FRAGMENT_INDEX_MARKETS ? true : false;
    }

    /**
     * Maps a tab position to its fragment tag, with FRAGMENT_TAG_MYSTOCKS for unknown positions.
     * Positions come from initParam, so index 1 gives "markets" in the default order but
     * "mystocks" when mIsBTest is set.
     */
    public String getmCurrentTabInfor(int switchIndex) {
        String tabTag = FRAGMENT_TAG_MYSTOCKS;
        if (switchIndex == FRAGMENT_INDEX_MYSTOCKS) {
            tabTag = FRAGMENT_TAG_MYSTOCKS;
        } else if (switchIndex == FRAGMENT_INDEX_NEWS) {
            tabTag = FRAGMENT_TAG_NEWS;
        } else if (switchIndex == FRAGMENT_INDEX_TRADE) {
            tabTag = FRAGMENT_TAG_TRADE;
        } else if (switchIndex == FRAGMENT_INDEX_MARKETS) {
            tabTag = FRAGMENT_TAG_MARKETS;
        } else if (switchIndex == FRAGMENT_INDEX_COMMUNITY) {
            tabTag = FRAGMENT_TAG_PERSONAL;
        }
        return tabTag;
    }

    /**
     * True whenever news is the current tab and its fragment exists; it does not check which news
     * page is shown.
     */
    public boolean isNewsTabAndImportColumnShown() {
        return newsFragment != null && currentTabIndex == FRAGMENT_INDEX_NEWS;
    }

    /**
     * Diagnostic summary: the selected tab tag plus the same news and community details that
     * reportLowMemory sends.
     */
    @Override
    public String getInfor() {
        StringBuilder sb = new StringBuilder();
        sb.append(getLocalClassName());
        sb.append(" tab selected: " + getmCurrentTabInfor(currentTabIndex));
        sb.append(" newsFragment infor:");
        if (newsFragment != null) {
            sb.append(newsFragment.getNewsTag());
        }
        sb.append(" communityFragment infor:");
        if (communityFragment != null) {
            sb.append(communityFragment.getPageTitle2());
        }
        return sb.toString();
    }

    /**
     * Tab bar item used for the community dot; 4 equals FRAGMENT_INDEX_COMMUNITY in both tab
     * orders.
     */
    private int getCommunityDotId() {
        return 4;
    }

    /**
     * Tab bar item used for the trade dot; 3 equals FRAGMENT_INDEX_TRADE in both tab orders.
     */
    private int getTradeTabId() {
        return 3;
    }


    /**
     * The version check from onStart and the delayed check in onResume can finish in either order.
     * Whichever finds the curtain flag false calls checkVersionUpgradeDialog, which still needs a
     * code-0 response and shouldShowUpdateDialog before it shows anything.
     */
    @Override
    public void onVersionCheckComplete() {
        if (!VersionAPKManager.getInstance().getHasCurtainAdvertising()) {
            QLog.de("screen_dialog", "onVersionCheckComplete 请求完成，且不需要展示窗帘广告，检查是否需要展示升级弹窗");
            checkVersionUpgradeDialog();
        } else {
            QLog.de("screen_dialog", "onVersionCheckComplete 请求完成，但需要展示窗帘广告，不出现升级弹窗");
        }
    }

    /**
     * With no version data yet, nothing is shown. A shown dialog also sets the unread indicator
     * flag.
     */
    private void checkVersionUpgradeDialog() {
        VersionCheckData vd = versionCheckAgent.getVersionCheckData();
        if (vd != null && vd.getCode() == 0 && VersionAPKManager.getInstance().shouldShowUpdateDialog()) {
            VersionAPKManager.getInstance().showUpdateDialog(QQStockActivity.this, false);
            UnreadIndicator.getInstance().setIndicatorFlag(true);
        }
    }

    @Override
    public void onVersionCheckFailed(int errCode, int retCode) {
    }

    @Override
    public void onSyncRemoteDynamicDataFailed(int errCode, int retCode) {
    }

    /**
     * Any state other than 1281 hides the promote mark on bar item 0. 1281 initialises the banner
     * bubble with an empty key. 1282 and 1283 broadcast the login change and clear the "dafengkey"
     * value. All three re-register for dynamic config, whose completion reruns the community
     * activity check.
     */
    @Override
    public void onPortfolioLoginStateChanged(int value) {
        QLog.d("QQStockActivity", "onPortfolioLoginStateChanged value：" + value);
        if (value != 1281) {
            bottomTabbar.setItemPromote(0, View.INVISIBLE);
        }
        switch (value) {
            case 1281:
                TPBannerBubbleManager.getInstance().init("");
                RemoteControlAgentCenter.getInstance().addDynamicListener(this);
                break;
            case 1282:
                sendLoginChangedBroadcast();
                TPMultiProSharedPreferenceUtil.putString2("dafengkey", "");
                RemoteControlAgentCenter.getInstance().addDynamicListener(this);
                break;
            case 1283:
                sendLoginChangedBroadcast();
                TPMultiProSharedPreferenceUtil.putString2("dafengkey", "");
                RemoteControlAgentCenter.getInstance().addDynamicListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Sent with the transaction permission, so only receivers holding it get the login change.
     */
    private void sendLoginChangedBroadcast() {
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_LOGINCHANGE_ACTION");
        sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Inner, non-static class so it can call openTradePage. It is registered with the transaction
     * permission in initTabFragments and unregistered in onDestroy.
     */
    private class TradeTabReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_OPEN_ACTION".equals(action)) {
                openTradePage();
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * Shows or hides the promote mark on the trade item; the caller decides whether it is stored.
     * selectedIndexChanged clears both the stored flag and the mark when trade is entered.
     */
    private void setTradeDotVisible(boolean show) {
        if (bottomTabbar == null) {
            return;
        }
        if (show) {
            bottomTabbar.setItemPromote(getTradeTabId(), View.VISIBLE);
            bottomTabbar.invalidate();
        } else {
            bottomTabbar.setItemPromote(getTradeTabId(), View.INVISIBLE);
            bottomTabbar.invalidate();
        }
    }

    /**
     * The community dot shows until AppRunningStatus records the promotion as clicked, which
     * selectedIndexChanged does on entering community with a dot.
     */
    private void updateLicaiDot() {
        if (bottomTabbar == null) {
            return;
        }
        if (!AppRunningStatus.shared().isLicaiHongDianClicked()) {
            bottomTabbar.setItemPromote(FRAGMENT_INDEX_COMMUNITY, View.VISIBLE);
            bottomTabbar.invalidate();
        } else {
            bottomTabbar.setItemPromote(FRAGMENT_INDEX_COMMUNITY, View.INVISIBLE);
            bottomTabbar.invalidate();
        }
    }

    /**
     * Besides re-theming the bar, the community activity check runs again.
     */
    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        if (bottomTabbar != null) {
            bottomTabbar.onThemeUpdate();
        }
        updateCommunityActivity();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Login results for request 11101 are forwarded only on RESULT_OK. Request 10 with result 2
     * carries the selected stock for the HK trade data. super runs last, after both checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginDialogHelper.getInstance().dismissLoginDialog();
        if (requestCode == 11101) {
            if (RESULT_OK == resultCode) {
                QQLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        }
        if (10 == requestCode && 2 == resultCode) {
            Bundle b = data.getExtras();
            BaseStockData selectStockData = (BaseStockData) b.get("key_selected_stock");
            HKTradeDataManager.getInstance().setStockData(selectStockData);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void noticeCancel() {
        QQLoginManager.getInstance().noticeLoginCancel();
    }

    private void resetFromWhere() {
        mFromWhere = 0;
    }

    /**
     * Adds a full-screen view of the given colour over the content and fades its alpha from 1 to 0
     * over 500 ms, revealing the screen underneath.
     */
    public void animateSwitchSkin(int color) {
        View maskView = new View(this);
        maskView.setBackgroundColor(color);
        addContentView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ObjectAnimator animator = ObjectAnimator.ofFloat(maskView, "alpha", new float[]{1.0f, 0.0f});
        animator.setDuration(500);
        animator.start();
    }

    /**
     * The system navigation bar takes the colour the skin switch passes.
     */
    public void updateNavigationBarColor(int color) {
        getWindow().setNavigationBarColor(color);
    }

    /**
     * Static, so it holds no activity reference. Type 6002 refreshes all groups only for
     * opt_info_type 1 or 2. Types 7001, 7002, 8001 and 8002 are ignored. Any other type restarts
     * message polling for a logged-in user, with 5000 as the delay argument where onCreate passes
     * 0.
     */
    private static class PushNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("com.tencent.portfolio.pushsdk.NOTIFICATION_NOTIFIED")) {
                String pushType = intent.getStringExtra("push_type");
                if(TextUtils.isEmpty(pushType)){
                    return;
                }
                if (pushType.equals("6002")) {
                    int opType = intent.getIntExtra("opt_info_type", 0);
                    if (opType != 1
                            && opType != 2) {
                        return;
                    }
                    MyGroupsLogic.INSTANCE.refreshGroupAll();

                } else if (pushType.equals("7001")
                        || pushType.equals("7002")
                        || pushType.equals("8001")
                        || pushType.equals("8002")) {
                } else {
                    PortfolioLogin mLoginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

                    if (mLoginService != null && mLoginService.isLogin()) {
                        String messageNumSuccessUpdateTime = mLoginService.getUserUIN();
                        MessageCenterManager.getInstance(PConfiguration.sApplicationContext).startCycleSyncingTask(messageNumSuccessUpdateTime, 5000);
                    }
                }
            }
        }
    }

    /**
     * Reports an activation event when the launch intent is a VIEW deep link whose data host
     * equals the event name.
     */
    private void reportHuaweiActive() {
        if (getIntent() != null
                && "android.intent.action.VIEW".equals(getIntent().getAction())
                && getIntent().getData() != null
                && "appactive_from_huawei".equals(getIntent().getData().getHost())) {
            CBossReporter.reportEventName("appactive_from_huawei");
        }
    }

    /**
     * Fragments registered with setRefreshChangedListener(this) report here. Only my stocks and
     * markets start or stop the bar's refresh animation.
     */
    @Override
    public void onRefreshChanged(int index, boolean isRefreshing) {
        if (index == FRAGMENT_INDEX_MARKETS || index == FRAGMENT_INDEX_MYSTOCKS) {
            if (bottomTabbar != null && isRefreshing) {
                bottomTabbar.startRefreshAnimation(index);
            }
            if (bottomTabbar != null && !isRefreshing) {
                bottomTabbar.stopRefreshAnimation(index);
            }
        }
    }

    /** A popup gave up its turn: the one queued after it is told again, so it can show now. */
    public void showNextPopWindow() {
        PopWindowsManager.getInstance().notifyListeners(WindowType.GROUPS_MINUTE_GUIDE);
    }

    /**
     * Restarts this activity with FLAG_ACTIVITY_CLEAR_TOP and the trade index in its extras.
     * applyTabFromIntent stores trade from them, and the int sub index 0 selects trade page 0.
     */
    class SwitchToTradeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            Intent mIntent = new Intent("android.intent.action.VIEW");
            mIntent.putExtra(INTENT_EXTRA_SWITCH_INDEX, FRAGMENT_INDEX_TRADE);
            mIntent.putExtra(INTENT_EXTRA_SWITCH_SUB_INDEX, 0);
            mIntent.setClass(QQStockActivity.this, QQStockActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }

    }

    /**
     * Hands deferred start-up work to DelayInitDispatcher. After their own task runs, the four
     * preload tasks wait 250, 500, 750 and 1000 ms, which staggers markets, news, trade and
     * community.
     */
    private void initDelayedTasks() {
        new DelayInitDispatcher()
                .addTask(new PreLoadHangQingTabTask(QQStockActivity.this))
                .addTask(new PreLoadNewsTabTask(QQStockActivity.this))
                .addTask(new PreLoadTradeTabTask(QQStockActivity.this))
                .addTask(new PreLoadCommunityTab(QQStockActivity.this))
                .addTask(new DelayInitTBSTask())
                .addTask(new DelayInitFullScreenEditorTask())
                .addTask(new DelayAddBuglyInfoTask())
                .addTask(new DelayInitPushProcessTask())
                .addTask(new DelayInitThirdPushTask())
                .addTask(new DelayInitWebViewProcessTask())
                .addTask(new DelayInitMessageManagerPollingTask())
                .addTask(new DelayInitStartUpReportTask())
                .addTask(new AppInitNetRequestTask())
                .addTask(new DelayInitUpdateStockTableDataTask())
                .addTask(new DelayInitRequestLevelTwoRightTask())
                .addTask(new DelayInitNewsCollectionTask())
                .addTask(new LaunchTimeReportTask())
                .addTask(new DelayInitTencentCloudVideoSdkTask())
                .addTask(new DelayInitTencentVideoSdkTask())
                .addTask(new DelaySystemNotificationStatusReportTask())
                .addTask(new NormalStartTask())
                .addTask(new DelayInitGetHuaWeiIdTask())
                .addTask(new DelayInitOaidTask())
                .addTask(new InitRightlyUserIdTask())
                .addTask(new InitQAPMTask())
                .addTask(new DelayInitANRWatchDogTask())
                .addTask(new DelayInitLockScreenServiceTask())
                .addTask(new DelayUpdateShortCutsTask())
                .addTask(new DelayUpdateTradeConfigTask())
                .addTask(new DelayUpdateTradeEscapeConfigTask())
                .addTask(new InitHalfScreenTradeTimeStatusConfigTask())
                .start();
    }

    /**
     * Holds the activity weakly, so a pending preload does not keep a destroyed activity alive; a
     * cleared reference skips the preload. Low-end devices are excluded, as in initTabFragments.
     */
    private static class PreLoadHangQingTabTask extends MainTask {
        WeakReference<QQStockActivity> activityRef = null;

        PreLoadHangQingTabTask(QQStockActivity activity) {
            activityRef = new WeakReference<QQStockActivity>(activity);
        }

        @Override
        public void run() {
            if (!JarEnv.isLowerMachine() && HybridDevelopOptionUtils.getPreloadMarket()) {
                TPThreadService.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QQStockActivity activity = activityRef.get();
                        if (activity != null) {
                            activity.preloadMarketTab();
                        }
                    }
                }, 250);
            }
        }

    }

    private static class PreLoadNewsTabTask extends MainTask {
        WeakReference<QQStockActivity> activityRef = null;

        PreLoadNewsTabTask(QQStockActivity activity) {
            activityRef = new WeakReference<QQStockActivity>(activity);
        }

        @Override
        public void run() {
            if (!JarEnv.isLowerMachine() && HybridDevelopOptionUtils.getPreloadNews()) {
                TPThreadService.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QQStockActivity activity = activityRef.get();
                        if (activity != null) {
                            activity.preloadNewsTab();
                        }
                    }
                }, 500);
            }
        }
    }

    private static class PreLoadTradeTabTask extends MainTask {
        WeakReference<QQStockActivity> activityRef = null;

        PreLoadTradeTabTask(QQStockActivity activity) {
            activityRef = new WeakReference<QQStockActivity>(activity);
        }

        @Override
        public void run() {
            if (!JarEnv.isLowerMachine() && HybridDevelopOptionUtils.getPreloadTrade()) {
                TPThreadService.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QQStockActivity activity = activityRef.get();
                        if (activity != null) {
                            activity.preloadTradeTab();
                        }
                    }
                }, 750);
            }
        }
    }

    private static class PreLoadCommunityTab extends MainTask {
        WeakReference<QQStockActivity> activityRef = null;

        PreLoadCommunityTab(QQStockActivity activity) {
            activityRef = new WeakReference<QQStockActivity>(activity);
        }

        @Override
        public void run() {
            if (!JarEnv.isLowerMachine() && HybridDevelopOptionUtils.getPreloadCommunity()) {
                TPThreadService.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QQStockActivity activity = activityRef.get();
                        if (activity != null) {
                            activity.preloadCommunityTab();
                        }
                    }
                }, 1000);
            }
        }
    }


    /**
     * Marks the launch as a normal start unless the patch status is loaded or download-succeeded;
     * in those two cases the marker is left unset.
     */
    private static class NormalStartTask extends MainTask {
        @Override
        public void run() {
            if (BuglyManager.INSTANCE.mTinkerStatusListener.status == TinkerPatchStatus.PATCH_LOAD ||
                    BuglyManager.INSTANCE.mTinkerStatusListener.status == TinkerPatchStatus.PATCH_DOWNLOAD_SUCCESS) {
            } else {
                com.tencent.foundation.utility.LauncherConfig.setNormalStart(PConfigurationCore.sApplicationContext);
            }
        }
    }

    // Between 8:30 and 13:14 on weekdays, if the community page was last visited before today,
    // asks the quote server whether today is a holiday and enables the community activity if not.
    private void updateCommunityActivity() {
        // Example at 09:05: limit = (9 × 60 + 5) × 60 = 32 700 s, the seconds since midnight. A
        // click 4 000 s ago is below that and returns; one 40 000 s ago, before midnight,
        // continues. At 08:29 or 13:15 the window check returns first.
        if (!hasCommunityActivity()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        QLog.d("communityActivity", "updateCommunityActivityInfo 当前时间 " + hour + ":" + minutes);
        if (hour < 8 || (hour == 8 && minutes < 30) || hour > 13 || (hour == 13 && minutes > 14)) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        int limit = ((hour * 60) + minutes) * 60;
        long lastClickSecond = now - CommunityActivityUtils.getBannerClickTime();
        QLog.d("communityActivity", "updateCommunityActivityInfo 上次进社区时间 " + lastClickSecond + "-" + limit);
        if (lastClickSecond < limit) {
            return;
        }
        int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekOfDay == Calendar.SUNDAY || weekOfDay == Calendar.SATURDAY) {
            return;
        }
        // The reply is treated as a holiday only when it starts with the Y marker; any other
        // non-null text enables the activity. A failed request changes nothing, and the flag is
        // never set back to false here.
        String urlString = DomainManager.INSTANCE.getQtServer() + "?q=hsHoliday";
        TPReqBaseStruct reqItem = new TPReqBaseStruct(urlString);
        TPAsyncCommonStringRequest newrequest = new TPAsyncCommonStringRequest();
        newrequest.sendRequest(reqItem, new TPAsyncCommonStringRequest.TPAsyncCommonStringRequestCallback() {
            @Override
            public void onRequestSuccess(String jsonString, TPAsyncRequest.AsyncRequestStruct request) {
                if (jsonString != null) {
                    if (!jsonString.startsWith("v_hsHoliday=\"Y")) {
                        CommunityActivityUtils.sEnableCommunityActivity = true;
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestKey, int result, String msg, TPAsyncRequest.AsyncRequestStruct request) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QLog.d("QQStockActivity", "onWindowFocusChanged hasFocus:" + hasFocus);
        // Each focus gain marks the screen as visible and ends the start-up log; in the test
        // environment it also runs the safe-mode test.
        if (hasFocus) {
            if (DomainManager.INSTANCE.isTestEnvironment()) {
                LauncherConfig.testSafeModel(PConfigurationCore.sApplicationContext);
            }
            LaunchTimer.markQQStockVisible();
            StartUpPerformanceLog.logEnd();
        }
        // Content height is measured once, one second after focus, from the visible display frame.
        // A zero height leaves the flag false, so the next focus gain tries again.
        if (hasFocus && !ScreenShotShareUtils.getInstance().hasComputeContentHeight) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    if (r.height() > 0) {
                        ScreenShotShareUtils.getInstance().hasComputeContentHeight = true;
                        ScreenShotShareUtils.getInstance().allContentHeight = r.height();
                    }
                }
            }, 1000);
        }

        // Runs once per instance, on first focus. A valid scheme whose host is "clipboard" carries
        // JSON in its "info" parameter; type "ad" takes "content" as the bubble key and clears the
        // clipboard. Any other routable scheme clears the clipboard and is opened. A missing or
        // malformed info is caught, and the key stays empty.
        if (hasFocus && !hasHandledClipboard) {
            hasHandledClipboard = true;
            String clipSchemeString = ClipBoardUtils.getClipboardText(this);
            String kuaishiXiadanKey = "";
            if (!TextUtils.isEmpty(clipSchemeString)
                    && RouterUtil.isValidScheme(clipSchemeString)) {
                if ("clipboard".equalsIgnoreCase(RouterUtil.getHost2(clipSchemeString))) {
                    String extraString = RouterUtil.getQueryParam(clipSchemeString, "info");
                    try {
                        JSONObject extrasJson = new JSONObject(extraString);
                        if ("ad".equalsIgnoreCase(extrasJson.optString("type"))) {
                            kuaishiXiadanKey = extrasJson.optString("content");
                            ClipBoardUtils.clearClipboard(this);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (RouterFactory.getInstance().canHandleScheme(clipSchemeString)) {
                        ClipBoardUtils.clearClipboard(this);
                        RouterFactory.getInstance().jumpToScheme(this, clipSchemeString);
                    }
                }
            }
            TPBannerBubbleManager.getInstance().init(kuaishiXiadanKey);
        }

    }

}
