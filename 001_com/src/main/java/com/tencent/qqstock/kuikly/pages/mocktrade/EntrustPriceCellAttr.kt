/*
 * Styles the 委托/现价 column container: width 70 passed through ctx.scaleForDensity, with content
 * centered on the main axis and aligned to the cross-axis end.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 委托/现价列容器属性 */
internal class EntrustPriceCellAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleForDensity(70f))
        attr.justifyContentCenter()
        attr.alignItemsFlexEnd()
    }
}
