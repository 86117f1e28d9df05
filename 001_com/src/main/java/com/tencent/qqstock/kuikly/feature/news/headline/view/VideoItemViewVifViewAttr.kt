/*
 * Sizes a block to the full page view width and 6 high, filled with the theme background colour.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivAttr

internal class VideoItemViewVifViewAttr(private val view: VideoItemView) : (DivAttr) -> Unit {
    override operator fun invoke(divAttr: DivAttr) {
        divAttr.width(view.pagerData.pageViewWidth)
        divAttr.height(6f)
        // Top margin is 12 for course items and 16 for all others.
        divAttr.marginTop(if (view.isCourse()) {
            12f
        } else {
            16f
        })
        divAttr.backgroundColor(view.theme.background)
    }
}
