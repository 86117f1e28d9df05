/*
 * Hooks the segment control's tab-change callback to TabChangedHandler, which forwards the new
 * index to view.switchTab.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegmentViewEvent

internal class SegmentEventBinder(private val view: HKBriefRevenueListView) : (QSFilledSegmentViewEvent) -> Unit {
    override fun invoke(event: QSFilledSegmentViewEvent) {
        event.onTabChanged = TabChangedHandler(view)
    }
}
