/*
 * Exposes the view's hasMarket flag as a function object that returns a Boolean.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class BuyBackHasMarket(private val view: HKBriefBuyBackView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.hasMarket
    }
}
