/*
 * Fills the middle text of the count row with the latest summary's jgs followed by 家. It falls
 * back to -- when there is no item or no value, in mid gray at a 12 font scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKBriefHoldingCountAttr(private val ctx: HKBriefStockHolderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val view = ctx
        val summary = view.getLatestJgccItem()
        attr.text("${summary?.jgs ?: "--"}家")
        attr.fontSize(ctx.scaleForDensity(12.0f))
        attr.color(ctx.theme.midGray)
        attr.marginLeft(3f)
    }
}
