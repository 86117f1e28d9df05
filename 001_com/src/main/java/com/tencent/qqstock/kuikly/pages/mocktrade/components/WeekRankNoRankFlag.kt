/*
 * Condition that returns the inverse of the captured hasRank, the complement of
 * WeekRankHasRankFlag.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class WeekRankNoRankFlag(private val hasRank: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = !hasRank
}
