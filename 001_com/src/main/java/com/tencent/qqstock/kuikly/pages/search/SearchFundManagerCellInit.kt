/*
 * Configures one fund-manager cell made by the loop: first its attributes (size and bound
 * manager), then its click event, both from the same bean and view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchFuncManagerCellView
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * SearchFundManagerLoop.cell的init内容块，传递manager和view
 */
internal class SearchFundManagerCellInit(
    val view: CSearchFundView,
    private val manager: SearchManagerBean
) : (SearchFuncManagerCellView) -> Unit {
    override fun invoke(it: SearchFuncManagerCellView) {
        it.attr(SearchFundManagerCellAttr(view, manager))
        // SearchFundManagerCellEvent takes the manager before the view, the reverse of
        // SearchFundManagerCellAttr.
        it.event(SearchFundManagerCellEvent(manager, view))
    }
}
