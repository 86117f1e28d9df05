/*
 * Draws a two-axis line chart from a list of history beans: a price line against a left scale, and
 * two growth lines against a shared right scale with "%" labels, plus a bottom text row, a legend
 * and end-value bubbles. setData stores the list and derives five-level ranges for both axes.
 * onDraw then lays out the grid rows from the measured height, draws the labels, and draws the
 * three series while recording each point's y pixel into per-series lists. drawCrosshair runs last
 * in the same pass and reads those lists, so the series must be drawn before it. A 400 ms press
 * inside the chart turns into a crosshair with a tooltip, which a later press, a cancel, or a
 * matching scheduler callback (taskNeedDeduce) dismisses.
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
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisLyricalData;
import com.tencent.portfolio.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 业绩预测双轴图：左轴股价，右轴净利润增速（个股/行业）
 */

public class DiagnosisYLYCChartView extends View implements TPTaskScheduler.TPTimerTaskDelegate {

    // 触控状态
    private static final int TOUCH_STATE_NORMAL = 0;
    private static final int TOUCH_STATE_TOUCH_DOING = 1;
    /**
     * TOUCHED means the crosshair is shown, and it stays after the finger lifts until a new press,
     * a cancel or the scheduler callback resets it to NORMAL. DOING covers a press that has not
     * become a long press.
     */
    private static final int TOUCH_STATE_TOUCHED = 2;

    private final Paint chartPaint;
    private final TextPaint textPaint;
    private static final int  labelTextSizeSmall = (int)JarEnv.sp2px(10); // 标签文字尺寸（小）

    /**
     * Each list holds the y pixel of every data point of one series, in data order. onDraw clears
     * and refills them through drawSeries, so drawCrosshair can place its dots without recomputing
     * the scale.
     */
    private final ArrayList<Float> seriesOnePoints = new ArrayList<>(); // 个股: seriesType=1000
    private final ArrayList<Float> seriesTwoPoints = new ArrayList<>(); // 行业: seriesType=1001
    private final ArrayList<Float> seriesThreePoints = new ArrayList<>(); // 股价: seriesType=1002
    /**
     * Copied from the measured width on each onDraw; drawLastValueBubble uses it to keep the
     * bubble inside the view.
     */
    private int viewWidth;
    private List<HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean> historyList;
    // 网格与坐标区域
    private Rect chartRect = new Rect();
    private float topMarginRatio    = 0.1f;
    private float chartHeightRatio  = 0.72f;
    /**
     * The grid spans 10% to 82% of the height and the legend takes the last 10%, so the bottom
     * text row sits in the 8% band between them.
     */
    private float bottomMarginRatio = 0.1f;

    // 画笔与样式
    private Paint gridPaint, seriesPaint, markerPaint;
    private Paint legendPaint;
    private TextPaint leftLabelPaint, rightLabelPaint, markerTextPaint;

    // 颜色与尺寸
    private int colorPrimary      = DesignSpecificationColorUtil.getColor(TPColor.Primary); // 个股净利润增速
    private int colorOrange       = DesignSpecificationColorUtil.getColor(TPColor.Orange);  // 行业净利润增速
    private int priceLineColor    = SkinResourcesUtils.a(R.color.hs_diagnosis_index_price_line_color); // 股价
    private int borderLineColor   = SkinResourcesUtils.a(R.color.hs_diagnosis_draw_view_border_line_color);


    private int     leftLabelColor     = SkinResourcesUtils.a(R.color.hs_diagnosis_draw_view_label_text_color);
    private float   leftLabelTextSize  = JarEnv.sp2px(9);
    private float   labelTextSize      = JarEnv.dip2pix(10);
    private float   axisLabelTextSize  = JarEnv.sp2px(9);
    private int     rightLabelColor    = SkinResourcesUtils.a(R.color.hs_diagnosis_draw_view_label_text_color);
    private float   rightLabelTextSize = JarEnv.dip2pix(9);
    private int legendMargin    = JarEnv.dip2pix(2);
    private   int strokeWidthPx =   JarEnv.dip2pix(2);
    private   float legendSpacing = JarEnv.dip2pix(10);
    
    // 轴范围
    private double leftAxisBottom = Double.MIN_VALUE;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one. Here it marks a
     * level as not yet computed, and hasLeftAxisData and hasRightAxisData suppress the axis labels
     * while any level still holds it.
     */
    private double leftAxisLevel1 = Double.MIN_VALUE;
    private double leftAxisLevel2 = Double.MIN_VALUE;
    private double leftAxisLevel3 = Double.MIN_VALUE;
    private double leftAxisTop = Double.MIN_VALUE;

    private double rightAxisBottom = Double.MIN_VALUE;
    private double rightAxisLevel1 = Double.MIN_VALUE;
    private double rightAxisLevel2 = Double.MIN_VALUE;
    private double rightAxisLevel3 = Double.MIN_VALUE;
    private double rightAxisTop = Double.MIN_VALUE;

    /**
     * Always two decimals and at least one integer digit, e.g. 0.5 becomes "0.50" and 1234.567
     * becomes "1234.57".
     */
    private DecimalFormat valueFormat = new DecimalFormat("#0.00");

    // 网格线Y
    private float gridTop, gridBottom, gridLevel1, gridLevel2, gridLevel3;
    // 触控与手势
    protected float touchX = 0.0F;
    protected float touchY = 0.0F;
    /**
     * Full scheduler task names are this prefix, then taskNamePrefix, then taskCounter, e.g. this
     * value followed by "task0"; getCurrentTaskName returns it.
     */
    private final static String TASK_LINE_TIME_DATA = "hs_diagnosis_ylyc_touch_line_time";
    private int touchState = TOUCH_STATE_NORMAL;
    private float downX = 0.0F;
    private float downY = 0.0F;
    private boolean longPressActive = false;
    /**
     * Holds only the suffixes ("task0", "task1", ...) of tasks added on release, oldest first. The
     * ACTION_DOWN dismiss removes just the last entry, and taskNeedDeduce removes the entry it
     * matches.
     */
    private ArrayList<String> pendingTaskNames = new ArrayList<>();
    /**
     * Grows by one for each release that keeps the crosshair, so each registered task name differs
     * from the earlier ones.
     */
    private int taskCounter = 0;
    private String taskNamePrefix = "task";
    private long downTime = 0L;
    private int touchLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_line_color);
    private int touchLabelBgColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int touchLabelTextColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_touch_label_text_color);
    /**
     * Empty hooks for subclasses. onLongPressStart runs when longPressTask fires; onTouchReleased
     * runs when a press dismisses the crosshair or taskNeedDeduce clears it.
     */
    protected void onLongPressStart() {}
    protected void onTouchReleased() {}
    /**
     * Sets the flag on each ancestor in turn, so scrolling containers stop intercepting while the
     * crosshair is dragged; allowParentIntercept below clears it the same way.
     */
    private void disallowParentIntercept() {
        ViewParent p = getParent();
        while (p != null) { p.requestDisallowInterceptTouchEvent(true); p = p.getParent(); }
    }
    private void allowParentIntercept() {
        ViewParent p = getParent();
        while (p != null) { p.requestDisallowInterceptTouchEvent(false); p = p.getParent(); }
    }
    /**
     * Tests the press-down point, not the current one, against chartRect with strict bounds, so a
     * press exactly on an edge counts as outside. chartRect stays all zero until drawGrid has run
     * with data, so every press counts as outside before that.
     */
    private boolean isTouchInChart() {
        if (chartRect == null) return false;
        if (!(downX > chartRect.left && downX < chartRect.right)) return false;
        // Hit testing uses the press-down position. Y is measured between the chart's top and
        // bottom.
        if (!(downY > chartRect.top && downY < chartRect.bottom)) return false;
        return true;
    }
    /**
     * Posted with a 400 ms delay from ACTION_DOWN and removed on UP and CANCEL. When it runs, it
     * stops the parents from taking the gesture and switches to TOUCHED, so the next onDraw draws
     * the crosshair at the touchX captured on the press.
     */
    private Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            disallowParentIntercept();
            longPressActive = true;
            touchState = TOUCH_STATE_TOUCHED;
            onLongPressStart();
            postInvalidate();
        }
    };
    /**
     * onTouchEvent and taskNeedDeduce both build task names from this value, so an override
     * changes added, removed and matched names alike.
     */
    public String getCurrentTaskName() { return TASK_LINE_TIME_DATA; }
    /**
     * chartPaint and textPaint are final, so every constructor assigns them before initPaints
     * builds the remaining paints.
     */
    public DiagnosisYLYCChartView(Context paramContext) {
        super(paramContext);
        this.chartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        initPaints();
    }

    public DiagnosisYLYCChartView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.chartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        initPaints();
    }

    public DiagnosisYLYCChartView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.chartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        initPaints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        QLog.dd("DiagnosisYLYCChartView", "onTouchEvent--" + event.getAction());
        // Returning true for a press inside the chart keeps the rest of the gesture coming to this
        // view; presses outside fall through to super.onTouchEvent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                longPressActive = false;
                // A press while the crosshair is still showing only dismisses it. The state goes
                // back to NORMAL, the most recently added scheduler task is removed, and no new
                // long press is armed.
                if (touchState == TOUCH_STATE_TOUCHED) {
                    touchState = TOUCH_STATE_NORMAL;
                    onTouchReleased();
                    postInvalidate();
                    if (pendingTaskNames != null) {
                        int count = pendingTaskNames.size();
                        if (count > 0) {
                            String lastTaskNameSuffix = pendingTaskNames.get(count - 1);
                            String taskName = getCurrentTaskName() + lastTaskNameSuffix;
                            TPTaskScheduler.shared().removeTask(taskName);
                            pendingTaskNames.remove(count - 1);
                        }
                    }
                    if (isTouchInChart()) return true;
                } else {
                    touchState = TOUCH_STATE_TOUCH_DOING;
                    touchX = event.getX();
                    touchY = event.getY();
                    // The long press is armed only for presses inside the chart; otherwise any
                    // leftover callback from an earlier press is removed.
                    if (isTouchInChart() && getHandler() != null) getHandler().postDelayed(longPressTask, 400);
                    else if (getHandler() != null) getHandler().removeCallbacks(longPressTask);
                    downTime = System.currentTimeMillis();
                    if (isTouchInChart()) return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once TOUCHED, moves update touchX and touchY and redraw, so the crosshair
                // follows the finger. In other states the parents may intercept again, and a
                // pending longPressTask is not removed by a move.
                if (touchState == TOUCH_STATE_TOUCHED) {
                    touchX = event.getX();
                    touchY = event.getY();
                    longPressActive = true;
                    postInvalidate();
                    return true;
                }
                allowParentIntercept();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancel always drops a pending long press, but only a shown crosshair is reset
                // here; onTouchReleased is not called on this path.
                if (getHandler() != null) getHandler().removeCallbacks(longPressTask);
                if (touchState == TOUCH_STATE_TOUCHED) {
                    allowParentIntercept();
                    longPressActive = false;
                    touchState = TOUCH_STATE_NORMAL;
                    postInvalidate();
                    if (isTouchInChart()) return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (getHandler() != null) getHandler().removeCallbacks(longPressTask);
                allowParentIntercept();
                longPressActive = false;
                long currentTime = System.currentTimeMillis();
                // A release within 400 ms and less than 10 px from the press in both x and y
                // counts as a tap and clears the state. E.g. a press at (100,50) lifted at
                // (106,53) after 200 ms is a tap; lifted at (112,53) it is not.
                if (currentTime - downTime < 400 && Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    downTime = 0L;
                    touchState = TOUCH_STATE_NORMAL;
                    postInvalidate();
                    if (isTouchInChart()) return true;
                } else if (touchState == TOUCH_STATE_TOUCHED) {
                    pendingTaskNames.add(taskNamePrefix + taskCounter);
                    TPTaskScheduler.shared().addTask(getCurrentTaskName() + taskNamePrefix + taskCounter, this, 2.5f);
                    taskCounter++;
                    postInvalidate();
                    if (isTouchInChart()) return true;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Scheduler callback with a full task name. It acts only if the name matches a saved suffix
     * and the crosshair is still shown; it then resets the state, removes the task and its suffix,
     * and calls onTouchReleased.
     */
    @Override
    public void taskNeedDeduce(String taskName) {
        for (String name : pendingTaskNames) {
            String fullTaskName = getCurrentTaskName() + name;
            if (fullTaskName.equals(taskName) && this.touchState == TOUCH_STATE_TOUCHED) {
                touchState = TOUCH_STATE_NORMAL;
                longPressActive = false;
                if (getHandler() != null) getHandler().removeCallbacks(longPressTask);
                postInvalidate();
                TPTaskScheduler.shared().removeTask(fullTaskName);
                // Breaking right after this removal matters: continuing the for-each over the
                // modified ArrayList could throw ConcurrentModificationException.
                pendingTaskNames.remove(name);
                onTouchReleased();
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception while drawing is printed and ends this frame early, leaving whatever was
        // already drawn.
        try {
            final int width = this.getMeasuredWidth();
            final int height = this.getMeasuredHeight();
            // Must be set before drawSeries, whose bubbles clamp against it.
            viewWidth = width;
            if (!hasData()) {
                drawNoData(canvas, width, height);
                return;
            }
            // Grid rows must be computed before any label or series, since all of them position
            // themselves on gridTop to gridBottom; drawGrid also refreshes chartRect for hit
            // testing.
            computeGridLines(width, height);
            drawGrid(canvas, width);
            drawDateLabels(canvas, width);
            drawHeaderLabels(canvas, width);
            drawLegend(canvas, width, height);

            drawLeftAxisLabels(canvas);  // 左轴：股价
            drawRightAxisLabels(canvas, width); // 右轴：增速百分比

            // The point lists are rebuilt every frame, so drawCrosshair never reads positions from
            // an earlier size or data set. The drawing order also puts the price line on top of
            // both growth lines.
            seriesOnePoints.clear();
            seriesTwoPoints.clear();
            seriesThreePoints.clear();

            drawSeries(canvas, width, 1000, seriesOnePoints); // 个股
            drawSeries(canvas, width, 1001, seriesTwoPoints); // 行业
            drawSeries(canvas, width, 1002, seriesThreePoints); // 股价

            // Runs last, so the crosshair, dots and tooltip sit above everything and the point
            // lists are already filled.
            drawCrosshair(canvas, width);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // 十字光标
    private void drawCrosshair(Canvas canvas, int width) {
        // Draws only in the TOUCHED state. It picks the index whose x lies within half a step of
        // touchX, using the same spacing as drawSeries. E.g. width 600 and 5 points give a step of
        // 150; touchX 200 falls in index 1's band of 75 to 225, so the line goes at x 150. A touch
        // past either end matches no band and is clamped to the first or last index.
        if (touchState != TOUCH_STATE_TOUCHED || historyList == null || historyList.size() <= 0) return;
        int pointCount = historyList.size();
        float xStep = (pointCount <= 1) ? width : width / (float)(pointCount - 1);
        int targetIndex;
        float crossX = 0.0f;
        for (targetIndex = 0; targetIndex < historyList.size(); targetIndex++) {
            crossX = targetIndex * xStep;
            if (touchX >= crossX - xStep / 2 && touchX <= crossX + xStep / 2) {
                break;
            }
        }
        if (targetIndex >= historyList.size()) {
            targetIndex = touchX < 0 ? 0 : historyList.size() - 1;
            crossX = targetIndex * xStep;
        }
        chartPaint.setColor(touchLineColor);
        chartPaint.setStrokeWidth(2);
        canvas.drawLine(crossX, gridTop, crossX, gridBottom, chartPaint);

        chartPaint.setStyle(Paint.Style.FILL);
        // Each dot is drawn only if its series list has an entry for this index.
        if (targetIndex < seriesTwoPoints.size() && targetIndex >= 0) {
            chartPaint.setColor(colorOrange);
            canvas.drawCircle(crossX, seriesTwoPoints.get(targetIndex), 6, chartPaint);
        }
        if (targetIndex < seriesOnePoints.size() && targetIndex >= 0) {
            chartPaint.setColor(colorPrimary);
            canvas.drawCircle(crossX, seriesOnePoints.get(targetIndex), 6, chartPaint);
        }
        if (targetIndex < seriesThreePoints.size() && targetIndex >= 0) {
            chartPaint.setColor(priceLineColor);
            canvas.drawCircle(crossX, seriesThreePoints.get(targetIndex), 6, chartPaint);
        }

        HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean item = historyList.get(targetIndex);
        // For an index in the first half, the tooltip goes to the right edge, otherwise to the
        // left, so it stays away from the crosshair. With 5 points, indexes 0 to 2 give true (e.g.
        // 2·2 = 4 < 5) and indexes 3 and 4 give false.
        boolean leftRight = ((targetIndex * 2) < historyList.size()) ? true : false;

        // The tooltip takes its text style from textPaint and its background from chartPaint,
        // which was left in FILL style above.
        this.textPaint.setTextSize(labelTextSizeSmall);
        this.textPaint.setColor(touchLabelTextColor);
        chartPaint.setColor(touchLabelBgColor);

        drawTooltip(canvas, this.chartRect, item, 2, leftRight);
    }
    /**
     * The box is as wide as the widest label plus 35 dp and 40 px of padding. It is as tall as
     * four text rows, three 14 px gaps and 40 px of padding, e.g. 20 px rows give 80 + 42 + 40 =
     * 162. It is pinned to the top of area, at its right or left edge depending on showRight.
     */
    private void drawTooltip(Canvas canvas, Rect area, HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean item, int decimal, boolean showRight) {
        float width = textPaint.measureText("预测净利润增速-个股") + JarEnv.dip2pix(35) + 20 + 20;
        Rect staticRect = new Rect();
        textPaint.getTextBounds("日期", 0, 2, staticRect);
        int singleHeight = staticRect.height();
        float height = singleHeight * 4 + 14 * 3 + (10 + 10 + 20);
        RectF mFocusRect = new RectF();
        if (showRight) {
            mFocusRect.right = area.right;
            mFocusRect.left = area.right - width;
        }
        else {
            mFocusRect.right = area.left + width;
            mFocusRect.left = area.left;
        }
        mFocusRect.top = area.top;
        mFocusRect.bottom = area.top + height;
        canvas.drawRect(mFocusRect, chartPaint);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // Labels are left-aligned 10 px inside the left edge and values right-aligned 10 px inside
        // the right edge. Row k has its baseline at ystart + k·(singleHeight + 14) + singleHeight.
        float xl = mFocusRect.left + 10, xr = mFocusRect.right - 10;
        float ystart = mFocusRect.top + 20;
        float yoffest = singleHeight;
        canvas.drawText("日期", xl, ystart + yoffest, this.textPaint);
        canvas.drawText("收盘价", xl, ystart + yoffest + 14 + yoffest, this.textPaint);
        canvas.drawText("预测净利润增速-个股", xl, ystart + yoffest + 14 + yoffest + 14 + yoffest, this.textPaint);
        canvas.drawText("预测净利润增速-行业", xl, ystart + yoffest + 14 + yoffest + 14 + yoffest + 14 + yoffest, this.textPaint);
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(item.a(), xr, ystart + yoffest, this.textPaint);
        canvas.drawText(item.b(), xr, ystart + yoffest + 14 + yoffest, this.textPaint);
        // The values read through c() and d() go through TNumber with the decimal count passed in
        // (2 from drawCrosshair) before drawing.
        canvas.drawText(TNumber.stringToNumberWithDotNum(item.c(), decimal).toStringP(), xr, ystart + yoffest + 14 + yoffest + 14 + yoffest, this.textPaint);
        canvas.drawText(TNumber.stringToNumberWithDotNum(item.d(), decimal).toStringP(), xr, ystart + yoffest + 14 + yoffest + 14 + yoffest + 14 + yoffest, this.textPaint);
    }

    /**
     * Axis ranges are recomputed only for a non-empty list. A null or empty list keeps the
     * previous ranges, and onDraw then shows the no-data text.
     */
    public void setData(List<HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean> data) {
        historyList = data;
        if (historyList != null && historyList.size() != 0) {
            computeAxisRanges();
        }
        invalidate();
    }

    /**
     * The draw methods change gridPaint, leftLabelPaint and rightLabelPaint as they go, so the
     * settings made here are only starting values.
     */
    private void initPaints() {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(borderLineColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2);

        leftLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        leftLabelPaint.setColor(leftLabelColor);
        leftLabelPaint.setTextSize(leftLabelTextSize);
        leftLabelPaint.setTextAlign(Paint.Align.LEFT);

        rightLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        rightLabelPaint.setColor(rightLabelColor);
        rightLabelPaint.setTextSize(rightLabelTextSize);
        rightLabelPaint.setTextAlign(Paint.Align.LEFT);

        legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendPaint.setColor(borderLineColor);
        legendPaint.setStyle(Paint.Style.FILL);
        legendPaint.setStrokeWidth(strokeWidthPx);

        seriesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        seriesPaint.setStyle(Paint.Style.FILL);
        seriesPaint.setStrokeWidth(2);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStyle(Paint.Style.FILL);

        markerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // A raw 24 px size with no dp or sp conversion, so the bubble text does not scale with
        // screen density.
        markerTextPaint.setTextSize(24);
        markerTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void computeAxisRanges() {
        if (this.historyList == null || this.historyList.size() == 0) return;
        List<HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean> items = historyList;

        // Starting from the opposite extremes lets the first item set both bounds.
        double leftMax = -Double.MAX_VALUE, leftMin = Double.MAX_VALUE;
        double rightMax = -Double.MAX_VALUE, rightMin = Double.MAX_VALUE;

        for (int i = 0; i < items.size(); i++) {
            HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean item = items.get(i);
            // The left axis spans the values read through b(). The right axis spans the c() and
            // d() values together, so both growth lines share one scale.
            double stockPrice = StringUtil.parseDoubleSafely(item.b());
            double stockWindProfitSpeed = StringUtil.parseDoubleSafely(item.c());
            double industryWindProfitSpeed = StringUtil.parseDoubleSafely(item.d());

            leftMax = Math.max(leftMax, stockPrice);
            leftMin = Math.min(leftMin, stockPrice);

            rightMax = Math.max(rightMax, Math.max(stockWindProfitSpeed, industryWindProfitSpeed));
            rightMin = Math.min(rightMin, Math.min(stockWindProfitSpeed, industryWindProfitSpeed));
        }

        computeLeftAxis(leftMax, leftMin);
        computeRightAxis(rightMax, rightMin);
    }

    /**
     * Pads the range by an eighth on each side, then splits it into four equal steps. E.g. max 20
     * and min 12 give a pad of 1, a top of 21 and a lowered min of 11; the step is 2.5, so the
     * levels are 11, 13.5, 16, 18.5 and 21.
     */
    private void computeLeftAxis(double stockPriceMax, double stockPriceMin) {
        double nv = ((stockPriceMax - stockPriceMin) / 8);// 上下留白
        stockPriceMax += nv;
        double lowered = stockPriceMin - nv;
        // 下移后不为正时保留原最小值
        if (!(lowered <= 0)) {
            stockPriceMin = lowered;
        }
        double nv1 = ((stockPriceMax - stockPriceMin) / 4);
        leftAxisBottom = stockPriceMin;
        leftAxisLevel1 = stockPriceMin + nv1;
        leftAxisLevel2 = stockPriceMin + nv1 * 2;
        leftAxisLevel3 = stockPriceMin + nv1 * 3;
        leftAxisTop = stockPriceMax;
    }

    // 右轴百分比刻度
    private void computeRightAxis(double windMax, double windMin) {
        // Same padding as the left axis, so a negative minimum is never lowered. E.g. min −10 and
        // max 30: a pad of 5 gives a top of 35, the min stays −10, and the step of 11.25 gives
        // −10, 1.25, 12.5, 23.75 and 35.
        double nv = (windMax - windMin) / 8;
        windMax += nv;
        double lowered = windMin - nv;
        // 下移后不为正时保留原最小值
        if (!(lowered <= 0)) {
            windMin = lowered;
        }
        double nv1 = (windMax - windMin) / 4;
        rightAxisBottom = windMin;
        rightAxisLevel1 = windMin + nv1;
        rightAxisLevel2 = windMin + nv1 * 2;
        rightAxisLevel3 = windMin + nv1 * 3;
        rightAxisTop = windMax;
    }

    private void computeGridLines(int width, int height) {
        // 网格区：顶部留 10%，网格高度 72%
        gridTop = height * topMarginRatio;
        gridBottom = height * (topMarginRatio + chartHeightRatio);
        // E.g. height 300 gives gridTop 30, gridBottom 246 and a gap of 54. gridLevel1 at 84 lies
        // just below the top and gridLevel3 at 192 just above the bottom, because y grows
        // downward.
        float gap = (gridBottom - gridTop) / 4f;
        gridLevel3 = gridTop + gap * 3;
        gridLevel2 = gridTop + gap * 2;
        gridLevel1 = gridTop + gap * 1;
    }

    private void drawGrid(Canvas canvas, int width) {
        gridPaint.setColor(borderLineColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2);

        // 五条水平线 + 左右边框
        canvas.drawLine(0, gridTop, width, gridTop, gridPaint);
        canvas.drawLine(0, gridLevel1, width, gridLevel1, gridPaint);
        canvas.drawLine(0, gridLevel2, width, gridLevel2, gridPaint);
        canvas.drawLine(0, gridLevel3, width, gridLevel3, gridPaint);
        canvas.drawLine(0, gridBottom, width, gridBottom, gridPaint);

        // 左右边界
        canvas.drawLine(0, gridTop, 0, gridBottom, gridPaint);
        canvas.drawLine(width, gridTop, width, gridBottom, gridPaint);

        // 中间竖线
        canvas.drawLine(width / 2, gridTop, width / 2, gridBottom, gridPaint);

        // 记录绘图区域
        chartRect.left = 0;
        chartRect.right = width;
        chartRect.top = (int) gridTop;
        chartRect.bottom = (int) gridBottom;
    }

    private void drawDateLabels(Canvas canvas, int width) {
        // 底部日期：只显示首尾日期
        int index = historyList.size() - 1;
        leftLabelPaint.setTextSize(labelTextSize);

        try {
            HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean first = this.getHistoryBean(0);// 得到第一个数据的bean
            String firstText = first.a();
            Rect bounds = new Rect();
            leftLabelPaint.getTextBounds(firstText, 0, firstText.length(), bounds);
            int textHeight = bounds.height();
            // The baseline sits 15 px plus the measured text height below gridBottom, inside the
            // band above the legend.
            float yOffest = 15 + textHeight;
            leftLabelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(firstText, 0, gridBottom + yOffest, leftLabelPaint);
            String lastText = "--";
            if (index == 0) {
                lastText = "--";
            } else {
                HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean bean = this.getHistoryBean(index);
                lastText = bean.a();
            }
            leftLabelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(lastText, width, gridBottom + yOffest, leftLabelPaint);
        } catch (Exception ex) {
            // Any exception while reading or measuring the item text is logged and skips the rest
            // of the row.
            QLog.de("DiagnosisYLYCChartView", "drawLabelText cause exception!!! ");
        }
    }

    // 获取index点的vo
    private HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean getHistoryBean(int index) {
        // Returns null when index is at or past the end; drawSeries relies on this to detect the
        // missing neighbour of the last point.
        if (this.historyList != null && this.historyList.size() > index) {
            HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean item = this.historyList.get(index);
            return item;
        }
        return null;
    }
    private void drawHeaderLabels(Canvas canvas, int width) {
        rightLabelPaint.setTextSize(labelTextSize);
        rightLabelPaint.setTextAlign(Paint.Align.LEFT);
        // Titles sit 20 px above gridTop: at the left edge for the left axis, and right-aligned at
        // the width for the right axis.
        canvas.drawText("股价", 0, gridTop - 20, rightLabelPaint);
        rightLabelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("净利润增速", width, gridTop - 20, rightLabelPaint);
    }
    /**
     * Lays out three entries around the horizontal centre. The industry text starts 20 px left of
     * centre, the second growth entry goes further left, and the price entry goes right of the
     * industry text. Each swatch is a legendSpacing-long line in legendPaint's stroke, with
     * mShapeWidth between line and text.
     */
    private void drawLegend(Canvas canvas, int width, int height) {
        RectF legend = new RectF();
        legend.left = 0;
        legend.top = height * (1.0f - bottomMarginRatio);
        legend.right = width;
        legend.bottom = height;

        float centerX = width / 2;
        float startX = centerX;
        float y = legend.bottom;
        int startCenterY = legendMargin;
        int mShapeWidth = (int)JarEnv.dp2px(4);// 图例线与文字的间距

        rightLabelPaint.setTextSize(rightLabelTextSize);
        Rect bounds = new Rect();
        rightLabelPaint.getTextBounds("行业净利润增速", 0, 7, bounds);
        int textHeight = bounds.height();
        // The baseline sits legendMargin above the bottom edge, but never higher than textHeight
        // from the top, so the text is not clipped on very short views.
        y = Math.max(textHeight, legend.bottom - startCenterY);
        startX -= 20;// 预留右边一段间隔空余位置
        float industryTextX = startX;
        // Centres the swatch line on the text height; textHeight / 2 and strokeWidthPx / 2 use
        // integer division.
        float shapeStartY = (y - textHeight / 2) + strokeWidthPx / 2;
        // 1. 行业净利润增速
        rightLabelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("行业净利润增速", startX, y, rightLabelPaint);
        startX -= mShapeWidth +legendSpacing;
        legendPaint.setColor(colorOrange);
        canvas.drawLine(startX,shapeStartY, startX + legendSpacing, shapeStartY, legendPaint);

        // 2. 预测净利润增速
        startX -= 40 +  rightLabelPaint.measureText("预测净利润增速");
        rightLabelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("预测净利润增速", startX, y, rightLabelPaint);
        startX -= mShapeWidth +legendSpacing;
        legendPaint.setColor(colorPrimary);
        canvas.drawLine(startX,shapeStartY, startX + legendSpacing, shapeStartY, legendPaint);


        // 3. 股票收盘价（位于行业净利润增速右侧）
        startX = industryTextX + rightLabelPaint.measureText("行业净利润增速") + 40;
        legendPaint.setColor(priceLineColor);
        canvas.drawLine(startX,shapeStartY, startX + legendSpacing, shapeStartY, legendPaint);
        startX += legendSpacing;
        startX +=  mShapeWidth;
        rightLabelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("股票收盘价", startX, y, rightLabelPaint);

    }

    /**
     * Labels run bottom to top: leftAxisBottom at gridBottom, leftAxisLevel1 at gridLevel3, up to
     * leftAxisTop at gridTop, since y grows downward while values grow upward. Inner labels are
     * centred on their line by half the height of "450"; the bottom label sits 5 px above its line
     * and the top label just below its line.
     */
    private void drawLeftAxisLabels(Canvas canvas) {
        if (!hasLeftAxisData()) return;
        leftLabelPaint.setTextSize(axisLabelTextSize);
        leftLabelPaint.setTextAlign(Paint.Align.LEFT);

        Rect bounds = new Rect();
        rightLabelPaint.getTextBounds("450", 0, 3, bounds);
        int textHeight = bounds.height();
        canvas.drawText(valueFormat.format(leftAxisBottom), 10, gridBottom - 5, leftLabelPaint);
        canvas.drawText(valueFormat.format(leftAxisLevel1), 10, gridLevel3 + textHeight / 2, leftLabelPaint);
        canvas.drawText(valueFormat.format(leftAxisLevel2), 10, gridLevel2 + textHeight / 2, leftLabelPaint);
        canvas.drawText(valueFormat.format(leftAxisLevel3), 10, gridLevel1 + textHeight / 2, leftLabelPaint);
        canvas.drawText(valueFormat.format(leftAxisTop), 10, gridTop + 5 + textHeight, leftLabelPaint);
    }

    /**
     * Mirrors the left labels on the right edge, right-aligned 10 px inside the width with "%"
     * appended, and it also draws with leftLabelPaint.
     */
    private void drawRightAxisLabels(Canvas canvas, int width) {
        if (!hasRightAxisData()) return;
        leftLabelPaint.setTextSize(axisLabelTextSize);
        leftLabelPaint.setTextAlign(Paint.Align.RIGHT);
        Rect bounds = new Rect();
        rightLabelPaint.getTextBounds("450", 0, 3, bounds);
        int textHeight = bounds.height();
        canvas.drawText(valueFormat.format(rightAxisBottom) + "%", width - 10, gridBottom - 5, leftLabelPaint);
        canvas.drawText(valueFormat.format(rightAxisLevel1) + "%", width - 10, gridLevel3 + textHeight / 2, leftLabelPaint);
        canvas.drawText(valueFormat.format(rightAxisLevel2) + "%", width - 10, gridLevel2 + textHeight / 2, leftLabelPaint);
        canvas.drawText(valueFormat.format(rightAxisLevel3) + "%", width - 10, gridLevel1 + textHeight / 2, leftLabelPaint);
        canvas.drawText(valueFormat.format(rightAxisTop) + "%", width - 10, gridTop + 5 + textHeight, leftLabelPaint);
    }

    /**
     * Draws one series as segments between neighbouring points, spaced evenly so the first point
     * is at x 0 and the last at width; a single point becomes a dot. Types 1000 and 1001 use the
     * right axis, 1002 uses the left, and any other type draws nothing.
     */
    private void drawSeries(Canvas canvas, int width, int seriesType, ArrayList<Float> drawPoints) {
        if (null == this.historyList || this.historyList.size() <= 0){
            return;
        }

        int pointCount = 0;
        float xStep = 0.0f;
        pointCount =  this.historyList.size();
        if (pointCount > 1) {
            xStep = (float)width / (float)(pointCount-1);
        }
        else{
            xStep = (float)width;
        }
        int i = 0;

        // The i == 0 clause makes the body run once for a single item. Otherwise i runs up to size
        // − 2, giving size − 1 segments; e.g. 5 items draw segments 0–1 through 3–4.
        while (i == 0 || i < (this.historyList.size() - 1)) {

            HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean curValueItem  = this.getHistoryBean(i);
            HSDiagnosisLyricalData.ProfitForcast.HistoryForcastBean nextValueItem = this.getHistoryBean(i + 1);
            double curValueText = 0;
            double nextValueText = 0;

            double axisMax, axisMin;
            switch (seriesType) {
                case 1000: {
                    axisMin = rightAxisBottom;
                    axisMax = rightAxisTop;
                    seriesPaint.setColor(colorPrimary);
                    curValueText = StringUtil.parseDoubleSafely(curValueItem.c());
                    if (nextValueItem != null) {
                        nextValueText = StringUtil.parseDoubleSafely(nextValueItem.c());
                    }
                    break;
                }
                case 1001: {
                    axisMin = rightAxisBottom;
                    axisMax = rightAxisTop;
                    seriesPaint.setColor(colorOrange);
                    curValueText =  StringUtil.parseDoubleSafely(curValueItem.d());
                    if (nextValueItem != null) {
                        nextValueText = StringUtil.parseDoubleSafely(nextValueItem.d());
                    }
                    break;
                }
                case 1002: {
                    axisMin = leftAxisBottom;
                    axisMax = leftAxisTop;
                    seriesPaint.setColor(priceLineColor);
                    curValueText = StringUtil.parseDoubleSafely(curValueItem.b());
                    if (nextValueItem != null) {
                        nextValueText = StringUtil.parseDoubleSafely(nextValueItem.b());
                    }
                    break;
                }
                default: {
                    return;
                }
            }

            float curPointY = gridBottom;
            float nextPointY = gridBottom;
            final double heightMax = gridBottom - gridTop;
            final double axisRange = axisMax - axisMin;
            // y = gridBottom - heightMax * ((value - axisMin) / axisRange)
            curPointY -= (float) (heightMax * ((curValueText - axisMin) / axisRange));
            nextPointY -= (float) (heightMax * ((nextValueText - axisMin) / axisRange));
            // A zero axis range makes the division above yield NaN or infinity instead of
            // throwing, so these branches replace the result. An all-zero axis draws on the bottom
            // line, and any other flat axis draws at mid-height.
            if(axisMax == 0 && axisMin == 0){
                curPointY = gridBottom;
                nextPointY = gridBottom;
            }else if (axisRange == 0 && axisMax != 0 && axisMin != 0){
                curPointY = ((gridBottom+gridTop)/2);
                nextPointY = ((gridBottom+gridTop)/2);
            }

            float curPointX = xStep * ((float) (i + 0));
            float nextPointX = xStep * ((float) ((i + 1) + 0));
            if (nextValueItem != null) {
                canvas.drawLine(curPointX, curPointY, nextPointX, nextPointY, seriesPaint);
            } else {
                // 只有一个数据点时画点代替画线
                canvas.drawCircle(curPointX, curPointY, 6, seriesPaint);
            }
            // Records one y per index, plus the final point on the last segment. For n ≥ 2 items
            // the list ends with n entries in data order; a single item yields one entry.
            drawPoints.add(curPointY);
            if (i == this.historyList.size() - 2) {
                drawPoints.add(nextPointY);
            }
            // Only the two growth series get an end-value bubble, at their last point. With a
            // single item pointCount − 2 is −1, so no bubble appears.
            if (i == pointCount - 2
                    && seriesType == 1000) {// 个股预测增速的最后一点
                PointF pointF = new PointF(nextPointX, nextPointY);
                drawLastValueBubble(pointF, valueFormat.format(nextValueText), canvas,
                        SkinResourcesUtils.a(R.color.common_graph_last_item_blue_bg_color),
                        SkinResourcesUtils.a(R.color.common_graph_last_item_blue_text_color),
                        SkinResourcesUtils.a(R.color.common_graph_last_item_blue_stroke_color),
                        SkinResourcesUtils.a(R.color.tp_color_primary));
            }
            if (i == pointCount - 2  && seriesType == 1001){// 行业预测增速的最后一点
                PointF pointF = new PointF(nextPointX, nextPointY);
                drawLastValueBubble(pointF, valueFormat.format(nextValueText), canvas,
                        SkinResourcesUtils.a(R.color.common_graph_last_item_yellow_bg_color),
                        SkinResourcesUtils.a(R.color.common_graph_last_item_yellow_text_color),
                        SkinResourcesUtils.a(R.color.common_graph_last_item_yellow_stroke_color),
                        SkinResourcesUtils.a(R.color.tp_color_orange));
            }
            i++;
        }
    }
    private boolean hasLeftAxisData() {
        if (Double.MIN_VALUE == leftAxisBottom || Double.MIN_VALUE == leftAxisLevel1
                || Double.MIN_VALUE == leftAxisLevel2 || Double.MIN_VALUE == leftAxisLevel3
                || Double.MIN_VALUE == leftAxisTop) {
            return false;
        }
        return true;
    }

    private boolean hasRightAxisData() {
        if (Double.MIN_VALUE == rightAxisBottom || Double.MIN_VALUE == rightAxisLevel1
                || Double.MIN_VALUE == rightAxisLevel2 || Double.MIN_VALUE == rightAxisLevel3
                || Double.MIN_VALUE == rightAxisTop) {
            return false;
        }
        return true;
    }

    private boolean hasData() {
        return (historyList != null && historyList.size() > 0);
    }
    // 最后数据气泡
    private void drawLastValueBubble(PointF point, String text, Canvas canvas, int bgColor, int txtColor, int lineColor, int dotColor) {
        // Draws a dot at the point and, below it, a bordered rounded box holding the value with
        // "%" appended.
        float radius = JarEnv.dip2pix(2);// dot radius
        String content = text + '%';// 加%
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(dotColor);
        // A point at or past the canvas's right edge is moved left by the radius, so the dot is
        // not cut in half.
        canvas.drawCircle(point.x >= canvas.getWidth() ? point.x - radius : point.x, point.y, radius, markerPaint);

        Rect textBounds = new Rect();
        Rect boundsRect = new Rect();
        markerTextPaint.getTextBounds(content, 0, content.length(), textBounds);
        markerTextPaint.getTextBounds(content, 0, content.length(), boundsRect);
        int bubbleWidth = textBounds.right - textBounds.left;
        // Centres the bubble under the point, moves it left of the point when its right edge would
        // pass viewWidth − 8, and keeps it at least 8 px from the left. E.g. text 60 px wide,
        // point.x 580 and viewWidth 600: 550 + 60 > 592, so bubbleX becomes 512, and rightRefine
        // then shifts the drawn text to 504.
        float bubbleX = point.x - bubbleWidth / 2;
        if (bubbleX + bubbleWidth > viewWidth - 8)
            bubbleX = point.x  - bubbleWidth -8;
        if (bubbleX <= 0) {
            bubbleX = 8;
        }
        int textHeight = textBounds.bottom - textBounds.top;
        // bubbleY is the text baseline, placed radius + text height + 4 px below the point so the
        // text clears the dot.
        float bubbleY =  point.y + radius + textHeight + 4;
        final float rightRefine = -8;// 预留宽度
        // getTextBounds returns bounds relative to the baseline origin, with a negative top.
        // Padding them by 6 px vertically and 8 px horizontally, then offsetting them by the same
        // origin used in drawText, puts the box around the drawn text.
        boundsRect.top -= 6;
        boundsRect.bottom += 6;

        boundsRect.right += 8;
        boundsRect.left  -=  8;

        boundsRect.left +=  bubbleX + rightRefine;
        boundsRect.top +=  bubbleY;

        boundsRect.right += bubbleX + rightRefine;
        boundsRect.bottom += bubbleY;

        markerPaint.setStyle(Paint.Style.FILL);// 矩形底色
        RectF mRect = new RectF();
        mRect.set(boundsRect);
        int offestRX = 4;
        markerPaint.setColor(bgColor);
        // Filling and then stroking the same rounded rect gives the bubble a background and a
        // border in two colours.
        canvas.drawRoundRect(mRect, offestRX, offestRX, markerPaint);
        markerPaint.setColor(lineColor);
        markerPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(mRect, offestRX, offestRX, markerPaint);

        markerTextPaint.setColor(txtColor);
        canvas.drawText(content, bubbleX + rightRefine, bubbleY, markerTextPaint);// 最后一点的数值
    }
    private void drawNoData(Canvas canvas, int width, int height) {
        // Reuses leftLabelPaint with a larger centred style, with the baseline at the view's
        // centre.
        leftLabelPaint.setTextSize(JarEnv.dp2px(12));
        leftLabelPaint.setTextAlign(Paint.Align.CENTER);
        leftLabelPaint.setColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2));
        canvas.drawText("暂无数据", width / 2.0f, height / 2.0f, leftLabelPaint);
    }
}
