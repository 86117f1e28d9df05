/*
 * True whenever the page's history stock list holds at least one entry.
 */
package com.tencent.qqstock.kuikly.feature.search.page

internal class HasHistoryStockCondition(
    private val page: CSearchPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.historyStockList.isNotEmpty()
    }
}
