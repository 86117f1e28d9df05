/*
 * Draws a valuation chart inside a rounded card. A canvas first shades three horizontal bands from
 * the board statistics, then strokes the series as a line and marks its last point with a dot.
 * Both layers read chartItems and boardStat from the attr when the canvas draws. When the band
 * bounds are usable, they also fix the line's vertical scale, so the line and the bands share one
 * axis. A corner placeholder text shows while the series is empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.winFontInt
import com.tencent.qqstock.kuikly.base.screen.winWidthInt
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.widget.basic.addText

class PlateValuationAreaChartView : QSBaseComposeView<PlateValuationAreaChartAttr, PlateValuationAreaChartEvent>() {
    override fun createAttr(): PlateValuationAreaChartAttr = PlateValuationAreaChartAttr()
    override fun createEvent(): PlateValuationAreaChartEvent = PlateValuationAreaChartEvent()

    /**
     * ctx keeps the view itself, because inside the builder and attr blocks this refers to other
     * receivers.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this

        return {
            View {
                attr {
                    height(ctx.winWidthInt(160f))
                    borderRadius(ctx.winWidthInt(4f))
                    backgroundColor(ctx.theme.card2)
                    justifyContentCenter()
                    alignItemsCenter()
                }
                // 估值区间色块与折线图
                Canvas({
                    attr {
                        flex(1f)
                        marginLeft(ctx.winWidthInt(30f))
                        marginRight(ctx.winWidthInt(10f))
                        height(ctx.winWidthInt(130f))
                    }
                }) { context, width, height ->
                    with(CanvasUtil) {
                        val items = ctx.attr.chartItems
                        val stat = ctx.attr.boardStat

                        // 第一层：估值区间色块
                        if (stat != null && stat.inteval.size >= 4) {
                            // inteval[0]~inteval[3] 依次为区间边界，自下而上
                            val int0 = stat.inteval[0].toDoubleOrNull() ?: 0.0
                            // An entry that does not parse falls back to 0.0, except the top
                            // bound, which falls back to 1.0.
                            val int1 = stat.inteval[1].toDoubleOrNull() ?: 0.0
                            val int2 = stat.inteval[2].toDoubleOrNull() ?: 0.0
                            val int3 = stat.inteval[3].toDoubleOrNull() ?: 1.0

                            // When the top bound does not exceed the bottom, no bands are drawn.
                            val maxRange = int3 - int0
                            if (maxRange > 0) {
                                val yZeroOffset = height
                                // 第一段：inteval[0] -> inteval[1]
                                val yIn1 = ((int1 - int0) / maxRange * height).toFloat()
                                // Band heights are each band's share of the full range, stacked up
                                // from the bottom edge. With bounds 10, 20, 30, 40 and height 100,
                                // each band is about 33.3 tall: the first covers y 66.7 to 100 and
                                // the second covers 33.3 to 66.7.
                                val nPaint1 = CanvasUtil.ShapeOption().apply { color = Color(0x1A4CAF50) }
                                context.fillRect(0f, yZeroOffset - yIn1, width, yIn1, nPaint1)

                                // 第二段：inteval[1] -> inteval[2]
                                val yIn2 = ((int2 - int1) / maxRange * height).toFloat()
                                val nPaint2 = CanvasUtil.ShapeOption().apply { color = Color(0x1AFF9800) }
                                context.fillRect(0f, yZeroOffset - yIn1 - yIn2, width, yIn2, nPaint2)

                                // 第三段：inteval[2] -> inteval[3]
                                val yIn3 = ((int3 - int2) / maxRange * height).toFloat()
                                val nPaint3 = CanvasUtil.ShapeOption().apply { color = Color(0x1AF44336) }
                                // The third band hangs from the top edge rather than stacking on
                                // the second, so it meets them only when the four bounds ascend.
                                context.fillRect(0f, 0f, width, yIn3, nPaint3)
                            }
                        }

                        // With fewer than two points there is no line or dot, though the bands are
                        // still drawn. This also keeps the x step from dividing by zero.
                        if (items.size < 2) return@Canvas
                        val bandMin = stat?.inteval?.takeIf { it.size >= 4 }?.let { it[0].toDoubleOrNull() ?: 0.0 }
                        val bandMax = stat?.inteval?.takeIf { it.size >= 4 }?.let { it[3].toDoubleOrNull() ?: 1.0 }
                        // The band's outer bounds set the scale when they form a positive range.
                        // Otherwise the series' own minimum and maximum are used. Values outside
                        // the band map beyond the canvas edges.
                        val useBand = bandMin != null && bandMax != null && bandMax > bandMin
                        val minVal = if (useBand) bandMin!! else items.minOfOrNull { it.valueDouble } ?: 0.0
                        val maxVal = if (useBand) bandMax!! else items.maxOfOrNull { it.valueDouble } ?: 1.0
                        val range = maxVal - minVal

                        // 第二层：估值折线
                        context.beginPath()
                        context.strokeStyle(Color(0xFF3077EC))
                        context.lineWidth(1.5f)

                        // Points are spaced evenly by index: with 5 items and width 200, index 2
                        // sits at x 100. With minVal 10, maxVal 40 and height 100, a value of 25
                        // maps to y 50. A zero range draws the line at mid-height.
                        items.forEachIndexed { index, item ->
                            val x = index.toFloat() / (items.size - 1) * width
                            // The lower scale bound maps to the bottom edge and the upper bound to
                            // the top. A flat series is drawn at mid-height.
                            val y = if (range > 0) {
                                height - ((item.valueDouble - minVal) / range * height).toFloat()
                            } else height / 2f

                            if (index == 0) {
                                context.moveTo(x, y)
                            } else {
                                context.lineTo(x, y)
                            }
                        }
                        context.stroke()

                        // 绘制末端当前点定位高亮圆
                        val lastItem = items.last()
                        // The same formula places the dot at x = width, so it sits on the line's
                        // end.
                        val yLast = if (range > 0) {
                            height - ((lastItem.valueDouble - minVal) / range * height).toFloat()
                        } else height / 2f

                        val finalPaint = CanvasUtil.ShapeOption().apply { color = Color(0xFF3077EC) }
                        context.fillCircle(width, yLast, 4f, finalPaint)
                    }
                }
                // Only an empty series shows the placeholder; a single item shows neither the line
                // nor the placeholder.
                vif({ ctx.attr.chartItems.isEmpty() }) {
                    // 无数据时的占位文字
                    addText {
                        attr {
                            text("[U-3 估值面积图占位]")
                            fontSize(ctx.winFontInt(12))
                            color(ctx.theme.midGray)
                            absolutePosition(bottom = ctx.winWidthInt(4f), right = ctx.winWidthInt(8f))
                        }
                    }
                }
            }
        }
    }
}
