/*
 * Builds the tag box. The div first gets the chip styling from SearchRelatedFundTagAttr, then one
 * text child styled by SearchRelatedFundTagText, and both share the same cell view.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchRelatedFundTagView(private val view: SearchRelatedFundCellView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(SearchRelatedFundTagAttr(view))
        divView.addText { SearchRelatedFundTagText(view).invoke(this) }
    }
}
