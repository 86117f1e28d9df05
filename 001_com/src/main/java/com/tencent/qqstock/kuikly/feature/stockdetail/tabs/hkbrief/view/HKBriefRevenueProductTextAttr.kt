/*
 * Styles the product label in the subheader colour and names it after the current tab.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKBriefRevenueProductTextAttr(private val ctx: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Falls back to 产品 when currentTabIndex lies outside TAB_LABELS.
        it.text(TAB_LABELS.getOrNull(ctx.currentTabIndex) ?: "产品")
        it.fontSize(ctx.scaleLimitedGear5(12f))
        it.color(ctx.subheaderTextColor())
        // flex(1f) lets this label take the row's remaining width.
        it.flex(1f)
    }
}
