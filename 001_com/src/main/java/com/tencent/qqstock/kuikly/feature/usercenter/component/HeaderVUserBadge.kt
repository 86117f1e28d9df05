/*
 * Adds a 14-unit badge, pinned to the avatar's bottom-right corner, inside the block that shows
 * when HeaderVipTypeCheck is true.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class HeaderVUserBadge(private val view: UserLoginHeaderView) : (ConditionView) -> Unit {
    override fun invoke(self: ConditionView) {

        // This receives the ConditionView itself and adds the image as its child.
        self.addImage {
            attr {
                src(ImageUri.b("usercenter_vuser.png"))
                positionAbsolute()
                size(view.scaleForDensity(14f), view.scaleForDensity(14f))
                right(0f)
                bottom(0f)
            }
        }
    }
}
