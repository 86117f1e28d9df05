/*
 * Styles the broker logo as a 22-unit square with radius 11, which makes a circle, scaled by
 * density only and not by sizeRatio.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 沪深头部券商 Logo 属性 */
internal class HsHeaderLogoAttr(
    private val card: QSSafeAssetCardView,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(card.scaleForDensity(22f))
        attr.height(card.scaleForDensity(22f))
        // dealerLogo is read from brokerInfoData each time invoke runs.
        attr.a(card.brokerInfoData.dealerLogo)
        attr.borderRadius(card.scaleForDensity(11f))
        attr.marginRight(card.scaleForDensity(4f))
    }
}
