/*
 * Fills a condition branch with the pie chart, passing the list view on to
 * HKBriefRevenueChartHost, which sets the chart's attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView

internal class HKBriefRevenueChartCondition(private val ctx: HKBriefRevenueListView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.HKBriefRevenuePieChartView(HKBriefRevenueChartHost(ctx))
    }
}
