/*
 * Fills one sell row's attributes, marking the row selected when its index matches
 * ctx.attr.selectedSellPos and passing the item and yesterday's price through.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

internal class HangqingSellItemAttrSetup(
    private val ctx: Lv2PankouModuleView,
    private val index: Int,
    private val item: PankouDealData
) : (Lv2PankouListItemViewAttr) -> Unit {

    override fun invoke(attr: Lv2PankouListItemViewAttr) {
        attr.isBuy = false
        attr.isSelected = ctx.attr.selectedSellPos == index
        // The index is zero-based, so index 0 is labelled 卖1.
        attr.levelLabel = "卖${index + 1}"
        attr.itemData = item
        attr.yesterdayPrice = ctx.attr.yesterdayPrice
    }
}
