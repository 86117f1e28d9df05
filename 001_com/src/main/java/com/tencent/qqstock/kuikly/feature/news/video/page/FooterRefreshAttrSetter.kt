/*
 * Sets up the footer refresh view with centered content and sizes scaled to the page's screen
 * density.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FooterRefreshAttrSetter(
    private val page: VideoPageView
) : (FooterRefreshAttr) -> Unit {
    override fun invoke(attr: FooterRefreshAttr) {
        with(attr) {
            // The preload distance and the height both go through scaleForDensity, so they keep
            // the same proportions on every screen.
            preloadDistance(page.scaleForDensity(600f))
            allCenter()
            height(page.scaleForDensity(60f))
        }
    }
}
