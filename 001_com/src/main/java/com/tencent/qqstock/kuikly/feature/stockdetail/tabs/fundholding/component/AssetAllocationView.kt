/*
 * Draws a fund's asset allocation as a ring chart on a canvas, with the total amount in its centre
 * and a legend column to its right. Both parts read `attr.assets` and `attr.totalMoney`, and both
 * call `slicedAssets()` so they agree on which assets get slices. An asset's position in that
 * filtered list selects its colour from `FundHoldingConst.PIE_COLORS`. Because both parts stop at
 * the palette's length, the slices and the legend colours stay matched.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.FontWeight
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText
import kotlin.math.PI

/**
 * The attribute object supplies `assets` (each with `name` and a string `ratio`) and `totalMoney`.
 * Colours come from `theme`.
 */
class AssetAllocationView : QSBaseComposeView<AssetAllocationViewAttr, ComposeEvent>() {

    override fun createAttr(): AssetAllocationViewAttr = AssetAllocationViewAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    // The assets that get a pie slice, in order: those with a parseable ratio. The legend takes its
    // colours from the same list.
    private fun slicedAssets() = attr.assets
        .filter { it.ratio.toDoubleOrNull() != null }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    backgroundColor(ctx.theme.contentLayer)
                }
                NativeBriefTitleExampleView {
                    attr {
                        title = "资产配置"
                        hiddenArrowImage = true
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentCenter()
                        alignItemsCenter()
                        paddingTop(10f)
                        paddingBottom(20f)
                    }
                    // 左侧饼图
                    View {
                        attr {
                            width(ctx.scaleLimitedGear3(110f))
                            height(ctx.scaleLimitedGear3(110f))
                        }
                        Canvas(
                            {
                                attr {
                                    width(ctx.scaleLimitedGear3(110f))
                                    height(ctx.scaleLimitedGear3(110f))
                                }
                            }
                        ) { context, width, height ->
                            val centerX = width / 2f
                            val centerY = height / 2f
                            // The outer radius is `centerX` (see the `arc` call), so the ring is 6
                            // units thick. For example, a 110-wide canvas gives radii 55 and 49.
                            val innerRadius = centerX - 6f

                            val assets = ctx.slicedAssets()

                            // With no sliceable assets, nothing is drawn at all, including the
                            // covering circle and the centre text.
                            if (assets.isEmpty()) return@Canvas

                            val ratios = assets.map { it.ratio.toDouble() }
                            val totalRatio = ratios.sum()
                            // This avoids dividing by zero when the ratios sum to zero or less.
                            // With a total of 1.0, each sweep is simply `ratio * 360`, so all-zero
                            // ratios draw no slices.
                            val safeTotal = if (totalRatio > 0) totalRatio else 1.0
                            // The first slice starts at -90 degrees, which is straight up with the
                            // screen's y axis pointing down, and slices advance clockwise.
                            var startAngle = -90f

                            for ((index, _) in assets.withIndex()) {
                                // Assets beyond the palette get no slice, so their share of the
                                // circle is left unpainted.
                                if (index >= FundHoldingConst.PIE_COLORS.size) break
                                // Sweeps are shares of the sum, so percentages and fractions both
                                // fill the circle. For example, ratios 30, 50 and 20 give 108, 180
                                // and 72 degrees.
                                val sweepAngle = (ratios[index] / safeTotal * 360.0).toFloat()
                                context.fillStyle(FundHoldingConst.PIE_COLORS[index] as Color)
                                context.beginPath()
                                // Starting at the centre and closing back to it turns each arc
                                // into a wedge.
                                context.moveTo(centerX, centerY)
                                val endAngle = startAngle + sweepAngle
                                // Degrees are converted to radians for `arc`. The final `false`
                                // keeps the drawing direction clockwise.
                                context.arc(centerX, centerY, centerX, (startAngle * PI / 180.0).toFloat(), (endAngle * PI / 180.0).toFloat(), false)
                                context.closePath()
                                context.fill()
                                // The next slice begins where this one ended, so the slices tile
                                // the circle without gaps.
                                startAngle = endAngle
                            }

                            // 中间圆盖住，形成环形效果
                            context.fillCircle(centerX, centerY, innerRadius, CanvasUtil.ShapeOption().apply {
                                // This matches the outer view's background colour, so the ring's
                                // hole looks empty.
                                color = ctx.theme.contentLayer
                            })

                            // 总资产文字
                            context.fillText("总资产", centerX, centerY + 4f, CanvasUtil.TextOption().apply {
                                color = ctx.theme.heavyGray
                                fontSize = 12f
                                align = TextAlign.CENTER
                            })
                            // The amount is drawn 8 units above centre and the label 4 below it.
                            // An empty `totalMoney` shows "--".
                            context.fillText(ctx.attr.totalMoney.ifEmpty { "--" }, centerX, centerY - 8f, CanvasUtil.TextOption().apply {
                                color = ctx.theme.heavyGray
                                fontSize = 14f
                                align = TextAlign.CENTER
                                fontWeight = FontWeight.BOLD
                            })
                        }
                    }
                    // Fixed spacer between the chart and the legend.
                    View {
                        attr {
                            width(ctx.scaleLimitedGear3(30f))
                        }
                    }
                    // 右侧列表
                    View {
                        attr {
                            flexDirectionColumn()
                            justifyContentCenter()
                        }

                        // Every asset gets a legend row, including those whose ratio did not parse
                        // and so have no slice.
                        vfor({ ctx.attr.assets }) { asset ->
                            val colorIndex = ctx.slicedAssets().indexOf(asset)
                            // Like the pie, legend rows are shown only for indexes the palette can
                            // colour. An asset without a parseable ratio has no slice; its row is
                            // kept, with no indicator colour.
                            if (colorIndex < FundHoldingConst.PIE_COLORS.size) {
                                AssetItemCell {
                                    attr {
                                        name = asset.name
                                        ratio = asset.ratio
                                        // `colorIndex` is -1 for assets without a slice, and their
                                        // indicator keeps its default. `indexOf` returns the first
                                        // match, so two assets that compare equal share one colour
                                        // even though the pie gives each its own slice.
                                        if (colorIndex >= 0) {
                                            indicatorColor = FundHoldingConst.PIE_COLORS[colorIndex]
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
