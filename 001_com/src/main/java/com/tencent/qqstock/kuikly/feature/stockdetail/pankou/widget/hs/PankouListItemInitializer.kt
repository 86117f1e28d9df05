/*
 * Sets up one buy row by applying attributes first and then events, both built from the same view
 * and index, so the row's label, selection state and click report refer to the same level.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

internal class PankouListItemInitializer(
    private val view: Lv2PankouModuleView,
    private val index: Int,
    private val item: PankouDealData,
) : (Lv2PankouListItemView) -> Unit {
    override fun invoke(itemView: Lv2PankouListItemView) {
        itemView.attr(PankouListItemAttrInitializer(view, index, item))
        itemView.event(PankouListItemEventInitializer(view, index))
    }
}
