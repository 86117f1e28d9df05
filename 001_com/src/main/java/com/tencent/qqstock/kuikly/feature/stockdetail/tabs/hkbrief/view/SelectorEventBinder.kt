/*
 * Registers SelectorClickHandler as the anchor's click listener, so tapping the date area opens
 * the date picker.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewEvent

internal class SelectorEventBinder(private val view: HKBriefRevenueListView) : (QSSelectorAnchorViewEvent) -> Unit {
    override fun invoke(event: QSSelectorAnchorViewEvent) {
        event.click(SelectorClickHandler(view))
    }
}
