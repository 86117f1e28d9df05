/*
 * Styles the row that holds the queue cards: stretched across its parent, with the theme's
 * contentLayer background, children laid out in a row, and 6 density-scaled units of top and
 * bottom padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DelegateQueueCardAttr(private val ctx: Lv2PankouModuleView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.alignSelfStretch()
        it.backgroundColor(ctx.theme.contentLayer)
        it.flexDirectionRow()
        it.paddingTop(ctx.scaleForDensity(6f))
        it.paddingBottom(ctx.scaleForDensity(6f))
    }
}
