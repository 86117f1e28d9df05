/*
 * Styles the fund account row with a fixed title, no bottom divider, and 8-unit corners and top
 * margin, both passed through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemViewAttr

internal class FundAccountRowAttr(
    private val page: UserCenterPage,
) : (UserCenterRowItemViewAttr) -> Unit {
    override fun invoke(attr: UserCenterRowItemViewAttr) {
        with(attr) {
            title = "基金账户"
            showBottomDivider = false
            // This uses scaleLimitedGear5, not the scaleForDensity that the broker card uses.
            borderRadius(page.scaleLimitedGear5(8f))
            marginTop(page.scaleLimitedGear5(8f))
        }
    }
}
