package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * Attributes of the horizontal sub column list.
 */
internal fun HangYePageView.hangYeSubColumnListAttr(): (ListAttr.() -> Unit) {
    return {
        // ROW direction lays items out horizontally; the 48-unit height stays fixed whatever the
        // item count.
        flexDirection(FlexDirection.ROW)
        showScrollerIndicator(false)
        height(scaleDensity(48f))
        paddingLeft(scaleDensity(15f))
        paddingRight(scaleDensity(15f))
        marginTop(scaleDensity(8f))
        marginBottom(scaleDensity(8f))
        showScrollerIndicator(false)
    }
}
