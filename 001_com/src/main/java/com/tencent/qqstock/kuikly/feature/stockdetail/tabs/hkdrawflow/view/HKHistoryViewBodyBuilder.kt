/*
 * Builds the root DivView of HKHistoryView's body. It first applies the root attr from ctx, then
 * passes in the five builders bodyChild2 to bodyChild6, and finally adds a legend container. The
 * legend holds two fixed line items, total net inflow and price, and two circle items, main-force
 * inflow and industry average, that switch their series on and off.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a

/**
 * HKHistoryView.body() 的根节点 builder —— 包含 5 个 child + legendRoot child。
 */
internal class HKHistoryViewBodyBuilder(
    private val ctx: HKHistoryView,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(bodyAttr(ctx))

        view.a(bodyChild2(ctx))

        view.a(bodyChild3(ctx))

        view.a(bodyChild4(ctx))

        view.a(bodyChild5(ctx))

        view.a(bodyChild6(ctx))

        // 图例
        view.a {
            // The circle items get isActive as a lambda, so each read sees the current
            // showBankerLine or showAverageLine. Their click handlers flip the flag before calling
            // recalculateAll, so that call sees the new state.
            attr(legendRootAttr(ctx))
            // 总资金净流入
            ctx.buildLegendLine(this, "总资金净流入", ctx.allMoneyLineColor)
            // 股价
            ctx.buildLegendLine(this, "股价", ctx.priceLineColor)
            // 主力净流入（可切换）
            ctx.buildLegendCircle(
                this,
                "主力净流入",
                ctx.bankerLineColor,
                isActive = { ctx.showBankerLine },
                onClick = {
                    ctx.showBankerLine = !ctx.showBankerLine
                    ctx.recalculateAll()
                }
            )
            // 行业平均（可切换）
            ctx.buildLegendCircle(
                this,
                "行业平均",
                ctx.averageLineColor,
                isActive = { ctx.showAverageLine },
                onClick = {
                    ctx.showAverageLine = !ctx.showAverageLine
                    ctx.recalculateAll()
                }
            )
        }
    }
}
