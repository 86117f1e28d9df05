/*
 * Image builder for the arrow icon that only applies ArrowImageAttr bound to the same item view.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class ArrowImageView(private val view: NewsItemView) : Function1<com.tencent.kuikly.core.views.ImageView, Unit> {
    override fun invoke(image: com.tencent.kuikly.core.views.ImageView) {
        image.attr(ArrowImageAttr(view))
    }
}
