/*
 * Supplies the buy-side rows for the lazy list by asking the module view for its buy list each
 * time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

/**
 * 千档List数据源（买盘）
 */
internal class PankouBuyListProvider(private val view: Lv2PankouModuleView) : () -> ObservableList<PankouDealData> {
    override fun invoke(): ObservableList<PankouDealData> {
        // A null buy list becomes a new empty list, so the list renders zero rows instead of
        // failing.
        return view.buyList() ?: ObservableList()
    }
}
