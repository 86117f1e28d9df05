/*
 * Configures a value TextView by applying a TouchValueAttr. The value, view and colour are passed
 * on unchanged, and the choice of colour is left to whoever builds this object.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextView

internal class TouchValueText(
    private val value: String,
    private val view: PlateMoneyFlowNorthboundView,
    private val valueColor: Color,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            TouchValueAttr(
                value = value,
                view = view,
                valueColor = valueColor,
            ),
        )
    }
}
