/*
 * Per-item builder for the lazy sell list. For each PankouDealData and its index, it creates one
 * Lv2PankouListItemView configured by HangqingSellItemSetup.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

internal class HangqingSellItemLoop(
    private val ctx: Lv2PankouModuleView
) : (LazyLoopDirectivesView<PankouDealData>, PankouDealData, Int, Int) -> Unit {

    /**
     * The fourth Int argument is ignored. Only the index is used, and it drives both the row label
     * and the selection check.
     */
    override fun invoke(
        loopView: LazyLoopDirectivesView<PankouDealData>,
        item: PankouDealData,
        index: Int,
        unused: Int
    ) {
        val setupListItem: (Lv2PankouListItemView) -> Unit = HangqingSellItemSetup(ctx, index, item)
        loopView.Lv2PankouListItemView(setupListItem)
    }
}
