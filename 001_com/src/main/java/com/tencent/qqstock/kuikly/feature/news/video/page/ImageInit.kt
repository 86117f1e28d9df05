/*
 * Gives an image view the icon attributes defined by ImageAttrInit.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.ImageView

internal class ImageInit(
    private val page: VideoPageView
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(ImageAttrInit(page))
    }
}
