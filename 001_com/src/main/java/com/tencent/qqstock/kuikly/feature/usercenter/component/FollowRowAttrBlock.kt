/*
 * Lays out the follow row horizontally with children centred vertically. A top margin places it
 * below the content above, and its left inset matches the description row.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class FollowRowAttrBlock(
    private val ctx: UserLoginHeaderView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.marginTop(ctx.scaleLimitedGear5(10f))
        it.marginLeft(ctx.scaleForDensity(12f))
    }
}
