/*
 * Styles a row's price cell with centered, heavy-gray text at 13 points. Its flex of 1.2 against
 * the count cell's 1 gives the price the wider share.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal

internal class ItemPriceTextAttrLambda(
    private val deal: EachDeal,
    private val fenJiaPage: FenJiaDaDanPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.flex(1.2f)
        // dealPrice is passed straight to text without a formatter.
        attr.text(deal.dealPrice)
        attr.fontSize(fenJiaPage.scaleForView(13f))
        attr.color(fenJiaPage.theme.heavyGray)
        attr.textAlignCenter()
    }
}
