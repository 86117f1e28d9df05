/*
 * Configures a 14-unit badge image over the avatar; UserLoginHeaderView shows it only when
 * HeaderCompanyTypeCheck returns true.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HeaderCompanyBadge(private val view: UserLoginHeaderView) : (ImageView) -> Unit {
    override fun invoke(self: ImageView) {
        self.attr {
            src(ImageUri.b("usercenter_vcompany.png"))
            // Absolute position with right 0 and bottom 0 pins it to the avatar's bottom-right
            // corner.
            positionAbsolute()
            size(view.scaleForDensity(14f), view.scaleForDensity(14f))
            right(0f)
            bottom(0f)
        }
    }
}
