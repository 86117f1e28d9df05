/*
 * Styles the follow button box from the header view's state: gear-limited 46 by 20 size, 2-unit
 * corner radius, centered content and a thin solid border.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

class FollowButtonAttr(private val composeView: SubjectHeaderComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(composeView.scaleLimitedGear3(46f))
        attr.height(composeView.scaleLimitedGear3(20f))
        attr.borderRadius(2f)
        attr.allCenter()
        // The border color is read from attr.isFollow on each invoke: lightGray2 when followed,
        // primary otherwise. Width uses scaleForDensity while the box size uses scaleLimitedGear3.
        attr.border(
            Border(
                composeView.scaleForDensity(0.7f),
                BorderStyle.SOLID,
                if (composeView.attr.isFollow) composeView.theme.lightGray2 else composeView.theme.primary
            )
        )
    }
}
