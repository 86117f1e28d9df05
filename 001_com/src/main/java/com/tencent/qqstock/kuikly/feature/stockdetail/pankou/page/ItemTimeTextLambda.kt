/*
 * Wraps one EachDeal's time cell by applying ItemTimeTextAttrLambda with the deal and the page, so
 * each row gets its own attribute instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal

internal class ItemTimeTextLambda(
    private val deal: EachDeal,
    private val fenJiaPage: FenJiaDaDanPage
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(ItemTimeTextAttrLambda(deal, fenJiaPage))
    }
}
