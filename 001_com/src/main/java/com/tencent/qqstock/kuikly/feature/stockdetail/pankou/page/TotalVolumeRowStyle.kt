/*
 * Lays the total-volume row out horizontally and centers items on the cross axis. It spreads
 * children with space between them and adds a density-scaled top margin of 12.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class TotalVolumeRowStyle(private val page: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
        attr.marginTop(page.scaleForDensity(12f))
    }
}
