/*
 * Lays out a div as a horizontal row with equal left and right padding of 15 units, each scaled by
 * page.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SummaryColumnAttr(private val page: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.paddingLeft(page.scaleForDensity(15f))
        attr.paddingRight(page.scaleForDensity(15f))
    }
}
