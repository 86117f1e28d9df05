/*
 * Fills a queue card's attributes from the module: an equal flex share and 11-unit density-scaled
 * side margins.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DelegateBuyCardAttr(private val ctx: Lv2PankouModuleView) : (Lv2DelegateQueueCardViewAttr) -> Unit {
    override fun invoke(it: Lv2DelegateQueueCardViewAttr) {
        it.flex(1f)
        it.marginLeft(ctx.scaleForDensity(11f))
        it.marginRight(ctx.scaleForDensity(11f))
        // Setting isBuy to true and reading buyOrderQueue separates this card from
        // DelegateSellCardAttr, which sets false and reads sellOrderQueue.
        it.isBuy = true
        it.orderQueue = ctx.attr.buyOrderQueue
        it.status = ctx.attr.status
        it.yesterdayPrice = ctx.attr.yesterdayPrice
        it.stockCode = ctx.attr.stockCode
    }
}
