/*
 * An OpenGL chart view that turns touch gestures into calls on its GLGraphViewRender and drives
 * timed animations over the chart data. Touch handling on the UI thread keeps a gesture state
 * (tap, drag, pinch, long-press cross line) and forwards each step to the renderer through
 * queueEvent, so drawing happens on the GL thread, then asks for a frame with requestRender. A
 * drag released past the left edge springs back through the fling loop, and a pull that goes far
 * enough asks the listener for older history once that animation ends. A main-looper handler steps
 * a crosshair index across the visible k-lines as a replay. Chart data objects are looked up by
 * stock code and render type and are guarded by their dataLock.
 */
package com.tencent.portfolio.graphics.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.commonobj.KLineHistoryDataLoading;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.render.BaseRender;
import com.tencent.portfolio.graphics.render.stock.AStockKLineRender;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;

/**
 * Implements the scheduler's timer delegate, so that a cross line left on screen after a long
 * press can be removed by a named timer task.
 */
public class GLGraphView extends GLSurfaceView implements TPTaskScheduler.TPTimerTaskDelegate {

    /**
     * Distance in pixels that a single finger must move from its down point before the gesture
     * becomes a drag. It is set once in the static block from 6 dp.
     */
    private static final float touchSlop;
    public GLGraphViewRender render;
    private final int doubleTapTimeoutMs;
    private final int doubleTapDistanceSq;
    /**
     * Gesture state: 0 is idle or undecided, 1 is a horizontal drag, 2 is a pinch zoom and 3 is
     * the long-press cross line. A down while in state 3 only dismisses the line.
     */
    private int touchMode;
    /**
     * True when the current gesture began at or above the current render's top edge. Such gestures
     * are swallowed until the next first-finger down.
     */
    private boolean inHeaderArea;
    /**
     * Set while a spring-back toward the left edge runs. isWaitingForHistory then refuses touches
     * until the fling loop ends and clears it.
     */
    private boolean replaying;

    private float downX;
    private float downY;
    private long downTime;
    private float lastMoveX;
    /**
     * The value -1 means the fling loop has not yet stamped its start. flingRunnable uses this to
     * tell its first run from the later ones.
     */
    private long animStartTime;
    private boolean animating;
    /**
     * Signed total distance in pixels that the current animation moves. A leftward fling and every
     * spring-back give a negative value.
     */
    private float animTargetOffset;
    /**
     * Current pinch span divided by startSpan. It is read by the GL-thread task when that task
     * runs.
     */
    private float zoomRatio;
    private float startSpan;
    /**
     * X position the zoom is centred on, fixed when the second finger goes down.
     */
    private float pinchCenterX;
    /**
     * Set by any extra pointer going down or up, and cleared only on the next first-finger down.
     * After a pinch, the remaining finger therefore cannot start a drag.
     */
    private boolean multiTouch;
    /**
     * Controls the curve of easeOut: 1 gives a plain quadratic, flings use 0.88 and spring-backs
     * use 5.
     */
    private float easeFactor;
    private IGLGraphViewNoticeActivity noticeListener;
    /**
     * Copies made with MotionEvent.obtain, because the framework reuses the event objects it
     * passes in. lastTapEvent is the up event of the last gesture that ended with no drag in
     * progress.
     */
    private MotionEvent lastDownEvent;
    private MotionEvent lastTapEvent;
    /**
     * Key handed to onGetHistoryData once the current spring-back ends. It is set on the GL thread
     * in checkHistoryLoading and cleared after delivery.
     */
    private String pendingHistoryStockId;
    private Runnable longPressRunnable;
    private Runnable flingRunnable;
    private Runnable historyDataRunnable;
    private AStockKLineRender.JettonCallback jettonCallback;
    private GMinuteBreathPoint breathPoint;

    /**
     * Main-looper handler for the replay: message 1 runs one step and message 2 ends playback.
     */
    Handler jettonHandler;

    /**
     * Both constructors set the same defaults, runnables and handler before initGL creates the
     * renderer. The context must be an Activity, because initGL casts it to reach the window
     * manager.
     */
    public GLGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.render = null;
        this.doubleTapTimeoutMs = 200;
        this.doubleTapDistanceSq = 10000;
        this.touchMode = 0;
        this.inHeaderArea = false;
        this.replaying = false;
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.downTime = 0L;
        this.lastMoveX = -1.0f;
        this.animStartTime = -1L;
        this.zoomRatio = 1.0f;
        this.startSpan = 0.0f;
        this.pinchCenterX = 0.0f;
        this.multiTouch = false;
        this.easeFactor = 1.0f;
        // Posted 200 ms after a down. It is removed when the finger moves past touchSlop, a second
        // finger lands or the finger lifts. If it runs, the gesture becomes a cross line at the
        // down point.
        this.longPressRunnable = new Runnable() {
            @Override
            public void run() {
                touchMode = 3;

                //Boss上报
                String stockCodeString = "unknown!";
                // Any exception along this chain, such as a missing render or stock data, leaves
                // the fallback text in place, so the report is still sent.
                try {
                    stockCodeString = render.currentRender.stockData.mStockCode.toString(12);
                } catch (Exception e) {
                    // empty catch
                }
                CBossReporter.reportSingleProperty("sd_crossmark_show_horizon", "stockid", stockCodeString);

                if (noticeListener != null) {
                    noticeListener.onTouchListener(true);
                }
                // The line is placed at the original down point, since the finger has not yet
                // moved past touchSlop.
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        render.onTouchMove(downX, downY);
                    }
                });
                requestRender();
            }
        };
        // Animation loop that runs on the main thread about every 20 ms. The first run only stamps
        // the start time and lets the GL thread take a call with zero arguments before the next
        // frame is scheduled. Later runs ease from 0 to animTargetOffset over at most one second.
        this.flingRunnable = new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (animStartTime == -1 && animating) {
                    animStartTime = System.currentTimeMillis();
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            render.getTouchedValue(0.0f, 0.0f);
                            // The next frame is scheduled from the GL thread, so the frame timer
                            // starts only after the render has handled its zero call.
                            postDelayed(flingRunnable, 20);
                        }
                    });
                } else {
                    // Elapsed time is clamped to 0..1000 ms, so progress stays within 0..1 even if
                    // the clock moves backwards.
                    long dt = Math.max(Math.min(now - animStartTime, 1000L), 0L);
                    final float targetOffset = animTargetOffset;
                    // For example, with a 600 px target and easeFactor 0.88, easeOut(0.5) at 500
                    // ms is about 0.705, so the render is asked to be about 423 px along.
                    final float movToX = easeOut((float) dt / 1000f) * targetOffset;
                    // The loop stops when eased progress reaches the target, which happens by 1000
                    // ms because easeOut(1) is 1. It also stops at once for a zero target, since
                    // 0/0 is NaN and fails the comparison.
                    if (animating && (movToX / animTargetOffset < 1.0f)) {
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                render.getTouchedValue(animTargetOffset, movToX);
                            }
                        });
                        postDelayed(flingRunnable, 20);
                    } else {
                        // History is requested only after the last frame has been issued. Clearing
                        // the flags here lets touches through again.
                        new Handler(Looper.getMainLooper()).post(historyDataRunnable);
                        animStartTime = -1;
                        animating = false;
                        replaying = false;
                    }
                }
                requestRender();
            }
        };
        // Delivers a pending history request once an animation ends. Each branch clears the key
        // only when a listener received it, so with no listener the key stays until resetState.
        this.historyDataRunnable = new Runnable() {
            @Override
            public void run() {
                if (pendingHistoryStockId != null && pendingHistoryStockId.length() > 0) {
                    if ((GGraphDataRegister.isGroupOne(render.currentRender.getRenderType()) ||
                            GGraphDataRegister.isGroupThree(render.currentRender.getRenderType()))
                            && noticeListener != null) {
                        noticeListener.onGetHistoryData(pendingHistoryStockId);
                        pendingHistoryStockId = null;
                    }
                }

                // Fund-line render types take the same path. Their key is the date of the oldest
                // loaded point.
                if (GGraphDataRegister.isGroupFour(render.currentRender.getRenderType())) {
                    if (pendingHistoryStockId != null && pendingHistoryStockId.length() > 0) {
                        if (noticeListener != null) {
                            noticeListener.onGetHistoryData(pendingHistoryStockId);
                            pendingHistoryStockId = null;
                        }
                    }

                }

            }
        };

        // Because this handler is bound to the main looper, each replay step and the end of
        // playback run on the UI thread, wherever the message is sent from.
        this.jettonHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        advanceJettonPlay();
                        break;
                    case 2:
                        resetJettonPlay();
                        break;
                }
            }
        };
        initGL();
    }

    /**
     * Same initialisation as the attribute-set constructor, for views created in code.
     */
    public GLGraphView(Context context) {
        super(context);
        this.render = null;
        this.doubleTapTimeoutMs = 200;
        this.doubleTapDistanceSq = 10000;
        this.touchMode = 0;
        this.inHeaderArea = false;
        this.replaying = false;
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.downTime = 0L;
        this.lastMoveX = -1.0f;
        this.animStartTime = -1L;
        this.zoomRatio = 1.0f;
        this.startSpan = 0.0f;
        this.pinchCenterX = 0.0f;
        this.multiTouch = false;
        this.easeFactor = 1.0f;
        this.longPressRunnable = new Runnable() {
            @Override
            public void run() {
                touchMode = 3;

                //Boss上报
                String stockCodeString = "unknown!";
                try {
                    stockCodeString = render.currentRender.stockData.mStockCode.toString(12);
                } catch (Exception e) {
                    // empty catch
                }
                CBossReporter.reportSingleProperty("sd_crossmark_show_horizon", "stockid", stockCodeString);

                if (noticeListener != null) {
                    noticeListener.onTouchListener(true);
                }
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        render.onTouchMove(downX, downY);
                    }
                });
                requestRender();
            }
        };
        this.flingRunnable = new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (animStartTime == -1 && animating) {
                    animStartTime = System.currentTimeMillis();
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            render.getTouchedValue(0.0f, 0.0f);
                            postDelayed(flingRunnable, 20);
                        }
                    });
                } else {
                    long dt = Math.max(Math.min(now - animStartTime, 1000L), 0L);
                    final float targetOffset = animTargetOffset;
                    final float movToX = easeOut((float) dt / 1000f) * targetOffset;
                    if (animating && (movToX / animTargetOffset < 1.0f)) {
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                render.getTouchedValue(animTargetOffset, movToX);
                            }
                        });
                        postDelayed(flingRunnable, 20);
                    } else {
                        new Handler(Looper.getMainLooper()).post(historyDataRunnable);
                        animStartTime = -1;
                        animating = false;
                        replaying = false;
                    }
                }
                requestRender();
            }
        };
        this.historyDataRunnable = new Runnable() {
            @Override
            public void run() {
                if (pendingHistoryStockId != null && pendingHistoryStockId.length() > 0) {
                    if ((GGraphDataRegister.isGroupOne(render.currentRender.getRenderType()) ||
                            GGraphDataRegister.isGroupThree(render.currentRender.getRenderType()))
                            && noticeListener != null) {
                        noticeListener.onGetHistoryData(pendingHistoryStockId);
                        pendingHistoryStockId = null;
                    }
                }

                if (GGraphDataRegister.isGroupFour(render.currentRender.getRenderType())) {
                    if (pendingHistoryStockId != null && pendingHistoryStockId.length() > 0) {
                        if (noticeListener != null) {
                            noticeListener.onGetHistoryData(pendingHistoryStockId);
                            pendingHistoryStockId = null;
                        }
                    }

                }

            }
        };

        this.jettonHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        advanceJettonPlay();
                        break;
                    case 2:
                        resetJettonPlay();
                        break;
                }
            }
        };
        initGL();
    }

    /**
     * Timer callback from the shared task scheduler. The line is removed only if the view is still
     * in cross-line mode, so a gesture that has already ended the line is left alone.
     */
    @Override
    public void taskNeedDeduce(String url) {
        if (url.equals("portfolio_graphic_hori_touchline_time") && this.touchMode == 3) {
            stopHorizontalTouchLine();
        }
    }

    /**
     * Dismisses a cross line that was kept after the finger lifted. It does nothing while no such
     * timer is pending, for example while the finger is still down.
     */
    public void stopHorizontalLineIfScheduled() {
        if (TPTaskScheduler.shared().hasTask("portfolio_graphic_hori_touchline_time")) {
            stopHorizontalTouchLine();
        }
    }

    /**
     * Tears down cross-line mode completely. It cancels the timer and any long press not yet
     * fired, tells the listener the touch ended, hides the line on the GL thread with -1
     * coordinates and returns to state 0.
     */
    private void stopHorizontalTouchLine() {
        TPTaskScheduler.shared().removeTask("portfolio_graphic_hori_touchline_time");
        if (getHandler() != null && longPressRunnable != null) {
            getHandler().removeCallbacks(longPressRunnable);
        }
        if (noticeListener != null) {
            noticeListener.onTouchListener(false);
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (render != null) {
                    render.onTouchMove(-1.0f, -1.0f);
                }
            }
        });
        requestRender();
        touchMode = 0;
    }

    /**
     * Sets up GLES 2 with the context kept across pause, so GL resources need not be rebuilt on
     * resume.
     */
    private void initGL() {
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        // Flags 3 combine GLSurfaceView's GL error checking and GL call logging.
        setDebugFlags(3);
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        display.getPixelFormat();
        // On API 17 and later the config asks for RGBA_8888. On earlier versions it matches the
        // display's own pixel format.
        int format = JarEnv.sOsVersionInt >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? PixelFormat.RGBA_8888
                : ((Activity) getContext()).getWindowManager().getDefaultDisplay().getPixelFormat();
        setEGLConfigChooser(new MultisampleConfigChooser(format));

        this.render = new GLGraphViewRender();
        setRenderer(render);
        // Mode 0 is RENDERMODE_WHEN_DIRTY: a frame is drawn only after requestRender, which is why
        // each state change in this class asks for one.
        setRenderMode(0);
    }

    public void setListener(IGLGraphViewNoticeActivity listener) {
        this.noticeListener = listener;
    }

    public void removeListener(IGLGraphViewNoticeActivity listener) {
        this.noticeListener = null;
    }

    public void setJettonCallback(AStockKLineRender.JettonCallback callback) {
        this.jettonCallback = callback;
    }

    public void setGMinuteBreathPoint(GMinuteBreathPoint breathPoint) {
        this.breathPoint = breathPoint;
    }

    /**
     * The replay callback and breath point reach the renderer only here. They must be set before
     * this call to apply to the renders it builds.
     */
    public void setStockData(BaseStockData stockData) {
        if (this.jettonCallback != null) {
            this.render.setJettonCallback(this.jettonCallback);
        }
        if (this.breathPoint != null) {
            this.render.setBreathPoint(this.breathPoint);
        }
        this.render.buildRenders(stockData);
    }

    /**
     * Ignored when no renderer exists.
     */
    public void updateStockData(int type, BaseStockData stockData) {
        if (this.render != null) {
            this.render.updateRenderByType(type, stockData);
        }
    }

    private float getPointerSpan(MotionEvent event) {
        return GraphViewHelper.getPinchSpan(event);
    }

    /**
     * For render types 3, 4 and 5, touches are consumed but ignored until k-line data is
     * registered for the stock. Type 1 likewise waits for a non-empty minute series. Any other
     * type, or a missing render, goes straight to handleTouch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (render != null && render.currentRender != null) {
            if (render.currentRender.getRenderType() == 3 || render.currentRender.getRenderType() == 4 || render.currentRender.getRenderType() == 5) {
                GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
                if (klinesData == null) {
                    return true;
                }
                return this.handleTouch(event);
            } else if (render.currentRender.getRenderType() == 1) {
                GMinuteData minuteData = (GMinuteData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
                if (minuteData == null || minuteData.points == null || minuteData.points.length == 0 || minuteData.pointCount == 0) {
                    return true;
                }
            }
        }
        return this.handleTouch(event);
    }

    /**
     * Called on finger-up after a drag. It returns true if the chart has been pulled past its edge
     * (graphPaddingLeft > 0), which suppresses the normal fling. The spring-back animation itself is
     * decided on the GL thread, under the data lock.
     */
    private boolean checkHistoryLoading() {
        // The type is captured now and reused by the queued GL-thread task.
        final int lastRegisterId = render.currentRender.getRenderType();
        boolean hasHistoryLoading = false;

        // The UI-thread read below only decides the return value. The queued task reads the
        // padding again under the lock, since the render may change it in between.
        if (GGraphDataRegister.isGroupOne(lastRegisterId) || GGraphDataRegister.isGroupThree(lastRegisterId)) {
            GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
            if (klinesData != null) {
                try {
                    klinesData.dataLock.lock();
                    if (klinesData.graphPaddingLeft > 0.0f) {
                        hasHistoryLoading = true;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    klinesData.dataLock.unlock();
                }
            }

            // Chooses the spring-back target. State 3 and short pulls snap fully back. A pull of
            // at least dataTextWidth sets state 0, which blocks touches through
            // isWaitingForHistory, and stops loadingTextWidth short of the edge so the loading
            // text stays visible. For example, padding 120 with loadingTextWidth 80 gives a target
            // of -40.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
                    if (klinesData != null) {
                        try {
                            klinesData.dataLock.lock();
                            if (klinesData.graphPaddingLeft > 0.0f) {
                                if (klinesData.state == 3) {
                                    animTargetOffset = -klinesData.graphPaddingLeft;
                                } else if (klinesData.graphPaddingLeft >= KLineHistoryDataLoading.dataTextWidth) {
                                    klinesData.state = 0;
                                    animTargetOffset = -(klinesData.graphPaddingLeft - KLineHistoryDataLoading.loadingTextWidth);
                                    // The request key comes from the k-line set's formatDate for
                                    // this render type and is sent when the fling ends.
                                    pendingHistoryStockId = klinesData.klines.formatDate(lastRegisterId);
                                } else {
                                    animTargetOffset = -klinesData.graphPaddingLeft;
                                }
                                replaying = true;
                                animating = true;
                                easeFactor = 5.0f;
                                // The fling is started on the main looper, because flingRunnable
                                // changes view state and posts further frames there.
                                new Handler(Looper.getMainLooper()).post(flingRunnable);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        } finally {
                            klinesData.dataLock.unlock();
                        }
                    }
                }
            });
        }

        // Fund-line types follow the same two steps using GFundLineData.
        if (GGraphDataRegister.isGroupFour(lastRegisterId)) {
            GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);

            if (fundLineData != null) {
                try {
                    fundLineData.dataLock.lock();
                    if (fundLineData.graphPaddingLeft > 0.0f) {
                        hasHistoryLoading = true;
                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    fundLineData.dataLock.unlock();
                }
            }

            queueEvent(new Runnable() {
                @Override
                public void run() {
                    GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
                    if (fundLineData != null) {
                        try {
                            fundLineData.dataLock.lock();
                            if (fundLineData.graphPaddingLeft > 0.0f) {
                                if (fundLineData.state == 3) {
                                    animTargetOffset = -fundLineData.graphPaddingLeft;
                                } else if (fundLineData.graphPaddingLeft >= KLineHistoryDataLoading.dataTextWidth) {
                                    fundLineData.state = 0;
                                    animTargetOffset = -(fundLineData.graphPaddingLeft - KLineHistoryDataLoading.loadingTextWidth);
                                    // Items fill the array downward from its top, so the oldest
                                    // entry, whose date starts the history request, sits just
                                    // above the block tail.
                                    int oldestIndex = fundLineData.lineArray.getCurrBlockTail() + 1;
                                    pendingHistoryStockId = fundLineData.lineArray.getItem(oldestIndex).time.toString();

                                } else {
                                    animTargetOffset = -fundLineData.graphPaddingLeft;
                                }
                                replaying = true;
                                animating = true;
                                easeFactor = 5.0f;
                                new Handler(Looper.getMainLooper()).post(flingRunnable);
                            }

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        } finally {
                            fundLineData.dataLock.unlock();
                        }
                    }
                }
            });
        }
        return hasHistoryLoading;
    }

    /**
     * Returns true, which blocks touch handling, while a spring-back runs or the data is in state
     * 0 after a history request. It also returns true when there is no render. Types outside
     * groups one, three and four return false.
     */
    private boolean isWaitingForHistory() {
        if (render != null && render.currentRender != null) {
            boolean waitHistory = false;
            if (GGraphDataRegister.isGroupOne(render.currentRender.getRenderType()) || GGraphDataRegister.isGroupThree(render.currentRender.getRenderType())) {
                if (replaying) {
                    waitHistory = true;
                } else {
                    GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
                    if (klinesData != null) {
                        klinesData.dataLock.lock();
                        if (klinesData.state == 0) {
                            waitHistory = true;
                        }
                        klinesData.dataLock.unlock();
                    }
                }
            }

            if (GGraphDataRegister.isGroupFour(render.currentRender.getRenderType())) {
                if (replaying) {
                    waitHistory = true;
                } else {
                    GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
                    if (fundLineData != null) {
                        fundLineData.dataLock.lock();
                        if (fundLineData.state == 0) {
                            waitHistory = true;
                        }
                        fundLineData.dataLock.unlock();
                    }
                }
            }
            return waitHistory;
        }
        return true;
    }

    /**
     * Compares the previous tap's up event with the new down. It is a double tap if they are
     * within 200 ms and the squared distance is below 10000, that is under 100 px apart. For
     * example, dx 60 and dy 70 give 8500, a double tap, while dx 80 and dy 70 give 11300, not one.
     * Coordinates are truncated to whole pixels first.
     */
    private boolean isDoubleTap(MotionEvent downEvent, MotionEvent last, MotionEvent curr) {
        long timeDiff = curr.getEventTime() - last.getEventTime();
        if (timeDiff <= 200L) {
            int dx = (int) last.getX() - (int) curr.getX();
            int dy = (int) last.getY() - (int) curr.getY();
            if (dx * dx + dy * dy < 10000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps progress x in 0..1 to 1 - (1 - x)^(2·easeFactor), using a plain multiply for the
     * quadratic case. It gives 0 at x = 0 and 1 at x = 1. With easeFactor 5 the exponent is 10, so
     * x = 0.3 already yields about 0.97.
     */
    private float easeOut(float x) {
        return easeFactor == 1.0f ? 1.0f - (1.0f - x) * (1.0f - x) : (float) (1.0 - Math.pow(1.0f - x, 2.0f * easeFactor));
    }

    /**
     * When the data is in state 0, moves it to state 2 and springs the chart fully back to the
     * edge. Touches stay blocked by replaying until the fling ends.
     */
    public void beginHistoryPull() {
        if (GGraphDataRegister.isGroupOne(render.currentRender.getRenderType()) || GGraphDataRegister.isGroupThree(render.currentRender.getRenderType())) {
            GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
            if (klinesData != null) {
                klinesData.dataLock.lock();
                if (klinesData.state == 0) {
                    klinesData.state = 2;
                    animTargetOffset = -klinesData.graphPaddingLeft;
                    replaying = true;
                    animating = true;
                    easeFactor = 5.0f;
                    post(flingRunnable);
                }
                klinesData.dataLock.unlock();
            }
        }

        if (GGraphDataRegister.isGroupFour(render.currentRender.getRenderType())) {
            GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
            if (fundLineData != null) {
                fundLineData.dataLock.lock();
                if (fundLineData.state == 0) {
                    fundLineData.state = 2;
                    animTargetOffset = -fundLineData.graphPaddingLeft;
                    replaying = true;
                    animating = true;
                    easeFactor = 5.0f;
                    post(flingRunnable);
                }
                fundLineData.dataLock.unlock();
            }
        }
    }

    /**
     * Same full spring-back, but only for data in state 3. Any other state is left unchanged.
     */
    public void resumeHistoryPull() {
        if (GGraphDataRegister.isGroupOne(render.currentRender.getRenderType()) || GGraphDataRegister.isGroupThree(render.currentRender.getRenderType())) {
            GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
            if (klinesData != null) {
                klinesData.dataLock.lock();
                if (klinesData.state == 3) {
                    animTargetOffset = -klinesData.graphPaddingLeft;
                    replaying = true;
                    animating = true;
                    easeFactor = 5.0f;
                    post(flingRunnable);
                }
                klinesData.dataLock.unlock();
            }
        }
        if (GGraphDataRegister.isGroupFour(render.currentRender.getRenderType())) {
            QLog.de("sam", " fund onHistroyDataNull ");
            GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
            if (fundLineData != null) {
                fundLineData.dataLock.lock();
                if (fundLineData.state == 3) {
                    animTargetOffset = -fundLineData.graphPaddingLeft;
                    replaying = true;
                    animating = true;
                    easeFactor = 5.0f;
                    post(flingRunnable);
                }
                fundLineData.dataLock.unlock();
            }
        }
    }

    /**
     * Removes the three runnables from the view's handler. When the view is detached, getHandler
     * is null and nothing is removed.
     */
    public void cancelPendingCallbacks() {
        if (getHandler() != null) {
            if (longPressRunnable != null) {
                getHandler().removeCallbacks(longPressRunnable);
            }
            if (historyDataRunnable != null) {
                getHandler().removeCallbacks(historyDataRunnable);
            }
            if (flingRunnable != null) {
                getHandler().removeCallbacks(flingRunnable);
            }
        }
    }

    /**
     * Queues a flag clear for the current render's data on the GL thread, under its lock. It then
     * drops pending callbacks and returns every gesture and animation field to its starting value.
     */
    public void resetState() {
        if (render != null && render.currentRender != null) {
            // The type is captured now, so the queued tasks look up data for this type even if the
            // render switches first.
            final int lastRegisterId = render.currentRender.getRenderType();

            if (GGraphDataRegister.isGroupOne(lastRegisterId) || GGraphDataRegister.isGroupTwo(lastRegisterId) || GGraphDataRegister.isGroupThree(lastRegisterId)) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (render != null && render.currentRender != null) {
                            GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
                            if (klinesData != null) {
                                klinesData.dataLock.lock();
                                QLog.d("GLGraphView", "clear horizontal klinedata");
                                klinesData.clearByMask(false, 2);
                                klinesData.dataLock.unlock();
                            }
                        }
                    }
                });
            }

            if (GGraphDataRegister.isGroupFour(lastRegisterId)) {
                QLog.de("samlee", "reset --isFundLineType");
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (render != null && render.currentRender != null) {
                            GFundLineData fundLineData = (GFundLineData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, lastRegisterId);
                            if (fundLineData != null) {
                                fundLineData.dataLock.lock();
                                QLog.d("GLGraphView", "clear horizontal fundLineData");
                                fundLineData.resetFlags(false, 2);
                                fundLineData.dataLock.unlock();
                            }

                        }
                    }
                });
            }

        }
        // The data clears above are only queued and happen later on the GL thread, while the
        // UI-thread fields below are reset at once.
        cancelPendingCallbacks();

        touchMode = 0;
        inHeaderArea = false;
        replaying = false;
        downX = 0.0f;
        downY = 0.0f;
        downTime = 0L;
        lastMoveX = -1.0f;
        animStartTime = -1L;
        animating = false;
        animTargetOffset = 0.0f;
        zoomRatio = 1.0f;
        replaying = false;
        startSpan = 0.0f;
        pinchCenterX = 0.0f;
        easeFactor = 1.0f;
        pendingHistoryStockId = null;
    }

    /**
     * Main gesture state machine. Returning false refuses the rest of the gesture. It does so
     * while history is loading, when a down only dismisses the cross line, and after a double tap.
     */
    private boolean handleTouch(MotionEvent event) {
        //正在加载历史数据时不处理触摸
        if (isWaitingForHistory()) {
            multiTouch = false;
            return false;
        }

        // Header tracking restarts on every first-finger down.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            inHeaderArea = false;
        }

        if (inHeaderArea) {
            multiTouch = false;
            return true;
        } else {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // A down while the cross line is showing only removes the line. The rest of
                    // this gesture is not delivered.
                    if (touchMode == 3) {
                        stopHorizontalTouchLine();
                        return false;
                    }
                    multiTouch = false;
                    touchMode = 0;
                    downX = event.getX();
                    downY = event.getY();

                    // A touch at or above the current render's top edge belongs to the header, and
                    // the whole gesture is consumed with no effect.
                    if (downY <= ((BaseRender) render.currentRender).top) {
                        inHeaderArea = true;
                        return true;
                    } else {
                        inHeaderArea = false;
                    }

                    //双击
                    if (lastTapEvent != null && lastDownEvent != null &&
                            isDoubleTap(lastDownEvent, lastTapEvent, event)) {
                        // The cross line clear is queued to the GL thread before the listener
                        // handles the double click.
                        if (noticeListener != null) {
                            queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    render.onTouchMove(-1.0f, -1.0f);
                                }
                            });
                            // Returning false here drops the rest of this gesture, so no long
                            // press or drag follows a double click. With no listener, the down
                            // falls through and is treated as a normal press.
                            noticeListener.onDoubleClickGLView();
                            return false;
                        }
                    }

                    //记录触摸点
                    if (render.currentRender.getRenderType() == 3 || render.currentRender.getRenderType() == 4 || render.currentRender.getRenderType() == 5
                            || render.currentRender.getRenderType() == 27 || render.currentRender.getRenderType() == 19 || render.currentRender.getRenderType() == 20
                            || render.currentRender.getRenderType() == 21 || render.currentRender.getRenderType() == 22 || render.currentRender.getRenderType() == 12
                            || render.currentRender.getRenderType() == 13 || render.currentRender.getRenderType() == 14 || render.currentRender.getRenderType() == 15
                            || render.currentRender.getRenderType() == 16 || render.currentRender.getRenderType() == 17) {

                        // For these render types, the raw touch point is stored in kFactor and
                        // lFactor under the data lock, so the render can read it.
                        GKlinesData klineData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
                        if (klineData != null) {
                            klineData.dataLock.lock();
                            //全息
                            klineData.kFactor = downX;
                            klineData.lFactor = downY;
                            klineData.dataLock.unlock();
                        }
                    }

                    // A copy is kept, because the framework recycles the event passed in.
                    lastDownEvent = MotionEvent.obtain(event);
                    downTime = System.currentTimeMillis();
                    // A new touch stops a running fling and any replay in progress.
                    animating = false;
                    stopJettonPlay();

                    // The long-press window is 200 ms.
                    postDelayed(longPressRunnable, 200L);

                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    if (touchMode == 3) {
                        // After a cross-line gesture, the line stays where the finger lifted. The
                        // named task with value 4.0 later calls taskNeedDeduce to remove it,
                        // unless a new down or stopHorizontalLineIfScheduled removes it first.
                        TPTaskScheduler.shared().addTask("portfolio_graphic_hori_touchline_time", this, 4.0f);
                        final float x = event.getX();
                        final float y = event.getY();
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                render.onTouchMove(x, y);
                            }
                        });
                        return true;
                    }
                    // The finger lifted before the long press fired, so the pending long press
                    // must not run later.
                    getHandler().removeCallbacks(longPressRunnable);

                    if (this.touchMode == 3) {
                        if (this.noticeListener != null) {
                            this.noticeListener.onTouchListener(false);
                        }
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                render.onTouchMove(-1.0f, -1.0f);
                            }
                        });
                    }

                    // At the end of a drag, the render gets onTouchDown with zero arguments before
                    // any fling is chosen.
                    if (touchMode == 1) {
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                render.onTouchDown(0.0f, 0.0f);
                            }
                        });

                        // For a real up, checkHistoryLoading runs first, and a pull past the edge
                        // replaces the fling with its spring-back. A cancel skips that check.
                        if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP || !checkHistoryLoading()) {
                            float xDiff = event.getX() - downX;
                            // Speed is measured over the whole gesture, from down to up, in pixels
                            // per millisecond.
                            float timeDiff = System.currentTimeMillis() - downTime;
                            if (timeDiff > 0.0f) {
                                float xRate = xDiff / timeDiff;
                                // A fling happens only for a fast, short gesture: above 0.25 px/ms
                                // and under 300 ms. For example, 150 px in 100 ms is 1.5 px/ms,
                                // which gives sqrt(0.5) × 1000 ≈ 707 px. On a 400 px wide view
                                // that is cut to 600 px.
                                if (Math.abs(xRate) > 0.25f && timeDiff < 300.0f) {
                                    animTargetOffset = (float) Math.sqrt(Math.abs(xRate) / 3.0f) * 1000.0f;
                                    if (xDiff < 0.0f) {
                                        animTargetOffset = -animTargetOffset;
                                    }
                                    // Limits a fling either way to 1.5 view widths.
                                    if (Math.abs(animTargetOffset) > 1.5f * getWidth()) {
                                        animTargetOffset = Math.signum(animTargetOffset) * 1.5f * getWidth();
                                    }
                                    animating = true;
                                    easeFactor = 0.88f;
                                    post(flingRunnable);
                                }
                            }
                        }
                    } else if (touchMode == 0) {
                        // An up with no drag in progress is kept for double-tap detection.
                        lastTapEvent = MotionEvent.obtain(event);
                    }
                    lastMoveX = -1.0f;
                    // No frame is needed when nothing moved.
                    if (touchMode != 4 && touchMode != 0) {
                        requestRender();
                    }
                    touchMode = 0;
                    break;
                }
                // 2 is ACTION_MOVE.
                case 2: {
                    final float x = event.getX();
                    final float y = event.getY();

                    if (render.currentRender.getRenderType() == 3 || render.currentRender.getRenderType() == 4 || render.currentRender.getRenderType() == 5
                            || render.currentRender.getRenderType() == 27 || render.currentRender.getRenderType() == 19 || render.currentRender.getRenderType() == 20
                            || render.currentRender.getRenderType() == 21 || render.currentRender.getRenderType() == 22 || render.currentRender.getRenderType() == 12
                            || render.currentRender.getRenderType() == 13 || render.currentRender.getRenderType() == 14 || render.currentRender.getRenderType() == 15
                            || render.currentRender.getRenderType() == 16 || render.currentRender.getRenderType() == 17) {

                        GKlinesData klineData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
                        if (klineData != null) {
                            klineData.dataLock.lock();
                            klineData.kFactor = x;
                            klineData.lFactor = y;
                            klineData.dataLock.unlock();
                        }
                    }

                    // Still undecided: the gesture becomes a drag once the finger is farther than
                    // touchSlop from the down point in any direction, which also cancels the long
                    // press. With touchSlop at 12 px, a move of 5 px right and 10 px down (about
                    // 11.2 px) is not yet a drag.
                    if (touchMode == 0) {            // 非多手势，在move过程中，首先判断，滑动的距离是否大于了touchSlop
                        float xDiff = x - downX;
                        float yDiff = y - downY;
                        float dist = (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);

                        if (dist > GLGraphView.touchSlop) {
                            touchMode = 1;
                            CBossReporter.reportEventName("horizontal_screen_touch_mode");
                            getHandler().removeCallbacks(longPressRunnable);
                        }
                    } else if (touchMode == 2) {
                        //缩放操作的实现
                        zoomRatio = getPointerSpan(event) / startSpan;
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                render.onTouchUp(zoomRatio, pinchCenterX);
                                CBossReporter.reportEventName("hq.HS.sd_zoom");
                            }
                        });
                    } else if (!multiTouch && touchMode == 1) {
                        if (lastMoveX > 0.0f) {
                        }
                        lastMoveX = x;
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                render.onTouchDown(downX, x);
                                CBossReporter.reportEventName("hq.HS.sd_slip");
                            }
                        });
                    } else if (touchMode == 3) {
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                render.onTouchMove(x, y);
                            }
                        });
                    }
                    // Moves that have not yet left touchSlop draw nothing.
                    if (touchMode != 0) {
                        requestRender();
                    }
                    break;
                }
                // 5 is ACTION_POINTER_DOWN. A pinch can start only from the undecided state; a
                // second finger during a drag or cross line only sets multiTouch.
                case 5: {
                    multiTouch = true;
                    if (touchMode == 0) {
                        touchMode = 2;
                        startSpan = getPointerSpan(event);
                        if (event.getPointerCount() == 2) {
                            // The centre is the midpoint of the first two pointers. With more than
                            // two pointers, only the first pointer's x is used.
                            pinchCenterX = (event.getX(0) + event.getX(1)) / 2.0f;
                        } else {
                            pinchCenterX = event.getX(0);
                        }
                        getHandler().removeCallbacks(longPressRunnable);
                    }
                    break;
                }
                // 6 is ACTION_POINTER_UP. Lifting a finger ends the pinch and the render is told
                // with -1 arguments. multiTouch stays set, so the last finger cannot drag.
                case 6: {
                    multiTouch = true;
                    if (touchMode == 2) {
                        touchMode = 0;
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                render.onTouchUp(-1.0f, -1.0f);
                            }
                        });
                    }
                    break;
                }
            }
            return true;
        }
    }

    /**
     * One replay step on the main thread. It marks the data not ready, asks for a frame, and then
     * blocks until another thread sets isDirty under syncLock. After that it advances the index
     * by one and schedules the next step 80 ms later, or the end message once start + length is
     * reached.
     */
    public void advanceJettonPlay() {
        if (render.currentRender.getRenderType() == 3 || render.currentRender.getRenderType() == 4 || render.currentRender.getRenderType() == 5) {
            GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
            if (klinesData != null) {
                // isDirty is cleared under syncLock before the frame is requested, so the wait
                // below ends only on a flag set after this request.
                synchronized (klinesData.syncLock) {
                    klinesData.isDirty = false;
                }
                requestRender();
                synchronized (klinesData.syncLock) {
                    while (!klinesData.isDirty) {
                        try {
                            klinesData.syncLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // For example, with wndDataLeftPos 100 and wndShowCount 50, indices 101 to 149
                // each schedule another step. The step that makes the index 150 schedules the end
                // message instead.
                klinesData.dataLock.lock();
                try {
                    // An index below wndDataLeftPos (for example -1 after a reset) is moved to the
                    // start before stepping.
                    if (klinesData.crosshairIndex < klinesData.wndDataLeftPos) {
                        klinesData.crosshairIndex = klinesData.wndDataLeftPos;
                    }
                    klinesData.crosshairIndex++;
                    if (klinesData.crosshairIndex < klinesData.wndDataLeftPos + klinesData.wndShowCount) {
                        jettonHandler.sendMessageDelayed(jettonHandler.obtainMessage(1), 80L);
                    } else {
                        jettonHandler.sendMessageDelayed(jettonHandler.obtainMessage(2), 80L);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    klinesData.dataLock.unlock();
                }
            }
        }
    }

    /**
     * Handles message 2: it reports state 0 and sets the index to -1, which startJettonPlay later
     * treats as starting from wndDataLeftPos.
     */
    public void resetJettonPlay() {
        if (render.currentRender.getRenderType() == 3 || render.currentRender.getRenderType() == 4 || render.currentRender.getRenderType() == 5) {
            GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
            if (klinesData != null) {
                klinesData.dataLock.lock();
                try {
                    if (noticeListener != null) {
                        QLog.d("GLGraphView", "resetJettonPlayState onJettonPlayStateChanged NORMAL");
                        noticeListener.onJettonPlayStateChanged(0);
                    }
                    klinesData.crosshairIndex = -1;
                    requestRender();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    klinesData.dataLock.unlock();
                }
            }
        }
    }

    /**
     * Play clears the cross line and any pending end message, then resumes from the current index,
     * or from wndDataLeftPos if the index is negative.
     */
    public void startJettonPlay() {
        if (render.currentRender.getRenderType() == 3 || render.currentRender.getRenderType() == 4 || render.currentRender.getRenderType() == 5) {
            GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
            if (klinesData != null) {
                klinesData.dataLock.lock();
                try {
                    if (touchMode == 3) {
                        stopHorizontalTouchLine();
                    }
                    // Removing a pending end message lets play after a pause continue from the
                    // saved index instead of being reset.
                    if (jettonHandler.hasMessages(2)) {
                        jettonHandler.removeMessages(2);
                    }
                    if (noticeListener != null) {
                        QLog.d("GLGraphView", "startJettonPlay onJettonPlayStateChanged PLAY");
                        noticeListener.onJettonPlayStateChanged(1);
                    }
                    if (klinesData.crosshairIndex < 0) {
                        klinesData.crosshairIndex = klinesData.wndDataLeftPos;
                    }

                    // The first step is sent at once; advanceJettonPlay spaces later steps 80 ms
                    // apart.
                    jettonHandler.obtainMessage(1).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    klinesData.dataLock.unlock();
                }
            }
        }
    }

    /**
     * Stops further steps but keeps the index, then schedules the end message for 4000 ms later. A
     * pause not followed by startJettonPlay within that time resets the replay.
     */
    public void pauseJettonPlay() {
        if (render.currentRender.getRenderType() == 3 || render.currentRender.getRenderType() == 4 || render.currentRender.getRenderType() == 5) {
            GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
            if (klinesData != null) {
                klinesData.dataLock.lock();
                try {
                    if (noticeListener != null) {
                        QLog.d("GLGraphView", "jettonPause onJettonPlayStateChanged PAUSE");
                        noticeListener.onJettonPlayStateChanged(2);
                    }
                    jettonHandler.removeMessages(1);
                    jettonHandler.sendMessageDelayed(jettonHandler.obtainMessage(2), 4000L);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    klinesData.dataLock.unlock();
                }
            }
        }
    }

    /**
     * Ends the replay only if a step or end message is pending. With nothing pending, it sends no
     * state change and keeps the index. It is called on every first-finger down.
     */
    public void stopJettonPlay() {
        if (render.currentRender.getRenderType() == 3 || render.currentRender.getRenderType() == 4 || render.currentRender.getRenderType() == 5) {
            GKlinesData klinesData = (GKlinesData) GGraphDataRegister.lookup(render.currentRender.stockData.mStockCode, render.currentRender.getRenderType());
            if (klinesData != null) {
                klinesData.dataLock.lock();
                try {
                    boolean shouldStop = false;
                    if (jettonHandler.hasMessages(1)) {
                        jettonHandler.removeMessages(1);
                        shouldStop = true;
                    }
                    if (jettonHandler.hasMessages(2)) {
                        jettonHandler.removeMessages(2);
                        shouldStop = true;
                    }
                    if (shouldStop) {
                        if (noticeListener != null) {
                            QLog.d("GLGraphView", "jettonStop onJettonPlayStateChanged NORMAL");
                            noticeListener.onJettonPlayStateChanged(0);
                        }
                        klinesData.crosshairIndex = -1;
                        requestRender();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    klinesData.dataLock.unlock();
                }
            }
        }
    }

    static {
        // Computed once, when the class loads, from 6 dp.
        touchSlop = JarEnv.dip2pix(6.0f);
    }

    /**
     * Callbacks this view makes to its host screen.
     */
    public interface IGLGraphViewNoticeActivity {
        public void onDoubleClickGLView();

        /**
         * Receives true when the cross line appears after a long press and false when it is
         * dismissed.
         */
        public void onTouchListener(boolean isTouch);

        /**
         * Receives the key from pendingHistoryStockId once a spring-back ends.
         */
        public void onGetHistoryData(String stockID);

        /**
         * Receives 0 after a stop or the end of a replay, 1 on play and 2 on pause.
         */
        public void onJettonPlayStateChanged(int state);
    }

}
