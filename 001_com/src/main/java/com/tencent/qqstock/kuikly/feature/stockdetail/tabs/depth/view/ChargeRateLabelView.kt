/*
 * Applies ChargeRateLabelAttr to a text view and binds it to the owning view, so the text's size
 * and colour follow that view's scaling and theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class ChargeRateLabelView(
    private val view: ETFDepthBaseInfoView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ChargeRateLabelAttr(view))
    }
}
