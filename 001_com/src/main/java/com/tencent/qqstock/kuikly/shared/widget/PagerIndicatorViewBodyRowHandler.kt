/*
 * Builds the indicator row, adding one child view per indicator item and passing each its position
 * so that its style can be compared with the current index.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class PagerIndicatorViewBodyRowHandler(
    private val ctx: PagerIndicatorView,
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(PagerIndicatorViewBodyRowAttrHandler)
        ctx.indicatorItems.forEachIndexed { index, _ ->
            row.View(PagerIndicatorViewIndicatorItemHandler(index, ctx))
        }
    }
}
