/*
 * Returns true only while the page's history stock list holds at least one entry.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class HasHistoryCondition(private val page: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean = page.historyStockList.isNotEmpty()
}
