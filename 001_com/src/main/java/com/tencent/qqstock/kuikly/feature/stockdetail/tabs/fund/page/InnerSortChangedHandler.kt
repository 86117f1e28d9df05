/*
 * Forwards the header's sort change to the page and swaps the argument order to requestTag first,
 * then sortType.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.common.constant.QSSortType

/**
 * 表头排序变化回调，列序号未使用。
 */
internal class InnerSortChangedHandler(private val page: BaseFundTabPage) : (Int, QSSortType, String) -> Unit {
    override fun invoke(index: Int, sortType: QSSortType, requestTag: String) {
        page.onInnerSortChanged(requestTag, sortType)
    }
}
