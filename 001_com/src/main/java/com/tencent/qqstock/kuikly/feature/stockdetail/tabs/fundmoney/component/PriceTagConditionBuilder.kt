/*
 * Content of the price tag's conditional block: a single TagView configured from the chart view's
 * price tag state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.directives.ConditionView

internal class PriceTagConditionBuilder(private val ctx: FeneSizeChartView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.TagView(PriceTagViewBuilder(ctx))
    }
}
