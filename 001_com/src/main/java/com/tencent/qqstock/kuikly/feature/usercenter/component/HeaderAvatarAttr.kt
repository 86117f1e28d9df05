/*
 * Styles the avatar container with a density-scaled left margin and a square size from
 * scaleLimitedGear5, matching the 24-unit image placed inside it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HeaderAvatarAttr(private val view: UserLoginHeaderView) : (DivAttr) -> Unit {
    override fun invoke(self: DivAttr) {
        self.marginLeft(view.scaleForDensity(12.0f))
        self.size(view.scaleLimitedGear5(24f), view.scaleLimitedGear5(24f))
    }
}
