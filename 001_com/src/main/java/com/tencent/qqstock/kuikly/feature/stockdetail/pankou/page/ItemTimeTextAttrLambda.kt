/*
 * Styles a row's time cell with a flex of 1.2 and heavy-gray text at 13 points. No alignment call
 * is made, so it keeps the default text alignment, unlike the price and count cells.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal

internal class ItemTimeTextAttrLambda(
    private val deal: EachDeal,
    private val fenJiaPage: FenJiaDaDanPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.flex(1.2f)
        attr.text(deal.dealTime)
        attr.fontSize(fenJiaPage.scaleForView(13f))
        attr.color(fenJiaPage.theme.heavyGray)
    }
}
