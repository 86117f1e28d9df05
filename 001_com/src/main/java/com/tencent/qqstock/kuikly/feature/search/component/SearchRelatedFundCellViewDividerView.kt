/*
 * Content builder for the divider DivView; it only applies SearchRelatedFundCellViewDividerStyle,
 * adding no children.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class SearchRelatedFundCellViewDividerView(
    private val view: SearchRelatedFundCellView
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SearchRelatedFundCellViewDividerStyle(view))
    }
}
