/*
 * Sets up a CSearchStocksView. It first registers CSearchStocksRef, which keeps the view's ref on
 * the page as searchStockViewRef. It then applies CSearchStocksAttr, which copies page state and
 * may start a search.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchStocksView

internal class CSearchStocksInit(
    private val ctx: CSearchPage,
    private val item: SearchTabItemData,
) : (CSearchStocksView) -> Unit {
    override fun invoke(CSearchStocks: CSearchStocksView) {
        with(CSearchStocks) { ref {
            CSearchStocksRef(ctx).invoke(it)
        } }
        CSearchStocks.attr {
            CSearchStocksAttr(ctx, item, CSearchStocks).invoke(this)
        }
    }
}
