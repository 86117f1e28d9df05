/*
 * True when urank has any entry or a rank key, so an empty urank reports no rank.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class WeekRankUrankHasRank(private val weekRank: WeekRank) : () -> Boolean {
    override fun invoke(): Boolean = weekRank.attr.urank.length() > 0 || weekRank.attr.urank.has("rank")
}
