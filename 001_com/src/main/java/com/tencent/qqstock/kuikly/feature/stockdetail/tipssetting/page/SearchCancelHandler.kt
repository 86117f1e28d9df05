/*
 * Leaves search mode by setting page.isSearching to false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

internal class SearchCancelHandler(
    private val page: QSStockTipsSettingPage
) : Function0<Unit> {
    override fun invoke() {
        page.isSearching = false
    }
}
