/*
 * Applies HeaderPriceTextAttr to a text view, building a new attribute object on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 委托价格文本。
 */
private class HeaderPriceTextBinder(private val ctx: Lv2DelegateQueueCardView) : (TextView) -> Unit {
    override fun invoke(p1: TextView) = p1.attr(HeaderPriceTextAttr(ctx))
}
