/*
 * Condition that returns the hasRank value captured at construction, which cannot change
 * afterwards.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class WeekRankHasRankFlag(private val hasRank: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = hasRank
}
