/*
 * Lays out the empty-state box with a fixed scaled height of 100, stretches it across the parent's
 * cross axis, and centers its children on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EmptyViewAttr(private val ctx: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(100f))
        attr.alignSelfStretch()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
