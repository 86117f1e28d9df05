/*
 * Links a text view to TagTextAttrBlock, which supplies the fixed tag label along with its color
 * and size.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class TagTextViewBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(TagTextAttrBlock(ctx))
    }
}
