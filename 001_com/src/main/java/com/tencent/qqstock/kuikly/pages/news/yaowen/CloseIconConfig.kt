/*
 * Image builder for the close icon; its only step applies CloseIconAttr for the given NewsItemView
 * to the image's attributes.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class CloseIconConfig(private val view: NewsItemView) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(
            CloseIconAttr(view)
        )
    }
}
