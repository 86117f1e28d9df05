/*
 * Sizes the load-more footer and sets how far ahead of it loading is triggered.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 距离多远刷新
 */
internal class NormalPageViewBody111412(
    private val page: NormalPageView
) : Function1<FooterRefreshAttr, Unit> {
    override operator fun invoke(attr: FooterRefreshAttr) {
        // Both lengths pass through scaleForDensity, so the 100 preload distance and the 60 height
        // scale with screen density rather than being raw units.
        attr.preloadDistance(page.scaleForDensity(100f))
        attr.allCenter()
        attr.height(page.scaleForDensity(60f))
    }
}
