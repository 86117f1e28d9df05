/*
 * Builds the placeholder div. First _9_1_1 centers its content along a row and adds 20f margins
 * above and below, then one qsText is added using _9_1_2.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.qsText

internal class USBriefStockHolderView_body_1_1_8_1_9_1(
    private val view: USBriefStockHolderView
) : Function1<DivView, Unit> {

    override fun invoke(divView: DivView) {
        divView.attr(USBriefStockHolderView_body_1_1_8_1_9_1_1)
        divView.qsText(init = USBriefStockHolderView_body_1_1_8_1_9_1_2(view))
    }
}
