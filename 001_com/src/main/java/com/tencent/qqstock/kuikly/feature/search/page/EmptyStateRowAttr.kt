/*
 * Lays out a horizontal row whose children are centered on both axes, 12 density-scaled units
 * below the preceding element.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class EmptyStateRowAttr(val page: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.justifyContentCenter()
        it.marginTop(page.scaleForDensity(12f))
    }
}
