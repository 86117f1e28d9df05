/*
 * Builds a start-aligned row holding one text view, filled by ETFDepthHolderSeasonTextBlock, that
 * shows the touched season.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ETFDepthHolderRowViewBlock(private val ctx: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(ETFDepthHolderRowAttr)
        p1.addText(init = ETFDepthHolderSeasonTextBlock(ctx))
    }
}
