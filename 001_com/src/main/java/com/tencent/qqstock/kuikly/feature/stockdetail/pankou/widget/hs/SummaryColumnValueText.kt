/*
 * Sets up a column's value label, passing the text and the color chosen by the caller, such as
 * priceDown or heavyGray, on to SummaryColumnValueTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextView

internal class SummaryColumnValueText(
    private val value: String,
    private val ctx: Lv2AllHqGraphView,
    private val valueColor: Color
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(SummaryColumnValueTextAttr(value = value, ctx = ctx, valueColor = valueColor))
    }
}
