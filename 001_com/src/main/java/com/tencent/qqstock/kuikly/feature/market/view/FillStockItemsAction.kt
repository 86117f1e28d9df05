/*
 * Builds fillSize placeholder StockItems, appends them to the list view's stockItemList in one
 * addAll, then calls fillStockItemListAsync with totalCount.
 */
package com.tencent.qqstock.kuikly.feature.market.view

internal class FillStockItemsAction(
    private val fillSize: Int,
    private val listView: HsjMainListView,
    private val totalCount: Int,
    private val size: Int,
) : () -> Unit {

    override fun invoke() {
        val temp = ArrayList<StockItem>(fillSize)
        for (step in 0 until fillSize) {
            val newStockItem = StockItem()
            // Names continue the count from size: with size 20 and fillSize 3, the new names are
            // "20", "21" and "22".
            newStockItem.name = "${size + step}"
            temp.add(newStockItem)
        }
        listView.stockItemList.addAll(temp)
        listView.fillStockItemListAsync(totalCount)
    }
}
