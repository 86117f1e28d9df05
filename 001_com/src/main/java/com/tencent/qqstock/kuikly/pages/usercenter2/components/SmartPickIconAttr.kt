/*
 * Styles the smart-pick icon as a density-scaled 25-by-25 square that shows the theme's xuangu.png
 * skin asset.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SmartPickIconAttr(
    private val commonFunction: UserCenterCommonFunction,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        with(attr) {
            // Flex 0 holds the icon at its set size, so it neither grows nor shrinks.
            flex(0f)
            width(commonFunction.scaleForDensity(25f))
            height(commonFunction.scaleForDensity(25f))
            src(commonFunction.theme.pageSkinImageAsset("xuangu.png"))
        }
    }
}
