/*
 * Applies VideoItemViewVelseViewAttr to a div and adds no children, so it renders as a line.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivView

internal class VideoItemViewVelseView(private val view: VideoItemView) : (DivView) -> Unit {
    override operator fun invoke(divView: DivView) {
        divView.attr(VideoItemViewVelseViewAttr(view))
    }
}
