/*
 * Builds the level 1 bid rate cell in two steps: the div first gets the shared column style, then
 * one text child whose attributes come from the item's bid rate.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FenjiaLevel1BidRateColumn(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FenjiaLevel1BidRateColumnStyle)
        view.addText(
            init = FenjiaLevel1BidRateText(item, page),
        )
    }
}
