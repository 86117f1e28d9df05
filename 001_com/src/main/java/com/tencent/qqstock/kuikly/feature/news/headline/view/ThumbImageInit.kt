/*
 * Applies ThumbImageAttrInit to the image, so the thumbnail's size, margins, source and corners
 * are all set there.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.ImageView

/**
 * 缩略图组件的初始化。
 */
internal class ThumbImageInit(
    private val newsView: NewsItemView,
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(ThumbImageAttrInit(newsView))
    }
}
