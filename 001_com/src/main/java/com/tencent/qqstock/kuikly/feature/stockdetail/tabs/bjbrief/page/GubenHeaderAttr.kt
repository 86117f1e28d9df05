/*
 * Arranges children in a row, aligned to the top and pushed to opposite ends by space-between.
 * Padding is 20 density-scaled units on the left, right and top and 10 below.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class GubenHeaderAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            alignItemsFlexStart()
            justifyContentSpaceBetween()
            paddingLeft(page.scaleForDensity(20f))
            paddingRight(page.scaleForDensity(20f))
            paddingTop(page.scaleForDensity(20f))
            paddingBottom(page.scaleForDensity(10f))
        }
    }
}
