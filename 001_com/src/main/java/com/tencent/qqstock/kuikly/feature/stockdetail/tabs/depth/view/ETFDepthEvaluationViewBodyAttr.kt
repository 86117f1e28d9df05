/*
 * Styles the body container of the depth evaluation view: it takes the remaining flex space,
 * stretches across the cross axis and centres its children along the main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr

internal class ETFDepthEvaluationViewBodyAttr(private val ctx: ETFDepthEvaluationView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flex(1f)
        it.alignSelfStretch()
        it.justifyContentCenter()
        it.borderRadius(4f)
        it.border(
            Border(
                0.5f,
                BorderStyle.SOLID,
                ctx.theme.lightDivider
            )
        )
    }
}
