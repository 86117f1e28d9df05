/*
 * True when the given nav holds at least one market item.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * nav 内是否有市场项
 */
class NavHasItemsCondition(private val nav: MarketNavItem) : () -> Boolean {
    override fun invoke(): Boolean = nav.items.isNotEmpty()
}
