/*
 * Draws a vertical-screen year-line chart onto an Android Canvas and then records the resulting
 * layout and price bounds in static fields. The chart has a price polyline with horizontal grid
 * lines and price labels, one or two indicator windows, a date row, vertical grid lines and a
 * legend row. drawYearLine is the entry point: it takes numbered layout slots from
 * ScaleProxyVirtical, draws frames, then calls drawVerticalGridLines, drawPriceLine,
 * drawPriceLabels and drawIndicator in that order. drawPriceLine must come before drawPriceLabels
 * and before the final static updates, because it replaces klinesData.priceLabel, whose upper,
 * lower and ticks those steps read. drawIndicator picks a renderer from an integer code; the two
 * private bar-and-line renderers share the same colour choice and scaling scheme. All fields are
 * static and overwritten in place, so they describe only the most recent draw.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

public class YearLineGraphics {
    /**
     * Reassigned on each drawYearLine call that gets past the early returns. The Rect fields below
     * are mutated in place at the end of that method; thirdRect is only updated when a second
     * indicator window is drawn, so otherwise it keeps its earlier values.
     */
    public static RectF mainChartRect = null;
    public static Rect overallRect = new Rect();
    public static Rect mainRect = new Rect();
    public static Rect volumeRect = new Rect();
    public static Rect indicatorRect = new Rect();
    public static Rect thirdRect = new Rect();

    /**
     * Set from klinesData.priceLabel.upper and lower at the end of drawYearLine, after
     * drawPriceLine has rebuilt that label; indicatorMax, indicatorMin and volumeMin are reset to
     * 0 at the same point.
     */
    public static float maxPrice;
    public static float minPrice;
    public static float indicatorMax;
    public static float indicatorMin;
    public static float volumeMin;

    /**
     * Copied from klinesData.horizontalPosMode at the end of drawYearLine.
     */
    public static int decimalPrecision = 0;
    //主画面可见数据中bollMiddle的最大值
    public static float priceRangeTop;

    /**
     * Every member is static, so an instance carries no state of its own.
     */
    public YearLineGraphics() {
    }

    public static void drawYearLine(Canvas canvas, Paint paint, int screenWidth, int screenHeight, int wndWidth,
                                    BaseStockData stockData, GKlinesData klinesData, int wndPositionX, boolean isSecond) {

        // Without data nothing is drawn and the static layout and price fields keep the values of
        // the previous draw.
        if (klinesData == null || klinesData.klines == null) {
            return;
        }
        // A cursorPos of exactly 5 also returns before any frame is drawn or any static field is
        // touched.
        if (klinesData.cursorPos == 5) {
            return;
        }
        // Slot 1 is the main price area; GraphicHelper receives it through setBounds before its
        // frame is drawn.
        mainChartRect = ScaleProxyVirtical.getRect(screenWidth, 1);
        GraphicHelper.setBounds(mainChartRect);
        GraphicHelper.drawFrame(canvas, paint, mainChartRect);

        // Slot 7 is the first indicator window and is always framed; slot 13, the second window,
        // is fetched and framed only when isSecond is set.
        RectF mainIndicatorRect = ScaleProxyVirtical.getRect(screenWidth, 7);
        GraphicHelper.drawFrame(canvas, paint, mainIndicatorRect);
        RectF thirdWndRect = null;
        if (isSecond) {
            thirdWndRect = ScaleProxyVirtical.getRect(screenWidth, 13);
            GraphicHelper.drawFrame(canvas, paint, thirdWndRect);
        }

        //画日期区域
        RectF dateRect = ScaleProxyVirtical.getRect(screenWidth, 6);
        // Date labels are laid out across the slot 6 rectangle from verticalWndDataLeftPos and
        // verticalWndShowCount, between the klines' currentIndex and endIndex, with the text size
        // taken from a dimension resource.
        HorizontalDateLabelsPanel.drawSpacedLabels(canvas, paint, dateRect, klinesData.verticalWndDataLeftPos
                , klinesData.klines.currentIndex(), klinesData.klines.endIndex(), klinesData.verticalWndShowCount
                , klinesData.verticalLabels
                , 2
                , PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize)
                , -7761512);

        //画网格
        drawVerticalGridLines(canvas, paint, mainChartRect, mainIndicatorRect, klinesData);
        // The second pass reuses the main chart rectangle, so the third window gets vertical lines
        // at exactly the same x positions as the main area.
        if (isSecond && thirdWndRect != null) {
            drawVerticalGridLines(canvas, paint, mainChartRect, thirdWndRect, klinesData);
        }
        // The height of slot 12 becomes the width passed to drawPriceLine, which halves it into
        // the price tag size; with no slot 12 it stays 0.
        RectF priceWndRect = ScaleProxyVirtical.getRect(screenWidth, 12);
        float percentAreaWidth = 0.0f;
        if (priceWndRect != null) {
            percentAreaWidth = priceWndRect.height();
        }

        // drawPriceLine rebuilds klinesData.priceLabel, and drawPriceLabels draws from that label,
        // so this order keeps the label text on the grid lines just drawn. The first indicator
        // window is then drawn with wndIndex 1, which selects klinesData.pixelWidth as its
        // indicator code.
        drawPriceLine(canvas, paint, percentAreaWidth, mainChartRect, klinesData, true);
        drawPriceLabels(canvas, paint, klinesData, mainChartRect);
        //画指标
        drawIndicator(canvas, paint, 1, mainIndicatorRect, klinesData, true);
        // wndIndex 2 makes drawIndicator read klinesData.pixelHeight as the code for the second
        // window.
        if (isSecond && thirdWndRect != null) {
            drawIndicator(canvas, paint, 2, thirdWndRect, klinesData, true);
        }
        //画指标右上角文字
        RectF mainIndicatorTitleRect = ScaleProxyVirtical.getRect(screenWidth, 9);
        // Slots 9 and 14 hold the indicator title areas; the slot 14 title is drawn only when
        // isSecond is set and the rectangle exists.
        RectF thirdTitleRect = ScaleProxyVirtical.getRect(screenWidth, 14);
        IndicatorGraphUtils.drawLastIndicatorLabel(canvas, paint, klinesData, mainIndicatorTitleRect, 1, true);
        if (isSecond && thirdTitleRect != null) {
            IndicatorGraphUtils.drawLastIndicatorLabel(canvas, paint, klinesData, thirdTitleRect, 2, true);
        }
        //画图例
        RectF fallLabelRect = ScaleProxyVirtical.getCurrentRect(7, 12);
        // Legend areas come from getCurrentRect with 7 and 12 (fallLabelRect) and 7 and 15
        // (labelSourceRect); fallLabelRect also fixes the top-left of overallRect and the bounds
        // of indicatorRect below.
        RectF labelSourceRect = ScaleProxyVirtical.getCurrentRect(7, 15);
        //保证2个矩形在高度上相同
        if (labelSourceRect.top != fallLabelRect.top) {
            // labelSourceRect is mutated in place so that its vertical extent matches
            // fallLabelRect exactly.
            labelSourceRect.top = fallLabelRect.top;
        }
        if (labelSourceRect.bottom != fallLabelRect.bottom) {
            labelSourceRect.bottom = fallLabelRect.bottom;
        }
        // horizontalAxisLength is the same field drawIndicator reads as the main-window code; the
        // value 274 selects the moving-average legend row from KLineGraphics, and any other value
        // draws the default label.
        if (klinesData.horizontalAxisLength == 274) {
            KLineGraphics.drawMaLegendRow(canvas, paint, labelSourceRect, klinesData, stockData, true);
        } else {//否则画默认图例
            IndicatorGraphUtils.drawDefaultLabel(canvas, paint, klinesData, labelSourceRect, true);
        }

        //大坐标区域
        overallRect.left = (int) fallLabelRect.left;
        // overallRect spans from the legend's top-left corner to the bottom-right corner of the
        // lowest window drawn: the second indicator window when isSecond is set, otherwise the
        // first.
        overallRect.top = (int) fallLabelRect.top;
        if (isSecond && thirdWndRect != null) {
            overallRect.right = (int) thirdWndRect.right;
            overallRect.bottom = (int) thirdWndRect.bottom;
        } else {
            overallRect.right = (int) mainIndicatorRect.right;
            overallRect.bottom = (int) mainIndicatorRect.bottom;
        }


        //主画面的Rect
        mainRect.left = (int) mainChartRect.left;
        // The float bounds are truncated to int by the casts, so a left of 10.7 becomes 10.
        mainRect.top = (int) mainChartRect.top;
        mainRect.right = (int) mainChartRect.right;
        mainRect.bottom = (int) mainChartRect.bottom;

        //第1个指标图
        volumeRect.left = (int) mainIndicatorRect.left;
        // volumeRect receives the first indicator window's bounds, whatever indicator that window
        // shows.
        volumeRect.top = (int) mainIndicatorRect.top;
        volumeRect.right = (int) mainIndicatorRect.right;
        volumeRect.bottom = (int) mainIndicatorRect.bottom;

        //图例的区域
        indicatorRect.left = (int) fallLabelRect.left;
        // indicatorRect receives the legend area bounds from fallLabelRect.
        indicatorRect.top = (int) fallLabelRect.top;
        indicatorRect.right = (int) fallLabelRect.right;
        indicatorRect.bottom = (int) fallLabelRect.bottom;

        //第2个指标图
        if (isSecond && thirdWndRect != null) {
            // Updated only in the two-window case.
            thirdRect.left = (int) thirdWndRect.left;
            thirdRect.top = (int) thirdWndRect.top;
            thirdRect.right = (int) thirdWndRect.right;
            thirdRect.bottom = (int) thirdWndRect.bottom;
        }
        // These bounds are read after drawPriceLine ran, so they are the upper and lower of the
        // label it just built, not the raw data range.
        YearLineGraphics.maxPrice = klinesData.priceLabel.upper;
        YearLineGraphics.minPrice = klinesData.priceLabel.lower;
        YearLineGraphics.indicatorMax = 0;
        YearLineGraphics.indicatorMin = 0;
        YearLineGraphics.volumeMin = 0;
        // The decimal precision is taken from horizontalPosMode; drawPriceLabels formats its ticks
        // with verticalPosMode instead.
        YearLineGraphics.decimalPrecision = klinesData.horizontalPosMode;
    }

    /**
     * 画纵向网格线
     *
     * @param canvas  画布
     * @param paint   画笔
     * @param mainRect 主画板
     * @param indicatorRect 指标图的区域坐标
     * @param klines  绘图数据
     */
    public static void drawVerticalGridLines(Canvas canvas, Paint paint, RectF mainRect, RectF indicatorRect
            , GKlinesData klines) {
        if (klines == null) {
            return;
        }
        // The frame line colour is set once on the shared paint and stays on it after the method
        // returns.
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_frame_line_color));
        int labelsCount = klines.verticalLabels.size();

        for (int i = 0; i < labelsCount; i++) {
            LabelUnit label = klines.verticalLabels.get(i);
            //第一条和最后一条按数据位置计算
            float x;
            // Pixel distance between neighbouring data points: with a width of 600 and
            // fullShowCount 61 it is 600 / 60 = 10; a fullShowCount of 1 divides by 1 instead,
            // avoiding division by zero.
            float tempCount;
            if (klines.fullShowCount != 1) {
                tempCount = mainRect.width() / (klines.fullShowCount - 1);
            } else {
                tempCount = mainRect.width() / klines.fullShowCount;
            }
            if (i == 0 || i == (labelsCount - 1)) {
                // The first and last labels are placed by data index: with label.index 30,
                // wndDataLeftPos 10 and a step of 10 the line sits at x = 200.
                x = tempCount * (label.index - klines.wndDataLeftPos);
            } else {
                // Inner labels use the midpoint of offsetX and offsetY, for example (100 + 140) /
                // 2 = 120.
                x = (label.offsetX + label.offsetY) / 2.0f;
            }
            // A line is drawn only for visible labels whose x lies within 0 to the main width
            // inclusive, so both edges can still get a line.
            if (klines.verticalLabels.get(i).visible && !(x > mainRect.width()) && !(x < 0)) {
                // Two separate segments share one x, one over the main area and one over the
                // indicator area, leaving the gap between them (where the date row sits) free of
                // lines.
                canvas.drawLine(mainRect.left + x, mainRect.top, mainRect.left + x, mainRect.bottom, paint);
                //指标图的网格
                canvas.drawLine(mainRect.left + x, indicatorRect.top, mainRect.left + x, indicatorRect.bottom, paint);
            }
        }
    }



    /**
     * Java assert statements run only when assertions are enabled, so in a normal run these checks
     * do not stop null input.
     */
    public static void drawIndicator(Canvas canvas, Paint paint, int wndIndex, RectF rect
            , GKlinesData klinesData, boolean isShowCursor) {

        assert klinesData != null;
        assert klinesData.stockData != null;
        assert klinesData.stockData.mStockCode != null;

        // Stroke width 2 is set on the shared paint before every renderer and is left in place
        // afterwards.
        paint.setStrokeWidth(2);

        int indicatorIndex = klinesData.pixelWidth;
        //0为主图指标类型，1为第一指标图类型，2为第二指标图类型
        switch (wndIndex) {
            // wndIndex 0 reads horizontalAxisLength, 1 reads pixelWidth and 2 reads pixelHeight;
            // any other index keeps the pixelWidth default.
            case 0:
                indicatorIndex = klinesData.horizontalAxisLength;
                break;
            case 1:
                indicatorIndex = klinesData.pixelWidth;
                break;
            case 2:
                indicatorIndex = klinesData.pixelHeight;
                break;
            default:
                break;
        }
        // Codes 256 and 273 are drawn by the private renderers in this class, and the others by
        // IndicatorGraphUtils with the window index and cursor flag; codes not listed draw
        // nothing.
        switch (indicatorIndex) {
            case 256:
                drawKLineBarsAndMa(canvas, paint, rect, klinesData);
                break;
            case 257:
                IndicatorGraphUtils.drawVolumeBars(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 258:
                IndicatorGraphUtils.drawVolumeMa(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 259:
                IndicatorGraphUtils.drawMacd(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 260:
                IndicatorGraphUtils.drawKdj(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 261:
                IndicatorGraphUtils.drawWr(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 262:
                IndicatorGraphUtils.drawBoll(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 263:
                IndicatorGraphUtils.drawObv(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 264:
                IndicatorGraphUtils.drawDmi(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 265:
                IndicatorGraphUtils.drawRsi(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 272:
                IndicatorGraphUtils.drawSingleLine(canvas, paint, rect, klinesData, wndIndex, isShowCursor);
                break;
            case 273:
                drawVolumeBarsAndMa(canvas, paint, rect, klinesData);
                break;
            default:
                break;
        }
    }

    /**
     * 画K线图
     */

    private static void drawKLineBarsAndMa(Canvas por_canvas, Paint paint, RectF rect, GKlinesData klinesData) {
        // When CommonHelper.isNotForexOrUkIndex returns false, a fixed message is centred in the
        // rectangle instead of the chart. The text size is a quarter of the rectangle height, and
        // the baseline is placed so the text box is vertically centred: for a height of 200, a
        // text height of 60 and a descent of 12, the baseline is at bottom − 70 − 12 = bottom −
        // 82. Only the paint style is restored afterwards.
        if (!CommonHelper.isNotForexOrUkIndex(klinesData)) {
            Paint.Style lastStyle = paint.getStyle();
            paint.setAntiAlias(true);

            paint.setTextSize((float) (rect.height() * 0.25));
            paint.setColor(-7761512);
            String drawString = "\u8be5\u7c7b\u578b\u6682\u4e0d\u652f\u6301\u8be5\u6307\u6807";
            float len = paint.measureText(drawString);

            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent + fm.leading;
            float baseLine = rect.bottom - (rect.height() - textHeight) / 2 - fm.descent;
            por_canvas.drawText(drawString, rect.left + (rect.width() - len) / 2, baseLine, paint);

            paint.setStyle(lastStyle);
            return;
        }
        //取主画面的矩形
        float rectLeft = rect.left;
        // refreshColorsByMode runs before riseColor and fallColor are read in the bar loop.
        float rectTop = rect.top;
        float rectRight = rect.right;
        float rectBottom = rect.bottom;
        //取得数据开始的index，表示从哪个点开始取数据
        int startIndex = klinesData.wndDataLeftPos;
        //切换刷新模式
        ColorFontStyle.refreshColorsByMode();

        // topBolls becomes the shared top of the vertical scale for both bars and lines. It is the
        // largest bollMiddle in the visible window together with any positive dif, dea, macd, k
        // and d value. Because it starts at 0, negative values never raise it.
        float maxPrice = -1;
        float minPrice = Float.MAX_VALUE;
        float topBolls = 0;

        // rectHeight is top minus bottom and therefore negative, so oneTickPaddingSpace is too:
        // with top 100 and bottom 300 it is −2, which puts the line baseline at rectBottom − 2 =
        // 298.
        float rectHeight = rectTop - rectBottom;
        float oneTickPaddingSpace = rectHeight * 0.01f;

        // tendLen is the smaller of fullShowCount and wndShowCount and bounds both drawing loops.
        int tendLen = klinesData.fullShowCount;//全显示点数
        if (tendLen > klinesData.wndShowCount) {//比窗口实际显示点数多
            tendLen = klinesData.wndShowCount;//就是窗口实际显示点数
        }

        float itemWidth;
        // The scan covers wndShowCount items starting at wndDataLeftPos, which may be more than
        // the tendLen items drawn later.
        for (int i = 0; i < klinesData.wndShowCount; i++) {
            int gKlineItemIndex = i + klinesData.wndDataLeftPos;
            GKlineItem gKlineItem = klinesData.klines.get(gKlineItemIndex);
            if (maxPrice < gKlineItem.lowPrice) {
                maxPrice = gKlineItem.lowPrice;
            }
            if (minPrice > gKlineItem.lowPrice) {
                minPrice = gKlineItem.lowPrice;
            }
            //BOLL等普通指标的最大值
            if (topBolls < gKlineItem.bollMiddle) {
                topBolls = gKlineItem.bollMiddle;
            }
            if (topBolls < gKlineItem.difValue && gKlineItem.difValue > 0) {
                topBolls = gKlineItem.difValue;
            }
            if (topBolls < gKlineItem.deaValue && gKlineItem.deaValue > 0) {
                topBolls = gKlineItem.deaValue;
            }
            if (topBolls < gKlineItem.macdValue && gKlineItem.macdValue > 0) {
                topBolls = gKlineItem.macdValue;
            }
            if (topBolls < gKlineItem.kValue && gKlineItem.kValue > 0) {
                topBolls = gKlineItem.kValue;
            }
            if (topBolls < gKlineItem.dValue && gKlineItem.dValue > 0) {
                topBolls = gKlineItem.dValue;
            }
        }

        // Points are spread edge to edge: a width of 600 with 61 points gives 10 px per point; one
        // or zero points give 0, so every bar sits on the left edge.
        if (klinesData.wndShowCount > 1) {
            itemWidth = (rectRight - rectLeft) / (klinesData.wndShowCount - 1);
        } else {
            itemWidth = 0;
        }

        // graphPaddingLeft is rounded to whole items: padding 25 with itemWidth 10 gives
        // Math.round(2.5) = 3.
        int leftOffset = 0;

        if (itemWidth != 0) {
            leftOffset = Math.round(klinesData.graphPaddingLeft / itemWidth);
        }

        int wndShowCountLim = klinesData.wndShowCount;
        // The item limit is lowered by leftOffset only when fullShowCount minus leftOffset exceeds
        // wndShowCount.
        if (klinesData.fullShowCount - leftOffset > wndShowCountLim) {
            wndShowCountLim = wndShowCountLim - leftOffset;
        }

        // The bar colour is chosen by comparing the item's lowPrice with its own highPrice:
        // greater gives riseColor and smaller gives fallColor. When they are equal, the previous
        // item's lowPrice is compared with this highPrice, and if that is also equal the search
        // walks further back.
        for (int i = 0; i < tendLen; i++) {
            int gKlineItemIndex = i + startIndex;
            GKlineItem preKLItem = klinesData.klines.get(gKlineItemIndex);
            // At the first visible item this reads the item just before the window; the null
            // checks below handle a missing previous item.
            GKlineItem referKLItem = klinesData.klines.get(gKlineItemIndex - 1);
            //默认设定为涨停颜色
            int paintColor = ColorFontStyle.riseColor;
            if (preKLItem.lowPrice > preKLItem.highPrice) {
                paintColor = ColorFontStyle.riseColor;
            } else if (preKLItem.lowPrice < preKLItem.highPrice) {
                paintColor = ColorFontStyle.fallColor;
            } else {
                //平价的情况
                if (referKLItem == null) {
                    paintColor = ColorFontStyle.riseColor;
                } else {
                    if (referKLItem.lowPrice > preKLItem.highPrice) {
                        paintColor = ColorFontStyle.fallColor;
                    } else if (referKLItem.lowPrice < preKLItem.highPrice) {
                        paintColor = ColorFontStyle.riseColor;
                    } else {
                        //比较上上天的收盘数据
                        GKlineItem preDaysKLItem = referKLItem;
                        // Each pass of the backward walk first tests preDaysKLItem on its own,
                        // then compares preDaysReferKLItem.lowPrice with preDaysKLItem.highPrice.
                        // Reaching a null item sets colour 0, which as an Android colour int is
                        // fully transparent, so that bar becomes invisible.
                        GKlineItem preDaysReferKLItem = klinesData.klines.get((gKlineItemIndex - 2));
                        int countNumber = 1;
                        for (; ; ) {
                            if (preDaysReferKLItem == null) {
                                paintColor = 0;
                                break;
                            } else if (preDaysKLItem.lowPrice > preDaysKLItem.highPrice) {
                                paintColor = ColorFontStyle.riseColor;
                                break;
                            } else if (preDaysKLItem.lowPrice < preDaysKLItem.highPrice) {
                                paintColor = ColorFontStyle.fallColor;
                                break;
                            } else {
                                if (preDaysReferKLItem.lowPrice > preDaysKLItem.highPrice) {
                                    paintColor = ColorFontStyle.fallColor;
                                    break;
                                } else if (preDaysReferKLItem.lowPrice < preDaysKLItem.highPrice) {
                                    paintColor = ColorFontStyle.riseColor;
                                    break;
                                } else {
                                    preDaysKLItem = preDaysReferKLItem;
                                    // wndDataLeftPos + i equals gKlineItemIndex, so with
                                    // countNumber starting at 1 the first re-read is
                                    // gKlineItemIndex − 2 again, and each later pass reads one
                                    // item further back.
                                    preDaysReferKLItem = klinesData.klines.get(klinesData.wndDataLeftPos + i - 1 - countNumber);
                                    countNumber = countNumber + 1;
                                }
                            }
                        }
                    }
                }
                // For a flat item with no previous item, this overrides the colour chosen above
                // using the item after klines.currentIndex(), with riseColor when that item is
                // flat too.
                if (referKLItem == null) {//前一项为空时，改用firstIndex后一项确定颜色
                    GKlineItem BuDingItem = klinesData.klines.get(klinesData.klines.currentIndex() + 1);
                    if (BuDingItem.lowPrice > BuDingItem.highPrice) {
                        paintColor = ColorFontStyle.riseColor;
                    } else if (BuDingItem.lowPrice < BuDingItem.highPrice) {
                        paintColor = ColorFontStyle.fallColor;
                    } else {
                        paintColor = ColorFontStyle.riseColor;
                    }
                }
            }
            // The bar height is bollMiddle / topBolls of the full rectangle height, scaled by
            // 0.99. With top 100, bottom 300, bollMiddle 50 and topBolls 100, the height is 0.5 ×
            // 200 × 0.99 = 99, so the bar runs from y 201 down to 300.
            paint.setColor(paintColor);
            float tempLowPricef = 0.00f;
            tempLowPricef = (preKLItem.bollMiddle) / topBolls;
            tempLowPricef = (rectBottom - rectTop) * tempLowPricef;
            float barleft = rectLeft + i * itemWidth;
            float barleftCurrent = rectBottom - tempLowPricef * 0.99f;
            // Non-zero bars whose top falls within 1 px of the padded baseline are lifted to
            // baseline − 1. With bottom 300 and padding −2 that is 297, so a bollMiddle giving a
            // 0.99 px bar (top 299.01) is drawn 3 px tall.
            if ((rectBottom > barleftCurrent) && ((rectBottom + oneTickPaddingSpace) - barleftCurrent < 1)) {
                //最小值取1实际画的将比实际值多画1格
                barleftCurrent = rectBottom + oneTickPaddingSpace - 1;
            }
            // Each bar is a single vertical line drawn with the paint's current stroke width,
            // which is 2 when reached through drawIndicator.
            por_canvas.drawLine(barleft, barleftCurrent, barleft, rectBottom, paint);

        }

        // Five mode flags from StockPageRunningStatus decide, one per series, whether that line is
        // drawn; any non-zero value enables it.
        int isCjl1Choose = StockPageRunningStatus.getInstance().getCjl1Mode();
        int isCjl2Choose = StockPageRunningStatus.getInstance().getCjl2Mode();
        int isCjl3Choose = StockPageRunningStatus.getInstance().getCjl3Mode();
        int isCjl4Choose = StockPageRunningStatus.getInstance().getCjl4Mode();
        int isCjl5Choose = StockPageRunningStatus.getInstance().getCjl5Mode();
        // Series 0 to 4 read dif, dea, macd, k and d in that order, and each inner pass joins
        // point i − 1 to point i, so n points give n − 1 segments.
        for (int j = 0; j <= 4; j++) {
            for (int i = 1; i < tendLen; i++) {
                GKlineItem baseColor = klinesData.klines.get(startIndex + i - 1);
                GKlineItem naseColor = klinesData.klines.get(startIndex + i);
                float tempf1;
                float tempf2;
                switch (j) {
                    case 0:
                        tempf1 = baseColor.difValue;
                        tempf2 = naseColor.difValue;
                        break;
                    case 1:
                        tempf1 = baseColor.deaValue;
                        tempf2 = naseColor.deaValue;
                        break;
                    case 2:
                        tempf1 = baseColor.macdValue;
                        tempf2 = naseColor.macdValue;
                        break;
                    case 3:
                        tempf1 = baseColor.kValue;
                        tempf2 = naseColor.kValue;
                        break;
                    default:
                        tempf1 = baseColor.dValue;
                        tempf2 = naseColor.dValue;
                        break;
                }
                float pointX1 = (i - 1) * itemWidth + rectLeft;
                // Values map from the padded baseline over the span from that baseline up to
                // rectTop: with top 100, bottom 300 and padding −2, a value of half topBolls lands
                // at 298 − 99 = 199.
                float pointY1 = rectBottom + oneTickPaddingSpace - tempf1 / topBolls * (rectBottom + oneTickPaddingSpace - rectTop);
                // Points that would sit less than 1 px above the padded baseline are set to
                // exactly baseline − 1, the same rule the bars use.
                if ((rectBottom > pointY1) && (rectBottom + oneTickPaddingSpace - pointY1) < 1) {
                    pointY1 = rectBottom + oneTickPaddingSpace - 1;
                }
                float pointX2 = i * itemWidth + rectLeft;
                float pointY2 = rectBottom + oneTickPaddingSpace - tempf2 / topBolls * (rectBottom + oneTickPaddingSpace - rectTop);
                if ((rectBottom > pointY2) && (rectBottom + oneTickPaddingSpace - pointY2) < 1) {
                    pointY2 = rectBottom + oneTickPaddingSpace - 1;
                }
                // Each series index gets its own fixed colour literal, set before the sign check
                // below.
                paint.setColor(j == 0 ? -45932 :
                        j == 1 ? -19456 :
                                j == 2 ? -15737106 :
                                        j == 3 ? -14266412 :
                                                -9557282);
                //应该也排除掉小于0的值(在二维图等正线折线图中折线不能与负半轴相交)
                if (tempf2 >= 0 && tempf1 >= 0) {
                    // A segment is drawn only if its series flag is non-zero; the sign check above
                    // it has already dropped negative endpoints.
                    if ((j == 0 && isCjl1Choose != 0) || (j == 1 && isCjl2Choose != 0) || (j == 2 &&
                            isCjl3Choose != 0) || (j == 3 && isCjl4Choose != 0) || (j == 4 && isCjl5Choose != 0)) {
                        por_canvas.drawLine(pointX1, pointY1, pointX2, pointY2, paint);
                    }
                }
            }
        }

    }

    /**
     * 成交量区域
     */

    private static void drawVolumeBarsAndMa(Canvas por_canvas, Paint paint, RectF rect, GKlinesData klinesData) {
        // Same fallback as in drawKLineBarsAndMa: the same centred message, sizing and baseline
        // arithmetic, with only the paint style restored.
        if (!CommonHelper.isNotForexOrUkIndex(klinesData)) {
            Paint.Style lastStyle = paint.getStyle();
            paint.setAntiAlias(true);

            paint.setTextSize((float) (rect.height() * 0.25));
            paint.setColor(-7761512);
            String drawString = "\u8be5\u7c7b\u578b\u6682\u4e0d\u652f\u6301\u8be5\u6307\u6807";
            float len = paint.measureText(drawString);

            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent + fm.leading;
            float baseLine = rect.bottom - (rect.height() - textHeight) / 2 - fm.descent;
            por_canvas.drawText(drawString, rect.left + (rect.width() - len) / 2, baseLine, paint);

            paint.setStyle(lastStyle);
            return;
        }
        //取主画面的矩形
        final float rectLeft = rect.left;
        // Unlike drawKLineBarsAndMa, this renderer uses no padding: rectHeight below is positive
        // (bottom − top) and the baseline is rectBottom itself.
        float rectTop = rect.top;
        float rectRight = rect.right;
        float rectBottom = rect.bottom;
        //取得数据开始的index，表示从哪个点开始取数据
        int startIndex = klinesData.wndDataLeftPos;
        //切换刷新模式
        ColorFontStyle.refreshColorsByMode();
        // topBolls here is the largest bollLower in the visible window together with any positive
        // jValue, rsi1, rsi2, rsi3 and extraValue; starting at 0 keeps negative values out of the
        // scale.
        float maxPrice = -1;
        float topBolls = 0;
        // With top 100 and bottom 300 this is +200, the full drawable height.
        final float rectHeight = rectBottom - rectTop;

        // tendLen is final and equals the smaller of fullShowCount and wndShowCount.
        final int tendLen;//全显示点数
        int tendLenDateShow = klinesData.fullShowCount;//全显示点数
        if (tendLenDateShow > klinesData.wndShowCount) {//比窗口实际显示点数多

            tendLen = klinesData.wndShowCount;//就是窗口实际显示点数
        } else {
            tendLen = tendLenDateShow;
        }

        // itemWidth is assigned after the scan and follows the same edge-to-edge rule as
        // drawKLineBarsAndMa.
        float itemWidth;
        float minPrice = Float.MAX_VALUE;
        for (int i = 0; i < klinesData.wndShowCount; i++) {
            int gKlineItemIndex = i + klinesData.wndDataLeftPos;
            GKlineItem gKlineItem = klinesData.klines.get(gKlineItemIndex);
            if (maxPrice < gKlineItem.lowPrice) {
                maxPrice = gKlineItem.lowPrice;
            }
            if (minPrice > gKlineItem.lowPrice) {
                minPrice = gKlineItem.lowPrice;
            }
            //BOLL等普通指标的最大值
            if (topBolls < gKlineItem.bollLower) {
                // The scan covers wndShowCount items from wndDataLeftPos even when fewer are
                // drawn.
                topBolls = gKlineItem.bollLower;
            }
            if (topBolls < gKlineItem.bollLower) {
                topBolls = gKlineItem.bollLower;
            }
            if (topBolls < gKlineItem.jValue && gKlineItem.jValue > 0) {
                topBolls = gKlineItem.jValue;
            }
            if (topBolls < gKlineItem.rsi1 && gKlineItem.rsi1 > 0) {
                topBolls = gKlineItem.rsi1;
            }
            if (topBolls < gKlineItem.rsi2 && gKlineItem.rsi2 > 0) {
                topBolls = gKlineItem.rsi2;
            }
            if (topBolls < gKlineItem.rsi3 && gKlineItem.rsi3 > 0) {
                topBolls = gKlineItem.rsi3;
            }
            if (topBolls < gKlineItem.extraValue && gKlineItem.extraValue > 0) {
                topBolls = gKlineItem.extraValue;
            }
        }

        // 600 px across 61 points gives 10 px per point; one or zero points give 0.
        if (klinesData.wndShowCount > 1) {
            itemWidth = (rectRight - rectLeft) / (klinesData.wndShowCount - 1);
        } else {
            itemWidth = 0;
        }
        // leftOffset and wndShowCountLim are derived exactly as in drawKLineBarsAndMa.
        int leftOffset = 0;

        if (itemWidth != 0) {
            leftOffset = Math.round(klinesData.graphPaddingLeft / itemWidth);
        }

        int wndShowCountLim = klinesData.wndShowCount;
        if (klinesData.fullShowCount - leftOffset > wndShowCountLim) {
            wndShowCountLim = wndShowCountLim - leftOffset;
        }

        // Bar colours follow the same rules as drawKLineBarsAndMa: own low against own high, then
        // against the previous item, then a backward walk, then the currentIndex() + 1 fallback.
        for (int i = 0; i < tendLen; i++) {
            int gKlineItemIndex = i + startIndex;
            GKlineItem preKLItem = klinesData.klines.get(gKlineItemIndex);
            // At the first visible item this reads the item before the window; the null branches
            // below cover a missing item.
            GKlineItem referKLItem = klinesData.klines.get(gKlineItemIndex - 1);
            //默认设定为涨停颜色
            int paintColor = ColorFontStyle.riseColor;
            if (preKLItem.lowPrice > preKLItem.highPrice) {
                paintColor = ColorFontStyle.riseColor;
            } else if (preKLItem.lowPrice < preKLItem.highPrice) {
                paintColor = ColorFontStyle.fallColor;
            } else {
                //平价的情况
                if (referKLItem == null) {
                    paintColor = ColorFontStyle.riseColor;
                } else {
                    if (referKLItem.lowPrice > preKLItem.highPrice) {
                        paintColor = ColorFontStyle.fallColor;
                    } else if (referKLItem.lowPrice < preKLItem.highPrice) {
                        paintColor = ColorFontStyle.riseColor;
                    } else {
                        //比较上上天的收盘数据
                        GKlineItem preDaysKLItem = referKLItem;
                        // The backward walk ends at the first unequal comparison or at a null
                        // item, which gives colour 0 (transparent).
                        GKlineItem preDaysReferKLItem = klinesData.klines.get((gKlineItemIndex - 2));
                        int countNumber = 1;
                        for (; ; ) {
                            if (preDaysReferKLItem == null) {
                                paintColor = 0;
                                break;
                            } else if (preDaysKLItem.lowPrice > preDaysKLItem.highPrice) {
                                paintColor = ColorFontStyle.riseColor;
                                break;
                            } else if (preDaysKLItem.lowPrice < preDaysKLItem.highPrice) {
                                paintColor = ColorFontStyle.fallColor;
                                break;
                            } else {
                                if (preDaysReferKLItem.lowPrice > preDaysKLItem.highPrice) {
                                    paintColor = ColorFontStyle.fallColor;
                                    break;
                                } else if (preDaysReferKLItem.lowPrice < preDaysKLItem.highPrice) {
                                    paintColor = ColorFontStyle.riseColor;
                                    break;
                                } else {
                                    preDaysKLItem = preDaysReferKLItem;
                                    // As in drawKLineBarsAndMa, the first re-read is
                                    // gKlineItemIndex − 2 and each later pass reads one item
                                    // further back.
                                    preDaysReferKLItem = klinesData.klines.get(klinesData.wndDataLeftPos + i - 1 - countNumber);
                                    countNumber = countNumber + 1;
                                }
                            }
                        }
                    }
                }
                // With no previous item, the colour is taken from the item after
                // klines.currentIndex(), defaulting to riseColor when that item is flat.
                if (referKLItem == null) {//前一项为空时，改用firstIndex后一项确定颜色
                    GKlineItem BuDingItem = klinesData.klines.get(klinesData.klines.currentIndex() + 1);
                    if (BuDingItem.lowPrice > BuDingItem.highPrice) {
                        paintColor = ColorFontStyle.riseColor;
                    } else if (BuDingItem.lowPrice < BuDingItem.highPrice) {
                        paintColor = ColorFontStyle.fallColor;
                    } else {
                        paintColor = ColorFontStyle.riseColor;

                    }
                }
            }

            // Bars scale bollLower against topBolls over the full height.
            paint.setColor(paintColor);
            // With height 200, bollLower 30 and topBolls 120, tempf = 0.25 × 200 = 50, and the
            // 0.99 factor puts the bar top at bottom − 49.5.
            float tempf = preKLItem.bollLower / topBolls;
            tempf = rectHeight * tempf;
            float barleft = rectLeft + i * itemWidth;
            float barBottom = tempf;
            float barleftCurrent = rectBottom - barBottom * 0.99f;//排除过大的影响

            // Non-zero bars shorter than 1 px are stretched to exactly 1 px: top = rectBottom − 1.
            if ((rectBottom > barleftCurrent) && ((rectBottom + 0) - barleftCurrent < 1)) {
                //最小值取1实际画的将比实际值多画1格
                barleftCurrent = rectBottom + 0 - 1;
            }

            // The bar runs from its computed top down to rectBottom.
            por_canvas.drawLine(barleft, barleftCurrent, barleft, rectBottom, paint);
        }
        //成交量均线

        int isCje1Choose = StockPageRunningStatus.getInstance().getCje1Mode();
        // These five flags gate series 0 to 4 the same way the cjl flags do in drawKLineBarsAndMa.
        int isCje2Choose = StockPageRunningStatus.getInstance().getCje2Mode();
        int isCje3Choose = StockPageRunningStatus.getInstance().getCje3Mode();
        int isCje4Choose = StockPageRunningStatus.getInstance().getCje4Mode();
        int isCje5Choose = StockPageRunningStatus.getInstance().getCje5Mode();
        // Series 0 to 4 read jValue, rsi1, rsi2, rsi3 and extraValue in that order, joined as
        // consecutive segments.
        for (int j = 0; j <= 4; j++) {
            for (int i = 1; i < tendLen; i++) {
                GKlineItem baseColor = klinesData.klines.get(startIndex + i - 1);
                GKlineItem naseColor = klinesData.klines.get(startIndex + i);
                float tempf1;
                float tempf2;
                switch (j) {
                    case 0:
                        tempf1 = baseColor.jValue;
                        tempf2 = naseColor.jValue;
                        break;
                    case 1:
                        tempf1 = baseColor.rsi1;
                        tempf2 = naseColor.rsi1;
                        break;
                    case 2:
                        tempf1 = baseColor.rsi2;
                        tempf2 = naseColor.rsi2;
                        break;
                    case 3:
                        tempf1 = baseColor.rsi3;
                        tempf2 = naseColor.rsi3;
                        break;
                    default:
                        tempf1 = baseColor.extraValue;
                        tempf2 = naseColor.extraValue;
                        break;
                }
                float pointX1 = (i - 1) * itemWidth + rectLeft;
                // y = bottom − value / topBolls × height: with top 100, bottom 300 and a value of
                // half topBolls, the point lands at 200.
                float pointY1 = rectBottom - 0 - tempf1 / topBolls * (rectBottom - 0 - rectTop);
                if ((rectBottom > pointY1) && (rectBottom - 0 - pointY1) < 1) {
                    pointY1 = rectBottom - 0 - 1;
                }
                float pointX2 = i * itemWidth + rectLeft;
                float pointY2 = rectBottom - 0 - tempf2 / topBolls * (rectBottom - 0 - rectTop);
                if ((rectBottom > pointY2) && (rectBottom - 0 - pointY2) < 1) {
                    pointY2 = rectBottom - 0 - 1;
                }
                paint.setColor(j == 0 ? -45932 :
                        j == 1 ? -19456 :
                                j == 2 ? -15737106 :
                                        j == 3 ? -14266412 :
                                                -9557282);
                //应该也排除掉小于0的值(在二维图等正线折线图中折线不能与负半轴相交)
                if (tempf2 >= 0 && tempf1 >= 0) {
                    if ((j == 0 && isCje1Choose != 0) || (j == 1 && isCje2Choose != 0) || (j == 2 &&
                            isCje3Choose != 0) || (j == 3 && isCje4Choose != 0) || (j == 4 && isCje5Choose != 0)) {
                        por_canvas.drawLine(pointX1, pointY1, pointX2, pointY2, paint);
                    }
                }
            }
        }

    }

    /**
     * 画价格折线、横向网格线及最高最低价标记
     *
     * @param por_canvas
     * @param paint
     * @param percentWidth
     * @param rect
     * @param klinesData
     * @param force
     */

    public static void drawPriceLine(Canvas por_canvas, Paint paint, float percentWidth, RectF rect, GKlinesData klinesData, boolean force) {
        // Nothing is drawn without data, and priceLabel and priceRangeTop keep their previous
        // values.
        if (klinesData == null) {
            return;
        }
        float rectLeft = rect.left;

        float rectRight = rect.right;

        //上下各留出1/40的间隔
        float padding = (rect.bottom - rect.top) / 40;
        // The plot area is inset by 1/40 of the height at top and bottom: a 400 px rectangle loses
        // 10 px on each side.
        float rectTop = rect.top + padding;
        float rectBottom = rect.bottom - padding;

        // The visible window is scanned with lowPrice as the plotted value for both extremes,
        // while topHightLineMa tracks the largest bollMiddle.
        float tempMaxPrice = -1;
        float topHightLineMa = 0;
        float tempMinPrice = Float.MAX_VALUE;
        for (int i = 0; i < klinesData.wndShowCount; i++) {
            int j = i + klinesData.wndDataLeftPos;
            GKlineItem gKlineItem = klinesData.klines.get(j);
            if (tempMaxPrice < gKlineItem.lowPrice) {
                tempMaxPrice = gKlineItem.lowPrice;
            }
            if (tempMinPrice > gKlineItem.lowPrice) {
                tempMinPrice = gKlineItem.lowPrice;

            }
            if (topHightLineMa < gKlineItem.bollMiddle) {
                topHightLineMa = gKlineItem.bollMiddle;
            }
        }
        // The static priceRangeTop holds that largest bollMiddle of the window for later readers.
        priceRangeTop = topHightLineMa;
        float maxPrice, minPrice;
        //解决一些停牌不能显示的问题
        if (klinesData.wndShowCount == 0) {
            // With no visible items, a fixed 0 to 2 range is handed to the label builder.
            maxPrice = 2;
            minPrice = 0;
        } else {
            // The range is widened unevenly: for a low of 8 and a high of 10, max becomes 10 + 0.2
            // = 10.2 and min becomes 8 − (10.2 − 8) × 0.1 = 7.78.
            float tempDif = tempMaxPrice - tempMinPrice;
            maxPrice = tempMaxPrice + tempDif * 0.1f;
            minPrice = tempMinPrice - (maxPrice - tempMinPrice) * 0.1f;
        }

        // As in the renderers, points span the full width, for example 10 px apart for 61 points
        // on 600 px.
        float itemWidth;
        if (klinesData.wndShowCount > 1) {
            itemWidth = (rectRight - rectLeft) / (klinesData.wndShowCount - 1);
        } else {
            itemWidth = 0;
        }
        // leftOffset rounds graphPaddingLeft to a whole number of items.
        int leftOffset = 0;

        if (itemWidth != 0) {
            leftOffset = Math.round(klinesData.graphPaddingLeft / itemWidth);
        }

        // The previous label, verticalPosMode and the widened range go to
        // PriceLabelHelper.buildLabel; its result replaces klinesData.priceLabel, and its upper
        // and lower replace maxPrice and minPrice for every y mapping below.
        klinesData.priceLabel = PriceLabelHelper.buildLabel(klinesData.priceLabel, klinesData.verticalPosMode, maxPrice, minPrice, 0, false);
        maxPrice = klinesData.priceLabel.upper;
        minPrice = klinesData.priceLabel.lower;
        // Each tick in the new label gets one horizontal grid line.
        int labelCount = klinesData.priceLabel.ticks.size();
        PriceLabelHelper.PriceLabel priceLabel = klinesData.priceLabel;
        //横向网格线
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_frame_line_color));
        // Grid lines use the frame colour set just above, before the paint is reset.
        for (int labelIndex = 0; labelIndex < labelCount; labelIndex++) {
            // (rectTop − rectBottom) is negative, so subtracting the result moves down from
            // rectTop. With rectTop 10, rectBottom 390, upper 12, lower 8 and tick 11: −380 × 0.25
            // = −95, giving y = 105.
            float y = (rectTop - rectBottom) * (priceLabel.upper - priceLabel.ticks.get(labelIndex)) / (priceLabel.upper - priceLabel.lower);
            y = rectTop - y;
            por_canvas.drawLine(rectLeft, y, rectRight, y, paint);
        }

        // Resetting drops every earlier paint setting before the price line style (stroke 2,
        // antialias, text size 26, price line colour) is applied.
        paint.reset();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setTextSize(26);

        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_price_line_color));

        // deltaX is pixels per price unit and is used for the previous point of each segment; a
        // flat range falls back to 1.
        float deltaX;
        if (maxPrice == minPrice) {
            deltaX = 1;
        } else {
            deltaX = rectBottom - rectTop;
            deltaX = deltaX / (maxPrice - minPrice);
        }

        // tempFloatCYS and tempDeltaX map the current point using the same scale as deltaX; for
        // example, a range of 4 over 380 px gives 95 px per unit either way.
        float tempFloatCYS = maxPrice - minPrice;
        float tempDeltaX = rectBottom - rectTop;

        // These hold the pixel position of the highest and lowest visible lowPrice, where the
        // price tags are placed.
        float maxXPiont = -1;
        float maxYPiont = -1;
        float minXPiont = -1;
        float minYPiont = -1;
        // i is the first visible data index, used as the base for every lookup below.
        int i = klinesData.wndDataLeftPos;

        // A single visible item is drawn as a radius-1 dot at the left edge.
        if (klinesData.wndShowCount == 1) {
            GKlineItem bitemc = klinesData.klines.get(i);
            float pointCenter = rect.height() / 2;
            pointCenter = pointCenter + rectTop;
            float pointCY;
            // For a flat label range the dot sits at rectTop plus half the unpadded rectangle
            // height; otherwise it uses the same upper-to-lower mapping as the grid lines.
            pointCenter = (priceLabel.upper - priceLabel.lower) == 0 ? (pointCenter)
                    : rectTop + (priceLabel.upper - bitemc.lowPrice) / (priceLabel.upper - priceLabel.lower) * (rectBottom - rectTop);
            pointCY = pointCenter;
            por_canvas.drawCircle(rect.left, pointCY, 1, paint);
        } else {
            // This second scan tracks extremes together with their on-screen coordinates so the
            // tags can be drawn at those points.
            float tempMaxPrice2 = -1;
            float tempMinPrice2 = Float.MAX_VALUE;
            // The loop also reads the item one before each point, including the item just before
            // the window at index 0; it is only drawn from when index > 0.
            for (int index = 0; index < klinesData.wndShowCount; index++) {
                GKlineItem itemc = klinesData.klines.get(i + index);
                GKlineItem itemcParent = klinesData.klines.get(i + index - 1);

                // With a zero range y1 starts at rectTop and is then replaced by y0, so a flat
                // series is drawn from the deltaX mapping of the previous point.
                float x1 = rectLeft + index * itemWidth;
                float y1;
                if (tempFloatCYS == 0) {
                    y1 = rectTop;
                } else {
                    y1 = (maxPrice - itemc.lowPrice) / tempFloatCYS * tempDeltaX + rectTop;
                }
                // x0 is one item step to the left, the x of the previous point.
                float x0 = x1 - itemWidth;
                // Only the first point has no segment into it; each later point connects back to
                // its predecessor.
                if (index > 0) {
                    float y0 = (maxPrice - itemcParent.lowPrice) * deltaX + rectTop;
                    if (tempFloatCYS == 0) {
                        y1 = y0;
                    }
                    por_canvas.drawLine(x0, y0, x1, y1, paint);
                }

                // Strict comparisons keep the first occurrence, so when several points share the
                // extreme value the leftmost one is tagged.
                if (tempMaxPrice2 < itemc.lowPrice) {
                    tempMaxPrice2 = itemc.lowPrice;
                    maxXPiont = x1;
                    maxYPiont = y1;
                }
                if (tempMinPrice2 > itemc.lowPrice) {
                    tempMinPrice2 = itemc.lowPrice;
                    minXPiont = x1;
                    minYPiont = y1;
                }
            }
            // Both tags are drawn only when at least one item is visible.
            if (klinesData.wndShowCount > 0) {
                // The tag size is half of percentWidth truncated to int: 45.0 gives 22.
                int r = (int) (percentWidth / 2);
                // The boolean passed is true when the point lies in the right half: with rect.left
                // 0 and width 600, a maxXPiont of 450 gives true. The value is formatted from
                // horizontalPosMode, stockData and scale.
                KLineGraphics.drawPriceTag(paint, por_canvas, r, (maxXPiont - rect.left) > (rect.width() / 2),
                        GraphicHelper.formatByStockType(klinesData.horizontalPosMode, klinesData.stockData,
                                tempMaxPrice2, klinesData.scale), maxXPiont, maxYPiont);
                KLineGraphics.drawPriceTag(paint, por_canvas, r, (minXPiont - rect.left) > (rect.width() / 2), GraphicHelper.formatByStockType(klinesData.horizontalPosMode, klinesData.stockData, tempMinPrice2, klinesData.scale), minXPiont, minYPiont);
            }
        }
    }


    /**
     * 刻度数字区域
     */
    public static void drawPriceLabels(Canvas canvas, Paint paint, GKlinesData klinesData, RectF rect) {
        // Must run after drawPriceLine, because it reads the priceLabel that method just rebuilt;
        // it uses the same 1/40 inset so each label lines up with its grid line.
        float rectLeft = rect.left;

        float rectRight = rect.right;

        //上下各留出1/40的间隔
        float padding = (rect.bottom - rect.top) / 40;
        // With a 400 px rectangle, the labels are placed between y = top + 10 and bottom − 10.
        float rectTop = rect.top + padding;
        float rectBottom = rect.bottom - padding;

        // The text size comes from a dimension resource and is set on the shared paint before the
        // font metrics are read, so dSize matches it.
        paint.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_price_percent_textsize));

        // One RectF is reused for every label box.
        RectF tempRect = new RectF();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float dSize = fm.descent - fm.ascent;

        //最大值等于最小值时,y方向偏移为0
        float deltaTick = klinesData.priceLabel.upper - klinesData.priceLabel.lower;
        // deltaX here is the fraction of the range from the top, not a pixel scale as in
        // drawPriceLine.
        float deltaX = 0;
        for (int i = 0; i < klinesData.priceLabel.ticks.size(); i++) {
            float y;
            // A flat range puts every label at the padded top.
            if (deltaTick == 0) {
                y = 0;
            } else {
                deltaX = klinesData.priceLabel.upper - klinesData.priceLabel.ticks.get(i);
                deltaX = deltaX / deltaTick;
                y = ((rectBottom - rectTop)) * deltaX;
            }

            // Tracing the grid example: with upper 12, lower 8 and tick 11, the fraction is 0.25,
            // 380 × 0.25 = 95, and y = 10 + 95 = 105, matching the line drawn in drawPriceLine.
            y = rectTop + y;

            // The tick is formatted with verticalPosMode, the same mode passed to buildLabel.
            String formatString = "";
            formatString = GraphicHelper.formatValue(klinesData.verticalPosMode, klinesData.priceLabel.ticks.get(i));
            //第一个tick和后续的tick位于不同的方向
            if (i == 0) {
                // The first tick's box starts 4 px below its line and is dSize tall, with a 4 px
                // inset on left and right.
                tempRect.set(rectLeft + 4, y + 4, rectRight - 4, y + 4 + dSize);
            } else {
                // Every other tick's box ends 4 px above its line, so its text sits over the line.
                tempRect.set(rectLeft + 4, y - dSize - 4, rectRight - 4, y - 4);
            }
            // GraphicHelper.drawLeftText draws the formatted value inside the box just set.
            GraphicHelper.drawLeftText(canvas, paint, tempRect, formatString);
        }
    }


}
