package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * Track along the bottom edge, 2 high, stretched from left 0 to right 0.
 */
class ProgressTrackAttr(
    private val view: NewsListPlayerView
)  : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentFlexStart()
        // Stretch lets a child fill the track's height.
        attr.alignItemsStretch()
        attr.height(2.0f.scaleLimitedGear5(view))
        attr.borderRadius(1.0f.scaleLimitedGear5(view))
        // Absolute position keeps the track out of the flex flow, over the video's bottom edge.
        attr.positionType(FlexPositionType.ABSOLUTE)
        attr.bottom(0.0f.scaleLimitedGear5(view))
        attr.left(0.0f.scaleLimitedGear5(view))
        attr.right(0.0f.scaleLimitedGear5(view))
    }
}
