/*
 * Styles a DivView by passing a new SubDetailRowHostAttr, built from the page, as its attribute
 * block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView

private class SubDetailRowHost(
    private val page: StockDetailETFSubDetailPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SubDetailRowHostAttr(page))
    }
}
