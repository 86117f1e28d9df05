/*
 * When a list scroll ends, records the params on the search view and then passes them to
 * reportStockAddBtnBrow.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ScrollParams

internal class CSearchAllViewListScrollEndHandler(private val ctx: CSearchAllView) : (ScrollParams) -> Unit {
    override fun invoke(scrollParams: ScrollParams) {
        ctx.listScrollParams = scrollParams
        ctx.reportStockAddBtnBrow(scrollParams)
    }
}
