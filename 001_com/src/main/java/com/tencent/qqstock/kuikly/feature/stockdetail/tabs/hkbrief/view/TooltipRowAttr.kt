/*
 * Gives each tooltip data row the same layout: horizontal, stretched across the tooltip, with
 * label and value pushed apart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

/**
 * 数据行
 */
private class TooltipRowAttr(private val ctx: HKBriefStockHolderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.alignSelfStretch()
        // A small scaled gap separates stacked rows.
        attr.marginTop(ctx.scaleIntForDensity(2))
    }
}
