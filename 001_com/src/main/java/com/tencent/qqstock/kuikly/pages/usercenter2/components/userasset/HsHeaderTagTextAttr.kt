/*
 * Styles the tag label with fixed text and color, sizing the font by sizeRatio and then by
 * density.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.toColor

/** 沪深头部「沪深」标签文本属性 */
internal class HsHeaderTagTextAttr(
    private val card: QSSafeAssetCardView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val ratio = card.sizeRatio
        attr.text("沪深")
        // With a ratio of 1.0 the size is 9 before density scaling; no line height is set here,
        // unlike the name and title attrs.
        attr.fontSize(card.scaleForDensity(9f * ratio))
        attr.color(toColor("#FFE63535"))
    }
}
