/*
 * Returns true only when there are no rows and no request is pending, so a load in progress never
 * shows the empty state.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

internal class IsEmptyCondition(
    private val page: CStockDetailHKZSStockListDetailPage,
) : () -> Boolean {

    override fun invoke(): Boolean {
        return page.totalNum <= 0 && !page.requesting
    }

}
