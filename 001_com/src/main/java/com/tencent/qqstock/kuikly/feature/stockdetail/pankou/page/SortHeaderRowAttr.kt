/*
 * Lays out the header's title row as a stretched row with centered children. It sits 20 below the
 * content above and 16 above the content below, both through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SortHeaderRowAttr(
    private val page: FenJiaDaDanPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginBottom(page.scaleForDensity(16f))
        attr.marginTop(page.scaleForDensity(20f))
    }
}
