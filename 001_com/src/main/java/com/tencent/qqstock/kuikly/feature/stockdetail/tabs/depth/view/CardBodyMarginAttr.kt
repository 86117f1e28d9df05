/*
 * Styles a card body as a Div attribute function, giving it 24 side margins that are scaled only
 * on Mac or iPad, and stretching it across its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal class CardBodyMarginAttr(
    private val ctx: ETFDepthPerformanceView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        // Both margins take the same value, so the body stays centred; on phones the raw 24 is
        // used.
        if (it.pagerData.isAppOnMac || it.pagerData.isAppOniPad) {
            it.marginLeft(ctx.scaleLimitedGear5(24F))
            it.marginRight(ctx.scaleLimitedGear5(24F))
        } else {
            it.marginLeft(24F)
            it.marginRight(24F)
        }
        it.alignSelfStretch()
    }
}
