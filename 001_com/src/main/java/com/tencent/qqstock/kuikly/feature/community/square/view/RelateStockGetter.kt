/*
 * Hands back the given observable stock list unchanged, as the same reference.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal fun relatedStockGetter(relateStock: ObservableList<StockItem>): ObservableList<StockItem> {
    return relateStock
}
