/*
 * Styles a column's value label with the given text at font size 12 through scaleForView, the same
 * as the key label, while its color comes from the caller rather than the theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SummaryColumnValueTextAttr(
    private val value: String,
    private val ctx: Lv2AllHqGraphView,
    private val valueColor: Color
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text(value)
            fontSize(ctx.scaleForView(12f))
            color(valueColor)
        }
    }
}
