/*
 * Draws a closing-price line chart with trade markers: a line over the visible window of kline
 * close prices, a gradient fill beneath it, dashed vertical grid lines and date labels along the
 * bottom, and circles on buy and sell days. The two setters store the data and call invalidate.
 * onDraw recomputes the plot bounds and finds the window's min and max close. It then places the
 * date labels, and the grid lines and label drawing read those positions, so placement must run
 * first. drawPriceCurve rebuilds the marker list on each pass. The plot-bound fields are shared
 * state, written at the start of each onDraw and read by every drawing method.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.profitloss2.data.DetailDataItem;
import com.tencent.portfolio.profitloss2.data.DetailsSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 收盘价曲线及买卖点
 */
public class ProfitLossShoupanGraphicView extends View {

    // k线数据
    private GKlinesData klinesData;
    // 交易记录详情
    private DetailsSet detailsSet;

    /**
     * 绘图画布左边起点
     */
    private int plotLeft;

    /**
     * 绘图画布右边终点,
     */
    private int plotRight;

    /**
     * 绘图画布表现区域的上方起点
     */
    private int plotTop;

    /**
     * 绘图画布表现区域的下方起点
     */
    private int plotBottom;

    /**
     * Paints are configured once in the constructor. The only later change is the area shader, set
     * in onSizeChanged, and the point colour, which is switched per marker while drawing.
     */
    private Paint dashGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dateLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint priceLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint areaPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill outline under the price line, reset and rebuilt on each drawPriceCurve call.
     */
    private Path areaPath = new Path();

    /**
     * Buy/sell markers gathered by drawPriceCurve and drawn at the end of the same call; cleared
     * each time, so nothing carries over between frames.
     */
    private List<KeyPoint> keyPoints = new ArrayList<>();

    private float edgePadding;
    private float verticalPadding;
    private float topPadding;
    private float pointRadius;
    private float dashLength;
    private float labelTextSize;

    /**
     * Reads all sizes from dimension resources once, so a view built from code must use this
     * two-argument constructor.
     */
    public ProfitLossShoupanGraphicView(Context context, AttributeSet attrs) {

        super(context, attrs);

        edgePadding = getResources().getDimension(R.dimen.pandora_kline_image_edge_padding);
        verticalPadding = getResources().getDimension(R.dimen.pandora_kline_image_label_vertical_padding);
        topPadding = getResources().getDimension(R.dimen.pandora_kline_image_top_padding);
        pointRadius = getResources().getDimension(R.dimen.pandora_kline_image_point_radius);
        dashLength = getResources().getDimension(R.dimen.pandora_kline_image_label_dash_length);
        labelTextSize = getResources().getDimension(R.dimen.pandora_kline_image_label_textsize);

        // 画价格
        priceLabelPaint.setStyle(Paint.Style.FILL);
        priceLabelPaint.setTextSize(labelTextSize);
        priceLabelPaint.setColor(0xff656b6e);

        // 画时间
        dateLabelPaint.setStyle(Paint.Style.FILL);
        dateLabelPaint.setColor(0xff656b6e);
        dateLabelPaint.setTextSize(getResources().getDimension(R.dimen.pandora_kline_image_date_textsize));

        // 填充色
        areaPaint.setStyle(Paint.Style.FILL);

        // 画线
        strokeLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.pandora_kline_image_line_strokewidth));
        strokeLinePaint.setColor(0xff17769d);
        strokeLinePaint.setStyle(Paint.Style.STROKE);

        // 画日期虚线
        dashGridPaint.setStrokeWidth(1);
        dashGridPaint.setColor(0xff092b4b);
        dashGridPaint.setStyle(Paint.Style.STROKE);
        // Four equal intervals give dashes and gaps of dashLength each, starting one pixel into
        // the pattern.
        DashPathEffect dashStyle = new DashPathEffect(new float[]{dashLength, dashLength, dashLength, dashLength},  1);
        dashGridPaint.setPathEffect(dashStyle);

        // 画点
        pointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only stores the reference and schedules a redraw; all layout work happens in onDraw.
     */
    public void setKlinesData(GKlinesData data) {
        klinesData = data;
        invalidate();
    }

    public void setDetailsSet(DetailsSet data) {
        detailsSet = data;
        invalidate();
    }

    /**
     * True only when the kline list exists and is non-empty. onDraw itself checks only that
     * klinesData is non-null.
     */
    public boolean hasKlineData() {
        if (klinesData == null)
            return false;

        if (klinesData.klines == null)
            return false;

        if (klinesData.klines.size() == 0)
            return false;

        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from y = h at the bottom to y = 0 at the top, so it must be rebuilt
        // whenever the height changes. Until the first size change the fill paint has no shader.
        Shader endShader = new LinearGradient(0, h, 0, 0, new int[] { 0x4C101F30, 0x4C004F99 }, new float[] { 0, 1 }, Shader.TileMode.MIRROR);
        areaPaint.setShader(endShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The plot spans the full width, and its bottom leaves a strip of text height + 2 *
        // verticalPadding + topPadding for the date labels.
        plotLeft = 0;
        plotRight = getWidth();
        plotTop = (int) topPadding;
        plotBottom = (int) (getHeight() - getTextHeight(dateLabelPaint) - 2 * verticalPadding - topPadding);

        // The window loop indexes klines from wndDataLeftPos up to wndDataLeftPos + wndShowCount -
        // 1, so that range must lie inside the list.
        if (klinesData != null) {
            int klinesDataStart = klinesData.wndDataLeftPos;
            float klinesDataMax = Float.MIN_VALUE;
            float klinesDataMin = Float.MAX_VALUE;

            // Only the visible window, wndDataLeftPos to wndDataLeftPos + wndShowCount - 1, feeds the min/max
            // used for scaling.
            for (int i = 0; i < klinesData.wndShowCount; i++) {
                klinesDataMax = klinesDataMax < klinesData.klines.get(klinesDataStart + i).closePrice ? klinesData.klines.get(klinesDataStart + i).closePrice : klinesDataMax;
                klinesDataMin = klinesDataMin > klinesData.klines.get(klinesDataStart + i).closePrice ? klinesData.klines.get(klinesDataStart + i).closePrice : klinesDataMin;
            }

            // Writes offsetX, offsetY and visible into each horizontal label. drawGridLines and
            // drawLabels depend on those values, so this call must come first.
            computeLabelPositions(canvas, dateLabelPaint, klinesData.wndDataLeftPos,
                    klinesData.klines.currentIndex, klinesData.klines.endIndex,
                    klinesData.fullShowCount, klinesData.horizontalLabels);

            drawGridLines(canvas, dashGridPaint, klinesData);

            drawPriceCurve(canvas, strokeLinePaint, klinesData, detailsSet, klinesDataMax, klinesDataMin);

            drawLabels(canvas, dateLabelPaint, klinesData.horizontalLabels);
        }
    }

    /**
     * 根据文字长度和区域选择合适的labels显示
     *
     * @param canvas
     * @param paint
     * @param start 记录数据起点
     * @param prevIndex 起点左边最近的一个日线索引值
     * @param firstIndex 右侧边界对应的日线索引值
     * @param count 区域内的实际记录个数
     * @param labels
     */
    public void computeLabelPositions(Canvas canvas, Paint paint, int start,
                                      int prevIndex, int firstIndex, int count,
                                      ArrayList<LabelUnit> labels) {
        // For each label, offsetX and offsetY hold the left and right x edges of its text, not an
        // x/y pair.
        int size = labels.size();
        float width = plotRight - plotLeft;
        // Pixel step per record, with the end records on the two edges. With count ≤ 1 the width
        // itself is the divisor.
        float unit = (float) width / (count > 1 ? (count - 1) : count);
        // compute label positions
        for (int i = 0; i < size; ++i) {
            LabelUnit label = labels.get(i);
            // we need to correct the position when it's outside the
            // plot area
            float labelWidth = paint.measureText(label.label) / 2;
            // Centres the text on its record: width 300 and count 61 give unit 5, so a label 10
            // records in with text 40 px wide gets edges 30 and 70.
            label.offsetX = (label.index - start) * unit
                    - labelWidth;
            label.offsetY = label.offsetX + 2
                    * labelWidth;
            if (i == 0) {
                // The first label's left edge is pushed right to the record after the third index
                // argument. This applies even when there is only one label.
                float left = (prevIndex + 1 - start) * unit;
                if (label.offsetX < left) {
                    label.offsetX = left;
                    label.offsetY = left + 2 * labelWidth;
                }
            } else if (i == (size - 1)) {
                // The last label's right edge is pulled back to the position of the fourth index
                // argument.
                float right = (firstIndex - start) * unit;
                if (label.offsetY > right) {
                    label.offsetY = right;
                    label.offsetX = right - 2 * labelWidth;
                }
            }
        }
        // check the label positions
        for (int i = size - 1; i >= 0; ) {
            int steps = 1;
            // Walks from the right. The current label is always kept, so a non-empty list always
            // keeps its last label.
            LabelUnit labelFront = labels.get(i);
            labelFront.visible = true;
            for (; (i - steps) >= 0; ++steps) {
                LabelUnit labelNext = labels.get(i - steps);
                // An earlier label is hidden unless the gap between its right edge and the kept
                // label's left edge is at least the kept label's full width. Example: kept edges
                // 200–240, earlier right edge 170 gives 210 > 200, so it is hidden, while 150
                // gives 190 and survives.
                if (labelFront.offsetX < labelNext.offsetY
                        + (labelFront.offsetY - labelFront.offsetX)) {
                    labelNext.visible = false;
                }
                else {
                    break;
                }
            }
            // Jumps to the first label that passed, which becomes the next kept one. Every index
            // gets a visible value, and labels left when the list runs out stay hidden.
            i -= steps;
        }
    }

    private void drawLabels(Canvas canvas, Paint labelPaint, ArrayList<LabelUnit> labels) {
        assert labels != null;
        int count = labels.size();
        float textHeight = labelPaint.ascent();
        float textBottom = labelPaint.descent();
        float x, y;
        // Reduces to H − (H − plotBottom − textHeight)/2 − descent, which centres the text in the
        // strip below the plot. With H 200, plotBottom 160, ascent −10 and descent 2, the baseline
        // is 184 and the text spans 174–186 around 180.
        y = getHeight() - plotBottom
                - (getHeight() - plotBottom - (textBottom - textHeight))
                / 2 - textBottom + plotBottom;
        float width = plotRight - plotLeft;
        for (int j = 0; j < count; ++j) {
            LabelUnit label1 = labels.get(j);
            if (!label1.visible) {
                continue;
            }
            // A label is drawn if either edge lies strictly inside the plot width, so partly
            // clipped labels still show.
            if ((label1.offsetX > 0 && label1.offsetX < width)
                    || (label1.offsetY > 0 && label1.offsetY < width)) {
                if (label1.offsetX > 0) {
                    x = label1.offsetX + plotLeft;
                } else {
                    x = 0 + plotLeft;
                }
                // Keeps the text at least edgePadding from both sides. The right clamp runs last,
                // so it wins when the view is too narrow for both.
                if (x < edgePadding) {
                    x = edgePadding;
                }
                float nameWidth = labelPaint.measureText(label1.label);
                if (x + nameWidth > getWidth() - edgePadding) {
                    x = getWidth() - edgePadding - nameWidth;
                }
                canvas.drawText(label1.label, x, y, labelPaint);
            }
        }
    }

    /**
     * Reads the edges computed by computeLabelPositions, so it must run after it in the same
     * frame.
     */
    public void drawGridLines(Canvas canvas, Paint paint, GKlinesData klinesData) {
        int size = klinesData.horizontalLabels.size();
        float labelX;
        for (int i=0; i<size; i++) {
            LabelUnit label = klinesData.horizontalLabels.get(i);
            // Grid lines go through the label centre. They are drawn only for visible labels whose
            // centre lies inside the plot width.
            labelX = (label.offsetX + label.offsetY) / 2;

            if (!klinesData.horizontalLabels.get(i).visible)
                continue;

            // Lines whose centre falls outside 0..width are skipped; plotLeft is always 0, so the
            // shift below changes nothing today.
            if (labelX > (plotRight - plotLeft))
                continue;

            if (labelX < plotLeft) {
                continue;
            }

            labelX = labelX + plotLeft;

            canvas.drawLine( labelX, plotTop, labelX, plotBottom, paint);
        }
    }

    public void drawPriceCurve(Canvas canvas, Paint paint, GKlinesData klinesData, DetailsSet detailsSet, float maxV, float minV) {

        float leftX = plotLeft;
        float rightX = plotRight;
        float upY = plotTop;
        float downY = plotBottom;
        int klinesDataStart = this.klinesData.wndDataLeftPos;

        // Stride stays 0 when only one record is shown; that case takes the flat-line branch.
        float stride = 0f;
        if (klinesData.wndShowCount > 1) {
            stride = (rightX - leftX) / (float) (klinesData.wndShowCount - 1);
        }
        PriceLabelHelper.PriceLabel priceLabel = klinesData.priceLabel;
        // When all closes are equal the scale falls back to 1, so the close-minus-max term is zero
        // and points sit at the top.
        float yScale = (maxV == minV) ? 1f : (downY - upY) / (maxV - minV);

        float interval = maxV - minV;
        float upDown = downY - upY;

        Path path = null;

        keyPoints.clear();

        float px = 0;
        float py = 0;

        Calendar calendarPric = Calendar.getInstance();
        Calendar calendarCur = Calendar.getInstance();
        Calendar detailCal = Calendar.getInstance();

        areaPath.reset();
        // The fill starts at the bottom-left corner. The line points are appended and the outline
        // is closed along the bottom.
        areaPath.moveTo(plotLeft, getHeight());

        // 如果只有一条数据显示为一条直线
        if (klinesData.wndShowCount == 1) {

            GKlineItem item = klinesData.klines.get(klinesDataStart);

            // With a single record, height comes from the price label's upper and lower bounds
            // rather than the window min and max. An empty bound range falls back to the middle of
            // the plot.
            float unitY = priceLabel.upper - priceLabel.lower;
            float axisY = (plotBottom - plotTop) / 2 + upY;
            if (unitY != 0) {
                axisY = (priceLabel.upper - item.closePrice) / unitY * upDown + upY;
            }

            if (0 == 0) {
                path = new Path();
                path.moveTo(plotLeft, axisY);
            }

            path.lineTo(plotRight, axisY);

            areaPath.lineTo(plotLeft, axisY);
            areaPath.lineTo(plotRight, axisY);
            areaPath.lineTo(plotRight, getHeight());
            areaPath.lineTo(plotLeft, getHeight());
            canvas.drawPath(areaPath, areaPaint);
            canvas.drawPath(path, paint);

            if (this.detailsSet != null && this.detailsSet.mDetailDataItemList != null) {
                // Calendar months are zero-based, hence monthKey - 1. Clearing milliseconds as
                // well makes compareTo compare calendar days only.
                calendarPric.set(item.yearKey, item.monthKey - 1, item.dayKey, 0, 0, 0);
                calendarPric.set(Calendar.MILLISECOND, 0);
                for (int k = 0; k < this.detailsSet.mDetailDataItemList.size(); k++) {
                    DetailDataItem dataItem = this.detailsSet.mDetailDataItemList.get(k);
                    if ("yk".equals(dataItem.mType)
                            && dataItem.mDate != null) {
                        detailCal.set(dataItem.mDate.year, dataItem.mDate.month - 1, dataItem.mDate.day, 0, 0, 0);
                        detailCal.set(Calendar.MILLISECOND, 0);
                        if (detailCal.compareTo(calendarPric) == 0) {
                            // Every matching trade adds its own marker at the horizontal centre,
                            // so a combined buy-and-sell value never occurs here.
                            float dst = (plotRight - plotLeft) / 2;
                            if ("buy".equals(dataItem.mDeal)) {
                                KeyPoint kp = new KeyPoint();
                                kp.x = dst;
                                kp.y = axisY;
                                // 1 and 16 equal the 0x0001 and 0x0010 bits tested when drawing.
                                kp.dealKind = 1;
                                keyPoints.add(kp);
                            } else if ("sell".equals(dataItem.mDeal)) {
                                KeyPoint kp = new KeyPoint();
                                kp.x = dst;
                                kp.y = axisY;
                                kp.dealKind = 16;
                                keyPoints.add(kp);
                            }
                        }
                    }
                }
            }
        } else {
            // Each pass from i = 1 draws the segment from record i − 1 to record i and looks for
            // trades belonging to that segment.
            for (int i = 0; i < klinesData.wndShowCount; i++) {
                px = leftX + i * stride;
                if (interval == 0) {
                    py = upY;
                } else {
                    py = (maxV - klinesData.klines.get(klinesDataStart + i).closePrice) / interval * upDown + upY;
                }

                if (i == 0) {
                    continue;
                }
                float pxPre = px - stride;

                // Recomputed from the previous close instead of reusing the last py. When the
                // interval is zero it equals upY, so the next line keeps the flat line on top.
                float pyPre = (maxV - klinesData.klines.get(klinesDataStart + i - 1).closePrice) * yScale + upY;
                if (interval == 0) {
                    py = pyPre;
                }

                // The path is created lazily on the first segment and started at that segment's
                // left point.
                if (path == null) {
                    path = new Path();
                    path.moveTo(pxPre, pyPre);
                }

                path.lineTo(px, py);

                // The fill joins the first record point once; later passes add only the right
                // point.
                if (i == 1)
                    areaPath.lineTo(pxPre, pyPre);
                areaPath.lineTo(px, py);

                if (this.detailsSet != null && this.detailsSet.mDetailDataItemList != null) {
                    calendarPric.set(klinesData.klines.get(klinesDataStart + i - 1).yearKey,
                            klinesData.klines.get(klinesDataStart + i - 1).monthKey - 1,
                            klinesData.klines.get(klinesDataStart + i - 1).dayKey, 0, 0, 0);
                    calendarPric.set(Calendar.MILLISECOND, 0);

                    calendarCur.set(klinesData.klines.get(klinesDataStart + i).yearKey,
                            klinesData.klines.get(klinesDataStart + i).monthKey - 1,
                            klinesData.klines.get(klinesDataStart + i).dayKey, 0, 0, 0);
                    calendarCur.set(Calendar.MILLISECOND, 0);

                    // At most one marker per segment. Its position comes from the first matching
                    // trade, and later matches only OR in their deal bits.
                    KeyPoint kp = null;

                    // 遍历交易记录
                    for (int j = 0; j < this.detailsSet.mDetailDataItemList.size(); j++) {
                        DetailDataItem dataItem = this.detailsSet.mDetailDataItemList.get(j);
                        if ("yk".equals(dataItem.mType)
                                && dataItem.mDate != null) {
                            detailCal.set(this.detailsSet.mDetailDataItemList.get(j).mDate.year,
                                    this.detailsSet.mDetailDataItemList.get(j).mDate.month - 1,
                                    this.detailsSet.mDetailDataItemList.get(j).mDate.day, 0, 0, 0);
                            detailCal.set(Calendar.MILLISECOND, 0);

                            int difTo1 = detailCal.compareTo(calendarPric);
                            int difTo2 = detailCal.compareTo(calendarCur);

                            float pointX;
                            float pointY;
                            // 与前一交易日为同一天
                            if (difTo1 == 0) {
                                // A trade on day i − 1 is marked on that point. Trades on day i
                                // are picked up by the next segment.
                                pointX = pxPre;
                                pointY = pyPre;
                            }
                            // 位于两个交易日的中间
                            else if (difTo1 > 0 && difTo2 < 0) {
                                // A trade strictly between two shown records snaps to the earlier
                                // record. For example, a trade on a day with no record lands on
                                // the previous record.
                                pointX = pxPre;
                                pointY = pyPre;
                            }
                            // 位于最后一日或之后
                            else {
                                // Trades before day i − 1 are dropped. A trade on or after day i
                                // is marked only in the final segment, at the last point, so later
                                // trades gather there.
                                if (difTo2 < 0 || i != (klinesData.wndShowCount - 1)) {
                                    continue;
                                }
                                pointX = px;
                                pointY = py;
                            }

                            if ("buy".equals(dataItem.mDeal)) {
                                if (kp == null) {
                                    kp = new KeyPoint();
                                    kp.x = pointX;
                                    kp.y = pointY;
                                }
                                // Bits are ORed, so a segment with both a buy and a sell yields
                                // 0x0011.
                                kp.dealKind |= 0x0001;
                            } else if ("sell".equals(dataItem.mDeal)) {
                                if (kp == null) {
                                    kp = new KeyPoint();
                                    kp.x = pointX;
                                    kp.y = pointY;
                                }
                                kp.dealKind |= 0x0010;
                            }
                        }
                    }
                    // 更新到关键点集中
                    if (kp != null) {
                        keyPoints.add(kp);
                    }
                }

            }


            // Closes the fill along the view's bottom edge back to x = 0.
            areaPath.lineTo(getWidth(), getHeight());
            areaPath.lineTo(0, getHeight());
            canvas.drawPath(areaPath, areaPaint);

            if (path != null)
                canvas.drawPath(path, paint);
        }

        // Markers are drawn after the line and fill so they sit on top.
        for(int i=0; i<keyPoints.size(); i++) {
            if (keyPoints.get(i) == null) {
                continue;
            }

            // Both deals draw a blue disc of radius topPadding with a white dot of pointRadius on
            // top, forming a ring.
            if (0x0011 == keyPoints.get(i).dealKind) {
                pointPaint.setColor(0xff17769d);
                canvas.drawCircle(keyPoints.get(i).x, keyPoints.get(i).y, topPadding, pointPaint);
                pointPaint.setColor(0xffffffff);
                canvas.drawCircle(keyPoints.get(i).x, keyPoints.get(i).y, pointRadius, pointPaint);
            }
            else if (keyPoints.get(i).dealKind == 0x0001) {
                // A buy alone is a solid blue dot.
                pointPaint.setColor(0xff17769d);
                canvas.drawCircle(keyPoints.get(i).x, keyPoints.get(i).y, pointRadius, pointPaint);

            }
            else if (keyPoints.get(i).dealKind == 0x0010) {
                // A sell alone is a white dot. Any other value draws nothing.
                pointPaint.setColor(0xffffffff);
                canvas.drawCircle(keyPoints.get(i).x, keyPoints.get(i).y, pointRadius, pointPaint);

            }
        }
    }

    /**
     * Full font height, descent minus ascent, truncated to whole pixels.
     */
    private int getTextHeight(Paint paint) {
        return (int) Math.abs(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
    }

    /**
     * A marker position plus a bit set of deals. Only the values 0x0001, 0x0010 and 0x0011 are
     * drawn.
     */
    class KeyPoint {
        public float x;
        public float y;
        public int  dealKind; //0x0001 买入  0x0010 卖出
    }
}
