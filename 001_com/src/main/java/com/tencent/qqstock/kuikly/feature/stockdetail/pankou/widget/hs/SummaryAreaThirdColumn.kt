/*
 * Adds the empty spacer between the second and third summary columns; its only setting is the
 * width from SummaryAreaThirdColumnWidthAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

internal class SummaryAreaThirdColumn(private val ctx: Lv2AllHqGraphView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SummaryAreaThirdColumnWidthAttr(ctx = ctx))
    }
}
