/*
 * Places the privacy bar inside a ConditionView with absolute positioning. It sits 12 in from the
 * left and right edges and 60 up from the bottom, each value passed through
 * page.scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.userCenterPrivacyBar

/**
 * 隐私政策条
 */
internal class PrivacyBarVifBlock(
    private val page: UserCenterPage,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.userCenterPrivacyBar {
            attr {
                positionAbsolute()
                left(page.scaleLimitedGear5(12f))
                right(page.scaleLimitedGear5(12f))
                bottom(page.scaleLimitedGear5(60f))
            }
        }
    }
}
