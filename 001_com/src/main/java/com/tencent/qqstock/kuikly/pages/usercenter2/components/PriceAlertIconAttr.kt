/*
 * Styles the price-alert icon as a 25-by-25 square, scaled for screen density, showing the theme's
 * pricealert.png skin asset.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PriceAlertIconAttr(
    private val commonFunction: UserCenterCommonFunction,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        with(attr) {
            // With flex 0 the icon keeps its set size instead of growing or shrinking with its
            // container.
            flex(0f)
            width(commonFunction.scaleForDensity(25f))
            height(commonFunction.scaleForDensity(25f))
            src(commonFunction.theme.pageSkinImageAsset("pricealert.png"))
        }
    }
}
