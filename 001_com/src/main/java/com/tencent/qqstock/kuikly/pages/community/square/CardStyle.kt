/*
 * Gives the recommendation card its inner padding, rounded corners and a thin solid border in the
 * theme's lightDivider colour, with every size passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class CardStyle(private val ctx: RecommendFriendsView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // One padding value applies to all four sides.
        attr.padding(ctx.scaleForDensity(15f))
        attr.borderRadius(ctx.scaleForDensity(4f))
        attr.border(Border(
            ctx.scaleForDensity(0.7f),
            BorderStyle.SOLID,
            ctx.theme.lightDivider
        ))
    }
}
