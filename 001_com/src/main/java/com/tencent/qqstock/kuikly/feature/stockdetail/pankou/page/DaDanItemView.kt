/*
 * Builds one row of the list: it applies the row layout from DaDanItemRowAttr, then appends the
 * amount text and the deal-type text for the same deal.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 大单列表项视图
 */
internal class DaDanItemView(
    private val deal: EachDeal,
    private val ctx: FenJiaDaDanPage,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(DaDanItemRowAttr())

        // Children are added in this order, so the amount text comes before the deal-type text;
        // note that the two builders take deal and ctx in opposite argument order.
        view.addText(init = DaDanItemAmountText(deal, ctx))
        view.addText(init = DaDanItemDealTypeText(ctx, deal))
    }
}
