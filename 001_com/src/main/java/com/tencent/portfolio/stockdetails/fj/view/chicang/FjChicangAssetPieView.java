/*
 * Draws a donut chart of asset-type ratios, with the total-asset text in its hole and a legend of
 * color bars, names and right-aligned ratios beside it. setData stores the list and the label and
 * requests a redraw. onDraw then measures the legend width, centers pie and legend together across
 * the view, and paints the ring, the center text and the legend in that order. Sizes and colors
 * come from XML attributes, while the row and gap sizes are fixed dp values. Slice i and legend
 * row i use the same color index.
 */
package com.tencent.portfolio.stockdetails.fj.view.chicang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fj.data.chicang.FjChicangTypeItem;

import java.util.List;

public class FjChicangAssetPieView extends View {

    /******************* 样式参数及成员变量 ********************/
    // 圆环大小
    private float outerRadius, innerRadius;
    // 文本大小
    private float centerTextSize, centerSubTextSize, typeTextSize;
    // 文本颜色
    private int centerTextColor, centerSubTextColor, typeTextColor;

    /**
     * Large text in the hole, drawn as given, so it must be non-null whenever items are set.
     */
    private String centerText;

    // 图例绘制区域的尺寸, 用于图例竖直居中
    private static final float legendAreaWidth = JarEnv.dip2pix(116);
    // 图例中单项高度, 单项间距
    private static final int legendItemHeight = JarEnv.dip2pix(20);
    private static final int legendItemSpacing = JarEnv.dip2pix(4);
    // 图例中色块长宽
    private static final int legendBarWidth = JarEnv.dip2pix(3);
    private static final int legendBarHeight = JarEnv.dip2pix(12);
    // 图例色块距文字宽度
    private static final int legendTextGap = JarEnv.dip2pix(10);
    // 图例文字距比例宽度
    private static final int legendRatioGap =JarEnv.dip2pix(20) ;
    // 图例距饼图宽度
    private static final int pieLegendGap = JarEnv.dip2pix(30);
    // 画笔
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by the measuring, center-text and legend steps, so each step sets size, color and
     * alignment before drawing.
     */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Resolved once when the class loads. There are only five colors, so slices and legend rows
     * past the fifth keep the paint's last color, the fifth one.
     */
    private static final int[] pieColors = new int[]{
            SkinResourcesUtils.getColor(R.color.stock_detail_fj_chicangtab_pieview_color1),
            SkinResourcesUtils.getColor(R.color.stock_detail_fj_chicangtab_pieview_color2),
            SkinResourcesUtils.getColor(R.color.stock_detail_fj_chicangtab_pieview_color3),
            SkinResourcesUtils.getColor(R.color.stock_detail_fj_chicangtab_pieview_color4),
            SkinResourcesUtils.getColor(R.color.stock_detail_fj_chicangtab_pieview_color5)
    };

    /*
     * 绘制时用到的位置, 都是相对于左侧
     * */
    private float centerX, centerY; // 圆心位置
    /**
     * Set by measureLegend and read by updateLayout within the same onDraw.
     */
    private float totalWidth; // 绘制总区域(饼图 + 图例)

    /**
     * Holds the caller's list itself, so changes made to that list appear at the next redraw.
     */
    private List<FjChicangTypeItem> items;

    /**
     * Skips parseAttributes, so the radii, text sizes and colors stay 0.
     */
    public FjChicangAssetPieView(Context context) {
        super(context);
    }

    public FjChicangAssetPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public FjChicangAssetPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
    }

    public FjChicangAssetPieView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttributes(attrs);
    }

    private boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * 解析xml属性
     */
    private void parseAttributes(AttributeSet attrs) {
        // Reads each attribute by its index in the FjChicangAssetPieView styleable, falling back
        // to the dimen and color resources; dimensions are cut to whole pixels.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FjChicangAssetPieView);
        // 尺寸
        outerRadius = a.getDimensionPixelSize(5, (int) getResources().getDimension(R.dimen.stock_detail_fj_chicangtab_outter_radius));
        innerRadius = a.getDimensionPixelSize(4, (int) getResources().getDimension(R.dimen.stock_detail_fj_chicangtab_inner_radius));
        centerTextSize = a.getDimensionPixelSize(1, (int) getResources().getDimension(R.dimen.stock_detail_fj_chicangtab_center_txt1_size));
        centerSubTextSize = a.getDimensionPixelSize(3, (int) getResources().getDimension(R.dimen.stock_detail_fj_chicangtab_center_txt2_size));
        typeTextSize = a.getDimensionPixelSize(7, (int) getResources().getDimension(R.dimen.stock_detail_fj_chicangtab_type_txt_size));
        // 颜色
        centerTextColor = a.getColor(0, SkinResourcesUtils.getColor(R.color.stock_detail_fj_chicangtab_center_txt1_color));
        centerSubTextColor = a.getColor(2, SkinResourcesUtils.getColor(R.color.stock_detail_fj_chicangtab_center_txt2_color));
        typeTextColor = a.getColor(6, SkinResourcesUtils.getColor(R.color.stock_detail_fj_chicangtab_type_txt_color));
        // Releases the TypedArray, so no attribute may be read from it after this.
        a.recycle();
    }

    /**
     * A null list clears the data without invalidating, so the last frame stays until some other
     * redraw. An empty list invalidates, and the redraw then paints nothing.
     */
    public void setData(List<FjChicangTypeItem> assets, String totalAsset) {
        items = assets;
        centerText = totalAsset;
        if (items != null) {
            invalidate();
        }
    }

    // 获取绘制总宽度: 饼图直径加上图例中所有内容宽度及各项间的间隔
    private void measureLegend() {
        // Uses the legend text size so the widths match those measured again in drawLegend.
        textPaint.setTextSize(typeTextSize);
        float name = 0;
        float proportion = 0;
        Rect targetRect = new Rect();
        for (int i = 0;i < items.size();i++) {
            textPaint.getTextBounds(items.get(i).name, 0, items.get(i).name.length(), targetRect);
            // The name width comes from tight glyph bounds, while the ratio width below uses the
            // advance width from measureText.
            if (targetRect.width() >= name) {
                name = targetRect.width();
            }
            proportion = Math.max(proportion, textPaint.measureText(items.get(i).ratio.toStringP()));
        }
        // With outerRadius 100px the ring takes 200px. If the gaps, bar and text columns add
        // 400px, totalWidth is 600px, and in a 1000px view updateLayout puts the center at
        // (1000-600)/2+100 = 300px.
        totalWidth = outerRadius * 2 + pieLegendGap + legendBarWidth + legendTextGap + name + legendRatioGap + proportion;
    }

    // 修改布局参数
    private void updateLayout(float viewWidth) {
        // 计算图例和饼图居中绘制，圆心位置的x坐标
        centerX = (viewWidth - totalWidth) / 2 + outerRadius;

        // y坐标，取116dp高度的一半
        centerY = JarEnv.dip2pix(116) / 2.0F;
    }

    // 绘制饼图
    private void drawPie(Canvas canvas) {
        // One degree is left blank after every slice, and these gaps are taken off the 360 degrees
        // before the ratios are applied.
        float pieGap = 1f;
        // Half the ring thickness. The arc rectangle is inset by it because the stroke is centered
        // on the path, so the stroke spans innerRadius to outerRadius; outer 60 and inner 40 give
        // a 20px stroke on a radius-50 path.
        float radius = (outerRadius - innerRadius) / 2;
        RectF pieRect = new RectF(centerX - outerRadius + radius, centerY - outerRadius + radius, centerX + outerRadius - radius, centerY + outerRadius - radius);
        float sweepAngle = 360f - items.size() * pieGap;
        // -90 degrees is the top of the circle, and positive sweeps run clockwise.
        float startAngle = -90f;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(outerRadius - innerRadius);

        for (int i = 0; i < items.size(); i++) {
            if (i < pieColors.length) {
                arcPaint.setColor(pieColors[i]);
            }

            // Ratios are read as percentages of the gap-free sweep. With 4 items the sweep is 356,
            // so a ratio of 50 spans 178 degrees and the next slice starts at -90+178+1 = 89;
            // ratios totaling under 100 leave part of the ring empty.
            float angle = (float) (sweepAngle * items.get(i).ratio.doubleValue / 100);
            canvas.drawArc(pieRect, startAngle, angle, false, arcPaint);
            // 记录下一扇形的起始角度
            startAngle += angle + pieGap;
        }
    }

    // 饼图中部文字
    private void drawCenterText(Canvas canvas) {
        //...文字居中绘制
        Paint.FontMetrics fontMetrics;
        textPaint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
        // Center alignment makes x the middle of the text, so both lines are centered on centerX.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(centerTextSize);
        textPaint.setColor(centerTextColor);

        // 第一行文字竖直方向位置居中
        fontMetrics = textPaint.getFontMetrics();//取的文字的上下高度
        // 绘制的是文字的基线位置, 相对于第二行,多出了descent(字体底部的空间 相对于字体基线 )
        canvas.drawText(centerText, centerX, centerY - JarEnv.dip2pix(3) - fontMetrics.descent, textPaint);

        //...第二行文字
        textPaint.setTextSize(centerSubTextSize);
        textPaint.setColor(centerSubTextColor);
        fontMetrics = textPaint.getFontMetrics();
        // 绘制的是文字的基线位置, 相对于圆心, 多出3dp, 另外多出了AScent部分(字体基线 相对于顶部的空间)
        canvas.drawText("总资产", centerX, centerY + JarEnv.dip2pix(3) - fontMetrics.ascent, textPaint);
    }

    // 绘制图例
    private void drawLegend(Canvas canvas) {
        // 图例绘制区域的坐标
        float legendAreaTop = (legendAreaWidth - (items.size() * legendItemHeight + (items.size() - 1) * legendItemSpacing)) / 2;
        // The legend block height is n rows plus n-1 spacings, centered in the 116dp
        // legendAreaWidth used as a height. For 3 items the block is 3*20+2*4 = 68dp, so the first
        // row spans 24dp to 44dp.
        float legendAreaBottom = legendAreaTop + legendItemHeight;

        // Filled bars, and left-aligned text so every name starts at textLeft.
        rectPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(typeTextColor);
        textPaint.setTextSize(typeTextSize);

        // 绘制色块的坐标
        float rectLeft = centerX + outerRadius + pieLegendGap;
        // The bar starts pieLegendGap to the right of the ring's outer edge, the same layout
        // measureLegend assumed.
        float rectRight = rectLeft + legendBarWidth;
        // 绘制名称的坐标
        float textLeft = rectRight + legendTextGap;

        // Recomputes the widest name and ratio exactly as measureLegend did, so the columns match
        // the width used to center the chart.
        float name = 0;
        float proportion = 0;
        Rect targetRect = new Rect();
        for (int i = 0;i < items.size();i++) {
            textPaint.getTextBounds(items.get(i).name, 0, items.get(i).name.length(), targetRect);
            if (targetRect.width() >= name) {
                name = targetRect.width();
            }
        }

        for (int i = 0;i < items.size();i++) {
            proportion = Math.max(proportion, textPaint.measureText(items.get(i).ratio.toStringP()));
        }

        // 由于固定了图例高度,需要重新抓去文字位置
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        for (int i = 0; i < items.size(); i++) {
            // The bar is centered in its row, (20-12)/2 = 4dp below the row top.
            float tempRectTop = legendAreaTop + (legendItemHeight - legendBarHeight) / 2.0F;
            float tempRectBottom = tempRectTop + legendBarHeight;

            if (i < pieColors.length) {
                rectPaint.setColor(pieColors[i]);
            }
            // 绘制色块
            canvas.drawRect(rectLeft, tempRectTop, rectRight, tempRectBottom, rectPaint);

            // Text height is descent minus ascent. Taking half the leftover row space and then the
            // descent off the row bottom centers the glyphs vertically in the 20dp row.
            float textBaseLine = legendAreaBottom - ((legendItemHeight - fontMetrics.descent + fontMetrics.ascent) / 2) - fontMetrics.descent;

            // 绘制名字--需要居左，居左后文字左边界就是绘制边界
            canvas.drawText(items.get(i).name, textLeft, textBaseLine, textPaint);

            // 绘制比例--需要居右,所以绘制起始坐标必须加上文字 (名称绘制宽度 + 文字与比例之间的间隔) 这样就是文字末尾到绘制边界就是文字长度
            float drawProportionLeft = textLeft + name + legendRatioGap + proportion;
            // drawProportionLeft is the shared right edge of the ratio column. Each ratio is
            // shifted left by its own width, so all ratios end at the same x.
            canvas.drawText(items.get(i).ratio.toStringP(), drawProportionLeft - textPaint.measureText(items.get(i).ratio.toStringP()), textBaseLine, textPaint);

            // 更新坐标
            legendAreaTop = legendAreaBottom + legendItemSpacing;
            // Rows advance by 24dp, the 20dp row plus 4dp of spacing.
            legendAreaBottom = legendAreaTop + legendItemHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The horizontal centering follows the current width on each frame, while the vertical
        // position ignores the view height and uses the fixed 116dp band.
        int width = getWidth();

        // Nothing is drawn for a null or empty list. Measuring must come before layout because
        // centerX depends on totalWidth, and the legend is then placed from centerX.
        if (hasItems()) {
            // 1. 测量
            measureLegend();
            // 2. 修正布局
            updateLayout(width);
            // 3. 绘制饼图
            drawPie(canvas);
            // 4. 绘制中心文字
            drawCenterText(canvas);
            // 5.绘制右侧图例
            drawLegend(canvas);
        }
    }
}
