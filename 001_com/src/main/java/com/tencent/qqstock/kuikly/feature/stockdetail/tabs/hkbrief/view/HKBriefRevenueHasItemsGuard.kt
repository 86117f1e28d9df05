/*
 * Performs the same check as HKBriefRevenueHasItems, reporting on each call whether currentItems
 * holds anything.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class HKBriefRevenueHasItemsGuard(private val ctx: HKBriefRevenueListView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.currentItems.isNotEmpty()
    }
}
