/*
 * Lays out the fans row horizontally with items centered on the cross axis, and a top margin of 2
 * scaled for screen density.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FansRowAttr(private val ctx: SearchUserCellView) : (DivAttr) -> Unit {

    override fun invoke(root: DivAttr) {
        root.flexDirectionRow()
        root.alignItemsCenter()
        root.marginTop(ctx.scaleForDensity(2f))
    }
}
