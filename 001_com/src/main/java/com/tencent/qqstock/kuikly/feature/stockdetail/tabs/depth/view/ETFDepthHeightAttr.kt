/*
 * Sets a Div's height to 12, scaled by scaleLimitedGear1 on the owning ETFDepthEvaluationView,
 * which is held only for that scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class ETFDepthHeightAttr(
    private val view: ETFDepthEvaluationView,
) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.height(view.scaleLimitedGear1(12f))
    }
}
