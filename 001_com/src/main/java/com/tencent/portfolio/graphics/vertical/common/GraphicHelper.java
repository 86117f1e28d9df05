/*
 * Static drawing and formatting helpers for a vertical intraday stock chart: frame, grid and
 * divider lines, a dashed previous-close line, a bitmap-shaded area under the price path, volume
 * bars, price and average lines, text placed in boxes, and number and percent strings. setBounds
 * or drawPriceGrid stores the chart rectangle in shared static fields, with the usable top and
 * bottom pulled in by 1/40 of the height. drawHorizontalLinesWithFlag, drawYesterdayLine,
 * drawFillArea and drawMinuteChart read those statics, so one of the two must run first. Prices
 * map to y as top + (upper - value) / (upper - lower) * (bottom - top), so upper sits at the
 * padded top.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.content.res.Resources;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class GraphicHelper {
    /**
     * Unpadded chart rectangle. drawFillArea and drawMinuteChart close their fills at its bottom
     * and use its width for horizontal spacing.
     */
    private static RectF bounds;
    /**
     * Set by drawMinuteChart to the x of the first point of the figure it drew last.
     */
    public static float firstX;
    /**
     * left and right equal the bounds edges. top and bottom are the bounds edges moved inward by
     * padding.
     */
    static float left;
    static float top;
    static float right;
    static float bottom;
    static float padding;

    public static void setBounds(RectF r) {
        bounds = r;
        left = bounds.left;
        top = bounds.top;
        right = bounds.right;
        bottom = bounds.bottom;
        // Example: a rect from 100 to 500 gives padding 10, so prices are drawn between 110 and
        // 490.
        padding = (bottom - top) / 40;// 上下各留出高度的1/40作为边距
        top += padding;
        bottom -= padding;
    }

    /**
     * 画边框
     *
     * @param canvas 画布
     * @param paint 画笔
     * @param bounds 占样框大小
     */
    public static void drawFrame(Canvas canvas, Paint paint, RectF bounds) {
        // The stroke style, width and anti-alias settings stay on the paint after return.
        paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_divider));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawRect(bounds, paint);
    }

    /**--<p>画竖线</p>*/
    public static void drawVerticalLines(Canvas canvas, Paint paint, RectF bounds, ArrayList<Float> p) {
        paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_divider));
        paint.setStrokeWidth(1);

        float x;
        float left = bounds.left;
        float top = bounds.top;
        float bottom = bounds.bottom;
        int l = p.size();
        for (int i = 0; i < l; i++) {
            // Each entry of p is a fraction of the width, so 0.5 draws the centre line. An empty
            // list draws nothing. These lines use the passed bounds, not the statics.
            x = left + bounds.width() * p.get(i);
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }

    /**--<p>画横线,默认显示中间横线</p>*/
    public static void drawHorizontalLines(Canvas canvas, Paint paint, LinkedList<Float> yVal, Float top, Float bottom) {
        // Passes true, so every value gets a line.
        drawHorizontalLinesWithFlag(canvas, paint, yVal, top, bottom, true);
    }

    /**
     * Horizontal lines at price levels yVal, scaled between top (the price at the padded top) and
     * bottom (the price at the padded bottom), spanning the stored left to right.
     */
    public static void drawHorizontalLinesWithFlag(Canvas canvas, Paint paint, LinkedList<Float> yVal, Float top, Float bottom, boolean containMiddle) {
        paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_divider));
        paint.setStrokeWidth(1);

        float x;
        float left = GraphicHelper.left;
        float right = GraphicHelper.right;
        int l = yVal.size();
        for (int i = 0; i < l; i++) {
            // Skips the centre line only when containMiddle is false and the count is odd. For 5
            // values, index 2 is skipped. With an even count nothing is skipped.
            if (!containMiddle && l % 2 == 1 && i == l / 2) {
                continue;
            }
            // Fraction of the way down from the top price. Example: top 11, bottom 9, value 10
            // gives 0.5. Equal top and bottom send every line to the padded top.
            x = top - bottom == 0 ? 0 : (top - yVal.get(i)) / (top - bottom);
            // The fraction is turned into a pixel y inside the padded area. Here top refers to the
            // static field, not the parameter of the same name.
            x = GraphicHelper.top + (GraphicHelper.bottom -GraphicHelper.top) * x;
            canvas.drawLine(left, x, right, x, paint);
        }
    }
    /**--
     * <p>画昨收线</p>
     * **/
    public static void drawYesterdayLine(Canvas canvas, Paint paint, Float val, Float top, Float bottom) {
        // Same top-to-bottom fraction as the grid lines, with 0 when the price range is empty.
        float y = top - bottom == 0 ? 0 : (top - val) / (top - bottom);

        float oldStrokeWidth = paint.getStrokeWidth();

        // Dashes 18 px long with 18 px gaps. Only the stroke width is restored at the end, so the
        // dash effect and colour remain on the paint for the caller.
        paint.setPathEffect(new DashPathEffect(new float[]{18, 18, 18, 18}, 0));
        paint.setStrokeWidth(2f);
        paint.setColor(ColorFontStyle.yesterdayLineColor);

        y = GraphicHelper.top + (GraphicHelper.bottom - GraphicHelper.top) * y;
        // Clamped only at the padded bottom. A value above top would be drawn above the padded
        // top.
        y = y > GraphicHelper.bottom ? GraphicHelper.bottom : y;
        // right here is the static field, since no local of that name is declared in this method.
        canvas.drawLine(GraphicHelper.left, y, right, y, paint);

        paint.setStrokeWidth(oldStrokeWidth);
    }
    /**--<p>画走势与坐标围成的区域</p>*/
    public static void drawFillArea(Canvas canvas, Paint paint, Path path, RectF bounds, float transX, int curMinuteNumber) {
        float left = bounds.left;
        paint.setStrokeWidth(1);
        paint.setShadowLayer(0, 5, 5, -1);
        // The skin drawable must be a BitmapDrawable for this cast to succeed.
        BitmapDrawable av = (BitmapDrawable)SkinResourcesUtils.getDrawable(R.drawable.vertical_graphic_mengceng);
        if (av != null) {
            // The fill bitmap repeats horizontally and mirrors vertically, so a short texture
            // covers any area.
            BitmapShader fillBitmapShader = new BitmapShader(av.getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.MIRROR);

            // reset clears the stroke width and shadow set above, leaving the default fill style
            // with only the shader, which fills the path.
            paint.reset();
            paint.setShader(fillBitmapShader);
            // With more than one point, the caller's path is extended in place down to the bounds
            // bottom at transX and back to the left edge. The fill then closes it implicitly into
            // the area under the curve.
            if (curMinuteNumber > 1) {
                path.lineTo(transX, GraphicHelper.bounds.bottom);
                path.lineTo(left, GraphicHelper.bounds.bottom);
            }
            canvas.drawPath(path, paint);
            paint.setShader(null);
        }
    }
    /**--<p>画成交量柱子</p>*/
    public static void drawMinuteVolumeBars(Canvas canvas, Paint paint, RectF rect, GMinuteData minuteData, int pathfrom) {
        // 首先算出成交量区域的边界
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        // xOffset is used as the volume at full bar height.
        float vertMax = minuteData.xOffset;
        float boundary = bottom - top;

        // 每个点的横向间距
        float unit = minuteData.startIndex - 1 <= 0 ? 0 : (right - left) / (minuteData.startIndex - 1);

        // 处理成交量
        String number[] = GraphDataConverter.formatNumber(vertMax, minuteData.pointSpacing, true).split(" ");
        minuteData.dateText = number[0];
        minuteData.timeText = number.length > 1 ? number[1] : "";
        // Bars are skipped when the scale is about zero, which also keeps the division by vertMax
        // safe.
        if (vertMax > 0.00001 || vertMax < -0.00001) {
            boolean mark = false;// 标记当前柱子是否使用 upColor，价格持平时沿用上一根的标记
            for (int i = 0; i < minuteData.pointCount; i++) {
                float value = minuteData.points[i].volume;
                float tB, bB;// tB = topBoundary => 该bar的上边缘， bB = bottomBoundary => 该bar的下边缘
                bB = bottom;
                // Bar top in proportion to the volume. Example: volume 50 of a 200 maximum in an
                // 80 px area rises 20 px.
                tB = bottom - (value / vertMax) * boundary;
                if (minuteData.points[i].volume > 0) {
                   // Any positive volume is given at least a 1 px bar, so tiny volumes stay
                   // visible.
                   tB = bB - tB < 1 ? bB - 1 : tB;
                }
                // With pathfrom 0, the first bar uses the rise colour, a higher price than the
                // last point uses rise, and a lower one uses fall. With any other pathfrom the
                // mapping is inverted and the first bar keeps the fall colour. An equal price
                // keeps the previous colour in both modes.
                if (pathfrom == 0) {
                    if (i == 0) {
                        mark = true;
                    } else {
                        if (minuteData.points[i].price > minuteData.points[i - 1].price) {
                            mark = true;
                        } else if (minuteData.points[i].price < minuteData.points[i - 1].price) {
                            mark = false;
                        }
                    }
                } else {
                    if (i != 0 && minuteData.points[i].price > minuteData.points[i - 1].price) {
                        mark = false;
                    } else if (i != 0 && minuteData.points[i].price < minuteData.points[i - 1].price) {
                        mark = true;
                    }
                }
                // Bars are lines centred on each point, half the point spacing wide.
                paint.setStrokeWidth(unit * 0.5f);
                if (mark) {
                    paint.setColor(ColorFontStyle.riseColor);
                } else {
                    paint.setColor(ColorFontStyle.fallColor);
                }
                float startX = left + (i * unit);
                canvas.drawLine(startX, bottom, startX, tB, paint);
            }
        }
    }
    /**
     * <p>画一组日期标签</p>
     *
     * @param canvas      画布
     * @param paint       和canvas配套的画笔
     * @param minuteData      分时数据
     * @param bounds      日期所在区域
     */
    public static void drawMinuteDateLabels(Canvas canvas, Paint paint, GMinuteData minuteData , RectF bounds) {
        // The panel's bounds must be set before it draws.
        HorizontalDateLabelsPanel.setBounds(bounds);
        Resources resources = PConfigurationCore.sApplicationContext.getResources();
        float labelTextSize = resources.getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize);
        // The text size is capped to fit the strip. Example: a 20 px strip with a 30 px dimension
        // gives 16 px.
        if (labelTextSize > bounds.height()) {
            labelTextSize = bounds.height() * 0.8f;
        }
        HorizontalDateLabelsPanel.drawDateLabels(canvas, paint, minuteData.labels, minuteData.values, 2, labelTextSize);
    }
    /**<p>居中绘制文字，文字过宽时从左边界开始</p>*/
    public static void drawCenteredPercentText(Canvas c, Paint p, RectF areaRect, String s) {
        // reset sets the alignment back to LEFT, which the x arithmetic below relies on.
        p.reset();
        p.setAntiAlias(true);
        p.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen
                .vertical_graph_price_percent_textsize));
        p.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray2));

        Paint.FontMetrics fm = p.getFontMetrics();
        float dy = (fm.descent - fm.ascent);
        // Vertically centres the text box. ascent is negative, so subtracting it moves from the
        // box top to the baseline. Example: top 0, height 40, ascent -30, descent 10 gives a
        // baseline of 30.
        float baseLine = areaRect.top + (areaRect.height() - dy) / 2 - fm.ascent;
        float textWidth = p.measureText(s);
        // Text that does not fit is placed in a rect starting at the left edge and exactly as wide
        // as the text, so it begins at areaRect.left and overflows to the right.
        if (textWidth >= areaRect.width()) {
            RectF tempR = new RectF(areaRect.left, areaRect.top, areaRect.left + textWidth, areaRect.bottom);
            c.drawText(s, tempR.left + (tempR.width() / 2 - p.measureText(s) / 2), baseLine, p);
        } else {
            c.drawText(s, areaRect.left + (areaRect.width() / 2 - p.measureText(s) / 2), baseLine, p);
        }
    }
    /**
     * Left-aligned at areaRect.left with the same size, colour and vertical centring as
     * drawCenteredPercentText.
     */
    public static void drawLeftText(Canvas c, Paint p, RectF areaRect, String s) {
        p.reset();
        p.setAntiAlias(true);
        p.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen
                .vertical_graph_price_percent_textsize));
        p.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray2));

        Paint.FontMetrics fm = p.getFontMetrics();
        float dy = (fm.descent - fm.ascent);
        float baseLine = areaRect.top + (areaRect.height() - dy) / 2 - fm.ascent;
        c.drawText(s, areaRect.left  , baseLine, p);
    }
    /**
     * Right-aligned: the measured width is subtracted so the text ends at areaRect.right.
     */
    public static void drawRightText(Canvas c, Paint p, RectF areaRect, String s) {
        p.reset();
        p.setAntiAlias(true);
        p.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_price_percent_textsize));
        p.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray2));

        Paint.FontMetrics fm = p.getFontMetrics();
        float dy = (fm.descent - fm.ascent);
        float baseLine = areaRect.top + (areaRect.height() - dy) / 2 - fm.ascent;

        c.drawText(s, areaRect.right - p.measureText(s) , baseLine, p);
    }
    /**<p>居中绘制文字，文字过宽时靠右边界</p>*/
    public static void drawCenteredTextMuted(Canvas c,Paint p, RectF areaRect, String s) {
        p.reset();
        p.setAntiAlias(true);
        p.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen
                .vertical_graph_grid_rect_textsize));
        // A fixed ARGB colour is used here instead of a skin colour.
        p.setColor(0xff899198);

        Paint.FontMetrics fm = p.getFontMetrics();
        float dy = (fm.descent - fm.ascent);
        float baseLine = areaRect.top + (areaRect.height() - dy) / 2 - fm.ascent;
        float textWidth = p.measureText(s);
        // Text that does not fit is placed in a rect ending at the right edge, so it ends at
        // areaRect.right and overflows to the left.
        if (textWidth >= areaRect.width()) {
            RectF tempR = new RectF(areaRect.right - textWidth, areaRect.top, areaRect.right, areaRect.bottom);
            c.drawText(s, tempR.left + (tempR.width() / 2 - p.measureText(s) / 2), baseLine, p);
        } else {
            c.drawText(s, areaRect.left + (areaRect.width() / 2 - p.measureText(s) / 2), baseLine, p);
        }
    }

    /**
     * Same placement as drawCenteredTextMuted, in the skin's gray2 colour.
     */
    public static void drawCenteredGridText(Canvas c, Paint p, RectF areaRect, String s) {
        p.reset();
        p.setAntiAlias(true);
        p.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize));
        p.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray2));

        Paint.FontMetrics fm = p.getFontMetrics();
        float dy = (fm.descent - fm.ascent);
        float baseLine = areaRect.top + (areaRect.height() - dy) / 2 - fm.ascent;
        float textWidth = p.measureText(s);
        if (textWidth >= areaRect.width()) {
            RectF tempR = new RectF(areaRect.right - textWidth, areaRect.top, areaRect.right, areaRect.bottom);
            c.drawText(s, tempR.left + (tempR.width() / 2 - p.measureText(s) / 2), baseLine, p);
        } else {
            c.drawText(s, areaRect.left + (areaRect.width() / 2 - p.measureText(s) / 2), baseLine, p);
        }
    }

    public static void drawCenteredTextCenterAligned(Canvas c, Paint p, RectF areaRect, String s) {
        p.reset();
        p.setAntiAlias(true);
        p.setTextSize( PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize));
        p.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray2));
        // Uses the integer font metrics, so the centring is rounded to whole pixels.
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        float dy = (fm.descent - fm.ascent);
        float baseLine = areaRect.top + (areaRect.height() - dy) / 2 - fm.ascent;
        // With CENTER alignment, x is the centre point. The alignment remains set on the paint
        // after return.
        p.setTextAlign(Paint.Align.CENTER);
        c.drawText(s, areaRect.centerX(), baseLine, p);
    }

    /**
     * <p>画价格网格</p>
     * @param c       画布
     * @param paint   画笔
     * @param ticks   坐标tick值，放什么坐标就放什么
     * @param gridCount 横线条数
     */
    public static void drawPriceGrid(Canvas c, Paint paint, PriceLabelHelper.PriceLabel ticks, int gridCount) {
        // Recomputes the shared statics from the stored bounds exactly as setBounds does, so
        // repeated calls do not shrink the area further.
        GraphicHelper.left = GraphicHelper.bounds.left;
        GraphicHelper.top = GraphicHelper.bounds.top;
        GraphicHelper.right = GraphicHelper.bounds.right;
        GraphicHelper.bottom = GraphicHelper.bounds.bottom;

        // top here is the static field just reset to bounds.top.
        float padding = (GraphicHelper.bottom - top) / 40;// 上下各留出高度的1/40作为边距
        GraphicHelper.top += padding;
        GraphicHelper.bottom -= padding;

        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_frame_line_color));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        float higher, lower, y;
        for (int i = 0; i < gridCount; i++) {
            // An empty price range is treated as 1, which avoids division by zero.
            higher = ticks.upper - ticks.lower != 0 ? (ticks.upper - ticks.lower) : 1;
            // ticks.ticks must hold at least gridCount values. Example: upper 12, tick 10, range
            // 4, padded top 10 and bottom 390 give y = 10 + 380 * 2 / 4 = 200.
            y = GraphicHelper.top - (GraphicHelper.top - GraphicHelper.bottom) * (ticks.upper - ticks.ticks.get(i)) / higher;
            c.drawLine(GraphicHelper.left, y, GraphicHelper.right, y, paint);
        }
    }
    /**
     * <p>画一日的股票走势</p>
     *
     * @param canvas       画布
     * @param paint        画笔
     * @param minuteRect       最小的大框
     * @param minuteData         分时数据
     * @param i            当前第几幅图
     */
    public static void drawMinuteChart(Canvas canvas, Paint paint, RectF minuteRect, GMinuteData minuteData, int i, int totalFigure, GMinuteBreathPoint breathPoint) {
        // 算出竖坐标轴
        float higher = minuteData.priceLabel.upper;
        float lower = minuteData.priceLabel.lower;
        // Pixels per price unit. Equal bounds give 1, so every price maps to the padded top.
        float ratio = higher == lower ? 1 : (GraphicHelper.bottom - GraphicHelper.top)/(higher - lower);
        // Point spacing comes from the full bounds width, so index j of any figure lands at left +
        // j * unit.
        float unit = minuteData.startIndex - 1 <= 0 ? 0 : GraphicHelper.bounds.width()/(minuteData.startIndex - 1);

        int offset = 0;
        // The result is i times lineColors[i-1], and 0 for the first figure. Example: i = 2 with
        // lineColors[1] = 241 gives offset 482 into points.
        for(int j = 0; j < i; j++) {
            if( i > 0){
                offset += minuteData.lineColors[i-1];
            }else{
                offset =0;
            }
        }
        // Number of points for figure i: its lineColors entry, capped at pointCount.
        int curPointNumber = minuteData.lineColors[i] > minuteData.pointCount ? minuteData.pointCount : minuteData.lineColors[i];
        // For the two board types with endIndex 1 and more than two averages, the span from the
        // averages[size-2] fraction of the width to the right edge gets a background fill. This is
        // painted first so the chart lines appear over it.
        if((minuteData.stockData.isHSGP_A_KCB() || minuteData.stockData.isHSGP_A_CYB()) && minuteData.endIndex == 1) {
            int size = minuteData.averages.size();
            if(size > 2) {
                paint.reset();
                paint.setColor(ColorFontStyle.kcbBgColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(minuteRect.left+minuteRect.width()*minuteData.averages.get(size-2), minuteRect.top, minuteRect.right, minuteRect.bottom, paint);
            }
        }

        Path path = new Path();
        paint.reset();
        paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_divider));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        float x = 0, y = 0;
        for (int j = offset; j < offset+curPointNumber; j++) {
            // Uses the absolute index j, so later figures continue to the right of earlier ones.
            x = GraphicHelper.left + (j) * unit;// 横坐标
            y = GraphicHelper.top + (higher - minuteData.points[j].price) * ratio;// 纵坐标
            if (j - offset == 0 ) {
                GraphicHelper.firstX = x;
                // A single figure starts at its first point, clamped to the padded bottom. With
                // several figures the rect is split into fifths, and figure i starts at the start
                // of its fifth. The +1 shifts the area 1 px down from the price line.
                if (totalFigure == 1 ) {
                    path.moveTo(x, (y > GraphicHelper.bottom ? GraphicHelper.bottom : y) + 1);
                }else{
                    path.moveTo(GraphicHelper.left + minuteRect.width() / 5 * i, y + 1); // 把 x y当做坐标系的一个点
                }
            } else {
                path.lineTo(x, y + 1);
            }
        }
        // Every figure except the last is extended flat at its final y to the start of the next
        // fifth.
        if (totalFigure != 1 && i != totalFigure - 1) {
            path.lineTo(GraphicHelper.left + GraphicHelper.bounds.width() / 5 * (i+1), y + 1);
        }
        // The average and price lines below take x from minuteRect.left, while the area path uses
        // the static left.
        float left = minuteRect.left, right = minuteRect.right;
        paint.setStrokeWidth(1);
        paint.setShadowLayer(0, 5, 5, -1);
        //蒙层
        BitmapDrawable av = (BitmapDrawable)SkinResourcesUtils.getDrawable(R.drawable.vertical_graphic_mengceng);
        if (av != null) {
            BitmapShader fillBitmapShader = new BitmapShader(av.getBitmap(), Shader.TileMode.REPEAT,
                    Shader.TileMode.MIRROR);
            // The shader replaces the paint colour, and the style is still FILL from the reset
            // above. If the drawable is missing, the area is not drawn.
            paint.setShader(fillBitmapShader);

            // Closes the area down to the bounds bottom. The first figure closes at its last x
            // (single figure) or at the end of the first fifth. The last figure closes at its last
            // x and back to the start of its fifth. Middle figures close across their own fifth.
            if (curPointNumber > 1) {
                if (i == 0) {
                    if (totalFigure == 1) {
                        path.lineTo(x, GraphicHelper.bounds.bottom);
                        path.lineTo(left, GraphicHelper.bounds.bottom);
                    }else{
                        path.lineTo((GraphicHelper.bounds.width()/5) + left, GraphicHelper.bounds.bottom);
                        path.lineTo(left, GraphicHelper.bounds.bottom);
                    }
                } else if (i == totalFigure - 1) {
                    path.lineTo(x, GraphicHelper.bounds.bottom);
                    path.lineTo(((minuteRect.width()/5) * i + left), GraphicHelper.bounds.bottom);
                } else {
                    path.lineTo((GraphicHelper.bounds.width()/5) * (i+1) + left, GraphicHelper.bounds.bottom);
                    path.lineTo((minuteRect.width()/5)*i + left, GraphicHelper.bounds.bottom);
                }
            }
            canvas.drawPath(path, paint);
            paint.setShader(null);
        }
        if((minuteData.stockData.isHSGP_A_KCB() || minuteData.stockData.isHSGP_A_CYB()) && minuteData.endIndex == 1) {

            //科创板、创业板盘后标签
            int size = minuteData.averages.size();
            if(size > 2) {
                // Same x fraction as the background rect, so the label starts where the shaded
                // span begins.
                float bx = minuteRect.left+minuteRect.width()*minuteData.averages.get(size-2);

                float vfontSize = JarEnv.sp2px(10.0F);
                paint.setAntiAlias(true);
                paint.setTextSize(vfontSize);

                paint.setColor(0xff899198);
                float periodheight;

                int hsize = minuteData.priceLabel.ticks.size();
                // With at least two ticks, the label sits between the y of the last two ticks. by1
                // is raised by half a text line plus 2 px, and the two-line block is centred in
                // the remaining gap.
                if(hsize >= 2){
                    Resources resources1 = PConfigurationCore.sApplicationContext.getResources();
                    float labelTextSize = resources1.getDimensionPixelSize(R.dimen.vertical_graph_price_percent_textsize);
                    paint.setTextSize(labelTextSize);
                    Paint.FontMetrics fm = paint.getFontMetrics();
                    float toptextheight = fm.descent - fm.ascent;

                    float higher1 = minuteData.priceLabel.upper;
                    float lower1 = minuteData.priceLabel.lower;
                    float ratio1= (GraphicHelper.bottom - GraphicHelper.top)/(higher1 - lower1);

                    float by1 = GraphicHelper.top + (higher1 - minuteData.priceLabel.ticks.get(hsize-1))*ratio1 - toptextheight/2 - 2 ;

                    float by2 = GraphicHelper.top + (higher1 - minuteData.priceLabel.ticks.get(hsize-2))*ratio1 - 2;
                    periodheight = (by1-by2 - 2*toptextheight)/2 + by2;
                }else{
                    // Without enough ticks, the label is placed above the rect given by the scale
                    // proxy, 10 px plus two and a half font heights higher.
                    RectF bounds = ScaleProxyVirtical.getRect(1,5);
                    periodheight = bounds.top - 10 - vfontSize*5/2;
                }

                // A TextPaint copy is made so the layout's size and colour do not change the
                // shared paint.
                TextPaint textPaint = new TextPaint(paint);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(vfontSize);
                textPaint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray2));
                // The newline puts the two characters on separate lines, centred within the width
                // from bx to the right edge.
                StaticLayout layout = new StaticLayout("盘\n后",textPaint, (int)(right-bx),Layout.Alignment.ALIGN_CENTER,1.0F, 0.0F, false);
                // StaticLayout draws at the origin, so the canvas is translated to (bx,
                // periodheight) and then restored, leaving no offset behind.
                canvas.save();
                canvas.translate(bx, periodheight);
                layout.draw(canvas);
                canvas.restore();
            }
        }

        //绘制昨收线
        drawYesterdayLine(canvas, paint, minuteData.yOffset, minuteData.priceLabel.upper, minuteData.priceLabel.lower);

        // The average line is skipped for market type 3.
        if (minuteData.stockData.mStockCode.getMarketType() != 3) {
            // 画均价线
            paint.reset();
            paint.setColor(0xffe7b448);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);

            // Segments join consecutive average prices within this figure. Both ends are clamped
            // into the padded area, so out-of-range averages run along the edge.
            for (int j = offset; j < offset+curPointNumber; j++) {
                x = left + (j) * unit;// 横坐标
                y = GraphicHelper.top + (higher - minuteData.points[j].averagePrice) * ratio;// 纵坐标
                if (j - offset > 0) {
                    float prevX = x - unit, prevY = GraphicHelper.top + (higher - minuteData.points[j - 1].averagePrice) * ratio;
                    prevY = (prevY > GraphicHelper.bottom) ? GraphicHelper.bottom : prevY;
                    prevY = (prevY < GraphicHelper.top) ? GraphicHelper.top : prevY;
                    y = (y > GraphicHelper.bottom) ? GraphicHelper.bottom : y;
                    y = (y < GraphicHelper.top) ? GraphicHelper.top : y;
                    canvas.drawLine(prevX, prevY, x, y, paint);
                }
            }
        }

        // 画价格折线
        float prevX = 0, prevY = 0;
        paint.reset();
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_price_line_color));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        for (int j = offset; j < offset+curPointNumber; j++) {
            x = left + (j) * unit;// 横坐标
            y = GraphicHelper.top + (higher - minuteData.points[j].price) * ratio;// 纵坐标
            if (j - offset > 0) {
                prevX = x - unit;
                prevY = GraphicHelper.top + (higher - minuteData.points[j - 1].price) * ratio;
                prevY = (prevY > GraphicHelper.bottom) ? GraphicHelper.bottom : prevY;
                y = (y > GraphicHelper.bottom) ? GraphicHelper.bottom : y;
                canvas.drawLine(prevX, prevY, x, y, paint);
            }
            if (curPointNumber == 1) {
                canvas.drawPoint(x, y, paint);
            }

            if (breathPoint != null && breathPoint.canDraw) {
                // The breathing marker goes on the figure's last point. It is drawn inside the
                // loop's final pass, so its style and colour changes do not affect earlier
                // segments.
                if (j == offset+curPointNumber - 1) {
                    // 呼吸点内部
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(breathPoint.innerColor);
                    canvas.drawCircle(x, y, 5, paint);

                    // 呼吸点外部
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(breathPoint.outterWidth);
                    paint.setColor(breathPoint.outterColor);
                    // The ring's stroke is centred at outterWidth/2 + 5, so its inner edge touches
                    // the 5 px filled core. Example: width 4 gives radius 7, with the stroke
                    // covering 5 to 9.
                    canvas.drawCircle(x, y, (breathPoint.outterWidth/2f) + 5, paint);
                }
            }
        }
    }
    /**--<p>格式化数据</p>*/
    public static String formatValue(int precise, float value) {
        String t = "";
        try{
            switch (precise) {
                case 0:
                    t = String.format(Locale.US, "%d", (int)value);
                    break;
                case 1:
                    t = String.format(Locale.US, "%.1f", value);
                    break;
                case 2:
                    t = String.format(Locale.US, "%.2f", value);
                    break;
                case 3:
                    t = String.format(Locale.US, "%.3f", value);
                    break;
                case 4:
                    t = String.format(Locale.US, "%.4f", value);
                    break;
                case 5:
                    t = String.format(Locale.US, "%.5f", value);
                    break;
                default:
                    t = String.format(Locale.US, "%.6f", value);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return t;
    }
    public static String formatPercent(int precise, float value) {
        String t = "0.00%";

        try{
            switch (precise) {
                case 0:
                    // No negative-zero check is needed here, because values between -1 and 1
                    // truncate to the int 0.
                    t = String.format(Locale.US, "%d%%", (int)value);
                    break;
                case 1:
                    t = String.format(Locale.US, "%.1f%%", value);
                    // Small negatives round to a negative zero, for example -0.04 gives "-0.0%",
                    // so this is rewritten without the sign. The other precisions do the same.
                    if(t.equals("-0.0%")) {
                        t = "0.0%";
                    }
                    break;
                case 2:
                    t = String.format(Locale.US, "%.2f%%", value);
                    if(t.equals("-0.00%")) {
                        t = "0.00%";
                    }
                    break;
                case 3:
                    t = String.format(Locale.US, "%.3f%%", value);
                    if(t.equals("-0.000%")) {
                        t = "0.000%";
                    }
                    break;
                case 4:
                    t = String.format(Locale.US, "%.4f%%", value);
                    if(t.equals("-0.0000%")) {
                        t = "0.0000%";
                    }
                    break;
                case 5:
                    t = String.format(Locale.US, "%.5f%%", value);
                    if(t.equals("-0.00000%")) {
                        t = "0.00000%";
                    }
                    break;
                default:
                    // Precisions outside 0 to 5 use two decimals here, not six as the value
                    // formatters do.
                    t = String.format(Locale.US, "%.2f%%", value);
                    if(t.equals("-0.00%")) {
                        t = "0.00%";
                    }
                    break;
            }
        }catch (Exception e){
            // A formatting exception gives an empty string, not a zero percent.
            t = "";
            e.printStackTrace();
        }

        return t;
    }

    /**
     * Same output as formatValue for every precision.
     */
    public static String formatFloatValue(int precise, float value) {
        String t = "";
        try{
            switch (precise) {
                case 0:
                    t = String.format(Locale.US, "%d", (int)value);
                    break;
                case 1:
                    t = String.format(Locale.US, "%.1f", value);
                    break;
                case 2:
                    t = String.format(Locale.US, "%.2f", value);
                    break;
                case 3:
                    t = String.format(Locale.US, "%.3f", value);
                    break;
                case 4:
                    t = String.format(Locale.US, "%.4f", value);
                    break;
                case 5:
                    t = String.format(Locale.US, "%.5f", value);
                    break;
                default:
                    t = String.format(Locale.US, "%.6f", value);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return t;
    }
    public static String formatByStockType(int precise, BaseStockData stockData, Float result, Float currentPrice) {
        if (stockData == null) {
            return "";
        }
        // The caller's precision is overridden with 3 for on-site funds, ZQ, Hong Kong, and US
        // prices below 1, and with 4 for WH. currentPrice is unboxed only on the US check, so it
        // may be null otherwise. result must be non-null.
        if (stockData.isOnSiteFund() || stockData.isZQ() || stockData.isHKMarket() || (stockData.isUSMarket() && currentPrice < 1)) {
            precise = 3;
        } else if (stockData.isWH()) {
            precise = 4;
        }

        return formatFloatValue(precise, result);
    }
    /**
     * 画一条横向虚线
     * @param startX 开始横坐标
     * @param endX 结束横坐标
     * @param y y坐标(纵轴)
     * @param lineLen 虚线每一条线长度
     * @param gapLen 虚线每两条线之间的空隙长度
     */
    public static void drawDashedHorizontal(Canvas canvas, Paint paint, float startX, float endX, float y, float lineLen, float gapLen){
        Path path = new Path();
        // lineLen plus gapLen must be positive for the loop to advance. The last dash is cut at
        // endX. Example: 0 to 12 with 5 and 3 gives dashes 0 to 5 and 8 to 12. All dashes go into
        // one path and one draw call.
        while (startX < endX) {
            path.moveTo(startX, y);
            startX = startX+lineLen;
            if(startX > endX) {
                startX = endX;
            }
            path.lineTo(startX, y);
            startX = startX+gapLen;
        }
        canvas.drawPath(path, paint);
    }
    public static void drawDashedVertical(Canvas canvas, Paint paint, float x, float startY, float endY, float lineLen, float gapLen){
        Path path = new Path();
        // Same dash stepping as drawDashedHorizontal, along y from startY to endY.
        while (startY < endY) {
            path.moveTo(x, startY);
            startY = startY + lineLen;
            if(startY > endY) {
                startY = endY;
            }
            path.lineTo(x, startY);
            startY = startY + gapLen;
        }
        canvas.drawPath(path, paint);
    }

    /**
     * A text label in a box: the box filled with bgColor (0 leaves it empty) and outlined with
     * borderColor, the text centred in it with textColor (shrunk from textSize down to
     * minTextSize, then cut, to fit).
     */
    /**
     * A rounded rect filled with bgColor and outlined with borderColor (corner radius round); the
     * paint's style is restored after.
     */
    public static void drawRoundRectWithBorder(Canvas canvas, Paint paint, int bgColor, int borderColor, RectF rect, float round) {
        // Only the style is saved and restored; the border colour stays on the paint.
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        // The fill is drawn before the stroke, so the outline sits over the fill edge.
        canvas.drawRoundRect(rect, round, round, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, round, round, paint);
        paint.setStyle(style);
    }

    /**
     * Fills the rect with bgColor, outlines it with borderColor, and then has CommonHelper draw
     * the text over both. Only the paint style is restored; the colour is not.
     */
    public static void drawTextInRect(Canvas canvas, Paint paint, int borderColor, int bgColor, int textColor, RectF rect,
                                      float textSize, float minTextSize, String text) {
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawRect(rect, paint);
        CommonHelper.drawTextCenter(canvas, paint, textSize, minTextSize, text, rect, textColor);
        paint.setStyle(style);
    }

    /**
     * The colour with its alpha byte replaced by alpha (0 to 255); e.g. 0xFFFF0000 with 127 gives
     * 0x7FFF0000.
     */
    public static int getColorWithAlpha(int color, int alpha) {
        // Bits of alpha above the low 8 are shifted out of the int, so alpha is taken modulo 256.
        // Example: 256 gives alpha 0.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Length of a dashed line of count dashes of lineLen with gapLen between them; e.g. 6 dashes
     * of 5 with gaps of 5 give 55.
     */
    public static float getDashLineLength(float lineLen, float gapLen, int count) {
        // One dash gives lineLen. A count of 0 gives -gapLen.
        return count * lineLen + (count - 1) * gapLen;
    }
}
