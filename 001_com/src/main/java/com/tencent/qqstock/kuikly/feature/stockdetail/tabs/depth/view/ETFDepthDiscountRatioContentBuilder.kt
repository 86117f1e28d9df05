package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.legend.addNormalLegend

/**
 * Implements the DivView body lambda, so an instance can be passed wherever a container's init
 * block is expected; every builder reads from the same ratioView.
 */
internal class ETFDepthDiscountRatioContentBuilder(private val ratioView: ETFDepthDiscountRatioView): (DivView) -> Unit{
    override fun invoke(view: DivView) {
        // Attributes are set before children are added; the children then stack top to bottom in
        // the exact order of the calls below.
        view.attr(discountRatioAttrUpdate(ratioView))

        view.addNormalLegend(discountRatioLegendTop(ratioView))
        view.addText(init = discountRatioTextTop(ratioView))
        view.View(discountRatioDivTop(ratioView))
        view.addNormalLegend(discountRatioLegendMiddle(ratioView))
        view.addText(init = discountRatioTextMiddle(ratioView))
        view.View(discountRatioDivMiddle(ratioView))
        view.addNormalLegend(discountRatioLegendBottom(ratioView))
    }
}
