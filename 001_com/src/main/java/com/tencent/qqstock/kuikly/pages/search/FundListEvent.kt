/*
 * Registers FundListScroll as the list's scroll handler, sharing the same CSearchFundView so it
 * can reach the input reference.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ListEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class FundListEvent(val view: CSearchFundView) : (ListEvent) -> Unit {
    override fun invoke(listEvent: ListEvent) {
        listEvent.scroll(FundListScroll(view))
    }
}
