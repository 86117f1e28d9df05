/*
 * On a tap, reloads the list from the server using the page's current stock code, request tag and
 * sort type, with 0 and page.maxPageCount as the last arguments.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class RetryClickHandler(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (ClickParams) -> Unit {

    override fun invoke(it: ClickParams) {
        page.loadDataFromServer(
            page.stockCode,
            page.requestTag,
            page.sortType,
            0,
            page.maxPageCount
        )
    }

}
