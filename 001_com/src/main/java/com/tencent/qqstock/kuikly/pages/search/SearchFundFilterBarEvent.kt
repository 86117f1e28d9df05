/*
 * Wires the see-more bar's click to SearchFundTagsClick, so tapping anywhere on the bar tries to
 * switch to the fund-manager tag.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * SearchFundFilterBar的Event内容块，传递view
 */
internal class SearchFundFilterBarEvent(val view: CSearchFundView) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(SearchFundTagsClick(view))
    }
}
