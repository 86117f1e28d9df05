/*
 * Attaches the collapse tap handler, bound to the given list view, to the bar's events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal class ExpandBarEvent(private val view: HKBriefRevenueListView) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(ExpandBarClick(view))
    }
}
