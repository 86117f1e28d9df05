/*
 * Copies the page's temperature data, PB and PE board stats, both chart series and the selected
 * valuation index onto an analyze section attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateAnalyzeSectionAttr

internal class AnalyzeSectionAttrUpdate(private val page: QSStockDetailPlateHighlightsTabPage) : (PlateAnalyzeSectionAttr) -> Unit {
    override fun invoke(it: PlateAnalyzeSectionAttr) {
        it.temperatureData = page.temperatureData
        it.pbBoardStat = page.pbBoardStat
        // toList hands the attr its own list, so later edits to the page's chart list don't reach
        // it until the next update.
        it.pbChartData = page.pbChartData.toList()
        it.peBoardStat = page.peBoardStat
        it.peChartData = page.peChartData.toList()
        it.valuationIndex = page.valuationIndex
    }
}
