/*
 * Draws an Android chart of fund positions over time: a bar per entry for its holding ratio, a
 * line through the close prices, and price labels on the left and percentage labels on the right
 * over a four-band grid. Date labels run along the bottom and a two-entry legend sits underneath.
 * setFundPositions stores the list and works out the tick values. onDraw then lays out the grid,
 * computes the bar x-centres into pointXs, and draws the price line, which fills pointYs. The
 * selection marker and x labels read both lists, so that order must hold. A 400 ms long press
 * inside the chart turns on a crosshair and tooltip that follow the finger. After release, a
 * TPTaskScheduler task clears them through taskNeedDeduce.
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
import com.tencent.portfolio.stockdetails.stockholder.BarItemInfoBean;
import com.tencent.portfolio.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能诊断 - 个股资金动态绘制
 */

public class DiagnosisFundPositionChartView extends View implements TPTaskScheduler.TPTimerTaskDelegate {

    /**
     * Text size for the tooltip: 10sp converted to pixels, then truncated to whole pixels.
     */
    private static final int TOOLTIP_TEXT_SIZE = (int) JarEnv.sp2px(10f);

    private double maxPercent, minPercent;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative. Here it marks a
     * tick that has not been computed yet, which hasPriceTicks and hasPercentTicks test for.
     */
    private double priceTickMin = Double.MIN_VALUE, priceTick1 = Double.MIN_VALUE, priceTick2 = Double.MIN_VALUE, priceTick3 = Double.MIN_VALUE;
    private double priceTickMax = Double.MIN_VALUE;
    private double percentTickMin = Double.MIN_VALUE, percentTick1 = Double.MIN_VALUE, percentTick2 = Double.MIN_VALUE, percentTick3 = Double.MIN_VALUE;
    private double percentTickMax = Double.MIN_VALUE;

    /**
     * chartTop and chartBottom are set from the height on every draw. With a height of 500,
     * chartTop is 50 (0.1) and chartBottom is 410 (0.1 + 0.72).
     */
    private float chartTop, chartBottom;
    private float gridYMiddle, gridYUpper, gridYLower;
    /**
     * chartBottomRatio also sets the legend strip, which starts at 0.9 of the height and runs to
     * the bottom.
     */
    private float chartTopRatio = 0.1f;
    private float chartHeightRatio = 0.72f;
    private float chartBottomRatio = 0.1f;

    private float plotLeftRatio = 0.15f;
    private float plotRightRatio = 0.82f;
    /**
     * 0.82 - 0.15 = 0.67. computeBarLayout applies this to the view height, not the width, to get
     * the height of the tallest bar.
     */
    private float plotWidthRatio = plotRightRatio - plotLeftRatio;

    /**
     * Bar baseline as a fraction of the view height. It equals chartTopRatio + chartHeightRatio,
     * so bars stand on the chart's bottom grid line.
     */
    private float barBaseRatio = 0.82f;

    /**
     * Y coordinate of each close-price point, filled by drawTrendLines in the same order as
     * pointXs and read by drawSelectedPoint.
     */
    private final ArrayList<Float> pointYs = new ArrayList<>();

    // Measured width from the last draw
    private int viewWidth;

    /**
     * Bar rectangles rebuilt by computeBarLayout on each draw with data. pointXs holds each bar's
     * centre x, which is also the x of the matching price point and date label.
     */
    private List<BarItemInfoBean> barItems = new ArrayList<>();
    private final ArrayList<Float> pointXs = new ArrayList<>();
    private float barWidth = JarEnv.dip2pix(24f);
    /**
     * Empty space in pixels kept before the first bar and after the last bar.
     */
    private int plotPaddingX = JarEnv.dip2pix(44f);

    // Chart Fund Position list: [date, price, 持股比例]
    private List<HSDiagnosisLyricalData.FundPosition.FundPositionBean> fundPositionList;

    //Y轴文字颜色
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);
    //Y轴文字大小
    private float yAxisTextSize = JarEnv.sp2px(9f);
    //X轴文字大小
    private float xLabelTextSize = JarEnv.dip2pix(10f);
    //Y轴文字大小
    private float yLabelTextSize = JarEnv.sp2px(9f);
    //坐标轴文字颜色
    private int axisTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);

    //图例大小
    private float legendTextSize = JarEnv.dip2pix(9f);
    //图例位置,MarginBottom
    private int legendOffset = JarEnv.dip2pix(2f);
    //绘制图例的线宽
    private int legendStrokeWidth = JarEnv.dip2pix(2f);
    //绘制图例线的长度
    private float legendLineLength = JarEnv.dip2pix(10f);

    // Paint Object for drawing
    private Paint trendLinePaint;
    private Paint barPaint;
    private Paint secondaryFillPaint;
    private Paint gridPaint;
    private Paint legendPaint;
    private TextPaint yAxisTextPaint;
    private TextPaint labelTextPaint;
    private TextPaint titlePaint;

    // Bar color and price line color
    private int primaryColor = DesignSpecificationColorUtil.getColor(TPColor.Primary), highlightColor = DesignSpecificationColorUtil.getColor(TPColor.Orange);
    // Grid border line color
    private int borderLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color);


    /**
     * Latest finger position. Only touchX is used, to pick the selected entry while the crosshair
     * is shown.
     */
    protected float touchX = 0;
    protected float touchY = 0;

    /**
     *  0: default;  1: pressed;  2: show touch line
     */
    private int touchState = 0;

    /**
     * Where the current gesture started. isTouchInsideChart tests this point, so a drag that
     * leaves the chart is still treated by where it began.
     */
    private float downX = 0, downY = 0;

    private boolean showTouchLine = false;

    // Touch 划线时，延迟消失的 TaskName
    private ArrayList<String> taskNames = new ArrayList<>();
    // Task 作为key, 后期需要递加, 且具有唯一性
    private int taskCounter = 0;
    // 任务前缀
    private String taskPrefix = "task";

    /**
     * Time of the last press in milliseconds. ACTION_UP uses it to tell a quick tap from a long
     * press.
     */
    private long downTime = 0;

    /**
     * Shared by the crosshair, the selected dot and the tooltip background. Each caller sets the
     * colour it needs right before drawing.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tooltipTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    //touch pointer color
    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    //触摸底部标签背景颜色
    private int touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    //触摸底部标签字体颜色
    private int touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    /**
     * Refreshed on each draw by drawGridLines. Until the first draw it is all zeros, so
     * isTouchInsideChart is false and touches pass to the superclass.
     */
    private Rect chartRect = new Rect();

    /**
     * Each constructor builds the paints before the view can draw.
     */
    public DiagnosisFundPositionChartView(Context context) {
        super(context);
        initPaints();
    }

    public DiagnosisFundPositionChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DiagnosisFundPositionChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Whether touch point is inside the chart area
     */
    private boolean isTouchInsideChart() {
        // Tests the press position, not the current one. Horizontal bounds come from chartRect,
        // and vertical bounds run from 0 to the chart's bottom.
        return null != chartRect
                && downX > chartRect.left && downX < chartRect.right
                && downY > 0f && downY < chartRect.bottom;
    }


    /**
     * Runs a small state machine. State 0 is idle, 1 is pressed and waiting for the long press,
     * and 2 is the crosshair on screen. Returning true for presses inside the chart keeps the rest
     * of the gesture coming to this view; other presses go to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs every touch event action code.
        QLog.dd("DiagnosisFundPositionChartView", "onTouchEvent--" + event.getAction());
        int iAction = event.getAction();

        switch (iAction) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                showTouchLine = false;
                // A new press while the crosshair is shown closes it instead of starting another
                // long press. It also cancels the pending hide task so the timer callback does not
                // fire later.
                if (touchState == 2) {
                    // 2 is for showing touch line and indicator
                    touchState = 0;
                    onTouchEnd();
                    postInvalidate();

                    // 长按划线后, 需要延长显示时间, 直到 ACTION_UP 事件发生
                    if (null != taskNames) {
                        int length = taskNames.size();
                        if (length > 0) {
                            String taskFlag = taskNames.get(length - 1);
                            // The scheduler key is getCurrentTaskName() plus the stored flag. This
                            // matches how the key was built in addTask on release, so the same
                            // task is removed.
                            String deleteTaskId = getCurrentTaskName() + taskFlag;
                            TPTaskScheduler.shared().removeTask(deleteTaskId);
                            taskNames.remove(length - 1);
                        }
                    }

                    if (isTouchInsideChart()) {
                        return true;
                    }

                    return super.onTouchEvent(event);
                } else {
                    // Starts waiting for the long press. A press outside the chart drops any
                    // runnable still pending from before instead of posting a new one.
                    touchState = 1;
                    touchX = event.getX();
                    touchY = event.getY();
                    if (isTouchInsideChart() && getHandler() != null) {
                        getHandler().postDelayed(longPressRunnable, 400L);
                    }else if(getHandler() != null) {
                        getHandler().removeCallbacks(longPressRunnable);
                    }
                    // A view not yet attached to a window has no Handler, so no long press can
                    // start. The press time is still recorded for the tap test.
                    downTime = System.currentTimeMillis();

                    if (isTouchInsideChart()) {
                        return true;
                    }
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_MOVE:
                // While the crosshair is shown, dragging moves it and the event is consumed. In
                // any other state, ancestors are allowed to intercept, so scrolling containers can
                // take the gesture.
                if (touchState == 2) {
                    touchX = event.getX();
                    touchY = event.getY();
                    showTouchLine = true;
                    postInvalidate();
                    return true;
                } else {
                    allowParentIntercept();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing before 400 ms removes the pending long press, so it never fires.
                if(getHandler() != null) {
                    getHandler().removeCallbacks(longPressRunnable);
                }
                allowParentIntercept();
                showTouchLine = false;
                // A tap is under 400 ms with less than 10 px of movement on each axis. For
                // example, a press at (100, 50) released at (105, 55) after 200 ms resets to idle
                // without scheduling a hide task.
                if (System.currentTimeMillis() - downTime < 400L && Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    touchState = 0;
                    downTime = 0;
                    postInvalidate();
                    if (isTouchInsideChart()) {
                        return true;
                    }
                } else if (touchState == 2) {
                    // After a long press ends, the crosshair stays and a hide task is scheduled
                    // with 2.5 as its time argument. With taskCounter at 0, "task0" is stored, the
                    // counter moves to 1, and the key uses counter - 1, so it is
                    // getCurrentTaskName() + "task0".
                    taskNames.add(taskPrefix + taskCounter++);
                    TPTaskScheduler.shared().addTask(this.getCurrentTaskName() + taskPrefix + (taskCounter - 1), this, 2.5f);
                    postInvalidate();
                    if (isTouchInsideChart()) {
                        return true;
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture removes the pending long press. Only state 2 is reset here,
                // and onTouchEnd is not called on this path.
                if(getHandler() != null) {
                    getHandler().removeCallbacks(longPressRunnable);
                }
                if (touchState == 2) {
                    allowParentIntercept();
                    showTouchLine = false;
                    touchState = 0;

                    postInvalidate();
                    if (isTouchInsideChart()) {
                        return true;
                    }

                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Walks the whole ancestor chain, not just the direct parent, so no scrolling container higher
     * up can steal the drag while the crosshair is active.
     */
    private void requestParentDisallowIntercept(){
        ViewParent parent = getParent();
        while(parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    /**
     * Undoes requestParentDisallowIntercept on every ancestor.
     */
    private void allowParentIntercept(){
        ViewParent parent = getParent();
        while(parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
    }

    /**
     * Scheduler callback for a finished hide task. It acts only when the task name is one this
     * view stored and the crosshair is still shown. A new press in between has already reset the
     * state and removed the name.
     */
    @Override
    public void taskNeedDeduce(String taskName) {

        for (String taskId : taskNames) {
            String currTask = this.getCurrentTaskName() + taskId;

            if (currTask.equals(taskName) && touchState == 2) {
                touchState = 0;
                showTouchLine = false;
                if(getHandler() != null) {
                    getHandler().removeCallbacks(longPressRunnable);
                }
                postInvalidate();
                TPTaskScheduler.shared().removeTask(currTask);
                // Removing from taskNames inside the for-each loop would throw
                // ConcurrentModificationException on the next step. The break right after this
                // prevents that.
                taskNames.remove(taskId);
                onTouchEnd();
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            viewWidth = width;

            // Compute layout metrics first, then draw dependent elements
            computeGridLines(width, height);
            drawGridLines(canvas, width);
            drawHeaderLabels(canvas, width);
            drawLegend(canvas, width, height);

            // computeBarLayout must run before drawTrendLines and drawSelectedPoint, because both
            // read the pointXs it fills. pointYs is cleared first because drawTrendLines only
            // appends to it.
            if (hasData()) {
                drawPriceAxis(canvas);
                drawPercentAxis(canvas, width);
                computeBarLayout(width, height);
                drawBars(canvas);
                pointYs.clear();
                drawTrendLines(canvas, width, 1000, pointYs);
                drawSelectedPoint(canvas, width); // Touch to see
            }

            // Draws a date under each entry of pointXs. Without data the list is empty, so nothing
            // is drawn.
            drawXLabels(canvas);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void drawSelectedPoint(Canvas canvas, int width) {
        // Snaps the touch to the nearest point. Each point owns half the spacing on either side,
        // and the first and last points extend to and past the view edges.
        if (touchState == 2 && null != fundPositionList && fundPositionList.size() > 0) {
            // Bars are evenly spaced, so the first two centres give the spacing. With one point,
            // 10000 makes that point take any touch. For example, with centres 50, 150 and 250 the
            // gap is 100: touchX 190 falls in 100..200 and picks index 1, and touchX 210 picks the
            // last index.
            float gap;
            if (pointXs.size() > 1) {
                gap = pointXs.get(1) - pointXs.get(0);
            } else {
                gap = 10000;
            }
            int index = 0;
            float pointCx = 0;
            // draw selected button scroll line
            for (; index < pointXs.size(); index++) {
                pointCx = pointXs.get(index);
                if (index == 0) {
                    if (touchX <= pointXs.get(index) + (gap / 2)) {
                        break;
                    }
                } else if (index == pointXs.size() - 1) {
                    if (touchX >= pointXs.get(index) - (gap / 2)) {
                        break;
                    }
                } else if (touchX >= pointXs.get(index) - (gap / 2) && touchX <= pointXs.get(index) + (gap / 2)) {
                    break;
                }
            }

            fillPaint.setColor(touchLineColor);
            fillPaint.setStrokeWidth(2);

            canvas.drawLine(pointCx, chartTop, pointCx, chartBottom, fillPaint);
            fillPaint.setStyle(Paint.Style.FILL);

            // draw selected point
            if (index < pointYs.size() && index >= 0) {
                float y = pointYs.get(index);
                fillPaint.setColor(highlightColor);
                canvas.drawCircle(pointCx, y, 6, fillPaint);
            }

            // index is valid in fundPositionList because pointXs was built from this list in the
            // same frame.
            HSDiagnosisLyricalData.FundPosition.FundPositionBean fundPosition = fundPositionList.get(index);
            // touch the left in first 50% part will show tooltip 在右边, otherwise show on left
            boolean showRight = (index * 2) < fundPositionList.size();
            tooltipTextPaint.setTextSize(TOOLTIP_TEXT_SIZE);
            tooltipTextPaint.setColor(touchLabelTextColor);
            fillPaint.setColor(touchLabelBgColor);
            drawTooltipBox(canvas, chartRect, fundPosition, 2, showRight);
        }
    }

    /**
     * Draws a box of three label/value rows at the top corner of rect. Labels are left-aligned 10
     * px in from the edge and values right-aligned 10 px in from the other edge. mDecimalDigits
     * sets the decimals of the holding ratio, and aLinearBar picks right (true) or left alignment.
     */
    private void drawTooltipBox(Canvas canvas, Rect rect, HSDiagnosisLyricalData.FundPosition.FundPositionBean pointInfo, int mDecimalDigits, boolean aLinearBar) {
        // Padding Y & Padding X
        int padding = 20;
        int xExtraPadding = 10;
        // Tooltip Width Max
        float tooltipWidthMax = 0f;
        // The width allows for twice the widest label, plus 10 px on each side and another 20 px.
        float infoTextWidth1 = tooltipTextPaint.measureText("持股比例") * 2;
        float infoTextHeight = 14f; //字段之间的间距

        tooltipWidthMax = infoTextWidth1 + xExtraPadding * 2 + padding;
        final String rankName1 = "持股比例";
        final String rankCodeName2 = "日期";

        // compute text height
        Rect textRect = new Rect();
        // The height of one text row is measured from the glyph bounds of "日期".
        tooltipTextPaint.getTextBounds(rankCodeName2, 0, rankCodeName2.length(), textRect);
        int textHeight = textRect.height();
        float rankItemHeight;
        // Two paddings, two row gaps and three text rows. With a text height of 12 this is 40 + 28
        // + 36 = 104 px.
        rankItemHeight = (float) ((padding * 2) + (infoTextHeight * 2) + (textHeight * 3));

        final RectF rectF = new RectF();
        // Right & Left Align
        if (aLinearBar) {
            rectF.right = rect.right;
            rectF.left = rect.right - tooltipWidthMax;
        } else {
            rectF.right = rect.left + tooltipWidthMax;
            rectF.left = rect.left;
        }
        rectF.top = rect.top;
        rectF.bottom = rect.top + rankItemHeight;

        canvas.drawRect(rectF, fillPaint);

        float left, rankCodeTop, priceTop, industryTop;
        tooltipTextPaint.setTextAlign(Paint.Align.LEFT);

        left = rectF.left + xExtraPadding;
        // Each row's baseline is one text height below the previous gap, so row tops start padding
        // px below the box top.
        rankCodeTop = rectF.top + padding + textHeight;
        priceTop = rankCodeTop + infoTextHeight + textHeight;
        industryTop = priceTop + infoTextHeight + textHeight;

        // Name Left
        canvas.drawText(rankCodeName2, left, rankCodeTop, tooltipTextPaint);
        canvas.drawText("收盘价", left, priceTop, tooltipTextPaint);
        canvas.drawText(rankName1, left, industryTop, tooltipTextPaint);

        // Value Right
        tooltipTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(pointInfo.getDate(), rectF.right - 10, rankCodeTop, tooltipTextPaint);
        canvas.drawText(pointInfo.getClosePrice(), rectF.right - 10, priceTop, tooltipTextPaint);
        canvas.drawText(TNumber.stringToNumberWithDotNum(pointInfo.getHoldingRatio(), mDecimalDigits).toStringP(), rectF.right - 10, industryTop, tooltipTextPaint);
    }

    /**
     * A null or empty list is ignored and the previous data stays on screen. invalidate, unlike
     * postInvalidate, must be called on the UI thread.
     */
    public void setFundPositions(List<HSDiagnosisLyricalData.FundPosition.FundPositionBean> list) {
        if (null != list && list.size() != 0) {
            fundPositionList = list;
            updateValueRanges();
            invalidate();
        }
    }

    /**
     * Sets base colours, sizes and alignments. Several draw methods change these again before use,
     * so each draw sets what it needs.
     */
    private void initPaints() {
        // Grid lines
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(borderLineColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2);

        yAxisTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        yAxisTextPaint.setColor(labelTextColor);
        yAxisTextPaint.setTextSize(yAxisTextSize);
        yAxisTextPaint.setTextAlign(Paint.Align.LEFT);

        labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setColor(axisTextColor);
        labelTextPaint.setTextSize(legendTextSize);
        labelTextPaint.setTextAlign(Paint.Align.LEFT);

        legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendPaint.setColor(borderLineColor);
        legendPaint.setStyle(Paint.Style.FILL);
        legendPaint.setStrokeWidth(legendStrokeWidth);

        trendLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trendLinePaint.setStyle(Paint.Style.FILL);
        trendLinePaint.setStrokeWidth(2);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);

        secondaryFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryFillPaint.setStyle(Paint.Style.FILL);

        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Set in raw pixels, not converted from sp like the other text sizes.
        titlePaint.setTextSize(24);
        titlePaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * One pass over the list finds the range of close prices and of holding ratios. Each range
     * then becomes five evenly spaced ticks, and the largest ratio is kept for scaling bar
     * heights.
     */
    private void updateValueRanges() {
        if (null == fundPositionList || fundPositionList.size() == 0) {
            return;
        }
        List<HSDiagnosisLyricalData.FundPosition.FundPositionBean> data = fundPositionList;

        double mPriceMin, mPriceMax, mPercentMin, mPercentMax;
        mPriceMin = Double.MAX_VALUE;
        mPriceMax = Double.MIN_VALUE;
        mPercentMin = Double.MAX_VALUE;
        mPercentMax = Double.MIN_VALUE;
        double fundPricePosition;
        double fundPercent;
        for (int i = 0; i < data.size(); i++) {
            HSDiagnosisLyricalData.FundPosition.FundPositionBean fundPositionInfo = data.get(i);
            fundPricePosition = StringUtil.parseDoubleSafely(fundPositionInfo.getClosePrice());
            fundPercent = StringUtil.parseDoubleSafely(fundPositionInfo.getHoldingRatio());
            // update max and min
            mPriceMax = Math.max(mPriceMax, fundPricePosition);
            mPriceMin = Math.min(mPriceMin, fundPricePosition);
            mPercentMax = Math.max(mPercentMax, fundPercent);
            mPercentMin = Math.min(mPercentMin, fundPercent);
        }
        maxPercent = mPercentMax;
        minPercent = mPercentMin;
        computePriceTicks(mPriceMax, mPriceMin);
        computePercentTicks(mPercentMax, mPercentMin);
    }

    /**
     * Pads the range by one eighth at each end, then splits it into four steps. For example, with
     * min 4 and max 12 the spacing is 1, giving 3, 5.5, 8, 10.5 and 13. With min 0.5 and max 8.5
     * the padded min would be -0.5, so 0.5 is kept and the max becomes 9.5.
     */
    private void computePriceTicks(double priceMax, double priceMin) {
        // Add 1/8 spacing to ends
        double spacing = (priceMax - priceMin) / 8.0;
        priceMax += spacing;
        // Keep the original minimum if the padded one would not be positive
        double paddedMin = priceMin - spacing;
        // When the range is zero, spacing and step are 0 and all five ticks are equal.
        // drawTrendLines has its own branch for that case.
        if (!(paddedMin <= 0)) {
            priceMin = paddedMin;
        }
        double step = (priceMax - priceMin) / 4.0;
        priceTickMin = priceMin;
        priceTick1 = priceMin + step;
        priceTick2 = priceMin + step * 2; // mid
        priceTick3 = priceMin + step * 3;
        priceTickMax = priceMax;
    }

    /**
     * Same padding and four-step layout as computePriceTicks, applied to the holding ratio range;
     * the parameters reuse the price names.
     */
    private void computePercentTicks(double priceMax, double priceMin) {
        // Add 1/8 spacing to ends
        double spacing = (priceMax - priceMin) / 8.0;
        priceMax += spacing;
        // Keep the original minimum if the padded one would not be positive
        double paddedMin = priceMin - spacing;
        if (!(paddedMin <= 0)) {
            priceMin = paddedMin;
        }
        double step = (priceMax - priceMin) / 4.0;
        percentTickMin = priceMin;
        percentTick1 = priceMin + step;
        percentTick2 = priceMin + step * 2; // mid
        percentTick3 = priceMin + step * 3;
        percentTickMax = priceMax;
    }

    /**
     * Always two decimal places with at least one integer digit, so 0.5 is shown as "0.50".
     */
    private DecimalFormat valueFormat = new DecimalFormat("#0.00");

    /**
     * Splits the plot height into four equal bands. With chartTop 50 and chartBottom 410, the
     * lines fall at 140, 230 and 320.
     */
    private void computeGridLines(int width, int height) {
        chartTop = height * chartTopRatio;
        chartBottom = height * (chartTopRatio + chartHeightRatio);
        gridYLower = chartTop + (1.0f / 4) * (chartBottom - chartTop) * 3;
        gridYMiddle = chartTop + (1.0f / 4) * (chartBottom - chartTop) * 2;
        gridYUpper = chartTop + (1.0f / 4) * (chartBottom - chartTop) * 1;
    }

    /**
     * Draws five horizontal lines across the full width and a vertical border at each side edge.
     */
    private void drawGridLines(Canvas canvas, int width) {
        gridPaint.setColor(borderLineColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2);
        // Top line
        canvas.drawLine(0, chartTop, width, chartTop, gridPaint);
        // Upper line
        canvas.drawLine(0, gridYUpper, width, gridYUpper, gridPaint);
        // Mid line
        canvas.drawLine(0, gridYMiddle, width, gridYMiddle, gridPaint);
        // Lower line
        canvas.drawLine(0, gridYLower, width, gridYLower, gridPaint);

        canvas.drawLine(0, chartBottom, width, chartBottom, gridPaint);
        canvas.drawLine(0, chartTop, 0, chartBottom, gridPaint);
        canvas.drawLine(width, chartTop, width, chartBottom, gridPaint);

        //渲染完毕后再赋值，减少频繁操作重复添加rect对象
        chartRect.left = 0;
        chartRect.right = width;
        chartRect.top = (int) chartTop;
        chartRect.bottom = (int) chartBottom;
    }

    /**
     * Reuses yAxisTextPaint and changes its size and alignment. The axis methods set both back
     * before drawing, so the order of the draw calls does not matter for them.
     */
    private void drawXLabels(Canvas canvas) {
        yAxisTextPaint.setTextSize(xLabelTextSize);
        yAxisTextPaint.setTextAlign(Paint.Align.CENTER);
        float textHeight, y;
        Rect bounds = new Rect();
        yAxisTextPaint.getTextBounds("2022", 0, "2022".length(), bounds);
        textHeight = bounds.height();

        // The date baseline sits 15 px plus one text height below the chart's bottom line. Dates
        // are centred under each bar.
        y = chartBottom + 15 + textHeight;
        int scrollLimitNum = 0;
        float lineCx;
        for (int i = scrollLimitNum; i <= pointXs.size() - 1; i++) {
            lineCx = pointXs.get(i);
            canvas.drawText(fundPositionList.get(i).getDate(), lineCx, y, yAxisTextPaint);
        }
    }

    /**
     * Returns null when the list is null or i is at or past its size. Callers here always pass an
     * index inside the list.
     */
    private HSDiagnosisLyricalData.FundPosition.FundPositionBean getFundPositionAt(int i) {
        if (null != fundPositionList && fundPositionList.size() > i) {
            return fundPositionList.get(i);
        } else {
            return null;
        }
    }

    private void drawHeaderLabels(Canvas canvas, int width) {
        labelTextPaint.setTextSize(xLabelTextSize);
        labelTextPaint.setTextAlign(Paint.Align.LEFT);
        // Axis titles drawn 20 px above the top grid line: the price title at the left edge and
        // the ratio title right-aligned at the right edge.
        canvas.drawText("股价", 0, chartTop - 20, labelTextPaint);
        labelTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("持股比例", width, chartTop - 20, labelTextPaint);
    }

    private void drawLegend(Canvas canvas, int width, int height) {
        RectF legendRect = new RectF();
        legendRect.left = 0f;
        legendRect.top = (1f - chartBottomRatio) * height;
        legendRect.right = width;
        legendRect.bottom = height;

        float left, right;
        // width / 2 is integer division before widening to float, so a width of 301 gives 150.
        float halfWidth = (width) / 2;

        // 画出第一条线
        float xOffset;
        int tempOffsetY = legendOffset;

        String start = "持股比例";
        labelTextPaint.setTextSize(legendTextSize);

        //分级标签
        Rect textRect = new Rect();
        labelTextPaint.getTextBounds(start, 0, start.length(), textRect);
        // The baseline sits legendOffset above the bottom, but never higher than one text height
        // from the top, so the text stays inside the view.
        float drawY = Math.max(textRect.height(), legendRect.bottom - tempOffsetY);
        float startX = halfWidth - 15;

        // Centres the legend line on the text's middle, shifted by half the stroke width; both
        // halves use integer division.
        float drawLegendY = drawY - textRect.height() / 2 + legendStrokeWidth / 2;
        labelTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(start, startX, drawY, labelTextPaint);
        // The line ends 24 px before the text's left edge.
        xOffset = startX - labelTextPaint.measureText("持股比例") - 24 - legendLineLength;
        this.legendPaint.setColor(primaryColor);
        canvas.drawLine(xOffset, drawLegendY, xOffset + legendLineLength, drawLegendY, this.legendPaint);

        // 画出第二条线
        String end = "股价";
        left = halfWidth + JarEnv.dip2pix(35f);
        this.legendPaint.setColor(highlightColor);
        canvas.drawLine(left, drawLegendY, left + legendLineLength, drawLegendY, this.legendPaint);

        right = left + 24 + legendLineLength;

        // 分级标签
        labelTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(end, right, drawY, labelTextPaint);
    }

    /**
     * Five price labels, left-aligned 10 px from the left edge. The lowest sits 5 px above the
     * bottom line, the highest one text height plus 5 px below the top line, and the middle three
     * are centred on their grid lines by adding half the text height.
     */
    private void drawPriceAxis(Canvas canvas) {
        if (hasPriceTicks()) {
            // 股价绘制
            yAxisTextPaint.setTextSize(yLabelTextSize);
            yAxisTextPaint.setTextAlign(Paint.Align.LEFT);

            Rect bounds = new Rect();
            labelTextPaint.getTextBounds("450", 0, "450".length(), bounds);
            int textHeight;
            textHeight = bounds.height();

            //坐标轴递增
            float coordLeftEdge = 10;
            String valueText;

            valueText = valueFormat.format(priceTickMin);
            canvas.drawText(valueText, coordLeftEdge, chartBottom - 5, yAxisTextPaint);

            valueText = valueFormat.format(priceTick1);
            canvas.drawText(valueText, coordLeftEdge, gridYLower + textHeight / 2, yAxisTextPaint);

            valueText = valueFormat.format(priceTick2);
            canvas.drawText(valueText, coordLeftEdge, gridYMiddle + textHeight / (2), yAxisTextPaint);

            valueText = valueFormat.format(priceTick3);
            canvas.drawText(valueText, coordLeftEdge, gridYUpper + textHeight / 2, yAxisTextPaint);

            valueText = valueFormat.format(priceTickMax);
            canvas.drawText(valueText, coordLeftEdge, chartTop + 5 + textHeight, yAxisTextPaint);
        }
    }

    /**
     * Mirrors drawPriceAxis on the right edge for the holding ratio ticks, right-aligned 10 px in.
     * Each value gets a "%" suffix, so a tick of 12.5 reads "12.50%".
     */
    private void drawPercentAxis(Canvas canvas, int width) {
        // 持股比例绘制
        if (hasPercentTicks()) {
            yAxisTextPaint.setTextSize(yLabelTextSize);
            yAxisTextPaint.setTextAlign(Paint.Align.RIGHT);

            Rect bounds = new Rect();
            labelTextPaint.getTextBounds("450", 0, "450".length(), bounds);
            int textHeight;
            textHeight = bounds.height();

            //坐标轴递增
            int offset = 10;
            String valueText;
            valueText = valueFormat.format(percentTickMin) + "%";
            canvas.drawText(valueText, width - offset, chartBottom - 5, yAxisTextPaint);

            valueText = valueFormat.format(percentTick1) + "%";
            canvas.drawText(valueText, width - offset, gridYLower + textHeight / 2, yAxisTextPaint);

            valueText = valueFormat.format(percentTick2) + "%";
            canvas.drawText(valueText, width - offset, gridYMiddle + textHeight / (2), yAxisTextPaint);

            valueText = valueFormat.format(percentTick3) + "%";
            canvas.drawText(valueText, width - offset, gridYUpper + textHeight / 2, yAxisTextPaint);

            valueText = valueFormat.format(percentTickMax) + "%";
            canvas.drawText(valueText, width - offset, chartTop + 5 + textHeight, yAxisTextPaint);
        }
    }

    /**
     * Joins each close price to the next one with a segment and records every point's y into
     * pointYs. Any pricePositionType other than 1000 draws nothing; onDraw passes 1000. With n
     * entries and n ≥ 2, n values are recorded; with one entry none are.
     */
    private void drawTrendLines(Canvas canvas, int width, int pricePositionType, ArrayList<Float> pointYs) {
        double mPriceMin = this.priceTickMin;
        double mPriceMax = this.priceTickMax;

        if (null != fundPositionList && fundPositionList.size() > 0) {
            for (int i = 0; i < fundPositionList.size() - 1; i++) {
                /* 默认所有折线图的X坐标是一致的，即pointXs，请悉知！
                 */
                HSDiagnosisLyricalData.FundPosition.FundPositionBean preFundPositionInfo = getFundPositionAt(i);
                HSDiagnosisLyricalData.FundPosition.FundPositionBean fundPositionInfo = getFundPositionAt(i + 1);

                float prePointY;
                float curPointY;

                if (pricePositionType != 1000) {
                    return;
                } else {
                    float height = chartBottom - chartTop;
                    trendLinePaint.setColor(highlightColor);
                    double preFundPricePosition = StringUtil.parseDoubleSafely(preFundPositionInfo.getClosePrice());
                    double fundPricePosition = 0;
                    if (null != fundPositionInfo) {
                        fundPricePosition = StringUtil.parseDoubleSafely(fundPositionInfo.getClosePrice());
                    }
                    // Linear map from the padded price range onto the plot height. With chartTop
                    // 50, chartBottom 410, min 3 and max 13, a price of 8 gives 410 - 360 × 0.5 =
                    // 230, the middle grid line.
                    prePointY = this.chartBottom - (float) (height * ((preFundPricePosition - mPriceMin) / (mPriceMax - mPriceMin)));
                    curPointY = this.chartBottom - (float) (height * ((fundPricePosition - mPriceMin) / (mPriceMax - mPriceMin)));
                    // 刻度上只有一个竖线的情况，就需要把折线拉平，
                    if (mPriceMax == 0 && mPriceMin == 0) {
                        prePointY = chartBottom;
                        curPointY = chartBottom;
                    } else if (mPriceMax - mPriceMin == 0 && mPriceMax != 0 && mPriceMin != 0) {
                        prePointY = (chartBottom + chartTop) / 2;
                        curPointY = (chartBottom + chartTop) / 2;
                    }
                }

                float currentX = pointXs.get(i);
                float nextX = pointXs.get(i + 1);
                if (null != fundPositionInfo) {
                    canvas.drawLine(currentX, prePointY, nextX, curPointY, trendLinePaint);
                }
                // Each step records its start point, and the last step also records its end point,
                // keeping pointYs aligned with pointXs index by index.
                pointYs.add(prePointY);
                if (i == fundPositionList.size() - 2) {
                    pointYs.add(curPointY);
                }
            }
        }
    }

    /**
     * Spreads the bars so the first starts plotPaddingX in from the left and the last ends
     * plotPaddingX in from the right. With width 1000, padding 100, bar width 50 and 5 bars, the
     * gap is (1000 - 200 - 250) / 4 = 137.5, and bar 4 starts at 100 + 187.5 × 4 = 850 and ends at
     * 900. A single bar skips the gap, since i is only 0.
     */
    private void computeBarLayout(int width, int height) {
        barItems.clear();
        pointXs.clear();
        int barNum = fundPositionList.size();
        float innerSapcing;
        if (barNum > 1) {
            innerSapcing = (width - plotPaddingX * 2 - barWidth * barNum) / (barNum - 1);
        } else {
            innerSapcing = 10000;
        }
        float paddingLeft = plotPaddingX;
        float startX, endX, startY, endY;
        float upX;
        // Height of the tallest bar, which belongs to the largest ratio. Its top lands at 0.15 of
        // the view height, just below chartTop.
        int sectionHeight = (int) (height * plotWidthRatio);
        // Draw Bar here
        for (int i = 0; i < barNum; i++) {
            double percent = StringUtil.parseDoubleSafely(getFundPositionAt(i).getHoldingRatio());
            startX = paddingLeft + (innerSapcing + barWidth) * i;
            endX = startX + barWidth;
            if (percent > 0) {
                // Height scales by ratio / maxPercent. With height 500, the base is 410 and the
                // section 335; a ratio of 6 with a max of 12 gives a top of 410 - 167.5 = 242.5.
                startY = height * barBaseRatio - (sectionHeight * ((float) percent / (float) maxPercent));
                endY = height * barBaseRatio;
                // Small positive ratios still get a visible 2 px bar.
                if (endY - startY < 2f) {
                    startY = endY - 2f;
                }
            } else {
                // Zero or negative ratios get a zero-height rectangle, since start and end y are
                // the same.
                startY = barBaseRatio;
                endY = startY;
            }
            BarItemInfoBean barInfo = new BarItemInfoBean();
            barInfo.setUpperLeftPoint(new PointF(startX, startY));
            barInfo.setLowerRightPoint(new PointF(endX, endY));
            barInfo.setIndex(i);
            barItems.add(barInfo);
            // Same value as startX + barWidth / 2: the bar's centre, shared by the price point and
            // date label.
            upX = paddingLeft + innerSapcing * i + barWidth * (i + 0.5f);
            pointXs.add(upX);
        }
    }

    /**
     * Fills every rectangle computed by computeBarLayout in the primary colour, which is also the
     * legend colour for the ratio.
     */
    private void drawBars(Canvas canvas) {
        // Draw Each Bar
        barPaint.setColor(this.primaryColor);
        for (BarItemInfoBean barInfo : barItems) {
            PointF startPoint = barInfo.getUpperLeftPoint();
            PointF endPoint = barInfo.getLowerRightPoint();
            canvas.drawRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y, barPaint);
        }
    }

    /**
     * 是否当前已有股价刻度
     */
    private boolean hasPriceTicks() {
        // True only when all five price ticks differ from the not-yet-computed marker.
        return Double.MIN_VALUE != this.priceTickMin &&
                Double.MIN_VALUE != this.priceTick1 &&
                Double.MIN_VALUE != this.priceTick2 &&
                Double.MIN_VALUE != this.priceTick3 &&
                Double.MIN_VALUE != this.priceTickMax;
    }

    /**
     * 是否当前已返回持股比例刻度
     */
    private boolean hasPercentTicks() {
        // Same marker check for the five holding ratio ticks.
        return Double.MIN_VALUE != this.percentTickMin &&
                Double.MIN_VALUE != this.percentTick1 &&
                Double.MIN_VALUE != this.percentTick2 &&
                Double.MIN_VALUE != this.percentTick3 &&
                Double.MIN_VALUE != this.percentTickMax;
    }

    private boolean hasData() {
        return (null != fundPositionList && fundPositionList.size() > 0);
    }

    /**
     * Fires 400 ms after a press inside the chart unless release, cancel or a press outside
     * removes it. It blocks ancestor interception, switches to state 2, calls the hook and redraws
     * so the crosshair appears.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            requestParentDisallowIntercept();
            showTouchLine = true;
            touchState = 2;
            onLongPress();
            postInvalidate();
        }
    };

    /**
     * Empty hook called when the long press starts, for subclasses.
     */
    protected void onLongPress() {

    }

    /**
     * Empty hook called when the crosshair closes because of a new press or the hide timer, but
     * not on cancel.
     */
    protected void onTouchEnd() {

    }

    /**
     * Prefix of every scheduler task id. Adding and removing tasks both build keys through this
     * method, so an override still produces matching keys.
     */
    public String getCurrentTaskName() {
        return "hs_diagnosis_ylyc_touch_line_time";
    }
}
