/*
 * Pads the content column by 12 on each side and sets its minimum height to 80% of the page view
 * height, scaled for density. Example: a height of 800 gives 640 before scaling.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BrokerContentAttr(private val page: BrokerAccountPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            paddingLeft(page.scaleLimitedGear5(12f))
            paddingRight(page.scaleLimitedGear5(12f))
            minHeight(page.scaleForDensity(page.pagerData.pageViewHeight * 0.8f))
        }
    }
}
