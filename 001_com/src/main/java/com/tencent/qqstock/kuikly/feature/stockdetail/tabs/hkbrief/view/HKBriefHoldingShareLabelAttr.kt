/*
 * Styles the fixed left label of the share row: the static text 持股数 in light gray at a 12 font
 * scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKBriefHoldingShareLabelAttr(private val ctx: HKBriefStockHolderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("持股数")
        attr.fontSize(ctx.scaleForDensity(12.0f))
        attr.color(ctx.theme.lightGray)
    }
}
