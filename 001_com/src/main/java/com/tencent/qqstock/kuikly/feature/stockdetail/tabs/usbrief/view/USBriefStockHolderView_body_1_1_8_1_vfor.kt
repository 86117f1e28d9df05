/*
 * Builds one row for each vfor element by casting the element to HolderRowData and passing it,
 * with the view, to _7_1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.div

class USBriefStockHolderView_body_1_1_8_1_vfor(
    private val view: USBriefStockHolderView
) : Function4<LoopDirectivesView, Any?, Int, Int, Unit> {

    override fun invoke(
        loopView: LoopDirectivesView,
        item: Any?,
        index: Int,
        count: Int
    ) {
        // This is a non-null cast, so a null element or an element of another type throws.
        val data = item as HolderRowData
        loopView.div(ctx = USBriefStockHolderView_body_1_1_8_1_7_1(view, data))
    }
}
