/*
 * Sizes the week rank wrapper: a height of 390 passed through home.scaleForDensity, with its
 * children stacked in a column.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WeekRankWrapperAttr(private val home: MockTradeHome): Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.height(home.scaleForDensity(390.0f))
        attr.flexDirectionColumn()
    }

}
