/*
 * Text view initializer that wraps the value, the history view and the value colour into a
 * MarkerValueAttr and applies it to the text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextView

internal class MarkerValueInit(
    private val value: String,
    private val view: PlateMoneyFlowHistoryView,
    private val valueColor: Color
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(MarkerValueAttr(value, view, valueColor))
    }
}
