/*
 * Sets a broker card's margins through the page's scaling helpers: 12 on the left scaled for
 * density, and 12 on top and 4 at the bottom with gear-limited scaling.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

// 券商card Margin
internal class BrokerCardMarginAttr(private val page: BrokerAccountPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            marginLeft(page.scaleIntForDensity(12))
            marginBottom(page.scaleIntLimitedGear5(4))
            marginTop(page.scaleIntLimitedGear5(12))
        }
    }
}
