/*
 * Draws a vertical candlestick chart made of a price panel, one or two indicator panels below it,
 * a row of date labels and a legend row. drawKLineGraph is the entry point. It asks
 * ScaleProxyVirtical for each panel's rect by position and slot number, then draws the frames,
 * date labels and grid lines, the candles, the axis labels, the indicators, the divider lines and
 * the legend. At the end it copies the panel bounds and the price range into public static fields,
 * which every call overwrites. drawPriceGraph (or drawMaCurves) rebuilds klinesData.priceLabel,
 * and drawPriceAxisLabels reads it, so that order must hold. All methods share the caller's Paint
 * and change its colour, width, style and text size as they go.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.commonobj.KLineGraphKey;
import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.MALineData;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

import java.util.ArrayList;

/**
 * Every member is static: the class keeps no per-instance state, and each method draws onto the
 * Canvas it is given.
 */
public class KLineGraphics {
    private static final String TAG = KLineGraphics.class.getSimpleName();

    /**
     * Copied from klinesData.horizontalPosMode at the very end of each drawKLineGraph call that
     * gets past its early return.
     */
    public static int lastHorizontalPosMode = 0;
    /**
     * Integer copies (truncated by the cast) of the panel bounds from the last full drawKLineGraph
     * call; fullRect runs from the top-left of slot 12 to the bottom-right of the lowest panel
     * drawn.
     */
    public static Rect fullRect = new Rect();
    public static Rect mainRect = new Rect();
    public static Rect volumeRect = new Rect();
    public static Rect priceRect= new Rect();
    /**
     * Only updated when the extra panel was drawn, so after a draw without it this still holds the
     * bounds from an earlier call.
     */
    public static Rect extraRect= new Rect();
    /**
     * Copied from klinesData.priceLabel after drawPriceGraph has rebuilt it, so these match the
     * scale the candles were just drawn with.
     */
    public static float priceUpper = 0;
    public static float priceLower = 0;
    /**
     * Reset to 0 at the end of every full drawKLineGraph call.
     */
    public static float offsetC = 0;
    public static float offsetD = 0;
    /**
     * Written by drawVolumeChart and drawSecondaryVolumeChart: the "1" pair when they draw into
     * part 1, the "2" pair for any other part, with the minimum always set to 0.
     */
    public static float indicatorMax1 = 0;
    public static float indicatorMin1 = 0;
    public static float indicatorMax2 = 0;
    public static float indicatorMin2 = 0;
    public static float lastTouchX= 0;
    public static float lastTouchY= 0;
    public static float lastScale= 0;
    // Widths of the history-load labels, measured by the vertical view; the first two also serve as
    // the drag threshold and the rebound offset for a history load.
    public static float loadDataTextWidth = 0;
    public static float loadingTextWidth = 0;
    public static float loadedAllTextWidth = 0;

    /**
     * Returns without drawing when klinesData or its klines are null, or when cursorPos equals 5.
     * Slot 1 is the price panel, slot 7 the first indicator panel and slot 13 the optional second
     * one, judging by what is drawn into each below.
     */
    public static void drawKLineGraph(Canvas canvas, Paint paint, BaseStockData stockData, GKlinesData klinesData, int position,boolean hasExtra, boolean animation) {
        if (klinesData == null || klinesData.klines == null || klinesData.cursorPos == 5) {
            return;
        }
        RectF rect1 = ScaleProxyVirtical.getRect(position, 1);
        // The price panel rect goes to GraphicHelper before anything is drawn into it.
        GraphicHelper.setBounds(rect1);
        GraphicHelper.drawFrame(canvas, paint, rect1);

        RectF rect2 = ScaleProxyVirtical.getRect(position, 7);
        //draw rect
        GraphicHelper.drawFrame(canvas, paint, rect2);

        RectF rect3 = null;
        if (hasExtra) {
            rect3 = ScaleProxyVirtical.getRect(position, 13);
            //draw rect
            GraphicHelper.drawFrame(canvas, paint, rect3);
        }

        RectF date_label_full_rec = ScaleProxyVirtical.getRect(position, 6);
        // Shrink the date label area when fewer bars than the full window are shown
        if (klinesData.verticalWndShowCount < klinesData.verticalFullShowCount) {
            // The casts keep this a float division; integer division would give 0 for 30 of 60.
            // Example: 30 bars in a 60-bar window gives 0.5, so the label area is cut to the left
            // half of slot 6.
            float width =(float) klinesData.verticalWndShowCount/(float) klinesData.verticalFullShowCount;
            date_label_full_rec.right = date_label_full_rec.left + date_label_full_rec.width()
                    * width;
        }
        // labelType 4 or 5 selects the hidden-slash label drawer, and any other value the
        // colliding-label drawer. Both receive the same window position, index range, labels, text
        // size from the dimension resource and the grey colour int used for other secondary text
        // in this class.
        if (klinesData.labelType == 4
                || klinesData.labelType == 5){
            HorizontalDateLabelsPanel.drawHiddenSlashLabels(canvas, paint, date_label_full_rec,
                    klinesData.verticalWndDataLeftPos,  klinesData.klines.currentIndex(), klinesData.klines.endIndex(),
                    klinesData.verticalWndShowCount, klinesData.verticalLabels, 2,
                    PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize),
                    -7761512);
        }else {
            HorizontalDateLabelsPanel.drawCollidingLabels(canvas, paint, date_label_full_rec,
                    klinesData.verticalWndDataLeftPos, klinesData.klines.currentIndex(), klinesData.klines.endIndex(),
                    klinesData.verticalWndShowCount, klinesData.verticalLabels, 2,
                    PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize),
                    -7761512);
        }

        // Grid lines always go through the price panel and the first indicator panel. The second
        // call draws the price-panel lines again at the same x positions and adds them to the
        // extra panel.
        drawVerticalGridLines(canvas, paint, rect1,rect2,klinesData);
        if (hasExtra && rect3 != null) {
            drawVerticalGridLines(canvas, paint, rect1,rect3,klinesData);
        }
        // Only the height of slot 12 reaches drawPriceGraph, where half of it becomes the height
        // of the max/min price tags.
        RectF rect_full = ScaleProxyVirtical.getRect(position, 12);
        // drawPriceGraph must come first: it rebuilds klinesData.priceLabel, and
        // drawPriceAxisLabels places its tick labels from that object.
        drawPriceGraph(canvas, paint, rect_full.height(), rect1, klinesData, true);
        drawPriceAxisLabels(canvas, paint, klinesData, rect1);

        drawIndicatorGraph(canvas, paint, 1, rect2, klinesData, true);
        if (hasExtra && rect3 != null) {
            drawIndicatorGraph(canvas, paint, 2, rect3, klinesData, true);
        }

        // The divider is drawn across the price panel's width at the top of slot 9. The same rect
        // is where the first indicator's latest-value label is drawn.
        RectF rect4 = ScaleProxyVirtical.getRect(position, 9);
        if (rect4 != null) {
            paint.setStrokeWidth(1);
            paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_divider));
            canvas.drawLine(rect1.left, rect4.top, rect1.right, rect4.top, paint);
        }

        RectF rect5 = ScaleProxyVirtical.getRect(position, 14);
        //draw labels
        IndicatorGraphUtils.drawLastIndicatorLabel(canvas,paint,klinesData,rect4,1,true);
        if (hasExtra && rect4 != null) {
            IndicatorGraphUtils.drawLastIndicatorLabel(canvas,paint,klinesData, rect5,2,true);
        }

        // The legend slot is given the same vertical extent as slot 12. The top divider and the
        // legend text are then placed against that range rather than slot 15's own.
        RectF rect = ScaleProxyVirtical.getRect(position, 15);
        if (rect.top != rect_full.top) {
            rect.top = rect_full.top;
        }
        if(rect.bottom != rect_full.bottom)
        {
            rect.bottom = rect_full.bottom;
        }
        if (rect != null) {
            paint.setStrokeWidth(1);
            paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_divider));
            canvas.drawLine(rect1.left, rect.top, rect_full.right, rect.top, paint);
        }
        // Both the main graph and the legend depend on horizontalAxisLength: 274 gives MA curves
        // with the MA legend row; any other value draws that indicator code in the price panel
        // with the default label.
        drawMainGraph(canvas, paint, rect1, klinesData, true);
        if(klinesData.horizontalAxisLength == 274)
            drawMaLegendRow(canvas, paint, rect, klinesData, stockData, true);
        else
            IndicatorGraphUtils.drawDefaultLabel(canvas,paint,klinesData,rect,true);
        // Truncating casts: a left edge of 10.7 is stored as 10. The bottom-right corner comes
        // from the extra panel when it is shown, otherwise from the first indicator panel.
        fullRect.left = (int) rect_full.left;
        fullRect.top = (int) rect_full.top;
        if (hasExtra && rect3 != null) {
            fullRect.right = (int) rect3.right;
            fullRect.bottom = (int) rect3.bottom;
        } else {
            fullRect.right = (int) rect2.right;
            fullRect.bottom = (int) rect2.bottom;
        }
        mainRect.left = (int) rect1.left;
        mainRect.top = (int) rect1.top;
        mainRect.right = (int) rect1.right;
        mainRect.bottom = (int) rect1.bottom;
        volumeRect.left = (int) rect2.left;
        volumeRect.top = (int) rect2.top;
        volumeRect.right = (int) rect2.right;
        volumeRect.bottom = (int) rect2.bottom;
        priceRect.left = (int) rect_full.left;
        priceRect.top = (int) rect_full.top;
        priceRect.right = (int) rect_full.right;
        priceRect.bottom = (int) rect_full.bottom;
        if (hasExtra && rect3 != null) {
            extraRect.left = (int) rect3.left;
            extraRect.top = (int) rect3.top;
            extraRect.right = (int) rect3.right;
            extraRect.bottom = (int) rect3.bottom;
        }
        // Read only after drawPriceGraph has run, so other code reading these statics sees the
        // range used in this frame.
        priceUpper = klinesData.priceLabel.upper;
        priceLower = klinesData.priceLabel.lower;
        offsetC = 0f;
        offsetD = 0f;
        indicatorMin1 = 0;

        lastHorizontalPosMode = klinesData.horizontalPosMode;
    }

    /**
     * Draws one vertical line per visible date label through both rects, at the same x. w is the
     * width of one bar slot in the full window: a 600px panel with verticalFullShowCount 60 gives
     * 10px.
     */
    public static void drawVerticalGridLines(Canvas canvas, Paint paint, RectF rect1,RectF rect2,GKlinesData klinesData) {
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_frame_line_color));
        float w = (rect1.right - rect1.left) / klinesData.verticalFullShowCount;
        float left = rect1.left + klinesData.verticalGraphPaddingLeft;

        int len = klinesData.verticalLabels.size();
        for (int i = 0; i < len; i++) {
            float offset;
            LabelUnit labelUnit = klinesData.verticalLabels.get(i);
            if(i==0 || i==len-1) {
                // The first and last labels are placed from their bar index. 1.5/4 is 0.375 of a
                // slot, the same bar-centre offset the candles use. Example: index 25, window left
                // 20, w 10 gives 10 * 5.375 = 53.75px.
                offset = w*(labelUnit.index-klinesData.verticalWndDataLeftPos+1.5f/4.0f);
            }
            else {
                // Inner labels sit at the midpoint of their stored offsetX and offsetY, so they
                // follow wherever the date-label panel put their text.
                offset = (labelUnit.offsetX + labelUnit.offsetY) / 2;
            }
             if (!klinesData.verticalLabels.get(i).visible)
                continue;
            // Offsets are still relative to the panel here; anything outside 0 to the panel width
            // is skipped before the padding is added.
            if (offset > rect1.width() || offset < 0) {
                continue;
            }
            offset = left + offset;
            // After shifting by the left edge plus padding, a line left of either rect is skipped,
            // so no line spills past the frames.
            if (offset <= 0 || offset < rect1.left || offset < rect2.left) {
                continue;
            }
            canvas.drawLine(offset, rect1.top, offset, rect1.bottom, paint);
            canvas.drawLine(offset, rect2.top, offset, rect2.bottom, paint);
        }
    }

    /**
     * Joins the centres of neighbouring visible bars with up to five series: ma10, ma20, ma30,
     * ma60 and bollUpper, in that order. Each series uses its own colour int, the same ones
     * buildMaLabels and drawMaLegendRow use for the legend. The price label is rebuilt here from
     * the same value range as in drawPriceGraph, so the curves share the candles' vertical scale.
     */
    private static void drawMaCurves(Canvas canvas, Paint paint, RectF rect, GKlinesData klinesData, boolean init) {
        paint.setStrokeWidth(2);
        float h = rect.bottom - rect.top;
        // Keep a small margin at the top and bottom
        float top = rect.top + h / 40;
        float bottom = rect.bottom - h / 40;

        int mode1 = StockPageRunningStatus.getInstance().getMa1Mode();
        int mode2 = StockPageRunningStatus.getInstance().getMa2Mode();
        int mode3 = StockPageRunningStatus.getInstance().getMa3Mode();
        int mode4 = StockPageRunningStatus.getInstance().getMa4Mode();
        int mode5 = StockPageRunningStatus.getInstance().getMa5Mode();
        float[] threshold = new float[2];
        IndicatorGraphUtils.fillValueRange(klinesData, init, threshold, 0);
        float max = threshold[0];
        float min = threshold[1];
        int totalPointCount = IndicatorGraphUtils.getTotalCount(klinesData, init);
        int visiblePointCount = IndicatorGraphUtils.getLeftCount(klinesData, init);
        int startPointIndex = IndicatorGraphUtils.getStartIndex(klinesData, init);
        float offset = IndicatorGraphUtils.getOffset(klinesData, init);
        float left = rect.left;
        // Pixels per bar slot: a 600px panel holding 60 points gives 10px per point.
        float wpp = (rect.right - left) / totalPointCount;

        klinesData.priceLabel = PriceLabelHelper.buildLabel(klinesData.priceLabel,klinesData.verticalPosMode, max, min,0,false);
        float depth = bottom - top;
        // Pixels per price unit. Example: depth 570 with upper 12 and lower 10 gives 285, so a
        // value of 11 lands 285px above bottom.
        float diff = depth / (klinesData.priceLabel.upper - klinesData.priceLabel.lower);
        // offset is a horizontal shift in pixels; the whole series is drawn offset pixels to the
        // right. With offset 25 and wpp 10, 3 points are pushed out, so at most 60 - 3 = 57 points
        // are drawn.
        int spoiledPointCount = Math.round(offset / wpp);
        float spoiledspace = left + offset;
        int visiblePointCountAfterSpoiled = totalPointCount
                - spoiledPointCount;
        if (visiblePointCountAfterSpoiled <= visiblePointCount) {
            visiblePointCount = visiblePointCountAfterSpoiled;
        }
        // The outer loop runs over the five series and the inner loop over segments. A segment
        // from point i-1 to point i is drawn only when both ends pass the checks below.
        for (int j = 0; j <= 4; j++) {
            for (int i = 1; i < visiblePointCount; i++) {
                float fx = 0, fy = 0, tx = 0, ty = 0;
                GKlineItem item1 = klinesData.klines.get(startPointIndex + i - 1);
                GKlineItem item2 = klinesData.klines.get(startPointIndex + i);
                float freshValue = 0, lastValue = 0;
                if (j == 0) {
                    freshValue = item1.ma10;
                    lastValue = item2.ma10;
                } else if (j == 1) {
                    freshValue = item1.ma20;
                    lastValue = item2.ma20;
                } else if (j == 2) {
                    freshValue = item1.ma30;
                    lastValue = item2.ma30;
                } else if (j == 3) {
                    freshValue = item1.ma60;
                    lastValue = item2.ma60;
                } else {
                    freshValue = item1.bollUpper;
                    lastValue = item2.bollUpper;
                }

                // Bodies span from i*wpp to (i+0.75)*wpp, so 0.375*wpp is the middle of a body and
                // each curve runs through the bar centres.
                fx = spoiledspace + (i - 1 + 0.375f)
                        * wpp;
                fy = bottom - (freshValue - klinesData.priceLabel.lower) * diff;
                tx = spoiledspace + (i + 0.375f) * wpp;
                ty = bottom - (lastValue - klinesData.priceLabel.lower) * diff;
                if (j == 0) {
                    paint.setColor(-45932);
                } else if (j == 1) {
                    paint.setColor(-19456);
                } else if (j == 2) {
                    paint.setColor(-15737106);
                } else if (j == 3) {
                    paint.setColor(-14266412);
                } else {
                    paint.setColor(-9557282);
                }
                // A value within 1e-5 of zero counts as missing, such as an average not yet
                // defined at the start of the data. The segment is dropped instead of diving to
                // the panel bottom.
                if ((Math.abs(lastValue) < 1e-5
                        || Math.abs(freshValue) < 1e-5)) {
                    continue;
                }
                // A mode of 0 hides that line
                if (j == 0) {
                    if (mode1 == 0)
                        continue;
                } else if (j == 1) {
                    if (mode2 == 0)
                        continue;
                } else if (j == 2) {
                    if (mode3 == 0)
                        continue;
                } else if (j == 3) {
                    if (mode4 == 0)
                        continue;
                } else if (j == 4) {
                    if (mode5 == 0)
                        continue;
                }
                canvas.drawLine(fx, fy, tx, ty, paint);
            }
        }
    }

    /**
     * Rebuilds the price scale, draws horizontal grid lines at its ticks, then makes two passes
     * over the visible bars: wicks, tag dots and extremes first, then bodies. Bodies are drawn
     * second so they cover the wick ends. Afterwards it labels the highest and lowest points and,
     * when the chart is shifted right, draws a status text in the gap. rect_h is used only for the
     * tag height.
     */
    public static void drawPriceGraph(Canvas canvas, Paint paint, float rect_h, RectF rect, GKlinesData klinesData, boolean init) {
        float top = rect.top;
        float bottom = rect.bottom;
        float h = bottom - top;
        // The 1/40 margin keeps extreme prices off the frame: a 600px panel loses 15px at the top
        // and 15px at the bottom.
        top = rect.top + h / 40;
        bottom = rect.bottom - h / 40;

        float[] threshold = new float[2];
        IndicatorGraphUtils.fillValueRange(klinesData, init, threshold,0);
        float max = threshold[0];
        float min = threshold[1];

        float left = rect.left;
        float right = rect.right;

        // The result replaces klinesData.priceLabel, which later code reads: drawPriceAxisLabels,
        // drawKLineGraph's priceUpper and priceLower, and the y mapping below.
        klinesData.priceLabel = PriceLabelHelper.buildLabel(klinesData.priceLabel,klinesData.verticalPosMode, max, min,0,false);
        float depth = bottom - top;
        float diff = depth / (klinesData.priceLabel.upper - klinesData.priceLabel.lower);

        int count = klinesData.priceLabel.ticks.size();
        PriceLabelHelper.PriceLabel priceLabel = klinesData.priceLabel;
        // Horizontal grid lines at the price ticks
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_frame_line_color));
        for (int i = 0; i < count; i++) {
            // A tick equal to upper lands on top and one equal to lower on bottom. Example: top
            // 15, bottom 585, upper 12, lower 10, tick 11 gives 15 + 570 * 0.5 = 300.
            float scrollYPos = top - (top - bottom) * (priceLabel.upper - priceLabel.ticks.get(i)) / (priceLabel.upper - priceLabel.lower);
            canvas.drawLine(left, scrollYPos, right, scrollYPos, paint);
        }


        int totalCount = IndicatorGraphUtils.getTotalCount(klinesData,init);
        float wpp = (right - left) / totalCount;

        float offset = IndicatorGraphUtils.getOffset(klinesData,init);

        // The same history-offset trimming as drawMaCurves, so candles and curves drop the same
        // number of points.
        int spoiledPointCount = Math.round(offset / wpp);
        float spoiledspace = rect.left + offset;

        int leftCount = IndicatorGraphUtils.getLeftCount(klinesData,init);
        int visiblePointCountAfterSpoiled = totalCount
                - spoiledPointCount;
        if (visiblePointCountAfterSpoiled <= leftCount) {
            leftCount = visiblePointCountAfterSpoiled;
        }

        int index = IndicatorGraphUtils.getStartIndex(klinesData,init);
        ArrayList<Float> xPoints = new ArrayList<Float>();

        // Refreshed before riseColor and fallColor are read, so both passes use the current colour
        // mode.
        ColorFontStyle.refreshColorsByMode();
        int color = 0;
        // maxValue starts at -1, so only openPrice values above -1 can set it. minValue starts at
        // Float.MAX_VALUE, so the first visible closePrice always sets it. The -1 positions stay
        // in place only when no bar is drawn.
        float maxValue = -1;
        float minValue = Float.MAX_VALUE;
        float maxX = -1;
        float maxY = -1;
        float minX = -1;
        float minY = -1;

        // Wicks, tags and extreme values
        for (int i = 0; i < leftCount; i++) {
            GKlineItem item = klinesData.klines.get(index + i);
            // The bar before the current one; for the first bars in the data this can be null, and
            // the colour logic below handles that.
            GKlineItem backWardItem = klinesData.klines.get(index + i - 1);

            // Bar colour; a flat bar takes its colour from the preceding bars
            if (item.lowPrice > item.highPrice)
                color = ColorFontStyle.riseColor;
            else if (item.lowPrice < item.highPrice)
                color = ColorFontStyle.fallColor;
            else {
                if (backWardItem == null) {
                    color = ColorFontStyle.riseColor;
                } else if (backWardItem.lowPrice > item.highPrice) {
                    color = ColorFontStyle.fallColor;
                }
                else if (backWardItem.lowPrice < item.highPrice) {
                    color = ColorFontStyle.riseColor;
                } else {
                    // When the previous bar compares equal too, this walks further back until a
                    // bar's own fields differ or an earlier lowPrice differs. If it reaches a null
                    // item without deciding, color keeps the value set for the previous bar,
                    // because the variable lives outside the loop.
                    GKlineItem earlierItem = klinesData.klines.get(index + i - 2);
                    GKlineItem laterItem = backWardItem;
                    int offset_i = 2;
                    while (earlierItem != null) {
                        if (laterItem.lowPrice > laterItem.highPrice) {
                            color = ColorFontStyle.riseColor;
                            break;
                        } else if (laterItem.lowPrice < laterItem.highPrice) {
                            color = ColorFontStyle.fallColor;
                            break;
                        } else {
                            if (earlierItem.lowPrice > laterItem.highPrice) {
                                color = ColorFontStyle.fallColor;
                                break;
                            } else if (earlierItem.lowPrice < laterItem.highPrice) {
                                color = ColorFontStyle.riseColor;
                                break;
                            } else {
                                laterItem = earlierItem;
                                earlierItem = klinesData.klines.get(index + i - offset_i);
                                offset_i++;
                            }
                        }
                    }
                }
                // With no previous bar, the bar after klines.currentIndex() decides instead,
                // replacing the riseColor set above. A missing or equal next bar gives riseColor.
                if(backWardItem == null){
                    GKlineItem nextItem = klinesData.klines.get(klinesData.klines.currentIndex() + 1);
                    if (nextItem == null || nextItem.lowPrice > nextItem.highPrice) {
                        color = ColorFontStyle.riseColor;
                    } else if (nextItem.lowPrice < nextItem.highPrice) {
                        color = ColorFontStyle.fallColor;
                    } else {
                        color = ColorFontStyle.riseColor;
                    }
                }
            }
            float highY = bottom - (item.highPrice - klinesData.priceLabel.lower) * diff;
            float lowY = bottom - (item.lowPrice - klinesData.priceLabel.lower) * diff;
            float upperY;
            float lowerY;
            // Screen y grows downward, so upperY is the smaller of the two mapped values whichever
            // field is larger.
            if (highY > lowY) {
                upperY = lowY;
                lowerY = highY;
            } else {
                upperY = highY;
                lowerY = lowY;
            }
            paint.setColor(color);

            // The x of the bar centre, 0.375 of a slot into the bar, matching the grid lines and
            // the curves.
            float spx = spoiledspace + (i + 0.375f) * wpp;
            float openValue = bottom - (item.openPrice - klinesData.priceLabel.lower) * diff;
            // The two wick segments run from the openPrice y to the upper end and from the
            // closePrice y to the lower end. The body drawn in the second pass covers the part
            // between them.
            canvas.drawLine(spx, openValue, spx, upperY, paint);
            float closeValue = bottom - (item.closePrice - klinesData.priceLabel.lower) * diff;
            canvas.drawLine(spx, closeValue, spx, lowerY, paint);

            if (item.tag != null && item.tag.length() > 0) {
                xPoints.add(spx);
            }

            // Strict comparisons keep the first bar on a tie. The stored x and y place the max and
            // min price tags after the loops.
            if (maxValue < item.openPrice) {
                maxValue = item.openPrice;
                maxY = openValue;
                maxX = spx;
            }
            if (minValue > item.closePrice) {
                minValue = item.closePrice;
                minX = spx;
                minY = closeValue;
            }

            // Any non-null tag, even an empty one, draws a yellow dot of radius 5, 8px above the
            // lower margin.
            if (item.tag != null) {
                paint.setColor(Color.YELLOW);
                canvas.drawCircle(spx, bottom - 8, 5, paint);
            }
        }

        // Candle bodies
        for (int i = 0; i < leftCount; i++) {
            GKlineItem item = klinesData.klines.get(index + i);
            GKlineItem backWardItem = klinesData.klines.get(index + i - 1);

            if (item.lowPrice > item.highPrice)
                color = ColorFontStyle.riseColor;
            else if (item.lowPrice < item.highPrice)
                color = ColorFontStyle.fallColor;
            else {
                if (backWardItem == null) {
                    color = ColorFontStyle.riseColor;
                } else if (backWardItem.lowPrice > item.highPrice) {
                    color = ColorFontStyle.fallColor;
                }
                else if (backWardItem.lowPrice < item.highPrice) {
                    color = ColorFontStyle.riseColor;
                } else {
                    GKlineItem earlierItem = klinesData.klines.get(index + i - 2);
                    GKlineItem laterItem = backWardItem;
                    int offset_i = 2;
                    while (earlierItem != null) {
                        if (laterItem.lowPrice > laterItem.highPrice) {
                            color = ColorFontStyle.riseColor;
                            break;
                        } else if (laterItem.lowPrice < laterItem.highPrice) {
                            color = ColorFontStyle.fallColor;
                            break;
                        } else {
                            if (earlierItem.lowPrice > laterItem.highPrice) {
                                color = ColorFontStyle.fallColor;
                                break;
                            } else if (earlierItem.lowPrice < laterItem.highPrice) {
                                color = ColorFontStyle.riseColor;
                                break;
                            } else {
                                laterItem = earlierItem;
                                earlierItem = klinesData.klines.get(index + i - offset_i);
                                offset_i++;
                            }
                        }
                    }
                }
                if(backWardItem == null){
                    GKlineItem nextItem = klinesData.klines.get(klinesData.klines.currentIndex() + 1);
                    if (nextItem == null || nextItem.lowPrice > nextItem.highPrice) {
                        color = ColorFontStyle.riseColor;
                    } else if (nextItem.lowPrice < nextItem.highPrice) {
                        color = ColorFontStyle.fallColor;
                    } else {
                        color = ColorFontStyle.riseColor;
                    }
                }
            }
            float bodyTop;
            float bodyBottom;
            // The body runs between the highPrice and lowPrice y positions, with the larger price
            // at the top.
            if (item.highPrice >= item.lowPrice) {
                bodyTop = bottom - (item.highPrice - klinesData.priceLabel.lower) * diff;
                bodyBottom = bottom - (item.lowPrice - klinesData.priceLabel.lower) * diff;
            } else {
                bodyTop = bottom - (item.lowPrice - klinesData.priceLabel.lower) * diff;
                bodyBottom = bottom - (item.highPrice - klinesData.priceLabel.lower) * diff;
            }
            // Keep the body at least one pixel high
            if (bodyBottom - bodyTop < 1) {
                bodyBottom = bodyTop + 1;
            }
            paint.setColor(color);

            // Rising bars are drawn hollow when the K-line style setting is 1. The previous style
            // is put back after each body so later bodies and text are unaffected.
            Paint.Style style = paint.getStyle();
            if (color == ColorFontStyle.riseColor && StockPageRunningStatus.getInstance().getKlineStyle() == 1) {
                paint.setStyle(Paint.Style.STROKE);
            }
            // Bodies take 0.75 of a slot, leaving a 0.25-slot gap; with wpp 10 a body is 7.5px
            // wide.
            canvas.drawRect(spoiledspace + wpp * i, bodyTop, spoiledspace + (i + 0.75f) * wpp, bodyBottom, paint);
            paint.setStyle(style);
        }

        int frameHeight = (int) (rect_h / 2);
        if (leftCount > 0) {
            // A tag whose point is right of the panel centre is drawn to the left (back = true),
            // which keeps the label inside the panel. Both tags are skipped when no bar is
            // visible, because the positions would still be -1.
            drawPriceTag(paint, canvas, frameHeight, maxX - rect.left > rect.width() / 2, GraphicHelper.formatByStockType(klinesData.horizontalPosMode, klinesData.stockData,maxValue, klinesData.scale), maxX, maxY);
            drawPriceTag(paint, canvas, frameHeight, minX - rect.left > rect.width() / 2, GraphicHelper.formatByStockType(klinesData.horizontalPosMode, klinesData.stockData,minValue, klinesData.scale), minX, minY);
        }

        // A positive offset means the bars were pushed right, so a status text fills the gap on
        // the left. init picks the vertical view's load status instead of the other one. Status 0
        // and any status other than 3 each select a text; 3 selects the empty string.
        if (offset > 0) {
            byte historyDataLoadStatus;
            if (init)
                historyDataLoadStatus = klinesData.verticalHistoryDataLoadStatus;
            else
                historyDataLoadStatus = klinesData.historyDataLoadStatus;
            String title = historyDataLoadStatus == 0 ? "\u52a0\u8f7d\u4e2d..."
                    : historyDataLoadStatus == 3 ? ""
                    : "\u52a0\u8f7d\u6570\u636e";

            float textX = left;
            float textY = top + depth / 2;

            // reset() drops every earlier paint setting, including style, stroke width and text
            // alignment, before the text attributes are set.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(GraphViewHelper.defaultPaddingPx );
            paint.setColor(-7761512);
            // Adding the ascent's magnitude puts the top of the text at the vertical centre rather
            // than its baseline.
            float y = textY + Math.abs(paint.getFontMetrics().ascent);
            canvas.drawText(title, textX, y, paint);
        }
    }

    /**
     * Draws a short leader of length MARGIN from the point (x, y), then a box holding the price
     * text at the end of the leader. back flips both to the left of the point.
     */
    public static void drawPriceTag(Paint paint, Canvas canvas,
                                    int PRICE_FRAME_HEIGHT, boolean back, String price, float x, float y) {
        float tmp = KLineGraphKey.MARGIN;
        if (back) {
            tmp = -tmp;
        }

        paint.setColor(ColorFontStyle.maxMinTextColor);
        canvas.drawLine(x, y, x + tmp, y, paint);

        RectF rect = new RectF();
        float TEXTSIZE = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.dimen_sp_11);
        paint.setColor(ColorFontStyle.contentLayerColor);
        paint.setTextSize(TEXTSIZE);
        int rectHeight = PRICE_FRAME_HEIGHT + KLineGraphKey.LINE_WIDTH * 2;
        // The box width is the text width plus GAP on each side, and its height is the frame
        // height plus LINE_WIDTH top and bottom. The box is centred on y.
        int rectWidth = (int) (paint.measureText(price) + KLineGraphKey.GAP * 2);
        if (back) {
            rect.left = (x + tmp - rectWidth);
            // rectHeight / 2 is integer division: a height of 41 gives 20, so the box extends 20px
            // above and 20px below y.
            rect.top = (y - rectHeight / 2);
            rect.bottom = (y + rectHeight / 2);
            rect.right = (x + tmp);
        } else {
            rect.left = (x + tmp);
            rect.top = (y - rectHeight / 2);
            rect.bottom = (y + rectHeight / 2);
            rect.right = (x + tmp + rectWidth);
        }
        // The text area is the box inset by GAP horizontally and LINE_WIDTH vertically, and the
        // price is centred in it with the highlight colour.
        RectF contentRect = new RectF(rect.left + KLineGraphKey.GAP, rect.top + KLineGraphKey.LINE_WIDTH, rect.right - KLineGraphKey.GAP, rect.bottom - KLineGraphKey.LINE_WIDTH);
        CommonHelper.drawTextCenter(canvas, paint, TEXTSIZE, PRICE_FRAME_HEIGHT * 0.5f, price, contentRect, ColorFontStyle.maxMinHighlightColor);
    }

    /**
     * Writes each price tick's value at the left edge of the price panel. It uses the same 1/40
     * margins and the same tick-to-y mapping as the grid lines in drawPriceGraph, so every label
     * sits on its line. It relies on klinesData.priceLabel having been rebuilt by drawPriceGraph
     * in the same frame.
     */
    public static void drawPriceAxisLabels(Canvas canvas, Paint paint, GKlinesData klinesData, RectF rect) {
        float l = rect.left;
        float r = rect.right;
        float t = rect.top;
        float b = rect.bottom;

        float h = b - t;
        float top = t + h / 40;
        float bottom = b - h / 40;

        paint.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_price_percent_textsize));
        RectF rect_percent_demo=new RectF();

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float metrics_h = fontMetrics.descent - fontMetrics.ascent;

        float diff = klinesData.priceLabel.upper - klinesData.priceLabel.lower;
        float ratio ;
        for (int i = 0; i < klinesData.priceLabel.ticks.size(); i++) {
            ratio = 0;
            // A zero span leaves ratio at 0, which puts every label at the top margin. Example:
            // ticks 12, 11, 10 with upper 12 and lower 10 give ratios 0, 0.5 and 1.
            if(diff!=0)
            {
                ratio = (klinesData.priceLabel.upper - klinesData.priceLabel.ticks.get(i)) / diff;
            }
            float y = 0;
            y = top + ratio * (bottom - top);
            String text = GraphicHelper.formatValue(klinesData.horizontalPosMode, klinesData.priceLabel.ticks.get(i));

            // First and last labels are centred on their line, the others sit above it
            if (i==0 || i == klinesData.priceLabel.ticks.size()-1) {
                rect_percent_demo.set(l + 4,
                        y - metrics_h / 2,
                        r - 4,
                        y + metrics_h / 2);
            } else {
                rect_percent_demo.set(l + 4,
                        y - metrics_h * 1 - 1,
                        r - 4,
                        y - 1);
            }
            GraphicHelper.drawLeftText(canvas, paint, rect_percent_demo, text);
        }
    }

    /**
     * horizontalAxisLength selects what fills the price panel: 274 draws the MA curves, and any
     * other value is dispatched as an indicator code for part 0.
     */
    public static void drawMainGraph(Canvas canvas, Paint paint, RectF rect, GKlinesData klinesData, boolean init) {
        if(klinesData.horizontalAxisLength == 274)
            drawMaCurves(canvas, paint, rect, klinesData, init);
        else
            drawIndicatorByType(canvas,paint,0,rect,klinesData,init);
    }

    /**
     * Draws the indicator chosen for a chart part.
     * @param canvas
     * @param paint
     * @param part 0 for the main chart, 1 for the first indicator part, 2 for the second
     * @param rect
     * @param klinesData
     * @param init
     */
    public static void drawIndicatorGraph(Canvas canvas, Paint paint, int part,RectF rect, GKlinesData klinesData, boolean init){
        drawIndicatorByType(canvas,paint,part,rect,klinesData,init);
    }
    /**
     * Picks the code field for the part: horizontalAxisLength for 0, pixelWidth for 1, pixelHeight
     * for 2. Any other part keeps pixelWidth from the initializer. Codes not listed in the switch
     * draw nothing. The assert lines only run when Java assertions are enabled.
     */
    private static void drawIndicatorByType(Canvas canvas, Paint paint, int part, RectF rect, GKlinesData klinesData, boolean init){
        assert klinesData != null;
        assert klinesData.stockData != null;
        assert klinesData.stockData.mStockCode != null;
        paint.setStrokeWidth(2);
        int type = klinesData.pixelWidth;

        switch(part)
        {
            case 0:
                type = klinesData.horizontalAxisLength;
                break;
            case 1:
                type = klinesData.pixelWidth;
                break;
            case 2:
                type = klinesData.pixelHeight;
                break;
        }

        switch (type) {
            case 272:
                IndicatorGraphUtils.drawVolumeMa(canvas, paint, rect, klinesData, part, init);
                break;
            case 273:
                drawSecondaryVolumeChart(canvas, paint, rect, klinesData, part, init);
                break;
            case 256:
                drawVolumeChart(canvas, paint, rect, klinesData, part, init);
                break;
            case 257:
                IndicatorGraphUtils.drawMacd(canvas, paint, rect, klinesData, part, init);
                break;
            case 258:
                IndicatorGraphUtils.drawDmi(canvas, paint, rect, klinesData, part, init);
                break;
            case 259:
                IndicatorGraphUtils.drawWr(canvas, paint, rect, klinesData, part, init);
                break;
            case 260:
                IndicatorGraphUtils.drawBoll(canvas, paint, rect, klinesData, part, init);
                break;
            case 261:
                IndicatorGraphUtils.drawKdj(canvas, paint, rect, klinesData, part, init);
                break;
            case 262:
                IndicatorGraphUtils.drawObv(canvas, paint, rect, klinesData, part, init);
                break;
            case 263:
                IndicatorGraphUtils.drawRsi(canvas, paint, rect, klinesData, part, init);
                break;
            case 264:
                IndicatorGraphUtils.drawVolumeBars(canvas, paint, rect, klinesData, part, init);
                break;
            case 265:
                IndicatorGraphUtils.drawSingleLine(canvas, paint, rect, klinesData, part, init);
                break;
            default:
                break;
        }
    }

    /**
     * Draws bars from bollMiddle with up to five line series on top (difValue, deaValue,
     * macdValue, kValue, dValue), all on one scale from 0 to the largest value in the window.
     * Unsupported stock types, as judged by CommonHelper, get a centred message instead. position
     * picks which pair of indicator statics receives the range.
     */
    private static void drawVolumeChart(Canvas canvas, Paint paint,
                                        RectF rect, GKlinesData klinesData, int position, boolean init) {
        if(canvas == null || paint == null || rect == null || klinesData == null)
            return;

        if(!CommonHelper.isNotForexOrUkIndex(klinesData))
            drawUnsupportedStockTypeForIndicators(canvas, paint, rect);
        else{
            float l = rect.left;
            float t = rect.top;
            float r = rect.right;
            float b = rect.bottom;

            int totalCount = IndicatorGraphUtils.getTotalCount(klinesData, init);
            int leftCount = IndicatorGraphUtils.getLeftCount(klinesData, init);
            int index = IndicatorGraphUtils.getStartIndex(klinesData, init);
            float offset = IndicatorGraphUtils.getOffset(klinesData, init);

            // Largest positive value among the visible bars
            float threshold = 0;
            for (int i = 0; i < leftCount; i++) {
                GKlineItem item = klinesData.klines.get(index + i);
                if (item == null) {
                    return;
                }
                if (threshold < item.bollMiddle) {
                    threshold = item.bollMiddle;
                }
                if (threshold < item.difValue && item.difValue > 0) {
                    threshold = item.difValue;
                }
                if (threshold < item.deaValue && item.deaValue > 0) {
                    threshold = item.deaValue;
                }
                if (threshold < item.macdValue && item.macdValue > 0) {
                    threshold = item.macdValue;
                }
                if (threshold < item.kValue && item.kValue > 0) {
                    threshold = item.kValue;
                }
                if (threshold < item.dValue && item.dValue > 0) {
                    threshold = item.dValue;
                }
            }

            if (position == 1) {
                indicatorMax1 = threshold;
                indicatorMin1 = 0;
            } else {
                indicatorMax2 = threshold;
                indicatorMin2 = 0;
            }
            float wpp = (r - l) / totalCount;

            int spoiledPointCount = Math.round(offset / wpp);

            float spoiledspace = l + offset;
            int visiblePointCountAfterSpoiled = totalCount
                    - spoiledPointCount;
            if (visiblePointCountAfterSpoiled <= leftCount) {
                leftCount = visiblePointCountAfterSpoiled;
            }

            int color = ColorFontStyle.riseColor;
            // 1% of the panel height is kept as a bottom margin: a 200px panel puts the baseline
            // at b - 2.
            float decrease = (b - t) * (float) 0.01;
            for (int i = 0; i < leftCount; i++) {
                float spx = 0, stopy = 0, sbopy = 0;
                GKlineItem item = klinesData.klines.get(index + i);
                GKlineItem backWardItem = klinesData.klines.get(index + i - 1);

                if (item.lowPrice > item.highPrice)
                    color = ColorFontStyle.riseColor;
                else if (item.lowPrice < item.highPrice)
                    color = ColorFontStyle.fallColor;
                else {
                    if (backWardItem == null) {
                        color = ColorFontStyle.riseColor;
                    } else if (backWardItem.lowPrice > item.highPrice) {
                        color = ColorFontStyle.fallColor;
                    }
                    else if (backWardItem.lowPrice < item.highPrice) {
                        color = ColorFontStyle.riseColor;
                    } else {
                        GKlineItem earlierItem = klinesData.klines.get(index + i - 2);
                        GKlineItem laterItem = backWardItem;
                        int offset_i = 2;
                        while (earlierItem != null) {
                            if (laterItem.lowPrice > laterItem.highPrice) {
                                color = ColorFontStyle.riseColor;
                                break;
                            } else if (laterItem.lowPrice < laterItem.highPrice) {
                                color = ColorFontStyle.fallColor;
                                break;
                            } else {
                                if (earlierItem.lowPrice > laterItem.highPrice) {
                                    color = ColorFontStyle.fallColor;
                                    break;
                                } else if (earlierItem.lowPrice < laterItem.highPrice) {
                                    color = ColorFontStyle.riseColor;
                                    break;
                                } else {
                                    laterItem = earlierItem;
                                    earlierItem = klinesData.klines.get(index + i - offset_i);
                                    offset_i++;
                                }
                            }
                        }
                    }
                    if(backWardItem == null){
                        GKlineItem nextItem = klinesData.klines.get(klinesData.klines.currentIndex() + 1);
                        if (nextItem == null || nextItem.lowPrice > nextItem.highPrice) {
                            color = ColorFontStyle.riseColor;
                        } else if (nextItem.lowPrice < nextItem.highPrice) {
                            color = ColorFontStyle.fallColor;
                        } else {
                            color = ColorFontStyle.riseColor;
                        }
                    }
                }

                paint.setColor(color);
                Paint.Style style = paint.getStyle();
                if (color == ColorFontStyle.riseColor && StockPageRunningStatus.getInstance().getKlineStyle() == 1) {
                    paint.setStyle(Paint.Style.STROKE);
                }

                // Scales bollMiddle from the baseline up to t. Example: b 400, t 200, decrease 2,
                // bollMiddle 50, threshold 100 gives 398 - 0.5 * 198 = 299.
                float height = (b - decrease) - item.bollMiddle / threshold
                        * (b - decrease - t);
                // Keep a visible bar of at least one pixel
                if (b > height) {
                    // Example: bollMiddle 0 maps to 398 on the baseline, and this moves it to 397.
                    if (b - decrease - height < 1) {
                        height = b - decrease - 1;
                    }
                }
                spx = spoiledspace + i * wpp;
                stopy = b - decrease;
                sbopy = height;
                canvas.drawRect(spx, sbopy, spoiledspace + (i + 0.75f) * wpp,
                        stopy, paint);
                paint.setStyle(style);
            }
            // These mode settings gate the line series: a mode of 0 hides the series at that
            // position, as with the MA curves.
            int MA1 = StockPageRunningStatus.getInstance().getCjl1Mode();
            int MA2 = StockPageRunningStatus.getInstance().getCjl2Mode();
            int MA3 = StockPageRunningStatus.getInstance().getCjl3Mode();
            int MA4 = StockPageRunningStatus.getInstance().getCjl4Mode();
            int MA5 = StockPageRunningStatus.getInstance().getCjl5Mode();
            for (int j = 0; j <= 4; j++) {
                for (int i = 1; i < leftCount; i++) {
                    float fx = 0, fy = 0, tx = 0, ty = 0;
                    GKlineItem item1 = klinesData.klines.get(index + i - 1);
                    GKlineItem item2 = klinesData.klines.get(index + i);

                    float freshValue = 0, lastValue = 0;
                    if (j == 0) {
                        freshValue = item1.difValue;
                        lastValue = item2.difValue;
                    } else if (j == 1) {
                        freshValue = item1.deaValue;
                        lastValue = item2.deaValue;
                    } else if (j == 2) {
                        freshValue = item1.macdValue;
                        lastValue = item2.macdValue;
                    } else if (j == 3) {
                        freshValue = item1.kValue;
                        lastValue = item2.kValue;
                    } else {
                        freshValue = item1.dValue;
                        lastValue = item2.dValue;
                    }

                    fx = spoiledspace + (i - 1 + 0.375f)
                            * wpp;

                    // Same scaling as the bars; a point less than 1px above the baseline is lifted
                    // to 1px above it.
                    fy = b - decrease - freshValue / threshold * (b - decrease - t);
                    if (b > fy) {
                        if (b - decrease - fy < 1) {
                            fy = b - decrease - 1;
                        }
                    }
                    tx = spoiledspace + (i + 0.375f) * wpp;

                    ty = b - decrease - lastValue / threshold * (b
                            - decrease - t);
                    if (b > ty) {
                        if (b - decrease - ty < 1) {
                            ty = b - decrease - 1;
                        }
                    }

                    if (j == 0) {
                        paint.setColor(-45932);
                    } else if (j == 1) {
                        paint.setColor(-19456);
                    } else if (j == 2) {
                        paint.setColor(-15737106);
                    } else if (j == 3) {
                        paint.setColor(-14266412);
                    } else {
                        paint.setColor(-9557282);
                    }

                    // Written as !(x >= 0) so both negative values and NaN fail, and such a
                    // segment is skipped.
                    if (!(lastValue >= 0) || !(freshValue >= 0)) {
                        continue;
                    }

                    if (j == 0) {
                        if (MA1 == 0)
                            continue;
                    } else if (j == 1) {
                        if (MA2 == 0)
                            continue;
                    } else if (j == 2) {
                        if (MA3 == 0)
                            continue;
                    } else if (j == 3) {
                        if (MA4 == 0)
                            continue;
                    } else if (j == 4) {
                        if (MA5 == 0)
                            continue;
                    }
                    canvas.drawLine(fx, fy, tx, ty, paint);
                }
            }
        }
    }

    /**
     * Mirrors drawVolumeChart with other fields: bars come from bollLower, and the five series are
     * jValue, rsi1, rsi2, rsi3 and extraValue. Visibility comes from the getCje mode settings
     * instead of getCjl. It also writes the indicator range statics for its part and uses the same
     * 1% bottom margin and 1px minimums.
     */
    private static void drawSecondaryVolumeChart(Canvas canvas,Paint paint,RectF rect,GKlinesData klinesData,int position,boolean init){
        if (canvas == null || paint == null || rect == null || klinesData == null)
            return;

        if(!CommonHelper.isNotForexOrUkIndex(klinesData))
            drawUnsupportedStockTypeForIndicators(canvas, paint, rect);
        else{
            float l = rect.left;
            float t = rect.top;
            float r = rect.right;
            float b = rect.bottom;

            int totalCount = IndicatorGraphUtils.getTotalCount(klinesData, init);
            int leftCount = IndicatorGraphUtils.getLeftCount(klinesData, init);
            int index = IndicatorGraphUtils.getStartIndex(klinesData, init);
            float offset = IndicatorGraphUtils.getOffset(klinesData, init);

            // Largest positive value among the visible bars
            float threshold = 0;
            for (int i = 0; i < leftCount; i++) {
                GKlineItem item = klinesData.klines.get(index + i);
                if (item == null) {
                    return;
                }
                if (threshold < item.bollLower) {
                    threshold = item.bollLower;
                }
                if (threshold < item.jValue && item.jValue > 0) {
                    threshold = item.jValue;
                }
                if (threshold < item.rsi1 && item.rsi1 > 0) {
                    threshold = item.rsi1;
                }
                if (threshold < item.rsi2 && item.rsi2 > 0) {
                    threshold = item.rsi2;
                }
                if (threshold < item.rsi3 && item.rsi3 > 0) {
                    threshold = item.rsi3;
                }
                if (threshold < item.extraValue && item.extraValue > 0) {
                    threshold = item.extraValue;
                }
            }

            if (position == 1) {
                indicatorMax1 = threshold;
                indicatorMin1 = 0;
            } else {
                indicatorMax2 = threshold;
                indicatorMin2 = 0;
            }
            float wpp = (r - l) / totalCount;

            int spoiledPointCount = Math.round(offset / wpp);

            float spoiledspace = l + offset;
            int visiblePointCountAfterSpoiled = totalCount
                    - spoiledPointCount;
            if (visiblePointCountAfterSpoiled <= leftCount) {
                leftCount = visiblePointCountAfterSpoiled;
            }

            int color = ColorFontStyle.riseColor;
            float decrease = (b - t) * (float) 0.01;
            for (int i = 0; i < leftCount; i++) {
                float spx = 0, stopy = 0, sbopy = 0;
                GKlineItem item = klinesData.klines.get(index + i);
                GKlineItem backWardItem = klinesData.klines.get(index + i - 1);

                if (item.lowPrice > item.highPrice)
                    color = ColorFontStyle.riseColor;
                else if (item.lowPrice < item.highPrice)
                    color = ColorFontStyle.fallColor;
                else {
                    if (backWardItem == null) {
                        color = ColorFontStyle.riseColor;
                    } else if (backWardItem.lowPrice > item.highPrice) {
                        color = ColorFontStyle.fallColor;
                    }
                    else if (backWardItem.lowPrice < item.highPrice) {
                        color = ColorFontStyle.riseColor;
                    } else {
                        GKlineItem earlierItem = klinesData.klines.get(index + i - 2);
                        GKlineItem laterItem = backWardItem;
                        int offset_i = 2;
                        while (earlierItem != null) {
                            if (laterItem.lowPrice > laterItem.highPrice) {
                                color = ColorFontStyle.riseColor;
                                break;
                            } else if (laterItem.lowPrice < laterItem.highPrice) {
                                color = ColorFontStyle.fallColor;
                                break;
                            } else {
                                if (earlierItem.lowPrice > laterItem.highPrice) {
                                    color = ColorFontStyle.fallColor;
                                    break;
                                } else if (earlierItem.lowPrice < laterItem.highPrice) {
                                    color = ColorFontStyle.riseColor;
                                    break;
                                } else {
                                    laterItem = earlierItem;
                                    earlierItem = klinesData.klines.get(index + i - offset_i);
                                    offset_i++;
                                }
                            }
                        }
                    }
                    if(backWardItem == null){
                        GKlineItem nextItem = klinesData.klines.get(klinesData.klines.currentIndex() + 1);
                        if (nextItem == null || nextItem.lowPrice > nextItem.highPrice) {
                            color = ColorFontStyle.riseColor;
                        } else if (nextItem.lowPrice < nextItem.highPrice) {
                            color = ColorFontStyle.fallColor;
                        } else {
                            color = ColorFontStyle.riseColor;
                        }
                    }
                }

                paint.setColor(color);
                Paint.Style style = paint.getStyle();
                if (color == ColorFontStyle.riseColor && StockPageRunningStatus.getInstance().getKlineStyle() == 1) {
                    paint.setStyle(Paint.Style.STROKE);
                }

                // Example: b 400, t 200, decrease 2, bollLower 25, threshold 100 gives 398 - 0.25
                // * 198 = 348.5.
                float height = (b - decrease) - item.bollLower / threshold
                        * (b - decrease - t);
                if (b > height) {
                    if (b - decrease - height < 1) {
                        height = b - decrease - 1;
                    }
                }
                spx = spoiledspace + i * wpp;
                stopy = b - decrease;
                sbopy = height;
                canvas.drawRect(spx, sbopy, spoiledspace + (i + 0.75f) * wpp,
                        stopy, paint);
                paint.setStyle(style);
            }
            int MA1 = StockPageRunningStatus.getInstance().getCje1Mode();
            int MA2 = StockPageRunningStatus.getInstance().getCje2Mode();
            int MA3 = StockPageRunningStatus.getInstance().getCje3Mode();
            int MA4 = StockPageRunningStatus.getInstance().getCje4Mode();
            int MA5 = StockPageRunningStatus.getInstance().getCje5Mode();
            for (int j = 0; j <= 4; j++) {
                for (int i = 1; i < leftCount; i++) {
                    float fx = 0, fy = 0, tx = 0, ty = 0;
                    GKlineItem item1 = klinesData.klines.get(index + i - 1);
                    GKlineItem item2 = klinesData.klines.get(index + i);

                    float freshValue = 0, lastValue = 0;
                    if (j == 0) {
                        freshValue = item1.jValue;
                        lastValue = item2.jValue;
                    } else if (j == 1) {
                        freshValue = item1.rsi1;
                        lastValue = item2.rsi1;
                    } else if (j == 2) {
                        freshValue = item1.rsi2;
                        lastValue = item2.rsi2;
                    } else if (j == 3) {
                        freshValue = item1.rsi3;
                        lastValue = item2.rsi3;
                    } else {
                        freshValue = item1.extraValue;
                        lastValue = item2.extraValue;
                    }

                    fx = spoiledspace + (i - 1 + 0.375f)
                            * wpp;

                    fy = b - decrease - freshValue / threshold * (b - decrease - t);
                    if (b > fy) {
                        if (b - decrease - fy < 1) {
                            fy = b - decrease - 1;
                        }
                    }
                    tx = spoiledspace + (i + 0.375f) * wpp;

                    ty = b - decrease - lastValue / threshold * (b
                            - decrease - t);
                    if (b > ty) {
                        if (b - decrease - ty < 1) {
                            ty = b - decrease - 1;
                        }
                    }

                    if (j == 0) {
                        paint.setColor(-45932);
                    } else if (j == 1) {
                        paint.setColor(-19456);
                    } else if (j == 2) {
                        paint.setColor(-15737106);
                    } else if (j == 3) {
                        paint.setColor(-14266412);
                    } else {
                        paint.setColor(-9557282);
                    }

                    // Negative or NaN values at either end drop the segment, as in
                    // drawVolumeChart.
                    if (!(lastValue >= 0) || !(freshValue >= 0)) {
                        continue;
                    }

                    if (j == 0) {
                        if (MA1 == 0)
                            continue;
                    } else if (j == 1) {
                        if (MA2 == 0)
                            continue;
                    } else if (j == 2) {
                        if (MA3 == 0)
                            continue;
                    } else if (j == 3) {
                        if (MA4 == 0)
                            continue;
                    } else if (j == 4) {
                        if (MA5 == 0)
                            continue;
                    }
                    canvas.drawLine(fx, fy, tx, ty, paint);
                }
            }
        }
    }

    /**
     * Builds one legend entry per enabled MA mode, in series order. Each label is "mode:value",
     * with "--" when the value counts as zero, such as "5:--". The period field receives the
     * series colour int, which drawMaLegend uses as the paint colour for the mode part. A null
     * item returns null; h is passed through to formatDecimal.
     */
    public static ArrayList<MALineData> buildMaLabels(GKlineItem item, byte h) {
        if(item == null){
            return null;
        }
        ArrayList<MALineData> resultList = new ArrayList<>();

        String ma1 = StockPageRunningStatus.getInstance().getMa1Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa1Mode() + ":" ;
        if(ma1 != null){
            ma1 += GKlineItem.isZero(item.ma10) ? "--" : CommonHelper.formatDecimal(item.ma10, h) ;
            MALineData o1 = new MALineData();
            o1.period = -45932;
            o1.label = ma1;
            resultList.add(o1);
        }

        String ma2 = StockPageRunningStatus.getInstance().getMa2Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa2Mode() + ":";
        if(ma2 != null){
            ma2+= GKlineItem.isZero(item.ma20) ? "--" : CommonHelper.formatDecimal(item.ma20, h) ;
            MALineData o2 = new MALineData();
            o2.period = -19456;
            o2.label = ma2;
            resultList.add(o2);
        }

        String ma3 = StockPageRunningStatus.getInstance().getMa3Mode() == 0 ? null :  StockPageRunningStatus.getInstance().getMa3Mode() + ":";
        if(ma3 != null){
            ma3+= GKlineItem.isZero(item.ma30) ? "--" : CommonHelper.formatDecimal(item.ma30, h) ;
            MALineData o3 = new MALineData();
            o3.period = -15737106;
            o3.label = ma3;
            resultList.add(o3);
        }

        String ma4 = StockPageRunningStatus.getInstance().getMa4Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa4Mode() + ":";
        if(ma4 != null){
            ma4 += GKlineItem.isZero(item.ma60) ? "--" : CommonHelper.formatDecimal(item.ma60, h) ;
            MALineData o4 = new MALineData();
            o4.period = -14266412;
            o4.label = ma4;
            resultList.add(o4);
        }

        String ma5 = StockPageRunningStatus.getInstance().getMa5Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa5Mode() + ":";
        if(ma5 != null){
            ma5 += GKlineItem.isZero(item.bollUpper) ? "--" : CommonHelper.formatDecimal(item.bollUpper,h);
            MALineData o5 = new MALineData();
            o5.period = -9557282;
            o5.label = ma5;
            resultList.add(o5);
        }
        return resultList;
    }

    /**
     * Draws the buildMaLabels entries on one line at the vertical centre of rect. With init, the
     * adjust-type text is right-aligned at rect.right; without it, an "MA" prefix comes first. The
     * paint is reset first, and only its style is put back at the end.
     */
    public static void drawMaLegend(Canvas canvas, Paint paint, RectF rect,
                                    GKlinesData klinesData, GKlineItem item, BaseStockData stockData, boolean init) {
        if (item == null) {
            return;
        }

        final int fontSize = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize);
        Paint.Style currentStyle = paint.getStyle();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);

        ArrayList<MALineData> maLabels = buildMaLabels(item,klinesData.horizontalPosMode);
        float measureTextWidth = 0;
        float l = rect.left;
        float r = rect.right;

        float fixedTextWidth = 0;
        String adjustText = null;
        float adjustTextWidth = 0;
        float textSize = paint.getTextSize();
        measureTextWidth = measureMaLabels(paint, maLabels);

        if (init) {
            adjustText = getAdjustTypeText(stockData);
            adjustTextWidth = paint.measureText(adjustText);
        } else {
            fixedTextWidth = 10 + paint.measureText("MA");
        }
        // Shrink the text until the legend fits into the rect
        while (true) {
            textSize -= 2;
            if (!(textSize > 0) || !(l + fixedTextWidth + measureTextWidth + adjustTextWidth > r)) {
                break;
            }
            paint.setTextSize(textSize);
            measureTextWidth = measureMaLabels(paint, maLabels);
            if (init) {
                adjustText = getAdjustTypeText(stockData);
                adjustTextWidth = paint.measureText(adjustText);
            } else {
                fixedTextWidth = 10 + paint.measureText("MA");
            }
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // down is half the space left beside the text height; subtracting it and the descent from
        // the bottom centres the glyphs vertically.
        float down = (rect.height() - Math.abs(fontMetrics.ascent)
                - Math.abs(fontMetrics.descent)) / 2;
        float y = rect.bottom - down
                - Math.abs(fontMetrics.descent);

        float startPos = l;
        if (!init) {
            paint.setColor(-7893102);
            canvas.drawText("MA", l, y, paint);
            startPos += paint.measureText("MA");
            startPos += 10;
        }

        int size = maLabels.size();
        // Gaps are 10px before the first entry and 20px between entries, matching measureMaLabels.
        // A null entry returns at once, skipping the adjust text and the style restore.
        for (int i=0; i<size; i++) {
            MALineData ma = maLabels.get(i);
            if(ma == null){
                return;
            }
            startPos += i == 0 ? 10 : 20;
            try {
                // The part before the colon is drawn in the series colour and ":value" in grey.
                // Any exception while drawing one entry is logged and the loop moves on.
                String[] values = ma.label.split(":");
                if (values != null) {

                    if(values.length>0)
                    {
                        paint.setColor(ma.period);
                        canvas.drawText(values[0], startPos, y, paint);
                        startPos += paint.measureText(values[0]);
                    }
                    if(values.length>1)
                    {
                        paint.setColor(-7893102);
                        canvas.drawText(":"+values[1], startPos,
                                y, paint);
                        startPos += paint.measureText(":"+values[1]);
                    }
                }

            } catch (Exception e) {
                QLog.de(TAG,e.toString());
            }
        }

        if (init) {
            if (!TextUtils.isEmpty(adjustText)) {
                paint.setColor(-7829368);
                // The text is right-aligned at r, and alignment goes back to LEFT so later text on
                // this paint starts at its x.
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(adjustText, r, y, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }

        paint.setStyle(currentStyle);
    }

    /**
     * Draws the MA legend row for the last visible bar.
     * @param canvas
     * @param paint
     * @param rect
     * @param klinesData
     * @param stockData
     * @param init
     * @return the legend text size, or 0 when there is no item to show
     */
    public static int drawMaLegendRow(Canvas canvas, Paint paint, RectF rect,
                                    GKlinesData klinesData, BaseStockData stockData, boolean init) {
        JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.stockdetails_bar_height1);
        int index = IndicatorGraphUtils.getStartIndex(klinesData, init);
        int leftCount = IndicatorGraphUtils.getLeftCount(klinesData, init);
        GKlineItem item = klinesData.klines.get(index + leftCount - 1);
        if (item == null) {
            return 0;
        }

        final int fontSize = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize);
        Paint.Style currentStyle = paint.getStyle();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);

        int legendTextSize = (int) fontSize;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float down = (rect.height() - Math.abs(fontMetrics.ascent)
                - Math.abs(fontMetrics.descent)) / 2;
        float y = rect.bottom - down
                - Math.abs(fontMetrics.descent);

        // Each value string holds ":value", each postfix the MA period
        String value5 = StockPageRunningStatus.getInstance().getMa1Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa1Mode() + ":";
        String postfix5;
        if(value5 != null){
            // The mode-based string above only marks the series as enabled; it is replaced here by
            // ":" plus the value or "--", and the mode number becomes the postfix drawn in front
            // of it.
            value5 = ":" + (GKlineItem.isZero(item.ma10) ? "--" : CommonHelper.formatDecimal(item.ma10, klinesData.horizontalPosMode));
            paint.measureText(value5);
            postfix5 = String.valueOf(StockPageRunningStatus.getInstance().getMa1Mode());
            paint.measureText(postfix5);
        } else {
            postfix5 = null;
        }

        String value10 = StockPageRunningStatus.getInstance().getMa2Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa2Mode() + ":";
        String postfix10;
        if(value10 != null){
            value10 = ":" + (GKlineItem.isZero(item.ma20) ? "--" : CommonHelper.formatDecimal(item.ma20, klinesData.horizontalPosMode));
            paint.measureText(value10);
            postfix10 = String.valueOf(StockPageRunningStatus.getInstance().getMa2Mode());
            paint.measureText(postfix10);
        } else {
            postfix10 = null;
        }

        String value20 = StockPageRunningStatus.getInstance().getMa3Mode() == 0 ? null :  StockPageRunningStatus.getInstance().getMa3Mode() + ":";
        String postfix20;
        if(value20 != null){
            value20 = ":" + (GKlineItem.isZero(item.ma30) ? "--" : CommonHelper.formatDecimal(item.ma30, klinesData.horizontalPosMode));
            paint.measureText(value20);
            postfix20 = String.valueOf(StockPageRunningStatus.getInstance().getMa3Mode());
            paint.measureText(postfix20);
        } else {
            postfix20 = null;
        }

        String value30 = StockPageRunningStatus.getInstance().getMa4Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa4Mode() + ":";
        String postfix30;
        if(value30 != null){
            value30 = ":" + (GKlineItem.isZero(item.ma60) ? "--" : CommonHelper.formatDecimal(item.ma60, klinesData.horizontalPosMode));
            paint.measureText(value30);
            postfix30 = String.valueOf(StockPageRunningStatus.getInstance().getMa4Mode());
            paint.measureText(postfix30);
        } else {
            postfix30 = null;
        }

        String value33 = StockPageRunningStatus.getInstance().getMa5Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa5Mode() + ":";
        String postfix33;
        if(value33 != null){
            value33 = ":" + (GKlineItem.isZero(item.bollUpper) ? "--" : CommonHelper.formatDecimal(item.bollUpper, klinesData.horizontalPosMode));
            paint.measureText(value33);
            postfix33 = String.valueOf(StockPageRunningStatus.getInstance().getMa5Mode());
            paint.measureText(postfix33);
        } else {
            postfix33 = null;
        }

        float l = rect.left;
        float r = rect.right;
        float textSize = paint.getTextSize();

        float measureTextWidth = measureMaLegendWidth(paint, value5, value10, value20, value30, value33,
                postfix5, postfix10, postfix20, postfix30, postfix33);

        String adjustText = getAdjustTypeText(stockData);
        float adjustTextWidth = paint.measureText(adjustText);

        // The text shrinks in 2px steps until the labels and the adjust text fit between l and r,
        // or the size is down to 2px.
        while (l + measureTextWidth + adjustTextWidth > r && textSize > 2) {
            textSize -= 2;
            paint.setTextSize(textSize);
            measureTextWidth = measureMaLegendWidth(paint, value5, value10, value20, value30, value33,
                    postfix5, postfix10, postfix20, postfix30, postfix33);
            adjustText = getAdjustTypeText(stockData);
            adjustTextWidth = paint.measureText(adjustText);
        }

        // Without init an "MA" prefix plus 10px comes first; with init the row starts at l and the
        // adjust text is drawn at the right.
        float startPos = l;
        if (!init) {
            paint.setColor(-7893102);
            canvas.drawText("MA", l, y, paint);
            startPos += paint.measureText("MA");
            startPos += 10;
        }

        // The coloured mode number is drawn 10px after startPos and the grey ":value" right after
        // it. startPos then advances by both widths plus 20, so each next group starts 20px after
        // the previous text ends, as measureMaLegendWidth assumes.
        if (value5 != null) {
            paint.setColor(-45932);
            float x = startPos + 10;
            canvas.drawText(postfix5, x,
                    y, paint);
            float postfixWidth = paint.measureText(postfix5);
            paint.setColor(-7893102);
            canvas.drawText(value5, x + postfixWidth,
                    y, paint);
            startPos += paint.measureText(value5) + 20 + postfixWidth;
        }

        if (value10 != null) {
            paint.setColor(-19456);
            float x = startPos + 10;
            canvas.drawText(postfix10, x,
                    y, paint);
            float postfixWidth = paint.measureText(postfix10);
            paint.setColor(-7893102);
            canvas.drawText(value10, x + postfixWidth,
                    y, paint);
            startPos = startPos + 20 + paint.measureText(value10) + postfixWidth;
        }

        if (value20 != null) {
            paint.setColor(-15737106);
            float x = startPos + 10;
            canvas.drawText(postfix20, x,
                    y, paint);
            float postfixWidth = paint.measureText(postfix20);
            paint.setColor(-7893102);
            canvas.drawText(value20, x + postfixWidth,
                    y, paint);
            startPos = startPos + 20 + paint.measureText(value20) + postfixWidth;
        }

        if (value30 != null) {
            paint.setColor(-14266412);
            float x = startPos + 10;
            canvas.drawText(postfix30, x,
                    y, paint);
            float postfixWidth = paint.measureText(postfix30);
            paint.setColor(-7893102);
            canvas.drawText(value30, x + postfixWidth,
                    y, paint);
            startPos = startPos + 20 + paint.measureText(value30) + postfixWidth;
        }

        if (value33 != null) {
            paint.setColor(-9557282);
            float x = startPos + 10;
            canvas.drawText(postfix33, x,
                    y, paint);
            float postfixWidth = paint.measureText(postfix33);
            paint.setColor(-7893102);
            canvas.drawText(value33, x + postfixWidth,
                    y, paint);
        }

        if (init) {
            paint.setColor(-7829368);
            paint.setTextAlign(Paint.Align.RIGHT);
            // The adjust text is fetched again here, not taken from the width loop, and is drawn
            // right-aligned at the right edge.
            canvas.drawText(getAdjustTypeText(stockData), r, y, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }

        paint.setStyle(currentStyle);

        return legendTextSize;
    }

    /** Total width of the MA labels, with 20px between neighbouring labels. */
    private static float measureMaLabels(Paint paint, ArrayList<MALineData> maLabels){
        // The starting 10 is the gap before the first label in drawMaLegend. A label with nothing
        // after its colon makes strs[1] throw; the exception is logged, so that label adds only
        // its first part.
        float labelsWidth = 0;
        labelsWidth += 10;
        if(maLabels != null){
            for (int i=0; i<maLabels.size(); i++) {
                labelsWidth += i == 0 ? 0 : 20;
                try {
                    String[] strs = maLabels.get(i).label.split(":");
                    if (!TextUtils.isEmpty(strs[0])) {
                        labelsWidth += paint.measureText(strs[0]);
                    }
                    if (!TextUtils.isEmpty(strs[1])) {
                        labelsWidth += paint.measureText(":" + strs[1]);
                    }
                }catch (Exception e) {
                    QLog.e(TAG, e);
                }
            }
        }

        return labelsWidth;
    }

    /**
     * Width of the legend row as drawMaLegendRow draws it. It starts at 10 for the first gap; an
     * enabled first series replaces that with its widths plus the same 10. Each further enabled
     * series adds 20 plus its widths. Example: only the second series enabled gives 10 + 20 + its
     * widths.
     */
    public static float measureMaLegendWidth(Paint paint, String value5, String value10, String value20,
                                             String value30, String value33, String postfix5, String postfix10,
                                             String postfix20, String postfix30, String postfix33){
        float textWith = 10;
        if (value5 != null) {
            textWith = paint.measureText(postfix5) + 10 + paint.measureText(value5);
        }

        textWith += value10 == null ? 0 : 20 + paint.measureText(postfix10) + paint.measureText(value10);
        textWith += value20 == null ? 0 : 20 + paint.measureText(postfix20) + paint.measureText(value20);
        textWith += value30 == null ? 0 : 20 + paint.measureText(postfix30) + paint.measureText(value30);
        textWith += value33 == null ? 0 : 20 + paint.measureText(postfix33) + paint.measureText(value33);

        return textWith;
    }

    /**
     * Starts from the default title and the mode from getHskLineMode. The market type and
     * stock-kind checks then force the mode to 0 where it does not apply, and markets 3 and 5 turn
     * mode 2 into 1. Mode 1 or 2 picks one of the two other titles. Any exception during the
     * checks, such as a null stockData, returns the default title.
     */
    public static String getAdjustTypeText(BaseStockData stockData) {
        String title = "\u4e0d\u590d\u6743";
        int type = StockPageRunningStatus.getInstance().getHskLineMode();
        try {
            switch (stockData.mStockCode.getMarketType()) {
                case 1:
                    if (!stockData.isOnSiteFund() && !stockData.isHSGP() && !stockData.isHSQZ()) {
                        type = 0;
                    }

                    break;
                case 2:
                    if (!stockData.isHKGP()) {
                        type = 0;
                    }
                    break;

                case 3:
                    if (!stockData.isUSGP()) {
                        type = 0;
                    }else{
                        if(type == 2){
                            type = 1;
                        }
                    }
                    break;
                case 5:
                    if (!stockData.isUKGP()) {
                        type = 0;
                    }else{
                        if(type == 2){
                            type = 1;
                        }
                    }
                    break;

                case 6:
                case 7:
                    type = 0;
                    break;

                default:
                    break;
            }
            // Applied after the market switch, so these stock kinds always get mode 0 and the
            // default title.
            if (stockData.isWH() || stockData.isHSGPNQ()) {
                type = 0;
            }

            switch (type) {
                case 1:
                    title = "\u524d\u590d\u6743";
                    break;
                case 2:
                    title = "\u540e\u590d\u6743";
                    break;
            }
        } catch (Exception e) {

        }
        return title;
    }

    /**
     * Writes a fixed message centred in rect, at a text size of a quarter of its height (50px for
     * a 200px rect). Only the paint style is put back afterwards; anti-aliasing, size and colour
     * stay changed.
     */
    private static void drawUnsupportedStockTypeForIndicators(Canvas canvas,Paint paint,RectF rect){
        String txt = "\u8be5\u7c7b\u578b\u6682\u4e0d\u652f\u6301\u8be5\u6307\u6807";

        Paint.Style fontStyle = paint.getStyle();
        paint.setAntiAlias(true);
        paint.setTextSize((float) (rect.height() * 0.25));
        paint.setColor(-7761512);
        float textWidth = paint.measureText(txt);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = (fm.descent - fm.ascent) + fm.leading;
        // Centre the text in the rect
        float y = rect.bottom - (rect.height() - fontHeight) / 2.0f - fm.descent;
        float x = rect.left + (rect.width() - textWidth) / 2.0f;
        canvas.drawText(txt, x, y, paint);
        paint.setStyle(fontStyle);
    }
}
