/*
 * Draws a ring chart of the items in its list, with a title centred in the hole and a leader line
 * and percentage label in each slice's colour. onSizeChanged turns the padded view size into the
 * arc, outer and inner rectangles, keeping a fixed margin around the ring for labels. onDraw reads
 * those rectangles together with each item's stored angles and label. Drawing goes title, all
 * arcs, border ovals, then all labels, so leader lines and text are painted last.
 */
package com.tencent.portfolio.stockdetails.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向（成交分布） View
 */

public class TodayMoneyFlowCircularView extends View {

    /* ======================= Attribute ======================= */

    /**
     * 环宽度
     */
    private float ringWidth = 100;

    /**
     * 引导线长度
     */
    private float extentLength = 100;
    /**
     * 百分比文字大小
     */
    private float labelTextSize;

    /* ========================= Views ========================= */

    /**
     * 数据集
     */
    private List<DataItem> items = new ArrayList<>(4);

    /* ========================= inner Data ========================= */

    /**
     * 内容绘制区域
     */
    private RectF bounds = new RectF();

    /**
     * 扇形绘制区域
     */
    private RectF arcRect;

    /**
     * 扇形画笔
     */
    private Paint arcPaint;

    /**
     * 标题文字画笔
     */
    private Paint titlePaint;
    /**
     * 百分比文本画笔
     */
    private Paint labelPaint;
    /**
     * 画文字贴近外环边框的的线的画笔
     */
    private Paint linePaint;
    /**
     * 环边框的画笔
     */
    private Paint borderPaint;

    /**
     * 外环圆Rect
     */
    private RectF outerRect;

    /**
     * 内环圆Rect
     */
    private RectF innerRect;


    /**
     * 扇形绘制所在的中轴线圆半径
     */
    private float arcRadius;

    private ItemDrawerHelper drawerHelper;

    private float textHeight;
    private String title;

    /**
     * Only an XML-inflation constructor exists; initPaints builds every paint and sets the default
     * title.
     */
    public TodayMoneyFlowCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float xpad = (float) (getPaddingLeft() + getPaddingRight());
        float ypad = (float) (getPaddingTop() + getPaddingBottom());

        // The content box is the view size minus padding, placed at the padding offset.
        bounds = new RectF(0f, 0f, (float) w - xpad, (float) h - ypad);

        // bounds offset by padding amount
        bounds.offsetTo(getPaddingLeft(), getPaddingTop());
        // The rectangles are null until this runs, and onDraw depends on them.
        computeRects();

        refresh();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        QLog.dd("TodayMoneyFlowCircular", "onDraw: 绘制资金流向环形绘图UI");

        float textX = arcRect.centerX();
        // With CENTER alignment, x is the middle of the text; adding half the measured text height
        // to the centre y puts the glyphs roughly centred in the ring.
        float textY = arcRect.centerY() + textHeight / 2;
        canvas.drawText(title, textX, textY, titlePaint);

        for (DataItem item : items) {
            drawerHelper.setTarget(canvas, item);
            drawerHelper.drawArcs();
        }
        drawRings(canvas);
        for (DataItem item : items) {
            drawerHelper.setTarget(canvas, item);
            drawerHelper.drawLabel();
        }
    }

    /**
     * Angles are whole degrees in Canvas convention, 0 at three o'clock and clockwise positive. A
     * label of "------" marks an item drawn as a plain arc with no leader or text.
     */
    private class DataItem {
        String label;
        int color;
        int startAngle;
        int sweepAngle;
        float labelWidth;
    }


    /**
     * Initializes drawing delegates
     */
    private void initPaints() {
        // On screens known to be under 1000 px wide, ring width and leader length are divided by
        // 1.32, turning 100 into about 75.8.
        if (JarEnv.sScreenWidth != 0.0f && JarEnv.sScreenWidth < 1000) {
            ringWidth /= 1.32f;
            extentLength /= 1.32f;
        }
        setLayerToSW(this);
        drawerHelper = new ItemDrawerHelper();
        // The title size comes from a dimension resource and gets the same scaling; the label size
        // set below does not.
        float titleTextSize = getResources().getDimension(R.dimen.stock_detail_hk_fund_flow_circular_map_title_text_size);
        if (JarEnv.sScreenWidth != 0.0f && JarEnv.sScreenWidth < 1000) {
            titleTextSize /= 1.32f;
        }

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_title_text_color));
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // setTitle returns early while titlePaint is null, so this call must follow the paint's
        // creation; it also measures textHeight for onDraw.
        setTitle("成交分布");

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_arc_paint_color));
        arcPaint.setStyle(Paint.Style.STROKE);
        // Because the stroke width equals ringWidth, arcs drawn on arcRect fill exactly the band
        // between innerRect and outerRect.
        arcPaint.setStrokeWidth(ringWidth);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_border_circle_color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4.0f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_line_color));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2.0f);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_label_color));
        labelTextSize = getResources().getDimension(R.dimen.stock_detail_hk_fund_flow_circular_map_label_text_size);
        labelPaint.setTextSize(labelTextSize);
    }

    private void setLayerToSW(View v) {
        if (!v.isInEditMode()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    /**
     * Computes all the rectangles used for layout
     */
    private void computeRects() {
        float pieTrueDiameter = Math.min(bounds.width(), bounds.height());

        // 270 px of the shorter side is reserved around the ring for leaders and labels. For
        // example, a 600x500 content box gives arcRadius (500 - 270) / 2 = 115 and an arcRect 230
        // wide; with ringWidth 100, outerRect is 330 wide and innerRect 130 wide.
        arcRadius = (pieTrueDiameter - 270.0f) / 2;
        arcRect = new RectF(bounds.centerX() - arcRadius,
                bounds.centerY() - arcRadius,
                bounds.centerX() + arcRadius,
                bounds.centerY() + arcRadius);

        // outerRect and innerRect are the stroke's outer and inner edges, which drawRings traces.
        float ringRadius = ringWidth / 2;
        outerRect = new RectF(arcRect.left - ringRadius,
                arcRect.top - ringRadius,
                arcRect.right + ringRadius,
                arcRect.bottom + ringRadius);

        innerRect = new RectF(arcRect.left + ringRadius,
                arcRect.top + ringRadius,
                arcRect.right - ringRadius,
                arcRect.bottom - ringRadius);
    }

    private void refresh() {
        invalidate();
    }

    private void setTitle(String title) {
        if (titlePaint == null) return;
        this.title = title;
        Rect rect = new Rect();
        // Only the height of the measured bounds is kept, and onDraw uses it to centre the title
        // vertically.
        titlePaint.getTextBounds(title, 0, title.length(), rect);
        textHeight = rect.height();
        refresh();
    }

    private void drawRings(Canvas canvas) {
        canvas.drawOval(outerRect, borderPaint);
        canvas.drawOval(innerRect, borderPaint);
    }

    private class ItemDrawerHelper {

        Canvas canvas;
        DataItem item;

        void setTarget(Canvas c, DataItem i) {
            this.canvas = c;
            this.item = i;
        }

        void drawArcs() {
            // A placeholder, or a lone item below, fills its whole sweep in one arc.
            if ("------".equals(item.label)) {
                arcPaint.setColor(item.color);
                canvas.drawArc(arcRect, item.startAngle, item.sweepAngle, false, arcPaint);
            } else {
                if (items.size() == 1) {
                    // just draw one arc360度
                    arcPaint.setColor(item.color);
                    canvas.drawArc(arcRect, item.startAngle, item.sweepAngle, false, arcPaint);
                } else {
                    // draw 中段 remove last degree for smooth overlap
                    arcPaint.setColor(item.color);
                    // With several slices, each arc stops one degree short, and that final degree
                    // is painted in the divider colour as a separator before the next slice.
                    canvas.drawArc(arcRect, item.startAngle, item.sweepAngle - 1, false, arcPaint);

                    arcPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_divider_color));
                    canvas.drawArc(arcRect, item.startAngle + item.sweepAngle - 1, 1, false, arcPaint);
                }
            }
        }

        /**
         * draw label line and text
         */
        void drawLabel() {
            // pre calculate x/y of chart label based on angle
            // algo needs to be refined to remove overlapping labels
            double midAngle = Math.toRadians(item.startAngle
                    + item.sweepAngle / 2);
            // The sweep is halved with integer division, so start -90 with sweep 90 gives -45
            // degrees.
            float sinAngle = (float) Math.sin(midAngle);
            float cosAngle = (float) Math.cos(midAngle);

            // The anchor lies on the ring's outer edge: the centre-line radius plus half the
            // stroke.
            float anchorRadius = ringWidth / 2 + arcRadius;

            float yPos = anchorRadius * sinAngle + arcRect.centerY();
            float xPos = anchorRadius * cosAngle + arcRect.centerX();

            if (!"------".equals(item.label)) {
                PointF arcPointf = new PointF(xPos, yPos);
                PointF lineStart = linePoint(sinAngle, cosAngle, arcPointf);
                // Leader segments take the slice's colour; linePaint is shared, so it is set again
                // for every item.
                linePaint.setColor(item.color);
                canvas.drawLine(arcPointf.x, arcPointf.y, lineStart.x, lineStart.y, linePaint);
                PointF lineEnd = elbowPoint(lineStart);

                // Left (0) or right (1) follows the elbow's x against the centre. The horizontal
                // run starts one pixel toward the ring so it meets the stub.
                int leftOrRight = (lineEnd.x < arcRect.centerX()) ?
                        0 : 1;
                float lineStartX = (leftOrRight == 0) ?
                        lineStart.x + 1 : lineStart.x - 1;

                linePaint.setColor(item.color);
                canvas.drawLine(lineStartX, lineStart.y,
                        lineEnd.x, lineEnd.y, linePaint);

                PointF lineLabel = labelOffset(lineEnd, leftOrRight);
                canvas.drawText(item.label, lineLabel.x, lineLabel.y,
                        labelPaint);
            }
        }

        private PointF labelOffset(PointF pointF, int i) {
            float labelWidth = item.labelWidth;
            // Labels sit 15 px beyond the elbow; left labels are shifted by their measured width
            // so they end there. The baseline drops half the text size.
            float offset = (i == 0) ? -(labelWidth + 15) : 15;
            PointF label = new PointF();
            label.x = pointF.x + offset;
            label.y = pointF.y + labelTextSize / 2;
            return label;
        }

        private PointF elbowPoint(PointF pointF) {
            PointF elbow = new PointF();
            elbow.y = pointF.y;

            // The elbow keeps the stub's y and goes 90 px beyond arcRect's side, measured from the
            // stroke's centre line rather than its outer edge.
            if (pointF.x < arcRect.centerX()) {
                elbow.x = (arcRect.left) - 90;
            } else {
                elbow.x = (arcRect.right) + 90;
            }

            return elbow;
        }

        private PointF linePoint(float sinAngle, float cosAngle, PointF outPoint) {
            PointF innerPoint = new PointF();

            // The stub extends extentLength / 2 along the bisector with no clamping, for example
            // about 37.9 px at the scaled length of 75.8.
            float lineStopX = outPoint.x + (cosAngle * extentLength / 2);
            float lineStopY = outPoint.y + (sinAngle * extentLength / 2);

            innerPoint.set(lineStopX, lineStopY);
            return innerPoint;
        }
    }
}
