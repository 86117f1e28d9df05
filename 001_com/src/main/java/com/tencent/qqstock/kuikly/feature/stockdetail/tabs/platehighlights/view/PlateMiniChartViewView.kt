/*
 * Draws a small right-side column with up to two canvases: a minute price line built from
 * attr.minKline and a proportion bar built from the up, flat and down counts in attr.quoteStatis.
 * Each canvas is added only while its data is non-empty or non-null. Its draw lambda then reads
 * the attr again and returns early if that data cannot be drawn. All sizes go through
 * scaleForDensity, and the bar's colours come from the theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect

class PlateMiniChartViewView : QSBaseComposeView<PlateMiniChartViewAttr, PlateMiniChartViewEvent>() {

    override fun createAttr(): PlateMiniChartViewAttr = PlateMiniChartViewAttr()
    override fun createEvent(): PlateMiniChartViewEvent = PlateMiniChartViewEvent()

    override fun body(): ViewBuilder {
        // ctx holds the view so the nested builder and draw lambdas can reach attr, theme and
        // scaleForDensity.
        val ctx = this
        return {
            View {
                attr {
                    width(ctx.scaleForDensity(80f))
                    flexDirectionColumn()
                    alignItemsFlexEnd()
                    marginLeft(ctx.scaleForDensity(12f))
                }

                // 分钟K线走势
                vif({ ctx.attr.minKline.isNotEmpty() }) {
                    Canvas({
                        attr {
                            width(ctx.scaleForDensity(80f))
                            height(ctx.scaleForDensity(30f))
                        }
                    }) { context, width, height ->
                        val points = ctx.attr.minKline

                        // A line needs at least two points, so a single row leaves the canvas
                        // blank.
                        if (points.size < 2) return@Canvas

                        // Rows whose index-1 entry is missing or not numeric are dropped, so x
                        // spacing follows the parsed prices, not the original row positions.
                        val prices = points.mapNotNull { it.getOrNull(1)?.toDoubleOrNull() }

                        if (prices.size < 2) return@Canvas

                        // The 0.0 fallbacks cannot apply, since prices has at least two items
                        // here.
                        val minPrice = prices.minOrNull() ?: 0.0
                        val maxPrice = prices.maxOrNull() ?: 0.0
                        val priceRange = maxPrice - minPrice

                        context.beginPath()
                        context.strokeStyle(Color(0xFF3077EC))
                        context.lineWidth(1f)

                        prices.forEachIndexed { index, price ->
                            val x = index.toFloat() / (prices.size - 1) * width
                            val y = if (priceRange > 0.0) {
                                // Canvas y grows downward, so higher prices sit nearer the top;
                                // for example, with min 10, max 12, price 11 and height 30, y = 30
                                // - 15 = 15.
                                height - (height * ((price - minPrice) / priceRange)).toFloat()
                            } else {
                                // If all prices are equal, the range is zero, so a flat line is
                                // drawn at mid height instead of dividing by zero.
                                height / 2f
                            }

                            if (index == 0) {
                                context.moveTo(x, y)
                            } else {
                                context.lineTo(x, y)
                            }
                        }
                        context.stroke()
                    }
                }

                // 涨跌平统计条
                vif({ ctx.attr.quoteStatis != null }) {
                    Canvas({
                        attr {
                            width(ctx.scaleForDensity(80f))
                            height(ctx.scaleForDensity(8f))
                            marginTop(ctx.scaleForDensity(4f))
                        }
                    }) { context, width, height ->
                        val statis = ctx.attr.quoteStatis ?: return@Canvas
                        // Clamping to 1 avoids division by zero when every count is zero; in that
                        // case all three widths are 0 and nothing is filled.
                        val total = (statis.upCnt + statis.downCnt + statis.evenCnt).coerceAtLeast(1)
                        // For example, up 6, flat 2, down 2 on width 80 gives total 10 and widths
                        // 48, 16 and 16.
                        val upWidth = statis.upCnt.toFloat() / total * width
                        val evenWidth = statis.evenCnt.toFloat() / total * width
                        val downWidth = width * (statis.downCnt.toFloat() / total)

                        // 上涨部分
                        context.fillRect(0f, 0f, upWidth, height, CanvasUtil.ShapeOption().apply {
                            color = ctx.theme.priceUp
                        })

                        // 平盘部分
                        context.fillRect(upWidth, 0f, evenWidth, height, CanvasUtil.ShapeOption().apply {
                            color = ctx.theme.flat
                        })

                        // 下跌部分
                        context.fillRect(upWidth + evenWidth, 0f, downWidth, height, CanvasUtil.ShapeOption().apply {
                            color = ctx.theme.priceDown
                        })
                    }
                }
            }
        }
    }
}
