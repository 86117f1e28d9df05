/*
 * Decides whether the clear button is shown: true exactly when the search text is non-empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

internal class SearchInputVisibleCondition(private val stockView: SearchStockView) : () -> Boolean {
    override operator fun invoke(): Boolean = stockView.searchText.isNotEmpty()
}
