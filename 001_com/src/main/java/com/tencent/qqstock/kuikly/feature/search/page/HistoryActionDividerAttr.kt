/*
 * Draws a thin vertical divider: width 0.5 unscaled, height 16 scaled by scaleForDensity, centred
 * on the cross axis and filled with the theme's lightDivider2.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HistoryActionDividerAttr(private val page: CSearchPage) : Function1<DivAttr, Unit> by ({
    it.width(0.5f)
    it.alignSelfCenter()
    it.height(page.scaleForDensity(16f))
    it.backgroundColor(page.theme.lightDivider2)
})
