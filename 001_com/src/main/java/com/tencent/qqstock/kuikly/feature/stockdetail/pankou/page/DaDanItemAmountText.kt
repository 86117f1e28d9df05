package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal

/**
 * The big deal's amount, in the colour of its deal type, before the deal-type mark.
 */
internal class DaDanItemAmountText(
    private val deal: EachDeal,
    private val ctx: FenJiaDaDanPage,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            text(deal.dealCount)
            fontSize(ctx.scaleForView(13f))
            color(ctx.getDaDanDealTypeColor(deal.dealType))
        }
    }
}
