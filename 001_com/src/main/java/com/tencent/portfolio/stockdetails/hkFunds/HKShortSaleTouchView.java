/*
 * Draws the touch crosshair and a floating data label over a short-sale ratio chart.
 * drawTouchLines reads HKShortSaleDrawData from mGestureRectCallback and clamps mPosX into the
 * graph rectangle. It then finds the plotted point whose zone holds mPosX, marks that point and
 * the matching closing-price point, and passes the matching HKShortSaleItem and its predecessor to
 * drawLabel. drawLabel sizes a box from text metrics, pins it to one side of the graph, and fills
 * it with six caption and value rows built by the format helpers. Colors come from the skin at
 * construction and again in refreshColors, and both paints are shared fields whose state carries
 * over between calls.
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

public class HKShortSaleTouchView extends QQStockBaseTouchView {

    private static final String TAG = "HKShortSaleTouchView";

    /**
     * Dot colors for the touched ratio point and closing-price point, read from the same skin
     * entries as the chart series so the markers match.
     */
    private int holdingLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color);
    private int closingPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_closing_price_line_color);

    /**
     * Shared by the crosshair, the dots and the label background, so each use sets its own color
     * before drawing.
     */
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int labelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);

    public HKShortSaleTouchView(Context context) {
        super(context);
    }

    public HKShortSaleTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKShortSaleTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getCurrentTaskName() {
        // Fixed key this view hands to the base touch view.
        return "hk_short_sale_ratio_touch_line_time";
    }

    @Override
    public void drawTouchLines(Canvas canvas) {
        linePaint.setColor(touchLineColor);
        // Reset on every call because a hit leaves the stroke width at 6 from the dot drawing.
        linePaint.setStrokeWidth(2);
        // The instanceof check guards the cast below; with no callback, no data or another data
        // type, nothing is drawn.
        if (mGestureRectCallback != null && mGestureRectCallback.getGraphData() != null && mGestureRectCallback.getGraphData() instanceof HKShortSaleDrawData) {
            HKShortSaleDrawData drawData = (HKShortSaleDrawData) mGestureRectCallback.getGraphData();
            Rect graphRect = mGestureRectCallback.getGestureRect();
            // Clamps mPosX to the graph, so a drag past either edge still picks the first or last
            // point.
            if (mPosX < graphRect.left) {
                mPosX = graphRect.left;
            }
            if (mPosX > graphRect.right) {
                mPosX = graphRect.right;
            }
            List<PointF> shortSaleRatioArray = drawData.shortSaleRatioArray;
            // The hit zone half-width comes from the spacing of the first two points, so a list of
            // zero or one point draws nothing.
            if (shortSaleRatioArray.size() >= 2) {
                // Points at x=100 and x=140 give width 20, so a touch anywhere in 80..120 selects
                // the point at 100. A touch exactly on a shared boundary matches the earlier point
                // first.
                float width = (shortSaleRatioArray.get(1).x - shortSaleRatioArray.get(0).x) / 2f;
                for (int i = 0; i < shortSaleRatioArray.size(); i++) {
                    PointF point = shortSaleRatioArray.get(i);
                    if (mPosX >= point.x - width && mPosX <= point.x + width) {
                        // Vertical then horizontal line through the selected point, spanning the
                        // whole graph rectangle.
                        canvas.drawLine(point.x, graphRect.top, point.x, graphRect.bottom, linePaint);
                        canvas.drawLine(graphRect.left, point.y, graphRect.right, point.y, linePaint);
                        linePaint.setStyle(Paint.Style.FILL);
                        linePaint.setStrokeWidth(6);
                        linePaint.setColor(holdingLineColor);
                        canvas.drawCircle(point.x, point.y, 6, linePaint);
                        linePaint.setColor(closingPriceLineColor);
                        // closingPriceArray is read at the same index i, so it must hold at least
                        // as many points as shortSaleRatioArray, in the same order.
                        PointF closePoint = drawData.closingPriceArray.get(i);
                        canvas.drawCircle(closePoint.x, closePoint.y, 6, linePaint);
                        //draw label content
                        try {
                            // With 20 points, i from 0 to 9 puts the label on the right and i from
                            // 10 to 19 puts it on the left, keeping the box on the half away from
                            // the touched point.
                            boolean bLabelRight = i * 2 < shortSaleRatioArray.size();
                            // Aligns the tail of shareholdingRatio.shortSaleArray with the plotted points,
                            // so only the last size() items are shown. For example, with 30 items
                            // and 20 points, i = 0 maps to item 10. Index 0 has no earlier item,
                            // so it gets no change value.
                            int index = drawData.shareholdingRatio.shortSaleArray.size() - shortSaleRatioArray.size() + i;
                            if (index == 0) {
                                drawLabel(canvas, graphRect, drawData.shareholdingRatio.shortSaleArray.get(index), null, bLabelRight);
                            } else {
                                drawLabel(canvas, graphRect, drawData.shareholdingRatio.shortSaleArray.get(index), drawData.shareholdingRatio.shortSaleArray.get(index - 1), bLabelRight);
                            }
                            // Only the first point whose zone contains mPosX is drawn. Both the
                            // normal path and the failed-label path stop here.
                            return;
                        } catch (Exception e) {
                            // Any exception from the item lookup or label drawing is logged, and
                            // the frame ends with the crosshair and dots already drawn.
                            QLog.de(TAG, "drawTouchLabelContent cause exception!!!");
                            return;
                        }
                    }
                }
            }
        }
    }

    private void drawLabel(Canvas canvas, Rect graphRect, HKShortSaleItem item, HKShortSaleItem previousItem, boolean bLabelRight) {
        // Label text settings are set here each time because the close and change rows leave
        // textPaint recolored.
        textPaint.setTextSize(22f);
        textPaint.setColor(labelTextColor);
        linePaint.setColor(labelBgColor);
        float labelWidth = 0;
        float labelHeight = 0;
        //calc label width
        labelWidth += 20;
        // Width is 20 of padding on each side plus twice the measured width of one fixed sample
        // string, one share per column.
        labelWidth += textPaint.measureText("\u8fd9\u662f\u6700\u957f\u7684Str") * 2;
        labelWidth += 20;
        //calc label height
        Rect rect = new Rect();
        String testStr = "\u6536\u76d8\u4ef7";
        // Bounds of one fixed sample string set the row height used for every row's spacing.
        textPaint.getTextBounds(testStr, 0, testStr.length(), rect);
        int strHeight = rect.height();
        // Six rows start 20 below the top and are separated by five gaps of 14 (70 in all). The
        // sixth baseline lands at top + 90 + 6h, and the extra 40 leaves 20 under it.
        labelHeight += 70;
        labelHeight += 6 * strHeight;
        labelHeight += 40;
        //draw label bg
        RectF labelRect = new RectF();
        // The box is always anchored to the graph top and flush with either the right or the left
        // edge, never at the touch position.
        if (bLabelRight) {
            labelRect.right = graphRect.right;
            labelRect.left = graphRect.right - labelWidth;
            labelRect.top = graphRect.top;
            labelRect.bottom = graphRect.top + labelHeight;
        } else {
            labelRect.right = graphRect.left + labelWidth;
            labelRect.left = graphRect.left;
            labelRect.top = graphRect.top;
            labelRect.bottom = graphRect.top + labelHeight;
        }
        canvas.drawRect(labelRect, linePaint);
        //calc label data
        double modifyPercent = 0;
        // Change is a fraction of the previous close: closes of 10.0 then 10.5 give 0.05. It stays
        // 0 for the first item or if any field is missing.
        try {
            if (previousItem != null) {
                modifyPercent = (item.kLineItem.closePrice.doubleValue - previousItem.kLineItem.closePrice.doubleValue) / previousItem.kLineItem.closePrice.doubleValue;
            }
        } catch (Exception e) {
        }
        //draw label date
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Captions are left-aligned 10 in from the box edge, and each row's baseline steps down by
        // row height plus 14.
        float leftLabelTextX = labelRect.left + 10;
        float leftLabelTextY = labelRect.top + 20 + strHeight;
        canvas.drawText("\u65f6\u95f4", leftLabelTextX, leftLabelTextY, textPaint);
        leftLabelTextY += 14 + strHeight;
        canvas.drawText("\u5356\u7a7a\u6bd4\u4f8b", leftLabelTextX, leftLabelTextY, textPaint);
        leftLabelTextY += 14 + strHeight;
        canvas.drawText("\u5356\u7a7a\u80a1\u6570", leftLabelTextX, leftLabelTextY, textPaint);
        leftLabelTextY += 14 + strHeight;
        canvas.drawText("\u5f00\u76d8\u4ef7", leftLabelTextX, leftLabelTextY, textPaint);
        leftLabelTextY += 14 + strHeight;
        canvas.drawText("\u6536\u76d8\u4ef7", leftLabelTextX, leftLabelTextY, textPaint);
        leftLabelTextY += 14 + strHeight;
        canvas.drawText("\u6da8\u8dcc\u5e45", leftLabelTextX, leftLabelTextY, textPaint);
        //draw label value
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Values are right-aligned 10 in from the right edge on the same baselines as the
        // captions.
        float rightLabelTextX = labelRect.right - 10;
        float rightLabelTextY = labelRect.top + 20 + strHeight;
        canvas.drawText(formatDate(item), rightLabelTextX, rightLabelTextY, textPaint);
        rightLabelTextY += 14 + strHeight;
        // shortRatio is printed unscaled, with a sign and a "%" appended. So it is expected to
        // already be in percent units.
        canvas.drawText(formatSignedNumber(item.shortSaleItem.shortRatio) + "%", rightLabelTextX, rightLabelTextY, textPaint);
        rightLabelTextY += 14 + strHeight;
        canvas.drawText(formatHolding(item.shortSaleItem.shortShares), rightLabelTextX, rightLabelTextY, textPaint);
        rightLabelTextY += 14 + strHeight;
        // The open price is printed raw through String.valueOf, in the label text color.
        canvas.drawText(String.valueOf(item.kLineItem.openPrice.doubleValue), rightLabelTextX, rightLabelTextY, textPaint);
        rightLabelTextY += 14 + strHeight;
        // The close and change rows are colored by the sign of modifyPercent. textPaint keeps that
        // color until the next drawLabel resets it.
        int textColor = TextViewUtil.getColorByValue(modifyPercent);
        textPaint.setColor(textColor);
        canvas.drawText(String.valueOf(item.kLineItem.closePrice.doubleValue), rightLabelTextX, rightLabelTextY, textPaint);
        rightLabelTextY += 14 + strHeight;
        textColor = TextViewUtil.getColorByValue(modifyPercent);
        textPaint.setColor(textColor);
        canvas.drawText(formatPercent(modifyPercent), rightLabelTextX, rightLabelTextY, textPaint);
    }

    /**
     * Keeps at most two decimals and prefixes "+" only for positive values: 3.456 becomes "+3.46",
     * -1.2 stays "-1.2", and 0 gives "0".
     */
    private String formatSignedNumber(double value) {
        String result = "";
        try {
            DecimalFormat format = new DecimalFormat("#.##");
            result = format.format(value);
            if (value > 0) {
                result = "+" + result;
            }
        } catch (Exception e) {
            QLog.de(TAG, "formatMoney in HistoryFundTrendTouchView cause exception!");
        }
        return result;
    }

    /**
     * Scales a fraction to percent: 0.05 gives "+5%" and 0.01234 gives "+1.23%". Negative values
     * keep the minus sign from DecimalFormat.
     */
    private String formatPercent(double value) {
        String result = "";
        try {
            DecimalFormat format = new DecimalFormat("#.##");
            result = format.format(value * 100.0);
            if (value > 0) {
                result = "+" + result;
            }
            result += "%";
        } catch (Exception e) {
            QLog.de(TAG, "formatMoney in formatPercentValue cause exception!");
        }
        return result;
    }

    /**
     * Divides by 10000 and appends a fixed suffix, so 1234567 shares print as 123.46 plus the
     * suffix.
     */
    private String formatHolding(double value) {
        String result = "";
        try {
            DecimalFormat format = new DecimalFormat("#.##");
            result = format.format(value / 10000);
            result += "\u4e07";
        } catch (Exception e) {
            QLog.de(TAG, "formatStockHoldingValue cause exception!");
        }
        return result;
    }

    /**
     * A ten-character date loses its first five characters and keeps the last five. Any other
     * length, or a null item or date, gives "--".
     */
    private String formatDate(HKShortSaleItem item) {
        String result = "--";
        try {
            if (item != null && item.shortSaleItem.date != null && item.shortSaleItem.date.length() == 10) {
                result = item.shortSaleItem.date.substring(5);
            }
        } catch (Exception e) {
            QLog.de(TAG, "formatDataTimeStr: cause exception!!!");
        }
        return result;
    }

    /**
     * Re-reads all five skin colors. The draw methods read these fields on each call, so the new
     * colors show from the next draw on.
     */
    public void refreshColors() {
        //chart surface
        holdingLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color);
        closingPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_closing_price_line_color);

        //touch view
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
        labelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    }
}
