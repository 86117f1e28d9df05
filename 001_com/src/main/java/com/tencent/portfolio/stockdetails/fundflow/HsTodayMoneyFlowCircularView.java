/*
 * Draws a donut chart of money-flow items with a centred title, one coloured arc per item, two
 * thin border ovals and a leader line with a three-line label for each item. Callers add items
 * through addItem or addEmptyItem; each add recomputes every item's start and sweep angles from
 * the running total. onSizeChanged lays out the ring rectangles, and onDraw then paints arcs,
 * borders and labels in that order. Label placement reads shared state (labelPoints,
 * measuredHeight and the two crowding flags), so each label's position depends on the label drawn
 * just before it.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HsTodayMoneyFlowCircularView extends View {
    private String title;
    private float titleHeight;
    private TextPaint labelPaint;
    private Paint arcPaint;
    private Paint borderPaint;
    private Paint linePaint;
    private Paint titlePaint;
    /**
     * Height captured at the start of every onDraw; computeLabelPoint uses it as the bottom limit
     * when pushing labels apart or clamping them into view.
     */
    private int measuredHeight;
    private float labelTextSize;
    private float labelValueSize;
    private float labelPercentSize;
    /**
     * Order matters: angles are assigned clockwise from the top in list order, and the label
     * crowding rules refer to items by index 0 to 3.
     */
    private List<DataItem> items = new ArrayList<>(4);
    /**
     * Sum of the amounts passed to addItem; each arc's sweep is its value divided by this, so the
     * caller-supplied percent does not size arcs.
     */
    private double totalAmount;
    private RectF ringRect;
    private RectF boundsRect = new RectF();
    /**
     * Stroke width of the arcs; the border ovals sit half of this outside and inside the arc
     * centre line.
     */
    private float ringWidth = JarEnv.dip2pix(32);
    private float radius;
    private ItemDrawerHelper itemDrawer;
    private RectF outerRect;
    private RectF innerRect;
    /**
     * Length of the radial leader segment is half of this, for example 50 px, or about 37.9 px
     * after the narrow-screen division by 1.32.
     */
    private float offsetScale = 100;
    /**
     * Label anchors already placed in the current draw pass; only the last one is read, to keep
     * consecutive labels on the same side apart.
     */
    private List<PointF> labelPoints = new ArrayList<>();
    /**
     * Set only when there are exactly four items; they force item 0 to the left side or item 3 to
     * the right side.
     */
    boolean leftCrowded;
    boolean rightCrowded;

    public HsTodayMoneyFlowCircularView(Context context) {
        super(context);
        init();
    }

    public HsTodayMoneyFlowCircularView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is removed so the chart is centred in the content area rather than in the whole
        // view.
        int actualWidth = w - (getPaddingLeft() + getPaddingRight());
        int actualHeight = h - (getPaddingTop() + getPaddingBottom());
        boundsRect = new RectF(0, 0, actualWidth, actualHeight);
        boundsRect.offsetTo(getPaddingLeft(), getPaddingTop());
        // Rectangles must exist before onDraw, which reads ringRect, outerRect and innerRect
        // without checks.
        layoutRects();
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        QLog.dd("TodayMoneyFlowCircular", "onDraw: 绘制资金流向环形绘图UI");
        measuredHeight = getMeasuredHeight();
        // The title is drawn at the ring centre; with CENTER alignment and the baseline lowered by
        // half the text height, it sits centred in the hole.
        float x = ringRect.centerX();
        float y = ringRect.centerY() + titleHeight / 2;
        canvas.drawText(title, x, y, titlePaint);

        // Arcs are painted first so the border ovals drawn next lie on top of the segment edges,
        // and labels come last so nothing covers them.
        for (DataItem item : items) {
            itemDrawer.bind(canvas, item);
            itemDrawer.drawSegment();
        }

        drawRings(canvas);

        // label positions are placed relative to the previous label of this pass
        labelPoints.clear();
        for (int i = 0; i < items.size(); i++) {
            DataItem item = items.get(i);
            itemDrawer.bind(canvas, item);
            itemDrawer.drawLabel(i);
        }
    }

    /**
     * Every add changes the total, so all angles are recomputed, not just the new item's; refresh
     * then updates the crowding flags and requests a redraw.
     */
    public void addItem(String name, double amount, int color, double percent) {
        DataItem item = new DataItem(name, amount, color, percent);
        items.add(item);
        totalAmount += amount;
        updateAngles(false);
        refresh();
    }

    /**
     * Uses percent 100 and empty mode, so a single item of this kind gets a full circle and the
     * placeholder text that suppresses its label and divider; it leaves totalAmount unchanged and
     * does not call refresh itself.
     */
    public void addEmptyItem(String name, double amount, int color) {
        DataItem item = new DataItem(name, amount, color, 100);
        items.add(item);
        updateAngles(true);
    }

    public void clearItems() {
        totalAmount = 0;
        items.clear();
        refresh();
    }

    /**
     * One chart segment: value sets the arc size, percent sets only the label text, and the angle
     * fields are whole degrees filled in by updateAngles.
     */
    private class DataItem {
        String name;
        String percentText = "";
        double value;
        double percent;
        int color;
        int startAngle;
        int sweepAngle;
        float textWidth;

        DataItem(String name, double value, int color, double percent) {
            this.name = name;
            this.value = value;
            this.color = color;
            this.percent = percent;
        }
    }

    private void init() {
        // shrink sizes on narrow screens
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            float scaleRatio = 1.32f;
            ringWidth = ringWidth / scaleRatio;
            offsetScale = offsetScale / scaleRatio;
        }
        setLayerToSW(this);
        itemDrawer = new ItemDrawerHelper();
        float titleTextSize = getResources().getDimension(R.dimen.stock_detail_hs_fund_flow_circular_map_title_text_size);
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            float scaleRatio = 1.32f;
            titleTextSize = titleTextSize / scaleRatio;
        }

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_title_text_color));
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        // Must follow titlePaint creation, because setTitle does nothing while titlePaint is null
        // and titleHeight would stay 0.
        setTitle("今日资金");
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_arc_paint_color));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_border_circle_color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_line_color));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_label_color));
        labelTextSize = getResources().getDimension(R.dimen.stock_detail_hs_fund_flow_circular_map_label_text_size);
        labelValueSize = getResources().getDimension(R.dimen.stock_detail_hs_fund_flow_circular_map_label_value_size);
        labelPercentSize = getResources().getDimension(R.dimen.stock_detail_hs_fund_flow_circular_map_label_percent_size);
        labelPaint.setTextSize(labelTextSize);
    }

    /**
     * Forces software rendering at runtime; in the layout editor the default layer type is kept.
     */
    private void setLayerToSW(View v) {
        if (!v.isInEditMode())
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void layoutRects() {
        // The radius that takes effect is the fixed 66dp on the next line, so the ring size does
        // not follow the view bounds; only its centre does.
        radius = (Math.min(boundsRect.width(), boundsRect.height()) - 140 * 2) / 2;
        radius = JarEnv.dip2pix(66.0f);
        ringRect = new RectF(boundsRect.centerX() - radius, boundsRect.centerY() - radius,
                boundsRect.centerX() + radius, boundsRect.centerY() + radius);
        // A stroked arc extends half its width on each side of its path, so these two ovals trace
        // the outer and inner edges of the ring.
        float ringRectPadding = ringWidth / 2;
        outerRect = new RectF(ringRect.left - ringRectPadding, ringRect.top - ringRectPadding,
                ringRect.right + ringRectPadding, ringRect.bottom + ringRectPadding);
        innerRect = new RectF(ringRect.left + ringRectPadding, ringRect.top + ringRectPadding,
                ringRect.right - ringRectPadding, ringRect.bottom - ringRectPadding);
    }

    /**
     * Crowding flags are recomputed before invalidate so that the next onDraw sees flags that
     * match the current items.
     */
    public void refresh() {
        updateLabelCrowding();
        invalidate();
    }

    private void setTitle(String title) {
        if (titlePaint != null) {
            this.title = title;
            Rect textBounds = new Rect();
            // Text bounds give the height of the title glyphs, which onDraw uses to centre the
            // title vertically.
            titlePaint.getTextBounds(this.title, 0, this.title.length(), textBounds);
            titleHeight = textBounds.height();
            refresh();
        }
    }

    private void drawRings(Canvas canvas) {
        canvas.drawOval(outerRect, borderPaint);
        canvas.drawOval(innerRect, borderPaint);
    }

    private class ItemDrawerHelper {
        Canvas canvas;
        DataItem item;

        void bind(Canvas canvas, DataItem item) {
            this.canvas = canvas;
            this.item = item;
        }

        /**
         * The placeholder text marks the empty single-item case, which always gets one plain full
         * arc.
         */
        void drawSegment() {
            if (!"------".equals(item.percentText)) {
                if (items.size() == 1) {
                    arcPaint.setColor(item.color);
                    canvas.drawArc(ringRect, item.startAngle, item.sweepAngle, false, arcPaint);
                } else {
                    arcPaint.setColor(item.color);
                    canvas.drawArc(ringRect, item.startAngle, item.sweepAngle - 1, false, arcPaint);
                    arcPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_divider_color));
                    canvas.drawArc(ringRect, item.startAngle + item.sweepAngle - 1, 1, false, arcPaint);
                }
            } else {
                arcPaint.setColor(item.color);
                canvas.drawArc(ringRect, item.startAngle, item.sweepAngle, false, arcPaint);
            }
        }

        void drawLabel(int index) {
            // Integer halving gives the mid-angle, for example -90 + 108 / 2 = -36; canvas angles
            // run clockwise from 3 o'clock with y pointing down, so cos and sin map straight to
            // screen x and y.
            double radians = Math.toRadians(item.startAngle + item.sweepAngle / 2);
            float sin = (float) Math.sin(radians);
            float cos = (float) Math.cos(radians);
            float ringWidth2 = ringWidth / 2;
            // The leader line starts on the outer edge of the ring, at radius plus half the stroke
            // width from the centre.
            float lineEndY = sin * (radius + ringWidth2) + ringRect.centerY();
            float lineEndX = cos * (radius + ringWidth2) + ringRect.centerX();
            if (!"------".equals(item.percentText)) {
                PointF endPoint = new PointF(lineEndX, lineEndY);
                PointF controlPoint = offsetPoint(sin, cos, endPoint);
                linePaint.setColor(item.color);
                canvas.drawLine(endPoint.x, endPoint.y, controlPoint.x, controlPoint.y, linePaint);
                // Must run before labelPoints.add, because computeLabelPoint compares against the
                // previous label, not this one.
                PointF labelPoint = computeLabelPoint(controlPoint, item.percent, index);

                labelPoints.add(labelPoint);
                boolean isLessCenterX = labelPoint.x < ringRect.centerX();
                // The second leader segment starts one pixel from the elbow toward the label side.
                lineEndX = isLessCenterX ? controlPoint.x + 1 : controlPoint.x - 1;
                linePaint.setColor(item.color);
                canvas.drawLine(lineEndX, controlPoint.y, labelPoint.x, labelPoint.y, linePaint);

                // Right alignment on the left side makes text grow away from the ring on both
                // sides.
                if (isLessCenterX) {
                    labelPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                }

                String text0 = item.name;
                labelPaint.setTextSize(labelTextSize);
                labelPaint.setColor(item.color);
                PointF labelAnchor = getLabelAnchor(labelPoint, isLessCenterX ? 0 : 1);
                canvas.drawText(text0, labelAnchor.x, labelAnchor.y, labelPaint);

                String text1 = formatMoney(item.value, false);
                labelPaint.setTextSize(labelValueSize);
                labelPaint.setColor(item.color);
                // The amount goes one text line below the name and the percent one line above it,
                // each with a 5 px gap.
                canvas.drawText(text1, labelAnchor.x, labelAnchor.y + 5 + labelTextSize, labelPaint);

                String text2 = item.percentText;
                labelPaint.setTextSize(labelPercentSize);
                labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_main_text_color1));
                canvas.drawText(text2, labelAnchor.x, labelAnchor.y - 5 - labelTextSize, labelPaint);
            }
        }

        /**
         * Moves the anchor 15 px further from the ring and lowers it by half the name size, so the
         * name baseline centres on the leader line.
         */
        private PointF getLabelAnchor(PointF labelPoint, int side) {
            float textWidth = item.textWidth;
            float offset = side == 0 ? -15 : 15;
            PointF anchorPoint = new PointF();
            anchorPoint.x = labelPoint.x + offset;
            anchorPoint.y = labelPoint.y + labelTextSize / 2;
            return anchorPoint;
        }

        private PointF computeLabelPoint(PointF point, double percent, int index) {
            PointF labelPoint = new PointF();
            // The side follows the elbow point, and the label x is fixed 90 px beyond the ring's
            // left or right edge.
            if (point.x < ringRect.centerX()) {
                labelPoint.x = ringRect.left - 90;
            } else {
                labelPoint.x = ringRect.right + 90;
            }
            // With three small neighbouring shares, item 0 or item 3 is sent to a fixed side so
            // the three labels do not stack on one side.
            if (index == 0 && leftCrowded) {
                labelPoint.x = ringRect.left - 90;
            }
            if (index == 3 && rightCrowded) {
                labelPoint.x = ringRect.right + 90;
            }
            // Minimum vertical distance between consecutive labels: three text heights plus 8 px.
            // For example, sizes of 12, 14 and 10 px give 44.
            float moveY = labelTextSize + labelValueSize + labelPercentSize + 8;
            if (labelPoints != null && labelPoints.size() > 0) {
                PointF lastPoint = labelPoints.get(labelPoints.size() - 1);
                boolean lastLeftSign = point.x < ringRect.centerX() && lastPoint.x < ringRect.centerX();
                boolean lastRightSign = point.x >= ringRect.centerX() && lastPoint.x >= ringRect.centerX();
                boolean isSameRegion = lastLeftSign || lastRightSign;
                boolean isRightPoint = point.x >= ringRect.centerX();
                boolean isLeftPoint = point.x < ringRect.centerX();
                // On a side change, the label simply follows the elbow height.
                if (!isSameRegion) {
                    labelPoint.y = point.y;
                } else {
                    // Clockwise order means right-side labels move downward and left-side labels
                    // move upward. For example, on the right with the previous label at 100, an
                    // elbow at 120 and moveY 44, y becomes 144; if that exceeds measuredHeight it
                    // flips to 56, above the previous label.
                    if (isRightPoint && (point.y - lastPoint.y < moveY)) {
                        labelPoint.y = lastPoint.y + moveY;
                        if (labelPoint.y > measuredHeight) {
                            labelPoint.y = lastPoint.y - moveY;
                        }
                    } else if (isLeftPoint && (lastPoint.y - point.y < moveY)) {
                        labelPoint.y = lastPoint.y - moveY;
                        if (labelPoint.y < 0) {
                            labelPoint.y = lastPoint.y + moveY;
                        }
                    } else {
                        labelPoint.y = point.y;
                    }
                }
            } else {
                labelPoint.y = point.y;
            }
            PointF lastPoint = null;
            if (labelPoints != null && labelPoints.size() > 0) {
                lastPoint = labelPoints.get(labelPoints.size() - 1);
            }
            // Despite the names, feetHeight covers half the name plus the percent line above the
            // anchor, and topHeight covers half the name plus the amount line below it; together
            // they keep all three lines inside the view.
            float feetHeight = labelTextSize / 2 + labelPercentSize + 8;
            float topHeight = labelTextSize / 2 + labelValueSize + 8;
            if (labelPoint.y - feetHeight < 0) {
                float deltaY = feetHeight - labelPoint.y;
                labelPoint.y = labelPoint.y + deltaY;
                // If clamping to the top edge brings the label within moveY of the previous one,
                // it moves to the right side instead.
                if (lastPoint != null) {
                    if (Math.abs(lastPoint.y - labelPoint.y) < moveY) {
                        labelPoint.x = ringRect.right + 90;
                    }
                }
            }
            if (labelPoint.y + topHeight > measuredHeight) {
                float deltaY = labelPoint.y + topHeight - measuredHeight;
                labelPoint.y -= deltaY;
                // Likewise, a label pushed up from the bottom edge that ends up close to the
                // previous one moves to the left side.
                if (lastPoint != null) {
                    if (Math.abs(labelPoint.y - lastPoint.y) < moveY) {
                        labelPoint.x = ringRect.left - 90;
                    }
                }
            }
            return labelPoint;
        }

        /**
         * Extends the radial direction outward by half of offsetScale. At mid-angle 0 (sin 0, cos
         * 1), the elbow lies 50 px directly right of the ring edge.
         */
        private PointF offsetPoint(float sin, float cos, PointF end) {
            PointF controlPoint = new PointF();
            controlPoint.set(end.x + cos * offsetScale / 2, end.y + sin * offsetScale / 2);
            return controlPoint;
        }
    }

    /**
     * Shows the amount in units of ten thousand with at most one decimal (DecimalFormat rounds
     * half-even), for example 123456 becomes "12.3" and -56789 becomes "-5.7"; the "+" is added
     * only for positive values when requested, and an empty string is returned if formatting
     * throws.
     */
    private String formatMoney(double var, boolean isAddPrefix) {
        try {
            DecimalFormat numberFormat = new DecimalFormat("0.#");
            String formatVar = numberFormat.format(var  / 10000);
            if (var > 0 && isAddPrefix) {
                formatVar = "+" + formatVar;
            }
            return formatVar;
        } catch (Exception e) {
            QLog.de("TodayMoneyFlowCircular", "formatMoney in TodayMoneyFlowMainView cause exception!");
            return "";
        }
    }

    private void updateAngles(boolean isEmptyMode) {
        // Angles start at -90, the top of the ring, and advance clockwise.
        int start = -90;
        int sum = 0;
        // A single item always fills the full circle, labelled either with the placeholder or with
        // "100%", whatever its value.
        if (items.size() == 1) {
            if (isEmptyMode) {
                DataItem item = items.get(0);
                item.startAngle = start;
                item.sweepAngle = 360;
                item.percentText = "------";
                item.textWidth = labelPaint.measureText(item.percentText);
                return;
            } else {
                DataItem item = items.get(0);
                item.startAngle = start;
                item.sweepAngle = 360;
                item.percentText = "100%";
                item.textWidth = labelPaint.measureText(item.percentText);
                return;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            DataItem item = items.get(i);
            item.startAngle = start;
            // Each sweep truncates to whole degrees, and the last item takes the remainder so the
            // sweeps total exactly 360. For example, values 30, 50 and 20 give sweeps of 108, 180
            // and 360 - 288 = 72.
            item.sweepAngle = (int) (360 * (item.value / totalAmount));
            if (i == items.size() - 1) {
                item.sweepAngle = 360 - sum;
            } else {
                sum += item.sweepAngle;
            }
            start += item.sweepAngle;
            try {
                DecimalFormat numberFormat = new DecimalFormat("0");
                // Shares below 1 show as "<1%"; others round to a whole number, for example 37.6
                // becomes "38%".
                if (item.percent < 1) {
                    item.percentText = "<1%";
                } else {
                    item.percentText = numberFormat.format(item.percent) + "%";
                }
            } catch (Exception e) {
                item.percentText = "0%";
                QLog.de("TodayMoneyFlowCircular", "Calculation percent cause exception!!!");
            }
            item.textWidth = labelPaint.measureText(item.percentText);
        }
    }

    // with four items, flags when three neighbouring shares are all small
    private void updateLabelCrowding() {
        // For any count other than four, the flags keep their previous values.
        if (items == null || items.size() != 4)
            return;
        leftCrowded = items.get(0).percent < 8 && items.get(1).percent < 8 && items.get(2).percent < 8;
        rightCrowded = items.get(1).percent < 8 && items.get(2).percent < 8 && items.get(3).percent < 8;
    }

    /**
     * Reapplies the current skin colours to every paint; it does not request a redraw itself.
     */
    public void updateSkinColors() {
        titlePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_title_text_color));
        arcPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_arc_paint_color));
        borderPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_border_circle_color));
        linePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_line_color));
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_label_color));
    }
}
