/*
 * Reports whether the card's stock item has any tags; a null item or null tag list counts as zero,
 * so the result is false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView vif condition for hasTags.
 */
internal class HasTagsCondition(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : () -> Any? {
    override fun invoke(): Any? {
        return (ctx.attr.stockItem?.tags?.size ?: 0) > 0
    }
}
