/*
 * Draws the touch crosshair and value label over the historical fund-flow trend chart. The base
 * class calls drawTouchLines, which reads the gesture rectangle and draw data through
 * mGestureRectCallback. It draws only when getGraphData returns an HsHistoryFundTrendDrawData. It
 * clamps the touch x into the rectangle and snaps it to the nearest net-inflow point. It then
 * draws crosshair lines and dots on each series and hands the matching kline entry to
 * drawTouchLabel, which fills a box with time, main net inflow, an optional industry average and
 * price. setHsPt switches the label between three and four rows, and reloadSkinColors refreshes
 * the colour fields that both drawing methods read.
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

import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.text.DecimalFormat;
import java.util.List;

class HistoryFundTrendTouchView extends QQStockBaseTouchView {
    private Paint linePaint;
    private TextPaint textPaint;
    /**
     * Colour fields are read from the skin once, at construction; reloadSkinColors reads them
     * again after a skin change.
     */
    private int stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
    private int moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
    private int industryAverageLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_industry_average_line_color);
    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    /**
     * When true, the label titles the price row "板块指数" (board index) instead of "股价" (stock price)
     * and leaves out the industry-average row.
     */
    private boolean isHsPt;

    public HistoryFundTrendTouchView(Context context) {
        super(context);
        this.linePaint = new Paint(1);
        this.textPaint = new TextPaint(1);
    }

    public HistoryFundTrendTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.linePaint = new Paint(1);
        this.textPaint = new TextPaint(1);
    }

    public HistoryFundTrendTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.linePaint = new Paint(1);
        this.textPaint = new TextPaint(1);
    }

    @Override // com.bravitro.portfolio.graph.touch.QQStockBaseTouchView
    public void drawTouchLines(Canvas canvas) {
        this.linePaint.setColor(this.touchLineColor);
        this.linePaint.setStrokeWidth(2.0f);
        // If the callback is missing or its data is of another type, nothing is drawn, so no
        // crosshair shows before the panel installs real draw data.
        if (mGestureRectCallback != null && mGestureRectCallback.getGraphData() != null && (mGestureRectCallback.getGraphData() instanceof HsHistoryFundTrendDrawData)) {
            HsHistoryFundTrendDrawData drawData = (HsHistoryFundTrendDrawData) mGestureRectCallback.getGraphData();
            Rect drawRect = mGestureRectCallback.getGestureRect();
            // Clamping keeps the crosshair inside the plot even when the finger moves past an
            // edge.
            if (this.mPosX < ((float) drawRect.left)) {
                this.mPosX = (float) drawRect.left;
            }
            if (this.mPosX > ((float) drawRect.right)) {
                this.mPosX = (float) drawRect.right;
            }
            List<PointF> fundInflows = drawData.netCapitalInflowArray;
            // At least two points are needed to measure the spacing; with zero or one point
            // nothing is drawn.
            if (fundInflows.size() >= 2) {
                // The gap between the first two points is used as the step for every point, so the
                // points must be evenly spaced. For example, points at x=100 and x=120 give
                // halfStep 10, and a touch at 115 matches only the point at 120. A touch at
                // exactly 110 matches both, and the lower index wins because the loop stops at the
                // first hit.
                float halfStep = (fundInflows.get(1).x - fundInflows.get(0).x) / 2.0f;
                int i = 0;
                while (true) {
                    if (i >= fundInflows.size()) {
                        break;
                    }
                    PointF currentPoint = fundInflows.get(i);
                    if (this.mPosX >= currentPoint.x - halfStep && this.mPosX <= currentPoint.x + halfStep) {
                        canvas.drawLine(currentPoint.x, (float) drawRect.top, currentPoint.x, (float) drawRect.bottom, this.linePaint);
                        canvas.drawLine((float) drawRect.left, currentPoint.y, (float) drawRect.right, currentPoint.y, this.linePaint);
                        // Style, width and colour are switched here for the dots. drawTouchLines
                        // resets the colour and width on its next call; drawTouchLabel then
                        // recolours the paint for the label background.
                        this.linePaint.setStyle(Paint.Style.FILL);
                        this.linePaint.setStrokeWidth(6.0f);
                        this.linePaint.setColor(this.moneyLineColor);
                        canvas.drawCircle(currentPoint.x, currentPoint.y, 6.0f, this.linePaint);
                        this.linePaint.setColor(this.stockPriceLineColor);
                        // The price list and, when shown, the industry-average list are read at
                        // the same index, so they must hold at least as many points as the inflow
                        // list.
                        PointF pricePoint = drawData.stockPriceArray.get(i);
                        canvas.drawCircle(pricePoint.x, pricePoint.y, 6.0f, this.linePaint);
                        if (drawData.showIndustryAverage) {
                            this.linePaint.setColor(this.industryAverageLineColor);
                            PointF avgPoint = drawData.industryAverageNetInflowArray.get(i);
                            canvas.drawCircle(avgPoint.x, avgPoint.y, 6.0f, this.linePaint);
                        }
                        // For example, with 20 points, i=9 gives 18 < 20 (left half), while i=10
                        // gives 20, which is not less than 20.
                        int adapter = i * 2;
                        try {
                            // The label goes to the right while the touched point lies in the left half
                            boolean header = adapter < fundInflows.size();
                            // The points cover only the newest entries of the kline list, so the
                            // index is offset from the tail. For example, 60 klines and 20 points
                            // map i=0 to entry 40 and i=19 to entry 59.
                            int klineIndex = (drawData.fundHistoryTrendData.getKlineList().size() - fundInflows.size()) + i;
                            drawTouchLabel(canvas, drawRect, (HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean) drawData.fundHistoryTrendData.getKlineList().get(klineIndex), drawData.decimalDigits, header, drawData.hasIndustryDate);
                            return;
                        } catch (Exception e) {
                            QLog.de("FundTrendTouchView", "drawTouchLabelContent cause exception!!!");
                            return;
                        }
                    } else {
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Called by the panel together with the trend view's board-mode switch, so the label layout
     * follows the chart mode.
     */
    public void setHsPt(boolean isHsPt) {
        this.isHsPt = isHsPt;
    }

    /**
     * isLeft true places the box against the right edge, and false places it against the left
     * edge. The box is always anchored at the top of the plot.
     */
    private void drawTouchLabel(Canvas canvas, Rect drawRect, HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean bean, int decimalDigits, boolean isLeft, boolean hasIndustryDate) {
        this.textPaint.setTextSize(22.0f);
        this.textPaint.setColor(this.touchLabelTextColor);
        this.linePaint.setColor(this.touchLabelBgColor);
        String txtPriceTitle = this.isHsPt ? "板块指数" : "股价";
        // The box width is twice the width of the longest title plus 40 px. This leaves room for a
        // right-aligned value column as wide as the titles.
        float padding = this.textPaint.measureText("行业平均净流入") * 2.0f + 20.0f + 20.0f;
        Rect tempRect = new Rect();
        this.textPaint.getTextBounds(txtPriceTitle, 0, txtPriceTitle.length(), tempRect);
        int textHeight = tempRect.height();
        // The height is rows × text height, plus 14 px between rows, plus 20 px above and below.
        // For example, with a text height of 16 and four rows: 64 + 42 + 40 = 146.
        float totalHeight = (this.isHsPt ? (float) (textHeight * 3) + 28.0f : (float) (textHeight * 4) + 42.0f) + 40.0f;
        RectF priceRect = new RectF();
        if (isLeft) {
            priceRect.right = (float) drawRect.right;
            priceRect.left = ((float) drawRect.right) - padding;
            priceRect.top = (float) drawRect.top;
            priceRect.bottom = ((float) drawRect.top) + totalHeight;
        } else {
            priceRect.right = ((float) drawRect.left) + padding;
            priceRect.left = (float) drawRect.left;
            priceRect.top = (float) drawRect.top;
            priceRect.bottom = ((float) drawRect.top) + totalHeight;
        }
        canvas.drawRect(priceRect, this.linePaint);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        float x = priceRect.left + 10.0f;
        // The rows are placed at top+20+h and then step down by 14+h. With h=16 they fall at 36,
        // 66, 96 and 126, which leaves 20 px below the last row in the 146 px box.
        float y = priceRect.top + 20.0f + ((float) textHeight);
        canvas.drawText("时间", x, y, this.textPaint);
        float y2 = y + 14.0f + ((float) textHeight);
        canvas.drawText("主力净流入", x, y2, this.textPaint);
        float y3 = y2 + 14.0f + ((float) textHeight);
        // In board mode the price row takes the place of the industry row, directly under the
        // main-inflow row.
        float y4 = (this.isHsPt ? y2 : y3) + 14.0f + ((float) textHeight);
        if (!this.isHsPt) {
            canvas.drawText("行业平均净流入", x, y3, this.textPaint);
        }
        canvas.drawText(txtPriceTitle, x, y4, this.textPaint);
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        float xRight = priceRect.right - 10.0f;
        this.textPaint.setColor(this.touchLabelTextColor);
        canvas.drawText(formatShortDate(bean.getDate()), xRight, y, this.textPaint);
        // The colour comes from the sign of the value through TextViewUtil. The value is shown
        // divided by 10000, with a "+" added when it is positive.
        int moneyColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(bean.getMainNetIn()));
        this.textPaint.setColor(moneyColor);
        canvas.drawText(formatMoney(TPDouble.parseDouble(bean.getMainNetIn()) / 10000.0d, true), xRight, y2, this.textPaint);
        if (!this.isHsPt) {
            // Without industry data the row still shows a "--" placeholder in the plain text
            // colour, so the row count matches the box height.
            if (hasIndustryDate) {
                int avgColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(bean.getAvgIn()));
                this.textPaint.setColor(avgColor);
                canvas.drawText(formatMoney(TPDouble.parseDouble(bean.getAvgIn()) / 10000.0d, true), xRight, y3, this.textPaint);
            } else {
                this.textPaint.setColor(this.touchLabelTextColor);
                canvas.drawText("--", xRight, y3, this.textPaint);
            }
        }
        this.textPaint.setColor(this.touchLabelTextColor);
        // The price string is parsed and reformatted to the stock's decimalDigits, which the draw
        // data carries with a default of 2.
        canvas.drawText(TNumber.stringToNumberWithDotNum(bean.getPrice(), decimalDigits).toString(), xRight, y4, this.textPaint);
    }

    private String formatMoney(double value, boolean needPositiveSign) {
        try {
            // "0.#" keeps at most one decimal and no trailing zero. For example, 12.34 becomes
            // "12.3", 5.0 becomes "5" and 0.5 becomes "0.5".
            String result = new DecimalFormat("0.#").format(value);
            // Zero, negative and NaN values get no "+"; negatives already carry their own minus
            // sign from DecimalFormat.
            if (!(value > 0.0d) || !needPositiveSign) {
                return result;
            }
            return "+" + result;
        } catch (Exception e) {
            QLog.de("FundTrendTouchView", "formatMoney in HistoryFundTrendTouchView cause exception!");
            return "";
        }
    }

    /**
     * A ten-character date such as yyyy-MM-dd is cut to its last five characters (MM-dd). Null and
     * any other length are returned unchanged.
     */
    private String formatShortDate(String fullDate) {
        if (fullDate == null) {
            return fullDate;
        }
        if (fullDate.length() == 10) {
            return fullDate.substring(5);
        }
        return fullDate;
    }

    /**
     * Only the fields are updated; the paints pick up the new colours on the next touch draw.
     */
    public void reloadSkinColors() {
        this.stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
        this.moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
        this.industryAverageLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_industry_average_line_color);
        this.touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
        this.touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
        this.touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    }

    @Override // com.bravitro.portfolio.graph.touch.QQStockBaseTouchView
    public String getCurrentTaskName() {
        return "hs_fund_flow_history_trend_touch_line_time";
    }
}
