/*
 * Condition that is true while weekRank's rank list has at least one entry.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class WeekRankHasListItems(private val weekRank: WeekRank) : () -> Boolean {
    override fun invoke(): Boolean = weekRank.attr.rankList.size > 0
}
