/*
 * Applies the value-based card attributes to a related quote view as one config block.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal fun SubjectComposeView.relatedHqValueViewConfig(
    value: StockItem
): SquareRelatedHqView.() -> Unit {
    return {
        attr(
            relatedHqValueAttrConfig(value)
        )
    }
}
