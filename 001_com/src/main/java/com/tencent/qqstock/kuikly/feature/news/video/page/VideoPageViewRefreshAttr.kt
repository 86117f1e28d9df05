/*
 * Sets the pull-to-refresh header to 50 density-scaled units tall and centres its content on both
 * axes.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class VideoPageViewRefreshAttr(private val view: VideoPageView) : (RefreshAttr) -> Unit {
    override fun invoke(attr: RefreshAttr) {
        attr.height(view.scaleForDensity(50f))
        attr.allCenter()
    }
}
