/*
 * Builds the evaluation root: chart attributes, then the body when ETFDepthHasGraphItems holds,
 * else an empty-state view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class EvaluationRootBuilder(
    private val ctx: ETFDepthEvaluationView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ETFDepthChartAttr(ctx))
        view.vif(
            ETFDepthHasGraphItems(ctx),
            ETFDepthEvaluationViewBodyVif(ctx),
        )
        // velse pairs with the vif just before it, so no child may be placed between them; the
        // fallback keeps the body's attributes and events but shows only the empty text.
        view.velse {
            View {
                attr(ETFDepthEvaluationViewBodyAttr(ctx))
                event(ETFDepthEvaluationViewBodyEvent(ctx))
                addText(
                    init = {
                        attr(ETFDepthEvaluationViewBodyEmptyText(ctx))
                    },
                )
            }
        }
    }
}
