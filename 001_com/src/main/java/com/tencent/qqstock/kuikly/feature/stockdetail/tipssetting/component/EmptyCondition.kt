/*
 * Reports the empty state: in search mode, once loading ends with no results; otherwise, when the
 * self-stock list is empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

/** 列表空状态显示条件 */
internal class EmptyCondition(private val searchView: SearchStockView) : () -> Boolean {
    override fun invoke(): Boolean {
        return searchView.isSearchMode && !searchView.requestLoading && searchView.searchResultList.isEmpty()
            || !searchView.isSearchMode && searchView.selfStockList.isEmpty()
    }
}
