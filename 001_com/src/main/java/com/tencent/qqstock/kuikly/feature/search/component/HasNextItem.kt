package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

// True for every cell except the last one in its row
internal class HasNextItem(
    private val index: Int,
    private val list: List<SearchHotStock>
) : () -> Boolean {
    /**
     * Example: with 3 items, indexes 0 and 1 give true and index 2 gives false.
     */
    override fun invoke(): Boolean {
        return index < list.size - 1
    }
}
