/*
 * Registers SearchFundFoldClick, built with the owning view, as the click handler of the expand
 * row.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivEvent

internal class FundRowClickEvent(
    private val view: CSearchFundView,
) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(SearchFundFoldClick(view))
    }
}
