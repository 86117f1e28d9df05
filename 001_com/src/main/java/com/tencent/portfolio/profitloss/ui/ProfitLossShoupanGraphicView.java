/*
 * Draws a line of closing prices for the visible window of candles, with a gradient fill beneath
 * it, dashed vertical grid lines, horizontal axis labels and markers for buy and sell trades.
 * Callers pass the candle data and the trade details through the two setters, and each setter
 * requests a redraw. Each onDraw recomputes the plot rectangle and the window's highest and lowest
 * close. It then lays out the labels, draws grid lines at the visible label centers, draws the
 * fill, line and markers, and draws the labels last. The plot bounds, label offsets and
 * visibility, and the marker list are shared state that is rewritten on every pass.
 */
package com.tencent.portfolio.profitloss.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper.PriceLabel;
import com.tencent.portfolio.profitloss.DetailsItem;
import com.tencent.portfolio.profitloss.DetailsSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProfitLossShoupanGraphicView extends View {
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint fillPaint;
    private Paint pointPaint;
    private Path fillPath;
    private GKlinesData klinesData;
    private DetailsSet detailsSet;
    /**
     * Plot rectangle in pixels, recomputed at the start of every onDraw and read by every drawing
     * step that follows.
     */
    private int plotLeft;
    private int plotRight;
    private int plotTop;
    private int plotBottom;
    /**
     * Trade markers collected while the price line is built; drawPriceLine clears and refills this
     * list on each call and then draws it over the line.
     */
    private List<ProfitLossShoupanGraphicView$KeyPoint> keyPoints;
    /**
     * Minimum gap kept between a label's text and the left or right edge of the view.
     */
    private float edgeMargin;
    private float verticalPadding;
    /**
     * pointRadius is the outer radius of a combined buy-and-sell marker and also the plot's top
     * inset, so a marker at the highest price is not clipped; innerPointRadius sizes single-flag
     * markers and the center of a combined one.
     */
    private float pointRadius;
    private float innerPointRadius;
    private float dashLength;
    private float textSize;

    public ProfitLossShoupanGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so every paint here draws smoothed edges.
        this.gridPaint = new Paint(1);
        this.labelPaint = new Paint(1);
        this.textPaint = new Paint(1);
        this.linePaint = new Paint(1);
        this.fillPaint = new Paint(1);
        this.pointPaint = new Paint(1);
        this.fillPath = new Path();
        this.keyPoints = new ArrayList<>();
        this.edgeMargin = this.getResources().getDimension(2131099904);
        this.verticalPadding = this.getResources().getDimension(2131099901);
        this.pointRadius = this.getResources().getDimension(2131099898);
        this.innerPointRadius = this.getResources().getDimension(2131099899);
        this.dashLength = this.getResources().getDimension(2131099900);
        this.textSize = this.getResources().getDimension(2131099894);
        this.textPaint.setStyle(Style.FILL);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(-10130578);
        this.labelPaint.setStyle(Style.FILL);
        this.labelPaint.setColor(-10130578);
        this.labelPaint.setTextSize(this.getResources().getDimension(2131099902));
        this.fillPaint.setStyle(Style.FILL);
        this.linePaint.setStrokeWidth(this.getResources().getDimension(2131099896));
        this.linePaint.setColor(-15239523);
        this.linePaint.setStyle(Style.STROKE);
        this.gridPaint.setStrokeWidth(1.0F);
        this.gridPaint.setColor(-16176309);
        this.gridPaint.setStyle(Style.STROKE);
        // Equal dash and gap lengths give an evenly dashed grid line, and the phase of 1 shifts
        // the pattern by one pixel.
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{this.dashLength, this.dashLength, this.dashLength, this.dashLength}, 1.0F));
        this.pointPaint.setStyle(Style.FILL);
    }

    /**
     * Stores the candle data and requests a redraw; with null, onDraw draws nothing at all.
     */
    public void setKlinesData(GKlinesData klinesData) {
        this.klinesData = klinesData;
        this.invalidate();
    }

    /**
     * Stores the trades used for markers and requests a redraw; with null, the line is drawn
     * without markers.
     */
    public void setDetailsSet(DetailsSet detailsSet) {
        this.detailsSet = detailsSet;
        this.invalidate();
    }

    /**
     * True only when candle data exists and its kline list is non-null and non-empty.
     */
    public boolean hasData() {
        return this.klinesData != null && this.klinesData.klines != null && this.klinesData.klines.size() != 0;
    }

    /**
     * The fill gradient runs from the bottom edge (y = h) up to the top, so it has to be rebuilt
     * whenever the height changes.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LinearGradient l = new LinearGradient(0.0F, (float) h, 0.0F, 0.0F, new int[]{1276124976, 1275088793}, new float[]{0.0F, 1.0F}, TileMode.MIRROR);
        this.fillPaint.setShader(l);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.plotLeft = 0;
        this.plotRight = this.getWidth();
        this.plotTop = (int) this.pointRadius;
        // The bottom leaves a band for one line of label text with padding above and below, plus
        // one marker radius; for example, height 200, text height 12, padding 4 and radius 6 give
        // plotBottom 200 - 12 - 8 - 6 = 174.
        this.plotBottom = (int) ((float) this.getHeight() - this.getTextHeight(this.labelPaint) - 2.0F * this.verticalPadding - this.pointRadius);
        if (this.klinesData != null) {
            GKlinesData data = this.klinesData;
            int begin = data.wndDataLeftPos;
            // Both seeds are extremes, so with wndShowCount of 0 high stays below low and no price
            // line segment is drawn.
            float high = 1.4E-45F;
            float low = 3.4028235E38F;

            // Assumes wndDataLeftPos plus wndShowCount stays within the kline list.
            for (int i = 0; i < this.klinesData.wndShowCount; ++i) {
                // Tracks the largest and smallest close in the window; drawPriceLine maps these
                // two values to plotTop and plotBottom.
                high = high < this.klinesData.klines.get(begin + i).closePrice ? this.klinesData.klines.get(begin + i).closePrice : high;
                low = low > this.klinesData.klines.get(begin + i).closePrice ? this.klinesData.klines.get(begin + i).closePrice : low;
            }

            // Label bounds must be laid out before the grid lines and labels are drawn, because
            // both read offsetX, offsetY and visible from this pass.
            this.layoutLabels(canvas, this.labelPaint, this.klinesData.wndDataLeftPos, this.klinesData.klines.currentIndex, this.klinesData.klines.endIndex, this.klinesData.fullShowCount, this.klinesData.horizontalLabels);
            this.drawGridLines(canvas, this.gridPaint, this.klinesData);
            this.drawPriceLine(canvas, this.linePaint, this.klinesData, this.detailsSet, high, low);
            // Labels are drawn last so that their text sits on top of the fill, the line and the
            // grid.
            this.drawLabels(canvas, this.labelPaint, this.klinesData.horizontalLabels);
        }

    }

    /**
     * Computes each label's horizontal extent in plot pixels, with the left edge in offsetX and
     * the right edge in offsetY, and then decides which labels stay visible. startIndex is the
     * first kline index of the window, and span is the number of candles the full plot width
     * stands for.
     */
    public void layoutLabels(Canvas canvas, Paint paint, int startIndex, int firstIndex, int lastIndex, int span, ArrayList labels) {
        int count = labels.size();
        float textWidth = 0.0F;
        float position = 0.0F;
        float plotWidth = (float) (this.plotRight - this.plotLeft);
        // With span 1 the divisor stays 1 instead of 0; for example, a width of 300 and a span of
        // 31 give a step of 10 pixels per candle.
        float step = plotWidth / (float) (span > 1 ? span - 1 : span);
        LabelUnit label = null;

        int offset;
        for (int i = 0; i < count; ++i) {
            label = (LabelUnit) labels.get(i);
            textWidth = paint.measureText(label.label);
            position = label.index;
            // Centers the text on its index; for example, with step 10, position 5, startIndex 2
            // and text width 20, offsetX is 20 and offsetY is 40.
            label.offsetX = step * (position - (float) startIndex) - textWidth / 2.0F;
            label.offsetY = label.offsetX + 2.0F * (textWidth / 2.0F);
            // The first label is pushed right so that it starts no earlier than one step past
            // firstIndex; with step 10, firstIndex 3 and startIndex 2, its left edge is at least
            // 20 and its width is kept.
            if (i == 0) {
                offset = firstIndex;
                float minLeft = step * (float) (offset + 1 - startIndex);
                if (label.offsetX < minLeft) {
                    label.offsetX = minLeft;
                    label.offsetY = label.offsetX + 2.0F * (textWidth / 2.0F);
                }
            } else if (i == count - 1) {
                offset = lastIndex;
                float maxRight = step * (float) (offset - startIndex);
                if (label.offsetY > maxRight) {
                    label.offsetY = maxRight;
                    label.offsetX = label.offsetY - 2.0F * (textWidth / 2.0F);
                }
            }
        }

        // Walk from the last label backwards and hide earlier labels that would overlap it
        for (int index = count - 1; index >= 0; index -= offset) {
            label = (LabelUnit) labels.get(index);
            label.visible = true;
            offset = 1;

            // An earlier label is hidden while the current label's left edge is less than that
            // label's right edge plus the current width, so a gap of at least one label width is
            // required; for example, left 100, width 30 and previous right 75 give 100 < 105, so
            // it is hidden. The outer loop then jumps to the first label that passed, which
            // becomes visible.
            while (index - offset >= 0) {
                LabelUnit prevlabel = (LabelUnit) labels.get(index - offset);
                float x = label.offsetX;
                float w = label.offsetY - label.offsetX;
                float px = prevlabel.offsetY;
                if (!(x < px + w)) {
                    break;
                }

                prevlabel.visible = false;
                ++offset;
            }
        }

    }

    /**
     * Draws each visible label on one shared baseline, skipping any label that has neither edge
     * strictly inside the plot width.
     */
    private void drawLabels(Canvas canvas, Paint paint, ArrayList list) {
        if (list == null) {
            assert false;
        }

        float font = paint.ascent();
        float bottom = paint.descent();
        float fontHeight = bottom - font;
        // The baseline centers the ascent-to-descent box in the band from plotBottom to the view's
        // bottom; with a band of 26, ascent -10 and descent 3, the font height is 13 and the
        // baseline sits 26 - 6.5 - 3 = 16.5 below plotBottom.
        float y = (float) (this.getHeight() - this.plotBottom);
        y -= (y - fontHeight) / 2.0F;
        y -= bottom;
        y += (float) this.plotBottom;
        LabelUnit unit = null;
        int size = list.size();
        float plotW = (float) (this.plotRight - this.plotLeft);

        for (int i = 0; i < size; ++i) {
            unit = (LabelUnit) list.get(i);
            if (unit.visible) {
                if (unit.offsetX > 0.0F && unit.offsetX < plotW || unit.offsetY > 0.0F && unit.offsetY < plotW) {
                    float x;
                    // A label that starts left of the plot is drawn from the plot's left edge, and
                    // then its text is held edgeMargin inside both edges of the view.
                    if (unit.offsetX > 0.0F) {
                        x = (float) this.plotLeft + unit.offsetX;
                    } else {
                        x = (float) this.plotLeft + 0.0F;
                    }

                    if (x < this.edgeMargin) {
                        x = this.edgeMargin;
                    }

                    float textWidth = paint.measureText(unit.label);
                    if (x + textWidth > (float) this.getWidth() - this.edgeMargin) {
                        x = (float) this.getWidth() - this.edgeMargin - textWidth;
                    }

                    canvas.drawText(unit.label, x, y, paint);
                }
            }
        }

    }

    /**
     * Draws one dashed vertical line from plotTop to plotBottom at the center of each visible
     * label, using the extents from layoutLabels, and skips centers that fall outside the plot
     * width.
     */
    public void drawGridLines(Canvas canvas, Paint paint, GKlinesData data) {
        int size = data.horizontalLabels.size();

        for (int i = 0; i < size; ++i) {
            LabelUnit unit = (LabelUnit) data.horizontalLabels.get(i);
            float x = unit.offsetX;
            float px = unit.offsetY;
            float cx = (x + px) / 2.0F;
            if (((LabelUnit) data.horizontalLabels.get(i)).visible && !(cx > (float) (this.plotRight - this.plotLeft)) && !(cx < (float) this.plotLeft)) {
                x = cx + (float) this.plotLeft;
                canvas.drawLine(x, (float) this.plotTop, x, (float) this.plotBottom, paint);
            }
        }

    }

    /**
     * Builds the price line and the filled area under it, collects trade markers into keyPoints
     * and draws all three. Candles are spread evenly across the plot width, with the highest close
     * at plotTop and the lowest at plotBottom.
     */
    public void drawPriceLine(Canvas canvas, Paint paint, GKlinesData data, DetailsSet detailsSet, float high, float low) {
        float plotLeft = (float) this.plotLeft;
        float top = (float) this.plotTop;
        float right = (float) this.plotRight;
        float bottom = (float) this.plotBottom;
        int begin = this.klinesData.wndDataLeftPos;
        float step = 0.0F;
        // With a single candle there is no second x position, so step stays 0 and that case is
        // drawn as a flat line instead.
        if (data.wndShowCount > 1) {
            step = (right - plotLeft) / (float) (data.wndShowCount - 1);
        }

        PriceLabelHelper.PriceLabel label = data.priceLabel;
        // Guards the division when every close is equal; a close at the high then maps to plotTop.
        float yLinePerPrice = (high == low) ? 1.0F : (bottom - top) / (high - low);
        float ydiff = high - low;
        float yheight = bottom - top;
        this.keyPoints.clear();
        Calendar dayStart = Calendar.getInstance();
        Calendar dayEnd = Calendar.getInstance();
        Calendar klineTime = Calendar.getInstance();
        this.fillPath.reset();
        // The fill outline starts at the bottom-left corner, follows the line and is closed along
        // the bottom, so the gradient covers only the area under the line.
        this.fillPath.moveTo((float) this.plotLeft, (float) this.getHeight());
        float x = 0.0F;
        Path linePath = null;
        int index = 0;
        // A single candle becomes a horizontal line across the full width, placed by the
        // priceLabel range instead of high and low, or at the vertical middle when that range is
        // zero; for example, upper 12, lower 10, close 11 and a plot height of 100 put it 50 below
        // the top.
        if (data.wndShowCount == 1) {
            index = begin + 0;
            GKlineItem item = data.klines.get(index);
            float labelperprice = label.upper - label.lower;
            linePath = null;
            int yd = this.plotBottom - this.plotTop;
            float priceY = (float) (yd / 2 + this.plotTop);
            if (labelperprice != 0.0F) {
                priceY = top + (label.upper - item.closePrice) / labelperprice * yheight;
            }

            if (linePath == null) {
                linePath = new Path();
                linePath.moveTo((float) this.plotLeft, priceY);
            }

            linePath.lineTo((float) this.plotRight, priceY);
            this.fillPath.lineTo((float) this.plotLeft, priceY);
            this.fillPath.lineTo((float) this.plotRight, priceY);
            this.fillPath.lineTo((float) this.plotRight, (float) this.getHeight());
            this.fillPath.lineTo((float) this.plotLeft, (float) this.getHeight());
            canvas.drawPath(this.fillPath, this.fillPaint);
            canvas.drawPath(linePath, paint);
            ProfitLossShoupanGraphicView$KeyPoint point;
            float priceX;
            // Each trade dated on this candle's day adds its own marker at the horizontal center,
            // so these trades never merge into combined flags.
            if (this.detailsSet != null && this.detailsSet.mDetailsItems != null) {
                // Calendar months are zero-based, hence the minus one, and field 14 clears the
                // milliseconds so that compareTo compares only the date.
                dayStart.set(item.yearKey, item.monthKey - 1, item.dayKey, 0, 0, 0);
                dayStart.set(14, 0);

                for (index = 0; index < this.detailsSet.mDetailsItems.size(); ++index) {
                    if (((DetailsItem) this.detailsSet.mDetailsItems.get(index)).mDetailsCommonItem == null) {
                        continue;
                    }

                    klineTime.set(((DetailsItem) this.detailsSet.mDetailsItems.get(index)).mDetailsCommonItem.mTTradeTime.year, ((DetailsItem) this.detailsSet.mDetailsItems.get(index)).mDetailsCommonItem.mTTradeTime.month - 1, ((DetailsItem) this.detailsSet.mDetailsItems.get(index)).mDetailsCommonItem.mTTradeTime.day, 0, 0, 0);
                    klineTime.set(14, 0);
                    if (klineTime.compareTo(dayStart) == 0) {
                        priceX = (float) ((this.plotRight - this.plotLeft) / 2);
                        if ("buy".equals(((DetailsItem) this.detailsSet.mDetailsItems.get(index)).mDetailsCommonItem.mTradeStatus)) {
                            point = new ProfitLossShoupanGraphicView$KeyPoint();
                            point.x = priceX;
                            point.y = priceY;
                            point.flags = 1;
                            this.keyPoints.add(point);
                        } else if ("sell".equals(((DetailsItem) this.detailsSet.mDetailsItems.get(index)).mDetailsCommonItem.mTradeStatus)) {
                            point = new ProfitLossShoupanGraphicView$KeyPoint();
                            point.x = priceX;
                            point.y = priceY;
                            point.flags = 16;
                            this.keyPoints.add(point);
                        }
                    }
                }
            }
        } else {
            // Each pass draws the segment from the previous candle to this one, so index 0 only
            // fixes the first position.
            for (index = 0; index < data.wndShowCount; ++index) {
                float pixX = (float) index * step;
                float pixY = 0.0F;
                pixX += plotLeft;
                if (ydiff == 0.0F) {
                    pixY = top;
                } else {
                    // Maps the close linearly; with high 20, low 10 and a plot height of 100, a
                    // close of 15 lands 50 pixels below top.
                    pixY = top + (high - data.klines.get(begin + index).closePrice) / ydiff * yheight;
                }

                // x is the previous candle's horizontal position, where this segment starts.
                x = pixX - step;
                if (index > 0) {
                    float preY = top + (high - data.klines.get(begin + index - 1).closePrice) * yLinePerPrice;
                    if (ydiff == 0.0F) {
                        pixY = preY;
                    }

                    // The line path is created lazily at the previous point so that it begins at
                    // the first candle of the window.
                    if (linePath == null) {
                        linePath = new Path();
                        linePath.moveTo(x, preY);
                    }

                    linePath.lineTo(pixX, pixY);
                    // Only the first segment adds the previous point to the fill, which lifts the
                    // outline from the bottom-left corner to the first candle.
                    if (index == 1) {
                        this.fillPath.lineTo(x, preY);
                    }

                    this.fillPath.lineTo(pixX, pixY);
                    if (this.detailsSet != null && this.detailsSet.mDetailsItems != null) {
                        dayStart.set(data.klines.get(begin + index - 1).yearKey, data.klines.get(begin + index - 1).monthKey - 1, data.klines.get(begin + index - 1).dayKey, 0, 0, 0);
                        dayStart.set(14, 0);
                        dayEnd.set(data.klines.get(begin + index).yearKey, data.klines.get(begin + index).monthKey - 1, data.klines.get(begin + index).dayKey, 0, 0, 0);
                        dayEnd.set(14, 0);
                        ProfitLossShoupanGraphicView$KeyPoint point = null;
                        ProfitLossShoupanGraphicView$KeyPoint lastPoint = null;

                        // Trades between two candles are marked on the earlier one; trades on or after the last candle on the last one
                        for (int i = 0; i < this.detailsSet.mDetailsItems.size(); ++i) {
                            if (((DetailsItem) this.detailsSet.mDetailsItems.get(i)).mDetailsCommonItem != null) {
                                klineTime.set(((DetailsItem) this.detailsSet.mDetailsItems.get(i)).mDetailsCommonItem.mTTradeTime.year, ((DetailsItem) this.detailsSet.mDetailsItems.get(i)).mDetailsCommonItem.mTTradeTime.month - 1, ((DetailsItem) this.detailsSet.mDetailsItems.get(i)).mDetailsCommonItem.mTTradeTime.day, 0, 0, 0);
                                klineTime.set(14, 0);
                                int diff1 = klineTime.compareTo(dayStart);
                                int diff2 = klineTime.compareTo(dayEnd);
                                float pointX;
                                float pointY;
                                boolean onLast = false;
                                if (diff1 == 0) {
                                    pointX = x;
                                    pointY = preY;
                                } else if (diff1 > 0 && diff2 < 0) {
                                    pointX = x;
                                    pointY = preY;
                                } else {
                                    // Trades before the earlier day are skipped here. A trade
                                    // dated on the later day of a segment that is not the last is
                                    // also skipped, because the next segment counts that day as
                                    // its start.
                                    if (diff2 < 0) {
                                        continue;
                                    }

                                    if (index != data.wndShowCount - 1) {
                                        continue;
                                    }

                                    pointX = pixX;
                                    pointY = pixY;
                                    onLast = true;
                                }

                                // Trades in the same slot share one marker and OR their flags, so
                                // a buy and a sell in one slot give 17.
                                ProfitLossShoupanGraphicView$KeyPoint target = onLast ? lastPoint : point;

                                if ("buy".equals(((DetailsItem) this.detailsSet.mDetailsItems.get(i)).mDetailsCommonItem.mTradeStatus)) {
                                    if (target == null) {
                                        target = new ProfitLossShoupanGraphicView$KeyPoint();
                                        target.x = pointX;
                                        target.y = pointY;
                                    }

                                    target.flags |= 1;
                                } else if ("sell".equals(((DetailsItem) this.detailsSet.mDetailsItems.get(i)).mDetailsCommonItem.mTradeStatus)) {
                                    if (target == null) {
                                        target = new ProfitLossShoupanGraphicView$KeyPoint();
                                        target.x = pointX;
                                        target.y = pointY;
                                    }

                                    target.flags |= 16;
                                }

                                if (onLast) {
                                    lastPoint = target;
                                } else {
                                    point = target;
                                }
                            }
                        }

                        // Each segment adds at most one marker at its earlier candle, and the
                        // final segment can add one more at the last candle.
                        if (point != null) {
                            this.keyPoints.add(point);
                        }

                        if (lastPoint != null) {
                            this.keyPoints.add(lastPoint);
                        }
                    }
                }
            }

            // Closes the fill along the view's bottom edge back to x 0.
            this.fillPath.lineTo((float)this.getWidth(), (float)this.getHeight());
            this.fillPath.lineTo(0.0F, (float)this.getHeight());
            canvas.drawPath(this.fillPath, this.fillPaint);
            if (linePath != null) {
                canvas.drawPath(linePath, paint);
            }
        }

        // Markers are drawn after the line so that they sit on top. A combined marker is a large
        // disc in the line's color with a small disc of color -1 inside; buy-only and sell-only
        // markers are small discs in the line's color and in color -1.
        for (index = 0; index < this.keyPoints.size(); ++index) {
            if (this.keyPoints.get(index) != null) {
                if (((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).flags == 17) {
                    this.pointPaint.setColor(-15239523);
                    canvas.drawCircle(((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).x, ((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).y, this.pointRadius, this.pointPaint);
                    this.pointPaint.setColor(-1);
                    canvas.drawCircle(((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).x, ((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).y, this.innerPointRadius, this.pointPaint);
                } else if (((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).flags == 1) {
                    this.pointPaint.setColor(-15239523);
                    canvas.drawCircle(((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).x, ((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).y, this.innerPointRadius, this.pointPaint);
                } else if (((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).flags == 16) {
                    this.pointPaint.setColor(-1);
                    canvas.drawCircle(((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).x, ((ProfitLossShoupanGraphicView$KeyPoint) this.keyPoints.get(index)).y, this.innerPointRadius, this.pointPaint);
                }
            }
        }

    }

    /**
     * Height of one line of text from ascent to descent, truncated to whole pixels.
     */
    private int getTextHeight(Paint paint) {
        return (int)Math.abs(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
    }
}
