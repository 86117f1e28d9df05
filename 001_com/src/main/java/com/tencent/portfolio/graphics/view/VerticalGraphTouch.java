/*
 * Turns touches on a vertical stock chart into chart actions, and while a long-press cross mark is
 * active it draws a crosshair with value tips and a header of values for the touched point.
 * onTouchEvent drives a small state machine held in touchMode and forwards pans, pinches, flings,
 * taps and selections to the GraphGestureCallback, which also supplies every rect, range, data
 * source and graph type the drawing code reads. A 400 ms delayed runnable enters cross-mark mode;
 * lifting the finger from a cross mark queues a scheduler task whose key goes into the static
 * pendingTaskKeys list, and taskNeedDeduce clears the mark when that task reports back. onDraw
 * picks a draw routine by graph type; the routines share one Paint and clamp and snap lastTouchX
 * and lastTouchY in place, so drawing also moves the stored touch point. Colors are static fields
 * reloaded from the skin on construction and by refreshColors, and release cancels pending tasks
 * and drops the callback.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinutePoint;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GFundLineItem;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesArray;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.indicator.CommonPairs;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.common.KLineGraphics;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;

import java.util.ArrayList;

public class VerticalGraphTouch
        extends FrameLayout
        implements TPTaskScheduler.TPTimerTaskDelegate {
    /**
     * These color fields are static, so every instance shares them: initColors, run from either
     * constructor or from refreshColors, overwrites them for all views at once. The literals are
     * only the values used before the first skin lookup.
     */
    public static int whiteTextColor = 0xffffffff;
    public static int priceBorderColor = 0xff303845;
    public static int priceBgColor = 0xbf1c232e;
    public static int graphBgColor = 0xff101419;
    public static int titleColor = 0xff5e5e5e;
    public static int titleTimeColor = 0xffffffff;
    public static int touchLineColor = 0xffffffff;
    public static int priceColor = 0xffffffff;
    public static int dateColor = 0xff899198;
    public static int dateBgColor = 0;
    public static int dateBgBorderColor = 0;
    /**
     * Keys of cross-mark timeout tasks queued with the scheduler, shared by all instances because
     * the field is static. Each key is taskPrefix followed by taskSeq, and the scheduler task name
     * is the "portfolio_graphic_touchline_time" prefix plus that key. ACTION_DOWN on a shown cross
     * mark removes the last key, taskNeedDeduce removes the matching key, and release clears them
     * all.
     */
    public static ArrayList<String> pendingTaskKeys = new ArrayList<String>();
    /**
     * Incremented after each queued task so keys stay distinct, e.g. the first three cross marks
     * produce task0, task1 and task2.
     */
    public static int taskSeq = 0;
    public static String taskPrefix = "task";
    /**
     * Vertical offset, in pixels, between view coordinates and the chart rects: hit tests shift
     * rects down by it, tap positions are reported with it subtracted, and drawIndicatorLegend
     * sizes its text as a third of it.
     */
    int barHeight = JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.stockdetails_bar_height1);
    int headerHeight = JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.common_vertical_36px);
    /**
     * Wall-clock time of the last ACTION_DOWN in milliseconds. ACTION_UP compares against it to
     * detect a tap of under 400 ms and passes the elapsed time to onFling; a tap sets it back to
     * 0.
     */
    long touchDownTime = 0;
    /**
     * One Paint reused by every draw routine. Each routine sets its own style, color and text
     * size, and some leave a shrunken text size or a changed color behind, so new drawing code
     * must set every attribute it depends on.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GraphGestureCallback gestureCallback = null;
    /**
     * Holds one of the *_MODE constants declared further down; onDraw draws nothing unless it
     * equals CROSS_MARK_MODE.
     */
    private int touchMode = 0;
    /**
     * Set when a second finger lands on a selectable graph type; while it is set, MOVE_MODE moves
     * are not forwarded to onMove. Cleared on the next ACTION_DOWN.
     */
    private boolean multiTouchFlag = false;
    /**
     * Pinch span and focus x captured when zoom starts. Every later move reports the current span
     * divided by oriSpacing, e.g. fingers spreading from 200 px to 300 px give a scale of 1.5,
     * always around the same oriCenterX.
     */
    private float oriSpacing = 0;
    private float oriCenterX = 0;
    private int pointIndex = 0;
    /**
     * Position of the first finger at ACTION_DOWN. Both hit tests, the pan angle, tap distance and
     * fling distance are measured from this point, not from the previous move event.
     */
    private float downX = 0;
    private float downY = 0;
    /**
     * Crosshair position in view coordinates. It is set on ACTION_DOWN and on moves in cross-mark
     * mode, then clamped and snapped by the draw routines, so after a draw it holds the snapped
     * position rather than the raw finger position.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    /**
     * True while the cross mark follows the finger; reported through isGuestureNowUsing and
     * cleared on up, cancel, reset and timeout.
     */
    private boolean isTouching = false;
    /**
     * Posted 400 ms after an ACTION_DOWN inside the gesture rect, and removed on a pan, a second
     * finger, up, cancel or release. If it runs, the press becomes a cross mark.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Renderability is checked again when the runnable fires, because data can change
            // between the finger going down and the 400 ms delay ending.
            if (gestureCallback != null && gestureCallback.isRenderable()) {
                // Blocks every ancestor from intercepting, so a scrolling container cannot take
                // over while the finger drags the crosshair.
                disallowParentIntercept();
                isTouching = true;
                touchMode = CROSS_MARK_MODE;
                // Any exception from the reporting call, including a missing stock or stock code,
                // is swallowed so that it cannot stop the cross mark from appearing.
                try {
                    CBossReporter.reportSingleProperty("sd_crossmark_show_vertical","stockid",gestureCallback.getStockData().mStockCode.toString(12));
                } catch (Exception e) {
                }
                // postInvalidate makes onDraw run again, and it now sees CROSS_MARK_MODE and draws
                // the crosshair at lastTouchX and lastTouchY.
                VerticalGraphTouch.this.postInvalidate();
                gestureCallback.onVisibilityChanged(true);
            }
        }
    };
    /**
     * Per-instance color for the adjustment title drawn by drawMaLegend; refreshColors reloads it
     * together with the static colors.
     */
    private int lightGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);

    /**
     * Both constructors reload the shared static colors from the current skin, so creating any
     * instance updates colors for all existing ones.
     */
    public VerticalGraphTouch(Context context) {
        super(context);
        initColors();
    }



    public VerticalGraphTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    /**
     * Reads each static color from skin resources. Since the fields are static, the most recent
     * call decides the colors of every instance.
     */
    private void initColors() {
        whiteTextColor = SkinResourcesUtils.getColor(R.color.com_white_txt_color);
        priceBorderColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_bg_border_color);
        priceBgColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_bg_color);
        titleColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_title_color);
        graphBgColor = SkinResourcesUtils.getColor(R.color.stock_graph_bg_color);
        titleTimeColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_title_time_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_line_color);
        priceColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_color);
        dateColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_date_color);
        dateBgColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_date_bg_color);
        dateBgBorderColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_date_bg_border_color);
    }

    /**
     * Scheduler callback for a queued timeout. It acts only in CROSS_MARK_MODE and only when
     * taskInfo equals the name built from one of pendingTaskKeys; it then hides the cross mark,
     * removes that task and key, and asks the callback to refresh and report the mark hidden. A
     * taskInfo whose key is no longer listed, for example one already removed by a new touch,
     * changes nothing.
     */
    @Override
    public void taskNeedDeduce(String taskInfo) {
        if (touchMode == CROSS_MARK_MODE) {
            for (String key : pendingTaskKeys) {
                String taskKey = "portfolio_graphic_touchline_time" + key;
                if (taskKey.equals(taskInfo) && touchMode == CROSS_MARK_MODE) {
                    touchMode = NO_TOUCH_MODE;
                    isTouching = false;
                    removeCallbacks(longPressRunnable);
                    VerticalGraphTouch.this.postInvalidate();
                    TPTaskScheduler.shared().removeTask(taskKey);
                    // The break right after this removal is required: continuing the foreach after
                    // changing the list would make its iterator throw
                    // ConcurrentModificationException.
                    pendingTaskKeys.remove(key);
                    if (gestureCallback != null) {
                        gestureCallback.onRefresh();
                        gestureCallback.onVisibilityChanged(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * The callback must be set before gestures or drawing do anything; with a null callback
     * onTouchEvent only passes events to FrameLayout and onDraw draws nothing.
     */
    public void setGraphGuestureRectCallback(GraphGestureCallback callback) {
        gestureCallback = callback;
    }

    public GraphGestureCallback getGuestureRectCallback() {
        return gestureCallback;
    }

    /**
     * Reports whether the cross mark is currently following a finger, logging the value on every
     * call.
     */
    public boolean isGuestureNowUsing() {
        QLog.dd("VerticalGraphTouch", "isGuestureNowUsing mIsTouching--"+isTouching);
        return isTouching;
    }

    /**
     * Returns true for every event, so child views never receive touches and every gesture reaches
     * this view's onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        QLog.dd("VerticalGraphTouch", "onInterceptTouchEvent--" + event.getAction());
        return true;
    }

    /**
     * Walks every ancestor up to the root, not only the direct parent, asking each one not to
     * intercept for the rest of the current gesture.
     */
    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    /**
     * Undoes disallowParentIntercept on every ancestor so scrolling containers can take the
     * gesture again, as on a mostly vertical drag.
     */
    private void allowParentIntercept() {
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
    }

    /**
     * Drops any mode, including a visible cross mark, returns touch control to all ancestors and
     * schedules a redraw; the callback is not notified.
     */
    public void resetState() {
        QLog.dd("VerticalGraphTouch", "resetState NO_TOUCH_MODE");
        touchMode = NO_TOUCH_MODE;
        isTouching = false;
        allowParentIntercept();
        VerticalGraphTouch.this.postInvalidate();
    }

    // Whether the touch-down point lies inside the main (0) or sub (other) chart rect of a chart type that supports it.
    private boolean isTouchInChartRect(int id) {
        if (gestureCallback != null) {
            Rect rect;
            if (id == 0) {
                rect = gestureCallback.getContentRect();
            } else {
                rect = gestureCallback.getBoundsRect();
            }
            int type = gestureCallback.getGraphType();
            // Only the listed graph type codes count: for any other type the method returns false
            // even when the point lies inside the rect, and a null rect also gives false.
            if (rect != null && (type == 2 || type == 1001 || type == 1004 || type == 8 || type == 1007
                    || type == 1010 || type == 13 || type == 1013 || type == 1016 || type == 3
                    || type == 1002 || type == 1005 || type == 9 || type == 1008 || type == 1011
                    || type == 14 || type == 1014 || type == 1017 || type == 5 || type == 1003
                    || type == 1006 || type == 10 || type == 1012 || type == 1009 || type == 15
                    || type == 1018 || type == 1015 || type == 102 || type == 111 || type == 120
                    || type == 103 || type == 112 || type == 121 || type == 104 || type == 113
                    || type == 122 || type == 108 || type == 126 || type == 117 || type == 137
                    || type == 138 || type == 139 || type == 143)) {
                // Comparisons are strict, so a point exactly on an edge is outside. The rect is
                // moved down by barHeight to match view coordinates, e.g. a rect with top 0 and
                // bottom 300 and barHeight 40 accepts 40 < downY < 340.
                if (downX < rect.right && downX > rect.left
                        && downY < rect.bottom + barHeight
                        && downY > rect.top + barHeight)
                    return true;
            }
        }
        return false;
    }

    /**
     * Touch states. ON_TOUCH_MODE means a finger is down but no pan, pinch or cross mark has been
     * decided; NO_TOUCH_MODE also covers touches that start inside the chart rects checked by
     * isTouchInChartRect.
     */
    private static final int NO_TOUCH_MODE = 0;
    private static final int ON_TOUCH_MODE = 1;
    private static final int CROSS_MARK_MODE = 2;
    private static final int MOVE_MODE = 3;
    private static final int ZOOM_MODE = 4;

    /**
     * Gesture state machine over touchMode. DOWN either dismisses a shown cross mark or starts
     * ON_TOUCH_MODE with a pending long press; MOVE turns ON_TOUCH_MODE into a horizontal pan or
     * hands the gesture to the parents; a second finger switches to ZOOM_MODE; UP ends a pan,
     * reports a tap, or queues the cross-mark timeout. Returning true keeps the following events
     * of the gesture in this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the graph shows no data (the callback says it is not renderable), gestures are not
        // handled at all. The multi-touch flag is cleared so that a later gesture does not see a
        // leftover pinch.
        if (gestureCallback != null && !gestureCallback.isRenderable()) {
            multiTouchFlag = false;
            // Even with nothing to draw, ancestors are told not to intercept before the event is
            // passed to FrameLayout.
            disallowParentIntercept();
            QLog.d("VerticalGraphTouch","no touch mode");
            return super.onTouchEvent(event);
        }
        if (gestureCallback != null) {
            int type = gestureCallback.getGraphType();
            // Masking strips the pointer index from the action, so POINTER_DOWN and POINTER_UP
            // match for any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    QLog.dd("VerticalGraphTouch", "onTouchEvent--ACTION_DOWN" + event.getAction());
                    multiTouchFlag = false;
                    downX = event.getX();
                    downY = event.getY();
                    isTouching = false;
                    // On a selectable graph type, a touch that starts in the gesture rect blocks
                    // ancestors from the first event, so a horizontal drag can become a pan before
                    // a scrolling parent claims it.
                    if (GraphViewHelper.isSelectableType(type) && isTouchInCrossRect()) {
                        disallowParentIntercept();
                    }

                    // A touch while a cross mark is shown only dismisses it: the newest pending
                    // timeout is cancelled and its key dropped, and the callback refreshes and
                    // reports the mark hidden. The method returns in both branches, so this press
                    // cannot start a pan, zoom or new long press.
                    if(touchMode==CROSS_MARK_MODE){
                        touchMode = NO_TOUCH_MODE;
                        postInvalidate();
                        ArrayList<String> keys = pendingTaskKeys;
                        if (keys != null) {
                            int size = keys.size();
                            if (size > 0) {
                                // Only the last key is cancelled, e.g. with keys [task0, task1]
                                // the task named with task1 is removed and task0 stays listed
                                // until its own callback or release.
                                String taskKey = "portfolio_graphic_touchline_time" + pendingTaskKeys.get(size - 1);
                                TPTaskScheduler.shared().removeTask(taskKey);
                                pendingTaskKeys.remove(size - 1);
                                if(gestureCallback != null){
                                    gestureCallback.onRefresh();
                                    gestureCallback.onVisibilityChanged(false);
                                }

                            }

                        }
                        // Inside the gesture rect the DOWN is consumed so the rest of this gesture
                        // comes here; outside it the event goes to FrameLayout.
                        if(isTouchInCrossRect()){
                            return true;
                        }else{
                            return super.onTouchEvent(event);
                        }
                    }

                    // Touches inside the content or bounds rect of the chart types listed in
                    // isTouchInChartRect stay in NO_TOUCH_MODE, so no pan, zoom or long press can
                    // start from them; every other touch starts ON_TOUCH_MODE.
                    if(isTouchInChartRect(0)||isTouchInChartRect(1)){
                        touchMode = NO_TOUCH_MODE;
                    }else{
                        touchMode = ON_TOUCH_MODE;
                        // The crosshair starts at the down point, so if the long press fires
                        // before any move the mark appears under the finger.
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        if(isTouchInCrossRect()){
                            // The long press is only armed inside the gesture rect; 400 ms is the
                            // delay, and the same 400 ms bound decides a tap in ACTION_UP.
                            postDelayed(longPressRunnable, 400);
                        }else{
                            removeCallbacks(longPressRunnable);
                        }
                    }
                    // Timestamp read by ACTION_UP for tap detection and fling duration.
                    touchDownTime = System.currentTimeMillis();
                    if(isTouchInCrossRect()){
                        return true;
                    }

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    QLog.dd("VerticalGraphTouch", "onTouchEvent--ACTION_POINTER_DOWN");
                    // Pinch is only possible on selectable graph types and only from
                    // ON_TOUCH_MODE; from MOVE_MODE the flag still stops further pan moves but no
                    // zoom begins.
                    if (GraphViewHelper.isSelectableType(type)) {
                        multiTouchFlag = true;
                        if (touchMode == ON_TOUCH_MODE) {
                            touchMode = ZOOM_MODE;
                            // Span and focus are captured once, when the second finger lands, and
                            // stay fixed for the whole pinch.
                            oriSpacing = GraphViewHelper.getPinchSpan(event);
                            if (event.getPointerCount() == 2) {
                                // The focus is the midpoint of the two fingers, e.g. x 100 and 300
                                // give 200; with three or more pointers only the first finger's x
                                // is used.
                                oriCenterX = (event.getX(0) + event.getX(1)) / 2;
                            } else {
                                oriCenterX = event.getX(0);
                            }
                            QLog.dd("VerticalGraphTouch", "onTouchEvent--turn to ZOOM mode, oriSpacing:" + oriSpacing + ", oriCenterX:" + oriCenterX);

                            // A pinch cancels the pending long press, so it cannot turn into a
                            // cross mark.
                            removeCallbacks(longPressRunnable);
                        }
                    } else {
                        // On graph types that are not selectable, a second finger ends the
                        // gesture's handling by dropping to NO_TOUCH_MODE.
                        multiTouchFlag = false;
                        touchMode = NO_TOUCH_MODE;
                        removeCallbacks(longPressRunnable);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    float y = event.getY();
                    // Distances are measured from the down point, so the pan decision uses the
                    // whole drag so far, not the last step.
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    float dis = (float) Math.sqrt(dx * dx + dy * dy);
                    QLog.dd("VerticalGraphTouch", "onTouchEvent--ACTION_MOVE, touchMode:" + touchMode + ", x:" + x + ", y:" + y);
                    if (touchMode == ON_TOUCH_MODE) {
                        if (GraphViewHelper.isSelectableType(type)) {
                            // The drag angle from horizontal, atan(dy/dx) in degrees, decides:
                            // below 60 degrees and longer than smallPaddingPx becomes a pan, 60
                            // degrees or more returns the gesture to the parents. E.g. dx 30 and
                            // dy 10 give about 18 degrees (pan), dx 10 and dy 30 about 72 degrees
                            // (parent scroll). Short shallow drags stay in ON_TOUCH_MODE.
                            if (Math.atan(dy / dx) * 180 / Math.PI < 60 && dis > GraphViewHelper.smallPaddingPx) {
                                touchMode = MOVE_MODE;
                                if (isTouchInCrossRect()) {
                                    // Starting a pan cancels the pending long press.
                                    removeCallbacks(longPressRunnable);
                                }
                                disallowParentIntercept();
                                return true;
                            } else if (Math.atan(dy / dx) * 180 / Math.PI >= 60) {
                                allowParentIntercept();
                                return super.onTouchEvent(event);
                            }
                        } else {
                            allowParentIntercept();
                            return super.onTouchEvent(event);
                        }
                    } else if (!multiTouchFlag && touchMode == MOVE_MODE) {
                        // Each pan move reports the down x and the current x, both absolute, so
                        // the callback computes the shift from the start of the drag rather than
                        // from the previous move.
                        if (gestureCallback != null) {
                            gestureCallback.onMove(downX, x);
                        }
                    } else {
                        // Scale is the current span over the span at pinch start, e.g. 150 / 100
                        // gives 1.5, always reported with the fixed start focus.
                        if(touchMode==ZOOM_MODE){
                            float newSpacing = GraphViewHelper.getPinchSpan(event);
                            float scale = newSpacing / oriSpacing;
                            QLog.dd("VerticalGraphTouch", "onTouchEvent--ZOOM, scale:" + scale);
                            if (gestureCallback != null) {
                                gestureCallback.onZoom(scale, oriCenterX);
                            }
                        }else if(touchMode == CROSS_MARK_MODE){
                            // In cross-mark mode the finger drags the crosshair; the draw routines
                            // clamp and snap this raw position on the next draw.
                            lastTouchX = event.getX();
                            lastTouchY = event.getY();
                            isTouching = true;
                            VerticalGraphTouch.this.postInvalidate();
                            return true;
                        }else{
                            return super.onTouchEvent(event);
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    QLog.dd("VerticalGraphTouch", "onTouchEvent--ACTION_POINTER_UP");
                    // Lifting any one finger ends a zoom; onZoom(-1, -1) is the call the callback
                    // receives at that point.
                    if (touchMode == ZOOM_MODE) {
                        touchMode = NO_TOUCH_MODE;
                        if (gestureCallback != null) {
                            gestureCallback.onZoom(-1, -1);
                        }
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    QLog.dd("VerticalGraphTouch", "onTouchEvent--ACTION_CANCEL");
                    // Cancel removes the pending long press and hides any cross mark without
                    // queuing a timeout task.
                    removeCallbacks(longPressRunnable);
                    if (touchMode == CROSS_MARK_MODE) {
                        allowParentIntercept();
                        isTouching = false;
                        touchMode = NO_TOUCH_MODE;
                        VerticalGraphTouch.this.postInvalidate();
                        if(isTouchInCrossRect()){
                            return true;
                        }
                    }

                    // Any mode other than a consumed cross mark is reset here.
                    touchMode = NO_TOUCH_MODE;

                    break;
                case MotionEvent.ACTION_UP:
                    QLog.dd("VerticalGraphTouch", "onTouchEvent--ACTION_UP, x:" + event.getRawX() + ", y:" + event.getRawY());
                    removeCallbacks(longPressRunnable);
                    allowParentIntercept();
                    isTouching = false;
                    long time = System.currentTimeMillis();
                    // A pan ends with onMove(0, 0). A fling is reported only when the callback
                    // says zoom is disabled, with the total x distance and elapsed ms, e.g.
                    // lifting 240 px right of the down point after 300 ms gives onFling(240, 300).
                    if (touchMode == MOVE_MODE) {
                        if (gestureCallback != null) {
                            gestureCallback.onMove(0, 0);
                        }
                        if (gestureCallback == null || !gestureCallback.isZoomEnabled()) {
                            float flingDistance = event.getX() - downX;
                            long pastTime = System.currentTimeMillis() - touchDownTime;
                            if (gestureCallback != null) {
                                gestureCallback.onFling(flingDistance, pastTime);
                            }
                        }
                    } else if (time - touchDownTime < 400 && gestureCallback != null
                            && Math.abs(event.getX() - downX) < 10
                            && Math.abs(event.getY() - downY) < 10) {
                        // A tap is a press shorter than 400 ms that moved less than 10 px on each
                        // axis; its y is reported relative to the chart by subtracting barHeight.
                        gestureCallback.onSingleTap(event.getX(), event.getY() - barHeight);
                        touchDownTime = 0;
                        touchMode = NO_TOUCH_MODE;
                        VerticalGraphTouch.this.postInvalidate();
                        if(isTouchInCrossRect()){
                            return true;
                        }
                    } else if (touchMode == CROSS_MARK_MODE) {
                        // After a cross-mark drag the mark stays on screen and a timeout task is
                        // queued under a new key, with 4.0F passed to the scheduler;
                        // taskNeedDeduce clears the mark when that task reports back. E.g. with
                        // taskSeq 3 the key task3 is listed and the task name ends in task3.
                        pendingTaskKeys.add(taskPrefix + taskSeq);
                        TPTaskScheduler.shared().addTask("portfolio_graphic_touchline_time" + taskPrefix + taskSeq, VerticalGraphTouch.this, 4.0F);
                        ++taskSeq;
                        if(isTouchInCrossRect()){
                            return true;
                        }
                    }

                    // The cross-mark branch returns before this line only when the down point was
                    // inside the gesture rect; otherwise the mode is reset here as well while its
                    // queued key stays listed.
                    touchMode = NO_TOUCH_MODE;

                    break;
                default:
                    QLog.dd("VerticalGraphTouch", "onTouchEvent--" + event.getAction());
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    // Whether the touch-down point lies inside the cross-line area.
    private boolean isTouchInCrossRect(){
        Rect r = null;
        if (gestureCallback != null) {
            r = gestureCallback.getGestureRect();
        }
        // The y test places the rect's height below barHeight and ignores the rect's own top, e.g.
        // barHeight 40 and a 500 px tall rect accept 40 < downY < 540. Edges are excluded, and a
        // null callback or rect gives false.
        if (r != null && downX > r.left && downX < r.right
                && downY > barHeight  && downY < barHeight + r.height()) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchMode != CROSS_MARK_MODE) {
            return;
        }

        if (gestureCallback != null) {
            int type = gestureCallback.getGraphType();
            BaseStockData stockData = gestureCallback.getStockData();
            // Lot unit used by most types; stocks for which isHSGP_A_KCB is true get "股" instead.
            // The callback must return non-null stock data for these types, since it is
            // dereferenced directly.
            String lotUnit = "手";
            if (type == 0 || type == 1 || type == 16) {
                drawMinuteCross(canvas, stockData.isHSGP_A_KCB() ? "股" : lotUnit, true);
            } else if (type == 6 || type == 7 || type == 11 || type == 12 || type == 100 || type == 101
                    || type == 135 || type == 136 || type == 164 || type == 165) {
                if (gestureCallback != null) {
                    BaseStockData stock = gestureCallback.getStockData();
                    // Unit by stock kind: "元" when isHKZS holds, an empty unit when isFutures
                    // holds, "股" otherwise, including when the stock data is null.
                    if (stock != null && stock.isHKZS())
                        drawMinuteCross(canvas, "元", true);
                    else if (stock != null && stock.isFutures())
                        drawMinuteCross(canvas, "", true);
                    else
                        drawMinuteCross(canvas, "股", true);
                }else{
                    drawMinuteCross(canvas, "股", true);
                }
            } else if (type == 2 || type == 3 || type == 5) {
                // The last argument selects the date format of the date tip: 0 gives
                // year-month-day, 1 (next branch) adds hour and minute.
                drawKLineCross(canvas, stockData.isHSGP_A_KCB() ? "股" : lotUnit, true, 0);
            } else if (type == 58 || type == 49 || type == 50 || type == 51 || type == 52) {
                drawKLineCross(canvas, stockData.isHSGP_A_KCB() ? "股" : lotUnit, true, 1);
            } else if (type == 8 || type == 9 || type == 13 || type == 14 || type == 102 || type == 103
                    || type == 137 || type == 138 || type == 166 || type == 167) {
                if (gestureCallback != null) {
                    BaseStockData stock = gestureCallback.getStockData();
                    if (stock != null && stock.isHKZS())
                        drawKLineCross(canvas, "元", true, 0);
                    else if (stock != null && stock.isFutures())
                        drawKLineCross(canvas, "", true, 0);
                    else
                        drawKLineCross(canvas, "股", true, 0);
                }else{
                    drawKLineCross(canvas, "股", true, 0);
                }
            } else if (type == 79 || type == 80 || type == 81 || type == 82 || type == 83) {
                if (gestureCallback != null) {
                    BaseStockData stock = gestureCallback.getStockData();
                    if (stock != null && stock.isHKZS())
                        drawKLineCross(canvas, "元", true, 1);
                    else
                        drawKLineCross(canvas, "股", true, 1);
                }else{
                    drawKLineCross(canvas, "股", true, 1);
                }
            } else if (type == 18 || type == 19 || type == 20) {
                // These types always use "手", whatever the stock.
                drawKLineCross(canvas, "手", true, 0);
            } else if (type == 10 || type == 1012 || type == 1009 || type == 15 || type == 1018 || type == 1015
                    || type == 108 || type == 126 || type == 117 || type == 143 || type == 172) {
                if (gestureCallback != null) {
                    BaseStockData stock = gestureCallback.getStockData();
                    if (stock != null && stock.isHKZS())
                        drawNetValueCross(canvas, "元");
                    else if (stock != null && stock.isFutures())
                        drawNetValueCross(canvas, "");
                    else
                        drawNetValueCross(canvas, "股");
                }else{
                    drawNetValueCross(canvas, "股");
                }
            } else if (type == 17 || type == 21) {
                drawFundLineCross(canvas);
            } else if (type == 22) {
                drawGuZhiMinuteCross(canvas);
            } else if (type == 23) {
                drawMoneyFundCross(canvas, 0);
            } else if (type == 24) {
                drawMoneyFundCross(canvas, 1);
            } else if (type == 65 || type == 66 || type == 67 || type == 68) {
                drawFundCompareCross(canvas);
            } else if (type == 53) {
                // isSecond false: no unit is appended and a zero volume is shown as "--".
                drawMinuteCross(canvas, "", false);
            } else if (type == 54 || type == 55 || type == 56) {
                drawKLineCross(canvas, "", false, 0);
            }
        }
    }

    /**
     * Maps 1, 0 and -1 to the rise, unchanged and fall colors; any other value leaves the paint
     * color unchanged.
     */
    private void setStatusColor(int status) {
        switch (status) {
            case 1:
                paint.setColor(ColorFontStyle.getRiseColor());
                break;
            case 0:
                paint.setColor(ColorFontStyle.getNoChangeColor());
                break;
            case -1:
                paint.setColor(ColorFontStyle.getFallColor());
                break;
        }
    }

    /**
     * Status 1 (rise color) when open is above last, -1 when below, 0 when equal or when last is
     * negative. E.g. open 10.5 against last 10.0 gives the rise color. Callers pass the shown
     * value as open and the reference as last; passing 0 as last colors a signed change by its
     * sign.
     */
    private void setCompareColor(float open, float last) {
        int status = 0;
        if (last < 0) {
            status = 0;
        } else {
            if (open > last) {
                status = 1;
            } else if (open < last) {
                status = -1;
            } else {
                status = 0;
            }
        }
        setStatusColor(status);
    }

    /**
     * Honors 2 to 5 decimal digits and falls back to 2 otherwise, e.g. (3, 12.3456) gives "12.346"
     * and (6, 1.5) gives "1.50". String.format uses the default locale, so the decimal separator
     * follows it.
     */
    private String formatPrice(int decimalDigits, float num) {
        switch (decimalDigits) {
            case 2:
                return String.format("%.2f", num);
            case 3:
                return String.format("%.3f", num);
            case 4:
                return String.format("%.4f", num);
            case 5:
                return String.format("%.5f", num);
            default:
                return String.format("%.2f", num);
        }
    }

    /**
     * Below 10,000 the value is truncated to an int; below 100,000,000 it is divided by 10,000
     * with the suffix "万"; above that divided by 100,000,000 with "亿". E.g. 9999.9 gives "9999",
     * 123456 gives "12.35万", 250000000 gives "2.50亿". Negative values fall into the first branch.
     */
    private String formatVolume(float v) {
        if (v < 10000) {
            return String.format("%d", (int) v);
        } else if (v >= 10000 && v < 100000000) {
            return String.format("%.2f万", v / 10000);
        } else {
            return String.format("%.2f亿", v / 100000000);
        }
    }

    /**
     * Minute-chart crosshair. It clamps lastTouchY to the price and bounds areas and draws a price
     * tip and percent tip on the price area or a volume tip on the bounds area, then clamps and
     * snaps lastTouchX to a minute slot, draws the lines and dot, and fills the title row with
     * time, price, change percent, change amount and volume of that point. The value of
     * getDefaultMode serves as the title height added to every rect's y.
     */
    protected void drawMinuteCross(Canvas canvas, String volumeUnit, boolean isSecond) {
        int titleHeight = gestureCallback.getDefaultMode();
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(20);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(2);

        final Rect chartRect = gestureCallback.getContentRect();
        final Rect indicatorRect2 = gestureCallback.getBoundsRect();
        int decimalDigits = gestureCallback.getDecimalDigits();
        // The callback's getters are used as they stand: getRatioX and getRatioY give the top and
        // bottom of the price scale, getMinScale feeds the top and getMaxScale the bottom of the
        // percent scale, and getOffsetX and getOffsetY the top and bottom of the volume scale.
        float max = gestureCallback.getRatioX();
        float min = gestureCallback.getRatioY();
        float maxPercent = gestureCallback.getMinScale();
        float minPercent = gestureCallback.getMaxScale();
        float maxVolume = gestureCallback.getOffsetX();
        float minVolume = gestureCallback.getOffsetY();

        // Any data source that is not GMinuteData, including null, draws nothing.
        if (!(gestureCallback.getDataSource() instanceof GMinuteData)) {
            return;
        }
        GMinuteData minuteData = (GMinuteData) gestureCallback.getDataSource();
        if (minuteData == null) {
            return;
        }
        float right1 = 0;
        float right2 = 0;
        if (chartRect != null && indicatorRect2 != null) {
            // Keeps the crosshair between the top of the price area and the bottom of the bounds
            // area, both moved down by the title height.
            if (lastTouchY < (chartRect.top + titleHeight)) {
                lastTouchY = chartRect.top + titleHeight;
            }

            if (lastTouchY > indicatorRect2.bottom + titleHeight) {
                lastTouchY = indicatorRect2.bottom + titleHeight;
            }
            // The chart keeps 1/40 of its height as padding at top and bottom, so the value range
            // is widened by the same share. E.g. height 400 gives hPadding 10; with max 11 and min
            // 9 the range 2 over 380 px gives vPadding of about 0.053, so the scale runs from
            // about 8.947 to 11.053.
            float hPadding = (chartRect.bottom - chartRect.top) / 40f;
            float vPadding = ((max - min) / (chartRect.height() - 2 * hPadding)) * hPadding;
            max += vPadding;
            min -= vPadding;
            float vPaddingPercent = hPadding * ((maxPercent - minPercent) / (chartRect.height() - 2 * hPadding));
            maxPercent += vPaddingPercent;
            minPercent -= vPaddingPercent;
            // Above the bottom of the price area, the tip value is interpolated linearly from the
            // padded max at the top to the padded min at the bottom, e.g. a touch halfway down
            // shows (max + min) / 2.
            if (lastTouchY < (chartRect.bottom + titleHeight)) {
                //制作y坐标刻度
                String tipStrLeft = formatPrice(decimalDigits, max - (max - min) * (lastTouchY - titleHeight - chartRect.top) / chartRect.height());

                final float ASCENT = paint.ascent();
                final float DESCENT = paint.descent();
                right1 = paint.measureText(tipStrLeft) + 10;
                // The price tip sits at the left edge, centered on the line, with 4 px above and
                // below the text and 18 px added to the text width.
                RectF rect = new RectF(chartRect.left, (int) (lastTouchY - (DESCENT - ASCENT) / 2 - 4)
                        , (int) (chartRect.left + right1 + 8), (int) (lastTouchY + (DESCENT - ASCENT) / 2 + 4));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(priceBgColor);
                canvas.drawRect(rect, paint);


                CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, tipStrLeft, rect, priceColor);
                //制作右侧幅度刻度
                String tipStrRight = String.format("%.2f%%", maxPercent - (maxPercent - minPercent) * (lastTouchY - titleHeight - chartRect.top) / chartRect.height());
                right2 = paint.measureText(tipStrRight) + 10;
                // The percent tip mirrors the price tip at the right edge, with its value
                // interpolated the same way over the padded percent range.
                RectF rect2 = new RectF((int) (chartRect.right - right2 - 8)
                        , (int) (lastTouchY - (DESCENT - ASCENT) / 2 - 4)
                        , chartRect.right
                        , (int) (lastTouchY + (DESCENT - ASCENT) / 2 + 4));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(priceBgColor);
                canvas.drawRect(rect2, paint);

                CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, tipStrRight, rect2, priceColor);


            } else if (lastTouchY > indicatorRect2.top + titleHeight) {
                // Volume tip: the value is interpolated over the bounds rect, negatives are shown
                // as 0, and the box is pushed up when it would pass the bottom. A touch in the gap
                // between the two rects draws no tip.
                float volume = maxVolume - (maxVolume - minVolume) * (lastTouchY - titleHeight - indicatorRect2.top) / indicatorRect2.height();
                String tipStrLeft = formatVolume(volume < 0 ? 0 : volume);
                final float ASCENT = paint.ascent();
                final float DESCENT = paint.descent();
                right1 = paint.measureText(tipStrLeft) + 10;
                int top = (int) (lastTouchY - (DESCENT - ASCENT) / 2 - 4);
                int bottom = (int) (lastTouchY + (DESCENT - ASCENT) / 2 + 4);
                // Pushing the box up keeps its height, e.g. a box from 300 to 330 with a limit of
                // 320 becomes 290 to 320.
                if (bottom > indicatorRect2.bottom + titleHeight) {
                    int clampedBottom = indicatorRect2.bottom + titleHeight;
                    top = clampedBottom - (bottom - top);
                    bottom = clampedBottom;
                }
                RectF rect = new RectF(indicatorRect2.left, top
                        , (int) (indicatorRect2.left + right1 + 4)
                        , bottom);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(priceBgColor);
                canvas.drawRect(rect, paint);

                CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, tipStrLeft, rect, priceColor);
            }
        }

        // The horizontal line stops short of the tips: right1 and right2 are the tip widths, still
        // 0 when a tip was not drawn. With no right tip the 8 px margin is given back so the line
        // reaches the right edge.
        if ((lastTouchY < (chartRect.bottom + titleHeight)) || lastTouchY > (indicatorRect2.top + titleHeight)) {
            float startX = chartRect.left + right1 + 8;
            float endX = chartRect.right - right2 - 8;
            if (right2 == 0) {
                endX += 8;
            }
            paint.setColor(touchLineColor);
            canvas.drawLine(startX, lastTouchY, endX, lastTouchY, paint);
        }

        Rect rect1 = gestureCallback.getGestureRect();
        int pointIndex = 0;
        if (rect1 != null) {
            if (lastTouchX < chartRect.left) {
                lastTouchX = chartRect.left;
            }
            if (lastTouchX > chartRect.right) {
                lastTouchX = chartRect.right;
            }
            if(minuteData!=null){
                // startIndex is used as the number of slots across the chart and pointCount as the
                // number of points with data; slots are spread so the first is at the left edge
                // and the last at the right. E.g. width 480 and 241 slots give 2 px per slot.
                int minuteCount = minuteData.startIndex;
                int minuteWndCount = minuteData.pointCount;
                float unitWidth = (float) chartRect.width() / (minuteCount - 1);
                float rightX = chartRect.right ;
                // With fewer points than slots the crosshair cannot go past the last point, e.g.
                // 100 points stop it at left + 99 * unitWidth.
                if (minuteCount > minuteWndCount) {
                    rightX = chartRect.left + (minuteWndCount - 1) * unitWidth;
                }
                if (lastTouchX > rightX) {
                    lastTouchX = rightX ;
                }
                // Adding 0.1 before truncating lets a position just short of a slot snap to it,
                // e.g. 2.95 slots give index 3 while 2.85 stays at 2.
                pointIndex = (int) ((lastTouchX - chartRect.left) / unitWidth + 0.1f);
                // The index is clamped to both counts; validPoint below still checks it against
                // the length of the points array before any point is read.
                if (pointIndex >= minuteCount) {
                    pointIndex = minuteCount - 1;
                }
                if (pointIndex >= minuteWndCount) {
                    pointIndex = minuteWndCount - 1;
                }
            }

            canvas.drawLine(lastTouchX, rect1.top + titleHeight, lastTouchX, rect1.bottom + titleHeight, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(lastTouchX, lastTouchY, 5, paint);
        // The title row is painted over with the background color so the values of the touched
        // point replace the normal header.
        Rect rect = new Rect(0, 0, getWidth(), titleHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(graphBgColor);
        canvas.drawRect(rect, paint);
        float textSize = titleHeight / 3f;
        paint.setTextSize(textSize);
        paint.setColor(titleTimeColor);

        // Baseline that centers one line of text in the title row: half the title height plus half
        // the text height.
        int deltaY = (int) ((titleHeight / 2) + (paint.descent() - paint.ascent()) / 2);
        if (pointIndex < 0) {
            pointIndex = 0;
        }
        boolean validPoint = false;
        // Without a valid point the labels are still drawn but every value is left out.
        if (minuteData.points != null && minuteData.points.length > 0 && pointIndex < minuteData.points.length) {
            validPoint = true;
        }
        if (validPoint) {
            String timeStr = String.format("%02d:%02d", minuteData.points[pointIndex].hour, minuteData.points[pointIndex].minute);
            canvas.drawText(timeStr, 20, deltaY, paint);
        }

        int status = 0;
        if (validPoint) {
            // Status compares the point's price with yOffset, which also serves as the base of the
            // change amount below; above it gives the rise color.
            if (minuteData.points[pointIndex].price > minuteData.yOffset) {
                status = 1;
            } else if (minuteData.points[pointIndex].price < minuteData.yOffset) {
                status = -1;
            } else {
                status = 0;
            }
        }
        paint.setColor(titleColor);
        // The header is split into units of width / 4.7, with labels at 0.7, 1.7, 2.7 and 3.7
        // units. E.g. width 1080 gives uint 229 and labels at about 160, 389, 618 and 847 px.
        int uint = (int) (getWidth() / 4.7f);
        canvas.drawText("价", (int) (uint * 0.7), deltaY, paint);

        setStatusColor(status);
        if (validPoint) {
            String priceStr = formatPrice(decimalDigits, minuteData.points[pointIndex].price);
            float priceStrX = uint * 0.7f + paint.measureText("价") + 20;
            // Shrinks the text 2 px at a time until the value plus a 10 px margin ends before the
            // next label column; the smaller size stays on the paint until the next label resets
            // it.
            while (paint.measureText(priceStr) + priceStrX + 10 > uint * 1.7) {
                float textSizeNew = paint.getTextSize();
                paint.setTextSize(textSizeNew - 2);
            }
            canvas.drawText(priceStr, priceStrX, (titleHeight / 2) + (paint.descent() - paint.ascent()) / 2, paint);
        }

        paint.setTextSize(textSize);
        paint.setColor(titleColor);
        canvas.drawText("幅", (int) (uint * 1.7), deltaY, paint);

        setStatusColor(status);
        if (validPoint) {
            // A plus sign is added only to positive values; negative ones already carry their
            // minus sign from the format.
            String zhangfuStr = String.format("%.02f%%", minuteData.points[pointIndex].changePercent);
            if (minuteData.points[pointIndex].changePercent > 0)
                zhangfuStr = "+" + zhangfuStr;

            float zhangfuStrX = uint * 1.7f + paint.measureText("幅") + 20;
            while (paint.measureText(zhangfuStr) + zhangfuStrX + 10 > uint * 2.7) {
                float textSizeNew = paint.getTextSize();
                paint.setTextSize(textSizeNew - 2);
            }
            canvas.drawText(zhangfuStr, zhangfuStrX, deltaY, paint);
        }

        paint.setTextSize(textSize);
        paint.setColor(titleColor);
        canvas.drawText("额", (int) (2.7 * uint), deltaY, paint);

        setStatusColor(status);
        if (validPoint) {
            // Change amount is the point's price minus yOffset, formatted with the same decimal
            // digits as the price.
            String changeStr = formatPrice(decimalDigits, minuteData.points[pointIndex].price - minuteData.yOffset);
            if (minuteData.points[pointIndex].price - minuteData.yOffset > 0) {
                changeStr = "+" + changeStr;
            }
            float changeStrX = uint * 2.7f + paint.measureText("额") + 20;
            while (paint.measureText(changeStr) + changeStrX + 10 > uint * 3.7) {
                float textSizeNew = paint.getTextSize();
                paint.setTextSize(textSizeNew - 2);
            }
            canvas.drawText(changeStr, changeStrX, deltaY, paint);
        }

        paint.setTextSize(textSize);
        paint.setColor(titleColor);

        // The volume column is only drawn for stock data that isVolumeSupported accepts.
        boolean supportVolume = isVolumeSupported(gestureCallback.getStockData());
        if (supportVolume) {
            String TmpStr = "量";
            float tempValue = 0;

            SpannableString style = null;
            if (validPoint) {
                tempValue = minuteData.points[pointIndex].volume;
                // For stocks where isHSGP_A_KCB or isHSGP_A_CYB holds, the label gets a second
                // character chosen by time: 15:06 or later uses "固", anything earlier "竞", drawn
                // at half size through the span on that character.
                if (gestureCallback.getStockData().isHSGP_A_KCB()
                        || gestureCallback.getStockData().isHSGP_A_CYB()) {
                    if (minuteData.points[pointIndex].hour == 15 && minuteData.points[pointIndex].minute >= 6) {
                        TmpStr = "量固";
                    } else {
                        TmpStr = "量竞";
                    }
                    style = new SpannableString(TmpStr);
                    style.setSpan(new AntiRelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            paint.setColor(titleColor);
            if (style == null) {
                canvas.drawText("量", (int) (uint * 3.7), deltaY, paint);
            } else {
                // A StaticLayout is needed to render the span. The canvas is moved so the layout's
                // top sits where the top of plain drawText would be, keeping both label paths
                // aligned.
                TextPaint textPaint = new TextPaint(paint);
                StaticLayout layout = new StaticLayout(style, textPaint, (int) paint.measureText(TmpStr),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                canvas.save();
                canvas.translate((int) (uint * 3.7f), titleHeight / 2f + (paint.descent() - paint.ascent()) / 2 + paint.ascent());
                layout.draw(canvas);
                canvas.restore();
            }

            paint.setColor(titleTimeColor);
            String totalStr = formatVolume(tempValue);
            // For isSecond the unit is always appended; otherwise no unit is added and a "0"
            // volume becomes "--".
            if (!isSecond) {
                if (totalStr.equals("0"))
                    totalStr = "--";
            } else {
                totalStr += volumeUnit;
            }
            float tmpStrWidth = paint.measureText(TmpStr);
            // The volume must fit within one unit minus the label width and 30 px; textSize is
            // lowered 1 px at a time and the local keeps the lowered value.
            float rightBound = uint - tmpStrWidth - 30;
            while (paint.measureText(totalStr) > rightBound) {
                textSize--;
                paint.setTextSize(textSize);
            }
            canvas.drawText(totalStr, (int) (uint * 3.7) + tmpStrWidth + 20, deltaY, paint);
        }
    }

    /**
     * Draws the value tip for a sub-chart rect at lastTouchY; drawKLineCross and drawNetValueCross
     * pass index 1 with the bounds rect and 2 with the second indicator rect. The three
     * one-element arrays are out parameters: the tip width is written as suffix and prefix width
     * and the text height as height, and the side not used is zeroed so the caller's horizontal
     * line starts or ends beside the tip.
     */
    private void drawIndicatorTip(Canvas canvas, GKlinesData klinesData, Rect mainRect, Rect rect,
                   int index, float[] tmpRightPriceIndicatorSuffixWidthRef,
                   float[] tmpRightPriceIndicatorPrefixWidthRef,
                   float[] tmpRightPriceIndicatorHeightRef
                   ) {

        String valueText = IndicatorGraphUtils.getValueAtY(index, klinesData, rect,
                lastTouchY, barHeight,gestureCallback);

        // 制作指标坐标刻度
        final float ascent = paint.ascent();
        // Unlike the minute tips, this box has no extra padding: it is exactly the text height,
        // centered on the line.
        final float descent = paint.descent();
        tmpRightPriceIndicatorSuffixWidthRef[0] = paint.measureText(valueText) + 10;
        tmpRightPriceIndicatorPrefixWidthRef[0] = tmpRightPriceIndicatorSuffixWidthRef[0];
        tmpRightPriceIndicatorHeightRef[0] = descent - ascent;
        int top = (int) (lastTouchY - tmpRightPriceIndicatorHeightRef[0] / 2);
        int bottom = (int) (lastTouchY + tmpRightPriceIndicatorHeightRef[0] / 2);
        int left = rect.left;
        int right = (int) (left + tmpRightPriceIndicatorSuffixWidthRef[0]);
        // Pushing the box up keeps its height so it stays inside the rect's bottom edge.
        if (bottom > rect.bottom + barHeight) {
            int clampedBottom = rect.bottom + barHeight;
            top = clampedBottom - (bottom - top);
            bottom = clampedBottom;
        }

        // The tip goes to the side away from the finger: in the left half of the main rect it
        // moves to the right edge and the suffix width is zeroed, otherwise it stays at the left
        // and the prefix width is zeroed. E.g. with a main rect from 0 to 1000, lastTouchX 300
        // puts the tip on the right.
        if (lastTouchX < (mainRect.left + mainRect.right) / 2) {
            right = rect.right;
            left = (int) (right - tmpRightPriceIndicatorSuffixWidthRef[0]);
            tmpRightPriceIndicatorSuffixWidthRef[0] = 0;
        } else {
            tmpRightPriceIndicatorPrefixWidthRef[0] = 0;
        }
        RectF rect2 = new RectF(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(priceBgColor);
        canvas.drawRect(rect2, paint);
        CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, valueText, rect2, priceColor);
    }

    /**
     * K-line crosshair. It snaps lastTouchX into a candle's band, draws the date tip under the
     * price area, reports the touched data index through onSelect, redraws the legends and tag for
     * that candle, then clamps lastTouchY, draws the value tip, horizontal line and dot, and fills
     * a two-row header. The type argument picks the date format: 0 for date only, 1 for date and
     * time.
     */
    protected void drawKLineCross(Canvas canvas, String volumeUnit, boolean isSecond, int type) {
        if (canvas == null || volumeUnit == null) {
            return;
        }

        int titleHeight = gestureCallback.getDefaultMode();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(2);

        final Rect mainRect = gestureCallback.getContentRect();
        final Rect volumeRect = gestureCallback.getBoundsRect();
        final Rect indicatorRect1 = gestureCallback.getIndicatorRect();
        final Rect indicatorRect2 = gestureCallback.getIndicatorRect2();
        int decimalDigits = gestureCallback.getDecimalDigits();
        float mainMax = gestureCallback.getRatioX();
        float mainMin = gestureCallback.getRatioY();
        float[] tmpRightPriceIndicatorSuffixWidth = new float[1];
        float[] tmpRightPriceIndicatorHeight = new float[1];
        float[] tmpRightPriceIndicatorPrefixWidth = new float[1];

        if (!(gestureCallback.getDataSource() instanceof GKlinesData)) {
            return;
        }
        GKlinesData klinesData = (GKlinesData) gestureCallback.getDataSource();
        // totalCount is capped at the window count; the header values are drawn only when the
        // index is below it.
        int totalCount = klinesData.verticalFullShowCount;
        int wndCount = klinesData.verticalWndShowCount;
        if (totalCount > wndCount) {
            totalCount = wndCount;
        }
        int wndLeft = klinesData.verticalWndDataLeftPos;

        // The gaps between the price area and the bounds rect, and between the bounds rect and the
        // second indicator rect, are painted with the background color.
        final Rect mainVolumeGapRect = new Rect(mainRect.left, mainRect.bottom + titleHeight + 2, mainRect.right, volumeRect.top + titleHeight - 2);
        paint.setColor(graphBgColor);
        canvas.drawRect(mainVolumeGapRect, paint);

        if (indicatorRect2 != null) {
            final Rect volumeIndicatorGapRect = new Rect(indicatorRect2.left, volumeRect.bottom + titleHeight + 2, indicatorRect2.right, indicatorRect2.top + titleHeight - 2);
            canvas.drawRect(volumeIndicatorGapRect, paint);
        }

        // Layout key passed to ScaleProxyVirtical.getRect: 7 without a second indicator rect, 9
        // with one; drawIndicatorArea receives the same key.
        int indicatorIndexCount = 7;
        if (indicatorRect2 != null) {
            indicatorIndexCount = 9;
        }
        final Rect indicatorRect = gestureCallback.getGestureRect();
        int index = 0;
        GKlineItem item = null;
        if (indicatorRect != null) {
            if (lastTouchX < mainRect.left) {
                lastTouchX = mainRect.left;
            }
            if (lastTouchX > mainRect.right) {
                lastTouchX = mainRect.right;
            }
            if (klinesData != null) {
                int klineCount = klinesData.verticalFullShowCount;
                int klineWndCount = klinesData.verticalWndShowCount;
                // K-line slots divide the width by the count, not the count minus 1 as the line
                // charts do, so each candle owns a band unitWidth wide.
                float unitWidth = (float)mainRect.width() / klineCount;
                float rightX = mainRect.right;
                if (klineCount > klineWndCount) {
                    rightX = mainRect.left + klineWndCount * unitWidth;
                }
                // Past the last candle the x moves back half a band into that candle. E.g. 60
                // candles with a window of 50, 10 px bands and left 0: rightX is 500, so x 600
                // becomes 495 and index 49.
                if (lastTouchX > rightX) {
                    lastTouchX = rightX - unitWidth/2;
                }
                index = (int) ((lastTouchX - mainRect.left) / unitWidth + 0.1f);
                if (index >= klineCount) {
                    index = klineCount - 1;
                }

                if (index >= klineWndCount) {
                    index = klineWndCount - 1;
                }
                // The crosshair snaps to 0.375 of the candle's band, e.g. index 49 with 10 px
                // bands and left 0 gives x 493.75.
                lastTouchX = mainRect.left + (index + .375f)* unitWidth;
            }

            GKlinesArray kline = klinesData.klines;
            // The window offset turns the on-screen index into a data index; if kline.get returns
            // null the draw stops before the date tip and header.
            int dataIndex = wndLeft + index;
            item = kline.get(dataIndex);
            if (item == null) {
                return;
            }

            String dateStr = "";
            if (type == 0) {
                dateStr = String.format("%04d-%02d-%02d", item.getYear(), item.getMonth(), item.getDay());
            } else if (type == 1) {
                dateStr = String.format("%04d-%02d-%02d %02d:%02d", item.getYear(), item.getMonth(), item.getDay(),
                        item.monthKey, item.dayKey);
            }

            // The date tip fills from the bottom of the price area down to the top of a
            // ScaleProxyVirtical layout rect plus the title height, centered on the crosshair.
            RectF fhRect = ScaleProxyVirtical.getRect(indicatorIndexCount, 9);
            float indicatorHeight = titleHeight;
            paint.setTextSize(indicatorHeight / 3f);
            float indicatorWidth = paint.measureText(dateStr) + 10 + 10;
            int bottoY = mainRect.bottom + titleHeight;
            int arcRectTop = (int) (fhRect.top + indicatorHeight);
            int left = (int) (lastTouchX - indicatorWidth / 2);
            int right = (int) (left + indicatorWidth);
            // The tip is shifted to stay inside the main rect's width, e.g. a 120 px tip centered
            // at x 30 with left 0 spans 0 to 120.
            if (left < mainRect.left) {
                left = mainRect.left;
                right = (int) indicatorWidth + left;
            }
            if (right > mainRect.right) {
                right = mainRect.right;
                left = right - (int) indicatorWidth;
            }
            RectF indicatorRectF = new RectF(left, bottoY, right, arcRectTop);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dateBgColor);
            canvas.drawRect(indicatorRectF, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, dateStr, indicatorRectF, dateColor);

            if (gestureCallback != null) {
                // The data index, not the on-screen index, is passed on, so the callback can use
                // it directly against the full kline array.
                gestureCallback.onSelect(dataIndex);
            }


            paint.setColor(touchLineColor);
            // The vertical line is drawn in two pieces that skip the date tip.
            canvas.drawLine(lastTouchX, indicatorRect.top + titleHeight, lastTouchX, bottoY, paint);
            canvas.drawLine(lastTouchX, arcRectTop, lastTouchX, indicatorRect.bottom + titleHeight, paint);
            // The row above the price area is cleared so the legend for the touched candle is
            // drawn over a blank row.
            final Rect titleRowRect = new Rect(mainRect.left, titleHeight, mainRect.right, mainRect.top + titleHeight);
            paint.setColor(graphBgColor);
            canvas.drawRect(titleRowRect, paint);


            RectF legendBounds = ScaleProxyVirtical.getRect(7, 15);

            Rect rect1 = new Rect(mainRect.left, indicatorRect1.top, (int) legendBounds.right, indicatorRect1.bottom);

            int offset;
            // horizontalAxisLength serves as the main indicator code here: 274 selects the MA
            // legend, any other value the generic indicator legend with type 0. The returned text
            // height positions the tag below.
            if (klinesData.horizontalAxisLength == 274) {
                offset = drawMaLegend(canvas, titleHeight, rect1, klinesData, item);
            } else {
                offset = drawIndicatorLegend(canvas, paint, klinesData, item, 0, rect1);
            }

            if (null != item.tag) {

                // The tag box goes in the half opposite the finger and is sized to the text plus
                // 18 px; if it would pass the far edge it is cut at the rect with a 10 px margin
                // and made taller by 1.2 times the legend height to hold wrapped text.
                float tmpTagBgRectTop = 10 + mainRect.top + offset * 2.5f + indicatorHeight - paint.descent();
                int tagStrWidth = (int) (paint.measureText(item.tag) + 18);
                float tagBgRectLeft;
                float tagBgRectRight;
                float tagBgRectTop;
                float tagBgRectBottom;
                boolean multiLine;
                if (lastTouchX > (mainRect.left + mainRect.right) / 2) {
                    tagBgRectLeft = mainRect.left + 10;
                    tagBgRectTop = mainRect.top + offset * 1.5f + indicatorHeight + 2;
                    tagBgRectRight = mainRect.left + tagStrWidth;
                    tagBgRectBottom = mainRect.top + titleHeight + offset * 2.5f + 10;
                    if (tagBgRectRight >= mainRect.right) {
                        tagBgRectRight = mainRect.right - 10;
                        multiLine = true;
                        tagBgRectBottom = (float) (tagBgRectBottom + offset * 1.2);
                    } else {
                        multiLine = false;
                    }
                } else {
                    tagBgRectTop = mainRect.top + offset * 1.5f + indicatorHeight + 2;
                    tagBgRectBottom = mainRect.top + titleHeight + offset * 2.5f + 10;
                    tagBgRectRight = mainRect.right - 10;
                    tagBgRectLeft = mainRect.right - tagStrWidth;
                    if (tagBgRectLeft <= mainRect.left) {
                        tagBgRectLeft = mainRect.left + 10;
                        tagBgRectBottom = (float) (tagBgRectBottom + offset * 1.2);
                        multiLine = true;
                    } else {
                        multiLine = false;
                    }
                }
                paint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_fhcontent_bg_color));
                canvas.drawRect(tagBgRectLeft,tagBgRectTop,tagBgRectRight,tagBgRectBottom,paint);

                int tagTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_fhcontent_text_color);
                paint.setColor(tagTextColor);

                // Wrapped tags use a StaticLayout as wide as the box; single-line tags use
                // drawText on the baseline worked out above.
                if (multiLine) {
                    TextPaint textPaint = new TextPaint(paint);
                    StaticLayout layout = new StaticLayout(item.tag, textPaint,  (int)(tagBgRectRight - tagBgRectLeft),
                            Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    canvas.save();
                    canvas.translate(tagBgRectLeft + 5,  tagBgRectTop + 2);
                    layout.draw(canvas);
                    canvas.restore();
                }else{
                    canvas.drawText(item.tag, tagBgRectLeft + 5, tmpTagBgRectTop, paint);
                }
            }

            //画指标
            drawIndicatorArea(canvas, paint, klinesData, item, indicatorIndexCount,1);

            // The second indicator area's legend is drawn only when the callback provides a second
            // indicator rect.
            if (indicatorRect2 !=null ) {
                drawIndicatorArea(canvas, paint, klinesData, item, indicatorIndexCount,2);

            }
        }
        // When there is no gesture rect, no item was loaded and the rest of the crosshair is
        // skipped.
        if (item == null)
            return;

        if (mainRect != null && volumeRect != null) {
            // Clamps lastTouchY from the top of the price area down to the bottom of the lowest
            // rect present: the second indicator rect when it exists, otherwise the bounds rect.
            if (lastTouchY < mainRect.top + titleHeight) {
                lastTouchY = mainRect.top + titleHeight;
            }

            if(indicatorRect2==null) {
                if (lastTouchY > volumeRect.bottom + titleHeight) {
                    lastTouchY = volumeRect.bottom + titleHeight;
                }
            }else{
                if (lastTouchY > (indicatorRect2.bottom + titleHeight)) {
                    lastTouchY = indicatorRect2.bottom + titleHeight;
                }
            }
            float hPadding = (mainRect.bottom - mainRect.top) / 40f;
            float vPadding = ((mainMax - mainMin) / (mainRect.height() - 2 * hPadding)) * hPadding;
            mainMax += vPadding;
            mainMin -= vPadding;
            // Price tip on the padded price scale, as in drawMinuteCross, but placed on the side
            // away from the finger.
            if (lastTouchY < (mainRect.bottom + titleHeight)) {
                //制作y坐标刻度
                String tipStr = formatPrice(decimalDigits, mainMax - (mainMax - mainMin) * (lastTouchY - titleHeight - mainRect.top) / mainRect.height());
                final float ascent = paint.ascent();
                final float descent = paint.descent();
                tmpRightPriceIndicatorSuffixWidth[0] = paint.measureText(tipStr) + 10;
                tmpRightPriceIndicatorPrefixWidth[0] = tmpRightPriceIndicatorSuffixWidth[0];
                tmpRightPriceIndicatorHeight[0] = descent - ascent;
                int top = (int) (lastTouchY - tmpRightPriceIndicatorHeight[0] / 2);
                int bottom = (int) (lastTouchY + tmpRightPriceIndicatorHeight[0] / 2);
                int left = indicatorRect.left;
                int right = (int) (left + tmpRightPriceIndicatorSuffixWidth[0]);
                // The tip width is recorded on one side only, so the horizontal line below ends at
                // the tip on that side and reaches the edge on the other.
                if (lastTouchX < (mainRect.left + indicatorRect.right) / 2) {
                    right = indicatorRect.right;
                    left = (int) (right - tmpRightPriceIndicatorSuffixWidth[0]);
                    tmpRightPriceIndicatorSuffixWidth[0] = 0;
                } else {
                    tmpRightPriceIndicatorPrefixWidth[0] = 0;
                }
                RectF rect4 = new RectF(left, top, right, bottom);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(priceBgColor);
                canvas.drawRect(rect4, paint);
                CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, tipStr, rect4, priceColor);
            } else if (lastTouchY > volumeRect.top + titleHeight&&lastTouchY <= (volumeRect.bottom + titleHeight)) {
                // In the bounds rect or the second indicator rect the tip value comes from
                // IndicatorGraphUtils through drawIndicatorTip; touches in the gaps between rects
                // draw no tip and no line.
                drawIndicatorTip(canvas, klinesData,mainRect,volumeRect,1,tmpRightPriceIndicatorSuffixWidth,tmpRightPriceIndicatorPrefixWidth,tmpRightPriceIndicatorHeight);
            } else if(indicatorRect2!=null&& lastTouchY > indicatorRect2.top + titleHeight &&lastTouchY <= (indicatorRect2.bottom + titleHeight)){
                drawIndicatorTip(canvas, klinesData,mainRect,indicatorRect2,2,tmpRightPriceIndicatorSuffixWidth,tmpRightPriceIndicatorPrefixWidth,tmpRightPriceIndicatorHeight);
            }
        }

        paint.setColor(touchLineColor);

        // In the price area the line spans the gesture rect's width, in the lower areas the main
        // rect's width; in each case the tip's width is cut from its side.
        if (lastTouchY < (mainRect.bottom + titleHeight)) {
            float startX = indicatorRect.left + tmpRightPriceIndicatorSuffixWidth[0];
            float endX = indicatorRect.right - tmpRightPriceIndicatorPrefixWidth[0];
            canvas.drawLine(startX, lastTouchY, endX, lastTouchY, paint);
        } else if (lastTouchY > (volumeRect.top + titleHeight) && lastTouchY <= (volumeRect.bottom + titleHeight)) {
            float startX = mainRect.left + tmpRightPriceIndicatorSuffixWidth[0];
            float endX = mainRect.right - tmpRightPriceIndicatorPrefixWidth[0];
            canvas.drawLine(startX, lastTouchY, endX, lastTouchY, paint);
        }else if(indicatorRect2!=null&&lastTouchY > (indicatorRect2.top + titleHeight) && lastTouchY <= (indicatorRect2.bottom + titleHeight)) {
            float startX = mainRect.left + tmpRightPriceIndicatorSuffixWidth[0];
            float endX = mainRect.right - tmpRightPriceIndicatorPrefixWidth[0];
            canvas.drawLine(startX, lastTouchY, endX, lastTouchY, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(lastTouchX, lastTouchY, 5, paint);
        Rect rect = new Rect(0, 0, getWidth(), titleHeight);
        paint.setColor(graphBgColor);
        canvas.drawRect(rect, paint);
        float textSize = titleHeight / 3f;
        paint.setTextSize(textSize);
        paint.setColor(titleColor);

        // The header uses four units of width / 4.2 and two text rows: deltaY1 centers text in the
        // top half and deltaY2 is half a title height lower. E.g. titleHeight 120 puts the rows at
        // 30 and 90 plus half the text height.
        int uint = (int) (getWidth() / 4.2f);

        float descent = paint.descent();
        float ascent = paint.ascent();
        // Integer division by 4 and by 2 on titleHeight truncates, e.g. a titleHeight of 121 is
        // treated as 30 and 60 here.
        int deltaY1 = (int) ((titleHeight / 4) + (descent - ascent) / 2);
        int deltaY2 = titleHeight / 2 + deltaY1;
        int openX = 20;
        int highX = uint + 20;
        int zhangfuX = uint * 2 + 20;
        int totalX = uint * 3;

        boolean supportVolume = isVolumeSupported(gestureCallback.getStockData());
        SpannableString style = null;
        String TmpStr;
        // && binds tighter than ||, so this reads: (klinesData.stockData is non-null and
        // isHSGP_A_KCB) or the callback's stock isHSGP_A_CYB. In both cases the third character of
        // the volume label is drawn at half size.
        if (klinesData.stockData!=null && klinesData.stockData.isHSGP_A_KCB()
                ||gestureCallback.getStockData().isHSGP_A_CYB()) {
            style = new  SpannableString("成交竞");
            style.setSpan(new AntiRelativeSizeSpan(0.5f),2,3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TmpStr = "成交竞";
        } else {
            TmpStr = "成交";
        }

        // Labels only; the values below are drawn in the same slots, and which item field feeds
        // each slot is set line by line further down.
        canvas.drawText("开", openX, deltaY1, paint);
        canvas.drawText("收", openX, deltaY2, paint);
        canvas.drawText("高", highX, deltaY1, paint);
        canvas.drawText("低", highX, deltaY2, paint);
        canvas.drawText("幅", zhangfuX, deltaY1, paint);
        canvas.drawText("额", zhangfuX, deltaY2, paint);
        if (supportVolume) {
            if (style == null) {
                canvas.drawText("成交", totalX, deltaY1, paint);
            } else {
                TextPaint textPaint = new TextPaint(paint);
                StaticLayout layout = new StaticLayout(style, textPaint, (int) paint.measureText(TmpStr),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                canvas.save();
                canvas.translate((int) (uint * 3f), ascent + deltaY1);
                layout.draw(canvas);
                canvas.restore();
            }
        }


        // Second label in the volume column: "换手" when isHSGP holds and labelType is 2 or less,
        // "持仓" for futures, "振幅" otherwise. For UKZS stocks (and for "振幅" also FTSE) it moves to
        // the top row, which is free because isVolumeSupported hides the volume label for them.
        if (klinesData.stockData.isHSGP() && klinesData.labelType <= 2) {
            canvas.drawText("换手", totalX, gestureCallback.getStockData().isUKZS()?deltaY1:deltaY2, paint);
        } else if (klinesData.stockData.isFutures()) {
            canvas.drawText("持仓", totalX, deltaY2, paint);
        } else {
            canvas.drawText("振幅", totalX, gestureCallback.getStockData().isUKZS()||gestureCallback.getStockData().isFTSE()?deltaY1:deltaY2, paint);
        }
        // The reference value is the previous item's lowPrice, this item's ratio when there is no
        // previous item, and this item's highPrice when that result is not positive.
        if (index < totalCount) {
            GKlineItem preItem = klinesData.klines.get(wndLeft + index - 1);
            float previous = 0;
            if (preItem != null) {
                previous = preItem.lowPrice;
            } else {
                previous = item.ratio;
            }
            if (previous <= 0) {
                previous = item.highPrice;
            }
            final float textSize2 = paint.getTextSize();

            setCompareColor(item.highPrice, previous);
            String openStr = formatPrice(decimalDigits, item.highPrice);
            // Each value shrinks the paint 1 px at a time until it ends before the next column.
            // The size is not restored between values, so once one value shrinks every later value
            // uses the smaller size; the 0.00001 floor stops the loop at zero size.
            while (paint.getTextSize() > 0.00001 && paint.measureText("开") + 20 + 20 + paint.measureText(openStr) >= highX) {
                paint.setTextSize(paint.getTextSize() - 1);
            }

            canvas.drawText(openStr, paint.measureText("开") + 20 + 20, deltaY1, paint);

            setCompareColor(item.lowPrice, previous);
            String closeStr = formatPrice(decimalDigits, item.lowPrice);
            while (paint.getTextSize() > 0.00001 && paint.measureText("收") + 20 + 20 + paint.measureText(closeStr) >= highX) {
                paint.setTextSize(paint.getTextSize() - 1);
            }
            canvas.drawText(closeStr, paint.measureText("收") + 20 + 20, deltaY2, paint);

            setCompareColor(item.openPrice, previous);
            String highStr = formatPrice(decimalDigits, item.openPrice);
            while (paint.getTextSize() > 0.00001 && paint.measureText("高") + highX + 20 + paint.measureText(highStr) >= zhangfuX) {
                paint.setTextSize(paint.getTextSize() - 1);
            }
            canvas.drawText(highStr, paint.measureText("高") + highX + 20, deltaY1, paint);

            setCompareColor(item.closePrice, previous);
            String lowStr = formatPrice(decimalDigits, item.closePrice);
            while (paint.getTextSize() > 0.00001 && paint.measureText("低") + highX + 20 + paint.measureText(lowStr) >= zhangfuX) {
                paint.setTextSize(paint.getTextSize() - 1);
            }
            canvas.drawText(lowStr, highX + paint.measureText("低") + 20, deltaY2, paint);

            setCompareColor(item.lowPrice, previous);
            String zhangfu;
            // Percent change is (lowPrice - previous) * 100 / previous, e.g. 10.5 against 10.0
            // gives "+5.00%". A non-positive previous, possible only when highPrice is also
            // non-positive, shows "--" in the unchanged color.
            if (previous > 0) {
                zhangfu = formatPrice(2, (item.lowPrice - previous) * 100 / previous) + "%";
                if (item.lowPrice - previous > 0) {
                    zhangfu = "+" + zhangfu;
                }
            } else {

                setStatusColor(0);
                zhangfu = "--";
            }
            canvas.drawText(zhangfu, zhangfuX + paint.measureText("幅") + 20, deltaY1, paint);

            setCompareColor(item.lowPrice, previous);
            String changeStr = formatPrice(decimalDigits, item.lowPrice - previous);
            if (item.lowPrice - previous > 0 && previous > 0) {
                changeStr = "+" + changeStr;
            }
            while (paint.getTextSize() > 0.00001 && zhangfuX + paint.measureText("额") + 20 + paint.measureText(changeStr) >= totalX + 20) {
                paint.setTextSize(paint.getTextSize() - 1);
            }
            canvas.drawText(changeStr, zhangfuX + paint.measureText("额") + 20, deltaY2, paint);

            paint.setColor(titleTimeColor);
            // With the "元" unit the item's amount is shown, with any other unit its volume.
            String totalStr = formatVolume("元".equals(volumeUnit) ? item.amount : item.volume);
            if (!isSecond) {
                if (totalStr.equals("0"))
                    totalStr = "--";
            } else {
                totalStr += volumeUnit;
            }
            if (supportVolume) {
                if(style != null) {
                    // With the span label the value starts 2 px after the label's full text width,
                    // otherwise 20 px after "成交".
                    canvas.drawText(totalStr, totalX + paint.measureText(style.toString()) + 2, deltaY1, paint);
                }else {
                    canvas.drawText(totalStr, totalX + paint.measureText("成交") + 20, deltaY1, paint);
                }
            }

            if (klinesData.stockData.isHSGP() && klinesData.labelType <= 2) {
                String changeRate = String.format("%.02f%%", item.turnoverRate);
                if (style != null) {
                    canvas.drawText(changeRate, totalX + (paint.measureText(style.toString()) + 2), !gestureCallback.getStockData().isUKZS() ? deltaY2 : deltaY1, paint);
                }else{
                    canvas.drawText(changeRate, totalX + (paint.measureText("换手") + 20), !gestureCallback.getStockData().isUKZS() ? deltaY2 : deltaY1, paint);
                }
            } else if (klinesData.stockData.isFutures()) {
                String holding = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(item.openInterest));
                canvas.drawText(holding, totalX + paint.measureText("持仓") + 20, deltaY2, paint);
            } else {
                String exchangeRate;
                if (previous != 0) {
                    // Range percent is computed from the item fields as they stand: (openPrice -
                    // closePrice) / previous * 100, e.g. 11 and 10 over 10 give "10.00%"; a zero
                    // previous shows "0.00%".
                    exchangeRate = String.format("%.02f%%", ((item.openPrice / previous) - (item.closePrice / previous)) * 100);
                } else {
                    exchangeRate = "0.00%";
                }
                if (style != null) {
                    canvas.drawText(exchangeRate, totalX + (paint.measureText(style.toString()) + 2), !gestureCallback.getStockData().isUKZS() && !gestureCallback.getStockData().isFTSE() ? deltaY2 : deltaY1, paint);
                }else{
                    canvas.drawText(exchangeRate, totalX + (paint.measureText("振幅") + 20), !gestureCallback.getStockData().isUKZS() && !gestureCallback.getStockData().isFTSE() ? deltaY2 : deltaY1, paint);
                }
            }
            // Restores the text size from before the value loop so later drawing starts from the
            // header size.
            paint.setTextSize(textSize2);
        }
    }

    /**
     * Draws up to five moving-average entries for the touched candle in the legend row, plus the
     * adjustment title at the right edge, and returns the legend text height. Each entry appears
     * when its mode from StockPageRunningStatus is non-zero: the mode number in its own color,
     * then ":" and the value, or "--" when GKlineItem.isZero holds. The entries read ma10, ma20,
     * ma30, ma60 and bollUpper in that order.
     */
    private int drawMaLegend(Canvas canvas, int titleHeight,
                     Rect rect,
                     GKlinesData klinesData,
                     GKlineItem item) {

        float textSize = titleHeight / 3f;
        paint.setTextSize(textSize);
        int indicatorHeight = (int) textSize;
        // Baseline 10 px below the rect's top plus the title height and one text height, raised by
        // the descent.
        int indicatorBaseLineY = rect.top + 10 + titleHeight + indicatorHeight - (int) paint.descent();

        String ma1;
        if(StockPageRunningStatus.getInstance().getMa1Mode() == 0){
            ma1 = null;
        }else{
            // This string only marks the entry as enabled; it is replaced below with ":" plus the
            // formatted value.
            ma1 = StockPageRunningStatus.getInstance().getMa1Mode() + ":";
        }

        int legendWidth;
        String ma1Color;
        if(ma1!=null){
            ma1 =  ":" + (GKlineItem.isZero(item.ma10) ? "--" : CommonHelper.formatDecimal(item.ma10,
                    klinesData.horizontalPosMode));
            // legendWidth adds up mode numbers, value texts and a 40 px gap per extra entry; it is
            // only used to decide whether the row needs clearing.
            int width = 40 + (int) paint.measureText(ma1);
            ma1Color = String.valueOf(StockPageRunningStatus.getInstance().getMa1Mode());
            legendWidth = (int) paint.measureText(ma1Color) + width;
        } else {
            legendWidth = 0;
            ma1Color = null;
        }

        String ma2;
        if(StockPageRunningStatus.getInstance().getMa2Mode() == 0){
            ma2 = null;
        }else{
            ma2 = StockPageRunningStatus.getInstance().getMa2Mode() + ":";
        }

        String ma2Color;
        if(ma2!=null){
            legendWidth += 40;
            ma2 =  ":" + (!GKlineItem.isZero(item.ma20) ? CommonHelper.formatDecimal(item.ma20,
                    klinesData.horizontalPosMode) : "--");
            int width = legendWidth + (int) paint.measureText(ma2);
            ma2Color = String.valueOf(StockPageRunningStatus.getInstance().getMa2Mode());
            legendWidth = width + (int) paint.measureText(ma2Color);
        } else {
            ma2Color = null;
        }

        String ma3;
        if(StockPageRunningStatus.getInstance().getMa3Mode() == 0){
            ma3 = null;
        }else{
            ma3 = StockPageRunningStatus.getInstance().getMa3Mode() + ":";
        }

        String ma3Color;
        if(ma3!=null){
            legendWidth += 40;
            ma3 =  ":" + (GKlineItem.isZero(item.ma30) ? "--" : CommonHelper.formatDecimal(item.ma30,
                    klinesData.horizontalPosMode));
            int width = legendWidth + (int) paint.measureText(ma3);
            ma3Color = String.valueOf(StockPageRunningStatus.getInstance().getMa3Mode());
            legendWidth = width + (int) paint.measureText(ma3Color);
        } else {
            ma3Color = null;
        }

        String ma4;
        if(StockPageRunningStatus.getInstance().getMa4Mode() == 0){
            ma4 = null;
        }else{
            ma4 = StockPageRunningStatus.getInstance().getMa4Mode() + ":";
        }

        String ma4Color;
        if(ma4!=null){
            legendWidth += 40;
            ma4 =  ":" + (GKlineItem.isZero(item.ma60) ? "--" : CommonHelper.formatDecimal(item.ma60,
                    klinesData.horizontalPosMode));
            int width = legendWidth + (int) paint.measureText(ma4);
            ma4Color = String.valueOf(StockPageRunningStatus.getInstance().getMa4Mode());
            legendWidth = width + (int) paint.measureText(ma4Color);
        } else {
            ma4Color = null;
        }

        String ma5;
        if(StockPageRunningStatus.getInstance().getMa5Mode() == 0){
            ma5 = null;
        }else{
            ma5 = StockPageRunningStatus.getInstance().getMa5Mode() + ":";
        }

        String ma5Color;
        if(ma5!=null){
            legendWidth += 40;
            ma5 =  ":" + (GKlineItem.isZero(item.bollUpper) ? "--" : CommonHelper.formatDecimal(item.bollUpper,
                    klinesData.horizontalPosMode));
            int width = legendWidth + (int) paint.measureText(ma5);
            ma5Color = String.valueOf(StockPageRunningStatus.getInstance().getMa5Mode());
            legendWidth = width + (int) paint.measureText(ma5Color);
        } else {
            ma5Color = null;
        }


        paint.measureText("不复权");

        int left = rect.left;
        int top =  rect.top + titleHeight;
        int right1 = rect.right;
        int bottom = rect.bottom+ titleHeight;
        // The row is cleared only when at least one entry is enabled.
        if(legendWidth > 0){

            paint.setColor(graphBgColor);
            canvas.drawRect(new Rect(left,top,right1,bottom),paint);
        }

        float currentTextSize = paint.getTextSize();
        float MA = paint.measureText("MA") + 10;
        float right5 = KLineGraphics.measureMaLegendWidth(paint, ma1, ma2, ma3, ma4, ma5, ma1Color, ma2Color, ma3Color,ma4Color,ma5Color);
        float right6 =  paint.measureText(getAdjustTitle(klinesData.stockData));
        // Shrinks the text 2 px at a time until the "MA" prefix, all enabled entries and the
        // adjustment title fit inside the rect's width.
        while (left + MA + right5 + right6 > rect.right) {
            currentTextSize-=2;
            paint.setTextSize(currentTextSize);
            right5 = KLineGraphics.measureMaLegendWidth(paint, ma1, ma2, ma3, ma4, ma5, ma1Color, ma2Color, ma3Color,ma4Color,ma5Color);
            right6 =  paint.measureText(getAdjustTitle(klinesData.stockData));
        }

        float xStart = left;
        // first tracks whether the shared "MA" prefix has been drawn; it goes in front of
        // whichever enabled entry comes first.
        boolean first = true;
        if(ma1!=null){
            paint.setColor(0xff878f92);
            canvas.drawText("MA",xStart,indicatorBaseLineY,paint);
            float nameEnd = paint.measureText("MA") + 10 + xStart;
            paint.setColor(0xffff4c94);
            float colorStart = nameEnd + 10;
            canvas.drawText(ma1Color,colorStart,indicatorBaseLineY,paint);
            float colorWidth = paint.measureText(ma1Color);
            paint.setColor(0xff878f92);
            canvas.drawText(ma1,colorStart + colorWidth,indicatorBaseLineY,paint);
            // The next entry starts after this entry's value text plus 20 px.
            xStart = paint.measureText(ma1) + 20 + colorWidth + nameEnd;
            first = false;
        }
        if(ma2!=null){
            if(first) {
                paint.setColor(0xff878f92);
                canvas.drawText("MA", xStart, indicatorBaseLineY, paint);
                xStart += paint.measureText("MA") + 10;
                first = false;
            }

            paint.setColor(0xffffb400);
            float colorStart = xStart + 10;
            canvas.drawText(ma2Color,colorStart,indicatorBaseLineY,paint);
            float colorWidth = paint.measureText(ma2Color);

            paint.setColor(0xff878f92);
            canvas.drawText(ma2,colorStart + colorWidth,indicatorBaseLineY,paint);
            xStart = xStart + 20 + paint.measureText(ma2) + colorWidth;
        }
        if(ma3!=null){
            if(first) {
                paint.setColor(0xff878f92);
                canvas.drawText("MA", xStart, indicatorBaseLineY, paint);
                xStart += paint.measureText("MA") + 10;
                first = false;
            }

            paint.setColor(0xff0fdeee);
            float colorStart = xStart + 10;
            canvas.drawText(ma3Color,colorStart,indicatorBaseLineY,paint);
            float colorWidth = paint.measureText(ma3Color);

            paint.setColor(0xff878f92);
            canvas.drawText(ma3,colorStart + colorWidth,indicatorBaseLineY,paint);
            xStart = xStart + 20 + paint.measureText(ma3) + colorWidth;
        }
        if(ma4!=null){
            if(first) {
                paint.setColor(0xff878f92);
                canvas.drawText("MA", xStart, indicatorBaseLineY, paint);
                xStart += paint.measureText("MA") + 10;
                first = false;
            }

            paint.setColor(0xff264fd4);
            float colorStart = xStart + 10;
            canvas.drawText(ma4Color,colorStart,indicatorBaseLineY,paint);
            float colorWidth = paint.measureText(ma4Color);

            paint.setColor(0xff878f92);
            canvas.drawText(ma4,colorStart + colorWidth,indicatorBaseLineY,paint);
            xStart = xStart + 20 + paint.measureText(ma4) + colorWidth;
        }

        if(ma5!=null){
            if(first) {
                paint.setColor(0xff878f92);
                canvas.drawText("MA", xStart, indicatorBaseLineY, paint);
                xStart += paint.measureText("MA") + 10;
            }

            paint.setColor(0xff6e2ade);
            float colorStart = xStart + 10;
            canvas.drawText(ma5Color,colorStart,indicatorBaseLineY,paint);
            float colorWidth = paint.measureText(ma5Color);

            paint.setColor(0xff878f92);
            canvas.drawText(ma5,colorStart + colorWidth,indicatorBaseLineY,paint);
        }

        paint.setColor(lightGrayColor);
        // The adjustment title is right-aligned at the rect's right edge with its own
        // dimension-based size; alignment is set back to LEFT afterwards because the paint is
        // shared.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize));


        canvas.drawText(getAdjustTitle(klinesData.stockData),rect.right, indicatorBaseLineY,  paint );

        paint.setTextAlign(Paint.Align.LEFT);

        // Returns the legend text size truncated to an int, e.g. titleHeight 100 gives 33.
        return indicatorHeight;
    }

    /**
     * Chooses the title from the global line mode: 1 gives "前复权", 2 gives "后复权", anything else
     * "不复权". Per market type, stock kinds outside the listed checks are forced to 0, market types
     * 3 and 5 turn 2 into 1, and market type 6 as well as WH and HSGPNQ stocks always get 0. Any
     * exception, such as a null stock or stock code, leaves the default.
     */
    private String getAdjustTitle(BaseStockData stockData) {
        String title = "不复权";
        int adjustType = StockPageRunningStatus.getInstance().getHskLineMode();
        try {
            if (stockData.mStockCode.getMarketType() == 1) {
                if (!stockData.isHSGP() && !stockData.isHSQZ() && !stockData.isOnSiteFund()) {
                    adjustType = 0;
                }
            } else if (stockData.mStockCode.getMarketType() == 2) {
                if (!stockData.isHKGP()) {
                    adjustType = 0;
                }
            } else if (stockData.mStockCode.getMarketType() == 3) {
                if (!stockData.isUSGP()) {
                    adjustType = 0;
                } else if (adjustType == 2) {
                    adjustType = 1;
                }
            } else if (stockData.mStockCode.getMarketType() == 5) {
                if (!stockData.isUKGP()) {
                    adjustType = 0;
                } else if (adjustType == 2) {
                    adjustType = 1;
                }
            } else if (stockData.mStockCode.getMarketType() == 6) {
                adjustType = 0;
            }
            if (stockData.isWH() || stockData.isHSGPNQ()) {
                adjustType = 0;
            }
            if (adjustType == 1) {
                title = "前复权";
            } else if (adjustType == 2) {
                title = "后复权";
            }
        } catch (Exception e) {
        }
        return title;
    }

    /**
     * Builds the legend rect for sub-chart 1 or 2 from two ScaleProxyVirtical layout rects and
     * draws its indicator legend; support 0 draws nothing and returns 0. The rect takes the
     * smaller left of the two layout rects and its other three sides from the second one.
     */
    protected int drawIndicatorArea(Canvas canvas, Paint paint, GKlinesData klinesData, GKlineItem item, int type,int support) {
        if (support == 0){
            return 0;
        }
        final RectF rectF=ScaleProxyVirtical.getRect(type,1);
        final RectF fs = ScaleProxyVirtical.getRect(type,support==1?9:14);

        Rect rect = new Rect((int)(rectF.left<= fs.left?rectF.left: fs.left), (int) fs.top, (int) fs.right, (int) fs.bottom);
        return drawIndicatorLegend(canvas, paint, klinesData, item, support, rect);
    }

    /**
     * Draws an indicator name and its value pairs in one row and returns a third of barHeight as
     * an int. The indicator code is pixelWidth by default, pixelHeight for type 2 and
     * horizontalAxisLength for type 0; for codes 256 and 273 nothing is drawn when
     * CommonHelper.isNotForexOrUkIndex is false.
     */
    protected int drawIndicatorLegend(Canvas canvas, Paint paint, GKlinesData klinesData, GKlineItem item,int type,Rect rect) {
        if (canvas == null || paint == null || klinesData == null || item == null) {
            return 0;
        }
        gestureCallback.getContentRect();
        // E.g. barHeight 60 gives a text size of 20, used both for the return value and, as a
        // float, for the paint.
        int textSize = (int) (barHeight / 3f);

        // The first baseline is for text; the second, half a text height below the rect's top plus
        // barHeight and 10 px, is the center line for the dot pairs.
        int indicatorBaseLineY =  rect.top + 10 + textSize + barHeight - (int) paint.descent();
        int indicatorBaseLineY1 = rect.top + 10+ barHeight+textSize/2;
        String indicatorName = null;
        int indicatorNameType = klinesData.pixelWidth;
        if (type == 2) {
            indicatorNameType = klinesData.pixelHeight;
        }else if(type == 0){
            indicatorNameType = klinesData.horizontalAxisLength;
        }
        indicatorName = IndicatorGraphUtils.getIndicatorTitle(indicatorNameType, true) + "  ";


        if (indicatorNameType == 256) {
            boolean supportIndicator = CommonHelper.isNotForexOrUkIndex(klinesData);
            if (supportIndicator == false) {
                return textSize;
            }
        }else if(indicatorNameType == 273){
            boolean supportIndicator = CommonHelper.isNotForexOrUkIndex(klinesData);
            if (supportIndicator == false) {
                return textSize;
            }
        }

        // A null value list ends the legend before anything is drawn, still returning the text
        // height.
        ArrayList<CommonPairs> datas = IndicatorGraphUtils.buildIndicatorValues(klinesData, item, type);
        if (datas == null){
            return textSize;
        }else if (datas.size() >= 10) {
            paint.setTextSize(barHeight/3f);
        } else {
            paint.setTextSize(barHeight/3f);
        }

        float originalTextSize = paint.getTextSize();
        int indicatorNameLen = IndicatorGraphUtils.measureLabelWidth(paint, indicatorName, datas);
        float currentTextSize = originalTextSize;

        // Shrinks the text 2 px at a time until the name and all pairs, as measured by
        // IndicatorGraphUtils, fit inside the rect's width.
        while (indicatorNameLen > rect.width()) {
            currentTextSize -= 2;
            paint.setTextSize(currentTextSize);
            indicatorNameLen = IndicatorGraphUtils.measureLabelWidth(paint, indicatorName, datas);
        }

        float xStart = rect.left;
        paint.setColor(0xff899198);

        canvas.drawText(indicatorName, xStart, indicatorBaseLineY, paint);
        xStart = xStart + paint.measureText(indicatorName);

        int datasSize = datas.size();
        for (int i = 0; i < datasSize; i++) {
            CommonPairs data = datas.get(i);
            if (data == null){
                return textSize;
            }else {
                paint.setColor(data.color);
            }

            // Pair type 1000 draws text and 1001 draws a dot; getSpacing is the gap before each. A
            // null pair stops the row without restoring the text size.
            if (data.getType() == 1000) {
                  // The x position moves by the spacing plus the text width, so each text pair
                  // follows the previous one.
                  canvas.drawText(data.text, data.getSpacing() + xStart, indicatorBaseLineY, paint);
                  xStart += data.getSpacing() + paint.measureText(data.text);
            }else if(data.getType() == 1001){
                canvas.drawCircle(data.getSpacing() + xStart, indicatorBaseLineY1 , 4, paint);
                xStart += (float) data.getSpacing();
            }
        }

        // Restores the text size from before the shrinking loop.
        paint.setTextSize(originalTextSize);
        return textSize;
    }

    /**
     * Crosshair for net-value charts, laid out like drawKLineCross but snapping to points: slots
     * are width / (count - 1) and the index is rounded, so the line sits on a data point. It draws
     * the vertical line, legends, value tip, horizontal line and header, and when the index is in
     * range a date tip under the price area.
     */
    protected void drawNetValueCross(Canvas canvas, String volumeUnit) {
        int titleHeight = gestureCallback.getDefaultMode();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(titleHeight / 4f);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(2);
        final Rect mainRect = gestureCallback.getContentRect();
        final Rect volumeRect = gestureCallback.getBoundsRect();
        final Rect indicatorRect1 = gestureCallback.getIndicatorRect();
        final Rect indicatorRect2 = gestureCallback.getIndicatorRect2();
        int decimalDigits = gestureCallback.getDecimalDigits();
        float mainMax = gestureCallback.getRatioX();
        float mainMin = gestureCallback.getRatioY();
        gestureCallback.getOffsetX();
        gestureCallback.getOffsetY();
        float[] tmpRightPriceIndicatorSuffixWidth = new float[1];
        float[] tmpRightPriceIndicatorHeight = new float[1];
        float[] tmpRightPriceIndicatorPrefixWidth = new float[1];

        if (!(gestureCallback.getDataSource() instanceof GKlinesData)) {
            return;
        }
        GKlinesData klinesData = (GKlinesData) gestureCallback.getDataSource();
        if (klinesData == null) {
            return;
        }

        final Rect mainVolumeGapRect = new Rect(mainRect.left, mainRect.bottom + titleHeight + 2, mainRect.right, volumeRect.top + titleHeight - 2);
        paint.setColor(graphBgColor);
        canvas.drawRect(mainVolumeGapRect, paint);

        if (indicatorRect2 != null) {
            final Rect volumeIndicatorGapRect = new Rect(indicatorRect2.left, volumeRect.bottom + titleHeight + 2, indicatorRect2.right, indicatorRect2.top + titleHeight - 2);
            canvas.drawRect(volumeIndicatorGapRect, paint);
        }

        paint.setColor(touchLineColor);
        int totalCount = klinesData.verticalFullShowCount;
        int wndCount = klinesData.verticalWndShowCount;
        if (totalCount > wndCount) {
            totalCount = wndCount;
        }
        int wndLeft = klinesData.verticalWndDataLeftPos;
        final Rect indicatorRect = gestureCallback.getGestureRect();
        int index = 0;
        if (indicatorRect != null) {
            if (lastTouchX < mainRect.left) {
                lastTouchX = mainRect.left;
            }
            if (lastTouchX > mainRect.right) {
                lastTouchX = mainRect.right;
            }
            if (klinesData != null) {
                int klineCount = klinesData.verticalFullShowCount;
                int klineWndCount = klinesData.verticalWndShowCount;
                // E.g. width 600 and 61 points give 10 px between points, with the first point on
                // the left edge and the last on the right.
                float unitWidth = (float)mainRect.width() / (klineCount - 1);
                float rightX = mainRect.right;
                if (klineCount > klineWndCount) {
                    rightX = mainRect.left + (klineWndCount - 1) * unitWidth;
                }
                if (lastTouchX > rightX) {
                    lastTouchX = rightX;
                }
                // Math.round snaps to the nearest point, e.g. 2.5 slots give index 3 and 2.4 give
                // 2.
                index = Math.round((lastTouchX - mainRect.left) / unitWidth);

                if (index >= klineCount) {
                    index = klineCount - 1;
                }

                if (index >= klineWndCount) {
                    index = klineWndCount - 1;
                }

                // The crosshair moves exactly onto the chosen point.
                lastTouchX =  (mainRect.left)+(index ) * unitWidth;

            }
            // On an edge the line is pulled 1 px inward, so it does not sit on the rect's border.
            if(lastTouchX==mainRect.right){
                lastTouchX -=1;
            }else if(lastTouchX==mainRect.left){
                lastTouchX+=1;
            }
            canvas.drawLine(lastTouchX, indicatorRect.top + titleHeight, lastTouchX, indicatorRect.bottom + titleHeight, paint);
        }
        // The window offset turns the on-screen index into a data index; a null item ends the draw
        // after the vertical line.
        GKlinesArray kline = klinesData.klines;
        int dataIndex = wndLeft + index;
        GKlineItem item = kline.get(dataIndex);
        if (item == null) {
            return;
        }
        final Rect titleRowRect = new Rect(mainRect.left, titleHeight, mainRect.right, mainRect.top + titleHeight);
        paint.setColor(graphBgColor);
        canvas.drawRect(titleRowRect, paint);
        // Legend rect spans the main rect's width at the first indicator rect's height; 274
        // selects the MA legend exactly as in drawKLineCross.
        final Rect r4 = new Rect(mainRect.left, indicatorRect1.top, mainRect.right, indicatorRect1.bottom);
        if (klinesData.horizontalAxisLength == 274) {
            drawMaLegend(canvas, titleHeight, r4, klinesData, item);
        } else {
            drawIndicatorLegend(canvas, paint, klinesData, item, 0, r4);
        }

        // Layout key passed to drawIndicatorArea: 8 without a second indicator rect, 10 with one;
        // it also picks the rect for the date tip below.
        int indicatorType = 8;
        if (indicatorRect2 != null) {
            indicatorType = 10;
        }

        drawIndicatorArea(canvas, paint, klinesData, item, indicatorType,1);
        if (indicatorRect2 != null) {
            drawIndicatorArea(canvas, paint, klinesData, item, indicatorType,2);
        }


        // Same clamping and tip choice as drawKLineCross, but the price tip here is always inside
        // the main rect's width.
        if (mainRect != null && volumeRect != null) {
            if (lastTouchY < mainRect.top + titleHeight) {
                lastTouchY = mainRect.top + titleHeight;
            }
            if (indicatorRect2 != null) {
                if (lastTouchY > (indicatorRect2.bottom + titleHeight)) {
                    lastTouchY = indicatorRect2.bottom + titleHeight;
                }
            } else {
                if (lastTouchY > volumeRect.bottom + titleHeight) {
                    lastTouchY = volumeRect.bottom + titleHeight;
                }
            }

            float hPadding = (mainRect.bottom - mainRect.top) / 40f;
            float vPadding = ((mainMax - mainMin) / (mainRect.height() - 2 * hPadding)) * hPadding;
            mainMax += vPadding;
            mainMin -= vPadding;
            if (lastTouchY < (mainRect.bottom + titleHeight)) {
                String tipStr = formatPrice(decimalDigits, mainMax - (mainMax - mainMin) * (lastTouchY - titleHeight - mainRect.top) / mainRect.height());
                final float ascent = paint.ascent();
                final float descent = paint.descent();
                tmpRightPriceIndicatorSuffixWidth[0] = paint.measureText(tipStr) + 10;
                tmpRightPriceIndicatorPrefixWidth[0] = tmpRightPriceIndicatorSuffixWidth[0];
                tmpRightPriceIndicatorHeight[0] = descent - ascent;
                int top = (int) (lastTouchY - tmpRightPriceIndicatorHeight[0] / 2);
                int bottom = (int) (lastTouchY + tmpRightPriceIndicatorHeight[0] / 2);
                int left = mainRect.left;
                int right = (int) (left + tmpRightPriceIndicatorSuffixWidth[0]);
                if (lastTouchX < (mainRect.left + indicatorRect.right) / 2.0f) {
                    right = mainRect.right;
                    left = (int) (right - tmpRightPriceIndicatorSuffixWidth[0]);
                    tmpRightPriceIndicatorSuffixWidth[0] = 0;
                } else {
                    tmpRightPriceIndicatorPrefixWidth[0] = 0;
                }
                RectF rect4 = new RectF(left, top, right, bottom);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(priceBgColor);
                canvas.drawRect(rect4, paint);
                CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, tipStr, rect4, priceColor);
            } else if (lastTouchY > volumeRect.top + titleHeight && lastTouchY <= (volumeRect.bottom + titleHeight)) {
                drawIndicatorTip(canvas, klinesData, mainRect, volumeRect, 1, tmpRightPriceIndicatorSuffixWidth, tmpRightPriceIndicatorPrefixWidth, tmpRightPriceIndicatorHeight);
            } else if (indicatorRect2 != null && lastTouchY > indicatorRect2.top + titleHeight && lastTouchY <= (indicatorRect2.bottom + titleHeight)) {
                drawIndicatorTip(canvas, klinesData, mainRect, indicatorRect2, 2, tmpRightPriceIndicatorSuffixWidth, tmpRightPriceIndicatorPrefixWidth, tmpRightPriceIndicatorHeight);
            }
        }
        paint.setColor(touchLineColor);
        // The horizontal line is drawn in any of the three areas, always across the main rect's
        // width minus the tip's width on the tip's side.
        if (lastTouchY < (mainRect.bottom + titleHeight)
                || lastTouchY > (volumeRect.top + titleHeight) && lastTouchY <= (volumeRect.bottom + titleHeight)
                || indicatorRect2 != null && lastTouchY > (indicatorRect2.top + titleHeight) && lastTouchY <= (indicatorRect2.bottom + titleHeight)) {
            float startX = mainRect.left + tmpRightPriceIndicatorSuffixWidth[0];
            float endX = mainRect.right - tmpRightPriceIndicatorPrefixWidth[0];
            canvas.drawLine(startX, lastTouchY, endX, lastTouchY, paint);
        }

        canvas.drawCircle(lastTouchX, lastTouchY, 5, paint);
        Rect rect = new Rect(0, 0, getWidth(), titleHeight);
        paint.setColor(graphBgColor);
        canvas.drawRect(rect, paint);
        float textSize = titleHeight / 3f;
        paint.setTextSize(textSize);
        paint.setColor(titleColor);
        int uint = (int) (getWidth() / 4.2f);
        float descent = paint.descent();
        float ascent = paint.ascent();
        int deltaY1 = (int) ((titleHeight / 4) + (descent - ascent) / 2);
        int deltaY2 = titleHeight / 2 + deltaY1;
        int openX = 20;
        int highX = uint + 20;
        int zhangfuX = uint * 2 + 20;
        int totalX = uint * 3;

        canvas.drawText("开", openX, deltaY1, paint);
        canvas.drawText("收", openX, deltaY2, paint);
        canvas.drawText("高", highX, deltaY1, paint);
        canvas.drawText("低", highX, deltaY2, paint);
        canvas.drawText("幅", zhangfuX, deltaY1, paint);
        canvas.drawText("额", zhangfuX, deltaY2, paint);
        boolean supportVolume = isVolumeSupported(gestureCallback.getStockData());
        if (supportVolume) {
            canvas.drawText("成交", totalX, deltaY1, paint);
            if (gestureCallback.getStockData().isFutures())
                canvas.drawText("持仓", totalX, deltaY2, paint);
            else
                canvas.drawText("振幅", totalX, deltaY2, paint);
        } else {
            // Without volume support "振幅" moves into the top row of the last column.
            canvas.drawText("振幅", uint * 3, deltaY1, paint);
        }
        if (index < totalCount) {
            GKlineItem preItem = klinesData.klines.get(dataIndex - 1);
            if (item == null) {
                return;
            }

            float previous = 0;
            // Reference value as in drawKLineCross: the previous item's lowPrice, else this item's
            // ratio, and this item's highPrice when not positive.
            if (preItem != null) {
                previous = preItem.lowPrice;
            } else {
                previous = item.ratio;
            }
            if (previous <= 0) {
                previous = item.highPrice;
            }
            setCompareColor(item.highPrice, previous);
            canvas.drawText(formatPrice(decimalDigits, item.highPrice), paint.measureText("开") + 20 + 20, deltaY1, paint);
            setCompareColor(item.lowPrice, previous);
            canvas.drawText(formatPrice(decimalDigits, item.lowPrice), paint.measureText("收") + 20 + 20, deltaY2, paint);
            setCompareColor(item.openPrice, previous);
            canvas.drawText(formatPrice(decimalDigits, item.openPrice), paint.measureText("高") + highX + 20, deltaY1, paint);
            setCompareColor(item.closePrice, previous);
            canvas.drawText(formatPrice(decimalDigits, item.closePrice), highX + paint.measureText("低") + 20, deltaY2, paint);
            setCompareColor(item.lowPrice, previous);
            String zhangfu;
            if (previous > 0) {
                zhangfu = formatPrice(2, (item.lowPrice - previous) * 100 / previous) + "%";
                if (item.lowPrice - previous > 0) {
                    zhangfu = "+" + zhangfu;
                }
            } else {

                setStatusColor(0);
                zhangfu = "--";
            }

            canvas.drawText(zhangfu, paint.measureText("幅") + zhangfuX + 20, deltaY1, paint);

            String changStr = formatPrice(decimalDigits, item.lowPrice - previous);
            if (item.lowPrice - previous > 0 && previous > 0) {
                changStr = "+" + changStr;
            }
            canvas.drawText(changStr, zhangfuX + paint.measureText("额") + 20, deltaY2, paint);
            paint.setColor(titleTimeColor);
            String totalStr = formatVolume(item.volume) + volumeUnit;
            // Range percent as in drawKLineCross, computed here before the branch that decides
            // where it is drawn.
            String exchangeRate  = String.format("%.02f%%", ((item.openPrice / previous) - (item.closePrice / previous)) * 100);
            if (supportVolume) {
                float volumeX = totalX;
                canvas.drawText(totalStr, paint.measureText("成交") + volumeX + 20, deltaY1, paint);
                if (gestureCallback.getStockData().isFutures()) {
                    String holding = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(item.openInterest));
                    canvas.drawText(holding, volumeX + paint.measureText("持仓") + 20, deltaY2, paint);
                } else {
                    canvas.drawText(exchangeRate, volumeX + paint.measureText("振幅") + 20, deltaY2, paint);
                }
            } else {
                canvas.drawText(exchangeRate, uint * 3 + paint.measureText("振幅") + 20, deltaY1, paint);
            }

            String dateText = String.format("%04d-%02d-%02d", item.getYear(), item.getMonth(), item.getDay());
            float dateWidth = paint.measureText(dateText) + 10 + 10;
            // The date tip fills from the bottom of the price area to the top of a layout rect
            // plus the title height and is shifted to stay within the main rect's width.
            RectF fhRect = ScaleProxyVirtical.getRect(indicatorType, 9);
            int top = mainRect.bottom + titleHeight;
            int bottom = (int) (fhRect.top + titleHeight);
            int left = (int) (lastTouchX - dateWidth / 2);
            int right = (int) (left + dateWidth);
            if (left < mainRect.left) {
                left = mainRect.left;
                right = (int) dateWidth + left;
            }
            if (right > mainRect.right) {
                right = mainRect.right;
                left = right - (int) dateWidth;
            }
            RectF rect2 = new RectF(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dateBgColor);
            canvas.drawRect(rect2, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, dateText, rect2, dateColor);
        }
    }

    /**
     * Crosshair for fund value lines with a single main rect: it snaps to a point, draws the
     * vertical and horizontal lines, puts a value tip on the side away from the finger, then shows
     * one header row and a date tip below the chart. Item fields are used as they stand: price for
     * the net value, openValue for the change amount and its color, volume for the change percent.
     */
    protected void drawFundLineCross(Canvas canvas) {
        int titleHeight = gestureCallback.getDefaultMode();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(titleHeight / 3f);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(2);
        final Rect mainRect = gestureCallback.getContentRect();
        int decimalDigits = gestureCallback.getDecimalDigits();
        float max = gestureCallback.getRatioX();
        float min = gestureCallback.getRatioY();
        if (!(gestureCallback.getDataSource() instanceof GFundLineData)) {
            return;
        }
        GFundLineData lineData = (GFundLineData) gestureCallback.getDataSource();
        if (lineData == null) {
            return;
        }

        int totalCount = lineData.verticalFullShowCount;
        int wndCount = lineData.verticalWndShowCount;
        if (totalCount > wndCount) {
            totalCount = wndCount;
        }
        int wndLeft = lineData.verticalWndLeftPos;
        paint.setColor(touchLineColor);
        final Rect indicatorRect = gestureCallback.getGestureRect();
        int index = 0;
        if (indicatorRect != null) {
            if (lastTouchX < mainRect.left) {
                lastTouchX = mainRect.left;
            }
            if (lastTouchX > mainRect.right) {
                lastTouchX = mainRect.right;
            }
            if (lineData != null) {
                int klineCount = lineData.verticalFullShowCount;
                int klineWndCount = lineData.verticalWndShowCount;
                // E.g. width 600 and 61 points give 10 px per point; the +0.1 truncation below
                // snaps to the point on or just before the finger.
                float unitWidth = (float)mainRect.width() / (float)(klineCount - 1);
                float rightX = mainRect.right;
                if (klineCount > klineWndCount) {
                    rightX = mainRect.left + (klineWndCount - 1) * unitWidth;
                }
                if (lastTouchX > rightX) {
                    lastTouchX = rightX;
                }
                index = (int) ((lastTouchX - mainRect.left) / unitWidth + 0.1f);
                if (index >= klineCount) {
                    index = klineCount - 1;
                }
                if (index >= klineWndCount) {
                    index = klineWndCount - 1;
                }
                // The crosshair is moved exactly onto the chosen point before the vertical line is
                // drawn.
                lastTouchX = mainRect.left + index * unitWidth;
                canvas.drawLine(lastTouchX, mainRect.top + titleHeight, lastTouchX, mainRect.bottom + titleHeight, paint);
            }
        }
        if (index < 0) {
            index = 0;
        }
        // The item is looked up even without a gesture rect, then using index 0 of the window.
        GFundLineItem item = lineData.lineArray.getItem(wndLeft + index);

        if (mainRect != null) {
            if (lastTouchY < mainRect.top + titleHeight) {
                lastTouchY = mainRect.top + titleHeight;
            }

            if (lastTouchY > mainRect.bottom + titleHeight) {
                lastTouchY = mainRect.bottom + titleHeight;
            }
            float hPadding = (mainRect.bottom - mainRect.top) / 40f;
            float vPadding = ((max - min) / (mainRect.height() - 2 * hPadding)) * hPadding;
            max += vPadding;
            min -= vPadding;
            //制作y坐标刻度
            String tipStr = formatPrice(decimalDigits, max - (max - min) * (lastTouchY - titleHeight - mainRect.top) / mainRect.height());
            final float ascent = paint.ascent();
            final float descent = paint.descent();
            float right1 = paint.measureText(tipStr) + 10;
            float right2 = right1;
            int top = (int) (lastTouchY - (descent - ascent) / 2);
            int bottom = (int) (lastTouchY + (descent - ascent) / 2);
            int left = mainRect.left;
            int right = (int) (left + right1);
            // right1 and right2 end up holding how much to cut from the right and left ends of the
            // horizontal line: the tip's width on its side and 0 on the other.
            if (lastTouchX < (mainRect.left + indicatorRect.right) / 2) {
                right = mainRect.right;
                left = (int) (right - right1);
                right2 = 0;
            } else {
                right1 = 0;
            }
            RectF rect4 = new RectF(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(priceBgColor);
            canvas.drawRect(rect4, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, tipStr, rect4, priceColor);
            paint.setColor(touchLineColor);
            canvas.drawLine(mainRect.left + right2, lastTouchY, mainRect.right - right1, lastTouchY, paint);
        }

        canvas.drawCircle(lastTouchX, lastTouchY, 5, paint);
        if (item == null) {
            return;
        }

        final Rect titleRowRect = new Rect(0, 0, getWidth(), titleHeight);
        paint.setColor(graphBgColor);
        canvas.drawRect(titleRowRect, paint);

        paint.setTextSize(titleHeight / 3f);
        paint.setColor(titleColor);
        int uint = (int) (getWidth() / 3f);
        int deltaY = (int) ((titleHeight / 2) + (paint.descent() - paint.ascent()) / 2);
        int guzhiX = 20;
        int zhangdieX = uint + 20;
        int zhangfuX = uint * 2 + 20;
        canvas.drawText("净值", guzhiX, deltaY, paint);
        canvas.drawText("涨跌额", zhangdieX, deltaY, paint);
        canvas.drawText("涨跌幅", zhangfuX, deltaY, paint);
        if (index < totalCount) {
            // Header value color comes from the sign of openValue: positive rises, negative falls,
            // zero unchanged.
            setStatusColor(item.openValue > 0 ? 1 : item.openValue < 0 ? -1 : 0);
            canvas.drawText(formatPrice(decimalDigits, item.price), paint.measureText("净值") + 20 + 20, deltaY, paint);
            String changeStr = formatPrice(decimalDigits, item.openValue);
            if (item.openValue > 0) {
                changeStr = "+" + changeStr;
            }
            canvas.drawText(changeStr, zhangdieX + paint.measureText("涨跌额") + 20, deltaY, paint);
            changeStr = formatPrice(2, item.volume) + "%";
            if (item.volume > 0) {
                changeStr = "+" + changeStr;
            }
            canvas.drawText(changeStr, zhangfuX + paint.measureText("涨跌幅") + 20, deltaY, paint);


            String dateText = String.format("%04d-%02d-%02d", item.time.year, item.time.month, item.time.day);
            float right1 = paint.measureText(dateText) + 10 + 10;
            int top = mainRect.bottom + titleHeight;
            // The date tip reaches down to the view's bottom as returned by getBottom.
            int bottom = getBottom();
            int left = (int) (lastTouchX - right1 / 2);
            int right = (int) (left + right1);
            if (left < mainRect.left) {
                left = mainRect.left;
                right = (int) right1 + left;
            }
            if (right > mainRect.right) {
                right = mainRect.right;
                left = right - (int) right1;
            }
            RectF rect4 = new RectF(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(priceBgColor);
            canvas.drawRect(rect4, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, dateText, rect4, dateColor);
        }
    }

    /**
     * Crosshair for a minute valuation line: pointCount sets the slots across the chart and
     * loadStatus is used as the number of points with data, limiting how far right the crosshair
     * goes and whether values are shown. Unlike the other routines, the value range is not padded
     * before interpolation.
     */
    protected void drawGuZhiMinuteCross(Canvas canvas) {
        int titleHeight = gestureCallback.getDefaultMode();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(titleHeight / 3f);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(2);
        final Rect mainRect = gestureCallback.getContentRect();
        int decimalDigits = gestureCallback.getDecimalDigits();
        float max = gestureCallback.getRatioX();
        float min = gestureCallback.getRatioY();
        if (!(gestureCallback.getDataSource() instanceof GFundKJGuZhiMinuteData)) {
            return;
        }
        GFundKJGuZhiMinuteData minuteData = (GFundKJGuZhiMinuteData) gestureCallback.getDataSource();
        if (minuteData == null) {
            return;
        }

        // loadStatus is used as the window count that limits the crosshair and the header values.
        int wndCount = minuteData.loadStatus;
        paint.setColor(touchLineColor);
        final Rect indicatorRect = gestureCallback.getGestureRect();
        int index = 0;
        if (indicatorRect != null) {
            if (lastTouchX < mainRect.left) {
                lastTouchX = mainRect.left;
            }
            if (lastTouchX > mainRect.right) {
                lastTouchX = mainRect.right;
            }
            if (minuteData != null) {
                int minuteCount = minuteData.pointCount;
                float unitWidth = (float)mainRect.width() / (float)(minuteCount - 1);
                float rightX = mainRect.right;
                // With fewer loaded points than slots the crosshair stops at the last loaded
                // point, e.g. 100 of 241 stop it at left + 99 * unitWidth.
                if (minuteCount > wndCount) {
                    rightX = mainRect.left + (wndCount - 1) * unitWidth;
                }
                if (lastTouchX > rightX) {
                    lastTouchX = rightX;
                }
                index = (int) ((lastTouchX - mainRect.left) / unitWidth + 0.1f);
                if (index >= minuteCount) {
                    index = minuteCount - 1;
                }
                // The crosshair is moved onto the chosen point; here the index is clamped only to
                // pointCount.
                lastTouchX = mainRect.left + index * unitWidth;
                canvas.drawLine(lastTouchX, mainRect.top + titleHeight, lastTouchX, mainRect.bottom + titleHeight, paint);
            }
        }
        if (index < 0) {
            index = 0;
        }
        // The point is read straight from the points array with the snapped index.
        GFundKJGuZhiMinutePoint item = minuteData.points[index];

        if (mainRect != null) {
            if (lastTouchY < mainRect.top + titleHeight) {
                lastTouchY = mainRect.top + titleHeight;
            }

            if (lastTouchY > mainRect.bottom + titleHeight) {
                lastTouchY = mainRect.bottom + titleHeight;
            }
            //制作y坐标刻度
            String tipStr = formatPrice(decimalDigits, max - (max - min) * (lastTouchY - titleHeight - mainRect.top) / mainRect.height());
            final float ascent = paint.ascent();
            final float descent = paint.descent();
            float right1 = paint.measureText(tipStr) + 10;
            float right2 = right1;
            int top = (int) (lastTouchY - (descent - ascent) / 2);
            int bottom = (int) (lastTouchY + (descent - ascent) / 2);
            int left = mainRect.left;
            int right = (int) (left + right1);
            if (lastTouchX < (mainRect.left + indicatorRect.right) / 2) {
                right = mainRect.right;
                left = (int) (right - right1);
                right2 = 0;
            } else {
                right1 = 0;
            }
            RectF rect4 = new RectF(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(priceBgColor);
            canvas.drawRect(rect4, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, tipStr, rect4, priceColor);
            paint.setColor(touchLineColor);
            canvas.drawLine(mainRect.left + right2, lastTouchY, mainRect.right - right1, lastTouchY, paint);
        }
        canvas.drawCircle(lastTouchX, lastTouchY, 5, paint);
        if (item == null) {
            return;
        }
        final Rect titleRowRect = new Rect(0, 0, getWidth(), titleHeight);
        paint.setColor(graphBgColor);
        canvas.drawRect(titleRowRect, paint);
        paint.setTextSize(titleHeight / 3f);
        paint.setColor(titleColor);
        int uint = (int) (getWidth() / 3f);
        int deltaY = (int) ((titleHeight / 2) + (paint.descent() - paint.ascent()) / 2);
        int guzhiX = 20;
        int zhangdieX = uint + 20;
        int zhangfuX = uint * 2 + 20;
        canvas.drawText("净值", guzhiX, deltaY, paint);
        canvas.drawText("涨跌额", zhangdieX, deltaY, paint);
        canvas.drawText("涨跌幅", zhangfuX, deltaY, paint);
        if (index < wndCount) {
            // Comparing against 0 colors the header by the sign of the change.
            setCompareColor(item.change, 0);
            canvas.drawText(formatPrice(decimalDigits, item.value), paint.measureText("净值") + 20 + 20, deltaY, paint);
            String changeStr = formatPrice(decimalDigits, item.change);
            if (item.change > 0) {
                changeStr = "+" + changeStr;
            }
            canvas.drawText(changeStr, zhangdieX + paint.measureText("涨跌额") + 20, deltaY, paint);
            changeStr = formatPrice(2, item.percent) + "%";
            if (item.percent > 0) {
                changeStr = "+" + changeStr;
            }
            canvas.drawText(changeStr, zhangfuX + paint.measureText("涨跌幅") + 20, deltaY, paint);

            String timeText = String.format("%02d:%02d", item.hour, item.minute);
            float right1 = paint.measureText(timeText) + 10 + 10;
            int top = mainRect.bottom + titleHeight;
            int bottom = getBottom();
            int left = (int) (lastTouchX - right1 / 2);
            int right = (int) (left + right1);
            if (left < mainRect.left) {
                left = mainRect.left;
                right = (int) right1 + left;
            }
            if (right > mainRect.right) {
                right = mainRect.right;
                left = right - (int) right1;
            }
            RectF rect4 = new RectF(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(priceBgColor);
            canvas.drawRect(rect4, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, timeText, rect4, dateColor);
        }
    }

    /**
     * Crosshair for money-fund lines, with the same snapping and tip layout as drawFundLineCross;
     * type 1 adds a percent sign to the value tip. The two-column header shows item.amount under
     * "万份收益" and item.ratio with a percent sign under "7日年化".
     */
    protected void drawMoneyFundCross(Canvas canvas, int type) {
        int titleHeight = gestureCallback.getDefaultMode();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(titleHeight / 3f);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(2);
        final Rect mainRect = gestureCallback.getContentRect();
        int decimalDigits = gestureCallback.getDecimalDigits();
        float max = gestureCallback.getRatioX();
        float min = gestureCallback.getRatioY();
        if (!(gestureCallback.getDataSource() instanceof GFundLineData)) {
            return;
        }
        GFundLineData lineData = (GFundLineData) gestureCallback.getDataSource();
        if (lineData == null) {
            return;
        }

        int totalCount = lineData.verticalFullShowCount;
        int wndCount = lineData.verticalWndShowCount;
        if (totalCount > wndCount) {
            totalCount = wndCount;
        }
        int wndLeft = lineData.verticalWndLeftPos;
        paint.setColor(touchLineColor);
        final Rect indicatorRect = gestureCallback.getGestureRect();
        int index = 0;
        if (indicatorRect != null) {
            if (lastTouchX < mainRect.left) {
                lastTouchX = mainRect.left;
            }
            if (lastTouchX > mainRect.right) {
                lastTouchX = mainRect.right;
            }
            if (lineData != null) {
                int klineCount = lineData.verticalFullShowCount;
                int klineWndCount = lineData.verticalWndShowCount;
                float unitWidth = (float)mainRect.width() / (float)(klineCount - 1);
                float rightX = mainRect.right;
                if (klineCount > klineWndCount) {
                    rightX = mainRect.left + (klineWndCount - 1) * unitWidth;
                }
                if (lastTouchX > rightX) {
                    lastTouchX = rightX;
                }
                index = (int) ((lastTouchX - mainRect.left) / unitWidth + 0.1f);
                if (index >= klineCount) {
                    index = klineCount - 1;
                }
                if (index >= klineWndCount) {
                    index = klineWndCount - 1;
                }
                // The crosshair is moved onto the chosen point before the vertical line is drawn.
                lastTouchX = mainRect.left + index * unitWidth;
                canvas.drawLine(lastTouchX, mainRect.top + titleHeight, lastTouchX, mainRect.bottom + titleHeight, paint);
            }
        }
        GFundLineItem item = lineData.lineArray.getItem(wndLeft + index);

        if (mainRect != null) {
            if (lastTouchY < mainRect.top + titleHeight) {
                lastTouchY = mainRect.top + titleHeight;
            }

            if (lastTouchY > mainRect.bottom + titleHeight) {
                lastTouchY = mainRect.bottom + titleHeight;
            }
            //制作y坐标刻度
            String tipStr = formatPrice(decimalDigits, max - (max - min) * (lastTouchY - titleHeight - mainRect.top) / mainRect.height());
            // Type 0 shows the plain value, type 1 the same value with a percent sign.
            if (type == 1){
                tipStr += "%";
            }
            final float ascent = paint.ascent();
            final float descent = paint.descent();
            float right1 = paint.measureText(tipStr) + 10;
            float right2 = right1;
            int top = (int) (lastTouchY - (descent - ascent) / 2);
            int bottom = (int) (lastTouchY + (descent - ascent) / 2);
            int left = mainRect.left;
            int right = (int) (left + right1);
            if (lastTouchX < (mainRect.left + indicatorRect.right) / 2) {
                right = mainRect.right;
                left = (int) (right - right1);
                right2 = 0;
            } else {
                right1 = 0;
            }
            RectF rect4 = new RectF(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(priceBgColor);
            canvas.drawRect(rect4, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, tipStr, rect4, priceColor);
            paint.setColor(touchLineColor);
            canvas.drawLine(mainRect.left + right2, lastTouchY, mainRect.right - right1, lastTouchY, paint);
        }

        canvas.drawCircle(lastTouchX, lastTouchY, 5, paint);
        if (item == null) {
            return;
        }
        final Rect titleRowRect = new Rect(0, 0, getWidth(), titleHeight);
        paint.setColor(graphBgColor);
        canvas.drawRect(titleRowRect, paint);

        paint.setTextSize(titleHeight / 3f);
        paint.setColor(titleColor);
        // Two columns of half the view's width, with labels starting 60 px into each column.
        int uint = (int) (getWidth() / 2f);
        int deltaY = (int) ((titleHeight / 2) + (paint.descent() - paint.ascent()) / 2);
        int guzhiX = 60;
        int zhangdieX = uint + 60;
        canvas.drawText("万份收益", guzhiX, deltaY, paint);
        canvas.drawText("7日年化", zhangdieX, deltaY, paint);
        paint.setColor(titleTimeColor);
        if (index < totalCount) {
            canvas.drawText(formatPrice(decimalDigits, item.amount), paint.measureText("万份收益") + 60 + 20, deltaY, paint);
            String changeStr = formatPrice(decimalDigits, item.ratio) + "%";
            canvas.drawText(changeStr, zhangdieX + paint.measureText("7日年化") + 20, deltaY, paint);


            String dateText = String.format("%04d-%02d-%02d", item.time.year, item.time.month, item.time.day);
            float right1 = paint.measureText(dateText) + 10 + 10;
            int top = mainRect.bottom + titleHeight;
            int bottom = getBottom();
            int left = (int) (lastTouchX - right1 / 2);
            int right = (int) (left + right1);
            if (left < mainRect.left) {
                left = mainRect.left;
                right = (int) right1 + left;
            }
            if (right > mainRect.right) {
                right = mainRect.right;
                left = right - (int) right1;
            }
            RectF rect4 = new RectF(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(priceBgColor);
            canvas.drawRect(rect4, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, dateText, rect4, dateColor);
        }
    }

    /**
     * Crosshair for a fund-against-index comparison line. The slot count is the item count capped
     * at three times verticalFullShowCount, and fewer than two items draws nothing because the
     * slot width divides by count minus 1. Values are fractions shown multiplied by 100 with a
     * percent sign: openValue for the fund column and highValue for the index column.
     */
    protected void drawFundCompareCross(Canvas canvas) {
        int titleHeight = gestureCallback.getDefaultMode();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(titleHeight / 3f);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(2);
        final Rect mainRect = gestureCallback.getContentRect();
        int decimalDigits = gestureCallback.getDecimalDigits();
        float max = gestureCallback.getRatioX();
        float min = gestureCallback.getRatioY();
        if (!(gestureCallback.getDataSource() instanceof GFundLineData)) {
            return;
        }
        GFundLineData lineData = (GFundLineData) gestureCallback.getDataSource();
        if (lineData == null) {
            return;
        }

        int totalCount = lineData.lineArray.getCount();
        int fullCount = lineData.verticalFullShowCount;
        // E.g. 500 items with a full count of 120 give 360 slots.
        if(totalCount > fullCount*3){
            totalCount = fullCount * 3;
        }

        // With 0 or 1 items nothing is drawn, which also keeps the slot width from dividing by
        // zero or a negative count.
        if(totalCount < 2){
            return;
        }

        int wndLeft = lineData.verticalWndLeftPos;
        paint.setColor(touchLineColor);
        final Rect indicatorRect = gestureCallback.getGestureRect();
        int index = 0;
        if (indicatorRect != null) {
            if (lastTouchX < mainRect.left) {
                lastTouchX = mainRect.left;
            }
            if (lastTouchX > mainRect.right) {
                lastTouchX = mainRect.right;
            }
            if (lineData != null) {
                int klineCount = totalCount;
                // Both counts are the same value here, so rightX stays at the right edge and only
                // the first clamp can apply.
                int klineWndCount = totalCount;
                float unitWidth = (float)mainRect.width() / (float)(klineCount - 1);
                float rightX = mainRect.right;
                if (klineCount > klineWndCount) {
                    rightX = mainRect.left + (klineWndCount - 1) * unitWidth;
                }
                if (lastTouchX > rightX) {
                    lastTouchX = rightX;
                }
                index = (int) ((lastTouchX - mainRect.left) / unitWidth + 0.1f);
                if (index >= klineCount) {
                    index = klineCount - 1;
                }
                if (index >= klineWndCount) {
                    index = klineWndCount - 1;
                }
                lastTouchX = mainRect.left + index * unitWidth;
                canvas.drawLine(lastTouchX, mainRect.top + titleHeight, lastTouchX, mainRect.bottom + titleHeight, paint);
            }
        }
        GFundLineItem item = lineData.lineArray.getItem(wndLeft + index);

        // The tip shows the interpolated fraction times 100, e.g. 0.0345 with 2 decimal digits
        // gives "3.45%".
        if (mainRect != null) {
            if (lastTouchY < mainRect.top + titleHeight) {
                lastTouchY = mainRect.top + titleHeight;
            }

            if (lastTouchY > mainRect.bottom + titleHeight) {
                lastTouchY = mainRect.bottom + titleHeight;
            }
            //制作y坐标刻度
            String tipStr =  formatPrice(decimalDigits, (max - (max - min) * (lastTouchY - titleHeight - mainRect.top) / mainRect.height()) * 100)+"%";
            final float ascent = paint.ascent();
            final float descent = paint.descent();
            float right1 = paint.measureText(tipStr) + 10;
            float right2 = right1;
            int top = (int) (lastTouchY - (descent - ascent) / 2);
            int bottom = (int) (lastTouchY + (descent - ascent) / 2);
            int left = mainRect.left;
            int right = (int) (left + right1);
            if (lastTouchX < (mainRect.left + indicatorRect.right) / 2) {
                right = mainRect.right;
                left = (int) (right - right1);
                right2 = 0;
            } else {
                right1 = 0;
            }
            RectF rect4 = new RectF(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(priceBgColor);
            canvas.drawRect(rect4, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, tipStr, rect4, priceColor);
            paint.setColor(touchLineColor);
            canvas.drawLine(mainRect.left + right2, lastTouchY, mainRect.right - right1, lastTouchY, paint);
        }

        canvas.drawCircle(lastTouchX, lastTouchY, 5, paint);
        if (item == null) {
            return;
        }
        final Rect titleRowRect = new Rect(0, 0, getWidth(), titleHeight);
        paint.setColor(graphBgColor);
        canvas.drawRect(titleRowRect, paint);

        paint.setTextSize(titleHeight / 3f);
        paint.setColor(titleColor);
        int uint = (int) (getWidth() / 3f);
        int deltaY = (int) ((titleHeight / 2) + (paint.descent() - paint.ascent()) / 2);
        int timeX = 20;
        int fundX = uint + 20;
        int sszX = uint * 2 + 20;
        String time = String.format("%04d-%02d-%02d", item.time.year, item.time.month, item.time.day);
        canvas.drawText(time, timeX, deltaY, paint);
        canvas.drawText("该基金", fundX, deltaY, paint);
        canvas.drawText("沪深300", sszX, deltaY, paint);
        paint.setColor(titleTimeColor);
        if (index < totalCount) {
            setCompareColor(item.openValue, 0);
            // A plus sign marks positive values; the color comes from the sign through
            // setCompareColor.
            String changeStr = formatPrice(decimalDigits, item.openValue*100) + "%";
            if (item.openValue > 0) {
                changeStr = "+" + changeStr;
            }
            canvas.drawText(changeStr, fundX + paint.measureText("该基金") + 20, deltaY, paint);
            setCompareColor(item.highValue, 0);

            changeStr = formatPrice(decimalDigits, item.highValue*100) + "%";
            if (item.highValue > 0) {
                changeStr = "+" + changeStr;
            }
            canvas.drawText(changeStr, sszX + paint.measureText("沪深300") + 20, deltaY, paint);

            float right1 = paint.measureText(time) + 10 + 10;
            // The date tip fills the bounds rect's height, moved down by the title height, and is
            // shifted to stay within the main rect's width.
            Rect volumeRect = gestureCallback.getBoundsRect();
            int top = volumeRect.top + titleHeight;
            int bottom = volumeRect.bottom + titleHeight;
            int left = (int) (lastTouchX - right1 / 2);
            int right = (int) (left + right1);
            if (left < mainRect.left) {
                left = mainRect.left;
                right = (int) right1 + left;
            }
            if (right > mainRect.right) {
                right = mainRect.right;
                left = right - (int) right1;
            }
            RectF rect4 = new RectF(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(priceBgColor);
            canvas.drawRect(rect4, paint);
            CommonHelper.drawTextLeft(canvas, paint, paint.getTextSize(), -1, time, rect4, dateColor);
        }
    }

    /**
     * False for null stock data and for stocks where isUKZS or isFTSE holds; the headers then hide
     * the volume column.
     */
    public boolean isVolumeSupported(BaseStockData stockData) {
        if(stockData == null){
            return false;
        }
        return !stockData.isUKZS() && !stockData.isFTSE();
    }

    /**
     * Cancels every pending timeout task and clears the shared key list, which affects all
     * instances since it is static, then removes the long press and drops the callback, after
     * which onTouchEvent and onDraw do nothing.
     */
    public void release() {
        for (String key : pendingTaskKeys) {
            String taskKey = "portfolio_graphic_touchline_time" + key;
            TPTaskScheduler.shared().removeTask(taskKey);
        }
        pendingTaskKeys.clear();
        removeCallbacks(longPressRunnable);
        gestureCallback = null;
    }

    /**
     * Reloads skin colors after a skin change: the shared static set through initColors and this
     * instance's light gray.
     */
    public void refreshColors(){
        initColors();
        lightGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);
    }

}
