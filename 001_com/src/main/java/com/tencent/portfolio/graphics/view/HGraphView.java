/*
 * Turns touch gestures on a landscape chart surface into drag, pinch-zoom, fling, crosshair and
 * double-tap actions. It forwards coordinates to an HGraphViewRender through runnables handed to
 * queueEvent, then calls requestRender. handleTouch is a small state machine over touchMode: a
 * down arms a 200 ms long-press runnable that enters crosshair mode, movement past touchSlop
 * switches to horizontal drag, and a second pointer switches to zoom. When a drag ends with left
 * padding showing, loadHistoryIfNeeded picks a bounce distance, and animationRunnable eases the
 * chart over up to one second before historyCallback hands the pending request parameter to the
 * listener. A main-looper Handler separately steps the selected K-line index every 80 ms for
 * jetton playback, and chart data from GGraphDataRegister is read or written while holding its
 * dataLock.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.render.stock.HStockKLineRender;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.view.textureview.GraphTextureView;
import com.tencent.portfolio.tptradewebview.util.TPTaskScheduler;

/**
 * Comment 横屏的画布视图，实现了用户交互功能
 */
public class HGraphView extends GraphTextureView implements TPTaskScheduler.TPTimerTaskDelegate {
    // 触摸模式定义
    // 非法值(无触摸)
    private static final int TOUCH_MODE_ILLEGAL = 0;

    // 水平拖拽
    private static final int TOUCH_MODE_DRAG_H = 1;

    // 缩放拖拽
    private static final int TOUCH_MODE_ZOOM = 2;

    // 十字线触摸
    private static final int TOUCH_MODE_CROSS = 3;

    // 被遮挡住 不响应touch事件
    private static final int TOUCH_MODE_IGNORE = 4;


    // 判断为拖拽的手指移动阀值
    private static final float touchSlop = JarEnv.dip2pix(6.0f);

    // 视图的渲染组件
    public HGraphViewRender render = null;
    /**
     * Receives history requests, double taps, crosshair show/hide and playback state changes;
     * every call site checks it for null, so the view works without a listener.
     */
    private IHGraphViewNoticeActivity noticeListener;

    /**
     * Label widths measured in initView; being static, each new instance overwrites them.
     * loadHistoryIfNeeded compares graphPaddingLeft against loadDataTextWidth to decide whether to
     * request history, and keeps loadingTextWidth of padding visible while it loads.
     */
    public static float loadDataTextWidth = 0.f;
    public static float loadingTextWidth = 0.f;
    public static float loadedAllTextWidth = 0.f;
    /**
     * jettonCallback and breathPoint are only stored here and reach the render when setStockData
     * runs, so they must be set before that call.
     */
    private HStockKLineRender.JettonCallback jettonCallback;
    private GMinuteBreathPoint breathPoint;

    /**
     * 当前的touch模式, {@TOUCH_MODE_XXX}
     */
    private int touchMode = TOUCH_MODE_ILLEGAL;
    /**
     * 多指触控
     */
    private boolean multiTouch;
    // 忽略本次touch时间序列中所有事件, 一般由最开始就不属于本视图有效区域的有效事件引起
    private boolean ignoreTouch = false;

    /**
     * 是否正在进行历史数据的回弹滚动
     */
    private boolean pendingScroll = false;
    /**
     * 上一次手指点下的横坐标
     */
    private float downX = 0.0f;
    /**
     * 上一次手指点下的纵坐标
     */
    private float downY = 0.0f;
    /**
     * 上一次手指按下的时间点
     */
    private long downTime = 0;
    /**
     * 上一次手指水平拖拽的位置
     */
    private float lastDragX = -1.0f;
    /**
     * 弹拨滚动动画开始时间
     */
    private long animationStartTime = -1;
    /**
     * 缩放比率
     */
    private float zoomScale = 1.0f;
    /**
     * 两指缩放开始店间距
     */
    private float zoomStartDistance = 0.0f;
    /**
     * 两指缩放时的重心点
     */
    private float zoomCenterX = 0.0f;
    /**
     * 手指点下时对应的事件
     */
    private MotionEvent downEvent;
    /**
     * 手指抬起时对应的事件
     */
    private MotionEvent upEvent;
    /**
     * 在拖拽流程中需要进行动画，标记到这个变量中，例如来去的历史数据以及弹拨滚动
     */
    private boolean autoScrolling;
    /**
     * 自动滚动距离
     */
    private float scrollDistance;
    /**
     * 自动滚动过程的缓动系数，越大起始越快
     */
    private float easeFactor = 1.0f;
    /**
     * Request parameter chosen by loadHistoryIfNeeded; historyCallback sends it to the listener
     * once the bounce animation finishes and then clears it. Null or empty means there is nothing
     * to request.
     */
    private String pendingHistoryData;

    /**
     * Every constructor ends in initView, so render exists before the first touch or setStockData
     * call.
     */
    public HGraphView(Context context) {
        super(context);
        initView();
    }

    public HGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void taskNeedDeduce(String taskId) {
        // The only task this view schedules is the crosshair timeout added on finger lift; when it
        // fires, crosshair mode ends unless some other path has already left it.
        if (taskId.equals("portfolio_graphic_hori_touchline_time")) {
            if (touchMode == TOUCH_MODE_CROSS) {
                exitCrosshairMode();
            }
        }
    }

    /**
     * 十字线计时任务仍在时，退出十字线模式
     */
    public void resetCrosshairIfShown() {
        // The pending timeout task stands in for "crosshair visible after lift", because it is
        // added only when a finger lifts in crosshair mode.
        if (TPTaskScheduler.shared().hasTask("portfolio_graphic_hori_touchline_time")) {
            exitCrosshairMode();
        }
    }

    /**
     * Removes the timeout task and any pending long press so the crosshair cannot come back on its
     * own, tells the listener it is hidden, and queues onTouchMove(-1, -1), the same value every
     * dismissal path sends to the render. Resetting touchMode last lets the next down start a
     * fresh sequence.
     */
    private void exitCrosshairMode() {
        TPTaskScheduler.shared().removeTask("portfolio_graphic_hori_touchline_time");
        if (getHandler() != null && longPressRunnable != null) {
            getHandler().removeCallbacks(longPressRunnable);
        }
        if (noticeListener != null) {
            noticeListener.onTouchListener(false);
        }
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (render != null) {
                    render.onTouchMove(-1.0f, -1.0f);

                }
            }
        });
        this.requestRender();
        touchMode = TOUCH_MODE_ILLEGAL;
    }

    /**
     * Creates the render before anything else in this class uses it, then measures the three label
     * strings once.
     */
    private void initView() {
        // 绘制对应折线、K线、分时等图形的画布
        render = new HGraphViewRender();
        setRender(render);

        // The widths are compared with graphPaddingLeft, so both are pixel values; changing the
        // text size here shifts the history-load threshold.
        Paint paint = new Paint();
        paint.setTextSize(GraphViewHelper.defaultPaddingPx);
        loadDataTextWidth = paint.measureText("加载数据");
        loadingTextWidth = paint.measureText("加载中...");
        loadedAllTextWidth = paint.measureText("已加载全部");
    }

    /**
     * 设置横屏的消息回调对象
     *
     * @param listener
     */
    public void setListener(IHGraphViewNoticeActivity listener) {
        noticeListener = listener;
    }

    /**
     * Clears the listener whatever argument is passed; later callbacks are then skipped by the
     * null checks.
     */
    public void removeListener(IHGraphViewNoticeActivity listener) {
        noticeListener = null;
    }

    public void setJettonCallback(HStockKLineRender.JettonCallback jettonCallback) {
        this.jettonCallback = jettonCallback;
    }

    public void setGMinuteBreathPoint(GMinuteBreathPoint breathPoint) {
        this.breathPoint = breathPoint;
    }


    /**
     * The two callbacks are forwarded only here, before initRenders builds the per-type renders,
     * so setting them afterwards has no effect until the next call.
     */
    public void setStockData(BaseStockData aStockData) {
        if (jettonCallback !=null){
            render.setJettonCallback(jettonCallback);
        }
        if (breathPoint !=null){
            render.setMinuteBreathPoint(breathPoint);
        }
        render.initRenders(aStockData);
    }

    /**
     * 更新视图中的股票信息
     * @param type
     * @param aStockData
     */
    public void updateStockData(int type, BaseStockData aStockData) {
        // Does nothing while render is null; otherwise the render switches to the given graph type
        // for this stock.
        if (render != null) {
            render.setGraphType(type, aStockData);
        }
    }

    /**
     * The same pinch span is taken at zoom start and on each move; their ratio becomes zoomScale.
     */
    private float getTouchDistance(MotionEvent aEvent) {
        return GraphViewHelper.getPinchSpan(aEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For render indexes 3, 4 and 5, touches are swallowed by returning true until K-line data
        // is registered; for index 1, they are swallowed until minute data has at least one point.
        // Returning true keeps the rest of the gesture coming to this view. Any other index, or a
        // missing render, goes straight to handleTouch.
        if (render != null && render.currentRender != null) {
            if (render.currentRender.index == 3 || render.currentRender.index == 4 || render.currentRender.index == 5) {
                GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode,
                        render.currentRender.index);
                if (kData == null) {
                    return true;
                }
                return handleTouch(event);
            } else if (render.currentRender.index == 1) {
                GMinuteData mData = (GMinuteData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode,
                        render.currentRender.index);
                if (mData == null || mData.points == null || mData.points.length == 0 || mData.pointCount == 0) {
                    return true;
                }
                return handleTouch(event);
            }
        } else {
            return this.handleTouch(event);
        }

        return this.handleTouch(event);
    }

    /**
     * Comment 加载历史数据
     */
    private boolean loadHistoryIfNeeded() {

        // Returns at once whether left padding is showing, read under the lock. handleTouch uses
        // that answer to skip the fling. The bounce distance itself is worked out later in a
        // queued runnable.
        int lastRegisterId = render.currentRender.index;
        boolean needLoad = false;

        // k线和资金流向不同
        if (GGraphDataRegister.isGroupOne(lastRegisterId) || GGraphDataRegister.isGroupThree(lastRegisterId)) {

            GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);

            if (kData != null) {
                try {
                    kData.dataLock.lock();
                    // Only a positive graphPaddingLeft counts; zero or negative padding leaves
                    // needLoad false, so the caller may fling instead.
                    if (kData.graphPaddingLeft > 0.f) {
                        needLoad = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    kData.dataLock.unlock();
                }
            }

            // The queued runnable looks the data up again instead of reusing kData, so it acts on
            // whatever is registered when it finally runs.
            this.queueEvent(new Runnable() {
                @Override
                public void run() {
                    GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
                    if (kData != null) {
                        try {
                            kData.dataLock.lock();
                            if (kData.graphPaddingLeft > 0.f) {
                                // Status 3 bounces the whole padding away without a request.
                                // Otherwise, if padding ≥ loadDataTextWidth, the bounce leaves
                                // loadingTextWidth visible and a history request is prepared.
                                // Example: padding 120, loadDataTextWidth 80, loadingTextWidth 60
                                // gives scrollDistance -(120 - 60) = -60, so 60 px stay. Padding
                                // 50 gives -50 and no request.
                                if (kData.historyDataLoadStatus == 3) {
                                    scrollDistance = -kData.graphPaddingLeft;
                                } else {
                                    if (kData.graphPaddingLeft >= HGraphView.loadDataTextWidth) {
                                        // Status 0 makes isLoadingHistory true, so handleTouch
                                        // rejects touches until startHistoryScroll moves the
                                        // status to 2.
                                        kData.historyDataLoadStatus = 0;
                                        scrollDistance = -(kData.graphPaddingLeft - HGraphView.loadingTextWidth);
                                        // 加载K线历史数据
                                        pendingHistoryData = kData.klines.formatDate(lastRegisterId);
                                    } else {
                                        scrollDistance = -kData.graphPaddingLeft;
                                    }
                                }

                                pendingScroll = true;
                                autoScrolling = true;
                                // A factor of 5 makes easeOutValue use exponent 10, a bounce that
                                // covers most of its distance early.
                                easeFactor = 5.f;
                                // The animation is always driven from the main looper, whatever
                                // thread runs this queued runnable.
                                new Handler(Looper.getMainLooper()).post(animationRunnable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            kData.dataLock.unlock();
                        }
                    }
                }
            });
        }

        // Fund-flow lines follow the same padding rules as K-lines, using historyLoadStatus and
        // the fund line array for the request parameter.
        if (GGraphDataRegister.isGroupFour(lastRegisterId)) {
            GFundLineData gFundData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
            if (gFundData != null) {
                try {
                    gFundData.dataLock.lock();
                    if (gFundData.graphPaddingLeft > 0.f) {
                        needLoad = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    gFundData.dataLock.unlock();
                }
            }

            this.queueEvent(new Runnable() {
                @Override
                public void run() {
                    GFundLineData gFundData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
                    if (gFundData != null) {
                        try {
                            gFundData.dataLock.lock();

                            if (gFundData.graphPaddingLeft > 0.f) {
                                if (gFundData.historyLoadStatus == 3) {
                                    scrollDistance = -gFundData.graphPaddingLeft;
                                } else {
                                    if (gFundData.graphPaddingLeft >= HGraphView.loadDataTextWidth) {
                                        scrollDistance = -(gFundData.graphPaddingLeft - HGraphView.loadingTextWidth);
                                        // 加载资金流向历史数据
                                        // Passes the date of the oldest item, which sits just
                                        // above the block tail, as the request parameter for
                                        // fund history.
                                        int oldestIndex = gFundData.lineArray.getCurrBlockTail() + 1;
                                        pendingHistoryData = gFundData.lineArray.getItem(oldestIndex).time.toString();
                                        // If getItem throws, the catch logs it, historyLoadStatus
                                        // and pendingScroll stay unchanged, and finally still
                                        // releases the lock.
                                        gFundData.historyLoadStatus = 0;

                                    } else {
                                        scrollDistance = -gFundData.graphPaddingLeft;
                                    }
                                }
                                pendingScroll = true;
                                autoScrolling = true;
                                easeFactor = 5.f;
                                new Handler(Looper.getMainLooper()).post(animationRunnable);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            gFundData.dataLock.unlock();
                        }
                    }
                }
            });
        }
        // True only when the synchronous check saw positive padding for the current group; the
        // queued bounce may still find different data.
        return needLoad;
    }


    /**
     * Comment 是否正在加载历史数据
     */
    private boolean isLoadingHistory() {
        // 视图尚未准备好时不处理触摸
        if (render == null || render.currentRender == null) {
            // With no render there is nothing to touch, so the view reports "loading" and
            // handleTouch rejects the event.
            return true;
        }

        boolean isLoading = false;
        // Loading means a bounce is still pending, or the data's status is 0; the status is read
        // while holding its lock.
        if (GGraphDataRegister.isGroupOne(render.currentRender.index) || GGraphDataRegister.isGroupThree(render.currentRender.index)) {
            if (pendingScroll) {
                isLoading = true;
            } else {
                GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
                if (kData != null) {
                    kData.dataLock.lock();
                    //  历史数据加载未开始
                    if (kData.historyDataLoadStatus == 0) {
                        isLoading = true;
                    }
                    kData.dataLock.unlock();
                }
            }
        }

        // Fund-flow charts use the same rule with historyLoadStatus.
        if (GGraphDataRegister.isGroupFour(render.currentRender.index)) {

            if (pendingScroll) {
                isLoading = true;
            } else {
                GFundLineData fundData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
                if (fundData != null) {
                    fundData.dataLock.lock();
                    //  历史数据加载未开始
                    if (fundData.historyLoadStatus == 0) {
                        isLoading = true;
                    }
                    fundData.dataLock.unlock();
                }
            }

        }

        return isLoading;
    }

    /**
     * Comment 判断是否为双击
     */
    private boolean isDoubleTap(MotionEvent lastDownEvent, MotionEvent lastUpEvent, MotionEvent currentDownEvent) {

        // A double tap needs the new down within 200 ms of the previous up and within 100 px of
        // it. Comparing squared distance avoids a square root. Example: dx 60, dy 70 gives 3600 +
        // 4900 = 8500 < 10000, so it counts.
        if (currentDownEvent.getEventTime() - lastUpEvent.getEventTime() > 200) {
            return false;
        }

        int deltaX = (int) lastUpEvent.getX() - (int) currentDownEvent.getX();
        int deltaY = (int) lastUpEvent.getY() - (int) currentDownEvent.getY();
        return deltaX * deltaX + deltaY * deltaY < 100 * 100;
    }


    private float easeOutValue(float aProgress) {
        // With factor 1 this is a quadratic ease-out; otherwise it is 1 - (1 - p)^(2 × factor).
        // Example: factor 5 at p = 0.2 gives 1 - 0.8^10 ≈ 0.89. The fling factor 0.88 at p = 0.5
        // gives 1 - 0.5^1.76 ≈ 0.70. At p = 1 both forms give exactly 1.
        return easeFactor == 1.f ? 1.f - (1.f - aProgress) * (1.f - aProgress) : (float) (1.f - Math.pow(1.f - aProgress, easeFactor * 2.f));
    }

    /**
     * On the first tick (start time -1 while autoScrolling), it records the start and queues
     * getValueAt(0, 0); that queued runnable posts the next tick 20 ms later. Later ticks run the
     * easing.
     */
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            long curTime = System.currentTimeMillis();
            if (animationStartTime == -1 && autoScrolling) {
                animationStartTime = System.currentTimeMillis();
                HGraphView.this.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        render.getValueAt(0.f, 0.f);
                        HGraphView.this.postDelayed(animationRunnable, 20);
                    }
                });
            } else {
                // 移动动画
                long delta = Math.max(Math.min(curTime - animationStartTime, 1000), 0);
                float normalDelta = delta / 1000.f;
                final float offsetX = scrollDistance * easeOutValue(normalDelta);
                // 动画中
                if (autoScrolling && (offsetX / scrollDistance) < 1.f) {
                    HGraphView.this.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            render.getValueAt(scrollDistance, offsetX);
                        }
                    });
                    HGraphView.this.postDelayed(animationRunnable, 20);
                }
                // 动画结束
                else {
                    // historyCallback runs only after the final tick, so a history request goes
                    // out once the bounce has settled.
                    new Handler(Looper.getMainLooper()).post(historyCallback);
                    animationStartTime = -1;
                    autoScrolling = false;
                    pendingScroll = false;
                }
            }
            // Every tick, including the final one, asks for a redraw so the last offset is drawn.
            HGraphView.this.requestRender();
        }
    };

    /**
     * Comment 开始滚动历史数据
     */
    public void startHistoryScroll() {
        // Acts only while the status is still 0, the value loadHistoryIfNeeded sets when it
        // prepares a request. It moves the status to 2 and bounces away the whole remaining
        // padding, which ends the rejection of touches.
        if (GGraphDataRegister.isGroupOne(render.currentRender.index) || GGraphDataRegister.isGroupThree(render.currentRender.index)) {
            GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
            if (kData != null) {
                kData.dataLock.lock();
                //  历史数据加载未开始
                if (kData.historyDataLoadStatus == 0) {
                    kData.historyDataLoadStatus = 2;
                    scrollDistance = -kData.graphPaddingLeft;
                    pendingScroll = true;
                    autoScrolling = true;
                    easeFactor = 5.f;
                    HGraphView.this.post(animationRunnable);
                }
                kData.dataLock.unlock();
            }
        }
        // Same transition for fund-flow data, using historyLoadStatus.
        if (GGraphDataRegister.isGroupFour(render.currentRender.index)) {
            GFundLineData fundData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
            if (fundData != null) {
                fundData.dataLock.lock();
                //  历史数据加载未开始
                if (fundData.historyLoadStatus == 0) {
                    fundData.historyLoadStatus = 2;
                    scrollDistance = -fundData.graphPaddingLeft;
                    pendingScroll = true;
                    autoScrolling = true;
                    easeFactor = 5.f;
                    HGraphView.this.post(animationRunnable);
                }
                fundData.dataLock.unlock();
            }


        }
    }

    /**
     * Comment 按历史数据状态回弹滚动
     */
    public void resumeHistoryScroll() {

        // Bounces the full padding away only when the status is 3; any other status leaves the
        // view as it is.
        if (GGraphDataRegister.isGroupOne(render.currentRender.index) || GGraphDataRegister.isGroupThree(render.currentRender.index)) {
            GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
            if (kData != null) {
                kData.dataLock.lock();
                if (kData.historyDataLoadStatus == 3) {
                    scrollDistance = -kData.graphPaddingLeft;
                    pendingScroll = true;
                    autoScrolling = true;
                    easeFactor = 5.f;
                    HGraphView.this.post(animationRunnable);
                }
                kData.dataLock.unlock();
            }
        }
        if (GGraphDataRegister.isGroupFour(render.currentRender.index)) {

            QLog.de("morgan", " fund onHistroyDataNull ");


            // Same rule for fund-flow data.
            GFundLineData fundData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
            if (fundData != null) {
                fundData.dataLock.lock();
                if (fundData.historyLoadStatus == 3) {
                    scrollDistance = -fundData.graphPaddingLeft;
                    pendingScroll = true;
                    autoScrolling = true;
                    easeFactor = 5.f;
                    HGraphView.this.post(animationRunnable);
                }
                fundData.dataLock.unlock();
            }


        }
    }

    /**
     * Comment 监听历史数据
     */
    private Runnable historyCallback = new Runnable() {
        @Override
        public void run() {
            // Sends the parameter once for K-line groups one and three and clears it, so repeated
            // runs do not resend it. With no listener, the parameter is kept for a later run.
            if (pendingHistoryData != null && pendingHistoryData.length() > 0) {
                if (GGraphDataRegister.isGroupOne(render.currentRender.index) || GGraphDataRegister.isGroupThree(render.currentRender.index)) {
                    if (noticeListener != null) {
                        noticeListener.onGetHistoryData(pendingHistoryData);
                        pendingHistoryData = null;
                    }
                }
            }

            // Fund-flow charts take the same path; only the block matching the current render
            // index can send.
            if (GGraphDataRegister.isGroupFour(render.currentRender.index)) {
                if (pendingHistoryData != null && pendingHistoryData.length() > 0) {
                    if (noticeListener != null) {
                        noticeListener.onGetHistoryData(pendingHistoryData);
                        pendingHistoryData = null;
                    }
                }
            }
        }
    };


    /**
     * Needs the view attached, since getHandler is null otherwise; it then removes the long press,
     * history callback and animation ticks from that handler.
     */
    public void cancelPendingCallbacks() {
        if (getHandler() != null) {
            if (longPressRunnable != null) {
                this.getHandler().removeCallbacks(longPressRunnable);
            }
            if (historyCallback != null) {
                this.getHandler().removeCallbacks(historyCallback);
            }
            if (animationRunnable != null) {
                this.getHandler().removeCallbacks(animationRunnable);
            }
        }
    }


    /**
     * Clears the current chart's data in queued runnables, then cancels callbacks and returns
     * every gesture and animation field to its initial value.
     */
    public void resetState() {

        if (render != null && render.currentRender != null) {

            // The index is captured now, so the queued clear targets the chart that was shown when
            // resetState was called.
            final int lastRegisterId = render.currentRender.index;
            // 将K线和资金流向的数据清空
            if (GGraphDataRegister.isGroupOne(lastRegisterId) || GGraphDataRegister.isGroupTwo(lastRegisterId) || GGraphDataRegister.isGroupThree(lastRegisterId)) {
                this.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (render != null && render.currentRender != null) {

                            GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
                            if (kData != null) {
                                kData.dataLock.lock();
                                QLog.d("HGraphView", "clear horizontal klinedata");
                                // K-line groups one, two and three are cleared with
                                // clearByMask(false, 2) under the data lock.
                                kData.clearByMask(false, 2);
                                kData.dataLock.unlock();
                            }
                        }
                    }
                });
            }
            if (GGraphDataRegister.isGroupFour(lastRegisterId)) {
                QLog.de("morganlee", "reset --isFundLineType");
                this.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (render != null && render.currentRender != null) {
                            GFundLineData fundData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
                            if (fundData != null) {
                                fundData.dataLock.lock();
                                QLog.d("HGraphView", "clear horizontal fundLineData");
                                // Fund-flow data is reset with resetFlags(false, 2) under its
                                // lock.
                                fundData.resetFlags(false, 2);
                                fundData.dataLock.unlock();
                            }
                        }
                    }
                });
            }
        }

        // Callbacks are cancelled before the fields are reset, so a tick already queued on that
        // handler cannot run against half-reset state.
        cancelPendingCallbacks();

        touchMode = TOUCH_MODE_ILLEGAL;
        pendingScroll = false;
        ignoreTouch = false;
        pendingScroll = false;
        downX = 0.f;
        downY = 0.f;
        downTime = 0;
        lastDragX = -1.f;
        animationStartTime = -1;
        autoScrolling = false;
        scrollDistance = 0.f;
        zoomScale = 1.f;
        zoomStartDistance = 0.f;
        zoomCenterX = 0.f;
        easeFactor = 1.f;
        pendingHistoryData = null;
    }

    /**
     * Returns false while history is loading; on a down, this means the rest of that gesture is
     * not delivered to this view.
     */
    private boolean handleTouch(final MotionEvent event) {

        final float touchX, touchY;

        if (this.isLoadingHistory()) {
            this.multiTouch = false;
            return false;
        }

        // Each new down clears ignoreTouch, so a previously ignored sequence cannot block the next
        // one.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            ignoreTouch = false;
        }

        // Ignored sequences are still consumed by returning true, so they do not reach views
        // underneath.
        if (ignoreTouch) {
            this.multiTouch = false;
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {

                touchX = event.getX();
                touchY = event.getY();

                // For the listed render indexes, which use GKlinesData, every move writes the
                // finger position to kFactor and lFactor under the data lock, as the down branch
                // does.
                if (render.currentRender.index == 3 || render.currentRender.index == 4
                        || render.currentRender.index == 5
                        || render.currentRender.index == 27
                        || render.currentRender.index == 19
                        || render.currentRender.index == 20
                        || render.currentRender.index == 21
                        || render.currentRender.index == 22
                        || render.currentRender.index == 12 || render.currentRender.index == 13 || render.currentRender.index == 14
                        || render.currentRender.index == 15 || render.currentRender.index == 16
                        || render.currentRender.index == 17) {

                    GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
                    if (kData != null) {
                        kData.dataLock.lock();
                        kData.kFactor = touchX;
                        kData.lFactor = touchY;
                        kData.dataLock.unlock();
                    }
                }

                // The first move farther than touchSlop from the down point, by straight-line
                // distance, starts a drag and cancels the long press. Example: moving 3 px right
                // and 4 px down is 5 px. Smaller moves leave the 200 ms long press free to fire.
                if (touchMode == TOUCH_MODE_ILLEGAL) {
                    float delta = (float) Math.sqrt((touchX - downX) * (touchX - downX) + (touchY - downY) * (touchY - downY));
                    if (delta > touchSlop) {
                        touchMode = TOUCH_MODE_DRAG_H; // 水平拖拽
                        CBossReporter.reportEventName("horizontal_screen_touch_mode");
                        this.getHandler().removeCallbacks(longPressRunnable);
                    }
                }
                // 缩放
                else if (touchMode == TOUCH_MODE_ZOOM) {
                    // Example: pinch span 200 px at start and 300 px now gives zoomScale 1.5, sent
                    // to the render with the fixed zoom centre.
                    zoomScale = getTouchDistance(event) / zoomStartDistance;
                    this.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            render.onTouchUp(zoomScale, zoomCenterX);
                            CBossReporter.reportEventName("hq.HS.sd_zoom");

                        }
                    });
                }
                // 拖拽前一刻还是多指触摸，这时不处理拖拽
                else if (!multiTouch && touchMode == TOUCH_MODE_DRAG_H) {
                    final float offsetX = lastDragX;
                    lastDragX = touchX;
                    // The render receives the down x and the current x, so each move passes the
                    // total offset since the down, not a step since the last move.
                    this.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            render.onTouchDown(downX, touchX);
                            CBossReporter.reportEventName("hq.HS.sd_slip");
                        }
                    });
                } else if (touchMode == TOUCH_MODE_CROSS) {
                    this.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            render.onTouchMove(touchX, touchY);
                        }
                    });
                }

                // 是有效触摸序列
                if (touchMode != TOUCH_MODE_ILLEGAL) {
                    this.requestRender();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // 长按十字线模式 松开取消长按
                if (touchMode == TOUCH_MODE_CROSS) {
                    // 停留四秒后自动取消十字线
                    TPTaskScheduler.shared().addTask("portfolio_graphic_hori_touchline_time", this, 4.0f);
                    // Lifting in crosshair mode keeps the lines at the lift point and returns
                    // early, skipping the rest of this case. touchMode stays CROSS until the
                    // timeout, the next down or exitCrosshairMode.
                    touchX = event.getX();
                    touchY = event.getY();

                    this.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            render.onTouchMove(touchX, touchY);
                        }
                    });

                    return true;
                }
                // Removing the pending long press means a short tap never turns into crosshair
                // mode after the finger is up.
                this.getHandler().removeCallbacks(longPressRunnable);

                if (touchMode == TOUCH_MODE_CROSS) {

                    if (noticeListener != null) {
                        noticeListener.onTouchListener(false);
                    }

                    this.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            render.onTouchMove(-1.f, -1.f);
                        }
                    });

                }

                if (touchMode == TOUCH_MODE_DRAG_H) {
                    // 元素都立即对齐，这里重置渲染偏移量
                    this.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            // Zero offsets make the render settle the dragged content in place
                            // before any fling or bounce starts.
                            render.onTouchDown(0.f, 0.f);
                        }
                    });

                    // 抬起时必须是拖拽才会加载历史数据
                    if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP || !loadHistoryIfNeeded()) {

                        // For a cancel, or an up with no padding showing, the drag may become a
                        // fling. Velocity is in px/ms and must exceed 0.25, with the gesture
                        // lasting under 300 ms. Example: -150 px in 200 ms gives -0.75; sqrt(0.75
                        // / 3) × 1000 = 500 px, capped at 1.5 × width, then negated to -500.
                        float distance = event.getX() - downX;
                        float velocityDelta = (System.currentTimeMillis() - downTime);
                        if (velocityDelta > 0.f) {
                            float velocity = distance / velocityDelta;
                            if (Math.abs(velocity) > 0.25f && velocityDelta < 300) {
                                scrollDistance = Math.min(1000.f * (float) Math.sqrt(Math.abs(velocity) / 3.f), this.getWidth() * 1.5f);
                                if (distance < 0) {
                                    scrollDistance = -scrollDistance;
                                }
                                autoScrolling = true;
                                easeFactor = 0.88f;
                                HGraphView.this.post(animationRunnable);
                            }
                        }
                    }
                } else if (touchMode == TOUCH_MODE_ILLEGAL) {
                    // 记录抬起事件，用于双击判断
                    upEvent = MotionEvent.obtain(event);
                }

                lastDragX = -1.f;
                if (touchMode != TOUCH_MODE_IGNORE && touchMode != TOUCH_MODE_ILLEGAL) {
                    this.requestRender();
                }

                // Every up or cancel that gets this far returns to no mode; the crosshair case has
                // already returned.
                this.touchMode = TOUCH_MODE_ILLEGAL;
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // 十字线模式点击其他地方取消十字线
                if (touchMode == TOUCH_MODE_CROSS) {
                    // A down while the crosshair is shown only dismisses it; returning false stops
                    // the rest of that gesture from arriving.
                    exitCrosshairMode();
                    return false;
                }
                multiTouch = false;
                touchMode = TOUCH_MODE_ILLEGAL;
                downX = event.getX();
                downY = event.getY();


                // 忽略落在隐藏区域内的触摸
                if (downY <= render.currentRender.alpha) {
                    ignoreTouch = true;
                    return true;
                }

                // 所有落入有效触摸范围内的事件，都是有效触摸序列，后续相关事件都按照本次序列处理
                ignoreTouch = false;

                // 双击十字线时计算双击逻辑
                if (upEvent != null && downEvent != null && isDoubleTap(downEvent, upEvent, event)) {
                    if (noticeListener != null) {
                        render.onTouchMove(-1.f, -1.f);
                        noticeListener.onDoubleClickGLView();
                        return false;
                    }
                }

                if (render.currentRender.index == 3 || render.currentRender.index == 4
                        || render.currentRender.index == 5
                        || render.currentRender.index == 27
                        || render.currentRender.index == 19
                        || render.currentRender.index == 20
                        || render.currentRender.index == 21
                        || render.currentRender.index == 22
                        || render.currentRender.index == 12 || render.currentRender.index == 13 || render.currentRender.index == 14
                        || render.currentRender.index == 15 || render.currentRender.index == 16
                        || render.currentRender.index == 17) {

                    GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
                    if (kData != null) {
                        kData.dataLock.lock();
                        kData.kFactor = downX;
                        kData.lFactor = downY;
                        kData.dataLock.unlock();
                    }
                }

                // Copies the down for the next double-tap check; downTime uses the wall clock,
                // matching the fling velocity calculation on up.
                downEvent = MotionEvent.obtain(event);
                downTime = System.currentTimeMillis();
                // Clearing autoScrolling makes a running fling or bounce finish on its next tick,
                // so a touch stops the chart.
                autoScrolling = false;

                // Any touch down stops jetton playback before the long press is armed.
                stopJettonPlay();
                this.postDelayed(longPressRunnable, 200);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second pointer starts a zoom only from no mode, so an active drag or crosshair
                // is never turned into a zoom.
                multiTouch = true;
                // 第一指按着,第二指且不在期间缩放状态中，则开始缩放
                if (touchMode == TOUCH_MODE_ILLEGAL) {
                    touchMode = TOUCH_MODE_ZOOM; // 强制启动缩放
                    // 缩放开始，标记开始触控距离，同时标记开始缩放重心
                    zoomStartDistance = getTouchDistance(event);
                    if (event.getPointerCount() == 2) {
                        // The zoom centre is the midpoint of the first two pointers. Example: x
                        // 100 and 300 give 200. With more pointers it is the first pointer's x.
                        zoomCenterX = (event.getX(0) + event.getX(1)) / 2.f;
                    } else {
                        zoomCenterX = event.getX(0);
                    }
                    this.getHandler().removeCallbacks(longPressRunnable);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                multiTouch = true;
                if (touchMode == TOUCH_MODE_ZOOM) {
                    // Lifting one finger ends the zoom, and render.onTouchUp(-1, -1) signals this to
                    // the render. multiTouch stays set, so the remaining finger cannot start a
                    // drag until the next down.
                    touchMode = TOUCH_MODE_ILLEGAL; // 结束缩放，不进入拖拽
                    this.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            render.onTouchUp(-1.f, -1.f);
                        }
                    });
                }
                break;
            }
        }
        return true;
    }

    /**
     * Runs on the main looper: message 1 advances playback by one bar, message 2 ends it and
     * returns to the normal state.
     */
    Handler playHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    advanceJettonPlay();
                    break;
                case 2:
                    resetJettonPlay();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Clears isDirty, requests a render, then blocks this thread until something sets isDirty and
     * notifies syncLock. Each step therefore waits for the frame before moving on.
     */
    public void advanceJettonPlay() {
        if (render.currentRender.index == 3 || render.currentRender.index == 4
                || render.currentRender.index == 5) {

            GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
            if (kData == null) {
                return;
            }

            synchronized (kData.syncLock) {
                kData.isDirty = false;
            }
            requestRender();
            synchronized (kData.syncLock) {
                while (!kData.isDirty) {
                    try {
                        kData.syncLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            kData.dataLock.lock();
            try {
                // The selection is clamped to the window's left edge and then advanced one bar;
                // the next step is scheduled 80 ms later. Example: wndDataLeftPos 100 and
                // wndShowCount 60 step through 101–159; reaching 160 schedules the reset instead.
                if (kData.selectedIndex < kData.wndDataLeftPos) {
                    kData.selectedIndex = kData.wndDataLeftPos;
                }
                kData.selectedIndex++;
                if (kData.selectedIndex < kData.wndDataLeftPos + kData.wndShowCount) {
                    playHandler.sendMessageDelayed(playHandler.obtainMessage(1), 80);
                } else {
                    playHandler.sendMessageDelayed(playHandler.obtainMessage(2), 80);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                kData.dataLock.unlock();
            }
        }
    }

    /**
     * Reports state 0 to the listener and sets selectedIndex to -1, which startJettonPlay takes as
     * "start at the window's left edge".
     */
    public void resetJettonPlay() {
        if (render.currentRender.index == 3 || render.currentRender.index == 4
                || render.currentRender.index == 5) {
            GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
            if (kData == null) {
                return;
            }
            kData.dataLock.lock();
            try {
                if (noticeListener != null) {
                    QLog.d("HGraphView", "resetJettonPlayState onJettonPlayStateChanged NORMAL");
                    noticeListener.onJettonPlayStateChanged(0); // NORMAL
                }
                kData.selectedIndex = -1;
                requestRender();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                kData.dataLock.unlock();
            }
        }
    }

    /**
     * Leaves crosshair mode and cancels a pending reset from pause or end. It reports state 1,
     * then either starts from the left edge or resumes from the current selection. Message 1 is
     * sent at once, so the first step needs no delay.
     */
    public void startJettonPlay() {
        if (render.currentRender.index == 3 || render.currentRender.index == 4
                || render.currentRender.index == 5) {
            GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
            if (kData == null) {
                return;
            }
            kData.dataLock.lock();
            try {
                // 如果开始播放筹码动画，则自动退出十字线模式
                if (touchMode == TOUCH_MODE_CROSS) {
                    exitCrosshairMode();
                }

                if (playHandler.hasMessages(2)) {
                    playHandler.removeMessages(2);
                }
                if (noticeListener != null) {
                    QLog.d("HGraphView", "startJettonPlay onJettonPlayStateChanged PLAY");
                    noticeListener.onJettonPlayStateChanged(1); // PLAY
                }
                if (kData.selectedIndex < 0) {
                    kData.selectedIndex = kData.wndDataLeftPos;
                }
                playHandler.obtainMessage(1).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                kData.dataLock.unlock();
            }
        }
    }

    /**
     * Reports state 2 and stops stepping; playback resets to normal after 4 s unless
     * startJettonPlay removes that reset first.
     */
    public void pauseJettonPlay() {
        if (render.currentRender.index == 3 || render.currentRender.index == 4
                || render.currentRender.index == 5) {
            GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
            if (kData == null) {
                return;
            }
            kData.dataLock.lock();
            try {
                if (noticeListener != null) {
                    QLog.d("HGraphView", "jettonPause onJettonPlayStateChanged PAUSE");
                    noticeListener.onJettonPlayStateChanged(2); // PAUSE
                }
                playHandler.removeMessages(1);
                playHandler.sendMessageDelayed(playHandler.obtainMessage(2), 4000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                kData.dataLock.unlock();
            }
        }
    }

    public void stopJettonPlay() {
        if (render.currentRender.index == 3 || render.currentRender.index == 4
                || render.currentRender.index == 5) {
            GKlinesData kData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.index);
            if (kData == null) {
                return;
            }
            kData.dataLock.lock();
            try {
                // The listener is told and the selection cleared only if a step or reset was
                // pending, so a down with no playback sends no extra state change.
                boolean hasMessageRemoved = false;
                if (playHandler.hasMessages(1)) {
                    playHandler.removeMessages(1);
                    hasMessageRemoved = true;
                }

                if (playHandler.hasMessages(2)) {
                    playHandler.removeMessages(2);
                    hasMessageRemoved = true;
                }

                if (hasMessageRemoved) {
                    if (noticeListener != null) {
                        QLog.d("HGraphView", "jettonStop onJettonPlayStateChanged NORMAL");
                        noticeListener.onJettonPlayStateChanged(0); // NORMAL
                    }
                    kData.selectedIndex = -1;
                    requestRender();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                kData.dataLock.unlock();
            }
        }
    }

    /**
     * Comment 监听长按
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires 200 ms after a down unless movement past touchSlop, an up or a second pointer
            // removes it first.
            touchMode = TOUCH_MODE_CROSS; // 进入十字线模式

            String stockId;
            // Any exception while formatting the stock code falls back to a fixed label, so the
            // report is still sent.
            try {
                stockId = render.currentRender.stockData.mStockCode.toString(12);
            } catch (Exception e) {
                e.printStackTrace();
                stockId = "unknown!";
            }
            CBossReporter.reportSingleProperty("sd_crossmark_show_horizon", "stockid", stockId);

            if (noticeListener != null) {
                noticeListener.onTouchListener(true);
            }

            // The crosshair is drawn at the original down point, not at any later small movement
            // within the slop.
            HGraphView.this.queueEvent(new Runnable() {
                @Override
                public void run() {
                    render.onTouchMove(downX, downY);
                }
            });

            HGraphView.this.requestRender();
        }
    };

    /**
     * Comment 横屏视图的事件回调
     */
    public interface IHGraphViewNoticeActivity {
        /**
         * Receives pendingHistoryData: the formatted K-line date, or the oldest fund item's time.
         */
        void onGetHistoryData(String params);

        void onDoubleClickGLView();

        /**
         * true when a long press shows the crosshair, false when crosshair mode ends.
         */
        void onTouchListener(boolean show);

        /**
         * This file sends 0 for normal, 1 for playing and 2 for paused.
         */
        void onJettonPlayStateChanged(int playFlag);
    }

}
