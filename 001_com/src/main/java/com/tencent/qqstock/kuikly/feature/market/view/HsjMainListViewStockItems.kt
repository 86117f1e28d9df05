package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

/**
 * 股票列表数据源
 * */
internal fun HsjMainListView.HsjMainListViewStockItems(): () -> ObservableList<StockItem> = {
    stockItemList
}
