/*
 * Draws the crosshair and value label for the intraday fund chart on an overlay extending
 * QQStockBaseTouchView. It pulls the latest TodayFundTrendsDrawData and the plot rectangle through
 * mGestureRectCallback, clamps the touch x, picks the item whose slot contains it, draws lines
 * through that point of the total inflow series, dots on the other shown series and a five-row
 * label box. Line and label colors are cached from skin resources at construction and reloaded
 * only by refreshColors.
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

public class TodayFundTrendsTouchView extends QQStockBaseTouchView {
    // 皮肤颜色属性 - 从SkinResourcesUtils动态获取,支持切肤
    private int moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
    /**
     * The cached colors are read from skin resources once, when the view is created.
     */
    private int stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
    private int mainInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_main_net_inflow_line_color);
    private int retailInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_retail_net_inflow_line_color);

    /**
     * Shared between the lines, dots and label background; drawTouchLines resets color and stroke
     * width each call, but the FILL style set for the dots stays on.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    
    // 触摸线、标签框颜色 - 从SkinResourcesUtils动态获取,支持切肤
    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);

    public TodayFundTrendsTouchView(Context context) {
        super(context);
    }

    public TodayFundTrendsTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayFundTrendsTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawTouchLines(Canvas canvas) {
        // Colors and width are set before the early returns, so they already hold whenever
        // anything is drawn.
        paint.setColor(touchLineColor);
        paint.setStrokeWidth(2);
        // No data means no crosshair, e.g. before the chart has finished its first polyline.
        if (mGestureRectCallback == null || mGestureRectCallback.getGraphData() == null) {
            return;
        }
        Object obj = mGestureRectCallback.getGraphData();
        TodayFundTrendsDrawData data;
        if (obj instanceof TodayFundTrendsDrawData) {
            data = (TodayFundTrendsDrawData) obj;
        } else {
            return;
        }

        Rect rect = mGestureRectCallback.getGestureRect();
        // Clamps the touch x to the plot's left edge.
        if (mPosX < rect.left) {
            mPosX = rect.left;
        }

        List<PointF> netCapitalInflowArray = data.totalNetCapitalInflowArray;
        // At least two points are needed to derive the item width.
        if (netCapitalInflowArray.size() < 2) {
            return;
        }

        // Points are assumed evenly spaced, so the first gap is taken as the width of every item.
        float unitWidth = (netCapitalInflowArray.get(1).x - netCapitalInflowArray.get(0).x); // 一个数据项所占的宽度
        float unitHalfWidth = unitWidth / 2;
        // Right clamp, e.g. unitWidth 4 and drawTotalLen 331 give 1320; it is measured from 0, not
        // from the first point's x.
        float maxX = unitWidth * (data.drawTotalLen - 1);
        if (mPosX > maxX) {
            mPosX = maxX;
        }

        for (int i = 0; i < netCapitalInflowArray.size(); i++) {
            PointF pointF = netCapitalInflowArray.get(i);
            // Each point owns the band half an item wide on each side; the first band containing
            // the x wins and the loop stops.
            if (mPosX >= (pointF.x - unitHalfWidth) && mPosX <= (pointF.x + unitHalfWidth)) {
                // 触摸点在左半部分时，标签靠右显示
                boolean alignRight = true;
                // E.g. totalItem 330: index 164 gives 328, label on the right; index 165 gives
                // 330, label on the left.
                int nowItem = i * 2;
                if (nowItem >= data.totalItem) {
                    alignRight = false;
                }
                // 画竖线
                canvas.drawLine(pointF.x, rect.top, pointF.x, rect.bottom, paint);
                // 画中心点和横线
                canvas.drawLine(rect.left, pointF.y, rect.right, pointF.y, paint);

                // Dots are filled circles of radius 6; the total inflow dot is the crosshair
                // center.
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(6);
                paint.setColor(moneyLineColor);
                canvas.drawCircle(pointF.x, pointF.y, 6, paint);

                // 画股价曲线上的点
                paint.setColor(stockPriceLineColor);
                // The price series is always marked and must hold an entry at this index.
                PointF stockPriceF = data.stockPriceArray.get(i);
                canvas.drawCircle(stockPriceF.x, stockPriceF.y, 6, paint);

                if (data.showMainNetInflow) {
                    paint.setColor(mainInflowLineColor);
                    PointF mainNetInflowF = data.netCapitalInflowArray.get(i);
                    canvas.drawCircle(mainNetInflowF.x, mainNetInflowF.y, 6, paint);
                }

                if (data.showRetailNetInflow) {
                    paint.setColor(retailInflowLineColor);
                    PointF retailInflowF = data.retailNetInflowArray.get(i);
                    canvas.drawCircle(retailInflowF.x, retailInflowF.y, 6, paint);
                }
                // Maps the index into the tail of the source array, e.g. 300 source items and 250
                // points map i = 0 to 50.
                int realIndex = data.fundTodayTrendData.todayTrendFundArray.size() - netCapitalInflowArray.size() + i;
                drawLabel(canvas, rect, data.fundTodayTrendData.todayTrendFundArray.get(realIndex), alignRight);
                break;
            }
        }
    }

    /**
     * Draws a box along the top edge of the plot with captions aligned left and values aligned
     * right, at fixed pixel sizes unaffected by screen density.
     */
    private void drawLabel(Canvas canvas,
                           Rect viewRect,
                           HKFundTodayTrendData.TodayTrendItemData timeData,
                           boolean alignRight) {
        textPaint.setTextSize(22);
        textPaint.setColor(touchLabelTextColor);
        paint.setColor(touchLabelBgColor);

        String strText = "散户资金净流入";
        // Box width is twice the widest caption, plus 20 between the columns and 10 padding on
        // each side.
        float strWidth = textPaint.measureText(strText) * 2 + 20 + 10 * 2;
        Rect rect = new Rect();
        textPaint.getTextBounds(strText, 0, strText.length(), rect);
        // Five text lines, four gaps of 14 and 20 above and below, e.g. a text height of 20 gives
        // 196.
        int textHeight = rect.height() * 5 + 14 * 4 + 20 * 2;

        RectF labelRect = new RectF();
        if (alignRight) {
            labelRect.right = viewRect.right;
            labelRect.left = labelRect.right - strWidth;
            labelRect.top = viewRect.top;
            labelRect.bottom = labelRect.top + textHeight;
        } else {
            labelRect.right = viewRect.left + strWidth;
            labelRect.left = viewRect.left;
            labelRect.top = viewRect.top;
            labelRect.bottom = labelRect.top + textHeight;
        }
        canvas.drawRect(labelRect, paint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = rect.height();
        float temX = labelRect.left + 10;
        // The first baseline is 20 below the top plus one line; each further row adds lineHeight +
        // 14, e.g. top + 40, 74, 108, 142, 176 for lineHeight 20.
        float temY = labelRect.top + 20 + lineHeight;

        canvas.drawText("时间", temX, temY, textPaint);

        temY += lineHeight + 20 - 6;
        canvas.drawText("当前价", temX, temY, textPaint);

        temY += lineHeight + 20 - 6;
        canvas.drawText("资金净流入", temX, temY, textPaint);

        temY += lineHeight + 20 - 6;
        canvas.drawText("主力资金净流入", temX, temY, textPaint);

        temY += lineHeight + 20 - 6;
        canvas.drawText("散户资金净流入", temX, temY, textPaint);

        // The value column restarts at the first row and is right-aligned 10 px inside the box.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        temX = labelRect.right - 10;
        temY = labelRect.top + 20 + lineHeight;
        canvas.drawText(timeData.dataStr, temX, temY, textPaint);

        temY += lineHeight + 20 - 6;
        canvas.drawText(String.valueOf(timeData.stockPrice), temX, temY, textPaint);

        temY += lineHeight + 20 - 6;
        // Each amount is shown in units of 10,000 in the color TextViewUtil picks for its value.
        int color = TextViewUtil.getColorByValue(timeData.netInflowFunds);
        textPaint.setColor(color);
        canvas.drawText(formatMoney(timeData.netInflowFunds / 10000.0), temX, temY, textPaint);

        temY += lineHeight + 20 - 6;
        color = TextViewUtil.getColorByValue(timeData.mainFunding);
        textPaint.setColor(color);
        canvas.drawText(formatMoney(timeData.mainFunding / 10000.0), temX, temY, textPaint);

        temY += lineHeight + 20 - 6;
        color = TextViewUtil.getColorByValue(timeData.retailFunding);
        textPaint.setColor(color);
        canvas.drawText(formatMoney(timeData.retailFunding / 10000.0), temX, temY, textPaint);
    }

    /**
     * Up to two decimals, e.g. 1.2345 gives "+1.23"; a "+" is added only for positive amounts, and
     * an empty string is returned if formatting throws.
     */
    private String formatMoney(double money) {
        String res = "";
        try {
            DecimalFormat mDecimalFormat = new DecimalFormat("0.##");
            res = mDecimalFormat.format(money);
            if (money > 0) {
                res = "+" + res;
            }
        } catch (Exception e) {
            QLog.de("FundTrendTouchView", "formatMoney in TodayFundTrendTouchView cause exception!");
        }
        return res;
    }

    @Override
    public String getCurrentTaskName() {
        return "hk_fund_flow_today_trend_touch_line_time";
    }
    
    // ==================== 皮肤切换支持 ====================
    
    /**
     * 皮肤切换时刷新颜色值
     */
    public void refreshColors() {
        // Reloads the same seven resources the field initializers read; nothing is invalidated
        // here, so the new colors appear from the next drawTouchLines call.
        moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
        stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
        mainInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_main_net_inflow_line_color);
        retailInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_retail_net_inflow_line_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
        touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
        touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    }
}
