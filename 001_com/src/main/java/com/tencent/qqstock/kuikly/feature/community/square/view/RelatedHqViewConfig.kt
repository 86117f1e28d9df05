/*
 * Applies the index-based card attributes to a related quote view; the index keeps its one-based
 * meaning.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal fun SubjectComposeView.relatedHqViewConfig(
    relateStock: ObservableList<StockItem>,
    index: Int
): SquareRelatedHqView.() -> Unit {
    return {
        attr(
            relatedHqAttrConfig(relateStock, index)
        )
    }
}
