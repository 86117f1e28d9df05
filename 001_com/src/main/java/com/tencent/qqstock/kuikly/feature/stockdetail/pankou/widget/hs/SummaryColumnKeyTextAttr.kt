/*
 * Styles a column's key label: the key text at font size 12 through scaleForView, always in the
 * theme's lightGray, whatever color the value uses.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SummaryColumnKeyTextAttr(
    private val key: String,
    private val ctx: Lv2AllHqGraphView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text(key)
            fontSize(ctx.scaleForView(12f))
            color(ctx.theme.lightGray)
        }
    }
}
