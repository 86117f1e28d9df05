/*
 * Styles the progress bar fill: a 2-unit high primary-colored strip whose width follows the
 * player's progress across a 16:9 video width.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class ProgressFillAttr(
    private val view: NewsListPlayerView
)  : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(view.theme.primary)
        attr.height(view.scaleLimitedGear5(2.0f))
        attr.borderRadius(view.scaleLimitedGear5(1.0f))
        val tmpVideoHeight = view.videoLayoutHeight
        // width of a 16:9 video at the layout height
        val videoLayoutWidth = (tmpVideoHeight / (9 / 16f))
        // The width is video width times progress: a height of 180 gives a width of 320, so a
        // progress of 0.25 gives 80.
        attr.width(videoLayoutWidth * view.progress)
    }
}
