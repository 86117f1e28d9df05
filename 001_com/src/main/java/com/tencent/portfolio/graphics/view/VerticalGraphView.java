package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GHSMinuteWuDang;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus;
import com.tencent.portfolio.graphics.jetton.view.JettonView;
import com.tencent.portfolio.graphics.pankou.HandicapHKVerticalDetailView;
import com.tencent.portfolio.graphics.pankou.HandicapHSVerticalDetailView;
import com.tencent.portfolio.graphics.pankou.PankouUKVerticalDetailView;
import com.tencent.portfolio.graphics.pankou.PankouUSVerticalDetailView;
import com.tencent.portfolio.graphics.pankou.PankouVerticalDetailView;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.common.FundLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.KLineGraphics;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.graphics.view.textureview.GraphTextureView;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.x2c.X2C;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender, FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {
        private WeakReference<VerticalGraphView> viewRef;

        MinutePointAnimationListener(WeakReference<VerticalGraphView> view) {
            viewRef = view;
        }

        @Override
        public void onAnimUpdate(float value, int action) {
            // The listener holds the view weakly, so the breath-point animation does not keep a
            // detached view alive. Once the view has been collected, updates are dropped.
            VerticalGraphView view = viewRef.get();
            if (view != null) {
                view.redraw();
            }
        }
    }

    /**
     * 图形页面由包含视图处理的回调接口
     */
    public interface VerticalGraphViewCallback {
        void onGraphDataReady(BaseStockData baseStockData, int period, StockRealtimeData stockRealtimeData, boolean clearLoadedGraphDataCount, int loadedhistoryday, int loadedHistoryK5, boolean loadHistoryComplete);

        void onGraphDataChanged(BaseStockData baseStockData, int period, StockRealtimeData stockRealtimeData, boolean baseDataIsChanged, boolean HSIfOwnProductChanged);
    }

    protected VerticalGraphViewCallback callback;

    //历史数据请求的起始日期
    private String historyStartDate;
    public int graphDataCount = 0;
    public Rect clipRect = new Rect();
    public Rect drawRect = new Rect();
    public Object extraData = null;
    public Rect bounds = new Rect();

    protected int detailDisplayMode = 0;

    protected int graphType = -1;
    protected boolean isHistory = false;
    protected boolean isLandscape = false;//竖屏横屏标志
    protected boolean isVisible = true;//图形可见性

    protected Rect bounds2 = new Rect();
    protected int backgroundColorRes = R.color.tp_color_content_layer;
    protected BaseStockData stockData = null;
    protected StockRealtimeData realtimeData = null;

    protected int klinePeriod = -1;
    //    是否已经有数据了
    protected boolean hasData;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //绘图所需的HandlerThread和Handler
    protected Handler handler;
    protected HandlerThread handlerThread = null;

    /**
     * Read once at construction, so a later change to the jetton tips state is not seen by an
     * existing view.
     */
    protected boolean jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();

    protected boolean isFetching = false;
    public boolean convertFlag;

    protected boolean autoScrollDisabled = false;
    protected long lastClickTime = 0;

    /**
     * Single-element arrays act as out-parameters that helper calls can write back into.
     */
    int[] flingDistanceHolder = new int[1];

    public float offsetY;
    public float offsetX;
    public float endX;
    //盘口详情
    private PankouVerticalDetailView pankouDetailView;

    public float graphMaxValue;
    public float graphMinValue;

    public Rect indicatorRect;

    protected ViewGroup graphIndicatorBox;
    //指标popup选择框
    private IndicatorPopupWindow graphIndicatorPopupWindow;

    public float graphPaddingTop;
    public float graphPaddingBottom;
    public float bottomBound;

    private TongLeiButtonsView tongLeiButtonsView = null;
    protected ViewGroup bottomLayout;
    private IndicatorPopupWindow indicatorItemPopupWindow;

    protected GraphViewHelper.OnGetHistoryDataListener historyDataListener;

    protected ViewGroup indicatorSelectBox2;
    private Rect graphIndicatorSelectBtnRect = new Rect();
    private Rect indicatorSelectBtnRect = new Rect();
    private Rect indicatorSelectBtnRect2 = new Rect();
    private Rect jettonExpandBtnRect = new Rect();
    private boolean isTouching = false;
    private boolean isAxisDirty = false;
    private boolean isIndicatorDirty = false;
    private boolean isDragging = false;
    private boolean flinging = false;
    private long flyStartTime = -1;
    private float allFlyingDistance;
    private float flingFactor = 1;
    private boolean continueFlying;
    protected ImageView chipExpandIcon;
    protected JettonView jettonView;

    private TTime time;
    protected GHSMinuteWuDang wuDangData;
    private GMinuteBreathPoint breathPoint;
    protected ReentrantLock drawLock;
    protected int graphMode;
    private boolean isLongPress;

    public VerticalGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VerticalGraphView(Context context) {
        super(context);
        initView(context);
    }

    public VerticalGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public VerticalGraphView(Context context, BaseStockData mStockData) {
        super(context);
        this.stockData = mStockData;
        initView(context);
    }

    public Rect getGestureRect() {
        return bounds2;
    }

    public void setStare(boolean isStare) {
        convertFlag = isStare;
    }

    private Context context;
    protected GraphTextureView textureView;
    public LoadingStatusView loadingStatusView;

    /**
     * Child views are added in order, so later ones draw above the texture view: loading status,
     * the three indicator boxes, the chip icon, then the market-specific overlays. stockData must
     * already be set, through the BaseStockData constructor, for the pankou, jetton and tong-lei
     * views to be created. The other constructors skip them.
     */
    private void initView(Context context) {
        this.context = context;
        textureView = new GraphTextureView(context);
        textureView.setRender(this);
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(textureView, layoutParams);
        //居中的加载状态视图
        if (loadingStatusView == null) {
            loadingStatusView = new LoadingStatusView(context);
            loadingStatusView.setDefaultBackground();
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A value of -1 is RelativeLayout.TRUE, which turns the centering rule on.
            params.addRule(CENTER_IN_PARENT, -1);
            addView(loadingStatusView, params);
            loadingStatusView.setVisibility(INVISIBLE);
        }
        graphIndicatorBox = (ViewGroup) X2C.inflate(context, R.layout.stockdetails_indicator_selectbox, this, false);
        addView(graphIndicatorBox);
        graphIndicatorBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onIndicatorBoxClick();
            }
        });
        graphIndicatorBox.setVisibility(INVISIBLE);
        initIndicatorBoxes();//初始化指标选择按钮控件

        bottomLayout = (ViewGroup) X2C.inflate(context, R.layout.stockdetails_indicator_selectbox, this, false);
        addView(bottomLayout);
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onIndicatorTabClick(1);
            }
        });
        bottomLayout.setVisibility(INVISIBLE);
        bindIndicatorTab(1);
        indicatorSelectBox2 = (ViewGroup) X2C.inflate(context, R.layout.stockdetails_indicator_selectbox, this, false);
        addView(indicatorSelectBox2);
        indicatorSelectBox2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onIndicatorTabClick(2);
            }
        });
        indicatorSelectBox2.setVisibility(INVISIBLE);
        bindIndicatorTab(2);
        chipExpandIcon = new ImageView(context);
        chipExpandIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        chipExpandIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
        addView(chipExpandIcon);
        chipExpandIcon.setVisibility(INVISIBLE);
        //初始化文本测量
        initTextMeasure();
        initStateViews();
        // Applies scale 1 across the screen width before reading rect 8, whose width sets the
        // right-aligned panel width.
        ScaleProxyVirtical.applyScale(1, JarEnv.sScreenWidth, 100.0F);
        int pandWidth = (int)ScaleProxyVirtical.getCurrentRect(1, 8).width();
        LayoutParams panLp = new LayoutParams(pandWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        panLp.addRule(ALIGN_PARENT_RIGHT);
        // Only one detail panel class is chosen, checked in order: US, HK, HS (excluding HSPT),
        // UK, then futures. Index stocks of those markets get no panel.
        if (null != stockData) {
            if (stockData.isUSMarket() && !stockData.isUSZS()) {
                pankouDetailView = new PankouUSVerticalDetailView(this.context);
            } else if (stockData.isHKMarket() && !stockData.isHKZS()){
                pankouDetailView = new HandicapHKVerticalDetailView(this.context);
            }else if (stockData.isHSMarket() && !stockData.isHSZS() && ! stockData.isHSPT()){
                pankouDetailView = new HandicapHSVerticalDetailView(this.context);
            }else if ( stockData.isUKMarket() && !stockData.isUKZS() ) {
                pankouDetailView = new PankouUKVerticalDetailView(this.context);
            } else if (stockData.isFutures()) {
                pankouDetailView = new PankouUKVerticalDetailView(this.context);
            }
            if (null != pankouDetailView) {
                pankouDetailView.setScreenMode(2001);
                pankouDetailView.setStockData(stockData);
                pankouDetailView.setInitWidth(pandWidth);
                addView(pankouDetailView, panLp);
            }
            // The jetton view is placed over scaled rect 16 of scale 7. The right margin is screen
            // width minus rect.right, so the view ends where the rect ends. One pixel is added to
            // the width to cover truncation when converting to int.
            if (GraphViewHelper.isHsgpStock(stockData)) {
                //获取详情页VerticalActivityGraphHeight
                int graphHeight = (int) (PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight));
                ScaleProxyVirtical.applyScale(7, JarEnv.sScreenWidth, graphHeight, true);
                RectF jettonExpandIconRect = ScaleProxyVirtical.getRect(7, 16);
                jettonView = new JettonView(context);
                LayoutParams jettonParams = new LayoutParams((int) (jettonExpandIconRect.width() + 1), (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight));
                jettonParams.addRule(ALIGN_PARENT_RIGHT);
                jettonParams.setMargins(0, (int) jettonExpandIconRect.top, (int) (JarEnv.sScreenWidth - jettonExpandIconRect.right), 0);
                addView(jettonView, jettonParams);
                jettonView.setVisibility(INVISIBLE);
            }
            if (this.stockData.isKJ()){
                //获取详情页VerticalActivityGraphHeight
                int graghHeigh = (int) (PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight));
                ScaleProxyVirtical.applyScale(5, JarEnv.sScreenWidth,graghHeigh);
                RectF tongLeiButtonsRect = ScaleProxyVirtical.getRectByIndex(32);
                tongLeiButtonsView = new TongLeiButtonsView(this.context);
                // One pixel is added to each size so that casting the float rect to int does not
                // clip the buttons.
                LayoutParams panLpTongLeiButtonsView = new LayoutParams((int) (tongLeiButtonsRect.width() + 1), (int) (tongLeiButtonsRect.height() + 1));
                panLpTongLeiButtonsView.addRule(ALIGN_PARENT_RIGHT);
                panLpTongLeiButtonsView.setMargins(0, (int) tongLeiButtonsRect.top, 10, 0);
                addView(tongLeiButtonsView,panLpTongLeiButtonsView);
                tongLeiButtonsView.setOnButtonClickListener(new TongLeiButtonsView.TongleiButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex) {
                        // Buttons 0 to 3 map to graph types 65 to 68. Any other index leaves
                        // graphType unchanged but still reloads.
                        switch (buttonIndex){
                            case 0:
                                graphType = 65;
                                break;
                            case 1:
                                graphType = 66;
                                break;
                            case 2:
                                graphType = 67;
                                break;
                            case 3:
                                graphType = 68;
                                break;
                        }
                        // Switching the tong-lei category forces a fresh data load for the new
                        // graph type.
                        loadStockData(true);
                    }
                });
                tongLeiButtonsView.setVisibility(GONE);
            }
        }
        breathPoint = new GMinuteBreathPoint(new MinutePointAnimationListener(new WeakReference<VerticalGraphView>(this)));
    }

    public void setOnGetHistoryDataListener(GraphViewHelper.OnGetHistoryDataListener o) {
        historyDataListener = o;
    }

    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {
        if (null != pankouDetailView) {
            pankouDetailView.setNestedModeCallback(nestedModeCallback);
        }
    }

    // The views a screenshot draws again over the captured graph
    public View getGraphIndicatorSelectBtn() {
        return graphIndicatorBox;
    }

    public View getIndicatorSelectBtn() {
        return bottomLayout;
    }

    public View getIndicatorSelectBtn2() {
        return indicatorSelectBox2;
    }

    /**
     * The two sub-indicator tab buttons, tab 1 first.
     */
    public ViewGroup[] getSubIndicatorSelectBtnArray() {
        return new ViewGroup[]{bottomLayout, indicatorSelectBox2};
    }

    public PankouVerticalDetailView getPankouVerticalDetailView() {
        return pankouDetailView;
    }

    public JettonView getJettonView() {
        return jettonView;
    }

    public TongLeiButtonsView getTongLeiBtnsView() {
        return tongLeiButtonsView;
    }

    public int getGraphType() {
        return graphType;
    }

    public BaseStockData getBaseStockData() {
        return stockData;
    }

    public void setTongLeiBtnsIdx(int idx){
        if (tongLeiButtonsView != null){
            tongLeiButtonsView.setCurrentIdx(idx);
        }
    }

    /**
     * Seeds the hit and drag holders with their no-hit values, then caches text widths for the
     * load-state labels. The widths are measured at the default padding size, so the cached values
     * depend on that size.
     */
    private void initTextMeasure() {
        dragPositionHolder[0] = 0;
        hitIndexHolder[0] = -1;
        highIndexes[0] = -1;
        hitYHolder[0] = -1;

        paint.setTextSize(GraphViewHelper.defaultPaddingPx);
        KLineGraphics.loadDataTextWidth = paint.measureText("加载数据");
        KLineGraphics.loadingTextWidth = paint.measureText("加载中...");
        KLineGraphics.loadedAllTextWidth = paint.measureText("已加载全部");

        // These static fields are assigned label text widths here, not positions or a scale
        // factor. Any code reading them gets those widths.
        FundLineGraphics.offsetX = paint.measureText("加载数据");
        FundLineGraphics.offsetY = paint.measureText("加载中...");
        FundLineGraphics.scale = paint.measureText("已加载全部");
    }

    private Runnable fetchHistoryRunnable = new Runnable() {
        @Override public void run() {
            int group = GraphViewHelper.mapToCategory(graphType);
            // The start date is cleared after each request, so one date triggers at most one
            // history load. A null or empty date, or no listener, sends nothing.
            if (historyStartDate != null && historyStartDate.length() > 0 &&
                    (GGraphDataRegister.isGroupOne(group) || GGraphDataRegister.isGroupThree(group)) && historyDataListener != null) {
                historyDataListener.onGetHistoryData(VerticalGraphView.this, historyStartDate);
                historyStartDate = null;
            }
            // This check runs after the first block has cleared the date. For a category that
            // passes both the first-block checks and isGroupFour, only one request is sent.
            if (GGraphDataRegister.isGroupFour(group) && historyStartDate != null && historyStartDate.length() > 0 && historyDataListener != null) {
                historyDataListener.onGetHistoryData(VerticalGraphView.this, historyStartDate);
                historyStartDate = null;
            }
        }
    };

    protected Handler flingHandler;
    //惯性滑动动画，结束后触发历史数据加载
    private Runnable flingRunnable = new Runnable() {
        @Override public void run() {
            // A near-zero total distance ends the fling at once and resets the start time to the
            // -1 sentinel, so the next fling starts fresh. It also avoids dividing by zero in the
            // ratio check below.
            if (Math.abs(allFlyingDistance) < 0.00001) {
                QLog.d("VerticalGraphTouch", "speedAnimateRunnable mAllFlyingDistance=0.0");
                flyStartTime = -1;
                continueFlying = false;
                flinging = false;
            } else {
                QLog.d("VerticalGraphTouch:", "speedAnimateRunnable, mFlyingStartTime:" + flyStartTime + ", mContinueFlying:" + continueFlying);
                long currentTime = System.currentTimeMillis();
                // On the first tick after a fling starts, only the start time is recorded.
                // Progress is reset to zero on the UI thread, and the next tick is posted from
                // there, so stepping begins after that reset.
                if (flyStartTime == -1 && continueFlying) {
                    flyStartTime = System.currentTimeMillis();
                    QLog.d("VerticalGraphTouch:", "speedAnimateRunnable, mFlyingStartTime:" + flyStartTime);
                    postToUiThread(new Runnable() {
                        @Override public void run() {
                            sendTotalProgress(0,0);
                            flingHandler.postDelayed(flingRunnable, 20);
                        }
                    });
                } else {
                    // Elapsed fling time is clamped to 0..1000 ms, so the ease-out input stays
                    // within 0..1. For example, 1500 ms elapsed gives 1.0 and a clock step
                    // backwards gives 0.
                    long normalizedTime = Math.min(currentTime - flyStartTime, (long)1000);
                    normalizedTime = Math.max(normalizedTime, 0);
                    final float movToX = allFlyingDistance * GraphViewHelper.easeOut(normalizedTime / (float)1000, flingFactor);
                    QLog.d("VerticalGraphTouch:", "mAllFlyingDistance:" + allFlyingDistance + ", currentTime:" + currentTime +
                            ", mFlyingStartTime" + flyStartTime + ", normalizedTime:" + normalizedTime + ", factor:" + flingFactor +
                            ", mContinueFlying:" + continueFlying + ", movToX:" + movToX + ", rate:" + movToX / allFlyingDistance);
                    // The fling keeps stepping every 20 ms only while the eased distance is short
                    // of the full distance. Once the ratio reaches 1, or continueFlying is
                    // cleared, the fling stops and the history fetch runs.
                    if (continueFlying && movToX / allFlyingDistance < 1.0f) {
                        postToUiThread(new Runnable() {
                            @Override public void run() {
                                sendTotalProgress(allFlyingDistance,movToX);
                            }
                        });
                        flingHandler.postDelayed(flingRunnable, 20);
                    } else {
                        QLog.d("VerticalGraphTouch", "about to call get history runnable");
                        // History is fetched only after the fling settles, not during it.
                        // Afterwards the fling state returns to its idle values: start time -1 and
                        // both flags false.
                        flingHandler.post(fetchHistoryRunnable);
                        flyStartTime = -1;
                        continueFlying = false;
                        flinging = false;
                    }
                }
            }
            // Runs on every tick, including the final one, so the last fling position is always
            // drawn.
            redraw();
        }
    };

    private int[] hitIndexHolder = new int[1];
    private int[] highIndexes = new int[1];
    private int[] hitYHolder = new int[1];

    private int[] dragPositionHolder = new int[1];

}
