/*
 * Lays out the VIP row horizontally, with items centered on the cross axis and top and bottom
 * margins of 2, both density-scaled.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class VipRowAttr(private val ctx: SearchUserCellView) : (DivAttr) -> Unit {

    override fun invoke(root: DivAttr) {
        root.flexDirectionRow()
        root.alignItemsCenter()
        root.marginTop(ctx.scaleForDensity(2f))
        root.marginBottom(ctx.scaleForDensity(2f))
    }
}
