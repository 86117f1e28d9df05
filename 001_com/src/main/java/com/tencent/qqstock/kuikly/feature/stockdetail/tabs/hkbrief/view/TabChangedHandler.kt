/*
 * Passes a segment tab-change index to view.switchTab unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class TabChangedHandler(private val view: HKBriefRevenueListView) : (Int) -> Unit {
    override fun invoke(index: Int) {
        view.switchTab(index)
    }
}
