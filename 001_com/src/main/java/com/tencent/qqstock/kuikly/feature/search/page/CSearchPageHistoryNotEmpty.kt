/*
 * True while the page's history stock list has any entries.
 */
package com.tencent.qqstock.kuikly.feature.search.page

internal class CSearchPageHistoryNotEmpty(private val page: CSearchPage) : Function0<Boolean> {
    override fun invoke(): Boolean = page.historyStockList.isNotEmpty()
}
