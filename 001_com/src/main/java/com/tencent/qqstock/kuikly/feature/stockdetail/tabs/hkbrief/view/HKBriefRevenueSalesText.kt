/*
 * Configures the revenue heading text view by applying HKBriefRevenueSalesTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class HKBriefRevenueSalesText(private val ctx: HKBriefRevenueListView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(HKBriefRevenueSalesTextAttr(ctx))
    }
}
