/*
 * Lays out a line legend item as a centered horizontal row, using the same flex and 6-unit margin
 * settings as LegendCircleRowAttr so both kinds of item share spacing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 线条图例项的 attr 设置。
 */
internal class LegendLineRowAttr(
    private val ctx: HKHistoryView,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(ctx.scaleForDensity(6f))
        attr.marginRight(ctx.scaleForDensity(6f))
    }
}
