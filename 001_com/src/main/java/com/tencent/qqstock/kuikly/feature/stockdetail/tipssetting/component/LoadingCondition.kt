/*
 * The loading row shows only in search mode, while requestLoading is set and searchResultList is
 * still empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

/**
 * 加载中 v-if 的显示条件闭包
 */
internal class LoadingCondition(
    private val stockView: SearchStockView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return stockView.isSearchMode && stockView.requestLoading && stockView.searchResultList.isEmpty()
    }
}
