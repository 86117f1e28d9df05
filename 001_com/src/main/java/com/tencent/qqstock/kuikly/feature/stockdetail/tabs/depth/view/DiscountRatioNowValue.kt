/*
 * Applies DiscountRatioNowValueAttr, bound to the same view, to the text view that shows the
 * current ratio.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class DiscountRatioNowValue(
    private val view: ETFDepthDiscountRatioView
) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(DiscountRatioNowValueAttr(view))
    }
}
