/*
 * Builds a SectionStatData summary for a span of K-line items: start and end price, high and low,
 * summed volume, amount and turnover, amplitude and percent change. Both public entry points look
 * up the registered data for the stock and return null unless it is GKlinesData. They hold its
 * dataLock around the private helper and release it in finally. The default entry picks the latest
 * span itself; the other takes the caller's indices. All indices are relative to the offset from
 * IndicatorGraphUtils.getStartIndex.
 */
package com.tencent.portfolio.graphics.sectionstatistics.responsitory

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.data.GGraphDataRegister
import com.tencent.portfolio.graphics.data.GKlinesData
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils
import com.tencent.portfolio.graphics.sectionstatistics.SectionStatData
import com.tencent.portfolio.graphics.utils.CommonHelper
import kotlin.math.abs

object SectionStatResponsitory {

    @JvmStatic
    fun getSectionStatDataDefault(stockData: BaseStockData, registerId: Int, vertical: Boolean): SectionStatData? {
        val gDataRegister = GGraphDataRegister.lookup(stockData.mStockCode, registerId)
        if (gDataRegister !is GKlinesData) return null
        val klineData: GKlinesData = gDataRegister
        try {
            klineData.dataLock.lock()
            // The span ends at the last item counted by getLeftCount and reaches back 21 more,
            // floored at 0. A count of 30 gives indices 8 to 29 (22 items); a count of 10 gives 0
            // to 9.
            val rightIdx = IndicatorGraphUtils.getLeftCount(klineData, vertical) - 1
            val leftIdx = if (rightIdx - 21 > 0) rightIdx - 21 else 0
            return getSectionStatDataLocked(klineData, registerId, vertical, leftIdx, rightIdx)
        } finally {
            klineData.dataLock.unlock()
        }
    }

    @JvmStatic
    fun getSectionStatData(stockData: BaseStockData, registerId: Int, vertical: Boolean, leftGraphIndex: Int, rightGraphIndex: Int): SectionStatData? {
        val gDataRegister = GGraphDataRegister.lookup(stockData.mStockCode, registerId)
        if (gDataRegister !is GKlinesData) return null
        val klineData: GKlinesData = gDataRegister
        try {
            klineData.dataLock.lock()
            return getSectionStatDataLocked(klineData, registerId, vertical, leftGraphIndex, rightGraphIndex)
        } finally {
            klineData.dataLock.unlock()
        }
    }

    @JvmStatic
    private fun getSectionStatDataLocked(data: GKlinesData, regid: Int, vGraph: Boolean, startKlineIdx: Int, endKlineIdx: Int): SectionStatData? {
        val dataPosOffset = IndicatorGraphUtils.getStartIndex(data, vGraph)
        val beginItem = data.klines.get(dataPosOffset + startKlineIdx)
        val endItem = data.klines.get(dataPosOffset + endKlineIdx)
        if (beginItem == null || endItem == null) return null
        // The section's base price is the prior item's close; without a prior item it falls back
        // to the item's own e value, then its open price.
        val beginItemPreItem = data.klines.get(dataPosOffset + startKlineIdx - 1)
        val sectionPreDayClosePrice: Double = if (beginItemPreItem != null) {
            beginItemPreItem.closePrice.toDouble()
        } else if (beginItem.e != null && beginItem.e.isNormal) {
            beginItem.e.doubleValue
        } else beginItem.openPrice.toDouble()

        val statData = SectionStatData()
        statData.regId = regid
        statData.bits = data.horizontalPosMode.toInt()
        statData.startYear = beginItem.getYear()
        statData.startMonth = beginItem.getMonth()
        statData.startHour = beginItem.monthKey.toInt()
        statData.startMinute = beginItem.dayKey.toInt()
        statData.startDay = beginItem.getDay()
        statData.endYear = endItem.getYear()
        statData.endMonth = endItem.getMonth()
        statData.endDay = endItem.getDay()
        statData.endHour = endItem.monthKey.toInt()
        statData.endMinute = endItem.dayKey.toInt()
        // Counts both ends, so indices 8 to 29 give 22, even when items in between are null.
        statData.tradeDays = endKlineIdx - startKlineIdx + 1
        statData.startPrice = sectionPreDayClosePrice
        statData.endPrice = endItem.closePrice.toDouble()

        // 区间最高价，最低价，成交量，成交额，换手率.
        var sectionHighPrice = -Double.MAX_VALUE
        // High starts at -MAX and low at MAX so the first item replaces both; if every item is
        // null, these sentinels are stored unchanged.
        var sectionLowPrice = Double.MAX_VALUE
        var sectionCje = 0.0
        var sectionCjl = 0.0
        var sectionHslVal = 0.0
        // 是否计算成交量.
        val isCalcCjl = CommonHelper.isNotForexOrUkIndex(data)
        // 是否计算成交额.
        val isCalcCje = CommonHelper.isNotForexOrUkIndex(data)
        var hslIsInvalid = false
        val endRange = endKlineIdx + 1
        for (i in startKlineIdx until endRange) {
            // Null items are skipped for every sum but are still counted in tradeDays.
            val tempItem = data.klines.get(dataPosOffset + i) ?: continue
            sectionHighPrice = sectionHighPrice.coerceAtLeast(tempItem.highPrice.toDouble())
            sectionLowPrice = sectionLowPrice.coerceAtMost(tempItem.lowPrice.toDouble())
            if (isCalcCjl) {
                // Hong Kong indices take volume from the amount field.
                sectionCjl += (if (data.stockData.isHKZS()
                    ) // 是否是港股指数.
                        tempItem.amount else tempItem.volume).toDouble()
            }
            if (isCalcCje) {
                sectionCje += tempItem.amount.toDouble()
            }
            // h is preferred over g. An item with neither marks the whole section's turnover
            // invalid, and continue only skips adding to the sum, since that is the loop's last
            // step.
            var hsl: Double
            if (tempItem.h != null && tempItem.h.isNormal) {
                // 使用实时换手率.
                hsl = tempItem.h.doubleValue
            } else if (tempItem.g != null && tempItem.g.isNormal) {
                // 使用日换手率.
                hsl = tempItem.g.doubleValue
            } else {
                hslIsInvalid = true
                continue
            }
            sectionHslVal += hsl
        }
        // 这些市场在 dataType 为 6 或 7 时不统计换手率.
        val isHSZSHour = ((data.stockData.isHSZS() || data.stockData.isHSPT() || data.stockData.isUSMarket() || data.stockData.isHKMarket())
                    && (data.dataType.toInt() == 6 || data.dataType.toInt() == 7))

        if (isHSZSHour) {
            hslIsInvalid = true
        }
        // When cjl, cje or hsl is set to -1.0, that statistic was not computed.
        statData.highestPrice = sectionHighPrice
        statData.lowestPrice = sectionLowPrice
        // 区间成交量.
        statData.cjl = if (isCalcCjl) sectionCjl else -1.0
        statData.cjlUnit = data.gap
        // 区间成交额.
        statData.cje = if (isCalcCje) sectionCje else -1.0
        statData.cjeUnit = data.scaleStep
        // 区间换手率.
        statData.hsl = if (hslIsInvalid) -1.0 else (if (GGraphDataRegister.isGroupThree(regid)) sectionHslVal / 100 else sectionHslVal)
        // zf and sectionZdf are set only when the base price differs from zero by more than 1e-6.
        // For example, base 10, high 11, low 9.5 and end close 10.8 give zf 15 and sectionZdf 8.
        if (abs(sectionPreDayClosePrice) > 0.000001f) {
            // 振幅.
            statData.zf = (sectionHighPrice - sectionLowPrice) * 100f / abs(sectionPreDayClosePrice)
            // 涨跌幅.
            statData.sectionZdf = (endItem.closePrice - sectionPreDayClosePrice) * 100f / abs(sectionPreDayClosePrice)
        }
        return statData
    }
}
