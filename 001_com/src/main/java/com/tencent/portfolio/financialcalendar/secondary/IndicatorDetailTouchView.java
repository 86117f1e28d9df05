/*
 * Paints touch feedback for the indicator chart: a shaded column over the bar nearest the touch x,
 * and a box with that bar's publish time and value. Data arrives through mGestureRectCallback, and
 * nothing is drawn until it yields an IndicatorDetailViewDrawData. The touch x is clamped into the
 * gesture rect, and the bar is found from the spacing of the first two points.
 */
package com.tencent.portfolio.financialcalendar.secondary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.financialcalendar.secondary.data.IndicatorDetailViewDrawData;
import com.tencent.portfolio.financialcalendar.secondary.data.MarketIndicatorsData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

/**
 * 宏观指标详情面板的触摸层
 */
public class IndicatorDetailTouchView extends QQStockBaseTouchView {

    /**
     * The static colours are resolved once, when the class is first loaded; labelBgColor is
     * resolved again for each instance.
     */
    private static final int labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_text_color);
    private final int labelBgColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_touch_label_bg_color);
    private static final int shadowColor = SkinResourcesUtils.getColor(R.color.indicator_detail_panel_single_bar_shadow_color);

    /**
     * Line height at the dimension text size, set by initTextMetrics; the shaded column keeps this
     * much plus 2 px free at its bottom.
     */
    private int textHeight;

    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);


    public IndicatorDetailTouchView(Context context) {
        super(context);
        initTextMetrics();
    }

    public IndicatorDetailTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextMetrics();
    }

    public IndicatorDetailTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextMetrics();
    }

    @Override
    protected float getTouchLineAutoMissTime() {
        return 1.0f;
    }

    @Override
    public void drawTouchLines(Canvas canvas) {

        // Reset on every call because drawLabelContent switches fillPaint to the label background
        // colour.
        fillPaint.setColor(shadowColor);
        fillPaint.setStrokeWidth(2.0f);
        fillPaint.setStyle(Paint.Style.FILL);

        Object otherInfo;
        if (mGestureRectCallback == null || (otherInfo = mGestureRectCallback.getGraphData()) == null) {
            return;
        }
        if (((otherInfo instanceof IndicatorDetailViewDrawData)) == false) {
            return;
        }


        IndicatorDetailViewDrawData drawData = (IndicatorDetailViewDrawData) otherInfo;
        Rect detailViewRect = mGestureRectCallback.getGestureRect();
        // Clamping keeps a touch past either edge on the first or last bar instead of matching
        // nothing.
        if (mPosX < detailViewRect.left) {
            mPosX = detailViewRect.left;
        }
        if (mPosX > detailViewRect.right) {
            mPosX = detailViewRect.right;
        }

        if (drawData == null || drawData.points == null || drawData.indicators == null || drawData.indicators.getHistory() == null) {
            return;
        }
        List<PointF> points = drawData.points;

        int pointsSz = points.size();
        if (pointsSz < 2) {
            return;
        }

        // scale is the bar width, so stride is the gap between bars; for example, points at x 0
        // and 30 with scale 10 give a stride of 20.
        float stride = points.get(1).x - points.get(0).x - drawData.scale;

        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            // A bar matches from half a gap before it to a full gap past its right edge. With the
            // numbers above, bar 0 spans -10 to 40 and bar 1 spans 20 to 70; at x 25 the break
            // keeps the earlier bar.
            if (mPosX < p.x - stride / 2 || mPosX > p.x + stride + drawData.scale) {
                continue;
            }
            RectF rectF = new RectF();
            rectF.left = p.x;
            rectF.right = p.x + drawData.scale;
            rectF.top = detailViewRect.top;
            rectF.bottom = detailViewRect.bottom - textHeight - 2;
            canvas.drawRect(rectF, fillPaint);
            try {
                // tooLeft holds for bars in the left half and puts the label at the right edge.
                // Points run opposite to the history list, so with 10 points, i = 2 reads history
                // entry 7.
                int idx = i * 2;
                boolean tooLeft = idx < points.size();
                int realIdx = drawData.points.size() - i - 1;
                drawLabelContent(canvas, detailViewRect, drawData.indicators.getHistory().get(realIdx), tooLeft, drawData.indicators.getUnitName());
            } catch (Exception e) {
                QLog.de("IndicatorDetailTouch", "drawTouchLabelContent cause exception!!!");
            }
            break;

        }

    }

    private void drawLabelContent(Canvas canvas, Rect detailViewRect, MarketIndicatorsData.HistoryBean data, boolean tooLeft, String unit) {
        textPaint.setTextSize(22);
        textPaint.setColor(labelTextColor);
        fillPaint.setColor(labelBgColor);

        String description1 = "实际值";
        // Box width is twice the caption width times 1.7, plus 20 px padding per side. Height is
        // 20 px top and bottom, two text lines, and 14 px between them.
        float w = textPaint.measureText(description1) * 2 * 1.7f + 20 * 2;

        Rect rect = new Rect();
        String description2 = "实际值";
        textPaint.getTextBounds(description2, 0, description2.length(), rect);
        int h = rect.height();
        float y = 20 * 2 + h * 2 + 7 * 2;

        RectF labelRect = new RectF();
        if (tooLeft) {
            labelRect.right = detailViewRect.right;
            labelRect.left = detailViewRect.right - w;
            labelRect.top = detailViewRect.top;
            labelRect.bottom = detailViewRect.top + y;
        } else {
            labelRect.right = detailViewRect.left + w;
            labelRect.left = detailViewRect.left;
            labelRect.top = detailViewRect.top;
            labelRect.bottom = detailViewRect.top + y;
        }

        canvas.drawRect(labelRect, fillPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The first row sits one line height below a 20 px top pad, and the second row 14 px plus
        // one line lower. Captions are left-aligned 10 px in, and values are right-aligned 10 px
        // from the right edge.
        float firstY1 = labelRect.top + 20 + h;
        canvas.drawText("时间", labelRect.left + 10, firstY1, textPaint);

        float firstY = firstY1 + 14 + h;
        canvas.drawText("实际值", labelRect.left + 10, firstY, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        String dataPubTime = data.getDataPubTime();
        canvas.drawText(dataPubTime, labelRect.right - 10, firstY1, textPaint);
        canvas.drawText(data.getDataValue() + unit, labelRect.right - 10, firstY, textPaint);

    }


    private void initTextMetrics() {
        float textSize = PConfiguration.sApplicationContext.getResources()
                .getDimension(R.dimen.stock_detail_hk_fund_flow_money_text_sp);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The ceiling of descent minus ascent gives the full line height in whole pixels.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    public String getCurrentTaskName() {
        return "indicator_detail_touch_rectangle_time";
    }
}
