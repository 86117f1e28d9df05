package com.tencent.qqstock.kuikly.pages.usercenter2.components

// HK market check 类
internal class IsHkMarket(private val market: String) : () -> Boolean {
    /**
     * Exact, case-sensitive match, so "HK" returns false.
     */
    override fun invoke(): Boolean = market == "hk"
}
