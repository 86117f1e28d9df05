/*
 * Maps single-letter trade codes to buy, sell or both.
 */
package com.tencent.qqstock.kmp.lib.core.bst.api

enum class BstTradeType(val value: String, val desc: String) {
    BUY("B", "买入"),
    SELL("S", "卖出"),
    BOTH("T", "买入+卖出");

    companion object {
        /**
         * Exact, case-sensitive match; null when none fits.
         */
        fun findByValue(value: String): BstTradeType? = entries.find { it.value == value }
    }
}
