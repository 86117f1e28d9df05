/*
 * Visibility predicate that returns the page's showNoSearchStockCorrectLayout flag, read again on
 * every call.
 */
package com.tencent.qqstock.kuikly.feature.search.page

internal class SearchCorrectLayoutCondition(private val page: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.showNoSearchStockCorrectLayout
    }
}
