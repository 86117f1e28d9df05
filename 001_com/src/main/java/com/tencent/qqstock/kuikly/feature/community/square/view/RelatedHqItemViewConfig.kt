/*
 * Wraps the direct-stock card attributes into a config for a related quote view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal fun SubjectComposeView.relatedHqItemViewConfig(
    value: StockItem
): SquareRelatedHqView.() -> Unit {
    return {
        attr(
            relatedHqItemAttrConfig(value)
        )
    }
}
