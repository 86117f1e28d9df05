/*
 * Sets a DivAttr up as a horizontal row centred on both axes, with density-scaled margins of 8
 * above and 12 below.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 横向 Row 属性 */
internal class HKTrendRowAttr(private val ctx: HKTrendView) : (DivAttr) -> Unit {
    
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            justifyContentCenter()
            alignItemsCenter()
            // Margins go through ctx.scaleForDensity so the spacing follows screen density.
            marginTop(ctx.scaleForDensity(8f))
            marginBottom(ctx.scaleForDensity(12f))
        }
    }
}
