/*
 * Renders a fund line chart from the GFundLineData registered under the stock code and render
 * type, and turns touch gestures into changes to that data's visible window. setViewSize has to
 * run before anything is drawn: it sets the ScaleProxy layout modes and builds the title bars,
 * canvas and label panels, and every draw step skips a part that is still null. draw fills the
 * title and subtitle bars chosen by render type, then the horizontal labels, the line canvas and
 * the vertical labels; when no ready data exists, the title bar shows realtime quote data instead.
 * onTouchMove moves the selected item, onTouchDown and getValueAt scroll the window, and onTouchUp
 * zooms it, all keeping the window between the current block tail and the array's max index. Every
 * read or write of the shared data object happens while holding its dataLock.
 */
package com.tencent.portfolio.graphics.render.fund;

import android.annotation.SuppressLint;
import android.graphics.RectF;

import com.tencent.portfolio.graphics.commonobj.FundLineGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.FundSubTitleBar;
import com.tencent.portfolio.graphics.commonobj.FundTitleBar;
import com.tencent.portfolio.graphics.commonobj.HorizontalLabelsPanel;
import com.tencent.portfolio.graphics.commonobj.KLineHistoryDataLoading;
import com.tencent.portfolio.graphics.commonobj.VerticalLabelsPanel;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GFundLineItem;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.render.BaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.Locale;

/**
 * 基金线图渲染器
 */
public class FundLineRender extends BaseRender
{
    /**
     * Child widgets are created by setViewSize and stay null until the view first gets a size;
     * each update method returns early while its widget is null.
     */
    private FundTitleBar titleBar;
    private FundSubTitleBar subTitleBar;
    private FundLineGraphCanvas graphCanvas;
    private VerticalLabelsPanel verticalLabels;
    private HorizontalLabelsPanel horizontalLabels;

    /**
     * Last size passed to setViewSize, kept so the widgets are rebuilt only when the size really
     * changes.
     */
    private float viewWidth;
    private float viewHeight;
    private float labelHeight;
    /**
     * Key for the GGraphDataRegister lookup and selector of which title and subtitle bar variant
     * is built and filled.
     */
    private int renderType;
    // for drag
    private int dragStartOffset;
    /**
     * Window start captured when a pan begins; like dragStartOffset, 0 doubles as the "no gesture
     * yet" marker, so it is re-read on each call while it is 0.
     */
    private int panStartOffset;

    // for zoom
    private int zoomStartCount;
    /**
     * Together with zoomStartCount and zoomStartOffset this is the baseline of the current pinch,
     * and -1 means no pinch is in progress.
     */
    private int zoomAnchorIndex;
    private int zoomStartOffset;

    public FundLineRender(int iType)
    {
        // The zoom fields start at -1 so the first onTouchUp records its baseline, while the drag
        // and pan starts use 0 as their unset value.
        super(iType);
        this.titleBar = null;
        this.subTitleBar = null;
        this.graphCanvas = null;
        this.verticalLabels = null;
        this.horizontalLabels = null;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.labelHeight = 0;
        this.renderType = 0;
        this.dragStartOffset = 0;
        this.panStartOffset = 0;
        this.zoomStartCount = -1;
        this.zoomAnchorIndex = -1;
        this.zoomStartOffset = -1;
        this.renderType = iType;
    }

    //////////////////////////////////////////////////////////////////////////
    // 填充各种Bar
    //////////////////////////////////////////////////////////////////////////
    @SuppressLint("DefaultLocale")
    private void updateTitleBar(GFundLineData fundLineData)
    {
        // Formats highPrice and lowPrice to four decimals and prevClose to two decimals. Locale.US
        // keeps the decimal separator a dot whatever the device locale is.
        if (this.titleBar == null)
            return;

        // 填充titleBar
        String strLatest = String.format(Locale.US, "%.4f", fundLineData.highPrice);
        String strAvg = String.format(Locale.US, "%.4f", fundLineData.lowPrice);
        String strIncPercent = String.format(Locale.US, "%.2f", fundLineData.prevClose);
        String strName = String.valueOf(fundLineData.stockData.mStockName);

        this.titleBar.draw(strName, strLatest, strAvg, strIncPercent);
    }

    /**
     * The subtitle is filled only while a selection exists; onTouchMove sets horizontalLeftPos to
     * -1 when the touch is released, and then the bar is left as it is.
     */
    @SuppressLint("DefaultLocale")
    private void updateSubTitleBar(GFundLineData fundLineData)
    {
        if (this.subTitleBar == null)
            return;

        // 填充 subTitleBar
        // 当前选中状态显示（用户触屏）
        if (fundLineData.horizontalLeftPos < 0)
            return;
        // The selected item supplies its date as zero-padded MM-dd, so month 3 and day 7 give
        // "03-07", then price and avgPrice to four decimals and volume to two.
        GFundLineItem fundLineItem = fundLineData.lineArray.getItem(fundLineData.horizontalLeftPos);
        String strTime = String.format(Locale.US, "%02d-%02d",fundLineItem.time.month, fundLineItem.time.day);
        String strAvg = String.format(Locale.US, "%.4f", fundLineItem.price);
        String strVol = String.format(Locale.US, "%.4f", fundLineItem.avgPrice);
        String strClose = String.format(Locale.US, "%.2f", fundLineItem.volume);
        this.subTitleBar.draw(strTime, strAvg, strVol, strClose);
    }

    /**
     * Quote variant used for render type 10: shows scaleValue to four decimals and
     * paddingLeftValue to three, with the second slot left empty.
     */
    @SuppressLint("DefaultLocale")
    private void updateTitleBarQuote(GFundLineData fundLineData)
    {
        if (this.titleBar == null)
            return;

        // 填充titleBar
        String strLatest = String.format(Locale.US,"%.4f", fundLineData.scaleValue);
        String strIncPercent = String.format(Locale.US,"%.3f", fundLineData.paddingLeftValue);
        String strName = String.valueOf(fundLineData.stockData.mStockName);

        this.titleBar.draw(strName, "", strLatest, strIncPercent);
    }

    @SuppressLint("DefaultLocale")
    private void updateSubTitleBarQuote(GFundLineData fundLineData)
    {
        if (this.subTitleBar == null)
            return;

        // 填充 subTitleBar
        // 当前选中状态显示（用户触屏）
        if (fundLineData.horizontalLeftPos < 0)
            return;

        // Like updateSubTitleBar, but shows the selected item's amount (four decimals) and ratio
        // (three decimals).
        GFundLineItem fundLineItem = fundLineData.lineArray.getItem(fundLineData.horizontalLeftPos);
        String strTime = String.format(Locale.US, "%02d-%02d",fundLineItem.time.month, fundLineItem.time.day);
        String strClose = String.format(Locale.US, "%.4f", fundLineItem.amount);
        String strPercent = String.format(Locale.US, "%.3f", fundLineItem.ratio);
        this.subTitleBar.draw(strTime, "", strClose, strPercent);
    }

    //////////////////////////////////////////////////////////////////////////
    // 填充线图区域数据
    //////////////////////////////////////////////////////////////////////////
    private void updateGraphCanvas(GFundLineData fundLineData, int panelId)
    {
        if (this.graphCanvas == null)
            return;

        // The bottom edge of the panel rectangle is what drawFundLine receives as its preClose
        // argument.
        RectF centerBounds = ScaleProxy.getRectForMode(panelId);
        float preClose = centerBounds.bottom;
        this.graphCanvas.drawFundLine(fundLineData, preClose);
    }

    // 填充各种Labels
    private void updateVerticalLabels(GFundLineData fundLineData)
    {
        if (this.verticalLabels == null)
            return;

        // The vertical labels always use layout mode 24, and the panel's bounds are refreshed on
        // each draw before drawing.
        RectF leftBounds = ScaleProxy.getRectForMode(24);
        verticalLabels.updateBounds(leftBounds);
        // A pointCount of 24 uses the index arguments 2, 3, 0, 1, and every other count uses 0, 4,
        // 4, 1. The same ticks array is passed twice along with the label upper and lower bounds.
        if (fundLineData.pointCount == 24)
        {
            this.verticalLabels.drawPriceLabels(fundLineData.priceLabel.ticks,
                    fundLineData.priceLabel.ticks, 2, 3,
                    0, 1,
                    fundLineData.priceLabel.upper,
                    fundLineData.priceLabel.lower);
        }else if(fundLineData.pointCount == 23)
        {
            this.verticalLabels.drawPriceLabels(fundLineData.priceLabel.ticks,
                    fundLineData.priceLabel.ticks, 0, 4,
                    4, 1,
                    fundLineData.priceLabel.upper,
                    fundLineData.priceLabel.lower);
        }else
        {
            this.verticalLabels.drawPriceLabels(fundLineData.priceLabel.ticks,
                    fundLineData.priceLabel.ticks, 0, 4,
                    4, 1,
                    fundLineData.priceLabel.upper,
                    fundLineData.priceLabel.lower);
        }
    }

    private void updateHorizontalLabels(GFundLineData fundLineData, int panelId)
    {
        if (this.horizontalLabels == null)
            return;

        RectF bottomBounds = ScaleProxy.getRectForMode(panelId);
        this.horizontalLabels.updateBounds(bottomBounds);
        // The labels are laid out from the current window (left padding, window start, block tail,
        // max index, fullShowCount) and the precomputed label list, drawn at the labelHeight set
        // in setViewSize.
        horizontalLabels.drawLabels(fundLineData.graphPaddingLeft, fundLineData.wndDataLeftPos, fundLineData.lineArray.getCurrBlockTail(),
                fundLineData.lineArray.getMaxIndex(), fundLineData.fullShowCount, fundLineData.horizontalLabels,
                0,this.labelHeight);
    }

    @Override
    public void draw()
    {
        boolean bNodataError = true;
        // The data object is shared with the touch handlers, so it is fetched again on every frame
        // and read only while holding its lock.
        GFundLineData fundLineData = (GFundLineData)GGraphDataRegister.lookup(this.stockData.mStockCode, this.renderType);
        if (fundLineData != null)
        {
            // 确保数据在一致的状态下被访问
            fundLineData.dataLock.lock();
            try{
                // State 1 is the only state that gets drawn. Any other state, or a missing data
                // object, leaves bNodataError true and takes the fallback below.
                if (fundLineData.state == 1)
                {
                    bNodataError = false;

                    // Types 5 and 6 use the fund title bars and type 10 uses the quote variant.
                    // Other types draw no bars but still draw the labels and canvas.
                    if (this.renderType == 5 || this.renderType == 6) {
                        this.updateTitleBar(fundLineData);
                        this.updateSubTitleBar(fundLineData);
                    } else if(this.renderType == 10)
                    {
                        this.updateTitleBarQuote(fundLineData);
                        this.updateSubTitleBarQuote(fundLineData);
                    }

                    // Panel 28 is the bottom label strip, 27 the chart canvas and 24 the left
                    // label column, the same modes setViewSize uses to build them.
                    this.updateHorizontalLabels(fundLineData, 28);
                    this.updateGraphCanvas(fundLineData, 27);
                    this.updateVerticalLabels(fundLineData);
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                fundLineData.dataLock.unlock();
            }
        }

        // Fallback when there is nothing to draw: the title bar is filled from the realtime quote
        // registered under type 6 for the same stock code.
        if (bNodataError) {
            StockRealtimeData stockRealtimeData =
                    (StockRealtimeData) GGraphDataRegister.lookup(this.stockData.mStockCode, 6);
            try {
                if (this.titleBar != null)
                    this.titleBar.updateFundDataWithType(0, this.stockData, stockRealtimeData);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * ScaleProxy is updated on every call, but the widgets are rebuilt only when the width or
     * height differs from the last call.
     */
    @Override
    public void setViewSize(int width, int height)
    {
        // 判断宽和高是否有变化, 如果有变化, 更新子对象
        ScaleProxy.setModeScale(getRenderType(), width, height);
        if ((this.viewWidth != width) || (this.viewHeight != height))
        {
            // 更新记录的数据, 并且更新子对象
            this.viewWidth = width;
            this.viewHeight = height;

            RectF canvasBounds = ScaleProxy.getRectForMode(27);
            // Types 5, 10 and 6 each get their own bar variant. Any other type keeps whatever bars
            // already exist, which are null on the first size.
            if (this.renderType == 5)
            {
                this.titleBar = new FundTitleBar(1);
                this.subTitleBar = new FundSubTitleBar(1, 3);
                canvasBounds = ScaleProxy.getRectForMode(27);
            }
            else if (this.renderType == 10)
            {
                this.titleBar = new FundTitleBar(0);
                this.subTitleBar = new FundSubTitleBar(0);
                canvasBounds = ScaleProxy.getRectForMode(27);
            }else if (this.renderType == 6)
            {
                this.titleBar = new FundTitleBar(2);
                this.subTitleBar = new FundSubTitleBar(2);
                canvasBounds = ScaleProxy.getRectForMode(27);
            }
            // The graph top always comes from mode 27, whichever branch ran.
            setGraphTop(canvasBounds.top);

            this.graphCanvas = new FundLineGraphCanvas(canvasBounds);

            RectF leftBounds = ScaleProxy.getRectForMode(24);
            // The vertical label panel gets one twentieth of the left column's height as its
            // second argument.
            this.verticalLabels = new VerticalLabelsPanel(leftBounds, leftBounds.height() / 20.0f);

            RectF bottomBounds = ScaleProxy.getRectForMode(28);
            // Horizontal labels are drawn at 90% of the strip height, so a 40 px strip gives a
            // labelHeight of 36.
            this.labelHeight = bottomBounds.height() * 0.9f;

            this.horizontalLabels = new HorizontalLabelsPanel(bottomBounds);
        }
    }

    public void onRelease()
    {

    }

    // touch operation
    @Override
    public void onTouchMove(float x, float y)
    {
        // Negative x and y together clear the selection. Any other point picks the item under x in
        // the visible window.
        GFundLineData lineData = (GFundLineData)GGraphDataRegister
                .lookup(this.stockData.mStockCode, this.renderType);
        if (lineData != null)
        {
            // 确保数据在一致的状态下被访问
            lineData.dataLock.lock();
            try{
                if ((x < 0.0f) && (y < 0.0f))
                {
                    lineData.horizontalLeftPos = -1;
                }
                else if (this.graphCanvas != null)
                {
                    // Each item gets an equal share of the canvas width. With a width of 600 and
                    // fullShowCount 60, itemWidth is 10. A touch 125 px right of the left edge
                    // gives slot 12, so with wndDataLeftPos 100 the selection is 112, and with
                    // wndShowCount 10 it is clamped to 109. A touch left of the canvas counts as
                    // slot 0.
                    float itemWidth = this.graphCanvas.getBounds().width() / lineData.fullShowCount;
                    if (x < this.graphCanvas.getBounds().left)
                        x = this.graphCanvas.getBounds().left;

                    lineData.horizontalLeftPos = lineData.wndDataLeftPos +
                            (int) ((x - this.graphCanvas.getBounds().left) / itemWidth);

                    // 边界检测
                    if (lineData.horizontalLeftPos >= lineData.wndDataLeftPos + lineData.wndShowCount)
                        lineData.horizontalLeftPos = lineData.wndDataLeftPos + lineData.wndShowCount - 1;
                    else if (lineData.horizontalLeftPos < 0)
                        lineData.horizontalLeftPos = 0;
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                lineData.dataLock.unlock();
            }
        }
    }

    @Override
    public void onTouchDown(float fromOffset, float toOffset)
    {
        // Drag handler: the window start moves by one item for every three item widths of finger
        // travel.
        GFundLineData lineData = (GFundLineData)GGraphDataRegister
                .lookup(this.stockData.mStockCode, this.renderType);
        if (lineData != null)
        {
            // 确保数据在一致的状态下被访问
            lineData.dataLock.lock();
            try{
                // No drag is applied while historyLoadStatus is 0. The lock is still released by
                // the finally block.
                if (lineData.historyLoadStatus == 0)
                    return;

                // 如果两个点都为0, 则重置
                if ((fromOffset == 0) && (toOffset == 0))
                {
                    // Both offsets at zero marks the end of a drag, so the next drag captures a
                    // fresh start position.
                    this.dragStartOffset = 0;
                    return;
                }

                // The window start is captured on the first move, and later moves are measured
                // against it rather than added up.
                if (this.dragStartOffset == 0)
                    this.dragStartOffset = lineData.wndDataLeftPos;

                float itemWidth = this.graphCanvas.getBounds().width() / lineData.fullShowCount;
                // Dragging right shows earlier items. With itemWidth 10, a drag of +95 px gives
                // round(95/30) = 3, so the window starts 3 items earlier than at drag start.
                int rollSpeed = Math.round((toOffset - fromOffset) / (3 * itemWidth));
                lineData.wndDataLeftPos = dragStartOffset - rollSpeed;

                // 边界检测
                if (lineData.wndDataLeftPos <= lineData.lineArray.getCurrBlockTail())
                {
                    lineData.wndDataLeftPos = dragStartOffset - rollSpeed;
                    if (lineData.wndDataLeftPos <= lineData.lineArray.getCurrBlockTail())
                    {
                        // Overshoot past the block tail is turned into left padding, counted both
                        // in pixels and in items. The window itself is then pinned to the first
                        // item after the tail.
                        lineData.graphPaddingLeft = (lineData.lineArray.getCurrBlockTail() - lineData.wndDataLeftPos) * itemWidth;
                        lineData.graphPaddingLeftPos = lineData.lineArray.getCurrBlockTail() - lineData.wndDataLeftPos;
                    }
                    lineData.wndDataLeftPos = lineData.lineArray.getCurrBlockTail() + 1;
                }

                // Right edge: the window is pulled back so that it ends on the last index. For
                // example, with a max index of 199 and 60 items shown, it starts at 140.
                if (lineData.wndDataLeftPos + lineData.wndShowCount > lineData.lineArray.getMaxIndex())
                {
                    lineData.wndDataLeftPos = lineData.lineArray.getMaxIndex() - lineData.wndShowCount + 1;
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                lineData.dataLock.unlock();
            }
        }
    } // end of method onTouchDown

    @Override
    public float getValueAt(float fromOffset, float toOffset)
    {
        // Pan handler. Unlike onTouchDown it has no historyLoadStatus guard, and it always returns
        // 0.
        GFundLineData supLineData = (GFundLineData)GGraphDataRegister
                .lookup(this.stockData.mStockCode, this.renderType);
        if (supLineData != null)
        {
            // Zero offsets end the pan, so the next call takes a new start position.
            if ((fromOffset == 0) && (toOffset == 0)) {
                panStartOffset = 0;
            }
            else {
                // 确保数据在一致的状态下被访问
                supLineData.dataLock.lock();
                try{
                    // The start subtracts the padding items, so that padding counts as virtual
                    // positions before the tail and a pan can shrink it back smoothly.
                    if (panStartOffset == 0)
                        panStartOffset = supLineData.wndDataLeftPos - supLineData.graphPaddingLeftPos;

                    float itemWidth = this.graphCanvas.getBounds().width() / supLineData.fullShowCount;

                    // Only toOffset is used, and the cast truncates toward zero. With itemWidth
                    // 10, an offset of 37 scrolls 3 items and -37 scrolls -3.
                    int scrollCount = (int) (toOffset / itemWidth);
                    supLineData.wndDataLeftPos = panStartOffset - scrollCount;

                    //边缘检测
                    if (supLineData.wndDataLeftPos <= supLineData.lineArray.getCurrBlockTail()) {
                        // Padding is recomputed only when scrollCount is zero or negative. The
                        // window start is clamped to just after the tail in every case.
                        if (scrollCount <= 0) {
                            supLineData.graphPaddingLeft = (supLineData.lineArray.getCurrBlockTail() - supLineData.wndDataLeftPos) * itemWidth;
                            supLineData.graphPaddingLeftPos = supLineData.lineArray.getCurrBlockTail() - supLineData.wndDataLeftPos;
                        }
                        supLineData.wndDataLeftPos = supLineData.lineArray.getCurrBlockTail() + 1;
                    }

                    // historyLoadStatus 为 0 时, 留白宽度不小于加载提示的宽度
                    if (supLineData.historyLoadStatus == 0) {
                        // For example, with a loadingTextWidth of 80 and itemWidth 10, the padding
                        // becomes at least 80 px and its item count becomes 8.
                        if (supLineData.graphPaddingLeft < KLineHistoryDataLoading.loadingTextWidth) {
                            supLineData.graphPaddingLeft = KLineHistoryDataLoading.loadingTextWidth;
                            supLineData.graphPaddingLeftPos = (int) (supLineData.graphPaddingLeft / itemWidth);
                        }
                    }

                    // Same right-edge clamp as in onTouchDown.
                    if (supLineData.wndDataLeftPos + supLineData.wndShowCount > supLineData.lineArray.getMaxIndex()) {
                        supLineData.wndDataLeftPos = supLineData.lineArray.getMaxIndex() - supLineData.wndShowCount + 1;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }finally {
                    supLineData.dataLock.unlock();
                }
            }
        }
        return 0;
    }

    @Override
    public void onTouchUp(float scaleFactor, float anchor)
    {
        // Negative scale and anchor together end the pinch and clear its baseline.
        if (scaleFactor < 0 && anchor < 0) {
            zoomStartCount = -1;
            zoomAnchorIndex = -1;
            zoomStartOffset = -1;
            return;
        }

        GFundLineData supLineData = (GFundLineData)GGraphDataRegister
                .lookup(this.stockData.mStockCode, this.renderType);
        if (supLineData != null)
        {
            // 确保数据在一致的状态下被访问
            supLineData.dataLock.lock();
            try{
                // Zooming is ignored while historyLoadStatus is 0.
                if (supLineData.historyLoadStatus == 0)
                    return;

                // The baseline is taken on the first call of a pinch, and each later call scales
                // from it rather than from the previous step.
                if (zoomStartCount < 0)
                    zoomStartCount = supLineData.fullShowCount;

                if (zoomStartOffset < 0)
                    zoomStartOffset = supLineData.wndDataLeftPos;

                if (zoomAnchorIndex < 0) {
                    float itemWidth = this.graphCanvas.getBounds().width() / zoomStartCount;
                    // The anchor becomes an item slot in the starting view. With a canvas width of
                    // 600, zoomStartCount 100 and an anchor 240 px from the left, it is slot 40.
                    zoomAnchorIndex = (int) ((anchor - this.graphCanvas.getBounds().left) / itemWidth);
                }

                // The new count is the start count divided by the scale and truncated, so 100 at
                // scale 2 gives 50 and 100 at scale 0.8 gives 125.
                int itemCount = (int) (zoomStartCount / scaleFactor);

                // 显示数量限制在 30 到 300 之间
                if(supLineData.fullShowCount == 30 && itemCount < 30){
                    // Already at the 30 or 300 limit and pushing further past it: the call changes
                    // nothing.
                    return;
                }

                if(supLineData.fullShowCount == 300 && itemCount > 300){
                    return;
                }

                // A count outside 30..300 is first stored, then clamped just below.
                supLineData.fullShowCount = itemCount;

                // When the count is clamped, scaleFactor is recomputed from the clamped count so
                // the anchor shift below matches the count actually shown, e.g. 100/30 = 3.33.
                if (supLineData.fullShowCount < 30) {
                    supLineData.fullShowCount = 30;
                    scaleFactor = zoomStartCount / 30f;
                }

                if (supLineData.fullShowCount > 300) {
                    supLineData.fullShowCount = 300;
                    scaleFactor = zoomStartCount / 300f;
                }

                // 重置startIndex
                supLineData.wndDataLeftPos = zoomStartOffset - (int) ((zoomAnchorIndex / scaleFactor - zoomAnchorIndex));

                // The new start keeps the anchored item under the finger. With zoomAnchorIndex 40
                // and scale 2, (int)(40/2 - 40) = -20, so the window starts 20 items later, and
                // slot 20 of the 50-item view holds the item that slot 40 held before. Unlike the
                // drag and pan handlers, this tail clamp records no padding.
                if (supLineData.wndDataLeftPos <= supLineData.lineArray.getCurrBlockTail())
                    supLineData.wndDataLeftPos = supLineData.lineArray.getCurrBlockTail() + 1;

                supLineData.wndShowCount = supLineData.fullShowCount;
                if (supLineData.wndShowCount > supLineData.lineArray.getCount())
                    supLineData.wndShowCount = supLineData.lineArray.getCount();

                // 边缘检测
                if (supLineData.wndDataLeftPos + supLineData.wndShowCount > supLineData.lineArray.getMaxIndex())
                    supLineData.wndDataLeftPos = supLineData.lineArray.getMaxIndex() - supLineData.wndShowCount + 1;

                // The horizontal label list is rebuilt because the visible count and window start
                // have changed.
                supLineData.buildHorizontalLabels();
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                supLineData.dataLock.unlock();
            }
        }
    } // end of method zoomByScale
}
