/*
 * Applies ImageAttrBlock to an image and passes on the page view so the attributes can read from
 * it.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.ImageView

internal class ImageViewBlock(
    private val view: NormalPageView,
) : (ImageView) -> Unit {

    override fun invoke(image: ImageView) {
        image.attr(
            ImageAttrBlock(view)
        )
    }
}
