/*
 * Draws the touch crosshair and value label over the intraday fund-flow chart. The host sets a
 * gesture callback that supplies the chart's gesture rect and, once the chart has drawn, an
 * HGTZjlxFlowDrawData with its point lists; until then nothing is drawn. drawTouchLines finds the
 * point whose column holds the touch x and draws lines and two markers there. It then draws a
 * four-row label with time, net inflow, index price and index change at the right or left edge.
 * marketMode, set through setMarketMode, chooses the index names shown in the label.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.HGTZjlxFlowDrawData;
import com.tencent.portfolio.market.data.HGTZjlxFlowItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class HGTFinanceTodayTouchView extends QQStockBaseTouchView {

    /**
     * Reused for lines, markers and the label background, so its colour and stroke are set again
     * before each kind of draw.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Read at construction; refreshSkinColors reads these three again, while the two line colours
     * below stay as first read.
     */
    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int touchTextColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_touch_view_txt_color);

    private final int moneyLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_money_line_color);
    private final int priceLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_price_line_color);

    private String marketMode;

    public HGTFinanceTodayTouchView(Context context) {
        super(context);
        marketMode = "north";
    }

    public HGTFinanceTodayTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marketMode = "north";
    }

    public HGTFinanceTodayTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        marketMode = "north";
    }

    /**
     * Rereads the skin colours and redraws, so an open crosshair picks them up at once.
     */
    public void refreshSkinColors() {
        touchTextColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_touch_view_txt_color);
        textPaint.setColor(touchTextColor);

        touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
        paint.setColor(touchLabelBgColor);
        invalidate();
    }

    public void setMarketMode(String mode) {
        marketMode = mode;
    }

    @Override
    public String getCurrentTaskName() {
        return null;
    }

    @Override
    public void drawTouchLines(Canvas canvas) {
        paint.setColor(touchLineColor);
        paint.setStrokeWidth(2f);
        // Returns before drawing when there is no callback or no draw data, which is the state
        // before the chart reports a finished draw.
        if (mGestureRectCallback == null || mGestureRectCallback.getGraphData() == null
                || !(mGestureRectCallback.getGraphData() instanceof HGTZjlxFlowDrawData)) return;
        HGTZjlxFlowDrawData drawData = (HGTZjlxFlowDrawData) mGestureRectCallback.getGraphData();
        Rect gestureRect = mGestureRectCallback.getGestureRect();

        // The touch x is clamped on the left to the gesture rect and on the right to the last
        // column.
        if (mPosX < gestureRect.left) {
            mPosX = gestureRect.left;
        }
        List<PointF> points = drawData.secondaryPoints;
        if (points.size() < 1) return;
        float pointSpace;
        // The column width is the x gap between the first two points; with one point, the whole
        // rect width is used.
        if (points.size() >= 2) {
            pointSpace = points.get(1).x - points.get(0).x;
        } else {
            pointSpace = gestureRect.right - gestureRect.left;
        }
        float halfSpace = pointSpace / 2.0f;

        // Example: drawWidth 5 and pointSpace 10 give a right limit of 40.
        float maxXpos = (drawData.drawWidth - 1) * pointSpace;
        if (mPosX > maxXpos) {
            mPosX = maxXpos;
        }

        // A point matches when mPosX lies within half a column of its x, and only the first match
        // is drawn. Example: points at x 0, 10, 20 and mPosX 14 skip point 0 (14 > 5) and match
        // point 1 (5 to 15).
        for (int i = 0; i < points.size(); i++) {
            PointF pf = points.get(i);
            if (mPosX < pf.x - halfSpace || mPosX > pf.x + halfSpace)
                continue;
            canvas.drawLine(pf.x, gestureRect.top, pf.x, gestureRect.bottom, paint);
            canvas.drawLine(gestureRect.left, pf.y, gestureRect.right, pf.y, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(6);
            paint.setColor(moneyLineColor);
            canvas.drawCircle(pf.x, pf.y, 6, paint);
            paint.setColor(priceLineColor);
            // mainPoints is read at the same index i, so it needs at least as many entries as
            // secondaryPoints.
            PointF pf2 = drawData.mainPoints.get(i);
            canvas.drawCircle(pf2.x, pf2.y, 6, paint);
            boolean isShowRightSide = true;
            // The label goes to the right edge unless i * 2 reaches drawHeight, and then it goes
            // to the left edge.
            if (i * 2 >= drawData.drawHeight) {
                isShowRightSide = false;
            }
            // The points cover the newest entries of items, so the index is shifted from the
            // end. For example, 100 items and 60 points map point 0 to item 40.
            HGTZjlxFlowItem fundFlowItem = drawData.flowData.items.get(drawData.flowData.items.size() - points.size() + i);
            drawTouchLabel(canvas, gestureRect, fundFlowItem, isShowRightSide);
            break;
        }
    }

    /**
     * Sizes the label box to twice the widest row name plus two margins. Its height holds four
     * text rows, three row gaps and top and bottom margins. Example: a text height of 16 gives
     * 3*14 + 4*16 + 2*20 = 146.
     */
    private void drawTouchLabel(Canvas c, Rect gestureRect, HGTZjlxFlowItem fundFlowItem, boolean isShowRightSide) {
        float valueTextMargin = 20f;
        float valueRowMargin = 14f;
        float valueTextHeight = 22f;
        textPaint.setTextSize(valueTextHeight);
        textPaint.setColor(touchTextColor);
        paint.setColor(touchLabelBgColor);
        float rectWidth = 0;
        float rectHeight = 0;
        String nameColoumnMax = null;
        // The index-change row name is the longest one, so the box width is based on it for each
        // market.
        if ("north".equals(marketMode)) {
            nameColoumnMax = "上证指数涨跌幅";
        } else {
            nameColoumnMax = "恒生指数涨跌幅";
        }
        rectWidth = textPaint.measureText(nameColoumnMax) * 2 + 2 * valueTextMargin;
        Rect rect = new Rect();
        textPaint.getTextBounds(nameColoumnMax, 0, nameColoumnMax.length(), rect);
        int singleHeight = rect.height();
        rectHeight = 3 * valueRowMargin + 4 * singleHeight + 2 * valueTextMargin;
        RectF touchRectF = new RectF();
        // The box is anchored at the top-right or top-left corner of the gesture rect.
        if (isShowRightSide) {
            touchRectF.right = gestureRect.right;
            touchRectF.left = gestureRect.right - rectWidth;
            touchRectF.top = gestureRect.top;
            touchRectF.bottom = gestureRect.top + rectHeight;
        } else {
            touchRectF.right = gestureRect.left + rectWidth;
            touchRectF.left = gestureRect.left;
            touchRectF.top = gestureRect.top;
            touchRectF.bottom = gestureRect.top + rectHeight;
        }
        c.drawRect(touchRectF, paint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String nameColoumnTitle = null;
        // Names are left-aligned half a margin in from the box edge; the first baseline sits one
        // margin plus one text height below the top.
        float x = touchRectF.left + valueTextMargin / 2;
        float y = touchRectF.top + valueTextMargin + singleHeight;
        nameColoumnTitle = "时间";
        c.drawText(nameColoumnTitle, x, y, textPaint);

        y += valueRowMargin + singleHeight;
        nameColoumnTitle = "净流入金额";
        c.drawText(nameColoumnTitle, x, y, textPaint);

        y += valueRowMargin + singleHeight;
        if ("north".equals(marketMode)) {
            nameColoumnTitle = "上证指数价格";
        } else {
            nameColoumnTitle = "恒生指数价格";
        }
        c.drawText(nameColoumnTitle, x, y, textPaint);

        y += valueRowMargin + singleHeight;
        nameColoumnTitle = nameColoumnMax;
        c.drawText(nameColoumnTitle, x, y, textPaint);

        // Values are right-aligned, and the baseline restarts at the first row so each value lines
        // up with its name.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        x = touchRectF.right - valueTextMargin / 2;
        y = touchRectF.top + valueTextMargin + singleHeight;
        // The time needs at least four characters, and the first four are read as hours and
        // minutes, so "0930" is shown as "09:30".
        String timeStr = fundFlowItem.time;
        String hour = timeStr.substring(0, 2);
        String min = timeStr.substring(2, 4);
        timeStr = hour + ":" + min;
        c.drawText(timeStr, x, y, textPaint);

        y += valueRowMargin + singleHeight;
        nameColoumnTitle = fundFlowItem.netInflow + "亿元";
        c.drawText(nameColoumnTitle, x, y, textPaint);


        y += valueRowMargin + singleHeight;
        // Both the price and the change text are coloured by the sign of percent.
        int color = TextViewUtil.getColorByValue(fundFlowItem.percent);
        textPaint.setColor(color);
        nameColoumnTitle = String.valueOf(fundFlowItem.price);
        c.drawText(nameColoumnTitle, x, y, textPaint);

        y += valueRowMargin + singleHeight;
        // A positive change gets an explicit plus sign; zero and negative values are printed as
        // they are.
        if (fundFlowItem.percent > 0) {
            nameColoumnTitle = "+" + fundFlowItem.percent + "%";
        } else {
            nameColoumnTitle = fundFlowItem.percent + "%";
        }
        c.drawText(nameColoumnTitle, x, y, textPaint);
    }
}
