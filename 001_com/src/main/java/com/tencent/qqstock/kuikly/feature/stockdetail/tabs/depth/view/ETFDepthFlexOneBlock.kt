/*
 * Div builder that applies ETFDepthFlexOneAttr, so the Div grows to fill the remaining space along
 * its parent's main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal object ETFDepthFlexOneBlock : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthFlexOneAttr)
    }
}
