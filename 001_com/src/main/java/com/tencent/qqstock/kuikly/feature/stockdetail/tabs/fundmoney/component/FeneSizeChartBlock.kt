/*
 * Hosts the chart by applying the block's top margin, then creating the chart view and passing it
 * to a builder that carries the parent view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView

class FeneSizeChartBlock(
    private val ctx: FeneSizeView
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(FeneSizeChartBlockAttr)
        view.FeneSizeChartView {
            FeneSizeChartBuilder(ctx).invoke(this)
        }
    }
}
