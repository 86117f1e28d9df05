/*
 * Sorts FundItem rows by one raw column chosen with a string tag, comparing the two values in
 * ascending order through compareValues.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import kotlin.comparisons.compareValues

internal class InnerSortComparator<T>(private val tag: String) : Comparator<T> {
    /**
     * An unknown tag yields 0.0 on both sides, so every pair ties and nothing is cast; a known tag
     * throws ClassCastException for any item that is not a FundItem.
     */
    override fun compare(a: T, b: T): Int {
        val aVal = when (tag) {
            "zxj" -> (a as FundItem).zxjRaw
            "zdf" -> (a as FundItem).zdfRaw
            "cfgzb" -> (a as FundItem).cfgzbRaw
            "gm" -> (a as FundItem).gmRaw
            "volume" -> (a as FundItem).volumeRaw
            "premium" -> (a as FundItem).premiumRaw
            "zdf_d5" -> (a as FundItem).zdfD5Raw
            "zdf_d20" -> (a as FundItem).zdfD20Raw
            "zdf_y" -> (a as FundItem).zdfYRaw
            "turnover" -> (a as FundItem).turnoverRaw
            else -> 0.0
        }
        // Keep these tags in step with the branch above, or one side would fall back to 0.0 while
        // the other reads a real value.
        val bVal = when (tag) {
            "zxj" -> (b as FundItem).zxjRaw
            "zdf" -> (b as FundItem).zdfRaw
            "cfgzb" -> (b as FundItem).cfgzbRaw
            "gm" -> (b as FundItem).gmRaw
            "volume" -> (b as FundItem).volumeRaw
            "premium" -> (b as FundItem).premiumRaw
            "zdf_d5" -> (b as FundItem).zdfD5Raw
            "zdf_d20" -> (b as FundItem).zdfD20Raw
            "zdf_y" -> (b as FundItem).zdfYRaw
            "turnover" -> (b as FundItem).turnoverRaw
            else -> 0.0
        }
        return compareValues(aVal, bVal)
    }
}
