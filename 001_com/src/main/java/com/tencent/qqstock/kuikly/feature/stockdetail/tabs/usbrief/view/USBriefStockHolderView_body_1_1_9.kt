/*
 * Builds a divider div with no children. Its height and background are set in _9_1 from the view's
 * theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView

internal class USBriefStockHolderView_body_1_1_9(
    private val view: USBriefStockHolderView
) : Function1<DivView, Unit> {

    override fun invoke(divView: DivView) {
        divView.attr(USBriefStockHolderView_body_1_1_9_1(view))
    }
}
