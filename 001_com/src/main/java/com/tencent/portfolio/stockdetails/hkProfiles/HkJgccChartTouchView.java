/*
 * Draws the touch overlay for a holding chart. The touch x position mPosX is snapped to the
 * nearest data point, crosshair lines are drawn through that point, dots mark it and the matching
 * price-line point, and a label box shows the date, an optional institution count, the holding
 * ratio and the price. Point positions and row data come from the HKJgccChartDrawData returned by
 * the gesture callback, along with the gesture rectangle. One Paint is shared by the lines, the
 * dots and the label background, so its style and color are set again at each step.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class HkJgccChartTouchView extends QQStockBaseTouchView {

    /**
     * Label text size: 10sp, turned into pixels once when the class loads.
     */
    private static final int textSize = (int) JarEnv.sp2px(10);

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Colors are read from the current skin at construction and then cached. refreshColors must
     * run after a skin change, or the old colors stay in use.
     */
    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int labelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    private int emptyTextColor = SkinResourcesUtils.getColor(R.color.tp_color_ping);
    private int priceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
    private int moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);

    /**
     * A value of 1 hides the institution-count row and makes the label one row shorter; any other
     * value shows all four rows.
     */
    private int viewType = 0;

    private int dataCount = 3;

    public HkJgccChartTouchView(Context context) {
        super(context);
    }

    public HkJgccChartTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkJgccChartTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void drawTouchLines(Canvas canvas) {
        // The stroke settings are set again on every call because the dot drawing below leaves the
        // shared paint in FILL style, with width 6 and another color.
        this.linePaint.setColor(touchLineColor);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(2);

        if (mGestureRectCallback == null) {
            return;
        }
        HKJgccChartDrawData drawData = (HKJgccChartDrawData)mGestureRectCallback.getGraphData();
        if (drawData == null) {
            return;
        }
        Rect rect = mGestureRectCallback.getGestureRect();
        // Clamp the touch x into the gesture rectangle, so a finger dragged past an edge still
        // selects the first or last point.
        if (mPosX < rect.left) {
            mPosX = rect.left;
        }
        if (mPosX > rect.right) {
            mPosX = rect.right;
        }

        this.dataCount = drawData.priceDot;

        //左右手指滑动范围均为一个点宽的一半
        List<PointF> pointFList = drawData.pointList;
        int listSize = pointFList.size();
        if (listSize < 1) {
            return;
        }
        // Point spacing is taken from the first two points only. A single point uses the whole
        // rectangle width instead.
        float pointWidth = (float)(rect.right - rect.left);
        if (pointFList.size() > 1) {
            pointWidth = pointFList.get(1).x - pointFList.get(0).x;
        }
        float maxRange = pointWidth / 2.0f;
        int goodIndex = -1;
        int maxSize = pointFList.size();
        // Pick the point whose band of half the spacing on each side contains the touch. A touch
        // left of the first point picks index 0, and a touch right of the last point picks the
        // last index. Example: points at x=100, 140 and 180 give a half-spacing of 20. Then x=90
        // picks 0, x=150 falls in 120..160 and picks 1, and x=200 picks 2. If no band matches,
        // goodIndex stays -1 and nothing is drawn.
        for (int i = 0; i < maxSize; i++) {
            PointF pointF = pointFList.get(i);
            if (0 == i && mPosX <= pointF.x) {
                goodIndex = i;
                break;
            } else if ((maxSize - 1) == i && mPosX >= pointF.x) {
                goodIndex = i;
                break;
            } else if (mPosX < (pointF.x - maxRange) || mPosX > (pointF.x + maxRange)) {
                continue;
            } else {
                goodIndex = i;
                break;
            }
        }
        if (goodIndex >= 0) {
            PointF goodPoint = pointFList.get(goodIndex);
            canvas.drawLine(goodPoint.x, rect.top, goodPoint.x, rect.bottom, linePaint);
            canvas.drawLine(rect.left, goodPoint.y, rect.right, goodPoint.y, linePaint);
            //如果有股价线显示，外圈画一个外圈
            if (null != drawData.lineList && goodIndex < drawData.lineList.size()) {
                linePaint.setColor(priceLineColor);
                PointF pricePointF = drawData.lineList.get(goodIndex);
                canvas.drawCircle(pricePointF.x, pricePointF.y, 6, linePaint);
            }

            //中间一个点
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setStrokeWidth(6);
            linePaint.setColor(moneyLineColor);
            canvas.drawCircle(goodPoint.x, goodPoint.y, 6, linePaint);

            // Any exception while drawing the label is logged and swallowed, so the lines and dots
            // already drawn stay on screen.
            try {
                // A point in the left half of the view puts the label at the rect's right edge,
                // and a point in the right half puts it at the left edge, so the label sits on the
                // side away from the point. The half width uses integer division.
                boolean rightShow = goodPoint.x <= (getWidth() / 2) ? true : false;
                drawTouchLabel(canvas, rect, rightShow, goodIndex);
            } catch (Exception ex) {
                QLog.de("DrawTouchView", "drawTouchLabelContent cause exception!!!");
            }
        }
    }

    /**
     * Paints the info box for row goodIndex at the top of rect. It returns without drawing if the
     * data, its items or the row is missing, or if goodIndex is past the end of the list. The
     * previous row, when there is one, is used only to color the price by its change.
     */
    private void drawTouchLabel(Canvas canvas, Rect rect, boolean rightShow, int goodIndex) {
        HKJgccChartDrawData drawData = (HKJgccChartDrawData)mGestureRectCallback.getGraphData();

        if (drawData == null || drawData.stockHoldingData == null
                || drawData.stockHoldingData.items == null) {
            return;
        }
        if (goodIndex >= drawData.stockHoldingData.items.size()) {
            return;
        }
        HKStockHoldingJgItem item = drawData.stockHoldingData.items.get(goodIndex);
        if (item == null) {
            return;
        }
        HKStockHoldingJgItem item0 = null;
        int preIndex = goodIndex - 1;
        if (preIndex >= 0) {
            item0 = drawData.stockHoldingData.items.get(preIndex);
        }

        textPaint.setTextSize(textSize);
        textPaint.setColor(labelTextColor);
        linePaint.setColor(labelBgColor);

        float paddingX = 10;
        float paddingY = 20;
        float rowSpacing = 14;

        // The width is twice the width of the longest left label plus 40px of padding. For
        // example, a label measuring 40px gives a box 40*2+10*4 = 120px wide.
        float labeW = textPaint.measureText("持股比例") * 2 + 2.0f * paddingX + 2.0f * paddingX;

        Rect textRect = new Rect();
        textPaint.getTextBounds("价格", 0, 2, textRect);
        int textRectHeight = textRect.height();

        // The height covers four rows, three gaps, and top and bottom padding. With a 10px text
        // height this is 40+42+40 = 122px, or 30+28+40 = 98px for the three-row case.
        float labelH = textRectHeight * 4 + 3 * rowSpacing + 2 * paddingY;
        //viewType为1时不显示机构数，高度减少一行
        if (viewType == 1) {
            labelH = textRectHeight * 3 + 2 * rowSpacing + 2 * paddingY;
        }

        RectF labelRect = new RectF();

        if (rightShow) {
            labelRect.right = rect.right;
            labelRect.left = rect.right - labeW;
            labelRect.top = rect.top;
            labelRect.bottom = rect.top + labelH;
        } else {
            labelRect.right = rect.left + labeW;
            labelRect.left = rect.left;
            labelRect.top = rect.top;
            labelRect.bottom = rect.top + labelH;
        }

        //绘制背景
        canvas.drawRect(labelRect, linePaint);


        float textMargin = 10;
        float labelLeftStartX = labelRect.left + textMargin;
        // drawText takes a baseline y, so each row adds its text height after the gap to sit below
        // the previous row.
        float labelLeftStartY = labelRect.top + paddingY;
        textPaint.setTextAlign(Paint.Align.LEFT);
        labelLeftStartY += textRectHeight;
        canvas.drawText("日期", labelLeftStartX, labelLeftStartY, textPaint);

        // This check must match the one in the value column below, or the labels and values fall
        // out of line.
        if (viewType != 1) {
            labelLeftStartY += rowSpacing + textRectHeight;
            canvas.drawText("机构数", labelLeftStartX, labelLeftStartY, textPaint);
        }
        labelLeftStartY += rowSpacing + textRectHeight;
        canvas.drawText("持股比例", labelLeftStartX, labelLeftStartY, textPaint);
        labelLeftStartY += rowSpacing + textRectHeight;
        canvas.drawText("价格", labelLeftStartX, labelLeftStartY, textPaint);


        // Value column: start again at the same y and right-align against the box's right edge, so
        // each value shares its label's baseline.
        labelLeftStartY = labelRect.top + paddingY;
        float x = labelRect.right - textMargin;
        textPaint.setColor(labelTextColor);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        labelLeftStartY += textRectHeight;
        if (TextUtils.isEmpty(item.period)) {
            canvas.drawText("--", x, labelLeftStartY, textPaint);
        } else {
            canvas.drawText(item.period, x, labelLeftStartY, textPaint);
        }


        if (viewType != 1) {
            labelLeftStartY += rowSpacing + textRectHeight;
            if (TextUtils.isEmpty(item.institutionCount)) {
                canvas.drawText("--", x, labelLeftStartY, textPaint);
            } else {
                canvas.drawText(item.institutionCount + "", x, labelLeftStartY, textPaint);
            }
        }

        labelLeftStartY += rowSpacing + textRectHeight;
        // An empty ratio, or the literal string "null", shows "--" in the empty color; any other
        // ratio is formatted as a percent.
        if (!TextUtils.isEmpty(item.holdingRatio) && !("null".equals(item.holdingRatio))) {
            canvas.drawText(HKJgccChartDataUtil.formatPercentString(item.holdingRatio), x, labelLeftStartY, textPaint);
        } else {
            textPaint.setColor(emptyTextColor);
            canvas.drawText("--", x, labelLeftStartY, textPaint);
        }

        labelLeftStartY += rowSpacing + textRectHeight;

        // The color is reset here because the ratio branch may have switched it to the empty
        // color.
        textPaint.setColor(labelTextColor);
        String price = item.price;
        // The first row has no previous row, so its price keeps the plain label color.
        if (item0 != null) {
            String price0 = item0.price;
            double nowPrice = TPDouble.parseDouble(price);
            double prevPrice = TPDouble.parseDouble(price0);
            double updown = nowPrice - prevPrice;
            setTrendColor(textPaint, updown);
        }
        // An empty or "null" price shows "--" and replaces the trend color with the empty color.
        if (!TextUtils.isEmpty(price) && !("null".equals(price))) {
            canvas.drawText(price, x, labelLeftStartY, textPaint);
        } else {
            textPaint.setColor(emptyTextColor);
            canvas.drawText("--", x, labelLeftStartY, textPaint);
        }
    }


    /**
     * Picks the rise, flat and fall colors by show mode. Mode 0 paints a rise red and a fall
     * green, and any other mode swaps the two; zero change is heavy gray in both modes. For
     * example, updown 0.5 in mode 0 gives red.
     */
    private void setTrendColor(Paint paint, double updown) {
        int realMode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 0 : 1;
        if (realMode == 1) {
            if (updown > 0) {
                paint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceGreenColor));
            } else if (updown == 0) {
                paint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_heavy_gray));
            } else {
                paint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceRedColor));
            }
        } else {
            if (updown > 0) {
                paint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceRedColor));
            } else if (updown == 0) {
                paint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_heavy_gray));
            } else {
                paint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceGreenColor));
            }
        }
    }

    /**
     * Reloads the six cached skin colors. Call it after a skin change and before the next draw.
     */
    public void refreshColors() {
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
        labelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        emptyTextColor = SkinResourcesUtils.getColor(R.color.tp_color_ping);
        priceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
        moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
    }

    @Override
    public String getCurrentTaskName() {
        return "hk_short_stock_holding_price_touch_line_time";
    }
}
