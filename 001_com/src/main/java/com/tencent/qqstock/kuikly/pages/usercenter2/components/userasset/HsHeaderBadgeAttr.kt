/*
 * Sizes and places the badge placeholder; every length goes through the card's scaleForDensity but
 * not through sizeRatio.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.toColor

/** 沪深头部券商 Logo 占位块属性（22x22 圆形 + 半透背景） */
internal class HsHeaderBadgeAttr(
    private val card: QSSafeAssetCardView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(card.scaleForDensity(22f))
        attr.height(card.scaleForDensity(22f))
        attr.backgroundColor(toColor("#33FFFFFF"))
        // A radius of 11 is half the 22 side, which turns the square into a circle.
        attr.borderRadius(card.scaleForDensity(11f))
        // Size, radius and right margin match HsHeaderLogoAttr.
        attr.marginRight(card.scaleForDensity(4f))
    }
}
