/*
 * Stores a received index in page.valuationIndex, which AnalyzeSectionAttrUpdate later copies onto
 * the analyze attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

internal class ValuationIndexUpdate(private val page: QSStockDetailPlateHighlightsTabPage) : (Int) -> Unit {
    override fun invoke(it: Int) {
        page.valuationIndex = it
    }
}
