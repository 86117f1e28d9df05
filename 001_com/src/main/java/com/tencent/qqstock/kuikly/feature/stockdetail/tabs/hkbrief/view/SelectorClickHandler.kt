/*
 * On an anchor tap, opens the list selector module's picker with the dates from zysrList,
 * preselects currentDateIndex and anchors it to the bound selector view; SelectedIndexHandler
 * receives the choice.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.base.getListSelectorModule

internal class SelectorClickHandler(private val view: HKBriefRevenueListView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        val dates = view.getViewAttr().zysrList ?: return
        // A null or empty list opens nothing.
        if (dates.isEmpty()) return
        val selector = view.pager.getListSelectorModule()
        selector.showSelectorView(
            view.currentDateIndex,
            dates.map { it.date ?: "" },
            view.dateSelectorRef.view!!.nativeRef,
            SelectedIndexHandler(view)
        )
    }
}
