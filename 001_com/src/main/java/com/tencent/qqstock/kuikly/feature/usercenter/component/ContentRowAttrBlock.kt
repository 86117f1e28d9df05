/*
 * Styles the row that holds the verified icon and the description. Children run left to right and
 * are centred vertically, with a left and top offset from the content above.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ContentRowAttrBlock(
    private val ctx: UserLoginHeaderView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
        // The left margin uses density scaling but the top margin uses the limited gear-5 scaling,
        // so the two offsets may scale differently.
        it.marginLeft(ctx.scaleForDensity(12f))
        it.marginTop(ctx.scaleLimitedGear5(5f))
    }
}
