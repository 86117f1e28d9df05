/*
 * Styles the progress track: a 2-unit high absolute bar pinned to the parent's bottom edge, with
 * left and right set to zero so that it spans the parent's width. Its children pack at the start
 * of the main axis and stretch across the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class ProgressTrackAttr(
    private val view: NewsListPlayerView
)  : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentFlexStart()
        attr.alignItemsStretch()
        attr.height(view.scaleLimitedGear5(2.0f))
        attr.borderRadius(view.scaleLimitedGear5(1.0f))
        attr.positionType(FlexPositionType.ABSOLUTE)
        attr.bottom(view.scaleLimitedGear5(0.0f))
        attr.left(view.scaleLimitedGear5(0.0f))
        attr.right(view.scaleLimitedGear5(0.0f))
    }
}
