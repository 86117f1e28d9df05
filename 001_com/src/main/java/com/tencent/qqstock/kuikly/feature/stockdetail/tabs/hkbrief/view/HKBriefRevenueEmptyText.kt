/*
 * Configures the empty-state text view by applying HKBriefRevenueEmptyTextAttr, so the message
 * follows the current tab.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class HKBriefRevenueEmptyText(private val ctx: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(HKBriefRevenueEmptyTextAttr(ctx))
    }
}
