/*
 * Card attributes for a related quote view that is given its stock directly and shares the
 * parent's square subject item, which must not be null.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import kotlin.math.min

internal fun SubjectComposeView.relatedHqValueAttrConfig(
    value: StockItem
): SquareRelatedHqViewAttr.() -> Unit {
    return {
        squareSubjectItem = this@relatedHqValueAttrConfig.attr.squareSubjectItem!!
        stock = value
        val maxParentWidth = scaleLimitedGear1(210f)
        val parentWidth =
            (pagerData.pageViewWidth -
                    scaleForDensity(16f) * 2 -
                    scaleForDensity(14f) -
                    scaleForDensity(12f)) / 2
        // Width is the smaller of the capped size and half the free row space.
        width(min(maxParentWidth, parentWidth))
    }
}
