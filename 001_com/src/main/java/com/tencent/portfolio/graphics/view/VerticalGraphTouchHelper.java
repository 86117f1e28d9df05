/*
 * Draws the crosshair and the read-out overlays shown while a touch rests on the vertical stock
 * graph. It handles minute charts, full and compact candlestick charts, and fund net-value lines.
 * Each draw* entry point reads layout rectangles, grid values and the data set from
 * gestureCallback, then clamps the touch position held by graphTouch into the plot and snaps it to
 * a data index. It then paints date boxes, price or indicator value labels, cross lines, indicator
 * rows and a title bar. Several entry points also write static caches (BST, history-minute,
 * section-change and finance entries) with the rectangle and date of each label drawn, and notify
 * dataCallbacks of the touched item. Paint is shared and mutated throughout, so each block sets
 * the style, colour and text size it needs before drawing.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.bean.BSTBean;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.bst.BSTRender;
import com.tencent.portfolio.graphics.bst.BstDataConstant;
import com.tencent.portfolio.graphics.bst.VerticalBstSettingEntryDataCache;
import com.tencent.portfolio.graphics.bst.VerticalBstTouchDataCache;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GFundLineItem;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GMinutePoint;
import com.tencent.portfolio.graphics.historyminute.VerticalHistoryMinuteEntryCache;
import com.tencent.portfolio.graphics.indicator.CommonPairs;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.indicator.MinuteIndicatorGraphUtils;
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus;
import com.tencent.portfolio.graphics.paint.tools.TabTransformTool;
import com.tencent.portfolio.graphics.pankou.widget.GraphicWidgetConstant;
import com.tencent.portfolio.graphics.sectionstatistics.graph.touch.entry.VerticalSectionZdfEntryData;
import com.tencent.portfolio.graphics.touch.VerticalFinanchTouchDataCache;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.graphics.vertical.common.KLineGraphics;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.graphics.view.minutehistory.HistoryMinuteUtil;
import com.tencent.portfolio.graphics.view.utils.GraphUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.request.datafetcher.BSTDataFetcher;
import com.tencent.portfolio.utils.ReflectHelper;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.svgcanvas.IndicatorSvgCanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Colours, text sizes, paddings, gestureCallback, accessibilityHelper and selectedIndex come from
 * the base class, and the touch position lives in graphTouch. This class adds three icon views and
 * a klineHelper that draws the candlestick title bar.
 */
public class VerticalGraphTouchHelper extends BaseVerticalGraphTouchHelper {
    /**
     * Icon inside the date box under the crosshair. drawKlineTouch lays it out and makes it
     * VISIBLE only when the touched day has history-minute data, and sets it INVISIBLE otherwise.
     */
    IconfontTextView iconHistory;
    /**
     * Same icon for the date box at the right end of the row-0 indicator line. Its text colour
     * follows rightDateTextColor rather than white.
     */
    IconfontTextView iconHistoryRight;
    /**
     * Handed to drawEventLabel for the big-event label. It is hidden through
     * makeSureIconFontViewInvisible whenever the touched bar has no big-event title or big events
     * are disabled.
     */
    IconfontTextView iconBigEvent;
    /**
     * Draws the candlestick title bar at the end of drawKlineTouch and drawCompactKlineTouch. It
     * shares this helper's paint, so it also changes the paint's size and colour.
     */
    VerticalGraphTouchKlineHelper klineHelper;

    /**
     * The icon views are created with graphTouch's context and added as its children, so they take
     * part in measuring and can be laid out. The touch methods later position each one with
     * layout() and paint it by translating the canvas. klineHelper receives the same Paint
     * instance.
     */
    VerticalGraphTouchHelper(VerticalGraphTouch graphTouch, Paint paint) {
        super(graphTouch, paint);
        iconHistory = new IconfontTextView(graphTouch.getContext());
        iconHistoryRight = new IconfontTextView(graphTouch.getContext());
        iconBigEvent = new IconfontTextView(graphTouch.getContext());

        initIconView(iconHistory);
        initIconView(iconHistoryRight);
        initIconView(iconBigEvent);

        graphTouch.addView(iconHistory);
        graphTouch.addView(iconHistoryRight);
        graphTouch.addView(iconBigEvent);
        klineHelper = new VerticalGraphTouchKlineHelper(graphTouch, paint);
    }

    /**
     * Every icon gets the same R.string.indicator glyph at text size 7, centred vertically with
     * font padding turned off. drawKlineTouch centres each icon in its date box using the measured
     * height, so this padding setting affects where the glyph lands.
     */
    private void initIconView(IconfontTextView iconfontTextView) {
        iconfontTextView.setText(R.string.indicator);
        iconfontTextView.setGravity(Gravity.CENTER_VERTICAL);
        iconfontTextView.setIncludeFontPadding(false);
        iconfontTextView.setTextSize(7);
    }

    /**
     * Minute-chart touch overlay, in this order. First posX is clamped into the padded plot and
     * onto the last real point, then turned into touchDataIndex. Next come the indicator row, the
     * vertical line with its date box, the price and percent labels or an indicator value label,
     * the horizontal line and the BST label. Callbacks are notified, and finally the title bar is
     * painted over the top mainGraphHeight pixels. stockUnit is appended to the volume only when
     * isAddStock is true.
     */
    void drawMinuteTouch(Canvas canvas, String stockUnit, boolean isAddStock) {
        int mainGraphHeight = gestureCallback.getMainGraphHeight();
        // 设置画笔样式
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(percentTextSize);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(1.0f);
        // 获取绘图区域数据
        Rect[] mRectArray = gestureCallback.getIndicatorRects();
        int graphType = gestureCallback.getGraphType();
        // A copy is taken because its left edge is shifted by leftPadding below, and the
        // callback's own rectangle must stay as it is.
        Rect mPlotRect = new Rect(gestureCallback.getPlotRect());
        Rect mVolumeRect = mRectArray[0];
        // 获取坐标值
        int tickDigit = gestureCallback.getTickDigit();
        float gridTopValue = gestureCallback.getGridTopValue();
        float gridBottomValue = gestureCallback.getGridBottomValue();
        float gridTopPercent = gestureCallback.getGridTopPercent();
        float gridBottomPercent = gestureCallback.getGridBottomPercent();

        // Any other data type, including null, ends the pass before anything is drawn.
        if (!(gestureCallback.getGraphData() instanceof GMinuteData)) {
            return;
        }
        GMinuteData mGraphData = (GMinuteData) gestureCallback.getGraphData();
        if (mGraphData == null) return;
        Rect mainGraphRect = gestureCallback.getMainGraphRect();
        if (mainGraphRect == null) return;

        // The accessibility region covers the title-bar strip from y 0 to mainGraphHeight, across
        // the main graph's width.
        if (mainGraphHeight > 0) {
            accessibilityHelper.addRegion(new
                    RectF(mainGraphRect.left, 0, mainGraphRect.right, mainGraphHeight), "绘图区touch数据");
        }
        // rawLeft keeps the unpadded plot edge. The left price label and the horizontal line start
        // from it, even though posX is clamped to the padded edge.
        float rawLeft = mPlotRect.left;
        // When leftPadding is valid, the first point sits leftPadding.width pixels inside the
        // plot. posX clamping, eachLen and the index maths below all use this shifted left edge.
        if (mGraphData.leftPadding.isValid()) {
            mPlotRect.left = (int) (mPlotRect.left + mGraphData.leftPadding.width);
        }

        if (this.graphTouch.getmPosX() < mPlotRect.left) {
            this.graphTouch.setmPosX(mPlotRect.left);
        }

        if (this.graphTouch.getmPosX() > mPlotRect.right) {
            this.graphTouch.setmPosX(mPlotRect.right);
        }
        int mGraphDataPtTimeLength = mGraphData.timeLength;
        int mGraphDataPtCount = mGraphData.pointCount;

        // Points sit at both ends of the plot, so timeLength slots give timeLength - 1 gaps.
        // Example: width 240 and timeLength 241 give eachLen 1.0. If only 121 points exist yet,
        // maxWidth becomes left + 120, so a touch past the last real point is pulled back onto it.
        float eachLen = mPlotRect.width() / (float) (mGraphDataPtTimeLength - 1);
        float maxWidth = mPlotRect.right;
        if (mGraphDataPtTimeLength > mGraphDataPtCount) {
            maxWidth = mPlotRect.left + (mGraphDataPtCount - 1) * eachLen;
        }

        if (this.graphTouch.getmPosX() > maxWidth) {
            this.graphTouch.setmPosX(maxWidth);
        }
        // Truncation after adding 0.1 of a step. With eachLen 2, an offset of 7.9 gives 3.95 + 0.1
        // = 4.05, which is index 4, while 7.7 gives 3.95, which is index 3. The three clamps then
        // keep the index below timeLength and pointCount and not below zero.
        int rawTouchDataIndex = (int) ((this.graphTouch.getmPosX() - mPlotRect.left) / eachLen + 0.1f);
        int touchDataIndex = rawTouchDataIndex >= mGraphDataPtTimeLength ? mGraphDataPtTimeLength - 1 : rawTouchDataIndex;
        touchDataIndex = touchDataIndex >= mGraphDataPtCount ? mGraphDataPtCount - 1 : touchDataIndex;
        touchDataIndex = touchDataIndex < 0 ? 0 : touchDataIndex;

        if (mainGraphHeight > 0) {
            // Only minute types that carry an indicator get this row, and only with a title bar.
            // Layout type 1 is used when the stock shows a pankou view, otherwise type 2. The
            // scale proxy is measured with that type against the graph view's current width and
            // height.
            if (StockGraphType.isMinuteType(graphType) && !StockGraphType.isMinuteWithoutIndicator(graphType)) {
                int mainIndicatorType = GraphUtil.minuteGraphHasPankouView(gestureCallback.getStockData()) ? 1 : 2;
                VerticalGraphView graphView = (VerticalGraphView) gestureCallback.getGraphView();
                ScaleProxyVirtical scaleProxy = new ScaleProxyVirtical();
                scaleProxy.setEtf(mGraphData.stockData.isETF());
                scaleProxy.setMinuteTitleShown(mainGraphHeight > 0 && mGraphData.getDataType() == 0);
                scaleProxy.measure(mainIndicatorType, (float) graphView.getWidth(), (float) graphView.getHeight());
                drawMinuteIndicatorRow(canvas, paint, mGraphData, touchDataIndex, mainIndicatorType, 1, scaleProxy);

                // Extra ETF information is drawn only for the MINUTE graph type in the FENGJI
                // market when the stock is an ETF. Scale rect (1, 11) is moved down by
                // mainGraphHeight and inset by one pixel at top and bottom before drawing.
                if (StockGraphType.GraphType.getGraphType(gestureCallback.getGraphType()) == StockGraphType.GraphType.MINUTE &&
                        StockGraphType.Market.getMarket(gestureCallback.getGraphType()) == StockGraphType.Market.FENGJI
                        && mGraphData.stockData.isETF()) {
                    RectF rectf = scaleProxy.getScaleRect(1, 11);
                    rectf.top += mainGraphHeight + 1;
                    rectf.bottom += mainGraphHeight - 1;
                    GraphicHelper.drawEtfInfo(canvas, paint, rectf, mGraphData, true, true, touchDataIndex);
                }
            }
        }

        // 触摸点对应的时间，格式为 HH:mm；没有对应数据时为空
        boolean hasDateTime = mGraphData.points != null && mGraphData.points.length > 0
                && touchDataIndex < mGraphData.points.length;
        String dateTimeStr = "";
        if (hasDateTime) {
            dateTimeStr = String.format("%02d:%02d", mGraphData.points[touchDataIndex].hour,
                    mGraphData.points[touchDataIndex].minute);
        }

        /***************************
         * 画主图的十字交叉轴
         ***************************/
        if (mainGraphHeight > 0) {
            // With a title bar, no date box is drawn under the plot, because the time appears in
            // the title instead. The vertical line then spans mainGraphRect in one stroke.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(touchLineColor);
            canvas.drawLine(this.graphTouch.getmPosX(), mainGraphRect.top + mainGraphHeight,
                    this.graphTouch.getmPosX(), mainGraphRect.bottom + mainGraphHeight, paint);
        } else {
            // 坐标下方的日期
            paint.setTextSize(textSize10);
            // The box is the text plus padding4Dip on each side, centred on posX. Example: a 30 px
            // time and 4 px padding give 38 px, so posX 100 gives a box from 81 to 119.
            float dateWidth = paint.measureText(dateTimeStr);
            float dateHMargin = padding4Dip;
            float dateRectWidth = dateHMargin + dateWidth + dateHMargin;

            float dateTimeL = this.graphTouch.getmPosX() - dateRectWidth / 2.0f;
            float dateTimeR = dateTimeL + dateRectWidth;
            // 限定范围，根据左右范围修改
            if (dateTimeL < mPlotRect.left) {
                // The width is re-added as an int, so a box shifted against an edge can be up to
                // one pixel narrower than the centred one.
                dateTimeL = mPlotRect.left;
                dateTimeR = (int) dateRectWidth + dateTimeL;
            }

            if (dateTimeR > mPlotRect.right) {
                dateTimeR = mPlotRect.right;
                dateTimeL = dateTimeR - (int) dateRectWidth;
            }

            // The box fills the gap between the plot bottom and the top of the first indicator
            // rect, both offset by mainGraphHeight.
            RectF dateTimeRect = new RectF(dateTimeL, mPlotRect.bottom + mainGraphHeight, dateTimeR, mVolumeRect.top + mainGraphHeight);
            accessibilityHelper.addText(dateTimeRect, dateTimeStr);
            // 绘制
            GraphicHelper.drawTextBox(canvas, paint, touchDateBgColor, touchDateBgBorderColor
                    , touchDateColor, dateTimeRect, paint.getTextSize(), -1, dateTimeStr);

            // 十字交叉线：日期以上部分 和 日期以下部分单独绘制
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(touchLineColor);

            canvas.drawLine((int) this.graphTouch.getmPosX(), mPlotRect.top + mainGraphHeight,
                    (int) this.graphTouch.getmPosX(), dateTimeRect.top, paint);
            canvas.drawLine((int) this.graphTouch.getmPosX(), dateTimeRect.bottom,
                    (int) this.graphTouch.getmPosX(), mainGraphRect.bottom + mainGraphHeight, paint);

        }
        // One-element arrays act as out-parameters. Label drawers store the left label width,
        // right label width and label height, so the horizontal line can stop at the labels'
        // edges.
        float[] leftWidth = new float[1];
        float[] rightWidth = new float[1];
        float[] labelHeight = new float[1];
        // 填充价格
        if (mVolumeRect != null) {
            // posY is clamped between the plot top and the bottom of the first indicator rect, in
            // canvas coordinates.
            if (this.graphTouch.getmPosY() < mPlotRect.top + mainGraphHeight) {
                this.graphTouch.setmPosY(mPlotRect.top + mainGraphHeight);
            }

            if (this.graphTouch.getmPosY() > mVolumeRect.bottom + mainGraphHeight) {
                this.graphTouch.setmPosY(mVolumeRect.bottom + mainGraphHeight);
            }
            // 上下各预留 1/40 的高度
            float expandHeight = (mPlotRect.bottom - mPlotRect.top) / 40.0F;
            float rectHeight = mPlotRect.height();
            float reservedHeight = expandHeight * 2.0F;
            // The grid top and bottom values sit expandHeight inside the plot, so the plot edges
            // read values extrapolated at the same rate. Example: height 400 gives expandHeight
            // 10. A grid of 11 to 9 gives valueExpand 2 / 380 * 10 ≈ 0.0526, so the edges read
            // about 11.053 and 8.947. A touch 10 px below the plot top reads 11.053 - 2.105 * 10 /
            // 400 ≈ 11.0, which is the grid top.
            float valueExpand = (gridTopValue - gridBottomValue) / (rectHeight - reservedHeight) * expandHeight;
            float expandedTopValue = gridTopValue + valueExpand;
            float expandedBottomValue = gridBottomValue - valueExpand;
            // The percent axis gets the same expansion, so the left and right labels describe the
            // same height.
            float percentExpand = expandHeight * ((gridTopPercent - gridBottomPercent) / (mPlotRect.height() - reservedHeight));
            float expandedTopPercent = gridTopPercent + percentExpand;
            float expandedBottomPercent = gridBottomPercent - percentExpand;
            // Inside the price plot, the left label shows the price and the right label the change
            // percent, both at the touch height. Below the first indicator rect's top, an
            // indicator value label is drawn instead. A posY in the gap between the two gets
            // neither.
            if (this.graphTouch.getmPosY() < mPlotRect.bottom + mainGraphHeight) {

                // Linear map from the touch height to the value, measured from the plot top over
                // the full plot height using the expanded range.
                String priceStr = formatValue(tickDigit,
                        expandedTopValue - (expandedTopValue - expandedBottomValue)
                                * (this.graphTouch.getmPosY() - mainGraphHeight - mPlotRect.top) / mPlotRect.height());

                // 计算矩形的高宽
                float mTouchPriceRectT = paint.ascent();
                float mTouchPriceRectB = paint.descent();

                leftWidth[0] = paint.measureText(priceStr) + GraphicWidgetConstant.textPaddingH * 2;
                labelHeight[0] = mTouchPriceRectB - mTouchPriceRectT + GraphicWidgetConstant.textPaddingV * 2;

                // The label is centred on posY but pushed down so it never starts above the plot
                // top. Its bottom can still pass the plot bottom.
                float startY = this.graphTouch.getmPosY() - labelHeight[0] / 2;
                // 避免价格画到顶部之上
                if (startY < mPlotRect.top + mainGraphHeight) {
                    startY = mPlotRect.top + mainGraphHeight;
                }
                float endY = startY + labelHeight[0];

                // The left label starts at rawLeft. Its width goes into leftWidth so the
                // horizontal line begins after it.
                float endX = leftWidth[0] + rawLeft;
                float beginX = rawLeft;

                RectF priceStrLeftRectF = new RectF(beginX, startY, endX, endY);
                accessibilityHelper.addText(priceStrLeftRectF, priceStr);
                GraphicHelper.drawTextBox(canvas, paint, touchPriceBorderColor, touchPriceBgColor,
                        touchPriceColor, priceStrLeftRectF, paint.getTextSize(), -1, priceStr);

                // 幅度
                String percentStr1 = String.format("%.2f%%",
                        expandedTopPercent - (expandedTopPercent - expandedBottomPercent)
                                * (this.graphTouch.getmPosY() - mainGraphHeight - mPlotRect.top) / mPlotRect.height());

                rightWidth[0] = paint.measureText(percentStr1) + GraphicWidgetConstant.textPaddingH * 2;
                // The right label ends at the plot's right edge, and its start is truncated to an
                // int. Its width goes into rightWidth.
                endX = mPlotRect.right;
                beginX = (int) (endX - rightWidth[0]);
                RectF percentStrRightRectF = new RectF(beginX, startY, endX, endY);
                accessibilityHelper.addText(percentStrRightRectF, percentStr1);
                GraphicHelper.drawTextBox(canvas, paint, touchPriceBorderColor, touchPriceBgColor,
                        touchPriceColor, percentStrRightRectF, paint.getTextSize(), -1, percentStr1);
            } else if (this.graphTouch.getmPosY() > mVolumeRect.top + mainGraphHeight) {
                // Indicator type 1 is passed. The label drawer leaves only one of leftWidth and
                // rightWidth non-zero, depending on which half posX is in.
                drawMinuteIndicatorValue(canvas, mGraphData, mainGraphHeight, mVolumeRect, 1, leftWidth, rightWidth, labelHeight);
            }

        }

        // The horizontal line is skipped in the gap between the plot and the first indicator rect.
        // Elsewhere it runs from rawLeft plus the left label width to the plot right minus the
        // right label width.
        if (this.graphTouch.getmPosY() < mPlotRect.bottom + mainGraphHeight ||
                this.graphTouch.getmPosY() > mVolumeRect.top + mainGraphHeight) {
            float leftX = leftWidth[0] + rawLeft;
            float rightX = mPlotRect.right - rightWidth[0];
            paint.setColor(touchLineColor);
            canvas.drawLine(leftX, this.graphTouch.getmPosY(), rightX, this.graphTouch.getmPosY(), paint);
        }

        // 当前触摸点的 BST 信息
        drawMinuteBst(canvas, paint, mGraphData, touchDataIndex);

        // Callbacks are told on every pass, even when the index has not changed. drawKlineTouch,
        // by contrast, notifies only when the bar changes.
        if (gestureCallback != null) {
            for (VerticalTouchDataCallback dataCallback : dataCallbacks) {
                dataCallback.currentTouchedItem(mGraphData, touchDataIndex, gestureCallback.getGraphType());
            }
        }

        /* 主图标题栏 */
        if (mainGraphHeight > 0) {
            // The whole title strip is filled with graphBgColor first, so the title text does not
            // mix with anything drawn there earlier in this pass.
            Rect mainGraphRect2 = new Rect(0, 0, this.graphTouch.getWidth(),
                    mainGraphHeight);
            //提前绘制空白背景
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(graphBgColor);
            canvas.drawRect(mainGraphRect2, paint);

            float volumeTextSize = textSize12;
            paint.setTextSize(textSize12);
            paint.setColor(heavyGrayColor);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The baseline vertically centres the font box: topOffset is half the spare height,
            // and the baseline sits fontMetrics.bottom above the box's lower edge. Example: bar
            // height 40, font height 16 and bottom 3 give topOffset 12 and baseline 40 - 12 - 3 =
            // 25.
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            float topOffset = (mainGraphHeight - fontHeight) / 2.0F;
            float baseLineY = mainGraphHeight - topOffset - fontMetrics.bottom;

            //绘制头部时间
            if (hasDateTime) {
                canvas.drawText(dateTimeStr, 20, baseLineY, paint);
            }
            // upDown is +1, -1 or 0 from comparing the touched price with preClose. It stays 0
            // without a time, and it is passed to setUpDownColor before each value.
            int upDown = 0;
            if (hasDateTime) {
                if (mGraphData.points[touchDataIndex].price > mGraphData.preClose) {
                    upDown = 1;
                } else if (mGraphData.points[touchDataIndex].price < mGraphData.preClose) {
                    upDown = -1;
                }
            }
            paint.setColor(lightGrayColor);
            // Title columns are perW = width / 4.7 apart, with labels at 0.7, 1.7, 2.7 and 3.7
            // perW. Example: width 470 gives perW 100 and labels at x 70, 170, 270 and 370. Each
            // value starts 20 px after its label and must end 10 px before the next label.
            int perW = (int) (this.graphTouch.getWidth() / 4.7F);
            double perWidth = perW;
            canvas.drawText("价", (int) (0.7 * perWidth), baseLineY, paint);
            setUpDownColor(paint, upDown);
            if (hasDateTime) {
                String touchPriceStr = formatValue(tickDigit, mGraphData.points[touchDataIndex].price);
                float xPoint = perW * 0.7F + paint.measureText("价") + 20;
                // Shrinks the text by 2 until the price fits before the next column. textSize12 is
                // set again before the next label, so the shrink affects this value only.
                while (paint.measureText(touchPriceStr) + xPoint + 10 > perWidth * 1.7) {
                    float textSize = paint.getTextSize();
                    paint.setTextSize(textSize - 2);
                }
                canvas.drawText(touchPriceStr, xPoint, baseLineY, paint);
            }
            paint.setTextSize(textSize12);
            paint.setColor(lightGrayColor);
            canvas.drawText("幅", (int) (perWidth * 1.7), baseLineY, paint);
            setUpDownColor(paint, upDown);
            if (hasDateTime) {
                // Positive values get a leading '+'. Negative ones keep the minus sign from
                // formatting, and zero gets no sign.
                String percentTouchStr = String.format("%.02f%%", mGraphData.points[touchDataIndex].changePercent);
                if (mGraphData.points[touchDataIndex].changePercent > 0) {
                    percentTouchStr = "+" + percentTouchStr;
                }
                float xPoint = perW * 1.7F + paint.measureText("幅") + 20;
                while (paint.measureText(percentTouchStr) + xPoint + 10 > perWidth * 2.7) {
                    float textSize = paint.getTextSize();
                    paint.setTextSize(textSize - 2);
                }
                canvas.drawText(percentTouchStr, xPoint, baseLineY, paint);
            }
            paint.setTextSize(textSize12);
            paint.setColor(lightGrayColor);
            canvas.drawText("额", (int) (2.7 * perWidth), baseLineY, paint);
            setUpDownColor(paint, upDown);
            if (hasDateTime) {
                // The change amount is formatted with tickDigit like the price. It gets '+' only
                // when it is above zero.
                String changeTouchStr = formatValue(tickDigit, mGraphData.points[touchDataIndex].price - mGraphData.preClose);
                if (mGraphData.points[touchDataIndex].price - mGraphData.preClose > 0) {
                    changeTouchStr = "+" + changeTouchStr;
                }
                float xPoint = perW * 2.7F + paint.measureText("额") + 20;
                while (paint.measureText(changeTouchStr) + xPoint + 10 > perWidth * 3.7) {
                    float textSize = paint.getTextSize();
                    paint.setTextSize(textSize - 2);
                }
                canvas.drawText(changeTouchStr, xPoint, baseLineY, paint);
            }
            paint.setTextSize(textSize12);
            paint.setColor(lightGrayColor);

            if (shouldShowVolume(gestureCallback.getStockData())) {
                String xStr = "量";
                float touchVolume = 0;
                SpannableString spanText = null;
                if (hasDateTime) {
                    touchVolume = mGraphData.points[touchDataIndex].volume;
                    // For stocks where isHSGP_A_KCB or isHSGP_A_CYB holds, the label becomes '量固'
                    // from 15:06 on and '量竞' before that. Its second character is drawn at half
                    // size through AntiRelativeSizeSpan.
                    if (gestureCallback.getStockData().isHSGP_A_KCB() || gestureCallback.getStockData().isHSGP_A_CYB()) {
                        xStr = (mGraphData.points[touchDataIndex].hour == 15 && mGraphData.points[touchDataIndex].minute >= 6) ? "量固" : "量竞";
                        // 第二个字缩小显示
                        spanText = new SpannableString(xStr);
                        spanText.setSpan(new AntiRelativeSizeSpan(0.5F), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                paint.setColor(lightGrayColor);
                if (null == spanText) {
                    canvas.drawText("量", (int) (perWidth * 3.7), baseLineY, paint);
                } else {
                    // The spanned label is drawn with a StaticLayout as wide as the plain text,
                    // without extra padding. The translation puts the layout's first baseline at
                    // topOffset - top, which equals baseLineY because mainGraphHeight = 2 *
                    // topOffset + bottom - top.
                    TextPaint textPaint = new TextPaint(paint);
                    int measureText = (int) paint.measureText(xStr);
                    StaticLayout layout = new StaticLayout(spanText, textPaint, measureText, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, false);
                    canvas.save();
                    canvas.translate((int) (perW * 3.7F), fontMetrics.ascent + topOffset - fontMetrics.top);
                    layout.draw(canvas);
                    canvas.restore();
                }

                paint.setColor(heavyGrayColor);
                // Without an added stock, a zero volume shows as '--'. With one, stockUnit is
                // appended and a zero is kept.
                String volStr = formatVolume(touchVolume);
                if (!isAddStock) {
                    if (volStr.equals("0")) {
                        volStr = "--";
                    }
                } else {
                    volStr += stockUnit;
                }
                // The volume may use perW minus the label width minus 30 px, and the text shrinks
                // 1 px at a time until it fits. Example: perW 100 and a 24 px label leave 46 px.
                // The value is drawn 20 px after the label.
                float vlaueWidth = paint.measureText(xStr);
                float maxVolumeWidth = perW - vlaueWidth - 30;
                while (paint.measureText(volStr) > maxVolumeWidth) {
                    volumeTextSize -= 1;
                    paint.setTextSize(volumeTextSize);
                }

                canvas.drawText(volStr, (int) (perWidth * 3.7) + vlaueWidth + 20, baseLineY, paint);
            }
        }
    }

    /**
     * Draws the BST label for the touched minute point and records its rectangle, stock, yyyyMMdd
     * date and touch type in VerticalBstTouchDataCache. Every path that draws no label sets
     * dataValid to false, so a stale rectangle is not left marked valid.
     */
    private void drawMinuteBst(Canvas canvas, Paint paint, GMinuteData mGraphData, int touchDataIndex) {

        int mainGraphHeight = gestureCallback.getMainGraphHeight();
        Rect mainGraphRect = new Rect(gestureCallback.getPlotRect());

        // The BST map is looked up by stock code with key 35. Its lists are keyed by
        // GraphicHelper.getDateTimeKey of the touched point.
        Map<String, List<BSTBean>> bstMap = (Map<String, List<BSTBean>>) GGraphDataRegister.lookup(mGraphData.stockData.mStockCode, 35);
        List<BSTBean> bstList = null;
        if (bstMap != null && touchDataIndex < mGraphData.points.length) {
            String currDateTimeStr = GraphicHelper.getDateTimeKey(mGraphData.points[touchDataIndex]);
            bstList = bstMap.get(currDateTimeStr);
        }

        // The class lock guards the static cache fields, which drawKlineTouch also writes.
        synchronized (VerticalBstTouchDataCache.class) {
            if (bstList != null && !bstList.isEmpty() && StockPageRunningStatus.getInstance().getBstSwitch() == 1
                    && BSTDataFetcher.isBstSupported(mGraphData.stockData) && touchDataIndex < mGraphData.points.length) {
                //判断当前touch点所在那一天的起始下标
                int sumNum = 0;
                // Finds the first index of the day that holds touchDataIndex. Example:
                // dayPointCounts {241, 241} and index 300 give a sum of 241 after day 0 and 482
                // after day 1. Since 482 > 300, 241 is subtracted back and sumNum = 241. An index
                // past every day leaves sumNum at the total.
                for (int i = 0; i < mGraphData.dayPointCounts.length; i++) {
                    sumNum += mGraphData.dayPointCounts[i];
                    if (touchDataIndex < sumNum) {
                        sumNum -= mGraphData.dayPointCounts[i];
                        break;
                    }
                }

                // containsBst also looks back over minutes skipped since the previous point, so a
                // BST matched inside such a gap shows on the next drawn point.
                if (containsBst(mGraphData, touchDataIndex, sumNum, bstList)) {
                    paint.setTextSize(textSize11);
                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    float fontHeight = Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);
                    float horPadding = GraphicWidgetConstant.labelPaddingH;
                    float verPadding = GraphicWidgetConstant.labelPaddingV;
                    float bstLabelPadding = GraphicWidgetConstant.labelPadding;
                    RectF bstRect = new RectF();
                    String bstStr = BSTRender.getMinuteLabelText();
                    // layoutLabelRect fills bstRect around posX and returns true when the text
                    // needs a second line. In that case the bottom is extended by 1.2 font
                    // heights.
                    boolean isTwoLine = layoutLabelRect(this.graphTouch.getmPosX(), mainGraphRect,
                            bstRect, 0, mainGraphHeight, horPadding, verPadding, fontHeight, bstStr, null);
                    bstRect.bottom += isTwoLine ? fontHeight * 1.2 : 0;

                    GraphicHelper.drawLabelBackground(canvas, paint, BSTRender.getMinuteLabelBgColor(),
                            BSTRender.getMinuteLabelBorderColor(), bstRect, bstLabelPadding);

                    paint.setStyle(Paint.Style.FILL);
                    // The text is drawn once, with its baseline verPadding plus the descent above
                    // the box bottom.
                    float textY = bstRect.bottom - verPadding - paint.descent();
                    paint.setColor(BSTRender.getMinuteLabelTextColor());
                    canvas.drawText(bstStr, bstRect.left + horPadding, textY, paint);

                    String touchBstType = null;
                    //点击上报
                    String eventId = null;
                    // Data types 0, 2 and 1 map to touch types 'minute', '5day' and
                    // 'history_minute'. Any other type leaves touchType and eventId null, so no
                    // report is sent.
                    if (mGraphData.getDataType() == 0) {
                        touchBstType = "minute";
                        eventId = "hq.gegu_xiangqingye.minute_bst_touch";
                    } else if (mGraphData.getDataType() == 2) {
                        touchBstType = "5day";
                        eventId = "hq.gegu_xiangqingye.5day_bst_touch";
                    } else if (mGraphData.getDataType() == 1) {
                        touchBstType = "history_minute";
                        eventId = "hq.gegu_xiangqingye.history_minute_bst_touch";
                    }
                    // The report fires only when the cache was not already valid. dataValid is set
                    // true right after and cleared by any pass without a label, so the report
                    // marks each move onto a BST point.
                    if (!VerticalBstTouchDataCache.dataValid && !TextUtils.isEmpty(eventId)) {
                        MDMG.getBossReportComponent().reportEvent(eventId, "stockid", mGraphData.stockData.getStockCodeStr());
                    }

                    VerticalBstTouchDataCache.dataValid = true;
                    VerticalBstTouchDataCache.rectF.set(bstRect.left, bstRect.top, bstRect.right, bstRect.bottom);
                    VerticalBstTouchDataCache.stockData = mGraphData.stockData;
                    // The date is the touched point's year, month and day as eight digits,
                    // formatted with the default locale.
                    VerticalBstTouchDataCache.dateStr = String.format(Locale.getDefault(), "%04d%02d%02d",
                            mGraphData.points[touchDataIndex].year, mGraphData.points[touchDataIndex].month,
                            mGraphData.points[touchDataIndex].day);
                    VerticalBstTouchDataCache.touchType = touchBstType;
                } else {
                    VerticalBstTouchDataCache.dataValid = false;
                }
            } else {
                VerticalBstTouchDataCache.dataValid = false;
            }
        }
    }

    /**
     * Returns true when any bean's matchedTime equals one of the HH:mm strings built from the
     * search minutes. At the day's first point (touchDataIndex == sumNum), only the current minute
     * is tried, which also avoids reading index - 1. Otherwise the minute values run from the
     * current point's value down to one above the previous point's. Example: values 781 and 690
     * give 91 candidates, 781 down to 691. A null or empty list returns false.
     */
    private static boolean containsBst(GMinuteData mGraphData, int touchDataIndex, int sumNum,
                                       List<BSTBean> matchBstList) {
        // 从当前点的时间到前一个点的时间，逐分钟查找是否存在匹配的BST点
        boolean containsBST = false;
        if (null == matchBstList || matchBstList.isEmpty())
            return containsBST;

        int currMinute = GraphicHelper.toMinuteOfDay(mGraphData.points[touchDataIndex].hour, mGraphData.points[touchDataIndex].minute);
        int endMinute = touchDataIndex == sumNum
                ? currMinute
                : GraphicHelper.toMinuteOfDay(mGraphData.points[touchDataIndex - 1].hour, mGraphData.points[touchDataIndex - 1].minute);

        int searchMinute = currMinute;
        while ((touchDataIndex == sumNum && searchMinute == currMinute) || searchMinute > endMinute) {
            String hourMinute = String.format(Locale.getDefault(), "%02d:%02d", GraphicHelper.hourOf(searchMinute), GraphicHelper.minuteOf(searchMinute));
            for (BSTBean bstBean : matchBstList) {
                if (hourMinute.equals(bstBean.matchedTime)) {
                    return true;
                }
            }

            searchMinute--;
        }

        return containsBST;
    }

    /**
     * 绘制 副图 的 指标 的 数值 显示
     *
     * @param canvas          画布
     * @param mLastStr        指标的显示文字
     * @param mainGraphHeight 主图标题栏高度
     * @param mVolumeRect     副图的位置
     * @param mIndexType      副图指标类型
     * @param leftWidth       左侧显示的宽度
     * @param rightWidth      右侧显示的宽度
     * @param mTouchPriceRect 覆盖矩形的高度
     */
    private void drawIndicatorValueLabel(Canvas canvas, String mLastStr, int mainGraphHeight,
                                         Rect mVolumeRect, int mIndexType,
                                         float leftWidth[], float rightWidth[], float mTouchPriceRect[]) {
        // The label is the text plus two horizontal paddings wide, and the font box plus two
        // vertical paddings high. It is centred on posY. If that pushes it below the indicator
        // rect, it is moved up to end at the rect bottom; its top is not adjusted.
        float mTouchPriceRectT = paint.ascent();
        float mTouchPriceRectB = paint.descent();

        leftWidth[0] = paint.measureText(mLastStr) + GraphicWidgetConstant.textPaddingH * 2;
        rightWidth[0] = leftWidth[0];
        mTouchPriceRect[0] = mTouchPriceRectB - mTouchPriceRectT + GraphicWidgetConstant.textPaddingV * 2;

        int startY = (int) (this.graphTouch.getmPosY() - mTouchPriceRect[0] / 2);
        int endY = (int) (this.graphTouch.getmPosY() + mTouchPriceRect[0] / 2);
        int startX = mVolumeRect.left;
        int endX = (int) (startX + leftWidth[0]);

        // 避免画到底部之下
        if (endY > mVolumeRect.bottom + mainGraphHeight) {
            int bottomY = mainGraphHeight + mVolumeRect.bottom;
            startY = bottomY - (endY - startY);
            endY = bottomY;
        }

        // A touch in the left half puts the label at the rect's right edge and sets leftWidth to
        // 0. In the right half it stays at the left edge and rightWidth is set to 0, so the
        // caller's cross line stops only at the label's side.
        if (this.graphTouch.getmPosX() < (mVolumeRect.left + mVolumeRect.right) / 2.0F) {
            endX = mVolumeRect.right;
            startX = (int) (endX - leftWidth[0]);
            leftWidth[0] = 0;
        } else {
            rightWidth[0] = 0;
        }

        RectF volStrLeftRectF = new RectF(startX, startY, endX, endY);
        accessibilityHelper.addText(volStrLeftRectF, mLastStr);
        GraphicHelper.drawTextBox(canvas, paint, touchPriceBorderColor, touchPriceBgColor,
                touchPriceColor, volStrLeftRectF, paint.getTextSize(), -1, mLastStr);

    }

    /**
     * The text comes from MinuteIndicatorGraphUtils for the current touch height and indicator
     * type, then goes to the shared label drawer.
     */
    private void drawMinuteIndicatorValue(Canvas canvas, GMinuteData mGraphData,
                                          int mainGraphHeight, Rect mVolumeRect, int mIndexType,
                                          float leftWidth[], float rightWidth[], float mTouchPriceRect[]) {
        String mLastStr = MinuteIndicatorGraphUtils.getIndicatorShowText(mIndexType, mGraphData, mVolumeRect, this.graphTouch.getmPosY(), mainGraphHeight, gestureCallback);
        drawIndicatorValueLabel(canvas, mLastStr, mainGraphHeight, mVolumeRect, mIndexType, leftWidth, rightWidth, mTouchPriceRect);
    }

    private void drawKlineIndicatorValue(Canvas canvas, GKlinesData mGraphData,
                                         Rect gridRect, Rect volumeRect,
                                         int mIndexType,
                                         float leftWidth[], float rightWidth[], float mTouchPriceRect[]) {
        // mainGraphHeight comes from graphTouch.mainTitleHeight here, not from gestureCallback as
        // in the other drawers.
        int mainGraphHeight = this.graphTouch.mainTitleHeight;
        String indicatorStr = IndicatorGraphUtils.getIndicatorShowText(mIndexType, mGraphData, volumeRect, this.graphTouch.getmPosY(), mainGraphHeight, gestureCallback);
        drawIndicatorValueLabel(canvas, indicatorStr, mainGraphHeight, volumeRect, mIndexType, leftWidth, rightWidth, mTouchPriceRect);
    }

    /**
     * Adds '+' only for positive values and formats to two decimals in the default locale.
     * Example: 3.456 gives '+3.46%', -1.2 gives '-1.20%', and 0 gives '0.00%'.
     */
    private String formatPercent(double value) {
        StringBuffer resultString = new StringBuffer();
        if (value > 0) {
            resultString.append("+");
        }
        resultString.append(String.format(Locale.getDefault(), "%.2f%%", value));
        return resultString.toString();
    }

    /**
     * Lays out a label through layoutLabelRectByWidth using the stacked height labelHeight[0] and
     * lastOffset, then adds its height to labelHeight[0] so the next label stacks below. It draws
     * the tip in grey, the percent in a colour chosen by its sign, and the icon when enabled.
     * mTouchSubRect is the caller's shared label rect and is overwritten. Returns at once when
     * gestureCallback is null.
     */
    private void drawSectionZdfLabel(Canvas mCanvas, Rect mainGraphRect, RectF mTouchSubRect, float[] labelHeight, float lastOffset, float horizontalPadding, float verticalPadding, float fontHeight, float labelPadding, double percent, boolean showBottomInfo, int startIdx, int endIdx) {
        if (null == gestureCallback)
            return;

        boolean shouldSectionZdfGraph = StockPageRunningStatus.getInstance().isSectionZdfEnabled();
        // showBottomInfo picks the longer tip text and is also the condition for the report at the
        // end.
        String tip = showBottomInfo ? "添加自选，至今涨幅 " : "至今涨幅 ";
        String percentStr = formatPercent(percent);
        // Room for the icon is reserved only when section change is enabled, which is also the only
        // case in which the icon below is drawn.
        float width = paint.measureText(tip + percentStr) + (shouldSectionZdfGraph ? zdfIconSize + padding2Dip : 0.0F);
        layoutLabelRectByWidth(this.graphTouch.getmPosX(),
                mainGraphRect, mTouchSubRect, labelHeight[0], lastOffset,
                horizontalPadding, verticalPadding, fontHeight, width);
        labelHeight[0] += mTouchSubRect.height();

        GraphicHelper.drawLabelBackground(mCanvas, paint,
                SkinResourcesUtils.getColor(R.color.tp_color_card2),
                Color.parseColor("#4C3077EC"),
                mTouchSubRect,
                labelPadding);

        paint.setStyle(Paint.Style.FILL);
        float y = mTouchSubRect.bottom - verticalPadding - paint.descent();
        float x = mTouchSubRect.left + horizontalPadding;
        int tipColor = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray);
        paint.setColor(tipColor);
        mCanvas.drawText(tip, x, y, paint);
        x += paint.measureText(tip);

        paint.setColor(TextViewUtil.getColorByValue(percent));
        mCanvas.drawText(percentStr, x, y, paint);
        x += paint.measureText(percentStr);

        // The icon is centred vertically when the label is taller than it; otherwise it aligns
        // with the label top.
        float offsetY = 0;
        if (mTouchSubRect.height() > zdfIconSize) {
            offsetY = (mTouchSubRect.height() - zdfIconSize) / 2;
        }

        // Entry data is written only when the icon is drawn. With section change off, this method
        // leaves VerticalSectionZdfEntryData as it was.
        if (shouldSectionZdfGraph) {
            IndicatorSvgCanvas indicatorSvgCanvas = new IndicatorSvgCanvas();
            indicatorSvgCanvas.draw(mCanvas, (int) zdfIconSize,
                    (int) zdfIconSize, (int) (x + padding2Dip), (int) (mTouchSubRect.top + offsetY), tipColor);

            VerticalSectionZdfEntryData.INSTANCE.setDataValid(true);
            VerticalSectionZdfEntryData.INSTANCE.getMRectf().set(mTouchSubRect.left, mTouchSubRect.top,
                    mTouchSubRect.right, mTouchSubRect.bottom);
            VerticalSectionZdfEntryData.INSTANCE.setBaseStockData(gestureCallback.getStockData());
            VerticalSectionZdfEntryData.INSTANCE.setStartIdx(startIdx);
            VerticalSectionZdfEntryData.INSTANCE.setEndIdx(endIdx);
        }

        if (null != gestureCallback.getStockData()
                && null != gestureCallback.getStockData().mStockCode && showBottomInfo) {
            // selectedIndex still holds the bar from the previous pass here, because
            // drawKlineTouch updates it later. So the report fires when the touched bar differs
            // from the last one.
            if (selectedIndex != startIdx) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.portrait_addstock", "stockid",
                        gestureCallback.getStockData().mStockCode.toString(12), "lineType", "shape_" + TabTransformTool.graphTypeToTabEnum(gestureCallback.getGraphType()).getTabName());
            }
        }
    }

    /**
     * K线图 touch时的数据绘制
     *
     * @param canvas         画布
     * @param mIndexStr      指标名称
     * @param dateFormatType 日期格式：0 为日期，1 为日期加时间
     */
    protected void drawKlineTouch(Canvas canvas, String mIndexStr, boolean isDay, int dateFormatType) {
        // Full candlestick overlay, in this order so later items paint over earlier ones:
        // backgrounds, index snapping, the date box with history-minute icons, the row-0 indicator
        // and the vertical line. Then come the stacked labels (BST, change-to-date, big event,
        // notice), the indicator rows, the price or indicator value label and notifyTouchPosition.
        // Last are the horizontal line, the callbacks and the title bar. A null canvas or index
        // name returns before anything is drawn.
        if (canvas == null || mIndexStr == null) {
            return;
        }

        int mainGraphHeight = gestureCallback.getMainGraphHeight(); // 主图Y坐标最高点

        // 画笔样式
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(1.0f);

        // The row count decides how many indicator rects are read, used for clamping and drawn.
        // mRectArray is indexed up to this count minus one.
        int mLayoutKNum = StockPageRunningStatus.getInstance().getIndicatorRowCount(); // 技术指标的行数

        // 获取绘图区域数据
        Rect[] mRectArray = gestureCallback.getIndicatorRects();
        Rect mPlotRect = gestureCallback.getPlotRect();
        Rect mVolumeRect = gestureCallback.getInstanceRect();

        // 获取坐标值
        int tickDigit = gestureCallback.getTickDigit();
        float gridTopValue = gestureCallback.getGridTopValue();
        float gridBottomValue = gestureCallback.getGridBottomValue();

        float[] leftWidth = new float[1];
        float[] rightWidth = new float[1];
        float[] mTouchPriceRect = new float[1];

        if (!(gestureCallback.getGraphData() instanceof GKlinesData)) {
            return;
        }

        float mainGraphTop = mainGraphHeight;
        accessibilityHelper.addRegion(new RectF(mPlotRect.left, 0, mPlotRect.right, mainGraphTop), "绘图区touch数据");

        GKlinesData mKGraphData = (GKlinesData) gestureCallback.getGraphData();

        // 手机屏暂时显示的数据个数
        int mGraphDataPtTimeLength = mKGraphData.visibleCount;
        if (mGraphDataPtTimeLength > mKGraphData.dataCount) {
            mGraphDataPtTimeLength = mKGraphData.dataCount;
        }
        int mStartIndex = mKGraphData.startIndex; // 起始数据

        // 主图灰阶背景色
        Rect headerRect = new Rect(mPlotRect.left, mPlotRect.bottom + mainGraphHeight,
                mPlotRect.right, mRectArray[0].top + mainGraphHeight);
        // The strip between the plot bottom and the first indicator rect, and each gap between
        // consecutive indicator rects, is filled with graphBgColor.
        paint.setColor(graphBgColor);
        canvas.drawRect(headerRect, paint);

        // 副图灰阶背景色
        for (int i = 1; i < StockPageRunningStatus.getInstance().getIndicatorRowCount(); i++) {
            headerRect = new Rect(mRectArray[i].left, mRectArray[i - 1].bottom + mainGraphHeight,
                    mRectArray[i].right, mRectArray[i].top + mainGraphHeight);
            canvas.drawRect(headerRect, paint);
        }

        Rect mainGraphRect = gestureCallback.getMainGraphRect();
        if (mainGraphRect == null) {
            return;
        }

        // 由触摸点 计算 出与当前触摸点最近的数据点
        int touchDataIndex = 0;
        // posX is clamped to the plot. No left padding applies to candlesticks.
        if (this.graphTouch.getmPosX() < mPlotRect.left) {
            this.graphTouch.setmPosX(mPlotRect.left);
        }
        if (this.graphTouch.getmPosX() > mPlotRect.right) {
            this.graphTouch.setmPosX(mPlotRect.right);
        }
        if (mKGraphData != null) {
            int timeLength = mKGraphData.visibleCount;
            int dataCount = mKGraphData.dataCount;
            // Bars occupy equal slots, so eachLen is width / visibleCount, not visibleCount - 1 as
            // for minute points. A touch past the last real bar moves to the centre of the last
            // slot.
            float eachLen = (float) mPlotRect.width() / timeLength;
            float maxWidth = mPlotRect.right;
            if (timeLength > dataCount) {
                maxWidth = mPlotRect.left + dataCount * eachLen;
            }
            if (this.graphTouch.getmPosX() > maxWidth) {
                this.graphTouch.setmPosX(maxWidth - eachLen / 2);
            }
            // Same 0.1 nudge as the minute chart, then posX is snapped into the chosen slot.
            // Example: width 300 and visibleCount 60 give eachLen 5. An offset of 23 gives 4.6 +
            // 0.1, which is index 4, and posX becomes left + 5 * 4.375 = left + 21.875.
            touchDataIndex = (int) ((this.graphTouch.getmPosX() - mPlotRect.left) / eachLen + 0.1f);

            touchDataIndex = touchDataIndex >= timeLength ?
                    timeLength - 1 : touchDataIndex;

            touchDataIndex = touchDataIndex >= dataCount ?
                    dataCount - 1 : touchDataIndex;
            this.graphTouch.setmPosX(mPlotRect.left + eachLen * (touchDataIndex + 0.375f));
        }

        // currentIndex is absolute in klines, since startIndex is the first visible bar.
        int currentIndex = mStartIndex + touchDataIndex;
        GKlineItem mGraphBarValue = mKGraphData.klines.get(currentIndex);
        if (mGraphBarValue == null) return;
        // 获取昨收
        double preClosePx = 0;
        // The previous close comes from the bar before currentIndex. When that lookup gives null,
        // the bar's own preClose is used if it is normal, else its open price. This value is the
        // reference for the title bar and the change-to-date percent.
        GKlineItem mPreGraphBarValue = mKGraphData.klines.get(currentIndex - 1);
        if (mPreGraphBarValue != null) { // 其他时候，昨收是前收盘
            preClosePx = mPreGraphBarValue.closePrice;
        } else { // 当前周期的最左侧情况
            preClosePx = (mGraphBarValue.preClose == null || !mGraphBarValue.preClose.isNormal) ?
                    mGraphBarValue.openPrice : mGraphBarValue.preClose.doubleValue;
        }

        int graphTypeK = gestureCallback.getGraphType();
        // The chip-layout flag is passed to measureWithJetton. The resulting scale rects give the
        // right edge of the row-0 indicator area and of the right date box.
        boolean isShowJettonLayout = JettonViewStatus.getInstance().isShowing()
                && GraphViewHelper.isJettonSupported(gestureCallback.getStockData(), graphTypeK);

        VerticalGraphView graphView = (VerticalGraphView) gestureCallback.getGraphView();
        ScaleProxyVirtical scaleProxy = new ScaleProxyVirtical();
        scaleProxy.measureWithJetton(4, graphView.getWidth(), graphView.getHeight(),
                isShowJettonLayout);

        // INSTANCE 区域 矩形区域
        RectF bigEventRectf = scaleProxy.getScaleRect(4, 7);
        // mInstanceRect runs from the plot's left to bigEventRectf.right over the instance rect's
        // height, and bounds the row-0 indicator text.
        Rect mInstanceRect = new Rect(mPlotRect.left, mVolumeRect.top,
                (int) bigEventRectf.right, mVolumeRect.bottom);

        //填充 大事件 区域 的背景
        RectF bigEventBg = new RectF(mPlotRect.left, mInstanceRect.top + mainGraphHeight,
                bigEventRectf.right, mInstanceRect.bottom + mainGraphHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(graphBgColor);
        canvas.drawRect(bigEventBg, paint);

        // 根据 dateFormatType 填充 当前数据对应时间
        String dateTimeStr = "";
        // dateFormatType 0 gives the date only and 1 adds hour and minute. Any other value leaves
        // an empty string.
        if (dateFormatType == 0) {
            dateTimeStr = String.format("%04d-%02d-%02d", mGraphBarValue.getYear(),
                    mGraphBarValue.getMonth(), mGraphBarValue.getDay());
        } else if (dateFormatType == 1) {
            dateTimeStr = String.format("%04d-%02d-%02d %02d:%02d", mGraphBarValue.getYear(),
                    mGraphBarValue.getMonth(), mGraphBarValue.getDay(),
                    mGraphBarValue.hourKey, mGraphBarValue.minute);
        }
        boolean isHistoryMinuteExisit = HistoryMinuteUtil.hasHistoryMinute(gestureCallback.getStockData(),
                gestureCallback.getGraphType(), mGraphBarValue.getYear(), mGraphBarValue.getMonth(), mGraphBarValue.getDay());
        String historyDateStr;
        // When the touched day has history-minute data, the box text becomes a '查看 … 分时' prompt,
        // and both icon views are passed to makeSureIconFontViewEnabled.
        if (isHistoryMinuteExisit) {
            historyDateStr = "查看 " + dateTimeStr + " 分时 ";
            makeSureIconFontViewEnabled(iconHistory);
            makeSureIconFontViewEnabled(iconHistoryRight);
        } else {
            historyDateStr = dateTimeStr;
        }

        RectF scaleDateRect = scaleProxy.getScaleRect(4, 5);
        // 获得日期串的宽度
        paint.setTextSize(textSize10);
        float dateWidth = paint.measureText(historyDateStr);
        // The width is padding4Dip and the text, then either the icon width plus margin2Dip or
        // another padding4Dip. The box is centred on posX and shifted to stay inside the plot, as
        // in the minute chart.
        float dateRectWidth = padding4Dip + dateWidth
                + (isHistoryMinuteExisit ? iconHistory.getMeasuredWidth() : 0)
                + (isHistoryMinuteExisit ? margin2Dip : padding4Dip);

        // 判断日期串左右剪裁
        float dateTimeL = this.graphTouch.getmPosX() - dateRectWidth / 2.0f;
        float dateTimeR = dateTimeL + dateRectWidth;
        // 限定范围，根据左右范围修改
        if (dateTimeL < mPlotRect.left) {
            dateTimeL = mPlotRect.left;
            dateTimeR = dateTimeL + (int) dateRectWidth;
        }
        if (dateTimeR > mPlotRect.right) {
            dateTimeR = mPlotRect.right;
            dateTimeL = dateTimeR - (int) dateRectWidth;
        }
        // The box spans from the plot bottom to the top of scale rect (4, 5), both moved down by
        // the title bar height.
        float dateTimeT = mPlotRect.bottom + mainGraphHeight;
        float dateTimeB = scaleDateRect.top + mainGraphTop;

        RectF dateTimeRect = new RectF(dateTimeL, dateTimeT, dateTimeR, dateTimeB);

        accessibilityHelper.addButton(dateTimeRect, historyDateStr, "查看历史分时按钮");
        // 绘制
        GraphicHelper.drawTextBoxWithPadding(canvas, paint,
                isHistoryMinuteExisit ? touchHighlightColor : touchDateBgColor,
                isHistoryMinuteExisit ? touchHighlightColor : touchDateBgBorderColor,
                isHistoryMinuteExisit ? whiteColor : touchDateColor,
                dateTimeRect, paint.getTextSize(), -1, historyDateStr, padding4Dip);

        // 日期右侧的图标
        if (isHistoryMinuteExisit) {
            iconHistory.setVisibility(View.VISIBLE);
            iconHistory.setTextColor(whiteColor);
            // The icon goes right after the text and is centred vertically in the box. layout()
            // sets the view's bounds, and the canvas is translated because View.draw paints from
            // the view's own origin.
            int iconLeft = (int) (dateTimeL + padding4Dip + dateWidth);
            int iconTop = (int) (dateTimeT + (dateTimeRect.height() - iconHistory.getMeasuredHeight()) / 2.0F);
            iconHistory.layout(iconLeft, iconTop,
                    iconHistory.getMeasuredWidth() + iconLeft,
                    iconHistory.getMeasuredHeight() + iconTop);

            canvas.save();
            canvas.translate(iconLeft, iconTop);
            iconHistory.draw(canvas);
            canvas.restore();
        } else {
            iconHistory.setVisibility(View.INVISIBLE);
        }

        // The right date box repeats the date, plus ' 分时 ' and the icon when available, ending at
        // bigEventRectf.right over the instance rect. Its width becomes correctWidth for the row-0
        // indicator, so that text shrinks rather than running under the box.
        String rightDateStr = isHistoryMinuteExisit ? dateTimeStr + " 分时 " : dateTimeStr;
        float rightDateWidth = paint.measureText(rightDateStr);
        float rightDateRectWidth = padding4Dip + rightDateWidth +
                (isHistoryMinuteExisit ? iconHistory.getMeasuredWidth() : 0) +
                (isHistoryMinuteExisit ? margin2Dip : padding4Dip);
        float dateRight = bigEventRectf.right;
        float dateLeft = dateRight - rightDateRectWidth;
        float top = mVolumeRect.top + mainGraphHeight;
        float bottom = mVolumeRect.bottom + mainGraphHeight;
        RectF bigEventDateRectF = new RectF(dateLeft, top, dateRight, bottom);
        accessibilityHelper.addButton(bigEventDateRectF, rightDateStr, "右上角查看历史分时按钮");
        // 绘制
        GraphicHelper.drawTextBoxWithPadding(canvas, paint,
                rightDateBorderColor,
                rightDateBgColor,
                rightDateTextColor,
                bigEventDateRectF, paint.getTextSize(), -1, rightDateStr, padding4Dip);

        if (isHistoryMinuteExisit) {
            iconHistoryRight.setVisibility(View.VISIBLE);
            iconHistoryRight.setTextColor(rightDateTextColor);
            int iconLeft = (int) (dateLeft + padding4Dip + rightDateWidth);
            int iconTop = (int) (top + (bigEventDateRectF.height() - iconHistoryRight.getMeasuredHeight()) / 2.0F);
            iconHistoryRight.layout(iconLeft, iconTop,
                    iconHistoryRight.getMeasuredWidth() + iconLeft,
                    iconHistoryRight.getMeasuredHeight() + iconTop);

            canvas.save();
            canvas.translate(iconLeft, iconTop);
            iconHistoryRight.draw(canvas);
            canvas.restore();
        } else {
            iconHistoryRight.setVisibility(View.INVISIBLE);
        }

        // Passes the absolute index and both date boxes' rectangles to the history-minute cache.
        updateHistoryMinuteEntry(mGraphBarValue, isHistoryMinuteExisit, dateTimeRect, bigEventDateRectF, currentIndex);

        // 绘制指标信息
        if (StockPageRunningStatus.getInstance().getIndicatorType(0) == 274) {
            drawMaIndicator(canvas, mainGraphHeight, mInstanceRect, rightDateRectWidth, mKGraphData, mGraphBarValue);
        } else {
            drawKlineIndicator(canvas, paint, mKGraphData, mGraphBarValue, 0, mInstanceRect, rightDateRectWidth);
        }

        // 十字交叉线：日期以上部分 和 日期以下部分单独绘制
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(touchLineColor);

        // The vertical line is drawn after the date box and split around it, so the line does not
        // cross the box text.
        canvas.drawLine((int) this.graphTouch.getmPosX(), mPlotRect.top + mainGraphHeight,
                (int) this.graphTouch.getmPosX(), dateTimeRect.top, paint);
        canvas.drawLine((int) this.graphTouch.getmPosX(), dateTimeRect.bottom,
                (int) this.graphTouch.getmPosX(), mainGraphRect.bottom + mainGraphHeight, paint);

        /**************************
         * 填充当前天的 BST 数据
         **************************/

        float[] mCurrHeight = {0};
        // mCurrHeight accumulates the heights of labels stacked from the plot top, so each next
        // label (BST, change, big event, notice) is laid out below the previous one. bstRect is
        // reused for each of them.
        paint.setTextSize(textSize11);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);
        float horPadding = GraphicWidgetConstant.labelPaddingH;
        float verPadding = GraphicWidgetConstant.labelPaddingV;
        float bstLabelPadding = GraphicWidgetConstant.labelPadding;
        RectF bstRect = new RectF();
        synchronized (VerticalBstTouchDataCache.class) {
            if (gestureCallback != null && gestureCallback.getStockData() != null
                    && StockGraphType.supportsKlineBst(gestureCallback.getGraphType()) && mKGraphData.stockData != null) {
                // The BST type is looked up for the touched bar. A valid type gives a label with
                // that type's colours; otherwise the settings entry may reserve space.
                int bstDataType = BstDataConstant.getTypeCodeForDate(gestureCallback.getStockData().getStockCodeStr(), mGraphBarValue);
                if (BstDataConstant.isValidType(bstDataType)) { //有BST数据
                    String bstStr = BSTRender.getLabelText(bstDataType);
                    boolean isExpand = layoutLabelRect(this.graphTouch.getmPosX(), mPlotRect, bstRect,
                            mCurrHeight[0], mainGraphTop, horPadding, verPadding, fontHeight, bstStr, null);
                    bstRect.bottom += isExpand ? fontHeight * 1.2 : 0;

                    mCurrHeight[0] += bstRect.height();

                    GraphicHelper.drawLabelBackground(canvas, paint, BSTRender.getLabelBgColor(bstDataType),
                            BSTRender.getLabelBorderColor(bstDataType), bstRect, bstLabelPadding);

                    paint.setStyle(Paint.Style.FILL);
                    float textY = bstRect.bottom - verPadding - paint.descent();
                    int textColor = BSTRender.getLabelTextColor(bstDataType);
                    paint.setColor(textColor);
                    canvas.drawText(bstStr, bstRect.left + horPadding, textY, paint);

                    // Reported only when the cache was not already valid, so a report marks the
                    // move from a bar without BST onto one with it.
                    if (!VerticalBstTouchDataCache.dataValid) {
                        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.kline_bst_touch", "stockid", mKGraphData.stockData.getStockCodeStr());
                    }

                    VerticalBstTouchDataCache.dataValid = true;
                    VerticalBstTouchDataCache.rectF.set(bstRect.left, bstRect.top, bstRect.right, bstRect.bottom);
                    VerticalBstTouchDataCache.stockData = mKGraphData.stockData;
                    VerticalBstTouchDataCache.dateStr = String.format(Locale.getDefault(), "%04d%02d%02d",
                            mGraphBarValue.dateYear, mGraphBarValue.dateMonth, mGraphBarValue.dateDay);
                    VerticalBstTouchDataCache.bstType = bstDataType;
                    VerticalBstTouchDataCache.touchType = "day_kline";
                } else {
                    VerticalBstTouchDataCache.dataValid = false;
                    synchronized (VerticalBstSettingEntryDataCache.class) {
                        // When the settings entry is valid and the touch is in the right half,
                        // bstRect takes that entry's vertical position and its height is added.
                        // Following labels then stack below it.
                        if (VerticalBstSettingEntryDataCache.dataValid
                                && this.graphTouch.getmPosX() > (mPlotRect.left + mPlotRect.right) / 2.0F) {
                            float height = VerticalBstSettingEntryDataCache.mRectf.height();
                            if (height > 0) {
                                bstRect.top = VerticalBstSettingEntryDataCache.mRectf.top + mainGraphTop;
                                bstRect.bottom = bstRect.top + height;
                                mCurrHeight[0] += VerticalBstSettingEntryDataCache.mRectf.height();
                            }
                        }
                    }
                }
                // Posts a redraw request through TPThreadService on every pass where BST drawing
                // is supported. The null check is repeated inside because the Runnable may run
                // after this pass.
                TPThreadService.getInst().post(new Runnable() {
                    @Override
                    public void run() {
                        if (gestureCallback != null) {
                            gestureCallback.requestRedraw();
                        }
                    }
                });
            } else {
                VerticalBstTouchDataCache.dataValid = false;
            }
        }

        /*********************
         * 绘制当前天的涨幅提示
         *********************/
        if (mGraphBarValue.addStockChange != null && mGraphBarValue.addStockChange.isNormal
                && StockPageRunningStatus.getInstance().isAddStockTipEnabled()) {
            // When the bar carries a normal addStockChange and the tip is enabled, that stored
            // value is shown with the longer tip and the report. A previous close within 1e-5 of
            // zero, or a missing last item at endIndex, clears the entry data instead.
            GKlineItem nextBarItem = mKGraphData.klines.get(mKGraphData.klines.endIndex());
            if (Math.abs(preClosePx) > 1.0E-5F && nextBarItem != null) {
                drawSectionZdfLabel(canvas, mPlotRect, bstRect, mCurrHeight, mainGraphTop,
                        horPadding, verPadding, fontHeight, bstLabelPadding, mGraphBarValue.addStockChange.doubleValue,
                        true, currentIndex, mKGraphData.klines.endIndex());
            } else {
                VerticalSectionZdfEntryData.INSTANCE.setDataValid(false);
            }
        } else if (StockPageRunningStatus.getInstance().isSectionZdfEnabled()) {
            GKlineItem nextBarItem = mKGraphData.klines.get(mKGraphData.klines.endIndex());
            // Otherwise the change runs from preClosePx to the last item's close. Example:
            // preClosePx 10 and last close 12 give (12 - 10) * 100 / 10 = 20, shown as '+20.00%'.
            // The 1e-5 guard keeps the divisor away from zero.
            if (Math.abs(preClosePx) > 1.0E-5F && nextBarItem != null) {
                drawSectionZdfLabel(canvas, mPlotRect, bstRect, mCurrHeight, mainGraphTop,
                        horPadding, verPadding, fontHeight, bstLabelPadding, (nextBarItem.closePrice - preClosePx) * 100.0 / Math.abs(preClosePx),
                        false, currentIndex, mKGraphData.klines.endIndex());
            } else {
                VerticalSectionZdfEntryData.INSTANCE.setDataValid(false);
            }
        }

        /*********************
         * 填充当前天的事件标题
         *********************/
        int bgColor = SkinResourcesUtils.getColor(R.color.stock_detail_fhcontent_bg_color);
        // These three colours are shared by the big-event and notice labels.
        int focusColor = Color.parseColor("#4CFF891E");
        int textColor = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray);
        // The big-event label stacks at mCurrHeight and uses iconBigEvent. Its rect, stock and
        // yyyyMMdd date go to VerticalFinanchTouchDataCache, and a report is sent on each pass
        // that draws it. Without a title, the icon is hidden and the cache marked invalid.
        if (!TextUtils.isEmpty(mGraphBarValue.bigEventTitle)
                && StockPageRunningStatus.getInstance().isBigEventEnabled()) {
            drawEventLabel(canvas, paint, this.graphTouch.getmPosX(), mPlotRect, bstRect, mCurrHeight[0],
                    mainGraphTop, horPadding, verPadding, fontHeight, bstLabelPadding, bgColor,
                    focusColor, textColor, mGraphBarValue.bigEventTitle, iconBigEvent);

            mCurrHeight[0] += bstRect.height();
            VerticalFinanchTouchDataCache.Companion.setDataValid(true);
            VerticalFinanchTouchDataCache.Companion.getRectF().set(bstRect.left, bstRect.top, bstRect.right, bstRect.bottom);
            VerticalFinanchTouchDataCache.Companion.setStockData(mKGraphData.stockData);
            VerticalFinanchTouchDataCache.Companion.setDate(String.format(Locale.getDefault(), "%04d%02d%02d",
                    mGraphBarValue.dateYear, mGraphBarValue.dateMonth, mGraphBarValue.dateDay));
            //点击上报
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.portrait_bigevent", "stockid",
                    gestureCallback.getStockData().mStockCode.toString(12));
        } else {
            makeSureIconFontViewInvisible(iconBigEvent);
            VerticalFinanchTouchDataCache.Companion.setDataValid(false);
        }
        // The notice label stacks below the big event with no icon and leaves the finance cache as
        // it is.
        if (!TextUtils.isEmpty(mGraphBarValue.noticeTitle)
                && StockPageRunningStatus.getInstance().isBigEventEnabled()) {
            drawEventLabel(canvas, paint, this.graphTouch.getmPosX(), mPlotRect, bstRect, mCurrHeight[0],
                    mainGraphTop, horPadding, verPadding, fontHeight, bstLabelPadding, bgColor,
                    focusColor, textColor, mGraphBarValue.noticeTitle, null);

            mCurrHeight[0] += bstRect.height();
            //点击上报
            if (null != gestureCallback.getStockData() && null != gestureCallback.getStockData().mStockCode) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.portrait_bigevent", "stockid",
                        gestureCallback.getStockData().mStockCode.toString(12));
            }
        }

        //分割线绘制
        if (scaleDateRect != null) {
            // The divider sits at the top of scale rect (4, 5), which is the bottom edge of the
            // date box.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1f);
            paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_divider));
            canvas.drawLine(mPlotRect.left,
                    mainGraphTop + scaleDateRect.top,
                    mPlotRect.right,
                    mainGraphTop + scaleDateRect.top,
                    paint);
        }

        /*************************
         * 画 指标 的 结果
         *************************/
        for (int i = 0; i < mLayoutKNum; i++) {
            // Draws indicator rows 1 to mLayoutKNum with scale type 4. Row 0 was drawn earlier,
            // next to the right date box.
            drawKlineIndicatorRow(canvas, paint, mKGraphData, mGraphBarValue, 4, i + 1, scaleProxy);
        }

        /*************************
         * 画 价格 或 副图指标 的 数值 显示
         *************************/
        float touchPrice = Float.MAX_VALUE;
        if (mPlotRect != null && mRectArray[0] != null) {
            if (this.graphTouch.getmPosY() < mainGraphHeight + mPlotRect.top) {
                this.graphTouch.setmPosY(mainGraphHeight + mPlotRect.top);
            }

            // posY is clamped from the plot top to the bottom of the last indicator rect, which is
            // checked for presence first.
            if (mRectArray.length >= mLayoutKNum && mRectArray[mLayoutKNum - 1] != null &&
                    this.graphTouch.getmPosY() > mainGraphHeight + mRectArray[mLayoutKNum - 1].bottom) {
                this.graphTouch.setmPosY(mainGraphHeight + mRectArray[mLayoutKNum - 1].bottom);
            }
            paint.setTextSize(percentTextSize);
            // The multiplier 0 makes valueExpand zero, so the price maps linearly over the full
            // plot height. Example: a grid of 20 to 10, plot height 200 and a touch 50 px below
            // the plot top give 20 - 10 * 50 / 200 = 17.5.
            float valueExpand = (gridTopValue - gridBottomValue) / (mPlotRect.height() - 0.0F) * 0.0F;
            float expandedTopValue = gridTopValue + valueExpand;
            float expandedBottomValue = gridBottomValue - valueExpand;
            // Below the plot, the value label goes to the indicator rect that contains posY, with
            // its top excluded and bottom included. A posY in a gap between rects gets no label.
            if (!(this.graphTouch.getmPosY() < mPlotRect.bottom + mainGraphHeight)) {
                for (int i = 0; i < mLayoutKNum; i++) {
                    Rect mRect = mRectArray[i];
                    if (this.graphTouch.getmPosY() > mRect.top + mainGraphHeight
                            && this.graphTouch.getmPosY() <= mRect.bottom + mainGraphHeight) {
                        drawKlineIndicatorValue(canvas, mKGraphData, mPlotRect, mRect, i + 1, leftWidth, rightWidth, mTouchPriceRect);
                        break;
                    }
                }
            } else {
                touchPrice = expandedTopValue - (expandedTopValue - expandedBottomValue)
                        * (this.graphTouch.getmPosY() - mainGraphTop - mPlotRect.top) / mPlotRect.height();
                String priceStr = formatValue(tickDigit, touchPrice);

                // 计算矩形的高宽
                float mTouchPriceRectT = paint.ascent();
                float mTouchPriceRectB = paint.descent();

                leftWidth[0] = paint.measureText(priceStr) + GraphicWidgetConstant.textPaddingH * 2;
                rightWidth[0] = leftWidth[0];
                mTouchPriceRect[0] = mTouchPriceRectB - mTouchPriceRectT + GraphicWidgetConstant.textPaddingV * 2;

                float startY = this.graphTouch.getmPosY() - mTouchPriceRect[0] / 2;
                float endY = this.graphTouch.getmPosY() + mTouchPriceRect[0] / 2;
                float startX = mainGraphRect.left;
                float endX = leftWidth[0] + startX;

                // The price label sits on the side away from the touch. In the left half it goes
                // to mainGraphRect's right edge and leftWidth becomes 0. In the right half it
                // stays at the left edge and rightWidth becomes 0.
                if (this.graphTouch.getmPosX() < (mPlotRect.left + mainGraphRect.right) / 2.0F) {
                    endX = mainGraphRect.right;
                    startX = endX - leftWidth[0];
                    leftWidth[0] = 0;
                } else {
                    rightWidth[0] = 0;
                }

                RectF priceStrLeftRectF = new RectF(startX, startY, endX, endY);
                accessibilityHelper.addText(priceStrLeftRectF, priceStr);
                GraphicHelper.drawTextBox(canvas, paint, touchPriceBorderColor, touchPriceBgColor,
                        touchPriceColor, priceStrLeftRectF, paint.getTextSize(), -1, priceStr);
            }
        }

        if (gestureCallback != null) {
            // The index reported is absolute: startIndex plus the on-screen index.
            gestureCallback.notifyTouchPosition(mStartIndex + touchDataIndex, touchPrice);
        }

        /*************************
         * 画十字交叉的横线
         *************************/
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(touchLineColor);

        // In the indicator area, the line is drawn only inside the rect holding posY. The widths
        // left by the value label keep that side clear.
        if (!(this.graphTouch.getmPosY() < mPlotRect.bottom + mainGraphHeight)) {
            for (int i = 0; i < mLayoutKNum; i++) {
                Rect mRect = mRectArray[i];
                if (this.graphTouch.getmPosY() > mRect.top + mainGraphHeight
                        && this.graphTouch.getmPosY() <= mRect.bottom + mainGraphHeight) {
                    float leftX = leftWidth[0] + mPlotRect.left;
                    float rightX = mPlotRect.right - rightWidth[0];
                    canvas.drawLine(leftX, (int) this.graphTouch.getmPosY(), rightX, (int) this.graphTouch.getmPosY(), paint);
                    break;
                }
            }
        } else {
            float leftX = leftWidth[0] + mainGraphRect.left;
            float rightX = mainGraphRect.right - rightWidth[0];
            canvas.drawLine(leftX, (int) this.graphTouch.getmPosY(), rightX, (int) this.graphTouch.getmPosY(), paint);
        }

        if (gestureCallback != null) {
            // Callbacks fire only when the touched bar changes. selectedIndex also feeds the
            // report check in drawSectionZdfLabel on the next pass.
            if (currentIndex != selectedIndex) {
                selectedIndex = currentIndex;
                for (VerticalTouchDataCallback dataCallback : dataCallbacks) {
                    dataCallback.currentTouchedItem(mKGraphData, currentIndex, gestureCallback.getGraphType());
                }
            }
        }

        // The first klineHelper predicate that matches the stock picks the title layout, with
        // drawDefaultTitle as the fallback. preClosePx is passed as the change reference.
        if (klineHelper.usesExtendedTitle(mKGraphData.stockData)) {
            klineHelper.drawExtendedTitle(canvas, paint, mIndexStr,
                    isDay, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        } else if (klineHelper.usesCompactTitle(mKGraphData.stockData)) {
            klineHelper.drawCompactTitle(canvas, paint, mIndexStr,
                    isDay, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        } else if (klineHelper.usesSimpleTitle(mKGraphData.stockData)) {
            klineHelper.drawSimpleTitle(canvas, paint, mIndexStr,
                    isDay, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        } else if (klineHelper.usesBasicTitle(mKGraphData.stockData)) {
            klineHelper.drawBasicTitle(canvas, paint, mIndexStr,
                    isDay, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        } else {
            klineHelper.drawDefaultTitle(canvas, paint, mIndexStr,
                    isDay, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        }
    }

    /**
     * Keeps VerticalHistoryMinuteEntryCache in step with the touched bar. With history data, it
     * returns early when the cache already holds the same day. Otherwise it stores the stock, day,
     * both rects and the index, and refreshes the history view if visible. Without data, it still
     * refreshes a visible history view for the day, then clears the cache.
     */
    private void updateHistoryMinuteEntry(GKlineItem mGraphBarValue, boolean isHistoryMinuteExisit,
                                          RectF dateTimeRect,
                                          RectF historyRectF,
                                          int currentSelectIndex) {
        if (isHistoryMinuteExisit) {
            // 选中的日期和上一次相同时不再更新
            if (VerticalHistoryMinuteEntryCache.isValid() && VerticalHistoryMinuteEntryCache.isSameDate(mGraphBarValue.getYear(), mGraphBarValue.getMonth(), mGraphBarValue.getDay())) {
                return;
            }
            VerticalHistoryMinuteEntryCache.update(gestureCallback.getStockData(), mGraphBarValue.getYear(), mGraphBarValue.getMonth(), mGraphBarValue.getDay(), dateTimeRect, historyRectF);
            VerticalHistoryMinuteEntryCache.selectedIndex = currentSelectIndex;
            if (graphTouch != null && graphTouch.getHistoryMinuteView() != null
                    && graphTouch.getHistoryMinuteView().getVisibility() == View.VISIBLE) {
                graphTouch.getHistoryMinuteView().showHistoryMinute(gestureCallback.getStockData(), mGraphBarValue.getYear(), mGraphBarValue.getMonth(), mGraphBarValue.getDay());
            }
        } else {
            if (graphTouch != null && graphTouch.getHistoryMinuteView() != null
                    && graphTouch.getHistoryMinuteView().getVisibility() == View.VISIBLE) {
                VerticalHistoryMinuteEntryCache.selectedIndex = currentSelectIndex;
                graphTouch.getHistoryMinuteView().showHistoryMinute(gestureCallback.getStockData(), mGraphBarValue.getYear(), mGraphBarValue.getMonth(), mGraphBarValue.getDay());
            }
            VerticalHistoryMinuteEntryCache.clear();
        }
    }

    /**
     * -------------------------------
     * |   MA(N1,N2...)              |
     * -------------------------------
     *
     * @param canvas          画布
     * @param mainGraphHeight 主图标题栏高度
     * @param mEdgeRight      绘制区域
     * @param correctWidth    右侧预留的宽度
     * @param mDataType       K线数据
     * @param mGraphBarValue  当前触摸点数据
     */
    private int drawMaIndicator(Canvas canvas, int mainGraphHeight,
                                Rect mEdgeRight, float correctWidth,
                                GKlinesData mDataType, GKlineItem mGraphBarValue) {
        paint.setTextSize(textSize10Alt); // 固定字号
        int yTag = (int) textSize10Alt;
        // The baseline is placed so the text sits 10 px plus one text height below the row top, in
        // canvas coordinates. The method returns yTag, that text height.
        int startY = mEdgeRight.top + 10 + mainGraphHeight + yTag - (int) paint.descent();

        // The colour index follows the MA slot, not the drawn position, so hiding a slot does not
        // shift the other slots' colours.
        int[] mTouchPriceColorArray = {ColorFontStyle.graphLine1Color, ColorFontStyle.graphLine2Color,
                ColorFontStyle.graphLine3Color, ColorFontStyle.graphLine4Color,
                ColorFontStyle.graphLine5Color, ColorFontStyle.graphLine6Color,
                ColorFontStyle.graphLine7Color, ColorFontStyle.graphLine8Color,
                ColorFontStyle.graphLine9Color, ColorFontStyle.graphLine10Color}; // 文字颜色的选择
        float[] mIndexArray = {mGraphBarValue.maValue1, mGraphBarValue.maValue2,
                mGraphBarValue.maValue3, mGraphBarValue.maValue4, mGraphBarValue.maValue5,
                mGraphBarValue.maValue6, mGraphBarValue.maValue7, mGraphBarValue.maValue8,
                mGraphBarValue.maValue9, mGraphBarValue.maValue10}; // 指标列表

        StockPageRunningStatus runningStatus = StockPageRunningStatus.getInstance();
        int[] mMaParameterArray = {runningStatus.getMaParam1(), runningStatus.getMaParam2(),
                runningStatus.getMaParam3(), runningStatus.getMaParam4(),
                runningStatus.getMaParam5(), runningStatus.getMaParam6(),
                runningStatus.getMaParam7(), runningStatus.getMaParam8(),
                runningStatus.getMaParam9(), runningStatus.getMaParam10()}; // MA参数列表
        boolean isMAShow[] = {runningStatus.isMaShown1(), runningStatus.isMaShown2(),
                runningStatus.isMaShown3(), runningStatus.isMaShown4(),
                runningStatus.isMaShown5(), runningStatus.isMaShown6(),
                runningStatus.isMaShown7(), runningStatus.isMaShown8(),
                runningStatus.isMaShown9(), runningStatus.isMaShown10()}; // 判断是否要显示MA

        // 生成字符串
        String[] maValueStr = new String[mMaParameterArray.length];
        String[] maParaStr = new String[mMaParameterArray.length];
        int showableCount = 0;

        for (int i = 0; i < maValueStr.length; i++) {
            // Slots with parameter 0, or not shown, get an empty value and keep a null parameter
            // string. Every later loop skips slots by that null.
            if (mMaParameterArray[i] == 0 || !isMAShow[i]) {
                maValueStr[i] = "";
                continue;
            }

            showableCount++;
            maValueStr[i] = ":" + (GKlineItem.isInvalidValue(mIndexArray[i]) ? "--" : CommonHelper.formatValue(mIndexArray[i], mDataType.priceDigits));
            paint.measureText(maValueStr[i]);
            maParaStr[i] = String.valueOf(mMaParameterArray[i]);
            paint.measureText(maParaStr[i]);
        }

        // 第一行指标-动态适配
        float startX = mEdgeRight.left;
        float textSize = paint.getTextSize();
        // itemTt is the 'MA' prefix width plus 10 px, measured once at the starting size.
        float itemTt = paint.measureText("MA") + 10;
        float posMtWrapper = GraphicHelper.measureMaWidth(paint, maValueStr, maParaStr);

        // MA数目不超过5个时放置在一行
        if (showableCount <= 5) {
            // 放不下时 需要 不断调整字号
            while (startX + itemTt + posMtWrapper + correctWidth > mEdgeRight.right && textSize > 2) {
                textSize -= 2;
                paint.setTextSize(textSize);
                posMtWrapper = GraphicHelper.measureMaWidth(paint, maValueStr, maParaStr);
            }
        } else {
            // 两行填充时，按照第一行的宽度进行适配
            String[] tmpMAValueStr1 = new String[5];
            String[] tmpMAParaStr1 = new String[5];
            String[] tmpMAValueStr2 = new String[mMaParameterArray.length - 5];
            String[] tmpMAParaStr2 = new String[mMaParameterArray.length - 5];
            int tmpIdx = 0;
            for (int i = 0; i < mMaParameterArray.length; i++) {
                if (maParaStr[i] == null || maValueStr[i] == null) { // 这一组不显示
                    continue;
                }

                if (tmpIdx < 5) {
                    tmpMAParaStr1[tmpIdx] = maParaStr[i];
                    tmpMAValueStr1[tmpIdx] = maValueStr[i];
                } else {
                    tmpMAParaStr2[tmpIdx - 5] = maParaStr[i];
                    tmpMAValueStr2[tmpIdx - 5] = maValueStr[i];
                }
                tmpIdx++;
            }

            // 计算每一行的宽度
            float firstLineWidth = GraphicHelper.measureMaWidth(paint, tmpMAValueStr1, tmpMAParaStr1);
            GraphicHelper.measureMaWidth(paint, tmpMAValueStr2, tmpMAParaStr2);

            // 放不下时 需要 不断调整字号
            while (mEdgeRight.width() > 0 && startX + itemTt + firstLineWidth + correctWidth > mEdgeRight.right && textSize > 2) {
                textSize -= 2;
                paint.setTextSize(textSize);
                firstLineWidth = GraphicHelper.measureMaWidth(paint, tmpMAValueStr1, tmpMAParaStr1);
            }
        }

        // 循环打印 自左向右
        float drawX = mEdgeRight.left;
        // 'MA' is drawn once before the first shown slot. Then each parameter is drawn in its slot
        // colour, followed by its value in a fixed colour. Each item advances by parameter + value
        // + 20 and starts 10 px in. Example: a parameter 8 px wide and a value 30 px wide end at
        // drawX + 48, and the next item starts at drawX + 68, a 20 px gap.
        if (showableCount > 5) {
            float secondLineX = drawX; // 第二行X坐标位置
            int drawnCount = 0;
            boolean isFirst = true;
            for (int n = 0; n < maValueStr.length; n++) {
                if (maParaStr[n] == null || maValueStr[n] == null) { // 这一组不显示
                    continue;
                }

                if (isFirst) {
                    paint.setColor(-7893102);
                    canvas.drawText("MA", drawX, startY, paint);
                    drawX += paint.measureText("MA") + 10;
                    secondLineX = drawX;
                    isFirst = false;
                }
                // drawnCount counts shown slots, so the sixth and later ones go to line two even
                // when line two is not drawn.
                if (drawnCount < 5) {
                    // 参数
                    paint.setColor(mTouchPriceColorArray[n]);
                    float textX = drawX + 10;
                    canvas.drawText(maParaStr[n], textX, startY, paint);

                    // 值画在参数旁边
                    float mParaWidth = paint.measureText(maParaStr[n]);
                    paint.setColor(-7893102);
                    canvas.drawText(maValueStr[n], textX + mParaWidth, startY, paint);

                    drawX += paint.measureText(maValueStr[n]) + 20 + mParaWidth;
                } else {
                    // 只有在当前页面展开第二行时才绘制
                    Context context = this.graphTouch.getContext();
                    TPBaseFragment fragment;
                    boolean isSecondLineShow = "StockDetailsActivity".equals(context.getClass().getSimpleName())
                            && (fragment = (TPBaseFragment) ReflectHelper.invokeMethod(context,
                            "getCurrentFragment", new Class[0], new Object[0])) != null
                            && KLineGraphics.maSecondLineShownMap.get(fragment) != null
                            && KLineGraphics.maSecondLineShownMap.get(fragment).booleanValue();
                    if (isSecondLineShow) {
                        paint.setColor(mTouchPriceColorArray[n]);
                        float textX = secondLineX + 10;
                        canvas.drawText(maParaStr[n], textX, mEdgeRight.height() + startY, paint);
                        float mParaWidth = paint.measureText(maParaStr[n]);
                        paint.setColor(-7893102);
                        canvas.drawText(maValueStr[n], textX + mParaWidth, mEdgeRight.height() + startY, paint);
                        secondLineX += paint.measureText(maValueStr[n]) + 20 + mParaWidth;
                    }
                }
                drawnCount++;
            }
        } else {
            boolean isFirst = true;
            for (int n = 0; n < maValueStr.length; n++) {
                if (maParaStr[n] == null || maValueStr[n] == null) { // 这一组不显示
                    continue;
                }

                if (isFirst) {
                    paint.setColor(-7893102);
                    canvas.drawText("MA", drawX, startY, paint);
                    drawX += paint.measureText("MA") + 10;
                    isFirst = false;
                }

                // 参数
                paint.setColor(mTouchPriceColorArray[n]);
                float textX = drawX + 10;
                canvas.drawText(maParaStr[n], textX, startY, paint);
                // 值画在参数旁边
                float mParaWidth = paint.measureText(maParaStr[n]);

                paint.setColor(-7893102);
                canvas.drawText(maValueStr[n], textX + mParaWidth, startY, paint);
                drawX += paint.measureText(maValueStr[n]) + 20 + mParaWidth;

            }

        }
        return yTag;
    }

    /**
     * Row 0 returns 0 without drawing. The text area runs from the further-left of scale rects
     * (type, 1) and (type, 10, row - 1) to the latter's right, top and bottom. The background uses
     * the first rect's left and right instead, shifted down by the title height. Returns
     * drawMinuteIndicator's result.
     */
    protected int drawMinuteIndicatorRow(Canvas canvas, Paint paint, GMinuteData mGraphData, int touchDataIndex,
                                         int mInstanceType, int NUM_OF_DIFF_ARRANGEMENT, ScaleProxyVirtical scaleProxy) {
        if (NUM_OF_DIFF_ARRANGEMENT == 0) {
            return 0;
        }
        RectF scaleStartPoint = scaleProxy.getScaleRect(mInstanceType, 1);
        RectF scaleEndPoint = scaleProxy.getScaleRectAt(mInstanceType, 10, NUM_OF_DIFF_ARRANGEMENT - 1);
        Rect mEdgeRight = new Rect((int) (scaleStartPoint.left <= scaleEndPoint.left ? scaleStartPoint.left : scaleEndPoint.left),
                (int) scaleEndPoint.top, (int) scaleEndPoint.right, (int) scaleEndPoint.bottom);

        // 填充 灰色背景
        int mainGraphHeight = gestureCallback.getMainGraphHeight();
        float mainGraphTop = mainGraphHeight;
        RectF indicatorBg = new RectF(scaleStartPoint.left, scaleEndPoint.top + mainGraphTop, scaleStartPoint.right,
                mainGraphTop + scaleEndPoint.bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(graphBgColor);
        canvas.drawRect(indicatorBg, paint);
        return drawMinuteIndicator(canvas, paint, mGraphData, touchDataIndex, NUM_OF_DIFF_ARRANGEMENT, mEdgeRight, 0.0F);
    }

    /**
     * Draws the minute indicator name and its value pairs for the touched point inside mEdgeRight.
     * Text shrinks by 2, stopping at size 2, until name, pairs and correctWidth fit. Returns yTag,
     * or 0 when an input is null, the index is past the points, or the point is null.
     */
    protected int drawMinuteIndicator(Canvas canvas, Paint paint, GMinuteData mGraphData, int touchDataIndex,
                                      int NUM_OF_DIFF_ARRANGEMENT, Rect mEdgeRight, float correctWidth) {
        if (canvas != null && paint != null && mGraphData != null && touchDataIndex < mGraphData.points.length
                && mGraphData.points[touchDataIndex] != null) {
            GMinutePoint point = mGraphData.points[touchDataIndex];
            int mainGraphHeight = gestureCallback.getMainGraphHeight();
            int yTag = (int) textSize10Alt;
            int startY = mEdgeRight.top + 10 + yTag + mainGraphHeight - (int) paint.descent();
            // dotY is the middle of the text row, used for dot pairs: 10 px plus half a text
            // height below the row top.
            int dotY = mEdgeRight.top + 10 + mainGraphHeight + yTag / 2;
            // The type defaults to 256 and follows the running status only with a title bar and
            // data type 0. Type 284 returns early unless the stock supports the special indicator.
            int indicatorType = 256;
            if (mainGraphHeight > 0 && mGraphData.getDataType() == 0) {
                indicatorType = StockPageRunningStatus.getInstance().getMinuteIndicatorType();
            }
            if (indicatorType == 284 && !GraphViewHelper.isSpecialIndicatorSupported(mGraphData.stockData)) {
                return yTag;
            }
            String subNameStr = IndicatorGraphUtils.getIndicatorName(indicatorType, true) + "  ";
            ArrayList<CommonPairs> pairList = MinuteIndicatorGraphUtils.getIndicatorShowStr(mGraphData, point, touchDataIndex,
                    true, true);
            if (pairList == null) {
                return yTag;
            }
            if (pairList.size() >= 10) {
                paint.setTextSize(textSize10Alt);
            } else {
                paint.setTextSize(textSize10Alt);
            }
            float textSize = paint.getTextSize();
            int labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, pairList);
            float correctSize = textSize;
            while (mEdgeRight.width() > 0 && correctSize > 2 && labelWidth + correctWidth > mEdgeRight.width()) {
                correctSize -= 2;
                paint.setTextSize(correctSize);
                labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, pairList);
            }
            float startX = mEdgeRight.left;
            paint.setColor(-7761512);
            float textY = startY;
            canvas.drawText(subNameStr, startX, textY, paint);
            startX += paint.measureText(subNameStr);
            int size = pairList.size();
            // A pair of type 1000 draws text after its spacing and advances by spacing plus text
            // width. Type 1001 draws a radius-4 dot at the spacing offset and advances by spacing
            // only. Other types draw nothing, and a null pair ends the row.
            for (int i = 0; i < size; i++) {
                CommonPairs pairs = pairList.get(i);
                if (pairs == null) {
                    return yTag;
                }
                paint.setColor(pairs.color);
                if (pairs.getType() == 1000) {
                    // 画 文字
                    canvas.drawText(pairs.text, pairs.getSpacing() + startX, textY, paint);
                    startX += pairs.getSpacing() + paint.measureText(pairs.text);
                } else if (pairs.getType() == 1001) {
                    // 画小圆点
                    canvas.drawCircle(pairs.getSpacing() + startX, dotY, 4.0F, paint);
                    startX += (float) pairs.getSpacing();
                }
            }
            // Restores the size read before shrinking, so the caller's next text starts from the
            // same size.
            paint.setTextSize(textSize);
            return yTag;
        }
        return 0;
    }

    /**
     * Derives the row rect the same way as drawMinuteIndicatorRow but draws no background. Row 0
     * returns 0.
     */
    protected int drawKlineIndicatorRow(Canvas canvas, Paint paint, GKlinesData mDataType, GKlineItem mGraphBarValue, int mInstanceType, int NUM_OF_DIFF_ARRANGEMENT, ScaleProxyVirtical scaleProxy) {
        if (NUM_OF_DIFF_ARRANGEMENT == 0) {
            return 0;
        }

        RectF scaleStartPoint = scaleProxy.getScaleRect(mInstanceType, 1);
        RectF scaleEndPoint = scaleProxy.getScaleRectAt(mInstanceType, 10, NUM_OF_DIFF_ARRANGEMENT - 1);

        return drawKlineIndicator(canvas, paint, mDataType, mGraphBarValue, NUM_OF_DIFF_ARRANGEMENT,
                new Rect((int) (scaleStartPoint.left <= scaleEndPoint.left ? scaleStartPoint.left : scaleEndPoint.left),
                        (int) scaleEndPoint.top, (int) scaleEndPoint.right, (int) scaleEndPoint.bottom),
                0.0F);
    }

    /**
     * Draws one candlestick indicator row. Types 256, 273 and 284 return yTag without drawing when
     * their data check fails. Type 272 with more than five pairs is special: on row 0, five pairs
     * go on line one and the rest on an optional line two; on other rows, five pairs are drawn
     * followed by '...'. Every other case draws all pairs on one line. Returns 0 when an input is
     * null.
     */
    protected int drawKlineIndicator(Canvas canvas, Paint paint, GKlinesData mDataType, GKlineItem mGraphBarValue,
                                     int NUM_OF_DIFF_ARRANGEMENT, Rect mEdgeRight, float correctWidth) {
        if (canvas != null && paint != null && mDataType != null && mGraphBarValue != null) {
            int mainGraphHeight = gestureCallback.getMainGraphHeight();
            int yTag = (int) textSize10Alt;
            int startY = mEdgeRight.top + 10 + yTag + mainGraphHeight - (int) paint.descent();
            int dotY = mEdgeRight.top + 10 + mainGraphHeight + yTag / 2;

            int indicatorType = StockPageRunningStatus.getInstance().getIndicatorType(NUM_OF_DIFF_ARRANGEMENT);
            // 需要先对特殊指标进行检测
            if (indicatorType == 256) {
                if (!CommonHelper.hasVolumeData(mDataType)) {
                    return yTag;
                }
            } else if (indicatorType == 273) {
                if (!CommonHelper.hasBalanceData(mDataType)) {
                    return yTag;
                }
            } else if (indicatorType == 284 && (!GraphViewHelper.hasSpecialIndicatorData(mDataType)
                    || !GraphViewHelper.isSpecialIndicatorSupported(mDataType.stockData))) {
                return yTag;
            }
            // 获取指标的详细数据
            ArrayList<CommonPairs> pairList = IndicatorGraphUtils.getIndicatorShowStr(mDataType, mGraphBarValue, NUM_OF_DIFF_ARRANGEMENT,
                    true, true);
            if (pairList == null) {
                return yTag;
            }
            if (pairList.size() >= 10) {
                paint.setTextSize(textSize10Alt);
            } else {
                paint.setTextSize(textSize10Alt);
            }

            float startX = mEdgeRight.left;
            float textSize = paint.getTextSize();

            String subNameStr = IndicatorGraphUtils.getIndicatorName(indicatorType, true) + "  ";

            // 调整字号适配宽度
            if (indicatorType == 272 && NUM_OF_DIFF_ARRANGEMENT == 0) {
                // Row 0 fits only the first five pairs, since the rest may go on line two.
                if (pairList.size() > 5) {  // 截取前五个进行宽度适配
                    List<CommonPairs> commonPairs = pairList.subList(0, 5);
                    float labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, commonPairs);
                    float correctSize = textSize;
                    while (mEdgeRight.width() >= 0 && correctSize > 2) {
                        if (!(labelWidth + correctWidth > mEdgeRight.width())) {
                            break;
                        }
                        correctSize = correctSize - 2;
                        paint.setTextSize(correctSize);
                        labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, commonPairs);
                    }
                } else {
                    float labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, pairList);
                    float correctSize = textSize;
                    while (mEdgeRight.width() > 0 && correctSize > 2 && labelWidth + correctWidth > mEdgeRight.width()) {
                        correctSize = correctSize - 2;
                        paint.setTextSize(correctSize);
                        labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, pairList);
                    }
                }
            } else if (indicatorType == 272 && NUM_OF_DIFF_ARRANGEMENT != 0) {
                if (pairList.size() <= 5) {
                    float labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, pairList);
                    float correctSize = textSize;
                    while (mEdgeRight.width() > 0 && correctSize > 2 && labelWidth + correctWidth > mEdgeRight.width()) {
                        correctSize = correctSize - 2;
                        paint.setTextSize(correctSize);
                        labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, pairList);
                    }
                } else {
                    List<CommonPairs> commonPairs = pairList.subList(0, 5);
                    // The width includes the '...' drawn after the five pairs.
                    float labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, commonPairs)
                            + paint.measureText("...");
                    float correctSize = textSize;
                    while (labelWidth > mEdgeRight.width() && correctSize > 0) {
                        correctSize = correctSize - 2;
                        paint.setTextSize(correctSize);
                        labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, commonPairs)
                                + paint.measureText("...");
                    }
                }
            } else {
                float labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, pairList);
                float correctSize = textSize;
                while (mEdgeRight.width() > 0 && correctSize > 2 && labelWidth + correctWidth > mEdgeRight.width()) {
                    correctSize = correctSize - 2;
                    paint.setTextSize(correctSize);
                    labelWidth = IndicatorGraphUtils.measureIndicatorWidth(paint, subNameStr, pairList);
                }
            }
            // 循环打印 自左向右
            paint.setColor(-7761512);
            float textY = startY;
            canvas.drawText(subNameStr, startX, textY, paint); // 指标名称
            startX += paint.measureText(subNameStr); // 测量下个值的位置

            // Row 0 with more than five pairs: indexes 0 to 4 go on line one, later ones on line
            // two from secondLineX, which starts right after the name.
            if (indicatorType == 272 && NUM_OF_DIFF_ARRANGEMENT == 0) {
                if (pairList.size() <= 5) {
                    int size = pairList.size();
                    for (int i = 0; i < size; i++) {
                        CommonPairs pairs = pairList.get(i);
                        if (pairs != null) {
                            paint.setColor(pairs.color);
                            if (pairs.getType() == 1000) {
                                // 画 文字
                                canvas.drawText(pairs.text, pairs.getSpacing() + startX, textY, paint);
                                startX += pairs.getSpacing() + paint.measureText(pairs.text);
                            } else if (pairs.getType() == 1001) {
                                // 画小圆点
                                canvas.drawCircle(pairs.getSpacing() + startX, dotY, 4.0F, paint);
                                startX += (float) pairs.getSpacing();
                            }
                        }
                    }
                } else {
                    int size = pairList.size();
                    float secondLineX = startX;
                    for (int n = 0; n < size; n++) {
                        CommonPairs pairs = pairList.get(n);
                        if (pairs != null) {
                            if (n <= 4) {
                                paint.setColor(pairs.color);
                                float itemWidth;
                                if (pairs.getType() == 1000) {
                                    canvas.drawText(pairs.text, pairs.getSpacing() + startX, textY, paint);
                                    itemWidth = pairs.getSpacing() + paint.measureText(pairs.text);
                                } else {
                                    // Pairs of unknown type are skipped without moving x.
                                    if (pairs.getType() != 1001) {
                                        continue;
                                    }
                                    canvas.drawCircle(pairs.getSpacing() + startX, dotY, 4.0F, paint);
                                    itemWidth = pairs.getSpacing();
                                }
                                startX += itemWidth;
                            } else {
                                // 只有在当前页面展开第二行时才绘制
                                Context context = this.graphTouch.getContext();
                                TPBaseFragment fragment;
                                // Same line-two rule as drawMaIndicator, but reading
                                // KLineGraphics.indicatorSecondLineShownMap. Text and dots sit one
                                // row height lower.
                                boolean isSecondLineShow = "StockDetailsActivity".equals(context.getClass().getSimpleName())
                                        && (fragment = (TPBaseFragment) ReflectHelper.invokeMethod(context,
                                        "getCurrentFragment", new Class[0], new Object[0])) != null
                                        && KLineGraphics.indicatorSecondLineShownMap.get(fragment) != null
                                        && KLineGraphics.indicatorSecondLineShownMap.get(fragment).booleanValue();
                                if (isSecondLineShow) {
                                    paint.setColor(pairs.color);
                                    float itemWidth;
                                    if (pairs.getType() == 1000) {
                                        canvas.drawText(pairs.text, pairs.getSpacing() + secondLineX,
                                                mEdgeRight.height() + startY, paint);
                                        itemWidth = pairs.getSpacing() + paint.measureText(pairs.text);
                                    } else {
                                        if (pairs.getType() != 1001) {
                                            continue;
                                        }
                                        canvas.drawCircle(pairs.getSpacing() + secondLineX, mEdgeRight.height() + dotY, 4.0F, paint);
                                        itemWidth = pairs.getSpacing();
                                    }
                                    secondLineX += itemWidth;
                                }
                            }
                        }
                    }
                }
            } else if (indicatorType == 272 && NUM_OF_DIFF_ARRANGEMENT != 0) {
                if (pairList.size() <= 5) {
                    int size = pairList.size();
                    for (int i = 0; i < size; i++) {
                        CommonPairs pairs = pairList.get(i);
                        if (pairs != null) {
                            paint.setColor(pairs.color);
                            if (pairs.getType() == 1000) {
                                canvas.drawText(pairs.text, pairs.getSpacing() + startX, textY, paint);
                                startX += pairs.getSpacing() + paint.measureText(pairs.text);
                            } else if (pairs.getType() == 1001) {
                                canvas.drawCircle(pairs.getSpacing() + startX, dotY, 4.0F, paint);
                                startX += (float) pairs.getSpacing();
                            }
                        }
                    }
                } else {
                    List<CommonPairs> commonPairsList = pairList.subList(0, 5);
                    int size = commonPairsList.size();
                    for (int i = 0; i < size; i++) {
                        CommonPairs pairs = commonPairsList.get(i);
                        if (pairs != null) {
                            paint.setColor(pairs.color);
                            if (pairs.getType() == 1000) {
                                canvas.drawText(pairs.text, pairs.getSpacing() + startX, textY, paint);
                                startX += pairs.getSpacing() + paint.measureText(pairs.text);
                            } else if (pairs.getType() == 1001) {
                                canvas.drawCircle(pairs.getSpacing() + startX, dotY, 4.0F, paint);
                                startX += (float) pairs.getSpacing();
                            }
                        }
                    }
                    // The trailing '...' stands for the pairs not drawn on this row.
                    paint.setColor(-7761512);
                    canvas.drawText("...", startX, textY, paint);
                }
            } else {
                int size = pairList.size();
                for (int i = 0; i < size; i++) {
                    CommonPairs pairs = pairList.get(i);
                    if (pairs == null) {
                        return yTag;
                    }
                    paint.setColor(pairs.color);
                    if (pairs.getType() == 1000) {
                        canvas.drawText(pairs.text, pairs.getSpacing() + startX, textY, paint);
                        startX += pairs.getSpacing() + paint.measureText(pairs.text);
                    } else if (pairs.getType() == 1001) {
                        canvas.drawCircle(pairs.getSpacing() + startX, dotY, 4.0F, paint);
                        startX += (float) pairs.getSpacing();
                    }
                }
            }

            // Restores the size read before fitting, so the shrink does not carry into the caller.
            paint.setTextSize(textSize);
            return yTag;
        }
        return 0;
    }

    /**
     * K线图 touch时的数据绘制（不含BST与事件标签）
     *
     * @param canvas    画布
     * @param mIndexStr 指标名称
     */
    protected void drawCompactKlineTouch(Canvas canvas, String mIndexStr) {

        // Compact candlestick overlay with no BST or event labels. Unlike drawKlineTouch, points
        // are spread end to end (eachLen = width / (visibleCount - 1)), the index rounds to the
        // nearest point, and posX snaps exactly onto it. It also draws the change-to-date label,
        // the row-0 indicator with a right date box, indicator rows with scale type 5, the value
        // label and the title bar.
        int mainGraphHeight = gestureCallback.getMainGraphHeight(); // 主图Y坐标最高点
        // 画笔样式
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(whiteTextColor);
        paint.setStrokeWidth(1.0f);
        int mLayoutKNum = StockPageRunningStatus.getInstance().getIndicatorRowCount(); // 技术指标的行数

        // 获取绘图区域数据
        Rect[] mRectArray = gestureCallback.getIndicatorRects();
        Rect mPlotRect = gestureCallback.getPlotRect();
        Rect mVolumeRect = gestureCallback.getInstanceRect();
        // 获取坐标值
        int tickDigit = gestureCallback.getTickDigit();
        float gridTopValue = gestureCallback.getGridTopValue();
        float gridBottomValue = gestureCallback.getGridBottomValue();

        float[] leftWidth = new float[1];
        float[] labelHeight = new float[1];
        float[] rightWidth = new float[1];

        if (!(gestureCallback.getGraphData() instanceof GKlinesData)) {
            return;
        }

        if (mainGraphHeight > 0) {
            accessibilityHelper.addRegion(new
                    RectF(mPlotRect.left, 0, mPlotRect.right, mainGraphHeight), "绘图区touch数据");
        }

        GKlinesData mKGraphData = (GKlinesData) gestureCallback.getGraphData();
        if (mKGraphData == null) return;

        // 主图灰阶背景色
        Rect headerRect = new Rect(mPlotRect.left, mPlotRect.bottom + mainGraphHeight + 2,
                mPlotRect.right, mRectArray[0].top + mainGraphHeight - 2);
        // Backgrounds here are inset by 2 px at top and bottom, unlike drawKlineTouch.
        paint.setColor(graphBgColor);
        canvas.drawRect(headerRect, paint);

        // 副图灰阶背景色
        for (int i = 1; i < StockPageRunningStatus.getInstance().getIndicatorRowCount(); i++) {
            headerRect = new Rect(mRectArray[i].left, mRectArray[i - 1].bottom + mainGraphHeight + 2,
                    mRectArray[i].right, mRectArray[i].top + mainGraphHeight - 2);
            canvas.drawRect(headerRect, paint);
        }

        paint.setColor(touchLineColor);
        // 手机屏暂时显示的数据个数
        int mGraphDataPtTimeLength = mKGraphData.visibleCount;
        if (mGraphDataPtTimeLength > mKGraphData.dataCount) {
            mGraphDataPtTimeLength = mKGraphData.dataCount;
        }
        int mStartIndex = mKGraphData.startIndex; // 起始数据

        // 由触摸点 计算 出与当前触摸点最近的数据点
        int touchDataIndex = 0;
        Rect mainGraphRect = gestureCallback.getMainGraphRect();
        if (mainGraphRect != null) {
            if (this.graphTouch.getmPosX() < mPlotRect.left) {
                this.graphTouch.setmPosX(mPlotRect.left);
            }
            if (this.graphTouch.getmPosX() > mPlotRect.right) {
                this.graphTouch.setmPosX(mPlotRect.right);
            }
            if (mKGraphData != null) {
                int timeLength = mKGraphData.visibleCount;
                int dataCount = mKGraphData.dataCount;
                float eachLen = (float) mPlotRect.width() / (timeLength - 1);
                float maxWidth = mPlotRect.right;
                if (timeLength > dataCount) {
                    maxWidth = mPlotRect.left + (dataCount - 1) * eachLen;
                }
                if (this.graphTouch.getmPosX() > maxWidth) {
                    this.graphTouch.setmPosX(maxWidth);
                }
                // Example: eachLen 5 and an offset of 12.4 give 2.48, rounded to 2, while 12.6
                // gives 3. posX then lands on left + 5 * index.
                touchDataIndex = Math.round((this.graphTouch.getmPosX() - mPlotRect.left) / eachLen);

                touchDataIndex = touchDataIndex >= timeLength ?
                        timeLength - 1 : touchDataIndex;

                touchDataIndex = touchDataIndex >= dataCount ?
                        dataCount - 1 : touchDataIndex;
                this.graphTouch.setmPosX(mPlotRect.left + eachLen * touchDataIndex);
            }
            // 避免竖线落在绘图区边界上
            if (this.graphTouch.getmPosX() == mPlotRect.right) {
                this.graphTouch.setmPosX(this.graphTouch.getmPosX() - 1);
            } else if (this.graphTouch.getmPosX() == mPlotRect.left) {
                this.graphTouch.setmPosX(this.graphTouch.getmPosX() + 1);
            }
        } else {
            return;
        }

        int currentIndex = mStartIndex + touchDataIndex;
        GKlineItem mGraphBarValue = mKGraphData.klines.get(currentIndex);
        if (mGraphBarValue == null) return;
        // 获取昨收
        double preClosePx = 0;
        GKlineItem mPreGraphBarValue = mKGraphData.klines.get(currentIndex - 1);
        if (mPreGraphBarValue != null) { // 其他时候，昨收是前收盘
            preClosePx = mPreGraphBarValue.closePrice;
        } else { // 当前周期的最左侧情况
            preClosePx = (mGraphBarValue.preClose == null || !mGraphBarValue.preClose.isNormal) ?
                    mGraphBarValue.openPrice : mGraphBarValue.preClose.doubleValue;
        }
        // A non-positive previous close falls back to the open price, which is then used as the
        // change reference.
        if (preClosePx <= 0) {
            preClosePx = mGraphBarValue.openPrice;
        }

        VerticalGraphView graphView = (VerticalGraphView) gestureCallback.getGraphView();
        ScaleProxyVirtical scaleProxy = new ScaleProxyVirtical();
        scaleProxy.measure(5, (float) graphView.getWidth(), (float) graphView.getHeight());

        paint.setTextSize(textSize10);
        String dateTimeStr = String.format(Locale.getDefault(), "%04d-%02d-%02d", mGraphBarValue.getYear(),
                mGraphBarValue.getMonth(), mGraphBarValue.getDay());

        // The date box is the text plus 10 px on each side. The same width is reserved on the
        // right of the row-0 indicator, where the date is drawn again.
        float dateRectWidth = paint.measureText(dateTimeStr) + 10 + 10;
        RectF scaleDateRect = scaleProxy.getScaleRect(5, 5);

        float mainGraphTop = mainGraphHeight;
        int dateTimeT = mPlotRect.bottom + mainGraphHeight;
        int dateTimeB = (int) (scaleDateRect.top + mainGraphTop);
        // 判断日期串左右剪裁
        int dateTimeL = (int) (this.graphTouch.getmPosX() - dateRectWidth / 2.0f);
        int dateTimeR = (int) (dateTimeL + dateRectWidth);

        // 限定范围，根据左右范围修改
        if (dateTimeL < mPlotRect.left) {
            dateTimeL = mPlotRect.left;
            dateTimeR = (int) dateRectWidth + dateTimeL;
        }
        if (dateTimeR > mPlotRect.right) {
            dateTimeR = mPlotRect.right;
            dateTimeL = dateTimeR - (int) dateRectWidth;
        }

        RectF dateTimeRect = new RectF(dateTimeL, dateTimeT, dateTimeR, dateTimeB);
        accessibilityHelper.addText(dateTimeRect, dateTimeStr);
        // 绘制
        GraphicHelper.drawTextBox(canvas, paint,
                touchDateBgColor,
                touchDateBgBorderColor,
                touchDateColor,
                dateTimeRect, textSize10, -1, dateTimeStr);

        // 十字交叉线：日期以上部分 和 日期以下部分单独绘制
        canvas.drawLine(this.graphTouch.getmPosX(), mPlotRect.top + mainGraphHeight,
                this.graphTouch.getmPosX(), dateTimeRect.top, paint);
        canvas.drawLine(this.graphTouch.getmPosX(), dateTimeRect.bottom,
                this.graphTouch.getmPosX(), mainGraphRect.bottom + mainGraphHeight, paint);

        float[] mCurrHeight = {0};
        paint.setTextSize(textSize11);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);
        float horPadding = GraphicWidgetConstant.labelPaddingH;
        float verPadding = GraphicWidgetConstant.labelPaddingV;
        float bstLabelPadding = GraphicWidgetConstant.labelPadding;
        RectF bstRect = new RectF();
        // The change-to-date label here always compares the last close with preClosePx, using the
        // short tip and no report.
        if (StockPageRunningStatus.getInstance().isSectionZdfEnabled()) {
            GKlineItem nextBarItem = mKGraphData.klines.get(mKGraphData.klines.endIndex());
            if (Math.abs(preClosePx) > 1.0E-5F && nextBarItem != null) {
                drawSectionZdfLabel(canvas, mPlotRect, bstRect, mCurrHeight, mainGraphTop,
                        horPadding, verPadding, fontHeight, bstLabelPadding, (nextBarItem.closePrice - preClosePx) * 100.0 / Math.abs(preClosePx),
                        false, currentIndex, mKGraphData.klines.endIndex());
            } else {
                VerticalSectionZdfEntryData.INSTANCE.setDataValid(false);
            }
        }

        //填充K线图主图指标背景
        Rect mainGraphRectTop = new Rect(mPlotRect.left, mainGraphHeight, mPlotRect.right, mPlotRect.top + mainGraphHeight);
        paint.setColor(graphBgColor);
        canvas.drawRect(mainGraphRectTop, paint);

        // 画 主图 维度 的 主图指标
        Rect mInstanceRect = new Rect(mPlotRect.left, mVolumeRect.top, mPlotRect.right, mVolumeRect.bottom);
        if (StockPageRunningStatus.getInstance().getIndicatorType(0) == 274) {
            drawMaIndicator(canvas, mainGraphHeight, mInstanceRect, dateRectWidth, mKGraphData, mGraphBarValue);
        } else {
            drawKlineIndicator(canvas, paint, mKGraphData, mGraphBarValue, 0, mInstanceRect, dateRectWidth);
        }

        // 指标说明右侧的日期框
        RectF bigEventDateBgRectF = new RectF(mPlotRect.right - dateRectWidth, mInstanceRect.top + mainGraphHeight,
                mPlotRect.right, mInstanceRect.bottom + mainGraphHeight);
        accessibilityHelper.addText(bigEventDateBgRectF, dateTimeStr);
        GraphicHelper.drawTextBox(canvas, paint, rightDateBorderColor,
                rightDateBgColor, rightDateTextColor, bigEventDateBgRectF, textSize10, -1, dateTimeStr);

        for (int i = 0; i < mLayoutKNum; i++) {
            drawKlineIndicatorRow(canvas, paint, mKGraphData, mGraphBarValue, 5, i + 1, scaleProxy);
        }

        /*************************
         * 画 价格 或 副图指标 的 数值 显示
         *************************/
        if (mPlotRect != null && mRectArray[0] != null) {
            if (this.graphTouch.getmPosY() < mPlotRect.top + mainGraphHeight) {
                this.graphTouch.setmPosY(mPlotRect.top + mainGraphHeight);
            }

            if (mRectArray[mLayoutKNum - 1] != null &&
                    this.graphTouch.getmPosY() > mRectArray[mLayoutKNum - 1].bottom + mainGraphHeight) {
                this.graphTouch.setmPosY(mRectArray[mLayoutKNum - 1].bottom + mainGraphHeight);
            }
            float valueExpand = (gridTopValue - gridBottomValue) / (mPlotRect.height() - 0.0F) * 0.0F;
            float expandedTopValue = gridTopValue + valueExpand;
            float expandedBottomValue = gridBottomValue - valueExpand;
            if (!(this.graphTouch.getmPosY() < mPlotRect.bottom + mainGraphHeight)) {
                for (int i = 0; i < mLayoutKNum; i++) {
                    Rect mRect = mRectArray[i];
                    if (this.graphTouch.getmPosY() > mRect.top + mainGraphHeight
                            && this.graphTouch.getmPosY() <= mRect.bottom + mainGraphHeight) {
                        drawKlineIndicatorValue(canvas, mKGraphData, mPlotRect, mRect, i + 1, leftWidth, rightWidth, labelHeight);
                        break;
                    }
                }
            } else {
                String priceStr = formatValue(
                        tickDigit,
                        expandedTopValue - (expandedTopValue - expandedBottomValue) *
                                (this.graphTouch.getmPosY() - mainGraphTop - mPlotRect.top) / mPlotRect.height());
                // 计算矩形的高宽
                float mTouchPriceRectT = paint.ascent();
                float mTouchPriceRectB = paint.descent();

                // This price label uses 10 px total horizontal padding and no vertical padding, so
                // it is tighter than in drawKlineTouch.
                leftWidth[0] = paint.measureText(priceStr) + 10;
                rightWidth[0] = leftWidth[0];
                labelHeight[0] = mTouchPriceRectB - mTouchPriceRectT;

                int startY = (int) (this.graphTouch.getmPosY() - labelHeight[0] / 2);
                int endY = (int) (this.graphTouch.getmPosY() + labelHeight[0] / 2);
                int startX = mPlotRect.left;
                int endX = (int) (startX + leftWidth[0]);

                if (this.graphTouch.getmPosX() < (mPlotRect.left + mainGraphRect.right) / 2.0F) {
                    endX = mPlotRect.right;
                    startX = (int) (endX - leftWidth[0]);
                    leftWidth[0] = 0;
                } else {
                    rightWidth[0] = 0;
                }

                RectF priceStrLeftRectF = new RectF(startX, startY, endX, endY);
                accessibilityHelper.addText(priceStrLeftRectF, priceStr);
                GraphicHelper.drawTextBox(canvas, paint,
                        touchPriceBorderColor,
                        touchPriceBgColor,
                        touchPriceColor,
                        priceStrLeftRectF, paint.getTextSize(), -1, priceStr);
            }
        }
        /*************************
         * 画十字交叉的横线
         *************************/
        paint.setColor(touchLineColor);
        // The line is drawn at the first rect test that passes: always inside the plot, otherwise
        // when posY is below that rect's top. It spans between the label widths.
        for (int i = 0; i < mLayoutKNum; i++) {
            Rect mRect = mRectArray[i];
            if (this.graphTouch.getmPosY() < mPlotRect.bottom + mainGraphHeight ||
                    this.graphTouch.getmPosY() > mRect.top + mainGraphHeight) {
                float leftX = leftWidth[0] + mPlotRect.left;
                float rightX = mPlotRect.right - rightWidth[0];
                canvas.drawLine(leftX, this.graphTouch.getmPosY(), rightX, this.graphTouch.getmPosY(), paint);
                break;
            }
        }

        // 画K 线 各项 指标
        if (klineHelper.usesExtendedTitle(mKGraphData.stockData)) {
            klineHelper.drawExtendedTitle(canvas, paint, mIndexStr,
                    true, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        } else if (klineHelper.usesCompactTitle(mKGraphData.stockData)) {
            klineHelper.drawCompactTitle(canvas, paint, mIndexStr,
                    true, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        } else if (klineHelper.usesSimpleTitle(mKGraphData.stockData)) {
            klineHelper.drawSimpleTitle(canvas, paint, mIndexStr,
                    true, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        } else if (klineHelper.usesBasicTitle(mKGraphData.stockData)) {
            klineHelper.drawBasicTitle(canvas, paint, mIndexStr,
                    true, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        } else {
            klineHelper.drawDefaultTitle(canvas, paint, mIndexStr,
                    true, mKGraphData, mGraphBarValue, touchDataIndex, mGraphDataPtTimeLength,
                    gestureCallback, this.graphTouch, preClosePx);
        }
    }

    /**
     * 基金净值图 touch时的数据绘制
     *
     * @param canvas 画布
     */
    protected void drawFundTouch(Canvas canvas) {

        // Fund net-value overlay. It snaps to a point like the compact chart, draws the vertical
        // line over the plot only, then the price label and horizontal line. It then draws a title
        // bar with date, net value, change and percent, and a date box from the plot bottom to
        // graphTouch's bottom.
        int mainGraphHeight = gestureCallback.getMainGraphHeight(); // 主图Y坐标最高点

        // 画笔样式
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize10Alt); // 固定字号
        paint.setColor(whiteTextColor);

        paint.setStrokeWidth(1.0f);

        // 获取绘图区域数据
        Rect mPlotRect = gestureCallback.getPlotRect();
        // 获取坐标值
        int tickDigit = gestureCallback.getTickDigit();
        float gridTopValue = gestureCallback.getGridTopValue();
        float gridBottomValue = gestureCallback.getGridBottomValue();
        if (!(gestureCallback.getGraphData() instanceof GFundLineData)) {
            return;
        }

        GFundLineData mKGraphData = (GFundLineData) gestureCallback.getGraphData();
        if (mKGraphData == null) return;

        // 手机屏暂时显示的数据个数
        int mDataPtTimeLength = mKGraphData.visibleCount;
        if (mDataPtTimeLength > mKGraphData.dataCount) {
            mDataPtTimeLength = mKGraphData.dataCount;
        }

        paint.setColor(touchLineColor);
        /*************************
         * 由触摸点 计算 当前数据对应在数据的位置
         *************************/
        int touchDataIndex = 0;
        Rect mainGraphRect = gestureCallback.getMainGraphRect();
        if (mainGraphRect != null) {
            if (this.graphTouch.getmPosX() < mPlotRect.left) {
                this.graphTouch.setmPosX(mPlotRect.left);
            }
            if (this.graphTouch.getmPosX() > mPlotRect.right) {
                this.graphTouch.setmPosX(mPlotRect.right);
            }
            if (mKGraphData != null) {
                int timeLength = mKGraphData.visibleCount;
                int dataCount = mKGraphData.dataCount;
                float eachLen = (float) mPlotRect.width() / (timeLength - 1);
                float maxWidth = mPlotRect.right;
                if (timeLength > dataCount) {
                    maxWidth = mPlotRect.left + (dataCount - 1) * eachLen;
                }
                if (this.graphTouch.getmPosX() > maxWidth) {
                    this.graphTouch.setmPosX(maxWidth);
                }
                // Example: eachLen 4 and an offset of 11.7 give 2.925 + 0.1, which is index 3, and
                // posX becomes left + 12.
                touchDataIndex = (int) ((this.graphTouch.getmPosX() - mPlotRect.left) / eachLen + 0.1f);

                touchDataIndex = touchDataIndex >= timeLength ?
                        timeLength - 1 : touchDataIndex;

                touchDataIndex = touchDataIndex >= dataCount ?
                        dataCount - 1 : touchDataIndex;
                this.graphTouch.setmPosX(mPlotRect.left + eachLen * touchDataIndex);
                // 画线
                canvas.drawLine(this.graphTouch.getmPosX(), mPlotRect.top + mainGraphHeight,
                        this.graphTouch.getmPosX(), mPlotRect.bottom + mainGraphHeight, paint);
            }
        }
        // With dataCount 0, the clamp above gives -1, so the index is raised to 0 here.
        if (touchDataIndex < 0) {
            touchDataIndex = 0;
        }
        int mStartIndex = mKGraphData.startIndex;
        GFundLineItem mGraphBarValue = mKGraphData.items.get(mStartIndex + touchDataIndex);
        /*************************
         * 填充当前触摸点的价格
         *************************/
        if (mPlotRect != null) {
            if (this.graphTouch.getmPosY() < mPlotRect.top + mainGraphHeight) {
                this.graphTouch.setmPosY(mPlotRect.top + mainGraphHeight);
            }

            if (this.graphTouch.getmPosY() > mPlotRect.bottom + mainGraphHeight) {
                this.graphTouch.setmPosY(mPlotRect.bottom + mainGraphHeight);
            }
            // Zero expansion again, so the price is linear over the full plot height.
            float valueExpand = (gridTopValue - gridBottomValue) / (mPlotRect.height() - 0.0F) * 0.0F;
            float expandedTopValue = gridTopValue + valueExpand;
            String priceStr = formatValue(tickDigit, expandedTopValue - (expandedTopValue - (gridBottomValue - valueExpand))
                    * (this.graphTouch.getmPosY() - mainGraphHeight - mPlotRect.top) / mPlotRect.height());
            paint.setTextSize(percentTextSize);
            // 计算矩形的高宽
            float mTouchPriceRectT = paint.ascent();
            float mTouchPriceRectB = paint.descent();
            float width = paint.measureText(priceStr) + GraphicWidgetConstant.textPaddingH * 2;
            float height = mTouchPriceRectB - mTouchPriceRectT + GraphicWidgetConstant.textPaddingV * 2;
            // 初始化 位置
            float halfHeight = height / 2.0F;
            int startY = (int) (this.graphTouch.getmPosY() - halfHeight);
            int endY = (int) (this.graphTouch.getmPosY() + halfHeight);
            int startX = mPlotRect.left;
            int endX = (int) (startX + width);
            float leftLineOffset;
            // Same side rule as the candlestick views. leftLineOffset and width are reused so the
            // horizontal line starts after a left label or ends before a right one.
            if (this.graphTouch.getmPosX() < (mPlotRect.left + mainGraphRect.right) / 2) {
                endX = mPlotRect.right;
                startX = (int) (endX - width);
                leftLineOffset = 0.0F;
            } else {
                leftLineOffset = width;
                width = 0;
            }
            RectF priceMarkLeRectF = new RectF(startX, startY, endX, endY);
            accessibilityHelper.addText(priceMarkLeRectF, priceStr);
            GraphicHelper.drawTextBox(canvas, paint, touchPriceBorderColor, touchPriceBgColor,
                    touchPriceColor,
                    priceMarkLeRectF, paint.getTextSize(), -1, priceStr);

            paint.setColor(touchLineColor);
            canvas.drawLine(mPlotRect.left + leftLineOffset, this.graphTouch.getmPosY(), mPlotRect.right - width, this.graphTouch.getmPosY(), paint);
        }

        // The title bar and date box need the item. The price label above does not.
        if (mGraphBarValue == null) return;
        //提前绘制空白背景
        Rect headerRect = new Rect(0, 0, graphTouch.getWidth(), mainGraphHeight);
        paint.setColor(graphBgColor);
        canvas.drawRect(headerRect, paint);

        paint.setTextSize(textSize12);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        float baseLineY = mainGraphHeight - (mainGraphHeight - fontHeight) / 2 - fontMetrics.bottom;
        paint.setColor(heavyGrayColor);
        String mCurrDateStr = String.format(Locale.US, "%04d-%02d-%02d", mGraphBarValue.date.year,
                mGraphBarValue.date.month, mGraphBarValue.date.day);
        canvas.drawText(mCurrDateStr, 20, baseLineY, paint);
        // The column start comes from the width of a fixed sample date string plus 30 px, and the
        // rest of the width splits into three columns. Example: view width 360 and a 70 px sample
        // give 100, perW 86, and labels at 120, 206 and 292.
        float width = paint.measureText("2021-03-25") + 30;
        int perW = (int) ((graphTouch.getWidth() - width) / 3.0f);
        paint.setColor(lightGrayColor);
        float netValueX = width + 20;
        canvas.drawText("净值", netValueX, baseLineY, paint);
        float changeX = perW + netValueX;
        canvas.drawText("涨跌额", changeX, baseLineY, paint);
        float percentX = perW * 2 + netValueX;
        canvas.drawText("涨跌幅", percentX, baseLineY, paint);

        // Values and the date box appear only while the index is below the visible count.
        if (touchDataIndex < mDataPtTimeLength) {
            int upDown = 0;
            if (mGraphBarValue.change > 0) {
                upDown = 1;
            } else if (mGraphBarValue.change < 0) {
                upDown = -1;
            }
            setUpDownColor(paint, upDown);
            String touchPriceStr = formatValue(tickDigit, mGraphBarValue.price);
            canvas.drawText(touchPriceStr, netValueX + paint.measureText("净值") + 10, baseLineY, paint);
            String changeTouchStr = formatValue(tickDigit, mGraphBarValue.change);
            canvas.drawText(mGraphBarValue.change > 0 ? "+" + changeTouchStr : changeTouchStr,
                    changeX + paint.measureText("涨跌额") + 10, baseLineY, paint);
            // The percent always uses two decimals, whatever tickDigit is.
            String percentTouchStr = formatValue(2, mGraphBarValue.changePercent) + "%";
            canvas.drawText(mGraphBarValue.changePercent > 0 ? "+" + percentTouchStr : percentTouchStr,
                    percentX + paint.measureText("涨跌幅") + 10, baseLineY, paint);

            /************************
             * 主图下方 日期说明的 灰色框
             ***********************/
            paint.setTextSize(textSize10); // 固定字号

            float dateRectWidth = paint.measureText(mCurrDateStr) + padding4Dip * 2.0F;
            int dateTimeT = mPlotRect.bottom + mainGraphHeight;
            // The date box extends to graphTouch.getBottom(), which is a position in the parent's
            // coordinates.
            int dateTimeB = this.graphTouch.getBottom();

            // 判断日期串左右剪裁
            int dateTimeL = (int) (this.graphTouch.getmPosX() - dateRectWidth / 2.0F);
            int dateTimeR = (int) (dateTimeL + dateRectWidth);

            // 限定范围，根据左右范围修改
            if (dateTimeL < mPlotRect.left) {
                dateTimeL = mPlotRect.left;
                dateTimeR = (int) dateRectWidth + dateTimeL;
            }
            if (dateTimeR > mPlotRect.right) {
                dateTimeR = mPlotRect.right;
                dateTimeL = dateTimeR - (int) dateRectWidth;
            }

            RectF touchBgDateBgRect = new RectF(dateTimeL, dateTimeT, dateTimeR, dateTimeB);
            accessibilityHelper.addText(touchBgDateBgRect, mCurrDateStr);
            GraphicHelper.drawTextBox(canvas, paint, touchDateBgColor,
                    touchDateBgBorderColor,
                    touchDateColor, touchBgDateBgRect, textSize10,
                    -1, mCurrDateStr);
        }
    }

    /**
     * Sets the three icon views back to invisible. drawKlineTouch makes them visible again only
     * when their labels are drawn.
     */
    public void hideIconViews() {
        makeSureIconFontViewInvisible(iconHistory);
        makeSureIconFontViewInvisible(iconHistoryRight);
        makeSureIconFontViewInvisible(iconBigEvent);
    }
}
