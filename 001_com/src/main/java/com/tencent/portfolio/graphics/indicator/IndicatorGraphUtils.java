package com.tencent.portfolio.graphics.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.vertical.common.KLineGraphics;
import com.tencent.portfolio.graphics.view.GraphGestureCallback;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

import java.util.ArrayList;

/**
 * 指标曲线绘制工具类 - 封装所有指标折线的绘制逻辑
 *
 * 提供绘制 MACD / DMI / WR / BOLL / KDJ / OBV / RSI / SAR / CCI / EMA / 成交量 / 成交额 等指标的通用工具方法
 */
public class IndicatorGraphUtils {

    // ================================================================
    // 第一部分：指标标题生成
    // 根据指标类型返回用于显示的标题字符串
    // ================================================================

    /**
     * 根据指标类型生成指标标题字符串
     *
     * @param indicatorType 指标类型常量
     * @param withCn       是否带指标名称（false 时只保留参数部分）
     * @return 指标标题字符串
     */
    public static String getIndicatorTitle(int indicatorType, boolean withCn) {
        // Maps a type constant to a fixed parameter string, and withCn adds the indicator name in
        // front. For example, 257 with withCn false gives "(12,26,9)" and with withCn true gives
        // "MACD(12,26,9)". Types 262, 256 and 273 have no parameter part, so they return an empty
        // string when withCn is false, as any unknown type does.
        switch (indicatorType) {
            case 257: // MACD
                return (withCn ? "MACD" : "") + "(12,26,9)";
            case 260: // BOLL
                return (withCn ? "BOLL" : "") + "(20)";
            case 261: // KDJ
                return (withCn ? "KDJ" : "") + "(9,3,3)";
            case 263: // RSI
                return (withCn ? "RSI" : "") + "(6,12,24)";
            case 259: // WR
                return (withCn ? "WR" : "") + "(10,6)";
            case 258: // DMI
                return (withCn ? "DMI" : "") + "(14,6)";
            case 264: // SAR
                return (withCn ? "SAR" : "") + "(4,2,20)";
            case 272: // EMA
                return (withCn ? "EMA" : "") + "(12,50)";
            case 265: // CCI
                return (withCn ? "CCI" : "") + "(14)";
            case 262: // OBV
                return withCn ? "OBV" : "";
            case 256: // 成交量
                return withCn ? "成交量" : "";
            case 273: // 成交额
                return withCn ? "成交额" : "";
            default:
                return "";
        }
    }

    /**
     * 生成指标的当前数值显示列表（如 "DIFF:0.12 DEA:0.08 MACD:0.04"）
     *
     * @param stockData 股票数据
     * @param klineItem 当前K线数据项
     * @param kline     指标区域索引：0=主图 1=辅1图 2=辅2图
     * @return 指标数值对列表
     */
    public static ArrayList<CommonPairs> buildIndicatorValues(
            GKlinesData stockData, GKlineItem klineItem, int kline) {
        // Pairs are added in display order, because drawIndicatorLabel draws them left to right.
        // That is why every pair after the first starts with a space, which separates it from the
        // text before it.
        ArrayList<CommonPairs> pairs = new ArrayList<>();
        // This color comes from the skin resources, so it follows the current theme. It is looked
        // up again on every call.
        int diffColor = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color);
        // The region decides which field holds the indicator type: region 2 reads pixelHeight,
        // region 0 reads horizontalAxisLength, and any other value, 1 included, reads pixelWidth.
        // getValueAtY and drawIndicatorLabel use the same selection.
        int indicator = stockData.pixelWidth;
        if (kline == 2) {
            indicator = stockData.pixelHeight;
        } else if (kline == 0) {
            indicator = stockData.horizontalAxisLength;
        }

        switch (indicator) {
            case 257: // MACD
                // The A, B and C sub-line values are read for this region and printed with three
                // decimals. A value that is still the unset marker prints "--" through
                // formatIndicatorValue.
                pairs.add(new CommonPairs("DIFF:" + formatIndicatorValue(klineItem.getValueA(kline), 3), diffColor));
                pairs.add(new CommonPairs(" DEA:" + formatIndicatorValue(klineItem.getValueB(kline), 3), ColorFontStyle.yellowColor));
                pairs.add(new CommonPairs(" MACD:" + formatIndicatorValue(klineItem.getValueC(kline), 3), -2621185));
                break;
            case 260: // BOLL
                pairs.add(new CommonPairs("UPPER:" + formatIndicatorValue(klineItem.getValueA(kline), 3), ColorFontStyle.yellowColor));
                pairs.add(new CommonPairs(" MID:" + formatIndicatorValue(klineItem.getValueB(kline), 3), ColorFontStyle.greenColor));
                pairs.add(new CommonPairs(" LOWER:" + formatIndicatorValue(klineItem.getValueC(kline), 3), -2621185));
                break;
            case 261: // KDJ
                pairs.add(new CommonPairs("K:" + formatIndicatorValue(klineItem.getValueA(kline), 3), diffColor));
                pairs.add(new CommonPairs(" D:" + formatIndicatorValue(klineItem.getValueB(kline), 3), ColorFontStyle.yellowColor));
                pairs.add(new CommonPairs(" J:" + formatIndicatorValue(klineItem.getValueC(kline), 3), -2621185));
                break;
            case 263: // RSI
                pairs.add(new CommonPairs("6:" + formatIndicatorValue(klineItem.getValueA(kline), 3), diffColor));
                pairs.add(new CommonPairs(" 12:" + formatIndicatorValue(klineItem.getValueB(kline), 3), ColorFontStyle.yellowColor));
                pairs.add(new CommonPairs(" 24:" + formatIndicatorValue(klineItem.getValueC(kline), 3), -2621185));
                break;
            case 259: // WR
                pairs.add(new CommonPairs("WR1:" + formatIndicatorValue(klineItem.getValueA(kline), 3), diffColor));
                pairs.add(new CommonPairs(" WR2:" + formatIndicatorValue(klineItem.getValueB(kline), 3), ColorFontStyle.yellowColor));
                break;
            case 258: // DMI
                pairs.add(new CommonPairs("PDI:" + formatIndicatorValue(klineItem.getValueA(kline), 3), diffColor));
                pairs.add(new CommonPairs(" MDI:" + formatIndicatorValue(klineItem.getValueB(kline), 3), ColorFontStyle.yellowColor));
                pairs.add(new CommonPairs(" ADX:" + formatIndicatorValue(klineItem.getValueC(kline), 3), -2621185));
                // DMI is the only type that shows a fourth (D) value.
                pairs.add(new CommonPairs(" ADXR:" + formatIndicatorValue(klineItem.getValueD(kline), 3), ColorFontStyle.greenColor));
                break;
            case 272: // EMA
                // EMA uses stockData.horizontalPosMode as its decimal scale, while the other
                // oscillators use a fixed scale of 3.
                pairs.add(new CommonPairs("12:" + formatIndicatorValue(klineItem.getValueA(kline), stockData.horizontalPosMode), diffColor));
                pairs.add(new CommonPairs(" 50:" + formatIndicatorValue(klineItem.getValueB(kline), stockData.horizontalPosMode), ColorFontStyle.yellowColor));
                break;
            case 264: // SAR
                // SAR and CCI show only the bare number with no label prefix, so the title drawn
                // before them names the value.
                pairs.add(new CommonPairs(formatIndicatorValue(klineItem.getValueA(kline), 3), diffColor));
                break;
            case 265: // CCI
                pairs.add(new CommonPairs(formatIndicatorValue(klineItem.getValueA(kline), 3), diffColor));
                break;
            case 262: // OBV
                // OBV is printed with zero decimals.
                pairs.add(new CommonPairs(formatIndicatorValue(klineItem.getValueA(kline), 0), diffColor));
                break;
            case 256: // 成交量
                // Volume reads bollMiddle and formats it with stockData.gap as the scale.
                // addMaPairs then appends the moving-average pairs that are switched on in the
                // running status.
                pairs.add(new CommonPairs(GraphDataConverter.formatNumber(klineItem.bollMiddle, stockData.gap, true), -7761512));
                addMaPairs(pairs, klineItem, stockData.gap);
                break;
            case 273: // 成交额
                // Amount reads bollLower and formats it with horizontalPosMode as the scale.
                // addSecondaryMaPairs then appends its own five optional pairs.
                pairs.add(new CommonPairs(GraphDataConverter.formatNumber(klineItem.bollLower, stockData.horizontalPosMode, true), -7761512));
                addSecondaryMaPairs(pairs, klineItem, stockData.horizontalPosMode);
                break;
            // An unknown type leaves the list empty, so drawIndicatorLabel draws only the title.
            default:
                break;
        }

        return pairs;
    }

    /** 格式化指标数值（未设置的值显示为 "--"） */
    public static String formatIndicatorValue(float value, int scale) {
        // A value that was never computed prints as "--" instead of the raw marker value, which
        // would otherwise show as a huge number in the label.
        if (GKlineItem.isUnset(value)) return "--";
        return NumberUtil.getScaleNumber(value, scale);
    }

    // ================================================================
    // 第二部分：数值范围计算
    // 计算图像页指标绘制需要的最大值、最小值等
    // ================================================================

    /**
     * 获取K线数据中最大的最高价
     *
     * @param stockData 股票数据
     * @param count     数据条数
     * @param size      起始位置
     * @return 最大最高价
     */
    public static float getMaxHigh(GKlinesData stockData, int count, int size) {
        // The maximum starts at 0. As a result, null data, an empty window, or a window where
        // every openPrice is 0 or below all return 0.
        float maxHigh = 0;
        if (stockData == null || stockData.klines == null) return maxHigh;
        // An index past the end of the list throws inside the try. The stack trace is printed and
        // the largest value found up to that point is returned.
        try {
            for (int i = 0; i < count; i++) {
                GKlineItem item = stockData.klines.get(size + i);
                // Null items are skipped. The comparison uses openPrice, which is the upper price
                // bound that the BOLL, EMA and SAR ranges rely on.
                if (item != null && maxHigh < item.openPrice) {
                    maxHigh = item.openPrice;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxHigh;
    }

    /**
     * 获取K线数据中最小的收盘价
     *
     * @param stockData 股票数据
     * @param count     数据条数
     * @param size      起始位置
     * @return 最小收盘价
     */
    public static float getMinLow(GKlinesData stockData, int count, int size) {
        float minLow = 0;
        if (stockData == null || stockData.klines == null) return minLow;
        // A count of 0 returns before any item is read, so an empty window never indexes the list.
        if (count == 0) return 0;
        try {
            // The search is seeded from the first item's closePrice rather than from 0, so a
            // window whose prices are all above 0 still gets its real minimum. If that first item
            // is null, the exception is caught below and minLow stays 0.
            minLow = stockData.klines.get(size + 0).closePrice;
            for (int i = 0; i < count; i++) {
                GKlineItem item = stockData.klines.get(size + i);
                if (item != null && minLow > item.closePrice) {
                    minLow = item.closePrice;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minLow;
    }

    /**
     * 获取指标数据中前 lineCount 条子线（A/B/C/D）的最大值
     *
     * @param stockData 股票数据
     * @param lineCount 子线数量
     * @param size      数据条数
     * @param pos       起始位置
     * @return 最大子线值
     */
    public static float getMaxIndicatorValue(GKlinesData stockData, int lineCount, int size, int pos, boolean kline, int horizontalAxisVerticalPos) {
        // Null data or a zero size returns 0 before the list is touched.
        if (stockData == null) return 0;
        if (size == 0) return 0;
        // clampCount returns the size unchanged for non-null data, so the second zero check only
        // matters if that helper ever returns 0.
        size = clampCount(stockData, size, StockPageRunningStatus.getInstance().getHskLineMode());
        if (size == 0) return 0;
        // The search starts at the low sentinel. If every value in the window is a sentinel, the
        // sentinel itself is returned, and the draw methods catch it with isInvalidValue and
        // substitute 0.
        float max = GKlineItem.minSentinel;
        GKlineItem item;
        for (int j = 0; j < size; j++) {
            // The range pos to pos + size - 1 must lie inside stockData.klines, or get throws.
            // Null items are skipped rather than ending the scan.
            item = stockData.klines.get(pos + j);
            if (item == null) {
                continue;
            }
            // lineCount chooses how many of the sub-lines A, B, C and D take part. A value outside
            // 1 to 4 leaves the result at the sentinel.
            switch (lineCount) {
                case 1:
                    max = maxValid(max, item.getValueA(horizontalAxisVerticalPos));
                    break;
                case 2:
                    max = maxValid(max, item.getValueA(horizontalAxisVerticalPos));
                    max = maxValid(max, item.getValueB(horizontalAxisVerticalPos));
                    break;
                case 3:
                    // For example, values A=1.2, B=-0.5 and C=0.7 with lineCount 3 give a maximum
                    // of 1.2. With lineCount 1, only A=1.2 is looked at.
                    max = maxValid(max, item.getValueA(horizontalAxisVerticalPos));
                    max = maxValid(max, item.getValueB(horizontalAxisVerticalPos));
                    max = maxValid(max, item.getValueC(horizontalAxisVerticalPos));
                    break;
                case 4:
                    max = maxValid(max, item.getValueA(horizontalAxisVerticalPos));
                    max = maxValid(max, item.getValueB(horizontalAxisVerticalPos));
                    max = maxValid(max, item.getValueC(horizontalAxisVerticalPos));
                    max = maxValid(max, item.getValueD(horizontalAxisVerticalPos));
                    break;
            }
        }
        return max;
    }

    /**
     * 取两个值中较大的，但跳过无效的哨兵值
     */
    public static float maxValid(float current, float newValue) {
        // The new value wins only if it is larger and is not a sentinel. For example, maxValid(5,
        // maxSentinel) stays 5 even though the sentinel is larger.
        if (current < newValue && !isInvalidValue(newValue)) {
            return newValue;
        }
        return current;
    }

    /** 判断数值是否是无效的哨兵值 */
    public static boolean isInvalidValue(float value) {
        // A tolerance of 1e-05 is used instead of ==, so a float read back near either sentinel
        // still counts as missing. Both the high and the low sentinel are rejected.
        return Math.abs(value - GKlineItem.maxSentinel) < 1e-05
                || Math.abs(value - GKlineItem.minSentinel) < 1e-05;
    }

    /**
     * 计算数据的值范围（最大最小值，含上下边距）
     * 综合考虑价格、均线和主图叠加指标线的值范围
     *
     * @param stockData 股票数据
     * @param isShowAll 数据取值模式
     * @param result    输出参数：[0]=最大值含边距, [1]=最小值含边距
     */
    public static void fillValueRange(GKlinesData stockData, boolean isShowAll, float[] result, int horizontalAxisVerticalPos) {
        // The outputs start at the opposite extremes, so the first item's prices always replace
        // them.
        result[0] = -Float.MAX_VALUE;
        result[1] = Float.MAX_VALUE;
        // A mode of 0 switches off the matching average (ma10, ma20, ma30, ma60, or bollUpper for
        // the fifth mode), so that value does not take part in the range.
        int ma1Mode = StockPageRunningStatus.getInstance().getMa1Mode();
        int ma2Mode = StockPageRunningStatus.getInstance().getMa2Mode();
        int ma3Mode = StockPageRunningStatus.getInstance().getMa3Mode();
        int ma4Mode = StockPageRunningStatus.getInstance().getMa4Mode();
        int ma5Mode = StockPageRunningStatus.getInstance().getMa5Mode();

        // isShowAll chooses between the vertical and normal fields. size is the number of visible
        // bars and pos is the index of the first one.
        int size = getLeftCount(stockData, isShowAll);
        int pos = getStartIndex(stockData, isShowAll);

        for (int i = 0; i < size; i++) {
            GKlineItem item = stockData.klines.get(pos + i);
            // The upper bound starts from openPrice. An average only takes part when its mode is
            // on and its value is not zero, and a zero value counts as not computed.
            if (result[0] < item.openPrice) result[0] = item.openPrice;
            if (result[0] < item.ma10 && ma1Mode != 0 && !GKlineItem.isZero(item.ma10)) result[0] = item.ma10;
            if (result[0] < item.ma20 && ma2Mode != 0 && !GKlineItem.isZero(item.ma20)) result[0] = item.ma20;
            if (result[0] < item.ma30 && ma3Mode != 0 && !GKlineItem.isZero(item.ma30)) result[0] = item.ma30;
            if (result[0] < item.ma60 && ma4Mode != 0 && !GKlineItem.isZero(item.ma60)) result[0] = item.ma60;
            if (result[0] < item.bollUpper && ma5Mode != 0 && !GKlineItem.isZero(item.bollUpper)) {
                result[0] = item.bollUpper;
            }

            // The lower bound starts from closePrice and checks the same enabled fields in the
            // same order as the upper bound, bollUpper included.
            if (result[1] > item.closePrice) result[1] = item.closePrice;
            if (result[1] > item.ma10 && ma1Mode != 0 && !GKlineItem.isZero(item.ma10)) result[1] = item.ma10;
            if (result[1] > item.ma20 && ma2Mode != 0 && !GKlineItem.isZero(item.ma20)) result[1] = item.ma20;
            if (result[1] > item.ma30 && ma3Mode != 0 && !GKlineItem.isZero(item.ma30)) result[1] = item.ma30;
            if (result[1] > item.ma60 && ma4Mode != 0 && !GKlineItem.isZero(item.ma60)) result[1] = item.ma60;
            if (result[1] > item.bollUpper && ma5Mode != 0 && !GKlineItem.isZero(item.bollUpper)) {
                result[1] = item.bollUpper;
            }
        }

        // 如果有叠加指标需要参与计算
        int indicatorType = StockPageRunningStatus.getInstance().getIndicatorByKind(horizontalAxisVerticalPos);
        // Only types 260, 272 and 264 return a non-zero sub-line count, so only their lines, which
        // share the price scale, widen the range.
        int subCount = getSubLineCount(indicatorType);
        if (subCount > 0 && (indicatorType == 260 ||
                indicatorType == 272 || indicatorType == 264)) {
            // The same size and pos as the price scan are passed, so both scans cover the same
            // bars.
            float otherMax = getMaxIndicatorValue(stockData, subCount, size, pos, isShowAll, horizontalAxisVerticalPos);
            float otherMin = getMinIndicatorValue(stockData, subCount, size, pos, isShowAll, horizontalAxisVerticalPos);
            // An extreme that is still the unset marker, which happens when every sub-line value
            // in the window is missing, does not widen the range.
            if (result[0] < otherMax && !GKlineItem.isUnset(otherMax)) result[0] = otherMax;
            if (result[1] > otherMin && !GKlineItem.isUnset(otherMin)) result[1] = otherMin;
        }

        // An empty window gets the fixed range 0 to 2, which keeps the later divisions by (max -
        // min) away from zero.
        if (size == 0) {
            result[0] = 2;
            result[1] = 0;
        } else {
            // Adds 10% of the span above and below. For example, max 12 and min 10 give a range of
            // 0.2, so the outputs become 12.2 and 9.8.
            float range = (result[0] - result[1]) * 0.1f;
            result[0] += range;
            result[1] -= range;
        }
    }

    /**
     * 获取指标数据中前 lineCount 条子线（A/B/C/D）的最小值
     *
     * @param stockData  股票数据
     * @param lineCount  子线数量
     * @param size       数据条数
     * @param pos        起始位置
     * @return 最小子线值
     */
    public static float getMinIndicatorValue(GKlinesData stockData, int lineCount, int size, int pos, boolean kline, int horizontalAxisVerticalPos) {
        // Null data, a zero size or a null first item return 0. Callers cannot tell that 0 apart
        // from a real minimum of 0.
        if (stockData == null || stockData.klines == null) return 0;
        if (size == 0) return 0;
        GKlineItem first = stockData.klines.get(pos);
        if (first == null) return 0;
        // The seed comes from the first item's A value without the sentinel check, and the loop
        // starts at index 0. If the seed is the low sentinel it stays the minimum; if it is the
        // high sentinel, any valid value replaces it.
        float min = first.getValueA(horizontalAxisVerticalPos);
        // The size is clamped only after the seed is read. For non-null data, clampCount keeps the
        // size as it is.
        size = clampCount(stockData, size, StockPageRunningStatus.getInstance().getHskLineMode());
        for (int j = 0; j < size; j++) {
            GKlineItem item = stockData.klines.get(pos + j);
            // A null item stops the scan and returns the minimum found so far.
            // getMaxIndicatorValue, by contrast, skips null items and goes on.
            if (item == null) return min;
            switch (lineCount) {
                case 1:
                    // The order matches getMaxIndicatorValue, so for the same lineCount both scans
                    // look at the same sub-lines.
                    min = minValid(min, item.getValueA(horizontalAxisVerticalPos));
                    break;
                case 2:
                    min = minValid(min, item.getValueA(horizontalAxisVerticalPos));
                    min = minValid(min, item.getValueB(horizontalAxisVerticalPos));
                    break;
                case 3:
                    min = minValid(min, item.getValueA(horizontalAxisVerticalPos));
                    min = minValid(min, item.getValueB(horizontalAxisVerticalPos));
                    min = minValid(min, item.getValueC(horizontalAxisVerticalPos));
                    break;
                case 4:
                    min = minValid(min, item.getValueA(horizontalAxisVerticalPos));
                    min = minValid(min, item.getValueB(horizontalAxisVerticalPos));
                    min = minValid(min, item.getValueC(horizontalAxisVerticalPos));
                    min = minValid(min, item.getValueD(horizontalAxisVerticalPos));
                    break;
            }
        }
        return min;
    }

    /**
     * 取两个值中较小的，但跳过无效的哨兵值
     */
    public static float minValid(float current, float newValue) {
        // The new value wins only if it is smaller and is not a sentinel. For example, minValid(3,
        // minSentinel) stays 3.
        if (current > newValue && !isInvalidValue(newValue)) {
            return newValue;
        }
        return current;
    }

    // ================================================================
    // 第三部分：指标类型获取
    // 根据当前股票类型获取应显示的指标类型
    // ================================================================

    /**
     * 获取指定股票在区域 1 的指标类型
     */
    public static int getIndicatorType(BaseStockData stockData) {
        // Region 1 falls back to 256 (volume) when the stock is null or is a kind outside the
        // listed markets.
        return getIndicatorTypeForIndex(stockData, 1);
    }

    /**
     * 获取指定股票对应指标区域的指标类型
     *
     * @param stockData 股票数据
     * @param i          指标区域索引
     * @return 指标类型常量
     */
    public static int getIndicatorTypeForIndex(BaseStockData stockData, int i) {
        // The default depends on the region: region 1 gets 256 and any other index gets 257
        // (MACD). A null stock keeps this default.
        int type = (i == 1) ? 256 : 257;
        if (stockData == null) return type;

        // Only the listed market kinds use the indicator the user picked in the running status.
        // Any other kind keeps the default from the line above.
        if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHKGP() || stockData.isHKQZ()
                || stockData.isUSGP() || stockData.isWH()
                || stockData.isHSZS() || stockData.isHKZS() || stockData.isUSZS()
                || stockData.isHSPT() || stockData.isHSZQ() || stockData.isFJ()
                || stockData.isUKMarket() || stockData.isFTSE() || stockData.isFutures()) {
            type = StockPageRunningStatus.getInstance().getIndicatorByKind(i);
        }
        return type;
    }

    /**
     * 获取当前图形指标模式对应的指标类型
     *
     * @param stockData 股票数据
     * @return 指标类型
     */
    public static int getSecondaryIndicatorType(BaseStockData stockData) {
        // The default 274 is returned for a null stock and for any kind outside the listed
        // markets.
        int type = 274;
        if (stockData == null) return type;
        if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHKGP() || stockData.isHKQZ()
                || stockData.isUSGP() || stockData.isWH()
                || stockData.isHSZS() || stockData.isHKZS() || stockData.isUSZS()
                || stockData.isHSPT() || stockData.isHSZQ() || stockData.isFJ()
                || stockData.isUKMarket() || stockData.isFTSE() || stockData.isFutures()) {
            // For the listed markets, the value is whatever getGraphIndicatorMode returns, with no
            // range check here.
            type = StockPageRunningStatus.getInstance().getGraphIndicatorMode();
        }
        return type;
    }

    // ================================================================
    // 第四部分：数值格式化
    // ================================================================

    /**
     * 根据参考最大值的量级格式化数值
     * 例如：参考值 123456 时 123456 → "12.35"（除以一万），参考值不足一万时取整
     *
     * @param value    要格式化的值
     * @param maxValue 参考最大值（用于判断量级）
     * @return 格式化后的字符串
     */
    public static String formatNumber(float value, float maxValue) {
        String text;
        // The unit is chosen from maxValue, not from value, so every label on one axis shares the
        // same unit. For example, with maxValue 5000 the value 1234.6 becomes "1234", because the
        // int cast cuts off the decimals.
        if (maxValue < 10000) {
            text = String.format("%d", (int) value);
        } else if (maxValue >= 10000 && maxValue < 100000000) {
            // With maxValue 123456, the value 123456 gives 12.3456, printed as "12.35".
            // String.format uses the default locale, so the decimal separator follows that locale.
            text = String.format("%.2f", value / 10000.0f);
        } else {
            // For example, with maxValue 2e8 the value 1.5e8 becomes "1.50".
            text = String.format("%.2f", value / 100000000.0f);
        }
        return text;
    }

    /**
     * 以自身为参考值格式化数字
     */
    public static String formatSimpleNumber(float value) {
        // The value is its own reference, so any negative value takes the integer branch. For
        // example, -50000 becomes "-50000" and is not divided by 10000.
        return formatNumber(value, value);
    }

    // ================================================================
    // 第五部分：Y 轴数值获取
    // 根据触摸 Y 坐标获取对应位置的数值
    // ================================================================

    /**
     * 根据图形区域和触摸 Y 坐标计算对应的数值
     * 用于十字线显示时显示当前指标的数值
     *
     * @param kline     指标区域索引
     * @param stockData 股票数据
     * @param wnd       指标绘制区域
     * @param point     触摸点 Y 坐标
     * @param value     Y 坐标偏移量
     * @param callback  手势回调（为空时不取值；成交量/成交额区域的取值范围取自 KLineGraphics 绘制时记下的区域上下限）
     * @return 格式化后的数值字符串
     */
    public static String getValueAtY(int kline, GKlinesData stockData, Rect wnd,
            float point, float value, GraphGestureCallback callback) {
        // The method returns null when stockData, wnd or callback is null. The callback is only
        // checked for null here and is not called.
        float maxValue = 0f;
        float minValue = 0f;
        int scale = 3;
        String result = null;

        if (stockData == null || wnd == null || callback == null) return result;

        // This method always reads the vertical fields, which matches drawing with isShowAll set
        // to true.
        int leftIndex = stockData.verticalWndDataLeftPos;
        int fullShowCount = stockData.verticalFullShowCount;
        // The scan length is capped at verticalWndShowCount, so it does not read past the bars
        // that are actually shown.
        if (fullShowCount > stockData.verticalWndShowCount) {
            fullShowCount = stockData.verticalWndShowCount;
        }
        int pixelWidth = stockData.pixelWidth;
        if (kline == 2) {
            pixelWidth = stockData.pixelHeight;
        } else if (kline == 0) {
            pixelWidth = stockData.horizontalAxisLength;
        }

        switch (pixelWidth) {
            case 256: // 成交量
            case 273: // 成交额
                // The volume and amount range comes from static fields on KLineGraphics: region 1
                // reads the *1 pair and every other region reads the *2 pair. Those fields must
                // have been set by a draw before this method is called, or the range is stale or
                // 0.
                maxValue = kline == 1 ? KLineGraphics.indicatorMax1 : KLineGraphics.indicatorMax2;
                if (kline == 1) {
                    minValue = KLineGraphics.indicatorMin1;
                } else {
                    minValue = KLineGraphics.indicatorMin2;
                }
                // This inverts the linear Y mapping: the fraction is (point - value - wnd.top) /
                // height, measured from the top. For example, max 1000, min 0, top 100, height
                // 200, point 200 and value 0 give 1000 - 1000 * 100 / 200 = 500, formatted with
                // max as the unit reference.
                result = formatNumber(maxValue - (maxValue - minValue) * (point - value - wnd.top)
                        / wnd.height(), maxValue);
                scale = 2;
                break;
            case 257: // MACD
                // The MACD range is made symmetric: max becomes the larger of max and |min|, and
                // min becomes -max. This matches drawMacd, which puts the zero axis at the
                // vertical center.
                maxValue = getMaxIndicatorValue(stockData, 3, fullShowCount, leftIndex, true, kline);
                float minBar = getMinIndicatorValue(stockData, 3, fullShowCount, leftIndex, true, kline);
                if (maxValue < Math.abs(minBar)) {
                    maxValue = Math.abs(minBar);
                }
                minValue = -maxValue;
                break;
            case 260: // BOLL
                maxValue = getMaxIndicatorValue(stockData, 3, fullShowCount, leftIndex, true, kline);
                // The BOLL range also takes in prices through getMaxHigh and getMinLow. The
                // negated comparison !(a > b) means the price bound is also chosen when maxValue
                // is NaN.
                float topBoll = getMaxHigh(stockData, fullShowCount, leftIndex);
                if (!(maxValue > topBoll)) {
                    maxValue = topBoll;
                }
                minValue = getMinIndicatorValue(stockData, 3, fullShowCount, leftIndex, true, kline);
                float bottomBoll = getMinLow(stockData, fullShowCount, leftIndex);
                if (!(minValue < bottomBoll)) {
                    minValue = bottomBoll;
                }
                break;
            case 261: // KDJ
                maxValue = getMaxIndicatorValue(stockData, 3, fullShowCount, leftIndex, true, kline);
                minValue = getMinIndicatorValue(stockData, 3, fullShowCount, leftIndex, true, kline);
                // KDJ always covers at least 0 to 100, the same floor and ceiling that drawKdj
                // uses, so labels line up with the drawn lines.
                if (maxValue < 100) maxValue = 100;
                if (minValue > 0) minValue = 0;
                break;
            case 263: // RSI
                maxValue = getMaxIndicatorValue(stockData, 3, fullShowCount, leftIndex, true, kline);
                minValue = getMinIndicatorValue(stockData, 3, fullShowCount, leftIndex, true, kline);
                break;
            case 259: // WR
                maxValue = getMaxIndicatorValue(stockData, 2, fullShowCount, leftIndex, true, kline);
                if (maxValue < 100) maxValue = 100;
                minValue = getMinIndicatorValue(stockData, 2, fullShowCount, leftIndex, true, kline);
                if (minValue > 0) minValue = 0;
                break;
            case 258: // DMI
                maxValue = getMaxIndicatorValue(stockData, 4, fullShowCount, leftIndex, true, kline);
                minValue = getMinIndicatorValue(stockData, 4, fullShowCount, leftIndex, true, kline);
                break;
            case 272: // EMA
                float maxVal = getMaxIndicatorValue(stockData, 2, fullShowCount, leftIndex, true, kline);
                float minVal = getMinIndicatorValue(stockData, 2, fullShowCount, leftIndex, true, kline);
                // EMA shares the price scale, so its range is widened by the price extremes with
                // Math.max and Math.min.
                maxValue = Math.max(maxVal, getMaxHigh(stockData, fullShowCount, leftIndex));
                minValue = Math.min(minVal, getMinLow(stockData, fullShowCount, leftIndex));
                break;
            case 264: // SAR
                maxValue = getMaxIndicatorValue(stockData, 1, fullShowCount, leftIndex, true, kline);
                float topSar = getMaxHigh(stockData, fullShowCount, leftIndex);
                if (!(maxValue > topSar)) {
                    maxValue = topSar;
                }
                minValue = getMinIndicatorValue(stockData, 1, fullShowCount, leftIndex, true, kline);
                float bottomSar = getMinLow(stockData, fullShowCount, leftIndex);
                if (!(minValue < bottomSar)) {
                    minValue = bottomSar;
                }
                break;
            case 262: // OBV
                maxValue = getMaxIndicatorValue(stockData, 1, fullShowCount, leftIndex, true, kline);
                minValue = getMinIndicatorValue(stockData, 1, fullShowCount, leftIndex, true, kline);
                // OBV sets result here with formatSimpleNumber, so the generic three-decimal
                // formatting below is skipped.
                result = formatSimpleNumber(maxValue - (maxValue - minValue) * (point - value - wnd.top)
                        / wnd.height());
                scale = 0;
                break;
            case 265: // CCI
                maxValue = getMaxIndicatorValue(stockData, 1, fullShowCount, leftIndex, true, kline);
                minValue = getMinIndicatorValue(stockData, 1, fullShowCount, leftIndex, true, kline);
                break;
            // For an unknown type, both bounds stay 0, so the computed value is 0 and the scale is
            // 0.
            default:
                minValue = 0;
                scale = 0;
                break;
        }

        // MACD, BOLL, KDJ, RSI, WR, DMI, EMA, SAR and CCI arrive here with result still null and
        // share this formatting, with scale 3.
        if (result == null) {
            result = NumberUtil.getScaleNumber(maxValue - (maxValue - minValue) * (point - value - wnd.top)
                    / wnd.height(), scale);
        }

        return result;
    }

    /**
     * 计算指标区域中 lFactor 位置对应的数值标签
     *
     * @param stockData 股票数据
     * @param wnd       指标绘制区域
     * @param kline     指标区域索引
     * @return 格式化后的数值字符串
     */
    public static String getValueLabelAt(GKlinesData stockData, RectF wnd, int kline) {
        float maxValue = 0f;
        float minValue = 0f;
        int scale = 3;
        String result = null;

        // Unlike getValueAtY, no callback is needed, and the normal fields are used instead of the
        // vertical ones.
        if (stockData == null || wnd == null) return result;

        float left = wnd.left;
        float right = wnd.right;
        int tipDataPos = stockData.wndDataLeftPos;
        // vSpace is the column width, offset is the number of columns covered by the left padding,
        // and tipDataSize is the number of columns left. For example, width 300 and fullShowCount
        // 60 give vSpace 5; a padding of 12 gives offset 2 and tipDataSize 58, which is then
        // capped at wndShowCount.
        float vSpace = (right - left) / stockData.fullShowCount;
        int offset = (int) (stockData.graphPaddingLeft / vSpace);
        int tipDataSize = stockData.fullShowCount - offset;
        if (tipDataSize > stockData.wndShowCount) {
            tipDataSize = stockData.wndShowCount;
        }

        // Region 2 reads pixelHeight. Otherwise, unlike the other lookups, the type is chosen from
        // pixelWidth, falling back to horizontalAxisLength only when it is 0. kline also selects
        // which sub-line values are read.
        int pixelWidth = stockData.pixelWidth;
        if (kline == 2) {
            pixelWidth = stockData.pixelHeight;
        } else if (pixelWidth == 0) {
            pixelWidth = stockData.horizontalAxisLength;
        }

        switch (pixelWidth) {
            case 256: // 成交量
                // The volume maximum is scanned directly from bollMiddle over the visible bars,
                // and the minimum is fixed at 0. KLineGraphics fields are not used here.
                maxValue = 0;
                for (int i = 0; i < tipDataSize; i++) {
                    GKlineItem item = stockData.klines.get(tipDataPos + i);
                    if (item != null && maxValue < item.bollMiddle) {
                        maxValue = item.bollMiddle;
                    }
                }
                minValue = 0;
                // lFactor is a Y coordinate, converted as (bottom - lFactor) / height * (max -
                // min) + min. For example, bottom 300, height 100, lFactor 250, max 2000 and min 0
                // give 50 * 2000 / 100 = 1000.
                result = formatNumber((wnd.bottom - stockData.lFactor) * (maxValue - minValue)
                        / wnd.height() + minValue, maxValue);
                scale = 2;
                break;
            case 273: // 成交额
                maxValue = 0;
                for (int i = 0; i < tipDataSize; i++) {
                    GKlineItem item = stockData.klines.get(tipDataPos + i);
                    // Amount follows the same rule as volume but reads bollLower.
                    if (item != null && maxValue < item.bollLower) {
                        maxValue = item.bollLower;
                    }
                }
                minValue = 0;
                result = formatNumber((wnd.bottom - stockData.lFactor) * (maxValue - minValue)
                        / wnd.height() + minValue, maxValue);
                scale = 2;
                break;
            case 257: // MACD
                // The range rules for each type match getValueAtY; only the window fields and the
                // way Y is converted differ.
                maxValue = getMaxIndicatorValue(stockData, 3, tipDataSize, tipDataPos, false, kline);
                float minBar = getMinIndicatorValue(stockData, 3, tipDataSize, tipDataPos, false, kline);
                if (maxValue < Math.abs(minBar)) {
                    maxValue = Math.abs(minBar);
                }
                minValue = -maxValue;
                break;
            case 260: // BOLL
                maxValue = getMaxIndicatorValue(stockData, 3, tipDataSize, tipDataPos, false, kline);
                float topBoll = getMaxHigh(stockData, tipDataSize, tipDataPos);
                if (!(maxValue > topBoll)) {
                    maxValue = topBoll;
                }
                minValue = getMinIndicatorValue(stockData, 3, tipDataSize, tipDataPos, false, kline);
                float bottomBoll = getMinLow(stockData, tipDataSize, tipDataPos);
                if (!(minValue < bottomBoll)) {
                    minValue = bottomBoll;
                }
                break;
            case 261: // KDJ
                maxValue = getMaxIndicatorValue(stockData, 3, tipDataSize, tipDataPos, false, kline);
                minValue = getMinIndicatorValue(stockData, 3, tipDataSize, tipDataPos, false, kline);
                if (maxValue < 100) maxValue = 100;
                if (minValue > 0) minValue = 0;
                break;
            case 263: // RSI
                maxValue = getMaxIndicatorValue(stockData, 3, tipDataSize, tipDataPos, false, kline);
                minValue = getMinIndicatorValue(stockData, 3, tipDataSize, tipDataPos, false, kline);
                break;
            case 259: // WR
                maxValue = getMaxIndicatorValue(stockData, 2, tipDataSize, tipDataPos, false, kline);
                if (maxValue < 100) maxValue = 100;
                minValue = getMinIndicatorValue(stockData, 2, tipDataSize, tipDataPos, false, kline);
                if (minValue > 0) minValue = 0;
                break;
            case 258: // DMI
                maxValue = getMaxIndicatorValue(stockData, 4, tipDataSize, tipDataPos, false, kline);
                minValue = getMinIndicatorValue(stockData, 4, tipDataSize, tipDataPos, false, kline);
                break;
            case 272: // EMA
                float maxVal = getMaxIndicatorValue(stockData, 2, tipDataSize, tipDataPos, false, kline);
                float minVal = getMinIndicatorValue(stockData, 2, tipDataSize, tipDataPos, false, kline);
                maxValue = Math.max(maxVal, getMaxHigh(stockData, tipDataSize, tipDataPos));
                minValue = Math.min(minVal, getMinLow(stockData, tipDataSize, tipDataPos));
                break;
            case 264: // SAR
                maxValue = getMaxIndicatorValue(stockData, 1, tipDataSize, tipDataPos, false, kline);
                float topSar = getMaxHigh(stockData, tipDataSize, tipDataPos);
                if (!(maxValue > topSar)) {
                    maxValue = topSar;
                }
                minValue = getMinIndicatorValue(stockData, 1, tipDataSize, tipDataPos, false, kline);
                float bottomSar = getMinLow(stockData, tipDataSize, tipDataPos);
                if (!(minValue < bottomSar)) {
                    minValue = bottomSar;
                }
                break;
            case 262: // OBV
                maxValue = getMaxIndicatorValue(stockData, 1, tipDataSize, tipDataPos, false, kline);
                minValue = getMinIndicatorValue(stockData, 1, tipDataSize, tipDataPos, false, kline);
                result = formatSimpleNumber((wnd.bottom - stockData.lFactor) * (maxValue - minValue)
                        / wnd.height() + minValue);
                scale = 0;
                break;
            case 265: // CCI
                maxValue = getMaxIndicatorValue(stockData, 1, tipDataSize, tipDataPos, false, kline);
                minValue = getMinIndicatorValue(stockData, 1, tipDataSize, tipDataPos, false, kline);
                break;
            default:
                minValue = 0;
                scale = 0;
                break;
        }

        // All indicator types except volume, amount and OBV are formatted here with the scale
        // chosen in the switch.
        if (result == null) {
            result = NumberUtil.getScaleNumber((wnd.bottom - stockData.lFactor) * (maxValue - minValue)
                    / wnd.height() + minValue, scale);
        }

        return result;
    }

    // ================================================================
    // 均线数值对辅助方法
    // ================================================================

    /** 添加五条成交量均线的数值对 */
    private static void addMaPairs(ArrayList<CommonPairs> pairs, GKlineItem item, int scale) {
        // Each mode value is both the on switch (greater than 0) and the label text. For example,
        // a mode of 5 adds the pair "5" followed by ":value".
        int difMode = StockPageRunningStatus.getInstance().getCjl1Mode();
        int deaMode = StockPageRunningStatus.getInstance().getCjl2Mode();
        int macdMode = StockPageRunningStatus.getInstance().getCjl3Mode();
        int kMode = StockPageRunningStatus.getInstance().getCjl4Mode();
        int dMode = StockPageRunningStatus.getInstance().getCjl5Mode();

        // Values below 0.000001 are treated as absent, so averages that are zero or negative are
        // not shown. Each shown average adds two pairs: a colored number label, then the formatted
        // value in a fixed color.
        if (item.difValue >= 0.000001f && difMode > 0) {
            pairs.add(new CommonPairs("" + difMode, -45932));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.difValue, scale, true), -7893102, 0));
        }
        if (item.deaValue >= 0.000001f && deaMode > 0) {
            pairs.add(new CommonPairs("" + deaMode, -19456));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.deaValue, scale, true), -7893102, 0));
        }
        if (item.macdValue >= 0.000001f && macdMode > 0) {
            pairs.add(new CommonPairs("" + macdMode, -15737106));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.macdValue, scale, true), -7893102, 0));
        }
        if (item.kValue >= 0.000001f && kMode > 0) {
            pairs.add(new CommonPairs("" + kMode, -14266412));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.kValue, scale, true), -7893102, 0));
        }
        if (item.dValue >= 0.000001f && dMode > 0) {
            pairs.add(new CommonPairs("" + dMode, -9557282));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.dValue, scale, true), -7893102, 0));
        }
    }

    /** 添加五条成交额均线的数值对 */
    private static void addSecondaryMaPairs(ArrayList<CommonPairs> pairs, GKlineItem item, int scale) {
        // This mirrors addMaPairs but reads the Cje modes and the jValue, rsi1, rsi2, rsi3 and
        // extraValue fields. Its value text uses a different fixed color.
        int difMode = StockPageRunningStatus.getInstance().getCje1Mode();
        int deaMode = StockPageRunningStatus.getInstance().getCje2Mode();
        int macdMode = StockPageRunningStatus.getInstance().getCje3Mode();
        int kMode = StockPageRunningStatus.getInstance().getCje4Mode();
        int dMode = StockPageRunningStatus.getInstance().getCje5Mode();

        // The same rule applies as for volume: the value must be at least 0.000001 and the
        // matching mode must be above 0.
        if (item.jValue >= 0.000001f && difMode > 0) {
            pairs.add(new CommonPairs("" + difMode, -45932));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.jValue, scale, true), -7761512, 0));
        }
        if (item.rsi1 >= 0.000001f && deaMode > 0) {
            pairs.add(new CommonPairs("" + deaMode, -19456));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.rsi1, scale, true), -7761512, 0));
        }
        if (item.rsi2 >= 0.000001f && macdMode > 0) {
            pairs.add(new CommonPairs("" + macdMode, -15737106));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.rsi2, scale, true), -7761512, 0));
        }
        if (item.rsi3 >= 0.000001f && kMode > 0) {
            pairs.add(new CommonPairs("" + kMode, -14266412));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.rsi3, scale, true), -7761512, 0));
        }
        if (item.extraValue >= 0.000001f && dMode > 0) {
            pairs.add(new CommonPairs("" + dMode, -9557282));
            pairs.add(new CommonPairs(":" + GraphDataConverter.formatNumber(item.extraValue, scale, true), -7761512, 0));
        }
    }

    // ================================================================
    // 第六部分：绘制方法
    // 各种指标图表的实际绘制实现
    // ================================================================

    // ---------------------------------------------------------------
    // 6.1 MACD 彩色柱状图
    // ---------------------------------------------------------------

    /**
     * 绘制MACD彩色柱状图 + DIFF线 + DEA线。
     * 纵坐标范围为对称的 [-maxValue, +maxValue]，零轴在区域垂直中心。
     * DataIndex: A=DIFF, B=DEA, C=MACD
     */
    public static void drawMacd(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                                int kline, boolean isShowAll) {
        // Any null argument makes the method return without drawing.
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        float left = wndRange.left, top = wndRange.top, right = wndRange.right, bottom = wndRange.bottom;
        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        // When labelType is 3, the width is divided by fullShowCount - 1, so the first and last
        // points sit on the edges. For example, width 300 and 60 columns give 5 px normally and
        // about 5.08 px when labelType is 3.
        float colWidth = (right - left) / (stockData.labelType == 3
                ? fullShowCount - 1 : fullShowCount);
        // The padding is converted to whole columns. For example, a padding of 12 with 5 px
        // columns gives round(2.4) = 2, so showCount is 58, capped at kLineSize.
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        // 先计算DIFF/DEA/MACD值域并对称化
        float maxValue = getMaxIndicatorValue(stockData, 3, showCount, startIndex, true, kline);
        float minValue = getMinIndicatorValue(stockData, 3, showCount, startIndex, true, kline);

        // A sentinel extreme becomes 0. The range is then made symmetric, and equal bounds get
        // 0.01 added so that the division in barY is never by zero.
        if (isInvalidValue(maxValue)) maxValue = 0f;
        if (isInvalidValue(minValue)) minValue = 0f;
        if (maxValue < Math.abs(minValue)) maxValue = Math.abs(minValue);
        if (Math.abs(maxValue - minValue) < 0.0001) {
            maxValue += 0.01f;
        }

        // 零轴Y坐标（区域垂直中心）
        float zeroY = bottom - (bottom - top) / 2;

        int count = showCount;
        try {
            // For non-null data, clampCount returns showCount as it is. An exception anywhere
            // below is caught and logged along with count.
            count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());

            // 零轴参考线
            paint.setColor(ColorFontStyle.dividerColor);
            canvas.drawLine(displayLeft, zeroY, right, zeroY, paint);

            // 绘制MACD彩色柱状图
            if (count > 1) {
                // The color for bars that are exactly zero is fetched from the skin lazily, once
                // per call.
                int zeroColor = -1;
                for (int i = 0; i < count; i++) {
                    GKlineItem klineItem = stockData.klines.get(startIndex + i);
                    // A null item ends the whole method, including the DIFF and DEA lines.
                    if (klineItem == null) return;
                    if (klineItem.hasValueC(kline)) {
                        int color;
                        if (klineItem.getValueC(kline) > 0) {
                            color = ColorFontStyle.riseColor;
                        } else if (klineItem.getValueC(kline) < 0) {
                            color = ColorFontStyle.fallColor;
                        } else {
                            if (zeroColor < 0) {
                                zeroColor = SkinResourcesUtils.getColor(R.color.com_white_txt_color);
                            }
                            color = zeroColor;
                        }
                        paint.setColor(color);
                        paint.setStyle(Paint.Style.FILL);

                        float barLeft, barRight;
                        // Each bar fills 75% of its column, starting at the column's left edge.
                        // When labelType is 3, a fixed 2 px width is used instead.
                        barLeft = displayLeft + colWidth * i;
                        barRight = displayLeft + (i + 0.75f) * colWidth;
                        if (stockData.labelType == 3) {
                            barRight = barLeft + 2;
                        }

                        // 以maxValue为基准归一化，零轴对应区域垂直中心
                        float halfHeight = zeroY - top;
                        // For example, maxValue 2 and halfHeight 50 with zeroY 50: C=1 gives barY
                        // 25, above the axis, and C=-1 gives barY 75, below it.
                        float barY = zeroY - klineItem.getValueC(kline) / maxValue * halfHeight;
                        if (0 != maxValue && 0 != halfHeight) {
                            // barY is kept one pixel inside the bottom. Because |C| is at most
                            // maxValue, it normally ends up at the bottom or above it.
                            if (barY > wndRange.bottom) {
                                barY = wndRange.bottom - 1;
                            }
                            canvas.drawRect(barLeft, barY, barRight, zeroY, paint);
                        }
                    }
                }
            }

            // 绘制DIFF和DEA线（在对称坐标系中）
            int color1 = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color);
            int color2 = ColorFontStyle.yellowColor;
            GKlineItem klineItem;
            GKlineItem preKlineItem;
            // A segment joins item i to item i+1, so count bars give count - 1 segments.
            // drawLineSegment skips any segment that has an end outside [-maxValue, maxValue].
            for (int i = 0; i < count - 1; i++) {
                preKlineItem = stockData.klines.get(startIndex + i);
                klineItem = stockData.klines.get(startIndex + 1 + i);
                if (klineItem == null || preKlineItem == null) return;
                if (preKlineItem.hasValueA(kline)) {
                    drawLineSegment(canvas, paint, wndRange, stockData, color1,
                            preKlineItem.getValueA(kline), klineItem.getValueA(kline),
                            maxValue, -maxValue, fullShowCount, i, displayLeft);
                }
                if (preKlineItem.hasValueB(kline)) {
                    drawLineSegment(canvas, paint, wndRange, stockData, color2,
                            preKlineItem.getValueB(kline), klineItem.getValueB(kline),
                            maxValue, -maxValue, fullShowCount, i, displayLeft);
                }
            }
        } catch (Exception e) {
            QLog.e("drawVerticalIndicatorMACD", "size：" + count + "; message:" + e.toString());
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------
    // 6.2 DMI 方向指标
    // ---------------------------------------------------------------

    /**
     * 绘制DMI方向指标（A/B/C/D 四条线）
     */
    public static void drawDmi(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                               int kline, boolean isShowAll) {
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        // The column width here ignores labelType, while drawLineSegment still uses labelType for
        // its own point spacing.
        float colWidth = (wndRange.right - wndRange.left) / fullShowCount;
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = wndRange.left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        // All four sub-lines set the range, which is not made symmetric. Equal bounds are
        // separated by 0.01.
        float maxValue = getMaxIndicatorValue(stockData, 4, showCount, startIndex, true, kline);
        float minValue = getMinIndicatorValue(stockData, 4, showCount, startIndex, true, kline);
        if (isInvalidValue(maxValue)) maxValue = 0f;
        if (isInvalidValue(minValue)) minValue = 0f;
        if (Math.abs(maxValue - minValue) < 0.0001) {
            maxValue += 0.01f;
        }

        int count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());
        int colorA = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color);
        int colorC = -2621185;
        for (int i = 0; i < count - 1; i++) {
            GKlineItem klineItem = stockData.klines.get(startIndex + i);
            GKlineItem preKlineItem = stockData.klines.get(startIndex + 1 + i);
            // preKlineItem holds the item at i+1, which is the right end of each segment. A null
            // in either item stops all drawing.
            if (preKlineItem == null || klineItem == null) return;
            if (klineItem.hasValueA(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorA,
                        klineItem.getValueA(kline), preKlineItem.getValueA(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klineItem.hasValueB(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, ColorFontStyle.yellowColor,
                        klineItem.getValueB(kline), preKlineItem.getValueB(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klineItem.hasValueC(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorC,
                        klineItem.getValueC(kline), preKlineItem.getValueC(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klineItem.hasValueD(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, ColorFontStyle.greenColor,
                        klineItem.getValueD(kline), preKlineItem.getValueD(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }
    }

    // ---------------------------------------------------------------
    // 6.3 WR 威廉指标
    // ---------------------------------------------------------------

    /**
     * 绘制WR威廉指标（A、B 两条线）
     * 纵坐标至少覆盖 0~100，并绘制 20/50/80 参考线
     */
    public static void drawWr(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                              int kline, boolean isShowAll) {
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        float colWidth = (wndRange.right - wndRange.left) / fullShowCount;
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = wndRange.left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        float maxValue = getMaxIndicatorValue(stockData, 2, showCount, startIndex, true, kline);
        // WR always covers at least 0 to 100. Sentinel extremes are replaced by those same bounds.
        if (isInvalidValue(maxValue) || maxValue < 100) maxValue = 100f;
        float minValue = getMinIndicatorValue(stockData, 2, showCount, startIndex, true, kline);
        if (isInvalidValue(minValue) || minValue > 0) minValue = 0f;

        // bottomRatio is the Y of value 0. For example, top 0, bottom 100, min -20 and max 100
        // give 100 + 100 / 120 * (-20) ≈ 83.3; with min 0 it is the bottom itself.
        float bottomRatio = wndRange.bottom;
        if (maxValue - minValue != 0) {
            bottomRatio = wndRange.bottom
                    + (wndRange.bottom - wndRange.top) / (maxValue - minValue) * minValue;
        }

        // The 20/50/80 grid lines are drawn before the indicator lines, so the lines paint over
        // the grid.
        drawGridLines(canvas, paint, wndRange, maxValue, bottomRatio);

        int count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());
        int colorA = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color);
        int colorB = ColorFontStyle.yellowColor;
        for (int i = 0; i < count - 1; i++) {
            GKlineItem klineItem = stockData.klines.get(startIndex + i);
            GKlineItem preKlineItem = stockData.klines.get(startIndex + 1 + i);
            if (preKlineItem == null || klineItem == null) return;
            if (klineItem.hasValueA(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorA,
                        klineItem.getValueA(kline), preKlineItem.getValueA(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klineItem.hasValueB(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorB,
                        klineItem.getValueB(kline), preKlineItem.getValueB(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }
    }

    // ---------------------------------------------------------------
    // 6.4 BOLL 布林线
    // ---------------------------------------------------------------

    /**
     * 绘制BOLL布林线指标（A、B、C 三条线），并叠加分时线或K线
     * 在主图区域（kline=0）时上下各收缩 1/40 的高度
     */
    public static void drawBoll(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                                int kline, boolean isShowAll) {
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        // In the main region, a copy of the rect is shrunk by 1/40 of its height at the top and at
        // the bottom, which leaves the caller's RectF unchanged. For example, a height of 400
        // loses 10 px on each side.
        RectF rangeTemp = wndRange;
        if (kline == 0) {
            rangeTemp = new RectF(wndRange);
            float offset = (rangeTemp.bottom - rangeTemp.top) / 40;
            rangeTemp.top += offset;
            rangeTemp.bottom -= offset;
        }

        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        float colWidth = (rangeTemp.right - rangeTemp.left) / fullShowCount;
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = rangeTemp.left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        float[] values = new float[2];
        // The range comes from prices and enabled averages, together with the overlay lines for
        // BOLL, EMA or SAR, so the bands and the price bars share one scale.
        fillValueRange(stockData, isShowAll, values, kline);

        float maxValue = values[0];
        float minValue = values[1];

        int count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());
        for (int i = 0; i < count - 1; i++) {
            GKlineItem klItem = stockData.klines.get(startIndex + i);
            GKlineItem klItem1 = stockData.klines.get(startIndex + 1 + i);
            // Here a null pair skips only that segment, whereas most other draw methods stop
            // entirely.
            if (klItem == null || klItem1 == null) continue;

            if (klItem.hasValueA(kline)) {
                drawLineSegment(canvas, paint, rangeTemp, stockData, ColorFontStyle.yellowColor,
                        klItem.getValueA(kline), klItem1.getValueA(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klItem.hasValueB(kline)) {
                drawLineSegment(canvas, paint, rangeTemp, stockData,
                        SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_boll_color),
                        klItem.getValueB(kline), klItem1.getValueB(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klItem.hasValueC(kline)) {
                drawLineSegment(canvas, paint, rangeTemp, stockData, -2621185,
                        klItem.getValueC(kline), klItem1.getValueC(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }

        // When labelType is 3, a lowPrice line is drawn instead of bars and the method returns. A
        // null next item stops this loop.
        if (stockData.labelType == 3) {
            for (int i = 0; i < count - 1; i++) {
                GKlineItem klineItem = stockData.klines.get(i + startIndex);
                GKlineItem klineItem1 = stockData.klines.get(i + startIndex + 1);
                if (klineItem == null) continue;
                if (klineItem1 == null) return;
                drawLineSegment(canvas, paint, rangeTemp, stockData, -6594817,
                        klineItem.lowPrice, klineItem1.lowPrice,
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            return;
        }

        // OHLC bars are drawn only outside the main region. drawOhlcBar itself ignores null items.
        if (kline != 0) {
            for (int i = 0; i < count; i++) {
                drawOhlcBar(canvas, paint, rangeTemp, -16730881,
                        stockData.klines.get(startIndex + i),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }
    }

    // ---------------------------------------------------------------
    // 6.5 KDJ 指标
    // ---------------------------------------------------------------

    /**
     * 绘制KDJ随机指标（A、B、C 三条线）
     * 纵坐标至少覆盖 0~100，并绘制 20/50/80 参考线
     */
    public static void drawKdj(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                               int kline, boolean isShowAll) {
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        float colWidth = (wndRange.right - wndRange.left) / fullShowCount;
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = wndRange.left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        // KDJ uses the same at-least 0 to 100 range and zero line as WR, so the grid lines sit at
        // the same values.
        float maxValue = getMaxIndicatorValue(stockData, 3, showCount, startIndex, true, kline);
        if (isInvalidValue(maxValue) || maxValue < 100) maxValue = 100f;
        float minValue = getMinIndicatorValue(stockData, 3, showCount, startIndex, true, kline);
        if (isInvalidValue(minValue) || minValue > 0) minValue = 0f;

        float bottomRatio = wndRange.bottom;
        if (maxValue - minValue != 0) {
            bottomRatio = wndRange.bottom
                    + (wndRange.bottom - wndRange.top) / (maxValue - minValue) * minValue;
        }
        drawGridLines(canvas, paint, wndRange, maxValue, bottomRatio);

        int count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());
        int colorA = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color);
        int colorB = ColorFontStyle.yellowColor;
        int colorC = -2621185;
        // Segment ends come from items i and i+1, and a missing sub-line value skips only that
        // line's segment.
        for (int i = 0; i < count - 1; i++) {
            GKlineItem klineItem = stockData.klines.get(startIndex + i);
            GKlineItem preKlineItem = stockData.klines.get(startIndex + 1 + i);
            if (preKlineItem == null || klineItem == null) return;
            if (klineItem.hasValueA(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorA,
                        klineItem.getValueA(kline), preKlineItem.getValueA(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klineItem.hasValueB(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorB,
                        klineItem.getValueB(kline), preKlineItem.getValueB(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klineItem.hasValueC(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorC,
                        klineItem.getValueC(kline), preKlineItem.getValueC(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }
    }

    // ---------------------------------------------------------------
    // 6.6 OBV 能量潮
    // ---------------------------------------------------------------

    /**
     * 绘制OBV能量潮指标（单条 A 线）
     */
    public static void drawObv(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                               int kline, boolean isShowAll) {
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        float colWidth = (wndRange.right - wndRange.left) / fullShowCount;
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = wndRange.left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        float maxValue = getMaxIndicatorValue(stockData, 1, showCount, startIndex, true, kline);
        float minValue = getMinIndicatorValue(stockData, 1, showCount, startIndex, true, kline);
        // No gap is added when the bounds are equal. In that case drawLineSegment puts both ends
        // at the top, so a flat series draws along the top edge.
        if (isInvalidValue(maxValue)) maxValue = 0f;
        if (isInvalidValue(minValue)) minValue = 0f;

        int count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());
        int colorA = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color);
        for (int i = 0; i < count - 1; i++) {
            GKlineItem klineItem = stockData.klines.get(startIndex + i);
            GKlineItem preKlineItem = stockData.klines.get(startIndex + 1 + i);
            if (preKlineItem == null || klineItem == null) return;
            if (klineItem.hasValueA(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorA,
                        klineItem.getValueA(kline), preKlineItem.getValueA(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }
    }

    // ---------------------------------------------------------------
    // 6.7 RSI 相对强弱指标
    // ---------------------------------------------------------------

    /**
     * 绘制RSI相对强弱指标（A、B、C 三条线）
     */
    public static void drawRsi(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                               int kline, boolean isShowAll) {
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        float colWidth = (wndRange.right - wndRange.left) / fullShowCount;
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = wndRange.left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        float maxValue = getMaxIndicatorValue(stockData, 3, showCount, startIndex, true, kline);
        float minValue = getMinIndicatorValue(stockData, 3, showCount, startIndex, true, kline);
        if (isInvalidValue(maxValue)) maxValue = 0f;
        if (isInvalidValue(minValue)) minValue = 0f;
        // Equal bounds get 0.01 added, so a flat RSI still maps to distinct Y positions.
        if (Math.abs(maxValue - minValue) < 0.0001) {
            maxValue += 0.01f;
        }

        int count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());
        int colorA = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color);
        int colorB = ColorFontStyle.yellowColor;
        int colorC = -2621185;
        for (int i = 0; i < count - 1; i++) {
            GKlineItem klineItem = stockData.klines.get(startIndex + i);
            GKlineItem preKlineItem = stockData.klines.get(startIndex + 1 + i);
            if (preKlineItem == null || klineItem == null) return;
            if (klineItem.hasValueA(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorA,
                        klineItem.getValueA(kline), preKlineItem.getValueA(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klineItem.hasValueB(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorB,
                        klineItem.getValueB(kline), preKlineItem.getValueB(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klineItem.hasValueC(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorC,
                        klineItem.getValueC(kline), preKlineItem.getValueC(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }
    }

    // ---------------------------------------------------------------
    // 6.8 圆点指标
    // ---------------------------------------------------------------

    /**
     * 先叠加分时线或K线，再按 A 值绘制空心圆点
     * 圆点颜色随 B 值变化：-1 为下跌色，0 或 1 为上涨色
     */
    public static void drawVolumeBars(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                                      int kline, boolean isShowAll) {
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        RectF rangeTemp = wndRange;
        if (kline == 0) {
            rangeTemp = new RectF(wndRange);
            float offset = (rangeTemp.bottom - rangeTemp.top) / 40;
            rangeTemp.top += offset;
            rangeTemp.bottom -= offset;
        }

        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        float colWidth = (rangeTemp.right - rangeTemp.left) / fullShowCount;
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = rangeTemp.left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        float[] values = new float[2];
        // The dots share the price range with the overlay drawn below, so a dot at value A lines
        // up with the price scale.
        fillValueRange(stockData, isShowAll, values, kline);
        float maxValue = values[0];
        float minValue = values[1];

        int count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());
        // The starting dot color is the skin text color. The overlay loop replaces it with the
        // overlay color once something is drawn.
        int color = SkinResourcesUtils.getColor(R.color.com_white_txt_color);
        GKlineItem klineItem;

        // Each pass but the last also reads item i+1. A null next item skips that pass, including
        // its candle or line.
        for (int i = 0; i < count; i++) {
            klineItem = stockData.klines.get(startIndex + i);
            // The last pass has no next item and gets null here, which still lets its candle be
            // drawn.
            GKlineItem klineItem1 = i + 1 < count ? stockData.klines.get(startIndex + 1 + i) : null;
            if (klineItem1 == null && i + 1 < count) continue;

            if (stockData.labelType == 3) {
                if (klineItem != null && klineItem1 != null) {
                    drawLineSegment(canvas, paint, rangeTemp, stockData, -6594817,
                            klineItem.lowPrice, klineItem1.lowPrice,
                            maxValue, minValue, fullShowCount, i, displayLeft);
                    // When labelType is 3, a lowPrice line is drawn and color follows it.
                    // Otherwise, candles are drawn only when kline is not 0.
                    color = -6594817;
                }
            } else if (kline != 0) {
                drawCandleStick(canvas, paint, rangeTemp, -16730881,
                        klineItem, maxValue, minValue, fullShowCount, i, displayLeft);
                color = -16730881;
            }
        }

        // The current style is saved because drawCircleDot switches the paint to STROKE. A null
        // item stops the dot loop.
        Paint.Style style = paint.getStyle();
        for (int i = 0; i < count; i++) {
            klineItem = stockData.klines.get(startIndex + i);
            if (klineItem == null) return;
            // B is compared exactly against -1, 0 and 1. Any other B keeps the previous color,
            // which may be the overlay color or the previous dot's color.
            if (klineItem.getValueB(kline) == -1) {
                color = ColorFontStyle.fallColor;
            } else if (klineItem.getValueB(kline) == 1 || klineItem.getValueB(kline) == 0) {
                color = ColorFontStyle.riseColor;
            }

            if (klineItem.hasValueA(kline)) {
                drawCircleDot(canvas, paint, rangeTemp, color, klineItem,
                        maxValue, minValue, fullShowCount, i, displayLeft, kline);
            }
        }
        paint.setStyle(style);
    }

    // ---------------------------------------------------------------
    // 6.9 双线指标
    // ---------------------------------------------------------------

    /**
     * 先叠加分时线或K线，再绘制 A、B 两条指标线
     */
    public static void drawVolumeMa(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                                    int kline, boolean isShowAll) {
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        RectF rangeTemp = wndRange;
        if (kline == 0) {
            rangeTemp = new RectF(wndRange);
            float offset = (rangeTemp.bottom - rangeTemp.top) / 40;
            rangeTemp.top += offset;
            rangeTemp.bottom -= offset;
        }

        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        float colWidth = (rangeTemp.right - rangeTemp.left) / fullShowCount;
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = rangeTemp.left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        float[] values = new float[2];
        fillValueRange(stockData, isShowAll, values, kline);
        float maxValue = values[0];
        float minValue = values[1];

        int count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());
        // The overlay is either a lowPrice line (labelType 3) or candles outside the main region.
        // The A and B lines are then drawn on top using the same range.
        if (stockData.labelType == 3) {
            for (int i = 0; i < count - 1; i++) {
                GKlineItem klineItem = stockData.klines.get(i + startIndex);
                GKlineItem klineItem1 = stockData.klines.get(i + startIndex + 1);
                if (klineItem == null || klineItem1 == null) continue;
                drawLineSegment(canvas, paint, rangeTemp, stockData, -6594817,
                        klineItem.lowPrice, klineItem1.lowPrice,
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        } else if (kline != 0) {
            for (int i = 0; i < count; i++) {
                drawCandleStick(canvas, paint, rangeTemp, -16730881,
                        stockData.klines.get(startIndex + i),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }

        int colorA = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color);
        GKlineItem klineItem;
        // The segment loop stops at the first null item, while the overlay loop above it skips
        // null items.
        for (int i = 0; i < count - 1; i++) {
            klineItem = stockData.klines.get(startIndex + i);
            GKlineItem preKlineItem = stockData.klines.get(startIndex + 1 + i);
            if (preKlineItem == null || klineItem == null) return;
            if (klineItem.hasValueA(kline)) {
                drawLineSegment(canvas, paint, rangeTemp, stockData, colorA,
                        klineItem.getValueA(kline), preKlineItem.getValueA(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
            if (klineItem.hasValueB(kline)) {
                drawLineSegment(canvas, paint, rangeTemp, stockData, ColorFontStyle.yellowColor,
                        klineItem.getValueB(kline), preKlineItem.getValueB(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }
    }

    // ---------------------------------------------------------------
    // 6.10 单线指标
    // ---------------------------------------------------------------

    /**
     * 绘制单条 A 指标线
     */
    public static void drawSingleLine(Canvas canvas, Paint paint, RectF wndRange, GKlinesData stockData,
                                      int kline, boolean isShowAll) {
        if (canvas == null || paint == null
                || wndRange == null || stockData == null) return;

        int fullShowCount = getVisibleCount(stockData, isShowAll);
        int kLineSize = getLeftCount(stockData, isShowAll);
        int startIndex = getStartIndex(stockData, isShowAll);
        float basePadding = getOffset(stockData, isShowAll);
        float colWidth = (wndRange.right - wndRange.left) / fullShowCount;
        int showOffset = Math.round(basePadding / colWidth);
        float displayLeft = wndRange.left + basePadding;
        int showCount = fullShowCount - showOffset;
        if (showCount > kLineSize) {
            showCount = kLineSize;
        }

        float maxValue = getMaxIndicatorValue(stockData, 1, showCount, startIndex, true, kline);
        float minValue = getMinIndicatorValue(stockData, 1, showCount, startIndex, true, kline);
        if (isInvalidValue(maxValue)) maxValue = 0f;
        if (isInvalidValue(minValue)) minValue = 0f;
        // Equal bounds are separated by 0.0001 here instead of 0.01 as in the other methods, which
        // changes the scale of a flat series.
        if (Math.abs(maxValue - minValue) < 0.0001) {
            maxValue += 0.0001f;
        }

        int count = clampCount(stockData, showCount, StockPageRunningStatus.getInstance().getHskLineMode());
        int colorA = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color);
        for (int i = 0; i < count - 1; i++) {
            GKlineItem klineItem = stockData.klines.get(startIndex + i);
            GKlineItem preKlineItem = stockData.klines.get(startIndex + 1 + i);
            if (preKlineItem == null || klineItem == null) return;
            if (klineItem.hasValueA(kline)) {
                drawLineSegment(canvas, paint, wndRange, stockData, colorA,
                        klineItem.getValueA(kline), preKlineItem.getValueA(kline),
                        maxValue, minValue, fullShowCount, i, displayLeft);
            }
        }
    }

    // ================================================================
    // 6.11 通用绘制辅助方法
    // ================================================================

    /**
     * 绘制 20/50/80 三条网格参考线（WR/KDJ 指标区域背景）
     */
    private static void drawGridLines(Canvas canvas, Paint paint, RectF wndRange,
                                      float maxValue, float bottomRatio) {
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_frame_line_color));
        float left = wndRange.left, right = wndRange.right;
        float h = wndRange.top;
        float bottom = bottomRatio - h;
        float y;

        y = bottomRatio - 20f / maxValue * bottom;
        canvas.drawLine(left, y, right, y, paint);
        y = bottomRatio - 50f / maxValue * bottom;
        canvas.drawLine(left, y, right, y, paint);
        y = bottomRatio - 80f / maxValue * bottom;
        canvas.drawLine(left, y, right, y, paint);
    }

    /**
     * 绘制两点之间的线段（两个值都在 [minValue, maxValue] 内才绘制）
     */
    public static void drawLineSegment(Canvas canvas, Paint paint, RectF wndRange,
                                       GKlinesData stockData, int color,
                                       float value1, float value2,
                                       float maxValue, float minValue, int fullShowCount,
                                       int i, float leftPosition) {
        if (canvas == null || paint == null || wndRange == null) return;
        // Both ends must lie inside the inclusive range, or the whole segment is skipped. There is
        // no clipping, and a NaN value also fails the check.
        if (!isInRange(value1, maxValue, minValue) || !isInRange(value2, maxValue, minValue)) return;

        float l = wndRange.left, t = wndRange.top, r = wndRange.right, b = wndRange.bottom;
        // A fullShowCount of 0 gives a column width of 0, so all points collapse onto leftPosition
        // instead of dividing by zero.
        float colWidth = fullShowCount == 0 ? 0
                : stockData.labelType == 3
                ? (r - l) / (fullShowCount - 1)
                : (r - l) / fullShowCount;

        // Points normally sit at 0.375 of a column, which is the middle of the 75% bars drawn
        // elsewhere. For example, leftPosition 10, colWidth 8 and i 2 give 10 + 2.375 * 8 = 29.
        // When labelType is 3, points sit on the column boundaries plus 1 px.
        float integer1 = stockData.labelType == 3
                ? leftPosition + i * colWidth + 1
                : leftPosition + (i + 0.375f) * colWidth;
        // The top maps to max and the bottom to min. For example, bottom 200, top 100, min 0, max
        // 50 and value 25 give y = 150. When max is not greater than min, y falls back to the top.
        float decimal1 = maxValue > minValue ? b - (value1 - minValue) * (b - t) / (maxValue - minValue) : t;
        float integer2 = stockData.labelType == 3
                ? leftPosition + colWidth * (i + 1) + 1
                : leftPosition + colWidth * (i + 1 + 0.375f);
        float decimal2 = maxValue > minValue ? b - (value2 - minValue) * (b - t) / (maxValue - minValue) : t;

        paint.setColor(color);
        canvas.drawLine(integer1, decimal1, integer2, decimal2, paint);
    }

    /**
     * 绘制OHLC柱（左侧横线、中间竖线、右侧横线）
     */
    public static void drawOhlcBar(Canvas canvas, Paint paint, RectF wndRange, int color,
                                   GKlineItem klineItem, float maxValue, float minValue,
                                   int fullShowCount, int i, float leftPosition) {
        if (canvas == null || paint == null
                || wndRange == null || klineItem == null) return;

        float l = wndRange.left, t = wndRange.top, r = wndRange.right, b = wndRange.bottom;
        // The bar spans from the column's left edge to 0.75 of the column, and center is 0.375 of
        // the column, the same X that drawLineSegment uses.
        float colWidth = (r - l) / fullShowCount;
        float left = leftPosition + colWidth * i;
        float close = leftPosition + colWidth * (i + 0.75f);
        float center = left + (close - left) / 2;
        float y, y2;

        // The highPrice tick goes from the left edge to the center. A vertical line joins
        // openPrice and closePrice at the center, and the lowPrice tick goes from the center to
        // the right.
        y = maxValue > minValue ? b - (klineItem.highPrice - minValue) * ((b - t) / (maxValue - minValue)) : t;
        paint.setColor(color);
        canvas.drawLine(left, y, center, y, paint);

        y = maxValue > minValue ? b - (klineItem.openPrice - minValue) * ((b - t) / (maxValue - minValue)) : t;
        y2 = maxValue > minValue ? b - (klineItem.closePrice - minValue) * ((b - t) / (maxValue - minValue)) : t;
        paint.setColor(color);
        canvas.drawLine(center, y, center, y2, paint);

        y = maxValue > minValue ? b - (klineItem.lowPrice - minValue) * ((b - t) / (maxValue - minValue)) : t;
        paint.setColor(color);
        canvas.drawLine(center, y, close, y, paint);
    }

    /**
     * 绘制OHLC柱，上下各留出 min(柱宽*0.375, 4)+1 的边距
     */
    public static void drawCandleStick(Canvas canvas, Paint paint, RectF wndRange, int color,
                                       GKlineItem klineItem, float maxValue, float minValue,
                                       int fullShowCount, int i, float leftPosition) {
        if (canvas == null || paint == null
                || wndRange == null || klineItem == null) return;

        float l = wndRange.left, t = wndRange.top, r = wndRange.right, b = wndRange.bottom;
        float colWidth = (r - l) / fullShowCount;
        // For example, a column width of 8 gives halfWidth min(3, 4) = 3 and padding 4, so prices
        // map into b - t - 8 and start 4 px above the bottom.
        float halfWidth = Math.min((colWidth * 0.75f) / 2, 4);
        float halfCandleWidth = halfWidth + 1;
        float left = leftPosition + colWidth * i;
        float close = leftPosition + colWidth * (i + 0.75f);
        float center = left + (close - left) / 2;
        float y, y2;

        // The same three strokes as drawOhlcBar are drawn, but with the padded scale. When max is
        // not greater than min, every point collapses to the top.
        y = maxValue > minValue
                ? b - (klineItem.highPrice - minValue) * ((b - t - halfCandleWidth * 2) / (maxValue - minValue)) - halfCandleWidth
                : t;
        paint.setColor(color);
        canvas.drawLine(left, y, center, y, paint);

        y = maxValue > minValue
                ? b - (klineItem.openPrice - minValue) * ((b - t - halfCandleWidth * 2) / (maxValue - minValue)) - halfCandleWidth
                : t;
        y2 = maxValue > minValue
                ? b - (klineItem.closePrice - minValue) * ((b - t - halfCandleWidth * 2) / (maxValue - minValue)) - halfCandleWidth
                : t;
        paint.setColor(color);
        canvas.drawLine(center, y, center, y2, paint);

        y = maxValue > minValue
                ? b - (klineItem.lowPrice - minValue) * ((b - t - 2 * halfCandleWidth) / (maxValue - minValue)) - halfCandleWidth
                : t;
        paint.setColor(color);
        canvas.drawLine(center, y, close, y, paint);
    }

    /**
     * 按 A 值绘制空心圆点
     */
    public static void drawCircleDot(Canvas canvas, Paint paint, RectF wndRange, int color,
                                     GKlineItem klineItem, float maxValue, float minValue,
                                     int fullShowCount, int i, float leftPosition, int horizontalAxisVerticalPos) {
        if (canvas == null || paint == null
                || wndRange == null || klineItem == null) return;

        float l = wndRange.left, t = wndRange.top, r = wndRange.right, b = wndRange.bottom;
        float colWidth = (r - l) / fullShowCount;
        // The radius is min(0.1875 of the column, 4). For example, a column width of 16 gives a
        // radius of 3, and the padding 1 + d keeps the circle inside the rect.
        float d = Math.min((0.375f * colWidth) / 2, 4);
        if (maxValue > minValue) {
            float pad = 1 + d;
            t = b - (klineItem.getValueA(horizontalAxisVerticalPos) - minValue) * ((b - t - pad * 2) / (maxValue - minValue)) - pad;
        }
        paint.setColor(color);
        // The style is switched to STROKE and is not restored here. drawVolumeBars saves and
        // restores it around its loop.
        paint.setStyle(Paint.Style.STROKE);
        // The circle is centered at 0.375 of the column, the same X that line points and bar
        // centers use.
        float left = colWidth * i + leftPosition;
        float right = leftPosition + colWidth * (i + 0.75f);
        canvas.drawCircle(left + (right - left) / 2, t, d, paint);
    }

    // ================================================================
    // 第七部分：文字信息绘制
    // 指标标题和当前数值的图表绘制
    // ================================================================

    /**
     * 测量带数值对的标签宽度
     *
     * @param paint  画笔
     * @param title  标题文字
     * @param pairs  数值对列表
     * @return 总宽度（像素）
     */
    public static int measureLabelWidth(Paint paint, String title, ArrayList<CommonPairs> pairs) {
        int width = 0;
        // The result is an int, and each text width is truncated before it is added.
        width += (int) paint.measureText(title);
        int size = pairs.size();
        for (int i = 0; i < size; i++) {
            CommonPairs item = pairs.get(i);
            if (item != null) {
                // The spacing is added for every pair. Text width is measured only for text
                // pairs (type 1000).
                width += item.getSpacing();
                if (item.getType() == 1000) {
                    // The width is measured with the paint's current text size, so
                    // drawIndicatorLabel measures again after each size reduction.
                    width += (int) paint.measureText(item.text);
                }
            }
        }
        return width;
    }

    /**
     * 绘制指定 K 线位置的指标标题 + 数值
     *
     * @param canvas    Canvas
     * @param paint     画笔
     * @param stockData 股票数据
     * @param position  K线数据项
     * @param wnd       绘制区域
     * @param kline     指标区域索引：0=主图 1=辅1 2=辅2
     * @param isStatic  为 true 时标题不带指标名称，主图区域右侧额外绘制文字
     */
    public static void drawIndicatorLabel(Canvas canvas, Paint paint, GKlinesData stockData,
                                          GKlineItem position, RectF wnd, int kline, boolean isStatic) {
        if (canvas == null || paint == null
                || stockData == null || position == null || wnd == null) return;

        // The region selects the type field the same way buildIndicatorValues does, so the title
        // and the values always describe the same indicator.
        int indicator = stockData.pixelWidth;
        if (kline == 2) {
            indicator = stockData.pixelHeight;
        } else if (kline == 0) {
            indicator = stockData.horizontalAxisLength;
        }

        // 判断是否需要绘制
        if (indicator == 256) {
            // Volume and amount labels are drawn only when CommonHelper.isNotForexOrUkIndex
            // returns true. Other types are always drawn.
            if (!CommonHelper.isNotForexOrUkIndex(stockData)) return;
        } else if (indicator == 273) {
            if (!CommonHelper.isNotForexOrUkIndex(stockData)) return;
        }

        // The text size comes from a dimension resource read through the application context,
        // which must be set before drawing.
        float size = PConfigurationCore.sApplicationContext.getResources()
                .getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize);
        // reset clears any color, style, alignment or size left over from earlier draws before the
        // label settings are applied.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        paint.setColor(-7761512);

        ArrayList<CommonPairs> pairs = buildIndicatorValues(stockData, position, kline);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.descent - fm.ascent;
        // This baseline centers the text vertically. For example, top 0, height 40, ascent -12 and
        // descent 4 give a font height of 16 and y = 12 + 12 = 24. Dot items use y2, which is 10
        // px below the int-truncated top.
        float y = wnd.top + (wnd.height() - fontHeight) / 2 - fm.ascent;
        float y2 = (int) wnd.top + 10;
        float x = wnd.left;
        float oldTextSize = paint.getTextSize();
        // When isStatic is true, the indicator name is left out, and two spaces separate the title
        // from the values.
        String title = getIndicatorTitle(indicator, !isStatic) + "  ";
        int length = measureLabelWidth(paint, title, pairs);

        // 如果文字太长，缩小字号
        float newSize = oldTextSize;
        // The text size shrinks in 2 px steps until the label fits the width or the size reaches 0
        // or below. Each step measures the title and all pairs again.
        while (length > wnd.width() && newSize > 0) {
            newSize = newSize - 2;
            paint.setTextSize(newSize);
            length = measureLabelWidth(paint, title, pairs);
        }

        // 绘制标题
        paint.setColor(-7761512);
        canvas.drawText(title, x, y, paint);
        // The title's width is measured again at the final size, so the pairs start right after
        // the title as it was drawn.
        x += paint.measureText(title);

        // 绘制数值对：1000 为文字，1001 为圆点
        if (pairs != null) {
            // Text pairs advance by their spacing plus their text width, while dot pairs draw a 4
            // px radius circle and advance by their spacing only.
            int size1 = pairs.size();
            for (int i = 0; i < size1; i++) {
                CommonPairs item = pairs.get(i);
                if (item != null) {
                    paint.setColor(item.color);
                    if (item.getType() == 1000) {
                        canvas.drawText(item.text, item.getSpacing() + x, y, paint);
                        x += item.getSpacing() + paint.measureText(item.text);
                    } else if (item.getType() == 1001) {
                        canvas.drawCircle(item.getSpacing() + x, y2, 4, paint);
                        x += (float) item.getSpacing();
                    }
                }
            }
        }

        // The original text size is restored, so the right-aligned text below is drawn at the
        // unshrunk size.
        paint.setTextSize(oldTextSize);

        // 主图区域右侧额外绘制文字（靠右对齐）
        if (kline == 0 && isStatic) {
            paint.setColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray));
            paint.setTextAlign(Paint.Align.RIGHT);
            // Alignment is set to RIGHT so the text ends at wnd.right, and it is put back to LEFT
            // afterwards.
            canvas.drawText(KLineGraphics.getAdjustTypeText(stockData.stockData), wnd.right, y, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        paint.setStyle(paint.getStyle());
    }

    /**
     * 绘制最后一根 K 线的指标数值
     *
     * @param canvas    Canvas
     * @param paint     画笔
     * @param stockData 股票数据
     * @param wnd       指标绘制区域
     * @param kline     指标区域索引
     * @param isStatic  是否静止状态
     */
    public static void drawLastIndicatorLabel(Canvas canvas, Paint paint, GKlinesData stockData,
                                              RectF wnd, int kline, boolean isStatic) {
        // isStatic also selects between the vertical and normal window fields. The last visible
        // item is at startPos + size - 1, and this method does no null checks of its own.
        int startPos = getStartIndex(stockData, isStatic);
        int size = getLeftCount(stockData, isStatic);
        GKlineItem lastItem = stockData.klines.get(startPos + size - 1);
        drawIndicatorLabel(canvas, paint, stockData, lastItem, wnd, kline, isStatic);
    }

    /**
     * 绘制主图区域最后一根 K 线的指标数值
     *
     * @param canvas    Canvas
     * @param paint     画笔
     * @param stockData 股票数据
     * @param wnd       指标绘制区域
     * @param isStatic  是否静止状态
     */
    public static void drawDefaultLabel(Canvas canvas, Paint paint, GKlinesData stockData,
                                         RectF wnd, boolean isStatic) {
        if (stockData == null || canvas == null || paint == null || wnd == null) return;
        // The null checks run here before the main region (0) label is drawn for the last visible
        // bar.
        drawLastIndicatorLabel(canvas, paint, stockData, wnd, 0, isStatic);
    }

    // ================================================================
    // 第八部分：绘图数据上下文获取
    // 按模式选取对应的数据参数
    // ================================================================

    /** 横向划分的列数（labelType 为 3 时取显示数量） */
    public static int getVisibleCount(GKlinesData stockData, boolean isWndMode) {
        // When labelType is 3, the column count is the visible count rather than the full count;
        // the flag then chooses the vertical or normal field.
        if (stockData.labelType == 3) {
            return isWndMode ? stockData.verticalWndShowCount : stockData.wndShowCount;
        }
        return isWndMode ? stockData.verticalFullShowCount : stockData.fullShowCount;
    }

    public static int getTotalCount(GKlinesData stockData, boolean isFullHeight) {
        // The flag chooses verticalFullShowCount or fullShowCount.
        return isFullHeight ? stockData.verticalFullShowCount : stockData.fullShowCount;
    }

    public static int getLeftCount(GKlinesData stockData, boolean isFullHeight) {
        // This gives the number of bars that actually have data in the window, which the draw
        // methods use to cap showCount.
        return isFullHeight ? stockData.verticalWndShowCount : stockData.wndShowCount;
    }

    public static int getStartIndex(GKlinesData stockData, boolean isWndMode) {
        // This gives the index in stockData.klines of the first bar in the window.
        return isWndMode ? stockData.verticalWndDataLeftPos : stockData.wndDataLeftPos;
    }

    public static float getOffset(GKlinesData stockData, boolean isFullHeight) {
        // This gives the left padding in pixels, which the draw methods turn into whole columns
        // and add to the X origin.
        return isFullHeight ? stockData.verticalGraphPaddingLeft : stockData.graphPaddingLeft;
    }

    /** 主图叠加指标参与取值范围计算的子线数量，其他指标为 0 */
    public static int getSubLineCount(int indicatorType) {
        // The counts match the overlay sub-lines that fillValueRange scans: BOLL has 3, SAR has 1
        // and EMA has 2.
        switch (indicatorType) {
            case 260:
                return 3;
            case 264:
                return 1;
            case 272:
                return 2;
            default:
                return 0;
        }
    }

    /** 返回可绘制的K线数量（数据为空时为 0） */
    public static int clampCount(GKlinesData stockData, int kLineSize, int fullShowCount) {
        // Null data gives 0. Otherwise kLineSize is returned unchanged, whatever the third
        // argument is.
        if (stockData == null) return 0;
        return kLineSize;
    }

    /** 判断数值是否在指定范围内 */
    private static boolean isInRange(float value, float maxValue, float minValue) {
        // Both bounds are inclusive, so a value equal to max or min is drawn, and NaN fails both
        // comparisons.
        return value <= maxValue && value >= minValue;
    }
}
