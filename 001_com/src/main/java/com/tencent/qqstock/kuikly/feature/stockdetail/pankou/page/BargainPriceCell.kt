/*
 * Builds the price column: applies BargainPriceCellAttr to the div, then adds one text whose
 * content and style come from the item and page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 成交价格列
 */
internal class BargainPriceCell(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (DivView) -> Unit {

    override fun invoke(p1: DivView) {
        p1.attr(BargainPriceCellAttr)

        p1.addText(init = BargainPriceText(item, page))
    }
}
