/*
 * Sets the side margins and stretch of the content area, with margins that depend on the device
 * type reported by pagerData.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal class ContentDivAttr(private val ctx: ETFDepthHolderStructureView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {

        // On Mac or iPad the 24 margins pass through ctx.scaleLimitedGear5; on any other device
        // both sides stay at a fixed 24.
        if (attr.pagerData.isAppOnMac || attr.pagerData.isAppOniPad) {

            attr.marginLeft(ctx.scaleLimitedGear5(24f))
            attr.marginRight(ctx.scaleLimitedGear5(24f))

        } else {
            attr.marginLeft(24f)
            attr.marginRight(24f)

        }
        // Stretches along the parent's cross axis, filling the space left between the margins.
        attr.alignSelfStretch()
    }
}
