/*
 * Configures a value TextView by applying a PanelValueAttr; the value string, view and colour are
 * passed on unchanged, and nothing else is set on the text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextView

internal class PanelValueText(
    private val valueText: String,
    private val view: PlateMoneyFlowNorthboundView,
    private val valueColor: Color,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            PanelValueAttr(
                valueText = valueText,
                view = view,
                valueColor = valueColor,
            ),
        )
    }
}
