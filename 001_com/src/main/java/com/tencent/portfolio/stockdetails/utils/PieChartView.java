/*
 * Draws a ring chart whose slices come from items added through addItem or addPlaceholderItem,
 * with a centred title in the hole and a percentage label on a leader line beside each slice. Each
 * add recomputes every slice's whole-degree start and sweep and its percent text, then
 * invalidates. onSizeChanged derives the ring rectangles from the padded view size, and onDraw
 * reads both. Drawing goes title, all arcs, border ovals, then all labels, so labels end up on
 * top. Ring width, leader length and title size shrink on narrow screens before the paints are
 * built.
 */
package com.tencent.portfolio.stockdetails.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 扇形图
 */

public class PieChartView extends View {

    /* ======================= Attribute ======================= */

    /**
     * 饼图直径
     */
    private float diameter;

    /**
     * 环宽度
     */
    private float ringWidth = 100.0f;

    /**
     * 折线水平段终点到外环的距离
     */
    private float outerLength = 90.0f;

    /**
     * 引导线长度
     */
    private float extentLength = 100.0f;
    /**
     * 百分比文字大小
     */
    private float labelTextSize;

    /**
     * 标题文字大小  回填内容的大小
     */
    private float titleTextSize;

    /**
     * 回填内容
     */
    private String title = "成交分布";

    /* ========================= Views ========================= */

    /**
     * 数据集
     */
    private List<DataItem> items = new ArrayList<>(4);

    /**
     * UI中心文本区域
     */
    private RectF innerRect;

    /* ========================= inner Data ========================= */

    /**
     * 数据总和
     */
    private double totalValue;


    /**
     * 内容绘制区域
     */
    private RectF bounds = new RectF();

    /**
     * 扇形绘制区域
     */
    private RectF pieRect;

    /**
     * 扇形画笔
     */
    private Paint arcPaint;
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
     * 半径
     */
    private float radius;

    /**
     * This is a single reusable cursor: setTarget must be called with the canvas and item before
     * each drawArcs or drawLabel, since both read its fields.
     */
    private ItemDrawerHelper drawerHelper;

    public PieChartView(Context context) {
        super(context);
        // readStyleAttributes must run first, because initPaints scales the values read here and
        // copies ringWidth and labelTextSize into the paints.
        readStyleAttributes(null);
        initPaints();
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(attrs);
        initPaints();
    }

    /**
     * Each size falls back to its default when the attribute is absent, and with null attrs every
     * field takes its default. A diameter of 0 means the ring fits the view rather than using a
     * fixed size. The title keeps its built-in default unless the attribute holds a non-empty
     * string.
     */
    private void readStyleAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PieChartView);
        diameter = (float) typedArray.getDimensionPixelSize(R.styleable.PieChartView_diameter, 0);
        ringWidth = (float) typedArray.getDimensionPixelSize(R.styleable.PieChartView_ringWidth, 100);
        outerLength = (float) typedArray.getDimensionPixelSize(R.styleable.PieChartView_outerLength, 90);
        extentLength = (float) typedArray.getDimensionPixelSize(R.styleable.PieChartView_extentLength, 100);
        labelTextSize = (float) typedArray.getDimensionPixelSize(R.styleable.PieChartView_labelTextSize, (int) getResources().getDimension(R.dimen.stock_detail_hk_fund_flow_circular_map_label_text_size));
        titleTextSize = (float) typedArray.getDimensionPixelSize(R.styleable.PieChartView_pieTitleTextSize, (int) getResources().getDimension(R.dimen.stock_detail_hk_fund_flow_circular_map_title_text_size));
        String tempTitle = typedArray.getString(R.styleable.PieChartView_pieTitle);
        if (!TextUtils.isEmpty(tempTitle)) {
            title = typedArray.getString(R.styleable.PieChartView_pieTitle);
        }
        typedArray.recycle();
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

        // The content box is the view minus padding, moved to the padding offset. For example,
        // 600x400 with 10 px padding on every side gives a 580x380 box at (10,10).
        bounds = new RectF(0f, 0f, (float) w - xpad, (float) h - ypad);

        // bounds offset by padding amount
        bounds.offsetTo(getPaddingLeft(), getPaddingTop());
        // pieRect, outerRect and innerRect stay null until this runs, and onDraw dereferences
        // innerRect.
        computeRects();

        refresh();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        QLog.dd("PieChartView", "onDraw: 绘制资金流向环形绘图UI");

        // 中点小UI
        canvas.save();
        // Translating to innerRect's corner lets the temporary layout be placed at (0,0) and still
        // land inside the ring hole.
        canvas.translate(innerRect.left, innerRect.top);

        // A throwaway LinearLayout with one TextView is built on every draw and measured EXACTLY
        // to the hole's size, so CENTER gravity centres the title within the hole.
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);

        TextView tv = new TextView(getContext());
        view.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv.setTextColor(SkinResourcesUtils.getColor(R.color.pie_chart_text_color_2));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        tv.setText(title);
        view.measure(View.MeasureSpec.makeMeasureSpec((int) innerRect.width(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) innerRect.height(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, (int) innerRect.width(), (int) innerRect.height());
        view.draw(canvas);
        // This restore undoes the translate done for the title.
        canvas.restore();

        // Arcs are drawn before the border ovals and labels, so the ovals outline the slices and
        // the leader lines and text paint over both.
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
     * Represents one slice. Angles are whole degrees in Canvas convention, 0 at three o'clock and
     * increasing clockwise, so -90 is twelve o'clock. label and labelWidth are filled by
     * computeAngles.
     */
    private class DataItem {
        String label = "";
        String name;
        double value;
        int color;
        int startAngle;
        int sweepAngle;
        float labelWidth;

        DataItem(String name, double value, int color) {
            this.name = name;
            this.value = value;
            this.color = color;
        }

    }

    /**
     * 添加item
     *
     * @param color
     */
    public void addItem(String name, double value, int color) {
        DataItem item = new DataItem(name, value, color);
        items.add(item);
        // Only real items add to the total, so each share is value / totalValue; computeAngles
        // then redoes every item, not just the new one.
        totalValue = (totalValue + value);
        // recalc angles
        computeAngles(false);
        refresh();
    }

    /**
     * 添加item
     *
     * @param color
     */
    public void addPlaceholderItem(String name, double value, int color) {
        // Unlike addItem, the value is not added to totalValue. The true flag matters only when
        // this is the sole item: it then gets the "------" label, which drawArcs draws as a full
        // ring and drawLabel skips.
        DataItem item = new DataItem(name, value, color);
        items.add(item);
        // recalc angles
        computeAngles(true);
        refresh();
    }

    /**
     * 删除所有项目
     */
    public void clear() {
        totalValue = 0.0;
        items.clear();
        refresh();
    }


    /**
     * Initializes drawing delegates
     */
    private void initPaints() {
        // When the screen width is known and under 1000, ring width and leader length are divided
        // by 1.32, so the default 100 becomes about 75.8. This runs after readStyleAttributes, so
        // XML values shrink too.
        if (JarEnv.sScreenWidth != 0.0f && JarEnv.sScreenWidth < 1000) {
            ringWidth /= 1.32f;
            extentLength /= 1.32f;
        }
        setLayerToSW(this);
        drawerHelper = new ItemDrawerHelper();
        if (JarEnv.sScreenWidth != 0.0f && JarEnv.sScreenWidth < 1000) {
            titleTextSize /= 1.32f;
        }

        // The stroke width is fixed here from ringWidth; the transparent colour is replaced for
        // each item in drawArcs.
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4.0f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(SkinResourcesUtils.getColor(R.color.pie_chart_text_color_2));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2.0f);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.pie_chart_text_color_2));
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

        // radius stays diameter/2 (or half the shorter side) even when pieRect is inset below. As
        // a result, drawLabel's anchor falls on the stroke's outer edge in the fixed-diameter case
        // and on its centre line otherwise.
        radius = Math.abs(diameter) > 0.000001 ? diameter : pieTrueDiameter;
        radius = radius / 2;
        float ringWidthFix = ringWidth / 2;
        // With a diameter set, pieRect is inset by half the ring so the stroke's outer edge lies
        // on that diameter. For example, diameter 400 with ring 100 gives radius 200, a pieRect
        // 300 wide, an outerRect 400 wide and an innerRect 200 wide. Without it, half the stroke
        // extends past the centred square.
        if (Math.abs(diameter) > 0.000001) {
            pieRect = new RectF(bounds.centerX() - radius + ringWidthFix,
                    bounds.centerY() - radius + ringWidthFix,
                    bounds.centerX() + radius - ringWidthFix,
                    bounds.centerY() + radius - ringWidthFix);
        } else {
            pieRect = new RectF(bounds.centerX() - radius,
                    bounds.centerY() - radius,
                    bounds.centerX() + radius,
                    bounds.centerY() + radius);
        }

        // outerRect and innerRect are the stroke's outer and inner edges; they are used for the
        // border ovals, the leader limits and the title area.
        outerRect = new RectF(pieRect.left - ringWidthFix,
                pieRect.top - ringWidthFix,
                pieRect.right + ringWidthFix,
                pieRect.bottom + ringWidthFix);

        innerRect = new RectF(pieRect.left + ringWidthFix,
                pieRect.top + ringWidthFix,
                pieRect.right - ringWidthFix,
                pieRect.bottom - ringWidthFix);
    }

    private void refresh() {
        invalidate();
    }

    private void drawRings(Canvas canvas) {
        canvas.drawOval(outerRect, borderPaint);
        canvas.drawOval(innerRect, borderPaint);
    }

    /**
     * Measures the angle & sweep for each data item
     */
    private void computeAngles(boolean bosh_loading) {
        // A single item always becomes a full circle from twelve o'clock, labelled "------" for a
        // placeholder and "100%" otherwise.
        if (items.size() == 1) {
            // only one slice, needs to draw like a circle
            //Only one data then default 100%
            if (bosh_loading) {
                DataItem item = items.get(0);
                item.startAngle = -90;
                item.sweepAngle = 360;
                item.label = "------";
                item.labelWidth = labelPaint.measureText(item.label);
            } else {
                DataItem item = items.get(0);
                item.startAngle = -90;
                item.sweepAngle = 360;
                item.label = "100%";
                item.labelWidth = labelPaint.measureText(item.label);
            }

            return;
        }
        BigDecimal bd;
        BigDecimal total = new BigDecimal(0);

        int currentAngle = -90;
        int currentProAngle = 0;
        List<DataItem> data = new ArrayList<>(items);
        for (int i = 0; i < data.size(); i++) {
            DataItem item = data.get(i);
            item.startAngle = currentAngle;
            // Sweeps are truncated to whole degrees, and the last item takes what remains, so the
            // sweeps add to 360. For example, values 1, 2 and 4 (total 7) give sweeps of 51, 102
            // and 360 - 153 = 207.
            item.sweepAngle = (int) (item.value / totalValue * 360);
            if (i == data.size() - 1) {
                item.sweepAngle = 360 - currentProAngle;
            } else {
                currentProAngle += item.sweepAngle;
            }
            currentAngle += item.sweepAngle;
            try {
                if (i == data.size() - 1) {
                    // The last label is 1 minus the sum of the earlier rounded shares, cut to two
                    // decimals, so the labels add to 100%. For 1, 2 and 4, the shares 0.14 and
                    // 0.29 leave 0.57, which the "#%" pattern prints as "57%".
                    bd = new BigDecimal(1).subtract(total).setScale(2, RoundingMode.DOWN);
                    item.label = new DecimalFormat("#%").format(bd);
                } else {
                    bd = new BigDecimal(item.value / totalValue);
                    // Shares under 1% print as "<1%", but their unrounded value still goes into
                    // total.
                    if (bd.compareTo(new BigDecimal(0.01)) < 0) {
                        item.label = "<1%";
                    } else {
                        bd = bd.setScale(2, RoundingMode.HALF_UP);
                        item.label = new DecimalFormat("#%").format(bd);
                    }
                    total = total.add(bd);
                }

            } catch (Exception e) {
                // new BigDecimal(double) throws on NaN or infinity, which items before the last
                // produce when totalValue is 0; such items get "0%".
                item.label = "0%";
                QLog.de("PieChartView", "Calculation percent cause exception!!!");
            }
            // The width is cached for labelOffset, which needs it to end left-side labels at the
            // elbow.
            item.labelWidth = labelPaint.measureText(item.label);
        }
    }

    private class ItemDrawerHelper {

        Canvas canvas;
        DataItem item;

        void setTarget(Canvas c, DataItem i) {
            this.canvas = c;
            this.item = i;
        }

        void drawArcs() {
            // A placeholder or lone item is drawn as one arc of its full sweep.
            if ("------".equals(item.label)) {
                arcPaint.setColor(item.color);
                canvas.drawArc(pieRect, item.startAngle, item.sweepAngle, false, arcPaint);
            } else {
                if (items.size() == 1) {
                    // just draw one arc360度
                    arcPaint.setColor(item.color);
                    canvas.drawArc(pieRect, item.startAngle, item.sweepAngle, false, arcPaint);
                } else {
                    // draw 中段 remove last degree for smooth overlap
                    arcPaint.setColor(item.color);
                    // With several slices, each arc stops one degree short, and that degree is
                    // painted transparent, which leaves it uncovered as a gap before the next
                    // slice.
                    canvas.drawArc(pieRect, item.startAngle, item.sweepAngle - 1, false, arcPaint);

                    arcPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
                    canvas.drawArc(
                            pieRect, item.startAngle + item.sweepAngle - 1, 1, false, arcPaint);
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
            // midAngle halves the sweep with integer division. For example, start -90 with sweep
            // 120 gives -30 degrees: cos is about 0.87 and sin is -0.5, placing the anchor up and
            // to the right of centre.
            float sinAngle = (float) Math.sin(midAngle);
            float cosAngle = (float) Math.cos(midAngle);

            float ringW = ringWidth;

            float yPos = radius * sinAngle
                    + pieRect.centerY();
            float xPos = radius * cosAngle
                    + pieRect.centerX();

            if (!"------".equals(item.label)) {
                PointF arcPointf = new PointF(xPos, yPos);
                // The leader has two segments: a radial stub from the anchor, then a horizontal
                // run to the elbow outside the ring, with the text placed beyond the elbow.
                PointF lineStart = linePoint(sinAngle, cosAngle, arcPointf);
                canvas.drawLine(arcPointf.x, arcPointf.y, lineStart.x, lineStart.y, linePaint);
                PointF lineEnd = elbowPoint(lineStart);

                // The side follows the elbow's x against the centre (0 is left). The horizontal
                // run starts one pixel toward the ring so that it overlaps the stub's end.
                int leftOrRight = (lineEnd.x < pieRect.centerX()) ?
                        0 : 1;
                float lineStartX = (leftOrRight == 0) ?
                        lineStart.x + 1 : lineStart.x - 1;

                canvas.drawLine(lineStartX, lineStart.y,
                        lineEnd.x, lineEnd.y, linePaint);
                PointF lineLabst = labelOffset(lineEnd, leftOrRight);
                canvas.drawText(item.label, lineLabst.x, lineLabst.y,
                        labelPaint);
            }
        }

        private PointF labelOffset(PointF pointF, int i) {
            float labelWidth = item.labelWidth;
            // Left labels end 5 px before the elbow, by subtracting their measured width; right
            // labels start 5 px after it. The baseline drops half the text size so the text sits
            // about level with the line.
            float offset = (i == 0) ? -(labelWidth + 5) : 5;
            PointF label = new PointF();
            label.x = pointF.x + offset;
            label.y = pointF.y + labelTextSize / 2;
            return label;
        }

        private PointF elbowPoint(PointF pointF) {
            PointF elbow = new PointF();
            elbow.y = pointF.y;

            // The elbow keeps the stub's y and moves out to outerLength beyond outerRect's left or
            // right edge, on whichever side the stub ended.
            if (pointF.x < outerRect.centerX()) {
                elbow.x = (outerRect.left) - outerLength;
            } else {
                elbow.x = (outerRect.right) + outerLength;
            }

            return elbow;
        }

        private PointF linePoint(float sinAngle, float cosAngle, PointF outPoint) {
            PointF innerPoint = new PointF();

            // The stub runs extentLength / 2 along the bisector, clamped to 20 px past outerRect
            // on the side it heads toward. For example, an anchor on the right edge with cos 1 and
            // length 100 asks for 50 px but stops at 20 px.
            float lineStopx = outPoint.x + (extentLength * cosAngle / 2);
            if (cosAngle > 0) {
                //右侧
                if (lineStopx > outerRect.right + 20) {
                    // 线过长时截断
                    lineStopx = outerRect.right + 20;
                }
            } else {
                //左侧
                if (lineStopx < outerRect.left - 20) {
                    lineStopx = outerRect.left - 20;
                }
            }
            // The same 20 px clamp applies vertically, past outerRect's top or bottom.
            float lineStopy = outPoint.y + (extentLength * sinAngle / 2);

            if (sinAngle > 0) {
                //下
                if (lineStopy > outerRect.bottom + 20) {
                    lineStopy = outerRect.bottom + 20;
                }
            } else {
                //上
                if (lineStopy < outerRect.top - 20) {
                    lineStopy = outerRect.top - 20;
                }
            }
            innerPoint.set(lineStopx, lineStopy);
            return innerPoint;
        }
    }
}
