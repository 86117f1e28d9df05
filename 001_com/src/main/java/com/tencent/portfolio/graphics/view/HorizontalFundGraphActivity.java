/*
 * Shows a full-screen landscape chart for one fund, offering two tabs when the stock reports
 * isHBJJ and three when it reports isKJ. onCreate reads the stock and its navigation list from the
 * intent, fills the parallel graphTypes and dataTypes arrays, and initViews stacks a GLGraphView
 * plus overlay controls placed by ScaleProxy rectangles. Choosing a tab or an income option sets
 * selectedIndex and calls requestFundData, which asks FundDataCallCenter for
 * graphTypes[selectedIndex]. Replies arrive in onFundDataComplete or onFundDataFailed, which store
 * converted line data in GGraphDataRegister under integer keys and request a redraw. onResume
 * starts a refresh timer and onPause removes it, parking the current tab in previousIndex so
 * onResume can select it again.
 */
package com.tencent.portfolio.graphics.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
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

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.graphics.commonobj.BitmapAllocManager;
import com.tencent.portfolio.graphics.data.GFundGrahDataConverter;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.FundHBData;
import com.tencent.portfolio.stockpage.data.FundKJGuzhiData;
import com.tencent.portfolio.stockpage.data.FundKJJIngzhiData;
import com.tencent.portfolio.stockpage.data.FundMonetaryFundMarketData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HorizontalFundGraphActivity extends HorizontalBaseGraphActivity implements TPTaskScheduler.TPTimerTaskDelegate, ToolsBar.SelectChangedListener,GLGraphView.IGLGraphViewNoticeActivity, FundDataCallCenter.GetFundDataCallback
{
    /**
     * Looked up under register key 6 in onCreate, or built from the stock when absent;
     * requestFundData registers it under key 6 again before each request and passes it to every
     * request.
     */
    private StockRealtimeData realtimeData = null;
    /**
     * Graph type from the "current" extra, or from saved state when present; initToolsBar uses it
     * to pick the first KJ tab, onResume hands it to the income panel, and onSaveInstanceState
     * falls back to it.
     */
    private int currentType                 = 0;
    /**
     * Tab index that onResume selects on the toolbar; set from currentType in onCreate and from
     * selectedIndex in onPause, with -1 meaning none.
     */
    private int previousIndex                 = -1;
    /**
     * Index into graphTypes and dataTypes of the tab being shown; onPause resets it to -1, and
     * requestFundData does nothing while it is out of range.
     */
    private int selectedIndex               = -1;
    RelativeLayout graphContainer           = null;
    private FundIncomeChoosePanel incomePanel = null;
    private GLGraphView graphView           = null;
    private ToolsBar toolsBar               = null;
    private View toolbarView;
    private LoadingStatusView loadingStatusView = null;
    private ImageView closeButton               = null;
    /**
     * Graph type for each toolbar slot: the HBJJ case fills slots 0 and 1, the KJ case all three,
     * and slots that are not filled stay 0.
     */
    private int[] graphTypes                    = new int[3];
    private boolean needsReload                 = false; // 刷新已返回过数据时为true，此后请求失败不再显示错误状态

    /**
     * Kept parallel to graphTypes; the entry for the selected slot is what
     * graphView.updateStockData receives, and in the KJ case slot 0 follows the income choice
     * through mapIncomeDataType.
     */
    private int[] dataTypes = new int[3];

    /**
     * Id of the latest startRequest, cancelled in onPause; it stays -1 until the first request.
     */
    private int requestId = -1;

    /**
     * Built in initViews and attached in onResume; it repositions the overlay views whenever the
     * ScaleProxy scale differs from the last one it saw.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Shared with graphView; onFundDataComplete starts it for type 22 while the market is open,
     * and onDestroy stops it.
     */
    private GMinuteBreathPoint minuteBreathPoint = null;

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // This saves the graph type of the selected or remembered tab under "current", which
        // onCreate reads as a graph type.
        super.onSaveInstanceState(outState);
        // onPause moves selectedIndex into previousIndex and sets it to -1, so when saving runs
        // after onPause the fallback still keeps the tab in use.
        int index = (this.selectedIndex >= 0) ? this.selectedIndex : this.previousIndex;
        // When both indexes are -1, or the index is past the array, the original currentType is
        // saved instead.
        if (index >= 0 && index < this.graphTypes.length) {
            outState.putInt("current", this.graphTypes[index]);
        } else {
            outState.putInt("current", this.currentType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Android requires window features to be requested before content is added, so this runs
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // The program factory reset and the bitmap acquire here are matched by releaseInstance,
        // release and recycleUnused in onDestroy.
        ProgramFactory.releaseInstance();
        BitmapAllocManager.getInstance().acquire();


        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置全屏

        setContentView(R.layout.stockgraphic_fund_graphic_horizontal_activity);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Without extras, or with a null stock or code below, onCreate returns early and builds no
        // toolbar or views; onResume, onStart and onStop check their views for null before using
        // them.
        if (b != null) {
            // 接收参数
            this.currentStockData = (BaseStockData) b.get("BaseStockData");
            if (this.currentStockData == null || this.currentStockData.mStockCode == null) {
                return;
            }

            SmartDBDataModel.shared().addStockInfoType(this.currentStockData);

            // The cached list is used only when "simpledatalist" is absent, a cache key is
            // present, and the cached object is a non-empty ArrayList whose first element is a
            // BaseStockData; only that first element's type is checked. In every other case the
            // list comes from the "stockList" extra.
            if(b.get("simpledatalist") == null && b.get("simpledatalist_cache_key") != null ){
                String cache_key = (String)b.get("simpledatalist_cache_key");
                Object data = GlobalCacheServiceImpl.getInstance().get(cache_key);
                if(data instanceof ArrayList){
                    if(! ((ArrayList)data).isEmpty()){
                        if(((ArrayList)data).get(0) instanceof BaseStockData){
                            this.stockDataList = (ArrayList) data;
                        }
                    }
                }
            }else{
                this.stockDataList = (ArrayList) b.get("stockList");
            }

            // When no list could be found, a one-element list with the current stock is used, so
            // prev and next navigation works on a list that holds this stock.
            if (this.stockDataList == null) {
                this.stockDataList = new ArrayList<BaseStockData>();
                this.stockDataList.add(this.currentStockData);
            }

            if( this.currentStockData.mStockCode != null ){
                setCrashReportString(this.currentStockData.mStockCode.toString(12) );
            }

            // getInt returns 0 when the "current" key is missing.
            this.currentType = b.getInt("current");
            // 拿到实时数据
            this.realtimeData = (StockRealtimeData) GGraphDataRegister.lookup(
                    this.currentStockData.mStockCode, 6);
            if (this.realtimeData == null) {
                this.realtimeData = new StockRealtimeData(this.currentStockData);
            }

            // Saved state wins over the intent, so after a recreation the tab saved in
            // onSaveInstanceState is restored rather than the one first requested.
            if (savedInstanceState != null) {
                // 切换横竖屏的Bundle 还有这个
                this.currentType = savedInstanceState.getInt("current");
            }

            // previousIndex is derived here, before initToolsBar, and onResume later selects it on
            // the toolbar.
            this.previousIndex = StockGraphType.getGraphTypeIndex(this.currentType);

            // initToolsBar has to run before initViews, which adds toolbarView to the container
            // and registers this activity as the toolbar's listener.
            initToolsBar();

            this.initViews();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // graphView.onResume runs in onStart and graphView.onPause runs in onStop, so the GL view
        // is active while the activity is visible.
        if((graphView != null) ){
            graphView.onResume();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Colours are refreshed before the tab is re-selected, so a redraw started by that
        // selection uses the current colour set.
        ColorFontStyle.refreshFlucColors();
        // Re-selects the tab remembered in previousIndex; selectedIndexChanged, registered as the
        // toolbar listener in initViews, is where the selection is copied into selectedIndex and a
        // request is started.
        if(toolsBar != null)
            toolsBar.setSelectedIndex(this.previousIndex,false,true);
        this.refreshRegisteredData();

        // Falls back to looking up the container when initViews did not run.
        if(graphContainer == null)
            graphContainer = (RelativeLayout) findViewById(R.id.FundGraphGLViewContainer);

        // The listener is only created in initViews, so this adds null when onCreate returned
        // early.
        if(graphContainer != null)
            graphContainer.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        // The task name must match the one removed in onPause and the one checked in
        // taskNeedDeduce; the interval comes from AppRunningStatus.
        TPTaskScheduler.shared().addTask("stockpage_setting_timer_refresh", this,
                AppRunningStatus.shared().autoRefreshInterval());

        if(this.incomePanel != null){
            this.incomePanel.setLeijiType(currentType);
        }
    }

    /**
     * Fills the slot tables and inflates the matching toolbar layout; a stock that reports neither
     * isHBJJ nor isKJ leaves toolbarView and toolsBar null and every graph type 0.
     */
    private void initToolsBar(){
        // HBJJ stocks get two tabs: graph types 23 and 24, paired with data types 116 and 115.
        if (this.currentStockData.isHBJJ()){

            this.graphTypes[0] = 23;
            this.graphTypes[1] = 24;

            this.dataTypes[0] = 116;
            this.dataTypes[1] = 115;

            this.toolbarView = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_w7_toolbar,null,false);
            if(this.toolbarView != null){
                this.toolsBar = (ToolsBar)this.toolbarView.findViewById(R.id.stockdetail_graphbar);
            }
            if(this.toolsBar != null){
                // Clearing the selection leaves no tab selected until onResume selects
                // previousIndex.
                this.toolsBar.clearSelectedIndex();
            }

        }else if(this.currentStockData.isKJ()){
            this.graphTypes[0] = 65;

            // In the KJ case slot 0 is the income chart: 65 by default, or currentType when it is
            // 66, 67 or 68, the alternatives incomeClickProcess can switch to. For example,
            // currentType 67 gives graphTypes[0] = 67 and dataTypes[0] = 126.
            if(currentType == 66
                    || currentType == 67
                    || currentType == 68) {
                this.graphTypes[0] = this.currentType;
            }

            this.graphTypes[1] = 21;
            this.graphTypes[2] = 22;

            this.dataTypes[0] = 124;
            if(currentType == 66
                    || currentType == 67
                    || currentType == 68) {
                this.dataTypes[0] = this.mapIncomeDataType(this.currentType);
            }

            this.dataTypes[1] = 117;
            this.dataTypes[2] = 118;

            this.toolbarView = LayoutInflater.from(this).inflate(R.layout.stockdetails_graph_hr_toolbar,null,false);
            if(this.toolbarView != null){
                this.toolsBar = (ToolsBar)this.toolbarView.findViewById(R.id.stockdetail_graphbar);
            }
            if(this.toolsBar != null){
                this.toolsBar.clearSelectedIndex();
            }
        }
    }

    /**
     * Rewrites the slot graph types after an income choice; in the HBJJ case the argument is
     * ignored, and in the KJ case only slot 0 takes it.
     */
    private void setGraphTypes(int graphType){
        if(this.currentStockData.isHBJJ()){
            this.graphTypes[0] = 23;
            this.graphTypes[1] = 24;
        }else if(this.currentStockData.isKJ()){
            this.graphTypes[0] = graphType;
            this.graphTypes[1] = 21;
            this.graphTypes[2] = 22;
        }
    }

    /**
     * Only KJ slot 0 has a changeable data type; for other stocks the call does nothing.
     */
    private void setDataType(int dataType){
        if(this.currentStockData.isKJ()){
            this.dataTypes[0] = dataType;
        }
    }

    /**
     * Asks FundDataCallCenter for the graph type of the selected slot; the reply comes back
     * through onFundDataComplete or onFundDataFailed on this activity.
     */
    private void requestFundData(boolean bShowBottomLoadingAnimation) {
        // Loading type 6 is shown for loads the user starts; the timer refresh passes false, so
        // the chart is not covered during auto refresh.
        if (bShowBottomLoadingAnimation) {
            this.loadingStatusView.setLoadingType(6);
        }
        // Each new request clears the flag, so a failure is hidden only after a refresh reply for
        // this request run has come back with data.
        this.needsReload = false;
        if (this.selectedIndex >= 0 && this.selectedIndex < this.graphTypes.length) {
            // The breath point is told the graph type before the request, so its animation state
            // matches the chart being loaded.
            if(this.minuteBreathPoint != null){
                this.minuteBreathPoint.updateMinuteBreakPointAnimState(this.currentStockData, this.graphTypes[this.selectedIndex]);
            }

            GGraphDataRegister.register(currentStockData.mStockCode,
                    6, realtimeData);
            // requestId is kept so onPause can cancel the request that is still pending.
            this.requestId = FundDataCallCenter.getInstance().startRequest(this.currentStockData,this.realtimeData, this.graphTypes[this.selectedIndex], this);

            // The income panel is visible only for graph types 65 to 68, which can only sit in KJ
            // slot 0; INVISIBLE keeps its place in the layout.
            if(this.incomePanel != null){
                int graphType = this.graphTypes[this.selectedIndex];
                if(graphType == 65
                        || graphType == 66
                        || graphType == 67
                        || graphType == 68
                        ){
                    this.incomePanel.setVisibility(View.VISIBLE);
                }else{
                    this.incomePanel.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Maps an income graph type to its data type: 66 gives 125, 67 gives 126, 68 gives 127, and
     * anything else, including 65, gives 124.
     */
    private int mapIncomeDataType(int graphType){
        int resDataType = 124;

        switch (graphType){
            case 66:
                resDataType = 125;
                break;
            case 67:
                resDataType = 126;
                break;
            case 68:
                resDataType = 127;
                break;
        }
        return resDataType;
    }

    /**
     * Handles a pick on the income panel: it resets the graph, rewrites the slot-0 graph and data
     * types, points the graph view at the data type of the selected slot, then reloads. dataTypes
     * is indexed with selectedIndex directly, so a tab must be selected when this runs.
     */
    public void incomeClickProcess(int type){
        int dataType = this.mapIncomeDataType(type);
        this.graphView.resetState();
        this.setGraphTypes(type);
        this.setDataType(dataType);
        this.graphView.updateStockData(this.dataTypes[this.selectedIndex],this.currentStockData);
        this.requestFundData(true);

        // Shows the toolbar again, since onTouchListener can have hidden it.
        if(toolbarView != null){
            this.toolbarView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("InflateParams")
    private void initViews()
    {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // The scale is set from the screen size before any ScaleProxy rectangle below is read for
        // layout.
        ScaleProxy.setScale(dm.widthPixels, dm.heightPixels);


        this.graphContainer = (RelativeLayout) findViewById(R.id.FundGraphGLViewContainer);// 初始化数据容器

        // The last scale pair starts at 0, so the first layout pass normally repositions
        // everything; after that, work happens only when the scale pair changes.
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            private float lastScaleX = 0;
            private float lastScaleY = 0;

            @Override
            public void onGlobalLayout() {
                DisplayMetrics dm = new DisplayMetrics();
                HorizontalFundGraphActivity.this.getWindowManager()
                        .getDefaultDisplay().getMetrics(dm);

                float scaleX = ScaleProxy.getScaleX();
                float scaleY = ScaleProxy.getScaleY();

                if (scaleX != lastScaleX || scaleY != lastScaleY) {
                    lastScaleX = scaleX;
                    lastScaleY = scaleY;
                    // Writes the current scale values back to ScaleProxy before the rectangles are
                    // read.
                    ScaleProxy.setScale(scaleX, scaleY);

                    // Any exception while repositioning is printed and dropped; the last scale
                    // values are already updated, so the same scale is not tried again.
                    try {

                        if(HorizontalFundGraphActivity.this.toolbarView != null){
                            RectF rectf = ScaleProxy.getStockRectX();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)rectf.width(),(int)rectf.height());
                            layoutParams.topMargin = (int) rectf.top;
                            layoutParams.leftMargin = (int) rectf.left;

                            HorizontalFundGraphActivity.this.toolbarView.setLayoutParams(layoutParams);
                        }

                        // 15 dp of horizontal padding is put around each button; the next and
                        // close buttons also subtract it from their left margin, so the image
                        // itself starts at the rectangle's left edge.
                        int arrowPadding = (int) Util.dp2px(
                                HorizontalFundGraphActivity.this, 15);

                        // The previous button gets no margins, so its vertical position comes only
                        // from its top padding. When the mode-1 rectangle is taller than the
                        // button and the button has a height, the slack is split evenly: a height
                        // of 100 and a button of 40 give top = rect.top + 30 and bottom = 30.
                        // Before the button is measured its height is 0, so top padding is just
                        // rect.top.
                        if (prevButton != null) {
                            RectF rectf = ScaleProxy.getStockRectLeftBox();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // 按钮在区域内垂直居中，用上下padding实现
                            int top = 0;
                            int bottom = 0;

                            RectF temp = ScaleProxy.getRectForMode(1);
                            float leftHeight = prevButton.getHeight();
                            if (temp.height() > leftHeight
                                    && Math.abs(leftHeight) > 0.000001) {
                                top = (int) (rectf.top + (temp.height() - leftHeight)
                                        / 2);
                                bottom = (int) ((temp.height() - leftHeight)/2);
                            } else {
                                top = (int) rectf.top;
                            }

                            prevButton.setPadding(arrowPadding, top,
                                    arrowPadding, bottom);
                            prevButton.setLayoutParams(layoutParams);

                        }

                        // Same centering as the previous button, placed at the right slot
                        // rectangle.
                        if (nextButton != null) {
                            RectF rectf = ScaleProxy.getStockRectRightSlot();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = (int) rectf.left - arrowPadding;

                            int top = 0;
                            int bottom = 0;

                            RectF temp = ScaleProxy.getRectForMode(1);
                            float hRightaffic = nextButton.getHeight();
                            if (temp.height() > hRightaffic
                                    && Math.abs(hRightaffic) > 0.000001) {
                                top = (int) (rectf.top + (temp.height() - hRightaffic)
                                        / 2);
                                bottom = (int) ((temp.height() - hRightaffic) / 2);
                            } else {
                                top = (int) (rectf.top);
                            }
                            nextButton.setPadding(arrowPadding, top,
                                    arrowPadding, bottom);
                            nextButton.setLayoutParams(layoutParams);
                        }

                        // Same centering again, placed at the right box rectangle.
                        if (closeButton != null) {
                            RectF rectf = ScaleProxy.getStockRectRightBox();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = (int) rectf.left - arrowPadding;

                            int top = 0;
                            int bottom = 0;

                            RectF temp = ScaleProxy.getRectForMode(1);
                            float hCloseBtn = closeButton.getHeight();
                            if (temp.height() > hCloseBtn
                                    && Math.abs(hCloseBtn) > 0.000001) {
                                top = (int) (rectf.top + (temp.height() - hCloseBtn) / 2);
                                bottom = (int) ((temp.height() - hCloseBtn) / 2);
                            } else {
                                top = (int) (rectf.top);
                            }
                            closeButton.setPadding(arrowPadding, top,
                                    arrowPadding, bottom);
                            closeButton.setLayoutParams(layoutParams);
                        }

                        // The income panel takes the full size and position of the income
                        // rectangle.
                        if(HorizontalFundGraphActivity.this.incomePanel != null){
                            RectF rectf = ScaleProxy.getIncomeRect();
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)rectf.width(),(int)rectf.height());
                            layoutParams.topMargin = (int) rectf.top;
                            layoutParams.leftMargin = (int) rectf.left;

                            HorizontalFundGraphActivity.this.incomePanel.setLayoutParams(layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The listener holds the activity only weakly, so a running animation does not keep a
        // finished activity alive; each animation tick asks the graph view to render.
        this.minuteBreathPoint = new GMinuteBreathPoint(new MinutePointAnimationListener(new WeakReference<HorizontalFundGraphActivity>(this)));

        this.graphView = new GLGraphView(this);

        this.graphView.setGMinuteBreathPoint(this.minuteBreathPoint);
        this.graphView.setStockData(this.currentStockData);
        // This activity receives the graph's touch, double-click and history callbacks until
        // onDestroy removes it.
        this.graphView.setListener(this);

        this.graphContainer.addView(graphView, new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));

        // The toolbar is sized to the stock rectangle X; the RelativeLayout params passed to
        // addView below place it at that rectangle's top and left.
        RectF r = ScaleProxy.getStockRectX();
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams((int)r.width(),(int)r.height());
        if(this.toolbarView != null) {
            this.toolbarView.setLayoutParams(ps);
            this.toolbarView.setPadding(0,0,0,0);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)r.width(),(int)r.height());
        layoutParams.topMargin = (int) r.top;
        layoutParams.leftMargin = (int) r.left;

        // Added only when initToolsBar inflated a toolbar; toolsBar is then expected to be
        // non-null too, since it is used without a check.
        if(this.toolbarView != null) {
            this.graphContainer.addView(toolbarView,layoutParams);
            this.toolsBar.setOnSelectedChangedListener(this);
        }


        // 创建新的loading
        this.loadingStatusView = new LoadingStatusView(this);
        // The loading view starts at the bottom of the toolbar rectangle and is
        // JarEnv.sScreenWidth minus that bottom tall; for example, 1080 and 120 give a height of
        // 960.
        RelativeLayout.LayoutParams loadingStatusParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int)(JarEnv.sScreenWidth - r.bottom));
        loadingStatusParams.topMargin = (int) r.bottom;
        this.loadingStatusView.setDefaultBackground();
        this.graphContainer.addView(this.loadingStatusView, loadingStatusParams);


        RectF closeRect = ScaleProxy.getStockRectRightBox();
        this.closeButton = new ImageView(this);
        android.widget.RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeButtonParams.topMargin = (int) closeRect.top;
        closeButtonParams.leftMargin = (int) closeRect.left;

        this.graphContainer.addView(this.closeButton, closeButtonParams);
        this.closeButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.horizontal_graph_activity_close));
        // Close sends the switch broadcast first, then closes the activity.
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sendSwtichBroadCast();
                if (pageFrom != 0) {
                }
                TPActivityHelper.closeActivity(HorizontalFundGraphActivity.this);
            }
        });

        // 创建按钮
        RectF leftRect = ScaleProxy.getStockRectLeftBox();
        // The left arrow opens the previous stock through openPrevious.
        ImageView t_leftArrow = new ImageView(this);
        RelativeLayout.LayoutParams leftLS = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftLS.topMargin = (int) leftRect.top;
        leftLS.leftMargin = (int) leftRect.left;
        this.graphContainer.addView(t_leftArrow, leftLS);
        t_leftArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HorizontalFundGraphActivity.this.openPrevious();
            }
        });

        prevButton = t_leftArrow;

        RectF rightRect = ScaleProxy.getStockRectRightSlot();
        // The right arrow opens the next stock through openNext.
        ImageView t_rightArrow = new ImageView(this);
        RelativeLayout.LayoutParams rightLS = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightLS.topMargin = (int) rightRect.top;
        rightLS.leftMargin = (int) rightRect.left;

        this.graphContainer.addView(t_rightArrow, rightLS);
        t_rightArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HorizontalFundGraphActivity.this.openNext();
            }
        });

        // Arrow images are set through dynamicAddView with the "src" attribute; any exception is
        // dropped, leaving that arrow without an image.
        try {
            dynamicAddView(t_leftArrow, "src",
                    R.drawable.horizontal_graph_left_selector);
            dynamicAddView(t_rightArrow, "src",
                    R.drawable.horizontal_graph_right_selector);
        } catch (Exception e) {

        }

        nextButton = t_rightArrow;
        // Runs only after both prevButton and nextButton are assigned.
        this.updateNavButtons();

        RectF incomeRect = ScaleProxy.getIncomeRect();

        RelativeLayout.LayoutParams incomePanelLayoutParams = new RelativeLayout.LayoutParams((int)incomeRect.width(),(int)incomeRect.height());

        incomePanelLayoutParams.topMargin = (int) incomeRect.top;
        incomePanelLayoutParams.leftMargin = (int) incomeRect.left;

        this.incomePanel = new FundIncomeChoosePanel(this);
        this.graphContainer.addView(incomePanel, incomePanelLayoutParams);

        // The guide is added only when it has not been shown, and the shown flag is set before it
        // is added, so it appears once even if never touched. Its touch handler finds the guide by
        // id, removes it, and consumes every touch until then.
        if (!AppGuideStatusCtrl.isStockDetailHorizontalScreenGuideAlreadyShown()) {
            RelativeLayout guideLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.stockgraphics2_guide_view, null, false);

            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    RelativeLayout guideLayout = (RelativeLayout) findViewById(R.id.stockgraphics2_graph_activity_guide_layout);
                    if (guideLayout != null) {
                        graphContainer.removeView(guideLayout);
                    }
                    return true;
                }
            });

            AppGuideStatusCtrl.setGuideStockDetailHorizontalScreenAlreadyShowup(true);
            graphContainer.addView(guideLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Looks up the data stored under the renderer's current render type and registers that same
     * object again under the same key; a missing entry is registered as null.
     */
    private void refreshRegisteredData()
    {
        // 把目前的部分图的数据 做下数据注册
        if (this.graphView != null && this.graphView.render != null && this.graphView.render.currentRender != null) {
            int kindCode = this.graphView.render.currentRenderType;

            Object data = null;
            data = GGraphDataRegister.lookup(currentStockData.mStockCode, kindCode);
            GGraphDataRegister.register(currentStockData.mStockCode, kindCode, data);
        }
    }

    @Override
    protected void onPause()
    {
        // The timer task is removed and the pending request cancelled, so no reply or refresh is
        // started by this pause-time state.
        TPTaskScheduler.shared().removeTask("stockpage_setting_timer_refresh");

        FundDataCallCenter.getInstance().cancelRequest(this.requestId);

        // The selection is parked in previousIndex only when a toolbar exists; otherwise
        // previousIndex keeps its onCreate value.
        if(this.toolsBar != null) {
            previousIndex = selectedIndex;
            selectedIndex = -1;
            this.toolsBar.clearSelectedIndex();
        }

        super.onPause();
    }

    @Override
    protected void onStop(){
        if((graphView != null) ){
            graphView.onPause();
        }
        super.onStop();
    }

    /**
     * Callers pass the same integer they use as the GGraphDataRegister key (7 to 10, or 23 to 26),
     * and that integer is compared directly with the renderer's current render type, so only the
     * chart on screen is redrawn.
     */
    private void requestRenderIfCurrent(int dataType) {
        if (this.graphView != null
                && dataType == this.graphView.render.currentRenderType) {
            this.graphView.requestRender();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static flag and balances the bitmap acquire made in onCreate.
        AppRunningStatus.hasCreateGraphActivity = false;

        BitmapAllocManager.getInstance().release();
        BitmapAllocManager.getInstance().recycleUnused();
        ProgramFactory.releaseInstance();

        // Stops the breath animation so its listener no longer asks for renders.
        if(this.minuteBreathPoint != null) {
            this.minuteBreathPoint.setGMinuteBreathPointAnimState(false);
        }

        if(this.graphView != null){
            this.graphView.removeListener(this);
        }
        super.onDestroy();
    }

    /**
     * True hides the toolbar with GONE, false shows it again.
     */
    @Override
    public void onTouchListener(boolean b) {
        if (null != toolbarView) {
            if (b) {
                toolbarView.setVisibility(View.GONE);
            } else {
                toolbarView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the switch broadcast before going back to portrait, the same order the close button
     * uses.
     */
    @Override
    public void onDoubleClickGLView(){
        this.sendSwtichBroadCast();
        super.backPortrait();
    }

    /**
     * Only ever sets the flag; requestFundData is the one place it is cleared.
     */
    private void setNeedsReload(boolean reload){
        if (reload)
            this.needsReload = true;
    }

    /**
     * onFundDataFailed passes false, so there the result is simply needsReload.
     */
    private boolean shouldReload(boolean result){
        return result || this.needsReload;
    }

    /**
     * Each branch maps the graph type to a register key (23 to 7, 24 to 8, 21 to 9, 22 to 10, 65
     * to 68 to 23 to 26), updates that entry under its lock, then sets the loading view. Stock
     * status 'D' gives state 3, 'U' gives 2, otherwise conversion gives 1 on success or 5 on
     * failure. For example, a refresh reply for a 'U' stock stores 2, sets needsReload and shows
     * loading type 2.
     */
    @Override
    public void onFundDataComplete(BaseStockData stockDataBelonged, int type,
                                   HangqingStockData result, boolean isRefresh) {


        if(type == 23){
            GFundLineData hbLineData = (GFundLineData)GGraphDataRegister.lookup(currentStockData.mStockCode, 7);
            FundHBData hbData = (FundHBData)result;
            // flag is replaced only after a successful conversion, and its starting value is not
            // 3, so resumeHistoryPull is considered only when conversion succeeded.
            byte flag = (byte)0xFF;

            if(hbLineData == null){
                hbLineData = new GFundLineData();
            }

            // The lock is released in finally even when conversion throws.
            hbLineData.dataLock.lock();
            int status;
            try {
                // 在收到data之后
                // callBack回来这个数据，有两种情况：
                // 1. 证券错误
                // 2、后台有数据 或者 无数据
                if(hbData.mBaseStockData.mStockStatus == 'D'){
                    hbLineData.state = 3;
                }else if(hbData.mBaseStockData.mStockStatus == 'U'){
                        hbLineData.state = 2;
                   }else{
                    if(GFundGrahDataConverter.fillHBGraphData(hbData, hbLineData,false,false)){
                        hbLineData.state = 1;
                        flag = hbLineData.historyLoadStatus;
                    }else{
                        hbLineData.state = 5;
                        this.loadingStatusView.setLoadingType(5);
                        // On conversion failure the error view and a redraw are triggered while
                        // the lock is still held.
                        this.requestRenderIfCurrent(7);
                    }
                }

                status = hbLineData.state;

                // Labels are rebuilt and the entry registered for every state, including 2, 3 and
                // 5, so the renderer finds an entry under key 7.
                hbLineData.buildHorizontalLabels();
                GGraphDataRegister.register(hbData.mBaseStockData.mStockCode, 7, hbLineData);
            }catch (Exception e){
                e.printStackTrace();
                status = 5;
            }finally {
                hbLineData.dataLock.unlock();
            }

            // A failed refresh returns before touching the loading view, leaving the chart that is
            // already shown; any other refresh marks needsReload so later failures do not show the
            // error view.
            if(isRefresh){
                if(status == 5){
                    return;
                }else{
                    this.setNeedsReload(true);
                }
            }

            // After success, history load status 3 resumes history pulling instead of redrawing.
            if(status == 1){
                if(flag != 3){
                    this.requestRenderIfCurrent(7);
                }else{
                    this.graphView.resumeHistoryPull();
                }
            }

            this.loadingStatusView.setLoadingType(status);
        }else if(type == 24){
            GFundLineData hbLineData = (GFundLineData)GGraphDataRegister.lookup(currentStockData.mStockCode, 8);
            FundHBData hbData = (FundHBData)result;
            byte flag = (byte)0xFF;

            if(hbLineData == null){
                hbLineData = new GFundLineData();
            }

            hbLineData.dataLock.lock();
            int status;
            try {
                // 在收到data之后
                // callBack回来这个数据，有两种情况：
                // 1. 证券错误
                // 2、后台有数据 或者 无数据
                if(hbData.mBaseStockData.mStockStatus == 'D'){
                    hbLineData.state = 3;
                }else if(hbData.mBaseStockData.mStockStatus == 'U'){
                    hbLineData.state = 2;
                }else{
                    if(GFundGrahDataConverter.fillHBGraphData(hbData, hbLineData,false,false)){
                        hbLineData.state = 1;
                        flag = hbLineData.historyLoadStatus;
                    }else{
                        hbLineData.state = 5;
                        this.loadingStatusView.setLoadingType(5);

                        this.requestRenderIfCurrent(8);
                    }
                }

                status = hbLineData.state;

                hbLineData.buildHorizontalLabels();
                GGraphDataRegister.register(hbData.mBaseStockData.mStockCode, 8, hbLineData);
            }catch (Exception e){
                e.printStackTrace();
                status = 5;
            }finally {
                hbLineData.dataLock.unlock();
            }

            if(isRefresh){
                if(status == 5){
                    return;
                }else{
                    this.setNeedsReload(true);
                }
            }

            if(status == 1){
                if(flag != 3){
                    this.requestRenderIfCurrent(8);

                }else{
                    this.graphView.resumeHistoryPull();
                }
            }

            this.loadingStatusView.setLoadingType(status);
        }else if(type == 21){
            GFundLineData kjLineData = (GFundLineData)GGraphDataRegister.lookup(currentStockData.mStockCode,9);
            FundKJJIngzhiData kjData = (FundKJJIngzhiData)result;
            byte flag = (byte)0xFF;

            if(kjLineData == null){
                kjLineData = new GFundLineData();
            }

            kjLineData.dataLock.lock();
            int status;
            try{
                if(kjData.mBaseStockData.mStockStatus == 'D'){
                    kjLineData.state = 3;
                }else if(kjData.mBaseStockData.mStockStatus == 'U'){
                    kjLineData.state = 2;
                }else {
                    if (GFundGrahDataConverter.fillKJJingzhiGraphData(kjData, kjLineData,false,false)) {
                        kjLineData.state = 1;
                        flag = kjLineData.historyLoadStatus;
                    } else {
                        kjLineData.state = 5;
                        this.loadingStatusView.setLoadingType(5);

                        this.requestRenderIfCurrent(9);
                    }
                }
                status = kjLineData.state;

                kjLineData.buildHorizontalLabels();
                GGraphDataRegister.register(kjData.mBaseStockData.mStockCode, 9, kjLineData);
            }catch (Exception e){
                e.printStackTrace();
                status = 5;
            }finally {
                kjLineData.dataLock.unlock();
            }

            if (isRefresh) {
                if (status == 5) {
                    return;
                } else {
                    this.setNeedsReload(true);
                }
            }

            if (status == 1) {
                if (flag != 3) {
                    this.requestRenderIfCurrent(9);
                } else {
                    this.graphView.resumeHistoryPull();
                }
            }

            this.loadingStatusView.setLoadingType(status);
        }else if(type == 22){
            GFundKJGuZhiMinuteData kjLineData = (GFundKJGuZhiMinuteData)GGraphDataRegister.lookup(currentStockData.mStockCode,10);
            FundKJGuzhiData kjData = (FundKJGuzhiData)result;
            if(kjLineData == null){
                kjLineData = new GFundKJGuZhiMinuteData();
            }

            kjLineData.dataLock.lock();
            int status;
            try{
                if(kjData.mBaseStockData.mStockStatus == 'D'){
                    kjLineData.status = 3;
                }else if(kjData.mBaseStockData.mStockStatus == 'U'){
                    kjLineData.status = 2;
                }else {
                    if (GFundGrahDataConverter.fillKJGuzhiMinuteGraphData(kjData, kjLineData)) {
                        kjLineData.status = 1;
                    } else {
                        kjLineData.status = 5;
                        this.requestRenderIfCurrent(10);
                        this.loadingStatusView.setLoadingType(5);
                    }
                }
                status = kjLineData.status;

                GGraphDataRegister.register(kjData.mBaseStockData.mStockCode, 10, kjLineData);
            }catch (Exception e){
                e.printStackTrace();
                status = 5;
            }finally {
                kjLineData.dataLock.unlock();
            }

            if (isRefresh) {
                if (status == 5) {
                    return;
                } else {
                    this.setNeedsReload(true);
                }
            }

            if (status == 1) {

                // The breath point runs only while the market is open for this stock and the stock
                // status is 'O'; it is started only if not already running, and otherwise stopped,
                // before the redraw.
                if (MarketsStatus.shared().getMarketStatuesByStock(this.currentStockData)
                        && this.currentStockData.mStockStatus == 'O') {
                    if (this.minuteBreathPoint.isAnimRunning() == false) {
                        this.minuteBreathPoint.initGMinuteBreathPoint();
                        this.minuteBreathPoint.startGMinuteBreathPointAnim();
                    }
                } else {
                    this.minuteBreathPoint.setGMinuteBreathPointAnimState(false);
                }
                this.requestRenderIfCurrent(10);
            }

            this.loadingStatusView.setLoadingType(status);
        }else if(     type == 65
                || type == 66
                || type == 67
                || type == 68){

            // Income types map in order: 65 to 23, 66 to 24, 67 to 25, 68 to 26; the switch covers
            // all four, so the initial 23 only matches 65.
            int outKey = 23;
            switch (type) {
                case 65:
                    outKey = 23;
                    break;
                case 66:
                    outKey = 24;
                    break;
                case 67:
                    outKey = 25;
                    break;
                case 68:
                    outKey = 26;
                    break;
            }

            GFundLineData lineData = (GFundLineData) GGraphDataRegister.lookup(currentStockData.mStockCode, outKey);
            FundMonetaryFundMarketData dstData = (FundMonetaryFundMarketData) result;

            if (lineData == null) {
                lineData = new GFundLineData();
            }

            lineData.dataLock.lock();
            int status;
            try {
                if (dstData.mBaseStockData.mStockStatus == 'D') {
                    lineData.state = 3;
                } else if (dstData.mBaseStockData.mStockStatus == 'U') {
                    lineData.state = 2;
                } else {
                    if (GFundGrahDataConverter.fillMonetaryFundGraphData(dstData, lineData, type)) {
                        lineData.state = 1;
                    } else {
                        lineData.state = 5;
                        // On conversion failure this branch asks for a render of outKey, so it
                        // redraws when this income chart is current.
                        this.requestRenderIfCurrent(outKey);
                        this.loadingStatusView.setLoadingType(5);
                    }
                }
                status = lineData.state;

                lineData.buildHorizontalLabels();
                GGraphDataRegister.register(dstData.mBaseStockData.mStockCode, outKey, lineData);
            } catch (Exception e) {
                e.printStackTrace();
                status = 5;
            } finally {
                lineData.dataLock.unlock();
            }

            if (isRefresh) {
                if (status == 5) {
                    return;
                } else {
                    this.setNeedsReload(true);
                }
            }

            // Income charts have no history flag, so success always leads to a redraw request.
            if (status == 1) {
                this.requestRenderIfCurrent(outKey);
            }

            this.loadingStatusView.setLoadingType(status);
        }
    }

    @Override
    public void onFundDataFailed(BaseStockData stockDataBelonged, int type,
                                 int requestId, int errorCode, boolean isRefresh) {
        // The error view is shown unless a refresh reply for this request run already returned
        // data.
        if (!shouldReload(false))
            this.loadingStatusView.setLoadingType(5);

        // For types 23, 24 and 21, an entry still in state 0 is marked 5 and registered; an entry
        // that already has a state starts a history pull instead. Type 22 is only marked, and
        // types 65 to 68 only get the loading view change.
        if(type == 23){
            GFundLineData hbLineData = (GFundLineData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, 7);
            if (hbLineData == null)
                hbLineData = new GFundLineData();

            hbLineData.dataLock.lock();
            try {
                if (hbLineData.state == 0) {
                    hbLineData.state = 5;
                    GGraphDataRegister.register(this.currentStockData.mStockCode, 7, hbLineData);
                } else {
                    this.graphView.beginHistoryPull();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hbLineData.dataLock.unlock();
            }
        }else if(type == 24){
            GFundLineData hbLineData = (GFundLineData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, 8);
            if (hbLineData == null)
                hbLineData = new GFundLineData();

            hbLineData.dataLock.lock();
            try {
                if (hbLineData.state == 0) {
                    hbLineData.state = 5;
                    GGraphDataRegister.register(this.currentStockData.mStockCode, 8, hbLineData);
                } else {
                    this.graphView.beginHistoryPull();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hbLineData.dataLock.unlock();
            }
        }else if(type == 21){
            GFundLineData hbLineData = (GFundLineData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, 9);
            if (hbLineData == null)
                hbLineData = new GFundLineData();

            hbLineData.dataLock.lock();
            try {
                if (hbLineData.state == 0) {
                    hbLineData.state = 5;
                    GGraphDataRegister.register(this.currentStockData.mStockCode, 9, hbLineData);
                } else {
                    this.graphView.beginHistoryPull();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hbLineData.dataLock.unlock();
            }
        }else if(type == 22){
            GFundKJGuZhiMinuteData hbLineData = (GFundKJGuZhiMinuteData) GGraphDataRegister.lookup(this.currentStockData.mStockCode, 10);
            if (hbLineData == null)
                hbLineData = new GFundKJGuZhiMinuteData();

            hbLineData.dataLock.lock();
            try {
                if (hbLineData.status == 0) {
                    hbLineData.status = 5;
                    GGraphDataRegister.register(this.currentStockData.mStockCode, 10, hbLineData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hbLineData.dataLock.unlock();
            }
        }
    }

    @Override
    public void onJettonPlayStateChanged(int playing){

    }

    @Override
    public void taskNeedDeduce(String taskName) {
        // Only the refresh task started in onResume is handled, and only once the graph view
        // exists.
        if (taskName.equals("stockpage_setting_timer_refresh") && this.graphView != null) {
            if (this.canAutoRefresh()) {
                // Passing false keeps the loading overlay hidden during auto refresh.
                this.requestFundData(false);
            }
        }
    }

    private boolean canAutoRefresh() {
        // A missing stock blocks refresh; otherwise MarketsStatus decides for this stock.
        boolean canRefresh = this.currentStockData != null && MarketsStatus.shared().isCanAutoRefresh(this.currentStockData);
        return canRefresh;
    }

    @Override
    public boolean selectedIndexChanged(View toolbar, int selectedIndex) {
        // Re-selecting the current index does nothing; since onPause sets selectedIndex to -1, the
        // selection made in onResume counts as a change and reloads. The data type is set before
        // the reset and the request.
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.graphView.updateStockData(this.dataTypes[this.selectedIndex],this.currentStockData);

            this.graphView.resetState();
            this.requestFundData(true);
        }
        // Returns true in every case.
        return true;
    }

    @Override
    public void onGetHistoryData(String historyTime) {

        // History is requested by date for the selected slot's graph type, and the reply comes
        // back through the same completion and failure callbacks; nothing is requested when no tab
        // is selected.
        if (this.selectedIndex >= 0) {
            FundDataCallCenter.getInstance().startRequestByDate(this.currentStockData, this.realtimeData, historyTime, this.graphTypes[selectedIndex], HorizontalFundGraphActivity.this);
        }
    }

    @Override
    protected Bundle fillBundle(Bundle bundle) {
        // Writes the selected graph type under "current" only when the bundle exists and a tab is
        // selected; otherwise the bundle is returned unchanged.
        if (bundle != null) {
            if (this.selectedIndex >= 0) {
                bundle.putInt("current", this.graphTypes[selectedIndex]);
            }
        }

        return bundle;
    }

    /**
     * Static, so it keeps no implicit reference to the activity; it reaches the activity only
     * through the weak reference.
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener{

        private WeakReference<HorizontalFundGraphActivity> activityRef;

        MinutePointAnimationListener(WeakReference<HorizontalFundGraphActivity> localRef){
            this.activityRef = localRef;
        }

        @Override
        public void onAnimUpdate(float value1, int v2) {
            // Once the activity has been collected the tick is ignored; otherwise the graph view
            // is asked to render the next animation frame.
            HorizontalFundGraphActivity me = this.activityRef.get();
            if(me != null)
                me.graphView.requestRender();
        }
    }
}
