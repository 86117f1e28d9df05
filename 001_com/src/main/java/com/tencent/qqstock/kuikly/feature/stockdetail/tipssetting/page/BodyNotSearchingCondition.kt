package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

/**
 * True while the page is not searching.
 */
internal class BodyNotSearchingCondition(
    private val page: QSStockTipsSettingPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Inverse of isSearching; content under this condition is dropped during search.
        return !page.isSearching
    }
}
