/*
 * Configures a list to fill free flex space, hide its scroll indicator and use the theme's
 * content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.ListAttr

class VideoPageViewListAttr(private val view: VideoPageView) : (ListAttr) -> Unit {
    override fun invoke(attr: ListAttr) {
        attr.showScrollerIndicator(false)
        attr.flex(1f)
        attr.backgroundColor(view.theme.contentLayer)
    }
}
