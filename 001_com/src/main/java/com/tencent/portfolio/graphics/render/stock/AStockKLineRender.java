/*
 * Draws a stock candlestick chart frame from the shared GKlinesData registered for the current
 * stock code and render type. The frame holds a title bar, a subtitle with the open, high, low and
 * close of one bar, date labels, the candle canvas, price labels, an indicator canvas and
 * indicator labels. Touch, scroll and pinch callbacks change the window fields on that same data
 * object (wndDataLeftPos, wndShowCount, fullShowCount, selectedIndex, graphPaddingLeft), and
 * draw() reads them back. Both sides hold the object's dataLock while they work. setViewSize must
 * run before draw() to build the panels, because each update step skips a panel that is still
 * null. Gesture start values are kept in fields that sentinel arguments reset.
 */
package com.tencent.portfolio.graphics.render.stock;

import android.graphics.RectF;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.commonobj.HorizontalLabelsPanel;
import com.tencent.portfolio.graphics.commonobj.KLineGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.KLineHistoryDataLoading;
import com.tencent.portfolio.graphics.commonobj.StockQuoteSubTitleKLineBar;
import com.tencent.portfolio.graphics.commonobj.StockQuoteTitleBar;
import com.tencent.portfolio.graphics.commonobj.VerticalLabelsPanel;
import com.tencent.portfolio.graphics.commonobj.ZhibiaoGraphCanvas;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.render.BaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A股股票 K线图片
 */
public class AStockKLineRender extends BaseRender {

    /**
     * Optional. When it is null, the crosshair cursor is not drawn, the scale limits are left
     * alone and every jetton step is skipped.
     */
    private JettonCallback jettonCallback;

    /**
     * These panels stay null until setViewSize first runs, and they are rebuilt whenever the view
     * size changes. Each update method checks for null before drawing.
     */
    private StockQuoteTitleBar titleBar = null;
    private StockQuoteSubTitleKLineBar subTitleBar = null;
    private KLineGraphCanvas klineCanvas = null;
    private VerticalLabelsPanel volumeLabelsPanel = null;
    private HorizontalLabelsPanel dateLabelsPanel = null;
    private VerticalLabelsPanel indicatorLabelsPanel = null;
    private ZhibiaoGraphCanvas indicatorCanvas = null;

    /**
     * The last applied size, so that setViewSize rebuilds the panels only when the width or height
     * actually changes.
     */
    private float viewWidth = 0.0f;
    private float viewHeight = 0.0f;
    /**
     * 90% of the date label rect height, passed to the date panel as the label height.
     */
    private float labelPanelHeight = 0.0f;
    /**
     * One-shot flag. It is cleared on the first frame drawn with state 1, whether or not the
     * jetton view was showing then.
     */
    private boolean needsJettonInit = true;

    public AStockKLineRender(int dataType) {
        super(dataType);
    }

    public void setJettonCallback(JettonCallback callback) {
        jettonCallback = callback;
    }

    /**
     * Draws nothing unless setViewSize has created the title bar. A stock status of 'D' shows
     * "--". Otherwise the price uses 2, 3 or 4 decimals when horizontalPosMode is 2, 3 or 4, and
     * "0" for any other mode.
     */
    private void updateTitleBar(GKlinesData kLinesData) {
        if (titleBar != null) {
            String priceStr;
            if (kLinesData.stockData.mStockStatus == 'D') {
                priceStr = "--";
            } else {
                if (kLinesData.horizontalPosMode == 2) {
                    priceStr = String.format(Locale.US, "%.2f", kLinesData.scale);
                } else if (kLinesData.horizontalPosMode == 3) {
                    priceStr = String.format(Locale.US, "%.3f", kLinesData.scale);
                } else if (kLinesData.horizontalPosMode == 4) {
                    priceStr = String.format(Locale.US, "%.4f", kLinesData.scale);
                } else {
                    priceStr = "0";
                }
            }
            String stockName = kLinesData.stockData.mStockName;
            String volumeStr = GraphDataConverter.formatNumber(kLinesData.scaleFactor, kLinesData.gap, false);
            // dataType and timeUnit are each padded to two digits, so 9 and 5 give "09:05".
            String timeStr = String.format(Locale.US, "%02d:%02d", kLinesData.dataType, kLinesData.timeUnit);
            boolean isKCB = kLinesData.stockData != null && kLinesData.stockData.isHSGP_A_KCB();
            // False only when isUKZS or isFTSE returns true for the stock.
            boolean showBrief = !(kLinesData.stockData.isUKZS() || kLinesData.stockData.isFTSE());
            int kcbFlag = isKCB ? 1 : 0;
            titleBar.draw(stockName, priceStr,
                    kLinesData.state, volumeStr, timeStr,
                    kcbFlag, showBrief);
        }
    }

    /**
     * A negative selectedIndex means no selection, so the crosshairIndex bar is shown. Nothing is
     * drawn if both indices are negative.
     */
    private void updateSubTitleBar(GKlinesData kLinesData) {
        // The bar shown comes from selectedIndex, or from crosshairIndex when nothing is selected.
        int idx = kLinesData.selectedIndex;
        if (idx < 0) {
            idx = kLinesData.crosshairIndex;
        }
        if (subTitleBar != null && idx >= 0) {
            GKlineItem prev = kLinesData.klines.get(idx - 1);
            GKlineItem item = kLinesData.klines.get(idx);
            // Placeholder date whose shape matches the label type. Types 4 and 5 include a time,
            // and the other types show a date only.
            String dateStr = (kLinesData.labelType == 4 || kLinesData.labelType == 5)
                    ? "00-00 00:00" : "00-00-00";
            String openStr = "--", highStr = "--", lowStr = "--", closeStr = "--";
            // up/flat bits for open, high, low, close and change, packed into one value
            int colorFlags = 0;
            String turnStr = "--", rangeStr = "--";
            if (item != null) {
                // The reference price comes from the previous bar's close. If no previous item is
                // returned, the item's own ratio is used when positive, and otherwise its high
                // price.
                float prevClose;
                if (prev != null) {
                    prevClose = prev.closePrice;
                } else if (item.ratio > 0) {
                    prevClose = item.ratio;
                } else {
                    prevClose = item.highPrice;
                }
                if (kLinesData.labelType == 4 || kLinesData.labelType == 5) {
                    // Types 4 and 5 fill "%02d-%02d %02d:%02d" with flagsA, flagsB, monthKey and
                    // dayKey. The other types fill "%04d-%02d-%02d" with yearKey, flagsA and
                    // flagsB.
                    dateStr = String.format(Locale.US, "%02d-%02d %02d:%02d", item.flagsA, item.flagsB, item.monthKey, item.dayKey);
                } else {
                    dateStr = String.format(Locale.US, "%04d-%02d-%02d", item.yearKey, item.flagsA, item.flagsB);
                }
                // When horizontalPosMode is outside 2 to 4, the price strings stay "--" but their
                // color bits are still set.
                if (kLinesData.horizontalPosMode == 2) {
                    openStr = String.format(Locale.US, "%.2f", item.openPrice);
                } else if (kLinesData.horizontalPosMode == 3) {
                    openStr = String.format(Locale.US, "%.3f", item.openPrice);
                } else if (kLinesData.horizontalPosMode == 4) {
                    openStr = String.format(Locale.US, "%.4f", item.openPrice);
                }
                // Each field owns two bits: open at 0x30000000, high at 0x3000000, low at
                // 0x300000, close at 0x30000 and change at 0x3000. The higher bit means above the
                // reference price, the lower bit means equal, and neither bit means below. For
                // example, an open above and a close equal to the reference give 0x20000000 |
                // 0x10000 = 0x20010000.
                if (item.openPrice > prevClose) {
                    colorFlags |= 0x20000000;
                } else if (item.openPrice < prevClose) {
                    colorFlags |= 0;
                } else {
                    colorFlags |= 0x10000000;
                }
                if (kLinesData.horizontalPosMode == 2) {
                    highStr = String.format(Locale.US, "%.2f", item.highPrice);
                } else if (kLinesData.horizontalPosMode == 3) {
                    highStr = String.format(Locale.US, "%.3f", item.highPrice);
                } else if (kLinesData.horizontalPosMode == 4) {
                    highStr = String.format(Locale.US, "%.4f", item.highPrice);
                }
                if (item.highPrice > prevClose) {
                    colorFlags |= 0x2000000;
                } else if (item.highPrice < prevClose) {
                    colorFlags |= 0;
                } else {
                    colorFlags |= 0x1000000;
                }
                if (kLinesData.horizontalPosMode == 2) {
                    lowStr = String.format(Locale.US, "%.2f", item.lowPrice);
                } else if (kLinesData.horizontalPosMode == 3) {
                    lowStr = String.format(Locale.US, "%.3f", item.lowPrice);
                } else if (kLinesData.horizontalPosMode == 4) {
                    lowStr = String.format(Locale.US, "%.4f", item.lowPrice);
                }
                if (item.lowPrice > prevClose) {
                    colorFlags |= 0x200000;
                } else if (item.lowPrice < prevClose) {
                    colorFlags |= 0;
                } else {
                    colorFlags |= 0x100000;
                }
                if (kLinesData.horizontalPosMode == 2) {
                    closeStr = String.format(Locale.US, "%.2f", item.closePrice);
                } else if (kLinesData.horizontalPosMode == 3) {
                    closeStr = String.format(Locale.US, "%.3f", item.closePrice);
                } else if (kLinesData.horizontalPosMode == 4) {
                    closeStr = String.format(Locale.US, "%.4f", item.closePrice);
                }
                if (item.closePrice > prevClose) {
                    colorFlags |= 0x20000;
                } else if (item.closePrice < prevClose) {
                    colorFlags |= 0;
                } else {
                    colorFlags |= 0x10000;
                }
                // Percent change of the close against the reference price. A zero reference gives
                // 0 instead of dividing by zero. For example, a reference of 10.00 and a close of
                // 10.50 give 5.0, the "+" prefix and the 0x2000 bit.
                float rangeVal = (prevClose != 0) ? (item.closePrice - prevClose) / prevClose * 100 : 0;
                String prefix = "";
                if (rangeVal > 0) {
                    colorFlags |= 0x2000;
                    prefix = "+";
                } else if (rangeVal < 0) {
                    colorFlags |= 0;
                    prefix = "";
                } else {
                    colorFlags |= 0x1000;
                    prefix = "";
                }
                // Only a positive change gets an explicit sign, because a negative value already
                // carries its own minus from formatDecimal.
                rangeStr = prefix + CommonHelper.formatDecimal(rangeVal, 2) + "%";
                // The turnover rate is filled in only for stocks where isHSGP is true, and it
                // stays "--" otherwise.
                if (kLinesData.stockData.isHSGP()) {
                    turnStr = String.format("%.02f%%", item.turnoverRate);
                }
            } else {
                closeStr = "--";
                lowStr = "--";
                highStr = "--";
                openStr = "--";
            }
            // The turnover column is shown only for isHSGP stocks with label type 2 or lower.
            boolean showTurn = kLinesData.stockData.isHSGP() && kLinesData.labelType <= 2;
            subTitleBar.draw(showTurn, dateStr, colorFlags,
                    openStr, highStr, lowStr, closeStr,
                    rangeStr, turnStr);
        }
    }

    /**
     * Places the date labels inside the mode 6 rect. It passes the left padding and the window
     * start so that labels line up with the candles drawn in the same frame.
     */
    private void updateDateLabels(GKlinesData kLinesData) {
        if (dateLabelsPanel != null) {
            RectF rect = ScaleProxy.getRectForMode(6);
            dateLabelsPanel.updateBounds(rect);
            dateLabelsPanel.drawLabels(kLinesData.graphPaddingLeft, kLinesData.wndDataLeftPos,
                    kLinesData.klines.currentIndex(), kLinesData.klines.endIndex(),
                    kLinesData.fullShowCount, kLinesData.horizontalLabels, 0, labelPanelHeight);
        }
    }

    /**
     * The kline canvas is re-bounded to the mode 4 rect on every frame, because ScaleProxy's
     * layout mode can change between frames.
     */
    private void updateKLineCanvas(GKlinesData kLinesData) {
        if (klineCanvas != null) {
            // The crosshair cursor is drawn only while the jetton view is showing.
            boolean drawCursor = jettonCallback != null && jettonCallback.isJettonViewShow();
            RectF rect = ScaleProxy.getRectForMode(4);
            klineCanvas.setRect(rect);
            klineCanvas.draw(kLinesData, drawCursor);
        }
    }

    /**
     * Draws the indicator canvas in the mode 4 rect with index 0. draw() then redraws the same
     * canvas with index 1 in the mode 10 rect, so after a frame the canvas keeps the mode 10
     * bounds.
     */
    private void updateIndicatorCanvas(GKlinesData kLinesData) {
        if (indicatorCanvas != null) {
            RectF rect = ScaleProxy.getRectForMode(4);
            indicatorCanvas.updateBoundsBuffers(rect);
            indicatorCanvas.drawIndicator(kLinesData, 0);
        }
    }

    /**
     * Draws the price axis labels inside the mode 3 rect, using priceLabel's ticks and its lower
     * and upper bounds. horizontalPosMode is passed twice as the decimal setting.
     */
    private void updateVolumeLabels(GKlinesData kLinesData) {
        if (volumeLabelsPanel != null) {
            RectF rect = ScaleProxy.getRectForMode(3);
            volumeLabelsPanel.updateBounds(rect);
            volumeLabelsPanel.drawPriceLabels(
                    kLinesData.priceLabel.ticks, kLinesData.priceLabel.ticks,
                    0, kLinesData.horizontalPosMode, kLinesData.horizontalPosMode, 1,
                    kLinesData.priceLabel.lower, kLinesData.priceLabel.upper);
        }
    }

    private void updateIndicatorCanvasByIndex(GKlinesData kLinesData, int idx) {
        if (indicatorCanvas != null) {
            RectF indRect = ScaleProxy.getRectForMode(10);
            indicatorCanvas.updateBoundsBuffers(indRect);
            indicatorCanvas.drawIndicator(kLinesData, idx);
        }
    }

    /**
     * On the first drawn frame, and only when the jetton view is showing, this sets the static
     * limits that every GKlinesData instance shares, scaled by the aspect ratio. For example, a
     * ratio of 1.5 gives 150 fully visible bars, a cap of 450 and a minimum of 45.
     */
    private void initScaleLimits(GKlinesData kLinesData) {
        if (needsJettonInit) {
            if (jettonCallback != null && jettonCallback.isJettonViewShow()) {
                GKlinesData.FullVisibleCount = (int) (100 * ScaleProxy.getAspectRatio());
                GKlinesData.MaxCacheCount = (int) (300 * ScaleProxy.getAspectRatio());
                GKlinesData.MinShowMinuteCount = (int) (30 * ScaleProxy.getAspectRatio());
                kLinesData.initialHorizontalCount = 100;
                kLinesData.fullShowCount = GKlinesData.FullVisibleCount;
                // The window shows at most fullShowCount bars and ends at the last bar. For
                // example, with an endIndex of 499 and 150 bars shown, the left edge becomes 350.
                kLinesData.wndShowCount = kLinesData.klines.size() >= kLinesData.fullShowCount
                        ? kLinesData.fullShowCount : kLinesData.klines.size();
                kLinesData.wndDataLeftPos = kLinesData.klines.endIndex()
                        - kLinesData.wndShowCount + 1;
            }
            needsJettonInit = false;
        }
    }

    /**
     * Lets the callback reposition its icon. draw() calls this with dataLock still held.
     */
    private void adjustJettonLayout() {
        if (jettonCallback != null) {
            jettonCallback.adjustJettonIconLayoutParams();
        }
    }

    /**
     * A selection at index 0 does not count and falls through to crosshairIndex. With neither
     * available, the jetton is computed for the last visible bar.
     */
    private void showJettonForSelection(GKlinesData kLinesData) {
        // The fallback index is the rightmost bar in the visible window.
        if (jettonCallback != null && jettonCallback.isJettonViewShow()) {
            if (kLinesData.klines.size() > 0 && kLinesData.selectedIndex > 0) {
                jettonCallback.calculateJettonAndShow(kLinesData, kLinesData.selectedIndex);
            } else if (kLinesData.klines.size() > 0 && kLinesData.crosshairIndex > 0
                    && kLinesData.crosshairIndex <= kLinesData.klines.endIndex()) {
                jettonCallback.calculateJettonAndShow(kLinesData, kLinesData.crosshairIndex);
            } else {
                jettonCallback.calculateJettonAndShow(kLinesData,
                        kLinesData.wndDataLeftPos + kLinesData.wndShowCount - 1);
            }
        }
    }

    /**
     * Reused on every frame to avoid allocating per draw. They are cleared even when there is no
     * panel, so stale values never carry over.
     */
    ArrayList<String> indicatorLabels = new ArrayList<>(2);
    ArrayList<Float> indicatorValues = new ArrayList<>(2);

    private void updateIndicatorLabels(GKlinesData kLinesData) {
        RectF rect = ScaleProxy.getRectForMode(9);
        updateIndicatorLabelPanel(kLinesData, rect);
    }

    /**
     * Always sends three labels and three values from the data object, drawn inside the given
     * rect.
     */
    private void updateIndicatorLabelPanel(GKlinesData klineData, RectF rect) {
        indicatorLabels.clear();
        indicatorValues.clear();
        if (indicatorLabelsPanel != null) {
            indicatorLabels.add(klineData.indicatorLabel1);
            indicatorLabels.add(klineData.indicatorLabel2);
            indicatorLabels.add(klineData.indicatorLabel3);
            indicatorValues.add(klineData.indicatorValue1);
            indicatorValues.add(klineData.indicatorValue2);
            indicatorValues.add(klineData.indicatorValue3);
            indicatorLabelsPanel.updateBounds(rect);
            indicatorLabelsPanel.drawStringLabels(indicatorLabels, indicatorValues, 1, 1.0f, 0.0f);
        }
    }

    @Override
    public void draw() {
        QLog.d("AstockKLineRender", "onDrawFrame");
        boolean drewKLine = false;
        GKlinesData klineData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, renderType);
        if (klineData != null) {
            klineData.dataLock.lock();
            try {
                if (klineData.state == 1) {
                    drewKLine = true;
                    // This must come first, because every getRectForMode call below depends on the
                    // layout mode set here.
                    ScaleProxy.setLayoutMode(klineData.layoutMode);
                    updateTitleBar(klineData);
                    updateSubTitleBar(klineData);
                    updateDateLabels(klineData);
                    // Runs after the date labels, so on the very first frame those labels still
                    // use the window from before this step.
                    initScaleLimits(klineData);
                    updateKLineCanvas(klineData);
                    updateVolumeLabels(klineData);
                    updateIndicatorCanvas(klineData);
                    updateIndicatorCanvasByIndex(klineData, 1);
                    // Indicator types 256 and 273 (volume, amount) draw labels only when the stock
                    // carries them (not forex or a UK index). Other types always draw them.
                    if ((klineData.pixelWidth != 256 && klineData.pixelWidth != 273)
                            || (klineData.pixelWidth == 256 && CommonHelper.isNotForexOrUkIndex(klineData))
                            || (klineData.pixelWidth == 273 && CommonHelper.isNotForexOrUkIndex(klineData))) {
                        updateIndicatorLabels(klineData);
                    }
                    adjustJettonLayout();
                    showJettonForSelection(klineData);
                }
            } catch (Exception e) {
                // A failure partway through still releases the lock in finally and sends the frame
                // to the title-only path below.
                drewKLine = false;
                e.printStackTrace();
            } finally {
                klineData.dataLock.unlock();
            }
        }
        // Reached when the data is missing, is not in state 1, or failed while drawing. The title
        // bar then gets realtime quote data, looked up with type 6 for the same stock code.
        if (!drewKLine) {
            StockRealtimeData rtData = (StockRealtimeData) GGraphDataRegister.lookup(stockData.mStockCode, 6);
            try {
                if (titleBar != null && rtData != null) {
                    titleBar.setStockData(stockData, rtData, getStockData().isHSGP_A_KCB() ? 1 : 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setViewSize(int width, int height) {
        // The mode scale is applied on every call, even for the same size, so a change in jetton
        // visibility still updates the rects.
        ScaleProxy.applyModeScale(getRenderType(), width, height, isJettonViewShown());
        // Each panel is recreated from the rects that the scale call above just computed.
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            titleBar = new StockQuoteTitleBar();
            subTitleBar = new StockQuoteSubTitleKLineBar();
            RectF dateRect = ScaleProxy.getRectForMode(6);
            labelPanelHeight = dateRect.height() * 0.9f;
            dateLabelsPanel = new HorizontalLabelsPanel(dateRect);
            RectF klineRect = ScaleProxy.getRectForMode(4);
            klineCanvas = new KLineGraphCanvas(klineRect);
            setGraphTop(klineRect.top);
            RectF volRect = ScaleProxy.getRectForMode(3);
            // The second argument is the rect height divided by 15 here, and by 5 for the
            // indicator label panel below.
            volumeLabelsPanel = new VerticalLabelsPanel(volRect, volRect.height() / 15.0f);
            RectF indLabelRect = ScaleProxy.getRectForMode(9);
            indicatorLabelsPanel = new VerticalLabelsPanel(indLabelRect, indLabelRect.height() / 5.0f);
            RectF indCanvasRect = ScaleProxy.getRectForMode(10);
            indicatorCanvas = new ZhibiaoGraphCanvas(indCanvasRect);
        }
    }

    public void onDestroy() {
    }

    @Override
    public void onTouchMove(float x, float y) {
        GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, renderType);
        if (kLinesData != null) {
            kLinesData.dataLock.lock();
            try {
                // Touches are ignored while the data is in state 0. The return still releases the
                // lock through finally.
                if (kLinesData.state == 0) {
                    return;
                }
                // Negative x and y together clear the selection, so the subtitle falls back to
                // crosshairIndex.
                if (x < 0 && y < 0) {
                    kLinesData.selectedIndex = -1;
                } else {
                    if (klineCanvas != null) {
                        float barSpacing = klineCanvas.getRect().width() / kLinesData.fullShowCount;
                        // A touch left of the canvas selects the first visible bar.
                        if (x < klineCanvas.getRect().left) {
                            x = klineCanvas.getRect().left;
                        }
                        kLinesData.selectedIndex = kLinesData.wndDataLeftPos + (int) ((x - klineCanvas.getRect().left) / barSpacing);
                        // The index is clamped to the last visible bar on the right and to 0 on
                        // the left.
                        if (kLinesData.selectedIndex >= kLinesData.wndDataLeftPos + kLinesData.wndShowCount) {
                            kLinesData.selectedIndex = kLinesData.wndDataLeftPos + kLinesData.wndShowCount - 1;
                        } else if (kLinesData.selectedIndex < 0) {
                            kLinesData.selectedIndex = 0;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                kLinesData.dataLock.unlock();
            }
        }
    }

    /**
     * 0 marks that no pan is under way. The window start is captured on the first non-zero move of
     * a gesture.
     */
    private int panStartIndex = 0;

    @Override
    public void onTouchDown(float dx, float dy) {
        GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, renderType);
        if (kLinesData != null) {
            kLinesData.dataLock.lock();
            try {
                if (kLinesData.state == 0) {
                    return;
                }
                if (dx == 0 && dy == 0) {
                    panStartIndex = 0;
                    return;
                } else {
                    if (panStartIndex == 0) {
                        panStartIndex = kLinesData.wndDataLeftPos;
                    }
                    if (!kLinesData.horizontalLoading) {
                        kLinesData.horizontalLoading = true;
                    }
                    float barSpacing = klineCanvas.getRect().width() / kLinesData.fullShowCount;
                    int shift = Math.round((dy - dx) / (barSpacing * 3));
                    kLinesData.wndDataLeftPos = panStartIndex - shift;
                    // When the window would start at or before currentIndex, the gap is kept as
                    // left padding. For example, with a bar width of 3 and a window 4 bars past
                    // currentIndex, the padding is 12 units. The window then starts just after
                    // currentIndex.
                    if (kLinesData.wndDataLeftPos <= kLinesData.klines.currentIndex()) {
                        kLinesData.wndDataLeftPos = panStartIndex - shift;
                        if (kLinesData.wndDataLeftPos <= kLinesData.klines.currentIndex()) {
                            kLinesData.graphPaddingLeft = barSpacing * (kLinesData.klines.currentIndex() - kLinesData.wndDataLeftPos);
                            kLinesData.graphPaddingLeftPos = kLinesData.klines.currentIndex() - kLinesData.wndDataLeftPos;
                        }
                        kLinesData.wndDataLeftPos = kLinesData.klines.currentIndex() + 1;
                    }
                    // Keeps the last visible bar from going past endIndex. For example, with an
                    // endIndex of 499 and 100 bars shown, the start is capped at 400.
                    if (kLinesData.wndDataLeftPos + kLinesData.wndShowCount > kLinesData.klines.endIndex() + 0) {
                        kLinesData.wndDataLeftPos = kLinesData.klines.endIndex()
                                - kLinesData.wndShowCount + 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                kLinesData.dataLock.unlock();
            }
        }
    }

    /**
     * 0 marks that no scroll is under way. The start value subtracts graphPaddingLeftPos, so
     * padding already on screen counts as part of the offset.
     */
    private int scrollStartIndex = 0;

    @Override
    public float getValueAt(float dx, float dy) {
        GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, renderType);
        if (kLinesData != null) {
            if (dx == 0 && dy == 0) {
                scrollStartIndex = 0;
            } else {
                kLinesData.dataLock.lock();
                try {
                    if (scrollStartIndex == 0) {
                        scrollStartIndex = kLinesData.wndDataLeftPos - kLinesData.graphPaddingLeftPos;
                    }
                    float barSpacing = klineCanvas.getRect().width() / kLinesData.fullShowCount;
                    // The cast truncates toward zero, so a drag shorter than one bar width does
                    // not move the window.
                    int shift = (int) (dy / barSpacing);
                    kLinesData.wndDataLeftPos = scrollStartIndex - shift;
                    if (kLinesData.wndDataLeftPos <= kLinesData.klines.currentIndex()) {
                        // Padding is recomputed only while the window is not moving forward, that
                        // is, when the shift is zero or negative.
                        if (shift <= 0) {
                            kLinesData.graphPaddingLeft = barSpacing * (kLinesData.klines.currentIndex() - kLinesData.wndDataLeftPos);
                            kLinesData.graphPaddingLeftPos = kLinesData.klines.currentIndex() - kLinesData.wndDataLeftPos;
                        }
                        kLinesData.wndDataLeftPos = kLinesData.klines.currentIndex() + 1;
                    }
                    // While the data is in state 0, the padding is widened to at least the loading
                    // text width, and its position is given in bars. For example, a width of 60
                    // with a bar width of 3 gives 20 bars.
                    if (kLinesData.state == 0
                            && kLinesData.graphPaddingLeft < KLineHistoryDataLoading.loadingTextWidth) {
                        kLinesData.graphPaddingLeft = KLineHistoryDataLoading.loadingTextWidth;
                        kLinesData.graphPaddingLeftPos = (int) (kLinesData.graphPaddingLeft / barSpacing);
                    }
                    if (kLinesData.wndDataLeftPos + kLinesData.wndShowCount > kLinesData.klines.endIndex()) {
                        kLinesData.wndDataLeftPos = kLinesData.klines.endIndex()
                                - kLinesData.wndShowCount + 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    kLinesData.dataLock.unlock();
                }
            }
        }
        return 0.0f;
    }

    /**
     * -1 marks that no pinch is under way. Each value is captured on the first call of a gesture
     * and cleared by a call with a negative scale and a negative focusX.
     */
    private int zoomBaseCount = -1;
    private int zoomFocusIndex = -1;
    private int zoomStartIndex = -1;

    @Override
    public void onTouchUp(float scale, float focusX) {
        if (scale < 0 && focusX < 0) {
            zoomBaseCount = -1;
            zoomFocusIndex = -1;
            zoomStartIndex = -1;
        } else {
            GKlinesData kLinesData = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, renderType);
            if (kLinesData != null) {
                kLinesData.dataLock.lock();
                try {
                    if (kLinesData.state == 0) {
                        return;
                    }
                    if (zoomBaseCount < 0) {
                        zoomBaseCount = kLinesData.fullShowCount;
                    }
                    if (zoomStartIndex < 0) {
                        zoomStartIndex = kLinesData.wndDataLeftPos;
                    }
                    if (zoomFocusIndex < 0) {
                        float barSpacing = klineCanvas.getRect().width() / zoomBaseCount;
                        zoomFocusIndex = (int) ((focusX - klineCanvas.getRect().left) / barSpacing);
                    }
                    int newBarCount = (int) (zoomBaseCount / scale);
                    // A gesture that is already at the minimum and still zooming in leaves
                    // everything unchanged. The next check does the same at the maximum when
                    // zooming out.
                    if (kLinesData.fullShowCount == GKlinesData.MinShowMinuteCount
                            && newBarCount < GKlinesData.MinShowMinuteCount) {
                        return;
                    }
                    if (kLinesData.fullShowCount == GKlinesData.MaxCacheCount
                            && newBarCount > GKlinesData.MaxCacheCount) {
                        return;
                    }
                    kLinesData.fullShowCount = newBarCount;
                    // Clamping also recomputes scale so that the shift below matches the clamped
                    // count. For example, a base of 100 at scale 5 would give 20 bars. That is
                    // raised to 30 when the minimum is 30, and scale becomes 3.33.
                    if (kLinesData.fullShowCount < GKlinesData.MinShowMinuteCount) {
                        kLinesData.fullShowCount = GKlinesData.MinShowMinuteCount;
                        scale = zoomBaseCount / (float) GKlinesData.MinShowMinuteCount;
                    }
                    if (kLinesData.fullShowCount > GKlinesData.MaxCacheCount) {
                        kLinesData.fullShowCount = GKlinesData.MaxCacheCount;
                        scale = zoomBaseCount / (float) GKlinesData.MaxCacheCount;
                    }
                    // Keeps the bar under the focus point in place. For example, with a focus of
                    // 40 and scale 2, the start moves right by 40 - 20 = 20 bars, so the focused
                    // bar remains at start + 40.
                    kLinesData.wndDataLeftPos = zoomStartIndex - (int) (zoomFocusIndex / scale - zoomFocusIndex);
                    if (kLinesData.wndDataLeftPos <= kLinesData.klines.currentIndex()) {
                        kLinesData.wndDataLeftPos = kLinesData.klines.currentIndex() + 1;
                    }
                    // The window count is capped at the number of loaded bars before the right
                    // edge is clamped, so the start cannot go past the end.
                    kLinesData.wndShowCount = kLinesData.fullShowCount;
                    if (kLinesData.wndShowCount > kLinesData.klines.size()) {
                        kLinesData.wndShowCount = kLinesData.klines.size();
                    }
                    if (kLinesData.wndDataLeftPos + kLinesData.wndShowCount > kLinesData.klines.endIndex()) {
                        kLinesData.wndDataLeftPos = kLinesData.klines.endIndex()
                                - kLinesData.wndShowCount + 1;
                    }
                    if (!kLinesData.verticalLoading) {
                        kLinesData.verticalLoading = true;
                    }
                    // With the jetton view showing, the bar count is also stored as the initial
                    // horizontal count, limited to the range 30 to 300, together with the window
                    // count and the start position.
                    if (isJettonViewShown()) {
                        kLinesData.initialHorizontalCount = kLinesData.fullShowCount;
                        if (kLinesData.fullShowCount < 30) {
                            kLinesData.initialHorizontalCount = 30;
                        }
                        if (kLinesData.fullShowCount > 300) {
                            kLinesData.initialHorizontalCount = 300;
                        }
                        kLinesData.blockStart = kLinesData.wndShowCount;
                        kLinesData.dataStartOffset = kLinesData.wndDataLeftPos;
                    }
                    // Date labels are rebuilt for the new window while the lock is still held.
                    kLinesData.buildHorizontalLabels();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    kLinesData.dataLock.unlock();
                }
            }
        }
    }

    /**
     * Safe to call when no callback is set, and returns false in that case.
     */
    private boolean isJettonViewShown() {
        return jettonCallback != null && jettonCallback.isJettonViewShow();
    }

    /**
     * Implemented by the host view. calculateJettonAndShow receives a bar index in the data's
     * index space and is called from draw() while the data's lock is held.
     */
    public interface JettonCallback {
        boolean isJettonViewShow();

        void adjustJettonIconLayoutParams();

        void calculateJettonAndShow(GKlinesData kLinesData, int idx);
    }
}
