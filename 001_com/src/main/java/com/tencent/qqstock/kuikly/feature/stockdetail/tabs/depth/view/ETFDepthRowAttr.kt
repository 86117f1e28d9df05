/*
 * Styles a Div as a horizontal row that stretches across its parent's cross axis, 18 units tall
 * after scaleLimitedGear1 scaling on the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class ETFDepthRowAttr(
    private val view: ETFDepthEvaluationView,
) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.alignSelfStretch()
        it.flexDirectionRow()
        it.height(view.scaleLimitedGear1(18f))
    }
}
