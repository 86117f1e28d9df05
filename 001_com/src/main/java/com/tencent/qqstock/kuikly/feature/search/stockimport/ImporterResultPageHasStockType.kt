/*
 * Condition for showing the market icon, which is true whenever the item's stock type string is
 * non-empty.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

internal class ImporterResultPageHasStockType(
    private val item: ImpoterStockItem,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return item.stockType.isNotEmpty()
    }
}
