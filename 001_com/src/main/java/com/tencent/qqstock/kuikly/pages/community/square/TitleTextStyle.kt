/*
 * Styles the card title with fixed text, the theme's heavyGray colour, a size of 16 passed through
 * scaleWithGear5, and font weight 500.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class TitleTextStyle(private val ctx: RecommendFriendsView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("朋友推荐")
        attr.color(ctx.theme.heavyGray)
        attr.fontSize(ctx.scaleWithGear5(16f))
        attr.fontWeight500()
    }
}
