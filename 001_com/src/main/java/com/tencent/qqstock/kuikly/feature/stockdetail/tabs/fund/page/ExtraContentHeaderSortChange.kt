/*
 * Handles a header sort change by storing the request tag and sort type on the page, then
 * re-sorting the outer data with them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.common.constant.QSSortType

internal class ExtraContentHeaderSortChange(
    private val page: QSStockDetailUSZSFundTabPage,
) : (Int, QSSortType, String) -> Unit {
    override fun invoke(index: Int, sortType: QSSortType, requestTag: String) {
        // The index argument is unused; only the tag and sort type reach the page.
        page.outerSortTag = requestTag
        page.outerSortType = sortType
        // Both fields are assigned first, so they already hold the new values while sortOuterData
        // runs.
        page.sortOuterData(requestTag, sortType)
    }
}
