/*
 * Wraps the deal-type text view so that its only setup is applying DaDanItemDealTypeAttr with the
 * same page and deal.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal

/**
 * 成交类型文本视图
 *
 */
internal class DaDanItemDealTypeText(
    private val ctx: FenJiaDaDanPage,
    private val deal: EachDeal,
) : (TextView) -> Unit {

    /**
     * 初始化文本视图
     */
    override fun invoke(textView: TextView) {
        // A fresh attribute object is built on each call, so each row styles itself from its own
        // deal.
        textView.attr(DaDanItemDealTypeAttr(ctx, deal))
    }
}
