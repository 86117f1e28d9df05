package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

/**
 * Supplies the sell rows to the lazy loop; never returns null, so the loop always has a list to
 * observe.
 */
internal class HangqingSellListProvider(
    private val ctx: Lv2PankouModuleView
) : () -> ObservableList<PankouDealData> {

    override fun invoke(): ObservableList<PankouDealData> {
        // Falls back to an empty list when no sell data is available yet
        return ctx.sellList() ?: ObservableList()
    }
}
