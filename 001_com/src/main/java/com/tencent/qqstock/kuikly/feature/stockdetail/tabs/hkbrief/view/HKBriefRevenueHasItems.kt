/*
 * Condition predicate that is true while the list view's currentItems is non-empty, read afresh on
 * each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class HKBriefRevenueHasItems(private val ctx: HKBriefRevenueListView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.currentItems.isNotEmpty()
}
