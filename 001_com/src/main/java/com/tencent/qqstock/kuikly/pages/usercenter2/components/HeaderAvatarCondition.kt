/*
 * Adds the conditional avatar image, a 55 by 55 density-scaled square drawn as a circle, with the
 * picture taken from the user's headUrl.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class HeaderAvatarCondition(private val header: UserCenterLoginHeader) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.addImage {
            attr {
                width(header.scaleForDensity(55f))
                height(header.scaleForDensity(55f))
                // A radius of 27.5 is half of the 55 side, so the corners meet and the square
                // renders as a full circle.
                borderRadius(header.scaleForDensity(27.5f))
                // If userinfo has no headUrl key, optString gives an empty source.
                src(header.attr.userinfo.optString("headUrl", ""))
            }
        }
    }
}
