/*
 * Condition lambda for vif that returns the hasRank flag it captured.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

/**
 * 有排名时展示收益行。
 */
internal class WeekRankHasRankCondition(private val hasRank: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = hasRank
}
