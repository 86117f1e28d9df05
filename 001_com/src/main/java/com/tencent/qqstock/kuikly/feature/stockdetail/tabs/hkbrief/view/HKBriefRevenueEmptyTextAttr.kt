/*
 * Sets the empty-state message, its scaled font size and the theme's light-gray colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKBriefRevenueEmptyTextAttr(private val ctx: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Same wording as the pie chart's no-data text; an invalid tab index leaves the label part
        // empty.
        it.text("暂无${TAB_LABELS.getOrNull(ctx.currentTabIndex).orEmpty()}数据")
        it.fontSize(ctx.scaleLimitedGear5(13f))
        it.color(ctx.theme.lightGray)
    }
}
