package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Chart area is fixed at 195 high, with 8 on each side and 4 above, each passed through ctx's
 * scaleForDensity.
 */
internal class ChartAttrBlock(private val ctx: PlateMoneyFlowHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            height(this@ChartAttrBlock.ctx.run { scaleForDensity(195f) })
            marginLeft(this@ChartAttrBlock.ctx.run { scaleForDensity(8f) })
            marginRight(this@ChartAttrBlock.ctx.run { scaleForDensity(8f) })
            marginTop(this@ChartAttrBlock.ctx.run { scaleForDensity(4f) })
        }
    }
}
