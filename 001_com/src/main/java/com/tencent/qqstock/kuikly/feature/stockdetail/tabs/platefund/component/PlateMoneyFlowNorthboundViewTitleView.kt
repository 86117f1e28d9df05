/*
 * Applies the title attr to a TextView; the view is passed so the attr can reach its scaling and
 * theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class PlateMoneyFlowNorthboundViewTitleView(private val view: PlateMoneyFlowNorthboundView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(PlateMoneyFlowNorthboundViewTitleAttr(view))
    }
}
