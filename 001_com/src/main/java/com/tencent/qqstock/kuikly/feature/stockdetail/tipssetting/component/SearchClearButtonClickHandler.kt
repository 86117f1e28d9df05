/*
 * Resets the search when the clear button is tapped. The panel goes back to the watchlist title,
 * with no results, no pending timer and an empty input.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class SearchClearButtonClickHandler(private val stockView: SearchStockView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // An empty searchText makes SearchInputVisibleCondition return false, which hides this
        // button.
        stockView.searchText = ""
        stockView.isSearchMode = false
        stockView.headerTitle = "自选列表"
        stockView.searchResultList.clear()
        stockView.searchTimer = null
        stockView.inputRef?.view?.setText("")
    }
}
