/*
 * Draws a thin vertical line at the long-pressed x. It also copies the touched item's ratio, date
 * and percentile rank into the view's long-press model. Nothing is drawn when graphModel is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import kotlin.math.min
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine

internal class ETFDepthEvaluationViewLongPressDraw(private val view: ETFDepthEvaluationView):(CanvasContext, Float, Float) -> Unit {
    override fun invoke(context: CanvasContext, canvasViewWidth: Float, canvasViewHeight: Float) {
        val width = canvasViewWidth - 0f - 1f - 2f
        val height = canvasViewHeight - 2f
        val xPos = view.longPressXPos
        // Clamps the touch x into the plot area [1, width+1].
        val realXPos = min(width + 1f, kotlin.math.max(1f, xPos))
        view.curViewModel.graphModel?.also { graphModel ->
            val spaceWidth = width / (graphModel.items.size - 1)
            // The index is fractional. The line stays at the clamped touch x, and toInt truncates
            // to pick the item: with spaceWidth 50, x=76 gives 1.5, so item 1.
            val index = (realXPos - 1f) / spaceWidth
            if (index >= 0f && index < graphModel.items.size) {
                val realIndex = index
                val realXPos = 1f + realIndex * spaceWidth
                context.drawLine(
                    realXPos,
                    1f,
                    realXPos,
                    1f + height,
                    CanvasUtil.ShapeOption(color = view.theme.heavyGray, lineWidth = 0.5f)
                )
                val graphItem = graphModel.items[realIndex.toInt()]
                view.longPressTouchModel?.also {
                    it.value = graphItem.ratio
                }
                view.longPressTouchModel?.also {
                    it.date = graphItem.date
                }
                graphModel.sortedInfoMap[graphItem.date]?.also { position ->
                    view.longPressTouchModel?.also {
                        // Percentile from the item's sorted position: position 0 of 4 items gives
                        // 25.
                        it.percent = (position + 1).toDouble() / graphModel.items.size.toDouble() * 100
                    }
                }
            }
        }
    }

}
