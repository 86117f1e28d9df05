/*
 * Shows a full-screen landscape chart for one stock, with a GL chart view and overlay panels laid
 * out from ScaleProxy rects. onCreate reads the stock and its list from the intent, then builds
 * two per-market tables: graphTypeTable for data requests and toolbarIndexMap for render types. A
 * tab change sets selectedIndex and calls refreshData, which asks the market's push manager for
 * data. The minute, five-day and K-line callbacks store results in GGraphDataRegister under the
 * lock of each entry and request a redraw when that graph is current. onResume subscribes,
 * restores the tab and starts the auto refresh task; onPause undoes all three.
 */
package com.tencent.portfolio.graphics.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.tencent.portfolio.graphics.commonobj.BitmapAllocManager;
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
import com.tencent.portfolio.graphics.render.stock.AStockKLineRender;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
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
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
// Landscape stock chart screen hosting the GL graph view, the toolbar and the side panels.
public class HorizontalStockGraphActivity
        extends HorizontalBaseGraphActivity
        implements TPTaskScheduler.TPTimerTaskDelegate,
                   ToolsBar.OnToolsBarClickListener,
                   ToolsBar.SelectChangedListener,
                   AStockKLineRender.JettonCallback,
                   GLGraphView.IGLGraphViewNoticeActivity,
                   IHangQingPushGetStockCodeListener,
                   StockDataCallCenter.GetStockDataCallback {

    /**
     * Worker thread name used by calculateJetton to build jetton data off the UI thread; onDestroy
     * stops the thread by the same name.
     */
    public static final String ASYNC_OP_THREAD_NAME = "horizontal_async_thread";

    /**
     * Realtime quote passed to every request. onCreate looks it up under graph type 6 and creates
     * one if absent, and refreshData registers it under 6 again before each request. The failure
     * callbacks fill the side panels from it when no new data came.
     */
    private StockRealtimeData realtimeData = null;

    /**
     * Graph type to restore on resume. onCreate sets it from resolveInitialGraphType, and onPause
     * replaces it with the type of the tab that was showing. onResume turns it back into a tab
     * index.
     */
    private int savedGraphType = -1;
    /**
     * Toolbar index of the current graph, or -1 before the first selection and after onPause. It
     * indexes both graphTypeTable and toolbarIndexMap, so most uses check it against the array
     * length first.
     */
    private int selectedIndex = -1;

    /**
     * Parent of the GL view and of every overlay this class adds. Later children draw above
     * earlier ones, so the order of the addView calls in initViews sets the stacking.
     */
    RelativeLayout graphContainer = null;

    /**
     * Created in initViews. onResume registers it on the container's tree observer and onPause
     * removes it, so it only runs while the screen is in front.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * GL chart view. Its render.currentRenderType decides which arriving data triggers a redraw
     * and which K-line panel options show.
     */
    private GLGraphView glGraphView = null;

    /**
     * Tab bar found inside graphToolsBarView. It stays null when initToolsBar inflates no layout
     * for the market type.
     */
    private ToolsBar toolsBar = null;

    /**
     * Inflated toolbar layout. It hides while a touch is active or jetton playback runs, and shows
     * again otherwise.
     */
    private View graphToolsBarView;

    /**
     * Loading view under the toolbar. It receives the state numbers the data callbacks store on
     * their entries, and 6 from refreshData when a waiting state is asked for.
     */
    private LoadingStatusView loadingStatusView = null;

    /**
     * Side panel created only for market type 1 stocks that are neither isHSZS nor isHSPT; it is
     * null otherwise.
     */
    private HandicapHSVerticalDetailView hsDetailView = null;

    /**
     * Side panel created only for market type 3 stocks that are not isUSZS.
     */
    private USMingXiDetatilView usDetailView = null;

    /**
     * Side panel created only for market type 5 stocks that are not isUKZS.
     */
    private PankouUKVerticalDetailView ukDetailView = null;

    /**
     * Last state reported by onJettonPlayStateChanged. A click on the play icon pauses playback
     * when this is 1 and starts it for any other value.
     */
    private int jettonPlayState = 0;
    /**
     * Whether the jetton panel is open. It starts from the stored tip flag, and the toggle icon
     * flips both together so the choice outlives this screen.
     */
    private boolean jettonExpanded = JettonViewStatus.getInstance().isNewTipsShown();
    /**
     * Set on the first expand through the toggle icon, so updateVolumeLayout runs from that click
     * only once.
     */
    private boolean jettonInitialized = false;

    /**
     * Toggle icon that opens and closes the jetton panel; adjustJettonIconLayoutParams places it
     * and shows it.
     */
    private ImageView jettonToggleIcon;
    private ImageView jettonPlayIcon;
    /**
     * Jetton panel in the bottom band; calculateJetton only starts work while it is visible.
     */
    private HorizontalJettonView jettonView;

    /**
     * Side panel for market type 2 stocks that are not isHKZS, created only when HKPayManager
     * reports isHkValid. onDestroy releases it and sets it to null.
     */
    private HandicapHKVerticalDetailView hkDetailView = null;

    /**
     * Breathing point drawn on the minute chart. onMinuteDataComplete starts or stops its
     * animation, and each animation frame requests a redraw.
     */
    private GMinuteBreathPoint minuteBreathPoint;

    /**
     * Close button placed at the right-box rect. The layout listener re-places it on scale
     * changes.
     */
    private ImageView closeButton = null;

    /**
     * Panel for the K-line options. refreshData decides whether it shows and which of its two
     * option groups are enabled.
     */
    private KLineChoosePanel kLineChoosePanel = null;

    /**
     * Request graph type for each tab index, filled by fillGraphTypeTable. Slots a market does not
     * write keep their earlier value, which starts at 0. Slot 5 holds -1 where it is written.
     */
    private int[] graphTypeTable = new int[16];

    /**
     * Loading view placed under the middle rect of scale mode 3. handleKLineFailure resets it to
     * state 0.
     */
    private LoadingStatusView klineLoadingView;

    /**
     * Set by setAutoRefreshFlag after an auto refresh result that did not fail, and cleared at the
     * start of each refreshData. While it is set, the failure callbacks do not show the failed
     * state.
     */
    private boolean autoRefreshPending = false;

    // Quote time seen by the last isNewTradeTime() check.
    private TTime lastRefreshTime;

    // Graph type passed to the GL view for each toolbar index.
    private int[] toolbarIndexMap = new int[16];

    // Graph type of the last K-line data that was applied.
    private int lastKLineType;

    /**
     * Handle of the newest data request. Each request overwrites it, and refreshData, onPause and
     * onDestroy cancel it, so only the newest request can be cancelled.
     */
    public int mLastHandle = -1;


    /**
     * 复权变更标记,当复权切换时由false变为true,当重新更新完K线数据时重新设置为false
     */
    private boolean fuquanChanged = false;

    // 自动刷新标记
    protected boolean autoRefreshFlag = false;

    /**
     * Saves the tab index under "current" only when a tab is selected. fillBundle writes a graph
     * type under the same key instead of an index.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedIndex >= 0)
            outState.putInt("current", selectedIndex);
    }

    /**
     * The no-title feature must be requested before any content is set, so it comes ahead of
     * super.onCreate and setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hide the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The program factory instance is released before the GL view is created in initViews;
        // onDestroy releases it again.
        ProgramFactory.releaseInstance();

        // Paired with the release and recycleUnused calls in onDestroy.
        BitmapAllocManager.getInstance().acquire();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Full Screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.stockgraphic_01_graphic_horizontal_activity);

        // Without extras, or without a stock that has a code, the activity finishes at once.
        // Finishing inside onCreate goes straight to onDestroy, whose null checks cover the views
        // that were never built.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        currentStockData = (BaseStockData) bundle.get("BaseStockData");
        if (currentStockData == null || currentStockData.mStockCode == null) {
            finish();
            return;
        }
        SmartDBDataModel.shared().addStockInfoType(currentStockData);
        // The list comes from the global cache only when "simpledatalist" is absent and a cache
        // key is present. The cached object is taken only if it is a non-empty ArrayList whose
        // first element is a BaseStockData. In every other case the "stockList" extra is used.
        if (bundle.get("simpledatalist") == null && bundle.get("simpledatalist_cache_key") != null) {
            // Fetch the stock list from the global cache.
            String tmpStr = (String) bundle.get("simpledatalist_cache_key");
            Object object = GlobalCacheServiceImpl.getInstance().get(tmpStr);
            if (object instanceof ArrayList && !((ArrayList) object).isEmpty()
                    && ((ArrayList) object).get(0) instanceof BaseStockData) {
                stockDataList = (ArrayList<BaseStockData>) object;
            }
        } else {
            stockDataList = (ArrayList<BaseStockData>) bundle.get("stockList");
        }
        // Falls back to a one-item list holding the current stock, so later code never sees a null
        // list.
        if (stockDataList == null) {
            stockDataList = new ArrayList<BaseStockData>();
            stockDataList.add(currentStockData);
        }

        // Reuses a realtime quote already registered for this code under graph type 6, or starts
        // an empty one for the stock.
        realtimeData = (StockRealtimeData) GGraphDataRegister.lookup(currentStockData.mStockCode, 6);
        if (realtimeData == null) {
            realtimeData = new StockRealtimeData(currentStockData);
        }

        // initToolsBar must come first, because initViews sizes and adds the toolbar layout it
        // inflates and sets listeners on toolsBar.
        initToolsBar();

        initViews();

        // The table must be filled before resolveInitialGraphType, which reads its slots.
        fillGraphTypeTable(StockPageRunningStatus.getInstance().getHskLineMode());

        savedGraphType = resolveInitialGraphType();
    }

    /**
     * Picks the first graph type, starting from slot 0. When this stock and
     * StockGraphType.currentStockData both have codes longer than two characters, and this code
     * does not start with "jj", a stock of the same market reuses AppRunningStatus.mGraphicType. A
     * stock of another market takes the slot at the shared selected tab index, but only if that
     * slot is non-zero and, for isHSGP stocks, only when the tab index is 5 or lower. Example: tab
     * 7 for an isHSGP stock keeps the slot 0 default.
     */
    private int resolveInitialGraphType() {
        int graphType = graphTypeTable[0]; // Default to minute.
        if (currentStockData != null && currentStockData.mStockCode != null
                && currentStockData.mStockCode.toString(12).length() > 2
                && StockGraphType.currentStockData != null
                && StockGraphType.currentStockData.mStockCode != null
                && StockGraphType.currentStockData.mStockCode.toString(12).length() > 2
                && !currentStockData.mStockCode.toString(12).startsWith("jj")) {
            if (StockGraphType.isSameMarket(currentStockData)) {
                graphType = AppRunningStatus.shared().mGraphicType;
            } else {
                int cur_graph_type = graphTypeTable[AppRunningStatus.shared().mSelectedTabIndex];
                if (cur_graph_type != 0
                        && (!currentStockData.isHSGP() || AppRunningStatus.shared().mSelectedTabIndex <= 5)) {
                    graphType = cur_graph_type;
                }
            }
        }
        return graphType;
    }

    /**
     * Fills graphTypeTable for the stock's market type and a mode of 0, 1 or 2. Markets 1, 2, 3
     * and 5 force mode 0 when the stock is not the market's main kind. For market 1 that means not
     * isHSGP and not isHSQZ; markets 2, 3 and 5 check isHKGP, isUSGP and isUKGP. Markets 1 and 2
     * write nothing mode-dependent for other mode values. Example: market 1 in mode 1 sets slots 2
     * to 4 to 1001, 1002 and 1003, while slots 0 and 1 stay 0 and 1.
     */
    private void fillGraphTypeTable(int kLineType) {
        // Graph type for each tab index, by market and fuquan mode.
        if (currentStockData.mStockCode.getMarketType() == 1) {
            if (!currentStockData.isHSGP() && !currentStockData.isHSQZ()) {
                kLineType = 0;
            }
            graphTypeTable[0] = 0;
            graphTypeTable[1] = 1;
            if (kLineType == 0) {
                graphTypeTable[2] = 2;
                graphTypeTable[3] = 3;
                graphTypeTable[4] = 5;
            } else if (kLineType == 1) {
                graphTypeTable[2] = 1001;
                graphTypeTable[3] = 1002;
                graphTypeTable[4] = 1003;
            } else if (kLineType == 2) {
                graphTypeTable[2] = 1004;
                graphTypeTable[3] = 1005;
                graphTypeTable[4] = 1006;
            }
            // Slots 5 to 10 are written only for stocks that pass isStockSupported. Slot 5 is -1
            // because that tab opens the minute selector instead of showing a graph.
            if (isStockSupported(currentStockData)) {
                graphTypeTable[5] = -1;
                graphTypeTable[6] = 58;
                graphTypeTable[7] = 49;
                graphTypeTable[8] = 50;
                graphTypeTable[9] = 51;
                graphTypeTable[10] = 52;
            }
        } else if (currentStockData.mStockCode.getMarketType() == 2) {
            // Market 2 also writes slots 11 to 15, which the market's longer toolbar layout uses.
            if (!currentStockData.isHKGP())
                kLineType = 0;
            graphTypeTable[0] = 6;
            graphTypeTable[1] = 7;
            if (kLineType == 0) {
                graphTypeTable[2] = 8;
                graphTypeTable[3] = 9;
                graphTypeTable[4] = 25;
                graphTypeTable[5] = -1;
                graphTypeTable[6] = 27;
                graphTypeTable[7] = 28;
                graphTypeTable[8] = 10;
                graphTypeTable[9] = 29;
                graphTypeTable[10] = 30;
                graphTypeTable[11] = 79;
                graphTypeTable[12] = 80;
                graphTypeTable[13] = 81;
                graphTypeTable[14] = 82;
                graphTypeTable[15] = 83;
            } else if (kLineType == 1) {
                graphTypeTable[2] = 1007;
                graphTypeTable[3] = 1008;
                graphTypeTable[4] = 1019;
                graphTypeTable[5] = -1;
                graphTypeTable[6] = 1021;
                graphTypeTable[7] = 1022;
                graphTypeTable[8] = 1009;
                graphTypeTable[9] = 1023;
                graphTypeTable[10] = 1024;
                graphTypeTable[11] = 84;
                graphTypeTable[12] = 85;
                graphTypeTable[13] = 86;
                graphTypeTable[14] = 87;
                graphTypeTable[15] = 88;
            } else if (kLineType == 2) {
                graphTypeTable[2] = 1010;
                graphTypeTable[3] = 1011;
                graphTypeTable[4] = 1025;
                graphTypeTable[5] = -1;
                graphTypeTable[6] = 1027;
                graphTypeTable[7] = 1028;
                graphTypeTable[8] = 1012;
                graphTypeTable[9] = 1029;
                graphTypeTable[10] = 1030;
                graphTypeTable[11] = 89;
                graphTypeTable[12] = 90;
                graphTypeTable[13] = 91;
                graphTypeTable[14] = 92;
                graphTypeTable[15] = 93;
            }

        } else if (currentStockData.mStockCode.getMarketType() == 3) {
            if (!currentStockData.isUSGP()) {
                kLineType = 0;
            }
            graphTypeTable[0] = 11;
            graphTypeTable[1] = 12;
            if (kLineType == 0) {
                graphTypeTable[2] = 13;
                graphTypeTable[3] = 14;
                graphTypeTable[4] = 31;
                graphTypeTable[5] = 32;
                graphTypeTable[6] = 33;
                graphTypeTable[7] = 34;
                graphTypeTable[8] = 15;
                graphTypeTable[9] = 35;
                graphTypeTable[10] = 36;
            } else {
                graphTypeTable[2] = 1013;
                graphTypeTable[3] = 1014;
                graphTypeTable[4] = 1031;
                graphTypeTable[5] = 1032;
                graphTypeTable[6] = 1033;
                graphTypeTable[7] = 1034;
                graphTypeTable[8] = 1015;
                graphTypeTable[9] = 1035;
                graphTypeTable[10] = 1036;
            }
        } else if (currentStockData.mStockCode.getMarketType() == 5) {
            if (!currentStockData.isUKGP()) {
                kLineType = 0;
            }
            graphTypeTable[0] = 100;
            graphTypeTable[1] = 101;
            if (kLineType == 0) {
                graphTypeTable[2] = 102;
                graphTypeTable[3] = 103;
                graphTypeTable[4] = 104;
                graphTypeTable[5] = 105;
                graphTypeTable[6] = 106;
                graphTypeTable[7] = 107;
                graphTypeTable[8] = 108;
                graphTypeTable[9] = 109;
                graphTypeTable[10] = 110;
            } else {
                graphTypeTable[2] = 111;
                graphTypeTable[3] = 112;
                graphTypeTable[4] = 113;
                graphTypeTable[5] = 114;
                graphTypeTable[6] = 115;
                graphTypeTable[7] = 116;
                graphTypeTable[8] = 117;
                graphTypeTable[9] = 118;
                graphTypeTable[10] = 119;
            }
        } else if (currentStockData.mStockCode.getMarketType() == 4) {
            graphTypeTable[0] = 53;
            graphTypeTable[1] = 54;
            graphTypeTable[2] = 55;
            graphTypeTable[3] = 56;
        } else if (currentStockData.mStockCode.getMarketType() == 6) {
            graphTypeTable[0] = 135;
            graphTypeTable[1] = 136;
            graphTypeTable[2] = 137;
            graphTypeTable[3] = 138;
            graphTypeTable[4] = 139;
            graphTypeTable[5] = 140;
            graphTypeTable[6] = 141;
            graphTypeTable[7] = 142;
            graphTypeTable[8] = 143;
            graphTypeTable[9] = 144;
            graphTypeTable[10] = 145;
        }
    }

    /**
     * Sets toolbarIndexMap, the render type given to the GL view for each tab, and inflates the
     * toolbar layout for the market. Markets 5 and 6 reuse the market 3 map and layout. For market
     * 1, supported stocks that are isHSGPNQ or isHSZSNQ get the shorter layout and no slots past
     * 4. Other supported stocks get slots 5 to 10, with -1 at the minute tab.
     */
    private void initToolsBar() {
        if (currentStockData.mStockCode.getMarketType() == 1) {
            toolbarIndexMap[0] = 1;
            toolbarIndexMap[1] = 2;
            toolbarIndexMap[2] = 3;
            toolbarIndexMap[3] = 4;
            toolbarIndexMap[4] = 5;
            if (isStockSupported(currentStockData)) {
                if (currentStockData.isHSGPNQ() || currentStockData.isHSZSNQ()) {
                    graphToolsBarView = LayoutInflater.from(this).inflate(
                            R.layout.stockdetails_graph_m5dwm_toolbar, null, false);
                } else {
                    toolbarIndexMap[5] = -1;
                    toolbarIndexMap[6] = 32;
                    toolbarIndexMap[7] = 28;
                    toolbarIndexMap[8] = 29;
                    toolbarIndexMap[9] = 30;
                    toolbarIndexMap[10] = 31;
                    graphToolsBarView = LayoutInflater.from(this).inflate(
                            R.layout.stockdetails_graph_m5dwmm_toolbar, null, false);
                }
            } else {
                graphToolsBarView = LayoutInflater.from(this).inflate(
                        R.layout.stockdetails_graph_m5dwm_toolbar, null, false);
            }
        } else if (currentStockData.mStockCode.getMarketType() == 2) {
            toolbarIndexMap[0] = 6;
            toolbarIndexMap[1] = 7;
            toolbarIndexMap[2] = 8;
            toolbarIndexMap[3] = 9;
            toolbarIndexMap[4] = 10;
            toolbarIndexMap[5] = -1;
            toolbarIndexMap[6] = 17;
            toolbarIndexMap[7] = 18;
            toolbarIndexMap[8] = 19;
            toolbarIndexMap[9] = 20;
            toolbarIndexMap[10] = 21;
            toolbarIndexMap[11] = 33;
            toolbarIndexMap[12] = 34;
            toolbarIndexMap[13] = 35;
            toolbarIndexMap[14] = 36;
            toolbarIndexMap[15] = 37;
            graphToolsBarView = LayoutInflater.from(this).inflate(
                    R.layout.stockdetails_graph_m5dwmmk36135_toolbar, null, false);

        } else if (currentStockData.mStockCode.getMarketType() == 3) {
            toolbarIndexMap[0] = 11;
            toolbarIndexMap[1] = 12;
            toolbarIndexMap[2] = 13;
            toolbarIndexMap[3] = 14;
            toolbarIndexMap[4] = 15;
            toolbarIndexMap[5] = 22;
            toolbarIndexMap[6] = 23;
            toolbarIndexMap[7] = 24;
            toolbarIndexMap[8] = 25;
            toolbarIndexMap[9] = 26;
            toolbarIndexMap[10] = 27;

            graphToolsBarView = LayoutInflater.from(this).inflate(
                    R.layout.stockdetails_graph_m5dwm136135_toolbar, null, false);
        } else if (currentStockData.mStockCode.getMarketType() == 5
                || currentStockData.mStockCode.getMarketType() == 6) {
            toolbarIndexMap[0] = 11;
            toolbarIndexMap[1] = 12;
            toolbarIndexMap[2] = 13;
            toolbarIndexMap[3] = 14;
            toolbarIndexMap[4] = 15;
            toolbarIndexMap[5] = 22;
            toolbarIndexMap[6] = 23;
            toolbarIndexMap[7] = 24;
            toolbarIndexMap[8] = 25;
            toolbarIndexMap[9] = 26;
            toolbarIndexMap[10] = 27;
            graphToolsBarView = LayoutInflater.from(this).inflate(
                    R.layout.stockdetails_graph_m5dwm136135_toolbar, null, false);
        } else if (currentStockData.mStockCode.getMarketType() == 4) {
            toolbarIndexMap[0] = 11;
            toolbarIndexMap[1] = 13;
            toolbarIndexMap[2] = 14;
            toolbarIndexMap[3] = 15;
            graphToolsBarView = LayoutInflater.from(this).inflate(
                    R.layout.stockdetails_graph_mdwm_toolbar, null, false);
        }
        // For a market type with no branch above, no layout is inflated and toolsBar stays null.
        if (graphToolsBarView != null)
            toolsBar = (ToolsBar) graphToolsBarView.findViewById(R.id.stockdetail_graphbar);
        if (toolsBar != null) {
            // Clears the selection so that onResume's restore is the first selection the bar
            // makes.
            toolsBar.clearSelectedIndex();
        }
    }

    /**
     * Builds the screen inside graphContainer in stacking order: GL view, toolbar, the two loading
     * views, close and arrow buttons, the market's side panel, the K-line panel, jetton views, the
     * minute selector and, once, the guide. Each position comes from a ScaleProxy rect computed
     * from the screen size set at the start. The layout listener made here repeats the placement
     * whenever the scale changes.
     */
    private void initViews() {
        DisplayMetrics wm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(wm);

        int screenWidth = wm.widthPixels;
        int screenHeight = wm.heightPixels;

        // The scale must be set before any ScaleProxy rect below is read, because every rect is
        // derived from it.
        ScaleProxy.setScale(screenWidth, screenHeight);

        graphContainer = (RelativeLayout) findViewById(R.id.StockGraphGLViewContainer);
        // Re-places the overlays only when the ScaleProxy scale differs from the last pair seen.
        // Both start at 0, so the first callback always runs the placement. Any exception is
        // printed and ends that pass, so the views after the failing one keep their old placement.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private float lastScaleX = 0.0f;
            private float lastScaleY = 0.0f;

            @Override
            public void onGlobalLayout() {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);

                float currentScaleX = ScaleProxy.getScaleX();
                float currentScaleY = ScaleProxy.getScaleY();
                if (currentScaleX != lastScaleX || currentScaleY != lastScaleY) {
                    lastScaleX = currentScaleX;
                    lastScaleY = currentScaleY;

                    ScaleProxy.setScale(currentScaleX, currentScaleY);

                    try {
                        if (graphToolsBarView != null) {
                            RectF toolbarRect = ScaleProxy.getStockRectX();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    (int) toolbarRect.width(), (int) toolbarRect.height());
                            layoutParams.topMargin = (int) toolbarRect.top;
                            layoutParams.leftMargin = (int) toolbarRect.left;

                            graphToolsBarView.setLayoutParams(layoutParams);
                        }

                        // 15 dp of padding on both sides of each arrow and of the close button
                        // makes the clickable area wider than the icon.
                        int changeArrowBtnPadding = (int)Util.dp2px(HorizontalStockGraphActivity.this, 15);
                        if (prevButton != null) {
                            RectF leftArrowRect = ScaleProxy.getStockRectLeftBox();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            int padTop = 0;
                            int padBottom = 0;
                            // When the mode 1 paint area is taller than the button, top padding
                            // centers the icon in it. Example: area height 400, icon height 40 and
                            // rect top 20 give padTop 20 + 180 = 200 and padBottom 180. A height
                            // of 0, as before the first measure, falls back to the rect top.
                            RectF paintArea = ScaleProxy.getRectForMode(1);
                            float arrowIconHeight = prevButton.getHeight();
                            if (paintArea.height() > arrowIconHeight && Math.abs(arrowIconHeight) > 0.000001) {
                                padTop = (int) (leftArrowRect.top + ((paintArea.height() - arrowIconHeight) / 2.0f));
                                padBottom = (int) ((paintArea.height() - arrowIconHeight) / 2.0f);
                            } else {
                                padTop = (int) leftArrowRect.top;
                            }
                            prevButton.setPadding(changeArrowBtnPadding, padTop, changeArrowBtnPadding, padBottom);
                            prevButton.setLayoutParams(layoutParams);
                        }

                        if (nextButton != null) {
                            RectF rightArrowRect = ScaleProxy.getStockRectRightSlot();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // The left margin is moved left by the padding, so after the left
                            // padding is added the icon itself still starts at the rect's left
                            // edge.
                            layoutParams.leftMargin = (int) rightArrowRect.left - changeArrowBtnPadding;
                            int padTop = 0;
                            int padBottom = 0;
                            RectF paintArea = ScaleProxy.getRectForMode(1);
                            float arrowIconHeight = nextButton.getHeight();
                            if (paintArea.height() > arrowIconHeight && Math.abs(arrowIconHeight) > 0.000001) {
                                padTop = (int) (rightArrowRect.top + ((paintArea.height() - arrowIconHeight) / 2.0f));
                                padBottom = (int) ((paintArea.height() - arrowIconHeight) / 2.0f);
                            } else {
                                padTop = (int) rightArrowRect.top;
                            }
                            nextButton.setPadding(changeArrowBtnPadding, padTop, changeArrowBtnPadding, padBottom);
                            nextButton.setLayoutParams(layoutParams);
                        }

                        if (closeButton != null) {
                            RectF closeRect = ScaleProxy.getStockRectRightBox();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // Same placement as the right arrow: the margin is moved left by the
                            // padding, and the icon is centered in the paint area when it fits.
                            layoutParams.leftMargin = (int) closeRect.left - changeArrowBtnPadding;
                            int padTop = 0;
                            int padBottom = 0;
                            RectF paintArea = ScaleProxy.getRectForMode(1);
                            float arrowIconHeight = closeButton.getHeight();
                            if (paintArea.height() > arrowIconHeight && Math.abs(arrowIconHeight) > 0.000001) {
                                padTop = (int) (closeRect.top + ((paintArea.height() - arrowIconHeight) / 2.0f));
                                padBottom = (int) ((paintArea.height() - arrowIconHeight) / 2.0f);
                            } else {
                                padTop = (int) closeRect.top;
                            }
                            closeButton.setPadding(changeArrowBtnPadding, padTop, changeArrowBtnPadding, padBottom);
                            closeButton.setLayoutParams(layoutParams);
                        }

                        // At most one of these four panels exists, because each is created for a
                        // different market type; all of them use the alt rect.
                        if (hsDetailView != null) {
                            RectF detailRect = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                                    (int) detailRect.width(), (int) detailRect.height());
                            detailParams.topMargin = (int) detailRect.top;
                            detailParams.leftMargin = (int) detailRect.left;

                            hsDetailView.setLayoutParams(detailParams);
                        }

                        if (usDetailView != null) {
                            RectF detailRect = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                                    (int) detailRect.width(), (int) detailRect.height());
                            detailParams.topMargin = (int) detailRect.top;
                            detailParams.leftMargin = (int) detailRect.left;

                            usDetailView.setLayoutParams(detailParams);
                        }

                        if (ukDetailView != null) {
                            RectF detailRect = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                                    (int) detailRect.width(), (int) detailRect.height());
                            detailParams.topMargin = (int) detailRect.top;
                            detailParams.leftMargin = (int) detailRect.left;
                            ukDetailView.setLayoutParams(detailParams);
                        }

                        if (hkDetailView != null) {
                            RectF detailRect = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                                    (int) detailRect.width(), (int) detailRect.height());
                            detailParams.topMargin = (int) detailRect.top;
                            detailParams.leftMargin = (int) detailRect.left;

                            hkDetailView.setLayoutParams(detailParams);
                        }

                        if (kLineChoosePanel != null) {
                            RectF kLinePanelRect = ScaleProxy.getStockRectSpan();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    (int) kLinePanelRect.width(), (int) kLinePanelRect.height());
                            layoutParams.topMargin = (int) kLinePanelRect.top;
                            layoutParams.leftMargin = (int) kLinePanelRect.left;

                            kLineChoosePanel.setLayoutParams(layoutParams);
                        }

                        if (jettonView != null) {
                            RectF rect = ScaleProxy.getStockRectBottomBand();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    (int) rect.width(), (int) rect.height());
                            layoutParams.topMargin = (int) rect.top;
                            layoutParams.leftMargin = (int) rect.left;

                            jettonView.setLayoutParams(layoutParams);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };


        // The listener holds only a weak reference, so a running animation does not keep a
        // destroyed activity in memory.
        minuteBreathPoint = new GMinuteBreathPoint(new MinutePointAnimationListener(
                new WeakReference<>(this)));

        // onDestroy removes the listener set here and stops jetton playback on this view.
        glGraphView = new GLGraphView(this);
        glGraphView.setGMinuteBreathPoint(minuteBreathPoint);
        glGraphView.setJettonCallback(this);
        glGraphView.setStockData(currentStockData);
        glGraphView.setListener(this);
        glGraphView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        graphContainer.addView(glGraphView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The toolbar gets the toolbar rect twice. First it gets its own size, and then the
        // RelativeLayout params passed to addView, which replace the first params and put the
        // rect's top and left in as margins.
        RectF rectF = ScaleProxy.getStockRectX();
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                (int) rectF.width(), (int) rectF.height());
        graphToolsBarView.setLayoutParams(linearLayoutParams);
        graphToolsBarView.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(
                (int) rectF.width(), (int) rectF.height());
        toolbarParams.topMargin = (int) rectF.top;
        toolbarParams.leftMargin = (int) rectF.left;
        graphContainer.addView(graphToolsBarView, toolbarParams);

        toolsBar.setOnSelectedChangedListener(this);
        toolsBar.setOnItemClickListener(this);

        // The general loading view starts at the toolbar's bottom edge and spans the full width.
        loadingStatusView = new LoadingStatusView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (JarEnv.sScreenWidth - rectF.bottom));
        layoutParams.topMargin = (int) rectF.bottom;
        loadingStatusView.setDefaultBackground();
        graphContainer.addView(loadingStatusView, layoutParams);

        // Mode 3 is set before getStockRectMiddle, so the K-line loading view uses that layout's rect.
        ScaleProxy.setModeScale(3, screenWidth, screenHeight);
        RectF loadingRect = ScaleProxy.getStockRectMiddle();
        klineLoadingView = new LoadingStatusView(this);
        RelativeLayout.LayoutParams klineLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (JarEnv.sScreenWidth - loadingRect.bottom));
        klineLayoutParams.topMargin = (int) loadingRect.bottom;
        graphContainer.addView(klineLoadingView, klineLayoutParams);
        // The K-line loading view starts in state 0; handleKLineFailure sets it back to 0 after a
        // failure.
        klineLoadingView.setLoadingType(0);

        RectF closerect = ScaleProxy.getStockRectRightBox();
        closeButton = new ImageView(this);
        RelativeLayout.LayoutParams closelayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        closelayoutParams.topMargin = (int) closerect.top;
        closelayoutParams.leftMargin = (int) closerect.left;
        graphContainer.addView(closeButton, closelayoutParams);
        closeButton.setImageDrawable(SkinResourcesUtils.getDrawable(
                R.drawable.horizontal_graph_activity_close));
        // Sends the switch broadcast before closing, the same order onDoubleClickGLView uses
        // before returning to portrait.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendSwtichBroadCast();
                TPActivityHelper.closeActivity(HorizontalStockGraphActivity.this);
                if (pageFrom != 0) {

                }
            }
        });

        // The arrows only get their sizes and margins here. The skin call below sets their images,
        // and the layout listener pads them later.
        RectF leftarrowRect = ScaleProxy.getStockRectLeftBox();
        ImageView leftarrowView = new ImageView(this);

        RelativeLayout.LayoutParams leftarrowlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftarrowlayoutParams.topMargin = (int) leftarrowRect.top;
        leftarrowlayoutParams.leftMargin = (int) leftarrowRect.left;
        graphContainer.addView(leftarrowView, leftarrowlayoutParams);
        leftarrowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPrevious();
            }
        });
        // prevButton and nextButton are base class fields. Setting them lets the layout listener
        // and the base class reach the arrows.
        prevButton = leftarrowView;

        RectF rightarrowRect = ScaleProxy.getStockRectRightSlot();
        ImageView rightarrowView = new ImageView(this);
        RelativeLayout.LayoutParams rightarrowlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightarrowlayoutParams.topMargin = (int) rightarrowRect.top;
        rightarrowlayoutParams.leftMargin = (int) rightarrowRect.left;
        graphContainer.addView(rightarrowView, rightarrowlayoutParams);
        rightarrowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openNext();
            }
        });

        // dynamicAddView() may throw; failures are ignored.
        try {
            // The skin helper may throw; the arrows then stay without images, and setup goes on.
            dynamicAddView(leftarrowView, "src", R.drawable.horizontal_graph_left_selector);
            dynamicAddView(rightarrowView, "src", R.drawable.horizontal_graph_right_selector);
        } catch (Exception e) {
        }

        nextButton = rightarrowView;

        // Runs only after both arrow fields are set, so both buttons exist when their state is
        // set.
        updateNavButtons();

        // Each panel below needs a different market type, so at most one is created. Each gets the
        // alt rect and passes its width to setInitWidth.
        int marketType = currentStockData.mStockCode.getMarketType();
        if (marketType == 1 && !currentStockData.isHSZS() && !currentStockData.isHSPT()) {
            RectF detailRect = ScaleProxy.getStockRectAlt();
            hsDetailView = new HorizontalHandicapHSVerticalDetailView(this);
            hsDetailView.setScreenMode(2002);
            hsDetailView.setStockData(currentStockData);

            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                    (int) detailRect.width(), (int) detailRect.height());
            detailParams.topMargin = (int) detailRect.top;
            detailParams.leftMargin = (int) detailRect.left;

            hsDetailView.setInitWidth((int) detailRect.width());
            graphContainer.addView(hsDetailView, detailParams);
        }

        if (marketType == 3 && !currentStockData.isUSZS()) {
            RectF detailRect = ScaleProxy.getStockRectAlt();
            usDetailView = new USMingXiDetatilView(this);
            usDetailView.setBaseStockData(currentStockData);
            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                    (int) detailRect.width(), (int) detailRect.height());
            detailParams.topMargin = (int) detailRect.top;
            detailParams.leftMargin = (int) detailRect.left;
            usDetailView.setInitWidth((int) detailRect.width());
            graphContainer.addView(usDetailView, detailParams);
        }

        // Without a valid HKPayManager state, no market 2 panel is created, and every later use of
        // hkDetailView is skipped by its null check.
        if (marketType == 2
                && !currentStockData.isHKZS()
                && HKPayManager.getInstance().isHkValid()) {
            RectF detailRect = ScaleProxy.getStockRectAlt();
            hkDetailView = new HandicapHKVerticalDetailView(this);
            hkDetailView.setScreenMode(2002);
            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                    (int) detailRect.width(), (int) detailRect.height());
            detailParams.topMargin = (int) detailRect.top;
            detailParams.leftMargin = (int) detailRect.left;
            hkDetailView.setStockData(currentStockData);
            hkDetailView.setInitWidth((int) detailRect.width());
            graphContainer.addView(hkDetailView, detailParams);
        }

        if (marketType == 5 && !currentStockData.isUKZS()) {
            RectF detailRect = ScaleProxy.getStockRectAlt();
            ukDetailView = new PankouUKVerticalDetailView(this);
            ukDetailView.setScreenMode(2002);
            ukDetailView.setStockData(currentStockData);
            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                    (int) detailRect.width(), (int) detailRect.height());
            detailParams.topMargin = (int) detailRect.top;
            detailParams.leftMargin = (int) detailRect.left;
            ukDetailView.setInitWidth((int) detailRect.width());
            graphContainer.addView(ukDetailView, detailParams);
        }

        RectF kLinePanelRect = ScaleProxy.getStockRectSpan();
        RelativeLayout.LayoutParams kLinePanelParams = new RelativeLayout.LayoutParams(
                (int) kLinePanelRect.width(), (int) kLinePanelRect.height());
        kLinePanelParams.topMargin = (int) kLinePanelRect.top;
        kLinePanelParams.leftMargin = (int) kLinePanelRect.left;
        kLineChoosePanel = new KLineChoosePanel(this);

        // For isUSGP and isUKGP stocks the panel is told to hide its HFQ view through
        // setHFQViewInvisiable.
        if (currentStockData != null && (currentStockData.isUSGP() || currentStockData.isUKGP())) {
            kLineChoosePanel.setHFQViewInvisiable(currentStockData);
        }

        kLineChoosePanel.setFqAndIndicatorVisible(true, true);
        graphContainer.addView(kLineChoosePanel, kLinePanelParams);

        initJettonViews();

        initMinuteKlineSelector();

        // The guide is marked as shown before it is added, so it appears at most once. Its touch
        // listener returns true, so no touch reaches the chart, and it removes the guide layout by
        // its id on the first touch.
        if (!(AppGuideStatusCtrl.isStockDetailHorizontalScreenGuideAlreadyShown())) {
            RelativeLayout guideLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.stockgraphics2_guide_view, null, false);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    RelativeLayout l = (RelativeLayout) HorizontalStockGraphActivity.this.
                            findViewById(R.id.stockgraphics2_graph_activity_guide_layout);
                    if (l != null) {
                        graphContainer.removeView(l);
                    }
                    return true;
                }
            });
            AppGuideStatusCtrl.setGuideStockDetailHorizontalScreenAlreadyShowup(true);
            RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            graphContainer.addView(guideLayout, guideParams);
        }
    }

    /**
     * Does nothing until the GL view has a current render.
     */
    private void reloadCachedData() {
        if (glGraphView == null || glGraphView.render == null
                || glGraphView.render.currentRender == null) return;

        // Put the cached data of the current graph type back into the register.
        int graphType = glGraphView.render.currentRenderType;
        // Registers the entry stored for the current render type again, under the same stock and
        // type.
        GGraphDataRegister.register(currentStockData.mStockCode, graphType,
                GGraphDataRegister.lookup(currentStockData.mStockCode, graphType));
    }

    /**
     * Subscribes to the five push managers, restores the tab from savedGraphType and fixes the
     * minute tab label. It then reloads the cached entry, starts the auto refresh task at the
     * configured interval and adds the layout listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ColorFontStyle.refreshFlucColors();
        StockDetailPushManager.getInstance().subscribe(this);
        FundDetailPushManager.getInstance().subscribe(this);
        StockDetailPushUsManager.getInstance().subscribe(this);
        HkLevelTwoDataPushManager.getInstance().startSubscribe(this);
        UKStockDetailPushManager.getInstance().subscribe(this);
        // This local shadows the field; the field itself only changes in selectedIndexChanged and
        // onPause.
        int selectedIndex = StockGraphType.getGraphTypeIndex(savedGraphType);
        if (toolsBar != null) {
            toolsBar.setSelectedIndex(selectedIndex, false, true);
        }
        // Adjust the minute-kline label per market/selection
        if (isStockSupported(currentStockData) && !currentStockData.isHSGPNQ()) {
            updateMinuteLabel(selectedIndex);
        }

        reloadCachedData();

        // The task name must match the name checked in taskNeedDeduce and removed in onPause.
        TPTaskScheduler.shared().addTask("stockpage_setting_timer_refresh",
                this, AppRunningStatus.shared().autoRefreshInterval());
        graphContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Stops everything onResume started: the subscriptions, the timer task, the pending request
     * and the layout listener. It then remembers the tab's graph type, clears the selection so
     * onResume reselects it, shows the toolbar again and stops jetton playback.
     */
    @SuppressLint("NewApi")
    @TargetApi(16)
    @Override
    protected void onPause() {
        StockDetailPushManager.getInstance().unsubscribe(this);
        FundDetailPushManager.getInstance().unsubscribe(this);
        StockDetailPushUsManager.getInstance().unsubscribe(this);
        HkLevelTwoDataPushManager.getInstance().stopSubscribe(this);
        UKStockDetailPushManager.getInstance().unsubscribe(this);
        TPTaskScheduler.shared().removeTask("stockpage_setting_timer_refresh");

        StockDataCallCenter.getInstance().cancelRequest(mLastHandle);

        // The graph type must be saved before selectedIndex is reset to -1, or the current tab
        // would be lost.
        if (toolsBar != null) {
            if (selectedIndex >= 0 && selectedIndex < graphTypeTable.length)
                savedGraphType = graphTypeTable[selectedIndex];
            selectedIndex = -1;
            toolsBar.clearSelectedIndex();
        }

        // Before API 16 only the older removeGlobalOnLayoutListener method exists, so the version
        // check picks the available name.
        if (JarEnv.sOsVersionInt >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            graphContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            graphContainer.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        onTouchListener(false);

        glGraphView.render.onTouchMove(-1.0f, -1.0f);

        glGraphView.stopJettonPlay();

        super.onPause();
    }

    /**
     * The GL view is resumed in onStart and paused in onStop, tied to visibility rather than focus
     * like the subscriptions in onResume and onPause.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (glGraphView != null) {
            glGraphView.onResume();
        }
    }

    @Override
    protected void onStop() {
        if (glGraphView != null) {
            glGraphView.onPause();
        }
        super.onStop();
    }

    /**
     * Removes the listeners, stops the breathing point and jetton playback, and releases the side
     * panels. It stops the jetton worker thread, cancels the last request and clears the activity
     * flag. The bitmap hold taken in onCreate is released, the program factory is dropped and the
     * push listeners are removed.
     */
    @Override
    protected void onDestroy() {
        // Clean up and release.
        if (toolsBar != null) {
            toolsBar.removeOnItemClickListener(this);
            toolsBar.removeOnSelectedChangedListener(this);
        }
        if (minuteBreathPoint != null) 
            minuteBreathPoint.setGMinuteBreathPointAnimState(false);
        if (glGraphView != null) {
            glGraphView.removeListener(this);
            glGraphView.stopJettonPlay();
        }
        if (hsDetailView != null) {
            hsDetailView.release();
        }
        if (ukDetailView != null) {
            ukDetailView.release();
        }
        // Only the market 2 panel is also set to null after its release.
        if (hkDetailView != null) {
            hkDetailView.release();
            hkDetailView = null;
        }
        TPAsyncOpration.shared().stopWorkerThread(ASYNC_OP_THREAD_NAME);
        StockDataCallCenter.getInstance().cancelRequest(mLastHandle);

        AppRunningStatus.hasCreateGraphActivity = false;

        BitmapAllocManager.getInstance().release();
        BitmapAllocManager.getInstance().recycleUnused();

        ProgramFactory.releaseInstance();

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
     * The scheduler calls this for its tasks. Only the auto refresh task acts, and it refreshes
     * with the auto flag, no waiting view and no panel changes, and only when MarketsStatus allows
     * an auto refresh.
     */
    @Override
    public void taskNeedDeduce(String taskUUID) {
        if (taskUUID.equals("stockpage_setting_timer_refresh")) {
            if (glGraphView != null && canAutoRefresh()) {
                refreshData(true, false, false);
            }
        }
    }

    private boolean canAutoRefresh() {
        return currentStockData != null && MarketsStatus.shared().isCanAutoRefresh(currentStockData);
    }

    // Stock types that get the extended toolbar and the minute K-line selector.
    private boolean isStockSupported(BaseStockData stockData) {
        return stockData != null &&
                (stockData.isHSGP() || stockData.isHSZS() || stockData.isHSQZ() || stockData.isHSZQ()
                || stockData.isHKGP() || stockData.isHKQZ() || stockData.isHKZS());
    }

    /**
     * A click on the minute tab of a supported stock only opens or closes the period selector. The
     * tab change itself goes through selectedIndexChanged.
     */
    @Override
    public void onToolbarClicked(ToolsBar toolsBar, int index) {
        if (index == getMinuteTabIndex() && isStockSupported(currentStockData)) {
            toggleMinuteKlineSelector();
        }
    }

    /**
     * Handles a tab change from the toolbar or from the minute selector. For supported stocks the
     * minute tab only shows the selector and returns false, leaving selectedIndex as it was.
     * Otherwise the index is stored and the GL view gets the tab's render type and is reset. Data
     * is then requested with the waiting view and panel updates.
     */
    @Override
    public boolean selectedIndexChanged(View v, int index) {
        if (isStockSupported(currentStockData)) {
            if (index == getMinuteTabIndex()) {
                showMinuteKlineSelector();
                return false;
            } else if (!isMinuteGraph(index)) {
                // Leaving the minute range puts the plain minute label back on the minute tab,
                // replacing any period label.
                toolsBar.setItemLabel(getMinuteTabIndex(), "分钟",
                        SkinResourcesUtils.getDrawable(R.drawable.minute_kline_select_icon), true);
            }
        }
        // Any real tab change closes the period selector, including a choice made inside it.
        hideMinuteKlineSelector();
        selectedIndex = index;
        glGraphView.updateStockData(toolbarIndexMap[selectedIndex], currentStockData);
        glGraphView.resetState();
        refreshData(false, true, true);
        // Only a real click, marked by mIsClicked, is stored in StockGraphType as the current
        // graph, so restores from onResume are not recorded.
        if (v instanceof ToolsBar && ((ToolsBar)v).mIsClicked) {
            StockGraphType.setCurrentGraph(graphTypeTable[selectedIndex], selectedIndex, currentStockData);
        }
        return true;
    }

    /**
     * Requests data for the selected tab. It always sends the refresh broadcast and cancels the
     * previous request. Nothing else happens while selectedIndex is out of range, as between
     * onPause and the next selection. The request goes to the stock's market manager and its
     * handle replaces mLastHandle. Jetton visibility is then updated, and when asked, the side
     * panel and the K-line panel options for the new render type.
     */
    private void refreshData(boolean autoRefresh, boolean toShowWaitingLoading,
                             boolean toMakePanelsVisible) {
        sendRefreshBroadcast(currentStockData, autoRefresh);
        if (toShowWaitingLoading) {
            loadingStatusView.setLoadingType(6);
        }

        // The old request is cancelled before the new one starts, so a late result of the earlier
        // tab cannot arrive after this one begins.
        StockDataCallCenter.getInstance().cancelRequest(mLastHandle);

        // Clearing the pending flag means a failure of this new request shows the failed state,
        // unless an auto refresh result arrives first.
        autoRefreshPending = false;
        // applyKLineData passes this flag on to the K-line converter.
        autoRefreshFlag = autoRefresh;

        if (selectedIndex >= 0 && selectedIndex < this.graphTypeTable.length) {
            if (minuteBreathPoint != null) 
                minuteBreathPoint.updateMinuteBreakPointAnimState(currentStockData, graphTypeTable[selectedIndex]);
            // Registered under type 6, the same key onCreate looked the quote up with.
            GGraphDataRegister.register(currentStockData.mStockCode, 6, realtimeData);

            // A stock that fails the HK, HS and US checks goes to the UK manager. Every call
            // except the US one also passes !autoRefresh.
            if (currentStockData.isHKMarket()) {
                mLastHandle = HkLevelTwoDataPushManager.getInstance().requestStockData(currentStockData, realtimeData,
                   graphTypeTable[selectedIndex], this, !autoRefresh);
            } else if (currentStockData.isHSMarket()) {
                mLastHandle = StockDetailPushManager.getInstance().requestPushData(currentStockData, realtimeData,
                  graphTypeTable[selectedIndex], this, !autoRefresh);
            } else if (currentStockData.isUSMarket()) {
                mLastHandle = StockDetailPushUsManager.getInstance().requestStockDetail(currentStockData, realtimeData,
                  graphTypeTable[selectedIndex], this);
            } else {
                mLastHandle = UKStockDetailPushManager.getInstance().requestStockDetail(currentStockData, realtimeData,
                  graphTypeTable[selectedIndex], this, !autoRefresh);
            }

            // Sets the market 1 panel's loading state, but only while it is visible and the tab's
            // graph type is one of four listed types.
            updateHsDetailAutoRefresh(autoRefresh);

            // Jetton views are shown only for graphs that support them.
            if (selectedIndex < 0 || selectedIndex >= toolbarIndexMap.length
                    || !GraphViewHelper.isHsgpStockOfType(currentStockData, toolbarIndexMap[selectedIndex])) {
                if (jettonToggleIcon != null) jettonToggleIcon.setVisibility(View.INVISIBLE);
                if (jettonView != null) jettonView.setVisibility(View.INVISIBLE);
                if (jettonPlayIcon != null) jettonPlayIcon.setVisibility(View.INVISIBLE);
            } else {
                // On a supported graph the panel follows jettonExpanded. The icons are not made
                // visible here; adjustJettonIconLayoutParams shows them once it has placed them.
                if (jettonView != null) {
                    jettonView.setVisibility(jettonExpanded ? View.VISIBLE : View.INVISIBLE);
                    jettonToggleIcon.setImageDrawable(jettonExpanded
                            ? SkinResourcesUtils.getDrawable(R.drawable.stockdetails_collapse_chouma_icon)
                            : SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
                    if (jettonExpanded) jettonView.updateVolumeLayout();
                    // The play icon stays hidden while the panel is closed or the render type is a
                    // volume type.
                    if (!jettonExpanded || GraphViewHelper.isVolumeType(toolbarIndexMap[selectedIndex])) {
                        jettonPlayIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // A stock with status 'D' hides its side panel. Otherwise each panel shows on one
            // render type only: 1 for market 1, 6 for market 2, and 11 for markets 3 and 5.
            if (toMakePanelsVisible) {
                if (hsDetailView != null) {
                    if (currentStockData.mStockStatus != 'D' && toolbarIndexMap[selectedIndex] == 1) {
                        hsDetailView.setVisibility(View.VISIBLE);
                    } else {
                        hsDetailView.setVisibility(View.GONE);
                    }
                }
                if (usDetailView != null) {
                    if (currentStockData.mStockStatus != 'D' && toolbarIndexMap[selectedIndex] == 11) {
                        usDetailView.setVisibility(View.VISIBLE);
                    } else {
                        usDetailView.setVisibility(View.GONE);
                    }
                }
                if (hkDetailView != null) {
                    if (currentStockData.mStockStatus != 'D'
                            && toolbarIndexMap[selectedIndex] == 6) {
                        hkDetailView.setVisibility(View.VISIBLE);
                    } else {
                        hkDetailView.setVisibility(View.GONE);
                    }
                }
                if (ukDetailView != null) {
                    if (currentStockData.mStockStatus != 'D'
                            && toolbarIndexMap[selectedIndex] == 11) {
                        ukDetailView.setVisibility(View.VISIBLE);
                    } else {
                        ukDetailView.setVisibility(View.GONE);
                    }
                    // The market 5 panel gets the stock again on each panel update, whether it is
                    // visible or not.
                    ukDetailView.setStockData(currentStockData);
                }
                // The options depend on the GL view's render group and the stock kind. Group one
                // enables both option groups for the main stock kinds and isHSQZ, and only the
                // second group for isHSGPNQ and the other listed kinds. Any other kind hides the
                // panel.
                if (kLineChoosePanel != null) {
                    if (GGraphDataRegister.isGroupOne(glGraphView.render.currentRenderType)) {
                        if (currentStockData.isHSGPNQ()) {
                            kLineChoosePanel.setVisibility(View.VISIBLE);
                            kLineChoosePanel.setFqAndIndicatorVisible(false, true);
                        } else if (currentStockData.isHSGP() || currentStockData.isHSQZ() || currentStockData.isHKGP()
                                || currentStockData.isUSGP() || currentStockData.isUKGP()) {
                            kLineChoosePanel.setVisibility(View.VISIBLE);
                            kLineChoosePanel.setFqAndIndicatorVisible(true, true);
                        } else if (currentStockData.isHSZS() || currentStockData.isHSZQ() || currentStockData.isHSPT()
                                || currentStockData.isHKZS() || currentStockData.isHKQZ() || currentStockData.isUSZS()
                                || currentStockData.isUKZS() || currentStockData.isWH() || currentStockData.isFTSE()) {
                            kLineChoosePanel.setVisibility(View.VISIBLE);
                            kLineChoosePanel.setFqAndIndicatorVisible(false, true);
                        } else {
                            kLineChoosePanel.setVisibility(View.GONE);
                        }
                    } else if (GGraphDataRegister.isGroupTwo(glGraphView.render.currentRenderType)) {
                        // Group two follows the same pattern, but isHSQZ is not among the kinds
                        // with both groups, and isWH does not show the panel.
                        if (currentStockData.isHSGPNQ()) {
                            kLineChoosePanel.setVisibility(View.VISIBLE);
                            kLineChoosePanel.setFqAndIndicatorVisible(false, true);
                        } else if (currentStockData.isHSGP() || currentStockData.isHKGP()
                                || currentStockData.isUSGP() || currentStockData.isUKGP()) {
                            kLineChoosePanel.setVisibility(View.VISIBLE);
                            kLineChoosePanel.setFqAndIndicatorVisible(true, true);
                        } else if (currentStockData.isHSZS() || currentStockData.isHKZS() || currentStockData.isHSPT()
                                || currentStockData.isHKQZ() || currentStockData.isUSZS() || currentStockData.isUKZS()
                                || currentStockData.isFTSE()) {
                            kLineChoosePanel.setVisibility(View.VISIBLE);
                            kLineChoosePanel.setFqAndIndicatorVisible(false, true);
                        } else {
                            kLineChoosePanel.setVisibility(View.GONE);
                        }
                    } else if (GGraphDataRegister.isGroupThree(glGraphView.render.currentRenderType)) {
                        // Group three enables only the second option group, and only for stocks
                        // that pass isStockSupported.
                        if (isStockSupported(currentStockData)) {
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
    }

    // If the current GL page matches, request render.
    private void requestRenderIfCurrent(int graphType) {
        // Results for a graph that is not on screen are stored without a redraw.
        if (glGraphView == null) return;
        if (graphType == glGraphView.render.currentRenderType) {
            glGraphView.requestRender();
        }
    }

    private boolean isHkMarket() {
        return currentStockData != null && currentStockData.isHKMarket();
    }

    /**
     * True when the tab index falls in the minute range of the HS or HK market. It is only checked
     * for supported stocks; other markets have no minute tabs.
     */
    private boolean isMinuteGraph(int index) {
        if (currentStockData == null || !isStockSupported(currentStockData)) return false;
        if (currentStockData.isHSMarket()) {
            return index >= StockGraphType.hsMinute1Index && index <= StockGraphType.hsMinute60Index;
        } else if (currentStockData.isHKMarket()) {
            return index >= StockGraphType.hkMinute1Index && index <= StockGraphType.hkMinute60Index;
        }
        return false;
    }

    /**
     * The minute tab is index 5 for every market; the tables hold -1 in slot 5 where that slot is
     * written.
     */
    private int getMinuteTabIndex() {
        return 5;
    }

    /**
     * Adds the jetton panel in the bottom band, then the play and toggle icons with no layout
     * params; all three start hidden. adjustJettonIconLayoutParams later moves the icons into the
     * paint rect and shows them.
     */
    private void initJettonViews() {
        RectF rect = ScaleProxy.getStockRectBottomBand();
        RelativeLayout.LayoutParams jettonParams = new RelativeLayout.LayoutParams(
                (int) rect.width(), (int) rect.height());
        jettonParams.topMargin = (int) rect.top;
        jettonParams.leftMargin = (int) rect.left;
        jettonView = new HorizontalJettonView(this);
        graphContainer.addView(jettonView, jettonParams);
        jettonView.setVisibility(View.INVISIBLE);

        jettonPlayIcon = new ImageView(this);
        QLog.d("Horizontal", "initJetton set jetton play icon");
        jettonPlayIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_jetton_play));
        graphContainer.addView(jettonPlayIcon);
        jettonPlayIcon.setVisibility(View.INVISIBLE);
        // Closes the period selector, then pauses playback when jettonPlayState is 1 or starts it
        // otherwise, and reports the event.
        jettonPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMinuteKlineSelector();
                if (glGraphView != null) {
                    if (jettonPlayState == 1) {
                        glGraphView.pauseJettonPlay();
                    } else {
                        glGraphView.startJettonPlay();
                    }
                }
                CBossReporter.reportEventName("hq.HS.CYQ_auto");
            }
        });

        jettonToggleIcon = new ImageView(this);
        jettonToggleIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        jettonToggleIcon.setImageDrawable(SkinResourcesUtils.getDrawable(
                R.drawable.stockdetails_expand_chouma_icon));
        graphContainer.addView(jettonToggleIcon);
        jettonToggleIcon.setVisibility(View.INVISIBLE);
        // Flips the panel open or closed together with the stored tip flag, updates the icon image
        // and the panel, and hides the play icon when closed or on a volume type. It stops
        // playback on close and then rescales the current K-line entry for the new panel height.
        jettonToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("hq.HS.CYQ_hp");
                hideMinuteKlineSelector();
                JettonViewStatus.getInstance().toggleNewTipsShown();
                jettonExpanded = !jettonExpanded;
                jettonToggleIcon.setImageDrawable(jettonExpanded
                        ? SkinResourcesUtils.getDrawable(R.drawable.stockdetails_collapse_chouma_icon)
                        : SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
                jettonView.setVisibility(jettonExpanded ?
                        View.VISIBLE : View.INVISIBLE);
                if (!jettonExpanded || GraphViewHelper.isVolumeType(toolbarIndexMap[selectedIndex])) {
                    jettonPlayIcon.setVisibility(View.INVISIBLE);
                }
                // updateVolumeLayout runs only on the first expand from this icon; refreshData
                // calls it on later expands.
                if (jettonExpanded && !jettonInitialized) {
                    jettonView.updateVolumeLayout();
                    jettonInitialized = true;
                }
                if (! jettonExpanded) {
                    glGraphView.stopJettonPlay();
                }
                glGraphView.stopHorizontalLineIfScheduled();
                // The entry is rescaled under its data lock, so applyKLineData cannot write the
                // counts while they change. The redraw follows after the lock is released.
                if (glGraphView != null && glGraphView.render != null
                        && glGraphView.render.currentRender != null) {
                    int graphType = glGraphView.render.currentRenderType;
                    GKlinesData graphData = (GKlinesData) GGraphDataRegister.lookup(
                            currentStockData.mStockCode, graphType);
                    if (graphData != null) {
                        graphData.dataLock.lock();
                        try {
                            scaleKLineParams(graphData, jettonExpanded);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        } finally {
                            graphData.dataLock.unlock();
                        }
                    }
                }
                if (glGraphView != null)
                    glGraphView.requestRender();
            }
        });
    }

    /**
     * Sets up the period selector from the layout. It is centered for HK stocks and right-aligned
     * for the others. A touch on its background hides it and consumes the touch, and the five
     * period items share one click listener.
     */
    private void initMinuteKlineSelector() {
        minutesKlineSelector = findViewById(R.id.stockGraphGLViewContainer_minuteskline_selector);
        if (minutesKlineSelector != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) minutesKlineSelector.getLayoutParams();
            if (currentStockData.isHKMarket()) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            minutesKlineSelector.setLayoutParams(layoutParams);
            // The selector starts visible. The first tab change through selectedIndexChanged hides
            // it, unless that change is the minute tab.
            minutesKlineSelector.setVisibility(View.VISIBLE);
            minutesKlineSelector.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideMinuteKlineSelector();
                    return true;
                }
            });

            View v = minutesKlineSelector.findViewById(R.id.minutes_kline_1);
            if (v != null) {
                v.setOnClickListener(minuteKlineClickListener);
            }
            v = minutesKlineSelector.findViewById(R.id.minutes_kline_5);
            if (v != null) {
                v.setOnClickListener(minuteKlineClickListener);
            }
            v = minutesKlineSelector.findViewById(R.id.minutes_kline_15);
            if (v != null) {
                v.setOnClickListener(minuteKlineClickListener);
            }
            v = minutesKlineSelector.findViewById(R.id.minutes_kline_30);
            if (v != null) {
                v.setOnClickListener(minuteKlineClickListener);
            }
            v = minutesKlineSelector.findViewById(R.id.minutes_kline_60);
            if (v != null) {
                v.setOnClickListener(minuteKlineClickListener);
            }
        }
    }

    private View minutesKlineSelector;
    private void toggleMinuteKlineSelector() {
        if (minutesKlineSelector != null) {
            if (minutesKlineSelector.getVisibility() == View.VISIBLE) {
                minutesKlineSelector.setVisibility(View.GONE);
            } else {
                minutesKlineSelector.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMinuteKlineSelector() {
        if (minutesKlineSelector != null) {
            minutesKlineSelector.setVisibility(View.VISIBLE);
        }
    }

    private void hideMinuteKlineSelector() {
        if (minutesKlineSelector != null) {
            minutesKlineSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tapped period to the HK or HS tab index, puts the period label on the minute tab,
     * and runs selectedIndexChanged with mIsClicked set so the choice is stored as the current
     * graph. The flag is reset right after. An unknown id keeps tab 5, which just reopens the
     * selector.
     */
    private View.OnClickListener minuteKlineClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int curType = getMinuteTabIndex();
            switch (v.getId()) { // Assign constants according to the board type.
                case R.id.minutes_kline_1:
                    if (isHkMarket())
                        curType = StockGraphType.hkMinute1Index;
                    else
                        curType = StockGraphType.hsMinute1Index;
                    break;
                case R.id.minutes_kline_5:
                    if (isHkMarket())
                        curType = StockGraphType.hkMinute5Index;
                    else
                        curType = StockGraphType.hsMinute5Index;
                    break;
                case R.id.minutes_kline_15:
                    if (isHkMarket())
                        curType = StockGraphType.hkMinute15Index;
                    else
                        curType = StockGraphType.hsMinute15Index;
                    break;
                case R.id.minutes_kline_30:
                    if (isHkMarket())
                        curType = StockGraphType.hkMinute30Index;
                    else
                        curType = StockGraphType.hsMinute30Index;
                    break;
                case R.id.minutes_kline_60:
                    if (isHkMarket())
                        curType = StockGraphType.hkMinute60Index;
                    else
                        curType = StockGraphType.hsMinute60Index;
                    break;
                default:
                    break;
            }

            // The label is set before the tab change, so the minute tab shows the period as the
            // new graph loads.
            updateMinuteLabel(curType);

            toolsBar.mIsClicked = true;
            selectedIndexChanged(toolsBar, curType);
            toolsBar.mIsClicked = false;
        }
    };

    /**
     * Labels the minute tab with the period label of the graph type at index, or of -1 when index
     * is out of range. It also marks the minute tab selected without a click when index is a
     * minute graph.
     */
    private void updateMinuteLabel(int index) {
        if (toolsBar != null) {
            // Mapping for the minute tab.
            String minuteLabel = StockGraphType.getPeriodLabel(index >= 0 && index < graphTypeTable.length
                    ? graphTypeTable[index]
                    : -1);
            int minuteTab = getMinuteTabIndex();
            toolsBar.setItemLabel(minuteTab, minuteLabel,
                    SkinResourcesUtils.getDrawable(R.drawable.minute_kline_select_icon), true);
            if (isMinuteGraph(index)) {
                toolsBar.setSelectedIndex(minuteTab, false, false);
            }
        }
    }

    /**
     * Only sets the flag; refreshData is the one place that clears it.
     */
    private void setAutoRefreshFlag(boolean flag) {
        if (flag) {
            autoRefreshPending = true;
        }
    }

    /**
     * Every caller passes false, so the result is just autoRefreshPending.
     */
    private boolean shouldRefresh(boolean flag) {
        return flag || autoRefreshPending;
    }

    /**
     * Converts a minute response into the type 1 entry and registers it while holding the entry's
     * lock. The state is 3 for stock status 'D', 2 for 'U', 1 when conversion works, and 5
     * otherwise or on an exception. On state 1 the breathing point is set and type 1 is redrawn if
     * current. Then the side panels get the realtime parts, the loading view gets the state, and a
     * delayed refresh may be scheduled.
     */
    @Override
    public void onMinuteDataComplete(StockMinuteData minuteData, boolean autoRefresh) {
        GMinuteData graphData = (GMinuteData) GGraphDataRegister.lookup(minuteData.mBaseStockData.mStockCode, 1);
        if (graphData == null) {
            graphData = new GMinuteData();
        }
        graphData.dataLock.lock();
        int oldStatus = 0;
        int status;
        try {
            // The previous state is only kept for manual loads; for auto refresh oldStatus stays
            // 0, so the rule at the end never applies.
            if (!autoRefresh) {
                oldStatus = graphData.state;
            }
            // Load status: 1 = applied, 5 = failed.
            if (minuteData.mBaseStockData.mStockStatus == 'D') {
                graphData.state = 3;
            } else if (minuteData.mBaseStockData.mStockStatus == 'U') {
                graphData.state = 2;
            } else if (GraphDataConverter.convertMinuteData(minuteData, graphData)) {
                graphData.state = 1;
            } else {
                graphData.state = 5;
            }
            status = graphData.state;
            GGraphDataRegister.register(
                    minuteData.mBaseStockData.mStockCode, 1, graphData);
        } catch (Exception exception) {
            exception.printStackTrace();
            graphData.state = 5;
            status = 5;
        } finally {
            graphData.dataLock.unlock();
        }

        // A failed auto refresh returns here and leaves the screen as it was. A successful one
        // sets the pending flag, so later failure callbacks stay quiet.
        if (autoRefresh) {
            if (status == 5) return;
            setAutoRefreshFlag(true);
        }

        // The breathing point runs only when getMarketStatuesByStock is true and the stock status
        // is 'O'. It is started once and not restarted while its animation is running.
        if (status == 1) {
            // Determine whether to show the minute breathing point.
            if (MarketsStatus.shared().getMarketStatuesByStock(currentStockData)
                    && currentStockData.mStockStatus == 'O') {
                if (!minuteBreathPoint.isAnimRunning()) {
                    minuteBreathPoint.initGMinuteBreathPoint();
                    minuteBreathPoint.startGMinuteBreathPointAnim();
                }
            } else {
                minuteBreathPoint.setGMinuteBreathPointAnimState(false);
            }
            requestRenderIfCurrent(1);
        }

        // Only isHSGP, isHSQZ and isHSZQ stocks that are not 'D' and have realtimeLongHS feed the
        // market 1 panel.
        if (minuteData != null && minuteData.mBaseStockData != null
                && (minuteData.mBaseStockData.isHSGP() || minuteData.mBaseStockData.isHSQZ()
                || minuteData.mBaseStockData.isHSZQ())) {
            if (minuteData.mBaseStockData.mStockStatus != 'D'
                    && minuteData.mRealtimeData != null
                    && minuteData.mRealtimeData.realtimeLongHS != null) {
                if (hsDetailView != null) {
                    hsDetailView.updateData(minuteData.mRealtimeData,
                            minuteData.mRealtimeData.realtimeLongHS.mMingXiData,
                            minuteData.mRealtimeData.realtimeLongHS.cqYesterday);
                }
            }
        }

        if (minuteData != null && minuteData.mBaseStockData != null
                && minuteData.mBaseStockData.isUKGP()) {
            if (minuteData.mBaseStockData.mStockStatus != 'D'
                    && minuteData.mRealtimeData != null
                    && minuteData.mRealtimeData.realtimeLongUK != null) {
                if (ukDetailView != null) {
                    ukDetailView.updateData(minuteData.mRealtimeData.realtimeLongUK.fiveRecordData,
                            minuteData.mRealtimeData.realtimeLongUK.mMingXiData,
                            minuteData.mRealtimeData.realtimeLongUK.cqYesterday);
                }
            }
        }

        if (usDetailView != null) {
            usDetailView.reload();
        }

        // The market 2 panel is always updated. Without realtimeLongHK it gets a null detail list
        // and an empty TNumber.
        if (hkDetailView != null) {
            MingXiData mingXiData = null;
            TNumber cqYesterday = new TNumber();
            if (minuteData != null && minuteData.mRealtimeData != null && minuteData.mRealtimeData.realtimeLongHK != null) {
                mingXiData = minuteData.mRealtimeData.realtimeLongHK.mMingXiData;
                cqYesterday = minuteData.mRealtimeData.realtimeLongHK.cqYesterday;
            }
            hkDetailView.updateData(minuteData.mRealtimeData, mingXiData, cqYesterday);
        }

        // A manual reload that fails after earlier data was applied shows state 0 instead of 5.
        // Example: oldStatus 1 and status 5 give toState 0, so the failure state does not cover
        // the existing chart.
        int toState = status;
        if (!autoRefresh && (oldStatus == 1 && status == 5)) {
            toState = 0;
        }
        loadingStatusView.setLoadingType(toState);
        scheduleDelayedRefresh();
    }


    /**
     * Shows the failed state unless an auto refresh result arrived since the last request. The
     * type 1 entry is marked 5 only if it was never loaded, so older data stays usable. The side
     * panels are then filled from the stored realtimeData; the market 1 panel gets no detail list.
     */
    @Override
    public void onMinuteDataFailed(BaseStockData stockData, int errorCode, int socketStatus,
                                   boolean autoRefresh) {
        if (!shouldRefresh(false)) {
            loadingStatusView.setLoadingType(5);
        }
        GMinuteData graphData = (GMinuteData) GGraphDataRegister.lookup(
                stockData.mStockCode, 1);
        if (graphData == null)
            graphData = new GMinuteData();
        graphData.dataLock.lock();
        try {
            // State 0 means the entry was never loaded. Only then is it marked 5 and registered,
            // so a failure after data came keeps that data.
            if (graphData.state == 0) {
                graphData.state = 5;
                GGraphDataRegister.register(stockData.mStockCode, 1, graphData);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            graphData.dataLock.unlock();
        }
        // The market 1 panel gets a null detail list here, unlike the market 2 and 5 panels, which
        // reuse the stored one.
        if ((stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZQ())) {
            if (hsDetailView != null) {
                if (stockData.mStockStatus != 'D' && realtimeData != null && realtimeData.realtimeLongHS != null) {
                    hsDetailView.updateData(realtimeData, null, realtimeData.realtimeLongHS.cqYesterday);
                }
            }
        }

        if (stockData.isUKGP()) {
            if (ukDetailView != null) {
                if (stockData.mStockStatus != 'D' && realtimeData != null && realtimeData.realtimeLongUK != null) {
                    ukDetailView.updateData(realtimeData.realtimeLongUK.fiveRecordData,
                            realtimeData.realtimeLongUK.mMingXiData, realtimeData.realtimeLongUK.cqYesterday);
                }
            }
        }

        if (hkDetailView != null) {
            MingXiData mingXiData = null;
            TNumber cqYesterday = new TNumber();
            if (realtimeData != null && realtimeData.realtimeLongHK != null) {
                mingXiData = realtimeData.realtimeLongHK.mMingXiData;
                cqYesterday = realtimeData.realtimeLongHK.cqYesterday;
            }
            hkDetailView.updateData(realtimeData, mingXiData, cqYesterday);
        }
    }


    /**
     * Same flow as onMinuteDataComplete for the five-day entry under type 2, converted with
     * fillMinute5DayData. It has no breathing point and no panel updates.
     */
    @Override
    public void on5DayDataComplete(StockMinute5DayData minute5DayData, boolean autoRefresh) {
        GMinuteData graphData = (GMinuteData) GGraphDataRegister.lookup(minute5DayData.mBaseStockData.mStockCode, 2);
        if (graphData == null)
            graphData = new GMinuteData();
        graphData.dataLock.lock();
        int oldStatus = 0;
        int status;
        try {
            if (!autoRefresh) {
                oldStatus = graphData.state;
            }
            if (minute5DayData.mBaseStockData.mStockStatus == 'D')
                graphData.state = 3;
            else if (minute5DayData.mBaseStockData.mStockStatus == 'U')
                graphData.state = 2;
            else if (GraphDataConverter.fillMinute5DayData(minute5DayData, graphData)) {
                graphData.state = 1;
            } else {
                graphData.state = 5;
            }

            status = graphData.state;
            GGraphDataRegister.register(minute5DayData.mBaseStockData.mStockCode, 2, graphData);
        } catch (Exception exception) {
            exception.printStackTrace();
            graphData.state = 5;
            status = 5;
        } finally {
            graphData.dataLock.unlock();
        }

        // As in the minute callback, a failed auto refresh leaves the screen alone, and a
        // successful one sets the pending flag.
        if (autoRefresh) {
            if (status == 5) return;
            setAutoRefreshFlag(true);
        }

        // Check whether the graph is applied.
        if (status == 1) {
            requestRenderIfCurrent(2);
        }

        // The same rule as the minute callback: a manual failure after applied data shows 0
        // instead of 5.
        int toState = status;
        if (autoRefresh == false && oldStatus == 1 && status == 5) {
            toState = 0;
        }
        loadingStatusView.setLoadingType(toState);
        scheduleDelayedRefresh();
    }


    /**
     * Marks the five-day entry failed only if it was never loaded, and shows the failed state
     * unless an auto refresh result is pending.
     */
    @Override
    public void on5DayDataFailed(BaseStockData stockData, int errorCode, int socketStatus, boolean autoRefresh) {
        if (!shouldRefresh(false)) {
            loadingStatusView.setLoadingType(5);
        }
        GMinuteData graphData = (GMinuteData) GGraphDataRegister.lookup(
                stockData.mStockCode, 2);
        if (graphData == null)
            graphData = new GMinuteData();
        graphData.dataLock.lock();
        try {
            if (graphData.state == 0) {
                graphData.state = 5;
                GGraphDataRegister.register(stockData.mStockCode, 2, graphData);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            graphData.dataLock.unlock();
        }
    }


    /**
     * Maps the requested K-line type to the key its family is stored under, then calls
     * applyKLineData. The local selectedIndex is the tab index StockGraphType gives for the
     * request type, not the field. Example: 1004 is market 1, mode 2, slot 2, and it is stored
     * under 3 like 2 and 1001, so all modes of one period share one entry. An unlisted type stores
     * nothing.
     */
    @Override
    public void onKLineComplete(StockKLineData klineData, boolean autoRefresh, int klineType) {
        int selectedIndex = StockGraphType.getGraphTypeIndex(klineType);
        // Store the data under the graph type its K-line family uses.
        switch (klineType) {
            // This table must match the one in onKLineFailed, or a failure would update a
            // different entry than the success.
            case 2:
            case 8:
            case 13:
            case 54:
            case 102:
            case 111:
            case 120:
            case 137:
            case 1001:
            case 1004:
            case 1007:
            case 1010:
            case 1013:
            case 1016:
                applyKLineData(3, klineData, autoRefresh, selectedIndex);
                break;
            case 3:
            case 9:
            case 14:
            case 55:
            case 103:
            case 112:
            case 121:
            case 138:
            case 1002:
            case 1005:
            case 1008:
            case 1011:
            case 1014:
            case 1017:
                applyKLineData(4, klineData, autoRefresh, selectedIndex);
                break;
            case 5:
            case 25:
            case 31:
            case 56:
            case 104:
            case 113:
            case 122:
            case 139:
            case 1003:
            case 1006:
            case 1019:
            case 1025:
            case 1031:
            case 1037:
                applyKLineData(5, klineData, autoRefresh, selectedIndex);
                break;
            case 10:
            case 15:
            case 108:
            case 117:
            case 126:
            case 143:
            case 1009:
            case 1012:
            case 1015:
            case 1018:
                applyKLineData(15, klineData, autoRefresh, selectedIndex);
                break;
            case 26:
            case 32:
            case 105:
            case 114:
            case 123:
            case 140:
            case 1020:
            case 1026:
            case 1032:
            case 1038:
                applyKLineData(12, klineData, autoRefresh, selectedIndex);
                break;
            case 27:
            case 33:
            case 106:
            case 115:
            case 124:
            case 141:
            case 1021:
            case 1027:
            case 1033:
            case 1039:
                applyKLineData(13, klineData, autoRefresh, selectedIndex);
                break;
            case 28:
            case 34:
            case 107:
            case 116:
            case 125:
            case 142:
            case 1022:
            case 1028:
            case 1034:
            case 1040:
                applyKLineData(14, klineData, autoRefresh, selectedIndex);
                break;
            case 29:
            case 35:
            case 109:
            case 118:
            case 127:
            case 144:
            case 1023:
            case 1029:
            case 1035:
            case 1041:
                applyKLineData(16, klineData, autoRefresh, selectedIndex);
                break;
            case 30:
            case 36:
            case 110:
            case 119:
            case 128:
            case 145:
            case 1024:
            case 1030:
            case 1036:
            case 1042:
                applyKLineData(17, klineData, autoRefresh, selectedIndex);
                break;
            case 49:
            case 69:
            case 73:
            case 80:
            case 85:
            case 90:
                applyKLineData(19, klineData, autoRefresh, selectedIndex);
                break;
            case 50:
            case 70:
            case 74:
            case 81:
            case 86:
            case 91:
                applyKLineData(20, klineData, autoRefresh, selectedIndex);
                break;
            case 51:
            case 71:
            case 75:
            case 82:
            case 87:
            case 92:
                applyKLineData(21, klineData, autoRefresh, selectedIndex);
                break;
            case 52:
            case 72:
            case 76:
            case 83:
            case 88:
            case 93:
                applyKLineData(22, klineData, autoRefresh, selectedIndex);
                break;
            case 58:
            case 77:
            case 78:
            case 79:
            case 84:
            case 89:
                applyKLineData(27, klineData, autoRefresh, selectedIndex);
                break;
            default:
                break;
        }// switch

        // Runs for every K-line result, including unlisted types, so a day change still schedules
        // the delayed refresh.
        scheduleDelayedRefresh();
    }


    /**
     * Uses the same type-to-key table as onKLineComplete and sends the failure to
     * handleKLineFailure. Unlike the success path, it schedules no delayed refresh.
     */
    @Override
    public void onKLineFailed(BaseStockData stockData, int errorCode, int socketStatus,
                              boolean autoRefresh, int klineType) {
        int selectedIndex = StockGraphType.getGraphTypeIndex(klineType);
        switch (klineType) {
            case 2:
            case 8:
            case 13:
            case 54:
            case 102:
            case 111:
            case 120:
            case 137:
            case 1001:
            case 1004:
            case 1007:
            case 1010:
            case 1013:
            case 1016:
                handleKLineFailure(3, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 3:
            case 9:
            case 14:
            case 55:
            case 103:
            case 112:
            case 121:
            case 138:
            case 1002:
            case 1005:
            case 1008:
            case 1011:
            case 1014:
            case 1017:
                handleKLineFailure(4, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 5:
            case 25:
            case 31:
            case 56:
            case 104:
            case 113:
            case 122:
            case 139:
            case 1003:
            case 1006:
            case 1019:
            case 1025:
            case 1031:
            case 1037:
                handleKLineFailure(5, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 10:
            case 15:
            case 108:
            case 117:
            case 126:
            case 143:
            case 1009:
            case 1012:
            case 1015:
            case 1018:
                handleKLineFailure(15, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 26:
            case 32:
            case 105:
            case 114:
            case 123:
            case 140:
            case 1020:
            case 1026:
            case 1032:
            case 1038:
                handleKLineFailure(12, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 27:
            case 33:
            case 106:
            case 115:
            case 124:
            case 141:
            case 1021:
            case 1027:
            case 1033:
            case 1039:
                handleKLineFailure(13, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 28:
            case 34:
            case 107:
            case 116:
            case 125:
            case 142:
            case 1022:
            case 1028:
            case 1034:
            case 1040:
                handleKLineFailure(14, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 29:
            case 35:
            case 109:
            case 118:
            case 127:
            case 144:
            case 1023:
            case 1029:
            case 1035:
            case 1041:
                handleKLineFailure(16, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 30:
            case 36:
            case 110:
            case 119:
            case 128:
            case 145:
            case 1024:
            case 1030:
            case 1036:
            case 1042:
                handleKLineFailure(17, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 49:
            case 69:
            case 73:
            case 80:
            case 85:
            case 90:
                handleKLineFailure(19, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 50:
            case 70:
            case 74:
            case 81:
            case 86:
            case 91:
                handleKLineFailure(20, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 51:
            case 71:
            case 75:
            case 82:
            case 87:
            case 92:
                handleKLineFailure(21, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 52:
            case 72:
            case 76:
            case 83:
            case 88:
            case 93:
                handleKLineFailure(22, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            case 58:
            case 77:
            case 78:
            case 79:
            case 84:
            case 89:
                handleKLineFailure(27, stockData, errorCode, socketStatus, autoRefresh, selectedIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Stores a K-line response under the family graph type chosen by onKLineComplete. It holds the
     * data lock while converting, and it leaves cursorPos at 1 (applied), 2 (status 'U') or 5
     * (failed). UI updates run only after the lock is released.
     */
    private void applyKLineData(int graphType, StockKLineData graphData, boolean autoRefresh, int selectedIndex) {
        GKlinesData storedKLine = (GKlinesData) GGraphDataRegister.lookup(graphData.mBaseStockData.mStockCode, graphType);
        if (storedKLine == null) {
            QLog.d("Horizontal", "onKLineComplete new GKlinesData");
            storedKLine = new GKlinesData();
        }
        storedKLine.dataLock.lock();
        int pipelineState = -1;
        int newPipelineState;
        try {
            // Sets the label kind by family key: 3, 4 and 5 give 0, 1 and 2; 12 to 17 give 3; 19
            // to 22 give 4; 27 gives 5. Any other key keeps the old value.
            switch (graphType) {
                case 3:
                    storedKLine.labelType = 0;
                    break;
                case 4:
                    storedKLine.labelType = 1;
                    break;
                case 5:
                    storedKLine.labelType = 2;
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    storedKLine.labelType = 3;
                    break;
                case 19:
                case 20:
                case 21:
                case 22:
                    storedKLine.labelType = 4;
                    break;
                case 27:
                    storedKLine.labelType = 5;
                    break;
                default:
                    break;
            }

            // Status 'U' sets state 2 without converting, so the stored klines stay as they were.
            if (graphData.mBaseStockData.mStockStatus == 'U') {
                storedKLine.cursorPos = 2;
            } else {
                // The first result after a fuquan switch clears the shared entry with mask 2
                // before new data is written. Resetting the flag keeps later results from clearing
                // it again.
                if (fuquanChanged) {
                    storedKLine.clearByMask(false, 2);
                    fuquanChanged = false;
                }
                // A key in none of the three groups leaves status false, so the entry ends in
                // state 5.
                boolean status = false;
                // Use a jetton-aware converter for jetton-enabled types.
                if (GGraphDataRegister.isGroupOne(graphType) || GGraphDataRegister.isGroupThree(graphType)) {
                    boolean showJetton = isJettonViewShow();
                    status = GraphDataConverter.fillKlineData(
                            graphData, storedKLine, selectedIndex, graphType, autoRefreshFlag, false, showJetton);
                } else if (GGraphDataRegister.isGroupTwo(graphType)) {
                    status = GraphDataConverter.fillKlineDataByPeriod(graphData, storedKLine, selectedIndex, graphType);
                }
                if (status) {
                    // Indicators are computed over all loaded klines for both panes, with mode 1
                    // for the first and 0 for the second, before the entry is marked as applied.
                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorMode(),
                            storedKLine.klines,
                            storedKLine.klines.size(),
                            1);
                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getGraphIndicatorMode(),
                            storedKLine.klines,
                            storedKLine.klines.size(),
                            0);
                    storedKLine.cursorPos = 1;
                    // Taken only on success, so pipelineState stays -1 for every other path.
                    pipelineState = storedKLine.historyDataLoadStatus;
                } else {
                    storedKLine.cursorPos = 5;
                }
            }

            // newPipelineState copies the final state for use after the lock is released.
            newPipelineState = storedKLine.cursorPos;
            // pixelWidth and horizontalAxisLength hold the indicators chosen for the two panes;
            // indicatorClickProcess writes the same fields by pane type.
            storedKLine.pixelWidth = IndicatorGraphUtils.getIndicatorType(currentStockData);
            storedKLine.horizontalAxisLength = IndicatorGraphUtils.getSecondaryIndicatorType(currentStockData);

            // Labels are rebuilt before the entry is registered, so it is registered with them
            // already built.
            storedKLine.buildHorizontalLabels();
            GGraphDataRegister.register(graphData.mBaseStockData.mStockCode, graphType, storedKLine);
        } catch (Exception exception) {
            exception.printStackTrace();
            storedKLine.cursorPos = 5;
            newPipelineState = 5;
        } finally {
            storedKLine.dataLock.unlock();
        }

        // A failed auto refresh leaves the chart and views untouched; a successful one sets the
        // pending flag.
        if (autoRefresh) {
            if (newPipelineState == 5) return;
            setAutoRefreshFlag(true);
        }

        if (newPipelineState == 1) {
            // pipelineState holds loadStatus, and it stays -1 unless conversion succeeded. A
            // loadStatus of 3 (all history loaded) springs the chart back without loading more.
            if (pipelineState != 3) {
                requestRenderIfCurrent(graphType);
            } else {
                glGraphView.resumeHistoryPull();
            }
            // Records the family key, so indicatorClickProcess works on the entry applied last.
            lastKLineType = graphType;
            kLineChoosePanel.postRefresh();
        } else if (newPipelineState == 5) {
            glGraphView.beginHistoryPull();
            loadingStatusView.setLoadingType(newPipelineState);
            jettonPlayIcon.setVisibility(View.INVISIBLE);
            jettonToggleIcon.setVisibility(View.INVISIBLE);
            jettonView.setVisibility(View.INVISIBLE);
        }
        kLineChoosePanel.postRefresh();
        // The loading view always ends with the final state of this entry.
        loadingStatusView.setLoadingType(newPipelineState);
    }

    /**
     * Shows the failed state and hides the jetton views unless an auto refresh result is pending,
     * then updates the entry under its lock. A pending fuquan switch is cleared here too, so a
     * failure still consumes the flag.
     */
    private void handleKLineFailure(int graphType, BaseStockData graphData, int errorCode, int socketStatus, boolean autoRefresh, int selectedIndex) {
        if (!shouldRefresh(false)) {
            klineLoadingView.setLoadingType(0);
            loadingStatusView.setLoadingType(5);
            jettonPlayIcon.setVisibility(View.INVISIBLE);
            jettonToggleIcon.setVisibility(View.INVISIBLE);
            jettonView.setVisibility(View.INVISIBLE);
        }
        GKlinesData storedKline = (GKlinesData) GGraphDataRegister.lookup(
                graphData.mStockCode, graphType);

        if (storedKline == null)
            storedKline = new GKlinesData();
        storedKline.dataLock.lock();
        try {
            if (fuquanChanged) {
                storedKline.clearByMask(false, 2);
                fuquanChanged = false;
            }

            // Only an entry that was never loaded (state 0) is marked failed and registered. An
            // entry that already has data keeps it, and the view starts pulling history again.
            if (storedKline.cursorPos == 0) {
                storedKline.cursorPos = 5;
                GGraphDataRegister.register(graphData.mStockCode, graphType, storedKline);
            } else {
                glGraphView.beginHistoryPull();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            storedKline.dataLock.unlock();
        }
        // The K-line panel refreshes whether or not the entry was marked failed.
        kLineChoosePanel.postRefresh();
    }


    /**
     * Requests older K-lines from beginDate for the selected tab. Group one uses requestKLineData
     * and group three requestKLineFromServer, while group two requests nothing. The handle
     * replaces mLastHandle, so the next refreshData cancels a history request that is still
     * pending.
     */
    @Override
    public void onGetHistoryData(String beginDate) {
        if (selectedIndex < 0 || selectedIndex >= graphTypeTable.length)
            return;
        // The group check uses the GL view's current render type, while the request uses the
        // selected tab's graph type.
        if (GGraphDataRegister.isGroupOne(glGraphView.render.currentRenderType))
            mLastHandle = StockDataCallCenter.getInstance().requestKLineData(currentStockData, realtimeData, beginDate,
                    graphTypeTable[selectedIndex], this);
        else if (GGraphDataRegister.isGroupThree(glGraphView.render.currentRenderType))
            mLastHandle = StockDataCallCenter.getInstance().requestKLineFromServer(currentStockData, realtimeData, beginDate,
                    graphTypeTable[selectedIndex], this);
    }


    /**
     * While a touch is active, playback stops and the toolbar hides. onPause calls this with false
     * to bring the toolbar back.
     */
    @Override
    public void onTouchListener(boolean isValid) {
        if (isValid) {
            glGraphView.stopJettonPlay();
            graphToolsBarView.setVisibility(View.GONE);
        } else {
            graphToolsBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * State 0 shows the play image and the toolbar. State 2 shows the play image and hides the
     * toolbar. Any other state shows the pause image and hides the toolbar, and the play icon's
     * click then pauses.
     */
    @Override
    public void onJettonPlayStateChanged(int state) {
        this.jettonPlayState = state;
        if (jettonPlayState == 2) {
            QLog.d("Horizontal", "onJettonPlayStateChanged PAUSE state: set jetton play icon");
            jettonPlayIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_jetton_play));
            graphToolsBarView.setVisibility(View.GONE);
        } else if (jettonPlayState == 0) {
            QLog.d("Horizontal", "onJettonPlayStateChanged NORMAL state: set jetton play icon");
            jettonPlayIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_jetton_play));
            graphToolsBarView.setVisibility(View.VISIBLE);
        } else {
            jettonPlayIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_jetton_pause));
            graphToolsBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the same switch broadcast as the close button before the base class goes back to
     * portrait.
     */
    @Override
    public void onDoubleClickGLView() {
        sendSwtichBroadCast();
        super.backPortrait();
    }

    /**
     * Handles a fuquan switch. It sets fuquanChanged, stops playback, cancels the touch line timer
     * and resets the GL view. It then rebuilds graphTypeTable for the new mode and refreshes with
     * the waiting view, leaving panel visibility as it is.
     */
    @Override
    public void fqClickProcess(int fquan) {
        // Set first, so the K-line result of the refresh below clears the entry shared by all
        // modes.
        fuquanChanged = true;
        glGraphView.stopJettonPlay();
        TPTaskScheduler.shared().removeTask("portfolio_graphic_hori_touchline_time");
        glGraphView.resetState();//清理缓存
        // The table must be rebuilt before refreshData, which reads the new graph type from the
        // same slot.
        fillGraphTypeTable(fquan);
        refreshData(false, true, false);
        showToolsBar();
        return;
    }

    private void showToolsBar() {
        if (graphToolsBarView != null) {
            graphToolsBarView.setVisibility(View.VISIBLE);
        }
        return;
    }

    /**
     * Changes the indicator on the entry under lastKLineType, even if another graph is showing;
     * the redraw then happens only when that graph is current. Pane type 0 stores the choice in
     * horizontalAxisLength and any other type in pixelWidth.
     */
    @Override
    public void indicatorClickProcess(int type, int subType) {
        GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(currentStockData.mStockCode, lastKLineType);
        if (klinesData != null) {
            // Subtypes 256 and 273 are only stored; every other subtype is computed over the
            // loaded klines first, and nothing happens when there are none.
            if (subType != 256 && subType != 273) {
                if (klinesData.klines == null) {
                    return;
                }
                IndicatorAlgorithmUtils.calculateByType(subType, klinesData.klines, klinesData.klines.size(), type);
            }

            if (type == 0)
                klinesData.horizontalAxisLength = subType;
            else
                klinesData.pixelWidth = subType;
            requestRenderIfCurrent(lastKLineType);
        }
    }

    /**
     * Puts the graph type, not the tab index, under "current" when a tab is selected.
     */
    @Override
    protected Bundle fillBundle(Bundle bundle) {
        if (bundle != null && selectedIndex >= 0 && selectedIndex < graphTypeTable.length) {
            bundle.putInt("current", graphTypeTable[selectedIndex]);
        }
        return bundle;
    }

    /**
     * Static, so it holds no hidden reference to the activity; the weak reference lets the
     * activity be collected while the animation still runs.
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {

        private WeakReference<HorizontalStockGraphActivity> activityRef;

        MinutePointAnimationListener(WeakReference<HorizontalStockGraphActivity> ref) {
            activityRef = ref;
        }

        /**
         * Requests a redraw for each animation frame, as long as the activity is still reachable.
         */
        @Override
        public void onAnimUpdate(float fraction, int isVariationUp) {
            HorizontalStockGraphActivity activity = activityRef.get();
            if (activity != null) {
                activity.glGraphView.requestRender();
            }
        }
    }

    @Override
    public void calculateJettonAndShow(final GKlinesData graphData, final int position) {
        calculateJetton(graphData, position);
    }

    /**
     * Checks the conditions on the calling thread, then starts the worker from the UI thread.
     * Nothing happens unless the selected graph supports jetton, the panel exists and is visible,
     * and data is given.
     */
    public void calculateJetton(final GKlinesData graphData, final int position) {
        if (selectedIndex < 0 || selectedIndex >= toolbarIndexMap.length
                || !GraphViewHelper.isHsgpStockOfType(currentStockData, toolbarIndexMap[selectedIndex])
                || jettonView == null || jettonView.getVisibility() != View.VISIBLE || graphData == null) {
            return;
        }
        // buildJettonBean repeats the checks when the work runs, since the tab or panel may change
        // in between. A null result fails the instanceof test and nothing is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TPAsyncOpration.shared().startWorkerThread(
                        ASYNC_OP_THREAD_NAME,
                        graphData, new TPAsyncOpration.IAsyncCallback() {
                            @Override
                            public Object asyncExecute(Object o) {
                                return buildJettonBean((GKlinesData)o, position);
                            }

                            @Override
                            public void onExecuteComplete(long l, long l1, Object o) {
                                if (o instanceof JettonBean) {
                                    showJetton((JettonBean)o);
                                }
                            }
                        }
                );
            }
        });

    }

    /**
     * Returns null when the conditions no longer hold. Otherwise the panel data for the position
     * is computed from the K-line entry and the tab's render type.
     */
    private JettonBean buildJettonBean(final GKlinesData data, final int location) {
        if (selectedIndex < 0 || selectedIndex >= toolbarIndexMap.length
                || !GraphViewHelper.isHsgpStockOfType(currentStockData, toolbarIndexMap[selectedIndex])
                || jettonView == null || jettonView.getVisibility() != View.VISIBLE || data == null) {
            return null;
        }
        return JettonHelper.calculateJettonByCycle(data, toolbarIndexMap[selectedIndex], location);
    }

    private void showJetton(JettonBean bean) {
        if (jettonView != null) {
            jettonView.bindData(bean);
        }
    }

    // True only when the jetton panel is expanded and supported for the current graph.
    @Override
    public boolean isJettonViewShow() {
        return jettonExpanded
                && selectedIndex >= 0 && selectedIndex < toolbarIndexMap.length
                && GraphViewHelper.isHsgpStockOfType(currentStockData, toolbarIndexMap[selectedIndex]);
    }

    /**
     * Places the toggle icon at the bottom-right corner of the mode 4 paint rect and the play icon
     * at its bottom-left, using their measured sizes, then shows them. The play icon is only
     * placed when the panel is open and the graph is not a volume type. Example: rect right 900,
     * bottom 500 and a 40 by 40 icon put the toggle at left 860, top 460.
     */
    @Override
    public void adjustJettonIconLayoutParams() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RectF paintRect = ScaleProxy.getRectForMode(4);
                if (jettonToggleIcon != null && selectedIndex >= 0 && selectedIndex < toolbarIndexMap.length
                        && GraphViewHelper.isHsgpStockOfType(currentStockData, toolbarIndexMap[selectedIndex])) {
                    final int w1 = jettonToggleIcon.getWidth();
                    final int h1 = jettonToggleIcon.getHeight();
                    final int newRight1 = (int)(paintRect.right-w1);
                    final int newBottom1 = (int)(paintRect.bottom-h1);
                    placeView(jettonToggleIcon,w1,h1,newRight1,newBottom1);
                    jettonToggleIcon.setVisibility(View.VISIBLE);
                }
                if (jettonExpanded && jettonPlayIcon != null && selectedIndex >= 0 && selectedIndex < toolbarIndexMap.length
                        && GraphViewHelper.isHsgpStockOfType(currentStockData, toolbarIndexMap[selectedIndex])
                        && !GraphViewHelper.isVolumeType(toolbarIndexMap[selectedIndex])) {
                    final int w2 = jettonPlayIcon.getWidth();
                    final int h2 = jettonPlayIcon.getHeight();
                    final int newLeft2 = (int)paintRect.left;
                    final int newBottom2 = (int)(paintRect.bottom-h2);
                    placeView(jettonPlayIcon,w2,h2,newLeft2,newBottom2);
                    jettonPlayIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //移动view
    private void placeView(View view, int w, int h, int leftMargin, int topMargin){
        // Only sets params when a margin changes, so repeated calls with the same position cause
        // no relayout. A view without params gets new w by h params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if(params==null)
            params = new RelativeLayout.LayoutParams(w,h);
        if(params!=null && (params.topMargin!=topMargin || params.leftMargin!=leftMargin)){
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

    /**
     * Expanding saves the window, multiplies the static count limits and fullShowCount by the
     * aspect ratio, and shifts the window so its right end stays in place. Collapsing restores
     * fullShowCount within 30 to 300 and shifts the window back as far as the loaded data allows.
     * The limits are static, so they apply to every GKlinesData entry.
     */
    private void scaleKLineParams(GKlinesData graphData, boolean jettonExpanded) {
        if (jettonExpanded) {
            // K线宽度放大默认值、最大 最小值
            GKlinesData.FullVisibleCount = (int)(100 * ScaleProxy.getAspectRatio());
            GKlinesData.MaxCacheCount = (int)(300 * ScaleProxy.getAspectRatio());
            GKlinesData.MinShowMinuteCount = (int)(30 * ScaleProxy.getAspectRatio());
            //记录原状态，以便还原
            graphData.savedWndShowCount = graphData.wndShowCount;
            graphData.savedFullShowCount = graphData.fullShowCount;
            graphData.savedWndDataLeftPos = graphData.wndDataLeftPos;
            int prevBarWidth = graphData.fullShowCount;
            int prevEndOffset = graphData.wndShowCount;
            //放大K线宽度
            graphData.fullShowCount = (int)(graphData.fullShowCount * ScaleProxy.getAspectRatio());
            // Example: fullShowCount 100, wndShowCount 80 and ratio 0.5 give fullShowCount 50,
            // newOffset 20 and newWidth 50. wndDataLeftPos then grows by 30 and wndShowCount drops
            // to 50. With ratio 1.5 newWidth is -50, so no shift happens.
            int newOffset = prevBarWidth - prevEndOffset;
            int newWidth = prevBarWidth - graphData.fullShowCount;
            if (newOffset < newWidth) {
                //放大后平移偏移量
                graphData.wndDataLeftPos += newWidth - newOffset;
                graphData.wndShowCount -= newWidth - newOffset;
            }
            // The visible-count limits use the StockScalesVirtical factor instead of the aspect
            // ratio used above; collapsing sets them back to 60, 180 and 20.
            GKlinesData.DefaultVisibleCount = (int)(60 * StockScalesVirtical.getScaleFactor());
            GKlinesData.MaxVisibleCount = (int)(180 * StockScalesVirtical.getScaleFactor());
            GKlinesData.MinWindVisibleCount = (int)(20 * StockScalesVirtical.getScaleFactor());
        } else {
            // K线宽度缩小默认值、最大 最小值
            GKlinesData.FullVisibleCount = 100;
            GKlinesData.MaxCacheCount = 300;
            GKlinesData.MinShowMinuteCount = 30;
            // backWidth is computed before fullShowCount is restored, so it is the change undone by
            // this collapse.
            int backWidth = graphData.savedFullShowCount - graphData.fullShowCount;
            // Example: saved 100 and current 150 give backWidth -50. The restore then moves
            // wndDataLeftPos forward by 50 and shrinks wndShowCount by 50, as long as quanju is at
            // least -50.
            graphData.fullShowCount = graphData.savedFullShowCount;
            if (graphData.fullShowCount < GKlinesData.MinShowMinuteCount) {
                graphData.fullShowCount = GKlinesData.MinShowMinuteCount;
            }
            if (graphData.fullShowCount > GKlinesData.MaxCacheCount) {
                graphData.fullShowCount = GKlinesData.MaxCacheCount;
            }
            // The distance that can be shifted back is capped by wndDataLeftPos minus the oldest
            // loaded slot. This keeps the restore from scrolling past the data. For example,
            // wndDataLeftPos 50 with the data starting at slot 31 gives at most 19.
            int quanju = graphData.wndDataLeftPos - graphData.klines.currentIndex() - 1;
            // Example: backWidth 50 with quanju 19 moves the window back only 19 and widens it by
            // 19.
            if (quanju >= backWidth) {
                graphData.wndDataLeftPos -= backWidth;
                graphData.wndShowCount += backWidth;
            } else {
                graphData.wndDataLeftPos -= quanju;
                graphData.wndShowCount += quanju;
            }
            GKlinesData.DefaultVisibleCount = 60;
            GKlinesData.MaxVisibleCount = 180;
            GKlinesData.MinWindVisibleCount = 20;
        }
    }

    /**
     * Runs only for a visible market 1 panel with a stock set, and only when the tab's graph type
     * is 0, 16, 11 or 6; the panel's loading state then follows the auto flag.
     */
    private void updateHsDetailAutoRefresh(boolean autoRefresh) {
        if (hsDetailView == null || hsDetailView.getVisibility() != View.VISIBLE || currentStockData == null)
            return;
        if (graphTypeTable[selectedIndex] != 0
                && graphTypeTable[selectedIndex] != 16
                && graphTypeTable[selectedIndex] != 11
                && graphTypeTable[selectedIndex] != 6)
            return;
        hsDetailView.setLoading(autoRefresh);
    }

    // Schedules another refresh 15 seconds later when the quote time moved to a later day.
    private void scheduleDelayedRefresh() {
        // Of the four realtime parts, the last non-null one in HS, HK, US, UK order supplies the
        // time.
        TTime refreshTime = null;
        if (realtimeData != null) {
            if (realtimeData.realtimeLongHS != null)
                refreshTime = realtimeData.realtimeLongHS.createTime;
            if (realtimeData.realtimeLongHK != null)
                refreshTime = realtimeData.realtimeLongHK.createTime;
            if (realtimeData.realtimeLongUS != null)
                refreshTime = realtimeData.realtimeLongUS.createTime;
            if (realtimeData.realtimeLongUK != null)
                refreshTime = realtimeData.realtimeLongUK.createTime;
        }

        // Also updates lastRefreshTime, so the next day change is measured from this result.
        if (!isNewTradeTime(refreshTime)) return;

        // Request another pull after 15 seconds.
        if (glGraphView != null) {
            // The delayed call is a manual refresh with no waiting view and no panel changes. It
            // runs through the view's handler on the UI thread and goes through refreshData like
            // any other request.
            glGraphView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshData(false, false, false);
                }
            }, 15*1000);
        }
    }

    // Determine whether the quote time is a later day than the previous one.
    private boolean isNewTradeTime(TTime refreshTime) {
        // Every valid time is remembered, so the first one never counts as new; a later one counts
        // only when compareTTimeByDay returns 1. Example: a time on the day after the last one
        // gives true, and two times on the same day give false. Null, empty or zero times return
        // false and leave lastRefreshTime unchanged.
        boolean isNewTime = false;

        if (refreshTime != null
                && !TextUtils.isEmpty(refreshTime.toString())
                && !refreshTime.isZero()) {
            if (lastRefreshTime != null) {
                int compareResult = refreshTime.compareTTimeByDay(lastRefreshTime);
                if (1 == compareResult) {
                    isNewTime = true;
                }
            }

            lastRefreshTime = refreshTime;
            return isNewTime;
        }

        return false;
    }

    /**
     * Sends a local broadcast with the stock code and the auto flag on every refreshData call. It
     * is skipped without an application context or a stock.
     */
    private void sendRefreshBroadcast(BaseStockData stockData, boolean isAutoRefresh) {
        if (PConfiguration.sApplicationContext == null || stockData == null) return;
        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext);
        Intent intent = new Intent("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
        intent.putExtra("stockCode", stockData.getStockCodeStr());
        intent.putExtra("isAutoRefresh", isAutoRefresh);
        localBroadcastManager.sendBroadcast(intent);
    }

}
