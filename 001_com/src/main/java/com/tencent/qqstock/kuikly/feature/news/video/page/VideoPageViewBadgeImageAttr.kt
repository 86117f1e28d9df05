/*
 * Sizes the badge icon as a 20 by 20 square scaled for density, with a 4-unit right margin before
 * the next sibling, and passes a fixed resource string to a.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

class VideoPageViewBadgeImageAttr(private val pageView: VideoPageView) : ((ImageAttr) -> Unit) {
    override fun invoke(it: ImageAttr) {
        it.width(pageView.scaleIntForDensity(20))
        it.height(pageView.scaleIntForDensity(20))
        it.marginRight(pageView.scaleIntForDensity(4))
        it.a("https://cdn.example/resource/images/66005d6da694ff953b1e2e6f084f5d4a.png")
    }
}
