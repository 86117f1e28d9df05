/*
 * Checks the card's stock item for a non-empty brief.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/** brief 是否非空字符串。 */
internal class BriefNotEmpty(private val card: PlateMoneyFlowHotStocksCardView) : () -> Boolean {
    override fun invoke(): Boolean {
        // A missing item or a null brief gives false.
        return (card.attr.stockItem?.brief?.isNotEmpty()) ?: false
    }
}
