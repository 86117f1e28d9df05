/*
 * On tap, this marks the list view as collapsed and reports false to its expand listener.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class ExpandBarClick(private val view: HKBriefRevenueListView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.isExpanded = false
        // Skipped when no listener is set.
        view.event.onExpandChanged?.invoke(false)
    }
}
