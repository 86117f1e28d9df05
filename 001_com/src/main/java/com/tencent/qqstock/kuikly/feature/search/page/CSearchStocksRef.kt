/*
 * Stores the stock view's ViewRef on the page as searchStockViewRef, replacing any ref stored
 * there before.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.view.CSearchStocksView

internal class CSearchStocksRef(
    private val ctx: CSearchPage,
) : (ViewRef<CSearchStocksView>) -> Unit {
    override fun invoke(it: ViewRef<CSearchStocksView>) {
        ctx.searchStockViewRef = it
    }
}
