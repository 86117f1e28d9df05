/*
 * Draws a two-line chart over a grid: a left-scaled first series, an optional right-scaled second
 * series, axis labels and the first and last date. setData stores the list, derives padded axis
 * ranges for both series and requests a redraw. onDraw then lays out the grid from the view
 * height, draws labels and polylines, records every plotted point in a shared point-data object
 * and passes that object to the finish listener. Text comes from an optional converter, with "--"
 * when none is set. The same point-data object and gesture rectangle are overwritten on every
 * draw.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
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

public class DrawLineView extends View {
    private int borderColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_border_line_color);
    private int labelTextColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color);
    private float labelTextSize = JarEnv.sp2px(10);
    private float titleTextSize = JarEnv.sp2px(14);
    private float dateTextSize = JarEnv.sp2px(10);
    private float axisTextSize = JarEnv.sp2px(9);
    private float smallTextSize = JarEnv.sp2px(10);
    private float measureTextSize = JarEnv.sp2px(12);

    public DrawLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initPaints reads riseColor, which is declared further down; Java runs all field
        // initializers before the constructor body, so it is already set here.
        this.initPaints();
    }

    public DrawLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    public DrawLineView(Context context) {
        super(context);
        this.initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception in the steps below ends the frame early and is only printed, so the
        // listener call at the end is skipped for that frame.
        try {
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            measuredWidth = width;
            measuredHeight = height;
            // Splits the width into 23 units per point less 13; for dataCount 5 that is 102 units,
            // and a width of 1020 gives a unit of 10, padding X 100 and padding Y 130.
            int pointCount = dataCount * 23 - 13;
            float unitWidth = (float) measuredWidth / pointCount;
            labelPaddingX = unitWidth * 10;
            labelPaddingY = unitWidth * 13;
            // Layout must run first, because every drawing step below reads topY, chartBottom and
            // the grid rows it sets.
            this.computeLayout(height);
            this.drawGrid(canvas, width);
            this.drawPriceLabels(canvas);
            // Right-hand labels and the second polyline are drawn only for lineMode above 1.
            if (lineMode > 1) {
                this.drawHoldingLabels(canvas, width);
            }
            this.drawDateLabels(canvas, width);
            // Each point list is cleared before its line is drawn so a redraw replaces, rather
            // than appends to, the last frame's points; the second list stays empty in single-line
            // mode.
            pointData.polyline1Points.clear();
            pointData.line1Color = priceLineColor;
            this.drawPolyline(canvas, width, 1000);
            pointData.polyline2Points.clear();
            if (lineMode > 1) {
                pointData.line2Color = holdingLineColor;
                this.drawPolyline(canvas, width, 1001);
            }
            // The listener receives the same object on every frame, after all points have been
            // added.
            if (null != this.finishListener)
                finishListener.onPointDataReady(pointData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertical layout in pixels, rebuilt by computeLayout on each draw.
     */
    private float topY;
    private float chartBottom;
    private float gridY1;
    private float gridY2;
    private float gridY3;
    private float viewHeight;
    private float rectBottom;
    private int measuredWidth;
    private int measuredHeight;

    private Paint axisPaint;
    private Paint borderPaint;
    private TextPaint labelPaint;
    private TextPaint measurePaint;
    private Paint frameLinePaint;
    private Paint risePaint;
    private Paint linePaint;

    /**
     * The whole list sets the axis ranges, while dataCount decides the x spacing and which entries
     * get dates.
     */
    private List<DrawTopLineBottomBarData> dataList;
    private int dataCount;

    private DrawTopLineBottomBarView.DrawFinishInterface finishListener;
    private DrawConvertDataInterface convertDataInterface;

    /**
     * data must not be null, since computeRanges calls size() on it at once. The same list is also
     * stored in pointData, so listeners see the entries the chart used.
     */
    public void setData(List<DrawTopLineBottomBarData> data, int dataCount) {
        this.dataList = data;
        this.pointData.dataList = data;
        this.dataCount = dataCount;
        this.computeRanges();
        this.invalidate();
    }

    public void setDrawPolylineFinishListener(DrawTopLineBottomBarView.DrawFinishInterface listener) {
        this.finishListener = listener;
    }

    public void setDrawConvertDataInterface(DrawConvertDataInterface dataInterface) {
        this.convertDataInterface = dataInterface;
    }

    /**
     * Returns the rectangle that drawGrid overwrites on each frame, not a copy.
     */
    public Rect getGestureRect() {
        return gestureRect;
    }

    private void initPaints() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(borderColor);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeWidth(3);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(3);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelTextColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);


        // Used only to measure label height in the axis label methods, never to draw text.
        measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        measurePaint.setColor(0xff9599a1);
        measurePaint.setTextSize(measureTextSize);
        measurePaint.setTextAlign(Paint.Align.LEFT);

        frameLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frameLinePaint.setColor(borderColor);
        frameLinePaint.setStyle(Paint.Style.FILL);
        frameLinePaint.setStrokeWidth(4);

        risePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //可放skin颜色
        risePaint.setColor(riseColor);
        risePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);
    }

    /**
     * Puts the chart in the top 90% of the height, leaving the rest for date labels, and splits it
     * into quarters; for height 200, chartBottom is 180 and the grid rows are at 45, 90 and 135.
     * The gesture area bottom is the full height.
     */
    private void computeLayout(int height) {
        topY = 0;
        chartBottom = height * 0.9f;
        gridY1 = topY + (chartBottom - topY) / 4 * 1;
        gridY2 = topY + (chartBottom - topY) / 4 * 2;
        gridY3 = topY + (chartBottom - topY) / 4 * 3;
        viewHeight = height * 1;
        rectBottom = height * 1;
    }

    /**
     * Draws five horizontal rows, both side edges inset by one pixel, and two verticals at the
     * thirds of the width, then records the gesture rectangle. Integer division puts the thirds on
     * whole pixels: width 1000 gives 333 and 666.
     */
    private void drawGrid(Canvas canvas, int width) {
        canvas.drawLine(0, topY, width, topY, axisPaint);
        canvas.drawLine(0, gridY1, width, gridY1, axisPaint);
        canvas.drawLine(0, gridY2, width, gridY2, axisPaint);
        canvas.drawLine(0, gridY3, width, gridY3, axisPaint);
        canvas.drawLine(0, chartBottom, width, chartBottom, axisPaint);
        axisPaint.setStrokeWidth(3);
        canvas.drawLine(1, topY, 1, chartBottom, axisPaint);
        canvas.drawLine(width - 1, topY, width - 1, chartBottom, axisPaint);
        {
            // The style set here stays STROKE on axisPaint for later frames too.
            axisPaint.setStyle(Paint.Style.STROKE);
            axisPaint.setStrokeWidth(3);
            Path path = new Path();
            path.reset();
            path.moveTo(width / 3, topY);
            path.lineTo(width / 3, chartBottom);
            canvas.drawPath(path, axisPaint);
        }
        {
            axisPaint.setStyle(Paint.Style.STROKE);
            axisPaint.setStrokeWidth(3);
            Path path = new Path();
            path.reset();
            path.moveTo(width * 2 / 3, topY);
            path.lineTo(width * 2 / 3, chartBottom);
            canvas.drawPath(path, axisPaint);
        }
        // The rectangle spans the full width, from the top down to the full view height, including
        // the date label strip.
        gestureRect.left = 0;
        gestureRect.right = width;
        gestureRect.top = (int) topY;
        gestureRect.bottom = (int) (rectBottom);
    }

    /**
     * Skipped until computeRanges has replaced every level with a real value. The three middle
     * labels are centered on their grid rows, with level 1 on the lowest row gridY3 and level 3 on
     * gridY1.
     */
    private void drawPriceLabels(Canvas canvas) {
        if (hasPriceRange()) {
            labelPaint.setTextSize(axisTextSize);
            labelPaint.setColor(SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color));
            labelPaint.setTextAlign(Paint.Align.LEFT);

            // Label height comes from the 12sp measuring paint, not the label paint; the bottom
            // label sits 5 px above the base line and the top label one text height plus 5 px
            // below the top line.
            Rect bounds = new Rect();
            measurePaint.getTextBounds("450", 0, 3, bounds);
            int labelHeight = bounds.height();
            //最小
            canvas.drawText(formatPrice(priceAxisBottom), 10, chartBottom - 5, labelPaint);
            canvas.drawText(formatPrice(priceAxisLevel1), 10, gridY3 + labelHeight / 2, labelPaint);
            canvas.drawText(formatPrice(priceAxisLevel2), 10, gridY2 + labelHeight / 2, labelPaint);
            canvas.drawText(formatPrice(priceAxisLevel3), 10, gridY1 + labelHeight / 2, labelPaint);
            //最大
            canvas.drawText(formatPrice(priceAxisTop), 10, topY + 5 + labelHeight, labelPaint);
        }
    }

    /**
     * Same placement as the price labels, mirrored: right aligned, ending 10 px from the right
     * edge.
     */
    private void drawHoldingLabels(Canvas canvas, int width) {
        if (hasHoldingRange()) {
            labelPaint.setTextSize(axisTextSize);
            labelPaint.setColor(SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color));
            labelPaint.setTextAlign(Paint.Align.RIGHT);

            Rect bounds = new Rect();
            measurePaint.getTextBounds("450", 0, 3, bounds);
            int labelHeight = bounds.height();

            //最小
            canvas.drawText(formatHolding(holdingAxisBottom), width - 10, chartBottom - 5, labelPaint);
            canvas.drawText(formatHolding(holdingAxisLevel1), width - 10, gridY3 + labelHeight / 2, labelPaint);
            canvas.drawText(formatHolding(holdingAxisLevel2), width - 10, gridY2 + labelHeight / 2, labelPaint);
            canvas.drawText(formatHolding(holdingAxisLevel3), width - 10, gridY1 + labelHeight / 2, labelPaint);
            //最大
            canvas.drawText(formatHolding(holdingAxisTop), width - 10, topY + 5 + labelHeight, labelPaint);
        }
    }

    /**
     * Dates are drawn only for the first entry and for entry dataCount - 1, and an index past the
     * list gives "--". With dataCount 0 the end index is -1, list get throws, and the catch only
     * logs, so the start date is drawn but no end date.
     */
    private void drawDateLabels(Canvas canvas, int width) {
        int index1 = 0;
        int index2 = dataCount - 1;
        try {

            labelPaint.setTextSize(dateTextSize);
            labelPaint.setColor(SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color));
            String str;
            Rect bounds = new Rect();
            str = formatDate(getDataAt(index1));
            labelPaint.getTextBounds(str, 0, str.length(), bounds);
            int labelHeight = bounds.height();
            // The baseline lies 15 px plus one text height below chartBottom, in the strip under
            // the grid.
            float bottomY = chartBottom + 15 + labelHeight;
            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(str, 0, bottomY, labelPaint);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            str = formatDate(getDataAt(index2));
            canvas.drawText(str, width, bottomY, labelPaint);
        } catch (Exception e) {
            QLog.de("DrawTopLineBottomBarView", "drawDataTimeLabel cause exception!!!");
        }
    }

    /**
     * Returns null when the list is null or the index is not below its size.
     */
    private DrawTopLineBottomBarData getDataAt(final int index) {
        if (dataList != null && dataList.size() > index) {
            return dataList.get(index);
        }
        return null;
    }

    /**
     * The larger of the absolute bar extremes: barMax 3 and barMin -7 give 7.
     */
    private double getMaxFbsHolding() {
        return Math.abs(barMax) > Math.abs(barMin) ? Math.abs(barMax) : Math.abs(barMin);
    }

    /**
     * Plots one series as segments between consecutive entries and records their points in
     * pointData. colorId 1000 selects the first series and price axis, 1001 the second series and
     * holding axis, and any other id returns without drawing.
     */
    private void drawPolyline(Canvas canvas, int width, int colorId) {
        if (null != dataList && dataList.size() > 0) {
            int pointNumb = dataCount;
            pointData.pointCount = pointNumb;
            // The x step uses dataCount, not the list size. With dataCount 1, itotal is 0 and
            // space is 0, so the single point sits at x 0.
            int itotal = pointNumb - 1;
            float space = itotal > 0 ? (float) width / itotal : 0;
            // Index of the last segment actually drawn; there the segment's end point is also
            // recorded, giving one point per entry. dataCount 5 with 5 entries gives 3 and points
            // p0 to p4; with only 3 entries it gives 1, recording p0, p1 and p2 before the loop
            // breaks at i 2.
            int lastSegment = Math.min(itotal, dataList.size() - 1) - 1;
            // The i == 0 term runs the body once even when itotal is 0 or less, so a one-point
            // series is still drawn.
            for (int i = 0; i == 0 || i < itotal; i++) {
                DrawTopLineBottomBarData childCurr = getDataAt(i);
                DrawTopLineBottomBarData childNext = getDataAt(i + 1);
                // After the first pass, a missing next entry ends the line; at i 0 it leads to a
                // dot instead.
                if (null == childCurr || (i > 0 && null == childNext)) {
                    break;
                }

                // topY is 0, so this is the full plot height and values map linearly: axis 90 to
                // 110, value 100 and chartBottom 180 give y 90.
                float curY = chartBottom - topY;
                float x1 = (i + 0) * space;
                float x2 = (i + 1) * space;
                float y1 = 0;
                float y2 = 0;
                double dataAxisBottom = priceAxisBottom;
                double dataAxisTop = priceAxisTop;
                double valueCurr;
                double valueNext;
                switch (colorId) {
                    default:
                        return;

                    case 1001:
                        linePaint.setColor(holdingLineColor);
                        dataAxisBottom = holdingAxisBottom;
                        dataAxisTop = holdingAxisTop;
                        valueCurr = childCurr.mLineData2;
                        // A missing next entry reads as 0, but no line is drawn to it, only the
                        // dot at x1.
                        valueNext = (null == childNext) ? 0 : childNext.mLineData2;
                        break;

                    case 1000:
                        linePaint.setColor(priceLineColor);
                        dataAxisBottom = priceAxisBottom;
                        dataAxisTop = priceAxisTop;
                        valueCurr = childCurr.mLineData1;
                        valueNext = (null == childNext) ? 0 : childNext.mLineData1;
                        break;
                }

                y1 = chartBottom - (float) (curY * ((valueCurr - dataAxisBottom) / (dataAxisTop - dataAxisBottom)));
                y2 = chartBottom - (float) (curY * ((valueNext - dataAxisBottom) / (dataAxisTop - dataAxisBottom)));

                // A zero axis span makes the ratio NaN or infinite; such points are placed at half
                // the chart height.
                if (Float.isNaN(y1) || y1 == Float.NEGATIVE_INFINITY || y1 == Float.POSITIVE_INFINITY) {
                    y1 = chartBottom / 2;
                }
                if (Float.isNaN(y2) || y2 == Float.NEGATIVE_INFINITY || y2 == Float.POSITIVE_INFINITY) {
                    y2 = chartBottom / 2;
                }
                if (null != childNext) {
                    canvas.drawLine(x1, y1, x2, y2, linePaint);
                } else {
                    // Reached only at i 0, since later passes break on a missing next entry, so a
                    // lone entry shows as a 6 px dot.
                    canvas.drawCircle(x1, y1, 6, linePaint);
                }
                switch (colorId) {
                    default:
                        break;

                    case 1000:
                        pointData.polyline1Points.add(new PointF(x1, y1));
                        if (i == lastSegment) {
                            pointData.polyline1Points.add(new PointF(x2, y2));
                        }
                        break;

                    case 1001:
                        pointData.polyline2Points.add(new PointF(x1, y1));
                        if (i == lastSegment) {
                            pointData.polyline2Points.add(new PointF(x2, y2));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative one; here it marks a level
     * as not yet computed, which hasPriceRange and hasHoldingRange test for.
     */
    private double priceAxisBottom = Double.MIN_VALUE;
    private double priceAxisLevel1 = Double.MIN_VALUE;
    private double priceAxisLevel2 = Double.MIN_VALUE;
    private double priceAxisLevel3 = Double.MIN_VALUE;
    private double priceAxisTop = Double.MIN_VALUE;

    private double holdingAxisBottom = Double.MIN_VALUE;
    private double holdingAxisLevel1 = Double.MIN_VALUE;
    private double holdingAxisLevel2 = Double.MIN_VALUE;
    private double holdingAxisLevel3 = Double.MIN_VALUE;
    private double holdingAxisTop = Double.MIN_VALUE;

    private static final double DOUBLE_MIN = Double.MIN_VALUE;
    private static final double DOUBLE_MAX = Double.MAX_VALUE;
    /**
     * Seeded inverted, so any real value would replace them; computeRanges overwrites both from
     * the data.
     */
    private double barMax = DOUBLE_MIN;
    private double barMin = DOUBLE_MAX;

    /**
     * Scans the whole list, not just dataCount entries. The first item seeds each minimum and
     * maximum, so the starting sentinels survive only for an empty list.
     */
    private void computeRanges() {
        double tempMaxPrice = DOUBLE_MIN;
        double tempMinPrice = DOUBLE_MAX;
        double tempMaxHolding = DOUBLE_MIN;
        double tempMinHolding = DOUBLE_MAX;
        double tempMaxFbs = DOUBLE_MIN;
        double tempMinFbs = DOUBLE_MAX;

        for (int i = 0; i < dataList.size(); i++) {
            DrawTopLineBottomBarData item = getDataAt(i);
            if (i == 0) {
                tempMinPrice = tempMaxPrice = item.mLineData1;
                tempMinHolding = tempMaxHolding = item.mLineData2;
                tempMinFbs = tempMaxFbs = item.mBarData;
            } else {
                tempMaxPrice = Math.max(tempMaxPrice, item.mLineData1);
                tempMinPrice = Math.min(tempMinPrice, item.mLineData1);
                tempMaxHolding = Math.max(tempMaxHolding, item.mLineData2);
                tempMinHolding = Math.min(tempMinHolding, item.mLineData2);
                tempMaxFbs = Math.max(tempMaxFbs, item.mBarData);
                tempMinFbs = Math.min(tempMinFbs, item.mBarData);
            }
        }

        computePriceAxis(tempMaxPrice, tempMinPrice);
        computeHoldingAxis(tempMaxHolding, tempMinHolding);

        barMax = tempMaxFbs;
        barMin = tempMinFbs;
    }

    /**
     * Pads both ends by one step from DrawUtils.getAxisStep and splits the span into four; if the
     * step is 5 for data from 100 to 120, the axis runs from 95 to 125 with levels 102.5, 110 and
     * 117.5.
     */
    private void computePriceAxis(double dataAxisTop, double dataAxisBottom) {
        double dataMajorPlus = DrawUtils.getAxisStep(dataAxisTop, dataAxisBottom);
        dataAxisTop = dataAxisTop + dataMajorPlus;
        dataAxisBottom = dataAxisBottom - dataMajorPlus;

        double dataOffset = (dataAxisTop - dataAxisBottom) / 4;
        this.priceAxisBottom = dataAxisBottom;
        this.priceAxisLevel1 = dataAxisBottom + dataOffset * 1;
        this.priceAxisLevel2 = dataAxisBottom + dataOffset * 2;
        this.priceAxisLevel3 = dataAxisBottom + dataOffset * 3;
        this.priceAxisTop = dataAxisTop;
    }

    /**
     * Same padding and quartering as computePriceAxis, applied to the second series and its
     * right-hand labels.
     */
    private void computeHoldingAxis(double dataAxisTop, double dataAxisBottom) {
        double dataMajorPlus = DrawUtils.getAxisStep(dataAxisTop, dataAxisBottom);
        dataAxisTop = dataAxisTop + dataMajorPlus;
        dataAxisBottom = dataAxisBottom - dataMajorPlus;

        double dataOffset = (dataAxisTop - dataAxisBottom) / 4;
        this.holdingAxisBottom = dataAxisBottom;
        this.holdingAxisLevel1 = dataAxisBottom + dataOffset * 1;
        this.holdingAxisLevel2 = dataAxisBottom + dataOffset * 2;
        this.holdingAxisLevel3 = dataAxisBottom + dataOffset * 3;
        this.holdingAxisTop = dataAxisTop;
    }

    /**
     * True only when all five price levels differ from the unset marker.
     */
    private boolean hasPriceRange() {
        return (DOUBLE_MIN != priceAxisBottom
                && DOUBLE_MIN != priceAxisLevel1
                && DOUBLE_MIN != priceAxisLevel2
                && DOUBLE_MIN != priceAxisLevel3
                && DOUBLE_MIN != priceAxisTop
        );
    }

    private boolean hasHoldingRange() {
        return (DOUBLE_MIN != holdingAxisBottom
                && DOUBLE_MIN != holdingAxisLevel1
                && DOUBLE_MIN != holdingAxisLevel2
                && DOUBLE_MIN != holdingAxisLevel3
                && DOUBLE_MIN != holdingAxisTop
        );
    }

    /**
     * A null item gives "--". With a converter its text is used, and an empty result falls back to
     * the raw mDate; with no converter the result stays "--", not the raw date.
     */
    private String formatDate(DrawTopLineBottomBarData item) {
        String formatStr = "--";
        if (item == null) {
            return formatStr;
        } else if (convertDataInterface != null) {
            formatStr = convertDataInterface.formatDate(item.mDate);
        }

        if (TextUtils.isEmpty(formatStr)) {
            formatStr = item.mDate;
        }

        return formatStr;
    }

    /**
     * Left-axis text from the converter, or "--" when there is no converter, when it returns null
     * or empty, or when it throws.
     */
    private String formatPrice(double value) {
        String formatStr = "--";
        try {
            formatStr = convertDataInterface == null ? "--" : convertDataInterface.formatLeftValue(value);
            if (TextUtils.isEmpty(formatStr)) {
                formatStr = "--";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatStr;
    }

    /**
     * Right-axis counterpart of formatPrice, with the same "--" fallbacks.
     */
    private String formatHolding(double value) {
        String formatStr = "--";
        try {
            formatStr = convertDataInterface == null ? "--" : convertDataInterface.formatRightValue(value);
            if (TextUtils.isEmpty(formatStr)) {
                formatStr = "--";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatStr;
    }

    /**
     * Values above 1 add the second polyline and the right-hand labels; DrawLinePanel sets this
     * before each setData.
     */
    public int lineMode = 2;

    /**
     * Only stored here; the color appears from the next draw.
     */
    public void setColorPollyLine1(int color) {
        priceLineColor = color;
    }

    private int priceLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_stock_price_line_color);

    public void setColorPollyLine2(int color) {
        holdingLineColor = color;
    }

    private int holdingLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_stock_holding_line_color);
    private int riseColor = TextViewUtil.getColorByValue(1);
    private int fallColor = TextViewUtil.getColorByValue(-1);
    /**
     * Shared with the touch layer through getGestureRect and updated in place on every draw.
     */
    private Rect gestureRect = new Rect();
    private float labelPaddingX = 0;
    private float labelPaddingY = 0;
    /**
     * One instance reused across draws; its lists are cleared and refilled each frame, so anyone
     * holding it sees the latest points.
     */
    private DrawPointData pointData = new DrawPointData();
}
