/*
 * Fills a queue card's attributes from the module: an equal flex share and 11-unit density-scaled
 * side margins.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DelegateSellCardAttr(private val ctx: Lv2PankouModuleView) : (Lv2DelegateQueueCardViewAttr) -> Unit {
    override fun invoke(it: Lv2DelegateQueueCardViewAttr) {
        it.flex(1f)
        it.marginLeft(ctx.scaleForDensity(11f))
        it.marginRight(ctx.scaleForDensity(11f))
        // Setting isBuy to false and reading sellOrderQueue separates this card from
        // DelegateBuyCardAttr. Status, yesterday price and stock code come from the same fields as
        // on the buy card.
        it.isBuy = false
        it.orderQueue = ctx.attr.sellOrderQueue
        it.status = ctx.attr.status
        it.yesterdayPrice = ctx.attr.yesterdayPrice
        it.stockCode = ctx.attr.stockCode
    }
}
