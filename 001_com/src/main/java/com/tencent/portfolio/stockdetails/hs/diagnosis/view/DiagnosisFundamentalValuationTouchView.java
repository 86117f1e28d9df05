/*
 * Draws the press highlight over the valuation chart. The touch x is snapped to the nearest
 * plotted stock point, a vertical line and dots for the stock and industry points are drawn, and a
 * three-row box shows the date, the stock ratio and the industry ratio. All input comes from
 * mGestureRectCallback, which the panel sets. Colors are cached from skin resources and reloaded
 * only by refreshSkinColors. linePaint is shared by the line, the dots and the label background,
 * so its color is set again before each use.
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
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;

import java.util.List;

public class DiagnosisFundamentalValuationTouchView extends QQStockBaseTouchView {

    /**
     * Read once when the view is built; after a skin change, refreshSkinColors must be called or
     * the old colors stay.
     */
    private int stockLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_stock_line_color);
    private int industryLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_industry_line_color);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int touchLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_line_color);
    private int labelBgColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_color);
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_text_color);

    public DiagnosisFundamentalValuationTouchView(Context context) {
        super(context);
    }


    public DiagnosisFundamentalValuationTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagnosisFundamentalValuationTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawTouchLines(Canvas canvas) {

        linePaint.setColor(touchLineColor);
        linePaint.setStrokeWidth(2);

        // getGraphData stays null until the panel's onPolylineFinish callback is installed, so
        // nothing is drawn before the chart's first polyline.
        if (mGestureRectCallback != null && mGestureRectCallback.getGraphData() != null && mGestureRectCallback.getGraphData() instanceof DiagnosisFundamentalValuationDrawData) {
            DiagnosisFundamentalValuationDrawData drawData = (DiagnosisFundamentalValuationDrawData) mGestureRectCallback.getGraphData();
            Rect gestureRect = mGestureRectCallback.getGestureRect();
            // The x position is clamped into the gesture rect, and mPosX itself is overwritten. A
            // touch left or right of the chart therefore still selects the first or last point.
            if (mPosX < gestureRect.left) {
                mPosX = gestureRect.left;
            }
            if (mPosX > gestureRect.right) {
                mPosX = gestureRect.right;
            }
            if (drawData != null && drawData.drawPoints != null && drawData.referencePoints != null && drawData.valuationItem != null && drawData.valuationItem.getRatioItemList() != null) {
                List<PointF> drawPoints = drawData.drawPoints;
                // At least two points are needed to measure the spacing between them.
                if (drawPoints.size() >= 2) {
                    // The hit width is half the gap between the first two points, which assumes
                    // even spacing. Example: with points at x=100 and x=140, space is 20. A touch
                    // at 125 falls in 120..160 and selects the second point.
                    float space = (drawPoints.get(1).x - drawPoints.get(0).x) / 2;
                    for (int i = 0; i < drawPoints.size(); i++) {
                        PointF editPoint = drawPoints.get(i);
                        // A touch exactly on a boundary matches both neighbours, and the earlier
                        // point wins because of the break.
                        if (mPosX >= (editPoint.x - space) && mPosX <= (editPoint.x + space)) {
                            canvas.drawLine(editPoint.x, gestureRect.top, editPoint.x, gestureRect.bottom, linePaint);

                            linePaint.setStyle(Paint.Style.FILL);
                            linePaint.setStrokeWidth(6);
                            linePaint.setColor(stockLineColor);
                            canvas.drawCircle(editPoint.x, editPoint.y, 6, linePaint);

                            linePaint.setColor(industryLineColor);
                            // The reference (industry) points are indexed in step with the stock
                            // points.
                            PointF industryPoint = drawData.referencePoints.get(i);
                            canvas.drawCircle(industryPoint.x, industryPoint.y, 6, linePaint);
                            try {
                                // touch in the left half puts the label on the right side
                                boolean fromRight = (i * 2 < drawPoints.size());
                                // The drawn points are matched to the tail of the ratio list. With
                                // 250 items and 60 points, i=0 maps to item 190. If the index
                                // falls out of range, the catch logs it and skips only the label;
                                // the line and the dots are already drawn.
                                int labelIndex = drawData.valuationItem.getRatioItemList().size() - drawPoints.size() + i;
                                drawTouchLabel(canvas, gestureRect, drawData.valuationItem.getRatioItemList().get(labelIndex), fromRight, drawData.valuationMode);
                            } catch (Exception e) {
                                QLog.de("PressSupportTouchView", "drawTouchLabelContent cause exception!!!");
                            }
                            // Only one point is highlighted per draw.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * postInvalidate requests a redraw that also works from a non-UI thread.
     */
    public void refreshSkinColors() {
        stockLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_stock_line_color);
        industryLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_valuation_indicator_industry_line_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_line_color);
        labelBgColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_text_color);
        postInvalidate();
    }

    /**
     * Sizes are raw pixels, not density-scaled. Width = 2×10 + 2×(width of the industry caption) +
     * 20, so each column is assumed no wider than that caption. Height = 3 text heights + 2×14 +
     * 2×20; with a text height of 16 that is 116.
     */
    private void drawTouchLabel(Canvas canvas, Rect gestureRect, HsDiagnosisValuationItem.RatioItem valuationItem, boolean fromRight, int valuationMode) {

        textPaint.setTextSize(22);
        textPaint.setColor(labelTextColor);
        linePaint.setColor(labelBgColor);

        String industryValuation = "行业市净率";
        // Mode 500 selects the PE captions; every other mode keeps the PB caption.
        if (valuationMode == 500) {
            industryValuation = "行业市盈TTM";
        }

        float firstLabelSpacing = 10;
        float secondLabelSpacing = 14;
        float labelTopBottomSpacing = 20;
        float labelWidthPading = 10;
        float labelLeftRightSpacing = 20;

        float labelWidth = firstLabelSpacing * 2 + textPaint.measureText(industryValuation) * 2 + labelLeftRightSpacing;
        Rect textRect = new Rect();
        textPaint.getTextBounds(industryValuation, 0, industryValuation.length(), textRect);
        float labelHeight = textRect.height() * 3 + secondLabelSpacing * 2 + labelTopBottomSpacing * 2;
        RectF labelRect = new RectF();

        // The box is anchored at the top corner of the gesture rect, on the side opposite the
        // touch.
        if (fromRight) {
            labelRect.right = gestureRect.right;
            labelRect.left = gestureRect.right - labelWidth;
            labelRect.top = gestureRect.top;
            labelRect.bottom = gestureRect.top + labelHeight;
        } else {
            labelRect.right = gestureRect.left + labelWidth;
            labelRect.left = gestureRect.left;
            labelRect.top = gestureRect.top;
            labelRect.bottom = gestureRect.top + labelHeight;
        }

        canvas.drawRect(labelRect, linePaint);

        textPaint.setTextAlign(Paint.Align.LEFT);

        // The baselines step down by the spacing plus one text height per row, starting below the
        // top padding.
        float firstLabelTop = labelRect.top + labelTopBottomSpacing + textRect.height();
        float secondLabelTop = firstLabelTop + secondLabelSpacing + textRect.height();
        float thirdLabelTop = secondLabelTop + secondLabelSpacing + textRect.height();

        canvas.drawText("日期", labelRect.left + labelWidthPading, firstLabelTop, textPaint);
        if (valuationMode == 500) {
            canvas.drawText("市盈TTM", labelRect.left + labelWidthPading, secondLabelTop, textPaint);
        } else {
            canvas.drawText("市净率", labelRect.left + labelWidthPading, secondLabelTop, textPaint);
        }
        canvas.drawText(industryValuation, labelRect.left + labelWidthPading, thirdLabelTop, textPaint);

        // Values are right-aligned against the box's right edge minus the same padding.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(valuationItem.getDate(), labelRect.right - labelWidthPading, firstLabelTop, textPaint);
        // Only modes 500 and 501 fill the value rows; any other mode shows just the date on the
        // right.
        if (valuationMode == 500) {
            canvas.drawText(formatValue(valuationItem.getStockPe()), labelRect.right - labelWidthPading, secondLabelTop, textPaint);
            canvas.drawText(formatValue(valuationItem.getBoardPe()), labelRect.right - labelWidthPading, thirdLabelTop, textPaint);
        } else if (valuationMode == 501) {
            canvas.drawText(formatValue(valuationItem.getStockPb()), labelRect.right - labelWidthPading, secondLabelTop, textPaint);
            canvas.drawText(formatValue(valuationItem.getBoardPb()), labelRect.right - labelWidthPading, thirdLabelTop, textPaint);
        }
    }

    /**
     * The value is scaled to two decimals by NumberUtil.setScales, then turned into a String by
     * concatenation.
     */
    private String formatValue(double value) {
        return NumberUtil.setScales(value, 2) + "";
    }

    /**
     * 获取页面的task名称
     */
    @Override
    public String getCurrentTaskName() {
        return "hs_diagnosis_indicator_touch_line_time";
    }
}
