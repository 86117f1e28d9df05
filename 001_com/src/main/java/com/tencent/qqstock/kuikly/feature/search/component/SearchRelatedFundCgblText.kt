/*
 * Applies SearchRelatedFundCgblAttr to a text view; the cgbl block calls it through addText with
 * the same cell view.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class SearchRelatedFundCgblText(private val view: SearchRelatedFundCellView) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(SearchRelatedFundCgblAttr(view))
    }
}
