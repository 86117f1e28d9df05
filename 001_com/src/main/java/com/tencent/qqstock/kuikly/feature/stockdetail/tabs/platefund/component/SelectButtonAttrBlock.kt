/*
 * Places the select button as a fixed-size box in the top-right corner of its parent, with its
 * content centred on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SelectButtonAttrBlock(private val ctx: PlateMoneyFlowHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            // Absolute position with zero top and right offsets takes the box out of flex flow, so
            // it overlays sibling content instead of pushing it aside.
            positionAbsolute()
            top(0f)
            right(0f)
            // 80 wide by 60 high, each converted through ctx's scaleForDensity.
            width(this@SelectButtonAttrBlock.ctx.run { scaleForDensity(80f) })
            height(this@SelectButtonAttrBlock.ctx.run { scaleForDensity(60f) })
            flexDirectionRow()
            alignItemsCenter()
            // justifyContentCenter centres the row along its width, and alignItemsCenter centres
            // it vertically.
            justifyContentCenter()
        }
    }
}
