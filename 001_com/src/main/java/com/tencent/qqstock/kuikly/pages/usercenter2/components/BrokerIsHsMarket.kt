/*
 * Case-sensitive check that the given market string equals exactly "hs".
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * 是否为沪深市场
 */
internal class BrokerIsHsMarket(private val market: String) : (() -> Boolean) {
    override fun invoke() = market == "hs"
}
