/*
 * Places a placeholder image over the player area that shows only while the view is not playing.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BodyLambda112(private val view: NewsListPlayerView) : Function1<ImageView, Unit> {
     override fun invoke(imageView: ImageView) {
        imageView.attr {
            a(NewsListPlayerView.getAttr(view).placeHolderPicUrl)
            // Pinning all four edges to zero makes the image cover the whole player.
            absolutePositionAllZero()
            /* ===== 播放前显示占位图，播放后隐藏 start ===== */
            visibility(!view.isPlaying)
            /* ===== 播放前显示占位图，播放后隐藏 end ===== */
            borderRadius(view.scaleLimitedGear5(4f))
        }
        
    }
}
