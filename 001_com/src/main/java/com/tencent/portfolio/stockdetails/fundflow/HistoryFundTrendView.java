/*
 * Draws a two-axis history chart of a price (or board index) and its main net inflow over the last
 * 5, 10 or 20 daily records. An optional industry-average inflow line is toggled by tapping the
 * bottom-right legend. setData, setDayCount and a legend tap each call updateDrawingData, which
 * rebuilds five price and five money axis values from the visible window, and then invalidate.
 * onDraw lays out five grid rows from the measured height and draws the grid, labels, legend, axes
 * and polylines from those stored values. It then hands the point lists filled into the shared
 * HsHistoryFundTrendDrawData to the registered listener, while touch handling reuses the size and
 * legend edge saved by the last draw.
 */
package com.tencent.portfolio.stockdetails.fundflow;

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

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class HistoryFundTrendView extends View {
    private HSFundListItem.HistoryFundFlowBean historyData;
    /**
     * Window length in days. getVisibleStartIndex only recognises 5, 10 and 20; any other value
     * gives an empty window, while getLabelDates and drawPolyline clamp it to the list size.
     */
    private int dayCount = 20;
    /**
     * In board mode the left title and legend read as a board index, the industry-average legend
     * is not drawn, and legend taps are ignored.
     */
    private boolean isBoardMode;

    /**
     * Plot area: full width, between the top and bottom grid lines. drawGrid rewrites it on every
     * draw and getDrawRect exposes it.
     */
    private Rect drawRect = new Rect();
    /**
     * Shared with the listener. The setters write the source data, mode and decimals into it, and
     * each draw refills its point lists.
     */
    private HsHistoryFundTrendDrawData drawData = new HsHistoryFundTrendDrawData();
    private int decimalPlaces = 2;
    /**
     * The default "--" passes hasStockName, so once toggled on, the industry-average line is
     * stroked unless setData passed null or an empty string.
     */
    private String stockName = "--";

    private Paint gridPaint;
    private TextPaint axisTextPaint;
    private TextPaint legendTextPaint;
    private Paint bottomLegendPaint;
    private Paint linePaint;

    /**
     * Colours are read from the current skin at construction and read again by updateSkinColors.
     */
    private int priceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
    private int moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
    private int industryLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_industry_average_line_color);
    private int borderLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);

    /**
     * Cached by onDraw so handleClick can rebuild the legend hit area in the coordinates of the
     * last drawn frame.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Y positions of the five horizontal grid lines, top to bottom, written by computeLayout
     * before each draw.
     */
    private float topLineY;
    private float secondLineY;
    private float thirdLineY;
    private float fourthLineY;
    private float bottomLineY;

    private float noDataTextSize = JarEnv.sp2px(14);

    /**
     * Raw pixel sizes that initPaints shrinks on narrow screens; only the no-data text size is
     * converted from sp.
     */
    private float labelTextSize = 30f;
    private float valueTextSize = 24f;
    private float axisTextSize = 24;
    private float legendTextSize = 27;

    private float legendLineLength = 40f;

    /**
     * Left edge of the tappable industry-average area. drawBottomLegend writes it in non-board
     * mode and handleClick reads it; it stays 0 until that legend has been drawn once.
     */
    private float legendLeftX;

    private int bottomCircleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_bottom_circle_color);

    private boolean isIndustryAverageShown = false;

    /**
     * Double.MIN_VALUE, the smallest positive double, marks an axis value as not yet computed.
     * hasPriceData and hasMoneyData skip the axis labels while any of the five still holds it.
     */
    private double minPriceAxis = Double.MIN_VALUE;
    private double priceAxis2 = Double.MIN_VALUE;
    private double priceAxis3 = Double.MIN_VALUE;
    private double priceAxis4 = Double.MIN_VALUE;
    private double maxPriceAxis = Double.MIN_VALUE;

    private double minMoneyAxis = Double.MIN_VALUE;
    private double moneyAxis2 = Double.MIN_VALUE;
    private double moneyAxis3 = Double.MIN_VALUE;
    private double moneyAxis4 = Double.MIN_VALUE;
    private double maxMoneyAxis = Double.MIN_VALUE;

    public HistoryFundTrendView(Context context) {
        super(context);
        initPaints();
    }

    public HistoryFundTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HistoryFundTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        // 是否有数据
        boolean hasData = hasData();
        // 1. 计算布局
        computeLayout(viewHeight);
        // 2. 绘制网格
        drawGrid(canvas, viewWidth, hasData);
        //3. 绘制文字
        drawLabels(canvas, viewWidth, hasData);
        if (hasData) {
            //4. 绘制底部图例
            drawBottomLegend(canvas, viewWidth, viewHeight);
            //5. 绘制股价、主力净流入坐标轴
            drawPriceAxis(canvas);
            drawMoneyAxis(canvas, viewWidth);
            // The industry-average series is drawn first so the price and inflow lines paint over
            // it. The listener is called only after all three point lists have been rebuilt for
            // this frame.
            if (isIndustryAverageShown) {
                drawPolyline(canvas, viewWidth, 1003);
            }
            drawPolyline(canvas, viewWidth, 1001);
            drawPolyline(canvas, viewWidth, 1002);
            //6. 回调数据
            drawData.showIndustryAverage = isIndustryAverageShown;
            // The flag sent to the listener uses hasStockName, the same check drawPolyline uses to
            // decide whether the industry-average segments are stroked.
            drawData.hasIndustryDate = hasStockName();
            if (drawFinishListener != null) {
                drawFinishListener.onDrawFinish(drawData);
            }
        } else {
            drawNoData(canvas, viewWidth, viewHeight);
        }
    }

    public void setBoardMode(boolean isBoardMode) {
        this.isBoardMode = isBoardMode;
    }

    /**
     * Leaves axisTextPaint at the no-data size with centre alignment; drawLabels resets both at
     * the start of the next frame.
     */
    private void drawNoData(Canvas canvas, int viewWidth, int viewHeight) {
        // 画空数据文本
        axisTextPaint.setTextSize(noDataTextSize);
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        float x = viewWidth / 2f;
        float y = viewHeight / 2f;
        canvas.drawText("暂无数据", x, y, axisTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
            case MotionEvent.ACTION_CANCEL:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_CANCEL ");
                return false;
            case MotionEvent.ACTION_UP:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_UP ");
                handleClick(x, y);
                break;
        }
        return true;
    }

    public Rect getDrawRect() {
        return drawRect;
    }

    /**
     * onDraw reads the stored axis values rather than computing them, so the ranges are rebuilt
     * for the new window before invalidating. The value also goes to the listener as currentMode.
     */
    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
        drawData.currentMode = dayCount;
        updateDrawingData();
        invalidate();
    }

    /**
     * The bean is kept both here and in drawData, so the listener sees the same list the points
     * came from. decimalPlaces picks the price label format through createDecimalFormat.
     */
    public void setData(HSFundListItem.HistoryFundFlowBean dayKlineListBeans, int decimalPlaces, String stockName) {
        historyData = dayKlineListBeans;
        drawData.fundHistoryTrendData = dayKlineListBeans;
        drawData.decimalDigits = decimalPlaces;
        this.decimalPlaces = decimalPlaces;
        this.stockName = stockName;
        updateDrawingData();
        invalidate();
    }

    private void initPaints() {
        // Screens reported narrower than 1000 px divide every raw text size and the legend line
        // length by 1.32; for example, label text 30 becomes about 22.7. A width of 0 keeps the
        // defaults.
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            labelTextSize = labelTextSize / 1.32f;
            valueTextSize = valueTextSize / 1.32f;
            axisTextSize = axisTextSize / 1.32f;
            legendTextSize = legendTextSize / 1.32f;
            legendLineLength = legendLineLength / 1.32f;
        }
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(borderLineColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2f);

        axisTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setColor(labelTextColor);
        axisTextPaint.setTextSize(labelTextSize);
        axisTextPaint.setTextAlign(Paint.Align.LEFT);

        legendTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        legendTextPaint.setColor(0xFF9599A1);
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);

        bottomLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomLegendPaint.setColor(borderLineColor);
        bottomLegendPaint.setStyle(Paint.Style.FILL);
        bottomLegendPaint.setStrokeWidth(2f);

        // Its colour is set per series inside drawPolyline, so only stroke width and anti-aliasing
        // are fixed here.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2f);
    }

    /**
     * Scans only the visible window for the lowest and highest price and main net inflow. While
     * the industry average is shown, its values widen the money range too, so both inflow lines
     * share the right-hand axis. With an empty window the loop does not run and the extremes keep
     * their starting values.
     */
    private void updateDrawingData() {
        QLog.dd("HistoryFundingTrendView", "updateDrawingDataStructure: 刷新历史资金趋势View的数据结构");
        if (historyData != null && historyData.getKlineList() != null) {
            List<HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean> klineList = historyData.getKlineList();
            int visibleStartIndex = getVisibleStartIndex();
            double maxPrice = -Double.MAX_VALUE;
            double minPrice = Double.MAX_VALUE;
            double maxAmount = -Double.MAX_VALUE;
            double minAmount = Double.MAX_VALUE;

            for (int i = visibleStartIndex; i < klineList.size(); i++) {
                HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean oneDayKlineListBean = klineList.get(i);
                if (TPDouble.parseDouble(oneDayKlineListBean.getPrice()) > maxPrice) {
                    maxPrice = TPDouble.parseDouble(oneDayKlineListBean.getPrice());
                }
                if (TPDouble.parseDouble(oneDayKlineListBean.getPrice()) < minPrice) {
                    minPrice = TPDouble.parseDouble(oneDayKlineListBean.getPrice());
                }
                if (TPDouble.parseDouble(oneDayKlineListBean.getMainNetIn()) > maxAmount) {
                    maxAmount = TPDouble.parseDouble(oneDayKlineListBean.getMainNetIn());
                }
                if (TPDouble.parseDouble(oneDayKlineListBean.getMainNetIn()) < minAmount) {
                    minAmount = TPDouble.parseDouble(oneDayKlineListBean.getMainNetIn());
                }
                if (isIndustryAverageShown) {
                    if (TPDouble.parseDouble(oneDayKlineListBean.getAvgIn()) > maxAmount) {
                        maxAmount = TPDouble.parseDouble(oneDayKlineListBean.getAvgIn());
                    }
                    if (TPDouble.parseDouble(oneDayKlineListBean.getAvgIn()) < minAmount) {
                        minAmount = TPDouble.parseDouble(oneDayKlineListBean.getAvgIn());
                    }
                }
            }
            calcPriceRange(maxPrice, minPrice);
            calcMoneyRange(maxAmount, minAmount);
        }
    }

    /**
     * Pads the range by one eighth of its span on each side and splits the padded span into four
     * equal steps, one per grid line. For example, max 12 and min 10 give padding 0.25, a range of
     * 9.75 to 12.25 and a step of 0.625, so the axes are 9.75, 10.375, 11.0, 11.625 and 12.25.
     * When max equals min, all five values are the same.
     */
    private void calcPriceRange(double maxPrice, double minPrice) {
        double dis = (maxPrice - minPrice) / 8;
        maxPrice = maxPrice + dis;
        minPrice = minPrice - dis;
        double stepPrice = (maxPrice - minPrice) / 4;
        this.minPriceAxis = minPrice;
        this.priceAxis2 = minPrice + stepPrice;
        this.priceAxis3 = minPrice + stepPrice * 2;
        this.priceAxis4 = minPrice + stepPrice * 3;
        this.maxPriceAxis = maxPrice;
    }

    /**
     * Uses the same one-eighth padding and four-step split as calcPriceRange, applied to net
     * inflow. The top value is rebuilt as min plus four steps, which matches the padded maximum
     * apart from rounding.
     */
    private void calcMoneyRange(double maxAmount, double minAmount) {
        double dis = (maxAmount - minAmount) / 8;
        maxAmount = maxAmount + dis;
        minAmount = minAmount - dis;
        double stepPrice = (maxAmount - minAmount) / 4;
        this.minMoneyAxis = minAmount;
        this.moneyAxis2 = minAmount + stepPrice;
        this.moneyAxis3 = minAmount + stepPrice * 2;
        this.moneyAxis4 = minAmount + stepPrice * 3;
        this.maxMoneyAxis = minAmount + stepPrice * 4;
    }

    /**
     * The grid spans 10% to 85% of the height, leaving room above for axis titles and below for
     * dates and the legend, and the gap is split into four rows. For example, a height of 400
     * gives lines at 40, 115, 190, 265 and 340.
     */
    private void computeLayout(int height) {
        //计算图例布局
        topLineY = height * 0.1f;
        bottomLineY = height * 0.85f;

        float v = (bottomLineY - topLineY) / 4f;
        fourthLineY = topLineY + v * 3f;
        thirdLineY = topLineY + v * 2f;
        secondLineY = topLineY + v * 1f;
    }

    /**
     * The top line, bottom line and both side verticals are always drawn; the three inner
     * horizontals and the centre vertical appear only with data.
     */
    private void drawGrid(Canvas canvas, int width, boolean hasData) {
        // 绘制水平线
        // 第一条
        canvas.drawLine(0, topLineY, width, topLineY, gridPaint);
        if (hasData) {
            // 第二条
            canvas.drawLine(0, secondLineY, width, secondLineY, gridPaint);
            // 第三条
            canvas.drawLine(0, thirdLineY, width, thirdLineY, gridPaint);
            // 第四条
            canvas.drawLine(0, fourthLineY, width, fourthLineY, gridPaint);
        }
        // 第五条
        canvas.drawLine(0, bottomLineY, width, bottomLineY, gridPaint);

        // 绘制左侧垂直线
        canvas.drawLine(0, topLineY, 0, bottomLineY, gridPaint);
        // 绘制右侧垂直线
        canvas.drawLine(width, topLineY, width, bottomLineY, gridPaint);

        if (hasData) {
            // 绘制中间垂直线
            canvas.drawLine(width / 2, topLineY, width / 2, bottomLineY, this.gridPaint);
        }

        // Recorded on every draw, with or without data, so getDrawRect reflects the latest layout.
        drawRect.left = 0;
        drawRect.right = width;
        drawRect.top = (int) topLineY;
        drawRect.bottom = (int) bottomLineY;
    }

    /**
     * Axis titles sit 15 px above the top grid line: the price or board-index title left-aligned
     * at x 0, and the inflow title right-aligned at the right edge. Dates are drawn only with data
     * and at least two entries, one text height plus 15 px below the bottom line.
     */
    private void drawLabels(Canvas canvas, int width, boolean hasData) {
        // Size and alignment are reset because drawNoData and the axis drawing of the previous
        // frame leave this shared paint changed.
        axisTextPaint.setTextSize(labelTextSize);
        axisTextPaint.setTextAlign(Paint.Align.LEFT);
        String leftLabel = "股价";
        if (isBoardMode) {
            leftLabel = "板块指数";
        }
        canvas.drawText(leftLabel, 0, topLineY - 15f, axisTextPaint);
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("资金净流入（万元）", width, topLineY - 15f, axisTextPaint);
        ArrayList<String> labelDates = getLabelDates();
        axisTextPaint.setTextSize(valueTextSize);
        if (!hasData) {
            return;
        }
        if (labelDates == null || labelDates.size() < 2) {
            return;
        }
        // If measuring or drawing the dates fails, the error is logged and only the dates are
        // skipped; the titles are already drawn.
        try {
            String leftText = labelDates.get(0);
            Rect textRect = new Rect();
            axisTextPaint.getTextBounds(leftText, 0, leftText.length(), textRect);
            int textHeight = textRect.height();
            float y = bottomLineY + 15f + textHeight;
            axisTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(leftText, 0, y, axisTextPaint);
            axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(labelDates.get(1), width, y, axisTextPaint);
        } catch (Exception e) {
            QLog.de("HistoryFundingTrendView", "drawLabelText cause exception!!! ");
        }
    }

    /**
     * Returns an empty list with no records and the single date twice for one record. Otherwise it
     * returns the dates at index size minus min(dayCount, size) and at the last index. For
     * example, 30 records with dayCount 20 give indexes 10 and 29, the first and last points
     * drawn.
     */
    private ArrayList<String> getLabelDates() {
        ArrayList<String> labelDates = new ArrayList<>(2);
        if (historyData == null || historyData.getKlineList() == null || historyData.getKlineList().size() < 1) {
            return labelDates;
        }

        if (historyData.getKlineList().size() == 1) {
            labelDates.add(historyData.getKlineList().get(0).getDate());
            labelDates.add(historyData.getKlineList().get(0).getDate());
        } else {
            // 5天、10天、20天绘制
            int mode = dayCount;
            if (dayCount > historyData.getKlineList().size()) {
                mode = historyData.getKlineList().size();
            }
            int size = historyData.getKlineList().size();
            labelDates.add(historyData.getKlineList().get(size - mode).getDate());
            labelDates.add(historyData.getKlineList().get(size - 1).getDate());
        }
        return labelDates;
    }

    /**
     * Lays out the strip below the 85% line with the text baseline 10 px above the view bottom.
     * The inflow sample and label start at the left edge, the price sample ends at the horizontal
     * centre, and the industry-average label is right-aligned with a circle to its left. The
     * circle outline is always drawn; a filled inner circle, 5 px smaller in radius, marks the
     * average as shown.
     */
    private void drawBottomLegend(Canvas canvas, int viewWidth, int viewHeight) {
        if (isBoardMode) {
            drawBottomLegendBoard(canvas, viewWidth, viewHeight);
            return;
        }
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = viewHeight * 0.85f;
        rectF.right = viewWidth;
        rectF.bottom = viewHeight;

        Rect textRect = new Rect();
        String moneyLabel = "主力净流入";
        String stockLabel = "股价";
        String industryAverage = "行业平均";
        legendTextPaint.getTextBounds(moneyLabel, 0, moneyLabel.length(), textRect);
        int textHeight = textRect.height();
        float textY = rectF.bottom - 10f;

        // 绘制主力净流入
        bottomLegendPaint.setColor(moneyLineColor);
        float moneyH_lineStartX = 0;
        // Integer halving of the text height puts the sample lines near the vertical middle of the
        // label text, moved down 2 px.
        float lineY = textY - textHeight / 2 + 2;
        canvas.drawLine(moneyH_lineStartX, lineY, moneyH_lineStartX + legendLineLength, lineY, bottomLegendPaint);

        float moneyTextX = moneyH_lineStartX + legendLineLength + 10;

        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(moneyLabel, moneyTextX, textY, legendTextPaint);
        float moneyLabelWidth = legendTextPaint.measureText(moneyLabel);

        // 绘制股价
        float stockLineStartX = viewWidth / 2 - legendLineLength;
        bottomLegendPaint.setColor(priceLineColor);
        canvas.drawLine(stockLineStartX, lineY, stockLineStartX + legendLineLength, lineY, bottomLegendPaint);

        float stockTextX = stockLineStartX + legendLineLength + 10;

        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(stockLabel, stockTextX, textY, legendTextPaint);

        // 绘制行业平均
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(industryAverage, viewWidth, textY, legendTextPaint);
        float industryLabelWidth = legendTextPaint.measureText(industryAverage);

        float industryH_lineStartX = viewWidth - industryLabelWidth - 10;

        // The outline circle needs stroke style. Colours on this paint are set again before each
        // use, so values left from this frame do not carry into the next.
        bottomLegendPaint.setStyle(Paint.Style.STROKE);
        bottomLegendPaint.setStrokeWidth(2f);
        bottomLegendPaint.setColor(bottomCircleColor);
        canvas.drawCircle(industryH_lineStartX - textHeight / 2, lineY, textHeight / 2, bottomLegendPaint);
        if (isIndustryAverageShown) {
            bottomLegendPaint.setStyle(Paint.Style.FILL);
            bottomLegendPaint.setColor(industryLineColor);
            canvas.drawCircle(industryH_lineStartX - textHeight / 2, lineY, textHeight / 2 - 5, bottomLegendPaint);
        }

        // 可点击区域左边界
        legendLeftX = industryH_lineStartX - textHeight / 2 * 2f - textHeight / 2 * 2f;
    }

    /**
     * Centres the inflow group (sample line, 10 px gap, label) on the first quarter of the width
     * and the board-index group on the third quarter, drawing the second group right to left from
     * its right edge. For example, width 1000 and a group length of 200 put the board label's
     * right edge at 850 and the group's start at 650.
     */
    private void drawBottomLegendBoard(Canvas canvas, int viewWidth, int viewHeight) {
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = viewHeight * 0.85f;
        rectF.right = viewWidth;
        rectF.bottom = viewHeight;

        Rect textRect = new Rect();
        String moneyLabel = "主力净流入";
        String boardLabel = "板块指数";
        legendTextPaint.getTextBounds(moneyLabel, 0, moneyLabel.length(), textRect);
        int textHeight = textRect.height();
        float textY = rectF.bottom - 10f;

        // 绘制主力净流入
        float labelLength = legendTextPaint.measureText(moneyLabel) + 10 + legendLineLength;

        float moneyH_lineStartX = viewWidth / 4f - labelLength / 2;
        bottomLegendPaint.setColor(moneyLineColor);
        float lineY = textY - textHeight / 2 + 2;
        canvas.drawLine(moneyH_lineStartX, lineY, moneyH_lineStartX + legendLineLength, lineY, bottomLegendPaint);

        float moneyTextX = moneyH_lineStartX + legendLineLength + 10;

        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(moneyLabel, moneyTextX, textY, legendTextPaint);

        // 绘制板块指数
        labelLength = legendTextPaint.measureText(boardLabel) + 10 + legendLineLength;
        float stockLineStartX = viewWidth * 3f / 4 + labelLength / 2;
        bottomLegendPaint.setColor(priceLineColor);

        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(boardLabel, stockLineStartX, textY, legendTextPaint);
        float industryLabelWidth = legendTextPaint.measureText(boardLabel);

        stockLineStartX = stockLineStartX - industryLabelWidth - 10;
        stockLineStartX = stockLineStartX - legendLineLength;
        canvas.drawLine(stockLineStartX, lineY, stockLineStartX + legendLineLength, lineY, bottomLegendPaint);
    }

    /**
     * Price labels are left-aligned 10 px in from the left edge. The minimum sits just above the
     * bottom line, the maximum just below the top line, and the middle three are shifted down by
     * half the height of sample digits so they sit near their grid lines. priceAxis2 goes on the
     * fourth line and priceAxis4 on the second, since Y grows downward.
     */
    private void drawPriceAxis(Canvas canvas) {
        if (hasPriceData()) {
            axisTextPaint.setTextSize(axisTextSize);
            axisTextPaint.setTextAlign(Paint.Align.LEFT);
            Rect bounds = new Rect();
            String price = "450";
            // The sample digits are measured with legendTextPaint, not with axisTextPaint, which
            // the labels are drawn with.
            legendTextPaint.getTextBounds(price, 0, price.length(), bounds);
            int priceRulerWidth = bounds.height();

            DecimalFormat decimalFormat = createDecimalFormat(decimalPlaces);
            canvas.drawText(decimalFormat.format(minPriceAxis), 10, bottomLineY - 5, axisTextPaint);
            canvas.drawText(
                    decimalFormat.format(priceAxis2), 10, fourthLineY + priceRulerWidth / 2, axisTextPaint);
            canvas.drawText(
                    decimalFormat.format(priceAxis3), 10, thirdLineY + priceRulerWidth / 2, axisTextPaint);
            canvas.drawText(
                    decimalFormat.format(priceAxis4), 10, secondLineY + priceRulerWidth / 2, axisTextPaint);
            canvas.drawText(
                    decimalFormat.format(maxPriceAxis), 10, topLineY + 5 + priceRulerWidth, axisTextPaint);
        }
    }

    /**
     * Mirrors drawPriceAxis on the right edge. Each value is divided by 10000 to match the 万元
     * title and formatted with one decimal, so 1,234,567 shows as 123.5.
     */
    private void drawMoneyAxis(Canvas canvas, int viewWidth) {
        if (hasMoneyData()) {
            // 以万元为单位显示
            axisTextPaint.setTextSize(axisTextSize);
            axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            Rect bounds = new Rect();
            String amount = "450";
            legendTextPaint.getTextBounds(amount, 0, amount.length(), bounds);
            int amountRulerWidth = bounds.height();

            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            canvas.drawText(
                    decimalFormat.format(minMoneyAxis / 10000),
                    viewWidth - 10,
                    bottomLineY - 5,
                    axisTextPaint);
            canvas.drawText(
                    decimalFormat.format(moneyAxis2 / 10000),
                    viewWidth - 10,
                    fourthLineY + amountRulerWidth / 2,
                    axisTextPaint);
            canvas.drawText(
                    decimalFormat.format(moneyAxis3 / 10000),
                    viewWidth - 10,
                    thirdLineY + amountRulerWidth / 2,
                    axisTextPaint);
            canvas.drawText(
                    decimalFormat.format(moneyAxis4 / 10000),
                    viewWidth - 10,
                    secondLineY + amountRulerWidth / 2,
                    axisTextPaint);
            canvas.drawText(
                    decimalFormat.format(maxMoneyAxis / 10000),
                    viewWidth - 10,
                    topLineY + 5 + amountRulerWidth,
                    axisTextPaint);
        }
    }

    /**
     * Draws one series over the visible window as connected segments spread across the full width,
     * with xStep = width / (points - 1). For dayCount 5, 10 or 20, the size > 1 guard keeps that
     * divisor non-zero. For example, width 1000 and 20 points give a step of about 52.6, placing
     * the last point at x 1000. An unknown type returns before clearing or drawing anything.
     */
    private void drawPolyline(Canvas canvas, int viewWidth, int type) {
        if (historyData != null && historyData.getKlineList() != null && historyData.getKlineList().size() > 1) {
            int drawTotalLen;
            if (dayCount <= historyData.getKlineList().size()) {
                drawTotalLen = dayCount;
            } else {
                drawTotalLen = historyData.getKlineList().size();
            }
            // The point count is passed to the listener so it can match its own indexing to the
            // drawn points.
            drawData.drawTotalLen = drawTotalLen;
            float xStep = (float) viewWidth / (float) (drawTotalLen - 1);
            switch (type) {
                case 1001:// 股价
                    // Only this series' list is cleared before refilling, so repeated draws do not
                    // pile up points and the other series keep theirs.
                    drawData.stockPriceArray.clear();
                    break;
                case 1002:// 净流入
                    drawData.netCapitalInflowArray.clear();
                    break;
                case 1003:// 行业平均
                    drawData.industryAverageNetInflowArray.clear();
                    break;
                default:
                    return;
            }
            int visibleStartIndex = getVisibleStartIndex();
            for (int j = visibleStartIndex; j < historyData.getKlineList().size() - 1; j++) {
                HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean beforeKlineItem =
                        historyData.getKlineList().get(j);
                HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean afterKlineItem =
                        historyData.getKlineList().get(j + 1);
                // 绘图区高度
                float baseLineValue = bottomLineY - topLineY;
                float startX = (j - visibleStartIndex) * xStep;
                float stopX = (j + 1 - visibleStartIndex) * xStep;
                float beforeY;
                float afterY;
                double minValue;
                double maxValue;
                double beforeValue;
                double afterValue;
                switch (type) {
                    case 1001:// 股价
                        linePaint.setColor(priceLineColor);
                        minValue = minPriceAxis;
                        maxValue = maxPriceAxis;
                        beforeValue = TPDouble.parseDouble(beforeKlineItem.getPrice());
                        afterValue = TPDouble.parseDouble(afterKlineItem.getPrice());
                        break;
                    case 1002:// 净流入
                        linePaint.setColor(moneyLineColor);
                        minValue = minMoneyAxis;
                        maxValue = maxMoneyAxis;
                        beforeValue = TPDouble.parseDouble(beforeKlineItem.getMainNetIn());
                        afterValue = TPDouble.parseDouble(afterKlineItem.getMainNetIn());
                        break;
                    case 1003:// 行业平均
                        linePaint.setColor(industryLineColor);
                        minValue = minMoneyAxis;
                        maxValue = maxMoneyAxis;
                        beforeValue = TPDouble.parseDouble(beforeKlineItem.getAvgIn());
                        afterValue = TPDouble.parseDouble(afterKlineItem.getAvgIn());
                        break;
                    default:
                        return;
                }
                // Maps each value to y = bottom - plotHeight * (v - min) / (max - min). For
                // example, axes 9.75 to 12.25 on a 300 px plot with its bottom line at 340 put a
                // price of 11 at 190, the middle grid line.
                beforeY = bottomLineY - (float) (baseLineValue * ((beforeValue - minValue) / (maxValue - minValue)));
                afterY = bottomLineY - (float) (baseLineValue * ((afterValue - minValue) / (maxValue - minValue)));
                // A flat series makes the divisor zero, so the computed Y is replaced: all-zero
                // values sit on the bottom line and a constant non-zero value on the middle line.
                if (maxValue == 0 && minValue == 0) {
                    afterY = beforeY = bottomLineY;
                } else if (maxValue - minValue == 0 && maxValue != 0 && minValue != 0) {
                    afterY = beforeY = (bottomLineY + topLineY) / 2f;
                }
                // 画行业平均线
                boolean drawLine = true;
                // Industry-average segments are stroked only when a name is set, but their points
                // are still recorded; price and inflow segments are always stroked.
                if (type == 1003 && !hasStockName()) {
                    drawLine = false;
                }
                // 股价线和净流入线
                if (type != 1003) {
                    drawLine = true;
                }

                if (drawLine) {
                    canvas.drawLine(startX, beforeY, stopX, afterY, linePaint);
                }

                // Each segment records its start point and the last segment also records its end,
                // so each list ends up with one point per visible day.
                switch (type) {
                    case 1001:// 股价
                        drawData.stockPriceArray.add(new PointF(startX, beforeY));
                        if (j == historyData.getKlineList().size() - 2) {
                            drawData.stockPriceArray.add(new PointF(stopX, afterY));
                        }
                        break;
                    case 1002:// 净流入
                        drawData.netCapitalInflowArray.add(new PointF(startX, beforeY));
                        if (j == historyData.getKlineList().size() - 2) {
                            drawData.netCapitalInflowArray.add(new PointF(stopX, afterY));
                        }
                        break;
                    case 1003:// 行业平均
                        drawData.industryAverageNetInflowArray.add(new PointF(startX, beforeY));
                        if (j == historyData.getKlineList().size() - 2) {
                            drawData.industryAverageNetInflowArray.add(new PointF(stopX, afterY));
                        }
                        break;
                }
            }
        }
    }

    /**
     * The hit area runs from legendLeftX to the right edge across the bottom 15% of the last drawn
     * size. Board mode has no industry toggle, so taps there are ignored.
     */
    private void handleClick(float x, float y) {
        RectF rectF = new RectF();
        rectF.top = viewHeight * 0.85f;
        rectF.bottom = viewHeight;
        rectF.left = legendLeftX;
        rectF.right = viewWidth;
        if (isBoardMode || x < rectF.left || x > rectF.right || y < rectF.top || y > rectF.bottom) {
            return;
        }
        QLog.de("HistoryFundingTrendView", "点击的是行业平均");
        // The money range includes the average values only while they are shown, so toggling must
        // rebuild the ranges before redrawing.
        isIndustryAverageShown = !isIndustryAverageShown;
        // 修改数据后，需要刷新view
        updateDrawingData();
        invalidate();
    }

    /**
     * A value of 2 gives two decimals; 3 and every other value give three.
     */
    private DecimalFormat createDecimalFormat(int decimalPlaces) {
        DecimalFormat decimalFormat;
        if (decimalPlaces == 3) {
            decimalFormat = new DecimalFormat("#0.000");
        } else if (decimalPlaces == 2) {
            decimalFormat = new DecimalFormat("#0.00");
        } else {
            decimalFormat = new DecimalFormat("#0.000");
        }
        return decimalFormat;
    }

    /**
     * Stays false until updateDrawingData has replaced every sentinel with a computed axis value.
     */
    private boolean hasPriceData() {
        return Double.MIN_VALUE != this.minPriceAxis
                && Double.MIN_VALUE != this.priceAxis2
                && Double.MIN_VALUE != this.priceAxis3
                && Double.MIN_VALUE != this.priceAxis4
                && Double.MIN_VALUE != this.maxPriceAxis;
    }

    private boolean hasMoneyData() {
        return Double.MIN_VALUE != this.minMoneyAxis
                && Double.MIN_VALUE != this.moneyAxis2
                && Double.MIN_VALUE != this.moneyAxis3
                && Double.MIN_VALUE != this.moneyAxis4
                && Double.MIN_VALUE != this.maxMoneyAxis;
    }

    /**
     * Returns the index of the first visible record, clamped to 0 when the list is shorter than
     * the window. For example, 8 records with dayCount 10 start at 0, and 30 records with dayCount
     * 5 start at 25. A dayCount other than 5, 10 or 20 returns the list size, leaving the window
     * empty.
     */
    private int getVisibleStartIndex() {
        if (historyData == null || historyData.getKlineList() == null) {
            return 0;
        }
        int originSize = historyData.getKlineList().size();
        int startIndex;
        switch (dayCount) {
            case 5:
                startIndex = originSize - 5;
                break;
            case 10:
                startIndex = originSize - 10;
                break;
            case 20:
                startIndex = originSize - 20;
                break;
            default:
                startIndex = originSize;
                break;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        return startIndex;
    }

    /**
     * Is true with a single record, although drawPolyline needs at least two to draw any segment.
     */
    private boolean hasData() {
        return historyData != null && historyData.getKlineList() != null && historyData.getKlineList().size() > 0;
    }

    private boolean hasStockName() {
        return stockName != null && !stockName.equals("");
    }

    /**
     * Reads all skin colours again and applies them to the fixed-colour paints; line and legend
     * sample colours come from the fields at each draw. It does not call invalidate, so the change
     * shows on the next draw.
     */
    public void updateSkinColors() {

        priceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
        moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
        industryLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_industry_average_line_color);
        borderLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);

        bottomCircleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_bottom_circle_color);
        gridPaint.setColor(borderLineColor);
        axisTextPaint.setColor(labelTextColor);
        legendTextPaint.setColor(0xFF9599A1);
        bottomLegendPaint.setColor(borderLineColor);

    }

    // 折线绘制完成回调
    private IDrawPolylineFinish drawFinishListener;

    public void setDrawFinishListener(IDrawPolylineFinish listener) {
        this.drawFinishListener = listener;
    }

    /**
     * Receives the shared draw data after the polylines for a frame are drawn.
     */
    interface IDrawPolylineFinish {
        void onDrawFinish(HsHistoryFundTrendDrawData drawData);
    }
}
