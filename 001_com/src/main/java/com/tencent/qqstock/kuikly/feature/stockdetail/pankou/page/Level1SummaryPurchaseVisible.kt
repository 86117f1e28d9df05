/*
 * Tells whether the purchase entry shows by returning the inverse of page.shouldHidePurchaseEntry,
 * which it reads on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/**
 * 购买入口是否可见：未要求隐藏时可见
 */
internal class Level1SummaryPurchaseVisible(private val page: FenJiaDaDanPage) : Function0<Boolean> {
    override fun invoke(): Boolean = !page.shouldHidePurchaseEntry
}
