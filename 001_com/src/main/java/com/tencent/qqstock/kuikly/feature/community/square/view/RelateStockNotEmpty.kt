/*
 * True when the related stock list has any item, false when it is empty.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal fun relateStockNotEmpty(relateStock: ObservableList<StockItem>): Boolean {
    return !relateStock.isEmpty()
}
