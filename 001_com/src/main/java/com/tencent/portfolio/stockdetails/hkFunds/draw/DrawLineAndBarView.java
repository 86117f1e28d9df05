/*
 * Draws a chart of five horizontal grid lines over the top 90% of the view, with coloured bars
 * from mBarData around a computed baseline. A price polyline from mLineData1 is scaled to the left
 * ticks, and when lineCount is above 1 a second polyline from mLineData2 is scaled to the right
 * ticks; axis and date labels go around them. setData computes the tick ranges and bar range at
 * once and calls invalidate. onDraw then sizes bars from period, lays out the grid, draws, records
 * the polyline points in pointData and passes it to the finish listener. A period of 5 switches to
 * per-bar date and value labels.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class DrawLineAndBarView extends View {

    private Paint gridPaint;
    private Paint borderPaint;
    private Paint polylinePaint;
    private Paint barPaint;
    private Paint axisPaint;
    private TextPaint labelPaint;
    private TextPaint measurePaint;

    private int gridColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_border_line_color);
    private int labelColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color);
    private float labelTextSize = JarEnv.sp2px(10);
    private float titleTextSize = JarEnv.sp2px(14);
    private float barLabelTextSize = JarEnv.sp2px(10);
    private float axisTextSize = JarEnv.sp2px(9);

    private float dateTextSize = JarEnv.sp2px(10);

    private float measureTextSize = JarEnv.sp2px(12);

    private float topY;
    private float bottomY;
    private float gridY1;
    private float gridY2;
    private float gridY3;

    private int plotWidth;
    private int plotHeight;
    private float viewHeight;
    private float viewBottom;

    private int priceLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_stock_price_line_color);
    private int holdingLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_stock_holding_line_color);
    private int riseColor = TextViewUtil.getColorByValue(1);
    private int fallColor = TextViewUtil.getColorByValue(-1);

    /**
     * Left-axis values from bottom (lineTick0) to top (lineTick4). Double.MIN_VALUE, the smallest
     * positive double, marks them as not computed, which hasLineTicks checks before labels are
     * drawn.
     */
    private double lineTick0 = Double.MIN_VALUE;
    private double lineTick1 = Double.MIN_VALUE;
    private double lineTick2 = Double.MIN_VALUE;
    private double lineTick3 = Double.MIN_VALUE;
    private double lineTick4 = Double.MIN_VALUE;

    /**
     * Right-axis values, bottom to top, computed from the mLineData2 range. valueToY also scales
     * the bars with them, so the bars and the second polyline share one scale.
     */
    private double barTick0 = Double.MIN_VALUE;
    private double barTick1 = Double.MIN_VALUE;
    private double barTick2 = Double.MIN_VALUE;
    private double barTick3 = Double.MIN_VALUE;
    private double barTick4 = Double.MIN_VALUE;

    /**
     * Range of mBarData. An empty list leaves the pair at MIN_VALUE/MAX_VALUE, which makes
     * drawBars draw nothing.
     */
    private double maxHolding = Double.MIN_VALUE;
    private double minHolding = Double.MAX_VALUE;

    /**
     * One reused instance, rewritten by drawGridLines on each draw and handed out by
     * getGestureRect.
     */
    private Rect gestureRect = new Rect();

    /**
     * One instance for the view's life. Its point lists are cleared and refilled on each draw, and
     * its dataList is the same list given to setData.
     */
    private DrawPointData pointData = new DrawPointData();

    /**
     * Both are recomputed from plotWidth and period at the start of each onDraw.
     */
    private float barWidth = 0;// 柱子宽度
    private float barGap = 0f;        // 柱子间距
    // view左边预留的宽度
    private float leftMargin = JarEnv.sp2px(40);
    private float rightMargin = JarEnv.sp2px(40);

    //1表示1根线，2表示双线
    public int lineCount = 2;

    /**
     * 柱状图基线的 Y 坐标
     */
    private float zeroY = 0;

    /**
     * Must be non-null once setData is called, since calculateLayout and drawBars read its size
     * without a check.
     */
    private List<DrawTopLineBottomBarData> dataList;

    /**
     * Number of bar slots the plot width is split into. It also gives the index of the last date
     * label, and 5 switches the labelling mode.
     */
    private int period;

    private DrawTopLineBottomBarView.DrawFinishInterface drawFinishListener;

    private DrawConvertDataInterface convertDataInterface;

    /**
     * Constructor
     */
    public DrawLineAndBarView(Context context) {
        super(context);

        initPaints();
    }

    /**
     * Constructor
     */
    public DrawLineAndBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public DrawLineAndBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();
            // The plot area excludes both side margins, which hold the axis labels.
            plotWidth = viewWidth - (int) (leftMargin + rightMargin);
            plotHeight = viewHeight;

            // Each slot takes 23 units, 10 for the bar and 13 for the gap, and the gap after the
            // last bar is dropped. With period 5 and plotWidth 1020, totalUnits is 102 and a unit
            // is 10 px, giving 100 px bars with 130 px gaps; the fifth bar ends exactly at 1020.
            float totalUnits = period * 23 - 13;
            float minutesW = (float) plotWidth / totalUnits;
            barWidth = 10 * minutesW;
            barGap = 13 * minutesW;

            // layoutGrid must come first, because computeZeroY, the labels, the bars and the
            // polylines all read the topY and bottomY it sets.
            layoutGrid(viewHeight);
            drawGridLines(canvas, viewWidth);

            computeZeroY();

            drawBars(canvas, viewHeight);

            drawLineLabels(canvas);
            drawBarLabels(canvas, viewWidth);
            // With period 5, drawBars already puts a date under each bar, so the first and last
            // dates are skipped.
            if (!isPeriodFive()){
                drawDateLabels(canvas, viewWidth);
            }

            // Clearing before each polyline keeps points from earlier draws out of what the
            // listener receives.
            pointData.polyline1Points.clear();
            pointData.line1Color = priceLineColor;
            drawPolyline(canvas, viewWidth, 1000);

            pointData.polyline2Points.clear();
            // With one line, polyline2Points stays empty and line2Color keeps its previous value.
            if (lineCount > 1) {
                pointData.line2Color = holdingLineColor;
                drawPolyline(canvas, viewWidth, 1001);
            }

            if (drawFinishListener != null) {
                drawFinishListener.onPointDataReady(pointData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPeriodFive(){
        return 5 == period;
    }

    /**
     * Ranges are recomputed here, not in onDraw, so the ticks match the list given at this call;
     * invalidate then schedules the redraw.
     */
    public void setData(List<DrawTopLineBottomBarData> dataList, int period) {
        this.dataList = dataList;
        pointData.dataList = dataList;
        this.period = period;

        calculateLayout();
        invalidate();
    }

    public void setDrawPolylineFinishListener(DrawTopLineBottomBarView.DrawFinishInterface listener) {
        this.drawFinishListener = listener;
    }

    public void setDrawConvertDataInterface(DrawConvertDataInterface convertInterface) {
        this.convertDataInterface = convertInterface;
    }

    public Rect getGestureRect() {
        return gestureRect;
    }

    private void initPaints() {

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(3f);


        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(gridColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(3f);


        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        measurePaint.setColor(0xFF9599A1);
        measurePaint.setTextSize(measureTextSize);
        measurePaint.setTextAlign(Paint.Align.LEFT);

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(gridColor);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeWidth(4f);


        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only an initial colour; drawBars sets the rise or fall colour per bar.
        barPaint.setColor(riseColor);
        barPaint.setStyle(Paint.Style.FILL);

        polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        polylinePaint.setStyle(Paint.Style.FILL);
        polylinePaint.setStrokeWidth(2f);
    }

    private void calculateLayout() {
        // These seeds are replaced by the first entry, so they only survive for an empty list.
        double maxLine1 = Double.MIN_VALUE;
        double minLine1 = Double.MAX_VALUE;
        double maxLine2 = Double.MIN_VALUE;
        double minLine2 = Double.MAX_VALUE;
        double maxBar = Double.MIN_VALUE;
        double minBar = Double.MAX_VALUE;

        for (int i = 0; i < dataList.size(); i++) {
            DrawTopLineBottomBarData entry = dataList.get(i);

            if (i == 0) {
                maxLine1 = entry.mLineData1;
                minLine1 = entry.mLineData1;

                maxLine2 = entry.mLineData2;
                minLine2 = entry.mLineData2;

                maxBar = entry.mBarData;
                minBar = entry.mBarData;
            } else {
                maxLine1 = Math.max(entry.mLineData1, maxLine1);
                minLine1 = Math.min(entry.mLineData1, minLine1);

                maxLine2 = Math.max(entry.mLineData2, maxLine2);
                minLine2 = Math.min(entry.mLineData2, minLine2);

                maxBar = Math.max(entry.mBarData, maxBar);
                minBar = Math.min(entry.mBarData, minBar);
            }
        }
        // Resetting lineTick0 and barTick0 is enough to make hasLineTicks and hasBarTicks false.
        // The untouched bar seeds make drawBars return early.
        if (dataList.isEmpty()) {
            lineTick0 = Double.MIN_VALUE;
            barTick0 = Double.MIN_VALUE;
            maxHolding = maxBar;
            minHolding = minBar;
            return;
        }
        // The right-axis ticks come from mLineData2, not from the bar values; the bar range is
        // kept separately for the baseline.
        computeLineTicks(maxLine1, minLine1);
        computeBarTicks(maxLine2, minLine2);
        maxHolding = maxBar;
        minHolding = minBar;
    }

    private void computeZeroY() {
        // When all bars are positive, the baseline goes halfway between the lowest axis value and
        // the smallest bar instead of at zero. For example, barTick0 100 and minHolding 140 give a
        // baseline at value 120, so a bar of 140 rises 20 units.
        if (maxHolding > 0 && minHolding > 0) {
            double gap = Math.abs(minHolding - barTick0);
            zeroY = valueToY(barTick0 + gap * 0.5);
        } else if (maxHolding < 0 && minHolding < 0) {
            double gap = Math.abs(maxHolding - barTick4);
            zeroY = valueToY(barTick4 - gap * 0.5);
        } else {
            zeroY = valueToY(0.0);
        }
    }

    /**
     * Linear map from barTick0 at bottomY to barTick4 at topY. With ticks 0 and 200, topY 0 and
     * bottomY 900, the value 50 lands at y 675.
     */
    private float valueToY(double value) {
        float height = bottomY - topY;
        return (float) (bottomY - (value - barTick0) / (barTick4 - barTick0) * height);
    }

    /**
     * 计算折线的范围
     */
    private void computeLineTicks(double maxTick, double minTick) {
        // Pads the range by an eighth on each side and splits it into four bands, so min 10 and
        // max 18 give ticks 9, 11.5, 14, 16.5 and 19. Equal min and max give five equal ticks, and
        // drawPolyline then falls back to its NaN handling.
        double gap = (maxTick - minTick) / 8.0;

        maxTick = maxTick + gap;
        minTick = minTick - gap;

        double gapAll = (maxTick - minTick) / 4.0;

        lineTick0 = minTick;
        lineTick1 = minTick + gapAll * 1.0;
        lineTick2 = minTick + gapAll * 2.0;
        lineTick3 = minTick + gapAll * 3.0;
        lineTick4 = maxTick;

    }

    /**
     * 计算右侧坐标轴的范围
     */
    private void computeBarTicks(double maxTick, double minTick) {
        // Padding comes from DrawUtils.getAxisStepForRange instead of a fixed fraction; the split
        // into four bands matches computeLineTicks.
        double gap = DrawUtils.getAxisStepForRange(maxTick, minTick);

        maxTick = maxTick + gap;
        minTick = minTick - gap;

        double gapAll = (maxTick - minTick) / 4.0;

        barTick0 = minTick;
        barTick1 = minTick + gapAll * 1.0;
        barTick2 = minTick + gapAll * 2.0;
        barTick3 = minTick + gapAll * 3.0;
        barTick4 = maxTick;

    }


    private void layoutGrid(int viewHeight) {

        // The chart uses the top 90% of the height, and the bottom 10% holds date labels. A height
        // of 1000 gives bottomY 900 and grid lines at 225, 450 and 675.
        topY = viewHeight * 0.0f;
        bottomY = viewHeight * 0.9f;

        float gap = (bottomY - topY) / 4.0f;
        gridY1 = topY + gap * 1.0f;
        gridY2 = topY + gap * 2.0f;
        gridY3 = topY + gap * 3.0f;

        // viewBottom is the full height, so the gesture area includes the date strip.
        this.viewHeight = viewHeight * 1.0f;
        viewBottom = this.viewHeight;
    }

    private void drawGridLines(Canvas canvas, int viewWidth) {

        // Horizontal lines run the full view width, across both label margins.
        canvas.drawLine(0, topY, viewWidth, topY, gridPaint);
        canvas.drawLine(0, gridY1, viewWidth, gridY1, gridPaint);
        canvas.drawLine(0, gridY2, viewWidth, gridY2, gridPaint);
        canvas.drawLine(0, gridY3, viewWidth, gridY3, gridPaint);
        canvas.drawLine(0, bottomY, viewWidth, bottomY, gridPaint);


        gridPaint.setStrokeWidth(3F);
        // The left and right borders span only the chart height, not the date strip.
        canvas.drawLine(1, topY, 1, bottomY, gridPaint);
        canvas.drawLine(viewWidth - 1, topY, viewWidth - 1, bottomY, gridPaint);

        // This style change stays on gridPaint, so later draws use it in STROKE style.
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(3f);
        gestureRect.left = 0;
        gestureRect.right = viewWidth;
        gestureRect.top = (int) topY;
        gestureRect.bottom = (int) viewBottom;

    }


    /**
     * 价格的坐标轴
     */
    private void drawLineLabels(Canvas canvas) {
        // Labels are skipped until the ticks are computed.
        if (hasLineTicks()) {
            labelPaint.setTextSize(axisTextSize);
            labelPaint.setColor(SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color));
            labelPaint.setTextAlign(Paint.Align.LEFT);
            Rect bounds = new Rect();
            // Text height is measured with measurePaint at 12 sp while labels are drawn at
            // axisTextSize, so the centring offset is based on the larger size.
            measurePaint.getTextBounds("450", 0, "450".length(), bounds);
            int textHeight = bounds.height();
            int gap = 5;

            // Ticks go bottom-up: lineTick0 sits just above bottomY, lineTick1 on the lowest
            // interior line gridY3, and lineTick4 just below the top. Interior labels are shifted
            // down by half the text height (integer division) to sit roughly centred on their
            // lines.
            canvas.drawText(formatLeftValue(lineTick0), 10, bottomY - gap, labelPaint);
            canvas.drawText(formatLeftValue(lineTick1), 10, gridY3 + textHeight / 2, labelPaint);
            canvas.drawText(formatLeftValue(lineTick2), 10, gridY2 + textHeight / 2, labelPaint);
            canvas.drawText(formatLeftValue(lineTick3), 10, gridY1 + textHeight / 2, labelPaint);
            canvas.drawText(formatLeftValue(lineTick4), 10, gap + topY + textHeight, labelPaint);
        }
    }

    private void drawBarLabels(Canvas canvas, int viewWidth) {
        if (hasBarTicks()) {
            labelPaint.setTextSize(axisTextSize);
            labelPaint.setColor(SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color));
            // Right-aligned at viewWidth - 10 so the labels end inside the right margin; the
            // vertical positions mirror drawLineLabels.
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            Rect bounds = new Rect();
            measurePaint.getTextBounds("450", 0, "450".length(), bounds);
            int textHeight = bounds.height();
            int gap = 5;

            canvas.drawText(formatRightValue(barTick0), viewWidth - 10, bottomY - gap, labelPaint);
            canvas.drawText(formatRightValue(barTick1), viewWidth - 10, gridY3 + textHeight / 2, labelPaint);
            canvas.drawText(formatRightValue(barTick2), viewWidth - 10, gridY2 + textHeight / 2, labelPaint);
            canvas.drawText(formatRightValue(barTick3), viewWidth - 10, gridY1 + textHeight / 2, labelPaint);
            canvas.drawText(formatRightValue(barTick4), viewWidth - 10, gap + topY + textHeight, labelPaint);
        }
    }

    private void drawDateLabels(Canvas canvas, int viewWidth) {
        // The last date is taken from index period - 1, not from the end of the list. If the list
        // is shorter, getDataAt returns null and formatDate shows "--".
        final int lastIndex = period - 1;
        try {

            DrawTopLineBottomBarData firstEntry = getDataAt(0);
            DrawTopLineBottomBarData lastEntry = getDataAt(lastIndex);

            labelPaint.setTextSize(barLabelTextSize);
            labelPaint.setColor(SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color));
            Rect bounds = new Rect();
            String firstDate = formatDate(firstEntry);
            labelPaint.getTextBounds(firstDate, 0, firstDate.length(), bounds);
            int textHeight = bounds.height();
            int gap = 15;

            // Dates sit 15 px plus one text height below the chart bottom, inside the bottom 10%
            // strip.
            float labelY = bottomY + gap + textHeight;
            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(firstDate, 0, labelY, labelPaint);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatDate(lastEntry), viewWidth, labelY, labelPaint);
        } catch (Exception ex) {
            final String LOG_TAG = "DrawTopLineBottomBarView";
            QLog.de(LOG_TAG, "drawDataTimeLabel cause exception!!!");
        }
    }

    private DrawTopLineBottomBarData getDataAt(int index) {
        // Returns null for a null list or for an index at or past the end.
        if (dataList != null && dataList.size() > index) {
            return dataList.get(index);
        } else {
            return null;
        }
    }

    /**
     * get holding max absolute value, abs (max, min)
     */
    private double getMaxFbsHolding() {
        // Larger absolute value of the bar range; for example, max 30 and min -50 give 50.
        return Math.abs(maxHolding) > Math.abs(minHolding) ? Math.abs(maxHolding) : Math.abs(minHolding);
    }

    /**
     * 画柱状图，正值在基线上方，负值在基线下方
     */
    private void drawBars(Canvas canvas, int viewHeight) {
        // The untouched seed pair means calculateLayout saw an empty list.
        if (maxHolding == Double.MIN_VALUE
                && minHolding == Double.MAX_VALUE) {
            return;
        }
        labelPaint.setTextSize(barLabelTextSize);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Full font height from ascent to descent, rounded up, used to place the value label below
        // the baseline.
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        boolean periodIsFive = isPeriodFive();

        float left = leftMargin;
        float labelMarginTopValue = JarEnv.sp2px(5f);
        final int loopCount = dataList.size();

        // Bar i starts at leftMargin + i * (barWidth + barGap), matching the slot layout computed
        // in onDraw.
        for (int i = 0; i < loopCount; i++) {
            DrawTopLineBottomBarData entry = getDataAt(i);
            double itemValue = entry.mBarData;
            float labelY = 0;
            RectF eachRect = new RectF();
            //边距
            eachRect.left = left + i * (barWidth + barGap);
            eachRect.right = eachRect.left + barWidth;
            // Zero counts as rising. The bar spans from its value's y to the baseline, and its
            // value label goes below the baseline, on the side away from the bar.
            if (itemValue >= 0) {
                barPaint.setColor(riseColor);
                double gapHeight = entry.mBarData;
                float factor = (float) (Math.abs(gapHeight) / (double) getMaxFbsHolding() / 2.0);
                eachRect.bottom = zeroY;
                eachRect.top = valueToY(entry.mBarData);
                labelY = zeroY + labelMarginTopValue + textHeight * 0.5f;
            } else {
                // Negative bars hang below the baseline, and their label sits above it.
                barPaint.setColor(fallColor);
                double gapHeight = Math.abs(entry.mBarData);
                float factor = (float) (gapHeight / getMaxFbsHolding() / 2.0);
                eachRect.top = zeroY;
                eachRect.bottom = valueToY(entry.mBarData);
                labelY = zeroY - labelMarginTopValue;
            }
            canvas.drawRect(eachRect, barPaint);

            // Only period 5 shows a date and a signed value for each bar, centred on it.
            if (periodIsFive) {
                drawDateLabel(canvas, eachRect.left + barWidth / 2f, entry);
                drawBarValueLabel(canvas, eachRect.left + barWidth / 2f, labelY, entry);
            }
        }
    }

    private void drawDateLabel(Canvas canvas, float x, DrawTopLineBottomBarData entry) {
        labelPaint.setTextSize(barLabelTextSize);
        labelPaint.setColor(SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color));
        Rect bounds = new Rect();
        String date = formatDate(entry);
        labelPaint.getTextBounds(date, 0, date.length(), bounds);
        int textHeight = bounds.height();
        // Same vertical position as drawDateLabels, but centred under the bar.
        float labelY = bottomY + 15 + textHeight;
        labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(date, x, labelY, labelPaint);
    }

    private void drawBarValueLabel(Canvas canvas, float x, float y, DrawTopLineBottomBarData entry) {
        // Draws at whatever text size labelPaint already has. drawBars calls drawDateLabel just
        // before, which sets barLabelTextSize.
        labelPaint.setFakeBoldText(true);
        int textColor = TextViewUtil.getColorByValue(entry.mBarData, true);
        labelPaint.setColor(textColor);
        Rect bounds = new Rect();
        String value = formatRightValue(entry.mBarData);
        // Only positive values get a plus sign; zero and negative values use the formatter's text
        // as is.
        if (entry.mBarData > 0) {
            value = "+" + value;
        }
        labelPaint.getTextBounds(value, 0, value.length(), bounds);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(value, x, y, labelPaint);
        // Reset so later labels drawn with the shared paint are not bold.
        labelPaint.setFakeBoldText(false);
    }

    /**
     * 画折线
     * 根据坐标轴的范围把值换算成坐标
     *
     * @param LineIndex 1000 为股价折线，1001 为持股量折线
     */
    private void drawPolyline(Canvas canvas, int viewWidth, int LineIndex) {
        // Nothing is drawn or recorded for a null or empty list.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        final int loopCount = dataList.size();
        pointData.pointCount = loopCount;
        float itemTotalWidth = barWidth + barGap;
        // Segments run from entry index to index + 1 for index 0 to size - 2, and the index != 0
        // test lets one pass run for a single-entry list. With 3 entries, indexes 0 and 1 draw
        // segments and 2 stops the loop. With 1 entry, index 0 draws a dot and 1 stops the loop.
        for (int index = 0, nextIndex = 1; ;
             index += 1, nextIndex += 1) {
            if (index != 0 && index >= loopCount - 1) {
                break;
            }
            DrawTopLineBottomBarData currentEntry = getDataAt(index);
            DrawTopLineBottomBarData nextEntry = getDataAt(nextIndex);

            double minValue;
            double maxValue;
            double value1;
            double value2;
            float startPointY;
            float endPointY;

            // X is each bar's centre, so the lines pass over the bars.
            float startPointX = barWidth / 2f + leftMargin + index * itemTotalWidth;
            float endPointX = barWidth / 2f + leftMargin + nextIndex * itemTotalWidth;

            float levelInterval = bottomY - topY;
            switch (LineIndex) {
                case 1000:
                    polylinePaint.setColor(priceLineColor);
                    minValue = lineTick0;
                    maxValue = lineTick4;
                    value1 = currentEntry.mLineData1;
                    if (nextEntry != null) {
                        value2 = nextEntry.mLineData1;
                    } else {
                        // Only reached for a single entry, where the end point is neither drawn
                        // nor recorded.
                        value2 = 0.0;
                    }
                    // Same linear map as valueToY but with the left ticks. The holding line below
                    // uses the right ticks, which is the bars' scale.
                    startPointY = bottomY - (float) ((value1 - minValue) / (maxValue - minValue) * levelInterval);
                    endPointY = bottomY - (float) (levelInterval * ((value2 - minValue) / (maxValue - minValue)));
                    break;
                case 1001:
                    polylinePaint.setColor(holdingLineColor);
                    minValue = barTick0;
                    maxValue = barTick4;
                    value1 = currentEntry.mLineData2;
                    if (nextEntry != null) {
                        value2 = nextEntry.mLineData2;
                    } else {
                        value2 = 0.0;
                    }
                    startPointY = bottomY - (float) ((value1 - minValue) / (maxValue - minValue) * levelInterval);
                    endPointY = bottomY - (float) (levelInterval * ((value2 - minValue) / (maxValue - minValue)));
                    break;
                default:
                    return;
            }
            // A zero tick range divides by zero, so such points are placed at half of bottomY.
            if (Float.isNaN(startPointY) || Float.isInfinite(startPointY)) {
                startPointY = bottomY / 2.0f;
            }
            if (Float.isNaN(endPointY) || Float.isInfinite(endPointY)) {
                endPointY = bottomY / 2.0f;
            }
            if (nextEntry != null) {
                canvas.drawLine(startPointX, startPointY, endPointX, endPointY, polylinePaint);
            } else {
                // A single entry is shown as a 6 px dot.
                canvas.drawCircle(startPointX, startPointY, 6, polylinePaint);
            }

            // Each pass records its start point, and the pass at index size - 2 also records its
            // end point. So n entries give n points, and a single entry gives one.
            switch (LineIndex) {
                case 1000:
                    pointData.polyline1Points.add(new PointF(startPointX, startPointY));
                    if (index == dataList.size() - 2) {
                        pointData.polyline1Points.add(new PointF(endPointX, endPointY));
                    }
                    break;
                case 1001:
                    pointData.polyline2Points.add(new PointF(startPointX, startPointY));
                    if (index == dataList.size() - 2) {
                        pointData.polyline2Points.add(new PointF(endPointX, endPointY));
                    }
                    break;
                default:
                    return;
            }
        }
    }

    private boolean hasLineTicks() {
        // All five ticks must differ from the MIN_VALUE marker. calculateLayout resets only
        // lineTick0 on empty input, which alone makes this false.
        return Double.MIN_VALUE != lineTick0
                && Double.MIN_VALUE != lineTick1
                && Double.MIN_VALUE != lineTick2
                && Double.MIN_VALUE != lineTick3
                && Double.MIN_VALUE != lineTick4;
    }

    private boolean hasBarTicks() {
        return Double.MIN_VALUE != barTick0
                && Double.MIN_VALUE != barTick1
                && Double.MIN_VALUE != barTick2
                && Double.MIN_VALUE != barTick3
                && Double.MIN_VALUE != barTick4;
    }


    private String formatDate(DrawTopLineBottomBarData entry) {
        // A null entry, or no converter, gives "--". The raw mDate is used only when the converter
        // returns an empty or null string.
        if (entry == null) {
            return "--";
        }
        String dataLabel = "--";
        if (convertDataInterface != null) {
            dataLabel = convertDataInterface.formatDate(entry.mDate);
        }
        return TextUtils.isEmpty(dataLabel) ? entry.mDate : dataLabel;
    }

    private String formatLeftValue(double gvalue) {
        // Stays "--" with no converter, with an empty result, or when the converter throws.
        String label = "--";
        try {
            if (convertDataInterface != null) {
                label = convertDataInterface.formatLeftValue(gvalue);
            }
            if (TextUtils.isEmpty(label)) {
                label = "--";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    private String formatRightValue(double gvalue) {
        // Same fallbacks as formatLeftValue; used for the right axis and for the per-bar value
        // labels.
        String label = "--";
        try {
            if (convertDataInterface != null) {
                label = convertDataInterface.formatRightValue(gvalue);
            }
            if (TextUtils.isEmpty(label)) {
                label = "--";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }


    /**
     * 股价折线的颜色
     */
    public void setColorPollyLine1(int color) {
        // No invalidate here; the new colour shows on the next draw.
        priceLineColor = color;
    }

    /**
     * 持股量折线的颜色
     */
    public void setColorPollyLine2(int color) {
        // Also takes effect only on the next draw.
        holdingLineColor = color;
    }


}
