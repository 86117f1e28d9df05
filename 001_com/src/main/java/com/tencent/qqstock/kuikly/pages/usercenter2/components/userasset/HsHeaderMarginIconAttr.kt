/*
 * Styles the margin icon with fixed lengths; the card is used only for density scaling.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 沪深头部信用 icon 属性（资源：margin.png） */
internal class HsHeaderMarginIconAttr(
    private val card: QSSafeAssetCardView,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.a(ImageUri.b("margin.png"))
        // The 11-unit size ignores sizeRatio, so it stays the same when the header text scales.
        attr.width(card.scaleForDensity(11f))
        attr.height(card.scaleForDensity(11f))
        attr.marginLeft(card.scaleForDensity(3f))
    }
}
