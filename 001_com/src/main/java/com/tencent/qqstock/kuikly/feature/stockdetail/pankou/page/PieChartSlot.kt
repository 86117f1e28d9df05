/*
 * Sizes a DivView as the pie chart's slot, with flex share 10 and a density-scaled height of 160,
 * then hands it to the page's buildLevel2PieChart to fill.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 饼图
 */
internal class PieChartSlot(private val page: FenJiaDaDanPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        with(page) {
            view.attr {
                flex(10f)
                alignSelfStretch()
                height(scaleForDensity(160f))
            }
            buildLevel2PieChart(view)
        }
    }
}
