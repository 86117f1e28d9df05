/*
 * Configures one sell-row view by applying attributes first and then the click event. Both are
 * built from the same ctx and index, so the selected state and the reported click refer to the
 * same level.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

internal class HangqingSellItemSetup(
    private val ctx: Lv2PankouModuleView,
    private val index: Int,
    private val item: PankouDealData
) : (Lv2PankouListItemView) -> Unit {

    override fun invoke(listItemView: Lv2PankouListItemView) {
        val setupAttr: (Lv2PankouListItemViewAttr) -> Unit = HangqingSellItemAttrSetup(ctx, index, item)
        listItemView.attr(setupAttr)
        val setupEvent: (Lv2PankouListItemViewEvent) -> Unit = HangqingSellItemEventSetup(ctx, index)
        listItemView.event(setupEvent)
    }
}
