/*
 * Builds attributes for a related quote card that takes its stock from a list by a one-based index
 * and sets its width.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import kotlin.math.min

/**
 * Related quote card: half of the remaining row width, capped at the limited width.
 */
internal fun SubjectComposeView.relatedHqAttrConfig(
    relateStock: ObservableList<StockItem>,
    index: Int
): SquareRelatedHqViewAttr.() -> Unit {
    return {
        // Throws if the parent view's square subject item is null.
        squareSubjectItem = this@relatedHqAttrConfig.attr.squareSubjectItem!!
        // The index is one-based, so it must run from 1 to the list size.
        stock = relateStock[index - 1]
        val maxParentWidth = scaleLimitedGear1(210f)
        // Example, if scaling left values unchanged on a 375-wide page: (375 - 32 - 14 - 12) / 2 =
        // 158.5, then the smaller of this and the cap is used.
        val parentWidth =
            (pagerData.pageViewWidth -
                    scaleForDensity(16f) * 2 -
                    scaleForDensity(14f) -
                    scaleForDensity(12f)) / 2
        width(min(maxParentWidth, parentWidth))
    }
}
