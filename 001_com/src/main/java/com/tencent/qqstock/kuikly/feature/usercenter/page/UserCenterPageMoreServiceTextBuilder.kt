/*
 * Styles the more-service heading with a fixed label, medium weight, the theme's heavyGray color
 * and gear-5 scaled spacing.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class UserCenterPageMoreServiceTextBuilder(
    private val page: UserCenterPage
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            text("更多服务")
            lineHeight(page.scaleLimitedGear5(20f))
            // Font size uses scaleWithGear5, while line height and margins use scaleLimitedGear5,
            // so text and spacing can scale differently.
            fontSize(page.scaleWithGear5(14f))
            marginLeft(page.scaleLimitedGear5(12f))
            marginTop(page.scaleLimitedGear5(24f))
            marginBottom(page.scaleLimitedGear5(10f))
            fontWeightMedium()
            color(page.theme.heavyGray)
        }
    }
}
