/*
 * Styles the banner's bottom divider as a strip that stretches across its parent, 6 units tall
 * after density scaling, in the theme's background color.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AdDividerAttr(private val ctx: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            height(ctx.scaleForDensity(6f))
            alignSelfStretch()
            backgroundColor(ctx.theme.background)
        }
    }
}
