/*
 * Configures a label TextView by applying a PanelLabelAttr built from the label string and the
 * view; it sets nothing else on the text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class PanelLabelText(
    private val labelText: String,
    private val view: PlateMoneyFlowNorthboundView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            PanelLabelAttr(
                labelText = labelText,
                view = view,
            ),
        )
    }
}
