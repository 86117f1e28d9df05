/*
 * Handles a tap on a fund-manager cell by asking the view to open that manager's detail page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * SearchFundManagerCellEvent.cell的Click内容块，传递manager和view
 */
internal class SearchFundManagerClick(
    private val manager: SearchManagerBean,
    val view: CSearchFundView
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // A bean with a null id ignores the tap, since there is no id to navigate with.
        manager.id?.let { id ->
            view.gotoManagerDetail(id)
        }
    }
}
