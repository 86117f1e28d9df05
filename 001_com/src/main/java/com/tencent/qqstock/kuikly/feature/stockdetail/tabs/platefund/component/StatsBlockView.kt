/*
 * Builds the stats area: it styles the container, then adds four child views in order: header,
 * spacer, main inflow column and market cap column.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/** 数据区（主力净流入 + 总市值）。 */
internal class StatsBlockView(private val card: PlateMoneyFlowHotStocksCardView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(StatsBlockAttr(card))
        it.View {
            StatsBlockHeader(card).invoke(this)
        }
        it.View {
            // The spacer is a shared object, not built per card.
            StatsBlockSpacer.invoke(this)
        }
        it.View {
            MainInflowBlock(card).invoke(this)
        }
        it.View {
            MarketCapBlock(card).invoke(this)
        }
    }
}
