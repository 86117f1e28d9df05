/*
 * Styles a DivAttr as a horizontal row 160 density-scaled units tall with 15-unit left and right
 * padding, the same height PieChartSlot gives its chart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Level2 汇总区域的横向行样式
 */
internal class SummaryRowStyle(private val page: FenJiaDaDanPage) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        with(page) {
            attr.flexDirectionRow()
            attr.height(scaleForDensity(160f))
            attr.paddingLeft(scaleForDensity(15f))
            attr.paddingRight(scaleForDensity(15f))
        }
    }
}
