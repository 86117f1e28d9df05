/*
 * Styles a view as a horizontal strip 6 density-scaled units tall, stretched across its parent and
 * filled with the theme's background colour.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CSearchPageDivider(private val page: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr {
            height(page.scaleForDensity(6f))
            alignSelfStretch()
            backgroundColor(page.theme.background)
        }
    }
}
