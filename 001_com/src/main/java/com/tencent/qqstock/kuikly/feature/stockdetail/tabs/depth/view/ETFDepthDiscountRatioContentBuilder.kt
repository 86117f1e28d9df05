/*
 * Populates a DivView for the ETF discount-ratio section; the builder is itself a (DivView) ->
 * Unit function object, so it can be passed wherever such a block is expected.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.legend.addNormalLegend

/**
 * Each part object is given the same ratioView, so all parts read from one shared view instance.
 */
internal class ETFDepthDiscountRatioContentBuilder(private val ratioView: ETFDepthDiscountRatioView): (DivView) -> Unit{
    override fun invoke(view: DivView) {
        // Container attributes are applied first, before any child is added.
        view.attr(ETFDepthDiscountRatioBody9Part1(ratioView))

        // Children are added in call sequence: legend, text and view, repeated, ending with a
        // third legend.
        view.addNormalLegend(ETFDepthDiscountRatioBody9Part2(ratioView))
        view.addText(init = ETFDepthDiscountRatioBody9Part3(ratioView))
        view.View(ETFDepthDiscountRatioBody9Part4(ratioView))
        view.addNormalLegend(ETFDepthDiscountRatioBody9Part5(ratioView))
        view.addText(init = ETFDepthDiscountRatioBody9Part6(ratioView))
        view.View(ETFDepthDiscountRatioBody9Part7(ratioView))
        view.addNormalLegend(ETFDepthDiscountRatioBody9Part8(ratioView))
    }
}
