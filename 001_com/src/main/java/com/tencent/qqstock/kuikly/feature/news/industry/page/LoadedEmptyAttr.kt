/*
 * Applies centring on both axes and a density-scaled 200 top margin, identical to EmptyStateAttr;
 * editing one does not change the other.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoadedEmptyAttr(
    private val view: HangYePageView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.marginTop(view.scaleForDensity(200f))
    }
}
