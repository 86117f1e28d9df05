/*
 * Sets up the close icon image only through VideoPageViewIconImageAttr; it registers no events of
 * its own.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.ImageView

// 3. 关闭按钮图标组件
internal class VideoPageViewIconImage(private val view: VideoPageView) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(VideoPageViewIconImageAttr(view))
    }
}
