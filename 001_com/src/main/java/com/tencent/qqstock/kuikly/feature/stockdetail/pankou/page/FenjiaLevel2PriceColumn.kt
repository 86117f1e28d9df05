/*
 * Builds the level 2 price cell: the div gets the left-aligned FenjiaLevel2ColumnStyle, then one
 * text child whose attributes show the item's bargainPrice.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FenjiaLevel2PriceColumn(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FenjiaLevel2ColumnStyle)
        view.addText(
            init = FenjiaLevel2PriceText(item, page),
        )
    }
}
