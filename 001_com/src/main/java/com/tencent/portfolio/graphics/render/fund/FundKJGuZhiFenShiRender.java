/*
 * Renders the fund net-value estimate minute chart: a title bar, a subtitle for the touched point,
 * the line canvas with an optional breath point, price and percent axis labels, and time labels.
 * setViewSize must run first, since it creates every panel from the layout rects ScaleProxy gives
 * for modes 23 to 26; until then each update method finds its panel null and does nothing. draw
 * and onTouchMove share the data object looked up by stock code and render type and both hold its
 * lock, and the selected index that onTouchMove writes is what updateSubTitleBar later reads. When
 * the data is missing or not loaded, draw falls back to the realtime quote for the title bar.
 */
package com.tencent.portfolio.graphics.render.fund;

import android.annotation.SuppressLint;
import android.graphics.RectF;

import com.tencent.portfolio.graphics.commonobj.FundKJGuZhiMinuteGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.FundSubTitleBar;
import com.tencent.portfolio.graphics.commonobj.FundTitleBar;
import com.tencent.portfolio.graphics.commonobj.HorizontalLabelsPanel;
import com.tencent.portfolio.graphics.commonobj.VerticalLabelsPanel;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.render.BaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.Locale;

/*
 * 基金分时：净值估值
 */
public class FundKJGuZhiFenShiRender extends BaseRender {

    // UI对象
    private FundTitleBar titleBar = null;
    private FundSubTitleBar subTitleBar = null;
    private FundKJGuZhiMinuteGraphCanvas graphCanvas = null;
    private VerticalLabelsPanel verticalLabels = null;
    private HorizontalLabelsPanel horizontalLabels = null;
    private VerticalLabelsPanel volumeLabels = null;

    // 尺寸
    private float viewWidth = 0;
    private float viewHeight = 0;
    /**
     * Height of the mode-25 rect, captured in setViewSize and passed to drawTexts.
     */
    private float horizontalPanelHeight = 0.0f;

    // 分时呼吸灯
    private GMinuteBreathPoint breathPoint;

    public FundKJGuZhiFenShiRender(int renderType) {
        super(renderType);
    }

    /**
     * 设置呼吸灯
     *
     * @param breathPoint 呼吸点信息
     */
    public void setBreathPoint(GMinuteBreathPoint breathPoint){
        // Passed to the canvas on every draw; a null value is passed through as is.
        this.breathPoint = breathPoint;
    }

    // 更新标题栏
    @SuppressLint("DefaultLocale")
    private void updateTitleBar(GFundKJGuZhiMinuteData data) {
        if (titleBar != null) {
            // Passes prevClose and highPrice with four decimals and lowPrice with two, e.g. 1.2
            // becomes "1.2000"; Locale.US keeps a dot as the decimal separator whatever the device
            // locale.
            String name = data.stockData.mStockName;
            String netValue = String.format(Locale.US, "%.4f", data.prevClose);
            String totalNetValue = String.format(Locale.US, "%.4f", data.highPrice);
            String zhangfu = String.format(Locale.US, "%.2f", data.lowPrice);
            titleBar.draw(name, netValue, totalNetValue, zhangfu);
        }
    }

    // 更新子标题栏
    @SuppressLint("DefaultLocale")
    private void updateSubTitleBar(GFundKJGuZhiMinuteData data){
        int selectedIndex = data.leftPos;
        // A negative selection, -1 after a deselect or when there are no points, skips the
        // subtitle entirely.
        if (subTitleBar != null && selectedIndex >= 0) {
            // Time is zero-padded as HH:MM, e.g. hour 9 minute 5 gives 09:05.
            String t = String.format(Locale.US, "%02d:%02d", data.points[selectedIndex].hour, data.points[selectedIndex].minute);
            String jingzhi = "";
            // The point value is shown only for data type 4; otherwise an empty string is passed.
            if (data.type == 4) {
                jingzhi = String.format(Locale.US, "%.4f", data.points[selectedIndex].value);
            }
            String totalNetValue = String.format(Locale.US, "%.4f",  data.points[selectedIndex].change);
            String zhangfu  = String.format(Locale.US, "%.2f", data.points[selectedIndex].percent);
            subTitleBar.draw(t,jingzhi, totalNetValue, zhangfu);
        }
    }

    // 更新图形画布
    private void updateGraphCanvas(GFundKJGuZhiMinuteData data){
        if (graphCanvas != null) {
            // The bottom edge of the mode-23 rect is passed to the canvas as horizontalY.
            RectF rect = ScaleProxy.getRectForMode(23);
            float horizontalY = rect.bottom;
            graphCanvas.draw(data, horizontalY, breathPoint);
        }
    }

    // 更新纵坐标标签
    private void updateVerticalLabels(GFundKJGuZhiMinuteData data) {
        if (verticalLabels != null) {
            RectF rect = ScaleProxy.getRectForMode(24);
            // Bounds are refreshed from the mode-24 rect on each draw before the labels are drawn
            // with the data's min and max.
            verticalLabels.updateBounds(rect);

            verticalLabels.drawPriceLabels(data.priceLabel.ticks, data.priceLabel.ticks,0, 4, 4, 1, data.minValue, data.maxValue);
        }
    }

    // 更新成交量纵坐标
    private void updateVolumeLabels(GFundKJGuZhiMinuteData data) {
        if (volumeLabels != null) {
            // Uses the bounds set at construction from the mode-26 rect; no updateBounds call is
            // made here, unlike for the price labels.
            volumeLabels.drawPriceLabels(data.percentLabel.percentValues, data.priceLabel.ticks, 1, 2, 2, 0, data.minValue, data.maxValue);
        }
    }

    // 更新横坐标
    private void updateHorizontalLabels(GFundKJGuZhiMinuteData data) {
        if (horizontalLabels != null) {
            RectF rect = ScaleProxy.getRectForMode(25);
            horizontalLabels.updateBounds(rect);

            // Time labels and price values are drawn with the panel height cached in setViewSize.
            horizontalLabels.drawTexts(data.timeLabels, data.priceValues, 0, horizontalPanelHeight);
        }
    }

    // BaseRender method
    @Override
    public void draw() {
        boolean loadDataSuccess = false;
        // The data is found by stock code and this renderer's type, so it must be registered under
        // that same pair.
        GFundKJGuZhiMinuteData data = (GFundKJGuZhiMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, renderType);
        if (data != null) {
            // Holding the lock keeps every panel reading the same leftPos that onTouchMove writes;
            // finally releases it even when an update throws.
            data.dataLock.lock();
            try{
                // Only load status 1 counts as loaded; any other status falls through to the quote
                // fallback.
                if (data.loadStatus == 1) {
                    loadDataSuccess = true;
                    updateTitleBar(data);
                    updateSubTitleBar(data);

                    updateGraphCanvas(data);
                    updateVerticalLabels(data);
                    updateVolumeLabels(data);
                    updateHorizontalLabels(data);

                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                data.dataLock.unlock();
            }
        }

        // 获取不到数据，显示Quote
        if (!loadDataSuccess) {
            // Type 6 in the registry is read as the realtime quote; a null quote is handed to the
            // title bar as is, and any exception is printed rather than propagated.
            StockRealtimeData quote = (StockRealtimeData) GGraphDataRegister.lookup(stockData.mStockCode, 6);
            try {
                if (titleBar != null) titleBar.updateFundData(stockData, quote);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // BaseRender method
    public void reset() {
    }

    // BaseRender method
    @Override
    public void setViewSize(int viewWidth, int viewHeight) {
        // The scale is set on every call, but the panels are rebuilt only when the size changes; a
        // repeat call with the same size keeps the existing objects.
        ScaleProxy.setModeScale(getRenderType(), viewWidth, viewHeight);
        if (this.viewWidth == viewWidth && this.viewHeight == viewHeight) {
            return;
        }
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        titleBar = new FundTitleBar(1);
        subTitleBar = new FundSubTitleBar(1, 4);

        RectF rect = ScaleProxy.getRectForMode(23);
        // The graph top comes from the same mode-23 rect used for the canvas.
        setGraphTop(rect.top);
        graphCanvas = new FundKJGuZhiMinuteGraphCanvas(rect);

        rect = ScaleProxy.getRectForMode(24);
        // The second argument is one fifteenth of the rect height, e.g. 15 for a 225-pixel rect.
        verticalLabels = new VerticalLabelsPanel(rect, rect.height() / 15.0f);

        rect = ScaleProxy.getRectForMode(26);
        volumeLabels = new VerticalLabelsPanel(rect, rect.height() / 15.0f);

        rect = ScaleProxy.getRectForMode(25);
        horizontalLabels = new HorizontalLabelsPanel(rect);
        horizontalPanelHeight = rect.height();
    }

    // BaseRender method
    @Override
    public void onTouchMove(float x, float y) {
        GFundKJGuZhiMinuteData data = (GFundKJGuZhiMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, renderType);
        if (data != null) {
            data.dataLock.lock();
            try {
                // Both coordinates negative means deselect; leftPos becomes -1 and the finally
                // block still unlocks.
                if (x < 0 && y < 0) {
                    data.leftPos = -1; // 反选，无选中值
                    return;
                }

                if (graphCanvas != null) {
                    float pointWidth = graphCanvas.getStepWidth();
                    // The index is the offset from the canvas left edge divided by the step width,
                    // truncated: left 20, step 2.5, x 45 gives 10. Results past the last point
                    // clamp to pointCount - 1 and negatives to 0; with no points a non-negative
                    // index becomes -1.
                    data.leftPos = (int) ((x - graphCanvas.getBounds().left) / pointWidth);
                    if (data.leftPos >= data.pointCount) {
                        data.leftPos = data.pointCount - 1;
                    } else if (data.leftPos < 0) {
                        data.leftPos = 0;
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
