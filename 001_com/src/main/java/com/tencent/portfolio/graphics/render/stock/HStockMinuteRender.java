/*
 * Draws an intraday minute chart for one stock: a title, a subtitle describing the selected point,
 * and the graph itself, all read from a GMinuteData registered under the stock code and this
 * render's index. draw holds that data's dataLock for the whole frame and draws the chart only
 * when lastIndex is 1. Otherwise, or if drawing throws, it draws a quote title from the realtime
 * data registered under key 6. onTouchMove takes the same lock and turns a touch x into a clamped
 * selectedIndex, which drawSubTitle reads on the next frame. The constructor gives ScaleProxy the
 * screen size once, before any drawing uses it.
 */
package com.tencent.portfolio.graphics.render.stock;

import android.graphics.Canvas;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.commonobj.HMinuteGraphCanvas;
import com.tencent.portfolio.graphics.commonobj.HStockQuoteSubTitleMinuteBar;
import com.tencent.portfolio.graphics.commonobj.HStockQuoteTitleBar;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GMinutePoint;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.render.HBaseRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.Locale;

/**
 * 分时图实现
 */
public class HStockMinuteRender extends HBaseRender {

    private final HStockQuoteTitleBar titleBar;    // 标题bar
    private final HStockQuoteSubTitleMinuteBar subTitleBar; // 子标题bar
    private final HMinuteGraphCanvas graphCanvas;  // 绘图区域
    private GMinuteBreathPoint breathPoint;    // 呼吸点

    public HStockMinuteRender(int type) {
        super(type);
        // The longer screen side is passed first and the shorter second, so the scale set for this
        // render type does not depend on the device orientation.
        ScaleProxy.setModeScale(getRenderType(), Math.max(JarEnv.sScreenHeight, JarEnv.sScreenWidth),
                Math.min(JarEnv.sScreenHeight, JarEnv.sScreenWidth));

        this.titleBar = new HStockQuoteTitleBar();
        this.subTitleBar = new HStockQuoteSubTitleMinuteBar();
        this.graphCanvas = new HMinuteGraphCanvas();
    }


    @Override
    public void draw(Canvas canvas) {
        QLog.d("HStockMinuteRender", "onDrawFrame");

        // A null result means nothing is registered for this stock and index, and only the quote
        // fallback below is drawn.
        GMinuteData data = (GMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, index);
        boolean hasIndicatorLine = false;
        // 走势图
        if (data != null) {
            // The lock is held across all drawing so onTouchMove cannot change selectedIndex or
            // the data mid-frame; the finally releases it even when drawing throws.
            data.dataLock.lock();
            try {
                // Title, subtitle and graph are drawn only when lastIndex is exactly 1; any other
                // value leaves hasIndicatorLine false, so the quote is drawn instead.
                if (data.lastIndex == 1) {
                    hasIndicatorLine = true;

                    // ScaleProxy is reset with this data's baseline before the bars and canvas
                    // read their sizes for this frame.
                    ScaleProxy.clearScale(data.baseline);
                    drawTitle(canvas, data);
                    drawSubTitle(canvas, data);
                    drawGraph(canvas, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure partway through the chart still ends with the quote title being drawn.
                hasIndicatorLine = false;
            } finally {
                data.dataLock.unlock();
            }
        }

        // 报价行情
        if (!hasIndicatorLine) {
            // The realtime quote may be null and is handed to drawQuote unchanged.
            StockRealtimeData realtimeData = (StockRealtimeData) GGraphDataRegister.lookup(stockData.mStockCode, 6);
            try {
                if (titleBar != null) {
                    titleBar.drawQuote(canvas, stockData, realtimeData,
                            (stockData.isHSGP_A_KCB() || stockData.isHSGP_A_CYB()) ? 1 : 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // 设置呼吸点
    public void setBreathPoint(GMinuteBreathPoint point) {
        // The point is not drawn here; it is passed to graphCanvas on the next draw.
        breathPoint = point;
    }

    //================================================================================================================================
    // 绘制行情
    //================================================================================================================================

    // 绘制标题
    private void drawTitle(Canvas canvas, GMinuteData data) {
        if (titleBar != null) {
            String basline = "";
            // Status 'D', or status 'U' with minValue within 1e-5 of zero, shows "--" instead of a
            // number.
            if (data.stockData.mStockStatus == 'D' ||
                    (data.stockData.mStockStatus == 'U' && Math.abs(data.minValue) < 0.00001)) {
                basline = "--";
            } else if (data.scaleType == 2) {
                basline = String.format(Locale.US, "%.2f", data.minValue);
            } else if (data.scaleType == 3) {
                basline = String.format(Locale.US, "%.3f", data.minValue);
            } else if (data.scaleType == 4) {
                basline = String.format(Locale.US, "%.4f", data.minValue);
            } else if (data.scaleType == 5) {
                basline = String.format(Locale.US, "%.5f", data.minValue);
            } else {
                basline = "0";
            }
            String name = data.stockData.mStockName;
            String value = GraphDataConverter.formatNumber(data.maxValue, data.pointSpacing, false);
            // dataMode and pointMode are printed as a zero-padded pair, so 9 and 5 become "09:05".
            String dateTime = String.format(Locale.US, "%02d:%02d", data.dataMode, data.pointMode);
            // The last flag is false for stocks where isUKZS or isFTSE holds.
            titleBar.drawTitle(canvas, name, basline, data.drawMode, value, dateTime, (data.stockData.isHSGP_A_KCB() || data.stockData.isHSGP_A_CYB()) ? 1 : 0, !data.stockData.isUKZS() && !data.stockData.isFTSE());
        }
    }


    // 绘制子标题
    private void drawSubTitle(Canvas canvas, GMinuteData graph) {
        // selectedIndex is -1 when no point is selected, and then no subtitle is drawn.
        int curIndex = graph.selectedIndex;
        if (subTitleBar != null && curIndex >= 0) {
            String price = "";
            if (graph.scaleType == 2) {
                price = String.format(Locale.US, "%.2f", graph.points[curIndex].price);
            } else if (graph.scaleType == 3) {
                price = String.format(Locale.US, "%.3f", graph.points[curIndex].price);
            } else if (graph.scaleType == 4) {
                price = String.format(Locale.US, "%.4f", graph.points[curIndex].price);
            } else if (graph.scaleType == 5) {
                price = String.format(Locale.US, "%.5f", graph.points[curIndex].price);
            } else {
                price = "0";
            }
            // 幅度
            String range = graph.points[curIndex].changePercent > 0 ? "+" : "";
            range += String.format(Locale.US, "%.2f", graph.points[curIndex].changePercent) + "%";

            String amount = GraphDataConverter.formatNumber(graph.points[curIndex].volume, graph.pointSpacing, false);
            String bs = CommonHelper.formatDecimal(graph.points[curIndex].averagePrice, graph.scaleType);

            // 时间 分钟
            String time = String.format(Locale.US, "%02d:%02d", graph.points[curIndex].hour, graph.points[curIndex].minute);
            subTitleBar.drawSubTitle(canvas, time, graph.points[curIndex].priceState,
                    price, range, amount, bs,
                    graph.points[curIndex].avgPriceState,
                    getPointType(graph, curIndex), !graph.stockData.isUKZS() && !graph.stockData.isFTSE());
        }
    }


    // 获取当前点的类型
    private int getPointType(GMinuteData graph, int index) {
        // The result is 0 for a null graph or for any stock that is neither isHSGP_A_KCB nor
        // isHSGP_A_CYB. For those two kinds, points at 15:06 or later give 2 and every other point
        // gives 1.
        if (graph == null) {
            return 0;
        }

        if (!graph.stockData.isHSGP_A_KCB() && !graph.stockData.isHSGP_A_CYB()) {
            return 0;
        }

        GMinutePoint point = graph.points[index];
        // 15:06 及之后的点
        if (point.hour == 15 && point.minute >= 6) {
            return 2;
        }
        return 1;
    }


    // 绘制走势图
    private void drawGraph(Canvas canvas, GMinuteData graph) {
        if (graphCanvas != null) {
            // The bottom edge of the mode-10 rectangle is passed as the title height, so the graph
            // starts below the title area.
            float titleHeight = (ScaleProxy.getRectForMode(10)).bottom;
            graphCanvas.draw(canvas, graph, titleHeight, breathPoint);
        }
    }

    //================================================================================================================================
    // 响应触屏
    //================================================================================================================================

    @Override
    public void onTouchMove(float x, float y) {
        GMinuteData data = (GMinuteData) GGraphDataRegister.lookup(stockData.mStockCode, index);
        if (data == null) {
            return;
        }

        data.dataLock.lock();
        try {
            // A touch with both coordinates negative clears the selection (-1) instead of picking
            // a point.
            if (x < 0 && y < 0) {
                data.selectedIndex = -1;
            } else {
                if (graphCanvas != null) {
                    float pointWidth = graphCanvas.getPointWidth();
                    float left = graphCanvas.getGridRect().left;

                    // The offset from the grid's left edge is divided by the point width and
                    // truncated. For example, left 20, width 2.5 and x 45 give index 10.
                    data.selectedIndex = (int) ((x - left) / pointWidth);
                    if (data.selectedIndex < 0) {
                        data.selectedIndex = 0;
                    }
                    // With a pointCount of 0 this sets -1, which drawSubTitle treats as nothing
                    // selected.
                    if (data.selectedIndex >= data.pointCount) {
                        data.selectedIndex = data.pointCount - 1;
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
