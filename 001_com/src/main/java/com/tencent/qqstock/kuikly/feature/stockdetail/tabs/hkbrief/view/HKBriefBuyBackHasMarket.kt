/*
 * Returns HKBriefBuyBackView.hasMarket, read afresh on every invoke call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class HKBriefBuyBackHasMarket(
    private val view: HKBriefBuyBackView,
) : () -> Any? {
    override fun invoke(): Any? = view.hasMarket
}
