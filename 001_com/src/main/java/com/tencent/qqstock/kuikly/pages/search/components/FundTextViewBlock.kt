/*
 * Links a text view to its attribute setup by passing FundTextAttrBlock, which sets the fund text
 * and its styling, to attr.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class FundTextViewBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(FundTextAttrBlock(ctx))
    }
}
