/*
 * Draws fund trend charts onto an Android Canvas from a GFundLineData window: a compact mini
 * chart, a full chart with frame, price grid, tick texts, date labels, grid lines and trend line,
 * and a lighter variant that draws only the grid and line. Each plotting method scans the visible
 * slice of data.lineArray for a minimum and maximum, pads that range by ten percent, and maps
 * values linearly so that the upper bound sits at the top of the plot area and the lower bound at
 * the bottom. drawPriceLine and drawMiniLine use data.pointCount to choose the plotted field.
 * drawPriceLine also writes its layout and axis results into the class's static fields on each
 * call and resets the cursor fields.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GFundLineItem;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 * 绘制基金走势图
 */
public class FundLineGraphics {

    /**
     * Integer copies of the last drawPriceLine layout, overwritten on every call that passes its
     * early return.
     */
    public static Rect clipRect = new Rect();
    public static Rect gridRect = new Rect();
    public static Rect hitRect = new Rect();

    /**
     * Copied from data.decimalDigits and data.priceLabel at the end of each drawPriceLine call.
     */
    public static int pricePrecision;
    public static float labelMax;
    public static float labelMin;

    public static float offsetX = 0.f;
    public static float offsetY = 0.f;

    public static float scale = 0.f;

    //游标
    public static float cursorX;
    public static float cursorY;
    /**
     * Zeroed at the end of every drawPriceLine, so any cursor values from an earlier frame are
     * dropped whenever the full chart is redrawn.
     */
    public static float cursorOffset;
    public static float cursorPrice;

    /**
     * Plot area of the most recent drawMiniLine or drawPriceLine call; drawPriceLine stores the
     * caller's RectF reference rather than a copy, so later changes to that rect show up here too.
     */
    private static RectF graphRect;

    //==========绘制迷你图==========
    public static void drawMiniLine(Context context, Canvas canvas, Paint paint, GFundLineData data) {

        // Draws the mini chart in ScaleProxyVirtical space: it sets the frame bounds, finds the
        // visible value range, strokes vertical guides at label positions, then joins consecutive
        // points and marks the last one with a dot.
        Paint paint2 = new Paint();
        paint2.reset();

        //1.最外层框体
        graphRect = new RectF(
                ScaleProxyVirtical.getScaleX() * 0.05f,
                ScaleProxyVirtical.getScaleY() * 0.1f,
                ScaleProxyVirtical.getScaleX() * 0.95f,
                ScaleProxyVirtical.getScaleY() * 0.9f);
        // The frame is inset by five percent on each side horizontally and by ten percent
        // vertically; only its top and bottom edges are stroked below.
        GraphicHelper.setBounds(graphRect);

        paint2.reset();
        paint2.setStrokeWidth(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        paint2.setColor(0x99797979);

        float left = graphRect.left;
        float top = graphRect.top;
        float right = graphRect.right;
        float bottom = graphRect.bottom;
        canvas.drawLine(left, top, right, top, paint2);
        canvas.drawLine(left, bottom, right, bottom, paint2);

        //4.绘制竖线
        float priceLabelMax = -1;
        // Both start values are replaced by the first item visited; items are scanned from
        // verticalWndLeftPos for verticalWndShowCount entries.
        float priceLabelMin = Float.MAX_VALUE;

        // pointCount picks the plotted field: 23 plots amount (万份收益), 24 plots ratio (七日年化), and any
        // other value plots netValue. The same three-way choice is repeated for the line drawing
        // below, so change both places together.
        if (data.pointCount == 23) {
            for (int i = 0; i < data.verticalWndShowCount; i++) {
                int index = data.verticalWndLeftPos + i;
                GFundLineItem item = data.lineArray.getItem(index);
                if (priceLabelMax < item.amount) {
                    priceLabelMax = item.amount;
                }
                if (priceLabelMin > item.amount) {
                    priceLabelMin = item.amount;
                }
            }
        } else if (data.pointCount == 24) {
            for (int i = 0; i < data.verticalWndShowCount; i++) {
                int index = data.verticalWndLeftPos + i;
                GFundLineItem item = data.lineArray.getItem(index);
                if (priceLabelMax < item.ratio) {
                    priceLabelMax = item.ratio;
                }
                if (priceLabelMin > item.ratio) {
                    priceLabelMin = item.ratio;
                }
            }
        } else {
            for (int i = 0; i < data.verticalWndShowCount; i++) {
                int index = data.verticalWndLeftPos + i;
                GFundLineItem item = data.lineArray.getItem(index);
                if (priceLabelMax < item.price) {
                    priceLabelMax = item.price;
                }
                if (priceLabelMin > item.price) {
                    priceLabelMin = item.price;
                }
            }
        }

        // Pads the range by ten percent on each side. The lower pad is computed from the already
        // widened max, so max 10 and min 0 become 11 and -1.1, and the clamp below then raises
        // -1.1 to 0.
        priceLabelMax += (priceLabelMax - priceLabelMin) * .1f;
        priceLabelMin -= (priceLabelMax - priceLabelMin) * .1f;

        //最小值不能小于0
        if (priceLabelMin < 0) {
            priceLabelMin = 0;
        }

        // The frame width is split into verticalFullShowCount - 1 gaps, so a full window puts its
        // first point on left and its last point on right.
        float wStep = (right - left) / (data.verticalFullShowCount - 1);
        int arraySize = data.horizontalLabels.size();

        for (int i = 0; i < arraySize; i++) {

            LabelUnit unit = data.horizontalLabels.get(i);

            float x;

            // End labels are placed from their data index relative to the window start, e.g. wStep
            // 4, index 130 and start 100 give x 120. Inner labels use the midpoint of their stored
            // offsetX and offsetY.
            if (i == 0 || i == arraySize - 1) {
                x = wStep * (unit.index - data.wndDataLeftPos);
            } else {
                x = (unit.offsetX + unit.offsetY) / 2.0f;
            }

            // Hidden labels and positions outside 0 to the frame width, measured before the shift
            // by left, are skipped.
            if (!data.horizontalLabels.get(i).visible) {
                continue;
            }
            if (x > graphRect.width()) {
                continue;
            }
            if (x < 0) {
                continue;
            }

            x += left;

            // After the shift, a line exactly at or beyond right is also dropped.
            if (x >= right) {
                continue;
            }

            canvas.drawLine(x, top, x, bottom, paint2);
        }
        //5.绘制价格线
        int pointCount = data.verticalFullShowCount > data.verticalWndShowCount ? data.verticalWndShowCount : data.verticalFullShowCount;
        // The local pointCount above is the smaller of verticalWndShowCount and
        // verticalFullShowCount, so the line ends at or before right. It is separate from
        // data.pointCount, which still picks the plotted field.
        int startIndex = data.verticalWndLeftPos;
        // -1 means no point has been drawn yet; this is checked after the loops to decide whether
        // to draw the end dot.
        float xPos = -1;
        float yPos = -1;
        paint2.setColor(0xFF259BFF);
        paint2.setStrokeWidth(context.getResources().getDimension(R.dimen.notification_stroke_width));
        if (data.pointCount == 23) {
            // kY is pixels per value unit. For a zero range it falls back to 1, which places every
            // point on top because each value then equals the max. For example, height 80 and
            // range 2 to 6 give kY 20, so value 5 maps to top + 20.
            float kY = priceLabelMax == priceLabelMin ? 1 : (bottom - top) / (priceLabelMax - priceLabelMin);
            for (int i = 0; i < pointCount; i++) {
                GFundLineItem item = data.lineArray.getItem(startIndex + i);
                xPos = left + i * wStep;
                yPos = top + (priceLabelMax - item.amount) * kY;
                // Each segment runs from the previous point to this one. A window with a single
                // point therefore draws no line, only the end dot below.
                if (i > 0) {
                    GFundLineItem itemPre = data.lineArray.getItem(startIndex + i - 1);
                    float preY = top + (priceLabelMax - itemPre.amount) * kY;
                    canvas.drawLine(xPos - wStep, preY, xPos, yPos, paint2);
                }
            }
        } else if (data.pointCount == 24) {
            float kY = priceLabelMax == priceLabelMin ? 1 : (bottom - top) / (priceLabelMax - priceLabelMin);
            for (int i = 0; i < pointCount; i++) {
                GFundLineItem item = data.lineArray.getItem(startIndex + i);
                xPos = left + i * wStep;
                yPos = top + (priceLabelMax - item.ratio) * kY;
                if (i > 0) {
                    GFundLineItem itemPre = data.lineArray.getItem(startIndex + i - 1);
                    float preY = top + (priceLabelMax - itemPre.ratio) * kY;
                    canvas.drawLine(xPos - wStep, preY, xPos, yPos, paint2);
                }
            }
        } else {
            float kY = priceLabelMax == priceLabelMin ? 1 : (bottom - top) / (priceLabelMax - priceLabelMin);
            for (int i = 0; i < pointCount; i++) {
                GFundLineItem item = data.lineArray.getItem(startIndex + i);
                xPos = left + i * wStep;
                yPos = top + (priceLabelMax - item.price) * kY;
                if (i > 0) {
                    GFundLineItem itemPre = data.lineArray.getItem(startIndex + i - 1);
                    float preY = top + (priceLabelMax - itemPre.price) * kY;
                    canvas.drawLine(xPos - wStep, preY, xPos, yPos, paint2);
                }
            }
        }

        //如果有价格线，在末尾绘制最后一个点
        if (xPos > 0) {
            // xPos and yPos still hold the last point. A circle twice the dot radius is painted
            // first, then the dot-radius circle on top of it.
            paint2.reset();
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(0x55A3E8FF);
            canvas.drawCircle(xPos, yPos, context.getResources().getDimension(R.dimen.notification_dot_radius) * 2.f, paint2);
            paint2.setColor(0xFF259BFF);
            canvas.drawCircle(xPos, yPos, context.getResources().getDimension(R.dimen.notification_dot_radius), paint2);
            paint2.setStyle(Paint.Style.STROKE);
        }

    }

    //===========绘制价格线============
    public static void drawPriceLine(Canvas canvas, Paint paint, GFundLineData data, RectF rect, boolean verticalMode) {

        // Draws in this order: frame, price grid, tick texts, date labels, vertical grid lines,
        // the trend line and the load text, and finally writes the static fields. Nothing is drawn
        // and no static is touched if data or lineArray is null, labelCursor is 5, or
        // horizontalLabels is empty.
        if (data == null || data.lineArray == null || data.labelCursor == 5 || data.horizontalLabels.size() == 0) {
            return;
        }

        //0.准备好接下来需要的数据
        paint.reset();

        // verticalMode chooses between the vertical and the normal window fields (start, counts,
        // padding, load status, labels) throughout this method.
        final int dataStartIndex = verticalMode ? data.verticalWndLeftPos : data.wndDataLeftPos;
        final byte dataLoadFull = verticalMode ? data.verticalHistoryLoadStatus : data.historyLoadStatus;

        //主区域布局
        graphRect = rect;
        GraphicHelper.setBounds(graphRect);
        // setBounds runs before the GraphicHelper drawing calls below; drawPriceGrid is not given
        // a rectangle of its own.
        GraphicHelper.drawFrame(canvas, paint, graphRect);

        float graphTop = graphRect.top;
        float graphBottom = graphRect.bottom;
        // One fortieth of the height is kept free above and below, so the label bounds map inside
        // the frame. For example, height 400 gives a plot band from top + 10 to bottom - 10.
        float pricePaddingHeight = (graphBottom - graphTop) / 40.0f;
        float legalGraphTop = graphTop + pricePaddingHeight;
        float legalGraphBottom = graphBottom - pricePaddingHeight;

        //真实要绘制的数据条数
        int realLineCount = verticalMode ? data.verticalWndShowCount : data.wndShowCount;

        float priceLabelMax = -1;
        float priceLabelMin = Float.MAX_VALUE;

        for (int i = 0; i < realLineCount; i++) {
            GFundLineItem item = data.lineArray.getItem(dataStartIndex + i);
            if (priceLabelMax < item.price) {
                priceLabelMax = item.price;
            }
            if (priceLabelMin > item.price) {
                priceLabelMin = item.price;
            }
        }

        // An empty window gets a fixed range of 0 to 2 so the label builder still has a non-zero
        // span. Otherwise the span is padded ten percent each way, with no clamp at zero.
        if (realLineCount == 0) {
            priceLabelMax = 2;
            priceLabelMin = 0f;
        } else {
            priceLabelMax += (priceLabelMax - priceLabelMin) * .1f;
            priceLabelMin -= (priceLabelMax - priceLabelMin) * .1f;
        }
        //1.绘制价格轴和刻度线，同时获得最大最小值
        data.priceLabel = PriceLabelHelper.buildLabel(data.priceLabel,
                data.decimalDigits, priceLabelMax, priceLabelMin, 0, false);
        // From here on, the y scale uses the label bounds returned by buildLabel rather than the
        // padded extremes, the same bounds drawPriceLabels uses to place its texts.
        float labelMax = data.priceLabel.upper;
        float labelMin = data.priceLabel.lower;
        int labelCount = data.priceLabel.ticks.size();

        GraphicHelper.drawPriceGrid(canvas, paint, data.priceLabel, labelCount);
        drawPriceLabels(canvas, paint, data, graphRect);

        //2.绘制水平轴刻度
        float graphWidth = graphRect.right - graphRect.left;
        //横轴各刻度间隔
        float xPixelGap = graphWidth / (verticalMode ? data.verticalFullShowCount - 1 : data.fullShowCount - 1);

        final int fullGridCount = verticalMode ? data.verticalFullShowCount : data.fullShowCount;
        final float paddingLeft = verticalMode ? data.verticalGraphPaddingLeft : data.graphPaddingLeft;

        // For example, width 400 and fullShowCount 101 give xPixelGap 4. A left padding of 40 then
        // covers round(40 / 4) = 10 slots, so at most 91 points are drawn, or fewer when
        // realLineCount is smaller.
        int graphPaddingLeftIndex = Math.round(paddingLeft / xPixelGap);

        float dataStartX = graphRect.left + paddingLeft;

        int graphShowCount = fullGridCount - graphPaddingLeftIndex;
        if (graphShowCount > realLineCount) {
            graphShowCount = realLineCount;
        }

        RectF timeRect = verticalMode ? ScaleProxyVirtical.getRect(3, 6) : ScaleProxy.getRectForMode(28);
        // With a partial window the date strip shrinks in proportion: 50 of 100 points on a strip
        // 300 wide ends it 150 from its left. The returned rect is changed in place.
        if (realLineCount < fullGridCount) {
            timeRect.right = timeRect.left + timeRect.width() * ((float) realLineCount / fullGridCount);
        }

        ArrayList<LabelUnit> labelUnitArray = verticalMode ? data.verticalLabels : data.horizontalLabels;
        HorizontalDateLabelsPanel.drawCollidingLabels(canvas, paint, timeRect, dataStartIndex,
                data.lineArray.getCurrBlockTail(), data.lineArray.getMaxIndex(), realLineCount, labelUnitArray,
                2,
                PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize),
                0xFF899198);

        //3.绘制网格线
        drawGridLines(canvas, paint, graphRect, data, verticalMode);

        //4.绘制价格线
        paint.setStrokeWidth(2.f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_price_line_color));

        // data.pointCount selects amount, ratio or price, as in drawMiniLine. Points start at
        // dataStartX, leaving the padding empty, and labelMax maps to legalGraphTop. For example,
        // a band from 20 to 380 with labels 8 to 12 gives scale 90, so value 10 sits at y 200.
        if (data.pointCount == 23) {

            float priceLabelYScale = labelMax == labelMin ? 1 : (legalGraphBottom - legalGraphTop) / (labelMax - labelMin);
            for (int i = 0; i < graphShowCount; i++) {

                float pointX = dataStartX + i * xPixelGap;
                float pointY = legalGraphTop + (labelMax - data.lineArray.getItem(dataStartIndex + i).amount) * priceLabelYScale;

                if (i > 0) {
                    float startPointY = legalGraphTop + (labelMax - data.lineArray.getItem(dataStartIndex + i - 1).amount) * priceLabelYScale;
                    canvas.drawLine(pointX - xPixelGap, startPointY, pointX, pointY, paint);
                }

                // With only one point there is no segment, so it is drawn as a dot instead.
                if (graphShowCount == 1) {
                    canvas.drawPoint(pointX, pointY, paint);
                }
            }

        } else if (data.pointCount == 24) {

            float priceLabelYScale = labelMax == labelMin ? 1 : (legalGraphBottom - legalGraphTop) / (labelMax - labelMin);
            for (int i = 0; i < graphShowCount; i++) {

                float pointX = dataStartX + i * xPixelGap;
                float pointY = legalGraphTop + (labelMax - data.lineArray.getItem(dataStartIndex + i).ratio) * priceLabelYScale;

                if (i > 0) {
                    float startPointY = legalGraphTop + (labelMax - data.lineArray.getItem(dataStartIndex + i - 1).ratio) * priceLabelYScale;
                    canvas.drawLine(pointX - xPixelGap, startPointY, pointX, pointY, paint);
                }

                if (graphShowCount == 1) {
                    canvas.drawPoint(pointX, pointY, paint);
                }
            }
        } else {

            float priceLabelYScale = labelMax == labelMin ? 1 : (legalGraphBottom - legalGraphTop) / (labelMax - labelMin);
            for (int i = 0; i < graphShowCount; i++) {

                float pointX = dataStartX + i * xPixelGap;
                float pointY = legalGraphTop + (labelMax - data.lineArray.getItem(dataStartIndex + i).price) * priceLabelYScale;

                if (i > 0) {
                    float startPointY = legalGraphTop + (labelMax - data.lineArray.getItem(dataStartIndex + i - 1).price) * priceLabelYScale;
                    canvas.drawLine(pointX - xPixelGap, startPointY, pointX, pointY, paint);
                }

                if (graphShowCount == 1) {
                    canvas.drawPoint(pointX, pointY, paint);
                }
            }
        }

        //如果数据实际点数小于行情图中的总点数条，则需要显示加载状态
        if (paddingLeft > 0) {
            String statusText = "";
            if (dataLoadFull == 0) {
                statusText = "加载中...";
            } else if (dataLoadFull == 3) {
                statusText = "";
            } else {
                statusText = "加载数据";
            }

            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(GraphViewHelper.defaultPaddingPx);
            paint.setColor(0xFF899198);
            // The baseline sits |ascent| below the middle of the band, so the top of the text
            // begins at mid-height on the left edge.
            canvas.drawText(statusText, graphRect.left, legalGraphTop + (legalGraphBottom - legalGraphTop) / 2.f + Math.abs(paint.getFontMetrics().ascent), paint);
        }

        //修改全局变量
        clipRect.left = (int) graphRect.left;
        clipRect.top = (int) graphRect.top;
        clipRect.right = (int) graphRect.right;
        clipRect.bottom = (int) timeRect.bottom;

        // gridRect matches the plot rectangle itself, truncated to int.
        gridRect.left = (int) graphRect.left;
        gridRect.top = (int) graphRect.top;
        gridRect.right = (int) graphRect.right;
        gridRect.bottom = (int) graphRect.bottom;

        hitRect = null;

        // These are the same bounds used to scale the line. Precision comes from decimalDigits and
        // the cursor values are cleared.
        FundLineGraphics.labelMax = data.priceLabel.upper;
        FundLineGraphics.labelMin = data.priceLabel.lower;

        cursorX = 0;
        cursorY = 0;
        cursorOffset = 0;
        cursorPrice = 0;
        FundLineGraphics.pricePrecision = data.decimalDigits;

    }

    //绘制价格轴刻度与价格线
    public static void drawLineSeries(Canvas canvas, Paint paint, GFundLineData data, RectF rect, boolean verticalMode) {

        //0.准备好接下来需要的数据

        //真实要绘制的数据条数
        int realLineCount = verticalMode ? data.verticalWndShowCount : data.wndShowCount;

        //首条数据在数据区中的位置
        final int realLineStart = verticalMode ? data.verticalWndLeftPos : data.wndDataLeftPos;

        //绘图区中数据个数
        final int fullDataCount = verticalMode ? data.verticalFullShowCount : data.fullShowCount;

        //横向padding值
        final float paddingLeft = verticalMode ? data.verticalGraphPaddingLeft : data.graphPaddingLeft;

        //主区域布局
        RectF graphRect = rect;

        //横轴各刻度间隔
        float xPixelGap = (graphRect.right - graphRect.left) / (fullDataCount - 1);

        //间距需要多少个数据才能填充
        int graphPaddingLeftIndex = Math.round(paddingLeft / xPixelGap);

        //2.绘图区真实开始数据的X位置
        float dataStartX = graphRect.left + paddingLeft;

        // Lighter variant of drawPriceLine: it draws only the price grid, the line and the load
        // text, and always plots item.price. It does not call setBounds or draw the frame, tick
        // texts, dates or grid lines, and it updates no static field; its local graphRect hides
        // the static one. graphShowCount is capped as in drawPriceLine.
        int graphShowCount = fullDataCount - graphPaddingLeftIndex;
        if (graphShowCount > realLineCount) {
            graphShowCount = realLineCount;
        }

        float priceLabelMax = -1;
        float priceLabelMin = Float.MAX_VALUE;


        //1.先检查图中总共多少条数据，需要从数据中拿值，用来计算Y
        for (int i = 0; i < realLineCount; i++) {
            GFundLineItem item = data.lineArray.getItem(realLineStart + i);
            if (priceLabelMax < item.price) {
                priceLabelMax = item.price;
            }
            if (priceLabelMin > item.price) {
                priceLabelMin = item.price;
            }
        }

        //无数据时最大值定为2
        if (realLineCount == 0) {
            priceLabelMax = 2;
            priceLabelMin = 0f;
        } else {
            //最大值最小值
            priceLabelMax += (priceLabelMax - priceLabelMin) * .1f;
            priceLabelMin -= (priceLabelMax - priceLabelMin) * .1f;
        }

        float graphTop = graphRect.top;
        float graphBottom = graphRect.bottom;
        float pricePaddingHeight = (graphBottom - graphTop) / 40.0f;

        float legalGraphTop = graphTop + pricePaddingHeight;
        float legalGraphBottom = graphBottom - pricePaddingHeight;

        //2.绘制价格轴和刻度线
        data.priceLabel = PriceLabelHelper.buildLabel(data.priceLabel,
                data.decimalDigits, priceLabelMax, priceLabelMin, 0, false);
        int labelCount = data.priceLabel.ticks.size();

        GraphicHelper.drawPriceGrid(canvas, paint, data.priceLabel, labelCount);

        //3.绘制价格线
        paint.setStrokeWidth(2.f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_price_line_color));

        // Unlike drawPriceLine, y is scaled by the padded data extremes rather than
        // priceLabel.upper and lower, so the padded max maps to legalGraphTop and the padded min
        // to legalGraphBottom.
        float priceLabelYScale = priceLabelMax == priceLabelMin ? 1 : (legalGraphBottom - legalGraphTop) / (priceLabelMax - priceLabelMin);
        for (int i = 0; i < graphShowCount; i++) {

            float pointX = dataStartX + i * xPixelGap;
            float pointY = legalGraphTop + (priceLabelMax - data.lineArray.getItem(realLineStart + i).price) * priceLabelYScale;

            if (i > 0) {
                float startPointY = legalGraphTop + (priceLabelMax - data.lineArray.getItem(realLineStart + i - 1).price) * priceLabelYScale;
                canvas.drawLine(pointX - xPixelGap, startPointY, pointX, pointY, paint);
            }

            // A lone point is drawn as a dot because no segment covers it.
            if (graphShowCount == 1) {
                canvas.drawPoint(pointX, pointY, paint);
            }
        }

        //如果数据实际点数小于行情图中的总点数条，则需要显示加载状态
        if (paddingLeft > 0) {
            String statusText = "";
            // The status rules are the same as in drawPriceLine. paint.reset discards the line
            // style, so the caller gets the paint back in this text state.
            final byte dataLoadFull = verticalMode ? data.verticalHistoryLoadStatus : data.historyLoadStatus;
            if (dataLoadFull == 0) {
                statusText = "加载中...";
            } else if (dataLoadFull == 3) {
                statusText = "";
            } else {
                statusText = "加载数据";
            }

            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(GraphViewHelper.defaultPaddingPx);
            paint.setColor(0xFF899198);
            canvas.drawText(statusText, graphRect.left, legalGraphTop + (legalGraphBottom - legalGraphTop) / 2.f + Math.abs(paint.getFontMetrics().ascent), paint);
        }
    }

    //绘制价格轴各刻度的文本
    public static void drawPriceLabels(Canvas canvas, Paint paint, GFundLineData data, RectF rect) {
        // Writes each tick value left-aligned inside the rect. A tick's y is the fraction (upper -
        // tick) / range of the band below legalGraphTop; for example, upper 12, lower 8 and tick
        // 11 place it a quarter of the way down the band.
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        float pricePaddingHeight = (bottom - top) / 40.0f;
        float legalGraphTop = top + pricePaddingHeight;
        float legalGraphBottom = bottom - pricePaddingHeight;

        // The caller's paint keeps this text size after the method returns.
        paint.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_price_percent_textsize));

        RectF textRect = new RectF();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        //由于高度是固定的，所以只需要计算一次
        float fontHeight = metrics.descent - metrics.ascent;
        String labelText;

        //有效文本框的上下坐标
        float verticalGap = 0;
        float labelRange = data.priceLabel.upper - data.priceLabel.lower;
        for (int i = 0; i < data.priceLabel.ticks.size(); i++) {
            //标签离顶部的距离占最大值到最小值的百分比
            float axisVerticalPercent = 0;
            // With a zero range, every label is placed at legalGraphTop instead of dividing by
            // zero.
            if (labelRange != 0) {
                axisVerticalPercent = (data.priceLabel.upper - data.priceLabel.ticks.get(i)) / labelRange;
            }
            verticalGap = axisVerticalPercent * (legalGraphBottom - legalGraphTop) + legalGraphTop;
            labelText = GraphicHelper.formatValue(4, data.priceLabel.ticks.get(i));

            //去掉最小值和最大值刻度线的文本框上下边距
            if (i == 0 || i == data.priceLabel.ticks.size() - 1) {
                // The first and last labels are centred vertically on their tick's y; the others
                // end 4 px above it. All are inset 4 px from both sides.
                textRect.set(left + 4, verticalGap - fontHeight / 2, right - 4, verticalGap + fontHeight / 2);
            } else {
                textRect.set(left + 4, verticalGap - fontHeight - 4, right - 4, verticalGap - 4);
            }

            GraphicHelper.drawLeftText(canvas, paint, textRect, labelText);
        }
    }

    /**
     * Strokes one vertical line across the full height of gridRect for each visible label in the
     * selected list, and leaves the frame line colour set on the caller's paint.
     */
    public static void drawGridLines(Canvas canvas, Paint paint, RectF gridRect, GFundLineData data, boolean verticalMode) {
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_frame_line_color));
        ArrayList<LabelUnit> labelUnitArray = verticalMode ? data.verticalLabels : data.horizontalLabels;
        int labelCount = labelUnitArray.size();
        //横轴各刻度间隔
        final int fullDataCount = verticalMode ? data.verticalFullShowCount : data.fullShowCount;
        //横向padding值
        final float paddingLeft = verticalMode ? data.verticalGraphPaddingLeft : data.graphPaddingLeft;
        // Here the gap divides by the count minus one, as in the line drawing, so grid x
        // positions line up with the data points.
        float xPixelGap = (gridRect.right - gridRect.left) / (fullDataCount - 1);
        //绘图区真实开始数据的X位置
        float dataStartX = gridRect.left + paddingLeft;
        for (int i = 0; i < labelCount; i++) {
            LabelUnit unit = labelUnitArray.get(i);
            float x;
            // End labels use their index offset from the window start times the gap, e.g. gap 4,
            // index 130 and start 100 give 120 before padding. Inner labels use the midpoint of
            // offsetX and offsetY.
            if (i == 0 || i == labelCount - 1) {
                x = xPixelGap * (unit.index - (verticalMode ? data.verticalWndLeftPos : data.wndDataLeftPos));
            } else {
                x = (unit.offsetX + unit.offsetY) / 2.0f;
            }

            // Hidden labels and offsets outside 0 to the grid width are skipped; an accepted
            // offset is then moved right by the left edge plus the padding.
            if (!labelUnitArray.get(i).visible) {
                continue;
            }
            if (x > gridRect.width()) {
                continue;
            }
            if (x < 0) {
                continue;
            }

            x += dataStartX;

            canvas.drawLine(x, gridRect.top, x, gridRect.bottom, paint);
        }
    }
}
