/*
 * Applies InstitutionHoldingTitleAttr to a text view, creating a new attr block bound to the same
 * holder view on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class InstitutionHoldingTitleView(
    private val view: USBriefStockHolderView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(InstitutionHoldingTitleAttr(view))
    }
}
