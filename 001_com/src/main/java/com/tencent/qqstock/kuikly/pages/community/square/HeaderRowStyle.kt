/*
 * Lays out the card's header row: children centred on the cross axis, flex 1 to fill the space,
 * and a scaled gap below.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class HeaderRowStyle(private val ctx: RecommendFriendsView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignItemsCenter()
        attr.flex(1f)
        attr.marginBottom(ctx.scaleForDensity(20f))
    }
}
