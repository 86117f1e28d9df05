/*
 * Applies a strip style to a div: height is 6 scaled for density, it fills the remaining space,
 * and its background comes from the theme.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class RecommendFriendsViewBodyAttr(private val ctx: RecommendFriendsView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(6f))
        attr.flex(1f)
        // The context's theme chooses between these two colors.
        attr.backgroundColor(ctx.theme.color(0xFFF0F1F5, 0xFF000000))
    }
}
