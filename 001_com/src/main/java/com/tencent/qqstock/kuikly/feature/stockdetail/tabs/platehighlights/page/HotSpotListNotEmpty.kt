/*
 * Gives true only when the page's hot spot list holds at least one item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

/**
 * 文件用途：承接热点列表。
 */
internal class HotSpotListNotEmpty(private val page: QSStockDetailPlateHighlightsTabPage) : () -> Boolean {
    override fun invoke(): Boolean = page.hotSpotList.isNotEmpty()
}
