/*
 * Renders the fund cumulative-return line chart: title and subtitle bars, the line canvas, price
 * labels and date labels, with percentages shown as the stored fractions times 100. setViewSize
 * builds every panel from ScaleProxy's rects for modes 23 to 25 and must run before draw does
 * anything. draw and onTouchMove both lock the data found by stock code and render type;
 * onTouchMove writes the selected index within the visible window, and updateSubTitleBar reads it.
 * The panels are updated only when the render type is 11.
 */
package com.tencent.portfolio.graphics.render.fund;

import android.annotation.SuppressLint;
import android.graphics.RectF;

import com.tencent.portfolio.graphics.commonobj.FundLineGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.FundSubTitleBar;
import com.tencent.portfolio.graphics.commonobj.FundTitleBar;
import com.tencent.portfolio.graphics.commonobj.HorizontalLabelsPanel;
import com.tencent.portfolio.graphics.commonobj.VerticalLabelsPanel;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GFundLineItem;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.render.BaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.LinkedList;
import java.util.Locale;

/*
 *
 * 基金累计收益走势图Render对象
 *
 * 无数据时显示行情Quotation
 *
 */
public class FundLeijiShouyiRender extends BaseRender {

    // UI对象
    private FundTitleBar titleBar = null;
    private FundSubTitleBar subTitleBar = null;
    private FundLineGraphCanvas graphCanvas = null;
    private VerticalLabelsPanel verticalLabels = null;
    private HorizontalLabelsPanel horizontalLabels = null;

    // 尺寸
    private float viewWidth = 0;
    private float viewHeight = 0;

    /**
     * Set in setViewSize to 90% of the mode-25 rect height and passed to drawLabels.
     */
    private float horizontalPanelHeight = 0.0f;
    /**
     * Hides the renderType inherited from BaseRender; both hold the constructor value, and draw
     * and onTouchMove read this copy.
     */
    private int renderType = 0;

    public FundLeijiShouyiRender(int renderType) {
        super(renderType);
        this.renderType = renderType;
    }

    // 更新标题栏
    @SuppressLint("DefaultLocale")
    private void updateTitleBar(GFundLineData data) {
        if (titleBar != null) {
            // Stored fractions are shown as percentages with two decimals: maxPrice 0.1234 becomes
            // 12.34, and minPrice is formatted the same way.
            String leiji = String.format(Locale.US, "%.2f", data.maxPrice * 100.0f);
            String dayValue = String.format(Locale.US, "%.2f", data.minPrice * 100.0f);
            // String.valueOf turns a null name into the text "null" instead of throwing.
            String name = String.valueOf(data.stockData.mStockName);

            titleBar.draw(name, "", leiji, dayValue);
        }
    }

    // 更新子标题栏
    @SuppressLint("DefaultLocale")
    private void updateSubTitleBar(GFundLineData data){
        if (subTitleBar != null) {
            int selectedIndex = data.horizontalLeftPos;
            // -1, set on deselect, hides the subtitle; any other index reads that item from the
            // line array.
            if (selectedIndex >= 0) {
                GFundLineItem item = data.lineArray.getItem(selectedIndex);
                // The date is zero-padded month-day, e.g. March 7 gives 03-07; openValue and
                // highValue are scaled by 100 like the title values.
                String t = String.format(Locale.US, "%02d-%02d", item.time.month, item.time.day);
                String leiji = String.format(Locale.US, "%.2f", item.openValue * 100.0f);
                String shouyi = String.format(Locale.US, "%.2f", item.highValue * 100.0f);

                subTitleBar.draw(t, "",leiji,shouyi);
            }
        }
    }

    // 更新图形画布
    private void updateGraphCanvas(GFundLineData data,int id){
        if (graphCanvas != null) {
            // The rect mode comes from the caller, 23 in draw, and its bottom edge is passed as
            // horizontalY.
            RectF rect = ScaleProxy.getRectForMode(id);
            float horizontalY = rect.bottom;
            graphCanvas.drawFundLine(data, horizontalY);
        }
    }

    // 更新纵坐标标签
    private void updateVerticalLabels(GFundLineData data) {
        if (verticalLabels != null) {
            RectF rect = ScaleProxy.getRectForMode(24);
            verticalLabels.updateBounds(rect);
            // Labels are drawn only when the point count is 65 to 68; for any other count the
            // bounds are still updated but nothing is drawn.
            if((data.pointCount == 65) || (data.pointCount == 66)
                    || (data.pointCount == 67) || (data.pointCount == 68)) {
                LinkedList<Float> values = data.priceLabel.ticks;
                // The same tick list goes in both list arguments, and the lower and upper bounds
                // are scaled by 100 to match the percentage text.
                verticalLabels.drawPriceLabels(values, values, 2, 2,2, 1, data.priceLabel.lower * 100.0f, data.priceLabel.upper * 100.0f);
            }
        }
    }

    // 更新横坐标
    private void updateHorizontalLabels(GFundLineData data,int id) {
        if (horizontalLabels != null) {
            RectF rect = ScaleProxy.getRectForMode(id);
            horizontalLabels.updateBounds(rect);

            // Uses the 90% panel height cached in setViewSize rather than the full rect height.
            horizontalLabels.drawLabels(data.graphPaddingLeft, data.wndDataLeftPos, data.lineArray.getCurrBlockTail(), data.lineArray.getMaxIndex(), data.fullShowCount, data.horizontalLabels, 0, horizontalPanelHeight);
        }
    }

    // BaseRender method
    @Override
    public void draw() {
        boolean loadDataSuccess = false;
        GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, renderType);
        if (data != null) {
            data.dataLock.lock();
            try{
                // State 1 marks loaded data; loadDataSuccess is set even when renderType is not
                // 11, in which case nothing is drawn and the quote fallback is skipped as well.
                if (data.state == 1) {
                    loadDataSuccess = true;
                    if(renderType == 11) {
                        updateTitleBar(data);
                        updateSubTitleBar(data);
                        // Horizontal labels are drawn before the canvas and the vertical labels,
                        // using mode rects 25, 23 and 24 respectively.
                        updateHorizontalLabels(data,25);

                        updateGraphCanvas(data,23);
                        updateVerticalLabels(data);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                data.dataLock.unlock();
            }
        }

        // 获取不到数据，显示Quote
        if (!loadDataSuccess) {
            // Type 6 in the registry is read as the realtime quote, and the title bar shows it
            // with type 0.
            StockRealtimeData quote = (StockRealtimeData) GGraphDataRegister.lookup(stockData.mStockCode, 6);
            try {
                if (titleBar != null) titleBar.updateFundDataWithType(0, stockData, quote);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reset() {
    }

    // BaseRender method
    @Override
    public void setViewSize(int viewWidth, int viewHeight) {
        // Scale is applied on every call; panels are recreated only when width or height differs
        // from the last call.
        ScaleProxy.setModeScale(getRenderType(), viewWidth, viewHeight);
        if (this.viewWidth == viewWidth && this.viewHeight == viewHeight) {
            return;
        }
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        RectF rect = ScaleProxy.getRectForMode(23);
        titleBar = new FundTitleBar(1, 5);
        subTitleBar = new FundSubTitleBar(1, 5);

        setGraphTop(rect.top);
        graphCanvas = new FundLineGraphCanvas(rect);
        rect = ScaleProxy.getRectForMode(24);
        // The label panel gets one twentieth of the rect height, e.g. 10 for a 200-pixel rect.
        verticalLabels = new VerticalLabelsPanel(rect, rect.height() / 20.0f);

        rect = ScaleProxy.getRectForMode(25);
        horizontalPanelHeight = (rect.height() * 0.9f);
        horizontalLabels = new HorizontalLabelsPanel(rect);
    }

    @Override
    public void onTouchMove(float x, float y) {
        GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(stockData.mStockCode, renderType);
        if (data != null) {
            data.dataLock.lock();
            try {
                // Both coordinates negative clears the selection to -1; the finally block still
                // releases the lock.
                if (x < 0 && y < 0) {
                    data.horizontalLeftPos = -1; // 反选，无选中值
                    return;
                }

                if (graphCanvas != null) {
                    // Each slot is the canvas width over fullShowCount, and an x left of the
                    // canvas is treated as the left edge. Example: width 300 and fullShowCount 60
                    // give 5 px; with left 10, x 62 and window start 100 the index is 100 + 10 =
                    // 110.
                    float pointWidth = graphCanvas.getBounds().width() / data.fullShowCount;
                    float targetX = x < graphCanvas.getBounds().left ? graphCanvas.getBounds().left : x;
                    int startIndex = data.wndDataLeftPos;
                    data.horizontalLeftPos = (int) ((targetX - graphCanvas.getBounds().left) / pointWidth) + startIndex;

                    // The index is capped at the last visible item, wndDataLeftPos + wndShowCount
                    // - 1: with start 100 and 8 shown, 110 becomes 107. The lower clamp to 0
                    // matters only if the window start is negative, since the offset is never
                    // below 0.
                    if (data.horizontalLeftPos >= data.wndDataLeftPos + data.wndShowCount) {
                        data.horizontalLeftPos = data.wndDataLeftPos + data.wndShowCount - 1;
                    } else if (data.horizontalLeftPos < 0) {
                        data.horizontalLeftPos = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                data.dataLock.unlock();
            }
        }
    }
}
