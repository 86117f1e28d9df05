/*
 * Builds a twinkle marker on the last price point, drawn in the price line colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.directives.ConditionView

internal class PriceTwinkle(private val ctx: HKTrendView) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        // last() throws on an empty list, so pricePoints must be non-empty whenever this builder
        // runs.
        with(ctx) { conditionView.buildTwinkle(pricePoints.last(), priceLineColor) }
    }
}
