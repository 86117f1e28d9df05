/*
 * Lays a summary row out horizontally and stretches it across its parent, 4 units below the
 * previous element and 17 units tall. Children are centred on the cross axis, and all sizes pass
 * through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SummaryAreaRowAttr(private val ctx: Lv2AllHqGraphView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            alignSelfStretch()
            marginTop(ctx.scaleForDensity(4f))
            height(ctx.scaleForDensity(17f))
            alignItemsCenter()
        }
    }
}
