/*
 * Renders stock charts on a GraphTextureView beneath overlay controls. updateStockData starts a
 * request with this view as callback. Each result becomes a task on a background HandlerThread,
 * which converts it under dataLock into G*Data objects registered in GGraphDataRegister, with
 * status 1 after a successful conversion and 5 after a failed one. That thread then requests a
 * redraw and posts the result to flingHandler on the main looper, which sets the loading state and
 * notifies VerticalGraphViewCallback. drawChart reads the registered data for graphType, draws
 * through GraphicEngine and copies the engine's static layout outputs into public fields.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Color;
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
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.TextureView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.graphics.data.GFundGrahDataConverter;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.indicator.IndicatorAlgorithmUtils;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.jetton.JettonHelper;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;
import com.tencent.portfolio.graphics.vertical.common.FundRenderHelper;
import com.tencent.portfolio.graphics.vertical.common.StockRenderHelper;
import com.tencent.portfolio.graphics.vertical.engine.GraphicEngine;
import com.tencent.portfolio.graphics.vertical.uiconfig.StockScalesVirtical;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.IStockDetailsOp;
import com.tencent.portfolio.stockdetails.push.hk.HkLevelTwoDataPushManager;
import com.tencent.portfolio.stockdetails.pushStockdetailUs.StockDetailPushUsManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.StockDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.UKStockDetailPushManager;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.FundHBData;
import com.tencent.portfolio.stockpage.data.FundKJGuzhiData;
import com.tencent.portfolio.stockpage.data.FundKJJIngzhiData;
import com.tencent.portfolio.stockpage.data.FundMonetaryFundMarketData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import java.util.ArrayList;

public class VerticalGraphView extends RelativeLayout implements ITextureViewCanvasRender, FundDataCallCenter.GetFundDataCallback, StockDataCallCenter.GetStockDataCallback {
    /**
     * Forwards breath-point animation ticks to the view through a WeakReference, so a running
     * animation does not keep the view reachable. Each tick only requests a new texture frame.
     * Ticks that arrive after the view has been collected are dropped because get() returns null.
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {
        private WeakReference<VerticalGraphView> viewRef;

        MinutePointAnimationListener(WeakReference<VerticalGraphView> view) {
            viewRef = view;
        }

        @Override
        public void onAnimUpdate(float value, int action) {
            VerticalGraphView view = viewRef.get();
            if (view != null) {
                view.refreshTexture();
            }
        }
    }

    /**
     * 图形页面由包含视图处理的回调接口
     */
    public interface VerticalGraphViewCallback {
        /**
         * Chosen by notifyGraphCallback when its graphType or plusType argument is non-zero, which
         * in this class happens on failure callbacks that forward non-zero codes. Values arrive by
         * position: the view's isHistory as clearLoadedGraphDataCount, the two codes as
         * loadedhistoryday and loadedHistoryK5, and ready as loadHistoryComplete.
         */
        void onGraphDataReady(BaseStockData baseStockData, int period, StockRealtimeData stockRealtimeData, boolean clearLoadedGraphDataCount, int loadedhistoryday, int loadedHistoryK5, boolean loadHistoryComplete);

        /**
         * Chosen when both codes are zero: every success result and every redraw arrive here, the
         * redraw through main message 5 with ready true. baseDataIsChanged receives the view's
         * isHistory flag and HSIfOwnProductChanged receives the ready flag.
         */
        void onGraphDataChanged(BaseStockData baseStockData, int period, StockRealtimeData stockRealtimeData, boolean baseDataIsChanged, boolean HSIfOwnProductChanged);
    }

    /**
     * Set only by updateStockData. Until then it is null, so notifyGraphCallback reports nothing,
     * and loadStockData starts no request because updateStockData returns early on a null
     * callback.
     */
    protected VerticalGraphViewCallback callback;

    //历史数据请求的起始日期
    private String historyStartDate;
    /**
     * Copied from GraphicEngine.graphIndex at the end of every drawChart call, so it reflects the
     * last frame drawn rather than the registered data.
     */
    public int graphDataCount = 0;
    /**
     * The engine's clip rectangle from the last frame, copied field by field so this Rect object
     * stays the same. checkHitEvent, renderDragEvent and renderFlingEvent pass it to the render
     * helpers.
     */
    public Rect clipRect = new Rect();
    /**
     * Receives GraphicEngine.graphTickRect after each frame and is left untouched when the engine
     * exposes no tick rect.
     */
    public Rect drawRect = new Rect();
    public Object extraData = null;
    /**
     * Receives GraphicEngine.graphLegendRect after each frame, updated in place like clipRect.
     */
    public Rect bounds = new Rect();

    /**
     * Last mode handed to applyLoadingState. updateStockData reuses it when data is already
     * cached, and getTabIndex exposes it. updateViewVisibility shows the pankou panel only in mode
     * 1, and onGraphClicked ignores taps while it is 6.
     */
    protected int detailDisplayMode = 0;

    /**
     * The graph type being shown. It is -1 until the first updateStockData, which makes
     * needsDataLoad and drawChart fall through to their default branches without touching
     * stockData.
     */
    protected int graphType = -1;
    /**
     * The isHistory argument of the last updateStockData. It is forwarded to every
     * VerticalGraphViewCallback call, turns on isRetry in sendKLineTask, and reaches
     * handleFundTask as isLoadMore, where it turns on shouldAutoScroll.
     */
    protected boolean isHistory = false;
    protected boolean isLandscape = false;//竖屏横屏标志
    /**
     * Read and cleared only by sendKLineTask. It stays true until the first non-history K-line
     * result, and while it is true a live portrait result is converted with isRetry forced to
     * false.
     */
    protected boolean isVisible = true;//图形可见性

    /**
     * The engine's graphRect from the last frame. getGestureRect returns this same object, so
     * callers see it change in place after each draw.
     */
    protected Rect bounds2 = new Rect();
    protected int backgroundColorRes = R.color.tp_color_content_layer;
    protected BaseStockData stockData = null;
    protected StockRealtimeData realtimeData = null;

    /**
     * Id of the pending request returned by the request center or push manager, or -1 when there
     * is none. updateStockData cancels the previous id before issuing a new one, and
     * cancelDataRequest cancels it and resets it.
     */
    protected int klinePeriod = -1;
    //    是否已经有数据了
    protected boolean hasData;
    /**
     * One paint shared by drawChart, initTextMeasure and the engine. drawChart resets its
     * xfermode, colour and text size at the start of every frame because the engine receives the
     * same object.
     */
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //绘图所需的HandlerThread和Handler
    protected Handler handler;
    protected HandlerThread handlerThread = null;

    /**
     * Local copy of the jetton switch. toggleJettonView flips it, drawChart (K-line cases) and
     * updateViewVisibility overwrite it from JettonViewStatus, and checkJettonStatus toggles when
     * the two disagree.
     */
    protected boolean jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();

    /**
     * Set by the first enabling toggleJettonView and not cleared in this class, so that method
     * sizes the jetton volume view only once. updateViewVisibility sizes it separately on each
     * call.
     */
    protected boolean isFetching = false;
    /**
     * Set by setStare and passed to GraphDataConverter.fillMinuteData on the next minute
     * conversion.
     */
    public boolean convertFlag;

    /**
     * Set by setRefreshPaused. While it is true, drawing a K-line frame does not push jetton data
     * for the last visible candle.
     */
    protected boolean autoScrollDisabled = false;
    /**
     * Time of the last click accepted by onGraphClicked, used for a 1000 ms debounce.
     */
    protected long lastClickTime = 0;

    /**
     * One-element out parameter filled by the render helpers in renderFlingEvent and reused across
     * fling frames.
     */
    int[] flingDistanceHolder = new int[1];

    /**
     * drawChart fills offsetX from GraphicEngine.graphAxisValue and offsetY from graphStep after
     * each frame. It fills endX from graphRatioG only when the engine exposes an extra rect.
     */
    public float offsetY;
    public float offsetX;
    public float endX;
    //盘口详情
    private PankouVerticalDetailView pankouDetailView;
    // false keeps the pankou detail panel hidden (pages with no room for it)
    private boolean hasPankouView = true;

    public float graphMaxValue;
    public float graphMinValue;

    /**
     * Recreated on each frame from GraphicEngine.graphExtraRect, or set to null when the engine
     * exposes none, so readers must null-check it on every use.
     */
    public Rect indicatorRect;

    /**
     * Graph-level indicator selector. applyIndicatorVisibility decides whether it is visible, and
     * onLayout places it from ScaleProxyVirtical.getDataRect.
     */
    protected ViewGroup graphIndicatorBox;
    //指标popup选择框
    private IndicatorPopupWindow graphIndicatorPopupWindow;

    /**
     * graphPaddingTop, graphPaddingBottom and bottomBound are copied each frame from
     * GraphicEngine.graphBaseValue, graphOffset and graphRatioH. bottomBound only changes when the
     * engine exposes an extra rect.
     */
    public float graphPaddingTop;
    public float graphPaddingBottom;
    public float bottomBound;

    /**
     * Created in initView only for isKJ stocks and null otherwise, so every use is guarded.
     */
    private TongLeiButtonsView tongLeiButtonsView = null;
    /**
     * Selector for sub-indicator kind 1; a click opens showIndicatorPopup(1).
     */
    protected ViewGroup bottomLayout;
    private IndicatorPopupWindow indicatorItemPopupWindow;

    protected GraphViewHelper.OnGetHistoryDataListener historyDataListener;

    /**
     * Selector for sub-indicator kind 2. It is shown and laid out only while
     * StockPageRunningStatus reports the double indicator zone as shown.
     */
    protected ViewGroup indicatorSelectBox2;
    /**
     * onLayout replaces the three indicator rect objects on each pass (indicatorSelectBtnRect2
     * only while the double zone is shown) but updates jettonExpandBtnRect in place. A caller that
     * keeps an old reference to one of the first three therefore sees stale bounds.
     */
    private Rect graphIndicatorSelectBtnRect = new Rect();
    private Rect indicatorSelectBtnRect = new Rect();
    private Rect indicatorSelectBtnRect2 = new Rect();
    private Rect jettonExpandBtnRect = new Rect();
    /**
     * isTouching, isAxisDirty and isDragging mark that a minute, five-day or fund success is in
     * flight. Each is set when the success callback posts its task and cleared on the main thread
     * once the result is applied. While its flag is set, the matching failure callback leaves the
     * stored status alone. isIndicatorDirty follows the same set-and-clear pattern for K-line
     * tasks.
     */
    private boolean isTouching = false;
    private boolean isAxisDirty = false;
    private boolean isIndicatorDirty = false;
    private boolean isDragging = false;
    /**
     * True from the start of a fling or rebound until flingRunnable finishes; shouldWaitForData
     * returns true while it is set.
     */
    private boolean flinging = false;
    /**
     * -1 means the current animation has not had its first tick. flingRunnable records the start
     * time on that tick and resets the field to -1 when the animation ends.
     */
    private long flyStartTime = -1;
    /**
     * Signed total distance of the current animation. User flings set it from velocity in
     * checkFlingEvent. Rebounds set it to the negated left padding, reduced by the loading label
     * width when history starts loading.
     */
    private float allFlyingDistance;
    /**
     * Easing factor passed to GraphViewHelper.easeOut: 0.88 for user flings, 5.0 for rebounds, and
     * 1 after resetTouchState.
     */
    private float flingFactor = 1;
    /**
     * Must be true for flingRunnable to keep stepping. Each starter sets it together with flinging
     * before posting flingRunnable.
     */
    private boolean continueFlying;
    /**
     * Laid out in onLayout and painted by onDraw for qualifying stocks. Its image switches between
     * the expand and collapse drawables with the jetton state.
     */
    protected ImageView chipExpandIcon;
    protected JettonView jettonView;

    private TTime time;
    /**
     * Replaced in updateStockData with the object registered in slot 18 for the stock, or a fresh
     * one, so in this class it is non-null once a stock is set. handleMinuteTask and the fund
     * minute branch fill it from the HS five-record data and register it back in slot 18.
     */
    protected GHSMinuteWuDang wuDangData;
    /**
     * Created at the end of initView, so it exists for every constructor. The minute handlers
     * start or stop its animation according to market status.
     */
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

    /**
     * Only this constructor sets stockData before initView, and initView builds the pankou panel,
     * jetton view and tongLei buttons only when stockData is non-null. Views built through the
     * other constructors never get those children, even after updateStockData.
     */
    public VerticalGraphView(Context context, BaseStockData mStockData) {
        super(context);
        this.stockData = mStockData;
        initView(context);
    }

    /**
     * Returns the live bounds2 object, which drawChart overwrites in place after each frame.
     */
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
     * Children are added in drawing order. The texture view goes first, so the loading view,
     * selectors and chip icon sit on top, and the stock-specific panels follow. initHandlers runs
     * before anything sends messages, and the breath point is created last.
     */
    private void initView(Context context) {
        this.context = context;
        textureView = new GraphTextureView(context);
        textureView.setRender(this);
        // The texture view fills the whole view. showTextureView re-adds it at index 0 with the
        // same params.
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(textureView, layoutParams);
        //居中的加载状态视图
        if (loadingStatusView == null) {
            loadingStatusView = new LoadingStatusView(context);
            loadingStatusView.setDefaultBackground();
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // RelativeLayout treats a non-zero rule value as true, so -1 (RelativeLayout.TRUE)
            // centres the loading view.
            params.addRule(CENTER_IN_PARENT, -1);
            addView(loadingStatusView, params);
            loadingStatusView.setVisibility(INVISIBLE);
        }
        // All three selectors inflate the same layout without attaching it and are then added
        // explicitly. Each later looks up vertical_graph_indicator_box_tv and
        // vertical_graph_indicator_box_arrow inside itself, so both ids must exist in that layout.
        graphIndicatorBox = (ViewGroup) X2C.inflate(context, R.layout.stockdetails_indicator_selectbox, this, false);
        addView(graphIndicatorBox);
        graphIndicatorBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showGraphIndicatorPopup();
            }
        });
        // Hidden until applyIndicatorVisibility shows it; the label is filled now so it is correct
        // when it appears.
        graphIndicatorBox.setVisibility(INVISIBLE);
        refreshIndicatorBoxText();//初始化指标选择按钮控件

        bottomLayout = (ViewGroup) X2C.inflate(context, R.layout.stockdetails_indicator_selectbox, this, false);
        addView(bottomLayout);
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showIndicatorPopup(1);
            }
        });
        bottomLayout.setVisibility(INVISIBLE);
        updateIndicatorSelectText(1);
        indicatorSelectBox2 = (ViewGroup) X2C.inflate(context, R.layout.stockdetails_indicator_selectbox, this, false);
        addView(indicatorSelectBox2);
        indicatorSelectBox2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showIndicatorPopup(2);
            }
        });
        indicatorSelectBox2.setVisibility(INVISIBLE);
        updateIndicatorSelectText(2);
        chipExpandIcon = new ImageView(context);
        chipExpandIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        chipExpandIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
        addView(chipExpandIcon);
        chipExpandIcon.setVisibility(INVISIBLE);
        //初始化文本测量
        initTextMeasure();
        initStateViews();
        initHandlers();
        ScaleProxyVirtical.applyScale(1, JarEnv.sScreenWidth, 100.0F);
        // The pankou panel width comes from a scale-proxy rect laid out against the screen width.
        // The panel is pinned to the right edge at full height.
        int pandWidth = (int)ScaleProxyVirtical.getCurrentRect(1, 8).width();
        LayoutParams panLp = new LayoutParams(pandWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        panLp.addRule(ALIGN_PARENT_RIGHT);
        // The first matching market wins. US, HK and UK stocks other than indices each get a panel
        // class, as do HS stocks other than indices and isHSPT, and futures, which reuse the UK
        // class. Any other stock leaves pankouDetailView null, and every later use checks for
        // that.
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
            // The jetton view width is the scale rect width plus one pixel to cover float
            // truncation, and its height is the graph height dimension. The right margin is the
            // screen width minus the rect's right edge, so the view's right edge lands on the
            // rect. Example: a 1080 px screen and a rect ending at 1040 give a 40 px margin.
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
            // The tongLei buttons are sized from getRectByIndex(32) plus one pixel each way and
            // placed 10 px from the right edge at the rect's top. They start GONE;
            // updateViewVisibility or updateStockData reveals them.
            if (this.stockData.isKJ()){
                //获取详情页VerticalActivityGraphHeight
                int graghHeigh = (int) (PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight));
                ScaleProxyVirtical.applyScale(5, JarEnv.sScreenWidth,graghHeigh);
                RectF tongLeiButtonsRect = ScaleProxyVirtical.getRectByIndex(32);
                tongLeiButtonsView = new TongLeiButtonsView(this.context);
                LayoutParams panLpTongLeiButtonsView = new LayoutParams((int) (tongLeiButtonsRect.width() + 1), (int) (tongLeiButtonsRect.height() + 1));
                panLpTongLeiButtonsView.addRule(ALIGN_PARENT_RIGHT);
                panLpTongLeiButtonsView.setMargins(0, (int) tongLeiButtonsRect.top, 10, 0);
                addView(tongLeiButtonsView,panLpTongLeiButtonsView);
                tongLeiButtonsView.setOnButtonClickListener(new TongLeiButtonsView.TongleiButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex) {
                        // Buttons 0 to 3 select graph types 65 to 68, and any other index keeps
                        // the current type. loadStockData(true) then reloads with fromTongLei
                        // true, so a request without cached data shows loading mode 6.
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

    /**
     * Has no effect for stocks without a pankou panel.
     */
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
        // Returns a new array on each call, kind 1 first and kind 2 second.
        return new ViewGroup[]{bottomLayout, indicatorSelectBox2};
    }

    public PankouVerticalDetailView getPankouVerticalDetailView() {
        return pankouDetailView;
    }

    /**
     * Takes effect at once: updateViewVisibility re-evaluates the pankou panel, which is shown
     * only while this flag is true and the display mode is 1.
     */
    public void setHasPankouView(boolean hasPankouView) {
        this.hasPankouView = hasPankouView;
        updateViewVisibility();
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

    /**
     * Only moves the button highlight. The graph type changes on the next updateStockData with
     * type 65, which adds getCurrentIdx to it.
     */
    public void setTongLeiBtnsIdx(int idx){
        if (tongLeiButtonsView != null){
            tongLeiButtonsView.setCurrentIdx(idx);
        }
    }

    private void initTextMeasure() {
        // Resets the hit holders to -1 (no hit) and the drag position to 0, then measures the
        // three status labels at the default padding text size. The widths go into static fields
        // of KLineGraphics and FundLineGraphics, where offsetX, offsetY and scale hold them.
        // needLoadHistoryData compares the left padding against these widths.
        dragPositionHolder[0] = 0;
        hitIndexHolder[0] = -1;
        highIndexes[0] = -1;
        hitYHolder[0] = -1;

        paint.setTextSize(GraphViewHelper.defaultPaddingPx);
        KLineGraphics.loadDataTextWidth = paint.measureText("加载数据");
        KLineGraphics.loadingTextWidth = paint.measureText("加载中...");
        KLineGraphics.loadedAllTextWidth = paint.measureText("已加载全部");

        FundLineGraphics.offsetX = paint.measureText("加载数据");
        FundLineGraphics.offsetY = paint.measureText("加载中...");
        FundLineGraphics.scale = paint.measureText("已加载全部");
    }

    private Runnable fetchHistoryRunnable = new Runnable() {
        @Override public void run() {
            // Maps the graph type to its register slot. The K-line groups (one and three) and the
            // fund group (four) follow the same rule: a non-empty pending start date is handed to
            // the listener once and then cleared, so a second run does nothing. Without a listener
            // the date stays pending.
            int group = GraphViewHelper.mapToCategory(graphType);
            if (historyStartDate != null && historyStartDate.length() > 0 &&
                    (GGraphDataRegister.isGroupOne(group) || GGraphDataRegister.isGroupThree(group)) && historyDataListener != null) {
                historyDataListener.onGetHistoryData(VerticalGraphView.this, historyStartDate);
                historyStartDate = null;
            }
            if (GGraphDataRegister.isGroupFour(group) && historyStartDate != null && historyStartDate.length() > 0 && historyDataListener != null) {
                historyDataListener.onGetHistoryData(VerticalGraphView.this, historyStartDate);
                historyStartDate = null;
            }
        }
    };

    /**
     * Bound to the main looper. It runs the fling animation runnables and receives the result
     * messages posted by the background handler.
     */
    protected Handler flingHandler;
    //惯性滑动动画，结束后触发历史数据加载
    private Runnable flingRunnable = new Runnable() {
        @Override public void run() {
            // A distance near zero ends the animation at once. Otherwise the first tick (start
            // time -1 with continueFlying set) records the start, sends zero progress and
            // schedules the next tick 20 ms later. Later ticks clamp the elapsed time to 0–1000
            // ms, ease it with flingFactor, and send that share of the distance to the background
            // handler as message 8. When the share reaches the full distance, the history fetch is
            // posted and the state is reset.
            if (Math.abs(allFlyingDistance) < 0.00001) {
                QLog.d("VerticalGraphTouch", "speedAnimateRunnable mAllFlyingDistance=0.0");
                flyStartTime = -1;
                continueFlying = false;
                flinging = false;
            } else {
                QLog.d("VerticalGraphTouch:", "speedAnimateRunnable, mFlyingStartTime:" + flyStartTime + ", mContinueFlying:" + continueFlying);
                long currentTime = System.currentTimeMillis();
                // A tick with continueFlying false and no start time falls to the else branch,
                // where the elapsed time clamps to 1000 ms, and finishes immediately.
                if (flyStartTime == -1 && continueFlying) {
                    flyStartTime = System.currentTimeMillis();
                    QLog.d("VerticalGraphTouch:", "speedAnimateRunnable, mFlyingStartTime:" + flyStartTime);
                    flingHandler.post(new Runnable() {
                        @Override public void run() {
                            sendTotalProgress(0,0);
                            flingHandler.postDelayed(flingRunnable, 20);
                        }
                    });
                } else {
                    // Example: 1500 ms after the start the elapsed time clamps to 1000, so easeOut
                    // receives 1.0. A clock that steps backwards clamps to 0 rather than going
                    // negative.
                    long normalizedTime = Math.min(currentTime - flyStartTime, (long)1000);
                    normalizedTime = Math.max(normalizedTime, 0);
                    final float movToX = allFlyingDistance * GraphViewHelper.easeOut(normalizedTime / (float)1000, flingFactor);
                    QLog.d("VerticalGraphTouch:", "mAllFlyingDistance:" + allFlyingDistance + ", currentTime:" + currentTime +
                            ", mFlyingStartTime" + flyStartTime + ", normalizedTime:" + normalizedTime + ", factor:" + flingFactor +
                            ", mContinueFlying:" + continueFlying + ", movToX:" + movToX + ", rate:" + movToX / allFlyingDistance);
                    if (continueFlying && movToX / allFlyingDistance < 1.0f) {
                        flingHandler.post(new Runnable() {
                            @Override public void run() {
                                sendTotalProgress(allFlyingDistance,movToX);
                            }
                        });
                        flingHandler.postDelayed(flingRunnable, 20);
                    } else {
                        // Only this ending branch posts fetchHistoryRunnable, so the history
                        // request is made after the animation settles, not while it runs.
                        QLog.d("VerticalGraphTouch", "about to call get history runnable");
                        flingHandler.post(fetchHistoryRunnable);
                        flyStartTime = -1;
                        continueFlying = false;
                        flinging = false;
                    }
                }
            }
            // Every tick requests a frame, including the final one, so the last offset reached is
            // rendered.
            refreshTexture();
        }
    };

    /**
     * One-element out parameters filled by the render helpers during zoom hit tests. -1 means
     * nothing is selected, and checkHitEvent resets them when both coordinates are negative.
     */
    private int[] hitIndexHolder = new int[1];
    private int[] highIndexes = new int[1];
    private int[] hitYHolder = new int[1];

    /**
     * Out parameter for the drag helpers, starting at 0.
     */
    private int[] dragPositionHolder = new int[1];
    /**
     * Serialises each result's read-convert-register sequence on the background thread. Each
     * G*Data object also has its own dataLock, which every handler that holds both takes after
     * this one.
     */
    protected ReentrantLock dataLock;
    protected Rect tempRect = new Rect();

    private void initHandlers() {
        dataLock = new ReentrantLock();
        // Main-thread results: 1 K-line, 2 minute, 3 five-day and 4 fund apply the converted
        // status and notify the callback. 5 follows every background redraw, setting loading mode
        // 1 and reporting onGraphDataChanged. 6 binds a JettonBean computed on another thread.
        this.flingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    KLineTask task = (KLineTask) msg.obj;

                    if (task != null) {
                        handleKLineResult(task.taskId, task.klineData, task.isHistory, task.period);
                    } // end if task exist
                } else if (msg.what == 2) { // minute
                    MinuteTask task = (MinuteTask) msg.obj;
                    if (task != null) {
                        processMinuteData(task.data, task.isSuccess);
                    }
                } else if (msg.what == 3) {
                    Minute5Task task = (Minute5Task) msg.obj;
                    if (task != null) {
                        handleMinute5Result(task.minute5Data, task.isSuccess);
                    }
                }
                else if( msg.what == 4) {

                	NotifyResult notifyResult = (NotifyResult)msg.obj;

                	if ( notifyResult != null ) {
                		applyLoadingStateAndRequest(notifyResult.code, notifyResult.isReady, notifyResult.count, notifyResult.extraA, notifyResult.extraArg2, notifyResult.hasExtra );
                	}

            	} else if(msg.what == 5){
            		// Because the background redraw posts this message, every sendRedrawMessage
            		// ends with loading mode 1 and an onGraphDataChanged callback with ready set
            		// to true.
            		applyLoadingState( 1, false );
                	notifyGraphCallback( -1, 0, 0, true );
            	} else if(msg.what == 6){ // 设置筹码
            		if(msg.obj instanceof JettonBean){
						JettonBean jetton = (JettonBean) msg.obj;
						setJettonBean(jetton);
					}
				}
            }
        };

        // 开始handle线程
        handlerThread = new HandlerThread("VerticalGraphView_ConvertThread", Thread.NORM_PRIORITY + 1);
        // The conversion thread runs at NORM_PRIORITY + 1, which is 6.
        handlerThread.start();
        // Message codes: 1 K-line, 2 minute, 3 five-day and 4 fund conversion; 5 redraw, then
        // forward to the main thread; 6 setIndicatorType from sendOffsetMessage; 7 checkHitEvent
        // from sendScaleChange; 8 renderFlingEvent from sendTotalProgress; 9 jetton for an index;
        // 10 plain redraw.
        this.handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                try{
                    if (msg.what == 1) { // 处理kline数据

                        // 数据转换
                        KLineTask task = (KLineTask) msg.obj;
                        if (task != null) {
                            handleKLineTask(task);
                        }

                    } else if (msg.what == 2) { // process minute
                        MinuteTask task = (MinuteTask) msg.obj;
                        if (task != null) {
                            handleMinuteTask(task);
                        }

                    } else if (msg.what == 3) { // process minute 5
                        Minute5Task task = (Minute5Task) msg.obj;
                        if (task != null) {
                            handleMinute5Task(task);
                        }
                    } else if (msg.what == 4) { // fund task

                        FundTask task = (FundTask) msg.obj;
                        if (task != null) {
                            handleFundTask(task);
                        }
                    } else if (msg.what == 5) { // refresh texture view
                        VerticalGraphView.this.refreshTexture();
                        // The main-thread message is obtained before the pending one is removed
                        // and is then sent, so a burst of redraws leaves a single message 5 in the
                        // main queue.
                        Message flingMessage = VerticalGraphView.this.flingHandler.obtainMessage(5);
                        VerticalGraphView.this.flingHandler.removeMessages(5);
                        VerticalGraphView.this.flingHandler.sendMessage(flingMessage);
                    } else if (msg.what == 6) {
                        // arg1 and arg2 carry the indicator kind and type, already truncated to
                        // int by sendOffsetMessage.
                        int mode = msg.arg1;
                        int kind = msg.arg2;
                        VerticalGraphView.this.setIndicatorType(mode, kind);
                    } else if (msg.what == 7) {
                        // The bundle keys must match those written by sendScaleChange and
                        // sendTotalProgress; a missing key reads as 0.
                        Bundle bundle = (Bundle) msg.obj;
                        float newScale = bundle.getFloat("newScale");
                        float oriCenterX = bundle.getFloat("oriCenterX");
                        VerticalGraphView.this.checkHitEvent(newScale, oriCenterX);
                    } else if (msg.what == 8) {
                        Bundle bundle = (Bundle) msg.obj;
                        float total = bundle.getFloat("total");
                        float nowTo = bundle.getFloat("nowTo");
                        VerticalGraphView.this.renderFlingEvent(total,nowTo);
                    } else if(msg.what == 9){
						int index = msg.arg1;
						VerticalGraphView.this.sendJettonForIndex(index);
					} else if(msg.what == 10){
                    	VerticalGraphView.this.refreshTexture();
					}
                }catch (Exception e){
                    // Exceptions from any branch are caught here, so the looper keeps processing
                    // later messages.
                    QLog.e("VerticalGraphView", e);
                    Message message = VerticalGraphView.this.handler.obtainMessage();
                    message.what = -100;
                    message.obj = "ConvertException";
                    VerticalGraphView.this.handler.sendMessage(message);
                }

            }
        };
    }

    /**
     * Asks the texture view for a new frame. The texture view calls back into drawOnCanvas because
     * initView registered this view as its renderer.
     */
    public void refreshTexture() {
        if (this.textureView != null) {
            this.textureView.requestRender();
        }
    }

    /** The loading view starts in the state of the current display mode. */
    private void initStateViews() {
        if (loadingStatusView != null) {
            loadingStatusView.setLoadingType(detailDisplayMode);
        }
    }

    /** Called after every display mode change; redraws the graph in its new state. */
    protected void notifyDisplayModeChanged(int graphType, int mode) {
        refreshTexture();
    }

    @Override
    public void drawOnCanvas(Canvas canvas) {
        // Render callback from GraphTextureView; drawChart produces every frame.
        drawChart(canvas);
    }

    /**
     * 根据指标种类循环切换
     *
     * @param mode 1: 主指标 2: 副指标
     */
    public void switchIndicatorMode(int mode) {
        // Cycles the current indicator of the given kind through a fixed successor table: 256,
        // 273, 257, 258, 265, 259, 260, 261, 272, 262, 263, 264 and back to 256. Each step saves
        // the new value with setIndicatorByKind and applies it with setIndicatorType. A value
        // outside the table is left unchanged.
        int indicatorType = StockPageRunningStatus.getInstance().getIndicatorByKind(mode);
        int newIndex;
        switch (indicatorType) {
            case 256:
                newIndex = 273;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 257:
                newIndex = 258;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 258:
                newIndex = 265;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 259:
                newIndex = 260;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 260:
                newIndex = 261;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 261:
                newIndex = 272;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 262:
                newIndex = 263;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 263:
                newIndex = 264;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 264:
                newIndex = 256;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 265:
                newIndex = 259;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 272:
                newIndex = 262;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            case 273:
                newIndex = 257;
                StockPageRunningStatus.getInstance().setIndicatorByKind(mode, newIndex, true);
                this.setIndicatorType(mode, newIndex);
                break;
            default:
                break;
        }

        // 上报打点
        if (stockData != null && stockData.mStockCode != null) {
            // Reported after the switch, so the event carries the new indicator name. It is sent
            // even when the value was outside the table, provided a stock code exists.
            CBossReporter.reportTwoProperties("hq.HS.sd_DoubleIndicators_set_click",
                    "stockid:", stockData.mStockCode.toString(4),
                    "index", DrawingIndicatorUtil.nameForMode(StockPageRunningStatus.getInstance().getIndicatorByKind(mode)));
        }
    }

    /**
     * 显示第mode个指标列表item
     *
     * @param mode mode = 1是主指标 mode = 2是副指标
     */
    public void showIndicatorPopup(int mode) {
        ArrayList<String> titles = DrawingIndicatorUtil.getKLineLabels();
        // The value named popupWidth is the currently selected position from kLineIndexForKind and
        // is handed to the popup unchanged.
        int popupWidth = DrawingIndicatorUtil.kLineIndexForKind(mode);

        // Any open popup is dismissed first, so at most one indicator list exists. The dismiss
        // listener clears the field when the user closes the list.
        if (indicatorItemPopupWindow != null) {
            indicatorItemPopupWindow.dismiss();
            indicatorItemPopupWindow = null;
        }
        // Mode 1 anchors to bottomLayout; any other mode anchors to indicatorSelectBox2.
        indicatorItemPopupWindow = new IndicatorPopupWindow(context, new IndicatorItemClickListener(mode), titles, mode == 1 ? bottomLayout : indicatorSelectBox2, popupWidth);
        indicatorItemPopupWindow.show();
        indicatorItemPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                indicatorItemPopupWindow = null;
            }
        });
    }


    public void showGraphIndicatorPopup() {
        // Same single-popup rule as showIndicatorPopup, listing graph labels anchored to
        // graphIndicatorBox.
        ArrayList<String> titles = DrawingIndicatorUtil.getGraphLabels();
        int popupWidth = DrawingIndicatorUtil.graphIndexForMode();

        if (graphIndicatorPopupWindow != null) {
            graphIndicatorPopupWindow.dismiss();
            graphIndicatorPopupWindow = null;
        }
        graphIndicatorPopupWindow = new IndicatorPopupWindow(context, new GraphIndicatorItemClickListener(), titles, graphIndicatorBox, popupWidth);
        graphIndicatorPopupWindow.show();
        graphIndicatorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                graphIndicatorPopupWindow = null;
            }
        });
    }

    /**
     * 刷新图表指标文案
     */
    public void refreshIndicatorBoxText() {

        // The label comes from the saved graph indicator mode. setIndicatorLabel replaces two
        // codes with display text.
        TextView indicatorBoxTv = graphIndicatorBox.findViewById(R.id.vertical_graph_indicator_box_tv);
        String fuquanText = DrawingIndicatorUtil.graphNameForMode();
        setIndicatorLabel(indicatorBoxTv, fuquanText);
    }

    /**
     * 刷新底部指标文案
     *
     * @param mode mode = 1是主指标 mode = 2是副指标
     */
    public void updateIndicatorSelectText(int mode) {

        // Mode 1 updates bottomLayout; any other mode updates indicatorSelectBox2.
        TextView indicatorSelectTitleTv = (mode == 1 ? bottomLayout : indicatorSelectBox2).findViewById(R.id.vertical_graph_indicator_box_tv);
        String fuquanText = DrawingIndicatorUtil.kLineNameForKind(mode);
        setIndicatorLabel(indicatorSelectTitleTv, fuquanText);
    }

    /**
     * Only CJL and CJE get replacement text; every other label is passed straight to setText.
     */
    private void setIndicatorLabel(TextView indicatorLabel, String labelText) {
        if ("CJL".equals(labelText)) {
            indicatorLabel.setText("成交量");
        } else if ("CJE".equals(labelText)) {
            indicatorLabel.setText("成交额");
        } else {
            indicatorLabel.setText(labelText);
        }
    }

    /**
     * 刷新指标文案，否则重新加载股票数据
     */
    public void refreshIndicatorUi() {

        // needsDataLoad returns true when the cached data for the current type is ready, and in
        // that case the selectors are only relabelled and invalidated. Otherwise
        // loadStockData(true) requests the data again, and if a new request starts the loading
        // view shows mode 6.
        if (this.needsDataLoad()) {
            this.refreshIndicatorBoxText();
            this.updateIndicatorSelectText(1);
            this.updateIndicatorSelectText(2);
            this.invalidate();
            return;
        }
        this.loadStockData(true);
    }

    // call callback to notify data ready
    public void notifyGraphCallback(int dataType,
                                    int graphType,
                                    int plusType,
                                    boolean ready) {
        // Nothing is reported without a callback. When both graphType and plusType are zero the
        // change path is used, otherwise the ready path. Both read stockData, graphType,
        // realtimeData and isHistory from the view at call time.
        if (this.callback != null) {

            if (graphType == 0 && plusType == 0) {
                this.callback.onGraphDataChanged(this.stockData,
                        this.graphType,
                        this.realtimeData,
                        this.isHistory,
                        ready);
            } else {

                this.callback.onGraphDataReady(this.stockData,
                        this.graphType,
                        this.realtimeData,
                        this.isHistory,
                        graphType,
                        plusType,
                        ready);
            }
        }
    }

    public boolean isGraphIndicatorBoxVisible() {
        return graphIndicatorBox.getVisibility() == View.VISIBLE;
    }

    public boolean isIndicatorSelectBoxVisible(int mode) {
        return (mode == 1 ? bottomLayout : indicatorSelectBox2).getVisibility() == View.VISIBLE;
    }

    /**
     * Labels are refreshed first on every call. Update type 6 hides all three selectors when the
     * cached data is not ready, and any update type other than 1 or 6 hides them. Otherwise the
     * graph type decides: the listed minute-style types hide them, K-line types show the first two
     * for stocks of the matching market, and indicatorSelectBox2 follows the double indicator zone
     * flag. Unlisted types keep their current visibility.
     */
    private void applyIndicatorVisibility(int graph, int updateType) {
        // 刷新指标布局
        this.refreshIndicatorBoxText();
        this.updateIndicatorSelectText(1);
        this.updateIndicatorSelectText(2);
        if (updateType == 6 && !this.needsDataLoad()) {
            graphIndicatorBox.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            this.indicatorSelectBox2.setVisibility(INVISIBLE);
            return;
        }
        if (!(updateType == 1 || updateType == 6)) {
            graphIndicatorBox.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            this.indicatorSelectBox2.setVisibility(INVISIBLE);
            return;
        }
        // 判断是否显示指标
        switch (graph) {
            // These graph types hide all three selectors whatever the market.
            case 0:
            case 1:
            case 6:
            case 7:
            case 11:
            case 12:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
            case 24:
            case 53:
            case 100:
            case 101:
            case 135:
            case 136:
            case 164:
            case 165:
                graphIndicatorBox.setVisibility(INVISIBLE);
                bottomLayout.setVisibility(INVISIBLE);
                // 无论主图副图都需要关闭指标布局
                this.indicatorSelectBox2.setVisibility(INVISIBLE);
                break;
            case 2:
            case 3:
            case 5:
            case 49:
            case 50:
            case 51:
            case 52:
            case 58:
                // A K-line type for another market leaves the selectors hidden; for example, graph
                // type 2 on a stock for which none of these HS checks hold.
                if (this.stockData.isHSGP() || this.stockData.isHSQZ() || this.stockData.isHSZS() || this.stockData.isHSZQ() || this.stockData.isHSPT()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    // 如果副图指标布局是展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 8:
            case 9:
            case 10:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
                if (this.stockData.isHKGP() || this.stockData.isHKZS() || this.stockData.isHKQZ()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局是展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 13:
            case 14:
            case 15:
                if (this.stockData.isUSGP() || this.stockData.isUSZS()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局是展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 102:
            case 103:
            case 108:
                if (this.stockData.isUKGP() || this.stockData.isUKZS()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局时展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 137:
            case 138:
            case 143:
                if (stockData.isFTSE()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局时展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            case 166:
            case 167:
            case 172:
                if (stockData.isFutures()) {
                    graphIndicatorBox.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    //如果副图指标布局时展开状态，则展开副图指标布局，否则关闭
                    if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                        this.indicatorSelectBox2.setVisibility(VISIBLE);
                    } else {
                        this.indicatorSelectBox2.setVisibility(INVISIBLE);
                    }
                } else {
                    graphIndicatorBox.setVisibility(INVISIBLE);
                    bottomLayout.setVisibility(INVISIBLE);
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            // This group shows the selectors without any market check.
            case 18:
            case 19:
            case 20:
            case 54:
            case 55:
            case 56:
                graphIndicatorBox.setVisibility(VISIBLE);
                bottomLayout.setVisibility(VISIBLE);
                //如果副图指标布局时展开状态，则展开副图指标布局，否则关闭
                if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
                    this.indicatorSelectBox2.setVisibility(VISIBLE);
                } else {
                    this.indicatorSelectBox2.setVisibility(INVISIBLE);
                }
                break;
            default:
                // 其他图表类型不改变指标布局
                break;
        }
    }

    private class GraphIndicatorItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A position with no item leaves the popup open and the saved mode unchanged.
            DrawingIndicatorUtil.IndicatorItem item = DrawingIndicatorUtil.getGraphItem(position);
            if (item != null) {
                // The mode is saved before it is applied, and setIndicatorParam reads it
                // back from the status rather than using item directly.
                StockPageRunningStatus.getInstance().setGraphIndicatorMode(item.mode, true);
                setIndicatorParam(StockPageRunningStatus.getInstance().getGraphIndicatorMode());

                if( graphIndicatorPopupWindow != null ) {
                    graphIndicatorPopupWindow.dismiss();
                    graphIndicatorPopupWindow = null;
                }

            }
        }

    }

    /**
     * taskId is the register slot chosen by onKLineComplete, and period holds the time axis mode
     * derived from the request period. isRetry is computed in sendKLineTask and passed to the
     * converter.
     */
    public class KLineTask {
        public StockKLineData klineData;
        public boolean isHistory;
        public int taskId;
        public int period;
        public boolean isRetry;
    }

    /**
     * isSuccess is filled from onMinuteDataComplete's retry argument. When it is true, a failed
     * conversion (status 5) is not announced to the main thread.
     */
    public class MinuteTask {
        public StockMinuteData data;
        public boolean isSuccess;

    }

    /**
     * isSuccess carries the isHistory argument of on5DayDataComplete. When it is true, a failed
     * conversion is not announced.
     */
    public class Minute5Task {
        public StockMinute5DayData minute5Data;
        public boolean isSuccess;
    }

    /**
     * taskId is the fund request type, and isError carries onFundDataComplete's isLeading
     * argument. isLoadMore carries the view's isHistory field at posting time.
     */
    public class FundTask {
        public boolean isError;
        public int taskId;
        public BaseStockData stockData;
        public Object payload;
        public boolean isLoadMore;
    }

    /**
     * Result posted to the main handler as what=4; fields are passed to applyLoadingStateAndRequest in
     * declaration order.
     */
    public class NotifyResult {
    	/**
    	 * By position, code is the loading mode and isReady is the stopLoading flag. count is
    	 * notifyGraphCallback's dataType, extraA and extraArg2 are its graphType and plusType, and
    	 * hasExtra is its ready flag. The builders here set extraA and extraArg2 to 0 and never
    	 * assign hasExtra, so fund results reach onGraphDataChanged with ready false.
    	 */
    	public int code;
        public boolean isReady;
        public int count;
        public int extraA;
        public int extraArg2;
        public boolean hasExtra;
    } //竖屏盘口详情视图

	/**
	 * Stores the mode, then sets the loader's visibility: 0 and 1 hide it, 2, 5, 6 and 7 show it,
	 * 3 shows it only when stopLoading is true, and other values leave it unchanged. While the
	 * loader is visible the overlay panels are hidden; otherwise updateViewVisibility restores
	 * them. Example: status 3 with stopLoading false hides the loader and brings the panels back.
	 */
	private void applyLoadingState(int mode, boolean stopLoading) {
		this.detailDisplayMode = mode;
		if (loadingStatusView != null) {
			loadingStatusView.setLoadingType(mode);
			switch (mode) {
				case 0:
				case 1: {
					loadingStatusView.setVisibility(View.INVISIBLE);
				}
				break;
				case 2: {
					loadingStatusView.setVisibility(View.VISIBLE);
				}
				break;
				case 5:
				case 6:
				case 7: {
					loadingStatusView.setVisibility(View.VISIBLE);
				}
				break;
				case 3: {
					if (stopLoading) {
						loadingStatusView.setVisibility(View.VISIBLE);
					} else {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				}
				break;
			}
		}

		// 加载态可见时隐藏图谱入口的几个控件
		if (loadingStatusView != null && loadingStatusView.getVisibility() == VISIBLE) {
			// Runs after the switch, so it sees the visibility just set, including the unchanged
			// case for other modes.
			if (pankouDetailView != null) pankouDetailView.setVisibility(GONE);
			if (tongLeiButtonsView != null) {
				tongLeiButtonsView.setVisibility(GONE);
			}
			if (chipExpandIcon != null) {
				chipExpandIcon.setVisibility(INVISIBLE);
			}
			if (jettonView != null) {
				jettonView.setVisibility(INVISIBLE);
			}
		}
		else {
			updateViewVisibility();
		}

		// The change is announced on every call, even if the mode did not change.
		notifyDisplayModeChanged(graphType, mode);
	}

	/**
	 * 根据当前graphType检查缓存的图表数据状态
	 */
	private boolean needsDataLoad() {
		// Returns true only when the registered data for the current graph type has status 1, held
		// in its lastIndex, cursorPos, labelCursor or showCount field. A graph type of -1, or any
		// unlisted type, returns false without touching stockData; listed types require stockData
		// to be set.
		boolean loadData = false;
		switch (graphType) {
			case 0:
			case 6:
			case 11:
			case 16:
			case 53:
			case 100:
			case 135:
			case 164: {
				// Graph types map to register slots the same way drawChart reads them. Minute
				// types use slot 1 and five-day types slot 2. K-line types use slots 3, 4, 5 and
				// 15, and the other K-line groups slots 19 to 22 and 27. Fund lines use slots 7 to
				// 11, and the tongLei types slots 23 to 26.
				GMinuteData minuteData = (GMinuteData) (GGraphDataRegister.lookup(stockData.mStockCode, 1));
				if ((minuteData != null) && (minuteData.lastIndex == 1))
					loadData = true;
			}
			break;
			case 1:
			case 7:
			case 12:
			case 101:
			case 136:
			case 165: {
				GMinuteData minuteData = (GMinuteData) (GGraphDataRegister.lookup(stockData.mStockCode, 2));
				if ((minuteData != null) && (minuteData.lastIndex == 1))
					loadData = true;
			}
			break;
			case 2:
			case 8:
			case 13:
			case 18:
			case 54:
			case 102:
			case 137:
			case 166: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 3));
				if ((kData != null) && (kData.cursorPos == 1)) {
					// K线模式与当前不一致时清空缓存数据
					if ((stockData.isGP() || stockData.isOnSiteFund()) && (kData.offset != StockPageRunningStatus.getInstance()
																											   .getHskLineMode())) {
						// For stocks passing isGP or isOnSiteFund, cached data whose offset
						// differs from the current K-line mode is cleared and reported as not
						// ready.
						kData.clearData(true);
					}
					else
						loadData = true;
				}
			}
			break;
			case 3:
			case 9:
			case 14:
			case 19:
			case 55:
			case 103:
			case 138:
			case 167: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 4));
				if ((kData != null) && (kData.cursorPos == 1)) {
					if ((stockData.isGP() || stockData.isOnSiteFund()) && (kData.offset != StockPageRunningStatus.getInstance()
																											   .getHskLineMode())) {
						kData.clearData(true);
					}
					else
						loadData = true;
				}
			}
			break;
			case 5:
			case 20:
			case 56:
			case 168: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 5));
				if ((kData != null) && (kData.cursorPos == 1)) {
					if ((stockData.isGP() || stockData.isOnSiteFund()) && (kData.offset != StockPageRunningStatus.getInstance()
																											   .getHskLineMode())) {
						kData.clearData(true);
					}
					else
						loadData = true;
				}
			}
			break;
			case 10:
			case 15:
			case 108:
			case 143:
			case 172: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 15));
				if ((kData != null) && (kData.cursorPos == 1)) {
					if (stockData.isGP() && (kData.offset != StockPageRunningStatus.getInstance()
																	   .getHskLineMode())) {
						// Slot 15 is reset by registering null rather than clearing, and only the
						// isGP check applies here.
						GGraphDataRegister.register(stockData.mStockCode,
													15,
													null);
					} else
						loadData = true;
				}
			}
			break;
			case 58:
			case 79: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 27));
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 49:
			case 80: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 19));
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 50:
			case 81: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 20));
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 51:
			case 82: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 21));
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 52:
			case 83: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 22));
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 17: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 11));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 21: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 9));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 22: {
				GFundKJGuZhiMinuteData guZhiData = (GFundKJGuZhiMinuteData) (GGraphDataRegister.lookup(stockData.mStockCode, 10));
				if ((guZhiData != null) && (guZhiData.showCount == 1))
					loadData = true;
			}
			break;
			case 23: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 7));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 24: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 8));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 65: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 23));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 66: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 24));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 67: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 25));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 68: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 26));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			default: {
				break;
			}
		}
		switch (graphType) {
			// 这些图表类型还需要五档数据
			case 0:
			case 11:
			case 16:
			case 100:
				if (wuDangData == null) {
					loadData = false;
				}
				break;
			default:
				break;
		}
		return loadData;
	}

	/**
	 * Draws one full frame. The canvas is cleared to transparent and filled with the skin
	 * background, the width is capped at the screen width, and the graph type selects a register
	 * slot and a GraphicEngine call. Most cases draw only when the slot's status is 1, with some
	 * also accepting 3, and store the drawn object in extraData. The engine's static outputs are
	 * then copied into the view's fields, and exceptions are logged.
	 */
	public void drawChart(Canvas viewCanvas) {
		try {
			// wipe the previous frame, then fill with the background colour
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			// CLEAR wipes the previous frame, then the paint is switched to SRC before the
			// background fill and left in that mode for the engine.
			viewCanvas.drawPaint(paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			viewCanvas.drawColor(getBgColor());

			int width = this.getWidth();
			int height = this.getHeight();

			// Example: a 1200 px wide view on a 1080 px screen draws 1080 px wide; the height is
			// not capped.
			if (width > JarEnv.sScreenWidth)
				width = (int) JarEnv.sScreenWidth;

			// This colour and text size are only starting values, because the engine receives the
			// same paint and may change it.
			paint.setColor(Color.WHITE);
			paint.setTextSize(20);
			switch (graphType) {
			case 0:
			case 6:
			case 11:
			case 100:
			case 135:
			case 164: {
				GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 1);
				if (data != null) {
					if(data.lastIndex == 1) {
						// For ready minute data, stocks passing isHSGP, isHSQZ, isHSZQ, isUSGP,
						// isUKGP or isFutures draw with drawMinuteWithWuDang, as do HK stocks with
						// HK pay available. Others use drawFiveDayMinute on the same slot-1 data.
						// The boolean argument is true for the isHSGP, isHSQZ and isHSZQ stocks in
						// the first branch and for isHSZS or isHSPT in the second.
						if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZQ() || stockData.isUSGP() || stockData.isUKGP() || isHKPayAvailable() || stockData.isFutures()) {
							if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZQ()) {
								GraphicEngine.drawMinuteWithWuDang(viewCanvas, paint, width, height, stockData, data, wuDangData,BaseUtilsRunningStatus.getInstance().getShowMode(), true, breathPoint);
							}else {
								GraphicEngine.drawMinuteWithWuDang(viewCanvas, paint, width, height, stockData, data, wuDangData, BaseUtilsRunningStatus.getInstance().getShowMode(), false, breathPoint);
							}
						}else {
							if (stockData.isHSZS() || stockData.isHSPT()) {
								GraphicEngine.drawFiveDayMinute(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), true, breathPoint, hasData);
							}else {
								GraphicEngine.drawFiveDayMinute(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), false, breathPoint, hasData);
							}
						}
						extraData = data;
					}
				}
			}
			break;

			case 1:
			case 7:
			case 12:
			case 101:
			case 136:
			case 165: {
				GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 2);
				if (data != null) {
					if(data.lastIndex == 1) {
						// Only graph type 1 passes true; the other five-day types pass false.
						if (graphType == 1){
							GraphicEngine.drawMinuteBreath(viewCanvas, paint, width, height, stockData, data,
									BaseUtilsRunningStatus.getInstance().getShowMode(), true, null);
						}else {
							GraphicEngine.drawMinuteBreath(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), false, null);
						}

						extraData = data;
					}
				}
			}
			break;

			case 16: {
				GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 1);
				// Types 16 and 53 also draw when the minute status is 3.
				if (data != null && (data.lastIndex == 1 || data.lastIndex == 3)) {
					GraphicEngine.drawMinuteWithWuDang(viewCanvas, paint, width, height, stockData, data, wuDangData, BaseUtilsRunningStatus.getInstance().getShowMode(), true, breathPoint);
					extraData = data;
				}
			}
			break;

			case 53: {
				GMinuteData data = (GMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 1);
				if (data != null && (data.lastIndex == 1 || data.lastIndex == 3)) {
					GraphicEngine.drawMinuteBreath(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), false, breathPoint);
					extraData = data;
				}
			}
			break;

			case 17: {
				GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, 11);
				// Fund line charts draw whenever the slot holds an object, whatever its status.
				if (data == null) break;
				GraphicEngine.drawFundLineChart(viewCanvas, paint, width, height, stockData, data, 0);
				extraData = data;
			}
			break;

			case 21: {
				GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, 9);
				if (data == null) break;
				GraphicEngine.drawFundLineChart(viewCanvas, paint, width, height, stockData, data, 0);
				extraData = data;
			}
			break;

			case 22: {
				GFundKJGuZhiMinuteData data = (GFundKJGuZhiMinuteData)GGraphDataRegister.lookup(stockData.mStockCode, 10);
				if (data == null) break;
				GraphicEngine.drawFundKJGuZhi(viewCanvas, paint, width, height, stockData, data, 0, breathPoint);
				extraData = data;
			}
			break;

			case 23: {
				GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, 7);
				if (data == null) break;
				GraphicEngine.drawFundLineChart(viewCanvas, paint, width, height, stockData, data, 0);
				extraData = data;
			}
			break;

			case 24: {
				GFundLineData data = (GFundLineData)GGraphDataRegister.lookup(stockData.mStockCode, 8);
				if (data == null) break;
				GraphicEngine.drawFundLineChart(viewCanvas, paint, width, height, stockData, data, 0);
				extraData = data;
			}
			break;

			case 65: {
                GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 23);
                // extraData is set before the status check, even to null, so a tongLei frame
                // always replaces the previous frame's object.
                extraData = data;
				if (data != null && (data.labelCursor == 1 || data.labelCursor == 3)) {
					GraphicEngine.drawTongLeiLineChart(viewCanvas, paint, width, height, stockData, data, this.graphType);
				}
                break;
            }
            case 66: {
                GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 24);
                extraData = data;
				if (data != null && (data.labelCursor == 1 || data.labelCursor == 3)) {
					GraphicEngine.drawTongLeiLineChart(viewCanvas, paint, width, height, stockData, data, this.graphType);
				}
                break;
            }
            case 67: {
                GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 25);
                extraData = data;
				if (data != null && (data.labelCursor == 1 || data.labelCursor == 3)) {
					GraphicEngine.drawTongLeiLineChart(viewCanvas, paint, width, height, stockData, data, this.graphType);
				}
                break;
            }
            case 68: {
                GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 26);
                extraData = data;
				if (data != null && (data.labelCursor == 1 || data.labelCursor == 3)) {
					GraphicEngine.drawTongLeiLineChart(viewCanvas, paint, width, height, stockData, data, this.graphType);
				}
                break;
            }


			case 49:
			case 80: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 19);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				// Each K-line frame resyncs jettonEnabled from JettonViewStatus. The engine draws
				// the jetton layout only when the tips flag is on and the stock qualifies for this
				// graph type.
				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				// Unless refresh is paused, the jetton panel follows the last visible candle at
				// index left position + shown count − 1; for example, left 120 with 60 shown gives
				// 179.
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
				break;
			}
			case 50:
			case 81: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 20);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
				break;
			}

			case 51:
			case 82: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 21);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
			}
			break;

			case 52:
			case 83: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 22);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
			}
			break;

			case 58:
			case 79: {
				GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, 27);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3))
					break;

				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, 2, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));

				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount - 1);
				break;
			}

			case 2:
			case 8:
			case 13:
			case 18:
			case 54:
			case 102:
			case 137:
			case 166: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 3);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				// price precision taken from the realtime quote of the matching market
				int klineParam = 2;
				// Price precision defaults to 2. It is taken from the right-hand digit count of
				// the matching market's latest price when that quote exists, and graph type 54
				// fixes it at 4.
				StockRealtimeData stockRealtimeData = getRealtimeData();
				if (graphType == 2 || graphType == 18) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHS != null && stockRealtimeData.realtimeLongHS.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongHS.latestPrice.getRightLength();
					}
				} else if (graphType == 8) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHK != null && stockRealtimeData.realtimeLongHK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongHK.latestPrice.getRightLength();
					}
				} else if (graphType == 13) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUS != null && stockRealtimeData.realtimeLongUS.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUS.latestPrice.getRightLength();
					}
				} else if (graphType == 54) {
					klineParam = 4;
				} else if (graphType == 102 || graphType == 137) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUK != null && stockRealtimeData.realtimeLongUK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUK.latestPrice.getRightLength();
					}
				} else if (graphType == 166) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongFU != null && stockRealtimeData.realtimeLongFU.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongFU.latestPrice.getRightLength();
					}
				}
				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, klineParam, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled) {
					QLog.d("VerticalGraphView", "mVerticalWndDataLeftPos:" + data.verticalWndDataLeftPos + ", mVerticalWndShowCount:" + data.verticalWndShowCount);
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
				}
			}
			break;

			case 3:
			case 9:
			case 14:
			case 19:
			case 55:
			case 103:
			case 138:
			case 167: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 4);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				// Same precision rule for this K-line group, with type 55 fixed at 4.
				int klineParam = 2;
				StockRealtimeData stockRealtimeData = getRealtimeData();
				if (graphType == 3 || graphType == 19) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHS != null && stockRealtimeData.realtimeLongHS.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongHS.latestPrice.getRightLength();
					}
				} else if (graphType == 9) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHK != null && stockRealtimeData.realtimeLongHK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongHK.latestPrice.getRightLength();
					}
				} else if (graphType == 14) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUS != null && stockRealtimeData.realtimeLongUS.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUS.latestPrice.getRightLength();
					}
				} else if (graphType == 55) {
					klineParam = 4;
				} else if (graphType == 103 || graphType == 138) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUK != null && stockRealtimeData.realtimeLongUK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUK.latestPrice.getRightLength();
					}
				} else if (graphType == 167) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongFU != null && stockRealtimeData.realtimeLongFU.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongFU.latestPrice.getRightLength();
					}
				}
				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, klineParam, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
			}
			break;

			case 5:
			case 20:
			case 56:
			case 168: {
				GKlinesData data = (GKlinesData)GGraphDataRegister.lookup(stockData.mStockCode, 5);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3)) break;

				// Same precision rule, with type 56 fixed at 4.
				int klineParam = 2;
				StockRealtimeData stockRealtimeData = getRealtimeData();
				if (graphType == 5 || graphType == 20) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHS != null && stockRealtimeData.realtimeLongHS.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongHS.latestPrice.getRightLength();
					}
				} else if (graphType == 8) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongHK != null && stockRealtimeData.realtimeLongHK.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongHK.latestPrice.getRightLength();
					}
				} else if (graphType == 13) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongUS != null && stockRealtimeData.realtimeLongUS.latestPrice != null) {
						klineParam = stockRealtimeData.realtimeLongUS.latestPrice.getRightLength();
					}
				} else if (graphType == 56) {
					klineParam = 4;
				} else if (graphType == 168) {
					if(stockRealtimeData != null && stockRealtimeData.realtimeLongFU != null && stockRealtimeData.realtimeLongFU.latestPrice != null){
						klineParam = stockRealtimeData.realtimeLongFU.latestPrice.getRightLength();
					}
				}
				jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
				GraphicEngine.drawKLine(viewCanvas, paint, width, height, stockData, data, klineParam, this.graphType,
						JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(stockData, graphType));
				extraData = data;
				if (!autoScrollDisabled)
					sendJettonForIndex(data.verticalWndDataLeftPos + data.verticalWndShowCount -1);
			}
			break;

			case 10:
			case 15:
			case 108:
			case 143:
			case 172: {
				GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, 15);
				if (data == null || (data.cursorPos != 1 && data.cursorPos != 3))
					break;

				// Slot 15 draws through drawYearLine with the display mode, with no precision
				// argument and no jetton update.
				GraphicEngine.drawYearLine(viewCanvas, paint, width, height, stockData, data, BaseUtilsRunningStatus.getInstance().getShowMode(), this.graphType);
				extraData = data;
			}
			break;

			default:
				break;
			}

			// copy the layout computed by the engine during drawing
			if (GraphicEngine.graphRect != null) {
				// GraphicEngine keeps its layout results in static fields, so they describe the
				// most recent draw by any caller. Each value is copied into this view's own Rects
				// and fields right after drawing. A null engine rect leaves the matching field as
				// it was, except indicatorRect, which becomes null.
				bounds2.left = GraphicEngine.graphRect.left;
				bounds2.top = GraphicEngine.graphRect.top;
				bounds2.right = GraphicEngine.graphRect.right;
				bounds2.bottom = GraphicEngine.graphRect.bottom;
			}

			graphDataCount = GraphicEngine.graphIndex;
			if(GraphicEngine.graphClipRect != null){
				clipRect.left = GraphicEngine.graphClipRect.left;
				clipRect.top = GraphicEngine.graphClipRect.top;
				clipRect.right = GraphicEngine.graphClipRect.right;
				clipRect.bottom = GraphicEngine.graphClipRect.bottom;
			}
			graphMinValue = GraphicEngine.graphMaxValue;
			graphMaxValue = GraphicEngine.graphMinValue;

			offsetX = GraphicEngine.graphAxisValue;
			offsetY = GraphicEngine.graphStep;

			if (GraphicEngine.graphTickRect != null) {
				drawRect.left = GraphicEngine.graphTickRect.left;
				drawRect.top = GraphicEngine.graphTickRect.top;
				drawRect.right = GraphicEngine.graphTickRect.right;
				drawRect.bottom = GraphicEngine.graphTickRect.bottom;
			}
			graphPaddingTop = GraphicEngine.graphBaseValue;
			graphPaddingBottom = GraphicEngine.graphOffset;

			if (GraphicEngine.graphLegendRect != null) {
				bounds.left = GraphicEngine.graphLegendRect.left;
				bounds.top = GraphicEngine.graphLegendRect.top;
				bounds.right = GraphicEngine.graphLegendRect.right;
				bounds.bottom = GraphicEngine.graphLegendRect.bottom;
			}

			if (GraphicEngine.graphExtraRect != null) {
				indicatorRect = new Rect();
				indicatorRect.left = GraphicEngine.graphExtraRect.left;
				indicatorRect.top = GraphicEngine.graphExtraRect.top;
				indicatorRect.right = GraphicEngine.graphExtraRect.right;
				indicatorRect.bottom = GraphicEngine.graphExtraRect.bottom;

				endX = GraphicEngine.graphRatioG;
				bottomBound = GraphicEngine.graphRatioH;
			} else {
				indicatorRect = null;
			}
		} catch (Exception e) {
			QLog.e("VerticalGraphView", e);
		}
	}

    public void sendIndexMessage(int index) {
        // Queues the jetton calculation on the background thread as message 9.
        this.handler.obtainMessage(9, index, 0).sendToTarget();
    }

    private void sendJettonForIndex(int index) {
        // Work happens only when the last frame drew K-line data, a jetton view exists, the stock
        // type qualifies and the tips flag is on. The bean is computed on the calling thread and
        // handed to the main handler as message 6 for binding.
        if ((this.extraData instanceof GKlinesData) && this.jettonView != null && GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
            if (JettonViewStatus.getInstance().isNewTipsShown()) {
                GKlinesData klines = (GKlinesData) this.extraData;
                JettonBean bean = JettonHelper.calculateJetton(klines, this.graphType, index);
                this.flingHandler.obtainMessage(6, bean).sendToTarget();
            }
        }
    }

    /**
     * Runs on the main thread for message 6.
     */
    private void setJettonBean(JettonBean bean) {
        JettonView jettonView = this.jettonView;
        if (jettonView != null) {
            jettonView.bind(bean);
        }
    }

    /**
     * Same index rule as drawChart, but the calculation is queued on the background thread instead
     * of running inline.
     */
    public void sendLastJettonIndex() {
        if ((this.extraData instanceof GKlinesData) && this.jettonView != null && GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
            if (JettonViewStatus.getInstance().isNewTipsShown()) {
                GKlinesData klines = (GKlinesData) this.extraData;
                int lastIndex = klines.verticalWndDataLeftPos + klines.verticalWndShowCount;
                sendIndexMessage(lastIndex - 1);
            }
        }
    }

    /**
     * Reads JettonViewStatus directly rather than jettonEnabled, so it can differ from the local
     * flag until the next resync.
     */
    public boolean isJettonEnabled() {
        if (JettonViewStatus.getInstance().isNewTipsShown() && GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
            return true;
        }
        return false;
    }

    public Rect getAboutJettonRect() {
        JettonView jettonView = this.jettonView;
        if (jettonView != null) {
            Rect rect = jettonView.getAboutJettonViewRect();
            if (rect != null) {
                // Returns a copy, so callers can change it without moving the jetton view's own
                // rect. Returns null when there is no jetton view or it reports no rect.
                return new Rect(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        return null;
    }

    public void setRefreshPaused(boolean paused) {
        this.autoScrollDisabled = paused;
    }

    /**
     * Paints the visible selectors and, for qualifying stocks, the chip icon onto this view's
     * canvas at their laid-out positions. All of them are skipped while the loading view is
     * visible. The chip icon check uses the stock type, not the icon's visibility.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        LoadingStatusView loadingStatusView = this.loadingStatusView;
        // While the loading view is shown, none of the overlay children are painted.
        if (loadingStatusView == null || loadingStatusView.getVisibility() != View.VISIBLE) {
            if (this.graphIndicatorBox.getVisibility() == View.VISIBLE) {
                drawChildView(canvas, this.graphIndicatorBox);
            }
            if (this.bottomLayout.getVisibility() == View.VISIBLE) {
                drawChildView(canvas, this.bottomLayout);
            }
            if (this.indicatorSelectBox2.getVisibility() == View.VISIBLE) {
                drawChildView(canvas, this.indicatorSelectBox2);
            }
            if (GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
                drawChildView(canvas, this.chipExpandIcon);
            }
            QLog.dd("effect", "VerticalGraphViewCallback::onDraw() " + System.currentTimeMillis());
        }
    }

    /**
     * Translates to the child's position and clips to its size, then restores the canvas, so each
     * child draws in its own coordinates without painting past its bounds.
     */
    private void drawChildView(Canvas canvas, View view) {
        if (view != null) {
            int top = view.getTop();
            int left = view.getLeft();
            int right = view.getRight();
            int bottom = view.getBottom();
            canvas.save();
            canvas.translate((float) left, (float) top);
            canvas.clipRect(0, 0, right - left, bottom - top);
            view.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * True only when HK pay is valid and the stock is an HK market stock other than an index.
     */
    private boolean isHKPayAvailable() {
        if (!HKPayManager.getInstance().isHkValid()) {
            return false;
        }
        BaseStockData baseStockData = this.stockData;
        if (baseStockData == null || !baseStockData.isHKMarket() || this.stockData.isHKZS()) {
            return false;
        }
        return true;
    }

    private void updateMinuteBreathPoint(BaseStockData data, int type) {
        GMinuteBreathPoint gMinuteBreathPoint = this.breathPoint;
        if (gMinuteBreathPoint != null) {
            gMinuteBreathPoint.updateMinuteBreakPointAnimState(data, type);
        }
    }

    /**
     * Updates the panel only while it is visible and the graph type is one of the minute types 0,
     * 6, 11, 16, 100 or 164.
     */
    private void updatePankouDetail(boolean isLoading) {
        PankouVerticalDetailView pankouVerticalDetailView = this.pankouDetailView;
        if (pankouVerticalDetailView != null && pankouVerticalDetailView.getVisibility() == View.VISIBLE && this.stockData != null && (this.graphType == 0 || this.graphType == 16 || this.graphType == 11 || this.graphType == 6 || this.graphType == 100 || this.graphType == 164)) {
            this.pankouDetailView.setLoading(isLoading);
        }
    }

    /**
     * The pankou panel is eligible only for: type 0 on stocks that are neither isHSZS nor isHSPT;
     * type 16; type 11 when not isUSZS; type 100 when not isUKZS; type 6 with HK pay available; or
     * type 164 on futures. An eligible panel shows only in display mode 1 with hasPankouView set
     * and is told about the stock either way. Any other panel becomes GONE.
     */
    private void updateViewVisibility() {
        BaseStockData baseStockData;
        if (!(this.pankouDetailView == null || (baseStockData = this.stockData) == null)) {
            // The pankou detail is hidden unless the graph type and stock kind support it
            if ((this.graphType != 0 || baseStockData.isHSZS() || this.stockData.isHSPT()) && this.graphType != 16
                    && (this.graphType != 11 || this.stockData.isUSZS()) && (this.graphType != 100 || this.stockData.isUKZS())
                    && (this.graphType != 6 || !isHKPayAvailable()) && (this.graphType != 164 || !this.stockData.isFutures())) {
                this.pankouDetailView.setVisibility(View.GONE);
            } else {
                if (this.detailDisplayMode == 1 && this.hasPankouView) {
                    this.pankouDetailView.setVisibility(View.VISIBLE);
                } else {
                    this.pankouDetailView.setVisibility(View.GONE);
                }
                this.pankouDetailView.onStockChanged(this.stockData);
            }
        }
        // The tongLei buttons show for types 65 to 68 on isKJ stocks in display modes 0 and 1.
        if (this.tongLeiButtonsView != null) {
            if ((this.graphType == 65 || this.graphType == 65 || this.graphType == 66 || this.graphType == 67 || this.graphType == 68) && this.stockData.isKJ()) {
                int i = this.detailDisplayMode;
                if (i == 0 || i == 1) {
                    this.tongLeiButtonsView.setVisibility(View.VISIBLE);
                } else {
                    this.tongLeiButtonsView.setVisibility(View.GONE);
                }
            } else {
                this.tongLeiButtonsView.setVisibility(View.GONE);
            }
        }
        // For qualifying stocks the chip icon shows with the collapse or expand drawable, and the
        // jetton view follows the switch, going INVISIBLE when it is off. Other stocks hide both.
        if (GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType)) {
            this.jettonEnabled = JettonViewStatus.getInstance().isNewTipsShown();
            ImageView imageView = this.chipExpandIcon;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                this.chipExpandIcon.setImageDrawable(this.jettonEnabled ? SkinResourcesUtils.getDrawable(R.drawable.stockdetails_collapse_chouma_icon) : SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
            }
            JettonView jettonView = this.jettonView;
            if (jettonView != null) {
                // INVISIBLE and not GONE, so the jetton view keeps its layout space when disabled.
                jettonView.setVisibility(this.jettonEnabled ? View.VISIBLE : View.INVISIBLE);
                if (this.jettonEnabled) {
                    this.jettonView.setJettonVolumeViewSize(this.graphType);
                }
            }
        } else {
            ImageView imageView2 = this.chipExpandIcon;
            if (imageView2 != null) {
                imageView2.setVisibility(View.INVISIBLE);
            }
            JettonView jettonView2 = this.jettonView;
            if (jettonView2 != null) {
                jettonView2.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void sendStockDetailRefresh(BaseStockData data, boolean isAutoRefresh) {
        // Sends an in-process local broadcast carrying the stock code and the flag. Nothing is
        // sent without an application context or a stock.
        if (PConfigurationCore.sApplicationContext != null && data != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            Intent intent = new Intent("com.tencent.portfolio.BROADCAST_STOCK_DETAIL_REFRESH");
            intent.putExtra("stockCode", data.getStockCodeStr());
            intent.putExtra("isAutoRefresh", isAutoRefresh);
            broadcastManager.sendBroadcast(intent);
        }
    }

    private void loadStockData(boolean isAutoRefresh) {
        // Reloads the current stock and type with the stored callback. The boolean lands in
        // updateStockData's fromTongLei parameter.
        updateStockData(this.stockData, this.graphType, isAutoRefresh, false, false, this.callback);
    }
    /**
     * Preference key written once, the first time a qualifying stock is loaded.
     */
    private static final String CHOU_MA_NEW_TIPS_KEY = "chou_ma_fen_bu_new_tips";

    public float lastTouchX;
    public float lastTouchY;
    private float touchMoveDistance;

    public void updateStockData(BaseStockData stockData, int graphType, boolean fromTongLei, boolean isHistory, boolean isLandscape, VerticalGraphViewCallback callback)
    {
        // A null stock or callback ignores the whole call, including the refresh broadcast.
        if (stockData == null || callback == null)
            return;

        //刷新盘口数据
        sendStockDetailRefresh(stockData, isHistory);

        this.stockData = stockData;
        this.callback = callback;
        this.graphType = graphType;

        // Type 65 is shifted by the selected tongLei button; for example, index 2 gives 67. The
        // local copy follows, so the request uses the same type.
        if (this.graphType == 65) {
            if (tongLeiButtonsView != null) {
                this.graphType += tongLeiButtonsView.getCurrentIdx();
                graphType = this.graphType;
            }
        }

        this.wuDangData = (GHSMinuteWuDang) GGraphDataRegister.lookup(this.stockData.mStockCode, 18);
        if (this.wuDangData == null) {
            this.wuDangData = new GHSMinuteWuDang();
        }

        // The realtime object is reused across stocks and registered in slot 6 under the new stock
        // code.
        if (this.realtimeData == null) {
            this.realtimeData = new StockRealtimeData(stockData);
        } else {
            this.realtimeData.setBaseStockData(stockData);
        }
        this.realtimeData.mStockGraphType = this.graphType;

        GGraphDataRegister.register(stockData.mStockCode, 6, this.realtimeData);

        // Cancels the previous request through StockDataCallCenter before the new one starts. The
        // conversion handlers also drop results whose stock differs from stockData.
        if (this.klinePeriod >= 0) {
            StockDataCallCenter.getInstance().cancelRequest(this.klinePeriod);
            this.klinePeriod = -1;
        }

        this.isHistory = isHistory;
        this.isLandscape = isLandscape;

        updateViewVisibility();

        // isFund becomes the stopLoading argument below. It is set only by the branches that
        // assign it, such as types 0, 6, 16 and 49 to 52, and only changes the outcome for loading
        // mode 3.
        boolean isFund = false;
        updatePankouDetail(this.isHistory);

        // Uses the local graph type, already shifted for tongLei.
        updateMinuteBreathPoint(stockData, graphType);

        boolean isZS = stockData.isZS();
        // Start the request for this graph type; outside indices the running mode may select a session-specific type
        switch (graphType) {
            // Only the local graphType is remapped to a mode-specific request type; this.graphType
            // keeps the tab's type for drawing. Example: type 2 on a stock that is neither an
            // index nor isHSPT, with K-line mode 1, requests 1001. onKLineComplete then maps 1001
            // back to slot 3, the slot drawn for type 2.
            case 0:
            case 1:
            case 58:
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            case 2:
                if ((isZS || stockData.isHSPT())) {
                    graphType = graphType;
                } else {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 2;
                            break;
                        case 1:
                            graphType = 1001;
                            break;
                        case 2:
                            graphType = 1004;
                            break;

                        default:
                            break;
                    }
                }
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 3:
                if ((isZS || stockData.isHSPT())) {
                    graphType = graphType;
                } else {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 3;
                            break;
                        case 1:
                            graphType = 1002;
                            break;
                        case 2:
                            graphType = 1005;
                            break;

                        default:
                            break;
                    }
                }
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 6:
            case 7:
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            case 5:
                if ((isZS || stockData.isHSPT())) {
                    graphType = graphType;
                } else {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 5;
                            break;
                        case 1:
                            graphType = 1003;
                            break;
                        case 2:
                            graphType = 1006;
                            break;

                        default:
                            break;
                    }
                }
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 49:
            case 50:
            case 51:
            case 52:
                this.klinePeriod = StockDetailPushManager.getInstance().requestPushData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            // UK K-lines use one alternative type for both non-zero modes: 108 becomes 117, which
            // onKLineComplete also sends to slot 15.
            case 108:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 108;
                            break;
                        case 1:
                        case 2:
                            graphType = 117;
                            break;
                        default:
                            break;
                    }
                }
                this.klinePeriod = UKStockDetailPushManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 11:
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                isFund = true;
                break;
            case 12:
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                isFund = true;
                break;
            // US types 13, 14 and 15 stay unchanged for indices and map to 1013, 1014 and 1015 in
            // modes 1 and 2.
            case 13:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 13;
                            break;
                        case 1:
                        case 2:
                            graphType = 1013;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 13;
                }
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                break;
            case 14:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 14;
                            break;
                        case 1:
                        case 2:
                            graphType = 1014;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 14;
                }
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                break;
            case 15:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 15;
                            break;
                        case 1:
                        case 2:
                            graphType = 1015;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 15;
                }
                this.klinePeriod = StockDetailPushUsManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this);
                break;
            case 53:
                this.klinePeriod = StockDataCallCenter.getInstance().requestStockData(stockData, this.realtimeData, graphType, this);
                isFund = true;
                break;
            case 102:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 102;
                            break;
                        case 1:
                        case 2:
                            graphType = 111;
                            break;
                        default:
                            break;
                    }
                }
                this.klinePeriod = UKStockDetailPushManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 103:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 103;
                            break;
                        case 1:
                        case 2:
                            graphType = 112;
                            break;
                        default:
                            break;
                    }
                }
                this.klinePeriod = UKStockDetailPushManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 100:
            case 101:
                this.klinePeriod = UKStockDetailPushManager.getInstance().requestStockDetail(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;

            case 143:
            case 172:
            case 137:
            case 138:
            case 166:
            case 167:
                this.klinePeriod = StockDataCallCenter.getInstance().requestStockData(stockData, this.realtimeData, graphType, this);
                break;
            case 135:
            case 136:
            case 164:
            case 165:
                this.klinePeriod = StockDataCallCenter.getInstance().requestStockData(stockData, this.realtimeData, graphType, this);
                isFund = true;
                break;
            // HK K-line types keep their value for indices. Otherwise modes 1 and 2 select
            // separate request types; for example, 8 becomes 1007 or 1010.
            case 8:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 8;
                            break;
                        case 1:
                            graphType = 1007;
                            break;
                        case 2:
                            graphType = 1010;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 8;
                }
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 9:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 9;
                            break;
                        case 1:
                            graphType = 1008;
                            break;
                        case 2:
                            graphType = 1011;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 9;
                }
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 10:
                if (!isZS) {
                    int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                    switch (timeLineMode) {
                        case 0:
                            graphType = 10;
                            break;
                        case 1:
                            graphType = 1009;
                            break;
                        case 2:
                            graphType = 1012;
                            break;
                        default:
                            break;
                    }
                } else {
                    graphType = 10;
                }
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            // Fund types 21 and 22 hide the tongLei buttons before requesting.
            case 21:
            case 22:
                if (this.tongLeiButtonsView != null) {
                    tongLeiButtonsView.setVisibility(View.GONE);
                }
                this.klinePeriod = FundDataCallCenter.getInstance().startRequest(stockData, this.realtimeData, graphType, this);
                break;
            case 23:
            case 24:
                this.klinePeriod = FundDataCallCenter.getInstance().startRequest(stockData, this.realtimeData, graphType, this);
                break;
            // The tongLei types show the buttons only for isKJ stocks.
            case 65:
            case 66:
            case 67:
            case 68:
                if (stockData.isKJ() && tongLeiButtonsView != null) {
                    tongLeiButtonsView.setVisibility(View.VISIBLE);
                } else {
                    if (tongLeiButtonsView != null) {
                        tongLeiButtonsView.setVisibility(View.GONE);
                    }
                }
                this.klinePeriod = FundDataCallCenter.getInstance().startRequest(stockData, this.realtimeData, graphType, this);
                break;
            // Fund K-lines remap for every stock, with no index check: 18 becomes 129 or 132,
            // which handleFundTask maps back to slot 3.
            case 18:
                int timeLineMode = StockPageRunningStatus.getInstance().getHskLineMode();
                switch (timeLineMode) {
                    case 0:
                        graphType = 18;
                        break;
                    case 1:
                        graphType = 129;
                        break;
                    case 2:
                        graphType = 132;
                        break;
                    default:
                        break;
                }
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 19:
                int timeLineMode2 = StockPageRunningStatus.getInstance().getHskLineMode();
                switch (timeLineMode2) {
                    case 0:
                        graphType = 19;
                        break;
                    case 1:
                        graphType = 130;
                        break;
                    case 2:
                        graphType = 133;
                        break;
                    default:
                        break;
                }
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 20:
                int timeLineMode3 = StockPageRunningStatus.getInstance().getHskLineMode();
                switch (timeLineMode3) {
                    case 0:
                        graphType = 20;
                        break;
                    case 1:
                        graphType = 131;
                        break;
                    case 2:
                        graphType = 134;
                        break;
                    default:
                        break;
                }
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                break;
            case 16:
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            // Type 17 leaves isFund false, unlike the fund minute type 16.
            case 17:
                this.klinePeriod = FundDetailPushManager.getInstance().requestFundData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = false;
                break;
            case 54:
            case 55:
            case 56:
                this.klinePeriod = StockDataCallCenter.getInstance().requestStockData(stockData, this.realtimeData, graphType, this);
                break;
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
                this.klinePeriod = HkLevelTwoDataPushManager.getInstance().requestStockData(stockData, this.realtimeData, graphType, this, !isHistory);
                isFund = true;
                break;
            // Unlisted types start no request, so klinePeriod stays -1.
            default:
                break;
        }

        // Apply the loading state; redraw at once when data must be loaded
        if (needsDataLoad()) {
            // With ready cached data, the current mode is kept and a redraw is queued, which ends
            // in loading mode 1. Otherwise, if a request started, a tongLei reload shows mode 6
            // and other calls keep the current mode. With neither, the loading state is untouched.
            applyLoadingState(detailDisplayMode, isFund);
            sendRedrawMessage();
        } else if (this.klinePeriod >= 0) {
            if (fromTongLei) {
                applyLoadingState(6, isFund);
            } else {
                applyLoadingState(detailDisplayMode, isFund);
            }
        }

        // Clears the in-flight flags, so a success still flagged from the previous request does
        // not keep a new failure from being recorded.
        isTouching = false;
        isAxisDirty = false;
        isIndicatorDirty = false;
        isDragging = false;

        // Runs only for qualifying stocks whose key is still false.
        if (GraphViewHelper.isHsgpStockOfType(this.stockData, this.graphType) && !TPPreferenceUtil.getBoolean(CHOU_MA_NEW_TIPS_KEY, false)) {
            if (chipExpandIcon != null) {
                TPPreferenceUtil.commitBoolean(CHOU_MA_NEW_TIPS_KEY, true);
            }
        }
    }

    /**
     * Posts a redraw message, replacing any pending one.
     */
    public void sendRedrawMessage() {
        // obtainMessage only builds the message, so removeMessages clears the pending redraws
        // without touching it, and a burst collapses into one queued redraw.
        if (handler != null) {
            Message message = handler.obtainMessage(5);
            handler.removeMessages(5);
            handler.sendMessage(message);
        }
    }  //分时/k线/财务那个指示器框

    /**
     * Guards the idle handler in processMinuteData so it is installed once per view.
     */
    private boolean isLoading = false;

    private boolean stateFlag = false;
    
    public void cancelDataRequest() {
        if (stockData != null && klinePeriod >= 0) {
            // isJJ stocks are cancelled through FundDataCallCenter; all others through
            // StockDataCallCenter.
            if (stockData.isJJ()) {
                FundDataCallCenter.getInstance().cancelRequest(klinePeriod);
            } else {
                StockDataCallCenter.getInstance().cancelRequest(klinePeriod);
            }
            klinePeriod = -1;
        }       
    }
    
    public void setGMinuteBreathPointAnimState(boolean isStart){
        if (breathPoint!= null) {
            breathPoint.setGMinuteBreathPointAnimState(isStart);
        }       
    }


    public void releaseHandlerThread() {
        if (handlerThread != null) {
            // Pending messages are removed before the looper quits. The handler field stays set,
            // so messages this view sends later are not delivered.
            handler.removeCallbacksAndMessages(null);
            handlerThread.getLooper().quit();
            handlerThread = null;
        }
    }
    
    /**
     * Returns the graph type, which onGraphClicked passes on as the market index.
     */
    public int getMarketIndex() {
        return graphType;
    }
    public int getTabIndex() {
        return detailDisplayMode;
    }

    /**
     * Swaps the stock reference only, with no reload, visibility update or request cancellation.
     */
    public void setBaseStockData(BaseStockData newData) {
        stockData = newData;
    }

    /**
     * The same object updateStockData registers in slot 6.
     */
    public StockRealtimeData getRealtimeData(){
        return this.realtimeData;
    }
    

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures every child through RelativeLayout first. The selectors and chip icon are
        // then measured again with exact specs from the scale-proxy rects, overriding the first
        // pass. The view always takes the full spec sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec) ;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        Rect rect1;
        // The graph selector is skipped when the scale proxy returns no data rect for this stock
        // and type.
        rect1 = ScaleProxyVirtical.getDataRect(width, height,stockData,graphType);
        if (rect1 != null) {
            measureIndicatorBox(rect1, graphIndicatorBox);
        }
        Rect rect2;
        rect2 = ScaleProxyVirtical.getRunningRect(width, height);
        measureIndicatorBox(rect2, bottomLayout);
        
        rect2 = ScaleProxyVirtical.getRunningRect(width, height);
        measureIndicatorBox(rect2, indicatorSelectBox2);
        
        boolean showJetton = jettonEnabled;
        // The chip rect depends on jettonEnabled, so toggleJettonView requests a layout after
        // flipping it.
        Rect jettonRect = ScaleProxyVirtical.getRectWithFlag(width, height,showJetton);
        
        measureJettonExpandBtn(jettonRect);
    }

    /**
     * 筹码展开图标的长宽
     * @param rect1
     */
    private void measureJettonExpandBtn(Rect rect1) {
        if (chipExpandIcon != null) {
            // The icon is 56 percent of the rect height wide and the full rect height tall; a 50
            // px rect gives a 28 × 50 icon.
            int specWidth = (int)(rect1.height() * 0.56f);
            int specHeight = (int)(rect1.height() * 1.0f);
            chipExpandIcon.measure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY));
        }
    }

    private void measureIndicatorBox(Rect rect1, ViewGroup graphIndicatorBox2) {
        TextView tv = (TextView)graphIndicatorBox2.findViewById(R.id.vertical_graph_indicator_box_tv);
        View arrowImage = graphIndicatorBox2.findViewById(R.id.vertical_graph_indicator_box_arrow);
        
        // The arrow is a square 60 percent of the box height on each side; a 40 px box gives a 24
        // × 24 arrow.
        int specWidth1 = (int)(rect1.height() * 0.6f);
        int specHeight1 = (int)(rect1.height() * 0.6f);
        arrowImage.measure(MeasureSpec.makeMeasureSpec(specWidth1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(specHeight1, MeasureSpec.EXACTLY));
        
        //不同指标tv长度不能变化
        float w2 = tv.getPaint().measureText("成交额") ;
        float w3 = tv.getPaint().measureText(DrawingIndicatorUtil.nameForMode(260)) ;
        // The box width is fixed to the wider of two reference labels, plus the arrow, plus 12 dp,
        // so it does not change when the indicator name changes.
        float w4 = Math.max(w2, w3) + arrowImage.getMeasuredWidth() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, PConfigurationCore.sApplicationContext.getResources().getDisplayMetrics()) ;
        int specWidth = (int)(w4);

        graphIndicatorBox2.measure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rect1.height(), MeasureSpec.EXACTLY));
    }//分时/k线/财务那个指示器框

    public Rect getGraphIndicatorSelectBtnRect() {
        return graphIndicatorSelectBtnRect;
    }                 //跑马灯上面的指标文字外框
    
    public Rect getIndicatorSelectBtnRect() {
        return indicatorSelectBtnRect;
    }
    
    public Rect getIndicatorSelectBtnRect2() {
        return indicatorSelectBtnRect2;
    }
    
    public Rect getJettonExpandBtnRect() {
        return jettonExpandBtnRect;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // super positions the children by their RelativeLayout rules. The selectors and chip icon
        // are then moved to scale-proxy rects, using their measured widths.
        super.onLayout(changed, left, top, right, bottom);
        
        float width = right - left;
        float height = bottom - top;
        
        graphIndicatorSelectBtnRect = ScaleProxyVirtical.getDataRect(width, height,this.stockData,this.graphType);
        if (graphIndicatorSelectBtnRect != null) {
            graphIndicatorSelectBtnRect.right = graphIndicatorSelectBtnRect.left + graphIndicatorBox.getMeasuredWidth();
            graphIndicatorBox.layout(graphIndicatorSelectBtnRect.left, graphIndicatorSelectBtnRect.top, graphIndicatorSelectBtnRect.right, graphIndicatorSelectBtnRect.bottom);
            // The ratios written to StockScalesVirtical are shared static values: right edges
            // divided by the screen width, tops and bottoms divided by this view's height.
            // Example: a box right edge at 300 px on a 1080 px screen gives 0.278.
            StockScalesVirtical.graphIndicatorRightRatio = graphIndicatorSelectBtnRect.right / JarEnv.sScreenWidth;
            StockScalesVirtical.graphIndicatorTopRatio =  graphIndicatorSelectBtnRect.top / (float)this.getMeasuredHeight();
            
            // The graph selector's maximum right ratio is fixed at 0.98.
            StockScalesVirtical.graphIndicatorMaxRightRatio = 0.98f; //告诉底部框可以绘制到不覆盖指示器的最大位置了
            StockScalesVirtical.graphIndicatorBottomRatio = graphIndicatorSelectBtnRect.bottom / (float)this.getMeasuredHeight();
        }
                
        indicatorSelectBtnRect = ScaleProxyVirtical.getRunningRect(width,height);
        indicatorSelectBtnRect.right = indicatorSelectBtnRect.left + bottomLayout.getMeasuredWidth();
        
        bottomLayout.layout(indicatorSelectBtnRect.left, indicatorSelectBtnRect.top, indicatorSelectBtnRect.right, indicatorSelectBtnRect.bottom);
        
        //是否展开,是否要改变所在位置
        boolean showJetton = (jettonEnabled && GraphViewHelper.isHsgpStock(stockData));
        
        // When jettonEnabled and isHsgpStock both hold, the sub-indicator boxes may extend only to
        // 65 percent of the width; otherwise to the full width.
        StockScalesVirtical.indicatorRightRatio = indicatorSelectBtnRect.right / JarEnv.sScreenWidth;
        StockScalesVirtical.indicatorTopRatio =  indicatorSelectBtnRect.top / (float)this.getMeasuredHeight();
        StockScalesVirtical.indicatorMaxRightRatio = showJetton? 0.65f:1;
        StockScalesVirtical.indicatorBottomRatio = indicatorSelectBtnRect.bottom / (float)this.getMeasuredHeight();
        
        // While the double zone is hidden, indicatorSelectBox2 keeps its previous layout and
        // ratios.
        if(StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()){
            indicatorSelectBtnRect2 = ScaleProxyVirtical.getDefaultRect(width, height);
            indicatorSelectBtnRect2.right = indicatorSelectBtnRect2.left + indicatorSelectBox2.getMeasuredWidth();
            indicatorSelectBox2.layout(indicatorSelectBtnRect2.left, indicatorSelectBtnRect2.top, indicatorSelectBtnRect2.right, indicatorSelectBtnRect2.bottom);
            
            StockScalesVirtical.indicator2RightRatio = indicatorSelectBtnRect2.right / JarEnv.sScreenWidth;
            StockScalesVirtical.indicator2TopRatio =  indicatorSelectBtnRect2.top / (float)this.getMeasuredHeight();   
            StockScalesVirtical.indicator2MaxRightRatio = !showJetton?1:0.65f;
            StockScalesVirtical.indicator2BottomRatio = indicatorSelectBtnRect2.bottom / (float)this.getMeasuredHeight();
        }
        
        //筹码展开图标位置更新
        if (chipExpandIcon!=null) {
            Rect calRect = ScaleProxyVirtical.getRectWithFlag(width, height ,showJetton);
            // The chip icon is right-aligned in the scale rect at its measured width.
            jettonExpandBtnRect.set(calRect.right - chipExpandIcon.getMeasuredWidth(), calRect.top, calRect.right  , calRect.bottom);
            chipExpandIcon.layout(jettonExpandBtnRect.left, jettonExpandBtnRect.top, jettonExpandBtnRect.right, jettonExpandBtnRect.bottom);
        }
        
    }
    @Override
    public void onMinuteDataComplete(StockMinuteData stockData, boolean retry) {
        // Results that arrive without a handler are dropped.
        if (handler == null) {
            return;
        }
        // Marks a minute success in flight, so onMinuteDataFailed cannot mark the slot failed
        // before this result is applied.
        isTouching = true;

        MinuteTask minuteTask = new MinuteTask();
        minuteTask.data = stockData;
        minuteTask.isSuccess = retry;
        Message msg = handler.obtainMessage(2, minuteTask);
        // Replaces any minute task still queued, so only the newest result is converted.
        handler.removeMessages(2);
        handler.sendMessage(msg);
        
        //盘口明细数据
        if(stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongHS != null){
            
            // The pankou panel is updated here on the callback thread, once for each market block
            // present in the realtime data.
            if(pankouDetailView!= null){
                pankouDetailView.updateData(stockData.mRealtimeData, 
                        stockData.mRealtimeData.realtimeLongHS.mMingXiData, 
                        stockData.mRealtimeData.realtimeLongHS.cqYesterday);
            } 
        }    
        if (stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongUS != null) {//美股五档数据
            FiveRecordData fiveRecordData = stockData.mRealtimeData.realtimeLongUS.fiveRecordData;
            if (pankouDetailView != null) {
                pankouDetailView.updateData(
                        fiveRecordData, 
                        null, 
                        stockData.mRealtimeData.realtimeLongUS.cqYesterday);
            }
        }
        if(stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongHK != null){
            
            if(pankouDetailView!= null){
                pankouDetailView.updateData(stockData.mRealtimeData, 
                        stockData.mRealtimeData.realtimeLongHK.mMingXiData, 
                        stockData.mRealtimeData.realtimeLongHK.cqYesterday);
            } 
        } 
        if (stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongUK != null) {// 英股五档数据
            FiveRecordData fiveRecordData = stockData.mRealtimeData.realtimeLongUK.fiveRecordData;
            if (pankouDetailView != null) {
                pankouDetailView.updateData(fiveRecordData, stockData.mRealtimeData.realtimeLongUK.mMingXiData, 
                        stockData.mRealtimeData.realtimeLongUK.cqYesterday);
            }
        }
         
        if (stockData != null
                && stockData.mRealtimeData != null
                && stockData.mRealtimeData.realtimeLongFU != null) {// FU五档数据
            FiveRecordData fiveRecordData = stockData.mRealtimeData.realtimeLongFU.fiveRecordData;
            if (pankouDetailView != null) {
            	pankouDetailView.updateData(fiveRecordData, stockData.mRealtimeData.realtimeLongFU.mMingXiData,
                        stockData.mRealtimeData.realtimeLongFU.cqYesterday);
            }
        }
        checkTimestampAndRefresh();
    }

    private void checkTimestampAndRefresh() {
        // 检查盘前时间戳，15秒后强制刷新
        TTime createTime = null;
        // createTime is taken from the last non-null market block in the order HS, HK, US, UK, FU,
        // so a later block overrides an earlier one.
        if (realtimeData != null) {
            if (realtimeData.realtimeLongHS != null) {
                createTime = realtimeData.realtimeLongHS.createTime;
            }
            if (realtimeData.realtimeLongHK != null) {
                createTime = realtimeData.realtimeLongHK.createTime;
            }
            if (realtimeData.realtimeLongUS != null) {
                createTime = realtimeData.realtimeLongUS.createTime;
            }
            if (realtimeData.realtimeLongUK != null) {
                createTime = realtimeData.realtimeLongUK.createTime;
            }
            if (realtimeData.realtimeLongFU !=null){
                createTime = realtimeData.realtimeLongFU.createTime;
            }
        }
        // When compareTTimeByDay returns 1 against the last timestamp seen, a full reload is
        // scheduled 15 seconds later on the main thread. The first timestamp is only recorded.
        if (isDayChanged(createTime)) {
            QLog.dd("VerticalGraphTouch", stockData == null?"":stockData.getStockCodeStr()+"收到盘前时间戳：强制刷新");
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadStockData(false);
                }
            }, 15000);
        }
    }

    public void handleMinuteTask(MinuteTask minuteTask) {
        StockMinuteData stockData = minuteTask.data;
        boolean retry = minuteTask.isSuccess;
        // Results for a stock other than the current one are dropped without touching the
        // register.
        if (this.stockData != null && this.stockData.equals(stockData.mBaseStockData)) {
            dataLock.lock();
            //数据可用
            GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(stockData.mBaseStockData.mStockCode, 1);
            if (minuteData == null) {
                minuteData = new GMinuteData();
            }
            minuteData.dataLock.lock();
            try {
                // Stock status 'D' gives lastIndex 3 and 'U' gives 2; otherwise a successful
                // conversion gives 1 and a failed one 5.
                if (stockData.mBaseStockData.mStockStatus == 'D') {
                    minuteData.lastIndex = 3;
                } else if (stockData.mBaseStockData.mStockStatus == 'U') {
                    minuteData.lastIndex = 2;
                } else {
                    if (GraphDataConverter.fillMinuteData(stockData, minuteData, convertFlag)) {
                        minuteData.lastIndex = 1;
                    } else {
                        minuteData.lastIndex = 5;
                    }
                }
                GGraphDataRegister.register(stockData.mBaseStockData.mStockCode, 1, minuteData);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                minuteData.dataLock.unlock();
            }

            // For a retry, a failed conversion stays silent: the view lock is released and no
            // redraw or main-thread message follows.
            if (retry && minuteData.lastIndex == 5) {
                dataLock.unlock();
                return;
            }
            
            // 获取五档数据或买卖队列,添加到全局中
           try{
            // If the HS realtime block or one of its fields is missing, the exception is swallowed
            // and wuDangData keeps its previous contents. A null five-record set clears it
            // instead.
            FiveRecordData fiveRecordData = stockData.mRealtimeData.realtimeLongHS.fiveRecordData;
            if (fiveRecordData != null) {
                // Decimal digits come from the first bid price, and volumes are truncated to int.
                wuDangData.decimalDigits = fiveRecordData.fBuy1.getRightLength();
                wuDangData.yesterdayClose = stockData.mRealtimeData.realtimeLongHS.cqYesterday.doubleValue;
                wuDangData.sale5Price = fiveRecordData.fSale5.doubleValue;
                wuDangData.sale5Volume = (int) fiveRecordData.nSale5.doubleValue;
                wuDangData.sale4Price = fiveRecordData.fSale4.doubleValue;
                wuDangData.sale4Volume = (int) fiveRecordData.nSale4.doubleValue;
                wuDangData.sale3Price = fiveRecordData.fSale3.doubleValue;
                wuDangData.sale3Volume = (int) fiveRecordData.nSale3.doubleValue;
                wuDangData.sale2Price = fiveRecordData.fSale2.doubleValue;
                wuDangData.sale2Volume = (int) fiveRecordData.nSale2.doubleValue;
                wuDangData.sale1Price = fiveRecordData.fSale1.doubleValue;
                wuDangData.sale1Volume = (int) fiveRecordData.nSale1.doubleValue;

                wuDangData.buy5Price = fiveRecordData.fBuy5.doubleValue;
                wuDangData.buy5Volume = (int) fiveRecordData.nBuy5.doubleValue;
                wuDangData.buy4Price = fiveRecordData.fBuy4.doubleValue;
                wuDangData.buy4Volume = (int) fiveRecordData.nBuy4.doubleValue;
                wuDangData.buy3Price = fiveRecordData.fBuy3.doubleValue;
                wuDangData.buy3Volume = (int) fiveRecordData.nBuy3.doubleValue;
                wuDangData.buy2Price = fiveRecordData.fBuy2.doubleValue;
                wuDangData.buy2Volume = (int) fiveRecordData.nBuy2.doubleValue;
                wuDangData.buy1Price = fiveRecordData.fBuy1.doubleValue;
                wuDangData.buy1Volume = (int) fiveRecordData.nBuy1.doubleValue;
            } else {
                wuDangData.clear();
            }
            GGraphDataRegister.register(this.stockData.mStockCode, 18, wuDangData);
           }catch(Exception e){
            //如果没有五档数据,就显示不了
           }

            // 解锁
            dataLock.unlock();
            
            //刷新行情呼吸点
            if (MarketsStatus.shared().getMarketStatuesByStock(this.stockData) && this.stockData.mStockStatus == 'O') {
                //行情呼吸点动画
                if(!breathPoint.isAnimRunning()){
                    // The breath animation runs only while MarketsStatus reports the market open
                    // and the stock status is 'O'; otherwise it is stopped.
                    breathPoint.initGMinuteBreathPoint();
                    breathPoint.startGMinuteBreathPointAnim();
                }
            } else {
                breathPoint.setGMinuteBreathPointAnimState(false);
            }
            
            // The redraw is queued before the main-thread result, and each replaces any pending
            // message of its kind.
            sendRedrawMessage();

            Message flingMsg = flingHandler.obtainMessage(2, minuteTask);
            flingHandler.removeMessages(2);
            flingHandler.sendMessage(flingMsg);

          
        }
    }

    private void processMinuteData(StockMinuteData stockData, boolean retry) {
        // Clears the in-flight flag on the main thread, which lets failures be recorded again.
        isTouching = false;
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(stockData.mBaseStockData.mStockCode, 1);
        if (minuteData != null) {
            // Applies the stored minute status as the loading mode and reports onGraphDataChanged,
            // since the code arguments are zero.
            applyLoadingState(minuteData.lastIndex,true);
            notifyGraphCallback(1,0,0, retry);
        }
        // The idle handler logs once when the main queue first goes idle; returning false removes
        // it.
        if (!isLoading) {
            isLoading = true;
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {                
                @Override
                public boolean queueIdle() {
                    QLog.d("StockDetailsActivity", "StockDetailsActivity on data visible:"+System.currentTimeMillis());
                    return false;
                }
            });
        }
    }
    @Override
    public void onMinuteDataFailed(BaseStockData baseStockData, int errorCode, int requestPeriod,boolean retry) {
        if (this.stockData != null && this.stockData.equals(baseStockData)) {
            GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(this.stockData.mStockCode, 1);
            if (minuteData == null) {
                minuteData = new GMinuteData();
            }
            minuteData.dataLock.lock();
            // A failure marks the slot 5 only when it is not already ready and no success is in
            // flight. A retry that ends at 5 reports nothing.
            if (minuteData.lastIndex != 1 && !isTouching) {
                minuteData.lastIndex = 5;
            }
            GGraphDataRegister.register(this.stockData.mStockCode, 1, minuteData);
            minuteData.dataLock.unlock();
            if (retry && minuteData.lastIndex == 5) {
                return;
            }
            applyLoadingState(minuteData.lastIndex,  true);
            notifyGraphCallback(1,errorCode, requestPeriod, retry);
        }
    }
    /**
     * Register slot of the last K-line result, set by sendKLineTask and by the fund K-line
     * branches. setIndicatorType, setIndicatorParam and toggleJettonView look up their data in
     * this slot.
     */
    protected int chartType;

    @Override
    public void on5DayDataComplete(StockMinute5DayData data, boolean isHistory) {
        if (handler != null) {
            // Marks a five-day success in flight for on5DayDataFailed.
            isAxisDirty = true;
            Minute5Task task = new Minute5Task();
            task.minute5Data = data;
            task.isSuccess = isHistory;
            Message msg = handler.obtainMessage(3, task);
            handler.removeMessages(3);
            handler.sendMessage(msg);
            checkTimestampAndRefresh();
        }
    }

    public void handleMinute5Task(Minute5Task task) {
        StockMinute5DayData data = task.minute5Data;
        boolean isHistory = task.isSuccess;
        BaseStockData currentStock = this.stockData;
        // Same flow as handleMinuteTask, writing slot 2 without the five-level or breath-point
        // steps.
        if (currentStock == null || !currentStock.equals(data.mBaseStockData)) {
            return;
        }
        dataLock.lock();
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 2);
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        minuteData.dataLock.lock();
        try {
            if (data.mBaseStockData.mStockStatus == 'D') {
                minuteData.lastIndex = 3;
            } else if (data.mBaseStockData.mStockStatus == 'U') {
                minuteData.lastIndex = 2;
            } else if (GraphDataConverter.fillMinute5DayData(data, minuteData)) {
                minuteData.lastIndex = 1;
            } else {
                minuteData.lastIndex = 5;
            }
            GGraphDataRegister.register(data.mBaseStockData.mStockCode, 2, minuteData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            minuteData.dataLock.unlock();
        }
        dataLock.unlock();
        // A history result whose conversion failed stays silent.
        if (isHistory && minuteData.lastIndex == 5) {
            return;
        }
        sendRedrawMessage();
        Message msg = flingHandler.obtainMessage(3, task);
        flingHandler.removeMessages(3);
        flingHandler.sendMessage(msg);
    }

    public void handleMinute5Result(StockMinute5DayData data, boolean isHistory) {
        isAxisDirty = false;
        // Runs on the main thread and clears the in-flight flag before applying the slot-2 status.
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(data.mBaseStockData.mStockCode, 2);
        if (minuteData != null) {
            applyLoadingState(minuteData.lastIndex, true);
            notifyGraphCallback(2, 0, 0, isHistory);
        }
    }

    @Override
    public void on5DayDataFailed(BaseStockData stockData, int connectionCode, int requestCode, boolean isHistory) {
        BaseStockData currentStock = this.stockData;
        if (currentStock == null || !currentStock.equals(stockData)) {
            return;
        }
        GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(this.stockData.mStockCode, 2);
        if (minuteData == null) {
            minuteData = new GMinuteData();
        }
        minuteData.dataLock.lock();
        try {
            // As with minute failures, a ready slot or a success in flight keeps its status.
            if (minuteData.lastIndex != 1 && !isAxisDirty) {
                minuteData.lastIndex = 5;
            }
            GGraphDataRegister.register(this.stockData.mStockCode, 2, minuteData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            minuteData.dataLock.unlock();
        }
        if (isHistory && minuteData.lastIndex == 5)
            return;
        applyLoadingState(minuteData.lastIndex, true);
        notifyGraphCallback(2, connectionCode, requestCode, isHistory);
    }

    @Override
    public void onKLineComplete(StockKLineData data, boolean isHistory, int period) {
        // The time axis mode is derived from the request period and passed on with the data.
        int timeAxisMode = StockGraphType.getTimeAxisMode(period);
        // Each request period, including the mode-specific ones chosen in updateStockData, maps to
        // the register slot that drawChart reads; for example, 1001 and 1004 go to slot 3 and 117
        // to slot 15. Unlisted periods are dropped, though the day check below still runs.
        switch (period) {
            case 2:
            case 8:
            case 13:
            case 54:
            case 102:
            case 111:
            case 120:
            case 137:
            case 166:
            case 1001:
            case 1004:
            case 1007:
            case 1010:
            case 1013:
            case 1016:
                sendKLineTask(3, data, isHistory, timeAxisMode);
                break;
            case 3:
            case 9:
            case 14:
            case 55:
            case 103:
            case 112:
            case 121:
            case 138:
            case 167:
            case 1002:
            case 1005:
            case 1008:
            case 1011:
            case 1014:
            case 1017:
                sendKLineTask(4, data, isHistory, timeAxisMode);
                break;
            case 5:
            case 25:
            case 31:
            case 56:
            case 104:
            case 113:
            case 122:
            case 139:
            case 168:
            case 1003:
            case 1006:
            case 1019:
            case 1025:
            case 1031:
            case 1037:
                sendKLineTask(5, data, isHistory, timeAxisMode);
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
                sendKLineTask(12, data, isHistory, timeAxisMode);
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
                sendKLineTask(13, data, isHistory, timeAxisMode);
                break;
            case 28:
            case 34:
            case 107:
            case 116:
            case 125:
            case 1022:
            case 1028:
            case 1034:
            case 1040:
                sendKLineTask(14, data, isHistory, timeAxisMode);
                break;
            case 10:
            case 15:
            case 108:
            case 117:
            case 126:
            case 143:
            case 172:
            case 1009:
            case 1012:
            case 1015:
            case 1018:
                sendKLineTask(15, data, isHistory, timeAxisMode);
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
                sendKLineTask(16, data, isHistory, timeAxisMode);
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
                sendKLineTask(17, data, isHistory, timeAxisMode);
                break;
            case 49:
            case 80:
                sendKLineTask(19, data, isHistory, timeAxisMode);
                break;
            case 50:
            case 81:
                sendKLineTask(20, data, isHistory, timeAxisMode);
                break;
            case 51:
            case 82:
                sendKLineTask(21, data, isHistory, timeAxisMode);
                break;
            case 52:
            case 83:
                sendKLineTask(22, data, isHistory, timeAxisMode);
                break;
            case 58:
            case 79:
                sendKLineTask(27, data, isHistory, timeAxisMode);
                break;
            default:
                break;
        }
        checkTimestampAndRefresh();
    }

    @Override
    public void onKLineFailed(BaseStockData stockData, int errorCode,
                              int log_string, boolean isHistory, int period) {
        int timeAxisMode = StockGraphType.getTimeAxisMode(period);
        // The failure mapping mirrors onKLineComplete for slots 3, 4, 5, 15, 19 to 22 and 27.
        switch (period) {
            case 2:
            case 8:
            case 13:
            case 54:
            case 102:
            case 111:
            case 120:
            case 137:
            case 166:
            case 1001:
            case 1004:
            case 1007:
            case 1010:
            case 1013:
            case 1016:
                handleKLineFailed(3, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 3:
            case 9:
            case 14:
            case 55:
            case 103:
            case 112:
            case 121:
            case 138:
            case 167:
            case 1002:
            case 1005:
            case 1008:
            case 1011:
            case 1014:
            case 1017:
                handleKLineFailed(4, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 5:
            case 25:
            case 31:
            case 56:
            case 104:
            case 113:
            case 122:
            case 139:
            case 168:
            case 1003:
            case 1006:
            case 1019:
            case 1025:
            case 1031:
            case 1037:
                handleKLineFailed(5, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 10:
            case 15:
            case 108:
            case 117:
            case 126:
            case 143:
            case 172:
            case 1009:
            case 1012:
            case 1015:
            case 1018:
                handleKLineFailed(15, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 49:
            case 80:
                handleKLineFailed(19, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 50:
            case 81:
                handleKLineFailed(20, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 51:
            case 82:
                handleKLineFailed(21, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 52:
            case 83:
                handleKLineFailed(22, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            case 58:
            case 79:
                handleKLineFailed(27, stockData, errorCode, log_string, isHistory, timeAxisMode);
                break;
            default:
                break;
        }
    }



    /**
     * A first failure (status 0) marks the slot 5 and registers it. Later failures keep the
     * existing data and end any pending history load through checkStartFling. A history failure at
     * status 5 reports nothing; otherwise the status is applied with stopLoading false and the
     * error values go to notifyGraphCallback.
     */
    private void handleKLineFailed(int chartType, BaseStockData stockData, int retcode,
                                   int error, boolean isHistory, int timeAxisMode) {
        BaseStockData currentStock = this.stockData;
        if (currentStock == null || !currentStock.equals(stockData)) {
            return;
        }

        GKlinesData klineData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode,
                chartType);
        if (klineData == null) {
            klineData = new GKlinesData();
        }
        klineData.dataLock.lock();
        try {
            // labelType is set for slots 3, 4 and 5 even on failure, matching what handleKLineTask
            // writes.
            switch (chartType) {
                case 3:
                    klineData.labelType = 0;
                    break;
                case 4:
                    klineData.labelType = 1;
                    break;
                case 5:
                    klineData.labelType = 2;
                    break;
                default:
                    break;
            }
            if (klineData.cursorPos == 0) {
                klineData.cursorPos = 5;
                GGraphDataRegister.register(this.stockData.mStockCode, chartType, klineData);
            } else {
                checkStartFling(chartType, this.stockData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            klineData.cursorPos = 5;
        } finally {
            klineData.dataLock.unlock();
        }
        if (isHistory) {
            if (klineData.cursorPos == 5) {
                return;
            }
        }
        applyLoadingState(klineData.cursorPos, false);
        notifyGraphCallback(chartType, retcode, error, isHistory);
    }

    private void sendKLineTask(int chartType, StockKLineData klineData, boolean isHistory,
                               int timeAxisMode) {
        // Records the slot before the handler check, so indicator changes target it even when no
        // task is posted.
        this.chartType = chartType;
        if (handler != null) {
            isIndicatorDirty = true;
            KLineTask task = new KLineTask();
            task.taskId = chartType;
            task.klineData = klineData;
            task.isHistory = isHistory;
            task.period = timeAxisMode;
            // isRetry is true for pushed data, history views or landscape, but a live portrait
            // result is forced to false while isVisible is still true. Example: the first live
            // push gives false and clears isVisible; the next push gives true.
            task.isRetry = (klineData != null && klineData.mIsFromPush) || this.isHistory || isLandscape;
            if (!this.isHistory && !isLandscape && isVisible) {
                task.isRetry = false;
            }
            if (isVisible && !isHistory) {
                isVisible = false;
            }
            Message msg = handler.obtainMessage(1, task);
            // Only the newest K-line task is kept in the queue.
            handler.removeMessages(1);
            handler.sendMessage(msg);
        }
    }

    private void handleKLineTask(KLineTask task) {
        int newId = task.taskId;
        StockKLineData klineData = task.klineData;
        boolean isHistory = task.isHistory;
        int timeAxisMode = task.period;
        boolean isRetry = task.isRetry;
        BaseStockData currentStock = this.stockData;
        // Results for another stock are dropped before any lock is taken.
        if (currentStock == null || !currentStock.equals(klineData.mBaseStockData)) {
            return;
        }
        dataLock.lock();
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(klineData.mBaseStockData.mStockCode, newId);
        if (data == null) {
            QLog.d("vertical", "onKLineCompleteInThread new GKlinesData");
            data = new GKlinesData();
        }
        data.dataLock.lock();
        byte olderStatus = -1;
        try {
            // labelType records the slot group: 0, 1 and 2 for slots 3, 4 and 5, 3 for slot 15, 4
            // for slots 19 to 22, and 5 for slot 27.
            switch (newId) {
                case 3: data.labelType = 0; break;
                case 4: data.labelType = 1; break;
                case 5: data.labelType = 2; break;
                case 15: data.labelType = 3; break;
                case 19:
                case 20:
                case 21:
                case 22:
                    data.labelType = 4;
                    break;
                case 27: data.labelType = 5; break;
                default: break;
            }

            if (klineData.mBaseStockData.mStockStatus == 'D') {
                data.cursorPos = 3;
            }

            if (klineData.mBaseStockData.mStockStatus == 'U') {
                data.cursorPos = 2;
            } else {
                boolean isSuccess;
                // Groups one and three convert through fillKlineData with isRetry and the jetton
                // flag, group two through fillKlineDataByPeriod, and any other slot counts as
                // failed.
                if (GGraphDataRegister.isGroupOne(newId) || GGraphDataRegister.isGroupThree(newId)) {
                    isSuccess = GraphDataConverter.fillKlineData(klineData, data, timeAxisMode, newId, isRetry, true, isJettonEnabled());
                } else {
                    isSuccess = GGraphDataRegister.isGroupTwo(newId)
                            ? GraphDataConverter.fillKlineDataByPeriod(klineData, data, timeAxisMode, newId) : false;
                }

                if (!isSuccess) {
                    data.cursorPos = 5;
                } else {
                    data.cursorPos = 1;
                    // The history load status is captured only after a successful conversion; a
                    // value of 3 decides below whether to rebound.
                    olderStatus = data.verticalHistoryDataLoadStatus;
                    int showCount = data.verticalWndShowCount;
                    // When the window already shows the full count, the default visible count is
                    // used for the indicator calculation instead.
                    if (showCount == data.verticalFullShowCount) {
                        showCount = GKlinesData.DefaultVisibleCount;
                    }
                    // The three indicator kinds (1, 2 and 0) are recalculated for the new series.
                    // The chosen types are stored in pixelWidth, pixelHeight and
                    // horizontalAxisLength, the same fields setIndicatorType and setIndicatorParam
                    // write.
                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorByKind(1), data.klines, showCount, 1);
                    data.pixelWidth = IndicatorGraphUtils.getIndicatorTypeForIndex(stockData, 1);

                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorByKind(2), data.klines, showCount, 2);
                    data.pixelHeight = IndicatorGraphUtils.getIndicatorTypeForIndex(stockData, 2);

                    IndicatorAlgorithmUtils.calculateByType(StockPageRunningStatus.getInstance().getIndicatorByKind(0), data.klines, showCount, 0);
                    data.horizontalAxisLength = IndicatorGraphUtils.getSecondaryIndicatorType(stockData);
                }
            }

            // Labels are rebuilt and the object is registered for every outcome that did not
            // throw, so failed statuses are stored too.
            data.buildHorizontalLabels();

            GGraphDataRegister.register(stockData.mStockCode, newId, data);
        } catch (Exception e) {
            e.printStackTrace();
            data.cursorPos = 5;
        } finally {
            data.dataLock.unlock();
        }
        dataLock.unlock();

        if (isHistory) {
            if (data.cursorPos == 5) {
                return;
            }
        }

        // A ready result triggers a redraw, unless the history status before conversion was 3, in
        // which case onFlingStart rebounds the graph instead.
        if (data.cursorPos == 1) {
            if (olderStatus != 3) {
                sendRedrawMessage();
            } else {
                onFlingStart(newId, stockData);
            }
        }
        else if (data.cursorPos == 5) {
            // A failed result ends any pending history load through checkStartFling.
            checkStartFling(newId, stockData);
        }

        // The main thread then applies the status and notifies the callback through
        // handleKLineResult.
        Message msg = flingHandler.obtainMessage(1, task);
        flingHandler.removeMessages(1);
        flingHandler.sendMessage(msg);
    }

    public void handleKLineResult(int newId, StockKLineData klineData,
                                  boolean isHistory, int timeAxisMode) {
        // Runs on the main thread; a slot with no object reports nothing.
        isIndicatorDirty = false;
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(
                klineData.mBaseStockData.mStockCode, newId);
        if (data != null) {
            applyLoadingState(data.cursorPos, false);
            notifyGraphCallback(newId, 0, 0, isHistory);
        }
    }

    /**
     * Used for tongLei failures. Anything not ready becomes 5 and a ready slot is redrawn. The
     * slot number is reported as the data type, with the error values as the codes.
     */
    private void updateFundLine(int lineData, BaseStockData stockData, int totalPointCount, int index, boolean updateLabels) {
        if (this.stockData != null && this.stockData.equals(stockData)) {
            GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, lineData);
            if (null == data) {
                data = new GFundLineData();
            }

            data.dataLock.lock();
            try {
                if (data.labelCursor != 1) {
                    data.labelCursor = 5;
                } else {
                    sendRedrawMessage();
                }
                GGraphDataRegister.register(this.stockData.mStockCode, lineData, data);
            } catch (Exception e) {
                e.printStackTrace();
                data.labelCursor = 5;
            } finally {
                data.dataLock.unlock();
            }

            if (updateLabels && data.labelCursor == 5) {
                return;
            }
            applyLoadingState(data.labelCursor, false);
            notifyGraphCallback(lineData, totalPointCount, index, updateLabels);
        }
    }

    @Override
    public void onFundDataComplete(BaseStockData stockData, int fundType, HangqingStockData data, boolean isLeading) {
        // For fund minute type 16 the pankou panel is updated directly on the callback thread
        // before conversion, with the payload cast to StockMinuteData.
        if (fundType == 16 && data != null) {
            if (((StockMinuteData) data).mRealtimeData != null && ((StockMinuteData) data).mRealtimeData.realtimeLongHS != null) {
                if (pankouDetailView != null) {
                    pankouDetailView.updateData(((StockMinuteData) data).mRealtimeData, ((StockMinuteData) data).mRealtimeData.realtimeLongHS.mMingXiData, ((StockMinuteData) data).mRealtimeData.realtimeLongHS.cqYesterday);
                }
            }
        }

        if (handler != null) {
            // Marks a fund success in flight for onFundDataFailed.
            isDragging = true;
            FundTask parameter = new FundTask();
            parameter.stockData = stockData;
            parameter.taskId = fundType;
            parameter.payload = data;
            parameter.isError = isLeading;
            // isLoadMore takes the view's isHistory field, not a value from this callback.
            parameter.isLoadMore = isHistory;
            Message msg = handler.obtainMessage(4, parameter);

            // Only the newest fund task stays queued.
            handler.removeMessages(4);
            handler.sendMessage(msg);
            checkTimestampAndRefresh();
        }
    }

    public void handleFundTask(FundTask parameter) {
        BaseStockData stockData = parameter.stockData;

        int taskId = parameter.taskId;

        Object data = parameter.payload;

        boolean isError = parameter.isError;

        boolean isLoadMore = parameter.isLoadMore;

        // false when a helper has already built the result to send
        boolean fillResult = true;

        boolean shouldAutoScroll = false;

        int labelCursor = 0;

        boolean updateLabels = false;

        // shouldAutoScroll is true for history views or landscape and is passed to the line and
        // K-line converters.
        if (isLoadMore || isLandscape) {
            shouldAutoScroll = true;
        } else {
            shouldAutoScroll = false;
        }

        // The result object is filled at the end and sent to the main thread. The K-line and
        // tongLei branches replace it with a helper's result, which is null for a silent failure.
        NotifyResult target = new NotifyResult(); //子线程（该方法）将结果封装后发给接收消息的主线程

        // Results for another stock are dropped.
        if (this.stockData != null && this.stockData.equals(stockData)) {

            // Held across the whole branch chain. Each branch that returns early releases it
            // first, and the normal path releases it once before sendRedrawMessage().
            this.dataLock.lock();

            // Fund types map to slots: 23 to 7, 24 to 8, 21 to 9, 22 to 10, 16 to 1 and 17 to 11.
            // The three K-line families go to slots 3, 4 and 5, and tongLei types 65 to 68 go to
            // slots 23 to 26.
            GFundLineData lineData;

            if (taskId == 23) {

                lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, 7);

                FundHBData fundHBData = (FundHBData) data;

                if (null == lineData) {
                    lineData = new GFundLineData();
                }

                lineData.dataLock.lock();

                try {
                    // Same status rule as the minute handlers: 'D' gives 3, 'U' gives 2, a
                    // successful conversion 1 and a failed one 5.
                    if (fundHBData.mBaseStockData.mStockStatus == 'D') {
                        lineData.labelCursor = 3;
                    } else if (fundHBData.mBaseStockData.mStockStatus == 'U') {
                        lineData.labelCursor = 2;
                    } else if (GFundGrahDataConverter.fillHBGraphData(fundHBData, lineData, shouldAutoScroll, true)) {
                        lineData.labelCursor = 1;
                    } else {
                        lineData.labelCursor = 5;
                    }

                    lineData.buildHorizontalLabels();

                    GGraphDataRegister.register(fundHBData.mBaseStockData.mStockCode, 7, lineData);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData.labelCursor = 5;
                } finally {
                    lineData.dataLock.unlock();
                }

                if (isError && lineData.labelCursor == 5) {
                    this.dataLock.unlock();
                    return;
                }

                labelCursor = lineData.labelCursor;

            } else if (taskId == 24) {

                lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, 8);

                FundHBData fundGZOPKRHBData = (FundHBData) data;

                if (null == lineData) {
                    lineData = new GFundLineData();
                }

                lineData.dataLock.lock();

                try {
                    if (fundGZOPKRHBData.mBaseStockData.mStockStatus == 'D') {
                        lineData.labelCursor = 3;
                    } else if (fundGZOPKRHBData.mBaseStockData.mStockStatus == 'U') {
                        lineData.labelCursor = 2;
                    } else if (GFundGrahDataConverter.fillHBGraphData(fundGZOPKRHBData, lineData, shouldAutoScroll, true)) {
                        lineData.labelCursor = 1;
                    } else {
                        lineData.labelCursor = 5;
                    }

                    lineData.buildHorizontalLabels();

                    GGraphDataRegister.register(fundGZOPKRHBData.mBaseStockData.mStockCode, 8, lineData);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData.labelCursor = 5;
                } finally {
                    lineData.dataLock.unlock();
                }

                if (isError && lineData.labelCursor == 5) {
                    this.dataLock.unlock();
                    return;
                }

                labelCursor = lineData.labelCursor;

            } else if (taskId == 21) { //快净值 走势图

                lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, 9);

                FundKJJIngzhiData fundKJJIngzhiData = (FundKJJIngzhiData) data;

                if (null == lineData) {
                    lineData = new GFundLineData();
                }

                lineData.dataLock.lock();

                try {
                    if (fundKJJIngzhiData.mBaseStockData.mStockStatus == 'D') {
                        lineData.labelCursor = 3;
                    } else if (fundKJJIngzhiData.mBaseStockData.mStockStatus == 'U') {
                        lineData.labelCursor = 2;
                    } else if (GFundGrahDataConverter.fillKJJingzhiGraphData(fundKJJIngzhiData, lineData, shouldAutoScroll, true)) {
                        lineData.labelCursor = 1;
                    } else {
                        lineData.labelCursor = 5;
                    }

                    lineData.buildHorizontalLabels();

                    GGraphDataRegister.register(fundKJJIngzhiData.mBaseStockData.mStockCode, 9, lineData);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData.labelCursor = 5;
                } finally {
                    lineData.dataLock.unlock();
                }

                if (isError && lineData.labelCursor == 5) {
                    this.dataLock.unlock();
                    return;
                }

                labelCursor = lineData.labelCursor;

            } else if (taskId == 22) { //快估值 走势图

                GFundKJGuZhiMinuteData lineData1 = (GFundKJGuZhiMinuteData) GGraphDataRegister.lookup(this.stockData.mStockCode, 10);

                FundKJGuzhiData fundKJGuzhiData = (FundKJGuzhiData) data;

                if (null == lineData1) {
                    lineData1 = new GFundKJGuZhiMinuteData();
                }

                lineData1.dataLock.lock();

                try {
                    if (fundKJGuzhiData.mBaseStockData.mStockStatus == 'D') {
                        lineData1.showCount = 3;
                    } else if (fundKJGuzhiData.mBaseStockData.mStockStatus == 'U') {
                        lineData1.showCount = 2;
                    } else if (GFundGrahDataConverter.fillKJGuzhiMinuteGraphData(fundKJGuzhiData, lineData1)) {
                        lineData1.showCount = 1;
                    } else {
                        lineData1.showCount = 5;
                    }

                    GGraphDataRegister.register(fundKJGuzhiData.mBaseStockData.mStockCode, 10, lineData1);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData1.showCount = 5;
                } finally {
                    lineData1.dataLock.unlock();
                }

                if (isError && lineData1.showCount == 5) {
                    this.dataLock.unlock();
                    return;
                }

                // Starts or stops the breath animation the same way handleMinuteTask does.
                if (MarketsStatus.shared().getMarketStatuesByStock(this.stockData) && this.stockData.mStockStatus == 'O') {
                    if (!breathPoint.isAnimRunning()) {
                        breathPoint.initGMinuteBreathPoint();
                        breathPoint.startGMinuteBreathPointAnim();
                    }
                } else {
                    breathPoint.setGMinuteBreathPointAnimState(false);
                }

                labelCursor = lineData1.showCount;

            } else if (taskId == 16) { //分时

                StockMinuteData minutedata = (StockMinuteData) data;

                GMinuteData lineData1 = (GMinuteData) GGraphDataRegister.lookup(this.stockData.mStockCode, 1);

                if (null == lineData1) {
                    lineData1 = new GMinuteData();
                }

                lineData1.dataLock.lock();

                try {
                    // This branch reads the status from the current stockData, not from the
                    // payload's stock.
                    if (this.stockData.mStockStatus == 'D') {
                        lineData1.lastIndex = 3;
                    } else if (this.stockData.mStockStatus == 'U') {
                        lineData1.lastIndex = 2;
                    } else if (GFundGrahDataConverter.fillMinuteGraphData(minutedata, lineData1)) {
                        lineData1.lastIndex = 1;
                    } else {
                        lineData1.lastIndex = 5;
                    }

                    GGraphDataRegister.register(this.stockData.mStockCode, 1, lineData1);
                } catch (Exception e) {
                    e.printStackTrace();
                    lineData1.lastIndex = 5;
                } finally {
                    lineData1.dataLock.unlock();
                }

                if (isError && lineData1.lastIndex == 5) {
                    this.dataLock.unlock();
                    return;
                }


                //五档画图数据
                try {
                    // Same five-level copy as handleMinuteTask, with the same silent fallback when
                    // fields are missing.
                    FiveRecordData mFiveRecordData = minutedata.mRealtimeData.realtimeLongHS.fiveRecordData;
                    if (mFiveRecordData != null) {
                        wuDangData.decimalDigits = mFiveRecordData.fBuy1.getRightLength();
                        wuDangData.yesterdayClose = minutedata.mRealtimeData.realtimeLongHS.cqYesterday.doubleValue;
                        wuDangData.sale5Price = mFiveRecordData.fSale5.doubleValue;
                        wuDangData.sale5Volume = (int) mFiveRecordData.nSale5.doubleValue;
                        wuDangData.sale4Price = mFiveRecordData.fSale4.doubleValue;
                        wuDangData.sale4Volume = (int) mFiveRecordData.nSale4.doubleValue;
                        wuDangData.sale3Price = mFiveRecordData.fSale3.doubleValue;
                        wuDangData.sale3Volume = (int) mFiveRecordData.nSale3.doubleValue;
                        wuDangData.sale2Price = mFiveRecordData.fSale2.doubleValue;
                        wuDangData.sale2Volume = (int) mFiveRecordData.nSale2.doubleValue;
                        wuDangData.sale1Price = mFiveRecordData.fSale1.doubleValue;
                        wuDangData.sale1Volume = (int) mFiveRecordData.nSale1.doubleValue;
                        wuDangData.buy5Price = mFiveRecordData.fBuy5.doubleValue;
                        wuDangData.buy5Volume = (int) mFiveRecordData.nBuy5.doubleValue;
                        wuDangData.buy4Price = mFiveRecordData.fBuy4.doubleValue;
                        wuDangData.buy4Volume = (int) mFiveRecordData.nBuy4.doubleValue;
                        wuDangData.buy3Price = mFiveRecordData.fBuy3.doubleValue;
                        wuDangData.buy3Volume = (int) mFiveRecordData.nBuy3.doubleValue;
                        wuDangData.buy2Price = mFiveRecordData.fBuy2.doubleValue;
                        wuDangData.buy2Volume = (int) mFiveRecordData.nBuy2.doubleValue;
                        wuDangData.buy1Price = mFiveRecordData.fBuy1.doubleValue;
                        wuDangData.buy1Volume = (int) mFiveRecordData.nBuy1.doubleValue;
                    } else {
                        wuDangData.clear();
                    }
                    GGraphDataRegister.register(this.stockData.mStockCode, 18, wuDangData);
                } catch (Exception e) {

                }

                if (MarketsStatus.shared().getMarketStatuesByStock(this.stockData) && this.stockData.mStockStatus == 'O') {

                    if (!breathPoint.isAnimRunning()) {
                        breathPoint.initGMinuteBreathPoint();
                        breathPoint.startGMinuteBreathPointAnim();
                    }
                } else {
                    breathPoint.setGMinuteBreathPointAnimState(false);
                }

                labelCursor = lineData1.lastIndex;

                updateLabels = true;

                // taskId and updateLabels become count and isReady, so the result reports slot 1
                // and applies the status with stopLoading true.
                taskId = 1;

            } else if (taskId == 17) {

                lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, 11);

                FundFJJingzhiData fundFJJingzhiData = (FundFJJingzhiData) data;

                if (null == lineData) {
                    lineData = new GFundLineData();
                }

                lineData.dataLock.lock();

                try {
                    if (fundFJJingzhiData.mBaseStockData.mStockStatus == 'D') {
                        lineData.labelCursor = 3;
                    } else if (fundFJJingzhiData.mBaseStockData.mStockStatus == 'U') {
                        lineData.labelCursor = 2;
                    } else if (GFundGrahDataConverter.fillFJJingzhiGraphData(fundFJJingzhiData, lineData, shouldAutoScroll, true)) {
                        lineData.labelCursor = 1;
                    } else {
                        lineData.labelCursor = 5;
                    }

                    lineData.buildHorizontalLabels();

                    GGraphDataRegister.register(fundFJJingzhiData.mBaseStockData.mStockCode, 11, lineData);

                } catch (Exception e) {
                    e.printStackTrace();
                    lineData.labelCursor = 5;
                } finally {
                    lineData.dataLock.unlock();
                }

                if (isError && lineData.labelCursor == 5) {
                    this.dataLock.unlock();
                    return;
                }

                labelCursor = lineData.labelCursor;

                updateLabels = true;

                // Reported as slot 11 with stopLoading true.
                taskId = 11;

            } else if (taskId == 18 || taskId == 129 || taskId == 132) {

                // Sets chartType, so later indicator changes and jetton toggles look up slot 3.
                chartType = 3;

                target = updateKlinesResult(data, isError, 3, taskId, shouldAutoScroll);

                fillResult = false;

            } else if (taskId == 19 || taskId == 130 || taskId == 133) {

                chartType = 4;

                target = updateKlinesResult(data, isError, 4, taskId, shouldAutoScroll);

                fillResult = false;

            } else if (taskId == 20 || taskId == 131 || taskId == 134) {

                chartType = 5;

                target = updateKlinesResult(data, isError, 5, taskId, shouldAutoScroll);

                fillResult = false;

            } else if (taskId == 65) { //货币基金走势图

                target = updateFundData(data, isError, 23);

                fillResult = false;

            } else if (taskId == 66) {
                target = updateFundData(data, isError, 24);
                fillResult = false;
            } else if (taskId == 67) {
                target = updateFundData(data, isError, 25);
                fillResult = false;
            } else if (taskId == 68) {

                target = updateFundData(data, isError, 26);
                fillResult = false;
            }

            else {
                // Unknown types report data type 7 with code 0, which hides the loader.
                taskId = 7;
            }

            this.dataLock.unlock();

            sendRedrawMessage();

            // A null result from a helper sends nothing to the main thread, though the redraw
            // above still happens.
            if (flingHandler != null && target != null) {
                // Helper results are already filled; only the inline branches copy their status
                // here.
                if (fillResult) {
                    target.code = labelCursor;
                    target.isReady = updateLabels;
                    target.count = taskId;
                    target.extraA = 0;
                    target.extraArg2 = 0;
                }

                Message msg = flingHandler.obtainMessage(4, target);
                flingHandler.removeMessages(4);
                flingHandler.sendMessage(msg);
            }

        }
    }

    private NotifyResult updateFundData(Object data, boolean isError, int fundType) {

        GFundLineData lineData = (GFundLineData) GGraphDataRegister.lookup(this.stockData.mStockCode, fundType);

        FundMonetaryFundMarketData monetaryData = (FundMonetaryFundMarketData) data;

        if (null == lineData) {
            lineData = new GFundLineData();
        }

        lineData.dataLock.lock();

        try {
            // pointCount holds the requesting graph type (65 to 68) and is passed to the
            // converter.
            if (fundType == 23) {
                lineData.pointCount = 65;
            } else if (fundType == 24) {
                lineData.pointCount = 66;
            } else if (fundType == 25) {
                lineData.pointCount = 67;
            } else if (fundType == 26) {
                lineData.pointCount = 68;
            }

            if (monetaryData.mBaseStockData.mStockStatus == 'D') {
                lineData.labelCursor = 3;
            } else if (monetaryData.mBaseStockData.mStockStatus == 'U') {
                lineData.labelCursor = 2;
            } else if (GFundGrahDataConverter.fillMonetaryFundGraphData(monetaryData, lineData, lineData.pointCount)) {
                lineData.labelCursor = 1;
            } else {
                lineData.labelCursor = 5;
            }

            lineData.buildHorizontalLabels();

            GGraphDataRegister.register(monetaryData.mBaseStockData.mStockCode, fundType, lineData);
        } catch (Exception e) {
            e.printStackTrace();
            lineData.labelCursor = 5;
        } finally {
            lineData.dataLock.unlock();
        }

        // A silent failure returns null, so no result is announced.
        if (isError && lineData.labelCursor == 5) {
            return null;
        }

        // Every tongLei result reports data type 23, whatever its slot, with stopLoading false.
        NotifyResult result = new NotifyResult();
        result.code = lineData.labelCursor;
        result.isReady = false;
        result.count = 23;
        result.extraA = 0;
        result.extraArg2 = 0;
        return result;
    }

    private NotifyResult updateKlinesResult(Object responseObj, boolean isSilent, int klineType, int stockGraphType, boolean shouldRelocate) {
        int timeAxisMode = StockGraphType.getTimeAxisMode(stockGraphType);
        FundFJKLineData rawData = (FundFJKLineData) responseObj;
        // isPush combines shouldRelocate with the payload's mIsFromPush flag and is passed to the
        // converter.
        boolean isPush = shouldRelocate || rawData.mIsFromPush;

        GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, klineType);
        if (klinesData == null) {
            klinesData = new GKlinesData();
        }

        klinesData.dataLock.lock();
        try {
            switch (klineType) {
                case 3:
                    klinesData.labelType = 0;
                    break;
                case 4:
                    klinesData.labelType = 1;
                    break;
                case 5:
                    klinesData.labelType = 2;
                    break;
            }
            if (stockData.mStockStatus == 'U') {
                klinesData.cursorPos = 2;
            } else if (GFundGrahDataConverter.fillKLineGraphData(rawData, klinesData, timeAxisMode, klineType, true, isPush)) {
                klinesData.cursorPos = 1;
            } else {
                klinesData.cursorPos = 5;
            }

            // Indicators are computed over the whole series rather than a visible window, and they
            // are computed even when the conversion failed.
            int mainIdx = StockPageRunningStatus.getInstance().getIndicatorByKind(1);
            int subIdx = StockPageRunningStatus.getInstance().getIndicatorByKind(2);
            IndicatorAlgorithmUtils.calculateByType(mainIdx, klinesData.klines, klinesData.klines.size(), 1);
            klinesData.pixelWidth = IndicatorGraphUtils.getIndicatorTypeForIndex(stockData, 1);
            IndicatorAlgorithmUtils.calculateByType(subIdx, klinesData.klines, klinesData.klines.size(), 2);
            klinesData.pixelHeight = IndicatorGraphUtils.getIndicatorTypeForIndex(stockData, 2);

            int axisIdx = StockPageRunningStatus.getInstance().getIndicatorByKind(0);
            IndicatorAlgorithmUtils.calculateByType(axisIdx, klinesData.klines, klinesData.klines.size(), 0);
            klinesData.horizontalAxisLength = IndicatorGraphUtils.getSecondaryIndicatorType(stockData);
            klinesData.buildHorizontalLabels();

            GGraphDataRegister.register(stockData.mStockCode, klineType, klinesData);
        } catch (Exception e) {
            e.printStackTrace();
            klinesData.cursorPos = 5;
        } finally {
            klinesData.dataLock.unlock();
        }

        if (isSilent && (klinesData.cursorPos == 5)) {
            return null;
        } else {
            NotifyResult result = new NotifyResult();
            result.code = klinesData.cursorPos;
            result.isReady = false;
            // Fund K-line results report data type 11, whatever their slot.
            result.count = 11;
            result.extraA = 0;
            result.extraArg2 = 0;
            return result;
        }
    }

    public void applyLoadingStateAndRequest(int loadState, boolean stopLoading, int graphType, int startDate, int forward, boolean ready) {
        // Runs on the main thread for message 4 and clears the fund in-flight flag before applying
        // the state.
        isDragging = false;
        applyLoadingState(loadState, stopLoading);
        notifyGraphCallback(graphType, startDate, forward, ready);
    }

    // Narrows or restores the visible K-line window when the chip panel is shown or hidden
    private void applyKlinesScale(GKlinesData data, boolean enable) {
        int delta;
        // When enabling, the static visible counts are scaled, and the current window, full count
        // and left position are saved in verticalOffset, verticalDefaultCount and
        // horizontalOffset; the full count then shrinks by the scale factor. When disabling, the
        // default counts return and the window grows back to the left as far as loaded data
        // allows.
        if (enable) {
            GKlinesData.DefaultVisibleCount = (int) (60 * StockScalesVirtical.getScaleFactor());
            GKlinesData.MaxVisibleCount = (int) (180 * StockScalesVirtical.getScaleFactor());
            GKlinesData.MinWindVisibleCount = (int) (20 * StockScalesVirtical.getScaleFactor());

            data.verticalOffset = data.verticalWndShowCount;
            data.verticalDefaultCount = data.verticalFullShowCount;

            data.horizontalOffset = data.verticalWndDataLeftPos;

            delta = data.verticalFullShowCount;
            data.verticalFullShowCount = (int) (data.verticalFullShowCount * StockScalesVirtical.getScaleFactor());

            // The window is trimmed only when it is wider than the new full count: the left
            // position moves right by the excess and the width drops to the new count. Example:
            // full 100, window 80 and a factor of 0.75 give a new full count of 75, an excess of
            // 5, left position +5 and a window of 75.
            if (delta - data.verticalWndShowCount < delta - data.verticalFullShowCount) {
                data.verticalWndDataLeftPos += (delta - data.verticalFullShowCount) - (delta - data.verticalWndShowCount);
                data.verticalWndShowCount -= (delta - data.verticalFullShowCount) - (delta - data.verticalWndShowCount);
            }
        } else {
            GKlinesData.DefaultVisibleCount = 60;
            GKlinesData.MaxVisibleCount = 180;
            GKlinesData.MinWindVisibleCount = 20;

            // delta is measured before the restored count is clamped to the range 20–180.
            delta = data.verticalDefaultCount - data.verticalFullShowCount;
            data.verticalFullShowCount = data.verticalDefaultCount;
            if (data.verticalFullShowCount < GKlinesData.MinWindVisibleCount) {
                data.verticalFullShowCount = GKlinesData.MinWindVisibleCount;
            }
            if (data.verticalFullShowCount > GKlinesData.MaxVisibleCount) {
                data.verticalFullShowCount = GKlinesData.MaxVisibleCount;
            }
            // Growth is limited to the candles left of the window beyond currentIndex. Example:
            // saved 100 and current 75 give a delta of 25; left position 40 and currentIndex 20
            // leave 19 available, so the left position becomes 21 and the window grows by 19.
            int available = data.verticalWndDataLeftPos - data.klines.currentIndex() - 1;
            if (available >= delta) {
                data.verticalWndDataLeftPos -= delta;
                data.verticalWndShowCount += delta;
            } else {
                data.verticalWndDataLeftPos -= available;
                data.verticalWndShowCount += available;
            }
        }
    }

    @Override
    public void onFundDataFailed(BaseStockData stock, int type, int startDate, int forward, boolean dummy) {
        // Failures for another stock are ignored.
        if (stockData != null && stockData.equals(stock)) {
            GFundLineData fundLineData;
            GMinuteData minuteData;
            GFundKJGuZhiMinuteData guZhiMinuteData;
            switch (type) {
                case 23:
                    fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 7);
                    if (fundLineData == null) {
                        fundLineData = new GFundLineData();
                    }
                    fundLineData.dataLock.lock();
                    // A failure marks the slot 5 unless it is already ready or a fund success is
                    // in flight. A dummy failure ending at 5 is silent; otherwise the mapped slot
                    // is reported with the error values.
                    if (fundLineData.labelCursor != 1 && !isDragging) {
                        fundLineData.labelCursor = 5;
                    }
                    fundLineData.dataLock.unlock();
                    if (dummy && fundLineData.labelCursor == 5) {
                        return;
                    }
                    applyLoadingState(fundLineData.labelCursor, false);
                    notifyGraphCallback(7, startDate, forward, dummy);
                    break;
                case 24:
                    fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 8);
                    if (fundLineData == null) {
                        fundLineData = new GFundLineData();
                    }
                    fundLineData.dataLock.lock();
                    if (fundLineData.labelCursor != 1 && !isDragging) {
                        fundLineData.labelCursor = 5;
                    }
                    fundLineData.dataLock.unlock();
                    if (dummy && fundLineData.labelCursor == 5) {
                        return;
                    }
                    applyLoadingState(fundLineData.labelCursor, false);
                    notifyGraphCallback(8, startDate, forward, dummy);
                    break;
                case 21:
                    fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 9);
                    if (fundLineData == null) {
                        fundLineData = new GFundLineData();
                    }
                    fundLineData.dataLock.lock();
                    if (fundLineData.labelCursor != 1 && !isDragging) {
                        fundLineData.labelCursor = 5;
                    }
                    fundLineData.dataLock.unlock();
                    if (dummy && fundLineData.labelCursor == 5) {
                        return;
                    }
                    applyLoadingState(fundLineData.labelCursor, false);
                    notifyGraphCallback(9, startDate, forward, dummy);
                    break;
                case 22:
                    guZhiMinuteData = (GFundKJGuZhiMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, 10);
                    if (guZhiMinuteData == null) {
                        guZhiMinuteData = new GFundKJGuZhiMinuteData();
                    }
                    guZhiMinuteData.dataLock.lock();
                    if (guZhiMinuteData.showCount != 1 && !isDragging) {
                        guZhiMinuteData.showCount = 5;
                    }
                    guZhiMinuteData.dataLock.unlock();
                    if (dummy && guZhiMinuteData.showCount == 5) {
                        return;
                    }
                    applyLoadingState(guZhiMinuteData.showCount, false);
                    notifyGraphCallback(10, startDate, forward, dummy);
                    break;
                case 16:
                    minuteData = (GMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, 1);
                    if (minuteData == null) {
                        minuteData = new GMinuteData();
                    }
                    minuteData.dataLock.lock();
                    if (minuteData.lastIndex != 1 && !isDragging) {
                        minuteData.lastIndex = 5;
                    }
                    minuteData.dataLock.unlock();
                    if (dummy && minuteData.lastIndex == 5) {
                        return;
                    }
                    applyLoadingState(minuteData.lastIndex, false);
                    notifyGraphCallback(1, startDate, forward, dummy);
                    break;
                case 17:
                    fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, 11);
                    if (fundLineData == null) {
                        fundLineData = new GFundLineData();
                    }
                    fundLineData.dataLock.lock();
                    if (fundLineData.labelCursor != 1 && !isDragging) {
                        fundLineData.labelCursor = 5;
                    }
                    fundLineData.dataLock.unlock();
                    if (dummy && fundLineData.labelCursor == 5) {
                        return;
                    }
                    applyLoadingState(fundLineData.labelCursor, false);
                    notifyGraphCallback(11, startDate, forward, dummy);
                    break;
                // Fund K-line failures go through handleKLineFailed with time axis mode 0.
                case 18:
                case 129:
                case 132:
                    handleKLineFailed(3, stock, startDate, forward, dummy, 0);
                    break;
                case 19:
                case 130:
                case 133:
                    handleKLineFailed(4, stock, startDate, forward, dummy, 0);
                    break;
                case 20:
                case 131:
                case 134:
                    handleKLineFailed(5, stock, startDate, forward, dummy, 0);
                    break;
                // tongLei failures go through updateFundLine with their slot.
                case 65:
                    updateFundLine(23, stock, startDate, forward, dummy);
                    break;
                case 66:
                    updateFundLine(24, stock, startDate, forward, dummy);
                    break;
                case 67:
                    updateFundLine(25, stock, startDate, forward, dummy);
                    break;
                case 68:
                    updateFundLine(26, stock, startDate, forward, dummy);
                    break;
            }
        }
    }

    public void setIndicatorType(int type, int pixelVal) {
        // Works on the slot named by chartType and does nothing without data there. Types 256 and
        // 273 skip the calculation but are still stored. Kind 1 is stored in pixelWidth and kind 2
        // in pixelHeight; other kinds are only recalculated. It runs on the background thread for
        // message 6 and on the main thread from the item listener.
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, chartType);
        if (data == null) {
            return;
        }
        if (pixelVal != 256 && pixelVal != 273) {
            if (data.klines == null) {
                return;
            }
            IndicatorAlgorithmUtils.calculateByType(pixelVal, data.klines, data.klines.size(), type);
        }

        switch (type) {
            case 1:
                data.pixelWidth = pixelVal;
                break;
            case 2:
                data.pixelHeight = pixelVal;
                break;
        }
        // Relabels the selector and queues a redraw.
        updateIndicatorSelectText(type);
        sendRedrawMessage();
    }

    public void setIndicatorParam(int matrixVal) {
        // Same rule as setIndicatorType for kind 0: the value is stored in horizontalAxisLength
        // and the graph selector is relabelled.
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, chartType);
        if (data == null) {
            return;
        }
        if (matrixVal != 256 && matrixVal != 273) {
            if (data.klines == null) {
                return;
            }
            IndicatorAlgorithmUtils.calculateByType(matrixVal, data.klines, data.klines.size(), 0);
        }

        data.horizontalAxisLength = matrixVal;

        refreshIndicatorBoxText();
        sendRedrawMessage();
    }

    public void onJettonAnnotationClick() {
        // Opens the jetton web page when a jetton view exists and reports the event either way.
        if (jettonView != null) {
            jettonView.openChipWebPage();
        }
        CBossReporter.reportEventName("hq.HS.CYQ_annotation");
    }

    public void onJettonSwitchClick() {
        // Flips the local flag and the shared status together, keeping them in step for
        // checkJettonStatus.
        toggleJettonView();
        JettonViewStatus.getInstance().toggleNewTipsShown();
        CBossReporter.reportEventName("hq.HS.CYQ_sp");
    }

    public void toggleJettonView() {
        // Flips jettonEnabled, updates the icon and jetton view when both exist, and rescales the
        // K-line window of the chartType slot under its lock. It then requests a layout, since
        // onMeasure and onLayout read the flag. The final redraw goes through a pool thread that
        // queues message 10 on the background handler.
        jettonEnabled = !jettonEnabled;
        if (jettonView != null && chipExpandIcon != null) {
            chipExpandIcon.setImageDrawable(jettonEnabled ? SkinResourcesUtils.getDrawable(R.drawable.stockdetails_collapse_chouma_icon) : SkinResourcesUtils.getDrawable(R.drawable.stockdetails_expand_chouma_icon));
            jettonView.setVisibility(jettonEnabled ? View.VISIBLE : View.INVISIBLE);
            if (jettonEnabled && !isFetching) {
                jettonView.setJettonVolumeViewSize(graphType);
                isFetching = true;
            }
        }

        // Without data in the chartType slot the method returns before requesting layout or a
        // redraw.
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, chartType);
        if (data == null) {
            return;
        }
        data.dataLock.lock();
        try {
            applyKlinesScale(data, jettonEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.dataLock.unlock();
        }
        requestLayout();
        postInvalidate();

        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(10).sendToTarget();
            }
        });
    }

    public void stopAllAnimations() {
        // Cancels the pending request and stops the breath animation, leaving the threads running.
        cancelDataRequest();
        setGMinuteBreathPointAnimState(false);
    }

    public void showTextureView() {
        if (textureView != null) {
            // Re-adds the texture view at index 0 when it is detached, keeping it under the
            // overlays, then resumes rendering.
            if (textureView.getParent() == null) {
                LayoutParams pa = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(textureView, 0, pa);
            }
            textureView.onResume();
        }
    }

    public void pauseTextureView() {
        setGMinuteBreathPointAnimState(false);
        if (textureView != null) {
            textureView.onPause();
        }
    }

    public void removeTextureView(int disPlay) {
        try {
            if (textureView != null && textureView.getParent() != null) {
                removeView(textureView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recycle() {
        // Order: cancel the request, stop the background thread, stop the breath animation, drop
        // pending fling callbacks, wait for the texture render thread to exit, then release the
        // pankou panel. After this the background handler no longer delivers messages.
        cancelDataRequest();
        releaseHandlerThread();
        setGMinuteBreathPointAnimState(false);
        cancelPendingCallbacks();

        if (textureView != null) {
            textureView.requestExitAndWait();
        }

        if (pankouDetailView != null) {
            pankouDetailView.release();
        }
    }

    public void checkJettonStatus() {
        // Toggles only when the local flag disagrees with JettonViewStatus.
        if (JettonViewStatus.getInstance().isNewTipsShown() != jettonEnabled) {
            toggleJettonView();
        }
    }

    public void resetTouchState() {
        // Resets the fling state and the pending history date, and removes the queued fling and
        // history runnables.
        flyStartTime = -1;
        continueFlying = false;
        allFlyingDistance = 0;
        flinging = false;
        flingFactor = 1;
        historyStartDate = null;
        cancelPendingCallbacks();
    }

    public boolean shouldWaitForData() {
        boolean waitForData = false;
        // Uses the register slot for the current graph type.
        int selfGraphType = GraphViewHelper.mapToCategory(graphType);
        if (GGraphDataRegister.isGroupOne(selfGraphType) || GGraphDataRegister.isGroupThree(selfGraphType)) {
            // True while a fling or rebound runs, or while the slot's history load status is 0,
            // the value needLoadHistoryData sets when it starts a history load.
            if (flinging) {
                QLog.d("VerticalGraphTouch", "isRebound:true");
                waitForData = true;
            } else {
                if (stockData != null) {
                    GKlinesData minuteData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, selfGraphType);
                    if (minuteData != null) {
                        minuteData.dataLock.lock();
                        if (minuteData.verticalHistoryDataLoadStatus == 0) {
                            QLog.d("VerticalGraphTouch", "mVerticalHistoryDataLoadStatus: loading");
                            waitForData = true;
                        }
                        minuteData.dataLock.unlock();
                    }
                }
            }
        }

        if (GGraphDataRegister.isGroupFour(selfGraphType)) {
            if (flinging) {
                waitForData = true;
            } else {
                if (stockData != null) {
                    GFundLineData minuteData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, selfGraphType);
                    if (minuteData != null) {
                        minuteData.dataLock.lock();
                        if (minuteData.verticalHistoryLoadStatus == 0) {
                            waitForData = true;
                        }
                        minuteData.dataLock.unlock();
                    }
                }
            }
        }
        return waitForData;
    }

    public void cancelPendingCallbacks() {
        // Removes the fling and history runnables from the main handler.
        if (flingHandler != null) {
            if (fetchHistoryRunnable != null) {
                flingHandler.removeCallbacks(fetchHistoryRunnable);
            }
            if (flingRunnable != null) {
                flingHandler.removeCallbacks(flingRunnable);
            }
        }
    }

    public void sendScaleChange(float scaleDelta, float centerX) {
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putFloat("newScale", scaleDelta);
            bundle.putFloat("oriCenterX", centerX);
            // newScale and oriCenterX reach checkHitEvent as hitX and hitY.
            handler.obtainMessage(7, bundle).sendToTarget();
        }
    }

    public void sendOffsetMessage(float offsetX, float offsetY) {
        if (handler != null) {
            // Both values are truncated to int and reach setIndicatorType as its kind and type.
            handler.obtainMessage(6, (int) offsetX, (int) offsetY).sendToTarget();
        }
    }

    public void sendTotalProgress(float amount, float currentProgress) {
        // The progress reaches renderFlingEvent on the background thread.
        if (handler != null) {
            Bundle bun = new Bundle();
            bun.putFloat("total", amount);
            bun.putFloat("nowTo", currentProgress);
            handler.obtainMessage(8, bun).sendToTarget();
        }
    }

    private void postToHandler(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Item clicks in a sub-indicator popup; indicatorType is the kind (1 or 2) the popup was
     * opened for.
     */
    private class IndicatorItemClickListener implements AdapterView.OnItemClickListener {
        int indicatorType;

        IndicatorItemClickListener(int indicatorType) {
            this.indicatorType = indicatorType;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reports, saves and applies the item, reading the applied value back from
            // StockPageRunningStatus. The popup closes only for a valid item.
            DrawingIndicatorUtil.IndicatorItem indicatorItem = DrawingIndicatorUtil.getKLineItem(position);
            if (indicatorItem != null) {
                if (!(stockData == null || stockData.mStockCode == null)) {
                    CBossReporter.reportTwoProperties("hq.HS.sd_DoubleIndicators_set_click", "stockid:", stockData.mStockCode.toString(4), "index", indicatorItem.label);
                }
                StockPageRunningStatus.getInstance().setIndicatorByKind(this.indicatorType, indicatorItem.mode, true);
                setIndicatorType(this.indicatorType, StockPageRunningStatus.getInstance().getIndicatorByKind(this.indicatorType));
                if (indicatorItemPopupWindow != null) {
                    indicatorItemPopupWindow.dismiss();
                    indicatorItemPopupWindow = null;
                }
            }
        }
    }

    private TTime lastTradeTime;
    private boolean isDayChanged(TTime newTimeStamp) {
        boolean changed = false;
        // Empty or zero timestamps are ignored and do not update the last one seen. The first
        // valid timestamp is only recorded, and a later one returns true when compareTTimeByDay
        // against the last gives 1.
        if (newTimeStamp != null && !TextUtils.isEmpty(newTimeStamp.toString()) && !newTimeStamp.isZero()) {
            if (lastTradeTime != null && 1 == newTimeStamp.compareTTimeByDay(lastTradeTime)) {
                changed = true;
            }
            lastTradeTime = newTimeStamp;
        }
        return changed;
    }

    public boolean needLoadHistoryData() {
        // Returns at once whether the graph has left padding, read under the data lock. The
        // rebound itself is decided later on the main thread, which reads the data again under its
        // lock. Returns false without a stock, or for graph types outside the K-line and fund
        // groups.
        if (stockData == null)
            return false;
        boolean hasLeftSpace = false;
        final int messageCode = GraphViewHelper.mapToCategory(graphType);

        if (GGraphDataRegister.isGroupOne(messageCode) || GGraphDataRegister.isGroupThree(messageCode)) { // KLine
            final GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, messageCode);
            try {
                if (data != null) {
                    data.dataLock.lock();
                    if (data.verticalGraphPaddingLeft > 0) {
                        hasLeftSpace = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (data != null) {
                    data.dataLock.unlock();
                }

            }
            flingHandler.post(new Runnable() {
                @Override
                public void run() {
                    GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, messageCode);
                    try {
                        if (kLinesData != null) {
                            kLinesData.dataLock.lock();
                            if (kLinesData.verticalGraphPaddingLeft > 0) {
                                // Three cases. History status 3 rebounds to zero padding. Padding
                                // at least the load-data label width marks loading (0), records
                                // the oldest date and rebounds short of zero. Smaller padding
                                // rebounds fully. Example: padding 200 with label widths 120 and
                                // 90 gives status 0 and a distance of -110.
                                if (kLinesData.verticalHistoryDataLoadStatus == 3) {
                                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                                    QLog.d("VerticalGraphTouch", "needLoadHistoryDataEvent case 1");
                                } else {
                                    if (kLinesData.verticalGraphPaddingLeft >= KLineGraphics.loadDataTextWidth) {
                                        kLinesData.verticalHistoryDataLoadStatus = 0;
                                        // The rebound stops loadingTextWidth short of zero
                                        // padding, leaving part of the gap visible while history
                                        // loads.
                                        allFlyingDistance = -(kLinesData.verticalGraphPaddingLeft - KLineGraphics.loadingTextWidth);
                                        // fetchHistoryRunnable hands this date to the listener
                                        // once the rebound ends.
                                        historyStartDate = kLinesData.klines.formatDate(messageCode);
                                        QLog.d("VerticalGraphTouch", "needLoadHistoryDataEvent case 2");
                                    } else {
                                        allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                                        QLog.d("VerticalGraphTouch", "needLoadHistoryDataEvent case 3");
                                    }
                                }
                                flinging = true;
                                continueFlying = true;
                                // Rebounds use easing factor 5.0.
                                flingFactor = 5.0f;
                                QLog.d("VerticalGraphTouch", "needLoadHistoryDataEvent post runnable, mAllFlyingDistance=" + allFlyingDistance + ", mVerticalGraphPaddingLeft:" + kLinesData.verticalGraphPaddingLeft);
                                flingHandler.post(flingRunnable);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (kLinesData != null) {
                            kLinesData.dataLock.unlock();
                        }

                    }
                }
            });
        }

        if (GGraphDataRegister.isGroupFour(messageCode)) { // Fund
            final GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, messageCode);
            try {
                if (data != null) {
                    data.dataLock.lock();
                    if (data.verticalGraphPaddingLeft > 0) {
                        hasLeftSpace = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (data != null) {
                    data.dataLock.unlock();
                }
            }

            flingHandler.post(new Runnable() {
                @Override
                public void run() {
                    GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, messageCode);
                    try {
                        if (fundLineData != null) {
                            fundLineData.dataLock.lock();
                            if (fundLineData.verticalGraphPaddingLeft > 0) {
                                if (fundLineData.verticalHistoryLoadStatus == 3) {
                                    allFlyingDistance = -fundLineData.verticalGraphPaddingLeft;
                                } else {
                                    // The fund branch follows the same three cases, comparing
                                    // against the label widths stored in FundLineGraphics.offsetX
                                    // and offsetY.
                                    if (fundLineData.verticalGraphPaddingLeft >= FundLineGraphics.offsetX) {
                                        fundLineData.verticalHistoryLoadStatus = 0;
                                        allFlyingDistance = -(fundLineData.verticalGraphPaddingLeft - FundLineGraphics.offsetY);
                                        // The start date is taken from the oldest element of
                                        // the line array, which sits just above the block tail.
                                        int oldestIndex = fundLineData.lineArray.getCurrBlockTail() + 1;
                                        historyStartDate = fundLineData.lineArray.getItem(oldestIndex).time.toString();
                                    } else {
                                        allFlyingDistance = -fundLineData.verticalGraphPaddingLeft;
                                    }
                                }
                                flinging = true;
                                continueFlying = true;
                                flingFactor = 5.0f;
                                flingHandler.post(flingRunnable);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fundLineData != null) {
                            fundLineData.dataLock.unlock();
                        }
                    }
                }
            });
        }

        return hasLeftSpace;
    }

    public void checkFlingEvent(float moveDis, long moveTime) {
        if (moveTime > 0) {
            // Velocity is in pixels per millisecond. Only swipes shorter than 300 ms and faster
            // than 0.25 px/ms start a fling. The distance is sqrt(|v| / 3) × 1000, signed like the
            // swipe and capped at 1.5 view widths. Example: 300 px in 100 ms gives v = 3 and 1000
            // px, capped to 900 on a 600 px view.
            float flyX = moveDis / (float) moveTime;
            if (Math.abs(flyX) > 0.25f && moveTime < 300) {
                allFlyingDistance = (float) Math.sqrt(Math.abs(flyX) / 3.0f) * 1000.0f;
                if (moveDis < 0) {
                    allFlyingDistance = -allFlyingDistance;
                }
                // Both directions are capped at 1.5 view widths.
                if (Math.abs(allFlyingDistance) > this.getWidth() * 1.5f) {
                    allFlyingDistance = Math.signum(allFlyingDistance) * this.getWidth() * 1.5f;
                }
                QLog.d("VerticalGraphTouch", "checkFlingEvent post runnable, mAllFlyingDistance=" + allFlyingDistance);
                flinging = true;
                continueFlying = true;

                flingFactor = 0.88f;
                flingHandler.post(flingRunnable);
            }
        }
    }

    public void checkHitEvent(float hitX, float hitY) {
        // Both coordinates negative clears the selection holders without a redraw.
        if (hitX < 0.0f && hitY < 0.0f) {
            hitIndexHolder[0] = -1;
            highIndexes[0] = -1;
            hitYHolder[0] = -1;
            return;
        }
        final int messageCode = GraphViewHelper.mapToCategory(graphType);
        boolean needToUpdate = false;
        // Slots 7, 8, 9 and 11 use the fund helper and every other slot the K-line helper. A
        // redraw follows only when the helper reports a change.
        if (messageCode == 7 || messageCode == 8 || messageCode == 9 || messageCode == 11) {
            needToUpdate = FundRenderHelper.applyZoom(hitX, hitY, stockData, messageCode, clipRect, hitIndexHolder, highIndexes, hitYHolder);
        } else {
            needToUpdate = StockRenderHelper.zoomKLineData(hitX, hitY, stockData, messageCode, clipRect, hitIndexHolder, highIndexes, hitYHolder, isJettonEnabled());
        }
        if (needToUpdate) {
            refreshTexture();
        }
    }

    public void renderDragEvent(float distance, float everyDis) {
        QLog.dd("VerticalGraphView", "renderDragEvent, x:" + distance + ", newX:" + everyDis);
        // Same slot split as checkHitEvent, moving the data by the drag distance.
        boolean needToUpdate = false;
        final int messageCode = GraphViewHelper.mapToCategory(graphType);
        if (messageCode == 7 || messageCode == 8 || messageCode == 9 || messageCode == 11) {
            needToUpdate = FundRenderHelper.applyDrag(distance, everyDis, stockData, messageCode, dragPositionHolder, clipRect);
        } else {
            needToUpdate = StockRenderHelper.dragKLineData(distance, everyDis, stockData, messageCode, dragPositionHolder, clipRect);
        }
        if (needToUpdate) {
            refreshTexture();
        }
    }

    public void renderFlingEvent(float flingDis, float nextFlingDis) {
        QLog.dd("VerticalGraphView", "renderFlingEvent, total:" + flingDis + ", nowTo:" + nextFlingDis);
        // Runs on the background thread for each fling tick; the helpers receive the total
        // distance and the current progress.
        boolean needToUpdate = false;
        final int messageCode = GraphViewHelper.mapToCategory(graphType);
        if (messageCode == 7 || messageCode == 8 || messageCode == 9 || messageCode == 11) {
            needToUpdate = FundRenderHelper.applyDragEdge(flingDis, nextFlingDis, stockData, messageCode, flingDistanceHolder, clipRect);
        } else {
            needToUpdate = StockRenderHelper.dragKLineBackData(flingDis, nextFlingDis, stockData, messageCode, flingDistanceHolder, clipRect);
        }
        if (needToUpdate) {
            refreshTexture();
        }
    }

    public void checkStartFling(int messageCode, BaseStockData data) {

        // Called after a K-line or fund failure and after a failed conversion. A history load
        // still at status 0 is marked 2, and the graph rebounds to zero padding with factor 5.0.
        if (GGraphDataRegister.isGroupOne(messageCode) || GGraphDataRegister.isGroupThree(messageCode)) {
            GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(data.mStockCode, messageCode);
            if (kLinesData != null) {
                kLinesData.dataLock.lock();
                if (kLinesData.verticalHistoryDataLoadStatus == 0) {
                    kLinesData.verticalHistoryDataLoadStatus = 2;
                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                    flinging = true;
                    continueFlying = true;
                    flingFactor = 5.0f;
                    flingHandler.post(flingRunnable);
                }
                kLinesData.dataLock.unlock();
            }
        }
        if (GGraphDataRegister.isGroupFour(messageCode)) {
            GFundLineData kLinesData = (GFundLineData) GGraphDataRegister.lookup(data.mStockCode, messageCode);
            if (kLinesData != null) {
                kLinesData.dataLock.lock();
                if (kLinesData.verticalHistoryLoadStatus == 0) {
                    kLinesData.verticalHistoryLoadStatus = 2;
                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                    flinging = true;
                    continueFlying = true;
                    flingFactor = 5.0f;
                    flingHandler.post(flingRunnable);
                }
                kLinesData.dataLock.unlock();
            }
        }
    }

    public void onFlingStart(int messageCode, BaseStockData data) {
        // Called after a successful conversion whose prior history status was 3; the graph
        // rebounds to zero padding.
        if (GGraphDataRegister.isGroupOne(messageCode) || GGraphDataRegister.isGroupThree(messageCode)) {
            GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(data.mStockCode, messageCode);
            if (kLinesData != null) {
                kLinesData.dataLock.lock();
                if (kLinesData.verticalHistoryDataLoadStatus == 3) {
                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                    flinging = true;
                    continueFlying = true;
                    flingFactor = 5.0f;
                    flingHandler.post(flingRunnable);
                    QLog.d("VerticalGraphTouch", "mFlyStartTime:" + flyStartTime + ", mAllFlyingDistance:" + allFlyingDistance);
                } else {
                    QLog.d("VerticalGraphTouch", "else");
                }
                kLinesData.dataLock.unlock();
            }
        }

        if (GGraphDataRegister.isGroupFour(messageCode)) {
            GFundLineData kLinesData = (GFundLineData) GGraphDataRegister.lookup(data.mStockCode, messageCode);
            if (kLinesData != null) {
                kLinesData.dataLock.lock();
                if (kLinesData.verticalHistoryLoadStatus == 3) {
                    allFlyingDistance = -kLinesData.verticalGraphPaddingLeft;
                    flinging = true;
                    continueFlying = true;
                    flingFactor = 5.0f;
                    flingHandler.post(flingRunnable);
                }
                kLinesData.dataLock.unlock();
            }
        }
    }

    public int getBgColor() {
        // Resolved through the skin resources on every call, so a skin change shows on the next
        // frame.
        return SkinResourcesUtils.getColor(backgroundColorRes);
    }

    public void setBgResId(int resId) {
        backgroundColorRes = resId;
    }

    public void onGraphClicked() {
        // Ignored without a stock, in display mode 6, or within 1000 ms of the last accepted
        // click. The click reaches the host only when the context implements IStockDetailsOp.
        if (stockData == null) {
            return;
        }
        if (getTabIndex() == 6) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            if (context instanceof IStockDetailsOp) {
                ((IStockDetailsOp) context).onGraphViewClicked(stockData, getMarketIndex());
            }
        }
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void releaseResources() {

        // Resets the pankou panel only while it is visible, and waits for the render thread only
        // while the texture view is attached.
        if (pankouDetailView != null) {
            if (pankouDetailView.getVisibility() == VISIBLE) {
                pankouDetailView.reset();
            }
        }

        if (textureView != null && textureView.getParent() != null) {
            textureView.requestExitAndWait();
        }
    }

}
