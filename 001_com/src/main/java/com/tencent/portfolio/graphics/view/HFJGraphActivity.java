/*
 * Shows a full-screen landscape chart for one fund stock, with a five-entry toolbar, a handicap
 * panel, a K-line option panel and previous, next and close buttons placed from ScaleProxy
 * rectangles. Picking toolbar entry i sets the graph view's mode from toolbarTypeCodes[i] and,
 * through refreshData, requests klineTypeCodes[i] from FundDetailPushManager. Results come back to
 * onFundDataComplete or onFundDataFailed, which convert them into graph data stored in
 * GGraphDataRegister under the stock code and a data type, redraw when that type is the current
 * render mode, and update the loading view. Between onResume and onPause the activity is
 * subscribed to pushes and a scheduler timer drives auto refreshes; onPause moves the selection
 * into savedToolbarIndex so onResume can restore it. selectedIndex, fundRequestId, pendingRefresh
 * and fqChanged are shared by these paths, and refreshData needs selectedIndex to be a valid
 * index.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.graphics.data.GFundGrahDataConverter;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.indicator.IndicatorAlgorithmUtils;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.pankou.HandicapHSVerticalDetailView;
import com.tencent.portfolio.graphics.pankou.HorizontalHandicapHSVerticalDetailView;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.tptradewebview.util.TPTaskScheduler;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts as its own toolbar listener, graph view listener, fund data callback and timer delegate, so
 * every data request and every user action on the chart ends up in a method of this class.
 */
public class HFJGraphActivity extends HorizontalBaseGraphActivity implements ToolsBar.SelectChangedListener, HGraphView.IHGraphViewNoticeActivity, IHangQingPushGetStockCodeListener,
        FundDataCallCenter.GetFundDataCallback, TPTaskScheduler.TPTimerTaskDelegate {
    /**
     * Created in initGraphViews, started by onMinuteDataComplete while the market is open, and
     * stopped in onDestroy; each animation frame asks graphView to redraw.
     */
    private GMinuteBreathPoint breathPoint;
    private View toolbar;
    /**
     * Parent of every view built in initGraphViews; the global layout listener is attached to its
     * view tree observer.
     */
    RelativeLayout graphContainer = null;
    private StockRealtimeData realtimeData = null;
    /**
     * Set by refreshData on every request; onKLineDataComplete reads this field, not its own
     * parameter of the same name, to decide whether K-line data needs sorting.
     */
    protected boolean autoRefresh = false;
    /**
     * Toolbar position to restore in onResume: read from the extras and saved state in onCreate
     * (both taken % 16), and overwritten by onPause with the selection it clears.
     */
    private int savedToolbarIndex = -1;
    /**
     * Current toolbar position, -1 when nothing is selected; it indexes toolbarTypeCodes and
     * klineTypeCodes, so refreshData and refreshHandicap must only run while it is in 0..4.
     */
    private int selectedIndex = -1;
    private HGraphView graphView = null;
    private ToolsBar toolsBar = null;
    private LoadingStatusView loadingView = null;
    private HandicapHSVerticalDetailView handicapView = null;
    private ImageView closeButton = null;
    private KLineChoosePanel klinePanel = null;
    /**
     * Request code per toolbar position, filled by updateKLineCodes; positions 0 and 1 are fixed
     * and positions 2 to 4 change with the mode passed in.
     */
    private int[] klineTypeCodes = new int[5]; //与toolbarTypeCodes顺序一致
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set after an auto refresh result is stored with a state other than 5 and cleared at the
     * start of each refreshData; while set, onFundDataFailed leaves the loading view alone.
     */
    private boolean pendingRefresh = false;
    private int[] toolbarTypeCodes = new int[5]; //包括分时，各个K线
    /**
     * Last valid realtime timestamp seen by isNewTradeDay; null until the first data completion.
     */
    private TTime lastTradeTime;
    /**
     * Set by fqClickProcess and consumed by the next K-line completion or failure, which clears
     * the cached K-lines with mask 2 and resets the flag.
     */
    private boolean fqChanged = false;
    /**
     * Data type (3, 4 or 5) of the most recently completed K-line load; indicatorClickProcess
     * looks its data up by this key.
     */
    private int klineType;
    /**
     * Id of the request in flight, -1 before the first one; it is cancelled before each new
     * request and in onPause.
     */
    private int fundRequestId = -1;


    /**
     * Writes the selected index or, after onPause has cleared it, the index onPause kept; only a
     * non-negative index is written, so otherwise a restore falls back to the extras value read in
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int index = selectedIndex >= 0 ? selectedIndex : savedToolbarIndex;
        if (index >= 0) {
            outState.putInt("current", index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before content is set, so this runs
        // ahead of super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.stockgraphic_01_graphic_horizontal_activity);
        Bundle b = this.getIntent().getExtras();
        // Without extras, or below without a stock code, onCreate returns before any toolbar or
        // graph view is created.
        if (b == null) return;

        currentStockData = (BaseStockData) b.get("BaseStockData");
        if (currentStockData != null && currentStockData.mStockCode != null) {
            SmartDBDataModel.shared().addStockInfoType(currentStockData);
        } else {
            return;
        }
        // The stock list is taken from the global cache only when no "simpledatalist" extra is
        // present but a cache key is; remove takes the entry out of the cache, and the list is
        // accepted only if it is a non-empty ArrayList whose first element is a BaseStockData,
        // later elements are not checked.
        if ((b.get("simpledatalist") == null) && (b.get("simpledatalist_cache_key") != null)) {
            String simpledatalist_cache_key = (String) b.get("simpledatalist_cache_key");
            Object obj = GlobalCacheServiceImpl.getInstance().remove(simpledatalist_cache_key);
            if (obj instanceof ArrayList) {
                ArrayList ss = (ArrayList) obj;
                if (!ss.isEmpty() && ss.get(0) instanceof BaseStockData) {
                    stockDataList = ss;
                }
            }
        } else {
            // Otherwise the list comes straight from the "stockList" extra, which may be absent
            // and leave the list null.
            stockDataList = (ArrayList<BaseStockData>) b.get("stockList");
        }
        // With no usable list, a one-element list holding the current stock is used instead.
        if (stockDataList == null) {
            stockDataList = new ArrayList<>();
            stockDataList.add(currentStockData);
        }
        // Bundle.getInt returns 0 when the key is missing, so the first toolbar entry is the
        // default; % 16 folds larger values, for example 18 becomes 2, which matches what
        // fillBundle writes for the first mode.
        savedToolbarIndex = b.getInt("current") % 16;

        // Reuses realtime data already registered for this stock under type 6, or starts a new
        // one; refreshData registers it back under the same key before each request.
        realtimeData = (StockRealtimeData) GGraphDataRegister.lookup(currentStockData.mStockCode, 6);
        if (realtimeData == null) {
            realtimeData = new StockRealtimeData(currentStockData);
        }
        if (savedInstanceState != null) {
            // A saved state overrides the extras value, and falls back to it when the saved state
            // has no "current" key.
            savedToolbarIndex = savedInstanceState.getInt("current", savedToolbarIndex) % 16;
        }
        //--k线指标设置--//
        updateKLineCodes(StockPageRunningStatus.getInstance().getHskLineMode());
        //--k线终--//
        toolbarTypeCodes[0] = 119;
        toolbarTypeCodes[1] = 120;
        toolbarTypeCodes[2] = 121;
        toolbarTypeCodes[3] = 122;
        toolbarTypeCodes[4] = 123;
        //加载toolbar
        toolbar = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_mjdwm_toolbar, null, false);
        toolsBar = (ToolsBar) toolbar.findViewById(R.id.stockdetail_graphbar);
        if (toolsBar != null) {
            // Starts unselected; the real selection is applied in onResume from savedToolbarIndex.
            toolsBar.clearSelectedIndex();
        }
        initGraphViews();
    }

    /**
     * Positions 0 and 1 always get 16 and 17; positions 2 to 4 get one of three triples by mode,
     * and any other mode leaves the previous triple. Example: mode 1 gives {16, 17, 129, 130,
     * 131}; onFundDataComplete maps 129, 130 and 131 back to data types 3, 4 and 5 just as it maps
     * 18, 19 and 20.
     */
    private void updateKLineCodes(int mode) {
        klineTypeCodes[0] = 16;
        klineTypeCodes[1] = 17;
        if (mode == 0) {
            klineTypeCodes[2] = 18;
            klineTypeCodes[3] = 19;
            klineTypeCodes[4] = 20;
        } else if (mode == 1) {
            klineTypeCodes[2] = 129;
            klineTypeCodes[3] = 130;
            klineTypeCodes[4] = 131;
        } else if (mode == 2) {
            klineTypeCodes[2] = 132;
            klineTypeCodes[3] = 133;
            klineTypeCodes[4] = 134;
        }
    }

    /**
     * Builds the screen in z-order: graph view, toolbar, loading view, close, previous and next
     * buttons, handicap panel, K-line panel and, once only, a guide overlay on top; every position
     * comes from a ScaleProxy rectangle.
     */
    private void initGraphViews() {
        final Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // ScaleProxy must be scaled from the display size before any of its rectangles are read
        // below.
        ScaleProxy.setScale(outMetrics.widthPixels, outMetrics.heightPixels);
        graphContainer = (RelativeLayout) findViewById(R.id.StockGraphGLViewContainer);
        // Re-applies every child's position whenever ScaleProxy's scale has changed since the last
        // layout pass; it is attached in onResume and detached in onPause.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            // Starting at zero makes the first layout pass apply the positions unless the scale
            // itself is zero.
            private float lastScaleX = .0f;
            private float lastScaleY = .0f;

            @Override
            public void onGlobalLayout() {
                getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
                float scalex = ScaleProxy.getScaleX();
                float scaley = ScaleProxy.getScaleY();
                if (scalex != lastScaleX || scaley != lastScaleY) {
                    lastScaleX = scalex;
                    lastScaleY = scaley;
                    ScaleProxy.setScale(scalex, scaley);
                    try {
                        if (toolbar != null) {
                            android.widget.RelativeLayout.LayoutParams toolbarParams;
                            RectF r;
                            r = ScaleProxy.getStockRectX();
                            toolbarParams = new RelativeLayout.LayoutParams((int) r.width(), (int) r.height());
                            toolbarParams.topMargin = (int) r.top;
                            toolbarParams.leftMargin = (int) r.left;
                            toolbar.setLayoutParams(toolbarParams);
                        }

                        // 15 dp of horizontal padding goes on both sides of each button, and the
                        // next and close buttons have it subtracted from their left margin so the
                        // icon itself still starts at the rectangle's left edge.
                        int horizontalMarginModify = (int) Util.dp2px(HFJGraphActivity.this, 15);

                        // Centres the button vertically within the height of
                        // ScaleProxy.getRectForMode(1): with a rect height of 100 and a button
                        // height of 40, top padding is the box top plus 30 and bottom padding is
                        // 30. A zero height (not yet measured) or a taller button keeps the box
                        // top as padding. These params set no left margin, so this button sits at
                        // the container's left edge.
                        if (prevButton != null) {
                            RectF rLL = ScaleProxy.getStockRectLeftBox();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            RectF rrrr = ScaleProxy.getRectForMode(1);
                            float leftHeight = prevButton.getHeight();
                            int topPadding = (int) rLL.top;
                            int bottomPadding = 0;
                            if (rrrr.height() > leftHeight && Math.abs(leftHeight) > 1e-6) {
                                topPadding = (int) (rLL.top + (rrrr.height() - leftHeight) / 2);
                                bottomPadding = (int) ((rrrr.height() - leftHeight) / 2);
                            }
                            prevButton.setPadding(horizontalMarginModify, topPadding, horizontalMarginModify, bottomPadding);
                            prevButton.setLayoutParams(layoutParams);
                        }

                        // Same centring as the previous button, but positioned at the right slot
                        // rectangle's left edge.
                        if (nextButton != null) {
                            RectF rRR = ScaleProxy.getStockRectRightSlot();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = (int) rRR.left - horizontalMarginModify;
                            RectF rrrr = ScaleProxy.getRectForMode(1);
                            float rightHeight = nextButton.getHeight();
                            int topPadding = (int) rRR.top;
                            int bottomPadding = 0;
                            if (rrrr.height() > rightHeight && Math.abs(rightHeight) > 1e-6) {
                                topPadding = (int) (rRR.top + (rrrr.height() - rightHeight) / 2);
                                bottomPadding = (int) ((rrrr.height() - rightHeight) / 2);
                            }
                            nextButton.setPadding(horizontalMarginModify, topPadding, horizontalMarginModify, bottomPadding);
                            nextButton.setLayoutParams(layoutParams);
                        }

                        // Same centring again, positioned at the right box rectangle.
                        if (closeButton != null) {
                            RectF rRRR = ScaleProxy.getStockRectRightBox();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = (int) rRRR.left - horizontalMarginModify;
                            RectF rrrr = ScaleProxy.getRectForMode(1);
                            float closeHeight = closeButton.getHeight();
                            int topPadding = (int) rRRR.top;
                            int bottomPadding = 0;
                            if (rrrr.height() > closeHeight && Math.abs(closeHeight) > 1e-6) {
                                topPadding = (int) (rRRR.top + (rrrr.height() - closeHeight) / 2);
                                bottomPadding = (int) ((rrrr.height() - closeHeight) / 2);
                            }
                            closeButton.setPadding(horizontalMarginModify, topPadding, horizontalMarginModify, bottomPadding);
                            closeButton.setLayoutParams(layoutParams);
                        }

                        // The handicap and K-line panels are resized to their rectangles rather
                        // than centred.
                        if (handicapView != null) {
                            RectF rSubs = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (rSubs.width()), (int) (rSubs.height()));
                            layoutParams.topMargin = (int) rSubs.top;
                            layoutParams.leftMargin = (int) rSubs.left;
                            handicapView.setLayoutParams(layoutParams);
                        }
                        if (klinePanel != null) {
                            RectF rRect = ScaleProxy.getStockRectSpan();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    (int) (rRect.width()), (int) (rRect.height()));
                            params.topMargin = (int) rRect.top;
                            params.leftMargin = (int) rRect.left;
                            klinePanel.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        // activity 中加入一个动画控制类
        breathPoint = new GMinuteBreathPoint(new MinutePointAnimationListener(new WeakReference<HFJGraphActivity>(this)));

        //初始化图形
        graphView = new HGraphView(this);
        graphView.setGMinuteBreathPoint(breathPoint);
        graphView.setStockData(currentStockData);
        graphView.setListener(this);
        graphContainer.addView(graphView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RectF r;
        // The toolbar gets LinearLayout params first, but addView below replaces them with
        // RelativeLayout params at the toolbar rectangle.
        r = ScaleProxy.getStockRectX();
        LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams((int) r.width(), (int) r.height());
        toolbar.setLayoutParams(toolbarParams);
        toolbar.setPadding(0, 0, 0, 0);

        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) r.width(), (int) r.height());
        layoutParams.topMargin = (int) r.top;
        layoutParams.leftMargin = (int) r.left;
        graphContainer.addView(toolbar, layoutParams);
        toolsBar.setOnSelectedChangedListener(this);

        loadingView = new LoadingStatusView(this);

        // The loading view starts at the toolbar's bottom and is JarEnv.sScreenWidth minus that
        // bottom tall, for example 1080 - 120 = 960 pixels.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (JarEnv.sScreenWidth - r.bottom));
        layoutParams.topMargin = (int) r.bottom;
        loadingView.setDefaultBackground();
        graphContainer.addView(loadingView, layoutParams);

        //关闭
        RectF rect = ScaleProxy.getStockRectRightBox();
        closeButton = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) rect.top;
        layoutParams.leftMargin = (int) rect.left;
        graphContainer.addView(closeButton, layoutParams);
        closeButton.setImageDrawable(SkinResourcesUtils
                .getDrawable(R.drawable.horizontal_graph_activity_close));
        closeButton.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch broadcast is sent before the activity closes.
                sendSwtichBroadCast();
                TPActivityHelper.closeActivity(HFJGraphActivity.this);
                int currentGraphType = StockGraphType.currentGraphType;
            }
        });

        //左移
        rect = ScaleProxy.getStockRectLeftBox();
        prevButton = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) rect.top;
        layoutParams.leftMargin = (int) rect.left;
        graphContainer.addView(prevButton, layoutParams);
        // The previous and next buttons call the base class's openPrevious and openNext.
        prevButton.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrevious();
            }
        });

        //右移
        rect = ScaleProxy.getStockRectRightSlot();
        nextButton = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) rect.top;
        layoutParams.leftMargin = (int) rect.left;
        graphContainer.addView(nextButton, layoutParams);
        // Skin-aware images are set through dynamicAddView; if that throws, the error is printed
        // and the buttons stay without images.
        try {
            dynamicAddView(prevButton, "src", R.drawable.horizontal_graph_left_selector);
            dynamicAddView(nextButton, "src", R.drawable.horizontal_graph_right_selector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nextButton.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNext();
            }
        });

        // Called only after both navigation buttons exist.
        updateNavButtons();

        //盘口
        handicapView = new HorizontalHandicapHSVerticalDetailView(this);
        // Screen mode 2002 is set and the initial width is taken from the same rectangle used for
        // its layout params.
        handicapView.setScreenMode(2002);
        handicapView.setStockData(currentStockData);
        rect = ScaleProxy.getStockRectAlt();
        layoutParams = new RelativeLayout.LayoutParams((int) (rect.width()), (int) (rect.height()));
        layoutParams.topMargin = (int) rect.top;
        layoutParams.leftMargin = (int) rect.left;
        handicapView.setInitWidth((int) rect.width());
        graphContainer.addView(handicapView, layoutParams);

        //diyK线框
        rect = ScaleProxy.getStockRectSpan();
        layoutParams = new RelativeLayout.LayoutParams(
                (int) (rect.width()), (int) (rect.height()));
        layoutParams.topMargin = (int) rect.top;
        layoutParams.leftMargin = (int) rect.left;
        klinePanel = new KLineChoosePanel(this);
        // Only the panel's option sections are enabled here; whether the panel is shown is decided
        // in refreshData.
        klinePanel.setFqAndIndicatorVisible(true, true);
        graphContainer.addView(klinePanel, layoutParams);

        // 展示引导页面
        if (!AppGuideStatusCtrl.isStockDetailHorizontalScreenGuideAlreadyShown()) {
            RelativeLayout guideView = (RelativeLayout) LayoutInflater
                    .from(this).inflate(R.layout.stockgraphics2_guide_view,
                            null, false);
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // guideview 消失
                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.stockgraphics2_graph_activity_guide_layout);
                    if (rl != null) {
                        graphContainer.removeView(rl);
                    }
                    return true;
                }
            });

            AppGuideStatusCtrl.setGuideStockDetailHorizontalScreenAlreadyShowup(true);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            graphContainer.addView(guideView, layoutParams);
        }
    }

    /**
     * Looks up the data for the current render mode and registers it again under the same key;
     * nothing happens until the graph view has a current render.
     */
    private void refreshCurrentGraph() {
        if (graphView != null && graphView.render != null && graphView.render.currentRender != null) {
            int graphType = graphView.render.renderMode;
            GGraphDataRegister.register(currentStockData.mStockCode, graphType, GGraphDataRegister.lookup(currentStockData.mStockCode, graphType));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The graph view is resumed in onStart and paused in onStop, so it keeps running while the
        // activity is visible but paused.
        if (graphView != null) {
            graphView.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push updates are subscribed only while resumed; onPause unsubscribes.
        FundDetailPushManager.getInstance().subscribe(this);
        ColorFontStyle.refreshColorsByMode();
        //根据保存的结果显示选中与否
        toolsBar.setSelectedIndex(savedToolbarIndex, false, true);
        refreshCurrentGraph();
        // The task name is the one taskNeedDeduce checks, and the interval comes from
        // AppRunningStatus.
        TPTaskScheduler.shared().addTask("stockpage_setting_timer_refresh", this, AppRunningStatus.shared().autoRefreshInterval());
        // Added on each resume and removed on each pause, so the listener is never attached twice.
        graphContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onPause() {
        FundDetailPushManager.getInstance().unsubscribe(this);
        TPTaskScheduler.shared().removeTask("stockpage_setting_timer_refresh");
        //取消
        FundDataCallCenter.getInstance().cancelRequest(fundRequestId);
        //记录选中项
        if (toolsBar != null) {
            // The selection is moved into savedToolbarIndex, which onResume restores and
            // onSaveInstanceState falls back to.
            savedToolbarIndex = selectedIndex;
            selectedIndex = -1;
            toolsBar.clearSelectedIndex();
        }
        // removeOnGlobalLayoutListener exists only from API level 16; older platforms use the
        // deprecated removeGlobalOnLayoutListener.
        if (JarEnv.sOsVersionInt >= 16) {
            graphContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            graphContainer.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onPause();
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
        // Clears the global flag, stops the breathing animation, detaches this activity as the
        // graph view's listener and releases the handicap view before the base class finishes.
        AppRunningStatus.hasCreateGraphActivity = false;
        if (breathPoint != null) {
            breathPoint.setGMinuteBreathPointAnimState(false);
        }
        if (graphView != null) {
            graphView.removeListener(this);
        }
        if (handicapView != null) {
            handicapView.release();
        }
        super.onDestroy();
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        // Timer ticks reload only when the market allows auto refresh for this stock; the reload
        // is marked automatic, shows no loading state and leaves panel visibility unchanged.
        if (taskName.equals("stockpage_setting_timer_refresh") && graphView != null && canAutoRefresh()) {
            refreshData(true, false, false);
        }
    }

    /**
     * Static so it holds no implicit reference to the activity; each animation update only asks
     * the graph view to redraw.
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {

        private WeakReference<HFJGraphActivity> activityRef;

        MinutePointAnimationListener(WeakReference<HFJGraphActivity> weakRef) {
            this.activityRef = weakRef;
        }

        @Override
        public void onAnimUpdate(float anmiPro, int currentKIndex) {
            HFJGraphActivity activity = activityRef.get();
            if (null != activity) {
                activity.graphView.requestRender();
            }
        }
    }

    /**
     * 当前股票是否可以自动刷新
     */
    private boolean canAutoRefresh() {
        // Returns false without a stock; otherwise the answer comes from MarketsStatus.
        if (currentStockData == null) return false;
        if (MarketsStatus.shared().isCanAutoRefresh(currentStockData)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean selectedIndexChanged(View v, int index) {
        //重复选择时不刷新
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
            graphView.updateStockData(toolbarTypeCodes[this.selectedIndex], currentStockData);
            graphView.resetState();
            refreshData(false, true, true);
        }
        return true;
    }

    /**
     * Central request path. It records whether the refresh is automatic, shows loading type 6 when
     * forced, updates the breathing point, registers realtime data under type 6, cancels the
     * previous request, clears pendingRefresh, starts the new request (passing !isAutoRefresh),
     * updates the handicap loading state and broadcasts the refresh. Panel visibility changes only
     * when refreshHandicap is true.
     */
    private void refreshData(boolean isAutoRefresh, boolean forceReq, boolean refreshHandicap) {
        autoRefresh = isAutoRefresh;
        if (forceReq) {
            loadingView.setLoadingType(6);
        }
        if (breathPoint != null) {
            breathPoint.updateMinuteBreakPointAnimState(currentStockData, klineTypeCodes[selectedIndex]);
        }
        GGraphDataRegister.register(currentStockData.mStockCode, 6, realtimeData);
        //取消之前的请求
        FundDataCallCenter.getInstance().cancelRequest(fundRequestId);
        pendingRefresh = false;
        fundRequestId = FundDetailPushManager
                .getInstance()
                .requestFundData(currentStockData, realtimeData, klineTypeCodes[selectedIndex], this, !isAutoRefresh);
        this.refreshHandicap(isAutoRefresh);
        broadcastStockRefresh(currentStockData,isAutoRefresh);
        if (!refreshHandicap) {
            return;
        }
        if (handicapView != null) {
            // The handicap panel is shown only for toolbar code 119 (position 0) and a stock whose
            // status is not 'D'.
            if (currentStockData.mStockStatus != 'D' && toolbarTypeCodes[selectedIndex] == 119) {
                handicapView.setVisibility(View.VISIBLE);
            } else {
                handicapView.setVisibility(View.GONE);
            }
        }
        if (klinePanel != null) {
            // The K-line panel is shown only when the render mode is in GGraphDataRegister's group
            // one and the stock is an FJ stock.
            if (GGraphDataRegister.isGroupOne(graphView.render.renderMode)) {
                if (currentStockData.isFJ()) {
                    klinePanel.setVisibility(View.VISIBLE);
                    klinePanel.setFqAndIndicatorVisible(true, true);
                } else {
                    klinePanel.setVisibility(View.GONE);
                }
            } else {
                klinePanel.setVisibility(View.GONE);
            }
        }
    }

    private void refreshGraphIfCurrent(int requestCode) {
        // Data stored for a type that is not the current render mode is kept but not drawn; the
        // data types 1, 11, 3, 4 and 5 are compared directly with renderMode.
        if (graphView != null && requestCode == graphView.render.renderMode) {
            graphView.requestRender();
        }
    }

    /**
     * Only a true argument changes the flag; clearing happens in refreshData.
     */
    private void markPendingRefresh(boolean haveUpdatedDiyStocks) {
        if (haveUpdatedDiyStocks) {
            pendingRefresh = true;
        }
    }

    /**
     * With false this returns pendingRefresh. Example: an auto refresh stores state 1 and sets the
     * flag; a failure before the next refreshData then leaves the loading view as it was.
     */
    private boolean shouldRefresh(boolean haveUpdatedDiyStocks) {
        return haveUpdatedDiyStocks || pendingRefresh;
    }

    @Override
    public void onGetHistoryData(String historyTimeStamp) {
        // The index is bounds-checked here, and the dated request reports back through the same
        // onFundDataComplete and onFundDataFailed callbacks.
        if ((selectedIndex >= 0) && (selectedIndex < klineTypeCodes.length)) {
            FundDataCallCenter.getInstance().startRequestByDate(currentStockData, realtimeData,
                    historyTimeStamp, klineTypeCodes[selectedIndex], this);
        }
    }

    @Override
    public void onTouchListener(boolean touching) {
        // The toolbar is hidden while the chart is being touched and shown again on release.
        if (touching) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDoubleClickGLView() {
        //双击退出的时候
        sendSwtichBroadCast();
        super.backPortrait();
    }

    @Override
    public void onJettonPlayStateChanged(int playStat) {

    }

    @Override
    public void onFundDataComplete(BaseStockData stockData, int requestKLineType, HangqingStockData data, boolean isPush) {
        // Maps request codes to handlers: 16 is minute data (key 1), 17 is the fund line (key 11),
        // and each code triple of updateKLineCodes maps to K-line data type 3, 4 or 5; for example
        // 130 gives type 4. Other codes only reach scheduleDelayedRefresh.
        if (requestKLineType == 16) {
            onMinuteDataComplete(data, isPush);
        } else if (requestKLineType == 17) {
            onFundLineComplete(data, isPush);
        } else if (requestKLineType == 18 || requestKLineType == 129 || requestKLineType == 132) {
            onKLineDataComplete(data, isPush, 3, requestKLineType);
        } else if (requestKLineType == 19 || requestKLineType == 130 || requestKLineType == 133) {
            onKLineDataComplete(data, isPush, 4, requestKLineType);
        } else if (requestKLineType == 20 || requestKLineType == 131 || requestKLineType == 134) {
            onKLineDataComplete(data, isPush, 5, requestKLineType);
        }
        // Runs after every completion so a new trading day can trigger a delayed reload.
        scheduleDelayedRefresh();
    }

    @Override
    public void onFundDataFailed(BaseStockData stockData, int requestKLineType, int errorCode, int errorMsg, boolean isPush) {
        // Loading type 5 is shown unless a successful auto refresh has set pendingRefresh since
        // the last request.
        if (!shouldRefresh(false)) {
            loadingView.setLoadingType(5);
        }
        if (requestKLineType == 16) {
            onMinuteDataFailed();
        } else if (requestKLineType == 17) {
            onFundLineFailed();
        } else if (requestKLineType == 18 || requestKLineType == 129 || requestKLineType == 132) {
            onKLineDataFailed(3);
        } else if (requestKLineType == 19 || requestKLineType == 130 || requestKLineType == 133) {
            onKLineDataFailed(4);
        } else if (requestKLineType == 20 || requestKLineType == 131 || requestKLineType == 134) {
            onKLineDataFailed(5);
        }
    }

    /**
     * Writes the minute data under its lock and registers it under key 1: status 'D' gives 3, 'U'
     * gives 2, a successful conversion gives 1 and a failed one 5. An exception leaves the
     * previous registration in place and reports 5.
     */
    private void onMinuteDataComplete(Object data, boolean autoRefresh) {
        StockMinuteData minuteData = (StockMinuteData) data;
        GMinuteData gminuteData = (GMinuteData) GGraphDataRegister.lookup(currentStockData.mStockCode, 1);
        if (gminuteData == null) {
            gminuteData = new GMinuteData();
        }
        int lastIndex = 5;
        gminuteData.dataLock.lock();
        try {
            if (currentStockData.mStockStatus == 'D') {//已退市
                gminuteData.lastIndex = 3;
            } else if (currentStockData.mStockStatus == 'U') {//停牌
                gminuteData.lastIndex = 2;
            } else if (GFundGrahDataConverter.fillMinuteGraphData(minuteData, gminuteData)) {
                gminuteData.lastIndex = 1;
            } else {
                gminuteData.lastIndex = 5;
            }
            lastIndex = gminuteData.lastIndex;
            GGraphDataRegister.register(currentStockData.mStockCode, 1, gminuteData);
        } catch (Exception e) {
            e.printStackTrace();
            lastIndex = 5;
        } finally {
            gminuteData.dataLock.unlock();
        }

        // On an automatic result, state 5 returns early and keeps whatever is already drawn and
        // shown; any other state marks pendingRefresh.
        if (autoRefresh) {
            if (lastIndex == 5) {
                return;
            } else {
                this.markPendingRefresh(true);
            }
        }

        if (lastIndex == 1) {
            //交易中且股票状态正常时开启呼吸点动画，否则关闭
            if (MarketsStatus.shared().getMarketStatuesByStock(currentStockData) && currentStockData.mStockStatus == 'O') {
                if (!breathPoint.isAnimRunning()) {
                    breathPoint.initGMinuteBreathPoint();
                    breathPoint.startGMinuteBreathPointAnim();
                }
            } else {
                breathPoint.setGMinuteBreathPointAnimState(false);
            }
            refreshGraphIfCurrent(1);
        }

        // The handicap is refreshed only for FJ stocks that are not delisted and whose realtime
        // data has long-form data.
        if (currentStockData.isFJ() && handicapView != null && currentStockData.mStockStatus != 'D' && realtimeData != null && realtimeData.realtimeLongHS != null) {
            handicapView.updateData(realtimeData, realtimeData.realtimeLongHS.mMingXiData, realtimeData.realtimeLongHS.cqYesterday);
        }

        // The loading view ends in the same state that was stored.
        loadingView.setLoadingType(lastIndex);
    }

    private void onMinuteDataFailed() {
        GMinuteData gminuteData = (GMinuteData) GGraphDataRegister.lookup(currentStockData.mStockCode, 1);
        if (gminuteData == null) {
            gminuteData = new GMinuteData();
        }
        gminuteData.dataLock.lock();
        try {
            // Only data still in its initial state 0 is marked 5 and registered; data already
            // loaded stays as it is, so a failed refresh does not wipe a drawn graph.
            if (gminuteData.lastIndex == 0) {
                gminuteData.lastIndex = 5;
                GGraphDataRegister.register(currentStockData.mStockCode, 1, gminuteData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            gminuteData.dataLock.unlock();
        }

        if (currentStockData.isFJ() && handicapView != null && currentStockData.mStockStatus != 'D' && realtimeData != null && realtimeData.realtimeLongHS != null) {
            handicapView.updateData(realtimeData, realtimeData.realtimeLongHS.mMingXiData, realtimeData.realtimeLongHS.cqYesterday);
        }
    }

    /**
     * Fund-line data is keyed by 11 and takes its status and stock code from the returned data's
     * own stock, not from currentStockData. The history load status is captured only on a
     * successful conversion.
     */
    private void onFundLineComplete(Object data, boolean autoRefresh) {
        FundFJJingzhiData jingzhiData = (FundFJJingzhiData) data;
        GFundLineData fjData = (GFundLineData) GGraphDataRegister.lookup(currentStockData.mStockCode, 11);
        if (fjData == null) {
            fjData = new GFundLineData();
        }
        int lastIndex = 5;
        int lastByIndex = -1;
        fjData.dataLock.lock();
        try {
            if (jingzhiData.mBaseStockData.mStockStatus == 'D') {//已退市
                fjData.state = 3;
            } else if (jingzhiData.mBaseStockData.mStockStatus == 'U') {//停牌
                fjData.state = 2;
            } else if (GFundGrahDataConverter
                    .fillFJJingzhiGraphData(jingzhiData, fjData, false, false)) {
                fjData.state = 1;
                lastByIndex = fjData.historyLoadStatus;
            } else {
                // On a failed conversion the loading view and redraw are updated here, while the
                // lock is still held.
                fjData.state = 5;
                loadingView.setLoadingType(5);
                refreshGraphIfCurrent(11);
            }
            lastIndex = fjData.state;
            // Labels are rebuilt and the data registered for every state, including 'D' and 'U'.
            fjData.buildHorizontalLabels();
            GGraphDataRegister.register(jingzhiData.mBaseStockData.mStockCode, 11, fjData);
        } catch (Exception e) {
            e.printStackTrace();
            lastIndex = 5;
        } finally {
            fjData.dataLock.unlock();
        }

        // Same automatic-result rule as the minute data: state 5 returns early, anything else
        // marks pendingRefresh.
        if (autoRefresh) {
            if (lastIndex == 5) {
                return;
            } else {
                this.markPendingRefresh(true);
            }
        }

        if (lastIndex == 1) {
            // History status 3 (all loaded) resumes the history scroll instead of a redraw.
            if (lastByIndex != 3) {
                refreshGraphIfCurrent(11);
            } else {
                graphView.resumeHistoryScroll();
            }
        }

        // Shows the stored state, including 2 or 3 for suspended or delisted stocks.
        loadingView.setLoadingType(lastIndex);
    }

    private void onFundLineFailed() {
        GFundLineData fjData = (GFundLineData) GGraphDataRegister.lookup(currentStockData.mStockCode, 11);
        if (fjData == null) {
            fjData = new GFundLineData();
        }
        fjData.dataLock.lock();
        try {
            // State 0 means nothing was ever loaded, so it becomes 5; otherwise existing data
            // stays and the graph's history scroll is restarted.
            if (fjData.state == 0) {
                fjData.state = 5;
                GGraphDataRegister.register(currentStockData.mStockCode, 11, fjData);
            } else {
                graphView.startHistoryScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fjData.dataLock.unlock();
        }
    }

    /**
     * Shared by the three K-line data types. Sorting is requested when the data came from a push
     * or the last refreshData was automatic (this reads the field, not the parameter).
     */
    private void onKLineDataComplete(Object data, boolean autoRefresh, int dataType, int requestKlineType) {
        int timeAxisMode = StockGraphType.getTimeAxisMode(requestKlineType);
        FundFJKLineData klineData = (FundFJKLineData) data;
        boolean sortNeeded = klineData.mIsFromPush || this.autoRefresh;
        GKlinesData klineGData = (GKlinesData) GGraphDataRegister.lookup(currentStockData.mStockCode, dataType);
        if (klineGData == null) {
            klineGData = new GKlinesData();
        }
        klineGData.dataLock.lock();
        int lastIndex = 5;
        int lastByIndex = -1;
        try {
            // Data types 3, 4 and 5 get label types 0, 1 and 2.
            switch (dataType) {
                case 3:
                    klineGData.labelType = 0;
                    break;
                case 4:
                    klineGData.labelType = 1;
                    break;
                case 5:
                    klineGData.labelType = 2;
                    break;
                default:
                    break;
            }
            // For a suspended stock only the state is set to 2; the incoming data is not
            // converted.
            if (currentStockData.mStockStatus == 'U') {//停牌则直接修改数据
                klineGData.cursorPos = 2;
            } else {
                // After a change made in fqClickProcess, the cached K-lines are cleared with mask
                // 2 once before the new data fills them.
                if (fqChanged) {
                    klineGData.clearByMask(false, 2);
                    fqChanged = false;
                }
                if (GFundGrahDataConverter.fillKLineGraphData(klineData, klineGData, timeAxisMode, dataType, false, sortNeeded)) {
                    klineGData.cursorPos = 1;
                    lastByIndex = klineGData.historyDataLoadStatus;
                } else {
                    klineGData.cursorPos = 5;
                }
            }
            // Remembered so indicatorClickProcess works on this data type.
            this.klineType = dataType;
            lastIndex = klineGData.cursorPos;
            // Both indicator slots are recomputed over all K-lines, slot 1 from
            // getIndicatorByKind(1) and slot 0 from getGraphIndicatorMode; an exception here skips
            // registration and reports 5.
            IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorByKind(1),
                    klineGData.klines, klineGData.klines.size(), 1);
            IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getGraphIndicatorMode(),
                    klineGData.klines, klineGData.klines.size(), 0);
            // These two fields hold the selected indicator types, pixelWidth for the slot
            // indicatorClickProcess writes when index is not 0 and horizontalAxisLength for slot
            // 0.
            klineGData.pixelWidth = IndicatorGraphUtils.getIndicatorType(currentStockData);
            klineGData.horizontalAxisLength = IndicatorGraphUtils.getSecondaryIndicatorType(currentStockData);
            klineGData.buildHorizontalLabels();
            GGraphDataRegister.register(currentStockData.mStockCode, dataType, klineGData);
        } catch (Exception e) {
            e.printStackTrace();
            lastIndex = 5;
        } finally {
            klineGData.dataLock.unlock();
        }

        // Same automatic-result rule as the other handlers.
        if (autoRefresh) {
            if (lastIndex == 5) {
                return;
            } else {
                this.markPendingRefresh(true);
            }
        }

        // State 1 redraws or, with history status 3, resumes the history scroll; state 5 restarts
        // the history scroll; states 2 and 3 only update the loading view.
        if (lastIndex == 1) {
            if (lastByIndex != 3) {
                refreshGraphIfCurrent(dataType);
            } else {
                graphView.resumeHistoryScroll();
            }
        } else if (lastIndex == 5) {
            graphView.startHistoryScroll();
        }
        loadingView.setLoadingType(lastIndex);
    }

    private void onKLineDataFailed(int dataType) {
        GKlinesData klineGData = (GKlinesData) GGraphDataRegister.lookup(currentStockData.mStockCode, dataType);
        if (klineGData == null) {
            klineGData = new GKlinesData();
        }
        klineGData.dataLock.lock();
        try {
            // The adjustment flag is consumed on failure too, so it does not carry over to a later
            // load.
            if (fqChanged) {
                klineGData.clearByMask(false, 2);
                fqChanged = false;
            }
            // Only data still in state 0 is marked 5 and registered; loaded data is kept and the
            // history scroll restarts.
            if (klineGData.cursorPos == 0) {
                klineGData.cursorPos = 5;
                GGraphDataRegister.register(currentStockData.mStockCode, dataType, klineGData);
            } else {
                graphView.startHistoryScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            klineGData.dataLock.unlock();
        }
    }

    @Override
    protected Bundle fillBundle(Bundle bundle) {
        // Writes the request code of the selected position; onCreate reads it back with % 16, so
        // code 18 becomes position 2.
        if (selectedIndex >= 0 && selectedIndex < klineTypeCodes.length) {
            bundle.putInt("current", klineTypeCodes[selectedIndex]);
        }
        return bundle;
    }

    @Override
    public void indicatorClickProcess(int index, int value) {
        // Works on the last completed K-line type and returns if that data is not registered.
        GKlinesData klineGData = (GKlinesData) GGraphDataRegister.lookup(currentStockData.mStockCode, klineType);
        if (klineGData == null)
            return;

        // For 256 and 273 no calculation runs, but the value is still stored below.
        if (value != 256 && value != 273) {
            if (klineGData.klines == null)
                return;

            IndicatorAlgorithmUtils.calculateByType(value, klineGData.klines, klineGData.klines.size(), index);
        }

        // Index 0 writes horizontalAxisLength and any other index writes pixelWidth, the same
        // pairing onKLineDataComplete uses; the graph redraws only if that type is current.
        if (index == 0) {
            klineGData.horizontalAxisLength = value;
        } else {
            klineGData.pixelWidth = value;
        }
        refreshGraphIfCurrent(klineType);
    }

    @Override
    public void fqClickProcess(int fqIndex) {
        // The mode must change before refreshData so the new request uses the new code triple; the
        // flag makes the next K-line load clear its cached data first. The reload is forced but
        // leaves panel visibility unchanged, and the toolbar is shown again.
        fqChanged = true;
        TPTaskScheduler.shared().removeTask("portfolio_graphic_hori_touchline_time");
        graphView.resetState();
        updateKLineCodes(fqIndex);
        refreshData(false, true, false);
        showToolbar();
    }

    private void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    private void refreshHandicap(boolean isAutoRefresh) {
        if (handicapView != null && handicapView.getVisibility() == View.VISIBLE && currentStockData != null) {
            // Only position 0 carries code 16, so the loading state is set only on the minute
            // chart and only while the handicap is visible.
            if (klineTypeCodes[selectedIndex] == 16) {
                handicapView.setLoading(isAutoRefresh);
            }
        }
    }

    @Override
    public BaseStockData getCurStockData() {
        return currentStockData;
    }

    private void broadcastStockRefresh(BaseStockData mStockData, boolean autoRefresh) {
        //若输入的参数为空，则直接返回
        if (PConfiguration.sApplicationContext == null || mStockData == null) {
            return;
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(PConfiguration.sApplicationContext);
        // Listeners receive the stock code string and whether the refresh was automatic.
        Intent intent = new Intent("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
        intent.putExtra("stockCode", mStockData.getStockCodeStr());
        intent.putExtra("isAutoRefresh", autoRefresh);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * When the realtime timestamp falls on a later day than the last one seen, a non-forced reload
     * is posted on the graph view 15 seconds later. The runnable checks selectedIndex when it
     * runs, because onPause may have set it to -1 by then.
     */
    private void scheduleDelayedRefresh() {
        if (realtimeData != null){
            if (realtimeData.realtimeLongHS != null
                    && isNewTradeDay(realtimeData.realtimeLongHS.createTime)) {
                if (graphView != null) {
                    graphView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (selectedIndex >= 0) {
                                refreshData(false, false, false);
                            }
                        }
                    }, 15 * 1000);
                }
            }
        }
    }

    /**
     * Returns true only when a previous time exists and compareTTimeByDay returns 1; every valid
     * time is then stored. Example: the first call with day A stores A and returns false; a later
     * call with day B that compares as 1 returns true and stores B; another call with B returns
     * false.
     */
    private boolean isNewTradeDay(TTime time) {
        boolean result = false;
        if (time != null && !TextUtils.isEmpty(time.toString()) && !time.isZero()) {
            if (null != lastTradeTime){
                int compare = time.compareTTimeByDay(lastTradeTime);
                if (1 == compare) {
                    result = true;
                }
            }
            lastTradeTime = time;
        }
        return result;
    }
}
