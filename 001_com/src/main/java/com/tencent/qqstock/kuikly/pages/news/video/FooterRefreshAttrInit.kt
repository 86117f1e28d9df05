/*
 * Sets up the load-more footer with a preload distance, centered content and a fixed height, both
 * sizes scaled by screen density.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class FooterRefreshAttrInit(
    private val page: VideoPageView
): Function1<FooterRefreshAttr, Unit> {
    override fun invoke(param: FooterRefreshAttr) {
        // The 600 and 60 values are scaled by the page's screen density before they are applied.
        param.preloadDistance(page.scaleForDensity(600.0f))
        param.allCenter()
        param.height(page.scaleForDensity(60.0f))
    }
}
