/*
 * Styles a div to fill free flex space with the page theme's content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivAttr

class VideoPageViewContentAttr(private val view: VideoPageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.backgroundColor(view.theme.contentLayer)
    }
}
