/*
 * Draws a vertical indicator at the long-press x position and copies the touched item's ratio,
 * date and percentile into the view's long-press touch model. It uses the same inset content box
 * as DiscountRatioCanvasDrawer, so x positions map to the same items. Nothing is drawn while the
 * graph model is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import kotlin.math.max
import kotlin.math.min
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine

/** 长按指示线与数值回填的绘制回调。 */
internal class LongPressTouchDrawer(
    private val ctx: ETFDepthDiscountRatioView,
) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(
        it: CanvasContext,
        width: Float,
        height: Float,
    ) {
        ctx.run {
            val totalWidth = width
            val totalHeight = height
            val contentLeft = 1f
            val contentTop = 1f
            val contentWidth = totalWidth - 0f - 1f - 2f
            val contentHeight = totalHeight - 2f
            val highestX = contentWidth + 1f
            // Clamps the finger x into the content box, so presses past either edge select the
            // first or last item.
            val realDownX = min(highestX, max(contentLeft, longPressXPos))

            val graphModel = viewModel.graphModel
            if (graphModel != null) {
                val colWidthIfNotInanimated = contentWidth / (graphModel.items.size - 1)
                (realDownX - contentLeft)
                    .div(colWidthIfNotInanimated)
                    .takeIf {
                        // Keeps fractional indices from 0 up to just below the item count; with 5
                        // px steps, x 23 gives index 4.4, and the line is drawn at that same x
                        // rather than snapped to an item.
                        it >= 0 && it < graphModel.items.size
                    }
                    ?.let { xIdx: Float ->
                        val touchX = contentLeft + colWidthIfNotInanimated * xIdx
                        // Here it means the canvas context again, because let names its own
                        // parameter xIdx.
                        it.drawLine(
                            touchX,
                            contentTop,
                            touchX,
                            contentTop + contentHeight,
                            CanvasUtil.ShapeOption().apply {
                                this.color = theme.heavyGray
                                this.lineWidth = 0.5f
                            }
                        )
                        // Truncation picks the item at or left of the finger, which is item 4 in
                        // that example.
                        val touchItem = graphModel.items[xIdx.toInt()]

                        longPressTouchModel?.value = touchItem.ratio
                        longPressTouchModel?.date = touchItem.date
                        graphModel.sortedInfoMap[touchItem.date]?.let { sortedPercent ->
                            val position = sortedPercent.toInt()
                            // Turns the sorted position into a percentage of all items: position
                            // 29 among 61 items gives 30 / 61 × 100 ≈ 49.18.
                            longPressTouchModel?.percent = (position + 1).toDouble() / graphModel.items.size * 100.0
                        }
                    }
            }
        }
    }
}
