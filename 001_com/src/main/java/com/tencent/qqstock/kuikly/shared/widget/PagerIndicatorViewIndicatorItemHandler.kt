/*
 * Creates one indicator dot and applies a style that depends on its position, passing the position
 * through unchanged.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.DivView

internal class PagerIndicatorViewIndicatorItemHandler(
    private val index: Int,
    private val ctx: PagerIndicatorView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PagerIndicatorViewIndicatorItemAttrHandler(index, ctx))
    }
}
