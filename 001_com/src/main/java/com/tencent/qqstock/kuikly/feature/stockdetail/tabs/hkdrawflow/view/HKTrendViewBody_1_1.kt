/*
 * Builds the body of a trend view. It applies container attributes, adds two child views, then a
 * legend container with two fixed entries (total net inflow, stock price) and two tappable entries
 * (main-force and retail net inflow). Each tap flips the matching flag on the shared trendView,
 * then asks it to recalculate.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

@Suppress("UNCHECKED_CAST")
internal class HKTrendViewBody_1_1(private val trendView: HKTrendView) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(HKTrendViewBody_1_1_1(this.trendView))
        (p1 as ViewContainer<DivAttr, DivEvent>).View(HKTrendViewBody_1_1_2(this.trendView))
        (p1 as ViewContainer<DivAttr, DivEvent>).View(HKTrendViewBody_1_1_3(this.trendView))
        (p1 as ViewContainer<DivAttr, DivEvent>).View {
            attr(HKTrendViewBody_1_1_4_1(trendView))
            trendView.buildLegendLine(this as ViewContainer<DivAttr, DivEvent>, "总资金净流入", trendView.moneyLineColor)
            trendView.buildLegendLine(this as ViewContainer<DivAttr, DivEvent>, "股价", trendView.priceLineColor)
            // This entry's visibility comes from HKTrendViewBody_1_1_4_2, while the retail entry
            // reads showRetailLine directly. The flag flips before recalculateAfterToggle runs, so
            // the recalculation sees the new state.
            trendView.buildLegendCircle(this as ViewContainer<DivAttr, DivEvent>, "主力净流入", trendView.bankerLineColor, HKTrendViewBody_1_1_4_2(trendView)) {
                trendView.showBankerLine = !trendView.showBankerLine
                trendView.recalculateAfterToggle()
            }
            trendView.buildLegendCircle(this as ViewContainer<DivAttr, DivEvent>, "散户净流入", trendView.retailLineColor, { trendView.showRetailLine }) {
                trendView.showRetailLine = !trendView.showRetailLine
                trendView.recalculateAfterToggle()
            }
        }
    }
}
