/*
 * Sets the section's valuation index change callback to a ValuationIndexUpdate for the page, so
 * switching between indices is handled by the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateAnalyzeSectionEvent

/**
 * PlateAnalyzeSection 的 event 配置：设置估值指标切换回调。
 */
internal class PlateAnalyzeEventSetter(
    private val page: QSStockDetailPlateHighlightsTabPage,
) : (PlateAnalyzeSectionEvent) -> Unit {
    override fun invoke(e: PlateAnalyzeSectionEvent) {
        e.onValuationIndexChanged = ValuationIndexUpdate(page)
    }
}
