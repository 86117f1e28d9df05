/*
 * Styles the media icon of a video card as a fixed-size image with rounded corners, all dimensions
 * scaled through the card view.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class CoverImageBlock(
    private val view: VideoCardView,
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr {
            size(
                view.scaleLimitedGear5(30f),
                view.scaleLimitedGear5(30f)
            )
            // A null media_icon_url falls back to a fixed default image, so the image always has a
            // source.
            src(view.attr.video.media_icon_url ?: "https://static.example/design/af5b9e9ab658773bf4db55ae6d10f773.png")
            // The radius of 15 is half the 30-unit side, passed through the same scaling as the
            // size.
            borderRadius(view.scaleLimitedGear5(15f))
        }
    }
}
