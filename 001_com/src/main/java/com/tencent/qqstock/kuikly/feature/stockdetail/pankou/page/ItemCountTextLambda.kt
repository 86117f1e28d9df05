/*
 * Wraps one EachDeal's count cell by applying ItemCountTextAttrLambda with the deal and the page,
 * so each row builds its own attribute instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal

internal class ItemCountTextLambda(
    private val deal: EachDeal,
    private val fenJiaPage: FenJiaDaDanPage
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(ItemCountTextAttrLambda(deal, fenJiaPage))
    }
}
