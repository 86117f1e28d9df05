/*
 * Attaches a click handler to a fund-manager cell, built from the same manager and view, so a tap
 * opens that manager's detail page when the bean has an id.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchFuncManagerCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * SearchFundManagerLoop.cell的Event内容块，传递manager和view
 */
internal class SearchFundManagerCellEvent(
    private val manager: SearchManagerBean,
    val view: CSearchFundView
) : (SearchFuncManagerCellViewEvent) -> Unit {
    override fun invoke(it: SearchFuncManagerCellViewEvent) {
        it.click(SearchFundManagerClick(manager, view))
    }
}
