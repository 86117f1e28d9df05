/*
 * Draws a two-series price chart from a list of beans and adds a long-press crosshair with a
 * tooltip. setAimPriceList stores the data and derives five y-axis values. onDraw then lays out a
 * grid band, draws the legend, the end dates and the axis labels, and draws both series as
 * polylines, with a value badge on each series' last point. drawSeries leaves one pixel y per data
 * point in firstSeriesY and secondSeriesY, and drawTouchIndicator reads those lists, so series
 * drawing has to come first. Touch handling moves touchState from 0 (idle) to 1 (pressed) to 2
 * (indicator shown). After a long-press release, a task is scheduled on TPTaskScheduler, and its
 * callback taskNeedDeduce hides the indicator.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisLyricalData;
import com.tencent.portfolio.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also acts as the TPTaskScheduler delegate, so the timed hide tasks it schedules call back into
 * taskNeedDeduce on this same instance.
 */
public class DiagnosisAimPriceChartView extends View implements TPTaskScheduler.TPTimerTaskDelegate {
    /**
     * Series selectors passed to drawSeries: 1000 plots each bean's c() value in the primary
     * color, and 1001 plots b() in orange.
     */
    private static final int AXIS_SERIES_ID = 1000;
    private static final int AXIS_SERIES_ID2 = 1001;
    private static final float POINT_RADIUS = 2.0f;
    /**
     * Delay handed to TPTaskScheduler.addTask when a long press ends; once it elapses,
     * taskNeedDeduce hides the indicator.
     */
    private static final float TASK_DELAY = 2.5f;
    private static final int touchTextSize = (int) JarEnv.sp2px(10.0f);
    /**
     * Only ever replaced by a non-empty list, because setAimPriceList ignores null and empty input
     * and keeps the previous data.
     */
    private List<HSDiagnosisLyricalData.AimPrice.AimPriceBean> aimPriceList;
    private float axisTextSize = JarEnv.sp2px(9.0f);
    /**
     * With topRatio 0.1, the grid spans from 10% to 90% of the view height; the band above it
     * holds the legend and the band below holds the date labels.
     */
    private float chartHeightRatio = 0.8f;
    private Rect chartRect = new Rect();
    private float downX = 0.0f;
    private float downY = 0.0f;
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private String taskPrefix = "task";
    private float topRatio = 0.1f;
    /**
     * 0 means idle, 1 means a finger is down and a long press may still fire, and 2 means the
     * crosshair and tooltip are drawn.
     */
    private int touchState = 0;
    private float xLabelTextSize = JarEnv.dip2pix(10.0f);
    private float yAxisTextSize = JarEnv.sp2px(9.0f);
    private int viewWidth;
    /**
     * Double.MIN_VALUE works as a "not computed yet" marker; hasValidAxis compares all five values
     * against it before any y label is drawn.
     */
    private double yAxisMin = Double.MIN_VALUE;
    private double yAxisLow = Double.MIN_VALUE;
    private double yAxisMid = Double.MIN_VALUE;
    private double yAxisHigh = Double.MIN_VALUE;
    private double yAxisMax = Double.MIN_VALUE;
    private Paint gridPaint = null;
    private TextPaint axisTextPaint = null;
    private TextPaint legendTextPaint = null;
    private Paint legendPaint = null;
    private Paint linePaint = null;
    private Paint badgePaint = null;
    private TextPaint badgeTextPaint = null;
    /**
     * Pixel y of every data point for series 1000, rebuilt on each draw by drawSeries and indexed
     * by data position in drawTouchIndicator.
     */
    private final ArrayList<Float> firstSeriesY = new ArrayList<>();
    private final ArrayList<Float> secondSeriesY = new ArrayList<>();
    private int primaryColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
    private int orangeColor = DesignSpecificationColorUtil.getColor(TPColor.Orange);
    private int borderColor = SkinResourcesUtils.a(R.color.hs_diagnosis_draw_view_border_line_color);
    private int labelTextColor = SkinResourcesUtils.a(R.color.hs_diagnosis_draw_view_label_text_color);
    private int legendTextColor = SkinResourcesUtils.a(R.color.hs_diagnosis_draw_view_label_text_color);
    private float legendTextSize = JarEnv.dip2pix(9.0f);
    private int legendBottomMargin = JarEnv.dip2pix(12.0f);
    private int legendStrokeWidth = JarEnv.dip2pix(2.0f);
    private float legendLineLength = JarEnv.dip2pix(10.0f);
    /**
     * Grid line positions set by layoutChart; gridY1 is the upper quarter line and gridY3 the
     * lower one, because y grows downward.
     */
    private float gridTop;
    private float gridBottom;
    private float gridY1;
    private float gridY2;
    private float gridY3;
    protected float touchX = 0.0f;
    protected float touchY = 0.0f;
    private boolean isPressing = false;
    /**
     * Suffixes such as "task0" of hide tasks still pending; the full scheduler name is
     * getCurrentTaskName() plus the suffix.
     */
    private ArrayList<String> pendingTaskIds = new ArrayList<>();
    /**
     * Grows by one with each scheduled hide task, so every task name is distinct.
     */
    private int taskCounter = 0;
    private long touchDownTime = 0;
    private final Paint markerPaint = new Paint(1);
    private final TextPaint touchTextPaint = new TextPaint(1);
    private int touchLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_line_color);
    private int touchLabelBgColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int touchLabelTextColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
    /**
     * Posted 400 ms after a press inside the chart. When it runs, it stops every ancestor from
     * taking the gesture and switches to state 2, so later moves drag the crosshair.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            DiagnosisAimPriceChartView.this.disallowParentIntercept();
            DiagnosisAimPriceChartView.this.isPressing = true;
            DiagnosisAimPriceChartView.this.touchState = 2;
            DiagnosisAimPriceChartView.this.onLongPressTriggered();
            DiagnosisAimPriceChartView.this.postInvalidate();
        }
    };

    /**
     * Hook for subclasses, called once when the long press enters state 2.
     */
    protected void onLongPressTriggered() {
    }

    /**
     * Hook for subclasses, called when state 2 ends through a new press or the timed hide task.
     */
    protected void onTouchReleased() {
    }

    public DiagnosisAimPriceChartView(Context context) {
        super(context);
        initPaints();
    }

    public DiagnosisAimPriceChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DiagnosisAimPriceChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Walks the whole ancestor chain, not only the direct parent, so no enclosing scroller can
     * steal the long-press drag.
     */
    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    private void allowParentIntercept() {
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
    }

    /**
     * The horizontal test uses the chart's left and right edges. The vertical test runs from the
     * view's top (0) to the chart's bottom.
     */
    private boolean isTouchInsideChart() {
        return this.chartRect != null && this.downX > this.chartRect.left && this.downX < this.chartRect.right && this.downY > 0.0f && this.downY < ((float) this.chartRect.bottom);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        QLog.dd("DiagnosisAimPriceChartView", "onTouchEvent--" + event.getAction());
        switch (event.getAction()) {
            // ACTION_DOWN.
            case 0:
                this.downX = event.getX();
                this.downY = event.getY();
                this.isPressing = false;
                // A new press while the crosshair is shown only dismisses it; it does not start a
                // new long press in the same gesture.
                if (this.touchState == 2) {
                    this.touchState = 0;
                    onTouchReleased();
                    postInvalidate();
                    if (this.pendingTaskIds != null) {
                        int size = this.pendingTaskIds.size();
                        if (size > 0) {
                            // Cancels only the most recently scheduled hide task and drops its
                            // suffix.
                            String desiredTaskId = this.pendingTaskIds.get(size - 1);
                            String taskName = getCurrentTaskName() + desiredTaskId;
                            TPTaskScheduler.shared().removeTask(taskName);
                            this.pendingTaskIds.remove(size - 1);
                        }
                    }
                    if (isTouchInsideChart()) {
                        return true;
                    }
                    break;
                } else {
                    // Records the press point as the first crosshair position; the long press is
                    // armed only when the press lands inside the chart.
                    this.touchState = 1;
                    this.touchX = event.getX();
                    this.touchY = event.getY();
                    if (isTouchInsideChart() && getHandler() != null) {
                        getHandler().postDelayed(this.longPressRunnable, 400L);
                    } else if (getHandler() != null) {
                        getHandler().removeCallbacks(this.longPressRunnable);
                    }
                    // Kept so the up handler can tell a quick tap from a long press.
                    this.touchDownTime = System.currentTimeMillis();
                    if (isTouchInsideChart()) {
                        return true;
                    }
                }
                break;
            // ACTION_UP. The pending long press is cancelled and the parents may intercept again.
            case 1:
                if (getHandler() != null) {
                    getHandler().removeCallbacks(this.longPressRunnable);
                }
                allowParentIntercept();
                this.isPressing = false;
                // A tap is under 400 ms and moves less than 10 px on each axis; it clears any
                // state at once instead of scheduling a hide.
                if (System.currentTimeMillis() - this.touchDownTime < 400 && Math.abs(event.getX() - this.downX) < 10.0f && Math.abs(event.getY() - this.downY) < 10.0f) {
                    this.touchDownTime = 0L;
                    this.touchState = 0;
                    postInvalidate();
                    if (isTouchInsideChart()) {
                        return true;
                    }
                } else if (this.touchState == 2) {
                    // After a long press the crosshair stays visible. A named task is scheduled,
                    // for example "hs_diagnosis_aim_price_touch_line_timetask0", and only the
                    // "task0" suffix is kept in pendingTaskIds.
                    this.pendingTaskIds.add(this.taskPrefix + this.taskCounter);
                    TPTaskScheduler.shared().addTask(getCurrentTaskName() + this.taskPrefix + this.taskCounter, this, TASK_DELAY);
                    this.taskCounter++;
                    postInvalidate();
                    if (isTouchInsideChart()) {
                        return true;
                    }
                }
                break;
            // ACTION_MOVE. In state 2 the crosshair follows the finger and the event is consumed;
            // otherwise parents get the gesture back.
            case 2:
                if (this.touchState == 2) {
                    this.touchX = event.getX();
                    this.touchY = event.getY();
                    this.isPressing = true;
                    postInvalidate();
                    return true;
                }
                allowParentIntercept();
                return super.onTouchEvent(event);
            // ACTION_CANCEL. This clears state 2 directly without scheduling a hide task.
            case 3:
                if (getHandler() != null) {
                    getHandler().removeCallbacks(this.longPressRunnable);
                }
                if (this.touchState == 2) {
                    allowParentIntercept();
                    this.isPressing = false;
                    this.touchState = 0;
                    postInvalidate();
                    if (isTouchInsideChart()) {
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override // com.tencent.foundation.framework.TPTaskScheduler.TPTimerTaskDelegate
    public void taskNeedDeduce(String taskId) {
        Iterator<String> it = this.pendingTaskIds.iterator();
        while (true) {
            if (it.hasNext()) {
                String desiredTaskId = it.next();
                String taskName = getCurrentTaskName() + desiredTaskId;
                if (taskName.equals(taskId) && this.touchState == 2) {
                    this.touchState = 0;
                    this.isPressing = false;
                    if (getHandler() != null) {
                        getHandler().removeCallbacks(this.longPressRunnable);
                    }
                    postInvalidate();
                    TPTaskScheduler.shared().removeTask(taskName);
                    this.pendingTaskIds.remove(desiredTaskId);
                    onTouchReleased();
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Prefix of every hide-task name; scheduling, cancelling and matching in taskNeedDeduce all go
     * through this method, so they agree.
     */
    public String getCurrentTaskName() {
        return "hs_diagnosis_aim_price_touch_line_time";
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            this.viewWidth = w;
            layoutChart(w, h);
            drawGrid(canvas, w);
            drawLegend(canvas, w, h);
            drawEndLabels(canvas, w);
            if (hasData()) {
                drawYAxisLabels(canvas);
                this.firstSeriesY.clear();
                this.secondSeriesY.clear();
                drawSeries(canvas, w, AXIS_SERIES_ID, this.firstSeriesY);
                drawSeries(canvas, w, AXIS_SERIES_ID2, this.secondSeriesY);
                drawTouchIndicator(canvas, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places both legend entries on one baseline inside the band above the grid. The baseline is
     * gridTop minus legendBottomMargin, but never less than the text height, so the text is not
     * clipped at the top. Example: gridTop 40, margin 36 and text height 27 give a baseline of 27.
     */
    private void drawLegend(Canvas canvas, int w, int h) {
        RectF priceLegendRectF = new RectF();
        priceLegendRectF.left = 0.0f;
        priceLegendRectF.top = 0.0f;
        priceLegendRectF.right = w;
        priceLegendRectF.bottom = this.gridTop;
        int lineHeightHalf = this.legendBottomMargin;
        this.legendTextPaint.setTextSize(this.legendTextSize);
        Rect realTextBounds = new Rect();
        this.legendTextPaint.getTextBounds("股票收盘价", 0, "股票收盘价".length(), realTextBounds);
        int legendTextHeight = realTextBounds.height();
        float legendTextBase = Math.max(legendTextHeight, priceLegendRectF.bottom - lineHeightHalf);
        // Centers the legend stroke on the text. In the example above, with stroke width 6, this
        // gives 27 - 13 + 3 = 17.
        float lineY = (legendTextBase - (legendTextHeight / 2)) + (this.legendStrokeWidth / 2);
        this.legendPaint.setColor(this.primaryColor);
        float lineStartX = 0.0f;
        float lineEndX = lineStartX + this.legendLineLength;
        float lineStartX2 = lineStartX + this.legendLineLength;
        canvas.drawLine(lineStartX, lineY, lineEndX, lineY, this.legendPaint);
        float lineStartX3 = lineStartX2 + 10.0f;
        this.legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("股票收盘价", lineStartX3, legendTextBase, this.legendTextPaint);
        // The second entry starts 40 px after the end of the first label's measured text.
        float lineStartX4 = lineStartX3 + this.legendTextPaint.measureText("股票收盘价") + 40.0f;
        this.legendPaint.setColor(this.orangeColor);
        canvas.drawLine(lineStartX4, lineY, lineStartX4 + this.legendLineLength, lineY, this.legendPaint);
        float lineStartX5 = lineStartX4 + this.legendLineLength + 10.0f;
        this.legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("预测目标均价", lineStartX5, legendTextBase, this.legendTextPaint);
    }

    /**
     * Snaps the touch x to the nearest data slot. Example: w 1000 and 5 points give an xGap of
     * 250. A touchX of 380 misses slots 0 ([-125,125]) and 1 ([125,375]) and lands in slot 2
     * ([375,625]), so the line is drawn at 500.
     */
    private void drawTouchIndicator(Canvas canvas, int w) {
        if (this.touchState == 2 && this.aimPriceList != null && this.aimPriceList.size() > 0) {
            int size = this.aimPriceList.size();
            float xGap;
            // With a single point the gap is the full width, so that point's slot spans [-w/2,
            // w/2].
            if (size <= 1) {
                xGap = w / 1.0F;
            } else {
                xGap = (float) w / (size - 1);
            }
            float touchLineX = 0.0F;
            int index;
            // find the data point whose x slot contains the touch position
            for (index = 0; index < this.aimPriceList.size(); index++) {
                touchLineX = index * xGap;
                float halfGap = xGap / 2.0F;
                if (this.touchX >= touchLineX - halfGap && this.touchX <= halfGap + touchLineX) {
                    break;
                }
            }
            // A touch outside every slot clamps to the first point when it lies left of 0, and to
            // the last point otherwise.
            if (index >= this.aimPriceList.size()) {
                index = this.touchX < 0.0F ? 0 : this.aimPriceList.size() - 1;
                touchLineX = index * xGap;
            }

            this.markerPaint.setColor(this.touchLineColor);
            this.markerPaint.setStrokeWidth(2.0F);
            canvas.drawLine(touchLineX, this.gridTop, touchLineX, this.gridBottom, this.markerPaint);
            this.markerPaint.setStyle(Paint.Style.FILL);

            // Both lists hold one y per data point from the latest drawSeries pass; the bounds
            // checks keep a short list from throwing.
            if (index < this.secondSeriesY.size() && index >= 0) {
                this.markerPaint.setColor(this.orangeColor);
                canvas.drawCircle(touchLineX, this.secondSeriesY.get(index).floatValue(), 6.0F, this.markerPaint);
            }

            if (index < this.firstSeriesY.size() && index >= 0) {
                this.markerPaint.setColor(this.primaryColor);
                canvas.drawCircle(touchLineX, this.firstSeriesY.get(index).floatValue(), 6.0F, this.markerPaint);
            }

            HSDiagnosisLyricalData.AimPrice.AimPriceBean bean = this.aimPriceList.get(index);
            // true for points in the first half; the tooltip is then drawn against the right edge,
            // away from the crosshair. Example: with 5 points, index 2 gives 4 < 5, so the box
            // goes on the right.
            boolean isLeft = index * 2 < this.aimPriceList.size();

            this.touchTextPaint.setTextSize((float) touchTextSize);
            this.touchTextPaint.setColor(this.touchLabelTextColor);
            // markerPaint is re-colored here because drawTouchTooltip fills its background box
            // with it.
            this.markerPaint.setColor(this.touchLabelBgColor);
            this.drawTouchTooltip(canvas, this.chartRect, bean, 2, isLeft);
        }
    }

    /**
     * Box width is twice the measured width of the longest row label plus padding. Box height is
     * three text heights, plus two 14 px row gaps, plus 20 px at the top and bottom. The box hangs
     * from chartRect.top.
     */
    private void drawTouchTooltip(Canvas canvas, Rect chartRect, HSDiagnosisLyricalData.AimPrice.AimPriceBean bean, int lineCount, boolean isLeft) {
        float boxPadding = 10.0F;
        float mayHeight = 20.0F;
        float maxValueWidth = this.touchTextPaint.measureText("目标均价") * 2.0F + boxPadding * 2.0F + 20.0F;
        Rect textBounds = new Rect();
        this.touchTextPaint.getTextBounds("日期", 0, "日期".length(), textBounds);
        int textHeight = textBounds.height();
        float maxHeight = (float)(textHeight * 3) + 28.0F + mayHeight * 2.0F;
        RectF boxRectF = new RectF();
        if (isLeft) {
            boxRectF.right = (float) chartRect.right;
            boxRectF.left = (float) chartRect.right - maxValueWidth;
        } else {
            boxRectF.right = (float) chartRect.left + maxValueWidth;
            boxRectF.left = (float) chartRect.left;
        }
        boxRectF.top = (float)chartRect.top;
        boxRectF.bottom = (float)chartRect.top + maxHeight;
        //画遮罩

        canvas.drawRect(boxRectF, this.markerPaint);
        this.touchTextPaint.setTextAlign(Paint.Align.LEFT);
        float boxTextX = boxRectF.left + boxPadding;
        // First baseline: 20 px below the box top plus one text height; each following row drops
        // by 14 px plus one text height.
        float boxTextY = boxRectF.top + mayHeight + (float) textHeight;
        canvas.drawText("日期", boxTextX, boxTextY, this.touchTextPaint);
        float boxTextY2 = boxTextY + 14.0f + (float) textHeight;
        canvas.drawText("收盘价", boxTextX, boxTextY2, this.touchTextPaint);
        float boxTextY3 = boxTextY2 + 14.0f + (float) textHeight;
        canvas.drawText("目标均价", boxTextX, boxTextY3, this.touchTextPaint);
        this.touchTextPaint.setTextAlign(Paint.Align.RIGHT);
        float boxTextX2 = boxRectF.right - boxPadding;
        // Values are right-aligned against the inner right edge: a() beside the date row, c()
        // beside the closing-price row and b() beside the target-average row.
        canvas.drawText(bean.a(), boxTextX2, boxTextY, this.touchTextPaint);
        canvas.drawText(bean.c(), boxTextX2, boxTextY2, this.touchTextPaint);
        canvas.drawText(bean.b(), boxTextX2, boxTextY3, this.touchTextPaint);
    }

    /**
     * Null or empty input is ignored, so the previous data and axis values remain. invalidate()
     * assumes the UI thread.
     */
    public void setAimPriceList(List<HSDiagnosisLyricalData.AimPrice.AimPriceBean> aimPriceList) {
        if (aimPriceList == null || aimPriceList.size() == 0) {
            return;
        }
        this.aimPriceList = aimPriceList;
        computeValueRange();
        invalidate();
    }

    /**
     * Reloads every skin and design color and uses postInvalidate, so it can be called off the UI
     * thread.
     */
    public void refreshColors() {
        this.primaryColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
        this.orangeColor = DesignSpecificationColorUtil.getColor(TPColor.Orange);
        this.borderColor = SkinResourcesUtils.a(R.color.hs_diagnosis_draw_view_border_line_color);
        this.labelTextColor = SkinResourcesUtils.a(R.color.hs_diagnosis_draw_view_label_text_color);
        this.legendTextColor = SkinResourcesUtils.a(R.color.hs_diagnosis_draw_view_label_text_color);
        this.touchLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_line_color);
        this.touchLabelBgColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_bg_color);
        this.touchLabelTextColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
        postInvalidate();
    }

    /**
     * Runs from every constructor after the field initializers, so the color and size fields are
     * already set. The flag 1 passed to Paint and TextPaint turns on anti-aliasing.
     */
    private void initPaints() {
        this.gridPaint = new Paint(1);
        this.gridPaint.setColor(this.borderColor);
        this.gridPaint.setStyle(Paint.Style.FILL);
        this.gridPaint.setStrokeWidth(2.0f);
        this.axisTextPaint = new TextPaint(1);
        this.axisTextPaint.setColor(this.labelTextColor);
        this.axisTextPaint.setTextSize(this.axisTextSize);
        this.axisTextPaint.setTextAlign(Paint.Align.LEFT);
        this.legendTextPaint = new TextPaint(1);
        this.legendTextPaint.setColor(this.legendTextColor);
        this.legendTextPaint.setTextSize(this.legendTextSize);
        this.legendTextPaint.setTextAlign(Paint.Align.LEFT);
        this.legendPaint = new Paint(1);
        this.legendPaint.setColor(this.borderColor);
        this.legendPaint.setStyle(Paint.Style.FILL);
        this.legendPaint.setStrokeWidth(this.legendStrokeWidth);
        this.linePaint = new Paint(1);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setStrokeWidth(2.0f);
        this.badgePaint = new Paint(1);
        this.badgePaint.setStyle(Paint.Style.FILL);
        this.badgeTextPaint = new TextPaint(1);
        this.badgeTextPaint.setTextSize(24.0f);
        this.badgeTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * The range covers both series: each bean's b() and c() values feed one shared max and min, so
     * both lines use one y-scale.
     */
    private void computeValueRange() {
        if (this.aimPriceList == null) {
            return;
        }
        if (this.aimPriceList.size() == 0) {
            return;
        }
        double maxValue = Double.MIN_VALUE;
        double minValue = Double.MAX_VALUE;
        for (int i = 0; i < this.aimPriceList.size(); i++) {
            HSDiagnosisLyricalData.AimPrice.AimPriceBean bean = this.aimPriceList.get(i);
            double curYValue = StringUtil.parseDoubleSafely(bean.b());
            double curYValue2 = StringUtil.parseDoubleSafely(bean.c());
            maxValue = Math.max(maxValue, Math.max(curYValue, curYValue2));
            minValue = Math.min(minValue, Math.min(curYValue, curYValue2));
        }
        computeAxisValues(maxValue, minValue);
    }

    /**
     * Pads the data range by one eighth on each side and splits it into four equal steps. Example:
     * max 20 and min 12 give an offset of 1, so the labels are 11, 13.5, 16, 18.5 and 21.
     */
    private void computeAxisValues(double maxValue, double minValue) {
        double offset = (maxValue - minValue) / 8.0d;
        double maxLabel = maxValue + offset;
        double minLabel = minValue - offset;
        // If the lower pad would reach zero or below, the raw minimum is used instead. Example:
        // max 8.5 and min 0.5 give 0.5, 2.75, 5, 7.25 and 9.5.
        if (minLabel <= 0.0d) {
            minLabel = minValue;
        }
        double step = (maxLabel - minLabel) / 4.0d;
        this.yAxisMin = minLabel;
        this.yAxisLow = minLabel + step;
        this.yAxisMid = minLabel + (2.0d * step);
        this.yAxisHigh = minLabel + (3.0d * step);
        this.yAxisMax = maxLabel;
    }

    /**
     * The grid band is split into four equal rows. Example: h 500 gives top 50, bottom 450 and
     * inner lines at 150, 250 and 350.
     */
    private void layoutChart(int w, int h) {
        this.gridTop = h * this.topRatio;
        this.gridBottom = h * (this.topRatio + this.chartHeightRatio);
        float gridHeight = (this.gridBottom - this.gridTop) / 4.0f;
        this.gridY3 = this.gridTop + (3.0f * gridHeight);
        this.gridY2 = this.gridTop + (2.0f * gridHeight);
        this.gridY1 = this.gridTop + (1.0f * gridHeight);
    }

    /**
     * Draws five horizontal lines, both outer verticals and a center vertical, then stores the
     * band in chartRect for the touch tests and the tooltip.
     */
    private void drawGrid(Canvas canvas, int w) {
        this.gridPaint.setColor(this.borderColor);
        this.gridPaint.setStyle(Paint.Style.FILL);
        this.gridPaint.setStrokeWidth(2.0f);
        canvas.drawLine(0.0f, this.gridTop, w, this.gridTop, this.gridPaint);
        canvas.drawLine(0.0f, this.gridY1, w, this.gridY1, this.gridPaint);
        canvas.drawLine(0.0f, this.gridY2, w, this.gridY2, this.gridPaint);
        canvas.drawLine(0.0f, this.gridY3, w, this.gridY3, this.gridPaint);
        canvas.drawLine(0.0f, this.gridBottom, w, this.gridBottom, this.gridPaint);
        canvas.drawLine(0.0f, this.gridTop, 0.0f, this.gridBottom, this.gridPaint);
        canvas.drawLine(w, this.gridTop, w, this.gridBottom, this.gridPaint);
        // w / 2 is integer division before the float conversion, so an odd width drops the half
        // pixel.
        float middleX = w / 2;
        canvas.drawLine(middleX, this.gridTop, middleX, this.gridBottom, this.gridPaint);
        this.chartRect.left = 0;
        this.chartRect.right = w;
        this.chartRect.top = (int) this.gridTop;
        this.chartRect.bottom = (int) this.gridBottom;
    }

    /**
     * Shows the first bean's a() left-aligned at x 0 and the last bean's a() right-aligned at w,
     * with the baseline 15 px below the grid plus one text height. A one-item list shows "--" on
     * the right.
     */
    private void drawEndLabels(Canvas canvas, int w) {
        int lastIndex = this.aimPriceList.size() - 1;
        this.axisTextPaint.setTextSize(this.xLabelTextSize);
        try {
            String startLabel = this.aimPriceList.get(0).a();
            Rect textRect = new Rect();
            this.axisTextPaint.getTextBounds(startLabel, 0, startLabel.length(), textRect);
            int textHeight = textRect.height();
            float startTextX = 0.0f;
            float startTextY = this.gridBottom + 15.0f + textHeight;
            this.axisTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(startLabel, startTextX, startTextY, this.axisTextPaint);
            String endLabel = lastIndex == 0 ? "--" : this.aimPriceList.get(lastIndex).a();
            this.axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(endLabel, w, startTextY, this.axisTextPaint);
        } catch (Exception e) {
            QLog.de("DiagnosisAimPriceChartView", "drawLabelText cause exception!!! ");
        }
    }

    /**
     * Returns null past the end of the list; drawSeries reads a null endBean as "no next point".
     */
    private HSDiagnosisLyricalData.AimPrice.AimPriceBean getBeanAt(int index) {
        if (this.aimPriceList != null && this.aimPriceList.size() > index) {
            return this.aimPriceList.get(index);
        }
        return null;
    }

    /**
     * The labels are inset 10 px from the left. The minimum sits 5 px above the bottom line and
     * the maximum one text height below the top line. The three middle labels are centered on
     * gridY3, gridY2 and gridY1, using half the height of "450" measured with legendTextPaint.
     */
    private void drawYAxisLabels(Canvas canvas) {
        if (hasValidAxis()) {
            this.axisTextPaint.setTextSize(this.yAxisTextSize);
            this.axisTextPaint.setTextAlign(Paint.Align.LEFT);
            Rect testRect = new Rect();
            this.legendTextPaint.getTextBounds("450", 0, 3, testRect);
            int valueHeight = testRect.height();
            int valueHeightHalf = valueHeight / 2;
            canvas.drawText(this.priceFormat.format(this.yAxisMin), 10.0f, this.gridBottom - 5.0f, this.axisTextPaint);
            canvas.drawText(this.priceFormat.format(this.yAxisLow), 10.0f, this.gridY3 + valueHeightHalf, this.axisTextPaint);
            canvas.drawText(this.priceFormat.format(this.yAxisMid), 10.0f, this.gridY2 + valueHeightHalf, this.axisTextPaint);
            canvas.drawText(this.priceFormat.format(this.yAxisHigh), 10.0f, this.gridY1 + valueHeightHalf, this.axisTextPaint);
            canvas.drawText(this.priceFormat.format(this.yAxisMax), 10.0f, this.gridTop + 5.0f + valueHeight, this.axisTextPaint);
        }
    }

    /**
     * Draws one segment per pair of neighboring points at x = i * xGap and appends each point's y
     * to the given list. The mapping is y = gridBottom - height * (v - min) / (max - min); for
     * example, gridTop 50, gridBottom 450, min 11, max 21 and v 16 give y 250.
     */
    private void drawSeries(Canvas canvas, int viewWidth, int seriesId, ArrayList<Float> seccesionPoints) {
        float xGap;
        if (this.aimPriceList != null && this.aimPriceList.size() > 0) {
            int size = this.aimPriceList.size();
            if (size <= 1) {
                xGap = viewWidth / 1.0f;
            } else {
                xGap = (float) viewWidth / (size - 1);
            }
            int i = 0;
            // The i == 0 test makes the loop run once even for a single item; that item then has
            // no endBean and is drawn as a dot.
            while (i == 0 || i < this.aimPriceList.size() - 1) {
                HSDiagnosisLyricalData.AimPrice.AimPriceBean startBean = getBeanAt(i);
                HSDiagnosisLyricalData.AimPrice.AimPriceBean endBean = getBeanAt(i + 1);
                double value1 = 0.0d;
                double value2 = 0.0d;
                double bottomValue = 0.0d;
                double topValue = 0.0d;
                switch (seriesId) {
                    case AXIS_SERIES_ID /* 1000 */:
                        topValue = this.yAxisMin;
                        bottomValue = this.yAxisMax;
                        this.linePaint.setColor(this.primaryColor);
                        value1 = StringUtil.parseDoubleSafely(startBean.c());
                        if (endBean != null) {
                            value2 = StringUtil.parseDoubleSafely(endBean.c());
                            break;
                        }
                        break;
                    case AXIS_SERIES_ID2 /* 1001 */:
                        topValue = this.yAxisMin;
                        bottomValue = this.yAxisMax;
                        this.linePaint.setColor(this.orangeColor);
                        value1 = StringUtil.parseDoubleSafely(startBean.b());
                        if (endBean != null) {
                            value2 = StringUtil.parseDoubleSafely(endBean.b());
                            break;
                        }
                        break;
                    default:
                        return;
                }
                float y1 = this.gridBottom - ((float) ((this.gridBottom - this.gridTop) * ((value1 - topValue) / (bottomValue - topValue))));
                float y2 = this.gridBottom - ((float) ((this.gridBottom - this.gridTop) * ((value2 - topValue) / (bottomValue - topValue))));
                // Overrides degenerate scales: if min and max are both zero, the points sit on the
                // bottom line. If they are equal and nonzero, which makes the division above
                // produce NaN or infinity, the points are centered vertically.
                if (bottomValue == 0.0d && topValue == 0.0d) {
                    y1 = this.gridBottom;
                    y2 = this.gridBottom;
                } else if (bottomValue - topValue == 0.0d && bottomValue != 0.0d && topValue != 0.0d) {
                    y2 = (this.gridBottom + this.gridTop) / 2.0f;
                    y1 = (this.gridTop + this.gridBottom) / 2.0f;
                }
                float x1 = (0 + i) * xGap;
                float x2 = (0 + i + 1) * xGap;
                if (endBean != null) {
                    canvas.drawLine(x1, y1, x2, y2, this.linePaint);
                } else {
                    canvas.drawCircle(x1, y1, 6.0f, this.linePaint);
                }
                // Adds the start y of each pair, plus the end y of the final pair, so the list
                // ends with exactly one entry per data point.
                seccesionPoints.add(Float.valueOf(y1));
                if (i == this.aimPriceList.size() - 2) {
                    seccesionPoints.add(Float.valueOf(y2));
                }
                // On the last pair, each series gets a badge showing its final value in its own
                // color set; this needs at least two points.
                if (i == size - 2 && seriesId == AXIS_SERIES_ID2) {
                    drawValueBadge(new PointF(x2, y2), this.priceFormat.format(value2), canvas, SkinResourcesUtils.a(R.color.common_graph_last_item_yellow_bg_color), SkinResourcesUtils.a(R.color.common_graph_last_item_yellow_text_color), SkinResourcesUtils.a(R.color.common_graph_last_item_yellow_stroke_color), SkinResourcesUtils.a(R.color.tp_color_orange));
                }
                if (i == size - 2 && seriesId == AXIS_SERIES_ID) {
                    drawValueBadge(new PointF(x2, y2), this.priceFormat.format(value2), canvas, SkinResourcesUtils.a(R.color.common_graph_last_item_blue_bg_color), SkinResourcesUtils.a(R.color.common_graph_last_item_blue_text_color), SkinResourcesUtils.a(R.color.common_graph_last_item_blue_stroke_color), SkinResourcesUtils.a(R.color.tp_color_primary));
                }
                i++;
            }
        }
    }

    /**
     * Axis labels are drawn only after computeAxisValues has replaced every marker value.
     */
    private boolean hasValidAxis() {
        return Double.MIN_VALUE != this.yAxisMin && Double.MIN_VALUE != this.yAxisLow && Double.MIN_VALUE != this.yAxisMid && Double.MIN_VALUE != this.yAxisHigh && Double.MIN_VALUE != this.yAxisMax;
    }

    private boolean hasData() {
        return (this.aimPriceList == null || this.aimPriceList.size() <= 0) ? false : true;
    }

    /**
     * Draws a dot at the point, moved left by its radius when it sits at or past the canvas's
     * right edge. The label is then centered under the dot in a rounded box, filled first and
     * stroked second. The box is the text bounds padded 6 px vertically and 8 px horizontally and
     * shifted to the text origin.
     */
    private void drawValueBadge(PointF connectedPointF, String labelStr, Canvas canvas, int backgroundColor, int fontColor, int borderColor, int connectPointColor) {
        float connectPointRadius = JarEnv.dip2pix(POINT_RADIUS);
        this.badgePaint.setStyle(Paint.Style.FILL);
        this.badgePaint.setColor(connectPointColor);
        canvas.drawCircle(connectedPointF.x >= ((float) canvas.getWidth()) ? connectedPointF.x - connectPointRadius : connectedPointF.x, connectedPointF.y, connectPointRadius, this.badgePaint);
        Rect labelSizeRect = new Rect();
        Rect labelRect = new Rect();
        // Both rects receive the same text bounds: labelSizeRect keeps the text size, and
        // labelRect is padded and moved into the box.
        this.badgeTextPaint.getTextBounds(labelStr, 0, labelStr.length(), labelSizeRect);
        this.badgeTextPaint.getTextBounds(labelStr, 0, labelStr.length(), labelRect);
        int labelWidth = labelSizeRect.right - labelSizeRect.left;
        float labelX = connectedPointF.x - (labelWidth / 2);
        // Keeps the label inside the view. Example: label width 60 and point x 1000 in a 1000 px
        // view give 970 + 60 > 992, so labelX becomes 932 and the text starts at 924. A result at
        // or below 0 is clamped to 8.
        if (labelX + labelWidth > this.viewWidth - 8.0f) {
            labelX = (connectedPointF.x - labelWidth) - 8.0f;
        }
        if (labelX <= 0.0f) {
            labelX = 8.0f;
        }
        int labelHeight = labelSizeRect.bottom - labelSizeRect.top;
        // The text baseline sits below the dot by the radius, one text height and 4 px, so the
        // badge hangs under the last point.
        float labelY = connectedPointF.y + connectPointRadius + labelHeight + 4.0f;
        float labelLeft = labelX - 8.0f;
        labelRect.top = (int) (labelRect.top - 6.0f);
        labelRect.bottom = (int) (labelRect.bottom + 6.0f);
        labelRect.right = (int) (labelRect.right + 8.0f);
        labelRect.left = (int) (labelRect.left - 8.0f);
        labelRect.left = (int) (labelRect.left + labelLeft);
        labelRect.top = (int) (labelRect.top + labelY);
        labelRect.right = (int) (labelRect.right + labelLeft);
        labelRect.bottom = (int) (labelRect.bottom + labelY);
        this.badgePaint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        rectF.set(labelRect);
        this.badgePaint.setColor(backgroundColor);
        canvas.drawRoundRect(rectF, 4.0f, 4.0f, this.badgePaint);
        this.badgePaint.setColor(borderColor);
        this.badgePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, 4.0f, 4.0f, this.badgePaint);
        this.badgeTextPaint.setColor(fontColor);
        canvas.drawText(labelStr, labelLeft, labelY, this.badgeTextPaint);
    }
}
