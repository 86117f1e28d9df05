/*
 * Orders StockItem objects ascending by one numeric field chosen by tag, turning each field's
 * display string into a Double before comparing. Both arguments go through the same mapping, so
 * the two values share one scale, with market cap and turnover parsed by the page's own helpers.
 */
package com.tencent.qqstock.kuikly.demo

import kotlin.comparisons.compareValues

internal class QSRankListDemoPageSortDataComparator<T>(private val tag: String, private val page: QSRankListDemoPage) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        // A null or non-StockItem argument makes this cast throw, so the sorted collection must
        // hold only StockItem.
        val item1 = o1 as StockItem
        // Sign, percent and comma marks are stripped before parsing. For example, "+3.25%" gives
        // 3.25, "-1.20%" keeps its minus and gives -1.2, and price "1,234.50" gives 1234.5. Text
        // that still fails to parse, and any unknown tag, yields 0.0.
        val value1 = when (tag) {
            "priceRatio" -> item1.priceRatio.replace("%", "").replace("+", "").toDoubleOrNull() ?: 0.0
            "volumeRatio" -> item1.volumeRatio.toDoubleOrNull() ?: 0.0
            "pbRatio" -> item1.pbRatio.toDoubleOrNull() ?: 0.0
            "peRatio" -> item1.peRatio.toDoubleOrNull() ?: 0.0
            "totalMarketCap" -> page.parseMarketCap(item1.totalMarketCap)
            "price" -> item1.price.replace(",", "").toDoubleOrNull() ?: 0.0
            "turnover" -> page.parseTurnover(item1.turnover)
            "turnoverRate" -> item1.turnoverRate.replace("%", "").replace("+", "").toDoubleOrNull() ?: 0.0
            "priceChange" -> item1.priceChange.replace("+", "").toDoubleOrNull() ?: 0.0
            else -> 0.0
        }

        val item2 = o2 as StockItem
        val value2 = when (tag) {
            "priceRatio" -> item2.priceRatio.replace("%", "").replace("+", "").toDoubleOrNull() ?: 0.0
            "volumeRatio" -> item2.volumeRatio.toDoubleOrNull() ?: 0.0
            "pbRatio" -> item2.pbRatio.toDoubleOrNull() ?: 0.0
            "peRatio" -> item2.peRatio.toDoubleOrNull() ?: 0.0
            "totalMarketCap" -> page.parseMarketCap(item2.totalMarketCap)
            "price" -> item2.price.replace(",", "").toDoubleOrNull() ?: 0.0
            "turnover" -> page.parseTurnover(item2.turnover)
            "turnoverRate" -> item2.turnoverRate.replace("%", "").replace("+", "").toDoubleOrNull() ?: 0.0
            "priceChange" -> item2.priceChange.replace("+", "").toDoubleOrNull() ?: 0.0
            else -> 0.0
        }

        // With an unknown tag both values are 0.0, so every pair compares equal.
        return compareValues(value1, value2)
    }
}
