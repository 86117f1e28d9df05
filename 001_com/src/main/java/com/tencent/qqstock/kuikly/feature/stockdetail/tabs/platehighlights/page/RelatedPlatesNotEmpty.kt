/*
 * Gives true only when the page has at least one related plate.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

internal class RelatedPlatesNotEmpty(private val page: QSStockDetailPlateHighlightsTabPage) : () -> Boolean {
    override fun invoke(): Boolean = page.relatedPlates.isNotEmpty()
}
