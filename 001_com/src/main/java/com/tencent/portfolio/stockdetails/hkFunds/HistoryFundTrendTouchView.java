/*
 * Draws the crosshair and detail label for the historical fund-flow chart while it is touched.
 * Everything drawn comes from the HistoryFundTrendDrawData and the gesture rectangle that the
 * gesture callback returns; without that data nothing is drawn. drawTouchLines clamps the touch x
 * into the rectangle and finds the money point whose hit band holds it. It then marks the same
 * index in each shown series and draws a label for the matching history entry. Colors are read
 * from the skin at construction and again in reloadColors.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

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
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryFundTrendTouchView extends QQStockBaseTouchView {
    private int moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
    private int stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
    private int mainNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_main_net_inflow_line_color);
    private int industryAverageLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_industry_average_line_color);

    /**
     * Shared by the lines, dots and label background; each draw sets its color before using it.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);

    public HistoryFundTrendTouchView(Context paramContext) {
        super(paramContext);
    }

    public HistoryFundTrendTouchView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public HistoryFundTrendTouchView(Context paramContext, AttributeSet paramAttributeSet,
                                     int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public void drawTouchLines(Canvas canvas) {
        // draw touch
        paint.setColor(touchLineColor);
        paint.setStrokeWidth(2.0f);
        if (mGestureRectCallback != null && mGestureRectCallback.getGraphData() != null &&
                mGestureRectCallback.getGraphData() instanceof HistoryFundTrendDrawData) {
            HistoryFundTrendDrawData drawData = (HistoryFundTrendDrawData)mGestureRectCallback.getGraphData();
            Rect panelRect = mGestureRectCallback.getGestureRect();

            // Clamping treats a touch beyond either side of the chart rectangle as a touch at that
            // edge.
            if (mPosX < panelRect.left) {
                mPosX = panelRect.left;
            }
            if (mPosX > panelRect.right) {
                mPosX = panelRect.right;
            }
            List<PointF> moneyPointArray = drawData.mTotalNetCapitalInflowArray;

            // At least two points are needed to get a spacing; with fewer points nothing is drawn.
            if (moneyPointArray.size() >= 2) {
                // 相邻两点间距的一半，作为触摸命中范围
                float triangleSize = (moneyPointArray.get(1).x - moneyPointArray.get(0).x)/2.0f;

                // Every point uses the band width taken from the first two points, so points 30px
                // apart give ±15px. The loop stops at the first match, so a touch on a shared
                // border picks the left point.
                for (int i = 0; i < moneyPointArray.size(); i++) {
                    PointF pointF = moneyPointArray.get(i);

                    if (mPosX >= pointF.x - triangleSize &&
                            mPosX <= pointF.x + triangleSize) {
                        // A vertical line spans the rectangle's height and a horizontal line spans
                        // its width, crossing at the point.
                        canvas.drawLine(pointF.x, panelRect.top, pointF.x, panelRect.bottom, paint);
                        canvas.drawLine(panelRect.left, pointF.y, panelRect.right, pointF.y, paint);

                        // Dots are filled circles of radius 6 in each series color. The price list
                        // is read with the same index i, and so are the main and industry lists
                        // when their flags are set, so each needs at least as many points as the
                        // money list.
                        paint.setStyle(Paint.Style.FILL);
                        paint.setStrokeWidth(6);
                        paint.setColor(moneyLineColor);
                        canvas.drawCircle(pointF.x, pointF.y, 3.0f * 2, paint);

                        paint.setColor(stockPriceLineColor);
                        PointF stockPriceOriginPoint = drawData.mStockPriceArray.get(i);
                        canvas.drawCircle(stockPriceOriginPoint.x, stockPriceOriginPoint.y, 3.0f * 2, paint);

                        if (drawData.mShowMainNetInflow) {
                            paint.setColor(mainNetInflowLineColor);
                            PointF mainForceOriginPoint = drawData.mNetCapitalInflowArray.get(i);
                            canvas.drawCircle(mainForceOriginPoint.x, mainForceOriginPoint.y, 3.0f * 2, paint);
                        }
                        if (drawData.mShowIndustryAverage) {
                            paint.setColor(industryAverageLineColor);
                            PointF aveOriginPoint = drawData.mIndustryAverageNetInflowArray.get(i);
                            canvas.drawCircle(aveOriginPoint.x, aveOriginPoint.y, 3.0f * 2, paint);
                        }

                        // draw touch panel
                        try {
                            // True for points in the left half: with 20 points, indices 0 to 9 put
                            // the label at the right edge and 10 to 19 at the left.
                            boolean alignRight = i * 2 < moneyPointArray.size();
                            // The points cover the last entries of the history list, so this
                            // offset maps point i to its entry: 60 entries and 20 points map i = 0
                            // to index 40. Errors here are only logged.
                            int originListIndex = drawData.fundHistoryTrendData.historyFundDataList.size() - moneyPointArray.size() + i;
                            drawTouchLabel(canvas, panelRect, drawData.fundHistoryTrendData.historyFundDataList.get(originListIndex), alignRight);
                        } catch (Exception e) {
                            QLog.de("FundTrendTouchView", "drawTouchLabelContent cause exception!!!");
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The box is twice the longest caption's width plus 20 on each side. Its height is five text
     * rows, four 14px gaps and 20 above and below, so 16px rows give 80 + 56 + 40 = 176. The box
     * hangs from the rectangle's top, at its right or left edge.
     */
    private void drawTouchLabel(Canvas paramCanvas, Rect rect, HKFundHistoryTrendData.HistoryFundData data, boolean alignRight) {
        textPaint.setTextSize(22);
        textPaint.setColor(touchLabelTextColor);

        paint.setColor(touchLabelBgColor);
        float textPadding = 10.0f;
        float lineSpace = 14.0f;
        float marginTB = 20.0f;
        float marginLR = 20.0f;
        float labelWidth = textPaint.measureText("行业平均净流入") * 2 + marginLR * 2;
        Rect labelRect = new Rect();
        textPaint.getTextBounds("行业平均净流入", 0,
                "行业平均净流入".length(), labelRect);
        int labelHeight = labelRect.height();
        float totalHeight = labelHeight * 5 + lineSpace * 4 + marginTB * 2;
        RectF drawRect = new RectF();

        if (alignRight) {
            drawRect.right = rect.right;
            drawRect.left = rect.right - labelWidth;
            drawRect.top = rect.top;
            drawRect.bottom = rect.top + totalHeight;
        } else {
            drawRect.right = rect.left + labelWidth;
            drawRect.left = rect.left;
            drawRect.top = rect.top;
            drawRect.bottom = rect.top + totalHeight;
        }
        // draw label rect
        paramCanvas.drawRect(drawRect, paint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        float tmpLeft = drawRect.left + textPadding;
        float tmpTop = drawRect.top + marginTB;
        // Row n has its baseline at the top margin plus one text height plus n pitches, where each
        // pitch is a gap plus a text height.
        float labelSegment = lineSpace + labelHeight;
        // draw label left content
        paramCanvas.drawText("时间", tmpLeft, tmpTop + labelHeight, textPaint);
        paramCanvas.drawText("当前价", tmpLeft, tmpTop + labelHeight + labelSegment, textPaint);
        paramCanvas.drawText("总资金净流入", tmpLeft, tmpTop + labelHeight + labelSegment * 2, textPaint);
        paramCanvas.drawText("主力资金净流入", tmpLeft, tmpTop + labelHeight + labelSegment * 3, textPaint);
        paramCanvas.drawText("行业平均净流入", tmpLeft, tmpTop + labelHeight + labelSegment * 4, textPaint);

        // draw label right content
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Values are right-aligned 10px inside the box's right edge, on the same baselines as the
        // captions.
        tmpLeft = drawRect.right - textPadding;
        paramCanvas.drawText(data.date, tmpLeft, tmpTop + labelHeight, textPaint);
        // The price is shown as is and unsigned; the three money rows are divided by 10000, signed
        // and colored by their own value.
        paramCanvas.drawText(formatMoneyWithSign(data.stockPrice, false), tmpLeft, tmpTop + labelHeight + labelSegment, textPaint);

        int moneyColor = TextViewUtil.getColorByValue(data.totalNetCapitalInflow);
        textPaint.setColor(moneyColor);
        paramCanvas.drawText(formatMoneyWithSign(data.totalNetCapitalInflow/10000.0, true), tmpLeft, tmpTop + labelHeight + labelSegment * 2, textPaint);

        moneyColor = TextViewUtil.getColorByValue(data.netCapitalInflow);
        textPaint.setColor(moneyColor);
        paramCanvas.drawText(formatMoneyWithSign(data.netCapitalInflow/10000.0, true), tmpLeft, tmpTop + labelHeight + labelSegment * 3, textPaint);

        moneyColor = TextViewUtil.getColorByValue(data.industryAverageNetInflow);
        textPaint.setColor(moneyColor);
        paramCanvas.drawText(formatMoneyWithSign(data.industryAverageNetInflow/10000.0, true), tmpLeft, tmpTop + labelHeight + labelSegment * 4, textPaint);
    }

    /**
     * Formats with up to two decimals and adds '+' only when sign is true and the value is
     * positive, so 2.5 gives "+2.5" or "2.5". A formatting error returns an empty string.
     */
    private String formatMoneyWithSign(double money, boolean sign) {
        String formatTempStr;
        try {
            DecimalFormat df = new DecimalFormat("0.##");
            formatTempStr = df.format(money);
            if (money > 0 && sign) {
                formatTempStr = "+" + formatTempStr;
            }
        } catch (Exception e) {
            formatTempStr = "";
            QLog.de("FundTrendTouchView", "formatMoney in HistoryFundTrendTouchView cause exception!");
        }

        return formatTempStr;
    }

    /**
     * Re-reads all seven skin colors. The new values show on the next draw, because each draw sets
     * the paint colors.
     */
    public void reloadColors() {
        moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
        stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
        mainNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_main_net_inflow_line_color);
        industryAverageLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_industry_average_line_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
        touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
        touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    }

    @Override
    public String getCurrentTaskName() {
        return "hk_fund_flow_history_trend_touch_line_time";
    }
}
