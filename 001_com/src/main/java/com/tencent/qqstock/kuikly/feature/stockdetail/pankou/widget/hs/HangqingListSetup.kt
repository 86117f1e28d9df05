/*
 * Builds the sell list by applying list attributes and then binding a lazy loop over the sell
 * data, with each entry rendered by HangqingSellItemLoop. The items come from
 * HangqingSellListProvider, and the lazy-loop threshold depends on the page height.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.kuikly.core.views.ListView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

internal class HangqingListSetup(
    private val ctx: Lv2PankouModuleView
) : (ListView<*, *>) -> Unit {

    override fun invoke(listView: ListView<*, *>) {
        val setupAttr: (ListAttr) -> Unit = HangqingListAttrSetup(ctx)
        listView.attr(setupAttr)
        val getSellItems: () -> ObservableList<PankouDealData> = HangqingSellListProvider(ctx)
        // A page height of 900 gives a threshold of 100, while exactly 850 gives 50, because the
        // comparison is strictly greater than.
        val pageHeight = ctx.pagerData.pageViewHeight
        // Taller pages preload more items at once
        val threshold = if (pageHeight > 850f) 100 else 50
        val buildSellItem: (LazyLoopDirectivesView<PankouDealData>, PankouDealData, Int, Int) -> Unit = HangqingSellItemLoop(ctx)
        listView.vforLazy(getSellItems, threshold, buildSellItem)
    }
}
