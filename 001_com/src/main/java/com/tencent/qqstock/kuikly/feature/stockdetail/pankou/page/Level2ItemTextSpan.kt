/*
 * Styles the text inside a Level-2 item cell by handing the item and page to
 * FenjiaLevel2PriceTextStyle. Level2ItemColumn creates one of these for each cell.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class Level2ItemTextSpan(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(FenjiaLevel2PriceTextStyle(item, page))
    }
}
