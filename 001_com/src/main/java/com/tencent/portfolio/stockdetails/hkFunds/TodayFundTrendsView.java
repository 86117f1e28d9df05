/*
 * Draws the intraday Hong Kong fund-flow chart: a grid with stock price on a left scale, net
 * inflow on a right scale, and a tappable legend. Data arrives through setHKFundTodayTrendData.
 * That method runs refreshDrawingData to fix both axis ranges, then calls invalidate. Each onDraw
 * lays out the grid from the measured height and draws the labels and legend; when data exists it
 * also draws the axis values and up to four polylines. The screen points of each polyline are
 * cached in the shared mDrawData, which goes to the registered listener after drawing. Tapping the
 * right or left half of the legend toggles the retail or main-force series, recomputes the scales
 * and redraws.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 港股资金流 - 今日走势图绘制控件
 */
public class TodayFundTrendsView extends View {

    /** 范围点数量 */

    private int pointCount = 331;
    /**
     * Width and height measured in the last onDraw. handleLegendClick reads them to rebuild the
     * legend hit area, so they stay 0 until the first draw.
     */
    private int viewWidth;
    private int viewHeight;

    private TextPaint labelPaint;
    private TextPaint legendTextPaint;

    private Paint linePaint;
    private Paint legendPaint;
    private Paint polylinePaint;


    /**
     * Shared with the polyline listener. drawPolyline refills its four point lists on each frame,
     * and onDraw adds the toggle states and pointCount before handing it over.
     */
    private TodayFundTrendsDrawData mDrawData = new TodayFundTrendsDrawData();

    /**
     * Latest data passed to setHKFundTodayTrendData. While it is null, hasTrendData stays false
     * and no axis values or lines are drawn.
     */
    private HKFundTodayTrendData mTrendData;

    /** 横线（y1、y2、y3 把纵向拆分成4部分）*/
    private float gridY1, gridY2, gridY3;

    /** 主力净流入 = false*/
    private boolean mainForceEnabled = false;

    /** 散户净流入 = false*/
    private boolean retailEnabled = false;


    private int borderColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
    private int circleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_bottom_circle_color);

    private int moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
    private int stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
    private int mainNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_main_net_inflow_line_color);
    private int retailNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_retail_net_inflow_line_color);

    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);

    private float labelTextSize = 30;

    private float timeLabelTextSize = 24;
    private float valueTextSize = 24;
    private float legendTextSize = 27;
    private float legendSymbolWidth = 40; // 图例符号的宽度

    /**
     * Left edge of the leftmost legend circle as computed by drawLegend; handleLegendClick uses it
     * as the left bound of the tappable area.
     */
    private float legendLeft;

    /**
     * All ten axis levels start at Double.MIN_VALUE, which isLeftAxisReady and isRightAxisReady
     * treat as not yet computed.
     */
    private double mainAxisLowest = Double.MIN_VALUE; //走势图主轴 - 纵轴的最低值（两端均摊一个空出来的距离）
    private double mainAxisLow = Double.MIN_VALUE;
    private double mainAxisMid = Double.MIN_VALUE;
    private double mainAxisHigh = Double.MIN_VALUE;
    private double mainAxisHighest = Double.MIN_VALUE;

    private double flowAxisLowest = Double.MIN_VALUE; //走势图副轴 - 纵轴的最低值
    private double flowAxisLow = Double.MIN_VALUE; //走势图副轴 - 第二档
    private double flowAxisMid = Double.MIN_VALUE; //走势图副轴 - 第三档
    private double flowAxisHigh = Double.MIN_VALUE; //走势图副轴 - 第四档
    private double flowAxisHighest = Double.MIN_VALUE; //走势图副轴 - 纵轴的最高值

    /**
     * plotTop is 10% and plotBottom 85% of the view height, both set by layoutGrid on each draw;
     * series values map linearly between them.
     */
    private float plotTop; //绘区顶部
    private float plotBottom; //绘区底部


    /**
     * Reset to the plot area on every drawGridLines call, and getGestureRect hands out this same
     * instance.
     */
    private Rect gestureRect = new Rect(); //用于手势滑动


    /** 1001：9:30-12:00/13:00-16:00 交易时段；1000：9:30-11:30/13:00-15:00 交易时段 */
    private int marketType = 1001;

    /**
     * Market values other than 1001 or 1000 are ignored, leaving the 1001 defaults. pointCount
     * equals the session minutes plus one: 150 + 180 gives 331 for 1001, and 120 + 120 gives 241
     * for 1000.
     */
    public TodayFundTrendsView(Context context, int market) {
        super(context);
        // initPaints runs after the field initializers, so the skin colors it applies are already
        // loaded; it also scales the text sizes before the market is handled.
        initPaints();

        if (market == 1001 || market == 1000) {

            marketType = market;
            switch (marketType) {
                case 1000:
                    pointCount = 241;
                    break;
                case 1001:
                    pointCount = 331;
                    break;
            }
        }

    }

    /**
     * Instances built from attributes keep the 1001 session and 331 points, since no market is
     * passed.
     */
    public TodayFundTrendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TodayFundTrendsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The measured size is read on every frame, so the grid, legend and gesture rect follow
        // any resize without extra state.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        viewWidth = width;
        viewHeight = height;

        // layoutGrid must run first, because every later step reads the plotTop, plotBottom and
        // grid values it sets.
        layoutGrid(height);
        drawGridLines(canvas, width);
        drawHeaderAndTimeLabels(canvas, width);
        drawLegend(canvas, width, height);

        // With no data only the frame, headings, time labels and legend appear, and the listener
        // is not called.
        if (hasTrendData()) {
            drawLeftAxisValues(canvas);
            drawRightAxisValues(canvas, width);

            // The optional series are drawn first so the stock price and total fund lines paint
            // over them.
            if (retailEnabled) drawPolyline(canvas, width, 1003); //散户净流入
            if (mainForceEnabled) drawPolyline(canvas, width, 1002); //主力净流入

            drawPolyline(canvas, width, 1001); //股价线
            drawPolyline(canvas, width, 1000); //资金线

            //回调
            mDrawData.showMainNetInflow = mainForceEnabled;
            mDrawData.showRetailNetInflow = retailEnabled;
            // totalItem is the slot count for the session, while drawTotalLen, set in
            // drawPolyline, is the number of data points actually present.
            mDrawData.totalItem = pointCount;
            if (polylineFinishListener != null) polylineFinishListener.onPolylineDrawn(mDrawData);

        }

    }

    /**
     * 处理 图例 的点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float x, y;

        x = event.getX();
        y = event.getY();

        // Returning true on DOWN lets the view receive the later UP that triggers the legend
        // toggle; only CANCEL returns false.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                QLog.dd("TodayFundTrendsView", "onTouchEvent:ACTION_DOWN ");
                break;

            case MotionEvent.ACTION_UP:
                QLog.dd("TodayFundTrendsView", "onTouchEvent:ACTION_UP ");
                // The toggle happens on release and uses only the coordinates of the UP event,
                // with no check of where the gesture started.
                handleLegendClick(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                QLog.dd("TodayFundTrendsView", "onTouchEvent:ACTION_MOVE ");
                break;

            case MotionEvent.ACTION_CANCEL:
                QLog.dd("TodayFundTrendsView", "onTouchEvent:ACTION_CANCEL ");
                return false;

            default:
                break;
        }

        return true;
    }

    /**
     * Null input is ignored and the previous data stays. The axis scales are recomputed before
     * invalidate, so the next onDraw already uses the new ranges.
     */
    public void setHKFundTodayTrendData(HKFundTodayTrendData data) {
        if (data != null) {
            mTrendData = data;
            mDrawData.fundTodayTrendData = mTrendData;

            refreshDrawingData();
            invalidate();
        }
    }

    /**
     * Rereads every skin color and pushes it into the paints that keep a color between frames;
     * polyline and legend symbol colors are set on each draw from the fields. Nothing is
     * invalidated here, so the new colors show at the next draw.
     */
    public void applySkinColors() {
        borderColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
        circleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_bottom_circle_color);

        moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
        stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
        mainNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_main_net_inflow_line_color);
        retailNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_retail_net_inflow_line_color);

        labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);

        linePaint.setColor(borderColor);
        labelPaint.setColor(labelTextColor);
        legendTextPaint.setColor(0xff9599a1); //-6973023
        legendPaint.setColor(borderColor);
    }


    /**
     * 数据刷新 与 重绘 回调
     */
    interface IDrawPolylineFinish {
        /**
         * Called at the end of each onDraw that has data, after all enabled polylines have filled
         * their point lists.
         */
        void onPolylineDrawn(TodayFundTrendsDrawData drawData);
    }

    private IDrawPolylineFinish polylineFinishListener;
    public void setDrawPolylineFinishListener(IDrawPolylineFinish listener) {
        this.polylineFinishListener = listener;
    }



    /**
     * Returns the live field. drawGridLines overwrites its bounds on each draw with the plot area,
     * from plotTop to plotBottom across the full width.
     */
    public Rect getGestureRect() {
        return gestureRect;
    }

    /**
     * 重新计算所有的 走势图主轴 与 副轴，并进一步得到完整的刷新数据结构
     */
    private void refreshDrawingData() {
        QLog.dd("TodayFundTrendsView", "updateDrawingDataStructure: 刷新数据结构");

        // A null array leaves the axes unchanged. On an empty list the extremes keep their
        // starting values, but hasTrendData then stops onDraw from using them.
        if (mTrendData != null && mTrendData.todayTrendFundArray != null) {
            List<HKFundTodayTrendData.TodayTrendItemData> list = mTrendData.todayTrendFundArray;

            HKFundTodayTrendData.TodayTrendItemData itemData;

            // The extremes start at opposite limits so the first item replaces both.
            double mainHighest = -Double.MAX_VALUE, mainLowest = Double.MAX_VALUE; //主轴的最高、最低价
            double flowHighest = -Double.MAX_VALUE, flowLowest = Double.MAX_VALUE; //副轴的最高、最低价

            for(int i = 0; i < list.size(); i++) {
                itemData = list.get(i);

                //主轴：股票价格
                if (itemData.stockPrice > mainHighest) mainHighest = itemData.stockPrice;
                if (itemData.stockPrice < mainLowest) mainLowest = itemData.stockPrice;

                //副轴：总资金净流入
                if (itemData.netInflowFunds > flowHighest) flowHighest = itemData.netInflowFunds;
                if (itemData.netInflowFunds < flowLowest) flowLowest = itemData.netInflowFunds;

                //副轴：散户资金流入
                if (retailEnabled) {
                    if (itemData.retailFunding > flowHighest) flowHighest = itemData.retailFunding;
                    if (itemData.retailFunding < flowLowest) flowLowest = itemData.retailFunding;
                }

                //副轴：主力资金流入
                if (mainForceEnabled) {
                    if (itemData.mainFunding > flowHighest) flowHighest = itemData.mainFunding;
                    if (itemData.mainFunding < flowLowest) flowLowest = itemData.mainFunding;
                }

            }

            //主轴
            computeLeftAxisScale(mainHighest, mainLowest);

            //副轴
            computeRightAxisScale(flowHighest, flowLowest);

        }

    }

    /**
     * 刷新走势图主轴
     * @param mainHighest 股票价格 主轴高点
     * @param mainLowest 股票价格 主轴低点
     */
    private void computeLeftAxisScale(double mainHighest, double mainLowest) {
        double gapSpace; //空出来的距离

        // Pads the range by one eighth above and below, then splits it into four equal bands that
        // match the grid. Example: high 10.8 and low 10.0 give gap 0.1, an axis from 9.9 to 10.9,
        // band 0.25, and levels 10.15, 10.40 and 10.65. When high equals low, every level equals
        // that value.
        gapSpace = (mainHighest - mainLowest) / 8.0;
        mainAxisHighest = mainHighest + gapSpace;
        mainAxisLowest = mainLowest - gapSpace;

        double averageY = (mainAxisHighest - mainAxisLowest) / 4.0;
        mainAxisLow = mainAxisLowest + averageY;
        mainAxisMid = mainAxisLowest + 2 * averageY;
        mainAxisHigh = mainAxisLowest + 3 * averageY;
    }

    /**
     * 刷新走势图副轴
     * @param flowHighest 总资金流入 副轴高点
     * @param flowLowest 总资金流入 副轴低点
     */
    private void computeRightAxisScale(double flowHighest, double flowLowest) {
        double gapSpace = 0.0; //空出来的距离

        // Uses the same one-eighth padding and four bands as the left axis, with the top computed
        // as the lowest level plus four bands. Example: high 200000 and low -40000 give gap 30000,
        // lowest -70000, band 75000, then 5000, 80000, 155000 and a highest of 230000.
        gapSpace = (flowHighest - flowLowest) / 8.0;
        flowAxisLowest = flowLowest - gapSpace;

        double averageY = (flowHighest + gapSpace - flowAxisLowest) / 4.0;
        flowAxisLow = flowAxisLowest + averageY;
        flowAxisMid = flowAxisLowest + 2 * averageY;
        flowAxisHigh = flowAxisLowest + 3 * averageY;
        flowAxisHighest = flowAxisLowest + 4 * averageY;
    }



    private void initPaints() {
        // A width of 0 keeps the full sizes. On narrower screens every size is divided by 1.32, so
        // 30 becomes about 22.7 and 40 about 30.3.
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            labelTextSize = labelTextSize / 1.32f;
            timeLabelTextSize = timeLabelTextSize / 1.32f;
            valueTextSize = valueTextSize / 1.32f;
            legendTextSize = legendTextSize / 1.32f;

            legendSymbolWidth = legendSymbolWidth / 1.32f;
        }

        // linePaint is shared by every grid line, and drawGridLines changes it for a while to draw
        // the dashed divider.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(borderColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelTextColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        legendTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        legendTextPaint.setColor(0xff9599a1); //-6973023
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);

        legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendPaint.setColor(borderColor);
        legendPaint.setStyle(Paint.Style.FILL);
        legendPaint.setStrokeWidth(2);

        // drawPolyline changes only the color per segment, so the stroke width of 2 applies to all
        // four series.
        polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        polylinePaint.setStyle(Paint.Style.FILL);
        polylinePaint.setStrokeWidth(2);

    }

    private void layoutGrid(int height) {
        // Example: height 1000 gives plotTop 100, plotBottom 850, and grid lines at 287.5, 475 and
        // 662.5, splitting the plot into four equal bands.
        plotTop = height * 0.1f;
        plotBottom = height * 0.85f;
        float hh = plotBottom - plotTop;

        gridY3 = plotTop + hh / 4 * 3;
        gridY2 = plotTop + hh / 4 * 2;
        gridY1 = plotTop + hh / 4 * 1;
    }

    private void drawGridLines(Canvas canvas, int width) {
        // Top, inner, bottom lines
        canvas.drawLine(0, plotTop, width, plotTop, linePaint);
        canvas.drawLine(0, gridY1, width, gridY1, linePaint);
        canvas.drawLine(0, gridY2, width, gridY2, linePaint);
        canvas.drawLine(0, gridY3, width, gridY3, linePaint);
        canvas.drawLine(0, plotBottom, width, plotBottom, linePaint);

        // Left, right and middle verticals between top and bottom
        canvas.drawLine(0, plotTop, 0, plotBottom, linePaint);
        canvas.drawLine(width, plotTop, width, plotBottom, linePaint);
        // width / 2 is integer division, so on an odd width the middle line sits half a pixel
        // left.
        canvas.drawLine(width / 2, plotTop, width / 2, plotBottom, linePaint);


        // In the 1001 session the midday break falls after 150 of 330 trading minutes, at 5/11 of
        // the width, so a dashed line marks it. The 1000 session's break comes at 120 of 240
        // minutes, which is the solid middle line.
        if (marketType == 1001) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(3);
            linePaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
            Path path = new Path();
            path.reset();
            // width * 5 is computed in int before the division, so the x position is cut to a
            // whole pixel.
            path.moveTo(width * 5 / 11, plotTop);
            path.lineTo(width * 5 / 11, plotBottom);
            canvas.drawPath(path, linePaint);

            // 恢复实线画笔，供下次绘制网格使用
            linePaint.setPathEffect(null);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setStrokeWidth(2);
        }


        //手势区域
        gestureRect.left = 0;
        gestureRect.right = width;
        gestureRect.top = (int) plotTop;
        gestureRect.bottom = (int) plotBottom;
    }

    private void drawHeaderAndTimeLabels(Canvas canvas, int width) {
        // Each label method sets its own size and alignment on the shared labelPaint, because the
        // previous frame's value drawing leaves valueTextSize and right alignment on it.
        labelPaint.setTextSize(labelTextSize);

        labelPaint.setTextAlign(Paint.Align.LEFT);
        // Both headings sit 15 pixels above the top grid line: one left-aligned at x 0, the other
        // right-aligned at the full width.
        canvas.drawText("股价", 0, plotTop - 15, labelPaint);

        labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("今日资金净流入（万元）", width, plotTop - 15, labelPaint);

        labelPaint.setTextSize(timeLabelTextSize);
        String labelLeft = "9:30";
        String labelMid = "12:00/13:00";
        String labelRight = "16:00";

        // The defaults above already match 1001, so only the 1000 case changes the labels.
        switch (marketType) {
            case 1001:
                labelRight = "16:00";
                labelMid = "12:00/13:00";
                break;
            case 1000:
                labelRight = "15:00";
                labelMid = "11:30/13:00";
                break;
        }

        Rect bounds = new Rect();
        labelPaint.getTextBounds(labelLeft, 0, labelLeft.length(), bounds);
        // The baseline is 15 pixels plus the text height below the plot bottom, so the time row
        // sits just under the grid.
        float timeY = plotBottom + 15 + bounds.height();

        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(labelLeft, 0, timeY, labelPaint);

        labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(labelRight, width, timeY, labelPaint);

        labelPaint.setTextAlign(Paint.Align.CENTER);

        switch (marketType) {
            case 1001:
                // The midday label is centered over the divider drawn by drawGridLines: the dashed
                // 5/11 line for 1001 and the solid middle line for 1000.
                canvas.drawText(labelMid, width * 5 / 11, timeY, labelPaint);
                break;

            case 1000:
                canvas.drawText(labelMid, width / 2, timeY, labelPaint);
                break;
        }

    }

    private void drawLegend(Canvas canvas, int width, int height) {
        // Only the bottom edge of legendRect is used here; handleLegendClick builds its own
        // rectangle from legendLeft and the view size.
        RectF legendRect = new RectF();
        legendRect.left = 0;
        legendRect.top = height * 0.85f;
        legendRect.right = width;
        legendRect.bottom = height;


        Rect bounds = new Rect();
        String text = "总资金净流入";
        legendTextPaint.getTextBounds(text, 0, text.length(), bounds);

        int textHeight = bounds.height();
        // Every legend text shares a baseline 10 pixels above the view bottom. symbolY sits about
        // half a text height above it, and textHeight / 2 is integer division.
        float textY = legendRect.bottom - 10;

        legendPaint.setColor(moneyLineColor);
        float symbolY = (textY - textHeight / 2 + 2);
        canvas.drawLine(0, (textY - textHeight / 2 + 2), 0 + legendSymbolWidth, (textY - textHeight / 2 + 2), legendPaint);
        float x2 = 0 + legendSymbolWidth + 10;
        float rightX;

        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, x2, textY, legendTextPaint);

        // The left group runs rightwards: symbol, 10-pixel gap, text, then an 80-pixel gap before
        // the stock price entry.
        x2 = x2 + legendTextPaint.measureText(text) + 80;
        legendPaint.setColor(stockPriceLineColor);
        canvas.drawLine(x2, symbolY, x2 + legendSymbolWidth, symbolY, legendPaint);
        x2 = x2 + legendSymbolWidth;
        x2 += 10;
        legendTextPaint.setTextAlign(Paint.Align.LEFT);

        text = "股价";
        canvas.drawText(text, x2, textY, legendTextPaint);

        // The right group is laid out from the right edge leftwards, measuring each text to find
        // where its circle goes.
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        text = "散户净流入";
        canvas.drawText(text, width, textY, legendTextPaint);
        rightX = width - legendTextPaint.measureText(text) - 10;

        legendPaint.setStyle(Paint.Style.STROKE);
        legendPaint.setStrokeWidth(2);
        legendPaint.setColor(circleColor);
        // Each toggle shows an outline circle of radius textHeight / 2. When its series is
        // enabled, a filled circle 5 pixels smaller is drawn inside it.
        canvas.drawCircle(rightX - textHeight / 2, symbolY, (float)(textHeight / 2), legendPaint);

        if (retailEnabled) {
            legendPaint.setStyle(Paint.Style.FILL);
            legendPaint.setColor(retailNetInflowLineColor);
            canvas.drawCircle(rightX - textHeight / 2, symbolY, (float)(textHeight / 2) - 5, legendPaint);
        }

        // Steps past the circle's diameter and then 70 more pixels, reaching the right edge of the
        // main-force text.
        rightX = rightX - (textHeight / 2) * 2;

        rightX -= 70;
        text = "主力净流入";
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, rightX, textY, legendTextPaint);
        rightX = rightX - legendTextPaint.measureText(text) - 10;


        legendPaint.setStyle(Paint.Style.STROKE);
        legendPaint.setStrokeWidth(2);
        legendPaint.setColor(circleColor);
        canvas.drawCircle(rightX - textHeight / 2, symbolY, (float)(textHeight / 2), legendPaint);

        if (mainForceEnabled) {
            legendPaint.setStyle(Paint.Style.FILL);
            legendPaint.setColor(mainNetInflowLineColor);
            canvas.drawCircle(rightX - textHeight / 2, symbolY, (float)(textHeight / 2) - 5, legendPaint);
        }
        // Recorded after the last circle so the tappable region covers both toggles and their
        // texts out to the right edge.
        this.legendLeft = rightX - (textHeight / 2) * 2;


    }

    private void drawLeftAxisValues(Canvas canvas) {
        // Skipped until computeLeftAxisScale has replaced all five starting values.
        if (isLeftAxisReady() == false) return;

        labelPaint.setTextSize(valueTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        Rect bounds = new Rect();
        String text = "450";
        // The text height comes from legendTextPaint's bounds for "450". It moves the inner labels
        // down by half a height so they straddle their grid lines.
        legendTextPaint.getTextBounds(text, 0, text.length(), bounds);

        int textHeight = bounds.height();
        // Prices show three decimals; for example, 10.15 prints as 10.150.
        DecimalFormat format = new DecimalFormat("#0.000");


        // The lowest value sits just above the bottom line and the highest just below the top
        // line, so neither label crosses the plot frame.
        canvas.drawText(format.format(mainAxisLowest), 10, plotBottom - 5, labelPaint);
        canvas.drawText(format.format(mainAxisLow), 10, gridY3 + textHeight / 2, labelPaint);
        canvas.drawText(format.format(mainAxisMid), 10, gridY2 + textHeight / 2, labelPaint);
        canvas.drawText(format.format(mainAxisHigh), 10, gridY1 + textHeight / 2, labelPaint);
        canvas.drawText(format.format(mainAxisHighest), 10, plotTop + 5 + textHeight, labelPaint);

    }

    private void drawRightAxisValues(Canvas canvas, int width) {
        if (!isRightAxisReady()) return;

        labelPaint.setTextSize(valueTextSize);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        Rect bounds = new Rect();
        String text = "450";
        legendTextPaint.getTextBounds(text, 0, text.length(), bounds);

        int textHeight = bounds.height();
        // Flow values are divided by 10000 to match the ten-thousand-yuan unit in the right
        // heading; for example, 1234567 prints as 123.46.
        DecimalFormat format = new DecimalFormat("#0.00");

        canvas.drawText(format.format(flowAxisLowest / 10000), width - 10, plotBottom - 5, labelPaint);
        canvas.drawText(format.format(flowAxisLow / 10000), width - 10, gridY3 + (textHeight / 2), labelPaint);
        canvas.drawText(format.format(flowAxisMid / 10000), width - 10, gridY2 + (textHeight / 2), labelPaint);
        canvas.drawText(format.format(flowAxisHigh / 10000), width - 10, gridY1 + (textHeight / 2), labelPaint);
        canvas.drawText(format.format(flowAxisHighest / 10000), width - 10, plotTop + 5 + textHeight, labelPaint);

    }

    /**
     * 绘制 走势图线条
     * @param polyline 线条的类型
     */
    private void drawPolyline(Canvas canvas, int width, int polyline) {

        double maxValue, minValue, itemValue, itemValueNext;
        // Slots are spaced over pointCount - 1 gaps, so the first slot is at x 0 and the last at
        // the full width. With width 660 and 331 points, each step is 2 pixels, and data for part
        // of a day stops short of the right edge.
        float itemWidth = (float)width / (pointCount - 1);

        if (mTrendData == null) return;

        float startX, startY, endX, endY;


        // At least two items are needed to form a segment.
        if (mTrendData.todayTrendFundArray.size() > 1) {
            int size = mTrendData.todayTrendFundArray.size();
            mDrawData.drawTotalLen = size;

            // 绘制前先清空缓存的点
            switch (polyline) {
                case 1003: mDrawData.retailNetInflowArray.clear(); break; //散户净流入
                case 1002: mDrawData.netCapitalInflowArray.clear(); break; //主力净流入
                case 1000: mDrawData.totalNetCapitalInflowArray.clear(); break; //资金线
                case 1001: mDrawData.stockPriceArray.clear(); break; //股价线
                default:return;
            }

            for(int i = 0; i < mTrendData.todayTrendFundArray.size() - 1; i++) {
                HKFundTodayTrendData.TodayTrendItemData itemData = mTrendData.todayTrendFundArray.get(i);
                HKFundTodayTrendData.TodayTrendItemData itemDataNext = mTrendData.todayTrendFundArray.get(i + 1);

                float totalHeight = plotBottom - plotTop;
                startX = itemWidth * i;
                endX = itemWidth * (i + 1);

                // Picks the color, scale and value pair for each series: the three flow series
                // share the right axis range, and the stock price uses the left one.
                switch (polyline) {
                    case 1003: //散户净流入
                        polylinePaint.setColor(retailNetInflowLineColor);
                        maxValue = flowAxisHighest;
                        minValue = flowAxisLowest;
                        itemValue = itemData.retailFunding;
                        itemValueNext = itemDataNext.retailFunding;
                        break;

                    case 1002: //主力净流入
                        polylinePaint.setColor(mainNetInflowLineColor);
                        maxValue = flowAxisHighest;
                        minValue = flowAxisLowest;
                        itemValue = itemData.mainFunding;
                        itemValueNext = itemDataNext.mainFunding;
                        break;

                    case 1000: //资金线
                        polylinePaint.setColor(moneyLineColor);
                        maxValue = flowAxisHighest;
                        minValue = flowAxisLowest;
                        itemValue = itemData.netInflowFunds;
                        itemValueNext = itemDataNext.netInflowFunds;
                        break;

                    case 1001: //股价线
                        polylinePaint.setColor(stockPriceLineColor);
                        maxValue = mainAxisHighest;
                        minValue = mainAxisLowest;
                        itemValue = itemData.stockPrice;
                        itemValueNext = itemDataNext.stockPrice;
                        break;

                    default:
                        return;
                }
                // Maps values linearly: minValue goes to plotBottom and maxValue to plotTop.
                // Example: min 9.9, max 10.9, value 10.4 and a plot from 100 to 850 give y = 850 -
                // 750 × 0.5 = 475.
                startY = plotBottom - (float)(totalHeight * ((itemValue - minValue) / (maxValue - minValue)));
                endY = plotBottom - (float)(totalHeight * ((itemValueNext - minValue) / (maxValue - minValue)));

                // A zero-width range makes the division above undefined, so flat data is pinned
                // instead. It goes to the bottom when both bounds are 0, and to the vertical
                // middle when both equal the same non-zero value.
                if (maxValue == 0 && minValue == 0) {
                    startY = plotBottom;
                    endY = plotBottom;
                }else if (maxValue - minValue == 0 && maxValue != 0 && minValue != 0) {
                    startY = (plotBottom + plotTop) / 2;
                    endY = (plotBottom + plotTop) / 2;
                }

                canvas.drawLine(startX, startY, endX, endY,  polylinePaint);

                // Each iteration records its start point, and the last iteration also records its
                // end, so N items give N points. Example: 3 items give p0 at i 0, then p1 and p2
                // at i 1.
                switch (polyline) {
                    case 1003: //散户净流入
                        mDrawData.retailNetInflowArray.add(new PointF(startX, startY));

                        //补充添加最后一个点
                        if (i == size - 2) {
                            mDrawData.retailNetInflowArray.add(new PointF(endX, endY));
                        }
                        break;

                    case 1002: //主力净流入
                        mDrawData.netCapitalInflowArray.add(new PointF(startX, startY));

                        //补充添加最后一个点
                        if (i == size - 2) {
                            mDrawData.netCapitalInflowArray.add(new PointF(endX, endY));
                        }
                        break;

                    case 1000: //资金线
                        mDrawData.totalNetCapitalInflowArray.add(new PointF(startX, startY));

                        //补充添加最后一个点
                        if (i == size - 2) {
                            mDrawData.totalNetCapitalInflowArray.add(new PointF(endX, endY));
                        }
                        break;

                    case 1001: //股价线
                        mDrawData.stockPriceArray.add(new PointF(startX, startY));

                        //补充添加最后一个点
                        if (i == size - 2) {
                            mDrawData.stockPriceArray.add(new PointF(endX, endY));
                        }
                        break;

                    default:
                        return;
                }
            } //end - for


        }

    }

    /**
     * 点击“图例”进行主力净流入、散户净流入的切换开关
     */
    private void handleLegendClick(float x, float y) {
        // The hit area is the bottom 15% of the view from legendLeft to the right edge, using
        // sizes from the last onDraw.
        RectF legendRect = new RectF();
        legendRect.top = viewHeight * 0.85f;
        legendRect.bottom = viewHeight;

        legendRect.left = legendLeft;
        legendRect.right = viewWidth;

        //判断点击范围是否在 legendRect 内
        if (x < legendRect.left || x > legendRect.right || y < legendRect.top || y > legendRect.bottom) {
            return;
        }

        // This holds the full hit-area width, so the comparison below splits the area at its
        // midpoint: the right half toggles retail, the left half main force.
        float widthPerItem = (legendRect.right - legendRect.left);

        if (x >= legendRect.left + widthPerItem / 2) { //散户
            QLog.de("TodayFundTrendsView", "点击的是散户 ");
            retailEnabled = !retailEnabled;
            // The axes must be recomputed before the redraw because the right axis range depends
            // on which series are enabled.
            refreshDrawingData();

            invalidate();

        }
        else {
            QLog.de("TodayFundTrendsView", "点击的是主力 ");
            mainForceEnabled = !mainForceEnabled;
            refreshDrawingData();

            invalidate();
        }
    }

    /**
     * 判断 走势图主轴数值 是否初始化完成
     */
    private boolean isLeftAxisReady() {
        // True only after computeLeftAxisScale has run, since every field starts at
        // Double.MIN_VALUE.
        return (Double.MIN_VALUE != mainAxisLowest)
                && (Double.MIN_VALUE != mainAxisLow)
                && (Double.MIN_VALUE != mainAxisMid)
                && (Double.MIN_VALUE != mainAxisHigh)
                && (Double.MIN_VALUE != mainAxisHighest);
    }

    /**
     * 判断 走势图副轴数值 是否初始化完成
     */
    private boolean isRightAxisReady() {
        // Same check for the flow axis levels set by computeRightAxisScale.
        return (Double.MIN_VALUE != flowAxisLowest)
                && (Double.MIN_VALUE != flowAxisLow)
                && (Double.MIN_VALUE != flowAxisMid)
                && (Double.MIN_VALUE != flowAxisHigh)
                && (Double.MIN_VALUE != flowAxisHighest);
    }

    private boolean hasTrendData() {
        // Requires at least one item, though drawPolyline still needs two before it draws a
        // segment.
        return mTrendData != null && mTrendData.todayTrendFundArray != null && mTrendData.todayTrendFundArray.size() > 0;
    }

}
