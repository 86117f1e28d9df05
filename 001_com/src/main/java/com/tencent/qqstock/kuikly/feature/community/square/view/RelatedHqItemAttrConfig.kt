/*
 * Builds the same card attributes as the indexed version, but the stock is passed in directly. The
 * parent's square subject item must still be non-null.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import kotlin.math.min

internal fun SubjectComposeView.relatedHqItemAttrConfig(
    value: StockItem
): SquareRelatedHqViewAttr.() -> Unit {
    return {
        squareSubjectItem = this@relatedHqItemAttrConfig.attr.squareSubjectItem!!
        stock = value
        val maxParentWidth = scaleLimitedGear1(210f)
        val parentWidth =
            (pagerData.pageViewWidth -
                    scaleForDensity(16f) * 2 -
                    scaleForDensity(14f) -
                    scaleForDensity(12f)) / 2
        // Narrow pages get half the free width, while wide pages stop at the cap.
        width(min(maxParentWidth, parentWidth))
    }
}
