/*
 * Applies DividerAttr for the given cell to a DivView, which makes it the themed divider line.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView

class DividerView(private val ctx: SearchStockCellView): (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerAttr(ctx))
    }
}
