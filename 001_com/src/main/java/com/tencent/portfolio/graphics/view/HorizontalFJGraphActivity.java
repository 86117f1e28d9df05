/*
 * Shows one stock or fund in a full-screen landscape chart with a toolbar of five graph tabs,
 * price-detail and K-line option panels, a close button and previous/next arrows, all laid over a
 * GLGraphView. onCreate reads the stock and its list from the intent, and initViews builds the
 * views and places them using ScaleProxy rectangles. A tab change, the auto-refresh timer, a fq
 * change or a delayed new-day reload calls loadStockData, which requests data through
 * FundDetailPushManager with this activity as the callback. onFundDataComplete and
 * onFundDataFailed route each result by its data type code to a handler that fills a shared
 * GGraphDataRegister entry under that entry's lock and asks for a render. selectedIndex indexes
 * dataTypes and graphTypes in parallel, so loading needs a tab to be selected first.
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.graphics.commonobj.BitmapAllocManager;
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
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
/**
 * Carries the stock being charted and the browse list through the inherited currentStockData and
 * stockDataList, and the arrow views through prevButton and nextButton. It also receives the
 * toolbar's tab changes, the graph view's touch and history events, push stock-code queries and
 * fund data results.
 */
public class HorizontalFJGraphActivity extends HorizontalBaseGraphActivity implements TPTaskScheduler.TPTimerTaskDelegate, ToolsBar.SelectChangedListener, GLGraphView.IGLGraphViewNoticeActivity, IHangQingPushGetStockCodeListener, FundDataCallCenter.GetFundDataCallback {
    private View toolbarView;
    private ToolsBar toolsBar;
    private GLGraphView graphView;
    private LoadingStatusView loadingView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    RelativeLayout container;
    /**
     * Realtime quote for the current stock, reused across loads and registered under key 6 by each
     * loadStockData call. Its realtimeLongHS supplies the price-detail rows and the createTime
     * checked for a new day.
     */
    private StockRealtimeData realtimeData;
    private GMinuteBreathPoint breathPoint;
    /**
     * Tab index to select on the next onResume. It comes from the intent or the saved state, and
     * onPause copies the live selection back into it.
     */
    private int restoredIndex;
    /**
     * Tab index now shown, or -1 when none is. It indexes both dataTypes and graphTypes, so it
     * must stay in 0..4 whenever data is loaded.
     */
    private int selectedIndex;
    private HandicapHSVerticalDetailView handicapView;
    private ImageView closeButton;
    private KLineChoosePanel kLinePanel;
    /**
     * Data type code requested for each tab. Positions 0 and 1 are fixed, and positions 2 to 4 are
     * rewritten by setDataTypesByFuquan.
     */
    private int[] dataTypes;
    /**
     * Set once a fetched response has been accepted, and cleared at the start of each
     * loadStockData. While it is set, a failure does not replace the chart with the error overlay.
     */
    private boolean refreshPending;
    /**
     * createTime of the last realtime quote seen by isNewDay, used to spot a change of day between
     * two quotes.
     */
    private TTime lastRefreshTime;
    /**
     * Graph type passed to the graph view for each tab. It is paired position by position with
     * dataTypes.
     */
    private int[] graphTypes;
    /**
     * Register key (3, 4 or 5) of the K-line data filled most recently, used by
     * indicatorClickProcess. It is 0 until a K-line response arrives.
     */
    private int currentKLineType;
    /**
     * Raised by fqClickProcess so that the next K-line response or failure clears the old K-line
     * data once before filling in new data.
     */
    private boolean needsKLineReset;
    /**
     * Id of the one request that may be outstanding. It is cancelled before each new request and
     * in onPause, and it is -1 until the first request.
     */
    private int fundRequestId;

    /**
     * Starts with no tab selected or restored (-1) and no request id. Both type tables are
     * zero-filled until onCreate sets them.
     */
    public HorizontalFJGraphActivity() {
        this.realtimeData = null;
        this.restoredIndex = -1;
        this.selectedIndex = -1;
        this.container = null;
        this.graphView = null;
        this.toolsBar = null;
        this.loadingView = null;
        this.handicapView = null;
        this.closeButton = null;
        this.kLinePanel = null;
        this.dataTypes = new int[5];
        this.refreshPending = false;
        this.graphTypes = new int[5];
        this.needsKLineReset = false;
        this.fundRequestId = -1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After onPause, selectedIndex is -1 and the selection lives in restoredIndex, so the save
        // falls back to it. Nothing is written when neither is set.
        int index = this.selectedIndex >= 0 ? this.selectedIndex : this.restoredIndex;
        if (index >= 0) {
            outState.putInt("current", index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature id 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, so
        // this call comes before super.onCreate and the layout.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // Resets the ProgramFactory instance before this activity's GL view is built. onDestroy
        // releases it again.
        ProgramFactory.releaseInstance();
        // Paired with the release in onDestroy.
        BitmapAllocManager.getInstance().acquire();
        Window rootWindow = getWindow();
        rootWindow.setFormat(PixelFormat.TRANSLUCENT);
        rootWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.stockgraphic_01_graphic_horizontal_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.currentStockData = (BaseStockData) bundle.get("BaseStockData");
            // When the extras hold no stock, or a stock without a code, no views are built at all,
            // and only the layout set above is shown.
            if (this.currentStockData != null && this.currentStockData.mStockCode != null) {
                SmartDBDataModel.shared().addStockInfoType(this.currentStockData);
                // Lists can arrive either inline as "stockList" or through the global cache under
                // a key. A cached value is accepted only if it is a non-empty ArrayList whose
                // first item is a BaseStockData; otherwise stockDataList stays unset here.
                if (bundle.get("simpledatalist") == null && bundle.get("simpledatalist_cache_key") != null) {
                    String cacheKey = (String) bundle.get("simpledatalist_cache_key");
                    Object cacheObj = GlobalCacheServiceImpl.getInstance().get(cacheKey);
                    if (cacheObj instanceof ArrayList && !((ArrayList) cacheObj).isEmpty() && (((ArrayList) cacheObj).get(0) instanceof BaseStockData)) {
                        this.stockDataList = (ArrayList) cacheObj;
                    }
                } else {
                    this.stockDataList = (ArrayList) bundle.get("stockList");
                }
                // Falls back to a one-item list holding the current stock, so previous/next
                // navigation always has a list to work with.
                if (this.stockDataList == null) {
                    this.stockDataList = new ArrayList();
                    this.stockDataList.add(this.currentStockData);
                }
                // The "current" extra is reduced modulo 16 so any stored value, including a data
                // type code written by fillBundle, lands in 0..15; it is later used as a
                // toolbar index, so values above 4 depend on ToolsBar tolerating them.
                this.restoredIndex = bundle.getInt("current") % 16;
                // Reuses the quote already registered under key 6 for this stock code, when there
                // is one, before creating an empty one.
                this.realtimeData = (StockRealtimeData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, 6);
                if (this.realtimeData == null) {
                    this.realtimeData = new StockRealtimeData(this.currentStockData);
                }
                // A saved state from a recreated activity takes precedence over the intent's
                // "current" value.
                if (savedInstanceState != null) {
                    this.restoredIndex = savedInstanceState.getInt("current") % 16;
                }
                // Fills dataTypes from the stored K-line mode, then pairs each tab with a graph
                // type, 119 to 123 in order.
                setDataTypesByFuquan(StockPageRunningStatus.getInstance().getHskLineMode());
                this.graphTypes[0] = 119;
                this.graphTypes[1] = 120;
                this.graphTypes[2] = 121;
                this.graphTypes[3] = 122;
                this.graphTypes[4] = 123;
                this.toolbarView = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_mjdwm_toolbar, null, false);
                this.toolsBar = (ToolsBar) this.toolbarView.findViewById(R.id.stockdetail_graphbar);
                // Clears any tab selection so that the restored index is applied in onResume
                // rather than here.
                if (this.toolsBar != null) {
                    this.toolsBar.clearSelectedIndex();
                }
                initViews();
            }
        }
    }

    /**
     * Positions 0 and 1 always get 16 and 17, and positions 2 to 4 get a set of three codes chosen
     * by the mode. For example, mode 1 gives {16, 17, 129, 130, 131}. A mode other than 0, 1 or 2
     * leaves positions 2 to 4 as they were, which is zero on the first call.
     */
    private void setDataTypesByFuquan(int fuquanValue) {
        this.dataTypes[0] = 16;
        this.dataTypes[1] = 17;
        if (fuquanValue == 0) {
            this.dataTypes[2] = 18;
            this.dataTypes[3] = 19;
            this.dataTypes[4] = 20;
        } else if (fuquanValue == 1) {
            this.dataTypes[2] = 129;
            this.dataTypes[3] = 130;
            this.dataTypes[4] = 131;
        } else if (fuquanValue == 2) {
            this.dataTypes[2] = 132;
            this.dataTypes[3] = 133;
            this.dataTypes[4] = 134;
        }
    }

    private void initViews() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Sets the scale from the display size before any ScaleProxy rectangle is read below.
        // Every view position in this method depends on it.
        ScaleProxy.setScale(dm.widthPixels, dm.heightPixels);
        this.container = (RelativeLayout) findViewById(R.id.StockGraphGLViewContainer);
        // Repositions the overlay views whenever the screen size changes.
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Start at zero, so the first layout pass always differs and repositions all views.
            // Later passes do nothing unless the scale changed.
            private float lastWidth = 0.0f;
            private float lastHeight = 0.0f;

            @Override
            public void onGlobalLayout() {
                int closeBottomPadding = 0;
                HorizontalFJGraphActivity.this.getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
                float width = ScaleProxy.getScaleX();
                float height = ScaleProxy.getScaleY();
                if (width != this.lastWidth || height != this.lastHeight) {
                    this.lastWidth = width;
                    this.lastHeight = height;
                    ScaleProxy.setScale(width, height);
                    try {
                        if (HorizontalFJGraphActivity.this.toolbarView != null) {
                            RectF toolbarRect = ScaleProxy.getStockRectX();
                            RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams((int) toolbarRect.width(), (int) toolbarRect.height());
                            toolbarParams.topMargin = (int) toolbarRect.top;
                            toolbarParams.leftMargin = (int) toolbarRect.left;
                            HorizontalFJGraphActivity.this.toolbarView.setLayoutParams(toolbarParams);
                        }
                        // 15 dp of side padding widens the touch area of each arrow and of the
                        // close button. The next and close buttons subtract it from their left
                        // margin so their icons stay at the slot's left edge.
                        int sidePadding = (int) Util.dp2px(HorizontalFJGraphActivity.this, 15);
                        if (HorizontalFJGraphActivity.this.prevButton != null) {
                            RectF leftArrowRect = ScaleProxy.getStockRectLeftBox();
                            RelativeLayout.LayoutParams leftArrowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            RectF areaRect = ScaleProxy.getRectForMode(1);
                            float viewHeight = HorizontalFJGraphActivity.this.prevButton.getHeight();
                            int topPadding;
                            int bottomPadding;
                            // Centers a button vertically within the mode-1 area, but only once
                            // the button has a measured height. For example, an area height of
                            // 100, a view height of 40 and a rect top of 20 give a top padding of
                            // 20 + 30 = 50 and a bottom padding of 30. A zero height, meaning not
                            // yet measured, falls back to the rect top.
                            if (areaRect.height() > viewHeight && Math.abs(viewHeight) > 1e-06) {
                                topPadding = (int) (leftArrowRect.top + (areaRect.height() - viewHeight) / 2.0F);
                                bottomPadding = (int) ((areaRect.height() - viewHeight) / 2.0F);
                            } else {
                                topPadding = (int) leftArrowRect.top;
                                bottomPadding = 0;
                            }
                            HorizontalFJGraphActivity.this.prevButton.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
                            HorizontalFJGraphActivity.this.prevButton.setLayoutParams(leftArrowParams);
                        }
                        if (HorizontalFJGraphActivity.this.nextButton != null) {
                            RectF rightArrowRect = ScaleProxy.getStockRectRightSlot();
                            RelativeLayout.LayoutParams rightArrowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rightArrowParams.leftMargin = (int) rightArrowRect.left - sidePadding;
                            RectF areaRect = ScaleProxy.getRectForMode(1);
                            float viewHeight = HorizontalFJGraphActivity.this.nextButton.getHeight();
                            int topPadding;
                            int bottomPadding;
                            if (areaRect.height() > viewHeight && Math.abs(viewHeight) > 1e-06) {
                                topPadding = (int) (rightArrowRect.top + (areaRect.height() - viewHeight) / 2.0F);
                                bottomPadding = (int) ((areaRect.height() - viewHeight) / 2.0F);
                            } else {
                                topPadding = (int) rightArrowRect.top;
                                bottomPadding = 0;
                            }
                            HorizontalFJGraphActivity.this.nextButton.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
                            HorizontalFJGraphActivity.this.nextButton.setLayoutParams(rightArrowParams);
                        }
                        if (HorizontalFJGraphActivity.this.closeButton != null) {
                            RectF closeRect = ScaleProxy.getStockRectRightBox();
                            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            closeParams.leftMargin = (int) closeRect.left - sidePadding;
                            RectF areaRect = ScaleProxy.getRectForMode(1);
                            float viewHeight = HorizontalFJGraphActivity.this.closeButton.getHeight();
                            int topPadding;
                            // closeBottomPadding is declared outside the branch and reset to 0 on
                            // each layout pass, so the fallback branch gives no bottom padding.
                            if (areaRect.height() > viewHeight && Math.abs(viewHeight) > 1e-06) {
                                topPadding = (int) (closeRect.top + (areaRect.height() - viewHeight) / 2.0F);
                                closeBottomPadding = (int) ((areaRect.height() - viewHeight) / 2.0F);
                            } else {
                                topPadding = (int) closeRect.top;
                            }
                            HorizontalFJGraphActivity.this.closeButton.setPadding(sidePadding, topPadding, sidePadding, closeBottomPadding);
                            HorizontalFJGraphActivity.this.closeButton.setLayoutParams(closeParams);
                        }
                        if (HorizontalFJGraphActivity.this.handicapView != null) {
                            RectF handicapRect = ScaleProxy.getStockRectAlt();
                            RelativeLayout.LayoutParams handicapParams = new RelativeLayout.LayoutParams((int) handicapRect.width(), (int) handicapRect.height());
                            handicapParams.topMargin = (int) handicapRect.top;
                            handicapParams.leftMargin = (int) handicapRect.left;
                            HorizontalFJGraphActivity.this.handicapView.setLayoutParams(handicapParams);
                        }
                        if (HorizontalFJGraphActivity.this.kLinePanel != null) {
                            RectF kLineRect = ScaleProxy.getStockRectSpan();
                            RelativeLayout.LayoutParams kLineParams = new RelativeLayout.LayoutParams((int) kLineRect.width(), (int) kLineRect.height());
                            kLineParams.topMargin = (int) kLineRect.top;
                            kLineParams.leftMargin = (int) kLineRect.left;
                            HorizontalFJGraphActivity.this.kLinePanel.setLayoutParams(kLineParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The animation listener holds the activity only through a WeakReference, so a running
        // breath animation does not keep a finished activity reachable.
        this.breathPoint = new GMinuteBreathPoint(new MinutePointAnimationListener(new WeakReference<>(this)));
        this.graphView = new GLGraphView(this);
        this.graphView.setGMinuteBreathPoint(this.breathPoint);
        this.graphView.setStockData(this.currentStockData);
        this.graphView.setListener(this);
        // A translucent surface, matching the window format set in onCreate.
        this.graphView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        RelativeLayout.LayoutParams graphParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.container.addView(this.graphView, graphParams);
        RectF toolbarRect = ScaleProxy.getStockRectX();
        LinearLayout.LayoutParams toolbarContainerParams = new LinearLayout.LayoutParams((int) toolbarRect.width(), (int) toolbarRect.height());
        this.toolbarView.setLayoutParams(toolbarContainerParams);
        this.toolbarView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams((int) toolbarRect.width(), (int) toolbarRect.height());
        toolbarParams.topMargin = (int) toolbarRect.top;
        toolbarParams.leftMargin = (int) toolbarRect.left;
        // The toolbar is added after the graph view, so it is drawn above it.
        this.container.addView(this.toolbarView, toolbarParams);
        this.toolsBar.setOnSelectedChangedListener(this);
        this.loadingView = new LoadingStatusView(this);
        // The loading overlay starts at the toolbar's bottom edge. Its height is the screen-width
        // figure minus that edge.
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (((float) JarEnv.sScreenWidth) - toolbarRect.bottom));
        loadingParams.topMargin = (int) toolbarRect.bottom;
        this.loadingView.setDefaultBackground();
        this.container.addView(this.loadingView, loadingParams);
        RectF closeButtonRect = ScaleProxy.getStockRectRightBox();
        this.closeButton = new ImageView(this);
        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeButtonLayoutParams.topMargin = (int) closeButtonRect.top;
        closeButtonLayoutParams.leftMargin = (int) closeButtonRect.left;
        this.container.addView(this.closeButton, closeButtonLayoutParams);
        this.closeButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.horizontal_graph_activity_close));
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts the orientation switch before closing, the same order
                // onDoubleClickGLView uses before returning to portrait.
                HorizontalFJGraphActivity.this.sendSwtichBroadCast();
                TPActivityHelper.closeActivity(HorizontalFJGraphActivity.this);
                if (HorizontalFJGraphActivity.this.pageFrom != 0) {
                }
            }
        });
        RectF leftArrowRect = ScaleProxy.getStockRectLeftBox();
        ImageView leftImage = new ImageView(this);
        RelativeLayout.LayoutParams leftArrowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftArrowParams.topMargin = (int) leftArrowRect.top;
        leftArrowParams.leftMargin = (int) leftArrowRect.left;
        this.container.addView(leftImage, leftArrowParams);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HorizontalFJGraphActivity.this.openPrevious();
            }
        });
        this.prevButton = leftImage;
        RectF rightArrowRect = ScaleProxy.getStockRectRightSlot();
        ImageView rightImage = new ImageView(this);
        RelativeLayout.LayoutParams rightArrowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightArrowParams.topMargin = (int) rightArrowRect.top;
        rightArrowParams.leftMargin = (int) rightArrowRect.left;
        this.container.addView(rightImage, rightArrowParams);
        try {
            // The arrow images are set through the skin-aware dynamicAddView, so they follow skin
            // changes. Any failure leaves the arrows without an image.
            dynamicAddView(leftImage, "src", R.drawable.horizontal_graph_left_selector);
            dynamicAddView(rightImage, "src", R.drawable.horizontal_graph_right_selector);
        } catch (Exception e) {
        }
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HorizontalFJGraphActivity.this.openNext();
            }
        });
        this.nextButton = rightImage;
        // Called after both arrows exist, because it works on prevButton and nextButton.
        updateNavButtons();
        RectF handicapRect = ScaleProxy.getStockRectAlt();
        this.handicapView = new HorizontalHandicapHSVerticalDetailView(this);
        // 2002 is passed as given. The view is placed in the ScaleProxy alt rectangle, and its
        // initial width is taken from that rectangle.
        this.handicapView.setScreenMode(2002);
        this.handicapView.setStockData(this.currentStockData);
        RelativeLayout.LayoutParams handicapParams = new RelativeLayout.LayoutParams((int) handicapRect.width(), (int) handicapRect.height());
        handicapParams.topMargin = (int) handicapRect.top;
        handicapParams.leftMargin = (int) handicapRect.left;
        this.handicapView.setInitWidth((int) handicapRect.width());
        this.container.addView(this.handicapView, handicapParams);
        RectF kLineRect = ScaleProxy.getStockRectSpan();
        RelativeLayout.LayoutParams kLineParams = new RelativeLayout.LayoutParams((int) kLineRect.width(), (int) kLineRect.height());
        kLineParams.topMargin = (int) kLineRect.top;
        kLineParams.leftMargin = (int) kLineRect.left;
        this.kLinePanel = new KLineChoosePanel(this);
        this.kLinePanel.setFqAndIndicatorVisible(true, true);
        this.container.addView(this.kLinePanel, kLineParams);
        // The guide overlay is shown at most once. The shown flag is saved as soon as the overlay
        // is added, not when it is dismissed.
        if (!AppGuideStatusCtrl.isStockDetailHorizontalScreenGuideAlreadyShown()) {
            RelativeLayout guideLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.stockgraphics2_guide_view, null, false);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint({"ClickableViewAccessibility"})
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the guide removes the view found by the guide layout id, and
                    // returns true so the touch does not reach the chart below.
                    RelativeLayout guideLayout = (RelativeLayout) HorizontalFJGraphActivity.this.findViewById(R.id.stockgraphics2_graph_activity_guide_layout);
                    if (guideLayout != null) {
                        HorizontalFJGraphActivity.this.container.removeView(guideLayout);
                    }
                    return true;
                }
            });
            AppGuideStatusCtrl.setGuideStockDetailHorizontalScreenAlreadyShowup(true);
            container.addView(guideLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Puts the current jetton data back under the same key, for use when returning to the
     * activity; it is skipped when the renderer or its current render is not yet set.
     */
    private void reregisterGraphData() {
        if (!(this.graphView == null || this.graphView.render == null || this.graphView.render.currentRender == null)) {
            int jettonType = this.graphView.render.currentRenderType;
            GGraphDataRegister.register(this.currentStockData.mStockCode, jettonType, GGraphDataRegister.lookup(this.currentStockData.mStockCode, jettonType));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.graphView != null) {
            this.graphView.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes to fund pushes for the screen's visible time; onPause unsubscribes.
        FundDetailPushManager.getInstance().subscribe(this);
        ColorFontStyle.refreshFlucColors();
        // Reapplies the remembered tab. onPause sets selectedIndex to -1, so if the toolbar
        // reports the selection through selectedIndexChanged, the index differs there and a full
        // load runs.
        this.toolsBar.setSelectedIndex(this.restoredIndex, false, true);
        reregisterGraphData();
        // Repeats the refresh timer at the app's auto-refresh interval. Each firing reaches
        // taskNeedDeduce under this task name.
        TPTaskScheduler.shared().addTask("stockpage_setting_timer_refresh", this, AppRunningStatus.shared().autoRefreshInterval());
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    @Override
    @TargetApi(16)
    @SuppressLint({"NewApi"})
    protected void onPause() {
        // Stops pushes, the timer and any outstanding request first, so no callback works on data
        // after the screen is paused.
        FundDetailPushManager.getInstance().unsubscribe(this);
        TPTaskScheduler.shared().removeTask("stockpage_setting_timer_refresh");
        FundDataCallCenter.getInstance().cancelRequest(this.fundRequestId);
        if (this.toolsBar != null) {
            // Moves the live selection into restoredIndex and clears it, so onResume selects the
            // same tab again and saved state still finds it.
            this.restoredIndex = this.selectedIndex;
            this.selectedIndex = -1;
            this.toolsBar.clearSelectedIndex();
        }
        // removeOnGlobalLayoutListener exists from API 16; older systems need the deprecated
        // removeGlobalOnLayoutListener.
        if (JarEnv.sOsVersionInt >= 16) {
            this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        } else {
            this.container.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (this.graphView != null) {
            this.graphView.onPause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the app-wide flag so another graph activity can be created, then gives back the
        // bitmap hold taken in onCreate and frees unused bitmaps.
        AppRunningStatus.hasCreateGraphActivity = false;
        BitmapAllocManager.getInstance().release();
        BitmapAllocManager.getInstance().recycleUnused();
        ProgramFactory.releaseInstance();
        if (this.breathPoint != null) {
            // Stops the breath animation, so its listener stops asking the graph view to render.
            this.breathPoint.setGMinuteBreathPointAnimState(false);
        }
        if (this.graphView != null) {
            this.graphView.removeListener(this);
        }
        if (this.handicapView != null) {
            this.handicapView.release();
        }
        super.onDestroy();
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        // Runs only for the refresh timer's task, and only when the market allows auto-refresh for
        // this stock. It loads as an auto refresh, with no loading overlay and no view visibility
        // changes.
        if (taskName.equals("stockpage_setting_timer_refresh") && this.graphView != null && canAutoRefresh()) {
            loadStockData(true, false, false);
        }
    }

    private boolean canAutoRefresh() {
        // False when there is no stock, so the timer does nothing until a stock is set.
        return this.currentStockData != null && MarketsStatus.shared().isCanAutoRefresh(this.currentStockData);
    }

    @Override
    public boolean selectedIndexChanged(View bar, int index) {
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
            this.graphView.updateStockData(this.graphTypes[this.selectedIndex], this.currentStockData);
            this.graphView.resetState();
            loadStockData(false, true, true);
        }
        return true;
    }

    /**
     * Needs selectedIndex in 0..4, because it indexes dataTypes and graphTypes. needRecalculateBmp
     * shows loading overlay 6, isAutoRefresh marks a timer-driven load, and updateViews re-decides
     * which side panels are visible.
     */
    private void loadStockData(boolean isAutoRefresh, boolean needRecalculateBmp, boolean updateViews) {
        if (needRecalculateBmp) {
            this.loadingView.setLoadingType(6);
        }
        if (this.breathPoint != null) {
            this.breathPoint.updateMinuteBreakPointAnimState(this.currentStockData, this.dataTypes[this.selectedIndex]);
        }
        // Registers the realtime quote under key 6 before the request, so the request and its
        // handlers find the same object.
        GGraphDataRegister.register(this.currentStockData.mStockCode, 6, this.realtimeData);
        // Cancelling the previous request keeps at most one in flight, so a late answer for an old
        // tab or old mode does not arrive after the switch.
        FundDataCallCenter.getInstance().cancelRequest(this.fundRequestId);
        this.refreshPending = false;
        // The last argument is true for user-driven loads and false for timer refreshes. The
        // returned id is kept for later cancellation.
        this.fundRequestId = FundDetailPushManager.getInstance().requestFundData(this.currentStockData, this.realtimeData, this.dataTypes[this.selectedIndex], this, !isAutoRefresh);
        updateHandicapRefresh(isAutoRefresh);
        sendRefreshBroadcast(this.currentStockData, isAutoRefresh);
        if (updateViews) {
            if (this.handicapView != null) {
                // The price-detail panel shows only for the first graph type (119) and only when
                // the stock status is not 'D'.
                if (this.currentStockData.mStockStatus == 'D' || this.graphTypes[this.selectedIndex] != 119) {
                    this.handicapView.setVisibility(View.GONE);
                } else {
                    this.handicapView.setVisibility(View.VISIBLE);
                }
            }
            if (this.kLinePanel != null) {
                // The K-line option panel shows only when the rendered type is in
                // GGraphDataRegister group one and the stock is FJ; in every other case it is
                // hidden.
                if (GGraphDataRegister.isGroupOne(this.graphView.render.currentRenderType)) {
                    if (this.currentStockData.isFJ()) {
                        this.kLinePanel.setVisibility(View.VISIBLE);
                        this.kLinePanel.setFqAndIndicatorVisible(true, true);
                    } else {
                        this.kLinePanel.setVisibility(View.GONE);
                    }
                } else {
                    this.kLinePanel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Renders only when the given type is the one on screen. A response for another type only
     * updates its register entry. It assumes graphView.render is not null.
     */
    private void requestRenderForType(int type) {
        if (this.graphView != null && type == this.graphView.render.currentRenderType) {
            this.graphView.requestRender();
        }
    }

    /**
     * This can only raise the flag. Only loadStockData clears it.
     */
    private void setRefreshPending(boolean refreshing) {
        if (refreshing) {
            this.refreshPending = true;
        }
    }

    /**
     * True while a fetch is running, or once a fetched response has been accepted since the last
     * load.
     */
    private boolean shouldRefresh(boolean isFetching) {
        return isFetching || this.refreshPending;
    }

    @Override
    public void onGetHistoryData(String stockCode) {
        if (this.selectedIndex >= 0 && this.selectedIndex < this.dataTypes.length) {
            FundDataCallCenter.getInstance().startRequestByDate(this.currentStockData, this.realtimeData, stockCode, this.dataTypes[this.selectedIndex], this);
        }
    }

    @Override
    public void onTouchListener(boolean isTouching) {
        // Hides the toolbar while the chart is being touched, and shows it again on release.
        if (isTouching) {
            this.toolbarView.setVisibility(View.GONE);
        } else {
            this.toolbarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDoubleClickGLView() {
        sendSwtichBroadCast();
        super.backPortrait();
    }

    @Override
    public void onFundDataComplete(BaseStockData stock, int source, HangqingStockData request, boolean isFetching) {
        if (source == 16) {
            onMinuteDataLoaded(request, isFetching);
        } else if (source == 17) {
            onFundLineDataLoaded(request, isFetching);
        } else if (source == 18 || source == 129 || source == 132) {
            onKLineDataLoaded(request, isFetching, 3, source);
        } else if (source == 19 || source == 130 || source == 133) {
            onKLineDataLoaded(request, isFetching, 4, source);
        } else if (source == 20 || source == 131 || source == 134) {
            onKLineDataLoaded(request, isFetching, 5, source);
        }
        scheduleRefresh();
    }

    @Override
    public void onFundDataFailed(BaseStockData stock, int source, int errorCode, int reason, boolean isFetching) {
        // Called with false, this only checks refreshPending. Once a fetched response has been
        // accepted, a later failure leaves the chart as it is instead of showing error overlay 5.
        if (!shouldRefresh(false)) {
            this.loadingView.setLoadingType(5);
        }
        if (source == 16) {
            onMinuteDataFailed();
        } else if (source == 17) {
            onFundLineDataFailed();
        } else if (source == 18 || source == 129 || source == 132) {
            onKLineDataFailed(3);
        } else if (source == 19 || source == 130 || source == 133) {
            onKLineDataFailed(4);
        } else if (source == 20 || source == 131 || source == 134) {
            onKLineDataFailed(5);
        }
    }

    /**
     * The state codes chosen here are also passed to the loading view. Status 'D' gives 3, 'U'
     * gives 2, a successful conversion gives 1, and a failed conversion or an exception gives 5.
     */
    private void onMinuteDataLoaded(Object request, boolean isFetching) {
        StockMinuteData data = (StockMinuteData) request;
        int minuteStatus = 5;
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, 1);
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        // The entry is shared with the renderer through the register, so it is filled and
        // registered only while its lock is held.
        minuteData.dataLock.lock();
        try {
            if (this.currentStockData.mStockStatus == 'D') {
                minuteData.state = 3;
            } else if (this.currentStockData.mStockStatus == 'U') {
                minuteData.state = 2;
            } else if (GFundGrahDataConverter.fillMinuteGraphData(data, minuteData)) {
                minuteData.state = 1;
            } else {
                minuteData.state = 5;
            }
            minuteStatus = minuteData.state;
            GGraphDataRegister.register(this.currentStockData.mStockCode, 1, minuteData);
        } catch (Exception e) {
            e.printStackTrace();
            minuteStatus = 5;
        } finally {
            minuteData.dataLock.unlock();
        }
        // A fetched response that failed returns early, so it neither raises refreshPending nor
        // changes the overlay or the chart.
        if (isFetching) {
            if (minuteStatus == 5) {
                return;
            }
            setRefreshPending(true);
        }
        if (minuteStatus == 1) {
            // The breath point animates only while the market reports open for this stock and its
            // status is 'O'. It is started only if not already running, and it is stopped in every
            // other case.
            if (MarketsStatus.shared().getMarketStatuesByStock(this.currentStockData) && this.currentStockData.mStockStatus == 'O') {
                if (!this.breathPoint.isAnimRunning()) {
                    this.breathPoint.initGMinuteBreathPoint();
                    this.breathPoint.startGMinuteBreathPointAnim();
                }
            } else {
                this.breathPoint.setGMinuteBreathPointAnimState(false);
            }
            requestRenderForType(1);
        }
        // Updates the price-detail panel from the realtime quote even when the minute data failed,
        // but only for an FJ stock whose status is not 'D' and that has realtimeLongHS data.
        if (this.currentStockData.isFJ() && this.handicapView != null && this.currentStockData.mStockStatus != 'D' && this.realtimeData != null && this.realtimeData.realtimeLongHS != null) {
            this.handicapView.updateData(this.realtimeData, this.realtimeData.realtimeLongHS.mMingXiData, this.realtimeData.realtimeLongHS.cqYesterday);
        }
        this.loadingView.setLoadingType(minuteStatus);
    }

    private void onMinuteDataFailed() {
        // Marks the entry failed (5) only if it was never filled (state 0). Data already shown
        // stays on screen after a failed refresh.
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, 1);
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        minuteData.dataLock.lock();
        try {
            if (minuteData.state == 0) {
                minuteData.state = 5;
                GGraphDataRegister.register(this.currentStockData.mStockCode, 1, minuteData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            minuteData.dataLock.unlock();
        }
        if (this.currentStockData.isFJ() && this.handicapView != null && this.currentStockData.mStockStatus != 'D' && this.realtimeData != null && this.realtimeData.realtimeLongHS != null) {
            this.handicapView.updateData(this.realtimeData, this.realtimeData.realtimeLongHS.mMingXiData, this.realtimeData.realtimeLongHS.cqYesterday);
        }
    }

    private void onFundLineDataLoaded(Object request, boolean isFetching) {
        GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, 11);
        FundFJJingzhiData fundData = (FundFJJingzhiData) request;
        // -1 until a successful conversion copies historyLoadStatus into it. Only that value
        // decides below between rendering and resuming the history pull.
        byte step = (byte) -1;
        if (fundLineData == null) {
            fundLineData = new GFundLineData();
        }
        fundLineData.dataLock.lock();
        int fundLineStatus = 5;
        try {
            if (fundData.mBaseStockData.mStockStatus == 'D') {
                fundLineData.state = 3;
            } else if (fundData.mBaseStockData.mStockStatus == 'U') {
                fundLineData.state = 2;
            } else if (GFundGrahDataConverter.fillFJJingzhiGraphData(fundData, fundLineData, false, false)) {
                fundLineData.state = 1;
                step = fundLineData.historyLoadStatus;
            } else {
                fundLineData.state = 5;
                // On a failed conversion the error overlay is shown and, if key 11 is on screen, a
                // render is requested, while the lock is still held.
                this.loadingView.setLoadingType(5);
                requestRenderForType(11);
            }
            fundLineStatus = fundLineData.state;
            // Axis labels are rebuilt for every state, including 2 and 3, before the entry is
            // registered.
            fundLineData.buildHorizontalLabels();
            GGraphDataRegister.register(fundData.mBaseStockData.mStockCode, 11, fundLineData);
        } catch (Exception e) {
            e.printStackTrace();
            fundLineStatus = 5;
        } finally {
            fundLineData.dataLock.unlock();
        }
        if (isFetching) {
            if (fundLineStatus == 5) {
                return;
            }
            setRefreshPending(true);
        }
        if (fundLineStatus == 1) {
            // A load status of 3 from conversion (all history loaded) springs the graph back
            // instead of rendering this type.
            if (step != 3) {
                requestRenderForType(11);
            } else {
                this.graphView.resumeHistoryPull();
            }
        }
        this.loadingView.setLoadingType(fundLineStatus);
    }

    private void onFundLineDataFailed() {
        GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, 11);
        if (fundLineData == null) {
            fundLineData = new GFundLineData();
        }
        fundLineData.dataLock.lock();
        try {
            // A never-filled entry (state 0) is marked failed. An entry that already holds data is
            // kept, and the graph view's beginHistoryPull is called instead.
            if (fundLineData.state == 0) {
                fundLineData.state = 5;
                GGraphDataRegister.register(this.currentStockData.mStockCode, 11, fundLineData);
            } else {
                this.graphView.beginHistoryPull();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here still runs the finally block, so the lock is always released.
            return;
        } finally {
            fundLineData.dataLock.unlock();
        }
    }

    /**
     * task is the register key (3, 4 or 5), and source is the data type code that came back. The
     * fq type used for conversion comes from the code, so the data is converted under the mode
     * that was requested, not under the current one.
     */
    private void onKLineDataLoaded(Object request, boolean isFetching, int task, int source) {
        int graphFuquanType = StockGraphType.getFqType(source);
        FundFJKLineData fundData = (FundFJKLineData) request;
        GKlinesData klineData = (GKlinesData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, task);
        if (klineData == null) {
            klineData = new GKlinesData();
        }
        byte fuquanType = (byte) -1;
        klineData.dataLock.lock();
        int klineStatus = 5;
        try {
            // labelType follows the key: 3 gives 0, 4 gives 1, and 5 gives 2.
            switch (task) {
                case 3:
                    klineData.labelType = (byte) 0;
                    break;
                case 4:
                    klineData.labelType = (byte) 1;
                    break;
                case 5:
                    klineData.labelType = (byte) 2;
                    break;
                default:
                    break;
            }
            // Unlike the minute and fund-line handlers, only status 'U' short-circuits here; 'D'
            // still goes through conversion.
            if (this.currentStockData.mStockStatus == 'U') {
                klineData.state = 2;
            } else {
                // Clears the stale data once, right after a fq change, and lowers the flag, so
                // later responses are merged as usual.
                if (this.needsKLineReset) {
                    klineData.clearByMask(false, 2);
                    this.needsKLineReset = false;
                }
                if (GFundGrahDataConverter.fillKLineGraphData(fundData, klineData, graphFuquanType, task, false, fundData.mIsFromPush)) {
                    klineData.state = 1;
                    fuquanType = klineData.historyDataLoadStatus;
                } else {
                    klineData.state = 5;
                }
            }
            this.currentKLineType = task;
            klineStatus = klineData.state;
            // Recomputes both indicator series over all klines after each fill. The indicator mode
            // uses key 1 and the graph indicator mode uses key 0, matching the keys that
            // indicatorClickProcess receives.
            IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorMode(), klineData.klines, klineData.klines.size(), 1);
            IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getGraphIndicatorMode(), klineData.klines, klineData.klines.size(), 0);
            // pixelWidth and horizontalAxisLength hold the stock's indicator types, the same two
            // fields that indicatorClickProcess sets for keys 1 and 0.
            klineData.pixelWidth = IndicatorGraphUtils.getIndicatorType(this.currentStockData);
            klineData.horizontalAxisLength = IndicatorGraphUtils.getSecondaryIndicatorType(this.currentStockData);
            klineData.buildHorizontalLabels();
            GGraphDataRegister.register(this.currentStockData.mStockCode, task, klineData);
        } catch (Exception e) {
            e.printStackTrace();
            klineStatus = 5;
        } finally {
            klineData.dataLock.unlock();
        }
        if (isFetching) {
            if (klineStatus == 5) {
                return;
            }
            setRefreshPending(true);
        }
        if (klineStatus == 1) {
            if (fuquanType != 3) {
                requestRenderForType(task);
            } else {
                this.graphView.resumeHistoryPull();
            }
        } else if (klineStatus == 5) {
            this.graphView.beginHistoryPull();
        }
        this.loadingView.setLoadingType(klineStatus);
    }

    private void onKLineDataFailed(int task) {
        GKlinesData klineData = (GKlinesData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, task);
        if (klineData == null) {
            klineData = new GKlinesData();
        }
        klineData.dataLock.lock();
        try {
            // The reset flag is honored here too, so a failed first response after a fq change
            // still clears the old data.
            if (this.needsKLineReset) {
                klineData.clearByMask(false, 2);
                this.needsKLineReset = false;
            }
            if (klineData.state == 0) {
                klineData.state = 5;
                GGraphDataRegister.register(this.currentStockData.mStockCode, task, klineData);
            } else {
                this.graphView.beginHistoryPull();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            klineData.dataLock.unlock();
        }
    }

    @Override
    protected Bundle fillBundle(Bundle bundle) {
        if (this.selectedIndex >= 0 && this.selectedIndex < this.dataTypes.length) {
            // Stores the data type code, not the tab index. For example, tab 2 under mode 1 stores
            // 129, which onCreate reads back as 129 % 16 = 1. Without a selection the key is left
            // out.
            bundle.putInt("current", this.dataTypes[this.selectedIndex]);
        }
        return bundle;
    }

    @Override
    public void indicatorClickProcess(int key, int indicatorType) {
        GKlinesData klineData = (GKlinesData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, this.currentKLineType);
        if (klineData != null) {
            // Indicator types 256 and 273 are assigned without computation; every other type needs
            // the loaded klines.
            if (!(indicatorType == 256 || indicatorType == 273)) {
                // Without klines there is nothing to compute, so the method returns without
                // changing the stored type.
                if (klineData.klines == null) {
                    return;
                }
                IndicatorAlgorithmUtils.calculateByType(indicatorType, klineData.klines, klineData.klines.size(), key);
            }
            if (key == 0) {
                klineData.horizontalAxisLength = indicatorType;
            } else {
                klineData.pixelWidth = indicatorType;
            }
            requestRenderForType(this.currentKLineType);
        }
    }

    @Override
    public void fqClickProcess(int type) {
        // The reset flag is set before the load, so the first K-line callback of the new mode
        // clears the old data. The touch-line timer is removed so it does not fire on the reset
        // graph.
        this.needsKLineReset = true;
        TPTaskScheduler.shared().removeTask("portfolio_graphic_hori_touchline_time");
        this.graphView.resetState();
        setDataTypesByFuquan(type);
        // Shows the loading overlay but leaves the panel visibility alone, because the tab is the
        // same.
        loadStockData(false, true, false);
        showToolbar();
    }

    private void showToolbar() {
        if (this.toolbarView != null) {
            this.toolbarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onJettonPlayStateChanged(int playState) {
    }

    private void updateHandicapRefresh(boolean isFetching) {
        // Only the first tab's data type (16) drives the panel's loading state, and only while the
        // panel is visible. This also indexes dataTypes, so a tab must be selected.
        if (this.handicapView != null && this.handicapView.getVisibility() == View.VISIBLE && this.currentStockData != null && this.dataTypes[this.selectedIndex] == 16) {
            this.handicapView.setLoading(isFetching);
        }
    }

    @Override
    public BaseStockData getCurStockData() {
        return this.currentStockData;
    }

    private void sendRefreshBroadcast(BaseStockData stockData, boolean isAutoRefresh) {
        // Sends an in-process broadcast of the refresh with the stock code and the auto flag. It
        // is skipped when there is no application context or stock.
        if (!(PConfiguration.sApplicationContext == null || stockData == null)) {
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(new Intent("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH").putExtra("stockCode", stockData.getStockCodeStr()).putExtra("isAutoRefresh", isAutoRefresh));
        }
    }

    private void scheduleRefresh() {
        // When the quote's createTime has moved to a new day since the last one seen, all data is
        // reloaded after 15 seconds without the overlay. The tab check runs when the reload fires,
        // because onPause may have cleared the selection by then.
        if (this.realtimeData != null && this.realtimeData.realtimeLongHS != null && isNewDay(this.realtimeData.realtimeLongHS.createTime) && this.graphView != null) {
            this.graphView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HorizontalFJGraphActivity.this.selectedIndex >= 0) {
                        HorizontalFJGraphActivity.this.loadStockData(false, false, false);
                    }
                }
            }, 15000);
        }
    }

    /**
     * Null, empty and zero times are ignored and do not update the record. Otherwise the result is
     * true only when a previous time exists and compareTTimeByDay returns 1 against it, and the
     * time is stored either way. So the first valid time always returns false, and a later time
     * that compares as 1 returns true once.
     */
    private boolean isNewDay(TTime createTime) {
        boolean result = false;
        if (!(createTime == null || TextUtils.isEmpty(createTime.toString()) || createTime.isZero())) {
            if (this.lastRefreshTime != null && 1 == createTime.compareTTimeByDay(this.lastRefreshTime)) {
                result = true;
            }
            this.lastRefreshTime = createTime;
        }
        return result;
    }

    /**
     * Static, and holding the activity only weakly, so it does not keep the activity alive. Each
     * animation frame requests a render, and frames are ignored once the activity has been
     * collected.
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {
        private WeakReference<HorizontalFJGraphActivity> activityRef;

        MinutePointAnimationListener(WeakReference<HorizontalFJGraphActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onAnimUpdate(float value, int collectionType) {
            HorizontalFJGraphActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.graphView.requestRender();
            }
        }
    }
}
