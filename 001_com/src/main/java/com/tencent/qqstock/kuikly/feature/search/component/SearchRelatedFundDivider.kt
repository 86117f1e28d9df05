/*
 * Configures a spacer div by applying SearchRelatedFundDividerAttr, which gives it only a
 * density-scaled width of 4.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class SearchRelatedFundDivider(private val view: SearchRelatedFundCellView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(SearchRelatedFundDividerAttr(view))
    }
}
