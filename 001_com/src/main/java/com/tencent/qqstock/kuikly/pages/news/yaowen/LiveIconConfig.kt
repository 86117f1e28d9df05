/*
 * Image builder for the live badge icon; its only step applies LiveIconAttr for the given
 * NewsItemView to the image attributes.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class LiveIconConfig(private val view: NewsItemView) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(
            LiveIconAttr(view)
        )
    }
}
