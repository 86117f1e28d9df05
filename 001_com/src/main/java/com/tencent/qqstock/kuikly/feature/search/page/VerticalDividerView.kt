/*
 * Applies the vertical right-edge divider styling to a div; ButtonCellView uses it inside the
 * cancel cell.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

internal class VerticalDividerView(
    private val ctx: CSearchPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(VerticalDividerAttr(ctx))
    }
}
