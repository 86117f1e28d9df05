/*
 * Lays out one row of cells horizontally, stretched across its parent, with a height of 50 scaled
 * by scaleLimitedGear5; three third-width cells fill it.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView

internal class HotStocksRowAttr(
    private val view: HotStocksView,
) : ((DivAttr) -> Unit) {

    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.height(view.scaleLimitedGear5(50f))
    }
}
