/*
 * Builds the holder block inside a div. Styling is applied first, then the children are added, and
 * the calls run in the order the children appear on screen.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.div

internal class USBriefStockHolderView_body_1_1_8_1(
    private val view: USBriefStockHolderView
) : Function1<DivView, Unit> {

    override fun invoke(divView: DivView) {
        divView.attr(USBriefStockHolderView_body_1_1_8_1_1)
        divView.div(ctx = USBriefStockHolderView_body_1_1_8_1_2(view))
        // This branch is added only while the condition object returns true. The directive calls
        // that object; this method does not.
        divView.vif(cond = USBriefStockHolderView_body_1_1_8_1_3(view), ctx = USBriefStockHolderView_body_1_1_8_1_4(view))
        divView.div(ctx = USBriefStockHolderView_body_1_1_8_1_5(view))
        // Each element from the _6 data source goes to the vfor delegate, which builds one row
        // from it.
        divView.vfor(data = USBriefStockHolderView_body_1_1_8_1_6(view), delegate = USBriefStockHolderView_body_1_1_8_1_vfor(view))
        // Adds the placeholder branch when view.currentTabList is empty.
        divView.vif(cond = USBriefStockHolderView_body_1_1_8_1_8(view), ctx = USBriefStockHolderView_body_1_1_8_1_9(view))
        divView.div(ctx = USBriefStockHolderView_body_1_1_8_1_10)
    }
}
