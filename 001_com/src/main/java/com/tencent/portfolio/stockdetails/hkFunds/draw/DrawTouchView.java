/*
 * Draws a touch crosshair on a chart. The touch x is clamped into the gesture rectangle from
 * mGestureRectCallback and snapped to a point of the first polyline. Lines and dots are drawn at
 * that point, then a label box shows the rows that dataInterface returns for that point's index.
 * setmDrawTouchDataInterface must be called before touches are drawn. One paint serves lines, dots
 * and the label background, so its colour is set again before each use.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class DrawTouchView extends QQStockBaseTouchView {
    /**
     * Label text size is 10sp converted to pixels once for the class.
     */
    private static final int labelTextSize = (int) JarEnv.sp2px(10.0f);
    public DrawTouchDataInterface dataInterface;
    private int labelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    private int lineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private Paint paint = new Paint(1);
    private TextPaint textPaint = new TextPaint(1);
    public int touchMode = 1;

    @Override
    public String getCurrentTaskName() {
        return "hk_short_stock_holding_touch_line_time";
    }

    public DrawTouchView(Context context) {
        super(context);
    }

    public DrawTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawTouchLines(Canvas canvas) {
        this.paint.setColor(this.lineColor);
        this.paint.setStrokeWidth(2.0f);
        if (this.mGestureRectCallback != null) {
            DrawPointData drawPointData = (DrawPointData) this.mGestureRectCallback.getGraphData();
            Rect gestureRect = this.mGestureRectCallback.getGestureRect();
            // Clamping lets a touch outside the plot still snap to the first or last point, e.g.
            // rect left 40 and touch x 10 gives 40.
            if (((float) this.mPosX) < ((float) gestureRect.left)) {
                this.mPosX = gestureRect.left;
            }
            if (((float) this.mPosX) > ((float) gestureRect.right)) {
                this.mPosX = gestureRect.right;
            }
            List<PointF> pointList = drawPointData.polyline1Points;
            int i = 0;
            if (pointList.size() >= 1) {
                // half the distance between neighbouring points
                float itemWidth = 1000.0f / 2.0f;
                // Spacing comes from the first two points only, so the points are taken as evenly
                // spaced. With a single point the fallback width never matters, because that point
                // is both first and last and matches any x.
                if (pointList.size() > 1) {
                    itemWidth = (pointList.get(1).x - pointList.get(0).x) / 2.0f;
                }
                int n = pointList.size();
                while (i < n) {
                    PointF point = pointList.get(i);
                    // The first point takes every x at or left of it, the last every x at or right
                    // of it, and the others a window of plus or minus itemWidth. For points at
                    // 100, 140 and 180 with itemWidth 20, x 125 matches index 1, while x 120
                    // matches index 0 first.
                    if ((i == 0 && ((float) this.mPosX) <= point.x) || ((n - 1 == i && ((float) this.mPosX) >= point.x) || (((float) this.mPosX) >= point.x - itemWidth && ((float) this.mPosX) <= point.x + itemWidth))) {
                        canvas.drawLine(point.x, (float) gestureRect.top, point.x, (float) gestureRect.bottom, this.paint);
                        canvas.drawLine((float) gestureRect.left, point.y, (float) gestureRect.right, point.y, this.paint);
                        // The style stays FILL on this shared paint after this call.
                        this.paint.setStyle(Paint.Style.FILL);
                        this.paint.setStrokeWidth(6.0f);
                        this.paint.setColor(drawPointData.line1Color);
                        canvas.drawCircle(point.x, point.y, 6.0f, this.paint);
                        // The second polyline's dot is drawn only when that list has an entry at
                        // the same index.
                        if (drawPointData.polyline2Points != null && i < drawPointData.polyline2Points.size()) {
                            this.paint.setColor(drawPointData.line2Color);
                            PointF pricePoint = drawPointData.polyline2Points.get(i);
                            canvas.drawCircle(pricePoint.x, pricePoint.y, 6.0f, this.paint);
                        }
                        try {
                            // A point in the left half (x at or below half the view width) puts
                            // the label box against the right edge, so the box does not cover the
                            // point.
                            boolean left = point.x > ((float) (getWidth() / 2)) ? false : true;
                            drawTouchLabel(canvas, gestureRect, left, i);
                            // Returning after the first match means at most one crosshair is
                            // drawn, and an exception from the label is only logged.
                            return;
                        } catch (Exception e) {
                            QLog.de("DrawTouchView", "drawTouchLabelContent cause exception!!!");
                            return;
                        }
                    }
                    i++;
                }
            }
        }
    }

    public void setmDrawTouchDataInterface(DrawTouchDataInterface dataInterface) {
        this.dataInterface = dataInterface;
    }

    /**
     * Gives null for a null list; drawTouchLabel draws a null row as dashes.
     */
    private DrawTouchData getTouchData(int index, List<DrawTouchData> validList) {
        if (validList != null && index <= validList.size()) {
            return validList.get(index);
        }
        return null;
    }

    private void drawTouchLabel(Canvas canvas, Rect gestureRect, boolean isLeft, int pointIndex) {
        this.textPaint.setTextSize((float) labelTextSize);
        this.textPaint.setColor(this.labelTextColor);
        this.paint.setColor(this.labelBgColor);
        // The width is fixed from the sample string measured once per column, plus 20 padding on
        // each side, whatever the real text is.
        float bgWidth = this.textPaint.measureText("这是最长的Str") * 2.0f + 20.0f + 20.0f;
        Rect fontRect = new Rect();
        // The bounds of the sample's first 8 characters give the height of every row.
        this.textPaint.getTextBounds("这是最长的Str", 0, 8, fontRect);
        float fontHeight = (float) fontRect.height();
        List<DrawTouchData> validList = this.dataInterface.getTouchData(pointIndex);
        int realSize = validList == null ? 0 : validList.size();
        if (realSize != 0) {
            // The height is rows times fontHeight, plus a 14 gap between rows, plus 40 padding.
            // For example, 3 rows at fontHeight 30 give 90 + 28 + 40 = 158.
            float bgLabelHeight = ((((0.0f + (fontHeight * ((float) realSize))) + (14.0f * ((float) (realSize - 1)))) + 10.0f) + 10.0f) + 20.0f;
            RectF bgRect = new RectF();
            if (isLeft) {
                bgRect.right = (float) gestureRect.right;
                bgRect.left = ((float) gestureRect.right) - bgWidth;
                bgRect.top = (float) gestureRect.top;
                bgRect.bottom = ((float) gestureRect.top) + bgLabelHeight;
            } else {
                bgRect.right = ((float) gestureRect.left) + bgWidth;
                bgRect.left = (float) gestureRect.left;
                bgRect.top = (float) gestureRect.top;
                bgRect.bottom = ((float) gestureRect.top) + bgLabelHeight;
            }
            canvas.drawRect(bgRect, this.paint);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            float leftTextX = bgRect.left + 10.0f;
            float rightTextX = bgRect.right - 10.0f;
            float offsetTemp = bgRect.top;
            // The baseline moves down 14 + fontHeight before each row, so with fontHeight 30 the
            // rows sit at top+44, top+88 and top+132.
            for (int i = 0; i < realSize; i++) {
                DrawTouchData label1Data = getTouchData(i, validList);
                offsetTemp += 14.0f + fontHeight;
                if (label1Data != null) {
                    this.textPaint.setTextAlign(Paint.Align.LEFT);
                    this.textPaint.setColor(label1Data.textColor);
                    // The name is left-aligned and the value right-aligned, each 10 pixels inside
                    // the box edge.
                    canvas.drawText(label1Data.text, leftTextX, offsetTemp, this.textPaint);
                    this.textPaint.setTextAlign(Paint.Align.RIGHT);
                    this.textPaint.setColor(label1Data.colorValue);
                    canvas.drawText(label1Data.valueText, rightTextX, offsetTemp, this.textPaint);
                } else {
                    this.textPaint.setColor(this.labelTextColor);
                    this.textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText("--", leftTextX, offsetTemp, this.textPaint);
                    this.textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText("--", rightTextX, offsetTemp, this.textPaint);
                }
            }
        }
    }
}
