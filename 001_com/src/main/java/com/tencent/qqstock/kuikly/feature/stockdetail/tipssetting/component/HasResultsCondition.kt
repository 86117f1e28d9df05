/*
 * Reports whether the list for the current mode has any rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

/**
 * 列表区域 v-if 的“是否有数据”条件闭包
 */
internal class HasResultsCondition(
    private val stockView: SearchStockView
) : () -> Boolean {
    override fun invoke(): Boolean {
        // For example, search mode with searchResultList empty returns false, even if
        // selfStockList has items.
        return (!stockView.isSearchMode && stockView.selfStockList.isNotEmpty()) ||
            (stockView.isSearchMode && stockView.searchResultList.isNotEmpty())
    }
}
