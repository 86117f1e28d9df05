/*
 * Styles the video icon image: a scaled 15.1 by 17.85 box with a scaled 4-unit left margin, drawn
 * at zIndex 1.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class VideoIconAttr(
    private val view: NewsListPlayerView
)  : ((ImageAttr) -> Unit) {
    override fun invoke(attr: ImageAttr) {
        // The icon is loaded from a fixed remote image address.
        attr.src("https://cdn.example/resources/shy/news/yaowen/white/video-big.png")
        attr.size(view.scaleLimitedGear5(15.1f), view.scaleLimitedGear5(17.85f))
        attr.marginLeft(view.scaleLimitedGear5(4.0f))
        attr.zIndex(1)
    }
}
