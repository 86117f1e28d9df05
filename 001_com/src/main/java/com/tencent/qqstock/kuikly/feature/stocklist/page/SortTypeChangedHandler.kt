/*
 * Handles a new sort choice. It stores the choice's tag and sort type on the page, scrolls the
 * list back to the top, rebuilds mockList from the page's cache for that sort, then requests fresh
 * data. The fields must be set first, because mutableMap and loadDataFromServer read them.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig

internal class SortTypeChangedHandler(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (QSSortItemConfig) -> Unit {

    override fun invoke(config: QSSortItemConfig) {
        page.requestTag = config.tag
        page.sortType = config.sortType
        // The scroll is skipped while the list view is not attached.
        if (page.listViewRef.view != null) {
            val list = page.listViewRef.view!!
            list.setContentOffset(0f, 0f, true) 
        }
        
        // Rows already cached for the new sort are shown at once, the rest as empty placeholders
        val sortedList = mutableListOf<JSONObject>()
        val tempSortedMap = page.mutableMap(page.sortType, page.requestTag)
        (0 until page.totalNum).forEach {
            // totalNum fixes the row count. For example, with totalNum 3 and only index 1 cached,
            // mockList becomes [empty, cached row, empty].
            sortedList.add(if (tempSortedMap[it] != null) tempSortedMap[it] as JSONObject else JSONObject())
        }
        page.mockList.clear()
        page.mockList.addAll(sortedList) 
        
        page.loadDataFromServer(
            page.stockCode,
            page.requestTag,
            page.sortType,
            0,
            page.maxPageCount,
            true
        )
    }

}
