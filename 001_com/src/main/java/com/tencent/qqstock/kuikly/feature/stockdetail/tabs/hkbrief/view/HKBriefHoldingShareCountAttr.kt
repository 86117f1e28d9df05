/*
 * Shows the latest summary's cgs in the middle of the share row, suffixed with 股. The value goes
 * through formatLargeNumber even when it is null because no item exists.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKBriefHoldingShareCountAttr(private val ctx: HKBriefStockHolderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val view = ctx
        val summary = view.getLatestJgccItem()
        attr.text("${view.formatLargeNumber(summary?.cgs)}股")
        attr.fontSize(ctx.scaleForDensity(12.0f))
        attr.color(ctx.theme.midGray)
        attr.marginLeft(3f)
    }
}
