/*
 * Applies the season label attributes to the text view, bound to the same structure view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class ETFDepthHolderSeasonTextBlock(private val ctx: ETFDepthHolderStructureView) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(ETFDepthHolderSeasonTextAttr(ctx))
    }
}
