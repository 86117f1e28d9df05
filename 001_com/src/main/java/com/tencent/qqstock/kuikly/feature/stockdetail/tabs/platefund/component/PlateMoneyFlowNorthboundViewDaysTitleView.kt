/*
 * Applies the days-title attr to a TextView, passing the owning view so the text and color come
 * from its state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class PlateMoneyFlowNorthboundViewDaysTitleView(private val view: PlateMoneyFlowNorthboundView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(PlateMoneyFlowNorthboundViewDaysTitleAttr(view))
    }
}
