/*
 * Stores the anchor's ViewRef on the list view; SelectorClickHandler later dereferences it with
 * !!, so this must run first.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class SelectorRefBinder(private val view: HKBriefRevenueListView) : (ViewRef<QSSelectorAnchorView>) -> Unit {
    override fun invoke(ref: ViewRef<QSSelectorAnchorView>) {
        view.dateSelectorRef = ref
    }
}
