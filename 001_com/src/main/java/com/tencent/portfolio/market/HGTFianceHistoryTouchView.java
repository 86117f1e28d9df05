/*
 * Draws a touch crosshair and a floating info panel over a fund-flow chart. When drawTouchLines
 * runs, it reads the chart data and gesture rectangle from mGestureRectCallback and clamps mPosX
 * to the plotted range. It then finds the point whose hit band holds mPosX, draws lines and a
 * circle there, and passes the matching flow item to drawInfoBox. marketMode picks which index
 * labels the panel shows. updateColors reloads skin colours and redraws.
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
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.HGTZjlxFlowDrawData;
import com.tencent.portfolio.market.data.HGTZjlxFlowItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class HGTFianceHistoryTouchView extends QQStockBaseTouchView {
    /**
     * Only the three touch colours are reloaded by updateColors; this one keeps the value read at
     * construction.
     */
    private int priceLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_price_line_color);

    /**
     * Shared by the crosshair, the circle and the panel background, so its colour is reset before
     * each use.
     */
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);


    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int touchLabelColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int touchTextColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_touch_view_txt_color);
    /**
     * "north" selects the Shanghai index labels; any other value, null included, selects the Hang
     * Seng ones.
     */
    private String marketMode = "north";

    public HGTFianceHistoryTouchView(Context context) {
        super(context);
    }

    public HGTFianceHistoryTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HGTFianceHistoryTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getCurrentTaskName() {
        return null;
    }

    /**
     * The text colour goes straight onto textPaint; the label and line colours are applied by the
     * next draw.
     */
    public void updateColors(){
        touchTextColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_touch_view_txt_color);
        textPaint.setColor(touchTextColor);

        touchLabelColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
        this.invalidate();
    }

    public void setMarketMode(String mode){
        this.marketMode = mode;
    }

    @Override
    public void drawTouchLines(Canvas canvas) {
        // This is needed on every draw because the previous draw left linePaint set to the price
        // or label colour.
        linePaint.setColor(touchLineColor);
        linePaint.setStrokeWidth(2f);

        // Nothing is drawn without a callback or without data of the flow type.
        if (mGestureRectCallback == null || mGestureRectCallback.getGraphData() == null || !(mGestureRectCallback.getGraphData() instanceof HGTZjlxFlowDrawData)){
            return;
        }
        HGTZjlxFlowDrawData curve = (HGTZjlxFlowDrawData) mGestureRectCallback.getGraphData();
        Rect rect = mGestureRectCallback.getGestureRect();
        if (mPosX < rect.left)
            mPosX = rect.left;

        List<PointF> points = curve.mainPoints;
        // Fewer than two points gives no spacing to measure, so nothing is drawn.
        if (points.size() >= 2) {
            float gap = points.get(1).x - points.get(0).x;
            float cc = gap / 2f;
            // Each point owns a hit band of width gap centred on its x. With gap 10 and drawWidth
            // 30, endX = 10*29 + 5 = 295, so mPosX is capped at 300.
            float endX = gap * (curve.drawWidth - 1) + cc;
            if (mPosX > endX + cc) {
                mPosX = endX + cc;
            }
            QLog.dd("HGTFianceHistoryViewTOUCH","onDraw--size--startX:" + points.size());
            // The first match wins, so if mPosX sits exactly on a shared band edge, the lower
            // index is chosen.
            for (int i = 0; i < points.size(); ++i) {
                PointF pf = points.get(i);
                if (mPosX >= pf.x - cc && mPosX <= pf.x + cc) {
                    canvas.drawLine(pf.x, rect.top, pf.x, rect.bottom, linePaint);//竖线
                    canvas.drawLine(rect.left, pf.y, rect.right, pf.y, linePaint);//横线

                    linePaint.setColor(priceLineColor);
                    PointF startPoint = curve.mainPoints.get(i);
                    canvas.drawCircle(startPoint.x, startPoint.y, 6f, linePaint);
                    QLog.dd("HGTFianceHistoryViewTOUCH","onDraw--drawcIRCLE--startX:" + startPoint.x
                            + "--beginY:" + startPoint.y + "--i:" + i);

                    // With drawHeight 30, index 14 gives 28 < 30, which is true, so the panel goes
                    // against the right edge. Index 15 gives 30, which is false, so it goes
                    // against the left edge.
                    boolean isLeftBox = i*2 < curve.drawHeight;
                    // Assumes flowData.items is indexed in step with mainPoints.
                    drawInfoBox(canvas, rect, curve.flowData.items.get(i), isLeftBox);
                    // Stops after one point so only a single crosshair and panel appear.
                    return;
                }
            }
        }

    }

    /**
     * Draws four rows of names, left-aligned, and values, right-aligned, inside a filled box
     * pinned to the top of rect.
     */
    private void drawInfoBox(Canvas canvas, Rect rect, HGTZjlxFlowItem item, boolean isLeft){
        float boxWidth = 20f;
        float boxHeight = 40f;

        textPaint.setTextSize(22f);
        textPaint.setColor(touchTextColor);
        linePaint.setColor(touchLabelColor);

        String label;
        if ("north".equals(marketMode)){
            label = "上证指数涨跌幅";
        } else {
            label = "恒生指数涨跌幅";
        }
        // The label width is counted twice to leave room for the values column. A 150-pixel label
        // gives 20 + 300 + 20 = 340.
        boxWidth += textPaint.measureText(label) * 2 + 20f;

        Rect txtRect = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), txtRect);
        int h = txtRect.height();

        // Allows for three row gaps plus one text height. With h = 20 this is 40 + 102 + 20 = 162.
        boxHeight += (14f + h) * 3 + h;

        RectF targetRectF = new RectF();

        // When isLeft is true, the box hugs the right edge of rect; otherwise it hugs the left
        // edge.
        if (isLeft){
            targetRectF.right = rect.right;
            targetRectF.left = rect.right - boxWidth;
            targetRectF.top = rect.top;
            targetRectF.bottom = rect.top + boxHeight;
        } else {
            targetRectF.right = rect.left + boxWidth;
            targetRectF.left = rect.left;
            targetRectF.top = rect.top;
            targetRectF.bottom = rect.top + boxHeight;
        }

        canvas.drawRect(targetRectF, linePaint);

        textPaint.setTextAlign(Paint.Align.LEFT);

        float lineX = targetRectF.left + 10f;
        // The first baseline sits 20 pixels plus one text height below the top, and each later row
        // is h + 14 lower.
        float lineY = targetRectF.top + 20f + h;

        canvas.drawText("时间", lineX, lineY, textPaint);
        lineY += h + 14f;
        canvas.drawText("净流入金额", lineX, lineY, textPaint);
        lineY += h + 14f;

        String indexLabel;
        if ("north".equals(marketMode)){
            indexLabel = "上证指数价格";
        } else {
            indexLabel = "恒生指数价格";
        }
        canvas.drawText(indexLabel, lineX, lineY, textPaint);
        lineY += h + 14f;
        canvas.drawText(label, lineX, lineY, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        lineX = targetRectF.right - 10f;
        lineY = targetRectF.top + 20f + h;
        // Drops the first five characters of the date. A date shorter than five characters throws
        // StringIndexOutOfBoundsException.
        canvas.drawText(item.date.substring(5), lineX, lineY, textPaint);
        lineY += h + 14f;
        canvas.drawText(item.netInflow + "亿元", lineX, lineY, textPaint);
        lineY += h + 14f;

        // The colour depends on the percent value and is used for both the price and percent rows.
        int c = TextViewUtil.getColorByValue(item.percent.doubleValue());
        textPaint.setColor(c);
        canvas.drawText(String.valueOf(item.price), lineX, lineY, textPaint);
        lineY += h + 14f;
        String percent = item.percent + "%";
        // Only positive values get a plus sign; zero gets none, and negatives keep the minus from
        // their string form.
        if (item.percent.doubleValue() > 0.0){
            percent = "+" + percent;
        }
        canvas.drawText(percent, lineX, lineY, textPaint);
    }
}
