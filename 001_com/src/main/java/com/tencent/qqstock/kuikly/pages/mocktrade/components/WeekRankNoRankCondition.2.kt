/*
 * Condition lambda for vif that is true exactly when hasRank is false.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

/**
 * 无排名时为 true
 */
internal class WeekRankNoRankCondition(private val hasRank: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = !hasRank
}
