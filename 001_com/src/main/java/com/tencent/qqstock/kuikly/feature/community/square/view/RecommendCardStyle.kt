/*
 * Applies the recommendation card's box style as a function over a div's attributes. The card gets
 * 15 units of padding on every side, a corner radius of 4 and a thin solid border, all scaled for
 * density.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RecommendCardStyle(private val view: RecommendFriendsView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.padding(view.scaleForDensity(15f))
        attr.borderRadius(view.scaleForDensity(4f))
        // The border width is scaled like the other sizes, and its color comes from the view's
        // theme divider.
        attr.border(
            Border(
                view.scaleForDensity(0.7f),
                BorderStyle.SOLID,
                view.theme.lightDivider
            )
        )
    }

}
