/*
 * Gives the icon container a 6f left margin scaled for density, and centers its child on both
 * axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class IconContainerAttr(private val ctx: USBriefShortSellingView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.marginLeft(ctx.scaleForDensity(6f))
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
