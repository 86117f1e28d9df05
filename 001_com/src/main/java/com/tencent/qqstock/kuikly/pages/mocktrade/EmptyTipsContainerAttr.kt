/*
 * Gives the placeholder container a top margin of 30, passed through home.scaleForDensity so the
 * gap follows screen density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EmptyTipsContainerAttr(private val home: MockTradeHome): Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(home.scaleForDensity(30.0f))
    }

}
