/*
 * Entry points that draw each vertical chart kind: one-day and five-day minute, module minute,
 * fund line, fund valuation, day/week/month K-line, yearly line and peer-trend line. Most methods
 * take the static renderLock and then the data object's dataLock, apply a ScaleProxyVirtical
 * layout index chosen for that chart, and delegate to a Graphics class. Most then copy that
 * class's public statics into the shared graph* fields. What those fields mean depends on which
 * method ran last. Exceptions are logged and not rethrown, and the locks are released in finally.
 */
package com.tencent.portfolio.graphics.vertical.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GHSMinuteWuDang;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.common.AMinute5DaysGraphics;
import com.tencent.portfolio.graphics.vertical.common.AMinuteGraphics;
import com.tencent.portfolio.graphics.vertical.common.FundKJGuZhiGraphics;
import com.tencent.portfolio.graphics.vertical.common.FundLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.KLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.ModuleMinuteGraphics;
import com.tencent.portfolio.graphics.vertical.common.TongLeiLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.YearLineGraphics;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 绘制渲染引擎
 */
public class GraphicEngine {
    // 渲染锁
    public static ReentrantLock renderLock = new ReentrantLock();
    // 每次绘图后记录的全局数据
    public static Rect graphRect;
    /**
     * Its meaning varies by chart: a selected index for minute charts, a precision for module,
     * fund and yearly charts, a horizontal position mode for K-lines, a status for fund valuation
     * and the draw state 2 for the peer-trend chart.
     */
    public static int graphIndex = 0;
    /**
     * Main plotting box of the last recorded chart.
     */
    public static Rect graphClipRect;
    /**
     * graphAxisValue, graphStep, graphBaseValue and graphOffset are general slots. Minute charts
     * store percentages, the reference value and the scroll offset there, while K-lines store
     * offsets and the first indicator's max and min.
     */
    public static float graphAxisValue;
    public static float graphStep;
    public static float graphOffset;
    public static float graphBaseValue;
    public static float graphMaxValue;
    public static float graphMinValue;
    public static Rect graphTickRect;
    /**
     * Set only by drawKLine and drawYearLine, and set to null when they show no third area.
     */
    public static Rect graphExtraRect;
    /**
     * Set by drawKLine and drawYearLine, both from KLineGraphics.priceRect. Other methods leave
     * the previous value in place.
     */
    public static Rect graphLegendRect;
    /**
     * graphRatioG and graphRatioH are written only by drawKLine when the third area is shown;
     * otherwise they keep their old values.
     */
    public static float graphRatioG;
    public static float graphRatioH;

    /**
     * 绘制分时图
     * @param context    上下文
     * @param canvas     绘制画布
     * @param dotX       绘制参考点
     * @param dotY
     * @param currentStock 当前股票
     * @param data         数据
     * @param count       展示数据个数
     * @param horzCount     坐标个数
     */
    public static void drawMinute(
            Context context,
            Canvas canvas,
            int dotX,
            int dotY,
            BaseStockData currentStock,
            GMinuteData data,
            byte count,
            byte horzCount
    ) {
        // Holds renderLock, then the data's lock, while drawing with layout 1. This path passes
        // null five-level data to setData and records no globals.
        try {
            renderLock.lock();
            data.dataLock.lock();
            // 指定缩放
            ScaleProxyVirtical.applyScale(1, dotX, dotY);
            // 设置数据
            AMinuteGraphics.setData(data, null);
            // 绘制基础图形
            AMinuteGraphics.drawMinuteChart(context, canvas, count, horzCount);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            renderLock.unlock();
            data.dataLock.unlock();
        }
    }

    /**
     * 绘制基金线图
     * @param context 上下文
     * @param canvas 画布
     * @param paint  画笔
     * @param dotX       绘制参考点
     * @param dotY
     * @param currentStock 当前股票
     * @param data         数据
     * @param count       展示数据个数
     */
    public static void drawFundLine(Context context, Canvas canvas, Paint paint, int dotX, int dotY, BaseStockData currentStock, GFundLineData data, int count) {
        // Only renderLock is taken here, the drawing uses layout 3, and no globals are recorded.
        try {
            renderLock.lock();
            // 指定缩放
            ScaleProxyVirtical.applyScale(3, dotX, dotY);
            // 绘制
            FundLineGraphics.drawMiniLine(context, canvas, paint, data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            renderLock.unlock();
        }
    }

    /**
     * 绘制分时图上的五档数据
     * @param canvas     绘制画布
     * @param dotX       绘制参考点
     * @param dotY
     * @param currentStock 当前股票
     * @param data         数据
     * @param hswudang     五档数据
     * @param horzCount     坐标个数
     */
    public static void drawMinuteWithWuDang(
            Canvas canvas,
            Paint paint,
            int dotX,
            int dotY,
            BaseStockData currentStock,
            GMinuteData data,
            GHSMinuteWuDang hswudang,
            int horzCount,
            boolean showKjGz,
            GMinuteBreathPoint breathPoint
    ) {
        // Same layout 1 as drawMinute, but the five-level data goes to setData, and the breath
        // point and showKjGz go to drawMinute.
        try {
            renderLock.lock();
            data.dataLock.lock();
            // 指定缩放
            ScaleProxyVirtical.applyScale(1, dotX, dotY);
            // 设置数据
            AMinuteGraphics.setData(data, hswudang);
            // 绘制基础图形
            AMinuteGraphics.drawMinute(canvas, paint, horzCount, showKjGz, data, breathPoint);
            //记录全局数据
            graphRect = AMinuteGraphics.fullRect;
            // The top and bottom percentages land in graphAxisValue and graphStep. The volume area
            // goes to graphTickRect, the reference value to graphBaseValue and the scroll offset
            // to graphOffset.
            graphIndex = AMinuteGraphics.selectedIndex;
            graphClipRect = AMinuteGraphics.priceRect;
            graphMaxValue = AMinuteGraphics.maxValue;
            graphMinValue = AMinuteGraphics.minValue;
            graphAxisValue = AMinuteGraphics.topPercent;
            graphStep = AMinuteGraphics.bottomPercent;
            graphTickRect = AMinuteGraphics.volumeRect;
            graphBaseValue = AMinuteGraphics.referenceValue;
            graphOffset = AMinuteGraphics.scrollOffset;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            renderLock.unlock();
            data.dataLock.unlock();
        }
    }

    /**
     * 绘制五日分时图(非每日模式)
     * @param canvas     绘制画布
     * @param dotX       绘制参考点
     * @param dotY
     * @param currentStock 当前股票
     * @param data         数据
     * @param horzCount     坐标个数
     */
    public static void drawMinuteBreath(
            Canvas canvas,
            Paint paint,
            int dotX,
            int dotY,
            BaseStockData currentStock,
            GMinuteData data,
            int horzCount,
            boolean showKjGz,
            GMinuteBreathPoint breathPoint
    ) {
        //绘制Minute
        drawFiveDayMinute(canvas, paint, dotX, dotY, currentStock, data, horzCount, showKjGz, breathPoint, false);
    }

    /**
     * 绘制五日分时图
     * @param canvas     绘制画布
     * @param dotX       绘制参考点
     * @param dotY
     * @param currentStock 当前股票
     * @param data         数据
     * @param horzCount     坐标个数
     */
    public static void drawFiveDayMinute(
            Canvas canvas,
            Paint paint,
            int dotX,
            int dotY,
            BaseStockData currentStock,
            GMinuteData data,
            int horzCount,
            boolean showKjGz,
            GMinuteBreathPoint breathPoint,
            boolean isFS5Daily
    ) {
        // Uses layout 2. isFS5Daily selects daily mode in AMinute5DaysGraphics.draw;
        // drawMinuteBreath passes false.
        try {
            renderLock.lock();
            data.dataLock.lock();
            // 指定缩放
            ScaleProxyVirtical.applyScale(2, dotX, dotY);
            AMinute5DaysGraphics.draw(canvas, paint, data, horzCount, showKjGz, breathPoint, isFS5Daily);
            //记录全局信息
            graphRect = AMinute5DaysGraphics.fullRect;
            graphIndex = AMinute5DaysGraphics.selectedIndex;
            graphClipRect = AMinute5DaysGraphics.priceRect;
            graphMaxValue = AMinute5DaysGraphics.maxValue;
            graphMinValue = AMinute5DaysGraphics.minValue;
            graphAxisValue = AMinute5DaysGraphics.topPercent;
            graphStep = AMinute5DaysGraphics.bottomPercent;
            graphTickRect = AMinute5DaysGraphics.volumeRect;
            graphBaseValue = AMinute5DaysGraphics.referenceValue;
            graphOffset = AMinute5DaysGraphics.scrollOffset;
        } catch (Exception e) {
            // Errors here go to QLog instead of printStackTrace.
            QLog.e("GraphicEngine",e);
        } finally {
            renderLock.unlock();
            data.dataLock.unlock();
        }
    }

    /**
     * 绘制模块分时图
     * @param canvas     绘制画布
     * @param dotX       绘制参考点
     * @param dotY
     * @param currentStock 当前股票
     * @param data         数据
     * @param horzCount     坐标个数
     */
    public static void drawModuleMinute(
            Canvas canvas,
            Paint paint,
            int dotX,
            int dotY,
            BaseStockData currentStock,
            GMinuteData data,
            int horzCount
    ) {
        // Uses layout 6.
        try {
            renderLock.lock();
            data.dataLock.lock();
            // 指定缩放
            ScaleProxyVirtical.applyScale(6, dotX, dotY);
            ModuleMinuteGraphics.drawGraphics(canvas, paint, data, horzCount);
            //定制化记录变量
            graphRect = ModuleMinuteGraphics.titleRect;
            graphIndex = ModuleMinuteGraphics.precision;
            graphClipRect = ModuleMinuteGraphics.graphRect;
            graphMaxValue = ModuleMinuteGraphics.maxValue;
            graphMinValue = ModuleMinuteGraphics.minValue;
            graphAxisValue = ModuleMinuteGraphics.firstPercent;
            graphStep = ModuleMinuteGraphics.lastPercent;
            graphTickRect = ModuleMinuteGraphics.tmpRect;
            graphBaseValue = ModuleMinuteGraphics.prevClose;
            graphOffset = ModuleMinuteGraphics.offsetRatio;
        } catch (Exception e) {
            QLog.e("GraphicEngine", e);
        } finally {
            renderLock.unlock();
            data.dataLock.unlock();
        }
    }

    /**
     * 绘制日/周/月k线
     *
     * @param ctx          绘制画布
     * @param currentStock 当前股票
     * @param stock        k线数据
     * @param showCount    展示数量
     * @param klineType    k线类型
     * @param showACJEVol  是否显示VOl曲线
     */
    public static void drawKLine(Canvas ctx,
                                 Paint paint,
                                 int dotX,
                                 int dotY,
                                 BaseStockData currentStock,
                                 GKlinesData stock,
                                 int showCount,
                                 int klineType,
                                 boolean showACJEVol) {
        // Uses layout 7, or 9 when isShownWhileRunning(klineType) is true; the larger layout adds
        // a third indicator area.
        try {
            renderLock.lock();
            stock.dataLock.lock();
            boolean showACJE = GraphViewHelper.isShownWhileRunning(klineType);
            // 获取当前指定的scale
            int scale = 7;
            if (showACJE) {
                scale = 9;
            }
            // 缩放绘图
            ScaleProxyVirtical.applyScale(scale, dotX, dotY, showACJEVol);
            // 创建K线
            KLineGraphics.drawKLineGraph(ctx, paint, currentStock, stock, scale, showACJE, showACJEVol);
            // 显示成交量时扩展图形区域右边界
            if (showACJEVol) {
                // 传新建一个图形区域
                RectF newVolRect = ScaleProxyVirtical.getRect(scale, 16);
                // With the volume curve shown, graphRect keeps fullRect's left, top and bottom,
                // but its right edge is taken from rect 16 of the same layout. A new Rect is
                // built, so KLineGraphics.fullRect itself is not changed.
                Rect graphRectVol = new Rect(KLineGraphics.fullRect.left, KLineGraphics.fullRect.top, (int) newVolRect.right, KLineGraphics.fullRect.bottom);
                graphRect = graphRectVol;
            } else {
                graphRect = KLineGraphics.fullRect;
            }
            // 记录全局参数值
            graphIndex = KLineGraphics.lastHorizontalPosMode;
            graphClipRect = KLineGraphics.mainRect;
            graphMaxValue = KLineGraphics.priceUpper;
            graphMinValue = KLineGraphics.priceLower;
            graphAxisValue = KLineGraphics.offsetC;
            graphStep = KLineGraphics.offsetD;
            graphTickRect = KLineGraphics.volumeRect;
            graphBaseValue = KLineGraphics.indicatorMax1;
            graphOffset = KLineGraphics.indicatorMin1;
            graphLegendRect = KLineGraphics.priceRect;
            // 条件判断
            if (showACJE) {     // 显示第三个区域
                // The second indicator's max and min are kept only when the third area is drawn.
                graphExtraRect = KLineGraphics.extraRect;
                graphRatioG = KLineGraphics.indicatorMax2;
                graphRatioH = KLineGraphics.indicatorMin2;
            } else {
                graphExtraRect = null;
            }
        } catch (Exception e) {
            // The message is logged under a fixed tag through QLog.
            QLog.e("generateAKLine()", e.toString());
        } finally {
            renderLock.unlock();
            stock.dataLock.unlock();
        }
    }

    /**
     * 创建基金 线形图  ----单个基金提供
     * @param ctx       绘制画布
     * @param dotX       绘制参考点
     * @param dotY
     * @param currentStock   当前股票
     * @param fundData  显示数据
     * @param count     显示的条目数(保留)
     */
    public static void drawFundLineChart(Canvas ctx, Paint paint, int dotX, int dotY, BaseStockData currentStock, GFundLineData fundData, int count) {
        // Uses layout 3 and draws the lines into rect 1 of that layout.
        try {
            // 加锁
            renderLock.lock();
            fundData.dataLock.lock();
            // 获取当前指定的scale
            int scale = 3;
            // 缩放绘图
            ScaleProxyVirtical.applyScale(scale, dotX, dotY);
            // 绘制基金线
            RectF drawRect = ScaleProxyVirtical.getCurrentRect(scale, 1);   // 获取指定区域
            FundLineGraphics.drawLineSeries(ctx, paint, fundData, drawRect, true);
            // 记录全局参数值
            graphRect = FundLineGraphics.clipRect;
            graphIndex = FundLineGraphics.pricePrecision;
            graphClipRect = FundLineGraphics.gridRect;
            graphMaxValue = FundLineGraphics.labelMax;
            graphMinValue = FundLineGraphics.labelMin;
            graphAxisValue = FundLineGraphics.cursorX;
            graphStep = FundLineGraphics.cursorY;
            graphTickRect = FundLineGraphics.hitRect;
            graphBaseValue = FundLineGraphics.cursorOffset;
            graphOffset = FundLineGraphics.cursorPrice;
        } catch (Exception e) { e.printStackTrace(); }
        finally {
            renderLock.unlock();
            fundData.dataLock.unlock();
        }
    }

    /**
     * 创建终端专用--默认样式的(单个基金)  开收估值k线形图
     * @param ctx       绘制画布
     * @param dotX       绘制参考点
     * @param dotY
     * @param currentStock   当前股票
     * @param fundKJData  显示数据
     * @param count     显示的条目数(保留)
     * @param hsWudang 呼吸点
     */
    public static void drawFundKJGuZhi(Canvas ctx, Paint paint, int dotX, int dotY, BaseStockData currentStock, GFundKJGuZhiMinuteData fundKJData, int count, final GMinuteBreathPoint hsWudang) {
        // Uses the same layout 3 as the fund line chart; the breath point is passed straight
        // through.
        try {
            // 加锁
            renderLock.lock();
            fundKJData.dataLock.lock();
            // 获取当前指定的scale
            int scale = 3;
            // 缩放绘图
            ScaleProxyVirtical.applyScale(scale, dotX, dotY);
            // 绘制估值图
            FundKJGuZhiGraphics.drawMinuteGraph(ctx, paint, fundKJData, hsWudang);
            // 记录全局参数值
            graphRect = FundKJGuZhiGraphics.graphBounds;
            // graphIndex receives the minute status here, not an index.
            graphIndex = FundKJGuZhiGraphics.minuteStatus;
            graphClipRect = FundKJGuZhiGraphics.chartBounds;
            graphMaxValue = FundKJGuZhiGraphics.maxValue;
            graphMinValue = FundKJGuZhiGraphics.minValue;
            graphAxisValue = FundKJGuZhiGraphics.firstPercent;
            graphStep = FundKJGuZhiGraphics.lastPercent;
            graphTickRect = FundKJGuZhiGraphics.lastRect;
            graphBaseValue = FundKJGuZhiGraphics.offsetX;
            graphOffset = FundKJGuZhiGraphics.offsetY;
        } catch (Exception e) { e.printStackTrace(); }
        finally {
            renderLock.unlock();
            fundKJData.dataLock.unlock();
        }
    }

    /**
     * 绘制年k
     */
    public static void drawYearLine(Canvas ctx, Paint paint,
                                    int dotX,
                                    int dotY,
                                    BaseStockData currentStock,
                                    GKlinesData stock,
                                    int showCount,
                                    int klineType)
    {
        // Uses layout 8, or 10 when isShownWhileRunning(klineType) is true, for the third area.
        try {
            // 加锁
            renderLock.lock();
            stock.dataLock.lock();
            boolean showACJE = GraphViewHelper.isShownWhileRunning(klineType);
            // 获取当前指定的scale
            int scale = 8;
            if (showACJE) {
                scale = 10;
            }
            // 缩放绘图
            ScaleProxyVirtical.applyScale(scale, dotX, dotY);
            // 绘制
            YearLineGraphics.drawYearLine(ctx, paint, scale, dotX, dotY, currentStock, stock, showCount, showACJE);
            // 定制化全局变量
            graphRect = YearLineGraphics.overallRect;
            graphIndex = YearLineGraphics.decimalPrecision;
            graphClipRect = YearLineGraphics.mainRect;
            graphMaxValue = YearLineGraphics.maxPrice;
            graphMinValue = YearLineGraphics.minPrice;
            graphAxisValue = YearLineGraphics.indicatorMax;
            graphStep = YearLineGraphics.indicatorMin;
            graphTickRect = YearLineGraphics.volumeRect;
            graphBaseValue = YearLineGraphics.priceRangeTop;
            graphOffset = YearLineGraphics.volumeMin;
            // The legend rect comes from KLineGraphics rather than YearLineGraphics, so it holds
            // whatever KLineGraphics.priceRect last held.
            graphLegendRect = KLineGraphics.priceRect;
            // 条件判断
            if (showACJE) {     // 显示第三个区域
                // Only the third rect is recorded; graphRatioG and graphRatioH are left as they
                // were.
                graphExtraRect = YearLineGraphics.thirdRect;
            } else {
                graphExtraRect = null;
            }
        } catch (Exception e) { e.printStackTrace(); }
        finally {
            renderLock.unlock();
            stock.dataLock.unlock();
        }
    }

    /**
     * 绘制同类走势k线
     * @param ctx
     * @param paint
     * @param dotX
     * @param dotY
     * @param stock
     * @param data
     * @param type
     */
    public static void drawTongLeiLineChart(Canvas ctx, Paint paint, int dotX, int dotY, BaseStockData stock, GFundLineData data, int type) {
        // Applies layout 2, then drawTongLeiLine applies layout 5 itself, so drawing uses layout
        // 5.
        try {
            // 加锁
            renderLock.lock();
            data.dataLock.lock();
            // 获取当前指定的scale
            int scale = 2;
            // 缩放绘图
            ScaleProxyVirtical.applyScale(scale, dotX, dotY);
            // 绘制同类走势
            TongLeiLineGraphics.drawTongLeiLine(ctx, paint, dotX, dotY, stock, data, type);
            // 定制化全局参数变量
            graphRect = TongLeiLineGraphics.graphRect;
            graphIndex = TongLeiLineGraphics.drawState;
            graphClipRect = TongLeiLineGraphics.graphRectCopy;
            graphMaxValue = TongLeiLineGraphics.maxRatio;
            graphMinValue = TongLeiLineGraphics.minRatio;
            graphAxisValue = TongLeiLineGraphics.lastX;
            graphStep = TongLeiLineGraphics.lastY;
            graphTickRect = TongLeiLineGraphics.axisRect;
            graphBaseValue = TongLeiLineGraphics.pendingOffset;
            graphOffset = TongLeiLineGraphics.lastScale;
        } catch (Exception e) { e.printStackTrace(); }
        finally {
            renderLock.unlock();
            data.dataLock.unlock();
        }
    }


}
