/*
 * Lays out a flash news item's related stocks two per row. Each odd index draws a row that holds
 * the cell from ctx.relatedHqEvents(i), a divider and a cell for the current stock. If the list
 * has an odd size, it ends with a lone cell.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class KuaiXunItemViewBody6(private val ctx: KuaiXunItemView) : Function1<ConditionView, Unit> {
public override fun invoke(vif: ConditionView): Unit {
    // Odd indices build a row view, the last item at an even index gets its own view, other even indices an empty placeholder
    vif.vforIndex({ ctx.attr.kuaiXunItemModel.relateStocks }) { value, i, _ ->
        if (i % 2 == 1) {
            View {
                attr(ctx.itemAttr())
                relatedHqView(ctx.relatedHqEvents(i))
                View(ctx.divEvents())
                relatedHqView {
                    attr {
                        // Each cell gets half of the page width left after scaled spaces of 16 on
                        // both sides, 14 and 12, and is capped by the limited 210. If both helpers
                        // kept their input, a 375-wide page gives (375-32-14-12)/2 = 158.5.
                        width(Math.min(ctx.scaleLimitedGear1(210f), (ctx.pagerData.pageViewWidth - ctx.scaleForDensity(16f) * 2 - ctx.scaleForDensity(14f) - ctx.scaleForDensity(12f)) / 2))
                        relateStocks = value
                    }
                    event {
                        stockClick { symbol, name -> ctx.onClickStockInfoItem(symbol, name) }
                    }
                }
            }
        } else if (i % 2 == 0 && i == ctx.attr.kuaiXunItemModel.relateStocks.size - 1) {
            relatedHqView {
                attr {
                    width(Math.min(ctx.scaleLimitedGear1(210f), (ctx.pagerData.pageViewWidth - ctx.scaleForDensity(16f) * 2 - ctx.scaleForDensity(14f) - ctx.scaleForDensity(12f)) / 2))
                    relateStocks = value
                }
                event {
                    stockClick { symbol, name -> ctx.onClickStockInfoItem(symbol, name) }
                }
            }
        } else {
            View {
                attr {
                    width(0.0f)
                }
            }
        }
    }
}
}
