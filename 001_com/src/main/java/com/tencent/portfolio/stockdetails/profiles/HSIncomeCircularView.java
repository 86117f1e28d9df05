/*
 * Draws a ring chart in which each added item gets an arc segment sized by its share of the
 * running total, plus a two-part leader line and a wrapped text label outside the ring.
 * onSizeChanged derives the content rectangle and the ring geometry (radius, arc square, outer and
 * inner border rects), and onDraw reads that geometry, so a size change must have happened before
 * the first draw. addItem triggers updateAngles, which recomputes every item's start angle, sweep
 * and label text, because each new amount changes all shares. onDraw draws in three passes: title
 * and arc segments, then the border rings, then leader lines and labels. One ItemDrawerHelper is
 * reused for all items by pointing it at a canvas and an item before each call.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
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

/**
 * 资金流向: 圆形PK 展示view
 */
public class HSIncomeCircularView extends View {

    // view 宽高
    private int viewWidth = 0;
    private int viewHeight = 0;

    // 数据项
    private List<DataItem> items = new ArrayList<>(4);
    // 合计值
    private double totalAmount;

    // 绘制区域
    private RectF contentRect = new RectF();

    // 圆环宽度
    private float arcStrokeWidth = 100;
    // 圆环半径
    private float radius;
    // 大圆环
    private RectF outerRect;
    // 小圆环
    private RectF innerRect;
    // 数据圆环
    private RectF arcRect;
    // 数据画笔
    private Paint arcPaint;
    // 边框圆画笔
    private Paint borderPaint;
    // 指示线长度
    private float lineLength = 80;

    // 中间标题
    private String title;
    // 标题画笔
    private Paint titlePaint;
    // 标题高度
    private float titleHeight;

    // 指示线数据画笔
    private Paint linePaint;
    // 指示线数据文字画笔
    private TextPaint labelPaint;
    // 指示线数据文字高度
    private int labelTextHeight;
    // 指示数据文字 大小
    private float labelTextSize;

    /**
     * Both constructors run init, which scales sizes and builds every Paint before any layout or
     * drawing can happen.
     */
    public HSIncomeCircularView(Context context) {
        super(context);

        init();
    }

    public HSIncomeCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Measurement is left to View's default, so the chart's size comes from the parent's
     * constraints and the layout params.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // viewWidth is read later in drawLabel to bound the wrap width of labels on the right
        // side.
        viewWidth = w;
        viewHeight = h;

        // padding
        float paddingScaleX = getPaddingLeft() + getPaddingRight();
        // The content rect is the view size minus the padding, moved to the padding's top-left
        // corner; e.g. a 1000x800 view with 20 padding on every side gives a 960x760 rect at
        // (20,20).
        float paddingScaleY = getPaddingTop() + getPaddingBottom();

        // content rect
        contentRect = new RectF(0, 0, w - paddingScaleX, h - paddingScaleY);
        // content rect 平移
        contentRect.offsetTo(getPaddingLeft(), getPaddingTop());

        // 重新计算
        computeLayout();
        // refresh only invalidates; the redraw uses the geometry that computeLayout has just
        // rebuilt.
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        QLog.dd("HSIncomeCircularView", "onDraw: 绘制资金流向环形绘图UI");

        // draw title
        float x = arcRect.centerX();
        // The baseline is moved down by half the title's measured height so the centered text sits
        // around the ring's center.
        float y = arcRect.centerY() + titleHeight / 2.0f;
        canvas.drawText(title, x, y, titlePaint);

        // 0. draw Arc
        for (DataItem item : items) {
            // Arcs are drawn before the rings so the border lines end up on top of the segment
            // edges.
            itemDrawer.setItem(canvas, item);

            // 绘制圆弧
            itemDrawer.drawArcSegment();
        }

        // 1. 绘制圆环
        drawRings(canvas);

        // 2, 绘制指示line and label
        for (DataItem item : items) {
            // Labels get their own pass after the rings, so no later arc or ring covers a leader
            // line.
            itemDrawer.setItem(canvas, item);
            itemDrawer.drawLabel();
        }
    }

    /**
     * Each new item takes the next index and adds its amount to the total, then all angles are
     * recomputed since every share changes. The shown percentage comes from percentValue as given,
     * not from amount.
     */
    public void addItem(String name, double amount, int color, String percentValue) {

        DataItem item = new DataItem(name, amount, color, percentValue);
        item.index = items.size();
        items.add(item);
        totalAmount += amount;

        // 更新需要绘制的数据
        updateAngles();

        // 重新绘制
        refresh();
    }

    /**
     * After clearing, no angles need recomputing; the next addItem starts again from a zero total.
     */
    public void clear() {
        totalAmount = 0;
        items.clear();

        refresh();
    }

    // 初始化
    private void init() {
        // When JarEnv.sScreenWidth is nonzero and below 1000, the ring stroke and leader length
        // are divided by 1.8, e.g. 100 becomes about 55.6 and 80 about 44.4.
        if (JarEnv.sScreenWidth != 0.0f && JarEnv.sScreenWidth < 1000.0f) {
            arcStrokeWidth /= 1.8f;
            lineLength /= 1.8f;
        }
        setLayerToSW(this);

        // Created once here so onDraw can reuse the same helper for every item.
        itemDrawer = new ItemDrawerHelper();

        // 标题text size
        float titleTextSize = this.getResources().
                getDimension(R.dimen.stock_detail_hs_profile_map_title_text_size);
        // The title text size shrinks by the same 1.8 factor under the same width condition.
        if (JarEnv.sScreenWidth != 0.0f && JarEnv.sScreenWidth < 1000.0f) {
            titleTextSize = titleTextSize / 1.8f;
        }

        // 初始化Paints
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_title_text_color));
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // setTitle must come after titlePaint is built, since it measures the text with that paint
        // and does nothing while the paint is null.
        setTitle("主营构成");

        // 环形绘制 画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_arc_paint_color));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);

        // 边框线
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_border_circle_color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);

        // 指示线 画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_line_color));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);

        // 指示线 文字画笔
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_label_color));
        labelTextSize = this.getResources().getDimension(R.dimen.stock_detail_hs_profile_income_label_text_size);
        labelPaint.setTextSize(labelTextSize);

        String test = "测试文字高度";
        Rect rect = new Rect();
        labelPaint.getTextBounds(test, 0, test.length(), rect);
        // The label height is the full font height, bottom metric minus top, used in drawLabel to
        // center each label block on its leader line.
        labelTextHeight = (int) measureFontHeight(labelPaint);
    }

    private float measureFontHeight(TextPaint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * 使用软件绘制层
     */
    private void setLayerToSW(View v) {
        // Only at runtime, not in the layout editor's preview, is the view switched to a software
        // layer.
        if (!v.isInEditMode()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 重新计算 控件区域
     */
    private void computeLayout() {
        // The radius is half the shorter content side after subtracting 80*4 = 320; e.g. a 960x760
        // content rect gives (760-320)/2 = 220. A shorter side below 320 makes the radius
        // negative.
        radius = (Math.min(contentRect.width(), contentRect.height())
                - 80 * 4) / 2.0f;
        // arcRect is a square centered in the content; arcs are stroked centered on its edge, so
        // the ring's midline lies at radius.
        arcRect = new RectF(
                contentRect.centerX() - radius,
                contentRect.centerY() - radius,
                contentRect.centerX() + radius,
                contentRect.centerY() + radius
        );

        // outerRect and innerRect sit half a stroke outside and inside that midline, tracing the
        // ring's two edges; with a stroke of 100 and radius 220 their radii are 270 and 170.
        float offset = arcStrokeWidth / 2.0f;
        outerRect = new RectF(
                arcRect.left - offset,
                arcRect.top - offset,
                arcRect.right + offset,
                arcRect.bottom + offset);

        innerRect = new RectF(
                arcRect.left + offset,
                arcRect.top + offset,
                arcRect.right - offset,
                arcRect.bottom - offset
        );
    }

    private void refresh() {
        invalidate();
    }

    /**
     * 设置标题
     */
    private void setTitle(String title) {
        // While titlePaint is null the call is ignored and the title stays unset.
        if (titlePaint != null) {
            this.title = title;

            Rect textRect = new Rect();
            titlePaint.getTextBounds(title, 0, title.length(), textRect);
            // Height of the title's ink bounds, which onDraw uses to center the text vertically.
            titleHeight = textRect.height();
            refresh();
        }
    }

    /**
     * 圆环绘制
     */
    private void drawRings(Canvas canvas) {
        canvas.drawOval(outerRect, borderPaint);
        canvas.drawOval(innerRect, borderPaint);
    }

    /**
     * 简写文字
     */
    private String abbreviate(String origin) {
        // Names shorter than 7 characters are kept; longer ones become their first 4 characters
        // plus "..", so "ABCDEFG" turns into "ABCD..". Null passes through.
        if (origin == null || origin.length() < 7) {
            return origin;
        }
        return origin.substring(0, 4) + "..";
    }

    /**
     * Shared drawer, pointed at each item in turn by setItem before every draw call in onDraw.
     */
    private ItemDrawerHelper itemDrawer;

    /**
     * 计算角度 用于确定当前绘图数据
     */
    private void updateAngles() {
        // 只有一个数据 , 不用计算
        int size = items.size();
        // A lone item covers the full circle from -90 degrees; Canvas measures angles clockwise
        // from the 3 o'clock direction, so -90 is the top.
        if (size == 1) {
            DataItem item = items.get(0);
            item.startAngle = -90;
            item.sweepAngle = 360;
            item.percentLabel = "100%";
            item.displayText = item.shortName + item.percentValue;
            item.textWidth = labelPaint.measureText(item.displayText);
            return;
        }

        // 其他情况 计算扫角
        int startAngle = -90;
        // Accumulates the truncated sweeps of every item except the last.
        int sweepAngle = 0;
        for (int i = 0; i < items.size(); i++) {
            DataItem item = items.get(i);
            item.startAngle = startAngle;
            // Each share is truncated to whole degrees; e.g. amounts 2, 2 and 3 (total 7) give 102
            // for each of the first two.
            item.sweepAngle = (int) (item.amount / totalAmount * 360);
            // 最后一段, 用360减去已累计的扫角 (避免扫角总计不到360)
            if (i == items.size() - 1) {
                // The last item takes what is left of 360, so truncation losses land on it: in the
                // 2, 2, 3 example it gets 360 - 204 = 156 instead of about 154.3.
                item.sweepAngle = 360 - sweepAngle;
            } else {
                sweepAngle += item.sweepAngle;
            }

            // startAngle advances by the final sweep, so consecutive segments meet with no gap and
            // the last one ends back at -90.
            startAngle += item.sweepAngle;

            // 计算百分比
            try {
                // DecimalFormat "#.##%" multiplies by 100 and keeps at most two decimals, e.g. 2/7
                // gives "28.57%"; if formatting throws, percentLabel falls back to "0%". The
                // displayed text uses percentValue in every branch.
                item.percentLabel = new DecimalFormat("#.##%").format(item.amount / totalAmount);
                item.displayText = item.shortName + item.percentValue;
            } catch (Exception e) {
                item.percentLabel = "0%";
                item.displayText = item.shortName + item.percentValue;
                QLog.de("HSIncomeCircularView", "Calculation percent cause exception!!!");
            }

            // 计算Label text width
            item.textWidth = labelPaint.measureText(item.displayText);
        }
    }

    /**
     * 是否需要 Label偏移处理
     *
     * @param item item
     * @return bool
     */
    private boolean needsLabelOffset(DataItem item) {
        // Only the second of exactly four items can qualify: it must start past 180 degrees, in
        // the upper-left quarter, while the first amount is above 50 and the second and third are
        // below 12.5. These thresholds compare raw amounts, not shares of the total.
        if (item.index == 1 && items.size() == 4) {
            DataItem first = items.get(0);
            DataItem third = items.get(2);

            if (item.startAngle > 180) {
                if (first.amount > 50 && third.amount < 12.5 && item.amount < 12.5) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 刷新颜色
     */
    public void refreshColors() {
        // Re-reads the skin colors into every paint without invalidating, so the new colors appear
        // on the next redraw. arcPaint's color is replaced per item while drawing.
        titlePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_title_text_color));
        arcPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_arc_paint_color));
        borderPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_border_circle_color));
        linePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_line_color));
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_indicator_label_color));
    }

    /**
     * 数据项
     */
    private class DataItem {
        // 起始角
        int startAngle;
        // 扫角
        int sweepAngle;
        // 下标
        int index;
        // 简写 名称
        String shortName;
        // 数值
        double amount;
        // 颜色
        int color;
        // 百分比 数值 例如 25%
        String percentLabel = "";
        // 百分比文字 + 名称 例如 大单净流入25%
        String displayText = "";
        // 百分比 显示
        String percentValue;
        // 数据文字 宽度
        float textWidth;

        /**
         * item 构造器
         *
         * @param name  名称
         * @param value 数值
         * @param color 颜色
         */
        DataItem(String name, double value, int color, String percentValue) {
            // The name is abbreviated once here, and percentValue gets a percent sign appended,
            // e.g. "25.3" becomes "25.3%".
            this.shortName = abbreviate(name);
            this.amount = value;
            this.color = color;
            try {
                this.percentValue = percentValue + "%";
            } catch (Exception e) {
                this.percentValue = "0%";
                QLog.de("HSIncomeCircularView", "Calculation percent cause exception!!!");
            }
        }
    }

    /**
     * Item 绘制帮助类
     */
    private class ItemDrawerHelper {
        /**
         * State set by setItem; every draw method reads the current canvas and item, so setItem
         * must run before them.
         */
        Canvas canvas;
        DataItem item;

        /**
         * 设置 数据项
         *
         * @param canvas 画布
         * @param item   数据
         */
        void setItem(Canvas canvas, DataItem item) {
            this.canvas = canvas;
            this.item = item;
        }

        /**
         * 绘制圆弧
         */
        void drawArcSegment() {
            // draw Arc
            arcPaint.setColor(item.color);
            // With several items, each segment is drawn one degree short and that last degree is
            // painted in the divider color; e.g. a 102-degree segment starting at -90 draws 101
            // degrees of its color and a divider from 11 to 12.
            if (items.size() > 1) {
                // - 1 and 单独画1度，是为了区分同等色。
                canvas.drawArc(arcRect, item.startAngle, item.sweepAngle - 1, false, arcPaint);
                arcPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_circular_map_divider_color));
                canvas.drawArc(arcRect, item.startAngle + item.sweepAngle - 1, 1, false, arcPaint);
            } else {
                // A lone item is drawn as a full circle with no divider.
                canvas.drawArc(arcRect, item.startAngle, item.sweepAngle, false, arcPaint);
            }
        }

        /**
         * 绘制指示线
         */
        void drawLabel() {
            //计算图形各部分顶点坐标
            //各端点连线在Y轴上的正弦值
            double angleValue = Math.toRadians(item.startAngle + item.sweepAngle / 2);
            // The leader starts at the segment's middle angle; sweepAngle / 2 is integer division,
            // e.g. start -90 with sweep 101 gives -40 degrees.
            float sinValue = (float) Math.sin(angleValue);
            float cosValue = (float) Math.cos(angleValue);

            // Point on the ring's outer edge (radius plus half the stroke) at that angle; Canvas y
            // grows downward, so a positive sine lands below the center.
            float y = (radius + (arcStrokeWidth / 2.0f)) * sinValue + arcRect.centerY();
            float x = (radius + (arcStrokeWidth / 2.0f)) * cosValue + arcRect.centerX();
            PointF startPoint = new PointF(x, y);
            // endPoint ends the first leader segment: radial outward, or a fixed 100 pixels to the
            // left for an item that needsLabelOffset picks.
            PointF endPoint = linePoint(sinValue, cosValue, startPoint, needsLabelOffset(item));
            // 第一段直线
            linePaint.setColor(item.color);
            canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, linePaint);

            // 算折点
            PointF targetPoint = elbowPoint(endPoint);

            // 确定文字位置 0 左边 ， 1 右边
            int direction = targetPoint.x < arcRect.centerX() ? 0 : 1;

            // "其它" 算单一项情况下，按右边排列。
            if (item.index == items.size() -1 && item.amount < 12.5 && items.size() >= 3) {
                // The last item, when there are at least 3 items and its amount is below 12.5,
                // always places its label on the right, whichever side its elbow is on.
                direction = 1;
            }

            // The second segment starts one pixel back toward the ring from endPoint, overlapping
            // the first segment's end.
            float borderPoint = direction == 0 ? endPoint.x + 1 : endPoint.x - 1;
            // 第二段直线,带一个折点
            linePaint.setColor(item.color);
            // Horizontal segment, because elbowPoint keeps endPoint's y.
            canvas.drawLine(borderPoint, endPoint.y, targetPoint.x, targetPoint.y, linePaint);

            // 文字位置
            PointF lTarget = labelAnchor(targetPoint, direction);

            // 绘制文字
            labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_main_income_item_color));
            // The wrap width is the space between the elbow and the view edge on the label's side,
            // less 15; e.g. an elbow at x 200 on the left gives 185. A left anchor below 0 is
            // clamped to 0.
            int maxWidth = 0;
            if (direction == 0) {
                maxWidth = (int) targetPoint.x - 15;
                if (lTarget.x < 0) {
                    lTarget.x = 0;
                }
            } else {
                maxWidth = viewWidth - (int)targetPoint.x - 15;
            }
            // StaticLayout wraps displayText into lines no wider than maxWidth, so long labels can
            // take several lines.
            StaticLayout layout = new StaticLayout(item.displayText, labelPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
            canvas.save();
            // Translating to the anchor minus half the font height lines the first text line's
            // middle up with the leader line.
            canvas.translate(lTarget.x, lTarget.y - labelTextHeight / 2);
            layout.draw(canvas);
            canvas.restore();
        }

        private PointF labelAnchor(PointF target, int direction) {
            float offset = item.textWidth;
            // Left labels shift left by their single-line width plus 15 so they end 15 before the
            // elbow; right labels start 15 after it. E.g. elbow x 200 and width 120 give 65 on the
            // left or 215 on the right.
            offset = direction == 0 ? (-(offset + 15)) : 15;
            PointF lTarget = new PointF();
            lTarget.x = target.x + offset;
            lTarget.y = target.y;
            return lTarget;
        }

        /**
         * 折点
         */
        private PointF elbowPoint(PointF point) {
            // On the left the elbow goes 40 further out than endPoint but not beyond 90 left of
            // arcRect's left edge (the larger x wins); the right side mirrors this with the
            // smaller x. E.g. left edge 100 and endPoint x 30 give max(10, -10) = 10.
            final int youthStage = 90; // 青春期
            final int terminalStage = 90; // 大限
            PointF targetPoint = new PointF();
            targetPoint.y = point.y;

            // 不越界
            if (point.x < arcRect.centerX()) {
                float innerPoint = arcRect.left - youthStage;
                float outerPoint = point.x - 40;
                targetPoint.x = innerPoint >= outerPoint ? innerPoint : outerPoint;
            } else {
                float innerPoint = arcRect.right + youthStage;
                float outerPoint = point.x + 40;
                targetPoint.x = innerPoint >= outerPoint ? outerPoint : innerPoint;
            }

            // ”其它" 情况下，知道全程。
            if (item.index == items.size() -1 && item.amount < 12.5 && items.size() >= 3) {
                // For the same small last item forced to the right, the right-side rule is applied
                // even if endPoint lies on the left, so its line runs rightward, at most to
                // arcRect.right + 90.
                float innerPoint = arcRect.right + terminalStage;
                float outerPoint = point.x + 40;
                targetPoint.x = innerPoint >= outerPoint ? outerPoint : innerPoint;
            }

            return targetPoint;
        }

        /**
         * 绘制 直线
         *
         * @param sinValue 正弦值
         * @param start    开始坐标
         * @return 位置
         */
        private PointF linePoint(float sinValue, float cosValue, PointF start, boolean needsLabelOffset) {
            PointF point = new PointF();

            // For an offset item the first segment is horizontal, 100 pixels to the left of the
            // ring edge.
            if (needsLabelOffset) {
                point.set(start.x - 100, start.y);
                return point;

            }

            // Otherwise the first segment continues radially outward for half of lineLength, e.g.
            // 40 pixels with the default 80.
            point.set(start.x + (cosValue * lineLength / 2), start.y + (sinValue * lineLength / 2));
            return point;
        }
    }
}
