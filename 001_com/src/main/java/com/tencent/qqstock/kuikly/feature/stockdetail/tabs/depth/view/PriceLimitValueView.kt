/*
 * Applies PriceLimitValueAttr to a text view and forwards the owning view together with the raw
 * value string.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class PriceLimitValueView(
    private val view: ETFDepthBaseInfoView,
    private val value: String,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(PriceLimitValueAttr(view, value))
    }
}
