/*
 * Gives the pull-to-refresh header a height of 50 density-scaled units and centres its content on
 * both axes.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HangYeRefreshAttrConfig(private val ctx: HangYePageView) :
    (RefreshAttr) -> Unit {

    override operator fun invoke(attr: RefreshAttr) {
        with(ctx) {
            attr.height(scaleForDensity(50F))
            attr.allCenter()
        }
    }
}
