package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.toPx

/**
 * Chart area is fixed at 195 high, with 8 on each side and 4 above, each passed through ctx's
 * toPx.
 */
internal class ChartAttrBlock(private val ctx: PlateMoneyFlowHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            height(this@ChartAttrBlock.ctx.run { 195f.toPx() })
            marginLeft(this@ChartAttrBlock.ctx.run { 8f.toPx() })
            marginRight(this@ChartAttrBlock.ctx.run { 8f.toPx() })
            marginTop(this@ChartAttrBlock.ctx.run { 4f.toPx() })
        }
    }
}
