/*
 * Draws a closing-line chart for one stock from the GKlinesData registered under its code and this
 * render's index: a title, a subtitle of prices for the selected item, and a line graph placed in
 * ScaleProxy's mode-4 rectangle. draw holds the data's dataLock for the whole frame and draws the
 * chart only when cursorPos is 1. Otherwise, or if drawing throws, it draws a quote title from the
 * realtime data under key 6. onTouchMove, under the same lock, maps a touch x to horizontalIndex
 * within the visible window, and drawSubTitle reads that index on the next frame. Each subtitle
 * field's colour is packed as bit flags into one int, set by comparing each price with a reference
 * price.
 */
package com.tencent.portfolio.graphics.render.stock;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.graphics.commonobj.HShoupanLineGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.HStockQuoteSubTitleKLineBar;
import com.tencent.portfolio.graphics.commonobj.HStockQuoteTitleBar;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.render.HBaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.Locale;

/**
 * 收盘线图实现
 */
public class HStockShoupanRender extends HBaseRender {

    private HStockQuoteTitleBar titleBar = null;    // 标题bar
    private HStockQuoteSubTitleKLineBar subTitleBar = null;  // 子标题bar
    private HShoupanLineGraphCanvas shoupanCanvas = null;    // 绘图区域


    public HStockShoupanRender(int type) {
        super(type);

        // The longer screen side is passed first and the shorter second, so the scale for this
        // render type does not depend on orientation; it must be set before the mode-4 rectangle
        // is read below.
        ScaleProxy.setModeScale(getRenderType(), Math.max(JarEnv.sScreenHeight, JarEnv.sScreenWidth),
                Math.min(JarEnv.sScreenHeight, JarEnv.sScreenWidth));

        titleBar = new HStockQuoteTitleBar();
        subTitleBar = new HStockQuoteSubTitleKLineBar();

        // The canvas starts with this rectangle, and drawGraph gives it a freshly fetched one on
        // every frame.
        RectF rect = ScaleProxy.getRectForMode(4);
        shoupanCanvas = new HShoupanLineGraphCanvas(rect);
    }


    @Override
    public void draw(Canvas canvas) {
        // A null result skips the chart, leaving only the quote fallback.
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, index);
        boolean hasIndicatorLine = false;
        // 走势图
        if (data != null) {
            // The lock keeps onTouchMove from moving horizontalIndex while the subtitle and graph
            // read it; the finally releases it even if drawing throws.
            data.dataLock.lock();
            try {
                // Only cursorPos 1 draws the chart; any other value, or an exception below, leaves
                // hasIndicatorLine false so the quote is drawn.
                if (data.cursorPos == 1) {
                    hasIndicatorLine = true;

                    drawTitle(canvas, data);
                    drawSubTitle(canvas, data);
                    drawGraph(canvas, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasIndicatorLine = false;
            } finally {
                data.dataLock.unlock();
            }
        }

        // 报价行情
        if (!hasIndicatorLine) {
            StockRealtimeData realtimeData = (StockRealtimeData) GGraphDataRegister.lookup(stockData.mStockCode, 6);
            try {
                if (titleBar != null) {
                    // The last argument is always 0 here, whatever the stock.
                    titleBar.drawQuote(canvas, stockData, realtimeData, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //================================================================================================================================
    // 绘制行情
    //================================================================================================================================

    // 绘制标题
    private void drawTitle(Canvas canvas, GKlinesData graph) {
        if (titleBar != null) {
            String basline = "";
            // Status 'D', or status 'U' with scale within 1e-5 of zero, shows "--" instead of a
            // number.
            if (graph.stockData.mStockStatus == 'D' ||
                    (graph.stockData.mStockStatus == 'U' && Math.abs(graph.scale) < 0.00001)) {
                basline = "--";
            } else if (graph.horizontalPosMode == 2) {
                basline = String.format(Locale.US, "%.2f", graph.scale);
            } else if (graph.horizontalPosMode == 3) {
                basline = String.format(Locale.US, "%.3f", graph.scale);
            } else if (graph.horizontalPosMode == 5) {
                basline = String.format(Locale.US, "%.5f", graph.scale);
            } else {
                basline = "0";
            }
            String name = graph.stockData.mStockName;
            String value = GraphDataConverter.formatNumber(graph.scaleFactor, graph.gap, false);
            String dateTime = String.format(Locale.US, "%02d:%02d", graph.dataType, graph.timeUnit);
            // The KCB argument is 1 only when stockData is non-null and isHSGP_A_KCB holds; CYB
            // stocks get 0 here. The last flag is false for isUKZS or isFTSE stocks.
            titleBar.drawTitle(canvas, name, basline, graph.state, value, dateTime, graph.stockData != null && graph.stockData.isHSGP_A_KCB() ? 1 : 0, !graph.stockData.isUKZS() && !graph.stockData.isFTSE());
        }
    }

    // 绘制子标题
    private void drawSubTitle(Canvas canvas, GKlinesData graph) {
        // horizontalIndex is -1 when nothing is selected, and then no subtitle is drawn.
        int curIndex = graph.horizontalIndex;
        if (subTitleBar != null && curIndex >= 0) {
            String timeStr = "";
            String openStr = "";
            String highStr = "";
            String closeStr = "";
            String lowStr = "";
            String percentStr = "";    // 幅度
            String quoteValue = "";    // 报价数据
            String futuresStr = "";    // 期货数据
            // Starts with no flags; each price below adds at most one flag, and every flag uses a
            // separate bit.
            int color = 0;


            // A null earlier entry makes the reference price fall back as described below.
            GKlineItem beforeKline = graph.klines.get(curIndex - 1);
            GKlineItem currentItem = graph.klines.get(curIndex);
            if (currentItem != null) {
                // The reference price is the earlier item's lowPrice, or this item's ratio if
                // there is no earlier item; when that is not above zero, highPrice is used
                // instead.
                float preBaseline = (beforeKline != null) ? beforeKline.lowPrice : currentItem.ratio;
                preBaseline = preBaseline > 0 ? preBaseline : currentItem.highPrice;

                // 时间
                timeStr = String.format(Locale.US, "%04d-%02d-%02d", currentItem.yearKey, currentItem.monthKey, currentItem.dayKey);

                // 开
                if (graph.verticalPosMode == 2) {
                    openStr = String.format(Locale.US, "%.2f", currentItem.openPrice);
                } else if (graph.verticalPosMode == 3) {
                    openStr = String.format(Locale.US, "%.3f", currentItem.openPrice);
                    // When verticalPosMode is 3 and horizontalPosMode is 2, one trailing zero is
                    // cut: "12.340" becomes "12.34" and "12.300" becomes "12.30", while "12.345"
                    // is kept as is.
                    int len = openStr.length() - 1;
                    if (graph.horizontalPosMode == 2 && openStr.contains(".") && openStr.charAt(len) == '0') {
                        openStr = openStr.substring(0, len);
                    }
                } else if (graph.verticalPosMode == 5) {
                    openStr = String.format(Locale.US, "%.5f", currentItem.openPrice);
                } else {
                    openStr = "--";
                }
                // Open price flags: 0x20000000 when above the reference, 0x10000000 when equal,
                // and no bit when below. High, close and low repeat this pattern one hex digit
                // lower each, and the percent uses 0x2000 and 0x1000.
                if (currentItem.openPrice > preBaseline) {
                    color |= 0x20000000;
                } else if (currentItem.openPrice < preBaseline) {
                    color |= 0;
                } else {
                    color |= 0x10000000;
                }

                // 高
                if (graph.verticalPosMode == 2) {
                    highStr = String.format(Locale.US, "%.2f", currentItem.highPrice);
                } else if (graph.verticalPosMode == 3) {
                    highStr = String.format(Locale.US, "%.3f", currentItem.highPrice);
                    int len = highStr.length() - 1;
                    if (graph.horizontalPosMode == 2 && highStr.contains(".") && highStr.charAt(len) == '0') {
                        highStr = highStr.substring(0, len);
                    }
                } else if (graph.verticalPosMode == 5) {
                    highStr = String.format(Locale.US, "%.5f", currentItem.highPrice);
                } else {
                    highStr = "--";
                }
                if (currentItem.highPrice > preBaseline) {
                    color |= 0x02000000;
                } else if (currentItem.highPrice < preBaseline) {
                    color |= 0;
                } else {
                    color |= 0x01000000;
                }

                // 收
                if (graph.verticalPosMode == 2) {
                    closeStr = String.format(Locale.US, "%.2f", currentItem.closePrice);
                } else if (graph.verticalPosMode == 3) {
                    closeStr = String.format(Locale.US, "%.3f", currentItem.closePrice);
                    int len = closeStr.length() - 1;
                    if (graph.horizontalPosMode == 2 && closeStr.contains(".") && closeStr.charAt(len) == '0') {
                        closeStr = closeStr.substring(0, len);
                    }
                } else if (graph.verticalPosMode == 5) {
                    closeStr = String.format(Locale.US, "%.5f", currentItem.closePrice);
                } else {
                    closeStr = "--";
                }
                if (currentItem.closePrice > preBaseline) {
                    color |= 0x00200000;
                } else if (currentItem.closePrice < preBaseline) {
                    color |= 0;
                } else {
                    color |= 0x00100000;
                }

                // 低
                if (graph.verticalPosMode == 2) {
                    lowStr = String.format(Locale.US, "%.2f", currentItem.lowPrice);
                } else if (graph.verticalPosMode == 3) {
                    lowStr = String.format(Locale.US, "%.3f", currentItem.lowPrice);
                    int len = lowStr.length() - 1;
                    if (graph.horizontalPosMode == 2 && lowStr.contains(".") && lowStr.charAt(len) == '0') {
                        lowStr = lowStr.substring(0, len);
                    }
                } else if (graph.verticalPosMode == 5) {
                    lowStr = String.format(Locale.US, "%.5f", currentItem.lowPrice);
                } else {
                    lowStr = "--";
                }
                if (currentItem.lowPrice > preBaseline) {
                    color |= 0x00020000;
                } else if (currentItem.lowPrice < preBaseline) {
                    color |= 0;
                } else {
                    color |= 0x00010000;
                }
                // 幅度
                float range = 0.0f;
                // A zero reference leaves range at 0, which gives the "equal" flag and no division
                // by zero.
                if (preBaseline != 0) {
                    // The percent compares this item's lowPrice with the reference. For example, a
                    // reference of 10 and a lowPrice of 10.5 give 5, which adds the "+" prefix and
                    // flag 0x2000.
                    range = (currentItem.lowPrice - preBaseline) / preBaseline * 100;
                }
                if (range > 0) {
                    color |= 0x2000;
                    percentStr += "+" + CommonHelper.formatDecimal(range, 2) + "%";
                } else if (range < 0) {
                    color |= 0;
                    percentStr += CommonHelper.formatDecimal(range, 2) + "%";
                } else {
                    color |= 0x1000;
                    percentStr += CommonHelper.formatDecimal(range, 2) + "%";
                }

                quoteValue = "--";
                // Only isHSGP stocks show a value here: volume printed with two decimals and a
                // percent sign, so 3.456 gives "3.46%". Every other stock shows "--".
                if (graph.stockData.isHSGP()) {
                    quoteValue = String.format("%.02f%%", currentItem.volume);
                }

                if (graph.stockData.isFutures()) {
                    // For futures, ma5 is turned into a string and passed through formatCjlNumber;
                    // every other stock gets an empty string.
                    futuresStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(currentItem.ma5));
                } else {
                    futuresStr = "";
                }
            } else {
                // A null current item shows placeholders in every field and sets no colour flags.
                timeStr = "00-00-00";
                openStr = "--";
                highStr = "--";
                closeStr = "--";
                lowStr = "--";
                percentStr = "--";
                quoteValue = "--";
                futuresStr = "--";
                color = 0;
            }

            // A label is drawn only for isHSGP stocks whose labelType is at most 2.
            boolean drawLabel = graph.stockData.isHSGP() && graph.labelType <= 2;
            subTitleBar.draw(canvas, drawLabel, timeStr, color, openStr, highStr, closeStr, lowStr, percentStr, quoteValue, futuresStr);
        }
    }


    // 绘制走势图
    private void drawGraph(Canvas canvas, GKlinesData graph) {
        if (shoupanCanvas != null) {
            // The rectangle is fetched again on each frame, so ScaleProxy changes made after
            // construction reach the canvas.
            RectF rect = ScaleProxy.getRectForMode(4);
            shoupanCanvas.setRect(rect);
            shoupanCanvas.draw(canvas, graph);
        }
    }


    //================================================================================================================================
    // 响应触屏
    //================================================================================================================================

    @Override
    public void onTouchMove(float x, float y) {
        GKlinesData data = (GKlinesData) GGraphDataRegister.lookup(stockData.mStockCode, index);
        if (data == null) {
            return;
        }

        data.dataLock.lock();
        try {
            // Touches are ignored while historyDataLoadStatus is 0, leaving horizontalIndex
            // unchanged.
            if (data.historyDataLoadStatus != 0) {
                if (x < 0 && y < 0) {
                    data.horizontalIndex = -1;
                } else {
                    if (shoupanCanvas != null) {
                        // Slots are sized by fullShowCount, not by wndShowCount, so each item
                        // keeps the same width even when the window holds fewer items.
                        float pointWidth = (shoupanCanvas.getRect().width()) / (data.fullShowCount);
                        // A touch left of the canvas is moved onto its left edge, so the offset
                        // below is never negative.
                        if (x < shoupanCanvas.getRect().left) {
                            x = shoupanCanvas.getRect().left;
                        }
                        // The slot offset is added to the window's first item. For example,
                        // wndDataLeftPos 100, left 0, width 300 and fullShowCount 60 give 5-pixel
                        // slots, so x 52 selects 110. Results past the last visible item are
                        // clamped to wndDataLeftPos + wndShowCount - 1.
                        data.horizontalIndex = data.wndDataLeftPos + (int) ((x - shoupanCanvas.getRect()
                                .left) / pointWidth);
                        if ((data.horizontalIndex) >= (data.wndDataLeftPos + data.wndShowCount)) {
                            data.horizontalIndex = data.wndDataLeftPos + data.wndShowCount - 1;
                        } else if ((data.horizontalIndex) < 0) {
                            data.horizontalIndex = 0;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.dataLock.unlock();
        }
    }

}
