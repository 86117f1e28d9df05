/*
 * Styles the icon glyph that follows the title in the card's header row, using the view's theme
 * colour and scaling helpers.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class ArrowIconStyle(private val ctx: RecommendFriendsView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.marginLeft(ctx.scaleForDensity(5f))
        attr.fontFamily("QQStockNews")
        // This character depends on the font family set above to render as an icon.
        attr.text("\ue605")
        attr.color(ctx.theme.heavyGray)
        attr.fontSize(ctx.scaleWithGear5(10f))
    }
}
