/*
 * Holds a list of RelatedStockInfo as an ObservableList in a single delegated property.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.feature.community.model.RelatedStockInfo

class RelatedStocks {
    var _relatedStocks : ObservableList<RelatedStockInfo> by a()
}
