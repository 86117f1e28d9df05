/*
 * Predicate that is true only when the index is 3 and the list view's current other items are
 * non-empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

/** 是否第4行且存在其他子项 */
private class HasOtherItems(
    private val index: Int,
    private val ctx: HKBriefRevenueListView,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return index == 3 && ctx.currentOtherItems.isNotEmpty()
    }
}
