/*
 * Draws the crosshair overlay for the press/support chart. On each touch redraw it takes the draw
 * data from the gesture callback, clamps the touch x into the chart's rectangle and selects the
 * press point whose column contains that x. It then marks that day with a vertical line, a dot on
 * the press line, a dot on the support line and a two-column info label. The label goes to the
 * right edge when the selected point is in the first half of the points, otherwise to the left
 * edge. Colors come from skin resources and are read again only by refreshColors.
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

/**
 * 压力支撑指标触摸操作捕捉层View
 */
public class DiagnosisPressSupportTouchView extends QQStockBaseTouchView {

    /**
     * The color fields are read once at construction; after a skin change, refreshColors must run
     * before they match the new skin.
     */
    private int pressLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_line_color);//压力位点颜色

    private int supportLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_support_line_color);//支撑位点颜色

    /**
     * Shared by the vertical line, both dots and the label background, so every use sets its own
     * color first. Its style is switched to FILL in drawTouchLines before drawLabel fills the
     * background with it.
     */
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private int touchLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_line_color);

    private int labelBgColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_color);

    private int labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_text_color);

    public DiagnosisPressSupportTouchView(Context context) {
        super(context);
    }

    public DiagnosisPressSupportTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagnosisPressSupportTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * postInvalidate queues a redraw from any thread, so the new colors show without a direct
     * onDraw call.
     */
    public void refreshColors() {
        pressLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_line_color);
        supportLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_support_line_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_line_color);
        labelBgColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_text_color);
        postInvalidate();
    }

    /**
     * Snaps mPosX into the gesture rectangle, finds the press point whose half-column contains
     * it, and draws the vertical line, both points and the label for that day.
     */
    @Override
    public void drawTouchLines(Canvas canvas) {
        // Color and width are reset on every pass because the previous pass left the paint at 6px
        // with a dot or label color.
        linePaint.setColor(touchLineColor);
        linePaint.setStrokeWidth(2.0f);

        if (mGestureRectCallback == null) return;
        // Null until the panel's onDrawFinish installs a callback that returns draw data.
        Object object = mGestureRectCallback.getGraphData();
        if (object == null) return;
        if (!(object instanceof DiagnosisPressSupportDrawData)) return;
        DiagnosisPressSupportDrawData drawData = (DiagnosisPressSupportDrawData) object;

        //获取图表绘制区间矩形
        Rect gestureRect = mGestureRectCallback.getGestureRect();
        // The clamped value is written back into mPosX, so the stored touch position also stays
        // inside the chart; e.g. with left = 30, a touch at x = 10 becomes 30.
        if (this.mPosX < gestureRect.left) this.mPosX = gestureRect.left;
        if (this.mPosX > gestureRect.right) this.mPosX = gestureRect.right;

        if (drawData == null || drawData.pressPoints == null || drawData.supportPoints == null
                || drawData.bollingDrawData == null || drawData.bollingDrawData.getSsLine() == null) {
            //若目前到图绘制数据未准备好，则直接跳过绘制
            return;
        }

        List<PointF> pressPoints = drawData.pressPoints;
        // At least two points are needed to measure the column spacing.
        if (pressPoints.size() < 2) return;
        // Half the spacing of the first two points, with every column assumed as wide; e.g. points
        // at x = 100 and 140 give 20, so x = 125 matches the point at 140 (range 120..160). At
        // exactly x = 120 both ranges match, and the break keeps the lower index.
        float itemWidth = (pressPoints.get(1).x - pressPoints.get(0).x) / 2.0f;
        for (int i = 0; i < pressPoints.size(); i++) {
            PointF p = pressPoints.get(i);
            if (this.mPosX >= p.x - itemWidth && this.mPosX <= p.x + itemWidth) {
                //画当前位置的竖线
                canvas.drawLine(p.x, gestureRect.top, p.x, gestureRect.bottom, linePaint);

                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setStrokeWidth(6.0f);

                //描绘压力位点
                linePaint.setColor(pressLineColor);
                canvas.drawCircle(p.x, p.y, 6.0f, linePaint);

                //描绘支撑位点
                linePaint.setColor(supportLineColor);
                // The support point is read at the same index, so supportPoints must be at least
                // as long as pressPoints.
                PointF pSup = drawData.supportPoints.get(i);
                canvas.drawCircle(pSup.x, pSup.y, 6.0f, linePaint);

                // With 10 points, i = 4 gives 8 < 10 and the label goes right; i = 5 gives 10 <
                // 10, false, so it goes left.
                boolean isRightLabel = (2 * i < pressPoints.size());
                try {
                    // The points line up with the last entries of the SsLine list; e.g. 60 entries
                    // and 20 points put i = 0 at index 40. If the list is shorter, the exception
                    // is logged and only the label is skipped, because the line and dots are
                    // already drawn.
                    int bollingIndex = drawData.bollingDrawData.getSsLine().size() - pressPoints.size() + i;//获取布林数据中对应天的数据
                    drawLabel(canvas, gestureRect, drawData.bollingDrawData.getSsLine().get(bollingIndex), isRightLabel);//绘制压力支撑位信息标签框
                } catch (Exception e) {
                    QLog.de("PressSupportTouchView", "drawTouchLabelContent cause exception!!!");
                }

                // Stops after the first match, so only one day is marked per redraw.
                break;
            }
        }
    }

    /**
     * 根据所提供的当日的布林数据结构，绘制压力支撑信息标签层
     *
     * @param canvas      画板
     * @param gestureRect 当前绘制区域矩形，图表绘制的所有内容都在此矩形内进行适配
     * @param ssLineBean  布林数据结构
     * @param isRight     是否位于右侧
     */
    private void drawLabel(Canvas canvas, Rect gestureRect, HSDiagnosisTechnologyData.SsLineBean ssLineBean, boolean isRight) {
        //字体基本参数
        textPaint.setTextSize(22.0f);
        textPaint.setColor(labelTextColor);
        // The label background reuses linePaint, which is in FILL style at this point.
        linePaint.setColor(labelBgColor);

        //首先计算信息标签的大小：标签的宽度固定为：标签字体最大宽度 * 1.5 * 2 + 左右内边距
        float labelWidth = (
                textPaint.measureText("收盘价") * 1.5f * 2 + 20.0f + 20.0f
        );
        Rect textBounds = new Rect();
        textPaint.getTextBounds("收盘价", 0, 3, textBounds);
        int textHeight = textBounds.height();
        //标签的高度固定为：字体高度 * (7行) + 行间隔 * 6 + 上下内边距
        float labelHeight = textHeight * 7 + 84.0f + 40.0f;

        RectF labelRectF = new RectF();
        // The label is always pinned to the top of the chart rectangle; only its horizontal side
        // changes.
        if (isRight) {
            labelRectF.right = gestureRect.right;
            labelRectF.left = gestureRect.right - labelWidth;
            labelRectF.top = gestureRect.top;
            labelRectF.bottom = gestureRect.top + labelHeight;
        } else {
            labelRectF.right = gestureRect.left + labelWidth;
            labelRectF.left = gestureRect.left;
            labelRectF.top = gestureRect.top;
            labelRectF.bottom = gestureRect.top + labelHeight;
        }

        //绘制矩形背景框
        canvas.drawRect(labelRectF, linePaint);

        //开始绘制矩形框内容

        //文本内容布局为一个两列7行的表格，分别绘制这个表格左边框和右边框的内容文字，然后分别采用左对齐和右对齐的方式进行文本绘制
        //1.绘制左边框的文字
        textPaint.setTextAlign(Paint.Align.LEFT);
        float labelTextXOffset = labelRectF.left + 10.0f;
        // drawText places text on its baseline, so the first row starts at top padding 20 plus one
        // text height.
        float cursorYOffset = labelRectF.top + 20.0f + textHeight;
        canvas.drawText("日期", labelTextXOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText("压力位", labelTextXOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText("支撑位", labelTextXOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText("收盘价", labelTextXOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText("开盘价", labelTextXOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText("最高价", labelTextXOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText("最低价", labelTextXOffset, cursorYOffset, textPaint);

        //2.绘制右边框的文字
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float labelTextContentOffset = labelRectF.right - 10.0f;
        // Reset to the same first baseline so each value shares its row with its left-column
        // caption.
        cursorYOffset = labelRectF.top + 20.0f + textHeight;
        canvas.drawText(ssLineBean.getDate(), labelTextContentOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText(formatValue(ssLineBean.getStress20Days()), labelTextContentOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText(formatValue(ssLineBean.getSupport20Days()), labelTextContentOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText(formatValue(ssLineBean.getClose()), labelTextContentOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText(formatValue(ssLineBean.getOpen()), labelTextContentOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText(formatValue(ssLineBean.getHigh()), labelTextContentOffset, cursorYOffset, textPaint);
        cursorYOffset += (14.0f + textHeight);
        canvas.drawText(formatValue(ssLineBean.getLow()), labelTextContentOffset, cursorYOffset, textPaint);
    }

    /**
     * Formats with NumberUtil.setScales to 2 decimal places and appends "" to turn the result into
     * a String.
     */
    private String formatValue(double value) {
        return NumberUtil.setScales(value, 2) + "";
    }

    @Override
    public String getCurrentTaskName() {
        return "hs_diagnosis_press_support_touch_line_time";
    }
}
