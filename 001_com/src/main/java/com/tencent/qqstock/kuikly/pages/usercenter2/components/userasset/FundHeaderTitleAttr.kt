/*
 * Styles the fund title text from card state read when invoke runs, so size and color follow the
 * card's current sizeRatio and theme.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 基金头部标题属性（16 号字，按比例缩放） */
internal class FundHeaderTitleAttr(
    private val card: QSSafeAssetCardView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val ratio = card.sizeRatio
        attr.text("基金账户")
        // Font and line height both scale by sizeRatio before density scaling; a ratio of 1.25
        // gives 20 and 27.5.
        attr.fontSize(card.scaleForDensity(16f * ratio))
        attr.lineHeight(card.scaleForDensity(22f * ratio))
        attr.color(card.theme.heavyGray)
    }
}
