/*
 * Renders a fund price line chart and turns touch gestures into changes of its visible window.
 * Every entry point looks up the shared GFundLineData for the current stock code and render index,
 * and holds that data's dataLock while reading or changing it. Drawing reads the crosshair
 * position, window start and window size. The touch handlers write those values. Gesture anchors
 * are kept in instance fields between calls, and each handler's sentinel call clears its anchors
 * so the next gesture starts fresh.
 */
package com.tencent.portfolio.graphics.render.fund;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.graphics.commonobj.HFundLineGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.HFundSubTitleBar;
import com.tencent.portfolio.graphics.commonobj.HFundTitleBar;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GFundLineItem;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.render.HBaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;

import java.util.Locale;

public class HFundLineRender extends HBaseRender {

    public static float defaultPriceScale;
    /**
     * Lower bound for graphPaddingLeft when historyLoadStatus is 0; getValueAt raises a smaller
     * padding to this value.
     */
    public static float maxScaleWidth;
    public static float minScaleWidth;


    private HFundTitleBar titleBar = null;
    private HFundSubTitleBar subTitleBar = null;
    private HFundLineGraphCanvas graphCanvas = null;

    /**
     * Window start captured on the first onTouchDown move; zero means no anchor, and the (0,0)
     * call clears it.
     */
    private int panStartOffset = 0;
    /**
     * Anchor for getValueAt scrolling: the window start minus the left padding in items, taken on
     * the first scroll call.
     */
    private int scrollStartOffset = 0;

    /**
     * The three pinch anchors are -1 until the first onTouchUp zoom call and are reset by a call
     * with both arguments negative.
     */
    private int initialVisibleCount = -1;
    private int pinchFocusIndex = -1;
    private int initialStartIndex = -1;

    public HFundLineRender(int index) {
        super(index);

        // Passes the longer and shorter screen sides so the layout scale fits landscape
        // orientation whichever way the device reports its size.
        ScaleProxy.setModeScale(getRenderType(),
                Math.max(JarEnv.sScreenHeight, JarEnv.sScreenWidth),
                Math.min(JarEnv.sScreenHeight, JarEnv.sScreenWidth));
        titleBar = new HFundTitleBar();
        subTitleBar = new HFundSubTitleBar();
        RectF graphRect = ScaleProxy.getRectForMode(27);
        // The chart rectangle's top edge is passed to setAlpha before the graph canvas is built
        // from the same rectangle.
        setAlpha(graphRect.top);
        graphCanvas = new HFundLineGraphCanvas(graphRect);
    }

    //-- draw titlebar
    private void drawTitleBar(Canvas canvas, GFundLineData data) {
        if (titleBar != null) {
            // High and low prices use four decimals, while the previous close uses two.
            String maxPrice = String.format(Locale.US, "%.4f", data.highPrice);
            String minPrice = String.format(Locale.US, "%.4f", data.lowPrice);
            String prevPrice = String.format(Locale.US, "%.2f", data.prevClose);
            String stockTitle = String.valueOf(data.stockData.mStockName);
            titleBar.drawTitle(canvas, stockTitle, maxPrice, minPrice, prevPrice);
        }
    }

    //-- draw subtitlebar
    private void drawSubTitleBar(Canvas canvas, GFundLineData data) {
        if (subTitleBar != null) {
            int showIndex = data.horizontalLeftPos;
            // A negative horizontalLeftPos means no crosshair; onTouchMove sets -1 when it gets
            // negative coordinates.
            if ((showIndex >= 0)) {
                GFundLineItem item = data.lineArray.getItem(showIndex);
                String time = String.format(Locale.US, "%02d-%02d", item.time.month, item.time.day);
                String cur = String.format(Locale.US, "%.4f", item.price);
                String avg = String.format(Locale.US, "%.4f", item.avgPrice);
                String flt = String.format(Locale.US, "%.2f", item.volume);
                subTitleBar.draw(canvas, time, cur, avg, flt);
            }
        }
    }

    //--draw line graph
    private void drawGraph(Canvas canvas, GFundLineData data) {
        if (graphCanvas != null)
            graphCanvas.drawFundLine(canvas, data);
    }

    @Override
    public void draw(Canvas canvas) {
        boolean hasData = false;
        GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(
                stockData.mStockCode,
                index);
        if (data != null) {
            data.dataLock.lock();
            try {
                // Only labelCursor 1 draws the title, subtitle and graph; any other value falls
                // through to the empty title bar below.
                switch (data.labelCursor) {
                    case 1:
                        // hasData is set before drawing, so if drawing throws after this line, the
                        // empty title fallback is skipped.
                        hasData = true;
                        drawTitleBar(canvas, data);
                        drawSubTitleBar(canvas, data);
                        drawGraph(canvas, data);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                data.dataLock.unlock();
            }
        }
        //draw empty titlebar
        try {
            if (!hasData && (titleBar != null)) {
                titleBar.draw(canvas, stockData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///
    ///	触摸界面的位置
    ///
    @Override
    public void onTouchMove(float px, float py) {
        float showWidth = 0;
        int showIndex = 0;

        GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(
                stockData.mStockCode,
                index);
        if (data == null)
            return;
        data.dataLock.lock();
        try {
            // Negative x and y together form the "finger lifted" signal that hides the crosshair.
            if ((px < 0.0f) && (py < 0.0f)) {
                data.horizontalLeftPos = -1;
            } else {
                if (graphCanvas != null) {
                    // Item width is the chart width divided by fullShowCount. For example, a width
                    // of 300 with 60 items gives 5 px per item; a touch 52 px right of the left
                    // edge maps to slot 10, and with the window starting at 100 it marks item 110.
                    showWidth = graphCanvas.getRect().width() / data.fullShowCount;
                    if (px < graphCanvas.getRect().left)
                        px = graphCanvas.getRect().left;
                    showIndex = (int) ((px - graphCanvas.getRect().left) / showWidth);
                    data.horizontalLeftPos = showIndex + data.wndDataLeftPos;
                    // Keeps the crosshair on an item that is shown: it is capped at the window's
                    // last item, wndDataLeftPos + wndShowCount - 1, and never drops below 0.
                    if (data.horizontalLeftPos >=
                            (data.wndDataLeftPos + data.wndShowCount))
                        data.horizontalLeftPos = data.wndDataLeftPos + data.wndShowCount - 1;
                    else if (data.horizontalLeftPos < 0)
                        data.horizontalLeftPos = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.dataLock.unlock();
        }
    }

    ///
    ///	位置的移动
    ///
    @Override
    public void onTouchDown(float px, float py) {
        GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(
                stockData.mStockCode,
                index);
        if (data == null)
            return;
        data.dataLock.lock();
        try {
            // Panning is allowed only when historyLoadStatus is non-zero; (0,0) ends the gesture
            // by clearing the anchor.
            if (data.historyLoadStatus != 0) {
                if ((px == 0.0f) && (py == 0.0f)) {
                    panStartOffset = 0;
                } else {
                    if (panStartOffset == 0) {
                        panStartOffset = data.wndDataLeftPos;
                    }
                    float showWidth = graphCanvas.getRect().width() / data.fullShowCount;

                    // Drag distance py - px is scaled to a third of the item pitch. For example,
                    // at 5 px per item a 45 px drag moves the window 3 items.
                    int moveOffset = Math.round((py - px) / (3 * showWidth));
                    data.wndDataLeftPos = panStartOffset - moveOffset;
                    // If the window would start at or before the current block tail, the overshoot
                    // becomes left padding. For example, with the tail at 49 and a start of 45,
                    // the padding is 4 items wide and the start is clamped to 50.
                    if (data.wndDataLeftPos <= data.lineArray.getCurrBlockTail()) {
                        data.wndDataLeftPos = panStartOffset - moveOffset;
                        if (data.wndDataLeftPos <= data.lineArray.getCurrBlockTail()) {
                            data.graphPaddingLeft = showWidth * (data.lineArray.getCurrBlockTail() - data.wndDataLeftPos);
                            data.graphPaddingLeftPos = data.lineArray.getCurrBlockTail() - data.wndDataLeftPos;
                        }
                        data.wndDataLeftPos = data.lineArray.getCurrBlockTail() + 1;
                    }
                    // Right clamp. For example, with maxIndex 199 and 60 visible items, a start of
                    // 150 becomes 140, so the last visible item is 199.
                    if ((data.wndDataLeftPos + data.wndShowCount) > data.lineArray.getMaxIndex()) {
                        data.wndDataLeftPos = data.lineArray.getMaxIndex() - data.wndShowCount + 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.dataLock.unlock();
        }
    }

    // scrolls the visible window by the horizontal distance; always returns 0
    @Override
    public float getValueAt(float px, float py) {
        GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(
                stockData.mStockCode,
                index);
        if (data == null)
            return 0f;
        // A (0,0) call ends the scroll and clears the anchor without touching the data.
        if ((px == 0.0f) && (py == 0.0f)) {
            scrollStartOffset = 0;
            return 0f;
        }
        data.dataLock.lock();
        try {
            if (scrollStartOffset == 0) {
                scrollStartOffset = data.wndDataLeftPos - data.graphPaddingLeftPos;
            }
            float showWidth = graphCanvas.getRect().width() / data.fullShowCount;
            // Truncates toward zero. For example, at 5 px per item a 23 px scroll moves 4 items,
            // and a positive distance shifts the window toward earlier items.
            int moveOffset = (int) (py / showWidth);
            data.wndDataLeftPos = scrollStartOffset - moveOffset;
            if (data.wndDataLeftPos <= data.lineArray.getCurrBlockTail()) {
                // Padding is recomputed only when moving right or not at all; the start is then
                // clamped just past the block tail in either case.
                if (moveOffset <= 0) {
                    data.graphPaddingLeft = (data.lineArray.getCurrBlockTail() - data.wndDataLeftPos) * showWidth;
                    data.graphPaddingLeftPos = data.lineArray.getCurrBlockTail() - data.wndDataLeftPos;
                }
                data.wndDataLeftPos = data.lineArray.getCurrBlockTail() + 1;
            }
            // While historyLoadStatus is 0, at least maxScaleWidth of padding is kept, and its
            // width in items is derived from the current item pitch.
            if (data.historyLoadStatus == 0 && data.graphPaddingLeft < HFundLineRender.maxScaleWidth) {
                data.graphPaddingLeft = HFundLineRender.maxScaleWidth;
                data.graphPaddingLeftPos = (int) (data.graphPaddingLeft / showWidth);
            }
            if ((data.wndDataLeftPos + data.wndShowCount) > data.lineArray.getMaxIndex()) {
                data.wndDataLeftPos = data.lineArray.getMaxIndex() - data.wndShowCount + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.dataLock.unlock();
        }
        return 0f;
    }

    @Override
    public void onTouchUp(float dx, float dy) {

        // Both arguments negative ends the pinch and clears the three anchors.
        if ((dx) < 0.0f && (dy < 0.0f)) {
            initialVisibleCount = -1;
            pinchFocusIndex = -1;
            initialStartIndex = -1;
            return;
        }

        float showWidth = 0;

        GFundLineData data = (GFundLineData) GGraphDataRegister.lookup(
                stockData.mStockCode,
                index);
        if (data == null)
            return;
        data.dataLock.lock();
        try {
            // Zooming is ignored while historyLoadStatus is 0.
            if (data.historyLoadStatus == 0) {
                return;
            }
            if (initialVisibleCount < 0) {
                initialVisibleCount = data.fullShowCount;
            }
            if (initialStartIndex < 0) {
                initialStartIndex = (int) data.wndDataLeftPos;
            }
            if (pinchFocusIndex < 0) {
                showWidth = graphCanvas.getRect().width() / initialVisibleCount;
                // The focus slot is measured against the item width at pinch start, so it stays
                // fixed for the whole gesture.
                pinchFocusIndex = (int) ((dy - graphCanvas.getRect().left) / showWidth);
            }

            // dx acts as a zoom factor on the starting item count. For example, 60 items with dx 2
            // gives 30, and dx 0.1 gives 600, which is clamped to 300 below.
            int showCount = (int) (initialVisibleCount / dx);
            // Once the count already sits at a limit (30 or 300), further zoom past that limit
            // returns early without moving the window.
            if ((data.fullShowCount == 30) && (showCount < 30)) {
                return;
            }
            if ((data.fullShowCount == 300) && (showCount > 300)) {
                return;
            }
            data.fullShowCount = showCount;
            if (data.fullShowCount < 30) {
                data.fullShowCount = 30;
                // dx is recomputed to match the clamped count, so the focus shift below uses the
                // factor that was actually applied.
                dx = initialVisibleCount / 30f;
            }
            if (data.fullShowCount > 300) {
                data.fullShowCount = 300;
                dx = initialVisibleCount / 300f;
            }
            // Keeps the focused item under the finger. For example, with focus slot 20 and dx 2,
            // 20/2 - 20 = -10, so the window starts 10 items later than at pinch start.
            data.wndDataLeftPos = initialStartIndex - (int) (pinchFocusIndex / dx - pinchFocusIndex);
            if (data.wndDataLeftPos <= data.lineArray.getCurrBlockTail()) {
                data.wndDataLeftPos = data.lineArray.getCurrBlockTail() + 1;
            }

            data.wndShowCount = data.fullShowCount;
            // The visible count cannot exceed the number of items in lineArray; the start is then
            // clamped so the window ends at maxIndex.
            if (data.wndShowCount > data.lineArray.getCount()) data.wndShowCount = data.lineArray.getCount();
            if ((data.wndDataLeftPos + data.wndShowCount) > data.lineArray.getMaxIndex()) {
                data.wndDataLeftPos = data.lineArray.getMaxIndex() - data.wndShowCount + 1;
            }
            // Horizontal labels are rebuilt while the lock is still held, since the window size
            // and position have just changed.
            data.buildHorizontalLabels();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.dataLock.unlock();
        }
    }
}
