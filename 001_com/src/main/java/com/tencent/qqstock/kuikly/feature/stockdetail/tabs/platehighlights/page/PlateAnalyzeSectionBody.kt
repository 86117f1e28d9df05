/*
 * Sets up a plate analyze section view: AnalyzeSectionAttrUpdate supplies its attributes and
 * PlateAnalyzeEventSetter its events, both for the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateAnalyzeSectionView

/**
 * PlateAnalyzeSection 的 body：配置 attr 与 event。
 */
internal class PlateAnalyzeSectionBody(
    private val page: QSStockDetailPlateHighlightsTabPage,
) : (PlateAnalyzeSectionView) -> Unit {
    override fun invoke(view: PlateAnalyzeSectionView) {
        view.attr(AnalyzeSectionAttrUpdate(page))
        view.event(PlateAnalyzeEventSetter(page))
    }
}
