/*
 * Applies SearchRelatedFundTagTextAttr to the tag's text view, which sets its fixed label, colour
 * and scaled size.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class SearchRelatedFundTagText(private val view: SearchRelatedFundCellView) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(SearchRelatedFundTagTextAttr(view))
    }
}
