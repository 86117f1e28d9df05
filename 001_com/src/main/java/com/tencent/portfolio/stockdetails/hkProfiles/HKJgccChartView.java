/*
 * Draws a two-series line chart of holding items over a bordered grid. setHoldingItems stores the
 * list in reverse order, finds the min and max of price and holdingShares, and derives five padded
 * label values for each. onDraw lays out the grid from the measured size, draws the frame and grid
 * lines, the left labels (holdingShares range, two decimals), the right labels (price range,
 * priceDot decimals), one date label per item and both polylines, recording each polyline's points
 * in drawData. drawData and the touch rectangle are handed out through the finish listener and
 * getGestureRect. Without items only the frame and a centred "暂无数据" text appear.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 个股详情-港股持股比例
 */
public class HKJgccChartView extends View {
    private static final String TAG = "HKJgccChartView";
    /* App上下文 */
    private Context context_;

    /**
     * Called at the end of every onDraw that has items, after both polylines are drawn, with the
     * same drawData instance whose point lists were just refilled.
     */
    interface IDrawPolylineFinish {
        void onPolylineFinished(HKJgccChartDrawData data);
    }

    /**
     * Optional; when null, onDraw simply skips the notification.
     */
    private IDrawPolylineFinish drawFinishListener ;

    /* 数据源 */
    // 股票持股
    private ArrayList<HKStockHoldingJgItem> holdingItems ;

    /* 画线颜色 */
    // 股价线的颜色
    private int priceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
    // 资金流向线的颜色
    private int moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
    // 线条边框颜色
    private int borderLineColor = SkinResourcesUtils.getColor((R.color.stock_detail_hk_fund_border_line_color));
    // 轴文字颜色
    private int lightGray2Color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray2);
    // 日期文字颜色
    private int lightGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);

    /* 画线paint */
    private Paint linePaint ;
    /**
     * axisTextPaint is shared by both axis label methods and drawNoData, and each of them sets
     * size and alignment before drawing.
     */
    private TextPaint axisTextPaint ;
    private TextPaint dateTextPaint ;
    /**
     * dotPaint draws both the polyline segments and the point dots; drawLineSeries sets its color
     * for each series.
     */
    private Paint dotPaint ;

    /* 画布长宽 */
    private int viewWidth ;
    /**
     * Both are refreshed from the measured size at the start of every onDraw.
     */
    private int viewHeight ;

    /* 画线格定义 */
    // 事件日期轴总数量
    private int columnCount = 7 ;
    // 事件日期轴间隔
    private float columnSpacing ;
    // 轴左边起始x线坐标
    private float leftMargin ;
    // 轴总长度
    private float chartWidth ;
    // 顶部起始y线坐标
    private float topY ;
    // 从上数第一条网格线的y线坐标
    private float gridY1 ;
    /**
     * layoutGrid spaces these evenly between gridY1 and gridY5.
     */
    private float gridY2 ;
    private float gridY3 ;
    private float gridY4 ;
    /* 从上数第五条网格线的y线坐标 */
    private float gridY5 ;
    // X轴线的y线坐标
    private float bottomY ;
    /* 当无数据时要显示的字体，其余数据字体放上方，日期字体放下方 */
    // 无数据字体的大小 - 居中显示
    private float noDataTextSize = JarEnv.sp2px(14) ;
    // 日历数字字体的大小 - 显示在数据的X值下方
    private float dateTextSize = JarEnv.sp2px(10) ;
    // 轴文字的大小 - value的单位是px,因此这里带进来的sp值要乘以一下屏幕密度
    private float axisTextSize = JarEnv.sp2px(9) ;
    // 轴文字显示的X起始坐标
    private float axisTextX = 10 ;

    // 港股保留小数位数
    private int priceDot = 3 ;
    // 股价轴数字显示时保留的小数位数
    private int labelDecimals = 2 ;

    /* 轴显示的数据值 */
    // 资金轴
    private double moneyAxisBottom = Double.MIN_VALUE ;
    /**
     * Double.MIN_VALUE, the smallest positive double, marks a value not yet computed, and
     * hasMoneyAxis tests for it; these fields hold the padded price range and label the right
     * side.
     */
    private double moneyAxis1 = Double.MIN_VALUE ;
    private double moneyAxis2 = Double.MIN_VALUE ;
    private double moneyAxis3 = Double.MIN_VALUE ;
    private double moneyAxisTop = Double.MIN_VALUE ;
    // 股价轴
    private double priceAxisBottom = Double.MIN_VALUE ;
    /**
     * These fields hold the padded holdingShares range and label the left side; hasPriceAxis tests
     * them for the same sentinel.
     */
    private double priceAxis1 = Double.MIN_VALUE ;
    private double priceAxis2 = Double.MIN_VALUE ;
    private double priceAxis3 = Double.MIN_VALUE ;
    private double priceAxisTop = Double.MIN_VALUE ;

    // 事件触摸的矩形区域
    private Rect gestureRect = new Rect();

    // 绘制数据,重绘时要把原数据清空
    private HKJgccChartDrawData drawData = new HKJgccChartDrawData() ;

    // ========================= 构造函数 start =========================

    public HKJgccChartView(Context context) {
        super(context);
        context_ = context ;
        initPaints();
    }

    public HKJgccChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context_ = context ;
        initPaints();
    }

    public HKJgccChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        context_ = context ;
        initPaints();
    }

    /**
     * Builds the four paints once from the color and size fields; refreshColors later updates only
     * the colors of the line and text paints.
     */
    private void initPaints() {
        // 网格线画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(borderLineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(1);

        // 轴文字画笔
        axisTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setColor(lightGray2Color);
        axisTextPaint.setTextSize(axisTextSize);
        axisTextPaint.setTextAlign(Paint.Align.LEFT);

        // 日期文字画笔
        dateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setColor(lightGrayColor);
        dateTextPaint.setTextSize(dateTextSize);
        dateTextPaint.setTextAlign(Paint.Align.LEFT);

        // 折线圆点画笔
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        // Stroke width 3 sets the thickness of the segments drawn with drawLine; the dots use
        // drawCircle's radius with FILL style.
        dotPaint.setStrokeWidth(3);
    }

    // ========================= 构造函数 End =========================

    //============= 图标数据 Start =============
    public void setPriceDot(int dotNums) {
        // calculateMoneyAxis and drawData read this only inside setHoldingItems, so set it before
        // the data; the right labels read it again at each draw.
        priceDot = dotNums;
    }
    /**
     * 设置数据源，并刷新曲线图--------
     */
    public void setHoldingItems(ArrayList<HKStockHoldingJgItem> holdingItems) {
        // The list is created once and reused, so drawData.stockHoldingData.items always refers to this
        // same list object.
        if(null == this.holdingItems){
            // Created once, on the first call.
            this.holdingItems = new ArrayList<>() ;
        }

        // Clearing first means a null argument leaves an empty list, which hasData treats as no
        // data.
        this.holdingItems.clear();

        if(null != holdingItems){
            // 倒序存放数据
            for(int j = holdingItems.size() -1 ; j >= 0 ; j--){
                // Input index j goes to position size-1-j, e.g. [a, b, c] becomes [c, b, a], so
                // the first input item is drawn rightmost.
                this.holdingItems.add(holdingItems.get(j)) ;
            }
        }

        int count = 0;
        if(null != this.holdingItems){
            count = this.holdingItems.size() ;
        }
        itemCount = count ;

        // A new bean on each call, but its items refer to the internal list, which later calls
        // clear and refill.
        drawData.stockHoldingData = new HKStockHoldingJGBean() ;
        drawData.stockHoldingData.items = this.holdingItems ;
        // priceDot is copied at this point, so a later setPriceDot does not reach drawData until
        // the next call.
        drawData.priceDot = priceDot;
        // 刷新两个轴的数据 及 绘制数据结构
        updateDrawingData() ;

        // Only requests a redraw; the grid, labels and polylines are all computed in onDraw.
        invalidate();
    }
    //============= 图标数据 End =============


    //============= 轴数据 Start =============
    /**
     * 更新并计算股价轴
     * @param bigP
     * @param smallP
     */
    private void calculatePriceAxis(double bigP, double smallP) {
        // Pads the range by an eighth of its span on each side and splits it into four equal
        // steps; e.g. max 900 and min 100 give extra 100 and the values 0, 250, 500, 750, 1000.
        // Equal max and min give five equal values.
        double extra = (bigP - smallP) / 8 ;
        double axis0 = smallP - extra ;
        double axis4 = bigP + extra;

        // 计算实际数据值在坐标轴分5段
        double perAxis = (axis4 - axis0) / 4;
        double axis1 = axis0 + perAxis;
        double axis2 = axis0 + perAxis * 2;
        double axis3 = axis0 + perAxis * 3;

        priceAxisBottom = axis0 ;
        priceAxis1 = axis1 ;
        priceAxis2 = axis2 ;
        priceAxis3 = axis3 ;
        priceAxisTop = axis0 + perAxis * 4 ;
    }

    /**
     * 计算并更新资金轴的值，按价格精度格式化
     * @param bigP      本地计算出的最大值
     * @param smallP    本地计算出的最小值
     */
    private void calculateMoneyAxis(double bigP, double smallP) {
        // Same padding as calculatePriceAxis; e.g. max 12 and min 4 give extra 1 and the values 3,
        // 5.5, 8, 10.5, 13.
        double extra = (bigP - smallP) / 8 ;
        double axis0 = smallP - extra ;
        double axis4 = bigP + extra;

        // 计算实际数据值在坐标轴分5段
        double perAxis = (axis4 - axis0) / 4;
        double axis1 = axis0 + perAxis;
        double axis2 = axis0 + perAxis * 2;
        double axis3 = axis0 + perAxis * 3;

        DecimalFormat df = HKJgccChartDataUtil.createDecimalFormat(priceDot);

        // Each value is formatted with the priceDot format and parsed back, so the polyline is
        // scaled against the same formatted bounds the right labels show.
        moneyAxisBottom = TPDouble.parseDouble(df.format(axis0));
        moneyAxis1 = TPDouble.parseDouble(df.format(axis1));
        moneyAxis2 = TPDouble.parseDouble(df.format(axis2));
        moneyAxis3 = TPDouble.parseDouble(df.format(axis3));
        moneyAxisTop = TPDouble.parseDouble(df.format(axis4));
    }

    //============= 轴数据End =============

    // ========================= 绘制折线图 start =========================
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas) ;

        // Any exception thrown below is printed and swallowed, so the rest of that frame is
        // skipped.
        try{

            // Geometry is recomputed from the measured size on every draw, so the layout fields
            // hold real values only after the first onDraw.
            int width = getMeasuredWidth();
            int hegiht = getMeasuredHeight();
            viewWidth = width;
            // leftMargin on each side plus chartWidth add up to the full width; e.g. width 690
            // gives leftMargin 40, chartWidth 610 and columnSpacing 610 / 6 ≈ 101.7 for seven
            // columns.
            viewHeight = hegiht;

            // 坐标系宽度
            chartWidth = viewWidth * 0.884058f;
            // 值 = (屏幕宽 - 坐标系宽度) / 2，因此是对称的
            leftMargin = viewWidth * 0.057971016f ;
            // 事件轴的间隔
            columnSpacing = chartWidth / (columnCount - 1);

            // 计算网格线坐标
            layoutGrid(viewHeight);

            // 有数据才去画轴
            boolean hasHoldingItems = hasData() ;

            //绘制曲线框
            drawGridLines(canvas, width, hasHoldingItems) ;

            // 满足条件才能往下画
            if(hasHoldingItems){
                // 股价轴
                drawPriceAxisLabels(canvas) ;

                // 资金轴
                drawMoneyAxisLabels(canvas, width) ;

                // 日期轴
                drawDateLabels(canvas) ;

                // 折线
                drawLineSeries(canvas, 1001);
                // The holdingShares series (1002) is drawn after the price series (1001), so it
                // lies on top where the two cross; each call refills only its own list.
                drawLineSeries(canvas, 1002);

                if(null != drawFinishListener){
                    // Fires on every draw that has items, so the listener can run many times for
                    // one data set.
                    drawFinishListener.onPolylineFinished(drawData);
                }

            }else{
                // 无数据显示‘暂无数据’
                drawNoData(canvas, width, viewHeight);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 计算绘制坐标系
     */
    private void layoutGrid(int height) {
        // bottomY sits at 89.4% of the height, leaving the band below it for date labels; gridY1
        // and gridY5 are inset 10 px and the three other lines split that span into four. E.g.
        // height 300 gives bottomY 268.2 and lines at 10, 72.05, 134.1, 196.15, 258.2.
        topY = 0;
        gridY1 = topY + 10 ;
        bottomY = height * 0.894f;
        gridY5 = bottomY - 10 ;
        float yGap = (gridY5 - gridY1) / 4 ;
        gridY2 = gridY1 + yGap;
        gridY3 = gridY1 + yGap * 2;
        gridY4 = gridY1 + yGap * 3;
    }


    /**
     * 刷新数据结构，计算资金轴和股价轴的值
     */
    private void updateDrawingData() {

        QLog.dd(TAG, "updateDrawingDataStructure: 刷新历史资金趋势View的数据结构");

        // Null only before the first setHoldingItems; after that the list exists, even when empty.
        if (null == this.holdingItems) {
            return;
        }

        int count = this.holdingItems.size();

        // 找到股票资金数据的最大值，最小值
        double money1_min = Double.MAX_VALUE;
        // Each max starts at Double.MIN_VALUE and each min at Double.MAX_VALUE; with no items the
        // axes are computed from these starting values, but hasData still blocks all drawing.
        double money1_max = Double.MIN_VALUE;
        double price_min = Double.MAX_VALUE;
        double price_max = Double.MIN_VALUE;
        HKStockHoldingJgItem eventDataString = null;
        for (int i = 0; i < count; i++) {
            eventDataString = this.holdingItems.get(i);
            if (null != eventDataString) {
                // money1_* track price and price_* track holdingShares; null items are skipped.
                if (TPDouble.parseDouble(eventDataString.price) > money1_max) {
                    money1_max = TPDouble.parseDouble(eventDataString.price);
                }
                if (TPDouble.parseDouble(eventDataString.price) < money1_min) {
                    money1_min = TPDouble.parseDouble(eventDataString.price);
                }
                if (TPDouble.parseDouble(eventDataString.holdingShares) > price_max) {
                    price_max = TPDouble.parseDouble(eventDataString.holdingShares);
                }
                if (TPDouble.parseDouble(eventDataString.holdingShares) < price_min) {
                    price_min = TPDouble.parseDouble(eventDataString.holdingShares);
                }
            }
        }
        // The price range goes to the money fields (right labels, series 1001), and the
        // holdingShares range goes to the price fields (left labels, series 1002).
        calculateMoneyAxis(money1_max, money1_min);
        calculatePriceAxis(price_max, price_min);
    }

    /**
     * 绘制网格线和边框，无数据时也会显示边框
     * @param canvas
     * @param width
     */
    private void drawGridLines(Canvas canvas, int width, boolean hasHoldingItems) {

        // 上
        canvas.drawLine(0, topY, width, topY, linePaint);

        // The five inner grid lines and the centre divider appear only with data; the top line, X
        // axis line and side borders always appear.
        if(hasHoldingItems){
            // 横向
            {
                canvas.drawLine(0, gridY1, width, gridY1, linePaint);
                canvas.drawLine(0, gridY2, width, gridY2, linePaint);
                canvas.drawLine(0, gridY3, width, gridY3, linePaint);
                canvas.drawLine(0, gridY4, width, gridY4, linePaint);
                canvas.drawLine(0, gridY5, width, gridY5, linePaint);
            }
        }

        // X轴线
        canvas.drawLine(0, bottomY, width, bottomY, linePaint);

        // 竖列
        canvas.drawLine(0, topY, 0, bottomY, linePaint);
        canvas.drawLine(width, topY, width, bottomY, linePaint);

        if(hasHoldingItems){
            canvas.drawLine(width / 2, topY, width / 2, bottomY, linePaint);
        }

        // Set gesture rectangle
        gestureRect.left = 0 ;
        gestureRect.right = width ;
        gestureRect.top = (int)topY;
        gestureRect.bottom = (int)bottomY ;
    }


    /**
     * 绘制股价轴---------左
     * @param canvas
     */
    private void drawPriceAxisLabels(Canvas canvas) {

        if (hasPriceAxis()) {
            // Size and alignment are reset each time because drawNoData and drawMoneyAxisLabels
            // change the shared paint.
            axisTextPaint.setTextSize(axisTextSize);
            axisTextPaint.setTextAlign(Paint.Align.LEFT);

            String maxSample = "450" ;
            Rect maxRect = new Rect();
            axisTextPaint.getTextBounds(maxSample, 0, maxSample.length(), maxRect);

            // The height of the sample "450" serves as the digit height for every label; half of
            // it is added to a line's y so the digits sit roughly centred on gridY2 to gridY4.
            int textH = maxRect.height();

            // 调整轴数字文字的显示位置
            canvas.drawText(HKJgccChartDataUtil.formatDecimal(priceAxisBottom, labelDecimals), axisTextX, bottomY - 5, axisTextPaint);

            canvas.drawText(HKJgccChartDataUtil.formatDecimal(priceAxis1, labelDecimals), axisTextX, (gridY4 + (textH / 2)), axisTextPaint);
            canvas.drawText(HKJgccChartDataUtil.formatDecimal(priceAxis2, labelDecimals), axisTextX, (gridY3 + (textH / 2)), axisTextPaint);
            canvas.drawText(HKJgccChartDataUtil.formatDecimal(priceAxis3, labelDecimals), axisTextX, (gridY2 + (textH / 2)), axisTextPaint);

            // The top value, which the polylines map to gridY1, is drawn about 5 px below the top
            // border; the bottom value, mapped to gridY5, has its baseline 5 px above the X axis
            // line.
            canvas.drawText(HKJgccChartDataUtil.formatDecimal(priceAxisTop, labelDecimals), axisTextX, (topY + 5 + textH), axisTextPaint);
        }
    }


    /**
     * 绘制资金轴---------右
     * @param canvas
     * @param width
     */
    private void drawMoneyAxisLabels(Canvas canvas, int width) {

        // Labels are right-aligned 10 px from the right edge and use priceDot decimals, read at
        // draw time.
        if (hasMoneyAxis()) {

            axisTextPaint.setTextSize(axisTextSize);
            axisTextPaint.setTextAlign(Paint.Align.RIGHT);

            String maxSample = "450" ;
            Rect maxRect = new Rect();
            axisTextPaint.getTextBounds(maxSample, 0, maxSample.length(), maxRect);
            int textH = maxRect.height();

            // 离右边留10像素间隙
            // 调整轴数字文字的显示位置
            int tx = width - 10;
            canvas.drawText(HKJgccChartDataUtil.formatDecimal(moneyAxisBottom, priceDot), tx, bottomY - 5, axisTextPaint);

            canvas.drawText(HKJgccChartDataUtil.formatDecimal(moneyAxis1, priceDot), tx, (gridY4 + (textH / 2)), axisTextPaint);
            canvas.drawText(HKJgccChartDataUtil.formatDecimal(moneyAxis2, priceDot), tx, (gridY3 + (textH / 2)), axisTextPaint);
            canvas.drawText(HKJgccChartDataUtil.formatDecimal(moneyAxis3, priceDot), tx, (gridY2 + (textH / 2)), axisTextPaint);
            canvas.drawText(HKJgccChartDataUtil.formatDecimal(moneyAxisTop, priceDot), tx, (topY + 5 + textH), axisTextPaint);

        }

    }

    /**
     * 绘制日历轴
     * @param canvas
     */
    private void drawDateLabels(Canvas canvas) {

        if (moneyAxisBottom == Double.MIN_VALUE && moneyAxisTop == Double.MAX_VALUE) {
            return ;
        }

        if (!hasData()) {
            return;
        }

        final int count = holdingItems.size();
        if (count <= 0) {
            return;
        }

        HKStockHoldingJgItem jgItem = null;
        float textY;
        int dateW;
        int dateH;
        float px;
        for (int i = 0; i < count; i++) {
            // A null item or a null period throws here, and the catch in onDraw then skips the
            // rest of the frame.
            jgItem = holdingItems.get(i);

            dateTextPaint.setTextSize(dateTextSize);
            dateTextPaint.setColor(lightGrayColor);

            Rect dateRect = new Rect();
            String dateText = jgItem.period;
            dateTextPaint.getTextBounds(dateText, 0, dateText.length(), dateRect);
            dateH = dateRect.height();
            dateW = dateRect.width();
            // The baseline sits 20 px plus the text height below the X axis line, and CENTER
            // alignment centres each date under its item's x.
            textY = bottomY + 20 + dateH;

            dateTextPaint.setTextAlign(Paint.Align.CENTER);

            // 按固定7个轴来计算
            px = leftMargin + columnSpacing * i;

            // The first label is clamped so its left half stays on screen; e.g. a 100 px wide
            // label at px 40 moves to 50.
            if (i == 0) {
                if (px < (dateW / 2)) {
                    px = dateW / 2;
                }
            } else {
                // With exactly seven items, the last label moves to width - dateW/2 when the
                // margin is narrower than half the label, because leftMargin * 2 + chartWidth
                // equals the view width.
                if (count == columnCount && i == (count - 1)) {
                    if (leftMargin < (dateW / 2)) {
                        px = (leftMargin * 2) + chartWidth - (dateW / 2);
                    }
                }
            }

            canvas.drawText(dateText, px, textY, dateTextPaint);
        }
    }

    /**
     * 绘制折线并记录折点坐标
     *
     * @param canvas
     * @param little 折线类型：1001为股价线，1002为资金流向线
     */
    private void drawLineSeries(Canvas canvas, int little) {
        int count ;
        if(!hasData()){
            return ;
        }
        // Only 1001 and 1002 draw; any other code returns before either list is touched.
        switch (little) {
            case 1001:
                // 股价线
                drawData.lineList.clear();
                break;
            case 1002:
                // 资金流向线
                drawData.pointList.clear();
                break;
            default:
                return;
        }
        count = holdingItems.size();
        if( count <= 0){
            return ;
        }

        float x1 ;
        float x2 ;
        HKStockHoldingJgItem jgItem ;

        double axisBottom ;
        double axisTop ;
        // Each pass draws the segment from item i to item i + 1 and the dot at item i.
        for (int i = 0; i < count; i++) {
            jgItem = holdingItems.get(i);
            HKStockHoldingJgItem dataItemNext = null ;
            int j = i + 1 ;
            if(j < count){
                dataItemNext = holdingItems.get(j);
            }

            // 网格线可绘制的高度
            float heightWT = gridY5 - gridY1 ;

            // x steps by columnSpacing from leftMargin, so the seventh item lands on leftMargin +
            // chartWidth and any later item lands beyond it.
            x1 = leftMargin + columnSpacing * i;
            x2 = leftMargin + columnSpacing * j;

            double value ;
            double valueNext ;

            if (little == 1001) {
                // 股价线
                dotPaint.setColor(priceLineColor);

                // The price series is scaled against the money bounds and holdingShares against
                // the price bounds, matching what updateDrawingData gave each axis.
                axisBottom = moneyAxisBottom ;
                axisTop = moneyAxisTop ;

                value = TPDouble.parseDouble(jgItem.price);
                if(null != dataItemNext){
                    valueNext = TPDouble.parseDouble(dataItemNext.price);
                }else{
                    // With no next item, valueNext is 0; the y2 computed from it is used only when
                    // there is a single item.
                    valueNext = 0.0 ;
                }
            } else {
                // 资金流向线
                dotPaint.setColor(moneyLineColor);

                axisBottom = priceAxisBottom ;
                axisTop = priceAxisTop ;

                value = TPDouble.parseDouble(jgItem.holdingShares);
                if(null != dataItemNext){
                    valueNext = TPDouble.parseDouble(dataItemNext.holdingShares);
                }else{
                    valueNext = 0.0 ;
                }
            }

            float y1 = gridY5 ;
            float y2 ;

            // Otherwise y = gridY5 - heightWT * (value - bottom) / (top - bottom), so the bottom
            // bound lands on gridY5 and the top on gridY1; e.g. bounds 3 and 13 with value 8 give
            // the midpoint. When both bounds are 0, everything stays on gridY5.
            if(axisTop == 0 && axisBottom == 0){
                // 轴上下值都为0时画在最底部网格线
                y2 = y1 ;
            }else{
                double diff = axisTop - axisBottom ;
                // Equal nonzero bounds come from every item sharing one value; dividing by the
                // zero span is avoided by placing both ends in the middle.
                if(diff == 0 && axisTop != 0 && axisBottom != 0){
                    // 所有值相同时画在中间
                    y2 = (gridY5 + gridY1) / 2 ;
                    y1 = (gridY5 + gridY1) / 2 ;
                }else{
                    y2 = gridY5 - (float)(heightWT * ((valueNext - axisBottom) / diff)) ;
                    y1 = gridY5 - (float)(heightWT * ((value - axisBottom) / diff)) ;
                }
            }

            // The last item gets only a dot, with no segment.
            if(null != dataItemNext){
                canvas.drawLine(x1, y1, x2, y2, dotPaint);
                canvas.drawCircle(x1, y1, 6, dotPaint);
            }else{
                if(count == 1){
                    canvas.drawCircle(x1, y2, 6, dotPaint);
                }else{
                    canvas.drawCircle(x1, y1, 6, dotPaint);
                }
            }

            // The price series fills lineList and holdingShares fills pointList. At i == count - 2
            // the end point is also added, and the last pass adds that same point again, so n
            // items (n ≥ 2) give n + 1 entries and one item gives one.
            if (little == 1001) {

                drawData.lineList.add(new PointF(x1, y1));
                //记录最后点
                if(i == count - 2){
                    drawData.lineList.add(new PointF(x2, y2));
                }
            } else {
                drawData.pointList.add(new PointF(x1, y1));
                if(i == count - 2){
                    drawData.pointList.add(new PointF(x2, y2));
                }
            }
        }
    }

    //============= 数据处理 start =============
    /**
     * 判断是否含有数据源
     *
     * @return
     */
    private boolean hasData() {
        boolean remark = true;

        // True only for a non-null, non-empty list.
        if (null == holdingItems || holdingItems.size() <= 0) {
            remark = false;
        }

        return remark;
    }


    private boolean hasMoneyAxis() {
        // True only after calculateMoneyAxis has run and none of its five values equals the
        // sentinel.
        return Double.MIN_VALUE != moneyAxisBottom && Double.MIN_VALUE != moneyAxis1 && Double.MIN_VALUE != moneyAxis2
                && Double.MIN_VALUE != moneyAxis3 && Double.MIN_VALUE != moneyAxisTop;
    }

    private boolean hasPriceAxis() {
        return Double.MIN_VALUE != priceAxisBottom && Double.MIN_VALUE != priceAxis1 && Double.MIN_VALUE != priceAxis2
                && Double.MIN_VALUE != priceAxis3 && Double.MIN_VALUE != priceAxisTop;
    }


    /**
     * 绘制无数据状况
     * @param canvas
     * @param width
     * @param height
     */
    private void drawNoData(Canvas canvas, int width, int height) {

        // Switches the shared paint to a larger, centred style; the axis label methods reset it
        // before their next use.
        axisTextPaint.setTextSize(noDataTextSize);
        axisTextPaint.setTextAlign(Paint.Align.CENTER);

        String noData = "暂无数据";

        // The baseline sits at the vertical middle, so the text appears slightly above centre.
        canvas.drawText(noData, width / 2f, height / 2f, axisTextPaint);
    }

    private int itemCount;

    // ========================= 绘制折线图 end =========================
    public Rect getGestureRect() {
        // Returns the field itself, which drawGridLines updates in place on each draw, so callers
        // always see the latest bounds.
        return gestureRect ;
    }

    public void setDrawPolylineFinishListener(IDrawPolylineFinish listener) {
        drawFinishListener = listener ;
    }

    /** 刷新主题颜色 */
    public void refreshColors() {
        // 股价线的颜色
        priceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
        // 资金流向线的颜色
        moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
        // 线条边框颜色
        borderLineColor = SkinResourcesUtils.getColor((R.color.stock_detail_hk_fund_border_line_color));
        // 轴文字颜色
        lightGray2Color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray2);
        lightGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);

        // dotPaint is left out because drawLineSeries sets its color from priceLineColor or
        // moneyLineColor on every draw.
        linePaint.setColor(borderLineColor);
        axisTextPaint.setColor(lightGray2Color);
        dateTextPaint.setColor(lightGrayColor);

        // The redraw applies the new colors.
        invalidate() ;
    }
}
