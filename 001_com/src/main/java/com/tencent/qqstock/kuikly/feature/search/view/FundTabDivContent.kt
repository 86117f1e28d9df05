/*
 * Applies FundTabDivAttr to a div, so the divider's styling is kept in one place.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivView

internal class FundTabDivContent(
    private val view: CSearchFundView
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(FundTabDivAttr(view))
    }
}
