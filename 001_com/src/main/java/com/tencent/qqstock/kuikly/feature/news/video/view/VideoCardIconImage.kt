/*
 * Styles the card's media avatar as a 30-by-30 image whose source comes from the video data.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class VideoCardIconImage(
    private val view: VideoCardView,
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        with(image) {
            attr {
                size(view.scaleLimitedGear5(30f), view.scaleLimitedGear5(30f))
                // A null media_icon_url falls back to a fixed image URL.
                src(
                    view.attr.video.media_icon_url ?: "https://cdn.example/design/default-media-icon.png"
                )
                // A radius of 15 is half the 30 side, so the icon renders as a circle.
                borderRadius(view.scaleLimitedGear5(15f))
            }
        }
    }
}
