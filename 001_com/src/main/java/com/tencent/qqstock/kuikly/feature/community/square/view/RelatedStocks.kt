/*
 * Holds a reactive list of RelatedStockInfo entries, which is empty until callers add to it.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.feature.community.model.RelatedStockInfo

 class RelatedStocks {
    var _relatedStocks by observableList<RelatedStockInfo>()
}
