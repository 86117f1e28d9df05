/*
 * Hosts a horizontal pager of stock detail pages and acts as the shared controller behind them.
 * onCreate reads the launch extras, either router JSON that yields a one-stock list or a bundle
 * list or cache key, into mStockList and mCurrentPage. It then builds the pager adapter, registers
 * broadcast receivers and the message-center observer, and on any exception reports it and quits
 * the activity. Refreshes, title-bar changes, task bubbles and share flows all go through
 * getCurrentFragment, which resolves the page at the pager's current item. Each share flow starts
 * a selector activity for a result, and onActivityResult posts the matching share method 300 ms
 * later, which ends in ShareManager.performShare.
 */
package com.tencent.portfolio.stockdetails;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.foundation.utility.floatlayer.FloatPermissionManager;
import com.tencent.foundation.utility.permission.ROMSpecialPermissionUtils;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.awardtask.utils.CommonPopParams;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.GestureViewPager;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.common.utils.ScreenShotShareUtils;
import com.tencent.portfolio.common.utils.StockShareInfoUtils;
import com.tencent.portfolio.common.utils.StockShareParams;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.lockscreen.LockScreenLocalStocksManager;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.msgbox.ContentObserver;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.msgbox.MessageCenterManager;
import com.tencent.portfolio.news2.data.AiStikyItem;
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeManager;
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketBean;
import com.tencent.portfolio.operation.bumpyenvelope.stockdetails.StockReadIntentUtils;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.remotecontrol.aidiversion.AiDiversionConfigMgr;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.share.CancelShareListener;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.ShareReportConstant;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.ShareAnimationSelectorActivity;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.stockdailytask.BaseShareStockTask;
import com.tencent.portfolio.stockdailytask.BaseStockTask;
import com.tencent.portfolio.stockdailytask.DailyShareBubble;
import com.tencent.portfolio.stockdailytask.IStockPageHandle;
import com.tencent.portfolio.stockdailytask.StockDailyTaskControl;
import com.tencent.portfolio.stockdailytask.StockShareUtils;
import com.tencent.portfolio.stockdailytask.data.BubbleParams;
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean;
import com.tencent.portfolio.stockdailytask.utils.BottomBtnType;
import com.tencent.portfolio.stockdailytask.utils.ShareType;
import com.tencent.portfolio.stockdailytask.utils.StockReportUtils;
import com.tencent.portfolio.stockdailytask.utils.TaskStatus;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.stockdetails.hs.diagnosis.HSDiagnosisUtil;
import com.tencent.portfolio.stockdetails.hs.risk.HsRiskShareUtils;
import com.tencent.portfolio.stockdetails.interfaces.IStockNaviBarNotify;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.section1provider.StockDetailUrlReport;
import com.tencent.portfolio.stockdetails.share.ShareInfoBean;
import com.tencent.portfolio.stockdetails.share.StockHqShareUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTopView;
import com.tencent.portfolio.stockdetails.utils.ShareUtils;
import com.tencent.portfolio.stockpage.data.RealtimeLongUK;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.GetStockTagCallCenter;
import com.tencent.portfolio.tradex.hs.manager.TradeWebViewModeManager;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.wuji.share.ShareTarget;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.sd.core.model.WebPageBean;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base activity that implements many callback interfaces, so the pager, scheduler,
 * orientation manager, task bubbles and tag requests can all call back into one object.
 * taskSetStockData is left empty here for subclasses to override.
 */
public abstract class StockDetailsActivityBase extends TPBaseFragmentActivity implements
        ViewPager.OnPageChangeListener, TPTaskScheduler.TPTimerTaskDelegate,
        OrientationManager.OnOrientationChangeListener,
        CancelShareListener, IStockPageHandle, IStockDetailsOp, IStockNaviBarNotify,
        IHangQingPushGetStockCodeListener, GetStockTagCallCenter.ReqStockSuspendReasonCallback {

    /**
     * Bundle key whose value is the stock list itself. onCreate checks it first and falls back to
     * the cache key below only when this value is null.
     */
    public static final String INTENT_KEY_DATA_LIST = "simpledatalist";//个股对象ArrayList的索引
    /**
     * Bundle key naming an entry in GlobalCacheServiceImpl that holds the stock list. The share
     * callbacks below reuse the same key string to pass a realtime snapshot to the share selector.
     */
    public static final String INTENT_KEY_DATA_LIST_KEY = "simpledatalist_cache_key";//个股列表缓存key
    /**
     * Read as the initial pager position in onCreate. In the horizontal-swipe broadcast the same
     * key carries a graph tab index instead.
     */
    public static final String INTENT_KEY_CURRENT_STOCK_INDEX = "current";//当前显示的个股索引值
    public static final String INTENT_KEY_SELECT_GROUP_ID = "select_group_id";//选中的自选分组索引值
    public static final String INTENT_KEY_FROM_STOCKMATCH = "enter_from_stockmatch";
    /**
     * Query key appended to mPrePageUrlInfo with mPrePageId as its value, but only when the router
     * JSON does not already carry a key with this name.
     */
    protected static final String OFFSITE_FUND_PRE_PAGE_EVENT = "pre_page_event";
    public static final String INTENT_KEY_LOCATION_TO_HS_DIAGNOSIS = "location_to_hs_diagnosis";
    public static final String INTENT_KEY_OFFSITE_FUND_PRE_PAGE = "offsite_fund_pre_page";

    /**
     * Both actions are registered in registeBroadCastReceiver and handled by MyBroadcastReceiver.
     * On API 33 and above they are registered as not exported.
     */
    public static final String ACTION_STOCK_DETAIL_SCROLL = "com.tencent.portfolio.ACTION_STOCK_DETAIL_SCROLL";//个股详情页滚动切换标题行情的Action
    public static final String ACTION_HOTIZONAL_SWIPE = "com.tencent.portfolio.SWIPE_STOCK_ACTION";//详情页左右滑动
    /**
     * Each of these three request codes is matched in onActivityResult, which then posts the
     * matching share method 300 ms later.
     */
    public static final int ACTIVITY_SHARE_STOCK_DETAIL = 1010;//StockDetail进入股票分享页的REQUEST_CODE
    public static final int ACTIVITY_SHARE_DIAGNOSE_STOCK = 1011;//StockDetail风险诊断分享的REQUEST_CODE
    public static final int ACTIVITY_SHARE_RISK_STOCK = 1012;//StockDetail风险警示分享的REQUEST_CODE

    protected StockQuoteZoneTopView mStockQuoteZoneTopView;

    /**
     * Stays null when the launch has no extras, and getCurrentFragment then returns null for every
     * caller.
     */
    protected GestureViewPager mViewPager;
    protected StockDetailsPagerAdapter mPagerAdapter;
    /**
     * Read only by closeThisActivity, and only when mSource is 1, to choose between jumping to the
     * home scheme and plainly closing.
     */
    protected boolean mIsCancel = false;
    /**
     * Index into mStockList for the page shown at launch. If it is out of range, mStockList.get at
     * the end of onCreate throws and the activity quits silently.
     */
    protected int mCurrentPage = 0;
    protected MyBroadcastReceiver myBroadcastReceiver;
    protected IntentFilter intentFilter;
    protected String mSelectGroupId = "";

    protected View mNavCenterCanvas;//个股详情的navigationBar的居中画布
    protected ViewGroup mTitleStockNameContainer;//个股名称整体容器
    protected View mNaviSubTitleContainer;//个股名称隐藏部分容器
    protected TextView mNaviTitle = null;//个股名称
    protected TextView mNaviTime = null;//个股休市信息
    protected TextView mNaviQuote;//个股行情价
    protected RefreshButton mRefreshBtn = null;
    protected BaseStockData mLastBsd = null;
    /**
     * Quote data for the page on screen. It is read here for share text, currency and the
     * lock-screen toast, and each of those reads checks it for null first.
     */
    protected SimpleStockData mCurrentSimpleStockData = null;
    protected ArrayList<BaseStockData> mStockList;
    protected boolean mFromStockMatch = false;//是否从股票比赛进入

    /**
     * Ampersand-joined key=value string built in onCreate and handed to the adapter. For example,
     * router JSON {"code":"c","name":"n"} with pre-page id P gives
     * "code=c&name=n&pre_page_event=P", with key order as the JSON iterator returns it.
     */
    protected String mPrePageUrlInfo;

    protected boolean mLocationToDiagnosis = false;//是否直接定位到诊断tab
    protected boolean mLocationToSection1Provider = false;//是否是 从综合页tab页，直接定位到综合页子tab用以标识
    //标题副区域显示内容，true显示个股行情价，false显示休市信息
    protected boolean mNaviShowQuote = false;
    /**
     * Both animators are kept so that a new switch can cancel them, after first removing their
     * listeners so a stale end listener does not reset the views.
     */
    protected ObjectAnimator mNaviTimeAnim;
    protected ObjectAnimator mNaviQuoteAnim;
    protected boolean isPulishingETF = false;
    protected StockDetailsLoginBar mStockDetailsLoginBar;

    protected StockDetailsTaskTool mTaskTool;

    protected StockDailyTaskControl mStockDailyTaskControl;

    //路由指定的主题
    protected String mTheme;

    //来源页面标识
    protected int mSource = 0;

    /**
     * Registered with HKPayManager before onCreate checks for extras, so it receives callbacks
     * even on a launch without a bundle.
     */
    protected GetUserValidPeriodReqCallback getUserValidPeriodReqCallback = new GetUserValidPeriodReqCallback() {

        @Override
        public void onLevel2RightsChanged(boolean oldValue, boolean newValue) {
            // On a level-2 rights change it first refreshes the quote, then makes a full refresh
            // call whose third argument is true.
            updateCurrentFragment();
            if (mPagerAdapter == null)
                return;

            TPBaseFragment fragment = getCurrentFragment();
            if (fragment instanceof StockDetailsFragment) {
                ((StockDetailsFragment) fragment).refreshAll(false, false, true);
            }
        }

        @Override
        public void getUserValidPeriodSuccess(Object obj) {
        }

        @Override
        public void getUserValidPeriodFail(int status, int code, String errorInfo) {
        }
    };

    //消息中心数据变化时按消息类型掩码过滤，刷新当前个股
    protected ContentObserver mMessageCenterDBObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, int changeType) {
            // Refreshes only when bits 16 to 23 equal 0x01 and the top four bits equal 0x1. For
            // example, 0x10010005 passes both tests, while 0x20010000 fails the top-nibble test.
            // Because 0xf0000000 is a negative int literal, the mask still isolates exactly those
            // four bits.
            if ((0xff0000 & changeType) == 65536 && (0xf0000000 & changeType) == 268435456
                    && mPagerAdapter != null) {
                TPBaseFragment fragment = getCurrentFragment();
                if (fragment != null && fragment instanceof StockDetailsFragment) {
                    ((StockDetailsFragment) fragment).refreshQuote();
                }
            }
        }
    };

    //刷新沪港通状态
    protected int mStockStatusReqHandle = -1;
    //刷新停牌原因
    protected int mSuspendReasonReqHandle = -1;
    /**
     * Cached text that updateStockSuspendReason reuses while the same suspended stock stays on
     * screen. It must be empty, or the stock must change, for a new request to go out.
     */
    protected String mSuspendReason;//停牌股票的停牌原因
    //是否是从全局截屏触发重写判断分享渠道的逻辑
    protected boolean mIsTriggerFromGlobalScreenShot = false;
    protected TPBaseSpecificationAlertDialog loginDialog; //登陆弹框
    protected TPBaseSpecificationAlertDialog removeDialog;//删除自选股弹框


    /**
     * Taken from the router JSON "opType" key when that key is present. Otherwise it stays null.
     */
    protected String mOpType;//操作类型
    private View thirteenYearsXiaobaoMastView;
    private View thirteenYearsYiDongFenXiMastView;
    /**
     * Top-level keys looked up in the JSON that checkThirteenYearsTask reads. The first key takes
     * precedence over the second.
     */
    private static final String THIRTEEN_YEARS_XIAO_TASK = "stockDetail/xiaobao";
    private static final String THIRTEEN_YEARS_REDPACKET_TASK = "stockDetail/redpacket";

    protected String mFrom;

    private View newUserAiGuideView;

    protected Bitmap bitmapWithoutStatus;

    protected boolean mHasCheckGuideLockScreenBubble = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before the findViewById calls that follow, both here and in the
        // helpers onCreate calls.
        setContentView(R.layout.stockdetails_main_activity);

        HKPayManager.getInstance().addCallback(getUserValidPeriodReqCallback);

        Bundle bundle = getIntent().getExtras();

        // Without extras the method returns right after the layout and pay callback are set. No
        // adapter or receivers exist in that case, so every helper that needs the pager finds
        // null.
        if (null == bundle) {//无启动参数时不做初始化
            return;
        }

        TransactionCallCenter.shared();

        // Registered before the try block, so the receivers exist even when parsing below throws
        // and the activity quits.
        registeBroadCastReceiver();

        registerFlucShowReceiver();

        //初始化任务工具类
        mTaskTool = new StockDetailsTaskTool(this);
        // The task tools are created before parsing because the router task info and initTaskStock
        // may use them later in this method.
        mStockDailyTaskControl = new StockDailyTaskControl(this);
        newUserAiGuideView = findViewById(R.id.new_user_ai_guide_layout);

        // Everything in this block, including the deliberate NullPointerException for an empty
        // list, lands in the catch below. That catch reports the error and finishes the activity
        // after 50 ms.
        try {
            mPrePageId = bundle.getString(INTENT_KEY_OFFSITE_FUND_PRE_PAGE);
            StringBuilder builder = new StringBuilder();


            String section1TabName = bundle.getString("section1_tab_name");

            String section1Tab = null;

            // When the router page-info string is present, it alone decides the stock list. The
            // bundle's list keys are then ignored.
            String routerInfo = getIntent().getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            if (!TextUtils.isEmpty(routerInfo)) {
                JSONObject routerJsonObject = new JSONObject(routerInfo);
                JSONObject transmitInfo = routerJsonObject.optJSONObject("transmitInfo");
                if (transmitInfo != null) {
                    // Only transmitInfo.taskinfo.act_tid is used, and only when it is not empty. A
                    // missing object at either level just skips the task parsing.
                    JSONObject optJSONObject = transmitInfo.optJSONObject("taskinfo");
                    if (optJSONObject != null) {
                        String actTid = optJSONObject.optString("act_tid");
                        if (!TextUtils.isEmpty(actTid)) {
                            parseTaskInfo(actTid);
                        }
                    }
                }

                // Each optional router key is reported or stored only when present, so an absent
                // key leaves the related field at its default.
                if (routerJsonObject.has("fromChId")) {
                    String fromChId = routerJsonObject.optString("fromChId");
                    MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.routing", "fromChId", fromChId);
                }
                if (routerJsonObject.has("sourceurl")) {
                    StockDetailUrlReport.setReportUrl(routerJsonObject.optString("sourceurl"));
                }
                if (routerJsonObject.has("opType")) {
                    mOpType = routerJsonObject.optString("opType");
                }
                // The stock is built from the router's name, code and stockType fields. When
                // stockType is empty, the local database lookup fills in the type.
                String stockType = routerJsonObject.optString("stockType");
                BaseStockData baseStockData = new BaseStockData(routerJsonObject.optString("name"), routerJsonObject.optString("code"), stockType);
                if (TextUtils.isEmpty(stockType)) {
                    SmartDBDataModel.shared().queryStockTypeInDB(baseStockData);
                }

                // The router path always produces a one-element list, so the pager holds a single
                // page and cannot swipe to other stocks.
                mStockList = new ArrayList<>(1);
                mStockList.add(baseStockData);

                // When a top tab title is named, its index is recorded for this stock and
                // mLocationToSection1Provider is set. That flag makes the pager post
                // scrollToStickyGroup 100 ms after it is set up.
                String tabName = routerJsonObject.optString("selectedTabTitle");//明确指定选中的zg区间顶层主tab
                if (!TextUtils.isEmpty(tabName)) {
                    int tabIndex = Section1ProviderIndexHelper.getSectionIndexAndRecord(baseStockData, tabName, true);
                    SessionOneTabMemory.getInstance().setValue(baseStockData, tabIndex);
                    mLocationToSection1Provider = true;
                    // This one tab title also marks the tab memory as pending. Only for this title
                    // is the sub-tab title read.
                    if ("扫雷".equals(tabName)) {
                        SessionOneTabMemory.getInstance().setPending(true);
                    }
                    section1Tab = routerJsonObject.optString("selectedSubTabTitle");
                }

                mTheme = routerJsonObject.optString("theme");

                // Copies every router key into the query string as key=value, using an ampersand
                // before each pair after the first. Values pass through optString, so nested
                // objects appear as their JSON text.
                Iterator<String> iterator = routerJsonObject.keys();
                String key;

                while (iterator.hasNext()) {
                    key = iterator.next();
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    builder.append(key);
                    builder.append("=");
                    builder.append(routerJsonObject.optString(key));
                }
                // Adds the pre-page id only if the router did not already supply it and the id is
                // non-empty. This avoids a duplicate key.
                if (!routerJsonObject.has(OFFSITE_FUND_PRE_PAGE_EVENT) && !TextUtils.isEmpty(mPrePageId)) {
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    builder.append(OFFSITE_FUND_PRE_PAGE_EVENT);
                    builder.append("=");
                    builder.append(mPrePageId);
                }

                // Each trade pair stores the current stock's code next to its payload. This lets a
                // reader of getTradeParamPair or getTradeBasePair check which stock the payload
                // belongs to.
                if (routerJsonObject.has("trade_params")) {
                    String tradePlayParam = routerJsonObject.optString("trade_params");
                    mTradeParamPair = new Pair<>(baseStockData.getStockCodeStr(), tradePlayParam);
                }

                if (routerJsonObject.has("trade_base")) {
                    JSONObject tradePlayBaseJsonObject = routerJsonObject.optJSONObject("trade_base");
                    mTradeBasePair = new Pair<>(baseStockData.getStockCodeStr(), tradePlayBaseJsonObject);
                }

                //小宝新人引导流程
                if (routerJsonObject.has("newUserAiGuide")) {
                    // The shown flag is written before the overlay appears, so the guide appears
                    // at most once for the stored flag even if the user leaves without tapping.
                    boolean isShown = TPMmkvUtil.getBoolean("check_new_user_stock_exp_ai_ayalysis_showed", false);
                    if (!isShown) {
                        // The guide value is parsed as JSON text. If it does not parse, the
                        // exception reaches the outer catch and the activity quits.
                        JSONObject aiGuideObj = new JSONObject(routerJsonObject.optString("newUserAiGuide"));
                        TPMmkvUtil.putBoolean("check_new_user_stock_exp_ai_ayalysis_showed", true);
                        newUserAiGuideView.setVisibility(View.VISIBLE);
                        // Consuming every touch keeps the page underneath from reacting while the
                        // guide overlay is visible.
                        newUserAiGuideView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        View askAiTv = findViewById(R.id.new_user_ai_guide_ask_ai_tv);
                        View knownView = findViewById(R.id.new_user_ai_guide_i_know_tv);

                        // Copies id, title, prompt, scene and subScene from the router JSON into
                        // the item. The later setTitle then replaces the router title with the
                        // guide object's title. The AI page always opens for the fixed index stock
                        // given here, not for the routed stock.
                        askAiTv.setOnClickListener(v -> {
                            AiStikyItem item = new AiStikyItem();
                            item.setId(routerJsonObject.optString("id"));
                            item.setTitle(routerJsonObject.optString("title"));
                            item.setPrompt(routerJsonObject.optString("prompt"));
                            item.setScene(routerJsonObject.optString("scene"));
                            item.setSubScene(routerJsonObject.optString("subScene"));
                            item.setOrgJsonStr(routerJsonObject.toString());
                            item.setTitle(aiGuideObj.optString("title"));
                            newUserAiGuideOpen(new BaseStockData("上证指数", "sh000001", "ZS"), item, routerJsonObject.toString());
                        });

                        // Dismissing only hides the overlay. The shown flag was already stored, so
                        // the guide will not appear again.
                        knownView.setOnClickListener(v -> {
                            newUserAiGuideView.setVisibility(View.GONE);
                        });
                    }
                }

                // Saved so the adapter set-up below can parse a red packet from the router string.
                // When this string is empty, the bundle is read instead.
                String redpacket = routerJsonObject.optString("redpacket");
                this.redEnvelopeBeanStr = redpacket;
            } else {
                // Bundle path: the query string holds only the pre-page id, when one exists.
                if (!TextUtils.isEmpty(mPrePageId)) {
                    builder.append(OFFSITE_FUND_PRE_PAGE_EVENT);
                    builder.append("=");
                    builder.append(mPrePageId);
                }
                // 个股对象ArrayList的索引
                Object simpleStockList = bundle.get(INTENT_KEY_DATA_LIST);
                // The cache entry is accepted only if it is a non-empty ArrayList whose first
                // element is a BaseStockData. Otherwise mStockList stays null and the check below
                // throws.
                if (simpleStockList == null && bundle.get(INTENT_KEY_DATA_LIST_KEY) != null) {
                    String key = (String) bundle.get(INTENT_KEY_DATA_LIST_KEY);
                    Object object = GlobalCacheServiceImpl.getInstance().get(key);
                    if (object instanceof ArrayList && !((ArrayList) object).isEmpty() && ((ArrayList) object).get(0) instanceof BaseStockData) {
                        mStockList = (ArrayList) object;
                    }
                } else {
                    // Reached when the direct list is present, or when neither key is present. In
                    // the second case this assigns null.
                    mStockList = (ArrayList<BaseStockData>) bundle.get(INTENT_KEY_DATA_LIST);
                }
            }

            mPrePageUrlInfo = builder.toString();
            // An empty or null list is turned into an exception so that the catch block handles it
            // the same way as a parse failure.
            if (mStockList == null || mStockList.size() == 0) {
                throw new NullPointerException("stockDetailActivity! mStockList invalid");
            }

            /**
             * 指定zg时，沪深个股定位到诊断tab
             */
            if (!TextUtils.isEmpty(section1TabName) && "zg".equals(section1TabName)) {
                // When section1_tab_name is "zg", the stock at the start index is examined. An
                // index past the end skips this, while a negative index throws into the catch.
                int index = bundle.getInt(INTENT_KEY_CURRENT_STOCK_INDEX);
                if (index < mStockList.size()) {
                    if (mStockList.get(index).isHSMarket()) {

                        //跳转到风险诊断tab
                        if (HSDiagnosisUtil.isDiagnosisOpen()) {
                            int tabIndex = -1;
                            // && binds tighter than ||, so tab 3 is chosen for B shares, or for HS
                            // stocks that are neither KCB nor NQ. Any other stock keeps tabIndex
                            // at -1 and no tab is recorded.
                            if (mStockList.get(index).isHSGP_B() || !mStockList.get(index).isHSGP_A_KCB() &&
                                    mStockList.get(index).isHSGP() && !mStockList.get(index).isHSGPNQ()) {
                                tabIndex = 3;

                            }
                            if (tabIndex >= 0) {
                                SessionOneTabMemory.getInstance().setValue(mStockList.get(index), tabIndex);
                            }
                        }
                    }
                }

            }
            // mSource stays 0 unless the key exists. closeThisActivity treats value 1 specially.
            if (bundle.containsKey("source")) {
                mSource = bundle.getInt("source");
            }
            // Defaults to 0 when the key is absent.
            mCurrentPage = bundle.getInt(INTENT_KEY_CURRENT_STOCK_INDEX);/** 当前显示的个股索引值 */

            //恢复重进时的页面位置
            if (PConfigurationCore.__open_detail_page_reenter_mode) {
                // In reenter mode a saved "onSavePos" replaces the bundle index. When the saved
                // state lacks it, the bundle index is kept.
                if (savedInstanceState != null) {
                    mCurrentPage = savedInstanceState.getInt("onSavePos", mCurrentPage);
                }
            }
            // 选中的自选分组索引值
            mSelectGroupId = bundle.getString(INTENT_KEY_SELECT_GROUP_ID);
            // Both flags default to false when their keys are missing.
            mFromStockMatch = bundle.getBoolean(INTENT_KEY_FROM_STOCKMATCH, false);

            mLocationToDiagnosis = bundle.getBoolean(INTENT_KEY_LOCATION_TO_HS_DIAGNOSIS, false);

            // Kept for closeThisActivity, which checks the same value before anything else.
            mFrom = bundle.getString("from");
            QLog.de("effect", "StockDetailsActivity onCreate() get bundle data ok "
                    + System.currentTimeMillis());
            //若是从OPPO来的数据
            if ("oppo".equals(mFrom)) {
                // Reported only for this one from value. Other values just keep mFrom for
                // closeThisActivity.
                MDMG.getBossReportComponent().reportEvent("dailyactivitysource.oppocellphone.screen");
            }

            // A missing group id falls back to the first portfolio group, so mSelectGroupId is
            // non-null after this line unless that lookup returns null.
            if (mSelectGroupId == null) {
                mSelectGroupId = MDMG.getComponent(GroupsInfoComponent.class).getFirstGroupId();
            }
            ((ImageView) findViewById(R.id.NavigationBar_StockDetail_Cancel)) // 退出按钮
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close button goes through the same routing logic as
                            // closeThisActivity, rather than a plain finish.
                            closeThisActivity();
                        }
                    });

            // The search entry is optional in the layout, so its click handler is attached only
            // when the view exists.
            View stock_detail_search = findViewById(R.id.stock_detail_search);
            if (stock_detail_search != null) {
                stock_detail_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSmartBoxActivity();
                        if (mStockQuoteZoneTopView != null) {
                            mStockQuoteZoneTopView.onSearchClicked();
                        }
                    }
                });
            }

            // mRefreshBtn is used without a null check here and later in refreshContent, so the
            // layout must contain this id.
            mRefreshBtn = (RefreshButton) findViewById(R.id.NavigationBar_Stock_Refresh);
            mRefreshBtn.setUseNewProgressStyle(true);
            // Returning true reports the click as handled. refreshContent starts the spinner only
            // when the page has data.
            mRefreshBtn.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View v) {
                    PLog.log(PLogTag.HANGQING_LOG, "stockdetail refresh button clicked");
                    refreshContent();
                    return true;
                }
            });

            // dynamic text color
            if (this instanceof IDynamicNewView) {
                // Skin attributes are registered only when the concrete subclass implements
                // IDynamicNewView.
                dynamicAddView(mRefreshBtn.getIconView(), "textColor", R.color.stare_bar_text_color);
                dynamicAddView(mRefreshBtn.getProgressBar(), "indeterminateDrawable", R.drawable.white_progress_bar_drawable);
            }

            mNavCenterCanvas = findViewById(R.id.NavigationBar_Center_Canvas);
            mNaviTitle = (TextView) findViewById(R.id.NavigationBar_Stock_Name);
            mNaviSubTitleContainer = findViewById(R.id.navigationBar_subtitle_container);
            mNaviTime = (TextView) findViewById(R.id.NavigationBar_Stock_Code);
            mNaviQuote = (TextView) findViewById(R.id.NavigationBar_Stock_Price);
            mTitleStockNameContainer = (ViewGroup) findViewById(R.id.NavigationBar_title_container);

            // The adapter gets the resolved list and the stock-match flag. Theme and pre-page
            // query are set right after, before the adapter is attached to the pager.
            mPagerAdapter = new StockDetailsPagerAdapter(getSupportFragmentManager(), mStockList, mFromStockMatch);


            mPagerAdapter.setTheme(mTheme);
            mPagerAdapter.setPrePageEvent(mPrePageUrlInfo);

            // A router red packet that parses is stored in RedEnvelopeManager under its stock code
            // and passed to the adapter. One that fails to parse leaves the adapter without a
            // packet. Without a router string, the bundle is read instead.
            if (!TextUtils.isEmpty(redEnvelopeBeanStr)) {
                RedPocketBean pocketBean = StockReadIntentUtils.INSTANCE.readFromRouter(redEnvelopeBeanStr);
                if (pocketBean != null) {
                    RedEnvelopeManager.INSTANCE.getEnvelopeMap().put(pocketBean.getStockCode(), pocketBean);
                    mPagerAdapter.setRedPocket(pocketBean);
                }
            } else {
                mPagerAdapter.setRedPocket(StockReadIntentUtils.INSTANCE.readIntent(bundle));
            }

            mViewPager = (GestureViewPager) findViewById(R.id.stock_detail_viewpager);
            if (mViewPager != null) {
                // The adapter is attached before setCurrentItem, so the start index refers to
                // pages that exist. An offscreen limit of 1 keeps one neighbour page on each side.
                mPagerAdapter.setNestedModeCallback(mViewPager);
                mViewPager.setAdapter(mPagerAdapter);
                mViewPager.setOnPageChangeListener(this);
                mViewPager.setOffscreenPageLimit(1);//最多缓存一页
                mViewPager.setCurrentItem(mCurrentPage);

                // Runs after setCurrentItem, so getCurrentFragment inside initTaskStock resolves
                // the page at the start index.
                initTaskStock(getCurStockData());

                if (mLocationToDiagnosis || mLocationToSection1Provider) {
                    final String finalSection1Tab = section1Tab;
                    // Posted on the pager 100 ms later instead of run inline. The page is looked
                    // up again at run time and scrolled only if it is a native detail fragment.
                    mViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TPBaseFragment fragment = getCurrentFragment();
                            if (fragment instanceof StockDetailsFragment) {
                                ((StockDetailsFragment) fragment).scrollToStickyGroup();
                            }
                        }
                    }, 100);
                }
            }

            // Registers the observer above, so message-center changes can refresh the quote of the
            // visible stock.
            if (mMessageCenterDBObserver != null) {
                MessageCenterDB.getInstance(getApplicationContext()).registerObserver(mMessageCenterDBObserver);
            }

            // Same index as the pager's start page. An out-of-range index throws here into the
            // catch.
            BaseStockData baseStockData = mStockList.get(mCurrentPage);
            //判断从哪里进入页面
            String transferAction = bundle.getString("transfer_action");
            // A launch from a notification reports the click and sets reporting source "2". If the
            // user is logged in, message syncing also starts with a 5000 ms cycle. Every other
            // launch sets source "3".
            if (transferAction != null && transferAction.equals("action_transfer_from_notification")) {
                MDMG.getBossReportComponent().reportEvent("stock_price_remind_push_click", "stockid", baseStockData.mStockCode.toString(12));
                LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                if (loginComponent.isLoggedIn()) {
                    String openid = loginComponent.getUserId();
                    MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).startCycleSyncingTask(openid, 5000L);
                }
                MDMG.getBossReportComponent().setSource("2");
            } else {
                MDMG.getBossReportComponent().setSource("3");
            }

            //来自widget的点击统计
            String transferFromPath = bundle.getString("intent_from_path");
            // Only the value "widget" is reported. Any other non-null path is ignored.
            if (transferFromPath != null) {
                if (transferFromPath.equals("widget")) {
                    MDMG.getBossReportComponent().reportEvent("widget_to_stock_detail", "stockid", baseStockData.mStockCode.toString(12));
                }
            }
            //刷新汇率
            refreshExchangeRate();

            //预加载交易页显示模式配置
            requestTradeScreenModeConfig();

            // Created after the list is final. If the start stock is already in the portfolio, the
            // add-to-portfolio task is hidden at once.
            mStockDetailsLoginBar = new StockDetailsLoginBar(this);
            if (baseStockData != null && baseStockData.mStockCode != null &&
                    MDMG.getComponent(GroupsInfoComponent.class).isStockInPortfolioList
                            (baseStockData.mStockCode.toString(12))) {
                OperationTaskManager.getInstance().hideTask("stockdetailadd", this);
            }

            //check 十三周年小宝
            checkThirteenYearsTask();

        } catch (Exception e) {
            // The bundle text is attached to the crash report for diagnosis. The activity then
            // finishes silently 50 ms later instead of showing a broken page.
            String extraInfo = bundle != null ? "数据：" + bundle.toString() : "";

            CrashReport.postException(4, "stockdetail oncreat异常", "stockdetail oncreat " + extraInfo + " 异常信息：" + e.toString(), null, null);

            PLog.log(PLogTag.EXCEPTION_LOG, Log.getStackTraceString(e));
            // 初始化异常时，自动finish activity
            TPActivityHelper.delaySilentQuitActivity(StockDetailsActivityBase.this, 50);
        }

        // Logged whether onCreate succeeded or fell into the catch.
        QLog.de("effect", "StockDetailsActivity onCreate() completed " + System.currentTimeMillis());
    }

    /**
     * Reads a one-shot hybrid value and removes it right away, so each stored value can show a
     * guide only once. When the first key is present and non-null, the second key is ignored.
     * Malformed JSON is only printed.
     */
    private void checkThirteenYearsTask() {
        String res = HybridKeyValueMemoryManager.getInstance().getValue("yy_act_ai_task");
        if (TextUtils.isEmpty(res)) {
            return;
        }
        HybridKeyValueMemoryManager.getInstance().remove("yy_act_ai_task");
        try {
            JSONObject json = new JSONObject(res);
            if (!json.has(THIRTEEN_YEARS_XIAO_TASK) || json.isNull(THIRTEEN_YEARS_XIAO_TASK)) {
                if (!json.has(THIRTEEN_YEARS_REDPACKET_TASK) || json.isNull(THIRTEEN_YEARS_REDPACKET_TASK)) {
                    return;
                }
                JSONObject redPacketInfoJson = json.optJSONObject(THIRTEEN_YEARS_REDPACKET_TASK);
                if (redPacketInfoJson == null) {
                    return;
                }
                String text = redPacketInfoJson.optString("text");
                initThirteenYearsRedPacketTask(text);
            } else {
                JSONObject xiaoTaskInfoJson = json.optJSONObject(THIRTEEN_YEARS_XIAO_TASK);
                if (xiaoTaskInfoJson == null) {
                    return;
                }
                String text = xiaoTaskInfoJson.optString("text");
                initThirteenYearsXiaoTask(text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the guide overlay from its ViewStub. After one inflation the stub is no longer in
     * the view tree, so a later call finds null and returns early.
     */
    private void initThirteenYearsXiaoTask(String text) {
        ViewStub thirteenYearsXiaobaoViewStub = findViewById(R.id.thirteen_years_xiaobao_guide_viewstub);
        if (thirteenYearsXiaobaoViewStub == null) {
            return;
        }
        thirteenYearsXiaobaoMastView = thirteenYearsXiaobaoViewStub.inflate();
        thirteenYearsXiaobaoMastView.setVisibility(View.VISIBLE);

        thirteenYearsXiaobaoMastView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        View tiyanBtn = thirteenYearsXiaobaoMastView.findViewById(R.id.thirteen_years_xiaobao_tiyan_btn);
        tiyanBtn.setOnClickListener(v -> {
            thirteenYearsXiaobaoMastView.setVisibility(View.GONE);
            if (mViewPager != null) {
                // After the overlay closes, taskSetStockData runs again 100 ms later with the
                // current quote data and the current page.
                mViewPager.postDelayed(() -> taskSetStockData(mCurrentSimpleStockData, getCurrentFragment()), 100);
            }
        });
    }

    /**
     * Same overlay pattern as the method above, but its button only hides the overlay and starts
     * no task refresh.
     */
    private void initThirteenYearsRedPacketTask(String text) {
        ViewStub yidongfenxiViewStub = findViewById(R.id.thirteen_years_yidongfenxi_guide_viewstub);
        if (yidongfenxiViewStub == null) {
            return;
        }
        thirteenYearsYiDongFenXiMastView = yidongfenxiViewStub.inflate();
        thirteenYearsYiDongFenXiMastView.setVisibility(View.VISIBLE);

        thirteenYearsYiDongFenXiMastView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        View tiyanBtn = thirteenYearsYiDongFenXiMastView.findViewById(R.id.thirteen_years_yidongfenxi_tiyan_btn);
        tiyanBtn.setOnClickListener(v -> thirteenYearsYiDongFenXiMastView.setVisibility(View.GONE));
    }

    private void requestTradeScreenModeConfig() {
        TradeWebViewModeManager.INSTANCE.preloadRequestUserSetting();
    }

    /**
     * Tells the visible page, native or H5, that it slid in, then passes the stock to the
     * taskSetStockData hook. A null page still reaches the hook.
     */
    private void initTaskStock(BaseStockData stockData) {
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment instanceof StockDetailsH5Fragment) {
            ((StockDetailsH5Fragment) fragment).slideIn();
        } else if (fragment instanceof StockDetailsFragment) {
            ((StockDetailsFragment) fragment).slideIn();
        }
        taskSetStockData(stockData, fragment);

    }

    /**
     * Empty hook called at start-up, after swipes and after the guide closes. Subclasses override
     * it to bind daily task data.
     */
    protected void taskSetStockData(BaseStockData stockData, TPBaseFragment fragment) {
    }


    /**
     * The two trade pairs are filled only from router JSON. resetTradeBasePair clears only the
     * base pair.
     */
    private Pair<String, String> mTradeParamPair = null;
    private String redEnvelopeBeanStr = null;
    private Pair<String, JSONObject> mTradeBasePair = null;

    /**
     * Builds a one-stock fallback list and fills in its fields from the local stock database.
     */
    protected ArrayList<BaseStockData> getDefaultDataList() {
        BaseStockData baseStockData = new BaseStockData("示例股票", "hk00700", "");
        SmartDBDataModel.shared().queryStockInfoInDB(baseStockData);
        ArrayList<BaseStockData> list = new ArrayList<>();
        list.add(baseStockData);

        return list;
    }

    /**
     * A stored flag chooses between two search pages. Both receive from-path 102 and, when one
     * exists, the first portfolio group as the group to preselect. The same analytics event
     * records which page type was opened.
     */
    protected void showSmartBoxActivity() {
        boolean isKuiklySearchEnable = TPMmkvUtil.getBoolean("kuikly_search_enabled", false);
        Bundle bundle;

        String defaultSelectGroupId = MDMG.getComponent(GroupsInfoComponent.class).getFirstGroupId();

        if (isKuiklySearchEnable) {
            WebPageBean webPageBean = new WebPageBean();
            webPageBean.p_key = "CSearchPage";
            webPageBean.p_showNav = true;
            webPageBean.p_param = new HashMap<>();
            webPageBean.p_param.put("intent_from_path", 102);
            if (!TextUtils.isEmpty(defaultSelectGroupId)) {
                webPageBean.p_param.put("intent_select_group", defaultSelectGroupId);
            }
            RouterFactory.getInstance().jumpToSchemeWithCodes(this, "qqstock://Kuikly?info=" + RouterUtil.encode(webPageBean.toJson()) + "&launchMode=67108864", null, 102, 101);

            BeaconReport.getInstance().report(BeaconEvent.builder()
                    .withAppKey("YOUR_BEACON_APP_KEY").
                    withCode("search_page_created").
                    withParams("page_type", "kuikly").build());
        } else {
            bundle = new Bundle();
            if (!TextUtils.isEmpty(defaultSelectGroupId)) {
                bundle.putString("intent_select_group", defaultSelectGroupId);
            }
            bundle.putInt("intent_from_path", 102);
            RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://GotoStockSearch", bundle);
            BeaconReport.getInstance().report(BeaconEvent.builder()
                    .withAppKey("YOUR_BEACON_APP_KEY").
                    withCode("search_page_created").
                    withParams("page_type", "native").build());
        }
        // The click is reported only when mCurrentPage is a valid index into a non-empty list.
        if (mStockList != null && mStockList.size() > 0 && mCurrentPage >= 0 && mCurrentPage < mStockList.size()) {//查看个股信息
            BaseStockData chooseStockData = mStockList.get(mCurrentPage);
            if (chooseStockData != null) {
                MDMG.getBossReportComponent().reportEvent("sd_search_view_click",
                        "stockid", chooseStockData.mStockCode.toString(12));
            }
        }
    }

    /**
     * The from-value check comes first and always plainly closes. Otherwise, if this activity is
     * the last on the stack, the app jumps to the home scheme before closing. When it is not last
     * and mSource is 1, mIsCancel decides between jumping home with launchMode 4 and closing.
     */
    protected void closeThisActivity() {
        boolean needRouter = TPActivityHelper.isAtEndOfStack(this);
        if ("oppo".equals(mFrom)) {
            TPActivityHelper.closeActivity(this);
        } else if (!needRouter) {
            if (mSource == 1) {//行情首页
                if (mIsCancel) {
                    try {
                        RouterFactory.getInstance().jumpToScheme(this, "qqstock://QQStock?launchMode=4");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    TPActivityHelper.closeActivity(this);
                }
            } else {
                TPActivityHelper.closeActivity(this);
            }
        } else {//跳转行情首页
            RouterFactory.getInstance().jumpToSchemeWithCodes(this, "qqstock://QQStock", null, 108, 109);
            TPActivityHelper.closeActivity(this);
        }
    }

    /**
     * 刷新当前个股详情页
     */
    public void updateCurrentFragment() {
        if (mPagerAdapter != null) {
            TPBaseFragment fragment = getCurrentFragment();
            if (fragment != null && fragment instanceof StockDetailsFragment) {
                ((StockDetailsFragment) fragment).refreshQuote();
            }
        }
    }

    /**
     * Asks the adapter's instantiateItem for the pager's current item. It returns null until
     * onCreate has created both the pager and the adapter.
     */
    public TPBaseFragment getCurrentFragment() {
        TPBaseFragment fragment = null;
        if (mViewPager != null && mPagerAdapter != null) {
            fragment = (TPBaseFragment) mPagerAdapter.instantiateItem(mViewPager,
                    mViewPager.getCurrentItem());
        }
        return fragment;
    }

    //添加盘中盘后行情切换广播接收监听
    protected BroadcastReceiver mFlucShowModeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onFlucShowChange();
        }
    };

    /**
     * On API 33 and above the not-exported flag is passed. Once unregistered, the field is null,
     * so calling this again registers nothing.
     */
    protected void registerFlucShowReceiver() {
        if (mFlucShowModeReceiver != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverMonitor.registerReceiver(this, mFlucShowModeReceiver,
                        new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                ReceiverMonitor.registerReceiver(this, mFlucShowModeReceiver,
                        new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
            }

        }
    }

    /**
     * Nulling the field makes a second unregister a no-op and prevents any later re-registration.
     */
    protected void unregisterFlucShowReceiver() {
        if (mFlucShowModeReceiver != null) {
            ReceiverMonitor.unregisterReceiver(this, mFlucShowModeReceiver);
            mFlucShowModeReceiver = null;
        }
    }

    protected void onFlucShowChange() {
        refreshContent();
    }


    /* 刷新个股详情页 */
    protected void refreshContent() {
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof StockDetailsFragment) {
            StockDetailsFragment detailsFragment = (StockDetailsFragment) fragment;
            if (detailsFragment.getAdapter() != null && detailsFragment.getAdapter().getGroupCount() > 0) {
                BaseStockData baseStockData = detailsFragment.stockData;
                MDMG.getBossReportComponent().reportEvent("sd_click_refresh", "stockid",
                        baseStockData != null ? baseStockData.mStockCode.toString(12) : "");

                mRefreshBtn.startAnimation();
                //刷新个股的沪港通状态
                refreshHGT();
                refreshCurrentFragment(false, true);
                return;
            }

        }
        if (fragment instanceof StockDetailsH5Fragment) {
            ((StockDetailsH5Fragment) fragment).reloadWebView();
        }
    }

    /**
     * 刷新列表中所有个股的沪港通状态
     */
    public void refreshHGT() {
        if (mStockList != null && mStockList.size() > 0) {
            StringBuilder builder = new StringBuilder(512);
            for (BaseStockData baseStockData : mStockList) {
                if (builder.length() > 0) builder.append("|");
                builder.append(baseStockData.mStockCode.toString(12));
            }

            String codeStr = builder.toString();
            // With the initial handle of -1, the first cancel has no earlier request to match.
            GetStockTagCallCenter.getInstance().cancelRequest(mStockStatusReqHandle);
            mStockStatusReqHandle = GetStockTagCallCenter.getInstance().requestStockTag(codeStr, new GetStockTagCallCenter.GetHGTStatusCallback() {
                @Override
                public void onHGTStatus(int errCode) {
                    //请求成功时只刷新沪港通相关的内容
                    if (errCode == 0) {
                        if (mPagerAdapter == null)
                            return;

                        TPBaseFragment fragment = getCurrentFragment();
                        if (fragment instanceof StockDetailsFragment) {
                            ((StockDetailsFragment) fragment).autoRefresh();
                        }
                    }
                }
            });
        }
    }

    protected void refreshExchangeRate() {
        ExchangeRateDataCenter.getInstance().refreshRates();
    }

    /**
     * Shortcut that never reapplies the graph type or sticky scroll.
     */
    protected void refreshCurrentFragment(boolean replace, boolean stockChanged) {
        refreshCurrentFragment(replace, stockChanged, false);
    }

    /**
     * H5 pages and null pages are skipped. The native page refreshes its header and session state,
     * and if reloadContent is set, its graph type and sticky scroll. The title bar is then updated
     * from the stock at the pager's current item.
     */
    protected void refreshCurrentFragment(boolean replace, boolean stockChanged, boolean reloadContent) {
        if (mStockList == null) {
            return;
        }

        TPBaseFragment fragment = getCurrentFragment();

        //H5页面不在此刷新
        if (fragment instanceof StockDetailsH5Fragment) {
            return;
        }

        StockDetailsFragment stockFragment = (StockDetailsFragment) fragment;
        if (stockFragment == null)
            return;

        StockDetailsBottomBar bar = stockFragment.getBottomBar();
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }

        stockFragment.refreshHeader();
        stockFragment.restoreSessionState();

        if (reloadContent) {
            stockFragment.applyGraphType();
            stockFragment.restoreStickyScroll();
        }

        BaseStockData baseStockData = mStockList.get(mViewPager.getCurrentItem());
        updateNaviBarContent(baseStockData, stockFragment.getSimpleStockData(),
                stockFragment.getDisplayText());

        // A changed stock calls refreshAll(true, false, true), while an unchanged one calls
        // refreshAll(false, true, false), so the first two flags are always opposite.
        if (stockChanged) {
            stockFragment.refreshAll(true, false, stockChanged);
        } else {
            stockFragment.refreshAll(false, true, stockChanged);
        }
    }

    /**
     * Unregisters first, so calling this again does not leave two receivers for the same actions.
     * The local receiver object is reused across calls.
     */
    protected void registeBroadCastReceiver() {
        try {
            unRegisterBroadCastReceiver();
            myBroadcastReceiver = new MyBroadcastReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_HOTIZONAL_SWIPE);
            intentFilter.addAction(ACTION_STOCK_DETAIL_SCROLL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverMonitor.registerReceiver(this, myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ReceiverMonitor.registerReceiver(this, myBroadcastReceiver, intentFilter);
            }

            if (mLocalReceiver == null)
                mLocalReceiver = new LocalReceiver();
            mLocalReceiver.registerBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unRegisterBroadCastReceiver() {
        if (myBroadcastReceiver != null)
            ReceiverMonitor.unregisterReceiver(this, myBroadcastReceiver);
        if (mLocalReceiver != null)
            mLocalReceiver.unRegisterBroadcast();
    }

    /**
     * Swipe broadcasts move the pager, without animation, to the stock whose code matches, then
     * reset its graph tab. Scroll broadcasts update the title only for the stock now on screen.
     */
    protected class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Bundle bundle = intent.getExtras();

            if (ACTION_HOTIZONAL_SWIPE.equals(action)) { // 横向滑动，切换个股
                MDMG.getBossReportComponent().reportEvent("sd.gravity.shu.revolve");
                if (bundle != null) {
                    int tabIndex = bundle.getInt(INTENT_KEY_CURRENT_STOCK_INDEX);
                    BaseStockData baseStockData = (BaseStockData) bundle.get("BaseStockData");

                    // A stock that is not in the list gives -1, and the broadcast is then ignored.
                    int index = getStockDataIndex(baseStockData);
                    if (index >= 0) {
                        mViewPager.setCurrentItem(index, false);
                        reSetGraphicTab(tabIndex);
                    }
                }

            } else if (ACTION_STOCK_DETAIL_SCROLL.equals(action)) {//滑动

                if (bundle != null) {

                    TPBaseFragment fragment = getCurrentFragment();
                    if (fragment == null) return;

                    BaseStockData baseStockData = (BaseStockData) bundle.get("BaseStockData");

                    // A scroll broadcast from a page that is no longer current is dropped, so a
                    // late event cannot change another stock's title.
                    if (baseStockData == null || !baseStockData.equals(getCurStockData()))
                        return;

                    boolean showQuotePrice = bundle.getBoolean("showQuotePrice");
                    // Work happens only when the requested mode differs from the current one, so
                    // repeated broadcasts with the same value do not restart the animation.
                    if (mNaviShowQuote != showQuotePrice) {
                        mNaviShowQuote = showQuotePrice;
                        if (fragment instanceof StockDetailsFragment) {
                            StockDetailsFragment detailsFragment = (StockDetailsFragment) fragment;
                            updateNaviBarContent(mStockList.get(mViewPager.getCurrentItem()), detailsFragment.getSimpleStockData(), detailsFragment.getDisplayText());
                        } else if (fragment instanceof StockDetailsH5Fragment) {
                            ((StockDetailsH5Fragment) fragment).notifyWebViewChange();
                        }

                        QLog.dd("QuoteTitle", "showQuotePrice = " + showQuotePrice);

                        startSwicthSubTitleAnim();
                    }
                }

            }
        }

    }

    protected LocalReceiver mLocalReceiver;

    /**
     * Listens for one share-related action. It acts only after onWhereToShare has set
     * mHasCompleteShare, marking the share as started and dismissing the share-task bubble.
     */
    protected class LocalReceiver extends CommonBroadCastReceiver {

        @Override
        protected List<String> getActions() {
            ArrayList<String> actions = new ArrayList<>();
            actions.add("BROADCAST_SHARE_ENTER_CIRCLE_SHARE");
            return actions;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (mHasCompleteShare && "BROADCAST_SHARE_ENTER_CIRCLE_SHARE".equals(action)) {
                isGotoShare = true;
                if (StockDetailsActivityBase.this instanceof IAwardTaskContainer) {
                    String taskId = TaskUtils.findBubbleTask("stockDetailShare", StockDetailsActivityBase.this);
                    if (!TextUtils.isEmpty(taskId)) {
                        OperationTaskManager.getInstance().dismissTask(taskId, (IAwardTaskContainer) StockDetailsActivityBase.this, "shareButton");
                    }
                }

            }
        }
    }


    /**
     * Compares stock codes as strings and returns the first matching position. It returns -1 when
     * the list or argument is null or no code matches.
     */
    protected int getStockDataIndex(BaseStockData baseStockData) {
        if (mStockList != null) {
            for (int i = 0; i < mStockList.size(); i++) {
                BaseStockData stockData = mStockList.get(i);
                if (stockData != null && stockData.mStockCode != null && baseStockData != null && stockData.mStockCode.toString(12).equals(baseStockData.mStockCode.toString(12))) {
                    return i;
                }
            }
        }

        return -1;
    }


    /**
     * 重设当前个股的图形Tab
     *
     * @param tabIndex
     */
    protected void reSetGraphicTab(int tabIndex) {

        TPBaseFragment fragment = getCurrentFragment();
        if (fragment instanceof StockDetailsFragment) {
            StockDetailsFragment f = (StockDetailsFragment) fragment;
            f.selectGraphType(f.getDefaultGraphIndex());
        }
    }

    /**
     * start animation between time and stock price
     */
    protected void startSwicthSubTitleAnim() {
        if (mNaviQuote == null || mNaviTime == null) {
            return;
        }

        mNaviQuote.setVisibility(View.VISIBLE);
        mNaviTime.setVisibility(View.VISIBLE);

        AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mNaviShowQuote) {
                    mNaviQuote.setVisibility(View.VISIBLE);
                    mNaviTime.setVisibility(View.GONE);
                    mNaviQuote.setTranslationY(0);
                    mNaviTime.setTranslationY(0);
                } else {
                    mNaviQuote.setVisibility(View.GONE);
                    mNaviTime.setVisibility(View.VISIBLE);
                    mNaviQuote.setTranslationY(0);
                    mNaviTime.setTranslationY(0);
                }
            }
        };


        // Listeners are removed before cancel, because cancel would otherwise fire the old end
        // listener and reset views mid-switch.
        if (mNaviTimeAnim != null) {
            mNaviTimeAnim.removeAllListeners();
            mNaviTimeAnim.cancel();
            mNaviTimeAnim = null;
        }
        if (mNaviQuoteAnim != null) {
            mNaviQuoteAnim.removeAllListeners();
            mNaviQuoteAnim.cancel();
            mNaviQuoteAnim = null;
        }
        float animWindowHeight = ResourceUtil.getDimension2(R.dimen.stockdetails_titlebar_subtitle_height);
        if (mNaviShowQuote) {
            mNaviQuoteAnim = ObjectAnimator.ofFloat(mNaviQuote, "translationY", animWindowHeight, 0);
            mNaviQuoteAnim.setDuration(300);
            mNaviQuoteAnim.setInterpolator(new AccelerateInterpolator());
            // Only the quote animator carries the end listener. It hides the outgoing text and
            // clears both translations after the slide.
            mNaviQuoteAnim.addListener(animatorListenerAdapter);
            mNaviQuoteAnim.start();
            mNaviTimeAnim = ObjectAnimator.ofFloat(mNaviTime, "translationY", 0, -animWindowHeight);
            mNaviTimeAnim.setDuration(300);
            mNaviTimeAnim.setInterpolator(new AccelerateInterpolator());
            mNaviTimeAnim.start();
        } else {

            mNaviQuoteAnim = ObjectAnimator.ofFloat(mNaviQuote, "translationY", 0, animWindowHeight);
            mNaviQuoteAnim.setDuration(300);
            mNaviQuoteAnim.addListener(animatorListenerAdapter);
            mNaviQuoteAnim.setInterpolator(new AccelerateInterpolator());
            mNaviQuoteAnim.start();
            mNaviTimeAnim = ObjectAnimator.ofFloat(mNaviTime, "translationY", -animWindowHeight, 0);
            mNaviTimeAnim.setDuration(300);
            mNaviTimeAnim.setInterpolator(new AccelerateInterpolator());
            mNaviTimeAnim.start();
        }
    }

    /**
     * Acts only for stocks with status 'S'. It requests the reason when the cached text is empty
     * or the stock differs from the previous one. Otherwise it shows the cache, shrinking it to
     * fit the width once the view has a width above 0.
     */
    protected void updateStockSuspendReason(BaseStockData stockData, BaseStockData lastStockData) {
        if (stockData == null) {
            return;
        }
        if (stockData.mStockStatus == 'S') {//停牌
            if (mSuspendReason == null || mSuspendReason.length() == 0
                    || !stockData.equals(lastStockData)) {
                //发起休市详细原因请求
                mSuspendReasonReqHandle = GetStockTagCallCenter.getInstance().requestSuspendReason(stockData.mStockCode.toString(12), stockData, this);
            } else {
                if (mNaviTime.getWidth() > 0) {
                    TextViewUtil.setAndShrinkTextSize(mNaviTime, mNaviTime.getWidth(), mSuspendReason, 13);
                } else {
                    mNaviTime.setText(mSuspendReason);
                }
            }
        }
    }

    /**
     * dismiss all dialog
     */
    protected void dismissAllDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (removeDialog != null) {
            removeDialog.dismiss();
            removeDialog = null;
        }
    }

    /**
     * The superclass call is wrapped in a try, so an exception there cannot stop the share and
     * permission handling below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Intent finalIntent = data;
        if (requestCode == ACTIVITY_SHARE_STOCK_DETAIL) {
            // Share results act only on RESULT_CANCELED with data. The extras pick the channel and
            // options, and the share itself runs 300 ms later on a new Handler.
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                try {
                    Bundle bundle = finalIntent.getExtras();
                    final int toWhere = bundle.getInt("toWhere");
                    final boolean isShortShot = bundle.getBoolean("isShortShot");
                    final boolean hasCompleteShareTask = bundle.getBoolean("hasCompleteTask", false);
                    final String shareCodeStr = bundle.getString("ShareCodeStr");

                    final String shareTips = bundle.getString("shareTips");

                    final StockShareParams params = new StockShareParams();
                    params.setShareTips(shareTips);
                    params.setShareCodeStr(shareCodeStr);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onWhereToShare(toWhere, isShortShot, hasCompleteShareTask, params);
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == ACTIVITY_SHARE_DIAGNOSE_STOCK) {
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                try {
                    Bundle bundle = finalIntent.getExtras();
                    final int toWhere = bundle.getInt("toWhere");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onShareDiagnose(toWhere, true);
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == ACTIVITY_SHARE_RISK_STOCK) {
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                try {
                    Bundle bundle = finalIntent.getExtras();
                    final int toWhere = bundle.getInt("toWhere");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onShareRisk(toWhere);
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 256) {//悬浮窗权限

            boolean isOpen;
            boolean showToast;
            // Three outcomes follow. With both permissions, the stock is added to the lock screen
            // and a toast is shown. Without the overlay permission, nothing more is requested and
            // the toast path runs with isOpen false. With only the overlay permission, the ROM
            // permission is requested and its result later arrives as request 600.
            boolean isOpenFloatWindow = FloatPermissionManager.getInstance().checkPermission(this);
            boolean hasLockScreenFunctionPermission = ROMSpecialPermissionUtils.hasLockScreenFunctionPermission(StockDetailsActivityBase.this);
            if (isOpenFloatWindow && hasLockScreenFunctionPermission) {
                LockScreenLocalStocksManager.INSTANCE.addStock(getCurStockData());
                PortfolioSettingUtils.getInstance().setLockScreenOpen(true);
                PortfolioSettingUtils.getInstance().syncSettings();
                isOpen = true;
                showToast = true;
            } else if (!isOpenFloatWindow){
                //未同意悬浮窗不再继续申请其他的权限
                isOpen = false;
                showToast = true;
            } else {
                isOpen = false;
                showToast = false;
                // The dialog flag is captured before it is cleared, so onApply can still hand the
                // request over to the ROM-permission flag.
                boolean isApplyingPermission = MyGroupsChooseDialog.isApplyingFloatPermission;

                if (MyGroupsChooseDialog.isApplyingFloatPermission) {
                    MyGroupsChooseDialog.isApplyingFloatPermission = false;
                }

                ROMSpecialPermissionUtils.applyROMSpecialPermission(this, new ROMSpecialPermissionUtils.OnApplyListener() {
                    @Override
                    public void onApply() {
                        if (isApplyingPermission) {
                            MyGroupsChooseDialog.isApplyingROMSpecialPermission = true;
                        }
                        //打开设置页
                        ROMSpecialPermissionUtils.jumpToPermissionPage(StockDetailsActivityBase.this);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            }

            // A request started from the group dialog only updates the bottom bar's lock-screen
            // switch. Any other request shows a toast only on success, with a different message
            // when the market is closed.
            if (showToast) {
                if (MyGroupsChooseDialog.isApplyingFloatPermission) {
                    MyGroupsChooseDialog.isApplyingFloatPermission = false;
                    TPBaseFragment fragment = getCurrentFragment();
                    if (fragment instanceof StockDetailsFragment) {
                        StockDetailsBottomBar bar = ((StockDetailsFragment) fragment).getBottomBar();
                        if (bar != null) {
                            bar.setLockScreenEnabled(isOpen);
                        }
                    }

                } else {
                    if (isOpen) {
                        String msg = "设锁屏成功";
                        boolean isStatesOpen = true;
                        if (mCurrentSimpleStockData != null) {
                            isStatesOpen = MarketsStatus.shared().getMarketStatuesByStock(mCurrentSimpleStockData);
                        }
                        if (!isStatesOpen) {
                            msg = "现在非交易时间，锁屏盘中显示";
                        }

                        DesignSpecificationToast.INSTANCE.showToast(this, msg);
                    }
                }


            }

        } else if (requestCode == 600) {//锁屏(iqoo、oppo等在设置ROM权限)
            // Success depends only on the ROM lock-screen permission. The dialog flag decides
            // between updating the bottom bar and showing the toast, as in the 256 branch.
            boolean isOpen = false;
            if (ROMSpecialPermissionUtils.hasLockScreenFunctionPermission(StockDetailsActivityBase.this)) {
                LockScreenLocalStocksManager.INSTANCE.addStock(getCurStockData());
                PortfolioSettingUtils.getInstance().setLockScreenOpen(true);
                PortfolioSettingUtils.getInstance().syncSettings();
                isOpen = true;
            }
            if (MyGroupsChooseDialog.isApplyingROMSpecialPermission) {
                MyGroupsChooseDialog.isApplyingROMSpecialPermission = false;
                TPBaseFragment fragment = getCurrentFragment();
                if (fragment instanceof StockDetailsFragment) {
                    StockDetailsBottomBar bar = ((StockDetailsFragment) fragment).getBottomBar();
                    if (bar != null) {
                        bar.setLockScreenEnabled(isOpen);
                    }
                }
            } else {
                if (isOpen) {
                    String msg = "设锁屏成功";
                    boolean isStatesOpen = true;
                    if (mCurrentSimpleStockData != null) {
                        isStatesOpen = MarketsStatus.shared().getMarketStatuesByStock(mCurrentSimpleStockData);
                    }
                    if (!isStatesOpen) {
                        msg = "现在非交易时间，锁屏盘中显示";
                    }

                    DesignSpecificationToast.INSTANCE.showToast(this, msg);
                }
            }
        }
    }

    @Override
    public void reportStrategy(String strategy) {
        MDMG.getBossReportComponent().reportEvent("act.zxTask.geguye_experiment_show",
                "stockid", getStockCode(),
                "report_info", strategy);
    }

    protected Handler mShareTickHandler = new Handler();

    /**
     * Clears every pending tick first, so only the most recent delay runs. When it fires, an INIT
     * share task ends its tick and updates the share icon. Any other case refreshes the page view,
     * while a share task is always reported.
     */
    protected void resetTick(int time) {
        mShareTickHandler.removeCallbacksAndMessages(null);
        mShareTickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TPBaseFragment fragment = getCurrentFragment();

                if (fragment instanceof IStockDetailsBaseFragment && ((IStockDetailsBaseFragment) fragment).getBottomBar() != null) {
                    BaseStockTask t = mStockDailyTaskControl.getCurrentTask();
                    StockDetailsBottomBar bar = (StockDetailsBottomBar) ((IStockDetailsBaseFragment) fragment).getBottomBar();

                    boolean waited = false;
                    if (t instanceof BaseShareStockTask) {
                        waited = true;
                        StockReportUtils.INSTANCE.reportTaskExplore(t.getDataBean(), getStockCode());
                    }

                    if (waited && t.getTaskStatus() == TaskStatus.INIT) {
                        ((BaseShareStockTask) t).onTickEnd();
                        bar.setShareIconTaskInfo(t.getDataBean());
                    } else {
                        ((IStockDetailsBaseFragment) fragment).refreshView();
                    }
                }
            }
        }, time);
    }

    /**
     * The delay comes from the task bean, with 5000 ms as the default value passed in.
     */
    @Override
    public void setTaskInfo2UI(StockDailyTaskBean dataBean) {
        resetTick(StockShareUtils.INSTANCE.getShowWait(dataBean, 5000));
    }

    /**
     * Anchors the bubble to the share or comment button according to the type. It returns null
     * when there is no suitable page, bottom bar or anchor. The bubble appears after a 500 ms
     * delay.
     */
    @Override
    public DailyShareBubble showBtnBubble(BubbleParams bubbleParams) {
        DailyShareBubble bubble = null;

        TPBaseFragment fragment = getCurrentFragment();

        if (fragment instanceof IStockDetailsBaseFragment && ((IStockDetailsBaseFragment) fragment).getBottomBar() != null) {
            CommonPopParams params = new CommonPopParams();

            View view = null;

            if (bubbleParams.getType() == BottomBtnType.SHARE) {
                view = ((StockDetailsBottomBar) ((IStockDetailsBaseFragment) fragment).getBottomBar()).getShareBtn();
            } else if (bubbleParams.getType() == BottomBtnType.COMMENT) {
                view = ((StockDetailsBottomBar) ((IStockDetailsBaseFragment) fragment).getBottomBar()).getCommentBtn();
            }

            if (view != null) {
                bubble = new DailyShareBubble();
                params.parentView = ((IStockDetailsBaseFragment) fragment).getContainerView();
                params.text = bubbleParams.getText();
                params.anchorView = view;
                params.context = this;
                params.cancelShareListener = this;
                params.taskConfig = bubbleParams.getTaskConfig();
                params.holdSecond = bubbleParams.getHoldSecond();
                params.showDelay = 500L;
                params.closeListener = bubbleParams.getCloseListener();
                bubble.popBubble(params);
            }
        }

        return bubble;
    }

    /**
     * Returns the activity's root content container.
     */
    @Override
    public ViewGroup getActivityView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    /**
     * Returns null when the current page does not implement IStockDetailsBaseFragment.
     */
    @Override
    public ViewGroup getStockView() {
        TPBaseFragment fragment = getCurrentFragment();

        if (fragment instanceof IStockDetailsBaseFragment) {
            return ((IStockDetailsBaseFragment) fragment).getContainerView();
        }

        return null;
    }

    /**
     * Builds share title parts from the current quote. A limit-up or limit-down label overrides
     * the change prefix. Otherwise an absolute change of 2 or less gives the neutral prefix, above
     * 2 up to 5 the big rise or fall prefix, and above 5 the extreme one. For example, -6.2 gives
     * the extreme-fall prefix. A null title bean becomes an empty one.
     */
    private ShareInfoBean getShareInfo(boolean isShort) {
        if (mCurrentSimpleStockData == null || PConfigurationCore.sApplicationContext == null) {
            return null;
        }

        String shareAssistText = PConfigurationCore.sApplicationContext.getString(R.string.news_tips);

        if (getCurrentFragment() instanceof StockDetailsFragment
                && ((StockDetailsFragment) getCurrentFragment()).getCustomShareTitle() != null) {
            shareAssistText = ((StockDetailsFragment) getCurrentFragment()).getCustomShareTitle();
        }

        String stockName = "";
        String zdStr = "";
        String zdPrefix = "";
        String stockPrice = "";
        prefix:
        if (mCurrentSimpleStockData.priceUDPercent != null) {
            zdStr = mCurrentSimpleStockData.priceUDPercent.toPStringP();
            double d = Math.abs(mCurrentSimpleStockData.priceUDPercent.doubleValue);
            double timeleftD = mCurrentSimpleStockData.priceUDPercent.doubleValue;

            String zhangdieTingStr = getZhangDieTingStr();
            if (!TextUtils.isEmpty(zhangdieTingStr)) {
                zdPrefix = zhangdieTingStr + "：";
                // The labeled break leaves the block right after the limit prefix is set, which
                // skips the threshold checks.
                break prefix;
            }

            if (d <= 2) {
                zdPrefix = "涨跌幅：";
            } else if (d > 2 && d <= 5) {
                if (timeleftD < 0) {
                    zdPrefix = "大跌：";
                } else {
                    zdPrefix = "大涨：";
                }
            } else {
                if (timeleftD < 0) {
                    zdPrefix = "暴跌：";
                } else {
                    zdPrefix = "暴涨：";
                }
            }

        }

        if (mCurrentSimpleStockData.latestPrice != null) {
            stockPrice = mCurrentSimpleStockData.latestPrice.toString() + getCurrencyType();
        }
        stockName = mCurrentSimpleStockData.mStockName;

        // Short mode cuts names over 20 characters. For example, a 25-character name keeps its
        // first 20 and gains an ellipsis.
        if (isShort && stockName.length() > 20) {
            stockName = stockName.substring(0, 20) + "…";
        }

        String stockCode = mCurrentSimpleStockData.getStockCodeStrUpper();

        ShareInfoBean info = ShareUtils.INSTANCE.getShareTitle(ShareTarget.STOCKDETAIL, stockName, zdPrefix, zdStr, stockPrice, stockCode, shareAssistText);
        if (info == null) {
            info = new ShareInfoBean();
            info.shareTitle = "";
            info.shareContent = "";
        }
        return info;
    }

    protected boolean mIsStartActivityForResult;

    /**
     * 游戏提示分享函数
     */
    protected void onWhereToShare(int toWhere, boolean isShortShot, boolean needDealReceiveAward,
                                  StockShareParams stockShareParams) {

        if (toWhere == -10000) {
            return;
        }

        String channel;
        final ShareParams params = new ShareParams();

        dismissAllDialog();

        params.mShareUiType = 1;

        TPBaseFragment fragment = getCurrentFragment();
        BaseStockData data = null;
        if (fragment != null) {
            // When the page does not implement IStockDetailsBaseFragment, data remains this empty
            // object, and its code is read below.
            data = new BaseStockData();
            if (fragment instanceof IStockDetailsBaseFragment) {
                data = ((IStockDetailsBaseFragment) fragment).getStockData();
            }

            params.addExtraReportInfo("stockid", data.getStockCodeStr());

            params.mTitle = "#自选股# " + data.mStockName + "(" + data.mStockCode.toString(12) + ")";
            params.mSummary = "";
            boolean isDebug = PConfigurationCore.__env_use_release_server_urls;
            params.mUrl = "http://share.example/stock/index.htm#/stock/" + data.mStockCode.toString(12);

            File shortShareImg = null;
            // Short and long shots read different screenshot files, kinds 1 and 2. Only an
            // existing file lets the share continue.
            if (isShortShot) {
                CShareScreenShot cShareScreenShot = new CShareScreenShot();
                shortShareImg = cShareScreenShot.getScreenShotFile(1);
            } else {
                CShareScreenShot cShareScreenShot = new CShareScreenShot();
                shortShareImg = cShareScreenShot.getScreenShotFile(2);
            }

            if (shortShareImg != null && shortShareImg.exists()) {
                params.mImgFilePaths = new String[] {shortShareImg.getAbsolutePath()};
                boolean useAbtMiniApp = false;
                switch (toWhere) {
                    case 1: {
                        // 分享到微信
                        if (data.isUKMarket() || data.isHSGP_A_KCB()) {
                            // 英股和科创板的话，去掉title。
                            params.mTitle = "";
                            params.mSummary = "";
                        }

                        // Every channel case reports the screenshot event when the share came from
                        // a global screenshot. Otherwise it reports the normal share event with a
                        // task-aware channel id.
                        if (mIsTriggerFromGlobalScreenShot) {
                            channel = ShareReportConstant.getScreenShotChannel(1, isShortShot);
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.screenshot_share_click",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode());
                        } else {
                            channel = getShareIdAndCheckTaskDoing(1, isShortShot);
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.share",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode(),
                                    "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
                        }
                        break;
                    }

                    case 5: {
                        if (mIsTriggerFromGlobalScreenShot) {
                            channel = ShareReportConstant.getScreenShotChannel(5, isShortShot);
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.screenshot_share_click",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode());
                        } else {
                            channel = getShareIdAndCheckTaskDoing(5, isShortShot);
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.share",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode(),
                                    "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
                        }
                        mGotoShareWx = ShareType.WXPYQ;
                        break;
                    }
                    case 6: {
                        if (mIsTriggerFromGlobalScreenShot) {
                            channel = ShareReportConstant.getScreenShotChannel(6, isShortShot);
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.screenshot_share_click",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode());
                        } else {
                            channel = getShareIdAndCheckTaskDoing(6, isShortShot);
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.share",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode(),
                                    "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
                        }
                        break;
                    }
                    case 7: {
                        if (mIsTriggerFromGlobalScreenShot) {
                            channel = ShareReportConstant.getScreenShotChannel(7, isShortShot);
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.screenshot_share_click",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode());
                        } else {
                            channel = getShareIdAndCheckTaskDoing(7, isShortShot);
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.share",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode(),
                                    "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
                        }
                        break;
                    }
                    case 4: {
                        // 若是分享到微信
                        channel = getShareIdAndCheckTaskDoing(4, isShortShot);
                        // For channel 4, a non-empty channel from the caller's params replaces the
                        // computed one unless the share came from a global screenshot.
                        if (!mIsTriggerFromGlobalScreenShot && stockShareParams != null) {
                            if (!TextUtils.isEmpty(stockShareParams.getChannel())) {
                                channel = stockShareParams.getChannel();
                            }
                        }
                        if (!mIsTriggerFromGlobalScreenShot) {
                            if (StockHqShareUtils.canShare(data)) {

                                if (mCurrentSimpleStockData == null) {
                                    return;
                                }

                                // The mini-app form is used only when the remote switch allows it
                                // and the page has no pending tasks. Otherwise a link card with a
                                // logo is built.
                                if (AbtInfoCallCenter.getInstance().isMiniAppShareEnabled() && getAllPageTask().isEmpty()) {
                                    useAbtMiniApp = true;
                                }

                                ShareInfoBean shareInfo = getShareInfo(useAbtMiniApp);
                                if (shareInfo == null) {
                                    return;
                                }
                                if (useAbtMiniApp) {
                                    StockShareInfoUtils.INSTANCE.shareMiniApp(params, stockShareParams, mCurrentSimpleStockData, shareInfo, channel, StockDetailsActivityBase.this);
                                } else {
                                    params.mShareUiType = 2;

                                    if (MDMG.getComponent(RemoteControlComponent.class) != null
                                            && MDMG.getComponent(RemoteControlComponent.class).isSupported()) {
                                        params.mLogoBytes = ShareBitmapUtils
                                                .resourceToPngBytes(this, R.raw.shares_logo_gray);
                                    } else {
                                        params.mLogoBytes = ShareBitmapUtils
                                                .resourceToPngBytes(this, R.drawable.ic_launcher);
                                    }

                                    if (mCurrentSimpleStockData == null) {
                                        return;
                                    }
                                    params.mTitle = shareInfo.shareTitle;
                                    params.mSummary = shareInfo.shareContent;

                                    // An empty title stops the share completely. No report is sent
                                    // and performShare is not called.
                                    if (TextUtils.isEmpty(params.mTitle)) {  // 分享标题为空时不拉起分享
                                        return;
                                    }

                                    StringBuilder url = new StringBuilder("https://wallet.example/mp/v2/index.html?stat_data=");

                                    url.append(channel);
                                    url.append("&source=app");
                                    url.append("#/hq/stock/");
                                    String market = StockShareInfoUtils.INSTANCE.shareMarketStr(mCurrentSimpleStockData);
                                    url.append(market);
                                    url.append("/");
                                    // By default the first two characters of the code string are
                                    // dropped, so "xx123456" becomes "123456". Market "3" uses the
                                    // uppercased symbol plus suffix instead, without a leading
                                    // dot. Market "cs" drops two characters from the original code
                                    // when it is longer than two.
                                    String code = mCurrentSimpleStockData.getStockCodeStr().substring(2);
                                    if ("3".equals(market)) {
                                        code = (mCurrentSimpleStockData.mStockCode.getStockCodeSymbol() + mCurrentSimpleStockData.mStockCode.getPlaceSuffix()).toUpperCase(Locale.US);
                                        if (code.startsWith(".")) {
                                            code = code.substring(1);
                                        }
                                    } else if ("cs".equals(market)
                                            && mCurrentSimpleStockData.mStockCode.getOriginalStockCode().length() > 2) {
                                        code = mCurrentSimpleStockData.mStockCode.getOriginalStockCode().substring(2);
                                    }
                                    url.append(StockShareInfoUtils.INSTANCE.formatShareCode(code, mCurrentSimpleStockData));

                                    String shareCode = "";
                                    // Task "51" query parameters take precedence over the caller's
                                    // share code. The query is appended only when it is non-empty.
                                    if (isInTask("51")) {
                                        shareCode = TaskUtils.buildShareQuery(this, "51");
                                    } else if (stockShareParams != null) {
                                        shareCode = stockShareParams.getShareCodeStr();
                                    }
                                    if (!TextUtils.isEmpty(shareCode)) {
                                        url.append("?");
                                        url.append(shareCode);
                                    }
                                    params.mUrl = url.toString();
                                    QLog.d("TPBaseFragmentActivity", "weixin share url:" + params.mUrl);
                                }
                            }
                            mGotoShareWx = ShareType.WEIXIN;
                        }
                        if (!mIsTriggerFromGlobalScreenShot) {
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.share",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode());
                        } else {
                            channel = ShareReportConstant.getScreenShotChannel(4, isShortShot);
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.screenshot_share_click",
                                    "fchannel_id_fm", channel,
                                    "yy_public_str1", getStockReportData(),
                                    "stockid", getStockCode());
                        }
                        break;
                    }
                    default: {
                        channel = "";
                        break;
                    }
                }

                // Channel 7 records the award flag but skips marking the share as started and
                // dismissing the bubble.
                mHasCompleteShare = needDealReceiveAward;
                if (mHasCompleteShare && toWhere != 7) {
                    isGotoShare = true;
                    if (this instanceof IAwardTaskContainer) {
                        String taskId = TaskUtils.findBubbleTask("stockDetailShare", this);
                        if (!TextUtils.isEmpty(taskId)) {
                            OperationTaskManager.getInstance().dismissTask(taskId, (IAwardTaskContainer) StockDetailsActivityBase.this, "shareButton");
                        }
                    }
                }
                ShareManager.INSTANCE.performShare(this, toWhere, params);
            }
        }

    }

    /**
     * 获取最分享的渠道号
     * 如果在做任务， 返回与之相对的分享页面的渠道号
     *
     * @param toWhere     分享页的渠道id
     * @param isShortShot 是否是短截屏分享
     * @return 渠道id
     */
    public String getShareIdAndCheckTaskDoing(int toWhere, boolean isShortShot) {
        String channel = null;
        if (isTaskPage("")) {
            channel = TaskUtils.findFirstAvailableTaskName(getAllPageTask());
            QLog.d("TPBaseFragmentActivity", "正在完成任务，需要替换screenId:" + channel);
        }
        if (TextUtils.isEmpty(channel)) {
            channel = StockDetailShareUtil.getTabShareCode(toWhere, isShortShot);
        }
        QLog.d("TPBaseFragmentActivity", "最分享的渠道号id：" + channel);
        return channel;
    }

    /**
     * Set when an award-bearing share starts, and cleared by shareStockSuccess once the share task
     * is hidden.
     */
    protected boolean isGotoShare;//是否跳转去分享
    protected boolean isLikes;
    protected ShareType mGotoShareWx;//跳转分享的微信渠道
    protected boolean mHasCompleteShare;

    /**
     * Skips hiding the task when the activity is finishing or destroyed.
     */
    protected Runnable addStockSuccess = new Runnable() {

        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            OperationTaskManager.getInstance().hideTask("stockdetailadd", StockDetailsActivityBase.this);
        }
    };

    /**
     * Does nothing unless a share was started here, and clears the flag only while the activity is
     * still alive.
     */
    protected Runnable shareStockSuccess = new Runnable() {

        @Override
        public void run() {
            // 分享成功后处理分享任务
            if (isGotoShare) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                isGotoShare = false;
                OperationTaskManager.getInstance().hideTask("stockDetailShare", StockDetailsActivityBase.this);
            }
        }
    };

    protected boolean mActivityVisible;
    protected boolean isFirstEnterIn = true;

    protected boolean mTouchShield = false;

    /**
     * Blocking starts at once, but unblocking waits 800 ms. Page scrolling is switched to the new
     * state immediately in both cases.
     */
    public void setShareCaptureStatus(boolean state) {
        if (state) {
            mTouchShield = true;
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTouchShield = false;
                }
            }, 800);
        }

        TPBaseFragment fragment = getCurrentFragment();
        if (fragment instanceof StockDetailsFragment) {
            ((StockDetailsFragment) fragment).setScrollDisabled(state);
        }
    }

    /**
     * 风险诊断截屏分享
     */
    public void doDiagnoseShotShare() {

        TPBaseFragment fragment = getCurrentFragment();
        if (!(fragment instanceof StockDetailsFragment)) {
            return;
        }

        StockDetailsFragment detailsFragment = (StockDetailsFragment) fragment;
        StockDetailsBottomBar bar = detailsFragment.getBottomBar();

        ScreenShotShareUtils instance = ScreenShotShareUtils.getInstance();

        if (instance.getShortBitmap(detailsFragment.getStockData().mStockCode) != null) {
            return;
        }

        setShareCaptureStatus(true);
        bar.setVisibility(View.INVISIBLE);
    }

    //风险诊断截屏回调
    public void shotDiagnoseCallback() {
        Bundle bundle = new Bundle();

        TPBaseFragment fragment = getCurrentFragment();

        if (!(fragment instanceof StockDetailsFragment)) {
            return;
        }

        StockRealtimeData data = getRealtimeData();
        if (null != data) {
            String key = data.hashCode() + "";
            GlobalCacheServiceImpl.getInstance().put(key, data);
            bundle.putString("simpledatalist_cache_key", key);
        }
        bundle.putSerializable("BaseStockData", ((StockDetailsFragment) fragment).getStockData());
        bundle.putInt("param_share_type", 1002);

        TPActivityHelper.showActivityForResult(StockDetailsActivityBase.this,
                ShareAnimationSelectorActivity.class, Intent.ACTION_VIEW, bundle,
                0, 0,
                ACTIVITY_SHARE_DIAGNOSE_STOCK);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TPBaseFragment fragment = getCurrentFragment();

                if (null == mPagerAdapter || !(fragment instanceof IStockDetailsBaseFragment)) {
                    return;
                }

                StockDetailsBottomBar bar = (StockDetailsBottomBar) ((IStockDetailsBaseFragment) fragment).getBottomBar();

                if (bar != null) {
                    bar.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
    }

    /**
     * Same capture set-up as the diagnosis share, but it checks the risk share utility's cached
     * bitmap.
     */
    public void doRiskShotShare() {
        TPBaseFragment fragment = getCurrentFragment();
        if (!(fragment instanceof StockDetailsFragment)) {
            return;
        }

        StockDetailsFragment detailsFragment = (StockDetailsFragment) fragment;
        StockDetailsBottomBar bar = detailsFragment.getBottomBar();

        if (HsRiskShareUtils.getInstance().getCachedShareBitmap(detailsFragment.getStockData().mStockCode) != null) {
            return;
        }

        setShareCaptureStatus(true);
        bar.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirrors the diagnosis callback with share type 1003 and ACTIVITY_SHARE_RISK_STOCK, so
     * onActivityResult routes its result to onShareRisk.
     */
    public void shotRiskCallback() {
        //风险警示截屏回调

        Bundle bundle = new Bundle();

        TPBaseFragment fragment = getCurrentFragment();

        if (!(fragment instanceof StockDetailsFragment)) {
            return;
        }

        StockRealtimeData data = getRealtimeData();
        if (null != data) {
            String key = data.hashCode() + "";
            GlobalCacheServiceImpl.getInstance().put(key, data);
            bundle.putString("simpledatalist_cache_key", key);
        }
        bundle.putSerializable("BaseStockData", ((StockDetailsFragment) fragment).getStockData());
        bundle.putInt("param_share_type", 1003);

        TPActivityHelper.showActivityForResult(StockDetailsActivityBase.this,
                ShareAnimationSelectorActivity.class, Intent.ACTION_VIEW, bundle,
                0, 0,
                ACTIVITY_SHARE_RISK_STOCK);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TPBaseFragment fragment = getCurrentFragment();

                if (null == mPagerAdapter || !(fragment instanceof IStockDetailsBaseFragment)) {
                    return;
                }

                StockDetailsBottomBar bar = (StockDetailsBottomBar) ((IStockDetailsBaseFragment) fragment).getBottomBar();

                if (bar != null) {
                    bar.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
    }

    /**
     * 提示分享函数
     */
    protected void onShareDiagnose(int toWhere, boolean isShortShot) {
        if (toWhere == -10000 || !isShortShot) {
            return;
        }

        final ShareParams params = new ShareParams();

        dismissAllDialog();

        params.mShareUiType = 1;

        TPBaseFragment fragment = getCurrentFragment();

        if (fragment != null && fragment instanceof StockDetailsFragment) {
            SimpleStockData stockData = ((StockDetailsFragment) fragment).getSimpleStockData();

            params.addExtraReportInfo("stockid", stockData.getStockCodeStr());

            params.mTitle = "#自选股# " + stockData.mStockName + "(" + stockData.mStockCode.toString(12) + ")";
            params.mSummary = "";
            boolean isDebug = PConfigurationCore.__env_use_release_server_urls;
            params.mUrl = "http://share.example/stock/index.htm#/stock/" + stockData.mStockCode.toString(12);

            CShareScreenShot cShareScreenShot = new CShareScreenShot();
            File shortShareImg = cShareScreenShot.getScreenShotFile(4);

            if (shortShareImg != null && shortShareImg.exists() && toWhere != 7) {
                params.mImgFilePaths = new String[]{shortShareImg.getAbsolutePath()};
            }

            ShareManager.INSTANCE.performShare(this, toWhere, params);
        }
    }

    /**
     * 提示分享函数
     */
    protected void onShareRisk(int toWhere) {
        if (toWhere == -10000) {
            return;
        }

        final ShareParams params = new ShareParams();

        dismissAllDialog();

        params.mShareUiType = 1;

        TPBaseFragment fragment = getCurrentFragment();

        if (fragment != null && fragment instanceof StockDetailsFragment) {
            SimpleStockData stockData = ((StockDetailsFragment) fragment).getSimpleStockData();

            params.addExtraReportInfo("stockid", stockData.getStockCodeStr());

            params.mTitle = "#自选股# " + stockData.mStockName + "(" + stockData.mStockCode.toString(12) + ")";
            params.mSummary = "";
            boolean isDebug = PConfigurationCore.__env_use_release_server_urls;
            params.mUrl = "http://share.example/stock/index.htm#/stock/" + stockData.mStockCode.toString(12);

            CShareScreenShot cShareScreenShot = new CShareScreenShot();
            File shortShareImg = cShareScreenShot.getScreenShotFile(7);

            if (shortShareImg != null && shortShareImg.exists()) {
                params.mImgFilePaths = new String[]{shortShareImg.getAbsolutePath()};
            }

            ShareManager.INSTANCE.performShare(this, toWhere, params);

        }
    }

    protected String mPrePageId;

    protected static final String AUTO_REFRESH_TASK_NAME = "StockDetailsAutoRefreshTask";

    /**
     * Prefers the current stock data's code string. It falls back to the quote data's code and
     * returns an empty string when neither exists.
     */
    private String getStockCode() {
        String code = "";
        if (getCurStockData() != null && !TextUtils.isEmpty(getCurStockData().getStockCodeStr())) {
            code = getCurStockData().getStockCodeStr();
        }
        if (TextUtils.isEmpty(code) && mCurrentSimpleStockData != null && mCurrentSimpleStockData.mStockCode != null) {
            code = mCurrentSimpleStockData.mStockCode.toString(12);
        }
        return code;
    }

    /**
     * Returns an empty string when there is no native page snapshot or its report data is empty.
     */
    private String getStockReportData() {
        StockRealtimeData data = getRealtimeData();
        if (data == null) {
            return "";
        }
        String reportData = data.getReportData();
        if (!TextUtils.isEmpty(reportData)) {
            return reportData;
        }
        return "";
    }

    /**
     * Only native detail pages provide a snapshot. H5 and null pages give null.
     */
    protected StockRealtimeData getRealtimeData() {
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof StockDetailsFragment) {
            StockRealtimeData data = ((StockDetailsFragment) fragment).getRealtimeDataSnapshot();
            return data;
        }
        return null;
    }
    // 获取个股扩展行情数据
    private Object getLongData() {
        StockRealtimeData realtimeData = getRealtimeData();
        if (realtimeData != null) {
            return realtimeData.getLongData();
        }
        return null;
    }

    //获取涨跌停信息
    private String getZhangDieTingStr() {
        StockRealtimeData realtimeData = getRealtimeData();
        if (realtimeData == null) {//为空
            return "";
        }

        String zhangDieTingStr = "";

        int s = realtimeData.getZhangDieTingStatus();
        if (1 == s) {
            zhangDieTingStr = "涨停";
        } else if (2 == s) {
            zhangDieTingStr = "跌停";
        }
        return zhangDieTingStr;
    }

    /**
     * Indexes get no unit, and HS, HK and US stocks get fixed units. UK stocks take the currency
     * from their long quote data when it is RealtimeLongUK, and anything else gets an empty
     * string. Callers must check mCurrentSimpleStockData for null first, as getShareInfo does.
     */
    private String getCurrencyType() {

        if (mCurrentSimpleStockData.isZS()) {
            return "";
        }

        if (mCurrentSimpleStockData.isHSMarket()) {
            return "元";
        } else if (mCurrentSimpleStockData.isHKMarket()) {
            return "HKD";
        } else if (mCurrentSimpleStockData.isUSMarket()) {
            return "USD";
        } else if (mCurrentSimpleStockData.isUKMarket()) {
            Object longData = getLongData();
            if (longData != null && longData instanceof RealtimeLongUK) {
                return ((RealtimeLongUK) longData).currency;
            }
        }
        return "";
    }

    protected boolean isShowingMinuteBubble = false;

    public boolean getIsShowingMinuteBubble() {
        return isShowingMinuteBubble;
    }

    public void setIsShowingMinuteBubble(boolean isShowing) {
        this.isShowingMinuteBubble = isShowing;
    }

    /**
     * Density is adjusted on every lookup, and any exception is swallowed so that resource access
     * never fails because of it.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            Application application = getApplication();
            if (application != null) {
                TPApkUtil.setDensityIfNeed(application, resources);
            }
        } catch (Exception e) {

        }
        return resources;
    }

    public Pair<String, String> getTradeParamPair() {
        return mTradeParamPair;
    }

    public Pair<String, JSONObject> getTradeBasePair() {
        return mTradeBasePair;
    }

    public void resetTradeBasePair() {
        mTradeBasePair = null;
    }

    /**
     * Sends a user who is not logged in to login and opens nothing. Otherwise it builds a nested
     * link: the query values are URL-encoded, the query is wrapped in JSON and encoded again, and
     * that link is placed in the modal info JSON, which is encoded a third time.
     */
    private void newUserAiGuideOpen(BaseStockData data, AiStikyItem item, String orgJson) {
        if (item == null)
            return;
        String s = item.getTitle();
        String utf8Str = item.getPrompt();

        String defaultScene = "xiaobao";

        String scene = !TextUtils.isEmpty(item.getScene()) ? item.getScene() : defaultScene;
        String subScene = !TextUtils.isEmpty(item.getSubScene()) ? item.getSubScene() : "";

        LoginComponent loginCenterService = MDMG.getComponent(LoginComponent.class);
        if (loginCenterService == null || !loginCenterService.isLoggedIn()) {
            loginCenterService.launchLogin(this, 1);
        } else {
            try {
                String shyInfoUtf8 = URLEncoder.encode("{\"p_key\":\"com.tencent.shy.search_ai\",\"p_url\":\""
                        + String.format("semiAi?stockCode=%s" +
                                "&sourceFrom=%s&aiDialogQuestion=%s&aiQuestionQuery=%s&defaultModelName=%s&serverObj=%s", data.getStockCodeStr(),
                        URLEncoder.encode(scene, "UTF-8"),
                        URLEncoder.encode(s, "UTF-8"),
                        URLEncoder.encode(utf8Str, "UTF-8"),
                        URLEncoder.encode(AiDiversionConfigMgr.Companion.getInstance().getModelName(scene), "UTF-8"),
                        URLEncoder.encode(!TextUtils.isEmpty(orgJson) ? orgJson : "", "UTF-8"))
                        + "\",\"showNav\":false}\"", "UTF-8");

                String shyInfo = "\"qqstock://SHY?info=" + shyInfoUtf8 + "\"";

                // Modal height is 80 percent of screen height converted to dp, including the
                // status bar when it can be read. For example, 2000 px plus 100 px gives 1680 px
                // before conversion.
                String height = String.valueOf(JarEnv.px2dip(StockDetailsActivityBase.this, JarEnv.sScreenHeight * 0.8f));
                try {
                    int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
                    height = String.valueOf(JarEnv.px2dip(StockDetailsActivityBase.this, (JarEnv.sScreenHeight + statusBarHeight) * 0.8f));
                } catch (Exception e) {
                    //ignore
                }

                // The white skin gets the lighter cover colour and every other skin the darker
                // one.
                String coverColor = "skin_state_white".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext)) ? "#66000000" : "#99000000";

                String info = "{\"url\":" + shyInfo + ",\"height\":" + "" + height + ",\"coverColor\":\"" + coverColor + "\",\"cornerRadius\":\"8\"}";
                String modalOpen = "qqstock://SDModal?info=" + URLEncoder.encode(info, "UTF-8");
                RouterFactory.getInstance().jumpToSchemeWithCodes(this, modalOpen, null, 108, 109);
                newUserAiGuideView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
