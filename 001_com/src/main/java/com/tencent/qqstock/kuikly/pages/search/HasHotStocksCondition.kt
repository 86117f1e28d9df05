/*
 * True when the page's hotStocks collection holds at least one entry.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class HasHotStocksCondition(private val page: CSearchPage) : Function0<Boolean> {
    override fun invoke(): Boolean = page.hotStocks.isNotEmpty()
}
