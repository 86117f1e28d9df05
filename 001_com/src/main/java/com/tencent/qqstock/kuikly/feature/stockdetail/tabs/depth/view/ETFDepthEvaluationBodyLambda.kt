/*
 * Builds one horizontal row of legends for an ETF valuation display: a valuation legend with a
 * level label taken from nowPercent, a growing spacer, a dashed 30-percentile legend with its
 * value, a fixed gap, and a legend titled from the view model. It runs as a (DivView) -> Unit
 * block and reads theme, scaling and curViewModel from the ETFDepthEvaluationView it holds, so the
 * row shows whatever that view holds when invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegend
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * Holding ctx lets this object stand in wherever a DivView builder block is expected while still
 * reaching the owning view's state.
 */
internal class ETFDepthEvaluationBodyLambda(
    private val ctx: ETFDepthEvaluationView,
) : (DivView) -> Unit {

    override fun invoke(rowView: DivView) {
        rowView.attr { // ETF depth估值视图
            this.flexDirectionRow()
            this.justifyContentSpaceBetween()
            this.alignItemsCenter()
        }

        rowView.QSNormalLegend({
            this.attr {
                this.config.title = "估值"
                this.config.color = ctx.theme.orange
                this.config.dashLine = false
            }
        })

        rowView.addText {
            this.attr {
                this.fontSize(ctx.scaleWithGear3(ctx.theme.fontSizeMini2))
                // Branches are checked in order, so a boundary value goes to the higher band: 75.0
                // gives "偏高", 50.0 gives "合理" and 25.0 gives "基本合理". Anything not matched, such as
                // 10.0 or a negative value, falls to "偏低".
                this.text(when (ctx.curViewModel.nowPercent) {
                    in 75.0..Double.MAX_VALUE -> "偏高"
                    in 50.0..75.0 -> "合理"
                    in 25.0..50.0 -> "基本合理"
                    else -> "偏低"
                })
                this.color(ctx.theme.orange)
            }
        }

        // flexible spacer between the legend groups
        rowView.View {
            attr {
                flexDirectionRow()
                justifyContentCenter()
                alignItemsCenter()

                // Grow 1 with basis 0 makes this view take all leftover width, which pushes the
                // legends that follow to the right end of the row.
                flexGrow(1f)
                flexShrink(0f)
                flexBasis(0f)
            }
        }

        rowView.QSNormalLegend({
            this.attr {
                this.config.title = "30 分位值"
                this.config.color = ctx.theme.priceDown
                this.config.dashLine = true
            }
        })

        rowView.addText {
            this.attr {
                this.fontSize(ctx.scaleWithGear3(12f))
                // A value of exactly 0.0 is shown as "--". Any other value goes through
                // formatDouble(2).
                this.text(if (ctx.curViewModel.value30 == 0.0) "--" else ctx.curViewModel.value30.formatDouble(2))
                this.color(ctx.theme.priceDown)
            }
        }

        // This is a fixed-width gap, scaled from 28, that separates the 30-percentile group from
        // the last legend.
        rowView.View {
            this.attr {
                this.width(ctx.scaleLimitedGear1(28f))
            }
        }

        rowView.QSNormalLegend({
            this.attr {
                // dashLine is not set here, so this legend keeps whatever default QSNormalLegend's
                // config holds.
                this.config.title = ctx.curViewModel.title
                this.config.color = ctx.theme.orange
            }

        })
    }
}
