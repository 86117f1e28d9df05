/*
 * Styles the close icon: an image from ImageUri.b, an 11-by-11 size scaled for density, a small
 * left margin, and centering on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

// 4. 关闭按钮图标样式
internal class VideoPageViewIconImageAttr(private val view: VideoPageView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.apply {
            src(ImageUri.b("icon-close.png"))
            // Width and height both use the scaled 11, so the icon stays square at any density.
            width(view.scaleIntForDensity(11))
            height(view.scaleIntForDensity(11))
            // The margin uses the Float scaleForDensity, while the width and height use the Int
            // version.
            marginLeft(view.scaleForDensity(4f))
            alignSelfCenter()
        }
    }
}
