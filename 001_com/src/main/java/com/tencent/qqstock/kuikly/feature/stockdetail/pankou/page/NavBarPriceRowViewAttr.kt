/*
 * Lays out the navigation bar's price row: children side by side, vertically centred, with a
 * density-scaled gap of 2 on top.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class NavBarPriceRowViewAttr(private val page: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.apply {
            flexDirectionRow()
            alignItemsCenter()
            marginTop(page.scaleForDensity(2.0f))
        }
    }
}
