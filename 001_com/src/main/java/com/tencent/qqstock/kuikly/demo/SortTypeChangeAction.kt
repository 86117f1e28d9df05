/*
 * Receives header sort changes. The column index is ignored. The page records the requested tag
 * and sort type, then sorts its data again with those same two values.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.common.constant.QSSortType

internal class SortTypeChangeAction(
    private val page: QSRankListDemoPage
) : (Int, QSSortType, String) -> Unit {
    override fun invoke(
        index: Int,
        sortType: QSSortType,
        requestTag: String
    ) {
        page.currentSortTag = requestTag
        page.currentSortType = sortType
        page.sortData(requestTag, sortType)
    }
}
