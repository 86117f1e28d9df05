/*
 * Applies NetworkErrorImageAttr to the error image, which supplies its size, margin and theme
 * asset.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ImageView

class NetworkErrorImage(private val pageView: YaoWenPageView) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(NetworkErrorImageAttr(pageView))
    }
}
