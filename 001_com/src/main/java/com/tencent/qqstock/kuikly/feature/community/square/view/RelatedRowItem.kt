/*
 * Lays out one row of two related quote cards with a spacer between them. The left card reads the
 * list at index minus one, and the right card shows the given stock.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * A row of two related quote cards separated by a spacer.
 */
internal fun SubjectComposeView.relatedRowItem(
    relateStock: ObservableList<StockItem>,
    index: Int,
    value: StockItem
): DivView.() -> Unit {
    return {
        attr(relatedRowStyle)
        SquareRelatedHq(relatedHqViewConfig(relateStock, index))
        View(relatedSpacerView())
        SquareRelatedHq(relatedHqValueViewConfig(value))
    }
}
