/*
 * Applies the density-scaled top margin from EmptyTipsMarginAttr to the div, then adds the empty
 * tips component that EmptyTipsSetup configures.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.addEmptyTips

internal class EmptyTipsContainer(
    private val ctx: MockTradeHome,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        // The margin is set on the surrounding div, so the tips component keeps its own layout.
        view.attr(EmptyTipsMarginAttr(ctx))
        view.addEmptyTips(EmptyTipsSetup)
    }
}
