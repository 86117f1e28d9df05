/*
 * Builds a twinkle marker on the last money point, drawn in the money line colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.directives.ConditionView

internal class MoneyTwinkle(private val ctx: HKTrendView) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        // last() throws on an empty list, so moneyPoints must be non-empty whenever this builder
        // runs.
        with(ctx) { conditionView.buildTwinkle(moneyPoints.last(), moneyLineColor) }
    }
}
