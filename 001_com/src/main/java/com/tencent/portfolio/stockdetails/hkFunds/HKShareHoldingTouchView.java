/*
 * Draws the crosshair and value label over the shareholding chart while it is touched.
 * drawTouchLines takes the HKShareHoldingDrawData from the gesture callback and clamps the touch x
 * into the gesture rectangle. It then finds the holding point whose column contains that x, marks
 * it and the matching closing-price point, and calls drawTouchLabel with that day's item and the
 * one before. The label draws six captions on the left and their values on the right, using the
 * format helpers below. Colors come from the current skin at construction and again from
 * updateColors.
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

public class HKShareHoldingTouchView extends QQStockBaseTouchView {

    public HKShareHoldingTouchView(Context context) {
        super(context);
    }

    public HKShareHoldingTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKShareHoldingTouchView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These five colors are cached from the skin when the view is built; after a skin change they
     * stay stale until updateColors is called.
     */
    private int holdingLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color);
    private int closingPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_closing_price_line_color);

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int labelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);

    @Override
    public void drawTouchLines(Canvas canvas) {
        // Color and width are set again on every call because the markers and the label background
        // below change them on this shared paint.
        paint.setColor(touchLineColor);
        paint.setStrokeWidth(2f);

        // Nothing is drawn until the panel installs a callback whose data is a
        // HKShareHoldingDrawData; the panel's first callback returns null.
        if (mGestureRectCallback == null || mGestureRectCallback.getGraphData() == null
                || !(mGestureRectCallback.getGraphData() instanceof HKShareHoldingDrawData)) {
            return;
        }

        HKShareHoldingDrawData drawData = (HKShareHoldingDrawData) (mGestureRectCallback.getGraphData());

        Rect rect = mGestureRectCallback.getGestureRect();

        // Clamps the touch x into the gesture rectangle. mPosX is a field, so the clamped value is
        // what stays stored.
        if (mPosX < rect.left) {
            mPosX = rect.left;
        }

        if (mPosX > rect.right) {
            mPosX = rect.right;
        }

        List<PointF> stockHoldingArray = drawData.stockHoldingArray;


        // Two points are needed to derive the column width from their spacing.
        if (stockHoldingArray.size() < 2) {
            return;
        }

        // Half the spacing of the first two points is the hit range of every point. For example,
        // points at x=100 and x=140 give step 20, so a touch at x=125 falls in the second point's
        // range of 120 to 160.
        float step = (stockHoldingArray.get(1).x - stockHoldingArray.get(0).x) / 2.f;

        for (int i = 0; i < stockHoldingArray.size(); i++) {
            PointF point = stockHoldingArray.get(i);
            // A touch exactly on a boundary fits two ranges; the loop takes the earlier point and
            // stops.
            if (mPosX >= point.x - step && mPosX <= point.x + step) {
                canvas.drawLine(point.x, rect.top, point.x, rect.bottom, paint);
                canvas.drawLine(rect.left, point.y, rect.right, point.y, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(6f);
                paint.setColor(holdingLineColor);
                canvas.drawCircle(point.x, point.y, 6f, paint);

                paint.setColor(closingPriceLineColor);
                // The closing-price list is read at the holding index, so it must have at least as
                // many points as the holding list.
                PointF closingPrice = drawData.closingPriceArray.get(i);
                canvas.drawCircle(closingPrice.x, closingPrice.y, 6f, paint);

                // Any failure while building the label, such as a missing item field or a bad
                // index, is only logged; the crosshair and markers drawn above remain.
                try {
                    // A point in the left half gets the label at the right edge, so the label does
                    // not cover it. With 10 points, i=4 gives 8<10 and a right label, while i=5
                    // gives 10<10, false, and a left label.
                    boolean drawRight = (i * 2 < stockHoldingArray.size());
                    // The points map onto the last items of shareHoldingArray, so the index is
                    // shifted to the end; 250 items with 60 points and i=0 give item 190.
                    int index = drawData.shareholdingRatio.shareHoldingArray.size() - stockHoldingArray.size() + i;
                    // The first item has no previous day, so lastItem is null and the change stays
                    // 0.
                    if (index == 0) {
                        drawTouchLabel(canvas, rect, drawData.shareholdingRatio.shareHoldingArray.get(index), null, drawRight);
                    } else {
                        drawTouchLabel(canvas, rect,
                                drawData.shareholdingRatio.shareHoldingArray.get(index),
                                drawData.shareholdingRatio.shareHoldingArray.get(index - 1), drawRight);
                    }
                } catch (Exception e) {
                    QLog.de("HKShareHoldingToucheView", "drawTouchLabelContent cause exception!!!");
                }

                // Only one point is marked per draw.
                break;
            }
        }
    }


    /**
     * Draws a fixed-size box at the top of the gesture rectangle, at its right or left edge.
     * Captions are left-aligned and values right-aligned, both 10 pixels in from the sides.
     */
    private void drawTouchLabel(Canvas canvas, Rect rect, HKShareHoldingItem item,
                                HKShareHoldingItem lastItem, boolean right) {
        textPaint.setTextSize(22f);
        textPaint.setColor(labelTextColor);

        paint.setColor(labelBgColor);

        String maxText = "这是最长的Str";

        // The box width comes from this fixed sample text, not from the real values: two columns
        // of its width, two 10-pixel side margins and a 20-pixel gap.
        float width = textPaint.measureText(maxText);
        float labelWidth = width * 2 + 10 * 2 + 20;

        Rect widthIndicator = new Rect();
        String heightIndicator = "收盘价";
        // Row height is the bounds height of one caption. Six rows, seven 10-pixel gaps and top
        // and bottom margins of 20 give the box height.
        textPaint.getTextBounds(heightIndicator, 0, heightIndicator.length(), widthIndicator);
        float marginY = 20f;
        int height = widthIndicator.height();
        float labelHeight = 6f * height + 10 * 7 + 2 * marginY;

        RectF rectF = new RectF();
        if (right) {
            rectF.right = rect.right;
            rectF.left = rect.right - labelWidth;
            rectF.top = rect.top;
            rectF.bottom = rect.top + labelHeight;
        } else {
            rectF.right = rect.left + labelWidth;
            rectF.left = rect.left;
            rectF.top = rect.top;
            rectF.bottom = rect.top + labelHeight;
        }

        canvas.drawRect(rectF, paint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        float marginX = 10;
        float textLeftRate = rectF.left + marginX;
        float startY = marginY + rectF.top;

        // Each row moves down by the text height plus 14 pixels; the value column below repeats
        // the same steps.
        startY += height;
        canvas.drawText("时间", textLeftRate, startY, textPaint);
        startY += 14f + height;
        canvas.drawText("持股比例", textLeftRate, startY, textPaint);
        startY += 14f + height;
        canvas.drawText("净买入股数", textLeftRate, startY, textPaint);
        startY += 14f + height;
        canvas.drawText("开盘价", textLeftRate, startY, textPaint);
        startY += 14f + height;
        canvas.drawText("收盘价", textLeftRate, startY, textPaint);
        startY += 14f + height;
        canvas.drawText("涨跌幅", textLeftRate, startY, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        float textRightRate = rectF.right - marginX;

        // Starts again from the top so the right-aligned values sit on the same baselines as their
        // captions.
        startY = marginY + rectF.top;
        startY += height;
        canvas.drawText(formatDateTime(item), textRightRate, startY, textPaint);


        //今日持股 percent
        startY += 14f + height;
        String value = formatMoney(item.shareHoldingItem.holdingPercent);
        canvas.drawText(value + "%", textRightRate, startY, textPaint);

        // percent is the close-price change relative to the previous item. A previous close of
        // 10.0 and a close of 10.5 give 0.05, which formatPercent shows as +5%.
        double percent = 0;
        try {
            if (lastItem != null) {
                percent = (item.kLineItem.closePrice.doubleValue - lastItem.kLineItem.closePrice.doubleValue)
                        / lastItem.kLineItem.closePrice.doubleValue;
            }
        } catch (Exception e) {
            // 缺少收盘价时涨跌幅按0处理
        }


        //净买入股数
        startY += 14f + height;
        int holdingColor = TextViewUtil.getColorByValue(item.shareHoldingItem.holdingChange);
        textPaint.setColor(holdingColor);
        canvas.drawText(formatStockHolding(item.shareHoldingItem.holdingChange), textRightRate, startY, textPaint);


        //开盘价
        textPaint.setColor(labelTextColor);
        startY += 14f + height;
        // Prices are printed with String.valueOf, without the two-decimal rounding used for the
        // other rows.
        canvas.drawText(String.valueOf(item.kLineItem.openPrice.doubleValue), textRightRate, startY, textPaint);

        //收盘价
        startY += 14f + height;
        // The close price and change rows both take the color chosen from percent, so they always
        // match.
        int closeColor = TextViewUtil.getColorByValue(percent);
        textPaint.setColor(closeColor);
        canvas.drawText(String.valueOf(item.kLineItem.closePrice.doubleValue), textRightRate, startY, textPaint);

        //涨跌幅
        startY += 14f + height;
        int rateColor = TextViewUtil.getColorByValue(percent);
        textPaint.setColor(rateColor);
        canvas.drawText(formatPercent(percent), textRightRate, startY, textPaint);
    }

    //格式化为#.##，正数前添加+
    private String formatMoney(double data) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String str = decimalFormat.format(data);

            if (data > 0) {
                str = "+" + str;
            }
            return str;
        } catch (Exception e) {
            QLog.de("HKShareHoldingToucheView", "formatMoney in HistoryFundTrendTouchView cause exception!");
        }
        return "";
    }

    /**
     * Takes a fraction and shows it as a percent with up to two decimals. For example, -0.01234
     * gives -1.23% and 0 gives 0% with no sign.
     */
    private String formatPercent(double data) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String str = decimalFormat.format(data * 100);

            if (data > 0) {
                str = "+" + str;
            }

            return str + "%";

        } catch (Exception e) {
            QLog.de("HKShareHoldingToucheView", "formatMoney in formatPercentValue cause exception!");
        }
        return "";
    }

    /**
     * Shows a share count in units of 10,000 with the 万 suffix. For example, 1234567 gives
     * +123.46万 and -5000 gives -0.5万.
     */
    private String formatStockHolding(double data) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String str = decimalFormat.format(data / 10000);

            if (data > 0) {
                str = "+" + str;
            }
            return str + "万";
        } catch (Exception e) {
            QLog.de("HKShareHoldingToucheView", "formatStockHoldingValue cause exception!");
        }
        return "";
    }

    /**
     * Keeps the characters from index 5 on, so a 10-character year-month-day string yields its
     * last five. Any other length, a null item or a null date gives --, and a null
     * shareHoldingItem throws inside the try and also gives --.
     */
    private String formatDateTime(HKShareHoldingItem item) {
        try {
            return (item != null && item.shareHoldingItem.date != null && item.shareHoldingItem.date.length() == 10) ?
                    item.shareHoldingItem.date.substring(5) : "--";
        } catch (Exception e) {
            QLog.de("HKShareHoldingToucheView", "formatDataTimeStr: cause exception!!!");
            return "--";
        }
    }

    @Override
    public String getCurrentTaskName() {
        return "hk_short_stock_holding_touch_line_time";
    }

    /**
     * Only the cached values change; the new colors appear on the next draw because both drawing
     * methods set their colors each time.
     */
    public void updateColors() {
        holdingLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color);
        closingPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_closing_price_line_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
        labelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    }
}
