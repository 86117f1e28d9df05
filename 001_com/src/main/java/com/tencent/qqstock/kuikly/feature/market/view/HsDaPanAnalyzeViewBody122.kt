/*
 * Stores the chart's ViewRef into the owning view's hsDaPanChartRef when the ref callback runs.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ViewRef

internal class HsDaPanAnalyzeViewBody122(private val view: HsDaPanAnalyzeView) :
    (ViewRef<HsDaPanChartView>) -> Unit {
    override fun invoke(it: ViewRef<HsDaPanChartView>) {
        view.hsDaPanChartRef = it
    }
}
