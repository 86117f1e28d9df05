/*
 * Draws a historical fund-flow chart for one stock. It shows a horizontal grid, start and end date
 * labels, price levels on the left, money levels on the right, and up to three polylines: closing
 * price, main net inflow and industry average inflow. setFundFlowData stores the data and calls
 * updateDrawingData, which scans the visible window of 5, 10 or 20 days for extremes and derives
 * five evenly spaced levels per axis. onDraw then lays out the grid, maps each day onto it,
 * collects every line's points into drawData and hands them to the finish listener. A tap in the
 * strip below the grid toggles the industry average line, recomputes the axes and redraws.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryFundTrendViewNew extends View {

    private boolean isHsPt = false;


    /**
     * Number of days shown. getStartIndex recognizes only 5, 10 and 20, while drawPolyline and
     * getDataStrLabel use the raw value for x spacing and for the date labels.
     */
    private int dataCount = 20;

    /**
     * Area covered by the grid. drawGridLines refreshes it on every draw and getGestureRect
     * exposes it; its top and bottom are the grid line positions cast to int.
     */
    private Rect gestureRect = new Rect();

    /* 图形绘制数据源 */
    private HsHistoryFundTrendDrawData drawData = new HsHistoryFundTrendDrawData();
    private HSFundListItem.HistoryFundFlowBean fundFlowBean;

    /*图形绘制相关 和 预留*/
    private int viewWidth;
    private int viewHeight;
    /**
     * Price decimal places passed to getPriceFormat: 2 gives two decimals and any other value
     * gives three.
     */
    private int decimalDigits = 2;
    /**
     * When this is null or empty, hasStockCode is false, so the industry average line's points are
     * still recorded but the line is not drawn.
     */
    private String stockCode = "--";
    private float gestureLeft;

    private Paint gridPaint;
    private TextPaint labelPaint;
    private TextPaint axisTextPaint;
    private Paint borderPaint;
    private Paint linePaint;
    private Paint bubbleBgPaint;
    private TextPaint bubbleTextPaint;

    private int priceLineColor;               //股价线颜色
    private int mainNetLineColor;             //主力净流入
    private int avgLineColor;                 //行业平均
    private int borderColor;                  //边框颜色
    private int labelTextColor;               //字体颜色
    private int bottomCircleColor;            //底部圆环颜色

    private float titleTextSize;              //标题字体大小
    private float valueTextSize;              //坐标值的字体大小
    private float dateLabelTextSize;          //底部的日期标签字体大小
    private float axisLabelTextSize;          //坐标轴文字大小
    private float axisTitleTextSize;          //坐标轴的标题文字大小
    /**
     * Also decides in updateDrawingData whether avgIn values widen the money axis. Changing this
     * field directly only takes effect on the axes after the next setFundFlowData or a tap.
     */
    public boolean showIndustryAverage = true;//是否显示行业平均线
    private float labelWidth = 40;            //股价标签宽

    /*坐标线和坐标的值*/
    private double priceAxisMin = Double.MIN_VALUE;
    private double priceAxisLevel2 = Double.MIN_VALUE;
    private double priceAxisLevel3 = Double.MIN_VALUE;
    private double priceAxisLevel4 = Double.MIN_VALUE;
    private double priceAxisMax = Double.MIN_VALUE;
    private double moneyAxisMin = Double.MIN_VALUE;
    private double moneyAxisLevel2 = Double.MIN_VALUE;
    private double moneyAxisLevel3 = Double.MIN_VALUE;
    private double moneyAxisLevel4 = Double.MIN_VALUE;
    private double moneyAxisMax = Double.MIN_VALUE;
    /**
     * Y positions of the five horizontal grid lines, top to bottom, set by layoutGridLines at the
     * start of each draw.
     */
    private float gridTopY;
    private float gridY1, gridY2, gridY3;
    private float gridBottomY;

    /*监听数据绘制完毕事件*/
    private HistoryFundTrendView.IDrawPolylineFinish drawPolylineFinishListener;

    /*波峰 & 波谷日期 */
    private String maxMainNetDate = null;
    private String minMainNetDate = null;

    /**
     * Resolves skin colors and sp text sizes once, at construction. Only colors re-read at draw
     * time, the date label color and the bubble background, follow later skin changes.
     */
    private void initPaints() {
        priceLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_stock_price_line_color);
        mainNetLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_money_line_color);
        avgLineColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_industry_average_line_color);
        borderColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_border_line_color);
        labelTextColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color);
        bottomCircleColor = SkinResourcesUtils.a(R.color.stock_detail_hk_fund_bottom_circle_color);
        titleTextSize = JarEnv.sp2px(14f);
        valueTextSize = JarEnv.sp2px(10f);
        dateLabelTextSize = JarEnv.sp2px(10f);
        axisLabelTextSize = JarEnv.sp2px(9f);
        axisTitleTextSize = JarEnv.sp2px(12f);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(borderColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelTextColor);
        labelPaint.setTextSize(valueTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        axisTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // axisTextPaint is used below only to measure a sample text height for placing the axis
        // labels.
        axisTextPaint.setColor(0xff9599a1);
        axisTextPaint.setTextSize(axisTitleTextSize);
        axisTextPaint.setTextAlign(Paint.Align.LEFT);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(2);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);

        bubbleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubbleBgPaint.setStyle(Paint.Style.FILL);

        bubbleTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bubbleTextPaint.setTextSize(valueTextSize);
        // The bubble text paint also fills the small dot drawn at each peak point.
        bubbleTextPaint.setColor(mainNetLineColor);
        bubbleTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    public HistoryFundTrendViewNew(Context context) {
        super(context);

        initPaints();
    }

    public HistoryFundTrendViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public HistoryFundTrendViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any exception during drawing is printed and the rest of the frame is skipped, leaving a
        // partly drawn chart instead of a crash.
        try {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            viewWidth = width;
            viewHeight = height;
            boolean hasData = hasData();

            // Layout must come first because every later step reads gridTopY, gridY1 to gridY3 and
            // gridBottomY.
            layoutGridLines(height);
            drawGridLines(canvas, width, hasData);
            drawDateLabels(canvas, width);
            if (hasData) {
                drawPriceAxisLabels(canvas);
                drawMoneyAxisLabels(canvas, width);

                // The average line is drawn first so the price and main net lines paint over it.
                if (showIndustryAverage) {
                    drawPolyline(canvas, width, 1003); // 行业平均
                }
                drawPolyline(canvas, width, 1001); // 股价
                drawPolyline(canvas, width, 1002); // 主力净流入

                // The flags are set after all polylines so the listener receives point arrays and
                // flags from the same frame.
                drawData.showIndustryAverage = showIndustryAverage;
                drawData.hasIndustryDate = hasStockCode();

                if (drawPolylineFinishListener != null) {
                    drawPolylineFinishListener.onDrawFinish(drawData);
                }
            } else {
                drawNoDataText(canvas, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setIsHsPt(boolean value) {
        isHsPt = value;
    }

    /**
     * Changes labelPaint's size and alignment; the other label methods set their own size and
     * alignment before drawing.
     */
    private void drawNoDataText(Canvas canvas, int width, int height) {
        labelPaint.setTextSize(titleTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        float x = width / 2.0f;
        float y = height / 2.0f;
        canvas.drawText("暂无数据", x, y, labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event except cancel returns true, so the view keeps receiving the gesture until
        // ACTION_UP. There, only the release position is checked, not any movement.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_DOWN ");
                break;
            case MotionEvent.ACTION_MOVE:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_MOVE ");
                break;
            case MotionEvent.ACTION_UP:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_UP ");

                toggleAverageOnTap(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_CANCEL ");
                return false;
        }
        return true;
    }

    public Rect getGestureRect() {
        return gestureRect;
    }

    /**
     * Only stores the mode. The axes are recalculated on the next setFundFlowData or tap, and the
     * view is not invalidated here.
     */
    public void setDataMode(int dataCount) {
        this.dataCount = dataCount;
        drawData.currentMode = dataCount;
    }


    /**
     * Recomputes and invalidates only when the bean and its list are non-null. With a null bean
     * nothing is recomputed, and the no-data text appears on the next draw triggered elsewhere.
     */
    public void setFundFlowData(HSFundListItem.HistoryFundFlowBean bean, int decimalDigits, String stockCode) {
        this.fundFlowBean = bean;
        this.drawData.fundHistoryTrendData = fundFlowBean;
        drawData.decimalDigits = decimalDigits;
        this.decimalDigits = decimalDigits;
        this.stockCode = stockCode;
        if (fundFlowBean != null && fundFlowBean.getKlineList() != null) {
            updateDrawingData();
            invalidate();
        }
    }

    public void setDrawPolylineFinishListener(HistoryFundTrendView.IDrawPolylineFinish listener) {
        this.drawPolylineFinishListener = listener;
    }

    /**
     * 构造绘图数据
     */
    private void updateDrawingData() {
        QLog.dd("HistoryFundingTrendView", "updateDrawingDataStructure: 刷新历史资金趋势View的数据结构");

        // Only the visible window, from getStartIndex to the end of the list, is scanned, so the
        // axes fit just the shown days.
        if (fundFlowBean != null && fundFlowBean.getKlineList() != null) {
            List<HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean> fundFlowList = fundFlowBean.getKlineList();
            maxMainNetDate = null;
            minMainNetDate = null;
            int startIndex = getStartIndex();

            // The seeds start at opposite extremes so the first scanned day sets every maximum and
            // minimum.
            double maxPrice = -Double.MAX_VALUE;
            double minPrice = Double.MAX_VALUE;
            double minMoney = Double.MAX_VALUE;
            double maxMoney = -Double.MAX_VALUE;
            double maxMainNet = -Double.MAX_VALUE;
            double minMainNet = Double.MAX_VALUE;

            for (int i = startIndex; i < fundFlowList.size(); i++) {
                HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean currentBean = fundFlowList.get(i);

                if (TPDouble.parseDouble(currentBean.getPrice()) > maxPrice) {
                    maxPrice = TPDouble.parseDouble(currentBean.getPrice());
                }
                if (TPDouble.parseDouble(currentBean.getPrice()) < minPrice) {
                    minPrice = TPDouble.parseDouble(currentBean.getPrice());
                }
                if (TPDouble.parseDouble(currentBean.getMainNetIn()) > maxMoney) {
                    maxMoney = TPDouble.parseDouble(currentBean.getMainNetIn());
                }
                if (TPDouble.parseDouble(currentBean.getMainNetIn()) < minMoney) {
                    minMoney = TPDouble.parseDouble(currentBean.getMainNetIn());
                }

                // The strict comparison keeps the earliest date when the same extreme value
                // repeats later in the window.
                if (TPDouble.parseDouble(currentBean.getMainNetIn()) > maxMainNet) {
                    maxMainNet = TPDouble.parseDouble(currentBean.getMainNetIn());
                    maxMainNetDate = currentBean.getDate();
                }
                if (TPDouble.parseDouble(currentBean.getMainNetIn()) < minMainNet) {
                    minMainNet = TPDouble.parseDouble(currentBean.getMainNetIn());
                    minMainNetDate = currentBean.getDate();
                }

                // 如果需要根据 行业数据 进行划线，那么计算最大值最小值
                if (showIndustryAverage) {
                    if (TPDouble.parseDouble(currentBean.getAvgIn()) > maxMoney) {
                        maxMoney = TPDouble.parseDouble(currentBean.getAvgIn());
                    }
                    if (TPDouble.parseDouble(currentBean.getAvgIn()) < minMoney) {
                        minMoney = TPDouble.parseDouble(currentBean.getAvgIn());
                    }
                }

            }

            calcPriceAxis(maxPrice, minPrice);
            calcMoneyAxis(maxMoney, minMoney);


            // 波峰波谷的日期到底是不是合法的
            if (maxMainNet > 0 && minMainNet > 0) {
                minMainNetDate = null;
            } else if (maxMainNet < 0 && minMainNet < 0) {
                maxMainNetDate = null;
            } else if (0 == maxMainNet && 0 == minMainNet) {
                maxMainNetDate = null;
                minMainNetDate = null;
            }
        }
    }

    /**
     * Pads the range by an eighth at each end, then splits it into four equal bands. Example:
     * prices 10 to 18 give an offset of 1 and a range of 9 to 19, so the levels are 9, 11.5, 14,
     * 16.5 and 19.
     */
    private void calcPriceAxis(double maxPrice, double minPrice) {
        double offset = (maxPrice - minPrice) / 8.0;
        maxPrice = maxPrice + offset;
        minPrice = minPrice - offset;

        double level = (maxPrice - minPrice) / 4.0;
        priceAxisMin = minPrice;
        priceAxisLevel2 = minPrice + level;
        priceAxisLevel3 = minPrice + 2 * level;
        priceAxisLevel4 = minPrice + 3 * level;
        priceAxisMax = maxPrice;
    }

    /**
     * Same padding as calcPriceAxis. Example: inflows from -20000 to 60000 give an offset of 10000
     * and a range of -30000 to 70000, so the levels are -30000, -5000, 20000, 45000 and 70000.
     */
    private void calcMoneyAxis(double maxMoney, double minMoney) {
        double offset = (maxMoney - minMoney) / 8.0;
        maxMoney = maxMoney + offset;
        minMoney = minMoney - offset;

        double level = (maxMoney - minMoney) / 4.0;
        moneyAxisMin = minMoney;
        moneyAxisLevel2 = minMoney + level;
        moneyAxisLevel3 = minMoney + 2 * level;
        moneyAxisLevel4 = minMoney + 3 * level;
        moneyAxisMax = minMoney + 4 * level;
    }

    /**
     * The grid fills the top 90% of the height in four equal bands. The lower 10% holds the date
     * labels and is the tap strip in toggleAverageOnTap. A height of 400 puts lines at 0, 90, 180,
     * 270 and 360.
     */
    private void layoutGridLines(int measuredHeight) {
        gridTopY = 0;
        gridBottomY = measuredHeight * 0.9f;

        float levelHeight = (gridBottomY - gridTopY) / 4.0f;
        gridY1 = gridTopY + 1 * levelHeight;
        gridY2 = gridTopY + 2 * levelHeight;
        gridY3 = gridTopY + 3 * levelHeight;
    }

    /**
     * The outer frame is always drawn; the three inner horizontal lines and the center vertical
     * line appear only when there is data.
     */
    private void drawGridLines(Canvas canvas, int measuredWidth, boolean hasData) {
        // 上面横线
        canvas.drawLine(0, gridTopY, measuredWidth, gridTopY, gridPaint);

        // 上中下的横线
        if (hasData) {
            canvas.drawLine(0, gridY1, measuredWidth, gridY1, gridPaint);
            canvas.drawLine(0, gridY2, measuredWidth, gridY2, gridPaint);
            canvas.drawLine(0, gridY3, measuredWidth, gridY3, gridPaint);
        }

        // 下面横线
        canvas.drawLine(0, gridBottomY, measuredWidth, gridBottomY, gridPaint);

        // 左边竖线
        canvas.drawLine(0, gridTopY, 0, gridBottomY, gridPaint);

        // 右边竖线
        canvas.drawLine(measuredWidth, gridTopY, measuredWidth, gridBottomY, gridPaint);

        if (hasData) {
            // 中间竖线
            canvas.drawLine(measuredWidth / 2, gridTopY, measuredWidth / 2, gridBottomY, gridPaint);
        }

        // Refreshed on every draw so getGestureRect always reflects the current grid size.
        gestureRect.left = 0;
        gestureRect.right = measuredWidth;
        gestureRect.top = (int) gridTopY;
        gestureRect.bottom = (int) gridBottomY;
    }

    private void drawDateLabels(Canvas canvas, int measuredWidth) {
        // With no data the list is empty, so get(0) throws; the catch below just logs, and no date
        // labels are drawn.
        ArrayList<String> labelStrs = getDataStrLabel();
        try {
            String leftLabel = TPDateTimeUtil.formatMD(labelStrs.get(0));

            labelPaint.setTextSize(dateLabelTextSize);
            labelPaint.setColor(SkinResourcesUtils.a(R.color.stock_detail_hk_fund_label_text_color));

            Rect bounds = new Rect();
            labelPaint.getTextBounds(leftLabel, 0, leftLabel.length(), bounds);
            int h = bounds.height();

            // The baseline sits 15 px below the grid plus the text height, which places the labels
            // inside the bottom strip.
            float labelBaseline = gridBottomY + 15 + h;
            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(leftLabel, 0, labelBaseline, labelPaint);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(TPDateTimeUtil.formatMD(labelStrs.get(1)), measuredWidth, labelBaseline, labelPaint);
        } catch (Exception e) {
            QLog.de("HistoryFundingTrendView", "drawDataTimeLabel cause exception!!!");
        }

    }

    /**
     * Returns the first and last dates of the window, or an empty list with no data. Example: 30
     * days in mode 10 gives the dates of index 20 and index 29. 3 days in mode 5 gives index 0 and
     * "--".
     */
    private ArrayList<String> getDataStrLabel() {
        ArrayList<String> labelStrs = new ArrayList<>(2);

        if (fundFlowBean != null && fundFlowBean.getKlineList() != null && fundFlowBean.getKlineList().size() >= 1) {
            int dataCount = this.dataCount;
            int totalDayCount = fundFlowBean.getKlineList().size();

            int index = totalDayCount - dataCount;
            if (index < 0) {
                index = 0;
            }

            HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean leftBean = fundFlowBean.getKlineList().get(index);
            labelStrs.add(leftBean.getDate());

            // Same as dataCount <= list size: the right date is shown only when the list fills the
            // whole mode.
            if (dataCount - 1 <= fundFlowBean.getKlineList().size() - 1) {
                HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean rightBean = fundFlowBean.getKlineList().get(totalDayCount - 1);
                labelStrs.add(rightBean.getDate());
            } else {
                labelStrs.add("--");
            }
        }
        return labelStrs;
    }

    private void drawPriceAxisLabels(Canvas canvas) {
        if (!hasPriceAxis()) {
            return;
        }

        labelPaint.setTextSize(axisLabelTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        // The height of a sample digit string, measured with axisTextPaint's larger size, offsets
        // the middle labels relative to their grid lines. The bottom label sits 5 px above the
        // bottom line, and the top label 5 px plus that height below the top line.
        String text = "450";
        Rect bounds = new Rect();
        axisTextPaint.getTextBounds(text, 0, text.length(), bounds);
        int h = bounds.height();

        DecimalFormat df = getPriceFormat(decimalDigits);

        // Y grows downward, so the lowest level goes next to gridBottomY and each higher level
        // next to the line above it.
        canvas.drawText(df.format(priceAxisMin), 10, gridBottomY - 5, labelPaint);
        canvas.drawText(df.format(priceAxisLevel2), 10, gridY3 + h / 2, labelPaint);
        canvas.drawText(df.format(priceAxisLevel3), 10, gridY2 + h / 2, labelPaint);
        canvas.drawText(df.format(priceAxisLevel4), 10, gridY1 + h / 2, labelPaint);
        canvas.drawText(df.format(priceAxisMax), 10, gridTopY + 5 + h, labelPaint);
    }

    private void drawMoneyAxisLabels(Canvas canvas, int measuredWidth) {
        if (!hasMoneyAxis()) {
            return;
        }


        labelPaint.setTextSize(axisLabelTextSize);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        String text = "450";
        Rect bounds = new Rect();
        axisTextPaint.getTextBounds(text, 0, text.length(), bounds);
        int h = bounds.height();

        DecimalFormat df = new DecimalFormat("#0.0");

        text = formatMoney(moneyAxisMin, false);
        // Right-aligned at 10 px from the right edge, mirroring the price labels on the left.
        canvas.drawText(text, measuredWidth - 10, gridBottomY - 5, labelPaint);
        text = formatMoney(moneyAxisLevel2, false);
        canvas.drawText(text, measuredWidth - 10, gridY3 + h / 2, labelPaint);
        text = formatMoney(moneyAxisLevel3, false);
        canvas.drawText(text, measuredWidth - 10, gridY2 + h / 2, labelPaint);
        text = formatMoney(moneyAxisLevel4, false);
        canvas.drawText(text, measuredWidth - 10, gridY1 + h / 2, labelPaint);
        text = formatMoney(moneyAxisMax, false);
        canvas.drawText(text, measuredWidth - 10, gridTopY + 5 + h, labelPaint);
    }


    /**
     * 金额转换为以万为单位的文本
     *
     * @param abs 正数时是否加上 + 号
     */
    private String formatMoney(double money, boolean abs) {
        // Amounts are divided by 10000 before formatting; for example 123456 becomes 12.3456,
        // which toCutNumber receives with 1 as its digit argument. Any exception leaves an empty
        // string.
        money = money / 10000.0;
        String ret = "";

        try {
            ret = TextViewUtil.toCutNumber(money, 1);
            if (money > 0 && abs) {
                ret = "+" + ret;
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 获取 KlineBean
     */
    private HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean getKlineBeanAt(int index) {
        // Returns null for an index past the end of the list, which drawPolyline uses to detect
        // the missing next day. fundFlowBean must be non-null.
        HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean klineBean = null;

        List<HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean> klineBeanList = fundFlowBean.getKlineList();
        if (klineBeanList != null && klineBeanList.size() > index) {
            klineBean = klineBeanList.get(index);
        }
        return klineBean;
    }


    /**
     * Draws one series as segments from day i to day i+1 and rebuilds the matching point list in
     * drawData. Types 1001, 1002 and 1003 are price, main net and industry average; any other type
     * returns without drawing.
     */
    private void drawPolyline(Canvas canvas, int viewWidth, final int type) {
        if (fundFlowBean == null || fundFlowBean.getKlineList() == null || fundFlowBean.getKlineList().size() <= 0) {
            return;
        }

        int dataCount = this.dataCount;
        drawData.drawTotalLen = dataCount;
        // Spacing between days, so the last day of a full window lands on the right edge. Example:
        // a width of 950 in mode 20 gives 50 px per day.
        float stepX = (float) viewWidth / (dataCount - 1);
        switch (type) {
            case 1003:
                drawData.industryAverageNetInflowArray.clear();
                break;
            case 1002:
                drawData.netCapitalInflowArray.clear();
                //画折线的时候  需要判断一下这个最大值和最小值落在哪个点
                break;
            case 1001:
                drawData.stockPriceArray.clear();
                break;

            default:
                return;
        }

        int startIndex = getStartIndex();

        /**
         * 画折线
         */
        // 5日数据的话  横向坐标就是：0 1 2 3 4
        // 10日          0 1 2 3 4 5 6 7 8 9
        // 20日          0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19
        int size = fundFlowBean.getKlineList().size();
        // The loop stops before the last day because each step also draws to i + 1. The i == 0
        // clause lets a one-day list run once; the missing next bean then makes it draw a dot
        // instead of a segment.
        for (int i = startIndex; i == 0 || i < size - 1; i++) {
            HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean klineBean1 = getKlineBeanAt(i);
            HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean klineBean2 = getKlineBeanAt(i + 1);

            float startY = 0f;
            float stopY = 0f;
            float startX = 0f;
            float stopX = 0f;

            float layoutHeight = gridBottomY - gridTopY;
            float percentY1 = 0;
            float percentY2 = 0;

            double axisMin = 0;
            double axisMax = 0;
            double value1 = 0;
            double value2 = 0;

            switch (type) {
                case 1002://主力净流入
                    linePaint.setColor(mainNetLineColor);
                    axisMin = moneyAxisMin;
                    axisMax = moneyAxisMax;
                    value1 = TPDouble.parseDouble(klineBean1.getMainNetIn());
                    // Falls back to 0 when there is no next day, which happens only in the
                    // single-day case above.
                    value2 = klineBean2 != null ? TPDouble.parseDouble(klineBean2.getMainNetIn()) : 0.0;
                    break;
                case 1003://行业平均资金线
                    linePaint.setColor(avgLineColor);
                    axisMin = moneyAxisMin;
                    axisMax = moneyAxisMax;
                    value1 = TPDouble.parseDouble(klineBean1.getAvgIn());
                    value2 = klineBean2 != null ? TPDouble.parseDouble(klineBean2.getAvgIn()) : 0.0;
                    break;

                case 1001://股价
                    linePaint.setColor(priceLineColor);
                    axisMin = priceAxisMin;
                    axisMax = priceAxisMax;
                    value1 = TPDouble.parseDouble(klineBean1.getPrice());
                    value2 = klineBean2 != null ? TPDouble.parseDouble(klineBean2.getPrice()) : 0.0;
                    break;
                default:
                    return;
            }

            /**
             * 把最大值放到顶部  最小值放到底部
             */
            //绘制图形数据
            percentY1 = (float) (layoutHeight * ((value1 - axisMin) / (axisMax - axisMin)));
            percentY2 = (float) (layoutHeight * ((value2 - axisMin) / (axisMax - axisMin)));
            startY = gridBottomY - percentY1;
            stopY = gridBottomY - percentY2;

            /**
             * 处理一些特殊值
             */
            if (axisMax == 0 && axisMin == 0) { //横坐标所在
                startY = gridBottomY;
                stopY = gridBottomY;

            } else if (axisMax - axisMin == 0 && axisMax != 0 && axisMin != 0) {   //从图形上看就是只有一条横线
                float firstY = (gridBottomY + gridTopY) / 2f; //出现在Y中点
                startY = firstY;
                stopY = firstY;

            }


            //计算横坐标
            startX = (i - startIndex) * stepX;
            stopX = (i + 1 - startIndex) * stepX;

            // Price and main net lines are always drawn. The average line is drawn only with a
            // stock code, though its points are still recorded below.
            boolean shouldDrawMain = (1003 != type);
            boolean shouldDrawAvg = (1003 == type) && hasStockCode();
            if (shouldDrawMain || shouldDrawAvg) {
                if (klineBean2 != null) {
                    canvas.drawLine(startX, startY, stopX, stopY, linePaint);
                } else {
                    canvas.drawCircle(startX, startY, 6, linePaint);
                }
            }

            switch (type) {
                case 1002:
                    // The first segment checks both of its endpoints and every later segment
                    // checks only its end, so each day is tested once for a peak or trough bubble.
                    if (size > 1) {
                        String nowDate;
                        if (startIndex == i) {
                            nowDate = klineBean1.getDate();
                            if (this.isMaxMainNetDate(nowDate) || this.isMinMainNetDate(nowDate)) {
                                drawPeakLabel(new PointF(startX, startY), value1, canvas);
                            }

                            nowDate = klineBean2.getDate();
                            if (this.isMaxMainNetDate(nowDate) || this.isMinMainNetDate(nowDate)) {
                                drawPeakLabel(new PointF(stopX, stopY), value2, canvas);
                            }
                        } else {
                            nowDate = klineBean2.getDate();
                            if (this.isMaxMainNetDate(nowDate) || this.isMinMainNetDate(nowDate)) {
                                drawPeakLabel(new PointF(stopX, stopY), value2, canvas);
                            }
                        }
                    }

                    // Records each segment's start point and, on the final segment, its end point
                    // too, so the list holds one point per shown day.
                    drawData.netCapitalInflowArray.add(new PointF(startX, startY));
                    if (i == fundFlowBean.getKlineList().size() - 2) {
                        drawData.netCapitalInflowArray.add(new PointF(stopX, stopY));
                    }
                    break;
                case 1003:
                    drawData.industryAverageNetInflowArray.add(new PointF(startX, startY));
                    if (i == fundFlowBean.getKlineList().size() - 2) {
                        drawData.industryAverageNetInflowArray.add(new PointF(stopX, stopY));
                    }
                    break;
                case 1001:
                    drawData.stockPriceArray.add(new PointF(startX, startY));

                    if (i == fundFlowBean.getKlineList().size() - 2) {
                        drawData.stockPriceArray.add(new PointF(stopX, stopY));
                    }
                    break;
                default:
                    return;
            }
        }
    }


    /* 判断该日期是否是波峰的日期 */
    private boolean isMaxMainNetDate(String date) {
        // Compares date strings with equals; a null or empty peak date never matches.
        if (TextUtils.isEmpty(maxMainNetDate) || TextUtils.isEmpty(date)) {
            return false;
        } else return maxMainNetDate.equals(date);
    }

    /* 判断该日期是否是波谷的日期 */
    private boolean isMinMainNetDate(String date) {
        if (TextUtils.isEmpty(minMainNetDate) || TextUtils.isEmpty(date)) {
            return false;
        } else return minMainNetDate.equals(date);
    }

    /**
     * 判断点击是不是在 行业平均那个区域  然后取反
     */
    private void toggleAverageOnTap(float x, float y) {
        // The tap area is the strip under the grid, from gestureLeft to the right edge, using the
        // sizes saved in onDraw. A hit flips the average line, recomputes the axes because avgIn
        // affects the money range, and redraws.
        RectF checkFrame = new RectF();
        checkFrame.top = viewHeight * 0.9f;
        checkFrame.bottom = viewHeight;
        checkFrame.left = gestureLeft;
        checkFrame.right = viewWidth;

        if (x >= checkFrame.left && x <= checkFrame.right && y >= checkFrame.top && y <= checkFrame.bottom) {
            QLog.de("HistoryFundingTrendView", "点击的是行业平均");
            showIndustryAverage = !showIndustryAverage;

            updateDrawingData();
            invalidate();
        }
    }

    private DecimalFormat getPriceFormat(int decimalDigits) {
        DecimalFormat df;
        // Only 2 selects two decimals; 3 and every other value select three.
        if (decimalDigits == 3) {
            df = new DecimalFormat("#0.000");
        } else if (decimalDigits == 2) {
            df = new DecimalFormat("#0.00");
        } else {
            df = new DecimalFormat("#0.000");
        }
        return df;
    }

    private boolean hasPriceAxis() {
        // Returns false until calcPriceAxis has replaced every Double.MIN_VALUE marker with a
        // computed level.
        if (Double.MIN_VALUE == priceAxisMin
                || Double.MIN_VALUE == priceAxisLevel2
                || Double.MIN_VALUE == priceAxisLevel3
                || Double.MIN_VALUE == priceAxisLevel4
                || Double.MIN_VALUE == priceAxisMax) {

            return false;
        }
        return true;
    }

    private boolean hasMoneyAxis() {
        // Same check as hasPriceAxis, for the levels set by calcMoneyAxis.
        if (Double.MIN_VALUE == moneyAxisMin
                || Double.MIN_VALUE == moneyAxisLevel2
                || Double.MIN_VALUE == moneyAxisLevel3
                || Double.MIN_VALUE == moneyAxisLevel4
                || Double.MIN_VALUE == moneyAxisMax) {

            return false;
        }
        return true;
    }

    private int getStartIndex() {
        // The window starts at size minus the mode's day count, clamped to 0. Example: 30 days in
        // mode 10 start at 20, and 3 days in mode 5 start at 0. A mode other than 5, 10 or 20
        // counts 0 days, so the start equals the size and the window is empty.
        int startIndex;
        if (fundFlowBean != null && fundFlowBean.getKlineList() != null) {
            int size = fundFlowBean.getKlineList().size();
            int dataCount = 20;
            int dataDay = this.dataCount;
            switch (dataDay) {
                case 5:
                    dataCount = 5;
                    break;
                case 10:
                    dataCount = 10;
                    break;
                case 20:
                    dataCount = 20;
                    break;

                default:
                    dataCount = 0;
                    break;
            }
            startIndex = size - dataCount;
            if (startIndex < 0) {
                startIndex = 0;
            }
        } else {
            startIndex = 0;
        }
        return startIndex;
    }

    private boolean hasData() {
        // True only for a non-empty list; onDraw uses it to choose between the chart and the
        // no-data text.
        return fundFlowBean != null && fundFlowBean.getKlineList() != null && fundFlowBean.getKlineList().size() > 0;
    }

    private boolean hasStockCode() {
        // A non-empty stock code is required to draw the industry average line, and the result is
        // also reported to the listener as hasIndustryDate.
        return stockCode != null && !stockCode.equals("");
    }

    /* 绘制 净流出流入的最大值 和 最小值 */
    private void drawPeakLabel(PointF targetPoint, double money, Canvas canvas) {

        // Marks the point with a small dot and shows the amount in ten-thousands, with a plus sign
        // for positive values, on a translucent background.
        float fR = JarEnv.dip2pix(2f);
        canvas.drawCircle(targetPoint.x, targetPoint.y, fR, bubbleTextPaint);

        String text = formatMoney(money, true);
        Rect bounds1 = new Rect();
        Rect bounds2 = new Rect();
        bubbleTextPaint.getTextBounds(text, 0, text.length(), bounds1);
        bubbleTextPaint.getTextBounds(text, 0, text.length(), bounds2);
        // bounds1 is the text itself; bounds2 is the same box padded 4 px top and bottom as the
        // background.
        bounds2.top -= 4;
        bounds2.bottom += 4;


        // 背景
        bubbleBgPaint.setColor(SkinResourcesUtils.a(R.color.stock_detail_hs_fund_main_net_inflow_line_color));
        // An alpha of 33 out of 255 keeps the background faint so the lines stay visible beneath
        // it.
        bubbleBgPaint.setAlpha(33);
        // 文字
        int nw = bounds1.right - bounds1.left;
        int nh = bounds1.bottom - bounds1.top;
        // The text is centered above the dot, with a 3 dp gap over its top edge.
        float bx = targetPoint.x - nw / 2;
        float by = targetPoint.y - fR - JarEnv.dip2pix(3f);

        // If the text would pass 4 px from the right edge, it moves entirely to the left of the
        // point. If it would then start at or left of 0, it is pinned at 4 px.
        if (bx + nw > (viewWidth - 4)) {
            bx = targetPoint.x - nw - 4;
        }
        if (bx <= 0) {
            bx = 4;
        }
        // If the text top would rise above the grid, the baseline drops by the text height so the
        // label stays inside.
        if (by - nh < gridTopY) {
            by += nh;
        }

        // bounds2 表示的是文字背景  bounds1是文字内容
        bounds2.left += bx;
        bounds2.top += by;
        bounds2.right += bx;
        bounds2.bottom += by;
        canvas.drawRect(bounds2, bubbleBgPaint);
        canvas.drawText(text, bx, by, bubbleTextPaint);
    }
}
