/*
 * Holds the file-private market and fund keys, the internal MULTIPLE scale table, and the DSL
 * factory that adds a new UserCenterStockBroker2 to any ViewContainer.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer

private const val FUND_CODE = "fund"
private const val MARKET_FUND = "fund"
private const val MARKET_HK = "hk"
private const val MARKET_HS = "hs"

/** 缩放倍数表 */
internal val MULTIPLE: List<Float> = listOf(1.0f, 1.05f, 1.104f, 1.104f, 1.104f)

// ============================================================================
// 顶层工厂
// ============================================================================

/**
 * UserCenterStockBroker2 顶层工厂函数
 */
fun ViewContainer<*, *>.UserCenterStockBroker2(init: UserCenterStockBroker2.() -> Unit) {
    // Each call creates a fresh instance and hands it, with init, to addChild.
    addChild(UserCenterStockBroker2(), init)
}
