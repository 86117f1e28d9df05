/*
 * Wraps one EachDeal's price cell by applying ItemPriceTextAttrLambda with the deal and the page,
 * so each row gets its own attribute instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal

internal class ItemPriceTextLambda(
    private val deal: EachDeal,
    private val fenJiaPage: FenJiaDaDanPage
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(ItemPriceTextAttrLambda(deal, fenJiaPage))
    }
}
