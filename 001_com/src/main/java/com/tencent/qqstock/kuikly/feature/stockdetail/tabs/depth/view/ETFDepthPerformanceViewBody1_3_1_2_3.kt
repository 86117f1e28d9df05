package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Fills one dialog section; QSText calls and View calls alternate, so each text sits between its
 * own spacer or wrapper views.
 */
internal class ETFDepthPerformanceViewBody1_3_1_2_3(private val ctx: ETFDepthPerformanceView): (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthPerformanceViewBody1_3_1_2_3_1(ctx))
        // Every text builder gets ctx so it can read theme and content; the plain View spacers
        // between them are objects that need no context.
        com.tencent.qqstock.kuikly.widget.basic.addText { ETFDepthPerformanceViewBody1_3_1_2_3_2(ctx)(this) }
        it.View(ETFDepthPerformanceViewBody1_3_1_2_3_3)
        com.tencent.qqstock.kuikly.widget.basic.addText { ETFDepthPerformanceViewBody1_3_1_2_3_4(ctx)(this) }
        it.View(ETFDepthPerformanceViewBody1_3_1_2_3_5)
        com.tencent.qqstock.kuikly.widget.basic.addText { ETFDepthPerformanceViewBody1_3_1_2_3_6(ctx)(this) }
        it.View(ETFDepthPerformanceViewBody1_3_1_2_3_7)
        com.tencent.qqstock.kuikly.widget.basic.addText { ETFDepthPerformanceViewBody1_3_1_2_3_8(ctx)(this) }
        it.View(ETFDepthPerformanceViewBody1_3_1_2_3_9)
        it.View(ETFDepthPerformanceViewBody1_3_1_2_3_10(ctx))
        it.View(ETFDepthPerformanceViewBody1_3_1_2_3_11)
        com.tencent.qqstock.kuikly.widget.basic.addText { ETFDepthPerformanceViewBody1_3_1_2_3_12(ctx)(this) }
        it.View(ETFDepthPerformanceViewBody1_3_1_2_3_13)
    }

}
