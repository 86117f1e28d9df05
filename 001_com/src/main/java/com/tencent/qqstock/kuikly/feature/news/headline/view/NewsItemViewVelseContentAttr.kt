/*
 * Styles the else-branch div as a thin divider line in the theme's lightDivider color, inset by 16
 * on the left and right.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class NewsItemViewVelseContentAttr(
    private val ctx: NewsItemView,
) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        // The height is 0.6 passed through scaleForDensity on the view.
        p1.height(ctx.scaleForDensity(0.6f))
        p1.backgroundColor(ctx.theme.lightDivider)
        p1.marginLeft(16.0f)
        p1.marginRight(16.0f)
    }
}
