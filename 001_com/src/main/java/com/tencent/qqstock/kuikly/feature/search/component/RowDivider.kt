/*
 * Adds one divider view styled by RowDividerAttr, the separator drawn at a cell's right edge.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class RowDivider(
    private val ctx: HotStocksView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(RowDividerAttr(ctx))
    }
}
