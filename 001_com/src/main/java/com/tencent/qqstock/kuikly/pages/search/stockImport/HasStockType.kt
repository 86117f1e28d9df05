/*
 * Condition for vif in StockTypeBlock: it is true when the item's stockType is not empty, so the
 * market icon appears only then.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

/** stockType 非空时才显示市场图标 */
class HasStockType(private val item: ImpoterStockItem) : () -> Boolean {
    override fun invoke(): Boolean = item.stockType.isNotEmpty()
}
