/*
 * Holds the selected section of one K-line chart for one orientation, as a pair of absolute kline
 * indices and a pair of offsets from the first visible item of the window. Each create method
 * looks up the registered GKlinesData for the stock and tab, then, under this object's lock, sets
 * one pair of indices and derives the other from the window start and count given by
 * IndicatorGraphUtils. It then sets the validity flag. Callers should check dataValid() before
 * reading the indices or getTradeDaysCnt(); clear() resets only the flag and leaves the indices as
 * they were.
 */
package com.tencent.portfolio.graphics.sectionstatistics.data

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.data.GGraphDataRegister
import com.tencent.portfolio.graphics.data.GKlinesData
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.graphics.paint.tools.TabTransformTool
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatLog

class SectionStatConfigData(val orientation: SectionStatCfgMgr.ORIENTATION) {
    var leftKlineIdx: Int = 0 //左侧Kline Index
    var rightKlineIdx: Int = 0 // 右侧Kline Index
    var leftGraphIdx = 0 //左侧绘制边的 Index.
    var rightGraphIdx = 0 // 右侧边 Index.
    var stockData: BaseStockData? = null      //BaseData
    var tabNameEnum: TabNameEnum = TabNameEnum.KLINE_DAY     //标签枚举
    var klineData: GKlinesData? = null       //GKlinesData
    /**
     * True only after a section passed both checks: at least one step between its edges and
     * non-null klines at both ends.
     */
    private var dataValid = false

    fun dataValid(): Boolean {
        return dataValid
    }

    fun clear() {
        dataValid = false
    }

    private fun updateKlineItemIndexFromGraphIndex(coordinate: GraphCoordinate) {
        leftKlineIdx = coordinate.startPointIndex + leftGraphIdx
        rightKlineIdx = coordinate.startPointIndex + rightGraphIdx
    }


    private fun updateKlineItemIndexFromGraphIndex(klineData: GKlinesData, isVerticalMode: Boolean) {
        val wndDataLeftPos = IndicatorGraphUtils.getStartIndex(klineData, isVerticalMode)

        // The window start is added to each offset; e.g. window start 100 with offsets 3 and 10
        // gives kline indices 103 and 110.
        leftKlineIdx = wndDataLeftPos + leftGraphIdx
        rightKlineIdx = wndDataLeftPos + rightGraphIdx

        SectionStatLog.d("SectionStat.Config", "updateKlineItemIndexFromGraphIndex leftKlineIdx=$leftKlineIdx rightKlineIdx=$rightKlineIdx leftGraphIdx=$leftGraphIdx rightGraphIdx=$rightGraphIdx wndDataLeftPos=$wndDataLeftPos")
    }

    private fun updateMarginIdxFromKlineItemIndex(coordinate: GraphCoordinate) {
        leftGraphIdx = leftKlineIdx - coordinate.startPointIndex
        leftGraphIdx = minOf(coordinate.showCnt - 2, maxOf(0, leftGraphIdx))

        rightGraphIdx = rightKlineIdx - coordinate.startPointIndex
        rightGraphIdx = minOf(coordinate.showCnt - 1, maxOf(1, rightGraphIdx))
    }

    private fun updateMarginIdxFromKlineItemIndex(klineData: GKlinesData, isVerticalMode: Boolean) {
        val wndDataLeftPos = IndicatorGraphUtils.getStartIndex(klineData, isVerticalMode)
        val wndShowCnt = IndicatorGraphUtils.getLeftCount(klineData, isVerticalMode)

        leftGraphIdx = leftKlineIdx - wndDataLeftPos
        // The left offset is kept in 0..showCnt-2 and the right in 1..showCnt-1, so with 50
        // visible items an index left of the window becomes offset 0 and one past it becomes 49;
        // below 2 visible items the upper bound from minOf wins.
        leftGraphIdx = minOf(wndShowCnt - 2, maxOf(0, leftGraphIdx))

        rightGraphIdx = rightKlineIdx - wndDataLeftPos
        rightGraphIdx = minOf(wndShowCnt - 1, maxOf(1, rightGraphIdx))

        SectionStatLog.d("SectionStat.Config", "updateMarginIdxFromKlineItemIndex leftKlineIdx=$leftKlineIdx rightKlineIdx=$rightKlineIdx leftGraphIdx=$leftGraphIdx rightGraphIdx=$rightGraphIdx wndDataLeftPos=$wndDataLeftPos wndShowCnt=$wndShowCnt")
    }

    /**
     * Counts the steps between the edges, not the items: offsets 0 and 21 give 21.
     */
    fun getTradeDaysCnt(): Int = rightGraphIdx - leftGraphIdx

    fun createDefaultSection(bsd: BaseStockData, tab: TabNameEnum) {
        stockData = bsd
        tabNameEnum = tab
        // A stock or tab with nothing registered, or data of another type, leaves klineData null.
        klineData = (GGraphDataRegister.lookup(bsd.mStockCode, TabTransformTool.tabEnumToRegisterId(tabNameEnum)) as? GKlinesData)
        // Index fields and the flag are written under this object's lock; stockData, tabNameEnum
        // and klineData are assigned before the lock is taken.
        synchronized(this) {
            klineData?.apply {
                val isVerticalMode = orientation == SectionStatCfgMgr.ORIENTATION.VERTICAL
                val wndDataLeftPos = IndicatorGraphUtils.getStartIndex(this, isVerticalMode)
                val wndShowCnt = IndicatorGraphUtils.getLeftCount(this, isVerticalMode)
                // Takes the last visible items, up to 22: window start 100 with 50 visible gives
                // end 149, size 22, start 128; with 10 visible, end 109 and start 100.
                val sectionSize = minOf(DEFAULT_SECTION_KLINE_CNT, wndShowCnt)
                val sectionEnd = wndDataLeftPos + wndShowCnt - 1
                val sectionStart = maxOf(sectionEnd - sectionSize + 1, wndDataLeftPos)

                updateSectionDataFromKlineIndexLocked(this, sectionStart, sectionEnd)
            }
        }

        // With no data, the previous indices stay in place and only the flag is cleared.
        if (null == klineData) {
            dataValid = false
        }
    }

    /**
     * The absolute indices go through the clamping path, so a range reaching outside the window is
     * cut to its visible part.
     */
    fun createSpecifiedSectionFromKlineIndex(bsd: BaseStockData, tab: TabNameEnum, startIndex: Int, endIndex: Int) {
        stockData = bsd
        tabNameEnum = tab
        klineData = (GGraphDataRegister.lookup(bsd.mStockCode, TabTransformTool.tabEnumToRegisterId(tabNameEnum)) as? GKlinesData)

        synchronized(this) {
            klineData?.let {
                updateSectionDataFromKlineIndexLocked(it, startIndex, endIndex)
            }
        }

        if (null == klineData) {
            dataValid = false
        }
    }

    /**
     * The offsets are used as given and turned into kline indices without clamping.
     */
    fun createSpecifiedSectionFromGraphIndex(bsd: BaseStockData, tab: TabNameEnum, graphLeftIndex: Int, graphRightIndex: Int) {
        stockData = bsd
        tabNameEnum = tab
        klineData = (GGraphDataRegister.lookup(bsd.mStockCode, TabTransformTool.tabEnumToRegisterId(tabNameEnum)) as? GKlinesData)
        synchronized(this) {
            klineData?.let {
                updateSectionDataFromGraphIndexLocked(it, graphLeftIndex, graphRightIndex)
            }
        }

        if (null == klineData) {
            dataValid = false
        }
    }

    private fun updateSectionDataFromKlineIndexLocked(klineData: GKlinesData, startIndex: Int, endIndex: Int) {
        leftKlineIdx = startIndex
        rightKlineIdx = endIndex
        // Indices outside the window are clamped to its edges. The kline indices are then
        // recomputed from the clamped graph offsets.
        updateMarginIdxFromKlineItemIndex(klineData, orientation == SectionStatCfgMgr.ORIENTATION.VERTICAL)
        updateKlineItemIndexFromGraphIndex(klineData, orientation == SectionStatCfgMgr.ORIENTATION.VERTICAL)

        // Runs after clamping: two indices both left of the window become offsets 0 and 1 and
        // still pass this check.
        if (rightGraphIdx - leftGraphIdx < 1) {
            dataValid = false
            return
        }

        // A null kline at either end marks the section invalid.
        val leftData = klineData.klines.get(leftKlineIdx)
        val rightData = klineData.klines.get(rightKlineIdx)

        if (leftData == null || rightData == null) {
            dataValid = false
            return
        }

        dataValid = true
    }

    private fun updateSectionDataFromGraphIndexLocked(klineData: GKlinesData, graphLeftIndex: Int, graphRightIndex: Int) {
        // Unlike the kline-index path, no clamping happens here; only the offset difference and
        // the two looked-up klines decide validity.
        leftGraphIdx = graphLeftIndex
        rightGraphIdx = graphRightIndex
        updateKlineItemIndexFromGraphIndex(klineData, orientation == SectionStatCfgMgr.ORIENTATION.VERTICAL)

        if (rightGraphIdx - leftGraphIdx < 1) {
            dataValid = false
            return
        }

        val leftData = klineData.klines.get(leftKlineIdx)
        val rightData = klineData.klines.get(rightKlineIdx)

        if (leftData == null || rightData == null) {
            dataValid = false
            return
        }

        dataValid = true
    }

    override fun toString(): String {
        // Indices are printed only while the section is valid.
        return if (dataValid) {
            "[SectionStatConfigData] leftKlineIdx:$leftKlineIdx rightKlineIdx:$rightKlineIdx leftGraphIdx:$leftGraphIdx rightGraphIdx:$rightGraphIdx tabNameEnum:$tabNameEnum, orientation:$orientation"
        } else {
            "[SectionStatConfigData] Invalid config data, orientation:$orientation"
        }
    }

    companion object {
        /**
         * Upper bound on the item count of the section built by createDefaultSection.
         */
        const val DEFAULT_SECTION_KLINE_CNT = 22
    }
}
