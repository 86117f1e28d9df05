/*
 * Styles the ratio section container. It stretches along its parent's cross axis and stacks its
 * children vertically, with density-scaled padding of 15 on each side and 12 at the bottom, on the
 * theme's contentLayer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RatioContainerAttr(private val ctx: FenJiaDaDanPage) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        // Stretching makes the container fill its parent along the cross axis, so the background
        // covers that full extent.
        attr.alignSelfStretch()
        attr.flexDirectionColumn()
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
        attr.paddingBottom(ctx.scaleForDensity(12f))
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}
