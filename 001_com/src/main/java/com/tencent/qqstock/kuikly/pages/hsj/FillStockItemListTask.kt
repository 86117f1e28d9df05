/*
 * Adds fillSize placeholder stock items to the view's list, then asks the view to keep filling
 * toward totalCount.
 */
package com.tencent.qqstock.kuikly.pages.hsj
import com.tencent.qqstock.kuikly.feature.market.view.HsjMainListView
import com.tencent.qqstock.kuikly.feature.market.view.StockItem

internal class FillStockItemListTask(
    private val fillSize: Int,
    private val view: HsjMainListView,
    private val totalCount: Int,
    private val size: Int
) : () -> Unit {
    override fun invoke() {
        // Names continue from size: with size 10 and fillSize 3, the new items are "10", "11" and
        // "12".
        val itemList = (0 until fillSize).map {
            StockItem().also { item ->
                item.name = (size + it).toString()
            }
        }
        view.stockItemList.addAll(itemList)
        view.fillStockItemListAsync(totalCount)
    }

}
