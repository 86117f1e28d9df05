/*
 * Applies VideoItemViewVifViewAttr to a div and adds no children, leaving a plain spacer block.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivView

internal class VideoItemViewVifView(private val view: VideoItemView) : (DivView) -> Unit {
    override operator fun invoke(divView: DivView) {
        divView.attr(VideoItemViewVifViewAttr(view))
    }
}
