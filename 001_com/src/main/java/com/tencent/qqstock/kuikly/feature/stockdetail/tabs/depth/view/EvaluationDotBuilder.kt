/*
 * Sets only the width of a dot slot in the evaluation view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class EvaluationDotBuilder(private val ctx: ETFDepthEvaluationView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            // Width is 6 plus 22, so 28 before scaling.
            width(ctx.scaleLimitedGear1(6f + 22f))
        }
    }
}
