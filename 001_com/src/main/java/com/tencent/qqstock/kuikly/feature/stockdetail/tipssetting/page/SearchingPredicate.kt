/*
 * Condition that reads page.isSearching again each time it is evaluated.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

internal class SearchingPredicate(
    private val page: QSStockTipsSettingPage
) : Function0<Boolean> {
    override fun invoke(): Boolean = page.isSearching
}
