/*
 * Styles a row that stretches across its parent, centers its children vertically, and uses the
 * contentLayer background. It has 15 scaled units of padding on each side and 14 below. No top
 * padding is set here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class Level1ItemAttr(private val ctx: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingBottom(ctx.scaleForDensity(14f))
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}
