/*
 * True when the page holds at least one hot stock; the list is read on every call.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

private class HasHotStocksCondition(val page: CSearchPage): Condition {
    override fun invoke(): Boolean {
        return page.hotStocks.isNotEmpty()
    }
}
