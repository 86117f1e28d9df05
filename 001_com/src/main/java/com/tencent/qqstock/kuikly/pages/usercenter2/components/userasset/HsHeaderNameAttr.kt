/*
 * Styles the broker name with the same size, line height and color as the fund title, but takes
 * its text from brokerInfoData when invoked.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 沪深头部券商简称属性（16 号字，按比例缩放） */
internal class HsHeaderNameAttr(
    private val card: QSSafeAssetCardView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val ratio = card.sizeRatio
        attr.text(card.brokerInfoData.dealerShortName)
        // The line height stays 22/16 of the font size for any ratio.
        attr.fontSize(card.scaleForDensity(16f * ratio))
        attr.lineHeight(card.scaleForDensity(22f * ratio))
        attr.color(card.theme.heavyGray)
    }
}
