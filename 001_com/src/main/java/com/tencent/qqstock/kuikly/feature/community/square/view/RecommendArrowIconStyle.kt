/*
 * Styles the arrow icon in the recommendation header. It shows one glyph from a custom icon font,
 * set 5 density-scaled units left of its neighbour, in the theme's heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class RecommendArrowIconStyle(private val view: RecommendFriendsView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.marginLeft(view.scaleForDensity(5f))
        attr.fontFamily("QQStockNews")
        attr.text("\ue605")
        attr.color(view.theme.heavyGray)
        attr.fontSize(view.scaleWithGear5(10f))
    }
}
