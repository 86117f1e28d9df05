/*
 * Sets up a fixed-size square icon with a right margin and loads its image from a remote URL.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class ImageAttrInit(
    private val page: VideoPageView
) : (ImageAttr) -> Unit {
    override fun invoke(it: ImageAttr) {
        // Equal scaled width and height keep the icon square.
        it.width(page.scaleIntForDensity(20))
        it.height(page.scaleIntForDensity(20))
        it.marginRight(page.scaleIntForDensity(4))
        it.src("https://images.example/resource/images/66005d6da694ff953b1e2e6f084f5d4a.png")
    }
}
