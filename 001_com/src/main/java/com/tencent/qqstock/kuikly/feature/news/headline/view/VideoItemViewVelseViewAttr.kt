/*
 * Styles a 0.6-high line in the theme's lightDivider colour, inset 16 on both sides.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivAttr

internal class VideoItemViewVelseViewAttr(private val view: VideoItemView) : (DivAttr) -> Unit {
    override operator fun invoke(divAttr: DivAttr) {
        divAttr.height(0.6f)
        divAttr.backgroundColor(view.theme.lightDivider)
        // Course items get a 12 top margin, all others 18.
        divAttr.marginTop(if (view.isCourse()) {
            12f
        } else {
            18f
        })
        divAttr.marginLeft(16f)
        divAttr.marginRight(16f)
    }
}
