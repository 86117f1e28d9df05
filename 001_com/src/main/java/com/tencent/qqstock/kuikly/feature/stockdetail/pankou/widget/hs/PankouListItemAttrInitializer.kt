/*
 * Fills one buy row's attributes from its list position, its deal data and the module view's
 * current attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

internal class PankouListItemAttrInitializer(
    private val view: Lv2PankouModuleView,
    private val index: Int,
    private val item: PankouDealData,
) : (Lv2PankouListItemViewAttr) -> Unit {
    override fun invoke(itemAttr: Lv2PankouListItemViewAttr) {
        itemAttr.isBuy = true
        // Only the row whose index equals the view's selectedBuyPos is marked selected.
        itemAttr.isSelected = view.attr.selectedBuyPos == index
        // Labels are one-based, so index 0 gives 买1 and index 4 gives 买5.
        itemAttr.levelLabel = "买" + (index + 1)
        itemAttr.itemData = item
        itemAttr.yesterdayPrice = view.attr.yesterdayPrice
    }
}
