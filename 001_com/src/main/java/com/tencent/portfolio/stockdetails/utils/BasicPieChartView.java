/*
 * Draws a ring chart whose items come from addItem or addDashedItem. Each add recomputes every
 * item's start angle, sweep angle and percent label. Sizes come from XML attributes and are
 * divided by 1.32 on screens narrower than 1000px. onSizeChanged derives the ring, outer and inner
 * rectangles from the padded bounds less chartMargin, and onDraw relies on those rectangles.
 * onDraw draws the title in the hole, then all arcs, then the border ovals, then a leader line and
 * label per item, rebinding one ItemDrawerHelper to each item in turn. totalValue grows only
 * through addItem and returns to zero in clear.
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
 * A custom pie chart view.
 */

public class BasicPieChartView extends View {
    /**
     * Each instance keeps its own margin, read from its chartMargin attribute when given.
     */
    private float chartMargin = 135;//饼图与视图边缘的间距

    private Paint leaderLinePaint;
    private Paint labelPaint;
    private Paint ringPaint;
    private Paint borderPaint;

    /**
     * Content area inside the padding, set in onSizeChanged.
     */
    private RectF chartBounds;
    /**
     * Square centered in chartBounds along which the arcs are stroked; the stroke is centered on
     * it, so the ring reaches ringWidth/2 inside and outside it.
     */
    private RectF ringRect;
    private RectF outerRect;
    private RectF innerRect;

    private float radius;

    private String pieTitle;
    private float ringWidth;
    /**
     * outerLength is the horizontal distance from the outer ring edge to the label elbow; half of
     * extentLength is the length of the first, angled leader segment before clamping.
     */
    private float outerLength;
    private float extentLength;
    private float labelTextSize;
    private float pieTitleTextSize;

    private List<DataItem> items = new ArrayList<>(4);
    /**
     * Sum of the values passed to addItem; values from addDashedItem are not included.
     */
    private double totalValue;

    private ItemDrawerHelper drawerHelper;

    public BasicPieChartView(Context context) {
        super(context);
        chartBounds = new RectF();
        pieTitle = "成交分布";//init default ring title
        ringWidth = 100;
        outerLength = 90;
        extentLength = 100;

        // With a null attribute set every read falls back to its default, and a non-empty pieTitle
        // attribute is the only way the title changes.
        readAttributes(null);
        // initPaints must follow readAttributes because it scales the sizes just read and builds
        // the paints from them.
        initPaints();
    }

    public BasicPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        chartBounds = new RectF();
        pieTitle = "成交分布";//init default ring title;
        ringWidth = 100;
        outerLength = 90;
        extentLength = 100;

        readAttributes(attrs);
        initPaints();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BasicPieChartView);
        // The defaults 100, 90 and 100 are raw pixels, not dp.
        ringWidth = typedArray.getDimensionPixelSize(R.styleable.BasicPieChartView_ringWidth, 100);
        outerLength = typedArray.getDimensionPixelSize(R.styleable.BasicPieChartView_outerLength, 90);
        extentLength = typedArray.getDimensionPixelSize(R.styleable.BasicPieChartView_extentLength, 100);
        labelTextSize = typedArray.getDimensionPixelSize(R.styleable.BasicPieChartView_labelTextSize,
                (int) getResources().getDimension(R.dimen.stock_detail_hk_fund_flow_circular_map_label_text_size));
        pieTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.BasicPieChartView_pieTitleTextSize,
                (int) getResources().getDimension(R.dimen.stock_detail_hk_fund_flow_circular_map_title_text_size));
        // An omitted chartMargin attribute falls back to the default value of 135.
        chartMargin = typedArray.getDimensionPixelSize(R.styleable.BasicPieChartView_chartMargin, (int) chartMargin);
        // An empty or absent pieTitle attribute keeps the default title set in the constructor.
        if (!TextUtils.isEmpty(typedArray.getString(R.styleable.BasicPieChartView_pieTitle))) {
            pieTitle = typedArray.getString(R.styleable.BasicPieChartView_pieTitle);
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

        final float horizontalPadding = getPaddingLeft() + getPaddingRight();
        final float verticalPadding = getPaddingTop() + getPaddingBottom();

        chartBounds = new RectF(
                0.0f,
                0.0f,
                w - horizontalPadding,
                h - verticalPadding);
        // The bounds keep the view size less the padding and are moved to start at the padding
        // corner: a 400x300 view with 10px padding on each side gives 380x280 at (10, 10).
        chartBounds.offsetTo(getPaddingLeft(), getPaddingTop());

        // The rectangles must be rebuilt on every size change because onDraw and the label code
        // read them.
        computeRects();
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        QLog.dd("TodayMoneyFlowCircular", "onDraw: 绘制资金流向环形绘图UI");

        // The title is drawn relative to the top left of the inner hole, where it is laid out.
        canvas.save();
        // Translating to the hole's corner lets the bubble be laid out at (0, 0) and still land
        // inside the ring.
        canvas.translate(innerRect.left, innerRect.top);

        // title in the center of the ring
        LinearLayout bubble = new LinearLayout(getContext());
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setGravity(Gravity.CENTER);

        TextView title = new TextView(getContext());
        bubble.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        title.setTextColor(SkinResourcesUtils.getColor(R.color.pie_chart_text_color_2));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, pieTitleTextSize);
        title.setText(pieTitle);
        // Measuring the bubble exactly to the hole size lets its CENTER gravity center the title
        // in the hole; the bubble is rebuilt on each draw.
        bubble.measure(View.MeasureSpec.makeMeasureSpec((int) innerRect.width(), MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) innerRect.height(), MeasureSpec.EXACTLY));
        bubble.layout(0, 0, (int) innerRect.width(), (int) innerRect.height());
        bubble.draw(canvas);
        canvas.restore();

        // draw each arc on ring circle
        for (DataItem item : items) {
            drawerHelper.bind(canvas, item);
            drawerHelper.drawArcs();
        }

        drawBorders(canvas);

        // draw a leader line and a label for each item
        for (DataItem item : items) {
            drawerHelper.bind(canvas, item);
            drawerHelper.drawLabel();
        }
    }

    /**
     * Adding one item changes totalValue, so the angles and labels of all items are recomputed,
     * not just the new one's.
     */
    public void addItem(String title, double value, int color) {
        DataItem item = new DataItem(title, value, color);
        items.add(item);
        totalValue += value;
        computeAngles(false);
        refresh();
    }

    /**
     * The value does not enter totalValue; isDash only matters when this is the only item, which
     * then gets a full ring labeled "------" that drawLabel skips.
     */
    public void addDashedItem(String title, double value, int color) {
        DataItem item = new DataItem(title, value, color);
        items.add(item);
        computeAngles(true);
        refresh();
    }

    /**
     * Angles are not recomputed here because no items remain; later adds start from a zero total.
     */
    public void clear() {
        totalValue = 0;
        items.clear();
        refresh();
    }

    private void initPaints() {
        //小屏幕上尺寸太大了，需要单独设置
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            ringWidth = ringWidth / 1.32f;
            extentLength = extentLength / 1.32f;
        }

        setLayerToSW(this);

        drawerHelper = new ItemDrawerHelper();

        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            pieTitleTextSize = pieTitleTextSize / 1.32f;
        }

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The ring paint's color is replaced for each arc in drawArcs; the border paint stays
        // transparent.
        ringPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);

        leaderLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leaderLinePaint.setColor(SkinResourcesUtils.getColor(R.color.pie_chart_text_color_2));
        leaderLinePaint.setStyle(Paint.Style.STROKE);
        leaderLinePaint.setStrokeWidth(2f);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.pie_chart_text_color_2));
        labelPaint.setTextSize(labelTextSize);
    }

    private void setLayerToSW(View v) {
        // Use a software layer outside of edit mode.
        if (!v.isInEditMode()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void computeRects() {
        // The diameter is the shorter side less twice the margin: 600x500 bounds with margin 135
        // give 500 - 270 = 230, radius 115; with ringWidth 100 the outer oval has radius 165 and
        // the hole 65.
        final float contentDiameter = Math.min(chartBounds.width(), chartBounds.height()) - chartMargin * 2;
        radius = contentDiameter / 2f;
        ringRect = new RectF(
                chartBounds.centerX() - radius,
                chartBounds.centerY() - radius,
                chartBounds.centerX() + radius,
                chartBounds.centerY() + radius);

        float operate = ringWidth / 2;
        outerRect = new RectF(ringRect.left - operate,
                ringRect.top - operate,
                ringRect.right + operate,
                ringRect.bottom + operate);
        innerRect = new RectF(ringRect.left + operate,
                ringRect.top + operate,
                ringRect.right - operate,
                ringRect.bottom - operate);
    }

    private void refresh() {
        invalidate();
    }

    private void drawBorders(Canvas canvas) {
        canvas.drawOval(outerRect, borderPaint);
        canvas.drawOval(innerRect, borderPaint);
    }

    /**
     * Compute the start angle and the sweep angle for each arc on the ring.
     *
     * @param isDash Whether a single item shows the "------" placeholder label
     */
    private void computeAngles(boolean isDash) {
        // Canvas angles run clockwise from three o'clock, so -90 starts the first arc at twelve
        // o'clock.
        int angle = -90;

        // A single item always fills the whole ring; only its label depends on isDash.
        if (items.size() == 1) {
            if (isDash) {
                DataItem dataItem = items.get(0);
                dataItem.startAngle = -90;
                dataItem.sweepAngle = 360;
                dataItem.label = "------";
                dataItem.labelWidth = labelPaint.measureText(dataItem.label);
            } else {
                DataItem dataItem = items.get(0);
                dataItem.startAngle = -90;
                dataItem.sweepAngle = 360;
                dataItem.label = "100%";
                dataItem.labelWidth = labelPaint.measureText(dataItem.label);
            }

            return;
        }

        // Sweeps are truncated to whole degrees and the last item takes 360 minus the rest, so
        // sweeps always total 360: values 7 and 93 give 25 degrees (25.2 truncated) and 335.
        int sweepAngleSum = 0;
        BigDecimal percentSum = new BigDecimal(0);
        // The copy is what the loop walks while it writes angles and labels into the shared items.
        ArrayList<DataItem> old = new ArrayList<>(items);

        for (int i = 0; i < old.size(); i++) {
            DataItem dataItem = old.get(i);

            dataItem.startAngle = angle;
            dataItem.sweepAngle = (int) (dataItem.value / totalValue * 360);

            if (i == (old.size() - 1)) {
                dataItem.sweepAngle = 360 - sweepAngleSum;
            } else {
                sweepAngleSum += dataItem.sweepAngle;
            }

            angle += dataItem.sweepAngle;

            // Every item but the last rounds its share HALF_UP to two places and prints it with
            // "#%"; the last gets 1 minus the sum, rounded down, so with values 7 and 93 the
            // labels are "7%" and "93%". A share under 0.01 shows "<1%" but still adds its
            // unrounded value to the sum.
            try {
                if (i == (old.size() - 1)) {
                    BigDecimal decimal = new BigDecimal(1);
                    decimal = decimal.subtract(percentSum).setScale(2, RoundingMode.DOWN);

                    DecimalFormat decimalFormat = new DecimalFormat("#%");
                    dataItem.label = decimalFormat.format(decimal);
                } else {
                    BigDecimal decimal = new BigDecimal(dataItem.value / totalValue);
                    BigDecimal lessOnePercent = new BigDecimal(0.01);
                    if (decimal.compareTo(lessOnePercent) < 0) {
                        dataItem.label = "<1%";
                    } else {
                        decimal = decimal.setScale(2, RoundingMode.HALF_UP);

                        DecimalFormat decimalFormat = new DecimalFormat("#%");
                        dataItem.label = decimalFormat.format(decimal);
                    }

                    percentSum = percentSum.add(decimal);
                }
            } catch (Exception e) {
                dataItem.label = "0%";
                QLog.de("TodayMoneyFlowCircular", "Calculation percent cause exception!!!");
            }

            // The width is stored so labelPosition can place left-side labels so they end before
            // the elbow.
            dataItem.labelWidth = labelPaint.measureText(dataItem.label);
        }
    }

    /**
     * Helper class to encapsulate common methods.
     */
    private class ItemDrawerHelper {
        /**
         * Set by bind; each draw call acts on whichever canvas and item were bound last.
         */
        Canvas canvas;
        DataItem item;

        void bind(Canvas canvas, DataItem item) {
            this.canvas = canvas;
            this.item = item;
        }

        void drawArcs() {
            // With several items each colored arc stops 1 degree short, leaving a 1-degree gap
            // before the next arc, and the 1-degree arc then drawn in that gap uses a transparent
            // color. A sole item or the "------" placeholder is drawn at its full sweep.
            if (!"------".equals(item.label)) {
                if (items.size() == 1) {
                    ringPaint.setColor(item.color);
                    canvas.drawArc(ringRect, item.startAngle, item.sweepAngle, false, ringPaint);
                } else {
                    ringPaint.setColor(item.color);
                    canvas.drawArc(ringRect, item.startAngle, item.sweepAngle - 1, false, ringPaint);

                    ringPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
                    canvas.drawArc(ringRect, item.startAngle + item.sweepAngle - 1, 1, false, ringPaint);
                }
            } else {
                ringPaint.setColor(item.color);
                canvas.drawArc(ringRect, item.startAngle, item.sweepAngle, false, ringPaint);
            }
        }

        void drawLabel() {
            // The label sits at the arc's midpoint angle, found with integer halving: start -90
            // and sweep 25 give -90 + 12 = -78 degrees.
            double radAngel = Math.toRadians(item.startAngle + item.sweepAngle / 2);//弧度
            float sinAngle = (float) Math.sin(radAngel);//正弦
            float cosAngle = (float) Math.cos(radAngel);//余弦
            float halfRingWidth = ringWidth / 2;

            //环形外侧的点，指示线的起点
            float lineY1 = (radius + halfRingWidth) * sinAngle + ringRect.centerY();
            float lineX1 = (radius + halfRingWidth) * cosAngle + ringRect.centerX();

            if (!"------".equals(item.label)) {
                //绘制一条线，从环形向外侧
                PointF lineStartPoint = new PointF(lineX1, lineY1);
                // The first segment goes outward along the same angle and is then clamped near the
                // ring.
                PointF bendPoint = clampPoint(sinAngle, cosAngle, lineStartPoint);
                canvas.drawLine(lineStartPoint.x, lineStartPoint.y, bendPoint.x, bendPoint.y, leaderLinePaint);

                //标签应该出现的位置
                PointF labelOrigin = elbowPoint(bendPoint);

                //绘制一条水平线到标签位置
                int side = labelOrigin.x < ringRect.centerX() ? 0 : 1;
                float start = side == 0 ? bendPoint.x + 1 : bendPoint.x - 1;
                canvas.drawLine(start, bendPoint.y, labelOrigin.x, labelOrigin.y, leaderLinePaint);

                labelOrigin = labelPosition(labelOrigin, side);

                //绘制文字
                canvas.drawText(item.label, labelOrigin.x, labelOrigin.y, labelPaint);
            }
        }

        /**
         * @param side 标签在折线的左侧还是右侧
         */
        private PointF labelPosition(PointF rightPoint, int side) {
            // The offset leaves a 15px gap between elbow and text; a left-side label moves left by
            // its own width plus 15 so its end sits 15px before the elbow, and the baseline drops
            // by half the text size.
            float verticalLabelOffset = 15;
            float labelWidth = item.labelWidth;
            float horizontalLabelOffset = side == 0 ? -(labelWidth + verticalLabelOffset) : verticalLabelOffset;

            PointF po = new PointF();
            po.x = rightPoint.x + horizontalLabelOffset;
            po.y = rightPoint.y + labelTextSize / 2f;

            return po;
        }

        /**
         * The elbow keeps the bend point's y so the second segment is horizontal, and its x sits
         * outerLength beyond the outer oval on the bend point's side.
         */
        private PointF elbowPoint(PointF center) {
            PointF po = new PointF();
            po.y = center.y;//direct the horizontal line

            if (center.x < outerRect.centerX()) {
                po.x = outerRect.left - outerLength;
            } else {
                po.x = outerRect.right + outerLength;
            }

            return po;
        }

        /**
         * Compute the end point of the first leader line segment, kept within 20px outside the ring.
         *
         * @param sinAngle the sine value
         * @param cosAngle the cosine value
         * @param lineStartPoint start point of line
         * @return end point of line
         */
        private PointF clampPoint(float sinAngle, float cosAngle, PointF lineStartPoint) {
            // For angle 0 (cos 1, sin 0) the start is at outerRect.right, and with extentLength
            // 100 the end would be right + 50, which is clamped to right + 20; y stays at the ring
            // center.
            PointF po = new PointF();
            float endX = lineStartPoint.x + (cosAngle * extentLength / 2f);
            float endY = lineStartPoint.y + (sinAngle * extentLength / 2f);

            if (cosAngle > 0) {
                if (endX > (outerRect.right + 20)) {
                    endX = outerRect.right + 20;
                }
            } else {
                if (endX < (outerRect.left - 20)) {
                    endX = outerRect.left - 20;
                }
            }

            if (sinAngle > 0) {
                if (endY > (outerRect.bottom + 20)) {
                    endY = outerRect.bottom + 20;
                }
            } else {
                if (endY < (outerRect.top - 20)){
                    endY = outerRect.top - 20;
                }
            }

            po.set(endX, endY);

            return po;
        }
    }

    /**
     * Data structure of each arc node on the ring
     */
    private class DataItem {
        String title;
        int color;

        String label = "";
        double value;

        float labelWidth;
        /**
         * Whole degrees set by computeAngles and read by drawArcs and drawLabel.
         */
        int startAngle;
        int sweepAngle;

        DataItem(String title, double value, int color){
            this.title = title;
            this.value = value;
            this.color = color;
        }
    }
}
