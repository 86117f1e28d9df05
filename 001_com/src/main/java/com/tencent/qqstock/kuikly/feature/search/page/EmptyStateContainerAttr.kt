/*
 * Lays out the empty-state container with 64 density-scaled units of padding above and below, and
 * centers its children on both axes.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class EmptyStateContainerAttr(val page: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.paddingTop(page.scaleForDensity(64f))
        it.paddingBottom(page.scaleForDensity(64f))
        it.justifyContentCenter()
        it.alignItemsCenter()
    }
}
