/*
 * Predicate that is false when "earnToday" is missing or holds the "--" placeholder.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class HasEarnToday(private val home: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean = home.assetInfo.optString("earnToday", "--") != "--"
}
