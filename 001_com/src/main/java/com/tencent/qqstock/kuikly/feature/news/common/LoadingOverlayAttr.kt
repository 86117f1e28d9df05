/*
 * Sizes the loading overlay as a 100 by 45 scaled box and places it absolutely at the center of a
 * 16:9 area whose height is videoLayoutHeight.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class LoadingOverlayAttr(
    private val view: NewsListPlayerView
)  : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.size(view.scaleLimitedGear5(100.0f), view.scaleLimitedGear5(45.0f))

        attr.positionType(FlexPositionType.ABSOLUTE)
        // width of a 16:9 video at the layout height, used to center the overlay
        val videoLayoutWidth = (view.videoLayoutHeight / (9 / 16f))
        // Half the video width minus half the box width, for example 160 minus
        // scaleLimitedGear5(50).
        attr.left(videoLayoutWidth / 2f - view.scaleLimitedGear5(50.0f))
        // The vertical center works the same way, using half of the 45 box height.
        attr.top(view.videoLayoutHeight / 2f - view.scaleLimitedGear5(22.5f))
        attr.zIndex(3)
    }
}
