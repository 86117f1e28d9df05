/*
 * Pads the broker card container by 12 density-scaled units on each side and lifts it by the same
 * amount.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerCardPaddingAttr(
    private val page: UserCenterPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            paddingLeft(page.scaleForDensity(12f))
            paddingRight(page.scaleForDensity(12f))
            // The negative margin overlaps the preceding element.
            marginTop(-page.scaleForDensity(12f))
        }
    }
}
