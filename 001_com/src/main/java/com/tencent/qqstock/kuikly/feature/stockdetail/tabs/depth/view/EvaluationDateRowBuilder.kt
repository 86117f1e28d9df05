/*
 * Builds the row under the evaluation chart with two equal-width labels showing the first and last
 * dates of the graph items.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class EvaluationDateRowBuilder(
    private val ctx: ETFDepthEvaluationView,
) : (DivView) -> Unit {
    /**
     * Each label takes flex 1, so each gets half the row; left and right alignment pins the two
     * dates to the row's edges.
     */
    override fun invoke(view: DivView) {
        view.attr {
            marginTop(ctx.scaleLimitedGear1(4f))
            alignSelfStretch()
            flexDirectionRow()
        }
        view.addText(
            init = {
                attr {
                    flex(1f)
                    color(ctx.theme.lightGray)
                    fontSize(ctx.scaleWithGear3(10f))
                    textAlignLeft()
                    // Shows "--" when graphModel or items is null or the list is empty; a single
                    // item puts the same date in both labels.
                    text(ctx.curViewModel.graphModel?.items?.firstOrNull()?.date ?: "--")
                }
            },
        )
        view.addText(
            init = {
                attr {
                    flex(1f)
                    color(ctx.theme.lightGray)
                    fontSize(ctx.scaleWithGear3(10f))
                    textAlignRight()
                    text(ctx.curViewModel.graphModel?.items?.lastOrNull()?.date ?: "--")
                }
            },
        )
    }
}
