/*
 * Registers SearchFooterTipsClick as the footer's tips click handler, so tapping the tips text
 * runs the jump set up there.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterViewEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class SearchFooterEventInit(private val view: CSearchFundView): (SearchContentFooterViewEvent) -> Unit {
    override fun invoke(it: SearchContentFooterViewEvent) {
        it.tipsClicked(SearchFooterTipsClick(view))
    }
}
