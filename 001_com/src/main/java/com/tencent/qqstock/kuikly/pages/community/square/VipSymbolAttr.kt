/*
 * Styles a single-glyph VIP mark taken from the QQStockNewsFamily font. It is drawn at 12 units in
 * the theme's primary color, with 1 unit of margin on the left and 5 on the right.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

// VIP文本
internal class VipSymbolAttr(
    private val view: RecommendFriendsView,
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // The text is a single private-use code point, so it only renders as intended with the
        // font family set on the next line.
        it.text("\ue606")
        it.fontFamily(QQStockNewsFamily)
        it.marginLeft(view.scaleForDensity(1f))
        it.marginRight(view.scaleForDensity(5f))
        it.fontSize(view.scaleWithGear5(12f))
        it.color(view.theme.primary)
    }
}
