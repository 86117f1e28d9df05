/*
 * Styles the action button as a box 65 wide and 28 high, scaled for density, with its content
 * centred on both axes and a fill from the page theme's primary colour.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

class VideoPageViewButtonAttr(private val pageView: VideoPageView) : ((DivAttr) -> Unit) {
    override fun invoke(it: DivAttr) {
        it.height(pageView.scaleIntForDensity(28))
        it.width(pageView.scaleIntForDensity(65))
        it.allCenter()
        it.backgroundColor(pageView.theme.primary)
    }
}
