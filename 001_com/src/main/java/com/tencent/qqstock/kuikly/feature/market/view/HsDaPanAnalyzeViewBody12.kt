/*
 * Sets up the chart child: margin attributes, then a reference stored on the owning view.
 */
package com.tencent.qqstock.kuikly.feature.market.view

internal class HsDaPanAnalyzeViewBody12(private val view: HsDaPanAnalyzeView) : (HsDaPanChartView) -> Unit {
    override fun invoke(it: HsDaPanChartView) {
        // View属性
        it.attr(HsDaPanAnalyzeViewBody121)
        with(it) { ref(HsDaPanAnalyzeViewBody122(view)) }
    }
}
