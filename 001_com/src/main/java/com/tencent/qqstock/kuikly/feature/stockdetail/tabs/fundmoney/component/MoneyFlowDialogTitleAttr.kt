/*
 * Styles the dialog title: a fixed caption in a weight-600, gear-scaled font and the theme's heavy
 * gray, centered as text and within its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class MoneyFlowDialogTitleAttr(
    private val owner: MoneyFlowView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("资金流向")
        // The base size of 18 goes through scaleWithGear3, so the size on screen follows the
        // owner's scaling instead of staying at 18.
        attr.fontSize(owner.scaleWithGear3(18f))
        attr.fontWeight600()
        attr.color(owner.theme.heavyGray)
        attr.textAlignCenter()
        attr.alignSelfCenter()
    }
}
