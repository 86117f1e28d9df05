/*
 * Styles a stretched strip 6 density-scaled units tall, filled with the theme's background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DelegateQueueContainerAttr(private val ctx: Lv2PankouModuleView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.alignSelfStretch()
        it.height(ctx.scaleForDensity(6f))
        it.backgroundColor(ctx.theme.background)
    }
}
