/*
 * Shows one stock's chart full screen in landscape and lets the user switch periods, price
 * adjustment and indicators. onCreate reads the stock from the intent and fills two 16-slot tables
 * indexed by toolbar position. graphTypes holds the request type sent to the data managers, and
 * graphDataTypes holds the type handed to the graph view. A toolbar selection sends a request
 * through the manager for the stock's market. The result callbacks convert the payload under a
 * lock, register it in GGraphDataRegister under a data-type key, and redraw only when that key
 * equals the graph view's render mode.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPAsyncOpration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.indicator.IndicatorAlgorithmUtils;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.jetton.JettonHelper;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus;
import com.tencent.portfolio.graphics.pankou.HandicapHKVerticalDetailView;
import com.tencent.portfolio.graphics.pankou.HandicapHSVerticalDetailView;
import com.tencent.portfolio.graphics.pankou.HorizontalHandicapHSVerticalDetailView;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.graphics.pankou.PankouUKVerticalDetailView;
import com.tencent.portfolio.graphics.render.stock.HStockKLineRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.StockScalesVirtical;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.push.hk.HkLevelTwoDataPushManager;
import com.tencent.portfolio.stockdetails.pushStockdetailUs.StockDetailPushUsManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.StockDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.UKStockDetailPushManager;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockGraphTypeMap;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Serves as timer delegate, toolbar listener, graph-view callback and data callback at once. Every
 * request result and HGraphView event therefore lands here and works on shared fields: the
 * selected slot, the pending-refresh flag and the jetton state. onResume subscribes to pushes and
 * starts the refresh timer, and onPause undoes both.
 */
public class HStockGraphActivity extends HorizontalBaseGraphActivity implements TPTaskScheduler.TPTimerTaskDelegate,
        ToolsBar.OnToolsBarClickListener,
        ToolsBar.SelectChangedListener,
        HStockKLineRender.JettonCallback, HGraphView.IHGraphViewNoticeActivity,
        IHangQingPushGetStockCodeListener,
        StockDataCallCenter.GetStockDataCallback {

    /**
     * Names the worker thread that computes jetton data; onDestroy stops the thread by this name,
     * so both places must use the same string.
     */
    public static final String ASYNC_OP_THREAD_NAME = "horizontal_async_thread";

    /**
     * Handle of the latest data request. A new request cancels the previous handle before
     * overwriting it, and onPause and onDestroy cancel it, so only the newest request is ever
     * cancelled.
     */
    public int mLastHandle = -1;
    private HorizontalJettonView jettonView;
    private ImageView jettonPlayIcon;
    private ImageView jettonExpandIcon;
    private View minuteKLineSelector;
    /**
     * True while the last refreshGraphData call came from the timer; handleKLineData passes it, or
     * a push origin, into GraphDataConverter.fillKlineData.
     */
    protected boolean autoRefresh = false;
    RelativeLayout graphContainer = null;
    private StockRealtimeData realtimeData = null;
    /**
     * Graph type kept across pause and resume. onCreate sets it from resolveDefaultGraphType,
     * onPause overwrites it from the selected slot, and onResume turns it back into a toolbar
     * slot.
     */
    private int lastGraphType = -1;
    /**
     * Toolbar slot currently shown, or -1 when nothing is selected; onPause resets it to -1 until
     * the toolbar selects a slot again.
     */
    private int selectedIndex = -1;
    private HGraphView graphView = null;
    private ToolsBar toolsBar = null;
    private LoadingStatusView klineLoadingView = null;
    private LoadingStatusView minuteLoadingView;
    private HandicapHSVerticalDetailView hsDetailView = null;
    private USMingXiDetatilView usDetailView = null;
    private PankouUKVerticalDetailView ukDetailView = null;
    private PankouUKVerticalDetailView futuresDetailView = null;
    /**
     * Last state reported by onJettonPlayStateChanged; the play icon pauses playback when this is
     * 1 and starts it for any other value.
     */
    private int jettonPlayState = 0;
    /**
     * Breathing dot animation for the live minute chart; its listener holds the activity weakly
     * and requests a render on each frame.
     */
    private GMinuteBreathPoint breathPoint;
    /**
     * Data-type key of the last k-line set that loaded successfully; indicatorClickProcess looks
     * its data up under this key rather than under the selected slot.
     */
    private int currentKLineType;
    /**
     * Starts from the persisted JettonViewStatus flag, which the expand icon toggles together with
     * this field, so a later activity opens with the same expanded state.
     */
    private boolean jettonExpanded = JettonViewStatus.getInstance().isNewTipsShown();
    /**
     * Lets the expand icon call updateVolumeLayout only on its first expansion during this
     * activity's life.
     */
    private boolean jettonInitialized = false;
    private HandicapHKVerticalDetailView hkDetailView = null;
    // 周期工具条
    private View toolbarContainer;
    // 关闭按钮
    private ImageView closeIcon = null;
    /**
     * Panel with adjustment and indicator choices; refreshGraphData decides whether it is visible
     * and which of its sections show.
     */
    private KLineChoosePanel kLineChoosePanel = null;
    /**
     * Re-lays out every overlay when ScaleProxy reports a new scale; onResume adds it to the
     * container's tree observer and onPause removes it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    // 选择图表时所对应的图表类型
    private int graphTypes[] = new int[16];
    // there is pending data which has not been handed
    private boolean pendingRefresh = false;
    // 选择图表时所对应的 获取数据类型。可能与graphTypes相同、也可能不同。
    private int graphDataTypes[] = new int[16];
    // 由于前后复权，所以可能要重置K线时间轴数据
    private boolean needsDataReset = false;
    /**
     * Quote time seen by the previous scheduleDelayedRefresh call, used to notice when quotes have
     * moved on to a later day.
     */
    private TTime lastQuoteTime;

    /**
     * Stores the toolbar slot under "current", while fillBundle stores the graph type under the
     * same key; with no selection nothing is written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedIndex >= 0) {
            outState.putInt("current", selectedIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.stockgraphic_01_graphic_horizontal_activity);
        //prepare the stock data
        if (!loadStockFromIntent()) {
            // Without a stock there is nothing to draw, so the activity closes before any table or
            // view is built; the return keeps the rest of onCreate from using a null stock.
            finish();
            return;
        }
        //prepare related window views
        setupToolbar();
        // setupToolbar has to run first, because initViews uses toolbarContainer and toolsBar and
        // only setupToolbar creates them.
        initViews();
        //initialze graph type
        setupGraphTypes(StockPageRunningStatus.getInstance().getHskLineMode());
        // Must follow setupGraphTypes because resolveDefaultGraphType reads graphTypes; the result
        // is applied to the toolbar only later, in onResume.
        lastGraphType = resolveDefaultGraphType();
    }

    /**
     * Fills currentStockData, stockDataList and realtimeData from the intent extras and returns
     * false when there are no extras, no stock, or a stock without a code.
     */
    private boolean loadStockFromIntent() {
        Bundle argument = getIntent().getExtras();
        if (argument == null) {
            return false;
        }

        currentStockData = (BaseStockData) argument.get("BaseStockData");
        if (currentStockData == null || currentStockData.mStockCode == null) {
            return false;
        }

        // Registers the stock's info type with SmartDBDataModel as soon as the stock is known and
        // before the list and realtime data are read.
        SmartDBDataModel.shared().addStockInfoType(currentStockData);
        // A list handed over through the global cache is used when there is no inline
        // "simpledatalist" extra; it is taken out with remove and accepted only as a non-empty
        // ArrayList whose first element is a BaseStockData. In every other case, including when
        // "simpledatalist" is present, the "stockList" extra is read instead.
        if (argument.get("simpledatalist") == null && argument.get("simpledatalist_cache_key") != null) {
            String stockListKey = (String) argument.get("simpledatalist_cache_key");
            Object stockListObject = GlobalCacheServiceImpl.getInstance().remove(stockListKey);
            if ((stockListObject instanceof ArrayList)
                    && !((ArrayList) stockListObject).isEmpty()
                    &&  (((ArrayList) stockListObject).get(0) instanceof BaseStockData)) {
                stockDataList = (ArrayList) stockListObject;
            }

        } else {
            stockDataList = (ArrayList) argument.get("stockList");
        }
        // With no usable list the navigation list holds only the current stock, so stockDataList
        // is never null once this method returns true.
        if (stockDataList == null) {
            stockDataList = new ArrayList<>();
            stockDataList.add(currentStockData);
        }
        //prepare the realtime data for later use
        realtimeData = (StockRealtimeData) GGraphDataRegister.lookup(currentStockData.mStockCode, 6);
        // Key 6 is the realtime slot; refreshGraphData registers this same object under key 6
        // before every request, so the callbacks and the detail panels share one instance.
        if (realtimeData == null) {
            realtimeData = new StockRealtimeData(currentStockData);
        }
        return true;
    }

    /**
     * Chooses the graph type shown first. It falls back to graphTypes[0] when this stock or the
     * stock recorded in StockGraphType lacks a usable code, or when this code starts with "jj". A
     * stock in the same market reuses StockGraphType.currentGraphType. Otherwise the recorded
     * period is looked up in this stock's table, and a zero entry, or a period above 5 for an
     * isHSGP stock, also falls back to the default.
     */
    private int resolveDefaultGraphType() {
        int defaultType = graphTypes[0];
        if (currentStockData == null || currentStockData.mStockCode == null || currentStockData.mStockCode.toString(12).length() <= 2
                || StockGraphType.currentStockData == null
                || StockGraphType.currentStockData.mStockCode == null
                || StockGraphType.currentStockData.mStockCode.toString(12).length() <= 2) {
            return defaultType;
        }

        if (currentStockData.mStockCode.toString(12).startsWith("jj")) {
            return defaultType;
        }
        //for the stock has same market
        if (StockGraphType.isSameMarket(currentStockData)) {
            return StockGraphType.currentGraphType;
        }
        int periodType = graphTypes[StockGraphType.currentPeriod];
        // Unwritten slots stay 0, so a zero here is read as having no type for that period.
        // Example: market type 4 fills only slots 0 to 3, so a recorded period of 7 reads 0 and
        // the method returns graphTypes[0], which is 53.
        if (periodType == 0) {
            return defaultType;
        }
        if (currentStockData.isHSGP() && StockGraphType.currentPeriod > 5) {
            return defaultType;
        }
        return periodType;
    }

    /**
     * Fills graphTypes, the request type for each toolbar slot, for the stock's market type,
     * passing fqType to StockGraphTypeMap.mapGraphType as the adjustment mode. It runs from
     * onCreate and again from fqClickProcess; slots a branch does not write keep their earlier
     * values.
     */
    private void setupGraphTypes(int fqType) {
        if (currentStockData.mStockCode.getMarketType() == 1) {// 沪深市场
            // Only isHSGP and isHSQZ stocks keep the adjustment mode; every other stock in this
            // market maps with 0.
            int adjuType = fqType;
            if (!(currentStockData.isHSGP() || currentStockData.isHSQZ())) {
                adjuType = 0;
            }
            graphTypes[0] = 0;
            graphTypes[1] = 1;
            graphTypes[2] = StockGraphTypeMap.mapGraphType(2, 0, adjuType);
            graphTypes[3] = StockGraphTypeMap.mapGraphType(3, 0, adjuType);
            graphTypes[4] = StockGraphTypeMap.mapGraphType(5, 0, adjuType);
            // Slot 5 is the minute button (see getMinuteButtonIndex) and holds -1, while slots 6
            // to 10 hold the minute periods it opens. Stocks without minute support leave slots 5
            // to 10 unwritten, so they stay 0.
            if (isMinuteSupportedStock(currentStockData)) {
                graphTypes[5] = -1;
                graphTypes[6] = 58;
                graphTypes[7] = 49;
                graphTypes[8] = 50;
                graphTypes[9] = 51;
                graphTypes[10] = 52;
            }
        } else if (currentStockData.mStockCode.getMarketType() == 2) {
            int adjuType = fqType;
            if (!currentStockData.isHKGP()) {
                adjuType = 0;
            }
            graphTypes[0] = 6;
            graphTypes[1] = 7;
            graphTypes[2] = StockGraphTypeMap.mapGraphType(8, 1, adjuType);
            graphTypes[3] = StockGraphTypeMap.mapGraphType(9, 1, adjuType);
            graphTypes[4] = StockGraphTypeMap.mapGraphType(25, 1, adjuType);
            // Slot 5 is -1 for the minute button here as well. This market also fills slots 11 to
            // 15, matching graphDataTypes 11 to 15 set in setupToolbar.
            graphTypes[5] = -1;
            graphTypes[6] = StockGraphTypeMap.mapGraphType(27, 1, adjuType);
            graphTypes[7] = StockGraphTypeMap.mapGraphType(28, 1, adjuType);
            graphTypes[8] = StockGraphTypeMap.mapGraphType(10, 1, adjuType);
            graphTypes[9] = StockGraphTypeMap.mapGraphType(29, 1, adjuType);
            graphTypes[10] = StockGraphTypeMap.mapGraphType(30, 1, adjuType);

            graphTypes[11] = StockGraphTypeMap.mapGraphType(79, 1, adjuType);
            graphTypes[12] = StockGraphTypeMap.mapGraphType(80, 1, adjuType);
            graphTypes[13] = StockGraphTypeMap.mapGraphType(81, 1, adjuType);
            graphTypes[14] = StockGraphTypeMap.mapGraphType(82, 1, adjuType);
            graphTypes[15] = StockGraphTypeMap.mapGraphType(83, 1, adjuType);
        } else if (currentStockData.mStockCode.getMarketType() == 3) {
            int adjuType = fqType;
            if (!currentStockData.isUSGP()) {
                adjuType = 0;
            }
            graphTypes[0] = 11;
            graphTypes[1] = 12;
            graphTypes[2] = StockGraphTypeMap.mapGraphType(13, 2, adjuType);
            graphTypes[3] = StockGraphTypeMap.mapGraphType(14, 2, adjuType);
            graphTypes[4] = StockGraphTypeMap.mapGraphType(31, 2, adjuType);
            // Unlike the two markets above, slot 5 holds a mapped type rather than -1; the same
            // holds for market types 5, 6 and 7.
            graphTypes[5] = StockGraphTypeMap.mapGraphType(32, 2, adjuType);
            graphTypes[6] = StockGraphTypeMap.mapGraphType(33, 2, adjuType);
            graphTypes[7] = StockGraphTypeMap.mapGraphType(34, 2, adjuType);
            graphTypes[8] = StockGraphTypeMap.mapGraphType(15, 2, adjuType);
            graphTypes[9] = StockGraphTypeMap.mapGraphType(35, 2, adjuType);
            graphTypes[10] = StockGraphTypeMap.mapGraphType(36, 2, adjuType);
        } else if (currentStockData.mStockCode.getMarketType() == 5) {
            int adjuType = fqType;
            if (!currentStockData.isUKGP()) {
                adjuType = 0;
            }
            graphTypes[0] = StockGraphTypeMap.mapGraphType(100, 3, adjuType);
            graphTypes[1] = StockGraphTypeMap.mapGraphType(101, 3, adjuType);
            graphTypes[2] = StockGraphTypeMap.mapGraphType(102, 3, adjuType);
            graphTypes[3] = StockGraphTypeMap.mapGraphType(103, 3, adjuType);
            graphTypes[4] = StockGraphTypeMap.mapGraphType(104, 3, adjuType);
            graphTypes[5] = StockGraphTypeMap.mapGraphType(105, 3, adjuType);
            graphTypes[6] = StockGraphTypeMap.mapGraphType(106, 3, adjuType);
            graphTypes[7] = StockGraphTypeMap.mapGraphType(107, 3, adjuType);
            graphTypes[8] = StockGraphTypeMap.mapGraphType(108, 3, adjuType);
            graphTypes[9] = StockGraphTypeMap.mapGraphType(109, 3, adjuType);
            graphTypes[10] = StockGraphTypeMap.mapGraphType(110, 3, adjuType);
        } else if (currentStockData.mStockCode.getMarketType() == 6) {
            // Market type 6 passes fqType through unchanged for every stock, with no stock-kind
            // check.
            int adjuType = fqType;
            graphTypes[0] = StockGraphTypeMap.mapGraphType(135, 5, adjuType);
            graphTypes[1] = StockGraphTypeMap.mapGraphType(136, 5, adjuType);
            graphTypes[2] = StockGraphTypeMap.mapGraphType(137, 5, adjuType);
            graphTypes[3] = StockGraphTypeMap.mapGraphType(138, 5, adjuType);
            graphTypes[4] = StockGraphTypeMap.mapGraphType(139, 5, adjuType);
            graphTypes[5] = StockGraphTypeMap.mapGraphType(140, 5, adjuType);
            graphTypes[6] = StockGraphTypeMap.mapGraphType(141, 5, adjuType);
            graphTypes[7] = StockGraphTypeMap.mapGraphType(142, 5, adjuType);
            graphTypes[8] = StockGraphTypeMap.mapGraphType(143, 5, adjuType);
            graphTypes[9] = StockGraphTypeMap.mapGraphType(144, 5, adjuType);
            graphTypes[10] = StockGraphTypeMap.mapGraphType(145, 5, adjuType);
        } else if (currentStockData.mStockCode.getMarketType() == 7) {
            // Market type 7 uses the fixed types 164 to 174 regardless of fqType, so
            // fqClickProcess leaves them as they are.
            graphTypes[0] = 164;
            graphTypes[1] = 165;
            graphTypes[2] = 166;
            graphTypes[3] = 167;
            graphTypes[4] = 168;
            graphTypes[5] = 169;
            graphTypes[6] = 170;
            graphTypes[7] = 171;
            graphTypes[8] = 172;
            graphTypes[9] = 173;
            graphTypes[10] = 174;
        } else if (currentStockData.mStockCode.getMarketType() == 4) {
            // Market type 4 fills only four slots, matching the four graphDataTypes that
            // setupToolbar writes for it.
            graphTypes[0] = 53;
            graphTypes[1] = 54;
            graphTypes[2] = 55;
            graphTypes[3] = 56;
        }

    }

    /**
     * Fills graphDataTypes, the data type the graph view receives for each slot, and inflates the
     * period toolbar layout that matches the market's slot count. These values do not depend on
     * the adjustment mode, so this runs only once, from onCreate.
     */
    private void setupToolbar() {
        if (currentStockData.mStockCode.getMarketType() == 1) {
            graphDataTypes[0] = 1;
            graphDataTypes[1] = 2;
            graphDataTypes[2] = 3;
            graphDataTypes[3] = 4;
            graphDataTypes[4] = 5;
            if (isMinuteSupportedStock(currentStockData)) {
                // Minute slots exist only for minute-supported stocks that are neither isHSGPNQ
                // nor isHSZSNQ; all others get the shorter toolbar layout and keep slots 5 to 10
                // at 0.
                if (!currentStockData.isHSGPNQ() && !currentStockData.isHSZSNQ()) {
                    graphDataTypes[5] = -1;
                    graphDataTypes[6] = 32;
                    graphDataTypes[7] = 28;
                    graphDataTypes[8] = 29;
                    graphDataTypes[9] = 30;
                    graphDataTypes[10] = 31;
                    toolbarContainer = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_m5dwmm_toolbar, null, false);
                } else {
                    toolbarContainer = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_m5dwm_toolbar, null, false);
                }
            } else {
                toolbarContainer = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_m5dwm_toolbar, null, false);
            }
        } else if (currentStockData.mStockCode.getMarketType() == 2) {
            graphDataTypes[0] = 6;
            graphDataTypes[1] = 7;
            // 日周月
            graphDataTypes[2] = 8;
            graphDataTypes[3] = 9;
            graphDataTypes[4] = 10;
            graphDataTypes[5] = -1;
            graphDataTypes[6] = 17;
            graphDataTypes[7] = 18;
            graphDataTypes[8] = 19;
            graphDataTypes[9] = 20;
            graphDataTypes[10] = 21;
            graphDataTypes[11] = 33;
            graphDataTypes[12] = 34;
            graphDataTypes[13] = 35;
            graphDataTypes[14] = 36;
            graphDataTypes[15] = 37;
            toolbarContainer = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_m5dwmmk36135_toolbar, null, false);
        } else if (currentStockData.mStockCode.getMarketType() == 3) {
            graphDataTypes[0] = 11;
            graphDataTypes[1] = 12;
            // 日周月
            graphDataTypes[2] = 13;
            graphDataTypes[3] = 14;
            graphDataTypes[4] = 15;
            graphDataTypes[5] = 22;
            graphDataTypes[6] = 23;
            graphDataTypes[7] = 24;
            graphDataTypes[8] = 25;
            graphDataTypes[9] = 26;
            graphDataTypes[10] = 27;
            toolbarContainer = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_m5dwm136135_toolbar, null, false);
        } else if (currentStockData.mStockCode.getMarketType() == 5 || currentStockData.mStockCode.getMarketType() == 6) {
            graphDataTypes[0] = 11;
            graphDataTypes[1] = 12;
            // 日周月
            graphDataTypes[2] = 13;
            graphDataTypes[3] = 14;
            graphDataTypes[4] = 15;
            graphDataTypes[5] = 22;
            graphDataTypes[6] = 23;
            graphDataTypes[7] = 24;
            graphDataTypes[8] = 25;
            graphDataTypes[9] = 26;
            graphDataTypes[10] = 27;
            toolbarContainer = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_m5dwm136135_toolbar, null, false);
        } else if (currentStockData.mStockCode.getMarketType() == 4) {
            graphDataTypes[0] = 11;
            graphDataTypes[1] = 13;
            graphDataTypes[2] = 14;
            graphDataTypes[3] = 15;
            toolbarContainer = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_mdwm_toolbar, null, false);
        } else if (currentStockData.mStockCode.getMarketType() == 7) {
            graphDataTypes[0] = 11;
            graphDataTypes[1] = 12;
            // 日周月
            graphDataTypes[2] = 13;
            graphDataTypes[3] = 14;
            graphDataTypes[4] = 15;
            graphDataTypes[5] = 22;
            graphDataTypes[6] = 23;
            graphDataTypes[7] = 24;
            graphDataTypes[8] = 25;
            graphDataTypes[9] = 26;
            graphDataTypes[10] = 27;
            toolbarContainer = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_m5dwm136135_toolbar, null, false);
        }
        if (toolbarContainer != null) {
            toolsBar = (ToolsBar) toolbarContainer.findViewById(R.id.stockdetail_graphbar);
        }
        if (toolsBar != null) {
            // The toolbar starts with no selection; onResume selects the slot derived from
            // lastGraphType.
            toolsBar.clearSelectedIndex();
        }
    }

    /**
     * setup windows views
     */
    private void initViews() {
        // ScaleProxy has to know the screen size before any getStockRect call below, because every
        // overlay's position comes from those rectangles.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float screenW = metrics.widthPixels;
        final float screenH = metrics.heightPixels;
        ScaleProxy.setScale(screenW, screenH);
        // setup graph container
        graphContainer = (RelativeLayout) this.findViewById(R.id.StockGraphGLViewContainer);
        // setup global layout listener
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Scale seen on the previous layout pass. Starting at 0 makes the first pass that
            // reports a real scale apply the layout, and because the same listener object is
            // re-added on each resume, these values carry over between resume cycles.
            private float lastScaleX = 0f, lastScaleY = 0f;

            @Override
            public void onGlobalLayout() {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Reapplies the layout only when the scale differs from the last pass, so ordinary
                // layout passes do nothing.
                float newScaleX = ScaleProxy.getScaleX();
                float newScaleY = ScaleProxy.getScaleY();
                if (newScaleX != lastScaleX || newScaleY != lastScaleY) {
                    lastScaleX = newScaleX;
                    lastScaleY = newScaleY;
                    // notify data model
                    ScaleProxy.setScale(newScaleX, newScaleY);
                    try {
                        // resize Toolbar view
                        if (toolbarContainer != null) {
                            RectF r = ScaleProxy.getStockRectX();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
                            lpRC.topMargin = (int) r.top;
                            lpRC.leftMargin = (int) r.left;
                            toolbarContainer.setLayoutParams(lpRC);
                        }
                        // 15dp of horizontal padding widens each icon's tap area; the right-hand
                        // icons move their left margin left by the same amount so the visible
                        // image stays on its rectangle.
                        int iRudeDx = (int) (Util.dp2px(HStockGraphActivity.this, 15));
                        // resize left Icon
                        if (prevButton != null) {
                            RectF r = ScaleProxy.getStockRectLeftBox();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            float margin = 0;
                            RectF mode = ScaleProxy.getRectForMode(1);
                            float iconHeight = prevButton.getHeight();
                            // Centres the icon vertically in the mode-1 band when the band is
                            // taller than the icon and the icon has been measured. Example: a band
                            // of height 60 and an icon of height 40 give margin 10, top padding
                            // r.top + 10 and bottom padding 10. An unmeasured icon of height 0
                            // gets top padding r.top and no bottom padding.
                            if (mode.height() > iconHeight && Math.abs(iconHeight) > 0.000001) {
                                margin = (mode.height() - iconHeight) / 2f;
                                prevButton.setPadding(iRudeDx, (int) (r.top + margin), iRudeDx, (int) margin);
                            } else {
                                prevButton.setPadding(iRudeDx, (int) r.top, iRudeDx, (int) margin);
                            }
                            prevButton.setLayoutParams(lpRC);
                        }

                        // resize right Icon
                        if (nextButton != null) {
                            RectF r = ScaleProxy.getStockRectRightSlot();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            lpRC.leftMargin = (int) r.left - iRudeDx;
                            RectF mode = ScaleProxy.getRectForMode(1);
                            float margin = 0;
                            float iconHeight = nextButton.getHeight();
                            if (mode.height() > iconHeight && Math.abs(iconHeight) > 0.000001) {
                                margin = (mode.height() - iconHeight) / 2f;
                                nextButton.setPadding(iRudeDx, (int) (r.top + margin), iRudeDx, (int) margin);
                            } else {
                                nextButton.setPadding(iRudeDx, (int) r.top, iRudeDx, (int) margin);
                            }
                            nextButton.setLayoutParams(lpRC);
                        }

                        // resize close Icon
                        if (closeIcon != null) {
                            RectF r = ScaleProxy.getStockRectRightBox();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            lpRC.leftMargin = (int) r.left - iRudeDx;
                            RectF mode = ScaleProxy.getRectForMode(1);
                            float margin = 0;
                            float iconHeight = closeIcon.getHeight();
                            if (mode.height() > iconHeight && Math.abs(iconHeight) > 0.000001) {
                                margin = (mode.height() - iconHeight) / 2f;
                                closeIcon.setPadding(iRudeDx, (int) (r.top + margin), iRudeDx, (int) margin);
                            } else {
                                closeIcon.setPadding(iRudeDx, (int) r.top, iRudeDx, (int) margin);
                            }
                            closeIcon.setLayoutParams(lpRC);
                        }

                        // resize hsDetailView
                        if (hsDetailView != null) {
                            // Every market detail panel uses the alternate rectangle; only the
                            // panels created for this stock are non-null, so at most the matching
                            // ones are resized.
                            RectF r = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
                            lpRC.topMargin = (int) (r.top);
                            lpRC.leftMargin = (int) (r.left);
                            hsDetailView.setLayoutParams(lpRC);
                        }

                        // resize usDetailView
                        if (usDetailView != null) {
                            RectF r = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
                            lpRC.topMargin = (int) (r.top);
                            lpRC.leftMargin = (int) (r.left);
                            usDetailView.setLayoutParams(lpRC);
                        }

                        // resize ukDetailView
                        if (ukDetailView != null) {
                            RectF r = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
                            lpRC.topMargin = (int) (r.top);
                            lpRC.leftMargin = (int) (r.left);
                            ukDetailView.setLayoutParams(lpRC);
                        }

                        // resize futures
                        if (futuresDetailView != null) {
                            RectF r = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
                            lpRC.topMargin = (int) (r.top);
                            lpRC.leftMargin = (int) (r.left);
                            futuresDetailView.setLayoutParams(lpRC);
                        }
                        // resize hkDetailView
                        if (hkDetailView != null) {
                            RectF alt = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int) alt.width(), (int) alt.height());
                            lpRC.topMargin = (int) (alt.top);
                            lpRC.leftMargin = (int) (alt.left);
                            hkDetailView.setLayoutParams(lpRC);
                        }

                        //resize kline panel view
                        if (kLineChoosePanel != null){
                            RectF r = ScaleProxy.getStockRectSpan();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int)r.width(), (int)r.height());
                            lpRC.topMargin = (int)(r.top);
                            lpRC.leftMargin = (int)(r.left);
                            kLineChoosePanel.setLayoutParams(lpRC);
                        }
                        //resize jetton view
                        if (jettonView != null) {
                            RectF r = ScaleProxy.getStockRectBottomBand();
                            RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int)r.width(), (int)r.height());
                            lpRC.topMargin = (int)(r.top);
                            lpRC.leftMargin = (int)(r.left);
                            jettonView.setLayoutParams(lpRC);
                        }
                    } catch (Exception e) {
                        // An exception in any resize is printed and skips the remaining resizes
                        // for this pass; lastScaleX and lastScaleY are already updated, so the
                        // pass is not repeated until the scale changes again.
                        e.printStackTrace();
                    }
                }
            }
        };

        // The listener gets only a weak reference, so a running breath animation does not keep a
        // finished activity reachable.
        breathPoint = new GMinuteBreathPoint(new MinutePointAnimationListener(new WeakReference<>(HStockGraphActivity.this)));
        // setup the graph viewenv
        graphView = new HGraphView(this);
        // The graph view receives the breath point, jetton callback, stock and listener before it
        // is added to the container, so its first render already has them.
        graphView.setGMinuteBreathPoint(breathPoint);
        graphView.setJettonCallback(this);
        graphView.setStockData(currentStockData);
        graphView.setListener(this);
        graphContainer.addView(graphView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The toolbar sits in rectangle X; the RelativeLayout params built from the same rectangle
        // are the ones that position it when it is added.
        RectF rc = ScaleProxy.getStockRectX();
        LinearLayout.LayoutParams rcLayoutParams = new LinearLayout.LayoutParams((int) rc.width(), (int) rc.height());
        // re-locate the position for tools bar
        toolbarContainer.setLayoutParams(rcLayoutParams);
        toolbarContainer.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int) rc.width(), (int) rc.height());
        lpRC.topMargin = (int) (rc.top);
        lpRC.leftMargin = (int) (rc.left);
        graphContainer.addView(toolbarContainer, lpRC);
        toolsBar.setOnSelectedChangedListener(this);
        toolsBar.setOnItemClickListener(this);
        // add loading views
        klineLoadingView = new LoadingStatusView(this);
        // The k-line loading overlay covers everything below the toolbar, with a height of
        // JarEnv.sScreenWidth minus the toolbar's bottom edge.
        RelativeLayout.LayoutParams klineLoadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (JarEnv.sScreenWidth - rc.bottom));
        klineLoadingLayoutParams.topMargin = (int) (rc.bottom);
        klineLoadingView.setDefaultBackground();
        graphContainer.addView(klineLoadingView, klineLoadingLayoutParams);
        // Switches ScaleProxy to mode 3 before reading the middle rectangle that places the minute
        // loading overlay.
        ScaleProxy.setModeScale(3, screenW, screenH);
        rc = ScaleProxy.getStockRectMiddle();
        RelativeLayout.LayoutParams minuteLoadingLayoutParams = null;
        minuteLoadingView = new LoadingStatusView(this);
        minuteLoadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (JarEnv.sScreenWidth - rc.bottom));
        minuteLoadingLayoutParams.topMargin = (int) (rc.bottom);
        graphContainer.addView(minuteLoadingView, minuteLoadingLayoutParams);
        minuteLoadingView.setLoadingType(0);
        rc = ScaleProxy.getStockRectRightBox();
        closeIcon = new ImageView(HStockGraphActivity.this);
        lpRC = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpRC.topMargin = (int) (rc.top);
        lpRC.leftMargin = (int) (rc.left);
        graphContainer.addView(closeIcon, lpRC);
        closeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.horizontal_graph_activity_close));
        // The close icon sends the switch broadcast first and then closes the activity.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSwtichBroadCast();
                TPActivityHelper.closeActivity(HStockGraphActivity.this);
                int graphType = StockGraphType.currentGraphType;
            }
        });
        // resize left Icon
        rc = ScaleProxy.getStockRectLeftBox();
        prevButton = new ImageView(this);
        lpRC = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpRC.topMargin = (int) (rc.top);
        lpRC.leftMargin = (int) (rc.left);
        graphContainer.addView(prevButton, lpRC);
        // The previous and next buttons delegate to openPrevious and openNext; updateNavButtons
        // runs once both buttons exist.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrevious();
            }
        });
        // resize right Icon
        rc = ScaleProxy.getStockRectRightSlot();
        nextButton = new ImageView(this);
        lpRC = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpRC.topMargin = (int) (rc.top);
        lpRC.leftMargin = (int) (rc.left);
        graphContainer.addView(nextButton, lpRC);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNext();
            }
        });
        // A failure while setting the button images is printed and does not stop the rest of the
        // view setup.
        try {
            dynamicAddView(prevButton, "src", R.drawable.horizontal_graph_left_selector);
            dynamicAddView(nextButton, "src", R.drawable.horizontal_graph_right_selector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateNavButtons();
        // Each detail panel is created only for the market and stock kinds in its condition, and
        // the hk panel additionally requires HKPayManager.isHkValid. refreshGraphData later
        // switches their visibility by the selected data type.
        if (currentStockData.mStockCode.getMarketType() == 1
                && !currentStockData.isHSZS()
                && !currentStockData.isHSPT()) {
            hsDetailView = new HorizontalHandicapHSVerticalDetailView(this);
            hsDetailView.setScreenMode(2002);
            hsDetailView.setStockData(currentStockData);
            RectF r = ScaleProxy.getStockRectAlt();
            lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
            lpRC.topMargin = (int) (r.top);
            lpRC.leftMargin = (int) (r.left);
            hsDetailView.setInitWidth((int) r.width());
            graphContainer.addView(hsDetailView, lpRC);
        }

        if (currentStockData.mStockCode.getMarketType() == 3
                && !currentStockData.isUSZS()) {
            usDetailView = new USMingXiDetatilView(this);
            usDetailView.setBaseStockData(currentStockData);
            RectF r = ScaleProxy.getStockRectAlt();
            lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
            lpRC.topMargin = (int) (r.top);
            lpRC.leftMargin = (int) (r.left);
            usDetailView.setInitWidth((int) r.width());
            graphContainer.addView(usDetailView, lpRC);
        }

        if (currentStockData.mStockCode.getMarketType() == 2
                && !currentStockData.isHKZS()
                && HKPayManager.getInstance().isHkValid()) {
            hkDetailView = new HandicapHKVerticalDetailView(this);
            hkDetailView.setScreenMode(2002);
            RectF r = ScaleProxy.getStockRectAlt();
            lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
            lpRC.topMargin = (int) (r.top);
            lpRC.leftMargin = (int) (r.left);
            hkDetailView.setStockData(currentStockData);
            hkDetailView.setInitWidth((int) r.width());
            graphContainer.addView(hkDetailView, lpRC);
        }

        if (currentStockData.mStockCode.getMarketType() == 5
                && !currentStockData.isUKZS()) {
            ukDetailView = new PankouUKVerticalDetailView(this);
            ukDetailView.setScreenMode(2002);
            ukDetailView.setStockData(currentStockData);
            RectF r = ScaleProxy.getStockRectAlt();
            lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
            lpRC.topMargin = (int) (r.top);
            lpRC.leftMargin = (int) (r.left);
            ukDetailView.setInitWidth((int) r.width());
            graphContainer.addView(ukDetailView, lpRC);
        }
        if (currentStockData.mStockCode.getMarketType() == 7) {
            futuresDetailView = new PankouUKVerticalDetailView(this);
            futuresDetailView.setScreenMode(2002);
            futuresDetailView.setStockData(currentStockData);
            RectF r = ScaleProxy.getStockRectAlt();
            lpRC = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
            lpRC.topMargin = (int) (r.top);
            lpRC.leftMargin = (int) (r.left);
            futuresDetailView.setInitWidth((int) r.width());
            graphContainer.addView(futuresDetailView, lpRC);
        }

        // The k-line choose panel sits in the span rectangle; isUSGP and isUKGP stocks get
        // setHFQViewInvisiable, and both sections are then forced visible until refreshGraphData
        // decides otherwise.
        rc = ScaleProxy.getStockRectSpan();
        RelativeLayout.LayoutParams kLineChoosePanelParams = new RelativeLayout.LayoutParams((int)rc.width(), (int)rc.height());
        kLineChoosePanelParams.topMargin = (int)(rc.top);
        kLineChoosePanelParams.leftMargin = (int)(rc.left);
        kLineChoosePanel = new KLineChoosePanel(HStockGraphActivity.this);
        if (currentStockData != null && (currentStockData.isUSGP() || currentStockData.isUKGP())) {
            kLineChoosePanel.setHFQViewInvisiable(currentStockData);
        }
        //强制显示前复权后复权和均线
        kLineChoosePanel.setFqAndIndicatorVisible(true, true);
        graphContainer.addView(kLineChoosePanel, kLineChoosePanelParams);

        // The jetton views are added after the panels, so they draw above them in the container.
        initJettonViews();
        initMinuteKLineSelector();

        // The guide overlay is marked as shown as soon as it is added, before any touch, so it
        // appears at most once even if the activity closes first. Any touch finds it by id,
        // removes it and consumes the event.
        if (!AppGuideStatusCtrl.isStockDetailHorizontalScreenGuideAlreadyShown()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.stockgraphics2_guide_view, null, false);
            view.setVisibility(View.VISIBLE);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 删除引导界面
                    RelativeLayout rl = (RelativeLayout) HStockGraphActivity.this
                            .findViewById(R.id.stockgraphics2_graph_activity_guide_layout);
                    if (rl != null) {
                        graphContainer.removeView(rl);
                    }

                    return true;
                }
            });
            // 只显示一次
            AppGuideStatusCtrl.setGuideStockDetailHorizontalScreenAlreadyShowup(true);
            graphContainer.addView(view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 重新登记当前图表的数据
     */
    private void refreshRegisteredData() {
        // Looks up the data under the graph view's render mode and registers the same object again
        // under that key, even when the lookup returned null.
        if (graphView != null && graphView.render != null && graphView.render.currentRender != null) {
            int key = graphView.render.renderMode;
            Object data = GGraphDataRegister.lookup(currentStockData.mStockCode, key);
            //index update
            GGraphDataRegister.register(currentStockData.mStockCode, key, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The five subscriptions here are paired with the five unsubscriptions in onPause, so
        // pushes reach this activity only while it is in the foreground.
        ColorFontStyle.refreshColorsByMode();
        StockDetailPushManager.getInstance().subscribe(this);
        FundDetailPushManager.getInstance().subscribe(this);
        StockDetailPushUsManager.getInstance().subscribe(this);
        HkLevelTwoDataPushManager.getInstance().startSubscribe(this);
        UKStockDetailPushManager.getInstance().subscribe(this);

        //如果已经有选中的Item，更新页面后再重新选中回来
        int index = StockGraphType.getGraphTypeIndex(lastGraphType);
        // Selects again the slot that matches lastGraphType, which onPause saved from the
        // selection it then cleared.
        if (toolsBar != null) {
            toolsBar.setSelectedIndex(index, false, true);
        }
        //如果是支持“分钟”周期的股票，更新“分钟”标签
        if (isMinuteSupportedStock(currentStockData) && !currentStockData.isHSGPNQ()) {
            // Restores the minute button's label to the selected minute period, since onPause
            // cleared the toolbar selection.
            setMinuteLabel(index);
        }
        refreshRegisteredData();
        // register auto refresh
        TPTaskScheduler.shared().addTask("stockpage_setting_timer_refresh", this, AppRunningStatus.shared().autoRefreshInterval());
        // Paired with the removal in onPause, so the same listener is never registered twice.
        graphContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onPause() {
        // Undoes what onResume set up in reverse: push subscriptions, the refresh timer, the
        // latest request and the layout listener.
        StockDetailPushManager.getInstance().unsubscribe(this);
        FundDetailPushManager.getInstance().unsubscribe(this);
        StockDetailPushUsManager.getInstance().unsubscribe(this);
        HkLevelTwoDataPushManager.getInstance().stopSubscribe(this);
        UKStockDetailPushManager.getInstance().unsubscribe(this);
        TPTaskScheduler.shared().removeTask("stockpage_setting_timer_refresh");
        StockDataCallCenter.getInstance().cancelRequest(mLastHandle);
        if (toolsBar != null) {
            // Saves the selected slot's graph type before clearing the selection, so onResume can
            // select it again.
            if (selectedIndex >= 0 && selectedIndex < graphTypes.length) {
                lastGraphType = graphTypes[selectedIndex];
            }
            selectedIndex = -1;
            toolsBar.clearSelectedIndex();
        }
        // removeOnGlobalLayoutListener exists only from API 16; older systems use the older method
        // name.
        if (JarEnv.sOsVersionInt >= 16) {
            graphContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            graphContainer.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        //恢复竖屏后将触摸位置置为无效
        onTouchListener(false);
        graphView.render.onTouchMove(-1F, -1F);
        // 停止跳动
        graphView.stopJettonPlay();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (graphView != null) {
            // The graph view's rendering follows the activity's visibility: it resumes in onStart
            // and pauses in onStop.
            graphView.onResume();
        }
    }

    @Override
    protected void onStop() {
        if (graphView != null) {
            graphView.onPause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Removes this activity as toolbar and graph-view listener before the views are released.
        if (toolsBar != null) {
            toolsBar.removeOnItemClickListener(this);
            toolsBar.removeOnSelectedChangedListener(this);
        }
        // Stops the breathing animation so its listener stops asking for renders.
        if (breathPoint != null) {
            breathPoint.setGMinuteBreathPointAnimState(false);
        }
        if (graphView != null) {
            graphView.removeListener(this);
            //退出时停止跳动
            graphView.stopJettonPlay();
        }
        // Each detail panel that exists is released; only hkDetailView is also set to null.
        if (hsDetailView != null) {
            hsDetailView.release();
        }
        if (ukDetailView != null) {
            ukDetailView.release();
        }
        if (futuresDetailView != null) {
            futuresDetailView.release();
        }
        if (hkDetailView != null) {
            hkDetailView.release();
            hkDetailView = null;
        }
        // stop worker thread
        TPAsyncOpration.shared().stopWorkerThread(ASYNC_OP_THREAD_NAME);
        StockDataCallCenter.getInstance().cancelRequest(mLastHandle);
        // Clears the global flag that records that a graph activity exists.
        AppRunningStatus.hasCreateGraphActivity = false;
        StockDetailPushManager.getInstance().clearListener(this);
        FundDetailPushManager.getInstance().removeStockCodeListener(this);
        StockDetailPushUsManager.getInstance().removeListener(this);
        HkLevelTwoDataPushManager.getInstance().removeStockCodeListener(this);
        super.onDestroy();
    }

    @Override
    public BaseStockData getCurStockData() {
        return currentStockData;
    }

    /**
     * 定时刷新的定时任务
     */
    @Override
    public void taskNeedDeduce(String taskKey) {
        // Only the key registered in onResume triggers a refresh, and only while the market allows
        // auto refresh. The call marks the refresh as automatic, shows no loading overlay and
        // changes no panel visibility.
        if (taskKey.equals("stockpage_setting_timer_refresh")) {
            if (graphView != null && canAutoRefresh()) {
                refreshGraphData(true, false, false);
            }
        }
    }

    /**
     * a simple method to judging whether the stock can receive auto refresh
     */
    private boolean canAutoRefresh() {
        // Delegates to MarketsStatus; a missing stock never auto-refreshes.
        if (currentStockData == null)
            return false;

        if (MarketsStatus.shared().isCanAutoRefresh(currentStockData)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是支持分时的股票
     *
     * @param stockData
     * @return 是否支持分时
     */
    private boolean isMinuteSupportedStock(BaseStockData stockData) {
        // Minute-supported stocks get the minute toolbar button, the period selector and the
        // minute label handling.
        return stockData != null && (stockData.isHSGP() || stockData.isHSZS() || stockData.isHSQZ() || stockData.isHSZQ() || stockData.isHKGP() || stockData.isHKQZ() || stockData.isHKZS());
    }

    @Override
    public void onToolbarClicked(ToolsBar toolsBar, int index) {
        // A tap on the minute button toggles the period selector for minute-supported stocks.
        if (index == getMinuteButtonIndex() && isMinuteSupportedStock(currentStockData)) {
            toggleMinuteKLineSelector();
        }
    }

    @Override
    public boolean selectedIndexChanged(View view, int index) {
        //如果是支持分时的才有时间段选择面板
        if (isMinuteSupportedStock(currentStockData)) {
            // Selecting the minute button only opens the period selector and returns false without
            // touching selectedIndex or requesting data; a period chosen in the selector comes
            // back here with that period's slot.
            if (index == getMinuteButtonIndex()) {
                showMinuteKLineSelector();
                return false;
            }
            // Any non-minute selection resets the minute button to its generic label and icon.
            if (!isMinuteGraphType(index)) {
                toolsBar.setItemLabel(getMinuteButtonIndex(), "分钟", SkinResourcesUtils.getDrawable(R.drawable.minute_kline_select_icon), true);
            }
        }
        //如果点击的选择面板之外，则分时选择面板消失
        hideMinuteKLineSelector();
        //update selected index
        selectedIndex = index;
        // graphDataTypes drives the graph view while graphTypes drives the request made in
        // refreshGraphData; the view state is reset before the new data arrives.
        graphView.updateStockData(graphDataTypes[selectedIndex], currentStockData);
        graphView.resetState();
        refreshGraphData(false, true, true);
        // Only a selection flagged by mIsClicked is recorded through
        // StockGraphType.setCurrentGraph; selections made in code without the flag are not
        // recorded.
        if (view instanceof ToolsBar && ((ToolsBar) view).mIsClicked) {
            StockGraphType.setCurrentGraph(graphTypes[selectedIndex], selectedIndex, currentStockData);
        }
        return true;
    }

    /**
     * 刷新图表数据，显示loading页面
     */
    private void refreshGraphData(boolean autoRefresh, boolean errorVisible, boolean isDrawReticle) {
        // Sends the refresh broadcast, then cancels the previous request and clears pendingRefresh
        // before making the new one. autoRefresh marks timer refreshes, errorVisible shows the
        // loading overlay, and isDrawReticle also updates panel visibility.
        sendRefreshBroadcast(currentStockData, autoRefresh);
        if (errorVisible) {
            // set middle loading icon
            klineLoadingView.setLoadingType(6);
        }
        // cancel any previous request
        StockDataCallCenter.getInstance().cancelRequest(mLastHandle);
        pendingRefresh = false;
        this.autoRefresh = autoRefresh;
        // With no slot selected, as after onPause, no request is made and nothing below changes.
        if (selectedIndex >= 0 && selectedIndex < graphTypes.length) {
            //update current type for animation
            if (breathPoint != null)
                breathPoint.updateMinuteBreakPointAnimState(currentStockData, graphTypes[selectedIndex]);

            // Registers the shared realtime object under key 6 so the callbacks and managers find
            // the same instance.
            GGraphDataRegister.register(currentStockData.mStockCode, 6, realtimeData);

            // The first matching market predicate picks the manager; a stock matching none makes
            // no request and leaves mLastHandle as it was. The HK, HS and UK managers also receive
            // !autoRefresh.
            if (currentStockData.isHKMarket()) {
                mLastHandle = HkLevelTwoDataPushManager.getInstance().requestStockData(currentStockData, realtimeData, graphTypes[selectedIndex], this, !autoRefresh);
            } else if (currentStockData.isHSMarket()) {
                mLastHandle = StockDetailPushManager.getInstance().requestPushData(currentStockData, realtimeData, graphTypes[selectedIndex], this, !autoRefresh);
            } else if (currentStockData.isUSMarket()) {
                mLastHandle = StockDetailPushUsManager.getInstance().requestStockDetail(currentStockData, realtimeData, graphTypes[selectedIndex], this);
            } else if (currentStockData.isUKMarket() || currentStockData.isFTSE() || currentStockData.isWH()) {
                mLastHandle = UKStockDetailPushManager.getInstance().requestStockDetail(currentStockData, realtimeData, graphTypes[selectedIndex], this, !autoRefresh);
            } else if (currentStockData.isFutures()) {
                mLastHandle = StockDataCallCenter.getInstance().requestStockData(currentStockData, realtimeData, graphTypes[selectedIndex], this);
            }

            // Passes autoRefresh as the loading flag, so the hs panel is asked to show loading
            // only on timer refreshes.
            updateHSDetailState(autoRefresh);

            // 判断对应周期下是否需要显示筹码.
            if (selectedIndex >= 0 && selectedIndex < graphDataTypes.length &&
                    GraphViewHelper.isHsgpStockOfFundType(currentStockData, graphDataTypes[selectedIndex])) {
                // The jetton widgets follow jettonExpanded only on slots where
                // isHsgpStockOfFundType holds; on all other slots all three are hidden. The play
                // icon is hidden when collapsed or on a volume-type slot, and
                // adjustJettonIconLayoutParams shows it later.
                if (jettonView != null) {
                    jettonView.setVisibility(jettonExpanded ? View.VISIBLE : View.INVISIBLE);
                    jettonExpandIcon.setImageDrawable(jettonExpanded ?
                            SkinResourcesUtils.getDrawable(R.drawable.stockdetails_collapse_chouma_icon) :
                            SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
                    if (jettonExpanded) {
                        jettonView.updateVolumeLayout();
                    }
                    if (!jettonExpanded || GraphViewHelper.isVolumeType(graphDataTypes[selectedIndex])) {
                        jettonPlayIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (null != jettonExpandIcon) {
                    jettonExpandIcon.setVisibility(View.INVISIBLE);
                }
                if (null != jettonView) {
                    jettonView.setVisibility(View.INVISIBLE);
                }
                if (jettonPlayIcon != null) jettonPlayIcon.setVisibility(View.INVISIBLE);
            }

            // Timer, adjustment and delayed refreshes stop here; only a toolbar selection reaches
            // the visibility updates below.
            if (!isDrawReticle) {
                return;
            }

            // Each detail panel shows only for its market's first data type and only when the
            // stock status is not 'D'.
            if (hsDetailView != null) {
                if (currentStockData.mStockStatus != 'D' && graphDataTypes[selectedIndex] == 1)
                    hsDetailView.setVisibility(View.VISIBLE);
                else
                    hsDetailView.setVisibility(View.GONE);
            }

            if (usDetailView != null) {
                if (currentStockData.mStockStatus != 'D' && graphDataTypes[selectedIndex] == 11)
                    usDetailView.setVisibility(View.VISIBLE);
                else
                    usDetailView.setVisibility(View.GONE);
            }

            if (hkDetailView != null) {
                if (currentStockData.mStockStatus != 'D' && graphDataTypes[selectedIndex] == 6) {
                    hkDetailView.setVisibility(View.VISIBLE);
                } else {
                    hkDetailView.setVisibility(View.GONE);
                }
            }

            if (ukDetailView != null) {
                if (currentStockData.mStockStatus != 'D'
                        && graphDataTypes[selectedIndex] == 11) {
                    ukDetailView.setVisibility(View.VISIBLE);
                } else {
                    ukDetailView.setVisibility(View.GONE);
                }
                ukDetailView.setStockData(currentStockData);
            }
            if (futuresDetailView != null) {
                if (currentStockData.mStockStatus != 'D'
                        && graphDataTypes[selectedIndex] == 11) {
                    futuresDetailView.setVisibility(View.VISIBLE);
                } else {
                    futuresDetailView.setVisibility(View.GONE);
                }
                futuresDetailView.setStockData(currentStockData);
            }

            // The k-line panel's state depends on the render mode's group and the stock kind:
            // adjustment plus indicators, indicators only, or hidden. isHSGPNQ is tested before
            // the other kinds, so such a stock always gets indicators only.
            if (kLineChoosePanel != null){
                if (GGraphDataRegister.isGroupOne(graphView.render.renderMode)) {
                    if (currentStockData.isHSGPNQ()) {
                        //隐藏前后复权布局
                        kLineChoosePanel.setVisibility(View.VISIBLE);
                        kLineChoosePanel.setFqAndIndicatorVisible(false, true);
                    } else if (currentStockData.isHSGP() || currentStockData.isHSQZ() || currentStockData.isHKGP() || currentStockData.isUSGP() || currentStockData.isUKGP()) {
                        kLineChoosePanel.setVisibility(View.VISIBLE);
                        kLineChoosePanel.setFqAndIndicatorVisible(true, true);
                    } else if (currentStockData.isHSZS() || currentStockData.isHSZQ() || currentStockData.isHSPT()
                            || currentStockData.isHKZS() || currentStockData.isHKQZ()
                            || currentStockData.isUSZS()
                            || currentStockData.isUKZS() || currentStockData.isWH() || currentStockData.isFTSE() || currentStockData.isFutures()) {
                        //指数、债券等 只隐藏前后复权布局、显示均线布局
                        kLineChoosePanel.setVisibility(View.VISIBLE);
                        kLineChoosePanel.setFqAndIndicatorVisible(false, true);
                    } else {
                        kLineChoosePanel.setVisibility(View.GONE);
                    }
                } else if (GGraphDataRegister.isGroupTwo(graphView.render.renderMode)){
                    if (currentStockData.isHSGPNQ()) {
                        //隐藏前后复权布局
                        kLineChoosePanel.setVisibility(View.VISIBLE);
                        kLineChoosePanel.setFqAndIndicatorVisible(false, true);
                    } else if (currentStockData.isHSGP() || currentStockData.isHKGP() || currentStockData.isUSGP() || currentStockData.isUKGP()) {
                        kLineChoosePanel.setVisibility(View.VISIBLE);
                        kLineChoosePanel.setFqAndIndicatorVisible(true, true);
                    } else if (currentStockData.isHSZS() || currentStockData.isHKZS() || currentStockData.isHSPT()
                            || currentStockData.isHKQZ() || currentStockData.isUSZS()
                            || currentStockData.isUKZS() || currentStockData.isFTSE() || currentStockData.isFutures()) {
                        //指数、债券等 只隐藏前后复权布局、显示均线布局
                        kLineChoosePanel.setVisibility(View.VISIBLE);
                        kLineChoosePanel.setFqAndIndicatorVisible(false, true);
                    } else {
                        kLineChoosePanel.setVisibility(View.GONE);
                    }
                } else if (GGraphDataRegister.isGroupThree(graphView.render.renderMode)) {
                    // Group three shows indicators only, and only for minute-supported stocks.
                    if (isMinuteSupportedStock(currentStockData)) {
                        kLineChoosePanel.setVisibility(View.VISIBLE);
                        kLineChoosePanel.setFqAndIndicatorVisible(false, true);
                    } else {
                        kLineChoosePanel.setVisibility(View.GONE);
                    }
                } else {
                    kLineChoosePanel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Passes the loading flag to the hs panel only when the panel is visible and the selected
     * graph type is 0, 16, 11 or 6.
     */
    private void updateHSDetailState(boolean showLoading) {
        if (hsDetailView != null && hsDetailView.getVisibility() == View.VISIBLE) {
            if (currentStockData != null) {
                if (graphTypes[selectedIndex] == 0 || graphTypes[selectedIndex] == 16
                        || graphTypes[selectedIndex] == 11 || graphTypes[selectedIndex] == 6) {
                    hsDetailView.setLoading(showLoading);
                }
            }
        }
    }

    /**
     * Redraws only when the updated key matches the graph view's render mode, so data for a chart
     * that is not on screen is stored without a redraw.
     */
    private void refreshGraphIfCurrent(int index) {
        if (graphView != null && index == graphView.render.renderMode) {
            graphView.requestRender();
        }
    }

    private boolean isHKStock() {
        // Same as currentStockData != null && currentStockData.isHKMarket().
        return !(currentStockData == null || !currentStockData.isHKMarket());
    }

    /**
     * Callers pass toolbar slots; the result is true only when the value lies in StockGraphType's
     * minute slot range for an hs or hk market, and false for every other market.
     */
    private boolean isMinuteGraphType(int type) {
        if (currentStockData != null && isMinuteSupportedStock(currentStockData)) {
            if (currentStockData.isHSMarket()) {
                if (type >= StockGraphType.hsMinute1Index && type <= StockGraphType.hsMinute60Index) {
                    return true;
                } else {
                    return false;
                }
            } else if (currentStockData.isHKMarket()) {
                if (type >= StockGraphType.hkMinute1Index && type <= StockGraphType.hkMinute60Index) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 创建并初始化筹码视图
     */
    private void initJettonViews() {
        // The jetton view fills the bottom band; both icons are added without layout params and
        // placed later by adjustJettonIconLayoutParams.
        RectF rc = ScaleProxy.getStockRectBottomBand();
        RelativeLayout.LayoutParams lpRC = new RelativeLayout.LayoutParams((int) rc.width(), (int) rc.height());
        lpRC.topMargin = (int) (rc.top);
        lpRC.leftMargin = (int) (rc.left);

        //筹码视图
        jettonView = new HorizontalJettonView(this);
        graphContainer.addView(jettonView, lpRC);
        jettonView.setVisibility(View.INVISIBLE);

        //筹码播放按钮
        jettonPlayIcon = new ImageView(HStockGraphActivity.this);
        QLog.d("Horizontal","initJetton set jetton play icon");
        jettonPlayIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_jetton_play));
        graphContainer.addView(jettonPlayIcon);
        jettonPlayIcon.setVisibility(View.INVISIBLE);
        jettonPlayIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideMinuteKLineSelector();
                if (graphView != null) {
                    // While playback is in state 1 the icon pauses it; in any other state it
                    // starts playback.
                    if (jettonPlayState == 1) {
                        graphView.pauseJettonPlay();
                    } else {
                        graphView.startJettonPlay();
                    }
                }
                CBossReporter.reportEventName("hq.HS.CYQ_auto");
            }
        });

        //筹码收缩按钮
        jettonExpandIcon = new ImageView(HStockGraphActivity.this);
        jettonExpandIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        jettonExpandIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
        graphContainer.addView(jettonExpandIcon);
        jettonExpandIcon.setVisibility(View.INVISIBLE);
        // Expanding or collapsing changes how many candles fit, so besides toggling visibility the
        // handler rescales the k-line window and redraws.
        jettonExpandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("hq.HS.CYQ_hp");
                hideMinuteKLineSelector();
                // Toggles the persisted flag in step with jettonExpanded, so the next activity
                // starts in the same state.
                JettonViewStatus.getInstance().toggleNewTipsShown();

                jettonExpanded = !jettonExpanded;
                jettonExpandIcon.setImageDrawable(jettonExpanded ?
                        SkinResourcesUtils.getDrawable(R.drawable.stockdetails_collapse_chouma_icon) :
                        SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));

                jettonView.setVisibility(jettonExpanded ? View.VISIBLE : View.INVISIBLE);
                if (!jettonExpanded ||
                        GraphViewHelper.isVolumeType(graphDataTypes[selectedIndex])) {
                    jettonPlayIcon.setVisibility(View.INVISIBLE);
                }
                // Lays out the volume area on the first expansion only; refreshGraphData also
                // calls updateVolumeLayout whenever it finds the panel expanded.
                if (jettonExpanded && !jettonInitialized) {
                    jettonView.updateVolumeLayout();
                    jettonInitialized = true;
                }

                // stop jetton play when shrink jetton.
                if (!jettonExpanded) {
                    graphView.stopJettonPlay();
                }

                // Drops any visible crosshair because the k-line window is rescaled just below.
                graphView.resetCrosshairIfShown();
                if (graphView != null && graphView.render != null && graphView.render.currentRender != null) {
                    int mDataType = graphView.render.renderMode;
                    GKlinesData data = ((GKlinesData) GGraphDataRegister.lookup(currentStockData.mStockCode, mDataType));
                    if (data != null) {
                        // The rescale edits window fields of the shared data, so it runs under the
                        // same lock the data callbacks take while filling it.
                        data.dataLock.lock();
                        try {
                            applyScaleToKLines(data, jettonExpanded);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            data.dataLock.unlock();
                        }
                    }
                }

                if (graphView != null)
                    graphView.requestRender();

            }
        });

    }

    private void initMinuteKLineSelector() {
        // The selector comes from the activity layout: hk stocks centre it and others align it
        // right. It is made visible here, and any touch that reaches the selector itself hides it.
        minuteKLineSelector = findViewById(R.id.stockGraphGLViewContainer_minuteskline_selector);
        if (minuteKLineSelector != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) minuteKLineSelector.getLayoutParams();
            if (currentStockData.isHKMarket()) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            minuteKLineSelector.setLayoutParams(layoutParams);
            minuteKLineSelector.setVisibility(View.VISIBLE);
            minuteKLineSelector.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideMinuteKLineSelector();
                    return true;
                }
            });
            View minuteK1 = minuteKLineSelector.findViewById(R.id.minutes_kline_1);
            if (minuteK1 != null) {
                minuteK1.setOnClickListener(minuteKLineClickListener);
            }
            View minuteK5 = minuteKLineSelector.findViewById(R.id.minutes_kline_5);
            if (minuteK5 != null) {
                minuteK5.setOnClickListener(minuteKLineClickListener);
            }
            View minuteK15 = minuteKLineSelector.findViewById(R.id.minutes_kline_15);
            if (minuteK15 != null) {
                minuteK15.setOnClickListener(minuteKLineClickListener);
            }
            View minuteK30 = minuteKLineSelector.findViewById(R.id.minutes_kline_30);
            if (minuteK30 != null) {
                minuteK30.setOnClickListener(minuteKLineClickListener);
            }
            View minuteK60 = minuteKLineSelector.findViewById(R.id.minutes_kline_60);
            if (minuteK60 != null) {
                minuteK60.setOnClickListener(minuteKLineClickListener);
            }
        }
    }

    /**
     * Maps each selector button to StockGraphType's minute slot for hk stocks or for other stocks,
     * then selects that slot as a user click.
     */
    private View.OnClickListener minuteKLineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts at the minute button slot, which an unknown id leaves unchanged;
            // selectedIndexChanged then only reopens the selector.
            int index = getMinuteButtonIndex();
            switch (v.getId()) {
                case R.id.minutes_kline_1:
                    if (isHKStock()) {
                        index = StockGraphType.hkMinute1Index;
                    } else {
                        index = StockGraphType.hsMinute1Index;
                    }
                    break;
                case R.id.minutes_kline_5:
                    if (isHKStock()) {
                        index = StockGraphType.hkMinute5Index;
                    } else {
                        index = StockGraphType.hsMinute5Index;
                    }
                    break;
                case R.id.minutes_kline_15:
                    if (isHKStock()) {
                        index = StockGraphType.hkMinute15Index;
                    } else {
                        index = StockGraphType.hsMinute15Index;
                    }
                    break;
                case R.id.minutes_kline_30:
                    if (isHKStock()) {
                        index = StockGraphType.hkMinute30Index;
                    } else {
                        index = StockGraphType.hsMinute30Index;
                    }
                    break;
                case R.id.minutes_kline_60:
                    if (isHKStock()) {
                        index = StockGraphType.hkMinute60Index;
                    } else {
                        index = StockGraphType.hsMinute60Index;
                    }
                    break;
                default:
                    break;
            }
            setMinuteLabel(index);

            // Sets mIsClicked around the call so the chosen period is recorded as the user's
            // choice, then clears it so later selections made in code are not recorded.
            toolsBar.mIsClicked = true;
            selectedIndexChanged(toolsBar, index);
            toolsBar.mIsClicked = false;
        }
    };

    /**
     * Used for taps on the minute button; the show and hide helpers below force one state.
     */
    private void toggleMinuteKLineSelector() {
        if (minuteKLineSelector != null) {
            if (minuteKLineSelector.getVisibility() == View.VISIBLE) {
                minuteKLineSelector.setVisibility(View.GONE);
            } else {
                minuteKLineSelector.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMinuteKLineSelector() {
        if (minuteKLineSelector != null) {
            minuteKLineSelector.setVisibility(View.VISIBLE);
        }
    }

    private void hideMinuteKLineSelector() {
        if (minuteKLineSelector != null) {
            minuteKLineSelector.setVisibility(View.GONE);
        }

    }

    /**
     * The minute button is always toolbar slot 5, the slot that holds -1 in graphTypes for markets
     * with minute periods.
     */
    private int getMinuteButtonIndex() {
        return 5;
    }

    /**
     * Labels the minute button with the period of the given slot, or with the label for type -1
     * when the slot is out of range, and selects the minute button when the slot is a minute
     * period.
     */
    private void setMinuteLabel(int index) {
        if (toolsBar == null) return;
        int type = -1;
        if (index >= 0 && index < graphTypes.length) {
            type = graphTypes[index];
        }
        String minuteLabel = StockGraphType.getPeriodLabel(type);
        int minuteIndex = getMinuteButtonIndex();
        toolsBar.setItemLabel(minuteIndex, minuteLabel, SkinResourcesUtils.getDrawable(R.drawable.minute_kline_select_icon), true);
        if (isMinuteGraphType(index)) {
            toolsBar.setSelectedIndex(minuteIndex, false, false);
        }
    }

    /**
     * Only sets the flag; refreshGraphData is the only place that clears it.
     */
    private void setPendingRefresh(boolean isRefresh) {

        if (isRefresh) {
            pendingRefresh = true;
        }
    }

    /**
     * Callers pass false, so the result is pendingRefresh: failure overlays are skipped once a
     * refresh result has been handled since the last refreshGraphData call.
     */
    private boolean needsRefresh(boolean isRefresh) {

        return isRefresh || pendingRefresh;
    }

    /**
     * 主要是分时数据回调，以及个股页面上的明细数据更新
     */
    @Override
    public void onMinuteDataComplete(StockMinuteData data, boolean isRefresh) {
        // Minute data lives under key 1. It is converted and registered while its lock is held, so
        // readers that take the same lock never see it half-written.
        GMinuteData minuteData = ((GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 1));
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        minuteData.dataLock.lock();
        // lastIndex keeps the status from before this load, but only for non-refresh loads;
        // refresh loads leave it at 0.
        int lastIndex = 0;
        int resultStatus;
        try {
            if (!isRefresh) {
                lastIndex = minuteData.lastIndex;
            }
            if (data.mBaseStockData.mStockStatus == 'D') {
                // halt action of stock market, tell graph view data has loaded
                minuteData.lastIndex = 3;

            } else if (data.mBaseStockData.mStockStatus == 'U') {
                // the occasion is that the data return from remote has error, tell user the error message
                minuteData.lastIndex = 2;

            } else {
                // convertMinuteData returns false for a payload it cannot parse, and an exception
                // anywhere in this block also ends with status 5.
                if (GraphDataConverter.convertMinuteData(data, minuteData)) {
                    // 分时线
                    minuteData.lastIndex = 1;
                } else {
                    // an unknown error has occured during parsing data
                    minuteData.lastIndex = 5;
                }
            }
            // Copies the status while the lock is held, so the code after the unlock does not read
            // the shared field again.
            resultStatus = minuteData.lastIndex;
            GGraphDataRegister.register(data.mBaseStockData.mStockCode, 1, minuteData);
        } catch (Exception e) {
            e.printStackTrace();

            // an unknown error has occurred during parsing data
            minuteData.lastIndex = 5;
            resultStatus = 5;
        } finally {
            minuteData.dataLock.unlock();
        }
        // after geting the minute data, show the loadingStatus view
        if (isRefresh && (resultStatus == 5)) {
            // A failed refresh leaves the earlier data and all overlays untouched.
            return;
        }

        if (isRefresh) {
            // Marks that a refresh delivered data, which keeps the failure callbacks from showing
            // the failure overlay until the next request.
            setPendingRefresh(true);
        }
        if (resultStatus == 1) {
            // The breathing dot runs only while MarketsStatus reports the market open and the
            // stock status is 'O'; otherwise it is stopped.
            if (MarketsStatus.shared().getMarketStatuesByStock(currentStockData) && currentStockData.mStockStatus == 'O') {
                // UI动态效果，   跳动的白点
                if (!breathPoint.isAnimRunning()) {
                    breathPoint.initGMinuteBreathPoint();
                    breathPoint.startGMinuteBreathPointAnim();
                }
            } else {
                breathPoint.setGMinuteBreathPointAnimState(false);
            }
            // no refresh if it is not change the present graph type
            refreshGraphIfCurrent(1);
        }

        // The detail panels take the realtime payload carried by this callback; stocks with status
        // 'D' get no panel update.
        if (data != null && data.mBaseStockData != null && (data.mBaseStockData.isHSGP() || data.mBaseStockData.isHSQZ() || data.mBaseStockData.isHSZQ()) && data.mBaseStockData.mStockStatus != 'D') {
            if (data.mRealtimeData != null && data.mRealtimeData.realtimeLongHS != null) {
                if (hsDetailView != null)
                    hsDetailView.updateData(data.mRealtimeData, data.mRealtimeData.realtimeLongHS.mMingXiData, data.mRealtimeData.realtimeLongHS.cqYesterday);
            }
        }
        if (data != null && data.mBaseStockData != null
                && data.mBaseStockData.isUKGP()
                && data.mBaseStockData.mStockStatus != 'D') {
            if (data.mRealtimeData != null
                    && data.mRealtimeData.realtimeLongUK != null) {
                if (ukDetailView != null) {
                    ukDetailView.updateData(data.mRealtimeData.realtimeLongUK.fiveRecordData, data.mRealtimeData.realtimeLongUK.mMingXiData, data.mRealtimeData.realtimeLongUK.cqYesterday);
                }
            }
        }
        if (data != null && data.mBaseStockData != null
                && data.mBaseStockData.isFutures()
                && data.mBaseStockData.mStockStatus != 'D') {
            if (data.mRealtimeData != null
                    && data.mRealtimeData.realtimeLongFU != null) {
                if (futuresDetailView != null) {
                    futuresDetailView.updateData(data.mRealtimeData.realtimeLongFU.fiveRecordData, data.mRealtimeData.realtimeLongFU.mMingXiData, data.mRealtimeData.realtimeLongFU.cqYesterday);
                }
            }
        }

        // The us panel reloads on every minute callback, whatever the result status.
        if (usDetailView != null) {
            usDetailView.reload();
        }

        if (hkDetailView != null) {
            MingXiData mingxi = null;
            TNumber close = new TNumber();
            if (data != null && data.mRealtimeData != null && data.mRealtimeData.realtimeLongHK != null) {
                mingxi = data.mRealtimeData.realtimeLongHK.mMingXiData;
                close = data.mRealtimeData.realtimeLongHK.cqYesterday;
            }
            // The hk panel updates on every minute callback; without hk realtime data it gets a
            // null detail list and an empty TNumber.
            hkDetailView.updateData(data.mRealtimeData, mingxi, close);
        }

        // a failed reload after an earlier success keeps the loaded graph visible
        int loadingStatus = isRefresh || lastIndex != 1 || resultStatus != 5 ? resultStatus : 0;
        // Trace: a non-refresh load that fails with 5 after an earlier success (lastIndex 1) sets
        // loading type 0; every other case shows the status itself, such as 1 after a good parse
        // or 3 for status 'D'.
        klineLoadingView.setLoadingType(loadingStatus);
        // The new-day check runs after every minute, five-day and k-line result.
        scheduleDelayedRefresh();
    }

    @Override
    public void onMinuteDataFailed(BaseStockData stockData, int step, int counter, boolean isRefresh) {
        // while the isRefresh holds as true , shows the failure views.
        if (!needsRefresh(false)) {
            // show failure layer
            klineLoadingView.setLoadingType(5);
        }
        // tell graph view data has loaded, other wise the graph view will lose response forever
        GMinuteData minuteData = ((GMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, 1));
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        minuteData.dataLock.lock();
        try {
            // Marks failure only when the data never loaded (status 0), so a failed reload keeps
            // the chart drawn from earlier data.
            if (minuteData.lastIndex == 0) {
                minuteData.lastIndex = 5;
                GGraphDataRegister.register(stockData.mStockCode, 1, minuteData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            minuteData.dataLock.unlock();
        }
        // 更新盘口的数据
        if ((stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZQ()) && hsDetailView != null && stockData.mStockStatus != 'D') {
            // On failure the panels fall back to the activity's own realtimeData, and the hs panel
            // gets no detail list.
            if (realtimeData != null && realtimeData.realtimeLongHS != null)
                hsDetailView.updateData(realtimeData, null, realtimeData.realtimeLongHS.cqYesterday);
        }
        if (stockData.isUKGP() && ukDetailView != null && stockData.mStockStatus != 'D') {
            if (realtimeData != null && realtimeData.realtimeLongUK != null)
                ukDetailView.updateData(realtimeData.realtimeLongUK.fiveRecordData, realtimeData.realtimeLongUK.mMingXiData, realtimeData.realtimeLongUK.cqYesterday);
        }
        if (stockData.isFutures() && futuresDetailView != null && stockData.mStockStatus != 'D') {
            if (realtimeData != null && realtimeData.realtimeLongFU != null)
                futuresDetailView.updateData(realtimeData.realtimeLongFU.fiveRecordData, realtimeData.realtimeLongFU.mMingXiData, realtimeData.realtimeLongFU.cqYesterday);
        }
        if (hkDetailView != null) {
            MingXiData t = null;
            TNumber close = new TNumber();
            if (realtimeData != null && realtimeData.realtimeLongHK != null) {
                t = realtimeData.realtimeLongHK.mMingXiData;
                close = realtimeData.realtimeLongHK.cqYesterday;
            }
            hkDetailView.updateData(realtimeData, t, close);
        }
    }

    @Override
    public void on5DayDataComplete(StockMinute5DayData data, boolean isRefresh) {
        // Same flow as onMinuteDataComplete but for key 2 with fillMinute5DayData, without the
        // breathing dot or any detail panel update.
        GMinuteData minuteData = ((GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 2));
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        minuteData.dataLock.lock();
        int lastIndex = 0;
        int resultStatus;
        try {
            if (!isRefresh) {
                lastIndex = minuteData.lastIndex;
            }
            if (data.mBaseStockData.mStockStatus == 'D') {
                // halt action of stock market, tell graph view data has loaded
                minuteData.lastIndex = 3;

            } else if (data.mBaseStockData.mStockStatus == 'U') {
                // the occasion is that the data return from remote has error, tell user the error message
                minuteData.lastIndex = 2;

            } else {
                if (GraphDataConverter.fillMinute5DayData(data, minuteData)) {
                    // show the data
                    minuteData.lastIndex = 1;
                } else {
                    // an unknown error has occured during parsing data
                    minuteData.lastIndex = 5;
                }
            }
            resultStatus = minuteData.lastIndex;
            GGraphDataRegister.register(data.mBaseStockData.mStockCode, 2, minuteData);
        } catch (Exception e) {
            e.printStackTrace();
            // an unknown error has occurred during parsing data
            minuteData.lastIndex = 5;
            resultStatus = 5;
        } finally {
            minuteData.dataLock.unlock();
        }
        // after geting the minute data, show the loadingStatus view
        if (isRefresh && (resultStatus == 5)) {
            return;
        }

        if (isRefresh) {
            setPendingRefresh(true);
        }
        if (resultStatus == 1) {
            // no refresh if it is not change the present graph type
            refreshGraphIfCurrent(2);
        }
        // a failed reload after an earlier success keeps the loaded graph visible
        int loadingStatus = isRefresh || lastIndex != 1 || resultStatus != 5 ? resultStatus : 0;
        klineLoadingView.setLoadingType(loadingStatus);
        scheduleDelayedRefresh();
    }

    @Override
    public void on5DayDataFailed(BaseStockData stockData, int step, int counter, boolean isRefresh) {
        // while the isRefresh holds as true , shows the failure views.
        if (!needsRefresh(false)) {
            // show failure layer
            klineLoadingView.setLoadingType(5);
        }

        // tell graph view data has loaded
        GMinuteData minuteData = ((GMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, 2));
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        minuteData.dataLock.lock();
        try {
            // Only a never-loaded set is marked failed with 5, so earlier five-day data stays
            // drawable.
            if (minuteData.lastIndex == 0) {
                minuteData.lastIndex = 5;
                GGraphDataRegister.register(stockData.mStockCode, 2, minuteData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            minuteData.dataLock.unlock();
        }
    }

    @Override
    public void onKLineComplete(StockKLineData data, boolean isRefresh, int requestType) {
        // The time-axis mode comes from the raw request type, before it is folded into a data-type
        // key.
        int time = StockGraphType.getTimeAxisMode(requestType);
        // 按请求类型归到对应的图表数据类型
        switch (requestType) {
            // Several request types share one data-type key. Example: request types 3, 9, 14 and
            // 55 all store under key 4, and request types 58, 77, 78, 79, 84 and 89 store under
            // key 27. A request type not listed is ignored.
            case 2: case 8: case 13: case 54:
            case 102: case 111: case 120: case 137: case 166:
            case 1001: case 1004: case 1007: case 1010: case 1013: case 1016:
                handleKLineData(3, data, isRefresh, time);
                break;
            case 3: case 9: case 14: case 55:
            case 103: case 112: case 121: case 138: case 167:
            case 1002: case 1005: case 1008: case 1011: case 1014: case 1017:
                handleKLineData(4, data, isRefresh, time);
                break;
            case 5: case 25: case 31: case 56:
            case 104: case 113: case 122: case 139: case 168:
            case 1003: case 1006: case 1019: case 1025: case 1031: case 1037:
                handleKLineData(5, data, isRefresh, time);
                break;
            case 26: case 32:
            case 105: case 114: case 123: case 140: case 169:
            case 1020: case 1026: case 1032: case 1038:
                handleKLineData(12, data, isRefresh, time);
                break;
            case 27: case 33:
            case 106: case 115: case 124: case 141: case 170:
            case 1021: case 1027: case 1033: case 1039:
                handleKLineData(13, data, isRefresh, time);
                break;
            case 28: case 34:
            case 107: case 116: case 125: case 142: case 171:
            case 1022: case 1028: case 1034: case 1040:
                handleKLineData(14, data, isRefresh, time);
                break;
            case 10: case 15:
            case 108: case 117: case 126: case 143: case 172:
            case 1009: case 1012: case 1015: case 1018:
                handleKLineData(15, data, isRefresh, time);
                break;
            case 29: case 35:
            case 109: case 118: case 127: case 144: case 173:
            case 1023: case 1029: case 1035: case 1041:
                handleKLineData(16, data, isRefresh, time);
                break;
            case 30: case 36:
            case 110: case 119: case 128: case 145: case 174:
            case 1024: case 1030: case 1036: case 1042:
                handleKLineData(17, data, isRefresh, time);
                break;
            case 49: case 69: case 73: case 80: case 85: case 90:
                handleKLineData(19, data, isRefresh, time);
                break;
            case 50: case 70: case 74: case 81: case 86: case 91:
                handleKLineData(20, data, isRefresh, time);
                break;
            case 51: case 71: case 75: case 82: case 87: case 92:
                handleKLineData(21, data, isRefresh, time);
                break;
            case 52: case 72: case 76: case 83: case 88: case 93:
                handleKLineData(22, data, isRefresh, time);
                break;
            case 58: case 77: case 78: case 79: case 84: case 89:
                handleKLineData(27, data, isRefresh, time);
                break;
            default:
                break;
        }
        // The new-day check runs even for request types the switch ignores.
        scheduleDelayedRefresh();
    }

    /**
     * Converts a k-line payload into the GKlinesData registered under mDataType and computes its
     * indicators under the data lock, then updates overlays and redraw state after the unlock.
     */
    private void handleKLineData(int mDataType, StockKLineData data, boolean isRefresh, int time) {
        GKlinesData klineData = ((GKlinesData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, mDataType));
        if (klineData == null) {
            QLog.d("Horizontal","onKLineComplete new GKlinesData");
            klineData = new GKlinesData();
        }
        klineData.dataLock.lock();
        int resultStatus;
        int apprentStatus = -1;
        try {
            // Picks the label type from the data-type key: for example key 4 gives 1 and keys 19
            // to 22 give 4. Keys not listed keep the previous label type.
            switch (mDataType) {
                case 3:
                    klineData.labelType = 0;
                    break;
                case 4:
                    klineData.labelType = 1;
                    break;
                case 5:
                    klineData.labelType = 2;
                    break;
                case 27:
                    klineData.labelType = 5;
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    klineData.labelType = 3;
                    break;
                case 19:
                case 20:
                case 21:
                case 22:
                    klineData.labelType = 4;
                    break;
                default:
                    break;
            }
            if (data.mBaseStockData.mStockStatus == 'U') {
                // the occasion is that the data return from remote has error, tell user the error message
                klineData.cursorPos = 2;

            } else {
                boolean getData = false;

                // fqClickProcess raises needsDataReset; the first k-line result or failure after
                // that clears this set with mask 2 and lowers the flag, so only that first one
                // clears.
                if (needsDataReset) {
                    klineData.clearByMask(false, 2);
                    needsDataReset = false;
                }
                // Groups one and three merge through fillKlineData, which is told whether this is
                // a timer or push update and whether the jetton panel shows; group two uses
                // fillKlineDataByPeriod. A key in no group leaves getData false and the set is
                // marked failed.
                if (GGraphDataRegister.isGroupOne(mDataType) || GGraphDataRegister.isGroupThree(mDataType)) {
                    getData = GraphDataConverter.fillKlineData(data, klineData, time, mDataType, autoRefresh || (data != null && data.mIsFromPush), false, isJettonViewShow());
                } else if (GGraphDataRegister.isGroupTwo(mDataType)) {
                    getData = GraphDataConverter.fillKlineDataByPeriod(data, klineData, time, mDataType);
                }

                if (getData) {
                    //update the shared indicator first
                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorByKind(1), klineData.klines, klineData.klines.size(), 1);
                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorByKind(0), klineData.klines, klineData.klines.size(), 0);
                    // show the data
                    klineData.cursorPos = 1;
                    // A historyDataLoadStatus of 3 later makes the graph resume history scrolling
                    // instead of a plain redraw.
                    apprentStatus = klineData.historyDataLoadStatus;
                } else {
                    // an unknown error has occurred during parsing data
                    klineData.cursorPos = 5;
                }
            }
            resultStatus = klineData.cursorPos;
            // These two fields carry the stock's indicator selections and are overwritten on every
            // load; indicatorClickProcess writes them as well.
            klineData.pixelWidth = IndicatorGraphUtils.getIndicatorType(currentStockData);
            klineData.horizontalAxisLength = IndicatorGraphUtils.getSecondaryIndicatorType(currentStockData);
            klineData.buildHorizontalLabels();
            GGraphDataRegister.register(data.mBaseStockData.mStockCode, mDataType, klineData);
        } catch (Exception e) {
            e.printStackTrace();
            // an unknown error has occurred during parsing data
            klineData.cursorPos = 5;
            resultStatus = 5;
        } finally {
            klineData.dataLock.unlock();
        }
        // after geting the data, show the loadingStatus view
        if (isRefresh && (resultStatus == 5)) {
            // A failed refresh keeps the chart from earlier data and leaves every overlay as it
            // was.
            return;
        }

        if (isRefresh) {
            setPendingRefresh(true);
        }
        if (resultStatus == 1) {
            // A set at history status 3 resumes history scrolling, and any other success redraws
            // if it is the chart on screen. currentKLineType changes only on success.
            if (apprentStatus != 3) {
                refreshGraphIfCurrent(mDataType);
            } else {
                graphView.resumeHistoryScroll();
            }
            this.currentKLineType = mDataType;
            kLineChoosePanel.postRefresh();
        } else if (resultStatus == 5) {
            // On failure history scrolling restarts, and the jetton widgets are hidden along with
            // showing the failure overlay.
            graphView.startHistoryScroll();
            klineLoadingView.setLoadingType(resultStatus);
            jettonPlayIcon.setVisibility(View.INVISIBLE);
            jettonExpandIcon.setVisibility(View.INVISIBLE);
            jettonView.setVisibility(View.INVISIBLE);
        }
        kLineChoosePanel.postRefresh();
        // The overlay ends at the final status, including 2 for a payload with status 'U'.
        klineLoadingView.setLoadingType(resultStatus);
    }

    @Override
    public void onKLineFailed(BaseStockData stockData, int step, int counter, boolean isRefresh, int mDataType) {
        int time = StockGraphType.getTimeAxisMode(mDataType);
        // Must mirror onKLineComplete's grouping for the shared codes.
        switch (mDataType) {
            case 2: case 8: case 13: case 54:
            case 102: case 111: case 120: case 137: case 166:
            case 1001: case 1004: case 1007: case 1010: case 1013: case 1016:
                handleKLineFailure(3, stockData, step, counter, isRefresh, time);
                break;
            case 3: case 9: case 14: case 55:
            case 103: case 112: case 121: case 138: case 167:
            case 1002: case 1005: case 1008: case 1011: case 1014: case 1017:
                handleKLineFailure(4, stockData, step, counter, isRefresh, time);
                break;
            case 5: case 25: case 31: case 56:
            case 104: case 113: case 122: case 139: case 168:
            case 1003: case 1006: case 1019: case 1025: case 1031: case 1037:
                handleKLineFailure(5, stockData, step, counter, isRefresh, time);
                break;
            case 26: case 32:
            case 105: case 114: case 123: case 140: case 169:
            case 1020: case 1026: case 1032: case 1038:
                handleKLineFailure(12, stockData, step, counter, isRefresh, time);
                break;
            case 27: case 33:
            case 106: case 115: case 124: case 141: case 170:
            case 1021: case 1027: case 1033: case 1039:
                handleKLineFailure(13, stockData, step, counter, isRefresh, time);
                break;
            case 28: case 34:
            case 107: case 116: case 125: case 142: case 171:
            case 1022: case 1028: case 1034: case 1040:
                handleKLineFailure(14, stockData, step, counter, isRefresh, time);
                break;
            case 10: case 15:
            case 108: case 117: case 126: case 143: case 172:
            case 1009: case 1012: case 1015: case 1018:
                handleKLineFailure(15, stockData, step, counter, isRefresh, time);
                break;
            case 29: case 35:
            case 109: case 118: case 127: case 144: case 173:
            case 1023: case 1029: case 1035: case 1041:
                handleKLineFailure(16, stockData, step, counter, isRefresh, time);
                break;
            case 30: case 36:
            case 110: case 119: case 128: case 145: case 174:
            case 1024: case 1030: case 1036: case 1042:
                handleKLineFailure(17, stockData, step, counter, isRefresh, time);
                break;
            case 49: case 69: case 73: case 80: case 85: case 90:
                handleKLineFailure(19, stockData, step, counter, isRefresh, time);
                break;
            case 50: case 70: case 74: case 81: case 86: case 91:
                handleKLineFailure(20, stockData, step, counter, isRefresh, time);
                break;
            case 51: case 71: case 75: case 82: case 87: case 92:
                handleKLineFailure(21, stockData, step, counter, isRefresh, time);
                break;
            case 52: case 72: case 76: case 83: case 88: case 93:
                handleKLineFailure(22, stockData, step, counter, isRefresh, time);
                break;
            case 58: case 77: case 78: case 79: case 84: case 89:
                handleKLineFailure(27, stockData, step, counter, isRefresh, time);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the failure overlay unless a refresh already delivered data. A set that never loaded
     * (cursor 0) is marked 5 and registered; a set that already has data keeps it and restarts
     * history scrolling instead.
     */
    private void handleKLineFailure(int mDataType, BaseStockData stockData, int step, int counter, boolean isRefresh, int time) {
        // while the isRefresh is true, stands for show the failure views.
        if (!needsRefresh(false)) {
            minuteLoadingView.setLoadingType(0);
            klineLoadingView.setLoadingType(5);
            jettonPlayIcon.setVisibility(View.INVISIBLE);
            jettonExpandIcon.setVisibility(View.INVISIBLE);
            jettonView.setVisibility(View.INVISIBLE);
        }

        // reset data
        GKlinesData klineData = ((GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, mDataType));
        if (klineData == null) {
            klineData = new GKlinesData();
        }
        klineData.dataLock.lock();
        try {
            if (needsDataReset) {
                klineData.clearByMask(false, 2);
                needsDataReset = false;
            }
            if (klineData.cursorPos == 0) {
                // tell graph view data has loaded
                klineData.cursorPos = 5;
                GGraphDataRegister.register(stockData.mStockCode, mDataType, klineData);
            } else {
                graphView.startHistoryScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            klineData.dataLock.unlock();
        }
        kLineChoosePanel.postRefresh();
    }

    @Override
    public void onGetHistoryData(String fristDate) {
        // Requests candles before fristDate for the selected slot: group one and group three use
        // different request calls, and group two makes no history request. The new handle replaces
        // mLastHandle, so onPause cancels this request.
        if (selectedIndex >= 0 && selectedIndex < graphTypes.length) {

            if (GGraphDataRegister.isGroupOne(graphView.render.renderMode)) {
                mLastHandle = StockDataCallCenter.getInstance().requestKLineData(currentStockData, realtimeData, fristDate, graphTypes[selectedIndex], this);
            }else if(GGraphDataRegister.isGroupThree(graphView.render.renderMode)){
                mLastHandle = StockDataCallCenter.getInstance().requestKLineFromServer(currentStockData, realtimeData, fristDate, graphTypes[selectedIndex], this);
            }
        }
    }

    @Override
    public void onTouchListener(boolean isTouching) {
        // The toolbar hides while a finger is down and returns on release; a touch also stops
        // jetton playback.
        if (isTouching) {
            //手指按在屏幕上停止跳动
            graphView.stopJettonPlay();
            toolbarContainer.setVisibility(View.GONE);
        } else {
            toolbarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onJettonPlayStateChanged(int state) {
        // State 1 shows the pause image and states 2 and 0 show the play image; only state 0
        // brings the toolbar back.
        jettonPlayState = state;
        if (jettonPlayState == 2) {
            QLog.d("Horizontal","onJettonPlayStateChanged PAUSE state: set jetton play icon");
            jettonPlayIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_jetton_play));
            toolbarContainer.setVisibility(View.GONE);
        } else if (jettonPlayState == 0) {
            QLog.d("Horizontal","onJettonPlayStateChanged NORMAL state: set jetton play icon");
            jettonPlayIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_jetton_play));
            toolbarContainer.setVisibility(View.VISIBLE);
        } else {
            jettonPlayIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_jetton_pause));
            toolbarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDoubleClickGLView() {
        // Broadcasts the switch before returning to portrait, in the same order as the close icon.
        sendSwtichBroadCast();
        super.backPortrait();
    }

    @Override
    public void fqClickProcess(int type) {
        // Raising needsDataReset makes the next k-line result or failure clear the stored set
        // before it is filled with the new adjustment.
        needsDataReset = true;
        graphView.stopJettonPlay();
        TPTaskScheduler.shared().removeTask("portfolio_graphic_hori_touchline_time");
        // reset the graph viewer
        graphView.resetState();
        // Rebuilds graphTypes with the new mode before the request, so refreshGraphData asks for
        // the adjusted request type of the same slot; isDrawReticle is false, so panel visibility
        // stays as it is.
        setupGraphTypes(type);
        refreshGraphData(false, true, false);
        showToolbar();
    }

    private void showToolbar() {
        if (null != toolbarContainer) {
            toolbarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void indicatorClickProcess(int type, int indicator) {
        // Works on the last successfully loaded k-line set rather than on the selected slot;
        // nothing happens when no set is registered under that key.
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(currentStockData.mStockCode, currentKLineType);
        if (data == null)
            return;

        // Indicator values 256 and 273 skip the calculation and are only stored. Type 0 goes to
        // horizontalAxisLength and any other type to pixelWidth, the same fields handleKLineData
        // fills on each load.
        if (indicator != 256 && indicator != 273) {
            if (data.klines == null) return;
            //calculate indicator
            IndicatorAlgorithmUtils.calculateByType(indicator, data.klines, data.klines.size(), type);
        }
        //operation behavior for data
        if (type == 0) {
            data.horizontalAxisLength = indicator;
        } else {
            data.pixelWidth = indicator;
        }
        //refresh UI
        refreshGraphIfCurrent(currentKLineType);
    }

    @Override
    protected Bundle fillBundle(Bundle gotoFlags) {
        // Stores the selected graph type, not the slot, under "current" in the bundle passed in;
        // with no selection the bundle is returned unchanged.
        if (gotoFlags != null) {
            if (selectedIndex >= 0 && selectedIndex < graphTypes.length) {
                // 保存当前的图表类型
                gotoFlags.putInt("current", graphTypes[selectedIndex]);
            }
        }
        return gotoFlags;
    }

    /**
     * calculateJettonAndShow forwards here with the data and a candle position. After checking the
     * slot and panel visibility it posts to the UI thread, which starts the named worker thread
     * with calculateJettonBean and binds any JettonBean result to the jetton view.
     */
    public void calculateJetton(final GKlinesData graphData, final int pos) {
        if (selectedIndex >= 0 && selectedIndex < graphDataTypes.length &&
                GraphViewHelper.isHsgpStockOfFundType(currentStockData, graphDataTypes[selectedIndex])) {
            if (jettonView != null && jettonView.getVisibility() == View.VISIBLE &&
                    graphData != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //异步计算筹码数据
                        TPAsyncOpration.shared().startWorkerThread(ASYNC_OP_THREAD_NAME, graphData, new TPAsyncOpration.IAsyncCallback() {
                            @Override
                            public Object asyncExecute(Object object) {
                                return calculateJettonBean((GKlinesData) object, pos);
                            }

                            @Override
                            public void onExecuteComplete(long t, long l, Object object) {
                                if (object instanceof JettonBean) {
                                    showJetton((JettonBean) object);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    private JettonBean calculateJettonBean(GKlinesData graphData, int pos){
        // Repeats the checks because the selection or the panel's visibility may have changed
        // since the work was posted; in that case it returns null, which onExecuteComplete
        // ignores.
        if (selectedIndex >= 0 && selectedIndex < graphDataTypes.length &&
                GraphViewHelper.isHsgpStockOfFundType(currentStockData, graphDataTypes[selectedIndex])) {
            if (jettonView != null && jettonView.getVisibility() == View.VISIBLE &&
                    graphData != null) {
                return JettonHelper.calculateJettonByCycle(graphData, graphDataTypes[selectedIndex], pos);
            }
        }
        return null;
    }

    private void showJetton(JettonBean bean) {
        if(jettonView != null){
            jettonView.bindData(bean);
        }
    }

    @Override
    public boolean isJettonViewShow() {
        if (jettonExpanded && selectedIndex >= 0 && selectedIndex < graphDataTypes.length &&
                GraphViewHelper.isHsgpStockOfFundType(currentStockData, graphDataTypes[selectedIndex])) {
            return true;
        }
        return false;
    }

    @Override
    public void calculateJettonAndShow(GKlinesData graphData, int pos) {
        calculateJetton(graphData, pos);
    }

    @Override
    public void adjustJettonIconLayoutParams() {
        // Runs on the UI thread because it changes view layout. Both icons use the mode-4
        // rectangle: the expand icon goes to its bottom-right corner and the play icon to its
        // bottom-left. Example: right 1000, bottom 600 and a 40 by 40 icon give left margin 960
        // and top margin 560.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RectF r = ScaleProxy.getRectForMode(4);
                //处理jetton折叠图标
                if (jettonExpandIcon != null && selectedIndex >= 0 && selectedIndex < graphDataTypes.length
                        && GraphViewHelper.isHsgpStockOfFundType(currentStockData, graphDataTypes[selectedIndex])) {
                    int width = jettonExpandIcon.getWidth();
                    int height = jettonExpandIcon.getHeight();
                    int leftMargin = (int) (r.right - width);
                    int topMargin = (int) (r.bottom - height);
                    setViewLayoutMargins(jettonExpandIcon, width, height, leftMargin, topMargin);
                    jettonExpandIcon.setVisibility(View.VISIBLE);
                }

                //处理筹码播放icon
                if (jettonExpanded && jettonPlayIcon != null
                        && selectedIndex >= 0 && selectedIndex < graphDataTypes.length
                        && GraphViewHelper.isHsgpStockOfFundType(currentStockData, graphDataTypes[selectedIndex])
                        && !GraphViewHelper.isVolumeType(graphDataTypes[selectedIndex])) {
                    int width = jettonPlayIcon.getWidth();
                    int height = jettonPlayIcon.getHeight();
                    int leftMargin = (int) r.left;
                    int topMargin = (int) (r.bottom - height);
                    setViewLayoutMargins(jettonPlayIcon, width, height, leftMargin, topMargin);
                    jettonPlayIcon.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Reuses the view's RelativeLayout params and creates them only when absent; it returns early
     * when both margins already match, so repeated calls do not trigger a relayout.
     */
    private void setViewLayoutMargins(View v, int width, int height, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (null == lp) {
            lp = new RelativeLayout.LayoutParams(width, height);
        }
        if (lp.topMargin == topMargin && lp.leftMargin == leftMargin) {
            return;
        }
        lp.topMargin = topMargin;
        lp.leftMargin = leftMargin;
        v.setLayoutParams(lp);
        v.requestLayout();
    }

    /**
     * Rescales the k-line window when the jetton panel expands or collapses. Expanding scales the
     * global counts by ScaleProxy's aspect ratio, saves the window, shrinks fullShowCount by that
     * ratio and trims the window when it no longer fits. Collapsing restores the defaults and the
     * saved full count, clamped between MinShowMinuteCount and MaxCacheCount.
     */
    private void applyScaleToKLines(GKlinesData data, boolean enabled) {
        if (enabled) {
            // 展开筹码时按屏幕比例缩放K线宽度与数量
            GKlinesData.FullVisibleCount = (int) (ScaleProxy.getAspectRatio() * 100.0F);
            GKlinesData.MaxCacheCount = (int) (ScaleProxy.getAspectRatio() * 300.0F);
            GKlinesData.MinShowMinuteCount = (int) (ScaleProxy.getAspectRatio() * 30.0F);
            data.savedWndShowCount = data.wndShowCount;
            data.savedFullShowCount = data.fullShowCount;
            data.savedWndDataLeftPos = data.wndDataLeftPos;
            // Trace with ratio 0.75, fullShowCount 100 and wndShowCount 90: fullShowCount becomes
            // 75, dx is 10 and dy is 25, so the left position moves right by 15 and the window
            // shrinks to 75. With wndShowCount 60, dx is 40, which is not below 25, so nothing
            // moves.
            int iWas = data.fullShowCount;
            int jWas = data.wndShowCount;
            data.fullShowCount = (int) (data.fullShowCount * ScaleProxy.getAspectRatio());
            int dx = iWas - jWas;
            int dy = iWas - data.fullShowCount;
            if (dx < dy) {
                int diff = dy - dx;
                data.wndDataLeftPos = data.wndDataLeftPos + diff;
                data.wndShowCount -= diff;
            }
            GKlinesData.DefaultVisibleCount = (int) (StockScalesVirtical.getScaleFactor() * 60.0F);
            GKlinesData.MaxVisibleCount = (int) (StockScalesVirtical.getScaleFactor() * 180.0F);
            GKlinesData.MinWindVisibleCount = (int) (StockScalesVirtical.getScaleFactor() * 20.0F);
        } else {
            GKlinesData.FullVisibleCount = 100;
            GKlinesData.MaxCacheCount = 300;
            GKlinesData.MinShowMinuteCount = 30;
            int iWas = data.fullShowCount;
            data.fullShowCount = data.savedFullShowCount;
            if (data.fullShowCount < GKlinesData.MinShowMinuteCount) {
                data.fullShowCount = GKlinesData.MinShowMinuteCount;
            }
            if (data.fullShowCount > GKlinesData.MaxCacheCount) {
                data.fullShowCount = GKlinesData.MaxCacheCount;
            }
            // make sure the start pos and end pos is right
            int delta = data.savedFullShowCount - iWas;
            // The window grows back by delta but moves left by no more than pos. Example: saved
            // 100 and current 75 give delta 25; with pos 10 the left position drops by 10 and the
            // window grows by 10, while with pos 30 both change by 25.
            int pos = data.wndDataLeftPos - data.klines.currentIndex() - 1;
            if (pos >= delta) {
                data.wndDataLeftPos -= delta;
                data.wndShowCount += delta;
            } else {
                data.wndDataLeftPos -= pos;
                data.wndShowCount += pos;
            }
            GKlinesData.DefaultVisibleCount = 60;
            GKlinesData.MaxVisibleCount = 180;
            GKlinesData.MinWindVisibleCount = 20;
        }
    }

    /**
     * 行情时间跨入新的交易日时，15秒后再刷新一次
     */
    private void scheduleDelayedRefresh() {
        // Takes the quote time from the last non-null realtime block in the order hs, hk, us, uk,
        // so a later block overrides an earlier one.
        TTime timeOfQuote = null;
        if (realtimeData != null) {
            if (realtimeData.realtimeLongHS != null) {
                timeOfQuote = realtimeData.realtimeLongHS.createTime;
            }
            if (realtimeData.realtimeLongHK != null) {
                timeOfQuote = realtimeData.realtimeLongHK.createTime;
            }
            if (realtimeData.realtimeLongUS != null) {
                timeOfQuote = realtimeData.realtimeLongUS.createTime;
            }
            if (realtimeData.realtimeLongUK != null) {
                timeOfQuote = realtimeData.realtimeLongUK.createTime;
            }
        }
        // When quotes have moved on to a later day, one full refresh without overlays is posted on
        // the graph view's queue.
        if (isNewTradingDay(timeOfQuote) &&
                graphView != null) {
            graphView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshGraphData(false, false, false);
                }
            }, 1000 * 15);
        }
    }

    /**
     * Returns true only when compareTTimeByDay against the previous valid time returns exactly 1.
     * Every valid time replaces lastQuoteTime, so the first valid call never reports a new day,
     * and a null, empty or zero time changes nothing.
     */
    private boolean isNewTradingDay(TTime tTime) {
        boolean ret = false;
        if (tTime != null && !TextUtils.isEmpty(tTime.toString()) && !tTime.isZero()) {
            if (lastQuoteTime != null && 1 == tTime.compareTTimeByDay(lastQuoteTime)) {
                ret = true;
            }
            lastQuoteTime = tTime;
        }
        return ret;
    }
    /**
     *个股行情页面分时、5日、日K等界面数据刷新时的广播
     *
     * @param stockData
     * @param isAutoRefresh 是否是定时刷新
     */
    private void sendRefreshBroadcast(BaseStockData stockData, boolean isAutoRefresh) {
        // Returns silently without an application context or a stock; the broadcast carries the
        // stock code and whether the refresh came from the timer.
        if (PConfiguration.sApplicationContext == null || stockData == null) {
            return;
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext);
        Intent intent = new Intent("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
        intent.putExtra("stockCode", stockData.getStockCodeStr());
        // 是否是定时刷新的标志
        intent.putExtra("isAutoRefresh", isAutoRefresh);

        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Requests a render on every animation update while the activity is still reachable; once it
     * has been collected the updates do nothing.
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {

        private WeakReference<HStockGraphActivity> stockGraphActivityWeakReference;

        MinutePointAnimationListener(WeakReference<HStockGraphActivity> weakReference) {
            stockGraphActivityWeakReference = weakReference;
        }

        @Override
        public void onAnimUpdate(float animValue, int type) {
            HStockGraphActivity activity = stockGraphActivityWeakReference.get();
            if (null != activity) {
                activity.graphView.requestRender();
            }
        }
    }
}
