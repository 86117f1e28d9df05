/*
 * Styles the dialog panel with a fixed width, the theme's content-layer background, rounded
 * corners and padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal class MoneyFlowDialogBoxAttr(
    private val owner: MoneyFlowView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // The 300 width is not scaled, and the 20 + 20 side padding leaves 260 across for content.
        attr.width(300f)
        attr.backgroundColor(owner.theme.contentLayer)
        attr.borderRadius(8f)
        attr.paddingLeft(20f)
        attr.paddingRight(20f)
        attr.paddingTop(24f)
        attr.paddingBottom(24f)
    }
}
