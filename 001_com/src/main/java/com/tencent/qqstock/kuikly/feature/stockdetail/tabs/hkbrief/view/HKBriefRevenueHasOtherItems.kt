/*
 * Returns true only while the list view is expanded and its current other items are not empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class HKBriefRevenueHasOtherItems(private val ctx: HKBriefRevenueListView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.isExpanded && !ctx.currentOtherItems.isEmpty()
    }
}
