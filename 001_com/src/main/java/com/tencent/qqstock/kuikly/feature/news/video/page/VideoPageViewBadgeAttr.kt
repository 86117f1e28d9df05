/*
 * Styles the badge container as a rounded box that is 260 by 40 base units, scaled for density,
 * with 8 units of left padding and its children centred on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

class VideoPageViewBadgeAttr(private val pageView: VideoPageView) : ((DivAttr) -> Unit) {
    override fun invoke(it: DivAttr) {
        it.paddingLeft(pageView.scaleIntForDensity(8))
        it.width(pageView.scaleIntForDensity(260))
        it.height(pageView.scaleIntForDensity(40))
        it.alignItemsCenter()
        it.borderRadius(pageView.scaleIntForDensity(4))
        // The fill is grey-blue, RGB 78, 85, 102 at alpha 0.8, and it does not scale with density.
        it.backgroundColor(Color(78,85,102,0.8f))
    }
}
