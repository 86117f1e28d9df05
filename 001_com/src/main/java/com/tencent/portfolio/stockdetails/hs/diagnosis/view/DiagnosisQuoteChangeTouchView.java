/*
 * Touch overlay for a three-line quote-change chart (stock, industry, index). Each draw pulls the
 * graph data and chart rectangle from the base class's mGestureRectCallback and clamps the touch x
 * into that rectangle. It then finds the point column whose band holds the touch, draws a vertical
 * line and one dot per series there, and draws a label box with that day's date and three
 * percentages. One linePaint is shared by all of these steps, so each step sets the color, and
 * where needed the style, just before it draws.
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

import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

import java.util.List;

public class DiagnosisQuoteChangeTouchView extends QQStockBaseTouchView {

    /**
     * Resolved once at class initialization and shared by every instance.
     */
    private static final int stockLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_line_color);
    private static final int industryLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_industry_line_color);
    private static final int indexLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_index_line_color);

    private static final int touchLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_line_color);
    private static final int touchLabelBgColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_color);
    private static final int touchLabelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_text_color);

    /**
     * Reused for the touch line, the three dots and the label background. The FILL style set for
     * the dots stays on this paint afterwards.
     */
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public DiagnosisQuoteChangeTouchView(Context context) {
        super(context);
    }

    public DiagnosisQuoteChangeTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagnosisQuoteChangeTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawTouchLines(Canvas canvas) {

        // Set before the early returns so the vertical line always starts at width 2. This also
        // resets the width of 6 left over from the previous hit.
        linePaint.setColor(touchLineColor);
        linePaint.setStrokeWidth(2);

        // Only DiagnosisQuoteChangeDrawData is understood; any other graph type draws nothing.
        if (mGestureRectCallback == null || mGestureRectCallback.getGraphData() == null
                || !(mGestureRectCallback.getGraphData() instanceof DiagnosisQuoteChangeDrawData)) {
            return;
        }

        DiagnosisQuoteChangeDrawData drawData = (DiagnosisQuoteChangeDrawData) mGestureRectCallback.getGraphData();
        Rect chartRect = mGestureRectCallback.getGestureRect();

        // 限制触摸位置在图表范围内
        if (mPosX < chartRect.left) {
            // The clamp is written back into mPosX, so a drag past either edge highlights the
            // first or last column.
            mPosX = chartRect.left;
        }
        if (mPosX > chartRect.right) {
            mPosX = chartRect.right;
        }

        // All three point lists and the daily line must exist before anything is drawn.
        if (drawData == null
                || drawData.firstPoints == null
                || drawData.secondPoints == null
                || drawData.thirdPoints == null
                || drawData.techData == null
                || drawData.techData.getZdfLine() == null) {
            return;
        }

        // Placeholder shown on the stock row when no stock data is attached.
        String stockName = drawData.stockData != null ? drawData.stockData.mStockName : "个股名称";

        // 计算最接近的数据点索引
        List<PointF> points = drawData.firstPoints;
        // Two points are needed to derive the column spacing.
        if (points.size() < 2) {
            return;
        }

        // Spacing comes from the first two points and each point owns half that width on either
        // side. Example: x=100 and x=120 give 20, so point 0 covers 90..110 and point 1 covers
        // 110..130. The loop stops at the first band that matches, so x=110 resolves to point 0.
        float pointWidth = points.get(1).x - points.get(0).x;
        for (int i = 0; i < points.size(); i++) {
            PointF pt = points.get(i);
            float left = pt.x - pointWidth / 2;
            float right = pt.x + pointWidth / 2;

            if (mPosX >= left && mPosX <= right) {
                // 绘制竖线
                canvas.drawLine(pt.x, chartRect.top, pt.x, chartRect.bottom, linePaint);

                // 绘制数据点标记
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setStrokeWidth(6);
                linePaint.setColor(stockLineColor);
                canvas.drawCircle(pt.x, pt.y, 6, linePaint);

                linePaint.setColor(industryLineColor);
                // The same index i selects the matching column in the industry and index series.
                PointF industryPt = drawData.secondPoints.get(i);
                canvas.drawCircle(industryPt.x, industryPt.y, 6, linePaint);

                linePaint.setColor(indexLineColor);
                PointF indexPt = drawData.thirdPoints.get(i);
                canvas.drawCircle(indexPt.x, indexPt.y, 6, linePaint);

                // 绘制小浮标（在左上角或右上角）
                try {
                    // True when the touched column is in the left half, which puts the label at
                    // the right edge. Example: with 10 points, i=4 gives 8<10, so the label goes
                    // right. i=5 gives 10<10 false, so the label goes left.
                    boolean isLeft = i * 2 < points.size();
                    int totalDays = drawData.techData.getZdfLine().size();
                    // The points may cover only the tail of the daily line, and the offset maps a
                    // column back to its entry. Example: 60 days and 20 points give offset 40, so
                    // i=3 reads entry 43.
                    int dataOffset = totalDays - points.size();
                    int actualIndex = dataOffset + i;
                    HSDiagnosisTechnologyData.ZdfLineBean currentData =
                            drawData.techData.getZdfLine().get(actualIndex);
                    drawTouchLabel(canvas, chartRect, currentData, isLeft, stockName);
                } catch (Exception e) {
                    // A failure here loses only the label; the line and dots are already drawn.
                    QLog.de("QuoteChangeTouchView", "drawTouchLabelContent cause exception!!!");
                }
                // Only one column is highlighted per draw.
                break;
            }
        }
    }

    /**
     * 绘制小浮标
     */
    private void drawTouchLabel(Canvas canvas, Rect chartRect,
                                HSDiagnosisTechnologyData.ZdfLineBean currentData,
                                boolean isLeft, String stockName) {

        // Text size in pixels; the spacing values below are raw pixels too.
        float topLabelTextSize = 22;
        textPaint.setTextSize(topLabelTextSize);
        textPaint.setColor(touchLabelTextColor);

        // 计算小浮标的尺寸
        linePaint.setColor(touchLabelBgColor);

        // The box width comes from the measured width of this fixed text, not from the values
        // shown. Example: a text width of 80 gives a startMargin of 112 and a width of
        // 112*2+20+20=264.
        float textWidth = textPaint.measureText("上证指数");
        float startMargin = textWidth * 1.4f;
        float leftRightMargin = 20;
        float rightStartMargin = 20;
        float labelRectWidth = startMargin * 2 + leftRightMargin + rightStartMargin;

        Rect textRect = new Rect();
        textPaint.getTextBounds("上证指数", 0, 4, textRect);
        float textHeight = textRect.height();
        float textSpace = 14;
        // Four rows, three gaps of 14, and 40 of padding, 20 of which sits above the first
        // baseline. Example: textHeight 16 gives 64+42+40=146.
        float labelRectHeight = (textHeight * 4) + (textSpace * 3) + 40;

        // 绘制小浮标背景矩形
        RectF labelRectangle = new RectF();
        // The box sits on the side opposite the touched half, anchored to the chart's top edge.
        if (isLeft) {
            labelRectangle.right = chartRect.right;
            labelRectangle.left = chartRect.right - labelRectWidth;
            labelRectangle.top = chartRect.top;
            labelRectangle.bottom = chartRect.top + labelRectHeight;
        } else {
            labelRectangle.right = chartRect.left + labelRectWidth;
            labelRectangle.left = chartRect.left;
            labelRectangle.top = chartRect.top;
            labelRectangle.bottom = chartRect.top + labelRectHeight;
        }

        // Drawn filled because linePaint still carries the FILL style set for the dots.
        canvas.drawRect(labelRectangle, linePaint);

        // 绘制小浮标文字
        textPaint.setTextAlign(Paint.Align.LEFT);

        // 日期
        float topDateTextY = labelRectangle.top + 20 + textHeight;
        // Labels start half the margin (10 px) in from the box's left edge. Each later row moves
        // down by textSpace plus textHeight.
        float topDateTextX = labelRectangle.left + leftRightMargin / 2;
        canvas.drawText("日期", topDateTextX, topDateTextY, textPaint);

        // 个股名称
        float topTimeTextY = topDateTextY + textSpace + textHeight;
        float topTimeTextX = labelRectangle.left + leftRightMargin / 2;
        canvas.drawText(stockName, topTimeTextX, topTimeTextY, textPaint);

        // 所属行业
        float topPriceTextY = topTimeTextY + textSpace + textHeight;
        float topPriceTextX = labelRectangle.left + leftRightMargin / 2;
        canvas.drawText("所属行业", topPriceTextX, topPriceTextY, textPaint);

        // 上证指数
        float topVolTextY = topPriceTextY + textSpace + textHeight;
        float topVolTextX = labelRectangle.left + leftRightMargin / 2;
        canvas.drawText("上证指数", topVolTextX, topVolTextY, textPaint);

        // 靠右对齐的内容
        textPaint.setTextAlign(Paint.Align.RIGHT);

        // Values are right-aligned 10 px inside the right edge and reuse each row's baseline, so
        // each value lines up with its label.
        topDateTextX = labelRectangle.right - leftRightMargin / 2;
        canvas.drawText(currentData.getDate(), topDateTextX, topDateTextY, textPaint);

        topTimeTextX = labelRectangle.right - leftRightMargin / 2;
        // The stock's own change appears on the row titled with the stock name.
        canvas.drawText(formatPercent(currentData.getStockZdf()), topTimeTextX, topTimeTextY, textPaint);

        topPriceTextX = labelRectangle.right - leftRightMargin / 2;
        canvas.drawText(formatPercent(currentData.getBoardZdf()), topPriceTextX, topPriceTextY, textPaint);

        topVolTextX = labelRectangle.right - leftRightMargin / 2;
        canvas.drawText(formatPercent(currentData.getMarketZdf()), topVolTextX, topVolTextY, textPaint);
    }

    /**
     * 格式化百分比
     */
    private String formatPercent(double value) {
        // Passes a scale of 2 to NumberUtil.setScales and appends a percent sign.
        return NumberUtil.setScales(value, 2) + "%";
    }

    @Override
    public String getCurrentTaskName() {
        // Constant name this view reports to its base class.
        return "diagnosis_quote_change_touch_line_time";
    }
}
