/*
 * Gives true when at least one of the temperature data, PB board stat or PE board stat is
 * non-null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

internal class BoardDataPresent(private val page: QSStockDetailPlateHighlightsTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.temperatureData != null || page.pbBoardStat != null || page.peBoardStat != null
    }
}
