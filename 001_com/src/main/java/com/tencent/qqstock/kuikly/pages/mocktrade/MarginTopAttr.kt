/*
 * Applies one top margin to the empty-tips Div; the value comes from passing 30 through
 * home.scaleForDensity, not from a raw 30.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 无持仓 Div 的 marginTop
 */
internal class MarginTopAttr(private val home: MockTradeHome) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(home.scaleForDensity(30f))
    }
}
