/*
 * Provides the DSL factory for UserCenterStockBroker under the JVM class name
 * UserCenterStockBrokerKt, with hs and hk market keys that are private to this file.
 */
@file:JvmName("UserCenterStockBrokerKt")

package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer

/** 市场 key 字符串常量 */
private const val MARKET_HS = "hs"
private const val MARKET_HK = "hk"

// ============================================================================
// 顶层工厂
// ============================================================================

/**
 * UserCenterStockBroker 顶层工厂函数
 */
fun ViewContainer<*, *>.UserCenterStockBroker(init: UserCenterStockBroker.() -> Unit) {
    // Each call constructs a new UserCenterStockBroker and passes it with init to addChild.
    addChild(UserCenterStockBroker(), init)
}
