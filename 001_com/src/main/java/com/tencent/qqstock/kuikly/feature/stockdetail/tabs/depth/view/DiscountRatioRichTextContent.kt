/*
 * Configures the rich text inside the conditional block. It applies DiscountRatioRichTextAttr,
 * then appends a title span and a value span, each bound to the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.RichTextView
import com.tencent.qqstock.kuikly.widget.basic.addSpan

internal class DiscountRatioRichTextContent(
    private val view: ETFDepthDiscountRatioView
) : ((RichTextView) -> Unit) {
    override fun invoke(richText: RichTextView) {
        richText.attr(DiscountRatioRichTextAttr(view))
        // Spans are appended in call order, so the title always comes before the value.
        richText.addSpan(DiscountRatioTitleSpan(view))
        richText.addSpan(DiscountRatioValueSpan(view))
    }
}
