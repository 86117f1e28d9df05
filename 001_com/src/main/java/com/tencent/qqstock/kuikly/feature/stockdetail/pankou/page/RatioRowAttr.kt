/*
 * Lays out a row in the ratio section: horizontal, children centred vertically, with a
 * density-scaled top margin of 8.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RatioRowAttr(private val ctx: FenJiaDaDanPage) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginTop(ctx.scaleForDensity(8f))
    }
}
