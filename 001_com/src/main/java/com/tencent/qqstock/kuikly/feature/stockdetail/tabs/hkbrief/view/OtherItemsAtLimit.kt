/*
 * Reports whether the list view already holds ten or more other items.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class OtherItemsAtLimit(private val view: HKBriefRevenueListView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.currentOtherItems.size >= 10
    }
}
