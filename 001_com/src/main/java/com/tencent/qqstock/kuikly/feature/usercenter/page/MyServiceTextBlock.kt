/*
 * Styles the "我的服务" section heading as medium-weight heavy-gray text. Line height and vertical
 * margins go through scaleLimitedGear5, the font size through scaleWithGear5 and the left margin
 * through scaleForDensity, so each dimension follows its own scaling rule.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class MyServiceTextBlock(private val page: UserCenterPage) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr {
            text("我的服务")
            lineHeight(page.scaleLimitedGear5(20f))
            fontSize(page.scaleWithGear5(14f))
            marginLeft(page.scaleForDensity(12f))
            marginTop(page.scaleLimitedGear5(24f))
            marginBottom(page.scaleLimitedGear5(10f))
            fontWeightMedium()
            color(page.theme.heavyGray)
        }
    }
}
