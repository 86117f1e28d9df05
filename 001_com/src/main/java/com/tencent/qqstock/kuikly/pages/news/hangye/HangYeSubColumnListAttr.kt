/*
 * Lays the sub column list out as one horizontal row of fixed height, with side padding and
 * vertical margins and no scroll indicator.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

/**
 * Attributes of the horizontal sub column list.
 */
internal fun HangYePageView.hangYeSubColumnListAttr(): (ListAttr.() -> Unit) {
    return {
        // A row direction makes the items line up and scroll sideways.
        flexDirection(FlexDirection.ROW)
        showScrollerIndicator(false)
        // With margins of 8 above and below, the list takes 48 + 16 = 64 units of height before
        // scaling.
        height(scaleForDensity(48f))
        paddingLeft(scaleForDensity(15f))
        paddingRight(scaleForDensity(15f))
        marginTop(scaleForDensity(8f))
        marginBottom(scaleForDensity(8f))
        showScrollerIndicator(false)
    }
}
