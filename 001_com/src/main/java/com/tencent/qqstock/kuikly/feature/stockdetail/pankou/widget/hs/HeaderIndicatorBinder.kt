/*
 * Attaches HeaderIndicatorAttr to a div view and builds a new attribute object on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

/**
 * 买/卖标识竖条，颜色随 isBuy 区分。
 */
private class HeaderIndicatorBinder(private val ctx: Lv2DelegateQueueCardView) : (DivView) -> Unit {
    override fun invoke(p1: DivView) = p1.attr(HeaderIndicatorAttr(ctx))
}
