/*
 * Gives the spacer before the second summary column a fixed width of 15 density-scaled units, the
 * same as the third-column spacer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SummaryAreaSecondColumnWidthAttr(private val ctx: Lv2AllHqGraphView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            width(ctx.scaleForDensity(15f))
        }
    }
}
