/*
 * Configures an ImageView as a small animated icon inside a NewsItemView, taking the image and the
 * sizes from that view's theme and density scaling.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 按主题选择的动图图标。 */
internal class GifIconBlock(private val ctx: NewsItemView) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr {
            src(
                ctx.theme.value(
                    "https://cdn.example/design/bcf6a30db952db777db7f76fffd03088.gif",
                    "https://cdn.example/design/78b11e77efd13309815b36c9838ae348.gif",
                )
            )
            // Width 14 and height 13 are unscaled values, and both pass through the view's
            // scaleForDensity.
            width(ctx.scaleForDensity(14f))
            height(ctx.scaleForDensity(13f))
            marginRight(ctx.scaleForDensity(5f))
        }
    }
}
